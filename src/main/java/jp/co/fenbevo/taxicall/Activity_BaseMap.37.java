package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import jp.co.fenbevo.taxicall.network.Http_AuthDo;
import jp.co.fenbevo.taxicall.network.Http_Newid;
import jp.co.fenbevo.taxicall.network.Http_Order;
import jp.co.fenbevo.taxicall.network.Http_Reply;

public class Activity_BaseMap extends Base_ActivityV2
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    private Context _Context;
    private Data_Orders _Data_Orders;
    private Class_DatabaseHelper helper;
    private Class_SlidingUpPanelLayout _SlidingLayout;
    private ImageView _BaseReplySearchLogoBackImageView;
    private TextView _BaseReplyTitleText;

    private boolean _IsClickOrder;
    private boolean _IsRepeatStart;
    /**
     * When true, the next reply poll skips its first 10-second wait. OrderReplyTask clears it
     * after one use.
     */
    private boolean _IsFirstOrderReplyTask;



	/**
	 * This task polls the server for the reply to the current order and stores the returned
	 * replies in the local replies table.
	 */
	private class OrderReplyTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog _progressdialog;

        private boolean _isshownotcancelalert = false;
        private boolean _isunconditionalnotfound = false;

        public OrderReplyTask() {}

        @Override
        protected void onPreExecute()
        {
            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderReplyTask.onPreExecute");
            try
            {

                // The title changes unless the order is both processing and bound by arrival time.
                // Flag values other than those tested keep the item02 title.
                if(!_Data_Orders.getIsProcessing().equals("1") || !_Data_Orders.getIsMustArrivalTime().equals("1"))
                {
                    String title = getResources().getString(R.string.orderprocesstop_item02_value);
                    if(_Data_Orders.getIsMustArrivalTime().equals("0")){
                        title =getResources().getString(R.string.orderprocesstop_item02_value);
                    }else if(_Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsCancelRequest().equals("0")){
                        title =getResources().getString(R.string.orderprocesstop_item04_value);
                    }else if(_Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsCancelRequest().equals("1")){
                        title =getResources().getString(R.string.orderprocesstop_item05_value);
                    }
                    _BaseReplyTitleText.setText(title);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderReplyTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderReplyTask.doInBackground");
            boolean result = false;
            try
            {
                result = true;
                boolean isreply = false;
                // Each pass makes a new Http_Reply request for the current order ID. A failed
                // request returns false at once.
                while (!isreply)
                {
                    Http_Reply httpreply = new Http_Reply(Activity_BaseMap.this);
                    result = httpreply.getReply(_Data_Orders.getOrderID());

                    if(!result){
                        return false;
                    }

                    String orderIDObject = httpreply.getOrderID();
                    _Data_Orders.setIsProcessing(httpreply.getIsProcessing());
                    _Data_Orders.setIsReplied(httpreply.getIsReplied());
                    _Data_Orders.setFoundCars(httpreply.getFoundCars());
                    if (Global().getIsAppCall() && _Data_Orders.getFoundCars()!=0) {
                        //アプリから呼び出した場合は、「is_app_call」と「call_app_name」は1回使用したらクリアする
                        Global().setIsAppCall(false);
                        Global().setCallAppName("");
                    }
                    _Data_Orders.setIsCanceling(httpreply.getIsCanceling());
                    _Data_Orders.setIsCancelReplied(httpreply.getIsCancelReplied());
                    _Data_Orders.setIsCanceled(httpreply.getIsCanceled());
                    _Data_Orders.setCancelingDate(httpreply.getCancelingDate());
                    _Data_Orders.setCancelRepliedDate(httpreply.getCancelRepliedDate());

                    // This branch runs while a cancel request from this app is pending. A cancel
                    // reply with "0" returns false with the alert flag set and clears the request.
                    // A cancel reply with "1" marks the order replied and returns true. With no
                    // cancel reply yet, polling goes on.
                    if(_Data_Orders.getIsCancelRequest().equals("1")){
                        if(httpreply.getIsCancelReplied().equals("1")){
                            if(httpreply.getIsCanceled().equals("0")){
                                _isshownotcancelalert = true;
                                _Data_Orders.setIsCancelRequest("0");
                                return false;
                            } else {
                                _Data_Orders.setIsReplied("1");
                                return true;
                            }
                        }
                    } else {
                        // A cancel the server reports without a local request is recorded as one.
                        // The flow still falls through to the order ID check below in the same
                        // pass.
                        if(httpreply.getIsCancelReplied().equals("1") && httpreply.getIsCanceled().equals("1")){
                            _Data_Orders.setIsCancelRequest("1");
                            _Data_Orders.setIsReplied("1");
                        }
                    }
                    

                    // A server reply carrying a different order ID ends polling at once. The order
                    // is marked processed and replied and saved, and the result is true with
                    // _isunconditionalnotfound set, so onPostExecute shows the first reply dialog
                    // instead of the complete screen.
                    if(!_Data_Orders.getOrderID().equals(orderIDObject)){
                        _Data_Orders.setIsProcessing("1");
                        _Data_Orders.setIsReplied("1");
                        updateOrders(_Data_Orders.getOrderID());
                        _isunconditionalnotfound = true;
                        return true;

                    } else if (_Data_Orders.getIsReplied().equals("1"))
                    {
                        Data_Replies data = new Data_Replies(Activity_BaseMap.this);
                        data.setDataList(httpreply.getDataReplies());
                        // Old reply rows for this order are removed first, so every row in the
                        // table comes from this one response.
                        deleteReply(_Data_Orders.getOrderID());

                        for (int i = 0; i < httpreply.getDataCount(); i++)
                        {
                            data.setRowIndex(i);
                            ContentValues values = new ContentValues();
                            values.put("OrderID", _Data_Orders.getOrderID());
                            values.put("ReplyID", data.getReplyID());
                            values.put("IsFail", data.getIsFail());
                            values.put("FailureReason", data.getFailureReason());
                            values.put("RadioNumber", data.getRadioNumber());
                            values.put("ArrivalTime", data.getArrivalTime());
                            values.put("CarImage", data.getCarImage());
                            values.put("CarImageName", data.getCarImageName());
                            values.put("IsFound", data.getIsFound());
                            // The database is opened and closed for every row, and helper.close()
                            // runs even when the insert throws.
                            SQLiteDatabase db = helper.getWritableDatabase();
                            long ret = 0;
                            values.put("AddDate", helper.getDateTime());
                            try
                            {
                                ret = db.insert("replies", null, values);
                            }
                            catch (Exception e)
                            {
                                Global().showLog(Class_Global.LogMode.error, "* Exception: syncServer");
                                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                            }
                            finally
                            {
                                db.close();
                                helper.close();
                            }
                            // A failed insert is only logged. The remaining rows are still written
                            // and the order is still updated.
                            if (ret == -1)
                            {
                                Global().showLog(Class_Global.LogMode.error, "* ret == -1: OrderReplyTask.doInBackground");
                            }
                        }

                         updateOrders(_Data_Orders.getOrderID());

                        //クーポンオーダーを既に送信済みの場合で、クーポンIDが空で無い場合
                         while(!_Data_Orders.getCouponID().equals("") && !_IsRepeatStart && Global().getIsGCMBlock()){
                                Thread.sleep(5000);
                         }

                        isreply = true;

                    } else if(_Data_Orders.getIsReplied().equals("0") && _Data_Orders.getIsProcessing().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1")){
                        updateOrders(_Data_Orders.getOrderID());

                        // Only the first run after _IsFirstOrderReplyTask is set skips the
                        // 10-second delay. After it the flag is cleared, and later runs wait
                        // unless the reply task cancel flag is set.
                        if(!_IsFirstOrderReplyTask &&  !Global().getIsReplyTaskCancel()) {
                            Thread.sleep(10000);
                        }
                        _IsFirstOrderReplyTask = false;

                        //クーポンオーダーを既に送信済みの場合で、クーポンIDが空で無い場合
                        while(!_Data_Orders.getCouponID().equals("") && !_IsRepeatStart && Global().getIsGCMBlock()){
                                Thread.sleep(5000);
                        }

                        // This branch always ends the loop, so a still-pending order with a
                        // required arrival time leads to the complete screen without a reply.
                        isreply = true;
                    }
                    else
                    {
                        // With no decision yet, polling repeats every 10 seconds. While the reply
                        // task cancel flag is set it repeats with no delay.
                        if(!Global().getIsReplyTaskCancel())Thread.sleep(10000);
                    }
                }
                // This is reached only when the loop ends normally. Early returns and exceptions
                // leave _IsClickOrder unchanged.
                _IsClickOrder = false;



            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderReplyTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                // An exception gives false without the alert flag, which shows the generic error
                // dialog.
                result = false;
            }
            return result;
        }



        @Override
        protected void onPostExecute(Boolean result) {

            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderReplyTask.onPostExecute");
            try
            {
               if (result) {
                   // The ID mismatch outcome is checked first, because the order is also marked
                   // replied in that case.
                   if(_isunconditionalnotfound){
                       showMessageDialog(getResources().getString(R.string.orderreplydialog_title1_value), getResources().getString(R.string.orderreplydialog_message1_value));

                   } else if (_Data_Orders.getIsReplied().equals("1")) {

                       if (_Data_Orders.getFoundCars() > 0) {
                           //　台数が１台以上返ってきた場合
                            Intent intent = new Intent(getApplicationContext(), Activity_Complete.class);
                            intent.putExtra("OrderID", _Data_Orders.getOrderID());
                            startActivityForResult(intent, 1002);
                            resetBeseMapActivityMemory();
                       } else {
                           // 台数が０台の場合

                           _BaseReplyTitleText.setText(getResources().getString(R.string.orderprocesstop_item03_value));
                           _BaseReplySearchLogoBackImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_taxisearch_off));
                           _BaseReplySearchLogoBackImageView.clearAnimation();
                           Global().setIsOneTouchOrder(false);
                           showNotfoundDialog(_Data_Orders.getIsMustArrivalTime().equals("1"));
                       }
                   } else if( _Data_Orders.getIsReplied().equals("0") && _Data_Orders.getIsProcessing().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1")){
                       Intent intent = new Intent(getApplicationContext(), Activity_Complete.class);
                       intent.putExtra("OrderID", _Data_Orders.getOrderID());
                       startActivityForResult(intent, 1002);
                       resetBeseMapActivityMemory();
                   }

               } else if (!result && _isshownotcancelalert){
                   //キャンセルできませんでした
                   showMessageDialog(getResources().getString(R.string.orderreplydialog_title1_value), getResources().getString(R.string.orderreplydialog_message2_value));

               } else{
                    //処理中ににエラーが発生しました。
                    showMessageDialog(getResources().getString(R.string.orderreplydialog_title1_value), getResources().getString(R.string.orderreplydialog_message3_value));

               }


            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderReplyTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }//onPostExecute
    }

    // オーダーAsychi作成処理
    class OrderTask extends AsyncTask<String, Void, Boolean> {


        /**
         * This task gets a new order ID, saves the order locally and sends it. On success it
         * starts OrderReplyTask.
         */
        public ProgressDialog _ProgressDialog;
        private String _MessageTitle = "";
        private String _MessageDetail = "";
        private boolean _IsPrank;
        private boolean _IsConnected = false;
        private boolean _IsAlert = false;

        public OrderTask() {}

        @Override
        protected void onPreExecute()
        {

            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderTask.OnPerExecute");
            try
            {
                // Order data is filled on the UI thread before doInBackground reads _Data_Orders.
                setOrderData();

                setOrderDataNetPay();

                // A confirmation number is set only for non-Japanese language with an empty kana
                // name.
                if(_Data_Orders.getKanaName().equals("") && !Global().getIsLanguageJp()){
                    setConformNo();
                }

            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderTask.OnPerExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }


        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderTask.doInBackground");
            boolean result = false;
            try
            {

                Http_Newid httpnewid = new Http_Newid((Context)_Context);
                _IsConnected = httpnewid.getIsConnected();
                result = _IsConnected;

                // No order ID is requested when the connection check fails. The messages below are
                // still read from httpnewid in both cases.
                if(result)result = httpnewid.getNewid();

                _MessageTitle = httpnewid.getMessageTitle();
                _MessageDetail = httpnewid.getMessageDetail();
                _IsPrank = httpnewid.getIsPrank();

                if(result){
                    _Data_Orders.setOrderID(httpnewid.getOrderId());
                    //insert orders DB
                    long o_id = insertOrderDB();

                    if (o_id < 0)
                    {
                        result = false;
                        _MessageTitle = getResources().getString(R.string.errormessage_002_title);
                        _MessageDetail = getResources().getString(R.string.errormessage_002_message);
                    }

                }

                // A telephone containing "000000" anywhere in it is treated as a prank no matter
                // what the server said.
                if(_Data_Orders.getTelephone().indexOf("000000") != -1 ){ _IsPrank = true;}

                // Prank forces failure even after an order ID was issued and a row was inserted,
                // so Http_Order never sends it.
                if(_IsPrank)result = false;

                if(result)
                {
                    Http_Order httporder = new Http_Order((Context)_Context);
                    httporder.setDataOrders(_Data_Orders);
                    result = httporder.setOrder();
                    _IsAlert = httporder.getIsAlert();

                    //送信に失敗し削除指示がある場合はorderデータを削除
                    if(!result && httporder.getIsDeleteOrderDB()){
                        boolean delete_result =  deleteOrderDB();
                        if(!delete_result){
                            Global().showLog(Class_Global.LogMode.warning, "Orders DB削除失敗 deleteOrderDB = false");
                        }

                        // The messages are replaced only when the server asks for deletion.
                        // Otherwise the ones from Http_Newid remain.
                        _MessageTitle = httporder.getMessageTitle();
                        _MessageDetail = httporder.getMessageDetail();
                    }

                }

            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        } //doInBackground

        @Override
        protected void onPostExecute(Boolean result) {

            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "OrderTask.onPostExecute");
            try
            {

                // A prank result is always false here, so a prank skips every dialog and goes
                // straight to the UI reset below.
                if (result || !_IsPrank)
                    {

                    // A connection failure is tested first, so it wins over any alert flag.
                    if (!result && !_IsConnected)
                        {
                        showMessageDialog(getResources().getString(R.string.errormessage_001_title), getResources().getString(R.string.errormessage_001_message));

                        } else if (result && _IsAlert)
                            {
                            showAlertNextCompleateDialog(_MessageTitle, _MessageDetail);

                            } else if (!result && _IsAlert)
                                {
                                //エラー

                                showMessageDialog(_MessageTitle, _MessageDetail);

                                }else if (result && !_IsAlert)
                                    {
                                    // The client name and telephone are stored only when empty, so
                                    // values already held are never overwritten.
                                    if(Global().getClientName().equals(""))Global().setClientName(_Data_Orders.getKanaName());
                                    if(Global().getClientTelephone().equals(""))Global().setClientTelephone(_Data_Orders.getTelephone());

                                        OrderReplyTask taskorderreply = new OrderReplyTask();
                                        // This runs on the thread pool rather than the default
                                        // serial executor, so the reply polling's long sleeps do
                                        // not hold up tasks started with execute().
                                        taskorderreply.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                                        // Returning skips the reset below, so the search animation
                                        // and reply mode stay on while OrderReplyTask polls. Every
                                        // other outcome, including each dialog case, ends in the
                                        // reset and doOrderCancel().
                                        return;

                                    } else {
                                        showMessageDialog(_MessageTitle, _MessageDetail);
                                    }

                }
                _BaseReplyTitleText.setText(getResources().getString(R.string.orderprocesstop_item03_value));
                _BaseReplySearchLogoBackImageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_taxisearch_off));
                _BaseReplySearchLogoBackImageView.clearAnimation();
                Global().setIsOneTouchOrder(false);

                _IsClickOrder = false;

                setOrderReplyMode(false);
                doOrderCancel();

            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OrderTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        } //onPostExecute

    } //OrderTask End

    private enum OneTouchStates {
        VISIBLE,
        BUTTON_ONLY,
        UNVISIBLE,
        UNKNOW
    }

	/**
	 * This task authenticates the payment member and then copies the returned identifiers into
	 * Global and the current order.
	 */
	public class CheckAuthDoTask extends AsyncTask<String, Integer, Boolean> {


        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthDoTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthDoTask.doInBackground", true);
            boolean result = false;
            try
            {
                Http_AuthDo httpauthdo = new Http_AuthDo(_Context);
                // There are at most 10 attempts, 1 second apart, stopping at the first success. A
                // total failure costs about 10 seconds of sleeps.
                for (int i = 0; i < 10 && !result; i++)
                {
                    result = httpauthdo.postAuth(Global().getMemberName(), Global().getMemberPassword(),Global().getNetPayOrderID());
                    if (!result)
                    {
                        Thread.sleep(1000);
                    }
                    else
                    {
                        // Server values go to Global first and are then copied from Global into
                        // the order, so both hold the same values.
                        Global().setMemberName(httpauthdo.getUserName());
                        Global().setNetPayOrderID(httpauthdo.getOrderID());
                        Global().setPayCode(httpauthdo.getPayCode());
                        Global().setDocomoOpenID(httpauthdo.getOpenID());
                        _Data_Orders.setMemberName(Global().getMemberName());
                        _Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
                        _Data_Orders.setPayCode(Global().getPayCode());
                        _Data_Orders.setOpenID(Global().getDocomoOpenID());
                    }
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthDoTask.onPostExecute", true);
            try
            {
                // A failure shows nothing and leaves the pane as it is.
                if (result) {
                    _SlidingLayout.collapsePane();
                    doOrderMotion();
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthDoTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

    
}
