/*
 * Collects the numeric SMS code for a card being registered, submits it, and lets the user ask for
 * a new code. onCreate reads the Mode, BootFrom and CardNumber extras and wires the views. In
 * ADDCARD mode, onStart builds _CreditTemp from the card slot held in Global(). The send button
 * checks for non-empty input and runs SendAuthNumTask. The retry link asks for confirmation and
 * then runs RetryAuthSmsTask. Both tasks call Http_NetPay2_Card.add_cardinfo off the UI thread and
 * share _CreditTemp and _ProgressDialog. A successful send leads to a dialog whose OK returns
 * RESULT_OK and finishes.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.co.fenbevo.taxicall.network.Http_NetPay2_Card;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPaySmsAuth extends Base_ActivityV2 {

	/**
	 * Holds the application context rather than the activity; Data_Credit and Http_NetPay2_Card
	 * receive this, while dialogs are built on Activity_NetPaySmsAuth.this.
	 */
	private Context _Context;

	// 値保持
	private ScrollView _ScrollViewDetail;				// 各項目をスクロールするためのレイアウト
	private EditText _SmsAuthEdit;						// SMS認証番号（EditText）
	private LinearLayout _SmsAuthEditLayout;			// SMS認証番号用ラベル
	private LinearLayout _SmsAuthRetryLayout;			// SMS認証再発行レイアウト
	private LinearLayout _SmsAuthSendButtonLayout;		// SMS認証番号送信ボタン

	/**
	 * Copied from the edit text only when send is pressed, and checkIsItems validates this copy
	 * rather than the view.
	 */
	private String _SmsAuthString = "";					//SMS認証番号

	/**
	 * Parsed with Integer.valueOf in onCreate, so a non-numeric resource value would throw there,
	 * outside any try block.
	 */
	private int CREDIT_COUNT_MAX = -1;					// クレジットカード最大登録枚数
	/**
	 * Stays null unless onStart runs in ADDCARD mode and the Global() slot holds a number equal to
	 * _CardNumber; both tasks pass it to add_cardinfo.
	 */
	Data_Credit _CreditTemp = null;						// 登録対象となるクレジットカード情報

	// その他変数
	private String _Mode = "";
	private String _BootFrom = "";
	private String _ExpirationID = "";

	/**
	 * If extras exist but lack CardNumber, getString returns null and replaces this empty default.
	 */
	private String _CardNumber = "";					// 登録対象のクレジットカード番号
	private int _SelectCredit = -1;						// デフォルトでのクレジットカード選択肢
	private boolean _IsTestMode = false;
	
	// AlertDialog
	private AlertDialog _Alert = null;
	private Button _AlertPositiveButton = null;
	// AlertDialogタグ
	private final int MSG_DIALOG_AUTH_SUCCESS = 101;		// 登録完了（本画面終了します）
	private final int MSG_DIALOG_AUTH_RETRY = 201;			// 再発行したらSMS認証番号が届きます

	// ProgressDialog
	public ProgressDialog _ProgressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate, so the name is already in place while the base class's
		// onCreate runs.
		super.setActivityName(Class_Utility.getClassName());
		_Context = getApplicationContext();
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_netpaysmsauth);
		
		// 戻る矢印を使用可能にする（ActionBarのIconタッチで親Activityに遷移する）
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// ソフトキーボードは使用しないとのことなので
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 最大登録枚数の設定
		CREDIT_COUNT_MAX = Integer.valueOf(getResources().getString(R.string.netpay_multi_card));
		
		// 画面パラメータ取得
		Bundle extras = getIntent().getExtras();
		// With no extras, all three fields keep their empty defaults, and an empty Mode makes
		// onStart skip setCreditTemp.
		if (extras != null) {
			_Mode = extras.getString("Mode");					// 現在のActivityモード
			_BootFrom = extras.getString("BootFrom");			// このActivityを呼び出したActivity
			_CardNumber = extras.getString("CardNumber");
		}
		getActionBar().setTitle(R.string.activity_title_netpayregister_smsnum);
		setLayout();

	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// onStart runs each time the screen becomes visible, so _CreditTemp is rebuilt on
			// every return. A null Mode throws NullPointerException here, which is caught and
			// logged.
			if(_Mode.equals("ADDCARD")){
				setCreditTemp();
			}
		} catch (Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onStart");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if(_IsTestMode) Global().showLog(Class_Global.LogMode.debag, "onActivityResult");

		} catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean isCreate = false;
		try {
			// ActionBarを設定する
			getMenuInflater().inflate(R.menu.base_menu, menu);
			// The shared menu's positive item is hidden because this screen submits through its
			// own send button.
			menu.findItem(R.id.Base_PositiveButton1).setVisible(false);
			menu.findItem(R.id.Base_PositiveButton1).setTitle(getResources().getString(R.string.common_dialog_menu1));
			isCreate = super.onCreateOptionsMenu(menu);
		} catch (Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return isCreate;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isSelect = false;
		try {
			// clickOptionMenu handles every item, including the home arrow, by passing it to the
			// base class.
			isSelect = clickOptionMenu(item);
		} catch (Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return isSelect;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			// フォーカス取得時はソフトキーボードを表示する
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

			super.onWindowFocusChanged(hasFocus);
		} catch (Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onWindowFocusChanged");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// 画面割り当て処理
	private void setLayout(){
		_SmsAuthEditLayout = (LinearLayout)findViewById(R.id.netpay_smsauth_edit_Layout);
		_SmsAuthRetryLayout = (LinearLayout)findViewById(R.id.netpay_smsauth_retry_layout);
		_SmsAuthSendButtonLayout = (LinearLayout)findViewById(R.id.netpay_smsauth_sendbutton_layout);
		
		// ScrollView
		_ScrollViewDetail = (ScrollView)findViewById(R.id.ScrollView1);
		// Touching the scroll area hides the keyboard. Returning false leaves the event
		// unconsumed, so scrolling still works.
		_ScrollViewDetail.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});

		// SMS認証番号
		_SmsAuthEdit = (EditText)_SmsAuthEditLayout.findViewById(R.id.PersonalSettings_EditText);
		// setRawInputType only selects a numeric keyboard and installs no filter, so characters
		// entered by other means are not rejected.
		_SmsAuthEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		// SMS再発行ボタン
		_SmsAuthRetryLayout.setVisibility(View.VISIBLE);
		_SmsAuthRetryLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// クリックリスナ
				clickRetryButton();
			}
		});

		// 送信ボタン
		_SmsAuthSendButtonLayout.setVisibility(View.VISIBLE);
		Button sendbutton = (Button)_SmsAuthSendButtonLayout.findViewById(R.id.netpay_smsauth_sendbutton_button);
		sendbutton.setText(getResources().getString(R.string.common_dialog_ok3));
		sendbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// クリックリスナ
				clickSendButton();
			}
		});
	}

	// 再発行ボタンが押下されたときの処理
	private void clickRetryButton() {
		// Only asks for confirmation; the new code is requested in clickMessageDialogProcessing,
		// and only if the user taps the positive button.
		showMessageDialogProcessingMode(MSG_DIALOG_AUTH_RETRY,getResources().getString(R.string.netpayregister_dialog17_title1),getResources().getString(R.string.netpayregister_dialog17_message1));
	}
	
	// 送信ボタンが押下されたときの処理
	private void clickSendButton() {
		// The text is read before validation so checkIsItems and sendAuthNum see the same value.
		_SmsAuthString = _SmsAuthEdit.getText().toString();
		if(checkIsItems()){
			sendAuthNum(_SmsAuthString);
		}
	}
	
	// 各項目に値が入っているか判定する
	private boolean checkIsItems() {
		boolean isOk = true;
		
		// Only an exactly empty string is rejected. Spaces or a code of any length are passed on
		// to the server.
		if(_SmsAuthString.equals("")){
			// SMS認証番号が未入力
			isOk = false;
			alertMessage(getResources().getString(R.string.netpay_pluralcard_error_msg_title01),getResources().getString(R.string.netpay_pluralcard_error_msg_value10));
		}
		
		return isOk;
	}
	
	// OptionsMenuが押下された時の処理
	private boolean clickOptionMenu(MenuItem item) {
		boolean isSelect = false;
		try {
			// The switch has only a default branch, so every item, including the home arrow, goes
			// to the base implementation.
			switch (item.getItemId()) {

				default:
					isSelect = super.onOptionsItemSelected(item);
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickOptionMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			isSelect = false;
		}
		return isSelect;
	}


	// SMS認証番号送信処理
	private void sendAuthNum(String SmsNo){
		Activity_NetPaySmsAuth.SendAuthNumTask taskSendAuthNum = new Activity_NetPaySmsAuth.SendAuthNumTask();
		taskSendAuthNum.setSmsNo(SmsNo);
		// THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
		// it on the serial executor.
		taskSendAuthNum.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	// AlterDialog用クリックリスナー
	private void clickMessageDialogProcessing(int mode){
		
		// Any other tag value does nothing.
		if(mode == MSG_DIALOG_AUTH_SUCCESS){
			// 親画面に結果を返して終了
			returnResult(true);
		} else if(mode == MSG_DIALOG_AUTH_RETRY){
			// SMS認証番号再発行
			Activity_NetPaySmsAuth.RetryAuthSmsTask taskRetryAuthSms = new Activity_NetPaySmsAuth.RetryAuthSmsTask();
			taskRetryAuthSms.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	// 親画面に処理結果を連絡する
	private void returnResult(boolean isParentFinish){
		Intent intent = new Intent();
		
		// IsRefresh is always true; IsParentFinish carries the argument, which is true from the
		// success dialog.
		intent.putExtra("IsRefresh",true);				// 親Activityにて画面更新（再表示）する場合のFlag
		intent.putExtra("IsParentFinish",isParentFinish);
		
		// RESULT_OK is set only on this path. Leaving by back or the home arrow keeps Android's
		// default RESULT_CANCELED.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 警告、エラーダイアログの表示
	 * @param Title 表示タイトル
	 * @param Message 表示メッセージ
	 */
	private void alertMessage(String Title, String Message) {

		try {
			// Any exception while showing or scrolling is swallowed without logging.
			showMessageDialog(Title, Message);
			
			// ScrollView制御
			_ScrollViewDetail.fullScroll(View.FOCUS_DOWN);
			
		} catch(Exception e){
		}
	}

	/**
	 * 警告、エラーダイアログの表示（タップ後ActivityFinish）
	 * @param title		表示タイトル	
	 * @param message	表示メッセージ
	 */
	private void showMessageDialogActivityFinish(String title, String message){
		
		// The dialog cannot be closed by an outside tap. Its button waits 1000 ms in the click
		// handler and then finishes the activity without setting a result.
		try {
			// Builderのインスタンス生成
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			// ダイアログタイトル及びメッセージの設定
			alert.setTitle(title);
			alert.setMessage(message);

			// クリックリスナーの登録
			alert.setNeutralButton(getResources().getString(R.string.activity_net_pay_gate_close),new DialogInterface.OnClickListener() {

				// クリック時の処理
				public void onClick(DialogInterface dialog, int which){
					try{
						Thread.sleep(1000);
						
						// Activity終了
						finish();
						
					} catch(Exception e){
						Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
						Global().showLog(Class_Global.LogMode.error, e.getMessage());
					}
				}
			});
			
			// その他設定
			AlertDialog mailFailedDialog = alert.show();
			mailFailedDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * 警告、エラーダイアログの表示（クリック時の処理）
	 * @param mode			ダイアログタグ
	 * @param title			タイトル
	 * @param message		メッセージ
	 */
	private void showMessageDialogProcessingMode(final int mode,String title, String message){
		// mode is final so the button listener can pass it back to clickMessageDialogProcessing.
		try {
			// Builderのインスタンス生成
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			// ダイアログタイトル及びメッセージの設定
			alert.setTitle(title);
			alert.setMessage(message);
			
			// クリックリスナーの登録
			alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok2), new DialogInterface.OnClickListener() {

				// クリック時の処理
				public void onClick(DialogInterface dialog, int which){
					try{
						// クリック時の処理
						clickMessageDialogProcessing(mode);
					} catch(Exception e){
						Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
						Global().showLog(Class_Global.LogMode.error, e.getMessage());
					}
				}
			});
			
			// 再発行の場合はキャンセルボタンも表示する
			if(mode == MSG_DIALOG_AUTH_RETRY){
				alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
					// An empty listener still closes the dialog, because AlertDialog dismisses
					// itself after any button click.
					public void onClick(DialogInterface dialog, int which){
					}
				});
			}
			
			// その他設定
			AlertDialog mailFailedDialog = alert.show();
			mailFailedDialog.setCanceledOnTouchOutside(false);
		} catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * クレジットカード情報を取得
	 * @return false:カード番号が指定されていない場合
	 */
	private boolean setCreditTemp() {

		// Returns true whenever a card number was given, even if the slot did not match and
		// _CreditTemp was left unchanged. For example, an empty _CardNumber returns false without
		// touching Global().
		boolean isOk = false;

		// 対象クレジットカードのCreditInfoを取得する
		if(!_CardNumber.equals("")){
			// The slot index comes from Global(), and the full card number stored there must equal
			// the number passed in the intent.
			int CreditPosition = Global().getNetPayMultiCardNoTemp();
			if (Global().getCardNumber(CreditPosition).equals(_CardNumber)){
				// 入力値を取得し変数_CreditTempに格納する
				_CreditTemp = null;
				_CreditTemp = new Data_Credit(_Context);
				// Expiration ID is cleared on each rebuild, and the card type is derived from the
				// card number itself.
				_CreditTemp.setExpirationID("");
				_CreditTemp.setName(Global().getCardName(CreditPosition));
				_CreditTemp.setCardNumber(Global().getCardNumber(CreditPosition));
				_CreditTemp.setCardType(Class_Utility.getCardTypeValue(Global().getCardNumber(CreditPosition)));
				_CreditTemp.setTimeLimit(Global().getCardTimeLimit(CreditPosition));
				_CreditTemp.setSecCode(Global().getCardVCC(CreditPosition));
			}

			isOk = true;
		}

		return isOk;
	}

	/**
	 * SMS認証番号再発行処理
	 */
	public class RetryAuthSmsTask extends AsyncTask<String, Integer, Boolean>{

		/**
		 * Filled in doInBackground on failure and read in onPostExecute. AsyncTask makes
		 * background writes visible on the UI thread.
		 */
		String _MessageTitle = "";
		String _MessageDetail = "";

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "RetryAuthSmsTask.OnPerExecute",true);

			try {
				// ProgressDialog生成
				if(_ProgressDialog != null){
					_ProgressDialog = null;
				}
				_ProgressDialog = new ProgressDialog(Activity_NetPaySmsAuth.this);

				// スタイルとタイトルとメッセージを選択
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				// Not cancelable, so the back key cannot close the spinner while the request runs.
				_ProgressDialog.setCancelable(false);

				// ProgressDialogを表示
				_ProgressDialog.show();
				
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: CreateCreditTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag, "CreateCreditTask.doInBackground",true);
			Boolean result = false;

			try {
				// An empty card number skips the request, so result stays false with empty
				// messages and the generic error is shown. A null _CreditTemp throws here and is
				// caught the same way.
				if(!_CreditTemp.getCardNumber().equals("")){
					Http_NetPay2_Card Http_NetPay2_Card = new Http_NetPay2_Card(_Context);
					// Retry passes "1" with an empty code. SendAuthNumTask calls the same method
					// with "0" and the typed code.
					result = Http_NetPay2_Card.add_cardinfo("1","",_CreditTemp);
					if(!result){
						_MessageTitle = Http_NetPay2_Card.getMessageTitle();
						_MessageDetail = Http_NetPay2_Card.getMessageDetail();
					}
				}
				
			} catch (Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: RetryAuthSmsTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {

			Global().showLog(Class_Global.LogMode.debag, "RetryAuthSmsTask.onPostExecute",true);
			try {
				// ProgressDialog消去
				if(_ProgressDialog != null){
					_ProgressDialog.dismiss();
				}
				
				if(result){
					showMessageDialog(getResources().getString(R.string.netpay_pluralcard_dialog_msg_title02),getResources().getString(R.string.netpay_pluralcard_dialog_msg_value02));
				} else {
					// 再発行に失敗した場合は、エラーメッセージを表示することにする
					if(!_MessageDetail.equals("")){
						showMessageDialog(_MessageTitle, _MessageDetail);
					} else {
						showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02),getResources().getString(R.string.netpay_pluralcard_error_msg_title02));
					}
				}

			} catch (Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: RetryAuthSmsTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
	}
	
	/**
	 * SMS認証番号送信
	 */
	public class SendAuthNumTask extends AsyncTask<String, Integer, Boolean>{

		// 値保持
		String _MessageTitle = "";
		String _MessageDetail = "";
		/**
		 * The code arrives through setSmsNo before execute, because this task ignores the params
		 * varargs.
		 */
		private String mSmsNo = "";

		public void setSmsNo(String value)
		{
			mSmsNo = value;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "SendAuthNumTask.OnPerExecute",true);

			try {
				// ProgressDialog生成
				if(_ProgressDialog != null){
					_ProgressDialog = null;
				}
				_ProgressDialog = new ProgressDialog(Activity_NetPaySmsAuth.this);

				// スタイルとタイトルとメッセージを選択
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);

				// ProgressDialogを表示
				_ProgressDialog.show();
				
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: SendAuthNumTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			Global().showLog(Class_Global.LogMode.debag, "SendAuthNumTask.doInBackground",true);
			Boolean result = false;

			try {

				Http_NetPay2_Card Http_NetPay2_Card = new Http_NetPay2_Card(_Context);
				// Runs even when _CreditTemp is null, because no card-number check precedes this
				// call, unlike in RetryAuthSmsTask.
				result = Http_NetPay2_Card.add_cardinfo("0",mSmsNo,_CreditTemp);
				if(!result){
					_MessageTitle = Http_NetPay2_Card.getMessageTitle();
					_MessageDetail = Http_NetPay2_Card.getMessageDetail();
				}

			} catch (Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: SendAuthNumTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag, "SendAuthNumTask.onPostExecute",true);

			try {
				// Success opens a dialog tagged MSG_DIALOG_AUTH_SUCCESS. Its OK button leads to
				// returnResult(true), which closes this screen.
				if (result){
					showMessageDialogProcessingMode(MSG_DIALOG_AUTH_SUCCESS,getResources().getString(R.string.netpay_pluralcard_success_msg_title01),getResources().getString(R.string.netpay_pluralcard_success_msg_value04));
				}
				else{
					// 失敗時はエラーメッセージの表示のみとする
					if(!_MessageTitle.equals("") &&	 !_MessageDetail.equals("")){
						showMessageDialog(_MessageTitle, _MessageDetail);
					} else {
						showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02),getResources().getString(R.string.netpay_pluralcard_error_msg_value10));
					}
				}
			} catch (Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: SendAuthNumTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			} finally {
				// Dismissed in finally so the spinner closes even if building the result dialog
				// throws. A null _ProgressDialog raises an exception here, which the inner catch
				// logs.
				try {
					// ProgressDialog消去
					_ProgressDialog.dismiss();
				} catch (Exception e){
					Global().showLog(Class_Global.LogMode.error, "* Exception: SendAuthNumTask.onPostExecute _ProgressDialog");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
				}
			}
		}
	}
	
/**
 * Plain holder of four public view fields with no behaviour of its own.
 */
private class CreditCardLayout {
		
		public TextView CreditLabelText;
		public TextView CreditValueText;
		public ImageView CreditIconImage;
		public LinearLayout CreditCardBaseLayout;
		
	}
}
