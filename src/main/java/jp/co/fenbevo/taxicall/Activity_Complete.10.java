package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.fenbevo.taxicall.network.Http_Order;
import jp.co.fenbevo.taxicall.network.Http_Reply;

public class Activity_Complete extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
                                                                  GoogleApiClient.OnConnectionFailedListener,
                                                                  LocationListener
{

    //コントロール
    private ActionBar               _ActionBar;                     //アクションバー
    private TextView                _NoticeText;                    //予約状況ラベル
    private ProgressBar             _ReserveDetailProgress;         //予約状況ミニインジケータ
    private TextView                _ReserveDetailText;             //処理状況
    private LinearLayout            _ReserveLayout;
    private LinearLayout            _CancelLayout;
    private TextView                _RatingText;
    private LinearLayout            _TaxiLayout1;
    private LinearLayout            _TaxiLayout2;
    private LinearLayout            _TaxiLayout3;
    private LinearLayout            _TaxiLayout4;
    private LinearLayout            _TaxiLayout5;
    private LinearLayout            _TaxiLayout6;
    private LinearLayout            _TaxiLayout7;
    private LinearLayout            _TaxiLayout8;
    private LinearLayout            _TaxiLayout9;
    private LinearLayout            _RatingPopupLayout;

    private Data_Orders             _Data_Orders;                   //予約データ
    /**
     * Becomes true when the maximum arrival time has passed.
     */
    private boolean                 _IsRating = false;
    private Animation               _FadeInAnimation;               //フェードインアニメーション

    private MovingTask              _MovingTask;
    private RatingIntervalTask      _RatingIntervalTask;

    /**
     * Nine car markers, null until placed. On a confirmed cancel of an order with a
     * must-arrival-time of "0", the non-null ones are removed.
     */
    private Marker                  _Car1Marker = null;
    private Marker                  _Car2Marker = null;
    private Marker                  _Car3Marker = null;
    private Marker                  _Car4Marker = null;
    private Marker                  _Car5Marker = null;
    private Marker                  _Car6Marker = null;
    private Marker                  _Car7Marker = null;
    private Marker                  _Car8Marker = null;
    private Marker                  _Car9Marker = null;

    /**
     * Consumed by the first IntervalTask to shorten its wait to 1 second.
     */
    private boolean                 _IsFirstMoving = true;

    /**
     * Set once the maximum arrival time has passed. It stops RatingIntervalTask from rescheduling
     * or showing the popup again.
     */
    private boolean                 _IsRatingIntervalEnd = false;
    /**
     * Lets the first cancel-reply poll skip the 3-second wait. It is cleared after that first poll
     * and never set again.
     */
    private boolean                 _IsFirstOrderCancelTask = true;     /** 定期問い合わせ初回フラグ */
    /**
     * True while a CancelOrderTask is between onPreExecute and onPostExecute.
     */
    private boolean                 _IsCanceling = false;                /** キャンセル中フラグ */

    /** 予約キャンセルタスク */
    class CancelOrderTask extends AsyncTask<String, Void, Boolean> {

        /** キャンセル不可アラート表示フラグ */
        private boolean _isshownotcancelalert = false;

        /** コンストラクタ */
        public CancelOrderTask(){
            super();
        }

        @Override
        protected void onPreExecute() {

            //進行中フラグを立てる
            _IsCanceling = true;

            //開始ログ
            Global().showLog(Class_Global.LogMode.debag, "CancelOrderTask.onPreExecute", true);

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
                // Only the flag is reset here. doInBackground still runs and sends the cancel
                // request.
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

                boolean isreply = false;
                int intervalcount = 10;

                // Waits 10 seconds before anything is sent, checking every second. If the task is
                // cancelled in this window, no cancel request reaches the server and onPostExecute
                // does not run.
                for(int i=0; i<intervalcount; i++)
                {
                    if (isCancelled())
                    {
                        return false;
                    }
                    Thread.sleep(1000);
                }

                Http_Order httporder1 = new Http_Order(Activity_Complete.this);

                String orderid = _Data_Orders.getOrderID();
                String companyid = String.valueOf(_Data_Orders.getCompanyID());

                boolean result = httporder1.setOrderCancel(orderid, companyid);

                if (result)
                {
                    //リクエスト送信を記録
                    _Data_Orders.setIsCancelRequest("1");

                    //キャンセル処理が応答を返すまで繰り返す
                    while(!isreply) {

                        Http_Reply httpreply = new Http_Reply(Activity_Complete.this);
                        result = httpreply.getReply(orderid);

                        if (result) {
                            _Data_Orders.setIsProcessing(httpreply.getIsProcessing());
                            _Data_Orders.setIsReplied(httpreply.getIsReplied());
                            _Data_Orders.setFoundCars(httpreply.getFoundCars());
                            _Data_Orders.setIsCanceling(httpreply.getIsCanceling());
                            _Data_Orders.setIsCancelReplied(httpreply.getIsCancelReplied());
                            _Data_Orders.setIsCanceled(httpreply.getIsCanceled());
                            _Data_Orders.setCancelingDate(httpreply.getCancelingDate());
                            _Data_Orders.setCancelRepliedDate(httpreply.getCancelRepliedDate());

                            if (_Data_Orders.getIsCancelRequest().equals("1"))
                            {
                                if (httpreply.getIsCancelReplied().equals("1"))
                                {
                                    // A cancel reply with a canceled flag of "0" means the server
                                    // refused. The alert flag makes onPostExecute show the
                                    // not-cancelled alert instead of the server error dialog.
                                    if (httpreply.getIsCanceled().equals("0"))
                                    {
                                        //キャンセルできなかったアラートを表示
                                        _isshownotcancelalert = true;
                                        // The request flag goes back to "0" so the order no longer
                                        // counts as having a pending cancel request.
                                        _Data_Orders.setIsCancelRequest("0");
                                        return false;
                                    } else {
                                        //キャンセル完了として処理する
                                        _Data_Orders.setIsReplied("1");

                                        //注文更新処理
                                        updateOrders(orderid);

                                        isreply = true;
                                    }
                                }
                            } else {
                                // The request flag is set to "1" before the loop and only reset
                                // just before returning. So this branch runs only if the flag was
                                // changed elsewhere during polling. Setting it back to "1" lets
                                // the next poll take the confirmed-cancel path.
                                if (httpreply.getIsCancelReplied().equals("1") &&  httpreply.getIsCanceled().equals("1"))
                                {
                                    //キャンセル要求以外の場合はキャンセル処理とみなして終了処理へ移行
                                    _Data_Orders.setIsCancelRequest("1");
                                    _Data_Orders.setIsReplied("1");
                                }
                            }
                        }

                        // Waits 3 seconds between polls. The activity-level flag lets only the
                        // very first poll of the first cancel task in this activity run without
                        // the wait. Later cancel tasks always wait.
                        if (!_IsFirstOrderCancelTask){
                            Thread.sleep(3000);
                        } else {
                            _IsFirstOrderCancelTask = false;
                        }
                    }
                    // Reached only after a successful reply set isreply, so this returns true.
                    return result;
                }
                // The cancel request itself failed. With the alert flag still false, onPostExecute
                // shows the server connection error dialog.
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

                _ReserveDetailProgress.setVisibility(View.GONE);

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
                        // The server time uses a "T" between date and time, which is turned into a
                        // space to match the pattern. Text after the minutes is ignored by parse.
                        // A parse failure is caught below after the title has changed, leaving the
                        // detail text and cancel button as they were.
                        Date canceldate = sdfymdhm.parse(_Data_Orders.getCancelRepliedDate().replace("T", " "));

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

                    // A false result without the alert flag covers both a failed cancel request
                    // and any exception in doInBackground.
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
                // Cleared whether the result was success, refusal or error, so another cancel can
                // start afterwards.
                _IsCanceling = false;
            }

        }

    }

    /**
     * Waits, then checks whether the maximum arrival time has passed. If it has, it shows the
     * rating text and popup; otherwise it requeues itself.
     */
    public class RatingIntervalTask extends AsyncTask<String, Integer, Boolean> {

        private int _intervalcount = 10;

        @Override
        protected void onPreExecute() {

            try
            {
                //開始ログ
                Global().showLog(Class_Global.LogMode.debag, "RatingIntervalTask.OnPerExecute", true);

                // Picks the wait for this round. It is 2 seconds once the maximum arrival time is
                // past and 10 seconds before that. A parse failure leaves the default of 10.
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

                // No isCancelled check is made here. cancel(true) interrupts the sleep, which
                // lands in the catch and returns false.
                for(int i=0; i<_intervalcount; i++)
                {
                    Thread.sleep(1000);
                }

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
                // Once the end flag is set, later runs do nothing. The rating prompt can therefore
                // appear at most once from this task.
                if (result && !_IsRatingIntervalEnd)
                {
                    Date nowdate = new Date();
                    SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date arrivaldate = sdfymdhm.parse(_Data_Orders.getMaxArrivalTime().replace("T", " "));

                    //配車が到着以降か判定
                    if (arrivaldate.getTime() < nowdate.getTime())
                    {
                        _IsRatingIntervalEnd = true;

                        _IsRating = true;

                        //キャンセルしていない場合は評価を表示
                        if (_Data_Orders.getIsCanceled().equals("0"))
                        {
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

                    // True only when the arrival check above has just passed in this same run.
                    if (_IsRatingIntervalEnd)
                    {
                        //評価が未実施の場合は評価ダイアログを表示させる
                        if (_Data_Orders.getRating().equals("") && _Data_Orders.getIsCanceled().equals("0"))
                        {
                            //評価ダイアログ表示
                            _RatingPopupLayout.setAnimation(_FadeInAnimation);
                            _RatingPopupLayout.setVisibility(View.VISIBLE);
                        }

                    } else {

                        // Arrival time has not passed yet, so a fresh task is queued. This repeats
                        // every 10 seconds until the maximum arrival time is behind the current
                        // time.
                        RatingIntervalTask ritask = new RatingIntervalTask();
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
     * Delay before each car-position update. On success it hands off to a new MovingTask.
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

                int intervalcount = 10;

                //初回のみ1秒で実行させる
                if (_IsFirstMoving)
                {
                    intervalcount = 1;
                    _IsFirstMoving = false;
                }

                for(int i=0; i<intervalcount; i++)
                {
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
                // Each completed wait starts one MovingTask for this order's company and order
                // IDs.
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

}
