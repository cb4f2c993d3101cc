package jp.co.fenbevo.taxicall;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One activity serves every step of registering, modifying, reissuing and withdrawing. The step is
 * chosen by the string in netPayRegisterMode.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

    private TextView _AuthMailInp1TextView;
    private TextView _AuthMailInp2TextView;
    private EditText _AuthMailInp4EditText;
    private LinearLayout _AuthSendFinInp1CodeLayout;

    private TextView _MemberEmailTextView;
    private TextView _MemberLastNameTextView;
    private TextView _MemberFirstNameTextView;
    private TextView _MemberKanaLastNameTextView;
    private TextView _MemberKanaFirstNameTextView;
    private TextView _MemberTelephoneTextView;
    private TextView _MemberGenderTextView;
    private TextView _MemberBirthdateTextView;
    private TextView _MemberZipCodeTextView;
    private TextView _MemberStateTextView;
    private TextView _MemberAddressTextView;
    private TextView _MemberBuildingTextView;
    private TextView _MemberPasswordOldTextView;
    private TextView _MemberPasswordTextView;
    private TextView _MemberPasswordRetypeTextView;
    private TextView _MemberTakeNumTextView;
    private TextView _MemberSecretQuestionTextView;
    private TextView _MemberSecretAnswerTextView;

    private TextView _MemberCreditCompanyTextView;
    private TextView _MemberCreditNumTextView;
    private TextView _MemberCreditExpireTextView;
    private TextView _MemberCreditSecurityTextView;

    private LinearLayout _WithdrawReasonOtherImpLayout;


    Intent intent;

    /**
     * Stays null until set. Both methods compare it with equals, so they rely on it being assigned
     * first.
     */
    private String netPayRegisterMode = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // Modes whose branch is empty do nothing here and leave the Up press to the
                    // superclass call below. If netPayRegisterMode is null, the first equals
                    // throws, and the catch below still returns the superclass result.
                    if (netPayRegisterMode.equals("PREREGISTER") || (netPayRegisterMode.equals("ACTIVATE"))) {
                    } else if ((netPayRegisterMode.equals("AUTHNUM"))) {
                    } else if ((netPayRegisterMode.equals("TELAUTHNUM"))) {
                    } else if ((netPayRegisterMode.equals("PAYMETH"))) {
                    } else if ((netPayRegisterMode.equals("ADDCREDIT"))) {
                    } else if ((netPayRegisterMode.equals("RIDENUM"))) {
                        // This local intent shadows the field of the same name. RIDENUM goes back
                        // by opening a new instance in ACTIVATE mode. This activity is not
                        // finished, and the superclass handler still runs afterwards.
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","ACTIVATE");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("MODRIDENUM"))) {
                        // Modification screens opened on their own simply close on Up.
                        finish();
                    } else if ((netPayRegisterMode.equals("MODSMSTEL"))) {
                        finish();
                    } else if ((netPayRegisterMode.equals("MODEMAIL"))) {
                        finish();
                    } else if ((netPayRegisterMode.equals("MODIFY"))) {
                    } else if ((netPayRegisterMode.equals("MODACCOUNT"))) {
                        finish();
                    } else if ((netPayRegisterMode.equals("MODCREDIT"))) {
                        // Up from MODCREDIT opens the MODIFY screen as a new instance rather than
                        // finishing.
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
                        // Up from REISSUEQA returns to the REISSUE step as a new instance.
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","REISSUE");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("REISSUECHK"))) {
                    } else if ((netPayRegisterMode.equals("REISSUEAUTH"))) {
                        // Up from REISSUEAUTH returns to the REISSUECHK step as a new instance.
                        Intent intent = new Intent(this, Activity_NetPayRegister.class);
                        intent.putExtra("registerMode","REISSUECHK");
                        startActivity(intent);
                    } else if ((netPayRegisterMode.equals("REISSUENEWPW"))) {
                    } else if ((netPayRegisterMode.equals("WITHDRAW"))) {
                        finish();
                    }
                // The home case has no break, so it falls into this empty default. Both paths then
                // reach the superclass call.
                default:
            }

            // Runs for every item, including after finish() or startActivity() above.
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            // The catch reports the failure and still returns the superclass result, so a bad mode
            // never crashes the menu handler.
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the text views for the current netPayRegisterMode from values held by Global().
     * Returns true only when the branch finishes without an exception. An unrecognised mode
     * changes nothing and still returns true. If an exception is thrown partway through, views
     * already set keep their new text and false is returned.
     */
    private boolean setTextValue() {
        boolean bln;

        bln = false;
        try {
            if (netPayRegisterMode.equals("PREREGISTER")) {

                //パスワード
                {
                    String PasswordValue = "";

                    // Shows one '*' per password character. An 8-character password becomes
                    // "********". An empty password leaves the view empty.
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

                // Uses non-short-circuit '|', so all three getters are always called; the result
                // matches '||'. If any part is empty, the whole date is blanked rather than
                // showing something like "1990//1".
                if ((BirthYear.equals("")) | (BirthMonth.equals("")) | (BirthDay.equals(""))) {
                    _MemberBirthdateTextView.setText("");
                } else {
                    // Year "1990", month "4", day "1" displays as "1990/4/1". Each part is shown
                    // as stored, with no zero padding.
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
                // AUTHNUM, TELAUTHNUM and REISSUEAUTH all show the value from getSMSNo in the same
                // view.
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

                // If either part is empty, the expiry is blanked, so a lone " / " never appears.
                if ((CreditExpireMonth.equals("")) | (CreditExpireYear.equals(""))) {
                    _MemberCreditExpireTextView.setText("");
                } else {
                    // Month "08", year "27" displays as "08 / 27", in month-then-year order with
                    // spaces around the slash.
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
                // Masks every digit except the last four. For example, a 16-digit number shows as
                // twelve '*' followed by its last 4 digits. A number of 4 or fewer characters,
                // including an empty one, is shown unmasked.
                int num = 0;
                if(!Global().getNetPayCreditNum().equals("")){
                    num = Global().getNetPayCreditNum().length()-4;

                }
                // This check, not num, decides the masking. With fewer than 5 characters, the loop
                // and substring are skipped, so substring never gets a negative start.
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
                    // Skipping an empty password does not change the result, since a length of 0
                    // already gives no asterisks.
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

                // The title and gate image are looked up inside _AuthSendFinInp1CodeLayout. That
                // layout must already be assigned for REISSUE and REISSUEQA, or this throws and
                // the method returns false.
                final TextView ReissueInpAccountOrEmailTitle = (TextView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                ImageView ImageNetPayGate = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayGate_ImageView);
                ImageNetPayGate.setVisibility(View.VISIBLE);
                // With no account or email entered, the title slot shows the hint in gray and the
                // value is cleared. Otherwise the title is cleared and the entered value is shown
                // instead.
                if(Global().getNetPayReissueAccountOrEmail().equals("")){
                    ReissueInpAccountOrEmailTitle.setText(getResources().getString(R.string.netpayregister_reissue_sec1_item2_hint));
                    ReissueInpAccountOrEmailTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    _AuthMailInp1TextView.setText("");
                }else{
                    ReissueInpAccountOrEmailTitle.setText("");
                    _AuthMailInp1TextView.setText(Global().getNetPayReissueAccountOrEmail().toString());
                }

            } else if (netPayRegisterMode.equals("REISSUEQA")) {

                final TextView ReissueInpQATitle = (TextView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                // REISSUEQA always shows the item title in the base color, whether or not an
                // answer has been entered.
                ReissueInpQATitle.setText(getResources().getString(R.string.netpayregister_reissue_sec2_item2_title));
                ReissueInpQATitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));

                //秘密の回答
                _AuthMailInp1TextView.setText(Global().getNetPayReissueSecretAnswer().toString());

                ImageView ImageNetPayGate = (ImageView)_AuthSendFinInp1CodeLayout.findViewById(R.id.NetPayGate_ImageView);
                ImageNetPayGate.setVisibility(View.VISIBLE);

            } else if (netPayRegisterMode.equals("REISSUECHK")) {

                // REISSUECHK writes the stored account or email into an EditText rather than a
                // TextView, so the user can edit it on this screen.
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
                final TextView WithdrawReasonOtherImpTitle = (TextView)_WithdrawReasonOtherImpLayout.findViewById(R.id.NetPayRegister_TitleTextView);
                String strWithdrawReasonOther = Global().getNetPayWithdrawReasonOther();

                // An empty "other" reason shows the default title in gray. A non-empty reason
                // replaces the title with the user's text in the base color.
                if(strWithdrawReasonOther.equals("")){
                    WithdrawReasonOtherImpTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    WithdrawReasonOtherImpTitle.setText(getResources().getString(R.string.netpayregister_withdraw_sec2_item1_title));
                }else{
                    WithdrawReasonOtherImpTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                    WithdrawReasonOtherImpTitle.setText(Global().getNetPayWithdrawReasonOther());
                }
            }
            // Reached only when every call in the selected branch succeeded.
            bln = true;
        } catch (Exception e) {

            Global().showLog(Class_Global.LogMode.error, "* Exception: setTextValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

        }
        return bln;
    }
}
