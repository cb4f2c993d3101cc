package jp.co.fenbevo.taxicall;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Locale;
import jp.co.fenbevo.taxicall.network.Http_UsableSupply;

public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /*
        ****
         変　数
        ****
        */
    private Data_Orders _Data_Orders;

    private Data_FavoriteOnetap _DataFavoriteOnetap;
    private ArrayList<Data_FavoriteOnetap> _FavoriteOnetapArrayList;

    // 詳細描画
    private boolean _IsSeekDest = false;
    private boolean _IsFlatRate = false;// 行き先乗車地ともに定額エリアかどうか
    private int _PriorityBookingFee;

    private boolean _IsGoldRank;
    private int MAPCAMERA_DURATION;
    float _NowCameraZoom;

    private LinearLayout layout;
    private TextView _OrderSheetPickuptimeText;
    private LinearLayout _OrderSheetPickuptimeProgressLayout;

    private LinearLayout _ItemOrderGetoffFavoriteLayout;
    private LinearLayout _ItemOrderGetoffFavoriteLoadLayout;
    private ListView _ItemOrderGetoffFavoriteListView;


    /**
     * The names are instance fields, so an instance is needed to read them.
     */
    public class getoffSearchMode {
        // 目的地の設定検索モード
        public final String Map = "map";
        public final String History = "history";
        public final String Station = "station";
        public final String Airport = "airport";
        public final String Buildings = "buildings";
        public final String Search = "search";
    }

    //指定有り
    public class UsableSupplyTask extends AsyncTask<String, Integer, Boolean> {
        public static final int MODE_MUSTARRIVAL = 1;
        public static final int MODE_CARTYPE = 2;
        private String _CarType;

        /**
         * Private, but the enclosing activity can still call it because it is a nested class.
         */
        private void setMode(int mode) {
            this._Mode = mode;
        }

        private void setCarType(String cartype) {
            this._CarType = cartype;
        }

        private int _NoramlSupply = 0;
        private int _PrioritySupply = 0;
        private int _NormalIsVipArea = 0;
        private int _PriorityIsVipArea = 0;
        private int _Mode = 0;

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "UsableSupplyTask.OnPerExecute", true);
            try {
                // The pickup time text is swapped for a spinner while supply is queried.
                // onPostExecute swaps them back.
                _OrderSheetPickuptimeProgressLayout.setVisibility(View.VISIBLE);
                _OrderSheetPickuptimeText.setVisibility(View.GONE);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: DestAddressTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "UsableSupplyTask.doInBackground", true);
            Boolean result = false;

            try {
                // Builds the arrival time from a fixed template. Hour and minute are joined as the
                // getters return them, with no padding added here; "10" and "30" give
                // "10:30:00+9:00" after the date part.
                String mustarrivaliso = "@dateT@time:00+9:00";
                mustarrivaliso = mustarrivaliso
                        .replace("@date", _Data_Orders.getMustArrivalTime_date());
                mustarrivaliso = mustarrivaliso.replace("@time",
                        (_Data_Orders.getMustArrivalTime_hour() + ":" + _Data_Orders
                                .getMustArrivalTime_minute()));

                // The order is VIP when its car type equals any entry of CARGROUP_TOLLVALUE. A
                // null car type throws, and the catch below turns that into false.
                boolean isvip = false;
                for (int j = 0; j < CARGROUP_TOLLVALUE.length; j++) {
                    if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[j])) {
                        isvip = true;
                    }
                }

                Http_UsableSupply httpus = new Http_UsableSupply(Activity_BaseMap.this);
                result = httpus.postUsableSupply(_Data_Orders.getCompanyID(), mustarrivaliso,
                        _Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(), isvip);

                // Supply values change only on success. _PriorityBookingFee is an activity field
                // written here on the background thread, and it keeps its earlier value when the
                // query fails.
                if (result) {
                    this._NoramlSupply = httpus.getNormalSupply();
                    _PriorityBookingFee = httpus.getPriorityBookingFee();
                    _PrioritySupply = httpus.getPrioritySupply();
                    _NormalIsVipArea = httpus.getNormalIsVipArea();
                    _PriorityIsVipArea = httpus.getPriorityIsVipArea();
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: UsableSupplyTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "UsableSupplyTask.onPostExecute", true);
            try {
                // The spinner from onPreExecute is hidden whatever the result.
                _OrderSheetPickuptimeProgressLayout.setVisibility(View.GONE);
                _OrderSheetPickuptimeText.setVisibility(View.VISIBLE);
                if (result) {
                    boolean isvip = false;
                    for (int j = 0; j < CARGROUP_TOLLVALUE.length; j++) {
                        if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[j])) {
                            isvip = true;
                        }// 選択vip判定
                    }


                    // The VIP test is repeated here, so this branch uses the car type held at post
                    // time.
                    if (isvip && this._NoramlSupply <= 0) {
                        // 指定VIP空車無し
                        if (_Mode == MODE_MUSTARRIVAL) {//到着希望時間

                            // On a flat-rate trip the arrival times are recomputed. Otherwise the
                            // reserved cache flag is cleared before the priority booking is
                            // cancelled.
                            if (_IsFlatRate) {
                                getMustArrivalTimes();
                                setDisplay();
                            } else {
                                Global().setIsCacheReserved(false);
                                clickPriorityCancel();// キャンセル
                            }

                        } else if (_Mode == MODE_CARTYPE) {//車種指定

                            // Falls back to no car type and no VIP fee. The same values are pushed
                            // to the global cache so later screens see the change.
                            _Data_Orders.setCarType("指定無し");
                            _Data_Orders.setCarTypeName("指定無し");
                            _Data_Orders.setVipType("");
                            _Data_Orders.setVipFee(0);

                            Global().setCacheCarType(_Data_Orders.getCarType());
                            Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
                            setDisplay();

                        }

                        showPriorityReservationDialog(false, this._Mode);

                    } else if (this._NoramlSupply <= 0) {
                        // 通常VIP空車無し
                        if (_PrioritySupply > 0) {
                            // 予約VIP空車有り
                            showPriorityReservationDialog(true);
                        } else {
                            // 予約VIP空車無し
                            showPriorityReservationDialog(false);
                        }
                    } else {
                        // 通常VIP空車有り

                        if (_IsFlatRate) {
                            setMustArrivalTimesbk(_Data_Orders.getMustArrivalTime_date(),
                                    _Data_Orders.getMustArrivalTime_hour(),
                                    _Data_Orders.getMustArrivalTime_minute());
                        }
                        _Data_Orders.setIsPriorityBooking(false);

                        // The car type check below reads the order after chkVipCarFee has run.
                        chkVipCarFee();

                        // 指定車種から変更した場合
                        if (this._CarType != null
                                && this._CarType.toLowerCase(Locale.ENGLISH).contains("vip")
                                && !_Data_Orders.getCarType().toLowerCase(Locale.ENGLISH)
                                .contains("vip")) {
                            // Shown only when the type passed through setCarType contained "vip"
                            // and the order's current type does not. Case is folded with
                            // Locale.ENGLISH, so the match does not depend on the device locale.
                            showMessageDialog(getString(R.string.dialog_changed_car_type_title), getString(R.string.dialog_changed_car_type_message));
                        }
                    }

                }
                // Runs on every outcome, including failure and after the inner setDisplay calls,
                // so the screen always reflects the final state.
                setDisplay();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: UsableSupplyTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    // お気に入りから降車地を設定する
    public class SelectGetoffFavoriteTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Sets the drop-off from a favorite: looks up the point, then pins it and moves the camera
         * there.
         */
        private double destGlobalLat = 0d;
        private double destGlobalLng = 0d;
        private String destBuilding = "";
        private String destMeetingspot = "";

        public void setDestLatLng(LatLng destlatlng) {
            this.destGlobalLat = destlatlng.latitude;// double型で緯度を取得
            this.destGlobalLng = destlatlng.longitude;// double型で経度を取得
        }

        public void setDestBuilding(String building) {
            this.destBuilding = building;
        }

        public void setDestMeetingSpot(String meetingspot) {
            this.destMeetingspot = meetingspot;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "SelectGetoffFavoriteTask.OnPerExecute", true);
            try {
                // The flag is raised before setDisplay so the screen is drawn in its seeking state
                // while the lookup runs.
                _IsSeekDest = true;
                setDisplay();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: SelectGetoffFavoriteTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "SelectGetoffFavoriteTask.doInBackground", true);
            Boolean result = false;
            try {
                // A latitude or longitude of exactly 0 counts as unset. The task then returns
                // false before touching the order.
                if (destGlobalLat == 0d || destGlobalLng == 0d) {
                    return false;
                }

                // Building and meeting spot are cleared before the lookup, so a failed lookup
                // leaves them empty rather than holding the previous destination.
                _Data_Orders.setDestBuilding("");
                _Data_Orders.setDestMeetingSpot("");
                result = setGetoffData(destGlobalLat, destGlobalLng);

                if (result) {
                    // Building and meeting spot reach the order and the global cache only after
                    // setGetoffData succeeds.
                    _Data_Orders.setDestBuilding(destBuilding);
                    _Data_Orders.setDestMeetingSpot(destMeetingspot);
                    Global().setGetoffBuilding(_Data_Orders.getDestBuilding());
                    Global().setGetoffMeetingSpot(_Data_Orders.getDestMeetingSpot());
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: SelectGetoffFavoriteTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "SelectGetoffFavoriteTask.onPostExecute", true);
            try {
                // The branch goes by the order's stored destination, not by result, so after a
                // failure the pin follows whatever destination the order still holds.
                if (_Data_Orders.getDestGlobalLat() != 0d
                        && _Data_Orders.getDestGlobalLng() != 0d) {
                    setCenterPinMarker("GETOFF",
                            getCenterPinMarkerID("GETOFF", _IsGoldRank),
                            _Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng());

                    doMoveCameraTab(_Data_Orders.getDestGlobalLat(), _Data_Orders
                            .getDestGlobalLng(), _NowCameraZoom, MAPCAMERA_DURATION,
                            getSheetTabNo());
                } else {
                    // With no destination the GETOFF pin is removed and the camera returns to the
                    // pickup point.
                    removeCenterPinMarker("GETOFF");

                    doMoveCameraTab(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng(),
                            _NowCameraZoom, MAPCAMERA_DURATION, getSheetTabNo());
                }

            } catch (Exception e) {
                Global()
                        .showLog(Class_Global.LogMode.error,
                                "* Exception: SelectGetoffFavoriteTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            } finally {
                // In finally, so the flag raised in onPreExecute is always lowered, even after an
                // exception.
                _IsSeekDest = false;
                setDisplay();
            }
        }
    }

    // 降車履歴取得用
    class GetoffFavoriteTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Loads the drop-off favorites and fills the list with at most five of them.
         */
        private final String _taskname = "GetoffFavoriteTask";
        private Context _context = null;
        private ProgressDialog _progressdialog;

        public GetoffFavoriteTask(Context context) {

            this._context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "GetoffFavoriteTask.onPreExecute", true);

            try {

                setShowLoadPanel(true, _ItemOrderGetoffFavoriteLoadLayout);
                _ItemOrderGetoffFavoriteListView.setVisibility(View.GONE);

                _ItemOrderGetoffFavoriteLayout.setVisibility(View.VISIBLE);// 降車地お気に入りの親

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GetoffFavoriteTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag, "GetoffFavoriteTask.doInBackground", true);

            boolean result = true;
            try {
                // The object is created on the background thread and kept in the activity field
                // that onPostExecute reads.
                _DataFavoriteOnetap = new Data_FavoriteOnetap(_context);
                result = _DataFavoriteOnetap.getData();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GetoffFavoriteTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "GetoffFavoriteTask.onPostExecute", true);

            try {
                // On failure the whole favorites block is hidden, load panel included.
                if (!result) {
                    // 履歴なし(読み込み失敗)
                    _ItemOrderGetoffFavoriteLayout.setVisibility(View.GONE);
                } else {
                    // 履歴あり
                    if (_DataFavoriteOnetap.getDataCount() > 0) {
                        setShowLoadPanel(false,
                                _ItemOrderGetoffFavoriteLoadLayout);

                        _FavoriteOnetapArrayList = _DataFavoriteOnetap.getDataList();
                        // 先頭5件だけ残す
                        for (int i = _FavoriteOnetapArrayList.size() - 1; i >= 5; i--) {
                            _FavoriteOnetapArrayList.remove(i);
                        }

                        GetoffFavoriteListAdapter adapter = new GetoffFavoriteListAdapter(
                                _context, R.layout.item_listview_selectplace,
                                _FavoriteOnetapArrayList);
                        if (adapter != null) {
                            // リストビューの高さを項目に合わせて動的に変更する
                            int h = 0;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                View item = adapter.getView(i, null,
                                        _ItemOrderGetoffFavoriteListView);
                                // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its
                                // natural height for the sum.
                                item.measure(0, 0);
                                h += item.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams p = _ItemOrderGetoffFavoriteListView.getLayoutParams();
                            // The list height is fixed to all rows plus the dividers between them,
                            // so every row shows at once; three rows of 48px with a 2px divider
                            // give 144 + 2 * 2 = 148.
                            p.height = h
                                    + (_ItemOrderGetoffFavoriteListView.getDividerHeight() * (adapter.getCount() - 1));
                            _ItemOrderGetoffFavoriteListView.setLayoutParams(p);
                            _ItemOrderGetoffFavoriteListView.setVisibility(View.VISIBLE);

                            _ItemOrderGetoffFavoriteListView.setAdapter(adapter);
                            _ItemOrderGetoffFavoriteListView
                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            // Rows are looked up in the same list the adapter was
                                            // built from, so a position maps to the row that was
                                            // tapped.
                                            Data_FavoriteOnetap _data = _FavoriteOnetapArrayList
                                                    .get(position);

                                            // 指定降車地点登録

                                            SelectGetoffFavoriteTask taskSelectGetoffFavorite = new SelectGetoffFavoriteTask();
                                            taskSelectGetoffFavorite
                                                    .setDestLatLng(new LatLng(
                                                            _data.getLat(),
                                                            _data.getLng()));
                                            taskSelectGetoffFavorite.setDestBuilding(_data
                                                    .getBuilding());
                                            taskSelectGetoffFavorite.setDestMeetingSpot(_data
                                                    .getMeetingSpot());
                                            // Runs on the thread pool rather than the default
                                            // serial executor. Repeated taps can therefore start
                                            // lookups that overlap.
                                            taskSelectGetoffFavorite
                                                    .executeOnExecutor(
                                                            AsyncTask.THREAD_POOL_EXECUTOR,
                                                            new String[0]);
                                        }
                                    });
                        }
                    } else {
                        // お気に入りアイテムなし
                        _ItemOrderGetoffFavoriteLayout.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GetoffFavoriteTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    public class AllResetTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "AllResetTask.OnPerExecute", true);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "AllResetTask.doInBackground", true);

            boolean result = true;

            try {

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AllResetTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "AllResetTask.onPostExecute", true);
            try {

                // The order sheet is closed only after the reply mode has been reset.
                setOrderReplyMode(false);// 一旦配車モードを強制的に戻す

                clickOrderSheetClose();// 注文フォームシートを閉じる

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: AllResetTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

    }

}
