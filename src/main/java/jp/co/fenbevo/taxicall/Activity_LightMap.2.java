package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map screen for choosing or previewing a place. What it shows depends on _MapMode: pin images,
 * title, footer buttons and the zoom rule on camera change all branch on it.
 */
public class Activity_LightMap extends Base_ActivityV2
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Only simulate shows the simulate footer buttons. The other three modes show the place select
     * button instead.
     */
    public enum MapMode {simulate, favorite, pickup, getoff}

    // LAYOUT
    private FrameLayout _PinLayout;
    private ImageView _PinTopImage;
    private ImageView _PinBtmImage;
    private ImageView _PinShadowImage;
    private FrameLayout _HeadMessageLayout;
    private TextView _HeadMessageText;
    private  LinearLayout _PinMessageLayout;
    private TextView _PinMessageText;
    private Button _LocationButton;

    private FrameLayout _SpotlightLayout;
    private ImageView _SpotlightLeftImage;
    private ImageView _SpotlightRightImage;

    private LinearLayout _SimulatePanelLayout;
    private Button _PanelCloseButton;
    private ProgressBar _SimulateProgressbar;
    private LinearLayout _RateupButtonLayout;
    private TextView _RateupButtonText;
    private LinearLayout _HiwayButtonLayout;
    private TextView _HiwayButtonText;
    private TextView _FareKmText;

    private LinearLayout _SlideLayout;
    private ImageView _UperImage;

    private LinearLayout _FooterBarLayout;
    private Button _FooterBackButton;
    private LinearLayout _PlaceSelectButtonLayout;
    private Button _PlaceSelectButton;
    private LinearLayout _SimulateButtonLayout;
    private LinearLayout _PickupButtonLayout;
    private LinearLayout _GetoffButtonLayout;

    private Animation _FadeInAnimation;
    private Animation _FadeOutAnimation;
    // ACTION BAR
    private ActionBar _ActionBar;
    private MenuItem _ActionItem;
    // MAP
    private GoogleMap _GoogleMap;
    private float MAPCALLZOOM;
    private float MAPINITZOOM;
    /**
     * The 500 ms default applies only until setInit reads the duration from resources.
     */
    private int MAPCAMERA_DURATION = 500;
    // ***VALUE***
    private MapMode _MapMode;
    // SCROLL
    private float _SearchSheetTouchEventX = 0f;
    private float _SearchSheetTouchEventY = 0f;
    private float _NowCameraZoom = 0f;
    private boolean _IsRateup = false;
    private boolean _IsHiway = false;
    private boolean _IsTabUp = false;
    private boolean _IsProssing = false;

    /**
     * A value of 0 in any of these coordinates is read as "not set", so a real point at latitude
     * or longitude 0 is treated as missing.
     */
    private double _DefaultLat = 0d;
    private double _DefaultLng = 0d;
    private double _PickupLat = 0d;
    private double _PickupLng = 0d;
    private double _GetoffLat = 0d;
    private double _GetoffLng = 0d;

    // MODE
    private boolean _IsGoldRank = false;
    private boolean _IsNowGpsRequest = false;
    private boolean _IsButtonLock = false;


    /**
     * Builds all views and the map from the current mode fields. _MapMode, _IsGoldRank and the
     * default and pickup coordinates must already be set before this runs. Any exception is logged
     * and swallowed, so every field assigned after the failing line stays null.
     */
    private void setInit() {
        try {
            // ANIMATION
            _FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
            _FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
            // ACTION BAR
            _ActionBar = getActionBar();
            _ActionBar.setDisplayHomeAsUpEnabled(true);
            // LAYOUT
            _PinLayout = (FrameLayout) findViewById(R.id.LightMap_PinLayout);
            _PinTopImage = (ImageView) findViewById(R.id.LightMap_PinTopImage);
            _PinTopImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickPlaceSelectButton(false);
                }
            });

            _PinBtmImage = (ImageView) findViewById(R.id.LightMap_PinBtmImage);
            _PinShadowImage = (ImageView) findViewById(R.id.LightMap_PinShadowImage);
            _PinShadowImage.setVisibility(View.GONE);

            _HeadMessageLayout = (FrameLayout) findViewById(R.id.LightMap_HeadMessageLayout);
            _HeadMessageText = (TextView) findViewById(R.id.LightMap_HeadMessageText);
            _PinMessageLayout = (LinearLayout) findViewById(R.id.LightMap_PinMessageLayout);
            _PinMessageLayout.setVisibility(View.GONE);
            _PinMessageText = (TextView) findViewById(R.id.LightMap_PinMessageText);
            // FAVORITE
            if (_MapMode == MapMode.favorite) {
                _ActionBar.setTitle(R.string.activity_title_lightmap3);
                _PinTopImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_favorite_active_top));
                _PinBtmImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_favorite_active_btm));
            } else if (_MapMode == MapMode.pickup) {
                _ActionBar.setTitle(R.string.activity_title_lightmap1);
                if (_IsGoldRank) {
                    _PinTopImage.setImageDrawable(getResources().getDrawable(R.drawable.gold_here_active_top));
                    _PinBtmImage.setImageDrawable(getResources().getDrawable(R.drawable.gold_here_active_btm));
                } else {
                    _PinTopImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_here_active_top));
                    _PinBtmImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_here_active_btm));
                }
            } else if (_MapMode == MapMode.getoff) {
                _ActionBar.setTitle(R.string.activity_title_lightmap2);
                if (_IsGoldRank) {
                    _PinTopImage.setImageDrawable(getResources().getDrawable(R.drawable.gold_flag_active_top));
                    _PinBtmImage.setImageDrawable(getResources().getDrawable(R.drawable.gold_flag_active_btm));
                } else {
                    _PinTopImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_flag_active_top));
                    _PinBtmImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_flag_active_btm));
                }
            } else if (_MapMode == MapMode.simulate) {
                _ActionBar.setTitle(R.string.activity_title_lightmap4);
                _PinTopImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_other_active_top));
                _PinBtmImage.setImageDrawable(getResources().getDrawable(R.drawable.pin_other_active_btm));
            }
            // LOCATION
            MAPCALLZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_callzoom));
            MAPINITZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_initzoom));
            MAPCAMERA_DURATION = Integer.parseInt(getResources().getString(R.string.mapv2_camera_duration));
            // Holds the initial zoom until the first camera change reports the real value.
            _NowCameraZoom = MAPINITZOOM;

            _SpotlightLayout = (FrameLayout) findViewById(R.id.LightMap_SpotlightLayout);
            _SpotlightLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false lets the touch fall through to the map, so gestures keep
                    // working. The only side effect is that a locked button is unlocked and the
                    // hint text is reset.
                    if (_IsButtonLock) {
                        _PinMessageText.setText(getString(R.string.activity_lightmap_message2));
                        setPlaceSelectButtonEnable(true);
                    }
                    return false;
                }
            });
            _SpotlightLeftImage = (ImageView) findViewById(R.id.LightMap_SpotlightLeftImage);
            _SpotlightRightImage = (ImageView) findViewById(R.id.LightMap_SpotlightRightImage);

            // When Play services are missing, only the recovery dialog is shown. Everything in the
            // else branch is skipped, so _GoogleMap, the simulate panel and all footer views stay
            // null.
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            if (errorCode != ConnectionResult.SUCCESS) {
                int REQUEST_CODE_RECOVER_PLAY_SERVICES = 10;
                GooglePlayServicesUtil.getErrorDialog(errorCode, this, REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
            } else {

                FragmentManager fm = getSupportFragmentManager();
                _GoogleMap = ((SupportMapFragment) fm.findFragmentById(R.id.LightMap_MapFragment)).getMap();

                // Must run before BitmapDescriptorFactory is used for the pickup marker icon
                // below.
                MapsInitializer.initialize(this);

                UiSettings uisettings = _GoogleMap.getUiSettings();
                uisettings.setZoomControlsEnabled(false);
                uisettings.setMyLocationButtonEnabled(false);
                uisettings.setCompassEnabled(false);
                uisettings.setScrollGesturesEnabled(true);
                uisettings.setZoomGesturesEnabled(true);
                uisettings.setTiltGesturesEnabled(false);
                uisettings.setRotateGesturesEnabled(false);

                _GoogleMap.setMyLocationEnabled(false);
                _GoogleMap.setTrafficEnabled(false);
                _GoogleMap.setIndoorEnabled(false);
                _GoogleMap.setBuildingsEnabled(false);


                _GoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition pos) {
                        LatLng nowlocation = pos.target;
                        String positiontxt = "latitude=" + nowlocation.latitude + ", longitude=" + nowlocation.longitude;
                        Global().showLog(Class_Global.LogMode.warning, "onCameraChange: " + positiontxt, true);
                        _NowCameraZoom = pos.zoom;
                        Global().showLog(Class_Global.LogMode.warning, "_NowCameraZoom: " + String.valueOf(_NowCameraZoom), true);

                        // Outside simulate, zooming out below MAPCALLZOOM hides the spotlight,
                        // re-enables the select button and restores its mode label. A zoom exactly
                        // equal to MAPCALLZOOM counts as close enough and changes nothing.
                        if (_MapMode != MapMode.simulate && !(_NowCameraZoom >= MAPCALLZOOM)) {
                            showSpotLight(false);
                            setPlaceSelectButtonEnable(true);
                            if (_MapMode == MapMode.favorite) {
                                _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button3));
                            } else if (_MapMode == MapMode.pickup) {
                                _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button4));
                            } else if (_MapMode == MapMode.getoff) {
                                _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button5));
                            }
                        }
                    }
                });

                _GoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng nowlocation) {
                        String positiontxt = "latitude=" + nowlocation.latitude + ", longitude=" + nowlocation.longitude;
                        Global().showLog(Class_Global.LogMode.warning, "onMapClick: " + positiontxt, true);
                    }
                });

                _GoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(LatLng nowlocation) {
                        String positiontxt = "latitude=" + nowlocation.latitude + ", longitude=" + nowlocation.longitude;
                        Global().showLog(Class_Global.LogMode.warning, "onMapLongClick: " + positiontxt, true);
                    }
                });

                // The pickup point is drawn for reference only in getoff mode, and only when both
                // of its coordinates are non-zero.
                if (_MapMode == MapMode.getoff && _PickupLat != 0d && _PickupLng != 0d) {
                    BitmapDescriptor icon;
                    if (_IsGoldRank) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.gold_here);
                    } else {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_here);
                    }
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(_PickupLat, _PickupLng));
                    options.title(getString(R.string.activity_complete_text31));
                    options.icon(icon);
                    _GoogleMap.addMarker(options);
                }

                // INIT POSITION
                if (_DefaultLat > 0 && _DefaultLng > 0) {
                    // The GPS request flag is cleared only when an explicit default position wins.
                    // The other two branches leave it as it was.
                    _IsNowGpsRequest = false;
                    _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(_DefaultLat, _DefaultLng), MAPINITZOOM));
                } else if (Global().getLastLocationLat() != 0d && Global().getLastLocationLng() != 0d) {
                    _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Global().getLastLocationLat(), Global().getLastLocationLng()), MAPINITZOOM));
                } else {
                    // The fallback coordinates are parsed from string resources. A malformed value
                    // throws, and the outer catch skips the rest of the setup.
                    _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            Double.valueOf(getResources().getString(R.string.map_default_latitude))
                            , Double.valueOf(getResources().getString(R.string.map_default_longitude)))
                            , MAPINITZOOM));
                }

                // PANEL
                _SimulatePanelLayout = (LinearLayout) findViewById(R.id.LightMap_SimulatePanelLayout);
                _PanelCloseButton = (Button) _SimulatePanelLayout.findViewById(R.id.LightMapItem_PanelCloseButton);
                // Closing the panel resets the whole simulation: fare text, both markers and both
                // polylines. The action item stays disabled until a new result enables it.
                _PanelCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _FareKmText.setText("");
                        removePickupMarker();
                        removeGetoffMarker();
                        removePolyline();
                        removeRootPolyline();
                        _SimulatePanelLayout.setVisibility(View.GONE);
                        _ActionItem.setEnabled(false);
                    }
                });
                _SimulateProgressbar = (ProgressBar) _SimulatePanelLayout.findViewById(R.id.LightMapItem_Progressbar);
                _SimulateProgressbar.setVisibility(View.GONE);
                _FareKmText = (TextView) _SimulatePanelLayout.findViewById(R.id.LightMapItem_FareKmText);
                _RateupButtonLayout = (LinearLayout) _SimulatePanelLayout.findViewById(R.id.LightMapItem_RateupButtonLayout);
                // Toggles the extra-charge option and its look, then recalculates the route only
                // when both pickup and getoff are fully set. Tasks go to the thread pool executor,
                // so consecutive toggles can run in parallel rather than one after another.
                _RateupButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!_IsRateup) {
                            _IsRateup = true;
                            _RateupButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_extracharge_on));
                            _RateupButtonText.setTextColor(Color.parseColor("#1470CC"));
                        } else {
                            _IsRateup = false;
                            _RateupButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_extracharge_off));
                            _RateupButtonText.setTextColor(Color.parseColor("#999999"));
                        }
                        if (_PickupLat != 0d && _PickupLng != 0d && _GetoffLat != 0d && _GetoffLng != 0d) {
                            RootTask roottask = new RootTask(_PickupLat, _PickupLng, _GetoffLat, _GetoffLng);
                            roottask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        }
                    }
                });
                // Assigned after the listener above is attached but before any click can arrive,
                // so the listener always finds it set.
                _RateupButtonText = (TextView) _SimulatePanelLayout.findViewById(R.id.LightMapItem_RateupButtonText);
                _HiwayButtonLayout = (LinearLayout) _SimulatePanelLayout.findViewById(R.id.LightMapItem_HiwayButtonLayout);
                // Same toggle-and-recalculate pattern as the rate-up button, driven by _IsHiway.
                _HiwayButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!_IsHiway) {
                            _IsHiway = true;
                            _HiwayButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_extracharge_on));
                            _HiwayButtonText.setTextColor(Color.parseColor("#1470CC"));
                        } else {
                            _IsHiway = false;
                            _HiwayButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_extracharge_off));
                            _HiwayButtonText.setTextColor(Color.parseColor("#999999"));
                        }
                        if (_PickupLat != 0d && _PickupLng != 0d && _GetoffLat != 0d && _GetoffLng != 0d) {
                            RootTask roottask = new RootTask(_PickupLat, _PickupLng, _GetoffLat, _GetoffLng);
                            roottask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        }
                    }
                });
                _HiwayButtonText = (TextView) _SimulatePanelLayout.findViewById(R.id.LightMapItem_HiwayButtonText);
                // UPER IMAGE
                _SlideLayout = (LinearLayout) findViewById(R.id.LightMap_SlideLayout);
                _UperImage = (ImageView) findViewById(R.id.LightMap_UperImage);
                String category = GlobalTemp().getMapSelectPlaceCategory();
                // The drawable name is built from the stored category. For example, category
                // "station" looks up tab_sheet_station. getIdentifier returns 0 when no drawable
                // has that name.
                String resourcename = "tab_sheet_" + category;
                _UperImage.setImageResource(getResources().getIdentifier(resourcename, "drawable", getPackageName()));
                _UperImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        boolean returnval = false;
                        int eventaction = event.getAction();
                        // Masking drops the pointer index bits, so secondary-pointer events map to
                        // their base action.
                        switch (eventaction & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                _SearchSheetTouchEventX = event.getX();
                                _SearchSheetTouchEventY = event.getY();
                                if (getIsTestMode()) {
                                    Global().showLog(Class_Global.LogMode.debag, "SearchSheet:TouchEventDOWN...xy[" + _SearchSheetTouchEventX + "," + _SearchSheetTouchEventY + "]");
                                }
                                // Consuming ACTION_DOWN is required for this view to receive the
                                // following MOVE and UP events.
                                returnval = true;
                                break;

                            case MotionEvent.ACTION_UP:
                                float endEventX = event.getX();
                                float endEventY = event.getY();
                                // Start minus end, so a positive subY means the finger moved up.
                                // For example, down at y=300 and up at y=200 gives subY=100, an
                                // upward swipe.
                                float subX = _SearchSheetTouchEventX - endEventX;
                                float subY = _SearchSheetTouchEventY - endEventY;
                                float absX = Math.abs(subX);
                                float absY = Math.abs(subY);
                                if (getIsTestMode()) {
                                    if (0f <= subY) {
                                        Global().showLog(Class_Global.LogMode.debag, "SearchSheet:TouchEventUP...dxy[" + subX + "," + subY + "] ↓");
                                    } else {
                                        Global().showLog(Class_Global.LogMode.debag, "SearchSheet:TouchEventUP...dxy[" + subX + "," + subY + "] ↑");
                                    }
                                }
                                // Movement under 10 px on both axes is a tap and always toggles
                                // the sheet. A swipe toggles only when it is mostly vertical and
                                // points opposite to the current state: up while the tab is down,
                                // or down while it is up.
                                if (absX < 10f && absY < 10f) {
                                    // tap
                                    clickPlaceSheetTab();
                                } else if (absX < absY && 0f <= subY && !_IsTabUp) {
                                    // upward swipe while the tab is down
                                    clickPlaceSheetTab();
                                } else if (absX < absY && subY <= 0f && _IsTabUp) {
                                    // downward swipe while the tab is up
                                    clickPlaceSheetTab();
                                }
                                returnval = true;
                                break;

                            // MOVE is consumed so the map underneath does not scroll while the
                            // sheet is being dragged.
                            case MotionEvent.ACTION_MOVE:
                                returnval = true;
                                break;

                            default:
                                break;
                        }
                        return returnval;
                    }
                });

                // FOOTER
                _FooterBarLayout = (LinearLayout) findViewById(R.id.LightMap_FooterBarLayout);
                _FooterBackButton = (Button) _FooterBarLayout.findViewById(R.id.LightMapItem_BackButton);
                // INVISIBLE rather than GONE keeps the button's space, so the footer layout does
                // not shift.
                _FooterBackButton.setVisibility(View.INVISIBLE);

                // COMMON
                _PlaceSelectButtonLayout = (LinearLayout) _FooterBarLayout.findViewById(R.id.LightMapItem_SelectButtonLayout);
                _PlaceSelectButton = (Button) _FooterBarLayout.findViewById(R.id.LightMapItem_SelectButton);
                _PlaceSelectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPlaceSelectButton(true);
                    }
                });
                // Hidden by default and shown only in the three place-choosing modes. Its label
                // must match the labels restored in onCameraChange.
                _PlaceSelectButtonLayout.setVisibility(View.GONE);
                if (_MapMode == MapMode.pickup || _MapMode == MapMode.getoff || _MapMode == MapMode.favorite) {
                    _PlaceSelectButtonLayout.setVisibility(View.VISIBLE);
                    if (_MapMode == MapMode.favorite) {
                        _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button3));
                    } else if (_MapMode == MapMode.pickup) {
                        _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button4));
                    } else if (_MapMode == MapMode.getoff) {
                        _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button5));
                    }
                }
                // SIMULATE
                _SimulateButtonLayout = (LinearLayout) _FooterBarLayout.findViewById(R.id.LightMapItem_SimulateButtonLayout);
                _SimulateButtonLayout.setVisibility(View.GONE);
                if (_MapMode == MapMode.simulate) {
                    _SimulateButtonLayout.setVisibility(View.VISIBLE);
                }
                _PickupButtonLayout = (LinearLayout) _FooterBarLayout.findViewById(R.id.LightMapItem_PickupButtonLayout);
                _PickupButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while _IsProssing is set. The old marker is removed
                        // before a new one is added, so at most one pickup marker exists.
                        if (!_IsProssing) {
                            removePickupMarker();
                            addPickupMarker();
                        }
                    }
                });
                _GetoffButtonLayout = (LinearLayout) _FooterBarLayout.findViewById(R.id.LightMapItem_GetoffButtonLayout);
                _GetoffButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same guard and remove-then-add order as pickup, keeping a single getoff
                        // marker.
                        if (!_IsProssing) {
                            removeGetoffMarker();
                            addGetoffMarker();
                        }
                    }
                });
                _LocationButton = (Button) _FooterBarLayout.findViewById(R.id.LightMapItem_LocationButton);
                _LocationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickMapNowLocationButton();
                    }
                });
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setInit");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

}
