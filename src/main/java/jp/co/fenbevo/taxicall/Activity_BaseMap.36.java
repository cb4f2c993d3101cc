package jp.co.fenbevo.taxicall;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;

public class Activity_BaseMap
	extends Base_ActivityV2
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Data_Companies _Data_Companies;
    private Data_Orders _Data_Orders;
    private Data_Coupon _Data_Coupon;
    private boolean _IsClickOrder = false;
    private int _OneTouchNo;
    private Data_OneTouch _Data_OneTouch;
    orderPrepareTask taskOrderPrepare;
    public int _OrderWaitTime = 0;
    protected String _ErrMsgTitle;
    protected String _ErrMsgDetail;
    private TextView _FooterBlackText;
    private TextView _BaseReplyBottomMessageTextView;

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
}
