package jp.co.fenbevo.taxicall;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;

public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private float MAPCALLZOOM;
    private float MAPINITZOOM;
    private float MAPEMPTYCARMINZOOM;
    private int MAPCAMERA_DURATION;

    LinearLayout _MapEmptyCarTop = null;

    Class_FlingView _MapEmptyCarBase = null;

    ArrayList<Data_FlingView> _Data_FlingView = null;
    ArrayList<Class_FlingViewChild> _FlingViewChild = null;

    private GoogleMap _GoogleMap;
    private FrameLayout _OrderSheetContents_BaseSize;
    private LinearLayout _SheetBaseLayout;
    private View _MapView;

    private boolean _IsGetCompanies = false;

    LatLng _OneTouchChkLatLng;
    private String _KanaName = "";
    private String _Telephone = "";

    private boolean _IsFlatRate = false;
    private boolean _IsFlightInput = false;
    private String _AirportCode = "";
    private String _AirportName = "";
    private String _FlatrateReserveDate = "";
    private String _FlatrateReserveTime = "";
    private String _FlatrateCourse = "";
    private String _FlatRateType = "";
    private int _FlatrateBuildingID = 0;
    private int _FlatrateMeetingSpotID = 0;

    private String _FlatRateFlightNumber = "";
    private String _FlatRateFlightTime = "";

    private String _FlatratePrefecture = "";
    private String _FlatrateCity = "";
    private String _FlatrateTown = "";

    private Boolean _IsFlatRateNameBoard = false;
    private String _FlatRateNameBoard = "";


    private int count;

    private boolean _IsGetNetpayInfo = false;

    private boolean _IsProsessingEmptyCars;
    float _NowCameraZoom;
    private boolean _IsHalfScreen;
    private boolean _IsFirst;
    private boolean _IsResetMap;
    private boolean _IsGoldRank;
    private LatLng _MockGpsLatLng;
    private LatLng _OldGpsLatLng;
    private LatLng _NowGpsLatLng;
    private Marker _NowGpsPointMarker;
    private boolean _IsReOrder;
    private Data_Orders _Data_Orders;
    private Data_Companies _Data_Companies;
    private LinearLayout layout;
    private boolean _IsClickOrder;
    private Class_SlidingUpPanelLayout _SlidingLayout;
    private float _AnchorPoint;
    LinearLayout _BaseStartupView;
    ImageView _BaseStartupProgressTabImageView;

    /**
     * The fling data must be rebuilt before the layout reads _FlingViewChild and _Data_FlingView,
     * and the listener is attached last.
     */
    private void setEmptyCarSwitch() {
        makeFlingData();
        setFlingLayoutEmptyCar(_FlingViewChild, _Data_FlingView);
        setFlingListener();
    }

    /**
     * Same order as setEmptyCarSwitch, but updates the existing layout instead of creating it.
     */
    private void changeEmptyCarSwitch() {
        makeFlingData();
        changeFlingLayoutEmptyCar(_FlingViewChild, _Data_FlingView);
        setFlingListener();
    }

    @Override
    protected void onStart() {
        try {
            // Custom Title Set
            setTabView();

            // Clear the flat-rate preferences unless a flat-rate order is in progress
            if (!_IsFlatRate) {
                Global().clearFlateRatePreferences();
            }


            if (_IsReOrder) {
                // _Data_Orders must be set whenever _IsReOrder is true.
                setReOrderCamera(new LatLng(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng()));
            }

            super.onStart();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onStart");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            // Set true here and false in onPause, so empty-car processing is active only while the
            // activity is resumed.
            _IsProsessingEmptyCars = true;

            // The reset runs once per request; clearing the flag stops it repeating on later
            // resumes.
            if (_IsResetMap) {
                resetBeseMapActivityMemory();
                resetShadow();
                _IsResetMap = false;
            }

            setActiveCenterPinImage(_IsGoldRank);

            // First display of a flat-rate order or a reorder
            if (_IsFirst && (_IsFlatRate || _IsReOrder)) {

                _IsGetCompanies = false;
                setOrderSheet(0);

                // get netpay info
                if (Global().getIsSignin() && !_IsGetNetpayInfo) {
                    authNetpayTask taskauthnetpay = new authNetpayTask();
                    taskauthnetpay.setIsCheckOnly(true);
                    taskauthnetpay.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                setPickupFooterButtonEnable(false);

                // first
                _IsFirst = false;
            }

            if (_IsFirst) {

                _IsGetCompanies = false;
                setOrderSheet(0);

                _OneTouchChkLatLng = null;

                if (!getIsMockLocationMode()) {
                    clickMapNowLocationButton();
                } else {
                    doOnLocationChanged(_MockGpsLatLng);
                }

                // get netpay info
                if (Global().getIsSignin() && !_IsGetNetpayInfo) {
                    authNetpayTask taskauthnetpay = new authNetpayTask();
                    taskauthnetpay.setIsCheckOnly(true);
                    taskauthnetpay.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                setPickupFooterButtonEnable(false);

                // first
                _IsFirst = false;
            } else {
                if (!getIsMockLocationMode()) {
                    resumeNowLocation();
                } else {
                    doOnLocationChanged(_MockGpsLatLng);
                }
            }

            // The news bar and near directions are used only for ordinary orders; onPause mirrors
            // this when clearing the news bar.
            if (_IsFlatRate || _IsReOrder) {
            } else {
                if (!_IsHalfScreen) {
                    getNewsInfobar();
                }
                // Close NearDirections
                setNearDirections(false, false);
            }

            // Runs on every resume, so cached name, telephone and flat-rate values are re-applied
            // to the order each time.
            setDataOrdersInit();

            setDisplay();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onResume");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        try {
            _IsProsessingEmptyCars = false;

            // Mock mode never registers for location updates, so only the position marker is
            // removed.
            if (!getIsMockLocationMode()) {
                removeNowLocation();
            } else {
                if (_NowGpsPointMarker != null) _NowGpsPointMarker.remove();
            }

            // Same condition as onResume, so the news bar is cleared only where it was shown.
            if (_IsFlatRate || _IsReOrder) {
            } else {
                clearNewsInfobar();
            }

            super.onPause();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onPause");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setDataOrdersInit() {
        try {

            // Use the cached name, or cache the client name when none is cached yet
            if (Global().getCacheName().equals("")) {
                _KanaName = Global().getClientName();
                Global().setCacheName(_KanaName);
            } else {
                _KanaName = Global().getCacheName();
            }
            _Data_Orders.setKanaName(_KanaName);

            // Use the cached telephone, or cache the client telephone when none is cached yet
            if (Global().getCacheTelephone().equals("")) {
                _Telephone = Global().getClientTelephone();
                Global().setCacheTelephone(_Telephone);
            } else {
                _Telephone = Global().getCacheTelephone();
            }
            _Data_Orders.setTelephone(_Telephone);

            // Default card when the default net payment method is a card
            if (Global().getDefaultNetPayMethod().equals("ca") && _Data_Orders.getCreditExpirationID().equals("")) {
                _Data_Orders.setCreditExpirationID(Global().getDefaultNetPayCardID());
            }

            if (_IsFlatRate) {

                Global().setIsCacheReserved(true);

                _AirportCode = Global().getAirportCode();
                _AirportName = Global().getAirportName();
                _FlatrateCourse = Global().getFlatrateCourse();
                _FlatRateType = Global().getFlatRateType();
                _FlatrateBuildingID = Global().getFlatrateBuildingID();
                _FlatrateMeetingSpotID = Global().getFlatrateMeetingSpotID();

                if (Global().getFlatrateReserveDate().equals("")) {
                    // With no reserve date, the time is not read either; both date and time get
                    // fixed placeholder values.
                    _FlatrateReserveDate = "9999-99-99";
                    _FlatrateReserveTime = "99:99";
                } else {
                    _FlatrateReserveDate = Global().getFlatrateReserveDate();
                    _FlatrateReserveTime = Global().getFlatrateReserveTime();
                }

                // The address outside the airport is the pickup for "to" and the getoff for "from"
                if (_FlatrateCourse.equals("to")) {

                    _FlatratePrefecture = Global().getPickupPrefecture();
                    _FlatrateCity = Global().getPickupMunicipality();
                    _FlatrateTown = Global().getPickupTown();

                } else if (_FlatrateCourse.equals("from")) {

                    _FlatratePrefecture = Global().getGetoffPrefecture();
                    _FlatrateCity = Global().getGetoffMunicipality();
                    _FlatrateTown = Global().getGetoffTown();

                }

                _IsFlightInput = Global().getIsFlightInput();
                _FlatRateFlightNumber = Global().getFlightNumber();
                _FlatRateFlightTime = Global().getArrivalTime();

                _IsFlatRateNameBoard = Global().getIsShowFlatRateNameBoard();
                _FlatRateNameBoard = Global().getFlatRateNameBoard();
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDataOrdersInit");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setMapCameraInitPosition() {
        // These resource strings must parse as numbers; a parse failure is not caught in this
        // method.
        MAPCALLZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_callzoom));
        MAPINITZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_initzoom));
        MAPEMPTYCARMINZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_emptycar_minzoom));
        MAPCAMERA_DURATION = Integer.parseInt(getResources().getString(R.string.mapv2_camera_duration));

        // Initial zoom of the map
        if (_IsFlatRate || _IsReOrder) {
            _NowCameraZoom = MAPCALLZOOM;
        } else {
            _NowCameraZoom = MAPINITZOOM;
        }

        if (getIsMockLocationMode()) {
            // A zero latitude or longitude is treated as no last location. When one is present,
            // the previous position moves to _OldGpsLatLng and the mock position is left unset.
            if (Global().getLastLocationLat() != 0 && Global().getLastLocationLng() != 0) {
                // set new lat lng
                _OldGpsLatLng = _NowGpsLatLng;
                _NowGpsLatLng = new LatLng(
                        Global().getLastLocationLat(),
                        Global().getLastLocationLng());
            } else {
                // set mock lat lng
                _MockGpsLatLng = new LatLng(
                        Global().getDefaultLatitude(),
                        Global().getDefaultLongitude());
            }
        }

        // Read as (!_IsFlatRate && !_IsReOrder) || lat == 0 || lng == 0. A flat-rate order or
        // reorder whose pickup has a zero coordinate falls back to the last or default location.
        if (!_IsFlatRate && !_IsReOrder || Global().getPickupLat() == 0 || Global().getPickupLng() == 0) {
            // Last known location, otherwise the default position
            if (Global().getLastLocationLat() != 0
                    && Global().getLastLocationLng() != 0) {
                _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Global()
                        .getLastLocationLat(), Global().getLastLocationLng()), _NowCameraZoom));
            } else {
                _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
                                .valueOf(getResources().getString(R.string.map_default_latitude)),
                        Double.valueOf(getResources().getString(R.string.map_default_longitude))), _NowCameraZoom));
            }
        } else {
            // Pickup position of the flat-rate order or reorder
            _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Global()
                    .getPickupLat(), Global().getPickupLng()), _NowCameraZoom));
        }
    }

    /**
     * Returns 0 when the order has no must-arrival time or when reading the fare fails.
     */
    private int getFlatRateFare() {

        int fare = 0;

        try {
            if (!_Data_Orders.getMustArrivalTimeForCombination().equals("")) {

                boolean isnightfare = false;
                int hour = Integer.parseInt(_Data_Orders.getMustArrivalTime_hour());

                // Night fare from 22:00 to before 5:00
                if (hour >= 22 || hour < 5) {
                    isnightfare = true;
                } else {
                    isnightfare = false;
                }

                // Fare1 is day standard, fare2 night standard, fare3 day handicapped and fare4
                // night handicapped.
                if (isnightfare && Global().getIsHandicapped()) {
                    fare = _Data_Companies.getFare4();
                } else if (isnightfare && !Global().getIsHandicapped()) {
                    fare = _Data_Companies.getFare2();
                } else if (!isnightfare && Global().getIsHandicapped()) {
                    fare = _Data_Companies.getFare3();
                } else {
                    fare = _Data_Companies.getFare1();
                }

            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getFlatRateFare");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return fare;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        try {
            // The loading animation starts only while the startup view still has children.
            if (_BaseStartupView.getChildCount() > 0) {
                // loading animation
                _BaseStartupProgressTabImageView.setBackgroundResource(R.anim.anim_loading);
                AnimationDrawable anim = (AnimationDrawable) _BaseStartupProgressTabImageView.getBackground();
                anim.start();
            }

            // Spacer with the height of the map inside the order sheet
            if (_OrderSheetContents_BaseSize.getChildCount() < 1) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);

                int height = _MapView.getHeight();

                layout.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT
                                , height));

                layout.setVisibility(View.VISIBLE);
                _OrderSheetContents_BaseSize.addView(layout);
            }

            setOrderSheetHalf();
            setFlingLayout();

            // Move the fling view to the selected car type
            String ct = Global().getSelectCarType();
            for (int i = 0; i < CARGROUP_TOLLVALUE.length; i++) {
                if (ct.equals(CARGROUP_TOLLVALUE[i])) {
                    // Positions are 1-based, so array index 0 maps to position 1. The loop does
                    // not stop at a match, so the last equal entry decides.
                    _MapEmptyCarBase.moveItemPosition(i + 1);
                }
            }

            super.onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onWindowFocusChanged");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setFlingLayout() {

        if (_Data_FlingView != null) {
            int count = _Data_FlingView.size();
            if (count > 0) {
                _MapEmptyCarBase.resetPosition(count, 0);
                // The top layout is sized to count * 2 - 1 item heights. For example, 3 items of
                // 100 px give 500 px.
                _MapEmptyCarTop.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                _MapEmptyCarBase.getWidth()
                                , _MapEmptyCarBase.getChildAt(0).getHeight() * (count * 2 - 1)));
            }
        }

    }

    private void setOrderSheetHalf() {

        try {
            // Heights are 0 until layout has run. In that case the anchor falls back to 0.5
            // instead of being derived from zero sizes.
            if (_MapView.getHeight() != 0 && _SheetBaseLayout.getHeight() != 0) {
                if (_MapView.getHeight() < _SheetBaseLayout.getHeight()) {
                    // Anchor the sheet so that half of the map stays visible
                    float halfsize = _MapView.getHeight() / 2;
                    // Example: map 1200 px, sheet 1600 px gives halfsize 600 and an anchor of 1 -
                    // 600/1600 = 0.625. The map height is halved in int before the cast, so an odd
                    // height such as 1201 also gives 600.
                    _AnchorPoint = 1.0f - (halfsize / _SheetBaseLayout.getHeight());
                } else {
                    _AnchorPoint = 0.5f;
                }
            } else {
                _AnchorPoint = 0.5f;
            }

            _SlidingLayout.setAnchorPoint(_AnchorPoint);

            // Setting position variable
            if (_SlidingLayout.isAnchored() && _IsClickOrder) {
                setSlidePositionAnchored();
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setOrderSheetHalf");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

}
