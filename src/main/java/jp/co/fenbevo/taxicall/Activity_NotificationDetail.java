/*
 * Shows one news item: it reads the "Url" extra, using an empty string when the intent has no
 * extras. It loads that URL into an in-app WebView with JavaScript on, page-width fitting, and a
 * client that shows a progress dialog.
 */
package jp.co.fenbevo.taxicall;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * お知らせ詳細画面
 * 
 *
 */
public class Activity_NotificationDetail extends Base_ActivityV2 {

    /**
     * ライフサイクル：onCreate
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(getString(R.string.activity_notificationdetail));
		super.onCreate(savedInstanceState);

		try {
			/** setContentViewでレイアウトを指定します */
			setContentView(R.layout.activity_notificationdetail);
			/* Google Analytics : トラッキング */
			setTrackScreenName(getString(R.string.activity_notificationdetail_analytics));
			// アクションバーを設定
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	        getActionBar().setTitle(R.string.activity_notificationdetail_title);
			
			Bundle extras = getIntent().getExtras(); 
			String url = "";
		    if (extras != null) {
		    	url = extras.getString("Url");
		    }
        	
			// webview準備
			WebView web = (WebView)findViewById(R.id.NotificationDetail_WebView);
			// ブラウザよりアプリで開くよう設定し、プログレスダイアログを表示する
	    	web.setWebViewClient(new ProgressDialogWebViewClient(this, getString(R.string.activity_history_text12)));
        	// WebSettings ウェブビューの設定
        	web.getSettings().setLoadWithOverviewMode(true);	// 画面幅に合わせて表示する
        	// Together with setLoadWithOverviewMode, honoring the page's viewport meta tag lets
        	// the page fit the screen width.
        	web.getSettings().setUseWideViewPort(true);			// html内のviewportのmeta指定を有効にする
        	web.getSettings().setJavaScriptEnabled(true);		// JavaScript有効

        	web.loadUrl(url);
			
		} catch (Exception e) {
			// Any exception during setup is logged, and the steps after it are skipped.
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		
	}
	
}
