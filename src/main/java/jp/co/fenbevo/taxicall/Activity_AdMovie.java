/*
 * Drives a screen that explains an ad-movie offer, shows the user's current coupon balance and
 * controls a Next button that leads either to the movie player or to registration. onStart picks
 * one of three states from beacon support and sign-in. For signed-in users it starts a coupon
 * fetch and a beacon search in parallel. The search then chains into a movie lookup whose result
 * enables or disables Next. The coupon amount and expiry fetched in the background are kept in
 * fields, drawn into the footer and passed on to the player.
 */
package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_Coupon;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Most methods here wrap their body in try/catch and only log the exception, so a failure part-way
 * through leaves the screen in whatever state it had reached.
 */
public class Activity_AdMovie  extends Base_ActivityV2 {

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // setInit runs last because it looks up views in the layout set by setContentView; an
        // exception at any step is logged and the remaining setup is skipped.
        try{
            super.setActivityName("Activity_AdMovie");

            // Context
            _Context = getApplicationContext();

            // 親クラス処理
            super.onCreate(savedInstanceState);

            // 画面の設定
            setContentView(R.layout.activity_admovie);

            // ActionBar
            getActionBar().setDisplayHomeAsUpEnabled(true);

            // タイトル
            getActionBar().setTitle(getResources().getString(R.string.activity_admovie_title));

            // 画面設定
            setInit();
        }
        catch(Exception ex){
			Global().showLog(LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(LogMode.error, ex.getMessage());
		}
    }

    /**************************************************************************************************************
     * Properties
     **************************************************************************************************************/
	// context
	private Context _Context;

	// MainLayout
	private LinearLayout _AdMovieMainLayout;							// メインレイアウト
	private LinearLayout _AdMovieOtherAreaLayout;						// その他の表示エリア
	private LinearLayout _AdMovieMovieAreaLayout;						// 動画の表示エリア
	private LinearLayout _AdMovieMessageViewLayout;						// メッセージ表示エリア
    private LinearLayout _AdMovieFooterLayout;                          // フッターエリア

	// その他のレイアウト
	private TextView _ItemAdMovieInfoMessage1Text;						// メッセージ表示１行目
	private TextView _ItemAdMovieInfoMessage2Text;						// メッセージ表示２行目
	private TextView _ItemAdMovieInfoMessageLinkText;                   // メッセージ表示３行目
    private TextView _ItemAdMovieInfoSigninLinkText;                    // メッセージ表示３行目
	private Button _ItemAdMovieInfoNextButton;							// 次へボタン
	private ProgressBar _ItemAdMovieInfoProgress;						// その他の進捗表示
	private VideoView _ItemAdMovieVideoView;							// 動画プレイヤービュー

	private ProgressDialog _ProgressDialog = null;						// プログレスダイアログ

	/**
	 * Cleared when the coupon task starts and set only after its footer has been drawn.
	 */
	private boolean _IsCouponVisible = false;                                // クーポンが表示されているかのフラグ

    /**
     * Kept in fields so onDestroy can cancel them.
     */
    private BeaconSearchTask taskBeaconSearch = null;                       // タクシーBeacon検出タスク
    private BeaconCouponGetTask taskBeaconCoupon = null;                    // クーポン取得タスク

    /**
     * Written by BeaconCouponGetTask from the first coupon returned, then shown in the footer and
     * passed to the player as the extras Amount and Expire; they stay 0 and empty until a fetch
     * succeeds.
     */
    private int _Amount = 0;                                                // 残額
    private String _Expire = "";                                            // 有効期限

    // クーポンレイアウトのアイテム
    private TextView _Admovie_ItemCouponTicketInfoAmountValueText = null;


