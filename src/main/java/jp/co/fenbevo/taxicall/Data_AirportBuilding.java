/*
 * Holds one airport building record: ID, names, coordinates, address parts and a flight flag. It
 * loads the buildings for an airport code, course and company id through Http_AirportBuilding.
 * getData resets the count and runs the request. On success it keeps the returned count and list
 * and selects row 0, so the fields reflect the first building. setRowIndex copies any other list
 * entry into the fields, and clearData resets them to defaults. The setters ignore null strings
 * and zero numbers, so a zero can come back only through clearData or a list entry copied by
 * setRowIndex.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_AirportBuilding;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 空港施設クラス
 */
public class Data_AirportBuilding extends Base_Data {

    private Context _Context = null;
    /**
     * 0 means unset; setBuildingID refuses 0, so only clearData or setRowIndex can bring the field
     * back to 0.
     */
    private int _BuildingID = 0;                //施設ID
    private String _BuildingName = "";          //施設名
    private String _BuildingDetail = "";        //施設名詳細
    private String _BuildingSubDetail = "";     //施設名子詳細
    /**
     * Held as double, so reading never parses text; 0 serves as the unset value for both
     * coordinates.
     */
    private double _GlobalLat = 0;              //緯度
    private double _GlobalLng = 0;              //経度
    private String _Prefecture = "";            //都道府県
    private String _City = "";                  //市区町村
    private String _Town = "";                  //町域
    private String _Choume = "";                //丁目
    private String _Banchi = "";                //番地
    private String _Gou = "";                   //号
    private boolean _IsFlightInfo = false;      //フライト有無

    /**
     * Set to 0 at the start of each getData call and replaced only when the request succeeds.
     */
    private int _DataCount = 0;             //件数
    /**
     * Client-supplied list whose elements setRowIndex casts to Data_AirportBuilding; null until
     * the first successful getData.
     */
    private ArrayList _DataList = null;     //リスト

    /**
     * 空港施設クラスのコンストラクタ
     *
     * @param context コンテキスト
     */
    public Data_AirportBuilding(Context context) {
        super(context);
        _Context = context;
    }

    /**
     * 保持しているデータをクリアします
     */
    public void clearData() {

        // Only the log line depends on test mode; all thirteen record fields are reset regardless.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }

        _BuildingID = 0;
        _BuildingName = "";
        _BuildingDetail = "";
        _BuildingSubDetail = "";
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
     * 施設ID を設定します
     *
     * @param value 施設ID
     */
    public void setBuildingID(int value) {
        // A zero ID is ignored: setBuildingID(12) followed by setBuildingID(0) leaves 12. Negative
        // IDs are accepted.
        if (value != 0) {
            _BuildingID = value;
        }
    }

    /**
     * 施設ID を取得します
     *
     * @return 施設ID
     */
    public int getBuildingID() {
        return _BuildingID;
    }

    /**
     * 施設名を設定します
     *
     * @param value 施設名
     */
    public void setBuildingName(String value) {
        // Null is ignored and the previous text kept; every String setter in this class follows
        // the same rule.
        if (value != null) {
            _BuildingName = value;
        }
    }

    /**
     * 施設名を取得します
     *
     * @return 施設名
     */
    public String getBuildingName() {
        return _BuildingName;
    }

    /**
     * 施設名詳細を設定します
     *
     * @param value 施設名詳細
     */
    public void setBuildingDetail(String value) {
        if (value != null) {
            _BuildingDetail = value;
        }
    }

    /**
     * 施設名詳細を取得します
     *
     * @return 施設名詳細
     */
    public String getBuildingDetail() {
        return _BuildingDetail;
    }

    /**
     * 施設名子詳細を設定します
     *
     * @param value 施設名子詳細
     */
    public void setBuildingSubDetail(String value) {
        if (value != null) {
            _BuildingSubDetail = value;
        }
    }

    /**
     * 施設名子詳細を取得します
     *
     * @return 施設名子詳細
     */
    public String getBuildingSubDetail() {
        return _BuildingSubDetail;
    }

    /**
     * 緯度を設定します
     *
     * @param value 緯度
     */
    public void setGlobalLat(double value) {
        // Zero is treated as missing and ignored, so a latitude of exactly 0 cannot be stored
        // here; 35.5 followed by 0 keeps 35.5.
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
        // Same zero rule as the latitude setter.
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
        // No guard on the flag, so false can always overwrite true.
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
     * @param airportcode 施設識別コード
     * @param course コース
     * @param companyid タクシー会社ID
     * @return 取得結果
     */
    public boolean getData(String airportcode, String course, int companyid) {

        boolean result = true;        //戻り値
        Http_AirportBuilding http;    //Httpクライアントクラス

        // The entry log is written only in test mode, unlike Data_Airport's getData, which always
        // logs.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }

        try {

            // Cleared first, so a failed request leaves the count at 0 while the previous list
            // object remains in _DataList.
            _DataCount = 0;

            //Http通信
            http = new Http_AirportBuilding(_Context);
            // Airport code, course and company id go straight to the client request without being
            // checked here.
            result = http.getAirportBuilding(airportcode, course, companyid);

            if (result) {
                _DataCount = http.getDataCount();
                _DataList = http.getDataList();
            }

            // Row 0 is copied into the fields only when the request succeeded with at least one
            // building; otherwise the fields keep their earlier values.
            if (result && _DataCount > 0) {
                setRowIndex(0);
            }

        } catch (Exception ex) {
            // Any exception from the client becomes a false return with two error log lines.
            result = false;

            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;
    }

    /**
     * 空港施設情報リストから指定したインデックスのデータでクラスのフィールドを更新します
     *
     * @param index 表示項目のインデックス
     */
    public void setRowIndex(int index) {

        String classname;
        Data_AirportBuilding data;

        // Tag of the form Class.method[line] built from Class_Utility and written to the debug
        // log.
        classname = Class_Utility.getClassName()
                + "." + Class_Utility.getMethodName()
                + "[" + Class_Utility.getLineNumber() + "]";

        Global().showLog(Class_Global.LogMode.debag, classname, true);

        try {

            // A null list, an index outside 0..size-1 or an element of another type throws here,
            // before any assignment, so all fields stay as they were and the error is logged
            // below.
            data = (Data_AirportBuilding)_DataList.get(index);
            // Fields are assigned directly, so a 0 ID or 0 coordinate in the entry does overwrite
            // the current value, which the setters would refuse.
            _BuildingID = data.getBuildingID();
            _BuildingName = data.getBuildingName();
            _BuildingDetail = data.getBuildingDetail();
            _BuildingSubDetail = data.getBuildingSubDetail();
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
            // Failure is only logged; the method returns normally either way.
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
}
