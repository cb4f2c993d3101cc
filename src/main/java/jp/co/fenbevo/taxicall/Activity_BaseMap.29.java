package jp.co.fenbevo.taxicall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.fragments.AlertDialogFragment;
import jp.co.fenbevo.taxicall.fragments.Fragment_PopupNotification;
import jp.co.fenbevo.taxicall.network.HttpRequester;
import jp.co.fenbevo.taxicall.network.Http_PushMessage;
import jp.co.fenbevo.taxicall.network.response.PushMessageResponse;
import jp.co.fenbevo.taxicall.utils.AsyncTaskHttpRequest;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

public class Activity_BaseMap extends Base_ActivityV2
		implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = Activity_BaseMap.class.getSimpleName();


	/******************************************************************
	 * Field
	 ******************************************************************/

	// Data_Orders データクラスアクセス用変数
	private Data_Orders _Data_Orders;
	// Data_Companies データクラスアクセス用変数
	private Data_Companies _Data_Companies;
	// 車のマーカーとアニメーションを保持する内部クラス
	private class Data_MarkerTaxi{
		private AnimatorSet mAnimSet = null;
		private Marker mMarker = null;
		private boolean isFinish = false;

		//　メンバー変数にセット
		public void setData(AnimatorSet anim , Marker marker ){
			mAnimSet = anim;
			mMarker = marker;
		}
		//　AnimatorSetのGetter
		public AnimatorSet getAnim(){
			return mAnimSet;
		}
		// MarkerのGetter
		public Marker getMarker(){
			return mMarker;
		}

		public void setIsFinish(boolean value){
			this.isFinish = value;
		}
		public boolean getIsFinish(){
			return this.isFinish;
		}
	}


	// Class_FlingView マップ上に表示される空車情報表示処理用変数
	Class_FlingView _MapEmptyCarBase = null;

	// 空車情報表示処理用コンテナ
	LinearLayout _MapEmptyCarLayout = null;

	// 周辺車設定用LinearLayout
	LinearLayout _NearDirectionsLayout;
	
	// Map用変数
	private GoogleMap _GoogleMap;
	
	// ワンタッチオーダー表示中はtrue
	private boolean _IsOneTouchOpenVisible;

	// Map移動処理の実行中を表すフラグ
	private boolean _IsMovingTaskWorking;

	// CarTaskの処理実行中を表すフラグ
	private boolean _IsProsessingEmptyCars;

	// 周辺車設定の表示中を表すフラグ
	boolean _IsNearDirectionsVisible;

	// 事業所の発車可能時間設定リスト保存用
	private String[] _CanWaitMinutesArray;

	// 事業所の発車可能時間Value保存用
	private String[] _CanWaitMinutesValueArray;

	/**
	 * 車アニメーションに必要なアニメーションを用意する
	 * @param	emptyCarRoot　必要なタクシーのデータ
	 */
	private Data_MarkerTaxi setMarkerAnimator(final Data_EmptyCarRoot emptyCarRoot){

		// アニメーションをプレイセットにセット
		AnimatorSet animatorSet = new AnimatorSet();
		ArrayList<Animator> amimatorList = new ArrayList<Animator>();

		// Marker 移動アニメーション
		boolean isMarkerInitRotation;
		Marker marker = null;

		// Only the first row creates the marker; later rows animate the same marker, so the legs
		// play one after another on a single car. An empty data list leaves the marker null and
		// starts an empty set.
		for (int i = 0 ; i < emptyCarRoot.getDataList().size(); i++) {

			// Moves the root's cursor to row i; the start, end, angle and duration getters below
			// read this row.
			emptyCarRoot.setRowIndex(i);

			// 初回コール時車を作成する
			if (i == 0){
				isMarkerInitRotation = true;
				marker = createCarMarker(emptyCarRoot);
			}else
				isMarkerInitRotation= false;

			LatLng finalPosition = new LatLng(emptyCarRoot.getEndLat(), emptyCarRoot.getEndLng());

			float angle = 0f;

			// A root with one row whose start equals its end has no direction to compute, so the
			// end angle from the data is used instead; otherwise the heading is the bearing from
			// start to end.
			if ( emptyCarRoot.getDataCount() == 1 && emptyCarRoot.getStartLat() == emptyCarRoot.getEndLat() && emptyCarRoot.getStartLng() == emptyCarRoot.getEndLng()) {
				//　1個しかデーターにない関係でエンド角度を設定して車を表示させる
				angle = emptyCarRoot.getEndAngle();
			}else{
				angle = Class_Utility.getAngle(emptyCarRoot.getStartLat() , emptyCarRoot.getStartLng() , emptyCarRoot.getEndLat() , emptyCarRoot.getEndLng());
			}



			// アニメーションをセット
			ObjectAnimator animator =  Class_MarkerAnimation.getAnimateMarkerToICS(marker, finalPosition, emptyCarRoot.getDuration() * 1000, angle ,  isMarkerInitRotation  );
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					// Any leg starting clears the restart flag, so the next time all roots are
					// ended another poll may begin.
					_EmptyCarsAnim.setIsAlreadyRestartAnim(false);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					// 何もしない

				}

				// Each leg's end marks its whole root as ended. A new poll starts only when every
				// root in _EmptyCarsAnim is ended and no restart has been issued yet, so the last
				// finishing car triggers exactly one poll.
				@Override
				public void onAnimationEnd(Animator animation) {
					emptyCarRoot.setIsEndAnimation(true);
					
					// タクシーの全てがアニメーション終了状態にあるかを判定する
					boolean isAllEndAnim = true;
					for (Data_EmptyCarRoot ec : _EmptyCarsAnim._EmptyCarRootList){
						if (!ec.getIsEndAnimation()){
							isAllEndAnim = false;
							break;
						}
					}
					
					if (isAllEndAnim && _EmptyCarsAnim.getIsAlreadyRestartAnim() == false){
						_EmptyCarsAnim.setIsAlreadyRestartAnim(true);
						startEpmtyCarNewTask();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					// 何もしない
				}
			});

			amimatorList.add(animator);

		}

		animatorSet.playSequentially(amimatorList);
		animatorSet.start();

		Data_MarkerTaxi mt = new Data_MarkerTaxi();
		mt.setData(animatorSet,marker);

		return mt;
	}

	/**
	 * 空車のマーカーを作成してMapに追加する
	 */
	private Marker createCarMarker(Data_EmptyCarRoot emptyCarRoot){

		// resIdに対応する画像をBitmapに読み込む
		Bitmap bmpCarImage = BitmapFactory.decodeResource(this.getResources(), getIconResourceId(emptyCarRoot.getCarImage()));
		// Bitmapリサイズ
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bmpCarImage, (int) (bmpCarImage.getWidth() * 0.4f), (int) (bmpCarImage.getHeight() * 0.4f), false));

		LatLng location = new LatLng(emptyCarRoot.getStartLat(), emptyCarRoot.getStartLng());
		// マーカー設定
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(location);
		markerOptions.icon(descriptor);
		markerOptions.flat(true);
		markerOptions.title(emptyCarRoot.getRadioNumber());
		// With a flat marker the rotation turns the image around this center point.
		markerOptions.anchor(0.5f, 0.5f); // 画像のセンター位置を指定(デフォルトは下側中央)
		// Initial heading points from the first row's start to its end.
		markerOptions.rotation( Class_Utility.getAngle(emptyCarRoot.getStartLat() , emptyCarRoot.getStartLng() , emptyCarRoot.getEndLat() , emptyCarRoot.getEndLng()) );

		// マーカーを追加
		Marker marker = _GoogleMap.addMarker(markerOptions);

		return marker;
	}

	/**
	 * 画像のリソースIDを取得する.
	 * 見つからない場合はtaxi_yellowを返す
	 */
	private int getIconResourceId(String imageUrl) {
		// Falls back to taxi_yellow when no drawable "car_" + imageUrl exists (getIdentifier
		// returns 0) or the lookup throws. For example "red" looks up car_red.
		int id = R.drawable.taxi_yellow;
		try {

			String iconUrl = "car_" + imageUrl;
			int found = getResources().getIdentifier(iconUrl, "drawable", getPackageName());
			if (found != 0) {
				id = found;
			}
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * 次の空車データを取得するためのタスク
	 */
	private void startEpmtyCarNewTask(){
		// Allows only one polling task at a time; the flag is set here on the UI thread and
		// cleared by the task itself.
		if (_IsPollingEmptyCar == false ) {
			_IsPollingEmptyCar = true;
			PollingEmptyCarTask taskPolingEmptyCar = new PollingEmptyCarTask();
			taskPolingEmptyCar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	private boolean _IsPollingEmptyCar; // ポーリング中状態のステートを表す
	/**
	 * 空車情報ポーリング処理
	 */
	public class PollingEmptyCarTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "PollingEmptyCarTask.OnPerExecute", true);
		}
		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag, "PollingEmptyCarTask.doInBackground", true);
			boolean result = false;
			try {

				// Checks once a second until the map is no longer moving while empty-car
				// processing is active (true: fetch the next data) or processing has stopped
				// (false: clear and hide). Both exits clear the flag so startEpmtyCarNewTask can
				// start another poll.
				while (_IsPollingEmptyCar)
				{
					// Map移動処理中でないか or EmtyOrderのLoop終了時かを判断
					if (_IsMovingTaskWorking == false && _IsProsessingEmptyCars == true )
					{
						// 次の表示データ用のタスクを実行する
						result = true;
						_IsPollingEmptyCar = false; // ポーリング終了
					}
					else if (_IsProsessingEmptyCars == false)
					{
						result = false;
						_IsPollingEmptyCar = false; // ポーリング終了
					}
					else {
						Thread.sleep(1000);
					}
				}

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: PollingEmptyCarTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag, "PollingEmptyCarTask.onPostExecute", true);
			try {

				if (result) {
					// 空車情報取得タスクの実行
					_EmptyCarsTemp = new EmptyCars();
					EmptyCarTask carTask = new EmptyCarTask();
					carTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					// 空車データをクリアする
					_EmptyCarsAnim.AllClearData();
					// 車表示エリアの非表示
					_MapEmptyCarLayout.setVisibility(View.INVISIBLE);
					// ユーザーエリア周辺表示設定の終了
					setNearDirections(false, false);
					// 車アイコンエリアの非表示
					_MapEmptyCarBase.setVisibility(View.INVISIBLE);

				}

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: PollingEmptyCarTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
	}
	
	private EmptyCars _EmptyCarsTemp;
	private EmptyCars _EmptyCarsAnim;
	
	// 周辺車設定表示のアニメーション処理
	private void setNearDirectionsAnim(final boolean visible){
		setNearDirectionsAnim(visible, 500);
	}

	/**
	 * 周辺車設定表示のアニメーション処理
	 * @param visible 表示する場合はtrue
	 * @param speed アニメーション時間(ms)、0の場合は即時に切り替える
	 */
	private void setNearDirectionsAnim(final boolean visible , final int speed ){
		Animation AnimNearDirectionsMinuteValueTextAlpha = null;
		if (visible){
			
			// With speed 0 an alpha animation from 1 to 1 is still run with fill-after, so it
			// replaces the final alpha left by any earlier fade, and visibility changes at once.
			if (speed == 0)
			{
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(1f, 1f);
				_NearDirectionsLayout.setVisibility(View.VISIBLE);
				_IsNearDirectionsVisible = true;
			}
			else
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(0f, 1f);
			
			AnimNearDirectionsMinuteValueTextAlpha.setDuration(speed);
			AnimNearDirectionsMinuteValueTextAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimNearDirectionsMinuteValueTextAlpha.setFillAfter(true);
			AnimNearDirectionsMinuteValueTextAlpha.setRepeatCount(0);
			AnimNearDirectionsMinuteValueTextAlpha.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					_NearDirectionsLayout.setVisibility(View.VISIBLE);
					_IsNearDirectionsVisible = true;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {}
			});
			_NearDirectionsLayout.startAnimation(AnimNearDirectionsMinuteValueTextAlpha);
		} else {

			if (speed == 0)
			{
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(0f, 0f);
				_NearDirectionsLayout.setVisibility(View.INVISIBLE);
				_IsNearDirectionsVisible = false;
			}
			else
				AnimNearDirectionsMinuteValueTextAlpha = new AlphaAnimation(1f, 0f);


			AnimNearDirectionsMinuteValueTextAlpha.setDuration(speed);
			AnimNearDirectionsMinuteValueTextAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimNearDirectionsMinuteValueTextAlpha.setFillAfter(true);
			AnimNearDirectionsMinuteValueTextAlpha.setRepeatCount(0);
			AnimNearDirectionsMinuteValueTextAlpha.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The layout stays visible while fading out and is made invisible only when
					// the fade ends; the flag turns false at the start so callers see it as hidden
					// at once.
					_NearDirectionsLayout.setVisibility(View.VISIBLE);
					_IsNearDirectionsVisible = false;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					_NearDirectionsLayout.setVisibility(View.INVISIBLE);
				}
			});
			_NearDirectionsLayout.startAnimation(AnimNearDirectionsMinuteValueTextAlpha);
		}
	}



	// 空車表示の各コンポーネントを全て非表示にする
	private void setEmptyCarDirecHideAll(){
		_MapEmptyCarBase.setVisibility(View.INVISIBLE);
		_MapEmptyCarLayout.setVisibility(View.INVISIBLE);

		setNearDirections(false, false);
		selectEmptyCars(-1);
	}



	/**
	 * 周辺車設定処理
	 * @param visible 表示する場合はtrue
	 * @param anim アニメーションする場合はtrue
	 */
	private void setNearDirections(boolean visible,  boolean anim){
		try {

			// When one-touch order is hidden the setting is always hidden without animation,
			// whatever the arguments. Otherwise animation runs only when the state really changes;
			// a repeat request switches instantly.
			if(_IsOneTouchOpenVisible == true ){
			
				if (visible && _IsOneTouchOpenVisible){
					if (anim && !_IsNearDirectionsVisible){
						setNearDirectionsAnim(true);
					}
					else{
						setNearDirectionsAnim(true, 0);
					}

					
				} else {
					if (anim && _IsNearDirectionsVisible){
						setNearDirectionsAnim(false);
					}
					else{
						setNearDirectionsAnim(false, 0);
					}

				}
				
			}else{ // ワンタッチオーダー非表示時は周辺車設定を表示しない
				_IsNearDirectionsVisible = false;
				_NearDirectionsLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: setNearDirections");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}



	/**
	 * VIP予約不可ダイアログの表示（アラート）
	 */
	private void showDialogVipIsCanNotReserve() {

		AlertDialogFragment dialog = AlertDialogFragment.newInstance(
				getString(R.string.popupNotfoundDialog_Title_value),
				getString(R.string.can_not_vip_reserve_message),
				getString(android.R.string.ok));

		dialog.show(getFragmentManager(), "dialog");
    }




	/**
	 * 待ち時間の設定
	 */
	private void setCanWaitMinutes() {
		_CanWaitMinutesArray = null;
		_CanWaitMinutesArray = _Data_Companies.getMinutesToWaitForPickUpes();

		_CanWaitMinutesValueArray = null;
		_CanWaitMinutesValueArray = _Data_Companies.getMinutesToWaitForPickUpValues();

		// 発着可能時間取得
		int waitForPickUpMinutes = _Data_Orders.getCanWaitMinutes();
		if (_CanWaitMinutesValueArray != null) {

			// 未設定の場合は選択済みの待ち時間を使う。選択肢に一致しない場合は15分とする。
			if (waitForPickUpMinutes == 0) waitForPickUpMinutes = Global().getSelectCanWaitMinutes();

			boolean findStatus = false;
			for (String value : _CanWaitMinutesValueArray) {
				try {
					int i = Integer.parseInt(value);
					if (waitForPickUpMinutes == i) {
						findStatus = true;
						break;
					}
				} catch (NumberFormatException e) {}
			}
			if (findStatus == false) waitForPickUpMinutes = 15;
		}
		// With no company list the value is kept as is unless it is 0.
		if (waitForPickUpMinutes == 0) waitForPickUpMinutes = 15;

		_Data_Orders.setCanWaitMinutes(waitForPickUpMinutes);
		_Data_Orders.setCanWaitMinutesName(String.valueOf(waitForPickUpMinutes) + getString(R.string.activity_order_detail_findtime));
	}


	/**
	 * Push受信要求チェック
	 */
	private void checkPushMessage() {
		Logger.v(TAG, "checkPushMessage");

		// TaskListener
		AsyncTaskHttpRequest.Listener listener = new AsyncTaskHttpRequest.Listener() {

			// Task前処理
			@Override
			public void onPreExecute() {
			}

			// タスク終了後処理
			@Override
			public void onPostExecute(String result) {

				// Activity終了態勢の場合、要求処理は実行しない
				if (isFinishing()) {
					return;
				}

				// アクティビティが有効な状態以外は処理しない
				if (!mIsResumed) {
					return;
				}

				Logger.printJsonString(TAG, result);

				// JSONデータ変換
				Gson gson = new Gson();
				PushMessageResponse response = gson.fromJson(result, PushMessageResponse.class);

				showPushMessage(response);
			}

			// 非同期処理の進捗通知
			@Override
			public void onProgressUpdate(int progress) {
			}

			// 非同期処理がキャンセルされた場合の通知
			@Override
			public void onCanceled() {
			}
		};

		// 実行タスク
		AsyncTaskHttpRequest task = new AsyncTaskHttpRequest(listener);
		HttpRequester requester = Http_PushMessage.newInstance(getApplicationContext());
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requester);
	}

	/**
	 * プッシュメッセージ表示ダイアログ
	 * @param response データ受信時のレスポンスデータ
	 */
	private void showPushMessage(PushMessageResponse response) {
		Logger.v(TAG, "showPushMessage");

		// 通知をクリア
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are cleared before any check, so they are cleared even when no popup
		// follows.
		nm.cancelAll();

		// ポップアップの表示条件
		if (response == null) return;
		if (!"Success".equals(response.getStatus())) return;
		if (response.getPushMessageTargetID() < 1) return;
		if (StringUtils.isNullOrEmpty(response.getViewURL()) && StringUtils.isNullOrEmpty(response.getViewMessage())) return;

		// ログイン中でネットペイ誘導のメッセージの場合は表示しない
		if (Global().getIsSignin() && response.isInductionNetPay()) return;

		// 重複ポップアップを防ぐ
		FragmentManager fm = getSupportFragmentManager();
		// Only fragments added to the support manager under "dialog" block a new popup;
		// showDialogVipIsCanNotReserve uses the framework manager.
		Fragment prev = fm.findFragmentByTag("dialog");
		if (prev != null) return;

		// ポップアップ表示
		Fragment f = Fragment_PopupNotification.newInstance(response);
		if (f != null) {
			FragmentTransaction tran = fm.beginTransaction();
			tran.add(R.id.drawer_layout, f, "dialog");
			tran.addToBackStack(null);
			tran.commit();
		}
	}

	private class TaskTimer {
		private long startTime;
		private long stopTime;

		public void TimerStart() {
			startTime = System.currentTimeMillis();
		}

		/**
		 * Elapsed milliseconds since TimerStart, cast to int, so spans over about 24.8 days (2^31
		 * ms) overflow.
		 */
		public int TimerStop() {
			stopTime = System.currentTimeMillis();
			long time = stopTime - startTime;
			return (int) time;
		}
	}

	public class VipFeeTask extends  AsyncTask<String, Integer, Boolean> {

		Data_VipFee _Data_VipFee = null;

		Context mContext = null;

		String mVipType = "";

		String mVipTypeValue = "";

		Boolean mIsMustArrivalTime = false;

		public VipFeeTask(Context context){
			mContext = context;
		}

		/**
		 * 車両選択肢の値からVip車両種別を設定する
		 * @param viptypevalue 車両選択肢の値
		 */
		public void setVipType(String viptypevalue){
			mVipTypeValue = viptypevalue;
			// CARGROUP_TOLLVALUE and CARGROUP_TOLL are read as parallel arrays; the last match
			// wins and no match keeps the previous mVipType.
			for ( int i = 0 ; i < CARGROUP_TOLLVALUE.length ; i++ ) {
				if(mVipTypeValue.equals(CARGROUP_TOLLVALUE[i])){
					mVipType = CARGROUP_TOLL[i];
				}
			}

		}

		public void setIsMustArrivalTime(boolean isMustArrivalTime){
			mIsMustArrivalTime = isMustArrivalTime;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "VipFeeTask.OnPerExecute", true);


		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag, "VipFeeTask.doInBackground", true);
			Boolean b = false;
			boolean result = false;
			try {
				_Data_VipFee = new Data_VipFee(mContext);
				result = _Data_VipFee.getData(mVipType, mIsMustArrivalTime);
				if (result) {

					// 値をセットする
					result = false;
					// The fee is stored only if the order still has the car type this task was
					// started for, so a result for a type changed in the meantime is discarded and
					// the task returns false.
					if (_Data_Orders.getCarType().equals(mVipTypeValue)) {
						Global().setCacheVipFee(_Data_VipFee.getVipFee());
						_Data_Orders.setVipFee(_Data_VipFee.getVipFee());

						Global().setCacheVipType(_Data_VipFee.getVipType());
						_Data_Orders.setVipType(_Data_VipFee.getVipType());

						result = true;
					}

				}
				b = result;
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: VipFeeTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				b = false;
			}

			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag, "VipFeeTask.onPostExecute", true);
			try {

				// The VIP fee notice is shown once, guarded by the global flag, and regardless of
				// whether the fee was applied.
				if (mIsMustArrivalTime){

					if (!Global().getIsReadBookingVip())  {
						Global().setIsReadBookingVip(true);
						showMessageDialog("ご確認ください。", "VIP指定予約時の車両指定料金は"+ _Data_VipFee.getVipFee() +"円/台になります。");


					}
				}

				// ワンタッチオーダー中でなければ画面表示を更新する
				if (!Global().getIsOneTouchOrder()) {
					setDisplay();
				}

			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: VipFeeTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
	}
}
