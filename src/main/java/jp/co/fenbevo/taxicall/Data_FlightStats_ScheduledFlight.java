/*
 * Holds one scheduled flight's departure and arrival fields, and in the same object a list of such
 * flights fetched over HTTP. setRowIndex copies one list entry into the object's own fields, so
 * the getters always describe a "current" row. getData asks Http_FlightStats_ScheduledFlight for
 * an airport's schedule at a request time. It hands the returned airline and airport lookup data
 * to the caller's Data_FlightStats_Airline and Data_FlightStats_Airport objects. When the request
 * minute is 45 or later, it also fetches the next 15 minutes and appends those results. The two
 * filter methods read _DataList and _DataCount, so getData or setDataAdd must fill them first.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.co.fenbevo.taxicall.network.Http_FlightStats_ScheduledFlight;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * <p> FlightStats Schedule Flight Data
 */
public class Data_FlightStats_ScheduledFlight extends Base_Data {

    // 動作コンテキスト
    private Context _Context = null;

    /**
     * Every string field starts empty and each setter ignores null, so the getters of an entry
     * built through setters never return null; the equals calls in the filters rely on that.
     */
    private String _CarrierFsCode = "";
    private String _FlightNumber = "";
    private String _DepartureAirportFsCode = "";
    private String _DepartureTerminal = "";
    private String _DepartureTime = "";
    private String _DepartureSort = "";
    private String _DepartureValue = "";
    private String _ArrivalAirportFsCode = "";
    private String _ArrivalTerminal = "";
    /**
     * gatDatafilterScheduledFlight parses this as yyyy-MM-dd'T'HH:mm:ss; a value 23 characters
     * long has its last four characters dropped first, and any other length must already match the
     * pattern or the filter fails.
     */
    private String _ArrivalTime = "";
    /**
     * ScheduledFlightArrivalComparator parses this with Long.valueOf, so an empty or non-numeric
     * value throws NumberFormatException during a sort.
     */
    private String _ArrivalSort = "";
    private String _ArrivalValue = "";

    /**
     * Counts the entries of _DataList as set by getData and setDataAdd; the filters loop up to
     * this count, not the list size.
     */
    private int _DataCount = 0;
    /**
     * Raw list whose entries are cast to Data_FlightStats_ScheduledFlight; it stays null until
     * getData succeeds or setDataAdd runs.
     */
    private ArrayList _DataList = null;

    // コンストラクタ(デフォルト)
    public Data_FlightStats_ScheduledFlight(Context context) {
        super(context);

        _Context = context;
    }// Constructor: Data_FlightStats_ScheduledFlight

    // データを初期化する
    public void clearData() {
        if (Global().getIsTestMode())
            Global().showLog(Class_Global.LogMode.debag, "clearData");

        // Only the current-row fields are reset here; _DataCount and _DataList keep their values,
        // so setRowIndex can still reload a row afterwards.
        _CarrierFsCode = "";
        _FlightNumber = "";
        _DepartureAirportFsCode = "";
        _DepartureTerminal = "";
        _DepartureTime = "";
        _DepartureSort = "";
        _DepartureValue = "";
        _ArrivalAirportFsCode = "";
        _ArrivalTerminal = "";
        _ArrivalTime = "";
        _ArrivalSort = "";
        _ArrivalValue = "";
    }// clearData

    public void setCarrierFsCode(String value) {
        if (value != null) _CarrierFsCode = value;
    }

    public String getCarrierFsCode() {
        return _CarrierFsCode;
    }

    public void setFlightNumber(String value) {
        if (value != null) _FlightNumber = value;
    }

    public String getFlightNumber() {
        return _FlightNumber;
    }

    public void setDepartureAirportFsCode(String value) {
        if (value != null) _DepartureAirportFsCode = value;
    }

    public String getDepartureAirportFsCode() {
        return _DepartureAirportFsCode;
    }

    public void setDepartureTerminal(String value) {
        if (value != null) _DepartureTerminal = value;
    }

    public String getDepartureTerminal() {
        return _DepartureTerminal;
    }

    public void setDepartureTime(String value) {
        if (value != null) _DepartureTime = value;
    }

