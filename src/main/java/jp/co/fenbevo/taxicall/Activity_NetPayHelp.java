/*
 * Shows one of four payment help documents in a WebView, choosing both the action-bar title and
 * the URL from the HelpMode extra. "HowToNetPay" builds an http URL from the test or release
 * authority plus a fixed page path. The other three modes join a test or release base string
 * resource with a per-document path resource. Class_WebViewClient shows a spinner dialog while
 * each page loads and removes it when loading finishes or fails.
 */
package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPayHelp extends Base_ActivityV2
{
	//****************************************************************************
	//
	//	[ onCreate ]
	//
	//****************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);

		//	レイアウト設定
		setContentView(R.layout.activity_onetouchhelp);

		//	アクションバー設定
		getActionBar().setDisplayHomeAsUpEnabled(true);

		//	レイアウト設定
		setLayout();
	}

	//****************************************************************************
	//
	//	[ setLayout ]
	//
	//****************************************************************************
	private void setLayout()
	{
		try
		{
			// Stays empty when the intent has no extras, so no branch matches and both the title
			// and the URL are empty.
			String helpmode = "";

			//	パラメーター取得
			Bundle extras = getIntent().getExtras();
			if(extras != null)
			{
				helpmode = extras.getString("HelpMode");
			}

			//	アクションバータイトル設定
			String headerTitle = "";
			if(helpmode.equals("HowToNetPay") == true)
			{
				headerTitle = getString(R.string.activity_title_netpayhelp_how_to_net_pay);
			}
			else if(helpmode.equals("NetPayAgreement") == true)
			{
				headerTitle = getString(R.string.activity_title_netpayhelp_net_pay_agreement);
			}
			else if(helpmode.equals("NetPayPrivacy") == true)
			{
				headerTitle = getString(R.string.activity_title_netpayhelp_net_pay_privacy);
			}
			else if(helpmode.equals("NetPayTransaction") == true)
			{
				headerTitle = getString(R.string.activity_title_netpayhelp_net_pay_transaction);
			}
			getActionBar().setTitle(headerTitle);

			//	onBackKeyフラグ
			super.setIsAppExit(false);

			//	WebView作成
			String loadUrlNetPay = "";
			if(helpmode.equals("HowToNetPay") == true)
			{
				// Only this mode adds a scheme; the other modes take their whole base from the
				// blob string resources.
				loadUrlNetPay = "http://";
				if(Global().getIsTestMode() == true)
				{
					loadUrlNetPay += getString(R.string.http_authority_test);
				}
				else
				{
					loadUrlNetPay += getString(R.string.http_authority);
				}
				// This page path is fixed in code, unlike the other modes, whose paths come from
				// string resources.
				loadUrlNetPay +="/Member/sp_about_a.aspx";
			}
			else if(helpmode.equals("NetPayAgreement") == true)
			{
				// The same test-mode switch picks the base for all three document modes.
				if(Global().getIsTestMode() == true)
				{
					loadUrlNetPay += getString(R.string.http_blob_test);
				}
				else
				{
					loadUrlNetPay += getString(R.string.http_blob_release);
				}
				loadUrlNetPay += getResources().getString(R.string.http_path_netpay_agreement);
			}
			else if(helpmode.equals("NetPayPrivacy") == true)
			{
				if(Global().getIsTestMode() == true)
				{
					loadUrlNetPay += getString(R.string.http_blob_test);
				}
				else
				{
					loadUrlNetPay += getString(R.string.http_blob_release);
				}
				loadUrlNetPay += getResources().getString(R.string.http_path_netpay_privacy);
			}
			else if(helpmode.equals("NetPayTransaction") == true)
			{
				if(Global().getIsTestMode() == true)
				{
					loadUrlNetPay += getString(R.string.http_blob_test);
				}
				else
				{
					loadUrlNetPay += getString(R.string.http_blob_release);
				}
				loadUrlNetPay += getResources().getString(R.string.http_path_netpay_transaction);
			}

			//	WebView設定
			WebView web = (WebView)findViewById(R.id.OneTouchHelp_WebView);
			// Passing true also deletes cached files on disk, so each opening fetches the document
			// again.
			web.clearCache(true);
			web.setWebViewClient(new Class_WebViewClient());
			// Wide viewport with overview mode fits the document to the screen width; JavaScript
			// is not enabled here.
			web.getSettings().setLoadWithOverviewMode(true);
			web.getSettings().setUseWideViewPort(true);
			web.loadUrl(loadUrlNetPay);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//****************************************************************************
	//
	//	WebViewクライアントクラス
	//
	//****************************************************************************
	class Class_WebViewClient extends WebViewClient
	{
		/**
		 * Holds at most one spinner at a time; null means none is showing.
		 */
		private ProgressDialog dialog = null;

		//	コンストラクタ
		public Class_WebViewClient()
		{
		}

		//	ダイアログを消す
		private void disimissDialog()
		{
			// Resetting to null makes repeated calls harmless, since onPageFinished and
			// onReceivedError may both fire for one load.
			if(dialog != null)
			{
				dialog.dismiss();
				dialog = null;
			}
		}

		//	ページ開始
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Any earlier spinner is dismissed first, so a redirect that starts a new page does
			// not stack dialogs.
			disimissDialog();
			dialog = new ProgressDialog(view.getContext());
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage(getString(R.string.activity_netpayhelp_loading_message));
			dialog.show();
		}

		//	ページ読み込み完了
		@Override
		public void onPageFinished(WebView view, String url)
		{
			disimissDialog();
		}

		//	エラー
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl)
		{
			// A failed load also removes the spinner, so it is not left showing when
			// onPageFinished is not reached.
			if(dialog != null)
			{
				disimissDialog();
			}
		}
	}

}
