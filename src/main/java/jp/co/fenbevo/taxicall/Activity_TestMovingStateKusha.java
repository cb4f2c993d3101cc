/*
 * Shows a map centred on the device's last known location, fetches empty-taxi route data on a
 * background task, and drives one car marker per route along that route's legs. onCreate loads the
 * map, reads a fix into _CenterLat/_CenterLng, moves the camera there and starts the first fetch.
 * The task fills _EmptyCarRootArray in doInBackground, and onPostExecute builds one sequential
 * AnimatorSet per route. When every route is flagged as ended, resetEpmtyCarNewTask cancels
 * animations, removes markers, cancels tasks and fetches again, so the cycle repeats. onPause
 * cancels animations and tasks, and onResume starts a fresh fetch once the task list is empty.
 */
package jp.co.fenbevo.taxicall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_TestMovingStateKusha extends Base_ActivityV2{
	//************************************************************
	// member variables
	//************************************************************
	private GoogleMap _GoogleMap;
	private LocationManager _LocationManager;
	private Location _Location;
	
	private double _CenterLat;		// 地図の中心位置の緯度
	private double _CenterLng;		// 地図の中心位置の経度
	private LatLng _CenterLocation;
	/**
	 * Replaced with a new list by each doInBackground run and read on the main thread by
	 * setAmimatedMarker and by every route's end listener.
	 */
	private ArrayList<Data_EmptyCarRoot> _EmptyCarRootArray;	// 複数台のアニメーション情報格納Array
	private AnimatorSet _AnimatorSet0;
	private AnimatorSet _AnimatorSet1;
	private AnimatorSet _AnimatorSet2;
	private AnimatorSet _AnimatorSet3;
	private AnimatorSet _AnimatorSet4;
	private AnimatorSet _AnimatorSet5;
	private AnimatorSet _AnimatorSet6;
	private AnimatorSet _AnimatorSet7;
	private AnimatorSet _AnimatorSet8;
	private AnimatorSet _AnimatorSet9;
	/**
	 * Each set started by setMarkerAnimator is registered here so clearAnimatorSetList can cancel
	 * all of them before markers are removed.
	 */
	private List<AnimatorSet> _AnimatorSetList = new ArrayList<AnimatorSet>();	// 実行中のアニメーションセット
	
	private boolean _IsTestMode = false;
	private String _MapMode = "";
	/**
	 * Routes at index 10 or above get no marker and are flagged as ended at once, so they never
	 * hold back the refetch that waits for every route to end.
	 */
	private int MAX_SIZE_EMPTY_CAR_ROOT_ARRAY = 10;
	
	private EmptyCarTask _EmptyCarTask = null;
	/**
	 * Holds every task started since the last clearEmptyCar, so a pause or refetch can cancel all
	 * of them and not only the one in _EmptyCarTask.
	 */
	private List<EmptyCarTask> _EmptyCarTaskList = new ArrayList<EmptyCarTask>();			// 空車情報
	private boolean _IsGpsProvider = false;							// GPS_PROVIDER
	private List<Marker> _MarkerList = new ArrayList<Marker>();		// 空車情報マーカーList
	private Data_Emptycar _Data_Emptycar = null;					// タクシー空車経路情報
	/**
	 * Written by each EmptyCarTask constructor; resetEpmtyCarNewTask always passes false.
	 */
	private Boolean _RyokinBarVisible = false;
	private Data_Directions _Data_NearDirections = null;		// 指定位置に一番近い空車到着までの情報
	
	//************************************************************
	// override
	//************************************************************
	// onCreate
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setActivityName("Activity_TestMovingStateKusha");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_moving_state_kusha);
		
        // アクションバーにナビゲーションボタンを有効にする
		getActionBar().setDisplayHomeAsUpEnabled(true);
        // アクションバーのタイトル
        getActionBar().setTitle("空車動態テスト");
		
		_IsTestMode = Global().getIsTestMode();
		_MapMode = Global().getMapMode();
		
		// The two values just read from Global are replaced here, so test-mode logging stays off
		// and doInBackground always takes the "Pickup" fetch branch.
		_IsTestMode = false; // 強制リリース版
		_MapMode = "Pickup"; // 強制DEBAG(乗車位置選択)
		
		// An exception from any step is logged and onCreate still returns; the steps after the
		// failing one are skipped.
		try {
			// GoogleMap
			this.loadGoogleMap();
			
			// ユーザー位置取得
			if(!this.getMyLocation()){
				// 取得不可時の対応
			}
			
			// 地図の初期位置
			this.moveLocation();
			
			// 空車情報の表示
			this.resetEpmtyCarNewTask();
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}

	//************************************************************
	// procedures
	//************************************************************
	// GoogleMap
	private void loadGoogleMap(){
		// 地図
		SupportMapFragment mapfragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.test_fragment_map);
		_GoogleMap = mapfragment.getMap();		
		// The my-location layer is enabled here, and moveLocation later gives it a fixed location
		// source.
		_GoogleMap.setMyLocationEnabled(true);
	}
	
	// getMyLocation
	private boolean getMyLocation(){
		try{
			_LocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			// Must run after _LocationManager is assigned, because enabledGPS queries it when
			// Global does not already report GPS.
			this.enabledGPS();
			_Location = _LocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// The center is copied from the GPS fix, or from a passive fix when no GPS fix exists.
			if(_Location==null){
				_Location = _LocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);		
			}
			// With no fix from either provider, the centre keeps its previous values (0, 0 on the
			// first call), and the method still returns true; it returns false only when an
			// exception is thrown.
			if(_Location!=null){
				_CenterLat = _Location.getLatitude();
				_CenterLng = _Location.getLongitude();
			}
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			return false;
		}
		return true;
	}
	
	private void enabledGPS(){
		// The Global flag wins: when it is true the LocationManager is not queried, otherwise the
		// enabled state of GPS_PROVIDER decides the value.
		_IsGpsProvider = Global().getIsGpsProvider();
		
		if(!_IsGpsProvider){
			// LocationManager 確認
			if(_LocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
				_IsGpsProvider = true;
				
				// テスト出力
				if(_IsTestMode)
					Global().showLog(Class_Global.LogMode.debag,
						"GPS機能が有効(LocationManager GPS_PROVIDER)");
			}else{
				_IsGpsProvider = false;
				
				// テスト出力
				if(_IsTestMode)
					Global().showLog(Class_Global.LogMode.warning,
						"GPS機能が無効(LocationManager GPS_PROVIDER)");
			}
			
		}
	}
	
	// getCenterLocation 地図の中心の緯度経度を取得する
	protected boolean getCenterLocation(){
		// Called before each fetch, so the fetch is centred on the current camera target, where
		// the user may have panned, rather than on the GPS fix. The centre is zeroed first, so a
		// failed read leaves the fetch using (0, 0). The method returns true only when a target
		// was read.
		boolean result = false;
		try{
			_CenterLocation = null;
			_CenterLat = 0;
			_CenterLng = 0;
			
			//　新しく取得
			_CenterLocation = _GoogleMap.getCameraPosition().target;
			if(_CenterLocation == null) {
				Global().showLog(Class_Global.LogMode.warning,
						"_CenterLocation=null");			
				Global().showLog(Class_Global.LogMode.warning, 
						"地図中心の位置情報が取得できませんでした");
			}else{
				_CenterLat = _CenterLocation.latitude;
				_CenterLng = _CenterLocation.longitude;
				
				// テスト出力
				Global().showLog(Class_Global.LogMode.debag, "_CenterLat="+String.valueOf(_CenterLat));
				Global().showLog(Class_Global.LogMode.debag, "_CenterLng="+String.valueOf(_CenterLng));
				result = true;
			}
			
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: getCenterLocation");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
		return result;
	}	
	
	// moveLocation
	private void moveLocation(){
		// 現在地設定
		MyLocationSource myLocSource = new MyLocationSource(_CenterLat, _CenterLng);
		// The source reports one fixed point, so the my-location dot sits at the centre found by
		// getMyLocation rather than following the device.
		_GoogleMap.setLocationSource(myLocSource);
		
		// 指定箇所へカメラ移動
		LatLng loc = new LatLng(_CenterLat, _CenterLng);
		// Zoom level 11 frames the area around the centre.
		_GoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc,11));				
	}	
	
	// 各タクシーのアニメーション準備
	private void setAmimatedMarker(){
		Global().showLog(_EmptyCarRootArray.size() + "");
		
		AnimatorSet animatorSet = null;
		// A route index below MAX_SIZE_EMPTY_CAR_ROOT_ARRAY gets a marker and a running animation.
		// For example, with 12 routes, indexes 0 to 9 animate and 10 and 11 are flagged as ended
		// at once.
		for(int i = 0; i < _EmptyCarRootArray.size(); i++){
			animatorSet = getAnimatorSet(i);
			
			// MAX以上の数は表示しない(ので、アニメーションセットを実行しない)
			if(i < MAX_SIZE_EMPTY_CAR_ROOT_ARRAY)
				setMarkerAnimator(animatorSet, _EmptyCarRootArray.get(i));
			else
				_EmptyCarRootArray.get(i).setIsEndAnimation(true);
		}
	}
	
	// _AnimatorSetを取得
	private AnimatorSet getAnimatorSet(int index){
		AnimatorSet objAnimatorSet = null;
		
		// Indexes 0 to 9 map to the matching field; any other index returns null.
		switch(index){
		case 0:
			objAnimatorSet = _AnimatorSet0;
			break;
		case 1:
			objAnimatorSet = _AnimatorSet1;
			break;
		case 2:
			objAnimatorSet = _AnimatorSet2;
			break;
		case 3:
			objAnimatorSet = _AnimatorSet3;
			break;
		case 4:
			objAnimatorSet = _AnimatorSet4;
			break;
		case 5:
			objAnimatorSet = _AnimatorSet5;
			break;
		case 6:
			objAnimatorSet = _AnimatorSet6;
			break;
		case 7:
			objAnimatorSet = _AnimatorSet7;
			break;
		case 8:
			objAnimatorSet = _AnimatorSet8;
			break;
		case 9:
			objAnimatorSet = _AnimatorSet9;
			break;
		}
		
		return objAnimatorSet;
	}
	
	// マーカーのアニメーションセット
	private void setMarkerAnimator(AnimatorSet animatorSet, final Data_EmptyCarRoot emptyCarRoot){
		// Each leg of the route becomes one ObjectAnimator, and the set plays them one after
		// another, so a single marker moves leg by leg from the route's start to its final point.
		AnimatorSet animSet = new AnimatorSet();
		List<Animator> amimatorList = new ArrayList<Animator>();
		
		emptyCarRoot.setRowIndex(0);
		List<Data_EmptyCarRoot> emptyCarRootList = new ArrayList<Data_EmptyCarRoot>();
		emptyCarRootList = emptyCarRoot.getDataList();
		
		Marker marker = null;
		ObjectAnimator objAnimator = null;
		LatLng loc = null;
		float angle = 0;
		boolean initAngle = false;
		for(int i = 0; i < emptyCarRootList.size(); i++){
			initAngle = false;
			
			// The marker is created on the first leg and reused by every later leg. initAngle is
			// true only for that first leg.
			if(i == 0){
				// マーカー作成
				marker = createCarMarker(emptyCarRoot);
				_MarkerList.add(marker);
				
				initAngle = true;
			}
			
			// 移動先
			loc = new LatLng(emptyCarRootList.get(i).getEndLat(),
					emptyCarRootList.get(i).getEndLng());
			
			// 角度
			if((emptyCarRootList.size() == 1) && 
					(emptyCarRootList.get(i).getStartLat()==emptyCarRootList.get(i).getEndLat()) && 
					(emptyCarRootList.get(i).getStartLng()==emptyCarRootList.get(i).getEndLng()))
				angle = emptyCarRoot.getEndAngle();
			else
				angle = Class_Utility.getAngle(emptyCarRootList.get(i).getStartLat(),
					emptyCarRootList.get(i).getStartLng(),
					emptyCarRootList.get(i).getEndLat(),
					emptyCarRootList.get(i).getEndLng());
			
			// アニメーション
			objAnimator = Class_MarkerAnimation.getAnimateMarkerToICS(
					marker, loc, emptyCarRootList.get(i).getDuration()*1000, angle, initAngle);
			
			// 終了ハンドラ
			if(i == emptyCarRootList.size() - 1)
			objAnimator.addListener(new Animator.AnimatorListener() {
				// A cancelled animator reports onAnimationCancel before onAnimationEnd. This flag
				// keeps a route cancelled by clearAnimatorSetList from being counted as finished
				// and from starting another fetch.
				private boolean _IsCancelled = false;
				@Override
				public void onAnimationStart(Animator objAnimator) {
					
				}

				@Override
				public void onAnimationRepeat(Animator objAnimator) {

				}

				@Override
				public void onAnimationEnd(Animator objAnimator) {
					if(_IsCancelled)
						return;
					// Only the last leg carries this listener, so the route is flagged when its
					// whole route ends. The refetch below fires only when every entry in
					// _EmptyCarRootArray is flagged.
					emptyCarRoot.setIsEndAnimation(true);
					
					// すべてのアニメーションが完了すると、空車情報を取得し直す
					boolean isAllAmimationEnd = true;
					// This check covers routes flagged at setup for being over the limit, so only
					// the animated routes can delay the refetch.
					for(Data_EmptyCarRoot dataEmptyCarRoot : _EmptyCarRootArray){
						if(dataEmptyCarRoot.getIsEndAnimation() == false){
							// １つでもアニメーションが終了していない場合は抜ける
							isAllAmimationEnd = false;
							break;
						}
					}
					
					// すべてのアニメーションが終了している場合は
					if(isAllAmimationEnd){
						// 空車情報を取得し直す
						resetEpmtyCarNewTask();
					}
					
				}

				@Override
				public void onAnimationCancel(Animator objAnimator) {
					_IsCancelled = true;

				}
			});
			
			// リスト追加
			amimatorList.add(objAnimator);
		}
		
		// アニメーションをセット
		animSet.playSequentially(amimatorList);
		// The set is registered before it starts so a later reset or pause can cancel it.
		_AnimatorSetList.add(animSet);

		// アニメーションを開始
		animSet.start();
	}
	
	// 空車情報用のマーカー作成
	private Marker createCarMarker(Data_EmptyCarRoot emptyCarRoot){
		Bitmap carImage = BitmapFactory.decodeResource(
				getResources(), getIconResourceId(emptyCarRoot.getCarImage()));		
		// The icon is scaled to 40 percent with truncation, so a 100 by 50 image becomes 40 by 20.
		carImage = Bitmap.createScaledBitmap(carImage, 
				(int)(carImage.getWidth()*0.4f), (int)(carImage.getHeight()*0.4f), false);
		BitmapDescriptor bitmapCar = BitmapDescriptorFactory.fromBitmap(carImage);
		
		// マーカーを作成します
		LatLng loc = new LatLng(emptyCarRoot.getStartLat(), emptyCarRoot.getStartLng());
		MarkerOptions markerOpt = new MarkerOptions();
		markerOpt.position(loc);// マップ上の位置 
		markerOpt.icon(bitmapCar);// 車アイコン 
		// A flat marker rotates with the map, and its starting rotation is the heading from the
		// route's overall start to its overall end.
		markerOpt.flat(true);// マーカー自体が回転するオプション
		markerOpt.anchor(0.5f, 0.5f);// マーカー画像の中央を緯度経度としたいのでそのための移動用
		markerOpt.rotation(Class_Utility.getAngle(
				emptyCarRoot.getStartLat(),emptyCarRoot.getStartLng(),emptyCarRoot.getEndLat(), emptyCarRoot.getEndLng()));
		
		// 空車マーカーを追加
		Marker marker = _GoogleMap.addMarker(markerOpt);
		
		return marker;
	}
	
	// タクシーのイメージ取得
	private int getIconResourceId(String carImage){
		// Any name other than the three matched ones falls back to the yellow taxi image.
		int image_id = R.drawable.taxi_yellow;
		if(carImage.equals("yonsya")){
			image_id = R.drawable.taxi_yonsya;
		}else if(carImage.equals("nguro")){
			image_id = R.drawable.taxi_nguro;
		}else if(carImage.equals("black")){
			image_id = R.drawable.taxi_black;
		}
		return image_id;
	}
	
	
	/**
	 * Running animations are cancelled before their markers are removed, and old tasks are
	 * cancelled and dropped before the new task is added, so afterwards the list holds only the
	 * new task.
	 */
	private void resetEpmtyCarNewTask(){
		// 実行中のアニメーションを停止
		clearAnimatorSetList();
		
		// 空車マーカーをクリーン
		clearMarkerList();
		
		// 空車タスク
		clearEmptyCar();
		
		// 空車情報取得
		getCenterLocation();
		_EmptyCarTask = new EmptyCarTask(false);
		_EmptyCarTaskList.add(_EmptyCarTask);
		_EmptyCarTask.execute();
	}
	
	// clearEmptyCar
	private void clearEmptyCar(){
		if(_EmptyCarTaskList!=null){
			for(EmptyCarTask emptyCarTask : _EmptyCarTaskList){
				if(emptyCarTask!=null){
					// cancel(true) may interrupt the background thread. doInBackground also checks
					// isCancelled between rows, and a cancelled AsyncTask gets onCancelled instead
					// of onPostExecute, so it starts no animations.
					emptyCarTask.cancel(true);
				}
			}
			_EmptyCarTaskList.clear();
		}
	}	
	
	// 実行中のアニメーションを停止
	private void clearAnimatorSetList(){
		for(AnimatorSet animatorSet : _AnimatorSetList){
			animatorSet.cancel();
		}
		_AnimatorSetList.clear();
	}
	
	// 空車情報マーカーList
	private void clearMarkerList(){
		
		for(Marker marker : _MarkerList){
			marker.remove();
		}
		
		// A new list replaces the old one after every marker has been removed from the map.
		_MarkerList = new ArrayList<Marker>();
	}
	
	//************************************************************
	// life cycle
	//************************************************************
	// onResume
	@Override
	protected void onResume() {
		super.onResume();
		// 一時停止中に止めた空車情報の取得を再開
		if(_EmptyCarTaskList.isEmpty()){
			resetEpmtyCarNewTask();
		}
	}
	
	// onPause
	@Override
	protected void onPause() {
		super.onPause();
		// Pending fetches and running marker animations are cancelled on pause.
		clearAnimatorSetList();
		clearEmptyCar();
	}	
	
	//************************************************************
	// asyncTask
	//************************************************************
	// EmptyCarTask
	public class EmptyCarTask extends AsyncTask<String, Integer, Boolean> {
		
		public EmptyCarTask(Boolean ryokinBarVisible) {
			// The constructor writes the activity's shared field, so the most recently built task
			// sets the value seen by all of them.
			_RyokinBarVisible = ryokinBarVisible;
		}
		
		@Override
		protected void onPreExecute() {
			if(_IsTestMode)
				Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.OnPerExecute");
			
			try{
				// 料金表示中は、空車情報を照会しない
				if(_RyokinBarVisible){
				}else{
					// 乗車位置選択画面
					if(_MapMode.equals("Pickup"))
					{
					}
				}
			
			}catch(Exception ex){
				Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
		
		@Override
		protected Boolean doInBackground(String... args) {
			if(_IsTestMode)
				Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.doInBackground");
			
			try {				
				boolean dataFlag = false;
				
				// Only "Pickup" mode fetches; any other mode returns false, and nothing is drawn
				// or refetched.
				if(_MapMode.equals("Pickup"))
				{
					try {					
						// These activity fields are reset on the background thread before the
						// fetch. onPostExecute then reads _EmptyCarRootArray on the main thread
						// once this method has returned.
						_Data_NearDirections = null;
						
						// 空車到着までの距離
						_EmptyCarRootArray = new ArrayList<Data_EmptyCarRoot>();
						_Data_Emptycar = new Data_Emptycar(Activity_TestMovingStateKusha.this);

						Log.v("", "空車情報取得 開始");
						// The fetch uses the centre set by getCenterLocation just before this task
						// was started. A false result yields false, and no markers are drawn.
						if(_Data_Emptycar.getData(_CenterLat, _CenterLng))
						{
							Log.v("", "空車情報取得 成功");
							int count = _Data_Emptycar.getDataCount();
							Log.v("count = ", "" + count);
							for(int i = 0; i < count; i++) {								
								// Cancellation is checked before each row, so a task cancelled
								// partway returns false and its partly filled array is never
								// animated.
								if(this.isCancelled()) {
									return false;
								}
								// Selecting the row first makes the getters below read that row's
								// values.
								_Data_Emptycar.setRowIndex(i);
								
								Data_EmptyCarRoot emptyCarRoot = new Data_EmptyCarRoot(Activity_TestMovingStateKusha.this);
								emptyCarRoot.setCarImage(_Data_Emptycar.getCarImage());
								emptyCarRoot.setCarImageName(_Data_Emptycar.getCarImageName());
								emptyCarRoot.setRadioNumber(_Data_Emptycar.getRadioNumber());
								emptyCarRoot.setStartDirection(_Data_Emptycar.getStartDirection());
								emptyCarRoot.setEndDirection(_Data_Emptycar.getEndDirection());
								emptyCarRoot.setTotalDuration(_Data_Emptycar.getDuration());
								emptyCarRoot.setHistoryMinutes(_Data_Emptycar.getHistoryMinutes());
								// The route's legs are loaded from this row's start and end
								// coordinates and are later read through getDataList in
								// setMarkerAnimator.
								emptyCarRoot.getData(_Data_Emptycar.getStartLat(), _Data_Emptycar.getStartLng(),
										_Data_Emptycar.getEndLat(), _Data_Emptycar.getEndLng());
								
								_EmptyCarRootArray.add(emptyCarRoot);
								
								// Only the first row is used here, and its end point is paired
								// with the map centre.
								if(i == 0){
									// 指定位置に一番近い空車到着までの情報
									_Data_NearDirections = new Data_Directions(Activity_TestMovingStateKusha.this);
									_Data_NearDirections.getData(_CenterLat, _CenterLng, 
											_Data_Emptycar.getEndLat(), _Data_Emptycar.getEndLng());
								}
							}
							dataFlag = true;
						}
						else
						{
							Log.v("", "空車情報取得エラー");
							// 空車情報取得エラー							
							dataFlag = false;
						}
					}
					catch(Exception ex)
					{
						Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.doInBackground");
						Global().showLog(Class_Global.LogMode.error, ex.getMessage());
						// 例外								
						dataFlag = false;
					}
				}else{
					dataFlag = false;
				}
				
							
				return dataFlag;
				
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				return false;
			}
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(_IsTestMode)
				Global().showLog(Class_Global.LogMode.debag, "EmptyCarTask.onPostExecute");
			
			try{
				// On a false result or an empty array, no animation starts and so no end listener
				// will ever trigger a refetch. The map stays still until a pause and resume start
				// a new task.
				if(result){
					// アニメーションの設定
					int count = _EmptyCarRootArray.size();
					if(count!=0){
						if(_Data_NearDirections != null){
						}
						
						// アニメーションの設定
						Global().showLog(Class_Global.LogMode.debag, "アニメーションの設定開始");
						
						setAmimatedMarker();
					}					
					
				}
				
				
			}catch(Exception ex){
				Global().showLog(Class_Global.LogMode.error, "* Exception: EmptyCarTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
		
		@Override
		protected void onCancelled() {			
			super.onCancelled();
		}
		
	}
	
	//************************************************************
	// local class
	//************************************************************
	// MyLocationSource
	private class MyLocationSource implements LocationSource{
		private double lat, lng;
		
		/**
		 * The coordinates are captured once, so later changes to the activity's centre do not move
		 * this source.
		 */
		private MyLocationSource(double centerLat, double centerLng){
			this.lat = centerLat;
			this.lng = centerLng;
		}
		
		@Override
		public void activate(OnLocationChangedListener listener) {
			// activate pushes one fix with an accuracy of 100 metres. deactivate does nothing, and
			// no further fixes are sent.
			Location loc = new Location("MyLocation");
			loc.setLatitude(this.lat);		// 緯度を設定
			loc.setLongitude(this.lng);		// 経度を設定
			loc.setAccuracy(100);
			listener.onLocationChanged(loc);			
		}

		@Override
		public void deactivate() {
		}
		
	}
}
