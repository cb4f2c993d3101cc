/*
 * Shows a payment-authorization web page in a WebView and watches its navigations for a configured
 * exit URL. In AUTH mode onCreate builds the start URL from the test or release authority, a path
 * and the encoded UserID and OrderID; in any other mode it loads an empty URL. When the exit URL
 * is intercepted, "ya" becomes the default payment method if none is set. In LOGIN mode a dialog
 * then offers the only way out. In AUTH mode CheckAuthYaTask polls the server, copies the returned
 * member, order and pay-code values into the shared Global state, and closes with RESULT_OK. The
 * Up button sets RESULT_CANCELED instead.
 */
package jp.co.fenbevo.taxicall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import jp.co.fenbevo.taxicall.network.Http_AuthYa;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPayAuthYa extends Base_ActivityV2
{
	/**
	 * Mode taken from the launching intent: "AUTH" loads the auth page and polls the server on
	 * exit, "LOGIN" shows a dialog on exit, and any other value loads an empty URL.
	 */
	private String _Mode = "";
	/**
	 * UserID and OrderID are used only as query parameters of the AUTH start URL.
	 */
	private String _UserID = "";
	private String _OrderID = "";


	//****************************************************************************
	//
	//	[ onCreate ]
	//
	//****************************************************************************
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.setActivityName(Class_Utility.getClassName());
			super.onCreate(savedInstanceState);

			//	レイアウト設定
			setContentView(R.layout.activity_netpayauthau);

			//	Google Analytics用スクリーンネーム
			setTrackScreenName(getString(R.string.activity_personalsettings_analytics));

			//	アクションバー設定
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle("Yahoo!ウォレット");

			//	パラメーター取得
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Bundle extras = getIntent().getExtras();
			if(extras != null)
			{
				_Mode = extras.getString("Mode");
				_UserID = extras.getString("UserID");
				_OrderID = extras.getString("OrderID");
			}

			//	WebView初期化設定
			WebView web = (WebView)findViewById(R.id.Help_WebView);
			web.setWebViewClient(new WebViewClient()
			{
				@SuppressLint("NewApi")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					//	終了URLなら画面遷移しない
					String[] components = url.split(":");
					if(components.length > 0)
					{
						String exitUrl = "";
						// The authority is chosen by the same test flag as the start URL, so the
						// exit check matches the environment the page was loaded from.
						if(Global().getIsTestMode() == true)
						{
							exitUrl += "//" + Global().getHttpAuthority_Test_Nikko();
						}
						else
						{
							exitUrl += "//" + Global().getHttpAuthority_Release_Nikko();
						}
						exitUrl += Global().getHttpPath_NetPayYaExit();
						// A match returns true so the WebView does not load the exit page itself;
						// any other URL returns false and loads normally.
						if(exitUrl.equals(components[1]))
						{
							//	デフォルト決済方法が未設定ならYahoo!ウォレットを設定します。
							if(Global().getDefaultNetPayMethod().equals("") == true)
							{
								Global().setDefaultNetPayMethod("ya");
							}

							//	ログインの場合、キャンセル操作でしか終了しません
							if(_Mode.equals("LOGIN") == true)
							{
								// In LOGIN mode nothing is polled; the dialog's button is what
								// closes the screen.
								showMessageDialogProcessing(getResources().getString(R.string.netpayregister_dialog16_title1),
										getResources().getString(R.string.netpayregister_dialog16_message1));
							}
							else if(_Mode.equals("AUTH") == true)
							{
								//	Yahooウォレット認証チェック
								CheckAuthYaTask taskCheckAuthYa = new CheckAuthYaTask();
								// The task runs on the thread pool rather than AsyncTask's default
								// serial executor, so it is not queued behind other serial tasks.
								taskCheckAuthYa.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}
							return(true);
						}
						else
						{
							return(false);
						}
					}
					return(false);
				}
			});
			// Wide viewport with overview mode fits the page to the screen width, and JavaScript
			// is enabled for the payment page's scripts.
			web.getSettings().setLoadWithOverviewMode(true);
			web.getSettings().setUseWideViewPort(true);
			web.getSettings().setJavaScriptEnabled(true);

			//	WebView起動
			String url = "";
			if(_Mode.equals("AUTH") == true)
			{
				if(Global().getIsTestMode() == true)
				{
					url = "https://" + Global().getHttpAuthority_Test_Nikko();
				}
				else
				{
					url = "https://" + Global().getHttpAuthority_Release_Nikko();
				}
				url += Global().getHttpPath_NetPayYaAuth();
				// Both values are UTF-8 URL-encoded, so a UserID of "a b" is sent as "a+b".
				url += "?UserID=" + URLEncoder.encode(_UserID, "UTF-8");
				url += "&OrderID=" + URLEncoder.encode(_OrderID, "UTF-8");
			}
			web.loadUrl(url);
		}
		catch(Exception e)
		{
			// Any failure during setup is only logged; the activity stays open with whatever was
			// configured so far.
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkNetPayMember");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//****************************************************************************
	//
	//	[ onOptionsItemSelected ]
	//
	//****************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		try
		{
			switch(item.getItemId())
			{
			case android.R.id.home:
				{
					// The cancel result is set before the base handler processes the same item.
					Intent intent = new Intent();
					setResult(Activity.RESULT_CANCELED, intent);
				}
				break;
			}
			return(super.onOptionsItemSelected(item));
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return(super.onOptionsItemSelected(item));
		}
	}

	//****************************************************************************
	//
	//	[ CheckAuthYaTask ]
	//
	//****************************************************************************
	public class CheckAuthYaTask extends AsyncTask<String, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			//	タスク前処理
			Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.OnPerExecute", true);
		}

		/**
		 * Waits 1000 ms, then tries up to 10 times with a 500 ms pause after each failed try, so a
		 * fully failing run sleeps 1000 + 10 × 500 = 6000 ms plus request time.
		 */
		@Override
		protected Boolean doInBackground(String... params)
		{
			Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.doInBackground", true);
			Boolean result = false;
			try
			{
				//	保留
				Thread.sleep(1000);

				Http_AuthYa httpauthya = new Http_AuthYa(Activity_NetPayAuthYa.this.getApplicationContext());

				int i;
				// The loop ends at the first attempt that counts as a success, because result then
				// stays true.
				for(i=0; i<10 && result == false; i++)
				{
					//	認証チェック
					result = httpauthya.postAuth(Global().getMemberName(), 
												 Global().getMemberPassword(),
												 Global().getNetPayOrderID());
					// A call that reports true but leaves any of the four values empty is forced
					// back to false and retried.
					if(result == true &&    
					   httpauthya.getUserName().equals("") == false &&
					   httpauthya.getOrderID().equals("") == false &&
					   httpauthya.getPayCode().equals("") == false &&
					   httpauthya.getYahooOrderID().equals("") == false)
					{
						//	共有情報設定
						Global().setMemberName(httpauthya.getUserName());
						Global().setNetPayOrderID(httpauthya.getOrderID());
						Global().setPayCode(httpauthya.getPayCode());
						Global().setYahooOrderID(httpauthya.getYahooOrderID());
					}
					else
					{
						result = false;

						//	500ミリセック待避
						Thread.sleep(500);
					}
				}
			}
			catch(Exception e)
			{
				// Any exception, including an interrupted sleep, ends polling and reports failure.
				Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			return(result);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag, "CheckAuthYaTask.onPostExecute", true);
			try
			{
				// On failure nothing happens and the user stays on the page, where Up returns
				// RESULT_CANCELED.
				if(result == true)
				{
					Intent intent = new Intent();
					// Same result as the LOGIN dialog's button: RESULT_OK with NetPayMethod "ya".
					intent.putExtra("NetPayMethod", "ya");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: CheckAuthYaTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
	}

	//****************************************************************************
	//
	//	[ showMessageDialogProcessing ]
	//
	//****************************************************************************
	private void showMessageDialogProcessing(String title, String message)
	{
		try
		{
			// Single-button dialog used in LOGIN mode once the exit URL is reached.
			AlertDialog.Builder alert = new AlertDialog.Builder(Activity_NetPayAuthYa.this);
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						Intent intent = new Intent();
						intent.putExtra("NetPayMethod", "ya");
						// Even though the button uses the cancel label, it returns RESULT_OK with
						// NetPayMethod "ya", the same result as a successful AUTH check.
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
					catch(Exception e)
					{
						Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
						Global().showLog(Class_Global.LogMode.error, e.getMessage());
					}
				}
			});
			AlertDialog alertDialog = alert.show();
			// Touches outside the dialog do not dismiss it; cancelability by other means is left
			// at the builder's default.
			alertDialog.setCanceledOnTouchOutside(false);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

}
