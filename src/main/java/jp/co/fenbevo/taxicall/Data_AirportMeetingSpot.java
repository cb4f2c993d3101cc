/*
 * Holds one airport meeting spot: building ID, spot ID, names, coordinates, address parts and a
 * flight flag. It loads the spots of one building and course through Http_AirportMeetingSpot.
 * getData resets the count and sends the request. On success it stores the returned count and list
 * and selects row 0, so the fields describe the first spot. setRowIndex switches the fields to
 * another entry, and clearData restores defaults. The number setters skip zeros and the String
 * setters skip nulls, so defaults return only through clearData or a copied entry.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_AirportMeetingSpot;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 空港乗り場クラス
 */
public class Data_AirportMeetingSpot extends Base_Data {

    private Context _Context = null;
    /**
     * Building the spot belongs to; 0 means unset, and setBuildingID will not store 0.
     */
    private int _BuildingID = 0;                    //空港ビルID
    /**
     * Spot ID with the same rule: 0 is the unset value and the setter ignores it.
     */
    private int _MeetingSpotID = 0;                 //乗り場ID
    private String _MeetingSpotName = "";           //乗り場名
    private String _MeetingSpotDetail = "";         //乗り場名詳細
    private String _MeetingSpotSubDetail = "";      //乗り場名子詳細
    /**
     * Coordinates stored as doubles, with 0 meaning unset; no text parsing happens when they are
     * read.
     */
    private double _GlobalLat = 0;                  //緯度
    private double _GlobalLng = 0;                  //経度
    private String _Prefecture = "";                //都道府県
    private String _City = "";                      //市区町村
    private String _Town = "";                      //町域
    private String _Choume = "";                    //丁目
    private String _Banchi = "";                    //番地
    private String _Gou = "";                       //号
    private boolean _IsFlightInfo = false;          //フライト有無

    /**
     * Reset to 0 before each request and replaced only on success.
     */
    private int _DataCount = 0;             //件数
    /**
     * List from the Http client; setRowIndex casts its elements to Data_AirportMeetingSpot. Null
     * until the first successful getData.
     */
    private ArrayList _DataList = null;     //リスト

    /**
     * 空港乗り場クラスのコンストラクタ
     *
     * @param context コンテキスト
     */
    public Data_AirportMeetingSpot(Context context) {
        super(context);
        _Context = context;
    }

    /**
     * 保持しているデータをクリアします
     */
    public void clearData() {

        // Only the log line is limited to test mode; all fourteen record fields are reset every
        // time.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }

        _BuildingID = 0;
        _MeetingSpotID = 0;
        _MeetingSpotName = "";
        _MeetingSpotDetail = "";
        _MeetingSpotSubDetail = "";
        _GlobalLat = 0;
        _GlobalLng = 0;
        _Prefecture = "";
        _City = "";
        _Town = "";
        _Choume = "";
        _Banchi = "";
        _Gou = "";
        _IsFlightInfo = false;
    }

    /**
     * 空港ビルIDを設定します
     *
     * @param value 空港ビルID
     */
    public void setBuildingID(int value) {
        // Zero is ignored: setBuildingID(7) then setBuildingID(0) leaves 7. Negative values are
        // stored.
        if (value != 0) {
            _BuildingID = value;
        }
    }

    /**
     * 空港ビルIDを取得します
     *
     * @return 空港ビルID
     */
    public int getBuildingID() {
        return _BuildingID;
    }

    /**
     * 乗り場IDを設定します
     *
     * @param value 乗り場ID
     */
    public void setMeetingSpotID(int value) {
        // Same zero rule as setBuildingID; clearData is how to return the spot ID to 0.
        if (value != 0) {
            _MeetingSpotID = value;
        }
    }

    /**
     * 乗り場IDを取得します
     *
     * @return 乗り場ID
     */
    public int getMeetingSpotID() {
        return _MeetingSpotID;
    }

    /**
     * 乗り場名を設定します
     *
     * @param value 乗り場名
     */
    public void setMeetingSpotName(String value) {
        // Null is ignored and the previous text stays; all String setters in this class work this
        // way.
        if (value != null) {
            _MeetingSpotName = value;
        }
    }

    /**
     * 乗り場名を取得します
     *
     * @return 乗り場名
     */
    public String getMeetingSpotName() {
        return _MeetingSpotName;
    }

    /**
     * 乗り場名詳細を設定します
     *
     * @param value 乗り場名詳細
     */
    public void setMeetingSpotDetail(String value) {
        if (value != null) {
            _MeetingSpotDetail = value;
        }
    }

    /**
     * 乗り場名詳細を取得します
     *
     * @return 乗り場名詳細
     */
    public String getMeetingSpotDetail() {
        return _MeetingSpotDetail;
    }

    /**
     * 乗り場名子詳細を設定します
     *
     * @param value 乗り場名子詳細
     */
    public void setMeetingSpotSubDetail(String value) {
        if (value != null) {
            _MeetingSpotSubDetail = value;
        }
    }

    /**
     * 乗り場名子詳細を取得します
     *
     * @return 乗り場名子詳細
     */
    public String getMeetingSpotSubDetail() {
        return _MeetingSpotSubDetail;
    }

    /**
     * 緯度を設定します
     *
     * @param value 緯度
     */
    public void setGlobalLat(double value) {
        // A latitude of exactly 0 is treated as missing and dropped, so 35.5 followed by 0 keeps
        // 35.5.
        if (value != 0) {
            _GlobalLat = value;
        }
    }

    /**
     * 緯度を取得します
     *
     * @return 緯度
     */
    public double getGlobalLat() {
        return _GlobalLat;
    }

