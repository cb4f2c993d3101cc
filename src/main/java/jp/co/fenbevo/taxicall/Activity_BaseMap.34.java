package jp.co.fenbevo.taxicall;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Map screen that loads coupons and taxi companies for the pickup point and moves the order sheet
 * once they are ready.
 */
public class Activity_BaseMap extends Base_ActivityV2
    implements  GoogleApiClient.ConnectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener {

    private Data_Orders _Data_Orders;                       //注文データクラス
    private Data_Companies _Data_Companies;                 //会社データクラス
    private Data_Coupon _Data_Coupon;                       //クーポンデータクラス

    private Class_SlidingUpPanelLayout _SlidingLayout;      //スライドクラス

    /**
     * Set true only when companies were fetched while the sheet was open, and reset at the start
     * of every company result.
     */
    private boolean _IsGetCompanies = false;                //会社情報取得　false:取得していない true:取得済み
    private boolean _IsFlatRate = false;                    //定額
    /**
     * (0,0) counts as "not stored": the company lookup then returns false.
     */
    private LatLng _NowViewLatLng;                          //移動中viewの緯度経度保管用
    /**
     * When true, payment and coupon fields already on the order are left untouched.
     */
    private boolean _IsReOrder;
    private Dialog alert;
    /**
     * Pending place details, applied to the pickup only after a successful company lookup with
     * both coordinates nonzero, then cleared so they apply once.
     */
    private String _Building;
    private String _MeetingSpot;
    private String _Visit;
    private double _PlaceLat;
    private double _PlaceLng;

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

}
