package jp.co.fenbevo.taxicall;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Map screen holding the place-selection sheet with five category tabs and a search list. It also
 * receives GoogleApiClient connection and connection-failure callbacks.
 */
public class Activity_LightMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    ///============================================================================
    // inner class

    public enum MapMode  { simulate, favorite, pickup, getoff  }

    ///============================================================================
    // property

    private boolean _IsFlatRate = false;
    private MapMode _MapMode;
    private LinearLayout _SelectPlaceSheetLayout;
    private FrameLayout _SelectPlaceTabLayout1;
    private FrameLayout _SelectPlaceTabLayout2;
    private FrameLayout _SelectPlaceTabLayout3;
    private FrameLayout _SelectPlaceTabLayout4;
    private FrameLayout _SelectPlaceTabLayout5;
    private ImageView _SelectPlaceTabImage1;
    private ImageView _SelectPlaceTabImage2;
    private ImageView _SelectPlaceTabImage3;
    private ImageView _SelectPlaceTabImage4;
    private ImageView _SelectPlaceTabImage5;
    private EditText _SelectPlaceSearchText;
    private LinearLayout _SelectPlaceSearchLayout;
    private LinearLayout _SearchClearButton;
    private ListView _SelectPlaceListView1;
    private ListView _SelectPlaceListView2;
    private ListView _SelectPlaceListView3;
    private ListView _SelectPlaceListView4;
    private ListView _SelectPlaceListView5;
    private ListView _SelectPlaceListView6;
    /**
     * 0 until a tab has been shown, then 1 to 6. Each number matches the _ListLayout with the same
     * suffix; 6 is the search list.
     */
    private int _SelectPlaceTabNo = 0;
    private LinearLayout _ListLayout1;
    private LinearLayout _ListLayout2;
    private LinearLayout _ListLayout3;
    private LinearLayout _ListLayout4;
    private LinearLayout _ListLayout5;
    private LinearLayout _ListLayout6;
    private LinearLayout _LoadLayout1;
    private LinearLayout _LoadLayout2;
    private LinearLayout _LoadLayout3;
    private LinearLayout _LoadLayout4;
    private LinearLayout _LoadLayout5;
    private LinearLayout _LoadLayout6;

    ///============================================================================
    // initial

    private void initSelectPlaceSheet() {
        try {

            // SelectPlaceSheet
            _SelectPlaceSheetLayout = (LinearLayout)this.findViewById(R.id.LightMap_SelectPlaceSheetLayout);
            // A view with a click listener is clickable and consumes taps. This empty handler
            // keeps taps on the sheet from reaching the views behind it.
            _SelectPlaceSheetLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                }
            });
            _SelectPlaceSheetLayout.setVisibility(View.GONE);
            _SelectPlaceTabLayout1 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout1);
            _SelectPlaceTabLayout1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab1();
                    // Focus goes to the first tab image whichever tab was tapped. If the search
                    // field had focus, it loses it and its focus listener hides the keyboard.
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout2 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout2);
            _SelectPlaceTabLayout2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab2();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout3 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout3);
            _SelectPlaceTabLayout3.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab3();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout4 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout4);
            _SelectPlaceTabLayout4.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab4();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceTabLayout5 = (FrameLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout5);
            _SelectPlaceTabLayout5.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    setShowTab5();
                    _SelectPlaceTabImage1.requestFocus();
                    hideKeyboad();
                }
            });
            _SelectPlaceSearchLayout = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchLayout);
            _SelectPlaceSearchText = (EditText) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchText);
            _SelectPlaceSearchText.setInputType(InputType.TYPE_CLASS_TEXT);
            _SelectPlaceSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            _SelectPlaceSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public void onFocusChange(View view, boolean flag) {
                    // Losing focus hides the keyboard. Gaining focus shows it in the search tab.
                    if (!flag) {
                        hideKeyboad();
                    }
                    else {
                        // Focusing the search field always switches to tab 6, the search list,
                        // even while another tab is showing.
                        setShowTab6();
                        _SelectPlaceSearchText.requestFocus();
                        showKeyboad();
                    }
                }
            });
            _SelectPlaceSearchText.setOnKeyListener(new View.OnKeyListener() {

                public boolean onKey(View view, int keycode, KeyEvent keyevent) {
                    if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keycode == KeyEvent.KEYCODE_ENTER) {
                            setMapSearchData(_SelectPlaceSearchText.getText().toString());
                        }
                    }
                    // Returning false leaves the key unconsumed, so the EditText still gets its
                    // normal handling. The search runs only on ACTION_DOWN, so one Enter press
                    // triggers one search and the matching ACTION_UP is ignored.
                    return false;
                }
            });
            // This watcher refers to _SearchClearButton, which is only looked up further down. Any
            // text change before that assignment would throw a NullPointerException, so nothing
            // may set the search text above that point.
            _SelectPlaceSearchText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the clear button only while there is text to clear.
                    if (_SelectPlaceSearchText.getText().toString().equals("")) {
                        _SearchClearButton.setVisibility(View.INVISIBLE);
                    }
                    else {
                        _SearchClearButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            _SearchClearButton = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchClear);
            // Starts hidden because the search text starts empty. INVISIBLE keeps the button's
            // space in the layout, so the field does not shift when it appears.
            _SearchClearButton.setVisibility(View.INVISIBLE);
            _SearchClearButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    clickSearchClear();
                }
            });
            _SelectPlaceTabImage1 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage1);
            _SelectPlaceTabImage2 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage2);
            _SelectPlaceTabImage3 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage3);
            _SelectPlaceTabImage4 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage4);
            _SelectPlaceTabImage5 = (ImageView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage5);
            _ListLayout1 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout1);
            _ListLayout2 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout2);
            _ListLayout3 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout3);
            _ListLayout4 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout4);
            _ListLayout5 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout5);
            _ListLayout6 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout6);
            _SelectPlaceListView1 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView1);
            _SelectPlaceListView2 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView2);
            _SelectPlaceListView3 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView3);
            _SelectPlaceListView4 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView4);
            _SelectPlaceListView5 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView5);
            _SelectPlaceListView6 = (ListView) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView6);

            // The _LoadLayout fields are bound to the EmptyLayout ids of the same number.
            _LoadLayout1 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout1);
            _LoadLayout2 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout2);
            _LoadLayout3 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout3);
            _LoadLayout4 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout4);
            _LoadLayout5 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout5);
            _LoadLayout6 = (LinearLayout) _SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout6);

            // Tab選択
            setShowLoadPanel(false, _LoadLayout6);
            // The stored category reopens the tab that was last shown, since each setShowTab
            // method writes its category back. "search" and any unrecognised value fall through to
            // tab 6. A null category would throw inside the try and leave no tab selected.
            if (GlobalTemp().getMapSelectPlaceCategory().equals("favorite")) {
                setShowTab1();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("history")) {
                setShowTab2();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("station")) {
                setShowTab3();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("airport")) {
                setShowTab4();
            }
            else if (GlobalTemp().getMapSelectPlaceCategory().equals("buildings")) {
                setShowTab5();
            }
            else {
                setShowTab6();
            }
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: initSelectPlaceSheet");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    //============================================================================
    // ui event

    private void clickSearchClear() {
        _SelectPlaceSearchText.setText("");
        // setText("") also fires the watcher, which hides the button. Hiding it here as well keeps
        // the button state independent of the watcher.
        _SearchClearButton.setVisibility(View.INVISIBLE);
        clearMapSearchData();
        _SelectPlaceListView5.setVisibility(View.GONE);
        hideKeyboad();
    }

    ///============================================================================
    // panel event

    // お気に入り
    private void setShowTab1() {
        try {
            // Data is loaded before the tab state changes. If loading throws, the catch skips the
            // rest, so the tab number, highlight, visible list and stored category all keep their
            // previous values.
            setFavoriteData();
            _SelectPlaceTabNo = 1;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite_on);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.VISIBLE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            // Stored so that the next initSelectPlaceSheet reopens this tab.
            GlobalTemp().setMapSelectPlaceCategory("favorite");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab1");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 履歴
    private void setShowTab2() {
        try {
            setHistoryData();
            _SelectPlaceTabNo = 2;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history_on);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.VISIBLE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("history");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab2");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 駅目印
    private void setShowTab3() {
        try {
            setNearStationData();
            _SelectPlaceTabNo = 3;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station_on);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.VISIBLE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("station");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab3");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 空港目印
    private void setShowTab4() {
        try {
            // In getoff mode without a flat rate, airports are looked up around the stored pickup
            // prefecture, municipality and town. Because && short-circuits, _MapMode is read only
            // when _IsFlatRate is false. In that case _MapMode must already be set, or the
            // NullPointerException is caught and tab 4 is not shown.
            if ((_IsFlatRate == false) && (_MapMode.equals(MapMode.getoff) == true)) {
                setNearAirportData(Global().getPickupPrefecture(), Global().getPickupMunicipality(), Global().getPickupTown());
            }
            else {
                setNearAirportData();
            }
            _SelectPlaceTabNo = 4;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport_on);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg_on);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.VISIBLE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("airport");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab4");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 周辺建物
    private void setShowTab5() {
        try {
            setNearEstablishmentData();
            _SelectPlaceTabNo = 5;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings_on);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg_on);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.VISIBLE);
            _ListLayout6.setVisibility(View.GONE);
            GlobalTemp().setMapSelectPlaceCategory("buildings");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab5");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    // 検索
    private void setShowTab6() {
        try {
            _SelectPlaceTabNo = 6;
            _SelectPlaceTabImage1.setImageResource(R.drawable.tab_location_favorite);
            _SelectPlaceTabImage2.setImageResource(R.drawable.tab_location_history);
            _SelectPlaceTabImage3.setImageResource(R.drawable.tab_location_station);
            _SelectPlaceTabImage4.setImageResource(R.drawable.tab_location_airport);
            _SelectPlaceTabImage5.setImageResource(R.drawable.tab_location_buildings);
            _SelectPlaceTabLayout1.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout2.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout3.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout4.setBackgroundResource(R.drawable.tab_location_bg);
            _SelectPlaceTabLayout5.setBackgroundResource(R.drawable.tab_location_bg);
            _ListLayout1.setVisibility(View.GONE);
            _ListLayout2.setVisibility(View.GONE);
            _ListLayout3.setVisibility(View.GONE);
            _ListLayout4.setVisibility(View.GONE);
            _ListLayout5.setVisibility(View.GONE);
            _ListLayout6.setVisibility(View.VISIBLE);
            // Storing "search" makes the next opening fall through to tab 6 in
            // initSelectPlaceSheet.
            GlobalTemp().setMapSelectPlaceCategory("search");
        }
        catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab6");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

}
