package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

/**
 * Map screen for choosing a place. It lists favourites and resolves the chosen point to an
 * address, and the MapMode decides where the result goes.
 */
public class Activity_LightMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private LinearLayout _LoadLayout1;

    private int MAPCAMERA_DURATION = 500;
    private float MAPCALLZOOM;

    private Button _PlaceSelectButton;

    private MapMode _MapMode;

    /**
     * Location of the last tapped favourite. It stays 0 until one is tapped.
     */
    private double _PlaceLat = 0;
    private double _PlaceLng = 0;

    private boolean _IsFlatRate = false;
    private String _AirportCode = "";
    private String _AirportName = "";
    private String _AirportUrl = "";
    private String _FlatRateCourse = "";
    private String _FlightNumber = "";
    private String _FlightYMD = "";
    private String _FlightTime = "";
    private String _FlightTerminal = "";

    /**
     * These fields stay non-null (empty string when unset) because they are compared with
     * equals("").
     */
    private String _Building = "";

    private String _MeetingSpot = "";

    private String _Visit = "";

    private String _countrycode = "";
    private String _prefecture = "";
    private String _municipality = "";
    private String _town = "";
    private String _choume = "";
    private String _banchi = "";
    private String _gou = "";

    public enum MapMode {
        simulate, favorite, pickup, getoff
    }

    ;

    private ArrayList<Data_FavoriteOnetap> _FavoriteOnetapArrayList;
    private Data_FavoriteOnetap _DataFavoriteOnetap;
    private ListView _SelectPlaceListView1;

    private class FavoriteListAdapter extends ArrayAdapter {
        private Context context;
        private ArrayList List;
        private LayoutInflater inflater;

        public FavoriteListAdapter(Context context, int textViewResourceId,
                                   ArrayList objects) {
            super(context, textViewResourceId, objects);
            List = objects;
            this.context = context;

            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            try {
                if (v == null) {
                    v = inflater.inflate(R.layout.item_listview_selectplace, null);
                }

                Data_FavoriteOnetap data = (Data_FavoriteOnetap) List.get(position);
                if (data != null) {

                    ImageView iconimage = (ImageView) v.findViewById(R.id.SelectPlaceItem_IconImage);
                    try {
                        String imagename = data.getImageName();
                        if (imagename != null) {
                            // The icon is looked up by resource name. An unknown name gives id 0,
                            // getDrawable then throws, and the catch below falls back to the
                            // default favourite icon.
                            int rid = getResources().getIdentifier(imagename, "drawable", getPackageName());
                            iconimage.setImageDrawable(getResources().getDrawable(rid));
                        } else {
                            iconimage.setImageResource(R.drawable.ico_location_favorite);
                        }
                    } catch (Exception e) {
                        iconimage.setImageResource(R.drawable.ico_location_favorite);
                    }

                    TextView titletext = (TextView) v.findViewById(R.id.SelectPlaceItem_TitleText);
                    titletext.setText(data.getLabel());

                    TextView detailtext = (TextView) v.findViewById(R.id.SelectPlaceItem_DetailText);

                    String detailstr = new String("");
                    // Address parts are joined with no separator. Town, choume and banchi are
                    // added only when non-null.
                    detailstr += data.getCity();

                    if (data.getTown() != null) {
                        detailstr += data.getTown();
                    }

                    if (data.getChoume() != null) {
                        detailstr += data.getChoume();
                    }

                    if (data.getBanchi() != null) {
                        detailstr += data.getBanchi();
                    }

                    detailtext.setText(detailstr);
                }
            } catch (Exception e) {
                v = null;
                Global().showLog(Class_Global.LogMode.error, "* Exception: FavoriteListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
            return v;
        }
    }

    /**
     * Loads the favourites list into _SelectPlaceListView1 and shows the empty panel when there is
     * nothing to list.
     */
    class FavoriteTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "FavoriteTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;

        public FavoriteTask(Context context) {
            this._context = context;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPreExecute", true);

            try {
                setShowLoadPanel(true, _LoadLayout1);
                _SelectPlaceListView1.setVisibility(View.GONE);
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".doInBackground", true);
            boolean result = true;

            try {
                // This is built on the background thread and read in onPostExecute after the task
                // finishes.
                _DataFavoriteOnetap = new Data_FavoriteOnetap(_context);
                result = _DataFavoriteOnetap.getData();
            } catch (Exception e) {
                result = false;
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPostExecute", true);

            try {
                if (result) {
                    // A successful load with no rows shows the same empty panel as a failed load.
                    if (_DataFavoriteOnetap.getDataCount() > 0) {
                        setShowLoadPanel(false, _LoadLayout1);

                        _FavoriteOnetapArrayList = _DataFavoriteOnetap.getDataList();
                        FavoriteListAdapter adapter = new FavoriteListAdapter(_context, R.layout.item_listview_selectplace, _FavoriteOnetapArrayList);
                        _SelectPlaceListView1.setVisibility(View.VISIBLE);
                        _SelectPlaceListView1.setAdapter(adapter);
                        _SelectPlaceListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A tapped favourite sets the reference point and place details
                                // used later by LocationSelectedTask.
                                Data_FavoriteOnetap data = _FavoriteOnetapArrayList.get(position);
                                _PlaceLat = data.getLat();
                                _PlaceLng = data.getLng();

                                // Null is stored as "", because LocationSelectedTask calls
                                // equals("") on these fields and would throw on null.
                                if (data.getBuilding() != null) {
                                    _Building = data.getBuilding();
                                } else {
                                    _Building = "";
                                }

                                if (data.getMeetingSpot() != null) {
                                    _MeetingSpot = data.getMeetingSpot();
                                } else {
                                    _MeetingSpot = "";
                                }

                                if (data.getVisit() != null) {
                                    _Visit = data.getVisit();
                                } else {
                                    _Visit = "";
                                }

                                doMoveCamera(data.getLat(), data.getLng(), MAPCALLZOOM, MAPCAMERA_DURATION);
                                clickPlaceSheetTab();
                            }
                        });
                    } else {
                        //データがありません
                        setShowEmptyPanel(_LoadLayout1);
                    }
                } else {
                    //データがありません
                    setShowEmptyPanel(_LoadLayout1);
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    /**
     * Resolves _lat/_lng to an address and checks flat-rate coverage when needed. It then hands
     * the result on according to _MapMode.
     */
    class LocationSelectedTask extends AsyncTask<String, Void, Boolean> {
        private final String _taskname = "LocationSelectedTask";
        private ProgressDialog _progressdialog;
        private Context _context = null;
        private String _errorcd = "";
        private String _errormsg = "";
        private double _lat = 0;
        private double _lng = 0;
        private boolean _IsOrderShortcut = false;

        public LocationSelectedTask(Context context) {
            this._context = context;
        }

        public void setLat(double value) {
            this._lat = value;
        }

        public void setLng(double value) {
            this._lng = value;
        }

        public void setIsOrderShortcut(boolean value) {
            this._IsOrderShortcut = value;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPreExecute", true);

            try {
                // The select button stays disabled while the lookup runs, so it cannot start a
                // second task.
                _PlaceSelectButton.setEnabled(false);
                _PlaceSelectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_disable));
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".doInBackground", true);
            boolean result = true;

            try {
                // A latitude or longitude of exactly 0 counts as not given, so a point on the
                // equator or the prime meridian fails here and shows the generic error dialog.
                if (_lat != 0 && _lng != 0) {
                    _errorcd = getLocationData(_lat, _lng);

                    // Any result other than "ok" fails the task, and that code is passed unchanged
                    // to onPostExecute, where it picks the dialog shown.
                    if (_errorcd.equals("ok")) {
                        //空港定額の場合、以下のような処理が入る
                        if (_IsFlatRate) {
                            //空港定額のタクシー会社データ取得（対象空港に対応した会社がないとNG）
                            Data_FlatrateCompany dfc = new Data_FlatrateCompany(_context);
                            // This runs only for airport flat-rate orders. The area must have at
                            // least one company serving this airport and course, or the selection
                            // is refused.
                            result = dfc.getData(_AirportCode, _FlatRateCourse, _prefecture, _municipality, _town, "9999-99-99", "99:99");
                            if (result == false) {
                                result = false;
                                // A failed fetch shows the company data's own message under the
                                // flat-rate title.
                                _errorcd = "error5";
                                _errormsg = dfc.getMessage();
                            } else {
                                if (dfc.getDataCount() < 1) {
                                    result = false;
                                    // A successful fetch with no companies gets its own fixed
                                    // message, so an empty result is kept apart from a failed
                                    // request.
                                    _errorcd = "error6";
                                    _errormsg = "ご指定のエリアで、空港定額対応のタクシー会社が見つかりませんでした。";
                                }
                            }
                        }
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                    Global().showLog(Class_Global.LogMode.error, _taskname + ".doInBackground 緯度、軽度の指定がありません！", true);
                }
            } catch (Exception e) {
                result = false;
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                // error9 has no branch of its own in onPostExecute, so an exception ends in the
                // generic error dialog.
                _errorcd = "error9";
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, _taskname + ".onPostExecute", true);

            try {
                if (result) {

                    //場所データがあり　選択地点が 選択場所より遠い場合、データをクリア（マップ上の選択アイコンは変わらないが…）
                    if ((!_Building.equals("") || !_MeetingSpot.equals(""))) {
                        float[] kmcheck = new float[1];
                        // distanceBetween writes metres into element 0, so the 300 below is in
                        // metres even though the array is named km. For example, a point 450 m
                        // from the tapped favourite clears the place details, and one 120 m away
                        // keeps them.
                        Location.distanceBetween(_lat, _lng, _PlaceLat, _PlaceLng, kmcheck);
                        //300m以上離れたのでクリア
                        if (kmcheck[0] > 300) {

                            if (Global().getIsTestMode()) {
                                Global().showLog(Class_Global.LogMode.warning, "選択場所より300m以上離れたのでクリア", true);
                            }

                            _Building = "";
                            _MeetingSpot = "";
                            _Visit = "";
                        }

                    }

                    Bundle bd = new Bundle();
                    // Favorite mode returns the address to the caller in the result Intent. Pickup
                    // and getoff store it in Global instead. Simulate has no branch here, so it
                    // stores nothing.
                    if (_MapMode == MapMode.favorite) {
                        bd.putDouble("GlobalLat", _lat);
                        bd.putDouble("GlobalLng", _lng);
                        bd.putString("Prefecture", _prefecture);
                        bd.putString("City", _municipality);
                        bd.putString("Town", _town);
                        bd.putString("Choume", _choume);
                        bd.putString("Banchi", _banchi);
                        bd.putString("Gou", _gou);

                        // Optional fields are added only when non-empty, so the receiver sees a
                        // missing key rather than an empty string.
                        if (!_Visit.equals("")) {
                            bd.putString("Visit", _Visit);
                        }

                        if (!_Building.equals("")) {
                            bd.putString("Building", _Building);
                        }

                        if (!_MeetingSpot.equals("")) {
                            bd.putString("MeetingSpot", _MeetingSpot);
                        }

                        Intent i = new Intent();
                        i.putExtras(bd);
                        setResult(RESULT_OK, i);
                        finish();

                    } else if (_MapMode == MapMode.pickup) {
                        // With the order shortcut, pickup values already in Global are left as
                        // they are.
                        if (!_IsOrderShortcut) {

                            Global().setPickupLat(_lat);
                            Global().setPickupLng(_lng);
                            Global().setPickupCountryCode(_countrycode);
                            Global().setPickupPrefecture(_prefecture);
                            Global().setPickupMunicipality(_municipality);
                            Global().setPickupTown(_town);
                            Global().setPickupChoume(_choume);
                            Global().setPickupBanchi(_banchi);
                            Global().setPickupGou(_gou);

                            if (!_Visit.equals("")) {
                                Global().setPickupVisit(_Visit);
                            }

                            if (!_Building.equals("")) {
                                Global().setPickupBuilding(_Building);
                            }

                            if (!_MeetingSpot.equals("")) {
                                Global().setPickupMeetingSpot(_MeetingSpot);
                            }
                        }
                    } else if (_MapMode == MapMode.getoff) {
                        Global().setGetoffLat(_lat);
                        Global().setGetoffLng(_lng);
                        Global().setGetoffPrefecture(_prefecture);
                        Global().setGetoffMunicipality(_municipality);
                        Global().setGetoffTown(_town);
                        Global().setGetoffChoume(_choume);
                        Global().setGetoffBanchi(_banchi);
                        Global().setGetoffGou(_gou);

                        if (!_Building.equals("")) {
                            Global().setGetoffBuilding(_Building);
                        }

                        if (!_MeetingSpot.equals("")) {
                            Global().setGetoffMeetingSpot(_MeetingSpot);
                        }

                    }

                    // For flat-rate orders the flat-rate spot screen opens after the values above
                    // are stored. Request code 1 means a normal order and 2 means the order
                    // shortcut.
                    if (_IsFlatRate) {
                        Intent i = new Intent(_context, Activity_FlatRateSpot.class);
                        i.putExtra("AirportCode", _AirportCode);
                        i.putExtra("AirportName", _AirportName);
                        i.putExtra("AirportUrl", _AirportUrl);
                        i.putExtra("FlatRateCourse", _FlatRateCourse);
                        i.putExtra("Prefecture", _prefecture);
                        i.putExtra("City", _municipality);

                        // Flight details are sent only for getoff, which is the trip that starts
                        // at the airport arrival.
                        if (_MapMode == MapMode.getoff) {
                            i.putExtra("FlightNumber", _FlightNumber);
                            i.putExtra("FlightArrivalDate", _FlightYMD);
                            i.putExtra("FlightArrivalTime", _FlightTime);
                            i.putExtra("FlightArrivalTerminal", _FlightTerminal);
                        }

                        if (!_IsOrderShortcut) {
                            startActivityForResult(i, 1);
                        } else {
                            startActivityForResult(i, 2);
                        }
                    } else {
                        // Pickup and getoff return no extras; the caller reads the chosen place
                        // from Global.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // error1 has its own message. error5 and error6 show the text set in
                    // doInBackground, and every other code gets the generic error.
                    if (_errorcd.equals("error1")) {
                        String title = getString(R.string.errormessage_001_title);
                        String message = getString(R.string.errormessage_001_message);
                        showMessageDialog(title, message);
                    } else if (_errorcd.equals("error5")) {
                        String title = getString(R.string.activity_lightmap_text1);
                        String message = _errormsg;
                        showMessageDialog(title, message);
                    } else if (_errorcd.equals("error6")) {
                        String title = getString(R.string.activity_lightmap_text1);
                        String message = _errormsg;
                        showMessageDialog(title, message);
                    } else {
                        String title = getString(R.string.errormessage_002_title);
                        String message = getString(R.string.errormessage_002_message);
                        showMessageDialog(title, message);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + _taskname + ".onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            } finally {
                _PlaceSelectButton.setEnabled(true);
                _PlaceSelectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_default));
            }
        }
    }

}
