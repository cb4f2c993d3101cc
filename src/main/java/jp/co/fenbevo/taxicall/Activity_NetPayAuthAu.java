/*
 * Runs a web login or authorization flow for the "au" net payment method in a WebView and hands
 * the outcome back to the calling activity. onCreate reads Mode, UserID and OpenID from the intent
 * and builds an https URL on the test or release host, chosen by Global().getIsTestMode(). LOGIN
 * appends the login path with UserId; AUTH appends the auth path with OpenID and UserID. The
 * WebViewClient checks each navigation against exit and exit-error addresses built the same way.
 * On exit, LOGIN shows a confirmation dialog and AUTH finishes with RESULT_OK and NetPayMethod
 * "au"; the error exit finishes with auFromPage "au_error_exit".
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPayAuthAu extends Base_ActivityV2 {
	/**
	 * Mode selects LOGIN or AUTH. These three fields stay "" when the intent carries no extras.
	 */
	private String _Mode = "";
	private String _UserID = "";
	private String _OpenID = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.setActivityName(Class_Utility.getClassName());
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_netpayauthau);
			setTrackScreenName(getString(R.string.activity_personalsettings_analytics));
			
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle("auかんたん決済");
			// Keeps the soft keyboard hidden when the screen opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			// 引き数取得
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				_Mode 	= extras.getString("Mode");
				_UserID = extras.getString("UserID");
				_OpenID = extras.getString("OpenID");
			}
			
			// au かんたん決済 ログイン
			WebView web = (WebView)findViewById(R.id.Help_WebView);
			web.setWebViewClient(
					new WebViewClient(){
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url){
							String[] components = url.split(":"); // デリミタ":"でURLを分割
					        // Only URLs whose text before the first colon is longer than one
					        // character are checked. Others return false, and the WebView loads
					        // them itself.
					        if(components[0].length() > 1){
					        	String exitUrl = "";
					        	if (Global().getIsTestMode()) {
					        		exitUrl += "//" + Global().getHttpAuthority_Test_Nikko();
					        	} else {
					        		exitUrl += "//" + Global().getHttpAuthority_Release_Nikko();
					        	}
					        	exitUrl += Global().getHttpPath_NetPayAuExit();
					        	String exitErrorUrl = "";
					        	if (Global().getIsTestMode()) {
					        		exitErrorUrl += "//" + Global().getHttpAuthority_Test_Nikko();
					        	} else {
					        		exitErrorUrl += "//" + Global().getHttpAuthority_Release_Nikko();
					        	}
					        	exitErrorUrl += Global().getHttpPath_NetPayAuExitError();
					        	
					        	// The scheme is left out of the comparison, so http and https exit
					        	// URLs both match. A query string or fragment on the URL prevents
					        	// a match.
					        	if ( exitUrl.equals(components[1]) ) {
					        		// デフォルト決済方法の登録
					            	if ( Global().getDefaultNetPayMethod().equals("") ) {
					            		// "au" is stored only when no default method is set yet,
					            		// so a default chosen earlier is kept.
					            		Global().setDefaultNetPayMethod("au");
					            	}
					        		// In LOGIN the activity does not finish here; it waits for the
					        		// dialog button, which returns the same result as AUTH.
					        		if ( _Mode.equals("LOGIN") ) {
					        			// ＜au かんたん決済⇒タクシーコール＞
					        			showMessageDialogProcessing(
					            				getResources().getString(R.string.netpayregister_dialog16_title1),
					            				getResources().getString(R.string.netpayregister_dialog16_message1)
					            				);
					        		} else if ( _Mode.equals("AUTH") ) {
					        			Intent intent = new Intent();
					        			intent.putExtra("NetPayMethod", "au");
					        			setResult(RESULT_OK, intent);
					        			Activity_NetPayAuthAu.this.finish();
					        		}
					        	} else
					        	if ( exitErrorUrl.equals(components[1]) ) {
					        		Intent intent = new Intent();
					    			intent.putExtra("auFromPage", "au_error_exit");
					    			setResult(RESULT_OK, intent);
					    			Activity_NetPayAuthAu.this.finish();
					        	} else {
					        		// Returning false lets the WebView load any other page
					        		// normally. The true below stops an exit page from loading
					        		// after it has been handled.
					        		return false;
					        	}
					        	
					            return true;
					        } else {
					        	return false;
					        }
						}
					}
			);
			web.getSettings().setLoadWithOverviewMode(true);
			web.getSettings().setUseWideViewPort(true);
			web.getSettings().setJavaScriptEnabled(true);
			
			String url = "";
			if ( _Mode.equals("LOGIN") ) {
				// ＜au かんたん決済 ログイン＞
				if ( Global().getIsTestMode() ) {
            		url += "https://" + Global().getHttpAuthority_Test_Nikko();
            	} else {
            		url += "https://" + Global().getHttpAuthority_Release_Nikko();
            	}
				
				url += Global().getHttpPath_NetPayAuLogin();
				// URLEncoder encodes the ID as UTF-8 form data, so a space becomes "+". Its
				// checked UnsupportedEncodingException is caught below.
				url += "?UserId=" + URLEncoder.encode(_UserID, "UTF-8");
			} else if ( _Mode.equals("AUTH") ) {
				// ＜au かんたん決済 認証＞
				if ( Global().getIsTestMode() ) {
            		url += "https://" + Global().getHttpAuthority_Test_Nikko();
            	} else {
            		url += "https://" + Global().getHttpAuthority_Release_Nikko();
            	}
            	
				url += Global().getHttpPath_NetPayAuAuth();
				url += "?OpenID=" + URLEncoder.encode(_OpenID, "UTF-8");
				url += "&UserID=" + URLEncoder.encode(_UserID, "UTF-8");
			}
			
			// If Mode is neither LOGIN nor AUTH, url is still "" at this point.
			web.loadUrl(url);
		}
		catch (Exception ex) {
			// Any failure during setup or URL building is only logged, and the activity stays
			// open.
			Global().showLog(LogMode.error, "* Exception: checkNetPayMember");
			Global().showLog(LogMode.error, ex.getMessage());
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch ( item.getItemId() ) {
			// Up sets result code 0, the value of RESULT_CANCELED, with an empty intent before the
			// base class handles the item. The caller therefore gets no NetPayMethod.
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
			// The neutral button is the dialog's only button. Pressing it reports RESULT_OK with
			// NetPayMethod "au" and closes this activity.
			alert.setNeutralButton(
					getResources().getString(R.string.common_dialog_cancel2),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent intent = new Intent();
								intent.putExtra("NetPayMethod", "au");
								setResult(RESULT_OK, intent);
								Activity_NetPayAuthAu.this.finish();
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
}
