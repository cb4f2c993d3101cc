package jp.co.fenbevo.taxicall;

import android.animation.AnimatorSet;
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
	private FusedLocationProviderApi _FusedLocationProviderApi;
	// Google Map Initialize
	private float MAPCALLZOOM;
	private float MAPEMPTYCARMINZOOM;
	private float MAPINITZOOM;
	private int MAPCAMERA_DURATION;
	private int MAPCAMERA_DURATION_SLOW;
	private boolean setAnimateCameraEnabled;
	/**
	 * This is a blank final. Every constructor path must assign it exactly once, or the class does
	 * not compile. The same rule covers the other final fields declared without a value, such as
	 * the marker names, the range constants, the car groups, the sheet tab numbers and the booking
	 * minute constants.
	 */
	private final double CAMERA_LATLNG_RANGE;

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
	private int ONETOUCH_RANGE_KM;
	private double ONETOUCH_CHECK_RANGE_KM;

	// Order Sheet
	private boolean _IsHalfScreen = false;
	private boolean _IsPickupZoom;

	private double _ReviseLat;
	private double _ReviseLng;

	// GPS Point
	private View _MapView;
	private LatLng _NowViewLatLng;
	private LatLng _OldViewLatLng;
	private LatLng _NowGpsLatLng;
	private LatLng _OldGpsLatLng;
	// Empty Cars
	private LatLng _EmptyCarLatLng;
	/**
	 * This marker name is a blank final, so it is fixed once construction ends and cannot be
	 * changed later.
	 */
	private final String MARKER_NOWGPS;
	private Marker _NowGpsPointMarker;
	private LatLng _MockGpsLatLng;
	private List<Marker> _PinMarker;
	/**
	 * The pickup and get-off marker names are blank finals, assigned exactly once during
	 * construction.
	 */
	private final String MARKER_NAME_PICKUP;
	private final String MARKER_NAME_GETOFF;
	private Point _MapViewCenter;

	/**
	 * The empty car range is a blank final, set exactly once during construction like the camera
	 * range above.
	 */
	private final double EMPTYCAR_LATLNG_RANGE;

	// Location
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(10000L)
			.setFastestInterval(16L)
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	// Temp
	final double _LatLngDiffTmp;

	// Car Icon
	private final int CARGROUP_TA;
	/**
	 * The car group constants are blank finals. They are assigned during construction, so nothing
	 * can change them afterwards.
	 */
	private final int CARGROUP_VI;
	private final int CARGROUP_VW;
	private final int CARGROUP_SIZE;
	private boolean _IsMovingTaskWorking;
	private boolean _IsProsessingEmptyCars;
	private Data_Emptycar _Data_Emptycar;

	// Sheet
	private final int SHEETTAB_NO_ORDER;
	/**
	 * The sheet tab numbers are blank finals and cannot change after construction.
	 */
	private final int SHEETTAB_NO_PICKUP;
	private final int SHEETTAB_NO_GETOFF;
	private int _OrderSheetContentsStatesNo;
	private List<LinearLayout> _OrderCompanyMainLayout;
	private List<ImageView> _OrderCompanyChkboxImageView;
	private List<View> _ListOrderSheetContentItems;
	private float _SearchSheetTouchEventX;
	private float _SearchSheetTouchEventY;
	/**
	 * This flag has package access, with no modifier. Other classes in jp.co.fenbevo.taxicall
	 * can read or change it directly.
	 */
	boolean _IsNearDirectionsVisible;
	private float _SlidingSheetRatio;
	private String strSlidingPanelState;
	/**
	 * These error fields are protected, so subclasses and classes in this package can read and set
	 * them directly, not only this class.
	 */
	protected String _ErrMsgTitle;
	protected String _ErrMsgDetail;
	protected int _ErrSheetNo;
	private float _SlideOffsetNow;
	private float _SlideOffsetOld;
	private float _TapPointYNow;
	private float _TapPointYOld;

	// Order
	private boolean _IsShowMinutesToWaitForPickUp = false;
	private int _WaitForPickUpDefaultMinutes = 0;
	private int _BookingStartMinutes = 60;
	private int _BookingEndDays = 1;
	/**
	 * The gold booking limits are blank finals set during construction. The plain booking fields
	 * above are mutable and start at 60 and 1.
	 */
	private final int GOLD_BOOKING_START_MINUTES;
    private final int GOLD_BOOKING_END_DAYS;


	/**
	 * The default and VIP booking start minutes are blank finals, assigned once during
	 * construction.
	 */
	private final int BOOKING_START_MINUTES_DEFAULT;
	private final int BOOKING_START_MINUTES_NARITA_VIP;
	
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

}
