package jp.co.fenbevo.taxicall;

import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity behind the map screen. It receives GoogleApiClient connection callbacks and holds the
 * map, location, empty-car, order-sheet and advance-booking state.
 */
@SuppressWarnings("deprecation")
public class Activity_BaseMap extends Base_ActivityV2
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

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
									// カメラアニメーションの移動量判定設定値
	
	private GoogleMap _GoogleMap = null;	// Googleマップインスタンス
	private GoogleApiClient _LocationClient = null;
	private FusedLocationProviderApi _FusedLocationProviderApi = LocationServices.FusedLocationApi;
	private UiSettings _UiSettings = null;		// マップコントロール用
	private boolean setAnimateCameraEnabled = true;	// マップ中心アニメーションの有無
	
	private boolean	_IsAnimNewsInfoContinue = false;	//  お知らせView起動時にスタックさせる

	private boolean	_IsOneTouchVisible = false;			//  ワンタッチ申込Viewが表示されているか否か
	private boolean	_IsGetOneTouch     = false;			// ワンタッチ申込リストを取得したか否か
	private boolean	_IsOneTouchOpenVisible = false;		// ワンタッチ申込リストAdaptar が生成されたか否か
	private int     ONETOUCH_RANGE_KM = 2; 		// ワンタッチ申込が有効な表示範囲(kmにして返すもの)
	private double	ONETOUCH_CHECK_RANGE_KM = 2000;

	private boolean _IsHalfScreen = false;				// 現在のマップが半分領域か否か
	private boolean _IsPickupZoom = false;				// 現在の乗車位置枠内のズームか否か
	
	//　ジオフェンス修正値
	private double _ReviseLat = 0.0;					// 緯度修正値
	private double _ReviseLng = 0.0;					// 経度修正値
	
	private View _MapView;							// 地図View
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
	
	private boolean _IsMovingTaskWorking = false;		// 車両要求スレッド動作中か否か
	private boolean _IsProsessingEmptyCars = false;		// 車両処理中か　排他動作に使用	

	private Data_Emptycar _Data_Emptycar = null;				// 車両情報データ
	
	//*** 車両に関した項目 end ***//

	// 配車シートタブ
	private final int SHEETTAB_NO_ORDER = 1;
	private final int SHEETTAB_NO_PICKUP = 2;
	private final int SHEETTAB_NO_GETOFF = 3;
	private int _OrderSheetContentsStatesNo = SHEETTAB_NO_ORDER;
	private List<LinearLayout> _OrderCompanyMainLayout = new ArrayList<LinearLayout>();				// 乗車リスト_メインレイアウト
	private List<ImageView> _OrderCompanyChkboxImageView = new ArrayList<ImageView>();			// 乗車リスト_チェックボックス画像
	private List<View> _ListOrderSheetContentItems = new ArrayList<View>();		// 乗車リスト_子リストViewレイアウト

	private float _SearchSheetTouchEventX = 0;
	private float _SearchSheetTouchEventY = 0;
	
	private Data_OneTouch		_Data_OneTouch = null;				//  ワンタッチ申し込みデータオブジェクト
	boolean				_IsNearDirectionsVisible = false;	//  近くのお店View起動時にスタックさせる
	private float _SlidingSheetRatio = 0;
	private String strSlidingPanelState = "";
	
	protected String 					_ErrMsgTitle = "";					// 現在のエラータイトル
	protected String 					_ErrMsgDetail = "";					// 現在のエラー内容
	protected int						_ErrSheetNo = 0;					// 現在のエラータイトルシートNo
	
	
	private float _SlideOffsetNow = -1;		// どこのOffsetから始まっているかわからないので、あえてマイナス値を代入してある
	/**
	 * Starts equal to the sentinel, so only a real offset makes the two values differ.
	 */
	private float _SlideOffsetOld = _SlideOffsetNow;		// 値の比較に使用
	
	private float _TapPointYNow = 0;
	private float _TapPointYOld = _TapPointYNow;
	
	private FrameLayout _BaseMapLayout = null;						// 地図全体を包括するView
	private LinearLayout _BaseTabViewLinearLayout = null;			// タブリスト
	private FrameLayout _BaseTabViewFrameLayout = null;				// タブリストの色を変更する
	private RelativeLayout _BaseMapInfoLayout =null;			// お知らせ情報Layout
	private RelativeLayout _BaseMapInfoBarLayout = null;  //お知らせの文字のバーレイアウト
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
	
	//about SpotlightState
	protected final int SPOTLIGHT_STATE_BRIGHT = 0x00;
	protected final int SPOTLIGHT_STATE_SPOTLIGHT = 0x01;
	protected final int SPOTLIGHT_STATE_DARK = 0x02;
	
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

}