    /**
     * 経度を設定します
     *
     * @param value 経度
     */
    public void setGlobalLng(double value) {
        // Longitude follows the same zero rule as latitude.
        if (value != 0) {
            _GlobalLng = value;
        }
    }

    /**
     * 経度を取得します
     *
     * @return 経度
     */
    public double getGlobalLng() {
        return _GlobalLng;
    }

    /**
     * 都道府県を設定します
     *
     * @param value 都道府県
     */
    public void setPrefecture(String value) {
        if (value != null) {
            _Prefecture = value;
        }
    }

    /**
     * 都道府県を取得します
     *
     * @return 都道府県
     */
    public String getPrefecture() {
        return _Prefecture;
    }

    /**
     * 市区町村を設定します
     *
     * @param value 市区町村
     */
    public void setCity(String value) {
        if (value != null) {
            _City = value;
        }
    }

    /**
     * 市区町村を取得します
     *
     * @return 市区町村
     */
    public String getCity() {
        return _City;
    }

    /**
     * 町域を設定します
     *
     * @param value 町域
     */
    public void setTown(String value) {
        if (value != null) {
            _Town = value;
        }
    }

    /**
     * 町域を取得します
     *
     * @return 町域
     */
    public String getTown() {
        return _Town;
    }

    /**
     * 丁目を設定します
     *
     * @param value 丁目
     */
    public void setChoume(String value) {
        if (value != null) {
            _Choume = value;
        }
    }

    /**
     * 丁目を取得します
     *
     * @return 丁目
     */
    public String getChoume() {
        return _Choume;
    }

    /**
     * 番地を設定します
     *
     * @param value 番地
     */
    public void setBanchi(String value) {
        if (value != null) {
            _Banchi = value;
        }
    }

    /**
     * 番地を取得します
     *
     * @return 番地
     */
    public String getBanchi() {
        return _Banchi;
    }

    /**
     * 号を設定します
     *
     * @param value 号
     */
    public void setGou(String value) {
        if (value != null) {
            _Gou = value;
        }
    }

    /**
     * 号を取得します
     *
     * @return 号
     */
    public String getGou() {
        return _Gou;
    }

    /**
     * フライト有無を設定します
     *
     * @param value フライト有無
     */
    public void setIsFlightInfo(boolean value) {
        // The flag has no guard, so false always overwrites true.
        _IsFlightInfo = value;
    }

    /**
     * フライト有無を取得します
     *
     * @return フライト有無
     */
    public boolean getIsFlightInfo() {
        return _IsFlightInfo;
    }

    //region インターフェースメソッド
    /**
     * 抽出データ件数プロパティ
     *
     * @return 抽出データ件数
     */
    @Override
    public int getDataCount() {
        return _DataCount;
    }

    /**
     * 抽出データリストプロパティ
     *
     * @return 抽出データリスト
     */
    @Override
    public ArrayList getDataList() {
        return _DataList;
    }
    //endregion

    /**
     * 取得結果メソッド
     *
     * @param buildingid 空港ビルID
     * @param course コース
     * @return 取得結果
     */
    public boolean getData(int buildingid, String course) {

        boolean result = true;                  //戻り値
        Http_AirportMeetingSpot http;    //Httpクライアントクラス

        // The entry log is limited to test mode.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }

        try {

            // Cleared first, so a failed or throwing request reports 0 records while _DataList may
            // still reference an older list.
            _DataCount = 0;

            //Http通信
            http = new Http_AirportMeetingSpot(_Context);
            // Building ID and course are forwarded to the client unchanged; this class performs no
            // range or null check on them.
            result = http.getAirportMeetingSpot(buildingid, course);

            if (result) {
                _DataCount = http.getDataCount();
                _DataList = http.getDataList();
            }

            // The first spot is copied in only when the request succeeded and returned at least
            // one entry.
            if (result && _DataCount > 0) {
                setRowIndex(0);
            }

        } catch (Exception ex) {
            // Any exception from the client is converted into a false return and two error log
            // lines.
            result = false;

            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;
    }

    /**
     * 空港乗り場情報リストから指定したインデックスのデータでクラスのフィールドを更新します
     *
     * @param index 表示項目のインデックス
     */
    public void setRowIndex(int index) {

        String classname;
        Data_AirportMeetingSpot data;

        // Tag of the form Class.method[line] from Class_Utility, written to the debug log before
        // the copy.
        classname = Class_Utility.getClassName()
                + "." + Class_Utility.getMethodName()
                + "[" + Class_Utility.getLineNumber() + "]";

        Global().showLog(Class_Global.LogMode.debag, classname, true);

        try {

            // A null list, an index outside 0..size-1 or an element of another type throws here,
            // before any field is assigned, so the current spot stays intact and the catch block
            // logs the failure.
            data = (Data_AirportMeetingSpot)_DataList.get(index);
            // Direct assignment skips the setters' zero and null rules, so an entry with a 0 spot
            // ID or a 0 coordinate replaces the current value.
            _BuildingID = data.getBuildingID();
            _MeetingSpotID = data.getMeetingSpotID();
            _MeetingSpotName = data.getMeetingSpotName();
            _MeetingSpotDetail = data.getMeetingSpotDetail();
            _MeetingSpotSubDetail = data.getMeetingSpotSubDetail();
            _GlobalLat = data.getGlobalLat();
            _GlobalLng = data.getGlobalLng();
            _Prefecture = data.getPrefecture();
            _City = data.getCity();
            _Town = data.getTown();
            _Choume = data.getChoume();
            _Banchi = data.getBanchi();
            _Gou = data.getGou();
            _IsFlightInfo = data.getIsFlightInfo();

        }
        catch(Exception ex) {
            // Only logged; the caller cannot tell whether the selection took effect.
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
}
