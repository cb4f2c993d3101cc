package jp.co.fenbevo.taxicall;

import android.os.AsyncTask;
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

// This file is an excerpt of Activity_BaseMap. It covers the select-place bottom sheet:
// building its tabs and list panels, switching between tabs, and clearing the search.
// Members used here but declared in other parts of the class:
//   private void setNearStationData()
//   private void setNearAirportData()
//   private void setNearEstablishmentData()
//   private void setMapSearchData(String searchtext)
//   private void clearMapSearchData()
//   private void setShowLoadPanel(boolean isshow, LinearLayout layout)
//   private void hideKeyboad()
//   private void showKeyboad()
//   class HistoryTask extends AsyncTask<String, Void, Boolean>
//   class FavoriteTask extends AsyncTask<String, Void, Boolean>
public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * This field is the root of the sheet, and every other view below is looked up inside it.
	 */
	private LinearLayout _SelectPlaceSheetLayout;
	private FrameLayout _SelectPlaceTabLayout1;
	private FrameLayout _SelectPlaceTabLayout2;
	private FrameLayout _SelectPlaceTabLayout3;
	private FrameLayout _SelectPlaceTabLayout4;
	private FrameLayout _SelectPlaceTabLayout5;
	private LinearLayout _SelectPlaceSearchLayout;
	private EditText _SelectPlaceSearchText;
	private LinearLayout _SearchClearButton;
	private ImageView _SelectPlaceTabImage1;
	private ImageView _SelectPlaceTabImage2;
	private ImageView _SelectPlaceTabImage3;
	private ImageView _SelectPlaceTabImage4;
	private ImageView _SelectPlaceTabImage5;
	private ListView _SelectPlaceListView1;
	private ListView _SelectPlaceListView2;
	private ListView _SelectPlaceListView3;
	private ListView _SelectPlaceListView4;
	private ListView _SelectPlaceListView5;
	private ListView _SelectPlaceListView6;
	/**
	 * Panel n is shown only by setShowTabN, and panel 6 is the search panel.
	 */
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
	/**
	 * Holds the tab last shown, from 1 to 6. Each setShowTabN assigns it.
	 */
	private int _SelectPlaceTabNo;

	/**
	 * Looks up every view of the select-place sheet, wires its handlers, hides the sheet and
	 * reopens the last used tab. Run this before any setShowTabN or clickSearchClear call, because
	 * those use the fields assigned here without null checks.
	 */
	private void initSelectPlaceSheet()
	{
		try{
			_SelectPlaceSheetLayout = (LinearLayout)findViewById(R.id.BaseMap_SelectPlaceSheetLayout);
			// Swallow clicks so they do not reach the map behind the sheet
			_SelectPlaceSheetLayout.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) { return; } });
			_SelectPlaceSheetLayout.setVisibility(View.GONE);

			_SelectPlaceTabLayout1 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout1);
			_SelectPlaceTabLayout1.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab1();
					// This moves focus off the search field if the image can take it, so the
					// field's focus listener runs with hasFocus false.
					_SelectPlaceTabImage1.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout2 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout2);
			_SelectPlaceTabLayout2.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab2();
					_SelectPlaceTabImage2.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout3 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout3);
			_SelectPlaceTabLayout3.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab3();
					_SelectPlaceTabImage3.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout4 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout4);
			_SelectPlaceTabLayout4.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab4();
					_SelectPlaceTabImage4.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceTabLayout5 = (FrameLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabLayout5);
			_SelectPlaceTabLayout5.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					setShowTab5();
					_SelectPlaceTabImage5.requestFocus();
					hideKeyboad();
				}
			});

			_SelectPlaceSearchLayout = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchLayout);
			_SelectPlaceSearchText = (EditText)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchText);
			_SelectPlaceSearchText.setInputType(InputType.TYPE_CLASS_TEXT);
			_SelectPlaceSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

			_SelectPlaceSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus)
						hideKeyboad();
					else {
						// Focusing the search field switches to the search panel (tab 6) before
						// the keyboard opens. Tapping a tab shows that tab again.
						setShowTab6();
						_SelectPlaceSearchText.requestFocus();
						showKeyboad();
					}
				}
			});

			_SelectPlaceSearchText.setOnKeyListener(new View.OnKeyListener() {
				@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only key-down is handled, so one Enter press starts a single search and not
					// a second one on key-up.
					if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
						setMapSearchData(_SelectPlaceSearchText.getText().toString());
					}
					// Returning false leaves the key event unconsumed, so the EditText still gets
					// its normal Enter handling.
					return false;
				}
			});

			_SelectPlaceSearchText.addTextChangedListener(new TextWatcher(){
				@Override public void onTextChanged(CharSequence s, int start, int before, int count){}
				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				@Override public void afterTextChanged(Editable s){
					// The clear button is visible only while the field holds text. The setText("")
					// in clickSearchClear also runs this watcher.
					if (_SelectPlaceSearchText.getText().toString().equals(""))
						_SearchClearButton.setVisibility(View.INVISIBLE);
					else
						_SearchClearButton.setVisibility(View.VISIBLE);
				}
			});

			// The watcher above reads this field only when the text changes, and no text is set
			// before this assignment.
			_SearchClearButton = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_SearchClear);
			// INVISIBLE rather than GONE keeps the button's space in the layout, so the search row
			// does not shift when it appears.
			_SearchClearButton.setVisibility(View.INVISIBLE);
			_SearchClearButton.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					clickSearchClear();
				}
			});

			_SelectPlaceTabImage1 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage1);
			_SelectPlaceTabImage2 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage2);
			_SelectPlaceTabImage3 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage3);
			_SelectPlaceTabImage4 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage4);
			_SelectPlaceTabImage5 = (ImageView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_TabImage5);

			_ListLayout1 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout1);
			_ListLayout2 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout2);
			_ListLayout3 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout3);
			_ListLayout4 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout4);
			_ListLayout5 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout5);
			_ListLayout6 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListLayout6);

			_SelectPlaceListView1 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView1);
			_SelectPlaceListView2 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView2);
			_SelectPlaceListView3 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView3);
			_SelectPlaceListView4 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView4);
			_SelectPlaceListView5 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView5);
			_SelectPlaceListView6 = (ListView)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_ListView6);

			_LoadLayout1 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout1);
			_LoadLayout2 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout2);
			_LoadLayout3 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout3);
			_LoadLayout4 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout4);
			_LoadLayout5 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout5);
			_LoadLayout6 = (LinearLayout)_SelectPlaceSheetLayout.findViewById(R.id.SelectPlaceItem_EmptyLayout6);
			// Restoring the tab must come after every lookup above, because each setShowTabN
			// touches all tab images, tab backgrounds and list layouts. The search panel starts
			// with its load panel hidden, since no search has run yet.
			setShowLoadPanel(false, _LoadLayout6);

			// Reopen the tab that was selected last time
			if (GlobalTemp().getMapSelectPlaceCategory().equals("favorite"))
				setShowTab1();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("history"))
				setShowTab2();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("station"))
				setShowTab3();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("airport"))
				setShowTab4();
			else if (GlobalTemp().getMapSelectPlaceCategory().equals("buildings"))
				setShowTab5();
			else
				setShowTab6();

		} catch (Exception e) {
			// Any exception here is only logged. Fields after the failing step stay null, and no
			// tab may be selected.
			Global().showLog(Class_Global.LogMode.error, "* Exception: initSelectPlaceSheet");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Empties the search field, drops the search results and hides the keyboard. The active tab
	 * stays as it is.
	 */
	private void clickSearchClear()
	{
		_SelectPlaceSearchText.setText("");
		_SearchClearButton.setVisibility(View.INVISIBLE);
		clearMapSearchData();
		_SelectPlaceListView5.setVisibility(View.GONE);
		hideKeyboad();
	}

	/**
	 * Shows the favorite tab and hides every other panel. Each setShowTabN sets all five tab
	 * images, all five backgrounds and all six list layouts, so exactly one panel is visible. A
	 * new tab must be added to every one of these methods.
	 */
	private void setShowTab1()
	{
		try{
			// The load starts on every selection, including a tap on the tab already shown. The
			// task runs in the background, so the panel becomes visible before its data arrives.
			setFavoriteData();
			// Tab numbers run from 1 to 6, and 6 is the search panel.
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

			// This string must match the one checked when the sheet is initialized, or the sheet
			// reopens on the search panel.
			GlobalTemp().setMapSelectPlaceCategory("favorite");

            // Each list tab reports its own screen name. The search panel reports none.
            trackScreen("\u304a\u6c17\u306b\u5165\u308a\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab1");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab2()
	{
		try{
			// As with the favorite tab, a fresh history load starts on every selection.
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

			// Must match the "history" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("history");

            trackScreen("\u6700\u8fd1\u306e\u5229\u7528\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab2");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab3()
	{
		try{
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

			// Must match the "station" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("station");

            trackScreen("\u6700\u5bc4\u308a\u99c5\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab3");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab4()
	{
		try{
			setNearAirportData();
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

			// Must match the "airport" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("airport");

            trackScreen("\u7a7a\u6e2f\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab4");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setShowTab5()
	{
		try{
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

			// Must match the "buildings" check in initSelectPlaceSheet.
			GlobalTemp().setMapSelectPlaceCategory("buildings");

            trackScreen("\u8fd1\u304f\u306e\u65bd\u8a2d\u304b\u3089\u9078\u3076");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab5");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Shows the search panel with no tab highlighted. Unlike the other tabs, it starts no load,
	 * because results come only from setMapSearchData.
	 */
	private void setShowTab6()
	{
		try{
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

			// initSelectPlaceSheet has no check for "search". Its final else branch handles this
			// value, along with any unknown value.
			GlobalTemp().setMapSelectPlaceCategory("search");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setShowTab6");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * Starts a new FavoriteTask on each call, since an AsyncTask instance can run only once.
	 */
	private void setFavoriteData()
	{
		try{
			FavoriteTask favoritetask = new FavoriteTask(this);
			// THREAD_POOL_EXECUTOR lets this load run alongside other tasks instead of waiting in
			// the serial queue that plain execute() uses.
			favoritetask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setFavoriteData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	private void setHistoryData()
	{
		try{
			HistoryTask historytask = new HistoryTask(this);
			// Uses the thread pool for the same reason as the favorite load, so the history load
			// is not queued behind other serial tasks.
			historytask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: setHistoryData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

}
