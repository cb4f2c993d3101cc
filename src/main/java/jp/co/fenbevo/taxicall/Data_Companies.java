/*
 * Holds the fields of one taxi company and also acts as a cursor over a list of such company
 * records fetched from the server. Each getData* method resets the count, asks Http_Company or
 * Http_FlatrateCompany for a result set, and on success copies the count and list from that
 * helper. It then calls setRowIndex(0), which copies the first record's fields into this object so
 * the getters read that company straight away. Calling setRowIndex with another index moves to
 * other rows, but only after a fetch has succeeded, because the list starts as null. Most setters
 * ignore null, and some ignore 0, so values that are missing in the source keep their defaults.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Company;
import jp.co.fenbevo.taxicall.network.Http_FlatrateCompany;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * One instance plays two roles: a list element holding a single company, and a holder whose own
 * fields mirror whichever list row setRowIndex last loaded.
 */
public class Data_Companies extends Base_Data {
    /**
     * Kept so the fetch methods can build network helpers and so getLogoImageBitmap(String) can
     * load the fallback drawable resource.
     */
    private Context _Context = null;
    private int _CompanyID = 0;
    private String _Name = "";
    private String _LogoImage = "";
    private String _CarImage = "";
    private String _Profile = "";
    private String _PhoneNumber = "";
    private String _Email = "";
    private String _Www = "";
    /**
     * Car count is held as text and defaults to "0" rather than the empty string; clearData
     * restores "0".
     */
    private String _Cars = "0";
    private String _PaymentMethod = "";
    private String _ReplyWatingMinute = "";
    private String _PickupFeeDescription = "";
    private String _UponEntryFare = "";
    private String _UponEntryMeter = "";
    private String _UnitFare = "";
    private String _UnitMeter = "";
    private String _SalesCountryCode = "";
    private String _SalesPrefecture = "";
    private String _SalesCity = "";
    private String _PayableCommission = "";
    private String _CommissionType = "";
    private String _IsExternalDispatch = "";
    private String _ExternalDispatchUrl = "";
    private String _ExternalDispatchUID = "";
    private String _ExternalDispatchPWD = "";
    private String _IsAutoDispatch = "";
    private String _SeekMinMeter = "";
    private String _SeekMaxMeter = "";
    private String _SeekRetryCount = "";
    private String _IsAvailableOperator = "";
    private String _ShowVisit = "";
    private String _ShowDest = "";
    /**
     * Kept as an int; setShowCars ignores 0, so only clearData or setRowIndex can bring it back to
     * 0.
     */
    private int _ShowCars = 0;
    private String _ShowCarType = "";
    private String _ShowMemo = "";
    private String _ShowMoving = "";
    private String _ShowMustArrivalTime = "";
    private String _ShowCanWaitMinutes = "";
    private String _DisplayShowImmediateCarType = "";
    private String _DisplayShowBookingCarType = "";
    private String _AddDate = "";
    private String _ModifyDate = "";
    private String _GlobalLat = "";
    private String _GlobalLng = "";
    private boolean _IsShowNetPay = false;
    private String _ShowNetPayTypes = "";
    /**
     * Stays null until a non-null bitmap is set or copied in by setRowIndex, so the no-argument
     * getter can return null.
     */
    private Bitmap _LogoImageBitmap;
    private boolean _IsChecked = false;
    /**
     * Unlike setCompanyID, its setter accepts 0, so it can be cleared through the setter.
     */
    private int _CheckedCompanyID = 0;
    /**
     * Filled only from Http_Company after a successful fetch; setRowIndex does not copy it per
     * row, so it describes the whole result set.
     */
    private String _AreaCode = "";
    /**
     * Cancel flags default to the text "0", and clearData resets them to "0" again.
     */
    private String _ShowImmediateCancel = "0";
    private String _ShowBookingCancel = "0";
    private String _BookingFeeDescription = "";
    private String _PhoneNumberCancel = "";
    private boolean _IsShowMinutesToWaitForPickUp = false;
    private String _MinutesToWaitForPickUp = "";
    /**
     * Default pickup wait in minutes; its getter turns any value of 0 or below into 15.
     */
    private int _WaitForPickUpDefaultMinutes = 15;
    /**
     * Set only as a side effect of getMinutesToWaitForPickUpes, so it holds 0 until that method
     * has run.
     */
    private int _WaitForPickUpMaxMinutes = 0;
    /**
     * Starts at 0 here, but clearData sets it to 60, and the end-days field below to 1.
     */
    private int _BookingStartMinutes = 0;
    private int _BookingEndDays = 0;
    private int _Fare1 = 0;
    private int _Fare2 = 0;
    private int _Fare3 = 0;
    private int _Fare4 = 0;
    private String _FareMessage = "";
    private String _HelpUrl = "";
    private String _DisplaySalesCity = "";
    private String _ShowImmediateCarType = "";
    private String _ShowBookingCarType = "";
    private String _ResultRange = "";
    private String _RatingAverage = "";
    /**
     * Results of the last successful fetch; the list is a raw ArrayList whose elements setRowIndex
     * casts to Data_Companies.
     */
    private int _DataCount = 0;
    private ArrayList _DataList = null;
    private boolean _IsNikko = false;

