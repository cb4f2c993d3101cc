package jp.co.fenbevo.taxicall;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * One screen serves registration, modification, reissue and withdrawal. Both the right button's
 * label and its click action depend on the netPayRegisterMode string.
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

    // テストモードの有無
    private boolean _IsTestMode = false;

    //region コントロール関連のメンバー変数

    private EditText _AuthMailInp4EditText;					// 再交付用アカウントまたはメールアドレス入力値

    private Button _RightButton;						    // 画面右ボタン　"送信""次へ"など　画面上部

    //endregion コントロール関連のメンバー変数

    //region 画面固有のメンバー変数

    private String _ReissueMethod = "SMS";                  // 再交付方法（SMS：Ｓｍｓ　EMAIL：メールアドレス）

    // アクティビティ遷移を行うためのIntentクラス
    Intent intent;

    // 会員登録画面の表示モード
    private String netPayRegisterMode = null;

    //endregion 画面固有のメンバー変数

    //region 各イベントリスナ―関係

    //region 画面右の「次へ」ボタン クリックイベントリスナー

    private void setRightButtonClickEvent() {
        try {

            // This try only covers attaching the listener. Exceptions thrown later inside onClick
            // are not caught or logged here.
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
                            // PREREGISTER and MODSMSTEL show the same dialog, with the SMS phone
                            // number first and a blank line before the message.
                            showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog11_title1), messagevalue);

                        } else if (netPayRegisterMode.toString().equals("MODEMAIL")) {
                            //表示モード：MODEMAIL の場合

                            clickPopupInputCharacter(netPayRegisterMode.toString());

                        } else if (netPayRegisterMode.toString().equals("MODSMSTEL")) {
                            //表示モード：MODSMSTEL の場合

                            String messagevalue = Global().getSMSPhoneNumber() + "\n\n"
                                    + getResources().getString(R.string.netpayregister_dialog11_message1);
                            showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog11_title1), messagevalue);

                        } else if (netPayRegisterMode.toString().equals("REISSUECHK")) {
                            //表示モード：REISSUECHK　→　再交付

                            Global().setNetPayReissueAccountOrEmail(_AuthMailInp4EditText.getText().toString());

                            // The account or address is stored before this check. A reissue method
                            // other than "SMS" or "EMAIL" therefore stores the input but shows no
                            // dialog.
                            if (_ReissueMethod.equals("SMS")) {
                                //SMSへ送信

                                String messagevalue = getResources().getString(R.string.netpayregister_dialog14_message1);
                                showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog14_title1), messagevalue);

                            } else if (_ReissueMethod.equals("EMAIL")) {
                                //EMAILへ送信

                                String messagevalue = getResources().getString(R.string.netpayregister_dialog15_message1);
                                // The account or address entered is already stored in Global()
                                // before either reissue dialog is shown.
                                showMessageDialogProcessingMode(getResources().getString(R.string.netpayregister_dialog15_title1), messagevalue);
                            }

                        } else {
                            //上記以外のモード

                            //========================================================
                            //処理を実行します（非同期）
                            //========================================================

                            Activity_NetPayRegister.taskRightButton rightbuttontask = new Activity_NetPayRegister.taskRightButton();
                            // Each click that passes the check starts a new task on the shared
                            // pool, so tasks run in parallel rather than one after another. The
                            // single empty string is the only argument passed.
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

        // False comes back only when an exception is thrown, for example a null mode. An unknown
        // mode leaves the button as it was and still returns true.
        boolean resultflg = false;

        try {

            // Modes are compared case-sensitively. ADDCREDIT, SMSTEL and SMSNUM leave the button
            // untouched. PAYMETH and MODIFY hide it with INVISIBLE, which keeps its layout space.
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
                // The MOD modes below share value4 as their label, while the registration modes
                // above use value5.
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

        return resultflg;

    }

    //endregion 各コントロールのボタン表示操作関係

    // 表示モードを切り替えて画面を再表示する
    private void changeScreenSwitch(String ScreenMode) {
        // ScreenMode must not be null, since toString() is called on it.
        netPayRegisterMode = ScreenMode.toString();
        // The mode is stored before onStart() is re-run directly, so everything onStart()
        // rebuilds, including the right button, sees the new mode rather than the old one.
        onStart();
    }

    //region 他システムとの連携関係

    //region クレジット情報へ

    private void clickAddCredit() {

        try {

            Intent intent = new Intent(this, Activity_NetPayRegisterCredit.class);

            //クレジットモード
            intent.putExtra("registerMode", "ADDCREDITFIRST");

            // The credit screen is always opened in ADDCREDITFIRST mode, and its result is handled
            // under request code 100.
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

            Intent intent = new Intent(this, Activity_NetPayAuthAu.class);

            //ログインモード
            intent.putExtra("Mode", "LOGIN");

            //ユーザーＩＤ
            intent.putExtra("UserID", Global().getMemberName());

            // The member name is sent as UserID. The result comes back under request code 101.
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

        // Unlike credit, au and docomo, this starts no sub-screen. The "ya" method travels back to
        // the caller in the intent given to the dialog helper.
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

            Intent intent = new Intent(this, Activity_NetPayAuthDo.class);

            //ログインモード
            intent.putExtra("Mode", "LOGIN");

            //ユーザーＩＤ
            intent.putExtra("UserID", Global().getMemberName());

            // The result comes back under request code 102 and is forwarded like the au one.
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

        // The base class handles the result first, before this screen decides whether to finish.
        super.onActivityResult(requestCode, resultCode, intent);

        try {

            if (_IsTestMode) {
                // Entry logging happens only while test mode is on.
                Global().showLog(Class_Global.LogMode.debag, "onActivityResult");
            }

            // 処理結果の入っているBundleを受け取る
            Bundle extras;

            // These request codes must stay equal to the ones passed to startActivityForResult:
            // 100 from clickAddCredit, 101 from clickSetAu and 102 from clickSetDo. Any other
            // code, or a result other than RESULT_OK, leaves this screen open and sets no result.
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

                    // The caller gets "ca" as NetPayMethod only when the credit screen returned
                    // extras. Otherwise it gets RESULT_OK with an empty intent, and the extras'
                    // own NetPayMethod value is never passed on.
                    setResult(Activity.RESULT_OK, returnintent);

                    //正常終了
                    finish();
                }

            } else if (requestCode == 101) {

                // 処理結果の確認
                if (resultCode == Activity.RESULT_OK) {

                    // For au, the sub-screen's intent is handed to the caller unchanged, so
                    // whatever NetPayMethod it set is what the caller reads.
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

                    // As with au, the docomo sub-screen's intent is forwarded unchanged to the
                    // caller.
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

}
