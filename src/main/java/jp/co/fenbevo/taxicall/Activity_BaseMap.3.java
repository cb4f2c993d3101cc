package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.MapsInitializer;
import java.util.Random;
import jp.co.fenbevo.taxicall.fragments.PromotingMigrationFragment;

public class Activity_BaseMap extends Base_ActivityV2
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * These direction fields are package-private, unlike the private fields below, so other
     * classes in this package can reach them.
     */
    LinearLayout _NearDirectionsArrowLayout;
    LinearLayout _NearDirectionsLayout;
    LinearLayout _NearDirectionsMinuteLayout;
    TextView _NearDirectionsMinuteValueTextView;
    LinearLayout _NearDirectionsNoCarLayout;
    LinearLayout _NearDirectionsProgressLayout;
    /* レイアウト */
    private FrameLayout _BaseMapAdjustLayout;        // 地図上ピン枠用の透過ボタン用レイアウト
    private LinearLayout _BaseMapAdjustTouchLayout;    // 地図上ピン枠用の透過ボタン用レイアウト タッチイベント
    private Button _BottomCenterButton;                // 下部中央のボタン
    private ImageView _CenterPinBottomImageView;    // ピン下部イメージ
    private ImageView _CenterPinTopImageView;        // ピントップイメージ
    private ImageView _CenterPinTopShadowImageView;    // ピントップイメージ(影のみ)
    private Context _Context;
    private Data_Coupon _Data_Coupon;            // クーポンデータ
    /* データ */
    private Data_Orders _Data_Orders;                // 注文データ
    private LinearLayout _FooterBlackLayout;            // フッター黒レイアウト
    private TextView _FooterBlackText;                // フッター黒レイアウト部文字
    private Button _FooterMenuButton;                // メニューボタン
    private LinearLayout _FooterLayout;                // 右下フッターレイアウト
    private FrameLayout _HeadMessageLayout;        // 地図上ピン枠用のメッセージ
    private TextView _HeadMessageText;            // 地図上ピン枠用のメッセージ 文字
    private Button _FooterRightButton;                // 現在地ボタン
    private RelativeLayout _BaseOrderSheetCloseButtonLayout;    // 注文フレーム閉じるボタン
    private ImageView _BaseOrderSheetCloseImage;        // 注文フレーム閉じるボタン
    private LinearLayout _FooterShadowLayout;        // フッターの影
    /**
     * While false, the first anchoring of the order sheet starts a company fetch.
     */
    private boolean _IsGetCompanies = false;        // タクシー会社情報取得
    private LinearLayout _MapPinLayout;            // 地図上ピン枠用のイメージ
    private Point _MapViewCenter;
    private LinearLayout _OrderFooterLocationButtonLayout;    // フッ右下配車ボタンレイアウト
    private LinearLayout _OrderFooterMenuButtonLayout;        // フッター左下メニューボタンレイアウト
    private FrameLayout _OrderSheetContents_BaseSize;        // 注文フレーム
    private LinearLayout _PinMessageLayout;        // 地図上ピン用のメッセージレイアウト
    private TextView _PinMessageText;                // 地図上ピン用のメッセージ 文字
    private Random _Random;
    private FrameLayout _SheetContentFrameLayout;
    // 注文可能なシート
    private LinearLayout _SheetContentCompaniesLayout;  // 注文フレームレイアウト
    private LinearLayout _SheetContentDetailLayout;    // 注文詳細フレームレイアウト
    private LinearLayout _SheetContentLoadingLayout;    // 注文プログレス中フレームレイアウト
    private Class_SlidingUpPanelLayout _SlidingLayout;    // 注文フレームレイアウト(スライディング)
    private LinearLayout _SlidingTabLineLayout;        // 注文フレームレイアウト(スライディング)タイトルレイアウト
    private LinearLayout _SheetBaseLayout;            // 注文フレームベースレイアウト
    private FrameLayout _BaseReplyLayout;            // 到着シート
    private LinearLayout _BaseReplyShadowDarkLayout;    // 到着シート
    private FrameLayout _BaseReplyShadowLayout;
    private ImageView _BaseReplyShadowLeftImageView;        // シャドウ 左
    private ImageView _BaseReplyShadowRightImageView;        // シャドウ 右
    private ImageView _BaseReplyShadowLeftUpperImageView;        // シャドウ 左上
    private ImageView _BaseReplyShadowRightUpperImageView;        // シャドウ 右上
    private LinearLayout _BaseReplyTouchEventBlock;                                // 到着シート用の全面TouchBlock
    private LinearLayout _BaseReplySuggestLayout;                                // 到着シート(m)部当たり判定レイアウト
    private LinearLayout _BaseReplySuggestAreaLayout;                            // 到着シート(m)部当たり判定レイアウト
    private View _BaseReplySuggestProgressFrontView;                            // 到着シート(m)部プログレス前面用
    private LinearLayout _BaseReplyBottomLayout;                                // 到着シート最下部レイアウト
    private TextView _BaseReplyCancelButtonTextView;                            // 到着シート最下部キャンセルボタン
    private TextView _BaseReplyBottomMessageTextView;                            // 到着シート最下部メッセージ
    private FrameLayout _BaseReplyTopLayout;                                    // 到着シート 上部レイアウト
    private TextView _BaseReplyTitleText;                                        // 到着シート 上部レイアウト 取得文字
    private ImageView _BaseReplySearchLogoBackImageView;                        // 到着シート 上部レイアウト 配車ボタン
    private LinearLayout _BaseReplyCouponLayout;                                // メッセージ部右部クーポン枠
    private LinearLayout _BaseReplyCouponAreaLayout;                            // メッセージ部右部クーポンの有効カバーないレイアウト
    private String[] _hourArray;
    // 時間配列
    private String[] _hourValueArray;
    private Class_DatabaseHelper helper;
    private LinearLayout layout;
    private String[] _minuteArray;
    // 分2
    private String[] _minuteValueArray;
    // 分
    private String[] _minutefullArray;
    private String[] _minutefullValueArray;

    private PromotingMigrationFragment promotingMigrationFragment;
    private TextView _OneTouchOneTouch1MeetingSpotText;
    // One-Touch
    private ImageView _OneTouchOneTouch1IconImage;
    private ImageView _OneTouchOneTouch1MeetingSpotImage;
    private TextView _OneTouchOneTouch1TitleText;
    private ImageView _OneTouchOneTouch1ButtonImage;
    private LinearLayout _OneTouchOneTouch1Layout;            // OneTouch1回目
    private TextView _OneTouchOneTouch2MeetingSpotText;
    private ImageView _OneTouchOneTouch2IconImage;
    private ImageView _OneTouchOneTouch2MeetingSpotImage;
    private TextView _OneTouchOneTouch2TitleText;
    private ImageView _OneTouchOneTouch2ButtonImage;
    private LinearLayout _OneTouchOneTouch2Layout;            // OneTouch2回目
    private ImageView _SearchSheetTab;                                    // 選択タブ
    private LinearLayout _SerchSheetContentLayout;                                // 選択フレームレイアウト
    private LinearLayout _SerchSheetLayout;                                    // 選択フレームベースレイアウト
    private RelativeLayout _BaseOneTouchLayout;                    // one_touch 大枠
    private LinearLayout _BaseOneTouchViewLayout;                // one_touch アニメーション!!
    private LinearLayout _BaseOneTouchOpenBackImageLayout;                        // one_touch 開背景
    private LinearLayout _BaseOneTouchOpenFrameImageLayout;                        // one_touch 開ボタン
    private LinearLayout _BaseOneTouchTouchEventBlockLayout;                        // one_touch 背面で触れるようにするブロック
    private LinearLayout _BaseOneTouchOpenImageLayout;                        // one_touch 開
    private ImageView _BaseOneTouchOpenImage;                    // one_touch 開

    private RelativeLayout _BaseMapTouchEventBlock;        // 地図上のタッチブロック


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

}
