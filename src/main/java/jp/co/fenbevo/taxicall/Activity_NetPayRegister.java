/*
 * Runs every NetPay account screen in one activity: registration with SMS authentication and
 * activation, payment-method choice, the modify menu and its sub-screens, password reissue and
 * withdrawal. The string netPayRegisterMode picks the screen; it comes from the registerMode
 * extra, and changeScreenSwitch replaces it and reruns onStart. Each start runs taskTransaction,
 * which wires and shows the mode's rows, loads data in the background with setGlobalValue, then
 * draws it with setTextValue and setSendButton. Dialogs store input in the shared Global() object
 * through setGlobalText; the right button validates with checkNetPayItem, taskRightButton calls
 * the server, and changeViewRightButton moves to the next mode or closes.
 */
package jp.co.fenbevo.taxicall;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import java.util.Calendar;
import android.view.MenuItem;
import android.graphics.Typeface;
import android.view.View.OnClickListener;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_NetPayAccountInfo;
import jp.co.fenbevo.taxicall.network.Http_NetPayCard;
import android.app.ProgressDialog;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Register;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_SMS;
import jp.co.fenbevo.taxicall.network.Http_NetPayZipcode2Address;
import jp.co.fenbevo.taxicall.network.Http_NetPayPassword;

public class Activity_NetPayRegister extends Base_ActivityV2 {

	/**
	 * Row containers found once in setLayout. setLayoutVisibility hides all of them and then shows
	 * the rows one mode needs. The agreement, privacy, transaction, modify-link and time-limit
	 * fields are looked up again in setNetPayRegisterLayout. In MODIFY, _WithdrawLinkLayout is
	 * rebound to the view with id NetPayRegister_WithdrawLayout, which is the view _WithdrawLayout
	 * holds, so the withdraw click listener and title go on that view.
	 */
	private LinearLayout _NetPayAgreementLayout, _NetPayPrivacyLayout,
						 _NetPayTransactionLayout, _MenuLayout, _PayMethodLayout,
						 _PayMethodAuLayout, _PayMethodYaLayout, _PayMethodNoneLayout, _PayMethodCreditLayout, _PayMethodDoLayout,
						 _AccountLayout, _CreditLayout, _TakeInfoLayout, _WithdrawLinkLayout, _WithdrawLayout,
						 _AuthSendFinLayout, _AuthSendFinInp1CodeLayout, _AuthSendFinInp2CodeLayout,
						 _AuthSendFinInp3CodeLayout, _AuthSendFinInp4CodeLayout,
						 _AuthSendFinMsgLayout, _AuthSendFinResendLayout, _AuthSendFinNextLayout,
						 _CreditTimeLimitLayout, _CreditTimeLimitMsgLayout, _CreditTimeLimitLinkLayout,
						 _ModAccountLinkLayout, _ModCreditLinkLayout, _ModPasswordLinkLayout, _ModSecretQALinkLayout,
						 _WithdrawReasonLayout, _WithdrawReason1Layout, _WithdrawReason2Layout,
						 _WithdrawReasonOtherLayout, _WithdrawReasonOtherImpLayout, _WithdrawReasonOtherImpEditLayout,
						 _ReissueAuthMethodLayout, _ReissueEmailLayout, _ReissueSMSLayout;
	/**
	 * Read only by alertMessage, which scrolls it to the bottom after showing a message;
	 * alertMessage ignores any exception from that scroll.
	 */
	private ScrollView _ScrollView;
	/**
	 * Most of these are the value text of one row. setLayout finds each through its row, because
	 * every row reuses the child id NetPayRegister_ValueTextView. setTextValue writes Global()
	 * values into them, and clearLayoutValue blanks them. In the AUTHNUM, TELAUTHNUM, SMSTEL,
	 * SMSNUM and REISSUEAUTH setups, _AuthMailInp2TextView is re-pointed at its row's title view,
	 * so the entered auth number is written over that title line.
	 */
	private TextView _AccountTitle, _CreditTitle, _MemberGenderTextView, _MemberNameTextView, _MemberLastNameTextView,
					 _MemberFirstNameTextView, _MemberKanaLastNameTextView, _MemberKanaFirstNameTextView,
					 _MemberBirthdateTextView, _MemberZipCodeTextView, _MemberStateTextView,_MemberAddressTextView,
					 _MemberBuildingTextView, _MemberTelephoneTextView, _MemberPasswordTextView, _MemberPasswordRetypeTextView,
					 _MemberPasswordOldTextView, _MemberEmailTextView, _MemberTakeNumTextView, _MemberSecretQuestionTextView,
					 _MemberSecretAnswerTextView, _AuthSendFinTextView, _AuthSendFinNextTextView, _AuthMailInp1TextView,
					 _AuthMailInp2TextView, _AuthMailInp3TextView, _MemberZipCodeSkipTextView, _MemberCreditNumTextView,
					 _MemberCreditCompanyTextView, _MemberCreditExpireTextView, _MemberCreditSecurityTextView,
					 _AuthSendFinMsgValueTextView, _AuthSendFinResendValueTextView,
					 _CreditTimeLimitMsgValueTextView, _WithdrawReasonOtherImpTextView;
	/**
	 * The one inline editable field, used on the REISSUECHK screen. When the right button is
	 * tapped, its text is copied straight into Global() rather than coming from an input dialog.
	 */
	private EditText _AuthMailInp4EditText;
	/**
	 * Right-hand header button. setSendButton sets its label and visibility for each mode, and
	 * setRightButtonClickEvent installs its single click handler.
	 */
	private Button _RightButton;
	/**
	 * Rows that open an input dialog, list or picker when tapped. setNetPayRegisterLayout attaches
	 * the listener for the current mode each time the mode changes; setOnClickListener replaces
	 * the previous listener, so a row shared by several modes always runs the action of the latest
	 * one.
	 */
	private LinearLayout _clickMemberSelectLayout, _MemberNameLayout, _MemberLastNameLayout,
						 _MemberFirstNameLayout, _MemberKanaLastNameLayout, _MemberKanaFirstNameLayout,
						 _MemberBirthdateLayout, _MemberZipCodeLayout, _MemberStateLayout, _MemberAddressLayout,
						 _MemberBuildingLayout, _MemberTelephoneLayout, _MemberPasswordLayout, _MemberPasswordRetypeLayout,
						 _MemberPasswordOldLayout, _MemberEmailLayout, _MemberTakeNumLayout, _MemberSecretQuestionLayout,
						 _MemberSecretAnswerLayout, _MemberGenderLayout,_MemberCreditNumLayout, _MemberCreditCompanyLayout,
						 _MemberCreditExpireLayout, _MemberCreditSecurityLayout, _MemberZipCodeSkipLayout;
	/**
	 * Check icons that toggle between ico_check_on and ico_check_off. clickWithdrawReasonLayout
	 * sets the three withdraw reasons, and clickReissueSMSLayout and clickReissueEmailLayout set
	 * the two reissue delivery choices.
	 */
	private ImageView _MemberCreditCompanyItemImageView,
					  _WithdrawReason1CheckImage, _WithdrawReason2CheckImage, _WithdrawReasonOtherCheckImage, _ReissueEmailImage,
					  _ReissueSMSImage;
	/**
	 * Edit fields of the most recent security-code and confirmation-number dialogs. They are held
	 * in fields so the dialogs' OK listeners can read their text; each newly opened dialog
	 * overwrites the reference.
	 */
	private EditText _securityEdittext, _confirmEdittext;

	/**
	 * Set by loadIntentParams from getIntent(). Several methods declare a local Intent or a
	 * parameter also named intent, and inside those methods the name refers to the local rather
	 * than this field.
	 */
	Intent intent;
	private Dialog mDialog;
	private ListView mListView;
	private View mView;
	private SimpleAdapter sa;
	/**
	 * Rebuilt on each clickCreditExpire: 20 years starting from the current one, and 12 months.
	 * The value arrays hold what is stored in Global(), the label arrays hold what the wheels
	 * display, and the two are matched by index.
	 */
	private String[] _creditYearArray = new String[20];
	private String[] _creditYearValueArray = new String[20];
	private String[] _creditMonthArray = new String[12];
	private String[] _creditMonthValueArray = new String[12];
	/**
	 * Rebuilt on each clickBirthdate: 100 years counting back from the current year, 12 months and
	 * 31 days. Values and labels are matched by index.
	 */
	private String[] _birthdayYearArray = new String[100];
	private String[] _birthdayYearValueArray = new String[100];
	private String[] _birthdayMonthArray = new String[12];
	private String[] _birthdayMonthValueArray = new String[12];
	private String[] _birthdayDayArray = new String[31];
	private String[] _birthdayDayValueArray = new String[31];
	/**
	 * While false, the debug showLog calls guarded by it are skipped.
	 */
	private boolean _IsTestMode = false;
	private String _Mode = "setting";
	private boolean _IsNetPay = false;
	/**
	 * Reissue delivery choice, either "SMS" or "EMAIL". The two rows on REISSUECHK set it. The
	 * right button reads it to pick the confirmation text, and transactionRightButton reads it in
	 * REISSUECHK and REISSUEAUTH to pick the server call. As an instance field it survives
	 * changeScreenSwitch, so REISSUEAUTH sees the choice made on the screen before.
	 */
	private String _ReissueMethod = "SMS";
	/**
	 * While true, setGlobalValue reloads the card from the server in MODCREDIT. It is set false
	 * after a successful load and back to true when the MODIFY menu's credit link is tapped, so
	 * another start in MODCREDIT without that link keeps the user's edits.
	 */
	private boolean _IsFirstGetData = true;


	/**
	 * Current screen mode and the key every chain in this class branches on, e.g. PREREGISTER,
	 * AUTHNUM, ACTIVATE, RIDENUM, PAYMETH, MODIFY and its MOD sub-modes, the REISSUE steps and
	 * WITHDRAW. It is null until loadIntentParams finds the registerMode extra; after that only
	 * changeScreenSwitch changes it.
	 */
	private String netPayRegisterMode = null;