    /**
     * Passes the context to Base_Data and keeps its own copy for network helpers and resource
     * loading.
     */
    public Data_Companies(Context context) {
        super(context);

        _Context = context;
    }

    /**
     * Resets the per-company fields to their defaults without touching the fetched list, count,
     * area code, rating, result range, display car types or the wait-minute defaults. A few values
     * differ from the field initializers: booking start becomes 60, booking end days becomes 1,
     * and the wait-minute list becomes null.
     */
    public void clearData() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }
        _CompanyID = 0;
        _Name = "";
        _LogoImage = "";
        _CarImage = "";
        _Profile = "";
        _PhoneNumber = "";
        _Email = "";
        _Www = "";
        _Cars = "0";
        _PaymentMethod = "";
        _ReplyWatingMinute = "";
        _PickupFeeDescription = "";
        _UponEntryFare = "";
        _UponEntryMeter = "";
        _UnitFare = "";
        _UnitMeter = "";
        _SalesCountryCode = "";
        _SalesPrefecture = "";
        _SalesCity = "";
        _PayableCommission = "";
        _CommissionType = "";
        _IsExternalDispatch = "";
        _ExternalDispatchUrl = "";
        _ExternalDispatchUID = "";
        _ExternalDispatchPWD = "";
        _IsAutoDispatch = "";
        _SeekMinMeter = "";
        _SeekMaxMeter = "";
        _SeekRetryCount = "";
        _IsAvailableOperator = "";
        _ShowVisit = "";
        _ShowDest = "";
        _ShowCars = 0;
        _ShowCarType = "";
        _ShowMemo = "";
        _ShowMoving = "";
        _ShowMustArrivalTime = "";
        _ShowCanWaitMinutes = "";
        _AddDate = "";
        _ModifyDate = "";
        _GlobalLat = "";
        _GlobalLng = "";
        _LogoImageBitmap = null;
        _IsChecked = false;
        _CheckedCompanyID = 0;
        _ShowImmediateCancel = "0";
        _ShowBookingCancel = "0";
        _BookingFeeDescription = "";
        _PhoneNumberCancel = "";
        _IsShowMinutesToWaitForPickUp = false;
        // Set to null, not "". getMinutesToWaitForPickUpValues then throws on equals, catches the
        // error and returns {"15"}.
        _MinutesToWaitForPickUp = null;
        _BookingStartMinutes = 60;
        _BookingEndDays = 1;
        _Fare1 = 0;
        _Fare2 = 0;
        _Fare3 = 0;
        _Fare4 = 0;
        _FareMessage = "";
        _HelpUrl = "";
        _DisplaySalesCity = "";
        _IsShowNetPay = false;
        _ShowNetPayTypes = "";
        _ShowImmediateCarType = "";
        _ShowBookingCarType = "";
    }

    /**
     * A 0 argument is ignored, so 0 can never overwrite an existing ID; clearData is the way back
     * to 0.
     */
    public void setCompanyID(int value) {
        if (value != 0) {
            _CompanyID = value;
        }
    }

    public int getCompanyID() {
        return _CompanyID;
    }

    /**
     * Like most string setters in this class, a null value is skipped, so a missing value from the
     * source leaves the previous value or the default in place.
     */
    public void setName(String value) {
        if (value != null) {
            _Name = value;
        }
    }

    public String getName() {
        return _Name;
    }

    public void setLogoImage(String value) {
        if (value != null) {
            _LogoImage = value;
        }
    }

    public String getLogoImage() {
        return _LogoImage;
    }

    public void setCarImage(String value) {
        if (value != null) {
            _CarImage = value;
        }
    }

    public String getCarImage() {
        return _CarImage;
    }

    public void setProfile(String value) {
        if (value != null) {
            _Profile = value;
        }
    }

    public String getProfile() {
        return _Profile;
    }

    public void setRatingAverage(String value) {
        if (value != null) {
            _RatingAverage = value;
        }
    }

    public String getRatingAverage() {
        return _RatingAverage;
    }

    public void setResultRange(String value) {
        if (value != null) {
            _ResultRange = value;
        }
    }

    public String getResultRange() {
        return _ResultRange;
    }

    public void setPhoneNumber(String value) {
        if (value != null) {
            _PhoneNumber = value;
        }
    }

    public String getPhoneNumber() {
        return _PhoneNumber;
    }

    public void setEmail(String value) {
        if (value != null) {
            _Email = value;
        }
    }

    public String getEmail() {
        return _Email;
    }

    public void setWww(String value) {
        if (value != null) {
            _Www = value;
        }
    }

    public String getWww() {
        return _Www;
    }

    public void setCars(String value) {
        if (value != null) {
            _Cars = value;
        }
    }

    public String getCars() {
        return _Cars;
    }

    public void setPaymentMethod(String value) {
        if (value != null) {
            _PaymentMethod = value;
        }
    }

    public String getPaymentMethod() {
        return _PaymentMethod;
    }

    public void setReplyWatingMinute(String value) {
        if (value != null) {
            _ReplyWatingMinute = value;
        }
    }

    public String getReplyWatingMinute() {
        return _ReplyWatingMinute;
    }

    public void setPickupFeeDescription(String value) {
        if (value != null) {
            _PickupFeeDescription = value;
        }
    }

    public String getPickupFeeDescription() {
        // Maps a null field to "", so setRowIndex never copies a null fee description from a
        // record.
        return _PickupFeeDescription == null ? "" : _PickupFeeDescription;
    }

    public void setUponEntryFare(String value) {
        if (value != null) {
            _UponEntryFare = value;
        }
    }

    public String getUponEntryFare() {
        return _UponEntryFare;
    }

    public void setUponEntryMeter(String value) {
        if (value != null) {
            _UponEntryMeter = value;
        }
    }

    public String getUponEntryMeter() {
        return _UponEntryMeter;
    }

    public void setUnitFare(String value) {
        if (value != null) {
            _UnitFare = value;
        }
    }

    public String getUnitFare() {
        return _UnitFare;
    }

    public void setUnitMeter(String value) {
        if (value != null) {
            _UnitMeter = value;
        }
    }

    public String getUnitMeter() {
        return _UnitMeter;
    }

    public void setSalesCountryCode(String value) {
        if (value != null) {
            _SalesCountryCode = value;
        }
    }

    public String getSalesCountryCode() {
        return _SalesCountryCode;
    }

    public void setSalesPrefecture(String value) {
        if (value != null) {
            _SalesPrefecture = value;
        }
    }

    public String getSalesPrefecture() {
        return _SalesPrefecture;
    }

    public void setSalesCity(String value) {
        if (value != null) {
            _SalesCity = value;
        }
    }

    public String getSalesCity() {
        return _SalesCity;
    }

    public void setPayableCommission(String value) {
        if (value != null) {
            _PayableCommission = value;
        }
    }

    public String getPayableCommission() {
        return _PayableCommission;
    }

    public void setCommissionType(String value) {
        if (value != null) {
            _CommissionType = value;
        }
    }

    public String getCommissionType() {
        return _CommissionType;
    }

    public void setIsExternalDispatch(String value) {
        if (value != null) {
            _IsExternalDispatch = value;
        }
    }

    public String getIsExternalDispatch() {
        return _IsExternalDispatch;
    }

    public void setExternalDispatchUrl(String value) {
        if (value != null) {
            _ExternalDispatchUrl = value;
        }
    }

    public String getExternalDispatchUrl() {
        return _ExternalDispatchUrl;
    }

    public void setExternalDispatchUID(String value) {
        if (value != null) {
            _ExternalDispatchUID = value;
        }
    }

    public String getExternalDispatchUID() {
        return _ExternalDispatchUID;
    }

    public void setExternalDispatchPWD(String value) {
        if (value != null) {
            _ExternalDispatchPWD = value;
        }
    }

    public String getExternalDispatchPWD() {
        return _ExternalDispatchPWD;
    }

    public void setIsAutoDispatch(String value) {
        if (value != null) {
            _IsAutoDispatch = value;
        }
    }

    public String getIsAutoDispatch() {
        return _IsAutoDispatch;
    }

    public void setSeekMinMeter(String value) {
        if (value != null) {
            _SeekMinMeter = value;
        }
    }

    public String getSeekMinMeter() {
        return _SeekMinMeter;
    }

    public void setSeekMaxMeter(String value) {
        if (value != null) {
            _SeekMaxMeter = value;
        }
    }

    public String getSeekMaxMeter() {
        return _SeekMaxMeter;
    }

    public void setSeekRetryCount(String value) {
        if (value != null) {
            _SeekRetryCount = value;
        }
    }

    public String getSeekRetryCount() {
        return _SeekRetryCount;
    }

    public void setIsAvailableOperator(String value) {
        if (value != null) {
            _IsAvailableOperator = value;
        }
    }

    public String getIsAvailableOperator() {
        return _IsAvailableOperator;
    }

    /**
     * Strips double quotes and square brackets, turning JSON-array text such as ["1","2"] into
     * 1,2. The car-type and net-pay setters below do the same.
     */
    public void setShowVisit(String value) {
        if (value != null) {
            _ShowVisit = value.replace("\"", "").replace("[", "").replace("]", "");
        }
    }

    public String getShowVisit() {
        return _ShowVisit;
    }

    public void setShowDest(String value) {
        if (value != null) {
            _ShowDest = value;
        }
    }

    public String getShowDest() {
        return _ShowDest;
    }

    /**
     * Zero is ignored, matching setCompanyID.
     */
    public void setShowCars(int value) {
        if (value != 0) {
            _ShowCars = value;
        }
    }

    public int getShowCars() {
        return _ShowCars;
    }

    /**
     * Same bracket and quote stripping as setShowVisit, so the stored value is a plain
     * comma-separated list.
     */
    public void setShowCarType(String value) {
        if (value != null) {
            _ShowCarType = value.replace("\"", "").replace("[", "").replace("]", "");
        }
    }

    public String getShowCarType() {
        return _ShowCarType;
    }

    public void setShowImmediateCarType(String value) {
        if (value != null) {
            _ShowImmediateCarType = value.replace("\"", "").replace("[", "").replace("]", "");
        }
    }

    public String getShowImmediateCarType() {
        return _ShowImmediateCarType;
    }

    public void setShowBookingCarType(String value) {
        if (value != null) {
            _ShowBookingCarType = value.replace("\"", "").replace("[", "").replace("]", "");
        }
    }

    public String getShowBookingCarType() {
        return _ShowBookingCarType;
    }

    public void setDisplayShowImmediateCarType(String value) {
        if (value != null) {
            _DisplayShowImmediateCarType = value.replace("\"", "").replace("[", "").replace("]", "");
        }
    }

    public String getDisplayShowImmediateCarType() {
        return _DisplayShowImmediateCarType;
    }

    public void setDisplayShowBookingCarType(String value) {
        if (value != null) {
            _DisplayShowBookingCarType = value.replace("\"", "").replace("[", "").replace("]", "");
        }
    }

    public String getDisplayShowBookingCarType() {
        return _DisplayShowBookingCarType;
    }

    public void setShowMemo(String value) {
        if (value != null) {
            _ShowMemo = value;
        }
    }

    public String getShowMemo() {
        return _ShowMemo;
    }

    public void setShowMoving(String value) {
        if (value != null) {
            _ShowMoving = value;
        }
    }

    public String getShowMoving() {
        return _ShowMoving;
    }

    public void setShowMustArrivalTime(String value) {
        if (value != null) {
            _ShowMustArrivalTime = value;
        }
    }

    public String getShowMustArrivalTime() {
        return _ShowMustArrivalTime;
    }

    public void setShowCanWaitMinutes(String value) {
        if (value != null) {
            _ShowCanWaitMinutes = value;
        }
    }

    public String getShowCanWaitMinutes() {
        return _ShowCanWaitMinutes;
    }

    public void setAddDate(String value) {
        if (value != null) {
            _AddDate = value;
        }
    }

    public String getAddDate() {
        return _AddDate;
    }

    public void setModifyDate(String value) {
        if (value != null) {
            _ModifyDate = value;
        }
    }

    public String getModifyDate() {
        return _ModifyDate;
    }

    public void setGlobalLat(String value) {
        if (value != null) {
            _GlobalLat = value;
        }
    }

    public String getGlobalLat() {
        return _GlobalLat;
    }

    public void setGlobalLng(String value) {
        if (value != null) {
            _GlobalLng = value;
        }
    }

    public String getGlobalLng() {
        return _GlobalLng;
    }

    public void setIsShowNetPay(boolean value) {
        _IsShowNetPay = value;
    }

    public boolean getIsShowNetPay() {
        return _IsShowNetPay;
    }

    /**
     * Stores the type list as plain comma-separated text, which getShowNetPayTypes later splits on
     * commas.
     */
    public void setShowNetPayTypes(String value) {
        if (value != null) {
            _ShowNetPayTypes = value.replace("\"", "").replace("[", "").replace("]", "");
        }
    }

    /**
     * Returns this company's pay types that also appear in the globally active list, keeping this
     * company's order. Example: stored "1,3,5" with active "3,1" gives "1,3". Duplicate entries
     * are kept, so "1,1" with active "1" gives "1,1". setRowIndex copies through this getter, so
     * after a row change the stored field is already filtered.
     */
    public String getShowNetPayTypes() {
        String result = "";
        if (_ShowNetPayTypes != null) {
            String[] shownetpaytypes = _ShowNetPayTypes.split(",");
            // The active list is read from the global state on every call, so the result can
            // change when that setting changes.
            String[] activenetpaytypes = Global().getNetPayMethodActive().split(",");
            for (int i = 0; i < shownetpaytypes.length; i++) {
                for (int j = 0; j < activenetpaytypes.length; j++) {
                    if (shownetpaytypes[i].equals(activenetpaytypes[j])) {
                        // Adds a comma only between entries, so the result has no leading or
                        // trailing comma.
                        if (!result.equals("")) {
                            result += ",";
                        }
                        result += shownetpaytypes[i];
                        // Setting j to the length ends the inner loop after the first match, so
                        // each shown entry is appended at most once per pass.
                        j = activenetpaytypes.length;
                    }
                }
            }
        }

        return result;
    }

    /**
     * A null bitmap is ignored, so a failed decode passed in here leaves the earlier bitmap in
     * place.
     */
    public void setLogoImageBitmap(Bitmap value) {
        if (value != null) {
            _LogoImageBitmap = value;
        }
    }

    public Bitmap getLogoImageBitmap() {
        return _LogoImageBitmap;
    }

    /**
     * Downloads the company logo PNG from the global icon path on the calling thread and decodes
     * it. A null name returns the fallback drawable, and any exception also returns the fallback.
     * If BitmapFactory cannot decode the data it returns null, and that null is passed back. On
     * Android's main thread, opening the stream throws NetworkOnMainThreadException, which the
     * catch turns into the fallback, so call this from a background thread.
     */
    public Bitmap getLogoImageBitmap(String logimage) {
        // The fallback is decoded on every call, including calls where the download succeeds.
        Bitmap notbitmap = BitmapFactory.decodeResource(_Context.getResources(), R.drawable.ico_list_none);
        Bitmap rtnbitmap = null;
        try {
            if (logimage != null) {
                // On medium-density screens the name gets a suffix, so "abc" requests abc_m.png
                // instead of abc.png.
                if (Global().getDensityName().equals("medium-dpi")) {
                    logimage = logimage + "_m";
                }
                URL bitmapUrl = new URL(Global().getIconPath_Company() + logimage + ".png");
                // Try-with-resources closes the stream even if decoding throws.
                try (InputStream input = bitmapUrl.openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    rtnbitmap = bitmap;
                }
            } else {
                rtnbitmap = notbitmap;
            }
        } catch (Exception e) {
            rtnbitmap = notbitmap;
        }

        return rtnbitmap;
    }

    public void setCheckedCompanyID(int value) {
        _CheckedCompanyID = value;
    }

    public int getCheckedCompanyID() {
        return _CheckedCompanyID;
    }

    public boolean getIsChecked() {
        return _IsChecked;
    }

    public String getAreaCode() {
        return _AreaCode;
    }

    /**
     * Unlike most setters here, these accept null; getBookingFeeDescription maps null to "", but
     * the cancel flags and cancel phone number return null as stored.
     */
    public void setShowImmediateCancel(String value) {
        _ShowImmediateCancel = value;
    }

    public String getShowImmediateCancel() {
        return _ShowImmediateCancel;
    }

    public void setShowBookingCancel(String value) {
        _ShowBookingCancel = value;
    }

    public String getShowBookingCancel() {
        return _ShowBookingCancel;
    }

    public void setBookingFeeDescription(String value) {
        _BookingFeeDescription = value;
    }

    public String getBookingFeeDescription() {
        return _BookingFeeDescription == null ? "" : _BookingFeeDescription;
    }

    public void setPhoneNumberCancel(String value) {
        _PhoneNumberCancel = value;
    }

    public String getPhoneNumberCancel() {
        return _PhoneNumberCancel;
    }

    public void setIsShowMinutesToWaitForPickUp(boolean value) {
        _IsShowMinutesToWaitForPickUp = value;
    }

    public boolean getIsShowMinutesToWaitForPickUp() {
        return _IsShowMinutesToWaitForPickUp;
    }

    /**
     * Accepts null, and clearData also stores null; both value-list methods below fall back to a
     * single 15 in that case.
     */
    public void setMinutesToWaitForPickUp(String value) {
        _MinutesToWaitForPickUp = value;
    }

    public String getMinutesToWaitForPickUp() {
        return _MinutesToWaitForPickUp;
    }

    /**
     * Splits the comma-separated minute list into its raw entries. Example: "10,20,30" gives
     * ["10","20","30"]. An empty string gives {"15"}, and a null field throws inside the try and
     * also gives {"15"}. Entries are not trimmed or checked as numbers.
     */
    public String[] getMinutesToWaitForPickUpValues() {
        String[] minutestowaitforpickupes;
        try {
            if (!_MinutesToWaitForPickUp.equals("")) {
                minutestowaitforpickupes = _MinutesToWaitForPickUp.split(",");
            } else {
                minutestowaitforpickupes = new String[]{"15"};
            }
        } catch (Exception e) {
            minutestowaitforpickupes = new String[]{"15"};
        }
        return minutestowaitforpickupes;
    }

    /**
     * Builds display labels by appending the fixed Japanese suffix to each minute entry, so
     * "10,20" gives two labels for 10 and 20. As a side effect it sets the max-minutes field to
     * the integer value of the last entry, not the largest, so "30,10" leaves 10. If any entry
     * fails Integer.valueOf, such as " 20" with a space, the whole result falls back to one 15
     * label and a max of 15, even if earlier entries parsed.
     */
    public String[] getMinutesToWaitForPickUpes() {
        String[] minutestowaitforpickupes;
        try {
            if (!_MinutesToWaitForPickUp.equals("")) {
                minutestowaitforpickupes = _MinutesToWaitForPickUp.split(",");
                for (int j = 0; j < minutestowaitforpickupes.length; j++) {
                    // Overwritten on each pass, so only the final entry's value remains.
                    _WaitForPickUpMaxMinutes = Integer.valueOf(minutestowaitforpickupes[j]);
                    minutestowaitforpickupes[j] = minutestowaitforpickupes[j] + "分以内で探す";
                }
            } else {
                _WaitForPickUpMaxMinutes = 15;
                minutestowaitforpickupes = new String[]{"15分以内で探す"};
            }
        } catch (Exception e) {
            _WaitForPickUpMaxMinutes = 15;
            minutestowaitforpickupes = new String[]{"15分以内で探す"};
        }
        return minutestowaitforpickupes;
    }

    public void setWaitForPickUpDefaultMinutes(int value) {
        _WaitForPickUpDefaultMinutes = value;
    }

    /**
     * Returns 15 when the stored default is 0 or negative, and setRowIndex copies through this
     * getter.
     */
    public int getWaitForPickUpDefaultMinutes() {
        return _WaitForPickUpDefaultMinutes > 0 ? _WaitForPickUpDefaultMinutes : 15;
    }

    /**
     * Only meaningful after getMinutesToWaitForPickUpes has run; until then it holds 0, or
     * whatever an earlier call left.
     */
    public int getWaitForPickupMaxMinutes() {
        return _WaitForPickUpMaxMinutes;
    }

    public void setBookingStartMinutes(int value) {
        _BookingStartMinutes = value;
    }

    public int getBookingStartMinutes() {
        return _BookingStartMinutes;
    }

    public void setBookingEndDays(int value) {
        _BookingEndDays = value;
    }

    public int getBookingEndDays() {
        return _BookingEndDays;
    }

    public void setFare1(int value) {
        _Fare1 = value;
    }

    public int getFare1() {
        return _Fare1;
    }

    public void setFare2(int value) {
        _Fare2 = value;
    }

    public int getFare2() {
        return _Fare2;
    }

    public void setFare3(int value) {
        _Fare3 = value;
    }

    public int getFare3() {
        return _Fare3;
    }

    public void setFare4(int value) {
        _Fare4 = value;
    }

    public int getFare4() {
        return _Fare4;
    }

    public void setHelpUrl(String value) {
        if (value != null) {
            _HelpUrl = value;
        }
    }

    public String getHelpUrl() {
        return _HelpUrl;
    }

    public void setFareMessage(String value) {
        if (value != null) {
            _FareMessage = value;
        }
    }

    public String getFareMessage() {
        return _FareMessage;
    }

    public void setDisplaySalesCity(String value) {
        if (value != null) {
            _DisplaySalesCity = value;
        }
    }

    public String getDisplaySalesCity() {
        return _DisplaySalesCity;
    }

    @Override
    public int getDataCount() {
        return _DataCount;
    }

    @Override
    public ArrayList getDataList() {
        return _DataList;
    }

    public boolean getIsNikko() {
        return _IsNikko;
    }

    /**
     * Fetches a reduced company list for a location. If any of the four location strings is null,
     * it returns false without contacting the server and without resetting the count. The
     * available and reserved arguments are passed through unchecked. On success, the count, list,
     * Nikko flag and area code come from the helper.
     */
    public boolean getDataLite(String Country, String Prefecture, String Municipality, String Town, String available, String reserved) {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getDataLite");
        }
        boolean result = false;
        if (Country != null && Prefecture != null && Municipality != null && Town != null) {
            try {
                // The count is cleared before the request, so after a failure or exception the
                // count reads 0 while the list still holds the earlier result.
                _DataCount = 0;
                Http_Company httpcompany = new Http_Company(_Context);

                result = httpcompany.getCompanyLite(Country, Prefecture, Municipality, Town, available, reserved);
                if (result) {
                    _DataCount = httpcompany.getDataCount();
                    _DataList = httpcompany.getDataList();
                    _IsNikko = httpcompany.getIsNikko();
                    _AreaCode = httpcompany.getAreaCode();
                }

                // Loads row 0 into this object's fields, so callers can read the first company
                // through the getters without calling setRowIndex themselves.
                if (result && _DataCount > 0) {
                    setRowIndex(0);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: getDataLite");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
        }
        return result;
    }

    /**
     * Same flow as getDataLite but with no location filter, so no argument can short-circuit the
     * request.
     */
    public boolean getDataLiteAll() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getDataLiteAll");
        }
        boolean result = false;
        try {
            _DataCount = 0;
            Http_Company httpcompany = new Http_Company(_Context);

            result = httpcompany.getCompanyLiteAll();
            if (result) {
                _DataCount = httpcompany.getDataCount();
                _DataList = httpcompany.getDataList();
                _IsNikko = httpcompany.getIsNikko();
                _AreaCode = httpcompany.getAreaCode();
            }

            if (result && _DataCount > 0) {
                setRowIndex(0);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getDataLite");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Asks the server for one company by ID. On success with a non-empty result, that record's
     * fields are loaded into this object through setRowIndex(0).
     */
    public boolean getDataRecord(int companyid) {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getDataRecord");
        }
        boolean result = false;
        try {
            _DataCount = 0;
            Http_Company httpcompany = new Http_Company(_Context);

            result = httpcompany.getCompanyRecord(companyid);
            if (result) {
                _DataCount = httpcompany.getDataCount();
                _DataList = httpcompany.getDataList();
                _IsNikko = httpcompany.getIsNikko();
                _AreaCode = httpcompany.getAreaCode();
            }

            if (result && _DataCount > 0) {
                setRowIndex(0);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getDataRecord");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Same guard and copy steps as getDataLite but uses the helper's getCompany_new request, which
     * returns the fuller list.
     */
    public boolean getDataNormal(String Country, String Prefecture, String Municipality, String Town, String available, String reserved) {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }
        boolean result = false;
        if (Country != null && Prefecture != null && Municipality != null && Town != null) {
            try {
                _DataCount = 0;
                Http_Company httpcompany = new Http_Company(_Context);

                result = httpcompany.getCompany_new(Country, Prefecture, Municipality, Town, available, reserved);
                if (result) {
                    _DataCount = httpcompany.getDataCount();
                    _DataList = httpcompany.getDataList();
                    _IsNikko = httpcompany.getIsNikko();
                    _AreaCode = httpcompany.getAreaCode();
                }

                if (result && _DataCount > 0) {
                    setRowIndex(0);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: getDataLite");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
        }
        return result;
    }


    /**
     * Unfiltered counterpart of getDataNormal; the count is reset first and row 0 is loaded when
     * the result is non-empty.
     */
    public boolean getDataAll() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }
        boolean result = false;
        try {
            _DataCount = 0;
            Http_Company httpcompany = new Http_Company(_Context);

            result = httpcompany.getCompanyAll();
            if (result) {
                _DataCount = httpcompany.getDataCount();
                _DataList = httpcompany.getDataList();
                _IsNikko = httpcompany.getIsNikko();
                _AreaCode = httpcompany.getAreaCode();
            }

            if (result && _DataCount > 0) {
                setRowIndex(0);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getDataLite");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * The AreaCode argument only shapes the request; afterwards the area code field is taken from
     * the helper's response, not from the argument.
     */
    public boolean getDataArea(String AreaCode, String PrefectureName) {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getDataArea");
        }
        boolean result = false;
        try {
            _DataCount = 0;
            Http_Company httpcompany = new Http_Company(_Context);

            result = httpcompany.getCompanyArea(AreaCode, PrefectureName);
            if (result) {
                _DataCount = httpcompany.getDataCount();
                _DataList = httpcompany.getDataList();
                _IsNikko = httpcompany.getIsNikko();
                _AreaCode = httpcompany.getAreaCode();
            }

            if (result && _DataCount > 0) {
                setRowIndex(0);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getDataArea");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Fetches flat-rate companies for an airport course, location and booking date and time
     * through a different helper. It copies only the count and list, so the Nikko flag and area
     * code keep the values from any earlier Http_Company fetch.
     */
    public boolean getDataFlatrate(String airportcode, String course, String prefecture, String city, String town, String bookingdate, String bookingtime) {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getDataFlatrate");
        }
        boolean result = false;
        try {
            _DataCount = 0;
            Http_FlatrateCompany httpcompany = new Http_FlatrateCompany(_Context);

            result = httpcompany.getFlatrateCompany(airportcode, course,
                    prefecture, city, town, bookingdate, bookingtime);
            if (result) {
                _DataCount = httpcompany.getDataCount();
                _DataList = httpcompany.getDataList();
            }

            if (result && _DataCount > 0) {
                setRowIndex(0);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getDataFlatrate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Copies every per-company field of the list element at the index into this object. A null
     * list or an out-of-range index throws at get, which is caught and logged, so nothing is
     * copied and the previous row's values remain. Fields are copied through the record's getters,
     * so the net-pay types arrive already filtered by the active methods, the wait default arrives
     * as 15 if it was 0 or below, and a null fee description arrives as "". The checked ID, area
     * code, max wait minutes, list and count are not copied.
     */
    public void setRowIndex(int index) {
        Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
        try {
            // The cast requires every list element to be a Data_Companies; any other type throws
            // ClassCastException, which the catch logs.
            Data_Companies record = (Data_Companies) _DataList.get(index);

            _CompanyID = record.getCompanyID();
            _Name = record.getName();
            _LogoImage = record.getLogoImage();
            _CarImage = record.getCarImage();
            _Profile = record.getProfile();
            _PhoneNumber = record.getPhoneNumber();
            _Email = record.getEmail();
            _Www = record.getWww();
            _Cars = record.getCars();
            _PaymentMethod = record.getPaymentMethod();
            _ReplyWatingMinute = record.getReplyWatingMinute();
            _PickupFeeDescription = record.getPickupFeeDescription();
            _UponEntryFare = record.getUponEntryFare();
            _UponEntryMeter = record.getUponEntryMeter();
            _UnitFare = record.getUnitFare();
            _UnitMeter = record.getUnitMeter();
            _SalesCountryCode = record.getSalesCountryCode();
            _SalesPrefecture = record.getSalesPrefecture();
            _SalesCity = record.getSalesCity();
            _PayableCommission = record.getPayableCommission();
            _CommissionType = record.getCommissionType();
            _IsExternalDispatch = record.getIsExternalDispatch();
            _ExternalDispatchUrl = record.getExternalDispatchUrl();
            _ExternalDispatchUID = record.getExternalDispatchUID();
            _ExternalDispatchPWD = record.getExternalDispatchPWD();
            _IsAutoDispatch = record.getIsAutoDispatch();
            _SeekMinMeter = record.getSeekMinMeter();
            _SeekMaxMeter = record.getSeekMaxMeter();
            _SeekRetryCount = record.getSeekRetryCount();
            _IsAvailableOperator = record.getIsAvailableOperator();
            _ShowVisit = record.getShowVisit();
            _ShowDest = record.getShowDest();
            _ShowCars = record.getShowCars();
            _ShowCarType = record.getShowCarType();
            _ShowMemo = record.getShowMemo();
            _ShowMoving = record.getShowMoving();
            _ShowMustArrivalTime = record.getShowMustArrivalTime();
            _ShowCanWaitMinutes = record.getShowCanWaitMinutes();
            _AddDate = record.getAddDate();
            _ModifyDate = record.getModifyDate();
            _GlobalLat = record.getGlobalLat();
            _GlobalLng = record.getGlobalLng();
            _IsShowNetPay = record.getIsShowNetPay();
            _ShowNetPayTypes = record.getShowNetPayTypes();
            _LogoImageBitmap = record.getLogoImageBitmap();
            _ShowBookingCancel = record.getShowBookingCancel();
            _BookingFeeDescription = record.getBookingFeeDescription();
            _PhoneNumberCancel = record.getPhoneNumberCancel();
            _IsShowMinutesToWaitForPickUp = record.getIsShowMinutesToWaitForPickUp();
            _MinutesToWaitForPickUp = record.getMinutesToWaitForPickUp();
            _WaitForPickUpDefaultMinutes = record.getWaitForPickUpDefaultMinutes();
            _BookingStartMinutes = record.getBookingStartMinutes();
            _BookingEndDays = record.getBookingEndDays();
            _Fare1 = record.getFare1();
            _Fare2 = record.getFare2();
            _Fare3 = record.getFare3();
            _Fare4 = record.getFare4();
            _HelpUrl = record.getHelpUrl();
            _FareMessage = record.getFareMessage();
            _DisplaySalesCity = record.getDisplaySalesCity();
            _DisplayShowImmediateCarType = record.getDisplayShowImmediateCarType();
            _DisplayShowBookingCarType = record.getDisplayShowBookingCarType();
            _ShowImmediateCarType = record.getShowImmediateCarType();
            _ShowBookingCarType = record.getShowBookingCarType();
            _RatingAverage = record.getRatingAverage();
            _ResultRange = record.getResultRange();
            // Copied last; if any earlier getter threw, fields assigned before that point would
            // already hold the new row's values.
            _ShowImmediateCancel = record.getShowImmediateCancel();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

}
