/*
 * Runs a web login or authorization page for the "do" net payment method in a WebView and returns
 * the result to the caller. LOGIN loads a login path on a fixed host taken from Global(), while
 * AUTH loads an auth path on the test or release host with UserID and OrderID. Navigations are
 * checked in onPageStarted against exit and exit-error addresses chosen by mode. In AUTH, reaching
 * the exit page starts CheckAuthDoTask, which polls the server through Http_AuthDo and finishes
 * with NetPayMethod "do" only after a confirmed success. The error exit finishes with doFromPage
 * "do_error_exit".
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_AuthDo;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPayAuthDo extends Base_ActivityV2 {
	private String _Mode = "";
	private String _UserID = "";
	private String _OrderID = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.setActivityName(Class_Utility.getClassName());
			super.onCreate(savedInstanceState);
			// Reuses the au screen's layout and its Help_WebView id.
			setContentView(R.layout.activity_netpayauthau);
			setTrackScreenName(getString(R.string.activity_personalsettings_analytics));
			
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(getResources().getString(R.string.common_netpay_do));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			// 引き数取得
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				_Mode 	= extras.getString("Mode");
				_UserID = extras.getString("UserID");
				_OrderID = extras.getString("OrderID");
			}
			
			// do かんたん決済 ログイン／認証
			WebView web = (WebView)findViewById(R.id.Help_WebView);
			web.setWebViewClient(
					new WebViewClient(){
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon){
							String[] components = url.split(":"); // デリミタ":"でURLを分割
							if ( components.length > 0 ) {
								String exitUrl = "";
								// Which exit page counts as success depends on the mode. LOGIN
								// uses the fixed NetPay host, and AUTH uses the test or release
								// host. For any other mode exitUrl stays "".
								if ( _Mode.equals("LOGIN") ) {
									exitUrl += "//" + Global().getHttpAuthorityNetPayDocomo();
									exitUrl += Global().getHttpPath_NetPayDoExit();
								} else if ( _Mode.equals("AUTH") ) {
									if ( Global().getIsTestMode() ) {
										exitUrl += "//" + Global().getHttpAuthority_Test_Nikko();
									} else {
										exitUrl += "//" + Global().getHttpAuthority_Release_Nikko();
									}
									exitUrl += Global().getHttpPath_NetPayDoAuthReturn();
								}
								
								// The error page is looked for on the same host as the page that
								// mode loaded.
								String exitErrorUrl = "";
								if ( _Mode.equals("LOGIN") ) {
									exitErrorUrl += "//" + Global().getHttpAuthorityNetPayDocomo();
								} else if ( _Mode.equals("AUTH") ) {
									if ( Global().getIsTestMode() ) {
										exitErrorUrl += "//" + Global().getHttpAuthority_Test_Nikko();
									} else {
										exitErrorUrl += "//" + Global().getHttpAuthority_Release_Nikko();
									}
								}
								
								exitErrorUrl += Global().getHttpPath_NetPayDoExitError();
								
								// The scheme is left out of the comparison, so a query string or
								// fragment on the URL prevents a match.
								if ( exitUrl.equals(components[1]) ) {
									// デフォルト決済方法の登録
					            	if ( Global().getDefaultNetPayMethod().equals("") ) {
					            		// "do" is stored only when no default method is set yet.
					            		Global().setDefaultNetPayMethod("do");
					            	}
									
									if ( _Mode.equals("LOGIN") ) {
										// ＜do かんたん決済 認証⇒タクシーコール＞
										showMessageDialogProcessing(
												getResources().getString(R.string.netpayregister_dialog16_title1),
												getResources().getString(R.string.netpayregister_dialog16_message1)
												);
									} else if ( _Mode.equals("AUTH") ) {
										// ＜do かんたん決済 認証処理＞再確認
										CheckAuthDoTask taskCheckAuthDo = new CheckAuthDoTask();
										// THREAD_POOL_EXECUTOR runs the task alongside other
										// AsyncTasks instead of queueing it behind them on the
										// default serial executor.
										taskCheckAuthDo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}
								} else if ( exitErrorUrl.equals(components[1]) ) {
									// do かんたん決済エラー後処理
									Intent intent = new Intent();
									intent.putExtra("doFromPage", "do_error_exit");
									setResult(RESULT_OK, intent);
									Activity_NetPayAuthDo.this.finish();
								}
							}
						}
					}
			);
			web.getSettings().setLoadWithOverviewMode(true);
			web.getSettings().setUseWideViewPort(true);
			web.getSettings().setJavaScriptEnabled(true);
			
			String url = "";
			// The LOGIN address is built from the fixed NetPay host with the UserID encoded. The
			// AUTH address uses the test or release host instead.
			if ( _Mode.equals("LOGIN") ) {
				// ＜do かんたん決済 ログイン＞
				url += "https://" + Global().getHttpAuthorityNetPayDocomo();
				url += Global().getHttpPath_NetPayDoLogin();
				url += "?UserId=" + URLEncoder.encode(_UserID, "UTF-8");
			} else if ( _Mode.equals("AUTH") ) {
				// ＜do かんたん決済 認証＞
				if ( Global().getIsTestMode() ) {
            		url += "https://" + Global().getHttpAuthority_Test_Nikko();
            	} else {
            		url += "https://" + Global().getHttpAuthority_Release_Nikko();
            	}
            	
				url += Global().getHttpPath_NetPayDoAuth();
				url += "?UserID=" + _UserID;
				url += "&OrderID=" + _OrderID;
			}
			
			web.loadUrl(url);
		}
		catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: checkNetPayMember");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch ( item.getItemId() ) {
			// Up sets result code 0, the value of RESULT_CANCELED, with an empty intent, so the
			// caller sees no NetPayMethod.
			case android.R.id.home:
				Intent intent = new Intent();
				setResult(0, intent);
				break;
			}
		}
		catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(LogMode.error, ex.getMessage());
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 情報ダイアログ
	 * @param title
	 * @param message
	 */
	private void showMessageDialogProcessing(String title, String message) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);
			alert.setMessage(message);
			// The single neutral button reports RESULT_OK with NetPayMethod "do" and closes the
			// activity.
			alert.setNeutralButton(
					getResources().getString(R.string.common_dialog_cancel2),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent intent = new Intent();
								intent.putExtra("NetPayMethod", "do");
								setResult(RESULT_OK, intent);
								Activity_NetPayAuthDo.this.finish();
							} catch (Exception ex) {
								Global().showLog(LogMode.error, "* Exception: showMessageDialogActivityFinish");
								Global().showLog(LogMode.error, ex.getMessage());
							}
						}
					}
			);
			AlertDialog dialog = alert.show();
			dialog.setCanceledOnTouchOutside(false); // ダイアログ以外のTouchで閉じない
		} catch (Exception ex) {
			Global().showLog(LogMode.error, "* Exception: showMessageDialogProcessingMode");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	/**
     * ＜do かんたん決済 認証処理＞
     */
    public class CheckAuthDoTask extends AsyncTask<String, Integer, Boolean> {
    	@Override
    	protected void onPreExecute() {
    		Global().showLog(LogMode.debag, "CheckAuthDoTask.OnPerExecute", true);
    	}
		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(LogMode.debag, "CheckAuthDoTask.doInBackground", true);
			// The result starts as false, so the first pass of the loop always calls the server.
			boolean result = false;
			try {
				// ＜do かんたん決済 認証処理＞再確認
				Http_AuthDo httpauthdo = new Http_AuthDo(getApplicationContext());
				// The server is tried at most ten times, with a one-second pause after each
				// failure. For example, success on the third try costs two pauses. If every try
				// fails, the pauses add up to about ten seconds plus request time. After a
				// success, the remaining passes do nothing.
				for ( int i=0; i<10; i++ ) {
					if ( result == false ) {
						// The check sends the member name, password and order ID held in Global(),
						// not the values taken from this activity's intent.
						result = httpauthdo.postAuth(
								Global().getMemberName(),
								Global().getMemberPassword(),
								Global().getNetPayOrderID()
								);
						if ( result == false ) {
							Thread.sleep(1000);
						} else {
							// 情報
							Global().setMemberName(httpauthdo.getUserName());
							Global().setDocomoOpenID(httpauthdo.getOpenID());
							Global().setNetPayOrderID(httpauthdo.getOrderID());
							Global().setPayCode(httpauthdo.getPayCode());
						}
					}
				}
			} catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: CheckAuthDoTask.doInBackground");
				Global().showLog(LogMode.error, ex.getMessage());
				result = false;
			}
			return result;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag, "CheckAuthDoTask.onPostExecute", true);
			try {
				// onPostExecute runs on the UI thread, so finishing here is allowed. On false
				// nothing happens, and the user stays on the current page.
				if ( result ) {
			    	Intent intent = new Intent();
			    	intent.putExtra("NetPayMethod", "do");
			    	setResult(RESULT_OK, intent);
			    	Activity_NetPayAuthDo.this.finish();
				}
			}
			catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: CheckAuthDoTask.onPostExecute");
				Global().showLog(LogMode.error, ex.getMessage());
			}
		}
    }
}
