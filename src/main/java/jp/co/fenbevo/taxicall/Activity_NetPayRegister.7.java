package jp.co.fenbevo.taxicall;

public class Activity_NetPayRegister extends Base_ActivityV2 {

    private String netPayRegisterMode = null;

    /**
     * Moves on after the right button's action, depending on the current registration mode:
     * on success it shows the next screen or a closing dialog, otherwise it shows the given message.
     */
    private void changeViewRightButton(boolean result, String MessageTitle, String MessageDetail) {

        try {

            // A null mode makes this equals call throw; the catch below only logs it, so nothing
            // changes on screen. A mode matching no branch also does nothing.
            if (netPayRegisterMode.equals("PREREGISTER")) {

                if (result) {
                    changeScreenSwitch("AUTHNUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("ACTIVATE")) {

                if (result) {
                    changeScreenSwitch("RIDENUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("AUTHNUM")) {

                if (result) {
                    // The pending auth-mail values must be copied into the member fields before
                    // they are cleared below. Swapping the two blocks would store empty strings as
                    // the signed-in member. The password comes from getNetPayPassword, not the
                    // auth-mail password.
                    Global().setMemberName(Global().getNetPayAuthMailMemberName());
                    Global().setMemberEmail(Global().getNetPayAuthMailEmail());
                    Global().setMemberPassword(Global().getNetPayPassword());
                    Global().setIsSignin(true);

                    // The pending values are cleared only after a successful check. On failure
                    // they are kept, so the same code can be retried.
                    Global().setNetPayAuthMailMemberName("");
                    Global().setNetPayAuthMailEmail("");
                    Global().setNetPayAuthMailPassword("");
                    Global().setNetPayAuthMailCheckCode("");
                    Global().setNetPayAuthMailCheckExpire("");

                    // This is one step in the sign-up chain PREREGISTER, AUTHNUM, ACTIVATE,
                    // RIDENUM, PAYMETH.
                    changeScreenSwitch("ACTIVATE");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("TELAUTHNUM")) {

                if (result) {
                    finish();
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("PAYMETH")) {

                // nothing to do for the payment method screen

            } else if (netPayRegisterMode.equals("ADDCREDIT")) {

                if (result) {
                    // ADDCREDIT, SMSTEL and SMSNUM all go to AUTHNUM on success. AUTHNUM then
                    // always moves on to ACTIVATE.
                    changeScreenSwitch("AUTHNUM");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("RIDENUM")) {

                if (result) {
                    changeScreenSwitch("PAYMETH");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODRIDENUM")) {

                if (result) {
                    showMessageDialogActivityFinish(getResources()
                                    .getString(R.string.netpayregister_dialog12_title1),
                            getResources().getString(R.string.netpayregister_dialog12_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("MODSMSTEL")) {

                if (result) {
                    // A changed SMS number goes through TELAUTHNUM, which closes the activity on
                    // success.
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
                    // The dialog returns to MODIFY. MODSECRETQA also returns to MODIFY after
                    // success.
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
                    showMessageDialogChangeMode(
                            getResources().getString(R.string.netpayregister_dialog6_title1),
                            getResources().getString(R.string.netpayregister_dialog6_message1), "MODIFY");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }

            } else if (netPayRegisterMode.equals("REISSUE")) {

                if (result) {
                    changeScreenSwitch("REISSUEQA");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUEQA")) {

                if (result) {
                    showMessageDialogActivityFinish(
                            getResources().getString(R.string.netpayregister_dialog7_title1),
                            getResources().getString(R.string.netpayregister_dialog7_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUECHK")) {

                if (result) {
                    // This is one step in the chain REISSUECHK, REISSUEAUTH, REISSUENEWPW. REISSUE
                    // instead goes to REISSUEQA, which closes on success.
                    changeScreenSwitch("REISSUEAUTH");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUEAUTH")) {

                if (result) {
                    changeScreenSwitch("REISSUENEWPW");
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("REISSUENEWPW")) {

                if (result) {
                    // This reuses the same dialog strings as MODPASSWORD, because both end with a
                    // new password.
                    showMessageDialogActivityFinish(
                            getResources().getString(R.string.netpayregister_dialog5_title1),
                            getResources().getString(R.string.netpayregister_dialog5_message1));
                } else {
                    alertMessage(MessageTitle.toString(), MessageDetail.toString());
                }
            } else if (netPayRegisterMode.equals("WITHDRAW")) {

                if (result) {
                    // Signed-in state and stored member data are cleared before the dialog is
                    // shown. A failure while showing it still leaves the app signed out.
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
}
