/*
 * Shows empty taxis on a Google map and moves each one along its route with marker animations,
 * refetching in a loop while the activity is resumed. A fetch starts from the footer button, or
 * when the camera center leaves a small box around the last query point. EmptyCarTask loads the
 * cars near the view center into _EmptyCarsTemp and then launches one EmptyCarRootTask per car.
 * When every route has arrived, the temp results become _EmptyCarsAnim, markers are animated and
 * EmptyCarDurationTask fills per-group durations. When the last segment of every car has finished
 * animating, the next fetch starts. _IsMovingTaskWorking keeps fetches from overlapping, and
 * _IsProsessingEmptyCars follows onResume/onPause.
 */
package jp.co.fenbevo.taxicall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_TestMovingStateKushaNew extends Base_ActivityV2 {
	private GoogleMap _GoogleMap;

	private boolean _IsTestMode = true;       // テストモード trueの場合、タスクのデバッグログを出力する
	/**
	 * Offset in degrees: the camera center must move more than this in latitude or longitude from
	 * _EmptyCarLatLng before a new fetch starts.
	 */
	private final double EMPTYCAR_LATLNG_RANGE = 0.005f;

	/**
	 * The group constants index both CARGROUP_NAME and _EmptyCarGroupList, so their values and the
	 * name order must stay aligned; CARGROUP_SIZE is the loop bound for both.
	 */
	private final int CARGROUP_TA	= 0;
	private final int CARGROUP_VI	= 1;
	private final int CARGROUP_VW	= 2;
	private final int CARGROUP_SIZE = 3;
	private final String[] CARGROUP_NAME = new String[]{"TA", "VI", "VW"};
	/**
	 * Set to true in EmptyCarTask.onPreExecute, before the background work runs. It is cleared
	 * when the fetch fails, when no cars are found, or when every route task has reported back.
	 */
	private boolean _IsMovingTaskWorking = false;			// 別タスク処理中は別タスクの重ね起動を回避する
	/**
	 * True only between onResume and onPause; while false, startEpmtyCarNewTask clears the markers
	 * instead of fetching, and EmptyCarTask results are discarded.
	 */
	private boolean _IsProsessingEmptyCars = false;
	/**
	 * Holds a row cursor (setRowIndex) that EmptyCarTask and its onPostExecute move before reading
	 * each car, so readers must set the row before every getter.
	 */
	private Data_Emptycar _Data_Emptycar = null;			// 空車詳細
	private EmptyCars _EmptyCarsTemp = new EmptyCars();	// 空車取得用 経路情報の取得が完了した時点でアニメーション用に割り当てる
	private EmptyCars _EmptyCarsAnim = new EmptyCars();	// 空車表示用

	/**
	 * Camera target as updated by doCameraChange; the camera listener ignores it while either
	 * coordinate is exactly 0.
	 */
	LatLng _NowViewLatLng = new LatLng(0.0, 0.0);
	LatLng _OldViewLatLng = _NowViewLatLng;
	float _NowCameraZoom = 0;
	/**
	 * Point of the last empty-car query, recorded in EmptyCarTask. It starts at (0,0), so any real
	 * view position counts as having moved.
	 */
	private LatLng _EmptyCarLatLng = new LatLng(0, 0);
	/**
	 * _TimeTemp times the empty-car fetch and _TimeAnim the route stage; both results appear as
	 * toasts.
	 */
	private TaskTimer _TimeAnim = new TaskTimer();
	private TaskTimer _TimeTemp = new TaskTimer();


	// ボタン押下 →　取得結果を受け取りアニメーションを開始する。この動作を繰り返す。
	/**
	 * 選択された車種の車両だけを表示する
	 * @param cartype
	 */
	private void selectEmptyCars(int cartype) {
		// Markers are matched to roots by index, which holds because setAmimatedMarker builds one
		// marker per root in list order. Markers of other groups get alpha 0, so they keep
		// animating while hidden.
		for(int i=0; i<_EmptyCarsAnim._Data_MarkerTaxi.size(); i++)
			if(_EmptyCarsAnim._EmptyCarRootList.get(i).getCarGroup().equals(CARGROUP_NAME[cartype]))				{	_EmptyCarsAnim._Data_MarkerTaxi.get(i).mMarker.setAlpha(1.0f); }
			else
				_EmptyCarsAnim._Data_MarkerTaxi.get(i).mMarker.setAlpha(0.0f);
	}

	/**
	 * Returns one Data_MarkerTaxi per root in the same order, and each one's animation is already
	 * started.
	 */
	public ArrayList<Data_MarkerTaxi> setAmimatedMarker(ArrayList<Data_EmptyCarRoot> rootlist)
	{
		ArrayList<Data_MarkerTaxi> markertaxilist = new ArrayList<Data_MarkerTaxi>();
		for(int i=0; i<rootlist.size(); i++)
		{
			markertaxilist.add(setMarkerAnimator(rootlist.get(i)));
		}
		return markertaxilist;
	}

	/**
	 * Builds one marker for a car and chains one ObjectAnimator per route row into a sequential
	 * AnimatorSet that is started at once.
	 */
	private Data_MarkerTaxi setMarkerAnimator(final Data_EmptyCarRoot emptyCarRoot)
	{
		AnimatorSet aset = new AnimatorSet();
		ArrayList<Animator> amimatorList = new ArrayList<Animator>();
		Marker marker = null;

		for(int i=0; i<emptyCarRoot.getDataCount(); i++)
		{
			// Moves the root's row cursor so that the start, end, angle and duration getters below
			// read segment i.
			emptyCarRoot.setRowIndex(i);
			boolean isMarkerInitRotation = false;
			// Final so the listener can capture it; only the end of the last segment counts as the
			// car finishing.
			final boolean isLastSegment = (i == emptyCarRoot.getDataCount() - 1);
			if(i == 0) {
				marker = createCarMarker(emptyCarRoot);
				isMarkerInitRotation = true;
			}

			final LatLng finalPosition = new LatLng(emptyCarRoot.getEndLat(), emptyCarRoot.getEndLng());
			float angle;
			// A single segment whose start equals its end has no heading to compute, so the stored
			// end angle is used instead.
			if(emptyCarRoot.getDataCount() == 1 && emptyCarRoot.getStartLat() == emptyCarRoot.getEndLat() && emptyCarRoot.getStartLng() == emptyCarRoot.getEndLng())
				angle = emptyCarRoot.getEndAngle();
			else
				angle = Class_Utility.getAngle(emptyCarRoot.getStartLat(), emptyCarRoot.getStartLng(), emptyCarRoot.getEndLat(), emptyCarRoot.getEndLng());
			// The duration is multiplied by 1000, so a value of 12 gives a 12000 ms segment; only
			// the first segment sets the initial rotation.
			ObjectAnimator animator = Class_MarkerAnimation.getAnimateMarkerToICS(marker, finalPosition, emptyCarRoot.getDuration()*1000, angle, isMarkerInitRotation);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Any segment start re-arms the restart guard on whichever EmptyCars is
					// current at callback time.
					_EmptyCarsAnim.setIsAlreadyRestartAnim(false);
				}
				// AnimatorSet.cancel() reports onAnimationCancel and then onAnimationEnd, so this
				// flag keeps markers removed by AllClearData from triggering a refetch.
				private boolean mIsCancelled = false;
				@Override public void onAnimationRepeat(Animator animation) {}
				@Override public void onAnimationCancel(Animator animation) { mIsCancelled = true; }
				@Override
				public void onAnimationEnd(Animator animation) {
					if(mIsCancelled || !isLastSegment)
						return;
					emptyCarRoot.setIsEndAnimation(true);
					boolean isAllEndAnim = true;
					// The next fetch may start only once every root in the current generation has
					// flagged its last segment as ended.
					for(Data_EmptyCarRoot er : _EmptyCarsAnim._EmptyCarRootList) {
						if(!er.getIsEndAnimation()) {
							isAllEndAnim = false;
							break;
						}
					}
					if(isAllEndAnim) {
						// Several listeners could see the all-ended state; the guard lets only the
						// first one start the next fetch.
						if(!_EmptyCarsAnim.getIsAlreadyRestartAnim()) {
							_EmptyCarsAnim.setIsAlreadyRestartAnim(true);
							startEpmtyCarNewTask();
						}
					}
				}
			});
			amimatorList.add(animator);
		}
		aset.playSequentially(amimatorList);
		aset.start();

		Data_MarkerTaxi mt = new Data_MarkerTaxi();
		mt.setData(aset, marker);

		return mt;
	}

	/**
	 * The icon is scaled to 40%, so a 100x50 bitmap becomes 40x20. The marker is flat with a
	 * centered anchor, so rotation turns it about its middle. Its first heading comes from the row
	 * the caller has selected.
	 */
	private Marker createCarMarker(Data_EmptyCarRoot emptyCarRoot) {
		Bitmap bmpCarImage = BitmapFactory.decodeResource(getResources(), getIconResourceId(emptyCarRoot.getCarImage()));
		BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bmpCarImage,
		  (int)(bmpCarImage.getWidth() * 0.4f), (int)(bmpCarImage.getHeight() * 0.4f), false));
		LatLng location = new LatLng(emptyCarRoot.getStartLat(), emptyCarRoot.getStartLng());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(location);
		markerOptions.icon(icon);
        markerOptions.flat(true);
		markerOptions.title(emptyCarRoot.getRadioNumber());
		markerOptions.anchor(0.5f, 0.5f);
		float angle = Class_Utility.getAngle(emptyCarRoot.getStartLat(), emptyCarRoot.getStartLng(), emptyCarRoot.getEndLat(), emptyCarRoot.getEndLng());
        markerOptions.rotation(angle);
		Marker marker = _GoogleMap.addMarker(markerOptions);
		return marker;
	}

	private int getIconResourceId(String imageName){
		int id = R.drawable.taxi_yellow;
		try{
			// The drawable is looked up as "car_" plus the image name. taxi_yellow is used
			// when the lookup throws or finds nothing.
			id = getResources().getIdentifier("car_" + imageName, "drawable", getPackageName());
		}catch(Exception ignored){}
		if(id == 0)
			id = R.drawable.taxi_yellow;
		return id;
	}

	/**
	 * Fetches only when no fetch is running and the activity is resumed, and clears the markers
	 * when paused. If a fetch is running and the activity is resumed, it does nothing.
	 */
	private void startEpmtyCarNewTask() {

		if(!_IsMovingTaskWorking && _IsProsessingEmptyCars) {
			Toast.makeText(Activity_TestMovingStateKushaNew.this, "start("+_NowViewLatLng.latitude +"," + _NowViewLatLng.longitude + ")", Toast.LENGTH_SHORT).show();
			// A fresh container keeps results from the new fetch apart from the generation that is
			// still animating.
			_EmptyCarsTemp = new EmptyCars();
			EmptyCarTask ect = new EmptyCarTask();
			ect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else if(!_IsProsessingEmptyCars)
			_EmptyCarsAnim.AllClearData();
	}

	@Override
	protected void onResume() {
		_IsProsessingEmptyCars = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		_IsProsessingEmptyCars = false;
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName("Activity_TestMovingStateKusha");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_moving_state_kusha_new);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("空車動態テスト");

		// Setup order: buttons, then the map and its camera listener, then the initial camera at
		// the default position and zoom, and last the data object the tasks query. Any exception
		// is only logged.
		try{
			setTestButton();
			loadGoogleMap();
			CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(Global().getDefaultLatitude(), Global().getDefaultLongitude()), Global().getMapV2InitZoom());
			_GoogleMap.moveCamera(cu);
			_Data_Emptycar = new Data_Emptycar(this);
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}

	/**
	 * カメラの位置が変化したときに呼び出されるメソッド
	 */
	private void doCameraChange(CameraPosition position){

		if(getIsTestMode())
			Global().showLog(Class_Global.LogMode.debag, "doCameraChange");

		try{
			// Keeps the previous target and records the new target and zoom for the camera
			// listener to test.
			_OldViewLatLng = _NowViewLatLng;
			_NowViewLatLng = position.target;
			_NowCameraZoom = position.zoom;
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + "doCameraChange");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}

	}

	private void loadGoogleMap(){
		SupportMapFragment frag = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.test_fragment_map);
		_GoogleMap = frag.getMap();
		_GoogleMap.setMyLocationEnabled(true);
		_GoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
				doCameraChange(position);

				// Example: last query at latitude 35.000 and a new center at 35.006 lies outside
				// the roughly ±0.005 box, so a fetch starts.
				if(_NowViewLatLng.latitude != 0 && _NowViewLatLng.longitude != 0)
					if ((_EmptyCarLatLng.latitude + EMPTYCAR_LATLNG_RANGE < _NowViewLatLng.latitude
					  || _NowViewLatLng.latitude < _EmptyCarLatLng.latitude - EMPTYCAR_LATLNG_RANGE)
					  || (_EmptyCarLatLng.longitude + EMPTYCAR_LATLNG_RANGE < _NowViewLatLng.longitude
					  || _NowViewLatLng.longitude < _EmptyCarLatLng.longitude - EMPTYCAR_LATLNG_RANGE)) {
						startEpmtyCarNewTask();
					}
			}
		});
	}

	/**
	 * The plain footer button requests empty cars; the three others filter markers by group index.
	 */
	private void setTestButton(){
		Button bt = (Button)findViewById(R.id.test_footer_button);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {clickButton();}
		});
		Button bt_ta = (Button)findViewById(R.id.test_footer_button_ta);
		bt_ta.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {clickButton(CARGROUP_TA);}
		});
		Button bt_vi = (Button)findViewById(R.id.test_footer_button_vi);
		bt_vi.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				clickButton(CARGROUP_VI);
			}
		});
		Button bt_vw = (Button)findViewById(R.id.test_footer_button_vw);
		bt_vw.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				clickButton(CARGROUP_VW);
			}
		});
	}

	private void clickButton() {
		// [空車要求]ボタンを押下する。
		startEpmtyCarNewTask();
	}

	/**
	 * The toast is shown only if the group list has an entry for the index. The duration reads -1
	 * until EmptyCarDurationTask stores a value for that group.
	 */
	private void clickButton(int cartype) {
		// 選択車種の所要時間を表示する
		// 選択車種のマーカーを表示、以外は非表示にする
		if(_EmptyCarsAnim._EmptyCarGroupList.size() > cartype)
			Toast.makeText(Activity_TestMovingStateKushaNew.this, "車種：" + CARGROUP_NAME[cartype] + " " + _EmptyCarsAnim._EmptyCarGroupList.get(cartype).getCarGroupDuration() + "分", Toast.LENGTH_SHORT).show();
		selectEmptyCars(cartype);
	}

	private class TaskTimer {
		private long startTime;
		private long stopTime;

		private void TimerStart () {
			startTime = System.currentTimeMillis();		// 計測開始
		}

		/**
		 * Joins whole seconds and the millisecond remainder: 2345 ms gives "2秒345", and 2045 ms
		 * gives "2秒45" because the remainder is not padded.
		 */
		private String TimerStop () {
			stopTime = System.currentTimeMillis();

			long time = stopTime - startTime;
			int second = (int)(time / 1000);
			int comma = (int)(time % 1000);
			return (second + "秒" + comma).toString();
		}
	}


	/**
	 * For each group that has cars, asks Data_Directions for a duration up to five times and
	 * stores the nearest one on the group. It writes into the list given by setEmptyCarGroup,
	 * which is the animating generation's list.
	 */
	public class EmptyCarDurationTask extends AsyncTask<String, Integer, Boolean> {

		private ArrayList<Data_EmptyCarGroup>_EmptyCarGroupList = new ArrayList<>();

		public void setEmptyCarGroup(ArrayList<Data_EmptyCarGroup> emptycargrouplist) {
			_EmptyCarGroupList = emptycargrouplist;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.OnPerExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.doInBackground", true);
			boolean result = true;
			try {
				for(int i=0; i<CARGROUP_SIZE; i++) {
					// Waits 500 ms before each group, and 800 ms after each try that returns no
					// duration.
					Thread.sleep(500);
					Data_EmptyCarGroup ecg = new Data_EmptyCarGroup(Activity_TestMovingStateKushaNew.this);
					// Replaces the new object with the list element, so the setters below update
					// the shared group that clickButton reads.
					ecg = _EmptyCarGroupList.get(i);
					if(ecg.getCarGroupCount() > 0) {
						// 5回キック →データ取得できた時点で処理を抜ける
						Data_Directions direction = new Data_Directions(Activity_TestMovingStateKushaNew.this);
						int maxcount = 5;
						for(int a=0; a<maxcount; a++) {
							direction.getData(ecg.getDurationStartLat(), ecg.getDurationStartLng(), ecg.getDurationEndLat(), ecg.getDurationEndLng());
							if(direction.getNearDuration() > 0) {
								// データ取得済
								a = maxcount;
							} else {
								// データ未取得
								Thread.sleep(800);
							}
						}
						// If all five tries fail, whatever getNearDuration returns (not above 0)
						// is stored.
						ecg.setCarGroupDuration(direction.getNearDuration());
						_EmptyCarGroupList.set(i, ecg);
					}
				}
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "EmptyCarDurationTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error,  ex.getMessage());
				result = false;
			}

			return result;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag, "EmptyCarDurationTask.onPostExecute", true);
		}
	}

	/**
	 * Fetches the route for one car into the Data_EmptyCarRoot given by setEmptyCarRoot, which is
	 * the object in _EmptyCarsTemp's root list, so the fetched route lands in that shared list.
	 */
	public class EmptyCarRootTask extends AsyncTask<String, Integer, Boolean> {
		private Data_EmptyCarRoot data_emptycar_root = null;
		private Context _Context;
		private double _StartLat = 0;
		private double _StartLng = 0;
		private double _EndLat = 0;
		private double _EndLng = 0;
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
		public void setEmptyCarRoot(Data_EmptyCarRoot data, int count) {
			data_emptycar_root = data;
		}

		@Override
		protected void onPreExecute() {
			try {
				if(_IsTestMode)
					Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.OnPerExecute");
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "EmptyCarRootTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			if(_IsTestMode)
				Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.doInBackground");

			boolean result = false;
			try {
				data_emptycar_root.getData(_StartLat, _StartLng, _EndLat, _EndLng);
				// A count of 1 marks the first car EmptyCarTask counted in its group; its route
				// end becomes the group's duration target, starting from the query point.
				if(data_emptycar_root.getCarGroupCnt() == 1) {
					for(int i=0; i<CARGROUP_SIZE; i++) {
						if(data_emptycar_root.getCarGroup().equals(CARGROUP_NAME[i])) {
							_EmptyCarsTemp._EmptyCarGroupList.get(i).setDurationLatLng(_EmptyCarLatLng.latitude, _EmptyCarLatLng.longitude, _EndLat, _EndLng);
						}
					}
				}
				result = true;
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "EmptyCarRootTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(_IsTestMode)
				Global().showLog(Class_Global.LogMode.debag, "EmptyCarRootTask.onPostExecute");

			try {

				// Runs on the UI thread, so the shared counter is updated without races. Any
				// failure sets the error flag for the whole generation.
				if(!result)
					_EmptyCarsTemp.EmptyCarGetDataErr = true;
				_EmptyCarsTemp.EmptyCarGetDataCnt++;
				// When the last reply arrives and any route has failed, the old markers keep
				// running and only the busy flag is released.
				if(_EmptyCarsTemp.EmptyCarGetDataCnt >= _Data_Emptycar.getDataCount() && _EmptyCarsTemp.EmptyCarGetDataErr) {
					_IsMovingTaskWorking = false;
				} else if(result) {
					if(_EmptyCarsTemp.EmptyCarGetDataCnt >= _Data_Emptycar.getDataCount()) {

						// Old markers are cancelled and removed first. Then the temp container
						// becomes the animating one and stays shared until the next fetch replaces
						// _EmptyCarsTemp.
						_EmptyCarsAnim.AllClearData();
						_EmptyCarsAnim = new EmptyCars();
						_EmptyCarsAnim = _EmptyCarsTemp;

						_IsMovingTaskWorking = false;
						_EmptyCarsAnim._Data_MarkerTaxi  = setAmimatedMarker(_EmptyCarsAnim._EmptyCarRootList);
						EmptyCarDurationTask ecdt = new EmptyCarDurationTask();
						ecdt.setEmptyCarGroup(_EmptyCarsAnim._EmptyCarGroupList);
						ecdt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						// Shows the time from the end of the empty-car fetch to the start of
						// animation.
						Toast.makeText(Activity_TestMovingStateKushaNew.this, "Anim:" +  _TimeAnim.TimerStop(), Toast.LENGTH_SHORT).show();

					}
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "EmptyCarRootTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Queries empty cars at the current view center and builds one route entry per car, with
	 * per-group counts, into _EmptyCarsTemp.
	 */
	public class EmptyCarTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			try {
				if(_IsTestMode)
					Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.OnPerExecute");
				_TimeTemp = new TaskTimer();
				Toast.makeText(Activity_TestMovingStateKushaNew.this, "計測開始 Temp", Toast.LENGTH_SHORT).show();
				// Set on the UI thread before doInBackground, so a button press or camera move in
				// between sees the fetch as running.
				_IsMovingTaskWorking = true;
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "EmptyCarTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			if(_IsTestMode)
				Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.doInBackground");

			boolean result = false;
			try {
				Log.v("", "空車情報取得 開始");
				_TimeTemp.TimerStart();		// 計測開始

				int maxcount = 5;
				// Up to five tries, each using the view center at that moment, with 1000 ms
				// between failed tries; _EmptyCarLatLng keeps the point that was queried.
				for(int i=0; i<maxcount; i++) {
					if(!result) {
						// 検索実行
						_EmptyCarLatLng = new LatLng(_NowViewLatLng.latitude, _NowViewLatLng.longitude);
						result = _Data_Emptycar.getData(_EmptyCarLatLng.latitude, _EmptyCarLatLng.longitude);
						if (result == true) {
							break;
						} else {
							Thread.sleep(1000);
						}
					}
				}

				// 空車詳細1件毎に経路用データを作成する
				if(result) {
					Log.v("", "空車情報取得 成功");
					int count = _Data_Emptycar.getDataCount();
					// Rebuilt with the three groups in index order, each with a duration of -1 and
					// a count of 0.
					_EmptyCarsTemp._EmptyCarGroupList = new ArrayList<Data_EmptyCarGroup>();
					for (int i=0; i<CARGROUP_SIZE; i++) {
						Data_EmptyCarGroup ecg = new Data_EmptyCarGroup(Activity_TestMovingStateKushaNew.this);
						ecg.setCarGroupID(i);
						ecg.setCarGroupName(CARGROUP_NAME[i]);
						ecg.setCarGroupDuration(-1);
						ecg.setCarGroupCount(0);
						_EmptyCarsTemp._EmptyCarGroupList.add(ecg);
					}
					for(int i=0; i<count; i++) {
						if(isCancelled()) { return false; };
						// data_emptycar is the same object as _Data_Emptycar, so this cursor
						// selects the row that every getter below reads.
						_Data_Emptycar.setRowIndex(i);

						Data_Emptycar data_emptycar = new Data_Emptycar(Activity_TestMovingStateKushaNew.this);
						data_emptycar = _Data_Emptycar;
						Data_EmptyCarRoot data = new Data_EmptyCarRoot(Activity_TestMovingStateKushaNew.this);

						data.setCarGroup(data_emptycar.getCarGroup());
						// A group name other than the three makes get(-1) throw, and the catch
						// turns the whole fetch into a false result.
						int cg = -1;
						for(int a=0; a<CARGROUP_SIZE; a++) {
							if(data.getCarGroup().equals(CARGROUP_NAME[a]))
								cg = a;
						}
						// 車種カウント
						Data_EmptyCarGroup ecg = _EmptyCarsTemp._EmptyCarGroupList.get(cg);
						// Running count within the group: the third VI car in the data gets 3.
						int gcnt = ecg.getCarGroupCount()+1;
						ecg.setCarGroupCount(gcnt);
						data.setCarGroupCnt(gcnt);

						data.setCarImage(data_emptycar.getCarImage());
						data.setCarImageName(data_emptycar.getCarImageName());
						data.setRadioNumber(data_emptycar.getRadioNumber());
						data.setStartDirection(data_emptycar.getStartDirection());
						data.setEndDirection(data_emptycar.getEndDirection());
						data.setTotalDuration(data_emptycar.getDuration());
						data.setHistoryMinutes(data_emptycar.getHistoryMinutes());
						_EmptyCarsTemp._EmptyCarRootList.add(data);
					}
					result = true;
				} else {
					Log.v("", "空車情報取得 エラー(" + String.valueOf(_EmptyCarLatLng.latitude) + "," + String.valueOf(_EmptyCarLatLng.longitude) + ")");
				}
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "EmptyCarTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(_IsTestMode)
				Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.onPostExecute");

			try {
				Toast.makeText(Activity_TestMovingStateKushaNew.this, "Temp:" + _TimeTemp.TimerStop(), Toast.LENGTH_SHORT).show();

				// One route task per car runs in parallel on the thread pool. The row must be set
				// before its coordinates are read, and each task's root is picked by the same
				// index.
				if(result && _IsProsessingEmptyCars) {
					_TimeAnim = new TaskTimer();
					_TimeAnim.TimerStart();		// 計測開始
					Toast.makeText(Activity_TestMovingStateKushaNew.this, "計測開始 Anim", Toast.LENGTH_SHORT).show();
					for (int i=0; i<_Data_Emptycar.getDataCount(); i++)
					{
						// キック →ルート取得したらアニメーションに渡す →アニメーション終了をトリガーに取得結果を受け取り次の動きをキックする
						EmptyCarRootTask ecrt = new EmptyCarRootTask(Activity_TestMovingStateKushaNew.this);
						_Data_Emptycar.setRowIndex(i);
						ecrt.setRootLatLng(_Data_Emptycar.getStartLat(), _Data_Emptycar.getStartLng(), _Data_Emptycar.getEndLat(), _Data_Emptycar.getEndLng());
						ecrt.setEmptyCarRoot(_EmptyCarsTemp._EmptyCarRootList.get(i), i);
						ecrt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					// With no cars, no route task will release the busy flag, so it is released
					// here.
					if(_Data_Emptycar.getDataCount() == 0) {
						_EmptyCarsAnim.AllClearData();
						_IsMovingTaskWorking = false;
					}
				} else {
					// The fetch failed or the activity is paused: markers are removed and the busy
					// flag is released.
					_EmptyCarsAnim.AllClearData();
					_IsMovingTaskWorking = false;
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: " + "EmptyCarTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}



	/**
	 * One generation of results. Root list and marker list are index-parallel, and the group list
	 * is indexed by CARGROUP_*. The count and error flag track replies from route tasks.
	 */
	private class EmptyCars{
		private ArrayList<Data_EmptyCarRoot> _EmptyCarRootList = null;
		private ArrayList<Data_EmptyCarGroup> _EmptyCarGroupList = null;
		private ArrayList<Data_MarkerTaxi> _Data_MarkerTaxi = null;
		private int EmptyCarGetDataCnt = 0;
		private boolean EmptyCarGetDataErr = false;

		public EmptyCars() {
			_EmptyCarRootList = new ArrayList<>();
			_EmptyCarGroupList = new ArrayList<>();
			_Data_MarkerTaxi = new ArrayList<>();
		}

		private boolean _IsAlreadyRestartAnim = false;
		public boolean getIsAlreadyRestartAnim() { return _IsAlreadyRestartAnim; }
		public void setIsAlreadyRestartAnim(boolean value) { _IsAlreadyRestartAnim = value; }

		/**
		 * Only the count is reset; EmptyCarGetDataErr and the restart flag keep their values.
		 */
		public void ClearData(){
			_EmptyCarRootList.clear();
			_EmptyCarRootList = new ArrayList<>();
			_EmptyCarGroupList.clear();
			_EmptyCarGroupList= new ArrayList<>();
			_Data_MarkerTaxi.clear();
			_Data_MarkerTaxi = new ArrayList<>();
			EmptyCarGetDataCnt = 0;
		}

		/**
		 * Each animation set is cancelled before its marker is removed, so the cancel flag blocks
		 * the restart in onAnimationEnd.
		 */
		public void AllClearData(){
			int size = _Data_MarkerTaxi.size();
			for(int i=size; i>0; i--){
				_Data_MarkerTaxi.get(i-1).mAnimSet.cancel();
				_Data_MarkerTaxi.get(i-1).mMarker.remove();
			}
			ClearData();
		}
	}

	/**
	 * Pairs a car's running AnimatorSet with its map marker so both can be stopped and removed
	 * together.
	 */
	private  class Data_MarkerTaxi {
		private AnimatorSet mAnimSet = null;
		private Marker mMarker = null;
		private boolean isFinish = false;
		public Data_MarkerTaxi() {}
		public void setData (AnimatorSet anim, Marker marker) {
			mAnimSet = anim;
			mMarker = marker;
		}
		public AnimatorSet getAnim () { return mAnimSet; }
		public Marker getMarker () { return mMarker; }
		public void setIsFinish (boolean value) { isFinish = value; }
		public boolean getIsFinish () { return isFinish; }
	}
}
