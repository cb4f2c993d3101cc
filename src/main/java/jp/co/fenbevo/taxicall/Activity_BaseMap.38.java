package jp.co.fenbevo.taxicall;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import java.util.LinkedList;
import jp.co.fenbevo.taxicall.network.Http_AuthYa;
import jp.co.fenbevo.taxicall.network.Http_Newid;

/**
 * Map screen that runs its UI steps one at a time through a job queue and runs the authentication
 * steps before an order in background tasks.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /*
     * private parameter
	 */
    private Context _Context;

    private Class_SlidingUpPanelLayout _SlidingLayout = null;				// スライドしたら開くクラス

    private LinearLayout _MapPinLayout = null;
    private GoogleMap _GoogleMap = null;
    private View _MapView = null;
    private LatLng _NowViewLatLng = null;

    /**
     * This is the zoom used when the camera moves to the pickup point.
     */
    private float MAPCALLZOOM;

    private int MAPCAMERA_DURATION;		// camera move time

    private Data_Orders _Data_Orders = null;

    protected String _ErrMsgTitle;
    protected String _ErrMsgDetail;

    /**
     * MAPMOVE_CENTER2UPPER reuses this zoom so that the shift does not change the zoom.
     */
    float _NowCameraZoom;					// current camera zoom level

    /*
     * private parameter
	 */
    private boolean _IsGoldRank = false;			// goldランク対応

    private int _OneTouchClickNo = 0;		// ONETOUCHボタン押下した時の(クリック)
    private boolean _IsClickOrder = false;	// 配車ボタン又はワンタッチボタン押下フラグ
    private int _OneTouchNo;				// 注文に設定したワンタッチ番号

    private enum stackJobs
    {
        SPOTLIGHT_UPPER_DARK2SPOT,
        SPOTLIGHT_UPPER_BRIGHT2SPOT,
        SPOTLIGHT_UPPER_SPOT2DARK,
        SPOTLIGHT_UPPER_SPOT2BRIGHT,
        SPOTLIGHT_CENTER_DARK2SPOT,
        SPOTLIGHT_CENTER_BRIGHT2SPOT,
        SPOTLIGHT_CENTER_SPOT2DARK,
        SPOTLIGHT_CENTER_SPOT2BRIGHT,
        SPOTLIGHT_DARK2BRIGHT,
        SPOTLIGHT_BRIGHT2DARK,

        MAPMOVE_PICKUP,					// 地図を配車地に移動
        MAPMOVE_UPPER2CENTER,			// 地図を上画面の中心に移動
        MAPMOVE_CENTER2UPPER,			// 地図を下画面の中心に移動

        PIN_PICKUP_REMOVE,				// 配車地ロケーションピン画像を消す
        PIN_PICKUP_ADD,					// 配車地ロケーションピン画像を追加

        TOUCHBLOCK_MAP_SET,				// 地図クリックを一時ブロック
        TOUCHBLOCK_MAP_REMOVE,			// 地図クリックブロックの解除
        TOUCHBLOCK_ALL_REMOVE,			// 全てのタッチブロックを解除
        ORDER_REPLY,					// 注文
        SLIDINGSHEET_COLLAPSEPANE

        }

    // 複数処理を指定順（１件ずつ）に実行するためのジョブキュー
    private LinkedList<stackJobs> _StackJobsArray;

    /**
     * ----- Task クラス対応 -----
     */

    /*
     * 配車前の認証を取得する(非同期処理)
     */
    public class CheckAuthYaTask extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.OnPerExecute", true);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.doInBackground", true);
            Boolean bAuth = false;
            try
            {
                Http_AuthYa http_AuthYa = new Http_AuthYa(_Context);
                // 再試行回数を１０回とする
                for(int i = 0;i < 10;i++)
                {
                    // If postAuth or the sleep throws, the loop is left with false and no further
                    // attempts are made.
                    bAuth = http_AuthYa.postAuth(Global().getMemberName()
                            , Global().getMemberPassword()
                            , Global().getNetPayOrderID());
                    // A failed attempt waits one second before the next, even after the tenth. Ten
                    // failures therefore hold the worker thread for about ten seconds.
                    if(!bAuth)
                    {
                        Thread.sleep(1000);
                    }
                    else
                    {
                        //	設定値更新
                        Global().setMemberName(http_AuthYa.getUserName());
                        // Global is written first because _Data_Orders is refilled from Global,
                        // not from http_AuthYa.
                        Global().setNetPayOrderID(http_AuthYa.getOrderID());
                        Global().setPayCode(http_AuthYa.getPayCode());
                        Global().setYahooOrderID(http_AuthYa.getYahooOrderID());

                        //	更新(Globalデータから_ 配車データにセットし直し)
                        _Data_Orders.setMemberName(Global().getMemberName());
                        _Data_Orders.setNetPayOrderID(Global().getNetPayOrderID());
                        _Data_Orders.setPayCode(Global().getPayCode());
                        _Data_Orders.setYahooOrderID(Global().getYahooOrderID());

                        break;
                    }
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bAuth = false;
            }
            return bAuth;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.onPostExecute", true);
            try
            {
                // On false, from ten failures or from an exception, the pane stays as it is, no
                // order motion starts, and no message is shown.
                if(result)
                {
                    //	チェックできたら実行
                    _SlidingLayout.collapsePane();

                    doOrderMotion();
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /*
     * タッチブロック情報
     */
    private class TouchBlock
    {
        private int _TouchId;                            // タッチブロックID
        private boolean _Enabled;            // ボタン押下可、不可
        /**
         * IDs 0 to 3 tell the sources of a map touch block apart.
         */
        public final static int TOUCHBLOCK_CAMERAMOVE = 0;
        public final static int TOUCHBLOCK_ORDER = 1;
        public final static int TOUCHBLOCK_STACKJOB = 2;
        public final static int TOUCHBLOCK_FLATRATE = 3;

        public TouchBlock(int touchid, boolean enabled)
        {
            try
            {
                setTouchId(touchid);
                setEnabled(enabled);
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: TouchBlock");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        public void setTouchId(int id)
        {
            _TouchId = id;
        }

        public int getTouchId()
        {
            return _TouchId;
        }

        public void setEnabled(boolean enabled)
        {
            _Enabled = enabled;
        }

        public boolean getEnabled()
        {
            return _Enabled;
        }
    }

    /*
     * 配車用認証を取得する(非同期処理)
     */
    public class AuthYaTask extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthYaTask.OnPerExecute", true);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthYaTask.doInBackground", true);
            Boolean bAuth = false;
            try
            {
                // When not signed in, this returns false before any request is made. The error
                // fields are left unchanged, and onPostExecute does nothing.
                if(!Global().getIsSignin()) return bAuth;

                //	認証の為だけのNewId取得
                boolean bConnect = false;
                Http_Newid http_NewId = new Http_Newid(_Context);
                bConnect = http_NewId.getIsConnected();
                if(bConnect)
                {
                    bAuth = http_NewId.getNewid();
                    if(bAuth)
                    {
                        Global().setNetPayOrderID(http_NewId.getOrderId());
                    }
                    else
                    {
                        // 取得失敗時のエラーメッセージを取得)
                        _ErrMsgTitle = http_NewId.getMessageTitle();
                        _ErrMsgDetail = http_NewId.getMessageDetail();
                    }
                }
                else
                {
                    // Without a connection the fixed server-connection messages are used instead
                    // of text from the server.
                    _ErrMsgTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                    _ErrMsgDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthYaTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bAuth = false;
            }
            return bAuth;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthYaTask.onPostExecute", true);
            try
            {
                // On failure nothing is shown here; the error text is only stored in _ErrMsgTitle
                // and _ErrMsgDetail.
                if(result)
                {
                    //	Yahoo認証画面の表示
                    Intent intent = new Intent(Activity_BaseMap.this, Activity_NetPayAuthYa.class);
                    // Request code 2111 marks the result of this screen. AuthDoTask uses 2121, so
                    // the two results can be told apart.
                    intent.putExtra("Mode", "AUTH");
                    intent.putExtra("UserID", Global().getMemberName());
                    intent.putExtra("OrderID", Global().getNetPayOrderID());
                    //	認証画面を呼び出す
                    startActivityForResult(intent, 2111);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthYaTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /*
     *  配車用認証を取得する(非同期処理)
     */
    public class AuthDoTask extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthDoTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthDoTask.doInBackground", true);
            Boolean bAuth = false;
            try
            {
                // This follows the same steps as AuthYaTask but opens Activity_NetPayAuthDo with
                // request code 2121.
                if(!Global().getIsSignin())
                    return bAuth;

                //	認証の為だけのNewId取得
                boolean bConnect = false;
                Http_Newid http_NewId = new Http_Newid(_Context);
                bConnect = http_NewId.getIsConnected();
                if(bConnect)
                {
                    bAuth = http_NewId.getNewid();
                    if(bAuth)
                    {
                        Global().setNetPayOrderID(http_NewId.getOrderId());
                    }
                    else
                    {
                        //  取得失敗時のエラーメッセージ取得)
                        _ErrMsgTitle = http_NewId.getMessageTitle();
                        _ErrMsgDetail = http_NewId.getMessageDetail();
                    }
                }
                else
                {
                    _ErrMsgTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                    _ErrMsgDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthDoTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bAuth = false;
            }
            return bAuth;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "AuthDoTask.onPostExecute", true);
            try
            {
                if(result)
                {
                    //  認証画面の表示
                    Intent intent = new Intent(Activity_BaseMap.this, Activity_NetPayAuthDo.class);
                    intent.putExtra("Mode", "AUTH");
                    intent.putExtra("UserID", Global().getMemberName());
                    intent.putExtra("OrderID", Global().getNetPayOrderID());
                    //	認証画面を呼び出す
                    startActivityForResult(intent, 2121);
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AuthDoTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /*
     * スタックされたジョブを１件ずつ実行する
     */
    public class ExeStackJobsTask extends AsyncTask<String, Integer, Boolean>
    {
        // 実行するジョブ
        stackJobs stackjob = null;

        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "ExeStackJobsTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "ExeStackJobsTask.doInBackground", true);
            Boolean bExists = false;
            try
            {
                //	ジョブ件数なし
                if(_StackJobsArray.isEmpty() == true) return bExists;

                //	ジョブをリストの先頭から実行する
                stackjob = _StackJobsArray.pollFirst();
                // The job is kept in a field so that onPostExecute, on the UI thread, acts on the
                // job taken here. An empty queue returns false, which ends the chain.
                if(stackjob == null) return false;

                bExists = true;
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: ExeStackJobsTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bExists = false;
            }
            return bExists;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "ExeStackJobsTask.onPostExecute", true);
            try
            {
                // Only one job runs per task. Cases that end with exeStackJobs() start the next
                // job at once. The pane collapse, spotlight, shadow and camera cases do not, so
                // the queue waits until exeStackJobs() is called again from elsewhere.
                if(result)
                {
                    switch(stackjob)
                    {
                        case SLIDINGSHEET_COLLAPSEPANE:
                        {
                            _SlidingLayout.collapsePane();
                            break;
                        }
                        case SPOTLIGHT_UPPER_DARK2SPOT:
                        case SPOTLIGHT_UPPER_BRIGHT2SPOT:
                        case SPOTLIGHT_UPPER_SPOT2DARK:
                        case SPOTLIGHT_UPPER_SPOT2BRIGHT:
                        case SPOTLIGHT_CENTER_DARK2SPOT:
                        case SPOTLIGHT_CENTER_BRIGHT2SPOT:
                        case SPOTLIGHT_CENTER_SPOT2DARK:
                        case SPOTLIGHT_CENTER_SPOT2BRIGHT:
                        {
                            animateSpotLight(stackjob);
                            break;
                        }
                        case SPOTLIGHT_DARK2BRIGHT:
                        {
                            setShadowDark(false);
                            break;
                        }
                        case SPOTLIGHT_BRIGHT2DARK:
                        {
                            setShadowDark(true);
                            break;
                        }
                        case MAPMOVE_PICKUP:
                        {
                            // This moves to the point last stored in _Data_Orders, which
                            // PIN_PICKUP_ADD sets from the Global pickup values.
                            doMoveCamera(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), MAPCALLZOOM, MAPCAMERA_DURATION, true);
                            break;
                        }
                        case MAPMOVE_UPPER2CENTER:
                        {
                            // The offset is a quarter of the map height, so an 800 px tall map
                            // moves by -200 px.
                            doMoveCameraScreen(0, -(_MapView.getHeight() / 4), MAPCAMERA_DURATION);
                            break;
                        }
                        case MAPMOVE_CENTER2UPPER:
                        {
                            // 地図ビューの補正量を計算
                            Point mapviewcenterpoint = new Point(_MapView.getWidth() / 2, _MapView.getHeight() / 4);
                            // The target is the current location's screen point moved down by a
                            // quarter of the map height. Centering the camera there leaves the
                            // location a quarter-height above center. For example, with an 800 px
                            // map and the location at y=400, the target is y=600 and the location
                            // ends at y=200.
                            Point nowviewpoint = _GoogleMap.getProjection().toScreenLocation(
                                    new LatLng(_NowViewLatLng.latitude, _NowViewLatLng.longitude));
                            // 地図の画面位置補正後　緯度経度
                            LatLng reviseviewlatlng = _GoogleMap.getProjection().fromScreenLocation(
                                    new Point(nowviewpoint.x, nowviewpoint.y + mapviewcenterpoint.y));

                            // The current zoom is kept, so only the position changes.
                            doMoveCamera(reviseviewlatlng.latitude, reviseviewlatlng.longitude, _NowCameraZoom, MAPCAMERA_DURATION, true);
                            break;
                        }
                        // The marker and the fixed center pin are swapped. Removing the marker
                        // shows the center pin, and PIN_PICKUP_ADD does the reverse, so only one
                        // of them is visible.
                        case PIN_PICKUP_REMOVE:
                        {
                            //	------- マーカーのピン情報の整備 -------
                            removeCenterPinMarker("PICKUP");
                            // 画面中心ピン(配車地ピン)の表示
                            _MapPinLayout.setVisibility(View.VISIBLE);
                            exeStackJobs();
                            break;
                        }
                        // The order location is set from Global before the marker is placed, so
                        // the marker and _Data_Orders hold the same point.
                        case PIN_PICKUP_ADD:
                        {
                            //	------- マーカーのピン情報の整備 -------
                            //	配車データに配車地を設定する
                            _Data_Orders.setGlobalLat(Global().getPickupLat());
                            _Data_Orders.setGlobalLng(Global().getPickupLng());
                            //	Gold等を区別するアイコン種別IDでマーカーを設定
                            setCenterPinMarker("PICKUP", getCenterPinMarkerID("PICKUP", _IsGoldRank), Global().getPickupLat(), Global().getPickupLng());

                            // 画面中心ピン(配車地ピン)の非表示
                            _MapPinLayout.setVisibility(View.INVISIBLE);
                            exeStackJobs();
                            break;
                        }
                        // Blocks are set and removed under TOUCHBLOCK_STACKJOB, so this pair
                        // leaves blocks with other IDs in place. The pickup footer button is
                        // disabled for as long as this block holds.
                        case TOUCHBLOCK_MAP_SET:
                        {
                            //	地図タッチをブロックする
                            setMapTouchBlock(TouchBlock.TOUCHBLOCK_STACKJOB, true);
                            // 配車ボタンの制御
                            setPickupFooterButtonEnable(false);
                            exeStackJobs();
                            break;
                        }
                        case TOUCHBLOCK_MAP_REMOVE:
                        {
                            setMapTouchBlock(TouchBlock.TOUCHBLOCK_STACKJOB, false);
                            // 配車ボタンの制御
                            setPickupFooterButtonEnable(true);
                            exeStackJobs();
                            break;
                        }
                        // Unlike TOUCHBLOCK_MAP_REMOVE, this clears blocks of every ID and leaves
                        // the footer button as it is.
                        case TOUCHBLOCK_ALL_REMOVE:
                        {
                            clearMapTouchBlock();
                            exeStackJobs();
                            break;
                        }
                        // The old priority rows are deleted before the new ones are inserted, and
                        // reply mode is switched on only after both steps.
                        case ORDER_REPLY:
                        {
                            //	-----	 注文トランザクション用の処理 	-----
                            deletePriorityDB();
                            insertPriorityDB();
                            setOrderReplyMode(true);

                            exeStackJobs();
                            break;
                        }
                        // A job with no case here is dropped, and the chain stops because
                        // exeStackJobs() is not called.
                        default :
                            break;
                    }
                }
            }
            catch(Exception e)
            {
                // An exception in any case also ends the chain, because exeStackJobs() is never
                // reached; a null _NowViewLatLng in MAPMOVE_CENTER2UPPER is one way this happens.
                Global().showLog(Class_Global.LogMode.error, "* Exception: ExeStackJobsTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * ワンタッチ注文用の処理を行う
     */
    public class OneTouchProcessTask extends AsyncTask<String, Integer, Boolean>
    {
        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag, "OneTouchProcessTask.OnPerExecute", true);
            // The flag is set on the UI thread before the background work, so it is raised even
            // when copying the one-touch data fails.
            try
            {
                //	配車ボタン押下フラグを立てる
                _IsClickOrder = true;
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OneTouchProcessTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... values)
        {
            Global().showLog(Class_Global.LogMode.debag, "OneTouchProcessTask.doInBackground", true);
            Boolean bExists = true;
            try
            {
                // ワンタッチ情報を注文データに設定する
                setDataOneTouch2Order(_OneTouchClickNo);
                Global().setIsOneTouchOrder(true);
                // _OneTouchNo records the number actually copied into the order.
                _OneTouchNo = _OneTouchClickNo;
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OneTouchProcessTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                bExists = false;
            }
            return bExists;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "OneTouchProcessTask.onPostExecute", true);
            // The doInBackground result is not read here. checkOrderItemLite() decides in every
            // case, and the one-touch motion starts only when it passes.
            try
            {
                // エラーが有りの場合返す
                if(!checkOrderItemLite())
                {
                    //	エラーダイアログを表示
                    showMessageDialog(_ErrMsgTitle, _ErrMsgDetail);
                }
                else
                {
                    doOneTouchOrderMotion();
                }
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: OneTouchProcessTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }
}
