/*
 * Fetches a fee for a given type over the network through Http_VipFee and exposes it both as this
 * object's current values and as a list of rows. On success getData stores the count, list, type
 * and fee, then calls setRowIndex(0) so the first row's type and fee replace them when rows exist.
 * The count and list live in this class's own fields, which the overridden getters return.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_VipFee;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_VipFee extends Base_Data {

    private Context _Context = null;
    private String _VipType = "";
    private int _VipFee = 0;

    /**
     * Kept here rather than in the base class; getDataCount below reads this field.
     */
    private int _DataCount = 0;
    private ArrayList<Data_VipFee> _DataList = null;

    public Data_VipFee(Context context) {
        super(context);
        _Context = context;

    }

    public void setVipType(String value) {
        if ((value) != null) {
            _VipType = value;
        }
    }

    public String getVipType() {
        return _VipType;
    }

    public void setVipFee(int value) {
        _VipFee = value;
    }

    public int getVipFee() {
        return _VipFee;
    }

    @Override
    public int getDataCount() {
        return _DataCount;
    }

    @Override
    public ArrayList<Data_VipFee> getDataList() {
        return _DataList;
    }

    public void clearData() {

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }

        // Only type and fee are reset; _DataCount and _DataList keep the last fetch.
        _VipType = "";
        _VipFee = 0;
    }

    public boolean getData(String viptype, boolean isMustArrivalTime) {
        boolean blnRet = false;

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }

        if (viptype == null) {
            return blnRet;
        }

        try {
            // Reset before the request, so a failed or throwing request reports 0 rows while
            // _DataList still holds the previous list.
            _DataCount = 0;

            Http_VipFee httpvipfee = new Http_VipFee(_Context);

            boolean result = httpvipfee.getData(viptype, isMustArrivalTime);

            if (result) {
                _DataCount = httpvipfee.getDataCount();
                _DataList = httpvipfee.getDataList();
                _VipType = viptype;
                _VipFee = httpvipfee.getVipFee();
            }

            // When rows exist, row 0 overwrites the type and fee just stored, so _VipFee ends up
            // as the first row's fee rather than httpvipfee.getVipFee().
            if ((result) && (_DataCount > 0)) {
                setRowIndex(0);
            }

            // Returns the request's own result even when it has zero rows; an exception leaves
            // false.
            blnRet = result;

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return blnRet;
    }

    public void setRowIndex(int index) {

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]");
        }
        try {
            Data_VipFee record = _DataList.get(index);
            _VipType = record.getVipType();
            _VipFee = record.getVipFee();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }


}
