package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Calendar;
import jp.co.fenbevo.taxicall.utils.Logger;

public class Class_Global {
    /**
     * Log tag taken from the simple class name, so it follows a rename of the class.
     */
    private static final String TAG = Class_Global.class.getSimpleName();

    /*
	 * ログ出力制御
	 */
    public enum LogMode {
        debag,
        warning,
        error,
    }

    /**
     * Defaults to false, so debug-level logging stays off unless something turns it on.
     */
    private boolean _IsTestMode = false;

    private Context _Context = null;

    /**
     * Every NetPay getter and setter goes through this object. While it is null, setters only log,
     * getters return their defaults, and the encrypted getters return "".
     */
    private SharedPreferences _NetPayPreferences = null;

    /**
     * Used by every encrypted setter and getter. While it is null, setters throw to the caller and
     * getters return "".
     */
    private Class_Encryption _Encryption = null;


    /** 年計算 */
    public Calendar addYear(Calendar calendar, int addyear) {
        // The result starts as the current time, so a null calendar means "now plus addyear". Only
        // year to second are copied; the millisecond stays the current one. The time zone is the
        // default one, so fields from a calendar in another zone are read as local wall-clock
        // values.
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            // Calendar.add pins the day to the end of a shorter month. Example: 29 Feb 2024 plus 1
            // year gives 28 Feb 2025. Negative values move backwards.
            returnvalue.add(Calendar.YEAR, addyear);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addYear");
            showLog(LogMode.error, ex.getMessage());
            // Callers must handle null, since any exception is logged and turns the result into
            // null instead of being thrown.
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 月計算 */
    public Calendar addMonth(Calendar calendar, int addmonth) {
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            // Adding months pins the day the same way. Example: 31 Jan plus 1 month gives 28 Feb,
            // or 29 Feb in a leap year.
            returnvalue.add(Calendar.MONTH, addmonth);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addMonth");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 日付計算 */
    public Calendar addDay(Calendar calendar, int addday) {
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            // Days past the end of a month roll into the next month or year. Example: 30 Dec plus
            // 3 gives 2 Jan.
            returnvalue.add(Calendar.DAY_OF_MONTH, addday);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addDay");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 時間計算 */
    public Calendar addHour(Calendar calendar, int addhour) {
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            // Hours past 23 carry into the next day. Example: 22:00 plus 5 gives 03:00 the
            // following day.
            returnvalue.add(Calendar.HOUR_OF_DAY, addhour);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addDay");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 分計算 */
    public Calendar addMinute(Calendar calendar, int addminute) {
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            // Minutes carry into hours and days. Example: 23:50 plus 15 gives 00:05 the next day.
            returnvalue.add(Calendar.MINUTE, addminute);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addMinute");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 日付比較 */
    public int getDateDiffDay(Calendar CalendarFrom, Calendar CalendarTo) {
        int count = 0;

        // A null start yields 0 without looking at CalendarTo.
        if(CalendarFrom == null){
            count = 0;
        } else {
            int year = CalendarFrom.get(Calendar.YEAR);
            int month = CalendarFrom.get(Calendar.MONTH);
            int day = CalendarFrom.get(Calendar.DAY_OF_MONTH);
            int hour = CalendarFrom.get(Calendar.HOUR_OF_DAY);
            int minute = CalendarFrom.get(Calendar.MINUTE);
            int second = CalendarFrom.get(Calendar.SECOND);
            // The copy keeps the current millisecond from getInstance, so when From and To match
            // to the second the result can be 0 or 1.
            Calendar calendar_value = Calendar.getInstance();
            calendar_value.set(year, month, day, hour, minute, second);
            // Counts whole days by stepping the copy forward one day at a time until it is no
            // longer before CalendarTo, so any part day counts as a full one. Example: from day 1
            // 10:00 to day 3 09:00 gives 2, and to day 3 11:00 gives 3. A CalendarTo that is null,
            // equal or earlier gives 0, and the loop runs once per day counted.
            while (calendar_value.before(CalendarTo) == true) {
                calendar_value.add(Calendar.DATE, 1);
                count++;
            }
        }
        return count;
    }

    /** 曜日取得(日本語表記の正式名称。ex.月曜日) */
    public String getWeekJpString(int year, int month, int day) {
        String returnvalue = null;
        Calendar calendar = Calendar.getInstance();
        // month is 1-based here; Calendar months are 0-based, hence the minus one. The calendar is
        // lenient, so out-of-range values roll over. Example: month 2, day 30 of a non-leap year
        // is read as 2 March. _Context must already be set, or this throws.
        calendar.set(year, (month - 1), day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the order of the cases
        // below.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_sunday); // 日
                break;
            case 2:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_monday); // 月
                break;
            case 3:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_tuesday); // 火
                break;
            case 4:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_wednesday); // 水
                break;
            case 5:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_thursday); // 木
                break;
            case 6:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_friday); // 金
                break;
            case 7:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_saturday); // 土
                break;
            default:
                break;
        }
        return returnvalue;
    }

    /** 曜日取得(日本語表記の略称。ex.月) */
    public String getWeekJpShotString(int year, int month, int day) {
        String returnvalue = null;
        Calendar calendar = Calendar.getInstance();
        // Same 1-based month and rollover rules as getWeekJpString, but it returns the short
        // resource strings.
        calendar.set(year, (month - 1), day);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_sunday); // 日
                break;
            case 2:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_monday); // 月
                break;
            case 3:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_tuesday); // 火
                break;
            case 4:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_wednesday); // 水
                break;
            case 5:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_thursday); // 木
                break;
            case 6:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_friday); // 金
                break;
            case 7:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_saturday); // 土
                break;
            default:
                break;
        }
        return returnvalue;
    }

    protected void clearNetPayPreferences() {
        // The debug log is written only when _IsTestMode is true. Errors below are logged in every
        // mode.
        if (_IsTestMode == true) {
            showLog(LogMode.debag, "clearNetPayPreferences");
        }
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            // Removes every key in this preferences file, including the encrypted password and
            // card values, and writes to disk synchronously with commit.
            editor_setp.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preferenceセット(String型) */
    private void setNetPayPreferences(String keyname, String value) {
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            editor_setp.putString(keyname, value);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored. A failure is only logged, so the caller cannot tell that the value was not
            // saved.
            editor_setp.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preferenceセット(int型) */
    private void setNetPayPreferences(String keyname, int value) {
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            editor_setp.putInt(keyname, value);
            editor_setp.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preferenceセット(boolean型) */
    private void setNetPayPreferences(String keyname, boolean value) {
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            editor_setp.putBoolean(keyname, value);
            editor_setp.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preference取得(String型) */
    protected String getNetPayPreferences(String keyname, String defualt) {
        try {
            // If the key holds a value of another type, the platform throws ClassCastException. It
            // is caught here, and the passed-in default is returned.
            defualt = _NetPayPreferences.getString(keyname, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getNetPayPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
        return defualt;
    }

    /** 設定情報Preference取得(int型) */
    protected int getNetPayPreferences(String keyname, int defualt) {
        try {
            // A type mismatch or a missing preferences object returns the caller's default instead
            // of throwing.
            defualt = _NetPayPreferences.getInt(keyname, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getNetPayPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
        return defualt;
    }

    /** 設定情報Preference取得(boolean型) */
    protected boolean getNetPayPreferences(String keyname, boolean defualt) {
        try {
            defualt = _NetPayPreferences.getBoolean(keyname, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getNetPayPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
        return defualt;
    }

    /** 旧パスワードの設定(暗号化して保持) */
    protected void setNetPayPasswordOld(String value) {
        // An exception from encrypt is not caught here, so it reaches the caller and nothing is
        // written.
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayPasswordOld", encrypttext);
    }

    /** 旧パスワードの取得 */
    public String getNetPayPasswordOld() {
        // The key must stay equal to the one used in setNetPayPasswordOld, since values already
        // saved on devices are found only by this string.
        String keyname = "NetPayPasswordOld";
        String returnvalue = "";
        try {
            String encrypttext = getNetPayPreferences(keyname, "");
            // An empty stored value is returned as "" without calling decrypt, and any decrypt
            // failure is swallowed, so the result is also "".
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** 決済パスワードの設定 */
    protected void setNetPayPassword(String value) {
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayPassword", encrypttext);
    }

    /** 決済パスワードの取得 */
    public String getNetPayPassword() {
        String encrypttext = getNetPayPreferences("NetPayPassword", "");
        String returnvalue = "";
        try {
            // An empty value skips decryption, and a decrypt failure gives "", so callers cannot
            // tell a failure from "not set".
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** 確認用パスワードの設定 */
    protected void setNetPayPasswordRetype(String value) {
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayPasswordRetype", encrypttext);
    }

    /** 確認用パスワードの取得 */
    protected String getNetPayPasswordRetype() {
        String encrypttext = getNetPayPreferences("NetPayPasswordRetype", "");
        String returnvalue = "";
        try {
            // Same rule as the other encrypted getters: empty or undecryptable gives "".
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** NetPayEmailの設定 */
    protected void setNetPayEmail(String value) {
        // Stored as plain text, unlike the password, card number and security values. Each key
        // literal here must match its getter, or saved data stops being found.
        setNetPayPreferences("NetPayEmail", value);
    }

    /** NetPayEmailの取得 */
    public String getNetPayEmail() {
        return getNetPayPreferences("NetPayEmail", "");
    }

    /** 秘密の質問の設定 */
    protected void setNetPaySecretQuestion(String value) {
        setNetPayPreferences("NetPaySecretQuestion", value);
    }

    /** 秘密の質問の取得 */
    public String getNetPaySecretQuestion() {
        return getNetPayPreferences("NetPaySecretQuestion", "");
    }

    /** 秘密の答えの設定 */
    protected void setNetPaySecretAnswer(String value) {
        // Stored unencrypted, under the same key string that getNetPaySecretAnswer reads.
        setNetPayPreferences("NetPaySecretAnswer", value);
    }

    /** 秘密の答えの取得 */
    public String getNetPaySecretAnswer() {
        return getNetPayPreferences("NetPaySecretAnswer", "");
    }

    /** SMSNoの保持 */
    protected void setSMSNo(String value) {
        setNetPayPreferences("SMSNo", value);
    }

    /** SMSNoの取得 */
    public String getSMSNo() {
        return getNetPayPreferences("SMSNo", "");
    }

    /** NetPayLastNameの設定 */
    protected void setNetPayLastName(String value) {
        setNetPayPreferences("NetPayLastName", value);
    }

    /** NetPayLastNameの取得 */
    public String getNetPayLastName() {
        return getNetPayPreferences("NetPayLastName", "");
    }

    /** NetPayFirstNameの設定 */
    protected void setNetPayFirstName(String value) {
        setNetPayPreferences("NetPayFirstName", value);
    }

    /** NetPayFirstNameの取得 */
    public String getNetPayFirstName() {
        return getNetPayPreferences("NetPayFirstName", "");
    }

    /** NetPayKanaLastNameの設定 */
    protected void setNetPayKanaLastName(String value) {
        setNetPayPreferences("NetPayKanaLastName", value);
    }

    /** NetPayKanaLastNameの取得 */
    public String getNetPayKanaLastName() {
        return getNetPayPreferences("NetPayKanaLastName", "");
    }

    /** NetPayKanaFirstNameの設定 */
    protected void setNetPayKanaFirstName(String value) {
        setNetPayPreferences("NetPayKanaFirstName", value);
    }

    /** NetPayKanaFirstNameの取得 */
    public String getNetPayKanaFirstName() {
        return getNetPayPreferences("NetPayKanaFirstName", "");
    }

    /** NetPayTelephoneの設定 */
    protected void setNetPayTelephone(String value) {
        setNetPayPreferences("NetPayTelephone", value);
    }

    /** NetPayTelephoneの取得 */
    public String getNetPayTelephone() {
        return getNetPayPreferences("NetPayTelephone", "");
    }

    /** NetPayGenderの設定 */
    protected void setNetPayGender(String value) {
        setNetPayPreferences("NetPayGender", value);
    }

    /** NetPayGenderの取得 */
    public String getNetPayGender() {
        return getNetPayPreferences("NetPayGender", "");
    }

    /** NetPayBirthYearの設定 */
    protected void setNetPayBirthYear(String value) {
        setNetPayPreferences("NetPayBirthYear", value);
    }

    /** NetPayBirthYearの取得 */
    public String getNetPayBirthYear() {
        return getNetPayPreferences("NetPayBirthYear", "");
    }

    /** NetPayBirthMonthの設定 */
    protected void setNetPayBirthMonth(String value) {
        setNetPayPreferences("NetPayBirthMonth", value);
    }

    /** NetPayBirthMonthの取得 */
    public String getNetPayBirthMonth() {
        return getNetPayPreferences("NetPayBirthMonth", "");
    }

    /** NetPayBirthDayの設定 */
    protected void setNetPayBirthDay(String value) {
        setNetPayPreferences("NetPayBirthDay", value);
    }

    /** NetPayBirthDayの取得 */
    public String getNetPayBirthDay() {
        return getNetPayPreferences("NetPayBirthDay", "");
    }

    /** NetPayZipCodeの設定 */
    protected void setNetPayZipCode(String value) {
        setNetPayPreferences("NetPayZipCode", value);
    }

    /** NetPayZipCodeの取得 */
    public String getNetPayZipCode() {
        return getNetPayPreferences("NetPayZipCode", "");
    }

    /** NetPayStateの設定 */
    protected void setNetPayState(String value) {
        setNetPayPreferences("NetPayState", value);
    }

    /** NetPayStateの取得 */
    public String getNetPayState() {
        return getNetPayPreferences("NetPayState", "");
    }

    /** NetPayAddressの設定 */
    protected void setNetPayAddress(String value) {
        setNetPayPreferences("NetPayAddress", value);
    }

    /** NetPayAddressの取得 */
    public String getNetPayAddress() {
        return getNetPayPreferences("NetPayAddress", "");
    }

    /** NetPayBuildingの設定 */
    protected void setNetPayBuilding(String value) {
        setNetPayPreferences("NetPayBuilding", value);
    }

    /** NetPayBuildingの取得 */
    public String getNetPayBuilding() {
        return getNetPayPreferences("NetPayBuilding", "");
    }

    /** NetPayTakeNumの設定 */
    protected void setNetPayTakeNum(String value) {
        setNetPayPreferences("NetPayTakeNum", value);
    }

    /** NetPayTakeNumの取得 */
    public String getNetPayTakeNum() {
        return getNetPayPreferences("NetPayTakeNum", "");
    }

    /** NetPayCreditCompanyの設定 */
    protected void setNetPayCreditCompany(String value) {
        setNetPayPreferences("NetPayCreditCompany", value);
    }

    /** NetPayCreditCompanyの取得 */
    public String getNetPayCreditCompany() {
        return getNetPayPreferences("NetPayCreditCompany", "");
    }

    /** NetPayCreditNumの設定(暗号化して保持) */
    protected void setNetPayCreditNum(String value) {
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayCreditNum", encrypttext);
    }

    /** NetPayCreditNumの取得 */
    public String getNetPayCreditNum() {
        String encryptvalue = getNetPayPreferences("NetPayCreditNum", "");
        String returnvalue = "";
        try {
            // Unlike the other encrypted getters, decrypt is called even when nothing is stored.
            // Any exception leaves "" as the result.
            returnvalue = _Encryption.decrypt(encryptvalue);
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** NetPayCreditNameの設定 */
    protected void setNetPayCreditName(String value) {
        setNetPayPreferences("NetPayCreditName", value);
    }

    /** NetPayCreditNameの取得 */
    public String getNetPayCreditName() {
        return getNetPayPreferences("NetPayCreditName", "");
    }

    /** NetPayCreditExpireMonthの設定 */
    protected void setNetPayCreditExpireMonth(String value) {
        setNetPayPreferences("NetPayCreditExpireMonth", value);
    }

    /** NetPayCreditExpireMonthの取得 */
    public String getNetPayCreditExpireMonth() {
        return getNetPayPreferences("NetPayCreditExpireMonth", "");
    }

    /** NetPayCreditExpireYearの設定 */
    protected void setNetPayCreditExpireYear(String value) {
        setNetPayPreferences("NetPayCreditExpireYear", value);
    }

    /** NetPayCreditExpireYearの取得 */
    public String getNetPayCreditExpireYear() {
        return getNetPayPreferences("NetPayCreditExpireYear", "");
    }

    /** NetPayCreditSecurityの設定(暗号化して保持) */
    protected void setNetPayCreditSecurity(String value) {
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayCreditSecurity", encrypttext);
    }

    /** NetPayCreditSecurityの取得 */
    public String getNetPayCreditSecurity() {
        String encrypttext = getNetPayPreferences("NetPayCreditSecurity", "");
        String returnvalue = "";
        try {
            // Empty or undecryptable values give "", as with the password getters.
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** NetPayAuthMailInpの設定 */
    protected void setNetPayAuthMailInp(String value) {
        setNetPayPreferences("NetPayAuthMailInp", value);
    }

    /** NetPayAuthMailInpの取得 */
    protected String getNetPayAuthMailInp() {
        return getNetPayPreferences("NetPayAuthMailInp", "");
    }

    /** 再発行用アカウント名またはメールアドレス入力値の保持 */
    protected void setNetPayReissueAccountOrEmail(String value) {
        setNetPayPreferences("NetPayReissueAccountOrEmail", value);
    }

    /** 再発行用アカウント名またはメールアドレス入力値の取得 */
    public String getNetPayReissueAccountOrEmail() {
        return getNetPayPreferences("NetPayReissueAccountOrEmail", "");
    }

    /** 再発行用秘密の答え入力値の保持 */
    protected void setNetPayReissueSecretAnswer(String value) {
        setNetPayPreferences("NetPayReissueSecretAnswer", value);
    }

    /** 再発行用秘密の答え入力値の取得 */
    public String getNetPayReissueSecretAnswer() {
        return getNetPayPreferences("NetPayReissueSecretAnswer", "");
    }

    /** 再発行用利用者名を保持 */
    protected void setNetPayReissueUserName(String value) {
        setNetPayPreferences("NetPayReissueUserName", value);
    }

    /** 再発行用利用者名取得 */
    public String getNetPayReissueUserName() {
        return getNetPayPreferences("NetPayReissueUserName", "");
    }

    /** 再発行用メールアドレスを保持 */
    protected void setNetPayReissueEmail(String value) {
        setNetPayPreferences("NetPayReissueEmail", value);
    }

    /** 再発行用メールアドレスを取得 */
    protected String getNetPayReissueEmail() {
        return getNetPayPreferences("NetPayReissueEmail", "");
    }

    /** 再発行用電話番号を保持 */
    protected void setNetPayReissuePhoneNumber(String value) {
        setNetPayPreferences("NetPayReissuePhoneNumber", value);
    }

    /** 再発行用電話番号を取得 */
    protected String getNetPayReissuePhoneNumber() {
        return getNetPayPreferences("NetPayReissuePhoneNumber", "");
    }

    /** NetPayWithdrawReasonの設定 */
    protected void setNetPayWithdrawReason(String value) {
        setNetPayPreferences("NetPayWithdrawReason", value);
    }

    /** NetPayWithdrawReasonの取得 */
    public String getNetPayWithdrawReason() {
        return getNetPayPreferences("NetPayWithdrawReason", "");
    }

    /** 退会理由(その他)の設定 */
    protected void setNetPayWithdrawReasonOther(String value) {
        setNetPayPreferences("NetPayWithdrawReasonOther", value);
    }

    /** 退会理由(その他)の取得 */
    public String getNetPayWithdrawReasonOther() {
        return getNetPayPreferences("NetPayWithdrawReasonOther", "");
    }

    public int getStoredAppVersion() {
        final String KEY_NAME = "StoredAppVersion";
        // Passed as the fallback, so callers see 0 when no version has been read back.
        final int DEFAULT_VALUE = 0;

        // Reads through getPreferences, not getNetPayPreferences, so the key string must match
        // setStoredAppVersion exactly.
        int value = getPreferences(KEY_NAME, DEFAULT_VALUE);
        Logger.v(TAG, "getStoredAppVersion:" + value);
        return value;
    }

    public void setStoredAppVersion(int value) {
        final String KEY_NAME = "StoredAppVersion";

        Logger.v(TAG, "setStoredAppVersion:" + value);
        setPreferences(KEY_NAME, value);
    }
}
