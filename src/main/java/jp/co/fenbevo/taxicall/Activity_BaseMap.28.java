package jp.co.fenbevo.taxicall;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;

public class Activity_BaseMap extends Base_ActivityV2
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    Class_FlingView _MapEmptyCarBase = null;
    ArrayList<Data_FlingView> _Data_FlingView = null;
    ArrayList<Class_FlingViewChild> _FlingViewChild = null;
    LinearLayout _NearDirectionsProgressLayout;
    LinearLayout _NearDirectionsMinuteLayout;
    TextView _NearDirectionsMinuteValueTextView;
    LinearLayout _NearDirectionsNoCarLayout;
    private EditText _SelectPlaceSearchText;
    private String _AirportCode = "";
    private Data_Emptycar _Data_Emptycar;
    private boolean isNowEmptyCarDuration;

    // インナークラス
    private class Data_MarkerTaxi {
        private AnimatorSet mAnimSet = null;
        private Marker mMarker = null;
        private boolean isFinish = false;

        public void setData(AnimatorSet vAnimSet, Marker vMarker) {
            mAnimSet = vAnimSet;
            mMarker = vMarker;
        }

        public AnimatorSet getAnim() {
            return mAnimSet;
        }
        public Marker getMarker() {
            return mMarker;
        }
        public void setIsFinish(boolean value) {isFinish = value;}
        public boolean getIsFinish() {
            return isFinish;
        }
    }

    private String _countrycode;
    private String _prefecture;
    private String _municipality;
    private String _town;
    private String _choume;
    private String _banchi;
    private String _gou;
    private double _PlaceLat;
    private double _PlaceLng;
    private EmptyCars _EmptyCarsAnim;

    private MapSearchListAdapter _MapSearchAdapter;

    /**
     * 駅情報取得
     *
     */
    private void setNearStationData() {
        try {
            final NearStationTask Task = new NearStationTask(this);
            // THREAD_POOL_EXECUTOR lets this task run alongside the other lookups instead of
            // queuing behind them on the default serial executor. The catch covers only starting
            // the task, not failures inside it.
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearStationData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 空港情報取得
     *
     */
    private void setNearAirportData() {
        try {
            final NearAirportTask Task = new NearAirportTask(this);
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearAirportData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // ダイアログ
    private Dialog alert;
    private void showDialogFlatrateSuggest() {
        Global().showLog(Class_Global.LogMode.debag, "showDialogFlatrateSuggest", true);
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_flatrate_item1_title));
            alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_flatrate_item1_message));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_flatrate_item1_positive),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface vDialog, int vWhich) {
                            final Intent intent = new Intent(getApplicationContext(),
                                    Activity_FlatRate.class);
                            intent.putExtra("IsShortcutOrder", true);
                            // Coordinates and airport code are read when the button is tapped, not
                            // when the dialog is built. The result comes back to onActivityResult
                            // with request code 1061.
                            intent.putExtra("AirportLat", _PlaceLat);
                            intent.putExtra("AirportLng", _PlaceLng);
                            intent.putExtra("AirportCode", _AirportCode);
                            intent.putExtra("OrderCourse", "from");
                            startActivityForResult(intent, 1061);
                        }
                    });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_flatrate_item1_negative),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface vDialog, int vWhich) {
                            return;
                        }
                    });

            alertDialogBuilder.setCancelable(true);
            // Only the most recently built dialog is kept in alert.
            alert = alertDialogBuilder.create();
            alert.show();

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showDialogFlatrateSuggest");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 施設情報取得
     *
     */
    private void setNearEstablishmentData() {
        try {
            final NearEstablishmentTask Task = new NearEstablishmentTask(this);
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNearEstablishmentData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * マップサーチ情報取得
     *
     */
    private void setMapSearchData(String searchtext) {
        try {
            final MapSearchTask Task = new MapSearchTask(this);
            // The search text is the task's only parameter.
            Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchtext);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * マップサーチ情報クリア
     *
     */
    private void clearMapSearchData() {
        try {
            // The adapter is cleared and then notified so the list view drops the old rows.
            _MapSearchAdapter.clear();
            _MapSearchAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clearMapSearchData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 読み込み中のパネルを表示
     *
     * */
    private void setShowLoadPanel(boolean isshow, LinearLayout ll_item) {
        try {
            // The icon, detail text and arrow are hidden whether or not isshow is set, and the
            // progress bar is made visible even when the whole row is then hidden. The title text
            // changes only when showing.
            ImageView iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_IconImage);
            iv.setVisibility(View.GONE);
            ProgressBar pb = (ProgressBar) ll_item.findViewById(R.id.SelectPlaceItem_Progressbar);
            pb.setVisibility(View.VISIBLE);
            TextView tv = (TextView) ll_item.findViewById(R.id.SelectPlaceItem_TitleText);
            tv.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            TextView dv = (TextView) ll_item.findViewById(R.id.SelectPlaceItem_DetailText);
            dv.setVisibility(View.GONE);
            iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_NextImage);
            iv.setVisibility(View.GONE);
            if (isshow) {
                // 読み込み中
                tv.setText(getResources().getString(R.string.item_selectplace_text6));
                ll_item.setVisibility(View.VISIBLE);
            } else {
                ll_item.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowLoadPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * 空のパネルを表示
     *
     * */
    private void setShowEmptyPanel(LinearLayout ll_item) {
        try {
            ImageView iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_IconImage);
            iv.setVisibility(View.GONE);
            ProgressBar pb = (ProgressBar) ll_item.findViewById(R.id.SelectPlaceItem_Progressbar);
            // INVISIBLE keeps the progress bar's space in the row, unlike GONE. The detail text is
            // left as it was.
            pb.setVisibility(View.INVISIBLE);
            TextView tv = (TextView) ll_item.findViewById(R.id.SelectPlaceItem_TitleText);
            tv.setText(getResources().getString(R.string.item_selectplace_text7));
            tv.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            iv = (ImageView) ll_item.findViewById(R.id.SelectPlaceItem_NextImage);
            iv.setVisibility(View.GONE);

            ll_item.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowEmptyPanel");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボードを表示しない
     *
     */
    private void hideKeyboad() {
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Acts immediately, using the search field's window token.
            imm.hideSoftInputFromWindow(_SelectPlaceSearchText.getWindowToken(), 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: hideKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボード表示
     *
     */
    private void showKeyboad() {
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(_SelectPlaceSearchText, 0);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボードを表示しない
     *
     */
    private void hideKeyboad(EditText edittext) {
        try {

            // The argument is not used. This changes the window's soft input mode, which affects
            // later focus changes rather than the current keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: hideKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * キーボード表示
     *
     */
    private void showKeyboad(EditText edittext) {
        try {

            // The argument is not used. This sets the window's soft input mode instead of showing
            // the keyboard for the given field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showKeyboad");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 緯度、経度から住所データを取得
    private String getLocationData(double lat, double lng) {
        String strret = "";
        Global().showLog(Class_Global.LogMode.debag, "getLocationData", true);
        try {
            Http_SpotInfo httppickup = new Http_SpotInfo(getApplicationContext());
            if (!httppickup.getIsConnected()) {
                Global().showLog(Class_Global.LogMode.error, "return = error1");
                strret = "error1";

            } else {

                Global().showLog(Class_Global.LogMode.debag, "緯度 lat = " + String.valueOf(lat));
                Global().showLog(Class_Global.LogMode.debag, "経度 lng = " + String.valueOf(lng));

                // Lookup order is Google at the given point, then Google once more at the retry
                // coordinates it suggests, then Findsjp at the original point. Returns "ok",
                // "error1" when not connected, "error2" when every lookup failed, or "error9" on
                // an exception. The address fields change only on "ok" and otherwise keep their
                // previous values.
                boolean result = httppickup.getSpotInfo_Google(lat, lng);
                if (!result && httppickup.getIsRetry()) {
                    // リトライ
                    result =
                            httppickup.getSpotInfo_Google(httppickup.getRetryLat(),
                                    httppickup.getRetryLng());
                }
                if (!result) {
                    result =
                            httppickup.getSpotInfo_Findsjp(lat, lng);
                }

                if (result) {

                    _countrycode = httppickup.getCountryCode();
                    _prefecture = httppickup.getPrefecture();
                    _municipality = httppickup.getMunicipality();
                    _town = httppickup.getTown();
                    _choume = httppickup.getChoume();
                    _banchi = httppickup.getBanchi();
                    _gou = httppickup.getGou();

                    Global().showLog(Class_Global.LogMode.debag, "Prefecture = " + _prefecture, true);
                    Global().showLog(Class_Global.LogMode.debag, "Municipality = " + _municipality, true);
                    Global().showLog(Class_Global.LogMode.debag, "Town = " + _town, true);
                    Global().showLog(Class_Global.LogMode.debag, "Choume = " + _choume, true);
                    Global().showLog(Class_Global.LogMode.debag, "Banchi = " + _banchi, true);
                    Global().showLog(Class_Global.LogMode.debag, "Gou = " + _gou, true);

                    strret = "ok";
                } else {
                    Global().showLog(Class_Global.LogMode.error, "return = error2");
                    strret = "error2";
                }
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getLocationData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            strret = "error9";
        }
        return strret;
    }

    private void resetFlingData() {
        // Both lists are emptied in place, and null lists are skipped.
        if(_Data_FlingView != null)
            _Data_FlingView.clear();
        if(_FlingViewChild != null)
            _FlingViewChild.clear();
    }

    private void makeFlingData() {
        String _cn="";
        if(_FlingViewChild == null)
            _FlingViewChild = new ArrayList<>();
        // _Data_FlingView is always replaced by a new list here, while an existing _FlingViewChild
        // list is kept.
        if(_Data_FlingView != null)
            _Data_FlingView = null;
        if(_Data_FlingView == null)
            _Data_FlingView = new ArrayList<>();

        _Data_Emptycar = new Data_Emptycar(this);

        // Builds exactly two items. The one at the selector's current position gets the "_on"
        // suffix: for a name N at that position the drawable looked up is ico_slct_N_on, otherwise
        // ico_slct_N. _MapEmptyCarBase must already exist.
        for(int i=0; i<2; i++) {
            Data_FlingView _pItem = new Data_FlingView();
            _pItem.setItemName(CARGROUP_FULLNAME[i]);
            _cn = CARGROUP_FULLNAME[i];
            if(_MapEmptyCarBase.getItemPosition() == i)
                _cn = _cn + "_on";
            _pItem.setItemImageR(getFlingViewResourceId(_cn));
            _Data_FlingView.add(_pItem);
        }
    }

    private int getFlingViewResourceId(String name) {
        int ResourceId = R.drawable.ico_slct_none;
        String fn = "";
        try {
            fn = "ico_slct_";
            // getIdentifier returns 0 when no drawable of that name exists, so ico_slct_none is
            // returned only when the lookup throws.
            ResourceId = getResources().getIdentifier(fn + name, "drawable", getPackageName());
        }catch (Exception e){
            return ResourceId;
        }
        return ResourceId;
    }

    // レイアウト設定
    private void setFlingLayoutEmptyCar(ArrayList<Class_FlingViewChild> _fvcp, ArrayList<Data_FlingView> _dv) {
        //前形成読み込み
        for (int j = 0; j < _dv.size() - 1; j++) {
            setFlingViewChildItems(_MapEmptyCarBase, null, -1);
        }

        //アクティブアイテム
        for (int i = 0; i < _dv.size(); i++) {
            setFlingViewChildItems(_MapEmptyCarBase, _fvcp, i, _dv.get(i).getItemImageR());
        }

        //後形成読み込み
        for (int i = 0; i < _dv.size() - 1; i++) {
            setFlingViewChildItems(_MapEmptyCarBase, null, -2);
        }
    }


    // リスナー設定
    private void setFlingListener() {
        _MapEmptyCarBase.setItemPositionListener(new Class_FlingView.ItemPositionListener() {
            @Override
            public void onCatchItem(int position) {
                if(getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "onCatchItem " + CARGROUP_NAME[position] +":" + String.valueOf(position), true);

                // Markers are filtered for the new position before the switch state is refreshed.
                selectEmptyCars(position); //車マーカーの表示
                changeEmptyCarSwitch(); //車マーカーの表示切り替え

                // 所要時間
                setViewEmptyCarDuration(position);
                // 配車情報
                setNearDirections(true, true);

                // アナリティクス
                String gn = "";
                // Positions other than 0, 1 and 2 send an empty label.
                if(position==0)
                    gn = "セレクター_TAXI";
                else if(position==1)
                    gn = "セレクター_VIP";
                else if(position==2)
                    gn = "セレクター_VIPWGN";
                trackEvent("Button", "push", gn);
            }

            @Override
            public void onMovingItem() {
                if(getIsTestMode())
                    Global().showLog(Class_Global.LogMode.debag, "onMovingItem", true);

                // 配車情報
                setNearDirections(false, false);
            }
        });
    }

    private void setFlingViewChildItems(Class_FlingView vFlingBase,
                                        ArrayList<Class_FlingViewChild> vFlingChildren, int ViewNo, int r) {
        // ビュー追加
        final Class_FlingViewChild ViewChild = new Class_FlingViewChild(this);
        ViewChild.setImageResource(r);
        vFlingBase.addView(ViewChild, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewChild.setViewNo(ViewNo);
        vFlingChildren.add(ViewChild);
    }

    private void setFlingViewChildItems(Class_FlingView vFlingBase, Class_FlingViewChild vFlingChildren, int ViewNo) {
        ArrayList<Class_FlingViewChild> _pl = new ArrayList<>();
        _pl.add(vFlingChildren);
        setFlingViewChildItems(vFlingBase, _pl, ViewNo, R.drawable.ico_slct_none);
    }

    // 指定位置のビューを置き換え
    private void changeFlingViewChildItems(Class_FlingView vFlingBase,
                                           int ViewPos, ArrayList<Class_FlingViewChild> vFlingChildren, int ViewNo, int r) {
        final Class_FlingViewChild ViewChild = new Class_FlingViewChild(this);
        ViewChild.setImageResource(r);
        // The child is removed and the new one inserted at the same index, so child order and the
        // placeholder padding stay unchanged.
        vFlingBase.removeViewAt(ViewPos);
        vFlingBase.addView(ViewChild, ViewPos, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewChild.setViewNo(ViewNo);
        // ViewNo doubles as the index into vFlingChildren.
        vFlingChildren.set(ViewNo, ViewChild);
    }

    // レイアウト設定
    private void changeFlingLayoutEmptyCar(ArrayList<Class_FlingViewChild> _fvcp, ArrayList<Data_FlingView> _dv) {
        // Walks the selector's children, skips placeholders (negative ViewNo), and replaces the
        // j-th active child in place. _fvcp must already hold every active item from
        // setFlingLayoutEmptyCar, because the replacement is stored with set(j), not add.
        for (int i = 0, j = 0; i < _MapEmptyCarBase.getChildCount() && j < _dv.size(); i++) {
            if (_MapEmptyCarBase.getChildAt(i) != null) {
                final Class_FlingViewChild ViewChild = (Class_FlingViewChild)_MapEmptyCarBase.getChildAt(i);
                if(ViewChild.getViewNo()>=0) {
                    changeFlingViewChildItems(_MapEmptyCarBase,
                            i, _fvcp, j, _dv.get(j).getItemImageR());
                    j++;
                }
            }
        }
    }

    private ArrayList<Data_EmptyCarGroup> _EmptyCarGroupList;

    public void resetCarGroupDuration() {

        // -1 marks each group's duration as unknown, so setViewEmptyCarDuration shows progress
        // until new values are set. _EmptyCarGroupList must be non-null.
        for(int i=0; i<_EmptyCarGroupList.size(); i++) {
            _EmptyCarGroupList.get(i).setCarGroupDuration(-1);
        }
    }

    public void clearCarGroupList() {
        // The field is replaced by a new list after clearing, so anything still holding the old
        // list sees it empty.
        _EmptyCarGroupList.clear();
        _EmptyCarGroupList = new ArrayList<>();
    }

    private void selectEmptyCars(int cartype) {

        // The marker list and _EmptyCarRootList are read by the same index, so both must be in the
        // same order, and the root list must be at least as long. cartype -1 hides every marker;
        // otherwise only markers whose car group equals CARGROUP_NAME[cartype] are shown.
        for(int i=0; i<_EmptyCarsAnim._Data_MarkerTaxi.size(); i++) {
            if(cartype==-1) {
                ((Data_MarkerTaxi) _EmptyCarsAnim._Data_MarkerTaxi.get(i)).mMarker.setAlpha(0.0f);

            } else {
                if (((Data_EmptyCarRoot) _EmptyCarsAnim._EmptyCarRootList.get(i)).getCarGroup().equals(CARGROUP_NAME[cartype]))
                    ((Data_MarkerTaxi) _EmptyCarsAnim._Data_MarkerTaxi.get(i)).mMarker.setAlpha(1.0f);
                else
                    ((Data_MarkerTaxi) _EmptyCarsAnim._Data_MarkerTaxi.get(i)).mMarker.setAlpha(0.0f);
            }
        }
    }

    public int setViewEmptyCarDuration(int cartype) {
        int duration = -1;

        if(_EmptyCarGroupList!=null) {
            if(isNowEmptyCarDuration) {
                // cartype must be non-negative. A missing list, isNowEmptyCarDuration false, or an
                // index past the list end all leave -1.
                if (_EmptyCarGroupList.size() > cartype) {
                    duration = _EmptyCarGroupList.get(cartype).getCarGroupDuration();
                }
            }
        }

        // Negative means unknown and shows the progress view, 0 shows the no-car view, and a
        // positive value is shown as minutes. The value shown is also returned.
        if(duration < 0) {
            _NearDirectionsMinuteLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsNoCarLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsProgressLayout.setVisibility(View.VISIBLE);
        }else if(duration == 0){
            _NearDirectionsMinuteLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsNoCarLayout.setVisibility(View.VISIBLE);
            _NearDirectionsProgressLayout.setVisibility(View.INVISIBLE);
        }else {
            _NearDirectionsMinuteValueTextView.setText(String.valueOf(duration));
            _NearDirectionsMinuteLayout.setVisibility(View.VISIBLE);
            _NearDirectionsNoCarLayout.setVisibility(View.INVISIBLE);
            _NearDirectionsProgressLayout.setVisibility(View.INVISIBLE);
        }
        return duration;
    }

    public void setViewEmptyCarDurationProgress() {

        // Durations are reset first so a later setViewEmptyCarDuration call keeps showing progress
        // instead of stale minutes.
        resetCarGroupDuration();

        _NearDirectionsMinuteLayout.setVisibility(View.INVISIBLE);
        _NearDirectionsNoCarLayout.setVisibility(View.INVISIBLE);
        _NearDirectionsProgressLayout.setVisibility(View.VISIBLE);
    }

    // 車のアニメ
    public ArrayList<Data_MarkerTaxi> setAmimatedMarker(final ArrayList<Data_EmptyCarRoot> carrootlist) {
        // Returns one marker entry per root, in the same order as carrootlist, which
        // selectEmptyCars relies on.
        ArrayList<Data_MarkerTaxi> markertaxidata = new ArrayList<>();

        for(int i = 0; i < carrootlist.size(); i++){
            markertaxidata.add(setMarkerAnimator(carrootlist.get(i)));
        }

        return markertaxidata;
    }
}
