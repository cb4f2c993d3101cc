package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;

/**
 * Map screen where the pickup and drop-off points are set by panning the map under a fixed centre
 * and dropping a pin there. A coordinate of 0.0 means "not set", so each point's fields are zeroed
 * whenever its marker is removed.
 */
public class Activity_LightMap extends Base_ActivityV2
        implements GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener {

    private GoogleMap _GoogleMap;

    private Marker _PickupMarker = null;
    private Marker _GetoffMarker = null;

    private Polyline _Polyline;
    private Data_Orders _Data_Orders;

    private boolean _IsPickup = false;
    private boolean _IsGetoff = false;

    private double _PickupLat = 0.0;
    private double _PickupLng = 0.0;

    private double _GetoffLat = 0.0;
    private double _GetoffLng = 0.0;

    private double _PlaceLat = 0.0;
    private double _PlaceLng = 0.0;

    private String _AirportCode = "";
    private String _Building = "";

    private String _countrycode = "";
    private String _prefecture = "";
    private String _municipality = "";
    private String _town = "";
    private String _choume = "";
    private String _banchi = "";
    private String _gou = "";

    private Dialog alert = null;
    private Polyline _RootPolyline;

    /**
     * 定額表提示ダイアログ
     */
    private void showDialogFlatrateSuggest() {

        Global().showLog(LogMode.debag, "showDialogFlatrateSuggest", true);

        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_flatrate_item1_title));
            alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_flatrate_item1_message));

            // The airport code and coordinates are read when the button is pressed, not when the
            // dialog is built.
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_flatrate_item1_positive), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(getApplicationContext(), Activity_FlatRate.class);

                    // ショートカット起動、空港名、空港座標、注文区分
                    intent.putExtra("IsShortcutOrder", true);
                    intent.putExtra("AirportCode", _AirportCode);
                    intent.putExtra("AirportLat", _PlaceLat);
                    intent.putExtra("AirportLng", _PlaceLng);
                    intent.putExtra("OrderCourse", "from");
                    intent.putExtra("OrderCourse", "to");
                    // Request code 3 comes back with the flat-rate screen's result.
                    startActivityForResult(intent, 3);

                }
            });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_flatrate_item1_negative), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { /* Nothing */ }
            });

            // ダイアログをキャンセル可能に設定
            alertDialogBuilder.setCancelable(true);

            alert = alertDialogBuilder.create();
            alert.show();

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: showDialogFlatrateSuggest");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * 乗車地点のマーカー追加
     */
    private void addPickupMarker() {

        try {

            _IsPickup = true;

            // The pin goes at the current camera centre, not at a tapped point. The map must
            // already be initialised, otherwise the catch below swallows the failure.
            _PickupLat = _GoogleMap.getCameraPosition().target.latitude;
            _PickupLng = _GoogleMap.getCameraPosition().target.longitude;

            // アイコン設定
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_here);

            // マーカー作成
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(_PickupLat, _PickupLng));
            options.title(getResources().getString(R.string.activity_title_lightmap1));
            options.icon(icon);

            //　マーカー追加
            _PickupMarker = _GoogleMap.addMarker(options);

            // 乗車地点、降車地点とも指定済み
            if (_PickupLat != 0 && _PickupLng != 0 && _GetoffLat != 0 && _GetoffLng != 0) {

                // ポリゴン表示
                setPolyline(_PickupLat, _PickupLng, _GetoffLat, _GetoffLng);

                // 経由地ポリゴン表示
                RootTask roottask = new RootTask(_PickupLat, _PickupLng, _GetoffLat, _GetoffLng);
                // The thread pool lets the route lookup and the address lookup below run at the
                // same time instead of queuing on AsyncTask's serial executor. Both only start
                // once pickup and drop-off lat and lng are all nonzero.
                roottask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            }

            // 乗車地点の住所情報取得
            SpotInfoTask task = new SpotInfoTask();

            task.setMode("pickup");
            task.setLat(_PickupLat);
            task.setLng(_PickupLng);
            // The address is filled in later by the task. The order data does not hold it when
            // this method returns.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // 先頭の施設名を乗車地点の施設名に指定
            if (_PlaceLat != 0 && _PlaceLng != 0 && !_Building.equals("")) {

                // The place name is only copied when the pickup pin is within 200 m of the place.
                // Otherwise it is cleared so a name from an earlier pin cannot remain.
                Class_Hubeny hubeny = new Class_Hubeny(_PickupLat, _PickupLng, _PlaceLat, _PlaceLng);

                // 乗車地点から200m以内のときのみ
                if (hubeny.getDistance() <= 200) {
                    _Data_Orders.setBuilding(_Building);
                } else {
                    _Data_Orders.setBuilding("");
                }

            } else {
                _Data_Orders.setBuilding("");
            }

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: addPickupMarker");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * 乗車地点のマーカー削除
     */
    private void removePickupMarker() {

        try {

            // The flag and coordinates are reset before remove(). If the marker was never added,
            // remove() throws and the address fields below keep their values.
            _IsPickup = false;

            _PickupLat = 0.0;
            _PickupLng = 0.0;

            _PickupMarker.remove();

            // 住所情報、施設名をクリア
            _Data_Orders.setCountryCode("");
            _Data_Orders.setPrefecture("");
            _Data_Orders.setCity("");
            _Data_Orders.setTown("");
            _Data_Orders.setChoume("");
            _Data_Orders.setBanchi("");
            _Data_Orders.setGou("");
            _Data_Orders.setBuilding("");

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: removePickupMarker");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * 降車地点のマーカー追加
     */
    private void addGetoffMarker() {

        try {

            _IsGetoff = true;

            _GetoffLat = _GoogleMap.getCameraPosition().target.latitude;
            _GetoffLng = _GoogleMap.getCameraPosition().target.longitude;

            // アイコン設定
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_flag);

            // マーカー作成
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(_GetoffLat, _GetoffLng));
            options.title(getResources().getString(R.string.activity_title_lightmap2));
            options.icon(icon);

            //　マーカー追加
            _GetoffMarker = _GoogleMap.addMarker(options);

            // 乗車地点、降車地点とも指定済み
            if (_PickupLat != 0 && _PickupLng != 0 && _GetoffLat != 0 && _GetoffLng != 0) {

                // ポリゴン表示
                setPolyline(_PickupLat, _PickupLng, _GetoffLat, _GetoffLng);

                // 経由地ポリゴン表示
                RootTask roottask = new RootTask(_PickupLat, _PickupLng, _GetoffLat, _GetoffLng);
                roottask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            }

            // 降車地点の住所情報取得
            SpotInfoTask task = new SpotInfoTask();

            task.setMode("getoff");
            task.setLat(_GetoffLat);
            task.setLng(_GetoffLng);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // 先頭の施設名を降車地点の施設名に指定
            if (_PlaceLat != 0 && _PlaceLng != 0 && !_Building.equals("")) {

                // 降車地点から50m以内のときのみ
                Class_Hubeny hubeny = new Class_Hubeny(_GetoffLat, _GetoffLng, _PlaceLat, _PlaceLng);

                // Drop-off uses a tighter 50 m radius than pickup's 200 m.
                if (hubeny.getDistance() <= 50) {
                    _Data_Orders.setDestBuilding(_Building);
                } else {
                    _Data_Orders.setDestBuilding("");
                }

            } else {
                _Data_Orders.setDestBuilding("");
            }

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: addGetoffMarker");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * 降車地点のマーカー削除
     */
    private void removeGetoffMarker() {

        try {

            // The flag and coordinates are reset before remove(). If the marker was never added,
            // remove() throws and the destination fields below keep their values.
            _IsGetoff = false;

            _GetoffLat = 0.0;
            _GetoffLng = 0.0;

            _GetoffMarker.remove();

            // 住所情報、施設名をクリア
            _Data_Orders.setDestPrefecture("");
            _Data_Orders.setDestCity("");
            _Data_Orders.setDestTown("");
            _Data_Orders.setDestChoume("");
            _Data_Orders.setDestBanchi("");
            _Data_Orders.setDestGou("");
            _Data_Orders.setDestBuilding("");

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: removeGetoffMarker");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * ポリゴン描画
     */
    private void setPolyline(double pickuplat, double pickuplng, double getofflat, double getofflng) {

        try {

            // The old straight line is removed first, so at most one pickup-to-drop-off line is
            // shown at a time.
            removePolyline();

            PolylineOptions options = new PolylineOptions();

            options.add(new LatLng(pickuplat, pickuplng));
            options.add(new LatLng(getofflat, getofflng));
            options.color(Color.GREEN);
            options.width(3);

            _Polyline = _GoogleMap.addPolyline(options);

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: setPolyline");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * ポリゴン削除
     */
    private void removePolyline() {

        try {

            //ポリゴン削除
            if (_Polyline != null) {
                _Polyline.remove();
            }

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: removePolyline");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * 経由地ポリゴン削除
     */
    private void removeRootPolyline() {

        try {

            //ポリゴン削除
            if (_RootPolyline != null) {
                _RootPolyline.remove();
            }

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: removeRootPolyline");
            Global().showLog(LogMode.error, ex.getMessage());
        }

    }


    /**
     * 座標デコード処理
     */
    protected List<GeoPoint> decodePolyline(String poly) {

        Global().showLog(LogMode.debag, "Begin decodePolyline", true);

        // len is read outside the try, so a null poly throws to the caller instead of being logged
        // here.
        List<GeoPoint> decoded = null;

        int len = poly.length();

        try {

            decoded = new ArrayList<>();

            int index = 0;
            int lat = 0;
            int lng = 0;

            while (index < len) {

                int b;
                int shift = 0;
                int result = 0;

                do {
                    // Each character is offset by 63 and holds 5 data bits. Bit 0x20 means another
                    // chunk follows, and chunks are filled in from the low end.
                    b = poly.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);

                // The low bit carries the sign. An odd result gives ~(result >> 1), so 3 becomes
                // -2; an even result gives result >> 1, so 4 becomes 2. The decoded values are
                // deltas from the previous point, so lat and lng keep a running total across the
                // loop.
                int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                lat += dlat;

                shift = 0;
                result = 0;

                // The longitude delta always follows the latitude delta for the same point. A
                // string that ends between the two makes charAt throw, and then null is returned
                // instead of a partial list.
                do {
                    b = poly.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);

                int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                lng += dlng;

                // Encoded values are in units of 1e-5 degrees. GeoPoint wants microdegrees, so for
                // example 3568123 becomes 35.68123 degrees, then 35681230.
                Double dbllat = Double.valueOf(((double) lat) / 100000.0);
                Double dbllng = Double.valueOf(((double) lng) / 100000.0);

                int intlat = (int) (dbllat * 1E6);
                int intlng = (int) (dbllng * 1E6);

                decoded.add(new GeoPoint(intlat, intlng));

            }

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: decodePolyline");
            Global().showLog(LogMode.error, ex.getMessage());
            // Callers get null on failure but an empty list for an empty string.
            decoded = null;
        }

        return decoded;

    }


    /**
     * ズームを調整する
     */
    private void setRootFit(double pickuplat, double pickuplng, double getofflat, double getofflng) {

        Global().showLog(LogMode.debag, "RootTask.setRootFit", true);

        try {

            Global().showLog(LogMode.debag, "pickuplat:" + String.valueOf(pickuplat), true);
            Global().showLog(LogMode.debag, "pickuplng:" + String.valueOf(pickuplng), true);
            Global().showLog(LogMode.debag, "getofflat:" + String.valueOf(getofflat), true);
            Global().showLog(LogMode.debag, "getofflng:" + String.valueOf(getofflng), true);

            // 緯度の中心を算出
            double latcenter;

            // The midpoint is the same whichever point is larger. For example, 35.6 and 35.8 give
            // 35.7.
            if (pickuplat > getofflat) {
                double latdifference = (pickuplat - getofflat) / 2;
                latcenter = getofflat + latdifference;
            } else {
                double latdifference = (getofflat - pickuplat) / 2;
                latcenter = pickuplat + latdifference;
            }

            // 経度の中心を算出
            double lngcenter;

            if (pickuplng > getofflng) {
                double lngdifference = (pickuplng - getofflng) / 2;
                lngcenter = getofflng + lngdifference;
            } else {
                double lngdifference = (getofflng - pickuplng) / 2;
                lngcenter = pickuplng + lngdifference;
            }

            Global().showLog(LogMode.debag, "latcenter:" + String.valueOf(latcenter), true);
            Global().showLog(LogMode.debag, "lngcenter:" + String.valueOf(lngcenter), true);

            LatLngBounds bounds = LatLngBounds.builder()
                    .include(new LatLng(pickuplat, pickuplng))
                    .include(new LatLng(getofflat, getofflng)).build();

            // The 200 px padding keeps both pins clear of the screen edge. newLatLngBounds with
            // padding throws if the map has not been laid out yet, and that lands in the catch.
            _GoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));

        } catch (Exception ex) {

            Global().showLog(LogMode.error, "* Exception: setRootFit");
            Global().showLog(LogMode.error, ex.getMessage());

        }

    }


    /**
     * 住所情報のクリア
     */
    private void clearLocationData() {

        // This resets only the fields filled by getLocationData. The order data is not touched.
        _countrycode = "";
        _prefecture = "";
        _municipality = "";
        _town = "";
        _choume = "";
        _banchi = "";
        _gou = "";

    }


    /**
     * 住所情報の取得
     *
     * @return "ok" / "error1" / "error2" / "error9"
     */
    private String getLocationData(double lat, double lng) {

        Global().showLog(LogMode.debag, "getLocationData", true);

        String rtn;

        try {

            Http_SpotInfo httppickup = new Http_SpotInfo(getApplicationContext());

            // "error1" means no connection, "error2" means every lookup failed, and "error9" means
            // an exception was thrown.
            if (!httppickup.getIsConnected()) {

                Global().showLog(LogMode.error, "return = error1");
                rtn = "error1";

            } else {

                Global().showLog(LogMode.debag, "緯度 lat = " + String.valueOf(lat));
                Global().showLog(LogMode.debag, "経度 lng = " + String.valueOf(lng));

                // Lookup order: Google with the given point, then Google with the retry point it
                // suggests, then Findsjp with the original point. The address fields are only
                // overwritten on success, so after a failure they still hold earlier values unless
                // clearLocationData was called.
                boolean result = httppickup.getSpotInfo_Google(lat, lng);

                // 取得に失敗してリトライ用の座標情報がある場合
                if (!result && httppickup.getIsRetry()) {
                    result = httppickup.getSpotInfo_Google(httppickup.getRetryLat(), httppickup.getRetryLng());
                }

                // それでも取得できない場合
                if (!result) {
                    result = httppickup.getSpotInfo_Findsjp(lat, lng);
                }

                // 住所データが取得できた場合
                if (result) {

                    _countrycode = httppickup.getCountryCode();
                    _prefecture = httppickup.getPrefecture();
                    _municipality = httppickup.getMunicipality();
                    _town = httppickup.getTown();
                    _choume = httppickup.getChoume();
                    _banchi = httppickup.getBanchi();
                    _gou = httppickup.getGou();

                    Global().showLog(LogMode.debag, "Prefecture = " + _prefecture, true);
                    Global().showLog(LogMode.debag, "Municipality = " + _municipality, true);
                    Global().showLog(LogMode.debag, "Town = " + _town, true);
                    Global().showLog(LogMode.debag, "Choume = " + _choume, true);
                    Global().showLog(LogMode.debag, "Banchi = " + _banchi, true);
                    Global().showLog(LogMode.debag, "Gou = " + _gou, true);

                    rtn = "ok";

                }

                // 住所データが取得できなかった場合
                else {

                    Global().showLog(LogMode.error, "return = error2");
                    rtn = "error2";

                }

            }

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: getLocationData");
            Global().showLog(LogMode.error, ex.getMessage());
            rtn = "error9";
        }

        return rtn;

    }


    @Override
    public void showMessageDialog(String title, String message) {
        super.showMessageDialog(title, message);
    }

}