    public String getDepartureTime() {
        return _DepartureTime;
    }

    public void setDepartureSort(String value) {
        if (value != null) _DepartureSort = value;
    }

    public String getDepartureSort() {
        return _DepartureSort;
    }

    public void setDepartureValue(String value) {
        if (value != null) _DepartureValue = value;
    }

    public String getDepartureValue() {
        return _DepartureValue;
    }

    public void setArrivalAirportFsCode(String value) {
        if (value != null) _ArrivalAirportFsCode = value;
    }

    public String getArrivalAirportFsCode() {
        return _ArrivalAirportFsCode;
    }

    public void setArrivalTerminal(String value) {
        if (value != null) _ArrivalTerminal = value;
    }

    public String getArrivalTerminal() {
        return _ArrivalTerminal;
    }

    public void setArrivalTime(String value) {
        if (value != null) _ArrivalTime = value;
    }

    public String getArrivalTime() {
        return _ArrivalTime;
    }

    public void setArrivalSort(String value) {
        if (value != null) _ArrivalSort = value;
    }

    public String getArrivalSort() {
        return _ArrivalSort;
    }

    public void setArrivalValue(String value) {
        if (value != null) _ArrivalValue = value;
    }

    public String getArrivalValue() {
        return _ArrivalValue;
    }

    // データ取得数
    public int getDataCount() {
        return _DataCount;
    }

    // データリスト
    public ArrayList getDataList() {
        return _DataList;
    }

