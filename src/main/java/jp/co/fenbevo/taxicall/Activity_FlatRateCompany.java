/*
 * Shows one flat-rate company: its name, its logo loaded in the background, and a help page in an
 * embedded web view. onCreate reads the company details from Intent extras, loads fade animations
 * in setInit, then setDisplay fills the views, starts CompanyIconTask for the logo and loads the
 * help URL. The logo stays invisible until the task finishes on the UI thread. Class_WebViewClient
 * shows a loading spinner for each page load and removes it when the page finishes or fails.
 */
package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Activity_FlatRateCompany extends Base_ActivityV2 {
	
	/**
	 * These defaults stay when no Intent is present; a missing string extra gives null, and a
	 * missing id gives 0.
	 */
	private int _companyid = 0;
	private String _companyname = "";
	private String _logoname = "";
	private String _helpurl = "";
	
	private LinearLayout _CompanyLayout;
	private ImageView _CompanyLogoImage;
	private TextView _CompanyName;
	private ProgressBar _CompanyProgress;
	private ImageView _CompanyOpenImage;
	
	private Animation _FadeInAnimation;
	private Animation _FadeOutAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(getString(R.string.activity_flatratecompany));
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_flatratecompany);
			setTrackScreenName(getString(R.string.activity_flatratecompany_analytics));
			//
			// タイトルバーの設定を行います。
			ActionBar actionbar = getActionBar();
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setTitle(R.string.activity_title_flatratecompany);
			//
			// Intentから会社情報を取得
			Intent intent = getIntent();
			if(intent != null){
				_companyid = intent.getIntExtra("CompanyId", 0);
				_companyname = intent.getStringExtra("CompanyName");
				_logoname = intent.getStringExtra("LogoName");
				_helpurl = intent.getStringExtra("HelpUrl");
			}
			//
			// 画面を初期化し、表示内容を設定します。
			setInit();
			setDisplay();
			
		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
		
	}
	
	
	private void setInit(){
		try {
			_FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
			_FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setInit");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	
	private void setDisplay(){
		
		try {
			new Data_FlatrateCompany(this);
			_CompanyLayout = (LinearLayout)findViewById(R.id.FlatRateCompany_CompanyLayout);
			_CompanyLogoImage = (ImageView)_CompanyLayout.findViewById(R.id.FlatRateCompanyItem_LogoImage); 
			// Kept hidden until CompanyIconTask posts the bitmap, so the logo slot stays empty
			// until then.
			_CompanyLogoImage.setVisibility(View.INVISIBLE);
			CompanyIconTask companyImage = new CompanyIconTask(_logoname);
			// Runs on the thread pool executor so it does not queue behind other serial
			// AsyncTasks; the empty string argument is not read by doInBackground.
			companyImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			_CompanyName = (TextView)_CompanyLayout.findViewById(R.id.FlatRateCompanyItem_NameText);
			_CompanyName.setText(_companyname);
			// 販売地域は表示しない
			TextView setuservalueTextView = (TextView)_CompanyLayout.findViewById(R.id.FlatRateCompanyItem_SalesPrefectureText);
			// GONE also removes the text view's space from the layout, unlike INVISIBLE.
			setuservalueTextView.setVisibility(View.GONE);

			WebView helpWebView = (WebView)findViewById(R.id.FlatRateCompany_WebView);
			helpWebView.setWebViewClient(new Class_WebViewClient());
			// With a wide viewport and overview mode together, the page is zoomed out to fit the
			// screen width.
			helpWebView.getSettings().setLoadWithOverviewMode(true);
			helpWebView.getSettings().setUseWideViewPort(true);
			helpWebView.loadUrl(_helpurl);

		}catch(Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setDisplay");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}

	class CompanyIconTask extends AsyncTask<String, Void, Boolean> {
		
		private Bitmap _bitmap;
		private String _logoimage = "";
		
		public CompanyIconTask(String LogoImage){
			_logoimage = LogoImage;
		}
		
		@Override
		protected void onPreExecute() {
			if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "CompanyIconTask.onPreExecute");
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "CompanyIconTask.doInBackground");
			
			// Set to true only when getLogoImageBitmap returns without throwing; it says nothing
			// more about the bitmap.
			Boolean result = false;
			
			try {
				Data_Companies data = new Data_Companies(Activity_FlatRateCompany.this);
				_bitmap = data.getLogoImageBitmap(_logoimage);
				result = true;
			}catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyIconTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result){
			
			if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "CompanyIconTask.onPostExecute");
			
			try {
				// onPostExecute runs on the UI thread, so the view can be changed here; on failure
				// the logo stays invisible.
				if(result){
					_CompanyLogoImage.setImageBitmap(_bitmap);
					_CompanyLogoImage.setVisibility(View.VISIBLE);
				}
			}catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyIconTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			
		}
	}

	class Class_WebViewClient extends WebViewClient{
		/**
		 * At most one loading dialog is held at a time; the field is null whenever none is
		 * showing.
		 */
		private ProgressDialog dialog = null;

		/**
		 * Callers must check dialog for null first, and every call site does.
		 */
		private void disimissDialog() {
			dialog.dismiss();
			dialog = null;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			// A second page start before the previous one finished first dismisses the dialog
			// still open, so only one spinner shows.
			if(dialog != null){
				disimissDialog();
			}
			dialog = new ProgressDialog(view.getContext());
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage(getResources().getString(R.string.common_dialog_loading_message));
			dialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url){
			// エラー時に既に閉じている場合がある
			if(dialog != null){
				disimissDialog();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			// Dismissing here leaves dialog null, which is why onPageFinished checks for null
			// before dismissing.
			if(dialog != null){
				disimissDialog();
			}
		}
	}
}
