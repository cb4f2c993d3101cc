package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import jp.co.fenbevo.taxicall.utils.Logger;

/**
 * Map screen with a place sheet whose lists of search results and nearby establishments are filled
 * by AsyncTasks and then update these activity fields on the UI thread.
 */
public class Activity_LightMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        // Back first closes the simulate panel, but only while both the panel and its close button
        // are visible. A visible panel with no close button falls through to the sheet and
        // activity handling below.
        if (_SimulatePanelLayout != null && _SimulatePanelLayout.getVisibility() == View.VISIBLE) {
            if (_PanelCloseButton != null && _PanelCloseButton.getVisibility() == View.VISIBLE) {
                _PanelCloseButton.performClick();
                return;
            }
        }
        // If the place sheet is up, back collapses it instead of leaving the activity.
        if (_IsTabUp) {
            clickPlaceSheetTab();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Row adapter for map search results. The title is the result text and the detail line is
     * always hidden.
     */
    private class MapSearchListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        @SuppressWarnings("unchecked")
        public MapSearchListAdapter(Context context, int textViewResourceId, ArrayList list) {
            super(context, textViewResourceId, list);
            List = list;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            // Recycled rows are reused as they are. When the item at this position is null, the
            // recycled row keeps whatever the previous item left in it.
            View view = convertView;
            try {
                //レイアウトを生成していなければ新しく生成
                if (view == null) {
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }
                //データを持つオブジェクトを生成
                Data_MapSearch item = (Data_MapSearch) List.get(position);

                //オブジェクトがnull出ないとき
                if (item != null) {
                    //アイコン画像を設定
                    ImageView icon = view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    //タイトルを設定
                    TextView title = view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getResultText());

                    //詳細
                    TextView detail = view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                view = null;
            }
            return view;
        }
    }

    /**
     * Searches by the text passed as the first execute argument and shows the hits in
     * _SelectPlaceListView6.
     */
    class MapSearchTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "MapSearchTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private String _searchtext = "";

        public MapSearchTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "MapSearchTask.onPreExecute", true);
            try {
                setShowLoadPanel(true, _LoadLayout6);
                _SelectPlaceListView5.setVisibility(View.GONE);
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, "MapSearchTask.doInBackground", true);
            // The Boolean only reports whether getData succeeded. The rows reach onPostExecute
            // through the activity field _DataMapSearch, which this method replaces.
            boolean resultflag = false;
            try {
                // Throws if execute was called with no arguments. The catch below turns that into
                // a false result.
                _searchtext = param[0];
                _DataMapSearch = new Data_MapSearch(_context);
                resultflag = _DataMapSearch.getData(_searchtext);
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                resultflag = false;
            }
            return resultflag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "MapSearchTask.onPostExecute", true);
            try {
                // A failed fetch and a successful fetch with zero hits both end in the same empty
                // panel.
                if (result) {
                    if (_DataMapSearch.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout6);
                        _MapSearchArrayList = _DataMapSearch.getDataList();
                        _MapSearchAdapter = new MapSearchListAdapter(_context, R.layout.item_listview_selectplace, _MapSearchArrayList);
                        _SelectPlaceListView6.setVisibility(View.VISIBLE);
                        _SelectPlaceListView6.setAdapter(_MapSearchAdapter);
                        _SelectPlaceListView6.setOnItemClickListener(new ListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // This reads the activity field at click time, so it sees whatever
                                // list the field holds when the row is tapped. That is not
                                // necessarily the list captured when the listener was set.
                                Data_MapSearch data = (Data_MapSearch) _MapSearchArrayList.get(position);
                                _PlaceLat = data.getResultLat();
                                _PlaceLng = data.getResultLng();
                                // Search results carry no building name, so any name left by an
                                // earlier establishment pick is cleared.
                                _Building = "";
                                doMoveCamera(data.getResultLat(), data.getResultLng(), 0, MAPCAMERA_DURATION);
                                // Collapses the place sheet once the camera has been told to move
                                // to the picked point.
                                clickPlaceSheetTab();
                            }
                        });
                    } else {
                        setShowEmptyPanel(_LoadLayout6);
                    }
                } else {
                    setShowEmptyPanel(_LoadLayout6);
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MapSearchTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }
    }

    /**
     * Row adapter for nearby establishments. The title is the name and the detail line is the
     * address.
     */
    private class NearEstablishmentListAdapter extends ArrayAdapter {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        @SuppressWarnings("unchecked")
        public NearEstablishmentListAdapter(Context context, int textViewResourceId, ArrayList list) {
            super(context, textViewResourceId, list);
            List = list;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View view = convertView;
            try {
                //レイアウトを生成していなければ新しく生成
                if (view == null) {
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }
                //データを持つオブジェクトを生成
                Data_Landmark item = (Data_Landmark) List.get(position);

                //オブジェクトがnull出ないとき
                if (item != null) {
                    //アイコン画像を設定
                    ImageView icon = view.findViewById(R.id.SelectPlaceItem_IconImage);
                    icon.setImageResource(R.drawable.ico_location_other);

                    //タイトル（施設名）を設定
                    TextView title = view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getName());

                    //詳細（住所）
                    TextView detail = view.findViewById(R.id.SelectPlaceItem_DetailText);
                    detail.setText(item.getAddress());
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                view = null;
            }
            return view;
        }
    }

    /**
     * Lists establishments around the current map camera centre in _SelectPlaceListView5. The
     * execute arguments are never read.
     */
    class NearEstablishmentTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "NearEstablishmentTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private double _lat;
        private double _lng;

        public NearEstablishmentTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "NearEstablishmentTask.onPreExecute", true);
            try {
                setShowLoadPanel(true, _LoadLayout5);
                _SelectPlaceListView5.setVisibility(View.GONE);
                // The camera target is read here on the UI thread, because GoogleMap may only be
                // touched from the main thread. If this throws, _lat and _lng keep 0.0 and the
                // background query runs with those values.
                _lat = _GoogleMap.getCameraPosition().target.latitude;
                _lng = _GoogleMap.getCameraPosition().target.longitude;
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, "NearEstablishmentTask.doInBackground", true);
            boolean resultflag = false;
            try {
                _DataNearEstablishment = new Data_Landmark(_context);
                // The third argument is passed as an empty string.
                resultflag = _DataNearEstablishment.getData(_lat, _lng, "");
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                resultflag = false;
            }
            return resultflag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "NearEstablishmentTask.onPostExecute", true);
            try {
                if (!result) {
                    setShowEmptyPanel(_LoadLayout5);
                } else {
                    if (_DataNearEstablishment.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout5);
                        _NearEstablishmentArrayList = _DataNearEstablishment.getDataList();
                        NearEstablishmentListAdapter adapter = new NearEstablishmentListAdapter(_context, R.layout.item_listview_selectplace, _NearEstablishmentArrayList);
                        _SelectPlaceListView5.setVisibility(View.VISIBLE);
                        _SelectPlaceListView5.setAdapter(adapter);
                        _SelectPlaceListView5.setOnItemClickListener(new ListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Data_Landmark data = (Data_Landmark) _NearEstablishmentArrayList.get(position);
                                _PlaceLat = data.getGlobalLat();
                                _PlaceLng = data.getGlobalLng();
                                // Unlike a search result, an establishment supplies its name as
                                // the building.
                                _Building = data.getName();
                                doMoveCamera(data.getGlobalLat(), data.getGlobalLng(), 0, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });
                    } else {
                        setShowEmptyPanel(_LoadLayout5);
                    }
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: NearEstablishmentTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }
    }

    //--------------------------------------------------------------
    // カメラ移動時間
    //--------------------------------------------------------------
    private int MAPCAMERA_DURATION = 500;

    /**
     * True while the place sheet is expanded. Back and row clicks collapse it through
     * clickPlaceSheetTab.
     */
    private boolean _IsTabUp = false;
    /**
     * Coordinates and building name of the last place picked from either list. They start at 0.0,
     * 0.0 and an empty name.
     */
    private double _PlaceLat = 0.0;
    private double _PlaceLng = 0.0;
    private String _Building = "";

    private LinearLayout _SimulatePanelLayout;
    private ListView _SelectPlaceListView5;
    private ListView _SelectPlaceListView6;
    private LinearLayout _LoadLayout5;
    private LinearLayout _LoadLayout6;
    private EditText _SelectPlaceSearchText;
    private Button _PanelCloseButton;

    private ArrayList _MapSearchArrayList;
    private MapSearchListAdapter _MapSearchAdapter;
    private Data_MapSearch _DataMapSearch;
    private Data_Landmark _DataNearEstablishment;
    private ArrayList _NearEstablishmentArrayList;

    private void setFavoriteData() {
        try {
            FavoriteTask task = new FavoriteTask(this);
            // THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queuing behind each
            // other on AsyncTask's default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setFavoriteData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setHistoryData() {
        try {
            HistoryTask task = new HistoryTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setFavoriteData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setNearStationData() {
        try {
            NearStationTask task = new NearStationTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearStationData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setNearAirportData() {
        try {
            NearAirportTask task = new NearAirportTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearAirportData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setNearAirportData(String prefecture, String municipality, String town) {
        try {
            NearAirportTask task = new NearAirportTask(this);
            // The airport filters are set before executeOnExecutor. Once it is called,
            // onPreExecute runs at once on this thread and doInBackground may start on the pool.
            task.setApPrefecture(prefecture);
            task.setApMunicipality(municipality);
            task.setApTown(town);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearAirportData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setNearEstablishmentData() {
        try {
            NearEstablishmentTask task = new NearEstablishmentTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearEstablishmentData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setMapSearchData(String searchtext) {
        try {
            MapSearchTask task = new MapSearchTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchtext);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void clearMapSearchData() {
        try {
            // ArrayAdapter.clear empties the list it was built on, which is the same object as
            // _MapSearchArrayList. The row click handler therefore sees an empty list afterwards.
            // If no search has run yet, the adapter is null and the resulting exception is only
            // logged.
            _MapSearchAdapter.clear();
            _MapSearchAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clearMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】setShowLoadPanel
     *
     * 処理：
     *   ロード中の表示／非表示を指示します
     * @param isshow
     * @param layout
     * @return none
     */
    private void setShowLoadPanel(boolean isshow, LinearLayout layout) {
        // Every part of the row is reset to the loading look on both branches. Only the loading
        // text depends on isshow, and hiding leaves the row in that state for the next show.
        try {
            ImageView imageview = layout.findViewById(R.id.SelectPlaceItem_IconImage);
            imageview.setVisibility(View.GONE);

            ProgressBar progressbar = layout.findViewById(R.id.SelectPlaceItem_Progressbar);
            // The spinner is made VISIBLE here. setShowEmptyPanel sets it to INVISIBLE rather than
            // GONE, so the spinner still takes up its space and the title stays where it was.
            progressbar.setVisibility(View.VISIBLE);

            TextView titletext = layout.findViewById(R.id.SelectPlaceItem_TitleText);
            titletext.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            TextView detailtext = layout.findViewById(R.id.SelectPlaceItem_DetailText);
            detailtext.setVisibility(View.GONE);

            ImageView nexticon = layout.findViewById(R.id.SelectPlaceItem_NextImage);
            nexticon.setVisibility(View.GONE);

            if (isshow) {
                titletext.setText(getResources().getString(R.string.item_selectplace_text6));
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowLoadPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】setShowEmptyPanel
     *
     * 処理：
     *   ロードパネルをリフレッシュし、データが０ページそのものであるという事を示します。
     * @param layout
     * @return none
     */
    private void setShowEmptyPanel(LinearLayout layout) {
        // Reuses the loading row to show the no-data message and always leaves the row visible.
        // The detail line is not touched, so it keeps the visibility set by setShowLoadPanel.
        try {
            ImageView imageview = layout.findViewById(R.id.SelectPlaceItem_IconImage);
            imageview.setVisibility(View.GONE);

            ProgressBar progressbar = layout.findViewById(R.id.SelectPlaceItem_Progressbar);
            progressbar.setVisibility(View.INVISIBLE);

            TextView titletext = layout.findViewById(R.id.SelectPlaceItem_TitleText);
            titletext.setText(getResources().getString(R.string.item_selectplace_text7));
            titletext.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));

            ImageView nexticon = layout.findViewById(R.id.SelectPlaceItem_NextImage);
            nexticon.setVisibility(View.GONE);

            layout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowEmptyPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】showKeyboad
     *
     * 処理：
     *   キーボードを表示させます
     * @param none
     * @return none
     */
    private void showKeyboad() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested for the search field. With flags 0, the request is not
            // marked as implicit or forced.
            imm.showSoftInput(_SelectPlaceSearchText, 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 【メソッド】hideKeyboad
     *
     * 処理：
     *   キーボードを隠します
     * @param none
     * @return none
     */
    private void hideKeyboad() {
        try {
            InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the search field's window token, so it only acts while that field is
            // attached to a window.
            inputmethodmanager.hideSoftInputFromWindow(_SelectPlaceSearchText.getWindowToken(), 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: hideKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private GoogleMap _GoogleMap;
    private static final String TAG = Activity_LightMap.class.getSimpleName();
}
