package jp.co.fenbevo.taxicall;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Register;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_SMS;
import jp.co.fenbevo.taxicall.network.Http_NetPayAccountInfo;
import jp.co.fenbevo.taxicall.network.Http_NetPayCard;
import jp.co.fenbevo.taxicall.network.Http_NetPayPassword;

/**
 * 会員登録処理
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

  // 変数宣言
  private boolean _IsTestMode = false; // テストモード
  /**
   * Only "SMS" and "EMAIL" lead to a request in REISSUECHK and REISSUEAUTH. Any other value makes
   * no call, so the task reports failure.
   */
  private String _ReissueMethod = "SMS"; // 再発行方式

  /**
   * Must be set to one of the mode strings before the task runs. A null value throws on the first
   * equals call, and the task then reports failure with empty messages.
   */
  private String netPayRegisterMode = null;

    /**
     * 右ボタン動作
     */
    public class taskRightButton extends AsyncTask<String, Integer, Boolean> {

    // メッセージ
    private String _MsgTitle = "";
    /**
     * Both messages stay empty on success or when an exception occurs. They are filled only from a
     * failed request's error message.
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
        // Not cancelable, so the user cannot dismiss the spinner while the request is running.
        // Only onPostExecute closes it.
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
        // Any exception is logged and swallowed, so the result stays false.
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
        // Runs on the UI thread with the result and any error messages collected in the
        // background.
        changeViewRightButton(result, _MsgTitle, _MsgText);
      } catch (Exception e) {
        Global().showLog(Class_Global.LogMode.error, "* Exception: taskRightButton.onPostExecute");
        Global().showLog(Class_Global.LogMode.error, e.getMessage());
      } finally {
        try {
          // Dismissed even if the view update throws. If onPreExecute failed before creating the
          // dialog, the resulting exception is caught here.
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
      // Stays false for any mode that makes no request. This includes unrecognised modes and a
      // failed checkNetPayItem, so those cases report failure.
      boolean httpResult = false;

      // 関数処理
      try {
        /**
         * NetPay仮登録
         */
        if (netPayRegisterMode.equals("PREREGISTER")) {
          Http_NetPay2_Register HttpRegister = new Http_NetPay2_Register(getApplicationContext());
          httpResult = HttpRegister.register();

          if (!httpResult) {
            // If the error title or detail is null, toString throws. The exception is caught below
            // and the task reports failure with empty messages.
            _MsgTitle = HttpRegister.getMessageTitle().toString();
            _MsgText = HttpRegister.getMessageDetail().toString();
          } else {
            // These values are stored only when preregistration succeeds. On failure, earlier
            // stored values are left unchanged.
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

          // Always succeeds after a one-second wait. This runs on the background thread, so the
          // spinner stays up without blocking the UI.
          httpResult = true;

        /**
         * 認証番号認証
         */

        } else if (netPayRegisterMode.equals("AUTHNUM")) {

          Http_NetPay2_SMS HttpActivate = new Http_NetPay2_SMS(getApplicationContext());
          httpResult = HttpActivate.activate_sms();

          if (!httpResult) {
            _MsgTitle = HttpActivate.getMessageTitle().toString();
            _MsgText = HttpActivate.getMessageDetail().toString();
          } else {
            // Set only after the SMS code is accepted.
            Global().setNetPaySMSAuthSkip(true);
          }

        } else if (netPayRegisterMode.equals("TELAUTHNUM")) {

          Http_NetPay2_SMS HttpActivate = new Http_NetPay2_SMS(getApplicationContext());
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
          // Same request as TELAUTHNUM; only the argument passed differs.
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
            Global().setMemberEmail(Global().getNetPayEmail());
          }

          /**
           * クレジットカード有効期限変更
           */
        } else if (netPayRegisterMode.equals("MODIFY")) {

          Http_NetPayCard Http_Card_Regist = new Http_NetPayCard(getApplicationContext());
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
            // The member email is replaced only when one is already stored. An empty stored email
            // stays empty.
            if (!Global().getMemberEmail().equals("")) {

              Global().setMemberEmail(Global().getNetPayEmail());
            }
          }

          /**
           * クレジットカード変更
           */

        } else if (netPayRegisterMode.equals("MODCREDIT")) {

          Http_NetPayCard Http_Card_Regist = new Http_NetPayCard(getApplicationContext());
          httpResult = Http_Card_Regist.change_card();

          if (!httpResult) {
            _MsgTitle = Http_Card_Regist.getMessageTitle().toString();
            _MsgText = Http_Card_Regist.getMessageDetail().toString();
          }

          /**
           * ログインパスワード変更
           */

        } else if (netPayRegisterMode.equals("MODPASSWORD")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {
            Http_NetPayPassword Http_Password = new Http_NetPayPassword(getApplicationContext());
            httpResult = Http_Password.change_password();

            if (!httpResult) {
              _MsgTitle = Http_Password.getMessageTitle().toString();
              _MsgText = Http_Password.getMessageDetail().toString();
            } else {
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
            httpResult = Http.secret_question();

            if (!httpResult) {
              _MsgTitle = Http.getMessageTitle().toString();
              _MsgText = Http.getMessageDetail().toString();
            } else {
              // Kept for the REISSUEQA step that follows.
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

            if (_ReissueMethod.equals("SMS")) {

              httpResult = Http.reset_password_check("0");

            } else if (_ReissueMethod.equals("EMAIL")) {

              httpResult = Http.reset_password_check("1");
            }

            if (!httpResult) {
              _MsgTitle = Http.getMessageTitle().toString();
              _MsgText = Http.getMessageDetail().toString();
            } else {
              // Kept for the later REISSUEAUTH step, which copies it into the member name.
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
              // Reads the user name stored by a successful REISSUECHK step, so that step must have
              // completed first.
              Global().setMemberName(Global().getNetPayReissueUserName().toString());
              // Stores the password returned by the reissue request as the member password.
              Global().setMemberPassword(Http.getPassword().toString());
            }
          }
          /**
           * パスワード再発行 新しいパスワード入力
           */

        } else if (netPayRegisterMode.equals("REISSUENEWPW")) {

          if (checkNetPayItem(netPayRegisterMode.toString(), false, false) == true) {

            Http_NetPayPassword Http_Password = new Http_NetPayPassword(getApplicationContext());

            // Same request as MODPASSWORD, but the stored member password is not updated here.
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
      // False whenever an exception was thrown, even one thrown after the request itself returned
      // true.
      return isSuccess;
    }
  }
}
