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

/**
 * Location updates and connection results arrive through the three interfaces below, so this
 * activity acts as its own callback for _LocationClient.
 */
public class Activity_Complete extends Base_ActivityV2 implements  GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener,
LocationListener 
{
	/** 定数 */
	private static final String TAG = "MainActivity"; // ログ用Tag
	/**
	 * Bundle key for the action bar's hidden state. It is public, so code outside this class can
	 * read the same entry.
	 */
	public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";

	/**
	 * Request codes for activities started from this screen. They must stay distinct so a returned
	 * result can be told apart.
	 */
	private static final int _CALL_ACTIVIT_RATING				= 1;
	private static final int _CALL_ACTIVIT_STREETVIEW_PICKUP	= 2;
	private static final int _CALL_ACTIVIT_STREETVIEW_GETOFF	= 3;
	
	/** カスタムマップ用 情報 */
	private String _OpenMode = "";


	/** GoogleMap */
	private GoogleMap _GoogleMap = null;
	/**
	 * An instance field despite its constant-style name, so it can change per instance.
	 */
	private int MAPCAMERA_DURATION = 500;

	
	/**
	 * Shared by every instance because it is static. Updates are requested every 5000 ms, but
	 * setFastestInterval(16) lets fused-location updates that other apps trigger arrive as often
	 * as every 16 ms, so onLocationChanged must stay cheap.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000)								// 5 seconds
			.setFastestInterval(16)							// 16ms = 60fps	
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    
	/** Lib */
	/** Gomgle Service */
	private GoogleApiClient _LocationClient = null;
	/**
	 * Taken from LocationServices when the activity is constructed. It is used together with
	 * _LocationClient, which starts out null.
	 */
	private FusedLocationProviderApi _FusedLocationProviderApi = LocationServices.FusedLocationApi;

	/** ui control */
	private UiSettings _UiSettings = null;
	/** animate flag  */
	private boolean setAnimateCameraEnabled = false;

	private ActionBar _ActionBar;
	private MenuItem _ActionItem;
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
	 * On a density-3.0 device (_Density below), the 160dp phone guide comes to 160 × 3.0 = 480px.
	 */
	private int _SheetHeight 			= 0;						// 注文シートの高さ＝上部スライドタブ＋＋中身レイアウトの高さ　目安:スマフォ(前半後半)＝160dp;viewMerge　目安:7inc=64dp
	private int _ViewMargeHeight		= 0;						// sheetHeightにかけるy軸モード係数 :スマフォ＝（前半＝1.5f,後半1.9f）；タブレット＝1f
	private int _ContentHeighe			= 0;						// スライドできるパネルの高さ　目安:スマフォ(前半後半)＝1000px
	private int _DisplayWidth			= 0;						// UIにかけるｘ軸モード係数 :端末横幅、目安:スマフォ(1080px)
	private float _Density				= 0;						// 端末解像度 :1080*1920の場合→3.0 ※解像度 3.0程
	
	
	/**
	 * Null until a reply-check task is created.
	 */
	private HttpReplyTask _HttpReplyTask = null;					// 配車確認処理 インスタンス
	/**
	 * Set while a rating is being registered.
	 */
	private boolean _IsRating			= false;					// 評価登録中フラグ
	/**
	 * Starts true: the screen opens in the waiting state for a dispatch reply.
	 */
	private boolean _IsWaiting			= true;						// 配車確認中フラグ
	/**
	 * Starts true, so the fit button stays hidden until a tab click or map move turns auto-fit
	 * off.
	 */
	private boolean _IsAutoFit			= true;						// 自動フィットフラグ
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
	private MovingTask _MovingTask;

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
	private int _TabViewCount = 0;
	private ImageView _FitButtonImage;
	private LinearLayout _FitLayout;
	private Point _NowGpsPoint;
	private Point _NowViewPoint;
	
	
	/** 評価タイマー */
	private Handler _AlarmHandler = new Handler();
	private RatingIntervalTask _RatingIntervalTask;
	private static final int _CONFIRMNO_HEIGHT = 69;
	private static final int MAX = 500;
	/**
	 * Starts false until the rating interval timer has finished.
	 */
	private boolean _IsRatingIntervalEnd = false;
	private View _MapView = null;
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
	private double _NowViewLng			= 0;
	/**
	 * Java runs field initializers top to bottom, so this copies 0 from _NowViewLat and the old
	 * and current view points start out equal. It must stay below _NowViewLat, because a forward
	 * reference to it will not compile.
	 */
	private double _OldViewLat			= _NowViewLat;
	private double _OldViewLng			= _NowViewLng;
	private double _ReviseLat			= 0;
	private double _ReviseLng			= 0;
	
	
	/**
	 * Created eagerly, so it is never null. It starts empty.
	 */
	private List<View> _ListOrderSheetContentItems = new ArrayList<View>();
	
	/** マップ上下 ドラッグ用 */
	private float _TouchDownX;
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
        // Does nothing but write a debug log line.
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
        @Override
        public void onClick(View v)
        {
			// Only the three tab views are handled. A click from any other view id falls through
			// without changing tabs, the sheet or tracking.
			switch(v.getId())
			{
			// The drawable slots are 0-based (0 to 2), while setSelectOrderTabNo and setOrderSheet
			// are 1-based (1 to 3). Each case sets all three drawables so that only its own tab
			// shows the "on" image.
			case R.id.BaseTabClickView1:	// 注文タブ
		        _SlidingLayout.setTabDrawableID(R.drawable.tab_result_on,		0);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_location,	1);
                _SlidingLayout.setTabDrawableID(R.drawable.tab_destination,					2);
				// The selected tab number is set before invalidate(), so the redraw shows the new
				// selection.
				_SlidingLayout.setSelectOrderTabNo(1);
				_SlidingLayout.invalidate();
				
				// 注文シート：制御
				setOrderSheet(1);		// 1以上():要素数 0=slideパネルを閉じた状態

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

			// Unlike the other two tabs, this tab always turns auto-fit off and shows the fit
			// button. The flag is cleared before moveGetoffPin() runs, so that call already sees
			// manual mode.
			case R.id.BaseTabClickView3:	// お送り先タブ
		        _SlidingLayout.setTabDrawableID(R.drawable.tab_result,		0);
				_SlidingLayout.setTabDrawableID(R.drawable.tab_location,	1);
				_SlidingLayout.setTabDrawableID(R.drawable.tab_result_destination_on,		2);
				_SlidingLayout.setSelectOrderTabNo(3);
				_SlidingLayout.invalidate();
				
				// 注文シート：制御
				setOrderSheet(3);		// 1以上():要素数 0=slideパネルを閉じた状態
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
	
	/** カメラ移動 */
	private float MAPINITZOOM;
	private float MAPCALLZOOM;

	/**
	 * Starts true, so the first camera move can be handled differently from later ones.
	 */
	private boolean _IsFirstMoving = true;
	
	private float _AnchorPoint				= 0.6f;
	
	/** 座標のdouble値 保存用 */
	private double _FitLatA		= 0;
	private double _FitLngA		= 0;
	private double _FitLatB		= 0;
	private double _FitLngB		= 0;

	/** シークレットフラグ */
	private boolean _IsFirstOrderCancelTask	= true;			// 注文キャンセル インスタンスの初回生成フラグ
	/**
	 * Set while a cancel is running, so a second cancel is not started on top of it.
	 */
	private boolean _IsCanceling = false;					// キャンセル実行中フラグ
	
	
	private LinearLayout _FavoritePickupLayout;

	private Data_Orders _Data_Orders;

	private Class_SlidingUpPanelLayout _SlidingLayout;

	private Data_Replies _Data_Replies;

	private String strSlidingPanelState = "";  // スライドパネル状態

	/**
	 * Slide offsets are tracked as now/old pairs so the slide direction can be worked out from
	 * their difference.
	 */
	private float _SlideOffsetNow = -1.0f;
	/**
	 * Starts equal to _SlideOffsetNow (-1.0f), a value that marks no slide offset recorded yet.
	 * Like _OldViewLat, it must stay declared after the field it copies.
	 */
	private float _SlideOffsetOld = _SlideOffsetNow;
	private float _TapPointYNow = 0;
	/**
	 * Starts equal to _TapPointYNow (0) for the same reason, and its declaration order is fixed in
	 * the same way.
	 */
	private float _TapPointYOld = _TapPointYNow;

	private FrameLayout _BaseMapLayout = null;

	private LinearLayout _BaseTabViewLayout = null;

	private boolean _IsSlideUpperDirection = false;

	private LinearLayout _FooterShadowLayout;

	private boolean _IsPanelExpanded = false;

	private boolean _IsScrollToTop = false;

	private Data_Favorite _FavoriteData;

	private boolean _IsVibrate = false;

}
