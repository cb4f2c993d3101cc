/*
 * Plays beacon-linked advertising movies one after another and shows a coupon balance that grows
 * as each movie is completed. onStart starts BeaconMovieDBTask, which loads the stored movie rows
 * and picks the first unplayed row for the beacon UUID passed in the Intent, and startAdMovie then
 * plays it in the VideoView. When playback completes, a button appears; tapping it runs
 * BeaconMovieUpdateTask to report the movie and fetch the new total and expiry. On success the
 * coupon amount animates upward and BeaconMovieNextTask marks the row played, saves every row and
 * cues the next movie. The flags _IsMoviePrepared and _IsMoviePlaying are shared by the lifecycle
 * callbacks, the player listeners and the tasks.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_BeaconMovie;
import jp.co.fenbevo.taxicall.network.Http_BeaconTracking;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

import org.joda.time.DateTime;

/**
 * The AsyncTask callbacks read and write this activity's fields. doInBackground changes
 * _TotalAmount, _Expire and the shared _Data_BeaconMovie row cursor, and onPostExecute later reads
 * them on the main thread.
 */
public class Activity_AdMoviePlayer extends Base_ActivityV2{

	//-------------------------------------- レイアウト container -------------------------------------

	private LinearLayout _AdMovieMainLayout;
	/**
	 * FrameLayout that holds the VideoView; the next-movie button and the progress view are
	 * stacked on it as overlays.
	 */
	private FrameLayout _AdMovieMovieAreaLayout;
	/**
	 * Shown only in portrait; doLayout hides it in landscape.
	 */
	private LinearLayout _AdMovieOtherAreaLayout;
	/**
	 * Holds exactly one coupon view at a time, because setCouponValue clears it before adding a
	 * new one.
	 */
	private LinearLayout _AdMovieFooterLayout;
	private VideoView _ItemAdMovieVideoView;
	private LinearLayout _AdMovieMessageViewLayout;

	//-------------------------------------------------------------------------------------------------

	private Context _Context;
	/**
	 * Title, company and comment of the current movie row, filled by setMovieStart.
	 */
	private TextView _ItemAdMovieMessageTitleText;
	private TextView _ItemAdMovieMessageCompanyText;
	private TextView _ItemAdMovieMessageCommentText;

	private Point _RealSize;

	private boolean _IsFullScreen = false;

	private ProgressDialog _ProgressDialog = null;

	private String _BeaconUUID = "";

	/**
	 * Coupon total from the Intent "Amount" extra, replaced by the server value after each
	 * successful update.
	 */
	private int _TotalAmount = 0;
	/**
	 * Price of the current movie, set in setMovieStart and shown on the next button.
	 */
	private int _Price = 0;

	/**
	 * Expiry text from the Intent "Expire" extra or from the server; setTicketInfoLimitText parses
	 * it.
	 */
	private String _Expire = "";

	/**
	 * Movie ID of the row being played; it stays -1 until setMovieStart first runs, and it is sent
	 * with each tracking record.
	 */
	private int _PlayingMovieID = -1;

	/**
	 * IDs of the movies completed in this activity instance; the completion listener adds to it
	 * and BeaconMovieNextTask passes it to cueingData.
	 */
	private ArrayList<Integer> _PlayedMovieList = null;

	/**
	 * Overlays added to the movie area: the next button after completion and the progress view
	 * while the update and next tasks run.
	 */
	LinearLayout _NextButtonChildLayout = null;
	LinearLayout _ProgressChildLayout = null;

	/**
	 * Video dimensions from onPrepared; stays -1 until a movie has been prepared.
	 */
	private int _MovieFileWidth = -1;
	private int _MovieFileHeight = -1;

	/**
	 * True from the moment onPrepared starts playback until onCompletion. onResume, onPause and
	 * the dialog dismiss listener use it to decide whether to start or pause.
	 */
	private boolean _IsMoviePlaying = false;

	/**
	 * Gate for onPrepared. Playback and the start-tracking record happen only while this is true,
	 * and onPrepared clears it, so they run once for each setMovieStart.
	 */
	private boolean _IsMoviePrepared = false;

	/**
	 * Shared row cursor over the stored movies. setRowIndex moves it, and the getters read the
	 * selected row.
	 */
	private Data_BeaconMovie _Data_BeaconMovie = null;

	/**
	 * The amount text and limit views inside the current coupon layout. makeTicketCouponLayout
	 * assigns them, and the setters update them later.
	 */
	private TextView _Admovie_ItemCouponTicketInfoAmountValueText = null;
	private LinearLayout _Admovie_ItemCouponTicketInfoLimitLayout = null;
	private TextView _Admovie_ItemCouponTicketInfoLimitText = null;

	/**
	 * Non-null only while the finish-confirmation dialog is open; onKeyDown uses it to choose
	 * between opening and dismissing that dialog.
	 */
	AlertDialog _Alert = null;

	///////////////////////////////////////// Activity処理 ////////////////////////////////////////////

