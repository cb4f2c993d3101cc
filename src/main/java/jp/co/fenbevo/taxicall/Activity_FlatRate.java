/*
 * Drives the flat-rate airport ride screen as a staged form: the user picks an airport, then a
 * course to or from it, and for a trip from the airport also a flight date and time, an airline
 * and one scheduled flight. Each later stage is shown only when the earlier ones are set.
 * AirportTask loads the airport list. The date dialog starts FlightStateScheduledflightTask, the
 * airline dialog starts AirlineTask, and that fills the flight list. Selection state is kept in
 * instance fields that each click handler clears or sets. The visible sections follow one stage
 * number passed to setlayoutvisible. doNextOrder then hands the choices to a map screen, and
 * onActivityResult closes this screen when the order succeeds. A shortcut order skips the airport
 * and course stages, and a to-airport shortcut goes straight to the map.
 */
package jp.co.fenbevo.taxicall;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Holds every selection as a mutable field shared by the click listeners, the list adapters and
 * the three AsyncTask subclasses. Each of these reads and overwrites the same fields, so clearing
 * one field without its related ones leaves the list checkboxes and the Next button out of step.
 */
public class Activity_FlatRate extends Base_ActivityV2 
{
	/* Activity Result Code : Start */
	public static final int _ActivityResult1 		= 1;
	public static final int _ActivityResult2 		= 2;
	/**
	 * doNextOrder uses _ActivityResult1 for a normal order and _ActivityResult3 for a shortcut
	 * order. onActivityResult passes any result of a code-3 request straight back to the caller
	 * and closes this screen; for any other code it closes only on RESULT_OK.
	 */
	public static final int _ActivityResult3 		= 3;
	/* Activity Result Code : End */

	/* Defines : Start */
	private String _AirportCode						= "";
	/**
	 * Holds the airport code that was selected before the current tap. The list click handler
	 * compares it with the tapped row to tell a second tap (deselect) from a new choice.
	 */
	private String _AirportCode_Old					= "";
	private String _AirportName						= "";
	private String _AirportIATACode					= "";
	private String _Course							= "";
	private String _SelectedCourse					= "";
	private String _AirportUrl						= "";
	private String _FlatRateType					= "";
	private boolean _IsHandicapped					= false;
	/**
	 * The Fs code of the airline picked in the airline dialog. AirlineTask sets it, and it is the
	 * filter key passed to setScheduledFlight each time the flight list is rebuilt.
	 */
	private String _AirlineFsCode					= "";
	/**
	 * Set to true when an airport is chosen, and preset to true for shortcut orders. The airport
	 * click handler needs it, together with _AirportCode_Old, to detect a repeated tap.
	 */
	private boolean _IsSelectedAirport				= false;
	/**
	 * Every path that sets one course flag clears the other, so at most one is true. When both are
	 * false, no course is chosen and doNextOrder sends an empty course.
	 */
	private boolean _IsToAirport					= false;
	private boolean _IsFromAirport					= false;
	private String _FlightNumber					= "";
	/**
	 * The previous flight number, used the same way as _AirportCode_Old to detect a second tap on
	 * the same flight row.
	 */
	private String _FlightNumber_Old				= "";
	/**
	 * Date of the chosen flight in yyyy/MM/dd form. _FlightTime below holds its time as HH:mm.
	 * Both are parsed from the flight's departure or arrival timestamp.
	 */
	private String _FlightYMD						= "";
	private String _FlightTime						= "";
	private String _AirportTerminal					= "";
	/**
	 * True once a flight row has been tapped. The flight click handler reads it to decide whether
	 * a tap on the current flight deselects it.
	 */
	private boolean _IsSelectedScheduledFlight		= false;
	private boolean _IsReOrder						= false;
	private boolean _IsShortcutOrder				= false;		// ショートカットオーダー
	/**
	 * Coordinates come only from the shortcut-order extras and are otherwise left at 0.
	 * doNextOrder forwards them only on the shortcut path.
	 */
	private double _AirportLat						= 0;
	private double _AirportLng						= 0;
	
	/**
	 * Keeps the airline dialog built in clickAirline so that AirlineTask.onPreExecute can dismiss
	 * it once an airline is chosen.
	 */
	private AlertDialog _AlertDialog				= null;			//アラートダイアログ
	/* Defines : End */

	
	/* Layouts : Start */
	private LinearLayout _AirportLayout;				// AirportLayout
	private ListView _AirportListView;					// AirportListView
	private LinearLayout _CourseLayout;					// CourseLayout
	private LinearLayout _ToAirportCourseLayout;		// ToAirportCourseLayout
	private ImageView _ToAirportCourseImage;			// ToAirportCourseImage
	private CheckBox _ToAirportCourseCheckBox;			// ToAirportCourseCheckBox
	private LinearLayout _FromAirportCourseLayout;		// FromAirportCourseLayout
	private ImageView _FromAirportCourseImage;			// FromAirportCourseImage
	private CheckBox _FromAirportCourseCheckBox;		// FromAirportCourseCheckBox
	private LinearLayout _FlightDateTimeLayout;			// FlightDateTimeLayout(V2)
	private TextView _FlightDateTimeText;				// FlightDateTimeText(V2)
	private ListView _ScheduledFlightListView;			// CheckBoxListView (Scheduled Flight)
	private LinearLayout _ScheduledFlightLayout;		// Scheduled Flight 情報レイアウト(V2)
	private Button _NextButton;							// NextButton
	/* Layouts : End */

	/* Widgets : Start */
	private TextView _LinkText;							// LinkText
	private LinearLayout _AirlineLayout;				// AirlineLayout(V2)
	private TextView _AirlineText;						// AirlineText(V2)
	private ImageView _AirlineImageView;				// AirlineImageView(V2)
	private ProgressBar _AirlineProgress;				// AirlineProgress(V2)
	private LinearLayout _FlightNoLayout;				// FlightNoLayout(V2)
	private TextView _FlightNoText;						// FlightNoText(V2)
	private LinearLayout _DateTimeLayout;				// DateTimeLayout(V2)
	private TextView _DateTimeText;						// DateTimeText(V2)
	private LinearLayout _ArrivalTimeLayout;			// ArrivalTimeLayout(V2)
	private TextView _ArrivalTimeText;					// ArrivalTimeText(V2)
	private LinearLayout _FlightInfoLayout;				// FlightInfoLayout(V2)
	private LinearLayout _FlightLayout;					// FlightLayout(V2)
	/**
	 * Rebound to the layout's flight list view on every setScheduledFlight call that finds
	 * flights. The fresh ListView assigned first is only kept when no flight matches.
	 */
	private ListView _ScheduledFlightListV; 			// ListView (Scheduled Flight)
	private LinearLayout _ScheduledFlightProgressLayout;// Scheduled Flight Information Progress Layout
	/* Widgets : End */

	/* Animation : Start */
	private Animation _FadeInAnimation;
	private Animation _FadeOutAnimation;
	/* Animation : End */
	
	
	
	
	/* 汎用フィールド : Start */
	private ArrayList<Data_Airport> _List;					// 空港データ
	/**
	 * Handled like _ScheduledFlightListV: setAirport replaces it with the airport list view from
	 * the layout whenever airport data exists.
	 */
	private ListView _ListV;								// Airportリスト
	private ListAdapter _Adapter;							// Airportアダプター
	/**
	 * Filled by gatDatafilter with the flights of the chosen airline. The flight click handler
	 * indexes it by the tapped row position.
	 */
	private ArrayList<Data_FlightStats_ScheduledFlight> _ScheduledFlightList;	// Flightstats Scheduledflightリスト
	private ScheduledFlightListAdapter _ScheduledFlightAdapter;					// Flightstats Scheduledflight アダプター

	// Helper
	private Data_Airport _Data_Airport;								// 空港情報
	/**
	 * These FlightStats holders keep a row cursor: setRowIndex selects a row and the getters read
	 * that row. So any lookup loop moves the cursor that other code may rely on.
	 * FlightStateScheduledflightTask's constructor replaces all three holders with new ones.
	 */
	private Data_FlightStats_ScheduledFlight _Data_FlightStatsScheduledFlight;		// 空港.時刻情報
	private Data_FlightStats_Airline _Data_FlightStatsAirline;						// 空港.航空会社情報
	private Data_FlightStats_Airport _Data_FlightStatsAirport;						// 空港.空港情報
	
