/*
 * Runs the flat-rate airport order screen. The user first picks a pickup date and time in a wheel
 * dialog. Confirming it starts AirportTask to load airports, and picking one in the list reveals
 * its course rows and can enable Next. Next copies the chosen airport, course and time into
 * Global() and opens a map screen for a result; a RESULT_OK coming back finishes this screen with
 * RESULT_OK too. Selection state lives in shared fields that the dialogs, the list click handler
 * and the adapter all read and reset. With IsReOrder, only the date and time are collected and the
 * reorder map opens instead.
 */
package jp.co.fenbevo.taxicall;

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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

// フライト入力
public class Activity_FlatRateFlight extends Base_ActivityV2 {
	
	public static final int _ActivityResult1 = 1;
	public static final int _ActivityResult2 = 2;
	
	// 空港リスト
	private ArrayList _List;
	/**
	 * Filled by AirportTask on a background thread and read by setAirport only after onPostExecute
	 * reports success.
	 */
	private Data_Airport _Data_Airport;
	private ListAdapter _Adapter;
	/**
	 * Rebound to the layout's flight list view on each setAirport call that finds data; the bare
	 * ListView created first is replaced only in that case.
	 */
	private ListView _ListV;
	
	/**
	 * Loaded once in setInit; the same fade-in instance is attached to each layout that gets
	 * revealed.
	 */
	private Animation _FadeInAnimation;
	private Animation _FadeOutAnimation;
	
	// 各ビュー
	private LinearLayout _DateTimeLayout;				// 時刻セット
	private LinearLayout _AirlineLayout;				// 航空会社
	private LinearLayout _FlightLayout;					// 空港リスト
	private LinearLayout _CourseLayout;					// 便
	private Button _NextButton;
	private ListView _AirportListView;
	private ListView _FlightListView;
	private TextView _DateTimeText;
	private TextView _AirlineText;
	private TextView _FlightNoText;
	private TextView _ArrivalTimeText;
	private TextView _LinkText;
	private LinearLayout _AirportLayout;
	
	// 便
	private LinearLayout _ToAirportCourseLayout; 			// 空港へ便
	private CheckBox _ToAirportCourseCheckBox;				// 空港へ便チェックボックス
	private ImageView _ToAirportCourseImage;
	private LinearLayout _FromAirportCourseLayout; 			// 空港から便
	private CheckBox _FromAirportCourseCheckBox;			// 空港から便チェックボックス
	private ImageView _FromAirportCourseImage;
	
	// 到着空港
	private String _AirportCode = "";
	// 到着空港一時変数
	private String _AirportCode_Old = "";
	private String _AirportName = "";
	/**
	 * Course value of the chosen airport ("both", "to" or "from" as tested in setAirport); the
	 * list adapter also overwrites it while drawing the checked row.
	 */
	private String _Course = "";
	// 人が選択したコース
	private String _SelectedCourse = "";
	private String _AirportUrl = "";
	// フラット料金区分
	private String _FlatRateType = "";
	
	private boolean _IsHandicapped = false;
	/**
	 * Set on the first airport pick and reset to false whenever AirportTask delivers a new list;
	 * together with _AirportCode_Old it makes a second tap on the same airport clear the choice.
	 */
	private boolean _IsSelectedAirport = false;
	// 到着空港コース
	private boolean _IsToAirport = false;	// チェックボックス(人が選択したもの)
	private boolean _IsFromAirport = false;	// チェックボックス(人が選択したもの)

	/**
	 * Read from the IsReOrder intent extra; when true, the date dialog enables Next directly and
	 * doNextOrder takes the reorder path.
	 */
	private boolean _IsReOrder = false;		// 予約変更
	
	// フライト情報
	private boolean _IsFlightInput = false;
	/**
	 * Flight number and arrival time are required for Next only while _IsFlightInput is true; see
	 * setNextButtonEnable.
	 */
	private String _FlightNumber = "";
	private String _ArrivalTime = "";
	
	// 乗車予定日時
	private String _ReservDate = "";
	/**
	 * Hour and minute strings come from the wheels' value arrays or from the defaults in
	 * clickTimeSpecified and are joined as hour:minute when sent on; _ReservDate keeps slashes and
	 * is turned into hyphens when sent.
	 */
	private String _ReservHour = "";
	private String _ReservMinute = "";
	
	// 日時選択関連
	private boolean _IsScrollingMove_Date = false;
	/**
	 * While any of the three scrolling flags is true, setTimeSpecifiedPosBtn keeps the date
	 * dialog's OK button disabled.
	 */
	private boolean _IsScrollingMove_Hour = false;
	private boolean _IsScrollingMove_Minute = false;
	/**
	 * Assigned only after the date dialog is shown; the scroll listeners reach it through
	 * setTimeSpecifiedPosBtn.
	 */
	private Button _PositiveButton = null;
	/**
	 * Parallel arrays rebuilt on every date dialog opening: _dateArray holds the labels shown on
	 * the wheel and _dateValueArray the matching yyyy-MM-dd values at the same index.
	 */
	private String[] _dateArray = new String [2];	// 該当日
	private String[] _dateValueArray = new String [2];	// 該当日（表示文字分け）
	/**
	 * Label and value arrays from resources, paired by index; the wheel shows the label array and
	 * the scroll listener stores the value at the current index.
	 */
	private String[] _hourArray;		// 時
	private String[] _hourValueArray;	// 時
	private String[] _minuteArray;		// 分
	private String[] _minuteValueArray;	// 分
	/**
	 * Used only by the arrival time dialog; the pickup dialog uses the plain minute arrays above.
	 */
	private String[] _minutefullArray;		// 分
	private String[] _minutefullValueArray;	// 分
	
