package jp.co.fenbevo.taxicall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Activity that checks the credit and secret question/answer items held in Global. It also shows
 * the input, confirmation and result dialogs used by this form.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

    /**
     * Each of these layouts holds a title TextView with id NetPayRegister_TitleTextView, which the
     * validators recolor.
     */
    private LinearLayout _MemberCreditCompanyLayout;
    private LinearLayout _MemberCreditNumLayout;
    private LinearLayout _MemberCreditExpireLayout;
    private LinearLayout _MemberSecretQuestionLayout;
    private LinearLayout _MemberSecretAnswerLayout;

    private ScrollView _ScrollView;
    private EditText _securityEdittext;
    
    /**
     * Checks the credit company, card number and expiry held in Global, in that order. Returns the
     * key of the first item that fails ("CREDITCOMPANY", "CREDITNUM" or "CREDITEXPIRE"), or ""
     * when all pass. When chengeTitleColor is true, each item's title turns red on failure and
     * back to the base color on success. When it is false, only the key is computed.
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
                // Only the first failing item is recorded. Later checks still recolor their own
                // titles but never overwrite the key.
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
            // An exception yields "ERRORCATCH" only if no item had failed yet. So a failure is
            // never reported as "".
            if (errItemName.equals("")) {
                errItemName = "ERRORCATCH";
            }
        }
        return errItemName;
    }

    /**
     * Same contract for the secret question and answer. Returns "SECRETQUESTION" or "SECRETANSWER"
     * for the first empty one, "" when both are set, and "ERRORCATCH" on an exception with no
     * earlier failure.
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
     * value selects which resend dialog to show, and both use the same title and message. Any
     * other value shows nothing.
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
     * Shows a two-field entry-and-confirm dialog for inpItem. Only "EMAIL" sets a title, hints and
     * submessage. Any other item gets the placeholder title, no hints and a hidden submessage, but
     * keeps the same 50-character limits.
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
            // 33 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_EMAIL_ADDRESS (32). The default
            // of 1 is plain text.
            inputType_1 = 33;
            inputType_2 = 33;
        }
        try {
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
            // The submessage row is hidden when empty so it takes no space in the dialog.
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
                            // Both fields must match exactly. On a mismatch the item is set to the
                            // error message text instead of either entry, so the error appears
                            // where the value would.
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

            // The focus listener needs the Dialog returned by show(), so it is attached only
            // afterwards. It forces the soft keyboard open whenever the first field gains focus.
            final Dialog alert = inputCompDialog.show();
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
    
    /**
     * Shows the message dialog and then scrolls the form to its bottom. Any exception here,
     * including one from an unset _ScrollView, is dropped without logging.
     */
    private void alertMessage(String Title, String Message) {
        try {
            showMessageDialog(Title, Message);
            ScrollView _SV = _ScrollView;
            _SV.fullScroll(ScrollView.FOCUS_DOWN);
        } catch (Exception e) {
        }
    }
    
    /**
     * Confirmation dialog where OK starts taskRightButton and Cancel only dismisses.
     */
    @SuppressWarnings("deprecation")
    private void showMessageDialogProcessingMode(String title, String message) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok3), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        taskRightButton rightbuttontask = new taskRightButton();
                        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
                        // instead of queuing behind them on the default serial executor.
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
            // Tapping outside does not dismiss the dialog. The back key still can, since the
            // dialog is left cancelable, and then nothing runs.
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }
    
    /**
     * Single-button dialog. Only pressing the button calls changeScreenSwitch with changeMode;
     * dismissing it with the back key leaves the screen as it is.
     */
    @SuppressWarnings("deprecation")
    private void showMessageDialogChangeMode(String title, String message, final String changeMode) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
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
        showMessageDialogActivityFinish(title,message,null);
    }
    /**
     * Shows a single-button dialog whose button sets RESULT_OK and finishes this activity.
     * dialogintent is attached as result data when it is non-null.
     */
    @SuppressWarnings("deprecation")
    private void showMessageDialogActivityFinish(String title, String message, Intent dialogintent) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                private Intent _intent;
                // An anonymous class cannot take constructor arguments, so the intent is passed in
                // through this setter. It returns the listener itself so it can be used inline in
                // setNeutralButton.
                public DialogInterface.OnClickListener setIntent(Intent clintent){
                    _intent=clintent;
                    return this;
                };

                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Without an intent the result is RESULT_OK with no data. Either way the
                        // activity finishes after the button is pressed.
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
     * Password prompt for the "MODEMAIL" and "MODSMSTEL" modes. Any other mode shows a placeholder
     * title with a 50-character limit, and its OK button does nothing.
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
                // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), so the entry
                // is masked.
                inputType = 129;
                inputText = "";
            } else if (strMode.equals("MODSMSTEL")) {
                Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
                inputTitle = getResources().getString(R.string.netpayregister_inputdialog30_title1);
                inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog30_submessage1);
                inputHint = getResources().getString(R.string.netpayregister_inputdialog30_hint1);
                // 3 is TYPE_CLASS_PHONE. With the 11-character filter above, the entry is at most
                // 11 characters.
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
                                // The entry must equal the stored member password before
                                // taskRightButton runs. Otherwise the mismatch alert is shown and
                                // no task starts.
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
     * Prompts for the card security code. IsTransaction picks the OK label and decides whether
     * taskRightButton starts right after the code is stored. When it is false, the code is only
     * saved and setTextValue is called.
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
            // Kept in a field so the OK handler reads the text of the dialog shown by this call.
            // Each call replaces it.
            _securityEdittext = (EditText) signinLayout.findViewById(R.id.PopupSecurityDialog_EditText);
            _securityEdittext.setFilters(passwordFilter);
            // 2 is TYPE_CLASS_NUMBER. With the 4-character filter above, the entry is at most four
            // digits.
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
                    // An empty entry shows the security-code alert and leaves the stored code
                    // unchanged.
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

    private void alertMemberName() {
        showMessageDialog(getResources().getString(R.string.netpayregister_error_msg_title1),
                getResources().getString(R.string.netpayregister_error_msg_value4));
    }

}
