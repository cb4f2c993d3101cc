package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;

// Nearby-place search tasks, their list adapters and the shared fields they use
// to fill the place lists on the map screen.
public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Passed to doMoveCamera on every pick from these lists.
     */
    private int MAPCAMERA_DURATION;

    private GoogleMap _GoogleMap;

    private LinearLayout layout;

    private Data_Landmark _DataNearEstablishment;

    private ArrayList _NearEstablishmentArrayList;

    private String _AirportCode = "", _Building;

    /**
     * The number suffixes pair each list with its loading panel: 3 for stations, 4 for airports, 5
     * for nearby establishments.
     */
    private ListView _SelectPlaceListView3, _SelectPlaceListView4, _SelectPlaceListView5;
    private LinearLayout _LoadLayout3, _LoadLayout4, _LoadLayout5;

    private double _PlaceLat, _PlaceLng;

    private Data_Airport _DataNearAirport;
    private ArrayList _NearAirportArrayList;

    private Data_Landmark _DataNearStation;
    private ArrayList _NearStationArrayList;

    /**
     * Rows for past orders, each titled by building and meeting spot or by street address, with
     * the order date and time as the detail line. Every item must be a Data_Orders, or the cast in
     * getView throws.
     */
    private class HistoryListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public HistoryListAdapter(Context context, int textViewResourceId,
                ArrayList objects) {
            super(context, textViewResourceId, objects);

            this.List = objects;
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {

                // 入力されたlayoutに、レイアウト未指定(null)の場合には inflateして生成
                if (view == null) {
                    view = this.inflater.inflate(
                            R.layout.item_listview_selectplace, null);
                }

                // インスタンス作成
                Data_Orders item =  (Data_Orders)this.List.get(position);

                // Parse the data from each object and set it.
                if (item != null) {
                    ImageView icon = (ImageView) view
                            .findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    TextView TitleText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_TitleText);

                    // Falls back to the street address only when both building and meeting spot
                    // are empty. In that case the parts are joined with no separator. Otherwise
                    // building and meeting spot are joined by one space, even if one of them is
                    // empty.
                    if (item.getBuilding().equals("") && item.getMeetingSpot().equals("")) {
                        String text1 = item.getCity() + item.getTown()
                                + item.getChoume() + item.getBanchi();
                        TitleText.setText(text1);
                    } else {
                        String text1 = item.getBuilding() +" " + item.getMeetingSpot();
                        TitleText.setText(text1);
                    }

                    TextView AddressText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_DetailText);

                    // Expects orderDate as "yyyy-MM-dd HH:mm:ss". The date half becomes
                    // "yyyy/MM/dd" and only hours and minutes are kept, so "yyyy-MM-dd 09:05:30"
                    // shows as "yyyy/MM/dd 09:05". A value without a space, or a time without a
                    // colon, throws on the array index and lands in the catch below.
                    String[] orderdatetime = item.getOrderDate().split(" ");
                    String orderdate = (orderdatetime[0].replace("-", "/"));
                    String[] ordertime = orderdatetime[1].split(":");
                    String text2 = getResources().getString(R.string.activity_order_searchsheet_histrydetail_item1_value) + orderdate + " " + ordertime[0] + ":" + ordertime[1];

                    AddressText.setText(text2);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: HistoryListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                view = null;
            }

            return view;
        }
    }

    /**
     * 周辺情報取得スレッド
     */
    class NearEstablishmentTask extends AsyncTask<String, Void, Boolean> {

        private final String _taskname = "NearEstablishmentTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        /**
         * Camera target captured in onPreExecute, since doInBackground cannot read the map itself.
         */
        private double _lat;
        private double _lng;

        public NearEstablishmentTask(Context context) {
            this._context = context;
        }

        /**
         * 非同期処理前
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearEstablishmentTask.onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout5);
                _SelectPlaceListView5.setVisibility(View.GONE);
                // GoogleMap may only be read on the main thread, so the camera target is captured
                // here for doInBackground to use. If this throws, the error is only logged and the
                // search still runs with _lat and _lng at their default 0.0.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearEstablishmentTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearEstablishmentTask.doInBackground", true);

            // Assigned on every path, and false when anything throws, so onPostExecute never
            // unboxes a null.
            Boolean b;

            try {
                // Assigned on the worker thread and read again in onPostExecute. AsyncTask makes
                // writes done in doInBackground visible to onPostExecute.
                _DataNearEstablishment = new Data_Landmark(this._context);
                // Differs from the station search only in the third argument and in having no name
                // filter.
                b = _DataNearEstablishment.getData(_lat, _lng, "");
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearEstablishmentTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                b = false;
            }

            return b;
        }

        /**
         * 非同期処理後
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearEstablishmentTask.onPostExecute", true);

            try {
                // A failed search and a successful search with no entries both end in the empty
                // panel.
                if (!result) {
                    setShowEmptyPanel(_LoadLayout5);
                } else {
                    if (_DataNearEstablishment.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout5);
                        _NearEstablishmentArrayList = _DataNearEstablishment
                                .getDataList();

                        final NearEstablishmentListAdapter adapter = new NearEstablishmentListAdapter(
                                this._context,
                                R.layout.item_listview_selectplace,
                                _NearEstablishmentArrayList);

                        // The list was hidden in onPreExecute. It is shown again only here, once
                        // results exist, so stale rows are never visible while loading.
                        _SelectPlaceListView5.setVisibility(View.VISIBLE);
                        _SelectPlaceListView5.setAdapter(adapter);
                        _SelectPlaceListView5
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        // Looks the row up in the field at tap time. The field and
                                        // the adapter hold the same list reference, so tap
                                        // positions line up with the rows shown until a later run
                                        // of this task replaces both.
                                        Data_Landmark data = (Data_Landmark) _NearEstablishmentArrayList
                                                .get(position);

                                        // _PlaceLat, _PlaceLng and _Building are shared by the
                                        // station, airport and establishment lists, so the last
                                        // place tapped in any of them wins.
                                        _PlaceLat = data.getGlobalLat();
                                        _PlaceLng = data.getGlobalLng();
                                        _Building = data.getName();
                                        doMoveCamera(_PlaceLat, _PlaceLng, (float) 0.0, MAPCAMERA_DURATION);

                                        clickPlaceSheetTab();

                                    }
                                });
                    } else {
                        setShowEmptyPanel(_LoadLayout5);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearEstablishmentTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * 周辺空港情報取得スレッド
     */
    class NearAirportTask extends AsyncTask<String, Void, Boolean> {

        private final String _taskname = "NearAirportTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        public NearAirportTask(Context context) {
            this._context = context;
        }

        /**
         * 非同期処理前
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearAirportTask.onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout4);
                _SelectPlaceListView4.setVisibility(View.GONE);
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearAirportTask.doInBackground", true);

            Boolean b;

            try {

                // Airports are fetched without the camera position, so unlike the other two tasks
                // this one reads no map state in onPreExecute.
                _DataNearAirport = new Data_Airport(this._context);
                b = _DataNearAirport.getData();

                if (b && _DataNearAirport.getDataCount() > 0) {

                    ArrayList<Data_Airport> List = new ArrayList<Data_Airport>();
                    List = _DataNearAirport.getDataList();

                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                b = false;
            }

            return b;
        }

        /**
         * 非同期処理後
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearAirportTask.onPostExecute", true);

            try {
                // As with the other tasks, both a failed fetch and an empty airport list show the
                // empty panel.
                if (!result) {
                    setShowEmptyPanel(_LoadLayout4);
                } else {
                    if (_DataNearAirport.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout4);
                        _NearAirportArrayList = _DataNearAirport.getDataList();

                        final NearAirportListAdapter adapter = new NearAirportListAdapter(
                                this._context, R.layout.item_listview_selectplace,
                                _NearAirportArrayList);

                        _SelectPlaceListView4.setVisibility(View.VISIBLE);
                        _SelectPlaceListView4.setAdapter(adapter);
                        _SelectPlaceListView4
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        Data_Airport data = (Data_Airport) _NearAirportArrayList
                                                .get(position);

                                        _PlaceLat = data.getGlobalLat();
                                        _PlaceLng = data.getGlobalLng();
                                        _Building = data.getAirportName();
                                        // Only an airport pick sets _AirportCode.
                                        _AirportCode = data.getAirportCode();
                                        doMoveCamera(_PlaceLat, _PlaceLng, (float) 0.0, MAPCAMERA_DURATION);

                                        clickPlaceSheetTab();

                                        // The flat-rate suggestion is offered only for airports
                                        // whose data marks them flat-rate. It comes after the
                                        // camera move and the tab switch, so the pick is already
                                        // applied whatever the dialog leads to.
                                        if (data.getIsFlatRate()) {
                                            showDialogFlatrateSuggest();
                                        }
                                    }
                                });
                    } else {
                        setShowEmptyPanel(_LoadLayout4);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    // 周辺の空港
    private class NearAirportListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public NearAirportListAdapter(Context context, int textViewResourceId,
                                      ArrayList objects) {
            super(context, textViewResourceId, objects);

            this.List = objects;
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {

                // 入力されたlayoutに、レイアウト未指定(null)の場合には inflateして生成
                if (view == null) {
                    view = this.inflater.inflate(
                            R.layout.item_listview_selectplace, null);
                }

                // インスタンス作成
                Data_Airport item = (Data_Airport) this.List.get(position);

                // Parse the data from each object and set it.
                if (item != null) {
                    ImageView icon = (ImageView) view
                            .findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_airport);

                    TextView TitleText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_TitleText);
                    TitleText.setText(item.getAirportName());

                    LinearLayout looputil = (LinearLayout) view
                            .findViewById(R.id.SelectPlaceItem_FlatrateLayout);
                    // Set on every bind because a recycled row keeps its earlier visibility. Every
                    // row in this list shows the flat-rate layout and hides the detail line.
                    looputil.setVisibility(View.VISIBLE);

                    TextView AddressText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_DetailText);

                    AddressText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearAirportListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                view = null;
            }

            return view;
        }
    }

    /**
     * 周辺駅情報取得スレッド
     */
    class NearStationTask extends AsyncTask<String, Void, Boolean> {

        private final String _taskname = "NearStationTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        private double _lat;
        private double _lng;

        public NearStationTask(Context context) {
            this._context = context;
        }

        /**
         * 非同期処理前
         */
        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearStationTask.onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout3);
                _SelectPlaceListView3.setVisibility(View.GONE);
                // Same as the establishment task: the camera target is read on the main thread,
                // and the coordinates stay 0.0 if this throws.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearStationTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        /**
         * 非同期処理
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearStationTask.doInBackground", true);

            Boolean b;

            try {
                _DataNearStation = new Data_Landmark(this._context);
                // Stations are fetched with the "train_station" type, then narrowed by name in the
                // loop below.
                b = _DataNearStation.getData(_lat, _lng, "train_station");

                if (b && _DataNearStation.getDataCount() > 0) {
                    ArrayList<Data_Landmark> List = new ArrayList<Data_Landmark>();
                    List = _DataNearStation.getDataList();
                    int listcount = List.size();

                    // Keep only entries whose name matches the station filter
                    for (int i = listcount; i > 0; i--) {
                        if (!List
                                .get(i - 1)
                                .getName()
                                .matches(
                                        getResources()
                                                .getString(
                                                        R.string.activity_order_searchsheet_filter_station_value))) {
                            _DataNearStation.getDataList().remove(i - 1);
                        }
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearStationTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                b = false;
            }

            return b;
        }

        /**
         * 非同期処理後
         */
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag,
                    "NearStationTask.onPostExecute", true);

            try {
                // As with the other tasks, the empty panel covers both a failed search and a
                // search left with no stations after the name filter.
                if (!result) {
                    setShowEmptyPanel(_LoadLayout3);
                } else {
                    if (_DataNearStation.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout3);
                        _NearStationArrayList = _DataNearStation.getDataList();

                        final NearStationListAdapter adapter = new NearStationListAdapter(
                                this._context,
                                R.layout.item_listview_selectplace,
                                _NearStationArrayList);

                        _SelectPlaceListView3.setVisibility(View.VISIBLE);
                        _SelectPlaceListView3.setAdapter(adapter);
                        _SelectPlaceListView3
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        Data_Landmark data = (Data_Landmark) _NearStationArrayList
                                                .get(position);

                                        _PlaceLat = data.getGlobalLat();
                                        _PlaceLng = data.getGlobalLng();
                                        _Building = data.getName();
                                        doMoveCamera(_PlaceLat, _PlaceLng, (float) 0.0, MAPCAMERA_DURATION);

                                        clickPlaceSheetTab();
                                    }
                                });
                    } else {
                        setShowEmptyPanel(_LoadLayout3);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error,
                        "* Exception: NearStationTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    // 周辺の駅
    private class NearStationListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public NearStationListAdapter(Context context, int textViewResourceId,
                                      ArrayList objects) {
            super(context, textViewResourceId, objects);

            this.List = objects;
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {

                // 入力されたlayoutに、レイアウト未指定(null)の場合には inflateして生成
                if (view == null) {
                    view = this.inflater.inflate(
                            R.layout.item_listview_selectplace, null);
                }

                // インスタンス作成
                Data_Landmark item = (Data_Landmark) this.List.get(position);

                // Parse the data from each object and set it.
                if (item != null) {
                    ImageView icon = (ImageView) view
                            .findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_station);

                    TextView TitleText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_TitleText);
                    TitleText.setText(item.getName());

                    TextView AddressText = (TextView) view
                            .findViewById(R.id.SelectPlaceItem_DetailText);

                    // Hidden on every bind, for the same recycling reason. Station rows show only
                    // the name.
                    AddressText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Global()
                        .showLog(Class_Global.LogMode.error,
                                "* Exception: NearStationListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                view = null;
            }

            return view;
        }
    }
}
