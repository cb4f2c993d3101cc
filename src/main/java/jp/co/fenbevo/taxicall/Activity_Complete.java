/*
 * Shows one taxi order and its dispatch result from the local database on a map with a sliding
 * sheet that has three tabs: the order result, the pickup point and the destination. onCreate
 * loads the order and reply rows and builds the views and the map, and setDisplay fills them again
 * on every onStart. When the panel first anchors, doStartTask picks background work from the reply
 * state. HttpReplyTask polls the server and stores the answer, RatingIntervalTask waits for the
 * latest arrival time before opening the rating popup, MovingTask and IntervalTask take turns
 * redrawing vehicle markers, and CancelOrderTask sends a cancel and polls for its answer. All of
 * them share _Data_Orders and several flags with the UI callbacks; onPause cancels the polling
 * tasks and onRestart starts them again. The screen returns RESULT_OK after doReOrder has copied
 * the order into Global, and RESULT_CANCELED with an IsFlatRate extra on back or home.
 */
package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.maps.GeoPoint;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import com.google.android.gms.maps.MapsInitializer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.graphics.drawable.Drawable;
import android.location.Location;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import jp.co.fenbevo.taxicall.utils.Logger;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.graphics.Bitmap;
import jp.co.fenbevo.taxicall.network.Http_Order;
import jp.co.fenbevo.taxicall.network.Http_Reply;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;

/**
 * The Google API client and location listener callbacks implemented here only write a log line;
 * the screen's own data comes from the local order and reply rows and from the polling tasks.
 */
