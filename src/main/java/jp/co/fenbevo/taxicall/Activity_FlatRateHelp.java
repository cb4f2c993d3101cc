/*
 * Shows an airport picker and, for the chosen airport, a list of flat-rate companies; tapping a
 * company opens Activity_FlatRateCompany. onCreate reads an optional airport code and name from
 * the launching intent and calls setInit to look up the views. onStart then either runs
 * AirportTask to fill the airport list or, when a code was passed, shows that airport as fixed and
 * runs FlatrateCompanyTask at once. Both tasks fetch on a worker thread and call setAirport or
 * setFlatrateCompany on the UI thread to bind the adapters. The shared _AirportCode field holds
 * the current airport and decides which company result reaches the screen.
 */
package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_FlatRateHelp extends Base_ActivityV2 {

    private LinearLayout _AirportLayout;
    private LinearLayout _AirportListLayout;
    private ListView _AirportListView;
    private ArrayList _AirportArrayList;
    private AirportListAdapter _AirportAdapter;
    private CheckBox _FixAirportCheckBox;
    private LinearLayout _FixAirportLayout;
    private TextView _FixAirportName;
    private ProgressBar _FixAirportProgress;
    /**
     * Airport data written by AirportTask.doInBackground on a worker thread and read by setAirport
     * only after the task has finished.
     */
    private Data_Airport _Data_Airport;
    /**
     * Code of the airport now selected; empty means none yet. onStart uses it to choose between
     * loading the airport list and the fixed path. AirportListAdapter ticks the row whose code
     * matches it, and FlatrateCompanyTask discards results for any other code.
     */
    private String _AirportCode = "";
    private String _AirportName = "";
    private String _Course = "";
    /**
     * True when the airport came from the intent; the fixed airport row then ignores taps, so the
     * list cannot be reopened.
     */
    private boolean _FixAirportFlg = false;

    /**
     * Loaded in setInit; the fade-in is attached to each layout just before it is made visible.
     */
    private Animation _FadeInAnimation;
    private Animation _FadeOutAnimation;

    private LinearLayout _CompanyLayout;
    private LinearLayout _CompanyListLayout;
    private ListView _CompanyListView;
    private CompanyListAdapter _CompanyAdapter;
    /**
     * Rows bound to the company list. FlatrateCompanyTask replaces this list only when its result
     * has rows, and the click handler indexes into it.
     */
    private ArrayList _CompanyArrayList;
    /**
     * Placeholder row that shows a progress bar and loading text while companies are fetched; it
     * is swapped with _CompanyListLayout at the start and end of each company query.
     */
    private LinearLayout _FixCompanyLayout;
    private ProgressBar _FixCompanyProgress;
    private ImageView _FixCompanyLogoImage;
    private ImageView _FixCompanyOpenImage;
    private TextView _FixCompanyName;
    private CheckBox _FixCompanyCheckBox;
    /**
     * Latest company result for the current airport, copied from the task in onPostExecute and
     * read by setFlatrateCompany.
     */
    private Data_FlatrateCompany _Data_FlatrateCompany;

    /** 画面生成時に実行 */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.setActivityName(getString(R.string.activity_flatratehelp));
        super.onCreate(savedInstanceState);

        try{
            setContentView(R.layout.activity_flatratehelp);

            this.setTrackScreenName(getString(R.string.activity_title_flatratehelp));

            ActionBar actionbar = getActionBar();
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.activity_title_flatratehelp);

            Intent getintent = getIntent();
            if(getintent != null) {
                _AirportCode = getintent.getStringExtra("AirportCode");
                _AirportName = getintent.getStringExtra("AirportName");

                // A non-empty code from the caller fixes the airport: onStart skips the airport
                // list and the fixed row ignores taps.
                if (!_AirportCode.equals("")) {
                    _FixAirportFlg = true;
                }
            }

            // Must run before onStart, because onStart and both tasks use the views this looks up.
            setInit();
        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try{
            // Empty code: fetch the airport list. Otherwise hide the list, show the passed name in
            // the fixed row and start the company query. onStart runs each time the screen returns
            // to the foreground, so the query repeats then too.
            if(_AirportCode.equals("")){
                AirportTask airportTask = new AirportTask();
                airportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""});
            }else{
                _AirportListLayout.setVisibility(View.GONE);

                _FixAirportLayout.setAnimation(_FadeInAnimation);
                _FixAirportLayout.setVisibility(View.VISIBLE);
                _FixAirportProgress.setVisibility(View.GONE);
                _FixAirportName.setText(_AirportName);

                _CompanyLayout.setAnimation(_FadeInAnimation);
                _CompanyLayout.setVisibility(View.VISIBLE);

                // Arguments in constructor order: airport code, course "all", prefecture, city,
                // booking date, booking time; the task's town field keeps its default empty
                // string.
                FlatrateCompanyTask flatratecompanyTask = new FlatrateCompanyTask(_AirportCode, "all", "", "", "", "");
                flatratecompanyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""});
            }
        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: onStart");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * Looks up every view and sets the first loading state: the fixed airport row and fixed
     * company row each show a progress bar and loading text, while the airport list, company
     * section and company list start hidden.
     */
    private void setInit(){

        try{
            _FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
            _FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

            _AirportLayout = (LinearLayout) findViewById((R.id.FlatRateHelp_AirportLayout));

            _AirportListLayout = (LinearLayout) findViewById((R.id.FlatRateHelp_AirportListLayout));
            _AirportListLayout.setVisibility(View.GONE);
            _AirportArrayList = new ArrayList<Data_Airport>();
            _AirportListView = (ListView) findViewById(R.id.FlatRateHelp_AirportListView);

            _FixAirportLayout = (LinearLayout) findViewById((R.id.FlatRateHelp_FixAirportLayout));
            _FixAirportLayout.setVisibility(View.VISIBLE);
            // Tapping the fixed airport row swaps it for the list so the user can choose again,
            // but only when the airport was not fixed by the intent.
            _FixAirportLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view){
                    if(!_FixAirportFlg){
                        _FixAirportLayout.setVisibility(View.GONE);
                        _AirportListLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The fixed row reuses the airport list item's child IDs, so its children are looked
            // up inside _FixAirportLayout rather than across the whole screen.
            _FixAirportProgress = (ProgressBar) _FixAirportLayout.findViewById((R.id.FlatRateItem_Progress));
            _FixAirportProgress.setVisibility(View.VISIBLE);
            _FixAirportName = (TextView) _FixAirportLayout.findViewById(R.id.FlatRateItem_AirportText);
            _FixAirportName.setText(R.string.common_loading_message);
            _FixAirportCheckBox = (CheckBox) _FixAirportLayout.findViewById(R.id.FlatRateItem_AirportCheckBox);
            _FixAirportCheckBox.setVisibility(View.VISIBLE);

            _CompanyLayout = (LinearLayout) findViewById((R.id.FlatRateHelp_CompanyLayout));
            _CompanyLayout.setVisibility(View.GONE);

            _CompanyListLayout = (LinearLayout) findViewById((R.id.FlatRateHelp_CompanyListLayout));
            _CompanyListLayout.setVisibility(View.GONE);
            _CompanyListView = (ListView) findViewById(R.id.FlatRateHelp_CompanyListView);

            _FixCompanyLayout = (LinearLayout) findViewById((R.id.FlatRateHelp_FixCompanyLayout));
            _FixCompanyLayout.setVisibility(View.VISIBLE);
            // The company placeholder likewise reuses the company item's child IDs; the logo,
            // sales prefecture and check box are hidden while the open image stays.
            _FixCompanyProgress = (ProgressBar) _FixCompanyLayout.findViewById((R.id.FlatRateCompanyItem_Progress));
            _FixCompanyProgress.setVisibility(View.VISIBLE);
            _FixCompanyLogoImage = (ImageView) _FixCompanyLayout.findViewById(R.id.FlatRateCompanyItem_LogoImage);
            _FixCompanyLogoImage.setVisibility(View.GONE);
            _FixCompanyName = (TextView) _FixCompanyLayout.findViewById(R.id.FlatRateCompanyItem_NameText);
            _FixCompanyName.setText(R.string.common_loading_message);
            TextView salesprefecture = (TextView) _FixCompanyLayout.findViewById(R.id.FlatRateCompanyItem_SalesPrefectureText);
            salesprefecture.setVisibility(View.GONE);
            _FixCompanyCheckBox = (CheckBox) _FixCompanyLayout.findViewById(R.id.FlatRateCompanyItem_CheckBox);
            _FixCompanyCheckBox.setVisibility(View.GONE);
            _FixCompanyOpenImage = (ImageView) _FixCompanyLayout.findViewById(R.id.FlatRateCompanyItem_OpenImage);
            _FixCompanyOpenImage.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setInit");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private void setDisplay(){

    }

    /** 空港のListViewにアイテムを追加 */
    private void setAirport(){

        try{
            _AirportArrayList = new ArrayList<Data_Airport>();
            _AirportListView = new ListView(getApplicationContext());

            // With zero airports no adapter or click handler is bound; AirportTask still shows the
            // list area afterwards.
            int count = _Data_Airport.getDataCount();

            if(count > 0){
                // The adapter wraps this same list, and the click handler reads it by the clicked
                // position, so the row shown and the airport selected match.
                _AirportArrayList = _Data_Airport.getDataList();
                _AirportAdapter = new AirportListAdapter(this, R.layout.item_flatrate_airport, _AirportArrayList);
                _AirportListView = (ListView) findViewById(R.id.FlatRateHelp_AirportListView);
                _AirportListView.setAdapter(_AirportAdapter);
                _AirportListView.setOnItemClickListener(
                        new AdapterView.OnItemClickListener(){
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                                ListView listView = (ListView) parent;
                                Data_Airport selectdata = (Data_Airport)_AirportArrayList.get(position);

                                // The airport is stored as current before its query starts.
                                // Example: pick airport A, then B before A's query ends; when A's
                                // result arrives its code differs from _AirportCode (now B), so
                                // FlatrateCompanyTask drops it and only B's result is shown.
                                _AirportCode = selectdata.getAirportCode();
                                _AirportName = selectdata.getAirportName();
                                _Course = selectdata.getCourse();

                                _CompanyLayout.setAnimation(_FadeInAnimation);
                                _CompanyLayout.setVisibility(View.VISIBLE);

                                _AirportListLayout.setVisibility(View.GONE);

                                _FixAirportLayout.setAnimation(_FadeInAnimation);
                                _FixAirportLayout.setVisibility(View.VISIBLE);
                                _FixAirportName.setText(_AirportName);
                                // The fixed row shows the chosen airport ticked, matching the tick
                                // AirportListAdapter shows for that code.
                                _FixAirportCheckBox.setVisibility(View.VISIBLE);
                                _FixAirportCheckBox.setChecked(true);

                                // Same query as the fixed path in onStart, now for the airport the
                                // user picked.
                                FlatrateCompanyTask flatratecompanyTask = new FlatrateCompanyTask(_AirportCode, "all", "", "", "", "");
                                flatratecompanyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""});
                            }
                        }
                );
            }
        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setAirport");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /** FlatrateCompanyのListViewにアイテムを追加 */
    private void setFlatrateCompany(){

        try{
            _CompanyListView = new ListView(getApplicationContext());
            int count = _Data_FlatrateCompany.getDataCount();

            // With zero companies, any previous adapter is detached and no click handler is set here.
            if(count > 0){
                // Binds _CompanyArrayList, which onPostExecute refreshed from the result just
                // before this call.
                _CompanyAdapter = new CompanyListAdapter(this, R.layout.item_flatrate_company, _CompanyArrayList);
                _CompanyListView = (ListView) findViewById(R.id.FlatRateHelp_CompanyListView);
                _CompanyListView.setAdapter(_CompanyAdapter);
                _CompanyListView.setOnItemClickListener(
                        new AdapterView.OnItemClickListener(){
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                                ListView listView = (ListView) parent;
                                // The position indexes the same list the adapter displays.
                                Data_FlatrateCompany selectdata = (Data_FlatrateCompany)_CompanyArrayList.get(position);

                                // Passes the selected company's ID, name, logo name and help URL
                                // to the company screen.
                                Intent intent = new Intent(Activity_FlatRateHelp.this, Activity_FlatRateCompany.class);
                                intent.putExtra("CompanyId", selectdata.getCompanyID());
                                intent.putExtra("CompanyName", selectdata.getCompanyName());
                                intent.putExtra("LogoName", selectdata.getLogoImage());
                                intent.putExtra("HelpUrl", selectdata.getHelpUrl());
                                startActivity(intent);
                            }
                        }
                );
            }else{
                ((ListView) findViewById(R.id.FlatRateHelp_CompanyListView)).setAdapter(null);
            }
        }catch(Exception ex){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setFlatrateCompany");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * Fetches companies for one airport and its filters. Each instance keeps its own copy of the
     * arguments, so a later airport selection does not change a query already running;
     * onPostExecute compares that copy with _AirportCode.
     */
    class FlatrateCompanyTask extends AsyncTask<String, Void, Boolean> {
        private String _airportcode = "";
        private String _course = "";
        private String _prefecture = "";
        private String _city = "";
        private String _town = "";
        private String _bookingdate = "";
        private String _bookingtime = "";
        private Data_FlatrateCompany _data;

        public FlatrateCompanyTask(String airportcode, String course, String prefecture, String city, String bookingdate, String bookingtime){
            _airportcode = airportcode;
            _course = course;
            _prefecture = prefecture;
            _city = city;
            _bookingdate = bookingdate;
            _bookingtime = bookingtime;
        }

        @Override
        protected void onPreExecute(){
            if(Global().getIsTestMode()){
                Global().showLog(Class_Global.LogMode.debag, "FlatrateCompanyTask.onPreExecute");
            }

            try{
                // Shows the loading placeholder in place of the list while the query runs.
                _CompanyListLayout.setVisibility(View.GONE);
                _FixCompanyLayout.setVisibility(View.VISIBLE);
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: FlatrateCompanyTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String...urls){
            if(Global().getIsTestMode()){
                Global().showLog(Class_Global.LogMode.debag, "FlatrateCompanyTask.doInBackground");
            }

            Boolean ret = false;
            try{
                // Runs off the UI thread, so the result is kept on the task and handed to the
                // activity fields in onPostExecute.
                _data = new Data_FlatrateCompany(Activity_FlatRateHelp.this);
                // Only town is not set by the constructor, so it stays empty here.
                _data.getDataLite(_airportcode, _course, _prefecture, _city, _town, _bookingdate, _bookingtime);
                ret = true;
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: FlatrateCompanyTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                ret = false;
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result){
            if(Global().getIsTestMode()){
                Global().showLog(Class_Global.LogMode.debag, "FlatrateCompanyTask.onPostExecute");
            }

            // Only the query for the airport currently selected updates the screen.
            if(!_airportcode.equals(_AirportCode)){
                return;
            }

            try{
                // On success the result becomes _Data_FlatrateCompany; the row list is replaced
                // only when it has rows, then setFlatrateCompany binds the list or, for zero rows,
                // clears the adapter.
                if(result  == true){
                    _Data_FlatrateCompany = _data;
                    if(_Data_FlatrateCompany.getDataCount() > 0){
                        _CompanyArrayList = _Data_FlatrateCompany.getDataList();
                    }
                    _FixCompanyLayout.setVisibility(View.GONE);
                    _CompanyListLayout.setVisibility(View.VISIBLE);
                    setFlatrateCompany();
                }
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: FlatrateCompanyTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }finally{
                // Runs whatever the outcome for the current airport, so a failed fetch leaves the
                // previous or empty list showing rather than the spinner. The early return above
                // for another airport's result skips this block.
                _CompanyListLayout.setVisibility(View.VISIBLE);
                _FixCompanyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one company row per item, reusing convertView when the list passes one in.
     */
    private class CompanyListAdapter extends ArrayAdapter {
        private ArrayList List;
        private Context context;
        private LayoutInflater inflater;

        public CompanyListAdapter(Context context, int textViewResourceId, ArrayList objects) {
            super(context, textViewResourceId, objects);

            List = objects;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(Global().getIsTestMode()){
                Global().showLog(Class_Global.LogMode.debag, "CompanyListAdapter.getView");
            }

            try{
                View view = convertView;

                if (view == null){
                    view = inflater.inflate(R.layout.item_flatrate_company, null);
                }

                // Each row shows the company name, its sales prefecture and its logo bitmap, plus
                // the open image.
                Data_FlatrateCompany bingo = (Data_FlatrateCompany) List.get(position);

                if(bingo != null){
                    TextView title = (TextView) view.findViewById(R.id.FlatRateCompanyItem_NameText);
                    title.setText(bingo.getCompanyName());

                    TextView salesprefecture = (TextView) view.findViewById(R.id.FlatRateCompanyItem_SalesPrefectureText);
                    salesprefecture.setVisibility(View.VISIBLE);
                    salesprefecture.setText(bingo.getSalesPrefecture());

                    ImageView logoimg = (ImageView) view.findViewById(R.id.FlatRateCompanyItem_LogoImage);

                    bingo.getLogoImage();
                    logoimg.setImageBitmap(bingo.getLogoImageBitmap());

                    ImageView openimg = (ImageView) view.findViewById(R.id.FlatRateCompanyItem_OpenImage);
                    openimg.setVisibility(View.VISIBLE);
                }
                return view;
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }

            return null;
        }
    }

    /**
     * Loads the airport list; only used when no airport came from the intent.
     */
    class AirportTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog _ProgressDialog;

        public AirportTask(){
        }

        @Override
        protected void onPreExecute(){
            Global().showLog(Class_Global.LogMode.debag, "AirportTask.onPreExecute", true);

            try{
                // The fixed row becomes a loading indicator while the list is hidden and the check
                // box is out of sight.
                _AirportListLayout.setVisibility(View.GONE);
                _FixAirportLayout.setVisibility(View.VISIBLE);
                _FixAirportProgress.setVisibility(View.VISIBLE);
                _FixAirportName.setText(R.string.common_loading_message);
                _FixAirportCheckBox.setVisibility(View.GONE);
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: AirportTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String...urls){
            Global().showLog(Class_Global.LogMode.debag, "AirportTask.doInBackground", true);

            Boolean ret = false;
            try{
                // Written here on the worker thread and read by setAirport from onPostExecute,
                // which runs on the UI thread after this method returns.
                _Data_Airport = new Data_Airport(Activity_FlatRateHelp.this);
                _Data_Airport.getData();
                ret = true;
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: AirportTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                ret = false;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result){
            Global().showLog(Class_Global.LogMode.debag, "AirportTask.onPostExecute", true);

            try{
                // setAirport runs only on success, but the finally block below shows the list area
                // and hides the fixed row either way.
                if(result  == true){
                    setAirport();
                }
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: AirportTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }finally{
                _AirportListLayout.setVisibility(View.VISIBLE);
                _FixAirportLayout.setVisibility(View.GONE);
                _FixAirportProgress.setVisibility(View.GONE);
                _FixAirportCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one airport row per item, reusing convertView when the list passes one in.
     */
    private class AirportListAdapter extends ArrayAdapter{
        private ArrayList List;
        private Context context;
        private LayoutInflater inflater;

        public AirportListAdapter (Context context, int textViewResourceId, ArrayList objects){
            super(context, textViewResourceId, objects);

            List=objects;
            this.context = context;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            Global().showLog(Class_Global.LogMode.debag, "AirportListAdapter.getView", true);

            try{
                View view = convertView;

                if (view == null){
                    view = inflater.inflate(R.layout.item_flatrate_airport, null);
                }

                Data_Airport bingo = (Data_Airport) List.get(position);

                if(bingo != null){
                    TextView title = (TextView) view.findViewById(R.id.FlatRateItem_AirportText);
                    title.setText(bingo.getAirportName());

                    CheckBox checkbox = (CheckBox) view.findViewById(R.id.FlatRateItem_AirportCheckBox);
                    checkbox.setVisibility(View.VISIBLE);
                    // The tick is set both ways because a recycled row may still carry the checked
                    // state of the airport it showed before.
                    if(bingo.getAirportCode().equals(_AirportCode)){
                        checkbox.setChecked(true);
                    }else{
                        checkbox.setChecked(false);
                    }
                }
                return view;
            }catch(Exception ex){
                Global().showLog(Class_Global.LogMode.error, "* Exception: AirportListAdapter.getView");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }

            return null;
        }
    }
}
