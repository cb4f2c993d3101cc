package jp.co.fenbevo.taxicall;
import android.content.SharedPreferences;

/**
 * Keeps app settings in three SharedPreferences files (credit, favorite, one-touch) and a set of
 * getoff values, each as a typed get/set pair over a fixed key. Card fields go through _Encryption
 * and the rest are stored as plain text. Read and write failures in the preference helpers are
 * logged and swallowed, not thrown.
 */
public class Class_Global {

    private SharedPreferences _CreditPreferences = null;
    private SharedPreferences _FavoritePreferences = null;
    private SharedPreferences _OneTouchPreferences = null;

    private Class_Encryption _Encryption = null;

    /**
     * This flag only gates the debug log lines in the clear methods. Error logging happens
     * regardless of it.
     */
    private boolean _IsTestMode = false;


    /**
     * Severity passed to showLog.
     */
    public enum LogMode {
        debag,
        warning,
        error
    }

    // GetoffCenterLng
    protected void setGetoffCenterLng(double value) {
        // String.valueOf keeps full double precision, so the getter parses back the same value.
        String lng = String.valueOf(value);
        setGetoffPreferences("GetoffCenterLng", lng);
    }
    protected double getGetoffCenterLng() {
        String value = getGetoffPreferences("GetoffCenterLng", "0");
        // A stored string that does not parse makes Double.parseDouble throw
        // NumberFormatException. It is not caught here and reaches the caller.
        return Double.parseDouble(value);
    }

    // GetoffLat
    protected void setGetoffLat(double value) {
        String lat = String.valueOf(value);
        setGetoffPreferences("GetoffLat", lat);
    }
    protected double getGetoffLat() {
        String value = getGetoffPreferences("GetoffLat", "0");
        return Double.parseDouble(value);
    }

    // GetoffLng
    protected void setGetoffLng(double value) {
        String lng = String.valueOf(value);
        setGetoffPreferences("GetoffLng", lng);
    }
    protected double getGetoffLng() {
        String value = getGetoffPreferences("GetoffLng", "0");
        return Double.parseDouble(value);
    }

    // GetoffMeetingSpot
    protected void setGetoffMeetingSpot(String value) {
        setGetoffPreferences("GetoffMeetingSpot", value);
    }
    protected String getGetoffMeetingSpot() {
        return getGetoffPreferences("GetoffMeetingSpot", "");
    }

    // GetoffBuilding
    protected void setGetoffBuilding(String value) {
        setGetoffPreferences("GetoffBuilding", value);
    }
    protected String getGetoffBuilding() {
        return getGetoffPreferences("GetoffBuilding", "");
    }

    // GetoffNearbyLat
    protected void setGetoffNearbyLat(double value) {
        String lat = String.valueOf(value);
        setGetoffPreferences("GetoffNearbyLat", lat);
    }
    protected double getGetoffNearbyLat() {
        String value = getGetoffPreferences("GetoffNearbyLat", "0");
        return Double.parseDouble(value);
    }

    // GetoffNearbyLng
    protected void setGetoffNearbyLng(double value) {
        String lng = String.valueOf(value);
        setGetoffPreferences("GetoffNearbyLng", lng);
    }
    protected double getGetoffNearbyLng() {
        String value = getGetoffPreferences("GetoffNearbyLng", "0");
        return Double.parseDouble(value);
    }

    // GetoffCountryCode
    protected void setGetoffCountryCode(String value) {
        setGetoffPreferences("GetoffCountryCode", value);
    }
    protected String getGetoffCountryCode() {
        String countrycode = getGetoffPreferences("GetoffCountryCode", "");
        // Treats an unset or empty country code as "JP", so this getter never returns "".
        if(countrycode.equals(""))
            countrycode = "JP";
        return countrycode;
    }

    // GetoffPrefecture
    protected void setGetoffPrefecture(String value) {
        setGetoffPreferences("GetoffPrefecture", value);
    }
    protected String getGetoffPrefecture() {
        return getGetoffPreferences("GetoffPrefecture", "");
    }

    // GetoffMunicipality
    protected void setGetoffMunicipality(String value) {
        setGetoffPreferences("GetoffMunicipality", value);
    }
    protected String getGetoffMunicipality() {
        return getGetoffPreferences("GetoffMunicipality", "");
    }

    // GetoffTown
    protected void setGetoffTown(String value) {
        setGetoffPreferences("GetoffTown", value);
    }
    protected String getGetoffTown() {
        return getGetoffPreferences("GetoffTown", "");
    }