    /**************************************************************************************************************
     * 初期設定
     **************************************************************************************************************/
    private void setInit(){
    	// Only binds views and listeners; the Next button starts visible but disabled with its
    	// spinner showing, and stays that way until onStart or a task sets its state.
    	try{
    		// layoutの設定
    		_AdMovieMainLayout = (LinearLayout) findViewById(R.id.AdMovie_MainLayout);
    		_AdMovieMessageViewLayout = (LinearLayout) findViewById(R.id.AdMovie_MessageView_Layout);
            _AdMovieFooterLayout = (LinearLayout) findViewById(R.id.AdMovie_Footer_Layout);

    		// The message, link and button views are searched inside the message area rather than
    		// in the whole window.
    		_ItemAdMovieInfoMessage1Text = (TextView) _AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovieInfo_Message1_Text);
    		_ItemAdMovieInfoMessage2Text = (TextView) _AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovieInfo_Message2_Text);
    		_ItemAdMovieInfoMessageLinkText = (TextView) _AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovieInfo_MessageLink_Text);
            _ItemAdMovieInfoSigninLinkText = (TextView) _AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovieInfo_SigninLink_Text);

    		_ItemAdMovieInfoNextButton = (Button) _AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovieInfo_NextButton);
    		_ItemAdMovieInfoProgress = (ProgressBar) _AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovieInfo_Progress);

            // [次へ]ボタンリスナー
    		_ItemAdMovieInfoNextButton.setOnClickListener(new Button.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				clickNextButton(); // 次の画面に遷移
    			}
    		});

            // メッセージ押下イベント
            _ItemAdMovieInfoMessageLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMessageLink();
                }
            });

            // サインインリンク押下イベント
            _ItemAdMovieInfoSigninLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSigninLink();
                }
            });

            // The footer stays hidden until a coupon arrives, when setCouponValue fills it and
            // makes it visible.
            _AdMovieFooterLayout.setVisibility(View.GONE);
            _ItemAdMovieInfoNextButton.setVisibility(View.VISIBLE);
            _ItemAdMovieInfoProgress.setVisibility(View.VISIBLE);
            _ItemAdMovieInfoNextButton.setEnabled(false);
    	}
    	catch(Exception ex){
			Global().showLog(LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(LogMode.error, ex.getMessage());
		}

    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart(){
    	super.onStart();

    	// Runs on every start, including on return from the sign-in or registration screens, so
    	// the state is rebuilt each time from beacon support and the current sign-in.
    	try{
			// サービス開始
    		if(Class_Utility.getIsAndroidBeacon()){
    			// サインインユーザーか判定
				if(Global().getIsSignin()){
					// Signed in: the terms link is offered and the coupon fetch plus beacon search
					// start; the Next button is left for the search tasks to set.
					_ItemAdMovieInfoMessage2Text.setText(getResources().getString(R.string.activity_admovie_item001));
					_ItemAdMovieInfoSigninLinkText.setVisibility(View.GONE);
					_ItemAdMovieInfoMessageLinkText.setVisibility(View.VISIBLE);
					getBeaconCoupon();
				}
				else{
					// Signed out: Next is enabled at once and leads to registration, and the
					// sign-in link is offered instead of the terms link.
					_ItemAdMovieInfoMessage2Text.setText(getResources().getString(R.string.activity_admovie_item002));
					_ItemAdMovieInfoSigninLinkText.setVisibility(View.VISIBLE);
					_ItemAdMovieInfoMessageLinkText.setVisibility(View.GONE);
					setNextButton(true, getResources().getString(R.string.activity_admovie_item003));
				}
    		}
    		else{
                // No beacon support: both links are hidden and Next is disabled with its spinner
                // hidden, so nothing on this screen can move on.
                _ItemAdMovieInfoMessage2Text.setText(getResources().getString(R.string.activity_admovie_item004));
                _ItemAdMovieInfoSigninLinkText.setVisibility(View.GONE);
                _ItemAdMovieInfoMessageLinkText.setVisibility(View.GONE);
    			setNextButton(false, getResources().getString(R.string.activity_admovie_item005));
    		}

    	}
		catch(Exception ex){
			Global().showLog(LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(LogMode.error, ex.getMessage());
		}

    }

    @Override
    protected void onDestroy(){
    	// The search and coupon tasks are kept and cancelled. A cancelled AsyncTask gets onCancelled
    	// instead of onPostExecute, so it will not chain into getBeaconInfo after destroy.
    	if(taskBeaconSearch != null){
    		taskBeaconSearch.cancel(true);
    	}
    	if(taskBeaconCoupon != null){
    		taskBeaconCoupon.cancel(true);
    	}

        super.onDestroy();
    }

    /**************************************************************************************************************
     * 画面の描画
     **************************************************************************************************************/
    private void doLayout(){}

    /**************************************************************************************************************
     * 画面のイベント
     **************************************************************************************************************/
    // 次へボタン
    private void setNextButton(boolean mode, String message, boolean prog){
    	// mode sets whether Next can be pressed and prog whether the spinner beside it shows; the
    	// label is always replaced.
    	_ItemAdMovieInfoNextButton.setText(message);

    	if(mode){
    		_ItemAdMovieInfoNextButton.setEnabled(true);
    	}
    	else{
    		_ItemAdMovieInfoNextButton.setEnabled(false);
    	}

    	if(prog){
    		_ItemAdMovieInfoProgress.setVisibility(View.VISIBLE);
    	}
    	else{
    		_ItemAdMovieInfoProgress.setVisibility(View.GONE);
    	}
    }

    /**
     * Shorthand for the case where no work is pending, so the spinner is hidden.
     */
    private void setNextButton(boolean mode, String message){
    	setNextButton(mode, message, false);
    }

    // 次へボタンイベント
    private void clickNextButton(){
    	//サインイン状態
    	if(Global().getIsSignin()){
            // 動画の再生
            Intent intent = new Intent(Activity_AdMovie.this, Activity_AdMoviePlayer.class);
            // If no coupon fetch has succeeded yet, the player receives 0 and an empty expiry.
            intent.putExtra("Amount", _Amount); // 残額を渡す
            intent.putExtra("Expire", _Expire); // 有効期限を渡す
            Activity_AdMovie.this.startActivity(intent);
            // finish removes this screen, so going back from the player does not return here.
            Activity_AdMovie.this.finish();
        }
    	else{
            // Signed out: registration is started for a result with request code 2011, but
            // onActivityResult only defers to the base class, so this screen refreshes through
            // onStart on return.
            Intent intent = new Intent(this, Activity_NetPayRegister.class);
            intent.putExtra("registerMode", "PREREGISTER");
            this.startActivityForResult(intent, 2011);
    	}
    }

    // サインインリンックリック時のイベント
    private void clickSigninLink(){
        // ログイン画面へ
        Intent select_mode = new Intent(this, Activity_NetPayGate.class);
        // Opens the login gate as a guest with request code 2031; as with registration, the result
        // is not read here.
        select_mode.putExtra("Mode", "GUEST");
        select_mode.putExtra("BootFrom", "PERSONALSETTINGS");
        startActivityForResult(select_mode, 2031);
    }

    //利用規約押下時のイベント
    private void clickMessageLink(){
        String url = "";

    	// The base address comes from the test or release string depending on getIsTestMode(), and
    	// the agreement path is appended to it.
    	if(getIsTestMode()){
    		// TEST
    		url = getResources().getString(R.string.http_blob_test);
    	}
    	else{
    		// 本番
    		url = getResources().getString(R.string.http_blob_release);
    	}

		url = url + getResources().getString(R.string.http_path_beacon_agreement);

        openWebView("利用規約", url);
    }

    // WebView表示
    private void openWebView(String message, String url){
    	// Activity_Web receives the page title and address as the Title and Url extras.
    	Intent select_mode = new Intent(getApplicationContext(), Activity_Web.class);
		select_mode.putExtra("Title", message);
		select_mode.putExtra("Url", url);
		startActivity(select_mode);
    }

    /**************************************************************************************************************
     * タスク処理
     **************************************************************************************************************/
    // Betcon クーポン取得
	private void getBeaconCoupon(){
		// The coupon fetch and beacon search run on the thread-pool executor, so they proceed in
		// parallel rather than queued one after another on AsyncTask's default serial executor.
		taskBeaconCoupon = new BeaconCouponGetTask();
		taskBeaconCoupon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		searchBeacon();
	}

	// タクシーBecon特定
	private void searchBeacon(){
		// Its success continues in getBeaconInfo.
		taskBeaconSearch = new BeaconSearchTask();
		taskBeaconSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	// タクシーBeacon選択時の情報取得
	private void getBeaconInfo(){
		// Started only from BeaconSearchTask.onPostExecute; its result decides whether Next is
		// enabled.
		BeaconMovieGetTask taskBeaconMovieGet = new BeaconMovieGetTask();
		taskBeaconMovieGet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

    // クーポン表示
    private void setCouponValue(int amount, String enddate){
        // The values are wrapped in a Data_Ticket only to feed makeTicketCouponLayout.
        Data_Ticket ticket = new Data_Ticket();
        ticket.setAmount(amount);
        ticket.setExpireDate(enddate);

        LinearLayout couponlayout = makeTicketCouponLayout(ticket);

        // Old coupon views are removed first, so a repeat fetch replaces the coupon instead of
        // adding a second one.
        if(_AdMovieFooterLayout.getChildCount() > 0){
            _AdMovieFooterLayout.removeAllViews();
        }

        _AdMovieFooterLayout.addView(couponlayout);
        _AdMovieFooterLayout.setVisibility(View.VISIBLE);
    }

    // 残額表示部分を変更
    private void setTicketAmountValue(int amont){
        if(_Admovie_ItemCouponTicketInfoAmountValueText != null) {
            // Formats with grouping and a minimum width of three, padded on the left: 1500 becomes
            // "1,500" and 50 becomes " 50"; the separator follows the default locale.
            _Admovie_ItemCouponTicketInfoAmountValueText.setText(String.format("%1$,3d", amont));
        }
    }

    
    /**************************************************************************************************************
     * 画面の使用クラス
     **************************************************************************************************************/
    // チケット情報
    private class Data_Ticket{

    	/**
    	 * Plain holder of an amount and an expiry string for one coupon; neither value is checked.
    	 */
    	public Data_Ticket(){}


    	// 料金
    	private int _Amount = 0;
    	protected void setAmount(int value){ _Amount = value; }
    	protected int getAmount(){ return _Amount; }

    	// 有効期限
    	private String _ExpireDate = "";
    	protected void setExpireDate(String value){ _ExpireDate = value; }
    	protected String getExpireDate(){ return _ExpireDate; }
    }

    private LinearLayout makeTicketCouponLayout(Data_Ticket data_ticket){
        // Builds a detached coupon view and, as a side effect, re-points
        // _Admovie_ItemCouponTicketInfoAmountValueText at this view's amount text.
        LayoutInflater inf = getLayoutInflater();
        LinearLayout resultCouponLayout = (LinearLayout)inf.inflate(R.layout.item_coupon_ticket, null);

        // 画像表示
        ImageView ItemCouponTicketImageView = (ImageView) resultCouponLayout.findViewById(R.id.ItemCoupon_Ticket_ImageView);
        ItemCouponTicketImageView.setImageDrawable(getResources().getDrawable(R.drawable.coupon_beacon));
        ItemCouponTicketImageView.setVisibility(View.VISIBLE);

        ImageView ItemCouponTicketBackgroundImageView = (ImageView) resultCouponLayout.findViewById(R.id.ItemCoupon_Ticket_Background_ImageView);
        LinearLayout ItemOrderdestinationSheetMainLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemOrderdestination_SheetMainLayout);
        LinearLayout ItemCouponTicketInfoLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Layout);

        // 背景を設定し、チケット情報のみ表示
        ItemCouponTicketBackgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_coupon));
        // Only the ticket-info part is shown; the other sheet in the same layout is hidden.
        ItemOrderdestinationSheetMainLayout.setVisibility(View.GONE);
        ItemCouponTicketInfoLayout.setVisibility(View.VISIBLE);

        // 金額を表示
        _Admovie_ItemCouponTicketInfoAmountValueText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Value_Text);
        // The amount text field is assigned just above because setTicketAmountValue does nothing
        // while it is null.
        setTicketAmountValue(data_ticket.getAmount());

        // タイトルを表示
        TextView ItemCouponTicketInfoTitleText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Title_Text);
        ItemCouponTicketInfoTitleText.setText(getResources().getString(R.string.activity_admovie_item009));

        // サブ項目欄を非表示
        LinearLayout ItemCouponTicketInfoSubValueLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_SubValue_Layout);
        // INVISIBLE rather than GONE keeps the sub-value row's space in the layout.
        ItemCouponTicketInfoSubValueLayout.setVisibility(View.INVISIBLE);

        //  有効期限が空の場合には期限を非表示にする
        LinearLayout ItemCouponTicketInfoLimitLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Limit_Layout);
        // The expiry must be "date time", with the date split by '/' and the time by ':'. A value
        // missing the space or any part throws an index error, which the task's onPostExecute
        // catches and logs, so no coupon is shown.
        if(data_ticket.getExpireDate() != null && !data_ticket.getExpireDate().equals("")){

            if(!data_ticket.getExpireDate().equals("")){
                TextView ItemCouponTicketInfoLimitText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Limit_Text);

                String[] enddate = data_ticket.getExpireDate().split(" ");
                String[] enddate_date = enddate[0].split("/");
                String[] enddate_time = enddate[1].split(":");

                // The template string must contain MM, dd, HH and mm; replace is case-sensitive,
                // so MM and mm do not clash.
                String value = getResources().getString(R.string.activity_admovie_sdf);
                // Leading zeros are dropped from month, day and hour: MM "03" becomes "3". The
                // hour pattern keeps the last digit, so "00" becomes "0" instead of empty, while
                // the minutes keep their zero, as in "05".
                value = value.replace("MM", enddate_date[1].replaceFirst("^0+", ""));
                value = value.replace("dd", enddate_date[2].replaceFirst("^0+", ""));
                value = value.replace("HH", enddate_time[0].replaceFirst("^0+(?=\\d)", ""));
                value = value.replace("mm", enddate_time[1]);

                ItemCouponTicketInfoLimitText.setText(value);
                ItemCouponTicketInfoLimitLayout.setVisibility(View.VISIBLE);
            }
            else{
                ItemCouponTicketInfoLimitLayout.setVisibility(View.INVISIBLE);
            }

        }
        else{
            // A null or empty expiry, as set when a successful fetch returns no coupon, hides the
            // limit row but keeps its space.
            ItemCouponTicketInfoLimitLayout.setVisibility(View.INVISIBLE);
        }

        return resultCouponLayout;
    }

    /**
     * Fetches the current coupon off the main thread and draws it on success; onPreExecute and
     * onPostExecute run on the main thread.
     */
    class BeaconCouponGetTask extends AsyncTask<String, Void, Boolean>{
		private String _MsgTitle = "";
		private String _MsgText = "";
			
		public BeaconCouponGetTask(){}
			
		@Override
	    protected void onPreExecute(){
	    	if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconCouponGetTask.OnPerExecute");
	    	}
	    		
	    	try{
    			// Cleared so the flag reflects only this fetch.
    			_IsCouponVisible = false;
	    	}
	    	catch(Exception ex){
	    		Global().showLog(LogMode.error, "* Exception: BeaconCouponGetTask.OnPerExecute");
	    		Global().showLog(LogMode.error, ex.getMessage());
	    	}
	    }

			
		@Override
		protected Boolean doInBackground(String... params){
			if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconCouponGetTask.doInBackground");
	    	}
				
			Boolean blnReturn = false;
			
			try{
                Http_Coupon http = new Http_Coupon(_Context);
                // The data list is read only after getCoupon(true) reports success.
                boolean result = http.getCoupon(true);

                if(result){
                    // クーポンが取得成功です
                    if(http.getDataCount() > 0) {
                        _Amount = ((Data_Coupon)http.getDataList().get(0)).getAmount();
                        _Expire =  ((Data_Coupon)http.getDataList().get(0)).getEndDate();
                    }
                    else{
                        _Amount = 0;
                        _Expire = "";
                    }
                }

                // On a failed fetch the earlier _Amount and _Expire are left as they were, and
                // false leads to the error dialog.
                blnReturn = result;
            }
			catch(Exception ex){
				Global().showLog(LogMode.error, "* Exception: BeaconCouponGetTask.doInBackground");
				Global().showLog(LogMode.error, ex.getMessage());
				
				blnReturn = false;
			}
				
			return blnReturn;
		}
			
		@Override
		protected void onPostExecute(Boolean result){
	    	if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconCouponGetTask.onPostExecute");
	    	}
	    		
	    	try{
	    		if(result){
	    			// Runs on the main thread, so the footer views can be changed here.
	    			setCouponValue(_Amount, _Expire);
	    			_IsCouponVisible = true;
	    		}
	    		else{
	    			showMessageDialog("エラー", "現在の割引額が取得できませんでした。");
	    		}
	    	}
	    	catch(Exception ex){
	    		Global().showLog(LogMode.error, "* Exception: BeaconCouponGetTask.onPostExecute");
	    		Global().showLog(LogMode.error, ex.getMessage());
	    	}
	    	
		}
	}

	/**
	 * First step of the search chain: it shows the searching label with Next disabled, and a true
	 * result hands over to getBeaconInfo.
	 */
	class BeaconSearchTask extends AsyncTask<String, Void, Boolean>{
		private String _MsgTitle = "";
		private String _MsgText = "";
		private int playmovie = -1;
		
		public BeaconSearchTask(){}
		
		@Override
	    protected void onPreExecute(){
	    	if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconSearchTask.OnPerExecute");
	    	}
	    		
	    	try{
	    		// Next is disabled with the spinner on while the search runs.
	    		setNextButton(false, getResources().getString(R.string.activity_admovie_item006), true);
	    	}
	    	catch(Exception ex){
	    		Global().showLog(LogMode.error, "* Exception: BeaconSearchTask.OnPerExecute");
	    		Global().showLog(LogMode.error, ex.getMessage());
	    	}
	    }
		
		@Override
		protected Boolean doInBackground(String... params){
			if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconSearchTask.doInBackground");
	    	}
			
			Boolean blnReturn = false;
			
			try{
                // The result is true here, so onPostExecute moves on to getBeaconInfo.
                blnReturn = true;
            }
			catch(Exception ex){
				Global().showLog(LogMode.error, "* Exception: BeaconSearchTask.doInBackground");
				Global().showLog(LogMode.error, ex.getMessage());
				
				blnReturn = false;
			}
				
			return blnReturn;
		}
			
		@Override
		protected void onPostExecute(Boolean result){
	    	if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconSearchTask.onPostExecute");
	    	}
	    		
	    	try{
	    		if(result){
					// The movie lookup keeps the same searching label until its own result
					// arrives.
					getBeaconInfo();
	    		}
	    		else{
	    			showMessageDialog("エラー", "タクシーBeaconを検出できませんでした。");
	    		}
	    	}
	    	catch(Exception ex){
	    		Global().showLog(LogMode.error, "* Exception: BeaconSearchTask.onPostExecute");
	    		Global().showLog(LogMode.error, ex.getMessage());
	    	}
	    	
		}
	}

	/**
	 * Last step of the chain: its result sets Next either enabled with item007 or disabled with
	 * item008.
	 */
	class BeaconMovieGetTask extends AsyncTask<String, Void, Boolean>{
		private String _MsgTitle = "";
		private String _MsgText = "";
		private int playmovie = -1;
		
		public BeaconMovieGetTask(){}
		
		@Override
	    protected void onPreExecute(){
	    	if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconMovieGetTask.OnPerExecute");
	    	}
	    		
	    	try{
	    		// Sets the same busy state as the search, so the label and spinner stay unchanged
	    		// between the two tasks.
	    		setNextButton(false, getResources().getString(R.string.activity_admovie_item006), true);
	    	}
	    	catch(Exception ex){
	    		Global().showLog(LogMode.error, "* Exception: BeaconMovieGetTask.OnPerExecute");
	    		Global().showLog(LogMode.error, ex.getMessage());
	    	}
	    }
		
		@Override
		protected Boolean doInBackground(String... params){
			if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconMovieGetTask.doInBackground");
	    	}
			
			Boolean blnReturn = false;
			
			int index = -1;
			
			try{
				boolean result = true;
				if(index >= 0){
					result = true;
				}
				else{
					result = false;
				}
				
				blnReturn = result;
			}
			catch(Exception ex){
				Global().showLog(LogMode.error, "* Exception: BeaconMovieGetTask.doInBackground");
				Global().showLog(LogMode.error, ex.getMessage());
				
				blnReturn = false;
			}
				
			return blnReturn;
		}
			
		@Override
		protected void onPostExecute(Boolean result){
	    	if(getIsTestMode()){
	    		Global().showLog(LogMode.debag, "BeaconMovieGetTask.onPostExecute");
	    	}
	    	
	    	try{
	    		if(result){
	    			// The two-argument setNextButton also hides the spinner, ending the busy state
	    			// set in onPreExecute.
	    			setNextButton(true, getResources().getString(R.string.activity_admovie_item007));
	    		}
	    		else{
    				setNextButton(false, getResources().getString(R.string.activity_admovie_item008));
	    		}
	    	}
	    	catch(Exception ex){
	    		Global().showLog(LogMode.error, "* Exception: BeaconMovieGetTask.onPostExecute");
	    		Global().showLog(LogMode.error, ex.getMessage());
	    	}
	    	
		}
	}
	
}
