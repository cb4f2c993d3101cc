/*
 * Shows a help page in a WebView. onCreate reads an optional URL and title from the launching
 * intent and builds a fallback address from the http_official and http_path_qa string resources
 * when no URL is given. It then loads the page with JavaScript and wide-viewport settings on. The
 * inner WebViewClient shows a spinner dialog while each page loads and closes it when the page
 * finishes or an error is reported.
 */
package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;

/******************************************************************************
**	利用案内
******************************************************************************/
public class Activity_Help extends Base_ActivityV2 {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.setActivityName("Activity_Help");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		String _Url = "";
		String _Title = "";
		// Bundle.getString returns null for a missing key, so _Url can be null here even though it
		// starts as "".
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			_Url = extras.getString("URL");
			_Title = extras.getString("TITLE");
		}
		
		getActionBar().setTitle(_Title);
		
		WebView web = (WebView)findViewById(R.id.Help_WebView);
		// Passing true also drops cached files on disk, so the page is fetched again on every
		// visit.
		web.clearCache(true);
		web.setWebViewClient(new Class_WebViewClient());
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setJavaScriptEnabled(true);
		
		String HttpURL = "";
		if ( _Url != null ) HttpURL = _Url;
		if ( HttpURL.equals("") ) {
			HttpURL += "http://";
			HttpURL += this.getResources().getString(R.string.http_official);
			HttpURL += "/" + this.getResources().getString(R.string.http_path_qa);
		}
		web.loadUrl(HttpURL);
	}
	
	
	/**
	 * All three callbacks share the one dialog field; null means no spinner is showing.
	 */
	class Class_WebViewClient extends WebViewClient {
		private ProgressDialog dialog = null;
		
		public Class_WebViewClient() {
			super();
		}
		
		/**
		 * Any exception from dismiss is caught and logged, and the field then keeps its old value.
		 */
		private void disimissDialog() {
			try {
				dialog.dismiss();
				dialog = null;
			}
			catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: disimissDialog", true);
				Global().showLog(LogMode.error, ex.getMessage(), true);
			}
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			try {
				// An earlier spinner is closed first, so a new navigation before the last page
				// finished leaves only one dialog on screen.
				if ( dialog != null ) { disimissDialog(); }
	        	dialog = new ProgressDialog(view.getContext());
		        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        dialog.setMessage(getResources().getString(R.string.activity_agreement_dialog_loading));
		        dialog.show();
			}
			catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: onPageStarted", true);
				Global().showLog(LogMode.error, ex.getMessage(), true);
			}
	    }
		
		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				// Closes the spinner once loading ends; disimissDialog catches its own exceptions
				// if no dialog is showing.
				disimissDialog();
			}
			catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: onPageStarted", true);
				Global().showLog(LogMode.error, ex.getMessage(), true);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
		        String description, String failingUrl) {
			try {
				// Closes the spinner when a load fails, so it does not stay over the error page.
				if ( dialog != null ) { disimissDialog(); }
			}
			catch (Exception ex) {
				Global().showLog(LogMode.error, "* Exception: onPageStarted", true);
				Global().showLog(LogMode.error, ex.getMessage(), true);
			}
		}
	}
}
