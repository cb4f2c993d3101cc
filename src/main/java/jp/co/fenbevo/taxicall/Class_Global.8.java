package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Shared helper holding typed accessors for company settings and OneTouch values, log wrappers,
 * and image and coordinate utilities. Most methods catch their own exceptions and fall back to a
 * default instead of throwing. The exceptions are data2bmp, getRoundedCornerBitmap and the
 * OneTouch getoff lat/lng readers.
 */
public class Class_Global {

    private SharedPreferences _CompanyPreferences = null;
    private Context _Context = null;
    private String _ActivityName = "";
    private String _LogName = "";
    private boolean _IsTestMode = false;

    private String _IconPath_Company = "";

    public enum LogMode
    {
        debag,
        warning,
        error
    }

    protected String getOneTouchPickupMeetingSpot()
    {
        return this.getOneTouchPreferences("OneTouchPickupMeetingSpot", "");
    }

    protected void setOneTouchPickupVisit(String value)
    {
        this.setOneTouchPreferences("OneTouchPickupVisit", value);
    }

    protected String getOneTouchPickupVisit()
    {
        return this.getOneTouchPreferences("OneTouchPickupVisit", "");
    }

    /**
     * Stored as text through String.valueOf and read back with Double.parseDouble, so the full
     * double survives the round trip.
     */
    protected void setOneTouchGetoffLat(double value)
    {
        String lat = String.valueOf(value);
        this.setOneTouchPreferences("OneTouchGetoffLat", lat);
    }

    protected double getOneTouchGetoffLat()
    {
        // A missing key gives 0.0. Stored text that is not a number throws NumberFormatException,
        // which this method does not catch.
        String value = this.getOneTouchPreferences("OneTouchGetoffLat", "0");
        return Double.parseDouble(value);
    }

    protected void setOneTouchGetoffLng(double value)
    {
        String lng = String.valueOf(value);
        this.setOneTouchPreferences("OneTouchGetoffLng", lng);
    }

    protected double getOneTouchGetoffLng()
    {
        // Same rules as getOneTouchGetoffLat: a missing key gives 0.0 and non-numeric text throws.
        String value =  this.getOneTouchPreferences("OneTouchGetoffLng", "0");
        return Double.parseDouble(value);
    }

    protected void setOneTouchGetoffPrefecture(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffPrefecture", value);
    }

    protected String getOneTouchGetoffPrefecture()
    {
        return this.getOneTouchPreferences("OneTouchGetoffPrefecture", "");
    }

    protected void setOneTouchGetoffMunicipality(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffMunicipality", value);
    }

    protected String getOneTouchGetoffMunicipality()
    {
        return this.getOneTouchPreferences("OneTouchGetoffMunicipality", "");
    }

    protected void setOneTouchGetoffTown(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffTown", value);
    }

    protected String getOneTouchGetoffTown()
    {
        return this.getOneTouchPreferences("OneTouchGetoffTown", "");
    }

    protected void setOneTouchGetoffChoume(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffChoume", value);
    }

    protected String getOneTouchGetoffChoume()
    {
        return this.getOneTouchPreferences("OneTouchGetoffChoume", "");
    }

    protected void setOneTouchGetoffBanchi(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffBanchi", value);
    }

    protected String getOneTouchGetoffBanchi()
    {
        return this.getOneTouchPreferences("OneTouchGetoffBanchi", "");
    }

    protected void setOneTouchGetoffGou(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffGou", value);
    }

    protected String getOneTouchGetoffGou()
    {
        return this.getOneTouchPreferences("OneTouchGetoffGou", "");
    }

    protected void setOneTouchGetoffBuilding(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffBuilding", value);
    }

    protected String getOneTouchGetoffBuilding()
    {
        return this.getOneTouchPreferences("OneTouchGetoffBuilding", "");
    }

    protected void setOneTouchGetoffMeetingSpot(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffMeetingSpot", value);
    }