	/**
	 * Arrival time parts kept between openings of the arrival time dialog; each defaults to "00"
	 * the first time.
	 */
	private String _hour = "";		// 時
	private String _minute = "";	// 分
	
	// 航空会社
	private String[] _AirlineArray;
	// 航空会社(class)
	private class airlines {
		private String name;
		private String namejp;
		private String icao;
		private String iata;
		private String fs;
	}
	
	/**
	 * 画面生成
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the name is already in place while the base class's
		// onCreate runs.
		super.setActivityName(getString(R.string.activity_flatrate));
		super.onCreate(savedInstanceState);
		
		// Any exception during setup is only logged, so the screen can stay partly initialised
		// instead of closing.
		try {
			setContentView(R.layout.activity_flatrateflight);
			
			// トラッキング用
			this.setTrackScreenName(getString(R.string.activity_title_flatrate));
			
			// ヘッダーバーの左上ボタンを表示する
			ActionBar actionbar = getActionBar();
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setTitle(R.string.activity_title_flatrate);
			
			// インテントの追加情報を取得
			Bundle extras = getIntent().getExtras();
			// Without extras, _IsReOrder stays false and the screen runs as a new order.
			if (extras != null) {
				// 変更か新規か
				_IsReOrder = extras.getBoolean("IsReOrder");
			}
			
			// 画面初期化
			setInit();
		}
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	/**
	 *  スタート
	 */
	@Override
	protected void onStart() {
	 	super.onStart();

	}
	
