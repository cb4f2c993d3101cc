package jp.co.fenbevo.taxicall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Map screen that drives the order sheet, the centre pickup pin and the rotating news bar; it also
 * receives the Google API client connection callbacks.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    //-----------------------------------------------------------------------------------
    // Private Const
    //-----------------------------------------------------------------------------------

    private int MAPCAMERA_DURATION;
    // 背景オリジナルマップのカメラズーム係数
    private float MAPCALLZOOM;


    //-----------------------------------------------------------------------------------
    // Private Node
    //-----------------------------------------------------------------------------------

    // Context
    private Context _Context;

    // Layout
    private RelativeLayout _BaseOrderSheetCloseButtonLayout;
    private Button _FooterMenuButton;
    private Button _FooterRightButton;
    private Button _BottomCenterButton;
    private FrameLayout _BaseMapAdjustLayout;
    LinearLayout _MapEmptyCarLayout = null;
    Class_FlingView _MapEmptyCarBase = null;
    private RelativeLayout _BaseMapInfoBarLayout;
    private LinearLayout _MapPinLayout;
    private ImageView _CenterPinTopImageView;
    private ImageView _CenterPinBottomImageView;
    private ImageView _BaseMapInfoLeftImage;
    private TextView _BaseMapInfoText;
    private TextView _BaseReplyCancelButtonTextView;
    private Class_SlidingUpPanelLayout _SlidingLayout;

    // Map Option
    private GoogleMap _GoogleMap;
    private View _MapView;
    private LatLng _NowViewLatLng;
    float _NowCameraZoom;

    // Flags
    private boolean _IsOneTouchOpenVisible;
    /**
     * While true, the sheet button does nothing at or above MAPCALLZOOM; set through
     * setPlaceSelectButtonEnable.
     */
    private boolean _IsButtonLock;
    private boolean _IsGoldRank;
    private boolean _IsClickOrder;
    private boolean _IsHalfScreen;
    private boolean _IsFlatRate = false;
    private boolean _IsReOrder;
    private boolean _IsAnimNewsInfoContinue;
    private boolean _IsGetCompanies = false;

    /**
     * Values 1 and 2 keep the current sheet tab when the main order button is pressed; any other
     * value switches to tab 1.
     */
    private int _OrderSheetContentsStatesNo;
    private int _OneTouchNo;
    private int _OneTouchClickNo;

    // Class
    private Data_Orders _Data_Orders;
    private Data_NewsInfo _Data_NewsInfo;

    private AnimatorSet animatorSetNewsInfo;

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

    orderPrepareTask taskOrderPrepare;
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
}
