package jp.co.fenbevo.taxicall;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Screen that holds cached references to every row of the net pay register form, including the
 * account, credit, authentication-code and withdraw sections. Each field stays null until
 * setLayout runs.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {


    /**
     * All view fields start as null. Any use before setLayout has filled them throws a
     * NullPointerException.
     */
    private LinearLayout    _AccountLayout = null;
    private TextView        _AccountTitle = null;
    private LinearLayout    _MemberNameLayout = null;
    private LinearLayout    _MemberPasswordLayout = null;
    private LinearLayout    _MemberPasswordRetypeLayout = null;
    private LinearLayout    _MemberEmailLayout = null;
    private LinearLayout    _MemberSecretQuestionLayout = null;
    private LinearLayout    _MemberSecretAnswerLayout = null;
    private LinearLayout    _MemberLastNameLayout = null;
    private LinearLayout    _MemberFirstNameLayout = null;
    private LinearLayout    _MemberKanaLastNameLayout = null;
    private LinearLayout    _MemberKanaFirstNameLayout = null;
    private LinearLayout    _MemberTelephoneLayout = null;
    private LinearLayout    _MemberGenderLayout = null;
    private LinearLayout    _MemberBirthdateLayout = null;
    private LinearLayout    _MemberZipCodeLayout = null;
    private LinearLayout    _MemberZipCodeSkipLayout = null;
    private LinearLayout    _MemberStateLayout = null;
    private LinearLayout    _MemberAddressLayout = null;
    private LinearLayout    _MemberBuildingLayout = null;
    private LinearLayout    _PayMethodLayout = null;
    private LinearLayout    _PayMethodCreditLayout = null;
    private LinearLayout    _PayMethodAuLayout = null;
    private LinearLayout    _PayMethodYaLayout = null;
    private LinearLayout    _PayMethodDoLayout = null;
    private LinearLayout    _PayMethodNoneLayout = null;
    private LinearLayout    _MemberPasswordOldLayout = null;
    private LinearLayout    _TakeInfoLayout = null;
    private LinearLayout    _MemberTakeNumLayout = null;
    private LinearLayout    _CreditLayout = null;
    private TextView        _CreditTitle = null;
    private LinearLayout    _MemberCreditCompanyLayout = null;
    private LinearLayout    _MemberCreditNumLayout = null;
    private LinearLayout    _MemberCreditExpireLayout = null;
    private LinearLayout    _MemberCreditSecurityLayout = null;
    private LinearLayout    _ModAccountLinkLayout = null;
    private LinearLayout    _ModCreditLinkLayout = null;
    private LinearLayout    _ModPasswordLinkLayout = null;
    private LinearLayout    _ModSecretQALinkLayout = null;
    private LinearLayout    _CreditTimeLimitLayout = null;
    private LinearLayout    _CreditTimeLimitMsgLayout = null;
    private LinearLayout    _CreditTimeLimitLinkLayout = null;
    private LinearLayout    _MenuLayout = null;
    private LinearLayout    _NetPayAgreementLayout = null;
    private LinearLayout    _NetPayPrivacyLayout = null;
    private LinearLayout    _NetPayTransactionLayout = null;
    private LinearLayout    _ReissueAuthMethodLayout = null;
    private LinearLayout    _ReissueSMSLayout = null;
    private LinearLayout    _ReissueEmailLayout = null;
    private LinearLayout    _AuthSendFinLayout = null;
    private LinearLayout    _AuthSendFinMsgLayout = null;
    private TextView        _AuthSendFinMsgValueTextView = null;
    private LinearLayout    _AuthSendFinNextLayout = null;
    private LinearLayout    _AuthSendFinInp1CodeLayout = null;
    private LinearLayout    _AuthSendFinInp2CodeLayout = null;
    private LinearLayout    _AuthSendFinInp3CodeLayout = null;
    private LinearLayout    _AuthSendFinInp4CodeLayout = null;
    private LinearLayout    _AuthSendFinResendLayout = null;
    private LinearLayout    _WithdrawLayout = null;
    private LinearLayout    _WithdrawLinkLayout = null;
    private LinearLayout    _WithdrawReason1Layout = null;
    private ImageView       _WithdrawReason1CheckImage = null;
    private ImageView       _WithdrawReason2CheckImage = null;

    private TextView        _MemberPasswordTextView = null;
    private TextView        _MemberPasswordRetypeTextView = null;
    private TextView        _MemberEmailTextView = null;
    private TextView        _MemberSecretQuestionTextView = null;
    private TextView        _MemberSecretAnswerTextView = null;

    private TextView        _MemberLastNameTextView = null;
    private TextView        _MemberFirstNameTextView = null;
    private TextView        _MemberKanaLastNameTextView = null;
    private TextView        _MemberKanaFirstNameTextView = null;
    private TextView        _MemberTelephoneTextView = null;
    private TextView        _MemberGenderTextView = null;
    private TextView        _MemberBirthdateTextView = null;
    private TextView        _MemberZipCodeTextView = null;
    private TextView        _MemberZipCodeSkipTextView = null;
    private TextView        _MemberStateTextView = null;
    private TextView        _MemberAddressTextView = null;
    private TextView        _MemberBuildingTextView = null;
    private TextView        _MemberTakeNumTextView = null;

    private TextView        _MemberCreditCompanyTextView = null;
    private TextView        _MemberCreditNumTextView = null;
    private TextView        _MemberCreditExpireTextView = null;
    private TextView        _MemberCreditSecurityTextView = null;

    private TextView        _MemberPasswordOldTextView = null;

    private TextView        _AuthMailInp1TextView = null;
    private TextView        _AuthMailInp2TextView = null;
    private TextView        _AuthMailInp3TextView = null;
    private EditText        _AuthMailInp4EditText = null;
    private TextView        _AuthSendFinResendValueTextView = null;

    private ImageView       _ReissueSMSImage = null;
    private ImageView       _ReissueEmailImage = null;

    private Button          _RightButton = null;



    /**
     * Looks up and caches every view, wires the right and send buttons, then clears the shared
     * pre-register values. The activity's content view must already be set, or the lookups return
     * null and the child lookups below fail. Because the clear runs last, each call to this method
     * wipes whatever password, email and secret Q&A values the shared global object held.
     */
    private void setLayout() {

        // Row containers are fetched first because the child lookups further down call
        // findViewById on them. Moving a child lookup above its container would dereference a null
        // field.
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

        // Many rows reuse the same child id NetPayRegister_ValueTextView, so each value view must
        // be looked up inside its own row layout. An activity-level findViewById with that id
        // would return the same first match for every field.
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

        // Same per-row scoped lookup as above, applied to the take-number row.
        _MemberTakeNumTextView = (TextView) _MemberTakeNumLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        _MemberCreditCompanyTextView = (TextView) _MemberCreditCompanyLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberCreditNumTextView = (TextView) _MemberCreditNumLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberCreditExpireTextView = (TextView) _MemberCreditExpireLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _MemberCreditSecurityTextView = (TextView) _MemberCreditSecurityLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        _MemberPasswordOldTextView = (TextView) _MemberPasswordOldLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        _WithdrawReasonOtherImpTextView = (TextView) _WithdrawReasonOtherImpLayout.findViewById(R.id.NetPayRegister_ValueTextView);

        // The SMS and email rows share the child id NetPayRegister_ImageView. Scoping each lookup
        // to its row keeps the two images distinct.
        _ReissueSMSImage = (ImageView) _ReissueSMSLayout.findViewById(R.id.NetPayRegister_ImageView);
        _ReissueEmailImage = (ImageView) _ReissueEmailLayout.findViewById(R.id.NetPayRegister_ImageView);

        // The first three code rows expose a TextView under the shared value id. The fourth row is
        // handled differently, looking up an EditText under NetPayRegister_EditText instead.
        _AuthMailInp1TextView = (TextView) _AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _AuthMailInp2TextView = (TextView) _AuthSendFinInp2CodeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        _AuthMailInp3TextView = (TextView) _AuthSendFinInp3CodeLayout.findViewById(R.id.NetPayRegister_ValueTextView);
        // This lookup uses a different id and type from the three rows above. Changing it to the
        // shared value id would return the wrong view, or fail the EditText cast.
        _AuthMailInp4EditText = (EditText) _AuthSendFinInp4CodeLayout.findViewById(R.id.NetPayRegister_EditText);

        // Unlike the rows above, the resend value view is looked up from the whole activity rather
        // than inside _AuthSendFinResendLayout. Its id must therefore be unique in the content
        // view.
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

    /**
     * Resets the shared net pay pre-register entries, plus the SMS phone number, to empty strings
     * rather than null. Readers of these values afterwards see "" until new input is stored.
     */
    private void clearGlobalNetPayPreRegister() {

        // Any exception stops the remaining setters. Entries set before the failing call stay
        // cleared, and those after it keep their old values. The exception is only logged and
        // never rethrown, so setLayout always continues.
        try {
            // The password and its retype are both cleared so a later comparison between them
            // starts from two equal empty values.
            Global().setNetPayPassword("");
            Global().setNetPayPasswordRetype("");
            Global().setNetPayEmail("");
            Global().setNetPaySecretQuestion("");
            Global().setNetPaySecretAnswer("");

            // The SMS phone number is cleared alongside the net pay entries, so it does not
            // survive into a new registration pass.
            Global().setSMSPhoneNumber("");
        } catch (Exception e) {
            // Two log lines are written: a fixed marker naming this method, then the exception
            // message. That message may be null for some exceptions.
            Global().showLog(Class_Global.LogMode.error, "* Exception: clearGlobalNetPayPreRegister");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }


}
