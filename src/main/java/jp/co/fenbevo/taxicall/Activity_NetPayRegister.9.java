package jp.co.fenbevo.taxicall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One activity serves every net-pay screen. The mode string decides which sections are visible and
 * which title the action bar shows. setGlobalText copies each edited field into the shared
 * Global() settings.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

    //region ---------- Layout ----------
    private LinearLayout _AccountLayout;
    /**
     * Each layout field maps to one section. setLayoutVisibility hides every one of them on each
     * call, so a new section must be added to the reset list as well as to the modes that show it.
     */
    private LinearLayout _MemberTakeNumLayout;
    private LinearLayout _CreditLayout;
    private LinearLayout _CreditTimeLimitLayout;
    private LinearLayout _CreditTimeLimitLinkLayout;
    private LinearLayout _AuthSendFinLayout;
    private LinearLayout _AuthSendFinInp1CodeLayout;
    private LinearLayout _AuthSendFinInp2CodeLayout;
    private LinearLayout _AuthSendFinInp3CodeLayout;
    private LinearLayout _AuthSendFinInp4CodeLayout;
    private LinearLayout _AuthSendFinMsgLayout;
    private LinearLayout _TakeInfoLayout;
    private LinearLayout _AuthSendFinNextLayout;

    private LinearLayout _MemberNameLayout;
    private LinearLayout _MemberLastNameLayout;
    private LinearLayout _MemberFirstNameLayout;
    private LinearLayout _MemberKanaLastNameLayout;
    private LinearLayout _MemberKanaFirstNameLayout;

    private LinearLayout _MemberTelephoneLayout;
    private LinearLayout _MemberGenderLayout;
    private LinearLayout _MemberBirthdateLayout;
    private LinearLayout _MemberEmailLayout;
    private LinearLayout _MemberZipCodeLayout;
    private LinearLayout _MemberZipCodeSkipLayout;
    private LinearLayout _MemberStateLayout;
    private LinearLayout _MemberAddressLayout;
    private LinearLayout _MemberBuildingLayout;
    private LinearLayout _MemberPasswordOldLayout;
    private LinearLayout _MemberPasswordLayout;
    private LinearLayout _MemberPasswordRetypeLayout;
    private LinearLayout _MemberCreditCompanyLayout;
    private LinearLayout _MemberCreditNumLayout;
    private LinearLayout _MemberCreditExpireLayout;
    private LinearLayout _MemberCreditSecurityLayout;
    private LinearLayout _MemberSecretQuestionLayout;
    private LinearLayout _MemberSecretAnswerLayout;

    private LinearLayout _CreditTimeLimitMsgLayout;
    private LinearLayout _AuthSendFinResendLayout;

    private LinearLayout _PayMethodLayout;
    private LinearLayout _PayMethodCreditLayout;
    private LinearLayout _PayMethodAuLayout;
    private LinearLayout _PayMethodYaLayout;
    private LinearLayout _PayMethodDoLayout;
    private LinearLayout _PayMethodNoneLayout;
    private LinearLayout _ModAccountLinkLayout;
    private LinearLayout _ModCreditLinkLayout;
    private LinearLayout _ModPasswordLinkLayout;
    private LinearLayout _ModSecretQALinkLayout;

    private LinearLayout _WithdrawLayout;
    private LinearLayout _WithdrawLinkLayout;
    private LinearLayout _WithdrawReasonLayout;
    private LinearLayout _WithdrawReason1Layout;
    private LinearLayout _WithdrawReason2Layout;
    private LinearLayout _WithdrawReasonOtherLayout;
    private LinearLayout _WithdrawReasonOtherImpLayout;
    private LinearLayout _WithdrawReasonOtherImpEditLayout;

    private LinearLayout _ReissueAuthMethodLayout;
    private LinearLayout _ReissueSMSLayout;
    private LinearLayout _ReissueEmailLayout;

    private LinearLayout _MenuLayout;
    private LinearLayout _NetPayAgreementLayout;

    private LinearLayout _NetPayPrivacyLayout;

    private LinearLayout _NetPayTransactionLayout;

    // TextView(title)
    private TextView _AccountTitle;
    /**
     * The title views are separate from their sections. Showing _AccountLayout or _CreditLayout
     * does not show the heading, so a mode needs both calls to get it.
     */
    private TextView _CreditTitle;
    //endregion ---------- Layout

    // Hides every layout, then shows the ones the given mode needs and sets the title
    private void setLayoutVisibility(String setMode) {

    //region ---------- Layout ----------
        _AccountLayout.setVisibility(View.GONE);
        // The full reset runs before any mode branch, so a mode switch never leaves sections of
        // the previous mode on screen. The branches below only turn views on and rely on this. An
        // unknown mode therefore ends with everything hidden.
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
            // Modes are matched by exact, case-sensitive equals. setMode must not be null: equals
            // is called on it outside any try and would throw NullPointerException. Each setTitle
            // call also assumes the activity has an action bar, since getActionBar() returns null
            // otherwise.
            getActionBar().setTitle(R.string.title_activity_netpayregister_pre);

            // PREREGISTER and MODIFY are the only modes that show the menu with the agreement,
            // privacy and transaction entries.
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
            // MODACCOUNT repeats this list and the same language check, so the two branches show
            // identical fields. A change to one needs the same change in the other to keep them
            // alike.
            _MemberLastNameLayout.setVisibility(View.VISIBLE);
            _MemberGenderLayout.setVisibility(View.VISIBLE);
            _MemberBirthdateLayout.setVisibility(View.VISIBLE);
            _MemberAddressLayout.setVisibility(View.VISIBLE);
            _MemberBuildingLayout.setVisibility(View.VISIBLE);

            /**
             * 'ZipCode', 'State', 'KanaLastName' 는 일본어인 경우에만 노출 됨
             */
            if (Global().getIsLanguageJp() == true) {
                _MemberKanaLastNameLayout.setVisibility(View.VISIBLE);
                _MemberZipCodeLayout.setVisibility(View.VISIBLE);
                _MemberStateLayout.setVisibility(View.VISIBLE);
            }

        } else if (setMode.equals("RIDENUM")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_ridenum);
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
            // The credit entry is always shown in this mode. The other three depend on per-method
            // flags looked up by literal keys, which must match the keys Global() stores them
            // under.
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
            // AUTHNUM, TELAUTHNUM and REISSUEAUTH show the same four views. AUTHNUM and TELAUTHNUM
            // even share one title.
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp2CodeLayout.setVisibility(View.VISIBLE);
            _AuthSendFinResendLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("TELAUTHNUM")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_authnum);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp2CodeLayout.setVisibility(View.VISIBLE);
            _AuthSendFinResendLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODIFY")) {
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
                _MemberKanaLastNameLayout.setVisibility(View.VISIBLE);
                _MemberZipCodeLayout.setVisibility(View.VISIBLE);
                _MemberStateLayout.setVisibility(View.VISIBLE);
            }

        } else if (setMode.equals("MODCREDIT")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modcredit);
            _CreditLayout.setVisibility(View.VISIBLE);
            _MemberCreditCompanyLayout.setVisibility(View.VISIBLE);
            _MemberCreditNumLayout.setVisibility(View.VISIBLE);
            _MemberCreditExpireLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("MODPASSWORD")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_modpassword);
            // Here, as in MODSECRETQA and REISSUENEWPW, the account section is shown without
            // _AccountTitle.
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
            // Which numbered input block is visible is what separates these screens. REISSUE and
            // REISSUEQA use block 1, REISSUECHK uses block 4, and the code-entry modes use block
            // 2.
            _AuthSendFinInp1CodeLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("REISSUEQA")) {
            getActionBar().setTitle(R.string.title_activity_netpayregister_reissueqa);
            _AuthSendFinLayout.setVisibility(View.VISIBLE);
            _AuthSendFinMsgLayout.setVisibility(View.VISIBLE);
            _AuthSendFinInp1CodeLayout.setVisibility(View.VISIBLE);

        } else if (setMode.equals("REISSUECHK")) {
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
            // Unrecognised modes reach here with every section already hidden, leaving only the
            // placeholder title.
            getActionBar().setTitle("...");

        }
    } // End of setLayoutVisibility

    // Stores the entered text into the global net-pay setting named by inpItem
    private void setGlobalText(String inpItem, String inpEdit) {

        // Any exception thrown while storing is logged and swallowed, including one from a null
        // inpItem or a short BIRTHDATE string. The caller gets no signal that the value was not
        // saved.
        try {

            // Keys are exact, case-sensitive matches. An unknown key stores nothing and logs
            // nothing.
            if (inpItem.equals("PWOLD")) {
                Global().setNetPayPasswordOld(inpEdit);

            } else if (inpItem.equals("PW")) {
                Global().setNetPayPassword(inpEdit);

            } else if (inpItem.equals("PWRETYPE")) {
                Global().setNetPayPasswordRetype(inpEdit);

            } else if (inpItem.equals("NEWPW")) {
                // NEWPW writes the same setting as PW, and NEWPWRETYPE the same as PWRETYPE, so
                // whichever key is stored last wins.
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
                // Only the plain space character U+0020 is removed; tabs, full-width spaces and
                // other whitespace are kept. For example, "Ab Cd" is stored as "AbCd". A null
                // inpEdit throws here and is caught below.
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
                Global().setNetPayGender(inpEdit);

            } else if (inpItem.equals("BIRTHDATE")) {
                // The date is split at fixed offsets: characters 0-4 become the year, 5-6 the
                // month and 7-8 the day. Anything past index 8 is ignored, and the input needs at
                // least 9 characters. For example, "ABCDEFGHI" gives year "ABCDE", month "FG" and
                // day "HI". A shorter string throws StringIndexOutOfBoundsException partway
                // through. With 5 or 6 characters the year is stored before the month call fails.
                // With 7 or 8, year and month are stored before the day call fails. Either way a
                // partial date is left in Global().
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
                // TAKENUM is stored as the confirmation number rather than under a net-pay
                // setting.
                Global().setConfirmationNo(inpEdit);

            } else if (inpItem.equals("CREDITCOMPANY")) {
                Global().setNetPayCreditCompany(inpEdit);

            } else if (inpItem.equals("CREDITNUM")) {
                Global().setNetPayCreditNum(inpEdit);

            } else if (inpItem.equals("CREDITSECURITY")) {
                Global().setNetPayCreditSecurity(inpEdit);

            } else if (inpItem.equals("AUTHNUM")) {
                // AUTHNUM and TELAUTHNUM both write the one SMS code setting, so a code entered on
                // either screen replaces the other.
                Global().setSMSNo(inpEdit);

            } else if (inpItem.equals("TELAUTHNUM")) {
                Global().setSMSNo(inpEdit);

            } else if (inpItem.equals("REISSUE")) {
                Global().setNetPayReissueAccountOrEmail(inpEdit);

            } else if (inpItem.equals("REISSUEQA")) {
                Global().setNetPayReissueSecretAnswer(inpEdit);

            } else if (inpItem.equals("WITHDRAW")) {
                Global().setNetPayWithdrawReasonOther(inpEdit);

            } else if (inpItem.equals("SMSTELEPHONE")) {
                // SMSTELEPHONE goes to the SMS phone setting, which is separate from the TELEPHONE
                // value stored by setNetPayTelephone.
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
}
