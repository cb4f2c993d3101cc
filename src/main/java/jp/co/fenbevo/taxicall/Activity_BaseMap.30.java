package jp.co.fenbevo.taxicall;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import jp.co.fenbevo.taxicall.network.Http_Member;

public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Fills in a travel duration for each of the two car groups, then refreshes the empty-car
     * views. It writes into the list given to setEmptyCarGroup, which is the same object as
     * _EmptyCarGroupList.
     */
    public class EmptyCarDurationTask extends AsyncTask<String, Integer, Boolean> {
        private ArrayList<Data_EmptyCarGroup> emptyCarGroupList = new ArrayList<Data_EmptyCarGroup>();
        public void setEmptyCarGroup(ArrayList<Data_EmptyCarGroup> emptycargrouplist) {
            emptyCarGroupList = emptycargrouplist;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.OnPerExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.doInBackground", true);
            try {
                Boolean result = false;

                if (emptyCarGroupList != null) {
                    int maxcount;
                    int direc;

                    // Exactly two groups are read, so the list needs at least two entries. A
                    // shorter list makes get throw, and the task then returns false.
                    for (int i = 0; i < 2; i++) {
                        // Spaces the lookups for the two groups 500 ms apart.
                        Thread.sleep(500);

                        Data_EmptyCarGroup data_emptycargroup = new Data_EmptyCarGroup(Activity_BaseMap.this);
                        // The list element replaces the freshly built object, so changes land on
                        // the shared group object.
                        data_emptycargroup = emptyCarGroupList.get(i);

                        if (data_emptycargroup.getCarGroupCount() > 0) {
                            Data_Directions data_directions = new Data_Directions(Activity_BaseMap.this);

                            maxcount = 10;
                            // 29 is the value kept if no attempt returns a positive duration.
                            direc = 29;

                            // Retry the directions lookup with a growing wait until a duration is returned
                            for (int a = 0; a < maxcount; a++) {
                                data_directions.getData
                                        (
                                                data_emptycargroup.getDurationStartLat(),
                                                data_emptycargroup.getDurationStartLng(),
                                                data_emptycargroup.getDurationEndLat(),
                                                data_emptycargroup.getDurationEndLng()
                                        );

                                if (data_directions.getNearDuration() > 0) {
                                    direc = data_directions.getNearDuration();
                                    // Setting a to maxcount ends the loop after the first positive
                                    // duration.
                                    a = maxcount;
                                } else {
                                    // The wait grows as 300, 600, ... 3000 ms. Ten misses in a row
                                    // sleep 16.5 s in total before falling back to 29.
                                    Thread.sleep((a + 1) * 300);
                                }
                            }

                            data_emptycargroup.setCarGroupDuration(direc);
                            emptyCarGroupList.set(i, data_emptycargroup);
                        }
                    }

                    result = true;
                }

                return result;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarDurationTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                // Any exception, including an interrupt during sleep, reports false. The UI
                // refresh in onPostExecute still runs.
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.onPostExecute", true);

            try {
                // The flag mirrors success, but the layout refresh below runs on both outcomes.
                if (result)
                    isNowEmptyCarDuration = true;
                else
                    isNowEmptyCarDuration = false;

                setMapEmptyCarLayout(true);
                changeEmptyCarSwitch();
                setViewEmptyCarDuration(_MapEmptyCarBase.getItemPosition());
                setNearDirections(true, true);

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarDurationTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
    }

    LinearLayout _MapEmptyCarLayout = null;
    private EmptyCars _EmptyCarsTemp;
    private EmptyCars _EmptyCarsAnim;
    private ArrayList<Data_EmptyCarGroup> _EmptyCarGroupList;
    private boolean isNowEmptyCarDuration;
    Class_FlingView _MapEmptyCarBase = null;
    private LatLng _NowViewLatLng;
    private boolean _IsMovingTaskWorking;
    private boolean _IsProsessingEmptyCars;

    /**
     * One batch of route data and its map markers. EmptyCarGetDataCnt counts how many route tasks
     * of this batch have finished.
     */
    private class EmptyCars {
        private ArrayList<Data_EmptyCarRoot> _EmptyCarRootList = null;
        private ArrayList<Data_MarkerTaxi> _Data_MarkerTaxi = null;
        private int EmptyCarGetDataCnt = 0;
        private boolean _IsAlreadyRestartAnim = false;

        public EmptyCars() {
            _EmptyCarRootList = new ArrayList<Data_EmptyCarRoot>();
            _Data_MarkerTaxi = new ArrayList<Data_MarkerTaxi>();
        }

        public boolean getIsAlreadyRestartAnim() {
            return _IsAlreadyRestartAnim;
        }

        public void setIsAlreadyRestartAnim(boolean value) {
            _IsAlreadyRestartAnim = value;
        }

        /**
         * The lists are replaced, not only cleared, so anyone still holding an old list reference
         * keeps an empty list.
         */
        public void ClearData() {
            _EmptyCarRootList.clear();
            _EmptyCarRootList = new ArrayList<Data_EmptyCarRoot>();
            _Data_MarkerTaxi.clear();
            _Data_MarkerTaxi = new ArrayList<Data_MarkerTaxi>();
            EmptyCarGetDataCnt = 0;
        }

        public void AllClearData() {
            // Each marker is taken off the map, last to first, before the lists are dropped.
            // ClearData alone would leave the markers showing.
            for (int i = _Data_MarkerTaxi.size(); i > 0; i--) {
                _Data_MarkerTaxi.get(i - 1).mMarker.remove();
            }

            ClearData();
        }
    }

    private Data_Emptycar _Data_Emptycar;

    private LatLng _EmptyCarLatLng;
    float _NowCameraZoom;
    private float MAPEMPTYCARMINZOOM;

    private int count;

    public class EmptyCarRootTask extends AsyncTask<String, Integer, Boolean> {
        private Data_EmptyCarRoot data_emptycar_root = null;
        private double _StartLat = 0;
        private double _StartLng = 0;
        private double _EndLat = 0;
        private double _EndLng = 0;
        private Context _Context;

        public EmptyCarRootTask(Context context) {
            _Context = context;
            data_emptycar_root = new Data_EmptyCarRoot(_Context);
        }

        public void setRootLatLng(double startLat, double startLng, double endLat, double endLng) {
            _StartLat = startLat;
            _StartLng = startLng;
            _EndLat = endLat;
            _EndLng = endLng;
        }

        /**
         * count is not used. The given object replaces the one made in the constructor, so getData
         * fills the entry held in _EmptyCarsTemp.
         */
        public void setEmptyCarRoot(Data_EmptyCarRoot data, int count) {
            data_emptycar_root = data;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.OnPerExecute");

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarRootTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.doInBackground");

            try {
                data_emptycar_root.getData(_StartLat, _StartLng, _EndLat, _EndLng);

                return true;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarRootTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.onPostExecute");

            try {
                if (_EmptyCarsTemp._EmptyCarRootList == null)
                    return;
                // This counts on success and failure alike, so one failed route does not hold back
                // the swap below.
                _EmptyCarsTemp.EmptyCarGetDataCnt++;
                // Once every route task has finished, swap the collected data in for animation
                if (_EmptyCarsTemp.EmptyCarGetDataCnt >= _EmptyCarsTemp._EmptyCarRootList.size()) {
                    // Markers of the batch now on screen are removed before the new batch takes
                    // its place.
                    _EmptyCarsAnim.AllClearData();

                    _EmptyCarsAnim = new EmptyCars();
                    // From here _EmptyCarsAnim and _EmptyCarsTemp refer to the same object.
                    _EmptyCarsAnim = _EmptyCarsTemp;
                    _EmptyCarsAnim._Data_MarkerTaxi = setAmimatedMarker(_EmptyCarsAnim._EmptyCarRootList);
                    _IsMovingTaskWorking = false;

                    // Below the minimum zoom, -1 is passed so that no group is selected.
                    if (MAPEMPTYCARMINZOOM > _NowCameraZoom) {
                        selectEmptyCars(-1);
                    } else {
                        selectEmptyCars(_MapEmptyCarBase.getItemPosition());
                        changeEmptyCarSwitch();
                    }

                    setMapEmptyCarLayout(true);
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarRootTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private class Data_MarkerTaxi {
        private AnimatorSet mAnimSet = null;
        private Marker mMarker = null;
        private boolean isFinish = false;

        public void setData(AnimatorSet anim, Marker marker) {
            mAnimSet = anim;
            mMarker = marker;
        }

        public AnimatorSet getAnim() {
            return mAnimSet;
        }

        public Marker getMarker() {
            return mMarker;
        }

        public void setIsFinish(boolean value) {
            isFinish = value;
        }

        public boolean getIsFinish() {
            return isFinish;
        }
    }

    public class EmptyCarTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                if (getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.OnPerExecute");

                // Set on the UI thread. It is cleared on cancel, on the failure branch, or when
                // the last route task swaps the batch in.
                _IsMovingTaskWorking = true;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.onPreExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.doInBackground");

            try {
                Global().showLog(Class_Global.LogMode.debag, "空車動態取得開始", true);

                Boolean result = false;

                int maxcount = 10;
                int count = 0;
                // Up to 10 attempts. A failed fetch waits 1 s, but a success with zero cars
                // retries at once, because the count check below turns result back to false.
                for (int i = 0; (i < maxcount) && (!result); i++) {
                    // The view centre is read again on each attempt. _EmptyCarLatLng keeps the
                    // point actually queried, and it is later the end point of each group's
                    // duration lookup.
                    _EmptyCarLatLng = new LatLng(_NowViewLatLng.latitude, _NowViewLatLng.longitude);
                    result = _Data_Emptycar.getData(_EmptyCarLatLng.latitude, _EmptyCarLatLng.longitude);

                    if (result) {
                        _EmptyCarGroupList = new ArrayList<Data_EmptyCarGroup>();
                        for (int j = 0; j < 2; j++) {
                            Data_EmptyCarGroup ecg = new Data_EmptyCarGroup(Activity_BaseMap.this);
                            ecg.setCarGroupID(j);
                            ecg.setCarGroupName(CARGROUP_NAME[j]);
                            // -1 marks a duration not yet known. Groups that end up with no cars
                            // get 0 in onPostExecute.
                            ecg.setCarGroupDuration(-1);
                            ecg.setCarGroupCount(0);
                            _EmptyCarGroupList.add(ecg);
                        }

                        count = _Data_Emptycar.getDataCount();

                    } else { // リトライ
                        Thread.sleep(1000);
                    }

                    if (count <= 0)
                        result = false;
                }

                if (result == true) {
                    for (int i = 0; i < count; i++) {
                        // Cancelling stops mid-list and returns false. Entries already added stay
                        // in _EmptyCarsTemp.
                        if (isCancelled()) {
                            return false;
                        }

                        Data_Emptycar data_emptycar = new Data_Emptycar(Activity_BaseMap.this);
                        data_emptycar = _Data_Emptycar.getDataList().get(i);

                        Data_EmptyCarRoot data = new Data_EmptyCarRoot(Activity_BaseMap.this);
                        data.setCarGroup(data_emptycar.getCarGroup());
                        // If the group name matches neither entry of CARGROUP_NAME, cg stays -1.
                        // get(-1) then throws and the task returns false.
                        int cg = -1;
                        for (int a = 0; a < 2; a++) {
                            if (data.getCarGroup().equals(CARGROUP_NAME[a])) {
                                cg = a;
                                a = 2;
                            }
                        }
                        Data_EmptyCarGroup ecg = _EmptyCarGroupList.get(cg);
                        // Numbering is 1-based within each group. For example, the third car of
                        // group 1 gets 3, and only the first car gets 1.
                        int gcnt = ecg.getCarGroupCount() + 1;
                        ecg.setCarGroupCount(gcnt);
                        data.setCarGroupCnt(gcnt);
                        data.setCarImage(data_emptycar.getCarImage());
                        data.setCarImageName(data_emptycar.getCarImageName());
                        data.setRadioNumber(data_emptycar.getRadioNumber());
                        data.setStartDirection(data_emptycar.getStartDirection());
                        data.setEndDirection(data_emptycar.getEndDirection());
                        data.setStartLat(data_emptycar.getStartLat());
                        data.setStartLng(data_emptycar.getStartLng());
                        data.setEndLat(data_emptycar.getEndLat());
                        data.setEndLng(data_emptycar.getEndLng());
                        data.setTotalDuration(data_emptycar.getDuration());
                        data.setHistoryMinutes(data_emptycar.getHistoryMinutes());
                        // Entries are appended in data order, so index i here matches row i of
                        // _Data_Emptycar. onPostExecute relies on this.
                        _EmptyCarsTemp._EmptyCarRootList.add(data);
                    }

                    return true;
                }

                return false;

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.onPostExecute");

            try {
                // If _IsProsessingEmptyCars is false, even a successful fetch takes the
                // hide-and-clear branch.
                if ((result == true) && (_IsProsessingEmptyCars)) {

                    _Data_Emptycar.setRowIndex(0);

                    for (int i = 0; i < 2; i++) {
                        Data_EmptyCarGroup data = _EmptyCarGroupList.get(i);

                        if (data.getCarGroupCount() <= 0) {
                            // 0 tells an empty group apart from -1 (pending). EmptyCarDurationTask
                            // only looks up groups with a count above 0.
                            data.setCarGroupDuration(0);
                            _EmptyCarGroupList.set(i, data);
                        }
                    }

                    // The first car of each group sets the start point for that group's duration lookup
                    for (int i = 0; i < _Data_Emptycar.getDataCount(); i++) {
                        if (_EmptyCarsTemp._EmptyCarRootList.get(i).getCarGroupCnt() == 1) {
                            for (int j = 0; j < 2; j++) {
                                if (_EmptyCarsTemp._EmptyCarRootList.get(i).getCarGroup().equals(CARGROUP_NAME[j])) {
                                    Data_EmptyCarGroup emptycargroup = new Data_EmptyCarGroup(Activity_BaseMap.this);
                                    emptycargroup = _EmptyCarGroupList.get(j);
                                    emptycargroup.setDurationLatLng
                                            (
                                                    _EmptyCarsTemp._EmptyCarRootList.get(i).getStartLat(),
                                                    _EmptyCarsTemp._EmptyCarRootList.get(i).getStartLng(),
                                                    _EmptyCarLatLng.latitude,
                                                    _EmptyCarLatLng.longitude
                                            );
                                    _EmptyCarGroupList.set(j, emptycargroup);
                                }
                            }
                        }
                    }

                    if (_EmptyCarGroupList != null) {
                        EmptyCarDurationTask ecdt = new EmptyCarDurationTask();
                        ecdt.setEmptyCarGroup(_EmptyCarGroupList);
                        // The duration task and all route tasks run concurrently on the shared
                        // pool, so their completion order is not fixed.
                        ecdt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    for (int i = 0; i < _Data_Emptycar.getDataCount(); i++) {
                        // Moves the row cursor that the getters below read.
                        _Data_Emptycar.setRowIndex(i);

                        EmptyCarRootTask ecrt = new EmptyCarRootTask(Activity_BaseMap.this);

                        ecrt.setRootLatLng
                                (
                                        _Data_Emptycar.getStartLat(),
                                        _Data_Emptycar.getStartLng(),
                                        _Data_Emptycar.getEndLat(),
                                        _Data_Emptycar.getEndLng()
                                );
                        ecrt.setEmptyCarRoot(_EmptyCarsTemp._EmptyCarRootList.get(i), i);
                        // Each route task adds one to EmptyCarGetDataCnt when it ends. The batch
                        // is swapped in after the last of the getDataCount() tasks.
                        ecrt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                } else {
                    setViewEmptyCarDurationProgress();
                    setEmptyCarDirecHideAll();

                    _MapEmptyCarLayout.setVisibility(View.INVISIBLE);
                    setNearDirections(false, false);
                    _MapEmptyCarBase.setVisibility(View.INVISIBLE);

                    // Clears the markers on screen and drops the pending batch, so nothing from
                    // this run is shown.
                    _EmptyCarsAnim.AllClearData();
                    _EmptyCarsTemp = null;
                    _IsMovingTaskWorking = false;
                }

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {
            Global().showLog(Class_Global.LogMode.error, "EmptyCarTask#onCancelled");

            // Clears the flag here, since onPostExecute does not run after a cancel.
            _IsMovingTaskWorking = false;

            super.onCancelled();
        }
    }

    /**
     * Sends the member record through Http_Member.putMember. Any exception yields false.
     */
    class MemberTask extends AsyncTask<String, Void, Boolean> {

        public MemberTask() {
        }

        @Override
        protected void onPreExecute() {
            if (Global().getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "MemberTask.onPreExecute");
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            if (Global().getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "MemberTask.doInBackground");

            try {
                Http_Member http = new Http_Member(getApplicationContext());
                return http.putMember();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: MemberTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());

                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (Global().getIsTestMode())
                Global().showLog(Class_Global.LogMode.debag, "MemberTask.onPostExecute");

        }
    }
}
