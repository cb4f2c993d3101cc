package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class Activity_NetPayRegister extends Base_ActivityV2 {

    /**
     * The debug logs in taskTransaction are written only when this is true.
     */
    private boolean _IsTestMode = false;//★デバッグ用

    /**
     * Held as a mode string, such as "PREREGISTER" or "WITHDRAW". clearLayoutValue receives it,
     * and onPostExecute picks the error dialog by it.
     */
    private String netPayRegisterMode = null;

	//エラーチェック用ダイアログ
	//パスワード不一致
	private void alertPasswordNotMatch() {
		// Every alert method below uses the same title (netpayregister_error_msg_title1) and
		// differs only in its message resource. The variants ending in Null use the matching
		// ...Null resource instead of the plain one for the same field.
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
		String _MessageTitle="";
		String _MessageDetail="";
		_MessageTitle=getResources().getString(R.string.netpayregister_error_msg_title1);
		_MessageDetail=getResources().getString(R.string.netpayregister_error_msg_value27Null);
		showMessageDialog(_MessageTitle, _MessageDetail);
	}
	//SMS利用電話番号
	private void alertSMSTelephone() {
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
        // If building or showing the dialog fails, the error is only logged. No dialog appears and
        // no SMS task is started.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            //「OK」ボタンが押された時の処理
            alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok3), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If creating or starting the task fails, the error is only logged. The dialog
                    // has already closed, so the user gets no further message.
                    try {
                        // The only difference from showMessageDialogResendSMSModTel is the mode
                        // string passed to taskSendSMS: "RESENDSMS" here, "RESENDSMSMODTEL" there.
                        taskSendSMS sendsmstask = new taskSendSMS("RESENDSMS");
                        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing
                        // behind other AsyncTasks on the default serial executor.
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
                // Nothing is sent. The dialog closes by itself when the button is pressed.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //処理なし
                }
            });
            AlertDialog dialog = alert.show();
            // Tapping outside does not close the dialog. The builder leaves it cancelable, so Back
            // still closes it without sending, the same as CANCEL.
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
        // If building or showing the dialog fails, the error is only logged. No dialog appears and
        // no SMS task is started.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(message);
            //「OK」ボタンが押された時の処理
            alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok3), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Uses the "RESENDSMSMODTEL" mode. Apart from that string, this dialog
                        // behaves the same as showMessageDialogResendSMS.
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
                // Nothing is sent. The dialog closes by itself when the button is pressed.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //処理なし
                }
            });
            AlertDialog dialog = alert.show();
            // Tapping outside does not close the dialog. Back still closes it without sending, the
            // same as CANCEL.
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
         * Created in onPreExecute. It stays null if setNetPayRegisterLayout or clearLayoutValue
         * throws first.
         */
        public ProgressDialog _ProgressDialog;
        /**
         * These two are filled only when onPostExecute shows the server-connection error.
         */
        private String _MessageTitle = "";
        private String _MessageDetail = "";

        //UI操作可能なスレッドでの実行(開始時の呼び出し)
        @Override
        protected void onPreExecute() {
            if (_IsTestMode == true) {//★デバッグ用
                Global().showLog(Class_Global.LogMode.debag, "taskTransaction.OnPerExecute");
            }
            try {
                // The layout is set and cleared before the progress dialog is created. If either
                // call throws, no spinner is shown, but the exception is only logged, so
                // doInBackground and onPostExecute still run.
                setNetPayRegisterLayout();
                //レイアウトの初期化
                clearLayoutValue(netPayRegisterMode);

                //進行用ダイアログ生成
                _ProgressDialog = new ProgressDialog(Activity_NetPayRegister.this);
                _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                _ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
                _ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
                // Back cannot close the spinner while the background work runs. Only the dismiss
                // call in onPostExecute removes it.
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
            // Starts as false, so any path that does not reach setGlobalValue reports failure.
            Boolean result = false;
            try {
                // This runs on a worker thread, so it must not touch views. The results are
                // written to the screen later in onPostExecute on the UI thread. Any exception
                // here is logged and turned into false, which leads to the error handling.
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
                // The steps form a chain. setTextValue runs only if setGlobalValue succeeded, and
                // setSendButton runs only if setTextValue succeeded. The first false skips the
                // rest and falls through to the error handling below, so keep this order.
                if (result) {
                    //結果の表示
                    result = setTextValue();
                }
                if (result) {
                    //送信ボタン等の表示に変更
                    result = setSendButton();
                }
                // Every mode that shows a dialog uses the same server-connection title and
                // message, shown through showMessageDialogActivityFinish.
                if (result == false) {
                    // netPayRegisterMode starts as null and is compared with equals on the field
                    // itself. If it is still null when the task fails, this line throws, the catch
                    // below only logs, no error dialog appears, and the finally block still closes
                    // the progress dialog.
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
                    // This runs whatever happened above, so the spinner is always removed. If
                    // onPreExecute threw before creating the dialog, _ProgressDialog is still null
                    // here. The resulting exception is caught and logged by the inner catch.
                    _ProgressDialog.dismiss();
                } catch (Exception e) {
                    Global().showLog(Class_Global.LogMode.error, "* Exception: taskTransaction.onPostExecute _ProgressDialog");
                    //例外エラーログ出力
                    Global().showLog(Class_Global.LogMode.error, e.getMessage());
                }
            }
        }
    }

}
