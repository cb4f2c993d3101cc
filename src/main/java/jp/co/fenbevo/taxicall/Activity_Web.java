/*
 * Shows a web page in a WebView, taking the action-bar title and the address from the Title and
 * Url intent extras and falling back to a fixed default page when no address is given.
 */
package jp.co.fenbevo.taxicall;

import android.os.Bundle;
import android.webkit.WebView;

public class Activity_Web extends Base_ActivityV2
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setActivityName( "Activity_Web" );
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);

		setTrackScreenName( getString(R.string.activity_web_analytics) );

		// パラメータ取得
		String headertitle = "";
		String url = "";
		Bundle extras = getIntent().getExtras();
		if( extras != null )
		{
			headertitle = extras.getString( "Title" );
			url = extras.getString( "Url" );
		}

		// ヘッダ設定
		getActionBar().setDisplayHomeAsUpEnabled( true );
		getActionBar().setTitle( headertitle );

		WebView web = (WebView)findViewById( R.id.Web_WebView );

		// Passing true also clears disk-cached files, so each opening loads the page afresh.
		web.clearCache( true );

		web.setWebViewClient( new ProgressDialogWebViewClient( this, getString(R.string.common_dialog_loading_message) ) );

		// Overview mode together with a wide viewport scales the page to fit the screen width.
		web.getSettings().setLoadWithOverviewMode( true );
		web.getSettings().setUseWideViewPort( true );
		web.getSettings().setJavaScriptEnabled( true );

		// URL未指定時は既定のページを表示
		if( url == null || url.equals("") ) url = "http://www.cab-service.example/";
		web.loadUrl( url );

	}
}
