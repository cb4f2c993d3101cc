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

/**
 * Single screen for every net pay registration step. The step is chosen by the "registerMode"
 * intent extra, which sets the action bar title and is held in netPayRegisterMode.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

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
	private ScrollView _ScrollView;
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
	private EditText _AuthMailInp4EditText;
	private Button _RightButton;
	private LinearLayout _clickMemberSelectLayout, _MemberNameLayout, _MemberLastNameLayout,
						 _MemberFirstNameLayout, _MemberKanaLastNameLayout, _MemberKanaFirstNameLayout,
						 _MemberBirthdateLayout, _MemberZipCodeLayout, _MemberStateLayout, _MemberAddressLayout,
						 _MemberBuildingLayout, _MemberTelephoneLayout, _MemberPasswordLayout, _MemberPasswordRetypeLayout,
						 _MemberPasswordOldLayout, _MemberEmailLayout, _MemberTakeNumLayout, _MemberSecretQuestionLayout,
						 _MemberSecretAnswerLayout, _MemberGenderLayout,_MemberCreditNumLayout, _MemberCreditCompanyLayout,
						 _MemberCreditExpireLayout, _MemberCreditSecurityLayout, _MemberZipCodeSkipLayout;
	private ImageView _MemberCreditCompanyItemImageView,
					  _WithdrawReason1CheckImage, _WithdrawReason2CheckImage, _WithdrawReasonOtherCheckImage, _ReissueEmailImage,
					  _ReissueSMSImage;
	private EditText _securityEdittext, _confirmEdittext;

	Intent intent;
	private Dialog mDialog;
	private ListView mListView;
	private View mView;
	private SimpleAdapter sa;
	/**
	 * Fixed-size label/value pairs: 20 card expiry years and 12 months. Each label array and its
	 * value array share the same index.
	 */
	private String[] _creditYearArray = new String[20];
	private String[] _creditYearValueArray = new String[20];
	private String[] _creditMonthArray = new String[12];
	private String[] _creditMonthValueArray = new String[12];
	/**
	 * Birthday pickers: 100 years, 12 months and 31 days. The day list is always 31 long, whatever
	 * the month.
	 */
	private String[] _birthdayYearArray = new String[100];
	private String[] _birthdayYearValueArray = new String[100];
	private String[] _birthdayMonthArray = new String[12];
	private String[] _birthdayMonthValueArray = new String[12];
	private String[] _birthdayDayArray = new String[31];
	private String[] _birthdayDayValueArray = new String[31];
	private boolean _IsTestMode = false;
	/**
	 * Starts as "setting".
	 */
	private String _Mode = "setting";
	private boolean _IsNetPay = false;
	/**
	 * The reissue method starts as "SMS".
	 */
	private String _ReissueMethod = "SMS";
	/**
	 * Starts true, so the first data load can be told apart from later ones.
	 */
	private boolean _IsFirstGetData = true;


	private String netPayRegisterMode = null;



	private Bitmap[] creditlogo = null;
	private Bitmap[] popupimg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The activity name is set before super.onCreate, so it is already in place when the base
		// class's onCreate runs.
		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netpayregister);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Read the intent extras before building the layout, so the mode is known when setLayout
		// runs.
		loadIntentParams();
		setLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();


		// netPayRegisterMode is compared with no null check, so the launching intent must carry a
		// "registerMode" string. A mode not listed here leaves the action bar title unchanged.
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


        // This runs on every onStart, so the transaction task starts again each time the screen
        // comes back into view, not only on first creation.
        try {
            taskTransaction transactiontask = new taskTransaction();
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor. It is given one empty string as
            // its only parameter.
            transactiontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        } catch (Exception e) {

            // A failure to start the task is only logged. The screen stays open without the
            // transaction running.
            Global().showLog(Class_Global.LogMode.error, "* Exception: onStart");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

        }

	}


	private void loadIntentParams () {

		intent = this.getIntent();
		Bundle extras = intent.getExtras();
        // With no extras, netPayRegisterMode stays null.
        if(extras != null) {

        	netPayRegisterMode       = extras.getString("registerMode");


        }

	}


	/**
	 * Three distinct int codes, 100 to 102. Each must stay unique so the three cases can be told
	 * apart.
	 */
	private final int _AddCredit_First = 100;
	private final int _AddAu = 101;
	private final int _AddDo = 102;

	/**
	 * c_code and c_icon are parallel arrays. The same index names the same brand in both, so
	 * c_code[3] "visa" pairs with c_icon[3] R.drawable.visa. Any add, remove or reorder must be
	 * done in both arrays.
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

}
