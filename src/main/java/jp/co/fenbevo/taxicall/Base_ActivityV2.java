/*
 * Shared base screen for the app's activities. onCreate builds a Class_Global helper and reads the
 * test-mode, mock-location and analytics flags, the IsMenuEnable extra and the screen density;
 * subclasses then read these through protected getters. The lifecycle callbacks log in test mode,
 * and onResume closes the screen once the application-wide exit flag is set. It also supplies
 * alert dialogs, analytics calls gated by a resource flag, a Back-key exit prompt, a one-second
 * double-tap guard and three input filters. A subclass must call setActivityName before
 * super.onCreate, because onCreate copies the name into Class_Global at that moment.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;

//*****************************************************************************************
// BaseActivityクラス
//*****************************************************************************************
public class Base_ActivityV2 extends FragmentActivity {

	/**
	 * Screen codes grouped by their leading digit: 1xxx map and booking flow, 2xxx payment, 3xxx
	 * history, 4xxx favorites, 5xxx help and settings, 6xxx coupon and beacon. Every value is
	 * distinct, so a switch on them stays unambiguous.
	 */
	public static final int INTENT_ACTIVITY_BASEMAP             = 1001;			//マップ画面
	public static final int INTENT_ACTIVITY_COMPLETE            = 1002;			//配車完了画面
	public static final int INTENT_ACTIVITY_STREETVIEW          = 1041;			//ストリートビュー画面
	public static final int INTENT_ACTIVITY_AGREEMENT           = 1011;			//利用規約画面
	public static final int INTENT_ACTIVITY_LIGHTMAP            = 1051;			//地図画面
	public static final int INTENT_ACTIVITY_FLATRATE            = 1061;			//定額表示画面
	public static final int INTENT_ACTIVITY_HISTORY             = 3001;			//履歴
	public static final int INTENT_ACTIVITY_HISTORYDETAIL       = 3002;			//履歴詳細
	public static final int INTENT_ACTIVITY_FAVORITE            = 4001;			//お気に入り・登録地 画面
	public static final int INTENT_ACTIVITY_NETPAY_REGISTER     = 2011;			//決済ユーザ登録画面
	public static final int INTENT_ACTIVITY_NETPAY_REGISTER_WITHDRAW = 2012;			//決済ユーザ退会画面(途中)
	public static final int INTENT_ACTIVITY_NETPAY_ADDCREDIT    = 2013;			//カード追加登録画面
	public static final int INTENT_ACTIVITY_NETPAY_AUTHAU       = 2101;			//with you認証画面
	public static final int INTENT_ACTIVITY_NETPAY_LOGINAU      = 2102;			//with you	認証後ログイン画面
	public static final int INTENT_ACTIVITY_NETPAY_AUTHYA       = 2111;			//ヤマトウォレット認証画面
	public static final int INTENT_ACTIVITY_NETPAY_AUTHDO       = 2121;
	public static final int INTENT_ACTIVITY_NETPAY_LOGINDO      = 2122;
	public static final int INTENT_ACTIVITY_NETPAY_NEWCARD      = 2021;			//カード新規登録画面
	public static final int INTENT_ACTIVITY_NETPAY_PLURALCARD   = 2022;			//複数カード一覧画面
	public static final int INTENT_ACTIVITY_NETPAY_PLURALCARD_DETAIL   = 2023;			//複数カード詳細画面
	public static final int INTENT_ACTIVITY_NETPAY_GATE         = 2031;			//マルチ決済認証画面
	public static final int INTENT_ACTIVITY_NETPAY_SMS_AUTH     = 2024;			//SMS認証画面



	public static final int INTENT_ACTIVITY_HELP                = 5001;			//ヘルプ
	public static final int INTENT_ACTIVITY_PERSONAL            = 5011;			//個人情報
	public static final int INTENT_ACTIVITY_PERSONAL_ACCOUNT    = 5012;			//アカウント登録
	public static final int INTENT_ACTIVITY_CARTYPE             = 5013;			//車種選択 画面
	public static final int INTENT_ACTIVITY_NOTIFICATION        = 5014;			//通知画面
	public static final int INTENT_ACTIVITY_COUPON              = 6001;			//登録メール画面
	public static final int INTENT_ACTIVITY_BEACON          = 6101;            //デモ画面
	public static final int INTENT_ACTIVITY_BEACON_PLAYER          = 6102;            //デモ画面

	protected static final int CALLDIALOG_BEACON = 10;

	/**
	 * Set in onCreate only when the R.string.isanalytics resource equals "1"; while false,
	 * trackScreen and trackEvent send nothing.
	 */
	private boolean _IsAnalytics = false;                                                       // Analyticsを使用するか

	/**
	 * Read by the private trackScreen(); while it stays empty, that method returns without
	 * tracking.
	 */
	private String _TrackScreenName = "";                                                       // ViewTrack

	protected void setTrackScreenName(String value){
		_TrackScreenName = value;
	}

	protected String getTrackScreenName(){
		return _TrackScreenName;
	}

	public int ONETOUCH_COUNT_LIMIET = 2;														//ワンタッチ配車1ダイアログ表示あたりのカウント
	//配車フロー車種（cartype_id　変更に注意）
	public final String[] CARGROUP_NAME = new String[]{ "TA", "VW" };
	public final String[] CARGROUP_FULLNAME = new String[]{ "taxi", "vipwagon" };
	/**
	 * The toll arrays are parallel by index: entry 0 of CARGROUP_TOLL pairs with entry 0 of
	 * CARGROUP_TOLLVALUE and CARGROUP_TOLLVALUE_EN.
	 */
	public final String[] CARGROUP_TOLL = new String[]{ "vipwagon" };
	public final String[] CARGROUP_TOLLVALUE = new String[]{ "VIPワゴン" };
	public final String[] CARGROUP_TOLLVALUE_EN = new String[]{ "VIP WAGON" };
	public final String[] CARGROUP_TOLLRESERVE = new String[]{ "" };
	public final String[] CARGROUP_TOLLRESERVEVALUE = new String[]{ "" };
	public final String[] CARGROUP_TOLLFLATRATE = new String[]{ "vip" };
	public final String[] CARGROUP_TOLLFLATRATEVALUE = new String[]{ "VIP" };

	//車種について
	//↓ cartype_id 　　変更NG！
	//0 "TA"	タクシー(グリーン)
	//1 "VW"	VIPワゴン


	protected TaxiCallApp mApp = null;                                                          // Application
	/**
	 * True from the end of onResume until the start of onPause.
	 */
	protected boolean mIsResumed = false;

	/**
	 * Created in onCreate, so it is null before that, and the logging in every catch block depends
	 * on it.
	 */
	private Class_Global _Global = null;
	protected Class_Global Global(){
		return _Global;
	}
	/**
	 * The same Application object as mApp, kept under a second field typed for the exit-flag
	 * calls.
	 */
	protected TaxiCallApp _GlobalTemp = null;
	protected TaxiCallApp GlobalTemp(){
		return _GlobalTemp;
	}


	private String _ActivityName = "";
	protected void setActivityName(String value){
		_ActivityName = value;
	}
	protected String getActivityName(){
		return _ActivityName;
	}



	/**
	 * Stays 1.0 until onCreate reads DisplayMetrics.density. On a 3.0 device, a 48dp size becomes
	 * 48 * 3.0 = 144 px.
	 */
	private double _DisplayPixelDensity = 1.0;
	protected double getDisplayPixelDensity(){
		return _DisplayPixelDensity;
	}



	/**
	 * When true, dispatchKeyEvent intercepts the Back key and shows the exit prompt instead of the
	 * default back handling.
	 */
	private boolean _IsAppExit = false;
	protected void setIsAppExit(boolean value){
		_IsAppExit = value;
	}

	/**
	 * Copied once from Class_Global in onCreate. It turns on debug logging and adds the "(Test)"
	 * suffix to tracked screen names.
	 */
	private boolean _IsTestMode = false;
	protected boolean getIsTestMode(){
		return _IsTestMode;
	}

	private boolean _IsMockLocationMode = false;
	protected boolean getIsMockLocationMode(){
		return _IsMockLocationMode;
	}


	/**
	 * Comes from the "IsMenuEnable" extra and stays false when the intent has no extras or lacks
	 * that key.
	 */
	private boolean _IsMenuEnable = false;

	private LinearLayout _MainLayout = null;





	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Android requires super.onCreate to run first; getApplication and the resources used
		// below are then ready.
		super.onCreate(savedInstanceState);

		//----------------------------------
		// Application
		//----------------------------------
		mApp = (TaxiCallApp)getApplication();

		try {

			//------------------------------------------------
			// Global変数
			//------------------------------------------------
			_Global = new Class_Global(this);
			//Globalアクティビティ名
			Global().setActivityName(_ActivityName);
			//tempGlobalの高速化
			_GlobalTemp = (TaxiCallApp)getApplication();


			// These flags are read once here, so a later change in Class_Global does not reach
			// this activity.
			_IsTestMode = _Global.getIsTestMode();
			_IsMockLocationMode = _Global.getIsMockLocationMode();
			//Analyticsを使用するか
			if (getResources().getString(R.string.isanalytics).equals("1")) {
				_IsAnalytics = true;
			}

			//アクティビティ名登録チェック
			if (_Global.getActivityName().equals("")) {
				_Global.showLog(Class_Global.LogMode.error, "ActivityName Nothing!!!");
			}

			//デバッグ用
			if (_IsTestMode) {
				_Global.showLog(Class_Global.LogMode.debag, "onCreate");
			}

			//メニューモード無効の場合はActivityのメニューを表示しない
			try {
				// This inner try means a failure reading the extras is only logged, and the
				// density is still read afterwards.
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					_IsMenuEnable = extras.getBoolean("IsMenuEnable");
				}
			} catch (Exception e) {
				_Global.showLog(Class_Global.LogMode.error, e.getMessage());
			}

			//----------------------------------
			// dpi
			//----------------------------------
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			_DisplayPixelDensity = metrics.density;

		} catch(Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}

	}






	@Override
	protected void onStart() {

		super.onStart();

	}





	@Override
	protected void onResume() {

		super.onResume();

		try {
			//デバッグ用
			if (_IsTestMode) {
				_Global.showLog(Class_Global.LogMode.debag, "onResume");
			}

			//起動準備データ取得チェック
			if(GlobalTemp().getIsExitApp())
			{
				// The exit flag is shared across the whole application, so after
				// showMessageDialogFinish sets it, each activity of this base class finishes as it
				// resumes, unwinding the back stack.
				finish();
			}
			else if (!Global().checkIsStartLanguage())
			{
				// The dialog's button sets the app-wide exit flag, so the activities below this
				// one close as well.
				showMessageDialogFinish(getResources().getString(R.string.common_dialog_error_title_changelanguage), getResources().getString(R.string.common_dialog_error_message_changelanguage));
			}

		} catch(Exception e) {

			_Global.showLog(Class_Global.LogMode.error, "* Exception: onResume");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}

		// This is set even when finish() was just called or the dialog was shown.
		mIsResumed = true;

	}




	@Override
	protected void onRestart() {

		super.onRestart();

		try {
			//デバッグ用
			if (_IsTestMode) {
				_Global.showLog(Class_Global.LogMode.debag, "onRestart");
			}
		} catch(Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: onRestart");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}

	}




	@Override
	protected void onPause() {

		// Cleared before super.onPause, so code running during the pause already sees the activity
		// as not resumed.
		mIsResumed = false;

		super.onPause();

		try {
			//デバッグ用
			if (_IsTestMode) {
				_Global.showLog(Class_Global.LogMode.debag, "onPause");
			}

		} catch(Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: onPause");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}

	}




	@Override
	protected void onStop() {

		super.onStop();

	}




	@Override
	protected void onDestroy() {

		super.onDestroy();

		try {
			//デバッグ用
			if (_IsTestMode) {
				_Global.showLog(Class_Global.LogMode.debag, "onDestroy");
			}

		} catch(Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: onDestroy");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}

	}




	//*************************************************************************************
	//■インテント（ActivityのみはstartActivityForResultを使う）
	//*************************************************************************************
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}




	//*************************************************************************************
	//■オプションメニュー選択
	//*************************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = true;

		switch (item.getItemId()) {
			// The action-bar home (up) button closes only this activity; all other items go to the
			// superclass.
			case android.R.id.home:
				//戻るボタン
				finish();
				break;

			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}

		return ret;
	}






	//=========================================================================================
	// トラッキング
	//=========================================================================================
	//*********************************************************************************
	// スクリーン
	//*********************************************************************************
	//スクリーン：メンバ変数
	private void trackScreen() {

		// With no screen name set, no tracking happens.
		if (_TrackScreenName.equals("")) {
			return;
		}
		trackScreen(_TrackScreenName);
	}

	//スクリーン：引数
	protected void trackScreen(String ScreenName) {

		if (ScreenName.equals("")) {
			return;
		}

		String screen = ScreenName;
		// In test mode the name is marked; for example, "Map" is sent as "Map(Test)", so test
		// traffic is reported under separate names.
		if(_IsTestMode) {
			screen += "(Test)";
		}

		try {
			//Androidログ
			if(_IsTestMode) {
				_Global.showLog(Class_Global.LogMode.warning, "trackScreen ScreenName=" + screen);
			}
			if (_IsAnalytics) {
				mApp.sendAnalyticsScreen(screen);
			}

		} catch(Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: trackScreen");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}

	}



	//*********************************************************************************
	// イベント
	//*********************************************************************************
	//イベント
	protected void trackEvent(String category, String action, String label) {

		//Androidログ
		if(_IsTestMode) {
			// Logged outside the try, so in test mode the event is printed even when analytics is
			// off.
			_Global.showLog(Class_Global.LogMode.warning, "trackEvent Category=" + category + " Action=" + action + " Label=" + label);
		}

		try {
			if(_IsAnalytics) {
				mApp.sendAnalyticsEvent(category, action, label);
			}

		} catch(Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: trackEvent");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}

	}






	//=========================================================================================
	// AlertDialog
	//=========================================================================================
	//OKボタン
	protected void showMessageDialog(String title, String message){

		try {
			//アラートダイアログ生成・表示
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);
			alert.setMessage(message);
			//キャンセルボタン
			alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
				}
			});
			alert.show();
		} catch (Exception e) {
			_Global.showLog(Class_Global.LogMode.error, "* Exception: showMessageDialog");
			_Global.showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//----------------------------------------------------
	// 【メッセージ出力後、全画面終了】
	//----------------------------------------------------
	protected void showMessageDialogFinish(String title, String message)
	{
		try {
			//アラートダイアログ生成・表示
			AlertDialog alertDialog = null;
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);
			alert.setMessage(message);
			// Setting the exit flag before finish() makes each underlying activity finish in its
			// onResume, so the whole app closes.
			alert.setNeutralButton(getResources().getString(R.string.common_exit_dialog_positive), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					//アプリ全終了
					GlobalTemp().setIsExitApp(true);
					//Activity終了
					finish();
				}
			});
			// The dialog is not cancelable, so neither the back key nor a tap outside closes it
			// without running the button handler.
			alert.setCancelable(false);
			alertDialog = alert.show();
			//画面外タップ無効
			alertDialog.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogFinish");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//----------------------------------------------------
	// 【メッセージ出力後、当画面のみ終了】
	//----------------------------------------------------
	protected void showMessageDialogThisFinish(String title, String message)
	{
		try {
			//アラートダイアログ生成・表示
			AlertDialog alertDialog = null;
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);
			alert.setMessage(message);
			// Only this activity finishes. The dialog has no setCancelable(false), so the Back key
			// dismisses it without running this handler.
			alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					//Activity終了
					finish();
				}
			});
			alertDialog = alert.show();
			//画面外タップ無効
			alertDialog.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogFinish");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}





	//=========================================================================================
	// Android：イベント
	//=========================================================================================
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		//デバッグ用
		if (_IsTestMode) {
			Global().showLog(Class_Global.LogMode.debag, "dispatchKeyEvent");
		}

		boolean ret = false;

		try {
			// Only the key-down event is consumed, so one press opens one prompt; the key-up event
			// still goes to the superclass.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && _IsAppExit) {

				exitApp();

				ret = true;

			} else {
				ret = super.dispatchKeyEvent(event);
			}


		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: dispatchKeyEvent");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		// ret stays false if an exception was thrown before it was assigned.
		return ret;

	}




	//*************************************************************************************
	//■アプリ終了
	//*************************************************************************************
	protected void exitApp() {

		try {

			//アラートダイアログ生成・表示
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.common_exit_dialog_title));
			alert.setMessage(Global().getAppFullName() + getResources().getString(R.string.common_exit_dialog_message));
			alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok7), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					//アプリ終了
					Intent intent = new Intent();
					// The caller receives RESULT_OK with the MenuMode extra set to "AppExit", and
					// it can react to that before this activity closes.
					intent.putExtra("MenuMode", "AppExit");
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
				}
			});
			alert.show();

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: exitApp");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}






	//*************************************************************************************
	// ボタン2回押し無効（1秒）
	//*************************************************************************************
	private static long mOldClickTime = 0; // 前回のクリック時間
	/**
	 * The static field is shared by every activity, so a tap on one screen also blocks a tap on
	 * another within the window.
	 */
	private static final long CLICK_DELAY = 1000; // 前回のクリックからの待機時間


	/**
	 * Example: a click at t=5000 is accepted. A click at 5600 is rejected (600 < 1000) and leaves
	 * the stored time at 5000. A click at 6000 is accepted (1000 is not < 1000). Rejected clicks
	 * never move the window.
	 */
	public static boolean isClickEvent() {

		long n = System.currentTimeMillis(); // 今回のクリック時間

		if (n - mOldClickTime < CLICK_DELAY) {
			return false;
		}

		// 前回のクリック時間を保存
		mOldClickTime = n;
		return true;
	}






	//=========================================================================================
	// InputFilter
	//=========================================================================================
	//-----------------------------------------------------------------------------
	// 半角数字のみ
	//-----------------------------------------------------------------------------
	protected class InputFilterNum implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// The whole source text is tested. Returning it keeps the input, and returning ""
			// drops it. For example, a typed "5" is kept, while a pasted "12a" is dropped
			// entirely. On a deletion the source is empty and "" comes back, so deleting still
			// works.
			final String regex = "^[0-9]+$";
			CharSequence validString = "";

			if (source.toString().matches(regex)) {
				validString = source;
			} else {
				//入力文字をクリア
			}

			return validString;
		}
	}


	//-----------------------------------------------------------------------------
	// 半角英数字記号 （"!"(0x21)から"~"(0x7e)までのグラフィック文字）
	//-----------------------------------------------------------------------------
	protected class InputFilterPassword implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// The range excludes the space character, so any input containing a space is dropped
			// as a whole.
			final String regex = "^[!-~]+$";
			CharSequence validString = "";

			if (source.toString().matches(regex)) {
				validString = source;
			} else {
				//入力文字をクリア
			}

			return validString;
		}
	}

	//-----------------------------------------------------------------------------
	// 半角英数字記号 （Eメール用）
	//-----------------------------------------------------------------------------
	protected class InputFilterEmail implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// The trailing hyphen is literal, so only letters, digits and @ . _ - pass; for
			// example, "a+b" is dropped.
			final String regex = "^[a-zA-Z0-9@._-]+$";
			CharSequence validString = "";

			if (source.toString().matches(regex)) {
				validString = source;
			} else {
				//入力文字をクリア
			}

			return validString;
		}
	}

}
