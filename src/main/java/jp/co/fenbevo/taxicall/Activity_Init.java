/*
 * Launch screen that resets the app's saved state, runs a chain of background start-up tasks, and
 * then opens Activity_BaseMap. onCreate stores any campaign, referrer or URL-launch data in
 * Global() and clears the saved preferences. It also records screen density and stops if the trial
 * period has expired. If Google Play services are available it starts checkTask, which pings the
 * server, registers a guest when needed, reports the calling app and gets a GCM registration id.
 * checkTask then starts MemberTask on success, and starts UpgradeDbIntervalTask in every case.
 * That task waits for the database version, rewrites one-touch and favorite icon names in SQLite,
 * and moves on to the map.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.fenbevo.taxicall.network.Http_Auth;
import jp.co.fenbevo.taxicall.network.Http_Guest;
import jp.co.fenbevo.taxicall.network.Http_Member;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_Ping;
import jp.co.fenbevo.taxicall.network.Http_Referer;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

/**
 * 初期表示画面
 *  Initial Screen
 */
public class Activity_Init extends Base_ActivityV2 {
	
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Log tag for the Logger calls made by checkTask.
	 */
	private static final String TAG = Activity_Init.class.getSimpleName();
	/**
	 * Application context kept for the network helpers and Data_OneTouch objects built on
	 * background threads, so they do not hold the activity itself.
	 */
	private Context _Context;
	/**
	 * Read from Global() in onCreate; when true, onCreate and onRestart compare the stored verify
	 * date with the current time and stop start-up once it has passed.
	 */
	private boolean _IsVerifyMode = false;
	/**
	 * Set to true whenever a checkTask is started and reset to false in onStop, so that onRestart
	 * decides again whether to run the start-up check.
	 */
	private boolean _IsSkipChkGooglePS = false;
	private boolean _IsChangeAgreementVersion = false;

	
	/**
	 * Runs all launch preparation on the UI thread; failures in either try block are logged and do
	 * not stop the activity, but an expired trial or a failed Play services check means checkTask,
	 * and therefore navigation, never starts here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.setActivityName("Activity_Init");
		super.onCreate(savedInstanceState);
		
		_Context = getApplicationContext();

		/**
		 *  広告のための情報取得を試みる
		 */
		try {

			Intent intent = this.getIntent();
			Bundle extras = this.getIntent().getExtras();
			
			if (extras != null) {
				extras.getBoolean("IsNotification", false);
				extras.getBoolean("IsBeaconOpen", false);
			}

			// A launch URI with a utm_source parameter is stored whole as campaign data; only when
			// that parameter is absent is a referrer parameter looked for and stored on its own.
			Uri uri = intent.getData();
			if (uri != null) {
				String campaign = uri.getQueryParameter("utm_source");
				if (!(campaign == null)) {
					mApp.setCampaign(uri);
				} else {
					String referrer = uri.getQueryParameter("referrer");
					if (!(referrer == null)) {
						mApp.setReferrer(uri.getQueryParameter("referrer"));
					}
				}
			}
		} catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "referrer");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		/**
		 * 言語設定
		 */
		try {

			// The start language is applied before setContentView further down, so the layout
			// loads with the chosen language.
			Global().setStartLanguage();

			/**
			 * 検証モードのチェック
			 */
			_IsVerifyMode = Global().getIsVerifyMode();
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "テストモードで実行");
			}

			/**
			 * テンポラリプリファレンスの初期化
			 */
			GlobalTemp().clearAllInit();
			
			/**
			 * メインプリファレンスのクリア
			 */
			Global().clearMapPreferences();
			Global().clearTempPreferences();
			Global().clearPickupPreferences();
			Global().clearGetoffPreferences();
			Global().clearCompanyPreferences();
            Global().clearFavoritePreferences();

			// The app-call state is reset on every launch and set again only when the intent
			// carries a boot extra, so a normal start does not keep the caller from an earlier URL
			// launch.
			Global().setIsAppCall(false);
			Global().setCallAppName("");
			Global().setAnalyzeOrder("");
            Intent getintent = this.getIntent();
            if (getintent != null) {
				try {
                    // A non-null boot extra marks a launch from another app by URL; the caller
                    // name is saved here and later sent to the server by checkTask through
                    // Http_Referer.
                    String boot = getintent.getStringExtra("boot");
                    if (boot != null) {
	                    Global().setIsAppCall(true);
	                    Global().setCallAppName(getintent.getStringExtra("callappname"));
                        Global().showLog(Class_Global.LogMode.warning, "URL起動 boot: " + boot);
                        String lat = getintent.getStringExtra("pickuplat");
                        String lng = getintent.getStringExtra("pickuplng");
                        String dlat = getintent.getStringExtra("getofflat");
                        String dlng = getintent.getStringExtra("getofflng");
                        // Pickup and drop-off points are only stored when both latitude and
                        // longitude are non-empty; a value that Double.valueOf cannot parse throws
                        // and is logged by the inner catch, leaving the remaining extras unread.
                        if (!lat.equals("") && !lng.equals("")) {
		                    Global().setPickupLat(Double.valueOf(lat));
		                    Global().setPickupLng(Double.valueOf(lng));
		                    Global().setPickupBuilding(getintent.getStringExtra("pickupbuilding"));
		                    Global().setPickupMeetingSpot(getintent.getStringExtra("pickupmeetingspot"));
                        }
                        if (!dlat.equals("") && !dlng.equals("")) {
		                    Global().setGetoffLat(Double.valueOf(dlat));
		                    Global().setGetoffLng(Double.valueOf(dlng));
		                    Global().setGetoffBuilding(getintent.getStringExtra("getoffbuilding"));
		                    Global().setGetoffMeetingSpot(getintent.getStringExtra("getoffmeetingspot"));
                        }
                    }
                } catch (Exception e) {
                    Global().showLog(Class_Global.LogMode.error, e.getMessage());
                }
            }


			/**
			 * 初期表示画面セット
			 */
			setContentView(R.layout.activity_init);

			/**
			 * タイトルロゴの表示
			 */
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ico_splash);
			ImageView imgview = (ImageView) findViewById(R.id.Init_ImageView1);
			imgview.setImageBitmap(bmp);
			
			/**
			 * デバイス解像度の取得
			 */
			DisplayMetrics metrics = new DisplayMetrics();
			// Density is measured once at launch and saved in Global(), together with a bucket
			// name from the ranges below; for example, 280 dpi falls in the fourth range and is
			// stored as extra high-dpi.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			Global().setDensityDpi(metrics.densityDpi);
			Global().showLog(Class_Global.LogMode.warning, "DensityDpi= " + String.valueOf(metrics.densityDpi));
			// densityDpi buckets: up to 120 low, 121 to 160 medium, 161 to 240 high, 241 to 320
			// extra high; every other value is stored as other dpi.
			if (metrics.densityDpi <= 120) {
				Global().setDensityName("low-dpi");
				Global().showLog(Class_Global.LogMode.warning, "DensityName= low-dpi");
			}
			else if (metrics.densityDpi > 120 && metrics.densityDpi <= 160) {
				Global().setDensityName("medium-dpi");
				Global().showLog(Class_Global.LogMode.warning, "DensityName= medium-dpi");
			}
			else if (metrics.densityDpi > 160 && metrics.densityDpi <= 240) {
				Global().setDensityName("high-dpi");
				Global().showLog(Class_Global.LogMode.warning, "DensityName= high-dpi");
			}
			else if (metrics.densityDpi > 240 && metrics.densityDpi <= 320) {
				Global().setDensityName("extra high-dpi");
				Global().showLog(Class_Global.LogMode.warning, "DensityName= extra high-dpi");
			}
			else {
				Global().setDensityName("other dpi");
				Global().showLog(Class_Global.LogMode.warning, "DensityName= other dpi");
			}

			/**
			 * (テストモード時)デバイス情報の取得
			 */
			String msg = "";
			if (getIsTestMode()) {
				// 機種名
				msg = "機体モデル：" + Global().getMachineModelName();
				Global().showLog(Class_Global.LogMode.warning, msg);
				// 解像度
				msg = "解像度：" + Global().getMachineResolution();
				Global().showLog(Class_Global.LogMode.warning, msg);

				Global().showLog(Class_Global.LogMode.debag, "density= " + String.valueOf(metrics.density));
				Global().showLog(Class_Global.LogMode.warning, "densityDpi= " + String.valueOf(metrics.densityDpi));
				Global().showLog(Class_Global.LogMode.debag, "scaledDensity= " + String.valueOf(metrics.scaledDensity));
				Global().showLog(Class_Global.LogMode.debag, "widthPixels= " + String.valueOf(metrics.widthPixels));
				Global().showLog(Class_Global.LogMode.debag, "heightPixels= " + String.valueOf(metrics.heightPixels));
				Global().showLog(Class_Global.LogMode.debag, "xDpi= " + String.valueOf(metrics.xdpi));
				Global().showLog(Class_Global.LogMode.debag, "yDpi= " + String.valueOf(metrics.ydpi));
			}
	
			/** 
			 * 検証版の場合使用期限をチェックする
			 */
			if (_IsVerifyMode) {
				// If the stored verify date comes before now, compareTo returns a negative value,
				// so a dialog that cannot be cancelled is shown and onCreate returns; its only
				// button finishes the activity.
				Date today = new Date();
				Date verifydate = Global().getVerifyDate();
				int datecompare = verifydate.compareTo(today);
				if (datecompare < 0) {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("試用期限を過ぎました");
					alert.setMessage("当アプリをアンインストールしていただき、Google Playストアより最新版をご利用下さい。");
					alert.setCancelable(false);
					alert.setNeutralButton("閉じる", new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which ) {
							finish();
						}
					});
					alert.show();
					return;
				}
			}
			
			// When Play services are missing, chkGooglePlayServices shows its own error dialog and
			// no task starts, so the screen stays on the logo.
			if (chkGooglePlayServices()) {
				_IsSkipChkGooglePS = true;
				checkTask checktask = new checkTask();
				checktask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
			}
				
		}
		catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

	}

	@Override
	protected void onRestart() {
		// onRestart only follows onStop, which clears the flag, so every restart repeats the Play
		// Services check and, when it passes and the trial has not expired, starts another checkTask.
		if (!_IsSkipChkGooglePS && !(_IsVerifyMode && Global().getVerifyDate().compareTo(new Date()) < 0)) {
			if (chkGooglePlayServices()) {
				_IsSkipChkGooglePS = true;
				checkTask checktask = new checkTask();
				checktask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
			}
		}
		super.onRestart();
	}

	/**
	 * Clearing the flag here means a later onRestart repeats the Play services check and may start
	 * another checkTask.
	 */
	@Override
	protected void onStop() {
		_IsSkipChkGooglePS = false;
		super.onStop();
	}

	/**
	 * Returns true only when isGooglePlayServicesAvailable reports SUCCESS; for any other status
	 * it shows the library's error dialog for that status with request code 10, made impossible to
	 * cancel, and returns false.
	 */
	private boolean chkGooglePlayServices() {
		boolean result = false;
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		if (status != ConnectionResult.SUCCESS)
		{
			final int REQUEST_CODE = 10;
		    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, REQUEST_CODE);
		    dialog.setCancelable(false);
		    dialog.show();
		}
		else {
		    result = true;
		}
		return result;
	}
	
	/**
	 * Called whenever focus changes, so the saved content height is refreshed each time the layout
	 * has a real size.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Global().showLog(Class_Global.LogMode.debag, "Begin onWindowFocusChanged", true);

		/**
		 * コンテンツ領域の高さを保存
		 */
		try {
			LinearLayout mainlayout = (LinearLayout)findViewById(R.id.Init_MainLayout);
			mainlayout.getHeight();
			// Before layout the view height is 0, so only a positive height replaces the stored
			// content height.
			if (mainlayout.getHeight() > 0) {
				Global().setContentHeight(mainlayout.getHeight());
			}
		} catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onWindowFocusChanged");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//-------------------------------------------------------------
    // 疎通確認・ゲスト登録タスク
	//-------------------------------------------------------------
	public class checkTask extends AsyncTask<String, Integer, Boolean> {
	
		/**
		 * Set in doInBackground, either from the stored id or from a new GCM registration, and
		 * read on the UI thread in onPostExecute.
		 */
		private String mRegistrationId;
		/**
		 * The four status fields stay empty when their step is not reached; onPostExecute relies
		 * on an empty guest status to tell that guest registration was never attempted.
		 */
		private String _PingStatus = "";
		private String _PingMessage = "";
		private String _GuestStatus = "";
		private String _GuestMessage = "";
		
		@Override
		protected void onPreExecute() {

			if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "checkTask.OnPerExecute");

		}

		/**
		 * Returns true only when the ping succeeds, guest registration (if run) succeeds, and the
		 * referrer post (if run) succeeds; any exception makes it false. The GCM step runs
		 * whatever the earlier results were.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			
			if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "checkTask.doInBackground");

			boolean result = false;

			try {

				/**
				 * HTTP疎通チェック
				 */
                Http_Ping httpping = new Http_Ping(_Context);
				result = httpping.checkHttpPing();
                _PingStatus = httpping.getStatus();
                _PingMessage = httpping.getMessage();
                if (getIsTestMode()) {
	                Global().showLog(Class_Global.LogMode.debag, "Http_PingLite Status= " + _PingStatus);
	                Global().showLog(Class_Global.LogMode.debag, "Http_PingLIte Message= " + _PingMessage);
                }

				// Guest registration runs only after a successful ping and only on first use or
				// when no user name is stored; its result replaces the ping result.
				if (result) {
					if (Global().getIsFirstUsed() || Global().getUserName().equals("")) {
					    /**
					     * ゲスト登録
					     * Set Guest
					     */
		                Http_Guest httpguest = new Http_Guest(_Context);
		                result = httpguest.postHttpGuest();
		                _GuestStatus = httpguest.getStatus();
		                _GuestMessage = httpguest.getMessage();
		                if (getIsTestMode()) {
			                Global().showLog(Class_Global.LogMode.debag, "Http_Guest Status= " + _GuestStatus);
			                Global().showLog(Class_Global.LogMode.debag, "Http_Guest Message= " + _GuestMessage);
			                if (result) {
							    Global().showLog(Class_Global.LogMode.debag, "ゲスト登録 OK\n" + "USERNAME= " + Global().getUserName());
			                }
			                else {
							    Global().showLog(Class_Global.LogMode.warning, "ゲスト登録 NG");
			                }
		                }
					}
				}

				/**
				 * 呼出元アプリの送信
				 */
				if (Global().getIsAppCall()) {
	                // The referrer is posted whenever the app was launched by another app, even
	                // after a failed ping; its result only counts when everything before it
	                // succeeded.
	                Http_Referer httpreferer = new Http_Referer(_Context);
	                boolean result_referer = httpreferer.postReferer(Global().getCallAppName());
	                if (result) {
		                result = result_referer;
	                }
				}

                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(Activity_Init.this.getApplicationContext());
                // The stored registration id is reused unless it is empty or the app version has
                // changed, in which case a new id is requested with the sender id from resources;
                // an IOException is logged and leaves mRegistrationId unset.
                String registrationId = Global().getGCMRegistrationId();

                /**
                 * GCM regist ID
                 */
                if (StringUtils.isNullOrEmpty(registrationId) || Class_Utility.isChangedAppVersion(Activity_Init.this.getApplicationContext())) {
                    try {
                        mRegistrationId = gcm.register(getString(R.string.gcm_senderid));
                    } catch (IOException e) {
                        Logger.e(TAG, "GCM Register error", e);
                    }
                } else {
                	mRegistrationId = registrationId;
                }
                Logger.v(TAG, "GCM Registration ID:" + mRegistrationId);

			}
			catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: checkTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			return result;
			
		}

		/**
		 * Runs on the UI thread after doInBackground and decides which follow-up tasks start.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			
			if (getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "checkTask.onPostExecute");

			try {
				
				// In test mode a ping status other than Success or Running, or a non-empty guest
				// status other than Success, is shown as a toast.
				if (Global().getIsTestMode()) {
					if (!_PingStatus.equals("Success") && !_PingStatus.equals("Running")) {
						Toast.makeText(Activity_Init.this, _PingStatus + " " + _PingMessage, Toast.LENGTH_SHORT).show();
					}
					if (!_GuestStatus.equals("") && !_GuestStatus.equals("Success")) {
						Toast.makeText(Activity_Init.this, _GuestStatus + " " + _GuestMessage, Toast.LENGTH_SHORT).show();
					}
				}

				// Only a fully successful check saves the registration id and current app version
				// code, which the next launch compares against, and starts MemberTask in parallel.
				if (result) {
				    Logger.v(TAG, "GoogleCloudMessaging registration id:" + mRegistrationId);
				    Global().setGCMRegistrationId(mRegistrationId);
				    Global().setStoredAppVersion(Class_Utility.getAppVersionCode(getApplicationContext()));

				    MemberTask task = new MemberTask();
				    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
				}
				else {

					Global().showLog(Class_Global.LogMode.error, "PingStatus: " + _PingStatus);
					Global().showLog(Class_Global.LogMode.error, "PingMessage: " + _PingMessage);
					Global().showLog(Class_Global.LogMode.error, "GuestStatus: " + _GuestStatus);
					Global().showLog(Class_Global.LogMode.error, "GuestMessage: " + _GuestMessage);

				}

                // UpgradeDbIntervalTask starts whether the check passed or failed, so the app
                // always reaches the map screen once checkTask has run.
                UpgradeDbIntervalTask task = new UpgradeDbIntervalTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});

			}
			catch (Exception e) {

				Global().showLog(Class_Global.LogMode.error, "* Exception: checkTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());

			}

		}
	}

    /**
     * Signs in with Http_Auth and then loads the NetPay account; the result is true only when both
     * calls succeed, and an exception leaves whatever result was last assigned.
     */
    private boolean checkMemberInfo(String membername, String memberpassword) {

        Global().showLog(Class_Global.LogMode.debag, "taskSignin.checkMemberInfo", true);

        boolean result = false;

        try {
            /**
             * ユーザ認証
             * User Authorization
             */
            Http_Auth httpauth = new Http_Auth(getApplicationContext());
            result= httpauth.postAuth(membername, memberpassword);
            // A failed sign-in clears the sign-in flag, password, confirmation number, customer
            // name and both open IDs, but keeps the member name.
            if (!result) {
            	Global().setIsSignin(false);
            	Global().setMemberPassword("");
            	Global().setConfirmationNo("");
            	Global().setCustomerName("");
            	Global().setAuOpenID("");
            	Global().setDocomoOpenID("");
            }
            else {
                String customername = httpauth.getName();
                String username = httpauth.getUserName();
                // When the server's user name equals what was typed, the input is stored as the
                // member name with an empty email; otherwise the input is stored as the email and
                // the server's user name as the member name.
                if (membername.equals(username.toString())) {
                    Global().setMemberName(membername);
                    Global().setMemberEmail("");
                }
                else {
                    Global().setMemberName(username);
                    Global().setMemberEmail(membername);
                }
                Global().setMemberPassword(memberpassword);
                Global().setConfirmationNo(httpauth.getConfirmation());
                Global().setCustomerName(customername);

                /**
                 * NetPay情報を取得する場合はここで実行する。
                 */
                Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(getApplicationContext());
                // Stored credit data is cleared before any card is written, so cards from an
                // earlier account cannot remain; the sign-in flag is only set when this account
                // call succeeds.
                result = httpnetpay2account.account_info2();
                Global().clearCreditPreferences();
                if (result) {
                	Global().setSMSPhoneNumber(httpnetpay2account.getSMSPhoneNumber());
                	// Cards are only copied when the account returns at least one card and the
                	// method "ca" is active; each card is stored at its list index, and an empty
                	// card name gets the default label.
                	if (httpnetpay2account.getCreditList().size() > 0) {
                    	if (Global().getIsNetPayMethodActive("ca")) {
                            ArrayList<Data_Credit> _CreditList = new ArrayList<Data_Credit>();
                            _CreditList = httpnetpay2account.getCreditList();
                            int cnt = _CreditList.size();
                            boolean isdefault = false;
                            for (int i=0; i<cnt; i++) {
                            	Global().setCardID(i, _CreditList.get(i).getExpirationID());
                            	Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
                            	Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
                            	String cardname = _CreditList.get(i).getName();
                            	if (cardname.equals("")) cardname = "クレジットカード1";
                            	Global().setCardName(i, cardname);
                            	// isdefault becomes true when the saved default card id matches
                            	// the expiration id of any returned card.
                            	if (Global().getDefaultNetPayCardID().equals(_CreditList.get(i).getExpirationID())) isdefault = true;
                            }
                			// With no saved default card and default method "ca", the first card
                			// becomes the default; otherwise, if the saved id matched no card, for
                			// example saved X with cards A and B, both the default card id and
                			// method are cleared.
                			if (Global().getDefaultNetPayCardID().equals("") && Global().getDefaultNetPayMethod().equals("ca")) {
                				Global().setDefaultNetPayCardID(_CreditList.get(0).getExpirationID());
                			}
                			else if (!isdefault) {
                				Global().setDefaultNetPayCardID("");
                				Global().setDefaultNetPayMethod("");
                			}
                    	}
                    }
                	Global().setIsSignin(true);
                }
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "taskSignin.checkMemberInfo");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return result;
    }
    
    /**
     * Runs the one-touch icon migration; each helper opens and closes its own database, so a
     * failure in one is logged inside it and the later steps still run.
     */
    private boolean updateOneTouchDB() {

        Global().showLog(Class_Global.LogMode.debag, "updateOneTouchDB", true);

        boolean result = true;
        try {
            // The catch-all rename runs first, because afterwards the rows renamed from 1 to 9
            // would no longer match the exclusions and would be overwritten with the favorite
            // icon.
            updateOneTouchOtherImageName();
            // 自宅
            updateOneTouchImageName("1", "ico_location_home");
            // 会社
            updateOneTouchImageName("2", "ico_location_building1");
            // 喫茶店・レストラン
            updateOneTouchImageName("3", "ico_location_cafe");
            updateOneTouchImageName("4", "ico_location_restaurant");
            // 駅
            updateOneTouchImageName("5", "ico_location_station");
            // 空港
            updateOneTouchImageName("6", "ico_location_airport");
            // 音楽
            updateOneTouchImageName("7", "ico_location_music");
            // お気に入り
            updateOneTouchImageName("8", "ico_location_like");
            // 花
            updateOneTouchImageName("9", "ico_location_flower");
            updateOneTouchAddColumn();

        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: updateOneTouchDB");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }

        return result;
    }
    
    /**
     * Sets ImageName to newvalue on every onetouchs row whose ImageName equals oldvalue, for
     * example 1 becomes ico_location_home; the database is closed in finally even when the update
     * throws.
     */
    private boolean updateOneTouchImageName(String oldvalue, String newvalue) {

        Global().showLog(Class_Global.LogMode.debag, "updateOneTouchImageName", true);

        boolean result = true;
        Class_DatabaseHelper helper = new Class_DatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] whereargs = {oldvalue};
        try {
            ContentValues values = new ContentValues();
            // 項目、フィールド名
            values.put("ImageName", newvalue);
            // データ変更の実行
            db.update("onetouchs", values, "ImageName = ?", whereargs);
        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: updateOneTouchImageName");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        } finally {
            db.close();
        }

        return result;
    }

    /**
     * Gives every onetouchs row whose ImageName is none of the values 1 to 9 the favorite icon; a
     * row with a NULL ImageName is not matched, because comparisons with NULL are not true in SQL.
     */
    private boolean updateOneTouchOtherImageName() {

        Global().showLog(Class_Global.LogMode.debag, "updateOneTouchOtherImageName", true);

    	
        boolean result = true;
        Class_DatabaseHelper helper = new Class_DatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // 項目、フィールド名
            values.put("ImageName", "ico_location_favorite");
            // データ変更の実行
            db.update("onetouchs"
            		, values
            		, "ImageName != 1"
            		+ " AND ImageName != 2"
            		+ " AND ImageName != 3"
            		+ " AND ImageName != 4"
            		+ " AND ImageName != 5"
            		+ " AND ImageName != 6"
            		+ " AND ImageName != 7"
            		+ " AND ImageName != 8"
            		+ " AND ImageName != 9"
            		, null);
        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: updateOneTouchOtherImageName");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        } finally {
            db.close();
        }

        return result;
    }
    
    /**
     * Reads id, pickup latitude and pickup longitude for every onetouchs row in id order and
     * builds a Data_OneTouch for each; it returns true for an empty table or a full read, and
     * false if anything throws.
     */
    private boolean updateOneTouchAddColumn() {

        Global().showLog(Class_Global.LogMode.debag, "updateOneTouchAddColumn", true);

        boolean result = false;
        StringBuffer columns = new StringBuffer();
        Class_DatabaseHelper helper = new Class_DatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<Data_OneTouch> ar = new ArrayList<Data_OneTouch>();
        Cursor c = null;

        try {

            String sql = "";

            columns.append("_id ");
            columns.append(",PickupLat ");
            columns.append(",PickupLng ");
            columns.append(",ImageName ");

            sql  = "SELECT " + new String(columns);
            sql += "FROM onetouchs ";
            sql += "ORDER BY _id ASC";

            // クエリーの実行
            c = db.rawQuery(sql, null);
            // カーソルを先頭にする
            c.moveToFirst();

            // Rows are read by count with moveToNext rather than by testing the cursor's return
            // value, so the loop runs exactly rowcnt times starting from the first row.
            int rowcnt = c.getCount();

            if (rowcnt == 0) {
                result = true;
                Global().showLog(Class_Global.LogMode.warning, "updateOneTouchAddColumn: No Data", true);
            }
            else {
                // ワンタッチ設定情報の取得
                int i = 0;
                int j = 0;
                for (i=0; i<rowcnt; i++) {
                    Data_OneTouch r = new Data_OneTouch(_Context);
                    j = 0;
                    r.setId(c.getString(j));
                    j++;
                    r.setPickupLat(c.getDouble(j));
                    j++;
                    r.setPickupLng(c.getDouble(j));
                    j++;

                    ar.add(r);
                    // updateSinCos is called on each object once its latitude and longitude are
                    // set, so it works from the values just read.
                    r.updateSinCos();

                    c.moveToNext();
                }
                c.moveToFirst();
                
                result = true;
            }

        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: updateOneTouchAddColumn");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }

        return result;
    }

    /**
     * Gives the favorite icon to every favorites row with no ImageName; it runs on every launch,
     * whatever the database version.
     */
    private boolean updateFavoritesDB() {

        Global().showLog(Class_Global.LogMode.debag, "updateFavoritesDB", true);

    	
        boolean result = true;
        Class_DatabaseHelper helper = new Class_DatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // 項目、フィールド名
            values.put("ImageName", "ico_location_favorite");
            // データ変更の実行
            db.update("favorites"
            		, values
            		, "ImageName IS NULL"
            		, null);
        } catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: updateFavoritesDB");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        } finally {
            db.close();
        }

        return result;
    }
    
    //-------------------------------------------------------------
    // メンバー情報更新タスク
    //-------------------------------------------------------------
    class MemberTask extends AsyncTask<String, Void, Boolean> {
    	
    	/**
    	 * Sends the member data with Http_Member.putMember in the background; navigation does not
    	 * wait for it, and onPostExecute only logs in test mode.
    	 */
    	public MemberTask() {
    		
    	}
    	
		@Override
        protected void onPreExecute() {
            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "MemberTask.onPreExecute");
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			
			if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "MemberTask.doInBackground");

    		boolean result = false;

    		try {
    			
                Http_Member http = new Http_Member(getApplicationContext());
    	        result = http.putMember();
    			
    		}
    		catch (Exception e) {
    		    Global().showLog(Class_Global.LogMode.error, "* Exception: MemberTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
    			result = false;
    		}
    		
    		return result;
		}
		
        @Override
        protected void onPostExecute(Boolean result) {
            if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "MemberTask.onPostExecute");
        }
    	
    }

    //-------------------------------------------------------------
    // DBアップグレード待機タスク
    //-------------------------------------------------------------
    public class UpgradeDbIntervalTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * The text view, helper and database version are set on the UI thread in onPreExecute and
         * then read by doInBackground and onPostExecute.
         */
        TextView _textview;
        Class_DatabaseHelper _helper;
        int _dbver = 0;
    	
		/**
		 * Captures the helper's database version once; doInBackground compares against this value
		 * and does not reread it.
		 */
		@Override
        protected void onPreExecute() {
		    Global().showLog(Class_Global.LogMode.debag, "UpgradeDbIntervalTask.OnPerExecute", true);

			try {
                _textview  = (TextView)findViewById(R.id.Init_MessageText);
				_helper = new Class_DatabaseHelper(Activity_Init.this);
                _dbver = _helper.getDBVersion();
				// The waiting message is only shown when the helper's version is above the fixed
				// version in Global(), the same test doInBackground uses to decide whether to
				// wait.
				if (_dbver > Global().getFixDBVersion()) {
					_textview.setVisibility(View.VISIBLE);
				}
				else {
					_textview.setVisibility(View.GONE);
				}
			} catch (Exception e) {
        		Global().showLog(Class_Global.LogMode.error, "* Exception: UpgradeDbIntervalTask.onPreExecute");
        		Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}

		@Override
        protected Boolean doInBackground(String... params) {
    	    Global().showLog(Class_Global.LogMode.debag, "UpgradeDbIntervalTask.doInBackground", true);
			boolean result = false;

    		try {
    			
   		        Global().showLog(Class_Global.LogMode.debag, "DBVersion: " + String.valueOf(_dbver), true);
   		        Global().showLog(Class_Global.LogMode.debag, "FixDBVersion: " + String.valueOf(Global().getFixDBVersion()), true);

				// Waits up to five one-second sleeps for the fixed version in Global() to reach
				// the captured version; for example, with captured 6 and fixed 5, the wait ends
				// early once Global() reports 6, or otherwise after about five seconds.
				if (_dbver > Global().getFixDBVersion()) {
		            int intervalcount = 5;
					for (int i=0; i<intervalcount; i++) {
						Thread.sleep(1000);
				        if (_dbver == Global().getFixDBVersion()) {
				            Global().showLog(Class_Global.LogMode.warning, "DB Version Upgrade!", true);
				            // Setting i to 60 ends the loop after this iteration's log, because
				            // the loop only runs while i is below 5.
				            i = 60;
				        }
				        Global().showLog(Class_Global.LogMode.debag, "Interval Count: " + String.valueOf(i), true);
					}

			        // The one-touch migration only runs when the captured version is 5, and only
			        // on the path where that version was above the fixed version.
			        if (_dbver == 5) {
				        updateOneTouchDB();
			        }
				}
				// The favorites fix runs whether or not the wait above happened; result is true
				// unless something here throws.
				updateFavoritesDB();
				
				result = true;
    		}
    		catch (Exception e) {
        		Global().showLog(Class_Global.LogMode.error, "* Exception: UpgradeDbIntervalTask.doInBackground");
        		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    			result = false;
    		}
    		
    		return result;
		}
		
        @Override
        protected void onPostExecute(Boolean result) {
            Global().showLog(Class_Global.LogMode.debag, "UpgradeDbIntervalTask.onPostExecute", true);

            try {
                if (result) {

                }

				// The map screen opens whatever the result, with CLEAR_TOP set, and this activity
				// finishes so that Back does not return to it.
				Intent intent = new Intent(Activity_Init.this, Activity_BaseMap.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: UpgradeDbIntervalTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            } finally {
                // The waiting message is hidden even when starting the next activity throws.
                _textview.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
            Global().showLog(Class_Global.LogMode.warning, "UpgradeDbIntervalTask.onCancelled", true);
        }

    }

}
