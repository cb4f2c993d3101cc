/*
 * Holds online payment history. getData fetches one page of the settlement list from
 * Http_NetPayHistory, and getDataDetail fetches the detail for one order. The row-index methods
 * copy a chosen Data_NetPayHistory record from the list into this object's fields, so callers read
 * it through the getters. Both fetches replace the same count and list, so row selection reads
 * from whichever fetch succeeded last. setRowIndex copies the order-summary fields,
 * setDetailRowIndex the payment fields, and setDetailOrderRowIndex the order, route and fee
 * fields.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_NetPayHistory;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_NetPayHistory extends Base_Data {
    /**
     * Kept so each fetch can hand it to a new Http_NetPayHistory.
     */
    private Context _Context = null;
    private String   _OrderID;
    private String   _OrderedDate;
    private String   _Address;
    private String   _MustArrivalTime;
    private String   _Cars;
    private String   _CompanyName;
    private String   _ST;
    /**
     * Only the payment type starts as an empty string; every other string field is null until set,
     * copied or cleared, so callers of the getters may see null.
     */
    private String   _NetPayType = "";
    private String   _Building;
    private String   _MeetingSpot;
    private String   _Visit;
    private String   _DestAddress;
    private String   _DestBuilding;
    private String   _DestMeetingSpot;
    private String   _NetPayID;
    private String   _RadioNumber;
    private String   _Amount;
    private String   _Fare;
    private String   _Advance;
    private String   _CorrectedAmount;
    private String   _ErrorAccountBank;
    private String   _ErrorAccountNumber;
    private String   _ErrorAccountName;
    private String   _ErrorAccountKana;
    private String   _ErrorAmount;
    private String   _CardType;
    private String   _BookingFee;
    private String   _Coupon;
    private String   _VipFee;

    /**
     * Set by getData from the end flag string reported by the history request; a failed request
     * leaves it unchanged.
     */
    private boolean _EndFlag = false;
    private int _DataCount = 0;
    private ArrayList _DataList = null;

    public Data_NetPayHistory(Context context){
        super(context);
        this._Context = context;
    }

    public void setOrderID(String str){
        // Each string setter ignores null and keeps the earlier value; the copy methods below
        // assign record values directly and so can store null.
        if(str != null) {
            _OrderID = str;
        }
    }
    public String getOrderID(){
        return _OrderID;
    }

    public void setOrderedDate(String str){
        if(str != null) {
            _OrderedDate = str;
        }
    }
    public String getOrderedDate(){
        return _OrderedDate;
    }

    public void setAddress(String str){
        if(str != null) {
            _Address = str;
        }
    }
    public String getAddress(){
        return _Address;
    }

    public void setMustArrivalTime(String str){
        if(str != null) {
            _MustArrivalTime = str;
        }
    }
    public String getMustArrivalTime(){
        return _MustArrivalTime;
    }

    public void setCars(String str){
        if(str != null) {
            _Cars = str;
        }
    }
    public String getCars(){
        return _Cars;
    }

    public void setCompanyName(String str){
        if(str != null) {
            _CompanyName = str;
        }
    }
    public String getCompanyName(){
        return _CompanyName;
    }

    public void setST(String str){
        if(str != null) {
            _ST = str;
        }
    }
    public String getST(){
        return _ST;
    }

    public void setNetPayType(String str){
        if(str != null) {
            _NetPayType = str;
        }
    }
    public String getNetPayType(){
        return _NetPayType;
    }

    public void setBuilding(String str){
        if(str != null) {
            _Building = str;
        }
    }
    public String getBuilding(){
        return _Building;
    }

    public void setMeetingSpot(String str){
        if(str != null) {
            _MeetingSpot = str;
        }
    }
    public String getMeetingSpot(){
        return _MeetingSpot;
    }

    public void setVisit(String str){
        if(str != null) {
            _Visit = str;
        }
    }
    public String getVisit(){
        return _Visit;
    }

    public void setDestAddress(String str){
        if(str != null) {
            _DestAddress = str;
        }
    }
    public String getDestAddress(){
        return _DestAddress;
    }

    public void setDestBuilding(String str){
        if(str != null) {
            _DestBuilding = str;
        }
    }
    public String getDestBuilding(){
        return _DestBuilding;
    }

    public void setDestMeetingSpot(String str){
        if(str != null) {
            _DestMeetingSpot = str;
        }
    }
    public String getDestMeetingSpot(){
        return _DestMeetingSpot;
    }

    public void setNetPayID(String str){
        if(str != null) {
            _NetPayID = str;
        }
    }
    public String getNetPayID(){
        return _NetPayID;
    }

    public void setRadioNumber(String str){
        if(str != null) {
            _RadioNumber = str;
        }
    }
    public String getRadioNumber(){
        return _RadioNumber;
    }

    public void setAmount(String str){
        if(str != null) {
            _Amount = str;
        }
    }
    public String getAmount(){
        return _Amount;
    }

    public void setFare(String str){
        if(str != null) {
            _Fare = str;
        }
    }
    public String getFare(){
        return _Fare;
    }

    public void setAdvance(String str){
        if(str != null) {
            _Advance = str;
        }
    }
    public String getAdvance(){
        return _Advance;
    }

    public void setCorrectedAmount(String str){
        if(str != null) {
            _CorrectedAmount = str;
        }
    }
    public String getCorrectedAmount(){
        return _CorrectedAmount;
    }

    public void setErrorAccountBank(String str){
        if(str != null) {
            _ErrorAccountBank = str;
        }
    }
    public String getErrorAccountBank(){
        return _ErrorAccountBank;
    }

    public void setErrorAccountNumber(String str){
        if(str != null) {
            _ErrorAccountNumber = str;
        }
    }
    public String getErrorAccountNumber(){
        return _ErrorAccountNumber;
    }

    public void setErrorAccountName(String str){
        if(str != null) {
            _ErrorAccountName = str;
        }
    }
    public String getErrorAccountName(){
        return _ErrorAccountName;
    }

    public void setErrorAccountKana(String str){
        if(str != null) {
            _ErrorAccountKana = str;
        }
    }
    public String getErrorAccountKana(){
        return _ErrorAccountKana;
    }

    public void setErrorAmount(String str){
        if(str != null) {
            _ErrorAmount = str;
        }
    }
    public String getErrorAmount(){
        return _ErrorAmount;
    }

    public void setCardType(String str){
        if(str != null) {
            _CardType = str;
        }
    }
    public String getCardType(){
        return _CardType;
    }

    public void setBookingFee(String str){
        if(str != null) {
            _BookingFee = str;
        }
    }
    public String getBookingFee(){
        return _BookingFee;
    }

    public void setCoupon(String str){
        if(str != null) {
            _Coupon = str;
        }
    }
    public String getCoupon(){
        return _Coupon;
    }

    public void setVipFee(String str){
        if(str != null) {
            _VipFee = str;
        }
    }
    public String getVipFee(){
        return _VipFee;
    }

    /**
     * Reflects only the most recent successful getData; getDataDetail never changes it.
     */
    public boolean getEndFlag() { return _EndFlag; }

    @Override
    public int getDataCount(){
        return _DataCount;
    }

    @Override
    public ArrayList getDataList(){
        return _DataList;
    }

    /**
     * データを空にします。
     */
    public void clearData(){
        if(Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "clearData");
        }
        // Resets all 29 string fields to empty strings; the end flag, count and list are left as
        // they are, so a held page can still be selected.
        _OrderID = "";
        _OrderedDate = "";
        _Address = "";
        _MustArrivalTime = "";
        _Cars = "";
        _CompanyName = "";
        _ST = "";
        _NetPayType = "";
        _Building = "";
        _MeetingSpot = "";
        _Visit = "";
        _DestAddress = "";
        _DestBuilding = "";
        _DestMeetingSpot = "";
        _NetPayID = "";
        _RadioNumber = "";
        _Amount = "";
        _Fare = "";
        _Advance = "";
        _CorrectedAmount = "";
        _ErrorAccountBank = "";
        _ErrorAccountNumber = "";
        _ErrorAccountName = "";
        _ErrorAccountKana = "";
        _ErrorAmount = "";
        _CardType = "";
        _BookingFee = "";
        _Coupon = "";
        _VipFee = "";
    }

    /**
     * 履歴リストを取得します。
     * @param SkipRec 読込み開始位置
     * @param TakeRec 取得レコード数
     */
    public boolean getData(int SkipRec, int TakeRec){
        // Returns the request's found result, and false also when the guard fails or an exception
        // is caught.
        boolean result = false;
        if(Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }
        // Without a start position of at least zero and a count of at least one, no request is
        // made: (0, 0) or (-1, 10) returns false and keeps the previous count and list.
        if(SkipRec >= 0 && TakeRec > 0) {
            try {
                // Reset only once the guard passes, so a failed or throwing request reports no
                // rows.
                _DataCount = 0;
                Http_NetPayHistory http = new Http_NetPayHistory(this._Context);

                boolean found = http.settlement_history(SkipRec, TakeRec);

                if (found) {
                    _DataCount = http.getDataCount();
                    // The list is replaced only on success, so after an unsuccessful request the
                    // previous page's records stay available to setRowIndex while the count reads
                    // zero.
                    _DataList = http.getDataList();
                    // Only the exact string "true" sets the flag; any other value, such as "TRUE"
                    // or "false", clears it.
                    if (http.getEndFlag().equals("true")) {
                        _EndFlag = true;
                    } else {
                        _EndFlag = false;
                    }
                }
                result = found;
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }
        return result;
    }

    /**
     * 指定レコードをアクティブレコードとします。
     * @param index 配列インデックス
     */
    public void setRowIndex(int index){
        // Unlike the other methods here, this log is written regardless of test mode.
        Global().showLog(
                Class_Global.LogMode.debag,
                Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                true);

        try {
            // A null list, an index outside the list or a non-Data_NetPayHistory element throws
            // before any field is copied, so the catch leaves every current value as it was.
            Data_NetPayHistory record = (Data_NetPayHistory) _DataList.get(index);
            _OrderID = record.getOrderID();
            _OrderedDate =record.getOrderedDate();
            _Address =record.getAddress();
            _MustArrivalTime = record.getMustArrivalTime();
            _Cars = record.getCars();
            _CompanyName = record.getCompanyName();
            _ST = record.getST();
            // A null payment type from the record is skipped, so this field keeps its previous
            // value rather than becoming null; the other summary fields are copied even when null.
            if(record.getNetPayType() != null) {
                _NetPayType = record.getNetPayType();
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 精算詳細情報を取得します。
     * @param orderID 配車依頼ID
     */
    public boolean getDataDetail(String orderID){
        // Returns false for an empty orderID, a request that found nothing, or a caught exception.
        boolean result = false;
        if(Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getDataDetail");
        }
        // orderID must not be null: this check sits outside the try, so a null argument throws to
        // the caller, while an empty string returns false with no request.
        if(!orderID.equals("")) {
            try {
                _DataCount = 0;
                Http_NetPayHistory http = new Http_NetPayHistory(this._Context);

                boolean found = http.settlement_detail(orderID);

                if (found) {
                    _DataCount = http.getDataCount();
                    _DataList = http.getDataList();
                    // Order-level fields come straight from the HTTP helper into this object,
                    // while the list holds the records that setDetailRowIndex and
                    // setDetailOrderRowIndex copy from.
                    _OrderedDate = http.getOrderedDate();
                    _MustArrivalTime = http.getMustArrivalTime();
                    _CompanyName = http.getCompanyName();
                    _Cars = http.getCars();
                    _Address = http.getAddress();
                    _Building = http.getBuilding();
                    _MeetingSpot = http.getMeetingSpot();
                    _DestAddress = http.getDestAddress();
                    _DestBuilding = http.getDestBuilding();
                    _DestMeetingSpot = http.getDestMeetingSpot();
                }
                result = found;
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }

        return result;
    }

    /**
     * 指定レコードをアクティブレコードとします。
     * @param index 配列インデックス
     */
    public void setDetailRowIndex(int index){
        if(Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "setDetailRowIndex");
        }
        try {
            // Failures behave as in setRowIndex: any exception is thrown before a copy, so nothing
            // changes.
            Data_NetPayHistory record = (Data_NetPayHistory) _DataList.get(index);
            // Copies the payment fields of one detail record, including the order ID and
            // error-account fields; order-level fields such as address and company name are left
            // as getDataDetail set them.
            _OrderID = record.getOrderID();
            _NetPayID = record.getNetPayID();
            _RadioNumber = record.getRadioNumber();
            _Amount = record.getAmount();
            _Fare = record.getFare();
            _Advance = record.getAdvance();
            _ST = record.getST();
            // Same null guard as in setRowIndex, so an empty or earlier payment type survives a
            // record without one.
            if(record.getNetPayType() != null) {
                _NetPayType = record.getNetPayType();
            }
            _CorrectedAmount = record.getCorrectedAmount();
            _ErrorAccountBank = record.getErrorAccountBank();
            _ErrorAccountNumber = record.getErrorAccountNumber();
            _ErrorAccountName = record.getErrorAccountName();
            _ErrorAccountKana = record.getErrorAccountKana();
            _ErrorAmount = record.getErrorAmount();
            _CardType = record.getCardType();
            _BookingFee = record.getBookingFee();
            _Coupon = record.getCoupon();
            _VipFee = record.getVipFee();
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDetailRowIndex");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 指定レコードをアクティブレコードとします。
     * @param index 配列インデックス
     */
    public void setDetailOrderRowIndex(int index){
        if(Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "setDetailOrderRowIndex");
        }
        try {
            // Copies the order, route and fee fields of a record, overwriting what getDataDetail
            // read from the HTTP helper; booking fee, coupon and VIP fee are written both here and
            // in setDetailRowIndex, so the one called last wins.
            Data_NetPayHistory record = (Data_NetPayHistory) _DataList.get(index);
            _OrderedDate = record.getOrderedDate();
            _MustArrivalTime = record.getMustArrivalTime();
            _CompanyName = record.getCompanyName();
            _Cars = record.getCars();
            _Address = record.getAddress();
            _Building = record.getBuilding();
            _MeetingSpot = record.getMeetingSpot();
            _DestAddress = record.getDestAddress();
            _DestBuilding = record.getDestBuilding();
            _DestMeetingSpot = record.getDestMeetingSpot();
            _BookingFee = record.getBookingFee();
            _Coupon = record.getCoupon();
            _VipFee = record.getVipFee();
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDetailOrderRowIndex");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
}
