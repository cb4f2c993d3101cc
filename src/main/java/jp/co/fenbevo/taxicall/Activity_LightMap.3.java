package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map screen for picking a place by the camera centre. It tracks the current location through the
 * fused location client (or a mock point set by long press) and slides a place sheet over the map;
 * this activity is the client's connection callback.
 */
public class Activity_LightMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Shared by every instance: updates about every 5000 ms, accepted as often as every 16 ms, at
     * high accuracy.
     */
    private static final LocationRequest REQUEST = LocationRequest.create().setInterval(5000).setFastestInterval(16).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    private LinearLayout _SimulatePanelLayout;
    private LinearLayout _SelectPlaceSheetLayout;
    private LinearLayout _SlideLayout;

    private GoogleMap _GoogleMap;
    private MapMode _MapMode;
    private int MAPCAMERA_DURATION = 500;
    private int MAPCAMERA_DURATION_SLOW = 1000;
    private float MAPINITZOOM;
    private float MAPCALLZOOM;
    private Marker _NowGpsPointMarker;

    private double _NowGpsLat = 0;
    private double _NowGpsLng = 0;
    /**
     * Starts equal to the current fix, so both begin at 0,0 until the first location arrives.
     */
    private double _OldGpsLat = _NowGpsLat;
    private double _OldGpsLng = _NowGpsLng;
    private double _MockGpsLat = 0;
    private double _MockGpsLng = 0;

    private GoogleApiClient _LocationClient = null;
    private FusedLocationProviderApi _FusedLocationProviderApi = LocationServices.FusedLocationApi;

    private float _NowCameraZoom = 0;
    private boolean _IsTabUp = false;

    private ImageView _UperImage;

    private ImageView _SpotlightLeftImage;
    private ImageView _SpotlightRightImage;
    private ImageView _PinShadowImage;
    private FrameLayout _HeadMessageLayout;
    private TextView _HeadMessageText;
    private LinearLayout _PinMessageLayout;
    private TextView _PinMessageText;
    private Button _PlaceSelectButton;

    private boolean _IsPickup = false;
    private boolean _IsGetoff = false;

    private EditText _SelectPlaceSearchText;

    private boolean _IsNowGpsRequest = false;
    private double _ViewLat = 0;
    private double _ViewLng = 0;

    /**
     * Only getoff is tested in the code shown: it changes whether the select button is enabled
     * after the zoom-in step.
     */
    public enum MapMode {
        simulate,         // シミュレート
        favorite,         // お気に入り設定
        pickup,         // 乗車地設定
        getoff,         // 降車地設定
    }

    private void doMapClick() {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "doMapClick");
    }

    private void doMapLongClick(LatLng point) {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "doMapLongClick");

        try {
            // Outside mock mode a long press does nothing. In mock mode the pressed point becomes
            // the mock location and is applied at once like a real fix.
            if (getIsMockLocationMode()) {
                _MockGpsLat = point.latitude;
                _MockGpsLng = point.longitude;

                doOnLocationChanged(point);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doMapLongClick");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    protected void startNowLocation() {
        try {
            setUpLocationClientIfNeeded();
            // When the client is not yet connected only connect() is issued here; this method
            // requests updates itself only on an already connected client.
            if (!_LocationClient.isConnected()) {
                _LocationClient.connect();
            } else {
                _FusedLocationProviderApi.requestLocationUpdates(_LocationClient, REQUEST, _LocationListener);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: startNowLocation");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    protected void removeNowLocation() {
        try {
            // Updates are removed and the marker cleared only on a connected client; otherwise
            // nothing is done.
            if (_LocationClient != null && _LocationClient.isConnected()) {
                _FusedLocationProviderApi.removeLocationUpdates(_LocationClient, _LocationListener);
                if (_NowGpsPointMarker != null) _NowGpsPointMarker.remove();
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: removeNowLocation");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    protected void clickMapNowLocationButton() {
        if (chkGpsService()) {
            resumeMapNowLocationButton();
        }
    }

    protected void resumeMapNowLocationButton() {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "clickMapNowLocationButton");

        try {
            // Set before starting updates so that the next fix, real or mock, recenters the
            // camera; doOnLocationChanged clears it after one use.
            _IsNowGpsRequest = true;
            if (!getIsMockLocationMode()) {
                startNowLocation();
            } else {
                // Mock mode reuses the last long-pressed point, which is 0,0 until a long press
                // happens.
                doOnLocationChanged(new LatLng(_MockGpsLat, _MockGpsLng));
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickMapNowLocationButton");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setUpLocationClientIfNeeded() {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "setUpLocationClientIfNeeded");

        try {
            if (_LocationClient == null) {
                // Built once and reused; later calls keep the existing client.
                _LocationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setUpLocationClientIfNeeded");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void doOnLocationChanged(LatLng location) {
        // The previous fix is kept before it is overwritten.
        _OldGpsLat = _NowGpsLat;
        _OldGpsLng = _NowGpsLng;
        _NowGpsLat = location.latitude;
        _NowGpsLng = location.longitude;

        // グローバル変数に格納
        Global().setLastLocationLat(_NowGpsLat);
        Global().setLastLocationLng(_NowGpsLng);
        Global().setLastLocationDateTime("");
        // 現在地マークを引き直す
        if (_NowGpsPointMarker != null) _NowGpsPointMarker.remove();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_gps);
        LatLng lct = new LatLng(_NowGpsLat, _NowGpsLng);
        MarkerOptions options = new MarkerOptions();
        options.title("NOWGPSPOINT");
        options.position(lct);
        options.icon(icon);
        // Centre anchor puts the middle of the icon, not its bottom edge, on the position.
        options.anchor(0.5f, 0.5f);
        _NowGpsPointMarker = _GoogleMap.addMarker(options);
        _NowGpsPointMarker.hideInfoWindow();

        // NowLocationボタン押後の初回はロケーションをカメラに設定する
        if (_IsNowGpsRequest) {
            _IsNowGpsRequest = false;
            float setcamerazoom = _NowCameraZoom;
            // Only raises the zoom, never lowers it. For example, with the camera at 12 and
            // MAPINITZOOM at 16 the camera moves at 16; at 18 it stays at 18.
            if (setcamerazoom < MAPINITZOOM) setcamerazoom = MAPINITZOOM;
            doMoveCamera(_NowGpsLat, _NowGpsLng, setcamerazoom, MAPCAMERA_DURATION_SLOW);
        }

    }

    /**
     * The same listener instance is passed to both request and remove, so removal matches the
     * registration.
     */
    private final LocationListener _LocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            doOnLocationChanged(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    };

    private boolean _IsButtonLock = false;
    private Dialog alert = null;

    private boolean chkGpsService() {
        boolean result = false;

        // GPSセンサーの利用可否をチェックする
        String str = "";
        String str_title = "";
        LocationManager nlLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Both providers are read; either one being on is enough to go on getting a location.
        boolean isLocationGpsEnabled = nlLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isLocationNetworkEnabled = nlLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isLocationGpsEnabled && !isLocationNetworkEnabled) {
            str_title = getResources().getString(R.string.activity_basemap_error_notgetlocation_title);
            str = getResources().getString(R.string.activity_basemap_error_notgetlocation_message);
        } else {
            if (!isLocationGpsEnabled) {
                // Both branches give the same title; the message differs below and from API 19 up,
                // and every version takes one of them.
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    str_title = getResources().getString(R.string.activity_basemap_error_notgetgps_title);
                    str = getResources().getString(R.string.activity_basemap_error_notgetgps_u19_message);
                } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                    str_title = getResources().getString(R.string.activity_basemap_error_notgetgps_title);
                    str = getResources().getString(R.string.activity_basemap_error_notgetgps_o19_message);
                }
            } else if (!isLocationNetworkEnabled) {
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    str_title = getResources().getString(R.string.activity_basemap_error_notgetnetwork_title);
                    str = getResources().getString(R.string.activity_basemap_error_notgetnetwork_u19_message);
                } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                    str_title = getResources().getString(R.string.activity_basemap_error_notgetnetwork_title);
                    str = getResources().getString(R.string.activity_basemap_error_notgetnetwork_o19_message);
                }
            }
        }
        // The dialog appears whenever at least one provider is off, even when the method still
        // returns true.
        if (!isLocationGpsEnabled || !isLocationNetworkEnabled) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(str_title).setMessage(str).setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_dialog_ok6), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(callGPSSettingIntent);
                        }
                    });
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            // A dialog left from an earlier call is dismissed so repeated presses do not stack
            // dialogs.
            if (alert != null) alert.dismiss();
            alert = alertDialogBuilder.create();
            // アラート設定
            alert.show();
        }

        // どちらか一方でも利用可能なら位置取得を続ける
        result = isLocationGpsEnabled || isLocationNetworkEnabled;
        return result;
    }

    private void doMoveCamera(double lat, double lng, float zoom, int duration) {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "doMoveCamera");

        // 0,0 is treated as no position yet, so the camera does not move to it.
        if (lat == 0 && lng == 0) return;

        try {
            // 指定のカメラ位置に動かす
            CameraUpdate cu = null;
            // Zoom 0 keeps the current zoom and moves only the centre.
            if (zoom == 0) {
                cu = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
            } else {
                cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
            }

            // Duration 0 jumps at once; any other value animates over that many milliseconds.
            if (duration == 0) {
                _GoogleMap.moveCamera(cu);
            } else {
                _GoogleMap.animateCamera(cu, duration, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doMoveCamera");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void clickPlaceSelectButton(boolean isselect) {
        try {
            // Two-stage button. Below MAPCALLZOOM a press zooms in on the current centre and shows
            // the spotlight; once at or above it, a press with isselect confirms the centre.
            if (_NowCameraZoom < MAPCALLZOOM) {
                _ViewLat = _GoogleMap.getCameraPosition().target.latitude;
                _ViewLng = _GoogleMap.getCameraPosition().target.longitude;
                doMoveCamera(_ViewLat, _ViewLng, MAPCALLZOOM, MAPCAMERA_DURATION);

                showSpotLight(true);

                // Outside getoff mode the button is locked after zooming in; in getoff mode it is
                // usable right away.
                if (_MapMode != MapMode.getoff) {
                    setPlaceSelectButtonEnable(false);
                    _PinMessageText.setText(getString(R.string.activity_lightmap_message1));
                } else {
                    setPlaceSelectButtonEnable(true);
                    _PinMessageText.setText(getString(R.string.activity_lightmap_message2));
                }
                _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button6));
            } else {
                // The lock flag blocks confirmation even when this is called directly rather than
                // by the button.
                if (isselect && !_IsButtonLock) {
                    // カメラ中心の緯度、経度で地点を確定する
                    double lat = _GoogleMap.getCameraPosition().target.latitude;
                    double lng = _GoogleMap.getCameraPosition().target.longitude;

                    LocationSelectedTask task = new LocationSelectedTask(this);
                    task.setLat(lat);
                    task.setLng(lng);
                    // The thread-pool executor lets the task run alongside other AsyncTasks
                    // instead of queuing behind them on the serial default.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickPlaceSelectButton");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * The lock flag and the button's enabled state are always changed together.
     */
    private void setPlaceSelectButtonEnable(boolean enable) {
        if (enable) {
            _IsButtonLock = false;
            _PlaceSelectButton.setEnabled(true);
            _PlaceSelectButton.setBackgroundResource(R.drawable.selector_button_default);
        } else {
            _IsButtonLock = true;
            _PlaceSelectButton.setEnabled(false);
            _PlaceSelectButton.setBackgroundResource(R.drawable.selector_button_disable);
        }
    }

    private void clickFooterBackButton() {
    }

    private void showSpotLight(boolean isshow) {
        try {
            if (isshow) {
                AlphaAnimation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
                animFadeOut.setDuration(500);
                AlphaAnimation animFadeIn = new AlphaAnimation(0.0f, 1.0f);
                animFadeIn.setDuration(500);

                _SpotlightLeftImage.setAnimation(animFadeIn);
                _SpotlightRightImage.setAnimation(animFadeIn);
                _PinShadowImage.setAnimation(animFadeIn);
                _PinMessageLayout.setAnimation(animFadeIn);

                _SpotlightLeftImage.setVisibility(View.VISIBLE);
                _SpotlightRightImage.setVisibility(View.VISIBLE);
                _PinShadowImage.setVisibility(View.VISIBLE);
                _PinMessageLayout.setVisibility(View.VISIBLE);

                _HeadMessageLayout.setVisibility(View.VISIBLE);
                // The text starts just past the right edge of the header and ends fully off its
                // left edge. With a 1080 px header and 600 px text it travels 1680 px every 8 s,
                // then restarts. Widths of 0 give no movement.
                TranslateAnimation animHeadTextTranslate = new TranslateAnimation(_HeadMessageLayout.getWidth(), -_HeadMessageText.getWidth(), 0, 0);
                animHeadTextTranslate.setInterpolator(new LinearInterpolator());
                animHeadTextTranslate.setDuration(8000);
                animHeadTextTranslate.setFillBefore(true);
                animHeadTextTranslate.setRepeatMode(Animation.RESTART);
                animHeadTextTranslate.setRepeatCount(Animation.INFINITE);
                _HeadMessageText.startAnimation(animHeadTextTranslate);
            } else {
                AlphaAnimation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
                animFadeOut.setDuration(500);
                AlphaAnimation animFadeIn = new AlphaAnimation(0.0f, 1.0f);
                animFadeIn.setDuration(500);

                _SpotlightLeftImage.setAnimation(animFadeOut);
                _SpotlightRightImage.setAnimation(animFadeOut);
                _PinShadowImage.setAnimation(animFadeOut);
                _PinMessageLayout.setAnimation(animFadeOut);

                _SpotlightLeftImage.setVisibility(View.GONE);
                _SpotlightRightImage.setVisibility(View.GONE);
                _PinShadowImage.setVisibility(View.GONE);
                _PinMessageLayout.setVisibility(View.GONE);

                // INVISIBLE, unlike GONE, keeps the header's space in the layout.
                _HeadMessageLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showSpotLight");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void clickPlaceSheetTab() {
        try {
            // A null category ends in the catch below.
            String category = GlobalTemp().getMapSelectPlaceCategory();
            String resourcename = "";
            int height = 0;
            if (!_IsTabUp) {
                _IsTabUp = true;
                _UperImage.setImageResource(R.drawable.tab_sheet_down);

                // スライドアップ
                height = _SelectPlaceSheetLayout.getHeight();
                // Height is 0 before the sheet is first measured; the content height is used
                // instead so the sheet still starts off screen.
                if (height == 0) {
                    height = Global().getContentHeight();
                }
                TranslateAnimation translateSerchSheetOpen = new TranslateAnimation(0, 0, height, 0);
                translateSerchSheetOpen.setDuration(300);
                // Fill-after holds the end position until onAnimationEnd clears the animation.
                translateSerchSheetOpen.setFillAfter(true);
                translateSerchSheetOpen.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        _SelectPlaceSheetLayout.setVisibility(View.VISIBLE);
                        // The simulate panel is hidden while the sheet is open only when both
                        // pickup and getoff are set; closing restores it under the same condition.
                        if (_IsPickup && _IsGetoff) {
                            _SimulatePanelLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        _SlideLayout.clearAnimation();
                        // Focus and keyboard wait until the slide ends so they land on the sheet
                        // in its final place.
                        if (GlobalTemp().getMapSelectPlaceCategory().equals("search")) {
                            _SelectPlaceSearchText.requestFocus();
                            showKeyboad();
                        }
                    }
                });

                _SlideLayout.startAnimation(translateSerchSheetOpen);

                // Any category not listed, including "search", opens tab 6.
                if (category.equals("favorite")) {
                    setShowTab1();
                } else if (category.equals("history")) {
                    setShowTab2();
                } else if (category.equals("station")) {
                    setShowTab3();
                } else if (category.equals("airport")) {
                    setShowTab4();
                } else if (category.equals("buildings")) {
                    setShowTab5();
                } else {
                    setShowTab6();
                }

            } else {
                _IsTabUp = false;
                // The drawable name comes from the category, e.g. "history" gives
                // "tab_sheet_history".
                resourcename = "tab_sheet_" + category;
                _UperImage.setImageResource(getResources().getIdentifier(resourcename, "drawable", getPackageName()));
                height = _SelectPlaceSheetLayout.getHeight();
                if (height == 0) {
                    height = Global().getContentHeight();
                }
                TranslateAnimation translateSerchSheetClose = new TranslateAnimation(0, 0, 0, height);
                translateSerchSheetClose.setDuration(300);
                translateSerchSheetClose.setFillAfter(true);
                translateSerchSheetClose.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The sheet is hidden only after the slide ends, so it stays visible while
                        // it moves down.
                        _SelectPlaceSheetLayout.setVisibility(View.GONE);
                        _SlideLayout.clearAnimation();
                        if (_IsPickup && _IsGetoff) {
                            _SimulatePanelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                if (category.equals("favorite")) {
                    setShowTab1();
                } else if (category.equals("history")) {
                    setShowTab2();
                } else if (category.equals("station")) {
                    setShowTab3();
                } else if (category.equals("airport")) {
                    setShowTab4();
                } else if (category.equals("buildings")) {
                    setShowTab5();
                } else {
                    setShowTab6();
                }

                _SlideLayout.startAnimation(translateSerchSheetClose);
            }
        } catch (
                Exception e
                )

        {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickPlaceSheetTab");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }
}
