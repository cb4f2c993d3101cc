/*
 * Requests a route between two coordinates from the public maps directions web service and turns
 * its distance into an estimated fare range and a kilometre figure, plus the overview polyline
 * points. getHttpRoot loads fare parameters from the global settings and calls getHttp without
 * authentication. It reads the distance of the last leg of the last route, then computes a lower
 * fare from the raw distance and an upper fare from the distance scaled by the global coefficient.
 * setIsRateup and setIsHighwayUse take effect only if called before getHttpRoot: the first picks
 * which of two fare tables fills the results, and the second decides whether highways are avoided.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Root extends Base_Http {

    private boolean _IsRateup = false;
    private boolean _IsHighwayUse = false;

    private String _Status = "";
    private String _Message = "";
    private int _RootFare = 0;
    private int _RootFareFrom = 0;
    private int _RootFareTo = 0;
    private double _RootKm = 0;
    private String _PolylineLevels = "";
    private String _PolylinePoints = "";

    /**
     * These are starting values only; getHttpRoot overwrites all six from Global before any fare
     * is computed, so these numbers never enter a calculation.
     */
    private int _hatsunori = 730;
    private int _jigo = 90;
    private int _hatsum1 = 2000;
    private int _hatsum2 = 1667;
    private int _jigom1 = 288;
    private int _jigom2 = 240;

    public Http_Root(Context context) {
        super(context);
    }


    public void setIsRateup(boolean value) {_IsRateup = value;}
    public void setIsHighwayUse(boolean value) {_IsHighwayUse = value;}

    @Override
    public String getStatus() {return _Status;}
    public String getMessage() {return _Message;}

    public int getRootFare() {return _RootFare;}

    public int getRootFareFrom() {return _RootFareFrom;}
    public int getRootFareTo() {return _RootFareTo;}

    public double getRootKm() {return _RootKm;}
    public String getPolylineLevels() {return _PolylineLevels;}
    public String getPolylinePoints() {return _PolylinePoints;}


    public boolean getHttpRoot(
            double StartLat,
            double StartLng,
            double EndLat,
            double EndLng
    ) {

        if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "getHttpRoot");

        // Only the polyline fields are cleared on each call; status, message, fares and distance
        // keep their earlier values until this call overwrites them.
        _PolylineLevels = "";
        _PolylinePoints = "";

        // For example, coordinates 35.68 and 139.76 become the text "35.68,139.76".
        String startpoint = String.valueOf(StartLat) + "," + String.valueOf(StartLng);
        String endpoint = String.valueOf(EndLat) + "," + String.valueOf(EndLng);
        String format = "json";
        String address = "http://maps.google.com/maps/api/directions/" + format + "?parameters&origin=@startpoint&destination=@endpoint&sensor=false";

        address = address.replace("@startpoint", startpoint);
        address = address.replace("@endpoint", endpoint);

        String username = null;
        String password = "";
        Boolean authentication = false;

        StringBuilder sb = new StringBuilder();

        boolean result = false;

        try {

            _hatsunori = Global().getSimulateUponEntryFare();
            _jigo = Global().getSimulateUnitFare();
            _hatsum1 = Global().getSimulateUponEntryMeter();
            _hatsum2 = Global().getSimulateUponEntryMeter2();
            _jigom1 = Global().getSimulateUnitMeter();
            _jigom2 = Global().getSimulateUnitMeter2();

            // Highways are avoided unless setIsHighwayUse(true) was called first.
            if (!_IsHighwayUse) {
                address += "&avoid=highways";
            }

            result = getHttp(address, username, password, authentication, sb);

            if (!result) {
                if (Global().getIsTestMode())  Global().showLog(Class_Global.LogMode.warning, "getHttp result=false");
                _Message = "getHttp result=false";
            } else {

                String jsonstring= sb.toString();
                JSONObject rootobject = new JSONObject(jsonstring);
                String _sta = rootobject.getString("status");
                _Status = _sta;

                // A reply that parses but whose status is not OK still stores that status in
                // _Status and returns false.
                if (!_Status.equals("OK")) {
                    if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.warning, "getHttp status=" + _Status);
                    _Message = "getHttp status=" + _Status;
                    result = false;
                } else {

                    JSONArray repliesarray = rootobject.getJSONArray("routes");
                    int count = repliesarray.length();
                    JSONObject[] replies = new JSONObject[count];
                    for (int i=0;i<count;i++) replies[i]  = repliesarray.getJSONObject(i);

                    String _legs = "";
                    String _overview_polyline = "";
                    String _str_rute = "";

                    // Each loop keeps only the last element, so with several routes, or several
                    // legs below, the last one's values are used.
                    for (int i = 0; i < replies.length; i++) {
                        _legs = replies[i].getString("legs");
                        _overview_polyline = replies[i].getString("overview_polyline");
                    }

                    // If routes was empty, _legs is still "" and new JSONArray("") throws, which
                    // ends in the catch with false.
                    JSONArray legsarray = new JSONArray(_legs);
                    count = legsarray.length();
                    JSONObject[] legsobjects = new JSONObject[count];
                    for (int i=0;i<count;i++) legsobjects[i]  = legsarray.getJSONObject(i);

                    for (int i = 0; i < legsobjects.length; i++) {
                        _str_rute = legsobjects[i].getString("distance");
                    }

                    JSONObject jobj_rute = new JSONObject(_str_rute);
                    String str_rute = jobj_rute.getString("value");

                    // The distance value must be an integer, or parseInt throws into the catch;
                    // dividing by 1000 below gives the value stored in _RootKm.
                    double _distance = Integer.parseInt(str_rute);

                    double coefficient = Global().getCoefficient();
                    // A zero coefficient would clamp every upper distance to the minimum, so it is
                    // treated as 1, which makes the upper fare equal the lower one.
                    if (coefficient == 0) coefficient = 1;

                    // Distances below the first meter value are clamped to it, so the ceil term is
                    // 0 and the fare is just _hatsunori.
                    double dFrom1 = _distance * 1;
                    // シミュレーターの初乗距離より小さければ
                    if (dFrom1 < _hatsum1) dFrom1 = _hatsum1;

                    double dFrom2 = _distance * 1;
                    if (dFrom2 < _hatsum2) dFrom2 = _hatsum2;

                    // 料金計算
                    int _From1 = _hatsunori + ((int) Math.ceil((dFrom1 - _hatsum1) / _jigom1)) * _jigo;
                    // With 730, 90, 2000, 288 for table 1, 1667, 240 for table 2, and a distance
                    // of 5000: _From1 = 730 + ceil(3000 / 288) * 90 = 730 + 11 * 90 = 1720, and
                    // _From2 = 730 + ceil(3333 / 240) * 90 = 730 + 14 * 90 = 1990.
                    int _From2 = _hatsunori + ((int) Math.ceil((dFrom2 - _hatsum2) / _jigom2)) * _jigo;

                    // The lower bound switches tables on _IsRateup, as does the upper bound
                    // below.
                    if (_IsRateup) {
                        _RootFareFrom = _From2;
                    } else {
                        _RootFareFrom = _From1;
                    }

                    // 調整距離で再計算
                    double dTo1 = _distance * coefficient;
                    // シミュレーターの初乗距離より小さければ
                    if (dTo1 < _hatsum1) dTo1 = _hatsum1;

                    // The same formula runs on the scaled distance; for example, coefficient 1.2
                    // turns 5000 into 6000, giving _To1 = 730 + ceil(4000 / 288) * 90 = 730 + 14 *
                    // 90 = 1990.
                    double dTo2 = _distance * coefficient;
                    if (dTo2 < _hatsum2) dTo2 = _hatsum2;

                    // 料金計算
                    int _To1 = _hatsunori + ((int) Math.ceil((dTo1 - _hatsum1) / _jigom1)) * _jigo;
                    int _To2 = _hatsunori + ((int) Math.ceil((dTo2 - _hatsum2) / _jigom2)) * _jigo;

                    if (_IsRateup) {
                        _RootFareTo = _To2;
                    } else {
                        _RootFareTo = _To1;
                    }

                    // Integer division is avoided because _distance is a double, so 5000 gives 5.0
                    // and 1234 gives 1.234.
                    _distance = _distance / 1000;

                    _RootKm = _distance;

                    JSONObject oversea_polyline = new JSONObject(_overview_polyline);
                    // The points string of the last route's overview polyline is stored exactly as
                    // the response gives it.
                    _PolylinePoints = oversea_polyline.getString("points");
                }
            }

        }catch (Exception ef){

            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "getHttpRoot");
            Global().showLog(Class_Global.LogMode.error, ef.getMessage());

            // Any exception, parsing included, returns false even if some result fields were
            // already updated during this call.
            return false;

        }

        return result;
    }


}
