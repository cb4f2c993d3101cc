/*
 * Holds the result of a map text search. getData asks Http_MapSearch for matches and keeps their
 * count and list. The list holds Data_MapSearch records, and setRowIndex makes one current by
 * copying its text, latitude and longitude onto this object, so callers read the chosen match
 * through the getters. clearData resets the current values and empties the held list.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_MapSearch;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_MapSearch extends Base_Data {
    private Context _Context = null;
    private String _ResultText = "";
    private double _ResultLat  = 0.0;
    private double _ResultLng  = 0.0;
    private int _DataCount = 0;
    private ArrayList _DataList = null;

    public Data_MapSearch(Context context){
        super(context);
        // Kept in its own field because each getData call passes it to a new Http_MapSearch.
        this._Context = context;
    }

    /**
     * データを空にします。
     */
    public void clearData(){
        _ResultText = "";
        _ResultLat  = 0.0;
        _ResultLng  = 0.0;
        _DataCount = 0;
        if (_DataList != null) {
            _DataList.clear();
        }
    }

    public void setResultText(String str){
        // Null is ignored, so the text, which starts as an empty string, cannot become null
        // through this setter.
        if(str != null) {
            _ResultText = str;
        }
    }
    public String getResultText(){
        return _ResultText;
    }

    public void setResultLat(double value){
        _ResultLat = value;
    }
    public double getResultLat(){
        return _ResultLat;
    }

    public void setResultLng(double value){
        _ResultLng = value;
    }
    public double getResultLng(){
        return _ResultLng;
    }

    @Override
    public int getDataCount(){
        return _DataCount;
    }

    @Override
    public ArrayList getDataList(){
        return _DataList;
    }

    /**
     * 検索テキストより、検索結果を取得します。
     * @param searchtext 検索テキスト
     */
    public boolean getData(String searchtext){
        boolean result = false;

        Global().showLog(Class_Global.LogMode.debag, "getData", true);

        try {
            // Reset before the request so that a failed or throwing search reports a count of
            // zero; the list itself is not reset and may still hold the previous results.
            _DataCount = 0;
            Http_MapSearch http = new Http_MapSearch(this._Context);

            boolean found = http.getHttpSerch(searchtext);
            if (found) {
                _DataCount = http.getDataCount();
                _DataList  = http.getDataList();
            }

            // Only a search that succeeded with at least one row selects row 0; with no rows the
            // text and coordinates keep their earlier values.
            if ((found) && (_DataCount > 0)) {

                this.setRowIndex(0);
            }

            result = found;

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;
    }

    /**
     * 指定レコードをアクティブレコードとします。
     * @param index 配列インデックス
     */
    public void setRowIndex(int index){
        Global().showLog(
                Class_Global.LogMode.debag,
                Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                true);

        try {
            // An unset list, an index outside 0..count-1 or an element of another type throws
            // here, before any field is touched, so the catch leaves the current values as they
            // were.
            Data_MapSearch record = (Data_MapSearch) _DataList.get(index);

            _ResultText = record.getResultText();
            _ResultLat  = record.getResultLat();
            _ResultLng  = record.getResultLng();

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
}