    @Override
	public void onCreate(Bundle savedInstanceState) {
            // Reads the BeaconUUID, Amount and Expire extras, with "", 0 and "" when absent, and
            // binds the views. The application context is kept for the background tasks, and the
            // activity name is set before the base class's onCreate runs.
            try{
                    super.setActivityName("Activity_AdMoviePlayer");

	            _Context = getApplicationContext();

				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_admovieplayer);

				// ActionBarのみ左上に戻るボタンを表示
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getActionBar().setTitle(getResources().getString(R.string.activity_admovie_title));

				Bundle extras = getIntent().getExtras();

				if (extras != null){
                    _BeaconUUID = extras.getString("BeaconUUID", "");
                    _TotalAmount = extras.getInt("Amount", 0);
                    _Expire = extras.getString("Expire", "");
				}

				setInit();

            } catch (Exception e) {
            	Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            	Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }
	}

	/**
	 * Re-applies the orientation-dependent visibility, system UI flags and video size after a
	 * configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    doLayout();
	}

	/**
	 * Binds the layout views and creates the played list. _IsMoviePrepared is set to true here so
	 * that the first onStart loads the movie data.
	 */
	private void setInit(){
            try{
    	        _AdMovieMainLayout = (LinearLayout)findViewById(R.id.AdMoviePlayer_MainLayout);
    	    	_AdMovieMovieAreaLayout = (FrameLayout)findViewById(R.id.AdMoviePlayer_MovieArea_Layout);
    	    	_AdMovieOtherAreaLayout = (LinearLayout)findViewById(R.id.AdMoviePlayer_OtherArea_Layout);
    	    	_ItemAdMovieVideoView = (VideoView)_AdMovieMovieAreaLayout.findViewById(R.id.Item_AdMovie_VideoView);
    	    	_AdMovieMessageViewLayout = (LinearLayout)findViewById(R.id.AdMoviePlayer_MessageView_Layout);
    	    	_AdMovieFooterLayout = (LinearLayout)findViewById(R.id.AdMoviePlayer_Footer_Layout);
    	    	_ItemAdMovieMessageTitleText = (TextView)_AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovie_MessageTitle_Text);
    	    	_ItemAdMovieMessageCompanyText = (TextView)_AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovie_MessageCompany_Text);
    	    	_ItemAdMovieMessageCommentText = (TextView)_AdMovieMessageViewLayout.findViewById(R.id.ItemAdMovie_MessageComment_Text);

    	        _PlayedMovieList = new ArrayList<Integer>();

    	        _IsMoviePrepared = true;

            } catch (Exception e) {
            	Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            	Global().showLog(Class_Global.LogMode.error,e.getMessage());
            }

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
	    //スーパークラスを呼び出す
	    super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Before sign-in, the app shows a message dialog and skips loading. After sign-in, it loads
     * movies only while _IsMoviePrepared is true; that holds before the first onPrepared and again
     * after each setMovieStart. Coming back after playback has started therefore does not reload
     * the list.
     */
    @Override
	protected void onStart() {
        super.onStart();
        try{
	        if(!Global().getIsSignin()){
	        	showMessageDialogThisFinish(getResources().getString(R.string.activity_coupon_dialog1_title), getResources().getString(R.string.activity_coupon_dialog1_message));
	        } else {
        	    if (_IsMoviePrepared){
        	        getBeaconInfoDB();
        	    }
	        }

        } catch (Exception e) {
        	Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
        	Global().showLog(Class_Global.LogMode.error,e.getMessage());
        }
	}

    /**
     * Resumes playback only if a movie was playing when onPause paused it.
     */
    @Override
	protected void onResume(){
    	if (_IsMoviePlaying){
    	    _ItemAdMovieVideoView.start();
    	}
		super.onResume();
    }

	/**
	 * A playing movie is paused so onResume can continue it. Otherwise playback is stopped
	 * outright.
	 */
	@Override
    protected void onPause(){
    	if (_IsMoviePlaying){
		    _ItemAdMovieVideoView.pause();
    	} else {
        	_ItemAdMovieVideoView.stopPlayback();
    	}
		super.onPause();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	try{
	        super.onWindowFocusChanged(hasFocus);

    	} catch (Exception e) {
    		Global().showLog(Class_Global.LogMode.error, "* Exception: onWindowFocusChanged");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    	}
    }

    /**
     * The action bar up/home item opens the same finish-confirmation dialog as the back key. Other
     * items go to the base class, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	boolean resultValue = false;
        try {
        	switch (item.getItemId()) {
        	    //アプリアイコンタップ時
        	    case android.R.id.home:
        	    showMessageDialogFinishSelecter();
        	    break;
        	    default:
        	    resultValue = super.onOptionsItemSelected(item);
                break;
        	}

        } catch (Exception e) {
        	Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
        	Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return resultValue;

    }

    // 物理的なキーが押された場合のイベント
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// The back key is always consumed. It opens the confirmation dialog, or closes it if one
		// is already showing. Every other key goes to the base class.
		boolean resultValue = false;
	    // 戻るキーが押されたかどうか判断する
	    if(keyCode == KeyEvent.KEYCODE_BACK){

	    	if(_Alert == null){
	    		showMessageDialogFinishSelecter();

	    	} else{

	    		_Alert.dismiss();
	    	}

	    	resultValue = true;

	    } else {

	    	resultValue = super.onKeyDown(keyCode, event);
	    }

	    return resultValue;
	}

    /**
     * Portrait shows the other-info area and landscape hides it. Window mode and video size are
     * then reapplied for the current orientation.
     */
    private void doLayout() {
	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	_AdMovieOtherAreaLayout.setVisibility(View.VISIBLE);
	    } else {
	    	_AdMovieOtherAreaLayout.setVisibility(View.GONE);
	    }

	    setWindowMode();
    	_ItemAdMovieVideoView.setLayoutParams(getVideoViewSize());
    }

    // --------------------------------------- 共通処理 ------------------------------------------

    private void setCouponGetButton(){
    	// Builds the next-movie button each time a movie completes and lays it over the video. The
    	// price is formatted with "%1$,3d", so 1500 shows as "1,500" and 5 is padded to "  5"; a
    	// resource suffix is then appended. BeaconMovieUpdateTask.onPreExecute removes the view
    	// again.
    	_NextButtonChildLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.item_admovie_video_next, null);
    	Button btn = (Button)_NextButtonChildLayout.findViewById(R.id.Item_AdMovie_CouponNext_Button);
    	String strbtn = String.format("%1$,3d", _Price) + getResources().getString(R.string.activity_admovieplayer_item001);
    	btn.setText(strbtn);
    	btn.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			getNextMovies();
    		}
    	});
    	_AdMovieMovieAreaLayout.addView(_NextButtonChildLayout);
    }

    /**
     * Starting the next movie begins by reporting the finished one to the server;
     * BeaconMovieUpdateTask then chains to BeaconMovieNextTask on success.
     */
    private void getNextMovies(){
		updateBeaconMovie();
    }

    /**
     * Each of these helpers creates a new task and runs it on the thread-pool executor, so the
     * tasks can run in parallel instead of queuing on the serial executor.
     */
    private void getBeaconInfoDB(){
		BeaconMovieDBTask taskBeaconMovieDB = new BeaconMovieDBTask();
		taskBeaconMovieDB.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void updateBeaconMovie(){
		BeaconMovieUpdateTask taskBeaconMovieUpdate = new BeaconMovieUpdateTask();
		taskBeaconMovieUpdate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void nextBeaconMovie(){
		BeaconMovieNextTask taskBeaconMovieNext = new BeaconMovieNextTask();
		taskBeaconMovieNext.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Sets the movie URI and its three listeners; playback itself starts in onPrepared.
     */
    private void startAdMovie(String url){
	    _ItemAdMovieVideoView.setVideoURI(Uri.parse(url));
	    // On completion the movie counts as played: its ID joins the played list and the next
	    // button appears.
	    _ItemAdMovieVideoView.setOnCompletionListener (new MediaPlayer.OnCompletionListener (){
	    	public void onCompletion(MediaPlayer mp) {
	    		_IsMoviePlaying = false;
	    		_PlayedMovieList.add(_PlayingMovieID);
	    		setCouponGetButton();
	    	}
	    });
	    // Returning true marks the error as handled, so the player does not fall through to the
	    // completion listener; the activity shows its own message instead.
	    _ItemAdMovieVideoView.setOnErrorListener (new MediaPlayer.OnErrorListener (){
	    	public boolean onError(MediaPlayer mp, int what, int extra) {
	    		showMessageDialogThisFinish(getResources().getString(R.string.activity_admovieplayer_item002), getResources().getString(R.string.activity_admovieplayer_item003));
	    		return true;
	    	}
	    });

	    // Once prepared, records the video size and re-applies window mode and layout. It starts
	    // playback and sends the start tracking record only if setMovieStart armed
	    // _IsMoviePrepared.
	    _ItemAdMovieVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				_MovieFileWidth = mp.getVideoWidth();
				_MovieFileHeight = mp.getVideoHeight();

		    	setWindowMode();

	    		_ItemAdMovieVideoView.setLayoutParams(getVideoViewSize());

				if (_IsMoviePrepared){

                    _ItemAdMovieVideoView.start();
    	    	    _IsMoviePlaying = true;
	    			_IsMoviePrepared = false;

					sendBeaconTracking("動画視聴開始", _PlayingMovieID, "", true);
				}
	    	}
	    });

    }

    /**
     * The constructor receives the video's own size, but both orientation branches overwrite it.
     * The result is always MATCH_PARENT wide, WRAP_CONTENT high, with weight 1.
     */
    private LinearLayout.LayoutParams getVideoViewSize() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_MovieFileWidth, _MovieFileHeight);
	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

	    	lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    	lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
	    	lp.weight = 1.0f;

	    } else {

	    	lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    	lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
	    	lp.weight = 1.0f;

			}

	    return lp;

    }

	/**
	 * On API 17 and above this uses Display.getRealSize. On API 13 to 16 it calls getRawWidth and
	 * getRawHeight by reflection. Below 13, or if reflection throws, it returns (0, 0).
	 */
	private Point getRealSize() {
		Display disp = getWindowManager().getDefaultDisplay();

	    Point outsize = new Point(0, 0);
	    if (Build.VERSION.SDK_INT >= 17){
	        disp.getRealSize(outsize);

	    } else if (Build.VERSION.SDK_INT >= 13){
	        try {
	            Method _Point = android.view.Display.class.getMethod("getRawWidth");
	            Method _PointHeight = android.view.Display.class.getMethod("getRawHeight");

	            int w = (Integer) _Point.invoke(disp);
	            int h = (Integer) _PointHeight.invoke(disp);
	            outsize.set(w, h);

	        } catch (Exception e) {
	        	Global().showLog(Class_Global.LogMode.error, "* Exception: getRealSize");
	        	Global().showLog(Class_Global.LogMode.error, e.getMessage());
	        }
	    }
	    return outsize;
	}

	/**
	 * In landscape the action bar is hidden and the system bars are hidden: immersive-sticky flags
	 * on API 19 and above, the fullscreen window flag plus low-profile/hide-navigation below it.
	 * In portrait these are undone.
	 */
	private void setWindowMode() {
        try{
	        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    	getActionBar().hide();

				if (Build.VERSION.SDK_INT >= 19){

					_ItemAdMovieVideoView.setSystemUiVisibility(
			    	    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
			    	    View.SYSTEM_UI_FLAG_FULLSCREEN |
			    	    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

				} else {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        	_ItemAdMovieVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}

	        } else{
	        	getActionBar().show();

	        	if (Build.VERSION.SDK_INT >= 19){

	        		_ItemAdMovieVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

	        	} else {
		    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    		_ItemAdMovieVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

	        	}
	        }

		} catch (Exception e) {
        	Global().showLog(Class_Global.LogMode.error, "* Exception: setWindowMode");
        	Global().showLog(Class_Global.LogMode.error, e.getMessage());

		}

	 }


    /**
     * Moves the shared cursor to the chosen row and reads that movie's text, ID and price. It then
     * arms _IsMoviePrepared before startAdMovie, so onPrepared will start this movie.
     */
    private void setMovieStart(int row){
    	_Data_BeaconMovie.setRowIndex(row);
    	_ItemAdMovieMessageTitleText.setText(_Data_BeaconMovie.getTitle());
    	_ItemAdMovieMessageCompanyText.setText(_Data_BeaconMovie.getCompanyName());
    	_ItemAdMovieMessageCommentText.setText(_Data_BeaconMovie.getComment());
    	_PlayingMovieID = _Data_BeaconMovie.getMovieID();
    	_Price = _Data_BeaconMovie.getPrice();

    	_IsMoviePrepared = true;

    	startAdMovie(_Data_BeaconMovie.getUrl());


    }

    /**
     * クーポン情報の表示
     *
     */
    private void setCouponValue(int amount, String expire){
    	// Wraps the amount and expiry in a Data_Ticket, builds a fresh coupon view and replaces
    	// any coupon already in the footer.
    	Data_Ticket data_ticket = new Data_Ticket();

    	data_ticket.setAmount(amount);
    	data_ticket.setExpireDate(expire);

    	LinearLayout couponlayout = makeTicketCouponLayout(data_ticket);

    	if(_AdMovieFooterLayout.getChildCount() > 0){
    		_AdMovieFooterLayout.removeAllViews();
    	}

    	_AdMovieFooterLayout.addView(couponlayout);
    	_AdMovieFooterLayout.setVisibility(LinearLayout.VISIBLE);

    }
    /**
     * クーポン情報の表示
     * カウントアップアニメーション用
     *
     */
    private void setCouponAddAmount(int total, int add){
    	// A new handler-based animation runs from total to total + add. Example: the server total
    	// is 1500 and the price is 100, so the caller passes 1400 and 100 and the display counts
    	// up to 1500.
    	AnimCountUpEngine _AnimCountUpEngine = new AnimCountUpEngine();
    	_AnimCountUpEngine.start(total, add);

    }
    /**
     * クーポン情報の表示
     * カウントアップアニメーション用
     *
     */
    private void setTicketAmountValue(int value){
    	// Skips the update while no coupon layout has been built yet, because the field is still
    	// null then. The number uses the same "%1$,3d" format as the button.
    	if(_Admovie_ItemCouponTicketInfoAmountValueText != null){
    		_Admovie_ItemCouponTicketInfoAmountValueText.setText(String.format("%1$,3d", value));
    	}
    }

    /**
     * 有効期限の表示
     *
     */
    private void setTicketInfoLimitText(String expiredate){
    	// Expects a date and time separated by a space, with at least three "/" parts and two ":"
    	// parts; other shapes make the array indexing throw. Null or empty input hides the limit
    	// row.
    	if(expiredate != null){
    		if(!expiredate.equals("")){

    			String[] enddate = expiredate.split(" ");
    			String[] enddate_date = enddate[0].split("/");
    			String[] enddate_time = enddate[1].split(":");

    			String value = getResources().getString(R.string.activity_admovie_sdf);

    			// Replacement is case-sensitive, so "MM" (month) and "mm" (minutes) in the
    			// resource template don't collide. Leading zeros are stripped: "03" becomes "3"
    			// and "07" becomes "7". For the hour, "09" becomes "9" and "00" becomes "0",
    			// because the lookahead keeps the last digit. Minutes are kept as they are.
    			value = value.replace("MM", enddate_date[1].replaceFirst("^0+", ""));
    	    	value = value.replace("dd", enddate_date[2].replaceFirst("^0+", ""));
    	    	value = value.replace("HH", enddate_time[0].replaceFirst("^0+(?=\\d)", ""));
    	    	value = value.replace("mm", enddate_time[1]);

    	    	_Admovie_ItemCouponTicketInfoLimitText.setText(value);
    	    	_Admovie_ItemCouponTicketInfoLimitLayout.setVisibility(LinearLayout.VISIBLE);

    		} else {

    			_Admovie_ItemCouponTicketInfoLimitLayout.setVisibility(LinearLayout.INVISIBLE);
    		}
    	} else {

    		_Admovie_ItemCouponTicketInfoLimitLayout.setVisibility(LinearLayout.INVISIBLE);

    	}
    }

    /**
     * クーポンの作成
     *
     */
    private LinearLayout makeTicketCouponLayout(Data_Ticket data_ticket){

    	// Inflates the coupon item and configures it for this screen. It also stores the amount
    	// text and limit views in activity fields so later updates reach this instance. Those
    	// fields must be assigned before setTicketAmountValue and setTicketInfoLimitText are
    	// called below.
    	LinearLayout resultCouponLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.item_coupon_ticket, null);

    	ImageView ItemCouponTicketImageView = (ImageView) resultCouponLayout.findViewById(R.id.ItemCoupon_Ticket_ImageView);

    	ItemCouponTicketImageView.setImageDrawable(getResources().getDrawable(R.drawable.coupon_beacon));
    	ItemCouponTicketImageView.setVisibility(LinearLayout.VISIBLE);

    	ImageView ItemCouponTicketBackgroundImageView = (ImageView) resultCouponLayout.findViewById(R.id.ItemCoupon_Ticket_Background_ImageView);
    	LinearLayout ItemOrderdestinationSheetMainLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemOrderdestination_SheetMainLayout);
    	LinearLayout ItemCouponTicketInfoLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Layout);

    	ItemCouponTicketBackgroundImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_coupon));
    	ItemOrderdestinationSheetMainLayout.setVisibility(LinearLayout.GONE);
    	ItemCouponTicketInfoLayout.setVisibility(LinearLayout.VISIBLE);

    	_Admovie_ItemCouponTicketInfoAmountValueText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Value_Text);
    	setTicketAmountValue(data_ticket.getAmount());

    	TextView ItemCouponTicketInfoTitleText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Title_Text);
    	ItemCouponTicketInfoTitleText.setText(getResources().getString(R.string.activity_admovieplayer_item005));

		LinearLayout ItemCouponTicketInfoSubValueLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_SubValue_Layout);
		ItemCouponTicketInfoSubValueLayout.setVisibility(LinearLayout.INVISIBLE);

    	_Admovie_ItemCouponTicketInfoLimitLayout = (LinearLayout) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Limit_Layout);
    	_Admovie_ItemCouponTicketInfoLimitText = (TextView) resultCouponLayout.findViewById(R.id.ItemCoupon_TicketInfo_Limit_Text);
    	setTicketInfoLimitText(data_ticket.getExpireDate());

    	return resultCouponLayout;
    }

    /**
     * 視聴終了確認ダイアログ表示
     *
     */
    private void showMessageDialogFinishSelecter(){
        // Builds the finish-confirmation dialog and pauses the video after showing it. The neutral
        // button sends a stop tracking record and finishes the activity. Cancel only dismisses.
        // Touching outside does not cancel.
        try {
        	AlertDialog.Builder alert = new AlertDialog.Builder(this);
			//ダイアログの設定
        	alert.setTitle(getResources().getString(R.string.activity_admovieplayer_dialog3_title));
        	alert.setMessage(getResources().getString(R.string.activity_admovieplayer_dialog3_message));

        	alert.setNeutralButton(getResources().getString(R.string.activity_admovieplayer_dialog3_button),
        			new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							sendBeaconTracking("動画視聴中止", _PlayingMovieID, "", true);
							finish();
						}
					}
        	);

			alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
			        new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							_Alert.dismiss();
			    		}
			        }
			);

			// Every way of closing the dialog passes through here. It restarts the video only if a
			// movie was mid-playback and clears _Alert so the back key opens a new dialog next
			// time.
			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(_IsMoviePlaying){
					    _ItemAdMovieVideoView.start();
					}
					_Alert = null;
				}
			});
		    // ※アラートダイアログを表示!!
			_Alert = alert.show();

			_Alert.setCanceledOnTouchOutside(false);

		    _ItemAdMovieVideoView.pause();

    	} catch (Exception e) {
    		Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogFinish");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    	}
    }

    /**
     * BeaconTrackingの送信
     *
     */
    private void sendBeaconTracking(String Category, String Remark, boolean isbeacon){
    	// This overload leaves the task's movie ID at -1.
    	BeaconTrackingTask taskBeaconTracking = new BeaconTrackingTask(Category, Remark, isbeacon);
    	taskBeaconTracking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * BeaconTrackingの送信
     *
     */
    private void sendBeaconTracking(String Category, int MovieID, String Remark, boolean isbeacon){
    	BeaconTrackingTask taskBeaconTracking = new BeaconTrackingTask(Category, MovieID, Remark, isbeacon);
    	taskBeaconTracking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    // --------------------------------------- Class ------------------------------------------

    class BeaconTrackingTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Sends one tracking record in the background. Its boolean result is only read, not acted
		 * on.
		 */
		private String _MsgTitle = "";
		private String _MsgText = "";

		private String _Category = "";
		private int _MovieID = -1;
		private String _Remark = "";
		private boolean _IsBeacon = false;

		/**
		 * Both constructors copy the arguments into fields read by doInBackground. This one also
		 * sets the movie ID.
		 */
		public BeaconTrackingTask(String category, int movieid, String remark, boolean isbeacon){
			_Category = category;
			_MovieID = movieid;
			_Remark = remark;
			_IsBeacon = isbeacon;
		}

		public BeaconTrackingTask(String category, String remark, boolean isbeacon){
			_Category = category;
			_Remark = remark;
			_IsBeacon = isbeacon;
		}


		@Override
		protected void onPreExecute(){
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconTrackingTask.OnPerExecute");
			}
    	}

		/**
		 * Any exception is logged and leaves the result false.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconTrackingTask.doInBackground");
			}

			boolean result = false;
            try{

            	Http_BeaconTracking httpBeaconTracking = new Http_BeaconTracking(_Context);

               	result = httpBeaconTracking.setBeaconTracking(_Category, _MovieID, _Remark, _IsBeacon);

            } catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconTrackingTask.doInBackground");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

			return result;
		}

		// doInBackgroundの処理が終了したあと処理
		protected void onPostExecute(Boolean result) {
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconTrackingTask.onPostExecute");
			}

            try{
                result.booleanValue();

            } catch (Exception e) {
            	Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconTrackingTask.onPostExecute");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

		}
    }

    /**
     * Reports the completed movie to the server. On success it chains to BeaconMovieNextTask; on
     * failure it shows a message dialog.
     */
    class BeaconMovieUpdateTask extends AsyncTask<String, Void, Boolean> {
    	private String _MsgTitle = "";
    	private String _MsgText = "";

    	int index = -1;

    	public BeaconMovieUpdateTask(){
    	}

    	/**
    	 * Replaces the next button with a progress overlay while the request runs;
    	 * BeaconMovieNextTask removes the overlay on success.
    	 */
    	@Override
		protected void onPreExecute(){
    		if (getIsTestMode()){
    			Global().showLog(Class_Global.LogMode.debag, "BeaconMovieUpdateTask.OnPerExecute");
    		}

    		try{
    	        LayoutInflater inf = getLayoutInflater();
    	    	_ProgressChildLayout = (LinearLayout)inf.inflate(R.layout.item_admovie_video_progress, null);
    	        _AdMovieMovieAreaLayout.removeView(_NextButtonChildLayout);
    	        _AdMovieMovieAreaLayout.addView(_ProgressChildLayout);

    		} catch(Exception e){
    			Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconMovieUpdateTask.OnPerExecute");
    			Global().showLog(Class_Global.LogMode.error, e.getMessage());
    		}
    	}

		/**
		 * On success the server's total and expiry replace the activity fields. On failure the
		 * server's message title and detail are kept for onPostExecute.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconMovieUpdateTask.doInBackground");
			}

			boolean result = false;

            try{

               	Http_BeaconMovie beaconMovieHttp = new Http_BeaconMovie(_Context);

               	result = beaconMovieHttp.updateCouponMovie(_PlayingMovieID);

               	if(result){
               		_TotalAmount = beaconMovieHttp.getAmount();
               		_Expire = beaconMovieHttp.getEndDate();

               	} else {
               		_MsgTitle = beaconMovieHttp.getMessageTitle();
               		_MsgText = beaconMovieHttp.getMessageDetail();

               	}

            } catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconMovieUpdateTask.doInBackground");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            	result = false;
            }


            return result;
		}

		// doInBackgroundの処理が終了したあと処理
		protected void onPostExecute(Boolean result) {
			// The animation starts at _TotalAmount - _Price, so it rises to the new server total.
			// The tracking record still carries the finished movie's ID, because
			// BeaconMovieNextTask only changes _PlayingMovieID in its own onPostExecute, which
			// runs later on the main thread. If either message part is empty, a fixed fallback
			// message is shown.
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconMovieUpdateTask.onPostExecute");
			}

            try{
                if(result){

                	setTicketInfoLimitText(_Expire);
    				setCouponAddAmount(_TotalAmount - _Price, _Price);

    				// 次の動画を取得
    				// BeaconMovieNextTaskを動かす
    				nextBeaconMovie();

    				sendBeaconTracking("動画視聴完了", _PlayingMovieID, "", true);

				} else {

					if(_MsgTitle.equals("") || _MsgText.equals("")){
						showMessageDialogThisFinish("エラー", "通信に失敗しました。");
					} else {
						showMessageDialogThisFinish(_MsgTitle, _MsgText);

					}

				}

            } catch (Exception e) {
            	Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconMovieUpdateTask.onPostExecute");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

		}
    }

    /**
     * Marks the finished movie as played in local storage and asks Class_CheckBeaconMovie for the
     * index of the next row. A negative index means no movie is left.
     */
    class BeaconMovieNextTask extends AsyncTask<String, Void, Boolean> {
    	private String _MsgTitle = "";
    	private String _MsgText = "";

    	private final int STATE_SUCCESS = 0;
    	private final int STATE_ERROR_MESSAGE = 1;
    	private final int STATE_ERROR_NOMOVIE = 2;
    	private final int STATE_ERROR_OUTOFAREA = 3;
    	private int states = STATE_SUCCESS;

    	int index = -1;

    	public BeaconMovieNextTask(){
    	}

    	@Override
		protected void onPreExecute(){
    		if (getIsTestMode()){
    			Global().showLog(Class_Global.LogMode.debag, "BeaconMovieNextTask.OnPerExecute");
    		}
    	}

		/**
		 * Starts as true and becomes false only when cueing finds nothing or an exception is
		 * thrown.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconMovieNextTask.doInBackground");
			}

			boolean result = true;

            try{

               	DateTime datetimenow = new DateTime();

               	// Finds the row for this beacon UUID and the finished movie ID, stamps it with the
               	// current time, and writes every row back through setDataDB. The cursor is then
               	// returned to row i, and setting i to the count ends the outer loop. If no row
               	// matches, the cursor is left on the last row examined.
               	for(int i = 0; i < _Data_BeaconMovie.getDataCount(); i ++){
               		_Data_BeaconMovie.setRowIndex(i);
               		if(_Data_BeaconMovie.getBeaconUUID().equals(_BeaconUUID)){
               			if(_Data_BeaconMovie.getMovieID() == _PlayingMovieID){
		    				_Data_BeaconMovie.setPlayedDate(Class_Utility.getDateTime(datetimenow));
            				_Data_BeaconMovie.setData(i);
	                       	_Data_BeaconMovie.lostData();
                       		for(int j = 0; j < _Data_BeaconMovie.getDataCount(); j++){
                       			_Data_BeaconMovie.setRowIndex(j);
                       			_Data_BeaconMovie.setDataDB();
                       		}
                       		_Data_BeaconMovie.setRowIndex(i);
                       		i = _Data_BeaconMovie.getDataCount();
               			}
               		}
               	}

               	index = -1;

               	Class_CheckBeaconMovie _Class_CheckBeaconMovie = new Class_CheckBeaconMovie(_Context);

               	// The beacon UUID, major and minor come from the row the cursor is on, which is
               	// normally the row just marked played. The current time and the played list are
               	// passed along with them.
               	index = _Class_CheckBeaconMovie.cueingData(_Data_BeaconMovie.getBeaconUUID(),
               			                                   _Data_BeaconMovie.getBeaconMajor(),
               			                                   _Data_BeaconMovie.getBeaconMinor(),
               			                                   datetimenow,
               			                                   _PlayedMovieList);

               	if(index < 0){
               		states = STATE_ERROR_NOMOVIE;
               		result = false;
               	}

            } catch(Exception e){
            	Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconMovieNextTask.doInBackground");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            	result = false;
            }

			return result;
		}

		// doInBackgroundの処理が終了したあと処理
		protected void onPostExecute(Boolean result) {
			// On success the progress overlay is removed and the cued row starts playing. Each
			// failure state maps to its own message dialog; any other state, such as an exception,
			// gets a generic error message.
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconMovieNextTask.onPostExecute");
			}

            try{
                if(result){

                	_AdMovieMovieAreaLayout.removeView(_ProgressChildLayout);

    	        	setMovieStart(index);

				} else {

					if(states == STATE_ERROR_MESSAGE){
						showMessageDialogThisFinish(_MsgTitle, _MsgText);

					} else if(states == STATE_ERROR_NOMOVIE){
						showMessageDialogThisFinish(getResources().getString(R.string.activity_admovieplayer_dialog1_title), getResources().getString(R.string.activity_admovieplayer_dialog1_message));

					} else if(states == STATE_ERROR_OUTOFAREA){
						showMessageDialogThisFinish(getResources().getString(R.string.activity_admovieplayer_dialog2_title), getResources().getString(R.string.activity_admovieplayer_dialog2_message));

					} else {
						showMessageDialogThisFinish(getResources().getString(R.string.activity_admovieplayer_item002), getResources().getString(R.string.activity_admovieplayer_item004));

					}
				}

            } catch (Exception e) {
            	Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconMovieNextTask.onPostExecute");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

		}
    }

    /**
     * Loads the stored movie rows and picks the first one for this beacon UUID whose played date
     * is empty.
     */
    class BeaconMovieDBTask extends AsyncTask<String, Void, Boolean> {
    	private String _MsgTitle = "";
    	private String _MsgText = "";

    	int index = -1;

    	public BeaconMovieDBTask(){
    	}

    	@Override
		protected void onPreExecute(){
    		if (getIsTestMode()){
    			Global().showLog(Class_Global.LogMode.debag, "BeaconMovieDBTask.OnPerExecute");
    		}
    	}

		@Override
		protected Boolean doInBackground(String... params) {
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconMovieDBTask.doInBackground");
			}

			boolean result = false;

            try{

    	        // The data object is created only once and reused by BeaconMovieNextTask.
    	        if (_Data_BeaconMovie == null){
    	        	_Data_BeaconMovie = new Data_BeaconMovie(_Context);
    	        }

               	_Data_BeaconMovie.getDataDB();

               	// Setting i to the count ends the loop at the first match. If there are no rows or
               	// no match, index stays -1 and the task fails.
               	for(int i = 0; i < _Data_BeaconMovie.getDataCount(); i ++){
               		_Data_BeaconMovie.setRowIndex(i);
               		if(_Data_BeaconMovie.getBeaconUUID().equals(_BeaconUUID)){
               			if(_Data_BeaconMovie.getPlayedDate().equals("")){
               				index = i;
		    				i = _Data_BeaconMovie.getDataCount();
               			}
               		}
               	}

               	if(index >= 0){

               		result = true;

               	}

            } catch(Exception e){
            	Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconMovieDBTask.doInBackground");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            	result = false;
            }

			return result;
		}

		// doInBackgroundの処理が終了したあと処理
		protected void onPostExecute(Boolean result) {
			// On success the chosen movie starts and the coupon is built from the Intent's amount
			// and expiry. If no unplayed movie was found, an error dialog is shown.
			if (getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "BeaconMovieDBTask.onPostExecute");
			}

            try{
                if(result){
		        	setMovieStart(index);
		        	setCouponValue(_TotalAmount, _Expire);

				} else {

					showMessageDialogThisFinish(getResources().getString(R.string.activity_admovieplayer_item002), getResources().getString(R.string.activity_admovieplayer_item004));

				}

            } catch (Exception e) {
            	Global().showLog(Class_Global.LogMode.error, "* Exception: BeaconMovieDBTask.onPostExecute");
            	Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }

		}
    }

    /**
     * Counts the coupon amount up by 3 every 50 ms on the thread that created it. That is the main
     * thread here, because the handler is created from onPostExecute. Because start calls
     * handleMessage directly, the first step is shown at once.
     */
    class AnimCountUpEngine extends Handler{
    	private boolean isUpdate;
    	private int tempamount = 0;
    	private int endamount = 0;
		private int intervalnum = 3;
		private int intervalsec = 50;

    	// base : 開始値, add : 加算値
    	public void start(int base, int add){
    		// Example: start(100, 10) shows 103, 106 and 109. Then 109 + 3 would pass 110, so the
    		// value is fixed at 110, and the next tick sees the end value and stops.
    		tempamount = base;
    		endamount = base + add;
    		isUpdate = true;
    		handleMessage(new Message());
    	}

    	public void stop(){
    		isUpdate = false;
    	}

    	@Override
    	public void handleMessage(Message msg) {

    		// Clears any pending tick, so a repeated start leaves only one chain of delayed
    		// messages.
    		removeMessages(0); // 直前のタイマーを削除

    		if(isUpdate){

        		// The last step is clamped to endamount and not overshot. The tick after the
        		// clamped value stops the engine without rescheduling.
        		if (tempamount + intervalnum >  endamount){
        			// 増加値プラスして endamoumtを超える場合
        			if (tempamount == endamount){
        				// 変化後の値の場合
        				stop();
        				return;
        			}

        			// 数字を endamount Fixにする
        			tempamount = endamount;

        		} else{
        		    // 増加値プラスして endamoumtを超えない場合
        			tempamount += intervalnum;

        		}

        		// ※テキスト書き換えは別スレッドではできないのでUIスレッドに任せる
        	    setTicketAmountValue(tempamount);

        	    // 再起呼び出し
        	    sendMessageDelayed(obtainMessage(0), intervalsec);

        	}
     	}
    }

	/**
	 * Holds the amount and expiry passed to makeTicketCouponLayout.
	 */
	private class Data_Ticket {

		private int _Amount = 0;
		private String _ExpireDate = "";

		protected void setAmount(int value){
			_Amount = value;
		}

		protected int getAmount(){
			return _Amount;
		}

		protected void setExpireDate(String value){
			_ExpireDate = value;
		}

		protected String getExpireDate(){
			return _ExpireDate;
		}

	}
}
