package jp.co.fenbevo.taxicall;

import android.content.SharedPreferences;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Keeps app settings in three SharedPreferences stores. The store behind
 * setPreferences/getPreferences persists. The temporary store is wiped in one call by
 * clearTempPreferences. The flat-rate store has its own clear.
 */
public class Class_Global {
    /**
     * Temporary store. Every key written through setTempPreferences lives here and is lost on
     * clearTempPreferences.
     */
    private SharedPreferences _TempPreferences = null;
    /**
     * Encrypts values before they are written and decrypts them on read. Used for the pay code,
     * the Yahoo order ID, and the NetPay mail password and check code.
     */
    private Class_Encryption _Encryption = null;
    /**
     * When true, the clear operations also write a debug log line.
     */
    private boolean _IsTestMode = false;
    /**
     * Flat-rate store, written and read only through the FlateRate helpers below.
     */
    private SharedPreferences _FlatRatePreferences = null;

    //ログレベル
    public enum LogMode {
        /**
         * Level passed to showLog.
         */
        debag,
        warning,
        error
    }

    // 決済コード
    protected String getPayCode() {
        // Reads the encrypted PayCode entry from the temporary store. Any exception while reading
        // or decrypting returns "" instead of propagating.
        String ret = "";

        try {
            String encrypttext = getTempPreferences("PayCode", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }

    //Yahooオーダー番号
    protected void setYahooOrderID(String value) {
        // Stored encrypted in the temporary store, so clearTempPreferences removes it along with
        // the caches.
        String encrypttext = _Encryption.encrypt(value);
        setTempPreferences("YahooOrderID", encrypttext);
    }

    protected String getYahooOrderID() {
        // Returns "" when decryption throws.
        String ret = "";

        try {
            String encrypttext = getTempPreferences("YahooOrderID", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }

    // 情報
    public void setInformationDate(String value){
        setPreferences("InformationDate", value);
    }
    public String getInformationDate(){
        return getPreferences("InformationDate", "");
    }

    public void setIsShowInformation(boolean value){
        setPreferences("IsShowInformation", value);
    }
    protected boolean getIsShowInformation(){
        return getPreferences("IsShowInformation", false);
    }

    //NetPay SMS認証スキップ
    protected void setNetPaySMSAuthSkip(boolean value){
        setPreferences("NetPaySMSAuthSkip", value);
    }
    protected boolean getNetPaySMSAuthSkip(){
        return getPreferences("NetPaySMSAuthSkip", false);
    }



    // Evernote
    protected void setIsEvernoteAuth(boolean value) {
        setPreferences("IsEvernoteAuth", value);
    }
    public boolean getIsEvernoteAuth() {
        return getPreferences("IsEvernoteAuth", false);
    }

    protected void setEvernoteAuthToken(String value) {
        setPreferences("EvernoteAuthToken", value);
    }
    protected String getEvernoteAuthToken() {
        return getPreferences("EvernoteAuthToken", "");
    }
    protected void setEvernoteAuthAccount(String value) {
        setPreferences("EvernoteAuthAccount", value);
    }
    protected String getEvernoteAuthAccount() {
        return getPreferences("EvernoteAuthAccount", "");
    }

    //V2
    protected void setIsFirstV2(boolean value){
        setPreferences("IsFirstV2", value);
    }
    protected boolean getIsFirstV2(){
        // Default true: an install that never wrote this key counts as a first V2 start.
        return getPreferences("IsFirstV2", true);
    }

    //優先タクシー案内
    protected void setIsHidePriorityInfo(boolean value){
        setPreferences("IsHidePriorityInfo", value);
    }
    protected boolean getIsHidePriorityInfo(){
        return getPreferences("IsHidePriorityInfo", false);
    }

    //GCM
    protected void setGCMBlockTime(int sec) {
        // Stores the time sec seconds from now as text. getIsGCMBlock splits it as
        // "yyyy-MM-ddTHH:mm:ss" plus a zone offset, so the format written here and the parsing
        // there must match.
        String datetime = Class_Utility.getStrNowDateAddSec(sec);
        setPreferences("GCMBlockTime", datetime);
    }

    /**
     * True only while the stored block time is still in the future. An unset key falls back to a
     * time in 2000, so it never blocks. Any parse failure is logged and also returns false,
     * meaning not blocked.
     */
    protected boolean getIsGCMBlock() {
        boolean ret = false;

        try {
            // Default in the same shape that setGCMBlockTime writes.
            String date = "2000-01-01T00:00:00+0900";
            date = getPreferences("GCMBlockTime", date);
            String[] tmpdate = date.split("T");
            String[] tmpdate_date = tmpdate[0].split("-");
            String[] tmpdate_time = tmpdate[1].split(":");
            // The seconds field still carries the offset, e.g. "00+0900", so only its first two
            // characters are kept. The offset is dropped, and the time is then parsed in the
            // device's default time zone.
            String tmp = tmpdate_time[2].substring(2, tmpdate_time[2].length());
            tmpdate_time[2] = tmpdate_time[2].substring(0, 2);

            // Rebuilds the text for the pattern below, e.g. "2000-01-01T00:00:00+0900" becomes
            // "2000/01/01 00:00:00".
            String value = "yyyy/MM/dd HH:mm:ss";
            value = value.replace("yyyy", tmpdate_date[0]);
            value = value.replace("MM", tmpdate_date[1]);
            value = value.replace("dd", tmpdate_date[2]);
            value = value.replace("HH", tmpdate_time[0]);
            value = value.replace("mm", tmpdate_time[1]);
            value = value.replace("ss", tmpdate_time[2]);

            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date diffTime = simpleDateFormat.parse(value);
            long currentTimeLong = currentTime.getTime();
            long diffTimeLong = diffTime.getTime();

            if (currentTimeLong < diffTimeLong) {
                ret = true;
            }
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getIsGCMBlock");
            showLog(LogMode.error, e.getMessage());
        }

        return ret;
    }

    //クレジット決済
    protected void setNetPayAuthMailMemberName(String value) {
        // Name and email are stored as given in the persistent store. Password and check code are
        // stored encrypted.
        setPreferences("NetPayAuthMailMemberName", value);
    }
    public String getNetPayAuthMailMemberName() {
        return getPreferences("NetPayAuthMailMemberName", "");
    }
    protected void setNetPayAuthMailEmail(String value) {
        setPreferences("NetPayAuthMailEmail", value);
    }
    protected String getNetPayAuthMailEmail() {
        return getPreferences("NetPayAuthMailEmail", "");
    }
    protected void setNetPayAuthMailPassword(String value) {
        // Encrypted and kept in the persistent store, so it survives clearTempPreferences.
        String encrypttext = _Encryption.encrypt(value);
        setPreferences("NetPayAuthMailPassword", encrypttext);
    }
    public String getNetPayAuthMailPassword() {
        // Returns "" when the stored value cannot be read or decrypted.
        String ret = "";

        try {
            String encrypttext = getPreferences("NetPayAuthMailPassword", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }
    protected void setNetPayAuthMailCheckCode(String value) {
        // Encrypted and kept in the persistent store, like the password.
        String encrypttext = _Encryption.encrypt(value);
        setPreferences("NetPayAuthMailCheckCode", encrypttext);
    }
    public String getNetPayAuthMailCheckCode() {
        String ret = "";

        try {
            String encrypttext = getPreferences("NetPayAuthMailCheckCode", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }
    protected void setNetPayAuthMailCheckExpire(String value) {
        setPreferences("NetPayAuthMailCheckExpire", value);
    }
    protected String getNetPayAuthMailCheckExpire() {
        return getPreferences("NetPayAuthMailCheckExpire", "");
    }

    //DB
    protected void setFixDBVersion(int value) {
        setPreferences("FixDBVersion", value);
    }
    protected int getFixDBVersion() {
        // 0 when no version has been stored.
        return getPreferences("FixDBVersion", 0);
    }

    //予約VipType読み出し
    protected void setIsReadBookingVip(boolean value){
        setPreferences("IsReadBookingVip", value);
    }
    protected boolean getIsReadBookingVip(){
        return getPreferences("IsReadBookingVip", false);
    }

    //テンポラリ
    protected void clearTempPreferences() {
        if (_IsTestMode){
            showLog(LogMode.debag, "clearTempPreferences");
        }
        try {
            // commit writes synchronously. Every key in the temporary store goes, including
            // PayCode, YahooOrderID and all Cache and Simulate values. Persistent and flat-rate
            // keys are untouched.
            SharedPreferences.Editor editor = _TempPreferences.edit();
            editor.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setTempPreferences(String name, String value) {
        try {
            // Each put is committed on its own, synchronously. An exception is only logged, so
            // callers cannot tell that a write failed.
            SharedPreferences.Editor editor = _TempPreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setTempPreferences(String name, int value) {
        try {
            // Same write rules as the String overload.
            SharedPreferences.Editor editor = _TempPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setTempPreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor editor = _TempPreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    protected String getTempPreferences(String name, String defualt) {
        try {
            // Returns the given default when the read throws, e.g. when the key holds a value of
            // another type.
            defualt = _TempPreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getTempPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }
    protected int getTempPreferences(String name, int defualt) {
        try {
            defualt = _TempPreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getTempPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }
    protected boolean getTempPreferences(String name, boolean defualt) {
        try {
            defualt = _TempPreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getTempPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected void setFromActivity(String value) {
        setTempPreferences("FromActivity", value);
    }
    protected String getFromActivity() {
        return getTempPreferences("FromActivity", "");
    }

    protected void setToActivity(String value) {
        setTempPreferences("ToActivity", value);
    }
    protected String getToActivity() {
        return getTempPreferences("ToActivity", "");
    }

    protected void setCacheName(String value) {
        setTempPreferences("CacheName", value);
    }
    protected String getCacheName() {
        return getTempPreferences("CacheName", "");
    }

    protected void setCacheTelephone(String value) {
        setTempPreferences("CacheTelephone", value);
    }
    protected String getCacheTelephone() {
        return getTempPreferences("CacheTelephone", "");
    }

    protected void setCacheCarType(String value) {
        setTempPreferences("CacheCarType", value);
    }
    protected String getCacheCarType() {
        // Default is the string "0", not "" as for most other text keys.
        return getTempPreferences("CacheCarType", "0");
    }

    protected void setCacheVipType(String value) {
        setTempPreferences("CacheVipType", value);
    }
    protected String getCacheVipType() {
        return getTempPreferences("CacheVipType", "");
    }

    protected void setCacheVipFee(int value) {
        // Stored as int; read back with 0 when unset or cleared.
        setTempPreferences("CacheVipFee", value);
    }
    protected int getCacheVipFee() {
        return getTempPreferences("CacheVipFee", 0);
    }

    protected void setCacheCarTypeName(String value) {
        setTempPreferences("CacheCarTypeName", value);
    }
    protected String getCacheCarTypeName() {
        return getTempPreferences("CacheCarTypeName", "");
    }

    protected void setCacheCarTypeEn(String value) {
        setTempPreferences("CacheCarTypeEn", value);
    }
    protected String getCacheCarTypeEn() {
        // Default is the string "0", as for CacheCarType.
        return getTempPreferences("CacheCarTypeEn", "0");
    }

    protected void setCacheCars(int value) {
        setTempPreferences("CacheCars", value);
    }
    protected int getCacheCars() {
        return getTempPreferences("CacheCars", 0);
    }

    protected void setCacheVisit(String value) {
        setTempPreferences("CacheVisit", value);
    }
    protected String getCacheVisit() {
        return getTempPreferences("CacheVisit", "");
    }

    protected void setCacheInstructions(String value) {
        setTempPreferences("CacheInstructions", value);
    }
    protected String getCacheInstructions() {
        return getTempPreferences("CacheInstructions", "");
    }

    protected void setCacheWaitMinutes(int value) {
        setTempPreferences("CacheWaitMinutes", value);
    }
    protected int getCacheWaitMinutes() {
        return getTempPreferences("CacheWaitMinutes", 0);
    }

    protected void setCacheReplyWaitMinutes(int value) {
        setTempPreferences("CacheReplyWaitMinutes", value);
    }
    protected int getCacheReplyWaitMinutes() {
        return getTempPreferences("CacheReplyWaitMinutes", 0);
    }

    protected void setCacheReorder(int value) {
        setTempPreferences("CacheReorder", value);
    }
    public int getCacheReorder() {
        return getTempPreferences("CacheReorder", 0);
    }

    protected void setIsCacheAgreement(boolean value) {
        setTempPreferences("IsCacheAgreement", value);
    }
    protected boolean getIsCacheAgreement() {
        return getTempPreferences("IsCacheAgreement", false);
    }

    protected void setCacheMustArrivalDate(String value) {
        setTempPreferences("CacheMustArrivalDate", value);
    }
    protected String getCacheMustArrivalDate() {
        return getTempPreferences("CacheMustArrivalDate", "");
    }

    protected void setCacheMustArrivalTime(String value) {
        setTempPreferences("CacheMustArrivalTime", value);
    }
    protected String getCacheMustArrivalTime() {
        return getTempPreferences("CacheMustArrivalTime", "");
    }

    protected void setIsCacheMustArrivalTime(boolean value) {
        setTempPreferences("IsCacheMustArrivalTime", value);
    }
    protected boolean getIsCacheMustArrivalTime() {
        return getTempPreferences("IsCacheMustArrivalTime", false);
    }

    protected void setCacheCompanyID(int value) {
        setTempPreferences("CacheCompanyID", value);
    }
    protected int getCacheCompanyID() {
        return getTempPreferences("CacheCompanyID", 0);
    }

    protected void setCachePickupNearbyLat(double value) {
        // SharedPreferences has no double type, so coordinates are stored as text. String.valueOf
        // output parses back to the same double.
        String lat = String.valueOf(value);
        setTempPreferences("CachePickupNearbyLat", lat);
    }
    protected double getCachePickupNearbyLat() {
        String value = getTempPreferences("CachePickupNearbyLat", "0");

        // An unset key gives "0", i.e. 0.0. A stored non-numeric string makes parseDouble throw
        // NumberFormatException to the caller, since nothing here catches it.
        return Double.parseDouble(value);
    }

    protected void setCachePickupNearbyLng(double value) {
        String lng = String.valueOf(value);
        setTempPreferences("CachePickupNearbyLng", lng);
    }
    protected double getCachePickupNearbyLng() {
        // Same text round trip and defaults as the latitude getter.
        String value = getTempPreferences("CachePickupNearbyLng", "0");

        return Double.parseDouble(value);
    }

    protected void setCacheGetoffNearbyLat(double value) {
        String lat = String.valueOf(value);
        setTempPreferences("CacheGetoffNearbyLat", lat);
    }
    protected double getCacheGetoffNearbyLat() {
        String value = getTempPreferences("CacheGetoffNearbyLat", "0");

        return Double.parseDouble(value);
    }

    protected void setCacheGetoffNearbyLng(double value) {
        String lng = String.valueOf(value);
        setTempPreferences("CacheGetoffNearbyLng", lng);
    }
    protected double getCacheGetoffNearbyLng() {
        String value = getTempPreferences("CacheGetoffNearbyLng", "0");

        return Double.parseDouble(value);
    }

    protected void setCacheRating(int value) {
        setTempPreferences("CacheRating", value);
    }
    protected int getCacheRating() {
        return getTempPreferences("CacheRating", 0);
    }

    protected void setCacheComment(String value) {
        setTempPreferences("CacheComment", value);
    }
    protected String getCacheComment() {
        return getTempPreferences("CacheComment", "");
    }

    protected void setCacheOrderID(String value) {
        setTempPreferences("CacheOrderID", value);
    }
    protected String getCacheOrderID() {
        return getTempPreferences("CacheOrderID", "");
    }

    protected void setCacheOrderDate(String value) {
        setTempPreferences("CacheOrderDate", value);
    }
    protected String getCacheOrderDate() {
        return getTempPreferences("CacheOrderDate", "");
    }

    protected void setIsNotification(boolean value) {
        // Kept in the temporary store, so it reads false again after clearTempPreferences.
        setTempPreferences("IsNotification", value);
    }
    protected boolean getIsNotification() {
        return getTempPreferences("IsNotification", false);
    }

    public void setSimulateUnitFare(int value) {
        // Fare simulation values live in the temporary store and read 0 after
        // clearTempPreferences.
        setTempPreferences("SimulateUnitFare", value);
    }
    public int getSimulateUnitFare() {
        return getTempPreferences("SimulateUnitFare", 0);
    }

    public void setSimulateUponEntryFare(int value) {
        setTempPreferences("SimulateUponEntryFare", value);
    }
    public int getSimulateUponEntryFare() {
        return getTempPreferences("SimulateUponEntryFare", 0);
    }

    public void setSimulateUnitMeter(int value) {
        setTempPreferences("SimulateUnitMeter", value);
    }
    public int getSimulateUnitMeter() {
        return getTempPreferences("SimulateUnitMeter", 0);
    }

    public void setSimulateUnitMeter2(int value) {
        setTempPreferences("SimulateUnitMeter2", value);
    }
    public int getSimulateUnitMeter2() {
        return getTempPreferences("SimulateUnitMeter2", 0);
    }

    public void setSimulateUponEntryMeter(int value) {
        setTempPreferences("SimulateUponEntryMeter", value);
    }
    public int getSimulateUponEntryMeter() {
        return getTempPreferences("SimulateUponEntryMeter", 0);
    }

    public void setSimulateUponEntryMeter2(int value) {
        setTempPreferences("SimulateUponEntryMeter2", value);
    }
    public int getSimulateUponEntryMeter2() {
        return getTempPreferences("SimulateUponEntryMeter2", 0);
    }

    protected void setIsCacheShowNetPay(boolean value) {
        setTempPreferences("IsCacheShowNetPay", value);
    }
    protected boolean getIsCacheShowNetPay() {
        return getTempPreferences("IsCacheShowNetPay", false);
    }

    protected void setIsCacheNetPay(boolean value) {
        setTempPreferences("IsCacheNetPay", value);
    }
    protected boolean getIsCacheNetPay() {
        return getTempPreferences("IsCacheNetPay", false);
    }

    protected void setCacheNetPayType(String value) {
        // Temporary store; reads "" after clearTempPreferences.
        setTempPreferences("CacheNetPayType", value);
    }
    protected String getCacheNetPayType() {
        return getTempPreferences("CacheNetPayType", "");
    }

    protected void setCacheSecCode(String value) {
        setTempPreferences("CacheSecCode", value);
    }
    protected String getCacheSecCode() {
        return getTempPreferences("CacheSecCode", "");
    }

    protected void setCacheCreditExpirationID(String value) {
        setTempPreferences("CacheCreditExpirationID", value);
    }
    protected String getCacheCreditExpirationID() {
        return getTempPreferences("CacheCreditExpirationID", "");
    }

    protected void setCacheBeaconCouponID(String value){
        setTempPreferences("CacheBeaconCouponID", value);
    }
    protected String getCacheBeaconCouponID() {
        return getTempPreferences("CacheBeaconCouponID", "");
    }


    //タクシー定額
    protected void clearFlateRatePreferences() {
        if (_IsTestMode){
            showLog(LogMode.debag, "clearFlateRatePreferences");
        }
        try {
            // Clears only the flat-rate store. The temporary and persistent stores are untouched.
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearFlateRatePreferences");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setFlateRatePreferences(String name, String value) {
        try {
            // Same write rules as setTempPreferences: synchronous commit, and failures are only
            // logged.
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFlateRatePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setFlateRatePreferences(String name, int value) {
        try {
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFlateRatePreferences(Int)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setFlateRatePreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFlateRatePreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    protected String getFlateRatePreferences(String name, String defualt) {
        try {
            // Returns the given default when the read throws, e.g. on a type mismatch for the key.
            defualt = _FlatRatePreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFlateRatePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }
    protected int getFlateRatePreferences(String name, int defualt) {
        try {
            // Same fallback to the given default as the String overload.
            defualt = _FlatRatePreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFlateRatePreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

}
