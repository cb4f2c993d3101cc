package jp.co.fenbevo.taxicall;

import android.animation.AnimatorSet;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import jp.co.fenbevo.taxicall.fragments.PromotingMigrationFragment;
import android.app.Dialog;
import android.location.Location;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import java.util.LinkedList;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import com.google.android.gms.maps.MapsInitializer;
import android.graphics.drawable.AnimationDrawable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.common.ConnectionResult;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import jp.co.fenbevo.taxicall.utils.Logger;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputType;
import java.text.ParseException;
import java.util.Date;
import android.view.inputmethod.InputMethodManager;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View.OnClickListener;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import android.view.animation.Animation.AnimationListener;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import jp.co.fenbevo.taxicall.fragments.ServiceEndAlertDialogFragment;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import com.google.android.gms.maps.CameraUpdate;
import android.webkit.WebViewClient;
import android.media.MediaPlayer;
import android.view.animation.ScaleAnimation;
import java.util.Collections;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.google.gson.Gson;
import jp.co.fenbevo.taxicall.fragments.AlertDialogFragment;
import jp.co.fenbevo.taxicall.fragments.Fragment_PopupNotification;
import jp.co.fenbevo.taxicall.network.HttpRequester;
import jp.co.fenbevo.taxicall.network.Http_PushMessage;
import jp.co.fenbevo.taxicall.network.response.PushMessageResponse;
import jp.co.fenbevo.taxicall.utils.AsyncTaskHttpRequest;
import jp.co.fenbevo.taxicall.utils.StringUtils;
import jp.co.fenbevo.taxicall.network.Http_Member;
import android.app.ProgressDialog;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import java.io.IOException;
import jp.co.fenbevo.taxicall.network.Http_Guest;
import jp.co.fenbevo.taxicall.network.Http_Ping;
import jp.co.fenbevo.taxicall.network.Http_Auth;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_AuthDo;
import jp.co.fenbevo.taxicall.network.Http_Newid;
import jp.co.fenbevo.taxicall.network.Http_Order;
import jp.co.fenbevo.taxicall.network.Http_Reply;
import jp.co.fenbevo.taxicall.network.Http_AuthYa;
import java.util.Locale;
import jp.co.fenbevo.taxicall.network.Http_UsableSupply;

/**
 * This activity registers as both ConnectionCallbacks and OnConnectionFailedListener. It receives
 * the connected, suspended and failed events of the GoogleApiClient held below.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * The log tag comes from the simple class name, so renaming the class also changes the tag
	 * used to filter its log output.
	 */
	private final static String TAG = Activity_BaseMap.class.getSimpleName();

	/**
	 * This key is public so that whatever writes and reads the saved instance state uses the same
	 * string. A mismatch loses the hidden action bar state across recreation.
	 */
	public final static String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";

	// Location
	private Context _Context;
	private GoogleMap _GoogleMap;
	/**
	 * This client delivers its connection events to this activity, which implements the matching
	 * callback interfaces.
	 */
	private GoogleApiClient _LocationClient;
	private UiSettings _UiSettings;
	// Google Map Initialize
	private float MAPCALLZOOM;
	private float MAPEMPTYCARMINZOOM;
	private float MAPINITZOOM;

	private AnimatorSet animatorSetNewsInfo;

	// View SpotLight animation
	private AnimatorSet animatorSetSpotLight;
	// Drawer Menu
	private LinearLayout drawerSubMenuView;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	private ListView contentListView;

	// OneTouch
	private static final int MAX = 500;
	private boolean _IsOneTouchVisible = false;
	private boolean _IsGetOneTouch = false;
	private boolean _IsOneTouchOpenVisible = false;

	// Order Sheet
	private boolean _IsHalfScreen = false;
	private boolean _IsPickupZoom;

	private double _ReviseLat;
	private double _ReviseLng;

	// GPS Point
	private View _MapView;
	// Empty Cars
	private Marker _NowGpsPointMarker;
	private Point _MapViewCenter;

	// Location
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(10000L)
			.setFastestInterval(16L)
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	// Car Icon
	private boolean _IsMovingTaskWorking;
	private boolean _IsProsessingEmptyCars;
	private Data_Emptycar _Data_Emptycar;

	// Sheet
	private float _SearchSheetTouchEventX;
	private float _SearchSheetTouchEventY;
	/**
	 * This flag has package access, with no modifier. Other classes in jp.co.fenbevo.taxicall
	 * can read or change it directly.
	 */
	boolean _IsNearDirectionsVisible;
	private float _SlidingSheetRatio;
	protected int _ErrSheetNo;
	private float _TapPointYNow;

	// Order
	private boolean _IsShowMinutesToWaitForPickUp = false;
	private int _WaitForPickUpDefaultMinutes = 0;
	private int _BookingStartMinutes = 60;
	private int _BookingEndDays = 1;
	
	private boolean _IsGetCompanies = false;
	private boolean _IsSeekDest = false;
	private boolean _IsNetPayTmp = false;

	
	private String _CardNumberX;
	private String _CardNumberFull;
	private String _CardType;
	private String _NetPayType;
	private boolean _IsGetNetpayInfo = false;
	/**
	 * Kana name and telephone start as empty strings, so they are non-null from construction on.
	 * The email starts as null, so code reading it must allow for that.
	 */
	private String _KanaName = "";
	private String _Telephone = "";
	private String _Email;
	/**
	 * These codes are plain instance ints, not final, so any reassignment changes what every later
	 * comparison against them means. Guest is 0, member is 1 and netpay is 2.
	 */
	private int NETPAY_MEMBER_GUSET = 0;
	private int NETPAY_MEMBER_MEMBER = 1;
	private int NETPAY_MEMBER_NETPAY = 2;
	/**
	 * Field initializers run in declaration order, so the three NETPAY_MEMBER_ constants must stay
	 * above this line; moving them below makes the initializer an illegal forward reference. The
	 * member type starts as guest (0) until something reassigns it.
	 */
	private int _NetPayMemberType = NETPAY_MEMBER_GUSET;

	/**
	 * The flat-rate text fields all start as "" and the building and meeting spot IDs start as 0.
	 * A freshly built activity therefore holds no flat-rate selection, yet none of these fields is
	 * null.
	 */
	private boolean _IsFlatRate = false;
    private boolean _IsFlightInput = false;
    private String _AirportCode = "";
    private String _AirportName = "";
    private String _FlatrateCourse = "";
    private String _FlatRateFlightNumber = "";
    private String _FlatRateFlightTime = "";
    private String _FlatratePrefecture = "";
    private String _FlatrateCity = "";
	private String _FlatrateTown = "";
	private String _FlatRateType = "";
	private String _FlatrateReserveDate = "";
	private String _FlatrateReserveTime = "";
	private int _FlatrateBuildingID = 0;
	private int _FlatrateMeetingSpotID = 0;
	/**
	 * This is a boxed Boolean, unlike the other flags. It starts as false, but if it is ever set
	 * to null, using it as a condition throws NullPointerException on unboxing.
	 */
	private Boolean _IsFlatRateNameBoard = false;
	private String _FlatRateNameBoard = "";
	
	private int _CheckedCompanyID = 0;
	private int _DefaultCompanyID = 0;
	private String _PickupFeeDescription = "";
	private String _BookingFeeDescription = "";
    
    private ListView _SelectPlaceListView1;
	private ListView _SelectPlaceListView2;
	private ListView _SelectPlaceListView3;
	private ListView _SelectPlaceListView4;
	private ListView _SelectPlaceListView5;
	private ListView _SelectPlaceListView6;
	private ImageView _SearchSheetTab;

	private LinearLayout _OrderSheetPickupLayout;
	private LinearLayout _OrderSheetGetoffLayout;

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
	
	private LinearLayout _LoadLayout1;
	private LinearLayout _LoadLayout2;
	private LinearLayout _LoadLayout3;
	private LinearLayout _LoadLayout4;
	private LinearLayout _LoadLayout5;
	private LinearLayout _LoadLayout6;

	private LinearLayout _OneTouchOneTouch1Layout;
	private LinearLayout _OneTouchOneTouch2Layout;

	private EditText _SelectPlaceSearchText;
	private LinearLayout _SelectPlaceSheetLayout;
	private LinearLayout _SerchSheetContentLayout;
	private LinearLayout _SerchSheetLayout;
	private LinearLayout _SlidingTabLineLayout;

	private LinearLayout _SearchClearButton;
	private LinearLayout _SelectPlaceSearchLayout;
	private EditText _securityEdittext;

	private FrameLayout _HeadMessageLayout;
	private TextView _HeadMessageText;
	private LinearLayout _PinMessageLayout;
	private TextView _PinMessageText;
	private LinearLayout _MapPinLayout;

	private TextView textView1;
	private ImageView tabClickView1, tabClickView2, tabClickView3;
	private LinearLayout layout;
	private View bottomView;

	private Class_SlidingUpPanelLayout _SlidingLayout;
	private Class_DatabaseHelper helper;

	// History
	private HistoryListAdapter _HistoryAdapter;
	private LinearLayout _ListLayout1;
	private LinearLayout _ListLayout2;
	private LinearLayout _ListLayout3;
	private LinearLayout _ListLayout4;
	private LinearLayout _ListLayout5;
	private LinearLayout _ListLayout6;

	private LinearLayout _FooterLayout;
	private TextView _FooterBlackText;
	private LinearLayout _FooterBlackLayout;
	private LinearLayout _FooterShadowLayout;
	private LinearLayout _OrderFooterMenuButtonLayout;
	private Button _FooterMenuButton;
	private Button _FooterRightButton;
	private LinearLayout _OrderFooterLocationButtonLayout;
	private Button _BottomCenterButton;

	// Order
	private LinearLayout _SheetBaseLayout;
	private LinearLayout _SheetTabLayout;
	private FrameLayout _SheetContentFrameLayout;
	private LinearLayout _SheetContentLoadingLayout;
	private LinearLayout _SheetContentCompaniesLayout;
	private LinearLayout _SheetContentDetailLayout;
	private LinearLayout _OrderSheetContents_Destination;
	private LinearLayout _OrderSheetContents_Order;
	private FrameLayout _OrderSheetContents_BaseSize;
	private LinearLayout _OrderSheetContents_Pickup;
	private FrameLayout _OrderSheetVehicleVipFeeLayout;
	private LinearLayout _OrderSheetVehicleVipFeeProgressLayout;
	private TextView _OrderSheetVehicleCarType_TextView;
	private TextView _OrderSheetVehicleCars_TextView;
	private TextView _OrderSheetVehicleVipFee_TextView;
	private ImageView _OrderSheetVehicleCarsImageView;
	private LinearLayout _OrderSheetVehicleLayout;
	private LinearLayout _OrderSheetHandicappedLayout;
	private LinearLayout _OrderSheetNetpayLayout;
	private LinearLayout _OrderSheetNetpayInfoLayout;
	private TextView _OrderSheetNetpayInfoNameText;
	private TextView _OrderSheetNetpayInfoNumberText;
	private ImageView _OrderSheetNetpayInfoCardLogoImage;
	private LinearLayout _OrderSheetNetpayCouponLayout;
	private TextView _OrderSheetNetpayCouponTextView;
	private ImageView _OrderSheetNetpayCouponIsNewImage;
	private LinearLayout _OrderSheetKanaNameLayout;
	private TextView _OrderSheetKanaNameTitle;
	private TextView _OrderSheetKanaNameValue;
	private LinearLayout _OrderSheetMobilePhoneLayout;
	private TextView _OrderSheetMobilePhoneTitle;
	private TextView _OrderSheetMobilePhoneValue;
	private LinearLayout _OrderSheetAgreementLayout;
	private TextView _OrderSheetAgreementTitle;
	private TextView _OrderSheetAgreementValue;
	private LinearLayout _OrderSheetFlatrateLayout;
	private LinearLayout _OrderSheetFlatrateCostLayout;
	private TextView _OrderSheetFlatrateTitle;
	private TextView _OrderSheetFlatrateValue;
	private LinearLayout _OrderSheetFlatrateFlightLayout;
	private TextView _OrderSheetFlatrateFlightTitle;
	private TextView _OrderSheetFlatrateFlightValue;
	private LinearLayout _OrderSheetFlatrateNameboardLayout;
	private TextView _OrderSheetFlatrateNameboardTitle;
	private TextView _OrderSheetFlatrateNameboardValue;
	private ToggleButton _OrderSheetFlatrateToggleButton;
	private LinearLayout _OrderSheetPickuptimeLayout;
	private LinearLayout _OrderSheetPickuptimeProgressLayout;
	private TextView _OrderSheetPickuptimeText;
	private RelativeLayout _OrderSheetPickuptimeTitleLayout;
	private TextView _OrderSheetPickuptimeTitleText;
	private RadioButton _OrderSheetPickuptimePickupButton;
	private RadioButton _OrderSheetPickuptimeReserveButton;

	private ToggleButton _OrderSheetNetpayToggleButton;
	private TextView _OrderSheetGeishaBookingTextView;
	private TextView _OrderSheetNetPayValue;
	private TextView _OrderSheetGeishaPickupTextView;

	private PromotingMigrationFragment promotingMigrationFragment;

	// Reply
	private VideoView _ReplyVideoView;
	private WebView _ReplyWebView;
	private FrameLayout _BaseReplyLayout;
	private FrameLayout _BaseReplyTopLayout;
	private LinearLayout _BaseReplyTouchEventBlock;
	private LinearLayout _BaseReplyCouponLayout;
	private LinearLayout _BaseReplyCouponAreaLayout;
	private LinearLayout _BaseReplyBottomLayout;
	private TextView _BaseReplyBottomMessageTextView;
	private ImageView _BaseReplySearchLogoBackImageView;
	private TextView _BaseReplyCancelButtonTextView;
	private ImageView _BaseReplyShadowLeftUpperImageView;
	private ImageView _BaseReplyShadowRightUpperImageView;
	private ImageView _BaseReplyShadowLeftImageView;
	private ImageView _BaseReplyShadowRightImageView;
	private LinearLayout _BaseReplyShadowDarkLayout;
	private FrameLayout _BaseReplyShadowLayout;
	private LinearLayout _MainContentLinearLayout;
	private TextView _BaseReplyTitleText;
	private TextView _BaseReplyCenterMessageTitleTextView;
	private TextView _BaseReplyCenterMessageDetailTextView;
	private ImageView _BaseReplyCenterMessageTopImageView;
	private LinearLayout _BaseReplyCenterMessageFooterLayout;
	private LinearLayout _BaseReplySuggestLayout;
	private LinearLayout _BaseReplySuggestAreaLayout;
	private TextView _BaseReplyCenterMessageButtonTextView;
	private View _BaseReplySuggestProgressFrontView;
	private int _ReplyWatingMinute = 0;

	private int CREDIT_COUNT_MAX = -1;
	/**
	 * The credit list starts as an empty list, not null. It can be iterated or sized before any
	 * card data has been put in.
	 */
	private ArrayList<Data_Credit> _CreditList = new ArrayList<Data_Credit>();

	/**
	 * Writing the brackets after the name still declares String arrays, the same as String[]. Each
	 * array here stays null until it is assigned.
	 */
	private String _CanWaitMinutesArray[];
	private String _CanWaitMinutesValueArray[];

	private String _carsArray[];
	private String _carsValueArray[];

	private String _dateArray[];
	private String _dateValueArray[];
	private String _hourArray[];
	private String _hourValueArray[];
	private String _minuteArray[];
	private String _minuteValueArray[];

	private String _minutefullArray[];
	private String _minutefullValueArray[];

	private String _instructionsArray[];
	private String _carTypeArray[];
	private String _carTypeArrayBooking[];
	private String _carTypeArrayPickup[];

	private String _carTypeEnArray[];
	private String _carTypeEnArrayBooking[];
	private String _carTypeEnArrayPickup[];

	private String _carTypeValueArrayBooking[];
	private String _carTypeValueArrayPickup[];

	private String _AgreementArray[];

	private LinearLayout _PickupWaitMinutesLayout;
	private TextView _PickupWaitMinutesValue;

	private Data_OneTouch _DataOneTouch;
	private Data_Companies _Data_Companies;

	private Data_Landmark _DataNearEstablishment;
	private ArrayList _NearEstablishmentArrayList;
	private NearEstablishmentListAdapter _NearEstablishmentAdapter;

	private Data_Airport _DataNearAirport;
	private ArrayList _NearAirportArrayList;
	private NearAirportListAdapter _NearAirportAdapter;

	private Data_Landmark _DataNearStation;
	private ArrayList _NearStationArrayList;
	private NearStationListAdapter _NearStationAdapter;

	private Data_MapSearch _DataMapSearch;
	private ArrayList _MapSearchArrayList;
	private MapSearchListAdapter _MapSearchAdapter;

	private Data_Orders _DataHistory;
	private ArrayList _HistoryArrayList;

	private Data_FavoriteOnetap _DataFavoriteOnetap;
	private ArrayList<Data_FavoriteOnetap> _FavoriteOnetapArrayList;

	private ArrayList<Data_OneTouch> _OneTouchArrayList;

	private Data_OneTouch _Data_OneTouch;

	private int count = 0;

	private TextView _OneTouchOneTouch1TitleText;
	private TextView _OneTouchOneTouch1MeetingSpotText;
	private ImageView _OneTouchOneTouch1MeetingSpotImage;

	private TextView _OneTouchOneTouch2TitleText;
	private TextView _OneTouchOneTouch2MeetingSpotText;
	private ImageView _OneTouchOneTouch2MeetingSpotImage;

	private LinearLayout _ItemOrderPickupAddressLayout;
	private TextView _ItemOrderPickupAddressValue;

	private LinearLayout _ItemOrderPickupBuildingLayout;
	private TextView _ItemOrderPickupBuildingTitle;
	private TextView _ItemOrderPickupBuildingValue;

	private LinearLayout _ItemOrderPickupMeetingSpotLayout;
	private TextView _ItemOrderPickupMeetingSpotTitle;
	private TextView _ItemOrderPickupMeetingSpotValue;

	private LinearLayout _ItemOrderPickupStreetViewLayout;
	private RelativeLayout _ItemOrderPickupStreetViewIconLayout;
	private ImageView _ItemOrderPickupStreetViewIconImage;
	private TextView _ItemOrderPickupStreetViewTitle;
	private TextView _ItemOrderPickupStreetViewValue;

	private LinearLayout _ItemOrderPickupVisitLayout;
	private TextView _ItemOrderPickupVisitTitle;
	private TextView _ItemOrderPickupVisitValue;

	private LinearLayout _ItemOrderGetoffAddressLayout;
	private TextView _ItemOrderGetoffAddressValue;

	private LinearLayout _ItemOrderGetoffBuildingLayout;
	private TextView _ItemOrderGetoffBuildingTitle;
	private TextView _ItemOrderGetoffBuildingValue;

	private LinearLayout _ItemOrderGetoffMeetingSpotLayout;
	private TextView _ItemOrderGetoffMeetingSpotTitle;
	private TextView _ItemOrderGetoffMeetingSpotValue;

	private LinearLayout _ItemOrderGetoffStreetViewLayout;
	private RelativeLayout _ItemOrderGetoffStreetViewIconLayout;
	private ImageView _ItemOrderGetoffStreetViewIconImage;
	private TextView _ItemOrderGetoffStreetViewTitle;
	private TextView _ItemOrderGetoffStreetViewValue;

	private LinearLayout _ItemOrderGetoffFavoriteLayout;
	private ListView _ItemOrderGetoffFavoriteListView;
	private LinearLayout _ItemOrderGetoffFavoriteLoadLayout;

	private LinearLayout _ItemOrderGetoffLoadingProgressLayout;
	private LinearLayout _ItemOrderGetoffSearchLayout;
	private LinearLayout _ItemOrderGetoffSearchBarLayout;
	private FrameLayout _ItemOrderGetoffSearchTabLayout1;
	private FrameLayout _ItemOrderGetoffSearchTabLayout2;
	private FrameLayout _ItemOrderGetoffSearchTabLayout3;
	private FrameLayout _ItemOrderGetoffSearchTabLayout4;
	private ImageView _ItemOrderGetoffLeftIconImage;
	private ImageView _ItemOrderGetoffRightIconImage;

	private FrameLayout _BaseMapAdjustLayout;
	private LinearLayout _BaseMapAdjustTouchLayout;

	/**
	 * This group and the marker and empty car fields below have package access. Any class in this
	 * package can reach them, so renaming or retyping them may affect code outside this file.
	 */
	LinearLayout _NearDirectionsLayout;
	LinearLayout _NearDirectionsProgressLayout;
	LinearLayout _NearDirectionsArrowLayout;
	LinearLayout _NearDirectionsMinuteLayout;
	LinearLayout _NearDirectionsNoCarLayout;
	TextView _NearDirectionsMinuteValueTextView;

	Marker testMarker;
	/**
	 * The empty car views and lists are explicitly null until assigned, so any use before setup
	 * must check for null.
	 */
	LinearLayout _MapEmptyCarLayout = null;
	LinearLayout _MapEmptyCarSwitchLayout = null;
	LinearLayout _MapEmptyCarTop = null;
	Class_FlingView _MapEmptyCarBase = null;
	ArrayList<Data_FlingView> _Data_FlingView = null;
	ArrayList<Class_FlingViewChild> _FlingViewChild = null;

	private RelativeLayout _BaseOneTouchLayout;
	private LinearLayout _BaseOneTouchViewLayout;
	private LinearLayout _BaseOneTouchOpenFrameImageLayout;
	private ImageView _OneTouchOneTouch1ButtonImage;
	private ImageView _OneTouchOneTouch2ButtonImage;
	private LinearLayout _BaseOneTouchOpenBackImageLayout;
	private LinearLayout _BaseOneTouchOpenImageLayout;
	private ImageView _BaseOneTouchOpenImage;
	private ImageView _OneTouchOneTouch1IconImage;
	private ImageView _OneTouchOneTouch2IconImage;

	private ImageView _CenterPinTopImageView;
	private ImageView _CenterPinBottomImageView;
	private ImageView _CenterPinTopShadowImageView;

	private ArrayList<Data_Favorite> _FavoriteArrayList;
	private Data_Favorite _DataFavorite;

	private RelativeLayout _BaseOrderSheetCloseButtonLayout;
	private ImageView _BaseOrderSheetCloseImage;

	private Data_Orders _Data_Orders;
	private Data_Coupon _Data_Coupon;
	private Random _Random;

	private boolean _IsAnimNewsInfoContinue;

	// StartUp
	LinearLayout _BaseStartupView;
	LinearLayout _BaseStartupChildView;
	ImageView _BaseStartupProgressTabImageView;

	// Touch Event
	private LinearLayout _BaseOneTouchTouchEventBlockLayout;
	private RelativeLayout _BaseMapTouchEventBlock;

	// Base Layouts
	private FrameLayout _BaseMapLayout;
	private LinearLayout _BaseTabViewLinearLayout;
	private FrameLayout _BaseTabViewFrameLayout;
	private RelativeLayout _BaseMapInfoLayout;
	private RelativeLayout _BaseMapInfoBarLayout;

	private LinearLayout _ItemOrderPriorityReservationLayout;
	private LinearLayout _ItemOrderPriorityReservationMainLayout;
	private LinearLayout _ItemOrderPriorityReservationCheckLayout;
	private TextView _ItemOrderPriorityReservationMessageTextView;

	private String _ConfirmNo;
    private String _DocomoOpenID;
    private String _AuOpenID;


	private final int GOLD_BOOKING_START_MINUTES = 30;
	/**
	 * Gold-rank bookings may be set up to 7 days ahead.
	 */
	private final int GOLD_BOOKING_END_DAYS = 7;

	private final int BOOKING_START_MINUTES_DEFAULT = 60;//事前予約の開始＜分＞ デフォルト(成田空港VIP以外)
	/**
	 * 1440 minutes is 24 hours, against 60 minutes (1 hour) by default and 30 minutes for gold
	 * rank.
	 */
	private final int BOOKING_START_MINUTES_NARITA_VIP = 1440;//事前予約の開始＜分＞ 成田空港VIP
	
	private int MAPCAMERA_DURATION = 500;	// マップ中心アニメーション時間 単位(msec)
	private int MAPCAMERA_DURATION_SLOW = 1000;	// マップ中心アニメーション時間(非常にゆっくり)
	
	/**
	 * The float literal is widened to double, so the stored threshold is the float rounding of
	 * 0.00001. In degrees of latitude this is about 1.1 m.
	 */
	private final double CAMERA_LATLNG_RANGE = 0.00001f;
	private FusedLocationProviderApi _FusedLocationProviderApi = LocationServices.FusedLocationApi;
	private boolean setAnimateCameraEnabled = true;	// マップ中心アニメーションの有無
	private int     ONETOUCH_RANGE_KM = 2; 		// ワンタッチ申込が有効な表示範囲(kmにして返すもの)
	private double	ONETOUCH_CHECK_RANGE_KM = 2000;
	private LatLng _NowViewLatLng = new LatLng(0,0);
	/**
	 * Old and new share one LatLng instance at start, so they compare equal until the first update
	 * replaces the new value. LatLng is immutable, so the sharing is harmless.
	 */
	private LatLng _OldViewLatLng = _NowViewLatLng;

	private LatLng _NowGpsLatLng = new LatLng(0, 0);		// 現在位置(GPS)
	/**
	 * Starts equal to the current position for the same reason as the view pair above.
	 */
	private LatLng _OldGpsLatLng = _NowGpsLatLng;			// 直前の現在位置(GPS)
	private LatLng _EmptyCarLatLng = new LatLng(0,0);

	private final String MARKER_NOWGPS = "NOWGPSPOINT";
	
	private LatLng _MockGpsLatLng = new LatLng(0, 0);		// 仮想GPS
	
	private List<Marker> _PinMarker = new ArrayList<Marker>();

	//乗車ピンマーカー名設定
	private final String MARKER_NAME_PICKUP = "PICKUP";
	//降車ピンマーカー名設定
	private final String MARKER_NAME_GETOFF = "GETOFF";

	
	/**
	 * Also a float literal widened to double. 0.005 degrees of latitude is roughly 555 m.
	 */
	private final double EMPTYCAR_LATLNG_RANGE = 0.005f;
	/**
	 * 0.00003 degrees of latitude is roughly 3.3 m. Smaller differences between map centre and GPS
	 * count as the same spot.
	 */
	final double _LatLngDiffTmp = 0.00003;	// マップ中心・GPSの位置の差の判定値
	
	//*** 車両に関した項目 start ***//

	private final int CARGROUP_TA = 0;
	private final int CARGROUP_VI = 1;
	private final int CARGROUP_VW = 1;
	/**
	 * Group indices run from 0 to CARGROUP_SIZE - 1.
	 */
	private final int CARGROUP_SIZE = 2;
	
	//*** 車両に関した項目 end ***//

	// 配車シートタブ
	private final int SHEETTAB_NO_ORDER = 1;
	private final int SHEETTAB_NO_PICKUP = 2;
	private final int SHEETTAB_NO_GETOFF = 3;
	private int _OrderSheetContentsStatesNo = SHEETTAB_NO_ORDER;
	private List<LinearLayout> _OrderCompanyMainLayout = new ArrayList<LinearLayout>();				// 乗車リスト_メインレイアウト
	private List<ImageView> _OrderCompanyChkboxImageView = new ArrayList<ImageView>();			// 乗車リスト_チェックボックス画像
	private List<View> _ListOrderSheetContentItems = new ArrayList<View>();		// 乗車リスト_子リストViewレイアウト
	private String strSlidingPanelState = "";
	
	protected String 					_ErrMsgTitle = "";					// 現在のエラータイトル
	protected String 					_ErrMsgDetail = "";					// 現在のエラー内容
	
	
	private float _SlideOffsetNow = -1;		// どこのOffsetから始まっているかわからないので、あえてマイナス値を代入してある
	/**
	 * Starts equal to the sentinel, so only a real offset makes the two values differ.
	 */
	private float _SlideOffsetOld = _SlideOffsetNow;		// 値の比較に使用
	private float _TapPointYOld = _TapPointYNow;
	private ImageView	   _BaseMapInfoLeftImage =null;   //お知らせImageView
	private TextView	 _BaseMapInfoText =null;         //お知らせ文字情報
	private ImageView	 _BaseMapInfoRightImage =null;

	/**
	 * Sheet tab numbers are 1-based: SHEETTAB_NO_ORDER through SHEETTAB_NO_GETOFF give 1 to 3,
	 * matching this count.
	 */
	private final int ORDER_TAB_MAX = 3;		// 乗車・乗車位置・降車のタブ数
	/**
	 * 10 * 1000 ms gives a 10-second switch interval.
	 */
	private final int REPLY_SUGGEST_TIME = 10 * 1000;	// 配車処理中の広告表示切り替えms
	private final int REPLY_SUGGEST_COUNT = 5;	// 配車処理中の広告生成最大数
	private String _MapMode = "";
	private boolean _IsReOrder = false;					// 前回と同様の操作をするか否か
	float 			_NowCameraZoom = 0; // 現在のマップズームレベルを格納(When:CameraChang)
	float 			_OldCameraZoom = _NowCameraZoom;
	private float			_Density = 0;						// 画面表示のdensity
	private int				_DensityDpi = 0;					// 画面表示のdensityDpi
	private boolean			_IsFirst = false;
	private boolean _IsFirstReOrder = false;			// 再リクエスト時の達人チケット自動選択を一回だけに制限
	private boolean _IsGoldRank = false;							// ゴールド会員ランクの場合にtrueにする
	private boolean _IsNetpayToggleSkipProcess = false;		// ネット決済トグルをonactiveityresumeの動作を通さないようにする
	private int _PriorityBookingFee = 0;						// 優先指名料
	private boolean _IsResetMap = false;						// マップを完全にリセットしたい動作後にtrueにする
	
	private Data_Credit _Data_Credit = null;
	
	private float	_AnchorPoint = (float) 0.5;				//  ピン画像 AnchorPoint
	private final int 	_NON_IMAGE = -1;	// 画像セット無し番号


	//*** 事前予約(時間指定) start ***//
	private Button _TimeSpecifiedPositiveButton = null;	// （時間指定View）配車ボタン
	private boolean _IsScrollingMove_Date = false;			// （時間指定View）ピッカー移動フラグ
	private boolean _IsScrollingMove_Hour = false;			// （時間指定View）ピッカー移動フラグ
	private boolean _IsScrollingMove_Minute = false;		// （時間指定View）ピッカー移動フラグ
	/**
	 * "9999-99-99" is not a valid date, so it cannot match any picker value and marks "nothing
	 * chosen yet". The hour and minute defaults work the same way.
	 */
	private final String MUSTARRIVALTIME_DEF_DATE = "9999-99-99";	// （時間指定View）初期値
	private final String MUSTARRIVALTIME_DEF_HOUR = "99";	// （時間指定View）初期値
	private final String MUSTARRIVALTIME_DEF_MINUTE = "99";	// （時間指定View）初期値
	private String MustArrivalTime_date_bk = MUSTARRIVALTIME_DEF_DATE;	// （時間指定View）ピッカー設定値のバックアップ（初期値センチネル）
	private String MustArrivalTime_hour_bk= MUSTARRIVALTIME_DEF_HOUR;	// （時間指定View）ピッカー設定値のバックアップ
	private String MustArrivalTime_minute_bk = MUSTARRIVALTIME_DEF_MINUTE;	// （時間指定View）ピッカー設定値のバックアップ
	//*** 事前予約(時間指定) end ***//
	
	
	//降車先からの検索モード設定
	public class getoffSearchMode{
		/**
		 * Non-static inner class, so an instance needs an enclosing activity. Compare these values
		 * with equals.
		 */
		public final String Map = "map";
		public final String History = "history";
		public final String Station = "station";
		public final String Airport = "airport";
		public final String Buildings = "buildings";
		public final String Search = "search";
	};
	/**
	 * Single instance used to read the mode strings.
	 */
	private getoffSearchMode _GetoffSearchMode = new getoffSearchMode();
	private Button _CarsDetailPositiveButton = null;
	private boolean _IsScrollingMove_CarType = false;
	private boolean _IsScrollingMove_Cars = false;
	private int _CarTypePos = 0;
	private int _CarsPos = 0;
	private int _OneTouchClickNo = -1;
				
	private Data_NewsInfo _Data_NewsInfo = null;				//  お知らせデータオブジェクト
	
	private boolean _IsButtonLock = false;
	private boolean _IsClickOrder = false;	//配車時の多重タップ防止
	
	//Global Action Disable for color element view
	private final View.OnClickListener clickNonAction = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			Global().showLog(Class_Global.LogMode.debag,"clickNonAction");
			//no action
		}
	};
	protected final int SPOTLIGHT_STATE_SPOTLIGHT = 0x01;
	
	private int _SpotlightState = SPOTLIGHT_STATE_BRIGHT;
	
	/**
	 * Queue of pending jobs, kept in insertion order.
	 */
	private LinkedList<stackJobs> _StackJobsArray = new LinkedList<stackJobs>();
	
	/** 乗車位置の画面暗転機能のシャドウ表示レベル **/
	private final int SHADOW_STATE_NONE = 0;
	private final int SHADOW_STATE_UPPER = 1;
	private final int SHADOW_STATE_CENTER = 2;
	
	private ArrayList<TouchBlock> blockidlist = new ArrayList<TouchBlock>();
	
	orderPrepareTask taskOrderPrepare = null;
	
	//centerPinモード設定
	public final int MOVE_CENTERPIN_UPPER_MODE = 0x01;
	public final int MOVE_CENTERPIN_LOWER_MODE = 0x02;
	public final int MOVE_CENTERPIN_CANCEL_MODE = 0x03;
	
	private int _OneTouchNo = -1;			//  ☆タップしたワンタッチのNo
	
	// シートタブViewのクリック厳密タッチリスナー
	private final View.OnClickListener clickSheetTabItemsListener = new View.OnClickListener() {
		public void onClick(View v) {
			//Take a tap action to each view
			clickSheetTabItemsView(v.getId());
		}
	};
	
	private int _SheetTabNo = SHEETTAB_NO_ORDER;
	private int _TabViewCount = 0;
	
	private boolean _IsGoogleMapGestures = true;

	private boolean _IsNowGpsRequest = false;
  
	//現在位置が変化した際の処理
  private final LocationListener _LocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

			// 現在値を画面マップに表示
			LatLng gpsPoint = new LatLng(location.getLatitude(), location.getLongitude());

			doOnLocationChanged(gpsPoint);
		}
	};
	
	LatLng _OneTouchChkLatLng = null;		// ワンタッチ区画内か否かを判定する値


	private boolean _IsFirstOrderReplyTask = true;
	
	/**
	 * Float value counted in seconds, unlike the millisecond interval above.
	 */
	private final float ALLOT_RESULT_MAX = 15;	// 15秒間配車結果を待つ
  private boolean _IsRepeatStart = false;
	
	private ArrayList<ReplySuggestItem> _ReplySuggestList = new ArrayList<ReplySuggestItem>();		//不定期で広告
	private int _SuggestNoNext = 0;		// 広告処理中に次の広告カウントを格納

	//配車処理中の広告内容
  private class ReplySuggestItem {
		private int ItemNo = 0;
		private ReplySuggestType SuggestType = ReplySuggestType.UPPER_IMAGE;
		private String TopImageName = "";
		private String Title = "";
		private String Message = "";
		private String ButtonValue = "";
		private ArrayList<String> GroupName = new ArrayList<String>();
	}
	public int _OrderWaitTime = 5;
	
	
	//保留タクシーコール経由に使用する変数（予約基本情報一覧経由にも使用する）
	private String _CardNumber = "";
	private String _CardExpiration = "";
	private String _ConfirmationNo = "";
	private String _CustomerName = "";
	private String _UserName = "";
	private String _MemberName = "";
	private String _MemberPassword = "";
	private String _pickup_countrycode	= "";	// 乗車ピン移動時のみ
	private String _pickup_prefecture ="";
	private String _pickup_municipality ="";
	private String _pickup_town ="";
	private String _pickup_choume ="";
	private String _pickup_banchi ="";
	private String _pickup_gou ="";
	
	// confirm dialog
	private Dialog alert = null;
	
	// タブ処理
	
	private int _SelectPlaceTabNo;							// 住所検索、建物検索のタブ選択状況を確認用 0：住所検索タブ 1：建物検索タブ
	private String _countrycode	= "";						// 住所検索の時のみ使用
	private String _prefecture ="";
	private String _municipality ="";
	private String _town ="";
	private String _choume ="";
	private String _banchi ="";
	private String _gou ="";
	private String _Building ="";
	private String _MeetingSpot ="";
	private String _Visit ="";

	private double			_PlaceLat = 0;				// (近隣検索専用)
	private double			_PlaceLng = 0;				// (近隣検索専用)

	private EmptyCars _EmptyCarsTemp = new EmptyCars();
	private EmptyCars _EmptyCarsAnim = new EmptyCars();

    private ArrayList<Data_EmptyCarGroup> _EmptyCarGroupList = new ArrayList<Data_EmptyCarGroup>();
    
	private boolean isNowEmptyCarDuration = false;

	// Empty_Car polling Flag,avoid over polling
	private boolean _IsPollingEmptyCar = false;
	
	// 経過時間計測用タイマー(msec)
	private TaskTimer _TimeStartView = new TaskTimer();
	/**
	 * Measures elapsed wall-clock time in milliseconds between TimerStart and TimerStop.
	 */
	private class TaskTimer{
		private long startTime;
		private long stopTime;
		
		public void TimerStart(){
			startTime = System.currentTimeMillis();
		}
		
		/**
		 * Call TimerStart first, or startTime is still 0 and the result is the epoch time cut to
		 * int. The long difference is narrowed to int, which wraps after about 24.8 days. Because
		 * currentTimeMillis follows the wall clock, a clock change can make the result negative.
		 */
		public int TimerStop(){
			stopTime = System.currentTimeMillis();
			long time = stopTime - startTime;
			return (int)time;
		}
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception aborts the rest of onCreate and is only logged. The activity stays open
        // with whatever views and listeners were wired before the failure.
        try {
            // Set Activity Name
            super.setActivityName("Activity_BaseMap");
            // Add Context.
            _Context = this.getApplicationContext();
            // The activity name and context are set before super.onCreate, so they already hold
            // values when the base class's onCreate runs.
            super.onCreate(savedInstanceState);

            // DisplayMetrics
            _Density = this.getResources().getDisplayMetrics().density;

            //スリープ状態になるタイミング設定
            final Window window = getWindow();
            // The screen stays on for as long as this activity's window is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // 余分なもろもろの数値設定
            CREDIT_COUNT_MAX = Integer.valueOf(this.getResources().getString(R.string.netpay_multi_card));
            // Check Flattrate Prefarence.
            final Bundle bundle = getIntent().getExtras();
            // Check extras not null.
            if (bundle != null) {
                // 定額前から入っているか
                _IsFlatRate = bundle.getBoolean("IsFlatRate", false);
                // 再注文か
                _IsReOrder = bundle.getBoolean("IsReOrder", false);
            } else {
                // _IsGoldRank is read here only when the intent has no extras. With extras, it is
                // set only by the flat-rate check below.
                _IsGoldRank = Global().getIsGoldRank();
            }
            if (_IsFlatRate) {
                if (Global().getIsGoldRank() && Global().getIsGoldRankShowMessage()) {
                    // In flat-rate mode, gold rank is taken only when both the rank flag and the
                    // show-message flag are set. Otherwise _IsGoldRank keeps its earlier value.
                    _IsGoldRank = Global().getIsGoldRank();
                }
            }

            // ランダム用意
            _Random = new Random();

            // アクションバーオーバーレイ
            this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

            // 地図上への描画用セットアップ
            setContentView(R.layout.activity_basemap);
            //サイドメニューの設定
            setSideMenu();

            // 地図遷移準備
            setUpMapIfNeeded();
            // Fragment Get.
            promotingMigrationFragment = (PromotingMigrationFragment)
                    getFragmentManager().findFragmentById(R.id.promoting_migration_fragment);
            // Google Map 初期化
            MapsInitializer.initialize(this);

            // 地図設定
            _UiSettings = _GoogleMap.getUiSettings();
            _UiSettings.setZoomControlsEnabled(false);        // ズームボタンそのものを非表示
            _UiSettings.setMyLocationButtonEnabled(false);    // 現在地ボタンを非表示
            _UiSettings.setCompassEnabled(false);
            _UiSettings.setScrollGesturesEnabled(true);
            _UiSettings.setZoomGesturesEnabled(true);
            // Tilt and rotate gestures are off, so the user can only scroll and zoom the map by
            // hand.
            _UiSettings.setTiltGesturesEnabled(false);
            _UiSettings.setRotateGesturesEnabled(false);
            // Records that scroll and zoom gestures were just enabled. onPanelSlide reads the
            // gesture state to decide whether to hide the footer buttons.
            _IsGoogleMapGestures = true;

            // 地図カメラのセットアップ
            setMapCameraInitPosition();

            _MapView = findViewById(R.id.BaseMap_Fragment);
            _MapViewCenter = new Point(_MapView.getWidth() / 2, _MapView.getHeight() / 4);

            //注文フレーム枠のレイアウト
            _SheetBaseLayout = (LinearLayout) findViewById(R.id.BaseSheet_LinearLayout);

            //ドロワー初期設定 タップやスライドイベントが上がってくるので、枠→タイトル→メイン（スクロール）の順で実行
            setDrawer();

            //地図上の枠
            _BaseMapLayout = (FrameLayout) findViewById(R.id.BaseMap_MapLayout);

            // 地図情報部
            _BaseMapInfoLayout = (RelativeLayout) findViewById(R.id.BaseMap_Info);
            _BaseMapInfoBarLayout = (RelativeLayout) _BaseMapInfoLayout.findViewById(R.id.item_mapinfo_layout);
            // Tapping the info bar opens the news URL in Activity_Web and marks the news read
            // right after the launch, whether or not the page loads.
            _BaseMapInfoBarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activity = new Intent(getApplicationContext(), Activity_Web.class);
                    // 設定画面のお知らせと同じタイトル
                    String title = getResources().getString(R.string.activity_setting_info_title);
                    activity.putExtra("Title", title);
                    activity.putExtra("Url", _Data_NewsInfo.getUrl());
                    startActivity(activity);
                    // 既読
                    _Data_NewsInfo.updateRead();
                }
            });
            //左画像
            _BaseMapInfoLeftImage = (ImageView) _BaseMapInfoLayout.findViewById(R.id.mapinfo_left_image);
            // メッセージ
            _BaseMapInfoText = (TextView) _BaseMapInfoLayout.findViewById(R.id.mapinfo_content_textview);
            // 右ボタン
            _BaseMapInfoRightImage = (ImageView) _BaseMapInfoLayout.findViewById(R.id.mapinfo_right_image);
            //注文フレームの閉じるの設定
            _BaseOrderSheetCloseButtonLayout = (RelativeLayout) findViewById(R.id.BaseOrderSheet_CloseButton_Layout);
            _BaseOrderSheetCloseImage = (ImageView) findViewById(R.id.BaseOrderSheet_CloseButton_Image);
            _BaseOrderSheetCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOrderSheetClose();
                    // The cancel is tracked after the sheet-close handling runs.
                    trackEvent("Button", "push", "注文前キャンセル");
                }
            });

            //地図上で下地を作るだけのレイアウト
            _BaseMapTouchEventBlock = (RelativeLayout) findViewById(R.id.BaseMap_TouchEventBlock_Layout);
            clearMapTouchBlock();

            // 到着待機フレーム開始
            // 到着待機 レイアウト
            _BaseReplyLayout = (FrameLayout) findViewById(R.id.BaseReply_Layout);
            // シャドウレイヤ 最上部
            _BaseReplyShadowLayout = (FrameLayout) findViewById(R.id.BaseReply_Shadow_Layout);
            _BaseReplyShadowLeftUpperImageView = (ImageView) findViewById(R.id.BaseReply_ShadowLeftUpward_ImageView);
            _BaseReplyShadowRightUpperImageView = (ImageView) findViewById(R.id.BaseReply_ShadowRightUpward_ImageView);
            // シャドウレイヤ
            _BaseReplyShadowLeftImageView = (ImageView) findViewById(R.id.BaseReply_ShadowLeft_ImageView);
            _BaseReplyShadowRightImageView = (ImageView) findViewById(R.id.BaseReply_ShadowRight_ImageView);
            _BaseReplyShadowDarkLayout = (LinearLayout) findViewById(R.id.BaseReply_ShadowDark_Layout);
            // Touch Block.
            _BaseReplyTouchEventBlock = (LinearLayout) findViewById(R.id.Base_TouchEventBlock_Layout);
            // Giving the block a click listener makes it clickable, so while it is visible it
            // consumes taps that would otherwise reach the views beneath it.
            _BaseReplyTouchEventBlock.setOnClickListener(clickNonAction);
            // The arrival-sheet block starts hidden, so the map is touchable until it is shown.
            _BaseReplyTouchEventBlock.setVisibility(View.GONE);
            // 到着待機部 左右
            _BaseReplySuggestLayout = (LinearLayout) findViewById(R.id.BaseReply_Suggest_Layout);
            // 到着待機 文字部
            _BaseReplySuggestAreaLayout = (LinearLayout) findViewById(R.id.BaseReply_SuggestArea_Layout);
            // 到着待機 読み込み待ち部
            _BaseReplySuggestProgressFrontView = findViewById(R.id.BaseReply_SuggestProgressFront_View);
            // 到着待機部 下
            _BaseReplyBottomLayout = (LinearLayout) findViewById(R.id.BaseReply_Bottom_Layout);
            _BaseReplyCancelButtonTextView = (TextView) findViewById(R.id.BaseReply_Bottom_TextView);
            _BaseReplyCancelButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOrderCancelButton();
                }
            });
            _BaseReplyBottomMessageTextView = (TextView) findViewById(R.id.BaseReply_BottomMessage_TextView);
            // 到着待機部 上
            _BaseReplyTopLayout = (FrameLayout) findViewById(R.id.BaseReply_Top_Layout);
            _BaseReplyTitleText = (TextView) findViewById(R.id.BaseReply_Title_TextView);

            // 配車
            _BaseReplySearchLogoBackImageView = (ImageView) findViewById(R.id.BaseReply_SearchLogoBack_ImageView);

            // クーポン関連部
            _BaseReplyCouponLayout = (LinearLayout) findViewById(R.id.BaseReply_Coupon_Layout);
            _BaseReplyCouponAreaLayout = (LinearLayout) findViewById(R.id.BaseReply_CouponArea_Layout);
            // フッター黒
            _FooterBlackLayout = (LinearLayout) findViewById(R.id.BaseFooterBlack_Layout);
            // The click listener makes the black footer swallow taps instead of passing them
            // through to the map.
            _FooterBlackLayout.setOnClickListener(clickNonAction);
            _FooterBlackText = (TextView) findViewById(R.id.BaseFooterBlack_TextView);

            // One-Touch 大枠
            _BaseOneTouchLayout = (RelativeLayout) findViewById(R.id.Base_OneTouch_Layout);
            _BaseOneTouchViewLayout = (LinearLayout) findViewById(R.id.Base_OneTouchView_Layout);
            _BaseOneTouchTouchEventBlockLayout = (LinearLayout) findViewById(R.id.Base_OneTouch_TouchEventBlock_Layout);
            // The click listener makes this block consume taps behind the one-touch panel.
            _BaseOneTouchTouchEventBlockLayout.setOnClickListener(clickNonAction);
            _BaseOneTouchOpenBackImageLayout = (LinearLayout) findViewById(R.id.Base_OneTouch_OpenBackImage_Layout);
            _BaseOneTouchOpenFrameImageLayout = (LinearLayout) findViewById(R.id.Base_OneTouch_OpenFrameImage_Layout);
            _BaseOneTouchOpenFrameImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOneTouchOpenClose();
                }
            });
            _BaseOneTouchOpenImageLayout = (LinearLayout) findViewById(R.id.Base_OneTouch_OpenImage_Layout);
            // The open image starts hidden.
            _BaseOneTouchOpenImageLayout.setVisibility(View.GONE);
            _BaseOneTouchOpenImage = (ImageView) findViewById(R.id.Base_OneTouch_OpenImage);

            // 大枠右下ボタン
            _OneTouchOneTouch1Layout = (LinearLayout) findViewById(R.id.OneTouch_OneTouch1_Layout);
            _OneTouchOneTouch1ButtonImage = (ImageView) findViewById(R.id.OneTouch_OneTouch1_Image);
            _OneTouchOneTouch1ButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 selects the first one-touch slot. The second button passes 1.
                    clickOneTouchOrder(0);
                }
            });
            _OneTouchOneTouch1MeetingSpotImage = (ImageView) findViewById(R.id.OneTouch_OneTouch1_MeetingSpotImage);
            // アイコン
            _OneTouchOneTouch1IconImage = (ImageView) findViewById(R.id.OneTouch_OneTouch1_IconImage);
            _OneTouchOneTouch1TitleText = (TextView) findViewById(R.id.OneTouch_OneTouch1_TitleText);
            _OneTouchOneTouch1MeetingSpotText = (TextView) findViewById(R.id.OneTouch_OneTouch1_MeetingSpotText);
            _OneTouchOneTouch2Layout = (LinearLayout) findViewById(R.id.OneTouch_OneTouch2_Layout);
            _OneTouchOneTouch2ButtonImage = (ImageView) findViewById(R.id.OneTouch_OneTouch2_Image);
            _OneTouchOneTouch2ButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOneTouchOrder(1);
                }
            });
            _OneTouchOneTouch2MeetingSpotImage = (ImageView) findViewById(R.id.OneTouch_OneTouch2_MeetingSpotImage);
            // アイコン
            _OneTouchOneTouch2IconImage = (ImageView) findViewById(R.id.OneTouch_OneTouch2_IconImage);
            _OneTouchOneTouch2TitleText = (TextView) findViewById(R.id.OneTouch_OneTouch2_TitleText);
            _OneTouchOneTouch2MeetingSpotText = (TextView) findViewById(R.id.OneTouch_OneTouch2_MeetingSpotText);

            // フッターのセットアップ
            // シャドウを表す黒色レイヤーの部分
            _FooterShadowLayout = (LinearLayout) findViewById(R.id.BaseFooter_shadow_Layout);
            // フッターベース
            _FooterLayout = (LinearLayout) findViewById(R.id.BaseFooter_Layout);
            //左下ボタン
            _OrderFooterMenuButtonLayout = (LinearLayout) findViewById(R.id.orderfooter_menubutton_layout);
            // The footer buttons start visible. Anchoring the order sheet, or sliding it while map
            // gestures are off, hides them again.
            _OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
            _FooterMenuButton = (Button) _FooterLayout.findViewById(R.id.orderfooter_menubutton_button);
            _FooterMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickMenuButton();
                    trackEvent("Button", "push", "メニュー");
                }
            });
            // 右下ボタン(現在地)
            _OrderFooterLocationButtonLayout = (LinearLayout) findViewById(R.id.orderfooter_locationbutton_layout);
            _OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);
            _FooterRightButton = (Button) _FooterLayout.findViewById(R.id.orderfooter_locationbutton_button);
            _FooterRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMapNowLocationButton();
                    trackEvent("Button", "push", "現在地");
                }
            });

            // 注文可能枠
            //注文フレームのタブ部の設定
            _SlidingTabLineLayout = (LinearLayout) findViewById(R.id.OrderSheetTabLine_LinearLayout);
            _SlidingTabLineLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_tabcolor1));
            _SlidingLayout = (Class_SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
            // The tab indices are 0 for order, 1 for location and 2 for destination.
            _SlidingLayout.setTabDrawableID(R.drawable.tab_order_on, 0);
            _SlidingLayout.setTabDrawableID(R.drawable.tab_location, 1);
            _SlidingLayout.setTabDrawableID(R.drawable.tab_destination, 2);
            // The panel stops at half height. onPanelAnchored treats that stop as the half-screen
            // order state.
            _SlidingLayout.setAnchorPoint((float) 0.5);
            // タブを開くのはドラッグの場合のみとする
            _SlidingLayout.setCollapseTouchEnabled(false);

            _SlidingLayout.setPanelSlideListener(new Class_SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // 前回選択しているタブを選択し続ける
                    _SlidingLayout.setSelectOrderTabEnable(true);
                    // 地図操作許可があれば何もしない
                    if (getGoogleMapGesturesEnabled() == false) {
                        // どれもなければボタン類の表示を非表示にする
                        _OrderFooterMenuButtonLayout.setVisibility(View.GONE);
                        _OrderFooterLocationButtonLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPanelExpanded(View panel) {
                    // 配車タブ画面開く
                    try {
                        // Exceptions here are logged and swallowed, so a failure in the tab
                        // rotation or the sheet opening leaves the panel expanded without the rest
                        // of this setup.
                        Global().showLog(Class_Global.LogMode.debag, "OrderSheet:onPanelExpanded", true);

                        // タブ回転
                        setTabViewMove(getTabViewCount(), true);
                        // 注文フレームをオープン
                        setOrderSheetHalf();
                    } catch (Exception e) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: OrderSheet-onPanelExpanded");
                        Global().showLog(Class_Global.LogMode.error, e.getMessage());
                    }
                }

                @Override
                public void onPanelCollapsed(View panel) {
                    // 配車タブ画面閉じる
                    try {
                        Global().showLog(Class_Global.LogMode.debag, "onPanelCollapsed", true);

                        // This rotates the tab back to its closed position.
                        setTabViewMove(getTabViewCount(), false);

                        // 前回選択しているタブを非選択に戻す
                        _SlidingLayout.setSelectOrderTabEnable(false);

                        // Clearing this flag makes the next anchoring run the full half-screen
                        // setup again.
                        _IsHalfScreen = false;

                        // 開いた注文時のみアイコンを表示する
                        if (_IsFlatRate == false) {
                            _BaseOrderSheetCloseButtonLayout.setVisibility(View.INVISIBLE);
                        }
                        // ピンを消す
                        removeCenterPinMarker("GETOFF");
                        // ボタン
                        if (_IsClickOrder == false) {
                            _BottomCenterButton.setText(getResources().getString(R.string.activity_basemap_button1));
                        }
                    } catch (Exception e) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: OrderSheet-onPanelCollapsed");
                        Global().showLog(Class_Global.LogMode.error, e.getMessage());
                    }
                }

                // _IsHalfScreen limits the setup below to the first anchoring after a collapse.
                // onPanelCollapsed resets it, so re-anchoring without collapsing only rotates the
                // tab and tracks the screen again.
                @Override
                public void onPanelAnchored(View panel) {
                    Global().showLog(Class_Global.LogMode.debag, "onPanelAnchored", true);
                    try {
                        // 前回半分開いた状態でない場合のみ初期化する
                        if (_IsHalfScreen == false) {
                            _IsHalfScreen = true;
                            // 検索系を閉じる
                            closePlaceSheetTab(true);

                            // タクシー会社情報取得
                            if (_IsGetCompanies == false) {
                                OrderCompanyTask taskOrderCompany = new OrderCompanyTask();
                                // THREAD_POOL_EXECUTOR lets this task run alongside other
                                // AsyncTasks instead of waiting in the default serial queue.
                                taskOrderCompany.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                            } else {
                                // This branch is taken only when company data was already fetched.
                                setPickupFooterButtonEnable(true);
                                setDisplay();
                            }
                            // The footer buttons are hidden and the center button and pin message
                            // switch to order wording only on the first anchoring.
                            _OrderFooterMenuButtonLayout.setVisibility(View.GONE);
                            _OrderFooterLocationButtonLayout.setVisibility(View.GONE);
                            _BottomCenterButton.setText(getString(R.string.activity_basemap_button3));
                            _PinMessageText.setText(getString(R.string.activity_basemap_message1));
                        }
                        // Runs on every anchoring, including repeated ones.
                        setTabViewMove(getTabViewCount(), true);
                        // 注文画面へ
                        trackScreen("注文する");
                    } catch (Exception e) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: OrderSheet-onPanelAnchored");
                        Global().showLog(Class_Global.LogMode.error, e.getMessage());
                    }
                }
            });
            //注文Sheet Layout群
            // 会社選択部

            _SheetContentCompaniesLayout = (LinearLayout) findViewById(R.id.ItemOrder_CompaniesLayout);
            _SheetContentLoadingLayout = (LinearLayout) findViewById(R.id.ItemOrder_Loading_ProgressLayout);
            _OrderSheetContents_BaseSize = (FrameLayout) findViewById(R.id.OrderSheetContents_BaseSize);
            _SheetContentDetailLayout = (LinearLayout) findViewById(R.id.ItemOrder_OrderDetail);

            // 選択枠
            //選択フレームのタブと、フレーム自体の設定
            _SerchSheetLayout = (LinearLayout) findViewById(R.id.BaseSerchSheet_LinearLayout);
            _SerchSheetContentLayout = (LinearLayout) findViewById(R.id.BaseSerchSheetContent_LinearLayout);
            _SerchSheetContentLayout.setVisibility(View.GONE);
            _SearchSheetTab = (ImageView) findViewById(R.id.BaseSerchSheetTab_ImageView);
            // 最上段タブの写真取り込み
            String tab_name = GlobalTemp().getMapSelectPlaceCategory();
            // シートの種類
            // お気に入りが0の場合はお気に入りは表示しない
            // 更新後初回起動の場合お気に入りの内容が更新されてない場合もあるので・・・
            if (tab_name.equals("search")) {
                // A "search" category is switched to "favorite" when favourite data exists. The
                // switch is written back to GlobalTemp, so later openings start on the favourite
                // tab too.
                Data_FavoriteOnetap favoData = new Data_FavoriteOnetap(_Context);
                if (favoData.getIsData() == true) {
                    tab_name = "favorite";
                    GlobalTemp().setMapSelectPlaceCategory(tab_name);
                }
            }

            // 選択用タブ
            String resName = "tab_sheet_" + tab_name;
            // The tab image is looked up by name, "tab_sheet_" plus the category. getIdentifier
            // returns 0 when no such drawable exists, so every category value needs a matching
            // tab_sheet_ drawable.
            _SearchSheetTab.setImageResource(getResources().getIdentifier(resName,
                    "drawable", getPackageName()));
            Global().showLog(Class_Global.LogMode.debag,
                    "tab_sheet_name name:[" + resName + "],id:[" + getResources().getIdentifier(resName,
                            "drawable", getPackageName()) + "]", true);
            // セットアップ
            _SearchSheetTab.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 画面タップイベント
                    boolean result = false;
                    int paramInt = event.getAction();
                    // Masking with 0xFF strips the pointer-index bits, as MotionEvent.ACTION_MASK
                    // does, so the cases 0, 1 and 2 match ACTION_DOWN, ACTION_UP and ACTION_MOVE
                    // for any pointer.
                    switch (paramInt & 0xFF) {
                        // Returning true on the down event is what keeps the later move and up
                        // events of the same gesture coming to this listener.
                        case 0://ACTION_DOWN
                            _SearchSheetTouchEventX = event.getX();
                            _SearchSheetTouchEventY = event.getY();
                            // The touch coordinates are logged only in test mode.
                            if (getIsTestMode())
                                Global().showLog(Class_Global.LogMode.debag, "SearchSheet:TouchEventDOWN...xy[" + _SearchSheetTouchEventX + "," + _SearchSheetTouchEventY + "]");
                            result = true;
                            break;

                        case 1://ACTION_UP
                            float x = event.getX();
                            float y = event.getY();
                            // Both deltas are start minus end, so a positive dy means the finger
                            // ended higher than it began. For example, down at y=300 and up at
                            // y=200 gives dy=100, an upward swipe.
                            float dx = _SearchSheetTouchEventX - x;
                            float dy = _SearchSheetTouchEventY - y;
                            float adx = Math.abs(dx);
                            float ady = Math.abs(dy);
                            if (getIsTestMode()) {
                                if (0 <= dy) {
                                    Global().showLog(Class_Global.LogMode.debag, "SearchSheet:TouchEventUP...dxy[" + dx + "," + dy + "] ↓");
                                } else {
                                    Global().showLog(Class_Global.LogMode.debag, "SearchSheet:TouchEventUP...dxy[" + dx + "," + dy + "] ↑");
                                }
                            }
                            // タップ判定
                            if (adx < 10 && ady < 10) {
                                clickPlaceSheetTab();
                            } else
                                // 角度による、上スライドと下スライドを選択
                                if (adx < ady && 0 <= dy && _SerchSheetContentLayout.getVisibility() != View.VISIBLE) {
                                    // 選択を表示
                                    clickPlaceSheetTab();
                                } else if (adx < ady && dy <= 0 && _SerchSheetContentLayout.getVisibility() == View.VISIBLE) {
                                    // 選択を閉じる
                                    clickPlaceSheetTab();
                                }
                            result = true;
                            break;

                        // Move events are consumed without action, so a drag is judged only by its
                        // start and end points.
                        case 2://ACTION_MOVE
                            result = true;
                            break;
                    }
                    return result;
                }
            });

            // The place-selection sheet is initialised after the tab image and touch handling are
            // in place.
            initSelectPlaceSheet();


            _SheetContentFrameLayout = (FrameLayout) findViewById(R.id.OrderSheetContents_FrameLayout);
            // The click listener keeps taps on the sheet contents from falling through to the map
            // below.
            _SheetContentFrameLayout.setOnClickListener(clickNonAction);
            // ピン用機能
            _BaseMapAdjustLayout = (FrameLayout) findViewById(R.id.BaseMap_Adjust_Layout);
            _BaseMapAdjustTouchLayout = (LinearLayout) findViewById(R.id.BaseMap_AdjustTouch_Layout);
            // Returning false lets every touch fall through to the map. While the buttons are
            // locked, the first touch also swaps the pin message, enables place selection and
            // hides this overlay, so later touches no longer reach it.
            _BaseMapAdjustTouchLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 調整ボタンの対応
                    if (_IsButtonLock) {
                        // IsButtonLcokのときの透過部のタッチイベント
                        _PinMessageText.setText(getString(R.string.activity_basemap_message2));
                        // 地点選択を有効化
                        setPlaceSelectButtonEnable(true);
                        // 透過部を非表示
                        _BaseMapAdjustTouchLayout.setVisibility(View.GONE);
                    }
                    // タッチを無効にしない
                    return false;
                }
            });

            // 地図上の枠
            _HeadMessageLayout = (FrameLayout) findViewById(R.id.BaseMap_HeadMessageLayout);
            _HeadMessageText = (TextView) findViewById(R.id.BaseMap_HeadMessageText);
            _PinMessageLayout = (LinearLayout) findViewById(R.id.BaseMap_PinMessageLayout);
            _PinMessageText = (TextView) findViewById(R.id.BaseMap_PinMessageText);
            _MapPinLayout = (LinearLayout) findViewById(R.id.BaseMapPin_LinearLayout);
            _CenterPinTopImageView = (ImageView) _MapPinLayout.findViewById(R.id.ItemMapPin_Top_ImageView);
            _CenterPinTopImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 調整ボタンの対応
                    boolean result = false;
                    // Returning true from onTouch stops the view's own touch handling, so while
                    // the buttons are locked a tap shows the message and the click listener below
                    // does not fire.
                    if (_IsButtonLock) {
                        _PinMessageText.setText(getString(R.string.activity_basemap_message4));
                        result = true;
                    }
                    // ボタンロック中のみタッチを消費する
                    return result;
                }
            });
            // A tap on the pin runs the same handling as the bottom center button.
            _CenterPinTopImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 注文ボタンと同じ処理
                    clickOrderButton();
                }
            });

            _CenterPinTopShadowImageView = (ImageView) _MapPinLayout.findViewById(R.id.ItemMapPin_Shadow_ImageView);
            _CenterPinBottomImageView = (ImageView) _MapPinLayout.findViewById(R.id.ItemMapPin_Bottom_ImageView);

            // 地図上に出現する車用のViewPagerを取得
            _MapEmptyCarLayout = (LinearLayout) findViewById(R.id.BaseMapEmptyCarTypes_LinearLayout);
            _MapEmptyCarLayout.setVisibility(View.VISIBLE);
            // 3種類の車種アニメーションの各種設定がこの中に入っている
            _MapEmptyCarSwitchLayout = (LinearLayout) _MapEmptyCarLayout.findViewById(R.id.ItemMap_EmptyCarTypesLayout);
            _MapEmptyCarTop = (LinearLayout) _MapEmptyCarSwitchLayout.findViewById(R.id.fling_top);
            _MapEmptyCarBase = (Class_FlingView) _MapEmptyCarTop.findViewById(R.id.fling_base);

            // 地図上の方向を指示する + クーポンもここ
            _NearDirectionsLayout = (LinearLayout) _MapEmptyCarLayout.findViewById(R.id.ItemMap_NearDirectionsLayout);
            _NearDirectionsArrowLayout = (LinearLayout) _NearDirectionsLayout.findViewById(R.id.ItemMapNearDirections_ArrowLayout);
            _NearDirectionsMinuteValueTextView = (TextView) _NearDirectionsArrowLayout.findViewById(R.id.ItemMapNearDirections_Time_value_TextView);
            _NearDirectionsMinuteLayout = (LinearLayout) _NearDirectionsArrowLayout.findViewById(R.id.ItemMapNearDirections_Time_Layout);
            _NearDirectionsNoCarLayout = (LinearLayout) _NearDirectionsArrowLayout.findViewById(R.id.ItemMapNearDirections_None_Layout);
            _NearDirectionsProgressLayout = (LinearLayout) _NearDirectionsArrowLayout.findViewById(R.id.ItemMapNearDirections_Progress_Layout);
            // 方向指示の部分をすべて非表示
            _IsNearDirectionsVisible = false;
            // The flag is cleared before hiding, so the direction views and the visibility flag
            // agree.
            setEmptyCarDirecHideAll();

            // 下部中央のボタン
            _BottomCenterButton = (Button) findViewById(R.id.orderfooter_selectbutton_button);
            _BottomCenterButton.setText(getResources().getString(R.string.activity_basemap_button1));
            _BottomCenterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event label is the button's current text, which changes between the
                    // order-sheet states, so the same button reports different labels.
                    trackEvent("Button", "push", String.valueOf(_BottomCenterButton.getText()));
                    clickOrderButton();
                }
            });

            // データ初期化
            _Data_Orders = new Data_Orders(this.getApplicationContext());
            // Order data is cleared every time this activity is created, including when a
            // flat-rate or re-order extra is present.
            _Data_Orders.clearData();
            //クーポンデータ
            _Data_Coupon = new Data_Coupon(this.getApplicationContext());
            // DBヘルパー
            helper = new Class_DatabaseHelper(this.getApplicationContext());

            // 配列を設定スロットに入れる
            _hourArray = this.getResources().getStringArray(R.array.hour);
            _hourValueArray = this.getResources().getStringArray(R.array.hourValue);
            _minuteArray = this.getResources().getStringArray(R.array.minute);
            _minuteValueArray = this.getResources().getStringArray(R.array.minuteValue);
            _minutefullArray = this.getResources().getStringArray(R.array.minute_full);
            _minutefullValueArray = this.getResources().getStringArray(R.array.minuteValue_full);

            // stackJobをクリア
            clearStackJobs();

            // The local name documents the shadow type value passed.
            final int SHADOW_DARK_ONLY = 0;
            setShadowType(SHADOW_DARK_ONLY);
            // 暗いモードをキャンセル
            setDarkMode(false);


            // One-Touch Setup
            _IsOneTouchOpenVisible = false;
            // The one-touch open flag is cleared before drawing, so the panel is drawn closed.
            drawOneTouchMode();

            // フラットレートのときのみ
            if (_IsFlatRate) {
                // This block is applied only when starting in flat-rate mode, together with
                // clearing the required arrival time.
                setMapTouchBlock(3, true);
                // フラットレート開始時に必着時刻クリア
                clearDataOrderMustArrivalTime();
            }

            // 初回起動の場合
            if (Global().getIsFirstUsed() || Global().getIsFirstV2()) {
                // The tutorial opens on top of the map on first use or first V2 use. The rest of
                // onCreate still runs, so the map is fully set up beneath it.
                Intent activity = new Intent(getApplicationContext(), Activity_Tutorial.class);
                startActivity(activity);
            }
            // Set after the tutorial check, whether or not the tutorial was shown.
            _IsFirst = true;
            // 車種切替を動かす
            setEmptyCarSwitch();

            // カウントアップHUD
            _TimeStartView.TimerStart();
            // プッシュメッセージがあるか確認
            checkPushMessage();
            // 地図画面へ
            trackScreen("アプリを開く");
        } catch (Exception e) {
            // The error is logged and not rethrown.
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }// onCreate  end  --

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

            // First display of a flat-rate order, a reorder or a link: its pickup is kept
            if (_IsFirst && (_IsFlatRate || _IsReOrder || Global().getIsAppCall())) {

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

        // Read as (!_IsFlatRate && !_IsReOrder && !IsAppCall) || lat == 0 || lng == 0. A flat-rate
        // order, reorder or link from another app whose pickup has a zero coordinate falls back to
        // the last or default location.
        if (!_IsFlatRate && !_IsReOrder && !Global().getIsAppCall() || Global().getPickupLat() == 0 || Global().getPickupLng() == 0) {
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
            // Pickup position of the flat-rate order, reorder or link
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


	/**
	 * Routes each returned request code to its handler. Any exception is caught and only its
	 * message is logged, so a branch that throws midway leaves the order partly updated and the
	 * user sees nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			Global().showLog(Class_Global.LogMode.debag, "onActivityResult", true);

			if (requestCode == 1011) {

				if (resultCode == RESULT_OK) {
					setDisplay();
				}

			}
			// 下車地設定
			else if (requestCode == 1051) {

				// An "AllReset" extra takes priority over the result code: everything is cleared
				// even when the result is not RESULT_OK. A missing intent or bundle counts as
				// false.
				boolean _IsAllReset = false;

				if (intent != null) {
					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {
						_IsAllReset = _Bundle.getBoolean("AllReset");
					}
				}

				if (_IsAllReset) {

					resetBaseMapActivityAll();

					_IsResetMap = true;

				} else {

					if (resultCode == RESULT_OK) {

						// The drop-off values are read from Global, not from the returned intent,
						// so the called screen must store them there before it finishes.
						_Data_Orders.setDestGlobalLat(Global().getGetoffLat());
						_Data_Orders.setDestGlobalLng(Global().getGetoffLng());
						_Data_Orders.setDestPrefecture(Global().getGetoffPrefecture());
						_Data_Orders.setDestCity(Global().getGetoffMunicipality());
						_Data_Orders.setDestTown(Global().getGetoffTown());
						_Data_Orders.setDestChoume(Global().getGetoffChoume());
						_Data_Orders.setDestBanchi(Global().getGetoffBanchi());
						_Data_Orders.setDestGou(Global().getGetoffGou());
						_Data_Orders.setDestBuilding(Global().getGetoffBuilding());
						_Data_Orders.setDestMeetingSpot(Global().getGetoffMeetingSpot());

						// A latitude or longitude of exactly 0.0 means no drop-off. In that case
						// the pin is removed and the camera goes back to the pickup point.
						if (_Data_Orders.getDestGlobalLat() != 0.0d && _Data_Orders.getDestGlobalLng() != 0.0d) {

							setCenterPinMarker("GETOFF", getCenterPinMarkerID("GETOFF", _IsGoldRank),
									_Data_Orders.getDestGlobalLat(),
									_Data_Orders.getDestGlobalLng());

							doMoveCameraTab(_Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng(), _NowCameraZoom,
									MAPCAMERA_DURATION, getSheetTabNo());

						} else {

							// 下車ピン削除
							removeCenterPinMarker("GETOFF");

							doMoveCameraTab(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), _NowCameraZoom,
									MAPCAMERA_DURATION, getSheetTabNo());

						}

						setDisplay();

					}

				}

			}
			// 再注文
			else if (requestCode == 3001) {

				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {

						// Both flags are read only when extras exist. Otherwise they keep their
						// earlier values.
						_IsFlatRate = _Bundle.getBoolean("IsFlatRate", false);

						_IsReOrder = _Bundle.getBoolean("IsReOrder", false);

						if (_IsReOrder) {
							_IsFirstReOrder = true;
						}

					}


					// 定額で再注文
					if (_IsFlatRate && _IsReOrder) {

						Intent _Intent = new Intent(getApplicationContext(), Activity_FlatRate.class);

						_Intent.putExtra("IsReOrder", true);
						_Intent.putExtra("IsFlightInput", Global().getIsFlightInput());

						startActivityForResult(_Intent, 1061);

					}
					// 一般で前回注文
					else if (_IsReOrder) {

						// 地図タッチブロック
						setMapTouchBlock(1, true);

						// Rebuilds the order from the pickup, company, vehicle and wait choices
						// cached in Global from the previous order.
						_Data_Orders.setGlobalLat(Global().getPickupLat());
						_Data_Orders.setGlobalLng(Global().getPickupLng());
						_Data_Orders.setPrefecture(Global().getPickupPrefecture());
						_Data_Orders.setCity(Global().getPickupMunicipality());
						_Data_Orders.setTown(Global().getPickupTown());
						_Data_Orders.setChoume(Global().getPickupChoume());
						_Data_Orders.setBanchi(Global().getPickupBanchi());
						_Data_Orders.setGou(Global().getPickupGou());
						_Data_Orders.setBuilding(Global().getPickupBuilding());
						_Data_Orders.setMeetingSpot(Global().getPickupMeetingSpot());
						_Data_Orders.setCompanyID(Global().getCompanyID());
						_Data_Orders.setCars(String.valueOf(Global().getCacheCars()));
						_Data_Orders.setCarType(Global().getCacheCarType());
						_Data_Orders.setCanWaitMinutes(Global().getCacheWaitMinutes());
						_Data_Orders.setIsShowNetPay(Global().getIsCacheShowNetPay());

						// Net pay is restored only for a signed-in user whose cached order used
						// it. Otherwise all net-pay fields are cleared.
						if (Global().getIsSignin() && Global().getIsCacheNetPay()) { // ネット決済ユーザーの場合

							_Data_Orders.setIsNetPay(true);
							_Data_Orders.setNetPayType(Global().getCacheNetPayType());

							// クレカ
							if (_Data_Orders.getNetPayType().equals("ca")) {

								_Data_Orders.setOpenID("");
								_Data_Orders.setNetPayCustomerName(Global().getCustomerName());

								// The card is picked in this order: the cached card from the last
								// order, then the default card, then the first registered card
								// (index 0). If all three are empty, net pay is switched off and
								// the card fields are blanked.
								String cardid = "";

								// キャッシュにあるか
								if (!Global().getCacheCreditExpirationID().equals("")) {

									cardid = Global().getCacheCreditExpirationID();

								} else {	// デフォルトがあればそれ、無ければ１枚めの登録カード

									if (!Global().getDefaultNetPayCardID().equals("")) {

										cardid = Global().getDefaultNetPayCardID();
									} else {

										if (!Global().getCardID(0).equals("")) {

											cardid = Global().getCardID(0);
										}

									}

								}

								if (!cardid.equals("")) {

									_Data_Orders.setCreditExpirationID(cardid);
									_Data_Orders.setNetPayCardImageName(Class_Utility.getCardTypeValue(changeCardID2Number(cardid)));
									_Data_Orders.setNetPayUnder4CardNum(Class_Utility.changeCardNumberUnder4(changeCardID2Number(cardid)));

								} else {

									_Data_Orders.setIsNetPay(false);
									_Data_Orders.setNetPayType("");
									_Data_Orders.setCreditExpirationID("");
									_Data_Orders.setNetPayCardImageName("");
									_Data_Orders.setNetPayUnder4CardNum("");

								}

							}
							// au
							else if (_Data_Orders.getNetPayType().equals("au")) {

								_Data_Orders.setOpenID(Global().getAuOpenID());

							}
							// Yahoo
							else if (_Data_Orders.getNetPayType().equals("ya")) {

								// For Yahoo the pay code and order IDs start blank. The 2111
								// branch fills them from Global once that flow returns OK.
								_Data_Orders.setPayCode("");
								_Data_Orders.setYahooOrderID("");
								_Data_Orders.setNetPayOrderID("");

							}
							// Docomo
							else if (_Data_Orders.getNetPayType().equals("do")) {

								_Data_Orders.setOpenID(Global().getDocomoOpenID());
								_Data_Orders.setPayCode("");
								_Data_Orders.setNetPayOrderID("");

							}

						} else {

							setDataOrdersIsNetPayClear();


						}


						_Data_Orders.setTelephone(Global().getCacheTelephone());
						_Data_Orders.setKanaName(Global().getCacheName());

						// The drop-off is kept only when both coordinates are non-zero. Otherwise
						// every drop-off field is blanked and the pin is removed, so no
						// destination from an earlier order remains.
						if (Global().getGetoffLat() != 0.0d && Global().getGetoffLng() != 0.0d) { // 下車に有効な位置情報があれば

							_Data_Orders.setDestGlobalLat(Global().getGetoffLat());
							_Data_Orders.setDestGlobalLng(Global().getGetoffLng());
							_Data_Orders.setDestPrefecture(Global().getGetoffPrefecture());
							_Data_Orders.setDestCity(Global().getGetoffMunicipality());
							_Data_Orders.setDestTown(Global().getGetoffTown());
							_Data_Orders.setDestChoume(Global().getGetoffChoume());
							_Data_Orders.setDestBanchi(Global().getGetoffBanchi());
							_Data_Orders.setDestGou(Global().getGetoffGou());
							_Data_Orders.setDestBuilding(Global().getGetoffBuilding());
							_Data_Orders.setDestMeetingSpot(Global().getGetoffMeetingSpot());

						} else {

							_Data_Orders.setDestGlobalLat(0.0d);
							_Data_Orders.setDestGlobalLng(0.0d);
							_Data_Orders.setDestPrefecture("");
							_Data_Orders.setDestCity("");
							_Data_Orders.setDestTown("");
							_Data_Orders.setDestChoume("");
							_Data_Orders.setDestBanchi("");
							_Data_Orders.setDestGou("");
							_Data_Orders.setDestBuilding("");
							_Data_Orders.setDestMeetingSpot("");

							// 下車ピン削除
							removeCenterPinMarker("GETOFF");

						}

					}
				}
			}
			// 注文機能
			else if (requestCode == 1002) {

				// Only a result other than RESULT_OK acts here. RESULT_OK leaves the screen as it
				// is.
				if (resultCode != RESULT_OK) {

					resetShadow();

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {
						_IsFlatRate = _Bundle.getBoolean("IsFlatRate", false);
					}

					// For a flat-rate order this screen also finishes with RESULT_OK and passes
					// control back to its caller instead of resetting.
					if (_IsFlatRate) {

						setResult(RESULT_OK);
						finish();

					} else {

						// リセット
						_IsResetMap = true;

						resetBeseMapActivityMemory();	// フラットレートの情報もクリアされる
						setMapCameraInitPosition();

						// 有効ボタンの更新
						setPickupFooterButtonEnable(true);
						_OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
						_OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);

					}

				}
			}
			// フラットレート注文機能
			else if (requestCode == 1061) {

				// リセット
				resetBeseMapActivityMemory();	// フラットレートの情報もクリアされる

				setMapCameraInitPosition();

				// 有効ボタンの更新
				setPickupFooterButtonEnable(true);

				resetShadow();

				_OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
				_OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);

			}
			else if (requestCode == 5011) {

				// 影非表示
				resetShadow();

				// データクリア
				resetBeseMapActivityMemory();

				// シートタブリセット
				clickSheetTabItemsView(R.id.BaseTabClickView1);

				// 作成済みフラグクリア
				_IsGetCompanies = false;

				// ネット決済ユーザー
				if (Global().getIsSignin()) {

					// ネット決済ユーザー情報を取得
					authNetpayTask taskauthnetpay = new authNetpayTask();
					// This is a check-only run. It is started on the thread pool so it does not
					// queue behind other AsyncTasks on the default serial executor.
					taskauthnetpay.setIsCheckOnly(true);
					taskauthnetpay.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				}

			}
			else if (requestCode == 6101) {

				// 影非表示
				resetShadow();

				// データクリア
				resetBeseMapActivityMemory();

				// シートタブリセット
				clickSheetTabItemsView(R.id.BaseTabClickView1);

				// 作成済みフラグクリア
				_IsGetCompanies = false;

				// ネット決済ユーザー
				if (Global().getIsSignin()) {

					// ネット決済ユーザー情報を取得
					authNetpayTask taskauthnetpay = new authNetpayTask();
					taskauthnetpay.setIsCheckOnly(true);
					taskauthnetpay.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				}

			}
			// 位置情報有効
			else if (requestCode == 4001) {

				resetShadow();

				clickMapNowLocationButton();

			}
			// ネット決済方法選択
			else if (requestCode == 2031) {

				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {

						// A missing "IsNetPay" extra reads as false.
						_Data_Orders.setIsNetPay(_Bundle.getBoolean("IsNetPay"));
						_Data_Orders.setNetPayType(_Bundle.getString("NetPayMethod"));

						if (_Data_Orders.getIsNetPay()) {

							// お客様名
							_Data_Orders.setNetPayCustomerName(Global().getCustomerName());

							// クレカ
							if (_Data_Orders.getNetPayType().equals("ca")) {

								// The full card number stays in this activity. The order only gets
								// the last-4 form and the card-type image name.
								_CardNumberFull = _Bundle.getString("CardNumber");
								_CardNumberX = changeCardNumberValue(_CardNumberFull);
								_Data_Orders.setNetPayUnder4CardNum(changeCardNumberUnder4(_CardNumberFull));
								_Data_Orders.setNetPayCardImageName(Class_Utility.getCardTypeValue(_CardNumberFull));

								// カード有効セット
								String cardid = _Bundle.getString("ExpirationID");

								// With no "ExpirationID" extra, any earlier card ID stays in the
								// order.
								if (cardid != null) {

									_Data_Orders.setCreditExpirationID(cardid);

								}

								// Set only for the four known methods. Any other method leaves
								// this flag unchanged.
								_IsGetNetpayInfo = true;

							}
							// au
							else if (_Data_Orders.getNetPayType().equals("au")) {

								_Data_Orders.setOpenID(_Bundle.getString("OpenID"));
								_IsGetNetpayInfo = true;

							}
							// Yahoo
							else if (_Data_Orders.getNetPayType().equals("ya")) {

								_IsGetNetpayInfo = true;

							}
							// Docomo
							else if (_Data_Orders.getNetPayType().equals("do")) {

								_Data_Orders.setOpenID(_Bundle.getString("OpenID"));
								_IsGetNetpayInfo = true;

							}


						}


					}

				}

			}
			// クーポン
			else if (requestCode == 6001) {

				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();

					if (_Bundle != null) {

						// Only "SELECT" mode changes the coupon. The coupon is cleared first so no
						// field of an earlier coupon survives.
						if (_Bundle.getString("Mode").equals("SELECT")) {

							_Data_Coupon.clearData();

							_Data_Coupon.setCouponID(_Bundle.getString("CouponID"));
							_Data_Coupon.setAmount(_Bundle.getInt("CouponAmount"));
							_Data_Coupon.setCampaignName(_Bundle.getString("Title"));
							_Data_Coupon.setUrl(_Bundle.getString("Url"));
							_Data_Coupon.setMovieUrl(_Bundle.getString("MovieUrl"));
							_Data_Coupon.setMovieMessage(_Bundle.getString("MovieMessage"));
							_Data_Coupon.setPreviewTime(_Bundle.getInt("PreviewTime"));

							// The order takes the coupon only when its ID is non-empty.
							if (!_Data_Coupon.getCouponID().equals("")) {

								_Data_Orders.setCouponID(_Bundle.getString("CouponID"));
								_Data_Orders.setCouponAmount(_Bundle.getInt("CouponAmount"));

							}

						}

					}
				}

			}
			// au
			else if (requestCode == 2101) {
				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {

						// The au, Yahoo and Docomo branches follow one pattern. Any "FromPage"
						// value means the flow ended early, and only the error value shows a
						// dialog. No value means success, and the order goes ahead as one-touch or
						// as the normal order flow.
						String _aufrompage = _Bundle.getString("auFromPage");
						if (_aufrompage != null) {

							if (_aufrompage.equals("au_error_exit")) {

								String _MsgTitle = "ご確認ください。";
								String _MsgText = "有効なユーザーでありません。";

								// ダイアログを表示
								showMessageDialog(_MsgTitle, _MsgText);

							}

						} else {

							if (Global().getIsOneTouchOrder()) {
								doOneTouchProcess();
							} else {
								doOrderMotion();
							}

						}

					}

				} else {

					// When the au screen does not return OK, one-touch mode is dropped and the
					// order sheet is shown again.
					Global().setIsOneTouchOrder(false);

					clickOrderSheetButton();
				}
			}
			// Yahoo
			else if (requestCode == 2111) {
				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {

						String _aufrompage = _Bundle.getString("FromPage");
						if (_aufrompage != null) {

							if (_aufrompage.equals("ya_error_exit")) {

								String _MsgTitle = "ご確認ください。";
								String _MsgText = "有効なユーザーでありません。";

								// ダイアログを表示
								showMessageDialog(_MsgTitle, _MsgText);

							}

						} else {

							// Payment details are read from Global, which the Yahoo screen fills
							// before it finishes.
							_Data_Orders.setMemberName(Global().getMemberName());
							_Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
							_Data_Orders.setPayCode(Global().getPayCode());
							_Data_Orders.setYahooOrderID(Global().getYahooOrderID());

							if (Global().getIsOneTouchOrder()) {
								doOneTouchProcess();
							} else {

								_SlidingLayout.collapsePane();

								doOrderMotion();
							}

						}

					}
				}
			}
			// Docomo
			else if (requestCode == 2121) {
				if (resultCode == RESULT_OK) {

					Bundle _Bundle = intent.getExtras();
					if (_Bundle != null) {

						String _aufrompage = _Bundle.getString("FromPage");
						if (_aufrompage != null) {

							if (_aufrompage.equals("do_error_exit")) {

								String _MsgTitle = "ご確認ください。";
								String _MsgText = "有効なユーザーでありません。";

								// ダイアログを表示
								showMessageDialog(_MsgTitle, _MsgText);

							}

						} else {

							_Data_Orders.setMemberName(Global().getMemberName());
							_Data_Orders.setOpenID(Global().getDocomoOpenID());
							_Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
							_Data_Orders.setPayCode(Global().getPayCode());

							if (Global().getIsOneTouchOrder()) {
								doOneTouchProcess();
							} else {

								_SlidingLayout.collapsePane();

								doOrderMotion();
							}

						}

					}
				}
			}


		} catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Clears memory right away, then clears local stored data on a background thread.
	 */
	private void resetBaseMapActivityAll() {

		// メモリーリセット
		resetBeseMapActivityMemory();

		// ローカル情報リセット
		AllResetTask taskAllReset = new AllResetTask();
		taskAllReset.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Clears this screen's order state and the stored preferences, flat-rate ones included. The
	 * customer's name and telephone are kept.
	 */
	private void resetBeseMapActivityMemory() {
		// キャッシュクリア
		_IsFlatRate = false;
		_IsReOrder = false;

		if (_Data_Orders != null) {
			_Data_Orders.clearData();
		}

		if (_Data_Companies != null) {
			_Data_Companies.clearData();
		}

		if (_Data_Coupon != null) {
			_Data_Coupon.clearData();
		}


		if (taskOrderPrepare != null) {
			taskOrderPrepare = null;
		}

		Global().clearMapPreferences();
		Global().clearPickupPreferences();
		Global().clearGetoffPreferences();
		Global().clearTempPreferences();
		Global().clearCompanyPreferences();
		Global().clearFavoritePreferences();
		Global().clearFlateRatePreferences();

		// Name and telephone are written after all the clears above, into both the cache and the
		// order, so they survive the reset.
		Global().setCacheName(_KanaName);
		_Data_Orders.setKanaName(_KanaName);

		Global().setCacheTelephone(_Telephone);
		_Data_Orders.setTelephone(_Telephone);

		resetLocalReset();
		setDataOrdersInit();
		setReplySuggestEnable(false, false);
		setOrderReplyMode(false);
		clearMapTouchBlock();

	}

	/**
	 * Resets the flat-rate values to empty or 0 and drops every option array.
	 */
	private void resetLocalReset() {

		// ローカル変数初期化
		_IsFlatRate = false;
		_IsFlightInput = false;
		_AirportCode = "";
		_AirportName = "";
		_FlatrateReserveDate = "";
		_FlatrateReserveTime = "";
		_FlatrateCourse = "";
		_FlatRateType = "";
		_FlatrateBuildingID = 0;
		_FlatrateMeetingSpotID = 0;
		_FlatRateFlightNumber = "";
		_FlatRateFlightTime = "";
		_FlatratePrefecture = "";
		_FlatrateCity = "";
		_FlatrateTown = "";


		_carTypeArray = null;
		_carsArray = null;
		_carsValueArray = null;
		_AgreementArray = null;
		_instructionsArray = null;
		_CanWaitMinutesArray = null;
		_CanWaitMinutesValueArray = null;
		_dateArray = null;
		_dateValueArray = null;

	}

	private void resetShadow() {
		// 影非表示
		setShadowType(0);
		setSpotlightState(0);
	}

	@Override
	public void onConnected(Bundle bundle) {
		Logger.v(TAG, "onConnected");

		// 位置情報まち受け開始
		_FusedLocationProviderApi.requestLocationUpdates(_LocationClient, REQUEST, _LocationListener);

	}

	@Override
	public void onConnectionSuspended(int cause) {

		Logger.v(TAG, "onConnectionSuspended:"+cause);

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		Logger.v(TAG, "onConnectionFailed");

	}


    /**
     * Rebuilds the order sheet from _Data_Orders and the activity flags. It does so only when
     * companies have been fetched and the sheet is at half height; when companies are fetched but
     * the sheet is not half height, it does nothing. Before companies arrive, it moves to a single
     * tab and starts the company search. Any exception is logged and swallowed, which can leave
     * the sheet partly updated and the footer button unchanged.
     */
    private void setDisplay()
    {
        Global().showLog(Class_Global.LogMode.debag, "setDisplay", true);
        try {
            if (_IsGetCompanies) {
                if (_IsHalfScreen) {

                    // Three tabs when the company shows the destination ("1"), two otherwise. The
                    // move is issued only when the count differs, so repeated calls do not move
                    // again.
                    if (_Data_Orders.getCompanyShowDest().equals("1")) {
                        if (getTabViewCount() != 3) setTabViewMove(3, true);
                    } else
                    {
                        if (getTabViewCount() != 2) setTabViewMove(2, true);
                    }

                    //ウェイトの非表示
                    _SheetContentLoadingLayout.setVisibility(View.GONE);
                    _SheetContentDetailLayout.setVisibility(View.VISIBLE);
                    // Set only when a real must-arrival time is shown; it gates the flat-rate fare
                    // amount.
                    boolean isshowfare = false;
                    // The if (true) blocks only group the rows of each section and always run.
                    if (true)
                    {
                        //乗車地
                        if (true)
                        {
                            //住所
                            _ItemOrderPickupAddressValue.setText(_Data_Orders.getCity() + _Data_Orders.getTown() + _Data_Orders.getChoume() + _Data_Orders.getBanchi());
                            // INVISIBLE rather than GONE keeps the street-view slot's space, so
                            // the row layout does not shift when the city is empty.
                            if (_Data_Orders.getCity().equals("")) {
                                _ItemOrderPickupStreetViewLayout.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                _ItemOrderPickupStreetViewLayout.setVisibility(View.VISIBLE);
                            }

                            //マンション名
                            if (Global().getIsLanguageJp()) {
                                if (_Data_Orders.getBuilding().equals("")) {
                                    _ItemOrderPickupBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                    // The visit value is compared with the text of a string
                                    // resource, so it only matches if it was stored from that same
                                    // resource in the current language.
                                    if (_Data_Orders.getVisit().equals(getResources().getString(R.string.dialog_order_pickup_instructions_require1))) {
                                        _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                        _ItemOrderPickupBuildingValue.setText(getResources().getString(R.string.activity_order_detail_pickup_building_hint2));
                                    } else {
                                        _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                        _ItemOrderPickupBuildingValue.setText(getResources().getString(R.string.activity_order_detail_pickup_building_hint1));
                                    }
                                } else {
                                    _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                    // Building and meeting-spot texts pass through
                                    // getShorteningString with a limit of 11 before display.
                                    String settext = Global().getShorteningString(_Data_Orders.getBuilding(), 11);
                                    _ItemOrderPickupBuildingValue.setText(settext);
                                    _ItemOrderPickupBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                }
                            }
                            else
                            {
                                // Non-Japanese display hides the building row; this method never
                                // sets it back to VISIBLE.
                                _ItemOrderPickupBuildingLayout.setVisibility(View.GONE);
                            }

                            //待ち合わせ場所
                            if (Global().getIsLanguageJp()) {
                                if (_Data_Orders.getMeetingSpot().equals("")) {
                                    _ItemOrderPickupMeetingSpotValue.setText(getResources().getString(R.string.activity_order_detail_pickup_meetingspot_hint));
                                    _ItemOrderPickupMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                } else {
                                    String settext = Global().getShorteningString(_Data_Orders.getMeetingSpot(), 11);
                                    _ItemOrderPickupMeetingSpotValue.setText(settext);
                                    _ItemOrderPickupMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                }

                                //フラットレート乗車地の親layoutの背景色を変更する
                                if (_IsFlatRate && _FlatrateCourse.equals("from"))
                                {
                                    LinearLayout OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                    OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                                    OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                    OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                                }
                            }
                            else
                            {
                                // As with the building row, nothing in this method makes the
                                // meeting-spot row visible again.
                                _ItemOrderPickupMeetingSpotLayout.setVisibility(View.GONE);
                            }


                            //訪問指示（会社情報で表示する場合のみ）
                            if (_Data_Orders.getCompanyShowVisit().length() > 0 && Global().getIsLanguageJp())
                            {
                                _ItemOrderPickupVisitLayout.setVisibility(View.VISIBLE);
                                _ItemOrderPickupVisitValue.setText(_Data_Orders.getVisit());
                                // This block runs after the building block, so the title colour
                                // chosen here overrides the one set above. Note that it tests
                                // Global().getPickupBuilding() rather than the building on
                                // _Data_Orders.
                                if (_Data_Orders.getVisit().equals(getResources().getString(R.string.dialog_order_pickup_instructions_require1))
                                    && Global().getPickupBuilding().equals("")
                                        )
                                {
                                    _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                    _ItemOrderPickupBuildingValue.setHint(getResources().getString(R.string.activity_order_detail_pickup_building_hint2));
                                } else {
                                    _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                    _ItemOrderPickupBuildingValue.setHint(getResources().getString(R.string.activity_order_detail_pickup_building_hint1));
                                }
                            }
                            else
                            {
                                _ItemOrderPickupVisitLayout.setVisibility(View.GONE);
                            }


                            //配車リクエスト：予約時
                            if (Global().getIsCacheReserved() && _Data_Orders.getCompanyShowMustArrivalTime().equals("1"))
                            {
                                changePickupTimeRadioButton(false);

                                String mustarrivalContentTmp = _Data_Orders.getMustArrivalTimeForCombination();
                                String mustarrivalContent = "";
                                // The combined value must look like "date time" with the date
                                // split by "-" and the time by ":". A missing part throws an index
                                // error and a non-numeric part a NumberFormatException. Both land
                                // in the outer catch, so every row after this one keeps its old
                                // content.
                                String[] mustarrivaldatetime = mustarrivalContentTmp.split(" ");
                                String[] mustarrivaldate = mustarrivaldatetime[0].split("-");
                                String[] mustarrivaltime = mustarrivaldatetime[1].split(":");
                                // The all-nines date marks a must-arrival time that has not been
                                // chosen. The row then reads as required, with a red title and
                                // placeholder-coloured text, and isshowfare stays false.
                                if (mustarrivaldate[0].equals("9999") && mustarrivaldate[1].equals("99") && mustarrivaldate[2].equals("99"))
                                {
                                    mustarrivalContent = getResources().getString(R.string.common_required);
                                    _OrderSheetPickuptimeTitleText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                    _OrderSheetPickuptimeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                }
                                else
                                {
                                    _OrderSheetPickuptimeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                    if (Global().getIsLanguageJp()) {
                                        // Integer.valueOf drops leading zeros from month, day and
                                        // hour, while minutes keep their two digits. For example
                                        // "03", "05" and "09"/"30" give 3月5日 9:30 in Japanese and
                                        // 3/5 9:30 otherwise.
                                        mustarrivalContent = Integer.valueOf(mustarrivaldate[1]) + "月" + Integer.valueOf(mustarrivaldate[2]) + "日 " + Integer.valueOf(mustarrivaltime[0]) + ":" + mustarrivaltime[1];
                                    }
                                    else
                                    {
                                        mustarrivalContent = Integer.valueOf(mustarrivaldate[1]) + "/" + Integer.valueOf(mustarrivaldate[2]) + " " + Integer.valueOf(mustarrivaltime[0]) + ":" + mustarrivaltime[1];
                                    }
                                    // Only a real must-arrival time on a reserved order sets this.
                                    // It decides whether the flat-rate fare below shows an amount
                                    // or "---".
                                    isshowfare = true;
                                    _OrderSheetPickuptimeTitleText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                }
                                _OrderSheetPickuptimeText.setText(mustarrivalContent);

                                //予約手数料の表示
                                if (_BookingFeeDescription != null)
                                    _OrderSheetGeishaBookingTextView.setText(_BookingFeeDescription);
                                else
                                    _OrderSheetGeishaBookingTextView.setText("");

                                // An empty description and the literal text "null" both hide the
                                // booking-fee label.
                                if (_BookingFeeDescription.equals("") || _BookingFeeDescription.equals("null"))
                                {
                                    _OrderSheetGeishaBookingTextView.setVisibility(View.GONE);
                                }
                                else
                                {
                                    _OrderSheetGeishaBookingTextView.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                changePickupTimeRadioButton(true);

                                //予約時以外の表示：最短＆指定表示
                                if (_IsShowMinutesToWaitForPickUp) {
                                    _OrderSheetPickuptimeText.setText(_Data_Orders.getCanWaitMinutesName());
                                } else {
                                    // Without the wait-minutes option, the literal "15" is
                                    // prefixed to the find-time text.
                                    _OrderSheetPickuptimeText.setText("15" + getResources().getString(R.string.activity_order_detail_findtime));
                                }
                                //予約以外の場合、「予約手数料」ラベルを非表示
                                _OrderSheetGeishaBookingTextView.setVisibility(View.GONE);
                            }

                            String  geishapickupvalue;
                            // An empty pickup-fee description falls back to the "none" string, so
                            // the row is never left blank.
                            if (!_PickupFeeDescription.equals(""))
                            {
                                geishapickupvalue = _PickupFeeDescription;
                            }
                            else
                            {
                                geishapickupvalue = (getResources().getString(R.string.activity_order_detail_geisha_value_none));
                            }
                            _OrderSheetGeishaPickupTextView.setText(geishapickupvalue);

                        }

                        //降車地
                        if (true)
                        {
                            // While the destination is being sought, only the progress row is
                            // shown and every drop-off row is hidden.
                            if (_IsSeekDest) {
                                _ItemOrderGetoffLoadingProgressLayout.setVisibility(View.VISIBLE);

                                _ItemOrderGetoffAddressLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffBuildingLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffStreetViewLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffSearchLayout.setVisibility(View.GONE);
                            } else {
                                // An empty destination city leaves only the search row visible.
                                // The address text is set to its hint even though its row is
                                // hidden.
                                if (_Data_Orders.getDestCity().equals("")) {
                                    _ItemOrderGetoffLoadingProgressLayout.setVisibility(View.GONE);

                                    _ItemOrderGetoffAddressValue.setText(getResources().getString(R.string.activity_order_detail_getoff_address_hint));
                                    _ItemOrderGetoffAddressLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffBuildingLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffStreetViewLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffSearchLayout.setVisibility(View.VISIBLE);

                                    //住所
                                    _ItemOrderPickupAddressValue.setText(_Data_Orders.getCity() + _Data_Orders.getTown() + _Data_Orders.getChoume() + _Data_Orders.getBanchi());

                                    _ItemOrderGetoffLeftIconImage.setVisibility(View.GONE);

                                    setGotoffbutton();
                                } else {
                                    _ItemOrderGetoffLoadingProgressLayout.setVisibility(View.GONE);

                                    _ItemOrderGetoffAddressValue.setText(_Data_Orders.getDestCity() + _Data_Orders.getDestTown() + _Data_Orders.getDestChoume() + _Data_Orders.getDestBanchi());
                                    _ItemOrderGetoffAddressLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffBuildingLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffStreetViewLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffSearchLayout.setVisibility(View.GONE);

                                    _ItemOrderGetoffLeftIconImage.setVisibility(View.GONE);

                                    setGotoffbutton();

                                    //マンション名
                                    if (Global().getIsLanguageJp()) {
                                        // Same rules as the pickup side: placeholder hint when
                                        // empty, shortened blue text otherwise, and the row hidden
                                        // outside Japanese.
                                        if (_Data_Orders.getDestBuilding().equals("")) {
                                            _ItemOrderGetoffBuildingValue.setText(getResources().getString(R.string.activity_order_detail_getoff_building_hint));
                                            _ItemOrderGetoffBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                        } else {
                                            String settext = Global().getShorteningString(_Data_Orders.getDestBuilding(), 11);
                                            _ItemOrderGetoffBuildingValue.setText(settext);
                                            _ItemOrderGetoffBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                        }
                                    }
                                    else
                                    {
                                        _ItemOrderGetoffBuildingLayout.setVisibility(View.GONE);
                                    }

                                    //待ち合わせ場所
                                    if (Global().getIsLanguageJp()) {
                                        if (_Data_Orders.getDestMeetingSpot().equals("")) {
                                            _ItemOrderGetoffMeetingSpotValue.setText(getResources().getString(R.string.activity_order_detail_pickup_meetingspot_hint));
                                            _ItemOrderGetoffMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                        } else {
                                            String settext = Global().getShorteningString(_Data_Orders.getDestMeetingSpot(), 11);
                                            _ItemOrderGetoffMeetingSpotValue.setText(settext);
                                            _ItemOrderGetoffMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                        }
                                    }
                                    else
                                    {
                                        _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.GONE);
                                    }

                                }
                            }

                            //フラットレート降車地の親layoutの背景色を変更する
                            if (_IsFlatRate && _FlatrateCourse.equals("to"))
                            {
                                LinearLayout OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderGetoffBuildingLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                                OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderGetoffMeetingSpotLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                            }

                            setGotoffbutton();
                        }

                        //車種
                        if (true)
                        {
                            //車種の表示処理
                            int toll = View.GONE;
                            String carimg = "ico_list_car_taxi";
                            // CARGROUP_TOLLVALUE and CARGROUP_TOLL are read with the same index,
                            // so they must stay parallel, and CARGROUP_TOLL must be at least as
                            // long.
                            for (int i=0; i<CARGROUP_TOLLVALUE.length; i++)
                            {
                                if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[i]))
                                {
                                    // A VIP fee of zero or less shows the progress layout in place
                                    // of the fee text. A positive fee is put into the "@VipFee"
                                    // placeholder.
                                    if (_Data_Orders.getVipFee() > 0)
                                    {
                                        String strVipFee = getResources().getString(R.string.activity_order_detail_vehicle_vipfee_value);
                                        strVipFee = strVipFee.replace("@VipFee", String.valueOf(_Data_Orders.getVipFee()));
                                        _OrderSheetVehicleVipFee_TextView.setText(strVipFee);
                                        _OrderSheetVehicleVipFeeProgressLayout.setVisibility(View.INVISIBLE);
                                        _OrderSheetVehicleVipFee_TextView.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        _OrderSheetVehicleVipFeeProgressLayout.setVisibility(View.VISIBLE);
                                        _OrderSheetVehicleVipFee_TextView.setVisibility(View.INVISIBLE);
                                    }
                                    toll = View.VISIBLE;
                                    carimg = "ico_list_car_" + CARGROUP_TOLL[i];
                                    // Setting i to the length ends the loop after the first
                                    // matching car type.
                                    i = CARGROUP_TOLLVALUE.length; // ループを抜ける
                                }
                            }
                            _OrderSheetVehicleVipFeeLayout.setVisibility(toll);
                            // With no car-type match, carimg stays the taxi name and the fee
                            // layout stays GONE. getResId falls back to the taxi drawable when the
                            // built name has no resource.
                            _OrderSheetVehicleCarsImageView.setImageDrawable(getResources().getDrawable(getResId(carimg, R.drawable.ico_list_car_taxi)));
                            if (Global().getIsLanguageJp()) {
                                _OrderSheetVehicleCarType_TextView.setText(_Data_Orders.getCarType());
                            }
                            else
                            {
                                _OrderSheetVehicleCarType_TextView.setText(_Data_Orders.getEnCarType());
                            }
                            _OrderSheetVehicleCars_TextView.setText(_Data_Orders.getCars() + getResources().getString(R.string.activity_order_detail_vehicle_cars_value));

                        }


                        // A flat-rate order shows a fixed label in place of the pickup-time
                        // choice.
                        if (_IsFlatRate)
                        {
                            setPickupTimeRadioButton(false, getResources().getString(R.string.activity_order_detail_Flatrate));

                            // Only "from" orders show the flight row. FlightTime must contain ":",
                            // or the split fails into the outer catch. The hour loses its leading
                            // zero, so "07:05" shows as 7:05 followed by the flight number.
                            if (_Data_Orders.getFlatrateCourse().equals("from")) {
                                String flighttimecontentTmp = _Data_Orders.getFlightTime();
                                String[] mustarrivaltime = flighttimecontentTmp.split(":");
                                String mustarrivalcontent = Integer.valueOf(mustarrivaltime[0]) + ":" + mustarrivaltime[1];
                                String flightvalue = mustarrivalcontent + " " + _Data_Orders.getFlightNumber();
                                _OrderSheetFlatrateFlightValue.setText(flightvalue);
                                _OrderSheetFlatrateFlightLayout.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                _OrderSheetFlatrateFlightLayout.setVisibility(View.GONE);
                            }
                            // "%1$,3d" groups thousands with the default locale and pads to width
                            // 3. For example 12000 becomes "12,000" and 5 becomes "  5".
                            String fare = String.format("%1$,3d", _Data_Orders.getFlatRateFare());
                            // The fare amount appears only when isshowfare was set by a chosen
                            // must-arrival time. Otherwise the amount is replaced by "---" and the
                            // unit text is kept.
                            if (isshowfare)
                                fare += getResources().getString(R.string.activity_order_detail_flatratecost_value);
                            else
                                fare = "---" + getResources().getString(R.string.activity_order_detail_flatratecost_value);
                            _OrderSheetFlatrateValue.setText(fare);

                            //看板名の表示
                            if (Global().getIsShowFlatRateNameBoard()) {
                                _OrderSheetFlatrateNameboardLayout.setVisibility(View.VISIBLE);
                                if (_Data_Orders.getNameBoard().equals(""))
                                {
                                    _OrderSheetFlatrateNameboardTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                    _OrderSheetFlatrateNameboardValue.setText(getResources().getString(R.string.common_required));
                                    _OrderSheetFlatrateNameboardValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                }
                                else {
                                    _OrderSheetFlatrateNameboardTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                    _OrderSheetFlatrateNameboardValue.setText(_Data_Orders.getNameBoard());
                                    _OrderSheetFlatrateNameboardValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                }
                            }
                            else
                            {
                                _OrderSheetFlatrateNameboardLayout.setVisibility(View.GONE);
                                _OrderSheetFlatrateNameboardValue.setText("");
                            }

                        }
                        else
                        {
                            // A company value of "0" means no arrival time, so a fixed Pickup
                            // label is shown; any other value enables the time choice.
                            if (_Data_Orders.getCompanyShowMustArrivalTime().equals("0"))
                                setPickupTimeRadioButton(false, getResources().getString(R.string.activity_order_detail_Pickup));
                            else
                                setPickupTimeRadioButton(true);
                        }

                        // The "@fee" placeholder takes _PriorityBookingFee. Each call sets a new
                        // click listener, replacing the previous one.
                        if (_Data_Orders.getIsPriorityBooking())
                        {
                            String value = getResources().getString(R.string.activity_order_detail_priority_message);
                            value = value.replace("@fee", String.valueOf(_PriorityBookingFee));
                            _ItemOrderPriorityReservationMainLayout.setVisibility(View.VISIBLE);
                            _ItemOrderPriorityReservationMessageTextView.setText(value);
                            _ItemOrderPriorityReservationCheckLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialogPriorityReservationOff();
                                }
                            });
                        }
                        else
                        {
                            _ItemOrderPriorityReservationMainLayout.setVisibility(View.GONE);
                        }

                        //ネット決済
                        if (_Data_Orders.getIsNetPay() && Global().getIsSignin() && _IsGetNetpayInfo)
                        {
                            if (_Data_Orders.getNetPayType().equals("au"))
                            {
                                setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.au, getResources().getString(R.string.activity_order_detail_netpayinfo_value_au));
                            }
                            else
                            {
                                if (_Data_Orders.getNetPayType().equals("ya"))
                                {
                                    setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.ya, getResources().getString(R.string.common_netpay_ya));
                                }
                                else
                                {
                                    if (_Data_Orders.getNetPayType().equals("do"))
                                    {
                                        setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.ico_do, getResources().getString(R.string.common_netpay_do));
                                    }
                                    else
                                    {
                                        if (_Data_Orders.getNetPayType().equals("ca"))
                                        {
                                            int cardtypeimage = R.drawable.card;
                                            String cardnum = "";
                                            String cardnamevalue = "";
                                            // Starting at -1, this loop runs zero times unless
                                            // CREDIT_COUNT_MAX has been set, and cardnum then
                                            // stays empty. There is no break, so if several card
                                            // IDs match, the last one wins.
                                            for (int i=0; i<CREDIT_COUNT_MAX; i++)
                                            {
                                                if (_Data_Orders.getCreditExpirationID().equals(Global().getCardID(i)))
                                                    cardnum = Global().getCardNumber(i);
                                            }

                                            // The card image follows the type derived from the
                                            // card number, falling back to the generic card
                                            // drawable.
                                            cardtypeimage = Class_Utility.getImageResId(Class_Utility.getCardTypeValue(cardnum), R.drawable.card, _Context);
                                            cardnamevalue = changeCardID2Name(_Data_Orders.getCreditExpirationID());

                                            setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), cardtypeimage, cardnamevalue);
                                        }
                                        else
                                        {
                                            // Any other pay type shows the generic card image with
                                            // an empty name.
                                            setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.card, "");
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            setDataOrdersIsNetPayClear();
                            setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), false, "", -1, "");
                        }

                        //カナ
                        if (true)
                        {
                            // An empty kana name, an empty phone number or no agreement marks that
                            // row as required with a red title.
                            if (_Data_Orders.getKanaName().equals(""))
                            {
                                _OrderSheetKanaNameTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                _OrderSheetKanaNameValue.setText(getResources().getString(R.string.common_required));
                                _OrderSheetKanaNameValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                            }
                            else
                            {
                                _OrderSheetKanaNameTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                _OrderSheetKanaNameValue.setText(_Data_Orders.getKanaName());
                                _OrderSheetKanaNameValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                            }
                        }

                        //携帯No
                        if (true)
                        {
                            if (_Data_Orders.getTelephone().equals(""))
                            {
                                _OrderSheetMobilePhoneTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                _OrderSheetMobilePhoneValue.setText(getResources().getString(R.string.common_required));
                                _OrderSheetMobilePhoneValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                            }
                            else
                            {
                                _OrderSheetMobilePhoneTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                _OrderSheetMobilePhoneValue.setText(_Data_Orders.getTelephone());
                                _OrderSheetMobilePhoneValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                            }
                        }

                        //規約同意
                        if (true)
                        {
                            if (Global().getIsAgreement())
                            {
                                _OrderSheetAgreementTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                _OrderSheetAgreementValue.setText(getResources().getString(R.string.activity_order_detail_agreement_agreed));
                            }
                            else
                            {
                                _OrderSheetAgreementTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                _OrderSheetAgreementValue.setText(getResources().getString(R.string.activity_order_detail_agreement_nonagree));
                            }
                        }

                        // ゴールド配車ランクアイテムの設定
                        setGoldRankItems();
                    }

                    // The close button and shadow are shown only for non-flat-rate orders; nothing
                    // here hides them again.
                    if (!_IsFlatRate)
                    {
                        _BaseOrderSheetCloseButtonLayout.setVisibility(View.VISIBLE);
                        setShadowType(1);
                    }

                    // The footer button is enabled only after every row has been filled. An
                    // exception earlier skips this step.
                    setPickupFooterButtonEnable(true);
                }
            } else {

                // Before companies are fetched the sheet is reduced to one tab while the search
                // runs.
                if (getTabViewCount() != 1) setTabViewMove( 1, true );

                setCompanySeek();
            }
        }
        catch (Exception e)
        {
            // getMessage() can be null for some exceptions, so the second log line may carry no
            // text.
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDisplay");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

  private String changeCardID2Number(String cardid) {
    String ret = "";
    // While CREDIT_COUNT_MAX is -1 or 0 this loop does not run and the result is an empty string.
    // An ID that matches no card also returns "".
    for(int i=0; i<CREDIT_COUNT_MAX; i++) {
        if(Global().getCardID(i).equals(cardid)) {
            ret = Global().getCardNumber(i);
            break;
        }
    }
    return ret;
  }

  private String changeCardID2Name(String cardid) {
        String ret = "";
        for (int i = 0; i < CREDIT_COUNT_MAX; i++) {
            if (Global().getCardID(i).equals(cardid)) {
                ret = Global().getCardName(i);
                break;
            }
        }
        return ret;
    }

    private int getResId(String ImageName, int errResId) {
        int ResId = errResId;
        if(ImageName != null) {
            try {
                // getIdentifier returns 0 for an unknown name rather than throwing; errResId
                // comes back then, and for a null name or an exception here.
                int id = getResources().getIdentifier(ImageName, "drawable", getPackageName());
                if (id != 0) ResId = id;
            } catch(Exception e) {
               
            }
        }
        return ResId;
    }

    private void setGoldRankItems() {
        try {

            // The order sheet is updated first; an exception there skips the side menu and is
            // logged below.
            setGoldRankItemsOrderSheet(_IsGoldRank);
            setGoldRankItemsSideMenu(_IsGoldRank);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGoldRankItems");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setGoldRankItemsOrderSheet(boolean isGoldRank) {
        try {

            if (isGoldRank) {
                _OrderSheetNetpayToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back_gold));
                _OrderSheetFlatrateToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back_gold));
            } else {
                _OrderSheetNetpayToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back));
                _OrderSheetFlatrateToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back));
            }

            boolean isEnabledPickuptime = true;
            // "1" makes the arrival time compulsory, so the pickup-time buttons are coloured as
            // disabled.
            if (_Data_Orders.getIsMustArrivalTime().equals("1")) {
                isEnabledPickuptime = false;
            }
            setColorOrderSheetPickuptimePickup(isEnabledPickuptime, isGoldRank);

            setDrawableOrderSheetPickuptimePickup(isGoldRank);

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGoldRankItemsOrderSheet");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setDrawableOrderSheetPickuptimePickup(boolean isGoldRank) {

        if (isGoldRank) {
            _OrderSheetPickuptimePickupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_left_gold));
            _OrderSheetPickuptimeReserveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_right_gold));
        } else {
            _OrderSheetPickuptimePickupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_left));
            _OrderSheetPickuptimeReserveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_right));
        }
    }

    private void setGoldRankItemsSideMenu(boolean isGoldRank) {

    }

 
  private String changeCardNumberValue(String CardNumber) {

        String strRet = "";

        try {

            // A null number, or one shorter than four characters, throws inside this try. The
            // error is logged and an empty string is returned instead of the prefix text.
            String sCreditNumberTmp = CardNumber.toString();
            String sCreditNumber = "";
            int iCardLen = sCreditNumberTmp.length();
            if (!CardNumber.equals("")) {

                // Prefix text followed by the last four digits of the card
                sCreditNumber += getResources().getString(R.string.netpayregistercredit_num_value);
                // Example: "1234567890123456" keeps "3456" after the prefix text.
                sCreditNumber += sCreditNumberTmp.substring(iCardLen - 4, iCardLen);
                strRet = sCreditNumber;
            } else {
                strRet = getResources().getString(R.string.activity_order_detail_netpayinfo_value_nocreditmember);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: changeCardNumberValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return strRet;
    }


    private String changeCardNumberUnder4(String CardNumber) {

        String strRet = "";

        try {
            // Empty input returns "" without reaching substring. A null input, or one shorter than
            // four characters, is logged and also returns "".
            if (!CardNumber.equals("")) {
                String sCreditNumberTmp = CardNumber.toString();
                int iCardLen = sCreditNumberTmp.length();
                strRet = sCreditNumberTmp.substring(iCardLen - 4, iCardLen);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: changeCardNumberUnder4");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return strRet;
    }


    private void setGotoffbutton() {
        // The icon is hidden when no destination city is set or the flat-rate flag is on.
        if (_Data_Orders.getDestCity().equals("") || _IsFlatRate) {
            _ItemOrderGetoffRightIconImage.setVisibility(View.GONE);
        } else {
            _ItemOrderGetoffRightIconImage.setVisibility(View.VISIBLE);
        }
    }

    private void clickNetPaySwitch() {
        Global().showLog(Class_Global.LogMode.debag, "clickNetPaySwitch",true);
        try {

            // Signed-in users whose net pay info is loaded go to registration in ACTIVATE mode
            // while they have no confirmation number, and otherwise to the gate in NETPAY mode.
            // Everyone else opens the gate as GUEST with the order's current net pay choice.
            // Request codes 2011 and 2031 keep the two results apart.
            if (Global().getIsSignin() && _IsGetNetpayInfo) {
                if (Global().getConfirmationNo().equals("")) {

                    Intent intent = new Intent(this, Activity_NetPayRegister.class);
                    intent.putExtra("registerMode", "ACTIVATE");
                    startActivityForResult(intent, 2011);
                } else {
                    Intent intent = new Intent(this, Activity_NetPayGate.class);
                    intent.putExtra("Mode", "NETPAY");
                    intent.putExtra("IsNetPay",true);
                    intent.putExtra("NetPayTypes",_Data_Orders.getShowNetPayTypes());
                    startActivityForResult(intent, 2031);
                }
            }else{
                Global().showLog(Class_Global.LogMode.debag, "StartActivity----->Activity_NetPayGate",true);

                Intent intent = new Intent(this, Activity_NetPayGate.class);
                intent.putExtra("Mode", "GUEST");
                intent.putExtra("BootFrom", "ORDERCONTENTS");
                intent.putExtra("IsNetPay",_Data_Orders.getIsNetPay());
                intent.putExtra("NetPayTypes",_Data_Orders.getShowNetPayTypes());
                startActivityForResult(intent, 2031);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickNetPaySwitch");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setNetPaySwitchValueSeek() {

        try {

            // Loading placeholder: the toggle and card info stay hidden until setNetPaySwitchValue
            // replaces this text.
            _OrderSheetNetPayValue.setText(getResources().getString(R.string.activity_order_detail_netpayinfo_value_loading));
            _OrderSheetNetPayValue.setVisibility(View.VISIBLE);

            _OrderSheetNetpayToggleButton.setVisibility(View.GONE);
            _OrderSheetNetpayInfoLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPaySwitchValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Updates the net pay switch, card info and coupon on the order sheet.
     *
     * @param isShowNetPay  whether net pay is offered at all
     * @param isNetPay      whether net pay is selected
     * @param strNetPayFullName name shown for the card
     * @param drawableNetPayTypeImage card logo resource, or -1 for none
     * @param strNetPayCardNumberValue card number text
     */
    private void setNetPaySwitchValue(boolean isShowNetPay, boolean isNetPay, String strNetPayFullName, int drawableNetPayTypeImage, String strNetPayCardNumberValue) {

        Global().showLog(Class_Global.LogMode.debag, "setNetPaySwitchValue",true);
        try {

            if (isShowNetPay) {

                if (isNetPay && Global().getIsSignin()) {


                    _OrderSheetNetPayValue.setVisibility(View.GONE);

                    _OrderSheetNetpayToggleButton.setVisibility(View.VISIBLE);

                    // setChecked notifies listeners only when the state actually changes, so the
                    // skip flag is raised only just before a real change.
                    if (!_OrderSheetNetpayToggleButton.isChecked()) {
                        _IsNetpayToggleSkipProcess = true;
                        _OrderSheetNetpayToggleButton.setChecked(true);

                    }

                    _OrderSheetNetpayInfoLayout.setVisibility(View.VISIBLE);

                    // -1 means no logo. INVISIBLE rather than GONE keeps the logo's space in the
                    // layout.
                    if (drawableNetPayTypeImage != -1) {
                        _OrderSheetNetpayInfoCardLogoImage.setImageDrawable(getResources().getDrawable(drawableNetPayTypeImage));
                        _OrderSheetNetpayInfoCardLogoImage.setVisibility(View.VISIBLE);
                    }else{
                       
                        _OrderSheetNetpayInfoCardLogoImage.setVisibility(View.INVISIBLE);

                    }

                    _OrderSheetNetpayInfoNameText.setText(strNetPayFullName);

                    _OrderSheetNetpayInfoNumberText.setText(strNetPayCardNumberValue);

                } else {

                    // Net pay is offered but not selected, or the user is not signed in: the
                    // toggle is shown off and the card details are hidden.
                    _OrderSheetNetPayValue.setVisibility(View.GONE);

                    _OrderSheetNetpayToggleButton.setVisibility(View.VISIBLE);

                    if (_OrderSheetNetpayToggleButton.isChecked()) {
                        _IsNetpayToggleSkipProcess = true;
                        _OrderSheetNetpayToggleButton.setChecked(false);
                    }

                    _OrderSheetNetpayInfoLayout.setVisibility(View.GONE);
                }
            } else {

                // Net pay is not offered, so only the "no" text remains.
                _OrderSheetNetPayValue.setText(getResources().getString(R.string.activity_order_detail_netpayinfo_value_no));

                _OrderSheetNetPayValue.setVisibility(View.VISIBLE);

                _OrderSheetNetpayToggleButton.setVisibility(View.GONE);

                _OrderSheetNetpayInfoLayout.setVisibility(View.GONE);
            }

            // This runs after every branch so the coupon row follows the same net pay state.
            setNetPayCoupon();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPaySwitchValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }


    /**
     * Updates the coupon row of the order sheet for signed-in net pay orders.
     */
    private void setNetPayCoupon() {
        Global().showLog(Class_Global.LogMode.debag,"setNetPayCoupon",true);
        try {
            // The row is shown only for a signed-in user with net pay both offered and selected;
            // otherwise it is hidden.
            if (_Data_Orders.getIsNetPay() && _Data_Orders.getIsShowNetPay() && Global().getIsSignin()) {
                if(!_Data_Orders.getCouponID().equals("")) {

                    String strValue =  getResources().getString(R.string.activity_order_detail_coupon_value_use);
                    // "%1$,3d" groups thousands and pads to at least three characters, e.g. 1500
                    // gives "1,500" and 50 gives " 50". A non-numeric amount throws, is logged,
                    // and leaves the coupon row as it was.
                    strValue = strValue.replace("@amount",String.format("%1$,3d", Integer.valueOf(_Data_Orders.getCouponAmount())));

                    setNetPayCouponValue(true, strValue, false);
                }else if(Global().getIsAutoCoupon()) {

                    setNetPayCouponValue(true,getResources().getString(R.string.activity_order_detail_coupon_value_hold),true);
                } else {

                    setNetPayCouponValue(true, getResources().getString(R.string.activity_order_detail_coupon_value_none),false);
                }
            } else {

                setNetPayCouponValue(false, "", false);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPayCouponValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Shows or hides the coupon row of the order sheet.
     *
     * @param isShow         whether the row is shown
     * @param strCouponValue text of the row
     * @param isNewCoupon    whether the "new" mark is shown
     */
    private void setNetPayCouponValue(boolean isShow, String strCouponValue, boolean isNewCoupon) {
        Global().showLog(Class_Global.LogMode.debag,"setNetPayCouponValue",true);
        try {
            if (isShow) {
                _OrderSheetNetpayCouponLayout.setVisibility(View.VISIBLE);

                _OrderSheetNetpayCouponTextView.setText(strCouponValue);

                if (isNewCoupon) {
                    _OrderSheetNetpayCouponIsNewImage.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the mark's space so the coupon text does not shift.
                    _OrderSheetNetpayCouponIsNewImage.setVisibility(View.INVISIBLE);
                }

            } else {
                _OrderSheetNetpayCouponLayout.setVisibility(View.GONE);
                _OrderSheetNetpayCouponIsNewImage.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPayCouponValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void clickAgreement() {
        Global().showLog(Class_Global.LogMode.debag,"clickAgreement",true);
        try {

            Intent intent = new Intent(getApplicationContext(), Activity_Agreement.class);
            startActivityForResult(intent, 1011);

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickTelephone");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Lets the user choose how many minutes they can wait for pickup.
     */
            private void clickWaitMinutes() {
        Global().showLog(Class_Global.LogMode.debag, "clickWaitMinutes", true);
        try {
            final CharSequence[] listjp = _CanWaitMinutesArray;
            final CharSequence[] listnum = _CanWaitMinutesValueArray;
            // The labels are the numeric values with a suffix appended. The names array is used
            // only for the name stored on the order.
            final CharSequence[] listValue = new CharSequence[_CanWaitMinutesValueArray.length];
            for (int i = 0; i < listValue.length; i++) {
                listValue[i] = listnum[i] + getResources().getString(R.string.activity_order_detail_findtime);
            }
            final CharSequence[] list = listValue;
            // The picker opens only when there is more than one choice and wait minutes are
            // enabled; otherwise the tap does nothing.
            if (list.length > 1 && _IsShowMinutesToWaitForPickUp) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                String msg = getResources().getString(R.string.dialog_order_waitminutes_title);
                alert.setTitle(msg);
                alert.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped value is matched back to its index. The names and values
                        // arrays must be parallel: the same index in both describes one choice.
                        for (int i = 0; i < _CanWaitMinutesArray.length; i++) {
                            if (listnum[which].equals(_CanWaitMinutesValueArray[i])) {
                                int minutes = Integer.valueOf(_CanWaitMinutesValueArray[i]);
                                _Data_Orders.setCanWaitMinutes(minutes);
                                _Data_Orders.setCanWaitMinutesName(String.valueOf(listjp[which]));
                                break;
                            }
                        }
                        // The cached reservation state is cleared before redrawing because the
                        // wait time has changed.
                        Global().setIsCacheReserved(false);
                        setDisplay();
                    }
                });
                alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.setCancelable(true);
                alert.show();
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickWaitMinutes");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void clickTimeSpecified(final boolean isCancelPickup) {
        if (getIsTestMode()) { Global().showLog(Class_Global.LogMode.debag, "clickTimeSpecified"); }

        try {
            boolean isVipCarType = false;

            LayoutInflater inflater_mustarrival = LayoutInflater.from(this);
            View layout_mustarrival = inflater_mustarrival.inflate(R.layout.popup_mustarrival_dialog, (ViewGroup) findViewById(R.id.layout_mustarrival_root));
            AlertDialog.Builder alert_mustarrival = new AlertDialog.Builder(this);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Calendar calendar_now = Calendar.getInstance();
            Calendar calendar_first = Calendar.getInstance();
            int hour = calendar_now.get(Calendar.HOUR);
            int minute = calendar_now.get(Calendar.MINUTE);
            // The first slot is one hour ahead, or two hours ahead after minute 55. The end day is
            // counted from this value, not from now.
            if (minute <= 55) {
                calendar_first = Global().addHour(calendar_now, 1);
            } else {
                calendar_first = Global().addHour(calendar_now, 2);
            }
            int count = 0;

            // region " ＶＩＰ車種判断 "
            if ( ! _IsFlatRate) {
                //Priority
                for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i++) {
                    if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
                        isVipCarType = true;
                    }
                }
            } else {
                //FlatRate
                for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i++) {
                    if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
                        isVipCarType = true;
                    }
                }
            }
            // endregion

            int bookingstartminutes = _BookingStartMinutes;
            int bookingenddays = _BookingEndDays;

            // Only company ID 1 changes the defaults. A VIP car on the flat rate must book 1440
            // minutes ahead. A non-VIP priority order from a gold-rank user needs only 30.
            if (_Data_Companies.getCompanyID() == 1) {

                if (isVipCarType) {

                    if (_IsFlatRate) {

                        // VIP車種：FlatRate -> 1440min
                        bookingstartminutes = 1440;

                    }
                } else if (!_IsFlatRate && _IsGoldRank) {

                    // 非VIP車種：Priority -> 30min
                    bookingstartminutes = 30;

                }

                // A gold-rank priority order gets 7 bookable days whether or not the car is VIP.
                if (!_IsFlatRate && _IsGoldRank) {
                    bookingenddays = 7;
                }

            }

            Calendar calendar_stday = Global().addMinute(calendar_now, bookingstartminutes);
            // The end of the range is calendar_first plus the allowed days. The start is now plus
            // the lead time.
            Calendar calendar_endday = Global().addDay(calendar_first, bookingenddays);

            //日付文字列生成
            String today = sdf.format(calendar_now.getTime());
            count = Global().getDateDiffDay(calendar_stday, calendar_endday);

            // Holds one entry per day starting from the start day, count + 1 entries in all. The
            // display array and the value array share the same indexes.
            _dateArray = new String[count + 1];
            _dateValueArray = new String[count + 1];

            for (int i = 0; i <= count; ++i) {
                if (i == 0) {
                    _dateValueArray[i] = sdf.format(calendar_stday.getTime());
                } else {
                    _dateValueArray[i] = sdf.format(Global().addDay(calendar_stday, i).getTime());
                }
                // A day equal to today shows the "today" label. Any other day shows the month and
                // day without leading zeros plus the weekday, in Japanese or slash form.
                if (_dateValueArray[i].equals(today)) {
                    _dateArray[i] = getResources().getString(R.string.dialog_order_mustarrival_today);
                } else {
                    String[] datepart = _dateValueArray[i].split("-"); //日付の分解
                    int year = Integer.parseInt(datepart[0]);
                    int month = Integer.parseInt(datepart[1]);
                    int day = Integer.parseInt(datepart[2]);
                    String week = Global().getWeekJpShotString(year, month, day);
                    if (Global().getIsLanguageJp()) {
                        _dateArray[i] = String.valueOf(month) + "月" + String.valueOf(day) + "日(" + week + ")";
                    } else {
                        _dateArray[i] = String.valueOf(month) + "/" + String.valueOf(day) + " (" + week + ")";
                    }
                }
            }

            // An empty string or "9999-99-99" means no date is set, the same marker that
            // clearMustArrivalTimes writes. Either one defaults to the first bookable day.
            if (_Data_Orders.getMustArrivalTime_date().equals("") || _Data_Orders.getMustArrivalTime_date().equals("9999-99-99")) {
                _Data_Orders.setMustArrivalTime_date(sdf.format(calendar_stday.getTime()));
            }
            final Addin_WheelView wheel_mustarrival_date = (Addin_WheelView) layout_mustarrival.findViewById(R.id.mustarrival_date);
            wheel_mustarrival_date.setVisibleItems(1); //表示行数
            final Addin_ArrayWheelAdapter<String> wheel_mustarrival_date_adapter = new Addin_ArrayWheelAdapter<String>(this, _dateArray);
            wheel_mustarrival_date.setViewAdapter(wheel_mustarrival_date_adapter);
            wheel_mustarrival_date.addScrollingListener(new Addin_OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(Addin_WheelView wheel) {
                    _IsScrollingMove_Date = true;
                    setTimeSpecifiedPosBtn();
                }

                @Override
                public void onScrollingFinished(Addin_WheelView wheel) {
                    _IsScrollingMove_Date = false;
                    setTimeSpecifiedPosBtn();
                }
            });

            int MustArrivalTime_date_CurrentIndex = 0;

            // Unlike the hour and minute searches, this loop does not stop, so the last matching
            // date wins. If the stored date falls outside the range, the wheel starts at the first
            // day.
            for (int i = 0; i < _dateValueArray.length; i++) {
                if (_dateValueArray[i].equals(_Data_Orders.getMustArrivalTime_date())) {
                    MustArrivalTime_date_CurrentIndex = i;
                }
            }

            wheel_mustarrival_date.setCurrentItem(MustArrivalTime_date_CurrentIndex);

            final Addin_WheelView wheel_mustarrival_hour = (Addin_WheelView) layout_mustarrival.findViewById(R.id.mustarrival_hour);
            wheel_mustarrival_hour.setVisibleItems(1); //表示行数
            // The label array changes with the language, but the index is looked up in
            // _hourValueArray and the OK handler reads the value array by wheel index. _hourArray
            // and _hourValueArray must therefore keep the same length and order.
            String[] hourlist = _hourArray;
            if (Global().getIsLanguageJp()) {
                hourlist = _hourArray;
            } else {
                hourlist = _hourValueArray;
            }
            final Addin_ArrayWheelAdapter<String> wheel_mustarrival_hour_adapter = new Addin_ArrayWheelAdapter<String>(this, hourlist);
            wheel_mustarrival_hour.setViewAdapter(wheel_mustarrival_hour_adapter);
            wheel_mustarrival_hour.addScrollingListener(new Addin_OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(Addin_WheelView wheel) {
                    _IsScrollingMove_Hour = true;
                    setTimeSpecifiedPosBtn();
                }

                @Override
                public void onScrollingFinished(Addin_WheelView wheel) {
                    _IsScrollingMove_Hour = false;
                    setTimeSpecifiedPosBtn();
                }
            });

            int MustArrivalTime_hour_CurrentIndex = 0;
            // "99" is the unset marker for the hour. The hour is zero-padded, so 7 becomes "07"
            // and can match a two-digit entry.
            if (_Data_Orders.getMustArrivalTime_hour().equals("") || _Data_Orders.getMustArrivalTime_hour().equals("99")) {
                String h = String.valueOf(calendar_stday.get(Calendar.HOUR_OF_DAY));
                if (h.length() < 2) {
                    h = "0" + h;
                }
                _Data_Orders.setMustArrivalTime_hour(h);
            }
            for (int i = 0; i < _hourValueArray.length; i++) {
                if (_hourValueArray[i].equals(_Data_Orders.getMustArrivalTime_hour())) {
                    MustArrivalTime_hour_CurrentIndex = i;
                    // Setting i to 99 ends the loop at the first match. If nothing matches, the
                    // wheel stays on index 0.
                    i = 99;
                }
            }

            wheel_mustarrival_hour.setCurrentItem(MustArrivalTime_hour_CurrentIndex);

            //分Wheel
            final Addin_WheelView wheel_mustarrival_minute = (Addin_WheelView) layout_mustarrival.findViewById(R.id.mustarrival_minute);
            wheel_mustarrival_minute.setVisibleItems(1); //表示行数
            // The same rule applies here: _minuteArray and _minuteValueArray must line up index
            // for index.
            String[] minutelist = _minuteArray;
            if (Global().getIsLanguageJp()) {
                minutelist = _minuteArray;
            } else {
                minutelist = _minuteValueArray;
            }
            final Addin_ArrayWheelAdapter<String> wheel_mustarrival_minute_adapter = new Addin_ArrayWheelAdapter<String>(this, minutelist);
            wheel_mustarrival_minute.setViewAdapter(wheel_mustarrival_minute_adapter);
            wheel_mustarrival_minute.addScrollingListener(new Addin_OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(Addin_WheelView wheel) {
                    _IsScrollingMove_Minute = true;
                    setTimeSpecifiedPosBtn();
                }

                @Override
                public void onScrollingFinished(Addin_WheelView wheel) {
                    _IsScrollingMove_Minute = false;
                    setTimeSpecifiedPosBtn();
                }
            });

            int MustArrivalTime_minute_CurrentIndex = 0;

            // Rounds the start minute up to the next 5. For example, 23 becomes "25" and 56
            // becomes "00". Only the minute string is written here.
            if (_Data_Orders.getMustArrivalTime_minute().equals("") || _Data_Orders.getMustArrivalTime_minute().equals("99")) {
                // 5分単位に切り上げ
                minute = calendar_stday.get(Calendar.MINUTE);
                if (minute > 0 && minute <= 5) {
                    _Data_Orders.setMustArrivalTime_minute("05");
                } else if (minute > 5 && minute <= 10) {
                    _Data_Orders.setMustArrivalTime_minute("10");
                } else if (minute > 10 && minute <= 15) {
                    _Data_Orders.setMustArrivalTime_minute("15");
                } else if (minute > 15 && minute <= 20) {
                    _Data_Orders.setMustArrivalTime_minute("20");
                } else if (minute > 20 && minute <= 25) {
                    _Data_Orders.setMustArrivalTime_minute("25");
                } else if (minute > 25 && minute <= 30) {
                    _Data_Orders.setMustArrivalTime_minute("30");
                } else if (minute > 30 && minute <= 35) {
                    _Data_Orders.setMustArrivalTime_minute("35");
                } else if (minute > 35 && minute <= 40) {
                    _Data_Orders.setMustArrivalTime_minute("40");
                } else if (minute > 40 && minute <= 45) {
                    _Data_Orders.setMustArrivalTime_minute("45");
                } else if (minute > 45 && minute <= 50) {
                    _Data_Orders.setMustArrivalTime_minute("50");
                } else if (minute > 50 && minute <= 55) {
                    _Data_Orders.setMustArrivalTime_minute("55");
                } else if (minute > 55) {
                    _Data_Orders.setMustArrivalTime_minute("00");
                }
            }

            for (int i = 0; i < _minuteValueArray.length; i++) {
                if (_minuteValueArray[i].equals(_Data_Orders.getMustArrivalTime_minute())) {
                    MustArrivalTime_minute_CurrentIndex = i;
                    i = 99;
                }
            }
            wheel_mustarrival_minute.setCurrentItem(MustArrivalTime_minute_CurrentIndex);

            // The first call applies the stored flag. The flag is then forced to "1", so after the
            // second call the three wheels are always visible.
            SetWheelState(_Data_Orders.getIsMustArrivalTime(), wheel_mustarrival_date, wheel_mustarrival_hour, wheel_mustarrival_minute);

            _Data_Orders.setIsMustArrivalTime("1");

            SetWheelState(_Data_Orders.getIsMustArrivalTime(), wheel_mustarrival_date, wheel_mustarrival_hour, wheel_mustarrival_minute);

            TextView mustarrival_Message = (TextView) layout_mustarrival.findViewById(R.id.mustarrival_Message);

            //ダイアログの説明文の差し替え
            String message_start = "";
            if (bookingstartminutes >= 60) {
                int hour2 = bookingstartminutes / 60;
                int amari = bookingstartminutes % 60;

                //24時以上でDayも処理する
                int day = hour2 / 24;
                if (day > 0) {
                    // Worked case: 1440 minutes gives hour2 = 24, amari = 0 and day = 1, so hour2
                    // becomes 24 % 1 = 0 and the text is one day only. 90 minutes gives day = 0,
                    // hour 1 and 30 minutes.
                    hour2 = hour2 % day;
                }

                if (day > 0) {
                    message_start += String.valueOf(day) + getResources().getString(R.string.dialog_order_mustarrival_day);
                }
                message_start += (hour2 > 0) ? String.valueOf(hour2) + getResources().getString(R.string.dialog_order_mustarrival_hour) : "";
                message_start += (amari > 0) ? String.valueOf(amari) + getResources().getString(R.string.dialog_order_mustarrival_minute) : "";
            } else {
                message_start = String.valueOf(bookingstartminutes) + getResources().getString(R.string.dialog_order_mustarrival_minute);
            }

            String message_end = String.valueOf(bookingenddays) + getResources().getString(R.string.dialog_order_mustarrival_dayafter);
            // A single day is shown with the "tomorrow" wording instead of a count.
            if (bookingenddays == 1) {
                message_end = getResources().getString(R.string.dialog_order_mustarrival_tommorow);
            }

            String messagetext = getString(R.string.dialog_order_mustarrival_message, message_start, message_end);

            mustarrival_Message.setText(messagetext);

            // The car type is captured when the dialog is built, so the task started on OK uses
            // this value.
            final String carType = _Data_Orders.getCarType();
            alert_mustarrival.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { // OKボタンが押されたら実行する処理
                    // Stores the wheel selections as value strings. It also copies them into the
                    // global reserve date and time as "HH:mm".
                    _Data_Orders.setMustArrivalTime_date(String.format(_dateValueArray[wheel_mustarrival_date.getCurrentItem()]));
                    _Data_Orders.setMustArrivalTime_hour(String.format(_hourValueArray[wheel_mustarrival_hour.getCurrentItem()]));
                    _Data_Orders.setMustArrivalTime_minute(String.format(_minuteValueArray[wheel_mustarrival_minute.getCurrentItem()]));
                    _Data_Orders.setIsMustArrivalTime("1");
                    Global().setFlatrateReserveDate(_Data_Orders.getMustArrivalTime_date());
                    Global().setFlatrateReserveTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());
                    Global().setIsCacheReserved(true);

                    changePickupTimeRadioButton(false);
                    UsableSupplyTask taskUsableSupply = new UsableSupplyTask();
                    taskUsableSupply.setCarType(carType);
                    taskUsableSupply.setMode(1);
                    // The supply check runs on the thread pool, so it is not serialized behind
                    // other AsyncTasks.
                    taskUsableSupply.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
            // When the dialog was opened as a pickup cancel, Cancel on a flat-rate order restores
            // the saved times, and Cancel on a priority order runs the priority cancel.
            if (isCancelPickup) {
                alert_mustarrival.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog_Button, int button) { // Cancelボタンが押されたら実行する処理

                        if (_IsFlatRate) {
                            getMustArrivalTimes();
                            setDisplay();
                        } else {
                            clickPriorityCancel();
                        }

                    }
                });
            } else {
                alert_mustarrival.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog_Button, int button) {
                        setDisplay();
                    }
                });
            }
            alert_mustarrival.setTitle(getResources().getString(R.string.dialog_order_mustarrival_title));
            alert_mustarrival.setView(layout_mustarrival);

            AlertDialog alert_mustarrival_builder = alert_mustarrival.create();
            alert_mustarrival_builder.show();
            // The button exists only after show(). The scroll listeners use this field, so it has
            // to be set before any wheel is moved.
            _TimeSpecifiedPositiveButton = alert_mustarrival_builder.getButton(AlertDialog.BUTTON_POSITIVE);
            _TimeSpecifiedPositiveButton.setEnabled(true);

            trackEvent("Button", "push", "予約");

        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "clickTimeSpecified");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * These are the same unset markers that clickTimeSpecified checks for before it picks
     * defaults.
     */
    private void clearMustArrivalTimes() { // 予約時間の退避値を未設定値に戻す
        MustArrivalTime_date_bk = "9999-99-99";
        MustArrivalTime_hour_bk = "99";
        MustArrivalTime_minute_bk = "99";
    }

    private void setMustArrivalTimesbk(String date, String hour, String minute) { // 予約時間を退避
        MustArrivalTime_date_bk = date;
        MustArrivalTime_hour_bk = hour;
        MustArrivalTime_minute_bk = minute;
    }

    /**
     * Writes now plus the given minutes as zero-padded date, hour and minute strings. The format
     * "yyyy-MM-dd HH:mm" is split on the space and then on the colon. Any saved backup is
     * discarded.
     */
    private void getMustArrivalTimesNowAdd(int minute) { // 現在時刻に分を加えた時間を予約時間に設定
        SimpleDateFormat sdfhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar calendar_add = Calendar.getInstance();
        if (minute != 0) {
            calendar_add.add(Calendar.MINUTE, minute);
        }
        String[] mustarrivaldatetime = sdfhm.format(calendar_add.getTime()).split(" ");
        String[] mustarrivaltime = mustarrivaldatetime[1].split(":");

        _Data_Orders.setMustArrivalTime_date(mustarrivaldatetime[0]);
        _Data_Orders.setMustArrivalTime_hour(mustarrivaltime[0]);
        _Data_Orders.setMustArrivalTime_minute(mustarrivaltime[1]);

        clearMustArrivalTimes();
    }

    private void getMustArrivalTimesNow() { // 現在時刻を予約時間に設定
        getMustArrivalTimesNowAdd(0);
    }

    /**
     * Restores the saved times and pushes them to the global reserve fields. The backup is then
     * reset, so a second call restores the unset markers.
     */
    private void getMustArrivalTimes() { // 退避した予約時間を戻す
        _Data_Orders.setMustArrivalTime_date(MustArrivalTime_date_bk);
        _Data_Orders.setMustArrivalTime_hour(MustArrivalTime_hour_bk);
        _Data_Orders.setMustArrivalTime_minute(MustArrivalTime_minute_bk);

        Global().setFlatrateReserveDate(_Data_Orders.getMustArrivalTime_date());
        Global().setFlatrateReserveTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());

        clearMustArrivalTimes();
    }

    /**
     * Only "1" shows the wheels. Any other value hides them but keeps their layout space.
     */
    private void SetWheelState(String IsMustArrivalTime, Addin_WheelView wheel_date, Addin_WheelView wheel_hour, Addin_WheelView wheel_minute) {
        if (IsMustArrivalTime.equals("1")) {
            wheel_date.setVisibility(View.VISIBLE);
            wheel_hour.setVisibility(View.VISIBLE);
            wheel_minute.setVisibility(View.VISIBLE);
        } else {
            wheel_date.setVisibility(View.INVISIBLE);
            wheel_hour.setVisibility(View.INVISIBLE);
            wheel_minute.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * OK stays disabled while any of the three wheels is still scrolling, so it can only read
     * settled positions.
     */
    private void setTimeSpecifiedPosBtn() {
        if (_IsScrollingMove_Date || _IsScrollingMove_Hour || _IsScrollingMove_Minute) {
            // ホイール移動中
            _TimeSpecifiedPositiveButton.setEnabled(false);
        } else {
            // 移動終了
            _TimeSpecifiedPositiveButton.setEnabled(true);
        }
    }
	
	// Binds the four pickup rows to their fields and installs their click handlers. The building,
	// meeting spot and directions rows open edit popups; the street view row opens
	// Activity_StreetView. Must run after the content view holding these ids is set.
	private void setSheetPickup() {
		_OrderSheetPickupLayout = (LinearLayout)findViewById(R.id.OrderSheetContents_Pickup);

		_ItemOrderPickupAddressLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_Address_Layout);
		_ItemOrderPickupAddressLayout
			.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
		_ItemOrderPickupAddressValue
			= (TextView)findViewById(R.id.ItemOrderPickup_Address_Value);

		_ItemOrderPickupBuildingLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_Building_Layout);
		_ItemOrderPickupBuildingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored only when the fare is flat-rate and the course is "from". In
				// that case the pickup building, meeting spot and directions stay as they are. The
				// same test guards the next two rows, so change all three together.
				if((_IsFlatRate == false) || (_FlatrateCourse.equals("from") == false)){
					clickPickupBuilding();	// Start BaseMap popup.
				}
			}
		});
		// Every row includes the same BaseItem_v2 item layout, so its icon, title and value views
		// are looked up inside each row. A lookup on the activity would return the first row's
		// views.
		RelativeLayout orderpickupbuildingimagelayout 
			= (RelativeLayout)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		// Only the street view row shows an icon; the three text rows drop the icon and its space.
		orderpickupbuildingimagelayout.setVisibility(View.GONE);		
		_ItemOrderPickupBuildingTitle
			= (TextView)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupBuildingTitle
			.setText(getResources().getString(R.string.activity_order_detail_pickup_building));
		_ItemOrderPickupBuildingValue
			= (TextView)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_ItemOrderPickupBuildingValue.setVisibility(View.VISIBLE);
		
		_ItemOrderPickupMeetingSpotLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_MeetingSpot_Layout);
		_ItemOrderPickupMeetingSpotLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((_IsFlatRate == false) || (_FlatrateCourse.equals("from") == false)){
					clickPickupMeetingSpot();		// Start BaseMap popup.
				}
			}
		});
		RelativeLayout orderpickupmeetingspotimagelayout 
			= (RelativeLayout)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		orderpickupmeetingspotimagelayout.setVisibility(View.GONE);		
		_ItemOrderPickupMeetingSpotTitle
			= (TextView)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupMeetingSpotTitle
			.setText(getResources().getString(R.string.activity_order_detail_pickup_meetingspot));
		_ItemOrderPickupMeetingSpotValue
			= (TextView)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_ItemOrderPickupMeetingSpotValue.setVisibility(View.VISIBLE);
		
		_ItemOrderPickupVisitLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_Visit_Layout);
		_ItemOrderPickupVisitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((_IsFlatRate == false) || (_FlatrateCourse.equals("from") == false)){
					clickPickupDirections();		// Start BaseMap popup.
				}
			}
		});
		RelativeLayout orderpickupvisitimagelayout 
			= (RelativeLayout)_ItemOrderPickupVisitLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		orderpickupvisitimagelayout.setVisibility(View.GONE);		
		_ItemOrderPickupVisitTitle
			= (TextView)_ItemOrderPickupVisitLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupVisitTitle
			.setText(getResources().getString(R.string.activity_order_detail_pickup_visit));
		_ItemOrderPickupVisitValue
			= (TextView)_ItemOrderPickupVisitLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_ItemOrderPickupVisitValue.setVisibility(View.VISIBLE);
		
		_ItemOrderPickupStreetViewLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_StreetView_Layout);
		_ItemOrderPickupStreetViewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
				// Extras are keyed "ViewLat", "ViewLng" and "Mode", and the receiving activity
				// reads these exact keys. "pickup" selects the pickup position.
				intent.putExtra("ViewLat",Global().getPickupLat());
				intent.putExtra("ViewLng",Global().getPickupLng());
				intent.putExtra("Mode","pickup");
				// The result comes back through onActivityResult with request code 1041, so that
				// code must match there. Unlike the other rows, street view has no flat-rate
				// guard.
				startActivityForResult(intent, 1041);
			}
		});
		_ItemOrderPickupStreetViewIconLayout 
			= (RelativeLayout)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_IconLayout);	
		_ItemOrderPickupStreetViewIconLayout.setVisibility(View.VISIBLE);		
		_ItemOrderPickupStreetViewIconImage
			= (ImageView)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_IconImage);
		_ItemOrderPickupStreetViewIconImage
			.setImageDrawable(getResources().getDrawable(R.drawable.ico_list_streetview));
		_ItemOrderPickupStreetViewTitle
			= (TextView)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupStreetViewTitle
			.setText(R.string.activity_order_detail_getoff_streetview);
		_ItemOrderPickupStreetViewValue
			= (TextView)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_ValueText);
		// INVISIBLE keeps the value's space in the row, where GONE (used for the icons above)
		// removes it.
		_ItemOrderPickupStreetViewValue.setVisibility(View.INVISIBLE);
	}
	
	// Opens a one-field popup prefilled with the order's building. OK saves the text to the order
	// and the global pickup building. Cancel keeps the old value.
	private void clickPickupBuilding() {
		Global().showLog(Class_Global.LogMode.debag, "clickPickupBuilding", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			// Building names are capped at 25 characters while typing.
			InputFilter[] Filter_building = new InputFilter[]{new InputFilter.LengthFilter(25)};

			LayoutInflater inflater_building
				= LayoutInflater.from(this);		
			final View layout_building 
				= inflater_building.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_1
				= (TextView) layout_building.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_1
				.setText(getResources().getString(R.string.dialog_order_pickup_building_message));
			final EditText input_text_1 
				= (EditText) layout_building.findViewById(R.id.PopupInputDialog_EditText);
			// The stored value is set before the length filter is installed. A saved building name
			// longer than 25 characters is therefore shown in full; only new edits are limited.
			input_text_1.setText(_Data_Orders.getBuilding());
			input_text_1.setFilters(Filter_building);
			input_text_1.setHint(getResources().getString(R.string.dialog_order_pickup_building_hint));
			contents.addView(layout_building);
			
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_pickup_building_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					// The pickup dialogs hide the keyboard on both buttons before reading the
					// field. The drop-off dialogs below do not call hideKeyboad.
					hideKeyboad(input_text_1);
					// The order data is written first and the global copy is read back from it, so
					// both hold the same string. An empty field stores an empty string rather than
					// leaving the old value. setDisplay runs last so the screen shows the new
					// value.
					_Data_Orders.setBuilding(input_text_1.getText().toString());  
					Global().setPickupBuilding(_Data_Orders.getBuilding());  
					setDisplay();	
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
					hideKeyboad(input_text_1);
				}
			});		
			// This local hides the field alert, which is left unchanged here. The focus listener
			// is attached after show() because it needs the dialog returned by show().
			final Dialog alert = alert_1.show();	
			input_text_1.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						// The dialog window is asked to keep the soft keyboard up whenever the
						// field takes focus. The dialog itself does not open it.
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			// Any failure while building or showing the popup is logged, and no popup appears.
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickPickupBuilding");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// Opens a one-field popup for the pickup meeting spot. OK saves to the order and the global
	// copy; Cancel changes nothing.
	private void clickPickupMeetingSpot() {
		Global().showLog(Class_Global.LogMode.debag, "clickPickupMeetingSpot", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			// Meeting spot text is capped at 15 characters, shorter than the building field.
			InputFilter[] Filter_MeetingSpot = new InputFilter[]{new InputFilter.LengthFilter(15)};
			
			LayoutInflater inflater_MeetingSpot
				= LayoutInflater.from(this);		
			final View layout_MeetingSpot 
				= inflater_MeetingSpot.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_2
				= (TextView)layout_MeetingSpot.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_2
				.setText(getResources().getString(R.string.dialog_order_pickup_meetingspot_message));
			final EditText input_text_2 
				= (EditText) layout_MeetingSpot.findViewById(R.id.PopupInputDialog_EditText);
			input_text_2.setText(_Data_Orders.getMeetingSpot());
			input_text_2.setFilters(Filter_MeetingSpot);
			input_text_2.setHint(getResources().getString(R.string.dialog_order_pickup_meetingspot_hint));
			contents.addView(layout_MeetingSpot);
		
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_pickup_meetingspot_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					hideKeyboad(input_text_2);
					_Data_Orders.setMeetingSpot(input_text_2.getText().toString());  
					Global().setPickupMeetingSpot(_Data_Orders.getMeetingSpot());  
					setDisplay();	
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
					hideKeyboad(input_text_2);
				}
			});		
			final Dialog alert = alert_1.show();	
			input_text_2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickPickupMeetingSpot");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// Shows a list of pickup directions taken from _instructionsArray. Picking one stores it as
	// the order's visit text and in the global instructions cache. No free text is accepted here.
	private void clickPickupDirections() {
		Global().showLog(Class_Global.LogMode.debag, "clickPickupDirections", true);
		
		try {
			LayoutInflater inflater_Visit
				= LayoutInflater.from(this);		
			final View layout_Visit 
				= inflater_Visit.inflate(R.layout.popup_message_dialog, 
						(ViewGroup)findViewById(R.id.PopupMessageDialog_MainLayout));	
			TextView add_message_text 
				= (TextView) layout_Visit.findViewById(R.id.PopupMessageDialog_TextView1);
			add_message_text.setText(getResources().getString(R.string.dialog_order_pickup_instructions_message));
		
			AlertDialog.Builder alert_10 = new AlertDialog.Builder(this);
			alert_10.setView(layout_Visit);	
			alert_10.setTitle(getResources().getString(R.string.dialog_order_pickup_instructions_title));	
			alert_10.setItems(_instructionsArray,
					new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int idx) {
					// The chosen entry is used as a format string with no arguments, so entries
					// must not contain '%' conversions. idx indexes _instructionsArray directly,
					// so the array must not change while the list is open.
					_Data_Orders.setVisit(String.format(_instructionsArray[idx]));
					Global().setCacheInstructions(_Data_Orders.getVisit());  
					setDisplay();
				}
			});
			alert_10.show();	
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickPickupDirections");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
		
	// Same popup as clickPickupBuilding with the same 25-character cap. It reads and writes the
	// destination building and the global drop-off building instead.
	private void clickGetoffBuilding() {
		Global().showLog(Class_Global.LogMode.debag, "clickGetoffBuilding", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			InputFilter[] Filter_building = new InputFilter[]{new InputFilter.LengthFilter(25)};

			LayoutInflater inflater_building
				= LayoutInflater.from(this);		
			final View layout_building 
				= inflater_building.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_1
				= (TextView) layout_building.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_1
				.setText(getResources().getString(R.string.dialog_order_getoff_building_message));
			final EditText input_text_1 
				= (EditText) layout_building.findViewById(R.id.PopupInputDialog_EditText);
			input_text_1.setText(_Data_Orders.getDestBuilding());
			input_text_1.setFilters(Filter_building);
			input_text_1.setHint(getResources().getString(R.string.dialog_order_getoff_building_hint));
			contents.addView(layout_building);
			
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_getoff_building_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					_Data_Orders.setDestBuilding(input_text_1.getText().toString());  
					Global().setGetoffBuilding(_Data_Orders.getDestBuilding());  
					setDisplay();
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});		
			final Dialog alert = alert_1.show();	
			input_text_1.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickGetoffBuilding");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// Same popup as clickPickupMeetingSpot with the same 15-character cap. It reads and writes the
	// destination meeting spot and the global drop-off meeting spot.
	private void clickGetoffMeetingSpot() {
		Global().showLog(Class_Global.LogMode.debag, "clickGetoffMeetingSpot", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			InputFilter[] Filter_MeetingSpot = new InputFilter[]{new InputFilter.LengthFilter(15)};
			
			LayoutInflater inflater_MeetingSpot
				= LayoutInflater.from(this);		
			final View layout_MeetingSpot 
				= inflater_MeetingSpot.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_2
				= (TextView)layout_MeetingSpot.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_2
				.setText(getResources().getString(R.string.dialog_order_getoff_meetingspot_message));
			final EditText input_text_2 
				= (EditText) layout_MeetingSpot.findViewById(R.id.PopupInputDialog_EditText);
			input_text_2.setText(_Data_Orders.getDestMeetingSpot());
			input_text_2.setFilters(Filter_MeetingSpot);
			input_text_2.setHint(getResources().getString(R.string.dialog_order_getoff_meetingspot_hint));
			contents.addView(layout_MeetingSpot);
		
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_getoff_meetingspot_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					_Data_Orders.setDestMeetingSpot(input_text_2.getText().toString());  
					Global().setGetoffMeetingSpot(_Data_Orders.getDestMeetingSpot());  
					setDisplay();
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});		
			final Dialog alert = alert_1.show();	
			input_text_2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickGetoffMeetingSpot");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}


    /**
     * Only reaches the map when no drop-off is set. Otherwise it offers change or clear, and the
     * change path ignores searchmode. Does nothing while _IsFlatRate is true.
     */
    private void clickGetoffAddImage(String searchmode) {

        Global().showLog(Class_Global.LogMode.debag, "clickGetoffAddImage", true);

        try {
            if (_IsFlatRate) {

            } else {

                // An empty destination city means no drop-off is set. The street view row uses the
                // same test. If it returns null, the exception is caught below and only logged.
                if (_Data_Orders.getDestCity().equals("")) {

                    // With no drop-off yet, the map opens centred on the pickup point. The change
                    // path below centres on the current drop-off instead.
                    Intent intent = new Intent(getApplicationContext(), Activity_LightMap.class);
                    intent.putExtra("MapMode", "getoff");
                    intent.putExtra("lat", Global().getPickupLat());
                    intent.putExtra("lng", Global().getPickupLng());
                    intent.putExtra("pickuplat", Global().getPickupLat());
                    intent.putExtra("pickuplng", Global().getPickupLng());
                    intent.putExtra("getofflat", Global().getGetoffLat());
                    intent.putExtra("getofflng", Global().getGetoffLng());
                    intent.putExtra("SearchMode", searchmode);
                    // The change path uses the same request code, so the result handler cannot
                    // tell a new drop-off from a changed one by code.
                    startActivityForResult(intent, 1051);

                } else {

                    if (_IsFlatRate) {

                    } else {
                        String[] strItems = {
                                getResources().getString(R.string.dialog_order_getoffadd_change),
                                getResources().getString(R.string.dialog_order_getoffadd_clear)
                        };


                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle(getResources().getString(R.string.activity_order_detail_getoff_address));
                        alertDialog.setItems(strItems, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int idx) {
                                switch (idx) {
                                    case 0:

                                        Intent intent = new Intent(getApplicationContext(), Activity_LightMap.class);
                                        intent.putExtra("MapMode", "getoff");
                                        intent.putExtra("lat", Global().getGetoffLat());
                                        intent.putExtra("lng", Global().getGetoffLng());
                                        intent.putExtra("pickuplat", Global().getPickupLat());
                                        intent.putExtra("pickuplng", Global().getPickupLng());
                                        intent.putExtra("getofflat", Global().getGetoffLat());
                                        intent.putExtra("getofflng", Global().getGetoffLng());
                                        startActivityForResult(intent, 1051);

                                        break;
                                    case 1:

                                        // グローバル 削除
                                        Global().setGetoffLat(0.0);
                                        Global().setGetoffLng(0.0);
                                        Global().setGetoffPrefecture("");
                                        Global().setGetoffMunicipality("");
                                        Global().setGetoffTown("");
                                        Global().setGetoffChoume("");
                                        Global().setGetoffBanchi("");
                                        Global().setGetoffGou("");
                                        Global().setGetoffBuilding("");
                                        Global().setGetoffMeetingSpot("");

                                        // オーダー 削除
                                        _Data_Orders.setDestGlobalLat(0.0);
                                        _Data_Orders.setDestGlobalLng(0.0);
                                        _Data_Orders.setDestPrefecture("");
                                        _Data_Orders.setDestCity("");
                                        _Data_Orders.setDestTown("");
                                        _Data_Orders.setDestChoume("");
                                        _Data_Orders.setDestBanchi("");
                                        _Data_Orders.setDestGou("");
                                        _Data_Orders.setDestBuilding("");
                                        _Data_Orders.setDestMeetingSpot("");

                                        // The pin and the redraw come after both copies are
                                        // cleared, so the sheet shows the empty state. The cleared
                                        // city also makes the next tap open the map directly.
                                        removeCenterPinMarker("GETOFF");
                                        setDisplay();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });

                        // Every dialog in this class is stored in alert. A later dialog replaces
                        // the reference, so the VIP close button dismisses whichever dialog was
                        // created last.
                        alert = null;
                        // ダイアログを作成して表示します
                        alert = alertDialog.create();
                        alert.show();
                    }
                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickGetoffAddImage");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * An empty coupon ID opens the coupon picker directly. A set coupon first offers change or
     * clear.
     */
    private void clickNetpayCoupon() {

        Global().showLog(Class_Global.LogMode.debag, "clickNetpayCouponAlert", true);

        try {

            if (_Data_Orders.getCouponID().equals("")) {
                Intent intent = new Intent(_Context, Activity_Coupon.class);
                intent.putExtra("Mode", "SELECT");
                startActivityForResult(intent, 6001);
            } else {

                String[] strItems = {
                        getResources().getString(R.string.dialog_order_coupon_change),
                        getResources().getString(R.string.dialog_order_coupon_clear)
                };


                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.dialog_order_coupon_title));
                alertDialog.setItems(strItems, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int idx) {
                        switch (idx) {
                            case 0:

                                Intent intent = new Intent(_Context, Activity_Coupon.class);
                                intent.putExtra("Mode", "SELECT");
                                startActivityForResult(intent, 6001);

                                break;
                            case 1:

                                // Reset the ID, the amount and the coupon data before setDisplay,
                                // so the redraw shows no discount.
                                _Data_Orders.setCouponID("");
                                _Data_Orders.setCouponAmount(0);
                                _Data_Coupon.clearData();
                                setDisplay();

                                break;
                            default:
                                break;
                        }

                    }
                });

                // The no-op listener is enough, because AlertDialog buttons dismiss the dialog on
                // their own.
                alertDialog.setNegativeButton(
                        getResources().getString(R.string.common_dialog_cancel1),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }

                        });

                // ダイアログのキャンセルが可能かどうかを設定します
                alertDialog.setCancelable(true);

                alert = null;
                // ダイアログを作成して表示します
                alert = alertDialog.create();
                alert.show();
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Must run after the content view is set, since every lookup goes through findViewById. Fields
     * stay null otherwise.
     */
    private void setSheetGetoff() {

        _OrderSheetGetoffLayout = (LinearLayout) findViewById(R.id.OrderSheetContents_Getoff);
        _OrderSheetGetoffLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
        // Tapping anywhere on the sheet acts like the map tab.
        _OrderSheetGetoffLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.Map);
            }
        });

        _ItemOrderGetoffLoadingProgressLayout = (LinearLayout) _OrderSheetGetoffLayout.findViewById(R.id.ItemOrderGetoff_Loading_ProgressLayout);

        _ItemOrderGetoffLeftIconImage = (ImageView) findViewById(R.id.ItemOrderGetoff_Left_Image);

        _ItemOrderGetoffAddressLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Address_Layout);

        _ItemOrderGetoffAddressValue = (TextView) findViewById(R.id.ItemOrderGetoff_Address_Value);

        _ItemOrderGetoffRightIconImage = (ImageView) findViewById(R.id.ItemOrderGetoff_Right_Image);

        /***********************************************************************
         * 降車場所（ビル名）
         ***********************************************************************/
        _ItemOrderGetoffBuildingLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Building_Layout);
        _ItemOrderGetoffBuildingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In the "to" flat-rate course, building taps are ignored. Every other case,
                // including non-flat-rate, opens the editor.
                if (_IsFlatRate) {
                    if (_FlatrateCourse.equals("to")) {
                    } else {
                        clickGetoffBuilding();
                    }
                } else {
                    clickGetoffBuilding();
                }
            }
        });
        // Title and value share the ids BaseItem_v2_TitleText and BaseItem_v2_ValueText in each
        // item. They must be looked up inside their own layout, because an activity-wide lookup
        // returns the first match.
        _ItemOrderGetoffBuildingTitle = (TextView) _ItemOrderGetoffBuildingLayout.findViewById(R.id.BaseItem_v2_TitleText);
        _ItemOrderGetoffBuildingTitle.setText(getResources().getString(R.string.activity_order_detail_getoff_building));
        _ItemOrderGetoffBuildingValue = (TextView) _ItemOrderGetoffBuildingLayout.findViewById(R.id.BaseItem_v2_ValueText);
        _ItemOrderGetoffBuildingValue.setVisibility(View.VISIBLE);

        /***********************************************************************
         * 降車場所（目印）
         ***********************************************************************/
        _ItemOrderGetoffMeetingSpotLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_MeetingSpot_Layout);
        _ItemOrderGetoffMeetingSpotLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (_IsFlatRate) {
                    // Same rule as the building row: the "to" flat-rate course blocks editing.
                    if (_FlatrateCourse.equals("to")) {
                    } else {
                        clickGetoffMeetingSpot();
                    }
                } else {
                    clickGetoffMeetingSpot();
                }
            }
        });
        _ItemOrderGetoffMeetingSpotTitle = (TextView) _ItemOrderGetoffMeetingSpotLayout.findViewById(R.id.BaseItem_v2_TitleText);
        _ItemOrderGetoffMeetingSpotTitle.setText(getResources().getString(R.string.activity_order_detail_getoff_meetingspot));
        _ItemOrderGetoffMeetingSpotValue = (TextView) _ItemOrderGetoffMeetingSpotLayout.findViewById(R.id.BaseItem_v2_ValueText);
        _ItemOrderGetoffMeetingSpotValue.setVisibility(View.VISIBLE);


        _ItemOrderGetoffStreetViewLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_StreetView_Layout);
        _ItemOrderGetoffStreetViewLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Street view opens only once a drop-off is set, using the Global drop-off
                // coordinates.
                if (!_Data_Orders.getDestCity().equals("")) {

                    Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
                    intent.putExtra("ViewLat", Global().getGetoffLat());
                    intent.putExtra("ViewLng", Global().getGetoffLng());
                    intent.putExtra("Mode", "getoff");
                    startActivityForResult(intent, 1041);
                }

            }
        });

        _ItemOrderGetoffStreetViewIconLayout = (RelativeLayout) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_IconLayout);
        _ItemOrderGetoffStreetViewIconLayout.setVisibility(View.VISIBLE);
        _ItemOrderGetoffStreetViewIconImage = (ImageView) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_IconImage);
        _ItemOrderGetoffStreetViewIconImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_list_streetview));
        _ItemOrderGetoffStreetViewTitle = (TextView) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_TitleText);
        _ItemOrderGetoffStreetViewTitle.setText(R.string.activity_order_detail_getoff_streetview);
        _ItemOrderGetoffStreetViewValue = (TextView) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_ValueText);
        // INVISIBLE keeps the row's height, which GONE would collapse.
        _ItemOrderGetoffStreetViewValue.setVisibility(View.INVISIBLE);

        _ItemOrderGetoffSearchLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Search_Layout);


        _ItemOrderGetoffSearchBarLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_SearchBar_Layout);
        _ItemOrderGetoffSearchBarLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each search entry passes its own mode. The mode only reaches the map screen when
                // no drop-off is set yet.
                clickGetoffAddImage(_GetoffSearchMode.Search);
            }
        });
        _ItemOrderGetoffSearchTabLayout1 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout1);
        _ItemOrderGetoffSearchTabLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.Map);
            }
        });


        _ItemOrderGetoffSearchTabLayout2 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout2);
        _ItemOrderGetoffSearchTabLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.History);
            }
        });

        _ItemOrderGetoffSearchTabLayout3 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout3);
        _ItemOrderGetoffSearchTabLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.Station);
            }
        });

        _ItemOrderGetoffSearchTabLayout4 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout4);
        _ItemOrderGetoffSearchTabLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.Airport);
            }
        });

        _ItemOrderGetoffFavoriteLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Favorite_Layout);
        _ItemOrderGetoffFavoriteListView = (ListView) findViewById(R.id.ItemOrderGetoff_Favorite_ListView);
        _ItemOrderGetoffFavoriteLoadLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Favorite_EmptyLayout);
        setShowLoadPanel(false, _ItemOrderGetoffFavoriteLoadLayout);

    }



    /**
     * The catch covers only creating and scheduling the task. Exceptions thrown inside the task
     * body are not seen here.
     */
    private void setGetoffFavoriteData() {

        try {
            GetoffFavoriteTask task = new GetoffFavoriteTask(this);
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGetoffFavoriteData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void showVipReservationAreaDialog() {

        LayoutInflater layoutinflater = LayoutInflater.from(this);
        // Passing a non-null root makes inflate attach the popup to it and return that root. Only
        // a null root returns the popup's own view. The lookups below search whatever is returned.
        View layout = layoutinflater.inflate(R.layout.popup_reservationvip_dialog, (ViewGroup) findViewById(R.id.PopupReservationVipDialog_MainLayout));

        TextView messagetext = (TextView) layout.findViewById(R.id.PopupReservationVipDialog_Message_TextView);
        messagetext.setText("ご希望の地域は、VIPタクシーの予約対象エリア外のため、予約注文をお受けできません。");


        TextView linktext = (TextView) layout.findViewById(R.id.PopupReservationVipDialog_Link_TextView);
        linktext.setText("VIPタクシー予約対応エリア");
        linktext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = "VIP予約エリアについて";
                String url;
                // The base URL depends on test mode, and the VIP area path is appended to either.
                // For example, base "…/" plus path "vip" gives "…/vip".
                if (getIsTestMode()) {
                    url = getResources().getString(R.string.http_blob_test);
                } else {
                    url = getResources().getString(R.string.http_blob_release);
                }
                url = url + getResources().getString(R.string.http_path_vip_area);
                openWebView(title, url);
            }
        });

        Button close_button = (Button) layout.findViewById(R.id.PopupReservationVipDialog_Close_Button);
        close_button.setText("閉じる");
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses the dialog currently held in alert, not necessarily the one this
                // button belongs to.
                alert.dismiss();
            }
        });


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(layout);
        alertDialog.setTitle("申し訳ございません");
        alert = null;
        alert = alertDialog.create();
        alert.show();
    }


    /**
     * Uses startActivity, so no result comes back from the web screen.
     */
    private void openWebView(String title, String url) {

        Intent intent = new Intent(getApplicationContext(), Activity_Web.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    /**
     * Shorthand that always passes 1 as the second argument.
     */
    private void showPriorityReservationDialog(boolean ispriority) {
        showPriorityReservationDialog(ispriority, 1);
    }


    // 優先予約ダイアログ
    private void showPriorityReservationDialog(boolean ispriority, int mode) {
        LayoutInflater inflater_priorityReservation = LayoutInflater.from(this);
        final View layout_priorityReservation = inflater_priorityReservation
                .inflate(R.layout.popup_priorityreservation_dialog,
                        (ViewGroup) findViewById(R.id.PopupPriorityReservationDialog_MainLayout));

        TextView message_text = (TextView) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Message_TextView);
        message_text.setText("ご希望の地域及び、時間帯におきまして、既に予約可能台数に達している為、ご注文をお受けすることができません。");

        Button priority_change_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_change_button);
        // The mode is stored in the button tag so the listener can read it back. 1 means change
        // the reservation time; any other value means change the car type.
        priority_change_button.setTag(mode);
        String btText;
        if (mode == 1) {
            btText = "予約時間を変更";
        } else {
            btText = "車種を変更";
        }
        priority_change_button.setText(btText);
        priority_change_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Integer.valueOf(v.getTag().toString()) == 1) {
                            clickPriorityChange();
                        } else {
                            // Only the car type path dismisses the dialog here. The time path
                            // dismisses it inside clickPriorityChange.
                            if (alert != null) {
                                alert.dismiss();
                            }
                            clickCarsDetail();
                        }
                    }
                });

        Button priority_cancel_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_cancel_button);
        priority_cancel_button.setText("キャンセル");
        priority_cancel_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        // At a flat rate, cancel reloads the must-arrival times and redraws, and
                        // does not switch the order back to "now".
                        if (_IsFlatRate) {
                            getMustArrivalTimes();
                            setDisplay();
                        } else {
                            clickPriorityCancel();
                        }
                    }
                });
        LinearLayout priority_layout = (LinearLayout) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Priority_Layout);
        // The link to priority booking is shown only when the caller allows it.
        if (ispriority) {
            priority_layout.setVisibility(View.VISIBLE);
        } else {
            priority_layout.setVisibility(View.GONE);
        }

        TextView priority_button = (TextView) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_TextView);
        priority_button.setText("優先予約はこちら");
        priority_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        clickPriorityInfo();
                    }
                });
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(layout_priorityReservation);
        alertDialog.setTitle("申し訳ございません");
        alert = null;
        alert = alertDialog.create();
        alert.show();
    }

    // 優先予約ダイアログ(優先予約案内)
    private void showPriorityReservationInfoDialog() {
        LayoutInflater inflater_priorityReservation = LayoutInflater.from(this);
        final View layout_priorityReservation = inflater_priorityReservation
                .inflate(R.layout.popup_priorityreservation_dialog,
                        (ViewGroup) findViewById(R.id.PopupPriorityReservationDialog_MainLayout));

        TextView message_text = (TextView) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Message_TextView);
        String message = "優先予約であれば、ご注文をお受けすることができます。\n優先予約は、タクシーを確実に手配されたいお客様のご注文を優先的にお受けする予約サービスであり、@cost円／台の優先予約料金が発生致します。\n料金明細は別途お送りするメールをご確認下さい。";
        // "%1$,3d" adds grouping commas with a minimum width of 3, e.g. 1500 gives "1,500" and 500
        // gives "500".
        message = message.replace("@cost", String.format("%1$,3d", _PriorityBookingFee));
        message_text.setText(message);

        // This reuses the same layout as the first priority dialog. The change button becomes the
        // agree button, the priority link is hidden and the one-time checkbox is shown.
        Button priority_agree_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_change_button);
        priority_agree_button.setText("優先予約を利用する");
        priority_agree_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPriorityAgree();
                    }
                });

        Button priority_cancel_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_cancel_button);
        priority_cancel_button.setText("キャンセル");
        priority_cancel_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        if (_IsFlatRate) {
                            getMustArrivalTimes();
                            setDisplay();
                        } else {
                            clickPriorityCancel();
                        }
                    }
                });
        LinearLayout priority_layout = (LinearLayout) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Priority_Layout);
        priority_layout.setVisibility(View.GONE);
        LinearLayout prioritychecklayout = (LinearLayout) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_OneTimeCheck_Layout);
        prioritychecklayout.setVisibility(View.VISIBLE);
        CheckBox prioritycheckbox = (CheckBox) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_OneTimeCheck_Checkbox);
        prioritycheckbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            // While this global flag is set, clickPriorityInfo skips this dialog
                            // and agrees directly.
                            Global().setIsHidePriorityInfo(true);
                        } else {
                            Global().setIsHidePriorityInfo(false);
                        }
                    }
                });
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(layout_priorityReservation);
        alertDialog.setTitle("優先予約のご案内");
        alert = null;
        alert = alertDialog.create();
        alert.show();
    }

    // 優先予約ダイアログ(優先予約時間変更)
    private void clickPriorityChange() {
        if (alert != null) {
            alert.dismiss();
        }
        // Priority booking is cleared before redrawing, then the time picker is reopened so a new
        // time can be chosen.
        _Data_Orders.setIsPriorityBooking(false);
        setDisplay();
        clickTimeSpecified(true);
    }

    // 優先予約ダイアログ(優先予約キャンセル)
    private void clickPriorityCancel() {
        if (alert != null) {
            alert.dismiss();
        }
        _Data_Orders.setIsPriorityBooking(false);
        // Without a flat rate, the cached reservation is dropped and the order goes back to "now",
        // which also clears priority booking again. At a flat rate, only the must-arrival time is
        // reset.
        if (!_IsFlatRate) {
            Global().setIsCacheReserved(false);
            changePickupTimeRadioButton(true);
        } else {
            clearDataOrderMustArrivalTime();
        }
        setDisplay();
    }

    /**
     * Resets the must-arrival date, hour and minute to "9999-99-99", "99" and "99".
     */
    private void clearDataOrderMustArrivalTime() {
        _Data_Orders.setMustArrivalTime_date("9999-99-99");
        _Data_Orders.setMustArrivalTime_hour("99");
        _Data_Orders.setMustArrivalTime_minute("99");
    }

    // 優先予約ダイアログ(優先予約案内)
    private void clickPriorityInfo() {
        // When the info dialog has been turned off, the fee notice is skipped and priority booking
        // is switched on at once.
        if (Global().getIsHidePriorityInfo()) {
            clickPriorityAgree();
        } else {
            showPriorityReservationInfoDialog();
        }
    }

    // 優先予約ダイアログ(優先予約を利用する)
    private void clickPriorityAgree() {
        alert.dismiss();
        _Data_Orders.setIsPriorityBooking(true);
        // At a flat rate, the current must-arrival values are passed on again after priority
        // booking is switched on.
        if (_IsFlatRate) {
            setMustArrivalTimesbk(_Data_Orders.getMustArrivalTime_date(),
                    _Data_Orders.getMustArrivalTime_hour(),
                    _Data_Orders.getMustArrivalTime_minute());
        }
        setDisplay();
    }

    /**
     * 注文シートのセット処理
     */

    private void setOrderSheet(int sheetNo) {

        // Case 0 binds the three views and their listeners, then falls through to case 1 on
        // purpose. Cases 2 and 3 only change visibility, so case 0 must have run once before
        // either is used, or these fields are still null.
        switch (sheetNo) {

            // 初期状態
            case 0:

                // 配車先詳細変更ボタンのクリックリスナー
                _OrderSheetContents_Destination = (LinearLayout) findViewById(R.id.OrderSheetContents_Getoff);
                _OrderSheetContents_Destination.setOnClickListener(clickNonAction);

                // 出発地詳細変更ボタンのクリックリスナー
                _OrderSheetContents_Pickup = (LinearLayout) findViewById(R.id.OrderSheetContents_Pickup);
                _OrderSheetContents_Pickup.setOnClickListener(clickNonAction);

                // 注文詳細変更ボタンのクリックリスナー
                _OrderSheetContents_Order = (LinearLayout) findViewById(R.id.OrderSheetContents_Order);
                _OrderSheetContents_Order.setOnClickListener(clickNonAction);

                // 会社検索（リスト）セット
                setCompanySeek();

                // 配車時間セット
                setPickupTime();

                // 優先予約セット
                setPriorityReservation();

                // 車両セット
                setVehicle();

                // 決済セット
                setNetpay();

                // 固定運賃セット
                setFlatrate();

                // その他セット
                setOther();

                // お客様セット
                setPersonal();

                // 出発地セット
                setSheetPickup();

                // 配車先セット
                setSheetGetoff();

                // case 1 の表示処理へ続く
            case 1:
                // 配車先詳細変更ボタンの非表示
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);

                // 出発地詳細変更ボタンの非表示
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);

                // 注文詳細変更ボタンの表示
                _OrderSheetContents_Order.setVisibility(View.VISIBLE);

                // 注文シート状態保持
                _OrderSheetContentsStatesNo = 1;

                break;

            case 2:

                // 配車先詳細変更ボタンの非表示
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);

                // 出発地詳細変更ボタンの表示
                _OrderSheetContents_Pickup.setVisibility(View.VISIBLE);

                // 注文詳細変更ボタンの非表示
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);

                // 注文シート状態保持
                _OrderSheetContentsStatesNo = 2;

                break;

            case 3:

                // 配車先詳細変更ボタンの表示
                _OrderSheetContents_Destination.setVisibility(View.VISIBLE);

                // 出発地詳細変更ボタンの非表示
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);

                // 注文詳細変更ボタンの非表示
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);

                // 注文シート状態保持
                _OrderSheetContentsStatesNo = 3;

                break;

        }

    }

    /**
     * 会社・車種検索タイプセット処理
     *
     */
    private void setCompanySeek() {
        // Until the company list has arrived, the loading layout is shown in place of the details
        // and the panel anchor is set to half height.
        if (_IsGetCompanies == false) {
            _SheetContentLoadingLayout.setVisibility(View.VISIBLE);
            _SheetContentDetailLayout.setVisibility(View.GONE);
            _AnchorPoint = 0.5f;
            _SlidingLayout.setAnchorPoint(_AnchorPoint);
        }
    }

    private void setPickuptimeClickEvent() {
        // 配車時間クリックリスナー
        _OrderSheetPickuptimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 固定運賃の時
                if (_IsFlatRate) {
                    clickTimeSpecified(false);
                } else if (_OrderSheetPickuptimePickupButton.isChecked()) {// 今すぐの時
                    // In "now" mode, the cached reservation and its date and time are cleared
                    // before asking for the wait minutes.
                    Global().setIsCacheReserved(false);
                    Global().setCacheMustArrivalDate("");
                    Global().setCacheMustArrivalTime("");
                    clickWaitMinutes();
                } else if (_OrderSheetPickuptimeReserveButton.isChecked()) {// 予約の時
                    clickTimeSpecified(false);
                }
            }
        });
    }

    private void setRadioButtonClickEvent() {
        // 配車時間ラジオボタンクリックリスナー
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.ItemOrderPickuptime_RadioGroup);
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 今すぐ
                        if (_OrderSheetPickuptimePickupButton.isChecked()) {

                            Global().setIsCacheReserved(false);
                            // "0" marks the order as having no must-arrival time while in "now"
                            // mode.
                            _Data_Orders.setIsMustArrivalTime("0");

                            // 配車時間色セット
                            setColorOrderSheetPickuptimePickup(true, _IsGoldRank);

                            // VIPフラグ/VIP料金リセット
                            _Data_Orders.setVipType("");
                            _Data_Orders.setVipFee(0);

                            // トラッキング
                            trackEvent("Button", "push", "今すぐ");

                        }
                        // 予約
                        else if (_OrderSheetPickuptimeReserveButton.isChecked()) {// 予約

                            // VIP車種が選択されている時にダイアログを出す
                            String carType = _Data_Orders.getCarType();
                            // VIP car types cannot be reserved, so the selection is forced back to
                            // "now". Checking a button inside the RadioGroup re-enters this
                            // listener for "now", so the early return skips a second setDisplay
                            // here.
                            if (carType != null
                                    && carType.toLowerCase().contains("vip")) {
                                showDialogVipIsCanNotReserve();
                                changePickupTimeRadioButton(true);
                                return;
                            }

                            // Opens the time picker only when no reservation is cached. When a
                            // reorder restores the "reserve" selection from the cache, the picker
                            // is not opened again.
                            if (!Global().getIsCacheReserved()) {
                                // 配車時間色セット
                                setColorOrderSheetPickuptimePickup(false,
                                        _IsGoldRank);
                                clickTimeSpecified(true);
                            }

                        }
                        setDisplay();
                    }
                });
        // The RadioGroup listener is registered before this first selection, so the initial state
        // also goes through that listener. New orders always start as "now"; a reorder starts as
        // "reserve" only when a reservation is cached.
        if (!_IsReOrder) {
            changePickupTimeRadioButton(true);
        } else {
            // Starts as "reserve" only when a reservation is cached; otherwise starts as "now".
            changePickupTimeRadioButton(Global().getIsCacheReserved() ? false : true);
        }
    }

    /**
     * 注文シート配車時間色セット処理
     */
    private void setColorOrderSheetPickuptimePickup(boolean pickup, boolean isGold) {

        // 今すぐの時
        if (pickup) {
            _OrderSheetPickuptimePickupButton.setTextColor(getResources()
                    .getColor(R.color.v2_itemcolor_textcolor_white));
            if (isGold) {
                // ゴールドランクの時
                _OrderSheetPickuptimeReserveButton.setTextColor(getResources().getColor(
                        R.color.v2_itemcolor_usercolor_gold));
            } else {
                _OrderSheetPickuptimeReserveButton
                        .setTextColor(getResources().getColor(R.color.v2_itemcolor_usercolor_normal));
            }
        } else {
            if (isGold) {
                // ゴールドランクの時
                _OrderSheetPickuptimePickupButton.setTextColor(getResources().getColor(
                        R.color.v2_itemcolor_usercolor_gold));
            } else {
                _OrderSheetPickuptimePickupButton
                        .setTextColor(getResources().getColor(R.color.v2_itemcolor_usercolor_normal));
            }
            _OrderSheetPickuptimeReserveButton.setTextColor(getResources().getColor(
                    R.color.v2_itemcolor_textcolor_white));
        }
    }

    /**
     * 注文シート配車時間セット処理
     *
     */
    private void setPickupTime() {
        // Both radio buttons must be bound before setRadioButtonClickEvent, because it checks one
        // of them immediately. For the same reason, the layout must be bound before
        // setPickuptimeClickEvent.
        _OrderSheetPickuptimePickupButton = (RadioButton) findViewById(R.id.ItemOrderPickuptime_PickupButton);
        _OrderSheetPickuptimeReserveButton = (RadioButton) findViewById(R.id.ItemOrderPickuptime_ReserveButton);

        // ラジオボタンのリスナー
        setRadioButtonClickEvent();

        _OrderSheetPickuptimeLayout = (LinearLayout) findViewById(R.id.ItemOrder_PickupTime_Layout);

        // 配車時間レイアウトのリスナー
        setPickuptimeClickEvent();

        _OrderSheetPickuptimeProgressLayout = (LinearLayout) findViewById(R.id.ItemOrderPickuptime_ProgressLayout);
        _OrderSheetPickuptimeText = (TextView) findViewById(R.id.ItemOrderPickuptime_TextView);
        _OrderSheetPickuptimeTitleLayout = (RelativeLayout) findViewById(R.id.ItemOrderPickuptimeTitle_Layout);
        _OrderSheetPickuptimeTitleText = (TextView) _OrderSheetPickuptimeTitleLayout
                .findViewById(R.id.ItemOrderPickuptimeTitle_TextView);
    }

    /**
     * Sets both buttons and their colours, then calls setOrderData after the choice, so the order
     * data follows the selected mode.
     */
    private void changePickupTimeRadioButton(boolean pickup) {
        if (pickup) {
            _OrderSheetPickuptimePickupButton.setChecked(true);
            _OrderSheetPickuptimeReserveButton.setChecked(false);
            // 配車時間色セット
            setColorOrderSheetPickuptimePickup(true, _IsGoldRank);
            // Choosing "now" always drops priority booking. Choosing "reserve" leaves the flag as
            // it is.
            _Data_Orders.setIsPriorityBooking(false);

        } else {
            _OrderSheetPickuptimePickupButton.setChecked(false);
            _OrderSheetPickuptimeReserveButton.setChecked(true);
            // 配車時間色セット
            setColorOrderSheetPickuptimePickup(false, _IsGoldRank);
        }
        setOrderData();
        // The VIP fee check runs only when no VIP type is set yet. The VIP type must not be null
        // here.
        if(_Data_Orders.getVipType().equals(""))
        {
            // 料金対象車種の時はVIP車種料金を確認する
            for (int j=0; j< CARGROUP_TOLLVALUE.length; j++) {
                // pickup is tested first, so the car type is read only when "now" is chosen, and
                // then it must not be null. chkVipCarFee runs once for every matching entry of
                // CARGROUP_TOLLVALUE.
                if (pickup && _Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[j])) {
                    chkVipCarFee();
                }
            }
        }
    }

    /**
     * Hides or shows the buttons without changing the title text.
     */
    private void setPickupTimeRadioButton(boolean visible) {
        setPickupTimeRadioButton(visible, "");
    }

    /**
     * When the buttons are hidden, a title is shown in their place. An empty message keeps the
     * title text that is already there.
     */
    private void setPickupTimeRadioButton(boolean visible, String message) {
        if (visible) {
            _OrderSheetPickuptimePickupButton.setVisibility(View.VISIBLE);
            _OrderSheetPickuptimeReserveButton.setVisibility(View.VISIBLE);
            _OrderSheetPickuptimeTitleLayout.setVisibility(View.GONE);
        } else {
            _OrderSheetPickuptimePickupButton.setVisibility(View.GONE);
            _OrderSheetPickuptimeReserveButton.setVisibility(View.GONE);
            _OrderSheetPickuptimeTitleLayout.setVisibility(View.VISIBLE);
            if (!message.equals("")) {
                _OrderSheetPickuptimeTitleText.setText(message);
            }
        }
    }

    /**
     * Binds the priority reservation views only; no listeners are attached here.
     */
    private void setPriorityReservation() {
        _ItemOrderPriorityReservationLayout = (LinearLayout) findViewById(R.id.ItemOrder_PriorityReservation_Layout);
        _ItemOrderPriorityReservationMainLayout = (LinearLayout) _ItemOrderPriorityReservationLayout
                .findViewById(R.id.ItemOrderPriorityReservation_Main_Layout);
        _ItemOrderPriorityReservationCheckLayout = (LinearLayout) _ItemOrderPriorityReservationLayout
                .findViewById(R.id.ItemOrderPriorityReservation_Check_Layout);
        _ItemOrderPriorityReservationMessageTextView = (TextView) _ItemOrderPriorityReservationLayout
                .findViewById(R.id.ItemOrderPriorityReservation_Message_TextView);
    }

    /**
     * Confirmation before priority booking is cancelled. Only the positive button acts.
     */
    private void showDialogPriorityReservationOff() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        final DialogInterface.OnClickListener successListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickPriorityCancel();
            }
        };
        // Left empty because an AlertDialog button closes the dialog by itself. Back also just
        // closes it, since the dialog is cancelable.
        final DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        alertDialogBuilder.setTitle(getResources().getString(
                R.string.common_dialog_title1));
        // The extra line is shown only when cancelling will also switch the order to "now", which
        // is the non-flat-rate case.
        if (!_IsFlatRate) {
            alertDialogBuilder.setMessage("優先予約を解除しますか？\n解除後は「今すぐ」の注文に変更されます。");
        } else {
            alertDialogBuilder.setMessage("優先予約を解除しますか？");
        }

        alertDialogBuilder.setPositiveButton(getResources().getString(
                R.string.common_dialog_ok2), successListener);
        alertDialogBuilder.setNegativeButton(getResources().getString(
                R.string.common_dialog_cancel1), backListener);
        alertDialogBuilder.setCancelable(true);
        // Replaces the reference, so later dismiss calls close this dialog.
        alert = alertDialogBuilder.create();
        alert.show();
    }

	/**
	 * Offers another taxi app when pickup is outside the dispatch area. The dialog is kept in
	 * alert, replacing any earlier one.
	 */
	private void showDialogNoTaxi()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.common_dialog_title1));

		PackageManager packageManager = getPackageManager();
		boolean isappfound = false;
		// getApplicationInfo throws NameNotFoundException when the package is absent, so reaching
		// the next line means the app is installed.
		try {
			packageManager.getApplicationInfo("jp.co.nikko_data.japantaxi", 0);
			isappfound = true;
		} catch (final PackageManager.NameNotFoundException e){
			//アプリインストールされてない
		}

		// If it is installed, launch its activity directly. If not, open its store page.
		if (isappfound) {

			alertDialogBuilder.setMessage("お迎え先は配車エリア外です\n\n「全国タクシー配車」アプリを起動しますか？");
			alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok2), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setClassName("jp.co.nikko_data.japantaxi", "jp.co.nikko_data.japantaxi.Activity_Init");
					startActivity(intent);
				}
			});
		} else {
			alertDialogBuilder.setMessage("お迎え先は配車エリア外です\n\n「全国タクシー配車」アプリをストアからダウンロードしますか？");
			alertDialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse("market://details?id=jp.co.nikko_data.japantaxi");

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Global().showLog(Class_Global.LogMode.error, e.getMessage());
					}
				}
			});

		}

		alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 何もしない
			}
		});

		// Back or an outside tap dismisses with the same effect as cancel.
		alertDialogBuilder.setCancelable(true);
		alert = alertDialogBuilder.create();
		alert.show();
	}

	private void setVehicle()
	{
		_OrderSheetVehicleLayout = findViewById(R.id.ItemOrder_Vehicle_Layout);
		_OrderSheetVehicleLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickOrderSheetVehicle();
				trackEvent("Button", "push", "車種_台数選択");
			}
		});

		// Looked up inside the vehicle row, so the same ids elsewhere in the screen cannot be
		// picked up by mistake.
		_OrderSheetVehicleVipFeeLayout = (FrameLayout)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleCenter_Layout);
		_OrderSheetVehicleVipFeeProgressLayout = (LinearLayout)_OrderSheetVehicleVipFeeLayout.findViewById(R.id.ItemOrderVehicleVipFee_ProgressLayout);
		_OrderSheetVehicleCarsImageView = (ImageView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicle_IconImage);
		_OrderSheetVehicleVipFee_TextView = (TextView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleVipFee_TextView);
		_OrderSheetVehicleCarType_TextView = (TextView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleCarType_TextView);
		_OrderSheetVehicleCars_TextView = (TextView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleCars_TextView);

	}

	private void setNetpay()
	{
		_OrderSheetNetpayLayout = findViewById(R.id.ItemOrder_Netpay_Layout);
		_OrderSheetNetpayLayout.setOnClickListener(clickNonAction);
		_OrderSheetNetpayToggleButton = (ToggleButton)findViewById(R.id.ItemOrderNetpay_ToggleButton);
		// The toggle starts on only when a default net-pay method is saved. It is set before the
		// listener is attached, so this does not trigger the net-pay flow.
		if(!Global().getDefaultNetPayMethod().equals("")){
			if(_OrderSheetNetpayToggleButton.isChecked()==false){
				_OrderSheetNetpayToggleButton.setChecked(true);
			}
		}
		else{
			if(_OrderSheetNetpayToggleButton.isChecked()==true){
				_OrderSheetNetpayToggleButton.setChecked(false);
			}
		}
		_OrderSheetNetpayToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged (CompoundButton buttonView,boolean isChecked)
			{
				// One-shot guard: when the flag is set, one programmatic toggle change is
				// swallowed and the flag is reset. Whoever sets it must then change the checked
				// state exactly once, or the next user tap is ignored.
				if (_IsNetpayToggleSkipProcess)
					_IsNetpayToggleSkipProcess = false;
				else
					changeOrderSheetNetpayToggleButton(isChecked);
			}
		});

		_OrderSheetNetPayValue = (TextView)findViewById(R.id.ItemOrderNetpayValue_TextView);

		_OrderSheetNetpayInfoLayout = (LinearLayout) findViewById(R.id.ItemOrder_NetpayInfo_Layout);
		_OrderSheetNetpayInfoLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickNetpayInfo();
			}
		});
		_OrderSheetNetpayInfoNameText = (TextView) findViewById(R.id.ItemOrderNetpayInfo_TextView);
		_OrderSheetNetpayInfoCardLogoImage = (ImageView) findViewById(R.id.ItemOrderNetpayInfo_CardTypeImage);
		_OrderSheetNetpayInfoNumberText = (TextView) findViewById(R.id.ItemOrderNetpayInfo_ValueText);

		_OrderSheetNetpayCouponLayout = (LinearLayout) findViewById(R.id.ItemOrder_NetpayCoupon_Layout);
		_OrderSheetNetpayCouponLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickNetpayCoupon();
				trackEvent("Button", "push", "クーポン選択");
			}
		});
		_OrderSheetNetpayCouponTextView = (TextView) findViewById(R.id.ItemOrderNetpayCoupon_ValueText);
		_OrderSheetNetpayCouponIsNewImage = (ImageView) findViewById(R.id.ItemOrderNetpayCouponIsNew_Image);

	}

	private void clickNetpayInfo()
	{
		// Opens payment selection only while net pay is both offered and on. It also needs
		// isClickEvent() to allow the click.
		if (!isClickEvent() || !_Data_Orders.getIsShowNetPay() || !_Data_Orders.getIsNetPay())
			return;

		Intent intent = new Intent(_Context, Activity_NetPayGate.class);
		intent.putExtra("Mode", "NETPAY");
		intent.putExtra("IsNetPay", _Data_Orders.getIsNetPay());
		intent.putExtra("NetPayTypes", _Data_Orders.getShowNetPayTypes());

		// The selection result comes back under request code 2031.
		startActivityForResult(intent, 2031);

	}
	/**
	 * Turning on starts the selection flow. Turning off clears every net-pay field, then redraws.
	 */
	private void changeOrderSheetNetpayToggleButton(boolean isChecked)
	{
		if (isChecked)
		{
			clickNetPaySwitch();
		}
		else
		{
			setDataOrdersIsNetPayClear();

			setDisplay();
		}
	}
	/**
	 * Clears the payment type, OpenID and coupon together with the flag, so an old coupon amount
	 * is not kept on a non-net-pay order.
	 */
	private void setDataOrdersIsNetPayClear() // DataOrders セット
	{
		_Data_Orders.setIsNetPay(false);
		_Data_Orders.setNetPayType("");
		_Data_Orders.setOpenID("");
		_Data_Orders.setCouponID("");
		_Data_Orders.setCouponAmount(0);
	}

	private void clickOrderSheetVehicle()
	{
		clickCarsDetail();
	}

	private void setFlatrate()
	{
		_OrderSheetFlatrateLayout = (LinearLayout)findViewById(R.id.ItemOrder_Flatrate_Layout);
		// Giving the row a listener makes it clickable, so taps on the row itself are consumed
		// instead of reaching views behind it.
		_OrderSheetFlatrateLayout.setOnClickListener(clickNonAction);

		_OrderSheetFlatrateToggleButton = (ToggleButton)_OrderSheetFlatrateLayout.findViewById(R.id.ItemOrderHandicapped_ToggleButton);
		// The saved handicapped choice is applied before the listener is attached, so the initial
		// state does not recompute the fare.
		_OrderSheetFlatrateToggleButton.setChecked(Global().getIsHandicapped());
		_OrderSheetFlatrateToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				changeOrderSheetHandicappedToggleButton(isChecked);
			}
		});

		// The cost, nameboard and flight rows include the same layout and share BaseItem_v2_* ids.
		// Each lookup is scoped to its own row, because an activity-wide lookup would return the
		// first match.
		_OrderSheetFlatrateCostLayout = findViewById(R.id.ItemOrder_FlatrateCost_Layout);
		//新UIデザインインクルード部分(背景色)
		LinearLayout ordersheetflatratecostincludelayout =
				(LinearLayout)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_MainLayout);
		ordersheetflatratecostincludelayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));

		//新UIデザインインクルード部分(アイコン)
		RelativeLayout ordersheetflatratecosticonLayout =
				(RelativeLayout)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		ordersheetflatratecosticonLayout.setVisibility(View.GONE);

		//新UIデザインインクルード部分(リンクアローアイコン画像)
		ImageView ordersheetflatratecostlinkiconImage =
				(ImageView)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_LinkImage);
		ordersheetflatratecostlinkiconImage.setVisibility(View.GONE);

		//新UIデザインインクルード部分(タイトル文言表示)
		_OrderSheetFlatrateTitle =
				(TextView)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_OrderSheetFlatrateTitle.setText(getResources().getString(R.string.activity_order_detail_flatratecost));
		//新UIデザインインクルード部分(内容文言表示)
		_OrderSheetFlatrateValue =
				(TextView)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_OrderSheetFlatrateValue.setText("");
		_OrderSheetFlatrateValue.setVisibility(View.VISIBLE);

		_OrderSheetFlatrateNameboardLayout = findViewById(R.id.ItemOrder_FlatrateNameboard_Layout);
		_OrderSheetFlatrateNameboardLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickNameBoard();
			}
		});
		// Starts hidden. Visibility is decided elsewhere.
		_OrderSheetFlatrateNameboardLayout.setVisibility(View.GONE);

		//新UIデザインインクルード部分(アイコン)
		RelativeLayout ordersheetflatrateboardiconlayout =
				(RelativeLayout)_OrderSheetFlatrateNameboardLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		// Only the icon is hidden here. The link arrow on this row is left visible.
		ordersheetflatrateboardiconlayout.setVisibility(View.GONE);
		//新UIデザインインクルード部分(リンクアローアイコン画像)
		//→設定不要

		//新UIデザインインクルード部分(タイトル文言表示)
		_OrderSheetFlatrateNameboardTitle =
				(TextView)_OrderSheetFlatrateNameboardLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_OrderSheetFlatrateNameboardTitle.setText(getResources().getString(R.string.activity_order_detail_flatratenameboard));
		//新UIデザインインクルード部分(内容文言表示)
		_OrderSheetFlatrateNameboardValue =
				(TextView)_OrderSheetFlatrateNameboardLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_OrderSheetFlatrateNameboardValue.setText("");
		_OrderSheetFlatrateNameboardValue.setVisibility(View.VISIBLE);

		_OrderSheetFlatrateFlightLayout = findViewById(R.id.ItemOrder_FlatrateFlight_Layout);
		//新UIデザインインクルード部分(背景色)
		LinearLayout ordersheetflatrateflightincludelayout =
				(LinearLayout)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_MainLayout);
		ordersheetflatrateflightincludelayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));

		//新UIデザインインクルード部分(アイコン)
		RelativeLayout ordersheetflatrateflighticonLayout =
				(RelativeLayout)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		ordersheetflatrateflighticonLayout.setVisibility(View.GONE);

		//新UIデザインインクルード部分(リンクアローアイコン画像)
		ImageView ordersheetflatrateflightlinkiconImage =
				(ImageView)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_LinkImage);
		ordersheetflatrateflightlinkiconImage.setVisibility(View.GONE);

		//新UIデザインインクルード部分(タイトル文言表示)
		_OrderSheetFlatrateFlightTitle =
				(TextView)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_OrderSheetFlatrateFlightTitle.setText(getResources().getString(R.string.activity_order_detail_flatrateflight));
		//新UIデザインインクルード部分(内容文言表示)
		_OrderSheetFlatrateFlightValue =
				(TextView)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_OrderSheetFlatrateFlightValue.setText("");
		_OrderSheetFlatrateFlightValue.setVisibility(View.VISIBLE);

		// Read at bind time, so _IsFlatRate must be set before this runs. setOther shows the other
		// section in the opposite case.
		if (_IsFlatRate)
			_OrderSheetFlatrateLayout.setVisibility(View.VISIBLE);
		else
			_OrderSheetFlatrateLayout.setVisibility(View.GONE);

	}
	/**
	 * Updates both the saved setting and the current order, then recomputes the flat-rate fare.
	 * The fare is computed after the flag changes, then redrawn.
	 */
	private void changeOrderSheetHandicappedToggleButton(boolean isChecked)
	{
		if (isChecked) {
			Global().setIsHandicapped(true);
			_Data_Orders.setIsHandicapped(true);
		} else {
			Global().setIsHandicapped(false);
			_Data_Orders.setIsHandicapped(false);
		}

		int fare = getFlatRateFare();
		_Data_Orders.setFlatRateFare(fare);
		setDisplay();
	}

	private void clickNameBoard()
	{
		Global().showLog(Class_Global.LogMode.debag,"clickNameBoard",true);

		try
		{
			InputFilter[] Filter_NameBoard = new InputFilter[1];
			// Caps typed input at 20 chars. Filters act on later edits, so a longer name already
			// loaded by setText stays until edited.
			Filter_NameBoard[0] = new InputFilter.LengthFilter(20); //フィルター

			LayoutInflater inflater_NameBoard = LayoutInflater.from(this);
			final View layout_NameBoard = inflater_NameBoard.inflate(R.layout.popup_input_dialog, (ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));

			AlertDialog.Builder alert_7 = new AlertDialog.Builder(this);
			TextView add_message_text_7 = (TextView) layout_NameBoard.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_7.setText(getResources().getString(R.string.dialog_flatrate_nameboard_message));

			final EditText input_text_7 = (EditText) layout_NameBoard.findViewById(R.id.PopupInputDialog_EditText);
			input_text_7.setText(_Data_Orders.getNameBoard());
			input_text_7.setFilters(Filter_NameBoard); //入力制限
			input_text_7.setHint("（20文字）お名前");

			alert_7.setView(layout_NameBoard);
			alert_7.setTitle("ネームボード");
			alert_7.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					// The order copy is saved first, and the saved setting is then read back from
					// the order so both match.
					_FlatRateNameBoard = input_text_7.getText().toString();
					_Data_Orders.setNameBoard(_FlatRateNameBoard);
					Global().setFlatRateNameBoard(_Data_Orders.getNameBoard());

					setDisplay();
				}
			});
			alert_7.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			});

			// show() must come before the focus listener, since the listener uses this dialog's
			// window to force the keyboard open.
			final Dialog alert = alert_7.show();
			input_text_7.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (hasFocus)
					{
						alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		}
		catch (Exception e)
		{
			// Any failure while building the dialog is only logged. No dialog appears and the
			// nameboard is unchanged.
			Global().showLog(Class_Global.LogMode.error,"* Exception: clickNameBoard");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}


	private void setOther()
	{
		LinearLayout ordersheetgeishalayout = (LinearLayout)findViewById(R.id.ItemOrder_Geisha_Layout);
		_OrderSheetGeishaPickupTextView = (TextView)ordersheetgeishalayout.findViewById(R.id.ItemOrderGeishaPickupMsg_TextView);
		_OrderSheetGeishaBookingTextView = (TextView)ordersheetgeishalayout.findViewById(R.id.ItemOrderGeishaBookingMsg_TextView);
		ordersheetgeishalayout.setOnClickListener(clickNonAction);
		// This section is shown only for non-flat-rate orders, the inverse of the flat-rate
		// section.
		if (_IsFlatRate)
			ordersheetgeishalayout.setVisibility(View.GONE);
		else
			ordersheetgeishalayout.setVisibility(View.VISIBLE);

	}

	/********************************************
	 * アプリケーション個人設定画面制御
	 ********************************************/
	// コントローラ設定部
	private void setPersonal() {
		// A single try covers all three rows. If one lookup fails, the rows after it stay unset,
		// and their fields remain null.
		try {
			// 個人設定部 ********************************************************
			_OrderSheetKanaNameLayout = (LinearLayout) findViewById(
					R.id.ItemOrder_KanaName_Layout);
			_OrderSheetKanaNameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickKanaName();
				}
			});
			// Each row reuses the same item layout, so the shared BaseItem_v2 ids must be looked
			// up inside that row's layout, not the activity.
			RelativeLayout ordersheetkananameiconlayout = (RelativeLayout) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_IconLayout);
			ordersheetkananameiconlayout.setVisibility(View.VISIBLE);
			ImageView ordersheetkananameiconimage = (ImageView) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_IconImage);
			ordersheetkananameiconimage.setImageDrawable(getResources().getDrawable(R.drawable.ico_list_person));
			_OrderSheetKanaNameTitle = (TextView) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_TitleText);
			_OrderSheetKanaNameTitle.setText(getResources().getString(R.string.activity_order_detail_kananame));
			_OrderSheetKanaNameValue = (TextView) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_ValueText);
			_OrderSheetKanaNameValue.setText("");
			_OrderSheetKanaNameValue.setVisibility(View.VISIBLE);
			_OrderSheetMobilePhoneLayout = (LinearLayout) findViewById(
					R.id.ItemOrder_MobilePhone_Layout);
			_OrderSheetMobilePhoneLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickTelephone();
				}
			});
			_OrderSheetMobilePhoneTitle = (TextView) _OrderSheetMobilePhoneLayout
					.findViewById(R.id.BaseItem_v2_TitleText);
			_OrderSheetMobilePhoneTitle.setText(getResources().getString(R.string.activity_order_detail_telephone));
			_OrderSheetMobilePhoneValue = (TextView) _OrderSheetMobilePhoneLayout
					.findViewById(R.id.BaseItem_v2_ValueText);
			_OrderSheetMobilePhoneValue.setText("");
			_OrderSheetMobilePhoneValue.setVisibility(View.VISIBLE);
			_OrderSheetAgreementLayout = (LinearLayout) findViewById(
					R.id.ItemOrder_Agreement_Layout);
			_OrderSheetAgreementLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickAgreement();
				}
			});
			_OrderSheetAgreementTitle = (TextView) _OrderSheetAgreementLayout
					.findViewById(R.id.BaseItem_v2_TitleText);
			_OrderSheetAgreementTitle.setText(getResources().getString(R.string.activity_order_detail_agreement));
			_OrderSheetAgreementValue = (TextView) _OrderSheetAgreementLayout
					.findViewById(R.id.BaseItem_v2_ValueText);
			_OrderSheetAgreementValue.setText("");
			_OrderSheetAgreementValue.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: setPersonal");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
	}
	// 表示部 ****************************************************************
	private void clickKanaName() {
		Global().showLog(Class_Global.LogMode.debag,
				"clickKanaName", true);
		try {
			final InputFilter[] Filter_KanaName = new InputFilter[1];
			// Names are limited to 20 characters.
			Filter_KanaName[0] = new InputFilter.LengthFilter(20);
			LayoutInflater inflater_KanaName = LayoutInflater.from(this);
			final View layout_KanaName = inflater_KanaName.inflate(
					R.layout.popup_input_dialog, 
					(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
			AlertDialog.Builder kanaNameAlertBuilder = new AlertDialog.Builder(this);
			TextView kanaNameMessageText = (TextView) layout_KanaName.findViewById(
					R.id.PopupInputDialog_TextView);
			kanaNameMessageText.setText(getResources().getString(R.string.dialog_order_kananame_message));
			final EditText kanaNameInput = (EditText) layout_KanaName.findViewById(
					R.id.PopupInputDialog_EditText);
			kanaNameInput.setText(_Data_Orders.getKanaName());
			kanaNameInput.setFilters(Filter_KanaName);
			kanaNameInput.setHint(getResources().getString(R.string.dialog_order_kananame_hint));
			kanaNameAlertBuilder.setView(layout_KanaName);
			kanaNameAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_kananame_title));
			kanaNameAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) { 
							// Save button was clicked 
							_KanaName = kanaNameInput.getText().toString();
							//個人設定内容をフィールドに反映してセット
							_Data_Orders.setKanaName(_KanaName);
							Global().setCacheName(_Data_Orders.getKanaName());
							//表示の更新
							setDisplay();
							return; 
						} 
					}
					);
			kanaNameAlertBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Cancel button was clicked 
							return;
						} 
					}
					);
			// Uses the dialog returned by show(). The soft keyboard can only be forced open once
			// the dialog's window exists.
			final Dialog alert = kanaNameAlertBuilder.show();
			kanaNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {  
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}  
				}  
			});  
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: clickKanaName");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
		return;
	}
	private void clickTelephone() {
		Global().showLog(Class_Global.LogMode.debag,
				"clickTelephone", true);
		try {
			// 電話番号は１１桁まで
			final InputFilter[] Filter_Telephone = new InputFilter[1];
			// 文字数フィルタを設定
			Filter_Telephone[0] = new InputFilter.LengthFilter(11);
			LayoutInflater inflater_Telephone = LayoutInflater.from(this);
			final View layout_Telephone = inflater_Telephone.inflate(
					R.layout.popup_input_dialog,
					(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
			AlertDialog.Builder telephoneAlertBuilder = new AlertDialog.Builder(this);
			TextView telephoneMessageText = (TextView) layout_Telephone.findViewById(
					R.id.PopupInputDialog_TextView);
			telephoneMessageText.setText(getResources().getString(R.string.dialog_order_telephone_message));
			final EditText telephoneInput = (EditText) layout_Telephone.findViewById(
					R.id.PopupInputDialog_EditText);
			telephoneInput.setText(_Data_Orders.getTelephone());
			telephoneInput.setFilters(Filter_Telephone);
			// Digits only, so the 11-character limit holds a number without hyphens.
			telephoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			telephoneInput.setHint(getResources().getString(R.string.dialog_order_telephone_hint));
			telephoneAlertBuilder.setView(layout_Telephone);
			telephoneAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_telephone_title));
			// OKボタンのリスナ
			telephoneAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) { 
							// Save button was clicked 
							_Telephone = telephoneInput.getText().toString();
							//個人設定内容をフィールドに反映してセット
							_Data_Orders.setTelephone(_Telephone);
							// The order and the cache are updated together, so later screens read
							// the same telephone number.
							Global().setCacheTelephone(_Data_Orders.getTelephone());
							//表示の更新
							setDisplay();
							return; 
						} 
					}
					);
			telephoneAlertBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Cancel button was clicked 
							return;
						} 
					}
					);
			final Dialog alert = telephoneAlertBuilder.show();
			telephoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {  
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: clickTelephone");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
		return;
	}
	private void clickCarsDetail() {
		Global().showLog(Class_Global.LogMode.debag,
				"clickCarsDetail", true);
		try {
	
			LayoutInflater inflater_cartypes = LayoutInflater.from(this);
			final View layout_cartypes = inflater_cartypes.inflate(R.layout.popup_cartypes_dialog, 
					(ViewGroup)findViewById(R.id.layout_cartypes_root));
			AlertDialog.Builder carsDetailAlertBuilder = new AlertDialog.Builder(this);
			//車種
			final Addin_WheelView cartypes = (Addin_WheelView) layout_cartypes.findViewById(R.id.cartype);
			cartypes.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> cartypesadapter= new Addin_ArrayWheelAdapter<String>(this,
					_carTypeArray);
			Addin_ArrayWheelAdapter<String> cartypesadapter2 = null;
			if (Global().getIsLanguageJp()) {
				cartypesadapter2 = new Addin_ArrayWheelAdapter<String>(this,
						_carTypeArray);				
			} else {
				cartypesadapter2 = new Addin_ArrayWheelAdapter<String>(this,
						_carTypeEnArray);
			}
			cartypes.setViewAdapter(cartypesadapter2);
			// While either wheel is scrolling, its flag is set so setCarsDetailPosBtn can tell a
			// settled choice from one in motion.
			cartypes.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_CarType = true;
					setCarsDetailPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_IsScrollingMove_CarType = false;
					_CarTypePos = cartypes.getCurrentItem();
					setCarsDetailPosBtn();
				}
			});
			// The same index is used for _carTypeArray and _carTypeEnArray, so the two arrays must
			// list the same types in the same order.
			_CarTypePos = getArrayIndex(_carTypeArray, _Data_Orders.getCarType());
			cartypes.setCurrentItem(_CarTypePos);
			//台数
			final Addin_WheelView cars = (Addin_WheelView) layout_cartypes.findViewById(R.id.cars);
			cars.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> carsadapter= new Addin_ArrayWheelAdapter<String>(this,
					_carsArray);
			cars.setViewAdapter(carsadapter);
			cars.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = true;
					setCarsDetailPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = false;
					_CarsPos = cars.getCurrentItem();
					setCarsDetailPosBtn();
				}
			});
			// The stored car count starts at 1 and the wheel index at 0: "1" selects index 0. A
			// non-numeric count throws here, and the dialog is not shown.
			_CarsPos = Integer.valueOf(_Data_Orders.getCars()) - 1;
			cars.setCurrentItem(_CarsPos);

			String message = this.getResources().getString(R.string.dialog_order_vehicle_pickup_message);
			if (Global().getIsCacheReserved()) {
				message = this.getResources().getString(R.string.dialog_order_vehicle_reserved_message);
			}
			TextView cartypes_message = (TextView) layout_cartypes.findViewById(R.id.cartypes_Message);
			cartypes_message.setText(message);
			carsDetailAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// _CarTypePos and _CarsPos hold the index last settled by the wheels,
							// or the initial index if the user never scrolled.
							_Data_Orders.setCarType(String.format(_carTypeArray[_CarTypePos]));
							_Data_Orders.setCarTypeName(String.format(_carTypeArray[_CarTypePos]));
							_Data_Orders.setCars(String.format(_carsValueArray[_CarsPos]));
							_Data_Orders.setEnCarType(String.format(_carTypeEnArray[_CarTypePos]));
							Global().setCacheCarType(_Data_Orders.getCarType());
							Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
							Global().setCacheCars(Integer.parseInt(_Data_Orders.getCars()));
							Global().setCacheCarTypeEn(_Data_Orders.getEnCarType());
							if (chkVipReservedTime()) {
								// A reservation or flat-rate order with an arrival date set checks
								// availability first (mode 2). Other orders go straight to the VIP
								// fee lookup.
								if ((Global().getIsCacheReserved() || _IsFlatRate)
										&& !_Data_Orders.getMustArrivalTime_date().equals("9999-99-99")) {
									// 非同期処理呼び出し
									UsableSupplyTask taskUsableSupply = new UsableSupplyTask();
									taskUsableSupply.setMode(2);
									// 非同期処理を実行 
									taskUsableSupply.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									// 車種・料金情報取得
									chkVipCarFee();
								}
							} else {
								// 指定は「無し」にする
								_Data_Orders.setCarType("指定無し");
								_Data_Orders.setCarTypeName("指定無し");
								Global().setCacheCarType(_Data_Orders.getCarType());
								Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
								if (_IsFlatRate) {
									showMessageDialog("申し訳ありません", "VIPの空港定額は24時間以降となります");
								} else {
									showMessageDialog("申し訳ありません", "VIPの予約は60分以降からです");
								}
							}
							//表示の更新
							setDisplay();
							return; 
						}
					}
					);
			carsDetailAlertBuilder.setCancelable(true);
			carsDetailAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_vehicle_title));
			carsDetailAlertBuilder.setView(layout_cartypes);
			AlertDialog alert_9_builder = carsDetailAlertBuilder.create();
			alert_9_builder.show();
			// getButton returns the button only after the dialog is shown, so this must stay after
			// show().
			_CarsDetailPositiveButton = alert_9_builder.getButton(DialogInterface.BUTTON_POSITIVE);
			_CarsDetailPositiveButton.setEnabled(true);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: clickCarsDetail");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
	}
	/**
	 * Returns false only when the order is a reservation for company ID 1 with a VIP car type and
	 * the arrival time falls outside the booking window, or cannot be parsed. Every other case
	 * returns true.
	 */
	private boolean chkVipReservedTime() {
		if (Global().getIsCacheReserved()) {
			int bookingstartminutes = _BookingStartMinutes;
			int bookingenddays = _BookingEndDays;
			// 企業ID 1 の場合のみ判定
			if (_Data_Companies.getCompanyID() == 1) {
				boolean isVip = false;
				if (!_IsFlatRate) {
					// The car type lists differ for reservations and flat-rate orders. A type
					// missing from the matching list is not treated as VIP, so no window is
					// applied.
					for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
							isVip = true;
						}
					}
				} else {
					for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
							isVip = true;
						}
					}
				}
				if (isVip) {
					boolean reserveOk = false;
					try {
						// VIP指定の場合のみ判定
						// 表示時間
						if (_IsFlatRate) {
							// Airport flat rate needs 24 hours (1440 minutes) notice instead of
							// the configured start minutes.
							bookingstartminutes = 1440;
						}
						if (!_IsFlatRate) {
							// ゴールドは7日まで
							if (_IsGoldRank) {
								// Gold rank extends the window to 7 days for ordinary reservations
								// only. Flat rate keeps the configured end days.
								bookingenddays = 7;
							}
						}
						SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");
						String mustarrivaltime = _Data_Orders.getMustArrivalTimeForCombination();
						// Empty or the "9999-99-99 99:99" marker means no arrival time is set yet,
						// so the window is not checked.
						if (mustarrivaltime.equals("") || mustarrivaltime.equals("9999-99-99 99:99")) {
							return true;
						}
						Date Date_MustArrivalTime = sdfymdhm.parse(_Data_Orders.getMustArrivalTimeForCombination());
						// 現在を基準に表示範囲以内か判定（ＶＩＰのみ）
						java.util.Calendar calendar_now = java.util.Calendar.getInstance();
						java.util.Calendar calendar_stday = Global().addMinute(calendar_now, bookingstartminutes);
						java.util.Calendar calendar_endday = Global().addDay(calendar_now, bookingenddays);
						// 分単位に揃える
						Date Date_Start = sdfymdhm.parse(sdfymdhm.format(calendar_stday.getTime()));
						// The window ends at 23:59 on the last allowed day, not at the same clock
						// time. With the default 1 day, a call at 10:15 allows arrivals up to
						// 23:59 tomorrow.
						Date Date_End = sdfymdhm.parse(sdfymd.format(calendar_endday.getTime()) + " 23:59");
						// before and after are strict, so an arrival exactly at the start or end
						// minute is accepted.
						if (Date_MustArrivalTime.before(Date_Start) 
								|| Date_MustArrivalTime.after(Date_End)) { 
							return false;
						}
					} catch (ParseException pe) {
						// reserveOk is never set to true, so an unparsable arrival time always
						// rejects the VIP choice.
						return reserveOk;
					}
				}
			}
		}
		return true;
	}
	/**
	 * Clears any previous VIP type and fee in both the order and the cache first, so a non-VIP car
	 * type leaves no old fee behind. Returns true only when a fee task was started. An empty car
	 * type returns false after the reset.
	 */
	private boolean chkVipCarFee() {
		boolean returnValue = false; 
		boolean result = false;
		// 選択された車種が料金表に存在するかを判定
		_Data_Orders.setVipType("");
		_Data_Orders.setVipFee(0);
		Global().setCacheVipType("");
		Global().setCacheVipFee(0);
		if (!_Data_Orders.getCarType().equals("")) {
			for (int i = 0; i < CARGROUP_TOLLVALUE.length; i++) {
				if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[i])) {
					// 非同期処理呼び出し
					VipFeeTask taskVipFee = new VipFeeTask(_Context);
					// VIP車種の設定
					taskVipFee.setVipType(CARGROUP_TOLLVALUE[i]);
					// 予約判定の設定
					if (Global().getIsCacheReserved()) {
						taskVipFee.setIsMustArrivalTime(true);						
					} else {
						taskVipFee.setIsMustArrivalTime(false);						
					}
					// 非同期処理を実行
					taskVipFee.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					//VIP車種を発見できたらループから抜ける
					i = CARGROUP_TOLLVALUE.length;
					// The loop index was set to the array length just above, so only the first
					// matching car type starts a task.
					result = true;
				}
			}
			returnValue = result;
		}
		return returnValue;
	}
	private void clickCarsDetailEn () {
		Global().showLog(Class_Global.LogMode.debag, "clickCarsDetailEn", true);
		try {
			LayoutInflater inflater_cartypes = LayoutInflater.from(this);
			View layout_cartypes = inflater_cartypes.inflate(R.layout.popup_cartypes_en_dialog, (ViewGroup) findViewById(R.id.layout_cartypes_root));

			AlertDialog.Builder carsAlertBuilder = new AlertDialog.Builder(this);

			final Addin_WheelView cars = (Addin_WheelView) layout_cartypes.findViewById(R.id.cars);
			cars.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> carsadapter = new Addin_ArrayWheelAdapter<String>(this, _carsArray);
			cars.setViewAdapter(carsadapter);
			cars.addScrollingListener(new Addin_OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = true; //スクロール(動作)中
					setCarsDetailPosBtn();
				}

				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = false; //スクロール(停止)中
					// _CarsPos changes only when a scroll finishes; the OK button reads it.
					_CarsPos = cars.getCurrentItem();

					setCarsDetailPosBtn();
				}
			});
			// The stored car count is 1-based and the wheel index is 0-based. For example, "3"
			// selects index 2.
			cars.setCurrentItem(Integer.valueOf(_Data_Orders.getCars()) - 1);

			carsAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_Data_Orders.setCars(String.format(_carsValueArray[_CarsPos]));
					// The cache keeps the count as an int parsed from the chosen value.
					Global().setCacheCars(Integer.parseInt(_Data_Orders.getCars()));

					setDisplay();
				}
			});

			carsAlertBuilder.setCancelable(true);
			carsAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_vehicle_title));
			carsAlertBuilder.setView(layout_cartypes);
			AlertDialog carsAlertDialog = carsAlertBuilder.create();
			carsAlertDialog.show();

			_CarsDetailPositiveButton = carsAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			_CarsDetailPositiveButton.setEnabled(true);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCarsDetailEn");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	private void setCarsDetailPosBtn() {
		try {
			// OK is enabled only when neither wheel is moving, so a position taken mid-scroll
			// cannot be committed.
			if (!_IsScrollingMove_CarType && !_IsScrollingMove_Cars) {
				_CarsDetailPositiveButton.setEnabled(true);
			} else {
				_CarsDetailPositiveButton.setEnabled(false);
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setCarsDetailPosBtn");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//--------------------------------------------------//
	// セキュリティーコード処理
	//--------------------------------------------------//
	private void exeSecurity(){
		if(Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "exeSecurity");
		}

		try{
			int max_length = 8;
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(max_length);

			// ポップアップ作成
			String message = "";
			LayoutInflater signinInflater = LayoutInflater.from(this);
			View signinLayout = signinInflater.inflate(R.layout.popup_security_dialog, (ViewGroup)findViewById(R.id.PopupSecurityDialog_MainLayout));
			AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// ボタン等の取得
			_securityEdittext = (EditText) signinLayout.findViewById(R.id.PopupSecurityDialog_EditText);
			_securityEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			_securityEdittext.setHint(getResources().getString(R.string.dialog_order_netpay_security_hint));

			message = getResources().getString(R.string.dialog_order_netpay_security_message);

			if(_Data_Credit != null) {
				_Data_Credit = null;
			}
			_Data_Credit = new Data_Credit(_Context);
			String cn;
			// No break is used, so if several cards share the order's expiration ID, the last one
			// wins.
			for(int i=0;i<CREDIT_COUNT_MAX;i++){
				cn = Global().getCardID(i);
				if(cn.equals(_Data_Orders.getCreditExpirationID())){
					_Data_Credit.setCardNumber(Global().getCardNumber(i));
					_Data_Credit.setName(Global().getCardName(i));
					_Data_Credit.setExpirationID(Global().getCardID(i));
					_Data_Credit.setTimeLimit(Global().getCardTimeLimit(i));
				}
			}
			message = message.replace("@Number" , changeCardNumberValue(Class_Utility.changeCardNumberUnder4(changeCardID2Number(_Data_Credit.getExpirationID()))));

			String timelimit = _Data_Credit.getTimeLimit();
			// The stored limit is shown as its last two characters, then its first two. For
			// example, "2512" shows as "12/25". The value needs at least two characters.
			message = message.replace("@Expiration" , timelimit.substring(timelimit.length()-2,timelimit.length()) + "/" + timelimit.substring(0,2));

			TextView messageTextview = (TextView)signinLayout.findViewById(R.id.PopupSecurityDialog_TextView);
			messageTextview.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
			messageTextview.setText(message);

			alertDialog.setView(signinLayout);
			alertDialog.setTitle(getResources().getString(R.string.dialog_order_netpay_security_title));
			alertDialog.setPositiveButton(getResources().getString(R.string.dialog_order_netpay_security_positive), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
					// キーボードを閉じる
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// Hides the keyboard before continuing with a one-touch or normal order using
					// the entered code.
					imm.hideSoftInputFromWindow(_securityEdittext.getWindowToken(), 0);
					_Data_Orders.setSecCode(_securityEdittext.getText().toString());

					if(Global().getIsOneTouchOrder()) {
						// ワンタッチ注文処理
						doOneTouchProcess();
					} else {
						doOrderMotion();
					}
				}
			});
			alertDialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
					// A negative _OneTouchClickNo means this is not a one-touch tap, so the order
					// is cancelled. The security code and the tap number are reset either way.
					if(_OneTouchClickNo < 0) {
						doOrderCancel();
					}
					_Data_Orders.setSecCode("");
					_OneTouchClickNo = -1;
				}
			});
			alert = null;
			// alert must be set before the focus listener below can run, because the listener uses
			// it to keep the keyboard visible.
			alert = alertDialog.show();
			_securityEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus){
					if(hasFocus){
						alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: exeSecurity");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * 指定した配列内要素を検索しindex値を返す
	 *
	 * @param array
	 * @param value
	 * @return 配列index値
	 */
    private int getArrayIndex(String[] array, String value){
    	// When the value is absent, index 0 is returned, the same as a match on the first element.
    	// The first match wins.
    	int rtnVal = 0;
    	for(int i=0;i<array.length;i++){
			if(array[i].equals(value)){
				rtnVal = i; break;
			}
    	}
    	return rtnVal;
    }


	/**************************************************************
	 * チェック処理（注文可否確認）
	 * 	@return boolean　確認結果
	 **************************************************************/
	private boolean checkOrderItemLite(){
		// Checks run in a fixed order and each failure returns at once, so the error fields
		// describe the first failed check only.
		try{
			//入力事項チェック
			boolean rslt = false;

			// An empty kana name is rejected only in Japanese mode; otherwise the name check is
			// passed.
			if(_Data_Orders.getKanaName().equals("")){
				if (Global().getIsLanguageJp()) {
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_001_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_001_message);
					_ErrSheetNo = 1;
					return rslt;
				}
			} else {
				// The name must be one or more characters from U+30A2 to U+30FE, ASCII space or
				// U+3000.
				if (!_Data_Orders.getKanaName().matches("^[\u30a2-\u30fe \u3000]+$")){
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_001_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_001_message);
					_ErrSheetNo = 1;
					return rslt;
				}
			}
			rslt = true;

			if(_Data_Orders.getTelephone().equals("")){
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
				_ErrSheetNo = 1;
				return false;
			} else {
				if (!_Data_Orders.getTelephone().matches("^[0-9]+$")) {
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
					_ErrSheetNo = 1;
					return false;
				} else {
					if(Global().getIsLanguageJp()) {
						// Numbers starting 050 to 090 in steps of ten must have 11 digits; all
						// others must have 10. A number shorter than three digits throws here and
						// ends in the catch with false.
						String chkno = _Data_Orders.getTelephone().substring(0, 3);
						if (chkno.equals("090") || chkno.equals("080") || chkno.equals("070") || chkno.equals("060") || chkno.equals("050")) {
							if (_Data_Orders.getTelephone().length() != 11) {
								_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
								_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
								_ErrSheetNo = 1;
								return false;
							}
						} else {
							if (_Data_Orders.getTelephone().length() != 10) {
								_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
								_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
								_ErrSheetNo = 1;
								return false;
							}
						}
					} else{
						// Outside Japanese mode, the only rule is a leading 0.
						if(!_Data_Orders.getTelephone().substring(0,1).equals("0")) {
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
							_ErrSheetNo = 1;
							return false;
						}
					}


					rslt = true;
				}
			}

			if(Global().getIsAgreement() == false){
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_003_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_003_message);
				_ErrSheetNo = 1;
				return false;
			}

			// This sends the user to sheet 2, unlike the other checks.
			if(_Data_Orders.getVisit().equals("\u4e57\u52d9\u54e1\u304c\u4f3a\u3046") && _Data_Orders.getBuilding().equals("")){
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_004_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_004_message);
				_ErrSheetNo = 2;
				return false;
			}

			//Check MustArivalTime
			if(Global().getIsCacheReserved()) {
				if (!Global().getIsOneTouchOrder()) {
					SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");

					String mustArrivalTimeForCombination = _Data_Orders.getMustArrivalTimeForCombination();
					try {
						if(mustArrivalTimeForCombination.equals("")){
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_005_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_005_message);
							return false;
						}
						Date Date_MustArrivalTime = sdfymdhm.parse(_Data_Orders.getMustArrivalTimeForCombination());
						Calendar cal_afterOneHour = Calendar.getInstance();

						int bookingstartminutes = _BookingStartMinutes;
						int bookingenddays = _BookingEndDays;
						// The booking window is widened or narrowed only for company ID 1. For a
						// flat-rate VIP car type the start moves to 1440 minutes ahead; a non-VIP
						// car type with gold rank starts 30 minutes ahead; gold rank without flat
						// rate allows bookings up to 7 days ahead.
						if (_Data_Orders.getCompanyID() == 1) {
							boolean isVipCarType = false;
							if (_IsFlatRate == false) {
								for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i++) {
									if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
										isVipCarType = true;
									}
								}
							} else {
								for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i++) {
									if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
										isVipCarType = true;
									}
								}
							}
							if (isVipCarType) {
								if (_IsFlatRate) {
									bookingstartminutes = 1440;
								}
							} else {
								if (_IsGoldRank) {
									bookingstartminutes = 30;
								}
							}
							if (_IsFlatRate == false && _IsGoldRank) {
								bookingenddays = 7;
							}
						}
						// Both bounds are cut to whole minutes by formatting and re-parsing, and
						// before/after make them inclusive. For example, at 10:15:40 with 60
						// minutes and 1 day, accepted times run from 11:15 today to 23:59
						// tomorrow.
						Date Date_Start = sdfymdhm.parse(sdfymdhm.format(Global().addMinute(cal_afterOneHour, bookingstartminutes).getTime()));
						Calendar cal_afterOneDay = Calendar.getInstance();
						cal_afterOneDay = Global().addDay(cal_afterOneDay, bookingenddays);
						Date Date_End = sdfymdhm.parse(sdfymd.format(cal_afterOneDay.getTime()) + " 23:59");
						if(Date_MustArrivalTime.before(Date_Start) || Date_MustArrivalTime.after(Date_End)){
							alertMustArrivalTime();
							return false;
						}
					} catch (ParseException e) {
						// A time string that does not match "yyyy-MM-dd HH:mm" is reported the
						// same way as a time outside the window.
						alertMustArrivalTime();
						return false;
					}
				}
			}

			// 優先配車Check
			if (_Data_Orders.getIsPriorityBooking() == true && _Data_Orders.getIsNetPay() == false) {
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_009_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_009_message);
				_ErrSheetNo = 1;
				return false;
			}

			// Immediate orders check the car type against CARGROUP_TOLLVALUE. Reserved orders
			// check against the reserve list, or the flat-rate list when flat rate is on.
			boolean isVipCarType = false;
			if(Global().getIsCacheReserved() == false) {
				for (int i = 0; i < CARGROUP_TOLLVALUE.length; i++) {
					if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[i])) {
						isVipCarType = true;
					}
				}
			} else {
				if (_IsFlatRate == false) {
					for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i ++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
							isVipCarType = true;
						}
					}
				} else {
					for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i ++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
							isVipCarType = true;
						}
					}
				}
			}
			// A VIP car type needs a VIP type, except in one-touch orders, and always needs net
			// payment.
			if (isVipCarType) {
				if (_Data_Orders.getVipType().equals("") && Global().getIsOneTouchOrder() == false) {
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_012_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_012_message);
					_ErrSheetNo = 1;
					return false;
				} else {
					if (_Data_Orders.getIsNetPay() == false) {
						_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_011_title);
						_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_011_message);
						_ErrSheetNo = 1;
						return false;
					}
				}
			} else {
				// Choosing a non-VIP car type clears the VIP type and fee on both the order and
				// the cache. This only runs when every earlier check has passed.
				_Data_Orders.setVipType("");
				Global().setCacheVipType("");
				_Data_Orders.setVipFee(0);
				Global().setCacheVipFee(0);
			}

			// This sets rslt instead of returning, so it is the last check and decides the result.
			if (_IsFlatRate == true && _IsFlatRateNameBoard == true && _Data_Orders.getNameBoard().equals("")) {
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_010_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_010_message);
				_ErrSheetNo = 1;
				rslt = false;
			}
			return rslt;
		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkOrderItemLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
	}

	/**************************************************************
	 * チェック処理（注文可否確認/距離範囲外）
	 * 	@return boolean　確認結果
	 **************************************************************/
	private boolean checkOrderItem () {
		try {
			boolean rslt = false;
			// The distance check runs only after all item checks pass.
			if (checkOrderItemLite()) {
				//距離範囲チェック
				if(Global().getIsDistanceCheck()) {
					// A null current position throws and makes the check return false. The limit
					// is the reserve distance for reserved orders and the immediate distance
					// otherwise.
					Class_Hubeny hubeny = new Class_Hubeny(_NowGpsLatLng.latitude, _NowGpsLatLng.longitude, Global().getPickupLat(), Global().getPickupLng());
					double km = hubeny.getDistance();
					if (Global().getIsCacheReserved()) {
						Float diff = (float) Global().getReserveDistance();
						if (km > diff) {
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_006_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_006_message);
							_ErrSheetNo = 1;
							return false;
						}
					} else {
						//即時予約時の距離範囲チェック
						Float diff = (float) Global().getImmediateDistance();
						if (km > diff) {
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_006_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_006_message);
							_ErrSheetNo = 1;
							return false;
						}
					}
				}
				rslt = true;
			}
			return rslt;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkOrderItemLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
	}


	/**
	 * Builds the out-of-range message from the same window rules as checkOrderItemLite, so the two
	 * must change together. It reads the company from _Data_Companies. It sets no sheet number.
	 */
	public void alertMustArrivalTime(){
		//Check User-order Failed By Out of Order-range
		String messagetext = getResources().getString(R.string.dialog_order_error_007_message);

		boolean isVipCarType = false;
		if (_IsFlatRate == false) {
			for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i ++) {
				if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
					isVipCarType = true;
				}
			}
		} else {
			for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i ++) {
				if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
					isVipCarType = true;
				}
			}
		}

		int bookingstartminutes = _BookingStartMinutes;
		int bookingenddays = _BookingEndDays;
		if(_Data_Companies.getCompanyID() == 1){
			if(isVipCarType) {
				if(_IsFlatRate){
					bookingstartminutes = 1440;
				}
			} else {
				if(_IsGoldRank){
					bookingstartminutes = 30;
				}
			}
			if(_IsFlatRate == false && _IsGoldRank){
				bookingenddays = 7;
			}
		}
		// 90 minutes reads as 1 hour plus 30 minutes, 1440 as 24 hours with no minutes part, and
		// 30 as 30 minutes.
		if(bookingstartminutes >= 60){
			int hour = bookingstartminutes / 60;
			int amari = bookingstartminutes % 60;
			String hourtext = String.valueOf(hour) + getResources().getString(R.string.dialog_order_mustarrival_hour);
			if(amari > 0){
				hourtext += String.valueOf(amari) + getResources().getString(R.string.dialog_order_mustarrival_minute);
			}
			messagetext = messagetext.replace("@start" , hourtext);
		} else {
			String minutestext = String.valueOf(bookingstartminutes) + getResources().getString(R.string.dialog_order_mustarrival_minute);
			messagetext = messagetext.replace("@start" , minutestext);
		}
		String endtext = String.valueOf(bookingenddays) + getResources().getString(R.string.dialog_order_mustarrival_dayafter);
		// A one-day window uses the "tomorrow" wording instead of a day count.
		if(bookingenddays == 1){
			endtext = getResources().getString(R.string.dialog_order_mustarrival_tommorow);
		}
		messagetext = messagetext.replace("@end" , endtext);
		_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_007_title);
		_ErrMsgDetail = messagetext;
	}

    /**
     * Method: getNewsInfobar
     * Description: インフォメーションベースの情報の取得
     * */
    private void getNewsInfobar() {
        // The existing data object is cleared and reused, so a new one is only built on the first
        // call.
        try {
            if (_Data_NewsInfo != null) {
                _Data_NewsInfo.clearData();
            }
            else {
                _Data_NewsInfo = new Data_NewsInfo(_Context);
            }

            getInformationTask taskGetInformation = new getInformationTask();
            // Runs on the thread pool so it does not queue behind other AsyncTasks on the default
            // serial executor.
            taskGetInformation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getNewsInfobar");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
    /**
     * Method: animateNewsInfo
     * Description: BaseNewsInfoBarをアニメーションさせる
     *
     */
    private void animateNewsInfo(View view) {
        if (animatorSetNewsInfo !=  null) {
            animatorSetNewsInfo = null;
        }
        // Timeline of about 12 s: fade in while sliding from half the map width to 0 (0 to 1 s),
        // hold (1 to 11 s), then fade out while sliding left by half the width (11 to 12 s). With
        // a 1080 px map it slides in from +540 and out to -540.
        animatorSetNewsInfo = new AnimatorSet();

        //start value to 1
        ValueAnimator trans1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        trans1.setDuration(1000);
        // The slide distance is read from the map width when the set is built, and a restarted set
        // keeps it.
        ValueAnimator trans2X = ObjectAnimator.ofFloat(view, "translationX", _MapView.getWidth() / 2, 0f);
        trans2X.setDuration(1000);
        //pause
        ValueAnimator trans3 = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        // An alpha of 1 to 1 changes nothing; it only spaces the fade out 10 s after the fade in.
        trans3.setDuration(10000);
        //final value to 0
        ValueAnimator trans4 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        trans4.setDuration(1000);
        ObjectAnimator trans4X = ObjectAnimator.ofFloat(view, "translationX",0, -(_MapView.getWidth() / 2));
        trans4X.setDuration(1000);

        animatorSetNewsInfo.play(trans1).with(trans2X);
        animatorSetNewsInfo.play(trans3).after(trans1);
        animatorSetNewsInfo.play(trans4).after(trans3);
        animatorSetNewsInfo.play(trans4).with(trans4X);
        animatorSetNewsInfo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The bar may have been left INVISIBLE or GONE, so it is shown again each time the
                // cycle starts.
                _BaseMapInfoBarLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This makes the loop: each finished cycle picks the next news item and restarts
                // the set, until clearNewsInfobar clears the flag.
                if (_IsAnimNewsInfoContinue) {
                    setNewsInfobar();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // 何もしない
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // 何もしない
            }
        });
        animatorSetNewsInfo.start();
    }
    /**
     * Method: clearNewsInfobar
     * Description: インフォメーションベースのアニメーションを停止する
     *
     * */
    private void clearNewsInfobar() {
        try {
            // The flag must be cleared before cancel and end, because they fire onAnimationEnd and
            // would otherwise start the next cycle.
            _IsAnimNewsInfoContinue = false;
            if (animatorSetNewsInfo != null) {
                if (animatorSetNewsInfo.isStarted()) {
                    animatorSetNewsInfo.cancel();
                    animatorSetNewsInfo.end();
                } else {
                    animatorSetNewsInfo.cancel();
                    animatorSetNewsInfo.end();
                }
            }
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clearNewsInfobar");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
    /**
     * Method: setNewsInfobar
     * Description: インフォメーションベースにお知らせ情報を設定する
     *
     */
    private void setNewsInfobar() {
        try {
            boolean resultshow = false;
            int infoicon = 0;
            String infotext = "";

            // お知らせテーブルの表示
            DateTimeFormatter parser;
            DateTime dt1;
            DateTime dt2;

            int newsinfono = GlobalTemp().getNewsInfoNo();
            // A saved index past the end restarts from row 0 and reloads the data.
            if(newsinfono >= _Data_NewsInfo.getDataCount()){
                newsinfono = 0;
                _Data_NewsInfo.getData(true);
            }

            if (_Data_NewsInfo != null) {
                // A negative saved index is clamped to 0.
                if (newsinfono < 0) {
                    newsinfono = 0;
                }
                int count = 0;
                if (_Data_NewsInfo.getDataCount() > 0){
                    // Visits at most getDataCount rows and wraps past the last one. With 3 rows
                    // and a start of 2 it checks rows 2, 0 and 1. A row in its date range pushes
                    // count to the total, so the loop stops right after it.
                    do{
                        // 表示データがあるまで繰り返す
                        if(newsinfono >= _Data_NewsInfo.getDataCount()){
                            newsinfono = 0;
                        }
                        _Data_NewsInfo.setRowIndex(newsinfono);

                        // 現在日時がお知らせの範囲内であれば表示対象とする
                        parser = ISODateTimeFormat.dateTimeNoMillis();
                        dt1 = parser.parseDateTime(_Data_NewsInfo.getStartDate());
                        dt2 = parser.parseDateTime(_Data_NewsInfo.getEndDate());
                        if (dt1.isBeforeNow() && dt2.isAfterNow()) {
                            count = _Data_NewsInfo.getDataCount();
                            resultshow = true;
                        }
                        count++;
                        // This also runs for the row that is shown, so the saved index points at
                        // the next row. If row 1 is shown, 2 is saved.
                        newsinfono++;
                    } while ((count < _Data_NewsInfo.getDataCount()));
                }
            }

            Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

            if (resultshow) {
                // アイコンを取得する
                infoicon = getResources().getIdentifier("ico_info_" + _Data_NewsInfo.getIcon(), "drawable", getPackageName());
                infotext = _Data_NewsInfo.getTitle();
                if (infoicon == 0) {
                    infoicon = R.drawable.ico_info_important_b;
                }

                _BaseMapInfoLeftImage.setImageDrawable(getResources().getDrawable(infoicon));
                _BaseMapInfoText.setText(infotext);

                // The set is built only once and later restarted, so the slide distance stays as
                // first measured.
                if (animatorSetNewsInfo != null) {
                    animatorSetNewsInfo.start();
                } else {
                    animateNewsInfo(_BaseMapInfoBarLayout);
                }

                GlobalTemp().setNewsInfoNo(newsinfono);
            } else {
                // With no row in range the bar is hidden and the rotation restarts from row 0. An
                // exception does the same.
                _BaseMapInfoBarLayout.setVisibility(View.INVISIBLE);
                GlobalTemp().setNewsInfoNo(0);

            }
        }
        catch (Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNewsInfobar");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            _BaseMapInfoBarLayout.setVisibility(View.INVISIBLE);
            GlobalTemp().setNewsInfoNo(0);

        }
    }
    /**
     * Method: setDataNewsInfoGold
     * Description: ゴールドランクの場合の仮お知らせを設定する
     *
     */
    public boolean setDataNewsInfoGold() {
        // Adds a news row valid from now until one day later, with icon golduser, which
        // setNewsInfobar resolves to ico_info_golduser.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "setDataNewsInfoGold");
        }
        try {
            Data_NewsInfo data_newsinfo = new Data_NewsInfo(_Context);
            data_newsinfo.setInformationNo(99999);
            data_newsinfo.setSortNo(99999);
            DateTime dt = new DateTime();
            DateTimeFormatter fmt = ISODateTimeFormat.dateTimeNoMillis();
            String strStartDate = fmt.print(dt);
            data_newsinfo.setStartDate(strStartDate);
            String strEndDate = fmt.print(dt.plusDays(1));
            data_newsinfo.setEndDate(strEndDate);
            data_newsinfo.setIcon("golduser");
            data_newsinfo.setTitle(_Context.getResources().getString(R.string.activity_basemap_infonews_message1));
            String url = "";
            // The link base differs between test and release; the gold rank path is the same for
            // both.
            if(getIsTestMode()) {
                url = _Context.getResources().getString(R.string.http_blob_test) + _Context.getResources().getString(R.string.http_path_goldrank);

            } else {
                url = _Context.getResources().getString(R.string.http_blob_release) + _Context.getResources().getString(R.string.http_path_goldrank);
            }
            data_newsinfo.setUrl(url);
            boolean result = data_newsinfo.setData();
            // The gold rank message flag is set only when the row was stored. An exception returns
            // false.
            if (result) {
                Global().setIsGoldRankShowMessage(true);
            }
            return result;
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDataNewsInfoGold");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
        return false;
    }
    /**
     * Method: setPlaceSelectButtonEnable
     * Description: ButtonandCenterPinLockFlagの切り替え
     *
     */
    private void setPlaceSelectButtonEnable(boolean isok) {
        // Locks or unlocks the footer buttons and the sheet action together, and swaps the pin
        // image between active and disabled in the user's rank style.
        if (isok) {
            _IsButtonLock = false;
            setPickupFooterButtonEnable(true);
            setActiveCenterPinImage(_IsGoldRank);
        } else {
            _IsButtonLock = true;
            setPickupFooterButtonEnable(false);
            setNegativeCenterPinImage(_IsGoldRank);
        }
    }
    /**
     * Method: setActiveCenterPinImage
     * Description: CenterPinを押せる状態にする
     *
     */
    private void setActiveCenterPinImage(boolean goldrank) {
        if (goldrank) {
            _CenterPinTopImageView.setImageDrawable(getResources().getDrawable(R.drawable.gold_here_active_top));
            _CenterPinBottomImageView.setImageDrawable(getResources().getDrawable(R.drawable.gold_here_active_btm));
        } else {
            _CenterPinTopImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_here_active_top));
            _CenterPinBottomImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_here_active_btm));
        }
    }
    /**
     * Method: setNegativeCenterPinImage
     * Description: CenterPinを押せない状態にする
     *
     */
    private void setNegativeCenterPinImage(boolean goldrank) {
        if (goldrank) {
            _CenterPinTopImageView.setImageDrawable(getResources().getDrawable(R.drawable.gold_here_disabled_top));
            _CenterPinBottomImageView.setImageDrawable(getResources().getDrawable(R.drawable.gold_here_disabled_btm));
        } else {
            _CenterPinTopImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_here_disabled_top));
            _CenterPinBottomImageView.setImageDrawable(getResources().getDrawable(R.drawable.pin_here_disabled_btm));
        }
    }
    /**
     * Method: setPickupFooterButtonEnable
     * Description: ButtonLockFlagの切り替え(ボタンの変更)
     *
     */
    private void setPickupFooterButtonEnable(boolean isok) {
        _BottomCenterButton.setEnabled(isok);
        _FooterRightButton.setEnabled(isok);
        _FooterMenuButton.setEnabled(isok);
    }
    /**
     * Method: clickOrderSheetClose
     * Description: OrderSheetClose処理(メインイベント)
     *
     */
    private void clickOrderSheetClose() {
        // Acts only while the pane is open; a collapsed pane leaves everything as it is.
        if (!_SlidingLayout.isCollapsed()){
            if (!_IsFlatRate) {
                // The flat rate course keeps the close button visible.
                _BaseOrderSheetCloseButtonLayout.setVisibility(View.INVISIBLE);
            }
            _IsClickOrder = false;

            CheckCloseProcessTask taskCheckCloseProcess = new CheckCloseProcessTask();
            taskCheckCloseProcess.setOrderSheetStatus(0);
            taskCheckCloseProcess.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            _SlidingLayout.collapsePane();

            clickSheetTabItemsView(R.id.BaseTabClickView1);
            setStackJobs(stackJobs.SPOTLIGHT_UPPER_SPOT2BRIGHT);
            setStackJobs(stackJobs.MAPMOVE_UPPER2CENTER);
            setStackJobs(stackJobs.PIN_PICKUP_REMOVE);
            setStackJobs(stackJobs.TOUCHBLOCK_ALL_REMOVE);

            // The jobs are queued first and only run here, in the order they were added.
            exeStackJobs();

            _IsOneTouchOpenVisible = true;
            setOneTouchMode(false);

            // A reorder is undone on close: order data is reset and the flag is cleared, so a
            // later close skips this block.
            if (_IsReOrder) {
                _IsGetCompanies = false;
                _Data_Orders.clearData();
                setDataOrdersInit();
                _IsReOrder = false;
                setDisplay();
            }
        }
    }
    /**
     * Method: setMapEmptyCarLayout
     * Description: 空車再生の描画と非描画の指定
     *             フラッグ条件を満たせば描画する
     *
     */
    private void setMapEmptyCarLayout(boolean isVisible) {
        // １タッチが表示状態の場合のみ有効

        // _IsOneTouchOpenVisible は１タッチの開閉状態
        if (_IsOneTouchOpenVisible) {
            if (isVisible) {
                _MapEmptyCarLayout.setVisibility(View.VISIBLE);
                _MapEmptyCarBase.setVisibility(View.VISIBLE);

            } else {
                _MapEmptyCarLayout.setVisibility(View.INVISIBLE);
                _MapEmptyCarBase.setVisibility(View.INVISIBLE);

            }
        } else {
            _MapEmptyCarLayout.setVisibility(View.INVISIBLE);
            _MapEmptyCarBase.setVisibility(View.INVISIBLE);

        }
    }
    /**
     * Method: clickOrderSheetButton
     * Description: OrderSheet表示処理(メインイベント)
     *
     */
    private void clickOrderSheetButton() {
        // 画面を押せないようにする
        setPickupFooterButtonEnable(false);

        // １タッチボタンを下ろす
        _IsOneTouchOpenVisible = false;
        drawOneTouchMode();

        _BaseMapInfoBarLayout.setVisibility(View.GONE);
        clearNewsInfobar();

        if (_IsReOrder) {
            // 再注文の場合
            _BaseMapAdjustLayout.setVisibility(View.INVISIBLE);

            // PickupPinName
            setCenterPinMarker("PICKUP"
                    , getCenterPinMarkerID("PICKUP", _IsGoldRank)
                    , _Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng());
            _MapPinLayout.setVisibility(View.INVISIBLE);

            // A coordinate of 0 counts as unset, so the drop-off pin is drawn only when both
            // values are non-zero.
            if ((Global().getGetoffLat() != 0 && Global().getGetoffLng() != 0)) {
                setCenterPinMarker("GETOFF"
                        , getCenterPinMarkerID("GETOFF", _IsGoldRank)
                        , Global().getGetoffLat() , Global().getGetoffLng());
            }

            ReOrderSheetTask taskReOrderSheet = new ReOrderSheetTask();
            taskReOrderSheet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            // This branch runs only when _IsReOrder is false, so the pickup test below depends on
            // _IsFlatRate alone.
            if (_NowCameraZoom >= MAPCALLZOOM) {
                // 現在地ピンを動かせる状態

                if(!_IsButtonLock) {
                    _BaseMapAdjustLayout.setVisibility(View.INVISIBLE);
                    setMapTouchBlock(1, true);

                    // Spotlight state 1 needs a different dark transition than the other states
                    // before the upper spot is shown.
                    if (getSpotlightState() == 1) {
                        setStackJobs(stackJobs.SPOTLIGHT_CENTER_SPOT2DARK);
                    } else {
                        setStackJobs(stackJobs.SPOTLIGHT_BRIGHT2DARK);
                    }
                    setStackJobs(stackJobs.SPOTLIGHT_UPPER_DARK2SPOT);

                    exeStackJobs();

                    // 画面表示のピックアップ位置を決定
                    if (!_IsFlatRate && !_IsReOrder) {
                        // 通常の場合
                        // ピンの中央位置をセットし、設定する

                        if (_NowViewLatLng.latitude != 0 && _NowViewLatLng.longitude != 0) {
                            Global().setPickupLat(_NowViewLatLng.latitude);
                            Global().setPickupLng(_NowViewLatLng.longitude);
                        }
                    } else if (Global().getPickupLat() == 0 && Global().getPickupLng() == 0) {
                        // 定額コースまたは再注文で位置が未設定の場合
                        // ピンの中央位置をセットする
                        Global().setPickupLat(_NowViewLatLng.latitude);
                        Global().setPickupLng(_NowViewLatLng.longitude);
                    }

                    // 表示位置の住所に差し替え
                    _Data_Orders.setGlobalLat(Global().getPickupLat());
                    _Data_Orders.setGlobalLng(Global().getPickupLng());

                    setCenterPinMarker("PICKUP"
                            , getCenterPinMarkerID("PICKUP", _IsGoldRank)
                            , _Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng());
                    _MapPinLayout.setVisibility(View.INVISIBLE);

                    if ((Global().getGetoffLat() != 0 && Global().getGetoffLng() != 0)) {
                        setCenterPinMarker("GETOFF"
                                , getCenterPinMarkerID("GETOFF", _IsGoldRank)
                                , Global().getGetoffLat(), Global().getGetoffLng());
                    }

                    // ピンの位置へ移動（座標を渡す）
                    _GoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(_Data_Orders.getGlobalLat()
                            , _Data_Orders.getGlobalLng())));
                    // 画面全体の半分サイズに表示位置修正
                    _GoogleMap.animateCamera(CameraUpdateFactory.scrollBy(0, _MapView.getHeight() / 4)
                            , MAPCAMERA_DURATION, null);

                    setSlidePositionAnchored();
                }
            }
            else {
                // 現在地ピン設定モード
                setOrderAdjustMode(true, _NowViewLatLng.latitude, _NowViewLatLng.longitude);
            }
        }
    }
    /**
     * Method: clickMainOrderButton
     * Description: メインのボタン押下時の処理
     *
     */
    private void clickMainOrderButton() {
        setPickupFooterButtonEnable(false);
        _IsOneTouchOpenVisible = false;
        drawOneTouchMode();

        // 配車番号と配車状態を見てSheet呼び出しを決める
        if (_OrderSheetContentsStatesNo != 1 && _OrderSheetContentsStatesNo != 2) {
            changeSheetTabItems(1);
        }

        // チェック
        if (checkOrderItemLite()) {
            // チェック：OK
            if (Global().getIsOneTouchOrder()) {
                // １タッチの場合はそのまま発信する
                _SlidingLayout.collapsePane();
                doOrderMotion();
                return;
            }

            // ネットdeコール（クレジット決済）の場合
            if (_Data_Orders.getIsNetPay() && _Data_Orders.getNetPayType().equals("ca")) {
                _SlidingLayout.collapsePane();
                exeSecurity();
                return;
            }

            // ネットdeコール（AU決済）の場合
            if (_Data_Orders.getIsNetPay() && _Data_Orders.getNetPayType().equals("au")) {
                exeAuthAu();
                return;
            }

            // ネットdeコール（YA決済）の場合
            if (_Data_Orders.getIsNetPay() && _Data_Orders.getNetPayType().equals("ya")) {
                exeAuthYa();
                return;
            }

            // ネットdeコール（DO決済）の場合
            if (_Data_Orders.getIsNetPay() && _Data_Orders.getNetPayType().equals("do")) {
                exeAuthDo();
                return;
            }

            // 通常配車の場合、配車処理を行う
            _SlidingLayout.collapsePane();
            doOrderMotion();
        }
        else {
            // チェック：NG
            _SlidingLayout.expandPane();

            SheetErrorTask taskSheetError = new SheetErrorTask();
            taskSheetError.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }
    /**
     * Method: clickOrderButton
     * Description: ボタン押下時の処理
     *
     */
    private void clickOrderButton() {
        // 空車再生を隠す
        setEmptyCarDirecHideAll();

        // True on the main screen and false on the map trip screen.
        if (_IsHalfScreen) {
            // メイン画面の場合
            clickMainOrderButton();
        }
        else {
            // Mapトリップ画面の場合
            clickOrderSheetButton();
        }
    }
    /**
     * Method: clickOrderCancelButton
     * Description: キャンセルボタンが押下された時の処理
     *
     */
    private void clickOrderCancelButton() {
        if (taskOrderPrepare != null) {
            // Only a prepare task that exists is cancelled, with interruption allowed.
            taskOrderPrepare.cancel(true);
            _BaseReplyCancelButtonTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_semitransparent_press));
        }
        clickSheetTabItemsView(R.id.BaseTabClickView1);
        Global().setIsOneTouchOrder(false);
        // -1 is the reset value for both one-touch indices.
        _OneTouchNo = -1;
        _OneTouchClickNo = -1;
    }
    /**
     * Method: doOrderCancel
     * Description: 配車のキャンセル処理
     *
     */
    private void doOrderCancel() {
        orderCancelButtonTask taskOrderCancelButton = new orderCancelButtonTask();
        taskOrderCancelButton.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Method: doOrderMotion
     * Description: 配車モーション一連の流れ
     *         　　 スタックにモーション指示を積む
     *
     */
    private void doOrderMotion() {
        // clickOrderSheetClose clears this flag. The queued jobs end with ORDER_REPLY after the
        // centre spotlight.
        _IsClickOrder = true;
        setStackJobs(stackJobs.SPOTLIGHT_UPPER_SPOT2DARK);
        setStackJobs(stackJobs.MAPMOVE_UPPER2CENTER);
        setStackJobs(stackJobs.PIN_PICKUP_REMOVE);
        setStackJobs(stackJobs.SPOTLIGHT_CENTER_DARK2SPOT);
        setStackJobs(stackJobs.ORDER_REPLY);

        exeStackJobs();
    }

    /**
     * Values kept in _SpotlightState and returned by getSpotlightState.
     */
    private static final int SPOTLIGHT_STATE_BRIGHT = 0;
    private static final int SPOTLIGHT_STATE_SPOT   = 1;
    private static final int SPOTLIGHT_STATE_DARK   = 2;

    /**
     * Both branches move the camera and start the center spotlight with the same
     * MAPCAMERA_DURATION, so the fade and the camera move take the same time. Only the adjust
     * branch turns off place selection, hides the footer buttons and shows the adjust touch layer.
     */
    private void setOrderAdjustMode(boolean isAdjust, final double lat, final double lng) {

        String	getString = "";

        if (isAdjust) {

            // カメラ移動
            doMoveCamera(lat,lng,MAPCALLZOOM,MAPCAMERA_DURATION);

            setStackJobs(stackJobs.SPOTLIGHT_CENTER_BRIGHT2SPOT);
            exeStackJobs();
            _IsOneTouchOpenVisible = false;
            drawOneTouchMode();
            setPlaceSelectButtonEnable(false);

            _BottomCenterButton.setText(getString(R.string.activity_basemap_button2));
            // 8 is View.GONE, so the hidden buttons give up their layout space.
            _OrderFooterMenuButtonLayout.setVisibility(8);
            _OrderFooterLocationButtonLayout.setVisibility(8);
            getString = getString(R.string.activity_basemap_message1);
            _PinMessageText.setText(getString);

            // Scrolls the head text from the container's right edge until it is fully off the
            // left. Widths are read now, so before layout both are 0 and the text does not move.
            // For a 300 px container and 500 px text, the text travels 800 px in 8000 ms, 0.1 px
            // per ms.
            TranslateAnimation animHeadTextTranslate = new TranslateAnimation(_HeadMessageLayout.getWidth(), - _HeadMessageText.getWidth(), 0f, 0f);
            animHeadTextTranslate.setInterpolator(new LinearInterpolator());
            animHeadTextTranslate.setDuration(8000);
            // fillBefore shows the text at its start offset before the first frame, and the linear
            // interpolator keeps the speed constant.
            animHeadTextTranslate.setFillBefore(true);
            animHeadTextTranslate.setRepeatMode(Animation.RESTART);
            animHeadTextTranslate.setRepeatCount(Animation.INFINITE);
            _HeadMessageText.startAnimation(animHeadTextTranslate);

            _BaseMapAdjustLayout.setVisibility(View.VISIBLE);
            _BaseMapAdjustTouchLayout.setVisibility(View.VISIBLE);

            trackScreen("MAPを調整して場所を指定");

        } else {

            // カメラ移動
            doMoveCamera(lat,lng,MAPCALLZOOM,MAPCAMERA_DURATION);
            setStackJobs(stackJobs.SPOTLIGHT_CENTER_BRIGHT2SPOT);
            exeStackJobs();
            _IsOneTouchOpenVisible = false;
            drawOneTouchMode();

            _BottomCenterButton.setText(getString(R.string.activity_basemap_button2));
            getString = getString(R.string.activity_basemap_message2);
            _PinMessageText.setText(getString);

            TranslateAnimation animHeadTextTranslate = new TranslateAnimation(_HeadMessageLayout.getWidth(), - _HeadMessageText.getWidth(), 0f, 0f);
            animHeadTextTranslate.setInterpolator(new LinearInterpolator());
            animHeadTextTranslate.setDuration(8000);
            animHeadTextTranslate.setFillBefore(true);
            animHeadTextTranslate.setRepeatMode(Animation.RESTART);
            animHeadTextTranslate.setRepeatCount(Animation.INFINITE);
            _HeadMessageText.startAnimation(animHeadTextTranslate);

            _BaseMapAdjustLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Toggles on the current one-touch visibility.
     */
    private void clickOneTouchOpenClose() {

        if(!_IsOneTouchVisible) {
            setOneTouchMode(true);
        }
        else {
            setOneTouchMode(false);
        }
    }

    /**
     * inVisible is a View visibility value, 0 being VISIBLE. Any other value hides only the menu
     * button (GONE) and leaves the footer and its shadow as they were; the search sheet always
     * takes the given value.
     */
    private void setBaseFooterVisible(int inVisible){

        if(inVisible == 0) {
            _FooterShadowLayout.setVisibility(inVisible);
            _FooterLayout.setVisibility(inVisible);
            _FooterMenuButton.setVisibility(inVisible);
        }
        else {
            _FooterMenuButton.setVisibility(8);
        }
        _SerchSheetLayout.setVisibility(inVisible);

    }

    protected int getSpotlightState() { return _SpotlightState; }
    /**
     * The one-touch open button is shown only when the spotlight is BRIGHT and this is a re-order;
     * any state change redraws it.
     */
    private void setSpotlightState(int inState){
        _SpotlightState = inState;
        if (_SpotlightState != SPOTLIGHT_STATE_BRIGHT){
            _IsOneTouchOpenVisible = false;
        }
        else{
            if (_IsReOrder){
                _IsOneTouchOpenVisible = true;
            }
            else{
                _IsOneTouchOpenVisible = false;
            }
        }
        drawOneTouchMode();
    }
    /**
     * Appends at the tail, so jobs run in the order they were queued.
     */
    private void setStackJobs(stackJobs inJob){
        _StackJobsArray.offerLast(inJob);
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so it is not held up
     * behind other AsyncTasks. Each spotlight listener calls this again from onAnimationEnd, so
     * queued jobs advance one animation at a time.
     */
    private void exeStackJobs(){
        try {
            ExeStackJobsTask taskExeStackJobs = new ExeStackJobsTask();
            taskExeStackJobs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: exeStackJobs");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void clearStackJobs(){
        _StackJobsArray.clear();
    }

    /**
     * Every listed mode gets a listener whose onAnimationEnd calls exeStackJobs; a mode with no
     * case here starts without a listener and so does not advance the queue.
     */
    private void animateSpotLight(stackJobs spotlightmode){
        if (animatorSetSpotLight != null){
            animatorSetSpotLight = null;
        }
        animatorSetSpotLight = new AnimatorSet();
        animatorSetSpotLight = makeAnimatorSetSpotLight(spotlightmode);

        switch(spotlightmode) {
            case SPOTLIGHT_UPPER_DARK2SPOT:
                // inResetAlpha is false at start so the ObjectAnimator, not setShadowType,
                // controls the shadow alpha. Type 1 shows the upper shadow images and type 2 the
                // center ones.
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the dark layer and puts its alpha back to 1 after the animator
                        // left it at 0.
                        setDarkMode(false);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_DARK2SPOT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setDarkMode(false);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_UPPER_BRIGHT2SPOT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_BRIGHT2SPOT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_UPPER_SPOT2DARK:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides every shadow image and restores alpha to 1, so the next shadow
                        // shown starts opaque.
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_SPOT2DARK:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(true);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_UPPER_SPOT2BRIGHT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(1, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
            case SPOTLIGHT_CENTER_SPOT2BRIGHT:
                animatorSetSpotLight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setDarkMode(false);
                        setShadowType(2, false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setShadowType(0, true);
                        exeStackJobs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                break;
        }
        animatorSetSpotLight.start();
    }

    /**
     * setSpotlightState is called while the set is being built, before it starts, so
     * getSpotlightState already reports the target state during the fade. A mode not listed here
     * returns an empty set.
     */
    private AnimatorSet makeAnimatorSetSpotLight(stackJobs spotlightmode){

        AnimatorSet cAnimatorSet = new AnimatorSet();

        switch(spotlightmode){
            case SPOTLIGHT_CENTER_DARK2SPOT:
            // Dark layer fades out while the shadow fades in, both over MAPCAMERA_DURATION.
            case SPOTLIGHT_UPPER_DARK2SPOT: {
                float[]             cFloatArrayList = {1.0f, 0.0f};
                ValueAnimator       cAnimator1 = ObjectAnimator.ofFloat(_BaseReplyShadowDarkLayout, "alpha", cFloatArrayList);
                cAnimator1.setDuration(MAPCAMERA_DURATION);
                float[]             cFloatArrayList2 = {0.0f, 1.0f};
                ValueAnimator       cAnimator2 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList2);
                cAnimator2.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator1).with(cAnimator2);

                setSpotlightState(SPOTLIGHT_STATE_SPOT);

                break;
            }
            case SPOTLIGHT_CENTER_BRIGHT2SPOT:
            case SPOTLIGHT_UPPER_BRIGHT2SPOT:{
                float[]             cFloatArrayList2 = {0.0f, 1.0f};
                ValueAnimator       cAnimator2 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList2);
                cAnimator2.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator2);

                setSpotlightState(SPOTLIGHT_STATE_SPOT);

                break;
            }
            case SPOTLIGHT_CENTER_SPOT2DARK:
            // Shadow fades out while the dark layer fades in; the end state is DARK.
            case SPOTLIGHT_UPPER_SPOT2DARK:{
                float[]             cFloatArrayList = {1.0f, 0.0f};
                ValueAnimator       cAnimator1 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList);
                cAnimator1.setDuration(MAPCAMERA_DURATION);
                float[]             cFloatArrayList2 = {0.0f, 1.0f};
                ValueAnimator       cAnimator2 = ObjectAnimator.ofFloat(_BaseReplyShadowDarkLayout, "alpha", cFloatArrayList2);
                cAnimator2.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator2).with(cAnimator1);

                setSpotlightState(SPOTLIGHT_STATE_DARK);

                break;
            }
            case SPOTLIGHT_CENTER_SPOT2BRIGHT:
            // Only the shadow fades out; the dark layer is left untouched.
            case SPOTLIGHT_UPPER_SPOT2BRIGHT:{
                float[]             cFloatArrayList = {1.0f, 0.0f};
                ValueAnimator       cAnimator1 = ObjectAnimator.ofFloat(_BaseReplyShadowLayout, "alpha", cFloatArrayList);
                cAnimator1.setDuration(MAPCAMERA_DURATION);
                cAnimatorSet.play(cAnimator1);

                setSpotlightState(SPOTLIGHT_STATE_BRIGHT);

                break;
            }
        }

        return cAnimatorSet;
    }

    /**
     * Only VISIBLE counts as dark; INVISIBLE and GONE both return false.
     */
    private boolean getDarkMode(){
        boolean cResult = false;

        if (_BaseReplyShadowDarkLayout.getVisibility()==View.VISIBLE){
            cResult = true;
        }

        return cResult;
    }
    private void setDarkMode(boolean inFlag){
        setDarkMode(inFlag, false);
    }
    /**
     * Without animation, visibility is set and alpha forced back to 1, undoing any alpha left by
     * an ObjectAnimator. INVISIBLE keeps the layer's layout space.
     */
    private void setDarkMode(final boolean inFlag, boolean inAnimate){

        if (!inAnimate){
            if (inFlag){
                _BaseReplyShadowDarkLayout.setVisibility(View.VISIBLE);
            }
            else{
                _BaseReplyShadowDarkLayout.setVisibility(View.INVISIBLE);
            }
            _BaseReplyShadowDarkLayout.setAlpha(1.0f);

        }
        else{
            // AlphaAnimation does not change the view's alpha property, so the layer must be
            // VISIBLE for the fade to draw.
            if (inFlag){
                AlphaAnimation animFadeIn = new AlphaAnimation(0f, 1f);
                animFadeIn.setDuration(MAPCAMERA_DURATION);
                animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        setDarkMode(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        _BaseReplyShadowDarkLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
                _BaseReplyShadowDarkLayout.startAnimation(animFadeIn);
            }
            else{
                // The layer is kept VISIBLE during the fade-out and only hidden at the end, or the
                // fade would not be seen.
                AlphaAnimation animFadeOut = new AlphaAnimation(1f, 0f);
                animFadeOut.setDuration(MAPCAMERA_DURATION);
                animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        setDarkMode(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setDarkMode(false);
                        _BaseReplyShadowDarkLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
                _BaseReplyShadowDarkLayout.startAnimation(animFadeOut);
            }
        }
    }

    /**
     * Same fades as the animated setDarkMode, but the end also advances the stack job queue.
     */
    private void setShadowDark(boolean inFlag){
        if (inFlag){

            AlphaAnimation animFadeIn = new AlphaAnimation(0f, 1f);
            animFadeIn.setDuration(MAPCAMERA_DURATION);
            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setDarkMode(true);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    _BaseReplyShadowDarkLayout.clearAnimation();
                    exeStackJobs();
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            _BaseReplyShadowDarkLayout.startAnimation(animFadeIn);
        }
        else{
            AlphaAnimation animFadeOut = new AlphaAnimation(1f, 0f);
            animFadeOut.setDuration(MAPCAMERA_DURATION);
            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setDarkMode(true);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setDarkMode(false);
                    _BaseReplyShadowDarkLayout.clearAnimation();
                    exeStackJobs();
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            _BaseReplyShadowDarkLayout.startAnimation(animFadeOut);
        }

    }

    private void setShadowType(int inType){
        setShadowType(inType, true);
    }
    /**
     * Types 0, 1 and 2 set visibility; any other value changes nothing but the optional alpha
     * reset.
     */
    private void setShadowType(int inType, boolean inResetAlpha){
        if (inResetAlpha){
            _BaseReplyShadowLayout.setAlpha(1.0f);
        }
        switch(inType){
            case 0:{
                _BaseReplyShadowLayout.setVisibility(View.INVISIBLE);
                setShadowUpperVisibility(View.INVISIBLE);
                setShadowCenterVisibility(View.INVISIBLE);
                break;
            }
            case 1:{
                _BaseReplyShadowLayout.setVisibility(View.VISIBLE);
                setShadowUpperVisibility(View.VISIBLE);
                setShadowCenterVisibility(View.INVISIBLE);
                break;
            }
            case 2:{
                _BaseReplyShadowLayout.setVisibility(View.VISIBLE);
                setShadowUpperVisibility(View.INVISIBLE);
                setShadowCenterVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void setShadowUpperVisibility(int inFlag){
        _BaseReplyShadowLeftUpperImageView.setVisibility(inFlag);
        _BaseReplyShadowRightUpperImageView.setVisibility(inFlag);
    }

    private void setShadowCenterVisibility(int inFlag){
        _BaseReplyShadowLeftImageView.setVisibility(inFlag);
        _BaseReplyShadowRightImageView.setVisibility(inFlag);
    }

    /**
     * Dropping every block re-enables map gestures at once.
     */
    private void clearMapTouchBlock(){
        blockidlist.clear();
        setGoogleMapGesturesEnabled(true);
    }

    /**
     * Keeps at most one TouchBlock per id: a repeated id is removed and re-added at the tail with
     * the new switch. Gestures are turned off when this request blocks, or when an entry checked
     * earlier in the loop is enabled. The loop stops at the matching id.
     */
    private void setMapTouchBlock(int inTouchId, boolean blnSwitch){

        boolean blnSetFlag = blnSwitch;
        boolean blnNoAddFlag = false;

        // With no list there is nothing to record, so the map follows this single request
        // directly.
        if(blockidlist == null){
            setGoogleMapGesturesEnabled(!blnSetFlag);
            return;
        }

        int inum = blockidlist.size();
        switch (inum){
            // Empty list: nothing else can block, so gestures follow blnSwitch alone.
            case 0:
                blockidlist.add(new TouchBlock(inTouchId, blnSwitch));

                break;
            default:

                for(int i = 0; i < inum; i++){
                    if (blockidlist.get(i).getTouchId() == inTouchId ){
                        blockidlist.remove(i);
                        blockidlist.add(new TouchBlock(inTouchId, blnSwitch));
                        blnNoAddFlag = true;
                        break;
                    }
                    if (blockidlist.get(i).getEnabled()){
                        blnSetFlag = true;
                    }
                }

                if (!blnNoAddFlag){
                    blockidlist.add(new TouchBlock(inTouchId, blnSwitch));
                }

                break;
        }

        setGoogleMapGesturesEnabled(!blnSetFlag);

    }

    /**
     * True when any stored block is enabled; a null or empty list never blocks.
     */
    private boolean getIsMapTouchEventBlock(){
        if(blockidlist == null){return false;}

        for(int i = 0; i < blockidlist.size(); i++){
            if (blockidlist.get(i).getEnabled()){
                return true;
            }
        }
        return false;
    }

    private void setOrderReplyMode(boolean visible) {
        // 注文予約画面の表示
        if (visible) {
            // A non-null taskOrderPrepare marks the reply screen as already started, so a repeat
            // request to show it does nothing.
            if (taskOrderPrepare != null) {
                return;
            }
            // The task is created here but executed only at the end, after the reply UI is in
            // place.
            taskOrderPrepare = new orderPrepareTask();

            // パネルを閉じる
            if (!_SlidingLayout.isCollapsed()) {
                _SlidingLayout.collapsePane();
            }

            // Set Touch EventBlock
            _BaseReplyTouchEventBlock.setVisibility(View.VISIBLE);

            // Footerを非表示
            setBaseFooterVisible(View.GONE);
            // ContingMessage (Black)
            _FooterBlackLayout.setVisibility(View.VISIBLE);

            // hide Suggest ViewFlipper
            setReplySuggestEnable(false, false);

            // Top Message
            _BaseReplyTitleText.setText(getResources().getString(R.string.orderprocesstop_item01_value));

            // Pivot is half the bitmap width, used for both x and y, so the logo is expected to be
            // square (a 120 px bitmap turns about 60,60). The width is read from the drawable set
            // before the swap below, so the new image needs the same width. The cast fails if the
            // drawable is not a BitmapDrawable.
            int squarelogocenter = ((BitmapDrawable) _BaseReplySearchLogoBackImageView.getDrawable()).getBitmap().getWidth() / 2;
            RotateAnimation animReplyLogo = new RotateAnimation(0, +360, squarelogocenter, squarelogocenter);
            animReplyLogo.setInterpolator(new LinearInterpolator());
            // One full turn every 3000 ms at constant speed, repeating until the view's animation
            // is cleared.
            animReplyLogo.setDuration(3000);
            animReplyLogo.setRepeatMode(RotateAnimation.RESTART);
            animReplyLogo.setRepeatCount(Animation.INFINITE);
            _BaseReplySearchLogoBackImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_taxisearch_on));
            _BaseReplySearchLogoBackImageView.startAnimation(animReplyLogo);

            // Show UI .
            _BaseReplyTouchEventBlock.setVisibility(View.VISIBLE);
            _BaseReplyLayout.setVisibility(View.VISIBLE);
            // Set Button Message ..
            setReplyButtonMessageVisibility(false);
            // （定額運賃の場合は、ActionBar/Menuを非表示にする）
            if (_IsFlatRate) {
                // The ActionBar is hidden and later restored under the same flag, so _IsFlatRate
                // must not change while the reply screen is shown.
                getActionBar().hide();
            }
            // exe Magin Task !!
            taskOrderPrepare.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Hiding reverses the show steps and also drops queued stack jobs, so no pending
            // animation reopens the screen.
            setBaseFooterVisible(View.VISIBLE);
            // （予約画面を非表示）
            _BaseReplyLayout.setVisibility(View.GONE);
            // Button Message
            setReplyButtonMessageVisibility(false);
            // Back to Cancel Button default.
            _BaseReplyCancelButtonTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_semitransparent));
            // ContingMessage (Black)
            _FooterBlackLayout.setVisibility(View.GONE);
            _FooterBlackText.setVisibility(View.GONE);
            // clear StackJob and Task
            clearStackJobs();
            // Set Touch EventBlock
            _BaseReplyTouchEventBlock.setVisibility(View.GONE);
            // Set CloseButton in OrderSheet
            _BaseOrderSheetCloseButtonLayout.setVisibility(View.INVISIBLE);
            // （定額運賃の場合は、ActionBar/Menuを再表示する）
            if (_IsFlatRate) {
                getActionBar().show();
            }
        }
    }

    private void setReplyButtonMessageVisibility(boolean visibile) {
        if (visibile) {
            _BaseReplyBottomMessageTextView.setVisibility(View.VISIBLE);
        } else {
            _BaseReplyBottomMessageTextView.setVisibility(View.GONE);
        }
    }

    private void setReplyCancelButtonEnable(boolean visibile) {
        if (visibile) {
            _BaseReplyCancelButtonTextView.setVisibility(View.VISIBLE);
        } else {
            _BaseReplyCancelButtonTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the selected One Touch row into the order and caches the pickup and destination in
     * Global.
     */
    private void setDataOneTouch2Order(int selectedIndex) {
        _Data_OneTouch.setRowIndex(selectedIndex);
        _Data_Orders.setCompanyID(_Data_OneTouch.getCompanyId());
        _Data_Orders.setGlobalLat(_Data_OneTouch.getPickupLat());
        _Data_Orders.setGlobalLng(_Data_OneTouch.getPickupLng());
        // The Tokyo coordinates are converted from the global values just stored, so the global
        // setters must run before these two calls.
        _Data_Orders.setTokyoLat(Global().convertJapanLatitude(
                _Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng()));
        _Data_Orders.setTokyoLng(Global().convertJapanLongitude(
                _Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng()));
        _Data_Orders.setPrefecture(_Data_OneTouch.getPickupPrefecture());
        _Data_Orders.setCity(_Data_OneTouch.getPickupMunicipality());
        _Data_Orders.setTown(_Data_OneTouch.getPickupTown());
        _Data_Orders.setChoume(_Data_OneTouch.getPickupChoume());
        _Data_Orders.setBanchi(_Data_OneTouch.getPickupBanchi());
        _Data_Orders.setGou(_Data_OneTouch.getPickupGou());
        _Data_Orders.setBuilding(_Data_OneTouch.getPickupBuilding());
        _Data_Orders.setMeetingSpot(_Data_OneTouch.getPickupMeetingSpot());
        _Data_Orders.setVisit(_Data_OneTouch.getPickupVisit());
        // ******** Cache Pickup Address ********
        Global().setPickupLat(_Data_Orders.getGlobalLat());
        Global().setPickupLng(_Data_Orders.getGlobalLng());
        Global().setPickupPrefecture(_Data_Orders.getPrefecture());
        Global().setPickupMunicipality(_Data_Orders.getCity());
        Global().setPickupTown(_Data_Orders.getTown());
        Global().setPickupChoume(_Data_Orders.getChoume());
        Global().setPickupBanchi(_Data_Orders.getBanchi());
        Global().setPickupGou(_Data_Orders.getGou());
        Global().setPickupBuilding(_Data_Orders.getBuilding());
        Global().setPickupMeetingSpot(_Data_Orders.getMeetingSpot());
        Global().setPickupVisit(_Data_Orders.getVisit());

        // ******** Getoff ********
        if (!_Data_OneTouch.getGetoffPrefecture().equals("")) {
            _Data_Orders.setDestGlobalLat(_Data_OneTouch.getGetoffLat());
            _Data_Orders.setDestGlobalLng(_Data_OneTouch.getGetoffLng());
            _Data_Orders.setDestTokyoLat(Global().convertJapanLatitude(
                    _Data_Orders.getDestGlobalLat(),
                    _Data_Orders.getDestGlobalLng()));
            _Data_Orders.setDestTokyoLng(Global().convertJapanLongitude(
                    _Data_Orders.getDestGlobalLat(),
                    _Data_Orders.getDestGlobalLng()));
            _Data_Orders.setDestPrefecture(_Data_OneTouch.getGetoffPrefecture());
            _Data_Orders.setDestCity(_Data_OneTouch.getGetoffMunicipality());
            _Data_Orders.setDestTown(_Data_OneTouch.getGetoffTown());
            _Data_Orders.setDestChoume(_Data_OneTouch.getGetoffChoume());
            _Data_Orders.setDestBanchi(_Data_OneTouch.getGetoffBanchi());
            _Data_Orders.setDestGou(_Data_OneTouch.getGetoffGou());
            _Data_Orders.setDestBuilding(_Data_OneTouch.getGetoffBuilding());
            _Data_Orders.setDestMeetingSpot(_Data_OneTouch
                    .getGetoffMeetingSpot());
            // ******** Cache Getoff Address ********
            Global().setGetoffLat(_Data_Orders.getDestGlobalLat());
            Global().setGetoffLng(_Data_Orders.getDestGlobalLng());
            Global().setGetoffPrefecture(_Data_Orders.getDestPrefecture());
            Global().setGetoffMunicipality(_Data_Orders.getDestCity());
            Global().setGetoffTown(_Data_Orders.getDestTown());
            Global().setGetoffChoume(_Data_Orders.getDestChoume());
            Global().setGetoffBanchi(_Data_Orders.getDestBanchi());
            Global().setGetoffGou(_Data_Orders.getDestGou());
            Global().setGetoffBuilding(_Data_Orders.getDestBuilding());
            Global().setGetoffMeetingSpot(_Data_Orders.getDestMeetingSpot());
        }
        // ******** NetPay ********
        if (!Global().getDefaultNetPayMethod().equals("")) {
            // default netpay enable.
            _Data_Orders.setIsNetPay(true);
            Global().setIsCacheNetPay(_Data_Orders.getIsNetPay());
            // default nepay methodtype
            _Data_Orders.setNetPayType(Global().getDefaultNetPayMethod());
        }
        // ******* CarType **************************************************
        _Data_Orders.setCarType(Global().getSelectCarType());
        _Data_Orders.setCarTypeName(Global().getSelectCarType());

    }

    /**
     * Only the last branch goes straight to doOneTouchProcess. The card, au, ya and do branches
     * hand off to their own auth step first.
     */
    private void clickOneTouchOrder(int requestClick) {
        resetBeseMapActivityMemory();
        // set Client Information
        _Data_Orders.setKanaName(Global().getClientName());
        _Data_Orders.setTelephone(Global().getClientTelephone());
        // Set Click No
        _OneTouchClickNo = requestClick;
        // set One touch order
        Global().setIsOneTouchOrder(true);
        // カード払いのOne Touchの場合には、セキュリティ認証に飛ぶようにする
        if (Global().getDefaultNetPayMethod().equals("ca")) {
            // NetPay method setting (for One Touch)
            _Data_Orders.setNetPayType(Global().getDefaultNetPayMethod());
            // Card payment carries no open ID, so any earlier value is blanked.
            _Data_Orders.setOpenID("");
            // Every stored card ID that equals the default card rewrites the same order fields, so
            // the last match wins. With no match those fields stay as they were.
            for (int i = 0; i < CREDIT_COUNT_MAX; i++) {
                // (for One Touch)
                String cn = Global().getCardID(i);
                if (cn.equals(Global().getDefaultNetPayCardID())) {
                    // カードがFixしているはず...
                    _Data_Orders
                            .setNetPayCardImageName(Class_Utility
                                    .getCardTypeValue(changeCardID2Number(Global().getDefaultNetPayCardID())));
                    _Data_Orders.setNetPayCustomerName(Global()
                            .getCustomerName());
                    _Data_Orders.setNetPayUnder4CardNum(Class_Utility
                            .changeCardNumberUnder4(changeCardID2Number(Global()
                                    .getDefaultNetPayCardID())));
                    _Data_Orders.setCreditExpirationID(Global()
                            .getDefaultNetPayCardID());
                }
            }
            // Security Card
            exeSecurity();
        } else if (Global().getDefaultNetPayMethod().equals("au")) {
            // NetPay method setting
            _Data_Orders.setNetPayType(Global().getDefaultNetPayMethod());
            _Data_Orders.setOpenID(Global().getAuOpenID());
            // データチェック
            exeAuthAu();
        } else if (Global().getDefaultNetPayMethod().equals("ya")) {
            // NetPay method setting
            _Data_Orders.setNetPayType(Global().getDefaultNetPayMethod());
            // データチェック
            exeAuthYa();
        } else if (Global().getDefaultNetPayMethod().equals("do")) {
            // NetPay method setting
            _Data_Orders.setNetPayType(Global().getDefaultNetPayMethod());
            _Data_Orders.setOpenID(Global().getDocomoOpenID());
            // データチェック
            exeAuthDo();
        } else {
            // ******** Next Stage ********
            setDataOrdersIsNetPayClear();
            // Ready Send Request .
            doOneTouchProcess();
        }
    }

    private void doOneTouchProcess() {
        // must NearMinimum, so hide it.
        setNearDirections(false, false);


        // A new task per call, since an AsyncTask can execute only once.
        OneTouchProcessTask taskOneTouchProcess = new OneTouchProcessTask();
        taskOneTouchProcess.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void exeAuthAu() {
        try {
            // Data Creation
            Intent intent = new Intent(this, Activity_NetPayAuthAu.class);
            intent.putExtra("Mode", "AUTH");
            intent.putExtra("UserID", Global().getMemberName());
            intent.putExtra("OpenID", Global().getAuOpenID());
            // Request code 2101 identifies this auth result when it returns to the activity.
            startActivityForResult(intent, 2101);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: exeAuthAu");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void exeAuthYa() {
        try {
            AuthYaTask taskAuthYa = new AuthYaTask();
            taskAuthYa.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: exeAuthYa");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void exeAuthDo() {
        try {
            AuthDoTask taskAuthDo = new AuthDoTask();
            taskAuthDo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: exeAuthDo");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void doOneTouchOrderMotion() {
        // close all
        closePlaceSheetTab(true);
        // hide onetouch-open button/layout.
        _IsOneTouchOpenVisible = false;
        // _IsOneTouchOpenVisible is cleared first, so the flag-based evaluation in
        // drawOneTouchMode always ends in UNVISIBLE here.
        drawOneTouchMode();
        // animation stackjob before order reply task.
        setStackJobs(stackJobs.MAPMOVE_PICKUP);
        setStackJobs(stackJobs.SPOTLIGHT_CENTER_DARK2SPOT);
        // order reply mode.
        setStackJobs(stackJobs.ORDER_REPLY);
        // Runs the queued jobs.
        exeStackJobs();
    }

    private void drawOneTouchMode() {
        drawOneTouchMode(true);
    }

    /**
     * true derives the state from the current flags. false forces button-only when One Touch data
     * exists, and otherwise hides everything.
     */
    private void drawOneTouchMode(boolean visible) {
        if (visible) {
            setOneTouchModeItem(OneTouchStates.UNKNOW);
        } else if (_IsGetOneTouch) {
            setOneTouchModeItem(OneTouchStates.BUTTON_ONLY);
        } else {
            setOneTouchModeItem(OneTouchStates.UNVISIBLE);
        }
    }

    /**
     * UNKNOW resolves to one of the other three states and recurses once. Only VISIBLE sets
     * _IsOneTouchVisible to true.
     */
    private void setOneTouchModeItem(OneTouchStates state) {
        if (state == OneTouchStates.VISIBLE) {
            _BaseOneTouchTouchEventBlockLayout.setVisibility(View.VISIBLE);
            _BaseOneTouchViewLayout.setVisibility(View.VISIBLE);
            _BaseOneTouchOpenImageLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the back image's space in the layout while the panel is open.
            _BaseOneTouchOpenBackImageLayout.setVisibility(View.INVISIBLE);
            _BaseOneTouchOpenFrameImageLayout.setVisibility(View.VISIBLE);
            _IsOneTouchVisible = true;
        } else if (state == OneTouchStates.BUTTON_ONLY) {
            _BaseOneTouchViewLayout.setVisibility(View.GONE);
            _BaseOneTouchTouchEventBlockLayout.setVisibility(View.GONE);
            _BaseOneTouchOpenImageLayout.setVisibility(View.VISIBLE);
            _BaseOneTouchOpenBackImageLayout.setVisibility(View.VISIBLE);
            _BaseOneTouchOpenFrameImageLayout.setVisibility(View.VISIBLE);
            _IsOneTouchVisible = false;
        } else if (state == OneTouchStates.UNVISIBLE) {
            // hide all items.
            _BaseOneTouchViewLayout.setVisibility(View.GONE);
            _BaseOneTouchTouchEventBlockLayout.setVisibility(View.GONE);
            _BaseOneTouchOpenImageLayout.setVisibility(View.GONE);
            _BaseOneTouchOpenBackImageLayout.setVisibility(View.GONE);
            _BaseOneTouchOpenFrameImageLayout.setVisibility(View.GONE);
            _IsOneTouchVisible = false;
        } else {
            // decide the state from the current flags
            if (_IsOneTouchVisible && _IsGetOneTouch && _IsOneTouchOpenVisible && !_IsHalfScreen && (_BaseReplyShadowLayout.getVisibility() == View.VISIBLE)) {
                setOneTouchModeItem(OneTouchStates.VISIBLE);
            } else if (_IsGetOneTouch && _IsOneTouchOpenVisible) {
                setOneTouchModeItem(OneTouchStates.BUTTON_ONLY);
            } else {
                setOneTouchModeItem(OneTouchStates.UNVISIBLE);
            }
        }
    }

    /**
     * UNKNOW means the state is worked out from the flags, and no item is ever left in it.
     */
    private enum OneTouchStates {
        VISIBLE, BUTTON_ONLY, UNVISIBLE, UNKNOW
    }

    /**
     * Opening turns the image 0 to 45 degrees and closing turns it 45 to 0, over 500 ms.
     * Fill-after holds the end angle. Without One Touch data everything is hidden and there is no
     * animation.
     */
    private void setOneTouchMode(boolean visible) {
        // チェックして、OneTouch押下時だけアニメーションする
        if (_IsGetOneTouch) {

            int squareimagecenter = ((BitmapDrawable) _BaseOneTouchOpenImage.getDrawable()).getBitmap().getWidth() / 2;

            RotateAnimation animOneTouchOpenImage = null;

            if (visible) {
                animOneTouchOpenImage = new RotateAnimation(0, +45, squareimagecenter, squareimagecenter);
                setOneTouchModeItem(OneTouchStates.VISIBLE);
            } else {
                animOneTouchOpenImage = new RotateAnimation(+45, 0, squareimagecenter, squareimagecenter);
                setOneTouchModeItem(OneTouchStates.BUTTON_ONLY);
            }

            animOneTouchOpenImage.setInterpolator(new OvershootInterpolator());
            animOneTouchOpenImage.setDuration(500);
            animOneTouchOpenImage.setRepeatCount(0);
            animOneTouchOpenImage.setFillAfter(true);

            if (animOneTouchOpenImage != null) {
                _BaseOneTouchOpenImage.startAnimation(animOneTouchOpenImage);
            }
        } else {
            setOneTouchModeItem(OneTouchStates.UNVISIBLE);
        }
    }

    /**
     * Tab drawable slots are indexed 0 to 2, while changeSheetTabItems takes 1 to 3.
     */
    private void clickSheetTabItemsView(int resId) {
        // 押下されたTabをON画像に変更、それ以外を通常画像に変更
        switch (resId) {
            case R.id.BaseTabClickView1:
                _SlidingLayout.setTabDrawableID(R.drawable.tab_order_on, 0);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_location, 1);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_destination, 2);
                changeSheetTabItems(1);
                trackEvent("Button", "push", "\u6ce8\u6587\u8a73\u7d30\u30bf\u30d6");
                break;
            case R.id.BaseTabClickView2:
                _SlidingLayout.setTabDrawableID(R.drawable.tab_order, 0);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_location_on, 1);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_destination, 2);
                changeSheetTabItems(2);
                trackEvent("Button", "push", "\u304a\u8fce\u3048\u5148\u30bf\u30d6");
                break;
            case R.id.BaseTabClickView3:
                _SlidingLayout.setTabDrawableID(R.drawable.tab_order, 0);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_location, 1);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_destination_on, 2);
                changeSheetTabItems(3);
                // Only the destination tab loads the getoff favourites.
                setGetoffFavoriteData();
                trackEvent("Button", "push", "\u304a\u9001\u308a\u5148\u30bf\u30d6");
                break;
            default:
                Global().showLog(Class_Global.LogMode.error,
                        "not found viewid :clickSheetTabItemsView(viewid)");
                break;
        }
    }

    private int getSheetTabNo() {
        return _SheetTabNo;
    }

    private void setSheetTabNo(int val) {
        _SheetTabNo = val;
    }

    /**
     * tabNo is 1 to 3. It sets the stored tab, the tab image, the line colour and the sheet
     * layout, then moves the camera.
     */
    private void changeSheetTabItems(int tabNo) {
        setSheetTabNo(tabNo); // order position
        // set ImageResourceID
        _SlidingLayout.setSelectOrderTabNo(tabNo);
        // Set TabColor
        setTabLineColor(tabNo);

        // 強制的に描画をアップデートする
        _SlidingLayout.invalidate();

        // レイアウトを変更
        setOrderSheet(tabNo);

        // 地図を切り替え
        if (tabNo == 3) {
            // A destination coordinate of exactly 0 counts as unset, and the camera stays where it
            // is. Other tabs always move to pickup, keeping the current zoom.
            if (_Data_Orders.getDestGlobalLat() == 0
                    || _Data_Orders.getDestGlobalLng() == 0) {
                // 目的地が未設定のため、カメラを動かさない
            } else {
                // カメラを切り替えるタスクを実行する。

                doMoveCameraTab(_Data_Orders.getDestGlobalLat(),
                        _Data_Orders.getDestGlobalLng(), _NowCameraZoom,
                        MAPCAMERA_DURATION, tabNo);
            }

        } else {
            doMoveCameraTab(_Data_Orders.getGlobalLat(),
                    _Data_Orders.getGlobalLng(), _NowCameraZoom,
                    MAPCAMERA_DURATION, tabNo);
        }
    }

    /**
     * Values outside 1 to 3 leave the line colour unchanged.
     */
    private void setTabLineColor(int tabNo) {
        switch (tabNo) {
            case 1:
                _SlidingTabLineLayout.setBackgroundColor(getResources().getColor(
                        R.color.v2_itemcolor_tabcolor1));
                break;
            case 2:
                _SlidingTabLineLayout.setBackgroundColor(getResources().getColor(
                        R.color.v2_itemcolor_tabcolor2));
                break;
            case 3:
                _SlidingTabLineLayout.setBackgroundColor(getResources().getColor(
                        R.color.v2_itemcolor_tabcolor3));
                break;
            default:
                break;
        }
    }

    private void setTabView() {
        tabClickView1 = (ImageView) findViewById(R.id.BaseTabClickView1);
        tabClickView1.setOnClickListener(clickSheetTabItemsListener);
        tabClickView2 = (ImageView) findViewById(R.id.BaseTabClickView2);
        tabClickView2.setOnClickListener(clickSheetTabItemsListener);
        tabClickView3 = (ImageView) findViewById(R.id.BaseTabClickView3);
        tabClickView3.setOnClickListener(clickSheetTabItemsListener);
    }

    /**
     * The count is recorded as soon as the task starts, before it finishes. Hiding or any
     * exception resets it to 0.
     */
    private void setTabViewMove(int tabCount, boolean visibility) {
        try {
            if (visibility) {
                setTabClickViewTask taskSetTabClickView = new setTabClickViewTask();
                taskSetTabClickView
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, tabCount);
                _TabViewCount = tabCount;
            } else {
                // Hiding is immediate on all three tabs, whatever count was shown.
                tabClickView1.setVisibility(View.GONE);
                tabClickView2.setVisibility(View.GONE);
                tabClickView3.setVisibility(View.GONE);
                _TabViewCount = 0;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: setTabViewMove");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _TabViewCount = 0;
        }
    }

    private int getTabViewCount() {
        return _TabViewCount;
    }

    /**
     * Reopens the panel to the stored anchor point rather than fully expanding it.
     */
    private void setSlidePositionAnchored() {
        // Anchor（配置）位置を再設定
        _SlidingLayout.expandPane(_AnchorPoint);
    }
	
	
	protected void setDrawer() {		
		
		// drawer_layout
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		// left_drawer
		drawerSubMenuView = (LinearLayout) findViewById(R.id.left_drawer);
		drawerLayout.setDrawerListener(new DrawerListener(){
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				// Unlocking while open lets the user swipe the drawer shut as well as tap an item.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawerSubMenuView);
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				// Relocking on every close keeps edge swipes from reopening the drawer; only the
				// menu button can.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerSubMenuView);
			}

			@Override
			public void onDrawerStateChanged(int newState) {				
			}			
		});		
		
		// Start locked closed so a swipe cannot open the drawer; it opens only through openDrawer
		// in clickMenuButton, and the listener above unlocks it while open and relocks it on
		// close.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerSubMenuView);		
		
		if(drawerToggle != null)
			drawerToggle = null;
		
		// A new toggle is built on every call, so calling setDrawer again replaces the indicator
		// state set earlier.
		drawerToggle = new ActionBarDrawerToggle(
				this, drawerLayout, R.drawable.ico_list_none, R.string.drawer_open, R.string.drawer_close);
		
		// Outside flat-rate mode the action bar is hidden and the drawer indicator is on. In
		// flat-rate mode the bar is shown with the airport title and the indicator is off.
		if(_IsFlatRate == false)
		{
			// Enable ActionBar app icon to behave as action to toggle nav drawer
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);					
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayOptions(0);
			getActionBar().hide();
			drawerToggle.setDrawerIndicatorEnabled(true);
		}
		else
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);					
			getActionBar().setTitle(getResources().getString(R.string.item_base_v2_usability_and_service_airport));
			getActionBar().show();
			
			drawerToggle.setDrawerIndicatorEnabled(false);
		}
		
		
	}
	

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    // syncState runs after the base class has restored state, so the toggle matches whether
	    // the drawer was restored open or closed. The toggle is null until setDrawer has run.
	    super.onPostCreate(savedInstanceState);
	    
	    if(drawerToggle != null)
	    	drawerToggle.syncState();
	}
	
	
	private void clickMenuButton()
	{
		// Opening the drawer in code works even while it is locked closed.
		drawerLayout.openDrawer(drawerSubMenuView);				
	}
	
	private void clickItemButton()
	{
		// Closes every drawer, not only the side menu.
		drawerLayout.closeDrawers();
	}
	
	
	
	//SideMenu
	protected void setSideMenu()
	{
		// Any lookup or cast that fails anywhere below jumps to the catch, which only logs. Every
		// item after the failing step is left without its text, icons or listener.
		try {
			
			LinearLayout _SideMenuLayout;
			LinearLayout _SideMenuSubMenuLayout;
			TextView _SideMenuSubMenuText;
			ImageView _SideMenuSubMenuImage,_sidemenulinkimage;
			
			/** Side Menu */
			
			_SideMenuLayout = (LinearLayout) findViewById(R.id.sidemenu_layout);
			// A view with a click listener is clickable and consumes the touches it receives, so
			// taps on empty parts of the side menu stop here.
			_SideMenuLayout.setOnClickListener(clickNonAction);
			
			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 1 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout1);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					// call to Activity_PersonalSettings					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_PersonalSettings.class);
					// The request code comes back to onActivityResult together with this screen's
					// result.
					startActivityForResult(_intent, 5011);
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);			
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text1));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);			
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			// Gold rank switches both the item icon and its arrow to the gold drawables; every
			// menu item and share button below follows the same rule.
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_person);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_person);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}
			
			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 2 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout2);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// call to Activity_History					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_History.class);
					startActivityForResult(_intent, 3001);
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text2));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_history);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_history);				
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}
			
			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 3 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout3);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// call to Activity_Favorite					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_Favorite.class);
					startActivityForResult(_intent, 4001);	
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text3));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_favorite);				
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_favorite);				
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}

			////////////////////////////////////////////////////////////////////////////
			
			// Side Menu sub menu 5
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout5);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent _intent = new Intent();
					_intent.setClass(Activity_BaseMap.this, Activity_Coupon.class);
					// The coupon screen is opened with Mode set to "ADD"; this launch passes the
					// activity itself as the context, not the application context.
					_intent.putExtra("Mode", "ADD");
					startActivityForResult(_intent, 6001);
					
					clickItemButton();
				}
			});

			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);			
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text5));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_coupon);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_coupon);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}

			////////////////////////////////////////////////////////////////////////////
			
			/** Side Menu sub menu 4 */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_ItemLayout4);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// call to Activity_Other					
					Intent _intent = new Intent();
					_intent.setClass(getApplicationContext(), Activity_Other.class);
					// Plain startActivity, so no result comes back from this screen.
					startActivity(_intent);
					clickItemButton();
				}
			});
			
			_SideMenuSubMenuText = (TextView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_TitleText);
			_SideMenuSubMenuText.setText(getString(R.string.item_sidemenu_text4));
			_SideMenuSubMenuImage = (ImageView) _SideMenuSubMenuLayout.findViewById(R.id.SideMenu_IconImage);
			_sidemenulinkimage =  (ImageView)_SideMenuSubMenuLayout.findViewById(R.id.SideMenu_LinkImage);
			if(_IsGoldRank)
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_gold_about);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list_gold);
			}
			else
			{
				_SideMenuSubMenuImage.setImageResource(R.drawable.ico_menu_about);			
				_sidemenulinkimage.setImageResource(R.drawable.arrow_list);
			}
			
			/** Side Menu sub menu 6 / For test */
			_SideMenuSubMenuLayout = (LinearLayout) _SideMenuLayout.findViewById(R.id.Item_SideMenu_TestMode_Layout);
			_SideMenuSubMenuLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Test mode is checked again at click time, not only when the item's
					// visibility is set below.
					if(getIsTestMode() == true)
					{
						clickItemButton();
					}
				}
			});
			
			// Outside test mode the item is GONE and takes no space in the menu.
			if(getIsTestMode() == true)
			{
				_SideMenuSubMenuLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				_SideMenuSubMenuLayout.setVisibility(View.GONE);
			}
			
			///////////////////////////////////////////////////////////////////////////////
			
			//Charge
			setLayoutCharge();
			
			//Airport
			setLayoutAirport();
			
			//Share
			setClickEventTwitter();
			setClickEventFacebook();					
			setClickEventSMS();
			setClickEventMail();
			
		} catch (Exception e) {
		
			Global().showLog(LogMode.error, "* Exception: setSideMenu");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}
	
	
	/**
	 * This reports only the last value passed to setGoogleMapGesturesEnabled, not changes made to
	 * UiSettings by any other path.
	 */
	private boolean getGoogleMapGesturesEnabled()
	{
		return _IsGoogleMapGestures;
	}
	
    /**
     * _GoogleMap must already be set. UiSettings is fetched again on each call, and the flag is
     * stored only after both gesture settings have been applied.
     */
    private void setGoogleMapGesturesEnabled(boolean enabled)
	{
		_UiSettings = _GoogleMap.getUiSettings();
		
		_UiSettings.setScrollGesturesEnabled(enabled);
		_UiSettings.setZoomGesturesEnabled(enabled);
		_IsGoogleMapGestures = enabled;
	}
	
	/**
	 * SideMenu - ItemSideMenu Charge Layout
	 */
	private void setLayoutCharge() {
		
		//Item Name : Charge
		TextView _TextViewCharge = (TextView) findViewById(R.id.ItemSideMenu_Charge_TextView);
		_TextViewCharge.setText(getString(R.string.item_base_v2_usability_and_service_charge));
		
		if(_IsGoldRank){
		
		}else{
			
		}
		
		//Click Event
		setClickEventCharge();
		
	}
	/**
	 * SideMenu - ItemSideMenu Charge Layout
	 * Click Event
	 */
	private void setClickEventCharge() {
		
		ImageView _ImageChargeButton = (ImageView)findViewById(R.id.ItemSideMenu_Charge_ImageView);
		
		if(_IsGoldRank){
			
			_ImageChargeButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_charge_gold));
		
		}else{
			
			_ImageChargeButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_charge));
		}
		
		_ImageChargeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Opens Activity_LightMap with MapMode "simulate" and expects no result.
				Intent _intent = new Intent(getApplicationContext(), Activity_LightMap.class);
				_intent.putExtra("MapMode", "simulate");
				startActivity(_intent);				
				
				clickItemButton();
			}
		});		
	}
	
		
	private void setLayoutAirport() {
		
		LinearLayout _SideMenuLayout = (LinearLayout)findViewById(R.id.sidemenu_layout);
		LinearLayout _SideMenuServiceLayout = (LinearLayout)_SideMenuLayout.findViewById(R.id.ItemSideMenu_Services_Layout);
		LinearLayout _SideMenuAirportLayout = (LinearLayout)_SideMenuServiceLayout.findViewById(R.id.ItemSideMenu_Airport_Layout);
		
		if(Global().getIsLanguageJp()) {
			_SideMenuAirportLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the airport button's space in the services row, so the other buttons
			// there stay in the same place for every language.
			_SideMenuAirportLayout.setVisibility(View.INVISIBLE);			
		}
				
		TextView _TextViewAirport = (TextView)findViewById(R.id.ItemSideMenu_Airport_TextView);
		_TextViewAirport.setText(getString(R.string.item_base_v2_usability_and_service_airport));
		
		setClickEventAirpot();
		
	}
	
	
	private void setClickEventAirpot() {

		ImageView _ImageAirPortButton = (ImageView)findViewById(R.id.ItemSideMenu_Airport_ImageView);
		
		if(_IsGoldRank){
			
			_ImageAirPortButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_airport_gold));
		
		}else{
			
			_ImageAirPortButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_service_airport));
		}
		
		_ImageAirPortButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent _intent = new Intent(getApplicationContext(), Activity_FlatRate.class);
				// The flat-rate screen is started for a result with request code 1061.
				startActivityForResult(_intent, 1061);
				
				clickItemButton();
			}
		});		
		
	}

	
	
	//Share Twitter
	private void setClickEventTwitter()
	{
		ImageView _ImageTwButton = (ImageView)findViewById(R.id.ItemSideMenu_Twitter_ImageView);		
		
		if(_IsGoldRank){
			
			_ImageTwButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_tw_gold));
		
		}else{
			
			_ImageTwButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_tw));
		}
		
		_ImageTwButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					// Tracking runs before the launch, so the click is recorded even when the
					// launch fails.
					trackEvent(getTrackScreenName(), "Button_Click", "Twitter");
					
					String SubjectTitle = getString(R.string.Share_Message);
					// Authority and path are joined with nothing between them, so the path
					// resource has to carry its own separator.
					String Register_URL = "" + getResources().getString(R.string.http_authority_nikko) + getResources().getString(R.string.http_path_share);
					// setPackage limits the share to that one app. If it is not installed,
					// startActivity throws, the catch shows the boot-error dialog, and the drawer
					// stays open because clickItemButton is skipped.
					Intent shareIntent = ShareCompat.IntentBuilder.from(Activity_BaseMap.this)
							.setType("text/plain")
							.getIntent()
							.setPackage("com.twitter.android")
							.putExtra(Intent.EXTRA_TEXT, SubjectTitle + "\n\r" + Register_URL);
					startActivity(shareIntent);		
					clickItemButton();
					
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickTwitter");
					Global().showLog(LogMode.error, e.getMessage());
					showMessageDialog("Twitter", getResources().getString(R.string.item_base_v2_recommendation_boot_error));
				}
				
			}
		});
	}
	
	
	//Share Facebook
	private void setClickEventFacebook()
	{
		ImageView _ImageFbButton = (ImageView)findViewById(R.id.ItemSideMenu_Facebook_ImageView);
		
		if(_IsGoldRank){
			
			_ImageFbButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_fb_gold));
		
		}else{
			
			_ImageFbButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_fb));
		}
		
		_ImageFbButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					trackEvent(getTrackScreenName(), "Button_Click", "Facebook");
					
					String SubjectTitle = getString(R.string.Share_Message);
					String Register_URL = "" + getResources().getString(R.string.http_authority_nikko) + getResources().getString(R.string.http_path_share);
					// Same as the Twitter share, but limited to the Facebook app package.
					Intent shareIntent = ShareCompat.IntentBuilder.from(Activity_BaseMap.this)
							.setType("text/plain")
							.getIntent()
							.setPackage("com.facebook.katana")
							.putExtra(Intent.EXTRA_TEXT, SubjectTitle + "\n\r" + Register_URL);
					startActivity(shareIntent);
					clickItemButton();
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickFacebook");
					Global().showLog(LogMode.error, e.getMessage());
					showMessageDialog("facebook", getResources().getString(R.string.item_base_v2_recommendation_boot_error));
				}
			}
		});
	}
	
	/**
	 * SideMenu - ItemSideMenu Share
	 * Click Event SMS
	 */
	private void setClickEventSMS() {
		
		ImageView _ImageSMSButton = (ImageView)findViewById(R.id.ItemSideMenu_SMS_ImageView);
		
		if(_IsGoldRank){
				
			_ImageSMSButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_sms_gold));
			
		}else{
			
			_ImageSMSButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_sms));
		}
		
		_ImageSMSButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					trackEvent(getTrackScreenName(), "Button_Click", "SMS");					
					String Message = getString(R.string.Share_MessageSMS);
					
					// "smsto:" with no number leaves the recipient for the user to choose. On
					// failure only a log is written, with no dialog, unlike the Twitter and
					// Facebook shares.
					Uri smsUri = Uri.parse("smsto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
					intent.putExtra("sms_body", "" + Message);	
					startActivity(intent);
					
					clickItemButton();
					
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickSms");
					Global().showLog(LogMode.error, e.getMessage());
				}
			}
			
		});
		
	}
	
	/**
	 * SideMenu - ItemSideMenu Share
	 * Click Event Mail
	 */
	private void setClickEventMail() {
		
		ImageView _ImageMailButton = (ImageView)findViewById(R.id.ItemSideMenu_Mail_ImageView);
		
		if(_IsGoldRank){

			_ImageMailButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_mail_gold));
		
		}else{
			
			_ImageMailButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_bt_share_mail));
		}
		
		_ImageMailButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					trackEvent(getTrackScreenName(), "Button_Click", "EMail");
					
					String SubjectTitle = getString(R.string.Share_Message);
					String Register_URL = "" + getResources().getString(R.string.http_authority_nikko) + getResources().getString(R.string.http_path_share);
					final String SUBJECT = getString(R.string.Share_MailTitle);
					
					final Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					// A bare "mailto:" restricts the chooser to mail apps and leaves the recipient
					// empty. A failure is only logged.
					intent.setData(Uri.parse("mailto:"));
					intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
					intent.putExtra(Intent.EXTRA_TEXT, SubjectTitle + "\n\r" + Register_URL);
					startActivity(intent);
					
					clickItemButton();
					
				}catch(Exception e){
					
					Global().showLog(LogMode.error, "* Exception: clickMail");
					Global().showLog(LogMode.error, e.getMessage());
					
				}
			}
		});
	}
	
	private void setUpMapIfNeeded(){
		if(getIsTestMode()) Global().showLog(LogMode.debag, "setUpMapIfNeeded");
		try{
			if (_GoogleMap == null) {
				_GoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
			}
			_BaseStartupView = (LinearLayout)findViewById(R.id.Base_StartupView_Layout);
			_BaseStartupChildView = (LinearLayout)findViewById(R.id.Base_StartupViewChild_Layout);
			_BaseStartupChildView.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v){
						if(_TimeStartView != null){
							// Taps on the startup view are ignored until TimerStop reports more
							// than 5000. After dismissal the timer is dropped, so further taps do
							// nothing.
							if(_TimeStartView.TimerStop() > 5000){
								clearStartupView();
								_TimeStartView = null;
							}
						}
					}
				}
			);
			_BaseStartupProgressTabImageView = (ImageView)findViewById(R.id.Init_ProgressTab_ImageView);

			if (_GoogleMap != null) {
				//GoogleMapの設定
				_GoogleMap.setMyLocationEnabled(false);
				_GoogleMap.setTrafficEnabled(false);
				_GoogleMap.setIndoorEnabled(false);
				_GoogleMap.setBuildingsEnabled(false);

				_GoogleMap.setOnCameraChangeListener(new OnCameraChangeListener() {
					@Override
					public void onCameraChange(CameraPosition position) {
						doCameraChange(position);
						
						//動きが止まったら空車時間数を取得
						if(_NowViewLatLng.latitude!=0 && _NowViewLatLng.longitude!=0
							&& _OldCameraZoom == _NowCameraZoom	// ズーム値の変化があるか
							&& !checkAboutCameraChange(_OldViewLatLng, _NowViewLatLng, 0.00003)){// 移動が一定距離あるか
							isNowEmptyCarDuration = false;
							setViewEmptyCarDurationProgress();//未完了Viewを出す
							startEpmtyCarNewTask();//空車時間数取得
							
						}
						
						// マップ上のマーカーの表示制御
						if (MAPCALLZOOM <= position.zoom) {// call制御
							// Counted as a tap event only while the button reads "OK".
							if(_BottomCenterButton.getText().equals("OK")){
								trackEvent("Map", "gesture", "マップタップ");
							}
						} else {
							// Below the call zoom while spotlight state is 1, the screen returns
							// to normal mode. The stack job is queued before exeStackJobs runs it.
							if (getSpotlightState() == 1) {
								_IsOneTouchOpenVisible = false;
								// ONETOUCHのvisible,button_onlyを処理
								drawOneTouchMode();
								// centerのタクシーの背景を色付きに変更
								setStackJobs(stackJobs.SPOTLIGHT_CENTER_SPOT2BRIGHT);
								exeStackJobs();
								// マップの配色をグレーからノーマルへ変更
								setDarkMode(false);
								// footerのボタンのテキストをワントッチボタンに変更
								_BottomCenterButton.setText(getString(R.string.activity_basemap_button1));
								// footerのボタンを表示
								_OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
								_OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);
								setPlaceSelectButtonEnable(true);
								//Touchを隠す
								_BaseMapAdjustLayout.setVisibility(View.INVISIBLE);
							}
						}
						if (_IsGetCompanies && !getIsMapTouchEventBlock()) {

							Class_Hubeny hubeny = new Class_Hubeny(
									_NowViewLatLng.latitude, _NowViewLatLng.longitude,
									Global().getPickupLat(), Global().getPickupLng());

							// 画面中心と乗車位置の距離が5kmを超えたら再取得
							if (hubeny.getDistance() > 5) {
								resetBeseMapActivityMemory();
								clickSheetTabItemsView(R.id.BaseTabClickView1);
								// Clearing the flag stops this refetch from firing again on later
								// camera moves until the flag is set again.
								_IsGetCompanies = false;
								
								setDisplay();
							}
						}
						if (_PlaceLat != 0 && _PlaceLng != 0) {
							Class_Hubeny hubeny = new Class_Hubeny(
									_NowViewLatLng.latitude, _NowViewLatLng.longitude,
									_PlaceLat,_PlaceLng);

							// 画面中心と指定地点の距離が200を超えたら指定地点の情報をリセット
							if (hubeny.getDistance() > 200) {
								
								resetBeseMapActivityMemory();
								
								_Building = "";
								_MeetingSpot = "";
								_Visit = "";
								_PlaceLat = 0;
								_PlaceLng = 0;
								
							}
						}
					}
				});

				// マップロード完了
				_GoogleMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
					@Override
					public void onMapLoaded() {
						Global().showLog(LogMode.debag, "MapLoadFinish!!",true);
						clearStartupView();
					}
				});

				_GoogleMap.setOnMapClickListener(new OnMapClickListener() {
					@Override
					public void onMapClick(LatLng point) {
						doMapClick();
					}
				});

				_GoogleMap.setOnMapLongClickListener(new OnMapLongClickListener() {
					@Override
					public void onMapLongClick(LatLng point) {
						doMapLongClick(point);
					}
				});

				// 車Maker
				_GoogleMap.setOnMarkerClickListener(new OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						if (Global().getIsCheckVisible()) {
							String text = marker.getTitle();
							if(!text.equals("NOWGPSPOINT")){
								Toast.makeText(Activity_BaseMap.this, "No." + text, Toast.LENGTH_SHORT).show();
							}
						}
						// Returning true consumes the click, so the map skips its default info
						// window and camera move.
						return true;
					}
				});
			}
		}catch(Exception ex){
			Global().showLog(LogMode.error, "* Exception: setUpMapIfNeeded");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	// スタートビューが消えて地図表示に切替
	private void clearStartupView() {
		// After the fade, removeAllViews empties this layout, so this body runs once. Later calls
		// from the map-loaded callback or a tap do nothing.
		if (_BaseStartupView.getChildCount() > 0) {
			// Flat rate or re-order unlocks the buttons and opens the order sheet directly.
			if(_IsFlatRate || _IsReOrder){
				_IsButtonLock = false;
				clickOrderSheetButton();
			}
			// フェードアウトさせる
			Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
			animFadeOut.setDuration(500);
			animFadeOut.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The view stays visible during the fade; at the end its children are removed
					// instead of hiding it.
					_BaseStartupView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// footer関連のボタンのEnable設定
					setPickupFooterButtonEnable(true);
					_BaseStartupView.removeAllViews();
					_BaseStartupView.clearAnimation();
					_BaseOneTouchLayout.setVisibility(View.VISIBLE);
					_IsOneTouchOpenVisible = true;
					setOneTouchModeItem(OneTouchStates.UNKNOW);
				}
			});
			_BaseStartupView.startAnimation(animFadeOut);
			
			trackScreen("現在地を表示");
			
			// シームレス移行
			promotingMigrationFragment.setVisible(true);

			//サービス終了対応
			ServiceEndAlertDialogFragment.showServiceEndDialogIfNeeded(this);
		}
	}

	// 画面移動判断
	private boolean checkAboutCameraChange(LatLng nowlatlng, LatLng oldlatlng, double diff) {
		boolean result = false;
		// This is a box test in degrees, not a distance. It is true only when both latitude and
		// longitude differ by less than diff, so argument order does not matter. With diff
		// 0.00003, a shift of 0.00002 counts as unchanged, while 0.00004 or exactly 0.00003 on
		// either axis counts as moved.
		if (oldlatlng.latitude - diff < nowlatlng.latitude
			&& nowlatlng.latitude < oldlatlng.latitude + diff
			&& oldlatlng.longitude - diff < nowlatlng.longitude
			&& nowlatlng.longitude < oldlatlng.longitude + diff) {
			result = true;
		}
		return result;

	}
	
	private void doCameraChange(CameraPosition position) {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "doCameraChange");
		try{
			// While half-screen, the stored centre and zoom stay frozen, so camera moves there
			// count as neither movement nor zoom in the checks above.
			if(!_IsHalfScreen){
                // 前回の情報を保持
				_OldViewLatLng = _NowViewLatLng;
				// 最新の情報を取得
				_NowViewLatLng = position.target;
				
	            // 前回の情報を保持
				_OldCameraZoom = _NowCameraZoom;
	            // 最新の情報を取得
				_NowCameraZoom = position.zoom;
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: doCameraChange");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private void doMapClick() {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "doMapClick");
	}
	
	private void doMapLongClick(LatLng latlng) {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "doMapLongClick");
		try{
			if(getIsMockLocationMode()){
				// In mock location mode, a long press acts as a GPS fix at the pressed point.
				_MockGpsLatLng = latlng;
				doOnLocationChanged(_MockGpsLatLng);
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: doMapLongClick");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void startNowLocation(){
		try{
			if(chkGpsService()){
				resumeNowLocation();
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: startNowLocation");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void resumeNowLocation(){
		try{
			setUpLocationClientIfNeeded();
			// Updates are requested only on an already connected client. When it is not connected,
			// only connect() is called here.
			if (!_LocationClient.isConnected()) {
				_LocationClient.connect();
			} else {
				_FusedLocationProviderApi.requestLocationUpdates(_LocationClient, REQUEST, _LocationListener);
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: resumeNowLocation");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void removeNowLocation(){
		try{
			if (_LocationClient != null) {
				if(_LocationClient.isConnected()){
					// The GPS marker is removed only when the client is connected.
					_FusedLocationProviderApi.removeLocationUpdates(_LocationClient, _LocationListener);
					if(_NowGpsPointMarker != null){
						_NowGpsPointMarker.remove();
					}
				}
				_LocationClient.disconnect();
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: removeNowLocation");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void clickMapNowLocationButton() {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "clickMapNowLocationButton");
		try{
			//現在地に移動フラグ
			_IsNowGpsRequest = true;
			_OneTouchChkLatLng = null;
			_IsGetOneTouch = false;
			
			if(!getIsMockLocationMode()){
				//GPS開始
				startNowLocation();
			} else {
				// Mock mode reuses the last long-pressed position and requests no fix.
				doOnLocationChanged(_MockGpsLatLng);
			}
			
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: clickMapNowLocationButton");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private void setUpLocationClientIfNeeded() {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "setUpLocationClientIfNeeded");
		try{
			if (_LocationClient == null) {
				// ApiClientの生成
				_LocationClient = new GoogleApiClient.Builder(Activity_BaseMap.this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(Activity_BaseMap.this)
				.addOnConnectionFailedListener(Activity_BaseMap.this)
				.build();
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: setUpLocationClientIfNeeded");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private void doOnLocationChanged(LatLng location){
		
		//前回の位置を保存
		_OldGpsLatLng = _NowGpsLatLng;
		
		//引数からの位置を保存
		_NowGpsLatLng = location;

		
		Global().setLastLocationLat(_NowGpsLatLng.latitude);
		Global().setLastLocationLng(_NowGpsLatLng.longitude);
		Global().setLastLocationDateTime("");
		
		//現在地マーカーの削除
		if(_NowGpsPointMarker != null){
			_NowGpsPointMarker.remove();
		}
		
		BitmapDescriptor icon = null;
		//アイコンの生成
		icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_gps);
		LatLng lct = new LatLng(_NowGpsLatLng.latitude, _NowGpsLatLng.longitude);
		
		//マーカーの生成()
		MarkerOptions options = new MarkerOptions();
		// The marker click handler checks this title to skip the number toast for the GPS marker.
		options.title("NOWGPSPOINT");
		options.position(lct);
		options.icon(icon);
		options.anchor(0.5f, 0.5f);
		options.flat(true);
		//マーカーの追加
		_NowGpsPointMarker = _GoogleMap.addMarker(options);
		_NowGpsPointMarker.hideInfoWindow();
		
		
		//すでにGPSを取得したか判定
		if(_IsNowGpsRequest){
			//GPS位置へカメラ移動
			_IsNowGpsRequest = false;
			float setcamerazoom = _NowCameraZoom; 
			// Zoom is raised to at least MAPINITZOOM and never lowered when already closer.
			if(_NowCameraZoom < MAPINITZOOM){
				setcamerazoom = MAPINITZOOM;
			}
			LatLng nowviewlatlng = _GoogleMap.getCameraPosition().target;
			if(_NowGpsLatLng != nowviewlatlng){
				//スライドさせる場合は画面中心を調整する
				if(_IsHalfScreen){
					//中心の位置座標を取得する
					View _MapView = findViewById(R.id.BaseMap_Fragment);
					// In half-screen mode the camera goes to a point shifted down by a quarter of
					// the view height, which puts the GPS dot in the middle of the upper half. For
					// a 1600 px tall view the offset is 400 px, so the dot lands at y 400 instead
					// of the centre at 800.
					Point _MapViewCenter = new Point(_MapView.getWidth() / 2, _MapView.getHeight() / 4);
					//現在地の緯度経度を画面座標に
					Point _NowGpsPoint = _GoogleMap.getProjection().toScreenLocation(
							new LatLng(_NowGpsLatLng.latitude,_NowGpsLatLng.longitude));
					//画面中心位置の差分を考慮した想定座標を作成
					LatLng _ReviseGpsLatLng = _GoogleMap.getProjection().fromScreenLocation(
							new Point(_NowGpsPoint.x, _NowGpsPoint.y + _MapViewCenter.y));
					//位置補正したGPS位置へカメラ移動
					doMoveCamera(_ReviseGpsLatLng.latitude, _ReviseGpsLatLng.longitude, setcamerazoom, MAPCAMERA_DURATION_SLOW);
				} else {
					//現在地位置へカメラ移動
					doMoveCamera(_NowGpsLatLng.latitude, _NowGpsLatLng.longitude, setcamerazoom, MAPCAMERA_DURATION_SLOW);
				}
			}
		}
		
		//ここでワントッチを処理
		boolean ischeck = false;
		// The one-touch check runs on the first fix after a reset, or once the fix is at least
		// ONETOUCH_CHECK_RANGE_KM from the last checked position. A distance exactly equal to the
		// range counts as far enough.
		if(_OneTouchChkLatLng != null){
			//マップ上の指定座標と現在位置の差を取得
			Class_Hubeny Hubeny = new Class_Hubeny(
				_NowGpsLatLng.latitude, _NowGpsLatLng.longitude,
				_OneTouchChkLatLng.latitude, _OneTouchChkLatLng.longitude);
			//キロメートルで取得
			double km = Hubeny.getDistance();
			if(km < (double)ONETOUCH_CHECK_RANGE_KM){
				ischeck = false;
			}else{
				ischeck = true;
			}
		} else {
			ischeck = true;
		}
		if(ischeck){
			_OneTouchChkLatLng = _NowGpsLatLng;
			checkOneTouch();
		}
	}
	
	private void setCenterPinMarker(final String markername, final int iconr, double lat, double lng) {
		// Removing first keeps one pin per name among those added here.
		removeCenterPinMarker(markername);
		BitmapDescriptor icon = null;
		//アイコンの生成
		icon = BitmapDescriptorFactory.fromResource(iconr);
		LatLng lct = new LatLng(lat, lng);
		//マーカーの生成
		MarkerOptions options = new MarkerOptions();
		options.title(markername);
		options.position(lct);
		options.icon(icon);
		// The bottom-centre anchor puts the pin tip on the point, while the GPS dot is centred.
		options.anchor(0.5f, 1.0f);
		options.flat(true);
		//マーカーの追加
		Marker marker = _GoogleMap.addMarker(options);
		marker.hideInfoWindow();
		// Unlike removeCenterPinMarker, this needs _PinMarker to be non-null.
		_PinMarker.add(marker);
	}
	
	private void removeCenterPinMarker(String markername){
		try{
			if(_PinMarker != null){
				// Only the first pin with this name is removed. Returning right after remove(i)
				// avoids walking a shifted list.
				for(int i=0; i < _PinMarker.size(); i++){
					if(_PinMarker.get(i) != null && _PinMarker.get(i).getTitle().equals(markername)){
						_PinMarker.get(i).remove();
						_PinMarker.remove(i);
						return;
					}
				}
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: removeCenterPinMarker");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private int getCenterPinMarkerID(String markername, boolean isgold){
		// Names other than PICKUP and GETOFF yield 0, which is no resource id.
		int resource = 0;
		if(markername.equals("PICKUP") ){
			if(isgold){
				resource = R.drawable.gold_here;
			} else {
				resource = R.drawable.pin_here;
			}
		}else if(markername.equals("GETOFF") ){
			if(isgold){
				resource = R.drawable.gold_flag;
			} else {
				resource = R.drawable.pin_flag;
			}
		}
		return resource;
	}

	/**
	 * Loads one-touch entries once. The loaded flag is set only when selectAll succeeds with at
	 * least one row, so an empty result is tried again on the next call. Needs _NowGpsLatLng to be
	 * set.
	 */
	private void checkOneTouch() {
		if (_IsGetOneTouch) {
			// 読込済みの場合は、何もしない
		} else {
			_Data_OneTouch = new Data_OneTouch(_Context);
			if (_Data_OneTouch.selectAll()) {
				if (_Data_OneTouch.getDataCount() > 0) {
					// Slot 2 is hidden first and shown only when a second row exists, so a single
					// entry leaves it hidden. Rows after the second fill no slot.
					_OneTouchOneTouch2Layout.setVisibility(View.GONE);
					boolean ischeck = false;

					for (int i = 0; i < _Data_OneTouch.getDataCount(); i++) {
						_Data_OneTouch.setRowIndex(i);

						// The distance is checked only for the first ONETOUCH_COUNT_LIMIET rows,
						// and only until one pickup is under 2000 as measured by Class_Hubeny.
						// That match turns one-touch mode on.
						if (ischeck == false && i < ONETOUCH_COUNT_LIMIET) {
							Class_Hubeny hubeny = new Class_Hubeny(
									_NowGpsLatLng.latitude,
									_NowGpsLatLng.longitude,
									_Data_OneTouch.getPickupLat(),
									_Data_OneTouch.getPickupLng());
							if (hubeny.getDistance() < 2000) {
								ischeck = true;
							}
						}

						if (i == 0) {
							_OneTouchOneTouch1TitleText
									.setText(_Data_OneTouch.getLabel());
							// The icon is looked up by name with a "_white" suffix. getIdentifier
							// returns 0 when no such drawable exists, which selects the fallback
							// icon.
							int iconid = getResources().getIdentifier(
									_Data_OneTouch.getImageName() + "_white",
									"drawable", getPackageName());
							if (iconid != 0) {
								_OneTouchOneTouch1IconImage
										.setImageDrawable(getResources()
												.getDrawable(iconid));
							} else {
								_OneTouchOneTouch1IconImage
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.ico_location_other_white));
							}
							// An empty drop-off prefecture means no destination. The spot views
							// become INVISIBLE, not GONE, so the row keeps its height.
							if (!_Data_OneTouch.getGetoffPrefecture().equals(
									"")) {
								String address = "";
								// With a building, the text is the building plus a space and the
								// meeting spot, e.g. "X" and "Y" give "X Y". Without one,
								// municipality, town, choume and banchi are joined with no
								// separator.
								if (!_Data_OneTouch.getGetoffBuilding().equals(
										"")) {
									address += _Data_OneTouch
											.getGetoffBuilding();
									if (!_Data_OneTouch.getGetoffMeetingSpot()
											.equals("")) {
										address += " "
												+ _Data_OneTouch
														.getGetoffMeetingSpot();
									}
								} else {
									address += _Data_OneTouch
											.getGetoffMunicipality();
									if (!_Data_OneTouch.getGetoffTown().equals(
											"")) {
										address += _Data_OneTouch
												.getGetoffTown();
									}
									if (!_Data_OneTouch.getGetoffChoume()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffChoume();
									}
									if (!_Data_OneTouch.getGetoffBanchi()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffBanchi();
									}
								}
								_OneTouchOneTouch1MeetingSpotText
										.setText(getResources()
												.getString(
														R.string.activity_onetouch_meetingspot)
												+ address);
								_OneTouchOneTouch1MeetingSpotText
										.setVisibility(View.VISIBLE);
								_OneTouchOneTouch1MeetingSpotImage
										.setVisibility(View.VISIBLE);
							} else {
								_OneTouchOneTouch1MeetingSpotText
										.setVisibility(View.INVISIBLE);
								_OneTouchOneTouch1MeetingSpotImage
										.setVisibility(View.INVISIBLE);
							}
						} else if (i == 1) {
							_OneTouchOneTouch2Layout.setVisibility(View.VISIBLE);
							_OneTouchOneTouch2TitleText
									.setText(_Data_OneTouch.getLabel());
							int iconid = getResources().getIdentifier(
									_Data_OneTouch.getImageName() + "_white",
									"drawable", getPackageName());
							if (iconid != 0) {
								_OneTouchOneTouch2IconImage
										.setImageDrawable(getResources()
												.getDrawable(iconid));
							} else {
								_OneTouchOneTouch2IconImage
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.ico_location_other_white));
							}
							if (!_Data_OneTouch.getGetoffPrefecture().equals(
									"")) {
								String address = "";
								if (!_Data_OneTouch.getGetoffBuilding().equals(
										"")) {
									address += _Data_OneTouch
											.getGetoffBuilding();
									if (!_Data_OneTouch.getGetoffMeetingSpot()
											.equals("")) {
										address += " "
												+ _Data_OneTouch
														.getGetoffMeetingSpot();
									}
								} else {
									address += _Data_OneTouch
											.getGetoffMunicipality();
									if (!_Data_OneTouch.getGetoffTown().equals(
											"")) {
										address += _Data_OneTouch
												.getGetoffTown();
									}
									if (!_Data_OneTouch.getGetoffChoume()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffChoume();
									}
									if (!_Data_OneTouch.getGetoffBanchi()
											.equals("")) {
										address += _Data_OneTouch
												.getGetoffBanchi();
									}
								}
								_OneTouchOneTouch2MeetingSpotText
										.setText(getResources()
												.getString(
														R.string.activity_onetouch_meetingspot)
												+ address);
								_OneTouchOneTouch2MeetingSpotText
										.setVisibility(View.VISIBLE);
								_OneTouchOneTouch2MeetingSpotImage
										.setVisibility(View.VISIBLE);
							} else {
								_OneTouchOneTouch2MeetingSpotText
										.setVisibility(View.INVISIBLE);
								_OneTouchOneTouch2MeetingSpotImage
										.setVisibility(View.INVISIBLE);
							}
						}
					}

					_IsGetOneTouch = true;
					if (ischeck) {
						setOneTouchMode(true);
					} else {
						setOneTouchMode(false);
					}
				}
			} else {
				// On a failed read the flag stays false, so the next call retries.
				_IsGetOneTouch = false;
				setOneTouchMode(false);
			}
		}
	}

	/**
	 * Returns true when either the GPS or the network provider is enabled. It returns false when
	 * both are off or on any exception. The warning dialog appears at most once, guarded by the
	 * GlobalTemp flag.
	 */
	private boolean chkGpsService() {
		boolean ret = false;

		try {
			String locationTitle = "";
			String locationMsg = "";
			// GPSセンサーが有効かチェック
			LocationManager nlLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			boolean isLocationGpsEnabled = nlLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isLocationNetworkEnabled = nlLocationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isLocationGpsEnabled && !isLocationNetworkEnabled) {
				locationTitle = getResources().getString(
						R.string.activity_basemap_error_notgetlocation_title);
				locationMsg = getResources()
						.getString(
								R.string.activity_basemap_error_notgetlocation_message);
			} else if (!isLocationGpsEnabled) {
				// The message differs below and from API 19 on. The title is the same.
				if (Build.VERSION.SDK_INT < 19) {
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_u19_message);
				} else if (Build.VERSION.SDK_INT >= 19) {
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetgps_o19_message);
				}
			} else if (!isLocationNetworkEnabled) {
				// ネットワークによる位置情報が取得できない場合
				if (Build.VERSION.SDK_INT < 19) {
					// Android4.3（API18）以下
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_u19_message);
				} else if (Build.VERSION.SDK_INT >= 19) {
					// Android4.4（API19）以上
					locationTitle = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_title);
					locationMsg = getResources()
							.getString(
									R.string.activity_basemap_error_notgetnetwork_o19_message);
				}
			}

			// 一回しか出さない
			if (GlobalTemp().getIsShowGpsMessage() == false
					&& (!isLocationGpsEnabled || !isLocationNetworkEnabled)) {
				// GPSセンサー が有効になっていない場合、設定画面へ遷移させる
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				// The dialog cannot be cancelled, so the user must choose Settings or Cancel.
				alertDialogBuilder
						.setTitle(locationTitle)
						.setMessage(locationMsg)
						.setCancelable(false)
						.setPositiveButton(
								getResources()
										.getString(
												R.string.activity_basemap_error_notgetlocation_positive),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// 設定画面へ遷移する
										Intent callGPSSettingIntent = new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(callGPSSettingIntent);

									}
								});
				alertDialogBuilder.setNegativeButton(
						getResources().getString(R.string.common_dialog_cancel1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				// Any earlier dialog is dismissed so they don't stack.
				if (alert != null)
					alert.dismiss();
				alert = alertDialogBuilder.create();
				alert.show();

				GlobalTemp().setIsShowGpsMessage(true);
			}

			// GPSセンサーかネットワークセンサーが有効
			if (isLocationGpsEnabled || isLocationNetworkEnabled)
				ret = true;

		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: chkGpsService");
			Global().showLog(LogMode.error, ex.getMessage());
		}

		return ret;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// スタック処理

	// カメラを画面座標分スクロール
	private void doMoveCameraScreen(float scrollBy_X, float scrollBy_Y,
			int duration) {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "doMoveCameraScreen");
		}

		// A zero scroll starts no animation, so no callback fires and the stacked jobs are neither
		// run nor cleared.
		if (scrollBy_X == 0 && scrollBy_Y == 0) {
		} else {
			try {
				CameraUpdate cu = CameraUpdateFactory
						.scrollBy(scrollBy_X, scrollBy_Y);

				// A duration of 0 means MAPCAMERA_DURATION.
				if (duration == 0)
					duration = MAPCAMERA_DURATION;

				// Map touches stay blocked until the animation ends. Both callbacks unblock. Only
				// onFinish runs the stacked jobs; onCancel discards them.
				setMapTouchBlock(0, true);
				_GoogleMap.animateCamera(cu, duration,
						new GoogleMap.CancelableCallback() {
							@Override
							public void onFinish() {
								setMapTouchBlock(
										0,
										false);
								exeStackJobs();
							}

							@Override
							public void onCancel() {
								setMapTouchBlock(
										0,
										false);
								clearStackJobs();
							}
						});
			} catch (Exception ex) {
				Global().showLog(LogMode.error,
						"* Exception: doMoveCameraScreen");
				Global().showLog(LogMode.error, ex.getMessage());
			}
		}
	}

	/**
	 * Same move, but stacked jobs are not run afterwards.
	 */
	private void doMoveCamera(double lat, double lng, float zoom, int duration) {
		doMoveCamera(lat, lng, zoom, duration, false);
	}

	// カメラを指定座標に移動
	private boolean doMoveCamera(double lat, double lng, float zoom,
			int duration, boolean dojobsafter) {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "doMoveCamera");
		}

		try {
			// (0,0) counts as no position. Nothing moves, and stacked jobs run at once if
			// requested.
			if (!(lat == 0 && lng == 0)) {
				// 現在の表示位置とみなす誤差の範囲
				double range = 9.999999747378752e-06;

				// Skips the move when the view is already within range of the target on both axes
				// and the zoom matches or is 0. It returns false without animating, so callers
				// must not wait for a callback. Needs _NowViewLatLng to be set.
				if (lat - range <= _NowViewLatLng.latitude
						&& _NowViewLatLng.latitude <= lat
								+ range
						&& lng - range <= _NowViewLatLng.longitude
						&& _NowViewLatLng.longitude <= lng
								+ range
						&& (zoom == _NowCameraZoom || zoom == 0)) {
					if (dojobsafter) {
						exeStackJobs();
					}
					return false;
				}

				double movelat = lat;
				double movelng = lng;

				CameraUpdate cu;
				// A zoom of 0 keeps the current zoom.
				if (zoom == 0) {
					cu = CameraUpdateFactory.newLatLng(new LatLng(movelat,
							movelng));
				} else {
					cu = CameraUpdateFactory.newLatLngZoom(new LatLng(movelat,
							movelng), zoom);
				}

				if (duration == 0)
					duration = MAPCAMERA_DURATION;

				setMapTouchBlock(0, true);
				if (dojobsafter) {
					_GoogleMap.animateCamera(cu, duration,
							new GoogleMap.CancelableCallback() {
								@Override
								public void onFinish() {
									setMapTouchBlock(
											0,
											false);
									exeStackJobs();
								}

								@Override
								public void onCancel() {
									setMapTouchBlock(
											0,
											false);
									clearStackJobs();
								}
							});
				} else {
					_GoogleMap.animateCamera(cu, duration,
							new GoogleMap.CancelableCallback() {
								@Override
								public void onFinish() {
									setMapTouchBlock(
											0,
											false);
								}

								@Override
								public void onCancel() {
									setMapTouchBlock(
											0,
											false);
								}
							});
				}
			} else {
				if (dojobsafter) {
					exeStackJobs();
				}
				return false;
			}
			// True only when an animation was actually started.
			return true;
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: doMoveCamera");
			Global().showLog(LogMode.error, ex.getMessage());
			return false;
		}
	}

	// カメラを指定座標に移動 タブの高さを考慮
	private void doMoveCameraTab(double lat, double lng, float zoom,
			int duration, int tabno) {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "doMoveCameraTab");
		}

		// No touch block and no stacked jobs here. (0,0) is ignored.
		if (!(lat == 0 && lng == 0)) {
			try {

				// The tab number is recorded even if the move later fails.
				_OrderSheetContentsStatesNo = tabno;

				// 画面の中央点を取得
				Point mapviewcenterpoint = new Point(_MapView.getWidth() / 2,
						_MapView.getHeight() / 4);
				// 指定された緯度経度の画面座標を取得
				Point nowviewpoint = _GoogleMap.getProjection().toScreenLocation(
						new LatLng(lat, lng));
				// 指定された緯度経度を、画面の上部に持ってくる
				LatLng reviseviewlatlng = _GoogleMap.getProjection()
						.fromScreenLocation(
								new Point(nowviewpoint.x,
										nowviewpoint.y + mapviewcenterpoint.y));

				// The new center is the point a quarter of the map height below the target, so the
				// target is drawn a quarter height above center: on an 800px map it lands at y=200
				// instead of 400. The offset is measured at the current zoom, so a different zoom
				// scales that on-screen gap.
				CameraUpdate cu;
				if (zoom == 0) {
					cu = CameraUpdateFactory.newLatLng(reviseviewlatlng);
				} else {
					cu = CameraUpdateFactory.newLatLngZoom(reviseviewlatlng,
							zoom);
				}

				if (duration == 0)
					duration = MAPCAMERA_DURATION;

				_GoogleMap.animateCamera(cu, duration,
						new GoogleMap.CancelableCallback() {
							@Override
							public void onFinish() {
							}

							@Override
							public void onCancel() {
							}
						});

			} catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: doMoveCamera");
				Global().showLog(LogMode.error, ex.getMessage());
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 再注文

	private void setReOrderCamera(LatLng latlng) {
		CameraUpdate cu;
		cu = CameraUpdateFactory.newLatLngZoom(latlng, MAPCALLZOOM);

		int duration = 100;

		// Both callbacks continue the reorder, so an interrupted animation still proceeds.
		_GoogleMap.animateCamera(cu, duration,
				new GoogleMap.CancelableCallback() {
					@Override
					public void onFinish() {
						doReOrderProcess();
					}

					@Override
					public void onCancel() {
						doReOrderProcess();
					}
				});
	}

	/**
	 * Only the first call resets the flags and opens the order sheet. Every call selects tab 1.
	 */
	private void doReOrderProcess() {
		if (_IsFirstReOrder) {
			_IsFirstReOrder = false;
			_IsGetCompanies = false;
			_IsButtonLock = false;
			clickOrderSheetButton();
		}
		clickSheetTabItemsView(R.id.BaseTabClickView1);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 注文依頼

	private void setOrderDataNetPay() {
		// A coupon is kept only for net pay.
		if (!_Data_Orders.getIsNetPay()) {
			_Data_Orders.setCouponID("");
			_Data_Orders.setCouponAmount(0);
		}
	}

	private void setConformNo() {
		// Applies only when the kana name is empty and the language is not Japanese. The building
		// is replaced by a label and a number padded to two digits: 7 gives "07", 123 gives "123".
		if (_Data_Orders.getKanaName().equals("") && !Global().getIsLanguageJp()) {
			String building = "待合:"
					+ String.format("%1$02d", random(0, 999));
			_Data_Orders.setBuilding(building);
		}
	}

	/**
	 * Returns 0 to min + max - 1. min + max must be positive, or nextInt throws.
	 */
	public int random(int min, int max) {
		_Random = new Random();
		return _Random.nextInt(min + max);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 注文回答

	// DB更新
	private void updateOrders(String orderID) {
		ContentValues val = new ContentValues();
		String whereClause;
		String[] whereArgs;

		whereClause = "OrderID = ?";
		whereArgs = new String[] { orderID };

		Class_DatabaseHelper Helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = Helper.getWritableDatabase();

		val.put("IsReplied", _Data_Orders.getIsReplied());
		// An order counts as read once either a reply or a cancel reply has arrived.
		if (_Data_Orders.getIsReplied().equals("1")) {
			val.put("IsRead", "1");
		} else if (_Data_Orders.getIsCancelReplied().equals("1")) {
			val.put("IsRead", "1");
		} else {
			val.put("IsRead", "0");
		}
		val.put("ReplyDate", Helper.getDateTime());
		val.put("ModifyDate", Helper.getDateTime());

		val.put("FoundCars", String.valueOf(_Data_Orders.getFoundCars()));
		val.put("IsCancelRequest", _Data_Orders.getIsCancelRequest());
		val.put("IsCanceling", _Data_Orders.getIsCanceling());
		val.put("IsCancelReplied", _Data_Orders.getIsCancelReplied());
		val.put("IsCanceled", _Data_Orders.getIsCanceled());
		val.put("CancelingDate", _Data_Orders.getCancelingDate());
		val.put("CancelRepliedDate", _Data_Orders.getCancelRepliedDate());

		val.put("IsProcessing", _Data_Orders.getIsProcessing()); // 処理フラグを更新

		int resultcount = 0;
		try {
			resultcount = db.update("orders", val, whereClause, whereArgs);
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: updateOrders");
			Global().showLog(LogMode.error, ex.getMessage());
		} finally {
			db.close();
			Helper.close();
		}

		if (resultcount == -1) {
			Global().showLog(LogMode.error,
					"同期に失敗しました "
							+ "ローカルデータベースにご注文の回答データを保存できませんでした。");
		}
	}

	// DBへ削除書き込み
	private void deleteReply(String orderID) {
		String whereClause;
		String[] whereArgs;

		whereClause = "OrderID = ?";
		whereArgs = new String[] { orderID };

		Class_DatabaseHelper Helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = Helper.getWritableDatabase();

		int resultcount = 0;
		try {
			// Removes every reply row for this order.
			resultcount = db.delete("replies", whereClause, whereArgs);
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: deleteReply");
			Global().showLog(LogMode.error, ex.getMessage());
		} finally {
			db.close();
			Helper.close();
		}

		if (resultcount == -1) {
			Global().showLog(LogMode.error, "* ret == -1: deleteReply");
		}
	}

	// 優先会社データ取得
	private int selectDbPriorityCompanyId() {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "insertPriorityDB");
		}

		Cursor c = null;

		// Uses the shared helper and closes the database afterwards.
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			final String sql = "Select AreaCode,CompanyID From priority Where AreaCode = ?";
			c = db.rawQuery(sql,
					new String[] { _Data_Orders.getCompanyAreaCode() });

			// Duplicate area rows use the first. The method returns 0 when there is no row, on a
			// non-numeric ID, or on any error.
			if (c.getCount() > 0) {
				c.moveToFirst();
				String companyid = c.getString(1);
				return Integer.parseInt(companyid);
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: selectPriorityDB");
			Global().showLog(LogMode.error, e.getMessage());
		} finally {
			Class_Utility.closeSilently(c);
			Class_Utility.closeSilently(db);
		}
		return 0;
	}

	// DBへINSERT
	private long insertPriorityDB() {
		if (getIsTestMode()) {
			Global().showLog(LogMode.debag, "insertPriorityDB");
		}

		// Returns the new row id, or -1 when insert fails. It returns 0 when opening the database
		// or building the values throws, e.g. a non-numeric company ID.
		long ret = -1;

		try {
			// This also stamps the order date as a side effect.
			_Data_Orders.setOrderDate(helper.getDateTime());

			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("AreaCode", _Data_Orders.getCompanyAreaCode());
			values.put("CompanyID", Integer.valueOf(_Data_Orders.getCompanyID()));

			try {
				ret = db.insert("priority", null, values);
			} catch (Exception ex) {
				Global()
						.showLog(LogMode.error, "* Exception: insertPriorityDB");
				Global().showLog(LogMode.error, ex.getMessage());
			} finally {
				// DB解放
				db.close();
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: insertPriorityDB");
			Global().showLog(LogMode.error, e.getMessage());
			ret = 0;
		}

		return ret;
	}



    // 該当エリアの優先会社データをデータベースから削除
    private boolean deletePriorityDB() {

        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "deletePriorityDB");
        }


        boolean result = true;


        // An exception from opening the database is outside the try, so it reaches the caller
        // instead of producing false.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            String sqlVal[] = new String[1];
            // Deletes only the priority rows for the current company area code taken from the
            // order.
            sqlVal[0] = _Data_Orders.getCompanyAreaCode();

            db.delete("priority", "AreaCode = ?", sqlVal);

        } catch (Exception ex) {

            result = false;
            Global().showLog(Class_Global.LogMode.error, "* Exception: deleteOrderDB");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());


        } finally {
            // Closed in every case, including after a failed delete.
            db.close();
        }

        return result;

    }



    // 会社データ取得
    private boolean getCompanys(final String COUNTRY_CODE, final String PREFECTURE, final String MUNICIPALITY, final String TOWN) {

        Global().showLog(Class_Global.LogMode.debag, "getCompanys", true);


        boolean result = true;

        // nullの可能性チェック
        if(COUNTRY_CODE == null || PREFECTURE == null ||  MUNICIPALITY == null ||  TOWN == null){
            return false;
        }


        try {
            //Data_CompaniesのDestroy
            if (_Data_Companies != null) {
                _Data_Companies = null;
            }

            // A fresh instance is used on every call, so no rows from an earlier query are carried
            // over.
            _Data_Companies = new Data_Companies(getApplicationContext());

            // The flat-rate query uses the flat-rate fields, not the four address parameters.
            // Those parameters only pass the null check.
            if (_IsFlatRate == true) {
                //フラットレート
                _Data_Companies.getDataFlatrate(_AirportCode, _FlatrateCourse, _FlatratePrefecture, _FlatrateCity, _FlatrateTown, _FlatrateReserveDate, _FlatrateReserveTime);
            } else {
                //通常配車
                _Data_Companies.getDataNormal(COUNTRY_CODE, PREFECTURE, MUNICIPALITY, TOWN, String.valueOf(true), "-");
            }

            // データが存在する場合は会社情報をセット
            if (_Data_Companies.getDataCount() > 0) {

                // Row 0 is the default company; it is applied first and may be replaced by the
                // priority company below.
                _Data_Companies.setRowIndex(0);


                String companyareacode = _Data_Companies.getAreaCode();
                _Data_Orders.setCompanyAreaCode(companyareacode);


                _Data_Orders.setCompanyID(_Data_Companies.getCompanyID());
                _Data_Orders.setCompanyName(_Data_Companies.getName());
                _Data_Orders.setCompanyLogoImage(_Data_Companies.getLogoImage());
                _Data_Orders.setCompanyPhoneNumber(_Data_Companies.getPhoneNumberCancel());

                _Data_Orders.setCompanyShowVisit(_Data_Companies.getShowVisit());
                _Data_Orders.setCompanyShowDest(_Data_Companies.getShowDest());
                _Data_Orders.setCompanyShowCars(_Data_Companies.getShowCars());
                _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowCarType());
                _Data_Orders.setCompanyShowMemo(_Data_Companies.getShowMemo());
                _Data_Orders.setCompanyShowMoving(_Data_Companies.getShowMoving());
                _Data_Orders.setCompanyShowMustArrivalTime(_Data_Companies.getShowMustArrivalTime());
                _Data_Orders.setCompanyShowCanWaitMinutes(_Data_Companies.getShowCanWaitMinutes());
                _Data_Orders.setCompanyShowBookingCancel(_Data_Companies.getShowBookingCancel());
                _Data_Orders.setCompanyShowImmediateCancel(_Data_Companies.getShowImmediateCancel());
                _Data_Orders.setCompanyDisplayShowCarType(_Data_Companies.getDisplayShowImmediateCarType());
                _Data_Orders.setCompanyDisplayShowCarTypeBooking(_Data_Companies.getDisplayShowBookingCarType());
                _Data_Orders.setIsShowNetPay(_Data_Companies.getIsShowNetPay());
                _Data_Orders.setShowNetPayTypes(_Data_Companies.getShowNetPayTypes());
                _IsShowMinutesToWaitForPickUp = _Data_Companies.getIsShowMinutesToWaitForPickUp();


                // Reads back from _Data_Orders, so this block has to run after the order fields
                // are filled.
                Global().setCompanyID(_Data_Orders.getCompanyID());
                Global().setCompanyName(_Data_Orders.getCompanyName());
                Global().setCompanyLogoImage(_Data_Orders.getCompanyLogoImage());
                Global().setCompanyPhoneNumber(_Data_Orders.getCompanyPhoneNumber());

                Global().setCompanyShowVisit(_Data_Orders.getCompanyShowVisit());
                Global().setCompanyShowDest(_Data_Orders.getCompanyShowDest());
                Global().setCompanyShowCars(_Data_Orders.getCompanyShowCars());
                Global().setCompanyShowCarType(_Data_Orders.getCompanyShowCarType());
                Global().setCompanyShowMoving(_Data_Orders.getCompanyShowMoving());
                Global().setCompanyShowMustArrivalTime(_Data_Orders.getCompanyShowMustArrivalTime());
                Global().setCompanyShowCanWaitMinutes(_Data_Orders.getCompanyShowCanWaitMinutes());
                Global().setCompanyShowBookingCancel(_Data_Orders.getCompanyShowBookingCancel());
                Global().setCompanyShowImmediateCancel(_Data_Orders.getCompanyShowImmediateCancel());
                Global().setCompanyReplyWatingMinute(_Data_Companies.getReplyWatingMinute());


                 _PickupFeeDescription = _Data_Companies.getPickupFeeDescription();
                _BookingFeeDescription= _Data_Companies.getBookingFeeDescription();

                setCanWaitMinutes();

                _BookingStartMinutes = _Data_Companies.getBookingStartMinutes();
                _BookingEndDays = _Data_Companies.getBookingEndDays();

                // Overwrites the car type set above with the immediate-dispatch value. Reordering
                // these lines would change which value is kept.
                _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());
                Global().setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());

                _Data_Orders.setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());
                Global().setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());

                int prioritycompanyid = 0;

                // A cached company ID takes precedence over the priority row stored in the
                // database for this area.
                if(Global().getCacheCompanyID() > 0){
                    prioritycompanyid = Global().getCacheCompanyID();
                } else {
                    //「会社がまたがる場合」を判定 (優先 会社を設定するため)
                    prioritycompanyid = selectDbPriorityCompanyId();
                }



                // Scans for the priority company only when one is known and it is not already in
                // row 0. If it is not in the list, the row 0 company stays selected.
                if (prioritycompanyid > 0 && _Data_Companies.getCompanyID() != prioritycompanyid) {

                    int count = _Data_Companies.getDataCount();
                    for (int i = 0 ; i < count ; i++) {
                        _Data_Companies.setRowIndex(i);

                        if (prioritycompanyid == _Data_Companies.getCompanyID()) {
                            // 会社をセット
                            _Data_Orders.setCompanyID(_Data_Companies.getCompanyID());
                            _Data_Orders.setCompanyName(_Data_Companies.getName());
                            _Data_Orders.setCompanyLogoImage(_Data_Companies.getLogoImage());
                            _Data_Orders.setCompanyPhoneNumber(_Data_Companies.getPhoneNumberCancel());

                            _Data_Orders.setCompanyShowVisit(_Data_Companies.getShowVisit());
                            _Data_Orders.setCompanyShowDest(_Data_Companies.getShowDest());
                            _Data_Orders.setCompanyShowCars(_Data_Companies.getShowCars());
                            _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowCarType());
                            _Data_Orders.setCompanyShowMemo(_Data_Companies.getShowMemo());
                            _Data_Orders.setCompanyShowMoving(_Data_Companies.getShowMoving());
                            _Data_Orders.setCompanyShowMustArrivalTime(_Data_Companies.getShowMustArrivalTime());
                            _Data_Orders.setCompanyShowCanWaitMinutes(_Data_Companies.getShowCanWaitMinutes());
                            _Data_Orders.setCompanyDisplayShowCarType(_Data_Companies.getDisplayShowImmediateCarType());
                            _Data_Orders.setCompanyDisplayShowCarTypeBooking(_Data_Companies.getDisplayShowBookingCarType());
                            _Data_Orders.setCompanyShowBookingCancel(_Data_Companies.getShowBookingCancel());
                            _Data_Orders.setCompanyShowImmediateCancel(_Data_Companies.getShowImmediateCancel());


                            _PickupFeeDescription = _Data_Companies.getPickupFeeDescription();
                            _BookingFeeDescription= _Data_Companies.getBookingFeeDescription();

                            _Data_Orders.setIsShowNetPay(_Data_Companies.getIsShowNetPay());
                            _IsShowMinutesToWaitForPickUp = _Data_Companies.getIsShowMinutesToWaitForPickUp();


                            Global().setCompanyID(_Data_Orders.getCompanyID());
                            Global().setCompanyName(_Data_Orders.getCompanyName());
                            Global().setCompanyLogoImage(_Data_Orders.getCompanyLogoImage());
                            Global().setCompanyPhoneNumber(_Data_Orders.getCompanyPhoneNumber());

                            Global().setCompanyShowVisit(_Data_Orders.getCompanyShowVisit());
                            Global().setCompanyShowDest(_Data_Orders.getCompanyShowDest());
                            Global().setCompanyShowCars(_Data_Orders.getCompanyShowCars());
                            Global().setCompanyShowCarType(_Data_Orders.getCompanyShowCarType());
                            Global().setCompanyShowMoving(_Data_Orders.getCompanyShowMoving());
                            Global().setCompanyShowMustArrivalTime(_Data_Orders.getCompanyShowMustArrivalTime());
                            Global().setCompanyShowCanWaitMinutes(_Data_Orders.getCompanyShowCanWaitMinutes());
                            Global().setCompanyShowBookingCancel(_Data_Orders.getCompanyShowBookingCancel());
                            Global().setCompanyReplyWatingMinute(_Data_Companies.getReplyWatingMinute());

                            // Runs again so it sees the priority company's values rather than the
                            // row 0 ones.
                            setCanWaitMinutes();

                            // The booking window now comes from the selected company, replacing
                            // the defaults of 60 minutes and 1 day.
                            _BookingStartMinutes = _Data_Companies.getBookingStartMinutes();
                            _BookingEndDays = _Data_Companies.getBookingEndDays();

                            _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());
                            Global().setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());

                            _Data_Orders.setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());
                            Global().setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());


                            _Data_Orders.setIsShowNetPay(_Data_Companies.getIsShowNetPay());
                            // Set only when a priority company other than row 0 was found and
                            // applied.
                            _DefaultCompanyID = prioritycompanyid;

                            // 行位置を優先会社に残したまま終了
                            break;

                        }

                    }
                    // 見つからなければ行位置を行0の会社に戻す
                    if (_Data_Companies.getCompanyID() != prioritycompanyid) _Data_Companies.setRowIndex(0);

                }
                _CheckedCompanyID = _Data_Companies.getCompanyID();

            }

        } catch (Exception ex) {
            result = false;
            Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanys");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;

    }

    private void showAlertNextCompleateDialog(String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button press finishes this activity.
                finish();
            }
        });

        // Closes the previous dialog first, so only one alert is showing and the field refers to
        // the visible one.
        if(alert != null) {
            alert.dismiss();
        }
        alert = alertDialogBuilder.create();
        alert.show();
    }
	
	/**
	 * Inserts the current order as a new row. Returns the row ID from SQLiteDatabase.insert, -1 if
	 * the insert itself failed, or 0 if anything before it threw (for example a null _Data_Orders
	 * or a null flag string). Callers must treat both -1 and 0 as failure.
	 */
	private long insertOrderDB() {

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "insertOrderDB");
		}

		long _rowId = -1;

		try {
			// Test mode only. Dumps every field before the insert. OrderDate is set after this
			// dump, so the logged date is the one held before the insert, not the one stored.
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.warning, "*** 注文DATA ***");
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA OrderID = " + _Data_Orders.getOrderID());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReservationKey = "
								+ _Data_Orders.getReservationKey());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA FlowType = " + _Data_Orders.getFlowType());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ClientType = " + _Data_Orders.getClientType());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA MemberID = " + _Data_Orders.getMemberID());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReplyMethod = " + _Data_Orders.getReplyMethod());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReplyAddress = " + _Data_Orders.getReplyAddress());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsOrdered = " + _Data_Orders.getIsOrdered());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA OrderDate = " + _Data_Orders.getOrderDate());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsReplied = " + _Data_Orders.getIsReplied());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ReplyDate = " + _Data_Orders.getReplyDate());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Telephone = " + _Data_Orders.getTelephone());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Cars = " + _Data_Orders.getCars());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA KanaName = " + _Data_Orders.getKanaName());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CarType = " + _Data_Orders.getCarType());

				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA GlobalLat = " + String.valueOf(_Data_Orders.getGlobalLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA GlobalLng = " + String.valueOf(_Data_Orders.getGlobalLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA TokyoLat = " + String.valueOf(_Data_Orders.getTokyoLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA TokyoLng = " + String.valueOf(_Data_Orders.getTokyoLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CountryCode = " + _Data_Orders.getCountryCode());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Prefecture = " + _Data_Orders.getPrefecture());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA City = " + _Data_Orders.getCity());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Town = " + _Data_Orders.getTown());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Choume = " + _Data_Orders.getChoume());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Banchi = " + _Data_Orders.getBanchi());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Gou = " + _Data_Orders.getGou());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA MeetingSpot = " + _Data_Orders.getMeetingSpot());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Building = " + _Data_Orders.getBuilding());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Memo = " + _Data_Orders.getMemo());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsRead = " + _Data_Orders.getIsRead());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA AddDate = " + _Data_Orders.getAddDate());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA ModifyDate = " + _Data_Orders.getModifyDate());

				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestPrefecture = " + _Data_Orders.getDestPrefecture());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestGlobalLat = " + String.valueOf(_Data_Orders.getDestGlobalLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestGlobalLng = " + String.valueOf(_Data_Orders.getDestGlobalLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestTokyoLat = " + String.valueOf(_Data_Orders.getDestTokyoLat()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestTokyoLng = " + String.valueOf(_Data_Orders.getDestTokyoLng()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestCity = " + _Data_Orders.getDestCity());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestTown = " + _Data_Orders.getDestTown());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestChoume = " + _Data_Orders.getDestChoume());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestBanchi = " + _Data_Orders.getDestBanchi());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestGou = " + _Data_Orders.getDestGou());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestMeetingSpot = " + _Data_Orders.getDestMeetingSpot());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA DestBuilding = " + _Data_Orders.getDestBuilding());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA Visit = " + _Data_Orders.getVisit());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CanWaitMinutes = " + String.valueOf(_Data_Orders.getCanWaitMinutes()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsMustArrivalTime = " + _Data_Orders.getIsMustArrivalTime());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA MustArrivalTime = " + _Data_Orders.getMustArrivalTimeForCombination());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyID = " + String.valueOf(_Data_Orders.getCompanyID()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyName = " + _Data_Orders.getCompanyName());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyLogoImage = " + _Data_Orders.getCompanyLogoImage());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyPhoneNumber = " + _Data_Orders.getCompanyPhoneNumber());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowVisit = " + _Data_Orders.getCompanyShowVisit());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowDest = " + _Data_Orders.getCompanyShowDest());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowCars = " + String.valueOf(_Data_Orders.getCompanyShowCars()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowCarType = " + _Data_Orders.getCompanyShowCarType());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowMemo = " + _Data_Orders.getCompanyShowMemo());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowMoving = " + _Data_Orders.getCompanyShowMoving());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowMustArrivalTime = " + _Data_Orders.getCompanyShowMustArrivalTime());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowCanWaitMinutes = " + _Data_Orders.getCompanyShowCanWaitMinutes());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CompanyShowBookingCancel = " + _Data_Orders.getCompanyShowBookingCancel());

				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CouponID = " + _Data_Orders.getCouponID());
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA CouponAmount = " + String.valueOf(_Data_Orders.getCouponAmount()));
				Global().showLog(Class_Global.LogMode.debag,
						"注文DATA IsPriorityReservation = "
								+ String.valueOf(_Data_Orders.getIsPriorityBooking()));

			}

			// 注文DATE
			_Data_Orders.setOrderDate(helper.getDateTime());

			// Opened per call and closed in the inner finally, so the helper holds no open handle
			// between calls.
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("OrderID", _Data_Orders.getOrderID()); // 注文ID
			values.put("ReservationKey", _Data_Orders.getReservationKey()); // 予約用キー
			values.put("FlowType", _Data_Orders.getFlowType());
			values.put("ClientType", _Data_Orders.getClientType());
			values.put("MemberID", _Data_Orders.getMemberID()); // 会員ID
			values.put("ReplyMethod", _Data_Orders.getReplyMethod()); // 返信方法
			values.put("ReplyAddress", _Data_Orders.getReplyAddress()); // 返信アドレス
			values.put("IsOrdered", _Data_Orders.getIsOrdered()); // 予約フラグ
			values.put("OrderDate", _Data_Orders.getOrderDate()); // 注文日時
			values.put("IsReplied", _Data_Orders.getIsReplied()); // 返信フラグ
			values.put("ReplyDate", _Data_Orders.getReplyDate()); // 返信日時

			values.put("Telephone", _Data_Orders.getTelephone()); // 電話番号
			values.put("Cars", _Data_Orders.getCars()); // 配車台数
			values.put("KanaName", _Data_Orders.getKanaName()); // お名前
			values.put("CarType", _Data_Orders.getCarType()); // タクシー種別

			// Coordinates are stored as text via String.valueOf, e.g. 35.6812 becomes "35.6812",
			// so readers must parse them back.
			values.put("GlobalLat", String.valueOf(_Data_Orders.getGlobalLat())); // GlobalLat(地球測位)
			values.put("GlobalLng", String.valueOf(_Data_Orders.getGlobalLng())); // GlobalLng(地球測位)
			values.put("TokyoLat", String.valueOf(_Data_Orders.getTokyoLat())); // TokyoLat(日本測地1)
			values.put("TokyoLng", String.valueOf(_Data_Orders.getTokyoLng())); // TokyoLng(日本測地1)

			values.put("CountryCode", _Data_Orders.getCountryCode()); // 国
			values.put("Prefecture", _Data_Orders.getPrefecture()); // 都道府県
			values.put("City", _Data_Orders.getCity()); // 市区郡
			values.put("Town", _Data_Orders.getTown()); // 町村
			values.put("Choume", _Data_Orders.getChoume()); // 丁目
			values.put("Banchi", _Data_Orders.getBanchi()); // 番地
			values.put("Gou", _Data_Orders.getGou()); // 号
			values.put("MeetingSpot", _Data_Orders.getMeetingSpot()); // 乗車場所詳細
			values.put("Building", _Data_Orders.getBuilding()); // ビル名・部屋番号
			values.put("Memo", _Data_Orders.getMemo()); // 補足
			values.put("IsRead", _Data_Orders.getIsRead()); // 既読フラグ
			values.put("AddDate", _Data_Orders.getAddDate()); // 登録日時
			values.put("ModifyDate", _Data_Orders.getModifyDate()); // 更新日時

			// 行先
			values.put("DestPrefecture",
					_Data_Orders.getDestPrefecture());
			values.put("DestGlobalLat",
					String.valueOf(_Data_Orders.getDestGlobalLat())); // GlobalLat(地球測位)
			values.put("DestGlobalLng",
					String.valueOf(_Data_Orders.getDestGlobalLng())); // GlobalLng(地球測位)
			values.put("DestTokyoLat",
					String.valueOf(_Data_Orders.getDestTokyoLat())); // TokyoLat(日本測地1)
			values.put("DestTokyoLng",
					String.valueOf(_Data_Orders.getDestTokyoLng())); // TokyoLng(日本測地1)
			values.put("DestCity", _Data_Orders.getDestCity()); // 市区郡
			values.put("DestTown", _Data_Orders.getDestTown()); // 町村
			values.put("DestChoume", _Data_Orders.getDestChoume()); // 丁目
			values.put("DestBanchi", _Data_Orders.getDestBanchi()); // 番地
			values.put("DestGou", _Data_Orders.getDestGou()); // 号
			values.put("DestMeetingSpot",
					_Data_Orders.getDestMeetingSpot()); // 行先場所詳細
			values.put("DestBuilding", _Data_Orders.getDestBuilding()); // ビル名・部屋番号

			// Visit has no matching Dest column. It is written the same way for every order type.
			values.put("Visit", _Data_Orders.getVisit());

			values.put("CanWaitMinutes",
					String.valueOf(_Data_Orders.getCanWaitMinutes()));

			// Runs before MustArrivalTime is put. When the flag is "1" the combined value replaces
			// the stored one; any other flag writes whatever MustArrivalTime already held. A null
			// flag throws here, and the method returns 0.
			if (_Data_Orders.getIsMustArrivalTime().equals("1")) {
				_Data_Orders.setMustArrivalTime(_Data_Orders
						.getMustArrivalTimeForCombination());
			}

			values.put("MustArrivalTime",
					_Data_Orders.getMustArrivalTime());

			values.put("CompanyID", _Data_Orders.getCompanyID());
			values.put("Company_Name", _Data_Orders.getCompanyName());
			values.put("Company_LogoImage",
					_Data_Orders.getCompanyLogoImage());
			values.put("Company_PhoneNumber",
					_Data_Orders.getCompanyPhoneNumber());
			values.put("Company_ShowVisit",
					_Data_Orders.getCompanyShowVisit());
			values.put("Company_ShowDest",
					_Data_Orders.getCompanyShowDest());
			values.put("Company_ShowCars",
					_Data_Orders.getCompanyShowCars());
			values.put("Company_ShowCarType",
					_Data_Orders.getCompanyShowCarType());
			values.put("Company_ShowMemo", _Data_Orders.getCompanyShowMemo());
			values.put("Company_ShowMoving",
					_Data_Orders.getCompanyShowMoving());
			values.put("Company_ShowMustArrivalTime",
					_Data_Orders.getCompanyShowMustArrivalTime());
			values.put("Company_ShowCanWaitMinutes",
					_Data_Orders.getCompanyShowCanWaitMinutes());

			// Rating and Comment always start empty on a new row.
			values.put("Rating", "");
			values.put("Comment", "");
			values.put("CompanyShowBookingCancel",_Data_Orders.getCompanyShowBookingCancel());
			values.put("CompanyShowImmediateCancel",_Data_Orders.getCompanyShowImmediateCancel());

			// フラットレート処理
			if (_IsFlatRate == true) {
				// Flags in this block are stored as the text "1" or "0", not as booleans.
				values.put("IsFlatRate", "1");
				values.put("AirportCode", _Data_Orders.getAirportCode());
				values.put("AirportName", _Data_Orders.getAirportName());
				values.put("FlatRateType", _Data_Orders.getFlatRateType());
				values.put("FlatrateCourse", _Data_Orders.getFlatrateCourse());
				values.put("FlatrateBuildingID", Integer.valueOf(_Data_Orders.getFlatrateBuildingID()));
				values.put("FlatrateMeetingSpotID", Integer.valueOf(_Data_Orders.getFlatrateMeetingSpotID()));
				if (_Data_Orders.getIsFlightInfo() == true) {
					values.put("IsFlightInfo", "1");
				} else {
					values.put("IsFlightInfo", "0");
				}
				values.put("FlatRateFlightNumber",
						_Data_Orders.getFlightNumber());
				values.put("FlatRateFlightTime", _Data_Orders.getFlightTime());
				if (_Data_Orders.getIsHandicapped() == true) {
					values.put("IsHandicapped", "1");
				} else {
					values.put("IsHandicapped", "0");
				}
				values.put("FlatRateFare",
						String.valueOf(_Data_Orders.getFlatRateFare()));
				values.put("NameBoard",
						String.valueOf(_Data_Orders.getNameBoard()));
			}

			// IsShowNetPay is always written. Every other net-pay column, including the coupon,
			// priority and VIP columns, is written only when IsNetPay is true.
			if (_Data_Orders.getIsShowNetPay() == true) {
				// ネット決済をする場合はIsShowNetPay=1でネット決済フラグ
				values.put("IsShowNetPay", "1");
				if (_Data_Orders.getIsNetPay() == true) {
					// ネット決済履歴への保存
					values.put("IsNetPay", "1");
					// The confirmation number comes from Global, not from the order object.
					values.put("ConfirmNo", Global().getConfirmationNo());
					values.put("NetPayType", _Data_Orders.getNetPayType()); // ネット決済の種別(ca/ya/do)

					values.put("NetPayCustomerName",
							_Data_Orders.getNetPayCustomerName()); // 顧客名
					// Only "ca", "ya" and "do" add type-specific columns. Any other type stores
					// just the common net-pay fields. A null type throws and the method returns 0.
					if (_Data_Orders.getNetPayType().equals("ca") == true) {
						values.put("NetPayCardImageName",
								_Data_Orders.getNetPayCardImageName()); // カード画像名
						values.put("NetPayUnder4CardNum",
								_Data_Orders.getNetPayUnder4CardNum()); // 下4桁
						values.put("CreditExpirationID",
								_Data_Orders.getCreditExpirationID()); // クレジットID
						values.put("CreditName", _Data_Orders.getCreditName()); // カード名
					} else if (_Data_Orders.getNetPayType().equals("ya") == true) {
						values.put("PayCode", _Data_Orders.getPayCode()); // 支払いコード
						values.put("YahooOrderID",
								_Data_Orders.getYahooOrderID()); // YahooOrderID
						values.put("NetPayOrderID",
								_Data_Orders.getNetPayOrderID()); // NetPayOrderID
					}else if (_Data_Orders.getNetPayType().equals("do") == true) {
						values.put("PayCode", _Data_Orders.getPayCode()); // 支払いコード
						values.put("NetPayOrderID",
								_Data_Orders.getNetPayOrderID()); // NetPayOrderID
					}

					if (_Data_Orders.getCouponID().equals("") == false) {
						// クーポンID
						values.put("CouponID", _Data_Orders.getCouponID());
						// クーポン金額
						values.put("CouponAmount",
								_Data_Orders.getCouponAmount());
					} else {
						// Without a coupon, CouponID and CouponAmount are still set, to "" and 0,
						// so the columns are never left unset on this path.
						values.put("CouponID", "");
						values.put("CouponAmount", 0);
					}

					if (_Data_Orders.getIsPriorityBooking() == true) {
						// 優先予約　
						values.put("IsPriorityBooking", "true");
					} else {
						// Unlike the "1"/"0" flags above, this flag is stored as the text "true"
						// or "false". Readers must compare against the same strings.
						values.put("IsPriorityBooking", "false");
					}

					// VipType and VipFee are left out when VipType is empty.
					if (_Data_Orders.getVipType().equals("") == false) {
						values.put("VipType", _Data_Orders.getVipType());
						values.put("VipFee",
								String.valueOf(_Data_Orders.getVipFee()));
					}

				} else {
					values.put("IsNetPay", "0");
				}
			} else {
				values.put("IsShowNetPay", "0");
			}

			// Failures here are only logged, so _rowId stays at -1 and the method still returns
			// normally. The outer catch is reached only by errors raised while building the
			// values.
			try {
				_rowId = db.insert("orders", null, values);
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: insertOrderDB");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			} finally {
				db.close();
			}

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: insertOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return 0;
		}
		return _rowId;

	}

	/**
	 * Updates only ReservationKey, IsReplied, ReplyDate and ModifyDate on the row whose OrderID
	 * matches. Returns true even when no row matched, because the affected-row count is ignored.
	 */
	private boolean updateOrderDB() {
		boolean blnRtn = false;

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "updateOrderDB");
		}

		// DB処理
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 検索条件
			String[] conditionValues = { _Data_Orders.getOrderID() };

			ContentValues values = new ContentValues();
			values.put("ReservationKey", _Data_Orders.getReservationKey()); // 予約用キー
			values.put("IsReplied", _Data_Orders.getIsReplied()); // 返信フラグ
			values.put("ReplyDate", _Data_Orders.getReplyDate()); // 返信日時
			values.put("ModifyDate", _Data_Orders.getModifyDate()); // 更新日時
			db.update("orders", values, "OrderID = ?", conditionValues);

			blnRtn = true;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: updateOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			blnRtn = false;
		} finally {
			db.close();
		}

		return blnRtn;
	}

	/**
	 * Deletes the row with the current OrderID. Returns true whether or not a row existed. Like
	 * updateOrderDB, a failure to open the database propagates to the caller.
	 */
	private boolean deleteOrderDB() {
		boolean blnRtn = false;

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.warning, "deleteOrderDB");
		}

		// DB処理
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 検索条件
			String[] conditionValues = { _Data_Orders.getOrderID() };

			db.delete("orders", "OrderID = ?", conditionValues);
			blnRtn = true;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: deleteOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			blnRtn = false;
		} finally {
			db.close();
		}

		return blnRtn;
	}
	/**
	 * Loads url into the WebView inside _BaseReplyCouponAreaLayout, which must already be
	 * inflated, or findViewById has nothing to search.
	 */
	private void startReplyCouponWeb(final String url) {
		
		_ReplyWebView = (WebView) _BaseReplyCouponAreaLayout.findViewById(R.id.BaseReply_ad_web_webView);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		_ReplyWebView.setWebViewClient(new WebViewClient());
		// Together with the wide viewport, the page is laid out at its own width and zoomed out to
		// fit the view.
		_ReplyWebView.getSettings().setLoadWithOverviewMode(true);
		_ReplyWebView.getSettings().setUseWideViewPort(true);

		_ReplyWebView.getSettings().setJavaScriptEnabled(true); // JavaScriptを有効にする
		_ReplyWebView.loadUrl(url); // 開くURL

	}

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //region BaseReply
    /////////////////////////////////////////////////////////////////////////////////////////////////
    private enum ReplySuggestType {
        UPPER_IMAGE,            // 画像＋テキスト
        FULL_IMAGE              // 画像
    }

    /**
     * クーポンビデオを開始
     * @param url ビデオURL
     * @param message ビデオ下メッセージ
     */
    private void startReplyCouponMovie(String url, String message) {
        _ReplyVideoView = (VideoView) _BaseReplyCouponAreaLayout.findViewById(R.id.BaseReply_ad_movie_videoView);
        TextView messagetextview = (TextView) findViewById(R.id.BaseReply_ad_movie_text);

        messagetextview.setText(message);
        _ReplyVideoView.setVideoURI(Uri.parse(url));
        _ReplyVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion restarts playback, so the video loops. _IsRepeatStart records that at
                // least one full play has finished.
                _IsRepeatStart = true;
                _ReplyVideoView.start();
            }
        });
        _ReplyVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer shows no error dialog
                // and does not call the completion listener.
                return true;
            }
        });
        _ReplyVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int fileWidth = mp.getVideoWidth();
                int fileHeight = mp.getVideoHeight();
                LinearLayout admovielayout = (LinearLayout) findViewById(R.id.BaseReply_ad_movie_Layout);
                int dispWidth = admovielayout.getWidth();
                // The height follows the file's aspect ratio at the layout's current width. For
                // example, 1280x720 in a 1080-px-wide layout gives aspect 0.5625 and height 607
                // (607.5 truncated).
                double aspect = (double) fileHeight / (double) fileWidth;
                int dispHeight = (int) (dispWidth * aspect);
                VideoView videolayout = (VideoView) findViewById(R.id.BaseReply_ad_movie_videoView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dispWidth, dispHeight);
                videolayout.setLayoutParams(lp);

                _ReplyVideoView.start();
            }
        });
    }

    /**
     * クーポン表示開始
     */
    private void startReplyCoupon() {
        // クーポン表示時間をセット
        Global().setGCMBlockTime(_Data_Coupon.getPreviewTime());

        _IsRepeatStart = false;

        // 動画で表示
        if (!_Data_Coupon.getMovieUrl().equals("")) {
            // Must run after setReplyCoupon, because the video view is looked up inside the movie
            // layout that setReplyCoupon inflated into _BaseReplyCouponAreaLayout.
            startReplyCouponMovie(_Data_Coupon.getMovieUrl(), _Data_Coupon.getMovieMessage());
        }
        // 画像（広告素材）のみ表示
        else if (!_Data_Coupon.getUrl().equals("")) {
            // 非同期処理でWebコール
            loadReplyCouponWebTask taskLoadReplyCouponWeb = new loadReplyCouponWebTask(_Data_Coupon.getUrl());
            taskLoadReplyCouponWeb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * クーポン設定
     */
    private void setReplyCoupon() {
        // 既に内容があったら一旦クリアーする
        if (_BaseReplyCouponAreaLayout.getChildCount() > 0) {
            _BaseReplyCouponAreaLayout.removeAllViews();
        }

        LayoutInflater inf = getLayoutInflater();
        LinearLayout childLayout;

        // 動画レイアウト
        if (!_Data_Coupon.getMovieUrl().equals("")) {
            childLayout = (LinearLayout) inf.inflate(R.layout.item_reply_ad_movie, null);
        }
        // 画像（広告素材）のみレイアウト
        else if (!_Data_Coupon.getUrl().equals("")) {
            childLayout = (LinearLayout) inf.inflate(R.layout.item_reply_ad_web, null);
        } else {
            return;
        }

        _BaseReplyCouponAreaLayout.addView(childLayout);
    }

    /**
     * 画面サジェスト 表示設定
     * @param isCoupon クーポン表示可否
     */
    private void setReplySuggestEnable(boolean enable, boolean isCoupon) {

        // 表示
        if (enable) {
            // A coupon with a movie or web URL takes precedence and returns before any suggestion
            // is shown. A coupon with neither URL falls through to the suggestion.
            if (isCoupon) {
                // クーポン表示
                if (!_Data_Coupon.getMovieUrl().equals("") || !_Data_Coupon.getUrl().equals("")) {
                    setReplyCoupon();
                    startReplyCoupon();

                    _BaseReplyCouponLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // サジェスト表示
            setReplySuggest();

            _BaseReplySuggestLayout.setVisibility(View.VISIBLE);
        }
        // 非表示
        else {
            // クーポン非表示
            _BaseReplyCouponLayout.setVisibility(View.GONE);
            // クーポンの内容をクリアー
            if (_BaseReplyCouponAreaLayout.getChildCount() > 0) {
                // The video and web view references are dropped together with their layouts, but
                // only when the area actually had children.
                _BaseReplyCouponAreaLayout.removeAllViews();
                _ReplyWebView = null;
                _ReplyVideoView = null;
            }

            // サジェスト非表示
            _BaseReplySuggestLayout.setVisibility(View.GONE);
            // サジェストの内容をクリアー(使わないかも)
            if (_BaseReplySuggestAreaLayout.getChildCount() > 0) {
                _BaseReplySuggestAreaLayout.removeAllViews();
            }
        }
    }

    /**
     * サジェスト
     */
    private void setReplySuggest() {
        getReplySuggestContentsList();
        setReplySuggestManager();
    }

    /**
     * Suggestコンテンツ番号をランダムに設定
     * @param rsi ランダムリスト
     * @param item ランダムーにする項目数
     * @param min 開始Noとして設定したいNo
     * @param max 終了Noとして設定したいNo
     * @param glist 無視したいグループリスト
     */
    private void getRandomNum(ArrayList<ReplySuggestItem> rsi , int item, int min, int max, ArrayList<String> glist) {
        if (min > max) {
            if ((max - min) >= item) {
                return;
            }
        }

        try {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = min; i <= max; ++i) {
                list.add(i);
            }
            Collections.shuffle(list);
            // Fills empty slots from the shuffled candidates until all item slots are filled or
            // the candidates run out. For example, with range 1 to 20, five slots and two NETPAY
            // items, at most seven candidates are read. If fewer candidates qualify than there are
            // slots, the leftover slots keep ItemNo 0.
            for (int inpcnt = 0, readcnt = 0; (inpcnt < item) && (readcnt < list.size());) {
                // 有効なランダム用リストの読み込み
                boolean ismatch = false;
                if (rsi.get(inpcnt).ItemNo == 0) {

                    // "%1$03d" pads the number to three digits, so candidate 7 reads the resource
                    // "reply_suggest_item007_groupname".
                    String resourcename = "reply_suggest_item" + String.format("%1$03d", list.get(readcnt)) + "_groupname";
                    // If the resource name is unknown, getIdentifier returns 0 and getString
                    // throws Resources.NotFoundException. The catch below then ends the whole
                    // selection, and any unfilled slots keep ItemNo 0.
                    String grpTmp = getResources().getString(getResources().getIdentifier(resourcename, "string", this.getPackageName()));
                    if (!grpTmp.equals("") || (glist.size() > 0)) {
                        // Group names are split on "," and compared exactly with no trimming, so
                        // "NETPAY, X" yields " X" and only matches " X". An empty group string
                        // splits to one empty entry.
                        String grplist[] = grpTmp.split(",");
                        for (int glistIndex = 0; glistIndex < glist.size(); glistIndex++) {
                            for (int grplistIndex = 0; grplistIndex < grplist.length; grplistIndex++) {
                                if (glist.get(glistIndex).equals(grplist[grplistIndex])) {
                                    ismatch = true;
                                }
                            }
                        }
                    }

                    if (!ismatch) {
                        // Only an accepted candidate advances inpcnt. A rejected one is skipped
                        // for good because readcnt always advances.
                        rsi.get(inpcnt).ItemNo = list.get(readcnt);
                        inpcnt++;
                    }
                }
                readcnt++;
            }
		}
		catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getRandomNum");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
    }

    /**
     * フォルダ内Suggestコンテンツを取得
     */
    private void getReplySuggestContentsList() {
        int i;

        if (_ReplySuggestList != null) {
            _ReplySuggestList = null;
        }

        _ReplySuggestList = new ArrayList<ReplySuggestItem>();
        // Five slots with ItemNo 0 mark them as unfilled for getRandomNum. setReplySuggestContent
        // cycles through exactly these five indexes.
        for(i=0; i<5; i++){
            ReplySuggestItem itemlist = new ReplySuggestItem();
            itemlist.ItemNo = 0;
            _ReplySuggestList.add(itemlist);
        }

        ArrayList<String> rsgrp = new ArrayList<String>();
        // ネットでの支払いが無い場合はネット支払のサジェストを表示しない
        if (!_Data_Orders.getIsNetPay()) {
            rsgrp.add("NETPAY");
        }

        // Both bounds must be decimal integer strings. A non-numeric value throws
        // NumberFormatException out of this method, because only getRandomNum has a catch.
        getRandomNum(_ReplySuggestList, 5,
                Integer.valueOf(getResources().getString(R.string.reply_suggest_item_random_farst)),
                Integer.valueOf(getResources().getString(R.string.reply_suggest_item_random_last)),
                rsgrp);

        for(i=0; i<5; i++) {
            // A slot that stayed at ItemNo 0 looks up the item000 resources. If a lookup fails,
            // the exception is logged, fields read before the failure keep their values and the
            // rest stay at their defaults.
            getReplySuggestContent(_ReplySuggestList.get(i));
        }

        Global().showLog(Class_Global.LogMode.debag, _ReplySuggestList.get(0).Title, true);
    }

    /**
     * 画面サジェスト ものを取得
     * @param rsi 格納するオブジェクト
     */
    private boolean getReplySuggestContent(ReplySuggestItem rsi) {
        boolean result = true;

        try {
            String resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_style";
            String replystyle = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            if (replystyle.equals("UPPER_IMAGE"))       { rsi.SuggestType = ReplySuggestType.UPPER_IMAGE; }
            else if (replystyle.equals("FULL_IMAGE"))   { rsi.SuggestType = ReplySuggestType.FULL_IMAGE;  }

            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_imagename";
            rsi.TopImageName = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_title";
            rsi.Title = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_message";
            rsi.Message = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_buttonvalue";
            rsi.ButtonValue = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName()));
            resourcename = "reply_suggest_item" + String.format("%1$03d", rsi.ItemNo) + "_groupname";
            String grplist[] = getResources().getString(getResources().getIdentifier(resourcename, "string", getPackageName())).split(",");
            for (int i = 0; i < grplist.length; i++) {
                rsi.GroupName.add(grplist[i]);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getContent");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            result = false;
        }
        return result;
    }

    /**
     * サジェスト
     */
    private void setReplySuggestManager() {
        setReplySuggestContent();

        startReplySuggest(10000);                   // プログレスバー表示開始
    }

    /**
     * 画面サジェスト 中身を設定
     */
    private void setReplySuggestContent() {
        // まず内容があったら一旦クリアーする
        if (_BaseReplySuggestAreaLayout.getChildCount() > 0) {
            _BaseReplySuggestAreaLayout.removeAllViews();
        }

        int suggestno = _SuggestNoNext;

        // 無限ループ処理
        if (suggestno >= 5) {
            suggestno = 0;
        }

        LayoutInflater inf = getLayoutInflater();
        View childLayout = inf.inflate(R.layout.item_reply_suggest, null);
        _BaseReplySuggestAreaLayout.addView(childLayout);

        setReplySuggestMessage(
                        _ReplySuggestList.get(suggestno).SuggestType,
                        _ReplySuggestList.get(suggestno).TopImageName,
                        _ReplySuggestList.get(suggestno).Title,
                        _ReplySuggestList.get(suggestno).Message,
                        _ReplySuggestList.get(suggestno).ButtonValue
        );

        suggestno++;
        _SuggestNoNext = suggestno;
    }

    /**
     * 画面サジェスト セットアップ
     */
    private void setReplySuggestAction() {
        _BaseReplyCenterMessageButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickReplySuggestAction();
            }
        });
    }

    /**
     * 画面サジェスト ボタン押下時の処理
     */
    private void clickReplySuggestAction() {
    }

    /**
     * 画面サジェスト メッセージ設定
     * @param topimagename 画像名
     * @param title 表示タイトル
     * @param message 表示メッセージ
     * @param buttonvalue ボタン表示値
     */
    private void setReplySuggestMessage(ReplySuggestType rst, String topimagename, String title, String message, String buttonvalue) {
        _BaseReplyCenterMessageTopImageView = (ImageView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageHeader_ImageView);
        _BaseReplyCenterMessageFooterLayout = (LinearLayout) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageFooter_Layout);
        _BaseReplyCenterMessageTitleTextView = (TextView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageTitle_TextView);
        _BaseReplyCenterMessageDetailTextView = (TextView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageDetail_TextView);
        _BaseReplyCenterMessageButtonTextView = (TextView) _BaseReplySuggestAreaLayout.findViewById(R.id.BaseReply_CenterMessageButton_TextView);

        // まずはインクルードしておいたものを加工
        int imageid= getResources().getIdentifier(topimagename, "drawable", getPackageName());
        // getIdentifier returns 0 for an unknown drawable name, which selects the default banner.
        if (imageid != 0) {
            _BaseReplyCenterMessageTopImageView.setImageDrawable(getResources().getDrawable(imageid));
        } else {
            // 画像が見つからない場合はデフォルト画像
            _BaseReplyCenterMessageTopImageView.setImageDrawable(getResources().getDrawable(R.drawable.bnr_tips_head_favorite));
        }

        // The layout is inflated fresh on each call, so visibility set here does not carry over to
        // the next suggestion. For FULL_IMAGE, the title and message are left unset and the footer
        // is hidden.
        if (rst == ReplySuggestType.UPPER_IMAGE) {
            _BaseReplyCenterMessageTitleTextView.setText(title);
            _BaseReplyCenterMessageDetailTextView.setText(message);
            if (!buttonvalue.equals("")) {
                _BaseReplyCenterMessageButtonTextView.setText(buttonvalue);
                _BaseReplyCenterMessageButtonTextView.setVisibility(View.VISIBLE);
                // The click listener is attached only when the button is shown.
                setReplySuggestAction();
            } else {
                _BaseReplyCenterMessageButtonTextView.setVisibility(View.GONE);
            }
        } else if (rst == ReplySuggestType.FULL_IMAGE) {
            _BaseReplyCenterMessageFooterLayout.setVisibility(View.GONE);
        }
    }

    private void setReplySuggestMessage(String topimagename, String title, String message) {
        setReplySuggestMessage(ReplySuggestType.UPPER_IMAGE, topimagename, title, message, "");
    }

    /**
     * 画面サジェスト ProgressBar開始（サジェスト更新のタイマーイベント）
     * @param visibletime 表示時間
     */
    private void startReplySuggest(int visibletime) {
        // X scales from 0 to 1 with Y fixed and the pivot at the top-left, so the bar grows left
        // to right over visibletime milliseconds.
        ScaleAnimation animScaleProgress = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f);
        animScaleProgress.setInterpolator(new LinearInterpolator());
        animScaleProgress.setDuration(visibletime);
        animScaleProgress.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the animation shows the next suggestion and starts a new bar. This makes
                // the rotation a self-restarting timer.
                _BaseReplySuggestProgressFrontView.clearAnimation();
                setReplySuggestManager();
            }
        });

        _BaseReplySuggestProgressFrontView.startAnimation(animScaleProgress);
    }

    //#endregion

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //region 各種チェック処理
    /////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     *　ビーコンを利用したクーポン調査
     * @return クーポンが条件を満たしたらTrue
     */
    private boolean checkBeaconCoupon() {
        boolean result = false;
        try {
            // The coupon object is created once and reused. clearData runs before every query so
            // earlier results do not leak into this one.
            if (_Data_Coupon == null) {
                _Data_Coupon = new Data_Coupon(getApplicationContext());
            }

            // クーポンをクリアー
            _Data_Coupon.clearData();
            // ビーコンクーポン表示
            result = _Data_Coupon.getData(true);

            // 結果レコード０件の場合は falseに変更
            if (result && _Data_Coupon.getDataCount() <= 0) {
                result = false;
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     *　自動クーポン調査
     * @return クーポンが条件を満たしたらTrue
     */
    private boolean checkAutoCoupon() {
        boolean result = false;
        try {
            if (_Data_Coupon == null) {
                _Data_Coupon = new Data_Coupon(getApplicationContext());
            }

            // クーポンをクリアー
            _Data_Coupon.clearData();
            // クーポン表示
            result = _Data_Coupon.getData();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }

        return result;
    }
    //#endregion

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //region データ更新処理
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 経緯度より住所、スポットの取得
     * @param lat 緯度
     * @param lng 経度
     */
    public boolean setPickupData(double lat, double lng) {
		boolean result = false;
        Global().showLog(Class_Global.LogMode.debag, "setPickupData", true);

        // The fields are reset first, so any failure path leaves them empty rather than holding
        // the previous address.
        _pickup_countrycode = "";
        _pickup_prefecture = "";
        _pickup_municipality = "";
        _pickup_town = "";
        _pickup_choume = "";
        _pickup_banchi = "";
        _pickup_gou = "";

		try {
			// インターネット接続確認
			Http_SpotInfo httppickup = new Http_SpotInfo(getApplicationContext());

			boolean isConnect = httppickup.getIsConnected();
			if(!isConnect){
				Global().showLog(Class_Global.LogMode.warning, "アクセス不可 getIsConnected = false");
                // With no connection, the error texts are set and Global's pickup values stay
                // unchanged.
                _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
			}else{
                Global().showLog(Class_Global.LogMode.debag, "お迎え先緯度 _PickupLat = " + String.valueOf(lat), true);
                Global().showLog(Class_Global.LogMode.debag, "お迎え先経度 _PickupLng = " + String.valueOf(lng), true);

                // Googleに問い合わせする
                boolean reflag = httppickup.getSpotInfo_Google(lat, lng);
                if (!reflag) {
                    // 再取得が必要な場合はリトライ用の経緯度で再問い合わせ
                    if (httppickup.getIsRetry()) {
                        reflag = httppickup.getSpotInfo_Google(httppickup.getRetryLat(), httppickup.getRetryLng());
                    }
                }

                // ダメならfindsに聞く
                if(!reflag){
                    reflag = httppickup.getSpotInfo_Findsjp(lat, lng);
                }

                // それでもダメならエラーを知らせる
                if (!reflag) {
                    Global().showLog(Class_Global.LogMode.warning, "お迎え先の住所取得に失敗しました");
                    _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                    _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
                }
                else {
                    // The error texts are cleared only on success. After an exception they keep
                    // whatever they held before.
                    _ErrMsgTitle = "";
                    _ErrMsgDetail = "";

                    _pickup_countrycode = httppickup.getCountryCode();
                    _pickup_prefecture = httppickup.getPrefecture();
                    _pickup_municipality = httppickup.getMunicipality();
                    _pickup_town = httppickup.getTown();
                    _pickup_choume = httppickup.getChoume();
                    _pickup_banchi = httppickup.getBanchi();
                    _pickup_gou = httppickup.getGou();

                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getPrefecture = " + _pickup_prefecture, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getMunicipality = " + _pickup_municipality, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getTown = " + _pickup_town, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getChoume = " + _pickup_choume, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getBanchi = " + _pickup_banchi, true);
                    Global().showLog(Class_Global.LogMode.debag, "お迎え先 getGou = " + _pickup_gou, true);

                    // The requested lat/lng are stored even when the address came from the retry
                    // coordinates.
                    Global().setPickupLat(lat);
                    Global().setPickupLng(lng);
                    Global().setPickupCountryCode(_pickup_countrycode);
                    Global().setPickupPrefecture(_pickup_prefecture);
                    Global().setPickupMunicipality(_pickup_municipality);
                    Global().setPickupTown(_pickup_town);
                    Global().setPickupChoume(_pickup_choume);
                    Global().setPickupBanchi(_pickup_banchi);
                    Global().setPickupGou(_pickup_gou);

                    result = true;
                }
			}
		}
		catch (Exception e) {
			// Any exception leaves result false and Global's pickup values untouched.
			Global().showLog(Class_Global.LogMode.error, "* Exception: setPickupData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		return result;
    }


    //***** その他 *****
    /**
     * 住所検索：位置情報を取得
     * @param GetoffLat ： 緯度
     * @param GetoffLng ： 経度
     * @return データの取得が完了したかどうか
     */
    public boolean setGetoffData(double GetoffLat, double GetoffLng) {
        Global().showLog(Class_Global.LogMode.debag, "setGetoffData", true);

        // Stays false unless every address field was written, so any failure or exception returns
        // false.
        boolean ReturnBool = false;

        try {
            //***** 住所検索：お送り先の情報を設定 *****
            Http_SpotInfo http_spotinfo = new Http_SpotInfo(getApplicationContext());

            // Without a connection no lookup is tried, and the same error texts as a failed lookup
            // are shown.
            if (! http_spotinfo.getIsConnected()) {
                //***** 住所検索：アクセス不可 *****
                Global().showLog(Class_Global.LogMode.warning, "アクセス不可 getIsConnected = false");
                _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
            } else {
                //***** 住所検索：アクセス可 *****
                Global().showLog(Class_Global.LogMode.debag, "お送り先緯度 _GetoffLat = " + String.valueOf(GetoffLat), true);
                Global().showLog(Class_Global.LogMode.debag, "お送り先経度 _GetoffLng = " + String.valueOf(GetoffLng), true);

                // Fallback order is Google, then Google again at the retry coordinates if the
                // first answer asks for it, then Findsjp; the first success wins.
                boolean IsSuccess = http_spotinfo.getSpotInfo_Google(GetoffLat, GetoffLng);

                //***** お送り先に対して2回目のリクエスト *****
                if (!IsSuccess && http_spotinfo.getIsRetry()) IsSuccess = http_spotinfo.getSpotInfo_Google(http_spotinfo.getRetryLat(), http_spotinfo.getRetryLng());

                //***** Findsjp取得 *****
                if (!IsSuccess) IsSuccess = http_spotinfo.getSpotInfo_Findsjp(GetoffLat, GetoffLng);

                if (!IsSuccess) {
                    //***** 全ての経路からの取得に失敗 *****
                    Global().showLog(Class_Global.LogMode.warning, "お送り先の住所取得に失敗しました");
                    _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                    _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
                } else {
                    // The stored latitude and longitude are always the input values, even when the
                    // retry coordinates produced the address.
                    _ErrMsgTitle = "";
                    _ErrMsgDetail = "";

                    //***** 住所情報を設定 *****
                    //***** お送り先緯度 ↓ *****
                    _Data_Orders.setDestGlobalLat(GetoffLat);
                    //***** お送り先経度 ↓ *****
                    _Data_Orders.setDestGlobalLng(GetoffLng);
                    //***** 都道府県 ↓ *****
                    _Data_Orders.setDestPrefecture(http_spotinfo.getPrefecture());
                    //***** 市区郡 ↓ *****
                    _Data_Orders.setDestCity(http_spotinfo.getMunicipality());
                    //***** 町名 ↓ *****
                    _Data_Orders.setDestTown(http_spotinfo.getTown());
                    //***** 丁目 ↓ *****
                    _Data_Orders.setDestChoume(http_spotinfo.getChoume());
                    //***** 番地 ↓ *****
                    _Data_Orders.setDestBanchi(http_spotinfo.getBanchi());
                    //***** 号 ↓ *****
                    _Data_Orders.setDestGou(http_spotinfo.getGou());


                    //***** お送り先の場所の情報を Global に保存 *****
                    Global().setGetoffLat(_Data_Orders.getDestGlobalLat());
                    // Global is copied from _Data_Orders after the setters above, so an exception
                    // part way through can leave both partly updated.
                    Global().setGetoffLng(_Data_Orders.getDestGlobalLng());
                    // The country code is not set by this method; it is whatever _Data_Orders
                    // already held.
                    Global().setGetoffCountryCode(_Data_Orders.getCountryCode());
                    Global().setGetoffPrefecture(_Data_Orders.getDestPrefecture());
                    Global().setGetoffMunicipality(_Data_Orders.getDestCity());
                    Global().setGetoffTown(_Data_Orders.getDestTown());
                    Global().setGetoffChoume(_Data_Orders.getDestChoume());
                    Global().setGetoffBanchi(_Data_Orders.getDestBanchi());
                    Global().setGetoffGou(_Data_Orders.getDestGou());

                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getPrefecture = " + _Data_Orders.getDestPrefecture(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getMunicipality = " + _Data_Orders.getDestCity(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getTown = " + _Data_Orders.getDestTown(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getChoume = " + _Data_Orders.getDestChoume(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getBanchi = " + _Data_Orders.getDestBanchi(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getGou = " + _Data_Orders.getDestGou(), true);

                    ReturnBool = true;
                }
            }
        } catch (Exception e) {
            //***** 住所検索：例外エラー *****
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGetoffData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        //***** データを設定済みかどうか返す *****
        return ReturnBool;
    }

    //****************************************************************
    // 注文データの設定 まだ送信しんよ
    //****************************************************************
    private void setOrderData()
    {
        // Fills _Data_Orders from company settings, cached choices in Global() and the current GPS
        // position. No order is sent here. _Data_Orders and _MapEmptyCarBase must be set before
        // this is called. When _Data_Companies is null, nothing is filled.
        String methodName = "setOrderData";
        try {
            Global().showLog(Class_Global.LogMode.debag,methodName,true);

            if (_Data_Companies != null) {
                // 初回→（配車か予約か） [表示する車種をセット]
                if (true)
                {
                    String strShowCarTypeArray = _Data_Orders.getCompanyShowCarType();
                    String strShowCarTypeEnArray = _Data_Orders.getCompanyDisplayShowCarType();
                    if (_Data_Orders.getCompanyID() == 1) {
                        for (int j = 0; j < CARGROUP_TOLLVALUE.length; j++) {
                            // Company 1 gets the CARGROUP_TOLLVALUE types appended to both the
                            // Japanese and English lists. If the company string is empty, the
                            // result starts with ",", and the split yields a leading empty entry.
                            strShowCarTypeArray = strShowCarTypeArray + "," + CARGROUP_TOLLVALUE[j];
                            strShowCarTypeEnArray = strShowCarTypeEnArray + "," + CARGROUP_TOLLVALUE_EN[j];
                        }
                    }
                    String[] tokens_carTypeArray = strShowCarTypeArray.split(",");
                    String[] tokens_carTypeEnArray = strShowCarTypeEnArray.split(",");
                    {
                        _carTypeArrayPickup = tokens_carTypeArray;
                        // The value array holds each entry's index as a string. For example, three
                        // types give {"0", "1", "2"}.
                        _carTypeValueArrayPickup = new String[_carTypeArrayPickup.length];
                        _carTypeEnArrayPickup = tokens_carTypeEnArray;
                        int i = 0;
                        for (String value : _carTypeArrayPickup)
                        {
                            _carTypeValueArrayPickup[i] = String.valueOf(i);
                            i++;
                        }
                    }
                    // The booking arrays are rebuilt only when the company shows arrival time as
                    // "1". Otherwise they keep whatever an earlier call left, which is null on the
                    // first call, and the reserved branch below uses them as they are.
                    if (_Data_Orders.getCompanyShowMustArrivalTime().equals("1"))
                    {
                        strShowCarTypeArray = _Data_Orders.getCompanyShowCarTypeBooking();
                        strShowCarTypeEnArray = _Data_Orders.getCompanyDisplayShowCarTypeBooking();
                        if (_Data_Orders.getCompanyID() == 1) {
                            // Only the Japanese booking list gets company 1 extras, taken from the
                            // reserve or flat-rate group depending on _IsFlatRate. The English
                            // booking list is left as the company sent it.
                            if (!_IsFlatRate) {
                                for (int j = 0; j < CARGROUP_TOLLRESERVEVALUE.length; j++) {
                                    strShowCarTypeArray = strShowCarTypeArray + "," + CARGROUP_TOLLRESERVEVALUE[j];
                                }
                            }
                            else {
                                for (int j = 0; j < CARGROUP_TOLLFLATRATEVALUE.length; j++) {
                                    strShowCarTypeArray = strShowCarTypeArray + "," + CARGROUP_TOLLFLATRATEVALUE[j];
                                }
                            }
                        }
                        tokens_carTypeArray = strShowCarTypeArray.split(",");
                        tokens_carTypeEnArray = strShowCarTypeEnArray.split(",");
                        _carTypeArrayBooking = tokens_carTypeArray;
                        _carTypeValueArrayBooking = new String[_carTypeArrayBooking.length];
                        _carTypeEnArrayBooking = tokens_carTypeEnArray;
                        int j = 0;
                        for (String value : _carTypeArrayBooking)
                        {
                            _carTypeValueArrayBooking[j] = String.valueOf(j);
                            j++;
                        }
                    }

                    if (!Global().getIsCacheReserved()) {
                        _carTypeArray = _carTypeArrayPickup;
                        // Splitting an empty string gives one empty element, not an empty array.
                        // Checking element 0 for "" therefore catches an unset English list. In
                        // that case the Japanese names are reused as the English names.
                        if (_carTypeEnArrayPickup == null || _carTypeEnArrayPickup.length <= 0 || "".equals(_carTypeEnArrayPickup[0])) {
                            _carTypeEnArray = _carTypeArrayPickup;
                        }
                        else
                            _carTypeEnArray = _carTypeEnArrayPickup;
                    }
                    else {
                        // A reserved order draws from the booking lists and an immediate one from
                        // the pickup lists. The same pair is then used for matching the chosen
                        // type below.
                        _carTypeArray = _carTypeArrayBooking;
                        if (_carTypeEnArrayBooking == null || _carTypeEnArrayBooking.length <= 0 || "".equals(_carTypeEnArrayBooking[0])) {
                            _carTypeEnArray = _carTypeArrayBooking;
                        }
                        else
                            _carTypeEnArray = _carTypeEnArrayBooking;
                    }
                }

                String carType = "";
                String carTypeEn = "";

                // carType is always empty at this point, so this block always runs.
                if (carType.equals(""))
                {
                    // 直近選択された車種があればそれをセット
                    String PreferencescarCarType = "";
                    String EnCarCarType = "";
                    // A type already stored on the order wins. Flat-rate orders with none stored
                    // default to "指定無し". Only when both are absent is the choice taken from the
                    // dialog or from Global().
                    if (!_Data_Orders.getCarType().equals(""))
                    {
                        PreferencescarCarType = _Data_Orders.getCarType();
                        EnCarCarType = _Data_Orders.getEnCarType();
                    }
                    else if (_IsFlatRate)
                    {
                        PreferencescarCarType = "指定無し";
                    }
                    // このpositionに相当する車種をセット
                    if (PreferencescarCarType.equals("")) //その中から該当するものを選択
                    {
                        if (!Global().getIsCacheReserved()) {
                            // Dialog position 0 means nothing is picked in the vacant-car map.
                            // Positions from 1 up map to CARGROUP_TOLLVALUE with an offset of one.
                            // For example, position 2 selects CARGROUP_TOLLVALUE[1], so the
                            // position must not exceed the array length.
                            if (_MapEmptyCarBase.getItemPosition() <= 0) {
                                if (!Global().getSelectCarType().equals("")) {
                                    boolean isvip = false;
                                    String ct = Global().getSelectCarType();
                                    // A globally selected car type that matches a
                                    // CARGROUP_TOLLVALUE entry is ignored here. Those types are
                                    // only taken from the dialog position.
                                    for (int i = 0; i < CARGROUP_TOLLVALUE.length; i++) {
                                        if (ct.equals(CARGROUP_TOLLVALUE[i]))
                                            isvip = true;
                                    }
                                    if (!isvip)
                                        PreferencescarCarType = Global().getSelectCarType();
                                }
                            } else
                                PreferencescarCarType = CARGROUP_TOLLVALUE[_MapEmptyCarBase.getItemPosition() - 1];
                        }
                        else
                    {
                        PreferencescarCarType = Global().getBookingCarType();
                    }
                    }
                    // ここで車種をﾁｪｯｸする
                    boolean iscartype = false;
                    int cartypeNo = 0;
                    // _carTypeEnArray is read with the index found in _carTypeArray, so both
                    // arrays must list the same types in the same order. The loop has no break, so
                    // if a name appears twice, the last match decides the English name.
                    for (int i = 0; i < _carTypeArray.length; i++) {
                        if (_carTypeArray[i].equals(PreferencescarCarType))
                        {
                            iscartype = true; cartypeNo = i;
                        }
                    }
                    // A preferred type not offered by the chosen list falls back to "指定無し" / "any
                    // taxi", so the order never holds a type outside the list.
                    if (iscartype)
                    {
                        carType = PreferencescarCarType;
                        carTypeEn = _carTypeEnArray[cartypeNo];
                    }
                    else {
                        carType = "指定無し";
                        carTypeEn = "any taxi";
                    }
                }
                _Data_Orders.setCarType(carType);
                // The display name is set to the same value as the type code.
                _Data_Orders.setCarTypeName(carType);
                _Data_Orders.setEnCarType(carTypeEn);
                if (true)
                {
                    // The chosen type is written back to the cache, so the next call starts from
                    // it.
                    Global().setCacheCarType(_Data_Orders.getCarType());
                    Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
                }

                // 台数→'車'の表示を含み表示する
                int Company_cars = 1;
                // At least one car is always offered. For example, getCompanyShowCars() of 3 gives
                // labels "1", "2" and "3" with the vehicle unit appended, and values "1", "2" and
                // "3". A value of 0 or less still gives one entry.
                if (Company_cars < _Data_Orders.getCompanyShowCars())
                    Company_cars = _Data_Orders.getCompanyShowCars();
                _carsArray = new String[Company_cars];
                _carsValueArray = new String[Company_cars];
                for (int j = 0; j<Company_cars; j++) {
                    _carsArray[j] =
                            String.valueOf(j+1) + getResources().getString(R.string.activity_order_detail_vehicle);
                    _carsValueArray[j] = String.valueOf(j+1);
                }

                int cars = 1;
                // A cached count outside 1..Company_cars is replaced by 1 and written back to the
                // cache, so the cache always matches the list offered.
                if (Global().getCacheCars() > 0 && Global().getCacheCars() <= Company_cars) {
                    cars = Global().getCacheCars();
                } else {
                    Global().setCacheCars(cars);
                }
                _Data_Orders.setCars(String.valueOf(cars));

                // 要望、用件→データが無ければ先頭の項目を設定
                if (true)
                {
                    // split always returns at least one element, so the length check never fails.
                    // An empty company setting yields "", which leaves an empty visit unchanged.
                    String[] tokens_instructionsArray = _Data_Orders.getCompanyShowVisit().split(",");
                    _instructionsArray = tokens_instructionsArray;

                    if (_instructionsArray.length > 0) {
                        if (_Data_Orders.getVisit().equals(""))
                            _Data_Orders.setVisit(_instructionsArray[0]);
                        Global().setCacheInstructions(_Data_Orders.getVisit());
                    }
                }
                // 待ち時間を設定
                setCanWaitMinutes();

                // 会社設定でネット決済が使えないならFalseにする
                if (!_Data_Companies.getIsShowNetPay())
                {
                    _Data_Orders.setIsNetPay(false);
                }
                else {
                    // The order's net pay type must match one entry of the comma list exactly, or
                    // net pay is turned off. A space around a comma makes an entry miss.
                    String[] shownetpaytype = _Data_Companies.getShowNetPayTypes().split(",");
                    boolean isEnabledNetpayType = false;
                    for (int i = 0; i < shownetpaytype.length; i++)
                    {
                        if (shownetpaytype[i].equals(_Data_Orders.getNetPayType()))
                            isEnabledNetpayType = true;
                    }
                    if (!isEnabledNetpayType)
                        _Data_Orders.setIsNetPay(false);

                    // Couponを適用する
                    if (!Global().getCacheBeaconCouponID().equals("") &&
                            _Data_Coupon != null &&
                            Global().getCacheBeaconCouponID().equals(_Data_Coupon.getCouponID())) {
                        _Data_Orders.setCouponID(_Data_Coupon.getCouponID());
                        _Data_Orders.setCouponAmount(_Data_Coupon.getAmount());
                    }

                }

                // Address情報
                // 座標
                double pickuplat = Global().getPickupLat();
                double pickuplng = Global().getPickupLng();
                _Data_Orders.setGlobalLat(pickuplat);
                _Data_Orders.setGlobalLng(pickuplng);
                // Both conversions take the latitude and the longitude, because the datum shift
                // depends on the full position. Both the original and the converted coordinates
                // are kept on the order.
                double pickuplatjp = Global().convertJapanLatitude(pickuplat,pickuplng); //地球測地系から日本測地系に変換
                double pickuplngjp = Global().convertJapanLongitude(pickuplat,pickuplng);//地球測地系から日本測地系に変換
                _Data_Orders.setTokyoLat(pickuplatjp);
                _Data_Orders.setTokyoLng(pickuplngjp);
                // 都道府県等
                _Data_Orders.setCountryCode(Global().getPickupCountryCode());
                _Data_Orders.setPrefecture(Global().getPickupPrefecture());
                _Data_Orders.setCity(Global().getPickupMunicipality());
                _Data_Orders.setTown(Global().getPickupTown());
                // 丁目から先
                _Data_Orders.setChoume(Global().getPickupChoume());
                _Data_Orders.setBanchi(Global().getPickupBanchi());
                _Data_Orders.setGou(Global().getPickupGou());
                _Data_Orders.setBuilding(Global().getPickupBuilding());
                _Data_Orders.setMeetingSpot(Global().getPickupMeetingSpot());

                // _NowGpsLatLng must be set before this call. A null value throws here, and the
                // catch skips every field after this point.
                _Data_Orders.setUserLocationLat(_NowGpsLatLng.latitude);
                _Data_Orders.setUserLocationLng(_NowGpsLatLng.longitude);

                // Immediate orders clear every arrival-time field. Reserved orders keep the values
                // set elsewhere.
                if (!Global().getIsCacheReserved()) {
                    _Data_Orders.setIsMustArrivalTime("0");
                    _Data_Orders.setMustArrivalTime(""); // 時間指定
                    _Data_Orders.setMustArrivalTime_date("");
                    _Data_Orders.setMustArrivalTime_hour("");
                    _Data_Orders.setMustArrivalTime_minute("");
                }

                // 降車地
                if (_Data_Orders.getCompanyShowDest().equals("1"))
                {
                    double getofflat = Global().getGetoffLat();
                    double getofflng = Global().getGetoffLng();
                    // A drop-off latitude or longitude of exactly 0 is treated as no destination.
                    // The stored drop-off preferences are then cleared along with the order's
                    // destination fields.
                    if (getofflat != 0 && getofflng != 0) {
                        _Data_Orders.setDestGlobalLat(getofflat);
                        _Data_Orders.setDestGlobalLng(getofflng);
                        double getofflatjp = Global().convertJapanLatitude(getofflat, getofflng); //地球測地系から日本測地系に変換
                        double getofflngjp = Global().convertJapanLongitude(getofflat, getofflng);//地球測地系から日本測地系に変換
                        _Data_Orders.setDestTokyoLat(getofflatjp);
                        _Data_Orders.setDestTokyoLng(getofflngjp);
                        _Data_Orders.setDestPrefecture(Global().getGetoffPrefecture());
                        _Data_Orders.setDestCity(Global().getGetoffMunicipality());
                        _Data_Orders.setDestTown(Global().getGetoffTown());
                        _Data_Orders.setDestChoume(Global().getGetoffChoume());
                        _Data_Orders.setDestBanchi(Global().getGetoffBanchi());
                        _Data_Orders.setDestGou(Global().getGetoffGou());
                        _Data_Orders.setDestBuilding(Global().getGetoffBuilding());
                        _Data_Orders.setDestMeetingSpot(Global().getGetoffMeetingSpot());
                    }
                    else {
                        Global().clearGetoffPreferences();
                        _Data_Orders.setDestGlobalLat(0);
                        _Data_Orders.setDestGlobalLng(0);
                        _Data_Orders.setDestTokyoLat(0);
                        _Data_Orders.setDestTokyoLng(0);
                        _Data_Orders.setDestPrefecture("");
                        _Data_Orders.setDestCity("");
                        _Data_Orders.setDestTown("");
                        _Data_Orders.setDestChoume("");
                        _Data_Orders.setDestBanchi("");
                        _Data_Orders.setDestGou("");
                        _Data_Orders.setDestBuilding("");
                        _Data_Orders.setDestMeetingSpot("");
                    }
                } else {
                    // When the company hides the destination, any stored drop-off is discarded
                    // too, so a later order does not inherit it.
                    Global().clearGetoffPreferences();
                    _Data_Orders.setDestGlobalLat(0);
                    _Data_Orders.setDestGlobalLng(0);
                    _Data_Orders.setDestTokyoLat(0);
                    _Data_Orders.setDestTokyoLng(0);
                    _Data_Orders.setDestPrefecture("");
                    _Data_Orders.setDestCity("");
                    _Data_Orders.setDestTown("");
                    _Data_Orders.setDestChoume("");
                    _Data_Orders.setDestBanchi("");
                    _Data_Orders.setDestGou("");
                    _Data_Orders.setDestBuilding("");
                    _Data_Orders.setDestMeetingSpot("");
                }

                _Data_Orders.setIsGold(_IsGoldRank);
                _Data_Orders.setAppVirsion(Global().getVersionName());

                // フラットレート時の設定値上書き
                if (_IsFlatRate) {
                    // The flat-rate flag is also written to Global(). Later screens then read the
                    // same mode as this order.
                    Global().setIsFlatRate(_IsFlatRate);
                    // フラットレート基本情報
                    _AirportCode = Global().getAirportCode();
                    _AirportName = Global().getAirportName();
                    _FlatrateCourse = Global().getFlatrateCourse();
                    _FlatRateType = Global().getFlatRateType();
                    _FlatrateBuildingID = Global().getFlatrateBuildingID();
                    _FlatrateMeetingSpotID = Global().getFlatrateMeetingSpotID();
                    if (Global().getFlatrateReserveDate().equals("")) {
                        // With no reserve date cached, these fixed placeholder values are used.
                        // The placeholder time keeps the "hh:mm" shape so the split below still
                        // finds two parts.
                        _FlatrateReserveDate = "9999-99-99";
                        _FlatrateReserveTime = "99:99";
                    } else {
                        _FlatrateReserveDate = Global().getFlatrateReserveDate();
                        _FlatrateReserveTime = Global().getFlatrateReserveTime();
                    }
                    // フラットレート注文に際して（FromTo）
                    if (_FlatrateCourse.equals("to")) {
                        _FlatratePrefecture = Global().getPickupPrefecture();
                        _FlatrateCity = Global().getPickupMunicipality();
                        _FlatrateTown = Global().getPickupTown();
                    } else if (_FlatrateCourse.equals("from")) {
                        _FlatratePrefecture = Global().getGetoffPrefecture();
                        _FlatrateCity = Global().getGetoffMunicipality();
                        _FlatrateTown = Global().getGetoffTown();
                    }
                    // フライト情報
                    _IsFlightInput = Global().getIsFlightInput();
                    _FlatRateFlightNumber = Global().getFlightNumber();
                    _FlatRateFlightTime = Global().getArrivalTime();

                    // ネームボード情報
                    _IsFlatRateNameBoard = Global().getIsShowFlatRateNameBoard();
                    _FlatRateNameBoard = Global().getFlatRateNameBoard();

                    _Data_Orders.setIsFlatRate(_IsFlatRate);
                    _Data_Orders.setAirportCode(_AirportCode);
                    _Data_Orders.setAirportName(_AirportName);
                    _Data_Orders.setFlatrateCourse(_FlatrateCourse);
                    _Data_Orders.setFlatRateType(_FlatRateType);
                    _Data_Orders.setFlatrateBuildingID(_FlatrateBuildingID);
                    _Data_Orders.setFlatrateMeetingSpotID(_FlatrateMeetingSpotID);

                    // フラットレート注文の場合時間を強制的にセットする
                    _Data_Orders.setIsMustArrivalTime("1");
                    _Data_Orders.setMustArrivalTime(_FlatrateReserveDate + " " +
                            _FlatrateReserveTime);
                    _Data_Orders.setMustArrivalTime_date(_FlatrateReserveDate);
                    // Flat-rate orders take their hour and minute by splitting the reserve time on
                    // ":", so the cached time needs a colon. A time without one makes time[1]
                    // throw, the outer catch ends the method, and fields set after this point are
                    // never written.
                    String[] time = _FlatrateReserveTime.split(":");
                    _Data_Orders.setMustArrivalTime_hour(time[0]);
                    _Data_Orders.setMustArrivalTime_minute(time[1]);

                    _Data_Orders.setIsFlightInfo(Global().getIsFlightInput());
                    _Data_Orders.setFlightNumber(_FlatRateFlightNumber);
                    _Data_Orders.setFlightTime(_FlatRateFlightTime);
                    _Data_Orders.setIsHandicapped(Global().getIsHandicapped());
                    _Data_Orders.setNameBoard(Global().getFlatRateNameBoard());

                    // フラットレートのfareを設定する
                    int fare = getFlatRateFare();
                    _Data_Orders.setFlatRateFare(fare);
                }

                // 1タップ注文の場合はメモに設定する
                if(Global().getIsOneTouchOrder()) {
                    // A one-tap order replaces any memo already on the order with this fixed text.
                    _Data_Orders.setMemo("1タップ注文");
                }

                // Log記録
                if (getIsTestMode()) {
                    Global().showLog(Class_Global.LogMode.warning,"*** 注文DATA ***");
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA OrderID = " + _Data_Orders.getOrderID());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReservationKey = " + _Data_Orders.getReservationKey());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA FlowType = " + _Data_Orders.getFlowType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ClientType = " + _Data_Orders.getClientType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA MemberID = " + _Data_Orders.getMemberID());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReplyMethod = " + _Data_Orders.getReplyMethod());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReplyAddress = " + _Data_Orders.getReplyAddress());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsOrdered = " + _Data_Orders.getIsOrdered());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA OrderDate = " + _Data_Orders.getOrderDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsReplied = " + _Data_Orders.getIsReplied());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ReplyDate = " + _Data_Orders.getReplyDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Telephone = " + _Data_Orders.getTelephone());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Cars = " + _Data_Orders.getCars());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA KanaName = " + _Data_Orders.getKanaName());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CarType = " + _Data_Orders.getCarType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA GlobalLat = " + String.valueOf(_Data_Orders.getGlobalLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA GlobalLng = " + String.valueOf(_Data_Orders.getGlobalLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA TokyoLat = " + String.valueOf(_Data_Orders.getTokyoLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA TokyoLng = " + String.valueOf(_Data_Orders.getTokyoLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CountryCode = " + _Data_Orders.getCountryCode());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Prefecture = " + _Data_Orders.getPrefecture());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA City = " + _Data_Orders.getCity());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Town = " + _Data_Orders.getTown());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Choume = " + _Data_Orders.getChoume());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Banchi = " + _Data_Orders.getBanchi());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Gou = " + _Data_Orders.getGou());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA MeetingSpot = " + _Data_Orders.getMeetingSpot());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Building = " + _Data_Orders.getBuilding());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Memo = " + _Data_Orders.getMemo());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsRead = " + _Data_Orders.getIsRead());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA AddDate = " + _Data_Orders.getAddDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA ModifyDate = " + _Data_Orders.getModifyDate());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestPrefecture = " + _Data_Orders.getDestPrefecture());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestGlobalLat = " + String.valueOf(_Data_Orders.getDestGlobalLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestGlobalLng = " + String.valueOf(_Data_Orders.getDestGlobalLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestTokyoLat = " + String.valueOf(_Data_Orders.getDestTokyoLat()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestTokyoLng = " + String.valueOf(_Data_Orders.getDestTokyoLng()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestCity = " + _Data_Orders.getDestCity());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestTown = " + _Data_Orders.getDestTown());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestChoume = " + _Data_Orders.getDestChoume());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestBanchi = " + _Data_Orders.getDestBanchi());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestGou = " + _Data_Orders.getDestGou());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestMeetingSpot = " + _Data_Orders.getDestMeetingSpot());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA DestBuilding = " + _Data_Orders.getDestBuilding());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA Visit = " + _Data_Orders.getVisit());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CanWaitMinutes = " + String.valueOf(_Data_Orders.getCanWaitMinutes()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA IsMustArrivalTime = " + _Data_Orders.getIsMustArrivalTime());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA MustArrivalTime = " + _Data_Orders.getMustArrivalTimeForCombination());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyID = " + String.valueOf(_Data_Orders.getCompanyID()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyName = " + _Data_Orders.getCompanyName());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyLogoImage = " + _Data_Orders.getCompanyLogoImage());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyPhoneNumber = " + _Data_Orders.getCompanyPhoneNumber());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowVisit = " + _Data_Orders.getCompanyShowVisit());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowDest = " + _Data_Orders.getCompanyShowDest());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowCars = " + String.valueOf(_Data_Orders.getCompanyShowCars()));
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowCarType = " + _Data_Orders.getCompanyShowCarType());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowMemo = " + _Data_Orders.getCompanyShowMemo());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowMoving = " + _Data_Orders.getCompanyShowMoving());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowMustArrivalTime = " + _Data_Orders.getCompanyShowMustArrivalTime());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowCanWaitMinutes = " + _Data_Orders.getCompanyShowCanWaitMinutes());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CompanyShowBookingCancel = " + _Data_Orders.getCompanyShowBookingCancel());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CouponID = " + _Data_Orders.getCouponID());
                    Global().showLog(Class_Global.LogMode.debag,"注文DATA CouponAmount = " + String.valueOf(_Data_Orders.getCouponAmount()));
                }
            }
        }
        catch (Exception e){
            Global().showLog(Class_Global.LogMode.error,"* Exception: " + methodName);
            Global().showLog(Class_Global.LogMode.error,e.getMessage());
        }
    }

    /**
     * Shows the choices offered when an order finds no car. With isbooking true, item01 (re-order)
     * is left out and Message02 is used instead of Message01.
     */
    public void showNotfoundDialog(boolean isbooking) {
        try {
            // Handlers below match on item text, not position, so leaving out item01 does not
            // shift what the later rows do.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.item_base_listview);

            if (!isbooking) {
                adapter.add(getResources()
                        .getString(R.string.popupNotfoundDialog_item01_value));
            }
            adapter.add(getResources()
                    .getString(R.string.popupNotfoundDialog_item02_value));
            adapter.add(getResources()
                    .getString(R.string.popupNotfoundDialog_item03_value));

            LayoutInflater inflater = LayoutInflater.from(Activity_BaseMap.this);
            final View view = inflater.inflate(R.layout.popup_notfound_dialog,
                    null);

            TextView titletextview = (TextView) view.findViewById(R.id.PopupNotfoundDialog_Title_TextView);
            titletextview.setText(getResources().getText(R.string.popupNotfoundDialog_Title_value));

            TextView messagetextview = (TextView) view.findViewById(R.id.PopupNotfoundDialog_Message_TextView);
            String message;
            if (isbooking) {
                message = getResources().getString(R.string.popupNotfoundDialog_Message02_value);
            } else {
                message = getResources().getString(R.string.popupNotfoundDialog_Message01_value);
            }
            messagetextview.setText(message);

            final ListView lv = (ListView) view.findViewById(R.id.PopupNotfoundDialog_ListView);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(
                        AdapterView<?> parent,
                        View view, int position,
                        long id) {
                    // クリックされたアイテムを取得します
                    ListView listView = (ListView) parent;
                    String item = (String) listView.getItemAtPosition(
                            position);

                    // Every choice clears one-touch ordering before acting, whichever row was
                    // tapped.
                    Global().setIsOneTouchOrder(false);

                    // Re-order: the prepared task is dropped and _IsClickOrder is set, which makes
                    // onBackPressed ignore the back key while the order runs.
                    if (item.equals(getResources().getString(R.string.popupNotfoundDialog_item01_value))) {
                        Global().showLog(Class_Global.LogMode.debag,
                                "dialog:ReOrder");
                        taskOrderPrepare = null;
                        _IsClickOrder = true;
                        setOrderReplyMode(true);
                    } else if (item.equals(getResources().getString(R.string.popupNotfoundDialog_item02_value))) {
                        Global().showLog(Class_Global.LogMode.debag,
                                "dialog:OrderSheet");
                        _IsClickOrder = false;
                        setOrderReplyMode(false);
                        doOrderCancel();
                    } else if (item.equals(getResources().getString(R.string.popupNotfoundDialog_item03_value))) {
                        Global().showLog(Class_Global.LogMode.debag,
                                "dialog:Cancel");
                        resetBeseMapActivityMemory();
                        setMapCameraInitPosition();
                        setPickupFooterButtonEnable(true);
                        _OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
                        _OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);
                    }

                    // Reached after every tap, matched or not, so the dialog never stays open
                    // after a choice.
                    alert.dismiss();
                }
            });

            alert = (AlertDialog) new AlertDialog.Builder(this)
                    .setView(view)
                    .create();

            alert.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Global().showLog(Class_Global.LogMode.debag,
                            "dialog:dismiss");
                }
            });

            // Touching outside does not close the dialog, so the user must pick a row to leave it.
            alert.setCanceledOnTouchOutside(false);

            alert.show();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: showNotfoundDialog");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Back-key priority: open one-touch panel, then open search sheet, then order sheet, then map
     * zoom, then the default behaviour. While an order is running (_IsClickOrder), the key does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        if (!_IsClickOrder) {
            if (_BaseOneTouchOpenImage != null && (_BaseOneTouchOpenImage.getVisibility() == View.VISIBLE)
                    && _IsOneTouchVisible) {
                clickOneTouchOpenClose();
            } else if (_SerchSheetContentLayout != null && (_SerchSheetContentLayout.getVisibility() == View.VISIBLE)) {
                clickPlaceSheetTab();
            } else if (_BaseOrderSheetCloseImage != null && (_BaseOrderSheetCloseImage.getVisibility() == View.VISIBLE)) {
                // An anchored or expanded order sheet is closed first. Zooming out and leaving
                // come only after it is collapsed.
                if (_SlidingLayout != null &&
                        (_SlidingLayout.isAnchored() || _SlidingLayout.isExpanded())) {
                    clickOrderSheetClose();
                    trackEvent("Button", "push", "注文前キャンセル");
                } else if (_GoogleMap != null && (MAPINITZOOM < _GoogleMap.getCameraPosition().zoom)) {
                    _GoogleMap.animateCamera(
                            CameraUpdateFactory.zoomTo(MAPINITZOOM),
                            MAPCAMERA_DURATION, null);
                } else {
                    super.onBackPressed();
                }
            } else if (_GoogleMap != null && (MAPINITZOOM < _GoogleMap.getCameraPosition().zoom)) {
                _GoogleMap.animateCamera(
                        CameraUpdateFactory.zoomTo(MAPINITZOOM),
                        MAPCAMERA_DURATION, null);
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Called when going Up from flat-rate mode. Reserved date and time are set to empty strings
     * before leaving.
     */
    private void backActivityFlatrate() {
        Global().setFlatrateReserveDate("");
        Global().setFlatrateReserveTime("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Home is still passed on to super after the flat-rate reset, so normal Up navigation
            // happens too.
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (_IsFlatRate) {
                        backActivityFlatrate();
                    }
                    break;

                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            // On an exception the item is reported as not handled.
            return false;
        }
    }

    /**
     * Toggles the place-search sheet by sliding it between fully open and tab-only.
     */
    private void clickPlaceSheetTab() {
        final String category = GlobalTemp().getMapSelectPlaceCategory();
        int height;
        // Slide distance that leaves only the tab showing. For example, a 1000 px map with an 80
        // px tab gives a 920 px slide.
        height = _BaseMapLayout.getHeight() - _SearchSheetTab.getHeight();
        if (_SerchSheetContentLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation translateSerchSheetClose;
            translateSerchSheetClose = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, height);
            translateSerchSheetClose.setDuration(300);
            // Fill-after holds the sheet at its end position until onAnimationEnd hides it and
            // clears the animation. Without it, the sheet would jump back for a frame.
            translateSerchSheetClose.setFillAfter(true);
            translateSerchSheetClose.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    hideKeyboad();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Category is read again here, not taken from the captured value, so the tab
                    // image matches the category current when the slide ends. The drawable is
                    // looked up by name as "tab_sheet_" + category.
                    String category = GlobalTemp().getMapSelectPlaceCategory();
                    String resourcename = "tab_sheet_" + category;
                    _SearchSheetTab.setImageResource(getResources().getIdentifier(resourcename, "drawable", getPackageName()));
                    _SerchSheetContentLayout.setVisibility(View.GONE);
                    _SelectPlaceSheetLayout.setVisibility(View.GONE);
                    _SerchSheetLayout.clearAnimation();
                    // Footer buttons are turned off while the sheet is open and turned back on
                    // only once it is fully closed.
                    setPickupFooterButtonEnable(true);
                }
            });
            _SerchSheetLayout.startAnimation(translateSerchSheetClose);
        } else {
            TranslateAnimation translateSerchSheetOpen;
            translateSerchSheetOpen = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, height,
                    Animation.RELATIVE_TO_SELF, 0);
            translateSerchSheetOpen.setDuration(300);
            translateSerchSheetOpen.setFillAfter(true);
            translateSerchSheetOpen.setAnimationListener(new Animation.AnimationListener() {

                @Override
                    public void onAnimationStart(Animation animation) {
                        // Content is made visible at the start so it is seen sliding in. The
                        // one-touch panel is hidden at the same moment.
                        _SerchSheetContentLayout.setVisibility(View.VISIBLE);
                        _SelectPlaceSheetLayout.setVisibility(View.VISIBLE);
                        setPickupFooterButtonEnable(false);
                        _IsOneTouchOpenVisible = false;
                    drawOneTouchMode();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    _SearchSheetTab.setImageDrawable(getResources().getDrawable(R.drawable.tab_sheet_down));
                    _SerchSheetLayout.clearAnimation();
                    // Only the "search" category takes focus and shows the keyboard, and only
                    // after the slide has ended.
                    if (GlobalTemp().getMapSelectPlaceCategory().equals("search")) {
                        _SelectPlaceSearchText.requestFocus();
                        showKeyboad();
                    }
                }

            });
            // フラグメント切り替え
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

            _SerchSheetLayout.startAnimation(translateSerchSheetOpen);
            trackEvent("Button", "push", "マップリスト表示");
        }
    }

    /**
     * Sets the sheet to an explicit state. It animates only when the sheet is not already there,
     * so repeated calls do nothing. Unlike clickPlaceSheetTab, it leaves the footer buttons alone
     * and records no event.
     */
    private void closePlaceSheetTab(boolean closed) {
        final String category = GlobalTemp().getMapSelectPlaceCategory();
        int height = _BaseMapLayout.getHeight() - _SearchSheetTab.getHeight();

        if (closed) {
            if (_SerchSheetContentLayout.getVisibility() == View.VISIBLE) {
                TranslateAnimation translateSerchSheetClose;
                translateSerchSheetClose = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.ABSOLUTE, height);
                translateSerchSheetClose.setDuration(300);
                translateSerchSheetClose.setFillAfter(true);
                translateSerchSheetClose.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        hideKeyboad();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        String category = GlobalTemp().getMapSelectPlaceCategory();
                        String resourcename = "tab_sheet_" + category;
                        _SearchSheetTab.setImageResource(getResources().getIdentifier(resourcename, "drawable", getPackageName()));
                        _SerchSheetContentLayout.setVisibility(View.GONE);
                        _SelectPlaceSheetLayout.setVisibility(View.GONE);
                        _SerchSheetLayout.clearAnimation();
                        // After closing here, the one-touch panel is shown again. The toggle's
                        // close path does not do this.
                        _IsOneTouchOpenVisible = true;
                        drawOneTouchMode();
                    }
                });
                _SerchSheetLayout.startAnimation(translateSerchSheetClose);
            }
        } else {
            if (_SerchSheetContentLayout.getVisibility() != View.VISIBLE) {
                TranslateAnimation translateSerchSheetOpen;
                translateSerchSheetOpen = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.ABSOLUTE, height,
                        Animation.RELATIVE_TO_SELF, 0);
                translateSerchSheetOpen.setDuration(300);
                translateSerchSheetOpen.setFillAfter(true);
                translateSerchSheetOpen.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        _SerchSheetContentLayout.setVisibility(View.VISIBLE);
                        _SelectPlaceSheetLayout.setVisibility(View.VISIBLE);
                        _IsOneTouchOpenVisible = false;
                        drawOneTouchMode();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        _SearchSheetTab.setImageDrawable(getResources().getDrawable(R.drawable.tab_sheet_down));
                        _SerchSheetLayout.clearAnimation();
                        if (GlobalTemp().getMapSelectPlaceCategory().equals("search")) {
                            _SelectPlaceSearchText.requestFocus();
                            showKeyboad();
                        }
                    }
                });
                // フラグメント切り替え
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

                _SerchSheetLayout.startAnimation(translateSerchSheetOpen);
            }
        }
    }

	/**
	 * Looks up every view of the select-place sheet, wires its handlers, hides the sheet and
	 * reopens the last used tab. Run this before any setShowTabN or clickSearchClear call, because
	 * those use the fields assigned here without null checks.
	 */
	private void initSelectPlaceSheet()
	{
		try{
			_SelectPlaceSheetLayout = (LinearLayout)findViewById(R.id.BaseMap_SelectPlaceSheetLayout);
			// Swallow clicks so they do not reach the map behind the sheet
			_SelectPlaceSheetLayout.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) { return; } });
			_SelectPlaceSheetLayout.setVisibility(View.GONE);

			_SelectPlaceTabLayout1 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout1);
			_SelectPlaceTabLayout1.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab1();
					// This moves focus off the search field if the image can take it, so the
					// field's focus listener runs with hasFocus false.
					_SelectPlaceTabImage1.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout2 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout2);
			_SelectPlaceTabLayout2.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab2();
					_SelectPlaceTabImage2.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout3 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout3);
			_SelectPlaceTabLayout3.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab3();
					_SelectPlaceTabImage3.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout4 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout4);
			_SelectPlaceTabLayout4.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab4();
					_SelectPlaceTabImage4.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout5 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout5);
			_SelectPlaceTabLayout5.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab5();
					_SelectPlaceTabImage5.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceSearchLayout = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchLayout);
			_SelectPlaceSearchText = (EditText)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchText);
			_SelectPlaceSearchText.setInputType(InputType.TYPE_CLASS_TEXT);
			_SelectPlaceSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

			_SelectPlaceSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus)
						hideKeyboad();
					else {
						// Focusing the search field switches to the search panel (tab 6) before
						// the keyboard opens. Tapping a tab shows that tab again.
						setShowTab6();
						_SelectPlaceSearchText.requestFocus();
						showKeyboad();
					}
				}
			});

			_SelectPlaceSearchText.setOnKeyListener(new View.OnKeyListener() {
				@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only key-down is handled, so one Enter press starts a single search and not
					// a second one on key-up.
					if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
						setMapSearchData(_SelectPlaceSearchText.getText().toString());
					}
					// Returning false leaves the key event unconsumed, so the EditText still gets
					// its normal Enter handling.
					return false;
				}
			});

			_SelectPlaceSearchText.addTextChangedListener(new TextWatcher(){
				@Override public void onTextChanged(CharSequence s, int start, int before, int count){}
				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				@Override public void afterTextChanged(Editable s){
					// The clear button is visible only while the field holds text. The setText("")
					// in clickSearchClear also runs this watcher.
					if (_SelectPlaceSearchText.getText().toString().equals(""))
						_SearchClearButton.setVisibility(View.INVISIBLE);
					else
						_SearchClearButton.setVisibility(View.VISIBLE);
				}
			});

			// The watcher above reads this field only when the text changes, and no text is set
			// before this assignment.
			_SearchClearButton = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchClear);
			// INVISIBLE rather than GONE keeps the button's space in the layout, so the search row
			// does not shift when it appears.
			_SearchClearButton.setVisibility(View.INVISIBLE);
			_SearchClearButton.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					clickSearchClear();
				}
			});

			_SelectPlaceTabImage1 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage1);
			_SelectPlaceTabImage2 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage2);
			_SelectPlaceTabImage3 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage3);
			_SelectPlaceTabImage4 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage4);
			_SelectPlaceTabImage5 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage5);

			_ListLayout1 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout1);
			_ListLayout2 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout2);
			_ListLayout3 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout3);
			_ListLayout4 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout4);
			_ListLayout5 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout5);
			_ListLayout6 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout6);

			_SelectPlaceListView1 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView1);
			_SelectPlaceListView2 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView2);
			_SelectPlaceListView3 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView3);
			_SelectPlaceListView4 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView4);
			_SelectPlaceListView5 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView5);
			_SelectPlaceListView6 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView6);

			_LoadLayout1 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout1);
			_LoadLayout2 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout2);
			_LoadLayout3 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout3);
			_LoadLayout4 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout4);
			_LoadLayout5 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout5);
			_LoadLayout6 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout6);
			// Restoring the tab must come after every lookup above, because each setShowTabN
			// touches all tab images, tab backgrounds and list layouts. The search panel starts
			// with its load panel hidden, since no search has run yet.
			setShowLoadPanel(false, _LoadLayout6);

			// Reopen the tab that was selected last time
			if (GlobalTemp().getMapSelectPlaceCategory().equals("favorite"))
				setShowTab1();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("history"))
				setShowTab2();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("station"))
				setShowTab3();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("airport"))
				setShowTab4();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("buildings"))
				setShowTab5();
			else
				setShowTab6();

		} catch (Exception e) {
			// Any exception here is only logged. Fields after the failing step stay null, and no
			// tab may be selected.
			Global().showLog(Class_Global.LogMode.error, "* Exception: initSelectPlaceSheet");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Empties the search field, drops the search results and hides the keyboard. The active tab
	 * stays as it is.
	 */
	private void clickSearchClear()
	{
		_SelectPlaceSearchText.setText("");
		_SearchClearButton.setVisibility(View.INVISIBLE);
		clearMapSearchData();
		_SelectPlaceListView6.setVisibility(View.GONE);
		hideKeyboad();
	}

	/**
	 * Shows the favorite tab and hides every other panel. Each setShowTabN sets all five tab
	 * images, all five backgrounds and all six list layouts, so exactly one panel is visible. A
	 * new tab must be added to every one of these methods.
	 */
	private void setShowTab1()
	{
		try{
			// The load starts on every selection, including a tap on the tab already shown. The
			// task runs in the background, so the panel becomes visible before its data arrives.
			setFavoriteData();
			// Tab numbers run from 1 to 6, and 6 is the search panel.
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

			// This string must match the one checked when the sheet is initialized, or the sheet
			// reopens on the search panel.
			GlobalTemp().setMapSelectPlaceCategory("favorite");

            // Each list tab reports its own screen name. The search panel reports none.
            trackScreen("\u304a\u6c17\u306b\u5165\u308a\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab1");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab2()
	{
		try{
			// As with the favorite tab, a fresh history load starts on every selection.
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

			// Must match the "history" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("history");

            trackScreen("\u6700\u8fd1\u306e\u5229\u7528\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab2");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab3()
	{
		try{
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

			// Must match the "station" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("station");

            trackScreen("\u6700\u5bc4\u308a\u99c5\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab3");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab4()
	{
		try{
			setNearAirportData();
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

			// Must match the "airport" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("airport");

            trackScreen("\u7a7a\u6e2f\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab4");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab5()
	{
		try{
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

			// Must match the "buildings" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("buildings");

            trackScreen("\u8fd1\u304f\u306e\u65bd\u8a2d\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab5");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Shows the search panel with no tab highlighted. Unlike the other tabs, it starts no load,
	 * because results come only from setMapSearchData.
	 */
	private void setShowTab6()
	{
		try{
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

			// initSelectPlaceSheet has no check for "search". Its final else branch handles this
			// value, along with any unknown value.
			GlobalTemp().setMapSelectPlaceCategory("search");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab6");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Starts a new FavoriteTask on each call, since an AsyncTask instance can run only once.
	 */
	private void setFavoriteData()
	{
		try{
			FavoriteTask favoritetask = new FavoriteTask(this);
			// THREAD_POOL_EXECUTOR lets this load run alongside other tasks instead of waiting in
			// the serial queue that plain execute() uses.
			favoritetask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setFavoriteData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setHistoryData()
	{
		try{
			HistoryTask historytask = new HistoryTask(this);
			// Uses the thread pool for the same reason as the favorite load, so the history load
			// is not queued behind other serial tasks.
			historytask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setHistoryData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

    // インナークラス
    private class Data_MarkerTaxi {
        private AnimatorSet mAnimSet = null;
        private Marker mMarker = null;
        private boolean isFinish = false;

        public void setData(AnimatorSet vAnimSet, Marker vMarker) {
            mAnimSet = vAnimSet;
            mMarker = vMarker;
        }

        public AnimatorSet getAnim() {
            return mAnimSet;
        }
        public Marker getMarker() {
            return mMarker;
        }
        public void setIsFinish(boolean value) {isFinish = value;}
        public boolean getIsFinish() {
            return isFinish;
        }
    }

    /**
     * 駅情報取得
     *
     */
    private void setNearStationData() {
        try {
            final NearStationTask Task = new NearStationTask(this);
            // THREAD_POOL_EXECUTOR lets this task run alongside the other lookups instead of
            // queuing behind them on the default serial executor. The catch covers only starting
            // the task, not failures inside it.
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearStationData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 空港情報取得
     *
     */
    private void setNearAirportData() {
        try {
            final NearAirportTask Task = new NearAirportTask(this);
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearAirportData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }
    private void showDialogFlatrateSuggest() {
        Global().showLog(Class_Global.LogMode.debag, "showDialogFlatrateSuggest", true);
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_flatrate_item1_title));
            alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_flatrate_item1_message));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_flatrate_item1_positive),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface vDialog, int vWhich) {
                            final Intent intent = new Intent(getApplicationContext(),
                                    Activity_FlatRate.class);
                            intent.putExtra("IsShortcutOrder", true);
                            // Coordinates and airport code are read when the button is tapped, not
                            // when the dialog is built. The result comes back to onActivityResult
                            // with request code 1061.
                            intent.putExtra("AirportLat", _PlaceLat);
                            intent.putExtra("AirportLng", _PlaceLng);
                            intent.putExtra("AirportCode", _AirportCode);
                            intent.putExtra("OrderCourse", "from");
                            startActivityForResult(intent, 1061);
                        }
                    });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_flatrate_item1_negative),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface vDialog, int vWhich) {
                            return;
                        }
                    });

            alertDialogBuilder.setCancelable(true);
            // Only the most recently built dialog is kept in alert.
            alert = alertDialogBuilder.create();
            alert.show();

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showDialogFlatrateSuggest");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 施設情報取得
     *
     */
    private void setNearEstablishmentData() {
        try {
            final NearEstablishmentTask Task = new NearEstablishmentTask(this);
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearEstablishmentData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * マップサーチ情報取得
     *
     */
    private void setMapSearchData(String searchtext) {
        try {
            final MapSearchTask Task = new MapSearchTask(this);
            // The search text is the task's only parameter.
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchtext);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * マップサーチ情報クリア
     *
     */
    private void clearMapSearchData() {
        try {
            // The adapter is cleared and then notified so the list view drops the old rows.
            _MapSearchAdapter.clear();
            _MapSearchAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clearMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 読み込み中のパネルを表示
     *
     * */
    private void setShowLoadPanel(boolean isshow, LinearLayout ll_item) {
        try {
            // The icon, detail text and arrow are hidden whether or not isshow is set, and the
            // progress bar is made visible even when the whole row is then hidden. The title text
            // changes only when showing.
            ImageView iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_IconImage);
            iv.setVisibility(View.GONE);
            ProgressBar pb = (ProgressBar) ll_item.findViewById(R.id.SelectPlaceItem_Progressbar);
            pb.setVisibility(View.VISIBLE);
            TextView tv = (TextView) ll_item.findViewById(R.id.SelectPlaceItem_TitleText);
            tv.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            TextView dv = (TextView) ll_item.findViewById(R.id.SelectPlaceItem_DetailText);
            dv.setVisibility(View.GONE);
            iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_NextImage);
            iv.setVisibility(View.GONE);
            if (isshow) {
                // 読み込み中
                tv.setText(getResources().getString(R.string.item_selectplace_text6));
                ll_item.setVisibility(View.VISIBLE);
            } else {
                ll_item.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowLoadPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 空のパネルを表示
     *
     * */
    private void setShowEmptyPanel(LinearLayout ll_item) {
        try {
            ImageView iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_IconImage);
            iv.setVisibility(View.GONE);
            ProgressBar pb = (ProgressBar) ll_item.findViewById(R.id.SelectPlaceItem_Progressbar);
            // INVISIBLE keeps the progress bar's space in the row, unlike GONE. The detail text is
            // left as it was.
            pb.setVisibility(View.INVISIBLE);
            TextView tv = (TextView) ll_item.findViewById(R.id.SelectPlaceItem_TitleText);
            tv.setText(getResources().getString(R.string.item_selectplace_text7));
            tv.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_NextImage);
            iv.setVisibility(View.GONE);

            ll_item.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowEmptyPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボードを表示しない
     *
     */
    private void hideKeyboad() {
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Acts immediately, using the search field's window token.
            imm.hideSoftInputFromWindow(_SelectPlaceSearchText.getWindowToken(), 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: hideKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボード表示
     *
     */
    private void showKeyboad() {
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(_SelectPlaceSearchText, 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボードを表示しない
     *
     */
    private void hideKeyboad(EditText edittext) {
        try {

            // The argument is not used. This changes the window's soft input mode, which affects
            // later focus changes rather than the current keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: hideKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボード表示
     *
     */
    private void showKeyboad(EditText edittext) {
        try {

            // The argument is not used. This sets the window's soft input mode instead of showing
            // the keyboard for the given field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 緯度、経度から住所データを取得
    private String getLocationData(double lat, double lng) {
        String strret = "";
        Global().showLog(Class_Global.LogMode.debag, "getLocationData", true);
        try {
            Http_SpotInfo httppickup = new Http_SpotInfo(getApplicationContext());
            if (!httppickup.getIsConnected()) {
                Global().showLog(Class_Global.LogMode.error, "return = error1");
                strret = "error1";

            } else {

                Global().showLog(Class_Global.LogMode.debag, "緯度 lat = " + String.valueOf(lat));
                Global().showLog(Class_Global.LogMode.debag, "経度 lng = " + String.valueOf(lng));

                // Lookup order is Google at the given point, then Google once more at the retry
                // coordinates it suggests, then Findsjp at the original point. Returns "ok",
                // "error1" when not connected, "error2" when every lookup failed, or "error9" on
                // an exception. The address fields change only on "ok" and otherwise keep their
                // previous values.
                boolean result = httppickup.getSpotInfo_Google(lat, lng);
                if (!result && httppickup.getIsRetry()) {
                    // リトライ
                    result =
                            httppickup.getSpotInfo_Google(httppickup.getRetryLat(),
                                    httppickup.getRetryLng());
                }
                if (!result) {
                    result =
                            httppickup.getSpotInfo_Findsjp(lat, lng);
                }

                if (result) {

                    _countrycode = httppickup.getCountryCode();
                    _prefecture = httppickup.getPrefecture();
                    _municipality = httppickup.getMunicipality();
                    _town = httppickup.getTown();
                    _choume = httppickup.getChoume();
                    _banchi = httppickup.getBanchi();
                    _gou = httppickup.getGou();

                    Global().showLog(Class_Global.LogMode.debag, "Prefecture = " + _prefecture, true);
                    Global().showLog(Class_Global.LogMode.debag, "Municipality = " + _municipality, true);
                    Global().showLog(Class_Global.LogMode.debag, "Town = " + _town, true);
                    Global().showLog(Class_Global.LogMode.debag, "Choume = " + _choume, true);
                    Global().showLog(Class_Global.LogMode.debag, "Banchi = " + _banchi, true);
                    Global().showLog(Class_Global.LogMode.debag, "Gou = " + _gou, true);

                    strret = "ok";
                } else {
                    Global().showLog(Class_Global.LogMode.error, "return = error2");
                    strret = "error2";
                }
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getLocationData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            strret = "error9";
        }
        return strret;
    }

    private void resetFlingData() {
        // Both lists are emptied in place, and null lists are skipped.
        if(_Data_FlingView != null)
            _Data_FlingView.clear();
        if(_FlingViewChild != null)
            _FlingViewChild.clear();
    }

    private void makeFlingData() {
        String _cn="";
        if(_FlingViewChild == null)
            _FlingViewChild = new ArrayList<>();
        // _Data_FlingView is always replaced by a new list here, while an existing _FlingViewChild
        // list is kept.
        if(_Data_FlingView != null)
            _Data_FlingView = null;
        if(_Data_FlingView == null)
            _Data_FlingView = new ArrayList<>();

        _Data_Emptycar = new Data_Emptycar(this);

        // Builds exactly two items. The one at the selector's current position gets the "_on"
        // suffix: for a name N at that position the drawable looked up is ico_slct_N_on, otherwise
        // ico_slct_N. _MapEmptyCarBase must already exist.
        for(int i=0; i<2; i++) {
            Data_FlingView _pItem = new Data_FlingView();
            _pItem.setItemName(CARGROUP_FULLNAME[i]);
            _cn = CARGROUP_FULLNAME[i];
            if(_MapEmptyCarBase.getItemPosition() == i)
                _cn = _cn + "_on";
            _pItem.setItemImageR(getFlingViewResourceId(_cn));
            _Data_FlingView.add(_pItem);
        }
    }

    private int getFlingViewResourceId(String name) {
        int ResourceId = R.drawable.ico_slct_none;
        String fn = "";
        try {
            fn = "ico_slct_";
            // getIdentifier returns 0 when no drawable of that name exists; ico_slct_none is
            // returned then and when the lookup throws.
            int id = getResources().getIdentifier(fn + name, "drawable", getPackageName());
            if (id != 0) ResourceId = id;
        }catch (Exception e){
            return ResourceId;
        }
        return ResourceId;
    }

    // レイアウト設定
    private void setFlingLayoutEmptyCar(ArrayList<Class_FlingViewChild> _fvcp, ArrayList<Data_FlingView> _dv) {
        //前形成読み込み
        for (int j = 0; j < _dv.size() - 1; j++) {
            setFlingViewChildItems(_MapEmptyCarBase, null, -1);
        }

        //アクティブアイテム
        for (int i = 0; i < _dv.size(); i++) {
            setFlingViewChildItems(_MapEmptyCarBase, _fvcp, i, _dv.get(i).getItemImageR());
        }

        //後形成読み込み
        for (int i = 0; i < _dv.size() - 1; i++) {
            setFlingViewChildItems(_MapEmptyCarBase, null, -2);
        }
    }


    // リスナー設定
    private void setFlingListener() {
        _MapEmptyCarBase.setItemPositionListener(new Class_FlingView.ItemPositionListener() {
            @Override
            public void onCatchItem(int position) {
                if(getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "onCatchItem " + CARGROUP_NAME[position] +":" + String.valueOf(position), true);

                // Markers are filtered for the new position before the switch state is refreshed.
                selectEmptyCars(position); //車マーカーの表示
                changeEmptyCarSwitch(); //車マーカーの表示切り替え

                // 所要時間
                setViewEmptyCarDuration(position);
                // 配車情報
                setNearDirections(true, true);

                // アナリティクス
                String gn = "";
                // Positions other than 0, 1 and 2 send an empty label.
                if(position==0)
                    gn = "セレクター_TAXI";
                else if(position==1)
                    gn = "セレクター_VIP";
                else if(position==2)
                    gn = "セレクター_VIPWGN";
                trackEvent("Button", "push", gn);
            }

            @Override
            public void onMovingItem() {
                if(getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "onMovingItem", true);

                // 配車情報
                setNearDirections(false, false);
            }
        });
    }

    private void setFlingViewChildItems(Class_FlingView vFlingBase,
                                        ArrayList<Class_FlingViewChild> vFlingChildren, int ViewNo, int r) {
        // ビュー追加
        final Class_FlingViewChild ViewChild = new Class_FlingViewChild(this);
        ViewChild.setImageResource(r);
        vFlingBase.addView(ViewChild, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewChild.setViewNo(ViewNo);
        vFlingChildren.add(ViewChild);
    }

    private void setFlingViewChildItems(Class_FlingView vFlingBase, Class_FlingViewChild vFlingChildren, int ViewNo) {
        ArrayList<Class_FlingViewChild> _pl = new ArrayList<>();
        _pl.add(vFlingChildren);
        setFlingViewChildItems(vFlingBase, _pl, ViewNo, R.drawable.ico_slct_none);
    }

    // 指定位置のビューを置き換え
    private void changeFlingViewChildItems(Class_FlingView vFlingBase,
                                           int ViewPos, ArrayList<Class_FlingViewChild> vFlingChildren, int ViewNo, int r) {
        final Class_FlingViewChild ViewChild = new Class_FlingViewChild(this);
        ViewChild.setImageResource(r);
        // The child is removed and the new one inserted at the same index, so child order and the
        // placeholder padding stay unchanged.
        vFlingBase.removeViewAt(ViewPos);
        vFlingBase.addView(ViewChild, ViewPos, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewChild.setViewNo(ViewNo);
        // ViewNo doubles as the index into vFlingChildren.
        vFlingChildren.set(ViewNo, ViewChild);
    }

    // レイアウト設定
    private void changeFlingLayoutEmptyCar(ArrayList<Class_FlingViewChild> _fvcp, ArrayList<Data_FlingView> _dv) {
        // Walks the selector's children, skips placeholders (negative ViewNo), and replaces the
        // j-th active child in place. _fvcp must already hold every active item from
        // setFlingLayoutEmptyCar, because the replacement is stored with set(j), not add.
        for (int i = 0, j = 0; i < _MapEmptyCarBase.getChildCount() && j < _dv.size(); i++) {
            if (_MapEmptyCarBase.getChildAt(i) != null) {
                final Class_FlingViewChild ViewChild = (Class_FlingViewChild)_MapEmptyCarBase.getChildAt(i);
                if(ViewChild.getViewNo()>=0) {
                    changeFlingViewChildItems(_MapEmptyCarBase,
                            i, _fvcp, j, _dv.get(j).getItemImageR());
                    j++;
                }
            }
        }
    }

    public void resetCarGroupDuration() {

        // -1 marks each group's duration as unknown, so setViewEmptyCarDuration shows progress
        // until new values are set. _EmptyCarGroupList must be non-null.
        for(int i=0; i<_EmptyCarGroupList.size(); i++) {
            _EmptyCarGroupList.get(i).setCarGroupDuration(-1);
        }
    }

    public void clearCarGroupList() {
        // The field is replaced by a new list after clearing, so anything still holding the old
        // list sees it empty.
        _EmptyCarGroupList.clear();
        _EmptyCarGroupList = new ArrayList<>();
    }

    private void selectEmptyCars(int cartype) {

        // The marker list and _EmptyCarRootList are read by the same index, so both must be in the
        // same order, and the root list must be at least as long. cartype -1 hides every marker;
        // otherwise only markers whose car group equals CARGROUP_NAME[cartype] are shown.
        for(int i=0; i<_EmptyCarsAnim._Data_MarkerTaxi.size(); i++) {
            if(cartype==-1) {
                ((Data_MarkerTaxi) _EmptyCarsAnim._Data_MarkerTaxi.get(i)).mMarker.setAlpha(0.0f);

            } else {
                if (((Data_EmptyCarRoot) _EmptyCarsAnim._EmptyCarRootList.get(i)).getCarGroup().equals(CARGROUP_NAME[cartype]))
                    ((Data_MarkerTaxi) _EmptyCarsAnim._Data_MarkerTaxi.get(i)).mMarker.setAlpha(1.0f);
                else
                    ((Data_MarkerTaxi) _EmptyCarsAnim._Data_MarkerTaxi.get(i)).mMarker.setAlpha(0.0f);
            }
        }
    }

    public int setViewEmptyCarDuration(int cartype) {
        int duration = -1;

        if(_EmptyCarGroupList!=null) {
            if(isNowEmptyCarDuration) {
                // cartype must be non-negative. A missing list, isNowEmptyCarDuration false, or an
                // index past the list end all leave -1.
                if (_EmptyCarGroupList.size() > cartype) {
                    duration = _EmptyCarGroupList.get(cartype).getCarGroupDuration();
                }
            }
        }

        // Negative means unknown and shows the progress view, 0 shows the no-car view, and a
        // positive value is shown as minutes. The value shown is also returned.
        if(duration < 0) {
            _NearDirectionsMinuteLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsNoCarLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsProgressLayout.setVisibility(View.VISIBLE);
        }else if(duration == 0){
            _NearDirectionsMinuteLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsNoCarLayout.setVisibility(View.VISIBLE);
            _NearDirectionsProgressLayout.setVisibility(View.INVISIBLE);
        }else {
            _NearDirectionsMinuteValueTextView.setText(String.valueOf(duration));
            _NearDirectionsMinuteLayout.setVisibility(View.VISIBLE);
            _NearDirectionsNoCarLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsProgressLayout.setVisibility(View.INVISIBLE);
        }
        return duration;
    }

    public void setViewEmptyCarDurationProgress() {

        // Durations are reset first so a later setViewEmptyCarDuration call keeps showing progress
        // instead of stale minutes.
        resetCarGroupDuration();

        _NearDirectionsMinuteLayout.setVisibility(View.INVISIBLE);
        _NearDirectionsNoCarLayout.setVisibility(View.INVISIBLE);
        _NearDirectionsProgressLayout.setVisibility(View.VISIBLE);
    }

    // 車のアニメ
    public ArrayList<Data_MarkerTaxi> setAmimatedMarker(final ArrayList<Data_EmptyCarRoot> carrootlist) {
        // Returns one marker entry per root, in the same order as carrootlist, which
        // selectEmptyCars relies on.
        ArrayList<Data_MarkerTaxi> markertaxidata = new ArrayList<>();

        for(int i = 0; i < carrootlist.size(); i++){
            markertaxidata.add(setMarkerAnimator(carrootlist.get(i)));
        }

        return markertaxidata;
    }

	/**
	 * 車アニメーションに必要なアニメーションを用意する
	 * @param	emptyCarRoot　必要なタクシーのデータ
	 */
	private Data_MarkerTaxi setMarkerAnimator(final Data_EmptyCarRoot emptyCarRoot){

		// アニメーションをプレイセットにセット
		AnimatorSet animatorSet = new AnimatorSet();
		ArrayList<Animator> amimatorList = new ArrayList<Animator>();

		// Marker 移動アニメーション
		boolean isMarkerInitRotation;
		Marker marker = null;

		// Only the first row creates the marker; later rows animate the same marker, so the legs
		// play one after another on a single car. An empty data list leaves the marker null and
		// starts an empty set.
		for (int i = 0 ; i < emptyCarRoot.getDataList().size(); i++) {

			// Moves the root's cursor to row i; the start, end, angle and duration getters below
			// read this row.
			emptyCarRoot.setRowIndex(i);

			// 初回コール時車を作成する
			if (i == 0){
				isMarkerInitRotation = true;
				marker = createCarMarker(emptyCarRoot);
			}else
				isMarkerInitRotation= false;

			LatLng finalPosition = new LatLng(emptyCarRoot.getEndLat(), emptyCarRoot.getEndLng());

			float angle = 0f;

			// A root with one row whose start equals its end has no direction to compute, so the
			// end angle from the data is used instead; otherwise the heading is the bearing from
			// start to end.
			if ( emptyCarRoot.getDataCount() == 1 && emptyCarRoot.getStartLat() == emptyCarRoot.getEndLat() && emptyCarRoot.getStartLng() == emptyCarRoot.getEndLng()) {
				//　1個しかデーターにない関係でエンド角度を設定して車を表示させる
				angle = emptyCarRoot.getEndAngle();
			}else{
				angle = Class_Utility.getAngle(emptyCarRoot.getStartLat() , emptyCarRoot.getStartLng() , emptyCarRoot.getEndLat() , emptyCarRoot.getEndLng());
			}



			// アニメーションをセット
			ObjectAnimator animator =  Class_MarkerAnimation.getAnimateMarkerToICS(marker, finalPosition, emptyCarRoot.getDuration() * 1000, angle ,  isMarkerInitRotation  );
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					// Any leg starting clears the restart flag, so the next time all roots are
					// ended another poll may begin.
					_EmptyCarsAnim.setIsAlreadyRestartAnim(false);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					// 何もしない

				}

				// Each leg's end marks its whole root as ended. A new poll starts only when every
				// root in _EmptyCarsAnim is ended and no restart has been issued yet, so the last
				// finishing car triggers exactly one poll.
				@Override
				public void onAnimationEnd(Animator animation) {
					emptyCarRoot.setIsEndAnimation(true);
					
					// タクシーの全てがアニメーション終了状態にあるかを判定する
					boolean isAllEndAnim = true;
					for (Data_EmptyCarRoot ec : _EmptyCarsAnim._EmptyCarRootList){
						if (!ec.getIsEndAnimation()){
							isAllEndAnim = false;
							break;
						}
					}
					
					if (isAllEndAnim && _EmptyCarsAnim.getIsAlreadyRestartAnim() == false){
						_EmptyCarsAnim.setIsAlreadyRestartAnim(true);
						startEpmtyCarNewTask();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					// 何もしない
				}
			});

			amimatorList.add(animator);

		}

		animatorSet.playSequentially(amimatorList);
		animatorSet.start();

		Data_MarkerTaxi mt = new Data_MarkerTaxi();
		mt.setData(animatorSet,marker);

		return mt;
	}

	/**
	 * 空車のマーカーを作成してMapに追加する
	 */
	private Marker createCarMarker(Data_EmptyCarRoot emptyCarRoot){

		// resIdに対応する画像をBitmapに読み込む
		Bitmap bmpCarImage = BitmapFactory.decodeResource(this.getResources(), getIconResourceId(emptyCarRoot.getCarImage()));
		// Bitmapリサイズ
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bmpCarImage, (int) (bmpCarImage.getWidth() * 0.4f), (int) (bmpCarImage.getHeight() * 0.4f), false));

		LatLng location = new LatLng(emptyCarRoot.getStartLat(), emptyCarRoot.getStartLng());
		// マーカー設定
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(location);
		markerOptions.icon(descriptor);
		markerOptions.flat(true);
		markerOptions.title(emptyCarRoot.getRadioNumber());
		// With a flat marker the rotation turns the image around this center point.
		markerOptions.anchor(0.5f, 0.5f); // 画像のセンター位置を指定(デフォルトは下側中央)
		// Initial heading points from the first row's start to its end.
		markerOptions.rotation( Class_Utility.getAngle(emptyCarRoot.getStartLat() , emptyCarRoot.getStartLng() , emptyCarRoot.getEndLat() , emptyCarRoot.getEndLng()) );

		// マーカーを追加
		Marker marker = _GoogleMap.addMarker(markerOptions);

		return marker;
	}

	/**
	 * 画像のリソースIDを取得する.
	 * 見つからない場合はtaxi_yellowを返す
	 */
	private int getIconResourceId(String imageUrl) {
		// Falls back to taxi_yellow when no drawable "car_" + imageUrl exists (getIdentifier
		// returns 0) or the lookup throws. For example "red" looks up car_red.
		int id = R.drawable.taxi_yellow;
		try {

			String iconUrl = "car_" + imageUrl;
			int found = getResources().getIdentifier(iconUrl, "drawable", getPackageName());
			if (found != 0) {
				id = found;
			}
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * 次の空車データを取得するためのタスク
	 */
	private void startEpmtyCarNewTask(){
		// Allows only one polling task at a time; the flag is set here on the UI thread and
		// cleared by the task itself.
		if (_IsPollingEmptyCar == false ) {
			_IsPollingEmptyCar = true;
			PollingEmptyCarTask taskPolingEmptyCar = new PollingEmptyCarTask();
			taskPolingEmptyCar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	/**
	 * 空車情報ポーリング処理
	 */
	public class PollingEmptyCarTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "PollingEmptyCarTask.OnPerExecute", true);
		}
		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag, "PollingEmptyCarTask.doInBackground", true);
			boolean result = false;
			try {

				// Checks once a second until the map is no longer moving while empty-car
				// processing is active (true: fetch the next data) or processing has stopped
				// (false: clear and hide). Both exits clear the flag so startEpmtyCarNewTask can
				// start another poll.
				while (_IsPollingEmptyCar)
				{
					// Map移動処理中でないか or EmtyOrderのLoop終了時かを判断
					if (_IsMovingTaskWorking == false && _IsProsessingEmptyCars == true )
					{
						// 次の表示データ用のタスクを実行する
						result = true;
						_IsPollingEmptyCar = false; // ポーリング終了
					}
					else if (_IsProsessingEmptyCars == false)
					{
						result = false;
						_IsPollingEmptyCar = false; // ポーリング終了
					}
					else {
						Thread.sleep(1000);
					}
				}

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: PollingEmptyCarTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag, "PollingEmptyCarTask.onPostExecute", true);
			try {

				if (result) {
					// 空車情報取得タスクの実行
					_EmptyCarsTemp = new EmptyCars();
					EmptyCarTask carTask = new EmptyCarTask();
					carTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					// 空車データをクリアする
					_EmptyCarsAnim.AllClearData();
					// 車表示エリアの非表示
					_MapEmptyCarLayout.setVisibility(View.INVISIBLE);
					// ユーザーエリア周辺表示設定の終了
					setNearDirections(false, false);
					// 車アイコンエリアの非表示
					_MapEmptyCarBase.setVisibility(View.INVISIBLE);

				}

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: PollingEmptyCarTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
	}
	
	// 周辺車設定表示のアニメーション処理
	private void setNearDirectionsAnim(final boolean visible){
		setNearDirectionsAnim(visible, 500);
	}

	/**
	 * 周辺車設定表示のアニメーション処理
	 * @param visible 表示する場合はtrue
	 * @param speed アニメーション時間(ms)、0の場合は即時に切り替える
	 */
	private void setNearDirectionsAnim(final boolean visible , final int speed ){
		Animation AnimNearDirectionsMinuteValueTextAlpha = null;
		if (visible){
			
			// With speed 0 an alpha animation from 1 to 1 is still run with fill-after, so it
			// replaces the final alpha left by any earlier fade, and visibility changes at once.
			if (speed == 0)
			{
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(1f, 1f);
				_NearDirectionsLayout.setVisibility(View.VISIBLE);
				_IsNearDirectionsVisible = true;
			}
			else
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(0f, 1f);
			
			AnimNearDirectionsMinuteValueTextAlpha.setDuration(speed);
			AnimNearDirectionsMinuteValueTextAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimNearDirectionsMinuteValueTextAlpha.setFillAfter(true);
			AnimNearDirectionsMinuteValueTextAlpha.setRepeatCount(0);
			AnimNearDirectionsMinuteValueTextAlpha.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					_NearDirectionsLayout.setVisibility(View.VISIBLE);
					_IsNearDirectionsVisible = true;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {}
			});
			_NearDirectionsLayout.startAnimation(AnimNearDirectionsMinuteValueTextAlpha);
		} else {

			if (speed == 0)
			{
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(0f, 0f);
				_NearDirectionsLayout.setVisibility(View.INVISIBLE);
				_IsNearDirectionsVisible = false;
			}
			else
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(1f, 0f);


			AnimNearDirectionsMinuteValueTextAlpha.setDuration(speed);
			AnimNearDirectionsMinuteValueTextAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimNearDirectionsMinuteValueTextAlpha.setFillAfter(true);
			AnimNearDirectionsMinuteValueTextAlpha.setRepeatCount(0);
			AnimNearDirectionsMinuteValueTextAlpha.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The layout stays visible while fading out and is made invisible only when
					// the fade ends; the flag turns false at the start so callers see it as hidden
					// at once.
					_NearDirectionsLayout.setVisibility(View.VISIBLE);
					_IsNearDirectionsVisible = false;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					_NearDirectionsLayout.setVisibility(View.INVISIBLE);
				}
			});
			_NearDirectionsLayout.startAnimation(AnimNearDirectionsMinuteValueTextAlpha);
		}
	}



	// 空車表示の各コンポーネントを全て非表示にする
	private void setEmptyCarDirecHideAll(){
		_MapEmptyCarBase.setVisibility(View.INVISIBLE);
		_MapEmptyCarLayout.setVisibility(View.INVISIBLE);

		setNearDirections(false, false);
		selectEmptyCars(-1);
	}



	/**
	 * 周辺車設定処理
	 * @param visible 表示する場合はtrue
	 * @param anim アニメーションする場合はtrue
	 */
	private void setNearDirections(boolean visible,  boolean anim){
		try {

			// When one-touch order is hidden the setting is always hidden without animation,
			// whatever the arguments. Otherwise animation runs only when the state really changes;
			// a repeat request switches instantly.
			if(_IsOneTouchOpenVisible == true ){
			
				if (visible && _IsOneTouchOpenVisible){
					if (anim && !_IsNearDirectionsVisible){
						setNearDirectionsAnim(true);
					}
					else{
						setNearDirectionsAnim(true, 0);
					}

					
				} else {
					if (anim && _IsNearDirectionsVisible){
						setNearDirectionsAnim(false);
					}
					else{
						setNearDirectionsAnim(false, 0);
					}

				}
				
			}else{ // ワンタッチオーダー非表示時は周辺車設定を表示しない
				_IsNearDirectionsVisible = false;
				_NearDirectionsLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: setNearDirections");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}



	/**
	 * VIP予約不可ダイアログの表示（アラート）
	 */
	private void showDialogVipIsCanNotReserve() {

		AlertDialogFragment dialog = AlertDialogFragment.newInstance(
				getString(R.string.popupNotfoundDialog_Title_value),
				getString(R.string.can_not_vip_reserve_message),
				getString(android.R.string.ok));

		dialog.show(getFragmentManager(), "dialog");
    }




	/**
	 * 待ち時間の設定
	 */
	private void setCanWaitMinutes() {
		_CanWaitMinutesArray = null;
		_CanWaitMinutesArray = _Data_Companies.getMinutesToWaitForPickUpes();

		_CanWaitMinutesValueArray = null;
		_CanWaitMinutesValueArray = _Data_Companies.getMinutesToWaitForPickUpValues();

		// 発着可能時間取得
		int waitForPickUpMinutes = _Data_Orders.getCanWaitMinutes();
		if (_CanWaitMinutesValueArray != null) {

			// 未設定の場合は選択済みの待ち時間を使う。選択肢に一致しない場合は15分とする。
			if (waitForPickUpMinutes == 0) waitForPickUpMinutes = Global().getSelectCanWaitMinutes();

			boolean findStatus = false;
			for (String value : _CanWaitMinutesValueArray) {
				try {
					int i = Integer.parseInt(value);
					if (waitForPickUpMinutes == i) {
						findStatus = true;
						break;
					}
				} catch (NumberFormatException e) {}
			}
			if (findStatus == false) waitForPickUpMinutes = 15;
		}
		// With no company list the value is kept as is unless it is 0.
		if (waitForPickUpMinutes == 0) waitForPickUpMinutes = 15;

		_Data_Orders.setCanWaitMinutes(waitForPickUpMinutes);
		_Data_Orders.setCanWaitMinutesName(String.valueOf(waitForPickUpMinutes) + getString(R.string.activity_order_detail_findtime));
	}


	/**
	 * Push受信要求チェック
	 */
	private void checkPushMessage() {
		Logger.v(TAG, "checkPushMessage");

		// TaskListener
		AsyncTaskHttpRequest.Listener listener = new AsyncTaskHttpRequest.Listener() {

			// Task前処理
			@Override
			public void onPreExecute() {
			}

			// タスク終了後処理
			@Override
			public void onPostExecute(String result) {

				// Activity終了態勢の場合、要求処理は実行しない
				if (isFinishing()) {
					return;
				}

				// アクティビティが有効な状態以外は処理しない
				if (!mIsResumed) {
					return;
				}

				Logger.printJsonString(TAG, result);

				// JSONデータ変換
				Gson gson = new Gson();
				PushMessageResponse response = gson.fromJson(result, PushMessageResponse.class);

				showPushMessage(response);
			}

			// 非同期処理の進捗通知
			@Override
			public void onProgressUpdate(int progress) {
			}

			// 非同期処理がキャンセルされた場合の通知
			@Override
			public void onCanceled() {
			}
		};

		// 実行タスク
		AsyncTaskHttpRequest task = new AsyncTaskHttpRequest(listener);
		HttpRequester requester = Http_PushMessage.newInstance(getApplicationContext());
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requester);
	}

	/**
	 * プッシュメッセージ表示ダイアログ
	 * @param response データ受信時のレスポンスデータ
	 */
	private void showPushMessage(PushMessageResponse response) {
		Logger.v(TAG, "showPushMessage");

		// 通知をクリア
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are cleared before any check, so they are cleared even when no popup
		// follows.
		nm.cancelAll();

		// ポップアップの表示条件
		if (response == null) return;
		if (!"Success".equals(response.getStatus())) return;
		if (response.getPushMessageTargetID() < 1) return;
		if (StringUtils.isNullOrEmpty(response.getViewURL()) && StringUtils.isNullOrEmpty(response.getViewMessage())) return;

		// ログイン中でネットペイ誘導のメッセージの場合は表示しない
		if (Global().getIsSignin() && response.isInductionNetPay()) return;

		// 重複ポップアップを防ぐ
		FragmentManager fm = getSupportFragmentManager();
		// Only fragments added to the support manager under "dialog" block a new popup;
		// showDialogVipIsCanNotReserve uses the framework manager.
		Fragment prev = fm.findFragmentByTag("dialog");
		if (prev != null) return;

		// ポップアップ表示
		Fragment f = Fragment_PopupNotification.newInstance(response);
		if (f != null) {
			FragmentTransaction tran = fm.beginTransaction();
			tran.add(R.id.drawer_layout, f, "dialog");
			tran.addToBackStack(null);
			tran.commit();
		}
	}

	public class VipFeeTask extends  AsyncTask<String, Integer, Boolean> {

		Data_VipFee _Data_VipFee = null;

		Context mContext = null;

		String mVipType = "";

		String mVipTypeValue = "";

		Boolean mIsMustArrivalTime = false;

		public VipFeeTask(Context context){
			mContext = context;
		}

		/**
		 * 車両選択肢の値からVip車両種別を設定する
		 * @param viptypevalue 車両選択肢の値
		 */
		public void setVipType(String viptypevalue){
			mVipTypeValue = viptypevalue;
			// CARGROUP_TOLLVALUE and CARGROUP_TOLL are read as parallel arrays; the last match
			// wins and no match keeps the previous mVipType.
			for ( int i = 0 ; i < CARGROUP_TOLLVALUE.length ; i++ ) {
				if(mVipTypeValue.equals(CARGROUP_TOLLVALUE[i])){
					mVipType = CARGROUP_TOLL[i];
				}
			}

		}

		public void setIsMustArrivalTime(boolean isMustArrivalTime){
			mIsMustArrivalTime = isMustArrivalTime;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "VipFeeTask.OnPerExecute", true);


		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag, "VipFeeTask.doInBackground", true);
			Boolean b = false;
			boolean result = false;
			try {
				_Data_VipFee = new Data_VipFee(mContext);
				result = _Data_VipFee.getData(mVipType, mIsMustArrivalTime);
				if (result) {

					// 値をセットする
					result = false;
					// The fee is stored only if the order still has the car type this task was
					// started for, so a result for a type changed in the meantime is discarded and
					// the task returns false.
					if (_Data_Orders.getCarType().equals(mVipTypeValue)) {
						Global().setCacheVipFee(_Data_VipFee.getVipFee());
						_Data_Orders.setVipFee(_Data_VipFee.getVipFee());

						Global().setCacheVipType(_Data_VipFee.getVipType());
						_Data_Orders.setVipType(_Data_VipFee.getVipType());

						result = true;
					}

				}
				b = result;
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: VipFeeTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				b = false;
			}

			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag, "VipFeeTask.onPostExecute", true);
			try {

				// The VIP fee notice is shown once, guarded by the global flag, and regardless of
				// whether the fee was applied.
				if (mIsMustArrivalTime){

					if (!Global().getIsReadBookingVip())  {
						Global().setIsReadBookingVip(true);
						showMessageDialog("ご確認ください。", "VIP指定予約時の車両指定料金は"+ _Data_VipFee.getVipFee() +"円/台になります。");


					}
				}

				// ワンタッチオーダー中でなければ画面表示を更新する
				if (!Global().getIsOneTouchOrder()) {
					setDisplay();
				}

			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: VipFeeTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
	}

    /**
     * Fills in a travel duration for each of the two car groups, then refreshes the empty-car
     * views. It writes into the list given to setEmptyCarGroup, which is the same object as
     * _EmptyCarGroupList.
     */
    public class EmptyCarDurationTask extends AsyncTask<String, Integer, Boolean> {
        private ArrayList<Data_EmptyCarGroup> emptyCarGroupList = new ArrayList<Data_EmptyCarGroup>();
        public void setEmptyCarGroup(ArrayList<Data_EmptyCarGroup> emptycargrouplist) {
            emptyCarGroupList = emptycargrouplist;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.doInBackground", true);
            try {
                Boolean result = false;

                if (emptyCarGroupList != null) {
                    int maxcount;
                    int direc;

                    // Exactly two groups are read, so the list needs at least two entries. A
                    // shorter list makes get throw, and the task then returns false.
                    for (int i = 0; i < 2; i++) {
                        // Spaces the lookups for the two groups 500 ms apart.
                        Thread.sleep(500);

                        Data_EmptyCarGroup data_emptycargroup = new Data_EmptyCarGroup(Activity_BaseMap.this);
                        // The list element replaces the freshly built object, so changes land on
                        // the shared group object.
                        data_emptycargroup = emptyCarGroupList.get(i);

                        if (data_emptycargroup.getCarGroupCount() > 0) {
                            Data_Directions data_directions = new Data_Directions(Activity_BaseMap.this);

                            maxcount = 10;
                            // 29 is the value kept if no attempt returns a positive duration.
                            direc = 29;

                            // Retry the directions lookup with a growing wait until a duration is returned
                            for (int a = 0; a < maxcount; a++) {
                                data_directions.getData
                                        (
                                                data_emptycargroup.getDurationStartLat(),
                                                data_emptycargroup.getDurationStartLng(),
                                                data_emptycargroup.getDurationEndLat(),
                                                data_emptycargroup.getDurationEndLng()
                                        );

                                if (data_directions.getNearDuration() > 0) {
                                    direc = data_directions.getNearDuration();
                                    // Setting a to maxcount ends the loop after the first positive
                                    // duration.
                                    a = maxcount;
                                } else {
                                    // The wait grows as 300, 600, ... 3000 ms. Ten misses in a row
                                    // sleep 16.5 s in total before falling back to 29.
                                    Thread.sleep((a + 1) * 300);
                                }
                            }

                            data_emptycargroup.setCarGroupDuration(direc);
                            emptyCarGroupList.set(i, data_emptycargroup);
                        }
                    }

                    result = true;
                }

                return result;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarDurationTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                // Any exception, including an interrupt during sleep, reports false. The UI
                // refresh in onPostExecute still runs.
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.onPostExecute", true);

            try {
                // The flag mirrors success, but the layout refresh below runs on both outcomes.
                if (result)
                    isNowEmptyCarDuration = true;
                else
                    isNowEmptyCarDuration = false;

                setMapEmptyCarLayout(true);
                changeEmptyCarSwitch();
                setViewEmptyCarDuration(_MapEmptyCarBase.getItemPosition());
                setNearDirections(true, true);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarDurationTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * One batch of route data and its map markers. EmptyCarGetDataCnt counts how many route tasks
     * of this batch have finished.
     */
    private class EmptyCars {
        private ArrayList<Data_EmptyCarRoot> _EmptyCarRootList = null;
        private ArrayList<Data_MarkerTaxi> _Data_MarkerTaxi = null;
        private int EmptyCarGetDataCnt = 0;
        private boolean _IsAlreadyRestartAnim = false;

        public EmptyCars() {
            _EmptyCarRootList = new ArrayList<Data_EmptyCarRoot>();
            _Data_MarkerTaxi = new ArrayList<Data_MarkerTaxi>();
        }

        public boolean getIsAlreadyRestartAnim() {
            return _IsAlreadyRestartAnim;
        }

        public void setIsAlreadyRestartAnim(boolean value) {
            _IsAlreadyRestartAnim = value;
        }

        /**
         * The lists are replaced, not only cleared, so anyone still holding an old list reference
         * keeps an empty list.
         */
        public void ClearData() {
            _EmptyCarRootList.clear();
            _EmptyCarRootList = new ArrayList<Data_EmptyCarRoot>();
            _Data_MarkerTaxi.clear();
            _Data_MarkerTaxi = new ArrayList<Data_MarkerTaxi>();
            EmptyCarGetDataCnt = 0;
        }

        public void AllClearData() {
            // Each marker is taken off the map, last to first, before the lists are dropped.
            // ClearData alone would leave the markers showing.
            for (int i = _Data_MarkerTaxi.size(); i > 0; i--) {
                _Data_MarkerTaxi.get(i - 1).mMarker.remove();
            }

            ClearData();
        }
    }

    public class EmptyCarRootTask extends AsyncTask<String, Integer, Boolean> {
        private Data_EmptyCarRoot data_emptycar_root = null;
        private double _StartLat = 0;
        private double _StartLng = 0;
        private double _EndLat = 0;
        private double _EndLng = 0;
        private Context _Context;

        public EmptyCarRootTask(Context context) {
            _Context = context;
            data_emptycar_root = new Data_EmptyCarRoot(_Context);
        }

        public void setRootLatLng(double startLat, double startLng, double endLat, double endLng) {
            _StartLat = startLat;
            _StartLng = startLng;
            _EndLat = endLat;
            _EndLng = endLng;
        }

        /**
         * count is not used. The given object replaces the one made in the constructor, so getData
         * fills the entry held in _EmptyCarsTemp.
         */
        public void setEmptyCarRoot(Data_EmptyCarRoot data, int count) {
            data_emptycar_root = data;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.OnPerExecute");

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarRootTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.doInBackground");

            try {
                data_emptycar_root.getData(_StartLat, _StartLng, _EndLat, _EndLng);

                return true;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarRootTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.onPostExecute");

            try {
                if (_EmptyCarsTemp._EmptyCarRootList == null)
                    return;
                // This counts on success and failure alike, so one failed route does not hold back
                // the swap below.
                _EmptyCarsTemp.EmptyCarGetDataCnt++;
                // Once every route task has finished, swap the collected data in for animation
                if (_EmptyCarsTemp.EmptyCarGetDataCnt >= _EmptyCarsTemp._EmptyCarRootList.size()) {
                    // Markers of the batch now on screen are removed before the new batch takes
                    // its place.
                    _EmptyCarsAnim.AllClearData();

                    _EmptyCarsAnim = new EmptyCars();
                    // From here _EmptyCarsAnim and _EmptyCarsTemp refer to the same object.
                    _EmptyCarsAnim = _EmptyCarsTemp;
                    _EmptyCarsAnim._Data_MarkerTaxi = setAmimatedMarker(_EmptyCarsAnim._EmptyCarRootList);
                    _IsMovingTaskWorking = false;

                    // Below the minimum zoom, -1 is passed so that no group is selected.
                    if (MAPEMPTYCARMINZOOM > _NowCameraZoom) {
                        selectEmptyCars(-1);
                    } else {
                        selectEmptyCars(_MapEmptyCarBase.getItemPosition());
                        changeEmptyCarSwitch();
                    }

                    setMapEmptyCarLayout(true);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarRootTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public class EmptyCarTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                if (getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.OnPerExecute");

                // Set on the UI thread. It is cleared on cancel, on the failure branch, or when
                // the last route task swaps the batch in.
                _IsMovingTaskWorking = true;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.doInBackground");

            try {
                Global().showLog(Class_Global.LogMode.debag, "空車動態取得開始", true);

                Boolean result = false;

                int maxcount = 10;
                int count = 0;
                // Up to 10 attempts. A failed fetch waits 1 s, but a success with zero cars
                // retries at once, because the count check below turns result back to false.
                for (int i = 0; (i < maxcount) && (!result); i++) {
                    // The view centre is read again on each attempt. _EmptyCarLatLng keeps the
                    // point actually queried, and it is later the end point of each group's
                    // duration lookup.
                    _EmptyCarLatLng = new LatLng(_NowViewLatLng.latitude, _NowViewLatLng.longitude);
                    result = _Data_Emptycar.getData(_EmptyCarLatLng.latitude, _EmptyCarLatLng.longitude);

                    if (result) {
                        _EmptyCarGroupList = new ArrayList<Data_EmptyCarGroup>();
                        for (int j = 0; j < 2; j++) {
                            Data_EmptyCarGroup ecg = new Data_EmptyCarGroup(Activity_BaseMap.this);
                            ecg.setCarGroupID(j);
                            ecg.setCarGroupName(CARGROUP_NAME[j]);
                            // -1 marks a duration not yet known. Groups that end up with no cars
                            // get 0 in onPostExecute.
                            ecg.setCarGroupDuration(-1);
                            ecg.setCarGroupCount(0);
                            _EmptyCarGroupList.add(ecg);
                        }

                        count = _Data_Emptycar.getDataCount();

                    } else { // リトライ
                        Thread.sleep(1000);
                    }

                    if (count <= 0)
                        result = false;
                }

                if (result == true) {
                    for (int i = 0; i < count; i++) {
                        // Cancelling stops mid-list and returns false. Entries already added stay
                        // in _EmptyCarsTemp.
                        if (isCancelled()) {
                            return false;
                        }

                        Data_Emptycar data_emptycar = new Data_Emptycar(Activity_BaseMap.this);
                        data_emptycar = _Data_Emptycar.getDataList().get(i);

                        Data_EmptyCarRoot data = new Data_EmptyCarRoot(Activity_BaseMap.this);
                        data.setCarGroup(data_emptycar.getCarGroup());
                        // If the group name matches neither entry of CARGROUP_NAME, cg stays -1.
                        // get(-1) then throws and the task returns false.
                        int cg = -1;
                        for (int a = 0; a < 2; a++) {
                            if (data.getCarGroup().equals(CARGROUP_NAME[a])) {
                                cg = a;
                                a = 2;
                            }
                        }
                        Data_EmptyCarGroup ecg = _EmptyCarGroupList.get(cg);
                        // Numbering is 1-based within each group. For example, the third car of
                        // group 1 gets 3, and only the first car gets 1.
                        int gcnt = ecg.getCarGroupCount() + 1;
                        ecg.setCarGroupCount(gcnt);
                        data.setCarGroupCnt(gcnt);
                        data.setCarImage(data_emptycar.getCarImage());
                        data.setCarImageName(data_emptycar.getCarImageName());
                        data.setRadioNumber(data_emptycar.getRadioNumber());
                        data.setStartDirection(data_emptycar.getStartDirection());
                        data.setEndDirection(data_emptycar.getEndDirection());
                        data.setStartLat(data_emptycar.getStartLat());
                        data.setStartLng(data_emptycar.getStartLng());
                        data.setEndLat(data_emptycar.getEndLat());
                        data.setEndLng(data_emptycar.getEndLng());
                        data.setTotalDuration(data_emptycar.getDuration());
                        data.setHistoryMinutes(data_emptycar.getHistoryMinutes());
                        // Entries are appended in data order, so index i here matches row i of
                        // _Data_Emptycar. onPostExecute relies on this.
                        _EmptyCarsTemp._EmptyCarRootList.add(data);
                    }

                    return true;
                }

                return false;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.onPostExecute");

            try {
                // If _IsProsessingEmptyCars is false, even a successful fetch takes the
                // hide-and-clear branch.
                if ((result == true) && (_IsProsessingEmptyCars)) {

                    _Data_Emptycar.setRowIndex(0);

                    for (int i = 0; i < 2; i++) {
                        Data_EmptyCarGroup data = _EmptyCarGroupList.get(i);

                        if (data.getCarGroupCount() <= 0) {
                            // 0 tells an empty group apart from -1 (pending). EmptyCarDurationTask
                            // only looks up groups with a count above 0.
                            data.setCarGroupDuration(0);
                            _EmptyCarGroupList.set(i, data);
                        }
                    }

                    // The first car of each group sets the start point for that group's duration lookup
                    for (int i = 0; i < _Data_Emptycar.getDataCount(); i++) {
                        if (_EmptyCarsTemp._EmptyCarRootList.get(i).getCarGroupCnt() == 1) {
                            for (int j = 0; j < 2; j++) {
                                if (_EmptyCarsTemp._EmptyCarRootList.get(i).getCarGroup().equals(CARGROUP_NAME[j])) {
                                    Data_EmptyCarGroup emptycargroup = new Data_EmptyCarGroup(Activity_BaseMap.this);
                                    emptycargroup = _EmptyCarGroupList.get(j);
                                    emptycargroup.setDurationLatLng
                                            (
                                                    _EmptyCarsTemp._EmptyCarRootList.get(i).getStartLat(),
                                                    _EmptyCarsTemp._EmptyCarRootList.get(i).getStartLng(),
                                                    _EmptyCarLatLng.latitude,
                                                    _EmptyCarLatLng.longitude
                                            );
                                    _EmptyCarGroupList.set(j, emptycargroup);
                                }
                            }
                        }
                    }

                    if (_EmptyCarGroupList != null) {
                        EmptyCarDurationTask ecdt = new EmptyCarDurationTask();
                        ecdt.setEmptyCarGroup(_EmptyCarGroupList);
                        // The duration task and all route tasks run concurrently on the shared
                        // pool, so their completion order is not fixed.
                        ecdt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    for (int i = 0; i < _Data_Emptycar.getDataCount(); i++) {
                        // Moves the row cursor that the getters below read.
                        _Data_Emptycar.setRowIndex(i);

                        EmptyCarRootTask ecrt = new EmptyCarRootTask(Activity_BaseMap.this);

                        ecrt.setRootLatLng
                                (
                                        _Data_Emptycar.getStartLat(),
                                        _Data_Emptycar.getStartLng(),
                                        _Data_Emptycar.getEndLat(),
                                        _Data_Emptycar.getEndLng()
                                );
                        ecrt.setEmptyCarRoot(_EmptyCarsTemp._EmptyCarRootList.get(i), i);
                        // Each route task adds one to EmptyCarGetDataCnt when it ends. The batch
                        // is swapped in after the last of the getDataCount() tasks.
                        ecrt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                } else {
                    setViewEmptyCarDurationProgress();
                    setEmptyCarDirecHideAll();

                    _MapEmptyCarLayout.setVisibility(View.INVISIBLE);
                    setNearDirections(false, false);
                    _MapEmptyCarBase.setVisibility(View.INVISIBLE);

                    // Clears the markers on screen and drops the pending batch, so nothing from
                    // this run is shown.
                    _EmptyCarsAnim.AllClearData();
                    _EmptyCarsTemp = null;
                    _IsMovingTaskWorking = false;
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            Global().showLog(Class_Global.LogMode.error, "EmptyCarTask#onCancelled");

            // Clears the flag here, since onPostExecute does not run after a cancel.
            _IsMovingTaskWorking = false;

            super.onCancelled();
        }
    }

    /**
     * Sends the member record through Http_Member.putMember. Any exception yields false.
     */
    class MemberTask extends AsyncTask<String, Void, Boolean> {

        public MemberTask() {
        }

        @Override
        protected void onPreExecute() {
            if (Global().getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "MemberTask.onPreExecute");
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            if (Global().getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "MemberTask.doInBackground");

            try {
                Http_Member http = new Http_Member(getApplicationContext());
                return http.putMember();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MemberTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (Global().getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "MemberTask.onPostExecute");

        }
    }

	/**
	 * Startup check: a server ping, then guest registration if needed, then GCM registration. The
	 * steps run in this order, and a failed ping skips guest registration.
	 */
	private class checkTask extends AsyncTask<String, Integer, Boolean> {
		private String _PingStatus = "";
		private String _PingMessage = "";
		private String _GuestStatus = "";
		private String _GuestMessage = "";
		private String mRegistrationId;

		public checkTask() {
		};

		// 非同期処理前
		@Override
		protected void onPreExecute() {
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag,
						"checkTask.OnPerExecute");
			}
		}

		// 非同期処理
		@Override
		protected Boolean doInBackground(String... Input) {
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag,
						"checkTask.doInBackground");
			}

			Boolean rc = false;

			try {

				// サーバー死活監視
				Http_Ping httpping = new Http_Ping(_Context);
				rc = httpping.checkHttpPingLite();

				_PingStatus = httpping.getStatus();
				_PingMessage = httpping.getMessage();

				if (getIsTestMode()) {
					Global().showLog(Class_Global.LogMode.debag,
							"Http_PingLite Status= " + _PingStatus);
					Global().showLog(Class_Global.LogMode.debag,
							"Http_PingLIte Message= " + _PingMessage);
				}

				// ゲスト登録
				if (rc && (Global().getIsFirstUsed()
						|| Global().getUserName().equals(""))) {
					Http_Guest httpguest = new Http_Guest(_Context);
					rc = httpguest.postHttpGuest();

					_GuestStatus = httpguest.getStatus();
					_GuestMessage = httpguest.getMessage();

					if (getIsTestMode()) {
						Global().showLog(Class_Global.LogMode.debag,
								"Http_Guest Status= " + _GuestStatus);
						Global().showLog(Class_Global.LogMode.debag,
								"Http_Guest Message= " + _GuestMessage);
						if (rc) {
							Global().showLog(Class_Global.LogMode.debag,
									"ゲスト登録 OK" + "\nUSERNAME= "
											+ Global().getUserName());
						} else {
							Global().showLog(Class_Global.LogMode.warning,
									"ゲスト登録 NG");
						}
					}
				}

				// GCMサービス登録
				GoogleCloudMessaging gcm = GoogleCloudMessaging
						.getInstance(getApplicationContext());
				String registrationId = Global().getGCMRegistrationId();
				// Registration is requested again when no id is stored or the app version has
				// changed. An IOException is handled here and does not change rc, so
				// mRegistrationId can stay null and still be saved in onPostExecute.
				if (StringUtils.isNullOrEmpty(registrationId)
						|| Class_Utility
								.isChangedAppVersion(getApplicationContext())) {
					try {
						mRegistrationId = gcm
								.register(getString(R.string.gcm_senderid));
					} catch (IOException ex) {
						Logger.e(TAG, "GCM Register error", ex);
					}

				} else {
					mRegistrationId = registrationId;
				}
				Logger.v(TAG, "GCM Registration ID:" + mRegistrationId);

			} catch (Exception ex) {
				rc = false;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: checkTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			return rc;

		}

		// 非同期処理後
		@Override
		protected void onPostExecute(Boolean result) {
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag,
						"checkTask.onPostExecute");
			}

			try {
				if (!_PingStatus.equals("Success")
						&& !_PingStatus.equals("Running")) {
				}

				if (!_GuestStatus.equals("") && !_GuestStatus.equals("Success")) {
				}

				if (result) {
					Logger.v(TAG, "GoogleCloudMessaging registration id:"
							+ mRegistrationId);
					// The id and the current app version code are saved together. This stops the
					// version check in doInBackground from forcing a new registration on the next
					// start.
					Global().setGCMRegistrationId(mRegistrationId);
					Global().setStoredAppVersion(
							Class_Utility
									.getAppVersionCode(getApplicationContext()));

					// MemberTask starts only after a successful check. THREAD_POOL_EXECUTOR runs
					// it alongside other AsyncTasks instead of queuing it on the serial default
					// executor.
					MemberTask _Membertask = new MemberTask();
					_Membertask
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { "" });
				} else {
					if (Global().getIsTestMode()) {
						Global().showLog(Class_Global.LogMode.error,
								"PingStatus: " + _PingStatus);
						Global().showLog(Class_Global.LogMode.error,
								"PingMessage: " + _PingMessage);
						Global().showLog(Class_Global.LogMode.error,
								"GuestStatus: " + _GuestStatus);
						Global().showLog(Class_Global.LogMode.error,
								"GuestMessage: " + _GuestMessage);
					}

					// Any failure of ping or guest registration ends here with the same
					// errormessage_001 dialog.
					String title = getString(R.string.errormessage_001_title);
					String message = getString(R.string.errormessage_001_message);
					showMessageDialog(title, message);
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: checkTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			}
		}
	}

	private class MapSearchListAdapter extends ArrayAdapter {

		private ArrayList List;
		private LayoutInflater inflater;
		private Context context;

		public MapSearchListAdapter(Context context, int lid, ArrayList list) {

			super(context, lid, list);
			this.List = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// データを元にViewを生成します
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			try {
				// A recycled row is reused as is. Every field it shows is set again below so no
				// stale text remains.
				if (view == null) {
					view = inflater.inflate(R.layout.item_listview_selectplace,
							null);
				}

				// 特定の行(position)のデータを得る
				Data_MapSearch item = (Data_MapSearch) List.get(position);

				if (item != null) {
					ImageView image = (ImageView) view
							.findViewById(R.id.SelectPlaceItem_IconImage);
					image.setImageResource(R.drawable.ico_location_other);

					TextView title = (TextView) view
							.findViewById(R.id.SelectPlaceItem_TitleText);
					title.setText(item.getResultText());

					TextView detail = (TextView) view
							.findViewById(R.id.SelectPlaceItem_DetailText);
					// Search results have no detail line, so it is hidden. Rows from
					// NearEstablishmentListAdapter set it instead.
					detail.setVisibility(View.GONE);
				}

			} catch (Exception ex) {
				view = null;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: MapSearchListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			return view;
		}
	}

	class MapSearchTask extends AsyncTask<String, Void, Boolean> {

		private final String _taskname = "NearEstablishmentTask";
		private Context _context = null;
		private String _searchtext = "";
		private ProgressDialog _progressdialog;

		public MapSearchTask(Context context) {
			_context = context;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag,
					"NearEstablishmentTask.onPreExecute", true);

			try {
				setShowLoadPanel(true, _LoadLayout6);
				_SelectPlaceListView6.setVisibility(View.GONE);
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... Input) {
			Global().showLog(Class_Global.LogMode.debag,
					"NearEstablishmentTask.doInBackground", true);

			Boolean rc = false;

			try {
				// The search text is the first argument. Calling execute with no arguments throws
				// here, which gives false and the empty panel.
				_searchtext = Input[0];

				// onPostExecute reads this outer field rather than a task-local copy. It therefore
				// sees whichever search last reached this line.
				_DataMapSearch = new Data_MapSearch(_context);
				rc = _DataMapSearch.getData(_searchtext);

			} catch (Exception ex) {
				rc = false;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			return rc;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,
					"NearEstablishmentTask.onPostExecute", true);

			try {
				if (result) {
					// A search with no results shows the same empty panel as a failed search.
					if (_DataMapSearch.getDataCount() > 0) {
						setShowLoadPanel(false, _LoadLayout6);

						_MapSearchArrayList = _DataMapSearch.getDataList();
						_MapSearchAdapter = new MapSearchListAdapter(_context,
								R.layout.item_listview_selectplace,
								_MapSearchArrayList);

						_SelectPlaceListView6.setVisibility(View.VISIBLE);
						_SelectPlaceListView6.setAdapter(_MapSearchAdapter);

						_SelectPlaceListView6
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {

										// The position indexes _MapSearchArrayList, the same list
										// handed to the adapter above.
										Data_MapSearch data = (Data_MapSearch) _MapSearchArrayList
												.get(position);
										// These coordinates are stored as the place to compare
										// against in LocationSelectedTask. There, a selection
										// closer than 200 to this place drops building, meeting
										// spot and visit.
										_PlaceLat = data.getResultLat();
										_PlaceLng = data.getResultLng();

										doMoveCamera(_PlaceLat, _PlaceLng, 0,
												MAPCAMERA_DURATION);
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
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
	}

	private class NearEstablishmentListAdapter extends ArrayAdapter {

		private ArrayList List;
		private LayoutInflater inflater;
		private Context context;

		public NearEstablishmentListAdapter(Context context, int lid,
				ArrayList list) {

			super(context, lid, list);
			List = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// データを元にViewを生成します
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			try {
				if (view == null) {
					view = inflater.inflate(R.layout.item_listview_selectplace,
							null);
				}

				// 特定の行(position)のデータを得る
				Data_Landmark item = (Data_Landmark) List.get(position);

				if (item != null) {
					ImageView image = (ImageView) view
							.findViewById(R.id.SelectPlaceItem_IconImage);
					image.setImageResource(R.drawable.ico_location_other);

					TextView title = (TextView) view
							.findViewById(R.id.SelectPlaceItem_TitleText);
					title.setText(item.getName());

					TextView detail = (TextView) view
							.findViewById(R.id.SelectPlaceItem_DetailText);
					detail.setText(item.getAddress());
				}

			} catch (Exception ex) {
				view = null;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			return view;
		}
	}

	// 指定座標の住所コード取得
	class LocationSelectedTask extends AsyncTask<String, Void, Boolean> {

		private final String _taskname = "LocationSelectedTask";
		private Context _context = null;
		private ProgressDialog _progressdialog;
		private String _errorcd = "";
		private String _errormsg = "";

		private double _lat = 0.0;
		private double _lng = 0.0;

		public LocationSelectedTask(Context context) {
			_context = context;
		}

		// 緯度、経度をセット
		public void setLat(double lat) {
			_lat = lat;
		}

		public void setLng(double lng) {
			_lng = lng;
		}

		@Override
		protected void onPreExecute() {

			Global().showLog(Class_Global.LogMode.debag,
					"LocationSelectedTask.onPreExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... Input) {
			Global().showLog(Class_Global.LogMode.debag,
					"LocationSelectedTask.doInBackground", true);

			Boolean rc = false;

			try {
				// A latitude or longitude of exactly 0 counts as not set. The task then returns
				// false without calling getLocationData, and _errorcd stays "", which leads to the
				// errormessage_002 dialog.
				if (_lat != 0 && _lng != 0) {
					rc = true;
					_errorcd = getLocationData(_lat, _lng);

					// getLocationData returns "ok" on success. Any other code fails the task and
					// is kept in _errorcd for onPostExecute to pick the dialog.
					if (!_errorcd.equals("ok")) {
						rc = false;
					}
				} else {
					Global().showLog(Class_Global.LogMode.error,
							"LocationSelectedTask.doInBackground 緯度、軽度の指定がありません！",
							true);
				}

			} catch (Exception ex) {
				rc = false;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: LocationSelectedTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				// An exception ends with "error9", which falls through to the errormessage_002
				// dialog.
				_errorcd = "error9";

			}

			return rc;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,
					"LocationSelectedTask.onPostExecute", true);

			try {
				if (result) {

					// _Building and _MeetingSpot must not be null here. A null is caught below,
					// and then nothing is saved.
					if (!_Building.equals("") || !_MeetingSpot.equals("")) {
						// 検索地点から200m未満の場合はクリア
						Class_Hubeny hb = new Class_Hubeny(_lat, _lng,
								_PlaceLat, _PlaceLng);
						if (hb.getDistance() < 200) {
							_Building = "";
							_MeetingSpot = "";
							_Visit = "";
						}
					}

					// 各種設定値を保存
					Global().setPickupLat(_lat);
					Global().setPickupLng(_lng);
					Global().setPickupCountryCode(_countrycode);
					Global().setPickupPrefecture(_prefecture);
					Global().setPickupMunicipality(_municipality);
					Global().setPickupTown(_town);
					Global().setPickupChoume(_choume);
					Global().setPickupBanchi(_banchi);
					Global().setPickupGou(_gou);
					// Only non-empty values are written, so an empty string leaves the value
					// already held by Global in place. Clearing the three fields above stops this
					// selection from writing them; it does not erase earlier stored values.
					if (!_Visit.equals("")) {
						Global().setPickupVisit(_Visit);
					}
					if (!_Building.equals("")) {
						Global().setPickupBuilding(_Building);
					}
					if (!_MeetingSpot.equals("")) {
						Global().setPickupMeetingSpot(_MeetingSpot);
					}

				} else {
					// "error1" and "error5" both show errormessage_001, the same dialog as a
					// failed startup check. Every other code, including "" and "error9", shows
					// errormessage_002.
					if (_errorcd.equals("error1")) {
						String title = getString(R.string.errormessage_001_title);
						String message = getString(R.string.errormessage_001_message);
						showMessageDialog(title, message);

					} else if (_errorcd.equals("error5")) {
						String title = getString(R.string.errormessage_001_title);
						String message = getString(R.string.errormessage_001_message);
						showMessageDialog(title, message);
					} else {
						String title = getString(R.string.errormessage_002_title);
						String message = getString(R.string.errormessage_002_message);
						showMessageDialog(title, message);
					}
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: LocationSelectedTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			}
		}
	}

    /**
     * Rows for past orders, each titled by building and meeting spot or by street address, with
     * the order date and time as the detail line. Every item must be a Data_Orders, or the cast in
     * getView throws.
     */
    private class HistoryListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public HistoryListAdapter(Context context, int textViewResourceId,
                ArrayList objects) {
            super(context, textViewResourceId, objects);

            this.List = objects;
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {

                // 入力されたlayoutに、レイアウト未指定(null)の場合には inflateして生成
                if (view == null) {
                    view = this.inflater.inflate(
                            R.layout.item_listview_selectplace, null);
                }

                // インスタンス作成
                Data_Orders item =  (Data_Orders)this.List.get(position);

                // Parse the data from each object and set it.
                if (item != null) {
                    ImageView icon = (ImageView) view
                            .findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    TextView TitleText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_TitleText);

                    // Falls back to the street address only when both building and meeting spot
                    // are empty. In that case the parts are joined with no separator. Otherwise
                    // building and meeting spot are joined by one space, even if one of them is
                    // empty.
                    if (item.getBuilding().equals("") && item.getMeetingSpot().equals("")) {
                        String text1 = item.getCity() + item.getTown()
                                + item.getChoume() + item.getBanchi();
                        TitleText.setText(text1);
                    } else {
                        String text1 = item.getBuilding() +" " + item.getMeetingSpot();
                        TitleText.setText(text1);
                    }

                    TextView AddressText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_DetailText);

                    // Expects orderDate as "yyyy-MM-dd HH:mm:ss". The date half becomes
                    // "yyyy/MM/dd" and only hours and minutes are kept, so "yyyy-MM-dd 09:05:30"
                    // shows as "yyyy/MM/dd 09:05". A value without a space, or a time without a
                    // colon, throws on the array index and lands in the catch below.
                    String[] orderdatetime = item.getOrderDate().split(" ");
                    String orderdate = (orderdatetime[0].replace("-", "/"));
                    String[] ordertime = orderdatetime[1].split(":");
                    String text2 = getResources().getString(R.string.activity_order_searchsheet_histrydetail_item1_value) + orderdate + " " + ordertime[0] + ":" + ordertime[1];

                    AddressText.setText(text2);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: HistoryListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                view = null;
            }

            return view;
        }
    }

    /**
     * 周辺情報取得スレッド
     */
    class NearEstablishmentTask extends AsyncTask<String, Void, Boolean> {

        private final String _taskname = "NearEstablishmentTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        /**
         * Camera target captured in onPreExecute, since doInBackground cannot read the map itself.
         */
        private double _lat;
        private double _lng;

        public NearEstablishmentTask(Context context) {
            this._context = context;
        }

        /**
         * 非同期処理前
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearEstablishmentTask.onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout5);
                _SelectPlaceListView5.setVisibility(View.GONE);
                // GoogleMap may only be read on the main thread, so the camera target is captured
                // here for doInBackground to use. If this throws, the error is only logged and the
                // search still runs with _lat and _lng at their default 0.0.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearEstablishmentTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearEstablishmentTask.doInBackground", true);

            // Assigned on every path, and false when anything throws, so onPostExecute never
            // unboxes a null.
            Boolean b;

            try {
                // Assigned on the worker thread and read again in onPostExecute. AsyncTask makes
                // writes done in doInBackground visible to onPostExecute.
                _DataNearEstablishment = new Data_Landmark(this._context);
                // Differs from the station search only in the third argument and in having no name
                // filter.
                b = _DataNearEstablishment.getData(_lat, _lng, "");
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearEstablishmentTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                b = false;
            }

            return b;
        }

        /**
         * 非同期処理後
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearEstablishmentTask.onPostExecute", true);

            try {
                // A failed search and a successful search with no entries both end in the empty
                // panel.
                if (!result) {
                    setShowEmptyPanel(_LoadLayout5);
                } else {
                    if (_DataNearEstablishment.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout5);
                        _NearEstablishmentArrayList = _DataNearEstablishment
                                .getDataList();

                        final NearEstablishmentListAdapter adapter = new NearEstablishmentListAdapter(
                                this._context,
                                R.layout.item_listview_selectplace,
                                _NearEstablishmentArrayList);

                        // The list was hidden in onPreExecute. It is shown again only here, once
                        // results exist, so stale rows are never visible while loading.
                        _SelectPlaceListView5.setVisibility(View.VISIBLE);
                        _SelectPlaceListView5.setAdapter(adapter);
                        _SelectPlaceListView5
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        // Looks the row up in the field at tap time. The field and
                                        // the adapter hold the same list reference, so tap
                                        // positions line up with the rows shown until a later run
                                        // of this task replaces both.
                                        Data_Landmark data = (Data_Landmark) _NearEstablishmentArrayList
                                                .get(position);

                                        // _PlaceLat, _PlaceLng and _Building are shared by the
                                        // station, airport and establishment lists, so the last
                                        // place tapped in any of them wins.
                                        _PlaceLat = data.getGlobalLat();
                                        _PlaceLng = data.getGlobalLng();
                                        _Building = data.getName();
                                        doMoveCamera(_PlaceLat, _PlaceLng, (float) 0.0, MAPCAMERA_DURATION);

                                        clickPlaceSheetTab();

                                    }
                                });
                    } else {
                        setShowEmptyPanel(_LoadLayout5);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearEstablishmentTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * 周辺空港情報取得スレッド
     */
    class NearAirportTask extends AsyncTask<String, Void, Boolean> {

        private final String _taskname = "NearAirportTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        public NearAirportTask(Context context) {
            this._context = context;
        }

        /**
         * 非同期処理前
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearAirportTask.onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout4);
                _SelectPlaceListView4.setVisibility(View.GONE);
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearAirportTask.doInBackground", true);

            Boolean b;

            try {

                // Airports are fetched without the camera position, so unlike the other two tasks
                // this one reads no map state in onPreExecute.
                _DataNearAirport = new Data_Airport(this._context);
                b = _DataNearAirport.getData();

                if (b && _DataNearAirport.getDataCount() > 0) {

                    ArrayList<Data_Airport> List = new ArrayList<Data_Airport>();
                    List = _DataNearAirport.getDataList();

                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                b = false;
            }

            return b;
        }

        /**
         * 非同期処理後
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearAirportTask.onPostExecute", true);

            try {
                // As with the other tasks, both a failed fetch and an empty airport list show the
                // empty panel.
                if (!result) {
                    setShowEmptyPanel(_LoadLayout4);
                } else {
                    if (_DataNearAirport.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout4);
                        _NearAirportArrayList = _DataNearAirport.getDataList();

                        final NearAirportListAdapter adapter = new NearAirportListAdapter(
                                this._context, R.layout.item_listview_selectplace,
                                _NearAirportArrayList);

                        _SelectPlaceListView4.setVisibility(View.VISIBLE);
                        _SelectPlaceListView4.setAdapter(adapter);
                        _SelectPlaceListView4
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        Data_Airport data = (Data_Airport) _NearAirportArrayList
                                                .get(position);

                                        _PlaceLat = data.getGlobalLat();
                                        _PlaceLng = data.getGlobalLng();
                                        _Building = data.getAirportName();
                                        // Only an airport pick sets _AirportCode.
                                        _AirportCode = data.getAirportCode();
                                        doMoveCamera(_PlaceLat, _PlaceLng, (float) 0.0, MAPCAMERA_DURATION);

                                        clickPlaceSheetTab();

                                        // The flat-rate suggestion is offered only for airports
                                        // whose data marks them flat-rate. It comes after the
                                        // camera move and the tab switch, so the pick is already
                                        // applied whatever the dialog leads to.
                                        if (data.getIsFlatRate()) {
                                            showDialogFlatrateSuggest();
                                        }
                                    }
                                });
                    } else {
                        setShowEmptyPanel(_LoadLayout4);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    // 周辺の空港
    private class NearAirportListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public NearAirportListAdapter(Context context, int textViewResourceId,
                                      ArrayList objects) {
            super(context, textViewResourceId, objects);

            this.List = objects;
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {

                // 入力されたlayoutに、レイアウト未指定(null)の場合には inflateして生成
                if (view == null) {
                    view = this.inflater.inflate(
                            R.layout.item_listview_selectplace, null);
                }

                // インスタンス作成
                Data_Airport item = (Data_Airport) this.List.get(position);

                // Parse the data from each object and set it.
                if (item != null) {
                    ImageView icon = (ImageView) view
                            .findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_airport);

                    TextView TitleText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_TitleText);
                    TitleText.setText(item.getAirportName());

                    LinearLayout looputil = (LinearLayout) view
                            .findViewById(R.id.SelectPlaceItem_FlatrateLayout);
                    // Set on every bind because a recycled row keeps its earlier visibility. Every
                    // row in this list shows the flat-rate layout and hides the detail line.
                    looputil.setVisibility(View.VISIBLE);

                    TextView AddressText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_DetailText);

                    AddressText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                view = null;
            }

            return view;
        }
    }

    /**
     * 周辺駅情報取得スレッド
     */
    class NearStationTask extends AsyncTask<String, Void, Boolean> {

        private final String _taskname = "NearStationTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        private double _lat;
        private double _lng;

        public NearStationTask(Context context) {
            this._context = context;
        }

        /**
         * 非同期処理前
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearStationTask.onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout3);
                _SelectPlaceListView3.setVisibility(View.GONE);
                // Same as the establishment task: the camera target is read on the main thread,
                // and the coordinates stay 0.0 if this throws.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearStationTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearStationTask.doInBackground", true);

            Boolean b;

            try {
                _DataNearStation = new Data_Landmark(this._context);
                // Stations are fetched with the "train_station" type, then narrowed by name in the
                // loop below.
                b = _DataNearStation.getData(_lat, _lng, "train_station");

                if (b && _DataNearStation.getDataCount() > 0) {
                    ArrayList<Data_Landmark> List = new ArrayList<Data_Landmark>();
                    List = _DataNearStation.getDataList();
                    int listcount = List.size();

                    // Keep only entries whose name matches the station filter
                    for (int i = listcount; i > 0; i--) {
                        if (!List
                                .get(i - 1)
                                .getName()
                                .matches(
                                        getResources()
                                                .getString(
                                                        R.string.activity_order_searchsheet_filter_station_value))) {
                            _DataNearStation.getDataList().remove(i - 1);
                        }
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearStationTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                b = false;
            }

            return b;
        }

        /**
         * 非同期処理後
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearStationTask.onPostExecute", true);

            try {
                // As with the other tasks, the empty panel covers both a failed search and a
                // search left with no stations after the name filter.
                if (!result) {
                    setShowEmptyPanel(_LoadLayout3);
                } else {
                    if (_DataNearStation.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout3);
                        _NearStationArrayList = _DataNearStation.getDataList();

                        final NearStationListAdapter adapter = new NearStationListAdapter(
                                this._context,
                                R.layout.item_listview_selectplace,
                                _NearStationArrayList);

                        _SelectPlaceListView3.setVisibility(View.VISIBLE);
                        _SelectPlaceListView3.setAdapter(adapter);
                        _SelectPlaceListView3
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        Data_Landmark data = (Data_Landmark) _NearStationArrayList
                                                .get(position);

                                        _PlaceLat = data.getGlobalLat();
                                        _PlaceLng = data.getGlobalLng();
                                        _Building = data.getName();
                                        doMoveCamera(_PlaceLat, _PlaceLng, (float) 0.0, MAPCAMERA_DURATION);

                                        clickPlaceSheetTab();
                                    }
                                });
                    } else {
                        setShowEmptyPanel(_LoadLayout3);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearStationTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    // 周辺の駅
    private class NearStationListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public NearStationListAdapter(Context context, int textViewResourceId,
                                      ArrayList objects) {
            super(context, textViewResourceId, objects);

            this.List = objects;
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {

                // 入力されたlayoutに、レイアウト未指定(null)の場合には inflateして生成
                if (view == null) {
                    view = this.inflater.inflate(
                            R.layout.item_listview_selectplace, null);
                }

                // インスタンス作成
                Data_Landmark item = (Data_Landmark) this.List.get(position);

                // Parse the data from each object and set it.
                if (item != null) {
                    ImageView icon = (ImageView) view
                            .findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_station);

                    TextView TitleText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_TitleText);
                    TitleText.setText(item.getName());

                    TextView AddressText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_DetailText);

                    // Hidden on every bind, for the same recycling reason. Station rows show only
                    // the name.
                    AddressText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Global()
                        .showLog(Class_Global.LogMode.error,
                                "* Exception: NearStationListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                view = null;
            }

            return view;
        }
    }

    /**
     * Builds a single address string for a position; a false result makes onPostExecute show error
     * message 004.
     */
    public class GeocoderTask extends AsyncTask<String, Integer, Boolean>
    {
        private String _GeocoderText = "";
        /**
         * Only stored here; nothing in this class reads it.
         */
        private int _WaitTime = 1000;
        private double _Lat = 0;
        private double _Lng  = 0;

        public GeocoderTask(){}

        public GeocoderTask(double lat, double lng)
        {
            super();
            this._Lat = lat;
            this._Lng = lng;
        }
        public void setWaitTime(int value)
        {
            this._WaitTime = value;
        }
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag,"GeocoderTask.OnPerExecute",true);
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            Global().showLog(Class_Global.LogMode.debag, "GeocoderTask.doInBackground", true);
            Boolean result = true;
            try
            {
                _GeocoderText = "";


                // The zero check covers only the constructor coordinates, so the no-arg
                // constructor always ends in false and the error dialog.
                if ((this._Lat == 0) && (this._Lng == 0))
                {
                    result = false;
                }
                else
                {
                    // The lookup itself uses the current view position, not _Lat/_Lng.
                    result = setPickupData(_NowViewLatLng.latitude, _NowViewLatLng.longitude);
                    if (result)
                    {
                        // Parts are joined with no separator, in order prefecture, municipality,
                        // town, choume, banchi, gou.
                        _GeocoderText = "";
                        _GeocoderText += Global().getPickupPrefecture();
                        _GeocoderText += Global().getPickupMunicipality();
                        _GeocoderText += Global().getPickupTown();
                        _GeocoderText += Global().getPickupChoume();
                        _GeocoderText += Global().getPickupBanchi();
                        _GeocoderText += Global().getPickupGou();
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception also counts as a failure, so the user sees the same dialog as for
                // a zero position.
                result = false;
                Global().showLog(Class_Global.LogMode.error, "* Exception: GeocoderTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
            return result;
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "GeocoderTask.onPostExecute", true);

            try
            {
                // Runs on the UI thread, which is why the dialog is shown here and not in
                // doInBackground.
                if (!result)
                {
                    showMessageDialog(getResources().getString(R.string.errormessage_004_title),
                            getResources().getString(R.string.errormessage_004_message));
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GeocoderTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }


    /**
     * Loads favorites in the background and fills the first list; the load panel stays up until a
     * non-empty result arrives.
     */
    class FavoriteTask extends AsyncTask<String, Void, Boolean>
    {
        private Context _context = null;
        private ProgressDialog _progressdialog;
        private final String _taskname = "FavoriteTask";

        public FavoriteTask(Context context)
        {
            this._context = context;
        }

        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag,"FavoriteTask.onPreExecute",true);
            try
            {
                // The list is hidden while loading so stale rows cannot be tapped.
                setShowLoadPanel(true, _LoadLayout1);
                _SelectPlaceListView1.setVisibility(View.GONE);
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
        @Override
        protected Boolean doInBackground(String... args)
        {
            Global().showLog(Class_Global.LogMode.debag, "FavoriteTask.doInBackground",true);
            try
            {
                // A new data object is made on each run; onPostExecute reads the count and list
                // from this field, so it must not be replaced before the task ends.
                _DataFavoriteOnetap = new Data_FavoriteOnetap(_context);
                return  _DataFavoriteOnetap.getData();
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "FavoriteTask.onPostExecute",true);
            try
            {
                if (result)
                {
                    // A failed load and an empty result both end in the empty panel.
                    if (_DataFavoriteOnetap.getDataCount() > 0)
                    {
                        setShowLoadPanel(false, _LoadLayout1);

                        // The click handler indexes this field by row position, so it has to be
                        // the same list given to the adapter.
                        _FavoriteOnetapArrayList = _DataFavoriteOnetap.getDataList();

                        FavoriteListAdapter adapter = new FavoriteListAdapter(_context,R.layout.item_listview_selectplace, _FavoriteOnetapArrayList);
                        _SelectPlaceListView1.setVisibility(View.VISIBLE);
                        _SelectPlaceListView1.setAdapter(adapter);

                        _SelectPlaceListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // Position matches the index in _FavoriteOnetapArrayList because
                                // the adapter was built from that list.
                                Data_FavoriteOnetap data = ( Data_FavoriteOnetap )  _FavoriteOnetapArrayList.get(position);

                                _PlaceLat       = data.getLat();
                                _PlaceLng       = data.getLng();

                                if (data.getBuilding().equals("") == false)
                                {
                                    _Building       = data.getBuilding();
                                }
                                if (data.getMeetingSpot().equals("") == false)
                                {
                                    _MeetingSpot    = data.getMeetingSpot();
                                }
                                if (data.getVisit().equals("") == false)
                                {
                                    _Visit          = data.getVisit();
                                }
                                // The place fields are set first because setOrderAdjustMode and
                                // the tab switch come after them.
                                setOrderAdjustMode(false,_PlaceLat,_PlaceLng);
                                clickPlaceSheetTab();
                                trackEvent("Button", "push", "お気に入りリスト");
                            }

                        });

                    }
                    else
                    {
                        setShowEmptyPanel(_LoadLayout1);
                    }
                }
                else
                {
                    setShowEmptyPanel(_LoadLayout1);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
    }
    /**
     * Row adapter for favorites; each row shows an icon, the label and an address built from the
     * stored parts.
     */
    private class FavoriteListAdapter extends ArrayAdapter
    {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public FavoriteListAdapter (Context context, int textViewResourceId, ArrayList list)
        {
            super(context, textViewResourceId, list);
            this.List = list;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            try
            {
                if (view == null)
                {
                    // Inflated without a parent; convertView is reused when the list supplies one.
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_FavoriteOnetap item = (Data_FavoriteOnetap) List.get(position);


                if(item != null)
                {
                    // アイコン
                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    try
                    {
                        String iconname = item.getImageName();

                        // The icon is found by drawable name at runtime; an unknown name gives id
                        // 0, getDrawable then throws, and the catch falls back to the default
                        // favorite icon.
                        int resourceId = getResources().getIdentifier(iconname, "drawable", getPackageName());
                        icon.setImageDrawable(getResources().getDrawable(resourceId));
                    }
                    catch (Exception e)
                    {
                        Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteListAdapter.getView");
                        Global().showLog(Class_Global.LogMode.error,e.getMessage());
                        icon.setImageResource(R.drawable.ico_location_favorite);
                    }

                    // お気に入り名
                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getLabel());


                    // お気に入り住所
                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    String address = "";

                    // The city is always added; the later parts are added only when they are
                    // non-empty.
                    address += item.getCity();

                    if (item.getTown().equals("") == false)
                    {
                        address += item.getTown();
                    }
                    if (item.getChoume().equals("") == false)
                    {
                        address += item.getChoume();
                    }
                    if (item.getChoume().equals("") == false)
                    {
                        address += item.getBanchi();
                    }
                    detail.setText(address);
               }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                view = null;
            }
            return view;
        }
    }

    /**
     * Same flow as FavoriteTask, but for order history into the second list.
     */
    class HistoryTask extends AsyncTask<String, Void, Boolean>
    {
        private Context _context = null;
        private ProgressDialog _progressdialog;
        private final String _taskname = "HistoryTask";

        public HistoryTask(Context context)
        {
            this._context = context;
        }

        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag,"HistoryTask.onPreExecute",true);
            try
            {
                setShowLoadPanel(true, _LoadLayout2);
                _SelectPlaceListView2.setVisibility(View.GONE);
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: HistoryTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
        @Override
        protected Boolean doInBackground(String... args)
        {
            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.doInBackground",true);
            try
            {
                    _DataHistory = new Data_Orders(_context);
                    return  _DataHistory.getData();
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: HistoryTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.onPostExecute",true);
            try
            {
                if (result)
                {
                    if (_DataHistory.getDataCount() > 0)
                    {
                        setShowLoadPanel(false, _LoadLayout2);

                        _HistoryArrayList = _DataHistory.getDataList();
                        HistoryListAdapter adapter = new HistoryListAdapter(_context, R.layout.item_listview_selectplace, _HistoryArrayList);
                        _SelectPlaceListView2.setVisibility(View.VISIBLE);
                        _SelectPlaceListView2.setAdapter(adapter);

                        _SelectPlaceListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                Data_Orders data = (Data_Orders) _HistoryArrayList.get(position);

                                // History entries supply their coordinates through
                                // getGlobalLat/getGlobalLng.
                                _PlaceLat = data.getGlobalLat();
                                _PlaceLng = data.getGlobalLng();

                                // History has no visit value, so _Visit keeps whatever an earlier
                                // favorite pick set.
                                if (data.getBuilding().equals("") == false) {
                                    _Building = data.getBuilding();
                                }
                                if (data.getMeetingSpot().equals("") == false) {
                                    _MeetingSpot = data.getMeetingSpot();
                                }
                                setOrderAdjustMode(false, _PlaceLat, _PlaceLng);
                                clickPlaceSheetTab();
                                trackEvent("Button", "push", "履歴リスト");
                            }
                        });
                    }
                    else
                    {
                        setShowEmptyPanel(_LoadLayout2);
                    }
                }
                else
                {
                    setShowEmptyPanel(_LoadLayout2);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: HistoryTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
    }


    /**
     * Sizes the three tap overlays to match the order tab images and shows only the first tvno of
     * them.
     */
    public class setTabClickViewTask extends AsyncTask<Integer, Void, Boolean>
    {
        int tvno = 0;
        ViewGroup.MarginLayoutParams lp1;
        ViewGroup.MarginLayoutParams lp2;
        ViewGroup.MarginLayoutParams lp3;

        @Override
        protected void onPreExecute()
        {
            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag,"setTabClickViewTask.onPreExecute");
            try
            {
                // Layout params are read here, on the UI thread; if this fails they stay null,
                // and onPostExecute throws and only logs it.
                lp1 = (ViewGroup.MarginLayoutParams) tabClickView1.getLayoutParams();
                lp2 = (ViewGroup.MarginLayoutParams) tabClickView2.getLayoutParams();
                lp3 = (ViewGroup.MarginLayoutParams) tabClickView3.getLayoutParams();
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: setTabClickViewTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params)
        {
            Boolean result = true;

            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag,"setTabClickViewTask.doInBackground");
            try
            {
                // Calling execute with no argument throws here, and that also gives a false
                // result.
                tvno = params[0];


            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: setTabClickViewTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                result = false;
            }

            return result;
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag,"setTabClickViewTask.onPostExecute");
            try
            {
                if (result)
                {
                    // Falls through so that every tab up to tvno is laid out
                    switch (tvno)
                    {
                        case 3:
                            // Each overlay is inset 16dp on both sides of its tab; at density 2.0 that
                            // is 32px, so a tab with left 100 and width 300 gives left 132 and width
                            // 236.
                            lp3.leftMargin      = _SlidingLayout._OrderTabImage3.getLeft() + (int) (_Density * 16);
                            lp3.rightMargin     = -1;
                            lp3.topMargin       = _SlidingLayout._OrderTabImage3.getTop();
                            lp3.bottomMargin    = -1;
                            lp3.height          = _SlidingLayout._OrderTabImage3.getHeight();
                            // The inset is cast to int before it is doubled, so at density 1.5 it is
                            // 24px and the width shrinks by 48.
                            lp3.width           = _SlidingLayout._OrderTabImage3.getWidth() - (int) (_Density * 16) * 2;
                        case 2:
                            lp2.leftMargin      = _SlidingLayout._OrderTabImage2.getLeft() + (int) (_Density * 16);
                            lp2.rightMargin     = -1;
                            lp2.topMargin       = _SlidingLayout._OrderTabImage2.getTop();
                            lp2.bottomMargin    = -1;
                            lp2.height          = _SlidingLayout._OrderTabImage2.getHeight();
                            lp2.width           = _SlidingLayout._OrderTabImage2.getWidth() - (int) (_Density * 16) * 2;
                        case 1:
                            lp1.leftMargin      = _SlidingLayout._OrderTabImage1.getLeft() + (int) (_Density * 16);
                            lp1.rightMargin     = -1;
                            lp1.topMargin       = _SlidingLayout._OrderTabImage1.getTop();
                            lp1.bottomMargin    = -1;
                            lp1.height          = _SlidingLayout._OrderTabImage1.getHeight();
                            // Values above 3 match no case, so the params are left as they were, yet
                            // all three overlays are still shown below.
                            lp1.width           = _SlidingLayout._OrderTabImage1.getWidth() - (int) (_Density * 16) * 2;
                    }
                    // The sliding layout learns the visible tab count before the overlays change.
                    _SlidingLayout.setVisibleOrderTabNo(tvno);
                    if (tvno >= 3)
                    {
                        // Overlays are applied from 3 down to 1; any overlay above tvno is hidden,
                        // and tvno 0 or less hides all of them.
                        tabClickView3.setLayoutParams(lp3);
                        tabClickView3.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tabClickView3.setVisibility(View.GONE);
                    }
                    if (tvno >= 2)
                    {
                        tabClickView2.setLayoutParams(lp2);
                        tabClickView2.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tabClickView2.setVisibility(View.GONE);
                    }
                    if (tvno >= 1)
                    {
                        tabClickView1.setLayoutParams(lp1);
                        tabClickView1.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tabClickView1.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // On failure all overlays are hidden, so none is left at a stale position.
                    tabClickView1.setVisibility(View.GONE);
                    tabClickView2.setVisibility(View.GONE);
                    tabClickView3.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.onPostExecute progressdialog");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * クーポン情報取得
     */
    private class TaskGetCoupon extends AsyncTask<String, Integer, Boolean> {
        private String msgtitle = "";
        private String msgtext = "";

        /**
         * コンストラクタ
         */
        public TaskGetCoupon(){
        }

        /**
         * 非同期前処理
         */
        @Override
        protected void onPreExecute() {
            if (Global().getIsTestMode()) {
                //ログ出力
                Global().showLog(
                        Class_Global.LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName()
                                + "[" + Class_Utility.getLineNumber() + "]",
                        true);
            }
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... params) {
            if (Global().getIsTestMode()) {
                //ログ出力
                Global().showLog(
                        Class_Global.LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName()
                                + "[" + Class_Utility.getLineNumber() + "]",
                        true);
            }
            try {
                // Created on first use and reused across runs; clearData below drops the previous
                // run's values before fetching.
                if(_Data_Coupon == null){
                    _Data_Coupon = new Data_Coupon(getApplicationContext());
                }

                //データクリア
                _Data_Coupon.clearData();

                //クーポン情報取得
                boolean result = _Data_Coupon.getData();
                // The message is only set when getData reports failure; an exception leaves both
                // fields empty.
                if(!result){
                    msgtitle = "サーバーに接続できません(CPC)";
                    msgtext = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
                }

                return result;

            } catch (Exception e) {
                //ログ出力
                Global().showLog(
                        Class_Global.LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName()
                                + "[" + Class_Utility.getLineNumber() + "]" ,
                        true);
                /* エラー */
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
            // Reached only after an exception, which is logged and reported as failure.
            return false;
        }

        /**
         * 非同期後処理
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (Global().getIsTestMode()) {
                //ログ出力
                Global().showLog(
                        Class_Global.LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName()
                                + "[" + Class_Utility.getLineNumber() + "]",
                        true);
            }
        }
    }

    ///////////////////////////////////////
    //注文票 Task
    ///////////////////////////////////////

    /**
     * 注文票移動
     */
    public class OrderSheetMoveTask extends AsyncTask<String, Void, Boolean> {

        /**
         * 非同期前処理
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "OrderSheetMoveTask.onPreExecute", true);
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "OrderSheetMoveTask.doInBackground", true);
            try {
                // The background step does no work; the task only defers the sheet move to
                // onPostExecute on the UI thread.
                return true;

            } catch (Exception e) {
                /* エラー */
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderSheetMoveTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        /**
         * 非同期後処理
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "OrderSheetMoveTask.onPostExecute", true);
            try {
                // The sheet is set to half before the slide is anchored.
                setOrderSheetHalf();

                // スライド位置セット
                setSlidePositionAnchored();

            } catch (Exception e) {
                /* エラー */
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderSheetMoveTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * 注文票 会社取得
     */
    public class OrderCompanyTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Reset on every run, so a failed run leaves it empty.
         */
        private String _GeocoderText = "";

        /**
         * 非同期前処理
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "OrderCompanyTask.onPreExecute", true);
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "OrderCompanyTask.doInBackground", true);
            try {
                //注文時ビーコンクーポンが立っているか
                if (checkBeaconCoupon()) {
                    //ビーコンクーポンをセット
                    Global().setCacheBeaconCouponID(_Data_Coupon.getCouponID());
                } else {
                    //注文時自動振興クーポン付与チェック
                    checkAutoCoupon();
                }

                // If _NowViewLatLng is null, the check below throws, and the catch returns false.
                _GeocoderText = "";

                //乗車地の緯度経度が保管されているか
                if (_NowViewLatLng.latitude != 0 || _NowViewLatLng.longitude != 0) {
                    // Only one coordinate has to be nonzero to go on.
                    boolean result;

                    //定額かつコースが"from"の場合は場所設定は行わない
                    if(_IsFlatRate && Global().getFlatrateCourse().equals("from")){
                        // On a flat-rate "from" course the stored pickup is kept as is, with no
                        // new lookup.
                        result = true;
                    }else{
                        // Uses the global pickup coordinates, not _NowViewLatLng.
                        result = setPickupData(Global().getPickupLat(), Global().getPickupLng());
                    }

                    if (result) {
                        // Address parts are joined in order with no separator.
                        _GeocoderText = "";
                        _GeocoderText += Global().getPickupPrefecture();
                        _GeocoderText += Global().getPickupMunicipality();
                        _GeocoderText += Global().getPickupTown();
                        _GeocoderText += Global().getPickupChoume();
                        _GeocoderText += Global().getPickupBanchi();
                        _GeocoderText += Global().getPickupGou();

                        //会社情報取得
                        result = getCompanys(
                                Global().getPickupCountryCode(),
                                Global().getPickupPrefecture(),
                                Global().getPickupMunicipality(),
                                Global().getPickupTown()
                        );

                        // Companies are looked up by country through town only; choume, banchi and
                        // gou are not used.
                        return result;

                    } else {
                        return false;
                    }
                } else {
                    //緯度経度が共に0の場合は何もしない
                    return false;
                }

            } catch (Exception e) {
                /* エラー */
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderCompanyTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        /**
         * 非同期後処理
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "OrderCompanyTask.onPostExecute", true);
            try {
                // Cleared first so every path except the open-sheet success leaves it false.
                _IsGetCompanies = false;

                // False covers a (0,0) position, a failed pickup or company lookup, and any
                // exception. All of them show the same dialog, whose button closes the sheet.
                if (!result) {
                    // 会社情報取得失敗
                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity_BaseMap.this);
                    alert.setTitle(getResources().getString(R.string.dialog_order_error_008_title));
                    alert.setMessage(getResources().getString(R.string.dialog_order_error_008_message));
                    alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clickOrderSheetClose();
                        }
                    });
                    alert.show();

                } else {
                    //近辺にタクシーが1台も居ないときの処理
                    if(_Data_Companies.getDataCount() <= 0){
                        // No companies nearby: the sheet is closed before the no-taxi dialog is
                        // shown.
                        clickOrderSheetClose();
                        showDialogNoTaxi();
                    }else{
                        //スライドが閉じていない状態（注文票が出せる状態）
                        if(!_SlidingLayout.isCollapsed()){
                            // A collapsed panel means the sheet was closed while the task ran, so
                            // nothing is applied.
                            _IsGetCompanies = true;
                            Global().showLog(Class_Global.LogMode.debag, "getCompany:success.", true);

                            // Needs both coordinates nonzero, which is stricter than the position
                            // check above.
                            if (_PlaceLat != 0 && _PlaceLng != 0){
                                Global().setPickupBuilding(_Building);
                                Global().setPickupMeetingSpot(_MeetingSpot);
                                Global().setPickupVisit(_Visit);

                                _Building = "";
                                _MeetingSpot = "";
                                _Visit = "";
                                _PlaceLat = 0;
                                _PlaceLng = 0;
                            }

                            //クーポンをセット
                            if(!_IsReOrder) {
                                //サインインしていてネット決済が登録されているときは決済情報を登録
                                //自動支払い情報のセット
                                if (Global().getIsSignin() && !Global().getDefaultNetPayMethod().equals("")) {
                                    //自動支払い
                                    _Data_Orders.setIsNetPay(true);
                                    // Net-pay orders get no coupon here. The coupon is only
                                    // attached in the non-net-pay branch.
                                    _Data_Orders.setNetPayType(Global().getDefaultNetPayMethod());
                                    _Data_Orders.setNetPayCardImageName(Class_Utility.getCardTypeValue(changeCardID2Number(Global().getDefaultNetPayCardID())));
                                    _Data_Orders.setNetPayCustomerName(Global().getCustomerName());
                                    _Data_Orders.setNetPayUnder4CardNum(Class_Utility.changeCardNumberUnder4(changeCardID2Number(Global().getDefaultNetPayCardID())));
                                    _Data_Orders.setCreditExpirationID(Global().getDefaultNetPayCardID());

                                } else {
                                    //自動支払いクリア
                                    setDataOrdersIsNetPayClear();

                                    // Card display fields are blanked so values from an earlier
                                    // order do not show.
                                    _Data_Orders.setNetPayCardImageName("");
                                    _Data_Orders.setNetPayCustomerName("");
                                    _Data_Orders.setNetPayUnder4CardNum("");

                                    //自動決済でない場合、クーポンを付与
                                    _Data_Orders.setCouponID(_Data_Coupon.getCouponID());
                                    // Assumes the coupon task has created _Data_Coupon; otherwise
                                    // this throws and is only logged.
                                    _Data_Orders.setCouponAmount(_Data_Coupon.getAmount());
                                }
                            }

                            // Runs after the payment and coupon fields above are filled, and
                            // before the VIP fee check and redraw.
                            setOrderData();

                            chkVipCarFee();

                            setDisplay();

                            //注文票移動
                            OrderSheetMoveTask taskOrderSheetMove = new OrderSheetMoveTask();
                            // Runs on the thread pool so it does not queue behind other serial
                            // AsyncTasks.
                            taskOrderSheetMove.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        }
                    }
                }
            } catch (Exception e) {
                /* エラー */
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderCompanyTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }
    /******************************************************************************************
     ******************************************************************************************
     ** 会員データ Netpay2
     ******************************************************************************************
     ******************************************************************************************/
    public class authNetpayTask extends AsyncTask<Void, Void, Boolean> {

        private String _MsgTitle = "";
        private String _MsgText = "";
        private boolean _IsCheckOnly = false;
        protected void setIsCheckOnly(boolean value){
            _IsCheckOnly = value;
        }
        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "authNetpayTask.onPreExecute");
        }
        /*********************************************************************************
         ** バックグランド＞認証
         *********************************************************************************/
        @Override
        protected Boolean doInBackground(Void... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.doInBackground");
            boolean result = false;
            try{
                // Runs only when signed in with a stored name and password. Otherwise result stays
                // false, and onPostExecute shows the generic connection message unless check-only.
                if(Global().getIsSignin() && !Global().getMemberName().equals("") && !Global().getMemberPassword().equals("")){
                    _MemberName = Global().getMemberName().toString();
                    _MemberPassword = Global().getMemberPassword().toString();
                    Http_Auth httpauth = new Http_Auth(getApplicationContext());
                    result = httpauth.postAuth(_MemberName, _MemberPassword);
                    // These are reset on every run so values from an earlier run never survive.
                    // Only _NetPayType is filled again below.
                    _CardNumberFull = "";
                    _CardNumberX = "";
                    _NetPayType = "";
                    // A failed auth drops sign-in, password, confirmation number and customer
                    // name, but the member name is kept.
                    if(!result){
                        _MsgTitle = httpauth.getMessageTitle();
                        _MsgText = httpauth.getMessageDetail();
                        Global().setIsSignin(false);
                        Global().setMemberPassword("");
                        Global().setConfirmationNo("");
                        Global().setCustomerName("");
                    }else{
                        _CardNumber = httpauth.getNumber();
                        _CardExpiration = httpauth.getExpiration();
                        _ConfirmationNo = httpauth.getConfirmation();
                        _CustomerName = httpauth.getName();
                        _UserName = httpauth.getUserName();
                        // When the server's user name differs from what was entered, the entered
                        // value is kept as the member email and the server name becomes the member
                        // name.
                        if(_MemberName.equals(_UserName.toString())){
                            Global().setMemberName(_MemberName);
                        }else{
                            Global().setMemberName(_UserName);
                            Global().setMemberEmail(_MemberName);
                        }
                        Global().setMemberPassword(_MemberPassword);
                        Global().setConfirmationNo(_ConfirmationNo);
                        Global().setCustomerName(_CustomerName);
                        // CREDIT CARD
                        Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(getApplicationContext());
                        result = httpnetpay2account.account_info2();
                        // Stored cards are cleared whatever account_info2 returned. A failed call
                        // therefore leaves no cards, and cards are written back only when the list
                        // is non-empty and "ca" is active.
                        Global().clearCreditPreferences();
                        if(!result){
                            _MsgTitle = httpnetpay2account.getMessageTitle();
                            _MsgText = httpnetpay2account.getMessageDetail();
                        }else{
                            _Email = httpnetpay2account.getEmail();
                            _ConfirmNo = httpnetpay2account.getConfirmNo();
                            _AuOpenID = httpnetpay2account.getAuOpenID();
                            _DocomoOpenID = httpnetpay2account.getDocomoOpenID();
                            if(httpnetpay2account.getCreditList().size() > 0 && Global().getIsNetPayMethodActive("ca")){
                                _CreditList = httpnetpay2account.getCreditList();
                                int cnt = _CreditList.size();
                                for(int i=0; i<cnt; i++){
                                    // Entries with an empty card number are skipped but keep their
                                    // index, so stored slots can have gaps. For example, the list
                                    // [A, "", C] writes slots 0 and 2.
                                    if(!_CreditList.get(i).getCardNumber().equals("")){
                                        Global().setCardID(i,_CreditList.get(i).getExpirationID());
                                        Global().setCardNumber(i,_CreditList.get(i).getCardNumber());      // クレジットカード：番号
                                        Global().setCardTimeLimit(i,_CreditList.get(i).getTimeLimit());    // クレジットカード：期限
                                        String cardname = _CreditList.get(i).getName();
                                        // Every unnamed card gets this same name, whatever its
                                        // index.
                                        if(cardname.equals("")) cardname = "クレジットカード1";
                                        Global().setCardName(i, cardname);                     // クレジットカード：カード名称
                                    }
                                }
                            }
                            _NetPayType = "";
                            // Builds a comma list that keeps only ca, au, ya and do, in the order
                            // given. Other codes are dropped and duplicates are kept. For example,
                            // "au,xx,ca" gives "au,ca", and an empty source gives "".
                            String[] _ShowNetPayTypesList = _Data_Orders.getShowNetPayTypes().split(",");
                            for (int i=0; i< _ShowNetPayTypesList.length; i++)
                            {
                                if (_ShowNetPayTypesList[i].equals("ca"))
                                {
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "ca";
                                }
                                else if (_ShowNetPayTypesList[i].equals("au")){
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "au";
                                }
                                else if (_ShowNetPayTypesList[i].equals("ya")){
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "ya";
                                }
                                else if (_ShowNetPayTypesList[i].equals("do")){
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "do";
                                }
                            }

                            // ConfirmNo is checked before email, so an account with both counts as
                            // NetPay. The account status overwrites result here. A guest ends as
                            // false with sign-in cleared, and since no message was set,
                            // onPostExecute shows the generic connection dialog.
                            if(!httpnetpay2account.getConfirmNo().equals("")){
                                //NETPAY IS ACTIVATED
                                _NetPayMemberType = NETPAY_MEMBER_NETPAY;
                                result = true;
                            }else if(!httpnetpay2account.getEmail().equals("")){
                                //MEMBER IS ACTIVATED
                                _NetPayMemberType = NETPAY_MEMBER_MEMBER;
                                result = true;
                            }else{
                                //GUSET IS ACTIVATED
                                _NetPayMemberType = NETPAY_MEMBER_GUSET;
                                result = false;
                                Global().setIsSignin(false);
                                Global().setMemberPassword("");
                            }
                        }
                    }
                }
                // Any exception falls through to false, which onPostExecute treats as a server
                // failure.
                return result;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: authNetpayTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return false;
        }

        /*********************************************************************************
         ** バックグランド終了時＞認証
         *********************************************************************************/
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "authNetpayTask.onPostExecute");
            try{
                if(!result){
                    //サーバーから取得失敗
                    _IsGetNetpayInfo = false;
                    // In check-only mode the task only records _IsGetNetpayInfo, with no dialog
                    // and no new screen.
                    if(!_IsCheckOnly){
                        // Server messages take priority. The fixed text is used only when both are
                        // empty.
                        if(_MsgTitle.equals("") && _MsgText.equals("")){
                            _MsgTitle = "サーバーに接続できません";
                            _MsgText = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
                        }
                        showMessageDialog(_MsgTitle,_MsgText);
                    }
                }else{
                    //サーバーから取得成功
                    _IsGetNetpayInfo = true;
                    if(!_IsCheckOnly){
                        // Guests never reach this branch, because a guest makes result false.
                        // Member opens registration in ACTIVATE mode with request 2011. NetPay
                        // opens the gate with the filtered types with request 2031.
                        if(_NetPayMemberType == NETPAY_MEMBER_MEMBER){
                            //MEMBER IS ACTIVATED
                            Intent intent = new Intent(_Context, Activity_NetPayRegister.class);
                            intent.putExtra("registerMode", "ACTIVATE");
                            startActivityForResult(intent,2011);
                        }else if(_NetPayMemberType == NETPAY_MEMBER_NETPAY){
                            //NETPAY IS ACTIVATED
                            Intent intent = new Intent(_Context, Activity_NetPayGate.class);
                            intent.putExtra("Mode", "NETPAY");
                            intent.putExtra("BootFrom", "ORDERCONTENTS");
                            intent.putExtra("NetPayTypes", _NetPayType);
                            startActivityForResult(intent,2031);
                        }
                    }
                }
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: authNetpayTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }

    public class getInformationTask extends AsyncTask<Void, Void, Boolean> {

        private String _MsgTitle = "";
        private String _MsgText = "";

        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "getInformationTask.onPreExecute");
        }
        /*********************************************************************************
         ** バックグランド＞インフォメーション
         *********************************************************************************/
        @Override
        protected Boolean doInBackground(Void... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "getInformationTask.doInBackground");
            boolean result = false;
            try{
                // The existing news data is cleared and reused, and created only on the first run.
                if(_Data_NewsInfo != null)
                    _Data_NewsInfo.clearData();
                else
                    _Data_NewsInfo = new Data_NewsInfo(_Context);

                Http_Ping httpping = new Http_Ping(_Context);
                result = httpping.checkHttpInformation();
                if(!result){
                    //サーバーから取得失敗
                    _MsgTitle = httpping.getMessageTitle();
                    _MsgText = httpping.getMessageDetail();
                }else{
                    //サーバーから取得成功
                    if(_IsGoldRank && !Global().getIsGoldRankShowMessage())
                        setDataNewsInfoGold();
                    // The ping's success is replaced by getData's result, so a failed load still
                    // clears the bar.
                    result = _Data_NewsInfo.getData(true);
                }
                return result;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: getInformationTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return false;
        }

        /*********************************************************************************
         ** バックグランド終了時＞インフォメーション
         *********************************************************************************/
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "getInformationTask.onPostExecute");
            try{
                if(result){
                    //サーバーから取得成功
                    _IsAnimNewsInfoContinue = true;
                    setNewsInfobar();
                }else{
                    //サーバーから取得失敗
                    clearNewsInfobar();
                }
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: getInformationTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }
    public class orderCancelTimeTask extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.onPreExecute");
        }
        /*********************************************************************************
         ** バックグランド＞
         *********************************************************************************/
        @Override
        protected Boolean doInBackground(Integer... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.doInBackground");
            try{
                int i = 0;
                // _OrderWaitTime is in seconds and is reread on each pass. For example, 30 gives
                // 300 sleeps of 100 ms, about 30 s. Zero or a negative value returns true at once.
                while(i < (_OrderWaitTime * 10)){
                    Thread.sleep(100);
                    // Cancellation is seen within about 100 ms. An interrupt during sleep is
                    // caught and gives false.
                    if (isCancelled()) return false;
                    i++;
                }
                return true;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: orderCancelTimeTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return false;
        }

        /*********************************************************************************
         ** バックグランド終了時＞
         *********************************************************************************/
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.onPostExecute");
            try{
                if(result){
                    //orderCancelTime : キャンセル可能
                }else{
                    //orderCancelTime : 中断
                }
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: orderCancelTimeTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }

    public class loadReplyCouponWebTask extends AsyncTask<Integer, Void, Boolean> {

        String weburl = "";

        public loadReplyCouponWebTask(String url) {
            weburl = url;
        }

        // バックグランド：開始前
        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "loadReplyCouponWebTask.onPreExecute");
        }
        // バックグランド：実行中
        @Override
        protected Boolean doInBackground(Integer... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "loadReplyCouponWebTask.doInBackground");
            boolean result = false;
            try{
                result = true;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: loadReplyCouponWebTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return result;
        }
        // バックグランド：終了時
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "loadReplyCouponWebTask.onPostExecute");
            try{
                // weburl goes to startReplyCouponWeb whatever result doInBackground returned.
                startReplyCouponWeb(weburl);
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: loadReplyCouponWebTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }

    //配車準備
    public class orderPrepareTask extends AsyncTask<Integer, Void, Boolean> {

        private boolean _IsPrank;
        /**
         * Number of polls in doInBackground; with 100 ms between polls the wait is capped near 9.9
         * s, with 500 ms near 49.5 s.
         */
        private int _CancelChkTimeout = 99;
        orderCancelTimeTask taskOrderCancelTime;

        /**
         * Set only right before doInBackground returns, so an exception leaves it at
         * ERROR_RESULT_SUCCESS and onPostExecute shows the generic error dialog.
         */
        private int _ErrorResult = 0;
        private int ERROR_RESULT_SUCCESS = 0;
        private int ERROR_RESULT_CANCEL = 1;
        private int ERROR_RESULT_TIMEOUT = 2;
        private int ERROR_RESULT_NOITEM = 3;
        private int ERROR_RESULT_NOCOMPANY = 4;
        private String _MessageTitle = "";
        private String _MessageDetail = "";
        private boolean _IsConnected = false;
        private boolean _IsAlert = false;

        //VIP車両料金の確認用
        private boolean isvip = false;

        public orderPrepareTask(){
            // Each task gets its own timer, since an AsyncTask instance can be executed only once.
            taskOrderCancelTime = new orderCancelTimeTask();
        }

        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "orderPrepareTask.onPreExecute");
            }

            try {
                //ボタン表示の切替
                setReplyButtonMessageVisibility(false);
                setReplyCancelButtonEnable(true);

                //ユーザー名が未設定なら、会員情報を取得する
                if(Global().getUserName().equals("")){
                    checkTask checktask = new checkTask();
                    checktask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                }

                //キャンセルタイマー開始
                taskOrderCancelTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                if(Global().getIsOneTouchOrder()){
                    // Decided here on the UI thread, before doInBackground starts polling.
                    isvip = chkVipCarFee();
                }

            } catch (Exception e) {
                Global().showLog(
                        Class_Global.LogMode.error,
                        "* Exception: orderPrepareTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        //DoInBackground
        @Override
        protected Boolean doInBackground(Integer... params) {

            boolean result = false;
            if (getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "orderPrepareTask.doInBackground");
            }

            try {
            	
            	// Longer wait times poll five times slower, so 99 polls span about 49.5 s instead
            	// of 9.9 s.
            	int orderwaitbetween = 100;
            	if(_OrderWaitTime > 5){
            		orderwaitbetween = 500;
            		_CancelChkTimeout = 99;
            	}

                //注文項目のチェック
                if (checkOrderItem()) {

                    //ワンタッチ配車の場合
                    if(Global().getIsOneTouchOrder()){
                        if(_Data_Companies != null){
                            _Data_Companies = null;
                        }
                        // A fresh company list is loaded for every one-touch order.
                        _Data_Companies = new Data_Companies(getApplicationContext());
                        result = getCompanys(_Data_Orders.getCountryCode(),
                                _Data_Orders.getPrefecture(), _Data_Orders.getCity(), _Data_Orders.getTown());

                        //注文する会社がリストの中にあるかを確認
                        if(result == true){
                            // A true result from getCompanys only means the list was fetched; it
                            // must now be earned by finding the company.
                            result = false;
                            for(int i=0;i<_Data_Companies.getDataCount();i++){
                                _Data_Companies.setRowIndex(i);
                               if (_Data_OneTouch.getCompanyId() == _Data_Companies.getCompanyID()) {
                                   result = true;
                                   // Ends the loop at the first match, leaving the row index on
                                   // the matched company.
                                   i = _Data_Companies.getDataCount();
                               }
                            }
                        }
                        if(result == false){
                            _ErrorResult = ERROR_RESULT_NOCOMPANY;
                            return false;
                        } else {
                            // Copies the one-touch data into the order only after its company is
                            // confirmed.
                            setDataOneTouch2Order(_OneTouchNo);
                        }
                    }

                    //注文情報を設定
                    setOrderData();

                    //予防：一応キャンセルタイムアウトだけ監視
                    for (int i = 0; i < _CancelChkTimeout; i++) {
                        //キャンセルの確認
                        if (!_IsClickOrder)
                        {
                            _ErrorResult = ERROR_RESULT_CANCEL;
                            return false;
                        }
                        else if (taskOrderCancelTime.isCancelled())
                        {
                            _ErrorResult = ERROR_RESULT_CANCEL;
                            return false;
                        }
                        else if (!taskOrderCancelTime.isCancelled() && taskOrderCancelTime.getStatus().equals(AsyncTask.Status.FINISHED))
                        {
                            //キャンセルタイマー終了後に完了
                            if(!isvip){
                                _ErrorResult = ERROR_RESULT_SUCCESS;
                                return true;
                            } else {
                                // A VIP order succeeds only once a VIP type is set; otherwise
                                // polling continues and may end in a timeout.
                                if(!_Data_Orders.getVipType().equals("")){
                                    _ErrorResult = ERROR_RESULT_SUCCESS;
                                    return true;
                                }
                            }
                        }
                        // InterruptedException is caught below and reported as a plain failure.
                        Thread.sleep(orderwaitbetween);
                    }

                    //キャンセルタイムアウト後
                    _ErrorResult = ERROR_RESULT_TIMEOUT;
                    return false;

                } else {
                    _ErrorResult = ERROR_RESULT_NOITEM;
                    // Still false here, since result is changed only on the one-touch path.
                    return result;
                }
            }
            catch (Exception e) {
                Global().showLog(
                        Class_Global.LogMode.error,
                        "* Exception: orderPrepareTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "orderPrepareTask.onPostExecute");
            }

            try {
                setReplyCancelButtonEnable(false);
                setReplyButtonMessageVisibility(true);

                String strReplyBottom = getResources().getString(R.string.orderprocessbottom_item02_value);
                String replywaitminute = Global().getCompanyReplyWatingMinute();
                // Both an empty value and "0" mean no wait time is known, so a fixed text replaces
                // @num.
                if(replywaitminute.equals("") || replywaitminute.equals("0")){
                    strReplyBottom = strReplyBottom.replace("@num", getResources().getString(R.string.orderprocessbottom_item03_value));
                } else {
                    strReplyBottom = strReplyBottom.replace("@num", replywaitminute);
                }

                // Coupons with a movie or link show the message in the footer instead of the reply
                // area.
                if(!_Data_Orders.getCouponID().equals("") && (!_Data_Coupon.getMovieUrl().equals("") || !_Data_Coupon.getUrl().equals(""))){
                    _FooterBlackText.setText(strReplyBottom);
                    _FooterBlackText.setVisibility(View.VISIBLE);
                } else {
                    _BaseReplyBottomMessageTextView.setText(strReplyBottom);
                }


                //キャンセル状況のチェック
                if (taskOrderPrepare != null && taskOrderPrepare.isCancelled())
                {
                    result = false;
                    _ErrorResult = ERROR_RESULT_CANCEL;
                }

                //注文がキャンセルされていないか確認
                if(!_IsClickOrder){

                    result = false;
                    _ErrorResult = ERROR_RESULT_CANCEL;
                }

                if (result)
                {
                    setReplySuggestEnable(true,_Data_Orders.getCouponID().equals("") ? false : true);

                    //配車送信
                    if(!Global().getUserName().equals("")) {
                        OrderTask taskOrder = new OrderTask();
                        taskOrder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        _ErrMsgTitle = getResources().getString(R.string.errormessage_001_title);
                        _ErrMsgDetail = getResources().getString(R.string.errormessage_001_message);
                        showMessageDialog(_ErrMsgTitle, _ErrMsgDetail);
                    }

                } else {
                    // A cancel shows no dialog; every failure still ends in doOrderCancel.
                    if(_ErrorResult != ERROR_RESULT_CANCEL) {
                        // キャンセルでなければ実行
                        if (_ErrorResult == ERROR_RESULT_TIMEOUT) {
                            showMessageDialog(getResources().getString(R.string.orderreplydialog_title2_value), getResources().getString(R.string.orderreplydialog_message4_value));
                        } else if (_ErrorResult == ERROR_RESULT_NOITEM) {
                            //エラーあり
                            showMessageDialog(_ErrMsgTitle, _ErrMsgDetail);
                        } else if (_ErrorResult == ERROR_RESULT_NOCOMPANY) {
                            //エラーあり
                            showMessageDialog(_ErrMsgTitle, _ErrMsgDetail);
                        } else {
                            //その他のエラー
                            showMessageDialog(getResources().getString(R.string.orderreplydialog_title3_value), getResources().getString(R.string.orderreplydialog_message5_value));
                        }
                    }

                    //配車キャンセル
                    doOrderCancel();

                }
            }

            catch (Exception e) {
                Global().showLog(
                        Class_Global.LogMode.error,
                        "* Exception: orderPrepareTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }

        @Override
        protected void onCancelled() {
            // onPostExecute is not called after cancel, so the order is cancelled here as well.
            Global().showLog(Class_Global.LogMode.debag, "orderPrepareTask.onCancelled");

            //配車キャンセル
            doOrderCancel();

            super.onCancelled();
        }

    }//配車準備_END



	/**
	 * This task polls the server for the reply to the current order and stores the returned
	 * replies in the local replies table.
	 */
	private class OrderReplyTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog _progressdialog;

        private boolean _isshownotcancelalert = false;
        private boolean _isunconditionalnotfound = false;

        public OrderReplyTask() {}

        @Override
        protected void onPreExecute()
        {
            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderReplyTask.onPreExecute");
            try
            {

                // The title changes unless the order is both processing and bound by arrival time.
                // Flag values other than those tested keep the item02 title.
                if(!_Data_Orders.getIsProcessing().equals("1") || !_Data_Orders.getIsMustArrivalTime().equals("1"))
                {
                    String title = getResources().getString(R.string.orderprocesstop_item02_value);
                    if(_Data_Orders.getIsMustArrivalTime().equals("0")){
                        title =getResources().getString(R.string.orderprocesstop_item02_value);
                    }else if(_Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsCancelRequest().equals("0")){
                        title =getResources().getString(R.string.orderprocesstop_item04_value);
                    }else if(_Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsCancelRequest().equals("1")){
                        title =getResources().getString(R.string.orderprocesstop_item05_value);
                    }
                    _BaseReplyTitleText.setText(title);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderReplyTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderReplyTask.doInBackground");
            boolean result = false;
            try
            {
                result = true;
                boolean isreply = false;
                // Each pass makes a new Http_Reply request for the current order ID. A failed
                // request returns false at once.
                while (!isreply)
                {
                    Http_Reply httpreply = new Http_Reply(Activity_BaseMap.this);
                    result = httpreply.getReply(_Data_Orders.getOrderID());

                    if(!result){
                        return false;
                    }

                    String orderIDObject = httpreply.getOrderID();
                    _Data_Orders.setIsProcessing(httpreply.getIsProcessing());
                    _Data_Orders.setIsReplied(httpreply.getIsReplied());
                    _Data_Orders.setFoundCars(httpreply.getFoundCars());
                    if (Global().getIsAppCall() && _Data_Orders.getFoundCars()!=0) {
                        //アプリから呼び出した場合は、「is_app_call」と「call_app_name」は1回使用したらクリアする
                        Global().setIsAppCall(false);
                        Global().setCallAppName("");
                    }
                    _Data_Orders.setIsCanceling(httpreply.getIsCanceling());
                    _Data_Orders.setIsCancelReplied(httpreply.getIsCancelReplied());
                    _Data_Orders.setIsCanceled(httpreply.getIsCanceled());
                    _Data_Orders.setCancelingDate(httpreply.getCancelingDate());
                    _Data_Orders.setCancelRepliedDate(httpreply.getCancelRepliedDate());

                    // This branch runs while a cancel request from this app is pending. A cancel
                    // reply with "0" returns false with the alert flag set and clears the request.
                    // A cancel reply with "1" marks the order replied and returns true. With no
                    // cancel reply yet, polling goes on.
                    if(_Data_Orders.getIsCancelRequest().equals("1")){
                        if(httpreply.getIsCancelReplied().equals("1")){
                            if(httpreply.getIsCanceled().equals("0")){
                                _isshownotcancelalert = true;
                                _Data_Orders.setIsCancelRequest("0");
                                return false;
                            } else {
                                _Data_Orders.setIsReplied("1");
                                return true;
                            }
                        }
                    } else {
                        // A cancel the server reports without a local request is recorded as one.
                        // The flow still falls through to the order ID check below in the same
                        // pass.
                        if(httpreply.getIsCancelReplied().equals("1") && httpreply.getIsCanceled().equals("1")){
                            _Data_Orders.setIsCancelRequest("1");
                            _Data_Orders.setIsReplied("1");
                        }
                    }
                    

                    // A server reply carrying a different order ID ends polling at once. The order
                    // is marked processed and replied and saved, and the result is true with
                    // _isunconditionalnotfound set, so onPostExecute shows the first reply dialog
                    // instead of the complete screen.
                    if(!_Data_Orders.getOrderID().equals(orderIDObject)){
                        _Data_Orders.setIsProcessing("1");
                        _Data_Orders.setIsReplied("1");
                        updateOrders(_Data_Orders.getOrderID());
                        _isunconditionalnotfound = true;
                        return true;

                    } else if (_Data_Orders.getIsReplied().equals("1"))
                    {
                        Data_Replies data = new Data_Replies(Activity_BaseMap.this);
                        data.setDataList(httpreply.getDataReplies());
                        // Old reply rows for this order are removed first, so every row in the
                        // table comes from this one response.
                        deleteReply(_Data_Orders.getOrderID());

                        for (int i = 0; i < httpreply.getDataCount(); i++)
                        {
                            data.setRowIndex(i);
                            ContentValues values = new ContentValues();
                            values.put("OrderID", _Data_Orders.getOrderID());
                            values.put("ReplyID", data.getReplyID());
                            values.put("IsFail", data.getIsFail());
                            values.put("FailureReason", data.getFailureReason());
                            values.put("RadioNumber", data.getRadioNumber());
                            values.put("ArrivalTime", data.getArrivalTime());
                            values.put("CarImage", data.getCarImage());
                            values.put("CarImageName", data.getCarImageName());
                            values.put("IsFound", data.getIsFound());
                            // The database is opened and closed for every row, and helper.close()
                            // runs even when the insert throws.
                            SQLiteDatabase db = helper.getWritableDatabase();
                            long ret = 0;
                            values.put("AddDate", helper.getDateTime());
                            try
                            {
                                ret = db.insert("replies", null, values);
                            }
                            catch (Exception e)
                            {
                                Global().showLog(Class_Global.LogMode.error, "* Exception: syncServer");
                                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                            }
                            finally
                            {
                                db.close();
                                helper.close();
                            }
                            // A failed insert is only logged. The remaining rows are still written
                            // and the order is still updated.
                            if (ret == -1)
                            {
                                Global().showLog(Class_Global.LogMode.error, "* ret == -1: OrderReplyTask.doInBackground");
                            }
                        }

                         updateOrders(_Data_Orders.getOrderID());

                        //クーポンオーダーを既に送信済みの場合で、クーポンIDが空で無い場合
                         while(!_Data_Orders.getCouponID().equals("") && !_IsRepeatStart && Global().getIsGCMBlock()){
                                Thread.sleep(5000);
                         }

                        isreply = true;

                    } else if(_Data_Orders.getIsReplied().equals("0") && _Data_Orders.getIsProcessing().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1")){
                        updateOrders(_Data_Orders.getOrderID());

                        // Only the first run after _IsFirstOrderReplyTask is set skips the
                        // 10-second delay. After it the flag is cleared, and later runs wait
                        // unless the reply task cancel flag is set.
                        if(!_IsFirstOrderReplyTask &&  !Global().getIsReplyTaskCancel()) {
                            Thread.sleep(10000);
                        }
                        _IsFirstOrderReplyTask = false;

                        //クーポンオーダーを既に送信済みの場合で、クーポンIDが空で無い場合
                        while(!_Data_Orders.getCouponID().equals("") && !_IsRepeatStart && Global().getIsGCMBlock()){
                                Thread.sleep(5000);
                        }

                        // This branch always ends the loop, so a still-pending order with a
                        // required arrival time leads to the complete screen without a reply.
                        isreply = true;
                    }
                    else
                    {
                        // With no decision yet, polling repeats every 10 seconds. While the reply
                        // task cancel flag is set it repeats with no delay.
                        if(!Global().getIsReplyTaskCancel())Thread.sleep(10000);
                    }
                }
                // This is reached only when the loop ends normally. Early returns and exceptions
                // leave _IsClickOrder unchanged.
                _IsClickOrder = false;



            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderReplyTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                // An exception gives false without the alert flag, which shows the generic error
                // dialog.
                result = false;
            }
            return result;
        }



        @Override
        protected void onPostExecute(Boolean result) {

            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderReplyTask.onPostExecute");
            try
            {
               if (result) {
                   // The ID mismatch outcome is checked first, because the order is also marked
                   // replied in that case.
                   if(_isunconditionalnotfound){
                       showMessageDialog(getResources().getString(R.string.orderreplydialog_title1_value), getResources().getString(R.string.orderreplydialog_message1_value));

                   } else if (_Data_Orders.getIsReplied().equals("1")) {

                       if (_Data_Orders.getFoundCars() > 0) {
                           //　台数が１台以上返ってきた場合
                            Intent intent = new Intent(getApplicationContext(), Activity_Complete.class);
                            intent.putExtra("OrderID", _Data_Orders.getOrderID());
                            startActivityForResult(intent, 1002);
                            resetBeseMapActivityMemory();
                       } else {
                           // 台数が０台の場合

                           _BaseReplyTitleText.setText(getResources().getString(R.string.orderprocesstop_item03_value));
                           _BaseReplySearchLogoBackImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_taxisearch_off));
                           _BaseReplySearchLogoBackImageView.clearAnimation();
                           Global().setIsOneTouchOrder(false);
                           showNotfoundDialog(_Data_Orders.getIsMustArrivalTime().equals("1"));
                       }
                   } else if( _Data_Orders.getIsReplied().equals("0") && _Data_Orders.getIsProcessing().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1")){
                       Intent intent = new Intent(getApplicationContext(), Activity_Complete.class);
                       intent.putExtra("OrderID", _Data_Orders.getOrderID());
                       startActivityForResult(intent, 1002);
                       resetBeseMapActivityMemory();
                   }

               } else if (!result && _isshownotcancelalert){
                   //キャンセルできませんでした
                   showMessageDialog(getResources().getString(R.string.orderreplydialog_title1_value), getResources().getString(R.string.orderreplydialog_message2_value));

               } else{
                    //処理中ににエラーが発生しました。
                    showMessageDialog(getResources().getString(R.string.orderreplydialog_title1_value), getResources().getString(R.string.orderreplydialog_message3_value));

               }


            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderReplyTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }//onPostExecute
    }

    // オーダーAsychi作成処理
    class OrderTask extends AsyncTask<String, Void, Boolean> {


        /**
         * This task gets a new order ID, saves the order locally and sends it. On success it
         * starts OrderReplyTask.
         */
        public ProgressDialog _ProgressDialog;
        private String _MessageTitle = "";
        private String _MessageDetail = "";
        private boolean _IsPrank;
        private boolean _IsConnected = false;
        private boolean _IsAlert = false;

        public OrderTask() {}

        @Override
        protected void onPreExecute()
        {

            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderTask.OnPerExecute");
            try
            {
                // Order data is filled on the UI thread before doInBackground reads _Data_Orders.
                setOrderData();

                setOrderDataNetPay();

                // A confirmation number is set only for non-Japanese language with an empty kana
                // name.
                if(_Data_Orders.getKanaName().equals("") && !Global().getIsLanguageJp()){
                    setConformNo();
                }

            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderTask.OnPerExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }


        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderTask.doInBackground");
            boolean result = false;
            try
            {

                Http_Newid httpnewid = new Http_Newid((Context)_Context);
                _IsConnected = httpnewid.getIsConnected();
                result = _IsConnected;

                // No order ID is requested when the connection check fails. The messages below are
                // still read from httpnewid in both cases.
                if(result)result = httpnewid.getNewid();

                _MessageTitle = httpnewid.getMessageTitle();
                _MessageDetail = httpnewid.getMessageDetail();
                _IsPrank = httpnewid.getIsPrank();

                if(result){
                    _Data_Orders.setOrderID(httpnewid.getOrderId());
                    //insert orders DB
                    long o_id = insertOrderDB();

                    if (o_id < 0)
                    {
                        result = false;
                        _MessageTitle = getResources().getString(R.string.errormessage_002_title);
                        _MessageDetail = getResources().getString(R.string.errormessage_002_message);
                    }

                }

                // A telephone containing "000000" anywhere in it is treated as a prank no matter
                // what the server said.
                if(_Data_Orders.getTelephone().indexOf("000000") != -1 ){ _IsPrank = true;}

                // Prank forces failure even after an order ID was issued and a row was inserted,
                // so Http_Order never sends it.
                if(_IsPrank)result = false;

                if(result)
                {
                    Http_Order httporder = new Http_Order((Context)_Context);
                    httporder.setDataOrders(_Data_Orders);
                    result = httporder.setOrder();
                    _IsAlert = httporder.getIsAlert();

                    //送信に失敗し削除指示がある場合はorderデータを削除
                    if(!result && httporder.getIsDeleteOrderDB()){
                        boolean delete_result =  deleteOrderDB();
                        if(!delete_result){
                            Global().showLog(Class_Global.LogMode.warning, "Orders DB削除失敗 deleteOrderDB = false");
                        }

                        // The messages are replaced only when the server asks for deletion.
                        // Otherwise the ones from Http_Newid remain.
                        _MessageTitle = httporder.getMessageTitle();
                        _MessageDetail = httporder.getMessageDetail();
                    }

                }

            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        } //doInBackground

        @Override
        protected void onPostExecute(Boolean result) {

            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderTask.onPostExecute");
            try
            {

                // A prank result is always false here, so a prank skips every dialog and goes
                // straight to the UI reset below.
                if (result || !_IsPrank)
                    {

                    // A connection failure is tested first, so it wins over any alert flag.
                    if (!result && !_IsConnected)
                        {
                        showMessageDialog(getResources().getString(R.string.errormessage_001_title), getResources().getString(R.string.errormessage_001_message));

                        } else if (result && _IsAlert)
                            {
                            showAlertNextCompleateDialog(_MessageTitle, _MessageDetail);

                            } else if (!result && _IsAlert)
                                {
                                //エラー

                                showMessageDialog(_MessageTitle, _MessageDetail);

                                }else if (result && !_IsAlert)
                                    {
                                    // The client name and telephone are stored only when empty, so
                                    // values already held are never overwritten.
                                    if(Global().getClientName().equals(""))Global().setClientName(_Data_Orders.getKanaName());
                                    if(Global().getClientTelephone().equals(""))Global().setClientTelephone(_Data_Orders.getTelephone());

                                        OrderReplyTask taskorderreply = new OrderReplyTask();
                                        // This runs on the thread pool rather than the default
                                        // serial executor, so the reply polling's long sleeps do
                                        // not hold up tasks started with execute().
                                        taskorderreply.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                                        // Returning skips the reset below, so the search animation
                                        // and reply mode stay on while OrderReplyTask polls. Every
                                        // other outcome, including each dialog case, ends in the
                                        // reset and doOrderCancel().
                                        return;

                                    } else {
                                        showMessageDialog(_MessageTitle, _MessageDetail);
                                    }

                }
                _BaseReplyTitleText.setText(getResources().getString(R.string.orderprocesstop_item03_value));
                _BaseReplySearchLogoBackImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_taxisearch_off));
                _BaseReplySearchLogoBackImageView.clearAnimation();
                Global().setIsOneTouchOrder(false);

                _IsClickOrder = false;

                setOrderReplyMode(false);
                doOrderCancel();

            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        } //onPostExecute

    } //OrderTask End

	/**
	 * This task authenticates the payment member and then copies the returned identifiers into
	 * Global and the current order.
	 */
	public class CheckAuthDoTask extends AsyncTask<String, Integer, Boolean> {


        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthDoTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthDoTask.doInBackground", true);
            boolean result = false;
            try
            {
                Http_AuthDo httpauthdo = new Http_AuthDo(_Context);
                // There are at most 10 attempts, 1 second apart, stopping at the first success. A
                // total failure costs about 10 seconds of sleeps.
                for (int i = 0; i < 10 && !result; i++)
                {
                    result = httpauthdo.postAuth(Global().getMemberName(), Global().getMemberPassword(),Global().getNetPayOrderID());
                    if (!result)
                    {
                        Thread.sleep(1000);
                    }
                    else
                    {
                        // Server values go to Global first and are then copied from Global into
                        // the order, so both hold the same values.
                        Global().setMemberName(httpauthdo.getUserName());
                        Global().setNetPayOrderID(httpauthdo.getOrderID());
                        Global().setPayCode(httpauthdo.getPayCode());
                        Global().setDocomoOpenID(httpauthdo.getOpenID());
                        _Data_Orders.setMemberName(Global().getMemberName());
                        _Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
                        _Data_Orders.setPayCode(Global().getPayCode());
                        _Data_Orders.setOpenID(Global().getDocomoOpenID());
                    }
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthDoTask.onPostExecute", true);
            try
            {
                // A failure shows nothing and leaves the pane as it is.
                if (result) {
                    _SlidingLayout.collapsePane();
                    doOrderMotion();
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthDoTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

    private enum stackJobs
    {
        SPOTLIGHT_UPPER_DARK2SPOT,
        SPOTLIGHT_UPPER_BRIGHT2SPOT,
        SPOTLIGHT_UPPER_SPOT2DARK,
        SPOTLIGHT_UPPER_SPOT2BRIGHT,
        SPOTLIGHT_CENTER_DARK2SPOT,
        SPOTLIGHT_CENTER_BRIGHT2SPOT,
        SPOTLIGHT_CENTER_SPOT2DARK,
        SPOTLIGHT_CENTER_SPOT2BRIGHT,
        SPOTLIGHT_DARK2BRIGHT,
        SPOTLIGHT_BRIGHT2DARK,

        MAPMOVE_PICKUP,					// 地図を配車地に移動
        MAPMOVE_UPPER2CENTER,			// 地図を上画面の中心に移動
        MAPMOVE_CENTER2UPPER,			// 地図を下画面の中心に移動

        PIN_PICKUP_REMOVE,				// 配車地ロケーションピン画像を消す
        PIN_PICKUP_ADD,					// 配車地ロケーションピン画像を追加

        TOUCHBLOCK_MAP_SET,				// 地図クリックを一時ブロック
        TOUCHBLOCK_MAP_REMOVE,			// 地図クリックブロックの解除
        TOUCHBLOCK_ALL_REMOVE,			// 全てのタッチブロックを解除
        ORDER_REPLY,					// 注文
        SLIDINGSHEET_COLLAPSEPANE

        }

    /**
     * ----- Task クラス対応 -----
     */

    /*
     * 配車前の認証を取得する(非同期処理)
     */
    public class CheckAuthYaTask extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.OnPerExecute", true);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.doInBackground", true);
            Boolean bAuth = false;
            try
            {
                Http_AuthYa http_AuthYa = new Http_AuthYa(_Context);
                // 再試行回数を１０回とする
                for(int i = 0;i < 10;i++)
                {
                    // If postAuth or the sleep throws, the loop is left with false and no further
                    // attempts are made.
                    bAuth = http_AuthYa.postAuth(Global().getMemberName()
                            , Global().getMemberPassword()
                            , Global().getNetPayOrderID());
                    // A failed attempt waits one second before the next, even after the tenth. Ten
                    // failures therefore hold the worker thread for about ten seconds.
                    if(!bAuth)
                    {
                        Thread.sleep(1000);
                    }
                    else
                    {
                        //	設定値更新
                        Global().setMemberName(http_AuthYa.getUserName());
                        // Global is written first because _Data_Orders is refilled from Global,
                        // not from http_AuthYa.
                        Global().setNetPayOrderID(http_AuthYa.getOrderID());
                        Global().setPayCode(http_AuthYa.getPayCode());
                        Global().setYahooOrderID(http_AuthYa.getYahooOrderID());

                        //	更新(Globalデータから_ 配車データにセットし直し)
                        _Data_Orders.setMemberName(Global().getMemberName());
                        _Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
                        _Data_Orders.setPayCode(Global().getPayCode());
                        _Data_Orders.setYahooOrderID(Global().getYahooOrderID());

                        break;
                    }
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bAuth = false;
            }
            return bAuth;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.onPostExecute", true);
            try
            {
                // On false, from ten failures or from an exception, the pane stays as it is, no
                // order motion starts, and no message is shown.
                if(result)
                {
                    //	チェックできたら実行
                    _SlidingLayout.collapsePane();

                    doOrderMotion();
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /*
     * タッチブロック情報
     */
    private class TouchBlock
    {
        private int _TouchId;                            // タッチブロックID
        private boolean _Enabled;            // ボタン押下可、不可
        /**
         * IDs 0 to 3 tell the sources of a map touch block apart.
         */
        public final static int TOUCHBLOCK_CAMERAMOVE = 0;
        public final static int TOUCHBLOCK_ORDER = 1;
        public final static int TOUCHBLOCK_STACKJOB = 2;
        public final static int TOUCHBLOCK_FLATRATE = 3;

        public TouchBlock(int touchid, boolean enabled)
        {
            try
            {
                setTouchId(touchid);
                setEnabled(enabled);
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: TouchBlock");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        public void setTouchId(int id)
        {
            _TouchId = id;
        }

        public int getTouchId()
        {
            return _TouchId;
        }

        public void setEnabled(boolean enabled)
        {
            _Enabled = enabled;
        }

        public boolean getEnabled()
        {
            return _Enabled;
        }
    }

    /*
     * 配車用認証を取得する(非同期処理)
     */
    public class AuthYaTask extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthYaTask.OnPerExecute", true);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthYaTask.doInBackground", true);
            Boolean bAuth = false;
            try
            {
                // When not signed in, this returns false before any request is made. The error
                // fields are left unchanged, and onPostExecute does nothing.
                if(!Global().getIsSignin()) return bAuth;

                //	認証の為だけのNewId取得
                boolean bConnect = false;
                Http_Newid http_NewId = new Http_Newid(_Context);
                bConnect = http_NewId.getIsConnected();
                if(bConnect)
                {
                    bAuth = http_NewId.getNewid();
                    if(bAuth)
                    {
                        Global().setNetPayOrderID(http_NewId.getOrderId());
                    }
                    else
                    {
                        // 取得失敗時のエラーメッセージを取得)
                        _ErrMsgTitle = http_NewId.getMessageTitle();
                        _ErrMsgDetail = http_NewId.getMessageDetail();
                    }
                }
                else
                {
                    // Without a connection the fixed server-connection messages are used instead
                    // of text from the server.
                    _ErrMsgTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                    _ErrMsgDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthYaTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bAuth = false;
            }
            return bAuth;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthYaTask.onPostExecute", true);
            try
            {
                // On failure nothing is shown here; the error text is only stored in _ErrMsgTitle
                // and _ErrMsgDetail.
                if(result)
                {
                    //	Yahoo認証画面の表示
                    Intent intent = new Intent(Activity_BaseMap.this, Activity_NetPayAuthYa.class);
                    // Request code 2111 marks the result of this screen. AuthDoTask uses 2121, so
                    // the two results can be told apart.
                    intent.putExtra("Mode", "AUTH");
                    intent.putExtra("UserID", Global().getMemberName());
                    intent.putExtra("OrderID", Global().getNetPayOrderID());
                    //	認証画面を呼び出す
                    startActivityForResult(intent, 2111);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthYaTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /*
     *  配車用認証を取得する(非同期処理)
     */
    public class AuthDoTask extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthDoTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthDoTask.doInBackground", true);
            Boolean bAuth = false;
            try
            {
                // This follows the same steps as AuthYaTask but opens Activity_NetPayAuthDo with
                // request code 2121.
                if(!Global().getIsSignin())
                    return bAuth;

                //	認証の為だけのNewId取得
                boolean bConnect = false;
                Http_Newid http_NewId = new Http_Newid(_Context);
                bConnect = http_NewId.getIsConnected();
                if(bConnect)
                {
                    bAuth = http_NewId.getNewid();
                    if(bAuth)
                    {
                        Global().setNetPayOrderID(http_NewId.getOrderId());
                    }
                    else
                    {
                        //  取得失敗時のエラーメッセージ取得)
                        _ErrMsgTitle = http_NewId.getMessageTitle();
                        _ErrMsgDetail = http_NewId.getMessageDetail();
                    }
                }
                else
                {
                    _ErrMsgTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                    _ErrMsgDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthDoTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bAuth = false;
            }
            return bAuth;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthDoTask.onPostExecute", true);
            try
            {
                if(result)
                {
                    //  認証画面の表示
                    Intent intent = new Intent(Activity_BaseMap.this, Activity_NetPayAuthDo.class);
                    intent.putExtra("Mode", "AUTH");
                    intent.putExtra("UserID", Global().getMemberName());
                    intent.putExtra("OrderID", Global().getNetPayOrderID());
                    //	認証画面を呼び出す
                    startActivityForResult(intent, 2121);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthDoTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /*
     * スタックされたジョブを１件ずつ実行する
     */
    public class ExeStackJobsTask extends AsyncTask<String, Integer, Boolean>
    {
        // 実行するジョブ
        stackJobs stackjob = null;

        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "ExeStackJobsTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "ExeStackJobsTask.doInBackground", true);
            Boolean bExists = false;
            try
            {
                //	ジョブ件数なし
                if(_StackJobsArray.isEmpty() == true) return bExists;

                //	ジョブをリストの先頭から実行する
                stackjob = _StackJobsArray.pollFirst();
                // The job is kept in a field so that onPostExecute, on the UI thread, acts on the
                // job taken here. An empty queue returns false, which ends the chain.
                if(stackjob == null) return false;

                bExists = true;
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: ExeStackJobsTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bExists = false;
            }
            return bExists;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "ExeStackJobsTask.onPostExecute", true);
            try
            {
                // Only one job runs per task. Cases that end with exeStackJobs() start the next
                // job at once. The pane collapse, spotlight, shadow and camera cases do not, so
                // the queue waits until exeStackJobs() is called again from elsewhere.
                if(result)
                {
                    switch(stackjob)
                    {
                        case SLIDINGSHEET_COLLAPSEPANE:
                        {
                            _SlidingLayout.collapsePane();
                            break;
                        }
                        case SPOTLIGHT_UPPER_DARK2SPOT:
                        case SPOTLIGHT_UPPER_BRIGHT2SPOT:
                        case SPOTLIGHT_UPPER_SPOT2DARK:
                        case SPOTLIGHT_UPPER_SPOT2BRIGHT:
                        case SPOTLIGHT_CENTER_DARK2SPOT:
                        case SPOTLIGHT_CENTER_BRIGHT2SPOT:
                        case SPOTLIGHT_CENTER_SPOT2DARK:
                        case SPOTLIGHT_CENTER_SPOT2BRIGHT:
                        {
                            animateSpotLight(stackjob);
                            break;
                        }
                        case SPOTLIGHT_DARK2BRIGHT:
                        {
                            setShadowDark(false);
                            break;
                        }
                        case SPOTLIGHT_BRIGHT2DARK:
                        {
                            setShadowDark(true);
                            break;
                        }
                        case MAPMOVE_PICKUP:
                        {
                            // This moves to the point last stored in _Data_Orders, which
                            // PIN_PICKUP_ADD sets from the Global pickup values.
                            doMoveCamera(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), MAPCALLZOOM, MAPCAMERA_DURATION, true);
                            break;
                        }
                        case MAPMOVE_UPPER2CENTER:
                        {
                            // The offset is a quarter of the map height, so an 800 px tall map
                            // moves by -200 px.
                            doMoveCameraScreen(0, -(_MapView.getHeight() / 4), MAPCAMERA_DURATION);
                            break;
                        }
                        case MAPMOVE_CENTER2UPPER:
                        {
                            // 地図ビューの補正量を計算
                            Point mapviewcenterpoint = new Point(_MapView.getWidth() / 2, _MapView.getHeight() / 4);
                            // The target is the current location's screen point moved down by a
                            // quarter of the map height. Centering the camera there leaves the
                            // location a quarter-height above center. For example, with an 800 px
                            // map and the location at y=400, the target is y=600 and the location
                            // ends at y=200.
                            Point nowviewpoint = _GoogleMap.getProjection().toScreenLocation(
                                    new LatLng(_NowViewLatLng.latitude, _NowViewLatLng.longitude));
                            // 地図の画面位置補正後　緯度経度
                            LatLng reviseviewlatlng = _GoogleMap.getProjection().fromScreenLocation(
                                    new Point(nowviewpoint.x, nowviewpoint.y + mapviewcenterpoint.y));

                            // The current zoom is kept, so only the position changes.
                            doMoveCamera(reviseviewlatlng.latitude, reviseviewlatlng.longitude, _NowCameraZoom, MAPCAMERA_DURATION, true);
                            break;
                        }
                        // The marker and the fixed center pin are swapped. Removing the marker
                        // shows the center pin, and PIN_PICKUP_ADD does the reverse, so only one
                        // of them is visible.
                        case PIN_PICKUP_REMOVE:
                        {
                            //	------- マーカーのピン情報の整備 -------
                            removeCenterPinMarker("PICKUP");
                            // 画面中心ピン(配車地ピン)の表示
                            _MapPinLayout.setVisibility(View.VISIBLE);
                            exeStackJobs();
                            break;
                        }
                        // The order location is set from Global before the marker is placed, so
                        // the marker and _Data_Orders hold the same point.
                        case PIN_PICKUP_ADD:
                        {
                            //	------- マーカーのピン情報の整備 -------
                            //	配車データに配車地を設定する
                            _Data_Orders.setGlobalLat(Global().getPickupLat());
                            _Data_Orders.setGlobalLng(Global().getPickupLng());
                            //	Gold等を区別するアイコン種別IDでマーカーを設定
                            setCenterPinMarker("PICKUP", getCenterPinMarkerID("PICKUP", _IsGoldRank), Global().getPickupLat(), Global().getPickupLng());

                            // 画面中心ピン(配車地ピン)の非表示
                            _MapPinLayout.setVisibility(View.INVISIBLE);
                            exeStackJobs();
                            break;
                        }
                        // Blocks are set and removed under TOUCHBLOCK_STACKJOB, so this pair
                        // leaves blocks with other IDs in place. The pickup footer button is
                        // disabled for as long as this block holds.
                        case TOUCHBLOCK_MAP_SET:
                        {
                            //	地図タッチをブロックする
                            setMapTouchBlock(TouchBlock.TOUCHBLOCK_STACKJOB, true);
                            // 配車ボタンの制御
                            setPickupFooterButtonEnable(false);
                            exeStackJobs();
                            break;
                        }
                        case TOUCHBLOCK_MAP_REMOVE:
                        {
                            setMapTouchBlock(TouchBlock.TOUCHBLOCK_STACKJOB, false);
                            // 配車ボタンの制御
                            setPickupFooterButtonEnable(true);
                            exeStackJobs();
                            break;
                        }
                        // Unlike TOUCHBLOCK_MAP_REMOVE, this clears blocks of every ID and leaves
                        // the footer button as it is.
                        case TOUCHBLOCK_ALL_REMOVE:
                        {
                            clearMapTouchBlock();
                            exeStackJobs();
                            break;
                        }
                        // The old priority rows are deleted before the new ones are inserted, and
                        // reply mode is switched on only after both steps.
                        case ORDER_REPLY:
                        {
                            //	-----	 注文トランザクション用の処理 	-----
                            deletePriorityDB();
                            insertPriorityDB();
                            setOrderReplyMode(true);

                            exeStackJobs();
                            break;
                        }
                        // A job with no case here is dropped, and the chain stops because
                        // exeStackJobs() is not called.
                        default :
                            break;
                    }
                }
            }
            catch(Exception e)
            {
                // An exception in any case also ends the chain, because exeStackJobs() is never
                // reached; a null _NowViewLatLng in MAPMOVE_CENTER2UPPER is one way this happens.
                Global().showLog(Class_Global.LogMode.error, "* Exception: ExeStackJobsTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * ワンタッチ注文用の処理を行う
     */
    public class OneTouchProcessTask extends AsyncTask<String, Integer, Boolean>
    {
        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "OneTouchProcessTask.OnPerExecute", true);
            // The flag is set on the UI thread before the background work, so it is raised even
            // when copying the one-touch data fails.
            try
            {
                //	配車ボタン押下フラグを立てる
                _IsClickOrder = true;
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OneTouchProcessTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "OneTouchProcessTask.doInBackground", true);
            Boolean bExists = true;
            try
            {
                // ワンタッチ情報を注文データに設定する
                setDataOneTouch2Order(_OneTouchClickNo);
                Global().setIsOneTouchOrder(true);
                // _OneTouchNo records the number actually copied into the order.
                _OneTouchNo = _OneTouchClickNo;
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OneTouchProcessTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bExists = false;
            }
            return bExists;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "OneTouchProcessTask.onPostExecute", true);
            // The doInBackground result is not read here. checkOrderItemLite() decides in every
            // case, and the one-touch motion starts only when it passes.
            try
            {
                // エラーが有りの場合返す
                if(!checkOrderItemLite())
                {
                    //	エラーダイアログを表示
                    showMessageDialog(_ErrMsgTitle, _ErrMsgDetail);
                }
                else
                {
                    doOneTouchOrderMotion();
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OneTouchProcessTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }


	/**
	 * 配車予約取消ボタンタスク
	 */
	public class orderCancelButtonTask extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// 開始表示
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "orderCancelButtonTask.onPreExecute");

			// Disables the footer and leaves reply mode first, so no further order input arrives
			// while the cancel completes.
			try {

                // 配車予約中モード解除
                setPickupFooterButtonEnable(false);
                setOrderReplyMode(false);

			}catch(Exception ex) {
				Global().showLog(LogMode.error, "* Exception: orderCancelButtonTask.onPreExecute");
				Global().showLog(LogMode.error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "orderCancelButtonTask.doInBackground");

			Boolean result = true;

			try {

                // 処理無し



			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: orderCancelButtonTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "orderCancelButtonTask.onPostExecute");

			try {

				// 後始末
				if(taskOrderPrepare != null) taskOrderPrepare = null;

                // ボタン処理中解除
                _IsClickOrder = false;

                // メニュータブ表示
                clickSheetTabItemsView(R.id.BaseTabClickView1);

				// 配車予約シートタブ表示
				clickOrderSheetButton();

			} catch(Exception ex) {
				Global().showLog(LogMode.error, "* Exception: orderCancelButtonTask.onPostExecute");
				Global().showLog(LogMode.error, ex.getMessage());
			}

		}

	};


	/**
	 * 配車予約シートエラー表示タスク
	 */
	public class SheetErrorTask extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected void onPreExecute() {

		    // 開始表示
			if(getIsTestMode() ) Global().showLog(LogMode.debag, "SheetErrorTask.onPreExecute");

		}

		@Override
		protected Boolean doInBackground(Integer... params) {
            if(getIsTestMode() ) Global().showLog(LogMode.debag, "SheetErrorTask.doInBackground");

			Boolean result = true;

			try {

                // 無し



            } catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: SheetErrorTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
            if(getIsTestMode() ) Global().showLog(LogMode.debag, "SheetErrorTask.onPostExecute");

			try {

                // メニュー表示
                clickSheetTabItemsView(R.id.BaseTabClickView1);

            	// 画面表示
            	setDisplay();

            	// エラーメッセージ出力
            	showMessageDialog(_ErrMsgTitle, _ErrMsgDetail);


            } catch(Exception ex) {
				Global().showLog(LogMode.error, "* Exception: SheetErrorTask.onPostExecute");
				Global().showLog(LogMode.error, ex.getMessage());
			}

		}

	};


	/**
	 * ReOrderSheetTask
	 */
	public class ReOrderSheetTask extends AsyncTask<String, Integer, Boolean>{

	    @Override
	    protected void onPreExecute()
	    {
	        // 開始表示
            Global().showLog(LogMode.debag, "ReOrderSheetTask.OnPerExecute", true);

            try{
                // シャドウ表示切替
                setShadowType(1);

            }catch(Exception ex){
                Global().showLog(LogMode.error, "* Exception: ReOrderSheetTask.onPreExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

	    }

	    @Override
	    protected Boolean doInBackground(String... params)
	    {
            Global().showLog(LogMode.debag, "ReOrderSheetTask.doInBackground", true);

            boolean result = true;

            try{
                // 無し


            }catch(Exception ex){
                Global().showLog(LogMode.error, "* Exception: ReOrderSheetTask.doInBackground");
                Global().showLog(LogMode.error, ex.getMessage());
                result = false;
            }

            return result;
	    }

	    @Override
	    protected void onPostExecute(Boolean result)
	    {
            Global().showLog(LogMode.debag, "ReOrderSheetTask.onPostExecute", true);

            try {

                /*
                 * マップカメラ移動
                 */
                // マップをスクロール
                CameraUpdate camera = CameraUpdateFactory.scrollBy(0, _MapView.getHeight() / 4);

                // 再描画
                _GoogleMap.moveCamera(camera);

                /*
                 * Slide動作
                 */
                // シートをAnchored状態にする。
                setSlidePositionAnchored();

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: ReOrderSheetTask.onPostExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

	    }

	};


    /**
     * 終了処理監視タスク
     */
    public class CheckCloseProcessTask extends AsyncTask<String, Integer, Boolean> {

        public final int ORDER_SHEET_STATUS_GONE = 0;
        public final int ORDER_SHEET_STATUS_VISIBLE = 1;
        private int ordersheetstatus = ORDER_SHEET_STATUS_GONE;

        /**
         * Call before execute(); doInBackground reads this value to choose which state to wait
         * for.
         */
        public void setOrderSheetStatus(int status) {
            ordersheetstatus = status;
        }


        @Override
        protected void onPreExecute() {

            Global().showLog(LogMode.debag, "CheckCloseProcessTask.OnPerExecute", true);

            try {
                // フッターボタン無効
                setPickupFooterButtonEnable(false);
            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: CheckCloseProcessTask.onPreExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

        }


        @Override
        protected Boolean doInBackground(String... params)
        {
            Global().showLog(LogMode.debag, "CheckCloseProcessTask.doInBackground", true);

            boolean result = true;

            try {

                int retry = 0;
                // Polls at most 50 times at 100 ms, so it waits about 5 seconds (50 × 100 ms)
                // before giving up. A timeout still returns true; only an exception yields false.
                while(retry < 50) {

                    // 100ミリ秒スリーブ
                    if(checkstate() ) Thread.sleep(100);
                    else break;

                    retry++;
                }

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: CheckCloseProcessTask.doInBackground");
                Global().showLog(LogMode.error, ex.getMessage());
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(LogMode.debag, "CheckCloseProcessTask.onPostExecute", true);

            try {

                // Footer buttons come back only when polling ended without an exception; otherwise
                // they stay disabled from onPreExecute.
                if (result) {

                    // フッターボタン有効
                    setPickupFooterButtonEnable(true);

                    // メニューボタン表示
                    _OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
                    _OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: CheckCloseProcessTask.onPostExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }
        }


        /**
         * Returns true while the sheet and pin have not yet reached the target state for
         * ordersheetstatus, which keeps the poll loop waiting. Any status other than GONE or
         * VISIBLE returns false, so the loop ends at once.
         */
        private boolean checkstate() {

            boolean result = false;


            if(ordersheetstatus == ORDER_SHEET_STATUS_GONE) {

                // Collapsed状態かつPINアイコンが表示されている状態に変わるまで
                if( !(_SlidingLayout.isCollapsed() && _MapPinLayout.getVisibility() == View.VISIBLE) ) {
                    result = true;
                }

            } else if(ordersheetstatus == ORDER_SHEET_STATUS_VISIBLE) {

                // Anchored状態かつPINアイコンが表示されていない状態に変わるまで
                if( !(_SlidingLayout.isAnchored() && _MapPinLayout.getVisibility() != View.VISIBLE) ) {
                    result = true;
                }
            }

            return result;
        }

    };


    // お気に入り地点リストアダプター
    private class GetoffFavoriteListAdapter extends ArrayAdapter
    {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public GetoffFavoriteListAdapter(Context context, int textViewResourceId, ArrayList list)
        {
            super(context, textViewResourceId, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = null;

            try
            {
                view = convertView;

                // Reuses the recycled row when one is given and inflates a new one only when it is
                // null.
                if(view == null)
                {
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                // 対象オブジェクト
                Data_FavoriteOnetap item = (Data_FavoriteOnetap) List.get(position);

                if(item != null){

                    // アイコン画像
                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    try
                    {
                        // 画像名を取得
                        String iconname = item.getImageName();
                        if(iconname != null){
                            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then
                            // throws. The catch below falls back to the default favorite icon.
                            int drawableid = getResources().getIdentifier(iconname, "drawable", getPackageName() );
                            icon.setImageDrawable( getResources().getDrawable(drawableid) );
                        } else{
                            icon.setImageResource(R.drawable.ico_location_favorite);
                        }
                    }catch (Exception ex2){
                        icon.setImageResource(R.drawable.ico_location_favorite);
                    }
                    // タイトル
                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getLabel());

                    // 住所
                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);

                    String address="";

                    address += item.getCity();
                    // Town, choume and banchi are appended without separators, and each is skipped
                    // when null.
                    if(item.getTown() != null) address += item.getTown();
                    if(item.getChoume() != null) address += item.getChoume();
                    if(item.getBanchi() != null) address += item.getBanchi();

                    detail.setText(address);
                }
            }
            catch(Exception ex){
                Global().showLog(LogMode.error, "* Exception: FavoriteListAdapter.getView");
                Global().showLog(LogMode.error, ex.getMessage());
                view = null;
            }

            return view;
        }
    }


    /**
     * 行先住所取得タスク
     */
    public class DestAddressTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * 緯度
         */
        private double _lat = 0.0;
        /**
         * Set latitude and longitude before execute(); otherwise the lookup and camera move use
         * 0.0.
         */
        public void setLat(double value){ _lat = value; }

        /**
         * 経度
         */
        private double _lng = 0.0;
        public void setLng(double value){ _lng = value; }


        @Override
        protected void onPreExecute() {

            Global().showLog(LogMode.debag, "DestAddressTask.OnPerExecute", true);


        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(LogMode.debag, "DestAddressTask.doInBackground", true);

            boolean result = true;

            try {

                // 住所取得
                result = false;
                Http_SpotInfo spotinfo = new Http_SpotInfo(Activity_BaseMap.this);

                // サーバーアクセスチェック
                if(spotinfo.getIsConnected()){

                    // GOOGLE：住所取得
                    result = spotinfo.getSpotInfo_Google(_lat,_lng);
                    // Retries Google once using the coordinates supplied by spotinfo, but only
                    // when it asks for a retry. The FINDSJP fallback below still uses the original
                    // _lat and _lng.
                    if(!result && spotinfo.getIsRetry()) result = spotinfo.getSpotInfo_Google(spotinfo.getRetryLat(),spotinfo.getRetryLng());

                    // FINDSJP：住所取得
                    if(!result) result = spotinfo.getSpotInfo_Findsjp(_lat, _lng);


                    // 成功時
                    if(result){

                        // 取得した住所情報格納
                        _Data_Orders.setDestPrefecture(spotinfo.getPrefecture());
                        // These fields are written on the background thread and are read after
                        // onPostExecute calls setDisplay().
                        _Data_Orders.setDestCity(spotinfo.getMunicipality());
                        _Data_Orders.setDestTown(spotinfo.getTown());
                        _Data_Orders.setDestChoume(spotinfo.getChoume());
                        _Data_Orders.setDestBanchi(spotinfo.getBanchi());
                        _Data_Orders.setDestGou(spotinfo.getGou());
                    }
                }
                else{
                    Global().showLog(LogMode.error, "住所情報アクセスエラー");
                }

            } catch (Exception e) {
                Global().showLog(LogMode.error, "* Exception: DestAddressTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(LogMode.debag, "DestAddressTask.onPostExecute", true);

            try {

                // The camera moves only when an address was found, but the screen is refreshed
                // either way.
                if (result) {

                    // マップを移動する。
                    doMoveCamera( _lat, _lng, MAPCALLZOOM, MAPCAMERA_DURATION);

                }

                // 画面表示
                setDisplay();

            } catch (Exception ex) {
                Global().showLog(LogMode.error, "* Exception: DestAddressTask.onPostExecute");
                Global().showLog(LogMode.error, ex.getMessage());
            }

        }

    };

    //指定有り
    public class UsableSupplyTask extends AsyncTask<String, Integer, Boolean> {
        public static final int MODE_MUSTARRIVAL = 1;
        public static final int MODE_CARTYPE = 2;
        private String _CarType;

        /**
         * Private, but the enclosing activity can still call it because it is a nested class.
         */
        private void setMode(int mode) {
            this._Mode = mode;
        }

        private void setCarType(String cartype) {
            this._CarType = cartype;
        }

        private int _NoramlSupply = 0;
        private int _PrioritySupply = 0;
        private int _NormalIsVipArea = 0;
        private int _PriorityIsVipArea = 0;
        private int _Mode = 0;

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "UsableSupplyTask.OnPerExecute", true);
            try {
                // The pickup time text is swapped for a spinner while supply is queried.
                // onPostExecute swaps them back.
                _OrderSheetPickuptimeProgressLayout.setVisibility(View.VISIBLE);
                _OrderSheetPickuptimeText.setVisibility(View.GONE);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: DestAddressTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "UsableSupplyTask.doInBackground", true);
            Boolean result = false;

            try {
                // Builds the arrival time from a fixed template. Hour and minute are joined as the
                // getters return them, with no padding added here; "10" and "30" give
                // "10:30:00+9:00" after the date part.
                String mustarrivaliso = "@dateT@time:00+9:00";
                mustarrivaliso = mustarrivaliso
                        .replace("@date", _Data_Orders.getMustArrivalTime_date());
                mustarrivaliso = mustarrivaliso.replace("@time",
                        (_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders
                                .getMustArrivalTime_minute()));

                // The order is VIP when its car type equals any entry of CARGROUP_TOLLVALUE. A
                // null car type throws, and the catch below turns that into false.
                boolean isvip = false;
                for (int j = 0; j < CARGROUP_TOLLVALUE.length; j++) {
                    if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[j])) {
                        isvip = true;
                    }
                }

                Http_UsableSupply httpus = new Http_UsableSupply(Activity_BaseMap.this);
                result = httpus.postUsableSupply(_Data_Orders.getCompanyID(), mustarrivaliso,
                        _Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), isvip);

                // Supply values change only on success. _PriorityBookingFee is an activity field
                // written here on the background thread, and it keeps its earlier value when the
                // query fails.
                if (result) {
                    this._NoramlSupply = httpus.getNormalSupply();
                    _PriorityBookingFee = httpus.getPriorityBookingFee();
                    _PrioritySupply = httpus.getPrioritySupply();
                    _NormalIsVipArea = httpus.getNormalIsVipArea();
                    _PriorityIsVipArea = httpus.getPriorityIsVipArea();
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: UsableSupplyTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "UsableSupplyTask.onPostExecute", true);
            try {
                // The spinner from onPreExecute is hidden whatever the result.
                _OrderSheetPickuptimeProgressLayout.setVisibility(View.GONE);
                _OrderSheetPickuptimeText.setVisibility(View.VISIBLE);
                if (result) {
                    boolean isvip = false;
                    for (int j = 0; j < CARGROUP_TOLLVALUE.length; j++) {
                        if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[j])) {
                            isvip = true;
                        }// 選択vip判定
                    }


                    // The VIP test is repeated here, so this branch uses the car type held at post
                    // time.
                    if (isvip && this._NoramlSupply <= 0) {
                        // 指定VIP空車無し
                        if (_Mode == MODE_MUSTARRIVAL) {//到着希望時間

                            // On a flat-rate trip the arrival times are recomputed. Otherwise the
                            // reserved cache flag is cleared before the priority booking is
                            // cancelled.
                            if (_IsFlatRate) {
                                getMustArrivalTimes();
                                setDisplay();
                            } else {
                                Global().setIsCacheReserved(false);
                                clickPriorityCancel();// キャンセル
                            }

                        } else if (_Mode == MODE_CARTYPE) {//車種指定

                            // Falls back to no car type and no VIP fee. The same values are pushed
                            // to the global cache so later screens see the change.
                            _Data_Orders.setCarType("指定無し");
                            _Data_Orders.setCarTypeName("指定無し");
                            _Data_Orders.setVipType("");
                            _Data_Orders.setVipFee(0);

                            Global().setCacheCarType(_Data_Orders.getCarType());
                            Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
                            setDisplay();

                        }

                        showPriorityReservationDialog(false, this._Mode);

                    } else if (this._NoramlSupply <= 0) {
                        // 通常VIP空車無し
                        if (_PrioritySupply > 0) {
                            // 予約VIP空車有り
                            showPriorityReservationDialog(true);
                        } else {
                            // 予約VIP空車無し
                            showPriorityReservationDialog(false);
                        }
                    } else {
                        // 通常VIP空車有り

                        if (_IsFlatRate) {
                            setMustArrivalTimesbk(_Data_Orders.getMustArrivalTime_date(),
                                    _Data_Orders.getMustArrivalTime_hour(),
                                    _Data_Orders.getMustArrivalTime_minute());
                        }
                        _Data_Orders.setIsPriorityBooking(false);

                        // The car type check below reads the order after chkVipCarFee has run.
                        chkVipCarFee();

                        // 指定車種から変更した場合
                        if (this._CarType != null
                                && this._CarType.toLowerCase(Locale.ENGLISH).contains("vip")
                                && !_Data_Orders.getCarType().toLowerCase(Locale.ENGLISH)
                                .contains("vip")) {
                            // Shown only when the type passed through setCarType contained "vip"
                            // and the order's current type does not. Case is folded with
                            // Locale.ENGLISH, so the match does not depend on the device locale.
                            showMessageDialog(getString(R.string.dialog_changed_car_type_title), getString(R.string.dialog_changed_car_type_message));
                        }
                    }

                }
                // Runs on every outcome, including failure and after the inner setDisplay calls,
                // so the screen always reflects the final state.
                setDisplay();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: UsableSupplyTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    // お気に入りから降車地を設定する
    public class SelectGetoffFavoriteTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Sets the drop-off from a favorite: looks up the point, then pins it and moves the camera
         * there.
         */
        private double destGlobalLat = 0d;
        private double destGlobalLng = 0d;
        private String destBuilding = "";
        private String destMeetingspot = "";

        public void setDestLatLng(LatLng destlatlng) {
            this.destGlobalLat = destlatlng.latitude;// double型で緯度を取得
            this.destGlobalLng = destlatlng.longitude;// double型で経度を取得
        }

        public void setDestBuilding(String building) {
            this.destBuilding = building;
        }

        public void setDestMeetingSpot(String meetingspot) {
            this.destMeetingspot = meetingspot;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "SelectGetoffFavoriteTask.OnPerExecute", true);
            try {
                // The flag is raised before setDisplay so the screen is drawn in its seeking state
                // while the lookup runs.
                _IsSeekDest = true;
                setDisplay();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: SelectGetoffFavoriteTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "SelectGetoffFavoriteTask.doInBackground", true);
            Boolean result = false;
            try {
                // A latitude or longitude of exactly 0 counts as unset. The task then returns
                // false before touching the order.
                if (destGlobalLat == 0d || destGlobalLng == 0d) {
                    return false;
                }

                // Building and meeting spot are cleared before the lookup, so a failed lookup
                // leaves them empty rather than holding the previous destination.
                _Data_Orders.setDestBuilding("");
                _Data_Orders.setDestMeetingSpot("");
                result = setGetoffData(destGlobalLat, destGlobalLng);

                if (result) {
                    // Building and meeting spot reach the order and the global cache only after
                    // setGetoffData succeeds.
                    _Data_Orders.setDestBuilding(destBuilding);
                    _Data_Orders.setDestMeetingSpot(destMeetingspot);
                    Global().setGetoffBuilding(_Data_Orders.getDestBuilding());
                    Global().setGetoffMeetingSpot(_Data_Orders.getDestMeetingSpot());
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: SelectGetoffFavoriteTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "SelectGetoffFavoriteTask.onPostExecute", true);
            try {
                // The branch goes by the order's stored destination, not by result, so after a
                // failure the pin follows whatever destination the order still holds.
                if (_Data_Orders.getDestGlobalLat() != 0d
                        && _Data_Orders.getDestGlobalLng() != 0d) {
                    setCenterPinMarker("GETOFF",
                            getCenterPinMarkerID("GETOFF", _IsGoldRank),
                            _Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng());

                    doMoveCameraTab(_Data_Orders.getDestGlobalLat(), _Data_Orders
                            .getDestGlobalLng(), _NowCameraZoom, MAPCAMERA_DURATION,
                            getSheetTabNo());
                } else {
                    // With no destination the GETOFF pin is removed and the camera returns to the
                    // pickup point.
                    removeCenterPinMarker("GETOFF");

                    doMoveCameraTab(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(),
                            _NowCameraZoom, MAPCAMERA_DURATION, getSheetTabNo());
                }

            } catch (Exception e) {
                Global()
                        .showLog(Class_Global.LogMode.error,
                                "* Exception: SelectGetoffFavoriteTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            } finally {
                // In finally, so the flag raised in onPreExecute is always lowered, even after an
                // exception.
                _IsSeekDest = false;
                setDisplay();
            }
        }
    }

    // 降車履歴取得用
    class GetoffFavoriteTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Loads the drop-off favorites and fills the list with at most five of them.
         */
        private final String _taskname = "GetoffFavoriteTask";
        private Context _context = null;
        private ProgressDialog _progressdialog;

        public GetoffFavoriteTask(Context context) {

            this._context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "GetoffFavoriteTask.onPreExecute", true);

            try {

                setShowLoadPanel(true, _ItemOrderGetoffFavoriteLoadLayout);
                _ItemOrderGetoffFavoriteListView.setVisibility(View.GONE);

                _ItemOrderGetoffFavoriteLayout.setVisibility(View.VISIBLE);// 降車地お気に入りの親

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GetoffFavoriteTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag, "GetoffFavoriteTask.doInBackground", true);

            boolean result = true;
            try {
                // The object is created on the background thread and kept in the activity field
                // that onPostExecute reads.
                _DataFavoriteOnetap = new Data_FavoriteOnetap(_context);
                result = _DataFavoriteOnetap.getData();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GetoffFavoriteTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "GetoffFavoriteTask.onPostExecute", true);

            try {
                // On failure the whole favorites block is hidden, load panel included.
                if (!result) {
                    // 履歴なし(読み込み失敗)
                    _ItemOrderGetoffFavoriteLayout.setVisibility(View.GONE);
                } else {
                    // 履歴あり
                    if (_DataFavoriteOnetap.getDataCount() > 0) {
                        setShowLoadPanel(false,
                                _ItemOrderGetoffFavoriteLoadLayout);

                        _FavoriteOnetapArrayList = _DataFavoriteOnetap.getDataList();
                        // 先頭5件だけ残す
                        for (int i = _FavoriteOnetapArrayList.size() - 1; i >= 5; i--) {
                            _FavoriteOnetapArrayList.remove(i);
                        }

                        GetoffFavoriteListAdapter adapter = new GetoffFavoriteListAdapter(
                                _context, R.layout.item_listview_selectplace,
                                _FavoriteOnetapArrayList);
                        if (adapter != null) {
                            // リストビューの高さを項目に合わせて動的に変更する
                            int h = 0;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                View item = adapter.getView(i, null,
                                        _ItemOrderGetoffFavoriteListView);
                                // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its
                                // natural height for the sum.
                                item.measure(0, 0);
                                h += item.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams p = _ItemOrderGetoffFavoriteListView.getLayoutParams();
                            // The list height is fixed to all rows plus the dividers between them,
                            // so every row shows at once; three rows of 48px with a 2px divider
                            // give 144 + 2 * 2 = 148.
                            p.height = h
                                    + (_ItemOrderGetoffFavoriteListView.getDividerHeight() * (adapter.getCount() - 1));
                            _ItemOrderGetoffFavoriteListView.setLayoutParams(p);
                            _ItemOrderGetoffFavoriteListView.setVisibility(View.VISIBLE);

                            _ItemOrderGetoffFavoriteListView.setAdapter(adapter);
                            _ItemOrderGetoffFavoriteListView
                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            // Rows are looked up in the same list the adapter was
                                            // built from, so a position maps to the row that was
                                            // tapped.
                                            Data_FavoriteOnetap _data = _FavoriteOnetapArrayList
                                                    .get(position);

                                            // 指定降車地点登録

                                            SelectGetoffFavoriteTask taskSelectGetoffFavorite = new SelectGetoffFavoriteTask();
                                            taskSelectGetoffFavorite
                                                    .setDestLatLng(new LatLng(
                                                            _data.getLat(),
                                                            _data.getLng()));
                                            taskSelectGetoffFavorite.setDestBuilding(_data
                                                    .getBuilding());
                                            taskSelectGetoffFavorite.setDestMeetingSpot(_data
                                                    .getMeetingSpot());
                                            // Runs on the thread pool rather than the default
                                            // serial executor. Repeated taps can therefore start
                                            // lookups that overlap.
                                            taskSelectGetoffFavorite
                                                    .executeOnExecutor(
                                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                                            new String[0]);
                                        }
                                    });
                        }
                    } else {
                        // お気に入りアイテムなし
                        _ItemOrderGetoffFavoriteLayout.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GetoffFavoriteTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    public class AllResetTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "AllResetTask.OnPerExecute", true);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "AllResetTask.doInBackground", true);

            boolean result = true;

            try {

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AllResetTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "AllResetTask.onPostExecute", true);
            try {

                // The order sheet is closed only after the reply mode has been reset.
                setOrderReplyMode(false);// 一旦配車モードを強制的に戻す

                clickOrderSheetClose();// 注文フォームシートを閉じる

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AllResetTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

    }

}
