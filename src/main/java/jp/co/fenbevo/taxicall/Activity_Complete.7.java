package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.maps.GeoPoint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import jp.co.fenbevo.taxicall.utils.Logger;

/**
 * 配車結果画面
 */
public class Activity_Complete extends Base_ActivityV2 implements
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private Data_Orders _Data_Orders;           //配車データ
    private Data_Replies _Data_Replies;         //配車結果データ
    private GeoPoint _PickupPoint;

    private Polyline _Polyline1;
    private Polyline _Polyline2;
    private Polyline _Polyline3;
    private Polyline _Polyline4;
    private Polyline _Polyline5;
    private Polyline _Polyline6;
    private Polyline _Polyline7;
    private Polyline _Polyline8;
    private Polyline _Polyline9;

    private Class_SlidingUpPanelLayout _SlidingLayout;
    private ImageView tabClickView1;
    private ImageView tabClickView2;
    private ImageView tabClickView3;
    private GoogleMap _GoogleMap = null;
    /**
     * Camera animation length in milliseconds for the pin moves.
     */
    private int MAPCAMERA_DURATION = 500;
    private GoogleApiClient _LocationClient = null;
    private boolean setAnimateCameraEnabled = false;
    private int _SheetHeight = 0;
    private int _DisplayWidth = 0;
    private boolean _IsAutoFit = true;
    private boolean _IsEnableMoving = false;
    /**
     * Fraction of the sliding panel shown when it is anchored.
     */
    private float _AnchorPoint = 0.6F;
    private double _FitLatA = 0.0;
    private double _FitLngA = 0.0;
    private double _FitLatB = 0.0;
    private double _FitLngB = 0.0;
    private double _NowViewLat = 0.0;
    private double _NowViewLng = 0.0;
    /**
     * These are initialised from _NowViewLat and _NowViewLng, which are already 0.0 because fields
     * are initialised in declaration order.
     */
    private double _OldViewLat = _NowViewLat;
    private double _OldViewLng = _NowViewLng;
    private int _TabViewCount;

    private boolean getOrderData(String orderid) {
        boolean result = true;
        // The order object is replaced before loading, so it is new even when false is returned.
        _Data_Orders = new Data_Orders(getApplicationContext());
        try {

            _Data_Orders.setOrderID(orderid);
            if (_Data_Orders.getData(orderid)) {

                if (_Data_Orders.getIsReplied().equals("0")) {
                    Global().showLog(Class_Global.LogMode.debag, "IsReplied = 0", true);
                } else if (_Data_Orders.getIsReplied().equals("1")) {
                    Global().showLog(Class_Global.LogMode.debag, "IsReplied = 1", true);
                }

                // GeoPoint takes integer microdegrees. For example, 35.681236 becomes 35681236.
                // The cast truncates toward zero.
                int lat = (int) (_Data_Orders.getGlobalLat() * 1E06);
                int lng = (int) (_Data_Orders.getGlobalLng() * 1E06);
                _PickupPoint = new GeoPoint(lat, lng);

                // 降車地があればタブを3つにする
                if (!_Data_Orders.getDestPrefecture().equals("")) {
                    _TabViewCount = 3;
                } else {
                    _TabViewCount = 2;
                }

            } else {
                Global().showLog(Class_Global.LogMode.debag, "OrderData Not Found !", true);
                result = false;
            }
            return result;

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getOrderData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            return false;
        }
    }

    private boolean getRepliesData(String orderid) {
        boolean result = false;
        _Data_Replies = new Data_Replies(getApplicationContext());
        try {

            if (!_Data_Replies.getData(orderid)) {
                Global().showLog(Class_Global.LogMode.debag, "RepliesData Not Found !", true);
                // With no reply rows, the max arrival time is cleared and false is returned. A
                // parse error instead leaves the previous value and also returns false.
                _Data_Orders.setMaxArrivalTime("");
            } else {

                // 成立した配車の中で最も遅い到着時刻を求める
                String maxarrivaltime = "";
                SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                for (int i = 0; i < _Data_Replies.getDataCount(); i++) {
                    _Data_Replies.setRowIndex(i);
                    if (_Data_Replies.getIsFail().equals("0") && _Data_Replies.getIsFound().equals("1")) {
                        if (maxarrivaltime.equals("")) {
                            // After "T" is replaced, parse reads only "yyyy-MM-dd HH:mm" from the
                            // start and ignores anything after it, such as seconds. Formatting the
                            // result stores the value at minute precision.
                            Date maxarrivaltimedate = sdfymdhm.parse(_Data_Replies.getArrivalTime().replace("T", " "));
                            maxarrivaltime = sdfymdhm.format(maxarrivaltimedate);
                        } else {
                            Date arrivaltimedate = sdfymdhm.parse(_Data_Replies.getArrivalTime().replace("T", " "));
                            Date maxarrivaltimedate = sdfymdhm.parse(maxarrivaltime);
                            if (arrivaltimedate.compareTo(maxarrivaltimedate) > 0) {
                                maxarrivaltime = sdfymdhm.format(arrivaltimedate);
                            }
                        }
                    }
                }
                _Data_Orders.setMaxArrivalTime(maxarrivaltime);
                result = true;
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getRepliesData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        return result;
    }

    private void setPolyline(double pickuplat, double pickuplng, double getofflat, double getofflng, int carno) {
        Global().showLog(Class_Global.LogMode.debag, "setPolyline", true);
        try {

            PolylineOptions options = new PolylineOptions();
            options.add(new LatLng(pickuplat, pickuplng));
            options.add(new LatLng(getofflat, getofflng));
            options.color(0xFF00ff00);
            options.width(5);

            // Each car number 1 to 9 keeps its line in its own field so removePolyline can take it
            // off the map. Any other car number draws nothing. The colour is opaque ARGB green,
            // and the width is 5 pixels.
            if (carno ==  1) {
                _Polyline1 = _GoogleMap.addPolyline(options);
            }else if (carno ==  2) {
                _Polyline2 = _GoogleMap.addPolyline(options);
            }else if (carno ==  3) {
                _Polyline3 = _GoogleMap.addPolyline(options);
            }else if (carno ==  4) {
                _Polyline4 = _GoogleMap.addPolyline(options);
            }else if (carno ==  5) {
                _Polyline5 = _GoogleMap.addPolyline(options);
            }else if (carno ==  6) {
                _Polyline6 = _GoogleMap.addPolyline(options);
            }else if (carno ==  7) {
                _Polyline7 = _GoogleMap.addPolyline(options);
            }else if (carno ==  8) {
                _Polyline8 = _GoogleMap.addPolyline(options);
            }else if (carno ==  9) {
                _Polyline9 = _GoogleMap.addPolyline(options);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setPolyline");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void removePolyline() {
        Global().showLog(Class_Global.LogMode.warning, "removePolyline", true);
        try {
            if (_Polyline1 != null) _Polyline1.remove();
            if (_Polyline2 != null) _Polyline2.remove();
            if (_Polyline3 != null) _Polyline3.remove();
            if (_Polyline4 != null) _Polyline4.remove();
            if (_Polyline5 != null) _Polyline5.remove();
            if (_Polyline6 != null) _Polyline6.remove();
            if (_Polyline7 != null) _Polyline7.remove();
            if (_Polyline8 != null) _Polyline8.remove();
            if (_Polyline9 != null) _Polyline9.remove();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: removePolyline");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setMovingFit(double pickuplat, double pickuplng, double getofflat, double getofflng) {
        Global().showLog(Class_Global.LogMode.debag, "setMovingFit.setRootFit", true);

        _FitLatA = pickuplat;
        _FitLngA = pickuplng;
        _FitLatB = getofflat;
        _FitLngB = getofflng;
        // The endpoints and the moving flag are recorded even when auto-fit is off.
        _IsEnableMoving = true;

        if (_IsAutoFit) {
            try {

                Global().showLog(Class_Global.LogMode.warning, "pickuplat:" + String.valueOf(pickuplat), true);
                Global().showLog(Class_Global.LogMode.warning, "pickuplng:" + String.valueOf(pickuplng), true);
                Global().showLog(Class_Global.LogMode.warning, "getofflat:" + String.valueOf(getofflat), true);
                Global().showLog(Class_Global.LogMode.warning, "getofflng:" + String.valueOf(getofflng), true);

                double latcenter;
                // Midpoint of the two latitudes. For example, 35.0 and 36.0 give 35.5. The
                // longitude midpoint below works the same way.
                if (pickuplat > getofflat) {
                    double latdifference = (pickuplat - getofflat) / 2.0;
                    latcenter = getofflat + latdifference;
                } else {
                    double latdifference = (getofflat - pickuplat) / 2.0;
                    latcenter = pickuplat + latdifference;
                }

                double lngcenter;
                if (pickuplng > getofflng) {
                    double lngdifference = (pickuplng - getofflng) / 2.0;
                    lngcenter = getofflng + lngdifference;
                } else {
                    double lngdifference = (getofflng - pickuplng) / 2.0;
                    lngcenter = pickuplng + lngdifference;
                }

                Global().showLog(Class_Global.LogMode.debag, "latcenter:" + String.valueOf(latcenter), true);
                Global().showLog(Class_Global.LogMode.debag, "lngcenter:" + String.valueOf(lngcenter), true);

                // 乗車地と降車地が収まるように表示
                LatLngBounds bounds = LatLngBounds.builder().include(new LatLng(pickuplat, pickuplng))
                        .include(new LatLng(getofflat, getofflng)).build();
                if (_IsAutoFit) {
                    // The bounds are fitted into the full display width and 60% of the sheet
                    // height, with 200 px padding. For example, a sheet height of 1000 gives 600.
                    // Passing explicit dimensions lets newLatLngBounds work even before the map
                    // view has been laid out.
                    int height = (int) (_SheetHeight * 0.6);
                    _GoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, _DisplayWidth, height, 200));
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setMovingFit");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    private void setCancelOrder() {

        Global().showLog(Class_Global.LogMode.debag, "setCancelOrder", true);
        boolean isimmediate = false;

        try {

            // The time limits are skipped only when there is no must-arrival time ("0") and the
            // company flag is exactly "true". In that case the confirmation dialog is shown at
            // once.
            if (_Data_Orders.getIsMustArrivalTime().equals("0")) {
                if (_Data_Orders.getCompanyShowImmediateCancel().equals("true")) {
                    isimmediate = true;
                }
            }

            if (!isimmediate) {

                SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                Date nowtime = new Date();
                // The stored value uses "T" between date and time. Replacing it lets the
                // "yyyy-MM-dd HH:mm" pattern parse it. If parsing fails, the exception is caught
                // below and no dialog is shown at all.
                Date arrivaltime =sdfymdhm.parse(_Data_Orders.getMustArrivalTime().replace("T", " "));

                Calendar cal_befor1hour = Calendar.getInstance();
                cal_befor1hour.setTime(arrivaltime);
                // Formatting and re-parsing each deadline drops its seconds and milliseconds, so
                // it is compared at whole-minute precision, the same as the parsed arrival time.
                Date befor1hour = sdfymdhm.parse(sdfymdhm.format((Global().addHour(cal_befor1hour, -1).getTime())));

                Calendar cal_befor3hour = Calendar.getInstance();
                cal_befor3hour.setTime(arrivaltime);
                Date befor3hour = sdfymdhm.parse(sdfymdhm.format((Global().addHour(cal_befor3hour, -3).getTime())));

                Calendar cal_befor30minute = Calendar.getInstance();
                cal_befor30minute.setTime(arrivaltime);
                Date befor30minute = sdfymdhm.parse(sdfymdhm.format((Global().addMinute(cal_befor30minute, -30).getTime())));

                // The checks are tried in this order, so a flat-rate Narita order gets the 3-hour
                // limit even for a gold-rank user. Gold rank with an empty VIP type gets 30
                // minutes. Everything else gets 1 hour.
                if (_Data_Orders.getIsFlatRate() && _Data_Orders.getAirportCode().equals("narita")) {
                    // Date.after is strict: at exactly the deadline minute cancelling is still
                    // allowed. For a must-arrival time of 10:00 on a Narita flat-rate order, the
                    // deadline is 7:00, and from 7:00 and one millisecond on this dialog is shown.
                    if (nowtime.after(befor3hour)) {
                        super.showMessageDialog(getString(R.string.activity_complete_text36), getString(R.string.activity_complete_text66));
                        return;
                    }
                }else if (Global().getIsGoldRank() && (_Data_Orders.getVipType().equals(""))) {
                    if (nowtime.after(befor30minute)) {
                        super.showMessageDialog(getString(R.string.activity_complete_text36), getString(R.string.activity_complete_text67));
                        return;
                    }
                }else {
                    //通常は１時間以内の場合のみキャンセル不可
                    if (nowtime.after(befor1hour)) {
                        super.showMessageDialog(getString(R.string.activity_complete_text36), getString(R.string.activity_complete_text37));
                        return;
                    }
                }
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.activity_complete_cancel_title1));
            alert.setMessage(getString(R.string.activity_complete_cancel_detail1));

            alert.setPositiveButton(getString(R.string.activity_complete_cancel_button1), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    CancelOrderTask cancelorderTask = new CancelOrderTask();
                    // The thread pool executor lets this task run in parallel rather than queue
                    // behind other AsyncTasks on the default serial executor.
                    cancelorderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

                }
            });

            alert.setNegativeButton(getString(R.string.activity_complete_cancel_button2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            alert.show();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setCancelOrder");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }

    private void showNotCancelAlert() {

        Global().showLog(Class_Global.LogMode.debag, "showNotCancelAlert", true);

        try {

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle(getString(R.string.activity_complete_text38));
            ad.setMessage(getString(R.string.activity_complete_text39));

            // 配車センターへ電話
            ad.setPositiveButton(getString(R.string.activity_complete_text40), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{

                        String centerTelphone = _Data_Orders.getCompanyPhoneNumber();
                        centerTelphone = "tel:" + centerTelphone;
                        Intent intentMC = new Intent();
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still has to place the call, so no call permission is involved.
                        intentMC.setAction(Intent.ACTION_DIAL);
                        intentMC.setData(Uri.parse(centerTelphone));
                        startActivity(intentMC);

                    }catch(Exception e){

                    }
                }
            });

            ad.setNegativeButton(getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });

            // Back or an outside tap closes the dialog without dialling.
            ad.setCancelable(true);
            ad.create();
            ad.show();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showNotCancelAlert");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }

    private void moveCenterPin() {
        try {
            // Zoom 0 keeps the current zoom and centres on the pickup point.
            doMoveLocation(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), 0.0F, MAPCAMERA_DURATION);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: moveCenterPin");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void moveGetoffPin() {
        try {
            // Zoom 0 keeps the current zoom and centres on the drop-off point.
            doMoveLocation(_Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng(), 0.0F, MAPCAMERA_DURATION);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: moveGetoffPin");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Disabling, or any exception, hides all three tabs and leaves the count at 0.
     */
    private void setTabViewMove(int tabNo, boolean enable) {
        try {
            if (enable) {
                setTabClickViewTask taskSetTabClickView = new setTabClickViewTask();
                taskSetTabClickView.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tabNo);
                // The count is set as soon as the task is started, not when it finishes.
                _TabViewCount = tabNo;
            } else {
                tabClickView1.setVisibility(View.GONE);
                tabClickView2.setVisibility(View.GONE);
                tabClickView3.setVisibility(View.GONE);
                _TabViewCount = 0;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setTabViewMove");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _TabViewCount = 0;
        }
    }

    private int getTabViewCount() {
        return _TabViewCount;
    }

    private void setSlidePositionAnchored() {
        // Opens the panel to the fraction given by _AnchorPoint, which is 0.6 by default.
        _SlidingLayout.expandPane(_AnchorPoint);
    }

    private void setUpMapIfNeeded() {
        Global().showLog(Class_Global.LogMode.debag, "setUpMapIfNeeded", true);
        try {
            if (_GoogleMap == null) {
                // getMap can return null, for example when Google Play services are not ready. The
                // listeners below are set only when a map was obtained.
                _GoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
            }
            if (_GoogleMap != null) {
                _GoogleMap.setMyLocationEnabled(false);
                _GoogleMap.setTrafficEnabled(false);
                _GoogleMap.setIndoorEnabled(false);

                _GoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    public void onCameraChange(CameraPosition position) {
                        LatLng target = position.target;
                    }
                });

                // 地図の読み込み完了後にシートを表示
                _GoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    public void onMapLoaded() {
                        setOrderSheetHalf();
                        setSlidePositionAnchored();
                    }
                });

                _GoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    public void onMapClick(LatLng point) {

                    }
                });

                _GoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    public void onMapLongClick(LatLng point) {

                    }
                });
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setUpMapIfNeeded");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void doCameraChange(LatLng point) {
        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doCameraChange");
        }
        try {
            // The previous target is kept in the _Old fields before the new one is stored.
            _OldViewLat = _NowViewLat;
            _OldViewLng = _NowViewLng;
            _NowViewLat = point.latitude;
            _NowViewLng = point.longitude;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doCameraChange");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setUpLocationClientIfNeeded() {
        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "setUpLocationClientIfNeeded");
        }
        try {
            if (_LocationClient == null) {
                // Only built here, and building does not connect it. Connection results arrive
                // through the callbacks below.
                _LocationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                        .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setUpLocationClientIfNeeded");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "onLocationChanged");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.v("MainActivity", "onConnected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.v("MainActivity", "onConnectionSuspended:" + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.v("MainActivity", "onConnectionFailed");
    }

    private void doMoveLocation(double lat, double lng, float zoom, int duration) {
        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doMoveLocation");
        }
        // 座標が未設定(0,0)の場合は移動しない
        if (lat != 0.0 || lng != 0.0) {
            try {
                CameraUpdate cu;
                // A zoom of 0 means keep the current zoom level and only move the target.
                if (zoom == 0.0F) {
                    cu = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
                } else {
                    cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
                }
                // When animation is disabled, the camera jumps at once. A duration of 0 animates
                // with the map's default duration.
                if (setAnimateCameraEnabled) {
                    if (duration == 0) {
                        _GoogleMap.animateCamera(cu);
                    } else {
                        _GoogleMap.animateCamera(cu, duration, new GoogleMap.CancelableCallback() {
                            public void onFinish() {

                            }

                            public void onCancel() {

                            }
                        });
                    }
                } else {
                    _GoogleMap.moveCamera(cu);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: doMoveLocation");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }
}