	/**
	 * 当該Activity生成で注文情報があれば終了
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		try {
			// Any child started for result that returns RESULT_OK closes this screen and passes
			// RESULT_OK back. That covers the map started with request code 1 or 1001, since
			// requestCode is not checked.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			else {
				// Cancel from the child leaves this screen as it is; any other code is only logged
				// as a warning.
				switch(resultCode) {
				case RESULT_CANCELED:
					break;
					
				default:
					this.Global().showLog(Class_Global.LogMode.warning, "onActivityResult: RESULT_?", true);
					break;
				}
			}
		}
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	/**
	 * 初期化
	 */
	private void setInit() {
		// Loads what later steps need: animations, wheel arrays, view references and listeners.
		// Next starts disabled and the airline and flight layouts start hidden, so apart from the
		// help link the date row is the starting point.
		try {
			_FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			_FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
			
			// 日時選択スクロール用
			_hourArray = getResources().getStringArray(R.array.hour);
			_hourValueArray = getResources().getStringArray(R.array.hourValue);
			_minuteArray = getResources().getStringArray(R.array.minute);	
			_minuteValueArray = getResources().getStringArray(R.array.minuteValue);
			_minutefullArray = getResources().getStringArray(R.array.minute_full);
			_minutefullValueArray = getResources().getStringArray(R.array.minuteValue_full);
			
			//「空港ドライブ料金のご案内」を開くリンク
			_LinkText = (TextView)findViewById(R.id.FlatRateFlight_LinkText);
			// Opens the help screen with an empty airport code and name, so the help is not tied
			// to any selection.
			_LinkText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Activity_FlatRateFlight.this, Activity_FlatRateHelp.class);
					intent.putExtra("AirportCode","");
					intent.putExtra("AirportName","");
					startActivity(intent);
				}
			});
			
			//乗車予定日時
			_DateTimeLayout = (LinearLayout)findViewById(R.id.FlatRateFlight_DateTimeLayout);
			_DateTimeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickTimeSpecified();
				}
			});
			_DateTimeText = (TextView)findViewById(R.id.FlatRateFlight_DateTimeText);
			
			_AirlineLayout = (LinearLayout)findViewById(R.id.FlatRateFlight_AirlineLayout);
			_AirlineLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickAirline();
				}
			});
			_AirlineLayout.setVisibility(View.GONE);
			_AirlineText = (TextView)findViewById(R.id.FlatRateFlight_AirlineText);
			
			_FlightLayout = (LinearLayout)findViewById(R.id.FlatRateFlight_FlightLayout);
			_FlightLayout.setVisibility(View.GONE);
			_FlightListView = (ListView)findViewById(R.id.FlatRateFlight_FlightListView);
			_AirportLayout = (LinearLayout)findViewById(R.id.FlatRateFlight_AirportLayout);
			_CourseLayout = (LinearLayout)findViewById(R.id.FlatRateFlight_CourseLayout);
			_ToAirportCourseLayout = (LinearLayout)findViewById(R.id.FlatRateFlight_ToAirportCourseLayout);
			_FromAirportCourseLayout = (LinearLayout)findViewById(R.id.FlatRateFlight_FromAirportCourseLayout);
			
			_NextButton = (Button)findViewById(R.id.FlatRateFlight_NextButton);
			_NextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doNextOrder();
				}
			});
			// Stays disabled until a date is confirmed and an airport is picked, or, for a
			// reorder, until a date is confirmed.
			setNextButtonEnable(false);
		}
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: setInit");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	
	/*
	 * 空港一覧
	 */
	private void setAirport() {
		// Builds the airport list from _Data_Airport. The item click handler calls it again after
		// each tap, so the adapter redraws and each row's checkbox follows the new _AirportCode.
		try {
			_List = new ArrayList();
			_ListV = new ListView(getApplicationContext());
			int count = _Data_Airport.getDataCount();
			// With no airports nothing is bound, and the list view keeps whatever it showed
			// before.
			if (count > 0) {
				_List = _Data_Airport.getDataList();
				_Adapter = new ListAdapter(this,
						R.layout.item_flatrate_airport,
						_List);
				
				_ListV = (ListView)findViewById(R.id.FlatRateFlight_FlightListView);
				ListAdapter listAdapter = _Adapter;
				
				// ListView内のアイテムの高さを算出し、Listviewの高さをセット
				if(listAdapter != null) {
					// Sums the measured row heights so the ListView is sized to show every row at
					// once; e.g. three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304
					// px.
					int height=0;
					for(int i=0; i<listAdapter.getCount(); i++){
						// Each row is inflated anew with a null convertView just for measuring;
						// measure(0, 0) asks for its unconstrained size.
						View item = listAdapter.getView(i, null, _ListV);
						item.measure(0, 0);
						height+= item.getMeasuredHeight();
					}
					ViewGroup.LayoutParams p = _ListV.getLayoutParams();
					// Dividers sit only between rows, hence count − 1; with one row no divider
					// height is added.
					p.height = height + (_ListV.getDividerHeight() * (listAdapter.getCount() - 1));
					_ListV.setLayoutParams(p);
					_ListV.setAdapter(_Adapter);
					_ListV.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								ListView listView = (ListView)parent;
								// The position indexes _List directly, which is the same list the
								// adapter shows.
								Data_Airport selectdata = (Data_Airport)_List.get(position);
								
								// 過去のデータを保持(選択した空港と比較)
								if (!_AirportCode_Old.equals(_AirportCode)) {
									_AirportCode_Old = _AirportCode;
								}
								
								// 2回目の同一選択チェック
								if (_IsSelectedAirport
										&& _AirportCode_Old.equals(selectdata.getAirportCode())) {
									// 選択解除
									_AirportCode = "";
									// Deselect path: clears every airport field, hides the course
									// rows and disables Next. _IsSelectedAirport stays true, but
									// the emptied old code cannot equal a non-empty airport code,
									// so the next tap selects.
									_AirportCode_Old = "";
									_AirportName = "";
									_Course = "";
									_AirportUrl = "";
									_FlatRateType = "";
									
									// 便リストを非表示にする
									_CourseLayout.setVisibility(View.GONE);
									
									// チェックボックス状態を解除する
									_IsToAirport = false;
									_IsFromAirport = false;

									setNextButtonEnable(false);
								}
								else {
									_IsSelectedAirport = true;
									
									_AirportCode = selectdata.getAirportCode();
									_AirportName = selectdata.getAirportName();
									_Course = selectdata.getCourse();
									_AirportUrl = selectdata.getAirportUrl();
									_FlatRateType = selectdata.getFlatRateType();
									
									// 便リスト表示
									_CourseLayout.setAnimation(_FadeInAnimation);
									_CourseLayout.setVisibility(View.VISIBLE);
									
									// 各便のレイアウトは非表示
									_ToAirportCourseLayout.setVisibility(View.GONE);
									_FromAirportCourseLayout.setVisibility(View.GONE);
									
									// For "both" the user still has to choose a direction, so the
									// course flags and the Next button are left as they were in
									// this branch.
									if (_Course.equals("both")) {
										// 「空港へ」「空港から」共に選択可能の場合はいずれか選択を促す状態
										_ToAirportCourseLayout.setAnimation(_FadeInAnimation);
										_ToAirportCourseLayout.setVisibility(View.VISIBLE);
										_FromAirportCourseLayout.setAnimation(_FadeInAnimation);
										_FromAirportCourseLayout.setVisibility(View.VISIBLE);
									} else {
										// Any course other than "to" or "from" leaves both flags
										// false yet still enables Next; doNextOrder then sends an
										// empty course.
										_IsToAirport = false;
										_IsFromAirport = false;
										
										// A single-course airport sets its flag directly, so Next
										// is enabled here.
										if (_Course.equals("to")){
											// 「空港へ」のみ選択可能な場合
											_IsToAirport = true;
											_IsFromAirport = false;
											_ToAirportCourseLayout.setAnimation(_FadeInAnimation);
											_ToAirportCourseLayout.setVisibility(View.VISIBLE);
										} else if (_Course.equals("from")) {
											// 「空港から」のみ選択可能な場合
											_IsToAirport = false;
											_IsFromAirport = true;
											_FromAirportCourseLayout.setAnimation(_FadeInAnimation);
											_FromAirportCourseLayout.setVisibility(View.VISIBLE);
										}
										
										// Still subject to the flight-info check inside
										// setNextButtonEnable.
										setNextButtonEnable(true);
									}

								}
								
								// Rebinds the list so the checkboxes redraw; this also replaces
								// the click listener and recomputes the list height.
								setAirport();
							}
						}
					);
				}
			}
		}
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: setAirport");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	/**
	 * 次へボタン
	 */
	private void doNextOrder() {
		try {
			try {
				// Logs the values already held in Global() before this method overwrites them.
				this.Global().showLog(Class_Global.LogMode.warning, "FlatrateCourse: " + this.Global().getFlatrateCourse(), true);
				this.Global().showLog(Class_Global.LogMode.warning, "AirportCode: " + this.Global().getAirportCode(), true);
				this.Global().showLog(Class_Global.LogMode.warning, "AirportName: " + this.Global().getAirportName(), true);
				this.Global().showLog(Class_Global.LogMode.warning, "FlatrateReserveDate: " + this.Global().getFlatrateReserveDate(), true);
				this.Global().showLog(Class_Global.LogMode.warning, "FlatrateReserveTime: " + this.Global().getFlatrateReserveTime(), true);

				// 予約変更
				if (_IsReOrder) {
					// 乗車予定日時
					this.Global().setFlatrateReserveDate(_ReservDate.replace("/", "-"));
			 		this.Global().setFlatrateReserveTime(_ReservHour + ":" + _ReservMinute);
			 		
			 		// フライト情報
			 		if (_IsFlightInput){
			 			this.Global().setFlightNumber(_FlightNumber);
			 			this.Global().setArrivalTime(_ArrivalTime);
			 		}
					
					// Request code 1001 differs from the new-order path's 1, but onActivityResult
					// handles both the same way.
					Intent intent = new Intent(this, Activity_BaseMap.class);
					intent.putExtra("IsFlatRate", true);
					intent.putExtra("IsReOrder", true);
					startActivityForResult(intent, 1001);
				}
				else {
					// 通常の注文
					// 到着空港コース
					String course = "";
					// _IsToAirport wins if both flags are set. If neither is set, course stays
					// empty, Global's course and map mode are not written, and the map opens in
					// getoff mode.
					if (_IsToAirport) {
						course = "to";
						this.Global().setFlatrateCourse(course);
						this.Global().setMapMode("Pickup");
					}
					else if (_IsFromAirport) {
						course = "from";
						this.Global().setFlatrateCourse(course);
						this.Global().setMapMode("Getoff");
					}
					// Airport fields are written as they stand, so whatever _AirportCode holds,
					// empty or not, is passed on.
					this.Global().setAirportCode(_AirportCode);
					this.Global().setAirportName(_AirportName);
					this.Global().setAirportUrl(_AirportUrl);
					this.Global().setFlatRateType(_FlatRateType);
					
					// 乗車予定日時
					this.Global().setFlatrateReserveDate(_ReservDate.replace("/", "-"));
			 		this.Global().setFlatrateReserveTime(_ReservHour + ":" + _ReservMinute);
					
					// The same values go into Global() and into the intent extras, so the map
					// screen can read them either way.
					Intent intent = new Intent(this, Activity_LightMap.class);
					
					// Only "to" opens the map for the pickup point; "from" and an empty course
					// both open it for the drop-off point.
					if (course.equals("to")){
						intent.putExtra("MapMode", "pickup");	// 乗車
					} else {
						intent.putExtra("MapMode", "getoff" );	// 降車
					}
					intent.putExtra("IsFlatRate", true);
					intent.putExtra("AirportCode", _AirportCode);
					intent.putExtra("AirportName", _AirportName);
					intent.putExtra("AirportUrl", _AirportUrl);
					intent.putExtra("FlatRateCourse", course);
					intent.putExtra("FlatRateDate", _ReservDate.replace("/", "-"));
					intent.putExtra("FlatRateTime", _ReservHour + ":" + _ReservMinute);
					startActivityForResult(intent, 1);
				}
			}
			catch (Exception ex) {
				this.Global().showLog(Class_Global.LogMode.error, "* Exception: clickHeaderRightButton");
				this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
		catch (Throwable ex) {
			throw ex;
		}
	}
	
	
	/**
	 * ボタン制御
	 */
	private void setNextButtonEnable(boolean enable) {
		// Enabling is conditional: with flight input required, both the flight number and the
		// arrival time must be non-empty, otherwise the button keeps its current state rather than
		// being disabled. Disabling always applies.
		if (enable) {
			if (!_IsFlightInput
					|| (_IsFlightInput && !_FlightNumber.equals("") && !_ArrivalTime.equals(""))) {
				_NextButton.setEnabled(true);
			}
		} else {
			_NextButton.setEnabled(false);
		}
	}
	
	
	
	/**
	 * 日時選択
	 */
	private void clickTimeSpecified() {
		this.Global().showLog(Class_Global.LogMode.debag, "clickTimeSpecified", true);
		
		// Builds and shows the pickup date and time dialog with three wheels. Wheel listeners
		// write _ReservDate, _ReservHour and _ReservMinute as each scroll ends. OK formats the
		// values, and for a new order it resets the airport choice and reloads the airports.
		LayoutInflater inflater_mustarrival = LayoutInflater.from(this);
		View layout_mustarrival = inflater_mustarrival.inflate(R.layout.popup_mustarrival_dialog,
				(ViewGroup)findViewById(R.id.layout_mustarrival_root));
		AlertDialog.Builder alert_mustarrival = new AlertDialog.Builder(this);
		// 画面変数
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfout = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// 現在
		Calendar calendar_now = Calendar.getInstance();

		// 現時刻＋1時間以上で計算
		Calendar calendar_now2 = Calendar.getInstance();
		int m = calendar_now.get(Calendar.MINUTE);
		Calendar calendar_first;
		// The earliest time is one hour ahead, or two hours when the minute is 55 or more. E.g. at
		// 10:20 it is 11:20 and the minute rounds to 20; at 10:57 it is 12:57, which rounds down
		// to 12:00.
		if (m < 55) {
			calendar_first = this.Global().addHour(calendar_now, 1);	// 1時間後から
		}
		else {
			calendar_first = this.Global().addHour(calendar_now, 2);	// 2時間後から
		}
		// Today's date in yyyy-MM-dd, used to label the matching wheel entry; index 0 is
		// calendar_first's date, which is tomorrow when adding the hours crosses midnight.
		String today = sdf.format(calendar_now.getTime());
		
		// １日後
		Calendar calendartommorow = Calendar.getInstance();
		Calendar calendar_first2 = this.Global().addDay(calendar_first, 1);
		
		
		// 1か月後
		Calendar calendarnextmonth = Calendar.getInstance();
		// The last selectable day is one month after calendar_first less one day; count is the day
		// difference Global().getDateDiffDay returns between the two.
		Calendar calendar_nextmonth = this.Global().addMonth(calendar_first, 1);
		calendar_nextmonth = this.Global().addDay(calendar_nextmonth, - 1);
		
		// １週間後
		Calendar calendarweek = Calendar.getInstance();
		Calendar calendar_week = this.Global().addDay(calendar_first, 7);
		
		
		//　今日からひと月後までの日数を計算する。
		int count = this.Global().getDateDiffDay(calendar_first, calendar_nextmonth);
		
		try {
			// 該当日セット
			_dateArray = new String [count +1];
			_dateValueArray = new String [count +1];
			for(int i = 0; i <= count; i++){
				
				if (i==0) {
					_dateValueArray[i] = sdf.format(calendar_first.getTime());
				}
				else {
					// Each later entry is calendar_first plus i days.
					Calendar mustarrivalDate = this.Global().addDay(calendar_first, i);
					_dateValueArray[i] = sdf.format(mustarrivalDate.getTime());
				}
				
				if (_dateValueArray[i].equals(today)){
					_dateArray[i] = getResources().getString(R.string.dialog_order_mustarrival_today);
				}
				else{
					// Parsing to int drops leading zeros, so a month "05" shows as 5.
					String gotoyear = _dateValueArray[i].split("-",0)[0];
					String gotomonth = _dateValueArray[i].split("-",0)[1];
					String gotoday = _dateValueArray[i].split("-",0)[2];
					int i_gotoyear = Integer.parseInt(gotoyear);
					int i_gotomonth = Integer.parseInt(gotomonth);
					int i_gotoday = Integer.parseInt(gotoday);
					String week = this.Global().getWeekJpShotString(i_gotoyear, i_gotomonth, i_gotoday);
					
					// Japanese shows month, day and weekday with Japanese unit characters;
					// otherwise the label reads M/D (weekday).
					if (this.Global().getIsLanguageJp()) {
						// 日本語
						_dateArray[i] = String.valueOf(i_gotomonth) + "月" + String.valueOf(i_gotoday) + "日(" + week + ")";
					}
					else {
						// 英語
						_dateArray[i] = String.valueOf(i_gotomonth) + "/" + String.valueOf(i_gotoday) + " (" + week + ")";
					}
				}
			}
			
			// 乗車日時
			// 乗車日時ダイアログ初期化
			if (_ReservDate.equals("")){
				// A first opening defaults to calendar_first's date, and later openings keep the
				// previous choice. It is stored with slashes, unlike the hyphenated wheel values.
				_ReservDate = sdf.format(calendar_first.getTime());
				_ReservDate = _ReservDate.replace("-", "/");
			}
		
			Addin_WheelView wheel_mustarrival_date = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_date);
	        wheel_mustarrival_date.setVisibleItems(1);
	        Addin_ArrayWheelAdapter<String> wheel_mustarrival_date_adapter = 
		            new Addin_ArrayWheelAdapter<String>(this, _dateArray);
	        wheel_mustarrival_date.setViewAdapter(wheel_mustarrival_date_adapter);
	        wheel_mustarrival_date.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_Date = true;
					setTimeSpecifiedPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					// String.format without arguments returns these date strings unchanged; the
					// value is then kept in slash form.
					_ReservDate = String.format(_dateValueArray[wheel_mustarrival_date.getCurrentItem()]);
					_ReservDate = _ReservDate.replace("-", "/");
					_IsScrollingMove_Date = false;
					setTimeSpecifiedPosBtn();
				}
	        });
	        
			// 乗車日
			int MustArrivalTime_date_CurrentIndex = 0;
			// Converts back to hyphens to find the stored date's index; if it is no longer in
			// range, the wheel starts at index 0.
			String date = _ReservDate;
			date = date.replace("/", "-");
			for (int i = 0; i < _dateValueArray.length; i++) {
				if (_dateValueArray[i].equals(date)) {
					MustArrivalTime_date_CurrentIndex = i;
				}
			}
			wheel_mustarrival_date.setCurrentItem(MustArrivalTime_date_CurrentIndex);
	        
			
	        // 時
	        Addin_WheelView wheel_mustarrival_hour = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_hour);
	        wheel_mustarrival_hour.setVisibleItems(1);
	        Addin_ArrayWheelAdapter<String> wheel_mustarrival_hour_adapter = 
		            new Addin_ArrayWheelAdapter<String>(this, _hourArray);
	        wheel_mustarrival_hour.setViewAdapter(wheel_mustarrival_hour_adapter);
	        wheel_mustarrival_hour.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_Hour = true;
					setTimeSpecifiedPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_ReservHour = String.format(_hourValueArray[wheel_mustarrival_hour.getCurrentItem()]);
					_IsScrollingMove_Hour = false;
					setTimeSpecifiedPosBtn();
				}
	        });
	        
	        // 時間
	        int MustArrivalTime_hour_CurrentIndex = 0;
	        if (_ReservHour.equals("")) {
		        // Defaults to calendar_first's hour as an unpadded number, e.g. "9". It preselects
		        // a wheel entry only if _hourValueArray holds the same text; otherwise index 0 is
		        // shown while _ReservHour keeps this value.
		        _ReservHour = String.valueOf(calendar_first.get(Calendar.HOUR_OF_DAY));
	        }
			// Keeps the last matching index, so duplicates in the value array resolve to the later
			// one.
			for (int i = 0; i < _hourValueArray.length; i++) {
				if (_hourValueArray[i].equals(_ReservHour)) {
					MustArrivalTime_hour_CurrentIndex = i;
				}
			}
			wheel_mustarrival_hour.setCurrentItem(MustArrivalTime_hour_CurrentIndex);
	        
			// 分
			Addin_WheelView wheel_mustarrival_minute = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_minute);
			wheel_mustarrival_minute.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_mustarrival_minute_adapter = 
				new Addin_ArrayWheelAdapter<String>(this, _minuteArray);
			wheel_mustarrival_minute.setViewAdapter(wheel_mustarrival_minute_adapter);
			wheel_mustarrival_minute.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_Minute = true;
					setTimeSpecifiedPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_ReservMinute = String.format(_minuteValueArray[wheel_mustarrival_minute.getCurrentItem()]);
					_IsScrollingMove_Minute = false;
					setTimeSpecifiedPosBtn();
				}
			});
			
			// 分（5分単位に切り上げ）
			int MustArrivalTime_minute_CurrentIndex = 0;
			// Rounds the start minute up to the next 5-minute step: 1-5 gives "05" and 51-55 gives
			// "55". Above 55 or at exactly 0 it gives "00" with the hour unchanged, which the
			// two-hour offset above accounts for.
			if (_ReservMinute.equals("")) {
				// Uses calendar_first's minute, so the rounding applies to the time that was
				// already shifted ahead.
				int iminute = calendar_first.get(Calendar.MINUTE);
				if (iminute > 0 && iminute <= 5) {
					_ReservMinute = "05";
				}
				else if (iminute > 5 && iminute <= 10) {
					_ReservMinute = "10";
				}
				else if (iminute > 10 && iminute <= 15) {
					_ReservMinute = "15";
				}
				else if (iminute > 15 && iminute <= 20) {
					_ReservMinute = "20";
				}
				else if (iminute > 20 && iminute <= 25) {
					_ReservMinute = "25";
				}
				else if (iminute > 25 && iminute <= 30) {
					_ReservMinute = "30";
				}
				else if (iminute > 30 && iminute <= 35) {
					_ReservMinute = "35";
				}
				else if (iminute > 35 && iminute <= 40) {
					_ReservMinute = "40";
				}
				else if (iminute > 40 && iminute <= 45) {
					_ReservMinute = "45";
				}
				else if (iminute > 45 && iminute <= 50) {
					_ReservMinute = "50";
				}
				else if (iminute > 50 && iminute <= 55) {
					_ReservMinute = "55";
				}
				else if (iminute > 55 || iminute == 0) {
					_ReservMinute = "00";
				}
			}
			// Setting i to 99 ends the loop at the first match, provided the array has at most 100
			// entries; without a match the wheel shows index 0.
			for (int i = 0; i < _minuteValueArray.length; i++) {
				if (_minuteValueArray[i].equals(_ReservMinute)) {
					MustArrivalTime_minute_CurrentIndex = i;
					i = 99;
				}
			}
			wheel_mustarrival_minute.setCurrentItem(MustArrivalTime_minute_CurrentIndex);
			
			
			// ホイール状態
			SetWheelState(true, wheel_mustarrival_date, wheel_mustarrival_hour, wheel_mustarrival_minute);
			
			// メッセージ設定
			TextView mustarrival_Message = (TextView)layout_mustarrival.findViewById(R.id.mustarrival_Message);
			mustarrival_Message.setText(getString(R.string.activity_flatrate_message2));
	
			// 乗車日時選択OKボタン
			alert_mustarrival.setPositiveButton(getResources().getString(R.string.common_dialog_ok5),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Values change only when a scroll finishes, so untouched wheels
							// contribute the defaults set above.
							if (!_ReservDate.equals("")
									&& !_ReservHour.equals("")
									&& !_ReservMinute.equals("")) {
								
								// 日時
						 		String datetime = _ReservDate + " " + _ReservHour + ":" + _ReservMinute;
								// Re-parses the slash form and formats it with the pattern from
								// resources for display; if parsing fails, the raw text is shown.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
								SimpleDateFormat sdfout = new SimpleDateFormat(getResources().getString(R.string.activity_flatrate_sdf));
								try {
									Date dd = sdf.parse(datetime);
									datetime = sdfout.format(dd);
								}
								catch(Exception ex) {
								}
								
						 		// ボタン有効
						 		if (_IsReOrder) {
						 			// 予約変更
						 			if (!_IsFlightInput) {
							 			// For a reorder the date alone is enough for Next unless
							 			// flight input is on.
							 			setNextButtonEnable(true);
						 			}
						 		}
						 		else {
						 			// 新規注文
						 			_AirportLayout.setAnimation(_FadeInAnimation);
						 			// A new order reveals the airport area, which AirportTask
						 			// fills.
						 			_AirportLayout.setVisibility(View.VISIBLE);
						 		}
						 		_DateTimeText.setText(datetime);
						 		
						 		if (!_IsReOrder) {
									// A new date clears any airport choice, so all selection
									// fields and flags are reset before the airports are reloaded.
									_AirportCode = "";
									_AirportCode_Old = "";
									_AirportName = "";
									_Course = "";
									_AirportUrl = "";
									_FlatRateType = "";
									
									_IsToAirport = false;
									_IsFromAirport = false;
									
							 		// 「便」レイアウトを非表示にする
							 		_CourseLayout.setVisibility(View.GONE);
						 		
									// 次へボタン無効化
									setNextButtonEnable(false);
									
									// 到着空港一覧リクエスト
									AirportTask task = new AirportTask();
									// doInBackground does not read the empty parameter; the task
									// runs on the shared thread pool.
									task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
						 		}
							}
							else {
						 		// ボタン無効
						 		setNextButtonEnable(false);
	
						 		// リスト非表示
						 		_AirportLayout.setVisibility(View.GONE);
							}
						}
			});
			
		   // 乗車日時選択Cancelボタン
	    	alert_mustarrival.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
		            new DialogInterface.OnClickListener() {
		                // Cancel closes without restoring anything, so values already written by
		                // finished scrolls remain in the fields.
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                }
		            });
	    	
			// Not cancelable, so only OK or Cancel closes the dialog.
			alert_mustarrival.setCancelable(false);
			alert_mustarrival.setTitle(getResources().getString(R.string.activity_flatrate_dialog_mustarrival_title));
			alert_mustarrival.setView(layout_mustarrival);
			AlertDialog alert_mustarrival_builder = alert_mustarrival.create();
			alert_mustarrival_builder.show();
			
			// The button exists only after show(), so it is fetched here; the scroll listeners can
			// then toggle it.
			_PositiveButton = alert_mustarrival_builder.getButton(DialogInterface.BUTTON_POSITIVE);
			_PositiveButton.setEnabled(true);
		}
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: clickTimeSpecified");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	
	/**
	 * 乗車日時設定アクティブ処理
	 */
	private void setTimeSpecifiedPosBtn() {
		// OK is enabled only when no wheel is moving, so it cannot be pressed before a finishing
		// scroll has stored its value.
		if ((!_IsScrollingMove_Date)
			&& (!_IsScrollingMove_Hour)
			&& (!_IsScrollingMove_Minute)) {
			_PositiveButton.setEnabled(true);
		}
		else {
			_PositiveButton.setEnabled(false);
		}
	}
	
	/**
	 * 乗車日時ホイール状態
	 */
	private void SetWheelState(boolean IsMustArrivalTime,
			Addin_WheelView wheel_date, Addin_WheelView wheel_hour, Addin_WheelView wheel_minute) {
		
		// true makes all three wheels visible; false hides them but keeps their space, because it
		// uses INVISIBLE rather than GONE.
		if(IsMustArrivalTime){
			wheel_date.setVisibility(View.VISIBLE);
			wheel_hour.setVisibility(View.VISIBLE);
			wheel_minute.setVisibility(View.VISIBLE);
		}else{
			wheel_date.setVisibility(View.INVISIBLE);
			wheel_hour.setVisibility(View.INVISIBLE);
			wheel_minute.setVisibility(View.INVISIBLE);
		}
	}
	
	
	// 航空会社
	private void clickAirline() {
			
		if(this.Global().getIsTestMode()) {
			this.Global().showLog(Class_Global.LogMode.debag, "clickAirline");
		}
	
		try {
			// With no airline array only an error is logged; otherwise a dialog with a title and a
			// cancel button is shown. The airline row that opens it is hidden in setInit.
			if (_AirlineArray == null) {
				this.Global().showLog(Class_Global.LogMode.error, "* Exception: clickAirline");
			}
			else {
				String[] airlineNames = _AirlineArray;
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("航空会社");
				alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		        alert.setCancelable(true);
		        alert.show();
			}
        }
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: clickAirline");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	
	// フライト番号入力
	private void clickFlightNumber() {
		
		if(this.Global().getIsTestMode()) {
			this.Global().showLog(Class_Global.LogMode.debag, "clickFlightNumber");
		}
		
		try {
	    	// Wraps the shared input layout in a vertical LinearLayout and shows it in a dialog
	    	// prefilled with the current flight number.
	    	LinearLayout contents = new LinearLayout(this);	// ベースとなるレイアウト
	    	contents.setOrientation(LinearLayout.VERTICAL);
	    	contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			//文字数制限
			InputFilter[] Filter_building = {new InputFilter.LengthFilter(10)};
	
			LayoutInflater inflater_building = LayoutInflater.from(this);			// 対応するViewを作成するのに必要な作業をしてくれて、XMLレイアウトを解析し適したViewオブジェクトを生成
			View layout_building = inflater_building.inflate(R.layout.popup_input_dialog,							// 共通レイアウト
					(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
	
			TextView messagetext = (TextView)layout_building.findViewById(R.id.PopupInputDialog_TextView);
			messagetext.setText(getResources().getString(R.string.activity_flatrate_dialog_FlightNumber_message));
			
			final EditText edittext = (EditText)layout_building.findViewById(R.id.PopupInputDialog_EditText);
			edittext.setText(_FlightNumber);
			edittext.setFilters(Filter_building);
			contents.addView(layout_building);
	
			AlertDialog.Builder alertdialog = 
					new AlertDialog.Builder(this);
			alertdialog.setView(contents);
			alertdialog.setTitle(getResources().getString(R.string.activity_flatrate_dialog_FlightNumber_title));
			alertdialog.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// OK always stores the text, even when empty; Next is asked to enable only
					// when the text is non-empty, and then still needs an arrival time.
					_FlightNumber = edittext.getText().toString();
					_FlightNoText.setText(_FlightNumber);
					if(!_FlightNumber.equals("")) setNextButtonEnable(true);
				}
			});
			// Cancel keeps the previous flight number.
			alertdialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			alertdialog.show();
        }
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: clickFlightNumber");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	
	// 到着時刻選択（Dialog）
	private void clickFlightTime() {
		
		if(this.Global().getIsTestMode()) {
			this.Global().showLog(Class_Global.LogMode.debag, "clickFlightTime");
		}
	
		try {
			//初期化
			LayoutInflater inflater_mustarrival = LayoutInflater.from(this);
			View layout_mustarrival = inflater_mustarrival.inflate(R.layout.popup_mustarrival_dialog,
					(ViewGroup)findViewById(R.id.layout_mustarrival_root));
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
			
			//必着日時データ初期化
			Data_ArrivalTime hourarray = new Data_ArrivalTime(true);
			
	        // 日付ホイールは非表示
			Addin_WheelView wheel_mustarrival_date = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_date);
			wheel_mustarrival_date.setVisibility(View.GONE);
			
			// 時
			Addin_WheelView wheel_mustarrival_hour = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_hour);
			wheel_mustarrival_hour.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_mustarrival_hour_adapter = 
				new Addin_ArrayWheelAdapter<String>(this, _hourArray);
			wheel_mustarrival_hour.setViewAdapter(wheel_mustarrival_hour_adapter);
			wheel_mustarrival_hour.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_hour = String.format(_hourValueArray[wheel_mustarrival_hour
							.getCurrentItem()]);
				}
			});
	
			int MustArrivalTime_hour_CurrentIndex = 0;
			if (_hour.equals("")) {
				// A first opening starts at "00"; later openings preselect the last chosen values,
				// or index 0 when the text is not found.
				_hour = "00";
			}
			for (int i = 0; i < _hourValueArray.length; i++) {
				if (_hourValueArray[i].equals(_hour)) {
					MustArrivalTime_hour_CurrentIndex = i;
				}
			}
			wheel_mustarrival_hour.setCurrentItem(MustArrivalTime_hour_CurrentIndex);
			
			// 分
			Addin_WheelView wheel_mustarrival_minute = (Addin_WheelView)layout_mustarrival.findViewById(R.id.mustarrival_minute);
			wheel_mustarrival_minute.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_mustarrival_minute_adapter = 
				new Addin_ArrayWheelAdapter<String>(this, _minutefullArray);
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
			int MustArrivalTime_minute_CurrentIndex = 0;
			if (_minute.equals("")) {
				_minute = "00";
			}
			for (int i = 0; i < _minutefullValueArray.length; i++) {
				if (_minutefullValueArray[i].equals(_minute)) {
					MustArrivalTime_minute_CurrentIndex = i;
				}
			}
			wheel_mustarrival_minute.setCurrentItem(MustArrivalTime_minute_CurrentIndex);
			
			// メッセージ設定
			TextView mustarrival_Message = (TextView)layout_mustarrival.findViewById(R.id.mustarrival_Message);
			mustarrival_Message.setText(getResources().getString(R.string.activity_flatrate_dialog_FlightTime_message));

			alertdialog.setPositiveButton(getResources().getString(R.string.common_dialog_ok5),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The result always contains ":", so _ArrivalTime is never empty here
							// and Next is always asked to enable; e.g. untouched wheels give
							// "00:00".
							String flighttime = _hour + ":" + _minute;
							_ArrivalTime = flighttime;
							_ArrivalTimeText.setText(_ArrivalTime);
							
					 		if (!_ArrivalTime.equals("")) {
					 			setNextButtonEnable(true);
					 		}
						}
			});
			// Dismissing leaves _ArrivalTime unchanged, though _hour and _minute keep any values
			// written by finished scrolls.
			alertdialog.setCancelable(true);
			alertdialog.setView(layout_mustarrival);
			alertdialog.show();
        }
		catch (Exception ex) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: clickFlightTime");
			this.Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	
	/**
	 * リストアダプタ
	 */
	private class ListAdapter extends ArrayAdapter {
		/**
		 * Holds its own reference to the list passed in, the same one setAirport keeps as _List,
		 * so positions match between the two.
		 */
		private ArrayList List;
		private Context context;	
		private LayoutInflater inflater;
		
		public ListAdapter(Context context
				, int textViewResourceId
				, ArrayList list) {
			super(context, textViewResourceId, list);
			List = list;
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "ListAdapter.getView");
			}
			
			try {
				View view = convertView;
				// Recycled rows are reused; new ones are inflated from the flight item layout.
				if (view == null) {
					view = inflater.inflate(R.layout.item_flatrateflight_flight, null);
				}
				
				Data_Airport item = (Data_Airport)List.get(position);
				if (item != null) {
					TextView airport   = (TextView)view.findViewById(R.id.FlatRateFlightItem_AirportText);
					airport.setText(item.getAirportName());
					TextView airline   = (TextView)view.findViewById(R.id.FlatRateFlightItem_AirportText);
					airline.setText(item.getAirportName());
					
					CheckBox checkbox = (CheckBox)view.findViewById(R.id.FlatRateFlightItem_FlightCheckBox);
					checkbox.setVisibility(View.VISIBLE);
					// Checks the row whose code equals _AirportCode and, as a side effect, copies
					// that row's course into _Course; an empty code checks no row.
					if (!_AirportCode.equals("") && item.getAirportCode().equals(_AirportCode)) {
						checkbox.setChecked(true);
						_Course = item.getCourse();
					}
					else {
						checkbox.setChecked(false);
					}
				}
				
				return view;
			}
			catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: ListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				// Returning null makes the measuring loop in setAirport throw on item.measure, and
				// that exception is logged there.
				return null;
			}
		}
	}
	
	
	/**
	 * タスク（到着空港一覧取得）
	 */
	class AirportTask extends AsyncTask<String, Void, Boolean> {
        public ProgressDialog _ProgressDialog;
		
		public AirportTask() {
		}
		
		@Override
		protected void onPreExecute() {
			
			if(Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "AirportTask.onPreExecute");
			}

			// Hides the flight layout before loading starts.
			try {
				// 乗車入力： 到着空港リストビューを非表示にする
				_FlightLayout.setVisibility(View.GONE);
			}
			catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: AirportTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			if(Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "AirportTask.doInBackground");
			}

			Boolean ret = true;
			try {
				// Runs off the main thread: the new Data_Airport is assigned to the shared field
				// before getData fills it, and setAirport reads it only after onPostExecute.
				_Data_Airport = new Data_Airport(Activity_FlatRateFlight.this);
					
				_Data_Airport.getData();
			   }
			   catch (Exception ex) {
				   Global().showLog(Class_Global.LogMode.error, "* Exception: AirportTask.doInBackground");
				   Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				   // Any exception makes the result false, which skips setAirport.
				   ret = false;
			   }
			   return ret;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			
			if(Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "AirportTask.onPostExecute");
			}
			
			// Only a successful load resets the selection flag and rebuilds the list; on failure
			// the previous list, if any, stays. The airport area is shown in finally whatever the
			// result.
			try {
				if (result) {
					// 到着空港選択済みをリセット
					_IsSelectedAirport = false;
					
					setAirport();
				}
			}
			catch (Exception ex) {
				 Global().showLog(Class_Global.LogMode.error, "* Exception: AirportTask.onPostExecute");
				 Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			finally {
				// 到着空港リストビュー表示
				_AirportLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