    protected String getOneTouchGetoffMeetingSpot()
    {
        return this.getOneTouchPreferences("OneTouchGetoffMeetingSpot", "");
    }

    /**
     * Removes every key in the company preferences, including IsNikko and AreaCode, not only the
     * Company* entries.
     */
    protected void clearCompanyPreferences()
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "clearCompanyPreferences");

        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.clear().commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: clearCompanyPreferences");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * commit writes synchronously and its result is not checked. If _CompanyPreferences is null
     * the exception is only logged, and the value is not stored.
     */
    private void setCompanyPreferences(String name, String value)
    {
        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.putString(name, value);
            edit.commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: setCompanyPreferences(String)");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCompanyPreferences(String name, int value)
    {
        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: setCompanyPreferences(int)");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCompanyPreferences(String name, boolean value)
    {
        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: setCompanyPreferences(boolean)");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Returns defualt when the read fails. That happens when name was stored under another type,
     * since getString on an int value throws ClassCastException, or when _CompanyPreferences is
     * null.
     */
    private String getCompanyPreferences(String name, String defualt)
    {
        String rtn;

        try
        {
            rtn = _CompanyPreferences.getString(name, defualt);
        }
        catch (Exception e)
        {
             rtn = defualt;
            this.showLog(LogMode.error, "* Exception: getCompanyPreferences(String)");
            this.showLog(LogMode.error, e.getMessage());

        }

        return (rtn);
    }

    private int getCompanyPreferences(String name, int defualt)
    {
        int rtn;

        try
        {
            rtn = _CompanyPreferences.getInt(name, defualt);
        }
        catch (Exception e)
        {
            rtn = defualt;
            this.showLog(LogMode.error, "* Exception: getCompanyPreferences(int)");
            this.showLog(LogMode.error, e.getMessage());
        }

        return (rtn);
    }

    private boolean getCompanyPreferences(String name, boolean defualt)
    {
        boolean rtn;

        try
        {
            rtn = _CompanyPreferences.getBoolean(name, defualt);
        }
        catch (Exception e)
        {
            rtn = defualt;
            this.showLog(LogMode.error, "* Exception: getCompanyPreferences(boolean)");
            this.showLog(LogMode.error, e.getMessage());
        }

        return (rtn);
    }

    protected  void setCompanyID(int value)
    {
        this.setCompanyPreferences("CompanyID", value);
    }

    protected int getCompanyID()
    {
        return(this.getCompanyPreferences("CompanyID", 0));
    }

    protected  void setCompanyName(String value)
    {
        this.setCompanyPreferences("CompanyName", value);
    }

    protected String getCompanyName()
    {
        return(this.getCompanyPreferences("CompanyName", ""));
    }

    protected  void setCompanyLogoImage(String value)
    {
        this.setCompanyPreferences("CompanyLogoImage", value);
    }

    protected String getCompanyLogoImage()
    {
        return(this.getCompanyPreferences("CompanyLogoImage", ""));
    }

    protected  void setCompanyPhoneNumber(String value)
    {
        this.setCompanyPreferences("CompanyPhoneNumber", value);
    }

    protected String getCompanyPhoneNumber()
    {
        return(this.getCompanyPreferences("CompanyPhoneNumber", ""));
    }

    protected  void setCompanyProfile(String value)
    {
        this.setCompanyPreferences("CompanyProfile", value);
    }

    protected String getCompanyProfile()
    {
        return(this.getCompanyPreferences("CompanyProfile", ""));
    }

    protected  void setCompanyEmail(String value)
    {
        this.setCompanyPreferences("CompanyEmail", value);
    }

    protected String getCompanyEmail()
    {
        return(this.getCompanyPreferences("CompanyEmail", ""));
    }

    protected  void setCompanyWww(String value)
    {
        this.setCompanyPreferences("CompanyWww", value);
    }

    protected String getCompanyWww()
    {
        return(this.getCompanyPreferences("CompanyWww", ""));
    }

    protected  void setCompanyCars(int value)
    {
        this.setCompanyPreferences("CompanyCars", value);
    }

    protected int getCompanyCars()
    {
        return(this.getCompanyPreferences("CompanyCars", 0));
    }

    protected  void setCompanyPaymentMethod(String value)
    {
        this.setCompanyPreferences("CompanyPaymentMethod", value);
    }

    protected String getCompanyPaymentMethod()
    {
        return(this.getCompanyPreferences("CompanyPaymentMethod", ""));
    }

    protected  void setCompanyPickupFeeDescription(String value)
    {
        this.setCompanyPreferences("CompanyPickupFeeDescription", value);
    }

    protected String getCompanyPickupFeeDescription()
    {
        return(this.getCompanyPreferences("CompanyPickupFeeDescription", ""));
    }

    protected void setCompanySalesPrefecture(String value)
    {
        this.setCompanyPreferences("CompanySalesPrefecture", value);
    }

    protected String getCompanySalesPrefecture()
    {
        return(this.getCompanyPreferences("CompanySalesPrefecture", ""));
    }

    protected void setCompanySalesCity(String value)
    {
        this.setCompanyPreferences("CompanySalesCity", value);
    }

    protected String getCompanySalesCity()
    {
        return(this.getCompanyPreferences("CompanySalesCity", ""));
    }

    protected void setCompanyIsExternalDispatch(String value)
    {
        this.setCompanyPreferences("CompanyIsExternalDispatch", value);
    }

    protected String getCompanyIsExternalDispatch()
    {
        // Unlike most company string flags, a missing value reads as "0" rather than "".
        return(this.getCompanyPreferences("CompanyIsExternalDispatch", "0"));
    }

    protected void setCompanyShowVisit(String value)
    {
        this.setCompanyPreferences("CompanyShowVisit", value);
    }

    protected String getCompanyShowVisit()
    {
        return(this.getCompanyPreferences("CompanyShowVisit", ""));
    }

    protected void setCompanyShowDest(String value)
    {
        this.setCompanyPreferences("CompanyShowDest", value);
    }

    protected String getCompanyShowDest()
    {
        return(this.getCompanyPreferences("CompanyShowDest", ""));
    }

    protected void setCompanyShowCars(int value)
    {
        this.setCompanyPreferences("CompanyShowCars", value);
    }

    protected int getCompanyShowCars()
    {
        return(this.getCompanyPreferences("CompanyShowCars", 0));
    }

    protected void setCompanyShowCarType(String value)
    {
        this.setCompanyPreferences("CompanyShowCarType", value);
    }

    protected String getCompanyShowCarType()
    {
        return(this.getCompanyPreferences("CompanyShowCarType", ""));
    }

    protected void setCompanyShowCarTypeBooking(String value)
    {
        this.setCompanyPreferences("CompanyShowCarTypeBooking", value);
    }

    protected String getCompanyShowCarTypeBooking()
    {
        return(this.getCompanyPreferences("CompanyShowCarTypeBooking", ""));
    }

    protected void setCompanyShowMemo(String value)
    {
        this.setCompanyPreferences("CompanyShowMemo", value);
    }

    protected String getCompanyShowMemo()
    {
        return(this.getCompanyPreferences("CompanyShowMemo", ""));
    }

    protected void setCompanyShowMoving(String value)
    {
        this.setCompanyPreferences("CompanyShowMoving", value);
    }

    protected String getCompanyShowMoving()
    {
        return(this.getCompanyPreferences("CompanyShowMoving", ""));
    }

    protected void setCompanyShowMustArrivalTime(String value)
    {
        this.setCompanyPreferences("CompanyShowMustArrivalTime", value);
    }

    protected String getCompanyShowMustArrivalTime()
    {
        return(this.getCompanyPreferences("CompanyShowMustArrivalTime", ""));
    }

    protected void setCompanyShowCanWaitMinutes(String value)
    {
        this.setCompanyPreferences("CompanyShowCanWaitMinutes", value);
    }

    protected String getCompanyShowCanWaitMinutes()
    {
        return(this.getCompanyPreferences("CompanyShowCanWaitMinutes", ""));
    }

    protected void setCompanyReplyWatingMinute(String value)
    {
        this.setCompanyPreferences("CompanyReplyWatingMinute", value);
    }

    protected String getCompanyReplyWatingMinute()
    {
        return(this.getCompanyPreferences("CompanyReplyWatingMinute", ""));
    }

    protected void setIsNikko(boolean value)
    {
        this.setCompanyPreferences("IsNikko", value);
    }

    protected boolean getIsNikko()
    {
        return(this.getCompanyPreferences("IsNikko", false));
    }

    protected  void setAreaCode(String value)
    {
        this.setCompanyPreferences("AreaCode", value);
    }

    protected String getAreaCode()
    {
        return(this.getCompanyPreferences("AreaCode", ""));
    }

    protected void setCompanyShowImmediateCancel(String value)
    {
        this.setCompanyPreferences("CompanyShowImmediateCancel", value);
    }

    /**
     * Missing value reads as "0", as with CompanyIsExternalDispatch.
     */
    protected String getCompanyShowImmediateCancel()
    {
        return(this.getCompanyPreferences("CompanyShowImmediateCancel", "0"));
    }

    protected void setCompanyShowBookingCancel(String value)
    {
        this.setCompanyPreferences("CompanyShowBookingCancel", value);
    }

    /**
     * Missing value reads as "0", as with CompanyShowImmediateCancel.
     */
    protected String getCompanyShowBookingCancel()
    {
        return(this.getCompanyPreferences("CompanyShowBookingCancel", "0"));
    }

    public void showLog(String message)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        try
        {
            logname = _LogName;

            Log.d(logname, _ActivityName + ": " + message);
        }
        catch (Exception e)
        {
            Log.e(logname, "* Exception: showLog");
            Log.e(logname, e.getMessage());
        }
    }

    /**
     * The tag is _LogName and every message is prefixed with _ActivityName, so both should be set
     * before logging.
     */
    public void showLog(LogMode mode, String message)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        try
        {
            logname = _LogName;

            if (mode == LogMode.debag)
            {
                Log.d(logname, _ActivityName + ": "+message);
            }
            else if (mode == LogMode.warning)
            {
                Log.w(logname, _ActivityName + ": "+message);
            }
            else if (mode == LogMode.error)
            {
                Log.e(logname, _ActivityName + ": "+message);
            }
        }
        catch (Exception e)
        {
            Log.e(logname, "* Exception: showLog");
            Log.e(logname, e.getMessage());
        }
    }

    /**
     * With istestmodeonly true the message is written only in test mode. With false it is always
     * written, just like showLog(mode, message).
     */
    public void showLog(LogMode mode, String message, boolean istestmodeonly)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        if ((istestmodeonly == false) || (_IsTestMode == true))
        {
            try
            {
                logname = _LogName;

                if (mode == LogMode.debag)
                {
                    Log.d(logname, _ActivityName + ": " + message);
                } else if (mode == LogMode.warning)
                {
                    Log.w(logname, _ActivityName + ": " + message);
                } else if (mode == LogMode.error)
                {
                    Log.e(logname, _ActivityName + ": " + message);
                }
            }
            catch (Exception e)
            {
                Log.e(logname, "* Exception: showLog");
                Log.e(logname, e.getMessage());
            }
        }
    }

    public void showLog(LogMode mode, Exception ex)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        try
        {
            logname = _LogName;
        }
        catch (Exception e)
        {
            Log.e(logname, "* Exception: showLog");
            Log.e(logname, e.getMessage());
        }
    }

    /**
     * Fetches the PNG named logimage from under _IconPath_Company on the calling thread. A null
     * name or any exception returns the bundled R.drawable.icon instead.
     */
    public Bitmap getCompanyIcon(String logimage)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "getCompanyIcon");

        Bitmap rtnbitmap;
        Bitmap notbitmap;
        // The bundled icon is decoded first so that every exit path has a fallback.
        notbitmap = BitmapFactory.decodeResource(_Context.getResources(), R.drawable.icon);
        rtnbitmap = notbitmap;

        try
        {
            if (logimage != null)
            {
                URL bitmapUrl = new URL(_IconPath_Company+logimage+".png");
                InputStream input = bitmapUrl.openStream();

                // decodeStream returns null for data it cannot decode, and that null is passed
                // back as is rather than replaced by the bundled icon.
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                rtnbitmap = bitmap;
            }
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: getCompanyIcon");
            this.showLog(LogMode.error, e.getMessage());

            rtnbitmap = notbitmap;
        }

        return rtnbitmap;
    }

    /**
     * Returns the shifted latitude packed as DDD.MMSSSSS, not as decimal degrees. The packed parts
     * are whole degrees, two digits of minutes, and five digits of seconds times 1000, read back
     * as a double. Callers must unpack it before using it as a plain latitude.
     */
    public double convertJapanLatitude(double lat, double lng)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "convertJapanLatitude");

        double rtn = 0.0;
        double wklat;
        int wklatd;
        int wklatm;
        int wklats;

        DecimalFormat df3 = new DecimalFormat("000"); // 度の変換
        DecimalFormat df2 = new DecimalFormat("00");  // 分の変換
        DecimalFormat df5 = new DecimalFormat("00000");   // 秒の変換

        //*** 緯度の変換 ***//
        wklat = lat + lat * 0.00010696 - lng * 0.00001746700 - 0.004602;

        try
        {
            //** 分解 **//
            wklatd = (int)(Math.floor(wklat));
            // Worked number: a shifted value of 35.515625 gives 35 degrees. Then 0.515625 * 60 =
            // 30.9375, so 30 minutes, and 0.9375 * 60 * 1000 = 56250. The text is "035.3056250"
            // and the result is 35.305625.
            wklatm = (int)(Math.floor((wklat - wklatd) * 60));
            wklats = (int)(Math.floor(((wklat - wklatd) * 60 - wklatm) * 60 * 1000));

            //** 合体 **//
            String lattext = df3.format(wklatd)+"."+df2.format(wklatm)+df5.format(wklats);

            // parseDouble drops the leading zero of the degree field and any trailing zeros, so
            // the digit count of the result varies. On any failure the method returns 0.0.
            rtn = Double.parseDouble(lattext);
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: convertJapanLatitude");
            this.showLog(LogMode.error, e.getMessage());
        }

        return rtn;
    }

    /**
     * Uses the same DDD.MMSSSSS packing as convertJapanLatitude, but the longitude shift weighs
     * lat and lng with its own coefficients.
     */
    public double convertJapanLongitude(double lat, double lng)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "convertJapanLongitude");

        double rtn = 0.0;
        double wklng;
        int wklngd;
        int wklngm;
        int wklngs;

        DecimalFormat df3 = new DecimalFormat("000"); // 度の変換
        DecimalFormat df2 = new DecimalFormat("00");  // 分の変換
        DecimalFormat df5 = new DecimalFormat("00000");   // 秒の変換

        //*** 経度の変換 ***//
        wklng = lng + lat * 0.000046047 + lng * 0.000083049 - 0.010041;

        try
        {
            //** 分解 **//
            wklngd = (int)Math.floor(wklng);
            wklngm = (int)Math.floor((wklng-wklngd) * 60);
            // Seconds times 1000 stays below 60000, so it always fits the five digits of df5.
            wklngs = (int)Math.floor(((wklng-wklngd) *60 - wklngm)*60 * 1000);

            //** 合体 **//
            String lngtext = df3.format(wklngd)+"."+df2.format(wklngm)+df5.format(wklngs);

            rtn = Double.parseDouble(lngtext);
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: convertJapanLongitude");
            this.showLog(LogMode.error, e.getMessage());
        }

        return rtn;
    }

    /**
     * Returns targettext unchanged when it fits. Otherwise it returns the first length-1
     * characters plus an ellipsis, exactly length characters in all; for example "abcdef" with 4
     * gives "abc…". A length of 0 or less throws inside and the original text is returned, and
     * null input returns null.
     */
    public String getShorteningString(String targettext, int length)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "getShorteningString");

        String rtn = targettext;

        try
        {
            if (targettext.length() > length)
            {
                rtn = targettext.substring(0, (length-1))+"…";
            }
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: getShorteningString");
            this.showLog(LogMode.error, e.getMessage());
        }

        return rtn;
    }

    /**
     * Null data throws a NullPointerException, and bytes that do not form an image give null.
     */
    public Bitmap data2bmp(byte[] data) {

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Builds an endWidth by endHeight image in dp with each corner rounded by its own radius, also
     * in dp. Example: 40x30 at density 2 gives 80x60 pixels, and a radius of 5 becomes 10 pixels.
     */
    public Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap,
                                         float upperLeft, float upperRight, float lowerRight, float lowerLeft,
                                         int endWidth, int endHeight) {
        float densityMultiplier = context.getResources().getDisplayMetrics().density;

        // 処理前に画像をリサイズする
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(endWidth  * densityMultiplier), Math.round(endHeight * densityMultiplier), true);

        // 出力先Bitmapを作成
        Bitmap output = Bitmap.createBitmap(Math.round(endWidth * densityMultiplier), Math.round(endHeight * densityMultiplier),
                Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps an alpha channel, so everything outside the mask can stay fully
        // transparent.
        Canvas canvas = new Canvas(output);

        // 四隅の半径を計算
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float uL = upperLeft * densityMultiplier;
        float uR = upperRight * densityMultiplier;
        float lR = lowerRight * densityMultiplier;
        float lL = lowerLeft * densityMultiplier;

        // Paintを作成
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // 背景を透明色で塗りつぶし
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

        // 四隅を円で塗りつぶし
        canvas.drawCircle(uL, uL, uL, paint);
        // Each corner circle of radius r is centred r in from both edges, so its arc touches the
        // two sides that meet at that corner.
        canvas.drawCircle(width - uR, uR, uR, paint);
        canvas.drawCircle(width - lR, height - lR, lR, paint);
        canvas.drawCircle(lL, height - lL, lL, paint);

        // 塗りつぶしの四角形を描画

        // 上辺
        RectF rectT = new RectF(uL, 0, width - uR, height / 2);
        // 右辺
        RectF rectR = new RectF(width / 2, uR, width, height - lR);
        // 下辺
        RectF rectB = new RectF(lL, height / 2, width - lR, height);
        // 左辺
        RectF rectL = new RectF(0, uL, width / 2, height - lL);
        // Each rectangle covers half the image from one side and stops short of the corner
        // squares. Together with the circles they paint the rounded shape solid white while
        // leaving the area outside each arc untouched.
        canvas.drawRect(rectT, paint);
        canvas.drawRect(rectR, paint);
        canvas.drawRect(rectB, paint);
        canvas.drawRect(rectL, paint);

        Rect imageRect = new Rect(0, 0, width, height);
        // リサイズ済みの画像をCanvasに描画
        paint.setXfermode(new AvoidXfermode(Color.WHITE, 255,
                AvoidXfermode.Mode.TARGET));
        // In TARGET mode, AvoidXfermode draws the bitmap only onto pixels matching the white mask.
        // The picture therefore shows inside the rounded shape, and the cut-off corners stay
        // transparent. The white mask must be fully drawn before this call.
        canvas.drawBitmap(scaledBitmap, imageRect, imageRect, paint);

        return output;
    }
}
