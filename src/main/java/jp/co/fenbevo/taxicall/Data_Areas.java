/*
 * Holds one area as a code and name and, after getData, a fixed list of ten such areas built in
 * memory. getData fills the list with Data_Areas instances and records its size here and in
 * Base_Data through setDataCount and setDataList. It then calls setRowIndex(0), so this instance's
 * own code and name match the first entry. setRowIndex copies any other entry's pair into the same
 * two fields, so callers pick a row and then read getCode and getName.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_Areas extends Base_Data {

    private Context _Context = null;
    private String _Code = "";
    private String _Name = "";
    private int _DataCount = 0;
    /**
     * Raw list of Data_Areas; it stays null until getData runs, so getDataList returns null before
     * then.
     */
    private ArrayList _DataList = null;

    public Data_Areas(Context context) {
        super(context);
        _Context = context;
    }

    /**
     * Resets only the current code and name; the list and count stay, so setRowIndex can reload a
     * row afterwards.
     */
    public void clearData() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }
        _Code = "";
        _Name = "";
    }

    /**
     * Null is ignored and the previous value is kept.
     */
    public void setCode(String value) {
        if (value != null)
            _Code = value;
    }

    public String getCode() {
        return _Code;
    }


    public void setName(String value) {
        if (value != null)
            _Name = value;
    }

    public String getName() {
        return _Name;
    }

    public int getDataCount() {
        return _DataCount;
    }

    public ArrayList getDataList() {
        return _DataList;
    }

    /**
     * An index outside 0..size-1, or a call before getData while the list is null, throws inside
     * the try; the exception is logged and the code and name keep their old values.
     */
    public void setRowIndex(int index) {

        Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
        try {
            Data_Areas record = (Data_Areas) _DataList.get(index);

            _Code = record.getCode();
            _Name = record.getName();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    public boolean getData() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }
        // A fresh list on every call, so calling getData twice still gives ten entries, not
        // twenty.
        _DataList = new ArrayList();
        try {
            // The base count is zeroed first, so it reads 0 if building fails before the final
            // count is set.
            super.setDataCount(0);

            Data_Areas rec;

            rec = new Data_Areas(_Context);
            rec.setCode("01");  // 北海道
            rec.setName("北海道");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("02");  // 東北
            rec.setName("東北");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("03");  // 関東
            rec.setName("関東");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("04");  // 甲信越
            rec.setName("甲信越");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("05");  // 北陸
            rec.setName("北陸");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("06");  // 東海
            rec.setName("東海");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("07");  // 近畿
            rec.setName("近畿");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("08");  // 中国
            rec.setName("中国");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("09");  // 四国
            rec.setName("四国");
            _DataList.add(rec);
            rec = new Data_Areas(_Context);
            rec.setCode("10");  // 九州・沖縄
            rec.setName("九州・沖縄");
            _DataList.add(rec);

            int recordCount = _DataList.size();
            _DataCount = recordCount;
            super.setDataCount(recordCount);
            super.setDataList(_DataList);

            // Loads entry 0, so after a successful call getCode() returns "01".
            setRowIndex(0);
            return true;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        return false;
    }
}
