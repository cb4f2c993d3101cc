/*
 * Runs the screen where a user picks how to pay online: guests see a mail and password sign-in
 * form, registered members see an activation link, and net-pay members see one row for each
 * payment method that is both offered by the caller and active in Global. The chosen view set
 * comes from _Mode, which starts as the "Mode" extra and is later replaced by the member type
 * found by taskCheckNetPayMember. Taps start AsyncTasks that call Http_Auth, Http_Member or
 * Http_NetPay2_Account on the thread pool, copy card slots and link IDs into Global, and then
 * either open a follow-up screen under a request code or set a result Intent carrying IsNetPay,
 * NetPayMethod and card numbers and finish. onActivityResult maps each request code back to a
 * result for the caller, in two cases first refreshing account data through
 * taskUpdateNetPayMember. Fields such as _CreditList, _AuOpenID and _MemberName are shared between
 * the UI thread and the background tasks.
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_Auth;
import jp.co.fenbevo.taxicall.network.Http_Member;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPayGate extends Base_ActivityV2 {

	/**
	 * All view references are looked up once in setLayout; setLayoutVisible only toggles
	 * visibility, so setLayout must have run before the first onResume, which onCreate guarantees.
	 */
	private ScrollView _ScrollViewDetail;
	private LinearLayout _AuthInfoLayout;
	private LinearLayout _GuestMemberLayout;
	private LinearLayout _MailLayout;
	private EditText _MailEdit;
	private LinearLayout _PasswordLayout;
	private EditText _PasswordEdit;
	private LinearLayout _ResetPasswordLayout;
	private TextView _ResetPasswordTitleText;
	private LinearLayout _NewAccountLayout;
	private TextView _NewAccountTitleText;
	private Button _MemberSignInButton;
	private LinearLayout _SignInLayout;
	private LinearLayout _ActivateLayout;
	private LinearLayout _ActivateLinkLayout;
	private TextView _ActivateLinkTitleText;
	private LinearLayout _PaymentMethodLayout;
	private LinearLayout _AddNewCardLayout;
	private LinearLayout _AddNewCardLinkLayout;
	private TextView _AddNewCardLinkTitleText;
	private LinearLayout _PaymentMethodCreditLayout;
	private TextView _PaymentMethodCreditTitleText;
	private ImageView _PaymetnMethodCreditLogoImage;
	private LinearLayout _PaymentMethodAuLayout;
	private TextView _PaymentMethodAuTitleText;
	private ImageView _PaymetnMethodAuLogoImage;
	private LinearLayout _PaymentMethodYaLayout;
	private TextView _PaymentMethodYaTitleText;
	private ImageView _PaymetnMethodYaLogoImage;
	private LinearLayout _PaymentMethodDoLayout;
	private TextView _PaymentMethodDoTitleText;
	private ImageView _PaymetnMethodDoLogoImage;

	/**
	 * When true, every task phase and onActivityResult write a debug trace through
	 * Global().showLog; with false nothing is traced.
	 */
	private boolean _IsTestMode = false;

	/**
	 * Holds "GUEST", "MEMBER" or "NETPAY" and drives both setLayoutVisible and setABTitle; any
	 * other value shows no section and leaves the title as it was.
	 */
	private String _Mode = "GUEST";
	/**
	 * Caller tag: "PERSONALSETTINGS" hides the new-account row and makes a successful sign-in
	 * return RESULT_OK, while "ORDERCONTENTS" makes a sign-in stay on screen and re-check
	 * membership.
	 */
	private String _BootFrom = "";
	/**
	 * Echoed as the "IsNetPay" extra in every result Intent; it becomes true once a payment method
	 * has been chosen or linked.
	 */
	private boolean _IsNetPay = false;
	/**
	 * Comma-separated method codes from the caller; for example "ca,au" can show the credit and au
	 * rows, each only if Global reports that method active.
	 */
	private String _NetPayTypes = "";

	/**
	 * Read from a string resource in onCreate and used as the number of Global card slots scanned
	 * when a card is picked; at -1 the scan loop would not run at all.
	 */
	private int CREDIT_COUNT_MAX = -1;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult branches on them. Code 11
	 * is shared by the new-account and activation screens, so both results are handled the same
	 * way.
	 */
	private final int _NetPayNewAccount = 11;
	private final int _NetPayCredit = 20;
	private final int _NetPayAu = 31;
	private final int _NetPayYa = 32;
	private final int _NetPayDo = 33;

	/**
	 * Request codes for the card list screen (select an existing card) and the card detail screen
	 * (add a card).
	 */
	private final int _NetPayPluralCard = 34;
	private final int _NetPayPluralCardDetail = 35;

	/**
	 * Filled from the Http_Auth response on a pool thread by the sign-in task.
	 */
	private String _CardNumber = "";
	private String _CardExpiration = "";
	private String _ConfirmationNo = "";
	private String _CustomerName = "";
	private String _UserName = "";
	/**
	 * Link IDs copied from the latest account fetch; selectNetPayAu and selectNetPayDo put them in
	 * the result as "OpenID".
	 */
	private String _AuOpenID = "";
	private String _DocomoOpenID = "";
	/**
	 * Replaced by the list from the latest account fetch; later read on the UI thread for the
	 * first card's number.
	 */
	private ArrayList<Data_Credit> _CreditList = new ArrayList<Data_Credit>();
	/**
	 * taskSignin writes these from the form in onPreExecute on the UI thread, so doInBackground
	 * can read them without touching any view.
	 */
	private String _MemberName = "";
	private String _MemberPassword = "";
	/**
	 * _IsRestarted marks a return from another activity for the next onResume; _IsUpdating is set
	 * by taskUpdateNetPayMember so that resume does not also start a membership check.
	 */
	private boolean _IsRestarted = false;
	private boolean _IsUpdating = false;

	// 画面起動時
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netpaygate);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Keeps the soft keyboard closed on entry even if the mail field takes focus first.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 認証可能なクレジットカード枚数
		CREDIT_COUNT_MAX = Integer.valueOf(getResources().getString(
				R.string.netpay_multi_card));

		// Without extras the defaults stand: GUEST mode, empty caller tag and method list, and
		// IsNetPay false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			_Mode = bundle.getString("Mode");
			_BootFrom = bundle.getString("BootFrom");
			_IsNetPay = bundle.getBoolean("IsNetPay");
			_NetPayTypes = bundle.getString("NetPayTypes");
		}

		// Only binds views and listeners; which sections appear is decided in onResume, which
		// always follows onCreate.
		setLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// Runs on each start so the title matches _Mode; the membership task sets it again
			// whenever it changes the mode.
			setABTitle();
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: onStart");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume because _Mode and the active-method flags in Global can
		// change while another screen is in front.
		setLayoutVisible();
		// Only onRestart sets this flag, so the first resume after onCreate never starts the
		// server check.
		if (_IsRestarted) {
			_IsRestarted = false;
			// A result that finishes the screen or starts the update task needs no refresh.
			if (!isFinishing() && !_IsUpdating) {
				// Starts a task only when Global says the user is signed in; otherwise the layout
				// already drawn above stays.
				checkNetPayMember();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		try {
			// onRestart runs when the screen comes back from another activity, for example the
			// password reissue screen started without a result. Unless a result finished the
			// screen or started the update task, onResume then refreshes membership from the
			// server, and that task redraws the layout when it finishes.
			_IsRestarted = true;
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: onRestart");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		// ネットペイ関連のPreferenceをクリアする
		Global().clearNetPayPreferences();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (_IsTestMode) {
				Global().showLog(LogMode.debag, "onActivityResult");
			}

			// 会員登録
			if (requestCode == _NetPayNewAccount) {
				// 登録成功時はネットペイ情報を更新してから戻る
				if (resultCode == RESULT_OK) {
					// The method code chosen on the register screen is passed back unchanged; a
					// missing Intent or extra leaves it empty.
					String netpaymethod = "";
					Intent intent = new Intent();
					if (data != null) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							netpaymethod = bundle.getString("NetPayMethod");
						}
					}
					// executeOnExecutor runs onPreExecute synchronously here, so _IsUpdating is
					// already true when the following onResume runs and no second membership check
					// starts. The task re-reads the account, refreshes Global, sets RESULT_OK with
					// IsNetPay true and always finishes.
					taskUpdateNetPayMember updatetask = new taskUpdateNetPayMember();
					updatetask.setIsnetpay(true);
					updatetask.setNetpaymethod(netpaymethod);
					updatetask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					// On cancel the child's own Intent is reused as the result with IsNetPay
					// added; if there is none, no result is set here and the screen just finishes.
					if (data != null) {
						// 呼び出し元へ戻る
						data.putExtra("IsNetPay", _IsNetPay);
						setResult(RESULT_CANCELED, data);
					}
					finish();
				}

			} else if (requestCode == _NetPayAu || requestCode == _NetPayDo) { // auPAY連携
				// The au and do link screens share this branch: on success their data is forwarded
				// with IsNetPay true, and the screen finishes whatever the result.
				if (resultCode == RESULT_OK) {
					_IsNetPay = true; // ネットペイフラグON
					data.putExtra("IsNetPay", _IsNetPay);
					setResult(RESULT_OK, data);
				} else {
					if (data != null) {
						// 呼び出し元へ戻る
						data.putExtra("IsNetPay", _IsNetPay);
						setResult(RESULT_CANCELED, data);
					}
				}
				finish();

			} else if (requestCode == _NetPayYa) { // ヤフー財布連携
				// Same handling as the au and do branch: success forwards the child's Intent with
				// IsNetPay true, and the screen finishes either way.
				if (resultCode == RESULT_OK) {
					_IsNetPay = true; // ネットペイフラグON
					data.putExtra("IsNetPay", _IsNetPay);
					setResult(RESULT_OK, data);
				} else {
					if (data != null) {
						// 呼び出し元へ戻る
						data.putExtra("IsNetPay", _IsNetPay);
						setResult(RESULT_CANCELED, data);
					}
				}
				finish();

			} else if (requestCode == _NetPayCredit) { // クレジットカード
				// A newly added card is returned as "ca"; the update task puts the first card of
				// the refreshed list into CardNumber and CardNumberX.
				if (resultCode == RESULT_OK) {
					_IsNetPay = true;

					taskUpdateNetPayMember updatetask = new taskUpdateNetPayMember();
					updatetask.setIsnetpay(true);
					updatetask.setNetpaymethod("ca");
					updatetask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

				} else {
					if (data != null) {
						// 呼び出し元へ戻る
						data.putExtra("IsNetPay", _IsNetPay);
						setResult(RESULT_CANCELED, data);
					}
					finish();
				}

			} else if (requestCode == _NetPayPluralCard) {
				// Only RESULT_OK is handled; after a cancel from the card list nothing is set and
				// this screen stays open.
				if (resultCode == RESULT_OK) {
					String ExpirationID = "";
					if (data != null) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							ExpirationID = bundle.getString("ExpirationID");
						}
					}

					// Maps the picked ExpirationID back to a card number by scanning Global slots
					// 0 to CREDIT_COUNT_MAX-1; the last matching slot wins and no match leaves "".
					// Example: slot IDs "A1","B2" and ExpirationID "B2" give getCardNumber(1).
					String CardNumber = "";
					if (!ExpirationID.equals("")) {
						for (int i = 0; i < CREDIT_COUNT_MAX; i++) {
							if (Global().getCardID(i).equals(ExpirationID)) {
								CardNumber = Global().getCardNumber(i);
							}
						}
					}

					_IsNetPay = true;
					Intent resultIntent = new Intent();
					resultIntent.putExtra("IsNetPay", _IsNetPay);
					resultIntent.putExtra("NetPayMethod", "ca");
					resultIntent.putExtra("CardNumber", CardNumber);
					// CardNumberX is a second form of the number built by
					// Class_Utility.changeCardNumberUnder4; both forms go back to the caller along
					// with the ExpirationID.
					resultIntent.putExtra("CardNumberX", Class_Utility.changeCardNumberUnder4(CardNumber));
					resultIntent.putExtra("ExpirationID", ExpirationID);
					setResult(RESULT_OK, resultIntent);
					finish();
				}

			} else if (requestCode == _NetPayPluralCardDetail && resultCode == RESULT_OK) {
				String CardNumber = "";
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						CardNumber = bundle.getString("CardNumber");
					}
				}

				_IsNetPay = true;
				Intent resultIntent = new Intent();
				resultIntent.putExtra("IsNetPay", _IsNetPay);
				resultIntent.putExtra("NetPayMethod", "ca");
				resultIntent.putExtra("CardNumber", CardNumber);
				resultIntent.putExtra("CardNumberX", Class_Utility.changeCardNumberUnder4(CardNumber));
				setResult(RESULT_OK, resultIntent);
				finish();
			}

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: onActivityResult");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	// レイアウトを設定する
	private void setLayout() {
		// Section and row containers come first; setLayoutVisible toggles all of them on every
		// resume.
		_MailLayout = (LinearLayout) findViewById(R.id.NetPayGate_Mail_Layout);
		_PasswordLayout = (LinearLayout) findViewById(R.id.NetPayGate_Password_Layout);
		_ResetPasswordLayout = (LinearLayout) findViewById(R.id.NetPayGate_ResetPassword_Layout);
		_NewAccountLayout = (LinearLayout) findViewById(R.id.NetPayGate_NewAccount_Layout);
		_MemberSignInButton = (Button) findViewById(R.id.NetPayGate_MemberSignIn_Button);
		_ActivateLinkLayout = (LinearLayout) findViewById(R.id.NetPayGate_ActivateLink_Layout);
		_PaymentMethodCreditLayout = (LinearLayout) findViewById(R.id.NetPayGate_PaymentMethodCredit_Layout);
		_PaymentMethodAuLayout = (LinearLayout) findViewById(R.id.NetPayGate_PaymentMethodAu_Layout);
		_PaymentMethodYaLayout = (LinearLayout) findViewById(R.id.NetPayGate_PaymentMethodYa_Layout);
		_PaymentMethodDoLayout = (LinearLayout) findViewById(R.id.NetPayGate_PaymentMethodDo_Layout);

		_AuthInfoLayout = (LinearLayout) findViewById(R.id.NetPayGate_AuthInfo_Layout);
		_GuestMemberLayout = (LinearLayout) findViewById(R.id.NetPayGate_GuestMember_Layout);
		_SignInLayout = (LinearLayout) findViewById(R.id.NetPayGate_SignIn_Layout);
		_ActivateLayout = (LinearLayout) findViewById(R.id.NetPayGate_Activate_Layout);
		_PaymentMethodLayout = (LinearLayout) findViewById(R.id.NetPayGate_PaymentMethod_Layout);
		_AddNewCardLayout = (LinearLayout) findViewById(R.id.NetPayGate_AddNewCard_Layout);

		// スクロールビューを設定
		_ScrollViewDetail = (ScrollView) findViewById(R.id.ScrollView1);
		// Any touch on the scroll area closes the keyboard; returning false lets the ScrollView
		// still handle the gesture and scroll.
		_ScrollViewDetail.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// キーボードを閉じる
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				
				return false;
			}
		});

		// クライアント利用時説明文
		TextView clientInfoTextView = (TextView) findViewById(R.id.NetPayGate_ClientInfoTextView);
		clientInfoTextView.setText(getString(R.string.activity_net_pay_gate_client_info));
		
		// メールアドレス
		_MailEdit = (EditText) _MailLayout.findViewById(
				R.id.NetPayGate_EditText);
		// The rows share child IDs such as NetPayGate_EditText, so each lookup is scoped to its
		// own row layout; the mail field is prefilled only when Global holds a stored email.
		if (!Global().getMemberEmail().equals("")) {
			_MailEdit.setText(Global().getMemberEmail());
		}
		_MailEdit.setHint(R.string.activity_net_pay_gate_mail);
		// Filters apply in array order: InputFilterEmail first, then a cap of 100 characters.
		InputFilter inputFilters[] = {new InputFilterEmail(), new InputFilter.LengthFilter(100)};
		_MailEdit.setFilters(inputFilters);
		_MailEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		_MailEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// パスワード
		_PasswordEdit = (EditText) _PasswordLayout
				.findViewById(R.id.NetPayGate_EditText);
		_PasswordEdit.setHint(getString(R.string.activity_net_pay_gate_password));
		// Same pattern for the password: InputFilterPassword, then a cap of 20 characters, with
		// the password input variation hiding what is typed.
		InputFilter inputFilters2[] = {new InputFilterPassword(), new InputFilter.LengthFilter(20)};
		_PasswordEdit.setFilters(inputFilters2);
		_PasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		_PasswordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// パスワード再発行
		_ResetPasswordTitleText = (TextView) _ResetPasswordLayout
				.findViewById(R.id.NetPayGate_TitleTextView);
		_ResetPasswordTitleText.setText(getResources().getString(
				R.string.activity_net_pay_gate_reset_password));
		// Opens the register screen in REISSUECHK mode without a result; the return is handled by
		// onRestart and onResume.
		_ResetPasswordLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickResetPasswordLayout();
			}
		});

		// 新規登録
		_NewAccountTitleText = (TextView) _NewAccountLayout.findViewById(R.id.NetPayGate_TitleTextView);
		_NewAccountTitleText.setText(getResources().getString(R.string.activity_net_pay_gate_new_account));
		_NewAccountLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickNewAccountLayout();
			}
		});

		// ログインボタン
		_MemberSignInButton.setText(getString(R.string.activity_net_pay_gate_sign_in));
		// Closes the keyboard first; clickSignin then starts taskSignin, whose onPreExecute reads
		// both fields.
		_MemberSignInButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// キーボードを閉じる
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				
				clickSignin();
			}
		});

		// 紐付き登録
		_ActivateLinkTitleText = (TextView) _ActivateLinkLayout.findViewById(R.id.NetPayGate_TitleTextView);
		_ActivateLinkTitleText.setText(getResources().getString(R.string.activity_net_pay_gate_net_pay_info));
		// Opens the register screen in ACTIVATE mode under the same request code as a new account.
		_ActivateLinkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSetNetPayAccountLayout();
			}
		});

		// クレジットカードで支払する
		_PaymentMethodCreditTitleText = (TextView) _PaymentMethodCreditLayout
				.findViewById(R.id.NetPayGate_TitleTextView);
		_PaymentMethodCreditTitleText.setText(getString(R.string.activity_net_pay_gate_credit_card));
		_PaymetnMethodCreditLogoImage = (ImageView) _PaymentMethodCreditLayout
				.findViewById(R.id.NetPayGate_ImageView);
		_PaymetnMethodCreditLogoImage.setImageDrawable(getResources()
				.getDrawable(R.drawable.img_netpay_cards));
		// Each payment row starts taskCheckNetPayMemberMethod with its own code ("ca", "au", "ya",
		// "do"); after a fresh account fetch the task either returns the method at once or opens a
		// screen to link it.
		_PaymentMethodCreditLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSetNetPayCreditLayout();
			}
		});

		// auPAYで支払う
		_PaymentMethodAuTitleText = (TextView) _PaymentMethodAuLayout
				.findViewById(R.id.NetPayGate_TitleTextView);
		_PaymentMethodAuTitleText.setText(getString(R.string.activity_net_pay_gate_pay_au));
		_PaymetnMethodAuLogoImage = (ImageView) _PaymentMethodAuLayout
				.findViewById(R.id.NetPayGate_ImageView);
		_PaymetnMethodAuLogoImage.setImageDrawable(getResources()
				.getDrawable(R.drawable.img_netpay_au));
		_PaymentMethodAuLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSetNetPayAuLayout();
			}
		});

		// ヤフー財布で支払う
		_PaymentMethodYaTitleText = (TextView) _PaymentMethodYaLayout
				.findViewById(R.id.NetPayGate_TitleTextView);
		_PaymentMethodYaTitleText.setText(getString(R.string.common_netpay_ya));
		_PaymetnMethodYaLogoImage = (ImageView) _PaymentMethodYaLayout
				.findViewById(R.id.NetPayGate_ImageView);
		_PaymetnMethodYaLogoImage.setImageDrawable(getResources()
				.getDrawable(R.drawable.img_netpay_ya));
		_PaymentMethodYaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSetNetPayYaLayout();
			}
		});

		// ドコモで支払う
		_PaymentMethodDoTitleText = (TextView) _PaymentMethodDoLayout
				.findViewById(R.id.NetPayGate_TitleTextView);
		_PaymentMethodDoTitleText.setText(getString(R.string.common_netpay_do));
		_PaymetnMethodDoLogoImage = (ImageView) _PaymentMethodDoLayout
				.findViewById(R.id.NetPayGate_ImageView);
		_PaymetnMethodDoLogoImage.setImageDrawable(getResources()
				.getDrawable(R.drawable.img_netpay_do));
		_PaymentMethodDoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSetNetPayDoLayout();
			}
		});

		// 新しいクレジットカードを追加
		_AddNewCardLinkLayout = (LinearLayout) findViewById(R.id.NetPayGate_AddNewCardLink_Layout);
		_AddNewCardLinkTitleText = (TextView) _AddNewCardLinkLayout
				.findViewById(R.id.NetPayGate_TitleTextView);
		_AddNewCardLinkTitleText.setText(getResources().getString(
				R.string.activity_net_pay_gate_add_new_credit_card));
		_AddNewCardLinkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	// レイアウトの表示状態を設定する
	private void setLayoutVisible() {
		// Everything is hidden first so that a mode change, for example GUEST to NETPAY after a
		// refresh, leaves no row of the old mode showing.
		_AuthInfoLayout.setVisibility(View.GONE);
		_GuestMemberLayout.setVisibility(View.GONE);
		_SignInLayout.setVisibility(View.GONE);
		_ActivateLayout.setVisibility(View.GONE);
		_PaymentMethodLayout.setVisibility(View.GONE);
		_AddNewCardLayout.setVisibility(View.GONE);
		_PaymentMethodCreditLayout.setVisibility(View.GONE);
		_PaymentMethodAuLayout.setVisibility(View.GONE);
		_PaymentMethodYaLayout.setVisibility(View.GONE);
		_PaymentMethodDoLayout.setVisibility(View.GONE);

		if (_Mode.equals("GUEST")) {
			_AuthInfoLayout.setVisibility(View.VISIBLE);

			_GuestMemberLayout.setVisibility(View.VISIBLE);

			// Coming from personal settings the new-account row stays hidden; other callers see
			// it.
			if (_BootFrom.equals("PERSONALSETTINGS")) {
				_NewAccountLayout.setVisibility(View.GONE);
			} else {
				_NewAccountLayout.setVisibility(View.VISIBLE);
			}

			_SignInLayout.setVisibility(View.VISIBLE);

		} else if (_Mode.equals("MEMBER")) {
			// A plain member sees only the activation section.
			_ActivateLayout.setVisibility(View.VISIBLE);

		} else if (_Mode.equals("NETPAY")) {

			// A null or empty method list hides the whole payment section.
			if (_NetPayTypes == null) {
				_PaymentMethodLayout.setVisibility(View.GONE);
			} else if (_NetPayTypes.equals("")) {
				_PaymentMethodLayout.setVisibility(View.GONE);
			} else {
				// Unknown codes are skipped and the section appears only if at least one row does.
				// Example: "ca,ya" with "ya" inactive in Global shows the section with only the
				// credit row.
				String[] listNetPayTypes = _NetPayTypes.split(",");

				for ( int i = 0; i < listNetPayTypes.length; i++ ) {
					if (listNetPayTypes[i].equals("ca") && Global().getIsNetPayMethodActive("ca")) {
						_PaymentMethodLayout.setVisibility(View.VISIBLE);
						_PaymentMethodCreditLayout.setVisibility(View.VISIBLE);
					} else if (listNetPayTypes[i].equals("au") && Global().getIsNetPayMethodActive("au")) {
						_PaymentMethodLayout.setVisibility(View.VISIBLE);
						_PaymentMethodAuLayout.setVisibility(View.VISIBLE);
					} else if (listNetPayTypes[i].equals("ya") && Global().getIsNetPayMethodActive("ya")) {
						_PaymentMethodLayout.setVisibility(View.VISIBLE);
						_PaymentMethodYaLayout.setVisibility(View.VISIBLE);
					} else if (listNetPayTypes[i].equals("do") && Global().getIsNetPayMethodActive("do")) {
						_PaymentMethodLayout.setVisibility(View.VISIBLE);
						_PaymentMethodDoLayout.setVisibility(View.VISIBLE);
					}
				}
				// Set again after the rows change so that showing them does not bring up the
				// keyboard.
				this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			}

		}
	}

	// ネットペイ 会員情報がある場合、レイアウトを設定するためチェックを行う
	private void checkNetPayMember() {
		try {
			if (Global().getIsSignin()) {
				taskCheckNetPayMember checkmembertask = new taskCheckNetPayMember();
				checkmembertask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			}

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: checkNetPayMember");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	// ネットペイ クレジットカードボタン選択時
	private void selectNetPayCredit() {

		try {
			taskCreditLayout task = new taskCreditLayout();
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: selectNetPayCredit");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	// パスワード再発行ボタン押下時
	private void clickResetPasswordLayout() {
		try {
			// 再発行対象のメールアドレスを設定
			if ( !Global().getMemberEmail().equals("") ) {
				Global().setNetPayReissueAccountOrEmail(Global().getMemberEmail());
			}
			
			// 確認画面に遷移
			Intent intent = new Intent(this, Activity_NetPayRegister.class);
			// Started without a result. Membership is refreshed when the user comes back.
			intent.putExtra("registerMode", "REISSUECHK");
			startActivity(intent);

		} catch (Exception e) {
			Global().showLog(LogMode.error,
					"* Exception: clickResetPasswordLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	// 新規登録ボタン押下時
	private void clickNewAccountLayout() {
		try {
			// 会員登録確認画面に遷移
			Intent intent = new Intent(this, Activity_NetPayRegister.class);
			// PREREGISTER mode; its result comes back as _NetPayNewAccount and goes through the
			// update-then-finish path.
			intent.putExtra("registerMode", "PREREGISTER");
			startActivityForResult(intent, _NetPayNewAccount);

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickUnuseLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	// ログインボタン押下時
	private void clickSignin() {

		try {
			// サインイン
			taskSignin task = new taskSignin();
			// All network work runs in taskSignin; this method only starts it and logs any
			// exception from starting it.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickSignin");
			Global().showLog(LogMode.error, e.getMessage());
		}

	}
	
	
	// ネットペイ紐付き登録時タップ処理
	private void clickSetNetPayAccountLayout() {
		try {

			// 会員登録画面に遷移
			Intent intent = new Intent(this,
					Activity_NetPayRegister.class);
			// Sharing request code 11 with the new-account screen means an activation result is
			// handled by the same branch of onActivityResult.
			intent.putExtra("registerMode", "ACTIVATE");

			startActivityForResult(intent, _NetPayNewAccount);

		} catch (Exception e) {
			Global().showLog(LogMode.error,
					"* Exception: clickSetNetPayAccountLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}

	}	

	// ネットペイ クレジットカード選択時タップ処理
	private void clickSetNetPayCreditLayout() {
		try {
			// ネットペイ.2会員情報取得
			taskCheckNetPayMemberMethod task = new taskCheckNetPayMemberMethod("ca");
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			
		} catch (Exception e) {
			Global().showLog(LogMode.error,
					"* Exception: clickSetNetPayCreditLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}


	// ネットペイauPAY選択時タップ処理
	private void clickSetNetPayAuLayout() {
		try {
			// ネットペイ.2会員情報取得
			taskCheckNetPayMemberMethod task = new taskCheckNetPayMemberMethod("au");
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickSetNetPayAuLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}


	// ネットペイヤフー財布選択時タップ処理
	private void clickSetNetPayYaLayout() {
		try {
			// ネットペイ.2会員情報取得
			taskCheckNetPayMemberMethod task = new taskCheckNetPayMemberMethod("ya");
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickSetNetPayYaLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}


	// ネットペイドコモ選択時タップ処理
	private void clickSetNetPayDoLayout() {
		try {
			// ネットペイ.2会員情報取得
			taskCheckNetPayMemberMethod task = new taskCheckNetPayMemberMethod("do");
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickSetNetPayAuLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}


	// アクションバー　アイテム押下時処理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			// The Up button sets a cancel result carrying the current IsNetPay before super
			// handles the item, so the caller still learns whether a method was linked.
			switch (item.getItemId()) {
			case android.R.id.home:

				// 呼び出し元への結果を設定
				Intent intent = new Intent();
				intent.putExtra("IsNetPay", _IsNetPay);
				setResult(RESULT_CANCELED, intent);
				break;
			}

			return super.onOptionsItemSelected(item);

		} catch (Exception e) {
			Global().showLog(LogMode.error,
					"* Exception: onCreateOptionsMenu");
			Global().showLog(LogMode.error, e.getMessage());
		}

		// Reached only after an exception in the block above.
		return super.onOptionsItemSelected(item);
	}

	// auPAY選択時の処理
	private void selectNetPayAu() {
		// Called only after the account task found a non-empty au link ID, which it stored in
		// _AuOpenID and now returns as "OpenID".
		try {
			// ネットペイフラグを設定
			_IsNetPay = true;
			Intent intent = new Intent();
			intent.putExtra("IsNetPay", _IsNetPay);
			intent.putExtra("NetPayMethod", "au");
			intent.putExtra("OpenID", _AuOpenID);
			setResult(RESULT_OK, intent);
			finish();

		} catch (Exception e) {
			Global().showLog(LogMode.error,
					"* Exception: selectNetPayAu");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}
	

	// Yahoo財布選択時の処理
	private void selectNetPayYa() {
		// The "ya" method needs no link ID, so only the flag and the method code are returned.
		try {
			// ネットペイフラグを設定
			_IsNetPay = true;
			Intent intent = new Intent();
			intent.putExtra("IsNetPay", _IsNetPay);
			intent.putExtra("NetPayMethod", "ya");
			setResult(RESULT_OK, intent);
			finish();

		} catch (Exception e) {
			Global().showLog(LogMode.error,
					"* Exception: selectNetPayYa");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}


	// ドコモ選択時の処理
	private void selectNetPayDo() {
		// Mirrors selectNetPayAu, returning the docomo link ID stored by the account task.
		try {
			// ネットペイフラグを設定
			_IsNetPay = true;
			Intent intent = new Intent();
			intent.putExtra("IsNetPay", _IsNetPay);
			intent.putExtra("NetPayMethod", "do");
			intent.putExtra("OpenID", _DocomoOpenID);
			setResult(RESULT_OK, intent);
			finish();

		} catch (Exception e) {
			Global().showLog(LogMode.error,
					"* Exception: selectNetPayDo");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}


	// クレジットカード情報を変換後の文字列で取得する
	private String changeCardNumberValue(String CardNumber) {
		String value = "";
		try {
			String sCreditNumberTmp = CardNumber.toString();
			String sCreditNumber = "";

			if (!CardNumber.equals("")) {
				sCreditNumber += getResources().getString(
						R.string.netpayregistercredit_num_value);
				sCreditNumber += sCreditNumberTmp.substring(
						sCreditNumberTmp.length() - 4,
						sCreditNumberTmp.length());
			} else {
				sCreditNumber = getResources()
						.getString(
								R.string.activity_order_detail_netpayinfo_value_nocreditmember);
			}

			value = sCreditNumber;

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: changeCardNumberValue");
			Global().showLog(LogMode.error, e.getMessage());
		}

		return value;
	}

	// クレジットカード振分処理
	private String getCardTypeValue(String CardNumber) {
		String value = "";

		try {
			if (!CardNumber.equals("")) {
				if (CardNumber.substring(0, 2).equals("35"))
					value = "jcb";
				else if (CardNumber.substring(0, 2).equals("34")
						|| CardNumber.substring(0, 2).equals("37"))
					value = "amex";
				else if (CardNumber.substring(0, 1).equals("3")
						&& CardNumber.length() == 14)
					value = "diners";
				else if ((CardNumber.substring(0, 1).equals("4"))
						&& (CardNumber.length() == 16 || CardNumber.length() == 13))
					value = "visa";
				else if (CardNumber.substring(0, 1).equals("5")
						&& CardNumber.length() == 16)
					value = "master";
				else
					value = "card";
			}

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: getCardType");
			Global().showLog(LogMode.error, e.getMessage());
		}

		return value;
	}
	
	// メッセージ表示
	private void alertMessage(String Title, String Message) {
		try {
			// After the dialog is shown the scroll view jumps to the bottom.
			showMessageDialog(Title, Message);
			_ScrollViewDetail.fullScroll(View.FOCUS_DOWN);
		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: alertMessage");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}	

	// アクティビティ終了付きメッセージ表示
	private void showMessageDialogActivityFinish(String title, String message) {
		// The dialog's single button finishes the screen; touches outside it do not dismiss it.
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setNeutralButton(getResources().getString(R.string.activity_net_pay_gate_close), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						Thread.sleep(1000);
						finish();
					} catch (Exception e) {
						Global().showLog(LogMode.error, "* Exception: showMessageDialogActivityFinish");
						Global().showLog(LogMode.error, e.getMessage());
					}
				}
			});
			AlertDialog finish = alert.show();
			finish.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: showMessageDialogActivityFinish");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	/**
	 * Any mode other than the three known ones leaves the current title unchanged.
	 */
	private void setABTitle(){
		if (_Mode.equals("GUEST")) {
			getActionBar().setTitle(R.string.activity_title_net_pay_gate_sign_in);
		} else if (_Mode.equals("MEMBER")) {
			getActionBar().setTitle(R.string.activity_title_net_pay_gate_member);
		} else if (_Mode.equals("NETPAY")) {
			getActionBar().setTitle(R.string.activity_title_net_pay_gate_netpay);
		}
	}

	// サインイン
	public class taskSignin extends AsyncTask<String, Integer, Boolean> {
		
		/**
		 * Filled from the HTTP object that failed; when both remain empty, onPostExecute falls
		 * back to the generic connection error strings.
		 */
		private String _MsgTitle = "";
		private String _MsgText = "";

		public ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			if (_IsTestMode) {
				Global().showLog(LogMode.debag, "taskSignin.OnPreExecute");
			}

			try {
				// フォームより必要な情報を取得する
				_MemberName = _MailEdit.getText().toString();
				_MemberPassword = _PasswordEdit.getText().toString();

				_ProgressDialog = new ProgressDialog(Activity_NetPayGate.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog
						.setTitle(getResources()
								.getString(
										R.string.activity_net_pay_gate_dialog_title_sign_in));
				_ProgressDialog
						.setMessage(getResources()
								.getString(
										R.string.activity_net_pay_gate_dialog_message_sign_in));
				// Not cancelable, so the user cannot act on the screen until onPostExecute
				// dismisses it.
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskSignin.onPreExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			if (_IsTestMode) {
				Global().showLog(LogMode.debag, "taskSignin.doInBackground");
			}

			boolean result = false;
			try {
				// 1秒待機してから認証する
				Thread.sleep(1000);

				// 会員認証
				Http_Auth httpauth = new Http_Auth(Activity_NetPayGate.this
						.getApplicationContext());
				// On success the auth getters supply card, confirmation and name data, and the
				// member record is then registered with Http_Member; either failure stops the
				// chain and keeps that object's message.
				result = httpauth.postAuth(_MemberName, _MemberPassword);

				if (result) {
					_CardNumber = httpauth.getNumber();
					_CardExpiration = httpauth.getExpiration();
					_ConfirmationNo = httpauth.getConfirmation();
					_CustomerName = httpauth.getName();
					_UserName = httpauth.getUserName();

					// 会員情報登録
					Http_Member httpMember = new Http_Member(
							Activity_NetPayGate.this);
					result = httpMember.putMember();

					// 会員情報を設定
					if (result) {
						Global().setIsSignin(true);
						if (_MemberName.equals(_UserName.toString())) {
							Global().setMemberName(_MemberName);
							Global().setMemberEmail("");
						} else {
							Global().setMemberName(_UserName);
							Global().setMemberEmail(_MemberName);
						}
						Global().setMemberPassword(_MemberPassword);
						Global().setConfirmationNo(_ConfirmationNo);
						Global().setCustomerName(_CustomerName);

					} else {
						_MsgTitle = httpMember.getMessageTitle();
						_MsgText = httpMember.getMessageDetail();
					}

				} else {
					_MsgTitle = httpauth.getMessageTitle();
					_MsgText = httpauth.getMessageDetail();
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskSignin.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (_IsTestMode) {
				Global().showLog(LogMode.debag, "taskSignin.onPostExecute");
			}

			try {
				// result is false after any failure in the chain, including an exception before it
				// became true.
				if (!result) {
					if (_MsgTitle.equals("") && _MsgText.equals("")) {
						_MsgTitle = getString(R.string.activity_net_pay_gate_error_title_connect_server);
						_MsgText = getString(R.string.activity_net_pay_gate_error_message_connect_server);
					}
					alertMessage(_MsgTitle, _MsgText);
					
				} else {
					// ログインに成功した場合
					if (_BootFrom.equals("ORDERCONTENTS")) {
						// 注文内容画面より起動された場合は、ネットペイ会員情報チェック処理に
						checkNetPayMember();
						
					} else if (_BootFrom.equals("PERSONALSETTINGS")) {
						// 個人情報設定画面より起動された場合は、結果を返して画面を終了
						setResult(RESULT_OK);
						finish();
						
					} else {
						finish();
					}
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskSignin.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			} finally {
				try {
					// Dismissed in finally so the spinner goes away on every path, with its own
					// catch so a failed dismiss cannot escape the task.
					_ProgressDialog.dismiss();
				} catch (Exception e) {
					Global()
							.showLog(LogMode.error,
									"* Exception: taskSignin.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, e.getMessage());
				}
			}
		}
	}
	

	// 会員クレジットカード取得
	public class taskCreditLayout extends AsyncTask<String, Integer, Boolean> {

		private String _MsgTitle = "";
		private String _MsgText = "";
		
		public ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			if (_IsTestMode) {
				Global().showLog(LogMode.debag, "taskCreditLayout.OnPreExecute");
			}

			try {
				_ProgressDialog = new ProgressDialog(Activity_NetPayGate.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog
						.setTitle(getResources()
								.getString(
										R.string.activity_net_pay_gate_dialog_title_credit_cards));
				_ProgressDialog
						.setMessage(getResources()
								.getString(
										R.string.activity_net_pay_gate_dialog_message_credit_cards));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: taskCreditLayout.onPreExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			if (_IsTestMode) {
				Global().showLog(LogMode.debag, "taskCreditLayout.doInBackground");
			}

			boolean result = false;
			try {
				// 保存済みの会員情報で認証する
				_MemberName = Global().getMemberName();
				_MemberPassword = Global().getMemberPassword();
				Http_Auth httpauth = new Http_Auth(Activity_NetPayGate.this
						.getApplicationContext());
				result = httpauth.postAuth(_MemberName, _MemberPassword);

				if (result) {
					_CardNumber = httpauth.getNumber();
					_CardExpiration = httpauth.getExpiration();
					_ConfirmationNo = httpauth.getConfirmation();
					_CustomerName = httpauth.getName();
					_UserName = httpauth.getUserName();
					Global().setCustomerName(_CustomerName);

					// クレジットカード一覧取得
					Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(
							Activity_NetPayGate.this.getApplicationContext());
					result = httpnetpay2account.account_info2();

					// クレジットカード関連のPreferenceをクリアする
					Global().clearCreditPreferences();
					
					if (result) {
						// グローバルにクレジットカード情報を設定
						if (httpnetpay2account.getCreditList().size() > 0 && Global().getIsNetPayMethodActive("ca")) { // クレジットカード利用停止があれば取得しない
							_CreditList = httpnetpay2account.getCreditList();
							int cnt = _CreditList.size();
							for (int i = 0; i < cnt; i++) {
								Global().setCardID(i, _CreditList.get(i).getExpirationID());
								Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
								Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
								String cardname = _CreditList.get(i).getName();
								if (cardname.equals("")) {
									cardname = "クレジットカード1";
								}
								Global().setCardName(i, cardname);
							}
						}

					} else {
						_MsgTitle = httpnetpay2account.getMessageTitle();
						_MsgText = httpnetpay2account.getMessageDetail();
					}

				} else {
					_MsgTitle = httpauth.getMessageTitle();
					_MsgText = httpauth.getMessageDetail();
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskCreditLayout.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (_IsTestMode) {
				Global().showLog(LogMode.debag, "taskCreditLayout.onPostExecute");
			}

			try {
				if (!result) {
					if (_MsgTitle.equals("") && _MsgText.equals("")) {
						_MsgTitle = getString(R.string.activity_net_pay_gate_error_title_connect_server);
						_MsgText = getString(R.string.activity_net_pay_gate_error_message_connect_server);
					}
					alertMessage(_MsgTitle, _MsgText);
					
				} else {
					if (_CreditList.size() > 0) {
						if (_CreditList.size() == 1) { // カード１枚の時にカードをセット
							Intent intent = new Intent();
							intent.putExtra("IsNetPay", _IsNetPay);
							intent.putExtra("NetPayMethod", "ca");
							intent.putExtra("CardNumber", _CreditList.get(0).getCardNumber());
							intent.putExtra("CardNumberX", Class_Utility.changeCardNumberUnder4(_CreditList.get(0).getCardNumber()));
							setResult(RESULT_OK, intent);
						}
					}
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskCreditLayout.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			} finally {
				try {
					_ProgressDialog.dismiss();
					finish();
				} catch (Exception e) {
					Global()
							.showLog(LogMode.error,
									"* Exception: taskCreditLayout.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, e.getMessage());
				}
			}
		}
	}
	

	//ネットペイ.2会員情報取得（支払方法選択時）
	private class taskCheckNetPayMemberMethod extends AsyncTask<String, Integer, Boolean > {
		/**
		 * Decides, for the payment method just tapped, whether it can be returned at once or must
		 * first be linked on another screen.
		 */
		private ProgressDialog _ProgressDialog;
		private String _MsgTitle = "";
		private String _MsgText = "";
		/**
		 * The code of the tapped row; onPostExecute checks for it in _NetPayMethod.
		 */
		private String _LinkMethod = "";
		/**
		 * Comma list of methods usable for this account, built in doInBackground in the order ca,
		 * au, ya, do.
		 */
		private String _NetPayMethod = "";
		private boolean isnetpay = false;
		private String netpaymethod = "";
		
		public taskCheckNetPayMemberMethod(String linkmethod){
		    _LinkMethod = linkmethod;
		}

		public void setIsnetpay(boolean value) {
			isnetpay = value;
		}
		public void setNetpaymethod(String value) {
			netpaymethod = value;
		}

		@Override
		protected void onPreExecute()      {
		    
			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskCheckNetPayMemberMethod.OnPreExecute");
			}

			try {
				_ProgressDialog = new ProgressDialog(Activity_NetPayGate.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.activity_net_pay_gate_dialog_title_credit_cards));
				_ProgressDialog.setMessage(getResources().getString(R.string.activity_net_pay_gate_dialog_message_credit_cards));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
				
			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskCheckNetPayMemberMethod.onPreExecute");
				Global().showLog(LogMode.error,e.getMessage());    		
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskCheckNetPayMemberMethod.doInBackground");
			}
			
			boolean result = false;
			try {
					// ネットペイ 情報取得(2)
					Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(Activity_NetPayGate.this.getApplicationContext());
					// Credit slots in Global are cleared after every fetch, so a failed fetch
					// leaves no cards stored rather than stale ones.
					result = httpnetpay2account.account_info2();

					// クレジットカード関連のPreferenceをクリアする
					Global().clearCreditPreferences();
					if (result){
						// グローバルにクレジットカード情報を設定
						_NetPayMethod = "";
						// Here "ca" is added whenever cards exist, without the active-flag check
						// that the au, ya and do branches use. Example: two cards, an active au
						// ID, active ya and no docomo ID give "ca,au,ya".
						if (httpnetpay2account.getCreditList().size() > 0) {
							_CreditList = httpnetpay2account.getCreditList();
							int cnt = _CreditList.size();
							for (int i = 0; i < cnt; i++) {
								Global().setCardID(i, _CreditList.get(i).getExpirationID());
								Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
								Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
								String cardname = _CreditList.get(i).getName();
								if (cardname.equals("")) {
									cardname = "クレジットカード1";
								}
								Global().setCardName(i, cardname);
							}
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "ca" ;
						}
	
						//auPAY
						if ( !httpnetpay2account.getAuOpenID().equals("") && Global().getIsNetPayMethodActive("au")) {
							Global().setAuOpenID(httpnetpay2account.getAuOpenID());
							_AuOpenID = httpnetpay2account.getAuOpenID();
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "au" ;
						}
	
						//yahoo
						if (Global().getIsNetPayMethodActive("ya")) {
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "ya" ;
						} 
					
						//dcm
						if ( !httpnetpay2account.getDocomoOpenID().equals("") && Global().getIsNetPayMethodActive("do")) {
							Global().setDocomoOpenID(httpnetpay2account.getDocomoOpenID());
							_DocomoOpenID = httpnetpay2account.getDocomoOpenID();
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "do" ;
						} 
						
					}else{
						_MsgTitle = httpnetpay2account.getMessageTitle();
						_MsgText = httpnetpay2account.getMessageDetail();
					}	

			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskCheckNetPayMemberMethod.doInBackground");
				Global().showLog(LogMode.error,e.getMessage());
				
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskCheckNetPayMemberMethod.onPostExecute");
			}

			try{
				if (result) {
					// 情報取得に成功した場合
					boolean linkend = false;
					// With "ca" present the user picks from the stored cards; with none the
					// add-card screen opens. An empty _NetPayMethod splits to [""] and never
					// matches.
					if (_LinkMethod.equals("ca")) { // クレジットカード選択の場合
						String[] listNetPayTypes = _NetPayMethod.split(",");
						for (int i = 0; i < listNetPayTypes.length; i++) {
							if (listNetPayTypes[i].equals("ca")) {
								linkend = true;
							}
						}
						
						if (linkend) {
							// クレジットカード選択画面に遷移
							Intent intent = new Intent(
									Activity_NetPayGate.this, Activity_NetPayPluralCard.class);
									intent.putExtra("Mode", "SELECT");
									intent.putExtra("BootFrom", "NETPAYGATE");
									startActivityForResult(intent, _NetPayPluralCard);
							
						} else {
							Intent intent = new Intent(
									Activity_NetPayGate.this, Activity_NetPayPluralCardDetail.class);
									intent.putExtra("Mode", "ADD");
									intent.putExtra("BootFrom", "NETPAYGATE");
									startActivityForResult(intent, _NetPayPluralCardDetail);
							
						}

					} else if (_LinkMethod.equals("au")) { // auPAY選択の場合
						// A linked au account is returned at once with its ID; otherwise the au
						// link screen opens in LOGIN mode with the member name.
						String[] listNetPayTypes = _NetPayMethod.split(",");
						for (int i = 0; i < listNetPayTypes.length; i++) {
							if (listNetPayTypes[i].equals("au")) {
								linkend = true;
							}
						}

						if (linkend) { // auの連携有り
							selectNetPayAu();
							
						} else { // auの紐付け実行へ
							Intent i = new Intent(
									Activity_NetPayGate.this, Activity_NetPayAuthAu.class);
									i.putExtra("Mode", "LOGIN");
									i.putExtra("UserID",Global().getMemberName());
									startActivityForResult(i, _NetPayAu);
						}
						
					} else if (_LinkMethod.equals("ya")) { //yahoo
						// "ya" is returned immediately whatever _NetPayMethod holds, since it
						// needs no linking here.
						selectNetPayYa();

					} else if (_LinkMethod.equals("do")) { //dcm
						// Same rule as au: a linked docomo ID is returned at once, otherwise the
						// docomo link screen opens.
						String[] listNetPayTypes = _NetPayMethod.split(",");
						for (int i = 0; i < listNetPayTypes.length; i++) {
							if (listNetPayTypes[i].equals("do")) {
								linkend = true;
							}
						}
						if (linkend) { // doの連携有り
							selectNetPayDo();
						
						} else { // doの紐付け実行へ
							Intent i = new Intent(
									Activity_NetPayGate.this, Activity_NetPayAuthDo.class);
									i.putExtra("Mode", "LOGIN");
									i.putExtra("UserID",Global().getMemberName());
									startActivityForResult(i, _NetPayDo);
						}
					
					}
					
				} else {
					if (_MsgTitle.equals("") && _MsgText.equals("")) {
						_MsgTitle = getString(R.string.activity_net_pay_gate_error_title_connect_server);
						_MsgText = getString(R.string.activity_net_pay_gate_error_message_connect_server);
					}
					alertMessage(_MsgTitle, _MsgText);
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskCheckNetPayMemberMethod.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());

			} finally {
				// This task never finishes the screen; it either finishes through a select method
				// or waits for the child screen's result.
				_ProgressDialog.dismiss();
			}
		}
	}
	

	//ネットペイ情報更新
	private class taskUpdateNetPayMember extends AsyncTask<String, Integer, Boolean > {
		private ProgressDialog _ProgressDialog;
		private String _MsgTitle = "";
		private String _MsgText = "";
		private String memberType = "";
		private String _NetPayMethod = "";
		private boolean isnetpay = false;
		private String netpaymethod = "";
		
		
		public taskUpdateNetPayMember(){
		}

		public void setIsnetpay(boolean value) {
			isnetpay = value;
		}
		public void setNetpaymethod(String value) {
			netpaymethod = value;
		}

		@Override
		protected void onPreExecute()  {
		    
			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskUpdateNetPayMemberMethod.OnPreExecute");
			}
			// Set on the UI thread before any onResume that follows onActivityResult, which stops
			// a second refresh from starting.
			_IsUpdating = true;

			try {
				_ProgressDialog = new ProgressDialog(Activity_NetPayGate.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.activity_net_pay_gate_dialog_title_credit_cards));
				_ProgressDialog.setMessage(getResources().getString(R.string.activity_net_pay_gate_dialog_message_credit_cards));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
				
			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskUpdateNetPayMemberMethod.onPreExecute");
				Global().showLog(LogMode.error,e.getMessage());    		
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			if ( _IsTestMode ) {
				Global().showLog(LogMode.debag,"taskUpdateNetPayMember.doInBackground");
			}
			
			boolean result = false;
			try {
					// ネットペイ 情報取得(2)
					Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(Activity_NetPayGate.this.getApplicationContext());
					result = httpnetpay2account.account_info2();

					// クレジットカード関連のPreferenceをクリアする
					Global().clearCreditPreferences();
					if (result){
						// グローバルにクレジットカード情報を設定
						_NetPayMethod = "";
						// Rebuilds the Global card slots from the fresh account; here the card
						// list is copied whatever the "ca" active flag says.
						if (httpnetpay2account.getCreditList().size() > 0) {
							_CreditList = httpnetpay2account.getCreditList();
							int cnt = _CreditList.size();
							for (int i = 0; i < cnt; i++) {
								Global().setCardID(i, _CreditList.get(i).getExpirationID());
								Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
								Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
								String cardname = _CreditList.get(i).getName();
								if (cardname.equals("")) {
									cardname = "クレジットカード1";
								}
								Global().setCardName(i, cardname);
							}
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "ca" ;
						}
	
						//auPAY
						if ( !httpnetpay2account.getAuOpenID().equals("") && Global().getIsNetPayMethodActive("au")) {
							Global().setAuOpenID(httpnetpay2account.getAuOpenID());
							_AuOpenID = httpnetpay2account.getAuOpenID();
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "au" ;
						} 
	
						//yahoo
						if (Global().getIsNetPayMethodActive("ya")) {
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "ya" ;
						} 

						// 会員種別を判定
						if (!httpnetpay2account.getConfirmNo().equals("")) {
							memberType = "NETPAY";
							Global().setIsSignin(true);
							Global().setCustomerName(httpnetpay2account.getFullName());
						} else if (!httpnetpay2account.getEmail().equals("")) {
							memberType = "MEMBER";
							Global().setIsSignin(true);
						} else {
							memberType = "GUEST";
							Global().setIsSignin(false);
							Global().setMemberPassword("");
							Global().setAuOpenID("");
						}
						
					}else{
						_MsgTitle = httpnetpay2account.getMessageTitle();
						_MsgText = httpnetpay2account.getMessageDetail();
					}	

			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskUpdateNetPayMember.doInBackground");
				Global().showLog(LogMode.error,e.getMessage());
				
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskUpdateNetPayMember.onPostExecute");
			}

			try {
				// The result uses the values set by the caller rather than the fetch outcome, and
				// for "ca" the first card of _CreditList is sent.
				Intent intent = new Intent();
				intent.putExtra("IsNetPay", isnetpay);
				intent.putExtra("NetPayMethod", netpaymethod);
				if ( netpaymethod.equals("ca") ) {
					intent.putExtra("CardNumber", _CreditList.get(0).getCardNumber());
					intent.putExtra("CardNumberX", Class_Utility.changeCardNumberUnder4(_CreditList.get(0).getCardNumber()));
				}
				
				setResult(RESULT_OK, intent);

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskUpdateNetPayMember.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());

			} finally {
				// Always dismisses and finishes, so this task ends the screen on success, failure
				// or exception.
				_ProgressDialog.dismiss();
				finish();
			}
		}
	}
	

	//ネットペイ.2会員情報取得（画面表示更新用）
	private class taskCheckNetPayMember extends AsyncTask<String, Integer, Boolean > {
		private ProgressDialog _ProgressDialog;
		private String _MsgTitle = "";
		private String _MsgText = "";
		/**
		 * The member type found on the server; on success it replaces _Mode and decides which
		 * sections are drawn.
		 */
		private String memberType = "";
		private String _NetPayMethod = "";
		private boolean isnetpay = false;
		private String netpaymethod = "";
		
		
		public taskCheckNetPayMember(){
		}

		public void setIsnetpay(boolean value) {
			isnetpay = value;
		}
		public void setNetpaymethod(String value) {
			netpaymethod = value;
		}

		@Override
		protected void onPreExecute()  {
		    
			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskCheckNetPayMemberMethod.OnPreExecute");
			}

			try {
				_ProgressDialog = new ProgressDialog(Activity_NetPayGate.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.activity_net_pay_gate_dialog_title_credit_cards));
				_ProgressDialog.setMessage(getResources().getString(R.string.activity_net_pay_gate_dialog_message_credit_cards));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
				
			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskCheckNetPayMemberMethod.onPreExecute");
				Global().showLog(LogMode.error,e.getMessage());    		
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskCheckNetPayMember.doInBackground");
			}
			
			boolean result = false;
			try {
					// ネットペイ 情報取得(2)
					Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(Activity_NetPayGate.this.getApplicationContext());
					result = httpnetpay2account.account_info2();

					// クレジットカード関連のPreferenceをクリアする
					Global().clearCreditPreferences();
					if (result){
						// グローバルにクレジットカード情報を設定
						_NetPayMethod = "";
						// Unlike the selection task, cards are copied here only while "ca" is
						// active, so a suspended credit method leaves the Global slots empty.
						if (httpnetpay2account.getCreditList().size() > 0 && Global().getIsNetPayMethodActive("ca")) { // クレジットカード利用停止があれば取得しない
							_CreditList = httpnetpay2account.getCreditList();
							int cnt = _CreditList.size();
							for (int i = 0; i < cnt; i++) {
								Global().setCardID(i, _CreditList.get(i).getExpirationID());
								Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
								Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
								String cardname = _CreditList.get(i).getName();
								if (cardname.equals("")) {
									cardname = "クレジットカード1";
								}
								Global().setCardName(i, cardname);
							}
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "ca" ;
						}
	
						//auPAY
						if ( !httpnetpay2account.getAuOpenID().equals("") && Global().getIsNetPayMethodActive("au")) {
							Global().setAuOpenID(httpnetpay2account.getAuOpenID());
							_AuOpenID = httpnetpay2account.getAuOpenID();
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "au" ;
						}
	
						//yahoo
						if (Global().getIsNetPayMethodActive("ya")) {
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "ya" ;
						} 
					
						//dcm
						if ( !httpnetpay2account.getDocomoOpenID().equals("") && Global().getIsNetPayMethodActive("do")) {
							Global().setDocomoOpenID(httpnetpay2account.getDocomoOpenID());
							_DocomoOpenID = httpnetpay2account.getDocomoOpenID();
							if ( !_NetPayMethod.equals("") ) {
								_NetPayMethod += "," ;
							}
							_NetPayMethod += "do" ;
						} 
						
						// 会員種別を判定
						if (!httpnetpay2account.getConfirmNo().equals("")) {
							memberType = "NETPAY";
							Global().setIsSignin(true);
							Global().setCustomerName(httpnetpay2account.getFullName());
						} else if (!httpnetpay2account.getEmail().equals("")) {
							memberType = "MEMBER";
							Global().setIsSignin(true);
						} else {
							memberType = "GUEST";
							Global().setIsSignin(false);
							Global().setMemberPassword("");
							Global().setAuOpenID("");
							Global().setDocomoOpenID("");
						}
						
					}else{
						_MsgTitle = httpnetpay2account.getMessageTitle();
						_MsgText = httpnetpay2account.getMessageDetail();
					}	

			} catch (Exception e) {
				Global().showLog(LogMode.error,"* Exception: taskCheckNetPayMember.doInBackground");
				Global().showLog(LogMode.error,e.getMessage());
				
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			if ( _IsTestMode ){
				Global().showLog(LogMode.debag,"taskCheckNetPayMember.onPostExecute");
			}

			try {
				if (result) {
					// 情報取得に成功した場合
					_Mode = memberType;
					if (_Mode.equals("GUEST")) {
						// ログインしていない場合
						setABTitle(); // アクションバータイトル設定
						setLayoutVisible();
						
					} else if (_Mode.equals("MEMBER")) {
						// 会員の場合
						setABTitle(); // アクションバータイトル設定
						setLayoutVisible();
						
					} else if (_Mode.equals("NETPAY")) {
						// ネットペイ会員の場合
						setABTitle(); // アクションバータイトル設定
						setLayoutVisible();
					
					} else {
						_MsgTitle = getString(R.string.activity_net_pay_gate_error_title_member);
						_MsgText = getString(R.string.activity_net_pay_gate_error_message_member);
						showMessageDialogActivityFinish(_MsgTitle, _MsgText);
					}
					
				} else {
					// On failure the layout keeps its current mode and only an error alert is
					// shown.
					if (_MsgTitle.equals("") && _MsgText.equals("")) {
						_MsgTitle = getString(R.string.activity_net_pay_gate_error_title_connect_server);
						_MsgText = getString(R.string.activity_net_pay_gate_error_message_connect_server);
					}
					alertMessage(_MsgTitle, _MsgText);
				}

			} catch (Exception e) {
				Global().showLog(LogMode.error,
						"* Exception: taskCheckNetPayMember.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());

			} finally {
				try {
					_ProgressDialog.dismiss();
				} catch (Exception e) {
					Global()
							.showLog(LogMode.error,
									"* Exception: taskCheckNetPayMember.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, e.getMessage());
				}
			}
		}
	}
	
}
