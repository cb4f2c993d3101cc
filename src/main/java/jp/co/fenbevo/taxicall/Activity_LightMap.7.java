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

public class Activity_LightMap extends Base_ActivityV2
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // define
    public enum MapMode {simulate, favorite, pickup, getoff}

    private float MAPCALLZOOM;
    private int MAPCAMERA_DURATION = 500;

    // local
    private MapMode _MapMode;

    // subclass
    private Data_Airport _DataNearAirport;
    private Data_Landmark _DataNearStation;
    private Data_Orders _DataHistory;

    // local
    private ArrayList _NearAirportArrayList;
    private ArrayList _NearStationArrayList;
    private ArrayList _HistoryArrayList;

    // view
    private GoogleMap _GoogleMap;

    /**
     * Loading panels, paired by number with the list views below: 2 is history, 3 is stations, 4
     * is airports. Each task shows only its own pair.
     */
    private LinearLayout _LoadLayout2;
    private LinearLayout _LoadLayout3;
    private LinearLayout _LoadLayout4;

    private ListView _SelectPlaceListView2;
    private ListView _SelectPlaceListView3;
    private ListView _SelectPlaceListView4;

    //local
    private double _PlaceLat = 0.0d;
    /**
     * Holds the place picked from any list, overwritten on each tap. It stays 0.0 until a row is
     * chosen.
     */
    private double _PlaceLng = 0.0d;
    private String _AirportCode = "";
    private String _Building = "";
    private String _MeetingSpot = "";
    private boolean _IsFlatRate = false;
    /**
     * Written by every airport row bind, so it holds the outcome for the row bound most recently.
     * The airport tap handler reads it alongside the tapped item's own flag.
     */
    private boolean _IsShowFlatrate = false;


    /**
     * Airport rows always use the airport icon and hide the detail line. The flat-rate badge
     * follows _IsFlatRate and _MapMode.
     */
    private class NearAirportListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public NearAirportListAdapter(Context context, int layout, ArrayList list) {
            super(context, layout, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                View view = convertView;

                if (view == null) {
                    view = (View) inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_Airport item = (Data_Airport) List.get(position);

                if (item != null) {

                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_airport);

                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getAirportName());

                    LinearLayout flatrateLayout = (LinearLayout) view.findViewById(R.id.SelectPlaceItem_FlatrateLayout);
                    // The badge shows only when no flat rate is already applied, the mode is
                    // getoff and the airport itself offers a flat rate. Every other case hides it,
                    // so a recycled row never keeps a stale badge.
                    if (!_IsFlatRate) {
                        if (_MapMode == MapMode.getoff && item.getIsFlatRate()) {
                            flatrateLayout.setVisibility(View.VISIBLE);
                            _IsShowFlatrate = true;
                        }else{
                            flatrateLayout.setVisibility(View.GONE);
                            _IsShowFlatrate = false;
                        }
                    }else{
                        flatrateLayout.setVisibility(View.GONE);
                        _IsShowFlatrate = false;
                    }

                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setVisibility(View.GONE);

                }

                return view;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            // Reached only after an exception, so the list gets a null row view.
            return null;
        }
    }

    /**
     * Loads airports into list 4. Call the setters before execute(), because doInBackground reads
     * the three address fields.
     */
    class NearAirportTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "NearAirportTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        private String _apprefecture = "";
        private String _apmunicipality = "";
        private String _aptown = "";

        public NearAirportTask(Context context) {
            _context = context;
        }

        protected void setApPrefecture(String value) {
            _apprefecture = value;
        }

        protected void setApMunicipality(String value) {
            _apmunicipality = value;
        }

        protected void setApTown(String value) {
            _aptown = value;
        }

        @Override
        protected void onPreExecute() {

            Global().showLog(Class_Global.LogMode.debag, "NearAirportTask.onPreExecute", true);
            try {

                setShowLoadPanel(true, _LoadLayout4);
                _SelectPlaceListView4.setVisibility(View.GONE);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "NearAirportTask.doInBackground", true);

            boolean res = false;

            try {

                // データ取得実行
                _DataNearAirport = new Data_Airport(_context);
                // The address filter is used only when all three parts are non-empty. A single
                // blank part falls back to the unfiltered getData().
                if (!_apprefecture.equals("") && !_apmunicipality.equals("") && !_aptown.equals("")) {
                    res = _DataNearAirport.getData(_apprefecture, _apmunicipality, _aptown);
                } else {
                    res = _DataNearAirport.getData();
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return res;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "NearAirportTask.onPostExecute", true);

            try {

                // A failed fetch and an empty result both end on the empty panel. The list is
                // shown only when at least one airport came back.
                if (!result) {
                    // 取得失敗
                    setShowEmptyPanel(_LoadLayout4);
                } else {
                    if (_DataNearAirport.getDataCount() > 0) {
                        // 取得完了
                        setShowLoadPanel(false, _LoadLayout4);
                        _NearAirportArrayList = _DataNearAirport.getDataList();
                        NearAirportListAdapter adapter = new NearAirportListAdapter(_context, R.layout.item_listview_selectplace, _NearAirportArrayList);
                        _SelectPlaceListView4.setVisibility(View.VISIBLE);
                        _SelectPlaceListView4.setAdapter(adapter);
                        _SelectPlaceListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Data_Airport selectairport = (Data_Airport) _NearAirportArrayList.get(position);

                                _PlaceLat = selectairport.getGlobalLat();
                                _PlaceLng = selectairport.getGlobalLng();
                                _Building = selectairport.getAirportName();
                                // Only airport taps set _AirportCode. Station and history taps
                                // leave the previous value in place.
                                _AirportCode = selectairport.getAirportCode();
                                // Airport and history taps zoom to MAPCALLZOOM, while station taps
                                // pass 0.
                                doMoveCamera(_PlaceLat, _PlaceLng, MAPCALLZOOM, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();

                                // The flat-rate suggestion dialog opens only if no flat rate is
                                // applied yet, a badge was shown and the tapped airport offers
                                // one.
                                if(!_IsFlatRate && _IsShowFlatrate){
                                    if (selectairport.getIsFlatRate()) {
                                        showDialogFlatrateSuggest();
                                    }
                                }

                            }
                        });

                    } else {
                        // 追加データなし
                        setShowEmptyPanel(_LoadLayout4);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearAirportTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

    private class NearStationListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public NearStationListAdapter(Context context, int layout, ArrayList list) {
            super(context, layout, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                View view = convertView;

                if (view == null) {
                    view = (View) inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_Landmark item = (Data_Landmark) List.get(position);

                if (item != null) {

                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_station);

                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getName());

                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setVisibility(View.GONE);

                }

                return view;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return null;
        }
    }

    /**
     * Loads stations near the current map centre into list 3.
     */
    class NearStationTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "NearStationTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        private double _lat;
        private double _lng;

        public NearStationTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {

            Global().showLog(Class_Global.LogMode.debag, "NearStationTask.onPreExecute", true);
            try {

                setShowLoadPanel(true, _LoadLayout3);
                _SelectPlaceListView3.setVisibility(View.GONE);

                // The camera target is read here on the UI thread, because GoogleMap must be used
                // from the main thread. If this throws, _lat and _lng keep 0.0 and the search
                // still runs with those values.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "NearStationTask.doInBackground", true);

            boolean res = false;

            try {

                // データ取得実行
                _DataNearStation = new Data_Landmark(_context);
                // Searches with the coordinates captured in onPreExecute, not the live camera
                // position, so panning during the fetch does not change the query.
                res = _DataNearStation.getData(_lat, _lng, "train_station");

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return res;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "NearStationTask.onPostExecute", true);

            try {

                // This is the same failure and empty handling as the airport task, applied to
                // panel 3.
                if (!result) {
                    // 取得失敗
                    setShowEmptyPanel(_LoadLayout3);
                } else {
                    if (_DataNearStation.getDataCount() > 0) {
                        // 取得完了
                        setShowLoadPanel(false, _LoadLayout3);
                        _NearStationArrayList = _DataNearStation.getDataList();
                        NearStationListAdapter adapter = new NearStationListAdapter(_context, R.layout.item_listview_selectplace, _NearStationArrayList);
                        _SelectPlaceListView3.setVisibility(View.VISIBLE);
                        _SelectPlaceListView3.setAdapter(adapter);
                        _SelectPlaceListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Data_Landmark selectstation = (Data_Landmark) _NearStationArrayList.get(position);

                                _PlaceLat = selectstation.getGlobalLat();
                                _PlaceLng = selectstation.getGlobalLng();
                                _Building = selectstation.getName();
                                // Passes zoom 0 where the other lists pass MAPCALLZOOM.
                                doMoveCamera(selectstation.getGlobalLat(), selectstation.getGlobalLng(), 0, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });

                    } else {
                        // 追加データなし
                        setShowEmptyPanel(_LoadLayout3);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearStationTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

    /**
     * History rows show either a place label or the joined address, plus the order date on the
     * detail line.
     */
    private class HistoryListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public HistoryListAdapter(Context context, int textViewResourceId, ArrayList list) {
            super(context, textViewResourceId, list);

            List = list;
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                View view = convertView;

                if (view == null) {
                    view = (View) inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_Orders item = (Data_Orders) List.get(position);

                if (item != null) {

                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    // The building and the meeting spot are both compared with equals, so each
                    // must be non-null here; a null throws into the catch below. If both are
                    // empty, the address parts are joined with no separator. Otherwise the title
                    // is building + " " + meeting spot, which may leave a stray space at either
                    // end.
                    if (item.getBuilding().equals("") && item.getMeetingSpot().equals("")) {
                        String titlestr = item.getCity() + item.getTown() + item.getChoume() + item.getBanchi();
                        title.setText(titlestr);
                    } else {
                        title.setText(item.getBuilding() + " " + item.getMeetingSpot());
                    }

                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    // Expects "yyyy-MM-dd HH:mm:ss" and shows "yyyy/MM/dd HH:mm" after the prefix
                    // string; the seconds are dropped. An order date with no space or no colon
                    // throws ArrayIndexOutOfBoundsException, which is logged, and the row view
                    // comes back null.
                    String[] datetime = item.getOrderDate().split(" ");
                    String date = datetime[0].replace("-", "/");
                    String[] time = datetime[1].split(":");
                    String detailstr = getResources().getString(R.string.activity_lightmap_text2) + date + " " + time[0] + ":" + time[1];
                    detail.setText(detailstr);

                }

                return view;
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return null;
        }
    }

    /**
     * Loads past orders into list 2. Its failure and empty handling matches the other two tasks.
     */
    class HistoryTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "HistoryTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;


        public HistoryTask(Context context) {
            _context = context;
        }


        @Override
        protected void onPreExecute() {

            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.onPreExecute", true);
            try {

                setShowLoadPanel(true, _LoadLayout2);
                _SelectPlaceListView2.setVisibility(View.GONE);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.doInBackground", true);

            boolean res = false;

            try {

                // データ取得実行
                _DataHistory = new Data_Orders(_context);
                res = _DataHistory.getData();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return res;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.onPostExecute", true);

            try {

                if (!result) {
                    // 取得失敗
                    setShowEmptyPanel(_LoadLayout2);
                } else {
                    if (_DataHistory.getDataCount() > 0) {
                        // 取得完了
                        setShowLoadPanel(false, _LoadLayout2);
                        _HistoryArrayList = _DataHistory.getDataList();
                        HistoryListAdapter adapter = new HistoryListAdapter(_context, R.layout.item_listview_selectplace, _HistoryArrayList);
                        _SelectPlaceListView2.setVisibility(View.VISIBLE);
                        _SelectPlaceListView2.setAdapter(adapter);
                        _SelectPlaceListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Data_Orders selectorder = (Data_Orders) _HistoryArrayList.get(position);

                                _PlaceLat = selectorder.getGlobalLat();
                                _PlaceLng = selectorder.getGlobalLng();

                                // Null building or meeting spot values are stored as "", so later
                                // code always sees a string in _Building and _MeetingSpot.
                                if (selectorder.getBuilding() != null) {
                                    _Building = selectorder.getBuilding();
                                }else{
                                    _Building = "";
                                }

                                if (selectorder.getMeetingSpot() != null) {
                                    _MeetingSpot = selectorder.getMeetingSpot();
                                }else{
                                    _MeetingSpot = "";
                                }

                                doMoveCamera(selectorder.getGlobalLat(), selectorder.getGlobalLng(), MAPCALLZOOM, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });

                    } else {
                        // 追加データなし
                        setShowEmptyPanel(_LoadLayout2);
                    }
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: HistoryTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

        }
    }

}
