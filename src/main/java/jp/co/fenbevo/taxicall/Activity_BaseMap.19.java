package jp.co.fenbevo.taxicall;
import android.graphics.Point;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.List;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.fragments.PromotingMigrationFragment;
import jp.co.fenbevo.taxicall.fragments.ServiceEndAlertDialogFragment;

public class Activity_BaseMap extends Base_ActivityV2 implements
					GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	private PromotingMigrationFragment promotingMigrationFragment;

	private boolean _IsGetCompanies = false;
	private boolean _IsFlatRate = false;
	
	private int MAPCAMERA_DURATION_SLOW;
	private float MAPCALLZOOM;
	private float MAPINITZOOM;

	/**
	 * Location updates are requested every 10000 ms but accepted as often as every 16 ms.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(10000)
			.setFastestInterval(16)
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	
	private GoogleMap _GoogleMap;
	private GoogleApiClient _LocationClient;
	private FusedLocationProviderApi _FusedLocationProviderApi;
	
	private View _MapView;
	private Point _MapViewCenter;
	private double ONETOUCH_CHECK_RANGE_KM;
	private boolean _IsGetOneTouch;
	private boolean _IsOneTouchOpenVisible;
	private boolean _IsHalfScreen;

	private LatLng _NowViewLatLng;
	private LatLng _OldViewLatLng;
	private LatLng _NowGpsLatLng;
	private LatLng _OldGpsLatLng;
	private boolean _IsNowGpsRequest;
	private LatLng _MockGpsLatLng;
	private Marker _NowGpsPointMarker;
	private List<Marker> _PinMarker;
	
	float _NowCameraZoom;
	float _OldCameraZoom;
	
	LatLng _OneTouchChkLatLng;

	private boolean _IsReOrder;
	private boolean _IsButtonLock;

	private final LocationListener _LocationListener;

	private FrameLayout _BaseMapAdjustLayout;
	private RelativeLayout _BaseOneTouchLayout;
	private Button _BottomCenterButton;
	private LinearLayout _OrderFooterLocationButtonLayout;
	private LinearLayout _OrderFooterMenuButtonLayout;
	
	LinearLayout _BaseStartupView;
	LinearLayout _BaseStartupChildView;
	ImageView _BaseStartupProgressTabImageView;
	
	private TaskTimer _TimeStartView;

	private String _Building, _MeetingSpot, _Visit;
	private double _PlaceLat,_PlaceLng;
	
	private boolean isNowEmptyCarDuration;

	private enum OneTouchStates {
		VISIBLE, BUTTON_ONLY, UNVISIBLE, UNKNOW
	};
	
	private void setUpMapIfNeeded(){
		if(getIsTestMode()) Global().showLog(LogMode.debag, "setUpMapIfNeeded");
		try{
			if (_GoogleMap == null) {
				_GoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.item_map)).getMap();
			}
			_BaseStartupView = (LinearLayout)findViewById(R.id.Base_StartupView_Layout);
			_BaseStartupChildView = (LinearLayout)findViewById(R.id.Base_StartupViewChild_Layout);
			_BaseStartupChildView.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v){
						if(_TimeStartView != null){
							// Taps on the startup view are ignored until TimerStop reports more
							// than 5000. After dismissal the timer is dropped, so further taps do
							// nothing.
							if(_TimeStartView.TimerStop() > 5000){
								clearStartupView();
								_TimeStartView = null;
							}
						}
					}
				}
			);
			_BaseStartupProgressTabImageView = (ImageView)findViewById(R.id.Init_ProgressTab_ImageView);

			if (_GoogleMap != null) {
				//GoogleMapの設定
				_GoogleMap.setMyLocationEnabled(false);
				_GoogleMap.setTrafficEnabled(false);
				_GoogleMap.setIndoorEnabled(false);
				_GoogleMap.setBuildingsEnabled(false);

				_GoogleMap.setOnCameraChangeListener(new OnCameraChangeListener() {
					@Override
					public void onCameraChange(CameraPosition position) {
						doCameraChange(position);
						
						//動きが止まったら空車時間数を取得
						if(_NowViewLatLng.latitude!=0 && _NowViewLatLng.longitude!=0
							&& _OldCameraZoom == _NowCameraZoom	// ズーム値の変化があるか
							&& !checkAboutCameraChange(_OldViewLatLng, _NowViewLatLng, 0.00003)){// 移動が一定距離あるか
							isNowEmptyCarDuration = false;
							setViewEmptyCarDurationProgress();//未完了Viewを出す
							startEpmtyCarNewTask();//空車時間数取得
							
						}
						
						// マップ上のマーカーの表示制御
						if (MAPCALLZOOM <= position.zoom) {// call制御
							// Counted as a tap event only while the button reads "OK".
							if(_BottomCenterButton.getText().equals("OK")){
								trackEvent("Map", "gesture", "マップタップ");
							}
						} else {
							// Below the call zoom while spotlight state is 1, the screen returns
							// to normal mode. The stack job is queued before exeStackJobs runs it.
							if (getSpotlightState() == 1) {
								_IsOneTouchOpenVisible = false;
								// ONETOUCHのvisible,button_onlyを処理
								drawOneTouchMode();
								// centerのタクシーの背景を色付きに変更
								setStackJobs(stackJobs.SPOTLIGHT_CENTER_SPOT2BRIGHT);
								exeStackJobs();
								// マップの配色をグレーからノーマルへ変更
								setDarkMode(false);
								// footerのボタンのテキストをワントッチボタンに変更
								_BottomCenterButton.setText(getString(R.string.activity_basemap_button1));
								// footerのボタンを表示
								_OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
								_OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);
								setPlaceSelectButtonEnable(true);
								//Touchを隠す
								_BaseMapAdjustLayout.setVisibility(View.INVISIBLE);
							}
						}
						if (_IsGetCompanies && !getIsMapTouchEventBlock()) {

							Class_Hubeny hubeny = new Class_Hubeny(
									_NowViewLatLng.latitude, _NowViewLatLng.longitude,
									Global().getPickupLat(), Global().getPickupLng());

							// 画面中心と乗車位置の距離が5kmを超えたら再取得
							if (hubeny.getDistance() > 5) {
								resetBeseMapActivityMemory();
								clickSheetTabItemsView(R.id.BaseTabClickView1);
								// Clearing the flag stops this refetch from firing again on later
								// camera moves until the flag is set again.
								_IsGetCompanies = false;
								
								setDisplay();
							}
						}
						if (_PlaceLat != 0 && _PlaceLng != 0) {
							Class_Hubeny hubeny = new Class_Hubeny(
									_NowViewLatLng.latitude, _NowViewLatLng.longitude,
									_PlaceLat,_PlaceLng);

							// 画面中心と指定地点の距離が200を超えたら指定地点の情報をリセット
							if (hubeny.getDistance() > 200) {
								
								resetBeseMapActivityMemory();
								
								_Building = "";
								_MeetingSpot = "";
								_Visit = "";
								_PlaceLat = 0;
								_PlaceLng = 0;
								
							}
						}
					}
				});

				// マップロード完了
				_GoogleMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
					@Override
					public void onMapLoaded() {
						Global().showLog(LogMode.debag, "MapLoadFinish!!",true);
						clearStartupView();
					}
				});

				_GoogleMap.setOnMapClickListener(new OnMapClickListener() {
					@Override
					public void onMapClick(LatLng point) {
						doMapClick();
					}
				});

				_GoogleMap.setOnMapLongClickListener(new OnMapLongClickListener() {
					@Override
					public void onMapLongClick(LatLng point) {
						doMapLongClick(point);
					}
				});

				// 車Maker
				_GoogleMap.setOnMarkerClickListener(new OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						if (Global().getIsCheckVisible()) {
							String text = marker.getTitle();
							if(!text.equals("NOWGPSPOINT")){
								Toast.makeText(Activity_BaseMap.this, "No." + text, Toast.LENGTH_SHORT).show();
							}
						}
						// Returning true consumes the click, so the map skips its default info
						// window and camera move.
						return true;
					}
				});
			}
		}catch(Exception ex){
			Global().showLog(LogMode.error, "* Exception: setUpMapIfNeeded");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	// スタートビューが消えて地図表示に切替
	private void clearStartupView() {
		// After the fade, removeAllViews empties this layout, so this body runs once. Later calls
		// from the map-loaded callback or a tap do nothing.
		if (_BaseStartupView.getChildCount() > 0) {
			// Flat rate or re-order unlocks the buttons and opens the order sheet directly.
			if(_IsFlatRate || _IsReOrder){
				_IsButtonLock = false;
				clickOrderSheetButton();
			}
			// フェードアウトさせる
			Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
			animFadeOut.setDuration(500);
			animFadeOut.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The view stays visible during the fade; at the end its children are removed
					// instead of hiding it.
					_BaseStartupView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// footer関連のボタンのEnable設定
					setPickupFooterButtonEnable(true);
					_BaseStartupView.removeAllViews();
					_BaseStartupView.clearAnimation();
					_BaseOneTouchLayout.setVisibility(View.VISIBLE);
					_IsOneTouchOpenVisible = true;
					setOneTouchModeItem(OneTouchStates.UNKNOW);
				}
			});
			_BaseStartupView.startAnimation(animFadeOut);
			
			trackScreen("現在地を表示");
			
			// シームレス移行
			promotingMigrationFragment.setVisible(true);

			//サービス終了対応
			ServiceEndAlertDialogFragment.showServiceEndDialogIfNeeded(this);
		}
	}

	// 画面移動判断
	private boolean checkAboutCameraChange(LatLng nowlatlng, LatLng oldlatlng, double diff) {
		boolean result = false;
		// This is a box test in degrees, not a distance. It is true only when both latitude and
		// longitude differ by less than diff, so argument order does not matter. With diff
		// 0.00003, a shift of 0.00002 counts as unchanged, while 0.00004 or exactly 0.00003 on
		// either axis counts as moved.
		if (oldlatlng.latitude - diff < nowlatlng.latitude
			&& nowlatlng.latitude < oldlatlng.latitude + diff
			&& oldlatlng.longitude - diff < nowlatlng.longitude
			&& nowlatlng.longitude < oldlatlng.longitude + diff) {
			result = true;
		}
		return result;

	}
	
	private void doCameraChange(CameraPosition position) {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "doCameraChange");
		try{
			// While half-screen, the stored centre and zoom stay frozen, so camera moves there
			// count as neither movement nor zoom in the checks above.
			if(!_IsHalfScreen){
                // 前回の情報を保持
				_OldViewLatLng = _NowViewLatLng;
				// 最新の情報を取得
				_NowViewLatLng = position.target;
				
	            // 前回の情報を保持
				_OldCameraZoom = _NowCameraZoom;
	            // 最新の情報を取得
				_NowCameraZoom = position.zoom;
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: doCameraChange");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private void doMapClick() {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "doMapClick");
	}
	
	private void doMapLongClick(LatLng latlng) {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "doMapLongClick");
		try{
			if(getIsMockLocationMode()){
				// In mock location mode, a long press acts as a GPS fix at the pressed point.
				_MockGpsLatLng = latlng;
				doOnLocationChanged(_MockGpsLatLng);
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: doMapLongClick");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void startNowLocation(){
		try{
			if(chkGpsService()){
				resumeNowLocation();
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: startNowLocation");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void resumeNowLocation(){
		try{
			setUpLocationClientIfNeeded();
			// Updates are requested only on an already connected client. When it is not connected,
			// only connect() is called here.
			if (!_LocationClient.isConnected()) {
				_LocationClient.connect();
			} else {
				_FusedLocationProviderApi.requestLocationUpdates(_LocationClient, REQUEST, _LocationListener);
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: resumeNowLocation");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void removeNowLocation(){
		try{
			if (_LocationClient != null) {
				if(_LocationClient.isConnected()){
					// The GPS marker is removed only when the client is connected.
					_FusedLocationProviderApi.removeLocationUpdates(_LocationClient, _LocationListener);
					if(_NowGpsPointMarker != null){
						_NowGpsPointMarker.remove();
					}
				}
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: removeNowLocation");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	protected void clickMapNowLocationButton() {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "clickMapNowLocationButton");
		try{
			//現在地に移動フラグ
			_IsNowGpsRequest = true;
			_OneTouchChkLatLng = null;
			_IsGetOneTouch = false;
			
			if(!getIsMockLocationMode()){
				//GPS開始
				startNowLocation();
			} else {
				// Mock mode reuses the last long-pressed position and requests no fix.
				doOnLocationChanged(_MockGpsLatLng);
			}
			
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: clickMapNowLocationButton");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private void setUpLocationClientIfNeeded() {
		if(getIsTestMode()) Global().showLog(LogMode.debag, "setUpLocationClientIfNeeded");
		try{
			if (_LocationClient == null) {
				// ApiClientの生成
				_LocationClient = new GoogleApiClient.Builder(Activity_BaseMap.this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(Activity_BaseMap.this)
				.addOnConnectionFailedListener(Activity_BaseMap.this)
				.build();
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: setUpLocationClientIfNeeded");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private void doOnLocationChanged(LatLng location){
		
		//前回の位置を保存
		_OldGpsLatLng = _NowGpsLatLng;
		
		//引数からの位置を保存
		_NowGpsLatLng = location;

		
		Global().setLastLocationLat(_NowGpsLatLng.latitude);
		Global().setLastLocationLng(_NowGpsLatLng.longitude);
		Global().setLastLocationDateTime("");
		
		//現在地マーカーの削除
		if(_NowGpsPointMarker != null){
			_NowGpsPointMarker.remove();
		}
		
		BitmapDescriptor icon = null;
		//アイコンの生成
		icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_gps);
		LatLng lct = new LatLng(_NowGpsLatLng.latitude, _NowGpsLatLng.longitude);
		
		//マーカーの生成()
		MarkerOptions options = new MarkerOptions();
		// The marker click handler checks this title to skip the number toast for the GPS marker.
		options.title("NOWGPSPOINT");
		options.position(lct);
		options.icon(icon);
		options.anchor(0.5f, 0.5f);
		options.flat(true);
		//マーカーの追加
		_NowGpsPointMarker = _GoogleMap.addMarker(options);
		_NowGpsPointMarker.hideInfoWindow();
		
		
		//すでにGPSを取得したか判定
		if(_IsNowGpsRequest){
			//GPS位置へカメラ移動
			_IsNowGpsRequest = false;
			float setcamerazoom = _NowCameraZoom; 
			// Zoom is raised to at least MAPINITZOOM and never lowered when already closer.
			if(_NowCameraZoom < MAPINITZOOM){
				setcamerazoom = MAPINITZOOM;
			}
			LatLng nowviewlatlng = _GoogleMap.getCameraPosition().target;
			if(_NowGpsLatLng != nowviewlatlng){
				//スライドさせる場合は画面中心を調整する
				if(_IsHalfScreen){
					//中心の位置座標を取得する
					View _MapView = findViewById(R.id.BaseMap_Fragment);
					// In half-screen mode the camera goes to a point shifted down by a quarter of
					// the view height, which puts the GPS dot in the middle of the upper half. For
					// a 1600 px tall view the offset is 400 px, so the dot lands at y 400 instead
					// of the centre at 800.
					Point _MapViewCenter = new Point(_MapView.getWidth() / 2, _MapView.getHeight() / 4);
					//現在地の緯度経度を画面座標に
					Point _NowGpsPoint = _GoogleMap.getProjection().toScreenLocation(
							new LatLng(_NowGpsLatLng.latitude,_NowGpsLatLng.longitude));
					//画面中心位置の差分を考慮した想定座標を作成
					LatLng _ReviseGpsLatLng = _GoogleMap.getProjection().fromScreenLocation(
							new Point(_NowGpsPoint.x, _NowGpsPoint.y + _MapViewCenter.y));
					//位置補正したGPS位置へカメラ移動
					doMoveCamera(_ReviseGpsLatLng.latitude, _ReviseGpsLatLng.longitude, setcamerazoom, MAPCAMERA_DURATION_SLOW);
				} else {
					//現在地位置へカメラ移動
					doMoveCamera(_NowGpsLatLng.latitude, _NowGpsLatLng.longitude, setcamerazoom, MAPCAMERA_DURATION_SLOW);
				}
			}
		}
		
		//ここでワントッチを処理
		boolean ischeck = false;
		// The one-touch check runs on the first fix after a reset, or once the fix is at least
		// ONETOUCH_CHECK_RANGE_KM from the last checked position. A distance exactly equal to the
		// range counts as far enough.
		if(_OneTouchChkLatLng != null){
			//マップ上の指定座標と現在位置の差を取得
			Class_Hubeny Hubeny = new Class_Hubeny(
				_NowGpsLatLng.latitude, _NowGpsLatLng.longitude,
				_OneTouchChkLatLng.latitude, _OneTouchChkLatLng.longitude);
			//キロメートルで取得
			double km = Hubeny.getDistance();
			if(km < (double)ONETOUCH_CHECK_RANGE_KM){
				ischeck = false;
			}else{
				ischeck = true;
			}
		} else {
			ischeck = true;
		}
		if(ischeck){
			_OneTouchChkLatLng = _NowGpsLatLng;
			checkOneTouch();
		}
	}
	
	private void setCenterPinMarker(final String markername, final int iconr, double lat, double lng) {
		// Removing first keeps one pin per name among those added here.
		removeCenterPinMarker(markername);
		BitmapDescriptor icon = null;
		//アイコンの生成
		icon = BitmapDescriptorFactory.fromResource(iconr);
		LatLng lct = new LatLng(lat, lng);
		//マーカーの生成
		MarkerOptions options = new MarkerOptions();
		options.title(markername);
		options.position(lct);
		options.icon(icon);
		// The bottom-centre anchor puts the pin tip on the point, while the GPS dot is centred.
		options.anchor(0.5f, 1.0f);
		options.flat(true);
		//マーカーの追加
		Marker marker = _GoogleMap.addMarker(options);
		marker.hideInfoWindow();
		// Unlike removeCenterPinMarker, this needs _PinMarker to be non-null.
		_PinMarker.add(marker);
	}
	
	private void removeCenterPinMarker(String markername){
		try{
			if(_PinMarker != null){
				// Only the first pin with this name is removed. Returning right after remove(i)
				// avoids walking a shifted list.
				for(int i=0; i < _PinMarker.size(); i++){
					if(_PinMarker.get(i) != null && _PinMarker.get(i).getTitle().equals(markername)){
						_PinMarker.get(i).remove();
						_PinMarker.remove(i);
						return;
					}
				}
			}
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: removeCenterPinMarker");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	private int getCenterPinMarkerID(String markername, boolean isgold){
		// Names other than PICKUP and GETOFF yield 0, which is no resource id.
		int resource = 0;
		if(markername.equals("PICKUP") ){
			if(isgold){
				resource = R.drawable.gold_here;
			} else {
				resource = R.drawable.pin_here;
			}
		}else if(markername.equals("GETOFF") ){
			if(isgold){
				resource = R.drawable.gold_flag;
			} else {
				resource = R.drawable.pin_flag;
			}
		}
		return resource;
	}
}
