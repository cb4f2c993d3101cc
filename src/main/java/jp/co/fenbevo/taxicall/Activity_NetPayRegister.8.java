package jp.co.fenbevo.taxicall;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This single activity serves every NetPay registration, change, reissue and withdraw screen.
 * netPayRegisterMode decides which rows are shown and how they are wired.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

	/*
	 * ==========
	 * Declare Object
	 * ==========
	 */
	
	//"アカウント情報"
	private LinearLayout _MemberEmailLayout;					// "E-mailアドレス"
	private LinearLayout _MemberLastNameLayout;					// "お名前(姓)"
	private LinearLayout _MemberFirstNameLayout;				// "お名前(名)"
	private LinearLayout _MemberKanaLastNameLayout;				// "お名前カナ(姓)"
	private LinearLayout _MemberKanaFirstNameLayout;			// "お名前カナ(名)"
	private LinearLayout _MemberBirthdateLayout;				// "生年月日"
	private LinearLayout _MemberGenderLayout;					// "性別"
	private LinearLayout _MemberTelephoneLayout;				// "連絡用電話番号"
	private LinearLayout _MemberStateLayout;					// "都道府県"
	private LinearLayout _MemberAddressLayout;					// "住所"
	private LinearLayout _MemberBuildingLayout;					// "ビル等"
	private LinearLayout _MemberZipCodeLayout;					// "郵便番号"
	private LinearLayout _MemberZipCodeSkipLayout;				// "郵便番号登録なし"
	private LinearLayout _MemberTakeNumLayout;					// "アカウントの確認"
	
	//"ご利用のクレジット"
	private LinearLayout _MemberCreditCompanyLayout;			// "事業者名"
	private LinearLayout _MemberCreditNumLayout;				// "クレジットカード番号"
	private LinearLayout _MemberCreditExpireLayout;				// "有効期限"
	private LinearLayout _MemberCreditSecurityLayout;			// "セキュリティコード"
	
	//"パスワード"
	private LinearLayout _MemberPasswordLayout;					// "パスワード"
	private LinearLayout _MemberPasswordRetypeLayout;			// "パスワード再入力"
	private LinearLayout _MemberPasswordOldLayout;				// "旧パスワード"
	
	//"秘密の質問"
	private LinearLayout _MemberSecretQuestionLayout;			// "秘密の質問の選択"
	private LinearLayout _MemberSecretAnswerLayout;				// "秘密の答え"
	
	//"支払い方法"
	private LinearLayout _PayMethodCreditLayout;				// "ご利用のクレジットを登録する"
	private LinearLayout _PayMethodAuLayout;					// au
	private LinearLayout _PayMethodYaLayout;					// Yahoo!
	private LinearLayout _PayMethodDoLayout;					// "d払い"
	private LinearLayout _PayMethodNoneLayout;					// 登録なし
	
	//"送信完了"
	private TextView _AuthMailInp1TextView;						// 送信先表示
	/**
	 * Used as the sent-to row in SMSTEL and SMSNUM and as the tappable input row in REISSUE and
	 * REISSUEQA.
	 */
	private LinearLayout _AuthSendFinInp1CodeLayout;			// 送信先・入力リンク
	private LinearLayout _AuthSendFinInp2CodeLayout;			// 認証番号入力
	private TextView _AuthMailInp2TextView;						// 認証番号タイトル
	private LinearLayout _AuthSendFinInp4CodeLayout;			// メールアドレス入力・ID入力
	private EditText _AuthMailInp4EditText;						// メールアドレス入力・ID入力
	private LinearLayout _AuthSendFinResendLayout;				// 認証番号再送信
	private TextView _AuthSendFinMsgValueTextView;				// ご案内メッセージ
	private TextView _AuthSendFinResendValueTextView;			// 認証番号再送メッセージ
	
	//"システム利用規約"
	private LinearLayout _NetPayAgreementLayout;				
	/**
	 * Assigned by findViewById in each branch that shows the help links, not before.
	 */
	private LinearLayout _NetPayPrivacyLayout;					
	private LinearLayout _NetPayTransactionLayout;				
	
	//"利用情報変更"
	private LinearLayout _ModAccountLinkLayout;					// アカウント情報変更
	private LinearLayout _ModCreditLinkLayout;					// クレジットカード変更
	private LinearLayout _ModPasswordLinkLayout;				// パスワード変更
	private LinearLayout _ModSecretQALinkLayout;				// 秘密の質問変更
	private LinearLayout _CreditTimeLimitLinkLayout;			// クレジット利用セキュリティ設定
	/**
	 * Read in MODIFY without being looked up there, so it must already hold its view.
	 */
	private LinearLayout _CreditTimeLimitMsgLayout;				// クレジット利用セキュリティ設定メッセージ
	private TextView _CreditTimeLimitMsgValueTextView;			// クレジット利用セキュリティ設定メッセージ(Value)
	private LinearLayout _WithdrawLinkLayout;					// 退会
	
	//"退会"
	private LinearLayout _WithdrawReason1Layout;					// 退会理由1
	private LinearLayout _WithdrawReason2Layout;					// 退会理由2
	private LinearLayout _WithdrawReasonOtherLayout;				// その他
	private LinearLayout _WithdrawReasonOtherImpLayout;				// その他入力
	
	private LinearLayout _ReissueSMSLayout;						// 電話番号
	private LinearLayout _ReissueEmailLayout;					// E-mailアドレス
	/**
	 * Holds "SMS" or "EMAIL" and decides which reissue option REISSUECHK selects when it is laid
	 * out.
	 */
	private String _ReissueMethod = "SMS";						// 電話番号でリセット
	/**
	 * Starts true and is set back to true each time the credit-change link in MODIFY is tapped.
	 */
	private boolean _IsFirstGetData = true;						// 最初のデータ表示
	
	/*
	 * ==========
	 * Declare Common
	 * ==========
	 */
	//common
	private String netPayRegisterMode = null;
	
	/**
	 * The click handlers below each declare their own local intent, so they never read or write
	 * this field.
	 */
	Intent intent;
	
	/**
	 * Builds the screen for the current value of netPayRegisterMode by running one matching
	 * branch. Each branch first calls setLayoutVisibility with the mode and then sets up titles,
	 * click listeners and messages on the rows that mode uses. A mode that matches no branch
	 * leaves the layout untouched. Any exception inside a branch, including one from a null
	 * netPayRegisterMode, is caught below and logged, and the rest of that branch's setup is
	 * skipped.
	 */
	private void setNetPayRegisterLayout() {
		try {
			 
	        /* ---------------------------- 事前登録 ---------------------------- */
			if ( netPayRegisterMode.equals("PREREGISTER")) {
				// Calling toString on a String returns that same string, so setLayoutVisibility
				// receives the mode unchanged.
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//パスワード
				_MemberPasswordLayout.setOnClickListener(new OnClickListener() {
					// A view keeps only its most recently set click listener. The key passed here
					// ("PW") is replaced if a later layout binds the same row to another key, as
					// MODPASSWORD and REISSUENEWPW do with "NEWPW".
					public void onClick(View v) { clickMemberInputCharacter("PW"); }});
				TextView memberpasswordtitle = (TextView)_MemberPasswordLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordtitle.setText(getResources().getString(R.string.netpayregister_password_item1_title));
				
				//パスワード再入力
				_MemberPasswordRetypeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("PWRETYPE"); }});
				TextView memberpasswordretypetitle = (TextView)_MemberPasswordRetypeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordretypetitle.setText(getResources().getString(R.string.netpayregister_password_item2_title));
				
				//E-mailアドレス
				_MemberEmailLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("EMAIL"); }});
				TextView memberemailtitle = (TextView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberemailtitle.setText(getResources().getString(R.string.netpayregister_account_item1_title));
				ImageView memberemailimg = (ImageView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_ImageView);
				// The arrow image is shown because this branch also makes the email row tappable.
				memberemailimg.setVisibility(View.VISIBLE);
				
				//SMS送信電話番号
				_MemberTelephoneLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("SMSTELEPHONE"); }});
				TextView membertelephonetitle = (TextView)_MemberTelephoneLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertelephonetitle.setText(getResources().getString(R.string.netpayregister_account_item15_title));
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_account_pre_msg));
				// The guidance message is drawn in a monospace face with normal weight.
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				
				//"利用規約"
				_NetPayAgreementLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayAgreementLayout);
				_NetPayAgreementLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayAgreement");
						startActivity(intent);
					}
				});
				TextView netpayagreementtitle = (TextView)_NetPayAgreementLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpayagreementtitle.setText(getResources().getString(R.string.netpayregister_privacy_item1_title));
				
				//"プライバシーポリシー"
				_NetPayPrivacyLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayPrivacyLayout);
				_NetPayPrivacyLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayPrivacy");
						startActivity(intent);
					}
				});
				TextView netpayprivacytitle = (TextView)_NetPayPrivacyLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpayprivacytitle.setText(getResources().getString(R.string.netpayregister_privacy_item2_title));
				
				//"取引について"
				_NetPayTransactionLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayTransactionLayout);
				_NetPayTransactionLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayTransaction");
						startActivity(intent);
					}
				});
				TextView netpaytransactiontitle = (TextView)_NetPayTransactionLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpaytransactiontitle.setText(getResources().getString(R.string.netpayregister_privacy_item3_title));
				
			/* ---------------------------- アクティベート ---------------------------- */	
			} else if ( netPayRegisterMode.equals("ACTIVATE")) {
				setLayoutVisibility(netPayRegisterMode.toString());

				//E-mailアドレス
				TextView memberemailtitle = (TextView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberemailtitle.setText(getResources().getString(R.string.netpayregister_account_item1_title));
				ImageView memberemailimg = (ImageView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_ImageView);
				// ACTIVATE sets no click listener on the email row and hides its arrow image.
				// PREREGISTER and MODACCOUNT set a listener and show the arrow.
				memberemailimg.setVisibility(View.GONE);
				
				//お名前(姓)
				_MemberLastNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("LASTNAME"); }});
				TextView memberlastnametitle = (TextView)_MemberLastNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberlastnametitle.setText(getResources().getString(R.string.netpayregister_account_item2_title));
				
				//お名前(名)
				_MemberFirstNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("FIRSTNAME"); }});
				TextView memberfirstnametitle = (TextView)_MemberFirstNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberfirstnametitle.setText(getResources().getString(R.string.netpayregister_account_item3_title));
				
				//お名前(姓カナ)
				_MemberKanaLastNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("KANALASTNAME"); }});
				TextView memberkanalastnametitle = (TextView)_MemberKanaLastNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberkanalastnametitle.setText(getResources().getString(R.string.netpayregister_account_item4_title));
				
				//お名前(名カナ)
				_MemberKanaFirstNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("KANAFIRSTNAME"); }});
				TextView memberkanafirstnametitle = (TextView)_MemberKanaFirstNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberkanafirstnametitle.setText(getResources().getString(R.string.netpayregister_account_item5_title));
				
				//連絡用電話番号
				_MemberTelephoneLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("TELEPHONE"); }});
				TextView membertelephonetitle = (TextView)_MemberTelephoneLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertelephonetitle.setText(getResources().getString(R.string.netpayregister_account_item8_title));
				
				//性別
				_MemberGenderLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberSelectGender(); }});
				TextView membergendertitle = (TextView)_MemberGenderLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membergendertitle.setText(getResources().getString(R.string.netpayregister_account_item7_title));
				
				//生年月日
				_MemberBirthdateLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickBirthdate(); }});
				TextView memberbirthdaytitle = (TextView)_MemberBirthdateLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberbirthdaytitle.setText(getResources().getString(R.string.netpayregister_account_item6_title));
				
				//郵便番号
				_MemberZipCodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("ZIPCODE"); }});
				TextView memberzipcodetitle = (TextView)_MemberZipCodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberzipcodetitle.setText(getResources().getString(R.string.netpayregister_account_item9_title));
				_MemberZipCodeSkipLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickZipSkip(); }});
				TextView memberzipcodeskiptitle = (TextView)_MemberZipCodeSkipLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberzipcodeskiptitle.setText(getResources().getString(R.string.netpayregister_account_item14_title));
				TextView memberezipcodeskipvalue = (TextView)_MemberZipCodeSkipLayout.findViewById(R.id.NetPayRegister_ValueTextView);
				// The skip row shows only its title, so its value text is hidden.
				memberezipcodeskipvalue.setVisibility(View.GONE);
				
				//都道府県
				_MemberStateLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberSelectState(); }});
				TextView memberstatetitle = (TextView)_MemberStateLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberstatetitle.setText(getResources().getString(R.string.netpayregister_account_item10_title));
				
				//住所
				_MemberAddressLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("ADDRESS"); }});
				TextView memberaddresstitle = (TextView)_MemberAddressLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberaddresstitle.setText(getResources().getString(R.string.netpayregister_account_item11_title));
				
				//ビル等
				_MemberBuildingLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("BUILDING"); }});
				TextView memberbuildingtitle = (TextView)_MemberBuildingLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberbuildingtitle.setText(getResources().getString(R.string.netpayregister_account_item12_title));
				
				//アカウントの確認(入力の確認)
				_MemberTakeNumLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickConfirmInput(); }});
				TextView membertakenumtitle = (TextView)_MemberTakeNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertakenumtitle.setText(getResources().getString(R.string.netpayregister_account_item13_title));
				
				//事業者名
				_MemberCreditCompanyLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The card-company picker is started without extras and without asking for
						// a result.
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayCreditType.class);
						startActivity(intent);
					}});
				TextView membercreditcompanytitle = (TextView)_MemberCreditCompanyLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditcompanytitle.setText(getResources().getString(R.string.netpayregister_credit_item1_title));
				
				//クレジットカード番号
				_MemberCreditNumLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("CREDITNUM"); }});
				TextView membercreditnumtitle = (TextView)_MemberCreditNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditnumtitle.setText(getResources().getString(R.string.netpayregister_credit_item2_title));
				
				//有効期限
				_MemberCreditExpireLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickCreditExpire(); }});
				TextView membercreditexpiretitle = (TextView)_MemberCreditExpireLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditexpiretitle.setText(getResources().getString(R.string.netpayregister_credit_item3_title));
				
				//セキュリティコード
				_MemberCreditSecurityLayout.setOnClickListener(new OnClickListener() {
					// Registration passes false here. The credit security link in MODIFY passes
					// true to the same method.
					public void onClick(View v) { clickCreditSecurityInput(false); }});
				TextView membercreditsecuritytitle = (TextView)_MemberCreditSecurityLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditsecuritytitle.setText(getResources().getString(R.string.netpayregister_credit_item4_title));
				
				//"利用規約"
				_NetPayAgreementLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayAgreementLayout);
				_NetPayAgreementLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayAgreement");
						startActivity(intent);
					}
				});
				TextView netpayagreementtitle = (TextView)_NetPayAgreementLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpayagreementtitle.setText(getResources().getString(R.string.netpayregister_privacy_item1_title));
				
				//"プライバシーポリシー"
				_NetPayPrivacyLayout =(LinearLayout)findViewById(R.id.NetPayRegister_NetPayPrivacyLayout);
				_NetPayPrivacyLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayPrivacy");
						startActivity(intent);
					}
				});
				TextView netpayprivacytitle = (TextView)_NetPayPrivacyLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpayprivacytitle.setText(getResources().getString(R.string.netpayregister_privacy_item2_title));
				
				//"取引について" 
				_NetPayTransactionLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayTransactionLayout);
				_NetPayTransactionLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayTransaction");
						startActivity(intent);
					}
				});
				TextView netpaytransactiontitle = (TextView)_NetPayTransactionLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpaytransactiontitle.setText(getResources().getString(R.string.netpayregister_privacy_item3_title));
				
	        /* ---------------------------- 新規登録(認証番号確認) ---------------------------- */	
			} else if ( netPayRegisterMode.equals("AUTHNUM")) {
				//グローバル変数
				Global().setNetPayAuthMailInp("");
				// AUTHNUM, SMSTEL, SMSNUM and REISSUEAUTH reset the typed auth input and call
				// clearGlobalNetPayActivate. TELAUTHNUM resets only the typed input.
				clearGlobalNetPayActivate();
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec1_item1_message));
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				//認証番号
				_AuthSendFinInp2CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("AUTHNUM"); }});
				TextView authmailinpnumtitle = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailinpnumtitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item3_title));
				// This keeps a reference to the same title TextView that was just given the
				// auth-number title. Any later write through _AuthMailInp2TextView replaces that
				// title text.
				_AuthMailInp2TextView = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				
				//認証番号を再度送る
				_AuthSendFinResendLayout.setOnClickListener(new OnClickListener() {
					// New registration resends with "RESENDSMS". TELAUTHNUM uses "RESENDSMSMODTEL"
					// instead.
					public void onClick(View v) { clickAuthResend("RESENDSMS"); }});
				_AuthSendFinResendValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec2_item1_title));
				
        	 /* ---------------------------- 電話番号の認証番号確認 ---------------------------- */	
			} else if ( netPayRegisterMode.equals("TELAUTHNUM")) {
				//グローバル変数
				Global().setNetPayAuthMailInp("");
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec1_item1_message));
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				//認証番号
				_AuthSendFinInp2CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("AUTHNUM"); }});
				TextView authmailinpnumtitle = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailinpnumtitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item3_title));
				_AuthMailInp2TextView = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				
				//認証番号を再度送る
				_AuthSendFinResendLayout.setOnClickListener(new OnClickListener() {
					// The resend key differs from AUTHNUM's "RESENDSMS", so the phone-change flow
					// and the new-registration flow are told apart when the code is resent.
					public void onClick(View v) { clickAuthResend("RESENDSMSMODTEL"); }});
				_AuthSendFinResendValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec2_item1_title));
				
	        /* ---------------------------- 支払い方法 ---------------------------- */			
			} else if ( netPayRegisterMode.equals("PAYMETH")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//"ご利用のクレジットを登録する"
				_PayMethodCreditLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickAddCredit(); }});
				TextView memberpaycredittitle = (TextView)_PayMethodCreditLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				// The credit option row shows the card-brands image in place of a single provider
				// logo.
				memberpaycredittitle.setText(getResources().getString(R.string.common_netpay_ca));
				ImageView memberpaycreditlogo = (ImageView)_PayMethodCreditLayout.findViewById(R.id.NetPayRegister_ImageView);
				memberpaycreditlogo.setImageDrawable(getResources().getDrawable(R.drawable.img_netpay_cards));
				
				//au
				_PayMethodAuLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickSetAu(); }});
				TextView memberpayautitle = (TextView)_PayMethodAuLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpayautitle.setText(getResources().getString(R.string.common_netpay_au));
				ImageView memberpayaulogo = (ImageView)_PayMethodAuLayout.findViewById(R.id.NetPayRegister_ImageView);
				memberpayaulogo.setImageDrawable(getResources().getDrawable(R.drawable.img_netpay_au));
				
				//Yahoo!
				_PayMethodYaLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickSetYa(); }});
				TextView memberpayyatitle = (TextView)_PayMethodYaLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpayyatitle.setText(getResources().getString(R.string.common_netpay_ya));
				ImageView memberpayyalogo = (ImageView)_PayMethodYaLayout.findViewById(R.id.NetPayRegister_ImageView);
				memberpayyalogo.setImageDrawable(getResources().getDrawable(R.drawable.img_netpay_ya));
				
				//"d払い"
				_PayMethodDoLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickSetDo(); }});
				// Each payment option row gets its title and logo from resources, and each is
				// wired to its own click handler.
				TextView memberpaydotitle = (TextView)_PayMethodDoLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpaydotitle.setText(getResources().getString(R.string.common_netpay_do));
				ImageView memberpaydologo = (ImageView)_PayMethodDoLayout.findViewById(R.id.NetPayRegister_ImageView);
				memberpaydologo.setImageDrawable(getResources().getDrawable(R.drawable.img_netpay_do));
				
				//登録なし
				_PayMethodNoneLayout .setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Choosing no payment method closes this screen without registering
						// anything.
						finish();
					}
				});
				TextView memberpaynonetitle = (TextView)_PayMethodNoneLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpaynonetitle.setText(getResources().getString(R.string.netpayregister_paymethod_item0_title)); 
				
			//カード追加用
			} else if ( netPayRegisterMode.equals("ADDCREDIT")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//クレジットカード番号
				_MemberCreditNumLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("CREDITNUM"); }});
				TextView membercreditnumtitle = (TextView)_MemberCreditNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditnumtitle.setText(getResources().getString(R.string.netpayregister_credit_item2_title));
				
				//有効期限
				_MemberCreditExpireLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickCreditExpire(); }});
				TextView membercreditexpiretitle = (TextView)_MemberCreditExpireLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditexpiretitle.setText(getResources().getString(R.string.netpayregister_credit_item3_title));
				
				//セキュリティコード
				_MemberCreditSecurityLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickCreditSecurityInput(false); }});
				TextView membercreditsecuritytitle = (TextView)_MemberCreditSecurityLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditsecuritytitle.setText(getResources().getString(R.string.netpayregister_credit_item4_title));
			} else if ( netPayRegisterMode.equals("RIDENUM")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//アカウントの確認(入力の確認)
				_MemberTakeNumLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickConfirmInput(); }});
				TextView membertakenumtitle = (TextView)_MemberTakeNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertakenumtitle.setText(getResources().getString(R.string.netpayregister_account_item13_title));
				
			} else if ( netPayRegisterMode.equals("MODRIDENUM")) {
				setLayoutVisibility(netPayRegisterMode.toString());

				//アカウントの確認(入力の確認)
				_MemberTakeNumLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickConfirmInput(); }});
				TextView membertakenumtitle = (TextView)_MemberTakeNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertakenumtitle.setText(getResources().getString(R.string.netpayregister_account_item13_title));
				
			/* ---------------------------- SMS電話番号(修正) ---------------------------- */	
			} else if ( netPayRegisterMode.equals("MODSMSTEL")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//SMS送信電話番号
				_MemberTelephoneLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("SMSTELEPHONE"); }});
				TextView membersmsteltitle = (TextView)_MemberTelephoneLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membersmsteltitle.setText(getResources().getString(R.string.netpayregister_account_item15_title));

			} else if ( netPayRegisterMode.equals("MODEMAIL")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//E-mailアドレス
				_MemberEmailLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("EMAIL"); }});
				TextView memberemailtitle = (TextView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				// MODEMAIL reuses the email row but gives it item16's title instead of item1's.
				memberemailtitle.setText(getResources().getString(R.string.netpayregister_account_item16_title));
				
	        /* ---------------------------- SMS電話番号(変更時)確認 ---------------------------- */	
			} else if ( netPayRegisterMode.equals("SMSTEL")) {
				//グローバル変数
				Global().setNetPayAuthMailInp("");
				clearGlobalNetPayActivate();
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec1_item1_message));
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				//送信済みの送信先
				TextView authmailaddresstitle = (TextView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailaddresstitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item2_title));
				// Calling toString on a null result throws here, which ends the branch through the
				// catch below.
				_AuthMailInp1TextView.setText(Global().getNetPayAuthMailEmail().toString());
				//矢印をかくす
				ImageView authmaillinkimg = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ImageView);
				// No click listener is set on this row in SMSTEL, so its arrow image is hidden.
				authmaillinkimg.setVisibility(View.GONE);
				
				//認証番号
				_AuthSendFinInp2CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("AUTHNUM"); }});
				TextView authmailinpnumtitle = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailinpnumtitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item3_title));
				_AuthMailInp2TextView = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				
	        /* ---------------------------- SMS電話番号確認 ---------------------------- */	
			} else if ( netPayRegisterMode.equals("SMSNUM")) {
				//グローバル変数
				Global().setNetPayAuthMailInp("");
				clearGlobalNetPayActivate();
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec1_item1_message));
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				//送信済みの送信先
				TextView authmailaddresstitle = (TextView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailaddresstitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item2_title));
				_AuthMailInp1TextView.setText(Global().getNetPayAuthMailEmail().toString());
				//矢印をかくす
				ImageView authmaillinkimg = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ImageView);
				// As in SMSTEL, this row has no click listener in SMSNUM, so its arrow is hidden.
				authmaillinkimg.setVisibility(View.GONE);
				
				//認証番号
				_AuthSendFinInp2CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("AUTHNUM"); }});
				TextView authmailinpnumtitle = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailinpnumtitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item3_title));
				_AuthMailInp2TextView = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				
	        /* ---------------------------- 変更メニュー ---------------------------- */			
			} else if ( netPayRegisterMode.equals("MODIFY")) {
				// Entering the change menu clears the stored NetPay preferences before the menu
				// rows are shown.
				Global().clearNetPayPreferences();
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//アカウント情報変更
				_ModAccountLinkLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayAccountLinkLayout);
				_ModAccountLinkLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { changeScreenSwitch("MODACCOUNT"); }});
				TextView modaccountlinktitle = (TextView)_ModAccountLinkLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				modaccountlinktitle.setText(getResources().getString(R.string.netpayregister_modify_sec1_item1_title));

				//クレジットカード変更
				_ModCreditLinkLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayCreditLinkLayout);
				_ModCreditLinkLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Setting this flag back to true on every tap means the MODCREDIT screen
						// treats its next data display as the first one. Apart from the field's
						// initial value, this is the only place in the code shown that sets it.
						_IsFirstGetData = true;
						changeScreenSwitch("MODCREDIT");
					}
				});
				TextView modcreditlinktitle = (TextView)_ModCreditLinkLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				modcreditlinktitle.setText(getResources().getString(R.string.netpayregister_modify_sec1_item2_title));

				//パスワード変更
				_ModPasswordLinkLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayPasswordLinkLayout);
				_ModPasswordLinkLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { changeScreenSwitch("MODPASSWORD"); }});
				TextView modpasswordlinktitle = (TextView)_ModPasswordLinkLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				modpasswordlinktitle.setText(getResources().getString(R.string.netpayregister_modify_sec1_item3_title));

				//秘密の質問変更
				_ModSecretQALinkLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPaySecretQALinkLayout);
				_ModSecretQALinkLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { changeScreenSwitch("MODSECRETQA"); }});
				TextView netpaysecretqalinktitle = (TextView)_ModSecretQALinkLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpaysecretqalinktitle.setText(getResources().getString(R.string.netpayregister_modify_sec1_item4_title));

				//クレジット利用セキュリティ設定
				_CreditTimeLimitLinkLayout = (LinearLayout)findViewById(R.id.NetPayRegister_CreditTimeLimitLinkLayout);
				_CreditTimeLimitLinkLayout.setOnClickListener(new OnClickListener() {
					// This link passes true, while the security-code rows in ACTIVATE, ADDCREDIT
					// and MODCREDIT pass false.
					public void onClick(View v) { clickCreditSecurityInput(true); }});
				TextView credittimelimitlinktitle = (TextView)_CreditTimeLimitLinkLayout
						.findViewById(R.id.NetPayRegister_TitleTextView);
				credittimelimitlinktitle.setText(getResources().getString(R.string.netpayregister_modify_sec2_item1_title));
				//メッセージ
				_CreditTimeLimitMsgValueTextView = (TextView)_CreditTimeLimitMsgLayout
						.findViewById(R.id.NetPayRegister_CreditTimeLimitMsgValueLayout);
				
				// The time-limit message text, face and color are all set each time MODIFY is laid
				// out.
				_CreditTimeLimitMsgValueTextView.setText(getResources().getString(R.string.netpayregister_modify_sec2_item2_title));
				_CreditTimeLimitMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_CreditTimeLimitMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
						
				//"退会手続き" 
				_WithdrawLinkLayout = (LinearLayout)findViewById(R.id.NetPayRegister_WithdrawLayout);
				_WithdrawLinkLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { changeScreenSwitch("WITHDRAW"); }});
				TextView withdrawlinktitle = (TextView)_WithdrawLinkLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				withdrawlinktitle.setText(getResources().getString(R.string.netpayregister_modify_sec3_item1_title));
				
				//"利用規約"
				_NetPayAgreementLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayAgreementLayout);
				_NetPayAgreementLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayAgreement");
						startActivity(intent);
					}
				});
				TextView netpayagreementtitle = (TextView)_NetPayAgreementLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpayagreementtitle.setText(getResources().getString(R.string.netpayregister_privacy_item1_title));
				
				//"プライバシーポリシー"
				_NetPayPrivacyLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayPrivacyLayout);
				_NetPayPrivacyLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayPrivacy");
						startActivity(intent);
					}
				});
				TextView netpayprivacytitle = (TextView)_NetPayPrivacyLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpayprivacytitle.setText(getResources().getString(R.string.netpayregister_privacy_item2_title));
				
				//"取引について"
				_NetPayTransactionLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayTransactionLayout);
				_NetPayTransactionLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayHelp.class);
						intent.putExtra("HelpMode", "NetPayTransaction");
						startActivity(intent);
					}
				});
				TextView netpaytransactiontitle = (TextView)_NetPayTransactionLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				netpaytransactiontitle.setText(getResources().getString(R.string.netpayregister_privacy_item3_title));
				
				
	        /* ---------------------------- アカウント情報変更 ---------------------------- */			
			} else if ( netPayRegisterMode.equals("MODACCOUNT")) {
				setLayoutVisibility(netPayRegisterMode.toString());

				//E-mailアドレス
				_MemberEmailLayout.setOnClickListener(new OnClickListener() {
					// In MODACCOUNT the email row goes through clickMemberInputCompCharacter. All
					// other modes use clickMemberInputCharacter for this row.
					public void onClick(View v) { clickMemberInputCompCharacter("EMAIL"); }});
				TextView memberemailtitle = (TextView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberemailtitle.setText(getResources().getString(R.string.netpayregister_account_item1_title));
				ImageView memberemailimg = (ImageView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_ImageView);
				memberemailimg.setVisibility(View.VISIBLE);
				
				//お名前(姓)
				_MemberLastNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("LASTNAME"); }});
				TextView memberlastnametitle = (TextView)_MemberLastNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberlastnametitle.setText(getResources().getString(R.string.netpayregister_account_item2_title));
				
				//お名前(名)
				_MemberFirstNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("FIRSTNAME"); }});
				TextView memberfirstnametitle = (TextView)_MemberFirstNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberfirstnametitle.setText(getResources().getString(R.string.netpayregister_account_item3_title));
				
				//お名前(姓カナ)
				_MemberKanaLastNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("KANALASTNAME"); }});
				TextView memberkanalastnametitle = (TextView)_MemberKanaLastNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberkanalastnametitle.setText(getResources().getString(R.string.netpayregister_account_item4_title));
				
				//お名前(名カナ)
				_MemberKanaFirstNameLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("KANAFIRSTNAME"); }});
				TextView memberkanafirstnametitle = (TextView)_MemberKanaFirstNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberkanafirstnametitle.setText(getResources().getString(R.string.netpayregister_account_item5_title));
				
				//連絡用電話番号
				_MemberTelephoneLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("TELEPHONE"); }});
				TextView membertelephonetitle = (TextView)_MemberTelephoneLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertelephonetitle.setText(getResources().getString(R.string.netpayregister_account_item8_title));
				
				//性別
				_MemberGenderLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberSelectGender(); }});
				TextView membergendertitle = (TextView)_MemberGenderLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membergendertitle.setText(getResources().getString(R.string.netpayregister_account_item7_title));
				
				//生年月日
				_MemberBirthdateLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickBirthdate(); }});
				TextView memberbirthdaytitle = (TextView)_MemberBirthdateLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberbirthdaytitle.setText(getResources().getString(R.string.netpayregister_account_item6_title));
				
				//郵便番号
				_MemberZipCodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("ZIPCODE"); }});
				TextView memberzipcodetitle = (TextView)_MemberZipCodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberzipcodetitle.setText(getResources().getString(R.string.netpayregister_account_item9_title));
				
				//都道府県
				_MemberStateLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberSelectState(); }});
				TextView memberstatetitle = (TextView)_MemberStateLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberstatetitle.setText(getResources().getString(R.string.netpayregister_account_item10_title));
				
				//住所
				_MemberAddressLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("ADDRESS"); }});
				TextView memberaddresstitle = (TextView)_MemberAddressLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberaddresstitle.setText(getResources().getString(R.string.netpayregister_account_item11_title));
				
				//ビル等
				_MemberBuildingLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("BUILDING"); }});
				TextView memberbuildingtitle = (TextView)_MemberBuildingLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberbuildingtitle.setText(getResources().getString(R.string.netpayregister_account_item12_title));
				
				//アカウントの確認(入力の確認)
				_MemberTakeNumLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickConfirmInput(); }});
				TextView membertakenumtitle = (TextView)_MemberTakeNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertakenumtitle.setText(getResources().getString(R.string.netpayregister_account_item13_title));
				
			} else if ( netPayRegisterMode.equals("MODCREDIT")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//事業者名
				_MemberCreditCompanyLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Activity_NetPayRegister.this, Activity_NetPayCreditType.class);
						startActivity(intent);
					}});
				TextView membercreditcompanytitle = (TextView)_MemberCreditCompanyLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditcompanytitle.setText(getResources().getString(R.string.netpayregister_credit_item1_title));
				
				//クレジットカード番号
				_MemberCreditNumLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("CREDITNUM"); }});
				TextView membercreditnumtitle = (TextView)_MemberCreditNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditnumtitle.setText(getResources().getString(R.string.netpayregister_credit_item2_title));
				
				//有効期限
				_MemberCreditExpireLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickCreditExpire(); }});
				TextView membercreditexpiretitle = (TextView)_MemberCreditExpireLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditexpiretitle.setText(getResources().getString(R.string.netpayregister_credit_item3_title));
				
				//セキュリティコード
				_MemberCreditSecurityLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickCreditSecurityInput(false); }});
				TextView membercreditsecuritytitle = (TextView)_MemberCreditSecurityLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditsecuritytitle.setText(getResources().getString(R.string.netpayregister_credit_item4_title));
				
			} else if ( netPayRegisterMode.equals("MODPASSWORD")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//旧パスワード
				_MemberPasswordOldLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("PWOLD"); }});
				TextView memberpasswordoldtitle = (TextView)_MemberPasswordOldLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordoldtitle.setText(getResources().getString(R.string.netpayregister_password_item3_title));
				
				//パスワード
				_MemberPasswordLayout.setOnClickListener(new OnClickListener() {
					// This binds the password row that PREREGISTER binds to "PW" to "NEWPW"
					// instead. Which key a tap sends depends on the mode that was laid out last.
					public void onClick(View v) { clickMemberInputCharacter("NEWPW"); }});
				TextView memberpasswordtitle = (TextView)_MemberPasswordLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordtitle.setText(getResources().getString(R.string.netpayregister_password_item4_title));
				
				//パスワード再入力
				_MemberPasswordRetypeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("NEWPWRETYPE"); }});
				TextView memberpasswordretypetitle = (TextView)_MemberPasswordRetypeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordretypetitle.setText(getResources().getString(R.string.netpayregister_password_item5_title));
				
			} else if ( netPayRegisterMode.equals("MODSECRETQA")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//秘密の質問の選択
				_MemberSecretQuestionLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberSelectSecretQuestion(); }});
				TextView membersecretquestiontitle = (TextView)_MemberSecretQuestionLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membersecretquestiontitle.setText(getResources().getString(R.string.netpayregister_secretqa_item1_title));
				
				//秘密の答え
				_MemberSecretAnswerLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("SECRETANSWER"); }});
				TextView membersecretanswertitle = (TextView)_MemberSecretAnswerLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membersecretanswertitle.setText(getResources().getString(R.string.netpayregister_secretqa_item2_title));
				
				
	        /* ---------------------------- パスワードリマインダー ---------------------------- */			
			} else if ( netPayRegisterMode.equals("REISSUE")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_reissue_sec1_item1_title));
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				// Reissue guidance uses the base text color. The registration and auth guidance
				// use the gray one.
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
				
				//入力リンク
				_AuthSendFinInp1CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("REISSUE"); }});
				ImageView authmaillinkimg = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ImageView);
				// Here the row is tappable and opens REISSUE input, so the arrow is shown.
				authmaillinkimg.setVisibility(View.VISIBLE);
				
			} else if ( netPayRegisterMode.equals("REISSUEQA")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内(秘密の質問)
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_reissue_sec2_item1_title)
						+ Global().getNetPaySecretQuestion().toString());
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
				
				//秘密の答え入力
				_AuthSendFinInp1CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("REISSUEQA"); }});
				ImageView authmaillinkimg = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ImageView);
				// The same row opens the secret-answer input in REISSUEQA, so the arrow stays
				// visible.
				authmaillinkimg.setVisibility(View.VISIBLE);
				
			} else if ( netPayRegisterMode.equals("REISSUECHK")) {
				
				 // REISSUECHK looks up its input row and its EditText every time it is laid out,
				 // instead of relying on fields set beforehand.
				 _AuthSendFinInp4CodeLayout = (LinearLayout)findViewById(R.id.NetPayRegister_AuthMailInp4Layout);
				 
				_AuthMailInp4EditText =
				    (EditText)_AuthSendFinInp4CodeLayout.findViewById(R.id.NetPayRegister_EditText);
				_AuthMailInp4EditText.setHint(getResources().getString(R.string.netpayregister_reissue_item1_title));
				// The field is prefilled only when a non-empty account or email is stored. A null
				// stored value throws on equals.
				if (!Global().getNetPayReissueAccountOrEmail().equals("")) {
					_AuthMailInp4EditText.setText(Global().getNetPayReissueAccountOrEmail());
				}
				
				// setFilters replaces every filter already on the field, including any length
				// limit from the layout. That leaves InputFilterEmail and a cap of 100 characters,
				// applied in that order.
				InputFilter[]   _InputFilters = {
						new InputFilterEmail(),
						new InputFilter.LengthFilter(100) };
				_AuthMailInp4EditText.setFilters(_InputFilters);
				_AuthMailInp4EditText.setInputType(
						InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				// A view holds only one focus listener, so this empty one replaces any listener
				// the field had before.
				_AuthMailInp4EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {}
				});
				// The reissue method chosen earlier is applied again before setLayoutVisibility
				// runs, so whatever setLayoutVisibility sets for REISSUECHK is applied after it.
				// _ReissueMethod starts as "SMS", and any value other than "SMS" or "EMAIL"
				// re-applies neither.
				if (_ReissueMethod.equals("SMS")) {
					clickReissueSMSLayout();
				} else if (_ReissueMethod.equals("EMAIL")) {
					clickReissueEmailLayout();
				}
				
				// This comes after the reissue method is re-applied and before the two option rows
				// are wired.
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//SMSの方
				_ReissueSMSLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickReissueSMSLayout(); }});
				TextView reissueemailtitle =
						(TextView)_ReissueSMSLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				// The SMS row gets the sec3 item1 title and the email row gets the sec3 item2
				// title, whatever the local variable names say.
				reissueemailtitle.setText(getResources().getString(R.string.netpayregister_reissue_sec3_item1_title));
				
				//E-mailの方
				_ReissueEmailLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickReissueEmailLayout(); }});
				TextView reissuesmstitle =
						(TextView)_ReissueEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				reissuesmstitle.setText(getResources().getString(R.string.netpayregister_reissue_sec3_item2_title));
				
			} else if ( netPayRegisterMode.equals("REISSUEAUTH")) {
				// In this branch the globals are cleared after setLayoutVisibility runs. In
				// AUTHNUM, SMSTEL and SMSNUM they are cleared before it.
				setLayoutVisibility(netPayRegisterMode.toString());
				
				Global().setNetPayAuthMailInp("");
				clearGlobalNetPayActivate();
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec1_item1_message));
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				//認証番号
				_AuthSendFinInp2CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("AUTHNUM"); }});
				TextView authmailinpnumtitle = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailinpnumtitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item3_title));
				_AuthMailInp2TextView = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				
			} else if ( netPayRegisterMode.equals("REISSUENEWPW")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//新しいパスワード
				_MemberPasswordLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("NEWPW"); }});
				TextView memberpasswordtitle = (TextView)_MemberPasswordLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordtitle.setText(getResources().getString(R.string.netpayregister_password_item4_title));
				
				//新しいパスワード再入力
				_MemberPasswordRetypeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("NEWPWRETYPE"); }});
				TextView memberpasswordretypetitle = (TextView)_MemberPasswordRetypeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordretypetitle.setText(getResources().getString(R.string.netpayregister_password_item5_title));
				
			/* ---------------------------- 退会 ---------------------------- */			
			} else if ( netPayRegisterMode.equals("WITHDRAW")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//退会理由1
				_WithdrawReason1Layout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickWithdrawReasonLayout("1"); }});
				// The withdraw reason titles are found in the whole activity, not inside their row
				// layouts like the other titles.
				TextView withdrawreason1title = (TextView)findViewById(R.id.NetPayRegister_WithdrawReason1Title);
				withdrawreason1title.setText(getResources().getString(R.string.netpayregister_withdraw_sec1_item1_title));
				
				//退会理由2
				_WithdrawReason2Layout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickWithdrawReasonLayout("2"); }});
				TextView withdrawreason2title = (TextView)findViewById(R.id.NetPayRegister_WithdrawReason2Title);
				withdrawreason2title.setText(getResources().getString(R.string.netpayregister_withdraw_sec1_item2_title));
				
				//その他
				_WithdrawReasonOtherLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickWithdrawReasonLayout("OTHER"); }});
				TextView withdrawreasonothertitle = (TextView)findViewById(R.id.NetPayRegister_WithdrawReasonOtherTitle);
				withdrawreasonothertitle.setText(getResources().getString(R.string.netpayregister_withdraw_sec1_itemother_title));
				
				//その他の理由
				_WithdrawReasonOtherImpLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("WITHDRAW"); }});
				TextView withdrawreasonotherimptitle = (TextView)_WithdrawReasonOtherImpLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				// The free-text reason row is shown without a title.
				withdrawreasonotherimptitle.setText("");
				
				
			} //if netPayRegisterMode
			
      /* ---------------------------- 例外処理 ---------------------------- */        	
		} catch (Exception e) {
			// Only the exception message is logged, so a NullPointerException may log a null
			// message and no stack trace.
			Global().showLog(Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		
		} //try
	}
}
