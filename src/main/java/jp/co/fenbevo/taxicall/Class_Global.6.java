package jp.co.fenbevo.taxicall;
import android.content.SharedPreferences;

/**
 * Keeps pickup, get-off, map and flat-rate state in four separate SharedPreferences files. The
 * same key name in two files is two independent values. Every read and write is wrapped in
 * try/catch, so failures are logged and getters fall back to the default passed in.
 */
public class Class_Global {

    /**
     * These start as null. Until they are assigned, every accessor below hits a
     * NullPointerException inside its try block: getters return the caller's default, setters
     * store nothing, and an error is logged.
     */
    private SharedPreferences _PickupPreferences = null;
    private SharedPreferences _GetoffPreferences = null;
    private SharedPreferences _MapPreferences = null;
    private SharedPreferences _FlatRatePreferences = null;

    /**
     * When true, the clear methods and setMapMode write extra log lines. It changes no stored
     * value.
     */
    private boolean _IsTestMode = false;

    /**
     * Severity passed to showLog with each message.
     */
    public enum LogMode {
        debag,
        warning,
        error,
    };

    //* プリファレンスの取得・保存
    /*** 空港位置情報 ***/
    protected boolean getFlateRatePreferences(final String name, final boolean defualt) {
        boolean ret = defualt;
        try {
            // getBoolean throws ClassCastException when the key holds another type. The catch
            // turns that into the default value, so a type clash reads as "unset" rather than
            // failing.
            ret = _FlatRatePreferences.getBoolean(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getFlateRatePreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    protected void setFlatrateReserveDate(String value) {
        setFlateRatePreferences("FlatrateReserveDate", value);
    }

    protected String getFlatrateReserveDate() {
        return getFlateRatePreferences("FlatrateReserveDate", "");
    }

    protected void setFlatrateReserveTime(String value) {
        setFlateRatePreferences("FlatrateReserveTime", value);
    }

    protected String getFlatrateReserveTime() {
        return getFlateRatePreferences("FlatrateReserveTime", "");
    }

    protected void setAirportCode(String value) {
        setFlateRatePreferences("AirportCode", value);
    }

    protected String getAirportCode() {
        return getFlateRatePreferences("AirportCode", "");
    }

    protected void setAirportName(String value) {
        setFlateRatePreferences("AirportName", value);
    }

    protected String getAirportName() {
        return getFlateRatePreferences("AirportName", "");
    }

    protected void setFlatrateCourse(String value) {
        setFlateRatePreferences("FlatrateCourse", value);
    }

    protected String getFlatrateCourse() {
        return getFlateRatePreferences("FlatrateCourse", "");
    }

    protected void setAirportUrl(String value) {
        setFlateRatePreferences("AirportUrl", value);
    }

    protected String getAirportUrl() {
        return getFlateRatePreferences("AirportUrl", "");
    }

    protected void setFlatRateType(String value) {
        setFlateRatePreferences("FlatRateType", value);
    }

    protected String getFlatRateType() {
        return getFlateRatePreferences("FlatRateType", "");
    }

    protected void setFlatrateBuildingID(int value) {
        setFlateRatePreferences("FlatrateBuildingID", value);
    }

    protected int getFlatrateBuildingID() {
        // Reads 0 when the key is unset or the read fails.
        return getFlateRatePreferences("FlatrateBuildingID", 0);
    }

    protected void setFlatrateMeetingSpotID(int value) {
        setFlateRatePreferences("FlatrateMeetingSpotID", value);
    }

    protected int getFlatrateMeetingSpotID() {
        // Reads 0 when the key is unset or the read fails.
        return getFlateRatePreferences("FlatrateMeetingSpotID", 0);
    }

    protected void setIsFlightInput(boolean value) {
        setFlateRatePreferences("IsFlightInput", value);
    }

    protected boolean getIsFlightInput() {
        return getFlateRatePreferences("IsFlightInput", false);
    }

    protected void setIsHandicapped(boolean value) {
        setFlateRatePreferences("IsHandicapped", value);
    }

    protected boolean getIsHandicapped() {
        return getFlateRatePreferences("IsHandicapped", false);
    }

    protected void setFlightNumber(String value) {
        setFlateRatePreferences("FlightNumber", value);
    }

    protected String getFlightNumber() {
        return getFlateRatePreferences("FlightNumber", "");
    }

    protected void setArrivalDate(String value) {
        setFlateRatePreferences("ArrivalDate", value);
    }

    protected String getArrivalDate() {
        return getFlateRatePreferences("ArrivalDate", "");
    }

    protected void setArrivalTime(String value) {
        setFlateRatePreferences("ArrivalTime", value);
    }

    protected String getArrivalTime() {
        return getFlateRatePreferences("ArrivalTime", "");
    }

    /*** 空港名看板 ***/
    protected void setIsShowFlatRateNameBoard(boolean value) {
        setFlateRatePreferences("IsShowFlatRateNameBoard", value);
    }

    protected boolean getIsShowFlatRateNameBoard() {
        return getFlateRatePreferences("IsShowFlatRateNameBoard", false);
    }

    protected void setFlatRateNameBoard(String value) {
        setFlateRatePreferences("FlatRateNameBoard", value);
    }

    protected String getFlatRateNameBoard() {
        return getFlateRatePreferences("FlatRateNameBoard", "");
    }

    /**
     * マッププリファレンスのクリア
     */
    protected void clearMapPreferences() {
        if (_IsTestMode) {
            showLog(LogMode.debag, "clearMapPreferences");
        }

        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            // clear() empties the whole map file, including MapMode, MapModeOld, ZoomValue and the
            // flags. Afterwards every getter returns its default; for example, IsHighwayUse reads
            // true. commit() writes before it returns.
            editor.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: clearMapPreferences");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setMapPreferences(final String name, final String value) {
        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            editor.putString(name, value);
            // commit() writes synchronously on the calling thread. Its boolean result is not
            // checked, so only thrown exceptions reach the log.
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setMapPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setMapPreferences(final String name, final boolean value) {
        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setMapPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * Writes a single int key and commits it at once. Writing a different type under an existing
     * key replaces it, and a later getInt on that key then falls back to its default.
     */
    private void setMapPreferences(final String name, final int value) {
        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setMapPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * Returns the default on a missing key, a type clash or any other exception, logging the last
     * two.
     */
    protected String getMapPreferences(final String name, final String defualt) {
        String ret = defualt;
        try {
            ret = _MapPreferences.getString(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getMapPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    protected boolean getMapPreferences(final String name, final boolean defualt) {
        boolean ret = defualt;
        try {
            ret = _MapPreferences.getBoolean(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getMapPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    protected int getMapPreferences(final String name, final int defualt) {
        int ret = defualt;
        try {
            ret = _MapPreferences.getInt(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getMapPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    /*** マップモード ***/
    protected void setMapMode(String value) {
        if (_IsTestMode) {
            showLog(LogMode.warning, "setMapMode: " + value);
        }

        // Read the current mode before overwriting it, so MapModeOld keeps the previous value.
        // Swapping these two lines would make both keys equal. On the first call MapModeOld
        // becomes "", and setting the same mode twice makes both keys hold it.
        setMapPreferences("MapModeOld", getMapMode());
        setMapPreferences("MapMode", value);
    }

    protected String getMapMode() {
        return getMapPreferences("MapMode", "");
    }

    protected String getMapModeOld() {
        return getMapPreferences("MapModeOld", "");
    }

    /*** グーグルマップ ***/
    protected void setZoomValue(float value) {
        // Zero is written as "0" rather than Float.toString's "0.0". -0.0f also equals 0 and is
        // stored as "0". For example, 15.5f is stored as "15.5" and read back as 15.5.
        if (value != 0) {
            setMapPreferences("ZoomValue", Float.toString(value));
        } else {
            setMapPreferences("ZoomValue", "0");
        }

    }

    protected float getZoomValue() {
        String value = getMapPreferences("ZoomValue", "0");
        // The guarded read only protects the lookup itself. A non-numeric stored string makes
        // parseFloat throw NumberFormatException to the caller.
        return Float.parseFloat(value);
    }

    protected void setIsGpsProvider(boolean value) {
        // This flag is stored as the string "1" or "0", not as a boolean. It must be read with the
        // String getter, and any other stored string reads back as false.
        if (value) {
            setMapPreferences("IsGpsProvider", "1");
        } else {
            setMapPreferences("IsGpsProvider", "0");
        }
    }

    protected boolean getIsGpsProvider() {
        // Comparing "1" against the stored value, never null, because the default "0" is always
        // supplied.
        return getMapPreferences("IsGpsProvider", "0").equals("1");
    }

    protected void setNowLat(double value) {
        // SharedPreferences has no double type, and putFloat would lose precision.
        // String.valueOf(double) round-trips exactly through Double.parseDouble, so 35.681236 is
        // stored as "35.681236" and read back unchanged.
        String lat = String.valueOf(value);
        setMapPreferences("NowLat", lat);
    }

    public double getNowLat() {
        String value = getMapPreferences("NowLat", "0");
        // An unset key gives "0", which reads as 0.0. A non-numeric stored string throws
        // NumberFormatException here, outside any catch.
        return Double.parseDouble(value);
    }

    protected void setNowLng(double value) {
        String lng = String.valueOf(value);
        setMapPreferences("NowLng", lng);
    }

    public double getNowLng() {
        String value = getMapPreferences("NowLng", "0");
        return Double.parseDouble(value);
    }

    protected void setNowPrefecture(String value) {
        setMapPreferences("NowPrefecture", value);
    }

    protected String getNowPrefecture() {
        return getMapPreferences("NowPrefecture", "");
    }

    protected void setNowMunicipality(String value) {
        setMapPreferences("NowMunicipality", value);
    }

    protected String getNowMunicipality() {
        return getMapPreferences("NowMunicipality", "");
    }

    protected void setNowTown(String value) {
        setMapPreferences("NowTown", value);
    }

    protected String getNowTown() {
        return getMapPreferences("NowTown", "");
    }

    protected void setNowChoume(String value) {
        setMapPreferences("NowChoume", value);
    }

    protected String getNowChoume() {
        return getMapPreferences("NowChoume", "");
    }

    protected void setNowBanchi(String value) {
        setMapPreferences("NowBanchi", value);
    }

    protected String getNowBanchi() {
        return getMapPreferences("NowBanchi", "");
    }

    protected void setNowGou(String value) {
        setMapPreferences("NowGou", value);
    }

    protected String getNowGou() {
        return getMapPreferences("NowGou", "");
    }

    protected void setIsReorder(boolean value) {
        setMapPreferences("IsReorder", value);
    }

    protected boolean getIsReorder() {
        return getMapPreferences("IsReorder", false);
    }

    protected void setIsCacheReserved(boolean value) {
        setMapPreferences("IsCacheReserved", value);
    }

    protected boolean getIsCacheReserved() {
        return getMapPreferences("IsCacheReserved", false);
    }

    /*** イベント ***/
    protected void setIsAreaSupportFirstMessage(boolean value) {
        setMapPreferences("IsAreaSupportFirstMessage", value);
    }

    protected boolean getIsAreaSupportFirstMessage() {
        return getMapPreferences("IsAreaSupportFirstMessage", false);
    }

    protected void setIsHighwayUse(boolean value) {
        setMapPreferences("IsHighwayUse", value);
    }

    protected boolean getIsHighwayUse() {
        // Unlike the other map flags, this one reads true when unset, including right after
        // clearMapPreferences.
        return getMapPreferences("IsHighwayUse", true);
    }

    protected void setIsNightLate(boolean value) {
        setMapPreferences("IsNightLate", value);
    }

    public boolean getIsNightLate() {
        return getMapPreferences("IsNightLate", false);
    }

    protected void setIsFlatRate(boolean value) {
        setMapPreferences("IsFlatRate", value);
    }

    protected boolean getIsFlatRate() {
        return getMapPreferences("IsFlatRate", false);
    }

    protected void setIsAppExit(boolean value) {
        setMapPreferences("IsAppExit", value);
    }

    protected boolean getIsAppExit() {
        return getMapPreferences("IsAppExit", false);
    }

    protected void setIsOneTouchOrder(boolean value) {
        setMapPreferences("IsOneTouchOrder", value);
    }

    public boolean getIsOneTouchOrder() {
        return getMapPreferences("IsOneTouchOrder", false);
    }

    protected void setOneTouchOrderNo(String value) {
        setMapPreferences("OneTouchOrderNo", value);
    }

    protected String getOneTouchOrderNo() {
        // The default is "0", not "". Callers comparing against an empty string will not see the
        // unset case.
        return getMapPreferences("OneTouchOrderNo", "0");
    }

    protected void setIsReplyTaskCancel(boolean value) {
        setMapPreferences("IsReplyTaskCancel", value);
    }

    protected boolean getIsReplyTaskCancel() {
        return getMapPreferences("IsReplyTaskCancel", false);
    }

    /**
     * ピックアッププレファレンスのクリア
     */
    protected void clearPickupPreferences() {
        if (_IsTestMode) {
            showLog(LogMode.debag, "clearPickupPreferences");
        }

        try {
            SharedPreferences.Editor editor = _PickupPreferences.edit();
            // This clears only the pickup file; the map, get-off and flat-rate values are kept.
            editor.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: clearPickupPreferences");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * The pickup file only has String and int writers; storing a boolean here needs a new
     * overload.
     */
    private void setPickupPreferences(final String name, final String value) {
        try {

            SharedPreferences.Editor editor = _PickupPreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setPickupPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    private void setPickupPreferences(final String name, final int value) {
        try {
            SharedPreferences.Editor editor = _PickupPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setPickupPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    protected String getPickupPreferences(final String name, final String defualt) {
        String ret = defualt;
        try {
            ret = _PickupPreferences.getString(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getPickupPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    protected int getPickupPreferences(final String name, final int defualt) {
        int ret = defualt;
        try {
            ret = _PickupPreferences.getInt(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getPickupPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    /*** マップ情報 ***/
    protected void setPickupZoom(int value) {
        setPickupPreferences("PickupZoom", value);
    }

    /**
     * The value is stored as an int and widened to double on return. Any fraction is already lost
     * because the setter only accepts int.
     */
    protected double getPickupZoom() {
        return getPickupPreferences("PickupZoom", 0);
    }

    protected void setPickupCenterLat(double value) {
        String lat = String.valueOf(value);
        setPickupPreferences("PickupCenterLat", lat);
    }

    protected double getPickupCenterLat() {
        // Unset reads as 0.0. A non-numeric stored string throws NumberFormatException to the
        // caller.
        String value = getPickupPreferences("PickupCenterLat", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupCenterLng(double value) {
        String lng = String.valueOf(value);
        setPickupPreferences("PickupCenterLng", lng);
    }

    protected double getPickupCenterLng() {
        String value = getPickupPreferences("PickupCenterLng", "0");
        return Double.parseDouble(value);
    }

    /*** ピックアップ位置情報 ***/
    protected void setPickupLat(double value) {
        String lat = String.valueOf(value);
        setPickupPreferences("PickupLat", lat);
    }

    public double getPickupLat() {
        // Unset reads as 0.0, which is indistinguishable from a real coordinate of 0.
        String value = getPickupPreferences("PickupLat", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupLng(double value) {
        String lng = String.valueOf(value);
        setPickupPreferences("PickupLng", lng);
    }

    public double getPickupLng() {
        String value = getPickupPreferences("PickupLng", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupMeetingSpot(String value) {
        setPickupPreferences("PickupMeetingSpot", value);
    }

    protected String getPickupMeetingSpot() {
        return getPickupPreferences("PickupMeetingSpot", "");
    }

    /*** 建物 ***/
    protected void setPickupBuilding(String value) {
        setPickupPreferences("PickupBuilding", value);
    }

    protected String getPickupBuilding() {
        return getPickupPreferences("PickupBuilding", "");
    }

    /*** 近くの建物 ***/
    protected void setPickupNearbyLat(double value) {
        String lat = String.valueOf(value);
        setPickupPreferences("PickupNearbyLat", lat);
    }

    protected double getPickupNearbyLat() {
        String value = getPickupPreferences("PickupNearbyLat", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupNearbyLng(double value) {
        String lng = String.valueOf(value);
        setPickupPreferences("PickupNearbyLng", lng);
    }

    protected double getPickupNearbyLng() {
        String value = getPickupPreferences("PickupNearbyLng", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupVisit(String value) {
        setPickupPreferences("PickupVisit", value);
    }

    protected String getPickupVisit() {
        return getPickupPreferences("PickupVisit", "");
    }

    /*** 住所 ***/
    protected void setPickupCountryCode(String value) {
        setPickupPreferences("PickupCountryCode", value);
    }

    protected String getPickupCountryCode() {
        // Both an unset key and a stored "" come back as "JP", so an empty country code can never
        // be read back. A null passed to putString removes the key, so it also ends up as "JP".
        String countrycode = getPickupPreferences("PickupCountryCode", "");

        // 未設定の場合は日本
        if (countrycode.equals("")) {
            countrycode = "JP";
        }

        return countrycode;
    }

    protected void setPickupPrefecture(String value) {
        setPickupPreferences("PickupPrefecture", value);
    }

    public String getPickupPrefecture() {
        return getPickupPreferences("PickupPrefecture", "");
    }

    protected void setPickupMunicipality(String value) {
        setPickupPreferences("PickupMunicipality", value);
    }

    public String getPickupMunicipality() {
        return getPickupPreferences("PickupMunicipality", "");
    }

    protected void setPickupTown(String value) {
        setPickupPreferences("PickupTown", value);
    }

    public String getPickupTown() {
        return getPickupPreferences("PickupTown", "");
    }

    protected void setPickupChoume(String value) {
        setPickupPreferences("PickupChoume", value);
    }

    public String getPickupChoume() {
        return getPickupPreferences("PickupChoume", "");
    }

    protected void setPickupBanchi(String value) {
        setPickupPreferences("PickupBanchi", value);
    }

    public String getPickupBanchi() {
        return getPickupPreferences("PickupBanchi", "");
    }

    protected void setPickupGou(String value) {
        setPickupPreferences("PickupGou", value);
    }

    public String getPickupGou() {
        return getPickupPreferences("PickupGou", "");
    }

    /**
     * 降車プリファレンスのクリア
     */
    protected void clearGetoffPreferences() {
        if (_IsTestMode) {
            showLog(LogMode.debag, "clearGetoffPreferences");
        }

        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            // This clears only the get-off file; the pickup, map and flat-rate values are kept.
            editor.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: clearGetoffPreferences");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setGetoffPreferences(final String name, final String value) {
        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setGetoffPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setGetoffPreferences(final String name, final int value) {
        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setGetoffPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * A boolean writer exists for the get-off file, but none of the shown get-off keys use it.
     */
    private void setGetoffPreferences(final String name, final boolean value) {
        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setGetoffPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    protected String getGetoffPreferences(final String name, final String defualt) {
        String ret = defualt;
        try {
            ret = _GetoffPreferences.getString(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getGetoffPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }

        return ret;
    }

    protected int getGetoffPreferences(final String name, final int defualt) {
        int ret = defualt;
        try {
            ret = _GetoffPreferences.getInt(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getGetoffPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }

        return ret;
    }

    protected boolean getGetoffPreferences(final String name, final boolean defualt) {
        boolean ret = defualt;
        try {
            ret = _GetoffPreferences.getBoolean(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getGetoffPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }

        return ret;
    }

    /*** マップ情報 ***/
    protected void setGetoffZoom(int value) {
        setGetoffPreferences("GetoffZoom", value);
    }

    /**
     * The value is stored as an int and widened to double. An unset key reads as 0.0.
     */
    protected double getGetoffZoom() {
        return getGetoffPreferences("GetoffZoom", 0);
    }

    protected void setGetoffCenterLat(double value) {
        String lat = String.valueOf(value);
        setGetoffPreferences("GetoffCenterLat", lat);
    }

    protected double getGetoffCenterLat() {
        // Unset reads as 0.0. A non-numeric stored string throws NumberFormatException to the
        // caller.
        String value = getGetoffPreferences("GetoffCenterLat", "0");
        return Double.parseDouble(value);
    }

}
