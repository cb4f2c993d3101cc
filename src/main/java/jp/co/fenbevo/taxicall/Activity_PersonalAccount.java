/*
 * Shows the member's account settings screen, with rows for account details, payment methods
 * (credit, au, Yahoo, docomo), legal pages, sign-out and withdrawal. onCreate reads the au and
 * docomo IDs from the launching Intent and wires the rows once in setLayout. onResume and each
 * account reload call setDisplay, which fills the payment status texts from the sign-in state and
 * switches between a progress area and the detail block. Most rows open another screen through an
 * Intent with a mode extra; some results come back to onActivityResult, which either reloads the
 * account through AccountInfoTask or closes this screen with RESULT_OK. AccountInfoTask fetches
 * the account on a worker thread, rewrites the card slots and default card kept through Global(),
 * and updates the two ID fields that setDisplay and the payment click handlers read. Sign-out goes
 * through a confirm dialog and taskSignout, which waits one second before clearing the stored
 * sign-in data and finishing.
 */
package jp.co.fenbevo.taxicall;

import static jp.co.fenbevo.taxicall.Class_Global.LogMode.debag;
import static jp.co.fenbevo.taxicall.Class_Global.LogMode.error;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/************************************************************************************/
/*																					*/
/*	設定(マイページ)																*/
/*																					*/
/************************************************************************************/
public class Activity_PersonalAccount extends Base_ActivityV2 {
	
	/** Private Const **/
	private int CREDIT_COUNT_MAX = -1; 												// クレジットカードの最大登録枚数

	/** Private Values **/
	private Context _Context; 														// コンテキスト
	/**
	 * Shown in place of _AccountDetailLayout while signed out or while AccountInfoTask loads;
	 * setLayoutVisibility keeps exactly one of the two visible.
	 */
	private LinearLayout _ProgressAreaLayout;										// プログレス領域
	private LinearLayout _AccountDetailLayout;										// 詳細ブロック
	
	/**
	 * Each row layout below reuses the same child view IDs (title, value, left image, right
	 * arrow), so setLayout looks those children up inside the row rather than in the whole
	 * activity.
	 */
	private LinearLayout _AccountInformationLayout;									//カード情報
	private LinearLayout _AccountEmailLayout;										//メールアドレス
	private LinearLayout _AccountPasswordLayout;									//パスワード
	private LinearLayout _AccountSMSTelephoneLayout;								//電話番号
	private LinearLayout _AccountRideNumberLayout;									//乗車票
	private LinearLayout _AccountEvernoteLayout;									//Evernote
	private LinearLayout _AccountPaymentMethodCreditLayout;							//支払い方法 クレジット
	private LinearLayout _AccountPaymentMethodAuLayout;								//支払い方法 au
	/**
	 * The Yahoo row only shows a fixed label and has no click handler, so its child views are not
	 * kept in fields.
	 */
	private LinearLayout _AccountPaymentMethodYahooLayout;							//支払い方法 ymy
	private LinearLayout _AccountPaymentMethodDocomoLayout;							//支払い方法 docomo
	
	private LinearLayout _AccountPrivacyLayout;										//プライバシーポリシー
	private LinearLayout _AccountNetpayAgreementLayout;								//NETPAY利用規約
	private LinearLayout _AccountCommercialTransactionsLayout;						//特定商取引
	private LinearLayout _AccountMemberSignOutLayout;								//会員解約
	
	private LinearLayout _AccountWithdrawLayout;									//退会
	
	private ScrollView _ScrollViewDetail;											//ScrollView
	
	private TextView _InformationTitleText;											//カード情報 タイトル
	private TextView _EmailTitleText;												//メールアドレス タイトル
	private TextView _PasswordTitleText;											//パスワード　タイトル
	private TextView _SMSTelephoneTitleText;										//電話番号 タイトル
	private TextView _RideNumberTitleText;											//乗車票　タイトル
	private TextView _EvernoteTitleText;											//Evernote　タイトル
	private TextView _EvernoteValueText;											//Evernote　設定値
	private TextView _PayMentMethodCreditTitleText;									//支払い方法 クレジット　タイトル
	private TextView _PayMentMethodCreditValueText;									//支払い方法 クレジット　値
	private TextView _PayMentMethodAuTitleText;										//支払い方法 au　タイトル
	private TextView _PayMentMethodAuValueText;										//支払い方法 au　値
	private TextView _PayMentMethodDocomoTitleText;									//支払い方法 Docomo　タイトル
	private TextView _PayMentMethodDocomoValueText;									//支払い方法 Docomo　値
	private TextView _PrivacyTitleText;												//プライバシーポリシー　タイトル
	private TextView _NetPayAgreementTitleText;										//NETPAY利用規約　タイトル
	private TextView _CommercialTransactionsTitleText;								//特定商取引タイトル
	private TextView _MemberSignOutTitleText;										//会員解約　タイトル
	/**
	 * Unlike the other rows, the withdrawal entry is found on the activity by its own ID, and its
	 * click listener sits on this text view rather than on _AccountWithdrawLayout.
	 */
	private TextView _WithdrawTitleText;											//退会
	
