/*
 * Drives one screen that adds, views, changes or confirms a stored payment card. It picks its
 * rows, send button and server calls from the registerMode string in the launching intent. Each
 * onStart runs taskTransaction, which builds and blanks the mode's rows on the UI thread, loads
 * account and card data into the shared Global() store in the background, then fills the text and
 * wires the send button. Input dialogs, the expiry wheels, the card.io scanner and the
 * security-code dialog all write into Global() and call setTextValue to repaint. The send button
 * validates with checkNetPayItem and runs taskRightButton, and changeViewRightButton turns its
 * result into finishing, an error alert, or a copy of this activity opened in CREDITAUTHNUM mode
 * for result code 200.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Card;
import jp.co.fenbevo.taxicall.network.Http_NetPayCard;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * The layout, text, button and send methods all branch on the same seven mode strings:
 * ADDCREDITFIRST, ADDCREDITSMS, VIEWCREDIT, VIEWAU, VIEWDO, MODCREDIT and CREDITAUTHNUM. A new
 * mode therefore needs a branch in each of them, or it falls through to their empty or "..."
 * defaults. State is split between these fields, which belong to one instance, and the Global()
 * store, which outlives the instance and is shared by the nested CREDITAUTHNUM copy.
 */
public class Activity_NetPayRegisterCredit extends Base_ActivityV2 {

	// Bundle
	Intent		intent;

	// View
	private LinearLayout			_HeaderLayout;
	private ScrollView				_ScrollView;
	
    private LinearLayout            _CreditLayout;
    private TextView                _CreditTitle;
    /**
     * Each row container includes the same item layout. The value TextView and image fields below
     * are found inside their own row by the shared child ids, such as
     * NetPayRegisterCredit_ValueTextView, rather than on the whole activity. A search on the
     * activity would only return the first row's copy of that id.
     */
    private LinearLayout            _MemberCreditCompanyLayout;
    private TextView                _MemberCreditCompanyTextView;
    private LinearLayout            _MemberCreditNameLayout;
    private TextView                _MemberCreditNameTextView;
    private LinearLayout            _MemberCreditNumLayout;
    private TextView                _MemberCreditNumTextView;
    private ImageView               _MemberCreditCardTypeImage;
    private LinearLayout            _MemberCreditExpireLayout;
    private TextView                _MemberCreditExpireTextView;
    private LinearLayout            _MemberCreditSecurityLayout;
    private TextView                _MemberCreditSecurityTextView;
    /**
     * These views change the stored card's expiry. setLayoutVisibility shows them only in
     * VIEWCREDIT. Tapping the link row asks for the security code with IsTransaction true, so its
     * OK also sends the change through taskCreditTimeLimitButton.
     */
    private LinearLayout            _CreditTimeLimitLayout;
    private LinearLayout            _CreditTimeLimitLinkLayout;
    private LinearLayout            _CreditTimeLimitMsgLayout;
    private TextView                _CreditTimeLimitTextView;
    private TextView                _CreditTimeLimitMsgValueTextView;
    private LinearLayout            _Credit_ModDelLayout;
    private LinearLayout            _Credit_ModLinkLayout;
    private LinearLayout            _Credit_DelLinkLayout;
    private LinearLayout            _Credit_ScanLinkLayout;
    private ImageView               _Credit_ScanIconImage;
    private ImageView               _Credit_ScanLinkImage;
    private LinearLayout            _AuStatusMsgLayout;
    private TextView                _AuStatusMsgText;
    
    /**
     * This check row makes the current payment kind the default. setNetPayRegisterLayout chooses
     * its click target ("ca", "au" or "do") for each mode, and clickCreditDefaultSwitchLayout
     * draws its icon to match Global().
     */
    private LinearLayout            _CreditDefaultSwitchLayout;
    private ImageView               _CreditDefaultSwitchImage;

    /**
     * These views belong to the SMS-code entry screen (CREDITAUTHNUM). _AuthMailInpTextView is
     * only looked up in that mode's branch of setNetPayRegisterLayout, so it stays null in every
     * other mode.
     */
    private LinearLayout                _AuthSendFinLayout;
    private TextView                    _AuthSendFinMsgValueTextView;
    private LinearLayout                _AuthSendFinInpCodeLayout;
    private TextView                    _AuthMailInpTextView;
    private LinearLayout                _AuthSendFinMsgLayout;
    private LinearLayout                _AuthSendFinResendLayout;
    private TextView                    _AuthSendFinResendValueTextView;
    
	/**
	 * setSendButton resets the label, the visibility and the click handler after each successful
	 * load, so they always follow the current mode.
	 */
	private Button					_SendButton;
    private FrameLayout 	        _SendLayout;
    
	/**
	 * This field holds the edit box of the most recently opened security-code dialog. The dialog's
	 * OK handler reads the box through this field, so opening a second dialog points it at the
	 * newer box.
	 */
	private EditText				_securityEdittext;
	
    
    /**
     * These arrays back the expiry wheels and are refilled each time clickCreditExpire opens. The
     * plain arrays hold the labels shown on the wheels, and the Value arrays hold the strings
     * stored in Global(). The 20 year slots cover the current year and the 19 after it.
     */
    private String[]				_creditYearArray					=	new String[ 20];
    private String[]				_creditYearValueArray				=	new String[ 20];
    private String[]				_creditMonthArray					=	new String[ 12];
    private String[]				_creditMonthValueArray				=	new String[ 12];
	
    /**
     * This flag is copied from Global() in setLayout and only turns the debug log lines on or off.
     */
    private boolean					_IsTestMode							=	false;
    private String					_Mode								=	"setting";
    private boolean					_IsNetPay							=	false;
	/**
	 * This flag lets ADDCREDITFIRST, ADDCREDITSMS and MODCREDIT fetch the stored card only once
	 * per instance. After a successful fetch it turns false, so a later reload by onStart keeps
	 * what the user typed or scanned instead of overwriting it with server values. VIEWCREDIT
	 * ignores the flag and fetches on every load.
	 */
	private boolean					_IsFirstGetData						= 	true;
	
	/**
	 * This mode comes from the registerMode extra, and changeScreenSwitch may replace it. onStart
	 * and most other methods call equals on it without a null check, so the launching intent has
	 * to supply the extra.
	 */
	private String					netPayRegisterMode					=	null;
    private Bitmap[]	            creditlogo							=	null;
    private Bitmap[]	            popupimg							=	null;

	/**
	 * These start as "" but are overwritten by extras.getString, which returns null for a missing
	 * key. In VIEWAU and VIEWDO, a non-empty value selects the first status message and an empty
	 * one selects the second.
	 */
	private String					_AuOpenID							=	"";
	private String					_DocomoOpenID						=	"";
    
	private String					_BootFrom							=	"";
	
    // Intent値定数
    private int MY_SCAN_REQUEST_CODE = 100;
	private static final String			MY_CARDIO_APP_TOKEN 				= "YOUR_CARDIO_APP_TOKEN";
	/**
	 * This request code is used when this activity opens a second instance of itself in
	 * CREDITAUTHNUM mode, and onActivityResult matches it to pass the result on. The card.io scan
	 * started with MY_SCAN_REQUEST_CODE is recognised there by its EXTRA_SCAN_RESULT extra
	 * instead.
	 */
	private final int _Credit_AuthNum = 200;
    private ListView mListView;
    private SimpleAdapter sa;
    private View mView;
    private Dialog mDialog;
    /**
     * This array is parallel to c_icon by index: position 0 pairs "jcb" with R.drawable.jcb, and
     * so on up to "master" at position 4.
     */
    String[] c_code = {"jcb", "amex", "diners", "visa", "master"};
    int[] c_icon = new int[]
    {
    		R.drawable.jcb,
            R.drawable.amex,
            R.drawable.diners,
            R.drawable.visa,
            R.drawable.master
    };
    

	/*** アクティビティのライフサイクル.ここから ***/
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.setActivityName( Class_Utility.getClassName());
        super.onCreate(savedInstanceState);
        // This first content view is replaced when setLayout calls setContentView with
        // activity_netpayregistercredit. Every findViewById that follows therefore resolves
        // against the credit layout.
        setContentView(R.layout.activity_help);
        
        // アクションバーの「戻る」ボタン表示
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The mode and open IDs are read here and again inside setLayout. Both reads take the same
        // intent extras, so the two sets of values agree.
        loadIntentParams();
        
