/*
 * Shows the terms of use in a WebView and lets the user accept them from the options menu. The
 * page URL is a test or release base address, picked by the global test-mode flag, followed by the
 * agreement path. The menu always shows the accept item. If the user has already agreed, the item
 * gets its second title and is disabled. Selecting it records agreement in global state, returns
 * RESULT_OK to the caller and closes the screen.
 */
package jp.co.fenbevo.taxicall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * 機能   ：　利用規約表示
 * 処理内容：　オプションメニューもしくはActionBarでの操作とする
 */
public class Activity_Agreement extends Base_ActivityV2 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName("Activity_Agreement");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		setTrackScreenName(getString(R.string.activity_agreement_analytics));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.activity_title_agreement);

		WebView web = (WebView) findViewById(R.id.Agreement_WebView);
		// Passing true also clears disk files, so the terms are fetched from the server on every
		// visit rather than from a stale cached copy.
		web.clearCache(true);
		web.setWebViewClient(new ProgressDialogWebViewClient(this ,getString(R.string.activity_agreement_dialog_loading)));
		// Wide viewport plus overview mode make the page start zoomed out to fit the screen width.
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.setInitialScale(100);

		String blobURL;
		if(Global().getIsTestMode()) blobURL = getResources().getString(R.string.http_blob_test);
		else                         blobURL = getResources().getString(R.string.http_blob_release);

		web.loadUrl(blobURL + getResources().getString(R.string.http_path_agreement));
	}


	/**
	 * オプションメニュー生成
	 *
	 * @param menu
	 *            メニュー
	 * @return boolean
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;

		try{
			getMenuInflater().inflate(R.menu.menu_agreement, menu);

			// An item that is visible but disabled tells a user who has already agreed that
			// nothing more is needed, and stops a second acceptance.
			if(Global().getIsAgreement()){
			    menu.findItem(R.id.Agreement_PositiveButton1).setVisible(true);
			    menu.findItem(R.id.Agreement_PositiveButton1).setTitle(getResources().getString(R.string.activity_agreement_positivebutton_value2));
			    menu.findItem(R.id.Agreement_PositiveButton1).setEnabled(false);

			} else {
			    menu.findItem(R.id.Agreement_PositiveButton1).setVisible(true);
			    menu.findItem(R.id.Agreement_PositiveButton1).setTitle(getResources().getString(R.string.activity_agreement_positivebutton_value1));

			}
			result =  super.onCreateOptionsMenu(menu);

		} catch(Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		return result;
	}

	/**
	 * オプションメニュー選択アクション
	 *
	 * @param item
	 *            選択された項目
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
			switch (item.getItemId()) {
				case R.id.Agreement_PositiveButton1:
				{
					// The flag is set before the result so the caller sees agreement as already
					// recorded; the result intent carries no extras.
					Global().setIsAgreement(true);

					Intent intent = new Intent();
					setResult(RESULT_OK, intent);

					finish();
					break;
				}
				default:
					break;
			}

			// Reached for the accept item too, after finish() has been requested.
			return super.onOptionsItemSelected(item);

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		    return(false);
		}
	}
}