	private ImageView _PayMentMethodCreditLeftImage;								//支払い方法 クレジット　左画像
	private ImageView _PayMentMethodAuLeftImage;									//支払い方法 Au　左画像
	private ImageView _PayMentMethodDocomoLeftImage;								//支払い方法 Docomo　左画像
	/**
	 * Right-hand arrow of the sign-out row; taskSignout hides it while its progress dialog is up
	 * and shows it again afterwards.
	 */
	private ImageView _MemberSignOutLinkImage;										//サインアウトリンク
	
	/**
	 * Set from the Intent extras on create, emptied by clearAccountInfoBuffer and replaced by
	 * AccountInfoTask; an empty string means no au link, which decides both the row text in
	 * setDisplay and the screen clickPayMentMethodAuLayout opens.
	 */
	private String _AuOpenID;														// AuID
	/**
	 * Same rule as _AuOpenID for the docomo row: empty means not linked.
	 */
	private String _DocomoOpenID;													// docomoID
	
	/**
	 * Replaced by the server's card list on a successful AccountInfoTask run; its entries are
	 * copied into the Global() card slots by index.
	 */
	private ArrayList<Data_Credit> _CreditList = new ArrayList<Data_Credit>();		// クレジットカード情報

	/** Data **/
	private boolean _IsTestMode = false;
	
	private final int _NetapayGate = 100;
	private final int _NetPayAuthAu = 101;
	private String _MemberName = "";
	private String _MemberPassword = "";
	
	/** Activity動作 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the name is already set when the base class's onCreate
		// runs.
		setActivityName(Class_Utility.getClassName()); 							// クラス名を取得
		super.onCreate(savedInstanceState);
		_Context = this.getApplicationContext();
		setContentView(R.layout.activity_personalaccount);

		
		setTrackScreenName(getString(R.string.activity_personalsettings_analytics));
		
		// The card limit comes from a string resource and stays -1 until this line; with -1 the
		// card-counting loop in clickPayMentMethodCreditLayout runs zero times. A non-numeric
		// value throws NumberFormatException, and that throw happens outside the try below.
		CREDIT_COUNT_MAX = Integer.valueOf(getResources().getString(R.string.netpay_multi_card));


		getActionBar().setDisplayHomeAsUpEnabled(true);								//タイトルのとなりにリターンアイコン
		getActionBar().setTitle(R.string.activity_title_personal_account);			// 初期値：アカウント
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	//起動時にIMEを立ち上げない
		
		super.setIsAppExit(true);
		try {

			// Extras are read before setLayout, and setLayout runs only here, so the views are
			// wired once per instance; the status texts are filled later by setDisplay in
			// onResume, which runs after onCreate.
			getIntentExtras();
			setLayout();

		} catch (Exception ex) {
			// Errors while reading extras or wiring views are only logged; the activity stays open
			// with whatever was set up before the failure.
			Global().showLog(error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(error, ex.getMessage());
		}
	}

	/**
	 * Intentからデータを取得
	 */
	private void getIntentExtras() {
		// Missing keys fall back to the empty string, but when the Intent carries no extras at
		// all, both IDs keep whatever they held before.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			_AuOpenID = extras.getString("AuOpenID", ""); 							// AuOpenID
			_DocomoOpenID = extras.getString("DocomoOpenID", ""); 					// DocomoOpenID
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			// Re-reads the sign-in state and card slot 0 on every resume, including each return
			// from a screen started here with plain startActivity.
			setDisplay();
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: onResume");
			Global().showLog(error, ex.getMessage());
		}

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		try {
			
			Global().showLog(debag, "onActivityResult", true);

			//結果が正常の場合はデータを取得
			if (resultCode == RESULT_OK && intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					
					// Any screen that returns RESULT_OK with IsRefresh set to true causes a
					// reload, whatever the request code; this check runs before the request-code
					// branches below.
					boolean isrefresh = extras.getBoolean("IsRefresh", false);
					if(isrefresh){
						getAccountInfo();
					}
				}
			}

			// Request code 2011: with RESULT_OK and registerMode WITHDRAW in the extras, the OK
			// result is passed back to this screen's caller and the screen closes; any other mode
			// leaves it open.
			if(requestCode == 2011){
				if(resultCode == RESULT_OK){
					Bundle extras = intent.getExtras();
					if (extras != null) {
						String registermode = extras.getString("registerMode", "");
						if(registermode.equals("WITHDRAW")){
							setResult(RESULT_OK);
							finish();
						}
					}
				}
			}
			
			else if(requestCode == 2012){
				// 2012 is the withdrawal screen started by clickWithdrawLayout; a RESULT_OK from
				// it is passed straight back to this screen's caller.
				if(resultCode == RESULT_OK){
					setResult(RESULT_OK);
					finish();
				}
			}
			