    // GetoffChoume
    protected void setGetoffChoume(String value) {
        setGetoffPreferences("GetoffChoume", value);
    }
    protected String getGetoffChoume() {
        return getGetoffPreferences("GetoffChoume", "");
    }

    // GetoffBanchi
    protected void setGetoffBanchi(String value) {
        setGetoffPreferences("GetoffBanchi", value);
    }
    protected String getGetoffBanchi() {
        return getGetoffPreferences("GetoffBanchi", "");
    }

    // GetoffGou
    protected void setGetoffGou(String value) {
        setGetoffPreferences("GetoffGou", value);
    }
    protected String getGetoffGou() {
        return getGetoffPreferences("GetoffGou", "");
    }


    /***** CreditPreferences *****/
    protected void clearCreditPreferences() {
        // The debug log is written only in test mode. Failures in the try below are always logged
        // as errors.
        if(_IsTestMode)
            showLog(LogMode.debag, "clearCreditPreferences");

        try {
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            // Removes every key in the credit file, so all card slots are cleared, not only one.
            edit.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearCreditPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCreditPreferences(String name, String value) {
        try {
            // If _CreditPreferences is null, edit() throws NullPointerException, which is only
            // logged. The value is then dropped without the caller knowing.
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            edit.putString(name, value);
            // commit writes synchronously and returns a boolean that is ignored here, so a failed
            // disk write is not reported.
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setCreditPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Writes with putInt. Reading the same key through the String getter makes getString throw
     * ClassCastException, which ends in the caller's default.
     */
    private void setCreditPreferences(String name, int value) {
        try {
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setCreditPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCreditPreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setCreditPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Returns the stored value, or defualt when the key is absent or the read throws. That covers
     * a null preferences field and a key stored under another type. The parameter is reused as the
     * result, so on failure the caller's own default comes back unchanged.
     */
    protected String getCreditPreferences(String name, String defualt) {
        try {
            defualt = _CreditPreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getCreditPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected int getCreditPreferences(String name, int defualt) {
        try {
            defualt = _CreditPreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getCreditPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected boolean getCreditPreferences(String name, boolean defualt) {
        try {
            defualt = _CreditPreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getCreditPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
        return defualt;
    }


    // CardNumber
    protected void setCardNumber(int cardnum, String value) {
        // Encryption runs before the try in setCreditPreferences, so an exception from encrypt
        // reaches the caller and nothing is written.
        String encrypttext = _Encryption.encrypt(value);
        // The key is built from the card slot, so cardnum 2 gives "Card2Number". The other card
        // fields follow the same pattern with their own suffix, such as "Card2VCC".
        setCreditPreferences("Card" + String.valueOf(cardnum) + "Number", encrypttext);
    }
    protected String getCardNumber(int cardnum) {
        String s = "";
        try {
            // A missing key hands "" to decrypt. Any exception from reading or decrypting leaves s
            // as "", so callers cannot tell an absent card from a failed decrypt.
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "Number", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardVCC
    protected void setCardVCC(int cardnum, String value) {
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "VCC", encrypttext);
    }
    protected String getCardVCC(int cardnum) {
        String s = "";
        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "VCC", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardID
    protected void setCardID(int cardnum, String value) {
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "ID", encrypttext);
    }
    protected String getCardID(int cardnum) {
        String s = "";

        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "ID", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardName
    protected void setCardName(int cardnum, String value) {
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "Name", encrypttext);
    }
    protected String getCardName(int cardnum) {
        String s = "";

        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "Name", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardTimeLimit
    protected void setCardTimeLimit(int cardnum, String value) {
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "TimeLimit", encrypttext);
    }
    protected String getCardTimeLimit(int cardnum) {
        String s = "";
        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "TimeLimit", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }
    protected String getCardTimeLimitMonth(int cardnum) {
        String s = "";
        try {
            String timelimit = getCardTimeLimit(cardnum);
            // Takes the last two characters as the month, so a stored "2612" gives "12". A value
            // shorter than two characters throws, and that is swallowed to return "".
            s = timelimit.substring(timelimit.length() - 2, timelimit.length());
        } catch (Exception e) {
        }
        return s;
    }
    protected String getCardTimeLimitYear(int cardnum) {
        String s = "";
        try {
            // Takes the first two characters as the year, so "2612" gives "26". Together with the
            // month getter, this reads the limit as year first, then month.
            s = getCardTimeLimit(cardnum).substring(0, 2);
        } catch (Exception e) {
        }
        return s;
    }


    /***** FavoritePreferences *****/
    protected void clearFavoritePreferences() {
        if(_IsTestMode)
            showLog(LogMode.debag, "clearFavoritePreferences");

        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            // Removes every favorite key. Afterwards IsReturnFavorite reads false and the
            // coordinates read 0.0.
            edit.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearFavoritePreferences");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setFavoritePreferences(String name, String value) {
        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            edit.putString(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFavoritePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setFavoritePreferences(String name, int value) {
        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFavoritePreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setFavoritePreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFavoritePreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    protected String getFavoritePreferences(String name, String defualt) {
        try {
            defualt = _FavoritePreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFavoritePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected int getFavoritePreferences(String name, int defualt) {
        try {
            defualt = _FavoritePreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFavoritePreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected boolean getFavoritePreferences(String name, boolean defualt) {
        try {
            defualt = _FavoritePreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFavoritePreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }


    // IsReturnFavorite
    protected void setIsReturnFavorite(boolean value) {
        setFavoritePreferences("IsReturnFavorite", value);
    }
    protected boolean getIsReturnFavorite() {
        // Returns false when the flag was never set or after clearFavoritePreferences.
        return getFavoritePreferences("IsReturnFavorite", false);
    }

    // FavoriteLat
    protected void setFavoriteLat(double value) {
        String lat = String.valueOf(value);
        setFavoritePreferences("FavoriteLat", lat);
    }
    protected double getFavoriteLat() {
        String value = getFavoritePreferences("FavoriteLat", "0");
        // Coordinates are stored as decimal strings. A missing key yields "0", which parses to
        // 0.0, so an unset position reads the same as a stored 0.0. A stored string that does not
        // parse throws NumberFormatException to the caller.
        return Double.parseDouble(value);
    }

    // FavoriteLng
    protected void setFavoriteLng(double value) {
        String lng = String.valueOf(value);
        setFavoritePreferences("FavoriteLng", lng);
    }
    protected double getFavoriteLng() {
        String value = getFavoritePreferences("FavoriteLng", "0");
        return Double.parseDouble(value);
    }

    // FavoritePrefecture
    protected void setFavoritePrefecture(String value) {
        setFavoritePreferences("FavoritePrefecture", value);
    }
    protected String getFavoritePrefecture() {
        return getFavoritePreferences("FavoritePrefecture", "");
    }

    // FavoriteMunicipality
    protected void setFavoriteMunicipality(String value) {
        setFavoritePreferences("FavoriteMunicipality", value);
    }
    protected String getFavoriteMunicipality() {
        return getFavoritePreferences("FavoriteMunicipality", "");
    }

    // FavoriteTown
    protected void setFavoriteTown(String value) {
        setFavoritePreferences("FavoriteTown", value);
    }
    protected String getFavoriteTown() {
        return getFavoritePreferences("FavoriteTown", "");
    }

    // FavoriteChoume
    protected void setFavoriteChoume(String value) {
        setFavoritePreferences("FavoriteChoume", value);
    }
    protected String getFavoriteChoume() {
        return getFavoritePreferences("FavoriteChoume", "");
    }

    // FavoriteBanchi
    protected void setFavoriteBanchi(String value) {
        setFavoritePreferences("FavoriteBanchi", value);
    }
    protected String getFavoriteBanchi() {
        return getFavoritePreferences("FavoriteBanchi", "");
    }

    // FavoriteGou
    protected void setFavoriteGou(String value) {
        setFavoritePreferences("FavoriteGou", value);
    }
    protected String getFavoriteGou() {
        return getFavoritePreferences("FavoriteGou", "");
    }

    // FavoriteMeetingSpot
    protected void setFavoriteMeetingSpot(String value) {
        setFavoritePreferences("FavoriteMeetingSpot", value);
    }
    protected String getFavoriteMeetingSpot() {
        return getFavoritePreferences("FavoriteMeetingSpot", "");
    }

    // FavoriteBuilding
    protected void setFavoriteBuilding(String value) {
        setFavoritePreferences("FavoriteBuilding", value);
    }
    protected String getFavoriteBuilding() {
        return getFavoritePreferences("FavoriteBuilding", "");
    }

    // FavoriteVisit
    protected void setFavoriteVisit(String value) {
        setFavoritePreferences("FavoriteVisit", value);
    }
    protected String getFavoriteVisit() {
        return getFavoritePreferences("FavoriteVisit", "");
    }


    /***** OneTouchPreferences *****/
    protected void clearOneTouchPreferences() {
        if(_IsTestMode)
            showLog(LogMode.debag, "clearOneTouchPreferences");

        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            // Removes every one-touch key. Afterwards the label reads "" and the company ID reads
            // 0.
            edit.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearOneTouchPreferences");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setOneTouchPreferences(String name, String value) {
        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            edit.putString(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setOneTouchPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setOneTouchPreferences(String name, int value) {
        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setOneTouchPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setOneTouchPreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setOneTouchPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    protected String getOneTouchPreferences(String name, String defualt) {
        try {
            defualt = _OneTouchPreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getOneTouchPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected int getOneTouchPreferences(String name, int defualt) {
        try {
            defualt = _OneTouchPreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getOneTouchPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected boolean getOneTouchPreferences(String name, boolean defualt) {
        try {
            defualt = _OneTouchPreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getOneTouchPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    // OneTouchLabel
    protected void setOneTouchLabel(String value) {
        setOneTouchPreferences("OneTouchLabel", value);
    }
    protected String getOneTouchLabel() {
        return getOneTouchPreferences("OneTouchLabel", "");
    }

    // OneTouchCompanyID
    protected void setOneTouchCompanyID(int value) {
        setOneTouchPreferences("OneTouchCompanyID", value);
    }
    protected int getOneTouchCompanyID() {
        // Returns 0 when nothing has been stored, so callers cannot tell an unset ID from a stored
        // 0.
        return getOneTouchPreferences("OneTouchCompanyID", 0);
    }

    // OneTouchPickupLat
    protected void setOneTouchPickupLat(double value) {
        String lat = String.valueOf(value);
        setOneTouchPreferences("OneTouchPickupLat", lat);
    }
    protected double getOneTouchPickupLat() {
        // Same rule as the favorite coordinates: a missing key gives 0.0, and an unparseable
        // string throws NumberFormatException.
        String value = getOneTouchPreferences("OneTouchPickupLat", "0");
        return Double.parseDouble(value);
    }

    // OneTouchPickupLng
    protected void setOneTouchPickupLng(double value) {
        String lng = String.valueOf(value);
        setOneTouchPreferences("OneTouchPickupLng", lng);
    }
    protected double getOneTouchPickupLng() {
        String value = getOneTouchPreferences("OneTouchPickupLng", "0");
        return Double.parseDouble(value);
    }

    // OneTouchPickupPrefecture
    protected void setOneTouchPickupPrefecture(String value) {
        setOneTouchPreferences("OneTouchPickupPrefecture", value);
    }
    protected String getOneTouchPickupPrefecture() {
        return getOneTouchPreferences("OneTouchPickupPrefecture", "");
    }

    // OneTouchPickupMunicipality
    protected void setOneTouchPickupMunicipality(String value) {
        setOneTouchPreferences("OneTouchPickupMunicipality", value);
    }
    protected String getOneTouchPickupMunicipality() {
        return getOneTouchPreferences("OneTouchPickupMunicipality", "");
    }

    // OneTouchPickupTown
    protected void setOneTouchPickupTown(String value) {
        setOneTouchPreferences("OneTouchPickupTown", value);
    }
    protected String getOneTouchPickupTown() {
        return getOneTouchPreferences("OneTouchPickupTown", "");
    }

    // OneTouchPickupChoume
    protected void setOneTouchPickupChoume(String value) {
        setOneTouchPreferences("OneTouchPickupChoume", value);
    }
    protected String getOneTouchPickupChoume() {
        return getOneTouchPreferences("OneTouchPickupChoume", "");
    }

    // OneTouchPickupBanchi
    protected void setOneTouchPickupBanchi(String value) {
        setOneTouchPreferences("OneTouchPickupBanchi", value);
    }
    protected String getOneTouchPickupBanchi() {
        return getOneTouchPreferences("OneTouchPickupBanchi", "");
    }

    // OneTouchPickupGou
    protected void setOneTouchPickupGou(String value) {
        setOneTouchPreferences("OneTouchPickupGou", value);
    }
    protected String getOneTouchPickupGou() {
        return getOneTouchPreferences("OneTouchPickupGou", "");
    }

    // OneTouchPickupBuilding
    protected void setOneTouchPickupBuilding(String value) {
        setOneTouchPreferences("OneTouchPickupBuilding", value);
    }
    protected String getOneTouchPickupBuilding() {
        return getOneTouchPreferences("OneTouchPickupBuilding", "");
    }

    // OneTouchPickupMeetingSpot
    protected void setOneTouchPickupMeetingSpot(String value) {
        setOneTouchPreferences("OneTouchPickupMeetingSpot", value);
    }

}
