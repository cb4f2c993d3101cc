package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import jp.co.fenbevo.taxicall.utils.Logger;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.maps.GeoPoint;
import java.util.List;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import jp.co.fenbevo.taxicall.network.Http_Root;
import jp.co.fenbevo.taxicall.network.Http_Tariff;

/**
 * The activity is its own GoogleApiClient callback target, so the client built in
 * setUpLocationClientIfNeeded reports back to onConnected, which is where location updates are
 * first requested after connect() succeeds.
 */
public class Activity_LightMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Matched by name against the "MapMode" intent extra in onCreate. Only simulate inflates the
	 * order menu and shows the pickup/getoff buttons; favorite, pickup and getoff show the select
	 * button and its confirm flow instead.
	 */
	public enum MapMode {
		simulate, favorite, pickup, getoff
	}

	/**
	 * Request codes passed to startActivityForResult: 1 and 2 when LocationSelectedTask opens
	 * Activity_FlatRateSpot for a normal or shortcut order, 3 when the flat-rate suggestion dialog
	 * opens Activity_FlatRate. onActivityResult treats 2 and 3 as always closing this screen.
	 */
	public static final int _ActivityResult_FlatRateSpot = 1;
	public static final int _ActivityResult_Shortcut = 2;
	public static final int _ActivityResult_Flatrate = 3;

	private static final String TAG = Activity_LightMap.class.getSimpleName();
	/**
	 * Asks for an update every 5000 ms and accepts them as often as every 16 ms; priority 100 is
	 * the value of LocationRequest.PRIORITY_HIGH_ACCURACY. The same request object is used by
	 * onConnected and by startNowLocation.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create().setInterval(5000).setFastestInterval(16).setPriority(100);

	/**
	 * Copied from the "SearchMode" extra when present. A category name here makes onCreate open
	 * the place sheet on that tab; "map" or any other value leaves the sheet closed.
	 */
	private String _SearchMode = "";

	private MapMode _MapMode;

	/**
	 * Animation length in ms for list-driven and confirm moves, replaced in setInit by the
	 * mapv2_camera_duration resource. The slow value is used only when the camera follows a new
	 * position after the location button.
	 */
	private int MAPCAMERA_DURATION = 500;
	private int MAPCAMERA_DURATION_SLOW = 1000;

	/**
	 * Both parsed from string resources in setInit. MAPINITZOOM is the starting zoom and the
	 * lowest zoom used when jumping to the current position; MAPCALLZOOM is the zoom at or above
	 * which a press on the select button confirms instead of zooming in.
	 */
	private float MAPINITZOOM;
	private float MAPCALLZOOM;

	/**
	 * Finger-down position on the sheet handle image, held until ACTION_UP so the listener can
	 * tell a tap from a swipe and its direction.
	 */
	private float _SearchSheetTouchEventX = 0;
	private float _SearchSheetTouchEventY = 0;

	// ============================================
	// NowLocation
	// ============================================
	private double _NowGpsLat = 0;
	/**
	 * Latest position (real or mock), written by doOnLocationChanged; the Old pair keeps the
	 * previous value each time a new one arrives.
	 */
	private double _NowGpsLng = 0;
	private double _OldGpsLat = _NowGpsLat;
	private double _OldGpsLng = _NowGpsLng;
	/**
	 * Set by a long press in mock location mode and replayed by onResume and the location button
	 * instead of waiting for a real update.
	 */
	private double _MockGpsLat = 0;
	private double _MockGpsLng = 0;

	/**
	 * Built once, lazily, by setUpLocationClientIfNeeded; it stays null until the first
	 * startNowLocation, which is why removeNowLocation checks it before use.
	 */
	private GoogleApiClient _LocationClient = null;
	private FusedLocationProviderApi _FusedLocationProviderApi = LocationServices.FusedLocationApi;
	/**
	 * Kept current by the camera-change listener. clickPlaceSelectButton compares it with
	 * MAPCALLZOOM to choose between the zoom-in step and confirming, and doOnLocationChanged uses
	 * it when following the position.
	 */
	private float _NowCameraZoom = 0;

	// ============================================
	// Menu
	// ============================================
	private ActionBar _ActionBar;
	/**
	 * Set only in simulate mode, where the base menu is inflated. It stays hidden until RootTask
	 * draws a route, and the panel close button disables it again.
	 */
	private MenuItem _ActionItem;

	// ============================================
	// Data
	// ============================================
	private Data_Favorite _DataFavorite;
	private Data_FavoriteOnetap _DataFavoriteOnetap;
	private Data_Orders _DataHistory;
	private Data_MapSearch _DataMapSearch;
	private Data_Airport _DataNearAirport;
	private Data_Landmark _DataNearEstablishment;
	private Data_Landmark _DataNearStation;
	private Data_OneTouch _DataOneTouch;

	/**
	 * Adapter and list fields are replaced by each list task's onPostExecute. The item click
	 * handlers read the list field by position, so it must remain the same list the adapter is
	 * showing.
	 */
	private FavoriteListAdapter _FavoriteAdapter;
	private ArrayList<Data_Favorite> _FavoriteArrayList;
	private ArrayList<Data_FavoriteOnetap> _FavoriteOnetapArrayList;
	private HistoryListAdapter _HistoryAdapter;
	private ArrayList _HistoryArrayList;
	private MapSearchListAdapter _MapSearchAdapter;
	private ArrayList _MapSearchArrayList;
	private NearAirportListAdapter _NearAirportAdapter;
	private ArrayList _NearAirportArrayList;
	private NearEstablishmentListAdapter _NearEstablishmentAdapter;
	private ArrayList _NearEstablishmentArrayList;
	private NearStationListAdapter _NearStationAdapter;
	private ArrayList _NearStationArrayList;
	private ArrayList<Data_OneTouch> _OneTouchArrayList;

	// ============================================
	// Views
	// ============================================
	private Animation _FadeInAnimation;
	private Animation _FadeOutAnimation;
	private TextView _FareKmText;
	private Button _FooterBackButton;
	private LinearLayout _FooterBarLayout;
	private LinearLayout _GetoffButtonLayout;
	private FrameLayout _HeadMessageLayout;
	private TextView _HeadMessageText;
	private LinearLayout _HiwayButtonLayout;
	private TextView _HiwayButtonText;
	private LinearLayout _ListLayout1;
	private LinearLayout _ListLayout2;
	private LinearLayout _ListLayout3;
	private LinearLayout _ListLayout4;
	private LinearLayout _ListLayout5;
	private LinearLayout _ListLayout6;
	private LinearLayout _LoadLayout1;
	private LinearLayout _LoadLayout2;
	private LinearLayout _LoadLayout3;
	private LinearLayout _LoadLayout4;
	private LinearLayout _LoadLayout5;
	private LinearLayout _LoadLayout6;
	private Button _LocationButton;
	private Button _PanelCloseButton;
	private LinearLayout _PickupButtonLayout;
	private ImageView _PinBtmImage;
	private FrameLayout _PinLayout;
	private LinearLayout _PinMessageLayout;
	private TextView _PinMessageText;
	private ImageView _PinShadowImage;
	private ImageView _PinTopImage;
	private Button _PlaceSelectButton;
	private LinearLayout _PlaceSelectButtonLayout;
	private LinearLayout _RateupButtonLayout;
	private TextView _RateupButtonText;
	private LinearLayout _SearchClearButton;
	private LinearLayout _SearchListLayout;
	private ListView _SelectPlaceListView1;
	private ListView _SelectPlaceListView2;
	private ListView _SelectPlaceListView3;
	private ListView _SelectPlaceListView4;
	private ListView _SelectPlaceListView5;
	private ListView _SelectPlaceListView6;
	private LinearLayout _SelectPlaceSearchLayout;
	private EditText _SelectPlaceSearchText;
	private LinearLayout _SelectPlaceSheetLayout;
	private ImageView _SelectPlaceTabImage1;
	private ImageView _SelectPlaceTabImage2;
	private ImageView _SelectPlaceTabImage3;
	private ImageView _SelectPlaceTabImage4;
	private ImageView _SelectPlaceTabImage5;
	private FrameLayout _SelectPlaceTabLayout1;
	private FrameLayout _SelectPlaceTabLayout2;
	private FrameLayout _SelectPlaceTabLayout3;
	private FrameLayout _SelectPlaceTabLayout4;
	private FrameLayout _SelectPlaceTabLayout5;
	private LinearLayout _SimulateButtonLayout;
	private LinearLayout _SimulatePanelLayout;
	private ProgressBar _SimulateProgressbar;
	private LinearLayout _SlideLayout;
	private FrameLayout _SpotlightLayout;
	private ImageView _SpotlightLeftImage;
	private ImageView _SpotlightRightImage;
	private ImageView _UperImage;

	/**
	 * _IsRateup and _IsHiway are toggled by the panel buttons and handed to Http_Root. _IsTabUp
	 * tracks whether the place sheet is open. _IsPickup/_IsGetoff record placed markers and decide
	 * whether the simulate panel comes back when the sheet closes. _IsProssing is true while a
	 * RootTask runs and makes the marker buttons ignore presses.
	 */
	private boolean _IsRateup = false;
	private boolean _IsHiway = false;
	private boolean _IsTabUp = false;
	private boolean _IsPickup = false;
	private boolean _IsGetoff = false;
	private boolean _IsProssing = false;

	// ============================================
	// for mapobject
	// ============================================
	private GoogleMap _GoogleMap;
	/**
	 * _NowGpsPointMarker is removed and redrawn for every position. _PickupMarker and
	 * _GetoffMarker are the simulate-mode markers; _Polyline is the straight pickup-to-getoff line
	 * and _RootPolyline the route drawn from Http_Root.
	 */
	private Marker _NowGpsPointMarker;
	private Marker _PickupMarker = null;
	private Marker _GetoffMarker = null;
	private Polyline _Polyline;
	private Polyline _RootPolyline;

	/**
	 * Throughout this class a coordinate of exactly 0 means "not set": extras are copied only when
	 * non-zero, doMoveCamera ignores (0,0), and the route and marker code test each end against 0
	 * before pairing them.
	 */
	private double _DefaultLat = 0.0;
	private double _DefaultLng = 0.0;
	private double _PickupLat = 0.0;
	private double _PickupLng = 0.0;
	private double _GetoffLat = 0.0;
	private double _GetoffLng = 0.0;
	private double _PlaceLat = 0.0; // 検索の地点の中心座標用
	private double _PlaceLng = 0.0;
	private double _ViewLat = 0.0; // 検索の地点の中心座標用
	private double _ViewLng = 0.0;

	/**
	 * Flat-rate airport context read from the intent. When _IsFlatRate is set,
	 * LocationSelectedTask checks for a taxi company serving the chosen area and then forwards
	 * these values to Activity_FlatRateSpot.
	 */
	private boolean _IsFlatRate = false;
	private String _AirportCode = "";
	private String _AirportName = "";
	private String _AirportUrl = "";
	private String _FlatRateCourse = "";
	private String _FlightNumber = "";
	private String _FlightYMD = "";
	private String _FlightTime = "";
	private String _FlightTerminal = "";
	private String _FlatRatePrefecture = "";
	private String _FlatRateCity = "";
	/**
	 * _Building, _MeetingSpot and _Visit come from the last list entry chosen in the sheet. They
	 * are attached to the result only while the confirmed point stays near that entry's
	 * _PlaceLat/_PlaceLng.
	 */
	private String _Building = "";
	private String _MeetingSpot = "";
	private String _Visit = "";
	/**
	 * _IsShowFlatrate is rewritten by each airport row as it is drawn, so it holds the decision
	 * for the last row rendered. _IsShortcutOrder, read only for flat-rate intents, makes onCreate
	 * confirm Global()'s pickup at once for the "to" course.
	 */
	private boolean _IsFirst = false;
	private boolean _IsShowFlatrate = false;
	private boolean _IsShortcutOrder = false;
	private double _AirportLat = 0;
	private double _AirportLng = 0;
	/**
	 * _IsGoldRank swaps the pin and pickup-marker images for the gold set. _IsNowGpsRequest makes
	 * the next position move the camera once and is then cleared.
	 */
	private boolean _IsGoldRank = false;
	private boolean _IsNowGpsRequest = false;

	/**
	 * Forwards each fused location to doOnLocationChanged. Registered in onConnected or
	 * startNowLocation and unregistered in removeNowLocation.
	 */
	private final LocationListener _LocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
			doOnLocationChanged(loc);
		}
	};

	/**
	 * _IsButtonLock mirrors the disabled state set by setPlaceSelectButtonEnable and blocks the
	 * confirming press; touching the map area during the confirm step releases it.
	 */
	private boolean _IsButtonLock = false;
	private boolean _IsButtonUnLock = false;

	/**
	 * Address of the simulate markers: SpotInfoTask fills it, the marker remove methods clear it,
	 * the add methods set building names, and doOrder copies it into Global().
	 */
	private Data_Orders _Data_Orders;

	/**
	 * Filled by getLocationData only on a successful lookup and read afterwards by
	 * LocationSelectedTask and RootTask. The fields are shared by every task, so a later lookup
	 * overwrites an earlier one.
	 */
	private String _countrycode = "", _prefecture = "", _municipality = "", _town = "", _choume = "", _banchi = "", _gou = "";

	/**
	 * Last dialog created here; chkGpsService dismisses it before building a new one so repeated
	 * location-button presses do not stack dialogs.
	 */
	private Dialog alert = null;

	/**
	 * Number of the visible sheet tab, 1 to 6, set by the matching setShowTab method.
	 */
	private int _SelectPlaceTabNo = 0;

	/**
	 * Runs after _LocationClient.connect() succeeds; for a client that was not yet connected, this
	 * is the only place the update request is made.
	 */
	@Override
	public void onConnected(Bundle dataBundle) {
		Logger.v(TAG, "onConnected");
		_FusedLocationProviderApi.requestLocationUpdates(_LocationClient, REQUEST, _LocationListener);
	}

	@Override
	public void onConnectionSuspended(int i) {
		Logger.v(TAG, "onConnectionSuspended:" + i);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Logger.v(TAG, "onConnectionFailed");
	}

	/**
	 * Reads the mode and coordinates from the extras, then sets up views and the map, then the
	 * place sheet. setInit must run before initSelectPlaceSheet, and both before
	 * clickPlaceSheetTab, which animates views they look up. Any exception stops the rest of
	 * set-up and is only logged.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActivityName(getString(R.string.activity_lightmap));
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.activity_lightmap);

			_Data_Orders = new Data_Orders(getApplicationContext());

			String analyticskey = "activity_lightmap_analytics_";

			// Extras drive everything below: the mode, optional flat-rate data, start coordinates,
			// existing pickup/getoff points and the sheet tab to open.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				String mapmode = extras.getString("MapMode");
				_IsFlatRate = extras.getBoolean("IsFlatRate");
				if (_IsFlatRate) {
					_AirportCode = extras.getString("AirportCode");
					_AirportName = extras.getString("AirportName");
					_AirportUrl = extras.getString("AirportUrl");
					_FlatRateCourse = extras.getString("FlatRateCourse");
					// Flight details are read only for getoff, the mode in which
					// LocationSelectedTask forwards them to Activity_FlatRateSpot.
					if (mapmode.equals(MapMode.getoff.toString())) {
						_FlightNumber = extras.getString("FlightNumber");
						_FlightYMD = extras.getString("FlightArrivalDate");
						_FlightTime = extras.getString("FlightArrivalTime");
						_FlightTerminal = extras.getString("FlightArrivalTerminal");
					}

					_IsShortcutOrder = extras.getBoolean("IsShortcutOrder");
					// Airport coordinates are read only for a shortcut order inside the flat-rate
					// flow.
					if (_IsShortcutOrder) {
						_AirportLat = extras.getDouble("AirportLat");
						_AirportLng = extras.getDouble("AirportLng");
					}
				}

				// The matched mode also supplies the suffix of the analytics string resource name,
				// e.g. "activity_lightmap_analytics_pickup" for pickup.
				if (mapmode.equals(MapMode.simulate.toString())) {
					_MapMode = MapMode.simulate;
					analyticskey += "simulate";
				} else if (mapmode.equals(MapMode.favorite.toString())) {
					_MapMode = MapMode.favorite;
					analyticskey += "favorite";
				} else if (mapmode.equals(MapMode.pickup.toString())) {
					_MapMode = MapMode.pickup;
					analyticskey += "pickup";
				} else if (mapmode.equals(MapMode.getoff.toString())) {
					_MapMode = MapMode.getoff;
					analyticskey += "getoff";
				} else {
					Global().showLog(Class_Global.LogMode.error, "onCreate: MapMode Not Found");
				}

				// getDouble returns 0.0 for an absent key, so each coordinate is copied only when
				// non-zero and otherwise keeps its 0 default meaning unset.
				if (extras.getDouble("lat") != 0) {
					_DefaultLat = extras.getDouble("lat");
				}
				if (extras.getDouble("lng") != 0) {
					_DefaultLng = extras.getDouble("lng");
				}

				if (extras.getDouble("pickuplat") != 0) {
					_PickupLat = extras.getDouble("pickuplat");
				}

				if (extras.getDouble("pickuplng") != 0) {
					_PickupLng = extras.getDouble("pickuplng");
				}

				if (extras.getDouble("getofflat") != 0) {
					_GetoffLat = extras.getDouble("getofflat");
				}

				if (extras.getDouble("getofflng") != 0) {
					_GetoffLng = extras.getDouble("getofflng");
				}

				if (extras.getString("SearchMode") != null) {
					_SearchMode = extras.getString("SearchMode");
				}

			} else {
				// Without extras there is no mode, so the activity is finished; finish() does not
				// return early, so the rest of onCreate still runs in this call.
				Global().showLog(Class_Global.LogMode.error, "onCreate: MapMode Not Found");
				finish();
			}

			// ゴールド表示
			if (_IsFlatRate) {
				// Gold images are used only on flat-rate maps and only when Global() reports both
				// the gold rank and that its message should be shown.
				if (Global().getIsGoldRank()) {
					if (Global().getIsGoldRankShowMessage()) {
						_IsGoldRank = Global().getIsGoldRank();
					}
				}
			}

			// The analytics name is resolved from the string resource name built above; in test
			// mode it is logged instead of being tracked.
			if (!Global().getIsTestMode()) {
				final int resid = getResources().getIdentifier(analyticskey, "string", getPackageName());
				final String analytics = getString(resid);
				setTrackScreenName(analytics);
			} else {
				final int resid = getResources().getIdentifier(analyticskey, "string", getPackageName());
				final String analytics = getString(resid);
				Global().showLog(Class_Global.LogMode.warning, "* analytics: " + analytics, true);
			}

			// A shortcut order on the "to" course confirms Global()'s stored pickup point straight
			// away, without a button press; on success the task opens Activity_FlatRateSpot with
			// request code 2.
			if (_IsShortcutOrder) {
				if (_FlatRateCourse.equals("to")) {
					LocationSelectedTask task = new LocationSelectedTask(this);
					task.setLat(Global().getPickupLat());
					task.setLng(Global().getPickupLng());
					task.setIsOrderShortcut(true);
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
				}
			}

			setInit();
			initSelectPlaceSheet();

			// The preset category is stored in GlobalTemp() before clickPlaceSheetTab reads it
			// back, so the sheet slides up already showing that tab.
			if (_SearchMode != null) {
				if (_SearchMode.equals("history")) {
					GlobalTemp().setMapSelectPlaceCategory(_SearchMode);
					clickPlaceSheetTab();
				} else if (_SearchMode.equals("station")) {
					GlobalTemp().setMapSelectPlaceCategory(_SearchMode);
					clickPlaceSheetTab();
				} else if (_SearchMode.equals("airport")) {
					GlobalTemp().setMapSelectPlaceCategory(_SearchMode);
					clickPlaceSheetTab();
				} else if (_SearchMode.equals("buildings")) {
					GlobalTemp().setMapSelectPlaceCategory(_SearchMode);
					clickPlaceSheetTab();
				} else if (_SearchMode.equals("search")) {
					GlobalTemp().setMapSelectPlaceCategory(_SearchMode);
					clickPlaceSheetTab();
				} else if (_SearchMode.equals("map")) {
					// nop
				}
			}

			_IsFirst = true;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = false;
		Global().showLog(Class_Global.LogMode.debag, "Begin onCreateOptionsMenu", true);
		try {
			// Only simulate mode gets the order item; it starts hidden and RootTask.onPostExecute
			// reveals and enables it once a route and fare are shown.
			if (_MapMode == MapMode.simulate) {
				getMenuInflater().inflate(R.menu.base_menu, menu);
				_ActionItem = menu.findItem(R.id.Base_PositiveButton1);
				_ActionItem.setVisible(false);
				_ActionItem.setTitle(getResources().getString(R.string.activity_lightmap_button1));
			}
			ret = super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		return ret;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Global().showLog(Class_Global.LogMode.debag, "Begin onOptionsItemSelected", true);
		try {
			// The order item hands the simulated pickup and getoff to doOrder; every item,
			// including this one, is then passed on to the base class.
			switch (item.getItemId()) {
			case R.id.Base_PositiveButton1:
				doOrder();
				break;

			default:
				break;
			}

			return super.onOptionsItemSelected(item);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return false;
	}

	/**
	 * Copies the simulate markers' coordinates and the addresses SpotInfoTask stored in
	 * _Data_Orders into Global(), then returns RESULT_OK to the caller and closes.
	 */
	private void doOrder() {
		Global().showLog(Class_Global.LogMode.debag, "Begin doOrder", true);
		try {
			Global().setPickupLat(_PickupLat);
			Global().setPickupLng(_PickupLng);
			Global().setPickupCountryCode(_Data_Orders.getCountryCode());
			Global().setPickupPrefecture(_Data_Orders.getPrefecture());
			Global().setPickupMunicipality(_Data_Orders.getCity());
			Global().setPickupTown(_Data_Orders.getTown());
			Global().setPickupChoume(_Data_Orders.getChoume());
			Global().setPickupBanchi(_Data_Orders.getBanchi());
			Global().setPickupGou(_Data_Orders.getGou());
			// Building names are copied only when non-empty, so a building already held in
			// Global() is kept when the marker had none.
			if (!_Data_Orders.getBuilding().equals("")) {
				Global().setPickupBuilding(_Data_Orders.getBuilding());
			}

			Global().setGetoffLat(_GetoffLat);
			Global().setGetoffLng(_GetoffLng);
			// The getoff side reuses getCountryCode, the value pickup's SpotInfoTask stores,
			// because the getoff branch of SpotInfoTask sets no destination country code.
			Global().setGetoffCountryCode(_Data_Orders.getCountryCode());
			Global().setGetoffPrefecture(_Data_Orders.getDestPrefecture());
			Global().setGetoffMunicipality(_Data_Orders.getDestCity());
			Global().setGetoffTown(_Data_Orders.getDestTown());
			Global().setGetoffChoume(_Data_Orders.getDestChoume());
			Global().setGetoffBanchi(_Data_Orders.getDestBanchi());
			Global().setGetoffGou(_Data_Orders.getDestGou());
			if (!_Data_Orders.getDestBuilding().equals("")) {
				Global().setGetoffBuilding(_Data_Orders.getDestBuilding());
			}

			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: doOrder");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Results of the shortcut (2) and flat-rate (3) requests always close this activity with the
	 * child's result code; request 3 also asks the caller to reset through "AllReset". Any other
	 * request, such as 1 from Activity_FlatRateSpot, closes only on RESULT_OK and leaves the map
	 * open on cancel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		try {
			if (requestCode == _ActivityResult_Shortcut) {
				setResult(resultCode);
				finish();
			} else if (requestCode == _ActivityResult_Flatrate) {
				Intent intent = new Intent();
				intent.putExtra("AllReset", true);
				setResult(resultCode, intent);
				finish();
			} else if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				// nop
			} else {
				Global().showLog(Class_Global.LogMode.warning, "onActivityResult: RESULT_?", true);
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Starts the favorite and history list tasks on every start, so the sheet reflects changes
	 * made while another screen was in front.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			setFavoriteData();
			setHistoryData();
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onStart");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			_IsFirst = false;

			if (_IsFirst) {
				if (getIsMockLocationMode() == false)
				// start map with now location
				{
					resumeMapNowLocationButton();
				} else {
					doOnLocationChanged(new LatLng(_MockGpsLat, _MockGpsLng));
				}

				_IsFirst = false;

			} else {

				// Real mode restarts fused updates; mock mode redraws the position marker at the
				// last long-pressed point, which is (0,0) until a long press has been made.
				if (getIsMockLocationMode() == false) {
					startNowLocation();
				} else {
					doOnLocationChanged(new LatLng(_MockGpsLat, _MockGpsLng));
				}
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onResume");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Real mode stops updates and disconnects the client; mock mode has no client to stop, so only
	 * the position marker is removed. super.onPause runs after this cleanup.
	 */
	@Override
	protected void onPause() {
		try {
			if (getIsMockLocationMode() == false) {
				removeNowLocation();

			} else {
				if (_NowGpsPointMarker != null) {
					_NowGpsPointMarker.remove();
				}
			}

			super.onPause();
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onPause");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}


    /**
     * Looks up views, loads zoom and timing resources and configures the map and its listeners.
     * The map, panel, sheet handle and footer are set up only when Google Play services are
     * available; otherwise the services error dialog is shown and those fields stay null.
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
            // Tapping the pin runs only the zoom-in step of clickPlaceSelectButton, because it
            // passes false; confirming still needs the footer button.
            _PinTopImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickPlaceSelectButton(false);
                }
            });

            _PinBtmImage = (ImageView) findViewById(R.id.LightMap_PinBtmImage);
            _PinShadowImage = (ImageView) findViewById(R.id.LightMap_PinShadowImage);
            // The shadow and pin message start hidden and appear only with the spotlight, see
            // showSpotLight.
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
            _NowCameraZoom = MAPINITZOOM;

            _SpotlightLayout = (FrameLayout) findViewById(R.id.LightMap_SpotlightLayout);
            // During the confirm step, touching the map area releases the lock that
            // clickPlaceSelectButton sets outside getoff mode and swaps the pin message, so the
            // button becomes usable only after the user touches the map. Returning false lets the
            // touch carry on to the map.
            _SpotlightLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (_IsButtonLock) {
                        _PinMessageText.setText(getString(R.string.activity_lightmap_message2));
                        setPlaceSelectButtonEnable(true);
                    }
                    return false;
                }
            });
            _SpotlightLeftImage = (ImageView) findViewById(R.id.LightMap_SpotlightLeftImage);
            _SpotlightRightImage = (ImageView) findViewById(R.id.LightMap_SpotlightRightImage);

            // The map and everything that depends on it are created only if Play services report
            // SUCCESS; otherwise the library's recovery dialog is shown with request code 10.
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            if (errorCode != ConnectionResult.SUCCESS) {
                int REQUEST_CODE_RECOVER_PLAY_SERVICES = 10;
                GooglePlayServicesUtil.getErrorDialog(errorCode, this, REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
            } else {

                FragmentManager fm = getSupportFragmentManager();
                // MapsInitializer.initialize prepares CameraUpdateFactory and
                // BitmapDescriptorFactory, both used below for the start position and marker
                // icons.
                _GoogleMap = ((SupportMapFragment) fm.findFragmentById(R.id.LightMap_MapFragment)).getMap();

                MapsInitializer.initialize(this);

                // Only pan and pinch-zoom gestures remain; the built-in zoom buttons, compass,
                // my-location layer and button, traffic, indoor and building layers are all off,
                // since the activity draws its own position marker.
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


                // Every camera move records the zoom. Outside simulate mode, dropping below
                // MAPCALLZOOM cancels the confirm step: the spotlight hides, the button unlocks
                // and its label returns to the mode's select text. Example with MAPCALLZOOM 17:
                // pinching out to 16.5 resets the button, while 17.0 keeps the confirm state.
                _GoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition pos) {
                        LatLng nowlocation = pos.target;
                        String positiontxt = "latitude=" + nowlocation.latitude + ", longitude=" + nowlocation.longitude;
                        Global().showLog(Class_Global.LogMode.warning, "onCameraChange: " + positiontxt, true);
                        _NowCameraZoom = pos.zoom;
                        Global().showLog(Class_Global.LogMode.warning, "_NowCameraZoom: " + String.valueOf(_NowCameraZoom), true);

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

                // A long press goes to doMapLongClick, which acts only in mock location mode.
                _GoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(LatLng nowlocation) {
                        String positiontxt = "latitude=" + nowlocation.latitude + ", longitude=" + nowlocation.longitude;
                        Global().showLog(Class_Global.LogMode.warning, "onMapLongClick: " + positiontxt, true);
                        doMapLongClick(nowlocation);
                    }
                });

                // In getoff mode, a non-zero pickup from the extras is shown as a fixed marker; it
                // is not kept in a field and stays for the activity's life.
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
                    // Start position order: the default extras when both are greater than 0, else
                    // Global()'s last known position, else the default coordinates from resources.
                    // The test is > 0, so a negative default latitude or longitude falls through
                    // to the last known position.
                    _IsNowGpsRequest = false;
                    _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(_DefaultLat, _DefaultLng), MAPINITZOOM));
                } else if (Global().getLastLocationLat() != 0d && Global().getLastLocationLng() != 0d) {
                    _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Global().getLastLocationLat(), Global().getLastLocationLng()), MAPINITZOOM));
                } else {
                    _GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            Double.valueOf(getResources().getString(R.string.map_default_latitude))
                            , Double.valueOf(getResources().getString(R.string.map_default_longitude)))
                            , MAPINITZOOM));
                }

                // PANEL
                _SimulatePanelLayout = (LinearLayout) findViewById(R.id.LightMap_SimulatePanelLayout);
                // The close button clears the fare text, both markers, the straight line and the
                // route, hides the panel and disables the order item, returning simulate mode to
                // its empty state.
                _PanelCloseButton = (Button) _SimulatePanelLayout.findViewById(R.id.LightMapItem_PanelCloseButton);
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
                // Toggles the surcharge flag and its look, then recomputes route and fare when
                // both markers are set, because RootTask hands _IsRateup to Http_Root. Without
                // both ends only the flag changes.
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
                _RateupButtonText = (TextView) _SimulatePanelLayout.findViewById(R.id.LightMapItem_RateupButtonText);
                _HiwayButtonLayout = (LinearLayout) _SimulatePanelLayout.findViewById(R.id.LightMapItem_HiwayButtonLayout);
                // Same as the surcharge toggle, for the highway flag that RootTask passes to
                // Http_Root.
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
                // The handle image shows the current category, built as "tab_sheet_" plus the name
                // held in GlobalTemp(); clickPlaceSheetTab swaps it for the down image while the
                // sheet is open.
                String category = GlobalTemp().getMapSelectPlaceCategory();
                String resourcename = "tab_sheet_" + category;
                _UperImage.setImageResource(getResources().getIdentifier(resourcename, "drawable", getPackageName()));
                _UperImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        boolean returnval = false;
                        int eventaction = event.getAction();
                        // ACTION_DOWN and ACTION_MOVE return true so this view keeps receiving the
                        // gesture through ACTION_UP.
                        switch (eventaction & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                _SearchSheetTouchEventX = event.getX();
                                _SearchSheetTouchEventY = event.getY();
                                if (getIsTestMode()) {
                                    Global().showLog(Class_Global.LogMode.debag, "SearchSheet:TouchEventDOWN...xy[" + _SearchSheetTouchEventX + "," + _SearchSheetTouchEventY + "]");
                                }
                                returnval = true;
                                break;

                            // subX/subY are start minus end, so a positive subY means the finger
                            // moved up the screen.
                            case MotionEvent.ACTION_UP:
                                float endEventX = event.getX();
                                float endEventY = event.getY();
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
                                // Under 10 px on both axes counts as a tap and toggles the sheet.
                                // Otherwise only a mostly vertical swipe in the direction that
                                // changes state toggles it. Example: down at y=600, up at y=450
                                // gives subY=150 with absX<absY, which opens a closed sheet and is
                                // ignored when the sheet is already open.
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
                // The back button is kept in the layout but hidden, so it takes space and receives
                // no taps.
                _FooterBackButton.setVisibility(View.INVISIBLE);

                // COMMON
                _PlaceSelectButtonLayout = (LinearLayout) _FooterBarLayout.findViewById(R.id.LightMapItem_SelectButtonLayout);
                _PlaceSelectButton = (Button) _FooterBarLayout.findViewById(R.id.LightMapItem_SelectButton);
                // The footer button passes true, so it can both zoom in and confirm.
                _PlaceSelectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPlaceSelectButton(true);
                    }
                });
                _PlaceSelectButtonLayout.setVisibility(View.GONE);
                // The three picking modes show the select button with a mode-specific label;
                // simulate mode shows the pickup/getoff buttons instead.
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
                // Each press moves the pickup to the current camera centre by removing and
                // re-adding it; presses are ignored while a RootTask is running.
                _PickupButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                        if (!_IsProssing) {
                            removeGetoffMarker();
                            addGetoffMarker();
                        }
                    }
                });
                // The location button goes through chkGpsService, which blocks the request only
                // when both providers are off.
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

    private void doMapClick() {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "doMapClick");
    }

    /**
     * In mock mode a long press stands in for a location update: the point is stored for replay on
     * resume and applied at once. Outside mock mode it has no effect beyond the test-mode log.
     */
    private void doMapLongClick(LatLng point) {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "doMapLongClick");

        try {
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

    /**
     * A client that is not connected is connected, and updates start in onConnected; a client that
     * is still connected gets the update request directly.
     */
    protected void startNowLocation() {
        try {
            setUpLocationClientIfNeeded();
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
            // Updates are removed and the marker cleared only on a connected client. The client is
            // then disconnected, which also cancels a connect still in progress.
            if (_LocationClient != null && _LocationClient.isConnected()) {
                _FusedLocationProviderApi.removeLocationUpdates(_LocationClient, _LocationListener);
                if (_NowGpsPointMarker != null) _NowGpsPointMarker.remove();
            }
            if (_LocationClient != null) _LocationClient.disconnect();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: removeNowLocation");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Continues only if at least one location provider is on; chkGpsService has already shown its
     * dialog when either is off.
     */
    protected void clickMapNowLocationButton() {
        if (chkGpsService()) {
            resumeMapNowLocationButton();
        }
    }

    protected void resumeMapNowLocationButton() {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "clickMapNowLocationButton");

        try {
            // The flag is set before updates start so the first position that arrives moves the
            // camera; in mock mode the stored point is applied and followed immediately.
            _IsNowGpsRequest = true;
            if (!getIsMockLocationMode()) {
                startNowLocation();
            } else {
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
            // The client is created only once and reused by every later startNowLocation and
            // removeNowLocation.
            if (_LocationClient == null) {
                _LocationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setUpLocationClientIfNeeded");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Records a real or mock position as current and in Global()'s last location, redraws the
     * position marker, and on the first position after a location-button request moves the camera
     * there.
     */
    private void doOnLocationChanged(LatLng location) {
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
        // Anchor (0.5, 0.5) centres the icon on the position rather than standing its bottom edge
        // on it; the info window is hidden right after the marker is added.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_gps);
        LatLng lct = new LatLng(_NowGpsLat, _NowGpsLng);
        MarkerOptions options = new MarkerOptions();
        options.title("NOWGPSPOINT");
        options.position(lct);
        options.icon(icon);
        options.anchor(0.5f, 0.5f);
        _NowGpsPointMarker = _GoogleMap.addMarker(options);
        _NowGpsPointMarker.hideInfoWindow();

        // NowLocationボタン押後の初回はロケーションをカメラに設定する
        if (_IsNowGpsRequest) {
            _IsNowGpsRequest = false;
            // The follow keeps the current zoom but never goes below MAPINITZOOM: with MAPINITZOOM
            // 15, a map at zoom 12 jumps to 15 while one at 17 stays at 17. The flag is cleared
            // first, so later positions only move the marker.
            float setcamerazoom = _NowCameraZoom;
            if (setcamerazoom < MAPINITZOOM) setcamerazoom = MAPINITZOOM;
            doMoveCamera(_NowGpsLat, _NowGpsLng, setcamerazoom, MAPCAMERA_DURATION_SLOW);
        }

    }

    /**
     * Checks the GPS and network providers, shows a dialog offering the location settings when
     * either is off, and returns whether location can still be obtained.
     */
    private boolean chkGpsService() {
        boolean result = false;

        // GPSセンサーの利用可否をチェックする
        String str = "";
        String str_title = "";
        // The title and message are chosen by which provider is off, and within that by API level
        // below 19 or 19 and up; both off has its own message.
        LocationManager nlLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean isLocationGpsEnabled = nlLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isLocationNetworkEnabled = nlLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isLocationGpsEnabled && !isLocationNetworkEnabled) {
            str_title = getResources().getString(R.string.activity_basemap_error_notgetlocation_title);
            str = getResources().getString(R.string.activity_basemap_error_notgetlocation_message);
        } else {
            if (!isLocationGpsEnabled) {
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
        // Example: GPS off and network on shows the GPS message but still returns true, so the
        // location request goes ahead; both off shows the dialog and returns false. The positive
        // button opens the system location source settings.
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

            if (alert != null) alert.dismiss();
            alert = alertDialogBuilder.create();
            // アラート設定
            alert.show();
        }

        // どちらか一方でも利用可能なら位置取得を続ける
        result = isLocationGpsEnabled || isLocationNetworkEnabled;
        return result;
    }

    /**
     * A target of exactly (0,0) is treated as unset and ignored. Zoom 0 keeps the current zoom and
     * any other value sets it; duration 0 jumps with moveCamera, anything else animates for that
     * many ms.
     */
    private void doMoveCamera(double lat, double lng, float zoom, int duration) {
        if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "doMoveCamera");

        if (lat == 0 && lng == 0) return;

        try {
            // 指定のカメラ位置に動かす
            CameraUpdate cu = null;
            if (zoom == 0) {
                cu = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
            } else {
                cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
            }

            if (duration == 0) {
                _GoogleMap.moveCamera(cu);
            } else {
                // Both callbacks are empty; nothing waits for the animation to end or be
                // cancelled.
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

    /**
     * Two-step select: below MAPCALLZOOM a press zooms in on the current centre and enters the
     * confirm state; at or above it, a footer press geocodes the centre and returns it.
     */
    private void clickPlaceSelectButton(boolean isselect) {
        try {
            // Outside getoff mode the button is locked and message1 is shown until the map is
            // touched; getoff leaves it usable at once with message2. The label switches to the
            // confirm text in both cases.
            if (_NowCameraZoom < MAPCALLZOOM) {
                _ViewLat = _GoogleMap.getCameraPosition().target.latitude;
                _ViewLng = _GoogleMap.getCameraPosition().target.longitude;
                doMoveCamera(_ViewLat, _ViewLng, MAPCALLZOOM, MAPCAMERA_DURATION);

                showSpotLight(true);

                if (_MapMode != MapMode.getoff) {
                    setPlaceSelectButtonEnable(false);
                    _PinMessageText.setText(getString(R.string.activity_lightmap_message1));
                } else {
                    setPlaceSelectButtonEnable(true);
                    _PinMessageText.setText(getString(R.string.activity_lightmap_message2));
                }
                _PlaceSelectButton.setText(getString(R.string.activity_lightmap_button6));
            } else {
                // Confirming requires isselect, which only the footer button passes, and no lock;
                // the camera centre's coordinates go to LocationSelectedTask, which also disables
                // the button while it runs.
                if (isselect && !_IsButtonLock) {
                    // カメラ中心の緯度、経度で地点を確定する
                    double lat = _GoogleMap.getCameraPosition().target.latitude;
                    double lng = _GoogleMap.getCameraPosition().target.longitude;

                    LocationSelectedTask task = new LocationSelectedTask(this);
                    task.setLat(lat);
                    task.setLng(lng);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickPlaceSelectButton");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Keeps _IsButtonLock in step with the button's enabled state and background.
     * LocationSelectedTask toggles the button directly without touching the lock.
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

    /**
     * Showing fades in both spotlight images, the pin shadow and the pin message and starts the
     * head text scrolling; hiding fades them out and makes the head layout INVISIBLE, which keeps
     * its space, instead of GONE.
     */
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
                // The text runs from the layout's right edge until it is fully past the left edge,
                // over 8 s, restarting forever. Widths are read at call time, so a view not yet
                // measured gives 0.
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

                _HeadMessageLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showSpotLight");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Toggles the place sheet between open and closed with a 300 ms slide, reloading the current
     * category's list each time.
     */
    private void clickPlaceSheetTab() {
        try {
            String category = GlobalTemp().getMapSelectPlaceCategory();
            String resourcename = "";
            int height = 0;
            if (!_IsTabUp) {
                _IsTabUp = true;
                _UperImage.setImageResource(R.drawable.tab_sheet_down);

                // スライドアップ
                height = _SelectPlaceSheetLayout.getHeight();
                // A sheet that is still GONE has not been measured and reports 0, so the content
                // height from Global() is used as the slide distance.
                if (height == 0) {
                    height = Global().getContentHeight();
                }
                // Slides from one sheet height below into place; fillAfter holds the end position
                // until onAnimationEnd clears the animation.
                TranslateAnimation translateSerchSheetOpen = new TranslateAnimation(0, 0, height, 0);
                translateSerchSheetOpen.setDuration(300);
                translateSerchSheetOpen.setFillAfter(true);
                translateSerchSheetOpen.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        _SelectPlaceSheetLayout.setVisibility(View.VISIBLE);
                        // While the sheet is open the simulate panel is hidden, but only when both
                        // markers are placed, the case in which RootTask shows it.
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
                        // On the search tab the text field takes focus and the keyboard opens once
                        // the slide has finished.
                        if (GlobalTemp().getMapSelectPlaceCategory().equals("search")) {
                            _SelectPlaceSearchText.requestFocus();
                            showKeyboad();
                        }
                    }
                });

                _SlideLayout.startAnimation(translateSerchSheetOpen);

                // Reselecting the stored category also restarts that tab's loading task, so the
                // list is refreshed each time the sheet opens.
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
                // Closing restores the category's handle image and slides the sheet down by its
                // height; only when the slide ends is it made GONE and the simulate panel restored
                // if both markers exist. The tab method runs again here, so closing also reloads
                // the list.
                _IsTabUp = false;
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

    /**
     * 定額表提示ダイアログ
     */
    private void showDialogFlatrateSuggest() {

        Global().showLog(LogMode.debag, "showDialogFlatrateSuggest", true);

        try {

            // Used from the airport list in getoff mode when the tapped airport offers a flat
            // rate. Accepting opens Activity_FlatRate as a shortcut order for that airport, using
            // the _PlaceLat/_PlaceLng just set by the list tap; request code 3 makes
            // onActivityResult close this map with "AllReset".
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_flatrate_item1_title));
            alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_flatrate_item1_message));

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

            // The pickup is the camera centre at the time of the press; callers remove the
            // previous marker first so only one pickup marker exists.
            _IsPickup = true;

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
                // With both ends set, a straight green line appears at once and RootTask fetches
                // the real route and fare in the background. addGetoffMarker does the same, so
                // whichever marker is placed second starts the route.
                roottask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

            }

            // 乗車地点の住所情報取得
            SpotInfoTask task = new SpotInfoTask();

            // The address is fetched in the background; SpotInfoTask stores it only if the pickup
            // has not moved since, so quick re-drops cannot leave an older address on a newer
            // point.
            task.setMode("pickup");
            task.setLat(_PickupLat);
            task.setLng(_PickupLng);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // 先頭の施設名を乗車地点の施設名に指定
            if (_PlaceLat != 0 && _PlaceLng != 0 && !_Building.equals("")) {

                // A list entry's building name is kept for the pickup only if the marker is within
                // 200 of that entry's point by Class_Hubeny's distance, metres by the 200 km rule
                // in RootTask. Example: an entry 150 away keeps its name, one 250 away clears it.
                // With no entry chosen the building is cleared.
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

            // Sets the pickup back to unset (0) and clears its address so doOrder cannot send an
            // old address with a new point.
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

            // Same sequence as addPickupMarker, with the flag icon and the getoff fields; here a
            // list entry's building name is kept only within 50, a tighter radius than the 200
            // used for pickup.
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

            // Clears every destination address field; the getoff side has no separate country code
            // to clear.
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

            // The previous straight line is removed first so at most one is shown; it is a 3 px
            // green segment between the two given points.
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
                // Called before the map holds a line as well, hence the null check; also used by
                // the panel close button.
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
                // Clears the drawn route; RootTask calls it before fetching and again before
                // drawing, and the panel close button calls it too.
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

        // Decodes the encoded-polyline string RootTask gets from Http_Root: each point is a pair
        // of signed deltas from the previous point in units of 1e-5 degree, summed to absolute
        // positions. Any exception, such as a string ending mid-value, makes the method return
        // null rather than a partial list.
        List<GeoPoint> decoded = null;

        // The length is read before the try block, so a null string throws to the caller instead
        // of returning null.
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
                    // Each character minus 63 carries 5 data bits, and bit 0x20 set means another
                    // chunk follows. Chunks are least significant first: the first gives bits 0 to
                    // 4, the next bits 5 to 9, and so on.
                    b = poly.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);

                // Zigzag sign: an odd value is negative. Example: result 3 gives ~(1) = -2, result
                // 4 gives 2.
                int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                lat += dlat;

                shift = 0;
                result = 0;

                do {
                    b = poly.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);

                int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                lng += dlng;

                // Example: an accumulated lat of 3567891 is 35.67891 degrees, stored in the
                // GeoPoint as 35678910 microdegrees; RootTask divides by 1e6 again to get degrees.
                Double dbllat = Double.valueOf(((double) lat) / 100000.0);
                Double dbllng = Double.valueOf(((double) lng) / 100000.0);

                int intlat = (int) (dbllat * 1E6);
                int intlng = (int) (dbllng * 1E6);

                decoded.add(new GeoPoint(intlat, intlng));

            }

        } catch (Exception ex) {
            Global().showLog(LogMode.error, "* Exception: decodePolyline");
            Global().showLog(LogMode.error, ex.getMessage());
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

            // The centre is the lower value plus half the difference; for latitudes 35.0 and 35.2
            // that is 35.0 + 0.1 = 35.1. It is logged together with the inputs.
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

            // The camera animates to bounds holding both ends with 200 px padding, so the whole
            // route is in view whichever way the points lie.
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(new LatLng(pickuplat, pickuplng))
                    .include(new LatLng(getofflat, getofflng)).build();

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

        // Returns "error1" when Http_SpotInfo reports no connection, "ok" when an address was
        // found, "error2" when every lookup failed and "error9" on an exception. Only "ok"
        // overwrites the shared address fields; other results leave the previous values in place.
        String rtn;

        try {

            Http_SpotInfo httppickup = new Http_SpotInfo(getApplicationContext());

            if (!httppickup.getIsConnected()) {

                Global().showLog(LogMode.error, "return = error1");
                rtn = "error1";

            } else {

                Global().showLog(LogMode.debag, "緯度 lat = " + String.valueOf(lat));
                Global().showLog(LogMode.debag, "経度 lng = " + String.valueOf(lng));

                // Lookup order: Google at the given point, then Google again at the retry point
                // Http_SpotInfo supplies, then getSpotInfo_Findsjp at the original point.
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

    ///============================================================================
    // initial

    private void initSelectPlaceSheet() {
        try {

            // SelectPlaceSheet
            _SelectPlaceSheetLayout = (LinearLayout)this.findViewById(R.id.LightMap_SelectPlaceSheetLayout);
            // An empty click listener makes the sheet clickable, so taps on its blank areas are
            // consumed instead of reaching views behind it.
            _SelectPlaceSheetLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                }
            });
            _SelectPlaceSheetLayout.setVisibility(View.GONE);
            _SelectPlaceTabLayout1 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout1);
            _SelectPlaceTabLayout1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab1();
                    // Each tab tap loads and shows its list, asks focus to move to the first tab
                    // image away from the search field, and hides the keyboard.
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout2 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout2);
            _SelectPlaceTabLayout2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab2();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout3 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout3);
            _SelectPlaceTabLayout3.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab3();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout4 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout4);
            _SelectPlaceTabLayout4.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab4();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout5 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout5);
            _SelectPlaceTabLayout5.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab5();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceSearchLayout = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchLayout);
            _SelectPlaceSearchText = (EditText) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchText);
            // Plain single-line text with a search action on the keyboard; the search itself is
            // started by the Enter key listener.
            _SelectPlaceSearchText.setInputType(InputType.TYPE_CLASS_TEXT);
            _SelectPlaceSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            _SelectPlaceSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                // Gaining focus switches to the search tab and opens the keyboard; losing it
                // closes the keyboard.
                public void onFocusChange(View view, boolean flag) {
                    if (!flag) {
                        hideKeyboad();
                    }
                    else {
                        setShowTab6();
                        _SelectPlaceSearchText.requestFocus();
                        showKeyboad();
                    }
                }
            });
            _SelectPlaceSearchText.setOnKeyListener(new View.OnKeyListener() {

                // Enter on key-down starts a search with the current text. Returning false lets
                // the key event continue to the default handling.
                public boolean onKey(View view, int keycode, KeyEvent keyevent) {
                    if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keycode == KeyEvent.KEYCODE_ENTER) {
                            setMapSearchData(_SelectPlaceSearchText.getText().toString());
                        }
                    }
                    return false;
                }
            });
            _SelectPlaceSearchText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The clear button is visible only while the field holds text.
                    if (_SelectPlaceSearchText.getText().toString().equals("")) {
                        _SearchClearButton.setVisibility(View.INVISIBLE);
                    }
                    else {
                        _SearchClearButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            _SearchClearButton = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchClear);
            _SearchClearButton.setVisibility(View.INVISIBLE);
            _SearchClearButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    clickSearchClear();
                }
            });
            _SelectPlaceTabImage1 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage1);
            _SelectPlaceTabImage2 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage2);
            _SelectPlaceTabImage3 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage3);
            _SelectPlaceTabImage4 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage4);
            _SelectPlaceTabImage5 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage5);
            _ListLayout1 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout1);
            _ListLayout2 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout2);
            _ListLayout3 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout3);
            _ListLayout4 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout4);
            _ListLayout5 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout5);
            _ListLayout6 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout6);
            _SelectPlaceListView1 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView1);
            _SelectPlaceListView2 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView2);
            _SelectPlaceListView3 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView3);
            _SelectPlaceListView4 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView4);
            _SelectPlaceListView5 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView5);
            _SelectPlaceListView6 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView6);

            _LoadLayout1 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout1);
            _LoadLayout2 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout2);
            _LoadLayout3 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout3);
            _LoadLayout4 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout4);
            _LoadLayout5 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout5);
            _LoadLayout6 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout6);

            // Tab選択
            setShowLoadPanel(false, _LoadLayout6);
            // The search loading row starts hidden since no search has run; the initial tab
            // follows the category stored in GlobalTemp(), and any unknown name falls back to the
            // search tab.
            if (GlobalTemp().getMapSelectPlaceCategory().equals("favorite")) {
                setShowTab1();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("history")) {
                setShowTab2();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("station")) {
                setShowTab3();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("airport")) {
                setShowTab4();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("buildings")) {
                setShowTab5();
            }
            else {
                setShowTab6();
            }
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: initSelectPlaceSheet");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    //============================================================================
    // ui event

    private void clickSearchClear() {
        // Empties the text and the search results, hides the list and the keyboard. Before any
        // search has produced results the adapter is null, and the exception from
        // clearMapSearchData is only logged.
        _SelectPlaceSearchText.setText("");
        _SearchClearButton.setVisibility(View.INVISIBLE);
        clearMapSearchData();
        _SelectPlaceListView6.setVisibility(View.GONE);
        hideKeyboad();
    }

    ///============================================================================
    // panel event

    // お気に入り
    private void setShowTab1() {
        // Each setShowTab method restarts its tab's loading task, highlights one tab image and
        // background, shows only its list layout and stores the category name that
        // clickPlaceSheetTab and initSelectPlaceSheet read back.
        try {
            setFavoriteData();
            _SelectPlaceTabNo = 1;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite_on);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.VISIBLE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("favorite");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab1");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 履歴
    private void setShowTab2() {
        try {
            setHistoryData();
            _SelectPlaceTabNo = 2;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history_on);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.VISIBLE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("history");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab2");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 駅目印
    private void setShowTab3() {
        try {
            setNearStationData();
            _SelectPlaceTabNo = 3;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station_on);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.VISIBLE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("station");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab3");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 空港目印
    private void setShowTab4() {
        try {
            // For a getoff choice outside the flat-rate flow, airports are queried by Global()'s
            // pickup prefecture, municipality and town; NearAirportTask falls back to the plain
            // query when any of the three is empty.
            if ((_IsFlatRate == false) && (_MapMode.equals(MapMode.getoff) == true)) {
                setNearAirportData(Global().getPickupPrefecture(), Global().getPickupMunicipality(), Global().getPickupTown());
            }
            else {
                setNearAirportData();
            }
            _SelectPlaceTabNo = 4;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport_on);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.VISIBLE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("airport");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab4");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 周辺建物
    private void setShowTab5() {
        try {
            setNearEstablishmentData();
            _SelectPlaceTabNo = 5;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings_on);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg_on);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.VISIBLE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("buildings");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab5");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 検索
    private void setShowTab6() {
        try {
            // The search tab starts no task; its list keeps the last results until Enter runs a
            // new search or the clear button empties it.
            _SelectPlaceTabNo = 6;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.VISIBLE);
            GlobalTemp().setMapSelectPlaceCategory("search");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab6");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        // Back closes the simulate panel first via its close button, then an open sheet, and only
        // then leaves the activity.
        if (_SimulatePanelLayout != null && _SimulatePanelLayout.getVisibility() == View.VISIBLE) {
            if (_PanelCloseButton != null && _PanelCloseButton.getVisibility() == View.VISIBLE) {
                _PanelCloseButton.performClick();
                return;
            }
        }
        if (_IsTabUp) {
            clickPlaceSheetTab();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rows for text-search results: generic icon, result text as title, detail line hidden.
     * getView returns null if building the row throws.
     */
    private class MapSearchListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        @SuppressWarnings("unchecked")
        public MapSearchListAdapter(Context context, int textViewResourceId, ArrayList list) {
            super(context, textViewResourceId, list);
            List = list;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View view = convertView;
            try {
                //レイアウトを生成していなければ新しく生成
                if (view == null) {
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }
                //データを持つオブジェクトを生成
                Data_MapSearch item = (Data_MapSearch) List.get(position);

                //オブジェクトがnull出ないとき
                if (item != null) {
                    //アイコン画像を設定
                    ImageView icon = view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    //タイトルを設定
                    TextView title = view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getResultText());

                    //詳細
                    TextView detail = view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                view = null;
            }
            return view;
        }
    }

    /**
     * Runs a text search and fills the search tab: onPreExecute shows the loading row,
     * doInBackground queries Data_MapSearch, onPostExecute shows the list or the empty row.
     */
    class MapSearchTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "MapSearchTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private String _searchtext = "";

        public MapSearchTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "MapSearchTask.onPreExecute", true);
            try {
                setShowLoadPanel(true, _LoadLayout6);
                _SelectPlaceListView6.setVisibility(View.GONE);
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, "MapSearchTask.doInBackground", true);
            boolean resultflag = false;
            try {
                // The search text arrives as the single execute parameter passed by
                // setMapSearchData.
                _searchtext = param[0];
                // Stored in the activity field, written here on the background thread and read in
                // onPostExecute.
                _DataMapSearch = new Data_MapSearch(_context);
                resultflag = _DataMapSearch.getData(_searchtext);
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                resultflag = false;
            }
            return resultflag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "MapSearchTask.onPostExecute", true);
            try {
                if (result) {
                    // A successful search with no hits shows the same empty row as a failed one.
                    if (_DataMapSearch.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout6);
                        _MapSearchArrayList = _DataMapSearch.getDataList();
                        _MapSearchAdapter = new MapSearchListAdapter(_context, R.layout.item_listview_selectplace, _MapSearchArrayList);
                        _SelectPlaceListView6.setVisibility(View.VISIBLE);
                        _SelectPlaceListView6.setAdapter(_MapSearchAdapter);
                        _SelectPlaceListView6.setOnItemClickListener(new ListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing a result clears _Building, so no building name is
                                // attached to it, moves the camera keeping the current zoom, and
                                // closes the sheet.
                                Data_MapSearch data = (Data_MapSearch) _MapSearchArrayList.get(position);
                                _PlaceLat = data.getResultLat();
                                _PlaceLng = data.getResultLng();
                                _Building = "";
                                doMoveCamera(data.getResultLat(), data.getResultLng(), 0, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });
                    } else {
                        setShowEmptyPanel(_LoadLayout6);
                    }
                } else {
                    setShowEmptyPanel(_LoadLayout6);
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }
    }

    /**
     * Rows for nearby landmarks: generic icon, the landmark name as title and its address as
     * detail.
     */
    private class NearEstablishmentListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        @SuppressWarnings("unchecked")
        public NearEstablishmentListAdapter(Context context, int textViewResourceId, ArrayList list) {
            super(context, textViewResourceId, list);
            List = list;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View view = convertView;
            try {
                //レイアウトを生成していなければ新しく生成
                if (view == null) {
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }
                //データを持つオブジェクトを生成
                Data_Landmark item = (Data_Landmark) List.get(position);

                //オブジェクトがnull出ないとき
                if (item != null) {
                    //アイコン画像を設定
                    ImageView icon = view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    //タイトル（施設名）を設定
                    TextView title = view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getName());

                    //詳細（住所）
                    TextView detail = view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setText(item.getAddress());
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                view = null;
            }
            return view;
        }
    }

    /**
     * Loads landmarks around the camera centre for the buildings tab, following the same loading,
     * list and empty-row pattern as the other list tasks.
     */
    class NearEstablishmentTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "NearEstablishmentTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private double _lat;
        private double _lng;

        public NearEstablishmentTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "NearEstablishmentTask.onPreExecute", true);
            try {
                setShowLoadPanel(true, _LoadLayout5);
                _SelectPlaceListView5.setVisibility(View.GONE);
                // The centre is captured here on the UI thread, so doInBackground needs no map
                // access.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, "NearEstablishmentTask.doInBackground", true);
            boolean resultflag = false;
            try {
                _DataNearEstablishment = new Data_Landmark(_context);
                // Passes an empty type string where NearStationTask passes "train_station".
                resultflag = _DataNearEstablishment.getData(_lat, _lng, "");
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                resultflag = false;
            }
            return resultflag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "NearEstablishmentTask.onPostExecute", true);
            try {
                if (!result) {
                    setShowEmptyPanel(_LoadLayout5);
                } else {
                    if (_DataNearEstablishment.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout5);
                        _NearEstablishmentArrayList = _DataNearEstablishment.getDataList();
                        NearEstablishmentListAdapter adapter = new NearEstablishmentListAdapter(_context, R.layout.item_listview_selectplace, _NearEstablishmentArrayList);
                        _SelectPlaceListView5.setVisibility(View.VISIBLE);
                        _SelectPlaceListView5.setAdapter(adapter);
                        _SelectPlaceListView5.setOnItemClickListener(new ListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a landmark keeps its name as _Building for the result
                                // and moves the camera without changing zoom before closing the
                                // sheet.
                                Data_Landmark data = (Data_Landmark) _NearEstablishmentArrayList.get(position);
                                _PlaceLat = data.getGlobalLat();
                                _PlaceLng = data.getGlobalLng();
                                _Building = data.getName();
                                doMoveCamera(data.getGlobalLat(), data.getGlobalLng(), 0, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });
                    } else {
                        setShowEmptyPanel(_LoadLayout5);
                    }
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }
    }

    /**
     * These set*Data helpers only start their task on the thread pool, so several lists can load
     * at once; onStart and the tab methods call them repeatedly, each call starting a new task.
     */
    private void setFavoriteData() {
        try {
            FavoriteTask task = new FavoriteTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setFavoriteData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setHistoryData() {
        try {
            HistoryTask task = new HistoryTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setFavoriteData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setNearStationData() {
        try {
            NearStationTask task = new NearStationTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearStationData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setNearAirportData() {
        try {
            NearAirportTask task = new NearAirportTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearAirportData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * Overload for the getoff case that narrows the airport query by the pickup's address.
     */
    private void setNearAirportData(String prefecture, String municipality, String town) {
        try {
            NearAirportTask task = new NearAirportTask(this);
            task.setApPrefecture(prefecture);
            task.setApMunicipality(municipality);
            task.setApTown(town);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearAirportData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setNearEstablishmentData() {
        try {
            NearEstablishmentTask task = new NearEstablishmentTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearEstablishmentData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setMapSearchData(String searchtext) {
        try {
            MapSearchTask task = new MapSearchTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchtext);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * ArrayAdapter keeps the list it was given, so clearing the adapter also empties
     * _MapSearchArrayList.
     */
    private void clearMapSearchData() {
        try {
            _MapSearchAdapter.clear();
            _MapSearchAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clearMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】setShowLoadPanel
     *
     * 処理：
     *   ロード中の表示／非表示を指示します
     * @param isshow
     * @param layout
     * @return none
     */
    private void setShowLoadPanel(boolean isshow, LinearLayout layout) {
        // Always prepares the row as a loading row (icon, detail and arrow hidden, progress shown,
        // grey title) before showing it with the loading text or hiding it; setShowEmptyPanel
        // later reuses the same row.
        try {
            ImageView imageview = layout.findViewById(R.id.SelectPlaceItem_IconImage);
            imageview.setVisibility(View.GONE);

            ProgressBar progressbar = layout.findViewById(R.id.SelectPlaceItem_Progressbar);
            progressbar.setVisibility(View.VISIBLE);

            TextView titletext = layout.findViewById(R.id.SelectPlaceItem_TitleText);
            titletext.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            TextView detailtext = layout.findViewById(R.id.SelectPlaceItem_DetailText);
            detailtext.setVisibility(View.GONE);

            ImageView nexticon = layout.findViewById(R.id.SelectPlaceItem_NextImage);
            nexticon.setVisibility(View.GONE);

            if (isshow) {
                titletext.setText(getResources().getString(R.string.item_selectplace_text6));
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowLoadPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】setShowEmptyPanel
     *
     * 処理：
     *   ロードパネルをリフレッシュし、データが０ページそのものであるという事を示します。
     * @param layout
     * @return none
     */
    private void setShowEmptyPanel(LinearLayout layout) {
        // Reuses the loading row as a "no data" row: the progress bar becomes INVISIBLE, keeping
        // its space, and the title shows the empty text.
        try {
            ImageView imageview = layout.findViewById(R.id.SelectPlaceItem_IconImage);
            imageview.setVisibility(View.GONE);

            ProgressBar progressbar = layout.findViewById(R.id.SelectPlaceItem_Progressbar);
            progressbar.setVisibility(View.INVISIBLE);

            TextView titletext = layout.findViewById(R.id.SelectPlaceItem_TitleText);
            titletext.setText(getResources().getString(R.string.item_selectplace_text7));
            titletext.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            ImageView nexticon = layout.findViewById(R.id.SelectPlaceItem_NextImage);
            nexticon.setVisibility(View.GONE);

            layout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowEmptyPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】showKeyboad
     *
     * 処理：
     *   キーボードを表示させます
     * @param none
     * @return none
     */
    private void showKeyboad() {
        try {
            // Opens the soft keyboard for the search field with no flags.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(_SelectPlaceSearchText, 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】hideKeyboad
     *
     * 処理：
     *   キーボードを隠します
     * @param none
     * @return none
     */
    private void hideKeyboad() {
        try {
            InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding by the search field's window token closes the keyboard for that window
            // whichever view opened it.
            inputmethodmanager.hideSoftInputFromWindow(_SelectPlaceSearchText.getWindowToken(), 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: hideKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }


    /**
     * Rows for airports: airport icon and name, detail hidden, plus a flat-rate badge shown only
     * in getoff mode outside the flat-rate flow for airports that offer one. getView returns null
     * if building the row throws.
     */
    private class NearAirportListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public NearAirportListAdapter(Context context, int layout, ArrayList list) {
            super(context, layout, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                View view = convertView;

                if (view == null) {
                    view = (View) inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_Airport item = (Data_Airport) List.get(position);

                if (item != null) {

                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_airport);

                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getAirportName());

                    // The badge decision is also written to _IsShowFlatrate, so that field holds
                    // whatever the last drawn row decided.
                    LinearLayout flatrateLayout = (LinearLayout) view.findViewById(R.id.SelectPlaceItem_FlatrateLayout);
                    if (!_IsFlatRate) {
                        if (_MapMode == MapMode.getoff && item.getIsFlatRate()) {
                            flatrateLayout.setVisibility(View.VISIBLE);
                            _IsShowFlatrate = true;
                        }else{
                            flatrateLayout.setVisibility(View.GONE);
                            _IsShowFlatrate = false;
                        }
                    }else{
                        flatrateLayout.setVisibility(View.GONE);
                        _IsShowFlatrate = false;
                    }

                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setVisibility(View.GONE);

                }

                return view;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return null;
        }
    }

    /**
     * Loads airports for the airport tab, optionally narrowed by a prefecture, municipality and
     * town set before execute.
     */
    class NearAirportTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "NearAirportTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        private String _apprefecture = "";
        private String _apmunicipality = "";
        private String _aptown = "";

        public NearAirportTask(Context context) {
            _context = context;
        }

        protected void setApPrefecture(String value) {
            _apprefecture = value;
        }

        protected void setApMunicipality(String value) {
            _apmunicipality = value;
        }

        protected void setApTown(String value) {
            _aptown = value;
        }

        @Override
        protected void onPreExecute() {

            Global().showLog(Class_Global.LogMode.debag, "NearAirportTask.onPreExecute", true);
            try {

                setShowLoadPanel(true, _LoadLayout4);
                _SelectPlaceListView4.setVisibility(View.GONE);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "NearAirportTask.doInBackground", true);

            boolean res = false;

            try {

                // データ取得実行
                _DataNearAirport = new Data_Airport(_context);
                // All three address parts must be non-empty to use the narrowed query; otherwise
                // the plain query runs.
                if (!_apprefecture.equals("") && !_apmunicipality.equals("") && !_aptown.equals("")) {
                    res = _DataNearAirport.getData(_apprefecture, _apmunicipality, _aptown);
                } else {
                    res = _DataNearAirport.getData();
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return res;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "NearAirportTask.onPostExecute", true);

            try {

                if (!result) {
                    // 取得失敗
                    setShowEmptyPanel(_LoadLayout4);
                } else {
                    if (_DataNearAirport.getDataCount() > 0) {
                        // 取得完了
                        setShowLoadPanel(false, _LoadLayout4);
                        _NearAirportArrayList = _DataNearAirport.getDataList();
                        NearAirportListAdapter adapter = new NearAirportListAdapter(_context, R.layout.item_listview_selectplace, _NearAirportArrayList);
                        _SelectPlaceListView4.setVisibility(View.VISIBLE);
                        _SelectPlaceListView4.setAdapter(adapter);
                        _SelectPlaceListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Picking an airport also stores its code, which the flat-rate
                                // dialog and LocationSelectedTask use, and zooms straight to
                                // MAPCALLZOOM.
                                Data_Airport selectairport = (Data_Airport) _NearAirportArrayList.get(position);

                                _PlaceLat = selectairport.getGlobalLat();
                                _PlaceLng = selectairport.getGlobalLng();
                                _Building = selectairport.getAirportName();
                                _AirportCode = selectairport.getAirportCode();
                                doMoveCamera(_PlaceLat, _PlaceLng, MAPCALLZOOM, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();

                                // The flat-rate suggestion dialog opens only if no flat rate is
                                // applied yet, the mode is getoff and the tapped airport offers
                                // one.
                                if(!_IsFlatRate && _MapMode == MapMode.getoff){
                                    if (selectairport.getIsFlatRate()) {
                                        showDialogFlatrateSuggest();
                                    }
                                }

                            }
                        });

                    } else {
                        // 追加データなし
                        setShowEmptyPanel(_LoadLayout4);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

    /**
     * Rows for nearby stations: station icon and name, detail hidden. getView returns null if
     * building the row throws.
     */
    private class NearStationListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public NearStationListAdapter(Context context, int layout, ArrayList list) {
            super(context, layout, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                View view = convertView;

                if (view == null) {
                    view = (View) inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_Landmark item = (Data_Landmark) List.get(position);

                if (item != null) {

                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_station);

                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getName());

                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setVisibility(View.GONE);

                }

                return view;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return null;
        }
    }

    /**
     * Loads train stations around the camera centre for the station tab.
     */
    class NearStationTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "NearStationTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        private double _lat;
        private double _lng;

        public NearStationTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {

            Global().showLog(Class_Global.LogMode.debag, "NearStationTask.onPreExecute", true);
            try {

                setShowLoadPanel(true, _LoadLayout3);
                _SelectPlaceListView3.setVisibility(View.GONE);

                // The centre is captured on the UI thread before the background query uses it.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "NearStationTask.doInBackground", true);

            boolean res = false;

            try {

                // データ取得実行
                _DataNearStation = new Data_Landmark(_context);
                res = _DataNearStation.getData(_lat, _lng, "train_station");

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return res;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "NearStationTask.onPostExecute", true);

            try {

                if (!result) {
                    // 取得失敗
                    setShowEmptyPanel(_LoadLayout3);
                } else {
                    if (_DataNearStation.getDataCount() > 0) {
                        // 取得完了
                        setShowLoadPanel(false, _LoadLayout3);
                        _NearStationArrayList = _DataNearStation.getDataList();
                        NearStationListAdapter adapter = new NearStationListAdapter(_context, R.layout.item_listview_selectplace, _NearStationArrayList);
                        _SelectPlaceListView3.setVisibility(View.VISIBLE);
                        _SelectPlaceListView3.setAdapter(adapter);
                        _SelectPlaceListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Data_Landmark selectstation = (Data_Landmark) _NearStationArrayList.get(position);

                                _PlaceLat = selectstation.getGlobalLat();
                                _PlaceLng = selectstation.getGlobalLng();
                                _Building = selectstation.getName();
                                // Zoom 0 tells doMoveCamera to keep the current zoom while
                                // centring on the station.
                                doMoveCamera(selectstation.getGlobalLat(), selectstation.getGlobalLng(), 0, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });

                    } else {
                        // 追加データなし
                        setShowEmptyPanel(_LoadLayout3);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

    /**
     * Rows for past orders with the order date and time as detail. getView returns null if
     * building the row throws, for example when the date value has no time part after its space.
     */
    private class HistoryListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public HistoryListAdapter(Context context, int textViewResourceId, ArrayList list) {
            super(context, textViewResourceId, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                View view = convertView;

                if (view == null) {
                    view = (View) inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_Orders item = (Data_Orders) List.get(position);

                if (item != null) {

                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    // With no building and no meeting spot the title is the joined address parts;
                    // otherwise building and meeting spot separated by a space.
                    if (item.getBuilding().equals("") && item.getMeetingSpot().equals("")) {
                        String titlestr = item.getCity() + item.getTown() + item.getChoume() + item.getBanchi();
                        title.setText(titlestr);
                    } else {
                        title.setText(item.getBuilding() + " " + item.getMeetingSpot());
                    }

                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    // The date part has its dashes replaced by slashes and the time is cut to
                    // hours and minutes, so a value shaped like "Y-M-D h:m:s" shows as "Y/M/D h:m"
                    // after the label text.
                    String[] datetime = item.getOrderDate().split(" ");
                    String date = datetime[0].replace("-", "/");
                    String[] time = datetime[1].split(":");
                    String detailstr = getResources().getString(R.string.activity_lightmap_text2) + date + " " + time[0] + ":" + time[1];
                    detail.setText(detailstr);

                }

                return view;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return null;
        }
    }

    /**
     * Loads order history for the history tab; the result is built in _data and published to
     * _DataHistory only on success, so a failed load keeps the previous history data.
     */
    class HistoryTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "HistoryTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private Data_Orders _data = null;


        public HistoryTask(Context context) {
            _context = context;
        }


        @Override
        protected void onPreExecute() {

            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.onPreExecute", true);
            try {

                setShowLoadPanel(true, _LoadLayout2);
                _SelectPlaceListView2.setVisibility(View.GONE);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.doInBackground", true);

            boolean res = false;

            try {

                // データ取得実行
                _data = new Data_Orders(_context);
                res = _data.getData();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return res;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.onPostExecute", true);

            try {

                if (!result) {
                    // 取得失敗
                    setShowEmptyPanel(_LoadLayout2);
                } else {
                    _DataHistory = _data;
                    if (_DataHistory.getDataCount() > 0) {
                        // 取得完了
                        setShowLoadPanel(false, _LoadLayout2);
                        _HistoryArrayList = _DataHistory.getDataList();
                        HistoryListAdapter adapter = new HistoryListAdapter(_context, R.layout.item_listview_selectplace, _HistoryArrayList);
                        _SelectPlaceListView2.setVisibility(View.VISIBLE);
                        _SelectPlaceListView2.setAdapter(adapter);
                        _SelectPlaceListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Data_Orders selectorder = (Data_Orders) _HistoryArrayList.get(position);

                                // A history entry supplies the point, building and meeting spot,
                                // with nulls turned into empty strings so later equals checks are
                                // safe, then zooms to MAPCALLZOOM.
                                _PlaceLat = selectorder.getGlobalLat();
                                _PlaceLng = selectorder.getGlobalLng();

                                if (selectorder.getBuilding() != null) {
                                    _Building = selectorder.getBuilding();
                                }else{
                                    _Building = "";
                                }

                                if (selectorder.getMeetingSpot() != null) {
                                    _MeetingSpot = selectorder.getMeetingSpot();
                                }else{
                                    _MeetingSpot = "";
                                }

                                doMoveCamera(selectorder.getGlobalLat(), selectorder.getGlobalLng(), MAPCALLZOOM, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });

                    } else {
                        // 追加データなし
                        setShowEmptyPanel(_LoadLayout2);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

    /**
     * Rows for favorites: icon named by the entry's image name, label as title, joined address as
     * detail.
     */
    private class FavoriteListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public FavoriteListAdapter(Context context, int textViewResourceId,
                                   ArrayList objects) {
            super(context, textViewResourceId, objects);
            List = objects;
            this.context = context;

            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            try {
                if (v == null) {
                    v = inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_FavoriteOnetap data = (Data_FavoriteOnetap) List.get(position);
                if (data != null) {

                    ImageView iconimage = (ImageView) v.findViewById(R.id.SelectPlaceItem_IconImage);
                    // An image name with no matching drawable gives identifier 0, and
                    // getDrawable(0) throws; the inner catch then shows the default favorite icon
                    // instead of losing the row.
                    try {
                        String imagename = data.getImageName();
                        if (imagename != null) {
                            int rid = getResources().getIdentifier(imagename, "drawable", getPackageName());
                            iconimage.setImageDrawable(getResources().getDrawable(rid));
                        } else {
                            iconimage.setImageResource(R.drawable.ico_location_favorite);
                        }
                    } catch (Exception e) {
                        iconimage.setImageResource(R.drawable.ico_location_favorite);
                    }

                    TextView titletext = (TextView) v.findViewById(R.id.SelectPlaceItem_TitleText);
                    titletext.setText(data.getLabel());

                    TextView detailtext = (TextView) v.findViewById(R.id.SelectPlaceItem_DetailText);

                    // The detail starts with the city and appends town, choume and banchi only
                    // when each is non-null.
                    String detailstr = new String("");
                    detailstr += data.getCity();

                    if (data.getTown() != null) {
                        detailstr += data.getTown();
                    }

                    if (data.getChoume() != null) {
                        detailstr += data.getChoume();
                    }

                    if (data.getBanchi() != null) {
                        detailstr += data.getBanchi();
                    }

                    detailtext.setText(detailstr);
                }
            } catch (Exception e) {
                v = null;
                Global().showLog(Class_Global.LogMode.error, "* Exception: FavoriteListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
            return v;
        }
    }

    /**
     * Loads favorites for the favorites tab; the result is published to _DataFavoriteOnetap only
     * on success.
     */
    class FavoriteTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "FavoriteTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private Data_FavoriteOnetap _data = null;

        public FavoriteTask(Context context) {
            this._context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout1);
                _SelectPlaceListView1.setVisibility(View.GONE);
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".doInBackground", true);
            boolean result = true;

            try {
                _data = new Data_FavoriteOnetap(_context);
                result = _data.getData();
            } catch (Exception e) {
                result = false;
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPostExecute", true);

            try {
                if (result) {
                    _DataFavoriteOnetap = _data;
                    if (_DataFavoriteOnetap.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout1);

                        _FavoriteOnetapArrayList = _DataFavoriteOnetap.getDataList();
                        FavoriteListAdapter adapter = new FavoriteListAdapter(_context, R.layout.item_listview_selectplace, _FavoriteOnetapArrayList);
                        _SelectPlaceListView1.setVisibility(View.VISIBLE);
                        _SelectPlaceListView1.setAdapter(adapter);
                        _SelectPlaceListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A favorite supplies the point plus building, meeting spot and
                                // visit, with nulls turned into empty strings, then zooms to
                                // MAPCALLZOOM.
                                Data_FavoriteOnetap data = _FavoriteOnetapArrayList.get(position);
                                _PlaceLat = data.getLat();
                                _PlaceLng = data.getLng();

                                if (data.getBuilding() != null) {
                                    _Building = data.getBuilding();
                                } else {
                                    _Building = "";
                                }

                                if (data.getMeetingSpot() != null) {
                                    _MeetingSpot = data.getMeetingSpot();
                                } else {
                                    _MeetingSpot = "";
                                }

                                if (data.getVisit() != null) {
                                    _Visit = data.getVisit();
                                } else {
                                    _Visit = "";
                                }

                                doMoveCamera(data.getLat(), data.getLng(), MAPCALLZOOM, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });
                    } else {
                        //データがありません
                        setShowEmptyPanel(_LoadLayout1);
                    }
                } else {
                    //データがありません
                    setShowEmptyPanel(_LoadLayout1);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * Geocodes a chosen point, checks flat-rate coverage when needed, and on success stores or
     * returns the result for the current mode; the select button is disabled while it runs and
     * re-enabled in the end.
     */
    class LocationSelectedTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "LocationSelectedTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private String _errorcd = "";
        private String _errormsg = "";
        private double _lat = 0;
        private double _lng = 0;
        private boolean _IsOrderShortcut = false;

        public LocationSelectedTask(Context context) {
            this._context = context;
        }

        public void setLat(double value) {
            this._lat = value;
        }

        public void setLng(double value) {
            this._lng = value;
        }

        public void setIsOrderShortcut(boolean value) {
            this._IsOrderShortcut = value;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPreExecute", true);

            try {
                // Changes the button directly, without touching _IsButtonLock.
                _PlaceSelectButton.setEnabled(false);
                _PlaceSelectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_disable));
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".doInBackground", true);
            boolean result = true;

            try {
                // A point of exactly (0,0) is rejected as unset; _errorcd then stays empty and the
                // generic error message is shown.
                if (_lat != 0 && _lng != 0) {
                    _errorcd = getLocationData(_lat, _lng);

                    // getLocationData fills the shared address fields used from here on; any code
                    // other than "ok" fails the task with that code.
                    if (_errorcd.equals("ok")) {
                        //空港定額の場合、以下のような処理が入る
                        if (_IsFlatRate) {
                            //空港定額のタクシー会社データ取得（対象空港に対応した会社がないとNG）
                            Data_FlatrateCompany dfc = new Data_FlatrateCompany(_context);
                            // The company lookup uses the airport code, course and the address
                            // just found, with fixed date and time strings.
                            result = dfc.getData(_AirportCode, _FlatRateCourse, _prefecture, _municipality, _town, "9999-99-99", "99:99");
                            if (result == false) {
                                result = false;
                                _errorcd = "error5";
                                _errormsg = dfc.getMessage();
                            } else {
                                // A lookup that succeeds but returns no company fails with
                                // "error6" and a fixed message.
                                if (dfc.getDataCount() < 1) {
                                    result = false;
                                    _errorcd = "error6";
                                    _errormsg = "ご指定のエリアで、空港定額対応のタクシー会社が見つかりませんでした。";
                                }
                            }
                        }
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                    Global().showLog(Class_Global.LogMode.error, _taskname + ".doInBackground 緯度、軽度の指定がありません！", true);
                }
            } catch (Exception e) {
                result = false;
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                _errorcd = "error9";
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPostExecute", true);

            try {
                if (result) {

                    //場所データがあり　選択地点が 選択場所より遠い場合、データをクリア（マップ上の選択アイコンは変わらないが…）
                    if ((!_Building.equals("") || !_MeetingSpot.equals(""))) {
                        // When a list entry's building or meeting spot is set and the confirmed
                        // point is more than 300 m from that entry by Location.distanceBetween,
                        // all three entry values are cleared so the result carries no name for a
                        // different place.
                        float[] kmcheck = new float[1];
                        Location.distanceBetween(_lat, _lng, _PlaceLat, _PlaceLng, kmcheck);
                        //300m以上離れたのでクリア
                        if (kmcheck[0] > 300) {

                            if (Global().getIsTestMode()) {
                                Global().showLog(Class_Global.LogMode.warning, "選択場所より300m以上離れたのでクリア", true);
                            }

                            _Building = "";
                            _MeetingSpot = "";
                            _Visit = "";
                        }

                    }

                    // Favorite mode returns the point and address in the result bundle and
                    // finishes; optional names are added only when non-empty.
                    Bundle bd = new Bundle();
                    if (_MapMode == MapMode.favorite) {
                        bd.putDouble("GlobalLat", _lat);
                        bd.putDouble("GlobalLng", _lng);
                        bd.putString("Prefecture", _prefecture);
                        bd.putString("City", _municipality);
                        bd.putString("Town", _town);
                        bd.putString("Choume", _choume);
                        bd.putString("Banchi", _banchi);
                        bd.putString("Gou", _gou);

                        if (!_Visit.equals("")) {
                            bd.putString("Visit", _Visit);
                        }

                        if (!_Building.equals("")) {
                            bd.putString("Building", _Building);
                        }

                        if (!_MeetingSpot.equals("")) {
                            bd.putString("MeetingSpot", _MeetingSpot);
                        }

                        Intent i = new Intent();
                        i.putExtras(bd);
                        setResult(RESULT_OK, i);
                        finish();

                    } else if (_MapMode == MapMode.pickup) {
                        // Pickup writes into Global() except for a shortcut order, whose pickup
                        // already comes from Global().
                        if (!_IsOrderShortcut) {

                            Global().setPickupLat(_lat);
                            Global().setPickupLng(_lng);
                            Global().setPickupCountryCode(_countrycode);
                            Global().setPickupPrefecture(_prefecture);
                            Global().setPickupMunicipality(_municipality);
                            Global().setPickupTown(_town);
                            Global().setPickupChoume(_choume);
                            Global().setPickupBanchi(_banchi);
                            Global().setPickupGou(_gou);

                            if (!_Visit.equals("")) {
                                Global().setPickupVisit(_Visit);
                            }

                            if (!_Building.equals("")) {
                                Global().setPickupBuilding(_Building);
                            }

                            if (!_MeetingSpot.equals("")) {
                                Global().setPickupMeetingSpot(_MeetingSpot);
                            }
                        }
                    } else if (_MapMode == MapMode.getoff) {
                        // Getoff writes the point and address into Global(); names are set only
                        // when non-empty, so earlier values in Global() are otherwise kept.
                        Global().setGetoffLat(_lat);
                        Global().setGetoffLng(_lng);
                        Global().setGetoffPrefecture(_prefecture);
                        Global().setGetoffMunicipality(_municipality);
                        Global().setGetoffTown(_town);
                        Global().setGetoffChoume(_choume);
                        Global().setGetoffBanchi(_banchi);
                        Global().setGetoffGou(_gou);

                        if (!_Building.equals("")) {
                            Global().setGetoffBuilding(_Building);
                        }

                        if (!_MeetingSpot.equals("")) {
                            Global().setGetoffMeetingSpot(_MeetingSpot);
                        }

                    }

                    // The flat-rate flow continues in Activity_FlatRateSpot, passing flight
                    // details only for getoff; other flows end here with RESULT_OK.
                    if (_IsFlatRate) {
                        Intent i = new Intent(_context, Activity_FlatRateSpot.class);
                        i.putExtra("AirportCode", _AirportCode);
                        i.putExtra("AirportName", _AirportName);
                        i.putExtra("AirportUrl", _AirportUrl);
                        i.putExtra("FlatRateCourse", _FlatRateCourse);
                        i.putExtra("Prefecture", _prefecture);
                        i.putExtra("City", _municipality);

                        if (_MapMode == MapMode.getoff) {
                            i.putExtra("FlightNumber", _FlightNumber);
                            i.putExtra("FlightArrivalDate", _FlightYMD);
                            i.putExtra("FlightArrivalTime", _FlightTime);
                            i.putExtra("FlightArrivalTerminal", _FlightTerminal);
                        }

                        // Request code 1 for a normal order and 2 for a shortcut, which
                        // onActivityResult maps to keeping or forwarding the result.
                        if (!_IsOrderShortcut) {
                            startActivityForResult(i, 1);
                        } else {
                            startActivityForResult(i, 2);
                        }
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // "error1" shows the connection message; "error5" and "error6" show the
                    // company lookup message; anything else, including "error2", "error9" and an
                    // empty code, shows the generic message.
                    if (_errorcd.equals("error1")) {
                        String title = getString(R.string.errormessage_001_title);
                        String message = getString(R.string.errormessage_001_message);
                        showMessageDialog(title, message);
                    } else if (_errorcd.equals("error5")) {
                        String title = getString(R.string.activity_lightmap_text1);
                        String message = _errormsg;
                        showMessageDialog(title, message);
                    } else if (_errorcd.equals("error6")) {
                        String title = getString(R.string.activity_lightmap_text1);
                        String message = _errormsg;
                        showMessageDialog(title, message);
                    } else {
                        String title = getString(R.string.errormessage_002_title);
                        String message = getString(R.string.errormessage_002_message);
                        showMessageDialog(title, message);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            } finally {
                // Runs on every outcome so the button is usable again after an error dialog.
                _PlaceSelectButton.setEnabled(true);
                _PlaceSelectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_default));
            }
        }
    }

	/**
	 * Fetches a route and fare between two points and shows them in the simulate panel; the
	 * coordinates are fixed at construction so later marker moves do not change a running task.
	 */
	public class RootTask extends AsyncTask<String, Integer, Boolean> {

		private String _RootMsgTitle = "";
		private String _RootMsgText = "";
		public ProgressDialog _RootProgressDialog;

		private double _rootpickuplat = 0.0;
		private double _rootpickuplng = 0.0;
		private double _rootgetofflat = 0.0;
		private double _rootgetofflng = 0.0;

		private Http_Root _HttpRoot;

		public RootTask(double PickupLat, double PickupLng, double GetoffLat, double GetoffLng){
			this._rootpickuplat = PickupLat;
			this._rootpickuplng = PickupLng;
			this._rootgetofflat = GetoffLat;
			this._rootgetofflng = GetoffLng;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag,"RootTask.OnPerExecute", true);

			try {

				// Shows the panel with a progress bar and loading text, blocks marker moves
				// through _IsProssing and removes any previous route before fetching.
				_SimulatePanelLayout.setVisibility(LinearLayout.VISIBLE);
				_SimulateProgressbar.setVisibility(ProgressBar.VISIBLE);
				_FareKmText.setText(getResources().getString(R.string.common_loading_message));
				_IsProssing = true;

				removeRootPolyline();

			} catch(Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: RootTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				_IsProssing = false;
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag,"RootTask.doInBackground", true);

			String lat = String.valueOf(this._rootpickuplat);
			String lng = String.valueOf(this._rootpickuplng);

			try {

				// Routes are only searched within 200 km straight-line distance
				Class_Hubeny chubeny = new Class_Hubeny(this._rootpickuplat, this._rootpickuplng, this._rootgetofflat, this._rootgetofflng);
				// Pairs more than 200 km apart in straight-line distance skip the lookup and get
				// the distance message instead; for example 150 km is fetched, 250 km is not.
				if ( chubeny.getDistance() <= (1000 * 200) )
				{
					// Geocodes the pickup so the tariff lookup gets its country and area; the
					// shared address fields are passed even when this lookup fails and they still
					// hold older values.
					getLocationData(this._rootpickuplat, this._rootpickuplng);

					Http_Tariff httptariff = new Http_Tariff(Activity_LightMap.this);
					httptariff.getTariff(lat, lng, _countrycode, _prefecture, _municipality, _town);

					_HttpRoot = new Http_Root(Activity_LightMap.this);

					// The panel's highway and surcharge toggles are read at this point, so
					// toggling during a fetch applies only to the next task.
					_HttpRoot.setIsHighwayUse(_IsHiway);
					_HttpRoot.setIsRateup(_IsRateup);

					// Only a successful route returns true; every other path falls through to
					// false with the title and message that onPostExecute shows.
					if ( _HttpRoot.getHttpRoot(this._rootpickuplat, this._rootpickuplng, this._rootgetofflat, this._rootgetofflng) ) {
						return true;
					} else {
						this._RootMsgTitle = getResources().getString(R.string.activity_lightmap_dialog1_title);
						this._RootMsgText = getResources().getString(R.string.activity_lightmap_dialog1_message);
					}
				}
				else
				{
					this._RootMsgTitle = getResources().getString(R.string.activity_lightmap_dialog2_title);
					this._RootMsgText = getResources().getString(R.string.activity_lightmap_dialog2_message);
				}


			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: RootTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				_IsProssing = false;
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,"RootTask.onPostExecute", true);

			try {
				if (result) {

					// The encoded route is decoded to microdegree points and converted back to
					// degrees for a 10 px blue polyline.
					String polylinepoint = _HttpRoot.getPolylinePoints();
					ArrayList<GeoPoint> myPoints = (ArrayList<GeoPoint>) decodePolyline(polylinepoint);

					PolylineOptions options = new PolylineOptions();
					options.color( Color.BLUE );
					options.width( 10 );

					for (int i = 0; i < myPoints.size(); i++) {

						GeoPoint p = myPoints.get(i);

						double lat = p.getLatitudeE6()  / (double)1000000;
						double lng = p.getLongitudeE6() / (double)1000000;

						options.add( new LatLng(lat, lng) );
					}
					removeRootPolyline();
					_RootPolyline = _GoogleMap.addPolyline( options );

					String fare = "";

					// "%1$,3d" groups thousands with commas and pads to at least 3 characters,
					// e.g. 1500 becomes "1,500 円". Equal lower and upper fares show one value,
					// otherwise a range.
					String farefrom = String.format("%1$,3d 円", _HttpRoot.getRootFareFrom() );
					String fareto = String.format("%1$,3d 円", _HttpRoot.getRootFareTo());
					if (_HttpRoot.getRootFareFrom() == _HttpRoot.getRootFareTo()) {
						fare = fare + farefrom;
					} else {
						fare = fare + farefrom + " ～ " + fareto;
					}

					// One decimal place, with ".0" dropped: 12.0 becomes "12 km", while 12.5 stays
					// "12.5 km".
					String km = String.format("%.1f km", _HttpRoot.getRootKm() );
					km = km.replace(".0","");

					_FareKmText.setText(fare + " / " + km);
					// The camera fits both ends of the route after the line and fare are shown.
					setRootFit(_rootpickuplat, _rootpickuplng, _rootgetofflat, _rootgetofflng);

					// The action item is shown and enabled only after a route and fare have been drawn.
					_ActionItem.setVisible(true);
					_ActionItem.setEnabled(true);

				} else {
					showMessageDialog(_RootMsgTitle, _RootMsgText);
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: RootTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				_IsProssing = false;

			} finally {
				try {
					// Always clears the busy flag and hides the progress bar, so the marker
					// buttons work again after success, error or an exception.
					_IsProssing = false;
					_SimulateProgressbar.setVisibility(ProgressBar.GONE);

				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * Fetches the address for one marker position in the background and applies it to _Data_Orders
	 * if that marker still sits at the same position.
	 */
	public class SpotInfoTask extends AsyncTask<String, Integer, Boolean> {

		private double _lat = 0.0;
		private double _lng = 0.0;
		private String _mode = "";
		private Http_SpotInfo _spotinfo = null;

		public void setLat(double value) {
			this._lat = value;
		}

		public void setLng(double value) {
			this._lng = value;
		}

		public void setMode(String value) {
			this._mode = value;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag,"SpotInfoTask.OnPerExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag,"SpotInfoTask.doInBackground", true);

			try {
				Http_SpotInfo httpspotinfo = new Http_SpotInfo(Activity_LightMap.this);

				if (!httpspotinfo.getIsConnected()){
					Global().showLog(Class_Global.LogMode.error,"住所情報アクセスエラー");

				} else {

					// Lookup order: Google at the point, Google again at the retry point
					// Http_SpotInfo supplies, then getSpotInfo_Findsjp at the point.
					boolean result = httpspotinfo.getSpotInfo_Google(this._lat, this._lng);
					if (!result) {
						if (httpspotinfo.getIsRetry()) {
							result = httpspotinfo.getSpotInfo_Google(httpspotinfo.getRetryLat(), httpspotinfo.getRetryLng());
						}
					}
					if (!result) {
						result = httpspotinfo.getSpotInfo_Findsjp(this._lat, this._lng);
					}

					if (result) {
						// The address is applied to the order data in onPostExecute.
						_spotinfo = httpspotinfo;
					}
				}
				// Returns true even when no address was found; _spotinfo then stays null and
				// onPostExecute stores nothing.
				return true;

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: SpotInfoTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,"SpotInfoTask.onPostExecute", true);

			try {
				if (result) {
					// Any mode other than "pickup" or "getoff" stores nothing. "getoff" does
					// not set a country code. A result for a point that is no longer the
					// current marker position is dropped.
					if (_spotinfo != null) {
						if (this._mode.equals("pickup") && this._lat == _PickupLat && this._lng == _PickupLng) {

							_Data_Orders.setCountryCode(_spotinfo.getCountryCode());
							_Data_Orders.setPrefecture(_spotinfo.getPrefecture());
							_Data_Orders.setCity(_spotinfo.getMunicipality());
							_Data_Orders.setTown(_spotinfo.getTown());
							_Data_Orders.setChoume(_spotinfo.getChoume());
							_Data_Orders.setBanchi(_spotinfo.getBanchi());
							_Data_Orders.setGou(_spotinfo.getGou());

						} else if (this._mode.equals("getoff") && this._lat == _GetoffLat && this._lng == _GetoffLng) {

							_Data_Orders.setDestPrefecture(_spotinfo.getPrefecture());
							_Data_Orders.setDestCity(_spotinfo.getMunicipality());
							_Data_Orders.setDestTown(_spotinfo.getTown());
							_Data_Orders.setDestChoume(_spotinfo.getChoume());
							_Data_Orders.setDestBanchi(_spotinfo.getBanchi());
							_Data_Orders.setDestGou(_spotinfo.getGou());
						}
					}
				} else {

				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: SpotInfoTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			} finally {

			}
		}
	}

}
