/*
 * Shows a help page in a WebView and scrolls it to a section chosen by the "HelpMode" extra. A
 * WebViewClient subclass shows a loading spinner while each page loads.
 */
package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**--------------------------
 * Activity_Share
 * 
 * *************************
 */
public class Activity_Share extends Base_ActivityV2{
	//ヘルプメニューを表示
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.setActivityName("Activity_Help");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);

		//ActionBarセット
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.activity_title_help);
		//表示部分を決定
		String helpmode = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			// A missing extras bundle, a missing key or a null value all leave helpmode empty.
			helpmode = extras.getString("HelpMode", "");
		}
		WebView web = (WebView) findViewById(R.id.Help_WebView);
	    web.setWebViewClient(new Class_WebViewClient());
	    web.getSettings().setLoadWithOverviewMode(true);
	    web.getSettings().setUseWideViewPort(true);
	    web.getSettings().setJavaScriptEnabled(true);
	    String link = "";
	    // "All", an unknown mode or an empty mode all give no anchor, so the page opens at its
	    // top; for example "Pickup" appends "#pickup".
	    if (helpmode.equals("All")) {
	    	link = "";
	    }else if (helpmode.equals("Setting")) {
	    	link = "#setting";
	    }else if (helpmode.equals("Pickup")) {
	    	link = "#pickup";
	    }else if (helpmode.equals("Simulate")) {
	    	link = "#simulate";
	    }else if (helpmode.equals("Favorite")) {
	    	link = "#favorite";
	    }else if (helpmode.equals("History")) {
	    	link = "#history";
	    }else if (helpmode.equals("Company")) {
	    	link = "#company";
	    }
	    web.loadUrl("http://www.help-site.example/android/help/index.html" + link);
	}
	
	/**
	 * WebViewCrientのサブクラス
	 */
	class Class_WebViewClient extends WebViewClient {
		/**
		 * Holds at most one spinner at a time; it is null whenever no page is loading.
		 */
		private ProgressDialog dialog = null;
		
		public Class_WebViewClient(){
		
		}
		
		private void disimissDialog() {
			dialog.dismiss();
			dialog = null;
		}
		
		/**
		 * Any spinner left from an earlier start is dismissed first, so spinners do not stack when
		 * loads overlap.
		 */
		public void onPageStarted(WebView view,String url, Bitmap favicon) {
			if(dialog != null) {
				disimissDialog();
			}
			dialog = new ProgressDialog(view.getContext()); 
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage(getResources().getString(R.string.common_dialog_loading_message));
			dialog.show();
		}
		
		public void onPageFinished(WebView view,String url) {
			if(dialog != null) {
				disimissDialog();
			}
		}
		
		/**
		 * Dismissing on error keeps the spinner from staying up after a failed load.
		 */
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {			
			if(dialog != null) {
				disimissDialog();
			}
		}
		
	}
}
