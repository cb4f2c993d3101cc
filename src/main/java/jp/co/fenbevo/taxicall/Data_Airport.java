/*
 * Holds one airport's codes, name, URL, flat-rate settings and coordinates, and loads airport
 * lists from Http_Airport, either unfiltered or by prefecture, municipality and town. Both getData
 * overloads follow the same sequence: reset _DataCount, run the request, and on success copy count
 * and list from the client. When the list is non-empty they call setRowIndex(0), so this object's
 * fields mirror the first entry. setRowIndex can later be called with another index to make a
 * different entry current. Coordinates are kept as strings and parsed to double only when read
 * through getGlobalLat or getGlobalLng.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Airport;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 空港クラス
 */
public class Data_Airport extends Base_Data {

    private Context _Context = null;
    private String _AirportCode = "";
    private String _AirportName = "";
    private String _AirportIATACode = "";
    private String _Course = "";
    private String _AreaCode = "";
    private String _AirportUrl = "";
    private String _FlatRateType = "";
    /**
     * Latitude and longitude are stored as text; the double getters parse on every call, while the
     * ToString getters return the text unchanged so setRowIndex can copy it between instances.
     */
    private String _GlobalLat = "";
    private String _GlobalLng = "";
    private boolean _IsFlatRate = false;
    private boolean _IsNameBoard = false;

    /**
     * Set to 0 before each request and replaced only when the request succeeds.
     */
    private int _DataCount = 0;             //件数
    /**
     * List from Http_Airport; setRowIndex casts its elements to Data_Airport, so an element of any
     * other type ends in the logged exception path there.
     */
    private ArrayList _DataList = null;     //リスト

    /**
     * Data_Airportクラスのコンストラクター
     *
     * @param context コンテキスト
     */
    public Data_Airport(Context context) {
        super(context);
        _Context = context;
    }

    /**
     * 保持しているデータをクリアします
     */
    public void clearData() {

        // Only the log line depends on test mode; every field is reset regardless.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }

        _AirportCode = "";
        _AirportName = "";
        _AirportIATACode = "";
        _Course = "";
        _AreaCode = "";
        _AirportUrl = "";
        _FlatRateType = "";
        _GlobalLat = "";
        _GlobalLng = "";
        _IsFlatRate = false;
        _IsNameBoard = false;
    }

    /**
     * 空港コードを設定します
     *
     * @param value 空港コード
     */
    public void setAirportCode(String value) {
        // Null is ignored and the old value kept; every String setter in this class does this
        // except setGlobalLat and setGlobalLng.
        if (value != null) {
            _AirportCode = value;
        }
    }

    /**
     * 空港コードを取得します
     *
     * @return 空港コード
     */
    public String getAirportCode() {
        return _AirportCode;
    }

    /**
     * 空港名を設定します
     *
     * @param value 空港名
     */
    public void setAirportName(String value) {
        if (value != null) {
            _AirportName = value;
        }
    }

    /**
     * 空港名を取得します
     *
     * @return 空港名
     */
    public String getAirportName() {
        return _AirportName;
    }

    /**
     * 空港IATAコードを設定します
     *
     * @param value 空港IATAコード
     */
    public void setAirportIATACode(String value) {
        if (value != null) {
            _AirportIATACode = value;
        }
    }

    /**
     * 空港IATAコードを取得します
     *
     * @return 空港IATAコード
     */
    public String getAirportIATACode() {
        return _AirportIATACode;
    }

    /**
     * 上下をあらわす空港国内便漢字を設定します
     *
     * @param value 上下をあらわす空港国内便漢字
     */
    public void setCourse(String value) {
        if (value != null) {
            _Course = value;
        }
    }

    /**
     * 上下をあらわす空港国内便漢字を取得します
     *
     * @return 上下をあらわす空港国内便漢字
     */
    public String getCourse() {
        return _Course;
    }

    /**
     * エリアコードを設定します
     *
     * @param value エリアコード
     */
    public void setAreaCode(String value) {
        if (value != null) {
            _AreaCode = value;
        }
    }

    /**
     * エリアコードを取得します
     *
     * @return エリアコード
     */
    public String getAreaCode() {
        return _AreaCode;
    }

    /**
     * 空港Urlを設定します
     *
     * @param value 空港Url
     */
    public void setAirportUrl(String value) {
        if (value != null) {
            _AirportUrl = value;
        }
    }

    /**
     * 空港Urlを取得します
     *
     * @return 空港Url
     */
    public String getAirportUrl() {
        return _AirportUrl;
    }

    /**
     * 定額料金タイプを設定します
     *
     * @param value 定額料金タイプ
     */
    public void setFlatRateType(String value) {
        if (value != null) {
            _FlatRateType = value;
        }
    }

    /**
     * 定額料金タイプを取得します
     *
     * @return 定額料金タイプ
     */
    public String getFlatRateType() {
        return _FlatRateType;
    }

    /**
     * 全世界Lat情報を設定します
     *
     * @param Value 緯度（文字列）
     */
    public void setGlobalLat(String Value) {
        // No null check here, unlike the other String setters, so the given value is stored
        // exactly as passed.
        _GlobalLat = Value;
    }

    /**
     * 全世界Lat情報を取得します
     *
     * @return Double GlobalLat
     */
    public double getGlobalLat() {
        // Double.parseDouble throws NumberFormatException when the text is not a number, including
        // the default empty text, and NullPointerException for null. Call this only after numeric
        // text has been set; for example "35.55" returns 35.55.
        double lat = Double.parseDouble(_GlobalLat);
        return lat;
    }

