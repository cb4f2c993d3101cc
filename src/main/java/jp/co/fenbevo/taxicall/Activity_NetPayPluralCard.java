/*
 * Shows the user's stored credit cards, up to three rows plus an "add card" row, and lets the user
 * pick one or open a detail screen to view or add a card. Card data lives in Global() preference
 * slots; setCreditList copies those slots into _CreditList, and setDisplay draws the rows from
 * that list. When the caller or a child screen asks for a refresh, GetCardInfoTask fetches the
 * account from the server in the background, rewrites the slots through getNewCreditInfo, rebuilds
 * the list and redraws. While that task runs, _IsGettingCardInfo stops onStart and onResume from
 * drawing stale data. If no card remains, the screen clears a "ca" NetPay default and closes,
 * returning a refresh request to its caller.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_NetPayPluralCard extends Base_ActivityV2{

	private ScrollView _ScrollViewDetail;
	private TextView _CreditHeaderMessageText;					//クレジット管理に関するヘッダーメッセージ

	private LinearLayout _CreditCardAreaLayout;
	private LinearLayout _CreditCardAddLayout;
	private RelativeLayout _CreditAddIconLayout;
	private ImageView _CreditAddIconImage;
	private ImageView _CreditAddLinkImage;
	private TextView _CreditAddTitleText;
	/**
	 * One entry per inflated row; setLayout always creates exactly three, and a row's position
	 * here equals the view id given to it.
	 */
	private ArrayList<CreditCardLayout> _CreditCardList;

	private Context _Context;
	/**
	 * Read from a string resource in onCreate; until then it is -1, so the loops over it would do
	 * nothing.
	 */
	private int CREDIT_COUNT_MAX = -1;

	private ArrayList<Data_Credit> _CreditList = new ArrayList<Data_Credit>();	//クレジット保持リスト

	/**
	 * "SELECT" makes a tapped card return its ID to the caller; any other value opens the detail
	 * screen instead.
	 */
	private String _Mode = "";			//SELECT VIEW
	private String _BootFrom = "";
	/**
	 * Taken from the "IsParentFinish" extra; when true, the first onStart fetches cards from the
	 * server instead of reading stored ones.
	 */
	private boolean _IsRefresh = false;
	/**
	 * Set in getTransCardInfo and cleared in GetCardInfoTask.onPostExecute.
	 */
	private boolean _IsGettingCardInfo = false;	//サーバーからカード情報を取得中

	private boolean _IsTestMode = false;

	//プログレスダイアログ
	public ProgressDialog _ProgressDialog = null;									// プログレスダイアログ

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The activity name is set before super.onCreate runs.
		super.setActivityName(Class_Utility.getClassName());
		_Context = this.getApplicationContext();
		_CreditCardList = new ArrayList<CreditCardLayout>();
		super.onCreate(savedInstanceState);
		_IsTestMode = Global().getIsTestMode();
		setContentView(R.layout.activity_netpaypluralcard);
		// Integer.valueOf throws NumberFormatException if the resource text is not a whole number,
		// and onCreate does not catch it.
		CREDIT_COUNT_MAX = Integer.valueOf(getResources().getString(R.string.netpay_multi_card));								//登録可能なカードの最大数


		// アクションバーの設定
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.activity_title_netpaypluralcard);

		//キーボード自動非表示
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//Bundle値の受け取り
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			_Mode = extras.getString("Mode", "");
			_BootFrom = extras.getString("BootFrom", "");
			_IsRefresh = extras.getBoolean("IsParentFinish", false);
		}

		setLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// A server fetch happens only once, when the caller asked for it. The flag is then
			// reset, so later onStart calls read the stored cards, unless a fetch is still running.
			if (_IsRefresh) {
				getTransCardInfo();
				_IsRefresh = false;
			} else if (!_IsGettingCardInfo) {
				setCreditList();
			}
		} catch (Exception error) {
			Global().showLog(LogMode.error, "* Exception: onStart");
			Global().showLog(LogMode.error, error.getMessage());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the fetch runs the cards are not known yet; GetCardInfoTask shows them when it ends.
		if (!_IsGettingCardInfo) setDisplay();


	}

	@Override
	protected void onDestroy() {
		// Stored NetPay preferences are cleared every time this screen is destroyed.
		Global().clearNetPayPreferences();
		super.onDestroy();
	}

	// 他画面からの遷移先の値を取得する
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        try {
        	if(_IsTestMode) Global().showLog(LogMode.debag,"onActivityResult");
	        // Results are handled by result code only, so every child result is treated alike;
	        // cancelled or other codes are ignored.
	        if (resultCode == android.app.Activity.RESULT_OK) {
	        		Bundle extras = intent.getExtras();
		        	boolean isrefresh = false;
			    	boolean _IsParentFinish = false;
	    		if (extras != null) {
	    			isrefresh = extras.getBoolean("IsRefresh", false);
        			_IsParentFinish = extras.getBoolean("IsParentFinish", false);
	        	}
	        	// A refresh fetches from the server, and the list and display are updated when the
	        	// task ends. Otherwise the list is reloaded from the stored slots, and onResume
	        	// draws it.
	        	if (isrefresh) {
	        		getTransCardInfo();
	        	}else{
		    		// finish() does not return at once, so setCreditList below still runs before
		    		// the screen closes.
		    		if(_IsParentFinish){
	    				finish();
		    		}
		    		setCreditList();
	        	}
	        }
        } catch (Exception error) {
        	Global().showLog(LogMode.error, "* Exception: onActivityResult");
        	Global().showLog(LogMode.error, error.getMessage());
        }
    }

	private void setLayout() {
		_CreditCardAreaLayout = (LinearLayout) findViewById(R.id.netpay_pluralcard_area_layout);
		_CreditCardAddLayout = (LinearLayout)findViewById(R.id.netpay_pluralcard_card_add_layout);

		_ScrollViewDetail = ((ScrollView)findViewById(R.id.ScrollView1));
		// Returning false lets the ScrollView still handle the touch, so scrolling continues while
		// the keyboard is hidden.
		_ScrollViewDetail.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// キーボードを隠す
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});

		_CreditHeaderMessageText = (TextView)findViewById(R.id.netpay_pluralcard_header_text2);


		//3枚分のクレジットカード領域に部品を配置する
		for(int i=0;i<3;i++){
			LinearLayout creditlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_listview_pluralcard, null);
			CreditCardLayout ccl = new CreditCardLayout();
			ccl.CreditCardBaseLayout = (LinearLayout)creditlayout.findViewById(R.id.netpay_pluralcard_list_layout);
			// The click handler reads this id back as the card index, so row 0 maps to stored slot
			// 0, and so on.
			ccl.CreditCardBaseLayout.setId(i);//iがセットされる

			//アイコンIMAGEを設定する
			RelativeLayout rl = (RelativeLayout) creditlayout.findViewById(R.id.BaseItem_v2_IconLayout);
			rl.setVisibility(LinearLayout.VISIBLE);
			//アイコンイメージを設定する
			ccl.CreditIconImage = (ImageView) creditlayout.findViewById(R.id.BaseItem_v2_IconImage);
			//ラベルテキストを設定する
			ccl.CreditLabelText = (TextView) creditlayout.findViewById(R.id.BaseItem_v2_TitleText);
			//ValueTextを設定する
			ccl.CreditValueText = (TextView) creditlayout.findViewById(R.id.BaseItem_v2_ValueText);
			ccl.CreditValueText.setVisibility(TextView.VISIBLE);

			ccl.CreditCardBaseLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickCreditItem(v.getId());//ここでクレカイベントを設定する
				}
			});

			_CreditCardAreaLayout.addView(creditlayout);

			_CreditCardList.add(ccl);
		}
		//設定するカードを追加する構造
		//追加カードタイトルTEXTを設定する
		_CreditAddTitleText = (TextView) _CreditCardAddLayout.findViewById(R.id.BaseItem_v2_TitleText);

		//アイコンIMAGEを設定する
		_CreditAddIconLayout = (RelativeLayout) _CreditCardAddLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		_CreditAddIconImage = (ImageView) _CreditCardAddLayout.findViewById(R.id.BaseItem_v2_IconImage);
		_CreditAddIconImage.setImageDrawable(getResources().getDrawable(R.drawable.bt_add));
		//矢印IMAGEを設定する
		_CreditAddLinkImage = (ImageView) _CreditCardAddLayout.findViewById(R.id.BaseItem_v2_LinkImage);
		// INVISIBLE keeps the arrow's space in the layout, so the add row stays aligned with the
		// card rows.
		_CreditAddLinkImage.setVisibility(View.INVISIBLE);

		_CreditCardAddLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCreditAdd();//カードを追加するイベントを設定する
			}
		});

		_CreditAddTitleText.setText(getResources().getString(R.string.netpay_pluralcard_add_title));
		_CreditAddIconLayout.setVisibility(LinearLayout.VISIBLE);
	}

	/**
	 * デフォルトのクレジットカードが登録済みか確認する
	 * カードが1枚もない場合は画面を閉じてfalseを返す
	 */
	private boolean checkDefaultCredit() {
		// A null list skips every check and returns true.
		if(_CreditList != null) {
			//一度もカードを登録していない場合
			if(_CreditList.size() < 1) {
				//ここで　ＮＥＴＰＡＹのデフォルトを一切リセットする
				if(Global().getDefaultNetPayMethod().equals("ca")){
					Global().setDefaultNetPayMethod("");
					Global().setDefaultNetPayCardID("");
				}
				returnResult(false, true);
				return false;
			} else if (Global().getDefaultNetPayMethod().equals("ca")) {
				boolean ishad = false;
				// Only positions below both CREDIT_COUNT_MAX and the list size are compared.
				// Example: cards with IDs A and B keep a default of B; a default of C clears the
				// method and card ID.
				for (int i = 0; i<CREDIT_COUNT_MAX;i++) {
					if (i<_CreditList.size()) {
						if(Global().getDefaultNetPayCardID().equals(_CreditList.get(i).getExpirationID())){
							ishad = true;
						}
					}
				}
				if(!ishad) {
					//ここで　ＮＥＴＰＡＹのデフォルトを一切リセットする
					Global().setDefaultNetPayMethod("");
					Global().setDefaultNetPayCardID("");
				}
			}
		}
		return true;
	}

	/**
	 * 画面の初期表示を行う
	 */
	private void setDisplay() {
		// The rows are drawn only when at least one card exists; otherwise checkDefaultCredit has
		// already closed the screen.
		if(checkDefaultCredit()) {

			for(int i=0;i<CREDIT_COUNT_MAX;i++) {
				// Example with two cards: rows 0 and 1 are filled and shown, row 2 is GONE, and
				// the add row shows because 2 < 3.
				if(_CreditList.size() > i) {
					//クレジットカードの種類に応じたアイコン
					_CreditCardList.get(i).CreditIconImage.setImageDrawable(getResources().getDrawable(getImageCardResId(_CreditList.get(i).getCardType())));
					//クレジットカードのラベル
					_CreditCardList.get(i).CreditLabelText.setText(_CreditList.get(i).getName());
					//クレジットカードの登録番号は一番したの４桁のみを表示
					_CreditCardList.get(i).CreditValueText.setText(getResources().getString(R.string.netpayregistercredit_num_value) + Class_Utility.changeCardNumberUnder4(_CreditList.get(i).getCardNumber()));
					_CreditCardList.get(i).CreditCardBaseLayout.setVisibility(LinearLayout.VISIBLE);

				}else {
					_CreditCardList.get(i).CreditCardBaseLayout.setVisibility(LinearLayout.GONE);
				}
			}

			// With three or more cards, the header message replaces the add row, so no further
			// card can be added from here.
			if(_CreditList.size() >= 3) {
				_CreditHeaderMessageText.setVisibility(TextView.VISIBLE);
				_CreditCardAddLayout.setVisibility(LinearLayout.GONE);
			}else {
				_CreditHeaderMessageText.setVisibility(TextView.GONE);
				_CreditCardAddLayout.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}

	/**
	 * クレジットカードの画像IDを取得する
	 * @param type カードの種類を表す文字列
	 * @return 画像ID
	 */
	private int getImageCardResId(String type) {
		return Class_Utility.getImageResId(type, R.drawable.card, this._Context);
	}

	//クレジットカードをクリックしたのでこのカードの詳細画面に遷移する位置cardIndex
	private void clickCreditItem(int cardIndex) {
		// The ExpirationID comes from the stored preference slot for this row index, not from
		// _CreditList.
		if (_Mode.equals("SELECT")) {
			Intent intent = new Intent();
			intent.putExtra("ExpirationID", Global().getCardID(cardIndex));
			setResult(android.app.Activity.RESULT_OK, intent);
			finish();
		}else {
			Intent intent = new Intent(_Context, Activity_NetPayPluralCardDetail.class);
			//戻る時のため識別ＩＤを設定する
			intent.putExtra("Mode", "VIEW");
			intent.putExtra("BootFrom", "");
			intent.putExtra("ExpirationID", Global().getCardID(cardIndex));
			// The detail screen returns through onActivityResult, where its IsRefresh and
			// IsParentFinish extras decide whether to fetch, reload or close.
			startActivityForResult(intent, 2023);
		}
	}
	//クレジットカードを追加をクリックしたのでこのカードの登録画面に遷移する
	private void clickCreditAdd() {
		Intent intent = new Intent(_Context, Activity_NetPayPluralCardDetail.class);
		//戻る時のため識別ＩＤを設定する
		intent.putExtra("Mode", "ADD");
		intent.putExtra("BootFrom", "");
		intent.putExtra("ExpirationID", "");
		startActivityForResult(intent, 2023);
	}

	// 画面を閉じる
	private void returnResult(boolean isParentFinish, boolean isRefresh) {
		
		// The caller receives RESULT_OK with both flags, and this screen then finishes.
		Intent intent = new Intent();
		intent.putExtra("IsRefresh", isRefresh);
		intent.putExtra("IsParentFinish", isParentFinish);		//親クラス終了指示
		setResult(android.app.Activity.RESULT_OK, intent);
		finish();

	}

	/**
	 * エラーメッセージを表示して、スクロールダウンする
	 */
	private void alertMessage(String Title, String Message) {
		// Any exception from the dialog or the scroll is swallowed, so a failure here never
		// reaches the caller.
		try {
			showMessageDialog(Title, Message);
			_ScrollViewDetail.fullScroll(ScrollView.FOCUS_DOWN);
		} catch (Exception error) {
			//処理なし
		}
	}

	/**
	 * アラートメッセージを表示して 終了する
	 *
	 * @param title
	 *            タイトル
	 * @param message
	 *            メッセージ
	 */
	private void showMessageDialogActivityFinish(String title, String message) {

		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(title);
			alert.setMessage(message);

			alert.setNeutralButton(getResources().getString(R.string.activity_net_pay_gate_close),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// The one-second sleep runs on the UI thread before finish(), and
								// it blocks input for that time.
								Thread.sleep(1000L);
								finish();
							} catch (Exception error) {
								Global().showLog(LogMode.error, "* Exception: showMessageDialogActivityFinish");
								Global().showLog(LogMode.error, error.getMessage());
							}
						}
					});

			// ダイアログの生成と表示
			alert.show().setCanceledOnTouchOutside(false);
		} catch (Exception error) {
			Global().showLog(LogMode.error, "* Exception: showMessageDialogActivityFinish");
			Global().showLog(LogMode.error, error.getMessage());
		}
	}

	private void getTransCardInfo() {
		// The flag is set before the task starts, so an onStart or onResume that comes before
		// onPostExecute skips reading and drawing.
		_IsGettingCardInfo = true;
		GetCardInfoTask taskGetCardInfo = new GetCardInfoTask();
		taskGetCardInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * クレジット登録情報の取り込み
	 */
	private void setCreditList(){
		// A fresh list replaces the old one on each call, so cards removed from storage do not
		// linger.
		if(_CreditList != null) {
			_CreditList = null;
		}
		_CreditList = new ArrayList<Data_Credit>();//クレジットリストを初期化

		for(int i=0;i<CREDIT_COUNT_MAX;i++) {
			Data_Credit data = new Data_Credit(_Context);
			//クレジットカードのExpirationIDをIDとして保存している
			data.setExpirationID(Global().getCardID(i));
			//ExpirationIDが登録されている場合
			if(!data.getExpirationID().equals("")) {
				data.setName(Global().getCardName(i));
				data.setCardNumber(Global().getCardNumber(i));
				data.setTimeLimit(Global().getCardTimeLimit(i));
				//クレジットカード番号からカードの種類を判断し、設定する
				data.setCardType(Class_Utility.getCardTypeValue(data.getCardNumber()));

				_CreditList.add(data);
			}else {
				//未登録のカードがあればそこで読み込みを終了する
				i = CREDIT_COUNT_MAX;
			}
		}
	}
	/**
	 * 非同期処理でカード情報取得、更新をする。
	 */
	public class GetCardInfoTask extends AsyncTask<String, Integer, Boolean> {
		//エラー時用タイトルと詳細
		String _MessageTitle = "";
		/**
		 * These error texts are filled on a failed fetch.
		 */
		String _MessageDetail = "";


		/**
		 * doInBackgroundが呼び出される前に UIスレッドから呼び出されるメソッド
		 * プログレスダイアログを表示する。
		 */
		@Override
		protected void onPreExecute() {
			Global().showLog(LogMode.debag, "GetCardInfoTask.OnPerExecute",true);

			try {
				// A dialog left by an earlier run is only dropped, not dismissed, before the new
				// one is made.
				if (_ProgressDialog != null) {
					_ProgressDialog = null;
				}

				_ProgressDialog = new ProgressDialog(Activity_NetPayPluralCard.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				// The spinner cannot be cancelled, so it stays until onPostExecute dismisses it.
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			} catch (Exception error) {
				Global().showLog(LogMode.error, "* Exception: CreateCreditTask.onPreExecute");
				Global().showLog(LogMode.error, error.getMessage());
			}

		}

		/**
		 * サーバーからカード情報を取得し、クレジットリストを更新する。
		 *
		 * @return 常にfalse
		 */
		@Override
		protected Boolean doInBackground(String... params) {

			Global().showLog(LogMode.debag, "CreateCreditTask.doInBackground",true);

			Boolean result = false;

			try {
				// On success the preference slots were rewritten, so setCreditList rebuilds
				// _CreditList from them, still on the background thread. If the server list was
				// empty, the slots are now empty, the list ends up empty, and setDisplay then
				// closes the screen.
				if (getNewCreditInfo()) {
					setCreditList();
				}else {
					_MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
					_MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
				}

				return result;

			} catch (Exception error) {
				Global().showLog(LogMode.error, "* Exception: GetCardInfoTask.doInBackground");
				Global().showLog(LogMode.error, error.getMessage());
			}

			return false;
		}//カード情報取得、更新の非同期処理終了

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(LogMode.debag, "GetCardInfoTask.onPostExecute",true);
			// The flag is cleared before drawing, so lifecycle calls after this read stored data
			// again.
			_IsGettingCardInfo = false;

			try {

				setDisplay();

			} catch (Exception error) {

				Global().showLog(LogMode.error, "* Exception: GetCardInfoTask.onPostExecute");
				Global().showLog(LogMode.error, error.getMessage());

			} finally {

				try {
					// The dismiss is in finally, so the spinner is removed even if setDisplay
					// throws.
					_ProgressDialog.dismiss();
				} catch (Exception error) {
					Global().showLog(LogMode.error, "* Exception: GetCardInfoTask.onPostExecute _ProgressDialog");
					Global().showLog(LogMode.error, error.getMessage());
				}
			}
		}//カード情報取得、更新処理の終了
	}//非同期処理クラスの終了

	/**
	 * クレジットカードの情報をサーバーから取得し、保存する
	 * @return 取得結果 true:成功 false:失敗
	 */
	private boolean getNewCreditInfo() {

		Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(this.getApplicationContext());

		// A network call: it runs only inside GetCardInfoTask.doInBackground, off the UI thread.
		boolean result = httpnetpay2account.account_info2();
		if(result){
			// Stored cards are cleared only after a successful call; a failed call leaves them
			// untouched and returns false.
			Global().clearCreditPreferences();
			if (httpnetpay2account.getCreditList().size() > 0){
				// The server's list replaces _CreditList; if it is empty, the old list stays here
				// until setCreditList reloads from the cleared slots.
				_CreditList = httpnetpay2account.getCreditList();
				//カード情報を更新する
				int cnt = _CreditList.size();
				for(int i = 0 ; i<cnt;i++){
					Global().setCardID(i, _CreditList.get(i).getExpirationID());
					Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
					Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
					String cardname = _CreditList.get(i).getName() ;
					if(cardname.equals("")){
						// A card with an empty name is stored under a default label, so every
						// filled slot has a name to show.
						cardname = "クレジットカード1";
					}
					Global().setCardName(i,cardname);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * クレジットカード情報格納用Layout
	 */
	private class CreditCardLayout{
		public LinearLayout CreditCardBaseLayout;	//クレジットカード１枚分の全体領域
		public ImageView CreditIconImage;			//クレジットカード１枚分のアイコンイメージ
		public TextView CreditLabelText;		//クレジットカード１枚分のラベルＴＥＸＴ
		public TextView CreditValueText;		//クレジットカード１枚分の値ＴＥＸＴ
	}
}