    // データの取得
    public boolean getData(boolean isdeparture, String airport, String RequestDateTime, Data_FlightStats_Airline _DataAirline, Data_FlightStats_Airport _DataAirport) {
        Global().showLog(Class_Global.LogMode.debag, "getData", true);

        // The count is zeroed before the request, so if the request fails getDataCount reports
        // zero while _DataList still holds whatever it held before.
        boolean result = false;
        try {
            // データの取得
            _DataCount = 0;
            Http_FlightStats_ScheduledFlight http = new Http_FlightStats_ScheduledFlight(_Context);
            result = http.getScheduledFlight(isdeparture, airport, RequestDateTime);
            if (result) {
                // The list returned by the HTTP helper becomes this object's list, and the second
                // fetch below appends to it.
                _DataCount = http.getDataCountScheduledFlight();
                _DataList = http.getDataListScheduledFlight();

                // 国コード＋会社コード
                _DataAirline.getData(http.getDataCountAirline(), http.getDataListAirline());
                // 空港コード
                _DataAirport.getData(http.getDataCountAirport(), http.getDataListAirport());

                // 45分以降の場合は次の15分間を取得する
                if (Integer.valueOf(RequestDateTime.substring(10, 12)) >= 45) {
                    // RequestDateTime is taken as yyyyMMddHHmm, so substring(10, 12) is the
                    // minute. A request ending in 1450 has minute 50, so a second request ending
                    // in 1505 is made. Joda's plusMinutes rolls the hour and the day, so 2350
                    // becomes 0005 of the next day.
                    try {
                        DateTime dt2 = DateTimeFormat.forPattern("yyyyMMddHHmm").parseDateTime(RequestDateTime);
                        dt2 = dt2.plusMinutes(15);
                        // Rebuilt in the same yyyyMMddHHmm layout, with month, day, hour and
                        // minute each padded to two digits.
                        RequestDateTime = String.valueOf(dt2.getYear())
                                + String.format("%1$02d", (Integer) dt2.getMonthOfYear())
                                + String.format("%1$02d", (Integer) dt2.getDayOfMonth())
                                + String.format("%1$02d", (Integer) dt2.getHourOfDay())
                                + String.format("%1$02d", (Integer) dt2.getMinuteOfHour());

                        // データの取得
                        http = new Http_FlightStats_ScheduledFlight(_Context);
                        // result is overwritten here. A failed second request makes getData return
                        // false, even though the first request's list and count stay set.
                        result = http.getScheduledFlight(isdeparture, airport, RequestDateTime);
                        if (result) {
                            // データ件数 増
                            _DataCount += http.getDataCountScheduledFlight();

                            // 到着データ
                            _DataList.addAll(http.getDataListScheduledFlight());

                            // 国コード＋会社コード
                            _DataAirline.getDataAdd(http.getDataCountAirline(), http.getDataListAirline());
                            // 空港コード
                            _DataAirport.getDataAdd(http.getDataCountAirport(), http.getDataListAirport());
                        }
                    } catch (Exception e) {
                        // A failure while extending the window is only logged. result keeps its
                        // last value and row 0 is still loaded below.
                        Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
                        Global().showLog(Class_Global.LogMode.error, e.getMessage());
                    }
                }

                // 到着データ
                if (_DataCount > 0) setRowIndex(0);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            // Any failure in the first request or in the lookup hand-off makes getData return
            // false.
            result = false;
        }

        return result;
    }

    // 指定行のデータを取得する
    public void setRowIndex(int index) {
        // Copies every field of entry index into this object, so the getters then describe that
        // row. A null list or an out-of-range index throws inside the try and is only logged, and
        // the previous field values remain.
        String methodName = Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]";
        Global().showLog(Class_Global.LogMode.debag, methodName, true);

        try {
            Data_FlightStats_ScheduledFlight _DataScheduledFlight = (Data_FlightStats_ScheduledFlight) _DataList.get(index);

            _CarrierFsCode = _DataScheduledFlight.getCarrierFsCode();
            _FlightNumber = _DataScheduledFlight.getFlightNumber();
            _DepartureAirportFsCode = _DataScheduledFlight.getDepartureAirportFsCode();
            _DepartureTerminal = _DataScheduledFlight.getDepartureTerminal();
            _DepartureTime = _DataScheduledFlight.getDepartureTime();
            _DepartureSort = _DataScheduledFlight.getDepartureSort();
            _DepartureValue = _DataScheduledFlight.getDepartureValue();
            _ArrivalAirportFsCode = _DataScheduledFlight.getArrivalAirportFsCode();
            _ArrivalTerminal = _DataScheduledFlight.getArrivalTerminal();
            _ArrivalTime = _DataScheduledFlight.getArrivalTime();
            _ArrivalSort = _DataScheduledFlight.getArrivalSort();
            _ArrivalValue = _DataScheduledFlight.getArrivalValue();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }// setRowIndex

    // リストへデータを追加する
    public void setDataAdd(Data_FlightStats_ScheduledFlight _DataScheduledFlight) {
        // Appends one flight, creating the list on first use. Because the count is at least one
        // after the increment, row 0 is reloaded on every add, so the current fields show the
        // first flight added, not the newest.
        Global().showLog(Class_Global.LogMode.debag, "setDataAdd", true);

        try {
            // _DataListがnullの場合は、新しいリストを作成する
            if (_DataList == null) _DataList = new ArrayList();

            _DataList.add(_DataScheduledFlight);
            _DataCount++;

            // 先頭データ
            if (_DataCount > 0) setRowIndex(0);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDataAdd");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    } // setDataAdd

    /**
     * Adds every listed flight whose carrier code equals CarrierFsCode to the caller's arraylist,
     * then sorts the whole arraylist, including entries it already held, by arrival sort key. It
     * returns the number added, or -1 on any exception. A sort failure returns -1 even though the
     * matches were already added.
     */
    public int gatDatafilter(String CarrierFsCode, ArrayList<Data_FlightStats_ScheduledFlight> arraylist) {
        String methodName = Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]";
        Global().showLog(Class_Global.LogMode.debag, methodName, true);

        // 予定到着フライト絞込み:ret
        int ret = 0;

        try {

            // 予定到着フライト情報のデータ件数分処理する
            for (int i = 0; i < _DataCount; i++) {

                Data_FlightStats_ScheduledFlight _DataScheduledFlight = (Data_FlightStats_ScheduledFlight) _DataList.get(i);

                if (_DataScheduledFlight.getCarrierFsCode().equals(CarrierFsCode)) {

                    arraylist.add(_DataScheduledFlight);

                    ret++;
                }
            }

            // 到着時間の昇順に再ソートする
            Collections.sort(arraylist, new ScheduledFlightArrivalComparator());

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getDataFilter");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            ret = -1;
        }

        return ret;
    }


    /**
     * Builds and returns a new object that holds only the flights arriving 0 to 15 whole minutes
     * after RequestDateTime. Each airline in arraylistAirline whose fs code matches a picked
     * flight is marked active. On any exception it returns null, though flags set before the
     * failure remain set.
     */
    public Data_FlightStats_ScheduledFlight gatDatafilterScheduledFlight(String RequestDateTime, ArrayList<Data_FlightStats_Airline> arraylistAirline) {
        String methodName = Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]";
        Global().showLog(Class_Global.LogMode.debag, methodName, true);

        // 予定到着フライト絞込み
        Data_FlightStats_ScheduledFlight _DataScheduledFlight = null;

        try {
            _DataScheduledFlight = new Data_FlightStats_ScheduledFlight(_Context);

            // 15分間の情報
            int ret = 0;

            // 予定到着フライト情報のデータ件数分処理する
            for (int i = 0; i < _DataCount; i++) {

                // 予定到着フライト情報
                Data_FlightStats_ScheduledFlight _DataFlying = (Data_FlightStats_ScheduledFlight) _DataList.get(i);

                /**
                 * 日時を確認し１５分以内をピックアップ
                 */
                // 1.現在時分
                DateTime dt1 = DateTimeFormat.forPattern("yyyyMMddHHmm").parseDateTime(RequestDateTime);

                // 2.到着時分
                String arrivaltime = _DataFlying.getArrivalTime();
                // Cuts a 23-character arrival time to its first 19 characters so it fits the
                // seconds-precision pattern below.
                if (arrivaltime.length() == 23)
                    arrivaltime = arrivaltime.substring(0, 19);

                // 3.到着時分と現在時分の差が0分以上15分以下のものを抽出する
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
                DateTime dt2 = fmt.parseDateTime(arrivaltime);

                // getStandardMinutes truncates toward zero. With a request at 1000, an arrival at
                // 10:15:59 gives 15 and is picked, while 10:16:00 gives 16 and is skipped. An
                // arrival at 09:59:30 is 30 seconds early but gives 0, so it is picked.
                Duration d = new Duration(dt1, dt2);
                long dMinutes = d.getStandardMinutes();
                if (0 <= dMinutes && dMinutes <= 15) {

                    // 到着のアクティブフラグを設定
                    for (int j = 0; j < arraylistAirline.size(); j++) {

                        // Every airline entry is checked, so duplicate fs codes in the list are
                        // all flagged.
                        if (arraylistAirline.get(j).getFs().equals(_DataFlying.getCarrierFsCode())) {

                            // アクティブフラグ
                            arraylistAirline.get(j).setIsActive(true);
                        }
                    }

                    // setDataAdd reloads row 0 of the new object on each add.
                    _DataScheduledFlight.setDataAdd(_DataFlying);
                    // ret counts the picks, so row 0 is loaded only when something matched. With
                    // no match the returned object has empty fields, a zero count and a null list.
                    ret++;
                }
            }

            // 先頭データ
            if (ret > 0) _DataScheduledFlight.setRowIndex(0);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: gatDatafilterScheduledFlight");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            _DataScheduledFlight = null;
        }

        return _DataScheduledFlight;
    }

    // 到着時間の昇順に再ソートする
    public class ScheduledFlightArrivalComparator implements Comparator<Data_FlightStats_ScheduledFlight> {
        /**
         * Orders ascending by ArrivalSort read as a long, so a key of 1005 sorts before 1010 and
         * equal keys compare as 0. As an inner class, each comparator instance keeps a reference
         * to the enclosing object.
         */
        public int compare(Data_FlightStats_ScheduledFlight f1, Data_FlightStats_ScheduledFlight f2) {

            long no1 = Long.valueOf(f1.getArrivalSort()), // f1、f2それぞれのオブジェクトから比較するフィールドを取り出す
                    no2 = Long.valueOf(f2.getArrivalSort());

            // 比較結果値を返す
            if (no1 > no2) return 1;
            return no1 == no2 ? 0 : -1;
        }
    }// ScheduledFlightArrivalComparator

}
