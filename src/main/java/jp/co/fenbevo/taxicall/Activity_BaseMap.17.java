package jp.co.fenbevo.taxicall;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{

    // ******** Settings ********
    private int CREDIT_COUNT_MAX = -1;
    private boolean _IsFlatRate = false;

    // ******** 定型処理用クラス ********
    private Class_SlidingUpPanelLayout _SlidingLayout;

    // ******** 予約画面用 ********
    private FrameLayout _BaseReplyShadowLayout;
    private LinearLayout _BaseReplyTouchEventBlock;
    private FrameLayout _BaseReplyLayout;
    private TextView _BaseReplyCancelButtonTextView;
    private TextView _BaseReplyBottomMessageTextView;
    private TextView _BaseReplyTitleText;
    private ImageView _BaseReplySearchLogoBackImageView;

    // ******** One Touch用 ********
    private LinearLayout _BaseOneTouchViewLayout;
    private LinearLayout _BaseOneTouchOpenImageLayout;
    private LinearLayout _BaseOneTouchOpenBackImageLayout;
    private LinearLayout _BaseOneTouchOpenFrameImageLayout;
    private LinearLayout _BaseOneTouchTouchEventBlockLayout;
    private ImageView _BaseOneTouchOpenImage;
    private RelativeLayout _BaseOrderSheetCloseButtonLayout;

    // ******** SlideContingMessage ********
    private TextView _FooterBlackText;
    private LinearLayout _FooterBlackLayout;

    private boolean _IsOneTouchVisible = false;
    private boolean _IsOneTouchOpenVisible;
    private boolean _IsGetOneTouch = false;
    private boolean _IsHalfScreen;
    private Data_OneTouch _Data_OneTouch;
    // Tabボタン
    private ImageView tabClickView1;
    private ImageView tabClickView2;
    private ImageView tabClickView3;
    private int _TabViewCount;
    // 注文Data（これがセットされていれば、配車リクエストできる）
    private Data_Orders _Data_Orders;
    // Linear Layouts
    private LinearLayout _SlidingTabLineLayout;
    // 現在のカメラのZoom値（この値を変化させないようにしないとね）
    float _NowCameraZoom;
    private int _OneTouchClickNo;
    private int _SheetTabNo;
    /**
     * Set only in setOrderReplyMode, where it doubles as the in-progress marker.
     */
    orderPrepareTask taskOrderPrepare;
    private float _AnchorPoint;
    private int MAPCAMERA_DURATION;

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

    private final View.OnClickListener clickSheetTabItemsListener;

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

}
