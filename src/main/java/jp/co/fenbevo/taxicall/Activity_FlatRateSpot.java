/*
 * Lets the user choose the pickup or drop-off point for a flat-rate airport ride. The user first
 * picks a building, then a meeting spot if that building has them, and enters a flight number and
 * arrival time if the building asks for flight input. On the first onStart, FlatrateBuildingTask
 * loads the buildings. A building tap, or a terminal match against the incoming flight extras,
 * runs clickBuildingItem, which may start FlatrateMeetingSpotTask for that building. Each
 * selection overwrites the activity fields, and setNextButtonEnable decides from them whether Next
 * may be enabled. doNextOrder copies the fields into Global() as pickup or getoff data, chosen by
 * the course string, and doNext opens Activity_BaseMap, whose RESULT_OK also closes this screen.
 */
package jp.co.fenbevo.taxicall;

import static jp.co.fenbevo.taxicall.Class_Global.LogMode.debag;
import static jp.co.fenbevo.taxicall.Class_Global.LogMode.error;
import static jp.co.fenbevo.taxicall.Class_Global.LogMode.warning;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_FlatRateSpot extends Base_ActivityV2 {
	
	/**
	 * Request code used when doNext opens Activity_BaseMap; onActivityResult does not check the
	 * request code, so any RESULT_OK from a child closes this screen.
	 */
	public final static int _ActivityResult1 = 1;
	
	// dataクラス
	private Data_FlatrateCompany _Data_FlatrateCompany;
	/**
	 * Created and filled on a worker thread in FlatrateBuildingTask.doInBackground, then read on
	 * the UI thread by setFlatrateBuilding once onPostExecute reports success.
	 */
	private Data_FlatrateBuilding _Data_FlatrateBuilding;
	/**
	 * Set from a finished FlatrateMeetingSpotTask only when that task's building ID still equals
	 * _BuildingID, so it always belongs to the current building.
	 */
	private Data_FlatrateMeetingSpot _Data_FlatrateMeetingSpot;

	// アニメーション
	private Animation _FadeInAnimation;
	private Animation _FadeOutAnimation;

	private String _AirportCode = "";
	private String _AirportName = "";
	/**
	 * "to" writes the chosen point to the getoff fields of Global() and "from" to the pickup
	 * fields; it also picks the titles and, for "from" only, enables the flight extras and the
	 * terminal preselection.
	 */
	private String _FlatRateCourse = "";
	private String _AirportUrl = "";
	private String _FlatRateDate = "";
	private String _FlatRateTime = "";
	/**
	 * Copied only when a meeting spot is chosen or set automatically, so it keeps its last value
	 * when the new building has no meeting spots.
	 */
	private boolean _IsNameBoard = false;
	private String _MapPrefecture = "";
	private String _MapCity = "";
	private int _CompanyID = 0;
	private boolean _IsFixBuildingOff = false;
	/**
	 * While true, taps on the fixed meeting-spot row are ignored; FlatrateMeetingSpotTask sets it
	 * during loading and clears it in onPostExecute.
	 */
	private boolean _IsFixMeetingSpotOff = false;
	
	private ArrayList<Data_FlatrateBuilding> _BuildingArrayList;
	private BuildingListAdapter _BuildingAdapter;
	/**
	 * Zero means no building chosen; onStart, setNextButtonEnable's callers and the terminal
	 * preselection in BuildingListAdapter all branch on zero.
	 */
	private int _BuildingID;
	private String _BuildingName = "";
	private String _BuildingDetail = "";
	private String _BuildingSubDetail = "";
	/**
	 * Copied from the chosen building; while true, setNextButtonEnable refuses to enable Next
	 * until _MeetingSpotID is nonzero.
	 */
	private boolean _IsMeetingSpot = false;

	private ArrayList _MeetingSpotArrayList;
	private MeetingSpotListAdapter _MeetingSpotAdapter;
	/**
	 * Zero means no spot chosen; clickBuildingItem and the fixed-row tap reset it, and doNextOrder
	 * writes it to Global() only when positive.
	 */
	private int _MeetingSpotID;
	private String _MeetingSpotName = "";
	private String _MeetingSpotDetail = "";
	private String _MeetingSpotSubDetail = "";
	
	/**
	 * The location fields hold the latest selection. The building's values come first and are
	 * overwritten by a meeting spot when one is chosen or set automatically. Null town, choume,
	 * banchi and gou parts are stored as "".
	 */
	private double _GlobalLat = 0.0;
	private double _GlobalLng = 0.0;
	private String _Prefecture = "";
	private String _City = "";
	private String _Town = "";
	private String _Choume = "";
	private String _Banchi = "";
	private String _Gou = "";
	private String _Building = "";
	private String _MeetingSpot = "";

	/**
	 * Copied from the chosen building; when true, Next also needs both _FlightNumber and
	 * _FlightTime to be non-empty.
	 */
	private boolean _IsFlightInput = false;
	private String _FlightNumber = "";
	private String _FlightYMD = "";
	private String _FlightTime = "";
	/**
	 * Read only by BuildingListAdapter, which preselects the building whose terminal ID equals it
	 * on the "from" course.
	 */
	private String _FlightTerminal = "";
	
	/**
	 * Marks the selection as complete for doNextOrder; it is cleared by every new building tap and
	 * by the fixed-row tap, and set once a meeting spot is known or none is needed.
	 */
	private boolean _IsInputFixed = false;

	private LinearLayout _LinkLayout;
	private TextView _ServiceText;

	private LinearLayout _BuildingLayout;
	private LinearLayout _BuildingListLayout;
	private ListView _BuildingListView;
	
	private LinearLayout _MeetingSpotLayout;
	private LinearLayout _MeetingSpotListLayout;
	private ListView _MeetingSpotListView;

	private LinearLayout _MeetingSpotFixLayout;
	private ProgressBar _MeetingSpotProgress;
	private ImageView _MeetingSpotFixLogoImage;
	private TextView _MeetingSpotFixName;
	private TextView _MeetingSpotFixDetail;
	private TextView _MeetingSpotFixSubDetail;
	private CheckBox _MeetingSpotFixCheckBox;

	private LinearLayout _FlightInfoLayout;
	private LinearLayout _FlightLayout;

	private LinearLayout _FlightNoLayout;
	private TextView _FlightNoText;
	private LinearLayout _ArrivalTimeLayout;
	private TextView _ArrivalTimeText;

	private Button _NextButton;

	private LinearLayout _HelpLayout;

	/**
	 * Set at the end of onCreate so that only the first onStart loads buildings; later starts
	 * rebuild the visible state from the kept fields.
	 */
	private boolean _IsFirst = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(getString(R.string.activity_flatratespot));
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.activity_flatratespot);
			
			ActionBar actionbar = getActionBar();
			actionbar.setDisplayHomeAsUpEnabled(true);
			
			// A missing key gives null here and replaces the "" default; a null course then makes
			// the equals call below throw, and the catch only logs it, so setInit is not reached.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				_AirportCode		= extras.getString("AirportCode");
				_AirportName		= extras.getString("AirportName");
				_AirportUrl			= extras.getString("AirportUrl");
				_FlatRateCourse		= extras.getString("FlatRateCourse");
				_FlatRateDate		= extras.getString("FlatRateDate");
				_FlatRateTime		= extras.getString("FlatRateTime");
				_MapPrefecture		= extras.getString("Prefecture");
				_MapCity			= extras.getString("City");
				
				// Flight number, arrival date, time and terminal are read only for the pickup
				// course; on "to" they stay "" until the user types them.
				if (_FlatRateCourse.equals("from")) {
					_FlightNumber		= extras.getString("FlightNumber");
					_FlightYMD			= extras.getString("FlightArrivalDate");
					_FlightTime			= extras.getString("FlightArrivalTime");
					_FlightTerminal		= extras.getString("FlightArrivalTerminal");
				}
			}

			// The course picks both the action bar title and the tracked screen name; any value
			// other than "to" or "from" leaves both unchanged.
			if (_FlatRateCourse.equals("to")) {
				actionbar.setTitle(getResources().getString(R.string.activity_title_flatratespot_getoff));
				setTrackScreenName(getString(R.string.activity_flatratespot_getoff_analytics));
			} else if (_FlatRateCourse.equals("from")) {
				actionbar.setTitle(getResources().getString(R.string.activity_title_flatratespot_pickup));
				setTrackScreenName(getString(R.string.activity_flatratespot_pickup_analytics));
			}

			// setInit must run before the first onStart, because onStart and both tasks use the
			// views it looks up.
			setInit();
			
			_IsFirst = true;
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: onCreate");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();

		try {
			// When Global() flags a reorder, the selection steps are skipped and the map opens
			// again with the values Global() already holds; the flag is cleared first so it fires
			// only once.
			if (Global().getIsReorder()) {
				Global().setIsReorder(false);
				doNext();
			} else if (_IsFirst) {
				_IsFirst = false;
				
				// The first start loads the building list off the UI thread; the single ""
				// argument is not read by doInBackground.
				FlatrateBuildingTask builtask = new FlatrateBuildingTask(_AirportCode, _FlatRateCourse, _MapPrefecture, _MapCity);
				builtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
			} else {
				// Later starts, such as a return from the map with a cancel, re-derive the
				// meeting-spot section and Next from the kept IDs. For example, a building with
				// meeting spots but a spot ID of 0 hides the section and disables Next.
				if (_BuildingID != 0) {
					if (_IsMeetingSpot) {
						if (_MeetingSpotID != 0) {
							_MeetingSpotLayout.setVisibility(View.VISIBLE);
							setNextButtonEnable(true);
						} else {
							_MeetingSpotLayout.setVisibility(View.GONE);
							setNextButtonEnable(false);
						}
					} else {
						_MeetingSpotLayout.setVisibility(View.GONE);
						setNextButtonEnable(true);
					}
				} else {
					_MeetingSpotLayout.setVisibility(View.GONE);
					setNextButtonEnable(false);
				}
			}
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: onStart");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		try {
			// RESULT_OK from the map means the order went through, so it is passed up and this
			// screen closes; a cancel keeps the current choices so the user can change them.
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				this.finish();
			} else if (resultCode == RESULT_CANCELED) {
			} else {
				Global().showLog(warning, "onActivityResult: RESULT_?", true);
			}
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: onActivityResult");
			Global().showLog(error, ex.getMessage());
		}
    }

	
	private void setInit() {
		try {
			// アニメーション
			_FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			_FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

			_BuildingLayout = (LinearLayout)findViewById(R.id.FlatRateSpot_BuildingLayout);

			_BuildingListLayout = (LinearLayout)findViewById(R.id.FlatRateSpot_BuildingListLayout);
			// Both lists start hidden; FlatrateBuildingTask.onPostExecute reveals the building
			// list and FlatrateMeetingSpotTask.onPostExecute the meeting-spot list.
			_BuildingListLayout.setVisibility(View.GONE);
			_IsFixBuildingOff = true;

			_MeetingSpotLayout = (LinearLayout)findViewById(R.id.FlatRateSpot_MeetingSpotLayout);
			_MeetingSpotLayout.setVisibility(View.GONE);
			
			_MeetingSpotListLayout = (LinearLayout)findViewById(R.id.FlatRateSpot_MeetingSpotListLayout);
			_MeetingSpotListLayout.setVisibility(View.GONE);
			_IsFixMeetingSpotOff = true;
			
			_MeetingSpotFixLayout = (LinearLayout)findViewById(R.id.FlatRateSpot_FixMeetingSpotLayout);
			// Tapping the fixed row swaps it for the full list and clears the chosen spot. With
			// _IsMeetingSpot true and the ID now zero, the setNextButtonEnable(true) call returns
			// before touching the button.
			_MeetingSpotFixLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (_IsFixMeetingSpotOff) return;
					
					_MeetingSpotFixLayout.setVisibility(View.GONE);
					_MeetingSpotListLayout.setVisibility(View.VISIBLE);
					_MeetingSpotID = 0;
					_IsInputFixed = false;
					setNextButtonEnable(true);
				}
			});
			// The fixed row reuses the list-item view IDs, so it is styled like a list row; its
			// detail lines stay hidden and only the name text changes.
			_MeetingSpotProgress = (ProgressBar)_MeetingSpotFixLayout.findViewById(R.id.FlatRateSpotItem_Progress);
			_MeetingSpotFixLogoImage = (ImageView)_MeetingSpotFixLayout.findViewById(R.id.FlatRateSpotItem_LogoImage);
			_MeetingSpotFixName = (TextView)_MeetingSpotFixLayout.findViewById(R.id.FlatRateSpotItem_NameText);
			_MeetingSpotFixDetail = (TextView)_MeetingSpotFixLayout.findViewById(R.id.FlatRateSpotItem_DetailText);
			_MeetingSpotFixDetail.setVisibility(View.GONE);
			_MeetingSpotFixSubDetail = (TextView)_MeetingSpotFixLayout.findViewById(R.id.FlatRateSpotItem_SubDetailText);
			_MeetingSpotFixSubDetail.setVisibility(View.GONE);
			_MeetingSpotFixCheckBox = (CheckBox)_MeetingSpotFixLayout.findViewById(R.id.FlatRateSpotItem_CheckBox);
			
			_FlightInfoLayout = (LinearLayout)findViewById(R.id.FlatRateSpot_FlightInfoLayout);
			_FlightInfoLayout.setVisibility(View.GONE);
			_FlightLayout = (LinearLayout)findViewById(R.id.FlatRateSpot_FlightItemLayout);
			_FlightNoLayout = (LinearLayout)_FlightLayout.findViewById(R.id.FlatRateSpotItem_FlightNoLayout);
			_FlightNoLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					clickFlightNumber();
				}
			});
			_FlightNoText = (TextView)_FlightLayout.findViewById(R.id.FlatRateSpotItem_FlightNoText);
			_FlightNoText.setText("");
			_ArrivalTimeLayout = (LinearLayout)_FlightLayout.findViewById(R.id.FlatRateSpotItem_ArrivalTimeLayout);
			_ArrivalTimeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					clickFlightTime();
				}
			});
			_ArrivalTimeText = (TextView)_FlightLayout.findViewById(R.id.FlatRateSpotItem_ArrivalTimeText);
			_ArrivalTimeText.setText("");

			// clickFlightTime looks up a label array and its value array at the same wheel
			// position, so each label/value pair of arrays must match in length and order.
			_hourArray 				= getResources().getStringArray(R.array.hour);
			_hourValueArray 		= getResources().getStringArray(R.array.hourValue);
			_minuteArray 			= getResources().getStringArray(R.array.minute);
			_minuteValueArray 		= getResources().getStringArray(R.array.minuteValue);
			_minutefullArray 		= getResources().getStringArray(R.array.minute_full);
			_minutefullValueArray	= getResources().getStringArray(R.array.minuteValue_full);
			
			_NextButton = (Button)findViewById(R.id.FlatRateSpot_NextButton);
			_NextButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					doNextOrder();
				}
			});
			// Next stays disabled until a building tap, or a single or automatic meeting spot,
			// allows it.
			setNextButtonEnable(false);
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: setInit");
			Global().showLog(error, ex.getMessage());
		}
	}


    protected void doNextOrder() {
    	try {
    		// The do-while(false) block runs once, and nothing happens unless _IsInputFixed is
    		// set, so a tap on Next with an incomplete selection does nothing.
    		do {
				if (_IsInputFixed) {

					// ------------------
					// 予約に必要な値をセット
					// 	・AirportCode	：空港コード
					// 	・AirportName	：空港名
					// 	・FlatrateCourse	：空港経由方向
					// 	・AirportUrl	：空港HP
					// 	・FlatrateBuildingID		：Data_FlatrateBuildingで取得したBuildingID（建物）
					// 	・FlatrateMeetingSpotID	：Data_FlatrateMeetingSpotで取得したMeetingSpotID（合流場所）
					// 	・FlightNumber	：フライト情報
					// 	・ArrivalDate		：フライト情報
					// 	・ArrivalTime		：フライト情報
					Global().setAirportCode(_AirportCode);
					Global().setAirportName(_AirportName);
					Global().setFlatrateCourse(_FlatRateCourse);
					Global().setAirportUrl(_AirportUrl);
					
					Global().setFlatrateBuildingID(_BuildingID);
					// Only positive IDs are written, so for a building without meeting spots
					// Global() keeps whatever meeting-spot ID it held before.
					if (_MeetingSpotID > 0) {
						Global().setFlatrateMeetingSpotID(_MeetingSpotID);
					}
				
					// For example, course "to" with a chosen building writes that building's
					// coordinates and address to the getoff fields and leaves the pickup fields
					// untouched.
					if (_FlatRateCourse.equals("to")) {
						// 降車の場合はGetoffに設定
						Global().setGetoffLat(_GlobalLat);
						Global().setGetoffLng(_GlobalLng);
						// The country code is fixed to "JP" on both branches.
						Global().setGetoffCountryCode("JP");
						Global().setGetoffPrefecture(_Prefecture);
						Global().setGetoffMunicipality(_City);
						Global().setGetoffTown(_Town);
						Global().setGetoffChoume(_Choume);
						Global().setGetoffBanchi(_Banchi);
						Global().setGetoffGou(_Gou);
						Global().setGetoffBuilding(_Building);
						Global().setGetoffMeetingSpot(_MeetingSpot);
					} else if (_FlatRateCourse.equals("from")) {
						// 乗車の場合はPickupに設定
						Global().setPickupLat(_GlobalLat);
						Global().setPickupLng(_GlobalLng);
						Global().setPickupCountryCode("JP");
						Global().setPickupPrefecture(_Prefecture);
						Global().setPickupMunicipality(_City);
						Global().setPickupTown(_Town);
						Global().setPickupChoume(_Choume);
						Global().setPickupBanchi(_Banchi);
						Global().setPickupGou(_Gou);
						Global().setPickupBuilding(_Building);
						Global().setPickupMeetingSpot(_MeetingSpot);
					}
				
					// The flag is always written, but number, date and time only when it is true;
					// with false, earlier flight values stay in Global(). The terminal is never
					// copied.
					Global().setIsFlightInput(_IsFlightInput);
					if (_IsFlightInput) {
						Global().setFlightNumber(_FlightNumber);
						Global().setArrivalDate(_FlightYMD);
						Global().setArrivalTime(_FlightTime);
					}

					// _IsNameBoard changes only when a meeting spot is chosen or set
					// automatically, so it can carry over from an earlier building.
					Global().setIsShowFlatRateNameBoard(_IsNameBoard);
				
					doNext();
				}
			} while(false);
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: clickHeaderRightButton");
			Global().showLog(error, ex.getMessage());
		} finally {
		}
    }

    private void doNext() {
		try {
			// The values are read back from Global() rather than from the fields, so on the
			// reorder path from onStart they show what an earlier order stored.
			Global().showLog(warning, "AirportCode: " + Global().getAirportCode(), true);
			Global().showLog(warning, "AirportName: " + Global().getAirportName(), true);
			Global().showLog(warning, "FlatrateCourse: " + Global().getFlatrateCourse(), true);
			Global().showLog(warning, "FlatrateReserveDate: " + Global().getFlatrateReserveDate(), true);
			Global().showLog(warning, "FlatrateReserveTime: " + Global().getFlatrateReserveTime(), true);
			Global().showLog(warning, "FlatRateType: " + Global().getFlatRateType(), true);
			Global().showLog(warning, "FlatrateBuildingID: " + String.valueOf(Global().getFlatrateBuildingID()), true);
			Global().showLog(warning, "FlatrateMeetingSpotID: " + String.valueOf(Global().getFlatrateMeetingSpotID()), true);
			Global().showLog(warning, "IsCacheReserved: " + Global().getIsCacheReserved(), true);
			Global().showLog(warning, "PickupLat: " + Global().getPickupLat(), true);
			Global().showLog(warning, "PickupLng: " + Global().getPickupLng(), true);
			Global().showLog(warning, "PickupCountryCode: " + Global().getPickupCountryCode(), true);
			Global().showLog(warning, "PickupPrefecture: " + Global().getPickupPrefecture(), true);
			Global().showLog(warning, "PickupTown: " + Global().getPickupTown(), true);
			Global().showLog(warning, "PickupChoume: " + Global().getPickupChoume(), true);
			Global().showLog(warning, "PickupBanchi: " + Global().getPickupBanchi(), true);
			Global().showLog(warning, "PickupGou: " + Global().getPickupGou(), true);
			Global().showLog(warning, "PickupBuilding: " + Global().getPickupBuilding(), true);
			Global().showLog(warning, "PickupMeetingSpot: " + Global().getPickupMeetingSpot(), true);
			Global().showLog(warning, "GetoffLat: " + Global().getGetoffLat(), true);
			Global().showLog(warning, "GetoffLng: " + Global().getGetoffLng(), true);
			Global().showLog(warning, "GetoffCountryCode: " + Global().getGetoffCountryCode(), true);
			Global().showLog(warning, "GetoffPrefecture: " + Global().getGetoffPrefecture(), true);
			Global().showLog(warning, "GetoffTown: " + Global().getGetoffTown(), true);
			Global().showLog(warning, "GetoffChoume: " + Global().getGetoffChoume(), true);
			Global().showLog(warning, "GetoffBanchi: " + Global().getGetoffBanchi(), true);
			Global().showLog(warning, "GetoffGou: " + Global().getGetoffGou(), true);
			Global().showLog(warning, "GetoffBuilding: " + Global().getGetoffBuilding(), true);
			Global().showLog(warning, "GetoffMeetingSpot: " + Global().getGetoffMeetingSpot(), true);
			Global().showLog(warning, "FlightNumber: " + Global().getFlightNumber(), true);
			Global().showLog(warning, "ArrivalTime: " + Global().getArrivalTime(), true);
			Global().showLog(warning, "IsShowFlatRateNameBoard: " + Global().getIsShowFlatRateNameBoard(), true);

			// Started for result with _ActivityResult1, so the map's outcome returns through
			// onActivityResult.
			Intent intent = new Intent(this, Activity_BaseMap.class);
			intent.putExtra("IsFlatRate", true);
			startActivityForResult(intent, _ActivityResult1);
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: doNext");
			Global().showLog(error, ex.getMessage());
		}
    }


	private void setFlatrateBuilding() {
		try {
			// The empty list and detached ListView are placeholders. They are replaced only when
			// the count is above zero; with no buildings the on-screen list keeps whatever adapter
			// it had.
			_BuildingArrayList = new ArrayList<Data_FlatrateBuilding>();
			_BuildingListView = new ListView(getApplicationContext());

			int count = _Data_FlatrateBuilding.getDataCount();
			if (count > 0) {
				_BuildingArrayList = _Data_FlatrateBuilding.getDataList();

				// リスト取得
				_BuildingAdapter = new BuildingListAdapter(
						this, R.layout.item_flatrate_airportspot, _BuildingArrayList);

				_BuildingListView = (ListView)findViewById(R.id.FlatRateSpot_BuildingListView);
				
				if (_BuildingAdapter != null) {
					// Every row is inflated and measured with unspecified size, and the heights
					// are summed so that the ListView is tall enough to show all rows at once.
					int h = 0;
					for (int i = 0; i < _BuildingAdapter.getCount(); i++) {
						View item = _BuildingAdapter.getView(i, null, _BuildingListView);
						item.measure(0, 0);
						h += item.getMeasuredHeight();
					}
					
					ViewGroup.LayoutParams p;
					p = _BuildingListView.getLayoutParams();
					// Adds one divider between each pair of rows; for example, 3 rows of 120 px
					// with 2 px dividers give 360 + 2 × 2 = 364 px.
					p.height = h + (_BuildingListView.getDividerHeight() * (_BuildingAdapter.getCount()-1));
					_BuildingListView.setLayoutParams(p);
					_BuildingListView.setAdapter(_BuildingAdapter);
					_BuildingListView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// A tap first hides the flight section and disables Next;
							// clickBuildingItem shows them again if the new building needs them.
							_FlightInfoLayout.setAnimation(null);
							_FlightInfoLayout.setVisibility(View.GONE);
							setNextButtonEnable(false);

							ListView v = (ListView)parent;
							// The position indexes _BuildingArrayList, the same list the adapter
							// was built on, so rows and data stay aligned.
							Data_FlatrateBuilding data = _BuildingArrayList.get(position);
							
							clickBuildingItem(data);
						}
					});
				}
			}
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: setFlatrateBuilding");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	public void clickBuildingItem(Data_FlatrateBuilding dfb) {
		// A new building invalidates any earlier meeting spot, so the spot ID and _IsInputFixed
		// are reset before the building's values are copied.
		_BuildingID= dfb.getBuildingID();
		_MeetingSpotID = 0;
		_IsInputFixed = false;
		_GlobalLat = dfb.getGlobalLat();
		_GlobalLng = dfb.getGlobalLng();
		_Prefecture = dfb.getPrefecture();
		_City = dfb.getCity();
		// Optional address parts from the building are stored as "" when null, so the Global()
		// setters in doNextOrder always receive a string.
		_Town = "";
		if (dfb.getTown() != null) { _Town = dfb.getTown(); }
		_Choume = "";
		if (dfb.getChoume() != null) { _Choume = dfb.getChoume(); }
		_Banchi = "";
		if (dfb.getBanchi() != null) { _Banchi = dfb.getBanchi(); }
		_Gou = "";
		if (dfb.getGou() != null) { _Gou = dfb.getGou(); }
		_Building = dfb.getBuilding();
		_MeetingSpot = dfb.getMeetingSpot();
		// When flight input is required, the flight section fades in; if it is not required, it
		// stays hidden from the item-click handler.
		_IsFlightInput = dfb.getIsFlightInput();
		if (_IsFlightInput) {
			_FlightInfoLayout.setAnimation(_FadeInAnimation);
			_FlightInfoLayout.setVisibility(View.VISIBLE);
		}

		Global().showLog(warning, "_BuildingID: " + String.valueOf(_BuildingID), true);
		Global().showLog(warning, "_GlobalLat: " + String.valueOf(_GlobalLat), true);
		Global().showLog(warning, "_GlobalLng: " + String.valueOf(_GlobalLng), true);
		Global().showLog(warning, "_Prefecture: " + _Prefecture, true);
		Global().showLog(warning, "_City: " + _City, true);
		Global().showLog(warning, "_Town: " + _Town, true);
		Global().showLog(warning, "_Choume: " + _Choume, true);
		Global().showLog(warning, "_Banchi: " + _Banchi, true);
		Global().showLog(warning, "_Gou: " + _Gou, true);
		Global().showLog(warning, "_Building: " + _Building, true);
		Global().showLog(warning, "_MeetingSpot: " + _MeetingSpot, true);
		
		Global().showLog(warning, "getIsMeetingSpot: " + String.valueOf(dfb.getIsMeetingSpot()), true);
		// Rebuilding the list makes every checkbox reflect the new _BuildingID; the row
		// measurement in setFlatrateBuilding calls getView again for every row.
		setFlatrateBuilding();
		
		// Buildings with meeting spots show the section and fetch the spots; the task carries this
		// building ID so that a later tap on another building makes its result stale.
		_IsMeetingSpot = dfb.getIsMeetingSpot();
		if (_IsMeetingSpot) {
			_MeetingSpotLayout.setAnimation(_FadeInAnimation);
			_MeetingSpotLayout.setVisibility(View.VISIBLE);
			
			FlatrateMeetingSpotTask spottask = new FlatrateMeetingSpotTask(
					_BuildingID
				);
			spottask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
		} else {
			// Without meeting spots the selection is already complete, but Next still waits for
			// the flight number and time if the building needs flight input.
			_IsInputFixed = true;
			setNextButtonEnable(true);
		}
	}


	class FlatrateBuildingTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * The request values are copied at construction, so changes to the activity fields while
		 * the task runs do not alter what is fetched.
		 */
		private String _airportcode = "";
		private String _course = "";
		private String _prefecture;
		private String _city;
		
		public FlatrateBuildingTask(String airportcode,
				String course, String prefecture, String city) {
			_airportcode = airportcode;
			_course = course;
			_prefecture = prefecture;
			_city = city;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(debag, "FlatrateBuildingTask.onPreExecute", true);

			try {
				// Hides both sections before the fetch; onPostExecute brings the building list
				// back.
				_MeetingSpotLayout.setVisibility(View.GONE);
				_BuildingListLayout.setAnimation(null);
				_BuildingListLayout.setVisibility(View.GONE);
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: FlatrateBuildingTask.onPreExecute");
				Global().showLog(error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(debag, "FlatrateBuildingTask.doInBackground", true);

			Boolean result = true;
			try {
				// Assigned on the worker thread; onPostExecute reads it only after this method
				// returns.
				_Data_FlatrateBuilding = new Data_FlatrateBuilding(Activity_FlatRateSpot.this);
				_Data_FlatrateBuilding.getData(_airportcode, _course, _prefecture, _city);
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: FlatrateBuildingTask.doInBackground");
				Global().showLog(error, ex.getMessage());
				// A false result makes onPostExecute skip setFlatrateBuilding, so no adapter is
				// built.
				result = false;
			}

			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(debag, "FlatrateBuildingTask.onPostExecute");

			try {
				if (result) {
					setFlatrateBuilding();
				}
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: FlatrateBuildingTask.onPostExecute");
				Global().showLog(error, ex.getMessage());
			} finally {
				// The building list is revealed in the finally block even when loading failed or
				// threw, so the user then sees an empty list or the previous one.
				_BuildingListLayout.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * 　BuildingListAdapter: ListView Adapter Class
	 */
	private class BuildingListAdapter extends ArrayAdapter {
		private Context context;
		private ArrayList List;
		private LayoutInflater inflater;

		public BuildingListAdapter(Context context, 
				int textViewResourceId, ArrayList listtList) {
			super(context, textViewResourceId, listtList);
			List = listtList;
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				View view = convertView;
				// Recycles convertView when given; the measuring loops pass null, so they always
				// inflate a fresh row.
				if (view == null) {
					view = inflater.inflate(R.layout.item_flatrate_airportspot, null);
				}

				// リスト
				Data_FlatrateBuilding item = (Data_FlatrateBuilding)List.get(position);
				if (item != null) {
					TextView name = (TextView)view.findViewById(R.id.FlatRateSpotItem_NameText);
					name.setText(item.getBuildingName());
					TextView detail = (TextView)view.findViewById(R.id.FlatRateSpotItem_DetailText);
					detail.setVisibility(View.GONE);
					// Detail and sub-detail lines are shown only when non-empty; any exception
					// here, including one from a null text, is logged and null is returned in
					// place of the row.
					if (!item.getBuildingDetail().equals("")) {
						detail.setVisibility(View.VISIBLE);
						detail.setText(item.getBuildingDetail());
					}
					TextView subdetail = (TextView)view.findViewById(R.id.FlatRateSpotItem_SubDetailText);
					subdetail.setVisibility(View.GONE);
					if (!item.getBuildingSubDetail().equals("")) {
						subdetail.setVisibility(View.VISIBLE);
						subdetail.setText(item.getBuildingSubDetail());
					}
					
					CheckBox checkbox = (CheckBox)view.findViewById(R.id.FlatRateSpotItem_CheckBox);
					// 事前選択ターミナルIDマッチング
					if ((_BuildingID == 0) && (item.getTerminalID().equals(_FlightTerminal)) && (_FlatRateCourse.equals("from"))) {
						checkbox.setChecked(true);
						clickBuildingItem(item);
					} else if (item.getBuildingID() == _BuildingID) {
						checkbox.setChecked(true);
					} else {
						checkbox.setChecked(false);
					}
				}
				return view;
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: BuildingListAdapter.getView");
				Global().showLog(error, ex.getMessage());
				return null;
			}
		}
	}


	private void setFlatrateMeetingSpot() {
		try {
			// Same placeholder scheme as setFlatrateBuilding: with zero spots, the list and the
			// on-screen view are left as they were.
			_MeetingSpotArrayList = new ArrayList<Data_FlatrateMeetingSpot>();
			_MeetingSpotListView = new ListView(getApplicationContext());

			int count = _Data_FlatrateMeetingSpot.getDataCount();
			if (count > 0) {
				_MeetingSpotArrayList = _Data_FlatrateMeetingSpot.getDataList();

				// Exactly one spot completes the selection at once;
				// FlatrateMeetingSpotTask.onPostExecute has already copied that spot into the
				// fields.
				if (count == 1) {
					_IsInputFixed = true;
					setNextButtonEnable(true);
				}
				
				// リスト取得
				_MeetingSpotAdapter = new MeetingSpotListAdapter(
						this, R.layout.item_flatrate_airportspot, _MeetingSpotArrayList);

				_MeetingSpotListView = (ListView)findViewById(R.id.FlatRateSpot_MeetingSpotListView);
				
				if (_MeetingSpotAdapter != null) {
					int h = 0;
					for (int i = 0; i < _MeetingSpotAdapter.getCount(); i++) {
						View item = _MeetingSpotAdapter.getView(i, null, _MeetingSpotListView);
						item.measure(0, 0);
						h += item.getMeasuredHeight();
					}
					
					ViewGroup.LayoutParams p;
					p = _MeetingSpotListView.getLayoutParams();
					// Same sizing as the building list: summed row heights plus (count − 1)
					// dividers, so every spot is visible without scrolling inside the list.
					p.height = h + (_MeetingSpotListView.getDividerHeight() * (_MeetingSpotAdapter.getCount()-1));
					_MeetingSpotListView.setLayoutParams(p);
					_MeetingSpotListView.setAdapter(_MeetingSpotAdapter);
					_MeetingSpotListView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// 合流場所が１件以下の場合は何もしない
							int count = _Data_FlatrateMeetingSpot.getDataCount();
							if (count <= 1) {
								return;
							} 

							ListView v = (ListView)parent;
							Data_FlatrateMeetingSpot data = (Data_FlatrateMeetingSpot)_MeetingSpotArrayList.get(position);
							
							// Copies the tapped spot's ID, coordinates and address over the
							// building's values, turning null optional parts into "".
							_MeetingSpotID = data.getMeetingSpotID();

							_GlobalLat = data.getGlobalLat();
							_GlobalLng = data.getGlobalLng();
							_Prefecture = data.getPrefecture();
							_City = data.getCity();
							_Town = "";
							if (data.getTown() != null) { _Town = data.getTown(); }
							_Choume = "";
							if (data.getChoume() != null) { _Choume = data.getChoume(); }
							_Banchi = "";
							if (data.getBanchi() != null) { _Banchi = data.getBanchi(); }
							_Gou = "";
							if (data.getGou() != null) { _Gou = data.getGou(); }
							_Building = data.getBuilding();
							_MeetingSpot = data.getMeetingSpot();
							_IsNameBoard = data.getIsNameBoard();
	
							// Rebuilding the list moves the checkmark to the tapped spot, because
							// MeetingSpotListAdapter compares each row with _MeetingSpotID.
							setFlatrateMeetingSpot();
	
							Global().showLog(warning, "_MeetingSpotID: " + String.valueOf(_MeetingSpotID), true);
							Global().showLog(warning, "_GlobalLat: " + String.valueOf(_GlobalLat), true);
							Global().showLog(warning, "_GlobalLng: " + String.valueOf(_GlobalLng), true);
							Global().showLog(warning, "_Prefecture: " + _Prefecture, true);
							Global().showLog(warning, "_City: " + _City, true);
							Global().showLog(warning, "_Town: " + _Town, true);
							Global().showLog(warning, "_Choume: " + _Choume, true);
							Global().showLog(warning, "_Banchi: " + _Banchi, true);
							Global().showLog(warning, "_Gou: " + _Gou, true);
							Global().showLog(warning, "_Building: " + _Building, true);
							Global().showLog(warning, "_MeetingSpot: " + _MeetingSpot, true);
	
							// The spot completes the selection; Next still depends on the flight
							// fields when flight input is required.
							_IsInputFixed = true;
							setNextButtonEnable(true);
						}
					});
				}
			}
		} catch(Exception ex) {
			Global().showLog(error, "* Exception: setFlatrateMeetingSpot");
			Global().showLog(error, ex.getMessage());
		}
	}


	private void setNextButtonEnable(boolean on) {
		// Enabling is conditional and returns silently when a rule fails, leaving the button
		// unchanged. For example, with flight input required, number "AB12" and time "", the
		// button keeps its current state.
		if (on) {
			if (_IsMeetingSpot) {
				// 合流場所がある場合はIDチェック
				if (_MeetingSpotID == 0) return;
			}
			if (_IsFlightInput) {
				// フライト情報がある場合は入力チェック（両方あればOK）
				if ((_FlightNumber.equals("")) || (_FlightTime.equals(""))) return;
			}
			
			_NextButton.setEnabled(true);
			_NextButton.setBackgroundResource(R.drawable.selector_button_default);
		} else {
			// Disabling always applies, with no checks.
			_NextButton.setEnabled(false);
			_NextButton.setBackgroundResource(R.drawable.selector_button_disable);
		}
	}

	/**
	 * 　MeetingSpotListAdapter: ListView Adapter Class
	 */
	private class MeetingSpotListAdapter extends ArrayAdapter {
		private Context context;
		private ArrayList List;
		private LayoutInflater inflater;

		public MeetingSpotListAdapter(Context context, 
				int textViewResourceId, ArrayList listtList) {
			super(context, textViewResourceId, listtList);
			List = listtList;
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				View view = convertView;
				if (view == null) {
					view = inflater.inflate(R.layout.item_flatrate_airportspot, null);
				}

				// リスト
				Data_FlatrateMeetingSpot item = (Data_FlatrateMeetingSpot)List.get(position);
				if (item != null) {
					TextView name = (TextView)view.findViewById(R.id.FlatRateSpotItem_NameText);
					name.setText(item.getMeetingSpotName());
					TextView detail = (TextView)view.findViewById(R.id.FlatRateSpotItem_DetailText);
					detail.setVisibility(View.GONE);
					if (!item.getMeetingSpotDetail().equals("")) {
						detail.setVisibility(View.VISIBLE);
						detail.setText(item.getMeetingSpotDetail());
					}
					TextView subdetail = (TextView)view.findViewById(R.id.FlatRateSpotItem_SubDetailText);
					subdetail.setVisibility(View.GONE);
					if (!item.getMeetingSpotSubDetail().equals("")) {
						subdetail.setVisibility(View.VISIBLE);
						subdetail.setText(item.getMeetingSpotSubDetail());
					}
					
					CheckBox checkbox = (CheckBox)view.findViewById(R.id.FlatRateSpotItem_CheckBox);
					// The checkbox follows _MeetingSpotID; while it is 0, a row is checked only if
					// its own ID is 0.
					if (item.getMeetingSpotID() == _MeetingSpotID) {
						checkbox.setChecked(true);
					} else {
						checkbox.setChecked(false);
					}
				}
				return view;
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: MeetingSpotListAdapter.getView");
				Global().showLog(error, ex.getMessage());
				return null;
			}
		}
	}


	class FlatrateMeetingSpotTask extends AsyncTask<String, Void, Boolean> {
		public ProgressDialog _ProgressDialog;
		private int _buildingid;
		/**
		 * The result is held per task and handed to _Data_FlatrateMeetingSpot only if the building
		 * is still current in onPostExecute.
		 */
		private Data_FlatrateMeetingSpot _data;

		public FlatrateMeetingSpotTask(int buildingid) {
			_buildingid = buildingid;
		}

		@Override
		protected void onPreExecute() {
			if (Global().getIsTestMode()) {
				Global().showLog(debag, "FlatrateMeetingSpotTask.onPreExecute");
			}

			try {
				// Blocks taps on the fixed row while it shows the spinner and loading text in
				// place of a spot.
				_IsFixMeetingSpotOff = true;

				_MeetingSpotFixLayout.setVisibility(View.VISIBLE);
				_MeetingSpotFixLogoImage.setVisibility(View.GONE);
				_MeetingSpotProgress.setVisibility(View.VISIBLE);
				_MeetingSpotFixName.setText(getResources().getString(R.string.common_loading_message));
				_MeetingSpotListLayout.setVisibility(View.GONE);
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: FlatrateMeetingSpotTask.onPreExecute");
				Global().showLog(error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			if (Global().getIsTestMode()) {
				Global().showLog(debag, "FlatrateMeetingSpotTask.doInBackground");
			}
			
			Boolean result = true;
			try {
				// Runs on the worker thread and touches only this task's own fields, so results
				// for a building no longer chosen never reach the activity.
				_data = new Data_FlatrateMeetingSpot(Activity_FlatRateSpot.this);
				_data.getData(
						_buildingid
					);
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: AirportMeetingSpotTask.doInBackground");
				Global().showLog(error, ex.getMessage());
				result = false;
			}

			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (Global().getIsTestMode()) {
				Global().showLog(debag, "AirportMeetingSpotTask.onPostExecute");
			}
			// Drops results for a building that is no longer chosen. Returning before the try also
			// skips the finally, so the loading row stays until the task for the current building
			// clears it.
			if (_buildingid != _BuildingID) return;

			try {
				if (result) {
					_Data_FlatrateMeetingSpot = _data;
					// 合流場所が１件以下の場合は即値セット
					int count = _Data_FlatrateMeetingSpot.getDataCount();
					// For one spot or none, the values come from the data object's own
					// single-record getters instead of a list entry; the address parts are guarded
					// against null as elsewhere.
					if (count <= 1) {
						_MeetingSpotID = _Data_FlatrateMeetingSpot.getMeetingSpotID();
	
						_GlobalLat = _Data_FlatrateMeetingSpot.getGlobalLat();
						_GlobalLng = _Data_FlatrateMeetingSpot.getGlobalLng();
						_Prefecture = _Data_FlatrateMeetingSpot.getPrefecture();
						_City = _Data_FlatrateMeetingSpot.getCity();
						_Town = "";
						if (_Data_FlatrateMeetingSpot.getTown() != null) { _Town = _Data_FlatrateMeetingSpot.getTown(); }
						_Choume = "";
						if (_Data_FlatrateMeetingSpot.getChoume() != null) { _Choume = _Data_FlatrateMeetingSpot.getChoume(); }
						_Banchi = "";
						if (_Data_FlatrateMeetingSpot.getBanchi() != null) { _Banchi = _Data_FlatrateMeetingSpot.getBanchi(); }
						_Gou = "";
						if (_Data_FlatrateMeetingSpot.getGou() != null) { _Gou = _Data_FlatrateMeetingSpot.getGou(); }
						_Building = _Data_FlatrateMeetingSpot.getBuilding();
						_MeetingSpot = _Data_FlatrateMeetingSpot.getMeetingSpot();
						_IsNameBoard = _Data_FlatrateMeetingSpot.getIsNameBoard();
					}
					
					// 結果セット
					setFlatrateMeetingSpot();
				}
			} catch (Exception ex) {
				Global().showLog(error, "* Exception: AirportMeetingSpotTask.onPostExecute");
				Global().showLog(error, ex.getMessage());
			} finally {
				// Always re-enables the fixed row, hides it and reveals the spot list, whether the
				// load succeeded or failed.
				_IsFixMeetingSpotOff = false;

				_MeetingSpotFixLayout.setVisibility(View.GONE);
				_MeetingSpotFixLogoImage.setVisibility(View.VISIBLE);
				_MeetingSpotProgress.setVisibility(View.GONE);
				_MeetingSpotListLayout.setVisibility(View.VISIBLE);
			}
		}
	}


	// フライトナンバー入力画面
	private void clickFlightNumber() {
		if (Global().getIsTestMode()) {
			Global().showLog(debag, "clickFlightNumber");
		}

		try {
			LinearLayout contents = new LinearLayout(this);
			contents.setOrientation(LinearLayout.VERTICAL);
			contents.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			final InputFilter[] Filter_building = new InputFilter[1];
			// Flight numbers are limited to 10 characters.
			Filter_building[0] = new InputFilter.LengthFilter(10);
			
			// フライトナンバー
			LayoutInflater inflater_building = LayoutInflater.from(this);
			// The field is prefilled with the current number, so reopening the dialog edits the
			// previous entry.
			View layout_building = inflater_building.inflate(R.layout.popup_input_dialog, (ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
			TextView messagetext = (TextView)layout_building.findViewById(R.id.PopupInputDialog_TextView);
			messagetext.setText(getResources().getString(R.string.activity_flatrate_dialog_FlightNumber_message));
			final EditText edittext = (EditText)layout_building.findViewById(R.id.PopupInputDialog_EditText);
			edittext.setText(_FlightNumber);
			edittext.setFilters(Filter_building);
			contents.addView(layout_building);
				
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
			alertdialog.setView(contents);
			alertdialog.setTitle(getResources().getString(R.string.activity_flatrate_dialog_FlightNumber_title));

			// OK Button
			alertdialog.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The entry is stored and shown even when empty; an empty entry clears the
					// label but leaves the Next button as it was.
					_FlightNumber= edittext.getText().toString();
					_FlightNoText.setText(_FlightNumber);
					
					if (!_FlightNumber.equals(""))
						setNextButtonEnable(true);
				}
			});
			// Cancel Button
			alertdialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			alertdialog.show();
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickFlightNumber");
			Global().showLog(error, ex.getMessage());
		}
	}

	// フライト到着時間入力画面
	private String[] _hourArray;
	private String[] _hourValueArray;
	private String[] _minuteArray;
	private String[] _minuteValueArray;
	private String[] _minutefullArray;
	private String[] _minutefullValueArray;
	private String _hour = "";
	private String _minute = "";

	private void clickFlightTime() {
		if (Global().getIsTestMode()) {
			Global().showLog(debag, "clickFlightTime");
		}

		try {
			LayoutInflater inflater_mustarrival = LayoutInflater.from(this);
			View layout_mustarrival = inflater_mustarrival.inflate(R.layout.popup_mustarrival_dialog,
					(ViewGroup)findViewById(R.id.layout_mustarrival_root));
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);

			new Data_ArrivalTime(true);

			// 日付
			Addin_WheelView wheel_mustarrival_date = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_date);
			// Only hour and minute are asked for; the date wheel is hidden.
			wheel_mustarrival_date.setVisibility(View.GONE);

			// 時間
			final Addin_WheelView wheel_mustarrival_hour = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_hour);
			wheel_mustarrival_hour.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_mustarrival_hour_adapter
				= new Addin_ArrayWheelAdapter<String>(Activity_FlatRateSpot.this, _hourArray);
			wheel_mustarrival_hour.setViewAdapter(wheel_mustarrival_hour_adapter);
			wheel_mustarrival_hour.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
				}
	
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					// The value is updated only when a scroll finishes, and it is taken from the
					// value array at the label's index. Scrolls also write _hour directly, so
					// scrolling and then cancelling still keeps the new hour for the next opening.
					_hour = String.format(_hourValueArray[wheel_mustarrival_hour.getCurrentItem()]);
				}
	    	});

			// The wheel starts at the saved hour ("00" if none); the loop keeps the last matching
			// index and falls back to 0 when nothing matches.
			int MustArrivalTime_hour_CurrentIndex = 0;
			// 時間セット用　以前に選択した時間を配列から探す
			if (_hour.equals("")) _hour = "00";
			for (int i = 0; i < _hourValueArray.length; i++) {
				if (_hourValueArray[i].equals(_hour)) {
					MustArrivalTime_hour_CurrentIndex = i;
				}
			}
			wheel_mustarrival_hour.setCurrentItem(MustArrivalTime_hour_CurrentIndex);


			// 分
			final Addin_WheelView wheel_mustarrival_minute = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_minute);
			wheel_mustarrival_minute.setVisibleItems(1);
			// The minute wheel uses the full minute label and value arrays, which are looked up by
			// the same index.
			Addin_ArrayWheelAdapter<String> wheel_mustarrival_minute_adapter
				= new Addin_ArrayWheelAdapter<String>(Activity_FlatRateSpot.this, _minutefullArray);
			wheel_mustarrival_minute.setViewAdapter(wheel_mustarrival_minute_adapter);
			wheel_mustarrival_minute.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
				}
	
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_minute = String.format(_minutefullValueArray[wheel_mustarrival_minute.getCurrentItem()]);
				}
	    	});
			
			// The minute wheel is preselected the same way as the hour wheel: "" becomes "00", the
			// last match wins, and index 0 is used when nothing matches.
			int MustArrivalTime_minute_CurrentIndex = 0;
			// 分セット用　以前に選択した分を配列から探す
			if (_minute.equals("")) _minute = "00";
			for (int i = 0; i < _minutefullValueArray.length; i++) {
				if (_minutefullValueArray[i].equals(_minute)) {
					MustArrivalTime_minute_CurrentIndex = i;
				}
			}
			wheel_mustarrival_minute.setCurrentItem(MustArrivalTime_minute_CurrentIndex);
			

			// メッセージ
			TextView mustarrival_Message = (TextView)layout_mustarrival.findViewById(R.id.mustarrival_Message);
			mustarrival_Message.setText(getResources().getString(R.string.activity_flatrate_dialog_FlightTime_message));

			// ＯＫボタン
			alertdialog.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
					// 選択時間を連結
					String flighttime = _hour + ":" + _minute;

					_FlightTime = flighttime;
					_ArrivalTimeText.setText(_FlightTime);
					
					// The joined text always contains ":", so this check always passes, and
					// whether Next enables depends on the other rules in setNextButtonEnable.
					if (!_FlightTime.equals(""))
						setNextButtonEnable(true);
	             }
	        });
			// There is no cancel button; dismissing the dialog leaves _FlightTime unchanged.
			alertdialog.setCancelable(true);
			// The title wording follows the course; any other course leaves the dialog without a
			// title.
			if (_FlatRateCourse.equals("to")) {
				alertdialog.setTitle(getResources().getString(R.string.activity_flatratespot_flighttime_to_value));
			} else if (_FlatRateCourse.equals("from")) {
				alertdialog.setTitle(getResources().getString(R.string.activity_flatratespot_flighttime_from_value));
			}
			alertdialog.setView(layout_mustarrival);

			// アラートダイアログを表示します
			alertdialog.show();
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickFlightTime");
			Global().showLog(error, ex.getMessage());
		}
	}

}
