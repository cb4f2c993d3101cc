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
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;

/**
 * Map screen with a sliding panel that lists favorites and order history; picking an entry fills
 * the place fields below and moves to the place sheet tab.
 */
public class Activity_BaseMap extends Base_ActivityV2
        implements  GoogleApiClient.ConnectionCallbacks,
                    GoogleApiClient.OnConnectionFailedListener
{
    private Class_SlidingUpPanelLayout _SlidingLayout;

    private LatLng _NowViewLatLng;


    private LinearLayout layout;

    private ListView _SelectPlaceListView1;
    private ArrayList<Data_FavoriteOnetap> _FavoriteOnetapArrayList;
    private Data_FavoriteOnetap _DataFavoriteOnetap;
    private LinearLayout _LoadLayout1;

    private ListView _SelectPlaceListView2;
    private ArrayList _HistoryArrayList;
    private Data_Orders _DataHistory;
    private LinearLayout _LoadLayout2;
    private ImageView tabClickView1;
    private ImageView tabClickView2;
    private ImageView tabClickView3;

    /**
     * Coordinates of the place picked from either list; they are passed on to setOrderAdjustMode.
     */
    private double _PlaceLat;
    private double _PlaceLng;
    /**
     * Only overwritten when the picked entry has a non-empty value, so an earlier pick's text
     * stays when the new one has none.
     */
    private String _Building;
    private String _MeetingSpot;
    private String _Visit;
    /**
     * Screen density used to turn the 16dp tab inset into pixels in setTabClickViewTask.
     */
    private float _Density;

    /**
     * Builds a single address string for a position; a false result makes onPostExecute show error
     * message 004.
     */
    public class GeocoderTask extends AsyncTask<String, Integer, Boolean>
    {
        private String _GeocoderText = "";
        /**
         * Only stored here; nothing in this class reads it.
         */
        private int _WaitTime = 1000;
        private double _Lat = 0;
        private double _Lng  = 0;

        public GeocoderTask(){}

        public GeocoderTask(double lat, double lng)
        {
            super();
            this._Lat = lat;
            this._Lng = lng;
        }
        public void setWaitTime(int value)
        {
            this._WaitTime = value;
        }
        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag,"GeocoderTask.OnPerExecute",true);
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            Global().showLog(Class_Global.LogMode.debag, "GeocoderTask.doInBackground", true);
            Boolean result = true;
            try
            {
                _GeocoderText = "";


                // The zero check covers only the constructor coordinates, so the no-arg
                // constructor always ends in false and the error dialog.
                if ((this._Lat == 0) && (this._Lng == 0))
                {
                    result = false;
                }
                else
                {
                    // The lookup itself uses the current view position, not _Lat/_Lng.
                    result = setPickupData(_NowViewLatLng.latitude, _NowViewLatLng.longitude);
                    if (result)
                    {
                        // Parts are joined with no separator, in order prefecture, municipality,
                        // town, choume, banchi, gou.
                        _GeocoderText = "";
                        _GeocoderText += Global().getPickupPrefecture();
                        _GeocoderText += Global().getPickupMunicipality();
                        _GeocoderText += Global().getPickupTown();
                        _GeocoderText += Global().getPickupChoume();
                        _GeocoderText += Global().getPickupBanchi();
                        _GeocoderText += Global().getPickupGou();
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception also counts as a failure, so the user sees the same dialog as for
                // a zero position.
                result = false;
                Global().showLog(Class_Global.LogMode.error, "* Exception: GeocoderTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
            return result;
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "GeocoderTask.onPostExecute", true);

            try
            {
                // Runs on the UI thread, which is why the dialog is shown here and not in
                // doInBackground.
                if (!result)
                {
                    showMessageDialog(getResources().getString(R.string.errormessage_004_title),
                            getResources().getString(R.string.errormessage_004_message));
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: GeocoderTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }


    /**
     * Loads favorites in the background and fills the first list; the load panel stays up until a
     * non-empty result arrives.
     */
    class FavoriteTask extends AsyncTask<String, Void, Boolean>
    {
        private Context _context = null;
        private ProgressDialog _progressdialog;
        private final String _taskname = "FavoriteTask";

        public FavoriteTask(Context context)
        {
            this._context = context;
        }

        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag,"FavoriteTask.onPreExecute",true);
            try
            {
                // The list is hidden while loading so stale rows cannot be tapped.
                setShowLoadPanel(true, _LoadLayout1);
                _SelectPlaceListView1.setVisibility(View.GONE);
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
        @Override
        protected Boolean doInBackground(String... args)
        {
            Global().showLog(Class_Global.LogMode.debag, "FavoriteTask.doInBackground",true);
            try
            {
                // A new data object is made on each run; onPostExecute reads the count and list
                // from this field, so it must not be replaced before the task ends.
                _DataFavoriteOnetap = new Data_FavoriteOnetap(_context);
                return  _DataFavoriteOnetap.getData();
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "FavoriteTask.onPostExecute",true);
            try
            {
                if (result)
                {
                    // A failed load and an empty result both end in the empty panel.
                    if (_DataFavoriteOnetap.getDataCount() > 0)
                    {
                        setShowLoadPanel(false, _LoadLayout1);

                        // The click handler indexes this field by row position, so it has to be
                        // the same list given to the adapter.
                        _FavoriteOnetapArrayList = _DataFavoriteOnetap.getDataList();

                        FavoriteListAdapter adapter = new FavoriteListAdapter(_context,R.layout.item_listview_selectplace, _FavoriteOnetapArrayList);
                        _SelectPlaceListView1.setVisibility(View.VISIBLE);
                        _SelectPlaceListView1.setAdapter(adapter);

                        _SelectPlaceListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // Position matches the index in _FavoriteOnetapArrayList because
                                // the adapter was built from that list.
                                Data_FavoriteOnetap data = ( Data_FavoriteOnetap )  _FavoriteOnetapArrayList.get(position);

                                _PlaceLat       = data.getLat();
                                _PlaceLng       = data.getLng();

                                if (data.getBuilding().equals("") == false)
                                {
                                    _Building       = data.getBuilding();
                                }
                                if (data.getMeetingSpot().equals("") == false)
                                {
                                    _MeetingSpot    = data.getMeetingSpot();
                                }
                                if (data.getVisit().equals("") == false)
                                {
                                    _Visit          = data.getVisit();
                                }
                                // The place fields are set first because setOrderAdjustMode and
                                // the tab switch come after them.
                                setOrderAdjustMode(false,_PlaceLat,_PlaceLng);
                                clickPlaceSheetTab();
                                trackEvent("Button", "push", "お気に入りリスト");
                            }

                        });

                    }
                    else
                    {
                        setShowEmptyPanel(_LoadLayout1);
                    }
                }
                else
                {
                    setShowEmptyPanel(_LoadLayout1);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
    }
    /**
     * Row adapter for favorites; each row shows an icon, the label and an address built from the
     * stored parts.
     */
    private class FavoriteListAdapter extends ArrayAdapter
    {
        private ArrayList List;
        private LayoutInflater inflater;
        private Context context;

        public FavoriteListAdapter (Context context, int textViewResourceId, ArrayList list)
        {
            super(context, textViewResourceId, list);
            this.List = list;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            try
            {
                if (view == null)
                {
                    // Inflated without a parent; convertView is reused when the list supplies one.
                    view = inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_FavoriteOnetap item = (Data_FavoriteOnetap) List.get(position);


                if(item != null)
                {
                    // アイコン
                    ImageView icon = (ImageView) view.findViewById(R.id.SelectPlaceItem_IconImage);
                    try
                    {
                        String iconname = item.getImageName();

                        // The icon is found by drawable name at runtime; an unknown name gives id
                        // 0, getDrawable then throws, and the catch falls back to the default
                        // favorite icon.
                        int resourceId = getResources().getIdentifier(iconname, "drawable", getPackageName());
                        icon.setImageDrawable(getResources().getDrawable(resourceId));
                    }
                    catch (Exception e)
                    {
                        Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteListAdapter.getView");
                        Global().showLog(Class_Global.LogMode.error,e.getMessage());
                        icon.setImageResource(R.drawable.ico_location_favorite);
                    }

                    // お気に入り名
                    TextView title = (TextView) view.findViewById(R.id.SelectPlaceItem_TitleText);
                    title.setText(item.getLabel());


                    // お気に入り住所
                    TextView detail = (TextView) view.findViewById(R.id.SelectPlaceItem_DetailText);
                    String address = "";

                    // The city is always added; the later parts are added only when they are
                    // non-empty.
                    address += item.getCity();

                    if (item.getTown().equals("") == false)
                    {
                        address += item.getTown();
                    }
                    if (item.getChoume().equals("") == false)
                    {
                        address += item.getChoume();
                    }
                    if (item.getChoume().equals("") == false)
                    {
                        address += item.getBanchi();
                    }
                    detail.setText(address);
               }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: FavoriteListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                view = null;
            }
            return view;
        }
    }

    /**
     * Same flow as FavoriteTask, but for order history into the second list.
     */
    class HistoryTask extends AsyncTask<String, Void, Boolean>
    {
        private Context _context = null;
        private ProgressDialog _progressdialog;
        private final String _taskname = "HistoryTask";

        public HistoryTask(Context context)
        {
            this._context = context;
        }

        @Override
        protected void onPreExecute()
        {
            Global().showLog(Class_Global.LogMode.debag,"HistoryTask.onPreExecute",true);
            try
            {
                setShowLoadPanel(true, _LoadLayout2);
                _SelectPlaceListView2.setVisibility(View.GONE);
            }
            catch(Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: HistoryTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
        @Override
        protected Boolean doInBackground(String... args)
        {
            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.doInBackground",true);
            try
            {
                    _DataHistory = new Data_Orders(_context);
                    return  _DataHistory.getData();
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: HistoryTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            Global().showLog(Class_Global.LogMode.debag, "HistoryTask.onPostExecute",true);
            try
            {
                if (result)
                {
                    if (_DataHistory.getDataCount() > 0)
                    {
                        setShowLoadPanel(false, _LoadLayout2);

                        _HistoryArrayList = _DataHistory.getDataList();
                        HistoryListAdapter adapter = new HistoryListAdapter(_context, R.layout.item_listview_selectplace, _HistoryArrayList);
                        _SelectPlaceListView2.setVisibility(View.VISIBLE);
                        _SelectPlaceListView2.setAdapter(adapter);

                        _SelectPlaceListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                Data_Orders data = (Data_Orders) _HistoryArrayList.get(position);

                                // History entries supply their coordinates through
                                // getGlobalLat/getGlobalLng.
                                _PlaceLat = data.getGlobalLat();
                                _PlaceLng = data.getGlobalLng();

                                // History has no visit value, so _Visit keeps whatever an earlier
                                // favorite pick set.
                                if (data.getBuilding().equals("") == false) {
                                    _Building = data.getBuilding();
                                }
                                if (data.getMeetingSpot().equals("") == false) {
                                    _MeetingSpot = data.getMeetingSpot();
                                }
                                setOrderAdjustMode(false, _PlaceLat, _PlaceLng);
                                clickPlaceSheetTab();
                                trackEvent("Button", "push", "履歴リスト");
                            }
                        });
                    }
                    else
                    {
                        setShowEmptyPanel(_LoadLayout2);
                    }
                }
                else
                {
                    setShowEmptyPanel(_LoadLayout2);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: HistoryTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }
    }


    /**
     * Sizes the three tap overlays to match the order tab images and shows only the first tvno of
     * them.
     */
    public class setTabClickViewTask extends AsyncTask<Integer, Void, Boolean>
    {
        int tvno = 0;
        ViewGroup.MarginLayoutParams lp1;
        ViewGroup.MarginLayoutParams lp2;
        ViewGroup.MarginLayoutParams lp3;

        @Override
        protected void onPreExecute()
        {
            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag,"setTabClickViewTask.onPreExecute");
            try
            {
                // Layout params are read here, on the UI thread; if this fails they stay null,
                // doInBackground throws, and every overlay is hidden.
                lp1 = (ViewGroup.MarginLayoutParams) tabClickView1.getLayoutParams();
                lp2 = (ViewGroup.MarginLayoutParams) tabClickView2.getLayoutParams();
                lp3 = (ViewGroup.MarginLayoutParams) tabClickView3.getLayoutParams();
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: setTabClickViewTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params)
        {
            Boolean result = true;

            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag,"setTabClickViewTask.doInBackground");
            try
            {
                // Calling execute with no argument throws here, and that also gives a false
                // result.
                tvno = params[0];
                // Falls through so that every tab up to tvno is laid out
                switch (tvno)
                {
                    case 3:
                        // Each overlay is inset 16dp on both sides of its tab; at density 2.0 that
                        // is 32px, so a tab with left 100 and width 300 gives left 132 and width
                        // 236.
                        lp3.leftMargin      = _SlidingLayout._OrderTabImage3.getLeft() + (int) (_Density * 16);
                        lp3.rightMargin     = -1;
                        lp3.topMargin       = _SlidingLayout._OrderTabImage3.getTop();
                        lp3.bottomMargin    = -1;
                        lp3.height          = _SlidingLayout._OrderTabImage3.getHeight();
                        // The inset is cast to int before it is doubled, so at density 1.5 it is
                        // 24px and the width shrinks by 48.
                        lp3.width           = _SlidingLayout._OrderTabImage3.getWidth() - (int) (_Density * 16) * 2;
                    case 2:
                        lp2.leftMargin      = _SlidingLayout._OrderTabImage2.getLeft() + (int) (_Density * 16);
                        lp2.rightMargin     = -1;
                        lp2.topMargin       = _SlidingLayout._OrderTabImage2.getTop();
                        lp2.bottomMargin    = -1;
                        lp2.height          = _SlidingLayout._OrderTabImage2.getHeight();
                        lp2.width           = _SlidingLayout._OrderTabImage2.getWidth() - (int) (_Density * 16) * 2;
                    case 1:
                        lp1.leftMargin      = _SlidingLayout._OrderTabImage1.getLeft() + (int) (_Density * 16);
                        lp1.rightMargin     = -1;
                        lp1.topMargin       = _SlidingLayout._OrderTabImage1.getTop();
                        lp1.bottomMargin    = -1;
                        lp1.height          = _SlidingLayout._OrderTabImage1.getHeight();
                        // Values above 3 match no case, so the params are left as they were, yet
                        // onPostExecute still shows all three overlays.
                        lp1.width           = _SlidingLayout._OrderTabImage1.getWidth() - (int) (_Density * 16) * 2;
                }


            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error,"* Exception: setTabClickViewTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error,e.getMessage());
                result = false;
            }

            return result;
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag,"setTabClickViewTask.onPostExecute");
            try
            {
                if (result)
                {
                    // The sliding layout learns the visible tab count before the overlays change.
                    _SlidingLayout.setVisibleOrderTabNo(tvno);
                    if (tvno >= 3)
                    {
                        // Overlays are applied from 3 down to 1; any overlay above tvno is hidden,
                        // and tvno 0 or less hides all of them.
                        tabClickView3.setLayoutParams(lp3);
                        tabClickView3.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tabClickView3.setVisibility(View.GONE);
                    }
                    if (tvno >= 2)
                    {
                        tabClickView2.setLayoutParams(lp2);
                        tabClickView2.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tabClickView2.setVisibility(View.GONE);
                    }
                    if (tvno >= 1)
                    {
                        tabClickView1.setLayoutParams(lp1);
                        tabClickView1.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tabClickView1.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // On failure all overlays are hidden, so none is left at a stale position.
                    tabClickView1.setVisibility(View.GONE);
                    tabClickView2.setVisibility(View.GONE);
                    tabClickView3.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                Global().showLog(Class_Global.LogMode.error, "* Exception: setTabClickViewTask.onPostExecute progressdialog");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

}
