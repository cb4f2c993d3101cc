/*
 * Drives a settings screen that edits caller details kept in the app-wide Global store and shows
 * the signed-in member's net payment account. onCreate binds the views in setLayout, then
 * getSigninInfo either shows the guest rows or starts taskSigninAuth, which authenticates and
 * loads account and card data on a background thread before setDisplay and setLayoutVisibility
 * redraw the screen. Each row opens another activity under a fixed request code, and
 * onActivityResult maps each code back to a redraw or a fresh sign-in. The account fields filled
 * by the task are shared with setDisplay, where empty or non-empty _Email and _ConfirmNo decide
 * which rows appear. The name and phone edits are written back to Global on focus loss and again
 * when the screen is left.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_Auth;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_PersonalSettings extends Base_ActivityV2 {

	/**
	 * Set just before setDisplay changes the toggle in code, so the toggle listener consumes that
	 * one change instead of opening the payment chooser or clearing the default method; the
	 * listener resets it.
	 */
	private boolean _IsNetpaySwitchSkipProcess = false;
	private boolean _IsTestMode= false;
	/**
	 * changeScreenSwitch overwrites this, and onOptionsItemSelected returns an IsNetPay result
	 * only when it equals "order".
	 */
	private String _Mode = "setting";
	private boolean _IsNetPay = false;
	private String _ShowNetPayTypes = "";

	/**
	 * Upper bound for the card-slot index loops; stays -1 until onCreate parses it from a string
	 * resource, so those loops run zero times before then.
	 */
	private int CREDIT_COUNT_MAX= -1;
	/**
	 * Card number of the default card found by setDisplay, used to pick the card-brand image.
	 */
	private String _SelectCardNum = "";
	/**
	 * Login id sent by taskSigninAuth: taken in onPreExecute from the stored email, or from the
	 * stored member name when the email is empty.
	 */
	private String _MemberName = "";
	private String _MemberPassword = "";
	/**
	 * Starts true so setLayoutVisibility shows the progress area; cleared on the guest path of
	 * getSigninInfo and at the end of taskSigninAuth.
	 */
	private boolean _IsLoadingNetPayAuth = true;    // ネットペイ共通ID取得中か

	/**
	 * Card list from the last successful account fetch; copied slot by slot into Global, and not
	 * reset by clearSigninInfo.
	 */
	private ArrayList<Data_Credit> _CreditList = new ArrayList<Data_Credit>();

	/**
	 * The account values below are written by taskSigninAuth's background step and reset by
	 * clearSigninInfo; setDisplay reads _Email, _ConfirmNo, _AuOpenID and _DocomoOpenID to choose
	 * what to show.
	 */
	private String _CustomerName = "";
	private String _UserName = "";
	private String _Email = "";
	private String _FullName = "";
	private String _KanaName = "";
	private String _Gender = "";
	private String _Birthdate = "";
	private String _ZipCode = "";
	private String _Province = "";
	private String _Address1 = "";
	private String _Address2 = "";
	private String _ConfirmNo = "";
	private String _SMSPhoneNumber = "";
	private String _MemberType = "";
	private String _TimeLimit = "";
	private String _Message = "";
	private String _AuOpenID = "";
	private String _DocomoOpenID = "";
	private String _NetPayType= "";

	//レイアウト
	private ScrollView _ScrollViewDetail;

	private LinearLayout _ClientInfoLayout;
	private TextView _ClientInfoLayoutTitleText;
	private LinearLayout _KanaNameLayout;
	private EditText _KanaNameEdit;
	private LinearLayout _TelephoneLayout;
	private EditText _TelephoneEdit;
	private LinearLayout _AgreementLayout;
	private TextView _AgreementTitleText;
	private TextView _AgreementValueText;

	// グループ2
	private LinearLayout _ClientDefaultLayout;
	private TextView _ClientDefaultLayoutTitleText;
	private LinearLayout _CarTypeLayout;
	private TextView _CarTypeTitleText;
	private TextView _CarTypeValueText;
	private LinearLayout _PickupWaitMinutesLayout;
	private TextView _PickupWaitMinutesTitleText;
	private TextView _PickupWaitMinutesValueText;
	private LinearLayout _PushNotificationLayout;
	private TextView _PushNotificationTitleText;
	private TextView _PushNotificationValueText;

	// グループ3
	private LinearLayout _GuestMemberLayout;
	private TextView _MsgTextView;
	private LinearLayout _MsgLayout;
	private LinearLayout _NewAccountLayout;
	private TextView _NewAccountTitleText;
	private TextView _NewAccountValueText;
	private LinearLayout _MemberSignInLayout;
	private TextView _MemberSignInTitleText;
	private TextView _MemberSignInValueText;
	private TextView _AccountTextView;
	private LinearLayout _AccountInfo1Layout;
	private TextView _AccountInfo1LayoutTitleText;
	private TextView _CustomerNoTextView;
	private LinearLayout _CustomerNoLayout;
	LinearLayout _GoldRankFramLayout;
	LinearLayout _GoldRankLayout;
	LinearLayout _RankFramLayout;
	LinearLayout _RankLayout;
	private LinearLayout _AccountInfo2Layout;
	private TextView _AccountInfo2LayoutTitleText;
	private LinearLayout _NetpayAccountLayout;
	private ImageView _NetpayAccountLeftImage;
	private TextView _NetpayAccountTitleText;
	private TextView _NetpayAccountValueText;
	private LinearLayout _NetpaySwitchLayout;
	private ImageView _NetpaySwitchLeftImage;
	private TextView _NetpaySwitchTitleText;
	private TextView _NetpaySwitchValueText;
	private ToggleButton _NetpaySwitchToggleButton;
	private LinearLayout _NetpayMethodLayout;
	private TextView _NetpayMethodTitleText;
	private TextView _NetpayMethodValueText;
	private ImageView _NetpayMethodCenterImage;
	private LinearLayout _AccountInfo3Layout;
	private ImageView _MemberSignOutLinkImage;
	private LinearLayout _AccountInfo4Layout;
	private LinearLayout _NetPayAgreementLayout;
	private LinearLayout _HelpLayout;
	private LinearLayout _PrivacyLayout;
	private LinearLayout _CommercialTransactionsLayout;

	//グループ4(ネットペイ)
	private LinearLayout _NetPayLayout;
	private TextView _NetPayLayoutTitleText;
	private LinearLayout _NetPaySetAccountLayout;
	private TextView _NetPaySetAccountLayoutTitleText;
	private LinearLayout _UseLayout;
	private LinearLayout _UnuseLayout;
	// ネットペイ(会員ログイン)
	private LinearLayout _SigninLayout;

	//共通部品
	private LinearLayout _ProgressAreaLayout;

	// その他
	private String[] _CarTypeArray;
	/**
	 * Parallel arrays: entry i of the label array is shown in the wait-time dialog, and entry i of
	 * the value array is parsed as the minutes for that label.
	 */
	private String[] _CanWaitMinutesArray;
	private String[] _CanWaitMinutesValueArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);

		// レイアウト設定
		setContentView(R.layout.activity_personalsettings);

		// ネットペイのカード枚数の最大枚数の取得
		CREDIT_COUNT_MAX = Integer.valueOf(getResources().getString(R.string.netpay_multi_card));

		// アナリティクス送信用にアクティビティ名を取得・設定する
		setTrackScreenName(getString(R.string.activity_personalsettings_analytics));

		// アクションバー設定
		getActionBar().setDisplayHomeAsUpEnabled(true);	//左上のアイコンを戻る矢印
		getActionBar().setTitle(R.string.activity_title_personal_settings);

		// ソフトウェアキーボードを非表示
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 終了フラグを立てる
		super.setIsAppExit(true);

		try {
			// Order matters: setLayout must bind the views before getSigninInfo, whose guest path
			// calls setDisplay and setLayoutVisibility straight away.
			setInit();
			setLayout();
			getSigninInfo();
		}catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(LogMode.error,e.getMessage());
		}

	}

	private void setInit() {
		// Active payment-method types, later passed to the payment gate as NetPayTypes.
		_ShowNetPayTypes = Global().getNetPayMethodActive();
	}


	/**
	 * Chooses between re-authenticating and showing the guest state from Global's sign-in flag.
	 * When signed in, taskSigninAuth redraws the screen itself in onPreExecute and onPostExecute;
	 * otherwise the loading flag is cleared here so setLayoutVisibility shows the guest rows
	 * instead of the progress area.
	 */
	private void getSigninInfo() {
		if(Global().getIsSignin()){
			taskSigninAuth signintask = new taskSigninAuth();
			signintask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
		}else{
			// 共通ID取得未完了・未サインイン時は会員未情報表示
			_IsLoadingNetPayAuth = false;
			// signoutProcess also clears stale account fields, so setDisplay skips the account
			// block, which needs a non-empty _Email.
			signoutProcess();
			setDisplay();
			setLayoutVisibility();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			Global().showLog(LogMode.debag,"onActivityResult", true);

			Bundle extras = null;
			// This check runs for every request code before the per-code branches, so an OK result
			// carrying IsRefresh re-authenticates in addition to whatever the matching branch
			// below does.
			if (resultCode == RESULT_OK){
				if(intent != null){
					extras = intent.getExtras();
					if (extras != null) {
						boolean isrefresh = extras.getBoolean("IsRefresh", false);
						if(isrefresh){
							getSigninInfo();
						}
					}
				}
			}

			// Payment gate result: on OK the chosen method becomes the default and the account is
			// reloaded; on cancel the screen is redrawn only when no default method is stored,
			// which puts the switch back off.
			if(requestCode == 2031){
				if (resultCode == RESULT_OK){
					if(intent != null){
						extras = intent.getExtras();
						if (extras != null) {
							String netpaymethod = extras.getString("NetPayMethod","");
							Global().setDefaultNetPayMethod(netpaymethod);
							// ネットペイのクレジットが選択された場合、カードIDも設定
							if(netpaymethod.equals("ca")){
								String cardnum = extras.getString("CardNumber","");
								// Finds the slot whose stored card number matches the returned one
								// and stores that slot's card ID; assigning CREDIT_COUNT_MAX to i
								// ends the loop at the first match. Example: with a maximum of 3
								// and a match at slot 1, i becomes 3 and slot 2 is never checked.
								for(int i = 0; i < CREDIT_COUNT_MAX; i++) {
									if(Global().getCardNumber(i).equals(cardnum)){
										Global().setDefaultNetPayCardID(Global().getCardID(i));
										i = CREDIT_COUNT_MAX;
									}
								}
							}
						}
					}
					// The reload runs for any OK result, including one without extras, so the
					// account rows reflect what the gate changed.
					getSigninInfo();
				}
				else{
					if(Global().getDefaultNetPayMethod().equals("")){
						setDisplay();
						setLayoutVisibility();
					}
				}
			}else if(requestCode == 5012){
				// Account screen returned OK: signoutProcess sets the Global sign-in flag to false
				// first, so getSigninInfo takes its guest path rather than starting
				// taskSigninAuth.
				if (resultCode == RESULT_OK){
					signoutProcess();
					getSigninInfo();
				}
				else{
					if(Global().getDefaultNetPayMethod().equals("")){
						setDisplay();
						setLayoutVisibility();
					}
				}
			}else if(requestCode == 2011){
				// Registration screen: re-authenticates whatever the result code.
				getSigninInfo();
			}else if(requestCode == 1011){
				// The agreement, car type and notification screens need only a redraw from the
				// values held in Global.
				setDisplay();
				setLayoutVisibility();
			}else if(requestCode == 5013){
				setDisplay();
				setLayoutVisibility();
			}else if(requestCode == 5014){
				setDisplay();
				setLayoutVisibility();
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: onActivityResult");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	private void setLayout() {
		try {
			// リストレイアウト
			_ClientInfoLayout = (LinearLayout)findViewById(R.id.PersonalSettings_ClientInfo_Layout);
			_ClientDefaultLayout = (LinearLayout)findViewById(R.id.PersonalSettings_ClientDefault_Layout);
			_GuestMemberLayout = (LinearLayout)findViewById(R.id.PersonalSettings_GuestMember_Layout);
			_NetPayLayout = (LinearLayout)findViewById(R.id.PersonalSettings_NetPay_Layout);

			_ScrollViewDetail = (ScrollView)findViewById(R.id.ScrollView1);
			// Any touch on the scroll area hides the keyboard; returning false lets the scroll
			// view still handle the touch.
			_ScrollViewDetail.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					return false;
				}
			});

			// 顧客名
			_KanaNameLayout = (LinearLayout)_ClientInfoLayout.findViewById(R.id.PersonalSettings_ClientName_Layout);
			_KanaNameEdit = (EditText)_KanaNameLayout.findViewById(R.id.PersonalSettings_EditText);
			_KanaNameEdit.setHint(getResources().getString(R.string.activity_personal_settings_kananame));
		    InputFilter[] nameFilters = {new InputFilter.LengthFilter(10)};
		    _KanaNameEdit.setFilters(nameFilters);
		    _KanaNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			// A stored name is preloaded. Edits are copied to Global on focus loss, and again by
			// setGlobalValues on exit, because focus may not leave the field before the screen
			// closes.
			if(!Global().getClientName().equals("")){
				_KanaNameEdit.setText(Global().getClientName());
			}
			_KanaNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			    public void onFocusChange(View v, boolean hasFocus) {
			    	if(!hasFocus) {
			    		// フォーカスがはずれたとき
			    		Global().setClientName(_KanaNameEdit.getText().toString());
			    	}
			    }
			});

			// 電話番号
			_TelephoneLayout = (LinearLayout)findViewById(R.id.PersonalSettings_ClientTelephone_Layout);
			_TelephoneEdit = (EditText)_TelephoneLayout.findViewById(R.id.PersonalSettings_EditText);
			_TelephoneEdit.setHint(getResources().getString(R.string.activity_personal_settings_tel));
		    // Filters apply in array order, so InputFilterNum sees each edit before the
		    // 11-character cap.
		    InputFilter[] telephoneFilters = {new InputFilterNum(), new InputFilter.LengthFilter(11)};
		    _TelephoneEdit.setFilters(telephoneFilters);
		    _TelephoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			if(!Global().getClientTelephone().equals("")){
				_TelephoneEdit.setText(Global().getClientTelephone());
			}
			_TelephoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			    public void onFocusChange(View v, boolean hasFocus) {
			    	if(!hasFocus) {
			    		// フォーカスがはずれたとき
			    		Global().setClientTelephone(_TelephoneEdit.getText().toString());
			    	}
			    }
			});


			// 約款同意
			_AgreementLayout = (LinearLayout)findViewById(R.id.PersonalSettings_Agreement_Layout);
			_AgreementTitleText = (TextView)_AgreementLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_AgreementTitleText.setText(getResources().getString(R.string.activity_personal_settings_agreement));
			_AgreementValueText = (TextView)_AgreementLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_AgreementValueText.setText("");
			_AgreementLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickAgreement();
				}
			});

			// 車両指定
			_CarTypeLayout = (LinearLayout)_ClientDefaultLayout.findViewById(R.id.PersonalSettings_ClientDefaultCarType_Layout);
			_CarTypeTitleText = (TextView)_CarTypeLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_CarTypeTitleText.setText("車両の指定");
			_CarTypeValueText = (TextView)_CarTypeLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_CarTypeValueText.setText("");

			// 車両指定(車種)のレイアウトクリック
			_CarTypeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickCarTypeLayout();
				}
			});

			// The car type and wait time rows are hidden unless the language is Japanese; their
			// titles are hard-coded Japanese text.
			if(!Global().getIsLanguageJp()){
				_CarTypeLayout.setVisibility(View.GONE);
			}


			// 到着まで時間
			Global().setSettingCanWaitMinutes("10,15,20");
			_PickupWaitMinutesLayout = (LinearLayout)_ClientDefaultLayout.findViewById(R.id.PersonalSettings_ClientDefaultPickupWaitMinutes_Layout);
			_PickupWaitMinutesTitleText = (TextView)_PickupWaitMinutesLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_PickupWaitMinutesTitleText.setText("到着までの時間");
			_PickupWaitMinutesValueText = (TextView)_PickupWaitMinutesLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_PickupWaitMinutesValueText.setText("");
			_CanWaitMinutesArray  = Global().getSettingCanWaitMinutesText();
			_CanWaitMinutesValueArray  = Global().getSettingCanWaitMinutes();

			// レイアウトクリック
			_PickupWaitMinutesLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickWaitMinutes();
				}
			});
			if(!Global().getIsLanguageJp()){
				_PickupWaitMinutesLayout.setVisibility(View.GONE);
			}


			// プッシュ通知
			_PushNotificationLayout = (LinearLayout)_ClientDefaultLayout.findViewById(R.id.PersonalSettings_ClientDefaultPushNotification_Layout);
			_PushNotificationTitleText = (TextView)_PushNotificationLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_PushNotificationTitleText.setText(getResources().getString(R.string.activity_personal_settings_push_notification));
			_PushNotificationValueText = (TextView)_PushNotificationLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_PushNotificationValueText.setText("");

			// 通知設定のレイアウトクリック
			_PushNotificationLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickLinkNotify();
				}
			});

			// 会員サインイン
			_MemberSignInLayout = (LinearLayout)_GuestMemberLayout.findViewById(R.id.PersonalSettings_MemberSignIn_Layout);
			_MemberSignInTitleText = (TextView)_MemberSignInLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_MemberSignInTitleText.setText(getResources().getString(R.string.activity_personal_settings_sign_in));
			_MemberSignInValueText = (TextView)_MemberSignInLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_MemberSignInValueText.setText("");

			// 会員サインインのレイアウトクリック
			_MemberSignInLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickSigninLink();
				}
			});

			// 新規アカウント
			_NewAccountLayout = (LinearLayout)_GuestMemberLayout.findViewById(R.id.PersonalSettings_NewAccount_Layout);
			_NewAccountTitleText = (TextView)_NewAccountLayout.findViewById(R.id.PersonalSettings_TitleTextView);
			_NewAccountTitleText.setText(getResources().getString(R.string.activity_personal_settings_new_account));
			_NewAccountValueText = (TextView)_NewAccountLayout.findViewById(R.id.PersonalSettings_ValueTextView);
			_NewAccountValueText.setText("");

			// 新規アカウントのレイアウトクリック
			_NewAccountLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNewAccountLayout();
				}
			});

			// ネットペイ【アカウント登録状況】
			_NetpayAccountLayout = (LinearLayout)_NetPayLayout.findViewById(R.id.PersonalSettings_NetpayAccount_Layout);
			_NetpayAccountLeftImage = (ImageView)_NetpayAccountLayout.findViewById(R.id.BaseItem_v2_IconImage);
			_NetpayAccountLeftImage.setVisibility(View.GONE);
			_NetpayAccountTitleText = (TextView)_NetpayAccountLayout.findViewById(R.id.BaseItem_v2_TitleText);
			_NetpayAccountTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item9_title));
			_NetpayAccountValueText = (TextView)_NetpayAccountLayout.findViewById(R.id.BaseItem_v2_ValueText);
			_NetpayAccountValueText.setText("");
			_NetpayAccountValueText.setVisibility(View.VISIBLE);
			// アカウントのレイアウトクリック
			_NetpayAccountLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNetpayAccountLayout();
				}
			});

			// ネットペイ【支払い登録】
			_NetpaySwitchLayout = (LinearLayout)_NetPayLayout.findViewById(R.id.PersonalSettings_NetpaySwitch_Layout);
			_NetpaySwitchLeftImage = (ImageView)_NetpaySwitchLayout.findViewById(R.id.BaseItem_v2_IconImage);
			_NetpaySwitchLeftImage.setVisibility(View.GONE);
			_NetpaySwitchTitleText = (TextView)_NetpaySwitchLayout.findViewById(R.id.BaseItem_v2_TitleText);
			_NetpaySwitchTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item10_title));
			_NetpaySwitchValueText = (TextView)_NetpaySwitchLayout.findViewById(R.id.BaseItem_v2_ValueText);
			_NetpaySwitchValueText.setVisibility(View.INVISIBLE);
			// The link arrow is hidden and the toggle shown, so this row works as a switch rather
			// than a link.
			ImageView _NetpaySwitchLinkImage = (ImageView)_NetpaySwitchLayout.findViewById(R.id.BaseItem_v2_LinkImage);
			_NetpaySwitchLinkImage.setVisibility(View.GONE);
			_NetpaySwitchToggleButton = (ToggleButton)_NetpaySwitchLayout.findViewById(R.id.BaseItem_v2_ToggleButton);
			_NetpaySwitchToggleButton.setVisibility(View.VISIBLE);
			_NetpaySwitchToggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				        // A change made by setDisplay arrives with the skip flag set; the flag is
				        // cleared and nothing else happens. A user change to on opens the method
				        // chooser (or registration), and a change to off clears the default method
				        // and redraws.
				        if(_IsNetpaySwitchSkipProcess)
				        {
				        	_IsNetpaySwitchSkipProcess = false;
				        }
				        else{
				            if(isChecked)
				            {
				            	clickNetpayMethodLayout();
				            }
				            else
				            {
				            	Global().setDefaultNetPayMethod("");
				            	setDisplay();
				            }
				        }
			    }
			} );

			// ネットペイ【支払い方法】選択
			_NetpayMethodLayout = (LinearLayout)_NetPayLayout.findViewById(R.id.PersonalSettings_NetpayPaymentMethod_Layout);
			_NetpayMethodTitleText = (TextView)_NetpayMethodLayout.findViewById(R.id.PersonalSettings_Link_TitleText);
			_NetpayMethodTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item11_title));
			_NetpayMethodCenterImage = (ImageView)_NetpayMethodLayout.findViewById(R.id.PersonalSettings_Link_CenterImage);
			_NetpayMethodCenterImage.setImageDrawable(getResources().getDrawable(R.drawable.card));
			_NetpayMethodValueText = (TextView)_NetpayMethodLayout.findViewById(R.id.PersonalSettings_Link_ValueText);
			_NetpayMethodValueText.setText("");
			_NetpayMethodValueText.setVisibility(View.VISIBLE);
			// 支払い方法のレイアウトクリック
			_NetpayMethodLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickNetpayMethodLayout();
				}
			});

			// 進捗ステータス
			_ProgressAreaLayout = (LinearLayout)findViewById(R.id.PersonalSettings_ProgressBar_Layout);


		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: onCreate");
			Global().showLog(LogMode.error,e.getMessage());
			e.printStackTrace();
		}
	}

	private void setDisplay() {
		try {
			// 約款同意
			if(Global().getIsAgreement()){
				_AgreementValueText.setText(getString(R.string.activity_personal_settings_agree));
			}else{
				_AgreementValueText.setText(getString(R.string.activity_personal_settings_disagree));
			}


			// 車両指定
			String selectcartype = Global().getSelectCarType();
			if(selectcartype.equals("")){
				selectcartype = "指定無し";
			}

			String bookingcartype = Global().getBookingCarType();
			if(bookingcartype.equals("")){
				bookingcartype = "指定無し";
			}

			// Shows both car-type choices as select/booking, each empty value replaced by the
			// no-preference text. Example: an empty select type and booking type "B" show the
			// placeholder, a slash, then "B".
			_CarTypeValueText.setText(selectcartype + "/" + bookingcartype);

			// 到着まで時間
			int canminutes = 15;
			if(Global().getSelectCanWaitMinutes() != 0){
				canminutes = Global().getSelectCanWaitMinutes();
			}
			_PickupWaitMinutesValueText.setText(getResources().getQuantityString(R.plurals.plural_canwaitminutes, canminutes, canminutes));


			// 通知
	        CharSequence[] list = {getResources().getString(R.string.activity_setting_notify_on), getResources().getString(R.string.activity_setting_notify_off)};
			if(Global().getIsNotifyOnOff()){
				_PushNotificationValueText.setText(list[0]);
			}else{
				_PushNotificationValueText.setText(list[1]);
			}


			// Account rows are filled only for a signed-in member whose account fetch returned an
			// email; otherwise they keep their previous text and setLayoutVisibility hides the
			// section.
			if(Global().getIsSignin() && !_Email.equals("")){
				// ネットペイのアカウントタイトル
				_NetpayAccountTitleText.setText(getResources().getString(R.string.activity_personal_settings_sec4_item9_title));

				// ネットペイのアカウント登録
				if(!_ConfirmNo.equals("")){
					// 登録済み
					// アカウントタイトル変更　自分の名前
					if(Global().getLanguage().equals("ja")){
						_NetpayAccountValueText.setText(Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister));
					}else{
						_NetpayAccountValueText.setText(getResources().getString(R.string.activity_order_detail_mister) + Global().getCustomerName());
					}

					// ネットペイの支払い
					if(!Global().getDefaultNetPayMethod().equals("")){
						// スイッチオン
						if(!_NetpaySwitchToggleButton.isChecked()){
							_IsNetpaySwitchSkipProcess = true;
							_NetpaySwitchToggleButton.setChecked(true);
						}

						// 支払い方法の設定
						_NetpayMethodLayout.setVisibility(View.VISIBLE);
						// The image starts hidden; each method branch below shows it only when it
						// has an icon to display.
						_NetpayMethodCenterImage.setVisibility(View.INVISIBLE);

						if(Global().getDefaultNetPayMethod().equals("ca")){
							// With an empty card ID this branch changes nothing, so the method row
							// keeps whatever text it had before.
							if(!Global().getDefaultNetPayCardID().equals("")){
								String selectCardName = "";

								// クレジットカードの場合
								for(int i = 0; i < CREDIT_COUNT_MAX; i++) {
									if(Global().getDefaultNetPayCardID().equals(Global().getCardID(i))){
										_SelectCardNum = Global().getCardNumber(i);
										selectCardName = Global().getCardName(i);

										if(selectCardName.equals("")){
											selectCardName = "クレジットカード1";
										}
									}
								}

								// An ID that matches no slot leaves the name empty, which turns
								// the switch off and hides the method row even though a default
								// method is still stored.
								if(!selectCardName.equals("")){
									_NetpayMethodValueText.setText(selectCardName);

									// The brand image is derived from the card number, with the
									// generic card drawable as the fallback.
									String cardtype = Class_Utility.getCardTypeValue(_SelectCardNum);
									int resid = Class_Utility.getImageResId(cardtype, R.drawable.card, this);
									_NetpayMethodCenterImage.setImageDrawable(getResources().getDrawable(resid));

									_NetpayMethodValueText.setVisibility(View.VISIBLE);
									_NetpayMethodCenterImage.setVisibility(View.VISIBLE);
								}else{
									// クレジットカードの選択が未取得の場合
									// 支払い方法未選択
									if(_NetpaySwitchToggleButton.isChecked()){
										_IsNetpaySwitchSkipProcess = true;
										_NetpaySwitchToggleButton.setChecked(false);
									}

									_NetpayMethodLayout.setVisibility(View.GONE);
								}
							}
						}else if(Global().getDefaultNetPayMethod().equals("au")){
							// auかんたん決済
							// auマーク表示
							if(!_AuOpenID.equals("")){
								_NetpayMethodValueText.setText(getResources().getString(R.string.common_netpay_au));
								_NetpayMethodCenterImage.setVisibility(View.VISIBLE);
								_NetpayMethodCenterImage.setImageDrawable(getResources().getDrawable(R.drawable.au));
							}
						}else if(Global().getDefaultNetPayMethod().equals("ya")){
							// Yahoo!ウォレット
							// ヤフーマーク表示
							_NetpayMethodValueText.setText(getResources().getString(R.string.common_netpay_ya));
							_NetpayMethodCenterImage.setVisibility(View.VISIBLE);
							_NetpayMethodCenterImage.setImageDrawable(getResources().getDrawable(R.drawable.ya));
						}else if(Global().getDefaultNetPayMethod().equals("do")){
							// ドコモケータイ払い
							// ドコモマーク表示
							if(!_DocomoOpenID.equals("")){
								_NetpayMethodValueText.setText(getResources().getString(R.string.common_netpay_do));
								_NetpayMethodCenterImage.setVisibility(View.VISIBLE);
								_NetpayMethodCenterImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_do));
							}
						}else if(Global().getDefaultNetPayMethod().equals("so")){
							// ソフトバンクまとめて支払い
							_NetpayMethodValueText.setText(getResources().getString(R.string.common_netpay_so));
						}else if(Global().getDefaultNetPayMethod().equals("ra")){
							_NetpayMethodValueText.setText(getResources().getString(R.string.common_netpay_ra));
						}else{
							// 支払い方法未選択
							_NetpayMethodCenterImage.setImageDrawable(getResources().getDrawable(R.drawable.card));
							_NetpayMethodValueText.setText(getResources().getString(R.string.activity_order_detail_netpayinfo_value_nocreditmember));
						}
					}else{
						// 支払い方法未選択
						if(_NetpaySwitchToggleButton.isChecked()){
							_IsNetpaySwitchSkipProcess = true;
							_NetpaySwitchToggleButton.setChecked(false);
						}

						_NetpayMethodLayout.setVisibility(View.GONE);
					}
				}
				else{
					_NetpayAccountValueText.setText("登録未完了");

					// 支払い方法未選択
					if(_NetpaySwitchToggleButton.isChecked()){
						_IsNetpaySwitchSkipProcess = true;
						_NetpaySwitchToggleButton.setChecked(false);
					}

					_NetpayMethodLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: setDisplay");
			Global().showLog(LogMode.error,e.getMessage());
			e.printStackTrace();
		}
	}

	// スクリーン切換
	private void changeScreenSwitch(String ScreenMode) {
		// Stores the new mode and calls onStart directly; the activity is not restarted.
		_Mode = ScreenMode.toString();
		onStart();
	}

	/**
	 * Picks one of three states. Signed in with an email shows the payment section; failing that,
	 * the loading flag shows only the progress area; otherwise the guest sign-in and new-account
	 * rows appear. Example: right after taskSigninAuth.onPreExecute, _Email is empty and the flag
	 * is true, so only the progress area is visible.
	 */
	private void setLayoutVisibility(){
		if(Global().getIsSignin() && !_Email.equals("")){
			_GuestMemberLayout.setVisibility(View.GONE);
			_NetPayLayout.setVisibility(View.VISIBLE);

			_ProgressAreaLayout.setVisibility(View.GONE);
		}else{
			if(_IsLoadingNetPayAuth){
				// 認証取得中
				_GuestMemberLayout.setVisibility(View.GONE);
				_NetPayLayout.setVisibility(View.GONE);

				_ProgressAreaLayout.setVisibility(View.VISIBLE);
			}else{
				// 未サインイン
				_GuestMemberLayout.setVisibility(View.VISIBLE);
				_NetPayLayout.setVisibility(View.GONE);

				_ProgressAreaLayout.setVisibility(View.GONE);
			}
		}
	}


	// 約款の同意
	private void clickAgreement() {
		if(_IsTestMode){
			Global().showLog(LogMode.debag,"clickAgreement");
		}

		try {
			Intent intent = new Intent(this,Activity_Agreement.class);
			startActivityForResult(intent, 1011);
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: clickAgreement");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	// 通知機能のON／OFF
	private void clickLinkNotify() {
		try {
			Intent intent = new Intent(this,Activity_SettingNotify.class);
			startActivityForResult(intent, 5014);
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: clickLinkNotify");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}


	private void clickSigninLink() {
		try {
			// Guest-mode gate. Its OK result comes back under 2031, like the payment-method
			// chooser, and triggers a reload.
			Intent intent = new Intent(this,Activity_NetPayGate.class);
			intent.putExtra("Mode","GUEST");
			intent.putExtra("BootFrom", "PERSONALSETTINGS");
			startActivityForResult(intent, 2031);
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: clickSigninLayout");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	// ネットペイアカウント（支払い情報登録状況）
	private void clickNetpayAccountLayout() {
		try {
			// Without a confirmation number the member is sent to activation, whose result under
			// 2011 re-authenticates; with one, the account screen receives the open IDs and
			// reports back under 5012.
			if(_ConfirmNo.equals("")){
				Intent intent = new Intent(this,Activity_NetPayRegister.class);
				intent.putExtra("registerMode","ACTIVATE");
				startActivityForResult(intent, 2011);

			}
			else{
				Intent intent = new Intent(this,Activity_PersonalAccount.class);
				intent.putExtra("AuOpenID",_AuOpenID);
				intent.putExtra("DocomoOpenID",_DocomoOpenID);
				startActivityForResult(intent, 5012);
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: clickNetpayAccountLayout");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	// ネットペイ支払い方法（支払い登録）
	private void clickNetpayMethodLayout() {
		try {
			// Same registration check as the account row, so an unregistered member goes to
			// activation instead of the chooser.
			if(_ConfirmNo.equals("")){
				Intent intent = new Intent(this,Activity_NetPayRegister.class);
				intent.putExtra("registerMode","ACTIVATE");
				startActivityForResult(intent, 2011);
			}
			else{
				Intent intent = new Intent(this,Activity_NetPayGate.class);
				intent.putExtra("Mode","NETPAY");
				intent.putExtra("IsNetPay",true);
				// アクティブな支払方法を送る
				intent.putExtra("NetPayTypes",_ShowNetPayTypes);

				startActivityForResult(intent, 2031);
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: clickNetpayMethodLayout");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}


	private void clickNewAccountLayout() {
		try {
			// New accounts go through the same registration screen in pre-register mode and share
			// request code 2011.
			Intent intent = new Intent(this,Activity_NetPayRegister.class);
			intent.putExtra("registerMode","PREREGISTER");
			startActivityForResult(intent, 2011);
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: clickUnuseLayout");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}
	public void setSigninButton() {
		getActionBar().setTitle(getResources().getString(R.string.activity_personal_settings_button1_value1));
		_SigninLayout.setVisibility(View.GONE);
	}
	public void setSignoutButton() {
		getActionBar().setTitle(getResources().getString(R.string.activity_personal_settings_button1_value2));
		_SigninLayout.setVisibility(View.GONE);
	}

	private void clickCarTypeLayout() {
		  Intent intent = new Intent(this,Activity_DefaultCarType.class);
		  startActivityForResult(intent, 5013);
	}

	// 到着までの時間ダイアログ作成
	private void clickWaitMinutes() {
		if(_IsTestMode){
			Global().showLog(LogMode.debag,"clickWaitMinutes");
		}

		try {

		    AlertDialog.Builder alert = new AlertDialog.Builder(this);
		    alert.setTitle("到着迄の時間");

			// list is the same array object as _CanWaitMinutesArray, so the loop finds the tapped
			// label's own index; with duplicate labels every match is stored and the last one
			// wins.
			final CharSequence[] list = _CanWaitMinutesArray;
		    alert.setItems(list, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		            // which は選択項目のインデックスで、0から順に値が入ります
		        	for ( int i = 0; i < _CanWaitMinutesArray.length; i++) {
		        		if(list[which].equals(_CanWaitMinutesArray[i])){
		        			// Example: tapping the second label parses the second value string and
		        			// stores that many minutes. A non-numeric value throws inside this
		        			// callback, which runs after the surrounding try has already finished.
		        			int minutes = Integer.valueOf(_CanWaitMinutesValueArray[i]);
		        			Global().setSelectCanWaitMinutes(minutes);
		        		}
		        	}
		        	// The row shows the tapped label directly rather than going through
		        	// setDisplay's plural formatting.
		        	_PickupWaitMinutesValueText.setText(list[which]);
				}
			});

	        alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.cancel();
	            }
	        });

	        alert.setCancelable(true);
	        alert.show();

		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: clickWaitMinutes");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
	        // Up arrow: saves the edits and, only in "order" mode, sets an OK result with
	        // IsNetPay; the item is then passed to the superclass either way.
	        case android.R.id.home:
	   			setGlobalValues();
	        	if(_Mode.equals("order")){
					Intent intent = new Intent();
					intent.putExtra("IsNetPay",_IsNetPay);
					setResult(RESULT_OK, intent);
				}

				break;

	        default:
	            break;
			}
			return super.onOptionsItemSelected(item);
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: onCreateOptionsMenu");
			Global().showLog(LogMode.error,e.getMessage());
		}
		// Reached only when the block above threw.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if(_IsTestMode){
			Global().showLog(LogMode.debag,"dispatchKeyEvent");
		}
		try {
			// Only the key-down of Back is consumed: edits are saved, a cancelled result is set
			// and the activity finishes. The matching key-up and all other keys go to the
			// superclass.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
				setGlobalValues();
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
				handled = true;
			}
			else{
				handled = super.dispatchKeyEvent(event);
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: dispatchKeyEvent");
			Global().showLog(LogMode.error,e.getMessage());
		}

		// Stays false if an exception was thrown, so the event is then reported as unhandled.
		return handled;
	}


	/**
	 * Copies both edits to Global, covering a field that still has focus when the screen closes.
	 */
	private void setGlobalValues() {
		try {
			Global().setClientName(_KanaNameEdit.getText().toString());
			Global().setClientTelephone(_TelephoneEdit.getText().toString());

		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: setGlobalValues");
			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	/**
	 * Sign-out shown behind a non-cancellable spinner. The background step only waits one second
	 * and reports success; then signoutProcess clears the state, and the dialog is dismissed in
	 * finally even if that step throws.
	 */
	public class taskSignout extends AsyncTask<String, Integer, Boolean> {
        public ProgressDialog _ProgressDialog;
        private String _MsgTitle = "";
		private String _MsgText = "";

        @Override
        protected void onPreExecute() {
        	if(_IsTestMode)
        	{
        		Global().showLog(LogMode.debag,"taskSignout.OnPerExecute");
        	}

            try {
            	_MemberSignOutLinkImage.setVisibility(View.GONE);

            	_ProgressDialog = new ProgressDialog(Activity_PersonalSettings.this);
                _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                _ProgressDialog.setTitle(getResources().getString(R.string.activity_personal_settings_dialog3_title));
                _ProgressDialog.setMessage(getResources().getString(R.string.activity_personal_settings_dialog3_message1));
                _ProgressDialog.setCancelable(false);
                _ProgressDialog.show();

			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskSignout.onPreExecute");
	  			Global().showLog(LogMode.error,e.getMessage());
  			}
        }

        @Override
    	protected Boolean doInBackground(String... params) {
        	boolean result = true;
        	if(_IsTestMode)
        	{
        		Global().showLog(LogMode.debag,"taskSignout.doInBackground");
        	}

			try{
				Thread.sleep(1000);
			}catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskSignout.doInBackground");
	  			Global().showLog(LogMode.error,e.getMessage());
  			}
			return result;
		}

        @Override
    	protected void onPostExecute(Boolean result) {
        	if(_IsTestMode)
        	{
        		Global().showLog(LogMode.debag,"taskSignout.onPostExecute");
        	}

        	try{
        		_MemberSignOutLinkImage.setVisibility(View.VISIBLE);

        		if(result){
        			signoutProcess();
	            	// onResume in this class only calls the superclass.
	            	onResume();
	    		}


        	} catch (Exception e) {
	  			Global().showLog(LogMode.error,"* Exception: taskSignout.onPostExecute");
	  			Global().showLog(LogMode.error,e.getMessage());
  			} finally {
  				try {
  					_ProgressDialog.dismiss();
				} catch (Exception e) {
					Global().showLog(LogMode.error,"* Exception: taskSignout.onPostExecute _ProgressDialog");
		  			Global().showLog(LogMode.error,e.getMessage());
				}
  			}

        }

	}



	/**
	 * Re-authenticates the stored member and loads the payment account. onPreExecute clears the
	 * account fields and shows the progress state, doInBackground makes both network calls and
	 * stores the results, and onPostExecute reports any error and redraws. AsyncTask makes the
	 * background writes visible to onPostExecute.
	 */
	public class taskSigninAuth extends AsyncTask<String, Integer, Boolean> {
        public ProgressDialog _ProgressDialog;
        private String _MsgTitle = "";
		private String _MsgText = "";

        @Override
        protected void onPreExecute() {
        	if(_IsTestMode)
        	{
        		Global().showLog(LogMode.debag,"taskSignin.OnPreExecute");
        	}

            try {
            	clearSigninInfo();
            	_IsLoadingNetPayAuth = true;

	            if(Global().getIsSignin()){
	            	// The stored email is the preferred login id; the member name is used when no
	            	// email is stored.
	            	if(Global().getMemberEmail().equals("")){
	            		_MemberName = Global().getMemberName();
	            	}else{
	            		_MemberName = Global().getMemberEmail();
	            	}
	            	_MemberPassword = Global().getMemberPassword();
	            }

	            // Redraws with cleared fields and the loading flag set, so only the progress area
	            // shows while the calls run.
	            setDisplay();
        		setLayoutVisibility();

			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskSignin.onPreExecute");
	  			Global().showLog(LogMode.error,e.getMessage());
  			}

        }

        @Override
    	protected Boolean doInBackground(String... params) {
			boolean result = false;
    		if(_IsTestMode)
        	{
        		Global().showLog(LogMode.debag,"taskSignin.doInBackground");
        	}

			try{
		 		// 部品サインイン認証
				Http_Auth httpauth = new Http_Auth(getApplicationContext());
				result = httpauth.postAuth(_MemberName,_MemberPassword);

				// On failure the title and detail come from the auth call, and the member's
				// sign-in state in Global is reset through the same setters signoutProcess uses.
				if(!result){
					_MsgTitle = httpauth.getMessageTitle();
		  			_MsgText = httpauth.getMessageDetail();
		  			Global().setIsSignin(false);
		  			Global().setMemberPassword("");
		  			Global().setConfirmationNo("");
		  			Global().setCustomerName("");
		  			Global().setAuOpenID("");
		  			Global().setDocomoOpenID("");

				}
				else{
					_CustomerName = httpauth.getName();
					_UserName = httpauth.getUserName();
		  			// サインイン名がユーザー名の場合はメールアドレスを空にする
		  			if(_MemberName.equals(_UserName.toString())){
		  				Global().setMemberName(_MemberName);
		  				Global().setMemberEmail("");
		  			}else{
		  				Global().setMemberName(_UserName);
		  				Global().setMemberEmail(_MemberName);
		  			}

		  			Global().setMemberPassword(_MemberPassword);
		  			Global().setCustomerName(_CustomerName);

		  			// ネットペイクレジット情報取得
		  			Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(getApplicationContext());
					// result is overwritten, so the task succeeds only when this second call
					// succeeds too.
					result = httpnetpay2account.account_info2();

					// Stored cards are cleared before the result is checked, so a failed fetch
					// leaves no cards in Global.
					Global().clearCreditPreferences();

					if(!result){
						_MsgTitle = httpnetpay2account.getMessageTitle();
			  			_MsgText = httpnetpay2account.getMessageDetail();
					}
					else{
						_Email = httpnetpay2account.getEmail();
						_FullName = httpnetpay2account.getFullName();
						_KanaName = httpnetpay2account.getKanaName();
						_Gender = httpnetpay2account.getGender();
						_Birthdate = httpnetpay2account.getBirthdate();
						_ZipCode = httpnetpay2account.getZipCode();
						_Province = httpnetpay2account.getProvince();
						_Address1 = httpnetpay2account.getAddress1();
						_Address2 = httpnetpay2account.getAddress2();
						_ConfirmNo = httpnetpay2account.getConfirmNo();
						Global().setConfirmationNo(_ConfirmNo);
						_SMSPhoneNumber = httpnetpay2account.getSMSPhoneNumber();
						_MemberType = httpnetpay2account.getMemberType();
						Global().setSMSPhoneNumber(_SMSPhoneNumber);

						_NetPayType = httpnetpay2account.getNetPayType();
						_AuOpenID = httpnetpay2account.getAuOpenID();
						_DocomoOpenID = httpnetpay2account.getDocomoOpenID();

						// Cards are copied only when the list is non-empty and the credit method
						// is active. Slot i receives the i-th card's expiration ID as its card ID,
						// and a blank name gets the fixed first-card label.
						if(httpnetpay2account.getCreditList().size() > 0 && Global().getIsNetPayMethodActive("ca")){
							_CreditList = httpnetpay2account.getCreditList();

			  				int cnt = _CreditList.size();
			  				for ( int i = 0; i < cnt; i++) {
			  					Global().setCardID(i, _CreditList.get(i).getExpirationID());
			  					Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
			  					Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
			  					String cardname = _CreditList.get(i).getName();
			  					if(cardname.equals("")){
			  						cardname = "クレジットカード1";
			  					}
			  					Global().setCardName(i,cardname);
							}
						}
						_Message = httpnetpay2account.getMessage();
						// The loading flag is cleared here when both calls succeed. After a
						// failure it is cleared in onPostExecute, so setLayoutVisibility shows
						// the guest rows instead of the progress area.
						_IsLoadingNetPayAuth = false;

						Global().setIsSignin(true);
					}
					// ネットペイクレジット情報取得ここまで
				}
    		}catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskSignin.doInBackground");
	  			Global().showLog(LogMode.error,e.getMessage());
  			}

			return result;
		}

        @Override
    	protected void onPostExecute(Boolean result) {
        	if(_IsTestMode)
        	{
        		Global().showLog(LogMode.debag,"taskSignin.onPostExecute");
        	}

        	try{
    			if(!result){
    				// エラー時はメッセージを表示
    				if(_MsgTitle.equals("") && _MsgText.equals("")){
						_MsgTitle = getString(R.string.common_dialog_error_title_connect_server);
			  			_MsgText = getString(R.string.common_dialog_error_message_connect_server);
    				}
    				showMessageDialogChangeMode(_MsgTitle.toString(),_MsgText.toString(),"GUEST");
    			}

    			_IsLoadingNetPayAuth = false;

    			// 画面表示
    			setDisplay();
        		setLayoutVisibility();

        	} catch (Exception e) {
	  			Global().showLog(LogMode.error,"* Exception: taskSignin.onPostExecute");
	  			Global().showLog(LogMode.error,e.getMessage());
  			}
        }
	}



	/**
	 * Clears the local account fields and resets Global's sign-in flag, password, confirmation
	 * number, customer name and open IDs; it does not call the setters for member name, email or
	 * cards.
	 */
	private void signoutProcess(){
		try {
			clearSigninInfo();

  			Global().setIsSignin(false);
  			Global().setMemberPassword("");
  			Global().setConfirmationNo("");
  			Global().setCustomerName("");
  			Global().setAuOpenID("");
  			Global().setDocomoOpenID("");
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: signoutProcess");
  			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	/**
	 * Builds a masked label: the prefix resource followed by the last four characters. Example:
	 * "1234567890123456" gives the prefix plus "3456". An empty number gives the no-payment text;
	 * one shorter than four characters throws in substring, which is logged, and "" is returned.
	 */
	private String changeCardNumberValue(String CardNumber){
		String cardNumberText = "";

		try {
			//クレジットカード番号
	   	 	String sCreditNumberTmp = CardNumber.toString();
	   	 	String sCreditNumber = "";
	   	 	// クレジットカード番号未入力時の対応
			if(!CardNumber.equals("")){
				sCreditNumber = sCreditNumber + getResources().getString(R.string.netpayregistercredit_num_value);
				sCreditNumber = sCreditNumber + sCreditNumberTmp.substring(sCreditNumberTmp.length()-4,sCreditNumberTmp.length());
				cardNumberText = sCreditNumber;
			}else{
				cardNumberText = getResources().getString(R.string.activity_order_detail_netpayinfo_value_nocreditmember);
			}
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: changeCardNumberValue");
  			Global().showLog(LogMode.error,e.getMessage());
		}

		return cardNumberText;
	}

	// 戻り先変更付きダイアログ
	private void showMessageDialogChangeMode(String title, String message, final String changeMode) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						changeScreenSwitch(changeMode);
					} catch (Exception e) {
						Global().showLog(LogMode.error,"* Exception: showMessageDialogChangeMode");
			  			Global().showLog(LogMode.error,e.getMessage());
					}
				}
			});
			AlertDialog alertDialog = alert.show();
			alertDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: showMessageDialogChangeMode");
  			Global().showLog(LogMode.error,e.getMessage());
		}
	}




	// サインアウト用最終確認ダイアログ
	private void showMessageDialogSignOut() {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(getResources().getString(R.string.activity_personal_settings_dialog4_title));
			alert.setMessage(getResources().getString(R.string.activity_personal_settings_dialog4_message));
			alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok4), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
				  		taskSignout signouttask = new taskSignout();
					    signouttask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
					} catch (Exception e) {
						Global().showLog(LogMode.error,"* Exception: showMessageDialogSignOut");
			  			Global().showLog(LogMode.error,e.getMessage());
					}
				}
			});
			alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog alertDialog = alert.show();
			alertDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			Global().showLog(LogMode.error,"* Exception: showMessageDialogProcessingMode");
  			Global().showLog(LogMode.error,e.getMessage());
		}
	}

	/**
	 * Resets each account string to empty; the login id, password and card list are kept.
	 */
	private void clearSigninInfo(){
		_Email = "";
		_FullName = "";
		_KanaName = "";
		_Gender = "";
		_Birthdate = "";
		_ZipCode = "";
		_Province = "";
		_Address1 = "";
		_Address2 = "";
		_ConfirmNo = "";
		_SMSPhoneNumber = "";
		_MemberType = "";
		_TimeLimit = "";
		_NetPayType = "";
		_AuOpenID = "";
		_DocomoOpenID = "";
		_Message = "";
		_CustomerName = "";
		_UserName = "";
	}
}
