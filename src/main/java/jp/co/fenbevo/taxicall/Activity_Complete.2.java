package jp.co.fenbevo.taxicall;
import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;

// Order-complete screen: its creation, the options menu and key handling, re-ordering from a
// finished order, and the start, resume and pause of the background tasks.
public class Activity_Complete extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
                                                                  GoogleApiClient.OnConnectionFailedListener, LocationListener {

    // 文字列
    private String _OpenMode = "";                      // 動作モード（order/history）

    // GoogleMap
    private GoogleMap _GoogleMap = null;              // GoogleMap

    // UI
    private MenuItem _ActionItem;
    private ActionBar _ActionBar;
    private Class_SlidingUpPanelLayout _SlidingLayout = null;
    private Data_Orders _Data_Orders = null;
    private UiSettings _UiSettings = null;

    // Boolean
    private boolean _IsHarfScreen = false;          // 画面が半分以上か判定する
    private boolean _IsWaiting = true;              // 検索画面を表示判定
    private boolean _IsAutoFit = true;              // 車両位置自動追跡を判定
    private boolean _IsCanceling = false;           // ボタンに対する連打防止
    private boolean _IsFlatRate = false;            // 定額サービス処理
    private View _SheetUnderAreaView = null;        // 地図下画面表示部分取得用

    private FrameLayout _BaseMapLayout = null;
    private LinearLayout _BaseTabViewLayout = null;
    private LinearLayout layout;
    private FrameLayout _OrderSheetContents_BaseSize;
    private FrameLayout _WaitLayout;


    // Task
    private HttpReplyTask _HttpReplyTask = null;
    private MovingTask _MovingTask;
    private RatingIntervalTask _RatingIntervalTask;

    // Integer
    private int MAPCAMERA_DURATION = 500;   // ミリ秒

    // Float
    private float MAPCALLZOOM;      // ズーム度合い
    private float MAPINITZOOM;
    float _NowCameraZoom;

    // Animation
    private Animation _FadeOutAnimation;

    //
    // 初期化処理
    //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The name is set before super.onCreate, so it is already in place while the base class
        // initializes.
        super.setActivityName(getString(R.string.activity_complete));
        super.onCreate(savedInstanceState);
        try {
            // フラグを設定
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // コンテントビューを設定
            setContentView(R.layout.activity_complete);

            // ActionBarの準備
            _ActionBar = getActionBar();
            _ActionBar.setDisplayHomeAsUpEnabled(true);

            String orderid = "";
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Common orderID
                orderid = extras.getString("OrderID");
                Global().setCacheOrderID(orderid);
                if (!getOrderData(orderid)) {
                    // finish() only schedules closing the screen. This method keeps running, so
                    // the setup below still executes with whatever orderid holds.
                    finish();
                }

                // MODE(order, history)
                if (extras.getString("OpenMode") != null) {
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

            setInit();

            // マップのセットアップ
            setUpMapIfNeeded();
            MapsInitializer.initialize(this);

            // This depends on setUpMapIfNeeded having assigned _GoogleMap. If it is null, the
            // exception ends onCreate here and the panel listener below is never attached.
            _UiSettings = _GoogleMap.getUiSettings();
            _UiSettings.setZoomControlsEnabled(false);
            _UiSettings.setMyLocationButtonEnabled(false);
            _UiSettings.setCompassEnabled(false);
            _UiSettings.setScrollGesturesEnabled(true);
            _UiSettings.setZoomGesturesEnabled(true);
            _UiSettings.setTiltGesturesEnabled(true);
            _UiSettings.setRotateGesturesEnabled(false);

            // These parse string resources. A non-numeric value throws and skips the rest of
            // onCreate in the same way.
            MAPCALLZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_callzoom));
            MAPINITZOOM = Float.parseFloat(getResources().getString(R.string.mapv2_initzoom));
            MAPCAMERA_DURATION = Integer.parseInt(getResources().getString(R.string.mapv2_camera_duration));
            _NowCameraZoom = MAPINITZOOM;

            // The camera goes to the pickup point at the call zoom, while _NowCameraZoom stays at
            // the init zoom set just above.
            doMoveLocation(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), Float.parseFloat(getResources().getString(R.string.mapv2_callzoom)), MAPCAMERA_DURATION);

            // ベースマップレイアウト・ベースタブビューレイアウト
            _BaseMapLayout = (FrameLayout) findViewById(R.id.Complete_MapLayout);
            _BaseTabViewLayout  = (LinearLayout) findViewById(R.id.BaseTabView_LinearLayout);

            // タブパネル
            _SlidingLayout = (Class_SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
            _SlidingLayout.setTabDrawableID(R.drawable.tab_result_on, 0); // タブを設定(0=結果)
            _SlidingLayout.setTabDrawableID(R.drawable.tab_location,  1); // タブを設定(1=位置)
            _SlidingLayout.setTabDrawableID(R.drawable.tab_destination,  2); // タブを設定(2=目的地)
            _SlidingLayout.setAnchorPoint(0.6f);                          // アンカーポイント(スライド位置)を設定
            _SlidingLayout.setCollapseTouchEnabled(false);                // 折りたたみ時のタッチ無効
            _SlidingLayout.setPanelSlideListener(new Class_SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // Any slide movement enables selecting the order tab again.
                    _SlidingLayout.setSelectOrderTabEnable(true);
                }

                @Override
                public void onPanelExpanded(View panel) {
                    Global().showLog(Class_Global.LogMode.warning, "onPanelExpanded", true);
                    setTabViewMove(getTabViewCount(), true);
                }

                @Override
                public void onPanelCollapsed(View panel) {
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
                        _IsHarfScreen = true;
                        moveCenterPin();
                    }

                    // 検索画面を表示判定
                    if (_IsWaiting) {
                        _IsWaiting = false;
                        _WaitLayout.setAnimation(_FadeOutAnimation);
                        _WaitLayout.setVisibility(View.GONE);

                        // メインスタート
                        doStartTask();
                    }
                }
            });

        }catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //
    //    バックキーを押したとき
    @Override
    public boolean dispatchKeyEvent(KeyEvent ke) {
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
                            // While canceling, the key-down is returned without reaching super,
                            // and no result is set.
                            if (_IsCanceling) {
                                // キャンセル中は親イベント処理を行わない
                                return backflg;
                            } else {
                                // The caller receives the order's flat-rate flag with the canceled
                                // result. The result is set on key-down, before super handles the
                                // key.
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
                getMenuInflater().inflate(R.menu.base_menu, menu);
                _ActionItem = menu.findItem(R.id.Base_PositiveButton1);
                _ActionItem.setTitle(getResources().getString(R.string.activity_complete_retrybutton));
                _ActionItem.setVisible(true);
                // Even when inflated, the item is hidden for a flat-rate order.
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
            // While canceling, every item, including home, is ignored and false is returned
            // without calling super.
            if (!_IsCanceling) {
                Intent resultIntent;
                switch (item.getItemId()) {
                    case R.id.Base_PositiveButton1:
                        // 再注文
                        doReOrder();
                        trackEvent("Button", "push", "再注文");
                        break;
                    case android.R.id.home:
                        resultIntent = new Intent();
                        // This gives the same result as the back key: canceled, with the flat-rate
                        // flag.
                        resultIntent.putExtra("IsFlatRate",_Data_Orders.getIsFlatRate());
                        setResult(RESULT_CANCELED, resultIntent);
                        break;
                }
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
            if (_Data_Orders.getBuilding().equals("")) {
                // 何もしない
            } else {
                String pickupbuilding = _Data_Orders.getBuilding();

                // For a building of "待合:A12" this yields "A12", the text after the first colon. A
                // building without that prefix leaves confirmationnumber empty.
                if (pickupbuilding.startsWith("待合:")) {
                    int index = pickupbuilding.indexOf(":");
                    confirmationnumber = pickupbuilding.substring(index + 1);
                }  // end_if
            }  // end_if
            // 確認番号区分
            if (confirmationnumber.equals("")) {
                Global().setPickupBuilding(_Data_Orders.getBuilding());
            } else {
                Global().setPickupBuilding("");
            }  // end_if
            // 日本語のみ表示
            if (Global().getIsLanguageJp()) {
                Global().setPickupMeetingSpot(_Data_Orders.getMeetingSpot());
                Global().setPickupVisit(_Data_Orders.getVisit());
            } else {
                Global().setPickupMeetingSpot("");
                Global().setPickupVisit("");
            } // end_if

            // dest
            if ((_Data_Orders.getDestGlobalLat() > 0) && (_Data_Orders.getDestGlobalLng() > 0)) {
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
                Global().setCacheMustArrivalDate(_Data_Orders.getMustArrivalTime_date());
                // Hour and minute are joined with ":" and no padding. For example, hour "9" and
                // minute "5" give "9:5".
                Global().setCacheMustArrivalTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());
            }
            Global().setCompanyID(_Data_Orders.getCompanyID());
            // A cars value that is not an integer throws here. The catch below only logs it, so no
            // result is set, finish() is not reached and Global stays partly filled.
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

            Global().setIsFlatRate(_Data_Orders.getIsFlatRate());

            // フラットレート対応
            if ((_Data_Orders.getIsFlatRate())){
                Global().setFlatrateReserveDate(_Data_Orders.getMustArrivalTime_date());
                Global().setFlatrateReserveTime(_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders.getMustArrivalTime_minute());
                Global().setAirportCode(_Data_Orders.getAirportCode());
                Global().setAirportName(_Data_Orders.getAirportName());

                Global().setFlatrateCourse(_Data_Orders.getFlatrateCourse());
                Global().setFlatRateType(_Data_Orders.getFlatRateType());
                Global().setFlatrateBuildingID(_Data_Orders.getFlatrateBuildingID());
                Global().setFlatrateMeetingSpotID(_Data_Orders.getFlatrateMeetingSpotID());
                // The flag is only ever set to true here. An empty flight number leaves Global's
                // earlier value in place.
                if (!_Data_Orders.getFlightNumber().equals("")){
                    Global().setIsFlightInput(true);
                }
                Global().setIsHandicapped(_Data_Orders.getIsHandicapped());
                Global().setFlightNumber(_Data_Orders.getFlightNumber());
                Global().setArrivalTime(_Data_Orders.getFlightTime());

            }

            // The result carries no order data. The caller gets the re-order contents only through
            // the Global setters above.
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
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        // Request code 1 returns a rating from the result dialog.
                        case 1:
                            // 評価結果を取得
                            Bundle extras;
                            extras = resultIntent.getExtras();
                            if (extras != null) {
                                // 評価を格納
                                int ratingvalue = extras.getInt("RatingValue");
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
            Global().showLog(Class_Global.LogMode.debag, "Begin doStartTask", true);

            // IsReplied "0" means no reply yet, so only the reply task runs. With "1", the other
            // tasks start only when at least one car was found. Any other value, or zero cars,
            // starts nothing.
            if (_Data_Orders.getIsReplied().equals("0")) {
                _HttpReplyTask = new HttpReplyTask(_Data_Orders.getOrderID());
                // Each call creates new task objects and overwrites the previous reference.
                // onPause can cancel only the latest task of each kind.
                _HttpReplyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                return;
            }
            if (_Data_Orders.getIsReplied().equals("1")) {
                if (_Data_Orders.getFoundCars() > 0) {

                    // 評価タスクを開始
                    if (_Data_Orders.getRating().equals("")) {
                        _RatingIntervalTask =  new RatingIntervalTask();
                        _RatingIntervalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                   _IsAutoFit = true;

                    // 車両移動タスク
                    if (_Data_Orders.getCompanyShowMoving().equals("1")) {
                        _MovingTask = new MovingTask();
                        _MovingTask.setCompanyID(_Data_Orders.getCompanyID());
                        _MovingTask.setOrderID(_Data_Orders.getOrderID());
                        _MovingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // シートを移動
                    OrderSheetMoveTask tasOrderSheetnMove = new OrderSheetMoveTask();
                    tasOrderSheetnMove.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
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
            // Tasks cancelled in onPause are started again here. onRestart runs only after the
            // activity was stopped, not when onResume follows a pause directly.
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
                // cancel(true) may interrupt a running background thread. The fields stay non-null
                // afterwards, and cancelling again has no further effect.
                _HttpReplyTask.cancel(true);
            }
            if (_MovingTask != null) {
                _MovingTask.cancel(true);
            }
            if (_RatingIntervalTask != null){
                _RatingIntervalTask.cancel(true);
            }
        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onPause");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            // The spacer is added only while the container is still empty, so repeated focus
            // changes add it only once.
            if (_OrderSheetContents_BaseSize.getChildCount() < 1) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                // シート下部の高さ
                int height = _SheetUnderAreaView.getHeight();
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                layout.setVisibility(View.VISIBLE);
                _OrderSheetContents_BaseSize.addView(layout);
            }
            // This runs on every focus change, whether focus is gained or lost.
            setOrderSheetHalf();

            // 親イベント処理
            super.onWindowFocusChanged(hasFocus);

        }catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onWindowFocusChanged");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }

}