        setLayout();
    }
	
    /**
     * onStart runs on every start, and changeScreenSwitch also calls it directly, so each return
     * to the screen reloads its data. The title set below does not last: the task's onPreExecute
     * calls setLayoutVisibility, which sets the title again from other resources. A mode outside
     * the seven keeps the current title here.
     */
    @Override
    protected void onStart(){
        super.onStart();
        
        // アクションバーのタイトル変更
        if (netPayRegisterMode.equals( "ADDCREDITFIRST")) {
            getActionBar().setTitle(getString(R.string.activity_title_netpayregistercredit_addcreditfirst));
        } else if (netPayRegisterMode.equals( "ADDCREDITSMS")){
            getActionBar().setTitle(getString(R.string.activity_title_netpayregistercredit_addcreditsms));
        } else if (netPayRegisterMode.equals( "VIEWCREDIT")){
            getActionBar().setTitle(getString(R.string.activity_title_netpayregistercredit_viewcredit));
        } else if (netPayRegisterMode.equals( "VIEWAU")){
            getActionBar().setTitle(getString(R.string.activity_title_netpayregistercredit_viewau));
        } else if (netPayRegisterMode.equals( "VIEWDO")) {
            getActionBar().setTitle(getString(R.string.activity_title_netpayregistercredit_viewdo));
        } else if (netPayRegisterMode.equals( "MODCREDIT")){
            getActionBar().setTitle(getString(R.string.activity_title_netpayregistercredit_modcredit));
        } else if (netPayRegisterMode.equals( "CREDITAUTHNUM")){
            getActionBar().setTitle(getString(R.string.activity_title_netpayregistercredit_authnum));
        }

        // THREAD_POOL_EXECUTOR runs the load in parallel with other AsyncTasks instead of in the
        // default serial queue. The task's onPreExecute also builds the layout, so the screen is
        // only laid out for the mode once this task starts.
        try {
            // サーバアクセス Start
            taskTransaction transactiontask = new taskTransaction();
            transactiontask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""} );
        } catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: onStart" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
        }
    }
	/**
	 * This method handles two kinds of result. A card.io scan is recognised by its extra, whatever
	 * the request code, and its values are copied into Global(). The CREDITAUTHNUM copy is
	 * recognised by _Credit_AuthNum. In both cases setTextValue repaints at the end, even after
	 * finish has been requested.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		
		try {
			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "onActivityResult" ); }
			
	        if ( (data != null) && (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))) {
	            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
	
	            // Never log a raw card number.
	            // ログにはカード番号を出さないように
	            if ( scanResult.cardNumber.equals( "") == false ) {
	            	// Only a non-empty scanned number replaces the one already stored in Global().
	            	Global().setNetPayCreditNum( scanResult.cardNumber.toString() );
	            }
	
	            // The expiry is stored only when card.io reports it as valid. It is stored in the
	            // same two-character month and year form that the expiry wheel and setGlobalValue
	            // use, so the wheel can preselect it later.
	            if ( scanResult.isExpiryValid() ) {
	            	String	strMonth = String.valueOf( scanResult.expiryMonth );
	            	// A one-digit month gets a leading zero, for example 3 becomes "03", so that
	            	// it equals an entry of _creditMonthValueArray.
	            	if ( strMonth.length() < 2 ) {
	            		strMonth = "0" + strMonth.toString();
	            	}
	            	String	strYear = String.valueOf( scanResult.expiryYear );
	            	// A year longer than two digits keeps only its last two, so the four-digit
	            	// year from the scanner matches the two-character year stored elsewhere.
	            	if ( strYear.length() > 2 ) {
	            		strYear = strYear.substring( ( strYear.length() - 2 ), strYear.length() );
	            	}
	                Global().setNetPayCreditExpireMonth( strMonth );
	                Global().setNetPayCreditExpireYear( strYear );
	            }
	
	            // The security code is stored only when the scan returned one. clickCreditScan
	            // does not require it, so it is often absent.
	            if ( scanResult.cvv != null ) {
	                // Never log or display a CVV
	                // セキュリティーコードはロギングや表示しない
	            	Global().setNetPayCreditSecurity( scanResult.cvv );
	            }
	        }
			else if ( requestCode == _Credit_AuthNum ) {
				// This branch is reached only when the intent has no scan result. On RESULT_OK
				// from the CREDITAUTHNUM copy, a stored default payment method is cleared. The
				// copy's data, which carries NetPayMethod "ca", is handed on to this activity's
				// own caller, and this instance finishes too. Any other result code leaves the
				// screen open.
				if ( resultCode == RESULT_OK ) {
					if ( Global().getDefaultNetPayMethod().equals( "" ) == false ) {
						Global().setDefaultNetPayMethod( "" );
					}
					
					setResult( RESULT_OK, data );
					
					finish();
				}
			}
			// The repaint also runs after finish(), which is harmless since it only sets view
			// text.
			setTextValue();
		} catch (Exception ex) {
			Global().showLog( Class_Global.LogMode.error, "* Exception: onActivityResult" );
			Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}
	/*** アクティビティのライフサイクル.ここまで ***/
	
	/*** 画面部品設定 ***/
	private void setLayout(){
		// setLayout looks up every view the other methods use, so it must run before them. If a
		// view is missing, the next cast or call throws. The catch logs it under the onCreate tag,
		// and every field after the failing line stays null.
		try {
            _IsTestMode = Global().getIsTestMode();

			// レイアウトビューの設定
			setContentView( R.layout.activity_netpayregistercredit );

			// bundle取得
			intent = getIntent();
			// These are the same extras that loadIntentParams read. Without extras the mode stays
			// null.
			Bundle extras = intent.getExtras();
			if ( extras != null ) {
				netPayRegisterMode = extras.getString( "registerMode" );
				_AuOpenID = extras.getString( "AuOpenID" );
				_DocomoOpenID = extras.getString( "DocomoOpenID" );
				_BootFrom = extras.getString( "BootFrom" );
			}
			super.setIsAppExit( false );
            
            // initializing view
			_CreditLayout                           = (LinearLayout) findViewById(R.id.NetPayRegister_CreditLayout);
			_CreditTitle                            = (TextView) findViewById(R.id.NetPayRegister_CreditText);
			_MemberCreditCompanyLayout              = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditCompanyLayout);
			_MemberCreditNameLayout                 = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditNameLayout);
			_MemberCreditNumLayout                  = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditNumLayout);
			_MemberCreditExpireLayout               = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditExpireLayout);
			_MemberCreditSecurityLayout             = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditSecurityLayout);
			
			/***　クレジットカードの有効期限の変更・削除機能　***/
			_CreditTimeLimitLayout                   = (LinearLayout) findViewById(R.id.NetPayRegister_CreditTimeLimitLayout);
			// These verbose lines log, as true or false, whether each time-limit view was found.
			Log.v("", (_CreditTimeLimitLayout == null) + "");
			_CreditTimeLimitLinkLayout               = (LinearLayout) findViewById(R.id.NetPayRegister_CreditTimeLimitLinkLayout);
			Log.v("", (_CreditTimeLimitLinkLayout == null) + "");
			_CreditTimeLimitMsgLayout                = (LinearLayout) findViewById(R.id.NetPayRegister_CreditTimeLimitMsgLayout);
			Log.v("", (_CreditTimeLimitMsgLayout == null) + "");
			// The time-limit title lives inside the link row, so it is looked up through
			// _CreditTimeLimitLinkLayout, and that row must exist for this line not to throw.
			_CreditTimeLimitTextView                 = (TextView) _CreditTimeLimitLinkLayout.findViewById(R.id.NetPayRegisterCredit_TitleTextView);
			Log.v("", (_CreditTimeLimitTextView == null) + "");
			Log.v("",getResources().getString(R.string.netpayregister_modify_sec2_item1_title));
			_CreditTimeLimitTextView.setText( getResources().getString( R.string.netpayregister_modify_sec2_item1_title ) );
			
			_Credit_ModDelLayout                    = (LinearLayout) findViewById(R.id.NetPayRegisterCredit_ModDelLayout);
			_Credit_ModLinkLayout                   = (LinearLayout) findViewById(R.id.NetPayRegisterCredit_ModLinkLayout);
			_Credit_DelLinkLayout                   = (LinearLayout) findViewById(R.id.NetPayRegisterCredit_DelLinkLayout);
			_Credit_ScanLinkLayout                  = (LinearLayout) findViewById(R.id.NetPayRegisterCredit_ScanLinkLayout);


			// Each row's value TextView is taken from inside its own row container. For the number
			// row, the card-type image comes from the same row.
			_MemberCreditCompanyTextView            = (TextView)_MemberCreditCompanyLayout.findViewById( R.id.NetPayRegisterCredit_ValueTextView );
			_MemberCreditNameTextView               = (TextView)_MemberCreditNameLayout.findViewById( R.id.NetPayRegisterCredit_ValueTextView );
			_MemberCreditNumTextView                = (TextView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_ValueTextView );
			_MemberCreditCardTypeImage              = (ImageView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_CreditCardType_ImageView );
			_MemberCreditExpireTextView             = (TextView)_MemberCreditExpireLayout.findViewById( R.id.NetPayRegisterCredit_ValueTextView );
			_MemberCreditSecurityTextView           = (TextView)_MemberCreditSecurityLayout.findViewById( R.id.NetPayRegisterCredit_ValueTextView );
			
			/***　カード読取　***/
			_Credit_ScanIconImage                   = (ImageView)_Credit_ScanLinkLayout.findViewById( R.id.NetPayRegisterCredit_ValueImageView );
			_Credit_ScanLinkImage                   = (ImageView)_Credit_ScanLinkLayout.findViewById( R.id.NetPayRegisterCredit_LinkImageView );

			/***　クレジットカードのデフォルト変更機能　***/
			_CreditDefaultSwitchLayout              = (LinearLayout) findViewById( R.id.NetPayRegister_CreditDefaultSwitchLayout );
			// The default switch icon is the row's link image, given a gray background here.
			// clickCreditDefaultSwitchLayout later swaps its drawable between the on and off check
			// icons.
			_CreditDefaultSwitchImage               = (ImageView) _CreditDefaultSwitchLayout.findViewById( R.id.NetPayRegisterCredit_LinkImageView );
			_CreditDefaultSwitchImage.setBackgroundColor( getResources().getColor( R.color.v2_itemcolor_backcolor_gray ) );
			
			/***　ステータスメッセージ (au) ***/
			_AuStatusMsgLayout                      = (LinearLayout) findViewById( R.id.NetPayRegister_CreditAuStatusMsgLayout );
			_AuStatusMsgText                        = (TextView) findViewById( R.id.NetPayRegister_CreditAuStatusMsgText );
			
			/***　コード入力メッセージ ***/
			_AuthSendFinLayout                      = (LinearLayout) findViewById( R.id.NetPayRegisterCredit_AuthSendFinLayout );
			_AuthSendFinMsgValueTextView            = (TextView) findViewById( R.id.NetPayRegisterCredit_AuthSendFinMsgValue );
			_AuthSendFinInpCodeLayout               = (LinearLayout) findViewById( R.id.NetPayRegisterCredit_AuthMailInpLayout );
			_AuthSendFinResendLayout                = (LinearLayout) findViewById( R.id.NetPayRegisterCredit_AuthSendFinResendLayout );
			_AuthSendFinResendValueTextView         = (TextView) findViewById( R.id.NetPayRegisterCredit_AuthSendFinResendValueText );
			
			_SendButton                             = (Button) findViewById( R.id.NetPayRegisterCredit_SendButton );

		} catch ( Exception ex ) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: onCreate" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}
	/*** レイアウト切り替え ***/
	private void setNetPayRegisterLayout(){
		// This method is called from taskTransaction.onPreExecute on every load. It shows the
		// mode's rows through setLayoutVisibility, then sets row titles and click handlers.
		// setOnClickListener keeps one listener per view, so reloading replaces the handlers
		// instead of stacking them. A mode outside the seven leaves the layout as it is. The catch
		// logs under the taskTransaction.onPostExecute tag, not under this method's name.
		try {
			// First registration uses the full form. The name and number rows open text input, the
			// expiry row opens the wheel picker, and the security row opens the code dialog in
			// store-only mode. The scan row launches card.io, with a blank icon and no arrow
			// image.
			if ( netPayRegisterMode.equals( "ADDCREDITFIRST") ) {
				// クレジットカード登録
				setLayoutVisibility( netPayRegisterMode.toString() );
				_MemberCreditNameLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickMemberInputCharacter( "CREDITNAME" );
					}
				});
				TextView membercreditnametitle          = (TextView)_MemberCreditNameLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditnametitle.setText(  getResources().getString( R.string.netpayregister_credit_item5_title ) );
				_MemberCreditNumLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickMemberInputCharacter( "CREDITNUM" );
					}
				});
				TextView membercreditnumtitle           = (TextView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditnumtitle.setText(  getResources().getString( R.string.netpayregister_credit_item2_title ) );
				_MemberCreditExpireLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditExpire();
					}
				});
				TextView membercreditexpiretitle        = (TextView)_MemberCreditExpireLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditexpiretitle.setText(  getResources().getString( R.string.netpayregister_credit_item3_title ) );
				_MemberCreditSecurityLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditSecurityInput( false );
					}
				});
				TextView membercreditsecuritytitle      = (TextView)_MemberCreditSecurityLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditsecuritytitle.setText(  getResources().getString( R.string.netpayregister_credit_item4_title ) );

				/*** カード情報読取 の設定 Start ***/
				_Credit_ScanLinkLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditScan( v );
					}
				});
				TextView membercreditsecuritytitle1     = (TextView)_Credit_ScanLinkLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditsecuritytitle1.setText(  getResources().getString( R.string.netpayregistercredit_item1_title ) );
				_Credit_ScanIconImage.setImageDrawable( getResources().getDrawable( R.drawable.ico_list_blank ) );
				_Credit_ScanLinkImage.setVisibility( View.GONE );
	            /*** カード情報読取 の設定 End ***/
			}
			else if ( netPayRegisterMode.equals( "ADDCREDITSMS") ){
				// クレジットカード登録 (再送)
				setLayoutVisibility( netPayRegisterMode.toString() );
				// This is the same form as ADDCREDITFIRST without a name row, which
				// setLayoutVisibility also keeps hidden. Number, expiry, security code and scan
				// are all editable.
				_MemberCreditNumLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickMemberInputCharacter( "CREDITNUM" );
					}
				});
				TextView membercreditnumtitle           = (TextView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditnumtitle.setText(  getResources().getString( R.string.netpayregister_credit_item2_title ) );
				_MemberCreditExpireLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditExpire();
					}
				});
				TextView membercreditexpiretitle        = (TextView)_MemberCreditExpireLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditexpiretitle.setText(  getResources().getString( R.string.netpayregister_credit_item3_title ) );
				_MemberCreditSecurityLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditSecurityInput( false );
					}
				});
				TextView membercreditsecuritytitle      = (TextView)_MemberCreditSecurityLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditsecuritytitle.setText(  getResources().getString( R.string.netpayregister_credit_item4_title ) );

				/* カード情報読取の設定 Start */
				_Credit_ScanLinkLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditScan( v );
					}
				});
				TextView membercreditsecuritytitle1     = (TextView)_Credit_ScanLinkLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditsecuritytitle1.setText(  getResources().getString( R.string.netpayregistercredit_item1_title ) );
				_Credit_ScanIconImage.setImageDrawable( getResources().getDrawable( R.drawable.ico_list_blank ) );
				_Credit_ScanLinkImage.setVisibility( View.GONE );
				/* カード情報読取の設定 End */
			}
			else if ( netPayRegisterMode.equals( "VIEWCREDIT") ) {
				// クレジットカード画面
				setLayoutVisibility( netPayRegisterMode.toString() );
				// In this read-only card view, the number and expiry rows get titles but no click
				// handlers, and their arrow images are hidden. Only the default switch and the
				// expiry-change link respond to taps.
				TextView membercreditnumtitle           = (TextView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditnumtitle.setText(  getResources().getString( R.string.netpayregister_credit_item2_title ) );
				((ImageView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_LinkImageView )).setVisibility( View.GONE );
				TextView membercreditexpiretitle        = (TextView) _MemberCreditExpireLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditexpiretitle.setText(  getResources().getString( R.string.netpayregister_credit_item3_title ) );
				((ImageView)_MemberCreditExpireLayout.findViewById(R.id.NetPayRegisterCredit_LinkImageView)).setVisibility(View.GONE);

				// A tap toggles the card ("ca") as the default payment method through
				// clickNetPayMethodDefault.
				_CreditDefaultSwitchLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickNetPayMethodDefault("ca");
					}
				});
				TextView creditdefaulttitle             = (TextView) _CreditDefaultSwitchLayout.findViewById(R.id.NetPayRegisterCredit_TitleTextView);
				creditdefaulttitle.setText(  getResources().getString( R.string.netpayregistercredit_item2_title ) );
				
				/* クレジットカード有効期限の変更・削除機能 */
				_CreditTimeLimitLinkLayout               = (LinearLayout) findViewById(R.id.NetPayRegister_CreditTimeLimitLinkLayout);
				// A tap opens the security-code dialog with IsTransaction true. Its OK both stores
				// the code and starts taskCreditTimeLimitButton, which sends the expiry change.
				_CreditTimeLimitLinkLayout.setOnClickListener( new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						clickCreditSecurityInput( true );
					}
				});
				
				TextView credittimelimitlinktitle             = (TextView) _CreditTimeLimitLinkLayout.findViewById(R.id.NetPayRegisterCredit_TitleTextView);
				credittimelimitlinktitle.setText(  getResources().getString( R.string.netpayregister_modify_sec2_item1_title ) );
				
			}
			else if ( netPayRegisterMode.equals( "VIEWAU") ) {
				// クレジットカード画面 (au)
				setLayoutVisibility( netPayRegisterMode.toString() );
				// A non-empty au open ID selects the first status message and an empty one the
				// second. setTextValue sets the same message again after the load.
				if ( _AuOpenID.equals( "") == false ) {
					_AuStatusMsgText.setText( getResources().getText( R.string.netpayregistercredit_item3_value1 ) );
				}
				else {
					_AuStatusMsgText.setText( getResources().getText( R.string.netpayregistercredit_item3_value2 ) );
				}

				_CreditDefaultSwitchLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickNetPayMethodDefault("au");
					}
				});
				TextView creditdefaulttitle             = (TextView) _CreditDefaultSwitchLayout.findViewById(R.id.NetPayRegisterCredit_TitleTextView);
				creditdefaulttitle.setText(  getResources().getString( R.string.netpayregistercredit_item2_title ) );
			}
			else if( netPayRegisterMode.equals("VIEWDO")) {
				// クレジットカード画面 (do)
				setLayoutVisibility( netPayRegisterMode.toString() );

				// The docomo view mirrors VIEWAU and uses _DocomoOpenID instead of the au ID to
				// choose the status text.
				if ( !_DocomoOpenID.equals("")) {
					_AuStatusMsgText.setText( getResources().getText( R.string.netpayregistercredit_item3_value1 ) );
				} else {
					_AuStatusMsgText.setText( getResources().getText( R.string.netpayregistercredit_item3_value2 ) );
				}

                _CreditDefaultSwitchLayout.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        clickNetPayMethodDefault("do");
                    }
                });
                TextView creditdefaulttitle             = (TextView)_CreditDefaultSwitchLayout.findViewById(R.id.NetPayRegisterCredit_TitleTextView);
                creditdefaulttitle.setText(  getResources().getString( R.string.netpayregistercredit_item2_title ) );
            }
			else if ( netPayRegisterMode.equals( "MODCREDIT") ) {
				// クレジットカード登録 (変更)
				setLayoutVisibility( netPayRegisterMode.toString() );
				// In the change screen the number row is display-only, with no handler and its
				// arrow hidden. The expiry and the security code can be re-entered. The security
				// row also hides its arrow but still opens the code dialog.
				TextView membercreditnumtitle           = (TextView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditnumtitle.setText(  getResources().getString( R.string.netpayregister_credit_item2_title ) );
				((ImageView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_LinkImageView )).setVisibility( View.GONE );
				TextView membercreditexpiretitle        = (TextView)_MemberCreditExpireLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditexpiretitle.setText(  getResources().getString( R.string.netpayregister_credit_item3_title ) );
				_MemberCreditExpireLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditExpire();
					}
				});
				TextView membercreditsecuritytitle      = (TextView)_MemberCreditSecurityLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				membercreditsecuritytitle.setText(  getResources().getString( R.string.netpayregister_credit_item4_title ) );
				((ImageView)_MemberCreditSecurityLayout.findViewById( R.id.NetPayRegisterCredit_LinkImageView )).setVisibility( View.GONE );
				_MemberCreditSecurityLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickCreditSecurityInput( false );
					}
				});
			}
			else if ( netPayRegisterMode.equals( "CREDITAUTHNUM") ) {
				// コード入力 (クレジットカード)
                Global().setNetPayAuthMailInp( "" );
				// The auth-mail value has just been emptied, so the code dialog opened from this
				// screen starts blank. The code typed into it is stored as the SMS number instead,
				// through setGlobalText.
				setLayoutVisibility( netPayRegisterMode.toString() );
				// The explanation text is drawn in a monospace gray face, set in code rather than
				// in the layout.
				_AuthSendFinMsgValueTextView.setText( getResources().getString( R.string.netpayregister_sendfinish_sec1_item1_message ) );
		        _AuthSendFinMsgValueTextView.setTypeface( Typeface.MONOSPACE, Typeface.NORMAL );
		        _AuthSendFinMsgValueTextView.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_gray ) );
				_AuthSendFinInpCodeLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickMemberInputCharacter( "CREDITAUTHNUM" );
					}
				});
				TextView authmailinpnumtitle= (TextView)_AuthSendFinInpCodeLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				authmailinpnumtitle.setText(  getResources().getString( R.string.netpayregister_authnum_sec1_item3_title ) );
				// _AuthMailInpTextView is assigned only here. onPreExecute runs this method before
				// clearLayoutValue and setTextValue use the field in this mode, so it is set in
				// time.
				_AuthMailInpTextView        = (TextView)_AuthSendFinInpCodeLayout.findViewById( R.id.NetPayRegisterCredit_ValueTextView );
				// The resend row asks for confirmation first. Only the dialog's OK starts the
				// resend task.
				_AuthSendFinResendLayout.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ){
						clickAuthResend();
					}
				});
				_AuthSendFinResendValueTextView.setText( getResources().getString( R.string.netpayregister_sendfinish_sec2_item1_title ) );
			}
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/**
	 * This method hides every optional row and then shows the set for setMode, so switching modes
	 * never leaves rows from the previous mode on screen. _AuthSendFinInpCodeLayout is not in the
	 * hide list, so it keeps its current visibility outside CREDITAUTHNUM. The method also sets
	 * the action-bar title, replacing the one from onStart. An unknown mode gets the title "..."
	 * with every listed row hidden.
	 */
	private void setLayoutVisibility( String setMode ) {
		_CreditLayout.setVisibility( View.GONE );
		_CreditTitle.setVisibility( View.GONE );
		_MemberCreditCompanyLayout.setVisibility( View.GONE );
		_MemberCreditNameLayout.setVisibility( View.GONE );
		_MemberCreditNumLayout.setVisibility( View.GONE );
		_MemberCreditExpireLayout.setVisibility( View.GONE );
		_MemberCreditSecurityLayout.setVisibility( View.GONE );

		/*** クレジットカードの有効期限の変更・削除機能　***/
		_CreditTimeLimitLayout.setVisibility( View.GONE );
		_CreditTimeLimitLinkLayout.setVisibility( View.GONE );
		_CreditTimeLimitMsgLayout.setVisibility( View.GONE );
		
		_Credit_ModDelLayout.setVisibility( View.GONE );
		_Credit_ModLinkLayout.setVisibility( View.GONE );
		_Credit_DelLinkLayout.setVisibility( View.GONE );
		_Credit_ScanLinkLayout.setVisibility( View.GONE );

		_AuStatusMsgLayout.setVisibility( View.GONE );
		_CreditDefaultSwitchLayout.setVisibility( View.GONE );

		_AuthSendFinLayout.setVisibility( View.GONE );
		_AuthSendFinResendLayout.setVisibility( View.GONE );

		if ( setMode.equals( "ADDCREDITFIRST") ){
			// クレジットカード登録
			getActionBar().setTitle(getString(R.string.title_activity_netpayregister_activate));
			_CreditLayout.setVisibility( View.VISIBLE );
			_CreditTitle.setVisibility( View.VISIBLE );
			_MemberCreditNameLayout.setVisibility( View.VISIBLE );
			_MemberCreditNumLayout.setVisibility( View.VISIBLE );
			_MemberCreditExpireLayout.setVisibility( View.VISIBLE );
			_MemberCreditSecurityLayout.setVisibility( View.VISIBLE );
			_Credit_ModDelLayout.setVisibility( View.VISIBLE );
			_Credit_ScanLinkLayout.setVisibility( View.VISIBLE );
		}
		else if ( setMode.equals( "ADDCREDITSMS") ) {
			// クレジットカード登録 (再送)
			getActionBar().setTitle(getString(R.string.title_activity_netpayregister_activate));
			_CreditLayout.setVisibility( View.VISIBLE );
			_MemberCreditNumLayout.setVisibility( View.VISIBLE );
			_MemberCreditExpireLayout.setVisibility( View.VISIBLE );
			_MemberCreditSecurityLayout.setVisibility( View.VISIBLE );
			_Credit_ModDelLayout.setVisibility( View.VISIBLE );
			_Credit_ScanLinkLayout.setVisibility( View.VISIBLE );
		}
		else if ( setMode.equals( "VIEWCREDIT") ) {
			// クレジットカード画面
			getActionBar().setTitle(getString(R.string.title_activity_netpayregister_viewcredit));
			_CreditLayout.setVisibility( View.VISIBLE );
			_CreditTitle.setVisibility( View.VISIBLE );
			_MemberCreditNumLayout.setVisibility( View.VISIBLE );
			_MemberCreditExpireLayout.setVisibility( View.VISIBLE );
			
			// Only VIEWCREDIT shows the expiry-change rows. The default switch also appears in
			// VIEWAU and VIEWDO.
			_CreditTimeLimitLayout.setVisibility( View.VISIBLE );
			_CreditDefaultSwitchLayout.setVisibility( View.VISIBLE );
			_CreditTimeLimitLinkLayout.setVisibility( View.VISIBLE );
			
		}
		else if ( setMode.equals( "VIEWAU") ) {
			// クレジットカード画面 (au)
			getActionBar().setTitle(getString(R.string.title_activity_netpayregister_viewau));
			// VIEWAU and VIEWDO show identical rows. They differ only in the title and in which
			// open ID picks the status text.
			_CreditLayout.setVisibility( View.VISIBLE );
			_AuStatusMsgLayout.setVisibility( View.VISIBLE );
			_CreditDefaultSwitchLayout.setVisibility( View.VISIBLE );
        } else if ( setMode.equals("VIEWDO") ) {
            // クレジットカード画面 (do)
            getActionBar().setTitle(getString(R.string.title_activity_netpayregister_viewdo));
            _CreditLayout.setVisibility( View.VISIBLE );
            _AuStatusMsgLayout.setVisibility( View.VISIBLE );
            _CreditDefaultSwitchLayout.setVisibility( View.VISIBLE );
        }
		else if ( setMode.equals( "MODCREDIT") ) {
			// クレジットカード登録 (変更)
			getActionBar().setTitle(getString(R.string.title_activity_netpayregister_modcredit));
			_CreditLayout.setVisibility( View.VISIBLE );
			_CreditTitle.setVisibility( View.VISIBLE );
			_MemberCreditNumLayout.setVisibility( View.VISIBLE );
			_MemberCreditExpireLayout.setVisibility( View.VISIBLE );
			_MemberCreditSecurityLayout.setVisibility( View.VISIBLE );
			_Credit_ModDelLayout.setVisibility( View.VISIBLE );
			_Credit_ScanLinkLayout.setVisibility( View.VISIBLE );
            
		}
		else if ( setMode.equals( "CREDITAUTHNUM") ) {
			// コード入力 (クレジットカード)
			getActionBar().setTitle(getString(R.string.title_activity_netpayregister_authnum));
			// The code-entry mode shows only the auth views. _CreditLayout and every card row stay
			// hidden.
			_AuthSendFinLayout.setVisibility( View.VISIBLE );
			_AuthSendFinInpCodeLayout.setVisibility( View.VISIBLE );
			_AuthSendFinResendLayout.setVisibility( View.VISIBLE );
		} else {
			getActionBar().setTitle("...");
		}
	}
    
    /*** カードタイプ画像設定 ***/
    private void setCardType( String setCardNumber ){
        // setCardType derives a card-type value from the full stored number with Class_Utility and
        // shows the image resource that Class_Utility resolves for it, with ico_list_none as the
        // other argument. Any exception is logged and the image stays as it was.
        try {
            _MemberCreditCardTypeImage.setImageResource( Class_Utility.getImageResId( Class_Utility.getCardTypeValue(setCardNumber), R.drawable.ico_list_none, getApplicationContext() ) );
        } catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: setCardType" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
        }
    }
    /**
     * This method blanks the mode's value texts before the background load, so values from an
     * earlier load or mode are not shown while it runs. It matters for the security row, because
     * setTextValue writes that row only when a code is stored. VIEWCREDIT also blanks the hidden
     * name and security rows. An unknown mode sets the title to "...".
     */
    private void clearLayoutValue( String setMode ) {
        if ( setMode.equals( "ADDCREDITFIRST") ){
            // クレジットカード登録
            _MemberCreditNameTextView.setText( "" );
            _MemberCreditNumTextView.setText( "" );
            _MemberCreditExpireTextView.setText( "" );
            _MemberCreditSecurityTextView.setText( "" );
        }
        else if ( setMode.equals( "ADDCREDITSMS") ) {
            // クレジットカード登録 (再送)
            _MemberCreditNameTextView.setText( "" );
            _MemberCreditNumTextView.setText( "" );
            _MemberCreditExpireTextView.setText( "" );
            _MemberCreditSecurityTextView.setText( "" );
        }
        else if ( setMode.equals( "VIEWCREDIT") ) {
            // クレジットカード画面
            _MemberCreditNameTextView.setText( "" );
            _MemberCreditNumTextView.setText( "" );
            _MemberCreditExpireTextView.setText( "" );
            _MemberCreditSecurityTextView.setText( "" );
        }
        else if ( setMode.equals( "VIEWAU") ) {
            // クレジットカード画面 (au)
        }
        else if( setMode.equals( "VIEWDO")) {
            // クレジットカード画面 (do)
        }
        else if ( setMode.equals( "MODCREDIT") ) {
            // クレジットカード登録 (変更)
            _MemberCreditNumTextView.setText( "" );
            _MemberCreditExpireTextView.setText( "" );
            _MemberCreditSecurityTextView.setText( "" );
        }
        else if ( setMode.equals( "CREDITAUTHNUM") ) {
            // コード入力 (クレジットカード)
            _AuthMailInpTextView.setText( "" );
        } else {
            getActionBar().setTitle("...");
        }
    }

	/*** 画面切り替え (サーバアクセス不要なもの) ***/
	private void changeScreenSwitch( String ScreenMode ){
		// The mode switches without opening a new activity. The new mode is stored and onStart is
		// called directly, which retitles and runs taskTransaction again, rebuilding rows,
		// handlers and values for the new mode.
		netPayRegisterMode = ScreenMode.toString();
		
		onStart();
	}

	/*** 「戻る」ボタンクリック ***/
	private void clickHeaderReturnButton(){
		try {
			if ( netPayRegisterMode.equals( "ADDCREDITFIRST") ) {
				// クレジットカード登録
			}
			else if ( netPayRegisterMode.equals( "ADDCREDITSMS") ) {
				// クレジットカード登録 (SMS)
			}
			else if ( netPayRegisterMode.equals( "VIEWCREDIT") ) {
				// クレジットカード画面
			}
			else if ( netPayRegisterMode.equals( "VIEWAU" ) ){
				// クレジットカード画面 (au)
			}
			else if ( netPayRegisterMode.equals( "VIEWDO" ) ){
				// クレジットカード画面 (do)
			}
			else if ( netPayRegisterMode.equals( "MODCREDIT") ) {
				// クレジットカード登録 (変更)
			}
			else if ( netPayRegisterMode.equals( "CREDITAUTHNUM" ) ) {
				// コード入力 (クレジットカード)
			}
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickHeaderReturnButton" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/*** 送信ボタン設定 ***/
	public boolean setSendButton(){
		// This method is called from taskTransaction.onPostExecute once the text is filled. VIEWAU
		// and VIEWDO use INVISIBLE rather than GONE, so the hidden button still takes its space.
		// ADDCREDITSMS and MODCREDIT share the value5 label. An unknown mode keeps the button as
		// it is but still gets the click handler. It returns false only when something throws,
		// which makes taskTransaction show the connection error and finish.
		try {
			
			if ( netPayRegisterMode.equals( "ADDCREDITFIRST") ) {
				// クレジットカード登録
				_SendButton.setText( getResources().getString( R.string.netpayregister_button1_value2 ) );
				_SendButton.setVisibility(View.VISIBLE);

			}
			else if ( netPayRegisterMode.equals( "ADDCREDITSMS") ) {
				// クレジットカード登録 (再送)
				_SendButton.setText( getResources().getString( R.string.netpayregister_button1_value5 ) );
				_SendButton.setVisibility(View.VISIBLE);
			}
			else if ( netPayRegisterMode.equals( "VIEWCREDIT") ) {
				// クレジットカード画面
				_SendButton.setText( getResources().getString( R.string.netpayregister_button1_value6 ) );
				_SendButton.setVisibility(View.VISIBLE);
			}
			else if ( netPayRegisterMode.equals( "VIEWAU") ) {
				// クレジットカード画面 (au)
				_SendButton.setVisibility(View.INVISIBLE);
			}
			else if ( netPayRegisterMode.equals( "VIEWDO") ) {
				// クレジットカード画面 (do)
				_SendButton.setVisibility(View.INVISIBLE);
			}
			else if ( netPayRegisterMode.equals( "MODCREDIT") ) {
				// クレジットカード登録 (変更)
				_SendButton.setText( getResources().getString( R.string.netpayregister_button1_value5 ) );
				_SendButton.setVisibility( View.VISIBLE );
			}
			else if ( netPayRegisterMode.equals( "CREDITAUTHNUM") ) {
				// コード入力 (クレジットカード)
				_SendButton.setText( getResources().getString( R.string.netpayregister_button1_value3 ) );
				_SendButton.setVisibility(View.VISIBLE);
			}

			clickSendButton();
			return true;
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: setSendButton" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			return false;
		}
	}
	/*** 送信ボタンクリック ***/
	private void clickSendButton(){
		try {
			// This only attaches the listener, and nothing is sent until the button is tapped. The
			// tap validates the current mode with alerts on and without recolouring titles. It
			// proceeds only when checkNetPayItem returns true, after the failing item's alert has
			// been shown.
			_SendButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( checkNetPayItem( netPayRegisterMode.toString(), false, false ) ) {
						// Only a first registration that still needs SMS confirmation stops for a
						// confirm dialog. That dialog shows the SMS phone number stored by
						// setGlobalValue, and its OK starts the same taskRightButton as the direct
						// path below.
						if ( netPayRegisterMode.toString().equals( "ADDCREDITFIRST" ) && ( !Global().getNetPaySMSAuthSkip() )
						) {
							String messagevalue = Global().getSMSPhoneNumber()
                                    + "\n\n" + getResources().getString( R.string.netpayregister_dialog11_message1 );

							showMessageDialogProcessingMode(
                                    getResources().getString( R.string.netpayregister_dialog11_title1 ),
                                    messagevalue
                            );
						} else {
							taskRightButton rightbuttontask = new taskRightButton();
							rightbuttontask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""} );
						}
					}
				}
			});
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickHeaderRightButton" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}
	/*** コード再送ボタンクリック ***/
	private void clickAuthResend(){
		// The user is asked before a resend. The dialog's OK starts taskSendSMS with
		// RESENDSMSCREDIT, the only value that task acts on.
		try {
			showMessageDialogResendSMS(
                    getResources().getString( R.string.netpayregister_dialog17_title1 ),
                    getResources().getString( R.string.netpayregister_dialog17_message1 )
            );
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickAuthResend" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}
	
	/***
	 * クレジットカードの読み取り
	 */
	private void clickCreditScan( View view ){
		try {
			// This starts card.io for a result, with the expiry required, the security code and
			// postal code not required, and manual entry allowed. The result comes back through
			// onActivityResult, which copies it into Global() and repaints.
			Intent scanIntent = new Intent(this, CardIOActivity.class);
	
	        //EXTRA_XXXでCardIOActivityのオプション設定
			scanIntent.putExtra( CardIOActivity.EXTRA_REQUIRE_EXPIRY, true );
			scanIntent.putExtra( CardIOActivity.EXTRA_REQUIRE_CVV, false );
			scanIntent.putExtra( CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false );
			scanIntent.putExtra( CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false );
	
			startActivityForResult( scanIntent, MY_SCAN_REQUEST_CODE );
		} catch ( Exception ex ) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickCreditScan" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/*** 送信ボタン編集：切り替え ***/
	private void changeViewRightButton( boolean result, String MessageTitle, String MessageDetail ){
		// This runs on the UI thread from taskRightButton.onPostExecute and turns the send result
		// into the next step for the mode. On failure in the add, change and code modes, it shows
		// the server title and detail captured by transactionRightButton. VIEWCREDIT ignores
		// result, which is always false there, and opens a new instance in ADDCREDITFIRST without
		// waiting for a result. VIEWAU and VIEWDO do nothing.
		try {
			if ( netPayRegisterMode.equals( "ADDCREDITFIRST") ) {
				// クレジットカード登録
				if ( result ) {
					// With SMS confirmation skipped, register_card has already stored the card.
					// The result carries NetPayMethod "ca", and the dialog's button finishes the
					// activity so the caller receives it.
					if ( Global().getNetPaySMSAuthSkip() ) {
						// クレジットカード登録後の画面変更
						Intent intent = new Intent();
						intent.putExtra("NetPayMethod", "ca");
						setResult(RESULT_OK,intent);
						showMessageDialogActivityFinish(
                                getResources().getString( R.string.netpayregister_dialog16_title1 ),
                                getResources().getString( R.string.netpayregister_dialog16_message1 )
                        );
					}
					else {
						// Credit認証番号入力
						Intent intent = new Intent(Activity_NetPayRegisterCredit.this, Activity_NetPayRegisterCredit.class);
						// Otherwise the SMS code was requested, so this activity opens a copy of
						// itself in CREDITAUTHNUM mode under _Credit_AuthNum. When that copy
						// reports RESULT_OK, onActivityResult forwards its data and finishes this
						// instance.
						intent.putExtra( "registerMode", "CREDITAUTHNUM" );
						startActivityForResult(intent, _Credit_AuthNum);
					}
				}
				else {
					// エラーメッセージ表示
					alertMessage( MessageTitle.toString(), MessageDetail.toString() );
				}
			}
			else if ( netPayRegisterMode.equals( "ADDCREDITSMS") ) {
				// クレジットカード登録 (送信)
				if ( result ){
                    // A successful resend finishes without calling setResult, so the caller gets
                    // the default result.
                    finish();
				}
				else {
					// エラーメッセージ表示
					alertMessage( MessageTitle.toString(), MessageDetail.toString() );
				}
			}
			else if ( netPayRegisterMode.equals( "VIEWCREDIT") ) {
				// クレジットカード画面
                Intent intent = new Intent( this, Activity_NetPayRegisterCredit.class );
                intent.putExtra( "registerMode", "ADDCREDITFIRST" );
                startActivity(intent);
			}
			else if ( netPayRegisterMode.equals( "VIEWAU") ) {
				// クレジットカード画面 (au)
			}
			else if( netPayRegisterMode.equals("VIEWDO")) {
				// クレジットカード画面 (do)
			}
			else if ( netPayRegisterMode.equals( "MODCREDIT") ) {
				// クレジットカード登録 (変更)
				if ( result ) {
					finish();
				}
				else {
					// エラーメッセージ表示
					alertMessage( MessageTitle.toString(), MessageDetail.toString() );
				}
			}
			else if ( netPayRegisterMode.equals( "CREDITAUTHNUM") ) {
				// コード入力 (クレジットカード)
				if ( result ) {
						// Credit認証番号入力後の画面
	                    Intent intent = new Intent();
	                    // A confirmed code sets RESULT_OK with NetPayMethod "ca" before the dialog
	                    // finishes. The parent instance's onActivityResult waits for exactly this
	                    // under code 200.
	                    intent.putExtra("NetPayMethod", "ca");
	                    setResult(RESULT_OK,intent);
		                showMessageDialogActivityFinish( 
		                		getResources().getString( R.string.netpayregister_dialog16_title1 ),
		                		getResources().getString( R.string.netpayregister_dialog16_message1 )
		                );
				}
				else {
					// エラーメッセージ表示
					alertMessage( MessageTitle.toString(), MessageDetail.toString() );
				}
			}
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: changeViewRightButton" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/*** クレジットカードのデフォルト変更機能 ***/
    private void clickNetPayMethodDefault(String value) {
        // The default payment method held in Global() is toggled. Tapping the kind that is already
        // default clears it to "", and tapping any other kind makes it the default. For example,
        // with "au" stored, a tap in VIEWCREDIT stores "ca" and checks the icon. All three kinds
        // share one Global() value, so at most one is default at a time.
        try {
            if (value.equals("ca")) {
                if (Global().getDefaultNetPayMethod().equals("ca")){
                    Global().setDefaultNetPayMethod("");
                    clickCreditDefaultSwitchLayout(false);
                } else {
                    Global().setDefaultNetPayMethod("ca");
                    clickCreditDefaultSwitchLayout(true);
                }
            } else if( value.equals("au") ){
                if (Global().getDefaultNetPayMethod().equals("au")){
                    Global().setDefaultNetPayMethod("");
                    clickCreditDefaultSwitchLayout(false);
                } else {
                    Global().setDefaultNetPayMethod("au");
                    clickCreditDefaultSwitchLayout(true);
                }
            } else if( value.equals("do") ){
                if (Global().getDefaultNetPayMethod().equals("do")){
                    Global().setDefaultNetPayMethod("");
                    clickCreditDefaultSwitchLayout(false);
                } else {
                    Global().setDefaultNetPayMethod("do");
                    clickCreditDefaultSwitchLayout(true);
                }
            }
        } catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickCreditDefaultSwitchLayout" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
        }
    }
	/*** インプットダイアログ ***/
	private void clickMemberInputCharacter( String inpItem ) {
		// One text-input dialog serves every item key. The branches below pick the length limit,
		// title, sub-message, hint, keyboard type and initial text. OK hands the raw text to
		// setGlobalText under the same key and repaints. Within this class only CREDITNAME,
		// CREDITNUM and CREDITAUTHNUM are passed in. An unknown key gets a 50-character limit and
		// the literal title set in the last branch.
		try {
			// ローカル変数宣言
			InputFilter[] Filter_MemberinputCharacter = new InputFilter[ 1 ];
			String inputTitle       = "";
			String inputHint        = "";
			String inputSubMessage  = "";
			// Branches that set no type keep a plain text keyboard. This includes the names,
			// SECRETANSWER, CREDITNAME and CREDITAUTHNUM.
			int inputType           = InputType.TYPE_CLASS_TEXT;
			String inputText        = "";

			if ( inpItem.equals( "PWOLD" ) ) {
			       // テキスト入力画面
		        Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 20 );
		        // The password keys allow 20 characters and use a masked password keyboard. None
		        // of them is prefilled.
		        inputTitle      = getResources().getString( R.string.netpayregister_inputdialog1N_title1 );
                inputSubMessage = getResources().getString( R.string.netpayregister_inputdialog1N_submessage1 );
                inputHint       = getResources().getString( R.string.netpayregister_inputdialog1N_hint1 );
                inputType       = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			else if ( inpItem.equals( "PW" ) ) {
			// テキスト入力画面
	        Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 20 );
	        inputTitle      = getResources().getString( R.string.netpayregister_inputdialog2_title1 );
            inputSubMessage = getResources().getString( R.string.netpayregister_inputdialog2_submessage1 );
            inputHint       = getResources().getString( R.string.netpayregister_inputdialog2_hint1 );
            inputType       = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        else if ( inpItem.equals( "PWRETYPE" ) ) {
            // テキスト入力画面
            Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 20 );
            inputTitle      = getResources().getString( R.string.netpayregister_inputdialog3_title1 );
            inputSubMessage = getResources().getString( R.string.netpayregister_inputdialog3_submessage1 );
            inputHint       = getResources().getString( R.string.netpayregister_inputdialog3_hint1 );
            inputType       = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        else if ( inpItem.equals( "NEWPW" ) ) {
            // テキスト入力画面
            Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 20 );
            inputTitle      = getResources().getString( R.string.netpayregister_inputdialog2N_title1 );
            inputSubMessage = getResources().getString( R.string.netpayregister_inputdialog2N_submessage1 );
            inputHint       = getResources().getString( R.string.netpayregister_inputdialog2N_hint1 );
            inputType       = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        else if ( inpItem.equals( "NEWPWRETYPE" ) ) {
            // テキスト入力画面
            Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 20 );
            inputTitle      = getResources().getString( R.string.netpayregister_inputdialog3N_title1 );
            inputSubMessage = getResources().getString( R.string.netpayregister_inputdialog3N_submessage1 );
            inputHint       = getResources().getString( R.string.netpayregister_inputdialog3N_hint1 );
            inputType       = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
		else if ( inpItem.equals( "EMAIL" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 100 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog4_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog4_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog4_hint1 );
			inputType                       = InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			inputText                       = Global().getNetPayEmail().toString();
		}
		else if ( inpItem.equals( "SECRETANSWER" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 50 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog5_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog5_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog5_hint1 );
		}
		else if ( inpItem.equals( "LASTNAME" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 10 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog6_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog6_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog6_hint1 );
			inputText                       = Global().getNetPayLastName().toString();
		}
		else if ( inpItem.equals( "FIRSTNAME" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 10 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog7_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog7_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog7_hint1 );
			inputText                       = Global().getNetPayFirstName().toString();
		}
		else if ( inpItem.equals( "KANALASTNAME" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 10 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog8_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog8_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog8_hint1 );
			inputText                       = Global().getNetPayKanaLastName().toString();
		}
		else if ( inpItem.equals( "KANAFIRSTNAME" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 10 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog9_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog9_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog9_hint1 );
			inputText                       = Global().getNetPayKanaFirstName().toString();
		}
		else if ( inpItem.equals( "TELEPHONE" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 11 );
			// A telephone entry allows at most 11 characters, with a phone keypad, and is
			// prefilled from Global().
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog10_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog10_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog10_hint1 );
			inputType                       = InputType.TYPE_CLASS_PHONE;
			inputText                       = Global().getNetPayTelephone().toString();
		}
		else if ( inpItem.equals( "ZIPCODE" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 7 );
			// A zip code entry allows at most 7 digits. That matches the separator-free form
			// setGlobalValue stores, for example "1234567".
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog11_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog11_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog11_hint1 );
			inputType                       = InputType.TYPE_CLASS_NUMBER;
			inputText                       = Global().getNetPayZipCode().toString();
		}
		else if ( inpItem.equals( "ADDRESS" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 100 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog12_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog12_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog12_hint1 );
			inputText                       = Global().getNetPayAddress().toString();
		}
		else if ( inpItem.equals( "BUILDING" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 100 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog13_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog13_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog13_hint1 );
			inputText                       = Global().getNetPayBuilding().toString();
		}
		else if ( inpItem.equals( "TAKENUM" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 4 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog14_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog14_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog14_hint1 );
			inputType                       = InputType.TYPE_CLASS_NUMBER;
			inputText                       = Global().getConfirmationNo().toString();
		}
		else if ( inpItem.equals( "CREDITNAME" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 20 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog32_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog32_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog32_hint1 );
			inputText                       = Global().getNetPayCreditName().toString();
		}
		else if ( inpItem.equals( "CREDITNUM" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 16 );
			// A card number entry allows at most 16 digits, on a numeric keyboard, with no initial
			// text. Editing the number means retyping all of it, and the stored value is never
			// shown back in full.
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog15_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog15_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog15_hint1 );
			inputType                       = InputType.TYPE_CLASS_NUMBER;
		}
		else if ( inpItem.equals( "CREDITSECURITY" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 4 );
			// A security code entry allows at most 4 digits. Like the card number it starts empty,
			// so a stored code is never shown back.
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog16_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog16_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog16_hint1 );
			inputType                       = InputType.TYPE_CLASS_NUMBER;
		}
		else if ( inpItem.equals( "CREDITAUTHNUM" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 10 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog17_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog17_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog17_hint1 );
			// The code dialog is prefilled from the auth-mail value, which setNetPayRegisterLayout
			// empties for CREDITAUTHNUM. Its OK stores the text through setGlobalText as the SMS
			// number, so after the screen is built the box starts blank.
			inputText                       = Global().getNetPayAuthMailInp().toString();
		}
		else if ( inpItem.equals( "REISSUE" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 100 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog18_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog18_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog18_hint1 );
			inputType                       = InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			inputText                       = Global().getNetPayReissueAccountOrEmail().toString();
		}
		else if ( inpItem.equals( "REISSUEQA" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 50 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog19_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog19_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog19_hint1 );
			inputText                       = Global().getNetPayReissueSecretAnswer().toString();
		}
		else if ( inpItem.equals( "WITHDRAW" ) ) {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 100 );
			inputTitle                      = getResources().getString( R.string.netpayregister_inputdialog20_title1 );
			inputSubMessage                 = getResources().getString( R.string.netpayregister_inputdialog20_submessage1 );
			inputHint                       = getResources().getString( R.string.netpayregister_inputdialog20_hint1 );
			inputText                       = Global().getNetPayWithdrawReasonOther().toString();
		}
		else {
			// テキスト入力画面
			Filter_MemberinputCharacter[ 0] = new InputFilter.LengthFilter( 50 );
			// An unknown key falls through here with no sub-message, hint or initial text.
			inputTitle                      = "・・・・・";
		}

		// The dialog view is inflated fresh on each call, so its EditText, filters and text never
		// carry over from an earlier dialog.
		LayoutInflater inflater_MemberInputCharacter = LayoutInflater.from(this);
		View layout_MemberInputCharacter = inflater_MemberInputCharacter.inflate(R.layout.popup_input_dialog, (ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));
		AlertDialog.Builder alertCharacter = new AlertDialog.Builder(this);

		final TextView add_message_text_character = (TextView)layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_TextView);
		// An empty sub-message or hint is skipped, which leaves the view's existing text and hint
		// untouched.
		if ( inputSubMessage.equals( "") == false ) {
			add_message_text_character.setText( inputSubMessage );
		}
		final EditText input_text_character = (EditText)layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_EditText);
		input_text_character.setText( inputText );
		input_text_character.setFilters( Filter_MemberinputCharacter );
		input_text_character.setInputType( inputType );
		if ( inputHint.equals( "") == false ) {
			input_text_character.setHint( inputHint );
		}

		alertCharacter.setView(layout_MemberInputCharacter);
		if ( inputTitle.equals( "") == false ) {
			alertCharacter.setTitle( inputTitle );
		}
		// OK always stores the text, even when empty, and repaints. Validation only happens when
		// the send button is tapped.
		alertCharacter.setPositiveButton( getResources().getString( R.string.common_dialog_ok1 ), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// OKボタンをクリックした時の処理
				setGlobalText( inpItem.toString(), input_text_character.getText().toString() );
				setTextValue();
			}
		});
		// Cancel just closes the dialog, and nothing is written to Global().
		alertCharacter.setNegativeButton( getResources().getString( R.string.common_dialog_cancel1 ), new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int whichButton) {
				// キャンセル / やめるボタンをクリックした時の処理
			}
		});

		final Dialog alert = alertCharacter.show();

		// The listener is registered after show() because it needs the shown dialog's window. It
		// asks that window to show the soft keyboard whenever the edit box gains focus.
		input_text_character.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange( View v, boolean hasFocus )
			{
				if ( hasFocus )
				{
					alert.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
				}
			}
		});
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickMemberSecretAnswer" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/*** クレジットカードのデフォルト変更機能 ***/
	private void clickCreditDefaultSwitchLayout( boolean value ) {
		// This method only redraws the check icon. clickNetPayMethodDefault changes the stored
		// default, and setTextValue calls this after each load so the icon matches Global().
		try {
			if ( value ) {
				_CreditDefaultSwitchImage.setImageDrawable( getResources().getDrawable( R.drawable.ico_check_on ) );
			}
			else {
				_CreditDefaultSwitchImage.setImageDrawable( getResources().getDrawable( R.drawable.ico_check_off ) );
			}
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickCreditDefaultSwitchLayout" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/*** セキュリティ番号入力 ***/
	private void clickCreditSecurityInput( final boolean IsTransaction ) {
		// This shows a 4-digit numeric dialog for the security code. With IsTransaction false,
		// used by the entry forms, OK only stores and repaints. With IsTransaction true, used by
		// the VIEWCREDIT expiry link, the button label changes and OK also starts
		// taskCreditTimeLimitButton. An empty entry shows the security-code alert and stores
		// nothing.
		if ( Global().getIsTestMode() ) {
			Global().showLog( Class_Global.LogMode.debag, "doSecurity" );
        }

    	try {
			InputFilter[]		passwordFilter		=	new InputFilter[ 1 ];
						
			passwordFilter[ 0 ]		=	new InputFilter.LengthFilter( 4 );
			
			LayoutInflater signinInflater = LayoutInflater.from( this);
			View signinLayout = signinInflater.inflate(R.layout.popup_security_dialog, (ViewGroup) findViewById(R.id.PopupSecurityDialog_MainLayout));
			AlertDialog.Builder errAlert = new AlertDialog.Builder( this);
			AlertDialog.Builder signinDialog = new AlertDialog.Builder(this);
			
			// The box is kept in a field so that the OK handler, created below, can read it when
			// pressed.
			_securityEdittext			=	(EditText)signinLayout.findViewById( R.id.PopupSecurityDialog_EditText );
			_securityEdittext.setFilters( passwordFilter );
			_securityEdittext.setInputType( InputType.TYPE_CLASS_NUMBER );
			_securityEdittext.setHint( getResources().getString( R.string.netpayhistorydetail_inputdialog1_submessage1 ) );
			
            String btnmessage = "";
            if ( IsTransaction ) {
                btnmessage = getResources().getString( R.string.common_dialog_ok3 );
            } else {
                btnmessage = getResources().getString( R.string.common_dialog_ok1 );
            }

            signinDialog.setView(signinLayout);
			signinDialog.setTitle( getString(R.string.netpayregister_security_code) );
			signinDialog.setPositiveButton( btnmessage, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if ( _securityEdittext.getText().toString().equals( "") ) {
						alertCreditSecurity();
					}
					else {
						// 入力されたセキュリティーコードを設定
                        Global().setNetPayCreditSecurity( _securityEdittext.getText().toString() );
		                setTextValue();
                        
                        // The expiry-change task starts only after the code is stored in Global()
                        // and the screen repainted.
                        if ( IsTransaction ) {
                            taskCreditTimeLimitButton credittimelimittask = new taskCreditTimeLimitButton();
                            credittimelimittask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""} );
                        }
					}
	            }
			});
			signinDialog.setNegativeButton( getResources().getString( R.string.common_dialog_cancel1 ), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	return;
				}
			});
			
			final Dialog alert	=	signinDialog.show();
			
			_securityEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange( View v, boolean hasFocus )
				{
					if ( hasFocus )
					{
						alert.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
					}
				}
			});
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickCreditSecurityInput" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
    }

	/*** 有効期限選択ダイアログ ***/
    private void clickCreditExpire() {
		// A two-wheel month and year picker opens, seeded from the current date and any stored
		// expiry. OK writes the chosen month value and the last two characters of the year value
		// into Global() and repaints. Cancel changes nothing, and setCancelable(false) leaves the
		// two buttons as the only way to close it. The array setup runs outside the try, so an
		// exception there reaches the caller.
		if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "clickCreditExpire" ); }

		LayoutInflater inflater_creditexpire = LayoutInflater.from(this);
		View layout_creditexpire = inflater_creditexpire.inflate(R.layout.popup_creditexpire_dialog, (ViewGroup) findViewById( R.id.layout_creditexpire_root ));
		AlertDialog.Builder alert_creditexpire = new AlertDialog.Builder( this);
		
		// カレンダーインスタンス
		Calendar calendar_now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 in the same numbering as the
		// wheel values.
		int month_now = calendar_now.get( Calendar.MONTH ) + 1;
		int year_now = calendar_now.get( Calendar.YEAR );
		
		String _str = Integer.toString( year_now );
		int _len = _str.length();
		// The two-digit year is parsed from the last two characters of the four-digit year, so a
		// year ending in 07 gives the number 7.
		int year_now_yy = Integer.parseInt( _str.substring( _len - 2, _len ) );
		
		for ( int i = 0; i < 12; i++ ) {
			// Indices 0 to 8 become "01" to "09" and indices 9 to 11 become "10" to "12", the same
			// two-character form onActivityResult stores. The labels stay unpadded, for example
			// "1" plus the month suffix.
			if ( i < 9 ) {
				_creditMonthValueArray[ i ] = "0" + Integer.toString( i + 1 );
			} else {
				_creditMonthValueArray[ i ] = Integer.toString( i + 1 );
			}
			_creditMonthArray[ i ] = Integer.toString( i + 1 ) + getResources().getString( R.string.netpayregister_month_value1 );
		}
		for ( int i = 0; i < _creditYearValueArray.length; i++ ) {
			// The values are the two-digit year plus i, without padding, and the labels use the
			// full year. If the current two-digit year is 30, the values run from "30" to "49",
			// and the labels run from the current full year to 19 years later.
			_creditYearValueArray[ i ] = Integer.toString( year_now_yy + i );
			_creditYearArray[ i ] = Integer.toString( year_now + i ) + getResources().getString( R.string.netpayregister_year_value1 );
		}

		try {
			Addin_WheelView wheel_creditexpire_month 		= (Addin_WheelView)layout_creditexpire.findViewById( R.id.creditexpire_month );
			wheel_creditexpire_month.setVisibleItems( 1 );
			
			Addin_ArrayWheelAdapter<String> wheel_creditexpire_month_adapter		= new Addin_ArrayWheelAdapter<String>( this, _creditMonthArray );
			wheel_creditexpire_month.setViewAdapter( wheel_creditexpire_month_adapter );
			wheel_creditexpire_month.addScrollingListener( new Addin_OnWheelScrollListener() {
				public void onScrollingStarted( Addin_WheelView wheel ) {
				}
				public void onScrollingFinished( Addin_WheelView wheel ) {
				}
			});
			// The wheel starts on the current month. The stored month is preselected only when a
			// stored month and year exist and that expiry is not earlier than the current month,
			// meaning a later year, or the same year with month at least the current one. For
			// example, with current month 6 and a stored month "04" in the same year, the wheel
			// stays on 6. A non-numeric stored value makes parseInt throw, and no dialog opens.
			int NetPayCreditExpire_Month_CurrentIndex = month_now - 1;
			if ( Global().getNetPayCreditExpireMonth().equals( "") == false  &&  Global().getNetPayCreditExpireYear().equals( "") == false  &&  Integer.parseInt( Global().getNetPayCreditExpireYear() ) >= year_now_yy
					&&  ( Integer.parseInt(  Global().getNetPayCreditExpireYear() ) != year_now_yy  ||  Integer.parseInt(  Global().getNetPayCreditExpireMonth() ) >= month_now )
			){
				// The match is on the padded string, so a stored "4" without its zero would match
				// nothing and keep the default index.
				for ( int i=0; i<_creditMonthValueArray.length; i++ ) {
					if ( _creditMonthValueArray[i].equals(Global().getNetPayCreditExpireMonth()) ) {
						NetPayCreditExpire_Month_CurrentIndex = i;
					}
				}
			}
			
			Addin_WheelView wheel_creditexpire_year 		= (Addin_WheelView)layout_creditexpire.findViewById( R.id.creditexpire_year );
			wheel_creditexpire_year.setVisibleItems( 1 );
			Addin_ArrayWheelAdapter<String> wheel_creditexpire_year_adapter		= new Addin_ArrayWheelAdapter<String>( this, _creditYearArray );
			wheel_creditexpire_year.setViewAdapter( wheel_creditexpire_year_adapter );
			wheel_creditexpire_year.addScrollingListener( new Addin_OnWheelScrollListener() {
				public void onScrollingStarted( Addin_WheelView wheel ) {
				}
				public void onScrollingFinished( Addin_WheelView wheel ) {
				}
			});
			// The year wheel starts at index 0, this year. A stored year is selected only if it is
			// not earlier than this year and appears among the 20 values, so a year more than 19
			// ahead also falls back to index 0.
			int NetPayCreditExpire_Year_CurrentIndex = 0;
			if ( Global().getNetPayCreditExpireYear().equals( "") == false  &&  Integer.parseInt(  Global().getNetPayCreditExpireYear() ) >= year_now_yy ) {
				for ( int i=0; i<_creditYearValueArray.length; i++ ) {
					if ( _creditYearValueArray[i].equals(Global().getNetPayCreditExpireYear()) ) {
						NetPayCreditExpire_Year_CurrentIndex = i;
					}
				}
			}
			wheel_creditexpire_month.setCurrentItem( NetPayCreditExpire_Month_CurrentIndex );
			wheel_creditexpire_year.setCurrentItem( NetPayCreditExpire_Year_CurrentIndex );

			alert_creditexpire.setPositiveButton( getResources().getString( R.string.common_dialog_ok1 ), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// String.format with no arguments returns these digit-only strings unchanged.
					Global().setNetPayCreditExpireMonth( String.format( _creditMonthValueArray[ wheel_creditexpire_month.getCurrentItem()] ) );
					String _str = String.format( _creditYearValueArray[ wheel_creditexpire_year.getCurrentItem()] );
					int _len = _str.length();
					// The last two characters are kept. For the two-digit values built above, that
					// is the whole value.
					Global().setNetPayCreditExpireYear( _str.substring( _len - 2, _len ) );
					setTextValue();
				}
			});

			alert_creditexpire.setNegativeButton( getResources().getString( R.string.common_dialog_cancel1 ), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			// With cancel turned off, the back key and outside taps do not close the picker.
			alert_creditexpire.setCancelable( false );
			alert_creditexpire.setTitle( getResources().getString( R.string.netpayregister_inputdialog26_title1 ) );
			alert_creditexpire.setView( layout_creditexpire );
			
	        alert_creditexpire.show();
        } catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: clickCreditExpire" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
        }
        
    }

	/*** 入力チェック：クレジットカード枠 ***/
	private String checkNetPayItemCreditArea( boolean chengeTitleColor ) {
		// This checks the stored card number and then the expiry with Class_Utility, and returns
		// the first failing key: "CREDITNUM" before "CREDITEXPIRE", or "" when both pass. Both
		// checks run so that, with chengeTitleColor true, each title turns the base or red colour.
		// checkNetPayItem passes false, so its calls recolour nothing. An exception returns
		// "ERRORCATCH" unless a key was already found.
		String errItemName = "";
		
		try {
			TextView membercreditnumtitle = (TextView)_MemberCreditNumLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
			if ( Class_Utility.checkItemCreditNum( Global().getNetPayCreditNum().toString() ) == true ) {
				if ( chengeTitleColor ) {
					membercreditnumtitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_base ) );
				}
			}
			else{
                
				if ( chengeTitleColor ) {
					membercreditnumtitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_red ) );
				}
				
				if ( errItemName.equals( "") ) {
					errItemName = "CREDITNUM";
				}
			}
			
			TextView memberCreditExpiretitle = (TextView)_MemberCreditExpireLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
			// The expiry is checked as the two stored strings, year first then month, in the
			// two-character form the wheel and scanner store.
			if ( Class_Utility.checkItemCreditExpire( Global().getNetPayCreditExpireYear().toString(), Global().getNetPayCreditExpireMonth().toString() ) == true ) {
				if ( chengeTitleColor ) {
					memberCreditExpiretitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_base ) );
				}
			}
			else {
				if ( chengeTitleColor ) {
					memberCreditExpiretitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_red ) );
				}
				if ( errItemName.equals( "") ) {
					errItemName = "CREDITEXPIRE";
				}
			}
			
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: checkNetPayItem" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			if ( errItemName.equals("") ) {
				errItemName = "ERRORCATCH";
			}
		}
		
		return errItemName;
	}
	/*** 入力チェック ***/
	private boolean checkNetPayItem( String netPayRegisterMode, boolean alertMuteMode, boolean chengeTitleColor ) {
		// Returns true when the mode's items pass. The check order decides which alert appears:
		// name, then number and expiry, then security code. ADDCREDITSMS and MODCREDIT, which
		// show no name row, skip the name, CREDITAUTHNUM checks only the stored SMS code, and
		// other modes always pass. The parameter hides the field of the same name.
		try {
			String errItemName          = "";
			if ( netPayRegisterMode.equals( "ADDCREDITFIRST") || netPayRegisterMode.equals( "ADDCREDITSMS") ) {
				// クレジットカード登録(再送)
				if ( errItemName.equals( "") && netPayRegisterMode.equals( "ADDCREDITFIRST") && ((Class_Utility.checkItemFullName( Global().getNetPayCreditName().toString() ) != true )) ){
					errItemName = "CREDITNAME";
				}
				if ( errItemName.equals( "") ) {
					errItemName = checkNetPayItemCreditArea( false );
				}
				
				// The security-code check runs even after an earlier failure so that its title can
				// be recoloured. It records CREDITSECURITY only when nothing failed before.
				TextView membercreditsecuritytitle  = (TextView)_MemberCreditSecurityLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				if ( Class_Utility.checkItemCreditSecurity( Global().getNetPayCreditSecurity().toString() ) == true ) {
					if ( chengeTitleColor ) {
						membercreditsecuritytitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_base ) );
					}
				}
				else {
					if ( chengeTitleColor ) {
						membercreditsecuritytitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_red ) );
					}
					if ( errItemName.equals("") ) {
						errItemName = "CREDITSECURITY";
					}
				}
			}
			else if ( netPayRegisterMode.equals( "VIEWCREDIT") ) {
				// クレジットカード画面
			}
			else if ( netPayRegisterMode.equals( "MODCREDIT") ) {
				// クレジットカード登録(変更)
				if ( errItemName.equals( "") ) {
					errItemName = checkNetPayItemCreditArea( false );
				}
				TextView membercreditsecuritytitle  = (TextView)_MemberCreditSecurityLayout.findViewById( R.id.NetPayRegisterCredit_TitleTextView );
				if ( Class_Utility.checkItemCreditSecurity( Global().getNetPayCreditSecurity().toString() ) == true ) {
					if ( chengeTitleColor ) {
						membercreditsecuritytitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_base ) );
					}
				}
				else {
					if ( chengeTitleColor ) {
						membercreditsecuritytitle.setTextColor( getResources().getColor( R.color.v2_itemcolor_textcolor_red ) );
					}
					if ( errItemName.equals("") ) {
						errItemName = "CREDITSECURITY";
					}
				}
			}
			else if ( netPayRegisterMode.equals( "CREDITAUTHNUM") ) {
				// コード入力 (クレジットカード)
				if ( Class_Utility.checkItemAuthInp( Global().getSMSNo().toString() ) == false ) {
					// Code entry checks the SMS number, which the code dialog writes through
					// setGlobalText.
					if ( errItemName.equals( "") ) {
						errItemName = "CREDITAUTHNUM";
						getResources().getString( R.string.netpayregister_error_msg_title1 );
						getResources().getString( R.string.netpayregister_error_msg_value2 );
					}
				}
			} else {
			}


			// With alerts on, each known key shows its own message dialog. With alertMuteMode
			// true, only the boolean comes back. A non-empty key without its own alert, such as
			// ERRORCATCH, returns false with no dialog.
			if ( alertMuteMode == false ) {
				if ( errItemName.equals( "") == false  ) {
					if ( errItemName.equals( "CREDITNAME") == true ) {
						alertCreditName();
						return false;
					}
					else if ( errItemName.equals( "CREDITCOMPANY") == true ) {
						alertCreditCompany();
						return false;
					}
					else if ( errItemName.equals( "CREDITNUM") == true ) {
						alertCreditNum();
						return false;
					}
					else if ( errItemName.equals( "CREDITEXPIRE") == true ) {
						alertCreditExpire();
						return false;
					}
					else if ( errItemName.equals( "CREDITSECURITY") == true ) {
						alertCreditSecurity();
						return false;
					}
					else if ( errItemName.equals( "CREDITAUTHNUM") == true ) {
						alertCreditSmsAuthNum();
						return false;
					}
					else {
						return false;
					}
				}
			}
			else {
				if ( errItemName.equals( "") == false  ) {
					return false;
				}
			}
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: checkNetPayItem" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			// Any exception counts as a failed check.
			return false;
		}
		
		return true;
	}

	// [START] private メソッド
	/*** パラメータ読み込み ***/
	private void loadIntentParams(){
		// bundle取得
		intent = getIntent();
		// Missing extras leave the defaults: the mode stays null and the open IDs stay "". A
		// Bundle without one of the keys gives null for that key.
		Bundle extras = intent.getExtras();
		if ( extras != null ) {
			netPayRegisterMode = extras.getString( "registerMode" );
			_AuOpenID = extras.getString( "AuOpenID" );
			_DocomoOpenID = extras.getString( "DocomoOpenID" );
			_BootFrom = extras.getString( "BootFrom" );
		}
	}
	/*** Global値設定 ***/
	private boolean setGlobalValue() {
		// This runs on taskTransaction's background thread and loads server data for the mode into
		// Global(). Its result decides whether onPostExecute fills the screen or shows the
		// connection error and finishes. In ADDCREDITFIRST, when the card fetch runs, its result
		// overwrites the account fetch's result, so the returned value reflects the last request.
		// CREDITAUTHNUM, VIEWAU and VIEWDO make no request and return true.
		boolean result = true;
		
		try {
		if ( netPayRegisterMode.equals( "ADDCREDITFIRST" ) ) {
			// The account is loaded only when SMS confirmation is needed. The SMS phone number it
			// stores is what the confirm dialog in clickSendButton shows.
			if ( Global().getNetPaySMSAuthSkip() == false ) {
				Http_NetPay2_Account httpNetPay2AccountInfo = new Http_NetPay2_Account( getApplicationContext() );
				result = httpNetPay2AccountInfo.account_info2();

				if ( result ) {
					Global().setNetPayEmail(httpNetPay2AccountInfo.getEmail() );
					Global().setNetPayLastName(httpNetPay2AccountInfo.getFullName().toString() );
					Global().setNetPayKanaLastName(httpNetPay2AccountInfo.getKanaName().toString() );
					Global().setSMSPhoneNumber(httpNetPay2AccountInfo.getSMSPhoneNumber() );
					// Profile fields are copied only when the account has a non-empty confirmation
					// number. Otherwise they are all blanked, so values from an earlier account do
					// not remain in Global().
					if ( httpNetPay2AccountInfo.getConfirmNo().equals( "") == false ) {
						// A gender of "1" stores the value1 text and "0" stores the value2 text.
						// Any other value leaves the stored gender unchanged.
						if ( httpNetPay2AccountInfo.getGender().equals( "1") == true ) {
							Global().setNetPayGender( getResources().getString( R.string.netpayregister_account_item7_value1 ) );
						}
						else if ( httpNetPay2AccountInfo.getGender().equals( "0") == true ) {
							Global().setNetPayGender( getResources().getString( R.string.netpayregister_account_item7_value2 ) );
						} else {
						}
						// The birthdate is sliced 4/2/2, as characters 0 to 3, 4 to 5 and 6 to 7.
						// A string shorter than eight characters throws, and the method then
						// returns false.
						Global().setNetPayBirthYear(httpNetPay2AccountInfo.getBirthdate().substring( 0, 4 ) );
						Global().setNetPayBirthMonth(httpNetPay2AccountInfo.getBirthdate().substring( 4, 6 ) );
						Global().setNetPayBirthDay(httpNetPay2AccountInfo.getBirthdate().substring( 6, 8 ) );
						// The character at index 3 is dropped, so "123-4567" becomes "1234567",
						// the 7-digit form the ZIPCODE input allows.
						Global().setNetPayZipCode(httpNetPay2AccountInfo.getZipCode().substring( 0, 3 ) + httpNetPay2AccountInfo.getZipCode().substring( 4, 8) );
						Global().setNetPayState(httpNetPay2AccountInfo.getProvince() );
						Global().setNetPayAddress(httpNetPay2AccountInfo.getAddress1() );
						Global().setNetPayBuilding(httpNetPay2AccountInfo.getAddress2() );
						Global().setConfirmationNo(httpNetPay2AccountInfo.getConfirmNo() );
					} else {
						Global().setNetPayGender( "" );
						Global().setNetPayBirthYear( "" );
						Global().setNetPayBirthMonth( "" );
						Global().setNetPayBirthDay( "" );
						Global().setNetPayZipCode( "" );
						Global().setNetPayState( "" );
						Global().setNetPayAddress( "" );
						Global().setNetPayBuilding( "" );
						Global().setConfirmationNo( "" );
					}
				} else {
					// On failure the server message is shown and the activity is asked to finish.
					// Execution still goes on to the card fetch below when _IsFirstGetData is
					// true.
					alertMessage(httpNetPay2AccountInfo.getMessageTitle().toString(),
                            httpNetPay2AccountInfo.getMessageDetail().toString());

					finish();
				}
				
			}
				
			// The card is fetched only on the first successful load of this instance, so values
			// entered later survive onStart reloads.
			if ( _IsFirstGetData ) {
				Http_NetPayCard httpNetPayCard = new Http_NetPayCard( getApplicationContext() );
				result = httpNetPayCard.card_info();
				if ( result ) {
					Global().setNetPayCreditCompany(httpNetPayCard.getCardType() );
					Global().setNetPayCreditNum(httpNetPayCard.getCardNumber() );
					if ( httpNetPayCard.getTimeLimit().equals( "") == false ) {
						// The time limit is read as a two-digit year followed by a two-digit
						// month, so "2812" gives year "28" and month "12". An empty limit blanks
						// both.
						Global().setNetPayCreditExpireYear(httpNetPayCard.getTimeLimit().substring( 0, 2 ) );
						Global().setNetPayCreditExpireMonth( httpNetPayCard.getTimeLimit().substring( 2, 4 ) );
					} else {
						Global().setNetPayCreditExpireYear( "" );
						Global().setNetPayCreditExpireMonth( "" );
					}

					// The flag is cleared only on success, so a failed fetch is retried on the
					// next onStart.
					_IsFirstGetData = false;
				} else {
					alertMessage( httpNetPayCard.getMessageTitle().toString(), httpNetPayCard.getMessageDetail().toString() );
				}
				
			}
		} else if ( netPayRegisterMode.equals( "ADDCREDITSMS" ) ) {

				// The resend form loads the stored card once, exactly as first registration does,
				// but never loads the account.
				if ( _IsFirstGetData ) {
					Http_NetPayCard httpNetPayCard = new Http_NetPayCard( getApplicationContext() );
				 	result = httpNetPayCard.card_info();
					if ( result ) {
						Global().setNetPayCreditCompany(httpNetPayCard.getCardType() );
						Global().setNetPayCreditNum(httpNetPayCard.getCardNumber() );
						if ( httpNetPayCard.getTimeLimit().equals( "") == false ) {
							Global().setNetPayCreditExpireYear(httpNetPayCard.getTimeLimit().substring( 0, 2 ) );
							Global().setNetPayCreditExpireMonth( httpNetPayCard.getTimeLimit().substring( 2, 4 ) );
						}
						else {
							Global().setNetPayCreditExpireYear( "" );
							Global().setNetPayCreditExpireMonth( "" );
						}

						_IsFirstGetData = false;
					} else {
						alertMessage( httpNetPayCard.getMessageTitle().toString(), httpNetPayCard.getMessageDetail().toString() );
					}

				}
		} else if ( netPayRegisterMode.equals( "VIEWCREDIT" ) ) {
			// The card view fetches on every load and leaves _IsFirstGetData alone, so returning
			// to it always shows the server's current card.
			Http_NetPayCard httpNetPayCard = new Http_NetPayCard( getApplicationContext() );
			result = httpNetPayCard.card_info();
			if ( result ) {
				Global().setNetPayCreditCompany(httpNetPayCard.getCardType() );
				Global().setNetPayCreditNum(httpNetPayCard.getCardNumber() );
				if ( httpNetPayCard.getTimeLimit().equals( "") == false ) {
					Global().setNetPayCreditExpireYear(httpNetPayCard.getTimeLimit().substring( 0, 2 ) );
					Global().setNetPayCreditExpireMonth( httpNetPayCard.getTimeLimit().substring( 2, 4 ) );
				}
				else {
					Global().setNetPayCreditExpireYear( "" );
					Global().setNetPayCreditExpireMonth( "" );
				}

			} else {
				alertMessage( httpNetPayCard.getMessageTitle().toString(), httpNetPayCard.getMessageDetail().toString());
			}
		} else if ( netPayRegisterMode.equals( "MODCREDIT" ) ) {

				// The change form loads the stored card once. The number row it fills is
				// display-only in this mode.
				if ( _IsFirstGetData ) {
					Http_NetPayCard httpNetPayCard = new Http_NetPayCard( getApplicationContext() );
				 	result = httpNetPayCard.card_info();
					if ( result ) {
						Global().setNetPayCreditCompany(httpNetPayCard.getCardType() );
						Global().setNetPayCreditNum(httpNetPayCard.getCardNumber() );
						if ( httpNetPayCard.getTimeLimit().equals( "") == false ) {
							Global().setNetPayCreditExpireYear(httpNetPayCard.getTimeLimit().substring( 0, 2 ) );
							Global().setNetPayCreditExpireMonth( httpNetPayCard.getTimeLimit().substring( 2, 4 ) );
						}
						else {
							Global().setNetPayCreditExpireYear( "" );
							Global().setNetPayCreditExpireMonth( "" );
						}

						_IsFirstGetData = false;
					} else {
						alertMessage(httpNetPayCard.getMessageTitle().toString(), httpNetPayCard.getMessageDetail().toString());
					}
				}
		} else if ( netPayRegisterMode.equals( "CREDITAUTHNUM" ) ) {
		}

		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: setGlobalValue" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			result = false;
		}
		
		return result;
	}

	/*** テキスト設定 ***/
	private boolean setTextValue() {
		// This repaints the visible values from Global() for the current mode, after each load and
		// after every input dialog, scan or wheel change. It returns false only on an exception.
		// One example is a stored card number shorter than four characters, which makes substring
		// throw, and taskTransaction then shows the connection error.
		try {
			if ( netPayRegisterMode.equals( "ADDCREDITFIRST" ) || netPayRegisterMode.equals( "ADDCREDITSMS" ) ) {

				if (Global().getNetPayCreditName().equals("") == false) {
					_MemberCreditNameTextView.setText( Global().getNetPayCreditName() );
				}
				else {
					_MemberCreditNameTextView.setText( "" );
				}

				if (Global().getNetPayCreditNum().equals("") == false) {
					// The number is masked as the resource prefix plus the last four characters.
					// For example, "4111111111111111" shows as the prefix followed by "1111".
					String sCreditNumberTmp = Global().getNetPayCreditNum().toString();
					String sCreditNumber = "";
					sCreditNumber = sCreditNumber + getResources().getString( R.string.netpayregistercredit_num_value );
					sCreditNumber = sCreditNumber + sCreditNumberTmp.substring( sCreditNumberTmp.length() - 4, sCreditNumberTmp.length() );
					_MemberCreditNumTextView.setText(sCreditNumber);
				}
				else {
					_MemberCreditNumTextView.setText("");
				}
                if (_MemberCreditNumTextView.getText().equals("") == false) {
                    _MemberCreditCardTypeImage.setVisibility(View.VISIBLE);
                    setCardType(Global().getNetPayCreditNum().toString());
                } else {
                    _MemberCreditCardTypeImage.setVisibility(View.INVISIBLE);
                }
                
                // Month and year are joined with " / " only when both are present, so "03" and
                // "30" show as "03 / 30". If either is missing, the row is blanked.
                if (Global().getNetPayCreditExpireMonth().equals("") | Global().getNetPayCreditExpireYear().equals("")) {
                    _MemberCreditExpireTextView.setText("");
				} else {
					_MemberCreditExpireTextView.setText(Global().getNetPayCreditExpireMonth().toString() + " / " + Global().getNetPayCreditExpireYear().toString());
				}
				
				// The code is shown as one asterisk per character, so "123" becomes "***". An
				// empty code leaves the row as clearLayoutValue left it.
				if ( Global().getNetPayCreditSecurity().equals( "") == false ) {
					String mSecurityCDtmp = Global().getNetPayCreditSecurity().toString();
					String mSecurityCD = "";
					for ( int i = 0; i < mSecurityCDtmp.length(); i++ ) {
						mSecurityCD = mSecurityCD + "*";
					}
					_MemberCreditSecurityTextView.setText(mSecurityCD);
				} 
				
			}
			else if ( netPayRegisterMode.equals( "VIEWCREDIT") ) {
				// クレジットカード画面
				if ( Global().getNetPayCreditNum().equals( "") == false ) {
					// Unlike the add modes, an empty number leaves the row as clearLayoutValue
					// blanked it.
					String sCreditNumberTmp = Global().getNetPayCreditNum().toString();
					String sCreditNumber = "";
					sCreditNumber = sCreditNumber + getResources().getString( R.string.netpayregistercredit_num_value );
					sCreditNumber = sCreditNumber + sCreditNumberTmp.substring( sCreditNumberTmp.length() - 4, sCreditNumberTmp.length() );
					_MemberCreditNumTextView.setText( sCreditNumber );
				}
                if( _MemberCreditNumTextView.getText().equals( "") == false ) {
                    _MemberCreditCardTypeImage.setVisibility(View.VISIBLE);
                    setCardType( Global().getNetPayCreditNum().toString() );
                } else {
                    _MemberCreditCardTypeImage.setVisibility(View.INVISIBLE);
                }
                
                if (Global().getNetPayCreditExpireMonth().equals("") | Global().getNetPayCreditExpireYear().equals("")) {
                    _MemberCreditExpireTextView.setText("");
				}
				else {
					_MemberCreditExpireTextView.setText( Global().getNetPayCreditExpireMonth().toString() + " / " + Global().getNetPayCreditExpireYear().toString() );
				}
				
				// The check icon follows whether the card ("ca") is the stored default.
				if ( Global().getDefaultNetPayMethod().equals( "ca" ) ) {
					clickCreditDefaultSwitchLayout( true );
				}
				else {
					clickCreditDefaultSwitchLayout( false );
				}

			}
			else if ( netPayRegisterMode.equals( "VIEWAU") ) {
				// クレジットカード画面 (au)
				if ( _AuOpenID.equals( "") == false ) {
					// The same status choice as in setNetPayRegisterLayout is made again, here
					// with getString.
					_AuStatusMsgText.setText( getResources().getString( R.string.netpayregistercredit_item3_value1 ) );
				}
				else {
					_AuStatusMsgText.setText( getResources().getString( R.string.netpayregistercredit_item3_value2 ) );
				}
				if ( Global().getDefaultNetPayMethod().equals( "au" ) ) {
					clickCreditDefaultSwitchLayout( true );
				}
				else {
					clickCreditDefaultSwitchLayout( false );
                }
            } else if ( netPayRegisterMode.equals( "VIEWDO") ) {
                // クレジットカード画面 (do)
                if (_DocomoOpenID.equals( "") == false ) {
                    // The docomo status text and the "do" check icon mirror the VIEWAU branch.
                    _AuStatusMsgText.setText( getResources().getString( R.string.netpayregistercredit_item3_value1 ) );
                } else {
                    _AuStatusMsgText.setText( getResources().getString( R.string.netpayregistercredit_item3_value2 ) );
                }
                if (Global().getDefaultNetPayMethod().equals( "do" ) ) {
                    clickCreditDefaultSwitchLayout( true );
                } else {
                    clickCreditDefaultSwitchLayout( false );
                }
			}
			else if ( netPayRegisterMode.equals( "MODCREDIT") ) {
				// クレジットカード登録 (変更)
                if ( Global().getNetPayCreditNum().equals( "") == false ) {
					// The change form shows the masked number fetched from the server or entered
					// earlier, using the same prefix plus last-four rule.
					String sCreditNumberTmp = Global().getNetPayCreditNum().toString();
					String sCreditNumber = "";
					sCreditNumber = sCreditNumber + getResources().getString( R.string.netpayregistercredit_num_value );
					sCreditNumber = sCreditNumber + sCreditNumberTmp.substring( sCreditNumberTmp.length() - 4, sCreditNumberTmp.length() );
					_MemberCreditNumTextView.setText(sCreditNumber);
				}
                if (_MemberCreditNumTextView.getText().equals("") == false) {
                    _MemberCreditCardTypeImage.setVisibility(View.VISIBLE);
                    setCardType(Global().getNetPayCreditNum().toString());
                } else {
                    _MemberCreditCardTypeImage.setVisibility(View.INVISIBLE);
                }
                
                if (Global().getNetPayCreditExpireMonth().equals("") | Global().getNetPayCreditExpireYear().equals("")) {
                    _MemberCreditExpireTextView.setText("");
				}
				else {
					_MemberCreditExpireTextView.setText( Global().getNetPayCreditExpireMonth().toString() + " / " + Global().getNetPayCreditExpireYear().toString() );
				}
			}
			else if ( netPayRegisterMode.equals( "CREDITAUTHNUM") ) {
				// コード入力 (クレジットカード)
				_AuthMailInpTextView.setText( Global().getSMSNo().toString() );
			} else {
			}
			
		} catch (Exception ex) {
			Global().showLog( Class_Global.LogMode.error, "* Exception: setTextValue" );
			Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			return false;
		}
		
		return true;
	}
	/*** Global Value : 設定 ***/
	private void	setGlobalText( String inpItem, String inpEdit ) {
		// One dialog result is written into the matching Global() field, and an unknown key stores
		// nothing. Name parts lose every half-width space. CREDITAUTHNUM goes to the SMS number,
		// which setTextValue shows and checkNetPayItem validates. Exceptions are logged, and any
		// slices after a failing one stay unstored.
		try {
			if ( inpItem.equals( "PWOLD" ) ) {
			        Global().setNetPayPasswordOld( inpEdit );}
			    else if ( inpItem.equals( "PW" ) ) {
			        Global().setNetPayPassword( inpEdit );}
			    else if ( inpItem.equals( "PWRETYPE" ) ) {
			        Global().setNetPayPasswordRetype( inpEdit );}
			    else if ( inpItem.equals( "NEWPW" ) ) {
			        Global().setNetPayPassword( inpEdit );}
			    else if ( inpItem.equals( "NEWPWRETYPE" ) ) {
			        Global().setNetPayPasswordRetype( inpEdit );
			    }
				else if ( inpItem.equals( "EMAIL" ) ) {
					Global().setNetPayEmail( inpEdit );
				}
				else if ( inpItem.equals( "SECRETQUESTION" ) ) {
					Global().setNetPaySecretQuestion( inpEdit );
				}
				else if ( inpItem.equals( "SECRETANSWER" ) ) {
					Global().setNetPaySecretAnswer( inpEdit );
				}
				else if ( inpItem.equals( "LASTNAME" ) ) {
                	// Only the ASCII space is removed, so "Ab Cd" is stored as "AbCd".
                	Global().setNetPayLastName( inpEdit.replace( " ", "" ) );
				}
				else if ( inpItem.equals( "FIRSTNAME" ) ) {
                    Global().setNetPayFirstName( inpEdit.replace( " ", "" ) );
				}
				else if ( inpItem.equals( "KANALASTNAME" ) ) {
                    Global().setNetPayKanaLastName( inpEdit.replace( " ", "" ) );
				}
				else if ( inpItem.equals( "KANAFIRSTNAME" ) ) {
                    Global().setNetPayKanaFirstName( inpEdit.replace( " ", "" ) );
				}
				else if ( inpItem.equals( "TELEPHONE" ) ) {
					Global().setNetPayTelephone( inpEdit );
				}
				else if ( inpItem.equals( "GENDER" ) ) {
					Global().setNetPayGender( inpEdit );
				}
				else if ( inpItem.equals( "BIRTHDATE" ) ) {
					// The birthdate takes characters 0 to 4 as the year, 5 to 6 as the month and 7
					// to 8 as the day, so the input needs at least nine characters.
					Global().setNetPayBirthYear( inpEdit.substring( 0, 5 ) );
					Global().setNetPayBirthMonth( inpEdit.substring( 5, 7 ) );
					Global().setNetPayBirthDay( inpEdit.substring( 7, 9 ) );
				}
				else if ( inpItem.equals( "ZIPCODE" ) ) {
					Global().setNetPayZipCode( inpEdit );
				}
				else if ( inpItem.equals( "STATE" ) ) {
					Global().setNetPayState( inpEdit );
				}
				else if ( inpItem.equals( "ADDRESS" ) ) {
					Global().setNetPayAddress( inpEdit );
				}
				else if ( inpItem.equals( "BUILDING" ) ) {
					Global().setNetPayBuilding( inpEdit );
				}
				else if ( inpItem.equals( "TAKENUM" ) ) {
					Global().setConfirmationNo( inpEdit );
				}
				else if ( inpItem.equals( "CREDITCOMPANY" ) ) {
					Global().setNetPayCreditCompany( inpEdit );
				}
				else if ( inpItem.equals( "CREDITNAME" ) ) {
                    Global().setNetPayCreditName( inpEdit );
				}
				else if ( inpItem.equals( "CREDITNUM" ) ) {
					// The number is stored exactly as typed. The card-type image and the last-four
					// mask are both derived from it in setTextValue.
					Global().setNetPayCreditNum( inpEdit );
				}
				else if ( inpItem.equals( "CREDITSECURITY" ) ) {
					Global().setNetPayCreditSecurity( inpEdit );
				}
				else if ( inpItem.equals( "CREDITAUTHNUM" ) ) {
					// The entered code becomes the SMS number. checkNetPayItem validates that
					// value in CREDITAUTHNUM.
					Global().setSMSNo( inpEdit );
				}
				else if ( inpItem.equals( "REISSUE" ) ) {
					Global().setNetPayReissueAccountOrEmail( inpEdit );
				}
				else if ( inpItem.equals( "REISSUEQA" ) ) {
					Global().setNetPayReissueSecretAnswer( inpEdit );
				}
				else if ( inpItem.equals( "WITHDRAW" ) ) {
					Global().setNetPayWithdrawReasonOther( inpEdit );
				}
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: setGlobalText" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}

}	

	/*** 認証有効期限を設定する ***/
	private boolean setNetPayAuthMailExpire( int afterHour ) {
		// The expiry stored is now plus afterHour hours, as a yyyyMMddHHmm string. Calendar.add
		// carries past midnight, so afterHour 1 at 23:30 gives the next day at 0030. It returns
		// false only on an exception.
		try {
			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "setNetPayAuthMailExpire" ); }
            
            Calendar now = Calendar.getInstance();
            now.getTime();
            now.add( Calendar.HOUR_OF_DAY, afterHour );
            Date time1 = now.getTime();
            
            // checkNetPayAuthMailExpire parses with the same pattern and locale, so the two must
            // stay in step.
            Global().setNetPayAuthMailCheckExpire( new SimpleDateFormat( "yyyyMMddHHmm", Locale.JAPAN ).format( time1 ) );
            
		} catch (Exception ex) {
			Global().showLog( Class_Global.LogMode.error, "* Exception: setNetPayAuthMailExpire" );
			Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			return false;
		}
		return true;
	}

	/*** メッセージ表示 ***/
	private void alertMessage( String Title, String Message ) {
		// Any exception from showing the dialog or scrolling is swallowed without logging.
		try {
			showMessageDialog( Title, Message );
			_ScrollView.fullScroll( View.FOCUS_DOWN );
		} catch (Exception ex) {}
	}

	/*** メッセージ表示：クレジットカード：名義 ***/
	private void alertCreditName() {
		// Each validation alert shows the shared error title with one item-specific message.
		// checkNetPayItem picks which one from the first failing key.
		showMessageDialog(
                getResources().getString( R.string.netpayregister_error_msg_title1 ),
                getResources().getString( R.string.netpay_pluralcard_error_msg_value06 )
        );
	}
	/*** メッセージ表示：クレジットカード：カード会社 ***/
	private void alertCreditCompany() {
        showMessageDialog(
                getResources().getString( R.string.netpayregister_error_msg_title1 ),
                getResources().getString( R.string.netpayregister_error_msg_value21 )
        );
    }
	/*** メッセージ表示：クレジットカード：番号 ***/
	private void alertCreditNum() {
		showMessageDialog( 
                getResources().getString( R.string.netpayregister_error_msg_title1 ),
                getResources().getString( R.string.netpayregister_error_msg_value22 )
        );
	}
	/*** メッセージ表示：クレジットカード：有効期限 ***/
	private void alertCreditExpire() {
		showMessageDialog( 
                getResources().getString( R.string.netpayregister_error_msg_title1 ),
                getResources().getString( R.string.netpayregister_error_msg_value23 )
        );
	}
	/*** メッセージ表示：クレジットカード：セキュリティーコード ***/
	private void alertCreditSecurity() {
		showMessageDialog( 
                getResources().getString( R.string.netpayregister_error_msg_title1 ),
                getResources().getString( R.string.netpayregister_error_msg_value24 )
        );
	}
	/*** メッセージ表示：クレジットカード：SMS確認コード ***/
	private void alertCreditSmsAuthNum() {
		showMessageDialog( 
                getResources().getString( R.string.netpayregister_error_msg_title1 ),
                getResources().getString( R.string.netpayregister_error_msg_value25 )
        );
	}

	/*** SMS再送処理 ***/
	private void showMessageDialogResendSMS( String title, String message ) {
		// This confirm dialog guards the SMS resend. Its OK starts taskSendSMS, and Cancel does
		// nothing.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder( this );
			alert.setTitle( title );
			alert.setMessage( message );
			alert.setPositiveButton( getResources().getString( R.string.common_dialog_ok3 ), new DialogInterface.OnClickListener() {
				@Override
				public void onClick( DialogInterface dialog, int which ) {
					try {
                        taskSendSMS sendsmstask = new taskSendSMS( "RESENDSMSCREDIT" );
                        sendsmstask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""} );
                        
					} catch (Exception ex) {
                        Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogResendSMS" );
                        Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
					}
				}
			});
			alert.setNegativeButton( getResources().getString( R.string.common_dialog_cancel1 ), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});
			// setCanceledOnTouchOutside(false) stops a tap outside from closing the dialog. The
			// back key can still cancel it without resending.
			alert.show().setCanceledOnTouchOutside( false );
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogResendSMS" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}
	
	/*** 送信前の処理 ***/
	private void showMessageDialogProcessingMode( String title, String message ) {
		// This confirmation comes before the first SMS request. OK starts taskRightButton, the
		// same task the send button starts directly when no confirmation is needed.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder( this );
			alert.setTitle( title );
			alert.setMessage( message );
			alert.setPositiveButton( getResources().getString( R.string.common_dialog_ok3 ), new DialogInterface.OnClickListener() {
				@Override
				public void onClick( DialogInterface dialog, int which ) {
					try {
						taskRightButton rightbuttontask = new taskRightButton();
						rightbuttontask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[] {""} );
                        
					} catch (Exception ex) {
                        Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode" );
                        Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
					}
				}
			});
			alert.setNegativeButton( getResources().getString( R.string.common_dialog_cancel1 ), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});
			alert.show().setCanceledOnTouchOutside( false );
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/*** メッセージボックス (切り替え) ***/
	private void showMessageDialogChangeMode( String title, String message, final String changeMode ){
		// This dialog has only a neutral button, and pressing it switches to changeMode in place
		// through changeScreenSwitch. Closing the dialog with back does not switch.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder( this );
			alert.setTitle( title );
			alert.setMessage( message );
			alert.setNeutralButton( getResources().getString( R.string.common_dialog_cancel2 ), new DialogInterface.OnClickListener() {
				@Override
				public void onClick( DialogInterface dialog, int which ) {
					try {
						changeScreenSwitch( changeMode );
                        
					} catch (Exception ex) {
						Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogChangeMode" );
						Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
					}
				}
			});
			alert.show().setCanceledOnTouchOutside( false );
		} catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogChangeMode" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		}
	}

	/*** メッセージボックス (アクティビティ終了) ***/
	private void showMessageDialogActivityFinish(String title, String message) {
		// This dialog is used after a completed registration, code confirmation or expiry change,
		// and after a failed load. Its button sleeps for one second on the UI thread and then
		// finishes, which delivers any result set earlier with setResult. Closing it with back
		// leaves the activity open.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder( this );
			alert.setTitle( title );
			alert.setMessage( message );
			alert.setNeutralButton( getResources().getString( R.string.common_dialog_cancel2 ), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// The sleep runs on the UI thread, so the screen handles nothing else
						// during that second.
						Thread.sleep( 1000 );
						finish();
						
					} catch (Exception ex) {
						Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish" );
						Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
					}
				}
			});
			alert.show().setCanceledOnTouchOutside( false );
        } catch (Exception ex) {
            Global().showLog( Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish" );
            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
        }
    }

    /***　認証有効期限が有効かチェックする ***/
	private boolean checkNetPayAuthMailExpire() {
    	// This returns true only while the current time is before the stored expiry. Empty or
    	// unparseable text gives false.
    	try {
    		if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "checkNetPayAuthMailExpire" ); }
            
            if (Global().getNetPayAuthMailCheckExpire().toString().equals("") == false) {
    			Date date_expire = new SimpleDateFormat( "yyyyMMddHHmm", Locale.JAPAN ).parse( Global().getNetPayAuthMailCheckExpire().toString() );
    			Date date_now = new Date();
    	    	Calendar cal_now = Calendar.getInstance();
    			cal_now.setTime( date_now );
    			
    			// before is strict, so at the exact stored minute the expiry already counts as
    			// passed.
    			if ( date_now.before( date_expire ) ){
    				return true;
    			} else {
    				return false;
    			}
    		} else {
    			return false;
    		}

		} catch (Exception ex) {
			Global().showLog( Class_Global.LogMode.error, "* Exception: checkNetPayAuthMailExpire" );
			Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			return false;
		}
	}

		/**
		 * This SimpleAdapter builds rows from item_listview_netpaycredit_type. Each row's text
		 * comes from the row map's "countrycode" String and its icon from the "app_icon" Integer
		 * drawable id.
		 */
		public class CustomAdapter extends SimpleAdapter {

		    LayoutInflater mLayoutInflater;
		    public CustomAdapter(Context context, List<? extends Map<String, ?>> data,
		            int resource, String[] from, int[] to) {

		        super(context,data,resource,from,to);

		    }

		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {

		        // A new row is inflated on every call. The row map is read back through the
		        // parent, which is cast to ListView, so the adapter only works inside a ListView.
		        mLayoutInflater = LayoutInflater.from(getBaseContext());
		        View view = mLayoutInflater.inflate(R.layout.item_listview_netpaycredit_type, parent, false);

		        ListView listView = (ListView) parent;
		        Map<String,Object> data = (Map<String,Object>) listView.getItemAtPosition(position);

		        TextView countrycode = (TextView)view.findViewById(R.id.countrycode);
		        countrycode.setText((String)data.get("countrycode"));

		        ImageView app_icon = (ImageView)view.findViewById(R.id.app_icon);
		        // The "app_icon" entry must be an Integer, because unboxing a missing entry
		        // throws.
		        app_icon.setImageResource((Integer)data.get("app_icon"));

				return view;
		    }

		}

	// [START] task
	/*** サーバアクセス ***/
	private class taskSendSMS extends AsyncTask<String, Integer, Boolean> {
		/**
		 * This task sends the SMS-code request (change_cardinfo "1") only for the RESENDSMSCREDIT
		 * value. Any other value sends nothing, leaves both messages empty, and so ends in the
		 * connection-error dialog. A progress dialog is shown before the request and dismissed in
		 * finally afterwards.
		 */
		public ProgressDialog _ProgressDialog;
		
		// ローカル変数宣言
		private String _MsgTitle = "";
		private String _MsgText = "";
		private String _Value = "";
		
		public taskSendSMS( String value ) {
			_Value = value;
		}
		@Override
		protected void onPreExecute() {
			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskSendSMS.OnPerExecute" ); }

	         try {
				_ProgressDialog = new ProgressDialog( Activity_NetPayRegisterCredit.this);
				_ProgressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
				_ProgressDialog.setTitle( getResources().getString( R.string.netpayregister_asyncdialog1_title1 ) );
				_ProgressDialog.setMessage( getResources().getString( R.string.netpayregister_asyncdialog1_message1 ) );
				_ProgressDialog.setCancelable( false );
				_ProgressDialog.show();
	        } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: taskSendSMS.onPreExecute" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
	        }
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// タスク実行
			boolean result = false;

			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskSendSMS.doInBackground" ); }

			try {
				if ( _Value.equals( "RESENDSMSCREDIT" ) ) {
					Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card( getApplicationContext() );
			        // The argument "1" matches the request first registration and MODCREDIT send,
			        // while CREDITAUTHNUM sends "0".
			        result = httpNetPay2Card.change_cardinfo("1");	// リクエスト送信

					if ( result == false ) {
						_MsgTitle = httpNetPay2Card.getMessageTitle().toString();
						_MsgText   = httpNetPay2Card.getMessageDetail().toString();
					}
					else {
						// On success the task supplies the dialog18 title and message itself, so a
						// result dialog appears either way.
						_MsgTitle = getResources().getString( R.string.netpayregister_dialog18_title1 );
						_MsgText   = getResources().getString( R.string.netpayregister_dialog18_message1 );
					}
				} 
			} catch (Exception ex) {
	            Global().showLog( Class_Global.LogMode.error, "* Exception: taskSendSMS.doInBackground" );
	            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );

				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute( Boolean result ) {
			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskSendSMS.onPostExecute" ); }

			try {
				// When either part is empty, for example after an exception before any message was
				// set, both are replaced with the connection-error text.
				if ( ( _MsgTitle.equals( "" ) == true ) || ( _MsgText.equals( "" ) == true ) ) {
					_MsgTitle = getString( R.string.common_dialog_error_title_connect_server );
					_MsgText = getString( R.string.common_dialog_error_message_connect_server );
				}
				showMessageDialog( _MsgTitle, _MsgText );
				
			} catch (Exception ex) {
	            Global().showLog( Class_Global.LogMode.error, "* Exception: taskSendSMS.onPostExecute" );
	            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			} finally {
		        try {
		            _ProgressDialog.dismiss();
		        } catch(Exception ex) {
		            Global().showLog( Class_Global.LogMode.error, "* Exception: taskSendSMS.onPostExecute _ProgressDialog" );
		            Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
		        }
			}
		}
	}
	/*** クレジットカードの有効期限変更ボタン ***/
	public class taskCreditTimeLimitButton extends AsyncTask<String, Integer, Boolean> {
		/**
		 * This task sends the expiry change for VIEWCREDIT after the security-code dialog. On
		 * success a finishing dialog appears, and on failure the server message captured in
		 * transactionTimeLimit is shown. Its log lines reuse the taskRightButton tags.
		 */
		public ProgressDialog _ProgressDialog;
		
		private String _MsgTitle = "";
		private String _MsgText  = "";
		
        @Override
        protected void onPreExecute() {
            if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskRightButton.OnPerExecute" ); }

             try {
                _ProgressDialog = new ProgressDialog( Activity_NetPayRegisterCredit.this);
                _ProgressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
                _ProgressDialog.setTitle( getResources().getString( R.string.netpayregister_asyncdialog1_title1 ) );
                _ProgressDialog.setMessage( getResources().getString( R.string.netpayregister_asyncdialog1_message1 ) );
                _ProgressDialog.setCancelable( false );
                _ProgressDialog.show();
            } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.onPreExecute" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
            }
        }
        
        @Override
        protected Boolean doInBackground(String... params) {
            if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskRightButton.doInBackground" ); }
    
            boolean result = false;
            
            try {
            	 // transactionTimeLimit runs on the background thread and fills _MsgTitle and
            	 // _MsgText on failure for onPostExecute to show.
            	 result = transactionTimeLimit();
    
            } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.doInBackground" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
    
                result = false;
            }
            return result;
        }
    
        @Override
        protected void onPostExecute( Boolean result ) {
            if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskRightButton.onPostExecute" ); }
    
            try {
                // A successful change closes the screen through the finishing dialog. A failure
                // keeps it open with the server's message.
                if ( result ) {
                    showMessageDialogActivityFinish( 
                    		getResources().getString( R.string.netpayregister_dialog2_title1 ),
                    		getResources().getString( R.string.netpayregister_dialog2_message1 )
                    );
                } else {
                    alertMessage( _MsgTitle.toString(), _MsgText.toString() );
                }
            } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.onPostExecute" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
            } finally {
                try {
                    _ProgressDialog.dismiss();
                } catch(Exception ex) {
                    Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.onPostExecute _ProgressDialog" );
                    Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
                }
            }
        }
        
        private boolean transactionTimeLimit() {
            boolean result = false;
            
            try {
            	
				Http_NetPayCard httpNetPayCard = new Http_NetPayCard( getApplicationContext() );
				// change_card_time_limit is called with no arguments here, so it takes its input
				// from elsewhere.
				result = httpNetPayCard.change_card_time_limit();

				if ( result == false ) {

					_MsgTitle = httpNetPayCard.getMessageTitle().toString();
					_MsgText   = httpNetPayCard.getMessageDetail().toString();
				}
			} catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: transactionRightButton" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );

                result = false;
			}
            
            return result;
        }
	}
	/*** 送信ボタン処理 ***/
	public class taskRightButton extends AsyncTask<String, Integer, Boolean> {
		/**
		 * This task runs the mode's send request in the background with transactionRightButton. It
		 * hands the result and any server message to changeViewRightButton on the UI thread, and
		 * the progress dialog is dismissed in finally whatever happens.
		 */
		public ProgressDialog _ProgressDialog;
		
		private String _MsgTitle = "";
		private String _MsgText  = "";
		
        @Override
        protected void onPreExecute() {
            if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskRightButton.OnPerExecute" ); }

            try {
                _ProgressDialog = new ProgressDialog( Activity_NetPayRegisterCredit.this);
                _ProgressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
                _ProgressDialog.setTitle( getResources().getString( R.string.netpayregister_asyncdialog1_title1 ) );
                _ProgressDialog.setMessage( getResources().getString( R.string.netpayregister_asyncdialog1_message1 ) );
                _ProgressDialog.setCancelable( false );
                _ProgressDialog.show();
            } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.onPreExecute" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
            }
        }
        
        @Override
        protected Boolean doInBackground(String... params) {
            if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskRightButton.doInBackground" ); }

            boolean result = false;
            
            try {
                result = transactionRightButton();

            } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.doInBackground" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );

                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute( Boolean result ) {
            if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskRightButton.onPostExecute" ); }

            try {
                // changeViewRightButton may finish the activity, start a new one or show an alert,
                // depending on the mode and result.
                changeViewRightButton( result, _MsgTitle, _MsgText );
            } catch (Exception ex) {
				Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.onPostExecute" );
				Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
            } finally {
				try {
					_ProgressDialog.dismiss();
				} catch(Exception ex) {
					Global().showLog( Class_Global.LogMode.error, "* Exception: taskRightButton.onPostExecute _ProgressDialog" );
					Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
				}
            }
        }

        /**
         * The request for the mode is chosen here, and on failure the server's title and detail
         * are copied into the task fields for changeViewRightButton. ADDCREDITSMS makes no
         * request: it waits one second and reports success. The three view modes report false
         * without a request. An exception returns false with the messages still empty.
         */
        private boolean transactionRightButton(){

            try {
                boolean result = false;
            	if ( netPayRegisterMode.equals( "ADDCREDITFIRST" ) ) {
            		// With SMS confirmation skipped, the card is registered at once. Otherwise
            		// only the code request is sent, and registration completes in the
            		// CREDITAUTHNUM copy.
            		if ( Global().getNetPaySMSAuthSkip() ) {
						Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card( getApplicationContext() );
						result = httpNetPay2Card.register_card();
						if ( result == false ) {
							_MsgTitle = httpNetPay2Card.getMessageTitle().toString();
							_MsgText   = httpNetPay2Card.getMessageDetail().toString();
						}
            		}
            		else {
                        // SMS確認コード送信
						Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card( getApplicationContext() );
				        result = httpNetPay2Card.change_cardinfo("1");	// リクエスト送信
						if ( result == false ) {
							_MsgTitle = httpNetPay2Card.getMessageTitle().toString();
							_MsgText   = httpNetPay2Card.getMessageDetail().toString();
						} 
            		}
            	} else if ( netPayRegisterMode.equals( "ADDCREDITSMS" ) ) {
                    
                    // This pause only keeps the progress dialog on screen briefly before success
                    // is reported.
                    Thread.sleep(1000);
                    result = true;
            	} else if ( netPayRegisterMode.equals( "VIEWCREDIT" ) ) {
            		result = false;
            	} else if ( netPayRegisterMode.equals( "VIEWAU" ) ) {
            		result = false;
            	} else if ( netPayRegisterMode.equals( "VIEWDO" ) ) {
            		result = false;
            	}else if ( netPayRegisterMode.equals( "MODCREDIT" ) ) {
					Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card( getApplicationContext() );
			        result = httpNetPay2Card.change_cardinfo("1");	// リクエスト送信
					if ( result == false ) {
						_MsgTitle = httpNetPay2Card.getMessageTitle().toString();
						_MsgText   = httpNetPay2Card.getMessageDetail().toString();
					}
            	} else if ( netPayRegisterMode.equals( "CREDITAUTHNUM" ) ) {
					// SMS確認結果を送信 (Type＝0)
			        Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card( getApplicationContext() );
			        // Type "0" sends the code-confirmation request, unlike the "1" requests made
			        // elsewhere in this class.
			        result = httpNetPay2Card.change_cardinfo( "0" );	// リクエスト送信
					if ( result == false ) {
						_MsgTitle = httpNetPay2Card.getMessageTitle().toString();
						_MsgText   = httpNetPay2Card.getMessageDetail().toString();
					}
            	}
            	
                return result;
            } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: transactionRightButton" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );

                return false;
            }
        }
	}
	/*** サーバアクセス ***/
	public class taskTransaction extends AsyncTask<String, Integer, Boolean> {
		/**
		 * This task is the load that every onStart runs. onPreExecute builds the mode's layout and
		 * blanks the values on the UI thread, doInBackground runs setGlobalValue, and
		 * onPostExecute fills the text and the send button. A false at any step ends in a
		 * connection-error dialog that finishes the activity.
		 */
		public ProgressDialog _ProgressDialog;

		private String _MessageTitle = "";
		private String _MessageDetail = "";

		@Override
		protected void onPreExecute() {
			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskTransaction.OnPerExecute" ); }

			try {
				// The layout must be built before the values are cleared, because in CREDITAUTHNUM
				// setNetPayRegisterLayout is what assigns _AuthMailInpTextView for
				// clearLayoutValue.
				setNetPayRegisterLayout();
				clearLayoutValue( netPayRegisterMode );
				_ProgressDialog = new ProgressDialog( Activity_NetPayRegisterCredit.this);
				_ProgressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
				_ProgressDialog.setTitle( getResources().getString( R.string.netpayregister_asyncdialog1_title1 ) );
				_ProgressDialog.setMessage( getResources().getString( R.string.netpayregister_asyncdialog1_message1 ) );
				_ProgressDialog.setCancelable( false );
				_ProgressDialog.show();
			} catch (Exception ex) {
				Global().showLog( Class_Global.LogMode.error, "* Exception: taskTransaction.onPreExecute" );
				Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskTransaction.doInBackground" ); }

			boolean result = false;

            // The background step only touches Global() and the server. All view updates wait for
            // onPostExecute.
            try {
				/*** ２.アカウント情報を設定 ***/
                result = setGlobalValue();

            } catch (Exception ex) {
                Global().showLog( Class_Global.LogMode.error, "* Exception: taskTransaction.doInBackground" );
                Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute( Boolean result ) {
			if ( _IsTestMode ) { Global().showLog( Class_Global.LogMode.debag, "taskTransaction.onPostExecute" ); }

			try {
				// setTextValue runs only when the load succeeded, and setSendButton only when both
				// earlier steps succeeded, so a failed load leaves the send button unwired.
				if ( result ) {
					/*** ３.テキスト設定 ***/
					result = setTextValue();
				}
				if ( result ) {
					/*** ４.送信ボタン設定 ***/
					result = setSendButton();
				}

				// This error path also covers a server failure already shown by setGlobalValue, so
				// the user can see two dialogs.
				if ( result == false ) {
					_MessageTitle = getString( R.string.common_dialog_error_title_connect_server );
					_MessageDetail = getString( R.string.common_dialog_error_message_connect_server );
					showMessageDialogActivityFinish( _MessageTitle, _MessageDetail );
				}
				
			} catch (Exception ex) {
				Global().showLog( Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute" );
				Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
			} finally {
				try {
					// If onPreExecute failed before creating the dialog, dismiss throws and the
					// exception is only logged.
					_ProgressDialog.dismiss();
				} catch(Exception ex) {
					Global().showLog( Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute _ProgressDialog" );
					Global().showLog( Class_Global.LogMode.error, ex.getMessage() );
				}
			}
		}
	}
	// [END] task
}