	private Bitmap[] creditlogo = null;
	private Bitmap[] popupimg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netpayregister);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// loadIntentParams must run before setLayout, because setLayout ends by calling
		// setSendButton, which branches on netPayRegisterMode. With no extra the mode is null, and
		// that call only logs the exception inside setSendButton.
		loadIntentParams();
		setLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();


		// Runs on each lifecycle start and again on each changeScreenSwitch. netPayRegisterMode
		// must be set here, because this chain sits outside the try below. For the modes
		// setLayoutVisibility has a branch for, the title set here is replaced soon after:
		// setLayoutVisibility sets its own title and runs later, inside
		// taskTransaction.onPreExecute.
		if (netPayRegisterMode.equals("PREREGISTER")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_pre));

		} else if (netPayRegisterMode.equals("ACTIVATE")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_activate));

		} else if (netPayRegisterMode.equals("AUTHNUM")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_authnum));

		} else if (netPayRegisterMode.equals("TELAUTHNUM")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_telauthnum));

		} else if (netPayRegisterMode.equals("PAYMETH")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_paymeth));

		} else if (netPayRegisterMode.equals("ADDCREDIT")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_addcredit));

		} else if (netPayRegisterMode.equals("RIDENUM")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_ridenum));

		} else if (netPayRegisterMode.equals("SMSTEL")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_smstel));

		} else if (netPayRegisterMode.equals("SMSNUM")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_smsnum));

		} else if (netPayRegisterMode.equals("MODIFY")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modify));

		} else if (netPayRegisterMode.equals("MODACCOUNT")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modaccount));

		} else if (netPayRegisterMode.equals("MODRIDENUM")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modridenum));

		} else if (netPayRegisterMode.equals("MODSMSTEL")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modsmstel));

		} else if (netPayRegisterMode.equals("MODEMAIL")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modemail));

		} else if (netPayRegisterMode.equals("MODCREDIT")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modcredit));

		} else if (netPayRegisterMode.equals("MODPASSWORD")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modpassword));

		} else if (netPayRegisterMode.equals("MODSECRETQA")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_modsecretqa));

		} else if (netPayRegisterMode.equals("REISSUE")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_reissue));

		} else if (netPayRegisterMode.equals("REISSUEQA")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_reissueqa));

		} else if (netPayRegisterMode.equals("REISSUECHK")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_reissuechk));

		} else if (netPayRegisterMode.equals("REISSUEAUTH")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_reissueauth));

		} else if (netPayRegisterMode.equals("REISSUENEWPW")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_reissuenewpw));

		} else if (netPayRegisterMode.equals("WITHDRAW")) {

			getActionBar().setTitle(getResources().getString(R.string.activity_title_netpayregister_withdraw));

		}


        try {
            // A fresh task is built each time, because an AsyncTask instance can be executed only
            // once. The thread-pool executor lets it run beside the other tasks of this screen.
            // doInBackground does not read the empty-string argument.
            taskTransaction transactiontask = new taskTransaction();
            transactiontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        } catch (Exception e) {

            // Only a failure to create or start the task lands here. Exceptions inside the task's
            // own steps are caught and logged by the task.
            Global().showLog(Class_Global.LogMode.error, "* Exception: onStart");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

        }

	}


	private void loadIntentParams () {

		intent = this.getIntent();
		// getExtras returns null when the intent carries no extras; the mode is then left null.
		Bundle extras = intent.getExtras();
        if(extras != null) {

        	// The same "registerMode" key is used when onOptionsItemSelected starts another copy
        	// of this activity in a given mode.
        	netPayRegisterMode       = extras.getString("registerMode");


        }

	}


	/**
	 * These three values equal the literal request codes 100, 101 and 102. clickAddCredit,
	 * clickSetAu and clickSetDo pass those literals to startActivityForResult, and
	 * onActivityResult compares against them, so the literals and these constants must change
	 * together.
	 */
	private final int _AddCredit_First = 100;
	private final int _AddAu = 101;
	private final int _AddDo = 102;

	/**
	 * Parallel to c_icon: the card code at index i pairs with the drawable at the same index, so
	 * index 3 pairs "visa" with R.drawable.visa. Both arrays must keep the same order and length.
	 */
	String [] c_code = {"jcb",
						"amex",
						"diners",
						"visa",
						"master"};
	int [] c_icon = {R.drawable.jcb,
					 R.drawable.amex,
					 R.drawable.diners,
					 R.drawable.visa,
					 R.drawable.master};



    private void setLayout() {

        // Runs once, from onCreate. Top-level rows are found by their own ids first, because the
        // value views below are then looked up through those rows.
        _AccountLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AccountLayout);
        _AccountTitle = (TextView) findViewById(R.id.NetPayRegister_AccountTitle);
        _MemberNameLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberNameLayout);
        _MemberPasswordLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberPasswordLayout);
        _MemberPasswordRetypeLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberPasswordRetypeLayout);
        _MemberEmailLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberEmailLayout);
        _MemberSecretQuestionLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberSecretQuestionLayout);
        _MemberSecretAnswerLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberSecretAnswerLayout);
        _MemberLastNameLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberLastNameLayout);
        _MemberFirstNameLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberFirstNameLayout);
        _MemberKanaLastNameLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberKanaLastNameLayout);
        _MemberKanaFirstNameLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberKanaFirstNameLayout);
        _MemberTelephoneLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberTelephoneLayout);
        _MemberGenderLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberGenderLayout);
        _MemberBirthdateLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberBirthdateLayout);
        _MemberZipCodeLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberZipCodeLayout);
        _MemberZipCodeSkipLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberZipCodeSkipLayout);
        _MemberStateLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberStateLayout);
        _MemberAddressLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberAddressLayout);
        _MemberBuildingLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberBuildingLayout);
        _PayMethodLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayMethodLayout);
        _PayMethodCreditLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayMethodCredit_Layout);
        _PayMethodAuLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayMethodAu_Layout);
        _PayMethodYaLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayMethodYa_Layout);
        _PayMethodDoLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayMethodDo_Layout);
        _PayMethodNoneLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayMethodNoneLayout);
        _ModAccountLinkLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayAccountLinkLayout);
        _ModCreditLinkLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayCreditLinkLayout);
        _ModPasswordLinkLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayPasswordLinkLayout);
        _ModSecretQALinkLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPaySecretQALinkLayout);
        _MemberPasswordOldLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberPasswordOldLayout);
        _TakeInfoLayout = (LinearLayout) findViewById(R.id.NetPayRegister_TakeInfoLayout);
        _MemberTakeNumLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberTakeNumLayout);
        _CreditLayout = (LinearLayout) findViewById(R.id.NetPayRegister_CreditLayout);
        _CreditTitle = (TextView) findViewById(R.id.NetPayRegister_CreditText);
        _MemberCreditCompanyLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditCompanyLayout);
        _MemberCreditNumLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditNumLayout);
        _MemberCreditExpireLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditExpireLayout);
        _MemberCreditSecurityLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MemberCreditSecurityLayout);
        _CreditTimeLimitLayout = (LinearLayout) findViewById(R.id.NetPayRegister_CreditTimeLimitLayout);
        _CreditTimeLimitLinkLayout = (LinearLayout) findViewById(R.id.NetPayRegister_CreditTimeLimitLinkLayout);
        _CreditTimeLimitMsgLayout = (LinearLayout) findViewById(R.id.NetPayRegister_CreditTimeLimitMsgLayout);
        _MenuLayout = (LinearLayout) findViewById(R.id.NetPayRegister_MenuLayout);
        _NetPayAgreementLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayAgreementLayout);
        _NetPayPrivacyLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayPrivacyLayout);
        _NetPayTransactionLayout = (LinearLayout) findViewById(R.id.NetPayRegister_NetPayTransactionLayout);
        _ReissueAuthMethodLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthMethodLayout);
        _ReissueSMSLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthSMSLayout);
        _ReissueEmailLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthEmailLayout);
        _AuthSendFinLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthSendFinLayout);
        _AuthSendFinMsgLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthSendFinMsgLayout);
        _AuthSendFinMsgValueTextView = (TextView) findViewById(R.id.NetPayRegister_AuthSendFinMsgValueLayout);
        _AuthSendFinNextLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthSendFinNextLayout);
        _AuthSendFinInp1CodeLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthMailInp1Layout);
        _AuthSendFinInp2CodeLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthMailInp2Layout);
        _AuthSendFinInp3CodeLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthMailInp3Layout);
        _AuthSendFinInp4CodeLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthMailInp4Layout);
        _AuthSendFinResendLayout = (LinearLayout) findViewById(R.id.NetPayRegister_AuthSendFinResendLayout);
        _WithdrawLayout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawLayout);
        _WithdrawLinkLayout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawLinkLayout);
        _WithdrawReasonLayout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawReasonLayout);
        _WithdrawReason1Layout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawReason1Layout);
        _WithdrawReason2Layout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawReason2Layout);
        _WithdrawReasonOtherLayout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawReasonOtherLayout);
        _WithdrawReasonOtherImpLayout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawReasonOtherInpLayout);
        _WithdrawReasonOtherImpEditLayout = (LinearLayout) findViewById(R.id.NetPayRegister_WithdrawReasonOtherInpEditLayout);
        _WithdrawReason1CheckImage = (ImageView) findViewById(R.id.NetPayRegister_WithdrawReason1CheckImage);
        _WithdrawReason2CheckImage = (ImageView) findViewById(R.id.NetPayRegister_WithdrawReason2CheckImage);
        _WithdrawReasonOtherCheckImage = (ImageView) findViewById(R.id.NetPayRegister_WithdrawReasonOtherCheckImage);

        // Every row layout reuses NetPayRegister_ValueTextView for its value, so the lookup must
        // be scoped to the row; an activity-wide findViewById would return the same first match
        // for all of them.
        _MemberPasswordTextView = (TextView) _MemberPasswordLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberPasswordRetypeTextView = (TextView) _MemberPasswordRetypeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberEmailTextView = (TextView) _MemberEmailLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberSecretQuestionTextView = (TextView) _MemberSecretQuestionLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberSecretAnswerTextView = (TextView) _MemberSecretAnswerLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        _MemberLastNameTextView = (TextView) _MemberLastNameLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberFirstNameTextView = (TextView) _MemberFirstNameLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberKanaLastNameTextView = (TextView) _MemberKanaLastNameLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberKanaFirstNameTextView = (TextView) _MemberKanaFirstNameLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberTelephoneTextView = (TextView) _MemberTelephoneLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberGenderTextView = (TextView) _MemberGenderLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberBirthdateTextView = (TextView) _MemberBirthdateLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberZipCodeTextView = (TextView) _MemberZipCodeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberZipCodeSkipTextView = (TextView) _MemberZipCodeSkipLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberStateTextView = (TextView) _MemberStateLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberAddressTextView = (TextView) _MemberAddressLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberBuildingTextView = (TextView) _MemberBuildingLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        // The confirmation-number value; RIDENUM, MODRIDENUM, ACTIVATE and MODACCOUNT share this
        // one row.
        _MemberTakeNumTextView = (TextView) _MemberTakeNumLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        _MemberCreditCompanyTextView = (TextView) _MemberCreditCompanyLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberCreditNumTextView = (TextView) _MemberCreditNumLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberCreditExpireTextView = (TextView) _MemberCreditExpireLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberCreditSecurityTextView = (TextView) _MemberCreditSecurityLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        _MemberPasswordOldTextView = (TextView) _MemberPasswordOldLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        _WithdrawReasonOtherImpTextView = (TextView) _WithdrawReasonOtherImpLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        // The reissue choice rows reuse NetPayRegister_ImageView for their check icons, which the
        // two reissue click methods swap.
        _ReissueSMSImage = (ImageView) _ReissueSMSLayout.findViewById(R.id.NetPayRegister_ImageView);
        _ReissueEmailImage = (ImageView) _ReissueEmailLayout.findViewById(R.id.NetPayRegister_ImageView);

        _AuthMailInp1TextView = (TextView) _AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _AuthMailInp2TextView = (TextView) _AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _AuthMailInp3TextView = (TextView) _AuthSendFinInp3CodeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        // Unlike the other three auth rows, the fourth holds an EditText, so REISSUECHK can take
        // typed input without a dialog.
        _AuthMailInp4EditText = (EditText) _AuthSendFinInp4CodeLayout.findViewById(R.id.NetPayRegister_EditText);

        _AuthSendFinResendValueTextView = (TextView) findViewById(R.id.NetPayRegister_AuthSendFinResendValueText);

        // Button表示設定
        _RightButton = (Button) findViewById(R.id.NetPayRegister_RightButton);
        // イベントを設定
        setRightButtonClickEvent();

        // SendButton表示設定
        // イベントを設定
        setSendButton();

        // GlobalNetPayPreRegisterクリア
        clearGlobalNetPayPreRegister();

    }

    private void clearGlobalNetPayPreRegister() {

        // Empties the pre-registration inputs. It runs only from onCreate, not from
        // changeScreenSwitch, so what was typed in PREREGISTER is still in Global() when AUTHNUM
        // succeeds and copies getNetPayPassword into the member password.
        try {
            Global().setNetPayPassword("");
            Global().setNetPayPasswordRetype("");
            Global().setNetPayEmail("");
            Global().setNetPaySecretQuestion("");
            Global().setNetPaySecretAnswer("");

            Global().setSMSPhoneNumber("");
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clearGlobalNetPayPreRegister");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //region コントロール関連のメンバー変数

    //endregion コントロール関連のメンバー変数

    //region 画面固有のメンバー変数

    //endregion 画面固有のメンバー変数

    //region 各イベントリスナ―関係

    //region 画面右の「次へ」ボタン クリックイベントリスナー

    private void setRightButtonClickEvent() {
        // Installs the right button's single click handler. What the handler does depends on
        // netPayRegisterMode at the moment of the click, not when it is installed, so one listener
        // serves every mode.
        try {

            // Validation runs first with alertMuteMode false, so a failing item shows its alert
            // and nothing else happens. In MODCREDIT the check itself opens the security-code
            // dialog and returns false, and that dialog's OK then starts taskRightButton.
            this._RightButton.setOnClickListener (new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 入力チェック処理(アラートミュートモード)
                    if (checkNetPayItem(netPayRegisterMode.toString(),false,false)) {

                        //表示モードにより、処理を変更
                        if (netPayRegisterMode.toString().equals("PREREGISTER")) {
                            //表示モード：PREREGISTER の場合

                            String messagevalue = Global().getSMSPhoneNumber() + "\n\n"
                                    + getResources().getString(R.string.netpayregister_dialog11_message1);
                            // PREREGISTER asks for confirmation first, with the SMS number above
                            // the message; only the dialog's OK starts taskRightButton, which
                            // sends the registration.
                            showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog11_title1), messagevalue);

                        } else if (netPayRegisterMode.toString().equals("MODEMAIL")) {
                            //表示モード：MODEMAIL の場合

                            clickPopupInputCharacter(netPayRegisterMode.toString());

                        } else if (netPayRegisterMode.toString().equals("MODSMSTEL")) {
                            //表示モード：MODSMSTEL の場合

                            String messagevalue = Global().getSMSPhoneNumber() + "\n\n"
                                    + getResources().getString(R.string.netpayregister_dialog11_message1);
                            // MODSMSTEL uses the same confirmation text and the same SMS number
                            // display as PREREGISTER before its server call.
                            showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog11_title1), messagevalue);

                        } else if (netPayRegisterMode.toString().equals("REISSUECHK")) {
                            //表示モード：REISSUECHK　→　再交付

                            Global().setNetPayReissueAccountOrEmail(_AuthMailInp4EditText.getText().toString());

                            // The typed account or e-mail is stored into Global() before the
                            // confirmation dialog, so the value is held there when the dialog's OK
                            // starts the task. The dialog text depends on _ReissueMethod; any
                            // value other than "SMS" or "EMAIL" shows no dialog, and the task does
                            // not start.
                            if (_ReissueMethod.equals("SMS")) {
                                //SMSへ送信

                                String messagevalue = getResources().getString(R.string.netpayregister_dialog14_message1);
                                showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog14_title1), messagevalue);

                            } else if (_ReissueMethod.equals("EMAIL")) {
                                //EMAILへ送信

                                String messagevalue = getResources().getString(R.string.netpayregister_dialog15_message1);
                                showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog15_title1), messagevalue);
                            }

                        } else {
                            //上記以外のモード

                            //========================================================
                            //処理を実行します（非同期）
                            //========================================================

                            Activity_NetPayRegister.taskRightButton rightbuttontask = new Activity_NetPayRegister.taskRightButton();
                            // MODEMAIL instead goes to clickPopupInputCharacter, which asks for
                            // the current password before starting the task. All remaining modes
                            // start taskRightButton at once, with no confirmation;
                            // transactionRightButton then decides per mode whether a server call
                            // happens.
                            rightbuttontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

                        }
                    }
                }
            });

        }
        //例外処理
        catch (Exception ex) {

            //メッセージログ出力
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickHeaderRightButton");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }
    }

    //endregion 画面右の「次へ」ボタン クリックイベントリスナー

    //endregion 各イベントリスナ―関係

    //region 各コントロールのボタン表示操作関係

    // 表示モードに応じて画面右ボタンのラベルと表示状態を設定する
    public boolean setSendButton() {

        // Returns true whenever no exception occurs, including for modes that have no branch;
        // taskTransaction.onPostExecute uses the result as a success flag. Label value5 is used on
        // the registration and first reissue steps, value4 on the modify screens, and value1 or
        // value3 on the later reissue steps and on withdrawal. ADDCREDIT, SMSTEL and SMSNUM leave
        // the button as it was.
        boolean resultflg = false;

        try {

            if (netPayRegisterMode.equals("PREREGISTER")) {
                //表示モード：PREREGISTER

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value5));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("ACTIVATE")) {
                //表示モード：ACTIVATE

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value5));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("AUTHNUM")) {
                //表示モード：AUTHNUM

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value5));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("TELAUTHNUM")) {
                //表示モード：TELAUTHNUM

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value5));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("PAYMETH")) {
                //表示モード：PAYMETH

                //右ボタンを非表示
                _RightButton.setVisibility(View.INVISIBLE);

            } else if (netPayRegisterMode.equals("ADDCREDIT")) {
                //表示モード：ADDCREDIT（変更なし）

            } else if (netPayRegisterMode.equals("RIDENUM")) {
                //表示モード：RIDENUM

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value5));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("MODRIDENUM")) {
                //表示モード：MODRIDENUM

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value4));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("MODSMSTEL")) {
                //表示モード：MODSMSTEL

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value4));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("MODEMAIL")) {
                //表示モード：MODEMAIL

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value4));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("SMSTEL")) {
                //表示モード：SMSTEL（変更なし）

            } else if (netPayRegisterMode.equals("SMSNUM")) {
                //表示モード：SMSNUM（変更なし）

            } else if (netPayRegisterMode.equals("MODIFY")) {
                //表示モード：MODIFY

                //右ボタンを非表示
                _RightButton.setVisibility(View.INVISIBLE);

            } else if (netPayRegisterMode.equals("MODACCOUNT")) {
                //表示モード：MODACCOUNT

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value4));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("MODCREDIT")) {
                //表示モード：MODCREDIT

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value4));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("MODPASSWORD")) {
                //表示モード：MODPASSWORD

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value4));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("MODSECRETQA")) {
                //表示モード：MODSECRETQA

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value4));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("REISSUE")) {
                //表示モード：REISSUE

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value5));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("REISSUEQA")) {
                //表示モード：REISSUEQA

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value1));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("REISSUECHK")) {
                //表示モード：REISSUECHK

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value1));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("REISSUEAUTH")) {
                //表示モード：REISSUEAUTH

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value3));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("REISSUENEWPW")) {
                //表示モード：REISSUENEWPW

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value1));
                _RightButton.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("WITHDRAW")) {
                //表示モード：WITHDRAW

                _RightButton.setText(getResources().getString(R.string.netpayregister_button1_value1));
                _RightButton.setVisibility(View.VISIBLE);

            }

            //結果フラグにて、正常を設定
            resultflg = true;

        }
        //例外処理
        catch (Exception ex) {

            //メッセージログ出力
            Global().showLog(Class_Global.LogMode.error, "* Exception: setSendButton");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

        // false only when an exception was caught above.
        return resultflg;

    }

    //endregion 各コントロールのボタン表示操作関係

    // 表示モードを切り替えて画面を再表示する
    private void changeScreenSwitch(String ScreenMode) {
        // toString on a String returns the same string. onStart is then called directly, outside
        // the lifecycle, so super.onStart, the title chain and a new taskTransaction all run again
        // for the new mode within this same activity instance. Global() values and fields such as
        // _ReissueMethod carry over to the new mode.
        netPayRegisterMode = ScreenMode.toString();
        onStart();
    }

    //region 他システムとの連携関係

    //region クレジット情報へ

    private void clickAddCredit() {

        try {

            // Opens the credit-card entry screen for a result, in the ADDCREDITFIRST mode of that
            // screen. onActivityResult handles request code 100 when it returns.
            Intent intent = new Intent(this, Activity_NetPayRegisterCredit.class);

            //クレジットモード
            intent.putExtra("registerMode", "ADDCREDITFIRST");

            // 100 is the value of _AddCredit_First.
            startActivityForResult(intent, 100); //サブ処理：クレジットカード情報入力

        } catch (Exception ex) {

            //メッセージログ出力
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickAddCredit");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

    }

    //endregion クレジット情報へ

    //region au 決済へ

    private void clickSetAu() {

        try {

            // Starts the au login screen with the current member name as UserID. Its result comes
            // back with request code 101, the value of _AddAu.
            Intent intent = new Intent(this, Activity_NetPayAuthAu.class);

            //ログインモード
            intent.putExtra("Mode", "LOGIN");

            //ユーザーＩＤ
            intent.putExtra("UserID", Global().getMemberName());

            startActivityForResult(intent, 101); //サブ処理：au情報入力

        } catch (Exception ex) {

            //メッセージログ出力
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickSetAu");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

    }

    //endregion au 決済へ

    //region Yahoo 決済へ

    private void clickSetYa() {

        // Yahoo needs no sub-screen. The method value "ya" is put in a result intent, and the
        // dialog's button returns it with RESULT_OK and finishes.
        try {

            //呼び出し元画面へ値を戻す

            Intent intent = new Intent();

            //支払い方法で「YAHOO」を選択。
            intent.putExtra("NetPayMethod", "ya");

            //メッセージポップアップ
            showMessageDialogActivityFinish(getResources().getString(R.string.netpayregister_dialog16_title1), getResources().getString(R.string.netpayregister_dialog16_message1), intent);


        } catch (Exception ex) {

            //メッセージログ出力
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickSetYa");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

    }

    //endregion Yahoo 決済へ

    //region docomo 決済へ

    private void clickSetDo() {

        try {

            // Same as clickSetAu but for the docomo screen, with request code 102, the value of
            // _AddDo.
            Intent intent = new Intent(this, Activity_NetPayAuthDo.class);

            //ログインモード
            intent.putExtra("Mode", "LOGIN");

            //ユーザーＩＤ
            intent.putExtra("UserID", Global().getMemberName());

            startActivityForResult(intent, 102); //サブ処理：do情報入力

        } catch (Exception ex) {

            //メッセージログ出力
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickSetAu");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

    }

    //endregion docomo 決済へ

    //region 次画面から戻る処理

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only RESULT_OK is acted on; any other result code leaves this screen open. The parameter
        // intent hides the field of the same name, so this method reads the child's returned
        // intent.
        super.onActivityResult(requestCode, resultCode, intent);

        try {

            if (_IsTestMode) {
                Global().showLog(Class_Global.LogMode.debag, "onActivityResult");
            }

            // 処理結果の入っているBundleを受け取る
            Bundle extras;

            // Credit card path. The child's NetPayMethod is read but its value is not used: the
            // result sent back carries "ca" whenever the child returned extras, and carries no
            // method when it returned none. This screen then closes with RESULT_OK in both cases.
            if (requestCode == 100) {

                // 処理結果の確認
                if (resultCode == Activity.RESULT_OK) {

                    extras = intent.getExtras();

                    //パラメータ
                    Intent returnintent = new Intent();

                    // 受け取ったBundleがあるかどうかで処理を分ける
                    if (extras != null) {

                        //戻り値：支払方法
                        extras.getString("NetPayMethod");

                        //ca：クレジット
                        returnintent.putExtra("NetPayMethod", "ca");
                    }

                    setResult(Activity.RESULT_OK, returnintent);

                    //正常終了
                    finish();
                }

            } else if (requestCode == 101) {

                // 処理結果の確認
                if (resultCode == Activity.RESULT_OK) {

                    // au and docomo paths. The child's intent is passed on unchanged as this
                    // screen's result, then the screen closes. A null intent makes getExtras
                    // throw, which lands in the catch below and leaves the screen open.
                    extras = intent.getExtras();

                    // 受け取ったBundleがあるかどうかで処理を分ける
                    if (extras != null) {

                        //戻り値：支払方法
                        extras.getString("NetPayMethod");
                    }

                    //受け取った結果をそのまま返す
                    setResult(Activity.RESULT_OK, intent);

                    //正常終了
                    finish();
                }
            } else if (requestCode == 102) {

                // 処理結果の確認
                if (resultCode == Activity.RESULT_OK) {

                    extras = intent.getExtras();

                    // 受け取ったBundleがあるかどうかで処理を分ける
                    if (extras != null) {

                        //戻り値：支払方法
                        extras.getString("NetPayMethod");
                    }

                    //受け取った結果をそのまま返す
                    setResult(Activity.RESULT_OK, intent);

                    //正常終了
                    finish();
                }
            }

        }
        //例外処理
        catch (Exception ex) {

            //メッセージログ出力
            Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

    }
    //endregion 次画面から戻る処理

    //endregion 他システムとの連携関係



	private void clickMemberInputCharacter(final String inpItem) {/*
	 * Normal Character Input Dialogue
	 */
		try {

			// Limit size of input characters
			InputFilter[] Filter_MemberinputCharacter = new InputFilter[1];

			// Setting character input dialogue display values
			String inputHint = "";
			// Builds and shows one text-entry dialog for the item key inpItem. Each branch chooses
			// the length limit, the strings, the keyboard type and, for most non-secret items, a
			// prefill from Global(). The OK button then stores the text through setGlobalText
			// under the same key, so keys here and there must match.
			String inputSubMessage = "";
			String inputText = "";
			// Plain text unless a branch overrides it. Names, addresses, secret answers, auth
			// numbers and the withdraw reason keep this default.
			int inputType = InputType.TYPE_CLASS_TEXT;
			// Left unassigned here. Java's definite-assignment rule is met because every branch,
			// including the final else, assigns it.
			String inputTitle;

			if (inpItem.equals("PWOLD")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				// Password keys leave inputText empty, so these dialogs always open blank. The
				// password input type masks the typed characters, and the row later shows one
				// asterisk per character.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog1N_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog1N_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog1N_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("PW")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				// PW and PWRETYPE serve PREREGISTER. setGlobalText stores PW and NEWPW in the same
				// password slot, and PWRETYPE and NEWPWRETYPE in the same retype slot.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog2_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog2_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog2_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("PWRETYPE")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog3_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog3_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog3_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("NEWPW")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				// NEWPW and NEWPWRETYPE serve MODPASSWORD and REISSUENEWPW, with their own titles
				// but the same storage as PW and PWRETYPE.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog2N_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog2N_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog2N_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("NEWPWRETYPE")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog3N_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog3N_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog3N_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("EMAIL")) {/*
			 * E-mail address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				// Up to 100 characters with an e-mail keyboard, prefilled with the current address
				// so a change starts from it.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog4_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog4_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog4_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				inputText = Global().getNetPayEmail().toString();

			} else if (inpItem.equals("SECRETANSWER")) {/*
			 * Answer to secret question
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
				// The answer is not prefilled. setGlobalValue clears it when MODSECRETQA loads, so
				// the user must type it again.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog5_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog5_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog5_hint1);

			} else if (inpItem.equals("LASTNAME")) {/*
			 * Last name
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				// Name fields allow 20 characters. setGlobalText later strips half-width spaces
				// from whatever is entered.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog6_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog6_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog6_hint1);
				inputText = Global().getNetPayLastName().toString();

			} else if (inpItem.equals("FIRSTNAME")) {/*
			 * First name
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog7_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog7_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog7_hint1);
				inputText = Global().getNetPayFirstName().toString();

			} else if (inpItem.equals("KANALASTNAME")) {/*
			 * Last name Pronunication(Kana)
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog8_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog8_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog8_hint1);
				inputText = Global().getNetPayKanaLastName().toString();

			} else if (inpItem.equals("KANAFIRSTNAME")) {/*
			 * First name Pronunication(Kana)
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog9_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog9_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog9_hint1);
				inputText = Global().getNetPayKanaFirstName().toString();

			} else if (inpItem.equals("TELEPHONE")) {/*
			 * telephone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
				// Contact phone: phone keypad and at most 11 characters.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog10_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog10_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog10_hint1);

				inputType = InputType.TYPE_CLASS_PHONE;
				inputText = Global().getNetPayTelephone().toString();

			} else if (inpItem.equals("ZIPCODE")) {/*
			 * zip code
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(7);
				// Seven digits on a number keypad. The value is stored without a hyphen, the same
				// form setGlobalValue builds from the server's zip, where "123-4567" becomes
				// "1234567".
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog11_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog11_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog11_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;
				inputText = Global().getNetPayZipCode().toString();

			} else if (inpItem.equals("ADDRESS")) {/*
			 * Address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog12_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog12_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog12_hint1);
				inputText = Global().getNetPayAddress().toString();

			} else if (inpItem.equals("BUILDING")) {/*
			 * Building, Apartment, Company
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog13_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog13_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog13_hint1);
				inputText = Global().getNetPayBuilding().toString();

			} else if (inpItem.equals("TAKENUM")) {/*
			 * Confirm Receipt Number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(4);
				// The 4-digit confirmation number, prefilled from getConfirmationNo.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog14_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog14_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog14_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;
				inputText = Global().getConfirmationNo().toString();

			} else if (inpItem.equals("CREDITNUM")) {/*
			 * Credit card number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(16);
				// Up to 16 digits and never prefilled. MODCREDIT shows the stored number masked
				// down to its last four digits.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog15_title1);
				inputSubMessage= getResources().getString(R.string.netpayregister_inputdialog15_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog15_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;

			} else if (inpItem.equals("CREDITSECURITY")) {/*
			 * Credit number security code
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(4);
				// Up to 4 digits and never prefilled; the dedicated clickCreditSecurityInput
				// dialog covers the same value.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog16_title1);
				inputSubMessage= getResources().getString(R.string.netpayregister_inputdialog16_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog16_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;

			} else if (inpItem.equals("AUTHNUM")) {/*
			 * SMS authentication number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(10);
				// The auth number uses text input rather than numeric, with up to 10 characters.
				// setGlobalText stores it through setSMSNo.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog17_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog17_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog17_hint1);

				inputText = Global().getSMSNo().toString();

			} else if (inpItem.equals("TELAUTHNUM")) {/*
			 * SMS authentication number for phone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(10);
				// Same dialog and storage as AUTHNUM. The TELAUTHNUM screen wires its row to the
				// "AUTHNUM" key, and both keys end in setSMSNo.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog17_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog17_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog17_hint1);

				inputText = Global().getSMSNo().toString();

			} else if (inpItem.equals("REISSUE")) {/*
			 * Account or e-mail address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				// Account name or e-mail for the REISSUE screen, up to 100 characters with an
				// e-mail keyboard, prefilled with any earlier entry.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog18_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog18_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog18_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				inputText = Global().getNetPayReissueAccountOrEmail().toString();

			} else if (inpItem.equals("REISSUEQA")) {/*
			 * Answer to secret question
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
				// Secret answer for REISSUEQA, up to 50 characters, prefilled with the earlier
				// reissue answer.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog19_title1);
				inputSubMessage =getResources().getString(R.string.netpayregister_inputdialog19_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog19_hint1);
				inputText = Global().getNetPayReissueSecretAnswer().toString();

			} else if (inpItem.equals("WITHDRAW")) {/*
			 * Other reason for withdrawal
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				// Free text for the "other" withdraw reason, up to 100 characters. checkNetPayItem
				// requires it only when the "other" reason is selected.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog20_title1);
				inputSubMessage =getResources().getString(R.string.netpayregister_inputdialog20_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog20_hint1);
				inputText = Global().getNetPayWithdrawReasonOther().toString();

			} else if (inpItem.equals("SMSTELEPHONE")) {/*
			 * telephone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
				// SMS phone for PREREGISTER and MODSMSTEL. setGlobalText stores it with
				// setSMSPhoneNumber, and the right-button confirmation shows that number.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog30_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog30_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog30_hint1);

				inputType = InputType.TYPE_CLASS_PHONE;
				inputText = Global().getSMSPhoneNumber();

			} else if (inpItem.equals("REISSUESMS")) {/*
			 * telephone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
				// Phone number for a reissue by SMS, prefilled from the stored reissue phone
				// number.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog30_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog30_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog30_hint1);

				inputType = InputType.TYPE_CLASS_PHONE;
				inputText = Global().getNetPayReissuePhoneNumber();

			} else if (inpItem.equals("REISSUEEMAIL")) {/*
			 * E-mail address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog18_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog18_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog18_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				inputText = Global().getNetPayReissueEmail().toString();

			} else {/*
			 * Others
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
				// Unknown keys still get a dialog, with a 50-character limit and a placeholder
				// title. setGlobalText ignores keys it does not know, so OK stores nothing for
				// them.
				inputTitle = "・・・・・";
			}

			// Inflates the shared popup_input_dialog layout, which supplies the message text view
			// and the edit field used below.
			LayoutInflater inflater_MemberInputCharacter = LayoutInflater.from(Activity_NetPayRegister.this);
			View layout_MemberInputCharacter = inflater_MemberInputCharacter.inflate(R.layout.popup_input_dialog,
					(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));

			AlertDialog.Builder alertCharacter = new AlertDialog.Builder(Activity_NetPayRegister.this);


			TextView add_message_text_character = (TextView) layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_TextView);

			// When the sub-message is empty, the layout's own text stays.
			if (!inputSubMessage.equals("")) {
				add_message_text_character.setText(inputSubMessage);
			}


			final EditText input_text_character = (EditText) layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_EditText);
			input_text_character.setText(inputText);

			// The array holds the one length filter chosen above; setFilters replaces any filters
			// the layout declared.
			input_text_character.setFilters(Filter_MemberinputCharacter);

			input_text_character.setInputType(inputType);

			if (!inputHint.equals("")) {
				input_text_character.setHint(inputHint);
			}

			alertCharacter.setView(layout_MemberInputCharacter);

			if (!inputTitle.equals("")) {
				alertCharacter.setTitle(inputTitle);
			}

			// OK
			alertCharacter.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
				// Runs on OK. The text is stored first, so the zip test and setTextValue below
				// read the new value.
				public void onClick(DialogInterface dialog, int whichButton) {

					// Load values
					setGlobalText(inpItem.toString(), input_text_character.getText().toString());

					// After completing the input of zip code, call the method
					if (inpItem.equals("ZIPCODE")){
						// If any of postal code/prefecture/address/apartment name is filled in
						if (!Global().getNetPayZipCode().equals("") ||
							!Global().getNetPayState().equals("") ||
							!Global().getNetPayAddress().equals("") ||
							!Global().getNetPayBuilding().equals("")) {

							// After a zip entry, when any address part is non-empty, the rows are
							// laid out again and the address lookup starts. The test reads all
							// four parts after the store, so clearing the zip while another part
							// is filled still starts a lookup, with an empty zip.
							setLayoutVisibility(netPayRegisterMode.toString());
							// Asynchronous: its onPostExecute overwrites state and address and
							// clears the building, after setTextValue below has already drawn the
							// earlier values.
							taskZipCode2Address zip2addresstask = new taskZipCode2Address();
							zip2addresstask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");

							// Refreshes the header button after the relayout.
							setSendButton();
						} //if (!Global().getNetPayZipCode().equals("") ||
					} //if (inpItem.equals("ZIPCODE")){


					// Messages
					setTextValue();

				}
			});

			// キャンセル
			alertCharacter.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});

			// show returns the dialog, so the focus listener below can reach its window.
			final Dialog alert = alertCharacter.show();

			// Forces the soft keyboard open whenever the field gains focus inside the dialog.
			input_text_character.setOnFocusChangeListener(new OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickMemberSecretAnswer");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}



	/*---------------------
	// Skip postal code
	---------------------*/
	private void clickZipSkip(){

		// Hides the skip row and reveals the address rows. checkNetPayItem returns false while the
		// skip row is visible, so this must happen before the right button can proceed.
		if (_IsTestMode) { Global().showLog(LogMode.debag, "clickZipSkip"); }

		try {
			// Hide skip button
			_MemberZipCodeSkipLayout.setVisibility(View.GONE);

			// Show the address fields
			_MemberStateLayout.setVisibility(View.VISIBLE);
			_MemberAddressLayout.setVisibility(View.VISIBLE);
			_MemberBuildingLayout.setVisibility(View.VISIBLE);

			// Set send button
			setSendButton();

		}  catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickZipSkip");
			Global().showLog(LogMode.error, e.getMessage());
		}

	}// private void clickZipSkip(){

	/*---------------------
	// Click to select Prefecture
	---------------------*/

	private void clickMemberSelectState(){

		// Shows the prefecture list from R.array.state. Tapping an item closes the list and stores
		// that item's label text as the state.
		if (_IsTestMode) { Global().showLog(LogMode.debag, "clickMemberSelectSecretQuestion"); }

		try {

			final CharSequence[] list = getResources().getStringArray(R.array.state);

			//-- AlertDialog.Builder --
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(Activity_NetPayRegister.this);
			alertdialog.setTitle(getResources().getString(R.string.netpayregister_inputdialog24_title1));

			alertdialog.setItems(list,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// Load values
					setGlobalText("STATE", list[which].toString());

					// Messages
					setTextValue();
				}
			});

			alertdialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//何もしない
				}
			});

			// show() on the builder creates and shows its own dialog; the dialog made by create()
			// on the line before is not kept.
			alertdialog.setCancelable(true);
			alertdialog.create();
			alertdialog.show();

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickPersonalRating");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}// private void clickMemberSelectState(){
	//-------------------------------------------------------


	private void clickConfirmInput(){
		/*
		 * Confirmation number
		 */
		if (Global().getIsTestMode()) { Global().showLog(LogMode.debag, "doConfirm"); }

		// Dedicated four-digit dialog for the confirmation number. Unlike the TAKENUM branch of
		// clickMemberInputCharacter, it does not prefill the stored number.
		try {
			InputFilter[] passwordFilter = {new InputFilter.LengthFilter(4)};

			LayoutInflater signinInflater = LayoutInflater.from(Activity_NetPayRegister.this);
			View signinLayout = signinInflater.inflate(R.layout.popup_confirm_dialog,
					(ViewGroup) findViewById(R.id.PopupConfirmDialog_MainLayout));

			AlertDialog.Builder signinDialog_builder = new AlertDialog.Builder(Activity_NetPayRegister.this);

			AlertDialog.Builder signinDialog = new AlertDialog.Builder(Activity_NetPayRegister.this);

			// Kept in a field so the OK listener can read the text after the dialog is built.
			this._confirmEdittext = (EditText) signinLayout.findViewById(R.id.PopupConfirmDialog_EditText);
			this._confirmEdittext.setFilters(passwordFilter);
			this._confirmEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			this._confirmEdittext.setHint(getResources().getString(R.string.netpayregister_inputdialog14_hint1));


			String message = getResources().getString(R.string.netpayregister_inputdialog14_submessage1);
			TextView messageTextview = (TextView) signinLayout.findViewById(R.id.PopupConfirmDialog_TextView);
			messageTextview.setText(message);


			signinDialog.setView(signinLayout);
			signinDialog.setTitle(getResources().getString(R.string.netpayregister_inputdialog14_title1));

			signinDialog.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
				// Stores under the TAKENUM key, so setGlobalText writes it with setConfirmationNo
				// and setTextValue redraws the row.
				public void onClick(DialogInterface dialog, int whichButton) {

					// Load values
					setGlobalText("TAKENUM", _confirmEdittext.getText().toString());

					// Messages
					setTextValue();
				}
			});

			signinDialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});

			final Dialog alert = signinDialog.show();


			this._confirmEdittext.setOnFocusChangeListener(new OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickCreditConfirmInput");
			Global().showLog(LogMode.error, e.getMessage());
		}

	}

	/**
	 * Expiry picker with a month wheel and a year wheel. The wheels are preselected from the
	 * stored month and year only when that date is not in the past.
	 */
	private void clickCreditExpire(){
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickCreditExpire");

		LayoutInflater inflater_creditexpire = LayoutInflater.from(this);
		View layout_creditexpire = inflater_creditexpire.inflate(R.layout.popup_creditexpire_dialog, (ViewGroup)findViewById(R.id.layout_creditexpire_root));
		AlertDialog.Builder alert_creditexpire = new AlertDialog.Builder(this);

		Calendar calendar_now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added; in March, month_now is 3.
		int month_now = calendar_now.get(Calendar.MONTH) + 1;
		int year_now = calendar_now.get(Calendar.YEAR);		

		int year_now_yy = 0;
		String _str = Integer.toString(year_now);
		int _len = _str.length();
		// Last two digits of the year: 2025 gives the string "2025" of length 4, substring(2, 4)
		// is "25", so year_now_yy is 25.
		year_now_yy = Integer.parseInt(_str.substring(_len - 2, _len));

		for(int i=0; i<12; i++){
			// Month values are zero-padded: index 0 gives "01", index 8 gives "09" and index 9
			// gives "10". The labels keep the plain number with the month suffix.
			if (i<9) _creditMonthValueArray[i] = "0" + Integer.toString(i + 1);
			else _creditMonthValueArray[i] = Integer.toString(i + 1);
			_creditMonthArray[i] = Integer.toString(i + 1) + this.getResources().getString(R.string.netpayregister_month_value1);
		}								
		for(int i=0; i<_creditYearValueArray.length; i++){
			// In 2025 the values run from "25" to "44" and the labels from 2025 to 2044, each with
			// the year suffix.
			_creditYearValueArray[i] = Integer.toString(year_now_yy + i);
			_creditYearArray[i] = Integer.toString(year_now + i) + this.getResources().getString(R.string.netpayregister_year_value1);
		}

		try{						
			Addin_WheelView wheel_creditexpire_month = (Addin_WheelView)layout_creditexpire.findViewById(R.id.creditexpire_month);
			wheel_creditexpire_month.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_creditexpire_month_adapter = new Addin_ArrayWheelAdapter<String>(this, _creditMonthArray);
			wheel_creditexpire_month.setViewAdapter(wheel_creditexpire_month_adapter);
			wheel_creditexpire_month.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			// Without a usable stored date, the month wheel starts on the current month, index
			// month_now - 1.
			int NetPayCreditExpire_Month_CurrentIndex = month_now - 1;
						
			// The stored month is preselected only when the stored date is not in the past: a
			// later year, or the current year with a month not before now. In March 2025, a stored
			// "26"/"01" selects index 0 for January, while "25"/"01" keeps the current month.
			if (!Global().getNetPayCreditExpireMonth().equals("") && !Global().getNetPayCreditExpireYear().equals("")){
				if (Integer.parseInt(Global().getNetPayCreditExpireYear()) >= year_now_yy)
				{
					if (Integer.parseInt(Global().getNetPayCreditExpireYear()) != year_now_yy || Integer.parseInt(Global().getNetPayCreditExpireMonth()) >= month_now){
						// No break, so the last matching index wins; month values are unique, so
						// at most one matches.
						for(int i=0; i<_creditMonthValueArray.length; i++){																								
							if (_creditMonthValueArray[i].equals(Global().getNetPayCreditExpireMonth())){
								NetPayCreditExpire_Month_CurrentIndex = i; 
							}
						}
					}				
				}
			}					

			Addin_WheelView wheel_creditexpire_year = (Addin_WheelView)layout_creditexpire.findViewById(R.id.creditexpire_year);
			wheel_creditexpire_year.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_creditexpire_year_adapter = new Addin_ArrayWheelAdapter<String>(this, _creditYearArray);
			wheel_creditexpire_year.setViewAdapter(wheel_creditexpire_year_adapter);
			wheel_creditexpire_year.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			// The year wheel starts on the current year unless a stored year not before it is
			// found; in 2025, a stored "26" selects index 1.
			int NetPayCreditExpire_Year_CurrentIndex = 0; 
			if (!Global().getNetPayCreditExpireYear().equals("")){
				if (Integer.parseInt(Global().getNetPayCreditExpireYear()) >= year_now_yy){
					for(int i=0; i<_creditYearValueArray.length; i++){																								
						if (_creditYearValueArray[i].equals(Global().getNetPayCreditExpireYear())){
							NetPayCreditExpire_Year_CurrentIndex = i; 
						}
					}												
				}
			}	

			wheel_creditexpire_month.setCurrentItem(NetPayCreditExpire_Month_CurrentIndex);
			wheel_creditexpire_year.setCurrentItem(NetPayCreditExpire_Year_CurrentIndex);

			alert_creditexpire.setPositiveButton(this.getResources().getString(R.string.common_dialog_ok1),	new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					// String.format with no arguments returns the value unchanged, since the
					// digits contain no format specifiers.
					Global().setNetPayCreditExpireMonth(String.format(_creditMonthValueArray[wheel_creditexpire_month.getCurrentItem()]));
					String _str = String.format(_creditYearValueArray[wheel_creditexpire_year.getCurrentItem()]);
					int _len = _str.length();					
					// Only the last two characters are kept, so a two-digit value such as "27" is
					// stored as it is.
					Global().setNetPayCreditExpireYear(_str.substring(_len - 2, _len));
					setTextValue();
				}
			});
			alert_creditexpire.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					/* キャンセル時の処理.  */
				}
			});	

			// Not cancelable, so only the OK and cancel buttons close the picker.
			alert_creditexpire.setCancelable(false);
			alert_creditexpire.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog26_title1));
			alert_creditexpire.setView(layout_creditexpire); 

			alert_creditexpire.show();

		}catch(Exception e){
			Global().showLog(LogMode.error, "* Exception: " + "clickCreditExpire");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}
	
	private void clickMemberSelectGender(){
		// Shows the gender list. The chosen item's label text is what gets stored, and these are
		// the same labels setGlobalValue uses when it maps the server's "1" and "0".
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickMemberSelectSecretQuestion");

		try{
			final CharSequence[] list	= getResources().getStringArray(R.array.gender);
			AlertDialog.Builder alertdialog	= new AlertDialog.Builder(this);

			alertdialog.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog23_title1));
			alertdialog.setItems(list, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){ 
					setGlobalText("GENDER", list[which].toString());
					setTextValue();
				}
			});
			alertdialog.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener () {
				public void onClick (DialogInterface dialog, int which){
					/* キャンセル時の処理.  */
				}
			});

			alertdialog.setCancelable(true);
			alertdialog.create();
			alertdialog.show();
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickPersonalRating");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	private void clickBirthdate(){
		// Date picker with year, month and day wheels, preselected from the stored birthdate where
		// one is held.
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickBirthdate");

		try{
			LayoutInflater inflater_birthday = LayoutInflater.from(this);
			View layout_birthday = inflater_birthday.inflate(R.layout.popup_date_dialog, (ViewGroup)findViewById(R.id.layout_date_root));
			AlertDialog.Builder alert_birthday = new AlertDialog.Builder(this);

			Calendar calendar_now = Calendar.getInstance();
			int year_now = calendar_now.get(Calendar.YEAR);		
			int month_now = calendar_now.get(Calendar.MONTH) + 1;			
			int day_now = calendar_now.get(Calendar.DATE);						

			for(int i=0; i<_birthdayYearValueArray.length; i++){
				// Year values count back from now: in 2025, index 0 is "2025" and index 99 is
				// "1926".
				_birthdayYearValueArray[i] = Integer.toString(year_now - i);
				_birthdayYearArray[i] = Integer.toString(year_now - i) + this.getResources().getString(R.string.netpayregister_year_value1);
			}								
			for(int i=0; i<12; i++){
				_birthdayMonthValueArray[i] = Integer.toString(i + 1);
				_birthdayMonthArray[i] = Integer.toString(i + 1) + this.getResources().getString(R.string.netpayregister_month_value1);
			}								
			for(int i=0; i<31; i++){
				_birthdayDayValueArray[i] = Integer.toString(i + 1);
				_birthdayDayArray[i] = Integer.toString(i + 1) + this.getResources().getString(R.string.netpayregister_day_value1);
			}					

			Addin_WheelView wheel_birthday_year = (Addin_WheelView)layout_birthday.findViewById(R.id.date_year);
			wheel_birthday_year.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_birthday_year_adapter = new Addin_ArrayWheelAdapter<String>(this, _birthdayYearArray);
			wheel_birthday_year.setViewAdapter(wheel_birthday_year_adapter);
			wheel_birthday_year.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			// Forty years back by default, so in 2025 the wheel starts on 1985.
			int NetPayBirthdate_Year_CurrentIndex = 40;
			if (!Global().getNetPayBirthYear().equals("")){
				// A stored year is searched only if it lies within the last 99 years; otherwise
				// the default index stays.
				if (Integer.parseInt(Global().getNetPayBirthYear()) > year_now - 100){
					for(int i=0; i<_birthdayYearValueArray.length; i++){																																		
						// Parsing and printing again drops any leading zeros, so the stored text
						// matches the unpadded wheel values.
						if (_birthdayYearValueArray[i].equals(Integer.toString(Integer.parseInt(Global().getNetPayBirthYear())))){
							NetPayBirthdate_Year_CurrentIndex = i; 
						}
					}
				}
			}					

			Addin_WheelView wheel_birthday_month = (Addin_WheelView)layout_birthday.findViewById(R.id.date_month);
			wheel_birthday_month.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_birthday_month_adapter = new Addin_ArrayWheelAdapter<String>(this, _birthdayMonthArray);
			wheel_birthday_month.setViewAdapter(wheel_birthday_month_adapter);
			wheel_birthday_month.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			int NetPayBirthdate_Month_CurrentIndex = 0; 
			if (!Global().getNetPayBirthMonth().equals("")){
				for(int i=0; i<_birthdayMonthValueArray.length; i++){																												
					// The stored month is zero-padded, e.g. "04"; parsed and printed, it becomes
					// "4", which sits at index 3.
					if (_birthdayMonthValueArray[i].equals(Integer.toString(Integer.parseInt(Global().getNetPayBirthMonth())))){
						NetPayBirthdate_Month_CurrentIndex = i; 
					}
				}
			}

			Addin_WheelView wheel_birthday_day = (Addin_WheelView)layout_birthday.findViewById(R.id.date_day);
			wheel_birthday_day.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_birthday_day_adapter = new Addin_ArrayWheelAdapter<String>(this, _birthdayDayArray);
			wheel_birthday_day.setViewAdapter(wheel_birthday_day_adapter);
			wheel_birthday_day.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			int NetPayBirthdate_Day_CurrentIndex = 0; 
			if (!Global().getNetPayBirthDay().equals("")){
				for(int i=0; i<_birthdayDayValueArray.length; i++){																												
					// Same for the day: a stored "07" becomes "7", at index 6.
					if (_birthdayDayValueArray[i].equals(Integer.toString(Integer.parseInt(Global().getNetPayBirthDay())))){
						NetPayBirthdate_Day_CurrentIndex = i; 
					}
				}	
			}

			wheel_birthday_year.setCurrentItem(NetPayBirthdate_Year_CurrentIndex);
			wheel_birthday_month.setCurrentItem(NetPayBirthdate_Month_CurrentIndex);
			wheel_birthday_day.setCurrentItem(NetPayBirthdate_Day_CurrentIndex);

			alert_birthday.setPositiveButton(this.getResources().getString(R.string.common_dialog_ok1),	new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					// The year is stored as the full four digits of the wheel value.
					Global().setNetPayBirthYear(String.format(_birthdayYearValueArray[wheel_birthday_year.getCurrentItem()]));
					// Months below 10 get a leading zero: wheel index 3 gives "4", stored as "04".
					// The test reads the day array at the month index, which holds the same
					// number, since both arrays hold i + 1 at index i.
					if (Integer.parseInt(_birthdayDayValueArray[wheel_birthday_month.getCurrentItem()].toString()) < 10) 
						Global().setNetPayBirthMonth("0" + String.format(_birthdayMonthValueArray[wheel_birthday_month.getCurrentItem()]));
					else Global().setNetPayBirthMonth(String.format(_birthdayMonthValueArray[wheel_birthday_month.getCurrentItem()]));
					// Days are padded the same way, so the 7th is stored as "07".
					if (Integer.parseInt(_birthdayDayValueArray[wheel_birthday_day.getCurrentItem()].toString()) < 10)
						Global().setNetPayBirthDay("0" + String.format(_birthdayDayValueArray[wheel_birthday_day.getCurrentItem()]));
					else Global().setNetPayBirthDay(String.format(_birthdayDayValueArray[wheel_birthday_day.getCurrentItem()]));
					setTextValue();
				}
			});
			// Cancel also redraws, so the rows show the values still held in Global().
			alert_birthday.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					/* キャンセル時の処理.  */
					setTextValue();
				}
			});	

			alert_birthday.setCancelable(false);
			alert_birthday.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog27_title1));
			alert_birthday.setView(layout_birthday); 

			alert_birthday.show();
		}catch(Exception e){
			Global().showLog(LogMode.error, "* Exception: " + "clickBirthdate");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	private void clearGlobalNetPayActivate(){
		// Blanks every activation and card input in Global(). It is called when entering AUTHNUM,
		// SMSTEL, SMSNUM and REISSUEAUTH. The e-mail is not cleared here; ACTIVATE refills it from
		// the auth-mail address in setGlobalValue.
		try{	
			//Globalクラスのクリア
			Global().setNetPayLastName("");
			Global().setNetPayFirstName("");
			Global().setNetPayKanaLastName("");
			Global().setNetPayKanaFirstName("");
			Global().setNetPayTelephone("");	
			Global().setNetPayGender("");			
			Global().setNetPayBirthYear("");
			Global().setNetPayBirthMonth("");
			Global().setNetPayBirthDay("");
			Global().setNetPayZipCode("");
			Global().setNetPayState("");
			Global().setNetPayAddress("");
			Global().setNetPayBuilding("");			
			Global().setConfirmationNo("");		
			Global().setNetPayCreditCompany("");
			Global().setNetPayCreditNum("");		
			Global().setNetPayCreditExpireMonth("");
			Global().setNetPayCreditExpireYear("");		
			Global().setNetPayCreditSecurity("");			
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clearNetPayActivate");	
			Global().showLog(LogMode.error, e.getMessage());		
		}
	}		

	private void clickMemberSelectSecretQuestion(){
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickMemberSelectSecretQuestion");

		try{
			// Same pattern as the gender list, with the questions from R.array.secretQuestion
			// stored as their text.
			final CharSequence[] list	= getResources().getStringArray(R.array.secretQuestion);
			AlertDialog.Builder alertdialog	= new AlertDialog.Builder(this);

			alertdialog.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog22_title1));
			alertdialog.setItems(list, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){ 
					setGlobalText("SECRETQUESTION", list[which].toString());
					setTextValue();
				}
			});
			alertdialog.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener () {
				public void onClick (DialogInterface dialog, int which){
					/* キャンセル時の処理.  */
				}
			});

			alertdialog.setCancelable(true);
			alertdialog.create();
			alertdialog.show();
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickPersonalRating");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	private void clickReissueSMSLayout(){
		try{	
			// Field and icons change together. The REISSUECHK setup calls one of these two
			// methods, so the icons match _ReissueMethod whenever that screen is redrawn.
			_ReissueMethod = "SMS";
			_ReissueEmailImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			_ReissueSMSImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickReissueSMSLayout");	
			Global().showLog(LogMode.error, e.getMessage());		
		}
	}
	private void clickReissueEmailLayout(){
		try{	
			_ReissueMethod = "EMAIL";	
			_ReissueEmailImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));
			_ReissueSMSImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickReissueEmailLayout");	
			Global().showLog(LogMode.error, e.getMessage());		
		}
	}

	private void clickWithdrawReasonLayout(String choiceItem){
		try{
			// All three icons are reset first, so exactly one shows as checked after a known
			// choice. The stored reason is the displayed title text, and checkNetPayItem compares
			// it with the "other" title to decide whether free text is required. An unknown choice
			// leaves all three unchecked and the stored reason unchanged.
			_WithdrawReason1CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			_WithdrawReason2CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			_WithdrawReasonOtherCheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
					
			if (choiceItem.equals("1")){
				Global().setNetPayWithdrawReason(this.getResources().getString(R.string.netpayregister_withdraw_sec1_item1_title));					
				_WithdrawReason1CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));											
			}else if (choiceItem.equals("2")){
				Global().setNetPayWithdrawReason(this.getResources().getString(R.string.netpayregister_withdraw_sec1_item2_title));
				_WithdrawReason2CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));											
			}else if (choiceItem.equals("OTHER")){
				Global().setNetPayWithdrawReason(this.getResources().getString(R.string.netpayregister_withdraw_sec1_itemother_title));					
				_WithdrawReasonOtherCheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));						
			}
		}catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickUseLayoutLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}	

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Only the home (up) button is handled. Several modes do nothing here; for every mode,
            // execution falls through to the empty default label and on to
            // super.onOptionsItemSelected.
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (netPayRegisterMode.equals("PREREGISTER") || (netPayRegisterMode.equals("ACTIVATE"))) {
                    } else if ((netPayRegisterMode.equals("AUTHNUM"))) {
                    } else if ((netPayRegisterMode.equals("TELAUTHNUM"))) {
                    } else if ((netPayRegisterMode.equals("PAYMETH"))) {
                    } else if ((netPayRegisterMode.equals("ADDCREDIT"))) {
                    } else if ((netPayRegisterMode.equals("RIDENUM"))) {
                        // RIDENUM opens a new copy of this activity in ACTIVATE mode; this
                        // instance is not finished.
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","ACTIVATE");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("MODRIDENUM"))) {
                        // The modify sub-screens MODRIDENUM, MODSMSTEL, MODEMAIL, MODACCOUNT and
                        // MODPASSWORD, and WITHDRAW, simply close.
                        finish();
                    } else if ((netPayRegisterMode.equals("MODSMSTEL"))) {
                        finish();
                    } else if ((netPayRegisterMode.equals("MODEMAIL"))) {
                        finish();
                    } else if ((netPayRegisterMode.equals("MODIFY"))) {
                    } else if ((netPayRegisterMode.equals("MODACCOUNT"))) {
                        finish();
                    } else if ((netPayRegisterMode.equals("MODCREDIT"))) {
                        // MODCREDIT and MODSECRETQA open a new copy in MODIFY mode rather than
                        // switching this one.
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","MODIFY");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("MODPASSWORD"))) {
                        finish();
                    } else if ((netPayRegisterMode.equals("MODSECRETQA"))) {
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","MODIFY");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("REISSUE"))) {
                    } else if ((netPayRegisterMode.equals("REISSUEQA"))) {
                        // The reissue steps go back by starting a new copy in the previous step's
                        // mode: REISSUEQA to REISSUE, REISSUEAUTH to REISSUECHK.
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","REISSUE");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("REISSUECHK"))) {
                    } else if ((netPayRegisterMode.equals("REISSUEAUTH"))) {
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","REISSUECHK");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("REISSUENEWPW"))) {
                    } else if ((netPayRegisterMode.equals("WITHDRAW"))) {
                        finish();
                    }
                default:
            }

            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Draws the Global() values of the current mode into the rows. It returns true unless an
     * exception occurs, and taskTransaction.onPostExecute treats false as a failed load.
     */
    private boolean setTextValue() {
        boolean bln;

        bln = false;
        try {
            if (netPayRegisterMode.equals("PREREGISTER")) {

                //パスワード
                {
                    String PasswordValue = "";

                    // Passwords are shown as one asterisk per character: "abc123" becomes
                    // "******".
                    for (int i = Global().getNetPayPassword().length(); i > 0; i--) {
                        PasswordValue += "*";
                    }

                    _MemberPasswordTextView.setText(PasswordValue);
                }
                //パスワード (確認入力)
                {
                    String PasswordValue = "";

                    for (int i = Global().getNetPayPasswordRetype().length(); i > 0; i--) {
                        PasswordValue += "*";
                    }

                    _MemberPasswordRetypeTextView.setText(PasswordValue);
                }

                //メールアドレス
                _MemberEmailTextView.setText(Global().getNetPayEmail().toString());

                //電話番号
                _MemberTelephoneTextView.setText(Global().getSMSPhoneNumber());

            } else if (netPayRegisterMode.equals("ACTIVATE")) {
                //メールアドレス
                _MemberEmailTextView.setText(Global().getNetPayEmail().toString());
                //氏
                _MemberLastNameTextView.setText(Global().getNetPayLastName().toString());
                //名
                _MemberFirstNameTextView.setText(Global().getNetPayFirstName().toString());
                //カナ氏
                _MemberKanaLastNameTextView.setText(Global().getNetPayKanaLastName().toString());
                //カナ名
                _MemberKanaFirstNameTextView.setText(Global().getNetPayKanaFirstName().toString());
                //電話番号
                _MemberTelephoneTextView.setText(Global().getSMSPhoneNumber().toString());

                //性別
                _MemberGenderTextView.setText(Global().getNetPayGender().toString());
                //生年月日
                String BirthYear = Global().getNetPayBirthYear().toString();
                String BirthMonth = Global().getNetPayBirthMonth().toString();
                String BirthDay = Global().getNetPayBirthDay().toString();

                // The non-short-circuit | evaluates all three tests, with the same result as ||.
                // Any empty part blanks the row; otherwise it reads, for example, "1985/04/12".
                if ((BirthYear.equals("")) | (BirthMonth.equals("")) | (BirthDay.equals(""))) {
                    _MemberBirthdateTextView.setText("");
                } else {
                    _MemberBirthdateTextView.setText(Global().getNetPayBirthYear().toString() + "/" + Global().getNetPayBirthMonth().toString() + "/" + Global().getNetPayBirthDay().toString());
                }
                //郵便番号
                _MemberZipCodeTextView.setText(Global().getNetPayZipCode().toString());
                //都道府県
                _MemberStateTextView.setText(Global().getNetPayState().toString());
                //住所
                _MemberAddressTextView.setText(Global().getNetPayAddress().toString());
                //建物名
                _MemberBuildingTextView.setText(Global().getNetPayBuilding().toString());

                //引き取り番号
                _MemberTakeNumTextView.setText(Global().getConfirmationNo().toString());

            } else if (netPayRegisterMode.equals("AUTHNUM")) {
                // Here _AuthMailInp2TextView points at the row's title view, so the stored auth
                // number is written over the title.
                _AuthMailInp2TextView.setText(Global().getSMSNo().toString());

            } else if (netPayRegisterMode.equals("TELAUTHNUM")) {
                _AuthMailInp2TextView.setText(Global().getSMSNo().toString());

            } else if (netPayRegisterMode.equals("PAYMETH")) {

            } else if (netPayRegisterMode.equals("ADDCREDIT")) {
                //クレジット会社名
                _MemberCreditCompanyTextView.setText(Global().getNetPayCreditCompany().toString());

                //クレジット番号
                _MemberCreditNumTextView.setText(Global().getNetPayCreditNum().toString());

                //カード有効期限 ( 月 / 年 )
                String CreditExpireMonth = Global().getNetPayCreditExpireMonth().toString();
                String CreditExpireYear = Global().getNetPayCreditExpireYear().toString();

                if ((CreditExpireMonth.equals("")) | (CreditExpireYear.equals(""))) {
                    _MemberCreditExpireTextView.setText("");
                } else {
                    // Month first: a stored "03" and "27" show as "03 / 27".
                    _MemberCreditExpireTextView.setText(Global().getNetPayCreditExpireMonth().toString() + " / " + Global().getNetPayCreditExpireYear().toString());
                }//セキュリティコード (CVVコード・CVCコード)
                _MemberCreditSecurityTextView.setText(Global().getNetPayCreditSecurity().toString());

            } else if (netPayRegisterMode.equals("RIDENUM")) {
                //引き取り番号
                _MemberTakeNumTextView.setText(Global().getConfirmationNo().toString());
            } else if (netPayRegisterMode.equals("MODRIDENUM")) {
                //引き取り番号
                _MemberTakeNumTextView.setText(Global().getConfirmationNo().toString());
            } else if (netPayRegisterMode.equals("MODSMSTEL")) {
                //変更後電話番号
                _MemberTelephoneTextView.setText(Global().getSMSPhoneNumber().toString());
            } else if (netPayRegisterMode.equals("MODEMAIL")) {
                //変更後メールアドレス
                _MemberEmailTextView.setText(Global().getNetPayEmail().toString());
            } else if (netPayRegisterMode.equals("SMSTEL")) {

            } else if (netPayRegisterMode.equals("SMSNUM")) {

            } else if (netPayRegisterMode.equals("MODIFY")) {

            } else if (netPayRegisterMode.equals("MODACCOUNT")) {
                //メールアドレス
                _MemberEmailTextView.setText(Global().getNetPayEmail().toString());
                //氏
                _MemberLastNameTextView.setText(Global().getNetPayLastName().toString());
                //カナ氏
                _MemberKanaLastNameTextView.setText(Global().getNetPayKanaLastName().toString());
                //電話番号
                _MemberTelephoneTextView.setText(Global().getNetPayTelephone().toString());

                //性別
                _MemberGenderTextView.setText(Global().getNetPayGender().toString());
                //生年月日
                String BirthYear = Global().getNetPayBirthYear().toString();
                String BirthMonth = Global().getNetPayBirthMonth().toString();
                String BirthDay = Global().getNetPayBirthDay().toString();

                if ((BirthYear.equals("")) | (BirthMonth.equals("")) | (BirthDay.equals(""))) {
                    _MemberBirthdateTextView.setText("");
                } else {
                    _MemberBirthdateTextView.setText(Global().getNetPayBirthYear().toString() + "/" + Global().getNetPayBirthMonth().toString() + "/" + Global().getNetPayBirthDay().toString());
                }
                //郵便番号
                _MemberZipCodeTextView.setText(Global().getNetPayZipCode().toString());
                //都道府県
                _MemberStateTextView.setText(Global().getNetPayState().toString());
                //変更後住所
                _MemberAddressTextView.setText(Global().getNetPayAddress().toString());
                //建物名
                _MemberBuildingTextView.setText(Global().getNetPayBuilding().toString());
            } else if (netPayRegisterMode.equals("MODCREDIT")) {
                //クレジット会社名
                _MemberCreditCompanyTextView.setText(Global().getNetPayCreditCompany().toString());

                //クレジット番号 (下4桁以外を伏せ字にする)
                String CreditNumberValue = "";
                // Masks all but the last four digits: a 16-digit number shows twelve asterisks and
                // then its last four, as in "************3456".
                int num = 0;
                if(!Global().getNetPayCreditNum().equals("")){
                    num = Global().getNetPayCreditNum().length()-4;

                }
                // Numbers shorter than five characters, including the empty string, are shown
                // unmasked.
                if(Global().getNetPayCreditNum().length()<5){
                    CreditNumberValue = Global().getNetPayCreditNum().toString();
                }else{
                    for(; num > 0; num--){
                        CreditNumberValue += "*";
                    }
                    CreditNumberValue += (Global().getNetPayCreditNum().substring(Global().getNetPayCreditNum().length()-4,Global().getNetPayCreditNum().length()));
                }

                _MemberCreditNumTextView.setText(CreditNumberValue);

                //カード有効期限 ( 月 / 年 )
                String CreditExpireMonth = Global().getNetPayCreditExpireMonth().toString();
                String CreditExpireYear = Global().getNetPayCreditExpireYear().toString();

                if ((CreditExpireMonth.equals("")) | (CreditExpireYear.equals(""))) {
                    _MemberCreditExpireTextView.setText("");
                } else {
                    _MemberCreditExpireTextView.setText(Global().getNetPayCreditExpireMonth().toString() + " / " + Global().getNetPayCreditExpireYear().toString());
                }
            } else if (netPayRegisterMode.equals("MODPASSWORD")) {
                {
                    //現在のパスワード
                    String PasswordValue = "";
                    int num = 0;
                    // An empty password gives an empty row; otherwise one asterisk per character,
                    // as in PREREGISTER.
                    if(!Global().getNetPayPasswordOld().equals("")){
                        num = Global().getNetPayPasswordOld().toString().length();
                    }

                    for( ; num > 0; num--){
                        PasswordValue += "*";
                    }

                    _MemberPasswordOldTextView.setText(PasswordValue);
                }
                {
                    //パスワード
                    String PasswordValue = "";
                    int num = 0;
                    if(!Global().getNetPayPassword().equals("")){
                        num = Global().getNetPayPassword().toString().length();
                    }

                    for( ; num > 0; num--){
                        PasswordValue += "*";
                    }

                    _MemberPasswordTextView.setText(PasswordValue);
                }
                {
                    //パスワード (確認入力)
                    String PasswordValue = "";
                    int num = 0;
                    if(!Global().getNetPayPasswordRetype().equals("")){
                        num = Global().getNetPayPasswordRetype().toString().length();
                    }

                    for( ; num > 0; num--){
                        PasswordValue += "*";
                    }

                    _MemberPasswordRetypeTextView.setText(PasswordValue);
                }
            } else if (netPayRegisterMode.equals("MODSECRETQA")) {
                //秘密の質問
                _MemberSecretQuestionTextView.setText(Global().getNetPaySecretQuestion().toString());

                //秘密の回答
                _MemberSecretAnswerTextView.setText(Global().getNetPaySecretAnswer().toString());

            } else if (netPayRegisterMode.equals("REISSUE")) {

                // The row's title doubles as the prompt. With no value, it shows the hint in grey
                // and the value is blank; with a value, the title is blank and the value shows.
                final TextView ReissueInpAccountOrEmailTitle = (TextView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                ImageView ImageNetPayGate = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayGate_ImageView);
                ImageNetPayGate.setVisibility(View.VISIBLE);
                if(Global().getNetPayReissueAccountOrEmail().equals("")){
                    ReissueInpAccountOrEmailTitle.setText(getResources().getString(R.string.netpayregister_reissue_sec1_item2_hint));
                    ReissueInpAccountOrEmailTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    _AuthMailInp1TextView.setText("");
                }else{
                    ReissueInpAccountOrEmailTitle.setText("");
                    _AuthMailInp1TextView.setText(Global().getNetPayReissueAccountOrEmail().toString());
                }

            } else if (netPayRegisterMode.equals("REISSUEQA")) {

                // The secret answer is shown in clear text, unlike the password rows.
                final TextView ReissueInpQATitle = (TextView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                ReissueInpQATitle.setText(getResources().getString(R.string.netpayregister_reissue_sec2_item2_title));
                ReissueInpQATitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));

                //秘密の回答
                _AuthMailInp1TextView.setText(Global().getNetPayReissueSecretAnswer().toString());

                ImageView ImageNetPayGate = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayGate_ImageView);
                ImageNetPayGate.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("REISSUECHK")) {

                // The inline field shows the stored account or e-mail; an empty value stays empty.
                if(Global().getNetPayReissueAccountOrEmail().equals("")){
                    _AuthMailInp4EditText.setText("");
                }else{
                    //メールアドレス または アカウント名
                    _AuthMailInp4EditText.setText(Global().getNetPayReissueAccountOrEmail().toString());
                }

            } else if (netPayRegisterMode.equals("REISSUEAUTH")) {
                _AuthMailInp2TextView.setText(Global().getSMSNo().toString());

            } else if (netPayRegisterMode.equals("REISSUENEWPW")) {
                {
                    //パスワード
                    String PasswordValue = "";
                    int num = 0;
                    if(!Global().getNetPayPassword().equals("")){
                        num = Global().getNetPayPassword().toString().length();
                    }

                    for( ; num > 0; num--){
                        PasswordValue += "*";
                    }

                    _MemberPasswordTextView.setText(PasswordValue);
                }
                {
                    //パスワード (確認入力)
                    String PasswordValue = "";
                    int num = 0;
                    if(!Global().getNetPayPasswordRetype().equals("")){
                        num = Global().getNetPayPasswordRetype().toString().length();
                    }

                    for( ; num > 0; num--){
                        PasswordValue += "*";
                    }

                    _MemberPasswordRetypeTextView.setText(PasswordValue);
                }
            } else if (netPayRegisterMode.equals("WITHDRAW")) {
                // The other-reason text is shown in the row's title view: the grey prompt while
                // empty, and the entered text in the base colour otherwise.
                final TextView WithdrawReasonOtherImpTitle = (TextView)_WithdrawReasonOtherImpLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                String strWithdrawReasonOther = Global().getNetPayWithdrawReasonOther();

                if(strWithdrawReasonOther.equals("")){
                    WithdrawReasonOtherImpTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    WithdrawReasonOtherImpTitle.setText(getResources().getString(R.string.netpayregister_withdraw_sec2_item1_title));
                }else{
                    WithdrawReasonOtherImpTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                    WithdrawReasonOtherImpTitle.setText(Global().getNetPayWithdrawReasonOther());
                }
            }
            bln = true;
        } catch (Exception e) {

            Global().showLog(Class_Global.LogMode.error, "* Exception: setTextValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

        }
        return bln;
    }

    /**
     * Moves on after the right button's action, depending on the current registration mode:
     * on success it shows the next screen or a closing dialog, otherwise it shows the given message.
     */
    private void changeViewRightButton(boolean result, String MessageTitle, String MessageDetail) {

        // Each success step either switches mode inside this activity with changeScreenSwitch or
        // ends it with a dialog or finish. Each failure shows the server's title and detail
        // through alertMessage; taskRightButton fills these, and they stay empty when no server
        // call failed with a message.
        try {

            if (netPayRegisterMode.equals("PREREGISTER")) {

                if (result) {
                    // Registration sent: on to entering the SMS auth number.
                    changeScreenSwitch("AUTHNUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("ACTIVATE")) {

                if (result) {
                    // Activation inputs done: on to the confirmation number.
                    changeScreenSwitch("RIDENUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("AUTHNUM")) {

                if (result) {
                    // AUTHNUM success signs the user in. The member name and e-mail come from the
                    // values PREREGISTER staged, and the password from the one typed there.
                    Global().setMemberName(Global().getNetPayAuthMailMemberName());
                    Global().setMemberEmail(Global().getNetPayAuthMailEmail());
                    Global().setMemberPassword(Global().getNetPayPassword());
                    Global().setIsSignin(true);

                    // The staging values are cleared once they have been copied, before the screen
                    // moves on to ACTIVATE.
                    Global().setNetPayAuthMailMemberName("");
                    Global().setNetPayAuthMailEmail("");
                    Global().setNetPayAuthMailPassword("");
                    Global().setNetPayAuthMailCheckCode("");
                    Global().setNetPayAuthMailCheckExpire("");

                    changeScreenSwitch("ACTIVATE");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("TELAUTHNUM")) {

                if (result) {
                    // TELAUTHNUM completes the phone change started in MODSMSTEL by closing the
                    // screen, with no result set here.
                    finish();
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("PAYMETH")) {

                // nothing to do for the payment method screen

            } else if (netPayRegisterMode.equals("ADDCREDIT")) {

                if (result) {
                    // ADDCREDIT, SMSTEL and SMSNUM all continue to AUTHNUM on success.
                    changeScreenSwitch("AUTHNUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("RIDENUM")) {

                if (result) {
                    // Account activated: on to choosing a payment method.
                    changeScreenSwitch("PAYMETH");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODRIDENUM")) {

                if (result) {
                    // A confirmation-number change ends with a message whose button closes the
                    // screen with RESULT_OK.
                    showMessageDialogActivityFinish(getResources()
                                    .getString(R.string.netpayregister_dialog12_title1),
                            getResources().getString(R.string.netpayregister_dialog12_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODSMSTEL")) {

                if (result) {
                    // The new phone was accepted: on to entering the SMS auth number for it.
                    changeScreenSwitch("TELAUTHNUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODEMAIL")) {

                if (result) {
                    showMessageDialogActivityFinish(getResources()
                                    .getString(R.string.netpayregister_dialog13_title1),
                            getResources().getString(R.string.netpayregister_dialog13_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("SMSTEL")) {

                if (result) {
                    changeScreenSwitch("AUTHNUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("SMSNUM")) {

                if (result) {
                    changeScreenSwitch("AUTHNUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODIFY")) {

                if (result) {
                    // MODIFY arrives here from the credit time-limit dialog. The message dialog's
                    // button switches back into MODIFY, which rebuilds the menu.
                    showMessageDialogChangeMode(
                            getResources().getString(R.string.netpayregister_dialog2_title1),
                            getResources().getString(R.string.netpayregister_dialog2_message1), "MODIFY");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODACCOUNT")) {

                if (result) {
                    showMessageDialogActivityFinish(
                            getResources().getString(R.string.netpayregister_dialog3_title1),
                            getResources().getString(R.string.netpayregister_dialog3_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODCREDIT")) {

                if (result) {
                    // MODCREDIT closes at once, without a message.
                    finish();
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODPASSWORD")) {

                if (result) {
                    showMessageDialogActivityFinish(
                            getResources().getString(R.string.netpayregister_dialog5_title1),
                            getResources().getString(R.string.netpayregister_dialog5_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODSECRETQA")) {

                if (result) {
                    // A changed secret question returns to the modify menu through the dialog's
                    // button.
                    showMessageDialogChangeMode(
                            getResources().getString(R.string.netpayregister_dialog6_title1),
                            getResources().getString(R.string.netpayregister_dialog6_message1), "MODIFY");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("REISSUE")) {

                if (result) {
                    // The secret question was found: on to answering it.
                    changeScreenSwitch("REISSUEQA");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUEQA")) {

                if (result) {
                    // The question-based reissue ends here with a closing dialog.
                    showMessageDialogActivityFinish(
                            getResources().getString(R.string.netpayregister_dialog7_title1),
                            getResources().getString(R.string.netpayregister_dialog7_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUECHK")) {

                if (result) {
                    // Delivery check passed: on to entering the code that was sent.
                    changeScreenSwitch("REISSUEAUTH");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUEAUTH")) {

                if (result) {
                    // Code accepted: on to choosing a new password.
                    changeScreenSwitch("REISSUENEWPW");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUENEWPW")) {

                if (result) {
                    showMessageDialogActivityFinish(
                            getResources().getString(R.string.netpayregister_dialog5_title1),
                            getResources().getString(R.string.netpayregister_dialog5_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("WITHDRAW")) {

                if (result) {
                    // Withdrawal clears the sign-in state and member data in Global() before the
                    // final dialog closes the screen.
                    Global().setIsSignin(false);
                    Global().setMemberName("");
                    Global().setMemberPassword("");
                    Global().setMemberEmail("");
                    Global().setConfirmationNo("");
                    Global().setCustomerName("");
                    Global().setDefaultNetPayMethod("");
                    showMessageDialogActivityFinish(
                            getResources().getString(R.string.netpayregister_dialog8_title1),
                            getResources().getString(R.string.netpayregister_dialog8_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: changeViewRightButton");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }
	
	private void setNetPayRegisterLayout() {
		// Wires the rows of the current mode: sets each row's title, attaches its click action and
		// calls setLayoutVisibility. It runs from taskTransaction.onPreExecute on every mode
		// change, so each listener set here replaces the one a previous mode put on the same row.
		try {
			 
	        /* ---------------------------- 事前登録 ---------------------------- */
			if ( netPayRegisterMode.equals("PREREGISTER")) {
				// Visibility first, so the rows configured below are the ones shown.
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//パスワード
				_MemberPasswordLayout.setOnClickListener(new OnClickListener() {
					// The password rows open dialogs whose keys decide where the text is stored:
					// here PW and PWRETYPE, while MODPASSWORD and REISSUENEWPW use NEWPW and
					// NEWPWRETYPE.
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
				// The arrow icon marks the e-mail row as editable here; ACTIVATE hides it and
				// attaches no e-mail dialog.
				memberemailimg.setVisibility(View.VISIBLE);
				
				//SMS送信電話番号
				_MemberTelephoneLayout.setOnClickListener(new OnClickListener() {
					// The phone row opens the SMS-phone dialog here; ACTIVATE reuses the same row
					// for the contact phone.
					public void onClick(View v) { clickMemberInputCharacter("SMSTELEPHONE"); }});
				TextView membertelephonetitle = (TextView)_MemberTelephoneLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertelephonetitle.setText(getResources().getString(R.string.netpayregister_account_item15_title));
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_account_pre_msg));
				// Guidance text in monospace and grey.
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				
				//"利用規約"
				_NetPayAgreementLayout = (LinearLayout)findViewById(R.id.NetPayRegister_NetPayAgreementLayout);
				// Each help row opens Activity_NetPayHelp with a HelpMode that names the page to
				// show: NetPayAgreement, NetPayPrivacy or NetPayTransaction.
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
				// ACTIVATE wires every account, address, confirmation and card row, but
				// setLayoutVisibility shows only some of them.
				setLayoutVisibility(netPayRegisterMode.toString());

				//E-mailアドレス
				TextView memberemailtitle = (TextView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberemailtitle.setText(getResources().getString(R.string.netpayregister_account_item1_title));
				ImageView memberemailimg = (ImageView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_ImageView);
				// ACTIVATE's e-mail is taken from the auth-mail address in setGlobalValue, so its
				// arrow is hidden.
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
					// Gender and birthdate open pickers rather than text dialogs.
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
				// The skip row reveals the address rows through clickZipSkip; its value text is
				// hidden so only the title shows.
				_MemberZipCodeSkipLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickZipSkip(); }});
				TextView memberzipcodeskiptitle = (TextView)_MemberZipCodeSkipLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberzipcodeskiptitle.setText(getResources().getString(R.string.netpayregister_account_item14_title));
				TextView memberezipcodeskipvalue = (TextView)_MemberZipCodeSkipLayout.findViewById(R.id.NetPayRegister_ValueTextView);
				memberezipcodeskipvalue.setVisibility(View.GONE);
				
				//都道府県
				_MemberStateLayout.setOnClickListener(new OnClickListener() {
					// The prefecture is picked from a list, not typed.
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
					// The confirmation number uses its own four-digit dialog.
					public void onClick(View v) { clickConfirmInput(); }});
				TextView membertakenumtitle = (TextView)_MemberTakeNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membertakenumtitle.setText(getResources().getString(R.string.netpayregister_account_item13_title));
				
				//事業者名
				_MemberCreditCompanyLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The card company is chosen in a separate screen, started without a
						// result.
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
					// false: the security code is only stored, and no server call follows.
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
				// Entering AUTHNUM empties the auth input and all activation fields, so ACTIVATE
				// starts blank.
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
				// Re-points the value field at the title view just titled, so later writes of the
				// auth number replace that title.
				_AuthMailInp2TextView = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				
				//認証番号を再度送る
				_AuthSendFinResendLayout.setOnClickListener(new OnClickListener() {
					// Resend for a new registration; TELAUTHNUM below passes RESENDSMSMODTEL for a
					// phone change.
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
					public void onClick(View v) { clickAuthResend("RESENDSMSMODTEL"); }});
				_AuthSendFinResendValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec2_item1_title));
				
	        /* ---------------------------- 支払い方法 ---------------------------- */			
			} else if ( netPayRegisterMode.equals("PAYMETH")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//"ご利用のクレジットを登録する"
				_PayMethodCreditLayout.setOnClickListener(new OnClickListener() {
					// Credit opens the card-entry screen for a result, au and docomo open login
					// screens, and Yahoo returns at once through a dialog.
					public void onClick(View v) { clickAddCredit(); }});
				TextView memberpaycredittitle = (TextView)_PayMethodCreditLayout.findViewById(R.id.NetPayRegister_TitleTextView);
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
				TextView memberpaydotitle = (TextView)_PayMethodDoLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpaydotitle.setText(getResources().getString(R.string.common_netpay_do));
				ImageView memberpaydologo = (ImageView)_PayMethodDoLayout.findViewById(R.id.NetPayRegister_ImageView);
				memberpaydologo.setImageDrawable(getResources().getDrawable(R.drawable.img_netpay_do));
				
				//登録なし
				_PayMethodNoneLayout .setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Choosing no method closes without setResult, so the caller gets
						// Android's default RESULT_CANCELED.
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
				// RIDENUM and MODRIDENUM show only the confirmation-number row.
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
					// Same SMS-phone dialog as PREREGISTER; the right button then asks for
					// confirmation before the server call.
					public void onClick(View v) { clickMemberInputCharacter("SMSTELEPHONE"); }});
				TextView membersmsteltitle = (TextView)_MemberTelephoneLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membersmsteltitle.setText(getResources().getString(R.string.netpayregister_account_item15_title));

			} else if ( netPayRegisterMode.equals("MODEMAIL")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//E-mailアドレス
				_MemberEmailLayout.setOnClickListener(new OnClickListener() {
					// The address typed here is checked only when the right button is tapped,
					// which then asks for the current password.
					public void onClick(View v) { clickMemberInputCharacter("EMAIL"); }});
				TextView memberemailtitle = (TextView)_MemberEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberemailtitle.setText(getResources().getString(R.string.netpayregister_account_item16_title));
				
	        /* ---------------------------- SMS電話番号(変更時)確認 ---------------------------- */	
			} else if ( netPayRegisterMode.equals("SMSTEL")) {
				//グローバル変数
				Global().setNetPayAuthMailInp("");
				// SMSTEL and SMSNUM clear the same inputs as AUTHNUM, then show the address the
				// code was sent to.
				clearGlobalNetPayActivate();
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_sendfinish_sec1_item1_message));
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
				
				//送信済みの送信先
				TextView authmailaddresstitle = (TextView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailaddresstitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item2_title));
				// Shows the address the code was sent to; the arrow below is hidden because this
				// row is not editable.
				_AuthMailInp1TextView.setText(Global().getNetPayAuthMailEmail().toString());
				//矢印をかくす
				ImageView authmaillinkimg = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ImageView);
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
				authmaillinkimg.setVisibility(View.GONE);
				
				//認証番号
				_AuthSendFinInp2CodeLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickMemberInputCharacter("AUTHNUM"); }});
				TextView authmailinpnumtitle = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				authmailinpnumtitle.setText(getResources().getString(R.string.netpayregister_authnum_sec1_item3_title));
				_AuthMailInp2TextView = (TextView)_AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				
	        /* ---------------------------- 変更メニュー ---------------------------- */			
			} else if ( netPayRegisterMode.equals("MODIFY")) {
				// The menu calls clearNetPayPreferences each time it is built. Its sub-screens
				// load their data in setGlobalValue when the fields they test are empty.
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
						// Resetting the flag makes MODCREDIT reload the card from the server.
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
					// true: after the security code is entered, taskRightButton runs in MODIFY
					// mode, which changes the card time limit.
					public void onClick(View v) { clickCreditSecurityInput(true); }});
				TextView credittimelimitlinktitle = (TextView)_CreditTimeLimitLinkLayout
						.findViewById(R.id.NetPayRegister_TitleTextView);
				credittimelimitlinktitle.setText(getResources().getString(R.string.netpayregister_modify_sec2_item1_title));
				//メッセージ
				_CreditTimeLimitMsgValueTextView = (TextView)_CreditTimeLimitMsgLayout
						.findViewById(R.id.NetPayRegister_CreditTimeLimitMsgValueLayout);
				
				_CreditTimeLimitMsgValueTextView.setText(getResources().getString(R.string.netpayregister_modify_sec2_item2_title));
				_CreditTimeLimitMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_CreditTimeLimitMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
						
				//"退会手続き" 
				_WithdrawLinkLayout = (LinearLayout)findViewById(R.id.NetPayRegister_WithdrawLayout);
				// Here the withdraw link field is bound to NetPayRegister_WithdrawLayout, and
				// tapping it switches to WITHDRAW.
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
					// MODACCOUNT edits the e-mail through the two-field dialog, which asks for the
					// address twice.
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
				// Card rows: company by separate screen, number by dialog, expiry by picker.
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
					// MODCREDIT's security row is not made visible; the code is asked for when the
					// right button is tapped.
					public void onClick(View v) { clickCreditSecurityInput(false); }});
				TextView membercreditsecuritytitle = (TextView)_MemberCreditSecurityLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				membercreditsecuritytitle.setText(getResources().getString(R.string.netpayregister_credit_item4_title));
				
			} else if ( netPayRegisterMode.equals("MODPASSWORD")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//旧パスワード
				_MemberPasswordOldLayout.setOnClickListener(new OnClickListener() {
					// The old password goes to its own slot through PWOLD; the new pair uses NEWPW
					// and NEWPWRETYPE.
					public void onClick(View v) { clickMemberInputCharacter("PWOLD"); }});
				TextView memberpasswordoldtitle = (TextView)_MemberPasswordOldLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				memberpasswordoldtitle.setText(getResources().getString(R.string.netpayregister_password_item3_title));
				
				//パスワード
				_MemberPasswordLayout.setOnClickListener(new OnClickListener() {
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
					// The question is chosen from a list, the answer typed.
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
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
				
				//入力リンク
				_AuthSendFinInp1CodeLayout.setOnClickListener(new OnClickListener() {
					// The first auth row becomes the entry row for the account or e-mail; its
					// arrow shows that it is editable.
					public void onClick(View v) { clickMemberInputCharacter("REISSUE"); }});
				ImageView authmaillinkimg = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ImageView);
				authmaillinkimg.setVisibility(View.VISIBLE);
				
			} else if ( netPayRegisterMode.equals("REISSUEQA")) {
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//ご案内(秘密の質問)
				_AuthSendFinMsgValueTextView.setText(getResources().getString(R.string.netpayregister_reissue_sec2_item1_title)
						+ Global().getNetPaySecretQuestion().toString());
				// The question shown is the one REISSUE fetched with secret_question and stored in
				// Global().
				_AuthSendFinMsgValueTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
				_AuthSendFinMsgValueTextView.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
				
				//秘密の答え入力
				_AuthSendFinInp1CodeLayout.setOnClickListener(new OnClickListener() {
					// The same row now takes the secret answer through the REISSUEQA key.
					public void onClick(View v) { clickMemberInputCharacter("REISSUEQA"); }});
				ImageView authmaillinkimg = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ImageView);
				authmaillinkimg.setVisibility(View.VISIBLE);
				
			} else if ( netPayRegisterMode.equals("REISSUECHK")) {
				
				 _AuthSendFinInp4CodeLayout = (LinearLayout)findViewById(R.id.NetPayRegister_AuthMailInp4Layout);
				 
				// Looked up again, then configured as an e-mail field; the prefill is applied only
				// when a value is stored.
				_AuthMailInp4EditText =
				    (EditText)_AuthSendFinInp4CodeLayout.findViewById(R.id.NetPayRegister_EditText);
				_AuthMailInp4EditText.setHint(getResources().getString(R.string.netpayregister_reissue_item1_title));
				if (!Global().getNetPayReissueAccountOrEmail().equals("")) {
					_AuthMailInp4EditText.setText(Global().getNetPayReissueAccountOrEmail());
				}
				
				// InputFilterEmail plus a 100-character limit; setFilters replaces any filters set
				// before.
				InputFilter[]   _InputFilters = {
						new InputFilterEmail(),
						new InputFilter.LengthFilter(100) };
				_AuthMailInp4EditText.setFilters(_InputFilters);
				_AuthMailInp4EditText.setInputType(
						InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				// An empty focus listener, replacing any listener set earlier on this field.
				_AuthMailInp4EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {}
				});
				// Redraws the check icons from the _ReissueMethod kept from earlier, which is
				// "SMS" on first entry.
				if (_ReissueMethod.equals("SMS")) {
					clickReissueSMSLayout();
				} else if (_ReissueMethod.equals("EMAIL")) {
					clickReissueEmailLayout();
				}
				
				setLayoutVisibility(netPayRegisterMode.toString());
				
				//SMSの方
				_ReissueSMSLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickReissueSMSLayout(); }});
				TextView reissueemailtitle =
						(TextView)_ReissueSMSLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				reissueemailtitle.setText(getResources().getString(R.string.netpayregister_reissue_sec3_item1_title));
				
				//E-mailの方
				_ReissueEmailLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { clickReissueEmailLayout(); }});
				TextView reissuesmstitle =
						(TextView)_ReissueEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);
				reissuesmstitle.setText(getResources().getString(R.string.netpayregister_reissue_sec3_item2_title));
				
			} else if ( netPayRegisterMode.equals("REISSUEAUTH")) {
				// Visibility is set before the fields are cleared, and the same clearing as
				// AUTHNUM follows.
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
				// The reason titles are found activity-wide by their own ids.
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
				// The other-reason title starts blank; setTextValue then fills it with the prompt
				// or the stored text.
				withdrawreasonotherimptitle.setText("");
				
				
			} //if netPayRegisterMode
			
      /* ---------------------------- 例外処理 ---------------------------- */        	
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		
		} //try
	}

    //region ---------- Layout ----------
    //endregion ---------- Layout

    // Hides every layout, then shows the ones the given mode needs and sets the title
    private void setLayoutVisibility(String setMode) {

    //region ---------- Layout ----------
        _AccountLayout.setVisibility(View.GONE);
        // Hiding everything first means a mode change never leaves rows of the previous mode on
        // screen, and each branch below only has to list what it shows.
        _AccountTitle.setVisibility(View.GONE);

        _MemberNameLayout.setVisibility(View.GONE);
        _MemberPasswordOldLayout.setVisibility(View.GONE);
        _MemberPasswordLayout.setVisibility(View.GONE);
        _MemberPasswordRetypeLayout.setVisibility(View.GONE);
        _MemberEmailLayout.setVisibility(View.GONE);
        _MemberSecretQuestionLayout.setVisibility(View.GONE);
        _MemberSecretAnswerLayout.setVisibility(View.GONE);
        _MemberLastNameLayout.setVisibility(View.GONE);
        _MemberFirstNameLayout.setVisibility(View.GONE);
        _MemberKanaLastNameLayout.setVisibility(View.GONE);
        _MemberKanaFirstNameLayout.setVisibility(View.GONE);
        _MemberTelephoneLayout.setVisibility(View.GONE);
        _MemberGenderLayout.setVisibility(View.GONE);
        _MemberBirthdateLayout.setVisibility(View.GONE);
        _MemberZipCodeLayout.setVisibility(View.GONE);
        // The zip skip row is hidden here for every mode; checkNetPayItem returns false whenever
        // it is visible.
        _MemberZipCodeSkipLayout.setVisibility(View.GONE);
        _MemberStateLayout.setVisibility(View.GONE);
        _MemberAddressLayout.setVisibility(View.GONE);
        _MemberBuildingLayout.setVisibility(View.GONE);
        _PayMethodLayout.setVisibility(View.GONE);
        _PayMethodCreditLayout.setVisibility(View.GONE);
        _PayMethodAuLayout.setVisibility(View.GONE);
        _PayMethodYaLayout.setVisibility(View.GONE);
        _PayMethodDoLayout.setVisibility(View.GONE);
        _PayMethodNoneLayout.setVisibility(View.GONE);
        _ModAccountLinkLayout.setVisibility(View.GONE);
        _ModCreditLinkLayout.setVisibility(View.GONE);
        _ModPasswordLinkLayout.setVisibility(View.GONE);
        _ModSecretQALinkLayout.setVisibility(View.GONE);
        _TakeInfoLayout.setVisibility(View.GONE);
        _MemberTakeNumLayout.setVisibility(View.GONE);

        _CreditLayout.setVisibility(View.GONE);
        _CreditTitle.setVisibility(View.GONE);
        _MemberCreditCompanyLayout.setVisibility(View.GONE);
        _MemberCreditNumLayout.setVisibility(View.GONE);
        _MemberCreditExpireLayout.setVisibility(View.GONE);
        _MemberCreditSecurityLayout.setVisibility(View.GONE);

        _CreditTimeLimitLayout.setVisibility(View.GONE);
        _CreditTimeLimitLinkLayout.setVisibility(View.GONE);
        _CreditTimeLimitMsgLayout.setVisibility(View.GONE);

        _WithdrawLayout.setVisibility(View.GONE);
        _WithdrawLinkLayout.setVisibility(View.GONE);
        _WithdrawReasonLayout.setVisibility(View.GONE);
        _WithdrawReason1Layout.setVisibility(View.GONE);
        _WithdrawReason2Layout.setVisibility(View.GONE);
        _WithdrawReasonOtherLayout.setVisibility(View.GONE);
        _WithdrawReasonOtherImpLayout.setVisibility(View.GONE);
        _WithdrawReasonOtherImpEditLayout.setVisibility(View.GONE);

        _ReissueAuthMethodLayout.setVisibility(View.GONE);
        _ReissueSMSLayout.setVisibility(View.GONE);
        _ReissueEmailLayout.setVisibility(View.GONE);

        _AuthSendFinLayout.setVisibility(View.GONE);
        _AuthSendFinMsgLayout.setVisibility(View.GONE);
        _AuthSendFinNextLayout.setVisibility(View.GONE);
        _AuthSendFinInp1CodeLayout.setVisibility(View.GONE);
        _AuthSendFinInp2CodeLayout.setVisibility(View.GONE);
        _AuthSendFinInp3CodeLayout.setVisibility(View.GONE);
        _AuthSendFinInp4CodeLayout.setVisibility(View.GONE);
        _AuthSendFinResendLayout.setVisibility(View.GONE);

        _MenuLayout.setVisibility(View.GONE);

        _NetPayAgreementLayout.setVisibility(View.GONE);

        _NetPayPrivacyLayout.setVisibility(View.GONE);

        _NetPayTransactionLayout.setVisibility(View.GONE);
    //endregion ---------- Layout

        if (setMode.equals("PREREGISTER")) {
            // This title replaces the one onStart set, since this runs later.
            getActionBar().setTitle(R.string.title_activity_netpayregister_pre);

            _AccountLayout.setVisibility(View.VISIBLE);
            _AccountTitle.setVisibility(View.VISIBLE);
            _MemberPasswordLayout.setVisibility(View.VISIBLE);
            _MemberPasswordRetypeLayout.setVisibility(View.VISIBLE);
            _MemberEmailLayout.setVisibility(View.VISIBLE);
            _MemberTelephoneLayout.setVisibility(View.VISIBLE);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _MenuLayout.setVisibility(View.VISIBLE);

            _NetPayAgreementLayout.setVisibility(View.VISIBLE);

            _NetPayPrivacyLayout.setVisibility(View.VISIBLE);

            _NetPayTransactionLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("ACTIVATE")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_activate);

            getActionBar().setTitle(R.string.title_activity_netpayregister_activate);

            _AccountLayout.setVisibility(View.VISIBLE);
            _AccountTitle.setVisibility(View.VISIBLE);
            _MemberLastNameLayout.setVisibility(View.VISIBLE);
            _MemberGenderLayout.setVisibility(View.VISIBLE);
            _MemberBirthdateLayout.setVisibility(View.VISIBLE);
            _MemberAddressLayout.setVisibility(View.VISIBLE);
            _MemberBuildingLayout.setVisibility(View.VISIBLE);

            /**
             * 'ZipCode', 'State', 'KanaLastName' 는 일본어인 경우에만 노출 됨
             */
            if (Global().getIsLanguageJp() == true) {
                // Kana, zip and prefecture rows appear only for Japanese.
                // checkNetPayItemAccountArea checks those fields under the same getIsLanguageJp
                // condition.
                _MemberKanaLastNameLayout.setVisibility(View.VISIBLE);
                _MemberZipCodeLayout.setVisibility(View.VISIBLE);
                _MemberStateLayout.setVisibility(View.VISIBLE);
            }

        } else if (setMode.equals("RIDENUM")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_ridenum);
            // Only the confirmation-number area.
            _TakeInfoLayout.setVisibility(View.VISIBLE);
            _MemberTakeNumLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODRIDENUM")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modridenum);
            _TakeInfoLayout.setVisibility(View.VISIBLE);
            _MemberTakeNumLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODSMSTEL")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modsmstel);
            _AccountLayout.setVisibility(View.VISIBLE);
            _AccountTitle.setVisibility(View.VISIBLE);
            _MemberTelephoneLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODEMAIL")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modemail);
            _AccountLayout.setVisibility(View.VISIBLE);
            _AccountTitle.setVisibility(View.VISIBLE);
            _MemberEmailLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("PAYMETH")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_paymeth);
            _PayMethodLayout.setVisibility(View.VISIBLE);
            // Credit is always offered; au, Yahoo and docomo each depend on a flag from Global().
            _PayMethodCreditLayout.setVisibility(View.VISIBLE);

            /**
             * "au", "ya", "do" 결제 사용 여부에 따라 Layout 표시
             */
            if (Global().getIsNetPayMethodActive("au") == true) {
                _PayMethodAuLayout.setVisibility(View.VISIBLE);
            }
            if (Global().getIsNetPayMethodActive("ya") == true) {
                _PayMethodYaLayout.setVisibility(View.VISIBLE);
            }
            if (Global().getIsNetPayMethodActive("do") == true) {
                _PayMethodDoLayout.setVisibility(View.VISIBLE);
            }

        } else if (setMode.equals("AUTHNUM")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_authnum);
            // Guidance, auth-number entry and resend rows.
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp2CodeLayout.setVisibility(View.VISIBLE);
            _AuthSendFinResendLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("TELAUTHNUM")) {
            // TELAUTHNUM shows the same rows and title as AUTHNUM.
            getActionBar().setTitle(R.string.title_activity_netpayregister_authnum);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp2CodeLayout.setVisibility(View.VISIBLE);
            _AuthSendFinResendLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODIFY")) {
            // The menu: links to each sub-screen, the card time-limit link with its message,
            // withdrawal and the help links.
            getActionBar().setTitle(R.string.title_activity_netpayregister_modify);
            _AccountLayout.setVisibility(View.VISIBLE);
            _AccountTitle.setVisibility(View.VISIBLE);
            _ModAccountLinkLayout.setVisibility(View.VISIBLE);
            _ModCreditLinkLayout.setVisibility(View.VISIBLE);
            _ModPasswordLinkLayout.setVisibility(View.VISIBLE);
            _ModSecretQALinkLayout.setVisibility(View.VISIBLE);
            _CreditTimeLimitLayout.setVisibility(View.VISIBLE);
            _CreditTimeLimitLinkLayout.setVisibility(View.VISIBLE);
            _CreditTimeLimitMsgLayout.setVisibility(View.VISIBLE);
            _WithdrawLayout.setVisibility(View.VISIBLE);
            _WithdrawLinkLayout.setVisibility(View.VISIBLE);
            _MenuLayout.setVisibility(View.VISIBLE);

            _NetPayAgreementLayout.setVisibility(View.VISIBLE);

            _NetPayPrivacyLayout.setVisibility(View.VISIBLE);

            _NetPayTransactionLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODACCOUNT")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modaccount);
            _AccountLayout.setVisibility(View.VISIBLE);
            _AccountTitle.setVisibility(View.VISIBLE);
            _MemberLastNameLayout.setVisibility(View.VISIBLE);
            _MemberGenderLayout.setVisibility(View.VISIBLE);
            _MemberBirthdateLayout.setVisibility(View.VISIBLE);
            _MemberAddressLayout.setVisibility(View.VISIBLE);
            _MemberBuildingLayout.setVisibility(View.VISIBLE);

            /**
             * 'ZipCode', 'State', 'KanaLastName' 는 일본어인 경우에만 표시 됨
             */
            if (Global().getIsLanguageJp() == true) {
                // Same language rule as ACTIVATE.
                _MemberKanaLastNameLayout.setVisibility(View.VISIBLE);
                _MemberZipCodeLayout.setVisibility(View.VISIBLE);
                _MemberStateLayout.setVisibility(View.VISIBLE);
            }

        } else if (setMode.equals("MODCREDIT")) {
            // Company, number and expiry rows only; the security code is asked for by dialog.
            getActionBar().setTitle(R.string.title_activity_netpayregister_modcredit);
            _CreditLayout.setVisibility(View.VISIBLE);
            _MemberCreditCompanyLayout.setVisibility(View.VISIBLE);
            _MemberCreditNumLayout.setVisibility(View.VISIBLE);
            _MemberCreditExpireLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODPASSWORD")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modpassword);
            _AccountLayout.setVisibility(View.VISIBLE);
            _MemberPasswordOldLayout.setVisibility(View.VISIBLE);
            _MemberPasswordLayout.setVisibility(View.VISIBLE);
            _MemberPasswordRetypeLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODSECRETQA")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modsecretqa);
            _AccountLayout.setVisibility(View.VISIBLE);
            _MemberSecretQuestionLayout.setVisibility(View.VISIBLE);
            _MemberSecretAnswerLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("REISSUE")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_reissue);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp1CodeLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("REISSUEQA")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_reissueqa);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp1CodeLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("REISSUECHK")) {
            // The reissue check shows the inline account or e-mail field and the two delivery
            // choices.
            getActionBar().setTitle(R.string.title_activity_netpayregister_reissuechk);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp4CodeLayout.setVisibility(View.VISIBLE);
            _ReissueAuthMethodLayout.setVisibility(View.VISIBLE);
            _ReissueSMSLayout.setVisibility(View.VISIBLE);
            _ReissueEmailLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("REISSUEAUTH")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_reissueauth);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp2CodeLayout.setVisibility(View.VISIBLE);
            _AuthSendFinResendLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("REISSUENEWPW")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_reissuenewpw);
            _AccountLayout.setVisibility(View.VISIBLE);
            _MemberPasswordLayout.setVisibility(View.VISIBLE);
            _MemberPasswordRetypeLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("WITHDRAW")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_withdraw);
            _WithdrawReasonLayout.setVisibility(View.VISIBLE);
            _WithdrawReason1Layout.setVisibility(View.VISIBLE);
            _WithdrawReason2Layout.setVisibility(View.VISIBLE);
            _WithdrawReasonOtherLayout.setVisibility(View.VISIBLE);
            _WithdrawReasonOtherImpLayout.setVisibility(View.VISIBLE);
            _WithdrawReasonOtherImpEditLayout.setVisibility(View.VISIBLE);

        } else {
            // Modes without a branch here, such as ADDCREDIT, SMSTEL and SMSNUM, keep every row
            // hidden and get the title "...".
            getActionBar().setTitle("...");

        }
    } // End of setLayoutVisibility

    // Stores the entered text into the global net-pay setting named by inpItem
    private void setGlobalText(String inpItem, String inpEdit) {

        // Each key matches a dialog item in clickMemberInputCharacter or a picker; an unknown key
        // stores nothing. Several keys share one slot: PW and NEWPW, PWRETYPE and NEWPWRETYPE,
        // AUTHNUM and TELAUTHNUM.
        try {

            if (inpItem.equals("PWOLD")) {
                Global().setNetPayPasswordOld(inpEdit);

            } else if (inpItem.equals("PW")) {
                Global().setNetPayPassword(inpEdit);

            } else if (inpItem.equals("PWRETYPE")) {
                Global().setNetPayPasswordRetype(inpEdit);

            } else if (inpItem.equals("NEWPW")) {
                Global().setNetPayPassword(inpEdit);

            } else if (inpItem.equals("NEWPWRETYPE")) {
                Global().setNetPayPasswordRetype(inpEdit);

            } else if (inpItem.equals("EMAIL")) {
                Global().setNetPayEmail(inpEdit);

            } else if (inpItem.equals("SECRETQUESTION")) {
                Global().setNetPaySecretQuestion(inpEdit);

            } else if (inpItem.equals("SECRETANSWER")) {
                Global().setNetPaySecretAnswer(inpEdit);

            } else if (inpItem.equals("LASTNAME")) {
                // Half-width spaces are removed from names, so "Yamada Taro" is stored as
                // "YamadaTaro"; other whitespace is kept.
                Global().setNetPayLastName(inpEdit.replace(" ", ""));

            } else if (inpItem.equals("FIRSTNAME")) {
                Global().setNetPayFirstName(inpEdit.replace(" ", ""));

            } else if (inpItem.equals("KANALASTNAME")) {
                Global().setNetPayKanaLastName(inpEdit.replace(" ", ""));

            } else if (inpItem.equals("KANAFIRSTNAME")) {
                Global().setNetPayKanaFirstName(inpEdit.replace(" ", ""));

            } else if (inpItem.equals("TELEPHONE")) {
                Global().setNetPayTelephone(inpEdit);

            } else if (inpItem.equals("GENDER")) {
                // Gender, state and secret question arrive as the label text chosen in their
                // lists.
                Global().setNetPayGender(inpEdit);

            } else if (inpItem.equals("BIRTHDATE")) {
                Global().setNetPayBirthYear(inpEdit.substring(0, 5));
                Global().setNetPayBirthMonth(inpEdit.substring(5, 7));
                Global().setNetPayBirthDay(inpEdit.substring(7, 9));

            } else if (inpItem.equals("ZIPCODE")) {
                Global().setNetPayZipCode(inpEdit);

            } else if (inpItem.equals("STATE")) {
                Global().setNetPayState(inpEdit);

            } else if (inpItem.equals("ADDRESS")) {
                Global().setNetPayAddress(inpEdit);

            } else if (inpItem.equals("BUILDING")) {
                Global().setNetPayBuilding(inpEdit);

            } else if (inpItem.equals("TAKENUM")) {
                // The confirmation number is stored in the same slot the account fetch fills.
                Global().setConfirmationNo(inpEdit);

            } else if (inpItem.equals("CREDITCOMPANY")) {
                Global().setNetPayCreditCompany(inpEdit);

            } else if (inpItem.equals("CREDITNUM")) {
                Global().setNetPayCreditNum(inpEdit);

            } else if (inpItem.equals("CREDITSECURITY")) {
                Global().setNetPayCreditSecurity(inpEdit);

            } else if (inpItem.equals("AUTHNUM")) {
                // Both auth keys store into setSMSNo.
                Global().setSMSNo(inpEdit);

            } else if (inpItem.equals("TELAUTHNUM")) {
                Global().setSMSNo(inpEdit);

            } else if (inpItem.equals("REISSUE")) {
                // The account or e-mail typed on REISSUE is also shown on REISSUECHK.
                Global().setNetPayReissueAccountOrEmail(inpEdit);

            } else if (inpItem.equals("REISSUEQA")) {
                Global().setNetPayReissueSecretAnswer(inpEdit);

            } else if (inpItem.equals("WITHDRAW")) {
                Global().setNetPayWithdrawReasonOther(inpEdit);

            } else if (inpItem.equals("SMSTELEPHONE")) {
                // The SMS phone shown in the right-button confirmation.
                Global().setSMSPhoneNumber(inpEdit);

            } else if (inpItem.equals("REISSUESMS")) {
                Global().setNetPayReissuePhoneNumber(inpEdit);

            } else if (inpItem.equals("REISSUEEMAIL")) {
                Global().setNetPayReissueEmail(inpEdit);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGlobalText");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    } // End of setGlobalText

	/**
	 * Loads the data needed by the current mode into Global(), fetching from the server only when
	 * it is missing. Returns false on a failed fetch or any exception, except a failed fetch in
	 * MODCREDIT or MODSECRETQA, which goes back to MODIFY itself.
	 */
	private boolean setGlobalValue() {
		// Stays false when an exception is thrown
		boolean _IsResult = false;
		// Starts true so that modes which fetch nothing, or whose data is already held in
		// Global(), still report success. Only a failed server call sets it false (MODCREDIT and
		// MODSECRETQA set it back to true once their failure is handled).
		boolean _IsRipOff = true; 
		// Runs on taskTransaction's background thread. On the UI side, the result decides whether
		// setTextValue and setSendButton run.
		try {
			if (netPayRegisterMode.equals("ACTIVATE") == true) {
				// ACTIVATE takes the e-mail confirmed during registration and preselects the first
				// gender label; nothing is fetched.
				Global().setNetPayEmail(Global().getNetPayAuthMailEmail());
				Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
			} else if (netPayRegisterMode.equals("MODACCOUNT") == true) {
				// An empty e-mail means the account has not been loaded, so the server is asked; a
				// held e-mail skips the fetch and keeps any edits.
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						 Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						 Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						 Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						 Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						 // The server's gender "1" maps to the first label and "0" to the second;
						 // other values leave the stored gender as it was.
						 if (_Http_NetPay2_Account.getGender().equals("1") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
						 } else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
						 }
						 // The birthdate arrives as eight digits: "19850412" gives "1985", "04"
						 // and "12".
						 Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
						 Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
						 Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
						 // The zip skips the character at index 3, so "123-4567" becomes
						 // "1234567".
						 Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
						 Global().setNetPayState(_Http_NetPay2_Account.getProvince());
						 Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
						 Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
						 Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
					} else {
			     		// On failure, the server's message is shown and the activity finishes.
			     		// _IsRipOff stays false, so for MODACCOUNT onPostExecute also shows its
			     		// connection-error dialog.
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODCREDIT") == true) {
				if (_IsFirstGetData == true) {
					Http_NetPayCard _Http_NetPayCard = new Http_NetPayCard(getApplicationContext());
					_IsRipOff = _Http_NetPayCard.card_info();
					if (_IsRipOff == true) {
						 Global().setNetPayCreditCompany(_Http_NetPayCard.getCardType());
						 Global().setNetPayCreditNum(_Http_NetPayCard.getCardNumber());
						 // The time limit arrives year first: "2703" gives year "27" and month
						 // "03". An empty limit clears both.
						 if (_Http_NetPayCard.getTimeLimit().equals("") == false) {
							 Global().setNetPayCreditExpireYear(_Http_NetPayCard.getTimeLimit().substring(0,2));
							 Global().setNetPayCreditExpireMonth(_Http_NetPayCard.getTimeLimit().substring(2,4));
						 } else {
							 Global().setNetPayCreditExpireYear("");
							 Global().setNetPayCreditExpireMonth("");
						 }
						 // Later starts in MODCREDIT keep the user's edits until the menu link
						 // resets the flag.
						 _IsFirstGetData = false;
					} else {
						// On failure the screen switches back to the modify menu instead of
						// finishing the activity, on the UI thread. The failure is handled there,
						// so it is reported as success and onPostExecute shows no second error.
						runOnUiThread(new Runnable() { public void run() {
						alertMessage(_Http_NetPayCard.getMessageTitle().toString(), _Http_NetPayCard.getMessageDetail().toString());
						changeScreenSwitch("MODIFY");
						}});
						_IsRipOff = true;
					}
				}
			} else if (netPayRegisterMode.equals("PAYMETH") == true) {
				
			} else if (netPayRegisterMode.equals("MODRIDENUM") == true) {
				// Same account load as MODACCOUNT. On failure, onPostExecute has no message for
				// MODRIDENUM, so only the server's message shows.
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						 Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						 Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						 Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						 Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						 if (_Http_NetPay2_Account.getGender().equals("1") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
						 } else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
						 }
						 Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
						 Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
						 Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
						 Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
						 Global().setNetPayState(_Http_NetPay2_Account.getProvince());
						 Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
						 Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
						 Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
					} else {
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODSMSTEL") == true) {
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						// MODSMSTEL fills the personal fields only when the account has a
						// confirmation number; without one, they are set empty.
						if (_Http_NetPay2_Account.getConfirmNo().equals("") == false) {
							if (_Http_NetPay2_Account.getGender().equals("1") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
							} else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
							}
							Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
							Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
							Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
							// For languages other than Japanese, the zip becomes "0000000" and the
							// prefecture a fixed value, in place of the server's.
							if (Global().getIsLanguageJp() == true) {
								Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
							} else {
								Global().setNetPayZipCode("0000000");
							}
							if (Global().getIsLanguageJp() == true) {
								Global().setNetPayState(_Http_NetPay2_Account.getProvince());
							} else {
								Global().setNetPayState("東京都");
							}
							Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
							Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
							Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
						} else {
							Global().setNetPayGender("");
							Global().setNetPayBirthYear("");
							Global().setNetPayBirthMonth("");
							Global().setNetPayBirthDay("");
							Global().setNetPayZipCode("");
							Global().setNetPayState("");
							Global().setNetPayAddress("");
							Global().setNetPayBuilding("");
							Global().setConfirmationNo("");
						}
					} else {
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODEMAIL") == true) {
				// MODEMAIL repeats the MODSMSTEL load, with the server's zip and prefecture
				// whatever the language.
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						if (_Http_NetPay2_Account.getConfirmNo().equals("") == false) {
							if (_Http_NetPay2_Account.getGender().equals("1") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
							} else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
							}
							Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
							Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
							Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
							Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
							Global().setNetPayState(_Http_NetPay2_Account.getProvince());
							Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
							Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
							Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
						} else {
							Global().setNetPayGender("");
							Global().setNetPayBirthYear("");
							Global().setNetPayBirthMonth("");
							Global().setNetPayBirthDay("");
							Global().setNetPayZipCode("");
							Global().setNetPayState("");
							Global().setNetPayAddress("");
							Global().setNetPayBuilding("");
							Global().setConfirmationNo("");
						}
					} else {
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODPASSWORD") == true) {
				
			} else if (netPayRegisterMode.equals("MODSECRETQA") == true) {
				// Only the question is fetched, when none is held; the answer is cleared so a new
				// one must be entered.
				if (Global().getNetPaySecretQuestion().toString().equals("") == true) {
					Http_NetPayAccountInfo _Http_NetPayAccountInfo = new Http_NetPayAccountInfo(getApplicationContext());
					_IsRipOff = _Http_NetPayAccountInfo.account_info();
					if (_IsRipOff == true) {
						 Global().setNetPaySecretQuestion(_Http_NetPayAccountInfo.getSecretQuestion());
						 Global().setNetPaySecretAnswer("");
					} else {
			     		// As in MODCREDIT: back to the modify menu on the UI thread, reported as success.
			     		runOnUiThread(new Runnable() { public void run() {
			     		alertMessage(_Http_NetPayAccountInfo.getMessageTitle().toString(), _Http_NetPayAccountInfo.getMessageDetail().toString());
			     		changeScreenSwitch("MODIFY");
			     		}});
			     		_IsRipOff = true;
				    }   
				}
			} else if (netPayRegisterMode.equals("REISSUENEWPW") == true) {
				// The old password becomes the member password, which REISSUEAUTH set from the
				// server's response.
				Global().setNetPayPasswordOld(Global().getMemberPassword());
			} else if (netPayRegisterMode.equals("WITHDRAW") == true) {
				
			} else {
				
			} 
			_IsResult = _IsRipOff;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setGlobalValue");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return _IsResult;
	}
	
	private void clearLayoutValue(String setMode) {
		// Blanks the rows of the given mode before the data load, so a previous mode's values do
		// not show while it runs; setTextValue fills them afterwards. Modes with no branch, such
		// as ADDCREDIT, SMSTEL and SMSNUM, only get the title "...".
		if (setMode.equals("PREREGISTER") == true) {
			_MemberPasswordTextView.setText("");
			_MemberPasswordRetypeTextView.setText("");
			_MemberEmailTextView.setText("");
			_MemberSecretQuestionTextView.setText("");
			_MemberSecretAnswerTextView.setText("");
			_MemberTelephoneTextView.setText("");
		} else if (setMode.equals("ACTIVATE") == true) {
			_MemberEmailTextView.setText("");
			_MemberLastNameTextView.setText("");
			_MemberFirstNameTextView.setText("");
			_MemberKanaLastNameTextView.setText(""); 
			_MemberKanaFirstNameTextView.setText("");
			_MemberGenderTextView.setText("");
			_MemberBirthdateTextView.setText("");
			_MemberZipCodeTextView.setText("");
			_MemberStateTextView.setText("");
			_MemberAddressTextView.setText("");
			_MemberBuildingTextView.setText("");
			_MemberTakeNumTextView.setText("");
			_MemberCreditCompanyTextView.setText("");
			_MemberCreditNumTextView.setText("");
			_MemberCreditExpireTextView.setText("");
			_MemberCreditSecurityTextView.setText("");
		} else if (setMode.equals("RIDENUM") == true) {
			_MemberTakeNumTextView.setText("");
		} else if (setMode.equals("MODRIDENUM") == true) {
			_MemberTakeNumTextView.setText("");
		} else if (setMode.equals("MODSMSTEL") == true) {
			_MemberTelephoneTextView.setText("");
		} else if (setMode.equals("MODEMAIL") == true) {
			_MemberEmailTextView.setText("");
		} else if (setMode.equals("PAYMETH") == true) {

		} else if (setMode.equals("AUTHNUM") == true) {
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("TELAUTHNUM") == true) {
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("MODIFY") == true) {

		} else if (setMode.equals("MODACCOUNT") == true) {
			_MemberEmailTextView.setText("");
			_MemberLastNameTextView.setText("");
			_MemberKanaLastNameTextView.setText("");
			_MemberTelephoneTextView.setText("");
			_MemberGenderTextView.setText("");
			_MemberBirthdateTextView.setText("");
			_MemberZipCodeTextView.setText("");
			_MemberStateTextView.setText("");
			_MemberAddressTextView.setText("");
			_MemberBuildingTextView.setText("");
		} else if (setMode.equals("MODCREDIT") == true) {
			_MemberCreditCompanyTextView.setText("");
			_MemberCreditNumTextView.setText("");
			_MemberCreditExpireTextView.setText("");
		} else if (setMode.equals("MODPASSWORD") == true) {
			_MemberPasswordOldTextView.setText("");
			_MemberPasswordTextView.setText("");
			_MemberPasswordRetypeTextView.setText("");
		} else if (setMode.equals("MODSECRETQA") == true) {
			_MemberSecretQuestionTextView.setText("");
			_MemberSecretAnswerTextView.setText("");
		} else if (setMode.equals("REISSUE") == true) {
			_AuthMailInp1TextView.setText("");
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("REISSUEQA") == true) {
			_AuthMailInp1TextView.setText("");
		} else if (setMode.equals("REISSUECHK") == true) {
			_AuthMailInp1TextView.setText("");		
			_AuthMailInp2TextView.setText("");
			_AuthMailInp3TextView.setText("");
			_AuthMailInp4EditText.setText("");
		} else if (setMode.equals("REISSUEAUTH") == true) {
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("REISSUENEWPW") == true) {
			_MemberPasswordTextView.setText("");
			_MemberPasswordRetypeTextView.setText("");
		} else if (setMode.equals("WITHDRAW") == true) {
			_WithdrawReasonOtherImpTextView.setText("");
		} else {
			getActionBar().setTitle("...");
		}
	}

    /*
     * すべての入力項目チェック
     *
     *   Checks the items of the given register mode. Unless alerts are muted,
     *   the alert for the first item in error is shown.
     */
    private boolean checkNetPayItem(String netPayRegisterMode, boolean alertMuteMode, boolean chengeTitleColor) {
        // The parameter netPayRegisterMode hides the field of the same name; every caller shown
        // passes the field's value.
        boolean checkReturn = false;

        try {
            // Each test runs only while errItemName is still empty, so the first failing item is
            // reported: with a bad e-mail and a bad password, PREREGISTER reports EMAIL.
            String errItemName = "";

            String alertMsgTitle = "";
            String alertMsgDetail = "";

            if (netPayRegisterMode.equals("PREREGISTER")) {
                //------------
                // 新規登録
                //------------
                //  アカウント情報エリア
                if (!(Class_Utility.checkItemEmail(Global().getNetPayEmail().toString())) && errItemName.equals("")) {
                    // # E-mail
                    errItemName = "EMAIL";
                }

                // The password is checked together with its retype through
                // Class_Utility.checkItemPassword.
                if (!(Class_Utility.checkItemPassword(Global().getNetPayPassword().toString(), Global().getNetPayPasswordRetype())) && errItemName.equals("")) {
                    // # Password
                    errItemName = "PASSWORD";
                }

                if (!(Class_Utility.checkItemSMSTelephone(Global().getSMSPhoneNumber().toString())) && errItemName.equals("")) {
                    // # SMSTelephone
                    errItemName = "SMSTELEPHONE";
                }

            } else if (netPayRegisterMode.equals("ACTIVATE")) {
                //> ACTIVATE
                if (errItemName.equals("")) {
                    errItemName = checkNetPayItemAccountArea(false);
                }

            } else if (netPayRegisterMode.equals("AUTHNUM")) {
                //> AUTHNUM
                if (!(Class_Utility.checkItemAuthInp(Global().getSMSNo().toString())) && errItemName.equals("")) {
                    // # AuthNum
                    errItemName = "AUTHNUM";
                    // Auth-number errors carry their title and detail here; other errors use the
                    // alert method for their code.
                    alertMsgTitle = getResources().getString(R.string.netpayregister_error_msg_title1);
                    alertMsgDetail = getResources().getString(R.string.netpayregister_error_msg_value2);
                }

            } else if (netPayRegisterMode.equals("TELAUTHNUM")) {
                //> AUTHNUM(TEL)
                if (!(Class_Utility.checkItemAuthInp(Global().getSMSNo().toString())) && errItemName.equals("")) {
                    // # AuthNum
                    errItemName = "TELAUTHNUM";
                    alertMsgTitle = getResources().getString(R.string.netpayregister_error_msg_title1);
                    alertMsgDetail = getResources().getString(R.string.netpayregister_error_msg_value2);
                }

            } else if (!netPayRegisterMode.equals("PAYMETH") && !netPayRegisterMode.equals("ADDCREDIT")) {
                // PAYMETH and ADDCREDIT have no items to check
                if (netPayRegisterMode.equals("RIDENUM")) {
                    //------------
                    // RIDENUM
                    //------------
                    if (errItemName.equals("")) {
                        // # TakeNum
                        errItemName = checkNetPayItemTakeNumArea(false);
                    }

                } else if (netPayRegisterMode.equals("MODRIDENUM")) {
                    //------------
                    // MODRIDENUM
                    //------------
                    if (errItemName.equals("")) {
                        // # TakeNum
                        errItemName = checkNetPayItemTakeNumArea(false);
                    }

                } else if (netPayRegisterMode.equals("MODSMSTEL")) {
                    //------------
                    // MODSMSTEL
                    //------------

                    if (!(Class_Utility.checkItemSMSTelephone(Global().getSMSPhoneNumber().toString())) && errItemName.equals("")) {
                        // # SMSTelephone
                        errItemName = "SMSTELEPHONE";
                    }

                } else if (netPayRegisterMode.equals("MODEMAIL")) {
                    //------------
                    // MODEMAIL
                    //------------
                    if (errItemName.equals("")) {
                        // # E-mail
                        errItemName = checkNetPayItemModEmail();
                    }

                } else if (!netPayRegisterMode.equals("SMSTEL") && !netPayRegisterMode.equals("SMSNUM")) {
                    // PAYMETH, ADDCREDIT, SMSTEL, SMSNUM, REISSUEQA and REISSUECHK fall through
                    // the nested conditions with no test, so they pass.
                    if (netPayRegisterMode.equals("MODIFY")) {
                        //> MODIFY
                        //----------
                        // 変更
                        //----------
                        // アカウント情報エリア
                        // none

                    } else if (netPayRegisterMode.equals("MODACCOUNT")) {
                        //------------------------------------------
                        // MODACCOUNT
                        //------------------------------------------

                        TextView memberemailtitle = (TextView) _MemberEmailLayout.findViewById(R.id.NetPayRegister_TitleTextView);

                        // chengeTitleColor only recolours titles, to the base colour when valid
                        // and red when not; the error code is set either way.
                        if (Class_Utility.checkItemEmail(Global().getNetPayEmail().toString())) {
                            if (chengeTitleColor) {
                                // # E-mail
                                memberemailtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                            }

                        } else {
                            if (chengeTitleColor) {
                                // # Error [E-mail]
                                memberemailtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                            }
                            if (errItemName.equals("")) {
                                errItemName = "EMAIL";
                            }
                        }

                        if (errItemName.equals("")) {
                            errItemName = checkNetPayItemAccountArea(false);
                        }

                    } else if (netPayRegisterMode.equals("MODCREDIT")) {
                        //------------------------------------------
                        // MODCREDIT
                        //------------------------------------------

                        if (errItemName.equals("")) {
                            // # Credit
                            errItemName = checkNetPayItemCreditArea(false);
                        }

                        // MODCREDIT never passes here: with the card fields valid, it opens the
                        // security-code dialog and returns false, and that dialog's OK starts the
                        // server call. transactionRightButton does not run this check for
                        // MODCREDIT, so the dialog opens once.
                        if (errItemName.equals("")) {
                            //-----------------------------------------------------------------------------------
                            // CheckCreditSecurity
                            //-----------------------------------------------------------------------------------
                            clickCreditSecurityInput(true);
                            return false;
                        }

                    } else if (netPayRegisterMode.equals("MODPASSWORD")) {
                        //------------------------------------------
                        // MODPASSWORD
                        //------------------------------------------

                        // Password Old
                        TextView memberpasswordoldtitle = (TextView) _MemberPasswordOldLayout.findViewById(R.id.NetPayRegister_TitleTextView);

                        // The old password is passed as both arguments, so it is checked against
                        // itself.
                        if (Class_Utility.checkItemPassword(Global().getNetPayPasswordOld().toString(), Global().getNetPayPasswordOld())) {
                            if (chengeTitleColor) {
                                // # Password Old
                                memberpasswordoldtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                            }

                        } else {
                            if (chengeTitleColor) {
                                // # Error [Password Old]
                                memberpasswordoldtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                            }

                            if (errItemName.equals("")) {
                                errItemName = "PASSWORDOLD";
                            }
                        }

                        // Password
                        TextView memberpasswordtitle = (TextView) _MemberPasswordLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                        TextView memberpasswordretypetitle = (TextView) _MemberPasswordRetypeLayout.findViewById(R.id.NetPayRegister_TitleTextView);

                        if (Class_Utility.checkItemPassword(Global().getNetPayPassword().toString(), Global().getNetPayPasswordRetype())) {
                            if (chengeTitleColor) {
                                // # Password
                                memberpasswordtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                // # New Password Retype
                                memberpasswordretypetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                            }

                        } else {
                            if (chengeTitleColor) {
                                // # Error [Password]
                                memberpasswordtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                // # Error [New Password Retype]
                                memberpasswordretypetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                            }

                            if (errItemName.equals("")) {
                                errItemName = "PASSWORDNEW";
                            }
                        }

                    } else if (netPayRegisterMode.equals("MODSECRETQA")) {
                        //------------------------------------------
                        // MODSECRETQA
                        //------------------------------------------
                        if (errItemName.equals("")) {
                            // Secret QA Area
                            errItemName = checkNetPayItemSecretQAArea(false);
                        }

                    } else if (netPayRegisterMode.equals("REISSUE")) {
                        //------------------------------------------
                        // REISSUE
                        //------------------------------------------
                        if (!(Class_Utility.checkItemEmail(Global().getNetPayReissueAccountOrEmail().toString())) && errItemName.equals("")) {
                            // # E-mail
                            errItemName = "EMAIL";
                        }

                    } else if (!netPayRegisterMode.equals("REISSUEQA") && !netPayRegisterMode.equals("REISSUECHK")) {
                        if (netPayRegisterMode.equals("REISSUEAUTH")) {
                            //------------------------------------------
                            // REISSUEAUTH
                            //------------------------------------------
                            if (!(Class_Utility.checkItemAuthInp(Global().getSMSNo().toString())) && errItemName.equals("")) {
                                // # AuthNum
                                errItemName = "AUTHNUM";
                                alertMsgTitle = getResources().getString(R.string.netpayregister_error_msg_title1);
                                alertMsgDetail = getResources().getString(R.string.netpayregister_error_msg_value2);
                            }

                        } else if (netPayRegisterMode.equals("REISSUENEWPW")) {
                            //------------------------------------------
                            // REISSUENEWPW
                            //------------------------------------------

                            // Password
                            TextView memberpasswordtitle = (TextView) _MemberPasswordLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                            TextView memberpasswordretypetitle = (TextView) _MemberPasswordRetypeLayout.findViewById(R.id.NetPayRegister_TitleTextView);

                            if (Class_Utility.checkItemPassword(Global().getNetPayPassword().toString(), Global().getNetPayPasswordRetype())) {
                                if (chengeTitleColor) {
                                    // # Password
                                    memberpasswordtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                    // # New Password Retype
                                    memberpasswordretypetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                }
                            } else {
                                if (chengeTitleColor) {
                                    // # Error [Password]
                                    memberpasswordtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                    // # Error [New Password Retype]
                                    memberpasswordretypetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                }
                                if (errItemName.equals("")) {
                                    errItemName = "PASSWORDNEW";
                                }
                            }

                        } else if (netPayRegisterMode.equals("WITHDRAW")) {
                            //------------
                            // 退会
                            //------------

                            // 退会理由

                            if (Global().getNetPayWithdrawReason().equals("") && errItemName.equals("")) {
                                // # WithDraw
                                errItemName = "WITHDRAW_NULL";
                            }

                            // その他の場合
                            if (Global().getNetPayWithdrawReason().equals(getResources().getString(R.string.netpayregister_withdraw_sec1_itemother_title))) {
                                // Free text is required only when the stored reason equals the
                                // "other" title.
                                if (Global().getNetPayWithdrawReasonOther().equals("") && errItemName.equals("")) {
                                    // # WithDraw
                                    errItemName = "WITHDRAW";
                                }
                            }
                        }
                    }
                }
            }


            // A visible zip skip row makes the check fail with no alert, whatever the items.
            if (_MemberZipCodeSkipLayout.getVisibility() == View.VISIBLE) {
                //----------------------------------------------
                // Zip Code Skip
                //----------------------------------------------
                checkReturn = false;
            } else {
                //----------------------------------------------
                // Alert Show
                //----------------------------------------------
                if (!(alertMuteMode)) {

                    // Codes with no branch, such as ERRORCATCH from the helper checks, give false
                    // with no alert.
                    if (errItemName.equals("")) {
                        checkReturn = true;

                    } else if (errItemName.equals("MEMBERNAME")) {
                        // # 会員名
                        alertMemberName();

                    } else if (errItemName.equals("PASSWORD")) {
                        // # Password
                        alertPassword();

                    } else if (errItemName.equals("PASSWORDNEW")) {
                        // # Password New
                        alertPasswordNew();

                    } else if (errItemName.equals("EMAIL")) {
                        // # E-mail
                        alertEmail();

                    } else if (errItemName.equals("EMAIL_NULL")) {
                        // # E-mail
                        alertEmailNull();

                    } else if (errItemName.equals("SECRETQUESTION")) {
                        // # Secret Question
                        alertSecretQuestion();

                    } else if (errItemName.equals("SECRETANSWER")) {
                        // # Secret Answer
                        alertSecretAnswer();

                    } else if (errItemName.equals("LASTNAME")) {
                        // # Last Name
                        alertLastName();

                    } else if (errItemName.equals("LASTNAME_NULL")) {
                        // # Last Name
                        alertLastNameNull();

                    } else if (errItemName.equals("FIRSTNAME")) {
                        // # First Name
                        alertFirstName();

                    } else if (errItemName.equals("FIRSTNAME_NULL")) {
                        // # First Name
                        alertFirstNameNull();

                    } else if (errItemName.equals("KANALASTNAME")) {
                        // # KANA Last Name
                        alertKanaLastName();

                    } else if (errItemName.equals("KANALASTNAME_NULL")) {
                        // # KANA Last Name
                        alertKanaLastNameNull();

                    } else if (errItemName.equals("KANAFIRSTNAME")) {
                        // # KANA First Name
                        alertKanaFirstName();

                    } else if (errItemName.equals("KANAFIRSTNAME_NULL")) {
                        // # KANA First Name
                        alertKanaFirstNameNull();

                    } else if (errItemName.equals("TELEPHONE")) {
                        // # Telephone
                        alertTelephone();

                    } else if (errItemName.equals("GENDER")) {
                        // # Gender
                        alertGender();

                    } else if (errItemName.equals("BIRTHDATE")) {
                        // # Birth Date
                        alertBirthdate();

                    } else if (errItemName.equals("ZIPCODE")) {
                        // # Zip Code
                        alertZipCode();

                    } else if (errItemName.equals("STATE")) {
                        // # State
                        alertState();

                    } else if (errItemName.equals("ADDRESS")) {
                        // # Address
                        alertAddress();

                    } else if (errItemName.equals("ADDRESS_NULL")) {
                        // # Address
                        alertAddressNull();

                    } else if (errItemName.equals("BUILDING")) {
                        // # Building
                        alertBuilding();

                    } else if (errItemName.equals("TAKENUM")) {
                        // # Take Num
                        alertTakeNum();

                    } else if (errItemName.equals("CREDITCOMPANY")) {
                        // # CreditCompany
                        alertCreditCompany();

                    } else if (errItemName.equals("CREDITNUM")) {
                        // # CreditNum
                        alertCreditNum();

                    } else if (errItemName.equals("CREDITEXPIRE")) {
                        // # CreditExpire
                        alertCreditExpire();

                    } else if (errItemName.equals("CREDITSECURITY")) {
                        // # CreditSecurity
                        alertCreditSecurity();

                    } else if (errItemName.equals("AUTHNUM")) {
                        // # AuthNum
                        alertMessage(alertMsgTitle, alertMsgDetail);
                    }  else if (errItemName.equals("TELAUTHNUM")) {
                        // # AuthNum
                        alertMessage(alertMsgTitle, alertMsgDetail);

                    }  else if (errItemName.equals("PASSWORDOLD")) {
                        // # Password Old
                        alertPasswordOld();

                    } else if (errItemName.equals("WITHDRAW")) {
                        // # WithDraw
                        alertWithDraw();

                    } else if (errItemName.equals("WITHDRAW_NULL")) {
                        // # WithDraw
                        alertWithDrawNull();

                    } else if (errItemName.equals("SMSTELEPHONE")) {
                        // # SMSTelephone
                        alertSMSTelephone();
                    }

                    //--------------------------------------------
                    // Alert Mute
                    //--------------------------------------------
                } else {
                    // Muted: no alert, and true exactly when no item failed.
                    checkReturn = errItemName.equals("");
                }
            }


        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: checkNetPayItem");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        //-------------------------------------------------
        // Return
        //-------------------------------------------------
        return checkReturn;
    }

    // ********************************************************
    // * NetPay Item Check [Account Area]
    // ********************************************************
    private String checkNetPayItemAccountArea(boolean chengeTitleColor) {

        // Returns the first failing code, or "" when all pass. The items checked match the rows
        // setLayoutVisibility shows for ACTIVATE and MODACCOUNT; kana, zip and prefecture are
        // checked for Japanese only. An exception gives "ERRORCATCH".
        String errItemName = "";

        try {
            // 姓
            TextView memberlastnametitle = (TextView) _MemberLastNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
            // Empty and invalid are told apart: an empty name gives LASTNAME_NULL, a non-empty
            // invalid one LASTNAME.
            if (Global().getNetPayLastName().equals("") && errItemName.equals("")) {
                // # Name
                errItemName = "LASTNAME_NULL";
            }
            if (!(Class_Utility.checkItemFullName(Global().getNetPayLastName().toString())) && errItemName.equals("")) {
                // # Name
                errItemName = "LASTNAME";
            }

            if (Global().getIsLanguageJp()) {
                //------------------------------------------------------------
                // 日本語のユーザーの場合
                //------------------------------------------------------------

                // 姓カナ
                TextView memberkanalastnametitle = (TextView) _MemberKanaLastNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                if (Global().getNetPayKanaLastName().equals("") && errItemName.equals("")) {
                    // # Name (Kana)
                    errItemName = "KANALASTNAME_NULL";
                }
                if (!(Class_Utility.checkItemKanaName(Global().getNetPayKanaLastName().toString())) && errItemName.equals("")) {
                    // # Name (Kana)
                    errItemName = "KANALASTNAME";
                }
            }

            // 生年月日
            TextView memberbirthdaytitle = (TextView) _MemberBirthdateLayout.findViewById(R.id.NetPayRegister_TitleTextView);
            // The parts are joined without separators: "1985", "04" and "12" give "19850412".
            String BirthDate = Global().getNetPayBirthYear().toString() + Global().getNetPayBirthMonth().toString() + Global().getNetPayBirthDay().toString();

            if (Class_Utility.checkItemBirthdate(BirthDate.toString())) {
                if (chengeTitleColor) {
                    // # Birthdate
                    memberbirthdaytitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                }

            } else {
                if (chengeTitleColor) {
                    // # Error [Birthdate]
                    memberbirthdaytitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }

                if (errItemName.equals("")) {
                    errItemName = "BIRTHDATE";
                }
            }

            // 性別
            TextView membergendertitle = (TextView) _MemberGenderLayout.findViewById(R.id.NetPayRegister_TitleTextView);

            if (!(Global().getNetPayGender().equals(""))) {
                if (chengeTitleColor) {
                    // # Gender
                    membergendertitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                }

            } else {
                if (chengeTitleColor) {
                    // # Error [Gender]
                    membergendertitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }

                if (errItemName.equals("")) {
                    errItemName = "GENDER";
                }
            }

            if (Global().getIsLanguageJp()) {
                //------------------------------------------------------------
                // 日本語のユーザーの場合
                //------------------------------------------------------------

                // 郵便番号
                TextView memberzipcodetitle = (TextView) _MemberZipCodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);

                if (Class_Utility.checkItemZipCode(Global().getNetPayZipCode().toString())) {
                    if (chengeTitleColor) {
                        // # Zip Code
                        memberzipcodetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                    }

                } else {
                    if (chengeTitleColor) {
                        // # Error [Zip Code]
                        memberzipcodetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                    }

                    if (errItemName.equals("")) {
                        errItemName = "ZIPCODE";
                    }
                }

                // 都道府県
                TextView memberstatetitle = (TextView) _MemberStateLayout.findViewById(R.id.NetPayRegister_TitleTextView);

                if (!(Global().getNetPayState().equals(""))) {
                    if (chengeTitleColor) {
                        // # State
                        memberstatetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                    }

                } else {
                    if (chengeTitleColor) {
                        // # Error [State]
                        memberstatetitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                    }

                    if (errItemName.equals("")) {
                        errItemName = "STATE";
                    }
                }
            }

            // 住所
            TextView memberaddresstitle = (TextView) _MemberAddressLayout.findViewById(R.id.NetPayRegister_TitleTextView);

            // As with the name, an empty address gives ADDRESS_NULL and an invalid one ADDRESS.
            if (Global().getNetPayAddress().equals("") && errItemName.equals("")) {
                // # Address
                errItemName = "ADDRESS_NULL";
            }
            if (!(Class_Utility.checkItemAddress(Global().getNetPayAddress().toString())) && errItemName.equals("")) {
                // # Address
                errItemName = "ADDRESS";
            }

            // ビル名
            TextView memberbuildingtitle = (TextView) _MemberBuildingLayout.findViewById(R.id.NetPayRegister_TitleTextView);

            if (Class_Utility.checkItemBuilding(Global().getNetPayBuilding().toString())) {
                if (chengeTitleColor) {
                    // # Building
                    memberbuildingtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                }

            } else {
                if (chengeTitleColor) {
                    // # Error [Building]
                    memberbuildingtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }

                if (errItemName.equals("")) {
                    errItemName = "BUILDING";
                }
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: checkNetPayItem");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            // Return
            if (errItemName.equals("")) {
                errItemName = "ERRORCATCH";
            }
        }

        //-------------------------------------------------
        // Return
        //-------------------------------------------------
        return errItemName;
    }

    // ********************************************************
    // * NetPay Item Check [TakeNum Area]
    // ********************************************************
    private String checkNetPayItemTakeNumArea(boolean chengeTitleColor) {

        // Only the 4-digit confirmation number is checked; the result is its code or "".
        String errItemName = "";

        try {

            // 受付番号
            TextView membertakenumtitle = (TextView) _MemberTakeNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);

            if (Class_Utility.checkItemTakeNum(Global().getConfirmationNo().toString())) {
                if (chengeTitleColor) {
                    // # Take Num
                    membertakenumtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                }

            } else {
                if (chengeTitleColor) {
                    // # Error [Take Num]
                    membertakenumtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }

                if (errItemName.equals("")) {
                    errItemName = "TAKENUM";
                }
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: checkNetPayItem");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            // Return
            if (errItemName.equals("")) {
                errItemName = "ERRORCATCH";
            }
        }

        //-------------------------------------------------
        // Return
        //-------------------------------------------------
        return errItemName;
    }

    // ********************************************************
    // * NetPay Item Check [Mod Email Area]
    // ********************************************************
    private String checkNetPayItemModEmail() {

        String errItemName = "";

        try {

            // EMAIL_NULL here means the new address equals the current member e-mail, e.g. when
            // the address already held is entered again.
            if (!(Class_Utility.checkItemEmail(Global().getNetPayEmail().toString())) && errItemName.equals("")) {
                // # E-mail
                errItemName = "EMAIL";
            }

            // The new address must differ from the current one
            if (Global().getNetPayEmail().equals(Global().getMemberEmail()) && errItemName.equals("")) {
                // # E-mail
                errItemName = "EMAIL_NULL";
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: checkNetPayItemEmail");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            // Return
            if (errItemName.equals("")) {
                errItemName = "ERRORCATCH";
            }
        }

        //-------------------------------------------------
        // Return
        //-------------------------------------------------
        return errItemName;
    }
    
    /**
     * The company must be non-empty; number and expiry go to Class_Utility, the expiry as year
     * then month. Returns the first failing code, "" when all pass, and "ERRORCATCH" on an
     * exception.
     */
    private String checkNetPayItemCreditArea(boolean chengeTitleColor) {
        String errItemName = "";
        try {
            TextView membercreditcompanytitle = (TextView) _MemberCreditCompanyLayout
                    .findViewById(R.id.NetPayRegister_TitleTextView);
            if (!Global().getNetPayCreditCompany().equals("")) {
                if (chengeTitleColor)
                    membercreditcompanytitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
            } else {
                if (chengeTitleColor) {
                    membercreditcompanytitle
                            .setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }
                if (errItemName.equals("")) {
                    errItemName = "CREDITCOMPANY";
                }
            }

            TextView membercreditnumtitle = (TextView) _MemberCreditNumLayout
                    .findViewById(R.id.NetPayRegister_TitleTextView);
            if (Class_Utility.checkItemCreditNum(Global().getNetPayCreditNum().toString())) {
                if (chengeTitleColor)
                    membercreditnumtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
            } else {
                if (chengeTitleColor) {
                    membercreditnumtitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }
                if (errItemName.equals("")) {
                    errItemName = "CREDITNUM";
                }
            }

            TextView memberCreditExpiretitle = (TextView) _MemberCreditExpireLayout
                    .findViewById(R.id.NetPayRegister_TitleTextView);
            if (Class_Utility.checkItemCreditExpire(Global().getNetPayCreditExpireYear().toString(), Global()
                    .getNetPayCreditExpireMonth().toString())) {
                if (chengeTitleColor)
                    memberCreditExpiretitle
                            .setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
            } else {
                if (chengeTitleColor) {
                    memberCreditExpiretitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }
                if (errItemName.equals("")) {
                    errItemName = "CREDITEXPIRE";
                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: checkNetPayItem");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            if (errItemName.equals("")) {
                errItemName = "ERRORCATCH";
            }
        }
        return errItemName;
    }

    /**
     * An empty question gives SECRETQUESTION and an empty answer SECRETANSWER; the answer title is
     * never recoloured.
     */
    private String checkNetPayItemSecretQAArea(boolean chengeTitleColor) {
        String errItemName = "";
        try {
            TextView membersecretquestiontitle = (TextView) _MemberSecretQuestionLayout
                    .findViewById(R.id.NetPayRegister_TitleTextView);
            if (!Global().getNetPaySecretQuestion().equals("")) {
                if (chengeTitleColor)
                    membersecretquestiontitle
                            .setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
            } else {
                if (chengeTitleColor) {
                    membersecretquestiontitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                }
                if (errItemName.equals("")) {
                    errItemName = "SECRETQUESTION";
                }
            }
            TextView view = (TextView) _MemberSecretAnswerLayout.findViewById(R.id.NetPayRegister_TitleTextView);
            if (Global().getNetPaySecretAnswer().equals("")) {
                if (errItemName.equals("")) {
                    errItemName = "SECRETANSWER";
                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: checkNetPayItem");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            if (errItemName.equals("")) {
                errItemName = "ERRORCATCH";
            }
        }
        return errItemName;
    }
    
    /**
     * Chooses the resend dialog: RESENDSMS for a new registration, RESENDSMSMODTEL for a phone
     * change. Other values do nothing.
     */
    private void clickAuthResend(String value) {
        try {
            if (value.equals("RESENDSMS")) {
                showMessageDialogResendSMS(getResources().getString(R.string.netpayregister_dialog17_title1),
                        getResources().getString(R.string.netpayregister_dialog17_message1));
            } else if (value.equals("RESENDSMSMODTEL")) {
                showMessageDialogResendSMSModTel(getResources().getString(R.string.netpayregister_dialog17_title1),
                        getResources().getString(R.string.netpayregister_dialog17_message1));
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickAuthResend");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }
    
    /**
     * Two-field dialog from popup_signin_dialog for entering a value twice. Only EMAIL is
     * configured; any other key gets a placeholder title and default fields.
     */
    private void clickMemberInputCompCharacter(final String inpItem) {
        String inputTitle = "・・・";
        String inputHint_1 = "";
        String inputHint_2 = "";
        String inputSubMessage = "";
        String inputText_1 = "";
        String inputText_2 = "";
        int inputType_1 = 1;
        int inputType_2 = 1;
        @SuppressWarnings("deprecation")
        InputFilter[] Filter_MemberinputCharacter = new InputFilter[1];
        if (inpItem.equals("EMAIL")) {
            Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
            inputTitle = getResources().getString(R.string.netpayregister_inputdialog21_title1);
            inputHint_1 = getResources().getString(R.string.netpayregister_inputdialog21_hint1);
            inputHint_2 = getResources().getString(R.string.netpayregister_inputdialog21_hint2);
            inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog21_submessage1);
            // 33 is the Android input type for text with the e-mail-address variation.
            inputType_1 = 33;
            inputType_2 = 33;
        }
        try {
            // The edits use these two 50-character filters.
            InputFilter[] inputFilter_1 = {
                new InputFilter.LengthFilter(50)
                };
            InputFilter[] inputFilter_2 = {
                    new InputFilter.LengthFilter(50)
            };
            LayoutInflater inputCompInflater = LayoutInflater.from(this);
            View inputCompLayout = inputCompInflater.inflate(R.layout.popup_signin_dialog,
                    (ViewGroup) findViewById(R.id.PopupSigninDialog_MainLayout));
            AlertDialog.Builder inputCompDialog = new AlertDialog.Builder(this);
            final EditText inputCompEdittext_1 = (EditText) inputCompLayout
                    .findViewById(R.id.PopupSigninDialog_AccountEditText);
            inputCompEdittext_1.setText(inputText_1);
            inputCompEdittext_1.setFilters(inputFilter_1);
            inputCompEdittext_1.setInputType(inputType_1);
            if (!inputHint_1.equals("")) {
                inputCompEdittext_1.setHint(inputHint_1);
            }
            final EditText inputCompEdittext_2 = (EditText) inputCompLayout
                    .findViewById(R.id.PopupSigninDialog_PasswordEditText);
            inputCompEdittext_2.setText(inputText_2);
            inputCompEdittext_2.setFilters(inputFilter_2);
            inputCompEdittext_2.setInputType(inputType_2);
            if (!inputHint_2.equals("")) {
                inputCompEdittext_2.setHint(inputHint_2);
            }
            TextView messageTextview = (TextView) inputCompLayout.findViewById(R.id.PopupSigninDialog_TextView);
            if (!inputSubMessage.equals("")) {
                messageTextview.setVisibility(View.VISIBLE);
                messageTextview.setText(inputSubMessage.toString());
            } else {
                messageTextview.setVisibility(View.GONE);
            }
            inputCompDialog.setView(inputCompLayout);
            if (!inputTitle.equals("")) {
                inputCompDialog.setTitle(inputTitle);
            }
            inputCompDialog.setPositiveButton(getResources().getString(R.string.common_dialog_ok2),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String inputText_1 = inputCompEdittext_1.getText().toString();
                            String inputText_2 = inputCompEdittext_2.getText().toString();
                            // Matching entries are stored. A mismatch stores the error message
                            // string itself as the e-mail, so the row shows that message instead
                            // of an address.
                            if (inputText_1.equals(inputText_2)) {
                                setGlobalText(inpItem.toString(), inputText_1.toString());
                                setTextValue();
                            } else {
                                setGlobalText(inpItem.toString(),
                                        getResources().getString(R.string.netpayregister_error_msg_value1));
                                setTextValue();
                            }
                        }
                    });
            inputCompDialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });

            final Dialog alert = inputCompDialog.show();
            // Only the first field forces the keyboard open on focus.
            inputCompEdittext_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickMemberInputCompCharacter");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }
    
    private void alertMessage(String Title, String Message) {
        try {
            // showMessageDialog shows the text. The scroll that follows, and any exception from
            // it, are ignored by the empty catch.
            showMessageDialog(Title, Message);
            ScrollView _SV = _ScrollView;
            _SV.fullScroll(ScrollView.FOCUS_DOWN);
        } catch (Exception e) {
        }
    }
    
    @SuppressWarnings("deprecation")
    private void showMessageDialogProcessingMode(String title, String message) {
        try {
            // Confirmation before a server call: OK starts taskRightButton, and cancel does
            // nothing. Touches outside do not dismiss it.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok3), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        taskRightButton rightbuttontask = new taskRightButton();
                        rightbuttontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    } catch (Exception e) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
                        Global().showLog(Class_Global.LogMode.error, e.getMessage());
                    }
                };
            });
            alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                };
            });
            AlertDialog alertDialog = alert.show();
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }
    
    @SuppressWarnings("deprecation")
    private void showMessageDialogChangeMode(String title, String message, final String changeMode) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            // A single neutral button, which switches to changeMode; it is used to return to
            // MODIFY.
            alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        changeScreenSwitch(changeMode);
                    } catch (Exception e) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogChangeMode");
                        Global().showLog(Class_Global.LogMode.error, e.getMessage());
                    }
                };
            });
            AlertDialog alertDialog = alert.show();
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogChangeMode");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }

    @SuppressWarnings("deprecation")
    private void showMessageDialogActivityFinish(String title, String message) {
        // No result intent, so the screen finishes with RESULT_OK and no data.
        showMessageDialogActivityFinish(title,message,null);
    }
    @SuppressWarnings("deprecation")
    private void showMessageDialogActivityFinish(String title, String message, Intent dialogintent) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            // The listener carries the intent through setIntent, which stores it and returns the
            // listener itself. Its button sets RESULT_OK, with the intent when one is given, then
            // finishes, so every close through this dialog reports RESULT_OK, error closes
            // included.
            alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                private Intent _intent;
                public DialogInterface.OnClickListener setIntent(Intent clintent){
                    _intent=clintent;
                    return this;
                };

                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if(_intent!= null) {
                            setResult(Activity.RESULT_OK ,_intent);
                        }else{
                            setResult(Activity.RESULT_OK);
                        }
                        finish();
                    } catch (Exception e) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
                        Global().showLog(Class_Global.LogMode.error, e.getMessage());
                    }
                };
            }.setIntent(dialogintent));
            AlertDialog alertDialog = alert.show();
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Password prompt before a change: the typed text is compared locally with getMemberPassword,
     * and only a match starts taskRightButton. A mismatch shows alertPasswordNotMatch.
     */
    private void clickPopupInputCharacter(final String strMode) {
        try {
            String inputTitle = "";
            String inputHint = "";
            String inputSubMessage = "";
            String inputText = "";
            int inputType = 1;
            @SuppressWarnings("deprecation")
            InputFilter[] Filter_MemberinputCharacter = new InputFilter[1];
            if (strMode.equals("MODEMAIL")) {
                Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
                inputTitle = getResources().getString(R.string.netpayregister_inputdialog31_title1);
                inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog31_submessage1);
                inputHint = getResources().getString(R.string.netpayregister_inputdialog31_hint1);
                // 129 is the Android input type for text with the password variation; the prompt
                // opens empty with a 20-character limit.
                inputType = 129;
                inputText = "";
            } else if (strMode.equals("MODSMSTEL")) {
                Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
                inputTitle = getResources().getString(R.string.netpayregister_inputdialog30_title1);
                inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog30_submessage1);
                inputHint = getResources().getString(R.string.netpayregister_inputdialog30_hint1);
                // 3 is the Android phone input type; this branch prefills the SMS number.
                inputType = 3;
                inputText = Global().getSMSPhoneNumber();
            } else {
                Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
                inputTitle = "・・・・・";
            }
            @SuppressWarnings("deprecation")
            LayoutInflater inflater_MemberInputCharacter = LayoutInflater.from(this);
            View layout_MemberInputCharacter = inflater_MemberInputCharacter.inflate(R.layout.popup_input_dialog,
                    (ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));

            AlertDialog.Builder alertCharacter = new AlertDialog.Builder(this);
            TextView add_message_text_character = (TextView) layout_MemberInputCharacter
                    .findViewById(R.id.PopupInputDialog_TextView);
            if (!inputSubMessage.equals("")) {
                add_message_text_character.setText(inputSubMessage);
            }
            final EditText input_text_character = (EditText) layout_MemberInputCharacter
                    .findViewById(R.id.PopupInputDialog_EditText);
            input_text_character.setText(inputText);
            input_text_character.setFilters(Filter_MemberinputCharacter);
            input_text_character.setInputType(inputType);
            if (!inputHint.equals("")) {
                input_text_character.setHint(inputHint);
            }
            alertCharacter.setView(layout_MemberInputCharacter);
            if (!inputTitle.equals("")) {
                alertCharacter.setTitle(inputTitle);
            }
            alertCharacter.setPositiveButton(getResources().getString(R.string.common_dialog_ok2),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                if (strMode.equals("MODEMAIL")) {
                                    if (input_text_character.getText().toString().equals(
                                            Global().getMemberPassword())) {
                                        taskRightButton rightbuttontask = new taskRightButton();
                                        rightbuttontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                                    } else {
                                        alertPasswordNotMatch();
                                    }
                                } else if (strMode.equals("MODSMSTEL")) {
                                    if (input_text_character.getText().toString().equals(
                                            Global().getMemberPassword())) {
                                        taskRightButton rightbuttontask = new taskRightButton();
                                        rightbuttontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                                    } else {
                                        alertPasswordNotMatch();
                                    }
                                }
                            } catch (Exception e) {
                                Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
                                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                            }
                        }
                    });
            alertCharacter.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
            final Dialog alert = alertCharacter.show();

            input_text_character.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickMemberSecretAnswer");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Four-digit security-code dialog. An empty entry shows alertCreditSecurity and stores
     * nothing. With IsTransaction true, the button reads ok3 and OK also starts taskRightButton,
     * as used by MODCREDIT and the MODIFY time-limit link; with false, it only stores.
     */
    private void clickCreditSecurityInput(final boolean IsTransaction) {
        if (Global().getIsTestMode())
            Global().showLog(Class_Global.LogMode.debag, "doSecurity");
        try {
            @SuppressWarnings("deprecation")
            InputFilter[] passwordFilter = {
                    new InputFilter.LengthFilter(4)
            };
            LayoutInflater signinInflater = LayoutInflater.from(this);
            View signinLayout = signinInflater.inflate(R.layout.popup_security_dialog,
                    (ViewGroup) findViewById(R.id.PopupSecurityDialog_MainLayout));
            AlertDialog.Builder signinDialog0 = new AlertDialog.Builder(this);
            AlertDialog.Builder signinDialog = new AlertDialog.Builder(this);
            _securityEdittext = (EditText) signinLayout.findViewById(R.id.PopupSecurityDialog_EditText);
            _securityEdittext.setFilters(passwordFilter);
            // 2 is the Android number input type.
            _securityEdittext.setInputType(2);
            _securityEdittext.setHint(getResources().getString(R.string.netpayhistorydetail_inputdialog1_submessage1));
            String btnmessage = "";
            if (IsTransaction) {
                btnmessage = getResources().getString(R.string.common_dialog_ok3);
            } else {
                btnmessage = getResources().getString(R.string.common_dialog_ok1);
            }
            signinDialog.setView(signinLayout);
            signinDialog.setTitle(getString(R.string.netpayhistorydetail_inputdialog1_title1));
            signinDialog.setPositiveButton(btnmessage, new DialogInterface.OnClickListener() {
                @SuppressWarnings("unused")
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (_securityEdittext.getText().toString().equals("")) {
                        alertCreditSecurity();
                    } else {
                        Global().setNetPayCreditSecurity(_securityEdittext.getText().toString());
                        setTextValue();
                        if (IsTransaction) {
                            taskRightButton rightbuttontask = new taskRightButton();
                            rightbuttontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                        }
                    }
                }
            });
            signinDialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            final Dialog alert = signinDialog.show();
            _securityEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickCreditSecurityInput");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Alert helpers: each pairs the common title error_msg_title1 with one detail string and shows
     * it through showMessageDialog. checkNetPayItem picks the helper from its error code.
     */
    private void alertMemberName() {
        showMessageDialog(getResources().getString(R.string.netpayregister_error_msg_title1),
                getResources().getString(R.string.netpayregister_error_msg_value4));
    }

	//エラーチェック用ダイアログ
	//パスワード不一致
	private void alertPasswordNotMatch() {
		// Shown when the password typed in clickPopupInputCharacter differs from the member
		// password.
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value30);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//パスワード設定
	private void alertPassword() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value5);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//パスワード設定
	private void alertPasswordNew() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value28);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//メールアドレス設定
	private void alertEmail() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value6);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//メールアドレス設定
	private void alertEmailNull() {
		// For EMAIL_NULL, which MODEMAIL reports when the new address equals the current one.
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value6Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//合言葉（秘密の質問）設定
	private void alertSecretQuestion() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value7);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//合言葉（秘密の質問の回答）設定
	private void alertSecretAnswer() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value8);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//姓（漢字）設定
	private void alertLastName() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value9);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//名（漢字）設定
	private void alertFirstName() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value10);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//姓（カナ）設定
	private void alertKanaLastName() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value11);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//名（カナ）設定
	private void alertKanaFirstName() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value12);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//姓（漢字）設定
	private void alertLastNameNull() {
		// The Null variants are for empty fields; the plain ones are for filled but invalid
		// fields.
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value9Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//名（漢字）設定
	private void alertFirstNameNull() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value10Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//姓（カナ）設定
	private void alertKanaLastNameNull() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value11Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//名（カナ）設定
	private void alertKanaFirstNameNull() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value12Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//電話番号の設定
	private void alertTelephone() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value13);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//性別の設定
	private void alertGender() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value14);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//生年月日の設定
	private void alertBirthdate() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value15);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//郵便番号の設定
	private void alertZipCode() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value16);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//都道府県の設定
	private void alertState() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value17);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//住所の設定
	private void alertAddress() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value18);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//住所の設定
	private void alertAddressNull() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value18Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//マンション・ビル名の設定
	private void alertBuilding() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value19);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//受け取り券番号の設定
	private void alertTakeNum() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value20);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//クレジットカード会社の設定
	private void alertCreditCompany() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value21);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//クレジットカード番号の設定
	private void alertCreditNum() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value22);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//クレジットカード有効期限の設定
	private void alertCreditExpire() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value23);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//クレジットカードセキュリティコードの設定
	private void alertCreditSecurity() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value24);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//確認用番号の設定
	private void alertAuthMailNum() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value25);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//パスワード変更す確認時の初期入力
	private void alertPasswordOld() {
		// For PASSWORDOLD, from the MODPASSWORD check of the old password.
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value26);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//退会
	private void alertWithDraw() {
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value27);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//退会
	private void alertWithDrawNull() {
		// For WITHDRAW_NULL, when no withdraw reason is chosen.
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value27Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//SMS利用電話番号
	private void alertSMSTelephone() {
		// For SMSTELEPHONE, from PREREGISTER and MODSMSTEL.
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value29);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}


    //----------------------------------------------------------------------------
    //	機　能	：SMS再発行再送確認ダイアログ
    //	注意点	：なし
    //	補　足	：
    //----------------------------------------------------------------------------
    private void showMessageDialogResendSMS(String title, String message) {
        // OK starts taskSendSMS with RESENDSMS, which calls send_sms. Touches outside do not
        // dismiss the dialog.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            //「OK」ボタンが押された時の処理
            alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok3), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        taskSendSMS sendsmstask = new taskSendSMS("RESENDSMS");
                        sendsmstask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    } catch (Exception ex) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogResendSMS");
                        //例外エラーログ出力
                        Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                    }
                }
            });
            //「CANCEL」ボタンが押された時の処理
            alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //処理なし
                }
            });
            AlertDialog dialog = alert.show();
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogResendSMS");
            //例外エラーログ出力
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    //----------------------------------------------------------------------------
    //	機　能	：SMS再発行再送確認ダイアログ
    //	注意点	：なし
    //	補　足	：
    //----------------------------------------------------------------------------
    private void showMessageDialogResendSMSModTel(String title, String message) {
        // Same dialog, but the task resends for a phone change.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            //「OK」ボタンが押された時の処理
            alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok3), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        taskSendSMS sendsmstask = new taskSendSMS("RESENDSMSMODTEL");
                        sendsmstask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    } catch (Exception ex) {
                        Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogResendSMS");
                        //例外エラーログ出力
                        Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                    }
                }
            });
            //「CANCEL」ボタンが押された時の処理
            alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //処理なし
                }
            });
            AlertDialog dialog = alert.show();
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogResendSMS");
            //例外エラーログ出力
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }


    //----------------------------------------------------------------------------
    //	機　能	：ネットペイ登録
    //	注意点	：なし
    //	補　足	：
    //----------------------------------------------------------------------------
    public class taskTransaction extends AsyncTask<String, Integer, Boolean> {

        /**
         * Created in onPreExecute and dismissed in the finally of onPostExecute.
         */
        public ProgressDialog _ProgressDialog;
        private String _MessageTitle = "";
        private String _MessageDetail = "";

        //UI操作可能なスレッドでの実行(開始時の呼び出し)
        @Override
        protected void onPreExecute() {
            if (_IsTestMode == true) {//★デバッグ用
                Global().showLog(Class_Global.LogMode.debag, "taskTransaction.OnPerExecute");
            }
            try {
                // Layout wiring and clearing run on the UI thread before the progress dialog
                // appears, so the new mode's rows are in place while data loads.
                setNetPayRegisterLayout();
                //レイアウトの初期化
                clearLayoutValue(netPayRegisterMode);

                //進行用ダイアログ生成
                _ProgressDialog = new ProgressDialog(Activity_NetPayRegister.this);
                _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                _ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
                _ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
                // Not cancelable, so the user waits for onPostExecute.
                _ProgressDialog.setCancelable(false);
                //進行用ダイアログ表示
                _ProgressDialog.show();

            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: taskTransaction.onPreExecute");
                //例外エラーログ出力
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }

        //非同期処理(バックグランド処理)
        @Override
        protected Boolean doInBackground(String... params) {
            if (_IsTestMode == true) {//★デバッグ用
                Global().showLog(Class_Global.LogMode.debag, "taskTransaction.doInBackground");
            }
            Boolean result = false;
            try {
                // setGlobalValue may make server calls, so it stays on this background thread.
                result = setGlobalValue();
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: taskTransaction.doInBackground");
                //例外エラーログ出力
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
                result = false;
            }
            return result;
        }

        //UI操作可能なスレッドでの実行(処理完了時の呼び出し)
        @Override
        protected void onPostExecute(Boolean result) {
            if (_IsTestMode == true) {//★デバッグ用
                Global().showLog(Class_Global.LogMode.debag, "taskTransaction.onPostExecute");
            }
            try {
                // Success needs all three steps, the load, then setTextValue, then setSendButton;
                // the first false skips the rest.
                if (result) {
                    //結果の表示
                    result = setTextValue();
                }
                if (result) {
                    //送信ボタン等の表示に変更
                    result = setSendButton();
                }
                // On failure, most modes show a connection error whose button finishes the
                // activity with RESULT_OK. PAYMETH, ADDCREDIT, RIDENUM, MODRIDENUM, MODEMAIL,
                // SMSTEL and SMSNUM show nothing, and MODSMSTEL has no branch, so it shows nothing
                // either.
                if (result == false) {
                    if (netPayRegisterMode.equals("PREREGISTER")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("ACTIVATE")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("AUTHNUM")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("TELAUTHNUM")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("PAYMETH")) {
                    } else if (netPayRegisterMode.equals("ADDCREDIT")) {
                    } else if (netPayRegisterMode.equals("RIDENUM")) {
                    } else if (netPayRegisterMode.equals("MODRIDENUM")) {
                    } else if (netPayRegisterMode.equals("MODEMAIL")) {
                    } else if (netPayRegisterMode.equals("SMSTEL")) {
                    } else if (netPayRegisterMode.equals("SMSNUM")) {
                    } else if (netPayRegisterMode.equals("MODIFY")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("MODACCOUNT")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("MODCREDIT")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("MODPASSWORD")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("MODSECRETQA")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("REISSUE")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("REISSUEQA")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("REISSUECHK")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("REISSUEAUTH")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("REISSUENEWPW")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    } else if (netPayRegisterMode.equals("WITHDRAW")) {
                        _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                        _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                        showMessageDialogActivityFinish(_MessageTitle, _MessageDetail);
                    }
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute");
                //例外エラーログ出力
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            } finally {
                //進行用ダイアログを閉じる
                try {
                    // Dismissed whatever happened. If onPreExecute failed before creating the
                    // dialog, this throws, and the catch logs it.
                    _ProgressDialog.dismiss();
                } catch (Exception e) {
                    Global().showLog(Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute _ProgressDialog");
                    //例外エラーログ出力
                    Global().showLog(Class_Global.LogMode.error, e.getMessage());
                }
            }
        }
    }

	//---------------------------------------------------------------------------------------------//
	// 非同期処理
	//---------------------------------------------------------------------------------------------//
	//　SMS登録 or 確認画面再送
	private class taskSendSMS extends AsyncTask<String, Integer, Boolean> {

		public ProgressDialog _ProgressDialog;
		private String _MsgTitle = "";
		private String _MsgText = "";
		/**
		 * Which resend to perform, set through the constructor.
		 */
		private String _Value = "";	//　"RESENDSMS" or "RESENDSMSMODTEL"

		public taskSendSMS(String value) {
			this._Value = value;
		}

		@Override
		protected void onPreExecute() {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskSendSMS.OnPerExecute");

			try{

				//　メッセージダイアログ
				_ProgressDialog = new ProgressDialog(Activity_NetPayRegister.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();

			}catch(Exception e){

			   	Global().showLog(LogMode.error, "* Exception: taskSendSMS.onPreExecute");
		    	Global().showLog(LogMode.error, e.getMessage());

			}

		}

		@Override
		protected Boolean doInBackground(String... params) {

			boolean result = false;

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskSendSMS.doInBackground");

			try {

				//　SMS登録
				if(_Value.equals("RESENDSMS"))
				{
					Http_NetPay2_Register http_register = new Http_NetPay2_Register(getApplicationContext());
					// A new registration resends through send_sms; success and failure both leave
					// a title and text for onPostExecute.
					result = http_register.send_sms();

					if(!result){
						_MsgTitle = http_register.getMessageTitle().toString();
						_MsgText = http_register.getMessageDetail().toString();
					} else {
						// 成功時のメッセージ
						_MsgTitle = getResources().getString(R.string.netpayregister_dialog18_title1);
						_MsgText = getResources().getString(R.string.netpayregister_dialog18_message1);
					}
				}
				else if(_Value.equals("RESENDSMSMODTEL"))	//　SMS再送
				{
					Http_NetPay2_SMS http_sms = new Http_NetPay2_SMS(getApplicationContext());
					// A phone change resends with change_phonenumber_sms("1"), the argument
					// MODSMSTEL also uses; TELAUTHNUM's check uses "0".
					result = http_sms.change_phonenumber_sms("1");

					if(!result){
						_MsgTitle = http_sms.getMessageTitle().toString();
						_MsgText = http_sms.getMessageDetail().toString();
					} else {
						// 成功時のメッセージ
						_MsgTitle = getResources().getString(R.string.netpayregister_dialog18_title1);
						_MsgText = getResources().getString(R.string.netpayregister_dialog18_message1);
					}
				}

			} catch (Exception e) {

				Global().showLog(LogMode.error, "* Exception: taskSendSMS.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				// On an exception the messages stay empty, and onPostExecute replaces them with
				// the connection-error text.
				return false;

			}

            return result;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskSendSMS.onPostExecute");

			// The message is shown for success and failure alike; the result flag is not read.
			try {

				//　メッセージが空の場合
				if( _MsgTitle.equals("") || _MsgText.equals("") )
				{
					_MsgTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
					_MsgText = getResources().getString(R.string.common_dialog_error_message_connect_server);
				}

				//　メッセージ表示
				showMessageDialog(_MsgTitle, _MsgText);

			} catch (Exception e) {

				Global().showLog(LogMode.error, "* Exception: taskSendSMS.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());

			} finally {
				try {					
					_ProgressDialog.dismiss();
				} catch (Exception e) {					
					Global().showLog(LogMode.error, "* Exception: taskSendSMS.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, e.getMessage());					
				}
			}

		}

	}//　end of taskSendSMS

	//　郵便番号から住所を取得する
	public class taskZipCode2Address extends AsyncTask<String, Integer, Boolean> {

		public ProgressDialog _ProgressDialog;
		private String _MsgTitle = "";
		private String _MsgText = "";
		private String _Country = "";
		private String _State = "";
		private String _Address = "";
		private String _Building = "";

		@Override
		protected void onPreExecute() {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskZipCode2Address.OnPerExecute");

			try{
				//　メッセージダイアログ
				_ProgressDialog = new ProgressDialog(Activity_NetPayRegister.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();

			}catch(Exception e){
			   	Global().showLog(LogMode.error, "* Exception: taskZipCode2Address.onPreExecute");
		    	Global().showLog(LogMode.error, e.getMessage());
			}

		}

		@Override
		protected Boolean doInBackground(String... params) {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskZipCode2Address.doInBackground");
			boolean result = false;

			try {

				// Looks up the stored zip with getZipcode2Address_Google.
				Http_NetPayZipcode2Address http_netzip2add = new Http_NetPayZipcode2Address(getApplicationContext());

				// Google版郵便番号API
				result = http_netzip2add.getZipcode2Address_Google(Global().getNetPayZipCode());
				if(!result) {

					// エラー時
					_MsgTitle = http_netzip2add.getMessageTitle().toString();
					_MsgText = http_netzip2add.getMessageDetail().toString();	

				} else {
					//　国内の場合のみ都道府県と住所を設定する
					if (http_netzip2add.getCountryCode().equals("JP")) {
						// Only a Japanese result fills the state and address; the address joins
						// municipality, section and town in that order. Any other country leaves
						// both empty.
						_State = http_netzip2add.getPrefecture();
						_Address  = http_netzip2add.getMunicipality() + http_netzip2add.getSection() + http_netzip2add.getTown();
					}
				}

			} catch (Exception e) {

				Global().showLog(LogMode.error, "* Exception: taskZipCode2Address.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				return false;

			}

            return result;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskZipCode2Address.onPostExecute");

			try {

				// The fields are written whatever the result: a failed or foreign lookup sets
				// state and address to empty strings, and the building is always cleared.
				_MemberStateTextView.setText(_State);		//　都道府県
				Global().setNetPayState(_State);
				
				_MemberAddressTextView.setText(_Address);	//　住所
				Global().setNetPayAddress(_Address);
				
				_MemberBuildingTextView.setText("");
				Global().setNetPayBuilding("");

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: taskRightButton.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			} finally {
				try {					
					_ProgressDialog.dismiss();
				} catch (Exception e) {					
					Global().showLog(LogMode.error, "* Exception: taskZipCode2Address.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, e.getMessage());					
				}
			}

		}

	}//　taskZipCode2Address

    /**
     * 右ボタン動作
     */
    public class taskRightButton extends AsyncTask<String, Integer, Boolean> {

    // メッセージ
    private String _MsgTitle = "";
    /**
     * Server message from transactionRightButton, passed on to changeViewRightButton. It stays
     * empty when no call failed with a message.
     */
    private String _MsgText = "";

    // 変数宣言
    public ProgressDialog _ProgressDialog;

    /**
     * 処理前
     */
    @Override
    protected void onPreExecute() {
      if (_IsTestMode) Global().showLog(Class_Global.LogMode.debag, "taskRightButton.OnPerExecute");
      try {
        _ProgressDialog = new ProgressDialog(Activity_NetPayRegister.this);
        _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        _ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
        _ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
        _ProgressDialog.setCancelable(false);
        _ProgressDialog.show();
      } catch (Exception e) {
        Global().showLog(Class_Global.LogMode.error, "* Exception: taskRightButton.onPreExecute");
        Global().showLog(Class_Global.LogMode.error, e.getMessage());
      }
    }

    /**
     * 処理中
     */
    @Override
    protected Boolean doInBackground(String... strings) {
      // 変数宣言
      Boolean IsTest = false;

      // 関数処理
      if (_IsTestMode) Global().showLog(Class_Global.LogMode.debag, "taskRightButton.doInBackground");
      try {
        // An exception leaves IsTest false.
        IsTest = transactionRightButton();
      } catch (Exception e) {
        Global().showLog(Class_Global.LogMode.error, "* Exception: taskRightButton.doInBackground");
        Global().showLog(Class_Global.LogMode.error, e.getMessage());
      }
      return IsTest;
    }

    /**
     * 処理後
     */
    @Override
    protected void onPostExecute(Boolean result) {
      if (_IsTestMode) Global().showLog(Class_Global.LogMode.debag, "taskRightButton.onPostExecute");
      try {
        // Runs on the UI thread, so changeViewRightButton can switch screens or show dialogs.
        changeViewRightButton(result, _MsgTitle, _MsgText);
      } catch (Exception e) {
        Global().showLog(Class_Global.LogMode.error, "* Exception: taskRightButton.onPostExecute");
        Global().showLog(Class_Global.LogMode.error, e.getMessage());
      } finally {
        try {
          _ProgressDialog.dismiss();
        } catch (Exception e) {
          Global().showLog(Class_Global.LogMode.error, "* Exception: taskRightButton.onPostExecute _ProgressDialog");
          Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
      }
    }

    /**
     * 右ボタン時の処理
     *
     * @return true=処理成功 / false=エラー
     */
    private boolean transactionRightButton() {
      // 変数宣言
      boolean isSuccess = false;
      // httpResult stays false for modes with no server call, such as PAYMETH and ADDCREDIT, and
      // for modes whose re-check fails.
      boolean httpResult = false;

      // 関数処理
      try {
        /**
         * NetPay仮登録
         */
        if (netPayRegisterMode.equals("PREREGISTER")) {
          Http_NetPay2_Register HttpRegister = new Http_NetPay2_Register(getApplicationContext());
          // register() sends the registration. On success, the e-mail, the user name it returns
          // and the password are staged for AUTHNUM to sign in with.
          httpResult = HttpRegister.register();

          if (!httpResult) {
            _MsgTitle = HttpRegister.getMessageTitle().toString();
            _MsgText = HttpRegister.getMessageDetail().toString();
          } else {
            Global().setNetPayAuthMailEmail(Global().getNetPayEmail().toString());
            Global().setNetPayAuthMailMemberName(HttpRegister.getUserName().toString());
            Global().setNetPayAuthMailPassword(Global().getNetPayPassword().toString());
          }
          /**
           * アクティベート
           */
        } else if (netPayRegisterMode.equals("ACTIVATE")) {

          // 通信は行わず待機のみ
          Thread.sleep(1000);

          // ACTIVATE only waits one second and reports success; its inputs were validated on the
          // UI thread before the task began.
          httpResult = true;

        /**
         * 認証番号認証
         */

        } else if (netPayRegisterMode.equals("AUTHNUM")) {

          Http_NetPay2_SMS HttpActivate = new Http_NetPay2_SMS(getApplicationContext());
          // Checks the SMS auth number; success sets the SMS-auth-skip flag in Global().
          httpResult = HttpActivate.activate_sms();

          if (!httpResult) {
            _MsgTitle = HttpActivate.getMessageTitle().toString();
            _MsgText = HttpActivate.getMessageDetail().toString();
          } else {
            Global().setNetPaySMSAuthSkip(true);
          }

        } else if (netPayRegisterMode.equals("TELAUTHNUM")) {

          Http_NetPay2_SMS HttpActivate = new Http_NetPay2_SMS(getApplicationContext());
          // The phone-change check uses argument "0", and the request in MODSMSTEL uses "1".
          httpResult = HttpActivate.change_phonenumber_sms("0");

          if (!httpResult) {
            _MsgTitle = HttpActivate.getMessageTitle().toString();
            _MsgText = HttpActivate.getMessageDetail().toString();
          }
          /**
           * SMS送信先番号変更
           */

        } else if (netPayRegisterMode.equals("MODSMSTEL")) {

          Http_NetPay2_SMS HttpActivate = new Http_NetPay2_SMS(getApplicationContext());
          httpResult = HttpActivate.change_phonenumber_sms("1");

          if (!httpResult) {
            _MsgTitle = HttpActivate.getMessageTitle().toString();
            _MsgText = HttpActivate.getMessageDetail().toString();
          }

          /**
           * 支払い方法選択・クレジットカード追加時は処理なし
           */
        } else if (netPayRegisterMode.equals("PAYMETH") || netPayRegisterMode.equals("ADDCREDIT")) {

          /**
           * アカウント有効化
           */
        } else if (netPayRegisterMode.equals("RIDENUM")) {

          Http_NetPay2_Account HttpAccountActivate = new Http_NetPay2_Account(getApplicationContext());
          // RIDENUM activates the account.
          httpResult = HttpAccountActivate.account_activate();

          if (!httpResult) {
            _MsgTitle = HttpAccountActivate.getMessageTitle().toString();
            _MsgText = HttpAccountActivate.getMessageDetail().toString();
          }

          /**
           * 乗車券番号変更時の認証番号認証
           */

        } else if (netPayRegisterMode.equals("MODRIDENUM")) {

          Http_NetPay2_Account Http = new Http_NetPay2_Account(getApplicationContext());

          // MODRIDENUM and MODACCOUNT both send change_account_info.
          httpResult = Http.change_account_info();

          if (!httpResult) {
            _MsgTitle = Http.getMessageTitle().toString();
            _MsgText = Http.getMessageDetail().toString();
          }

          /**
           * メール変更
           */
        } else if (netPayRegisterMode.equals("MODEMAIL")) {

          Http_NetPay2_Account HttpModify = new Http_NetPay2_Account(getApplicationContext());
          httpResult = HttpModify.change_email();

          if (!httpResult) {
            _MsgTitle = HttpModify.getMessageTitle().toString();
            _MsgText = HttpModify.getMessageDetail().toString();
          } else {
            // After an e-mail change, the member e-mail follows the new address.
            Global().setMemberEmail(Global().getNetPayEmail());
          }

          /**
           * クレジットカード有効期限変更
           */
        } else if (netPayRegisterMode.equals("MODIFY")) {

          Http_NetPayCard Http_Card_Regist = new Http_NetPayCard(getApplicationContext());
          // MODIFY's call changes the card time limit after the security code is entered.
          httpResult = Http_Card_Regist.change_card_time_limit();

          if (!httpResult) {
            _MsgTitle = Http_Card_Regist.getMessageTitle().toString();
            _MsgText = Http_Card_Regist.getMessageDetail().toString();
          }

          /**
           * アカウント設定変更
           */
        } else if (netPayRegisterMode.equals("MODACCOUNT")) {

          // MODRIDENUM と同様
          Http_NetPay2_Account Http = new Http_NetPay2_Account(getApplicationContext());
          httpResult = Http.change_account_info();

          if (!httpResult) {
            _MsgTitle = Http.getMessageTitle().toString();
            _MsgText = Http.getMessageDetail().toString();
          } else {
            // The member e-mail is updated only when one is already held.
            if (!Global().getMemberEmail().equals("")) {

              Global().setMemberEmail(Global().getNetPayEmail());
            }
          }

          /**
           * クレジットカード変更
           */

        } else if (netPayRegisterMode.equals("MODCREDIT")) {

          Http_NetPayCard Http_Card_Regist = new Http_NetPayCard(getApplicationContext());
          // No re-check here; checkNetPayItem for MODCREDIT would open the security dialog again.
          httpResult = Http_Card_Regist.change_card();

          if (!httpResult) {
            _MsgTitle = Http_Card_Regist.getMessageTitle().toString();
            _MsgText = Http_Card_Regist.getMessageDetail().toString();
          }

          /**
           * ログインパスワード変更
           */

        } else if (netPayRegisterMode.equals("MODPASSWORD")) {

          // These modes re-run checkNetPayItem with alerts on before calling the server. A failing
          // check leaves httpResult false and the message fields empty.
          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {
            Http_NetPayPassword Http_Password = new Http_NetPayPassword(getApplicationContext());
            httpResult = Http_Password.change_password();

            if (!httpResult) {
              _MsgTitle = Http_Password.getMessageTitle().toString();
              _MsgText = Http_Password.getMessageDetail().toString();
            } else {
              // The new password becomes the member password for later sign-ins.
              Global().setMemberPassword(Global().getNetPayPassword().toString());
            }
          }

          /**
           * 秘密質問変更
           */
        } else if (netPayRegisterMode.equals("MODSECRETQA")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {

            Http_NetPayAccountInfo ModSecretQA = new Http_NetPayAccountInfo(getApplicationContext());
            httpResult = ModSecretQA.change_secret();

            if (!httpResult) {

              _MsgTitle = ModSecretQA.getMessageTitle().toString();
              _MsgText = ModSecretQA.getMessageDetail().toString();

            }
          }
          /**
           * パスワード再発行
           */

        } else if (netPayRegisterMode.equals("REISSUE")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {
            Http_NetPayPassword Http = new Http_NetPayPassword(getApplicationContext());
            // REISSUE fetches the secret question, which is stored for the REISSUEQA screen.
            httpResult = Http.secret_question();

            if (!httpResult) {
              _MsgTitle = Http.getMessageTitle().toString();
              _MsgText = Http.getMessageDetail().toString();
            } else {
              Global().setNetPaySecretQuestion(Http.getSecretQuestion().toString());
            }
          }
          /**
           * パスワード再発行 秘密質問確認
           */
        } else if (netPayRegisterMode.equals("REISSUEQA")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {

            Http_NetPayPassword Http = new Http_NetPayPassword(getApplicationContext());
            httpResult = Http.reset_password();

            if (!httpResult) {
              _MsgTitle = Http.getMessageTitle().toString();
              _MsgText = Http.getMessageDetail().toString();
            }
          }
          /**
           * パスワード再発行 SMS或いはMAIL送信
           */

        } else if (netPayRegisterMode.equals("REISSUECHK")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {

            Http_NetPay2_SMS Http = new Http_NetPay2_SMS(getApplicationContext());

            // SMS sends "0" and EMAIL "1"; any other value leaves httpResult false.
            if (_ReissueMethod.equals("SMS")) {

              httpResult = Http.reset_password_check("0");

            } else if (_ReissueMethod.equals("EMAIL")) {

              httpResult = Http.reset_password_check("1");
            }

            if (!httpResult) {
              _MsgTitle = Http.getMessageTitle().toString();
              _MsgText = Http.getMessageDetail().toString();
            } else {
              // The user name found is kept for REISSUEAUTH.
              Global().setNetPayReissueUserName(Http.getUserName().toString());
            }
          }

          /**
           * パスワード再発行 SMS或いはMAILの認証番号送信
           */

        } else if (netPayRegisterMode.equals("REISSUEAUTH")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {

            Http_NetPay2_SMS Http = new Http_NetPay2_SMS(getApplicationContext());

            if (_ReissueMethod.equals("SMS")) {

              httpResult = Http.reset_password_sms();

            } else if (_ReissueMethod.equals("EMAIL")) {

              httpResult = Http.reset_password_email();
            }

            if (!httpResult) {
              _MsgTitle = Http.getMessageTitle().toString();
              _MsgText = Http.getMessageDetail().toString();
            } else {
              // Reissue success signs in as the found user with the password from the server;
              // REISSUENEWPW's load copies that password to the old-password slot.
              Global().setMemberName(Global().getNetPayReissueUserName().toString());
              Global().setMemberPassword(Http.getPassword().toString());
            }
          }
          /**
           * パスワード再発行 新しいパスワード入力
           */

        } else if (netPayRegisterMode.equals("REISSUENEWPW")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {

            Http_NetPayPassword Http_Password = new Http_NetPayPassword(getApplicationContext());

            httpResult = Http_Password.change_password();

            if (!httpResult) {
              _MsgTitle = Http_Password.getMessageTitle().toString();
              _MsgText = Http_Password.getMessageDetail().toString();
            }
          }

          /**
           * 退会
           */

        } else if (netPayRegisterMode.equals("WITHDRAW")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {
            Http_NetPayAccountInfo Http_DropUser = new Http_NetPayAccountInfo(getApplicationContext());
            // Withdrawal on the server; changeViewRightButton then clears the local member data.
            httpResult = Http_DropUser.drop_user();

            if (!httpResult) {
              _MsgTitle = Http_DropUser.getMessageTitle().toString();
              _MsgText = Http_DropUser.getMessageDetail().toString();
            }
          }

        }
        // 例外なく終了した場合のみ結果を返す
        isSuccess = httpResult;
      } catch (Exception e) {
        // エラーログを出力
        Global().showLog(Class_Global.LogMode.error, "* Exception: transactionRightButton");
        Global().showLog(Class_Global.LogMode.error, e.getMessage());
      }
      // Stays false if any exception occurred, even after a successful call.
      return isSuccess;
    }
  }

}