			else if(requestCode == 2023){
				// 2023 is the add-card screen, opened when no card is stored; the reload refreshes
				// the card slots that setDisplay reads.
				if(resultCode == RESULT_OK){
					getAccountInfo();//戻ったらアカウント情報を取得。
				}
			}
			else if(requestCode == 2102){
				// 2102 is the au link screen, opened when _AuOpenID is empty; the reload fetches
				// the new au ID from the server.
				if (resultCode == RESULT_OK) {
					getAccountInfo();
				}
			}
			else if(requestCode == 2122){
				// 2122 also reloads on RESULT_OK. Other codes, including 2101 and 2022 started by
				// this screen, get no handling beyond the IsRefresh check above.
				if(resultCode == RESULT_OK){
					getAccountInfo();//戻ったらアカウント情報を取得。
				}
			}
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: onActivityResult");
			Global().showLog(error, ex.getMessage());
		}
	}

	
	/**
	 * レイアウトセット:１度だけ実行
	 */
	private void setLayout() {
		// Any exception stops the wiring at that point and is only logged, so rows after the
		// failing one keep null fields and no listener.
		try {
			//ProgressBarレイアウト　取り込み
			_ProgressAreaLayout = (LinearLayout) findViewById(R.id.PersonalAccount_ProgressBar_Layout);
			//詳細ブロック　取り込み
			_AccountDetailLayout = (LinearLayout) findViewById(R.id.PersonalAccount_AccountDetail_Layout);
			
			//カード情報 取り込み
			_AccountInformationLayout = (LinearLayout) findViewById(R.id.PersonalAccount_Information_Layout);
			//メールアドレス取り込み
			_AccountEmailLayout = (LinearLayout) findViewById(R.id.PersonalAccount_Email_Layout);
			//パスワード取り込み
			_AccountPasswordLayout = (LinearLayout) findViewById(R.id.PersonalAccount_Password_Layout);
			//電話番号取り込み
			_AccountSMSTelephoneLayout = (LinearLayout) findViewById(R.id.PersonalAccount_SMSTelephone_Layout);
			//乗車票取り込み
			_AccountRideNumberLayout = (LinearLayout) findViewById(R.id.PersonalAccount_RideNumber_Layout);
			//Evernote取り込み
			_AccountEvernoteLayout = (LinearLayout) findViewById(R.id.PersonalAccount_Evernote_Layout);
			
			//支払い方法 取り込み
			_AccountPaymentMethodCreditLayout = (LinearLayout) findViewById(R.id.PersonalAccount_PaymentMethodCredit_Layout);
			_AccountPaymentMethodAuLayout = (LinearLayout) findViewById(R.id.PersonalAccount_PaymentMethodAu_Layout);
			_AccountPaymentMethodYahooLayout = (LinearLayout) findViewById(R.id.PersonalAccount_PaymentMethodYahoo_Layout);
			// Hidden only here, once, when the docomo method is not active; setDisplay still fills
			// this row's texts but never changes its visibility.
			_AccountPaymentMethodDocomoLayout = (LinearLayout) findViewById(R.id.PersonalAccount_PaymentMethodDocomo_Layout);
			//docomoが有効でなければレイアウトを表示しない
			if(!Global().getIsNetPayMethodActive("do"))_AccountPaymentMethodDocomoLayout.setVisibility(View.GONE);
			
			//プライバシーポリシー 取り込み
			_AccountPrivacyLayout = (LinearLayout) findViewById(R.id.PersonalAccount_Privacy_Layout);
			//NETPAY利用規約 取り込み
			_AccountNetpayAgreementLayout = (LinearLayout) findViewById(R.id.PersonalAccount_NetPayAgreement_Layout);
			//特定商取引 取り込み
			_AccountCommercialTransactionsLayout = (LinearLayout) findViewById(R.id.PersonalAccount_CommercialTransactions_Layout);
			//会員解約 取り込み
			_AccountMemberSignOutLayout = (LinearLayout) findViewById(R.id.PersonalAccount_MemberSignOut_Layout);
			
			//退会 取り込み
			_AccountWithdrawLayout = (LinearLayout) findViewById(R.id.PersonalAccount_Withdraw_Layout);
			
			//ScrollView 取り込み
			_ScrollViewDetail = (ScrollView)findViewById(R.id.PersonalAccount_Scroll);
			
			//ScrollView 背景をタップされた時の処理　IMEを隠す
			_ScrollViewDetail.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Touching the scroll area hides the keyboard; returning false leaves the
					// event unconsumed, so scrolling still works.
					return false;
				}
			});
			
			//カード情報
			_InformationTitleText = (TextView) _AccountInformationLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			// Titles are set once here; setDisplay later overwrites only the payment rows' titles,
			// and only when signed in.
			_InformationTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec3_item4_title));

			// The card info, email, password, SMS phone and ride number rows all open
			// Activity_NetPayRegister with a different registerMode and do not wait for a result.
			_AccountInformationLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNetPayAccountLayout();
				}
			});
			
			//メールアドレス
			_EmailTitleText = (TextView) _AccountEmailLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_EmailTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec3_item1_title));
			
			_AccountEmailLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickEmailLayout();
				}
			});
			
			//パスワード
			_PasswordTitleText = (TextView) _AccountPasswordLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_PasswordTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec3_item2_title));
			
			_AccountPasswordLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickModPasswordLayout();
				}
			});
			
			//電話番号
			_SMSTelephoneTitleText = (TextView) _AccountSMSTelephoneLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_SMSTelephoneTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec3_item3_title));
			
			_AccountSMSTelephoneLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickSMSTelephoneLayout();
				}
			});
			
			
			//乗車票
			_RideNumberTitleText = (TextView) _AccountRideNumberLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_RideNumberTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item2_title));
			
			_AccountRideNumberLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickRideNumberLayout();
				}
			});
			
			//Evernote
			_EvernoteTitleText = (TextView) _AccountEvernoteLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_EvernoteTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item4_title));
			
			_EvernoteValueText = (TextView) _AccountEvernoteLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			// Starts empty, and nothing on this screen writes an Evernote value later.
			_EvernoteValueText.setText("");
			
			_AccountEvernoteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opened without a request code, so returning from it only triggers onResume.
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_Evernote.class);
					startActivity(intent);
				}
			});
			
			
			//支払い方法
			//Credit
			_PayMentMethodCreditLeftImage= (ImageView) _AccountPaymentMethodCreditLayout.findViewById(R.id.PersonalSettings_LeftImageView);
			// The credit row gets starting values here; setDisplay replaces its title, text colour
			// and value once signed in.
			_PayMentMethodCreditLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.card));
			_PayMentMethodCreditLeftImage.setVisibility(View.VISIBLE);
			
			_PayMentMethodCreditTitleText = (TextView) _AccountPaymentMethodCreditLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_PayMentMethodCreditTitleText.setText(R.string.common_netpay_ca);

			_PayMentMethodCreditValueText = (TextView) _AccountPaymentMethodCreditLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_PayMentMethodCreditValueText.setText("");

			_AccountPaymentMethodCreditLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickPayMentMethodCreditLayout();
				}
			});
			
			//au
			_PayMentMethodAuLeftImage = (ImageView) _AccountPaymentMethodAuLayout.findViewById(R.id.PersonalSettings_LeftImageView);
			_PayMentMethodAuLeftImage.setVisibility(View.VISIBLE);
			// Starts with the au_off icon; setDisplay swaps in the au icon whenever the member is
			// signed in, whether or not an au ID exists.
			_PayMentMethodAuLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.au_off));
			
			_PayMentMethodAuTitleText = (TextView) _AccountPaymentMethodAuLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_PayMentMethodAuTitleText.setText(R.string.common_netpay_au);
			
			_PayMentMethodAuValueText = (TextView) _AccountPaymentMethodAuLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_PayMentMethodAuValueText.setText("");
			
			_AccountPaymentMethodAuLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickPayMentMethodAuLayout();
				}
			});
			
			//ymy
			ImageView iconimage = (ImageView) _AccountPaymentMethodYahooLayout.findViewById(R.id.PersonalSettings_LeftImageView);
			iconimage.setVisibility(View.VISIBLE);
			iconimage.setImageDrawable(getResources().getDrawable(R.drawable.ya));
					
			TextView titletext = (TextView) _AccountPaymentMethodYahooLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			titletext.setText(R.string.common_netpay_ya);

			TextView valuetext = (TextView) _AccountPaymentMethodYahooLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			valuetext.setText(R.string.activity_personal_settings_sec4_item7_value);
		
			// With the right arrow hidden and no click listener attached, the Yahoo row is
			// display-only.
			ImageView rightImage = (ImageView) _AccountPaymentMethodYahooLayout.findViewById(R.id.PersonalSettings_ImageView2);
			rightImage.setVisibility(View.GONE);
	
			
			//Docomo
			_PayMentMethodDocomoLeftImage= (ImageView) _AccountPaymentMethodDocomoLayout.findViewById(R.id.PersonalSettings_LeftImageView);
			_PayMentMethodDocomoLeftImage.setVisibility(View.VISIBLE);
			_PayMentMethodDocomoLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_do));
			
			_PayMentMethodDocomoTitleText = (TextView) _AccountPaymentMethodDocomoLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_PayMentMethodDocomoTitleText.setText(R.string.common_netpay_do);

			_PayMentMethodDocomoValueText = (TextView) _AccountPaymentMethodDocomoLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_PayMentMethodDocomoValueText.setText("");

			// Opens the docomo view or link screen depending on _DocomoOpenID; see
			// clickPayMentMethodDoLayout.
			_AccountPaymentMethodDocomoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickPayMentMethodDoLayout();
				}
			});
			
			
			//プライバシーポリシー
			_PrivacyTitleText = (TextView) _AccountPrivacyLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_PrivacyTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec5_item1_title));
			
			_AccountPrivacyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The three legal rows open the same help screen; only the HelpMode extra
					// differs (NetPayPrivacy, NetPayAgreement, NetPayTransaction).
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayHelp.class);
					intent.putExtra("HelpMode", "NetPayPrivacy");
					startActivity(intent);
				}
			});
			
			//NETPAY利用規約
			_NetPayAgreementTitleText = (TextView) _AccountNetpayAgreementLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_NetPayAgreementTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec5_item2_title));
			
			_AccountNetpayAgreementLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayHelp.class);
					intent.putExtra("HelpMode", "NetPayAgreement");
					startActivity(intent);
				}
			});
			
			//特定商取引タイトル
			_CommercialTransactionsTitleText = (TextView) _AccountCommercialTransactionsLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_CommercialTransactionsTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec5_item3_title));
			
			_AccountCommercialTransactionsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayHelp.class);
					intent.putExtra("HelpMode", "NetPayTransaction");
					startActivity(intent);
				}
			});
			
			//会員解約　タイトル
			_MemberSignOutTitleText = (TextView) _AccountMemberSignOutLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_MemberSignOutTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec6_item1_title));
			_MemberSignOutLinkImage = (ImageView) _AccountMemberSignOutLayout.findViewById(R.id.PersonalSettings_ImageView2);
			
			_AccountMemberSignOutLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickSignout();
				}
			});

			//退会
			_WithdrawTitleText = (TextView) findViewById(R.id.PersonalSettings_Withdraw_ValueText);
			_WithdrawTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec7_item1_title));
			
			_WithdrawTitleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickWithdrawLayout();
				}
			});
		}

		catch (Exception ex) {
			Global().showLog(error, "* Exception: onCreate");
			Global().showLog(error, ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * 画面表示処理
	 */
	private void setDisplay() {
		// Uses three inputs: the sign-in flag, card slot 0 and the two open IDs. Example: signed
		// in, slot 0 holds an ID and _AuOpenID is empty; the credit row then shows the value1
		// text, the au row shows the value2 text, and the detail block replaces the progress area.
		try {
			//サインインされていたら、アカウント情報を表示
			if (Global().getIsSignin()) {
				
				//支払い方法 Credit 
				_PayMentMethodCreditTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item5_title));
				_PayMentMethodCreditLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.card));
				_PayMentMethodCreditLeftImage.setVisibility(View.VISIBLE);
				_PayMentMethodCreditValueText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
				
				// Only slot 0 is checked. AccountInfoTask clears the slots and fills them from 0
				// upward, so a non-empty slot 0 means at least one card is stored.
				if(!Global().getCardID(0).equals("")){//1件以上登録されていれば
					_PayMentMethodCreditValueText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item5_value1));
				}
				else{
					_PayMentMethodCreditValueText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item5_value2));
				}
				
				//支払い方法 Au 
				_PayMentMethodAuTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item6_title));
				_PayMentMethodAuLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.au));
				_PayMentMethodAuValueText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
				
				// Any non-empty au ID counts as linked; the ID itself is never shown.
				if(!_AuOpenID.equals("")){
					_PayMentMethodAuValueText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item6_value1));
				}
				else{
					_PayMentMethodAuValueText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item6_value2));
				}
				
				//支払い方法 Docomo 
				_PayMentMethodDocomoTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item8_title));
				_PayMentMethodDocomoLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_do));
				_PayMentMethodDocomoValueText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
				
				if(!_DocomoOpenID.equals("")){
					_PayMentMethodDocomoValueText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item6_value1));
				}
				else{
					_PayMentMethodDocomoValueText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item8_value2));
				}
				
				setLayoutVisibility(true);
			}
			else{
				// Signed out: the detail block is hidden and only the progress area shows, and
				// nothing here starts a load.
				setLayoutVisibility(false);
			}
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: setDisplay");
			Global().showLog(error, ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/**
	 * レイアウト表示制御
	 * @param IsShowDetail データを表示するか
	 */
	private void setLayoutVisibility(boolean IsShowDetail){
		// true shows the details and hides the progress area, false does the reverse, so exactly
		// one of the two is visible after each call.
		if(IsShowDetail){
			_ProgressAreaLayout.setVisibility(View.GONE);
			_AccountDetailLayout.setVisibility(View.VISIBLE);
		}
		else{
			_ProgressAreaLayout.setVisibility(View.VISIBLE);
			_AccountDetailLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * アカウント情報変更画面起動
	 */
	private void clickNetPayAccountLayout() {
		try {
			Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegister.class);
			intent.putExtra("registerMode", "MODACCOUNT");
			startActivity(intent);
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickNetPayAccountLayout");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	
	/**
	 * パスワード変更画面起動
	 */
	private void clickModPasswordLayout() {
		try {
			Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegister.class);
			intent.putExtra("registerMode", "MODPASSWORD");
			startActivity(intent);

		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickUnuseLayout");
			Global().showLog(error, ex.getMessage());
		}
	}


	/**
	 * SMS・配車連絡用　電話番号変更画面起動
	 */
	private void clickSMSTelephoneLayout() {
		try {
			Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegister.class);
			intent.putExtra("registerMode", "MODSMSTEL");
			startActivity(intent);
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickSMSTelephoneLayout()");
			Global().showLog(error, ex.getMessage());
		}
	}

	
	/**
	 * 乗車票変更画面起動
	 */
	private void clickRideNumberLayout() {
		try {
			Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegister.class);
			intent.putExtra("registerMode", "MODRIDENUM");
			startActivity(intent);

		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickNetPayAccountLayout");
			Global().showLog(error, ex.getMessage());
		}
	}

	
	
	/**
	 * Eメール変更
	 */
	private void clickEmailLayout() {
		try {
			Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegister.class);
			intent.putExtra("registerMode", "MODEMAIL");
			startActivity(intent);

		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickNetPayEmailLayout");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	
	/**
	 * DOCOMO 関連画面へ移動
	 * 既に存在すれば、DOコード登録画面、なければ連携画面へ飛ばす
	 */
	private void clickPayMentMethodDoLayout() {
		try {
			// Does nothing when signed out. With a docomo ID, the view screen receives that ID;
			// without one, the link screen opens in LOGIN mode with the member name. Both use
			// startActivity, so no result comes back here.
			if (Global().getIsSignin()) { 										// サインインしているか？

				if(!_DocomoOpenID.equals("")){
					//DOレジストレーションへ
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegisterCredit.class);
					intent.putExtra("registerMode", "VIEWDO");
					intent.putExtra("DocomoOpenID", _DocomoOpenID);
					startActivity(intent);
					
				}
				else{
					//Do連携へ
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayAuthDo.class);
					intent.putExtra("Mode", "LOGIN");
					intent.putExtra("UserID", Global().getMemberName());
					startActivity(intent);
				}
			}
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickPayMentMethodCredit");
			Global().showLog(error, ex.getMessage());
		}
	}

	
	/**
	 * Au関連画面へ移動
	 * 既に存在すれば　Au登録画面、なければ連携画面へ飛ばす
	 */
	private void clickPayMentMethodAuLayout() {
		// Same choice as the docomo row, but with request codes: 2101 for the view screen and 2102
		// for the link screen. Only 2102 has its own reload branch in onActivityResult.
		try {
			if (Global().getIsSignin()) { 										// サインインしているか？

				if(!_AuOpenID.equals("")){
					//Auレジストレーションへ
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegisterCredit.class);
					intent.putExtra("registerMode", "VIEWAU");
					intent.putExtra("AuOpenID", _AuOpenID);
					startActivityForResult(intent, 2101);
					
				}
				else{
					//Au連携へ
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayAuthAu.class);
					intent.putExtra("Mode", "LOGIN");
					intent.putExtra("UserID", Global().getMemberName());
					startActivityForResult(intent, 2102);
				}
			}
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickPayMentMethodCredit");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	
	/**
	 * Credit関連画面へ移動
	 * 登録済みカードがなければカード追加画面、あればカード一覧画面へ飛ばす
	 */
	private void clickPayMentMethodCreditLayout() {
		try {
			if (Global().getIsSignin()) { 										// サインインしているか？


				// Counts stored card numbers from slot 0 up to the first empty slot; setting i to
				// CREDIT_COUNT_MAX ends the loop there. Example with a max of 3 and slots A,
				// empty, B: cnt becomes 1. Only cnt < 1 matters below, so in effect slot 0
				// decides.
				int cnt = 0;
				for(int i = 0; i < CREDIT_COUNT_MAX; i++){
					if(!Global().getCardNumber(i).equals("")){
						cnt++;
					}
					else{
						i = CREDIT_COUNT_MAX;
					}
				}
				// No card: the card detail screen opens in ADD mode with request code 2023, which
				// reloads on OK. Otherwise the card list opens in SETTING mode with request code
				// 2022.
				if(cnt < 1){
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayPluralCardDetail.class);
					intent.putExtra("Mode", "ADD");
					intent.putExtra("BootFrom", "PersonalSetting");
					startActivityForResult(intent, 2023);
					
				}
				else{
					Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayPluralCard.class);
					intent.putExtra("Mode", "SETTING");
					intent.putExtra("BootFrom", "PersonalSetting");
					startActivityForResult(intent, 2022);
					

				}
			}
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickPayMentMethodCredit");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	
	
	/**
	 * 会員解約ボタンタッチイベント
	 */
	private void clickSignout() {
		try {
			showMessageDialogSignOut();// サインアウトメッセージ表示

		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickSignout");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	/**
	 * 退会画面
	 */
	private void clickWithdrawLayout() {
		try {
			// Waits for a result under 2012; a RESULT_OK from it makes onActivityResult close this
			// screen too.
			Intent intent = new Intent(Activity_PersonalAccount.this, Activity_NetPayRegister.class);
			intent.putExtra("registerMode", "WITHDRAW");
			startActivityForResult(intent, 2012);
			
		} catch (Exception ex) {
			Global().showLog(error, "* Exception: clickUnuseLayout");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	/**
	 * アカウント情報を取得
	 */
	private void getAccountInfo(){
		try{
			// All three must hold: signed in, a non-empty member name and a non-empty password.
			// Otherwise no request is sent and the screen keeps its current state.
			if(Global().getIsSignin()
			&& !Global().getMemberName().equals("")
			&& !Global().getMemberPassword().equals("")){
				
				AccountInfoTask taskAccountInfo = new AccountInfoTask();
				// The thread pool executor lets this task run alongside other AsyncTasks instead
				// of queuing behind them on the default serial executor.
				taskAccountInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			}
		}
		catch(Exception ex){
			Global().showLog(error, "* Exception: getAccountInfo");
			Global().showLog(error, ex.getMessage());
		}
	}

	/**
	 * キーイベント処理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Stays false if an exception is caught, so the event is then treated as unhandled.
		boolean ret = false;
		if(_IsTestMode){
			Global().showLog(debag, "dispatchKeyEvent");
		}
		
		try{
			// 戻るキー押下
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
			&& event.getAction() == KeyEvent.ACTION_DOWN){
				// Only the key-down of Back closes the screen with RESULT_CANCELED; the matching
				// key-up goes to super like any other key.
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
				ret = true;
			}
			else {
				ret = super.dispatchKeyEvent(event);
			}
		}
		catch(Exception ex){
			Global().showLog(error, "* Exception: dispatchKeyEvent");
			Global().showLog(error, ex.getMessage());
		}
		return ret;
	}
	
	
	/**
	 * サインアウト状態にするための処理
	 */
	private void signoutProcess(){
		try{
			// Clears the sign-in flag, password, confirmation number, customer name, au ID and
			// stored credit cards; the member name is left as it is. Then RESULT_OK goes back to
			// the caller and the screen closes.
			Global().setIsSignin(false);
			Global().setMemberPassword("");
			Global().setConfirmationNo("");
			Global().setCustomerName("");
			Global().setAuOpenID("");
			//クレジットカード情報クリア
			Global().clearCreditPreferences();
		
			//サインアウトしたら呼び出し元に戻る
			setResult(RESULT_OK);
			finish();
		}
		catch(Exception ex){
			Global().showLog(error, "* Exception: signoutProcess");
			Global().showLog(error, ex.getMessage());
		}
	}


	
	/**
	 * サインアウトメッセージ表示
	 */
	private void showMessageDialogSignOut() {
		try {
			// OK starts taskSignout. Cancel and the Back key only close the dialog, while taps
			// outside it do not close it.
			final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.activity_personal_settings_dialog4_title));
			alert.setMessage(getResources().getString(R.string.activity_personal_settings_dialog4_message));
			alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok4), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try{
						
						taskSignout signouttask = new taskSignout();
						// The empty string argument is ignored, since doInBackground reads no
						// params.
						signouttask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
					}
					catch(Exception ex){
						Global().showLog(error, "* Exception: showMessageDialogSignOut");
						Global().showLog(error, ex.getMessage());
					}
				}
			});
			alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});

			AlertDialog dialog = alert.show();
			dialog.setCanceledOnTouchOutside(false);

		} catch (Exception ex) {
			Global().showLog(error, "* Exception: showMessageDialogProcessingMode");
			Global().showLog(error, ex.getMessage());
		}
	}
	
	/**
	 * Shows a non-cancellable spinner, waits one second on a worker thread, then calls
	 * signoutProcess on the UI thread and dismisses the spinner. No network call is made.
	 */
	public class taskSignout extends AsyncTask<String, Integer, Boolean> {
		
		//グローバル
		public ProgressDialog _ProgressDialog; //プログレスダイアログ
		private String _MsgTitle = "";
		private String _MsgText = "";
		
		@Override
		protected void onPreExecute() {
			if(_IsTestMode){
				Global().showLog(debag, "taskSignout.OnPerExecute");
			}
			try{
				_MemberSignOutLinkImage.setVisibility(View.GONE); //サインアウトタイトルの右側矢印隠す
				//---------- プログレスバー
				_ProgressDialog = new ProgressDialog(Activity_PersonalAccount.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.activity_personal_settings_dialog3_title));
				_ProgressDialog.setMessage(getResources().getString(R.string.activity_personal_settings_dialog3_message1));
				//---------- プログレスバーのキャンセルは不可
				_ProgressDialog.setCancelable(false);
				
				_ProgressDialog.show();
			}
			catch(Exception ex){
				Global().showLog(error, "* Exception: taskSignout.onPreExecute");
				Global().showLog(error, ex.getMessage());
			}
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			if(_IsTestMode){
				Global().showLog(debag, "taskSignout.doInBackground");
			}
			
			// result starts true and the catch below does not change it, so even an interrupted
			// sleep leads to sign-out.
			boolean result = true;
			try {
				//----- 1秒待機
				Thread.sleep(1000);
			} 
			catch (Exception ex) {
				Global().showLog(error, "* Exception: taskSignout.doInBackground");
				Global().showLog(error, ex.getMessage());
			} 
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(_IsTestMode){
				Global().showLog(debag, "taskSignout.onPostExecute");
			}
			
			try {
				// The arrow is restored before signoutProcess finishes the activity.
				_MemberSignOutLinkImage.setVisibility(View.VISIBLE);
				
				if(result){
					//クリア処理を行う
					signoutProcess();
				}
			}
			catch (Exception ex) {
				Global().showLog(error, "* Exception: taskSignout.onPostExecute");
				Global().showLog(error, ex.getMessage());
			}finally{
				try{
					// Dismissed in finally, so the spinner closes even when signoutProcess throws;
					// this runs after finish() has already been called.
					_ProgressDialog.dismiss();
				}
				catch(Exception ex){
					Global().showLog(error, "* Exception: taskSignout.onPostExecute _ProgressDialog");
					Global().showLog(error, ex.getMessage());
				}
			}
		}
	}
	
	
	/**
	 * アカウント情報を取得するためのタスク
	 */
	public class AccountInfoTask extends AsyncTask<String, Integer, Boolean> {
		
		//グローバル
		private String _MsgTitle = "";
		private String _MsgText = "";
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request. The au and docomo IDs are emptied first so
			// setDisplay shows both as unlinked, and then the progress area replaces the details
			// until onPostExecute.
			Global().showLog(debag, "AccountInfoTask.OnPerExecute", true);
			try{
				//アカウント情報バッファをクリア
				clearAccountInfoBuffer();
				
				//画面表示設定
				setDisplay();
				
				//プログレス画面を表示
				setLayoutVisibility(false);
			}
			catch(Exception ex){
				Global().showLog(error, "* Exception: AccountInfoTask.onPreExecute");
				Global().showLog(error, ex.getMessage());
			}
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(debag, "AccountInfoTask.doInBackground", true);
			boolean result = false;
			try {
				// Runs off the UI thread, so only fields and Global() data are written here; the
				// views are updated in onPostExecute.
				Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(getApplicationContext());
				
				// Stored credit data is cleared right after the request, whatever its outcome, so
				// after a failed request every card slot is empty and setDisplay shows the no-card
				// text.
				result = httpnetpay2account.account_info2();
				
				//クレジットカード情報クリア
				Global().clearCreditPreferences();
				
				if(!result){
					// The server-provided title and text are kept for the error dialog; if both
					// are empty, onPostExecute substitutes the generic server-connection strings.
					_MsgTitle = httpnetpay2account.getMessageTitle();
					_MsgText = httpnetpay2account.getMessageDetail();
					
				}
				else{
					_CreditList = httpnetpay2account.getCreditList();
					// Card i of the response goes to slot i, from 0 to size-1; an empty card name
					// is stored as a fixed default label instead.
					int cnt = _CreditList.size();
					for(int i = 0; i < cnt; i++){
						Global().setCardID(i, _CreditList.get(i).getExpirationID());
						Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
						Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
						String cardname = _CreditList.get(i).getName();
						if(cardname.equals("")) cardname = "クレジットカード1";//カード名が空の場合の扱い
						Global().setCardName(i, cardname);
					}
					
					// The new IDs are written from the worker thread; setDisplay reads them in
					// onPostExecute.
					_AuOpenID = httpnetpay2account.getAuOpenID();
					_DocomoOpenID = httpnetpay2account.getDocomoOpenID();
					
					// A successful fetch also marks the member as signed in.
					Global().setIsSignin(true);
					
					// Keeps the saved default card only if its ID equals one of the new card IDs.
					// Example: cards A and B with default C gives no match, so the default method
					// and card ID are both set to empty. With no cards returned, the loop never
					// runs and the default is always cleared.
					boolean IsMatch = false;
					//defaultCredit存在するかチェックして、しないなら消去
					for(int j = 0; j < cnt; j++){
						if(Global().getDefaultNetPayCardID().equals(Global().getCardID(j))){
							IsMatch = true;
						}
					}
					if(!IsMatch){
						Global().setDefaultNetPayMethod("");
						Global().setDefaultNetPayCardID("");
					}
					
				}
			} 
			catch (Exception ex) {
				Global().showLog(error, "* Exception: AccountInfoTask.doInBackground");
				Global().showLog(error, ex.getMessage());
				// Any exception, including one during the card copy, returns false; the credit
				// clear and any slots written before the exception stay as they are.
				result = false;
			} 
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(debag, "AccountInfoTask.onPostExecute", true);
			
			try {
				// On failure an error dialog appears; its OK button opens the sign-out
				// confirmation, not sign-out itself.
				if(!result){
					
					//サインアウトへ
					if(_MsgTitle.equals("") && _MsgText.equals("")){
						_MsgTitle = getString(R.string.common_dialog_error_title_connect_server);
						_MsgText = getString(R.string.common_dialog_error_message_connect_server);
					}
					// Not cancellable, so the user must press OK and go on to the sign-out
					// confirmation, where Cancel keeps them on this screen.
					new AlertDialog.Builder(Activity_PersonalAccount.this)
						.setTitle(_MsgTitle)
						.setMessage(_MsgText)
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								showMessageDialogSignOut();
							}
						})
						.show();
				}
				
				// These run on failure too, so the detail block is shown again with the cleared
				// IDs and card slots.
				setDisplay();
				setLayoutVisibility(true);
			}
			catch (Exception ex) {
				Global().showLog(error, "* Exception: AccountInfoTask.onPostExecute");
				Global().showLog(error, ex.getMessage());
			}
		}
	}

	/**
	 * アカウント情報をクリアするためのメソッド
	 */
	private void clearAccountInfoBuffer(){
		// Only the two IDs are reset here; card data is cleared separately through Global() in
		// AccountInfoTask.doInBackground.
		_AuOpenID = "";
		_DocomoOpenID = "";
	}
	
}
