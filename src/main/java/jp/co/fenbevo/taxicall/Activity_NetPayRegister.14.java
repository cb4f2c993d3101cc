package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Register;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_SMS;
import jp.co.fenbevo.taxicall.network.Http_NetPayZipcode2Address;

public class Activity_NetPayRegister extends Base_ActivityV2{

	/**
	 * Debug logging in the tasks is written only when this flag is true.
	 */
	private boolean _IsTestMode = false;

	private TextView _MemberAddressTextView;
	private TextView _MemberBuildingTextView;
	private TextView _MemberStateTextView;

	//---------------------------------------------------------------------------------------------//
	// 非同期処理
	//---------------------------------------------------------------------------------------------//
	//　SMS登録 or 確認画面再送
	private class taskSendSMS extends AsyncTask<String, Integer, Boolean> {

		public ProgressDialog _ProgressDialog;
		private String _MsgTitle = "";
		private String _MsgText = "";
		private String _Value = "";	//　"RESENDSMS" or "RESENDSMSMODTEL"

		/**
		 * The value chooses the request: "RESENDSMS" resends the registration SMS and
		 * "RESENDSMSMODTEL" resends the phone-number-change SMS. Any other value sends nothing and
		 * leaves the result false with empty messages.
		 */
		public taskSendSMS(String value) {
			this._Value = value;
		}

		@Override
		protected void onPreExecute() {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskSendSMS.OnPerExecute");

			try{

				//　メッセージダイアログ
				_ProgressDialog = new ProgressDialog(Activity_NetPayRegister.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				// The spinner cannot be cancelled, so the screen stays blocked until onPostExecute
				// dismisses it.
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();

			}catch(Exception e){

			   	Global().showLog(LogMode.error, "* Exception: taskSendSMS.onPreExecute");
		    	Global().showLog(LogMode.error, e.getMessage());

			}

		}

		@Override
		protected Boolean doInBackground(String... params) {

			boolean result = false;

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskSendSMS.doInBackground");

			try {

				//　SMS登録
				if(_Value.equals("RESENDSMS"))
				{
					Http_NetPay2_Register http_register = new Http_NetPay2_Register(getApplicationContext());
					result = http_register.send_sms();

					if(!result){
						_MsgTitle = http_register.getMessageTitle().toString();
						_MsgText = http_register.getMessageDetail().toString();
					} else {
						// 成功時のメッセージ
						_MsgTitle = getResources().getString(R.string.netpayregister_dialog18_title1);
						_MsgText = getResources().getString(R.string.netpayregister_dialog18_message1);
					}
				}
				else if(_Value.equals("RESENDSMSMODTEL"))	//　SMS再送
				{
					Http_NetPay2_SMS http_sms = new Http_NetPay2_SMS(getApplicationContext());
					result = http_sms.change_phonenumber_sms("1");

					if(!result){
						_MsgTitle = http_sms.getMessageTitle().toString();
						_MsgText = http_sms.getMessageDetail().toString();
					} else {
						// 成功時のメッセージ
						_MsgTitle = getResources().getString(R.string.netpayregister_dialog18_title1);
						_MsgText = getResources().getString(R.string.netpayregister_dialog18_message1);
					}
				}

			} catch (Exception e) {

				Global().showLog(LogMode.error, "* Exception: taskSendSMS.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				return false;

			}

            return result;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskSendSMS.onPostExecute");

			try {

				//　メッセージが空の場合
				if( _MsgTitle.equals("") || _MsgText.equals("") )
				{
					_MsgTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
					_MsgText = getResources().getString(R.string.common_dialog_error_message_connect_server);
				}

				//　メッセージ表示
				showMessageDialog(_MsgTitle, _MsgText);

			} catch (Exception e) {

				Global().showLog(LogMode.error, "* Exception: taskSendSMS.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());

			} finally {
				try {					
					// The dialog is dismissed even if showing the message fails. If onPreExecute
					// failed, _ProgressDialog may be null, and the resulting exception is only
					// logged.
					_ProgressDialog.dismiss();
				} catch (Exception e) {					
					Global().showLog(LogMode.error, "* Exception: taskSendSMS.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, e.getMessage());					
				}
			}

		}

	}//　end of taskSendSMS

	//　郵便番号から住所を取得する
	public class taskZipCode2Address extends AsyncTask<String, Integer, Boolean> {

		public ProgressDialog _ProgressDialog;
		private String _MsgTitle = "";
		private String _MsgText = "";
		private String _Country = "";
		private String _State = "";
		private String _Address = "";
		private String _Building = "";

		@Override
		protected void onPreExecute() {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskZipCode2Address.OnPerExecute");

			try{
				//　メッセージダイアログ
				_ProgressDialog = new ProgressDialog(Activity_NetPayRegister.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();

			}catch(Exception e){
			   	Global().showLog(LogMode.error, "* Exception: taskZipCode2Address.onPreExecute");
		    	Global().showLog(LogMode.error, e.getMessage());
			}

		}

		@Override
		protected Boolean doInBackground(String... params) {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskZipCode2Address.doInBackground");
			boolean result = false;

			try {

				Http_NetPayZipcode2Address http_netzip2add = new Http_NetPayZipcode2Address(getApplicationContext());

				// Google版郵便番号API
				result = http_netzip2add.getZipcode2Address_Google(Global().getNetPayZipCode());
				if(!result) {

					// エラー時
					_MsgTitle = http_netzip2add.getMessageTitle().toString();
					_MsgText = http_netzip2add.getMessageDetail().toString();	

				} else {
					//　国内の場合のみ都道府県と住所を設定する
					if (http_netzip2add.getCountryCode().equals("JP")) {
						_State = http_netzip2add.getPrefecture();
						// The parts are joined without separators, so "A", "B" and "C" become
						// "ABC".
						_Address  = http_netzip2add.getMunicipality() + http_netzip2add.getSection() + http_netzip2add.getTown();
					}
				}

			} catch (Exception e) {

				Global().showLog(LogMode.error, "* Exception: taskZipCode2Address.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
				return false;

			}

            return result;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(_IsTestMode)
		    	Global().showLog(LogMode.debag, "taskZipCode2Address.onPostExecute");

			try {

				// This runs whatever the result was. On failure or a non-JP country, state and
				// address stay empty, so both fields and the stored values are cleared. The
				// failure message in _MsgTitle and _MsgText is not shown here.
				_MemberStateTextView.setText(_State);		//　都道府県
				Global().setNetPayState(_State);
				
				_MemberAddressTextView.setText(_Address);	//　住所
				Global().setNetPayAddress(_Address);
				
				// The building is always cleared, even when no address was found.
				_MemberBuildingTextView.setText("");
				Global().setNetPayBuilding("");

			} catch (Exception e) {
				Global().showLog(LogMode.error, "* Exception: taskRightButton.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			} finally {
				try {					
					_ProgressDialog.dismiss();
				} catch (Exception e) {					
					Global().showLog(LogMode.error, "* Exception: taskZipCode2Address.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, e.getMessage());					
				}
			}

		}

	}//　taskZipCode2Address

}