	// ListAdapterSample
	ArrayList<String> _AirlinesListString;							// リスト
	/**
	 * Kept in step with _AirlinesListString: the airline object and its display text share the
	 * same index, so the dialog row position picks the matching airline in AirlineTask.
	 */
	private ArrayList<Data_FlightStats_Airline> _AirlinesList;		// リスト
	/* 汎用フィールド : End */
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setActivityName(this.getString(R.string.activity_flatrate));
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.activity_flatrate);
			this.setTrackScreenName(this.getString(R.string.activity_title_flatrate));
			
			// ActionBar 初期化
			final ActionBar _Actionbar = getActionBar();
			_Actionbar.setDisplayHomeAsUpEnabled(true);
			_Actionbar.setTitle(R.string.activity_title_flatrate);
			
			// 引数チェック
			final Bundle extras = getIntent().getExtras();
			// With no extras, both course flags and the order-mode flags stay false and the screen
			// runs the normal airport selection flow.
			if (extras != null)
			{
				_IsReOrder = extras.getBoolean("IsReOrder");
				_IsShortcutOrder = extras.getBoolean("IsShortcutOrder");
				// Latitude and longitude are read only for shortcut orders; otherwise both stay 0.
				if( _IsShortcutOrder )
				{
					_AirportLat = extras.getDouble("AirportLat");
					_AirportLng = extras.getDouble("AirportLng");
				}
				_AirportCode = extras.getString("AirportCode");
				String way = extras.getString("OrderCourse");
				
				// Only the exact values "from" and "to" preset a course. Any other value leaves
				// both flags false.
				if (way.equals("from"))
				{
					_IsFromAirport = true;
					_IsToAirport = false;
				}
				else if (way.equals("to"))
				{
					_IsFromAirport = false;
					_IsToAirport = true;
				}
			}
			
			// Flightstats関連初期化
			_Data_FlightStatsScheduledFlight = new Data_FlightStats_ScheduledFlight(getApplicationContext());
			_Data_FlightStatsAirline = new Data_FlightStats_Airline(getApplicationContext());
			_Data_FlightStatsAirport = new Data_FlightStats_Airport(getApplicationContext());
			
			// 初期設定
			setInit();
		}
		catch (Exception ex)
		{
			this.Global().showLog(LogMode.error, "* Exception: onCreate");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();

		try
		{
			 // onStart runs on first display and again whenever a started screen returns. So in
			 // normal mode every earlier choice is cleared and the airport list is reloaded each
			 // time. A re-order that is not a shortcut keeps its fields and loads nothing here.
			 if( !_IsReOrder && !_IsShortcutOrder)
			 {
				_AirportCode = "";				// 空港コード
				_AirportCode_Old = "";			// 空港コード 1つ前
				_AirportName = "";				// 空港名
				_Course = "";					// 一般的なコース（行き、帰り、または両方）
				_AirportUrl = "";				// 空港URL
				_FlatRateType = "";				// フラットレートタイプ
				_IsToAirport = false;			// TOコース
				_IsFromAirport = false;			// FROMコース
				
				// The course section and the Next button stay off while the airport list loads in
				// the background, so nothing from an earlier pass can be tapped before a new
				// airport is chosen.
				_CourseLayout.setVisibility(View.GONE);
				setNextButtonEnable(false);
				
				// レイアウト初期化
				setlayoutvisible(_FlatrateLayoutClass.FL_Airport);
				
				// 空港取得
				final AirportTask _AirportTask = new AirportTask();
				// The thread-pool executor runs this task alongside other AsyncTasks instead of
				// queuing it behind them. Its string argument is not read by doInBackground.
				_AirportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			 }
			 else
			 {
				 // A shortcut order keeps _AirportCode and the course flags from the extras.
				 // AirportTask.onPostExecute then calls setShortcutOrder, which fills in the
				 // airport details from the loaded list.
				 if( _IsShortcutOrder )
				 {
					_AirportCode_Old = "";			// 空港コード 1つ前
					_AirportName = "";				// 空港名
					_Course = "";					// 一般的なコース（行き、帰り、または両方）
					_AirportUrl = "";				// 空港URL
					_FlatRateType = "";				// フラットレートタイプ
					
					_CourseLayout.setVisibility(View.GONE);
					setNextButtonEnable(false);
					
					// コース変更のみ
					// 空港取得
					final AirportTask _AirportTask = new AirportTask();
					_AirportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
				 }
			 }

		}
		catch (Exception ex)
		{
			this.Global().showLog(LogMode.error, "* Exception: onStart");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent resultIntent)
	{
		try
		{
			// Shortcut requests pass any result code back to the caller, including a cancel, so
			// backing out of the map also leaves this screen.
			if (requestCode == _ActivityResult3)
			{
				//ShortcutOrder
				setResult(resultCode);
				finish();
			}
			else
			{
				// A successful order on the map screen closes this screen too, with RESULT_OK. A
				// cancel keeps it open, but in normal mode onStart then clears the selection
				// again.
				if (resultCode == RESULT_OK)
				{
					setResult(RESULT_OK);
					finish();
				}
				else if (resultCode == RESULT_CANCELED)
				{
					// NOP
				}
				else
				{
					// Any other result code is only logged.
					this.Global().showLog(LogMode.warning, "onActivityResult: RESULT_?", true);
				}
			}
		}
		catch (Exception ex)
		{
			this.Global().showLog(LogMode.error, "* Exception: onActivityResult");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	/*****************************************************************************************
		* private Methods           *
	*****************************************************************************************/

	private void setInit()
	{
		 try
		 {
			// アニメーションロード
			_FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			_FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

			// 表示テキスト設定
			_hourArray = getResources().getStringArray(R.array.hour);				// 「hour」配列
			_hourValueArray = getResources().getStringArray(R.array.hourValue);		// 「hour」配列（値）
			_minuteArray = getResources().getStringArray(R.array.minute);			// 「minute」配列
			_minuteValueArray = getResources().getStringArray(R.array.minuteValue);	// 「minute」配列（値）
			_minutefullArray = getResources().getStringArray(R.array.minute_full);		// 「minute」完全版配列
			_minutefullValueArray = getResources().getStringArray(R.array.minuteValue_full);	// 「minute」完全版配列（値）
			
		    // LinkText
			_LinkText = (TextView)findViewById(R.id.FlatRate_LinkText);
			_LinkText.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(final View v) 
				{
					// The help screen is opened with an empty airport code and name, so it is not
					// tied to the current selection.
					final Intent intent = new Intent(Activity_FlatRate.this, Activity_FlatRateHelp.class);
					intent.putExtra("AirportCode", "");
					intent.putExtra("AirportName", "");
					startActivity(intent);
				}
			});
			
			// AirportLayout
			_AirportLayout = (LinearLayout)findViewById(R.id.FlatRate_AirportLayout);
			
			// AirportListView
			_AirportListView = (ListView)findViewById(R.id.FlatRate_AirportListView);
			
			// CourseLayout
			_CourseLayout = (LinearLayout)findViewById(R.id.FlatRate_CourseLayout);
			
			// ToAirportCourseLayout
			_ToAirportCourseLayout = (LinearLayout)findViewById(R.id.FlatRate_ToAirportCourseLayout);
			// Tapping the to-airport row toggles its checkbox. This row, not the checkbox, is the
			// touch target, so the image and the course flags are updated by hand here.
			_ToAirportCourseLayout.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(final View view)
				{
					// Choosing To unchecks From. Next is enabled at once because a trip to the
					// airport needs no flight details.
					if (_ToAirportCourseCheckBox.isChecked() == false)
					{
						_ToAirportCourseCheckBox.setChecked(true);
						_ToAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_departure_on));
						if (_FromAirportCourseCheckBox.isChecked())
						{
							_FromAirportCourseCheckBox.setChecked(false);
							_FromAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_arrival_off));
						}
						_IsToAirport = true;
						_IsFromAirport = false;
						
						setNextButtonEnable(true);
					}
					else
					{
						_ToAirportCourseCheckBox.setChecked(false);
						_ToAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_departure_off));
						_IsToAirport = false;
						
						setNextButtonEnable(false);
					}

					// Any tap on To drops back to the course stage. That hides the flight date,
					// airline and flight list sections that a From selection may have opened.
					setlayoutvisible(_FlatrateLayoutClass.FL_Course);

					// マニュアル時刻設定
					_FlightDateTimeText.setText("");

					// 航空会社設定
					_AirlineText.setText("");
					
					// Scheduled Flight情報初期化
					_FlightYMD = "";
					_FlightTime = "";
					_FlightNumber = "";
					_FlightNumber_Old = "";
					_AirportTerminal = "";
					_IsSelectedScheduledFlight = false;
				}
			});
			
			// ToAirportCourseImage
			_ToAirportCourseImage = (ImageView)findViewById(R.id.FlatRate_ToAirportCourseImage);

			// ToAirportCourseCheckBox
			_ToAirportCourseCheckBox = (CheckBox)findViewById(R.id.FlatRate_ToAirportCourseCheckBox);
			
			// FromAirportCourseLayout
			_FromAirportCourseLayout = (LinearLayout)findViewById(R.id.FlatRate_FromAirportCourseLayout);
			_FromAirportCourseLayout.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(final View view)
				{
					// Choosing From reveals the flight date row. Next stays disabled (below) in
					// both branches, because a from-airport trip can only go on once a flight row
					// is tapped.
					if (_FromAirportCourseCheckBox.isChecked() == false)
					{
						_FromAirportCourseCheckBox.setChecked(true);
						_FromAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_arrival_on));
						if (_ToAirportCourseCheckBox.isChecked())
						{
							_ToAirportCourseCheckBox.setChecked(false);
							_ToAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_departure_off));
						}
						_IsToAirport = false;
						_IsFromAirport = true;
						
						setlayoutvisible(_FlatrateLayoutClass.FL_FlightDataTime);
					}
					else
					{
						_FromAirportCourseCheckBox.setChecked(false);
						_FromAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_arrival_off));
						_IsFromAirport = false;
						
						setlayoutvisible(_FlatrateLayoutClass.FL_Course);
					}
					
					setNextButtonEnable(false);

					// マニュアル時刻設定
					_FlightDateTimeText.setText("");

					// 航空会社設定
					_AirlineText.setText("");
					
					// Scheduled Flight情報初期化
					_FlightYMD = "";
					_FlightTime = "";
					_FlightNumber = "";
					_FlightNumber_Old = "";
					_AirportTerminal = "";
					_IsSelectedScheduledFlight = false;
				}
			});

			// FromAirportCourseImage
			_FromAirportCourseImage = (ImageView)findViewById(R.id.FlatRate_FromAirportCourseImage);
			
			// FromAirportCourseCheckBox
			_FromAirportCourseCheckBox = (CheckBox)findViewById(R.id.FlatRate_FromAirportCourseCheckBox);
			
			// FlightDateTimeLayout
			_FlightDateTimeLayout = (LinearLayout)findViewById(R.id.FlatRate_FlightDateTimeLayout);
			_FlightDateTimeLayout.setOnClickListener(new View.OnClickListener()
			{ 
				public void onClick(final View v) 
				{
					// Opens the wheel dialog. Confirming it starts the flight search for the
					// chosen time.
					clickFlightTimeSpecified();
				}
			});
			
			// FlightDateTimeText
			_FlightDateTimeText = (TextView)findViewById(R.id.FlatRate_FlightDateTimeText);
			
			// AirlineLayout
			_FlightDateTimeLayout.setVisibility(View.GONE);
			_AirlineLayout = (LinearLayout)findViewById(R.id.FlatRate_AirlineLayout);
			_AirlineLayout.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(final View v) 
				{
					clickAirline();
				}
			});
			
			// AirlineText
			_AirlineText = (TextView)findViewById(R.id.FlatRate_AirlineText);
			
			// AirlineImageView
			_AirlineImageView = (ImageView)findViewById(R.id.FlatRate_AirlineRightImage);
			
			// AirlineProgress
			_AirlineProgress = (ProgressBar)findViewById(R.id.FlatRate_AirlineRightProgress);
			
			// ScheduledFlightLayout
			_AirlineLayout.setVisibility(View.GONE);
			_ScheduledFlightLayout = (LinearLayout)findViewById(R.id.FlatRate_ScheduledFlightLayout);
			
			// ScheduledFlightListView
			_ScheduledFlightListView = (ListView)findViewById(R.id.FlatRate_ScheduledFlightListView);
			
			// ScheduledFlightProgressLayout
			_ScheduledFlightProgressLayout = (LinearLayout)findViewById(R.id.FlatRate_AirlineProgressLayout);

			// Scheduled Flightを非表示に変更
			_ScheduledFlightLayout.setVisibility(View.GONE);
			
			// NextButton
			_NextButton = (Button)findViewById(R.id.FlatRate_NextButton);
			_NextButton.setOnClickListener(new View.OnClickListener()
			{ 
				public void onClick(final View v) 
				{
					doNextOrder();
				}
			});
			// Next starts disabled and is enabled only by a To selection or a flight selection.
			setNextButtonEnable(false);

		 }
		 catch (Exception ex)
		 {
			this.Global().showLog(LogMode.error, "* Exception: setInit");
			this.Global().showLog(LogMode.error, ex.getMessage());
		 }
	}
	
	// Airport取得処理
	private void setAirport()
	{
		try
		{
			// These placeholders are replaced below only when airport data exists. With zero
			// airports no adapter or click listener is bound, and the list stays as it was.
			_List = new ArrayList<Data_Airport>();
			_ListV = new ListView(getApplicationContext());

			int count = _Data_Airport.getDataCount();
			if (count > 0)
			{
				_List = _Data_Airport.getDataList();

				// The adapter wraps the same list object returned by getDataList, so the click
				// handler's _List.get(position) matches the tapped row.
				_Adapter = new ListAdapter(this, R.layout.item_flatrate_airport, _List);
				_ListV = (ListView)findViewById(R.id.FlatRate_AirportListView);

				// String を ListView に設定
				if( _Adapter != null)
				{
					// Sums each row's measured height so the list can be given its full height
					// instead of scrolling. For example, 3 rows of 100 px with a 2 px divider give
					// 300 + 2 × (3 − 1) = 304.
					int h = 0;
					for (int i = 0; i < _Adapter.getCount(); i++)
					{
						final View item = _Adapter.getView(i, null, _ListV);
						item.measure(0, 0);
						h += item.getMeasuredHeight();
					}
					//LayoutParamsを取得しListViewのサイズを設定して、もう一度設定する
					ViewGroup.LayoutParams p = _ListV.getLayoutParams();
					p.height = h + (_ListV.getDividerHeight() * (_Adapter.getCount() -1));
					_ListV.setLayoutParams(p);
					
					// The adapter is set after the height is fixed. Measuring used getView
					// directly, so the list itself was not yet involved.
					_ListV.setAdapter(_Adapter);

					_ListV.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							ListView listView = (ListView) parent;
							Data_Airport selectdata = (Data_Airport)_List.get(position);
							
							// 空港コードが異なる場合は前回選択空港コード変更
							if (!_AirportCode_Old.equals(_AirportCode))
							{
								_AirportCode_Old = _AirportCode;
							}

							// 2度目のクリックの場合は選択解除
							if (_IsSelectedAirport && _AirportCode_Old.equals(selectdata.getAirportCode()))
							{
								_AirportCode = "";
								_AirportCode_Old = "";
								_AirportName = "";
								_AirportIATACode = "";
								_Course = "";
								_AirportUrl = "";
								_FlatRateType = "";

								setlayoutvisible(_FlatrateLayoutClass.FL_Airport);

								// To/From初期化
								_IsToAirport = false;
								_IsFromAirport = false;

								setNextButtonEnable(false);
								
								// Course設定
								_ToAirportCourseCheckBox.setChecked(false);
								_ToAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_departure_off));
								_FromAirportCourseCheckBox.setChecked(false);
								_FromAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_arrival_off));

								// マニュアル時刻設定
								_FlightDateTimeText.setText("");
								
								// 航空会社設定
								_AirlineText.setText("");
								
								_SelectedCourse = "";
								_IsToAirport = false;
								_IsFromAirport = false;
								_FlightNumber = "";
								_FlightNumber_Old = "";
								_FlightYMD = "";
								_FlightTime = "";
								_AirportTerminal = "";
								_IsSelectedScheduledFlight = false;
							}
							else
							{
								// 空港情報設定
								_IsSelectedAirport = true;
								_AirportCode = selectdata.getAirportCode();
								_AirportName = selectdata.getAirportName();
								_AirportIATACode = selectdata.getAirportIATACode();
								_Course = selectdata.getCourse();
								_AirportUrl = selectdata.getAirportUrl();
								_FlatRateType = selectdata.getFlatRateType();
								
								// コースレイアウトを表示
								_CourseLayout.setAnimation(_FadeInAnimation);
								setlayoutvisible(_FlatrateLayoutClass.FL_Course);
								
								// Course設定
								_ToAirportCourseCheckBox.setChecked(false);
								_ToAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_departure_off));
								_FromAirportCourseCheckBox.setChecked(false);
								_FromAirportCourseImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_airport_arrival_off));

								// マニュアル時刻設定
								_FlightDateTimeText.setText("");
								
								// 航空会社設定
								_AirlineText.setText("");
								
								// Scheduled Flight情報初期化
								_FlightYMD = "";
								_FlightTime = "";
								_FlightNumber = "";
								_FlightNumber_Old = "";
								_AirportTerminal = "";
								_IsSelectedScheduledFlight = false;
								
								// Course取得
								_SelectedCourse = "";
								_IsToAirport = false;
								_IsFromAirport = false;

								// Both course rows are hidden first, then only the rows allowed by
								// the airport's course value ("both", "to" or "from") are faded
								// back in. Any other value leaves both hidden.
								_ToAirportCourseLayout.setVisibility(View.GONE);
								_FromAirportCourseLayout.setVisibility(View.GONE);
								
								if (_Course.equals("both"))
								{
									_ToAirportCourseLayout.setAnimation(_FadeInAnimation);
									_ToAirportCourseLayout.setVisibility(View.VISIBLE);
									_FromAirportCourseLayout.setAnimation(_FadeInAnimation);
									_FromAirportCourseLayout.setVisibility(View.VISIBLE);
								}
								else
								{
									// For a single-course airport the matching flag is preset, but
									// its checkbox stays unchecked and Next stays off until the
									// user taps that row.
									_IsToAirport = false;
									_IsFromAirport = false;
									
									if (_Course.equals("to"))
									{
										_IsToAirport = true;
										_IsFromAirport = false;
										
										_ToAirportCourseLayout.setAnimation(_FadeInAnimation);
										_ToAirportCourseLayout.setVisibility(View.VISIBLE);
									}
									else if (_Course.equals("from"))
									{
										_IsToAirport = false;
										_IsFromAirport = true;

										_FromAirportCourseLayout.setAnimation(_FadeInAnimation);
										_FromAirportCourseLayout.setVisibility(View.VISIBLE);
									}
									setNextButtonEnable(false);
								}
							}
							
							// List再表示
							setAirport();
						}
					});
				}
			}
		}
		catch (Exception ex)
		{
			this.Global().showLog(LogMode.error, "* Exception: setAirport");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	// ショートカットオーダー時の共通処理
	private void setShortcutOrder()
	{
		try
		{
			_List = new ArrayList<Data_Airport>();

			int count = _Data_Airport.getDataCount();
			if (count > 0)
			{
				_List = _Data_Airport.getDataList();
				
				// Scans the whole list for the airport passed in the extras. There is no break, so
				// the last match wins. With no match the details keep the empty values set in
				// onStart.
				for (int i = 0; i < count; i++) 
				{
					final Data_Airport selectdata = (Data_Airport)_List.get(i);
					
					if( selectdata.getAirportCode().equals(_AirportCode) )
					{
						_AirportCode_Old = _AirportCode;
						_IsSelectedAirport = true;
						_AirportName = selectdata.getAirportName();
						_AirportIATACode = selectdata.getAirportIATACode();
						_Course = selectdata.getCourse();
						_AirportUrl = selectdata.getAirportUrl();
						_FlatRateType = selectdata.getFlatRateType();
					}
				}
				
				// A to-airport shortcut needs no flight, so it moves straight to the map. A
				// from-airport shortcut opens at the flight date stage, with airport and course
				// hidden because setlayoutvisible suppresses them in shortcut mode.
				if( _IsToAirport )
				{
					doNextOrder();
				}
				else
				{
					// レイアウト初期化
					setlayoutvisible(_FlatrateLayoutClass.FL_FlightDataTime);
				}
			}
		}
		catch (Exception ex)
		{
			this.Global().showLog(LogMode.error, "* Exception: setShortcutOrder");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private void setScheduledFlight(String airlinefscode, String requesttime)
	{
		try
		{
			_ScheduledFlightList = new ArrayList<Data_FlightStats_ScheduledFlight>();
			_ScheduledFlightListV = new ListView(getApplicationContext());

			// gatDatafilter fills _ScheduledFlightList with the flights for the given airline Fs
			// code and returns how many it added. Zero leaves the flight list view and the stages
			// unchanged.
			int count = _Data_FlightStatsScheduledFlight.gatDatafilter(airlinefscode, _ScheduledFlightList);
			if (count > 0)
			{
				_ScheduledFlightAdapter = new ScheduledFlightListAdapter(this, R.layout.item_flatrate_scheduledflight, _ScheduledFlightList);
				_ScheduledFlightListV = (ListView)findViewById(R.id.FlatRate_ScheduledFlightListView);

				// String を ListView に設定
				_ScheduledFlightListV.setAdapter(_ScheduledFlightAdapter);
				if( _ScheduledFlightAdapter != null)
				{
					// Same full-height sizing as the airport list: row heights plus one divider
					// between each pair of rows.
					int h = 0;
					for (int i = 0; i < _ScheduledFlightAdapter.getCount(); i++)
					{
						final View item = _ScheduledFlightAdapter.getView(i, null, _ScheduledFlightListV);
						item.measure(0, 0);
						h += item.getMeasuredHeight();
					}
					//LayoutParamsを取得しListViewのサイズを設定して、もう一度設定する
					ViewGroup.LayoutParams p = _ScheduledFlightListV.getLayoutParams();
					p.height = h + (_ScheduledFlightListV.getDividerHeight() * (_ScheduledFlightAdapter.getCount() -1));
					_ScheduledFlightListV.setLayoutParams(p);
		
					_ScheduledFlightListV.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
						{
							ListView listView = (ListView) parent;
							final Data_FlightStats_ScheduledFlight selectdata = _ScheduledFlightList.get(position);

							// Carries the current flight number into _FlightNumber_Old, so a
							// repeated tap on the same row can be detected below.
							if (!_FlightNumber_Old.equals(_FlightNumber))
							{
								_FlightNumber_Old = _FlightNumber;
							}

							CheckBox checkbox = (CheckBox)view.findViewById(R.id.FlatRateItem_ScheduledFlightCheckBox);
							checkbox.setVisibility(View.VISIBLE);

							// Flights are identified by ICAO code plus flight number, the same
							// string the adapter shows. For example, ICAO "ABC" and number "123"
							// give "ABC123". If getAirlineICAO finds no match, only the number
							// remains.
							if (_IsSelectedScheduledFlight && _FlightNumber_Old.equals(getAirlineICAO(selectdata.getCarrierFsCode()) + selectdata.getFlightNumber()))
							{
								// 2度目のクリックの場合は選択解除
								checkbox.setChecked(false);

								_FlightNumber = "";
								_FlightNumber_Old = "";
								_FlightTime = "";
								_AirportTerminal = "";

								setNextButtonEnable(false);
							}
							else
							{
								checkbox.setChecked(true);

								// 便名
								_IsSelectedScheduledFlight = true;
								// A new flight stores its number, then takes the date, time and
								// terminal from the arrival side for a from-airport course, or
								// from the departure side for a to-airport course.
								_FlightNumber = getAirlineICAO(selectdata.getCarrierFsCode()) + selectdata.getFlightNumber();
								// 行き・帰り
								if (_IsFromAirport)
								{
									// 帰り（到着便）
									final String datetime = selectdata.getArrivalTime().substring(0, 16);
									final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
					    			final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
					    			final SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
									try
									{
				    					Date dd = sdf1.parse(datetime);
				    					_FlightYMD = sdf2.format(dd);
				    					_FlightTime = sdf3.format(dd);
				    				}
									catch( Exception e )
									{
										Global().showLog(LogMode.error, "* Exception: ScheduledFlightTask.doInBackground");
										Global().showLog(LogMode.error, e.getMessage());
				    				}
									
									// ターミナル
									_AirportTerminal = selectdata.getArrivalTerminal();
								}
								else if (_IsToAirport)
								{
									// 行き（出発便）
									final String datetime = selectdata.getDepartureTime().substring(0, 16);
									final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
					    			final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
					    			final SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
									try
									{
				    					Date dd = sdf1.parse(datetime);
				    					_FlightYMD = sdf2.format(dd);
				    					_FlightTime = sdf3.format(dd);
				    				}
									catch( Exception e )
									{
										Global().showLog(LogMode.error, "* Exception: ScheduledFlightTask.doInBackground");
										Global().showLog(LogMode.error, e.getMessage());
				    				}
									
									// ターミナル
									_AirportTerminal = selectdata.getDepartureTerminal();
								}

								// Next is enabled only by this selection branch; a deselect
								// disables it again.
								setNextButtonEnable(true);
							}
							
							// Rebuilds the list so each row's checkbox is redrawn against the new
							// _FlightNumber. The stored airline code and request time are reused.
							setScheduledFlight(_AirlineFsCode, _RequestFlightDateTime);
						}
					});
					
					// Scheduled Flightを表示
					setlayoutvisible(_FlatrateLayoutClass.FL_Scheduled);
				}
			}
		}
		catch (Exception ex)
		{
			this.Global().showLog(LogMode.error, "* Exception: setScheduledFlight");
			this.Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	/**
	 * <pre>
	 * 空港名取得</br>
	 * Fs⇒空港名を取得</br>
	 * </pre>
	 *
	 * @return
	 *
	 */
	public String getAirportName(final String AirportFsCode)
	{
		Global().showLog(LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]" ,true);
		
		// Linear scan of the FlightStats airport rows by Fs code. It moves the holder's shared row
		// cursor. The result is "" when nothing matches or an exception occurs, so the flight rows
		// may show a blank airport name.
		String rtnAirportName = "";
		
		try
		{
			for( int i = 0; i < _Data_FlightStatsAirport.getDataCount(); i++ )
			{
				// The row cursor must be set before getFs and getName, which read the current row.
				_Data_FlightStatsAirport.setRowIndex(i);
				
				if( _Data_FlightStatsAirport.getFs().equals(AirportFsCode) )
				{
					rtnAirportName = _Data_FlightStatsAirport.getName();
					break;
				}
			}
			
		}
		catch( Exception e )
		{
			Global().showLog(LogMode.error, "* Exception: getAirportName");
			Global().showLog(LogMode.error, e.getMessage());
		}
		
		return rtnAirportName;
	}
	/**
	 * <pre>
	 * 航空会社取得</br>
	 * Fs⇒ＩＣＡＯコードを取得</br>
	 * </pre>
	 *
	 * @return
	 *
	 */
	public String getAirlineICAO(final String AirlineFsCode)
	{
		Global().showLog(LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]" ,true);
		
		// Same lookup pattern as getAirportName, over the airline rows and returning the ICAO
		// code, with "" when no Fs code matches.
		String rtnAirlineICAO = "";
		
		try
		{
			for( int i = 0; i < _Data_FlightStatsAirline.getDataCount(); i++ )
			{
				_Data_FlightStatsAirline.setRowIndex(i);
				
				if( _Data_FlightStatsAirline.getFs().equals(AirlineFsCode) )
				{
					rtnAirlineICAO = _Data_FlightStatsAirline.getIcao();
					break;
				}
			}
			
		}
		catch( Exception e )
		{
			Global().showLog(LogMode.error, "* Exception: getAirportName");
			Global().showLog(LogMode.error, e.getMessage());
		}
		
		return rtnAirlineICAO;
	}
	
	// 次へボタンクリック
	private void doNextOrder()
	{
		try
		{
			// These log the global values before this method overwrites them below, so they show
			// what an earlier order left behind.
			this.Global().showLog(LogMode.warning, "FlatrateCourse: " + this.Global().getFlatrateCourse(), true);	// フラットレート：「to」、「from」
			this.Global().showLog(LogMode.warning, "AirportCode: " + this.Global().getAirportCode(), true);			// 空港コード
			this.Global().showLog(LogMode.warning, "AirportName: " + this.Global().getAirportName(), true);			// 空港名
			this.Global().showLog(LogMode.warning, "FlatrateReserveDate: " + this.Global().getFlatrateReserveDate(), true);		// フラットレート予約日付
			this.Global().showLog(LogMode.warning, "FlatrateReserveTime: " + this.Global().getFlatrateReserveTime(), true);		// フラットレート予約時刻
			
			// A re-order goes straight to Activity_BaseMap with request code 1001.
			// onActivityResult handles that code like any non-shortcut request, closing only on
			// RESULT_OK.
			if (_IsReOrder)		// 再度の予約の場合⇒マップ画面へ直接遷移
			{
				// フラットレートから地図確認画面に遷移する
				final Intent intent = new Intent(this, Activity_BaseMap.class);
				intent.putExtra("IsFlatRate", true);
				intent.putExtra("IsReOrder", true);
				// 戻りパラメータつき
				startActivityForResult(intent, 1001);
			}
			else				// フラットレートの通常予約の場合
			{
				// コースを取得
				String course = "";
				// When neither course flag is set, the course stays "", no map mode is stored
				// globally, and the intent below is built as the getoff case.
				if (_IsToAirport)
				{
					course = "to";
					this.Global().setFlatrateCourse(course);
					this.Global().setMapMode("Pickup");
				}
				else if (_IsFromAirport)
				{
					course = "from";
					this.Global().setFlatrateCourse(course);
					this.Global().setMapMode("Getoff");
				}
				
				// GlobalVariable登録
				this.Global().setAirportCode(_AirportCode);
				this.Global().setAirportName(_AirportName);
				this.Global().setAirportUrl(_AirportUrl);
				this.Global().setFlatRateType(_FlatRateType);
				
				// フラットレートから地図確認画面に遷移する
				final Intent intent = new Intent(getApplicationContext(), Activity_LightMap.class);
				// 新地図管理画面：MapMode
				if( course.equals("to") )
				{
					// Only "to" becomes pickup. Any other course, including an empty one, goes out
					// as getoff with the flight details; FlightArrivalDate carries the flight's date
					// _FlightYMD in yyyy/MM/dd form.
					intent.putExtra("MapMode", "pickup");
				}
				else
				{
					intent.putExtra("MapMode", "getoff");
					intent.putExtra("FlightNumber", _FlightNumber);
					intent.putExtra("FlightArrivalDate", _FlightYMD);
					intent.putExtra("FlightArrivalTime", _FlightTime);
					intent.putExtra("FlightArrivalTerminal", _AirportTerminal);
				}
				// 新地図管理画面：IsFlatRate
				intent.putExtra("IsFlatRate", true);
				// 新地図管理画面：AirportCode
				intent.putExtra("AirportCode", _AirportCode);
				// 新地図管理画面：AirportName
				intent.putExtra("AirportName", _AirportName);
				// 新地図管理画面：AirportUrl
				intent.putExtra("AirportUrl", _AirportUrl);
				// 新地図管理画面：Flatratecourse
				intent.putExtra("FlatRateCourse", course);
				
				// Only shortcut orders carry coordinates and use request code 3. onActivityResult
				// then relays any result from it.
				if( _IsShortcutOrder )
				{
					intent.putExtra( "IsShortcutOrder", _IsShortcutOrder );
					intent.putExtra( "AirportLat", _AirportLat );
					intent.putExtra( "AirportLng", _AirportLng );
					startActivityForResult(intent, Activity_FlatRate._ActivityResult3);
				}
				else
				{
					// 戻りパラメータ付きで起動
					startActivityForResult(intent, Activity_FlatRate._ActivityResult1);
				}
			}
		}
		catch( Exception e )
		{
			this.Global().showLog(LogMode.error, "* Exception: clickHeaderRightButton");
			this.Global().showLog(LogMode.error, e.getMessage());
		}
	}

	/**
	 * NextButton Enable/Disable UI制御
	 */
	private void setNextButtonEnable(boolean f)
	{
		if (f == true)
		{
			_NextButton.setEnabled(true);
		}
		else
		{
			_NextButton.setEnabled(false);
		}
	}
	
	/*****************************************************************************************
	 * Event             *
	 *****************************************************************************************/

	/**
	 * 到着時刻選択ダイアログ起動
	 */
	private void clickFlightTimeSpecified()
	{
		Global().showLog(LogMode.debag, "clickFlightTimeSpecified" ,true);
		
		final LayoutInflater inflater_flighttime = LayoutInflater.from(this);
		// The dialog layout is inflated fresh on each call, so every opening builds new wheels and
		// listeners over the shared date, hour and minute fields.
		@SuppressLint("InflateParams") final View layout_flightdatetime = inflater_flighttime.inflate(R.layout.popup_mustarrival_dialog, (ViewGroup) findViewById(R.id.layout_flightdatetime_root));
		final AlertDialog.Builder alert_flightdatetime = new AlertDialog.Builder(this);
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdfformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calendar_now = Calendar.getInstance();
		Calendar calendar_first = Calendar.getInstance();
		// The earliest offered time is calendar_first, which comes from Global().addHour with 1
		// when the current minute is below 55 and with 2 otherwise.
		final int m = calendar_now.get(Calendar.MINUTE);
		if( m < 55 )
		{
			calendar_first = Global().addHour(calendar_now, 1);
		}
		else
		{
			calendar_first = Global().addHour(calendar_now, 2);
		}
		// Today's date as yyyy-MM-dd; a date entry equal to it is shown with the localized "today"
		// text instead of month and day.
		String today = sdf.format(calendar_now.getTime());
		Calendar calendar_tomorrow = Calendar.getInstance();
		calendar_tomorrow = Global().addDay(calendar_first, 1);
		Calendar calendar_nextmonth = Calendar.getInstance();
		calendar_nextmonth = Global().addMonth(calendar_first, 1);
		calendar_nextmonth = Global().addDay(calendar_nextmonth, -1);
		Calendar calendar_aweek = Calendar.getInstance();
		calendar_aweek = Global().addDay(calendar_first, 7);
		// The date range runs from calendar_first up to one day before the same date a month
		// later. The day difference is count, so the arrays hold count + 1 entries with both ends
		// included.
		int count = Global().getDateDiffDay(calendar_first, calendar_nextmonth);
		
		try
		{
			///<summary>
			/// 到着日時特指定日付選択処理
			///</summary>
			_dateArray = new String[count + 1];
			_dateValueArray = new String[count + 1];
			for (int i = 0; i <= count; i++)
			{
				///<summary>
				/// 表示値、プロパティ値設定
				///</summary>
				if (i == 0)
				{
					// Entry i is calendar_first moved by i days and formatted yyyy-MM-dd. These
					// values are what the wheel stores, while _dateArray holds the labels.
					_dateValueArray[i] = sdf.format(calendar_first.getTime());
				}
				else
				{
					_dateValueArray[i] = sdf.format(Global().addDay(calendar_first, i).getTime());
				}
				
				if (_dateValueArray[i].equals(today) == true)
				{
					// 今日の場合
					_dateArray[i] = getResources().getString(R.string.dialog_order_mustarrival_today);
				}
				else
				{
					// The yyyy-MM-dd value is split back into numbers to build the weekday label.
					// Japanese uses the month, day and weekday with Japanese markers; other
					// languages use month/day followed by the weekday in parentheses.
					String[] datepart = _dateValueArray[i].split("-");
					int year = Integer.parseInt(datepart[0]);
					int month = Integer.parseInt(datepart[1]);
					int day = Integer.parseInt(datepart[2]);
					
					// 逐次年月日から曜日に変換する
					String week = "";
					week = Global().getWeekJpShotString(year, month, day);

					if (Global().getIsLanguageJp() == true)
					{
						_dateArray[i] = String.valueOf(month) + "月" + String.valueOf(day) + "日" + "(" + week + ")";
					}
					else
					{
						_dateArray[i] = String.valueOf(month) + "/" + String.valueOf(day) + " (" + week + ")";
					}
				}
			}
			
			///<summary>
			/// 初期値設定（到着日時を以　⇒　画面表示用日付形式変換
			///</summary>
			if (_FlightDate.equals(""))
			{
				_FlightDate = sdf.format(calendar_first.getTime());
				_FlightDate = _FlightDate.replace("-", "/");
			}
			
			// 到着日時特指定事前日付
			final Addin_WheelView wheel_flightdatetime_date = (Addin_WheelView) layout_flightdatetime.findViewById(R.id.mustarrival_date);
			wheel_flightdatetime_date.setVisibleItems(1); // Scrolling item count

			final Addin_ArrayWheelAdapter<String> wheel_flightdatetime_date_adapter = new Addin_ArrayWheelAdapter<String>(this, _dateArray);
			wheel_flightdatetime_date.setViewAdapter(wheel_flightdatetime_date_adapter);

			wheel_flightdatetime_date.addScrollingListener(new Addin_OnWheelScrollListener()
			{
				@Override
				public void onScrollingStarted(Addin_WheelView wheel)
				{
					// スクロール開始時
					_IsScrollingMove_Date = true;

					setTimeSpecifiedPosBtn();
				}

				@Override
				public void onScrollingFinished(Addin_WheelView wheel)
				{
					// 手から離れた時
					_FlightDate = String.format(_dateValueArray[wheel_flightdatetime_date.getCurrentItem()]);
					_FlightDate = _FlightDate.replace("-", "/");

					_IsScrollingMove_Date = false;

					setTimeSpecifiedPosBtn();
				}
			});
			
			// Finds the wheel index of the stored date, keeping the last match. If an earlier date
			// has dropped out of the range, it falls back to index 0, the first offered day.
			int FlightDateTime_date_CurrentIndex = 0;
			String date = _FlightDate.replace("/", "-");
			for (int i = 0; i < _dateValueArray.length; i++)
			{
				if (_dateValueArray[i].equals(date))
				{
					FlightDateTime_date_CurrentIndex = i;
				}
			}
			wheel_flightdatetime_date.setCurrentItem(FlightDateTime_date_CurrentIndex);
			
			
			//　到着日時特指定事前時刻
			final Addin_WheelView wheel_flightdatetime_hour = (Addin_WheelView) layout_flightdatetime.findViewById(R.id.mustarrival_hour);
			wheel_flightdatetime_hour.setVisibleItems(1); // Scrolling item count

			final Addin_ArrayWheelAdapter<String> wheel_mustarrival_hour_adapter = new Addin_ArrayWheelAdapter<String>(this, _hourArray);
			wheel_flightdatetime_hour.setViewAdapter(wheel_mustarrival_hour_adapter);

			wheel_flightdatetime_hour.addScrollingListener(new Addin_OnWheelScrollListener()
			{
				@Override
				public void onScrollingStarted(Addin_WheelView wheel)
				{
					// スクロール開始時
					_IsScrollingMove_Hour = true;

					setTimeSpecifiedPosBtn();
				}

				@Override
				public void onScrollingFinished(Addin_WheelView wheel)
				{
					// 手から離れた時
					_FlightHour = String.format(_hourValueArray[wheel_flightdatetime_hour.getCurrentItem()]);

					_IsScrollingMove_Hour = false;

					setTimeSpecifiedPosBtn();
				}
			});

			int FlightDateTime_hour_CurrentIndex = 0;
			// An empty hour defaults to the hour of calendar_first, zero-padded to two digits (9
			// becomes "09") to match the entries of _hourValueArray.
			if (_FlightHour.equals(""))
			{
				_FlightHour = String.format("%1$02d", calendar_first.get(Calendar.HOUR_OF_DAY));
			}
			for (int i = 0; i < _hourValueArray.length; i++)
			{
				if (_hourValueArray[i].equals(_FlightHour))
				{
					FlightDateTime_hour_CurrentIndex = i;
				}
			}
			wheel_flightdatetime_hour.setCurrentItem(FlightDateTime_hour_CurrentIndex);
			
			// 到着日時特指定事前分
			final Addin_WheelView wheel_mustarrival_minute = (Addin_WheelView) layout_flightdatetime.findViewById(R.id.mustarrival_minute);
			wheel_mustarrival_minute.setVisibleItems(1); // Scrolling item count

			final Addin_ArrayWheelAdapter<String> wheel_mustarrival_minute_adapter = new Addin_ArrayWheelAdapter<String>(this, _minuteArray);
			wheel_mustarrival_minute.setViewAdapter(wheel_mustarrival_minute_adapter);
			
			
			wheel_mustarrival_minute.addScrollingListener(new Addin_OnWheelScrollListener()
			{
				@Override
				public void onScrollingStarted(Addin_WheelView wheel)
				{
					// スクロール開始時
					_IsScrollingMove_Minute = true;
					
					setTimeSpecifiedPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel)
				{
					// 手から離れた時
					_FlightMinute = String.format(_minuteValueArray[wheel_mustarrival_minute.getCurrentItem()]);
					
					_IsScrollingMove_Minute = false;
					
					setTimeSpecifiedPosBtn();
				}
			});
			
			int MustArrivalTime_minute_CurrentIndex = 0;
			if (_FlightMinute.equals(""))
			{
				// Rounds the minute up to the next multiple of five: 41 gives "45", 55 stays "55",
				// and 0 or 56 to 59 give "00" without moving the hour.
				final int mi = calendar_first.get(Calendar.MINUTE);
				if (mi > 0 && mi <= 5)
				{
					_FlightMinute = "05";
				}
				else if (mi > 5 && mi <= 10)
				{
					_FlightMinute = "10";
				}
				else if (mi > 10 && mi <= 15)
				{
					_FlightMinute = "15";
				}
				else if (mi > 15 && mi <= 20)
				{
					_FlightMinute = "20";
				}
				else if (mi > 20 && mi <= 25)
				{
					_FlightMinute = "25";
				}
				else if (mi > 25 && mi <= 30)
				{
					_FlightMinute = "30";
				}
				else if (mi > 30 && mi <= 35)
				{
					_FlightMinute = "35";
				}
				else if (mi > 35 && mi <= 40)
				{
					_FlightMinute = "40";
				}
				else if (mi > 40 && mi <= 45)
				{
					_FlightMinute = "45";
				}
				else if (mi > 45 && mi <= 50)
				{
					_FlightMinute = "50";
				}
				else if (mi > 50 && mi <= 55)
				{
					_FlightMinute = "55";
				}
				else if (mi > 55 || mi == 0)
				{
					_FlightMinute = "00";
				}
			}
			// Setting i to 99 ends the loop at the first matching minute. With no match the wheel
			// starts at index 0.
			for (int i = 0; i < _minuteValueArray.length; i++)
			{
				if (_minuteValueArray[i].equals(_FlightMinute))
				{
					MustArrivalTime_minute_CurrentIndex = i;
					i = 99;
				}
			}
			wheel_mustarrival_minute.setCurrentItem(MustArrivalTime_minute_CurrentIndex);
			
			// Always called with true here, so all three wheels are visible whenever the dialog
			// opens.
			SetWheelState(true, wheel_flightdatetime_date, wheel_flightdatetime_hour, wheel_mustarrival_minute);

			// 到着・通過日時特指定説明文
			final TextView flightdatetime_Message = (TextView) layout_flightdatetime.findViewById(R.id.mustarrival_Message);
			flightdatetime_Message.setText(getString(R.string.activity_flatrate_dialog_flight_arrival_message));
			
			alert_flightdatetime.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					
					// FlightDateTimeTextに表示
					if (_FlightDate.equals("") == false && _FlightHour.equals("") == false && _FlightMinute.equals("") == false)
					{
						// Builds a yyyy/MM/dd HH:mm string that sdf can parse. The displayed form
						// then comes from the pattern in the activity_flatrate_sdf resource.
						String datetime = _FlightDate + " " + _FlightHour + ":" + _FlightMinute;
						final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
						SimpleDateFormat sdfformat = new SimpleDateFormat(Activity_FlatRate.this.getResources().getString(R.string.activity_flatrate_sdf));
						final SimpleDateFormat sdfformaturl = new SimpleDateFormat("yyyyMMdd");	// リクエスト用 yyyyMMddHHmmの日付部分

						try
						{
							Date dd = sdf.parse(datetime);
	    					datetime = sdfformat.format(dd);

	    					// The request time has 12 characters: yyyyMMdd followed by the stored
	    					// hour and minute, so hour "09" and minute "45" end it with "0945".
	    					_RequestFlightDateTime = sdfformaturl.format(dd) + _FlightHour + _FlightMinute;
	  				
							// Flightstats 航空会社取得
							final FlightStateScheduledflightTask taskFlightStateScheduledflight = new FlightStateScheduledflightTask();
							// Argument order matters: doInBackground reads params[0] as the
							// airport IATA code and params[1] as the request time.
							taskFlightStateScheduledflight.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _AirportIATACode, _RequestFlightDateTime);
							
	    				}
						catch( Exception ex )
						{
		    			}
						// Reached even if parsing failed. In that case the raw yyyy/MM/dd HH:mm
						// string is displayed and no flight search is started.
						_FlightDateTimeText.setText(datetime);
					}
					else
					{
						// 入力値異常⇒フライト日時選択までの表示に戻す
						setlayoutvisible(_FlatrateLayoutClass.FL_FlightDataTime);
						
						setNextButtonEnable(false);
					}
				}
			});
			alert_flightdatetime.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{

				}
			});
			// The dialog can only be closed with its buttons, so the scroll flags and the stored
			// values change only through the wheels and OK or cancel.
			alert_flightdatetime.setCancelable(false);
			alert_flightdatetime.setTitle(getResources().getString(R.string.activity_flatrate_text4));
			alert_flightdatetime.setView(layout_flightdatetime);

			final AlertDialog alert_flightdatetime_builder = alert_flightdatetime.create();
			alert_flightdatetime_builder.show();

			// The OK button is fetched after show() and kept in a field, so the wheel scroll
			// listeners can disable it through setTimeSpecifiedPosBtn while any wheel is moving.
			_PositiveButton = alert_flightdatetime_builder.getButton(DialogInterface.BUTTON_POSITIVE);
			_PositiveButton.setEnabled(true);
			
			// 航空會社を非表示
			_AirlineLayout.setVisibility(View.GONE);
			
		}
		catch( Exception e )
		{
			this.Global().showLog(LogMode.error, "* Exception: clickFlightTimeSpecified");
			this.Global().showLog(LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * レイアウト可視化
	 */
	private void setlayoutvisible(int layout)
	{
		// AirportLayout
		if( layout >= _FlatrateLayoutClass.FL_Airport && _IsShortcutOrder == false)
		{
			// Each section is shown when the requested stage is at or past its own number. So
			// FL_FlightDataTime (30) shows the airport, course and date rows and hides the airline
			// row and flight list. In shortcut mode the airport and course sections stay hidden at
			// every stage.
			_AirportLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			_AirportLayout.setVisibility(View.GONE);
		}
		// CourseLayout
		if( layout >= _FlatrateLayoutClass.FL_Course && _IsShortcutOrder == false)
		{
			_CourseLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			_CourseLayout.setVisibility(View.GONE);
		}
		// FlightDateTimeLayout(V2)
		if( layout >= _FlatrateLayoutClass.FL_FlightDataTime )
		{
			_FlightDateTimeLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			_FlightDateTimeLayout.setVisibility(View.GONE);
		}

		
		// AirlineLayout(V2)
		if( layout >= _FlatrateLayoutClass.FL_Airline )
		{
			_AirlineLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			_AirlineLayout.setVisibility(View.GONE);
		}
		// Scheduled Flight
		if( layout >= _FlatrateLayoutClass.FL_Scheduled )
		{
			_ScheduledFlightLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			_ScheduledFlightLayout.setVisibility(View.GONE);
		}
		
		if( _IsShortcutOrder == true )
		{
		}
	}
	
	/**
	 * 航空會社再表示（V２にて新規追加）
	 */
	private void clickAirline()
	{
		// Taps are ignored until FlightStateScheduledflightTask finishes and sets
		// isClickAirlineEnabled, so the dialog is never built from half-loaded data.
		if( isClickAirlineEnabled )
		{
			// Scheduled-Flights-By-Route/Arrivalsでフィルタしたリストを使いなおす
			_Data_FlightStatsScheduledFlight = _Data_FlightStatsScheduledFlight.gatDatafilterScheduledFlight(_RequestFlightDateTime, _Data_FlightStatsAirline.getDataList());
			
			_AirlinesList = new ArrayList<Data_FlightStats_Airline>();
			_AirlinesListString = new ArrayList<String>();
			
			ListView lv		= null;
			String message	= "";
			
			// 航空会社のデータ格納
			if( _Data_FlightStatsAirline.getDataCount() > 0 )
			{
				// y is the insert index and usually equals the current size, so an airline is
				// appended. JL always goes to index 0, and NH goes to 1 if JL is first, else to 0.
				// Example: active airlines AA, NH, JL, BB in that order give [AA], then [NH, AA],
				// then [JL, NH, AA], then [JL, NH, AA, BB].
				int y = 0;
				for( int i = 0; i < _Data_FlightStatsAirline.getDataCount(); i++ )
				{
					_Data_FlightStatsAirline.setRowIndex(i);
					
					// 使用中の航空会社の場合のみリストに格納
					if( _Data_FlightStatsAirline.getIsActive() )
					{
						// JLを先頭、NHをその次に並べる
						if( _Data_FlightStatsAirline.getFs().equals("JL") )
						{
							y = 0;
						}
						else if( _Data_FlightStatsAirline.getFs().equals("NH") )
						{
							if( !_AirlinesList.isEmpty() && _AirlinesList.get(0).getFs().equals("JL") )
							{
								y = 1;
							}
							else
							{
								y = 0;
							}
						}
						
						// The object comes from getDataList at index i, while the label is read
						// through the row cursor set to the same i, so both lists describe the
						// same airline.
						_AirlinesList.add(y, (Data_FlightStats_Airline)_Data_FlightStatsAirline.getDataList().get(i));
						_AirlinesListString.add(y, _Data_FlightStatsAirline.getName() + "(" + _Data_FlightStatsAirline.getIcao() + ")");
						
						y = _AirlinesList.size();
					}
				}
				
				lv = new ListView(this);
				lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, _AirlinesListString));
				// レイアウトやスタイルなどに変更がある場合ListViewの描画が中断されるのを避けるため
				lv.setScrollingCacheEnabled(false);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> items, View view, int position, long id)
					{
						_AirlineText.setText(_AirlinesListString.get(position));
						
						// エアライン選択：Scheduledflight-By-Route/ArrivalsのAirlineコードでフィルタする（非同期）
						final AirlineTask taskAirline = new AirlineTask();
						// The tapped position is passed on so that AirlineTask can take the
						// airline from _AirlinesList at the same index.
						taskAirline.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position);
					}
				});
			}
			
			// アラートダイアログハンドリング
			if( _AirlinesList.size() <= 0 )
			{
				// With no active airline the dialog shows a fixed message instead of a list.
				lv = null;
				message = "ご指定の日時に到着予定のフライト情報が見つかりませんでした。";
			}
	
			final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
			dialogbuilder.setTitle("航空会社");
			dialogbuilder.setPositiveButton("閉じる", null);
			// ListView or 文字列のいずれかを表示
			if( lv != null )
			{
				dialogbuilder.setView(lv);
			}
			else
			{
				dialogbuilder.setMessage(message);
			}
			
			// Kept in a field so that AirlineTask.onPreExecute can close it once an airline has
			// been picked.
			_AlertDialog = dialogbuilder.create();
			_AlertDialog.show();
		}
	}
	
	/**
	 * マニュアル時刻ダイアログ特指定ボタン 活性・非活性制御
	 */
	private void setTimeSpecifiedPosBtn()
	{
		// OK is enabled only when none of the three wheels is scrolling, so a value is not
		// confirmed before the wheel's finish handler has stored it.
		if (_IsScrollingMove_Date == false && _IsScrollingMove_Hour == false && _IsScrollingMove_Minute == false)
		{
			_PositiveButton.setEnabled(true);
		}
		else
		{
			_PositiveButton.setEnabled(false);
		}
	}
	
	/** 到着日時指定有無で到着日時非活性化制御 */
	private void SetWheelState(boolean IsMustArrivalTime, Addin_WheelView wheel_date, Addin_WheelView wheel_hour, Addin_WheelView wheel_minute)
	{
		// INVISIBLE hides the wheels but keeps their space, so the dialog layout does not shift.
		if (IsMustArrivalTime)
		{
			wheel_date.setVisibility(View.VISIBLE);
			wheel_hour.setVisibility(View.VISIBLE);
			wheel_minute.setVisibility(View.VISIBLE);
		}
		else
		{
			wheel_date.setVisibility(View.INVISIBLE);
			wheel_hour.setVisibility(View.INVISIBLE);
			wheel_minute.setVisibility(View.INVISIBLE);
		}
	}

	private void SetWheelStateFlight(boolean IsMustArrivalTime, Addin_WheelView wheel_date, Addin_WheelView wheel_hour)
	{
		// Same as SetWheelState but only for the date and hour wheels.
		if (IsMustArrivalTime)
		{
			wheel_date.setVisibility(View.VISIBLE);
			wheel_hour.setVisibility(View.VISIBLE);
		}
		else
		{
			wheel_date.setVisibility(View.INVISIBLE);
			wheel_hour.setVisibility(View.INVISIBLE);
		}
	}
	
	/*****************************************************************************************
	 * Classes           *
	 *****************************************************************************************/
	
	//レイアウト用クラス
	private class FlatrateLayoutClass
	{
		/**
		 * The stage numbers must stay in rising order, because setlayoutvisible compares them with
		 * >= to decide which sections are shown.
		 */
		private int FL_Airport = 10;
		private int FL_Course = 20;
		private int FL_FlightDataTime = 30;
		private int FL_Airline = 40;
		private int FL_Scheduled = 50;
	}
	
	// レイアウト段階の定義
	FlatrateLayoutClass _FlatrateLayoutClass		= new FlatrateLayoutClass();
	
	/**
	 * Each wheel sets its flag when scrolling starts and clears it when scrolling ends;
	 * setTimeSpecifiedPosBtn checks all three.
	 */
	private boolean _IsScrollingMove_Date		= false;			// スクロール時に「決定」ボタンを非活性化するフラグ：日付
	private boolean _IsScrollingMove_Hour		= false;			// スクロール時に「決定」ボタンを非活性化するフラグ：時
	private boolean _IsScrollingMove_Minute		= false;			// スクロール時に「決定」ボタンを非活性化するフラグ：分
	/**
	 * The OK button of the latest date dialog, set only after that dialog is shown.
	 */
	private Button _PositiveButton				= null;				// 到着時刻ダイアログ「決定」ボタン
	/**
	 * These two-element arrays are only placeholders; each dialog opening replaces them with
	 * arrays sized to the date range.
	 */
	private String[] _dateArray					= new String[2];	// 到着時刻（日付）
	private String[] _dateValueArray			= new String[2];	// 到着時刻（日付）
	private String[] _hourArray;							// 到着時刻（時）
	private String[] _hourValueArray;						// 到着時刻（時）
	private String[] _minuteArray;							// 到着時刻（分）
	private String[] _minuteValueArray;						// 到着時刻（分）
	private String[] _minutefullArray;							// 到着時刻（分）
	private String[] _minutefullValueArray;						// 到着時刻（分）
	/**
	 * The 12-character yyyyMMddHHmm request time built in the dialog's OK handler. It is reused
	 * for airline filtering and flight list rebuilds.
	 */
	private String _RequestFlightDateTime			= "";			// 到着日時
	//Wheel用
	private String _FlightDate					= "";			// 到着(or通過）日付
	/**
	 * Together with _FlightDate these keep the wheel choices between dialog openings, and the next
	 * opening preselects them. Course and airport resets do not clear them.
	 */
	private String _FlightHour					= "";			// 到着(or通過）時
	private String _FlightMinute				= "";			// 到着(or通過）分
	//flightstats用
	private boolean isClickAirlineEnabled		= false;		// 航空会社クリック可否

	
	// FlightStats用Task
	class FlightStateScheduledflightTask extends AsyncTask<String, Void, Boolean>
	{

		/**
		 * Runs on the creating thread before execute, and discards all earlier airline, airport
		 * and flight data. That is why isClickAirlineEnabled is cleared in onPreExecute.
		 */
		public FlightStateScheduledflightTask()
		{
			_Data_FlightStatsScheduledFlight = new Data_FlightStats_ScheduledFlight(getApplicationContext());
			_Data_FlightStatsAirline = new Data_FlightStats_Airline(getApplicationContext());
			_Data_FlightStatsAirport = new Data_FlightStats_Airport(getApplicationContext());
		}
		
		@Override
		protected void onPreExecute() 
		{
			if( getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "FlightStateScheduledflightTask.OnPerExecute");
			}
			
			try
			{
				// 航空会社取得前はクリック無効化
				isClickAirlineEnabled = false;
				// Clears the previous airline and shows the progress spinner in place of the arrow
				// image while the search runs.
				_AirlineText.setText("");
				_AirlineText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				// 航空会社ロード用インジケータを表示
				_AirlineImageView.setVisibility(View.GONE);
				// Stage FL_Airline shows the airline row and hides any flight list left from an
				// earlier airline.
				_AirlineProgress.setVisibility(View.VISIBLE);
				_AirlineText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				// Scheduled Flights infomation 初期化
				setlayoutvisible(_FlatrateLayoutClass.FL_Airline);
			}
			catch( Exception e )
			{
				Global().showLog(LogMode.error, "* Exception: FlightStateScheduledflightTask.OnPerExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(final String... params) 
		{
			if( getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "FlightStateScheduledflightTask.doInBackground");
			}
			
			Boolean result = true;

			// The parameters are positional, matching the executeOnExecutor call in the date
			// dialog's OK handler.
			final String airportIATA = params[0];
			final String arrivaltime = params[1];

			try
			{
				// Scheduled-Flights-By-Route/Arrivalsで、マニュアルで入力された到着日時を基に、フライトデータを取得する
				result = _Data_FlightStatsScheduledFlight.getData(false, airportIATA, arrivaltime, _Data_FlightStatsAirline, _Data_FlightStatsAirport);
			}
			catch (Exception ex)
			{
				// Any exception during the fetch yields false. onPostExecute still enables the
				// airline row either way.
				result = false;
				Global().showLog(LogMode.error, "* Exception: FlightStateScheduledflightTask.doInBackground");
				Global().showLog(LogMode.error, ex.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if( getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "FlightStateScheduledflightTask.onPostExecute");
			}
				
			try
			{
				// クリック可能に変更
				isClickAirlineEnabled = true;
				// The airline row becomes tappable whatever the fetch result was. clickAirline
				// then shows the no-flight message if no active airline was loaded.
				_AirlineText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
				// 航空会社ロード用インジケータを非表示
				_AirlineImageView.setVisibility(View.VISIBLE);
				_AirlineProgress.setVisibility(View.GONE);
				_AirlineText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
				// Re-applies the airline stage so that the row is visible after the spinner is
				// removed.
				setlayoutvisible(_FlatrateLayoutClass.FL_Airline);
			}
			catch( Exception e )
			{
				Global().showLog(LogMode.error, "* Exception: FlightStateScheduledflightTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}
	}

	
	//Flightstatsエアライン選択Task
	class AirlineTask extends AsyncTask<Integer, Void, Boolean>
	{
		/**
		 * Only records the last position passed in; the selection itself is kept in
		 * _AirlineFsCode.
		 */
		private int position = 0;
		
		public AirlineTask()
		{
			
		}

		@Override
		protected void onPreExecute()
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "AirlineTask.onPreExecute");
			}

			try
			{
				// 航空会社選択ダイアログを閉じる
				_AlertDialog.dismiss();
				// Opens the flight section with the list hidden and the progress layout showing,
				// until onPostExecute swaps them back.
				_ScheduledFlightLayout.setVisibility(View.VISIBLE);
				_ScheduledFlightListView.setVisibility(View.GONE);
				_ScheduledFlightProgressLayout.setVisibility(View.VISIBLE);
			}
			catch( Exception e )
			{
				Global().showLog(LogMode.error, "* Exception: AirlineTask.onPreExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(final Integer... params)
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "AirlineTask.doInBackground");
			}

			Boolean result = true;

			try
			{
				// The chosen airline's Fs code is set here in the background. AsyncTask makes it
				// visible to onPostExecute, which passes it on to setScheduledFlight.
				position = params[0];
				
				ArrayList<Data_FlightStats_ScheduledFlight> sflist = new ArrayList<Data_FlightStats_ScheduledFlight>();
				
				// 選択した航空会社で_Data_FlightStatsScheduledFlightをフィルタする
				_AirlineFsCode = _AirlinesList.get(params[0]).getFs();
	
				// Walks every flight row by moving the shared cursor of
				// _Data_FlightStatsScheduledFlight.
				for( int i = 0; i < _Data_FlightStatsScheduledFlight.getDataCount(); i++ )
				{
					_Data_FlightStatsScheduledFlight.setRowIndex(i);
					
					if( _Data_FlightStatsScheduledFlight.getCarrierFsCode().equals(_AirlineFsCode) )
					{
						sflist.add(_Data_FlightStatsScheduledFlight);
					}
				}
			}
			catch (Exception ex)
			{
				// An index outside _AirlinesList or a data error ends up here and returns false.
				result = false;
				Global().showLog(LogMode.error, "* Exception: AirlineTask.doInBackground");
				Global().showLog(LogMode.error, ex.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "AirlineTask.onPostExecute");
			}

			try
			{
				// On success the airline stage is re-applied first. setScheduledFlight then moves
				// to the scheduled stage only if the airline has flights.
				if( result )
				{
					// ListViewを表示
					setlayoutvisible(_FlatrateLayoutClass.FL_Airline);	// 再描画
				
					// レイアウト更新
					setScheduledFlight(_AirlineFsCode, _RequestFlightDateTime);	// Scheduled Flights infomation ロード

					// ListViewを表示
					_ScheduledFlightLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					// 異常時もリスト表示はなし
					_ScheduledFlightLayout.setVisibility(View.GONE);
				}
				// Runs in both branches, so the spinner is always removed and the list view
				// restored even after a failure.
				_ScheduledFlightListView.setVisibility(View.VISIBLE);
				_ScheduledFlightProgressLayout.setVisibility(View.GONE);
			}
			catch( Exception e )
			{
				Global().showLog(LogMode.error, "* Exception: AirlineTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}
	}

	/**
	 * Draws one scheduled flight per row. The row's checkbox is checked only for the flight whose
	 * ICAO-plus-number string equals _FlightNumber.
	 */
	private class ScheduledFlightListAdapter extends ArrayAdapter 
	{
		private ArrayList sfList = null;
		@SuppressWarnings("unused")
		private Context context;
		private LayoutInflater inflater;

		@SuppressWarnings("unchecked")
		public ScheduledFlightListAdapter(Context context, int textViewResourceId, ArrayList list) 
		{
			super(context, textViewResourceId, list);

			this.sfList = list;
			this.context = context;

			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "ListAdapter.getView");
			}

			try
			{
				// A recycled row is refilled in place. Only a missing row is inflated, because the
				// inflated layout already contains every child view updated below.
				View view = convertView;
				if (view == null) 
				{
					view = inflater.inflate(R.layout.item_flatrate_scheduledflight, null);
				}
				final Data_FlightStats_ScheduledFlight item = (Data_FlightStats_ScheduledFlight)sfList.get(position);
				if (item != null) 
				{
					// 到着空港名(V2)
					TextView scheduledflightairporttext = (TextView)view.findViewById(R.id.FlatRateItem_ScheduledFlightAirportText);
					
					// The row shows departure and arrival airport names looked up by Fs code. An
					// unknown code gives an empty name on that side of the arrow.
					final String airport = getAirportName(item.getDepartureAirportFsCode()) + " → " + getAirportName(item.getArrivalAirportFsCode());
					scheduledflightairporttext.setText(airport);

					// 到着時刻(V2)
					TextView scheduledflighttimetext = (TextView)view.findViewById(R.id.FlatRateItem_ScheduledFlightTimeText);

					// The time shown follows the course: arrival value for a from-airport course,
					// otherwise departure value. This is the same side the click handler reads its
					// date, time and terminal from.
					String flighttime = "";
					if( _IsFromAirport )
					{
						// 到着モード
						flighttime = item.getArrivalValue();
					}
					else
					{
						// 出発モード
						flighttime = item.getDepartureValue();
					}
					
					scheduledflighttimetext.setText(flighttime);
					
					// 到着便名(V2)
					TextView scheduledflightairlinetext = (TextView)view.findViewById(R.id.FlatRateItem_ScheduledFlightAirlineText);
					// 航空会社ICAOコードと便名を結合
					final String flightnumber = getAirlineICAO(item.getCarrierFsCode()) + item.getFlightNumber();
					
					// Built the same way as the click handler's flight number, so the comparison
					// below matches the selected flight.
					scheduledflightairlinetext.setText(flightnumber);

					// チェック
					CheckBox checkbox = (CheckBox)view.findViewById(R.id.FlatRateItem_ScheduledFlightCheckBox);
					checkbox.setVisibility(View.VISIBLE);
					// An empty _FlightNumber leaves every row unchecked, even a row whose flight
					// number string is also empty.
					if (_FlightNumber.equals("") == false && flightnumber.equals(_FlightNumber))
					{
						checkbox.setChecked(true);
					}
					else
					{
						checkbox.setChecked(false);
					}
				}

				return view;
			}
			catch (Exception e)
			{
				Global().showLog(LogMode.error, "* Exception: ListAdapter.getView");
				Global().showLog(LogMode.error, e.getMessage());

				// On an exception this returns null instead of a row.
				return null;
			}
		}
	}

	/**
	 * Draws one airport per row and checks the row whose code equals _AirportCode.
	 */
	private class ListAdapter extends ArrayAdapter
	{
		private ArrayList List = null;
		@SuppressWarnings("unused")
		private Context context;
		private LayoutInflater inflater;

		@SuppressWarnings("unchecked")
		public ListAdapter(Context context, int textViewResourceId, ArrayList list) 
		{
			super(context, textViewResourceId, list);

			this.List = list;
			this.context = context;

			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "ListAdapter.getView");
			}

			try
			{
				View view = convertView;
				if (view == null) 
				{
					view = inflater.inflate(R.layout.item_flatrate_airport, null);
				}
				final Data_Airport data = (Data_Airport)List.get(position);
				if (data != null) 
				{
					// 空港名
					TextView title = (TextView)view.findViewById(R.id.FlatRateItem_AirportText);
					title.setText(data.getAirportName());
					
					// チェック
					CheckBox checkbox = (CheckBox)view.findViewById(R.id.FlatRateItem_AirportCheckBox);
					checkbox.setVisibility(View.VISIBLE);
					
					// Drawing the checked row also copies that airport's course into _Course, so
					// the field always matches the selected row after each redraw.
					if (_AirportCode.equals("") == false && data.getAirportCode().equals(_AirportCode))
					{
						checkbox.setChecked(true);
						_Course = data.getCourse();
					}
					else
					{
						checkbox.setChecked(false);
					}
				}

				return view;
			}
			catch (Exception e)
			{
				Global().showLog(LogMode.error, "* Exception: ListAdapter.getView");
				Global().showLog(LogMode.error, e.getMessage());
				
				// As in the flight adapter, an exception here returns null instead of a row.
				return null;
			}
		}
	}
	
	/**
	 * Loads the airport list off the main thread. onPostExecute then either builds the selectable
	 * list or, for a shortcut order, resolves the passed airport and moves on.
	 */
	class AirportTask extends AsyncTask<String, Void, Boolean>
	{
		public ProgressDialog _ProgressDialog;

		public AirportTask()
		{

		}

		@Override
		protected void onPreExecute() 
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "AirportTask.onPreExecute");
			}
			
			try
			{
				// The airport section stays hidden while loading; onPostExecute shows it again
				// only in normal mode.
				_AirportLayout.setVisibility(View.GONE);
			}
			catch( Exception e )
			{
				Global().showLog(LogMode.error, "* Exception: AirportTask.onPreExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(final String... params) 
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "AirportTask.doInBackground");
			}
			
			Boolean result = true;

			try
			{
				// 空港情報を読込む
				_Data_Airport = new Data_Airport(Activity_FlatRate.this);
				// Replaces the shared airport holder on the background thread. setAirport and
				// setShortcutOrder read it only after onPostExecute starts.
				_Data_Airport.getData();
			}
			catch (Exception ex)
			{
				// A load failure returns false, and onPostExecute then leaves the airport section
				// hidden with nothing to choose.
				result = false;
				Global().showLog(LogMode.error, "* Exception: AirportTask.doInBackground");
				Global().showLog(LogMode.error, ex.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if( Global().getIsTestMode() )
			{
				Global().showLog(LogMode.debag, "AirportTask.onPostExecute");
			}
			
			try
			{			
				// Nothing is shown when loading failed. The screen then stays with the airport
				// section hidden and Next disabled.
				if (result)
				{
					// 空港とコースを設定
					if (_IsShortcutOrder)
					{
						// Shortcut orders count as already having an airport. setShortcutOrder
						// runs first, and then airport and course stay hidden whichever stage it
						// chose.
						_IsSelectedAirport = true;
						setShortcutOrder();
						_AirportLayout.setVisibility(View.GONE);
						_CourseLayout.setVisibility(View.GONE);
					}
					else
					{
						_IsSelectedAirport = false;
						setAirport();
						_AirportLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			catch( Exception e )
			{
				Global().showLog(LogMode.error, "* Exception: AirportTask.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}
	}
}