public class Activity_Complete extends Base_ActivityV2 implements  GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener,
LocationListener 
{
	/** 定数 */
	private static final String TAG = "MainActivity"; // ログ用Tag
	public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";

	/**
	 * Request codes for the child screens. The calls below pass the literals 1, 2 and 3, which
	 * equal these values, and onActivityResult only reads a result for code 1, the rating screen.
	 */
	private static final int _CALL_ACTIVIT_RATING				= 1;
	private static final int _CALL_ACTIVIT_STREETVIEW_PICKUP	= 2;
	private static final int _CALL_ACTIVIT_STREETVIEW_GETOFF	= 3;
	
	/** カスタムマップ用 情報 */
	private String _OpenMode = "";


	/** GoogleMap */
	private GoogleMap _GoogleMap = null;
	/**
	 * Default camera animation time in milliseconds; onCreate replaces it with the
	 * mapv2_camera_duration string resource, parsed as an integer.
	 */
	private int MAPCAMERA_DURATION = 500;

	
	/**
	 * Shared location request: updates about every 5000 ms, accepted as often as every 16 ms, at
	 * high-accuracy priority.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000)								// 5 seconds
			.setFastestInterval(16)							// 16ms = 60fps	
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    
	/** Lib */
	/** Gomgle Service */
	private GoogleApiClient _LocationClient = null;
	/**
	 * Fused location entry point from Play services, kept alongside the client built in
	 * setUpLocationClientIfNeeded.
	 */
	private FusedLocationProviderApi _FusedLocationProviderApi = LocationServices.FusedLocationApi;

	/** ui control */
	private UiSettings _UiSettings = null;
	/** animate flag  */
	private boolean setAnimateCameraEnabled = false;

	private ActionBar _ActionBar;
	private MenuItem _ActionItem;
	/**
	 * Read by updateOrderDB. updateOrders and deleteReply declare their own local helper with the
	 * same name, which hides this field inside those methods.
	 */
	private Class_DatabaseHelper helper;

    private ListView contentListView;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private LinearLayout buttonMenuLinearLayout;
	private LinearLayout buttonRightLinearLayout;
	private ImageView buttonRightImage;
    private View bottomView;
    private LinearLayout layout;
    private TextView textView1;
    private ImageView tabClickView1;
    private ImageView tabClickView2;
    private ImageView tabClickView3;
    private LinearLayout sheet1Layout;
    private LinearLayout sheet2Layout;
    private LinearLayout sheet3Layout;
    private int count;

	/** 独自定義 setting */
	private boolean _IsHarfScreen		= false;					// デバイスのインチ数判定フラグ
	/**
	 * setInit sets this from Global().getContentHeight() and then subtracts the action bar height.
	 * For example, 1600 px content and a 168 px bar leave 1432, and setMovingFit uses 0.6 of the
	 * reduced value, about 859 px, as its fit height.
	 */
	private int _SheetHeight 			= 0;						// 注文シートの高さ＝上部スライドタブ＋＋中身レイアウトの高さ　目安:スマフォ(前半後半)＝160dp;viewMerge　目安:7inc=64dp
	/**
	 * setInit adds a fixed amount for each sheet block: 45 for company, 45 for account, 90, 45 for
	 * cancel and 45 for inquiry, plus 90 for an unanswered reservation or 40 per car once cars are
	 * found. An answered order with 2 cars totals 45+80+45+90+45+45 = 350.
	 */
	private int _ViewMargeHeight		= 0;						// sheetHeightにかけるy軸モード係数 :スマフォ＝（前半＝1.5f,後半1.9f）；タブレット＝1f
	private int _ContentHeighe			= 0;						// スライドできるパネルの高さ　目安:スマフォ(前半後半)＝1000px
	/**
	 * Taken from Global in setInit. It is the full width of an arrival bar in setTaxiState and the
	 * width passed to newLatLngBounds in setMovingFit.
	 */
	private int _DisplayWidth			= 0;						// UIにかけるｘ軸モード係数 :端末横幅、目安:スマフォ(1080px)
	/**
	 * Pixels per dp from the display metrics. It scales the 10 dp start width of the arrival bars
	 * and the 16 dp inset of the tab hit areas, so with 3.0 those become 30 px and 48 px.
	 */
	private float _Density				= 0;						// 端末解像度 :1080*1920の場合→3.0 ※解像度 3.0程
	
	
	/**
	 * Holds the newest reply poll. Each rescheduled HttpReplyTask replaces it, so onPause always
	 * cancels the one that is running.
	 */
	private HttpReplyTask _HttpReplyTask = null;					// 配車確認処理 インスタンス
	/**
	 * Gates the rating screen opened from the company row. It becomes true when a rating already
	 * exists or the rating interval passes the arrival time, and false for cancelled or unfilled
	 * orders.
	 */
	private boolean _IsRating			= false;					// 評価登録中フラグ
	/**
	 * True until the panel first anchors. That first anchor hides the wait overlay and calls
	 * doStartTask once. While it is true, touching the fit layout leaves auto-fit on.
	 */
	private boolean _IsWaiting			= true;						// 配車確認中フラグ
	/**
	 * While true, setMovingFit moves the camera to frame the farthest vehicle. A touch on the fit
	 * layout or opening the destination tab clears it; the fit button and doStartTask set it
	 * again.
	 */
	private boolean _IsAutoFit			= true;						// 自動フィットフラグ
	/**
	 * Becomes true the first time setMovingFit runs with vehicle positions. The fit button then
	 * refits to the stored box instead of recentering on the pickup point.
	 */
	private boolean _IsEnableMoving		= false;					// 地図移動による自動フィットの動作中フラグ

	/** レイアウト パネル部分 */
	private LinearLayout _MainContentLinearLayout;
	private FrameLayout _BaseReplyLayout							= null;
	private FrameLayout _BaseReplyTopLayout;
	private FrameLayout _BaseReplyShadowBothFrameLayout 			= null;
	private TextView _BaseReplyCancelButtonTextView;
	private ImageView _BaseReplySearchLogoBackImageView;
	public LinearLayout _BaseReplySuggestAreaLayout;
	
	private FrameLayout _WaitLayout;
	private ImageView _WaitIconImage								= null;

	private FrameLayout _BaseReplyShadowLayout 						= null;
	private ImageView _BaseReplyShadowLeftImageView 				= null;
	private ImageView _BaseReplyShadowRightImageView 				= null;
	private ImageView _BaseReplyShadowLeftUpperImageView 			= null;
	private ImageView _BaseReplyShadowRightUpperImageView			= null;
	private LinearLayout _BaseReplyShadowDarkLayout 				= null;
	private TextView _BaseReplyTitleText 							= null;

	private LinearLayout _BaseReplyTouchEventBlock 					= null;
	
	
	// Pickup
    private TextView _KanaNameText									= null;			// 配車・降車確認
	private LinearLayout _OrderSheetContents_Pickup;
	private LinearLayout _OrderSheetContents_Destination 			= null;
	private LinearLayout _OrderSheetContents_Order 					= null;

	/**
	 * Base sheet container. onWindowFocusChanged adds one spacer to it as tall as the map area,
	 * and setOrderSheetHalf uses its height as a lower bound for the sheet height.
	 */
	private FrameLayout _OrderSheetContents_BaseSize 				= null;		
	private TextView _PickupVisitText 								= null;
	private TextView _PickupMeetingSpotText 						= null;
	private LinearLayout _PickupVisitLayout 						= null;
	private LinearLayout _PickupMeetingSpotLayout 					= null;
	private LinearLayout _PickupStreetViewLayout 					= null;
	private TextView _PickupBuildingText 							= null;
	private LinearLayout _PickupBuildingLayout 						= null;
	private TextView _FlightNoText 									= null;
	private TextView _FlightTimeText 								= null;
	private LinearLayout _FlightLayout 								= null;
	private TextView _FlatRateText;
	private LinearLayout _FlatRateLayout;
	private TextView _InqiryText 									= null;
	private LinearLayout _InqiryLayout 								= null;
	private ImageView _PickupLinkImage 								= null;
	private TextView _PickupAddressText 							= null;
	/**
	 * Pickup point in integer microdegrees, built in getOrderData. For example, a latitude of
	 * 35.681236 becomes 35681236 after multiplying by 1E06 and truncating.
	 */
	private GeoPoint _PickupPoint;
	private LinearLayout _KanaNameLayout					 		= null;
	private LinearLayout _ReserveLayout 							= null;
	private TextView _ReserveDetailText 							= null;
	private ProgressBar _ReserveDetailProgress;
	private LinearLayout _CompanyLayout 							= null;
	private TextView _CompanyNameText 								= null;
	private TextView _NameBoardText 								= null;
	private LinearLayout _NameBoardLayout 							= null;
	private TextView _CarTypeText 									= null;
	private TextView _CarsText;
	private TextView _PhoneText 									= null;
	private ImageView _CompanyIconImage 							= null;
	private ImageView _CarTypeImageView 							= null;
	private LinearLayout _NetpayPriorityIconLayout 					= null;
	private LinearLayout _NetpayAccountLayout;
	private TextView _NetpayUseText;
	private ImageView _CreditIconImage 								= null;

	private TextView _AccountNameText								= null;			// アカウント名
	private TextView _CreditNoText 									= null;
	private LinearLayout _CompleteItemCouponLayout 					= null;
	private TextView _CompleteItemCouponText 						= null;
	private LinearLayout _ConfirmNoLayout;
	private ImageView _ConfirmNo1 									= null;
	private ImageView _ConfirmNo2 									= null;
	private ImageView _ConfirmNo3 									= null;
	private ImageView _ConfirmNo4 									= null;
	private Point _MapViewCenter;
	/**
	 * Current vehicle-position task. It is replaced on each IntervalTask round, so onPause and a
	 * completed cancel can stop the live one.
	 */
	private MovingTask _MovingTask;
	/**
	 * Wait step between MovingTask rounds, kept so onPause can cancel it and break the refresh
	 * loop.
	 */
	private IntervalTask _IntervalTask;

	// Destination
	private TextView _GetoffMeetingSpotText 						= null;
	private LinearLayout _GetoffVisitLayout							= null;
	private LinearLayout _GetoffMeetingSpotLayout 					= null;
	private LinearLayout _GetoffStreetViewLayout 					= null;
	private TextView _GetoffBuildingText 							= null;
	private LinearLayout _GetoffBuildingLayout 						= null;
	private TextView _GetoffAddressText 							= null;
	private ImageView _GetoffLinkImage 								= null;


	private TextView _OtherText 									= null;
	private LinearLayout _OtherLayout 								= null;
	private TextView _NoticeText 									= null;
	private LinearLayout _NoticeLayout 								= null;
	private LinearLayout _CancelLayout 								= null;
	private LinearLayout _HandicapLayout 							= null;

	private LinearLayout _SheetTabLayout 							= null;
	private LinearLayout _SheetContentLayout 						= null;
	private LinearLayout _SerchSheetLayout 							= null;
	private LinearLayout _SerchSheetContentLayout 					= null;
	
	/** シートタブ */
	private ImageView _SerchSheetTab 								= null;
	

	/** フッター：svg付きレイアウト */
	private LinearLayout _FooterLayout								= null;
	private LinearLayout _BaseReplyBottomLayout						= null;

	/** アニメーション */
	private Animation _FadeInAnimation								= null;
    private Animation _FadeOutAnimation								= null;
	
	/** 評価ポップアップ 設定 */
	private boolean _IsRatingOn = false;
	/**
	 * Whole-star value from the popup rating bar, 0 to 5, passed as RatingValue when the popup
	 * opens Activity_Rating.
	 */
	private int _RatingValue = 0;
	/** Runnable */
	private Runnable _runnable;

	/** ポップアップ エリア */
	private LinearLayout _RatingLayout;
	private LinearLayout _RatingPopupLayout 						= null;
	private TextView _RatingText 									= null;
	private RatingBar _RatingBar 									= null;
	private ImageView _RatingCloseImage 							= null;
	private TextView _RatingMessageText 							= null;
	private TextView _RatingSubMessageText 							= null;
	private LinearLayout _RatingPopupButtonLayout 					= null;
	private Button _RatingPopupMoreRateButton 						= null;
	private Button _RatingPopupSendButton 							= null;
	private ImageView _RatingImage 									= null;

	
	
    
    
    // タクシーマーカー9個 配置用 xml定義
	private LinearLayout _TaxiLayout1								= null;
	private LinearLayout _TaxiLayout2								= null;
	private LinearLayout _TaxiLayout3								= null;
	private LinearLayout _TaxiLayout4								= null;
	private LinearLayout _TaxiLayout5								= null;
	private LinearLayout _TaxiLayout6								= null;
	private LinearLayout _TaxiLayout7								= null;
	private LinearLayout _TaxiLayout8								= null;
	private LinearLayout _TaxiLayout9								= null;

	/**
	 * Bars that setTaxiArrivalAnimation scales horizontally from a start fraction up to full width
	 * as each vehicle's arrival time approaches.
	 */
	private LinearLayout _ArrivalBarLayout1;
	private LinearLayout _ArrivalBarLayout2;
	private LinearLayout _ArrivalBarLayout3;
	private LinearLayout _ArrivalBarLayout4;
	private LinearLayout _ArrivalBarLayout5;
	private LinearLayout _ArrivalBarLayout6;
	private LinearLayout _ArrivalBarLayout7;
	private LinearLayout _ArrivalBarLayout8;
	private LinearLayout _ArrivalBarLayout9;

	
	// メッセージ
	private TextView _TaxiInfoText1									= null;
	/**
	 * Slot texts hold either "vehicle name/label + radio number" or the not-found message set by
	 * setTaxiState.
	 */
	private TextView _TaxiInfoText2									= null;
	private TextView _TaxiInfoText3									= null;
	private TextView _TaxiInfoText4									= null;
	private TextView _TaxiInfoText5									= null;
	private TextView _TaxiInfoText6									= null;
	private TextView _TaxiInfoText7									= null;
	private TextView _TaxiInfoText8									= null;
	private TextView _TaxiInfoText9									= null;
	
	// マーカー
	private ImageView _TaxiIconImage1								= null;
	private ImageView _TaxiIconImage2								= null;
	private ImageView _TaxiIconImage3								= null;
	private ImageView _TaxiIconImage4								= null;
	private ImageView _TaxiIconImage5								= null;
	private ImageView _TaxiIconImage6								= null;
	private ImageView _TaxiIconImage7								= null;
	private ImageView _TaxiIconImage8								= null;
	private ImageView _TaxiIconImage9								= null;
	
	/**
	 * Container of each slot's moving indicator. The bar animation's end or cancel listener hides
	 * it together with its image.
	 */
	private LinearLayout _TaxiIconIndicatorLayout1					= null;
	private LinearLayout _TaxiIconIndicatorLayout2					= null;
	private LinearLayout _TaxiIconIndicatorLayout3					= null;
	private LinearLayout _TaxiIconIndicatorLayout4					= null;
	private LinearLayout _TaxiIconIndicatorLayout5					= null;
	private LinearLayout _TaxiIconIndicatorLayout6					= null;
	private LinearLayout _TaxiIconIndicatorLayout7					= null;
	private LinearLayout _TaxiIconIndicatorLayout8					= null;
	private LinearLayout _TaxiIconIndicatorLayout9					= null;
	
	// 三角マーカー
	private ImageView _TaxiIconIndicatorImage1						= null;
	private ImageView _TaxiIconIndicatorImage2						= null;
	private ImageView _TaxiIconIndicatorImage3						= null;
	private ImageView _TaxiIconIndicatorImage4						= null;
	private ImageView _TaxiIconIndicatorImage5						= null;
	private ImageView _TaxiIconIndicatorImage6						= null;
	private ImageView _TaxiIconIndicatorImage7						= null;
	private ImageView _TaxiIconIndicatorImage8						= null;
	private ImageView _TaxiIconIndicatorImage9						= null;

	/** 中央マーカー 定義 */
	float _NowCameraZoom					= 0;	// 現在カメラズーム値
	/**
	 * Display density as a dpi value, declared next to the center pin views.
	 */
	private int _DensityDpi					= 0;	// 端末解像度
	private LinearLayout _CenterPinLayout	= null;
	private LinearLayout _CenterPinHalfLayout	= null;
	private ImageView _CenterPinTopImageView		= null;
	private ImageView _CenterPinBottomImageView		= null;
	private ImageView _CenterPinHalfTopImageView	= null;
	private ImageView _CenterPinHalfBottomImageView	= null;
	private ImageView _CenterPinTopShadowImageView		= null;
	private ImageView _CenterPinTopShadowHalfImageView	= null;
	
	
	/** ポリライン 定義 */
	private Polyline _Polyline1		= null;
	/**
	 * One pickup-to-vehicle line per slot 1 to 9. MovingTask calls removePolyline before drawing a
	 * new set, so only the latest positions are shown.
	 */
	private Polyline _Polyline2		= null;
	private Polyline _Polyline3		= null;
	private Polyline _Polyline4		= null;
	private Polyline _Polyline5		= null;
	private Polyline _Polyline6		= null;
	private Polyline _Polyline7		= null;
	private Polyline _Polyline8		= null;
	private Polyline _Polyline9		= null;

	/** タブ位置保存 */
	private final int ORDER_TAB_MAX = 3;
	/**
	 * 3 when the order has a destination prefecture, otherwise 2, as set by getOrderData.
	 * setTabViewMove reads it on expand and anchor to decide how many tab hit areas to lay out,
	 * and sets it to 0 when it hides them.
	 */
	private int _TabViewCount = 0;
	/**
	 * Visible only while auto-fit is off; tapping it turns auto-fit back on and hides it again.
	 */
	private ImageView _FitButtonImage;
	private LinearLayout _FitLayout;
	private Point _NowGpsPoint;
	private Point _NowViewPoint;
	
	
	/** 評価タイマー */
	private Handler _AlarmHandler = new Handler();
	/**
	 * Current step of the rating wait loop. Each onPostExecute that has not yet passed the arrival
	 * time replaces it with a new task.
	 */
	private RatingIntervalTask _RatingIntervalTask;
	private static final int _CONFIRMNO_HEIGHT = 69;
	private static final int MAX = 500;
	/**
	 * Latches true once the latest arrival time has passed. After that, later RatingIntervalTask
	 * runs neither reschedule nor show the popup again.
	 */
	private boolean _IsRatingIntervalEnd = false;
	private View _MapView = null;
	/**
	 * Map area view. Its measured height sets the spacer size in onWindowFocusChanged and the
	 * anchor fraction in setOrderSheetHalf.
	 */
	private View _SheetUnderAreaView = null;
	
	// 注文関連
	private int _ReplyWatingMinute	= 0;
	private boolean _IsFlatRate		= false;
	private boolean _IsFlightInput	= false;
	private String _AirportCode		= "";
	private String _AirportName		= "";
	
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
	
	
	/** 表示座標 */
	private double _NowViewLat			= 0;
	/**
	 * doCameraChange shifts the current view position into the old pair before storing the new
	 * point.
	 */
	private double _NowViewLng			= 0;
	private double _OldViewLat			= _NowViewLat;
	private double _OldViewLng			= _NowViewLng;
	private double _ReviseLat			= 0;
	private double _ReviseLng			= 0;
	
	
	private List<View> _ListOrderSheetContentItems = new ArrayList<View>();
	
	/** マップ上下 ドラッグ用 */
	private float _TouchDownX;
	/**
	 * Touch positions shared by the three tab FlickTouchListener instances; a down on one tab and
	 * an up on another mix their coordinates.
	 */
	private float _TouchDownY;
	private float _TouchUpX;
	private float _TouchUpY;

	/***************************************************************************************************
	 * 
	 * 共通 クリックアクション
	 * 
	 ***************************************************************************************************/
	private final View.OnClickListener clickNonAction						= new View.OnClickListener()
	{
        // Set on the sheet containers and the rating popup. Having a click listener makes those
        // views consume taps, so taps do not fall through to the views behind; the listener only
        // logs.
        @Override
        public void onClick(View v)
        {
      	  Global().showLog(Class_Global.LogMode.debag, "clickNonAction");
        }
	};

	/***************************************************************************************************
	 * 
	 * シートタブ切替の タブアイテムアクション
	 * 
	 ***************************************************************************************************/
	private final View.OnClickListener clickSheetTabItems				= new View.OnClickListener()
	{
        // Each tab case highlights one of the three drawables (indexes 0 to 2), selects the
        // matching 1-based tab number, redraws the panel and shows the matching sheet through
        // setOrderSheet.
        @Override
        public void onClick(View v)
        {
			// Tabs 1 and 2 recenter on the pickup only while auto-fit is off. Tab 3 always turns
			// auto-fit off and centers on the destination.
			switch(v.getId())
			{
			case R.id.BaseTabClickView1:	// 注文タブ
		        _SlidingLayout.setTabDrawableID(R.drawable.tab_result_on,		0);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_location,	1);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_destination,					2);
				_SlidingLayout.setSelectOrderTabNo(1);
				_SlidingLayout.invalidate();
				
				// 注文シート：制御
				setOrderSheet(1);		// 1以上():要素数 0=slideパネルを閉じた状態

				// When auto-fit is on, the next MovingTask refit positions the camera instead.
				if (!_IsAutoFit) {
					moveCenterPin();		// 中央アンカー再配置　※部分フィット時のみ再配置(※fitボタンクリックと競合するため)
				}
				
				trackEvent("Button", "push", "履歴_注文結果タブ");
				break;

			case R.id.BaseTabClickView2:	// お迎え先タブ
		        _SlidingLayout.setTabDrawableID(R.drawable.tab_result,		0);
				_SlidingLayout.setTabDrawableID(R.drawable.tab_result_location_on,		1);
				_SlidingLayout.setTabDrawableID(R.drawable.tab_destination,					2);
				_SlidingLayout.setSelectOrderTabNo(2);
				_SlidingLayout.invalidate();
				
				// 注文シート：制御
				setOrderSheet(2);		// 1以上():要素数 0=slideパネルを閉じた状態

				if (!_IsAutoFit) {
					moveCenterPin();		// 中央アンカー再配置　※部分フィット時のみ再配置(※fitボタンクリックと競合するため)
				}
				
				trackEvent("Button", "push", "履歴_お迎え先タブ");
				break;

			case R.id.BaseTabClickView3:	// お送り先タブ
		        _SlidingLayout.setTabDrawableID(R.drawable.tab_result,		0);
				_SlidingLayout.setTabDrawableID(R.drawable.tab_location,	1);
				_SlidingLayout.setTabDrawableID(R.drawable.tab_result_destination_on,		2);
				_SlidingLayout.setSelectOrderTabNo(3);
				_SlidingLayout.invalidate();
				
				// 注文シート：制御
				setOrderSheet(3);		// 1以上():要素数 0=slideパネルを閉じた状態
				// Clearing auto-fit first keeps the next MovingTask refit from pulling the camera
				// back from the destination; the now visible fit button restores it.
				_IsAutoFit = false;		// 自動フィット フラグ変更 ：　false(fitボタンは表示)
				_FitButtonImage.setVisibility(View.VISIBLE);	// fitボタン表示
				moveGetoffPin();		// 中央アンカー再配置

				trackEvent("Button", "push", "履歴_お送り先タブ");
				break;
			}
        }
	};

	/** マーカー */
	private Marker _Car1Marker = null;
	private Marker _Car2Marker = null;
	private Marker _Car3Marker = null;
	private Marker _Car4Marker = null;
	private Marker _Car5Marker = null;
	private Marker _Car6Marker = null;
	private Marker _Car7Marker = null;
	private Marker _Car8Marker = null;
	private Marker _Car9Marker = null;
	private Marker _PickupMarker = null;
	private Marker _GetoffMarker = null;
	
	/** カメラ移動 */
	private float MAPINITZOOM;
	/**
	 * Both zoom levels come from string resources parsed in onCreate; doMoveLocation treats a zoom
	 * of 0 as keeping the current zoom.
	 */
	private float MAPCALLZOOM;

	/**
	 * Makes only the first IntervalTask in this screen's lifetime wait 1 second instead of 10.
	 */
	private boolean _IsFirstMoving = true;
	
	/**
	 * Fraction of the panel height at which the sheet rests when anchored. setOrderSheetHalf
	 * recomputes it from measured heights and falls back to 0.6.
	 */
	private float _AnchorPoint				= 0.6f;
	
	/** 座標のdouble値 保存用 */
	private double _FitLatA		= 0;
	/**
	 * Last box passed to setMovingFit: farthest vehicle and its mirror point across the pickup. It
	 * is stored even while auto-fit is off so the fit button can reuse it.
	 */
	private double _FitLngA		= 0;
	private double _FitLatB		= 0;
	private double _FitLngB		= 0;

	/** シークレットフラグ */
	private boolean _IsFirstOrderCancelTask	= true;			// 注文キャンセル インスタンスの初回生成フラグ
	/**
	 * True from CancelOrderTask.onPreExecute until its onPostExecute ends. It blocks back, home
	 * and menu actions during that time.
	 */
	private boolean _IsCanceling = false;					// キャンセル実行中フラグ
	
	
	private LinearLayout _FavoritePickupLayout;

	private Data_Orders _Data_Orders;

	private Class_SlidingUpPanelLayout _SlidingLayout;

	private Data_Replies _Data_Replies;

	private String strSlidingPanelState = "";  // スライドパネル状態

	/**
	 * Slide offset and tap position pairs, declared for panel drag tracking.
	 */
	private float _SlideOffsetNow = -1.0f;
	private float _SlideOffsetOld = _SlideOffsetNow;
	private float _TapPointYNow = 0;
	private float _TapPointYOld = _TapPointYNow;

	private FrameLayout _BaseMapLayout = null;

	private LinearLayout _BaseTabViewLayout = null;

	private boolean _IsSlideUpperDirection = false;

	private LinearLayout _FooterShadowLayout;

	private boolean _IsPanelExpanded = false;

	private boolean _IsScrollToTop = false;

	private Data_Favorite _FavoriteData;

	/**
	 * Latches true on the first Vibrate call, so the device vibrates at most once per screen
	 * instance.
	 */
	private boolean _IsVibrate = false;

	/**
	 * Volatile because CancelOrderTask reads it on a worker thread to stop polling after
	 * onDestroy, since onPause does not cancel that task.
	 */
	private volatile boolean _IsDestroyed = false;

    //
    // 初期化処理
    //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity name is handed to the base class before its onCreate runs.
        super.setActivityName(getString(R.string.activity_complete));
        super.onCreate(savedInstanceState);
        try {
            // フラグを設定
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // コンテントビューを設定
            setContentView(R.layout.activity_complete);

            // ActionBarの準備
            _ActionBar = getActionBar();
            // The Up arrow is handled as android.R.id.home in onOptionsItemSelected, which sets a
            // cancelled result.
            _ActionBar.setDisplayHomeAsUpEnabled(true);

            // Without extras or with an unknown ID, finish() only requests the close; the rest of
            // onCreate still runs, with orderid left empty in the first case.
            String orderid = "";
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Common orderID
                orderid = extras.getString("OrderID");
                // The order ID is cached in Global before loading so other screens can read it.
                Global().setCacheOrderID(orderid);
                // getOrderData creates and fills _Data_Orders and sets _TabViewCount. It returns
                // false when no row exists or loading throws.
                if (!getOrderData(orderid)) {
                    finish();
                }

                // MODE(order, history)
                if (extras.getString("OpenMode") != null) {
                    // Only "history" shows the reorder menu item; a missing mode defaults to
                    // "order".
                    _OpenMode = extras.getString("OpenMode");
                } else {
                    _OpenMode = "order";
                }
            } else {
                Global().showLog(Class_Global.LogMode.debag, "OrderID Not Found !", true);
                finish();
            }
            // replies
            getRepliesData(orderid);

            // setInit reads _Data_Orders to size the sheet and wire listeners, so it must come
            // after the order and reply rows are loaded.
            setInit();

            // マップのセットアップ
            setUpMapIfNeeded();
            // setUpMapIfNeeded assigns _GoogleMap before its UI settings are read below.
            MapsInitializer.initialize(this);

            // Scroll, zoom and tilt gestures stay on while rotation, zoom buttons, the location
            // button and the compass are off, so marker rotations stay aligned with north.
            _UiSettings = _GoogleMap.getUiSettings();
            _UiSettings.setZoomControlsEnabled(false);
            _UiSettings.setMyLocationButtonEnabled(false);
            _UiSettings.setCompassEnabled(false);
            _UiSettings.setScrollGesturesEnabled(true);
            _UiSettings.setZoomGesturesEnabled(true);
            _UiSettings.setTiltGesturesEnabled(true);
            _UiSettings.setRotateGesturesEnabled(false);

            // Non-numeric zoom or duration strings throw here; the outer catch then skips the rest
            // of the setup, including the panel listener.
            MAPCALLZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_callzoom));
            MAPINITZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_initzoom));
            MAPCAMERA_DURATION = Integer.parseInt(getResources().getString(R.string.mapv2_camera_duration));
            _NowCameraZoom = MAPINITZOOM;

            // The first camera move goes to the pickup at call zoom. doMoveLocation skips it when
            // both coordinates are 0.
            doMoveLocation(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), Float.parseFloat(getResources().getString(R.string.mapv2_callzoom)), MAPCAMERA_DURATION);

            // ベースマップレイアウト・ベースタブビューレイアウト
            _BaseMapLayout = (FrameLayout) findViewById(R.id.Complete_MapLayout);
            _BaseTabViewLayout  = (LinearLayout) findViewById(R.id.BaseTabView_LinearLayout);

            // タブパネル
            _SlidingLayout = (Class_SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
            // Tab drawables are indexed 0 to 2 (result, pickup, destination), while
            // clickSheetTabItems selects tabs by 1-based number.
            _SlidingLayout.setTabDrawableID(R.drawable.tab_result_on, 0); // タブを設定(0=結果)
            _SlidingLayout.setTabDrawableID(R.drawable.tab_location,  1); // タブを設定(1=位置)
            _SlidingLayout.setTabDrawableID(R.drawable.tab_destination,  2); // タブを設定(2=目的地)
            // 0.6 is only the starting anchor; setOrderSheetHalf replaces it once the map and
            // sheet heights are measured.
            _SlidingLayout.setAnchorPoint(0.6f);                          // アンカーポイント(スライド位置)を設定
            // With collapse touch disabled, the panel is moved by flicks on the tabs and by
            // programmatic anchoring.
            _SlidingLayout.setCollapseTouchEnabled(false);                // 折りたたみ時のタッチ無効
            // Panel callbacks tie sheet motion to the rest of the screen: expand and anchor re-lay
            // the tab hit areas, collapse recenters, and the first anchor starts the background
            // work.
            _SlidingLayout.setPanelSlideListener(new Class_SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // Any drag re-enables tab selection on the panel.
                    _SlidingLayout.setSelectOrderTabEnable(true);
                }

                @Override
                public void onPanelExpanded(View panel) {
                    Global().showLog(Class_Global.LogMode.warning, "onPanelExpanded", true);
                    setTabViewMove(getTabViewCount(), true);
                }

                @Override
                public void onPanelCollapsed(View panel) {
                    // On collapse the map has its full height, so the half-screen flag clears and
                    // the camera recenters on the pickup.
                    Global().showLog(Class_Global.LogMode.warning, "スライドシート（下）", true);
                    _IsHarfScreen = false;
                    moveCenterPin();
                }

                @Override
                public void onPanelAnchored(View panel) {
                    Global().showLog(Class_Global.LogMode.warning, "スライドシート（中）", true);
                    setTabViewMove(getTabViewCount(), true);
                    // 画面が半分以上か判定する
                    if (!_IsHarfScreen){
                        // The camera recenters only when the state flips to half screen, not on
                        // every anchor.
                        _IsHarfScreen = true;
                        moveCenterPin();
                    }

                    // 検索画面を表示判定
                    if (_IsWaiting) {
                        // _IsWaiting is cleared before doStartTask, so later anchors never start a
                        // second set of tasks; onRestart handles restarts instead.
                        _IsWaiting = false;
                        _WaitLayout.setAnimation(_FadeOutAnimation);
                        _WaitLayout.setVisibility(View.GONE);

                        // メインスタート
                        doStartTask();
                    }
                }
            });

        }catch (Exception e) {
            // Any failure in setup ends here with two log lines, leaving the later steps undone.
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //
    //    バックキーを押したとき
    @Override
    public boolean dispatchKeyEvent(KeyEvent ke) {
        // Returning false without calling super drops the event.
        boolean backflg = false;
        Global().showLog(Class_Global.LogMode.debag, "Begin dispatchKeyEvent", true);
        try
        {
            switch (ke.getKeyCode())
            {
                // バックキーを押したとき
                case KeyEvent.KEYCODE_BACK:
                    switch (ke.getAction())
                    {
                        // バックキーを「押す」
                        case KeyEvent.ACTION_DOWN:
                            // While a cancel is in flight the back press is swallowed, so the
                            // screen stays open until CancelOrderTask reports.
                            if (_IsCanceling) {
                                // キャンセル中は親イベント処理を行わない
                                return backflg;
                            } else {
                                // The caller receives the order's flat-rate flag even on back, so
                                // it can pick its next screen.
                                Intent intent = new Intent();
                                intent.putExtra("IsFlatRate",_Data_Orders.getIsFlatRate());
                                setResult(RESULT_CANCELED, intent);
                            }
                            break;
                        case KeyEvent.ACTION_UP:
                            // バックキーを「離す」
                            break;
                    }
                    break;
            }
            // 親イベント処理
            backflg = super.dispatchKeyEvent(ke);
        }catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            return backflg;
        }
        return backflg;
    }

    //
    //    オプションメニューを表示
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = false;
        try {
            // 履歴から開いたときのみ再注文ボタンを表示
            if (((Global().getIsLanguageJp()) || (!_IsFlatRate)) && _OpenMode.equals("history")){
                // The first test uses the field _IsFlatRate, which keeps its initial false in this
                // class, so any order opened from history inflates the menu; the order's own
                // flat-rate flag then hides the reorder item.
                getMenuInflater().inflate(R.menu.base_menu, menu);
                _ActionItem = menu.findItem(R.id.Base_PositiveButton1);
                _ActionItem.setTitle(getResources().getString(R.string.activity_complete_retrybutton));
                _ActionItem.setVisible(true);
                // Flat-rate orders never show the reorder item.
                if (_Data_Orders.getIsFlatRate()){
                    _ActionItem.setVisible(false);
                }
            }
            ret = super.onCreateOptionsMenu(menu);
        }catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        return ret;
    }

    //
    //    オプションメニューが選択されたとき
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        try {
            // While a cancel is running, menu selections are ignored and false is returned.
            if (!_IsCanceling) {
                Intent resultIntent;
                switch (item.getItemId()) {
                    case R.id.Base_PositiveButton1:
                        // 再注文
                        doReOrder();
                        trackEvent("Button", "push", "再注文");
                        break;
                    case android.R.id.home:
                        // Home sets the same cancelled result with IsFlatRate as the back key
                        // before the base class handles the item.
                        resultIntent = new Intent();
                        resultIntent.putExtra("IsFlatRate",_Data_Orders.getIsFlatRate());
                        setResult(RESULT_CANCELED, resultIntent);
                        break;
                }
                // The base class sees every item only when no cancel is running.
                ret = super.onOptionsItemSelected(item);
            }
        }catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        return ret;
    }

    //
    // 再注文（注文内容をGlobalに設定して終了）
    private void doReOrder() {
        // Copies the whole order into Global, then returns RESULT_OK and finishes, so the caller
        // can rebuild a new order from Global.
        Global().showLog(Class_Global.LogMode.debag, "Begin doReOrder", true);
        try {
            Global().setPickupLat(_Data_Orders.getGlobalLat());
            Global().setPickupLng(_Data_Orders.getGlobalLng());
            Global().setPickupCountryCode(_Data_Orders.getCountryCode());
            Global().setPickupPrefecture(_Data_Orders.getPrefecture());
            Global().setPickupMunicipality(_Data_Orders.getCity());
            Global().setPickupTown(_Data_Orders.getTown());
            Global().setPickupChoume(_Data_Orders.getChoume());
            Global().setPickupBanchi(_Data_Orders.getBanchi());
            Global().setPickupGou(_Data_Orders.getGou());

            // 待合部分
            String confirmationnumber = "";
            // A building value starting with "待合:" carries a confirmation number. For example,
            // "待合:1234" yields "1234", and the pickup building is then cleared so that number is
            // not reused as a building name.
            if (_Data_Orders.getBuilding().equals("")) {
                // 何もしない
            } else {
                String pickupbuilding = _Data_Orders.getBuilding();

                // The part after the first colon is taken, so any later colons stay in the number.
                if (pickupbuilding.startsWith("待合:")) {
                    int index = pickupbuilding.indexOf(":");
                    confirmationnumber = pickupbuilding.substring(index + 1);
                }  // end_if
            }  // end_if
            // 確認番号区分
            if (confirmationnumber.equals("")) {
                // Only a plain building name is copied; a confirmation-number value copies an
                // empty string.
                Global().setPickupBuilding(_Data_Orders.getBuilding());
            } else {
                Global().setPickupBuilding("");
            }  // end_if
            // 日本語のみ表示
            if (Global().getIsLanguageJp()) {
                // Meeting spot and visit text are copied only for the Japanese UI; other languages
                // get empty strings.
                Global().setPickupMeetingSpot(_Data_Orders.getMeetingSpot());
                Global().setPickupVisit(_Data_Orders.getVisit());
            } else {
                Global().setPickupMeetingSpot("");
                Global().setPickupVisit("");
            } // end_if

            // dest
            if ((_Data_Orders.getDestGlobalLat() > 0) && (_Data_Orders.getDestGlobalLng() > 0)) {
                // The destination is copied only when both coordinates are greater than 0;
                // otherwise the Global getoff fields keep whatever they held before.
                Global().setGetoffLat(_Data_Orders.getDestGlobalLat());
                Global().setGetoffLng(_Data_Orders.getDestGlobalLng());
                Global().setGetoffPrefecture(_Data_Orders.getDestPrefecture());
                Global().setGetoffMunicipality(_Data_Orders.getDestCity());
                Global().setGetoffTown(_Data_Orders.getDestTown());
                Global().setGetoffChoume(_Data_Orders.getDestChoume());
                Global().setGetoffBanchi(_Data_Orders.getDestBanchi());
                Global().setGetoffGou(_Data_Orders.getDestGou());

                // 日本語のみ表示
                if (Global().getIsLanguageJp()) {
                    Global().setGetoffBuilding(_Data_Orders.getDestBuilding());
                    Global().setGetoffMeetingSpot(_Data_Orders.getDestMeetingSpot());
                } else {
                    Global().setGetoffBuilding("");
                    Global().setGetoffMeetingSpot("");
                } // end_if
            }
            // 時間指定あり
            if ((_Data_Orders.getIsMustArrivalTime().equals("1"))) {
                // The time is rebuilt as hour + ":" + minute from the stored parts, for example
                // "09" and "05" give "09:05".
                Global().setCacheMustArrivalDate(_Data_Orders.getMustArrivalTime_date());
                Global().setCacheMustArrivalTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());
            }
            Global().setCompanyID(_Data_Orders.getCompanyID());
            // A non-numeric car count throws here; the catch only logs, so setResult and finish
            // are skipped and the screen stays open.
            Global().setCacheCars(Integer.parseInt(_Data_Orders.getCars()));
            Global().setCacheCarType(_Data_Orders.getCarType());
            Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
            Global().setCacheWaitMinutes(_Data_Orders.getCanWaitMinutes());
            Global().setIsCacheShowNetPay(_Data_Orders.getIsShowNetPay());
            Global().setIsCacheNetPay(_Data_Orders.getIsNetPay());
            Global().setCacheNetPayType(_Data_Orders.getNetPayType());
            Global().setCacheCreditExpirationID(_Data_Orders.getCreditExpirationID());
            Global().setCacheTelephone(_Data_Orders.getTelephone());
            Global().setCacheName(_Data_Orders.getKanaName());

            // The flat-rate flag is always copied; the extra airport, course and flight fields
            // below are copied only for flat-rate orders.
            Global().setIsFlatRate(_Data_Orders.getIsFlatRate());

            // フラットレート対応
            if ((_Data_Orders.getIsFlatRate())){
                // For flat-rate orders the reservation date and time reuse the must-arrival parts.
                Global().setFlatrateReserveDate(_Data_Orders.getMustArrivalTime_date());
                Global().setFlatrateReserveTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());
                Global().setAirportCode(_Data_Orders.getAirportCode());
                Global().setAirportName(_Data_Orders.getAirportName());

                Global().setFlatrateCourse(_Data_Orders.getFlatrateCourse());
                Global().setFlatRateType(_Data_Orders.getFlatRateType());
                Global().setFlatrateBuildingID(_Data_Orders.getFlatrateBuildingID());
                Global().setFlatrateMeetingSpotID(_Data_Orders.getFlatrateMeetingSpotID());
                // The flight-input flag is set true only for a non-empty flight number; an empty
                // one leaves the previous Global value.
                if (!_Data_Orders.getFlightNumber().equals("")){
                    Global().setIsFlightInput(true);
                }
                Global().setIsHandicapped(_Data_Orders.getIsHandicapped());
                Global().setFlightNumber(_Data_Orders.getFlightNumber());
                Global().setArrivalTime(_Data_Orders.getFlightTime());

            }

            // The result intent carries no extras; the order data travels through Global.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doReOrder");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //
    // 詳細画面（結果ダイアログから評価結果を取得）
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
    {
        try {
            // Only RESULT_OK from request 1 (the rating screen) changes state; results from the
            // two street view requests are ignored.
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        case 1:
                            // 評価結果を取得
                            Bundle extras;
                            // A null result intent throws here and is only logged by the catch.
                            extras = resultIntent.getExtras();
                            if (extras != null) {
                                // 評価を格納
                                int ratingvalue = extras.getInt("RatingValue");
                                // The rating is stored only in memory on _Data_Orders as a string.
                                _Data_Orders.setRating(String.valueOf(ratingvalue));
                            }
                            break;
                        default:
                            break;
                    } // end switch
                    break;  // RESULT_OK
                case RESULT_CANCELED:
                    break;  // RESULT_CANCELED
                default:
                    Global().showLog(Class_Global.LogMode.warning, "onActivityResult: RESULT_?", true);
                    break;
            }  // end switch
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //
    //    Activity がユーザに表示されるときに呼び出される。
    @Override
    protected void onStart() {
        super.onStart();
        try
        {
            // Runs on every start, so coming back from a child screen rebuilds the sheet and the
            // markers and starts another logo load.
            trackScreen("履歴詳細");
            // UIセット
            setDisplay();

        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onStart");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //
    // バックグラウンドタスクを開始
    private void doStartTask() {
        try
        {
            // Called from the first panel anchor and from onRestart; it starts tasks from the
            // order's current in-memory state.
            Global().showLog(Class_Global.LogMode.debag, "Begin doStartTask", true);

            // Not yet replied ("0") starts the server reply poll and nothing else.
            if (_Data_Orders.getIsReplied().equals("0")) {
                _HttpReplyTask = new HttpReplyTask(_Data_Orders.getOrderID());
                _HttpReplyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                return;
            }
            // Replied ("1") with no found cars starts nothing, and any other value also falls
            // through with nothing started.
            if (_Data_Orders.getIsReplied().equals("1")) {
                if (_Data_Orders.getFoundCars() > 0) {

                    // 評価タスクを開始
                    if (_Data_Orders.getRating().equals("")) {
                        // The rating wait runs only for unrated orders.
                        _RatingIntervalTask =  new RatingIntervalTask();
                        _RatingIntervalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                   // Auto-fit is turned back on so the first vehicle refresh frames the map.
                   _IsAutoFit = true;

                    // 車両移動タスク
                    if (_Data_Orders.getCompanyShowMoving().equals("1")) {
                        // Vehicle tracking runs only when the company allows showing movement
                        // ("1"); the order and company IDs are passed before execution because the
                        // task reads them on the worker thread.
                        _MovingTask = new MovingTask();
                        _MovingTask.setCompanyID(_Data_Orders.getCompanyID());
                        _MovingTask.setOrderID(_Data_Orders.getOrderID());
                        _MovingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // シートを移動
                    OrderSheetMoveTask tasOrderSheetnMove = new OrderSheetMoveTask();
                    // OrderSheetMoveTask has no background work; its onPostExecute re-anchors the
                    // sheet after queued UI work.
                    tasOrderSheetnMove.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
                // Every path after the replied check returns here.
                return;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doStartTask");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //
    //    一時停止した Activity が再開されるときに呼び出される。
    @Override
    protected void onRestart() {
        super.onRestart();
        try
        {
            // Tasks cancelled in onPause are started again from the in-memory order state, which
            // HttpReplyTask may have updated.
            doStartTask();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onRestart");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //
    //    Activity が一時停止するときに呼び出される。
    //    システムは Activity を破棄する前に必ずこのコールバックを呼び出す。
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // タスクキャンセル
            if (_HttpReplyTask != null) {
                // cancel(true) interrupts a sleeping worker. Cancelled tasks get onCancelled
                // instead of onPostExecute, which breaks each task's rescheduling chain.
                _HttpReplyTask.cancel(true);
            }
            if (_MovingTask != null) {
                _MovingTask.cancel(true);
            }
            if (_RatingIntervalTask != null){
                _RatingIntervalTask.cancel(true);
            }
            if (_IntervalTask != null) {
                _IntervalTask.cancel(true);
            }
        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onPause");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super so a CancelOrderTask still polling sees it on its next
        // loop.
        _IsDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            // Runs on every focus change; the child-count check adds the spacer only once.
            if (_OrderSheetContents_BaseSize.getChildCount() < 1) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                // シート下部の高さ
                int height = _SheetUnderAreaView.getHeight();
                // The spacer matches the map area height so the base sheet is at least that tall
                // when setOrderSheetHalf measures it.
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                layout.setVisibility(View.VISIBLE);
                _OrderSheetContents_BaseSize.addView(layout);
            }
            // Focus arrives after layout, so the anchor is recomputed here with real heights.
            setOrderSheetHalf();

            // 親イベント処理
            super.onWindowFocusChanged(hasFocus);

        }catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onWindowFocusChanged");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }


    // Finds the order sheet widgets, wires their listeners and sets their initial text and visibility
private void setInit()
    {
        Global().showLog(Class_Global.LogMode.debag, "Begin setInit", true);
        try {
            // These fade animations are shared by the wait overlay, the rating popup and its
            // button row.
            _FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
            _FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
            // One favorite data object is reused for every add; each add overwrites all the fields
            // it sets.
            _FavoriteData = new Data_Favorite(getApplicationContext());
            _OrderSheetContents_Order = findViewById(R.id.Complete_OrderSheetLayout);
            _OrderSheetContents_Pickup = findViewById(R.id.Complete_PickupSheetLayout);
            _OrderSheetContents_Destination = findViewById(R.id.Complete_GetoffSheetLayout);
            _OrderSheetContents_BaseSize = findViewById(R.id.Complete_BaseSheetLayout);
            // Gives the three sheets a click listener so taps on them are consumed instead of
            // reaching the views behind.
            _OrderSheetContents_Order.setOnClickListener(clickNonAction);
            _OrderSheetContents_Pickup.setOnClickListener(clickNonAction);
            _OrderSheetContents_Destination.setOnClickListener(clickNonAction);
            // Sheet height is read before the action bar is subtracted, so the map height below
            // uses the full value.
            _SheetHeight = Global().getContentHeight();
            _DisplayWidth = Global().getDisplayWidth();
            _Density =  getResources().getDisplayMetrics().density;

            //MapViewの比率維持
            _MapView = findViewById(R.id.Complete_Fragment);
            // Map height is 60% of the full content height; for example, 1600 px gives 960 px.
            int height = (int) ( _SheetHeight * 0.6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
            _MapView.setLayoutParams(params);
            _MapViewCenter = new Point(_MapView.getWidth() / 2, _MapView.getHeight() / 4);
            _SheetUnderAreaView = findViewById(R.id.Complete_MapLayout);

            // The bar height is subtracted only after the map height is fixed; setMovingFit later
            // uses the reduced sheet height.
            double dbactionheight = getActionBarHeight();
            int intactionheight = (int)dbactionheight;
            _SheetHeight -= intactionheight;

            //CompanyLayout
            _CompanyLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CompanyLayout);
            _CompanyIconImage = _CompanyLayout.findViewById(R.id.CompleteItem_CompanyIconImage);
            _CompanyNameText = _CompanyLayout.findViewById(R.id.CompleteItem_CompanyNameText);
            _CompanyNameText.setText("");
            // First of the fixed amounts added to _ViewMargeHeight for each block; the field
            // comment gives the full sum.
            _ViewMargeHeight += 45;
            _RatingLayout = _CompanyLayout.findViewById(R.id.CompleteItem_RatingLayout);
            // The company row opens the rating screen in "noreview" or "reviewed" mode.
            _RatingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row does nothing for cancelling or cancelled orders, or before _IsRating
                    // is set.
                    if (!_Data_Orders.getIsCanceling().equals("1") && !_Data_Orders.getIsCanceled().equals("1") && _IsRating) {
                        Intent intent = new Intent(Activity_Complete.this, Activity_Rating.class);
                        if (_Data_Orders.getRating().equals("")) {
                            intent.putExtra("Mode", "noreview");
                        } else {
                            intent.putExtra("Mode", "reviewed");
                        }
                        intent.putExtra("OrderID", _Data_Orders.getOrderID());
                        intent.putExtra("CompanyID", _Data_Orders.getCompanyID());
                        // Request 1 makes onActivityResult store the returned rating.
                        startActivityForResult(intent, 1);
                    }
                }
            });
            _RatingText = _CompanyLayout.findViewById(R.id.CompleteItem_RatingText);
            _RatingText.setText(getString(R.string.activity_complete_text1));
            _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _RatingText.setVisibility(View.VISIBLE);
            _RatingImage = _CompanyLayout.findViewById(R.id.CompleteItem_RatingImage);
            _RatingImage.setVisibility(View.GONE);

            //ResveLayout
            _ReserveLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ReserveLayout);
            // Hidden by default; setDisplay shows it for cancel, no-car and processing states.
            _ReserveLayout.setVisibility(View.GONE);
            _ReserveDetailText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ReserveDetailText);
            _ReserveDetailProgress = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_Progress);
            // Adds 90 for an unanswered reservation, or 40 per ordered car when the order is
            // answered with cars; for example, 3 cars add 120.
            if (_Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsReplied().equals("0")) {
                _ViewMargeHeight += 90;
            } else if (_Data_Orders.getIsReplied().equals("1") && _Data_Orders.getFoundCars() > 0) {
                _ViewMargeHeight += Integer.parseInt(_Data_Orders.getCars()) * 40;
            }

            //TaxiLayout1
            _TaxiLayout1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout1);
            // Each of the nine slots has a layout, an arrival bar, an icon, a rotating indicator
            // with its container, and a text. Texts start empty, and setTaxiState shows a slot
            // only for ordered cars.
            _ArrivalBarLayout1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout1);
            _TaxiIconImage1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage1);
            _TaxiIconIndicatorImage1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage1);
            _TaxiIconIndicatorLayout1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout1);
            _TaxiInfoText1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText1);
            _TaxiInfoText1.setText("");
            _TaxiLayout2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout2);
            _ArrivalBarLayout2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout2);
            _TaxiIconImage2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage2);
            _TaxiIconIndicatorImage2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage2);
            _TaxiIconIndicatorLayout2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout2);
            _TaxiInfoText2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText2);
            _TaxiInfoText2.setText("");
            _TaxiLayout3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout3);
            _ArrivalBarLayout3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout3);
            _TaxiIconImage3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage3);
            _TaxiIconIndicatorImage3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage3);
            _TaxiIconIndicatorLayout3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout3);
            _TaxiInfoText3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText3);
            _TaxiInfoText3.setText("");
            _TaxiLayout4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout4);
            _ArrivalBarLayout4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout4);
            _TaxiIconImage4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage4);
            _TaxiIconIndicatorImage4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage4);
            _TaxiIconIndicatorLayout4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout4);
            _TaxiInfoText4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText4);
            _TaxiInfoText4.setText("");
            _TaxiLayout5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout5);
            _ArrivalBarLayout5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout5);
            _TaxiIconImage5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage5);
            _TaxiIconIndicatorImage5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage5);
            _TaxiIconIndicatorLayout5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout5);
            _TaxiInfoText5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText5);
            _TaxiInfoText5.setText("");
            _TaxiLayout6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout6);
            _ArrivalBarLayout6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout6);
            _TaxiIconImage6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage6);
            _TaxiIconIndicatorImage6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage6);
            _TaxiIconIndicatorLayout6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout6);
            _TaxiInfoText6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText6);
            _TaxiInfoText6.setText("");
            _TaxiLayout7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout7);
            _ArrivalBarLayout7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout7);
            _TaxiIconImage7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage7);
            _TaxiIconIndicatorImage7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage7);
            _TaxiIconIndicatorLayout7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout7);
            _TaxiInfoText7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText7);
            _TaxiInfoText7.setText("");
            _TaxiLayout8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout8);
            _ArrivalBarLayout8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout8);
            _TaxiIconImage8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage8);
            _TaxiIconIndicatorImage8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage8);
            _TaxiIconIndicatorLayout8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout8);
            _TaxiInfoText8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText8);
            _TaxiInfoText8.setText("");
            _TaxiLayout9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout9);
            _ArrivalBarLayout9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout9);
            _TaxiIconImage9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage9);
            _TaxiIconIndicatorImage9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage9);
            _TaxiIconIndicatorLayout9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout9);
            _TaxiInfoText9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText9);
            _TaxiInfoText9.setText("");
            // The notice line is rewritten by setDisplay, setTaxiState and the tasks as the order
            // state changes.
            _NoticeLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NoticeLayout);
            _NoticeText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NoticeText);
            _NoticeText.setText("");

            //DataLayout
            _CarsText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CarsText);
            _CarTypeImageView = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CarTypeImage);
            _CarTypeText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CarTypeText);
            _NetpayUseText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NetpayUseText);
            _NetpayPriorityIconLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NetpayPriorityImageLayout);
            _CarsText.setText("");
            _CarTypeText.setText("");
            _NetpayUseText.setText("");

            //AccountLayout
            _ViewMargeHeight += 45;
            // The account block is found here but stays hidden unless setDisplay finds a net-pay
            // order.
            _NetpayAccountLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NetpayAccountLayout);
            _AccountNameText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_AccountNameText);
            _CreditIconImage = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CreditIconImage);
            _CreditNoText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CreditNoText);
            _AccountNameText.setText("");
            _CreditNoText.setText("");
            // Hidden until setDisplay confirms net pay.
            _NetpayAccountLayout.setVisibility(View.GONE);

            //CouponLayout
            _CompleteItemCouponLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CouponLayout);
            _CompleteItemCouponText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CouponText);


            //OtherLayout
            _OtherLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_OtherLayout);
            _OtherText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_OtherText);
            _OtherText.setText("");
            _OtherText.setVisibility(View.GONE);


            //FlatRateLayout
            _FlatRateLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlatRateLayout);
            _FlatRateLayout.setVisibility(View.GONE);
            _FlatRateText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlatRateText);

            //HandicapLayout
            _HandicapLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_HandicapLayout);
            _HandicapLayout.setVisibility(View.GONE);

            //FlightLayout
            _FlightLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlightLayout);
            _FlightLayout.setVisibility(View.GONE);
            _FlightNoText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlightNoText);
            _FlightTimeText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlightTimeText);

            //NameBoardLayout
            _NameBoardLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NameBoardLayout);
            _NameBoardLayout.setVisibility(View.GONE);
            _NameBoardText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NameBoardText);
            _NameBoardText.setText("");

            //KanaNameLayout
            _KanaNameLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_KanaNameLayout);
            _KanaNameText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_KanaNameText);
            _PhoneText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_PhoneText);
            _KanaNameText.setText("");
            _PhoneText.setText("");


            // Fixed share of _ViewMargeHeight for the contact block.
            _ViewMargeHeight += 90;

            //CancelLayout
            _CancelLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CancelLayout);
            // The cancel row goes through setCancelOrder, which checks the deadlines again before
            // asking for confirmation.
            _CancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCancelOrder();
                }
            });
            // The cancel row starts hidden; setAppCancel shows it when a rule allows.
            _ViewMargeHeight += 45;
            _CancelLayout.setVisibility(View.GONE);


            //InquiryLayout
            _InqiryLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_InqiryLayout);
            // Opens the dialer with the company number prefilled; ACTION_DIAL waits for the user
            // and does not place the call.
            _InqiryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is prefixed with "tel:" to form the dial URI.
                    String centerTelphone = _Data_Orders.getCompanyPhoneNumber();
                    centerTelphone = "tel:" + centerTelphone;
                    Intent intentMC = new Intent();
                    intentMC.setAction(Intent.ACTION_DIAL);
                    intentMC.setData(Uri.parse(centerTelphone));
                    startActivity(intentMC);
                }
            });
            _InqiryText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_InqiryText);
            _InqiryText.setText("");
            _ViewMargeHeight += 45;

            //Favorite
            _FavoritePickupLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_PickupFavoriteLayout);
            // With a destination (latitude above 0) the user picks which point to save; otherwise
            // the pickup is saved directly.
            _FavoritePickupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_Data_Orders.getDestGlobalLat() > 0) {
                        addFavoriteDialog();
                    } else {
                        addPickupFavorite();
                    }
                }
            });

            //Pickup
            LinearLayout layout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupLinkLayout);
            _PickupAddressText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupAddressText);
            _PickupBuildingLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupBuildingLayout);
            _PickupBuildingText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupBuildingText);
            _PickupMeetingSpotLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupMeetingSpotLayout);
            _PickupMeetingSpotText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupMeetingSpotText);
            _PickupVisitLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupVisitLayout);
            _PickupVisitText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupVisitText);
            _PickupStreetViewLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupStreetViewLayout);
            // Street view opens at the pickup coordinates with mode "pickup" under request code 2,
            // whose result is ignored.
            _PickupStreetViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
                    intent.putExtra("ViewLat", _Data_Orders.getGlobalLat());
                    intent.putExtra("ViewLng", _Data_Orders.getGlobalLng());
                    intent.putExtra("Mode", "pickup");
                    startActivityForResult(intent, 2);
                }
            });
            _PickupAddressText.setText("");
            _PickupBuildingText.setText("");
            _PickupMeetingSpotText.setText("");
            _PickupVisitText.setText("");


            //Getoff
            LinearLayout layout1 = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffLinkLayout);
            _GetoffAddressText = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffAddressText);
            _GetoffBuildingLayout = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffBuildingLayout);
            _GetoffBuildingText = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffBuildingText);
            _GetoffMeetingSpotLayout = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffMeetingSpotLayout);
            _GetoffMeetingSpotText = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffMeetingSpotText);
            _GetoffStreetViewLayout = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffStreetViewLayout);
            // Same as the pickup link but for the destination, in mode "getoff" under request code
            // 3.
            _GetoffStreetViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
                    intent.putExtra("ViewLat", _Data_Orders.getDestGlobalLat());
                    intent.putExtra("ViewLng", _Data_Orders.getDestGlobalLng());
                    intent.putExtra("Mode", "getoff");
                    startActivityForResult(intent, 3);
                }
            });
            _GetoffAddressText.setText("");
            _GetoffBuildingText.setText("");
            _GetoffMeetingSpotText.setText("");

            //Confirmno
            _ConfirmNoLayout = findViewById(R.id.Complete_ConfirmNoLayout);
            // The confirmation number row stays hidden unless setDisplay finds a net-pay order.
            _ConfirmNoLayout.setVisibility(View.GONE);
            _ConfirmNo1 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo1);
            _ConfirmNo2 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo2);
            _ConfirmNo3 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo3);
            _ConfirmNo4 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo4);

            //TabView
            tabClickView1 = findViewById(R.id.BaseTabClickView1);
            // Each tab hit area has a click listener and a flick listener. A flick returns true on
            // ACTION_UP, which consumes the event so no click follows.
            tabClickView1.setOnClickListener(clickSheetTabItems);
            // A new listener object per tab, but all three write the shared touch fields.
            tabClickView1.setOnTouchListener(new FlickTouchListener());
            tabClickView2 = findViewById(R.id.BaseTabClickView2);
            tabClickView2.setOnClickListener(clickSheetTabItems);
            tabClickView2.setOnTouchListener(new FlickTouchListener());
            tabClickView3 = findViewById(R.id.BaseTabClickView3);
            tabClickView3.setOnClickListener(clickSheetTabItems);
            tabClickView3.setOnTouchListener(new FlickTouchListener());
            _FitButtonImage = findViewById(R.id.Complete_FitButtonImage);

            // Turns auto-fit back on and refits to the last vehicle box when one exists, otherwise
            // recenters on the pickup.
            _FitButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _IsAutoFit = true;
                    _FitButtonImage.setVisibility(View.GONE);
                    // _IsEnableMoving is true only after MovingTask has passed a box to
                    // setMovingFit.
                    if (_IsEnableMoving) {
                        setMovingFit(_FitLatA, _FitLngA, _FitLatB, _FitLngB);
                    } else {
                        moveCenterPin();
                    }
                }
            });
            // Hidden at start because auto-fit starts on.
            _FitButtonImage.setVisibility(View.GONE);
            _FitLayout = findViewById(R.id.Complete_FitLayout);
            // The first touch on the map overlay after waiting ends switches auto-fit off and
            // shows the fit button.
            _FitLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // During the wait phase touches do not change auto-fit.
                    if (!_IsWaiting && _IsAutoFit) {
                        _IsAutoFit = false;
                        _FitButtonImage.setVisibility(View.VISIBLE);
                    }
                    // Returning false leaves the touch unconsumed here.
                    return false;
                }
            });

            //WaitLayout
            _WaitLayout = findViewById(R.id.Complete_WaitLayout);
            // The wait overlay does not consume touches.
            _WaitLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            //Rate
            _RatingPopupLayout = findViewById(R.id.Complete_RatingPopupLayout);
            // The popup consumes taps so they do not reach the sheet behind it.
            _RatingPopupLayout.setOnClickListener(clickNonAction);
            _RatingPopupLayout.setVisibility(View.GONE);
            _RatingBar = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingBar);
            // Every rating change updates the message, including changes not made by the user,
            // since fromUser is not checked.
            _RatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    setRating(rating);
                }
            });
            _RatingMessageText = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingMessageText);
            _RatingMessageText.setText("");
            _RatingSubMessageText = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingSubMessageText);
            _RatingSubMessageText.setVisibility(View.INVISIBLE);
            _RatingPopupButtonLayout = _RatingPopupLayout.findViewById(R.id.CompleteItem_ButtonLayout);
            _RatingPopupButtonLayout.setVisibility(View.GONE);
            _RatingPopupSendButton = _RatingPopupLayout.findViewById(R.id.CompleteItem_SendButton);
            // "popsend" mode sends the popup's star value. The popup fades out at once; the result
            // returns through request 1.
            _RatingPopupSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Activity_Complete.this, Activity_Rating.class);
                    // Mode "popsend" differs from "pop" below; both carry the order, company and
                    // current star value.
                    intent.putExtra("Mode", "popsend");
                    intent.putExtra("OrderID", _Data_Orders.getOrderID());
                    intent.putExtra("CompanyID", _Data_Orders.getCompanyID());
                    intent.putExtra("RatingValue", _RatingValue);
                    startActivityForResult(intent, 1);
                    _RatingPopupLayout.setAnimation(_FadeOutAnimation);
                    _RatingPopupLayout.setVisibility(View.GONE);
                }
            });
            _RatingPopupMoreRateButton = _RatingPopupLayout.findViewById(R.id.CompleteItem_MoreRateButton);
            // "More" opens the same screen in mode "pop" with the current stars, then hides the
            // popup.
            _RatingPopupMoreRateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Activity_Complete.this, Activity_Rating.class);
                    intent.putExtra("Mode", "pop");
                    intent.putExtra("OrderID", _Data_Orders.getOrderID());
                    intent.putExtra("CompanyID", _Data_Orders.getCompanyID());
                    intent.putExtra("RatingValue", _RatingValue);
                    startActivityForResult(intent, 1);
                    _RatingPopupLayout.setAnimation(_FadeOutAnimation);
                    _RatingPopupLayout.setVisibility(View.GONE);
                }
            });
            _RatingCloseImage = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingCloseImage);
            // Closing only hides the popup; _IsRatingIntervalEnd stays true, so it does not
            // reappear on its own.
            _RatingCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _RatingPopupLayout.setAnimation(_FadeOutAnimation);
                    _RatingPopupLayout.setVisibility(View.GONE);
                }
            });

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setInit");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // 乗車地をお気に入りに登録
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void addPickupFavorite() {
        try {
            // The label prefers the building name, with the meeting spot after a space, and
            // otherwise the address parts.
            String tempLabel = "";
            // For example, building "B" with meeting spot "M" gives "B M".
            if (!_Data_Orders.getBuilding().equals("")) {
                tempLabel = _Data_Orders.getBuilding();
                if (!_Data_Orders.getMeetingSpot().equals("")) {
                    tempLabel += " " + _Data_Orders.getMeetingSpot();
                }
            } else {
                // Empty choume or banchi parts are skipped. For example, city "A", town "T",
                // choume "1" and banchi "2" give "AT12".
                tempLabel = _Data_Orders.getCity() + _Data_Orders.getTown();
                if (!_Data_Orders.getChoume().equals("")) {
                    tempLabel += _Data_Orders.getChoume();
                }
                if (!_Data_Orders.getBanchi().equals("")) {
                    tempLabel += _Data_Orders.getBanchi();
                }
            }
            // The new entry goes after every existing favorite and one-touch number.
            _FavoriteData.setSortOrder(getSortOrder());
            _FavoriteData.setLabel(tempLabel);
            _FavoriteData.setImageName("ico_location_favorite");
            _FavoriteData.setGlobalLat(String.valueOf(_Data_Orders.getGlobalLat()));
            _FavoriteData.setGlobalLng(String.valueOf(_Data_Orders.getGlobalLng()));
            _FavoriteData.setPrefecture(_Data_Orders.getPrefecture());
            _FavoriteData.setCity(_Data_Orders.getCity());
            _FavoriteData.setTown(_Data_Orders.getTown());
            _FavoriteData.setChoume(_Data_Orders.getChoume());
            _FavoriteData.setBanchi(_Data_Orders.getBanchi());
            _FavoriteData.setGou(_Data_Orders.getGou());
            _FavoriteData.setBuilding(_Data_Orders.getBuilding());
            _FavoriteData.setMeetingSpot(_Data_Orders.getMeetingSpot());
            _FavoriteData.setVisit(_Data_Orders.getVisit());
            // The dialog shows success or failure from the insert result.
            if (_FavoriteData.insert()) {
                showMessageDialog(getString(R.string.common_dialog_title1), getString(R.string.activity_complete_text60));
            } else {
                showMessageDialog(getString(R.string.common_dialog_title3), getString(R.string.activity_complete_text61));
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: addPickupFavorite");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // 降車地をお気に入りに登録
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void addGetoffFavorite() {
        // Same label rule as the pickup, built from the destination fields.
        try {
            String tempLabel = "";
            if (!_Data_Orders.getDestBuilding().equals("")) {
                tempLabel = _Data_Orders.getDestBuilding();
                if (!_Data_Orders.getDestMeetingSpot().equals("")) {
                    tempLabel += " " + _Data_Orders.getDestMeetingSpot();
                }
            } else {
                tempLabel = _Data_Orders.getDestCity() + _Data_Orders.getDestTown();
                if (!_Data_Orders.getDestChoume().equals("")) {
                    tempLabel += _Data_Orders.getDestChoume();
                }
                if (!_Data_Orders.getDestBanchi().equals("")) {
                    tempLabel += _Data_Orders.getDestBanchi();
                }
            }
            _FavoriteData.setSortOrder(getSortOrder());
            _FavoriteData.setLabel(tempLabel);
            _FavoriteData.setImageName("ico_location_favorite");
            // Coordinates are stored as strings, as the favorite data expects.
            _FavoriteData.setGlobalLat(String.valueOf(_Data_Orders.getDestGlobalLat()));
            _FavoriteData.setGlobalLng(String.valueOf(_Data_Orders.getDestGlobalLng()));
            _FavoriteData.setPrefecture(_Data_Orders.getDestPrefecture());
            _FavoriteData.setCity(_Data_Orders.getDestCity());
            _FavoriteData.setTown(_Data_Orders.getDestTown());
            _FavoriteData.setChoume(_Data_Orders.getDestChoume());
            _FavoriteData.setBanchi(_Data_Orders.getDestBanchi());
            _FavoriteData.setGou(_Data_Orders.getDestGou());
            _FavoriteData.setBuilding(_Data_Orders.getDestBuilding());
            _FavoriteData.setMeetingSpot(_Data_Orders.getDestMeetingSpot());
            // The visit field is always set to this fixed text for destination favorites.
            _FavoriteData.setVisit("お迎え先で待ち合わせ");
            if(_FavoriteData.insert()) {
                showMessageDialog(getString(R.string.common_dialog_title1), getString(R.string.activity_complete_text60));
            } else {
                showMessageDialog(getString(R.string.common_dialog_title3), getString(R.string.activity_complete_text61));
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: addGetoffFavorite");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // どの地点をお気に入りに登録するかダイアログ表示
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void addFavoriteDialog() {
        try {
            // The list order is pickup first, then destination.
            final CharSequence[] list = {getString(R.string.activity_complete_text64), getString(R.string.activity_complete_text59)};
            final AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle(getString(R.string.activity_complete_text65));
            ad.setItems(list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The choice is matched by label text, not by index.
                    if (list[which].equals(getString(R.string.activity_complete_text64))) {
                        addPickupFavorite();
                    } else if (list[which].equals(getString(R.string.activity_complete_text59))) {
                        addGetoffFavorite();
                    }
                }
            });
            ad.setNegativeButton(getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // 何もしない
                }
            });
            // Back or an outside tap closes the dialog without saving.
            ad.setCancelable(true);
            ad.create();
            ad.show();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: addFavoriteDialog");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // レーティングのラベル設定＆アニメーション
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void setRating(float rating) {
        try {
            // Only exact whole values match a branch. A value between whole stars leaves
            // _RatingValue and the message unchanged.
            if (rating == 5.0) {
                _RatingValue = 5;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_5));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 4.0) {
                _RatingValue = 4;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_4));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 3.0) {
                _RatingValue = 3;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_3));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 2.0) {
                _RatingValue = 2;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_2));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 1.0) {
                // One star is the only value that shows the sub-message.
                _RatingValue = 1;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_1));
                _RatingSubMessageText.setVisibility(View.VISIBLE);
            } else if (rating == 0.0) {
                // Zero resets the value, so the block below hides the send buttons.
                _RatingValue = 0;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_0));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            }
            // 未評価ならポップアップを隠し、評価済みで未表示ならフェードインで表示
            if (_RatingValue == 0) {
                _RatingPopupButtonLayout.setAnimation(_FadeOutAnimation);
                _RatingPopupButtonLayout.setVisibility(View.GONE);
                _IsRatingOn = false;
            } else {
                // The buttons fade in only on the change from 0 to a nonzero rating, not on every
                // star change.
                if (!_IsRatingOn) {
                    _RatingPopupButtonLayout.setAnimation(_FadeInAnimation);
                    _RatingPopupButtonLayout.setVisibility(View.VISIBLE);
                }
                _IsRatingOn = true;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Returns one more than the highest favorite SortOrder or one-touch number. Favorites 3 and 7
     * with one-touch "2" and "9" give 10; with no rows at all the result is 1.
     */
    private int getSortOrder() {
        int value = 0;
        // お気に入り検索
        Data_Favorite favoriteData = new Data_Favorite(this.getApplicationContext());
        favoriteData.selectAll();
        ArrayList<Data_Favorite> dataListFavorite = favoriteData.getDataList();
        // ワンタッチ検索
        Data_OneTouch oneTouchData = new Data_OneTouch(this.getApplicationContext());
        oneTouchData.selectAll();
        ArrayList<Data_OneTouch> dataListOneTouch = oneTouchData.getDataList();
        // 最大値捜索
        for (int i = 0; i < dataListFavorite.size(); i++) {
            // Only a strictly higher value replaces the running maximum, which starts at 0.
            if (dataListFavorite.get(i).getSortOrder() > value) {
                value = dataListFavorite.get(i).getSortOrder();
            }
        }
        for (int i = 0; i < dataListOneTouch.size(); i++) {
            // A one-touch number that is not an integer is logged and skipped, and the scan
            // continues.
            try {
                int oneTouchValue = Integer.parseInt(dataListOneTouch.get(i).getNo());
                if (oneTouchValue > value) {
                    value = oneTouchValue;
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
        // リターン
        return value + 1;
    }

    /**
     * Refreshes every sheet field, the title and the map markers from _Data_Orders. Runs from
     * onStart and after a reservation reply arrives.
     */
    private void setDisplay()
    {
        Global().showLog(Class_Global.LogMode.debag, "Begin setDisplay");

        // The company logo loads on the thread pool so it does not wait behind other AsyncTasks.
        try
        {
            //==================================
            // 会社ロゴの取得
            //==================================
            CompanyLogoTask companytask = new CompanyLogoTask();

            // AsyncTaskクラスは並列動作させるための設定
            companytask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");

            // 会社名
            _CompanyNameText.setText(_Data_Orders.getCompanyName());

            // 評価
            if(_Data_Orders.getRating().equals("")){

                // An empty rating means not rated: the gray text shows and the star image hides.
                _RatingText.setVisibility(View.VISIBLE);
                _RatingImage.setVisibility(View.GONE);
            }else{
                // An existing rating enables the company row and shows the star image for "0" to
                // "5"; other values keep the current image.
                _IsRating = true;
                _RatingText.setVisibility(View.GONE);
                _RatingImage.setVisibility(View.VISIBLE);

                // Each digit maps to its own star image.
                if(_Data_Orders.getRating().equals("0")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_00));

                }else if(_Data_Orders.getRating().equals("1")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_10));

                }else if(_Data_Orders.getRating().equals("2")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_20));

                }else if(_Data_Orders.getRating().equals("3")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_30));

                }else if(_Data_Orders.getRating().equals("4")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_40));

                }else if(_Data_Orders.getRating().equals("5")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_50));
                }
            }

            //==================================
            // アクションバーのタイトル
            //==================================
            SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Server times arrive with a "T" that is replaced by a space before parsing with the
            // first format. Parsing stops after the minutes, so trailing seconds are ignored. The
            // second format is for display.
            SimpleDateFormat sdfmdhm = new SimpleDateFormat("MM月dd日 HH:mm");

            // Title order: a cancel request comes first (completed or still pending), then replied
            // orders (reservation or immediate, with or without cars), then unanswered ones.
            if(_Data_Orders.getIsCancelRequest().equals("1")){
                // キャンセル依頼時

                if(_Data_Orders.getIsCanceled().equals("1")){
                    // The screen name for analytics follows the same text as the title.
                    setTrackScreenName(getString(R.string.activity_complete_text12));
                    _ActionBar.setTitle(R.string.activity_complete_text12);

                    _NoticeText.setText(getString(R.string.activity_complete_text12));
                    _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

                    // The cancel reply time is shown after the label with the month-day format.
                    Date canceldate = sdfymdhm.parse(_Data_Orders.getCancelRepliedDate().replace("T", " "));
                    _ReserveDetailText.setText(getString(R.string.activity_complete_text13) + "：" + sdfmdhm.format(canceldate));

                    _RatingText.setText(getString(R.string.activity_complete_text3));
                    _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    _IsRating = false;
                }else{
                    // A cancel request still waiting for an answer shows the in-progress text.
                    setTrackScreenName(getString(R.string.activity_complete_text10));
                    _ActionBar.setTitle(R.string.activity_complete_text10);

                    _NoticeText.setText(getString(R.string.activity_complete_text10));
                    _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

                    _ReserveDetailText.setText(getString(R.string.activity_complete_text11));
                    _RatingText.setText(getString(R.string.activity_complete_text3));
                    _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    _IsRating = false;
                }
                // Both cancel branches end with red notice text and the status row shown.
                _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                _ReserveLayout.setVisibility(View.VISIBLE);
            }else{
                // Replied orders split into reservations and immediate calls.
                if(_Data_Orders.getIsReplied().equals("1")){
                    // Reservations use must-arrival times; immediate orders use the latest reply
                    // arrival time.
                    if(_Data_Orders.getIsMustArrivalTime().equals("1")){
                        // 予約配車の場合
                        if (_Data_Orders.getFoundCars() == 0) {
                            // 配車されなかった場合
                            setTrackScreenName(getString(R.string.activity_complete_text8));
                            _ActionBar.setTitle(R.string.activity_complete_text8);
                            _NoticeText.setText(getString(R.string.activity_complete_text8));

                            _ReserveDetailText.setText(getString(R.string.activity_complete_text9));
                            _ReserveLayout.setVisibility(View.VISIBLE);
                            _RatingText.setText(getString(R.string.activity_complete_text3));
                            _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                            _IsRating = false;
                        } else {
                            // A filled reservation keeps the status row hidden.
                            setTrackScreenName(getString(R.string.activity_complete_text47));
                            _ActionBar.setTitle(R.string.activity_complete_text47);
                            _ReserveLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // 即時配車の場合
                        if (_Data_Orders.getFoundCars() == 0) {
                            // 配車されなかった場合
                            setTrackScreenName(getString(R.string.activity_complete_text6));
                            _ActionBar.setTitle(R.string.activity_complete_text6);
                            _NoticeText.setText(getString(R.string.activity_complete_text6));
                            _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

                            _ReserveDetailText.setText(getString(R.string.activity_complete_text7));
                            _ReserveLayout.setVisibility(View.VISIBLE);
                            _RatingText.setText(getString(R.string.activity_complete_text3));
                            _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                            _IsRating = false;
                        } else {
                            // For immediate orders with cars, the title depends on whether the
                            // latest arrival time is still ahead of now.
                            Date nowdate = new Date();
                            Date arrivaldate = sdfymdhm.parse(_Data_Orders.getMaxArrivalTime().replace("T", " "));

                            // An arrival exactly equal to now still counts as ahead.
                            if (arrivaldate.getTime() >= nowdate.getTime()) {
                                setTrackScreenName(getString(R.string.activity_complete_text47));
                                _ActionBar.setTitle(R.string.activity_complete_text47);
                            } else {
                                setTrackScreenName(getString(R.string.activity_complete_text63));
                                _ActionBar.setTitle(R.string.activity_complete_text63);
                            }
                        }
                    }
                }else{
                    // 未回答の場合
                    if(_Data_Orders.getIsMustArrivalTime().equals("0")){
                        // An unanswered immediate order shows only the searching title.
                        setTrackScreenName(getString(R.string.activity_complete_text48));
                        _ActionBar.setTitle(R.string.activity_complete_text48);
                    }else{
                        // An unanswered reservation shows its requested time in the notice.
                        Date reservedate = sdfymdhm.parse(_Data_Orders.getMustArrivalTime().replace("T", " "));
                        _NoticeText.setText(getString(R.string.activity_complete_text4) + sdfmdhm.format(reservedate));

                        // The processing title and status row appear only while the server marks
                        // the reservation as processing.
                        if(_Data_Orders.getIsProcessing().equals("1")){
                            setTrackScreenName(getString(R.string.activity_complete_text46));
                            _ActionBar.setTitle(R.string.activity_complete_text46);

                            _ReserveDetailText.setText(getString(R.string.activity_complete_text5));
                            _ReserveLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            //==================================
            // 車両情報の表示
            //==================================

            // 配車台数
            _CarsText.setText(_Data_Orders.getCars() + getString(R.string.activity_complete_text22));

            // 配車車種
            _CarTypeText.setText(_Data_Orders.getCarType());

            // 車種アイコン
            String carimg = "ico_list_car_taxi";
            // A VIP type picks "ico_list_car_" + type; otherwise the standard taxi icon is used.
            if(!_Data_Orders.getVipType().equals("")){
                carimg = "ico_list_car_" + _Data_Orders.getVipType();
            }
            // The name goes through getResId, with the taxi icon as the fallback.
            _CarTypeImageView.setImageDrawable(this.getResources().getDrawable(this.getResId(carimg, R.drawable.ico_list_car_taxi)));

            //==================================
            // 決済情報の表示
            //==================================
            _NetpayUseText.setText(getString(R.string.activity_complete_text14));
            // Net pay shows the account row and then fills the name, the card or payment icon and
            // its label.
            if(_Data_Orders.getIsNetPay()){
                _NetpayUseText.setText(getString(R.string.activity_complete_text15));
                _NetpayAccountLayout.setVisibility(View.VISIBLE);

                _AccountNameText.setText("");
                _CreditNoText.setText("");
                // The generic card icon is set first so the icon is never left empty.
                int id = getResources().getIdentifier("card", "drawable", getPackageName());
                _CreditIconImage.setImageDrawable(getResources().getDrawable(id));

                // Payment detail errors are logged in their own catch so the rest of setDisplay
                // still runs.
                try{
                    if(!_Data_Orders.getNetPayCustomerName().equals("")) {
                        _AccountNameText.setText(_Data_Orders.getNetPayCustomerName() + " 様");
                    }

                    // Type "ca" uses the stored card image and card name, falling back to a
                    // generic card label.
                    if(_Data_Orders.getNetPayType().equals("ca")){
                        if(!_Data_Orders.getNetPayCardImageName().equals("")) {
                            id = getResources().getIdentifier(_Data_Orders.getNetPayCardImageName(), "drawable", getPackageName());
                            _CreditIconImage.setImageDrawable(getResources().getDrawable(id));
                        }
                        if(!_Data_Orders.getCreditName().equals("")) {
                            _CreditNoText.setText(_Data_Orders.getCreditName());
                        }else{
                            _CreditNoText.setText(getString(R.string.common_netpay_ca));
                        }
                    }else{
                        // "do" has a fixed icon; any other type code is used directly as a
                        // drawable name.
                        if(_Data_Orders.getNetPayType().equals("do")){
                            _CreditIconImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_do));
                        }else{
                            // For example, type "au" looks up a drawable named "au".
                            id = getResources().getIdentifier(_Data_Orders.getNetPayType(), "drawable", getPackageName());
                            _CreditIconImage.setImageDrawable(getResources().getDrawable(id));
                        }

                        // Labels exist for five type codes; any other code keeps the empty label
                        // set above.
                        if(_Data_Orders.getNetPayType().equals("au")) {
                            _CreditNoText.setText(getString(R.string.common_netpay_au));
                        }else if(_Data_Orders.getNetPayType().equals("ya")){
                            _CreditNoText.setText(getString(R.string.common_netpay_ya));
                        }else if(_Data_Orders.getNetPayType().equals("do")){
                            _CreditNoText.setText(getString(R.string.common_netpay_do));
                        }else if(_Data_Orders.getNetPayType().equals("so")){
                            _CreditNoText.setText(getString(R.string.common_netpay_so));
                        }else if(_Data_Orders.getNetPayType().equals("ra")) {
                            _CreditNoText.setText(getString(R.string.common_netpay_ra));
                        }
                    }

                }catch(Exception e){
                    Global().showLog(Class_Global.LogMode.error, "* Exception: setDisplay NetPayInfo");
                    Global().showLog(Class_Global.LogMode.error, e.getMessage());
                }

                // 確認番号アイコンの取得
                _ConfirmNoLayout.setVisibility(View.VISIBLE);
                // The four characters of the confirmation number map to digit images; for example,
                // "0427" shows 0, 4, 2, 7. A non-digit character yields a null image.
                _ConfirmNo1.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(0, 1)));
                _ConfirmNo2.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(1, 2)));
                _ConfirmNo3.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(2, 3)));
                _ConfirmNo4.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(3, 4)));

                // クーポンの利用状態
                if(!_Data_Orders.getCouponID().equals("")){
                    // The "@amount" placeholder in the resource string is replaced with the coupon
                    // amount.
                    String value = getResources().getString(R.string.activity_order_detail_coupon_value_use);
                    value = value.replace("@amount", String.valueOf(_Data_Orders.getCouponAmount()));
                    _CompleteItemCouponText.setText(value);
                    _CompleteItemCouponLayout.setVisibility(View.VISIBLE);
                }else{
                    _CompleteItemCouponLayout.setVisibility(View.GONE);
                }

                // 優先予約アイコン
                if (_Data_Orders.getIsPriorityBooking()){
                    _NetpayPriorityIconLayout.setVisibility(View.VISIBLE);
                }else{
                    _NetpayPriorityIconLayout.setVisibility(View.GONE);
                }
            }

            //==================================
            // その他の車両情報の表示
            //==================================
            if(!_Data_Orders.getCarTypeName().equals("")){
                // The other-vehicle row shows the car type name when there is one; the row is
                // never hidden again here.
                _OtherLayout.setVisibility(View.VISIBLE);
                _OtherText.setText(_Data_Orders.getCarTypeName());
            }
            // Flat-rate orders show the fare with grouping separators (for example 12000 becomes
            // "12,000") plus the handicap, flight and name board rows when they have data.
            if(_Data_Orders.getIsFlatRate()) {
                _FlatRateLayout.setVisibility(View.VISIBLE);
                // "%,d" uses the default locale's grouping separator.
                _FlatRateText.setText(String.format("%,d", _Data_Orders.getFlatRateFare()));
                if(_Data_Orders.getIsHandicapped()){
                    _HandicapLayout.setVisibility(View.VISIBLE);
                }

                if(!_Data_Orders.getFlightNumber().equals("")){
                    _FlightLayout.setVisibility(View.VISIBLE);
                    _FlightNoText.setText(_Data_Orders.getFlightNumber());
                    _FlightTimeText.setText(_Data_Orders.getFlightTime());
                }
                if(!_Data_Orders.getNameBoard().equals("")){
                    _NameBoardLayout.setVisibility(View.VISIBLE);
                    _NameBoardText.setText(_Data_Orders.getNameBoard());
                }
            }


            //==================================
            // 連絡先の表示
            //==================================
            if(_Data_Orders.getKanaName().equals("")){
                // An empty kana name hides the whole name row.
                _KanaNameText.setText("");
                _KanaNameLayout.setVisibility(View.GONE);
            }else {
                _KanaNameText.setText(_Data_Orders.getKanaName());
                _KanaNameLayout.setVisibility(View.VISIBLE);
            }
            // The phone number is shown even when empty.
            _PhoneText.setText(_Data_Orders.getTelephone());
            _InqiryText.setText(getString(R.string.activity_complete_text17));

            // キャンセルの可否
            setAppCancel();


            //==================================
            // 地点情報の表示
            //==================================

            // 乗車地点
            _PickupAddressText.setText(_Data_Orders.getCity() + _Data_Orders.getTown() + _Data_Orders.getChoume() + _Data_Orders.getBanchi());
            // The pickup address joins the parts with no separators.
            _PickupBuildingText.setText(_Data_Orders.getBuilding());
            _PickupMeetingSpotText.setText(_Data_Orders.getMeetingSpot());
            _PickupVisitText.setText(_Data_Orders.getVisit());

            // 降車地点
            if(_Data_Orders.getCompanyShowDest().equals("1")){
                // Destination texts are filled only when the company allows it ("1"); otherwise
                // they stay as set in setInit.
                _GetoffAddressText.setText(_Data_Orders.getDestCity() + _Data_Orders.getDestTown() + _Data_Orders.getDestChoume() + _Data_Orders.getDestBanchi());
                _GetoffBuildingText.setText(_Data_Orders.getDestBuilding());
                _GetoffMeetingSpotText.setText(_Data_Orders.getDestMeetingSpot());
            }

            //============================================================
            // 建物名が "待合:" で始まる場合の処理
            //============================================================
            LinearLayout _CompleteItemConfirmationNumberLayout = (LinearLayout)findViewById(R.id.CompleteItem_ConfirmationNumberLayout);
            // Same "待合:" parsing as doReOrder: the number moves to its own row and the building
            // text is cleared.
            String confirmationnumber ="";
            if(!_Data_Orders.getBuilding().equals("")){
                String pickupbuilding = _Data_Orders.getBuilding();
                // Only the exact prefix counts; a building name that merely contains a colon is
                // shown as is.
                if(pickupbuilding.startsWith("待合:")){
                    confirmationnumber = pickupbuilding.substring(pickupbuilding.indexOf(":") + 1);

                    TextView CompleteItem_ConfirmationNumberText = (TextView) _CompleteItemConfirmationNumberLayout.findViewById(R.id.CompleteItem_ConfirmationNumberText);
                    CompleteItem_ConfirmationNumberText.setText(confirmationnumber);
                    // The building text is cleared so the number is not shown twice.
                    _PickupBuildingText.setText("");
                }
            }

            // The number row is visible only when a number was found.
            if(confirmationnumber.equals("")){
                _CompleteItemConfirmationNumberLayout.setVisibility(View.GONE);
            }else{
                _CompleteItemConfirmationNumberLayout.setVisibility(View.VISIBLE);
            }

            ///////////////////////////
            // 日本版以外はストリートビュー以外を非表示
            ///////////////////////////
            if(Global().getIsLanguageJp()){
                // Japanese UI shows every detail row.
                _PickupBuildingLayout.setVisibility(View.VISIBLE);
                _PickupMeetingSpotLayout.setVisibility(View.VISIBLE);
                _PickupVisitLayout.setVisibility(View.VISIBLE);
                _PickupStreetViewLayout.setVisibility(View.VISIBLE);

                _GetoffBuildingLayout.setVisibility(View.VISIBLE);
                _GetoffMeetingSpotLayout.setVisibility(View.VISIBLE);

            }else{
                // Other languages hide building, meeting spot and visit rows but keep street view.
                _PickupBuildingLayout.setVisibility(View.GONE);
                _PickupMeetingSpotLayout.setVisibility(View.GONE);
                _PickupVisitLayout.setVisibility(View.GONE);
                _PickupStreetViewLayout.setVisibility(View.VISIBLE);

                _GetoffBuildingLayout.setVisibility(View.GONE);
                _GetoffMeetingSpotLayout.setVisibility(View.GONE);
            }

            //==================================
            // Google Map のセット
            //==================================
            // マップアイコンの作成
            BitmapDescriptor pickupicon;
            // Gold rank users get different pickup and destination pin images.
            if(Global().getIsGoldRank()){
                pickupicon = BitmapDescriptorFactory.fromResource(R.drawable.gold_here);
            }else {
                pickupicon = BitmapDescriptorFactory.fromResource(R.drawable.pin_here);
            }

            // 乗車地点オプション
            MarkerOptions pickupoptions = new MarkerOptions();
            // The pickup marker uses the order's own coordinates.
            pickupoptions.position(new LatLng(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng()));
            pickupoptions.title(getString(R.string.activity_complete_text31));
            pickupoptions.icon(pickupicon);

            // マーカーのセット
            if (_PickupMarker != null) {
                // setDisplay runs again on each start and after replies, so the old marker is
                // removed first to keep only one.
                _PickupMarker.remove();
            }
            // The new marker reference replaces the old one for the next refresh.
            _PickupMarker = _GoogleMap.addMarker(pickupoptions);

            // マップアイコンの作成
            BitmapDescriptor getofficon;
            if(Global().getIsGoldRank()){
                getofficon = BitmapDescriptorFactory.fromResource(R.drawable.gold_flag);
            }else {
                getofficon = BitmapDescriptorFactory.fromResource(R.drawable.pin_flag);
            }

            // 降車地点
            if(_Data_Orders.getDestGlobalLat() > 0 && _Data_Orders.getDestGlobalLng() > 0){
                // A destination marker is added only when both coordinates are greater than 0.
                MarkerOptions getoffoptions = new MarkerOptions();
                getoffoptions.position(new LatLng(_Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng()));
                getoffoptions.title(getString(R.string.activity_complete_text35));
                getoffoptions.icon(getofficon);

                // マーカーのセット
                if (_GetoffMarker != null) {
                    _GetoffMarker.remove();
                }
                _GetoffMarker = _GoogleMap.addMarker(getoffoptions);
            }

            // 車両の状態をセットする
            if(_Data_Orders.getIsReplied().equals("1") && _Data_Orders.getFoundCars() > 0 && _Data_Orders.getIsCanceled().equals("0")){
                // Vehicle slots appear only for replied orders that found cars and are not
                // cancelled.
                setTaxiState();
            }

        }catch(Exception e){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDisplay");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ドローアブルから、IDを取得
    private int getResId(String ImageName, int errResId) {
        // Returns the drawable ID for a resource name. A null name gives the fallback.
        int resId;

        // Only a null name or an exception from the lookup selects errResId.
        if (ImageName == null) {
            resId = errResId;
        } else {
            // String型からR.drawable属性のIntへ
            try {
                // Otherwise the lookup's result is returned as it stands.
                resId = getResources().getIdentifier(ImageName, "drawable", getPackageName());
            } catch (Exception e) {
                resId = errResId;
            }
        }
        return resId;
    }

    /**
     * Decides whether the cancel row is shown. It is hidden first and then shown if the
     * reservation or immediate rule allows it.
     */
    private void setAppCancel(){
        try{
            SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            // Starting from hidden means a later call can also remove the row.
            _CancelLayout.setVisibility(View.GONE);
            // The reservation rule applies only when the company allows booking cancel, the order
            // is a reservation, and no cancel is requested yet.
            if(_Data_Orders.getCompanyShowBookingCancel().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsCancelRequest().equals("0")){

                Date nowtime = new Date();

                // 乗車日時のフォーマット変換
                Date arrivaltime = sdfymdhm.parse(_Data_Orders.getMustArrivalTime().replace("T", " "));

                // 1時間前日時
                Calendar cal_befor1hour = Calendar.getInstance();
                cal_befor1hour.setTime(arrivaltime);
                // Formatting and re-parsing with the minute pattern truncates the deadline to
                // whole minutes.
                Date befor1hour = sdfymdhm.parse(sdfymdhm.format(Global().addHour(cal_befor1hour, -1).getTime()));

                // 3時間前日時
                Calendar cal_befor3hour = Calendar.getInstance();
                cal_befor3hour.setTime(arrivaltime);
                Date befor3hour = sdfymdhm.parse(sdfymdhm.format(Global().addHour(cal_befor3hour, -3).getTime()));

                // 30分前日時
                Calendar cal_befor30minute = Calendar.getInstance();
                cal_befor30minute.setTime(arrivaltime);
                Date befor30minute = sdfymdhm.parse(sdfymdhm.format(Global().addMinute(cal_befor30minute, -30).getTime()));

                // 成田空港固定タクシーの場合は 3時間前まで、
                // ゴールドの場合は30分前まで キャンセルボタン表示、それ以外は1時間前まで
                if(_Data_Orders.getIsFlatRate() && _Data_Orders.getAirportCode().equals("narita")){
                    // Flat-rate orders with this airport code allow cancelling until 3 hours
                    // before arrival; now equal to the deadline still counts as allowed.
                    if(!nowtime.after(befor3hour)){
                        _CancelLayout.setVisibility(View.VISIBLE);
                    }
                }else if (Global().getIsGoldRank() && (_Data_Orders.getVipType().equals(""))){
                    if(!nowtime.after(befor30minute)){
                        _CancelLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Default deadline is 1 hour before: for a 15:00 arrival the row shows at
                    // 13:59 and hides at 14:01.
                    if(!nowtime.after(befor1hour)){
                        _CancelLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Immediate orders compare with the string "true", not "1", and need the order not yet
            // cancelled.
            if(_Data_Orders.getIsMustArrivalTime().equals("0") && _Data_Orders.getCompanyShowImmediateCancel().equals("true") && _Data_Orders.getIsCanceled().equals("0")){
                Date nowdate = new Date();
                Date arrivaldate = sdfymdhm.parse(_Data_Orders.getMaxArrivalTime().replace("T", " "));
                // The row shows only while the latest arrival time is strictly in the future.
                if(arrivaldate.getTime() > nowdate.getTime()){
                    _CancelLayout.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setAppCancel");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * タクシーの状態表示
     */
    private void setTaxiState() {
        // Fills one slot per ordered car from the reply rows, starts each arrival bar animation,
        // and writes the latest arrival time into the notice.
        try {

            int foundcars = 0;
            // The loop runs once per ordered car, while foundcars counts the reply rows; slots
            // beyond the replies show the not-found text.
            int cars = Integer.parseInt(_Data_Orders.getCars());
            // The reply row count, not the order's FoundCars, decides which slots get vehicle
            // details.
            foundcars = _Data_Replies.getDataCount();

            SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The order date is the start of every arrival bar.
            Date pickupdate = sdfymdhm.parse(_Data_Orders.getOrderDate().replace("T"," "));
            Global().showLog(Class_Global.LogMode.warning, "OrderDate=" + sdfymdhm.format(pickupdate), true);

            // Bars start 10 dp wide and run to the display width plus that start. For example,
            // density 3 and 1080 px width give 30 and 1110.
            int startwidth = (int) (10 * _Density);
            int dispwidth = _DisplayWidth + startwidth;
            // The latest arrival time starts at the order date and only moves later.
            Date maxarrivaldate = pickupdate;
            Date nowdate = new Date();
            Global().showLog(Class_Global.LogMode.warning, "NowDate=" + sdfymdhm.format(nowdate), true);

            //台数分表示
            for (int i=0; i<cars; i++) {
                // The row index is set before each read because the reply data object is a cursor
                // over its rows.
                Date arrivaldate = null;

                // Reply row i feeds slot i+1.
                _Data_Replies.setRowIndex(i);

                // Each reply's arrival time is parsed, after replacing "T", before choosing the
                // latest.
                arrivaldate = sdfymdhm.parse(_Data_Replies.getArrivalTime().replace("T", " "));
                Global().showLog(Class_Global.LogMode.warning, "ArrivalDate1=" + sdfymdhm.format(arrivaldate), true);

                //一番遅いタクシーを配送完了日時とする
                if (maxarrivaldate.getTime() < arrivaldate.getTime()) {
                    // A later arrival replaces the running maximum, so the notice shows when the
                    // last car arrives.
                    maxarrivaldate = arrivaldate;
                }

                // Slot 1; the branches for i == 1 through 8 repeat these steps for slots 2 to 9.
                if (i == 0) {
                    _TaxiLayout1.setVisibility(View.VISIBLE);

                    // Details need at least i+1 reply rows; fewer rows mean this car was not
                    // found.
                    if (foundcars >= 1) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            // CARGROUP_TOLL and CARGROUP_TOLLVALUE are parallel arrays. A VIP type
                            // matching entry j replaces the icon key and the name with entry j,
                            // and the last match wins.
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        // Unknown icon keys fall back to the none icon inside getTaxiIcon.
                        _TaxiIconImage1.setImageDrawable(getTaxiIcon(taxiicon));
                        // Text is "name/label + radio number".
                        _TaxiInfoText1.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        // A missing car shows the not-found text and drops its bar.
                        _TaxiInfoText1.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout1.setVisibility(View.GONE);
                    }

                    // The animation still runs with the slot's parsed arrival time.
                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout1, _TaxiIconIndicatorImage1, 1);
                } else if (i == 1) {
                    // Slot 2 follows the same steps with the second reply row; slots 3 to 9 follow
                    // below in the same way.
                    _TaxiLayout2.setVisibility(View.VISIBLE);
                    if (foundcars >= 2) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage2.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText2.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText2.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout2.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout2, _TaxiIconIndicatorImage2, 2);
                } else if (i == 2) {
                    _TaxiLayout3.setVisibility(View.VISIBLE);
                    if (foundcars >= 3) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage3.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText3.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText3.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout3.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout3, _TaxiIconIndicatorImage3, 3);
                } else if (i == 3) {
                    _TaxiLayout4.setVisibility(View.VISIBLE);
                    if (foundcars >= 4) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage4.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText4.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText4.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout4.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout4, _TaxiIconIndicatorImage4, 4);
                } else if (i == 4) {
                    _TaxiLayout5.setVisibility(View.VISIBLE);
                    if (foundcars >= 5) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage5.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText5.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText5.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout5.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout5, _TaxiIconIndicatorImage5, 5);
                } else if (i == 5) {
                    _TaxiLayout6.setVisibility(View.VISIBLE);
                    if (foundcars >= 6) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage6.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText6.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText6.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout6.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout6, _TaxiIconIndicatorImage6, 6);
                } else if (i == 6) {
                    _TaxiLayout7.setVisibility(View.VISIBLE);
                    if (foundcars >= 7) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage7.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText7.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText7.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout7.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout7, _TaxiIconIndicatorImage7, 7);
                } else if (i == 7) {
                    _TaxiLayout8.setVisibility(View.VISIBLE);
                    if (foundcars >= 8) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage8.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText8.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText8.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout8.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout8, _TaxiIconIndicatorImage8, 8);
                } else if (i == 8) {
                    _TaxiLayout9.setVisibility(View.VISIBLE);
                    if (foundcars >= 9) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage9.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText9.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText9.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout9.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout9, _TaxiIconIndicatorImage9, 9);
                }

            }

            //最遅のタクシーの到着日時を表示
            String strsdf = getResources().getString(R.string.activity_complete_text54);
            // The latest arrival time is formatted with the pattern held in a string resource.
            SimpleDateFormat sdfmdhm = new SimpleDateFormat(strsdf);
            String arrivaldatetime = sdfmdhm.format(maxarrivaldate);
            // This overwrites any notice text set earlier by setDisplay.
            _NoticeText.setText(getString(R.string.activity_complete_text4) + arrivaldatetime);

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setTaxiState");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }


    /**
     * 注文書画面お表示
     */
    private void setOrderSheet(int sheetNo) {
        // Shows one of the three sheets. Numbers 0 and 1 both mean the order sheet, and any other
        // number leaves all three unchanged.
        switch (sheetNo) {
            case 0:
            case 1:
                // INVISIBLE keeps the hidden sheets in the layout, so the shared container keeps
                // its size when switching tabs.
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Order.setVisibility(View.VISIBLE);
                break;
            case 2:
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Pickup.setVisibility(View.VISIBLE);
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);
                break;
            case 3:
                _OrderSheetContents_Destination.setVisibility(View.VISIBLE);
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);
                break;
            // Unknown sheet numbers do nothing.
            default:
        }
    }

    /**
     * Sets the anchor so the map area keeps about 40% of its height visible above the sheet, then
     * moves the panel to the new anchor if it is already anchored.
     */
    private void setOrderSheetHalf() {

        try {
            int baseheight = 0;

            // Before layout both heights read 0, so the default 0.6 is used.
            if (_SheetUnderAreaView.getHeight() == 0 || _OrderSheetContents_BaseSize.getHeight() == 0) {
                //高さが取得できない場合は、デフォルトのアンカーポイント値でスライド
                _AnchorPoint = 0.6f;

            } else {
                float chkpoint;
                // The taller of the order sheet and the base container is the reference height.
                if (_OrderSheetContents_Order.getHeight() < _OrderSheetContents_BaseSize.getHeight()) {
                    baseheight = _OrderSheetContents_BaseSize.getHeight();
                } else {
                    baseheight = _OrderSheetContents_Order.getHeight();
                }

                // For example, a 1000 px map area and a 1500 px reference give chk ≈ 400 and
                // anchor = 1 − 400/1500 ≈ 0.733.
                if (_SheetUnderAreaView.getHeight() < baseheight) {
                    // 0.39999998f is the float value just under 0.4, so chk is about 40% of the
                    // map area.
                    chkpoint = _SheetUnderAreaView.getHeight() * 0.39999998f;
                    _AnchorPoint = 1.0f - (float) (chkpoint / baseheight);
                } else {
                    // When the map area is at least as tall as the sheet, the fixed 0.6 is used.
                    _AnchorPoint = 0.6f;
                }
            }

            // The anchor is applied every time so later panel moves use it.
            _SlidingLayout.setAnchorPoint(_AnchorPoint);

            // An already anchored panel is moved so it follows the new anchor.
            if (_SlidingLayout.isAnchored()) {
                setSlidePositionAnchored();
            }

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setOrderSheetHalf");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

    }

    /**
     * タクシーアイコンの設定
     *
     * @param imagename
     */
    private Drawable getTaxiIcon(String imagename) {
        // Maps a vehicle icon key to a drawable. An unknown key gives the none icon; a null key
        // throws inside and returns null after logging.
        Drawable taxiicon = null;

        try {
            //不明ならNONEアイコン
            if (imagename.equals("none")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_none);
            } else if (imagename.equals("yonsya")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_yonsya);
            } else if (imagename.equals("yellow")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_yellow);
            } else if (imagename.equals("nguro")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_nguro);
            } else if (imagename.equals("black")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_black);
            } else if (imagename.equals("blue")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_blue);
            } else if (imagename.equals("green")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_green);
            } else if (imagename.equals("red")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_red);
            } else if (imagename.equals("white")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_white);
            } else if (imagename.equals("vip")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_vip);
            } else if (imagename.equals("vipwagon")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_vipwagon);
            } else {
                // Any key not listed also gets the none icon.
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_none);
            }

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getTaxiIcon");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return taxiicon;
    }

    /**
     * 確認番号の表示
     *
     * @param confirmno
     */
    private Drawable getConfirmNoImage(String confirmno) {
        // Maps one digit character to its image; anything other than "0" to "9" returns null.
        Drawable noimage = null;

        try{
            // Comparison is by exact string, so " 1" or "１" return null.
            if (confirmno.equals("0")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_0);
            } else if (confirmno.equals("1")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_1);
            } else if (confirmno.equals("2")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_2);
            } else if (confirmno.equals("3")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_3);
            } else if (confirmno.equals("4")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_4);
            } else if (confirmno.equals("5")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_5);
            } else if (confirmno.equals("6")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_6);
            } else if (confirmno.equals("7")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_7);
            } else if (confirmno.equals("8")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_8);
            } else if (confirmno.equals("9")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_9);
            }

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getTaxiIcon");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

        // The log text in the catch names getTaxiIcon, although it is this method that failed.
        return  noimage;
    }

    /**
     * Builds _Data_Orders for the ID and reports whether the row exists. Even on failure
     * _Data_Orders is a new empty object, not null.
     */
    private boolean getOrderData(String orderid) {
        boolean result = true;
        // A fresh object is created before the try so the fields below never hold a stale order.
        _Data_Orders = new Data_Orders(getApplicationContext());
        try {

            _Data_Orders.setOrderID(orderid);
            // getData loads the row and reports false when none exists.
            if (_Data_Orders.getData(orderid)) {

                if (_Data_Orders.getIsReplied().equals("0")) {
                    Global().showLog(Class_Global.LogMode.debag, "IsReplied = 0", true);
                } else if (_Data_Orders.getIsReplied().equals("1")) {
                    Global().showLog(Class_Global.LogMode.debag, "IsReplied = 1", true);
                }

                // Microdegree conversion for GeoPoint: multiply by 1E06 and truncate toward zero.
                int lat = (int) (_Data_Orders.getGlobalLat() * 1E06);
                int lng = (int) (_Data_Orders.getGlobalLng() * 1E06);
                _PickupPoint = new GeoPoint(lat, lng);

                // 降車地があればタブを3つにする
                if (!_Data_Orders.getDestPrefecture().equals("")) {
                    // A non-empty destination prefecture gives three tabs; otherwise two.
                    _TabViewCount = 3;
                } else {
                    _TabViewCount = 2;
                }

            } else {
                Global().showLog(Class_Global.LogMode.debag, "OrderData Not Found !", true);
                // A missing order makes onCreate call finish.
                result = false;
            }
            return result;

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getOrderData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            // An exception while loading also counts as not found.
            return false;
        }
    }

    /**
     * Loads reply rows and stores the latest arrival time of successful, found replies into
     * _Data_Orders. Returns false when there are no rows or parsing fails.
     */
    private boolean getRepliesData(String orderid) {
        boolean result = false;
        _Data_Replies = new Data_Replies(getApplicationContext());
        try {

            // With no rows the order's max arrival time becomes empty.
            if (!_Data_Replies.getData(orderid)) {
                Global().showLog(Class_Global.LogMode.debag, "RepliesData Not Found !", true);
                // The empty value makes later parses of this field throw, and each caller's catch
                // then only logs.
                _Data_Orders.setMaxArrivalTime("");
            } else {

                // 成立した配車の中で最も遅い到着時刻を求める
                String maxarrivaltime = "";
                SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Every row is read through the shared row index.
                for (int i = 0; i < _Data_Replies.getDataCount(); i++) {
                    _Data_Replies.setRowIndex(i);
                    // Only rows with IsFail "0" and IsFound "1" count.
                    if (_Data_Replies.getIsFail().equals("0") && _Data_Replies.getIsFound().equals("1")) {
                        // The first qualifying row sets the maximum; later ones replace it only if
                        // strictly later.
                        if (maxarrivaltime.equals("")) {
                            Date maxarrivaltimedate = sdfymdhm.parse(_Data_Replies.getArrivalTime().replace("T", " "));
                            maxarrivaltime = sdfymdhm.format(maxarrivaltimedate);
                        } else {
                            Date arrivaltimedate = sdfymdhm.parse(_Data_Replies.getArrivalTime().replace("T", " "));
                            // The maximum is kept as a minute-precision string and parsed again
                            // for each comparison. For example, 10:05 and then 10:20 on the same
                            // day leave 10:20.
                            Date maxarrivaltimedate = sdfymdhm.parse(maxarrivaltime);
                            if (arrivaltimedate.compareTo(maxarrivaltimedate) > 0) {
                                maxarrivaltime = sdfymdhm.format(arrivaltimedate);
                            }
                        }
                    }
                }
                // If no row qualifies the stored value is an empty string.
                _Data_Orders.setMaxArrivalTime(maxarrivaltime);
                result = true;
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getRepliesData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        return result;
    }

    /**
     * Draws a two-point line from the pickup to a vehicle and keeps it in the slot field for carno
     * 1 to 9; other numbers draw nothing.
     */
    private void setPolyline(double pickuplat, double pickuplng, double getofflat, double getofflng, int carno) {
        Global().showLog(Class_Global.LogMode.debag, "setPolyline", true);
        try {

            PolylineOptions options = new PolylineOptions();
            options.add(new LatLng(pickuplat, pickuplng));
            options.add(new LatLng(getofflat, getofflng));
            // All lines share one fixed color and a 5 px width.
            options.color(0xFF00ff00);
            options.width(5);

            // The slot field is overwritten without removing the old line; MovingTask calls
            // removePolyline before redrawing.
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

    /**
     * Removes every stored line from the map. The fields keep their references, and a line already
     * removed is removed again without effect.
     */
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

    /**
     * Stores the box for the fit button and, while auto-fit is on, animates the camera so both
     * points fit.
     */
    private void setMovingFit(double pickuplat, double pickuplng, double getofflat, double getofflng) {
        Global().showLog(Class_Global.LogMode.debag, "setMovingFit.setRootFit", true);

        // The box is stored even when auto-fit is off, so pressing the fit button later uses the
        // newest positions.
        _FitLatA = pickuplat;
        _FitLngA = pickuplng;
        _FitLatB = getofflat;
        _FitLngB = getofflng;
        _IsEnableMoving = true;

        // With auto-fit off nothing moves, and only the stored box changes.
        if (_IsAutoFit) {
            try {

                Global().showLog(Class_Global.LogMode.warning, "pickuplat:" + String.valueOf(pickuplat), true);
                Global().showLog(Class_Global.LogMode.warning, "pickuplng:" + String.valueOf(pickuplng), true);
                Global().showLog(Class_Global.LogMode.warning, "getofflat:" + String.valueOf(getofflat), true);
                Global().showLog(Class_Global.LogMode.warning, "getofflng:" + String.valueOf(getofflng), true);

                double latcenter;
                // Midpoints are computed only for the log: 35.0 and 35.2 give 35.1.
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
                // Checked again before the camera move; only the UI thread changes auto-fit, so it
                // matches the test above.
                if (_IsAutoFit) {
                    // The fit height is 60% of the sheet height after the action bar was
                    // subtracted.
                    int height = (int) (_SheetHeight * 0.6);
                    // The padding is 200 px on every side of the given width and height.
                    _GoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, _DisplayWidth, height, 200));
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setMovingFit");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * Checks the cancel deadline for reservations, then asks for confirmation and starts
     * CancelOrderTask.
     */
    private void setCancelOrder() {

        Global().showLog(Class_Global.LogMode.debag, "setCancelOrder", true);
        boolean isimmediate = false;

        try {

            // Only immediate orders whose company allows immediate cancel skip the deadline check.
            if (_Data_Orders.getIsMustArrivalTime().equals("0")) {
                if (_Data_Orders.getCompanyShowImmediateCancel().equals("true")) {
                    isimmediate = true;
                }
            }

            // Every other order, including an immediate one without that permission, goes through
            // the reservation deadline rules.
            if (!isimmediate) {

                SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                Date nowtime = new Date();
                Date arrivaltime =sdfymdhm.parse(_Data_Orders.getMustArrivalTime().replace("T", " "));

                Calendar cal_befor1hour = Calendar.getInstance();
                cal_befor1hour.setTime(arrivaltime);
                Date befor1hour = sdfymdhm.parse(sdfymdhm.format((Global().addHour(cal_befor1hour, -1).getTime())));

                Calendar cal_befor3hour = Calendar.getInstance();
                cal_befor3hour.setTime(arrivaltime);
                Date befor3hour = sdfymdhm.parse(sdfymdhm.format((Global().addHour(cal_befor3hour, -3).getTime())));

                Calendar cal_befor30minute = Calendar.getInstance();
                cal_befor30minute.setTime(arrivaltime);
                Date befor30minute = sdfymdhm.parse(sdfymdhm.format((Global().addMinute(cal_befor30minute, -30).getTime())));

                // The three deadlines match setAppCancel, but here passing the deadline shows a
                // refusal message and returns.
                if (_Data_Orders.getIsFlatRate() && _Data_Orders.getAirportCode().equals("narita")) {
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

            // Confirmation dialog; only the positive button sends the cancel.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.activity_complete_cancel_title1));
            alert.setMessage(getString(R.string.activity_complete_cancel_detail1));

            alert.setPositiveButton(getString(R.string.activity_complete_cancel_button1), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Runs on the thread pool; its onPreExecute sets _IsCanceling and shows the
                    // in-progress state.
                    CancelOrderTask cancelorderTask = new CancelOrderTask();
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

    /**
     * Tells the user the cancel was refused and offers to dial the company.
     */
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

                        // Dial failures are swallowed by the empty catch.
                        String centerTelphone = _Data_Orders.getCompanyPhoneNumber();
                        centerTelphone = "tel:" + centerTelphone;
                        Intent intentMC = new Intent();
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

            ad.setCancelable(true);
            ad.create();
            ad.show();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showNotCancelAlert");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }

    /**
     * Centers on the pickup keeping the current zoom; 0 as zoom means no zoom change.
     */
    private void moveCenterPin() {
        try {
            // Uses the animation duration read in onCreate.
            doMoveLocation(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), 0.0F, MAPCAMERA_DURATION);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: moveCenterPin");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Centers on the destination; doMoveLocation skips the move when both coordinates are 0.
     */
    private void moveGetoffPin() {
        try {
            doMoveLocation(_Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng(), 0.0F, MAPCAMERA_DURATION);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: moveGetoffPin");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Shows tab hit areas for tabNo tabs through an async layout step, or hides all three and
     * resets the count.
     */
    private void setTabViewMove(int tabNo, boolean enable) {
        try {
            if (enable) {
                // The layout step runs in the task's onPostExecute, after UI work already queued.
                setTabClickViewTask taskSetTabClickView = new setTabClickViewTask();
                taskSetTabClickView.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tabNo);
                // The count is recorded before the task finishes.
                _TabViewCount = tabNo;
            } else {
                // Disabling hides every hit area.
                tabClickView1.setVisibility(View.GONE);
                tabClickView2.setVisibility(View.GONE);
                tabClickView3.setVisibility(View.GONE);
                _TabViewCount = 0;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setTabViewMove");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            // A failure also resets the count so the next expand lays out no tabs.
            _TabViewCount = 0;
        }
    }

    private int getTabViewCount() {
        return _TabViewCount;
    }

    /**
     * Moves the panel to the computed anchor fraction.
     */
    private void setSlidePositionAnchored() {
        _SlidingLayout.expandPane(_AnchorPoint);
    }

    private void setUpMapIfNeeded() {
        Global().showLog(Class_Global.LogMode.debag, "setUpMapIfNeeded", true);
        try {
            // The map is fetched from the fragment only once; later calls reuse it.
            if (_GoogleMap == null) {
                _GoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
            }
            // Settings and listeners are applied only when the map is available.
            if (_GoogleMap != null) {
                _GoogleMap.setMyLocationEnabled(false);
                _GoogleMap.setTrafficEnabled(false);
                _GoogleMap.setIndoorEnabled(false);

                // The camera change handler only reads the target; doCameraChange is not called
                // from it.
                _GoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    public void onCameraChange(CameraPosition position) {
                        LatLng target = position.target;
                    }
                });

                // 地図の読み込み完了後にシートを表示
                _GoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    // Once tiles load, the anchor is recomputed and the panel moved to it. When
                    // the panel reports anchored, onPanelAnchored can start the background work.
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

    /**
     * Shifts the current view position into the old pair, then stores the new point.
     */
    private void doCameraChange(LatLng point) {
        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doCameraChange");
        }
        try {
            // Old values must be copied before the overwrite, or both pairs would hold the new
            // point.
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
            // The client is built once, with this activity as its callback target.
            if (_LocationClient == null) {
                _LocationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                        .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setUpLocationClientIfNeeded");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Only logs in test mode.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "onLocationChanged");
        }
    }

    /**
     * Connection callbacks only log under the fixed tag "MainActivity".
     */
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

    /**
     * Moves the camera unless both coordinates are 0.
     */
    private void doMoveLocation(double lat, double lng, float zoom, int duration) {
        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doMoveLocation");
        }
        // 座標が未設定(0,0)の場合は移動しない
        if (lat != 0.0 || lng != 0.0) {
            try {
                CameraUpdate cu;
                // A zoom of 0 keeps the current zoom; any other value sets it.
                if (zoom == 0.0F) {
                    cu = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
                } else {
                    cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
                }
                // setAnimateCameraEnabled starts false, and with it false the duration is ignored
                // and the camera jumps.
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
                    // Jumps without animation.
                    _GoogleMap.moveCamera(cu);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: doMoveLocation");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

	/* Methods */
	private void updateOrders(String orderID) {
		// Writes the reply and cancel status of the in-memory order into the orders row for this
		// ID.
		ContentValues values;
		String[] whereArgs;
		String where;
		int ret = 0;

		values = new ContentValues();
		where = "OrderID = ?";
		whereArgs = new String[] { orderID };

		// A fresh helper and database are opened per call and closed in finally.
		Class_DatabaseHelper helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		// Values come from _Data_Orders as the polling tasks last set them.
		values.put("IsReplied", _Data_Orders.getIsReplied());
		// The order is marked read when replied or when the cancel has been answered; otherwise
		// unread.
		if (_Data_Orders.getIsReplied().equals("1")) {
			values.put("IsRead","1");
		} else if (_Data_Orders.getIsCancelReplied().equals("1")) {
			values.put("IsRead","1");
		} else {
			values.put("IsRead","0");
		}
		// Reply and modify dates are both set to the helper's current time.
		values.put("ReplyDate", helper.getDateTime());
		values.put("ModifyDate", helper.getDateTime());
		values.put("FoundCars", String.valueOf(_Data_Orders.getFoundCars()));
		values.put("IsCancelRequest", _Data_Orders.getIsCancelRequest());
		values.put("IsCanceling", _Data_Orders.getIsCanceling());
		values.put("IsCancelReplied", _Data_Orders.getIsCancelReplied());
		values.put("IsCanceled", _Data_Orders.getIsCanceled());
		values.put("CancelingDate", _Data_Orders.getCancelingDate());
		values.put("CancelRepliedDate",_Data_Orders.getCancelRepliedDate());
		values.put("IsProcessing",_Data_Orders.getIsProcessing());

		try {
			// update returns the number of rows changed.
			ret = db.update("orders", values, where, whereArgs);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: updateOrders");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			// Closing in finally releases the database even when update throws.
			db.close();
			helper.close();
		}

		// Only -1 triggers the log message.
		if (ret == -1) {
			Global().showLog(Class_Global.LogMode.error,"同期に失敗しました ローカルデータベースにご注文の回答データを保存できませんでした。");
		}
	}

	/**
	 * Deletes every reply row for the order so a re-received answer does not duplicate rows.
	 */
	private void deleteReply(String orderID) {
		int ret = 0;
		String where = "OrderID = ?";
		String[] whereArgs = new String[] { orderID };

		Class_DatabaseHelper helper;

		helper = new Class_DatabaseHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// All rows for the ID are removed, older ones included.
			ret = db.delete("replies", where, whereArgs);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: deleteReply");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			db.close();
			helper.close();
		}

		if (ret == -1) {
			Global().showLog(Class_Global.LogMode.error,"* ret == -1: deleteReply");
		}
	}

	//注文情報の配車予約キーと回答済フラグを更新します。
	private boolean updateOrderDB() {

		if (getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag,"updateOrderDB");
		}

		// Uses the helper field rather than a local helper.
		SQLiteDatabase db = helper.getWritableDatabase();

		boolean result = false;

		try {
			//ordersテーブルの内容を更新
			ContentValues values = new ContentValues();
			// Writes the reservation key, replied flag and dates from the in-memory order.
			values.put("ReservationKey", _Data_Orders.getReservationKey());
			values.put("IsReplied", _Data_Orders.getIsReplied());
			values.put("ReplyDate", _Data_Orders.getReplyDate());
			values.put("ModifyDate", _Data_Orders.getModifyDate());

			String[] wheres = { _Data_Orders.getOrderID() };
			// Success is reported if update does not throw, whatever the row count.
			db.update("orders", values, "OrderID = ?", wheres);

			//このブロックが実行されたら、呼び元に処理成功を返します。
			result = true;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: deleteOrderDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());

			//例外を書き込む以外、なにも処理が実行されません。

		} finally {
			// Only the database is closed here, not the helper.
			db.close();
		}

		return result;
	}

	/**
	 * Vibrates once per screen instance when a vehicle comes within range, and posts the runnable
	 * three times.
	 */
	private void Vibrate() {
		// The flag is set before vibrating so repeated MovingTask rounds do not vibrate again.
		if (!_IsVibrate) {
			try {
				_IsVibrate = true;

				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// A single 2300 ms pulse.
				vibrator.vibrate(2300);

				// Pattern: start at once, then four 500 ms pulses with 100 ms gaps,
				// 0+500+100+500+100+500+100+500 = 2300 ms in total.
				long[] pattern = { 0, 500, 100, 500, 100, 500, 100, 500 };
				// A repeat index of -1 plays the pattern once.
				vibrator.vibrate(pattern, -1);

				//すぐに再度振動指令
				_AlarmHandler.postDelayed(_runnable, 0);

				//2.5秒ごとに次の処理を行う
				_AlarmHandler.postDelayed(_runnable, 2500);
				// Posts at 0, 2500 and 5000 ms run the runnable on the UI thread, since the
				// handler was created there.
				_AlarmHandler.postDelayed(_runnable, 5000);

			} catch (Exception e) {
				Global().showLog(jp.co.fenbevo.taxicall.Class_Global.LogMode.error,"* Exception: Vibrate");
				Global().showLog(jp.co.fenbevo.taxicall.Class_Global.LogMode.error, e.getMessage());
			}
		}
	}


	/**
	 * Resolves the theme's action bar size to pixels; returns 0 when the attribute does not
	 * resolve.
	 */
	public int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The complex dimension is converted with the current display metrics.
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,
					true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
			}
		} else {
			// This branch reads an unresolved TypedValue.
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	//車両到着時刻に到着するようにタクシーの矢印を動かす処理
	private void setTaxiArrivalAnimation(int dispwidth, int startwidth, Date pickupdate, Date arrivaldate,Date nowdate, View view,ImageView indicateview,int carno){
			// Scales the arrival bar so it reaches full width at the arrival time and spins the
			// indicator meanwhile. Slots outside 1 to 9 do nothing.
			try{			
				long pickuptime = pickupdate.getTime();
				long arrivaltime = arrivaldate.getTime();
				// Total trip length, from the order time to the arrival time.
				long duration = arrivaltime - pickuptime;				
				
				Global().showLog(Class_Global.LogMode.warning, "pickuptime=" + String.valueOf(pickuptime),true);
				Global().showLog(Class_Global.LogMode.warning, "arrivaltime=" + String.valueOf(arrivaltime),true);
				Global().showLog(Class_Global.LogMode.warning, "duration=" + String.valueOf(duration),true);
								
				// Timing and animation run only for slot numbers 1 to 9.
				if(1 <= carno && carno <= 9){//車両NOが1～9以外の場合には処理しない
					long nowtime = nowdate.getTime();
					Global().showLog(Class_Global.LogMode.warning, "nowtime=" + String.valueOf(nowtime),true);
					
					// Past arrival: no animation time, a bar at full width and a hidden indicator.
					if(	nowtime > arrivaltime){//現在時刻が到着時刻をすぎている場合
						Global().showLog(Class_Global.LogMode.warning, "到着時刻を過ぎた",true);			
						// A duration of 0 makes the scale jump straight to 1.
						duration = 0;
						startwidth = dispwidth;
						indicateview.setVisibility(View.GONE);
					} else if(pickuptime < nowtime){//現在時刻がお迎え時刻を過ぎている場合					
						Global().showLog(Class_Global.LogMode.warning, "現在時刻がお迎え時刻を過ぎた",true);
						
						// Elapsed time: for order 10:00, arrival 10:20 and now 10:05, this is
						// 1,200,000 − 900,000 = 300,000 ms.
						long durationdeff = duration - (arrivaltime - nowtime);
						Global().showLog(Class_Global.LogMode.warning, "durationdeff=" + String.valueOf(durationdeff),true);
						
						// Elapsed fraction, 300,000 / 1,200,000 = 0.25 in that example.
						float part = (float) ((double)durationdeff / (double)duration);
						Global().showLog(Class_Global.LogMode.warning, "part=" + String.valueOf(part),true);
								
						// With dispwidth 1110, the start becomes 277 px.
						startwidth = (int) ((int)dispwidth * part);
						Global().showLog(Class_Global.LogMode.warning, "dispwidth=" + String.valueOf(dispwidth),true);
						Global().showLog(Class_Global.LogMode.warning, "startwidth=" + String.valueOf(startwidth),true);
						
						// Remaining time, 900,000 ms in the example.
						duration = arrivaltime - nowtime;
						Global().showLog(Class_Global.LogMode.warning, "duration=" + String.valueOf(duration),true);						
						// The indicator is visible only while the trip is in progress.
						indicateview.setVisibility(View.VISIBLE);
					}
								
					// A pivot at 0 makes the bar grow from its left edge.
					view.setPivotX(0);
					
					// Start scale as a fraction of full width, about 0.2495 in the example, up to
					// 1.0.
					float widthf = (float)startwidth / (float)dispwidth;
					// Animates scaleX on the view, not its layout width.
					ObjectAnimator resizeAnimator = ObjectAnimator.ofFloat(view,"scaleX",widthf,1.0f);
						
					// The animator runs for real time, so the bar's end matches the arrival time.
					resizeAnimator.setDuration(duration);
					
					// Each slot's listener hides that slot's indicator image and container on end
					// or cancel.
					if(carno == 1){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage1.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout1.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage1.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout1.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 2){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage2.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout2.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage2.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout2.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 3){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage3.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout3.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage3.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout3.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 4){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage4.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout4.setVisibility(View.GONE);									
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage4.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout4.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 5){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage5.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout5.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage5.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout5.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 6){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage6.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout6.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage6.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout6.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 7){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage7.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout7.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage7.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout7.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 8){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage8.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout8.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage8.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout8.setVisibility(View.GONE);									
							}
						});
					}else if(carno == 9){
						resizeAnimator.addListener(new Animator.AnimatorListener (){
							@Override
							public void onAnimationStart(Animator animation) {}
							@Override
							public void onAnimationRepeat(Animator animation) {}
							@Override
							public void onAnimationEnd(Animator animation) {
								_TaxiIconIndicatorImage9.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout9.setVisibility(View.GONE);									
							}
							@Override
							public void onAnimationCancel(Animator animation) {
								_TaxiIconIndicatorImage9.setVisibility(View.GONE);
								_TaxiIconIndicatorLayout9.setVisibility(View.GONE);									
							}
						});
					}						
		
					// Starting with duration 0 ends at once and fires onAnimationEnd right away.
					resizeAnimator.start();
					
					//タクシーが回転する
					int iconcenterwidth = ((BitmapDrawable) indicateview.getDrawable()).getBitmap().getWidth() / 2;
					// The indicator's drawable must be a BitmapDrawable; the rotation pivot is the
					// bitmap center.
					int iconcenterheight = ((BitmapDrawable) indicateview.getDrawable()).getBitmap().getHeight() / 2;
								
					// One full turn every 3000 ms with linear speed.
					RotateAnimation animIcon = new RotateAnimation(0.0f,360*(float)1, iconcenterwidth,iconcenterheight);
					animIcon.setInterpolator(new LinearInterpolator());
					animIcon.setDuration(3000);
					animIcon.setRepeatMode(Animation.RESTART);
					// The turn repeats until the animation is cleared.
					animIcon.setRepeatCount(Animation.INFINITE);
					indicateview.startAnimation(animIcon);
				}
			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: setTaxiArrivalAnimation");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
	}
	
	/**
	 * Attaches a listener that hides the slot's indicator when the resize ends; returns the same
	 * animation for chaining.
	 */
	private ResizeAnimation setResizeAnimListener(ResizeAnimation resizeAnimation,int carno) {
		
		if (carno == 1) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage1.setVisibility(View.GONE);
				}
			});
		}else if (carno == 2) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage2.setVisibility(View.GONE);
				}
			});
		}else if (carno == 3) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage3.setVisibility(View.GONE);
				}
			});
		}else if (carno == 4) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage4.setVisibility(View.GONE);
				}
			});
		}else if (carno == 5) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage5.setVisibility(View.GONE);
				}
			});
		}else if (carno == 6) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage6.setVisibility(View.GONE);
				}
			});
		}else if (carno == 7) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage7.setVisibility(View.GONE);
				}
			});
		}else if (carno == 8) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage8.setVisibility(View.GONE);
				}
			});
		}else if (carno == 9) {
			resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					_TaxiIconIndicatorImage9.setVisibility(View.GONE);
				}
			});
		}
		
		return (resizeAnimation);
	}

	/**
	 * View animation that changes the layout width step by step, requesting layout each frame.
	 */
	public class ResizeAnimation extends Animation {

		final int targetWidth;
		final int startWidth;
		View view;

		public ResizeAnimation(View view, int targetwidth, int startwidth) {
			this.view = view;
			this.targetWidth = targetwidth;
			startWidth = startwidth;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Linear width: start 100, target 300 and progress 0.5 give 200.
			int newWidth = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
			view.getLayoutParams().width = newWidth;
			view.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		/**
		 * Reports that the animation changes the view's bounds.
		 */
		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

    /**
     * Positions the invisible tab hit areas over the panel's tab images. The real work is in
     * onPostExecute on the UI thread.
     */
    public class setTabClickViewTask extends AsyncTask<Integer, Void, Boolean> {
        ViewGroup.MarginLayoutParams lp1;
        ViewGroup.MarginLayoutParams lp2;
        ViewGroup.MarginLayoutParams lp3;
        /**
         * Tab count passed in; doInBackground only copies it.
         */
        int tvno = 0;

        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "setTabClickViewTask.onPreExecute");
            }

            try {
                // Layout params are fetched here on the UI thread. If this fails, lp1 to lp3 stay
                // null, and onPostExecute throws and only logs it.
                lp1 = (ViewGroup.MarginLayoutParams) tabClickView1.getLayoutParams();
                lp2 = (ViewGroup.MarginLayoutParams) tabClickView2.getLayoutParams();
                lp3 = (ViewGroup.MarginLayoutParams) tabClickView3.getLayoutParams();
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            Global().showLog(Class_Global.LogMode.debag, "setTabClickViewTask.doInBackground", true);
            Boolean ret = true;

            try {
                // The background step only stores the tab number for onPostExecute.
                tvno = params[0];

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                ret = false;
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "setTabClickViewTask.onPostExecute");
            }

            try {
                // A false result hides all hit areas.
                if (result) {
                    // 上位のタブ番号から順にフォールスルーして全タブの位置を設定する
                    switch (tvno) {
                        // No breaks: tab 3 also sets 2 and 1, and tab 2 also sets 1.
                        case 3:
                            // Inset 16 dp from the tab image's left edge; at density 3 that adds
                            // 48 px.
                            lp3.leftMargin = _SlidingLayout._OrderTabImage3.getLeft() + (int) (_Density * 16.0F);
                            // -1 right and bottom margins are copied as they are.
                            lp3.rightMargin = -1;
                            lp3.topMargin = _SlidingLayout._OrderTabImage3.getTop();
                            lp3.bottomMargin = -1;
                            lp3.height = _SlidingLayout._OrderTabImage3.getHeight();
                            // Width loses 16 dp on each side: a 360 px image gives 360 − 96 = 264
                            // px at density 3.
                            lp3.width = _SlidingLayout._OrderTabImage3.getWidth() - (int) (_Density * 16.0F) * 2;
                        case 2:
                            lp2.leftMargin = _SlidingLayout._OrderTabImage2.getLeft() + (int) (_Density * 16.0F);
                            lp2.rightMargin = -1;
                            lp2.topMargin = _SlidingLayout._OrderTabImage2.getTop();
                            lp2.bottomMargin = -1;
                            lp2.height = _SlidingLayout._OrderTabImage2.getHeight();
                            lp2.width = _SlidingLayout._OrderTabImage2.getWidth() - (int) (_Density * 16.0F) * 2;
                        case 1:
                            lp1.leftMargin = _SlidingLayout._OrderTabImage1.getLeft() + (int) (_Density * 16.0F);
                            lp1.rightMargin = -1;
                            lp1.topMargin = _SlidingLayout._OrderTabImage1.getTop();
                            lp1.bottomMargin = -1;
                            lp1.height = _SlidingLayout._OrderTabImage1.getHeight();
                            lp1.width = _SlidingLayout._OrderTabImage1.getWidth() - (int) (_Density * 16.0F) * 2;
                    }
                    // The panel records how many tabs are visible.
                    _SlidingLayout.setVisibleOrderTabNo(tvno);
                    // Hit areas above the count are hidden; those at or below get the new params
                    // and are shown.
                    if (tvno >= 3) {
                        tabClickView3.setLayoutParams(lp3);
                        tabClickView3.setVisibility(View.VISIBLE);
                    } else {
                        tabClickView3.setVisibility(View.GONE);
                    }
                    if (tvno >= 2) {
                        tabClickView2.setLayoutParams(lp2);
                        tabClickView2.setVisibility(View.VISIBLE);
                    } else {
                        tabClickView2.setVisibility(View.GONE);
                    }
                    if (tvno >= 1) {
                        tabClickView1.setLayoutParams(lp1);
                        tabClickView1.setVisibility(View.VISIBLE);
                    } else {
                        tabClickView1.setVisibility(View.GONE);
                    }
                } else {
                    // Background failure hides every hit area.
                    tabClickView1.setVisibility(View.GONE);
                    tabClickView2.setVisibility(View.GONE);
                    tabClickView3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.onPostExecute progressdialog");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

            }
        }

    } // setTabClickViewTask


    /**
     * 会社アイコン読み込み
     */
    class CompanyLogoTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Logo decoded on the worker thread and applied in onPostExecute.
         */
        private Bitmap _bitmap;

        public CompanyLogoTask() {}

        @Override
        protected void onPreExecute() {
            if (Global().getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "CompanyLogoTask.onPreExecute");

            }
        }

        @Override
        protected Boolean doInBackground(String... url) {
            if (Global().getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "CompanyLogoTask.doInBackground");

            }
            Boolean b = true;
            try {
                Data_Companies cm = new Data_Companies(Activity_Complete.this);

                // The order's logo image name is read through the company data on the worker
                // thread.
                _bitmap = cm.getLogoImageBitmap(_Data_Orders.getCompanyLogoImage());
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyLogoTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Global().getIsTestMode()) {
                Global().showLog(Class_Global.LogMode.debag, "CompanyInfoTask.onPostExecute");

            }
            try {
                // The image is set and shown only when loading did not throw.
                if (result) {
                    _CompanyIconImage.setImageBitmap(_bitmap);
                    _CompanyIconImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyInfoTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    } // end of CompanyLogoTask
    //フリックによる開閉操作
    private class FlickTouchListener implements View.OnTouchListener {
        /**
         * Detects a vertical flick on a tab: more than 80 px between down and up.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returns true only for a flick, which consumes the event so the tab's click does not
            // fire.
            boolean b = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Coordinates are relative to the touched tab view.
                    _TouchDownX = event.getX();
                    _TouchDownY = event.getY();
                    Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_DOWN) X:" + String.valueOf(_TouchDownX) + " Y:" + String.valueOf(_TouchDownY), true);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_CANCEL)", true);
                    break;

                case MotionEvent.ACTION_UP:
                    _TouchUpX = event.getX();
                    _TouchUpY = event.getY();
                    Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) X:" + String.valueOf(_TouchUpX) + " Y:" + String.valueOf(_TouchUpY), true);

                    //flick判定
                    if (Math.abs((int) _TouchDownY - (int) _TouchUpY) > 80) {
                        // For example, down at y 300 and up at y 150 differ by 150, which counts
                        // as a flick.
                        Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) Is Different!", true);
                        // Any flick, up or down, consumes the event.
                        b = true;

                        //フリックした方向による分岐
                        if (_TouchDownY < _TouchUpY) {
                            //フリックした方向が「下」のとき
                            Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) Flick Down!", true);

                        } else {
                            //フリックした方向が「上」のとき
                            Global().showLog(Class_Global.LogMode.warning, "onTouch(ACTION_UP) Flick Up!", true);

                            // An upward flick anchors the panel only when it is not already half
                            // screen; a downward flick only logs.
                            if (!_IsHarfScreen) {
                                setSlidePositionAnchored();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            // Non-flick events return false, so the tab still gets the click.
            return b;
        } //end of onTouch

    } //end of FlickTouchListener

    /** 予約キャンセルタスク */
    class CancelOrderTask extends AsyncTask<String, Void, Boolean> {

        /** キャンセル不可アラート表示フラグ */
        private boolean _isshownotcancelalert = false;

        /** コンストラクタ */
        public CancelOrderTask(){
            super();
        }

        /**
         * Sets the cancel flag and shows the in-progress state before any network work.
         */
        @Override
        protected void onPreExecute() {

            //進行中フラグを立てる
            _IsCanceling = true;

            //開始ログ
            Global().showLog(Class_Global.LogMode.debag, "CancelOrderTask.onPreExecute", true);

            // UI update for a pending cancel: title, red notice, status row and progress bar.
            try{

                //プログレス表示
                _ActionBar.setTitle(R.string.activity_complete_text10);
                _NoticeText.setText(getString(R.string.activity_complete_text10));
                _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                _ReserveLayout.setVisibility(View.VISIBLE);
                _ReserveDetailProgress.setVisibility(View.VISIBLE);
                _ReserveDetailText.setText(getString(R.string.activity_complete_text11));

            } catch(Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderCancelTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                // If the UI update fails the flag is cleared, but the background step still runs.
                _IsCanceling = false;
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            if (Global().getIsTestMode())
            {
                Global().showLog(Class_Global.LogMode.debag, "OrderCancelTask.doInBackground");
            }

            try{

                // isreply ends the polling loop once a final answer arrives.
                boolean isreply = false;
                // Ten one-second waits, about 10 s, before sending the cancel.
                int intervalcount = 10;

                for(int i=0; i<intervalcount; i++)
                {
                    // The wait stops early if the task is cancelled.
                    if (isCancelled())
                    {
                        return false;
                    }
                    Thread.sleep(1000);
                }

                // The cancel request goes out after the wait.
                Http_Order httporder1 = new Http_Order(Activity_Complete.this);

                String orderid = _Data_Orders.getOrderID();
                String companyid = String.valueOf(_Data_Orders.getCompanyID());

                // A failed send returns false, which leads to the server-error dialog.
                boolean result = httporder1.setOrderCancel(orderid, companyid);

                // After a successful send the order is marked as having a cancel request.
                if (result)
                {
                    //リクエスト送信を記録
                    _Data_Orders.setIsCancelRequest("1");

                    //キャンセル処理が応答を返すまで繰り返す
                    while(!isreply) {
                        // Polling stops when the task is cancelled or the screen is destroyed.
                        if (isCancelled() || _IsDestroyed) {
                            return false;
                        }

                        // Each round polls the reply endpoint and copies the status and cancel
                        // fields into the order.
                        Http_Reply httpreply = new Http_Reply(Activity_Complete.this);
                        result = httpreply.getReply(orderid);

                        // A failed poll leaves state unchanged and the loop keeps going.
                        if (result) {
                            _Data_Orders.setIsProcessing(httpreply.getIsProcessing());
                            _Data_Orders.setIsReplied(httpreply.getIsReplied());
                            _Data_Orders.setFoundCars(httpreply.getFoundCars());
                            _Data_Orders.setIsCanceling(httpreply.getIsCanceling());
                            _Data_Orders.setIsCancelReplied(httpreply.getIsCancelReplied());
                            _Data_Orders.setIsCanceled(httpreply.getIsCanceled());
                            _Data_Orders.setCancelingDate(httpreply.getCancelingDate());
                            _Data_Orders.setCancelRepliedDate(httpreply.getCancelRepliedDate());

                            // With our request recorded, only a cancel answer ends the loop.
                            if (_Data_Orders.getIsCancelRequest().equals("1"))
                            {
                                if (httpreply.getIsCancelReplied().equals("1"))
                                {
                                    // Canceled "0" means the cancel was refused: the alert flag is
                                    // set, the request is cleared and the task returns false.
                                    if (httpreply.getIsCanceled().equals("0"))
                                    {
                                        //キャンセルできなかったアラートを表示
                                        _isshownotcancelalert = true;
                                        // Clearing the request lets the order be treated as active
                                        // again.
                                        _Data_Orders.setIsCancelRequest("0");
                                        return false;
                                    } else {
                                        //キャンセル完了として処理する
                                        _Data_Orders.setIsReplied("1");

                                        //注文更新処理
                                        updateOrders(orderid);

                                        // Canceled: the order is marked replied and saved, then
                                        // the loop ends.
                                        isreply = true;
                                    }
                                }
                            } else {
                                // Without our request flag, a server-side cancellation sets both
                                // flags so the next round takes the first branch.
                                if (httpreply.getIsCancelReplied().equals("1") &&  httpreply.getIsCanceled().equals("1"))
                                {
                                    //キャンセル要求以外の場合はキャンセル処理とみなして終了処理へ移行
                                    _Data_Orders.setIsCancelRequest("1");
                                    _Data_Orders.setIsReplied("1");
                                }
                            }
                        }

                        // Only the very first poll in this screen's life skips the 3-second pause,
                        // because the flag lives on the activity.
                        if (!_IsFirstOrderCancelTask){
                            Thread.sleep(3000);
                        } else {
                            _IsFirstOrderCancelTask = false;
                        }
                    }
                    // The last poll's success value becomes the task result.
                    return result;
                }
                // Reached only when the cancel request could not be sent.
                return false;

            } catch(Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderCancelTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (Global().getIsTestMode())
            {
                Global().showLog(Class_Global.LogMode.debag, "OrderCancelTask.onPostExecute");
            }

            try{

                // The progress bar hides whatever the result.
                _ReserveDetailProgress.setVisibility(View.GONE);

                // Success with a replied order shows the cancelled state and hides the cancel row.
                if (result == true)
                {
                    //キャンセル応答を受信した
                    if (_Data_Orders.getIsReplied().equals("1"))
                    {
                        //キャンセル処理完了
                        _ActionBar.setTitle(R.string.activity_complete_text12);
                        _NoticeText.setText(getString(R.string.activity_complete_text12));
                        _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

                        //キャンセル処理日時
                        SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The cancel reply time is parsed after replacing "T".
                        Date canceldate = sdfymdhm.parse(_Data_Orders.getCancelRepliedDate().replace("T", " "));

                        // The display pattern comes from a string resource.
                        String strsdf = getResources().getString(R.string.activity_complete_text54);
                        SimpleDateFormat sdfmdhm = new SimpleDateFormat(strsdf);
                        _ReserveDetailText.setText(getString(R.string.activity_complete_text13) + "：" + sdfmdhm.format(canceldate));

                        //キャンセルボタンを非表示
                        _CancelLayout.setVisibility(View.GONE);

                        //即時の場合はキャンセル処理後追跡しない
                        if (_Data_Orders.getIsMustArrivalTime().equals("0"))
                        {
                            //マーカーを削除する
                            if (_Car1Marker != null) _Car1Marker.remove();
                            // Immediate orders stop tracking: vehicle markers, lines and slots are
                            // removed, and the rating and moving tasks are cancelled.
                            if (_Car2Marker != null) _Car2Marker.remove();
                            if (_Car3Marker != null) _Car3Marker.remove();
                            if (_Car4Marker != null) _Car4Marker.remove();
                            if (_Car5Marker != null) _Car5Marker.remove();
                            if (_Car6Marker != null) _Car6Marker.remove();
                            if (_Car7Marker != null) _Car7Marker.remove();
                            if (_Car8Marker != null) _Car8Marker.remove();
                            if (_Car9Marker != null) _Car9Marker.remove();

                            //ポリラインを削除する
                            removePolyline();

                            //タクシーレイアウトを非表示にする
                            _TaxiLayout1.setVisibility(View.GONE);
                            _TaxiLayout2.setVisibility(View.GONE);
                            _TaxiLayout3.setVisibility(View.GONE);
                            _TaxiLayout4.setVisibility(View.GONE);
                            _TaxiLayout5.setVisibility(View.GONE);
                            _TaxiLayout6.setVisibility(View.GONE);
                            _TaxiLayout7.setVisibility(View.GONE);
                            _TaxiLayout8.setVisibility(View.GONE);
                            _TaxiLayout9.setVisibility(View.GONE);

                            //評価処理を停止する
                            if (_RatingIntervalTask != null) _RatingIntervalTask.cancel(true);

                            //車両位置更新を停止する
                            if (_MovingTask != null) _MovingTask.cancel(true);

                        }

                    }

                } else {

                    // A refused cancel shows the dial offer; any other failure shows the generic
                    // server error.
                    if (result == false && _isshownotcancelalert)
                    {
                        //キャンセルできなかった
                        //アラート表示
                        showNotCancelAlert();

                    } else {

                        //サーバーエラー
                        //アラート表示
                        AlertDialog.Builder ad = new AlertDialog.Builder(Activity_Complete.this);
                        ad.setTitle(getString(R.string.common_dialog_error_title_connect_server));
                        ad.setMessage(getString(R.string.common_dialog_error_message_connect_server));
                        ad.setNegativeButton(getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //何もしない
                            }
                        });
                        ad.setCancelable(true);
                        ad.create();
                        ad.show();

                    }

                }

            } catch(Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderCancelTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());

            } finally {
                // The cancel flag always clears, even if the UI update throws.
                _IsCanceling = false;
            }

        }

    }

    /**
     * Waits, then checks whether the latest arrival time has passed. Once it has, it enables
     * rating and shows the popup for unrated, uncancelled orders; otherwise it schedules another
     * round.
     */
    public class RatingIntervalTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Seconds to wait in this round; onPreExecute picks it.
         */
        private int _intervalcount = 10;

        @Override
        protected void onPreExecute() {

            try
            {
                //開始ログ
                Global().showLog(Class_Global.LogMode.debag, "RatingIntervalTask.OnPerExecute", true);

                // Past the latest arrival the wait is 2 s, otherwise 10 s; a parse failure keeps
                // 10.
                Date nowdate = new Date();
                SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date arrivaldate = sdfymdhm.parse(_Data_Orders.getMaxArrivalTime().replace("T", " "));

                //配車が到着以降か判定
                if (arrivaldate.getTime() < nowdate.getTime())
                {
                    //到着以降の場合は2秒あける
                    _intervalcount = 2;

                } else {

                    //到着以前の場合は10秒あける
                    _intervalcount = 10;

                }

            } catch(Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: RatingIntervalTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "RatingIntervalTask.doInBackground", true);

            try {

                for(int i=0; i<_intervalcount; i++)
                {
                    // Sleep is interrupted by cancel(true), which returns false.
                    Thread.sleep(1000);
                }

                // Normal completion lets onPostExecute check the time.
                return true;

            } catch (Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: RatingIntervalTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "RatingIntervalTask.onPostExecute", true);

            try
            {
                // Nothing happens after the end has latched or when the wait failed.
                if (result && !_IsRatingIntervalEnd)
                {
                    Date nowdate = new Date();
                    SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date arrivaldate = sdfymdhm.parse(_Data_Orders.getMaxArrivalTime().replace("T", " "));

                    //配車が到着以降か判定
                    if (arrivaldate.getTime() < nowdate.getTime())
                    {
                        // Latching here keeps later rounds and restarts from showing the popup
                        // again.
                        _IsRatingIntervalEnd = true;

                        // The company row can now open the rating screen.
                        _IsRating = true;

                        //キャンセルしていない場合は評価を表示
                        if (_Data_Orders.getIsCanceled().equals("0"))
                        {
                            // Blue prompt text appears only for uncancelled orders.
                            _RatingText.setText(getString(R.string.activity_complete_text2));
                            _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                        }

                        //即時の場合
                        if (_Data_Orders.getIsMustArrivalTime().equals("0"))
                        {
                            //キャンセルボタンを非表示
                            _CancelLayout.setVisibility(View.GONE);
                        }

                    }

                    // The popup shows only for unrated, uncancelled orders.
                    if (_IsRatingIntervalEnd)
                    {
                        //評価が未実施の場合は評価ダイアログを表示させる
                        if (_Data_Orders.getRating().equals("") && _Data_Orders.getIsCanceled().equals("0"))
                        {
                            //評価ダイアログ表示
                            _RatingPopupLayout.setAnimation(_FadeInAnimation);
                            // Fades in once, for this screen instance.
                            _RatingPopupLayout.setVisibility(View.VISIBLE);
                        }

                    } else {

                        // Before arrival another round is scheduled; with 10 s rounds, an arrival
                        // at 10:20 checked from 10:15 runs about 30 rounds.
                        RatingIntervalTask ritask = new RatingIntervalTask();
                        // The field tracks the newest round so onPause cancels it.
                        _RatingIntervalTask = ritask;
                        ritask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }

                }

            } catch (Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: RatingIntervalTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());

            }
        }
        @Override
        protected void onCancelled() {
            Global().showLog(Class_Global.LogMode.warning, "RatingIntervalTask.onCancelled", true);
        }

    }

    /**
     * Delay step of the vehicle refresh loop: waits, then starts a new MovingTask.
     */
    public class IntervalTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {

            //開始ログ
            Global().showLog(Class_Global.LogMode.debag, "IntervalTask.OnPerExecute", true);

        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "IntervalTask.doInBackground", true);

            try {

                // Ten seconds between refreshes.
                int intervalcount = 10;

                //初回のみ1秒で実行させる
                if (_IsFirstMoving)
                {
                    // The first interval in this screen's life is 1 s.
                    intervalcount = 1;
                    _IsFirstMoving = false;
                }

                for(int i=0; i<intervalcount; i++)
                {
                    // Checked each second so cancel ends the wait quickly.
                    if (isCancelled())
                    {
                        return false;
                    }
                    Thread.sleep(1000);
                }

                return true;

            } catch (Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: IntervalTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "IntervalTask.onPostExecute", true);

            try {
                // Only an uncancelled, completed wait starts the next MovingTask.
                if (result && !isCancelled())
                {
                    _MovingTask = new Activity_Complete.MovingTask();
                    _MovingTask.setCompanyID(_Data_Orders.getCompanyID());
                    _MovingTask.setOrderID(_Data_Orders.getOrderID());
                    _MovingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } catch (Exception ex) {
                //エラーログ
                Global().showLog(Class_Global.LogMode.error, "* Exception: IntervalTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());

            }
        }
        @Override
        protected void onCancelled() {
            Global().showLog(Class_Global.LogMode.warning, "IntervalTask.onCancelled", true);
        }

    }

	/**
	 * Loads vehicle positions, redraws markers and lines, vibrates once when a vehicle is near,
	 * refits the camera, then schedules IntervalTask to repeat.
	 */
	public class MovingTask extends AsyncTask<String, Integer, Boolean> {
		private String _OrderID;

		private int _CompanyID;

		/**
		 * Number of loaded position rows; 0 ends the loop because no IntervalTask is scheduled.
		 */
		private int _count = 0;

		/**
		 * Created on the worker thread and read row by row in onPostExecute.
		 */
		private Data_Moving _Data_Moving = null;

		public void setOrderID(String value) {
			_OrderID = value;
		}

		public void setCompanyID(int value) {
			_CompanyID = value;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(LogMode.debag, "MovingTask.OnPerExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... param) {

			Global().showLog(LogMode.debag, "MovingTask.doInBackground", true);

			boolean ret = false;
			try {
				// Cancelled or cancelling orders load nothing and return false.
				if (!(_Data_Orders.getIsCanceled().equals("1")|| _Data_Orders.getIsCanceling().equals("1"))) {
					_Data_Moving = new Data_Moving(Activity_Complete.this);
					// Clearing first keeps rows from a previous load out of this one.
					_Data_Moving.clearData();


                    Global().showLog(LogMode.debag, "MovingTask CompanyID=" + String.valueOf(_CompanyID), true);
                    Global().showLog(LogMode.debag, "MovingTask OrderID=" + _OrderID, true);

					// Rows are loaded for this company and order.
					ret = _Data_Moving.getData(_CompanyID, _OrderID);

					if (ret) {
						// The count is read only when loading succeeded.
						_count = _Data_Moving.getDataCount();
					} else {
						_count = 0;
					}

					Global().showLog(LogMode.warning, "MovingTask count=" + String.valueOf(_count), true);
				}
			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: MovingTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				ret = false;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag, "MovingTask.onPostExecute");
			try {

				// Without rows nothing redraws and the loop stops.
				if (_count > 0 && result) {

					// Old lines are removed before drawing this round's.
					removePolyline();

					// Tracks the farthest vehicle's distance and position.
					double farDistance = 0;
					double carlat = 0;
					double carlng = 0;

					for (int i = 0; i < _count; i++) {

						_Data_Moving.setRowIndex(i);

						// ねんのためもう一度距離測定
						Class_Hubeny hubeny = new Class_Hubeny(_Data_Orders
								.getGlobalLat(), _Data_Orders.getGlobalLng(),
								_Data_Moving.getGlobalLat(),
								_Data_Moving.getGlobalLng());
						// The distance is measured from the pickup to this vehicle.
						double km = hubeny.getDistance();
						// A value of 500 or less triggers the one-time vibration.
						if (km <= 500) {
							Vibrate(); // バイブレーション震える
						}

						// 最も遠いタクシーを記録
						if (farDistance < km) {
							// Strictly farther only; the first vehicle always replaces the initial
							// 0.
							farDistance = km;
							carlat = _Data_Moving.getGlobalLat();
							carlng = _Data_Moving.getGlobalLng();
						}

						BitmapDescriptorFactory.fromResource(R.drawable.pin_here);
						// The vehicle image name and heading come from the row.
						String carimage = _Data_Moving.getCarImage();
						String direction = _Data_Moving.getDirection();

						// VIPタイプの配車には専用アイコン反映
						if (!_Data_Orders.getVipType().equals("")) {
							// A VIP type matching CARGROUP_TOLL replaces the image key; the last
							// match wins.
							for (int j = 0; j < CARGROUP_TOLL.length; j++) {
								if (_Data_Orders.getVipType().equals(
										CARGROUP_TOLL[j])) {
									carimage = CARGROUP_TOLL[j];
								}
							}
						}

						// The icon resource name is "car_" + key.
						int taxiiconid = getResources().getIdentifier("car_" + carimage, "drawable", getPackageName());
						Bitmap bmpCarImage = BitmapFactory.decodeResource(getResources(), taxiiconid);
						// The icon is scaled to 40%: a 100×60 bitmap becomes 40×24.
						BitmapDescriptor localImg1 = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bmpCarImage, (int) (bmpCarImage.getWidth() * 0.4f), (int) (bmpCarImage.getHeight() * 0.4f), false));

						MarkerOptions options2 = new MarkerOptions();
						options2.position(new LatLng(_Data_Moving.getGlobalLat(), _Data_Moving.getGlobalLng()));
						options2.title(_Data_Moving.getRadioNumber());
						Global().showLog(LogMode.debag, "Moving.RadioNumber=" + _Data_Moving.getRadioNumber(), true);
						// A flat marker turns with the map instead of facing the screen.
						options2.flat(true); // マップの回転を解除しても、地図に対して固定
						// The anchor at the center makes the rotation happen around the icon's
						// middle.
						options2.anchor(0.5f, 0.5f);
						// Compass headings map to degrees in 45° steps: N 0, NE 45 up to NW 315;
						// anything else 0.
						if (direction.equals("N")) {
							options2.rotation(0);
						} else if (direction.equals("NE")) {
							options2.rotation(45);
						} else if (direction.equals("E")) {
							options2.rotation(90);
						} else if (direction.equals("SE")) {
							options2.rotation(135);
						} else if (direction.equals("S")) {
							options2.rotation(180);
						} else if (direction.equals("SW")) {
							options2.rotation(225);
						} else if (direction.equals("W")) {
							options2.rotation(270);
						} else if (direction.equals("NW")) {
							options2.rotation(315);
						} else {
							options2.rotation(0);
						}
						options2.icon(localImg1);

						// Rows 0 to 8 replace the matching slot marker; later rows get no marker.
						switch (i) {
						case 0:
							if (_Car1Marker != null) {
								_Car1Marker.remove();
							}
							_Car1Marker = _GoogleMap.addMarker(options2);
							break;
						case 1:
							if (_Car2Marker != null) {
								_Car2Marker.remove();
							}
							_Car2Marker = _GoogleMap.addMarker(options2);
							break;
						case 2:
							if (_Car3Marker != null) {
								_Car3Marker.remove();
							}
							_Car3Marker = _GoogleMap.addMarker(options2);
							break;
						case 3:
							if (_Car4Marker != null) {
								_Car4Marker.remove();
							}
							_Car4Marker = _GoogleMap.addMarker(options2);
							break;
						case 4:
							if (_Car5Marker != null) {
								_Car5Marker.remove();
							}
							_Car5Marker = _GoogleMap.addMarker(options2);
							break;
						case 5:
							if (_Car6Marker != null) {
								_Car6Marker.remove();
							}
							_Car6Marker = _GoogleMap.addMarker(options2);
							break;
						case 6:
							if (_Car7Marker != null) {
								_Car7Marker.remove();
							}
							_Car7Marker = _GoogleMap.addMarker(options2);
							break;
						case 7:
							if (_Car8Marker != null) {
								_Car8Marker.remove();
							}
							_Car8Marker = _GoogleMap.addMarker(options2);
							break;
						case 8:
							if (_Car9Marker != null) {
								_Car9Marker.remove();
							}
							_Car9Marker = _GoogleMap.addMarker(options2);
							break;
						}

						// Slot numbers above 9 draw no line.
						setPolyline(_Data_Orders.getGlobalLat(),
								_Data_Orders.getGlobalLng(),
								_Data_Moving.getGlobalLat(),
								_Data_Moving.getGlobalLng(), i + 1);
					}

					// 配車を含むスクリーンサイズ
					double beforelat, beforelng;
					// The farthest vehicle is mirrored across the pickup so the fit box centers on
					// it.
					double diagonallat, diagonallng;

					// 現在地・配車県の方が大きいか判断
					if (_Data_Orders.getGlobalLat() > carlat) {
						// For example, pickup latitude 35.00 and vehicle 35.02 give a mirror
						// latitude of 34.98.
						beforelat = _Data_Orders.getGlobalLat() - carlat;
						diagonallat = _Data_Orders.getGlobalLat() + beforelat;
					} else {
						beforelat = carlat - _Data_Orders.getGlobalLat();
						diagonallat = _Data_Orders.getGlobalLat() - beforelat;
					}

					// Same mirroring for longitude.
					if (_Data_Orders.getGlobalLng() > carlng) {
						beforelng = _Data_Orders.getGlobalLng() - carlng;
						diagonallng = _Data_Orders.getGlobalLng() + beforelng;
					} else {
						beforelng = carlng - _Data_Orders.getGlobalLng();
						diagonallng = _Data_Orders.getGlobalLng() - beforelng;
					}

					// The refit is skipped for a cancelled task.
					if (!isCancelled()) {
						setMovingFit(carlat, carlng, diagonallat, diagonallng);
					}

					// The next round is scheduled only if not cancelled.
					if (!isCancelled()) {
						// もう一度動かす
						IntervalTask taskInterval = new IntervalTask();
						// Stored so onPause can cancel the wait.
						_IntervalTask = taskInterval;
						taskInterval.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: MovingTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}

		@Override
		protected void onCancelled() {
			Global().showLog(LogMode.warning, "MovingTask.onCancelled", true);
		}
	}

	/**
	 * Re-anchors the sheet on the UI thread after already queued work runs; the background step
	 * only returns true.
	 */
	public class OrderSheetMoveTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			Global().showLog(LogMode.debag, "OrderSheetMoveTask.onPreExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... param) {
			Global().showLog(LogMode.debag,	"OrderSheetMoveTask.doInBackground", true);
			boolean ret = false;

			try {
				// Always true, so onPostExecute always runs the re-anchor.
				ret = true;
			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: OrderSheetMoveTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				ret = false;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag, "OrderSheetMoveTask.onPostExecute", true);
			try {
				// 画面の表示を切り替える
				setOrderSheetHalf();

				// Moves the panel to the anchor computed just above.
				setSlidePositionAnchored();

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: OrderSheetMoveTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}
	}

	/**
	 * Polls the server for the dispatch answer, saves reply rows and order status, and reschedules
	 * itself for processing reservations.
	 */
	class HttpReplyTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Dismissed in onPostExecute's finally, and any error from that is ignored.
		 */
		public ProgressDialog _progressdialog;

		private String _orderid;

		/**
		 * Set when the server refuses a cancel during this poll.
		 */
		private boolean _isshownotcancelalert = false;

		/**
		 * Set when the server returns a different order ID; the order is then shown as not
		 * dispatched.
		 */
		private boolean _isunconditionalnotfound = false;

		public HttpReplyTask(String orderid) {
			_orderid = orderid;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(LogMode.debag, "HttpReplyTask.onPreExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			Global().showLog(LogMode.debag, "OrderReplyTask.doInBackground", true);
			// ret holds the last poll result; isreply ends the loop.
			boolean ret = true, isreply = false;
			try {

				// Immediate orders with no reply yet loop here, sleeping 10 s between polls.
				while (!isreply) {
					// A cancelled task returns true, but onPostExecute also checks isCancelled.
					if (isCancelled()) {
						return true;
					}

					Http_Reply httpreply = new Http_Reply(Activity_Complete.this);
					// Each round makes a new reply request.
					ret = httpreply.getReply(_orderid);
					// A failed request ends the task with false, and nothing is shown.
					if (!ret) {
						return false;
					}

					// The returned order ID decides between the normal path and the not-found
					// path.
					String httporderid = httpreply.getOrderID();

					// Status fields are copied before deciding what to do.
					_Data_Orders.setIsProcessing(httpreply.getIsProcessing());
					_Data_Orders.setIsReplied(httpreply.getIsReplied());
					_Data_Orders.setFoundCars(httpreply.getFoundCars());
					// An app-call flag is cleared once cars are found.
					if (Global().getIsAppCall() && _Data_Orders.getFoundCars() != 0) {
						Global().setIsAppCall(false);
						Global().setCallAppName("");
					}

					// キャンセル関連
					_Data_Orders.setIsCanceling(httpreply.getIsCanceling());
					_Data_Orders.setIsCancelReplied(httpreply.getIsCancelReplied());
					_Data_Orders.setIsCanceled(httpreply.getIsCanceled());
					_Data_Orders.setCancelingDate(httpreply.getCancelingDate());
					_Data_Orders.setCancelRepliedDate(httpreply.getCancelRepliedDate());

					// キャンセル依頼レコードが返された場合、キャンセル返答があるかチェック
					if (_Data_Orders.getIsCancelRequest().equals("1") && httpreply.getIsCancelReplied().equals("1")) {
						// キャンセル返答あり
						if (httpreply.getIsCanceled().equals("0")) {
							// キャンセル無効の場合は警告表示
							_isshownotcancelalert = true;

							// キャンセル不可だったので解除
							_Data_Orders.setIsCancelRequest("0");

							// The cancel was refused, the request is cleared, and the task ends
							// with false.
							return false;
						} else {
							// The cancel was accepted, so the order counts as replied.
							_Data_Orders.setIsReplied("1");
							return true;
						}
					} else {
						// キャンセル依頼送信前と同じＯｒｄｅｒＩＤの場合
						if (_orderid.equals(httporderid)) {
							if (_Data_Orders.getIsReplied().equals("1")) {
								// 配車結果受信・反映
								Data_Replies data = new Data_Replies(Activity_Complete.this);
								// Reply rows from the server are wrapped in a reply data object
								// for row-by-row reading.
								data.setDataList(httpreply.getDataReplies());

								// ローカルの当該オーダーIDデータを過去分含めすべて削除
								deleteReply(_orderid);

								// カウント数分ループ（サーバーから返されたレプライごとに）
								for (int i = 0; i < httpreply.getDataCount(); i++) {

									// A new helper and database per row, closed in finally.
									Class_DatabaseHelper helper = new Class_DatabaseHelper(Activity_Complete.this);
									SQLiteDatabase db = helper.getWritableDatabase();
									data.setRowIndex(i); // 配列のｉ番目指定

									// 一気にインサート
									ContentValues values = new ContentValues();
									// Each row is stored under this task's order ID.
									values.put("OrderID", _orderid);
									values.put("ReplyID", data.getReplyID());
									values.put("IsFail", data.getIsFail());
									values.put("FailureReason", data.getFailureReason());
									values.put("RadioNumber", data.getRadioNumber());
									values.put("ArrivalTime", data.getArrivalTime());
									values.put("CarImage", data.getCarImage());
									values.put("CarImageName",data.getCarImageName());
									values.put("IsFound", data.getIsFound());
									values.put("AddDate", helper.getDateTime());

									long colId = 0;
									try {
										// insert returns -1 when the row was not added.
										colId = db.insert("replies", null, values);
									} catch (Exception e) {
										Global().showLog(LogMode.error,	"* Exception: HttpReplyTask.doInBackground");
										Global().showLog(LogMode.error, e.getMessage());
									} finally {
										db.close();
										helper.close();
									}

									// A failed insert is only logged and the loop continues.
									if (colId == -1) {
										Global().showLog(LogMode.error,	"* ret == -1: HttpReplyTask.doInBackground");
									}

								} // リプライカウントループ終わり

								// オーダーデータベースのステータスを変更
								updateOrders(_orderid);

								// リターン文字(true)を経てポストExcevuteへ
								isreply = true;

							} else if (_Data_Orders.getIsReplied().equals("0") && _Data_Orders.getIsProcessing().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1")) {

								// A processing reservation is saved, then the task waits 10 s and
								// ends; onPostExecute starts the next poll.
								updateOrders(_orderid);

								if (!isCancelled()) {
									// The wait is skipped once cancelled.
									Thread.sleep(10000);
								}

								// リターン文字を経てポストExecuteへ
								isreply = true;
							} else {
								// まだ配車なし

								if (!isCancelled()) {
									// Still no dispatch: wait 10 s and poll again in the same
									// loop.
									Thread.sleep(10000);
								}
							}
						} else {

							// オーダーＩＤ（送信済み）と、検索後のオーダーＩＤが異なった場合
							_Data_Orders.setIsProcessing("1");
							// A different ID marks the order as processed and replied with the
							// not-found flag.
							_Data_Orders.setIsReplied("1");
							updateOrders(_orderid);

							// onPostExecute shows the no-dispatch text for this flag.
							_isunconditionalnotfound = true;
							return true;
						}
					}

				}// While終わり

			} catch (Exception e) {
				Global().showLog(LogMode.error,	"* Exception: OrderReplyTask.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				ret = false;
			}

			// The loop's normal exit returns the last poll result.
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag,	"OrderReplyTask.onPostExecute", true);

			try {

				// A cancelled task changes nothing.
				if (isCancelled()) {
					return;
				}

				// Only successful polls update the screen.
				if (result) {

					// Normal replies first; the not-found case is in the else branch.
					if (!_isunconditionalnotfound) {

						// A replied order re-anchors the sheet.
						if (_Data_Orders.getIsReplied().equals("1")) {

							// Reservations reload reply rows and redraw the sheet; immediate
							// orders keep what is shown.
							if (_Data_Orders.getIsMustArrivalTime().equals("1")) {
								// 配車時間完読の場合は画面反映
								getRepliesData(_orderid);
								setDisplay();
							}

							// 表示の切り替え
							OrderSheetMoveTask taskOrderSheetMove = new OrderSheetMoveTask();
							// The sheet re-anchors for every replied order.
							taskOrderSheetMove.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

						} else if (_Data_Orders.getIsReplied().equals("0")
								&& _Data_Orders.getIsProcessing().equals("1")
								&& _Data_Orders.getIsMustArrivalTime().equals("1")) {

							// Processing reservations refresh the cancel row and keep polling.
							setAppCancel();

							if (!isCancelled()) {
								// 返答待ちを継続
								HttpReplyTask taskHttpReplyTask = new HttpReplyTask(_orderid);
								// The new task replaces the field so onPause cancels it.
								_HttpReplyTask = taskHttpReplyTask;
								taskHttpReplyTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, "");
							}
						}
					} else {
						// ドライバーへの配信なし
						_NoticeText.setText(getString(R.string.activity_complete_text6));
						// No dispatch shows the no-car text and the status row.
						_ReserveLayout.setVisibility(LinearLayout.VISIBLE);
						_ReserveDetailText.setText(getString(R.string.activity_complete_text7));
					}

				}

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: HttpReplyTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			} finally {
				try {
					// The dismiss is wrapped so an error here does not escape onPostExecute.
					_progressdialog.dismiss();
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onCancelled() {
			Global().showLog(LogMode.warning, "HttpReplyTask.onCancelled", true);
		}
	}

}