    /**
     * 全世界Lat情報をテキストで取得します
     *
     * @return String GlobalLat
     */
    public String getGlobalLatToString() {
        return _GlobalLat;
    }

    /**
     * 全世界Lng情報を設定します
     *
     * @param Value 経度（文字列）
     */
    public void setGlobalLng(String Value) {
        _GlobalLng = Value;
    }

    /**
     * 全世界Lng情報を取得します
     *
     * @return Double GlobalLng
     */
    public double getGlobalLng() {
        // Same parsing rule as getGlobalLat; for example "139.78" gives 139.78, while empty text
        // throws.
        double lng = Double.parseDouble(_GlobalLng);
        return lng;
    }

    /**
     * 全世界Lng情報をテキストで取得します
     *
     * @return String GlobalLng
     */
    public String getGlobalLngToString() {
        return _GlobalLng;
    }

    /**
     * 定額料金有無を設定します
     *
     * @param value 定額料金有無
     */
    public void setIsFlatRate(boolean value) {
        // The boolean setters have no guard, so both true and false are always stored.
        _IsFlatRate = value;
    }

    /**
     * 定額料金有無を取得します
     *
     * @return 定額料金有無
     */
    public boolean getIsFlatRate() {
        return _IsFlatRate;
    }

    /**
     * 名前ボード有無を設定します
     *
     * @param value 名前ボード有無
     */
    public void setIsNameBoard(boolean value) {
        _IsNameBoard = value;
    }

    /**
     * 名前ボード有無を取得します
     *
     * @return 名前ボード有無
     */
    public boolean getIsNameBoard() {
        return _IsNameBoard;
    }

    //region インターフェースメソッド
    @Override
    public int getDataCount() {
        return _DataCount;
    }

    @Override
    public ArrayList getDataList() {
        return _DataList;
    }
    //endregion

    /**
     * 空港情報を取得します
     *
     * @return 取得結果
     */
    public boolean getData() {

        Global().showLog(Class_Global.LogMode.debag, "getData", true);

        boolean result = true;        //戻り値
        Http_Airport http;            //Httpクライアントクラス

        try {

            // Cleared first, so a failed or throwing request leaves the count at 0 while _DataList
            // keeps whatever the previous successful call stored.
            _DataCount = 0;

            //Http通信
            http = new Http_Airport(_Context);
            // Unfiltered request; its boolean decides whether the count and list below are read.
            result = http.getAirport();

            if (result) {
                _DataCount = http.getDataCount();
                _DataList = http.getDataList();
            }

            // Selecting row 0 copies the first airport into this object's fields; with zero
            // results the fields keep their earlier values.
            if (result && _DataCount > 0) {
                //Data_Airport.setRowIndex()呼び出し
                setRowIndex(0);
            }

        } catch (Exception ex) {
            // An exception from the client is turned into a false return and two error log lines
            // instead of reaching the caller.
            result = false;

            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;
    }

    /**
     * 空港情報を取得します
     *
     * @param Prefecture 都道府県名
     * @param Municipality 市区町村名
     * @param Town 町域名
     * @return 取得結果
     */
    public boolean getData(String Prefecture, String Municipality, String Town) {

        Global().showLog(Class_Global.LogMode.debag, "getData", true);

        boolean result = true;        //戻り値
        Http_Airport http;            //Httpクライアントクラス

        try {

            _DataCount = 0;

            //Http通信
            http = new Http_Airport(_Context);
            // Same flow as the parameterless overload, except the request is filtered by the three
            // address parts, which are passed through without any checks.
            result = http.getAirportPlace(Prefecture, Municipality, Town);

            if (result) {
                _DataCount = http.getDataCount();
                _DataList = http.getDataList();
            }

            // As in the other overload, the fields are refreshed from row 0 only when at least one
            // airport came back.
            if (result && _DataCount > 0) {
                //Data_Airport.setRowIndex()呼び出し
                setRowIndex(0);
            }

        } catch (Exception ex) {
            result = false;

            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;
    }

    /**
     * 空港情報リストから指定したインデックスのデータでクラスのフィールドを更新します
     *
     * @param index 表示項目のインデックス
     */
    public void setRowIndex(int index) {

        String classname;
        Data_Airport data;

        // Tag of the form Class.method[line] from Class_Utility, logged before the copy.
        classname = Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]";
        Global().showLog(Class_Global.LogMode.debag, classname, true);

        try {

            // If _DataList is null, index lies outside 0..size-1, or the element is not a
            // Data_Airport, the exception is caught below. No field changes, because the lookup
            // and cast happen before any assignment. Example: with 3 entries, index 3 throws and
            // the current fields stay.
            data = (Data_Airport) _DataList.get(index);
            // Fields are assigned directly from the entry's getters, so the setters' null checks
            // do not apply, and the coordinates are copied as text without being parsed.
            _AirportCode = data.getAirportCode();
            _AirportName = data.getAirportName();
            _AirportIATACode = data.getAirportIATACode();
            _Course = data.getCourse();
            _AreaCode = data.getAreaCode();
            _AirportUrl = data.getAirportUrl();
            _FlatRateType = data.getFlatRateType();
            _GlobalLat = data.getGlobalLatToString();
            _GlobalLng = data.getGlobalLngToString();
            _IsFlatRate = data.getIsFlatRate();
            _IsNameBoard = data.getIsNameBoard();

        } catch (Exception ex) {
            // Failures are only logged; the caller gets no signal that the selection did not
            // happen.
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
}
