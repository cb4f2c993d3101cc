package jp.co.fenbevo.taxicall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Checks the NetPay form values held in Global() for each register mode. It reports the first
 * failing item by name and recolours item titles where asked.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

    /**
     * Each of these rows contains a NetPay_TitleTextView found by the id
     * NetPayRegister_TitleTextView, which the checks recolour on error.
     */
    private LinearLayout _MemberAddressLayout;
    private LinearLayout _MemberBirthdateLayout;
    private LinearLayout _MemberBuildingLayout;
    private LinearLayout _MemberEmailLayout;
    private LinearLayout _MemberGenderLayout;
    private LinearLayout _MemberKanaLastNameLayout;
    private LinearLayout _MemberLastNameLayout;
    private LinearLayout _MemberPasswordLayout;
    private LinearLayout _MemberPasswordOldLayout;
    private LinearLayout _MemberPasswordRetypeLayout;
    private LinearLayout _MemberStateLayout;
    private LinearLayout _MemberTakeNumLayout;
    private LinearLayout _MemberZipCodeLayout;
    /**
     * Its visibility alone decides that checkNetPayItem returns false, whatever the items held.
     */
    private LinearLayout _MemberZipCodeSkipLayout;

    /*
     * すべての入力項目チェック
     *
     *   Checks the items of the given register mode. Unless alerts are muted,
     *   the alert for the first item in error is shown.
     */
    private boolean checkNetPayItem(String netPayRegisterMode, boolean alertMuteMode, boolean chengeTitleColor) {
        // Stays false unless the result stage below sets it, so every early exit or exception
        // reports failure.
        boolean checkReturn = false;

        try {
            String errItemName = "";

            String alertMsgTitle = "";
            String alertMsgDetail = "";

            // Modes are compared as exact, case-sensitive strings. A mode that matches no branch
            // runs no checks and so passes, unless the zip-code skip row is visible.
            if (netPayRegisterMode.equals("PREREGISTER")) {
                //------------
                // 新規登録
                //------------
                //  アカウント情報エリア
                if (!(Class_Utility.checkItemEmail(Global().getNetPayEmail().toString())) && errItemName.equals("")) {
                    // # E-mail
                    errItemName = "EMAIL";
                }

                // The password and its retype are validated together in one call, so a mismatch
                // and a bad format both report PASSWORD.
                if (!(Class_Utility.checkItemPassword(Global().getNetPayPassword().toString(), Global().getNetPayPasswordRetype())) && errItemName.equals("")) {
                    // # Password
                    errItemName = "PASSWORD";
                }

                // E-mail, then password, then SMS number: this order decides which error a new
                // registration reports first.
                if (!(Class_Utility.checkItemSMSTelephone(Global().getSMSPhoneNumber().toString())) && errItemName.equals("")) {
                    // # SMSTelephone
                    errItemName = "SMSTELEPHONE";
                }

            } else if (netPayRegisterMode.equals("ACTIVATE")) {
                //> ACTIVATE
                if (errItemName.equals("")) {
                    // Passing false keeps the area check from recolouring titles, whatever
                    // chengeTitleColor was given to this method.
                    errItemName = checkNetPayItemAccountArea(false);
                }

            } else if (netPayRegisterMode.equals("AUTHNUM")) {
                //> AUTHNUM
                if (!(Class_Utility.checkItemAuthInp(Global().getSMSNo().toString())) && errItemName.equals("")) {
                    // # AuthNum
                    errItemName = "AUTHNUM";
                    // The title and detail are set only on the AUTHNUM and TELAUTHNUM paths, and
                    // alertMessage receives them below. Other errors use their own alert methods
                    // and leave these strings empty.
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
                    // MODIFY checks nothing, so it passes unless the zip-code skip row is visible.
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

                        // The title colour follows the result only when chengeTitleColor is set;
                        // the error name is recorded either way.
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

                        // The account area is checked only after the e-mail passed, so an invalid
                        // e-mail hides any account-area error until it is corrected.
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

                        // The security code entry opens only once the credit area reports no
                        // error.
                        if (errItemName.equals("")) {
                            //-----------------------------------------------------------------------------------
                            // CheckCreditSecurity
                            //-----------------------------------------------------------------------------------
                            clickCreditSecurityInput(true);
                            // When every credit item passes, the security code entry is opened and
                            // the method returns false at once. This skips the zip-code skip test
                            // and the alert stage, so MODCREDIT never yields true here.
                            return false;
                        }

                    } else if (netPayRegisterMode.equals("MODPASSWORD")) {
                        //------------------------------------------
                        // MODPASSWORD
                        //------------------------------------------

                        // Password Old
                        TextView memberpasswordoldtitle = (TextView) _MemberPasswordOldLayout.findViewById(R.id.NetPayRegister_TitleTextView);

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

                            // This is set only when no earlier item failed, so in MODPASSWORD an
                            // old-password error is reported ahead of a new-password error.
                            if (errItemName.equals("")) {
                                errItemName = "PASSWORDOLD";
                            }
                        }

                        // Password
                        TextView memberpasswordtitle = (TextView) _MemberPasswordLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                        TextView memberpasswordretypetitle = (TextView) _MemberPasswordRetypeLayout.findViewById(R.id.NetPayRegister_TitleTextView);

                        // One check covers both the new password and its retype, so both titles
                        // always take the same colour.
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
                        // Reached for every mode not handled above except REISSUEQA and
                        // REISSUECHK, which have no checks and so pass.
                        if (netPayRegisterMode.equals("REISSUEAUTH")) {
                            //------------------------------------------
                            // REISSUEAUTH
                            //------------------------------------------
                            if (!(Class_Utility.checkItemAuthInp(Global().getSMSNo().toString())) && errItemName.equals("")) {
                                // # AuthNum
                                errItemName = "AUTHNUM";
                                // REISSUEAUTH reuses the name AUTHNUM so that the same
                                // alertMessage branch shows these texts.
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

                            // As in MODPASSWORD, one check covers the new password and its retype,
                            // and both titles take the same colour.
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
                                // The other-reason text is required only when the chosen reason
                                // equals the "other" label from resources. An empty reason has
                                // already set WITHDRAW_NULL, which takes precedence.
                                if (Global().getNetPayWithdrawReasonOther().equals("") && errItemName.equals("")) {
                                    // # WithDraw
                                    errItemName = "WITHDRAW";
                                }
                            }
                        }
                    }
                }
            }


            // This test runs after the item checks, so title colours may already have changed.
            // While the zip-code skip row is visible, the method returns false and shows no alert,
            // whatever the items held.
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

                    // Each check above fills errItemName only while it is still empty, so the
                    // first failing item in check order decides which alert appears. A name with
                    // no branch below, such as ERRORCATCH from the area checks, shows no alert and
                    // still leaves the result false.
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
                    // With alerts muted, the result is true only when no item failed, and nothing
                    // is shown.
                    checkReturn = errItemName.equals("");
                }
            }


        } catch (Exception e) {
            // Any exception lands here, including one from a null mode or a null value from
            // Global(). The method then returns false without an alert.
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

        // Empty means every item in the area passed; otherwise this holds the name of the first
        // failing item.
        String errItemName = "";

        try {
            // 姓
            TextView memberlastnametitle = (TextView) _MemberLastNameLayout.findViewById(R.id.NetPayRegister_TitleTextView);
            // The empty test runs before the format test, so an empty name reports LASTNAME_NULL,
            // which has its own alert, rather than LASTNAME.
            if (Global().getNetPayLastName().equals("") && errItemName.equals("")) {
                // # Name
                errItemName = "LASTNAME_NULL";
            }
            if (!(Class_Utility.checkItemFullName(Global().getNetPayLastName().toString())) && errItemName.equals("")) {
                // # Name
                errItemName = "LASTNAME";
            }

            // Kana names are checked only for Japanese-language users; other users skip these
            // items entirely.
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
            // The three parts are joined with no separator, so "1985", "04" and "07" give
            // "19850407". An empty part shortens the string rather than failing here; judging the
            // result is left to checkItemBirthdate.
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

            // Any non-empty gender value passes; only an empty one is an error.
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

            // Zip code and state are likewise required only for Japanese-language users.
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

                // Any non-empty state passes; only an empty one is an error.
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

            // As with the names, emptiness is tested first, so an empty address reports
            // ADDRESS_NULL rather than ADDRESS.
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

            // The building has no separate empty test; whether an empty building passes is left to
            // checkItemBuilding.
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
            // An exception keeps any error already found. Only when none was found yet is
            // ERRORCATCH returned, so the caller still treats the area as failed.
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

        // Empty means the confirmation number passed; otherwise this holds TAKENUM or ERRORCATCH.
        String errItemName = "";

        try {

            // 受付番号
            TextView membertakenumtitle = (TextView) _MemberTakeNumLayout.findViewById(R.id.NetPayRegister_TitleTextView);

            // The confirmation number held in Global() is what is validated here.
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

        // Empty means the new address passed both tests; otherwise this holds the first failing
        // name.
        String errItemName = "";

        try {

            // The format test runs first, so a malformed address reports EMAIL even if it also
            // equals the current one. The equality test that follows reuses the name EMAIL_NULL,
            // so an unchanged address brings up alertEmailNull.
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

}
