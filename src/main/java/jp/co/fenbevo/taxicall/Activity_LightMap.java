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

/**
 * Map screen used to pick a pickup or drop-off point, edit a favorite, or simulate a fare, as
 * chosen by the "MapMode" extra. It reports back through setResult and the values it writes into
 * Global.
 */
public class Activity_LightMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	public enum MapMode {
		simulate, favorite, pickup, getoff
	}

	/**
	 * Request codes for activities started from this screen. onActivityResult checks them before
	 * looking at the result code.
	 */
	public static final int _ActivityResult_FlatRateSpot = 1;
	public static final int _ActivityResult_Shortcut = 2;
	public static final int _ActivityResult_Flatrate = 3;

	private static final String TAG = Activity_LightMap.class.getSimpleName();
	/**
	 * A single static request shared by every instance. The interval is 5000 ms, and the fastest
	 * interval is 16 ms, so fixes that other apps request can arrive far more often than every
	 * five seconds.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create().setInterval(5000).setFastestInterval(16).setPriority(100);

	private String _SearchMode = "";

	private MapMode _MapMode;

	private int MAPCAMERA_DURATION = 500;
	private int MAPCAMERA_DURATION_SLOW = 1000;

	private float MAPINITZOOM;
	private float MAPCALLZOOM;

	private float _SearchSheetTouchEventX = 0;
	private float _SearchSheetTouchEventY = 0;

	// ============================================
	// NowLocation
	// ============================================
	private double _NowGpsLat = 0;
	private double _NowGpsLng = 0;
	private double _OldGpsLat = _NowGpsLat;
	private double _OldGpsLng = _NowGpsLng;
	private double _MockGpsLat = 0;
	private double _MockGpsLng = 0;

	private GoogleApiClient _LocationClient = null;
	private FusedLocationProviderApi _FusedLocationProviderApi = LocationServices.FusedLocationApi;
	private float _NowCameraZoom = 0;

	// ============================================
	// Menu
	// ============================================
	private ActionBar _ActionBar;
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
	private Marker _NowGpsPointMarker;
	private Marker _PickupMarker = null;
	private Marker _GetoffMarker = null;
	private Polyline _Polyline;
	private Polyline _RootPolyline;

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
	private String _Building = "";
	private String _MeetingSpot = "";
	private String _Visit = "";
	private boolean _IsFirst = false;
	private boolean _IsShowFlatrate = false;
	private boolean _IsShortcutOrder = false;
	private double _AirportLat = 0;
	private double _AirportLng = 0;
	private boolean _IsGoldRank = false;
	private boolean _IsNowGpsRequest = false;

	/**
	 * Every real fix is turned into a LatLng and goes through doOnLocationChanged, the same path
	 * the mock location uses.
	 */
	private final LocationListener _LocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
			doOnLocationChanged(loc);
		}
	};

	private boolean _IsButtonLock = false;
	private boolean _IsButtonUnLock = false;

	private Data_Orders _Data_Orders;

	private String _countrycode = "", _prefecture = "", _municipality = "", _town = "", _choume = "", _banchi = "", _gou = "";

	private Dialog alert = null;

	private int _SelectPlaceTabNo = 0;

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActivityName(getString(R.string.activity_lightmap));
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.activity_lightmap);

			_Data_Orders = new Data_Orders(getApplicationContext());

			// The mode name is appended to this prefix to form a string resource name, e.g. pickup
			// gives "activity_lightmap_analytics_pickup", which is looked up by name further down.
			String analyticskey = "activity_lightmap_analytics_";

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				String mapmode = extras.getString("MapMode");
				_IsFlatRate = extras.getBoolean("IsFlatRate");
				if (_IsFlatRate) {
					_AirportCode = extras.getString("AirportCode");
					_AirportName = extras.getString("AirportName");
					_AirportUrl = extras.getString("AirportUrl");
					_FlatRateCourse = extras.getString("FlatRateCourse");
					// Flight details are read only for a flat-rate drop-off. In every other mode
					// they stay empty strings.
					if (mapmode.equals(MapMode.getoff.toString())) {
						_FlightNumber = extras.getString("FlightNumber");
						_FlightYMD = extras.getString("FlightArrivalDate");
						_FlightTime = extras.getString("FlightArrivalTime");
						_FlightTerminal = extras.getString("FlightArrivalTerminal");
					}

					// The shortcut flag and airport coordinates are read only inside the flat-rate
					// branch. Otherwise _IsShortcutOrder stays false and the shortcut task below
					// never starts.
					_IsShortcutOrder = extras.getBoolean("IsShortcutOrder");
					if (_IsShortcutOrder) {
						_AirportLat = extras.getDouble("AirportLat");
						_AirportLng = extras.getDouble("AirportLng");
					}
				}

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

				// A missing double extra reads as 0, so zero means "not supplied" and the field
				// keeps its 0.0 initial value. A coordinate of exactly 0 cannot be passed in.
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
				Global().showLog(Class_Global.LogMode.error, "onCreate: MapMode Not Found");
				finish();
			}

			// ゴールド表示
			if (_IsFlatRate) {
				if (Global().getIsGoldRank()) {
					if (Global().getIsGoldRankShowMessage()) {
						_IsGoldRank = Global().getIsGoldRank();
					}
				}
			}

			if (!Global().getIsTestMode()) {
				final int resid = getResources().getIdentifier(analyticskey, "string", getPackageName());
				final String analytics = getString(resid);
				setTrackScreenName(analytics);
			} else {
				final int resid = getResources().getIdentifier(analyticskey, "string", getPackageName());
				final String analytics = getString(resid);
				Global().showLog(Class_Global.LogMode.warning, "* analytics: " + analytics, true);
			}

			// The background task runs only for shortcut orders on the "to" course. It starts from
			// the pickup point already held in Global, not from this screen's extras.
			if (_IsShortcutOrder) {
				if (_FlatRateCourse.equals("to")) {
					LocationSelectedTask task = new LocationSelectedTask(this);
					task.setLat(Global().getPickupLat());
					task.setLng(Global().getPickupLng());
					task.setIsOrderShortcut(true);
					// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
					// of queueing behind them on the default serial executor.
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
				}
			}

			// The screen and the place sheet are initialised before any tab is opened by the
			// search-mode switch below.
			setInit();
			initSelectPlaceSheet();

			if (_SearchMode != null) {
				if (_SearchMode.equals("history")) {
					// Each recognised search mode is stored as the category before
					// clickPlaceSheetTab runs. "map" and any other value leave the sheet on its
					// default tab.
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

			// Reached only when onCreate finishes without an exception.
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
			// The positive action item exists only in simulate mode and starts hidden. In the
			// other modes _ActionItem stays null.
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
			switch (item.getItemId()) {
			// doOrder finishes this screen with RESULT_OK.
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
	 * Copies the chosen pickup and drop-off points and their address parts into Global, then
	 * returns RESULT_OK with an empty intent. The caller reads the selection from Global, not from
	 * extras.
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
			// The building is written only when it is non-empty, so a building already held in
			// Global is kept otherwise.
			if (!_Data_Orders.getBuilding().equals("")) {
				Global().setPickupBuilding(_Data_Orders.getBuilding());
			}

			Global().setGetoffLat(_GetoffLat);
			Global().setGetoffLng(_GetoffLng);
			// The drop-off uses the same country code as the pickup. Data_Orders has no separate
			// destination country code.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		try {
			// The request code is checked before the result code, so shortcut and flat-rate
			// returns close this screen even on RESULT_CANCELED.
			if (requestCode == _ActivityResult_Shortcut) {
				// The shortcut result code is passed through unchanged to this screen's caller.
				setResult(resultCode);
				finish();
			} else if (requestCode == _ActivityResult_Flatrate) {
				Intent intent = new Intent();
				// A flat-rate return always carries AllReset=true, whatever its result code.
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

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Favorites and history are reloaded on every start, so changes made on other screens
			// appear when the user comes back.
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

				// Real location updates start on each resume and are removed in onPause. In mock
				// mode the stored mock point is shown instead.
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

	@Override
	protected void onPause() {
		try {
			if (getIsMockLocationMode() == false) {
				removeNowLocation();

			} else {
				// In mock mode no updates were requested, so only the location marker needs
				// removing.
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

}
