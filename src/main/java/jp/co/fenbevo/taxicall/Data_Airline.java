/*
 * Holds one airline's codes and names, and requests a record list through Http_Airport. getData
 * resets the count and runs the request. On success it takes the count and list from the client
 * and, when the list is non-empty, calls setRowIndex(0), which here writes a debug log entry. The
 * single-record fields change through the null-ignoring setters or clearData, while getDataCount
 * and getDataList expose what the last successful request returned.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Airport;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 航空会社クラス
 */
public class Data_Airline extends Base_Data {

    private Context _Context = null;

    private String _Fs = "";
    private String _Iata = "";
    private String _Icao = "";
    private String _Name = "";
    private String _NameJp = "";

    /**
     * Reset to 0 at the start of every getData call, so after a failed request it reads 0 even if
     * _DataList still holds an older list.
     */
    private int _DataCount = 0;             //件数
    /**
     * List object taken as-is from the Http client; stays null until the first successful getData.
     */
    private ArrayList _DataList = null;     //リスト

    /**
     * Data_Airlineクラスのコンストラクター
     *
     * @param context コンテキスト
     */
    public Data_Airline(Context context) {
        super(context);
        _Context = context;
    }

    /**
     * 保持しているデータをクリアします
     */
    public void clearData() {

        // The debug line is written only in test mode, but the fields are reset either way.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }

        _Fs = "";
        _Iata = "";
        _Icao = "";
        _Name = "";
        _NameJp = "";
    }

    /**
     * 航空会社Fsを設定します
     *
     * @param value 航空会社Fs
     */
    public void setFs(String value) {
        // A null argument is ignored and the previous value stays, so these String fields never
        // become null through the setters.
        if (value != null) {
            _Fs = value;
        }
    }

    /**
     * 航空会社Fsを取得します
     *
     * @return 航空会社Fs
     */
    public String getFs() {
        return _Fs;
    }

    /**
     * 航空会社IATAを設定します
     *
     * @param value 航空会社IATA
     */
    public void setIata(String value) {
        if (value != null) {
            _Iata = value;
        }
    }

    /**
     * 航空会社IATAを取得します
     *
     * @return 航空会社IATA
     */
    public String getIata() {
        return _Iata;
    }

    /**
     * 航空会社ICAOを設定します
     *
     * @param value 航空会社ICAO
     */
    public void setIcao(String value) {
        if (value != null) {
            _Icao = value;
        }
    }

    /**
     * 航空会社ICAOを取得します
     *
     * @return 航空会社ICAO
     */
    public String getIcao() {
        return _Icao;
    }

    /**
     * 航空会社名を設定します
     *
     * @param value 航空会社名
     */
    public void setName(String value) {
        if (value != null) {
            _Name = value;
        }
    }

    /**
     * 航空会社名を取得します
     *
     * @return 航空会社名
     */
    public String getName() {
        return _Name;
    }

    /**
     * 航空会社日本語名を設定します
     *
     * @param value 航空会社日本語名
     */
    public void setNameJp(String value) {
        if (value != null) {
            _NameJp = value;
        }
    }

    /**
     * 航空会社日本語名を取得します
     *
     * @return 航空会社日本語名
     */
    public String getNameJp() {
        return _NameJp;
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

        boolean result = true;          //戻り値
        Http_Airport http;              //Httpクライアントクラス

        try {

            _DataCount = 0;
            http = new Http_Airport(_Context);
            // The client's boolean decides the result; count and list are read from the client
            // only when it is true.
            result = http.getAirport();

            if (result) {
                _DataCount = http.getDataCount();
                _DataList = http.getDataList();
            }

            // Row 0 is selected only when the request succeeded and returned at least one record,
            // so an empty result skips the call.
            if (result && _DataCount > 0) {
                //Data_Airline.setRowIndex()呼び出し
                setRowIndex(0);
            }

        } catch (Exception ex) {
            // Any exception while creating the client, requesting or reading results becomes a
            // false return plus two error log lines; callers see only the boolean.
            result = false;

            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;
    }

    /**
     * 指定したインデックスの行を選択します（ログ出力のみ）
     *
     * @param index 表示項目のインデックス
     */
    public void setRowIndex(int index) {

        String classname;

        // Builds a tag of the form Class.method[line] from Class_Utility and writes it to the
        // debug log.
        classname = Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]";
        Global().showLog(Class_Global.LogMode.debag, classname, true);

    }
}
