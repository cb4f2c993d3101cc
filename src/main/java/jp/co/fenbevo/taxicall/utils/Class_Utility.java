/*
 * Static helpers with no shared state: caller details read from the stack, timestamp strings,
 * rating icons, a compass bearing, form-field validators, card-number helpers, resource lookups,
 * an app-version check and quiet close calls. Each checkItem validator wraps its checks in a
 * catch-all, so null or malformed input yields false instead of an exception. They share
 * checkInputLengh for length ranges, and checkItemBirthdate also relies on checkInputDate, which
 * normalises to yyyy/MM/dd and parses strictly. The Joda date helpers differ in that they do not
 * catch parse errors.
 */
package jp.co.fenbevo.taxicall.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.R;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class Class_Utility {
	private static final String TAG = Class_Utility.class.getSimpleName();
	
		// クラス名を取得
    public static String getClassName() {
        // 0はgetStackTrace()、1はこのメソッド、2は呼び出し元、3は呼び出し元を辿った所
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		String className = ste.getClassName();
		// Keeps the text after the last dot, so a.b.Foo gives Foo; a name without a dot is
		// returned whole because lastIndexOf gives -1.
		return className.substring(className.lastIndexOf(".") + 1);
    }

    // メソッド名を取得
	public static String getMethodName(){
	    // 0はgetStackTrace()、1はこのメソッド、2は呼び出し元、3は呼び出し元を辿った所
	    StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
	    return ste.getMethodName();
	}
	
	// 行番号を取得
	public static int getLineNumber(){
		// 0はgetStackTrace()、1はこのメソッド、2は呼び出し元、3は呼び出し元を辿った所
	    StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
	    // StackTraceElement gives a negative number when line information is not available.
	    return ste.getLineNumber();
	}
	
	// DBInsert用の現在時間取得
    public static String getDbInsertStrNowDate(){
    	Date date = new Date();
    	SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
    	SimpleDateFormat sdfHMS = new SimpleDateFormat("HH:mm:ss");
    	
    	// Gives yyyy-MM-ddTHH:mm:ss with a fixed +0900 suffix, while the time itself is formatted
    	// in the device's default time zone.
    	return sdfYMD.format(date) + "T" + sdfHMS.format(date) + "+0900";
    }
    
	// DBInsert用の現在時間に秒を加える
    public static String getStrNowDateAddSec(int _Sec){
    	// _Sec * 1000 is evaluated in int before it is added to the long milliseconds, so it stays
    	// exact only up to 2147483 seconds; negative values give a past time.
    	Date date = new Date((System.currentTimeMillis() + (_Sec * 1000)));
    	SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
    	SimpleDateFormat sdfHMS = new SimpleDateFormat("HH:mm:ss");
    	
    	return sdfYMD.format(date) + "T" + sdfHMS.format(date) + "+0900";
    }
    
    // 評価アイコンを取得
    public static int getIconIdEvaluation(double evaluation, int category) {
    	int iconResId = 0;

    	if (evaluation < 0.5) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_00;
    		} else {
        		iconResId = R.drawable.img_order_rating_00;
    		}
    	} else if (0.5 <= evaluation && evaluation < 1.0) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_05;
    		} else {
        		iconResId = R.drawable.img_order_rating_05;
    		}
    	} else if (1.0 <= evaluation && evaluation < 1.5) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_10;
    		} else {
        		iconResId = R.drawable.img_order_rating_10;
    		}
    	} else if (1.5 <= evaluation && evaluation < 2.0) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_15;
    		} else {
        		iconResId = R.drawable.img_order_rating_15;
    		}
    	} else if (2.0 <= evaluation && evaluation < 2.5) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_20;
    		} else {
        		iconResId = R.drawable.img_order_rating_20;
    		}
    	} else if (2.5 <= evaluation && evaluation < 3.0) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_25;
    		} else {
        		iconResId = R.drawable.img_order_rating_25;
    		}
    	} else if (3.0 <= evaluation && evaluation < 3.5) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_30;
    		} else {
        		iconResId = R.drawable.img_order_rating_30;
    		}
    	} else if (3.5 <= evaluation && evaluation < 4.0) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_35;
    		} else {
        		iconResId = R.drawable.img_order_rating_35;
    		}
    	} else if (4.0 <= evaluation && evaluation < 4.5) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_40;
    		} else {
        		iconResId = R.drawable.img_order_rating_40;
    		}
    	} else if (4.5 <= evaluation && evaluation < 5.0) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_45;
    		} else {
        		iconResId = R.drawable.img_order_rating_45;
    		}
    	} else if (5.0 <= evaluation) {
    		if (category == 0) {
        		iconResId = R.drawable.img_company_rating_50;
    		} else {
        		iconResId = R.drawable.img_order_rating_50;
    		}
    	}
    	
    	return iconResId;
    }
    
    // 自車と目的地の方向を取得
    public static float getAngle(double SelfLat, double SelfLng, double DistLat, double DistLng) {
    	float rtnAngle = 0;
    	
    	// 指定された　緯度・経度　を　ラジアンへ変換し、引数を変数へ格納
    	double Self_lat_rad = Math.toRadians(SelfLat); // 自車位置
    	double Self_lng_rad = Math.toRadians(SelfLng); // 自車位置
    	double Dist_lat_rad = Math.toRadians(DistLat); // 目的地
    	double Dist_lng_rad = Math.toRadians(DistLng); // 目的地
    	
    	// 計算する
    	double y = Math.sin(Dist_lng_rad - Self_lng_rad) * Math.cos(Dist_lat_rad);
    	double x = Math.cos(Self_lat_rad) * Math.sin(Dist_lat_rad) - Math.sin(Self_lat_rad) * Math.cos(Dist_lat_rad) * Math.cos(Dist_lng_rad - Self_lng_rad);
    	double result = Math.toDegrees(Math.atan2(y, x));
    	// atan2 gives -180 to 180, and adding 360 then taking the remainder maps that onto 0 up to
    	// 360, so -90 becomes 270 (west). Identical points give atan2(0, 0) = 0.
    	double convAngle = (result + 360) % 360;	// ＋−の向きを揃える（右回りを＋に）
    	
    	rtnAngle = (float)(0. + Math.abs(convAngle));
    	
    	return rtnAngle;
    }
    
    // 漢字名チェック
    public static boolean checkItemFullName(String ItemStr) {
    	boolean Rtn = false;
    	// A null ItemStr throws on the first equals call and the catch returns false; an empty
    	// string is rejected next.
    	try {
    	    //漢字名判断
    	    if (ItemStr.equals("")){
    	        return Rtn;
    	    }
    	    
    	    //半角カタカナ、「-」「~」を含まないか？
    	    if (ItemStr.matches("^[^-~\uff61-\uff9f]+$")) {
    	    } else {
    	        // Reached when any halfwidth katakana character (U+FF61 to U+FF9F) appears in the
    	        // string.
    	        return Rtn;
    	    }
    	    
    	    //１～２０文字か？
    	    if (checkInputLengh(ItemStr, 1, 20)){
    	    } else {
    	        return Rtn;
    	    }
    	    
    	    // スペース取る
    	    ItemStr.replace(" ", "");
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // カナ名チェック
    public static boolean checkItemKanaName(String ItemStr) {
    	boolean Rtn = false;
    	try {
    	    //カナ名判断
    	    if (ItemStr.equals("")){
    	        return Rtn;
    	    }
    	    
    	    //全角カタカナとスペースのみか？
    	    if (ItemStr.matches("^[\u30a2-\u30fe \u3000]+$")) {
    	    } else {
    	        // Only characters from U+30A2 to U+30FE, ASCII space and ideographic space pass;
    	        // hiragana, kanji or digits anywhere send the check here.
    	        return Rtn;
    	    }
    	    
    	    //１～２０文字か？
    	    if (checkInputLengh(ItemStr, 1, 20)){
    	    } else {
    	        return Rtn;
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // 生年月日チェック
    public static boolean checkItemBirthdate(String ItemStr) {
    	boolean Rtn = false;
    	try {
    		Calendar calendar_now = Calendar.getInstance();
        	int year_now = calendar_now.get(Calendar.YEAR);		// 現在の年
        	int month_now = calendar_now.get(Calendar.MONTH) + 1;	// 現在の月
        	int date_now = calendar_now.get(Calendar.DAY_OF_MONTH);	// 現在の日
        	// The substrings are parsed before any length check, so input shorter than 8
        	// characters or containing non-digits throws and the catch returns false.
        	int ItemStr_yyyy = Integer.parseInt(ItemStr.substring(0,4));
        	int ItemStr_mm = Integer.parseInt(ItemStr.substring(4,6));
        	int ItemStr_dd = Integer.parseInt(ItemStr.substring(6,8));
    		//未来の日付以外にする
    	    if (ItemStr.equals("") || ItemStr.length() != 8 || checkInputDate(ItemStr) == false){
    	   	    return Rtn;
    	    }
    	    // Today passes because only a strictly later year, month or day is rejected; an
    	    // 8-digit string with a day after today in the current month fails.
    	    if (year_now < ItemStr_yyyy
    	    		|| ((year_now == ItemStr_yyyy) && (month_now < ItemStr_mm))
    	    		|| ((year_now == ItemStr_yyyy) && (month_now == ItemStr_mm) && (date_now < ItemStr_dd)) ) {
    	   	    return Rtn;
    	    }
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // 郵便番号チェック
    public static boolean checkItemZipCode(String ItemStr) {
    	boolean Rtn = false;
    	// Exactly seven ASCII digits pass; a hyphen anywhere fails the digit pattern.
    	try {
    		//郵便番号は数字のみ
    	    if (ItemStr.equals("") || !(ItemStr.matches("^[0-9]+$")) || !(checkInputLengh(ItemStr, 7, 7))){
    	        return Rtn; 
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // 住所チェック
    public static boolean checkItemAddress(String ItemStr) {
    	boolean Rtn = false;
    	// Accepts 1 to 100 characters of any kind; null throws and is caught as false.
    	try {
    		//住所
    	    if (ItemStr.equals("") || !(checkInputLengh(ItemStr, 1, 100))){
    	        return Rtn; 
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // 建物チェック
    public static boolean checkItemBuilding(String ItemStr) {
    	boolean Rtn = false;
    	// Unlike the address check, an empty string passes because the minimum is 0; only null or
    	// more than 100 characters fails.
    	try {
    		//建物
    	    if (!(checkInputLengh(ItemStr, 0, 100))){
    	        return Rtn; 
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // 文字数判断
    public static boolean checkInputLengh(String InpStr, int InpMin, int InpMax) {
    	// Both bounds are inclusive on String.length, which counts UTF-16 units. A null string
    	// throws here, and the calling validators catch that.
    	return (InpMin <= InpStr.length() && InpStr.length() <= InpMax);
    }

    // 日付判断
    private static boolean checkInputDate(String InpStr) {
    	boolean Rtn = false;
    	try {
    		String formatDate = InpStr;
    	    // Only 6, 8 or 10 characters are accepted: 8 as yyyyMMdd, 6 as yyyyMM with the first
    	    // day of the month supplied, and 10 passed unchanged, so it must already read
    	    // yyyy/MM/dd.
    	    if (InpStr == null || !(InpStr.length() == 6 || InpStr.length() == 8 || InpStr.length() == 10)) {
    	    	return false;
    	    }
    	    
    	    if (InpStr.length() == 8) {
    	    	formatDate = formatDate.substring(0, 4) + "/" + formatDate.substring(4, 6) + "/" + formatDate.substring(6, 8); 
    	    } else if (InpStr.length() == 6) {
    	    	formatDate = formatDate.substring(0, 4) + "/" + formatDate.substring(4, 6) + "/01"; 
    	    } else if (InpStr.length() == 10) {
    	      // 処理に変更なし
    	    }
    	    Rtn = checkInputDate_YY_MM_DD(formatDate);
    	} catch(Exception e) {
	        // 何もしない
    	}
    	return Rtn;
    }
    private static boolean checkInputDate_YY_MM_DD(String InpStr) {
    	boolean Rtn = false;
    	if (InpStr == null || InpStr.length() != 10) {
    	    return Rtn;
    	}
    	try {
	    	DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);
	        // Non-lenient parsing throws for out-of-range fields, so month 13, or day 31 in a
	        // 30-day month, returns false instead of rolling into the next month.
	        dateFormat.setLenient(false);
	    	dateFormat.parse(InpStr);
	    	Rtn = true;
    	} catch(Exception e) {
    		// 何もしない
    	}
    	return Rtn;
    }
    
    // メールチェック
    public static boolean checkItemEmail(String ItemStr) {
    	boolean Rtn = false;
    	// matches needs the whole string to fit. The local part starts with a letter or digit. The
    	// domain is one or more runs of letters or digits, each followed by one letter, digit,
    	// underscore, hyphen or dot, then 2 to 6 letters, so b.co fits.
    	try {
    	    //メールアドレス
    	    if (ItemStr.equals("") || !(ItemStr.matches("([a-zA-Z0-9][a-zA-Z0-9_\\-\\.]*)@(([a-zA-Z0-9]+[a-zA-Z0-9_\\-\\.])+[a-zA-Z]{2,6})"))){
    	        return Rtn;
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // パスワードチェック
    public static boolean checkItemPassword(String ItemStr_1, String ItemStr_2) {
    	boolean Rtn = false;
    	// Printable ASCII from '!' to '~' excludes the space. 6 to 20 such characters are required
    	// before the confirmation string is compared, and a null confirmation simply fails equals.
    	try {
    	    //パスワード
    	    if (ItemStr_1.equals("") || !(ItemStr_1.matches("^[!-~]+$")) || !(checkInputLengh(ItemStr_1, 6, 20))){
    	        return Rtn; 
    	    }
    	    //パスワード(重複)
    	    if (! ItemStr_1.equals(ItemStr_2)){
    	        return Rtn; 
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // SMS利用電話番号チェック
    public static boolean checkItemSMSTelephone(String ItemStr) {
    	boolean Rtn = false;
    	try {
    	    //数字のみ、090/080/070/060/050で始まる11桁の番号のみ許可する
    	    if (ItemStr.equals("") || !(ItemStr.matches("^[0-9]+$"))){
    	    	return Rtn; 
    	    }
    	    // A digit string shorter than three characters makes substring throw, and the catch
    	    // returns false.
    	    String chkno = ItemStr.substring(0, 3);
    	    if ((chkno.equals("090") || chkno.equals("080") || chkno.equals("070") || chkno.equals("060") || chkno.equals("050")) && ItemStr.length() == 11){
    	    	Rtn = true;
    	    }
    	      
    	} catch(Exception e) {
    		// 何もしない
    	}
    	return Rtn;
    }
    
    // 認証入力チェック
    public static boolean checkItemAuthInp(String ItemStr) {
    	boolean Rtn = false;
    	// Accepts only lowercase ASCII letters and digits, 3 to 10 of them; uppercase fails.
    	try {
    	    //半角英数か？
    	    if (ItemStr.equals("") || !(ItemStr.matches("^[a-z0-9]+$")) || !(checkInputLengh(ItemStr, 3, 10))){
    	        return Rtn; 
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // 乗車証チェック
    public static boolean checkItemTakeNum(String ItemStr) {
    	boolean Rtn = false;
    	try {
    	    //数字か？
    	    if (ItemStr.equals("") || !(ItemStr.matches("^[0-9]+$")) || !(checkInputLengh(ItemStr, 4, 4))){
    	        return Rtn; 
    	    }
    	    
    	    //同じ番号は認めない
    	    for (int i = 0; i < ItemStr.length() -1; i++) {
    	    	// The first adjacent pair that differs accepts the number, so 1121 passes at the
    	    	// second pair, while 1111 runs out the loop and returns false.
    	    	if (ItemStr.charAt(i) != ItemStr.charAt(i + 1)) {
    	    		return true;
    	    	}
    	    }
    	      

    	} catch(Exception e) {
    		// 何もしない
    	}
    	return Rtn;
    }

    // クレジットカード番号チェック
    public static boolean checkItemCreditNum(String ItemStr) {
    	boolean Rtn = false;
    	// Any non-empty run of digits passes; there is no length or checksum test here.
    	try {
    	    //数字か？
    	    if (ItemStr.equals("") || !(ItemStr.matches("^[0-9]+$"))){
    	        return Rtn; 
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
   
    // クレジットカード有効期限チェック
    public static boolean checkItemCreditExpire(String ItemStr_yy, String ItemStr_mm) {
    	boolean Rtn = false;
    	try {
    		Calendar calendar_now = Calendar.getInstance();
        	int year_now = calendar_now.get(Calendar.YEAR);				// 現在の年
        	int month_now = calendar_now.get(Calendar.MONTH) + 1;		// 現在の月
	    	String _str = Integer.toString(year_now);
	    	int _len = _str.length();
	    	// Takes the last two digits of the current year, compared with ItemStr_yy as numbers,
	    	// so a year given as 05 or 5 compares the same.
	    	int year_now_yy = Integer.parseInt(_str.substring(_len - 2, _len));		// 現在の年の下二桁
    		//有効期限は現在より未来のみ
    	    if (ItemStr_yy.equals("") || ItemStr_mm.equals("")) {
    	   	    return Rtn;
    	    }
    	    
    	    // Expiry fails only for an earlier year, or the same year with an earlier month; the
    	    // current month itself still passes. Non-numeric input throws and is caught as false.
    	    if (Integer.valueOf(ItemStr_yy) < Integer.valueOf(year_now_yy)
    	    		|| ((Integer.valueOf(ItemStr_yy) == Integer.valueOf(year_now_yy)) && (Integer.valueOf(ItemStr_mm) < Integer.valueOf(month_now))) ) {
    	   	    return Rtn;
    	    }
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }

    // クレジットカードセキュリティチェック
    public static boolean checkItemCreditSecurity(String ItemStr) {
    	boolean Rtn = false;
    	// Three or four digits pass.
    	try {
    	    //数字か？
    	    if (ItemStr.equals("") || !(ItemStr.matches("^[0-9]+$")) || !(checkInputLengh(ItemStr, 3, 4))){
    	        return Rtn; 
    	    }
    	    
    	    //結果
    	    Rtn = true;
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }

    // カード番号下4桁変換
    public static String changeCardNumberUnder4(String CardNumber) {
    	String Rtn = null;
    	try {
    	    // Set before any call on CardNumber, so null or a number shorter than four characters
    	    // throws and still returns the empty string.
    	    Rtn = "";
    	    if (!CardNumber.equals("")){
    	    	Rtn = CardNumber.substring(CardNumber.length() - 4, CardNumber.length()); 
    	    }
    	      
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }

    // カード種別式別
    public static String getCardTypeValue(String CardNumber) {
    	String Rtn = null;
    	try {
    		// Set first for the same reason: null, or a number shorter than two characters, throws
    		// on substring and returns the empty string.
    		Rtn = "";
    	    // Order matters: prefix 35 wins before the length-14 test, so a 14-digit number
    	    // starting 35 gives jcb while one starting 36 gives diners. Prefixes 34 and 37 give
    	    // amex at any length.
    	    if (!CardNumber.equals("")){
    	    	//JCB
    	    	if (CardNumber.substring(0, 2).equals("35")) {
    	    		Rtn = "jcb";
    	    	} else if (CardNumber.substring(0, 2).equals("34") || CardNumber.substring(0, 2).equals("37")) {
    	    		Rtn = "amex";
    	    	} else if (CardNumber.substring(0, 1).equals("3") && CardNumber.length() == 14) {
    	    		Rtn = "diners";
    	    	} else if (CardNumber.substring(0, 1).equals("4") && (CardNumber.length() == 16 || CardNumber.length() == 13)) {
    	    		Rtn = "visa";
    	    	} else if (CardNumber.substring(0, 1).equals("5") && CardNumber.length() == 16) {
    	    		Rtn = "master";
    	    	} else {
    	    		// Also reached for a 4 or 5 prefix whose length does not match, such as a
    	    		// 15-digit number starting with 4.
    	    		Rtn = "card";
    	    	}
    	    }
    	    } catch(Exception e) {
    	        // 何もしない
    	    }
    	return Rtn;
    }
    
    // 画像リソース取得
    public static int getImageResId(String imageName, int defaultResId, Context context) {
        int resId = defaultResId;
        try {
        	// getIdentifier returns 0 for an unknown name, so defaultResId is kept in that case
        	// and when the lookup throws.
        	int foundId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        	if (foundId != 0) {
        		resId = foundId;
        	}
        } catch (Exception e) {
        	
        }
        return resId;
    }
    
    
    // 文言リソース取得
    public static int getStringResId(String stringName, int defaultResId, Context context) {
        int resId = defaultResId;
        try {
        	// Same lookup as getImageResId, against string resources: unknown names or a thrown
        	// lookup keep defaultResId.
        	int foundId = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        	if (foundId != 0) {
        		resId = foundId;
        	}
        } catch (Exception e) {
        	
        }
        return resId;
    }

    public static int getResId(String name, Context context) {
        // No fallback here: an unknown id name returns 0.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    // Android Beacon有効無効チェック
    public static boolean getIsAndroidBeacon() {
        // Returns true from API level 18 (JELLY_BEAN_MR2), the level that added the Bluetooth LE
        // APIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        } else {
            return false;
        }
    }

    // DateTime基本フォーマット時間を取得する
    public static String getDateTime(DateTime now) {
        DateTime datetimenow = now;
        DateTimeFormatter parserISO = ISODateTimeFormat.dateTimeNoMillis();
        // dateTimeNoMillis prints yyyy-MM-dd'T'HH:mm:ss plus an offset with a colon, such as
        // +09:00, unlike the +0900 form of getDbInsertStrNowDate.
        return parserISO.print(datetimenow);
    }

    // DateTime基本フォーマット現在時間を取得する
    public static String getDateTime() {
        DateTime now = new DateTime();
        return getDateTime(now);
    }

    // DateTime基本フォーマット　指定時間が当日か判定する
    public static boolean checkDateToday(String target, DateTime now) {
        boolean result = false;
        if (target.equals("")) {
            result = false;
        } else {
            DateTimeFormatter timeParser = ISODateTimeFormat.dateTimeNoMillis();
            // Parsing converts the text's offset into the default zone. A malformed string throws
            // IllegalArgumentException to the caller, and a null target throws at the equals
            // above.
            DateTime DateTimeTarget = timeParser.parseDateTime(target);
            DateTime DateTimeNow = now;
            // Both sides are cut to midnight in their own zones, so the result compares calendar
            // days, not 24-hour spans.
            if (DateTimeTarget.toDateMidnight().isEqual(DateTimeNow.toDateMidnight())) {
                result = true;
            }
        }
        return result;
    }

    // DateTime基本フォーマット　指定時間が24時間以降かを判定する
    public static boolean checkAfter24h(String target, DateTime now) {
        return checkAfterHour(target, now, 24);
    }

    // DateTime基本フォーマット　指定時間が指定時間以降かを判定する
    public static boolean checkAfterHour(String target, DateTime now, int hour) {
        boolean result = false;
        if (target.equals("")) {
            result = false;
        } else {
            DateTimeFormatter timeParser = ISODateTimeFormat.dateTimeNoMillis();
            DateTime DateTimeTarget = timeParser.parseDateTime(target);
            DateTime DateTimeNow = now;
            // The Duration runs from target to now, so a target in the future gives a negative
            // length and false. getStandardHours truncates, so 23 hours 59 minutes counts as 23
            // and fails a 24-hour check.
            Duration d = new Duration(DateTimeTarget, DateTimeNow);
            if (d.getStandardHours() >= hour) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isChangedAppVersion(Context context) {
        boolean isChanged = false;
        int currentVersion = Class_Utility.getAppVersionCode(context);
        // A version code of 0 signals that the lookup failed, and then no change is reported.
        if (currentVersion != 0) {
            Class_Global global = new Class_Global(context);
            int storedAppVersion = global.getStoredAppVersion();
            // Any difference counts, including a lower version than the stored one; this method
            // does not store the new value.
            if (currentVersion != storedAppVersion) {
                isChanged = true;
            }
        }
        Logger.v(TAG, "isChangedAppVersion:" + isChanged);
        return isChanged;
    }

    // versionCodeの取得
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            versionCode = (pm.getPackageInfo(context.getPackageName(), 0)).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getAppVersionCode error", e);
        }
        Logger.v(TAG, "getAppVersionCode:" + versionCode);
        return versionCode;
    }

    public static void closeSilently(Cursor closeable) {
        Logger.v(TAG, "closeSilently");
        // Null is ignored and a failing close is only logged, so callers can use this in finally
        // blocks.
        if(closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.e(TAG, "closeSilently error", e);
            }
        }
    }

    public static void closeSilently(SQLiteDatabase closeable) {
        Logger.v(TAG, "closeSilently");
        if(closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.e(TAG, "closeSilently error", e);
            }
        }
    }
}
