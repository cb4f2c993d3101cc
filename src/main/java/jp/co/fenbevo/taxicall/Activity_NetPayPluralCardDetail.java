/*
 * Shows one stored payment card in one of three modes (VIEW, EDIT or ADD), picked by the launching
 * Intent, and sends changes for that card to the server. onCreate reads the mode and rebuilds
 * `_CreditList` from the Global() card slots through setCreditList, which also picks
 * `_SelectCredit`. setLayout then inflates three or four rows whose click handlers open input
 * dialogs; each dialog writes into the selected entry and calls setDisplay to repaint. Send,
 * extend and delete run AsyncTask subclasses that call the Http_ classes off the UI thread, write
 * results back to Global() and report through dialogs. Adding a card passes through an SMS-auth
 * activity whose result comes back in onActivityResult.
 */
package jp.co.fenbevo.taxicall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Card;
import jp.co.fenbevo.taxicall.network.Http_NetPayCard;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/* ******************************************************** *
 *
 * [カード詳細]画面
 *
 * ******************************************************** */

public class Activity_NetPayPluralCardDetail extends Base_ActivityV2
{
	// ****************************************************
	// 変数
	// ****************************************************
	private Context _Context;
	
	// 各Layout
	private LinearLayout _CreditCardAreaLayout;
	/**
	 * Option areas under the rows; setLayout shows each one and wires its click listener only in
	 * the modes that use it, and hides it in the others.
	 */
	private LinearLayout _CreditCardScanLayout;
	private LinearLayout _CreditCardExtendLayout;
	private LinearLayout _CreditCardDeleteLayout;
	private LinearLayout _CreditCardSendButtonLayout;
	
	private ScrollView _ScrollViewDetail;
	
	/**
	 * Read from a string resource in onCreate before setCreditList runs, so the -1 here is
	 * replaced before any loop uses it; it caps how many Global() card slots setCreditList scans.
	 */
	private int CREDIT_COUNT_MAX = -1;	// クレジットカード最大登録数
	
	/**
	 * Rebuilt from the Global() slots by setCreditList, or replaced by the server's list in
	 * getNewCreditInfo; dialogs and tasks read and write only the entry at `_SelectCredit`.
	 */
	private ArrayList<Data_Credit> _CreditList;		// カードデータ
	/**
	 * One entry per row built in setLayout; the entry's index equals the row's view id and the
	 * case number used in setDisplay and clickCreditItem.
	 */
	private ArrayList<CreditCardLayout> _CreditCardDetailList;	// カード一覧生成用リスト
	/**
	 * 3 in VIEW and EDIT (name, number, expiry) and 4 in ADD (adds security code); for any other
	 * mode it stays -1, so setLayout builds no rows.
	 */
	private int _ItemListCnt;		// カード一覧生成数
	private String _Mode;			// 画面モード（ADD、VIEW、EDIT）
	/**
	 * Only the value "NETPAYGATE" is tested, in the SMS-auth branch of onActivityResult.
	 */
	private String _BootFrom;	// 呼び出し元など（NETPAYGATE、""）
	/**
	 * Compared with each stored card ID in setCreditList to choose `_SelectCredit`, and passed on
	 * when clickOptionMenu opens the EDIT screen for the same card.
	 */
	private String _ExpirationID;	// EXPIRATION ID
	/**
	 * Used as the index into both `_CreditList` and the Global() card slots; the two line up
	 * because setCreditList adds entries in slot order and stops at the first empty slot, and
	 * getNewCreditInfo writes the server list into slots 0 to n-1.
	 */
	private int _SelectCredit;		// 選択中のCredit Index

	/**
	 * Gates debug logging in onActivityResult and clickCreditTimeLimit; onCreate sets it false.
	 */
	private boolean _IsTestMode;

	/**
	 * Holds the last shown input dialog so its focus listener can switch the dialog window's
	 * soft-input mode.
	 */
	private AlertDialog _Alert;		// ポップアップ
	/**
	 * Captured after the expiry dialog is shown so that setScrollingTimeLimitPosBtn can enable or
	 * disable it while the wheels move.
	 */
	private Button _AlertPositiveButton;	// ポップアップのPositiveボタン（制御を行う）

	// カードスキャン用（カードスキャンライブラリ）
	private int CARD_SCAN_REQUEST_CODE;

	// WheelView(カード有効期限ボタン用、有効期限年)
	private String[] _creditYearArray;
	/**
	 * Both year arrays have 20 entries, filled in clickCreditTimeLimit: the label array holds the
	 * four-digit year plus a suffix for the wheel, and the value array holds the two-digit year
	 * used to build yyMM.
	 */
	private String[] _creditYearValueArray;
	
	// WheelView(カード有効期限ボタン用、有効期限月)
	private String[] _creditMonthArray;
	/**
	 * The month value array holds zero-padded "01" to "12"; the label array holds the unpadded
	 * month plus a suffix for display.
	 */
	private String[] _creditMonthValueArray;
	
	// ホイールスクロール中フラグ(月/年)
	private boolean _IsScrollingMove_Month;
	/**
	 * Each flag is true while its wheel scrolls; the expiry dialog's OK button is enabled only
	 * when both are false.
	 */
	private boolean _IsScrollingMove_Year;
	
	/**
	 * Dialog mode codes that showMessageDialogProcessingMode hands to clickMessageDialogProcessing
	 * to choose the delete task or the SMS add task.
	 */
	private final int MSG_DIALOG_CREDIT_DELETE = 101;	// クレジットカード削除
	private final int MSG_DIALOG_SEND_SMS = 102;	// S M S 送信
	
	//
	public ProgressDialog _ProgressDialog = null;;
	
	// ****************************************************
	// イベント
	// ****************************************************
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.setActivityName(Class_Utility.getClassName());
		// The application context is kept for the Http_ clients, Data_Credit objects and the
		// Intents built from inner classes.
		_Context = getApplicationContext();
		super.onCreate(savedInstanceState);
		
		// 画面設定
		setContentView(R.layout.activity_netpaypluralcarddetail);
		
		// Activityタイトルに戻るボタン作成
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// 画面デフォルト状態
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// カードリスト初期化
		_CreditList = new ArrayList<Data_Credit>();
		_CreditCardDetailList = new ArrayList<CreditCardLayout>();
		
		// 詳細表示用一覧Index値初期化
		_ItemListCnt = -1;
		
		// Mode（VIEW、EDIT、ADD）
		_Mode = "";
		_BootFrom = "";
		_ExpirationID = "";
		_SelectCredit = -1;
		
		// テストモード設定
		_IsTestMode = false;

		// カードスキャン
		CARD_SCAN_REQUEST_CODE = 100;
		
    // WheelView用(月/年)
    _creditYearArray = new String[20];
    _creditYearValueArray = new String[20];
    _creditMonthArray = new String[12];
    _creditMonthValueArray = new String[12];
    _IsScrollingMove_Month = false;
    _IsScrollingMove_Year = false;
    
    //
    _ProgressDialog = null;
    
		// クレジットカード最大登録数
		CREDIT_COUNT_MAX = Integer.valueOf(getResources().getString(R.string.netpay_multi_card));
		
		// 呼び出し元からのパラメータ取得
		Bundle extras = getIntent().getExtras();
		// Without extras the mode stays "", no title or row count is set, and setLayout builds no
		// rows.
		if (extras != null)
		{
			// These keys match the ones clickOptionMenu puts when this screen opens itself in EDIT
			// mode.
			_Mode = extras.getString("Mode");
			_BootFrom = extras.getString("BootFrom");
			_ExpirationID = extras.getString("ExpirationID");
		}
		
		// モード別タイトル・表示項目数
		if (_Mode.equals("VIEW"))
		{
			getActionBar().setTitle(R.string.activity_title_netpaypluralcarddetail_view);
			_ItemListCnt = 3;
		}
		else if (_Mode.equals("EDIT"))
		{
			getActionBar().setTitle(R.string.activity_title_netpaypluralcarddetail_edit);
			_ItemListCnt = 3;
		}
		else if (_Mode.equals("ADD"))
		{
			getActionBar().setTitle(R.string.activity_title_netpaypluralcarddetail_add);
			// ADD gets a fourth row for the security code, which the other modes never show.
			_ItemListCnt = 4;
		}
		
		// クレジットカード一覧情報生成
		setCreditList();

		// Layout設定
		setLayout();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		// setDisplay runs on every resume, after onCreate has built the rows, so the rows always
		// reflect the current `_CreditList` entry.
		super.onResume();
		
		// 画面表示設定
		setDisplay();
		
	}
	
	@Override
	protected void onDestroy()
	{
		// Activity終了時、入力データ消去
		Global().clearNetPayPreferences();
		// Runs on every destroy, including after finish() from returnResult or the NETPAYGATE
		// branch, so the cleared NetPay data is gone before any parent screen resumes.
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		try
		{
			// デバッグ用
			if (_IsTestMode)
			{	Global().showLog(Class_Global.LogMode.debag, "onActivityResult");	}

			// Three branches: the card-scan result (CARD_SCAN_REQUEST_CODE), the SMS-auth result
			// (2024), and any other request code, such as 2023 from the EDIT screen, which reloads
			// `_CreditList` from the Global() slots so changes made there show up. Every path
			// except the early return ends in setDisplay.
			if (requestCode == CARD_SCAN_REQUEST_CODE)
			{
				// When the scan is cancelled there is no scan-result extra, so nothing is copied
				// and only setDisplay runs.
				if(intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))
				{
	        //Create a card container and have io.card.payment populate it for you
	        CreditCard scanResult = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
	        
	        // カード番号
	        if (!scanResult.cardNumber.equals(""))
	        {  _CreditList.get(_SelectCredit).setCardNumber(scanResult.cardNumber.toString());  }
	        
	        // 有効期限
	        if (scanResult.isExpiryValid())
	        {
  	        // Month 7 becomes "07"; a four-digit year keeps only its last two digits, so month 7
  	        // of a year ending in 31 gives "3107". That is the yyMM layout that setDisplay,
  	        // checkIsItems and clickCreditTimeLimit split as first two = year, last two = month.
  	        String strMonth = String.valueOf(scanResult.expiryMonth);
  	        if (strMonth.length() < 2)
  	        { strMonth = "0" + strMonth.toString(); }
  	            
  	        String strYear = String.valueOf(scanResult.expiryYear);
  	        if (strYear.length() > 2)
  	        { strYear = strYear.substring(strYear.length() - 2, strYear.length()); }
  	            
  	        _CreditList.get(_SelectCredit).setTimeLimit(strYear + strMonth);
	        }
	        
	        // VCC
	        if(scanResult.cvv != null)
	        {   _CreditList.get(_SelectCredit).setSecCode(scanResult.cvv);  }
				}
			}
			else if (requestCode == 2024)	// SMS認証
			{
				// Only RESULT_OK is handled; any other result code falls through to setDisplay and
				// the screen stays open.
				if (resultCode == Activity.RESULT_OK)
				{
					// 終了後、リロード
					boolean isfinish = false;
					boolean isRefresh = false;
					
					Bundle extras = intent.getExtras();
					if(extras != null)
					{
						isRefresh = extras.getBoolean("IsRefresh", false);
						isfinish = extras.getBoolean("IsParentFinish", false);
					}
					
					// NETPAYGATEから起動された場合
					if (_BootFrom.equals("NETPAYGATE"))
					{
						// データを持って戻る
						Intent intentR = new Intent();
						intentR.putExtra("CardNumber", Global().getCardNumber(Global().getNetPayMultiCardNoTemp()));
						
						// 結果を返して戻る
						setResult(Activity.RESULT_OK, intentR);
						
						// Activity閉じる
						finish();
					}
					else if (isfinish)
					{
						// 終了（このActivityの親も終了）
						returnResult(isfinish, isRefresh);
						// Returns early so that setDisplay does not run on an activity that
						// returnResult has just finished.
						return;
					}
				}
			}
			else
			{
				// クレジットカード一覧情報（キャッシュ）生成
				setCreditList();
			}
			
			// 表示設定
			setDisplay();
		}
		catch(Exception e)
		{
			// Any exception in the branches above is only logged; the screen stays as it was.
			Global().showLog(Class_Global.LogMode.error, "* Exception: onActivityResult");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// ****************************************************
	// オプションメニュー
	// ****************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean bResult = false;
		try
		{
			getMenuInflater().inflate(R.menu.base_menu, menu);
			
			// Only VIEW shows the menu button; clickOptionMenu answers it by opening this screen
			// again in EDIT mode.
			if (_Mode.equals("VIEW"))
			{
				// Edit モードメニュー
				menu.findItem(R.id.Base_PositiveButton1).setVisible(true);
			}
			else
			{
				// Edit モードメニュー
				menu.findItem(R.id.Base_PositiveButton1).setVisible(false);
			}
			
			// Edit モードメニュー
			menu.findItem(R.id.Base_PositiveButton1).setTitle(getResources().getString(R.string.common_dialog_menu1));
			
			
			
			// The returned value comes from the base class; if inflation throws, false is returned
			// and no menu is shown.
			bResult = super.onCreateOptionsMenu(menu);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		
		return bResult;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean bResult = false;
		try
		{
			// All handling is in clickOptionMenu; an exception here is logged and reported as
			// false.
			bResult = clickOptionMenu(item);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		
		return bResult;
	}

	
	// ****************************************************
	// Layout
	// ****************************************************
	
	// ------------------------------------------------------------
	// setLayout：表示設定
	// ------------------------------------------------------------
	private void setLayout()
	{
		// ***********************************************
		// View
		
		// カード一覧エリアレイアウト
		_CreditCardAreaLayout = (LinearLayout)findViewById(R.id.netpay_pluralcarddetail_area_layout);
		
		// カードスキャンレイアウト
		_CreditCardScanLayout = (LinearLayout)findViewById(R.id.netpay_pluralcarddetail_cardscan_layout);
		
		// カード期限延長レイアウト
		_CreditCardExtendLayout = (LinearLayout)findViewById(R.id.netpay_pluralcarddetail_extend_layout);
		
		// カード削除レイアウト
		_CreditCardDeleteLayout = (LinearLayout)findViewById(R.id.netpay_pluralcarddetail_delete_layout);
		
		// 送信ボタンレイアウト
		_CreditCardSendButtonLayout = (LinearLayout)findViewById(R.id.netpay_pluralcarddetail_sendbutton_layout);
		
		// スクロールビュー
		_ScrollViewDetail = (ScrollView)findViewById(R.id.ScrollView1);
		
		// スクロールビュータッチ時
		_ScrollViewDetail.setOnTouchListener(new OnTouchListener()
		{
            // Touching the scroll area hides the soft keyboard; returning false leaves the touch
            // unconsumed so the ScrollView still scrolls.
            public boolean onTouch(View v, MotionEvent event)
            {
            	// キーボード消す
            	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            	imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            	
            	return false;
            }
		});
		
		// ***********************************************
		// 画面アイテムパーツ分繰り返し処理
		for(int i = 0; i < _ItemListCnt; i++)
		{
			// ************************************
			// (Layout)カード一覧アイテムレイアウト改変
			LinearLayout creditlayout = (LinearLayout)getLayoutInflater().inflate(R.layout.item_listview_pluralcard, null);
			
			// Holds the row's views so setDisplay can fill them later without looking them up
			// again.
			CreditCardLayout ccl = new CreditCardLayout();
			ccl.CreditCardBaseLayout = (LinearLayout)creditlayout.findViewById(R.id.netpay_pluralcard_list_layout);
			// The row index becomes the view id so that the shared click listener can pass
			// v.getId() to clickCreditItem as 0 to 3.
			ccl.CreditCardBaseLayout.setId(i);
			
			RelativeLayout rl = (RelativeLayout)creditlayout.findViewById(R.id.BaseItem_v2_IconLayout);
			rl.setVisibility(View.VISIBLE);
			
			ccl.CreditIconImage = (ImageView)creditlayout.findViewById(R.id.BaseItem_v2_IconImage);
			// The icon container is shown but its image is hidden, so the row keeps the spacing of
			// the container without an icon.
			ccl.CreditIconImage.setVisibility(View.GONE);
			
			ccl.CreditLabelText = (TextView)creditlayout.findViewById(R.id.BaseItem_v2_TitleText);
			ccl.CreditValueText = (TextView)creditlayout.findViewById(R.id.BaseItem_v2_ValueText);
			ccl.CreditValueText.setVisibility(View.VISIBLE);
			
			ImageView iv = (ImageView)creditlayout.findViewById(R.id.BaseItem_v2_LinkImage);
				
			// Because && binds before ||, the clickable rows are: VIEW row 0 (name), EDIT row 2
			// (expiry), and every row in ADD. Other rows get an invisible arrow and no listener,
			// so they cannot be edited.
			if (_Mode.equals("VIEW") && i == 0 ||
					_Mode.equals("EDIT") && i == 2 ||
					_Mode.equals("ADD"))
			{
					iv.setVisibility(View.VISIBLE);
					
					// カードアイコンレイアウトクリックイベント
					ccl.CreditCardBaseLayout.setOnClickListener(new OnClickListener()
					{
						public void onClick (View v)
						{
							clickCreditItem(v.getId());
						}
					});
			}
			else
			{iv.setVisibility(View.INVISIBLE);}
			
			// (Layout)カード一覧アイテムレイアウトエリアに追加
			_CreditCardAreaLayout.addView(creditlayout);

			// List追加
			_CreditCardDetailList.add(ccl);
		}
		
		// カードスキャンレイアウトクリックイベント
		if (_Mode.equals("ADD"))
		{
			// Scanning is offered only in ADD, where the blank entry built by setCreditList
			// receives the scanned values.
			_CreditCardScanLayout.setOnClickListener(new OnClickListener()
			{
				public void onClick (View v)
				{
					clickCreditScan(v);
				}
			});
			_CreditCardScanLayout.setVisibility(View.VISIBLE);
		}
		else
		{_CreditCardScanLayout.setVisibility(View.GONE);}
		

		// カード期限延長レイアウトクリックイベント
		if (_Mode.equals("VIEW"))
		{
			// Extending and deleting exist only in VIEW, where the card is already registered on
			// the server.
			_CreditCardExtendLayout.setOnClickListener(new OnClickListener()
			{
				public void onClick (View v)
				{
					clickCreditExtend();
				}
			});
			_CreditCardExtendLayout.setVisibility(View.VISIBLE);
		}
		else
		{_CreditCardExtendLayout.setVisibility(View.GONE);}

		
		// カード削除レイアウトクリックイベント
		if (_Mode.equals("VIEW"))
		{
			_CreditCardDeleteLayout.setOnClickListener(new OnClickListener()
			{
				public void onClick (View v)
				{
					clickCreditDelete();
				}
			});
			_CreditCardDeleteLayout.setVisibility(View.VISIBLE);
		}
		else
		{_CreditCardDeleteLayout.setVisibility(View.GONE);}


		// 送信ボタンレイアウトクリックイベント
		if (_Mode.equals("ADD"))
		{
			// ADD and EDIT both show the send button with different labels; both call
			// clickSendButton, which branches on `_Mode`.
			_CreditCardSendButtonLayout.setVisibility(View.VISIBLE);
			
			Button sendbutton = (Button)_CreditCardSendButtonLayout.findViewById(R.id.netpay_pluralcarddetail_sendbutton_button);
			sendbutton.setText(getResources().getString(R.string.common_dialog_ok3));
			sendbutton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					clickSendButton();
				}
			});
		}
		else if (_Mode.equals("EDIT"))
		{
			_CreditCardSendButtonLayout.setVisibility(View.VISIBLE);
			
			Button sendbutton = (Button)_CreditCardSendButtonLayout.findViewById(R.id.netpay_pluralcarddetail_sendbutton_button);
			sendbutton.setText(getResources().getString(R.string.common_dialog_ok8));
			sendbutton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					clickSendButton();
				}
			});
		}
		else
		{_CreditCardSendButtonLayout.setVisibility(View.GONE);}
	}
	
	
	// ------------------------------------------------------------
	// setDisplay：表示設定
	// ------------------------------------------------------------
	private void setDisplay()
	{
		// 各ラベル・値設定
		if (_CreditCardDetailList != null)
		{
			// The row index chooses the field, and every value is read fresh from
			// `_CreditList.get(_SelectCredit)`, so any dialog can repaint simply by calling this
			// method.
			for(int i = 0; i < _CreditCardDetailList.size(); i++)
			{
				switch(i)
				{
					case 0:	// クレジットカード名
						
						_CreditCardDetailList.get(i).CreditLabelText.setText(getResources().getString(R.string.netpay_pluralcard_item1_title));
						_CreditCardDetailList.get(i).CreditValueText.setText(_CreditList.get(_SelectCredit).getName());
						_CreditCardDetailList.get(i).CreditCardBaseLayout.setVisibility(View.VISIBLE);
						break;
						
					case 1:	// クレジットカード番号
						
						_CreditCardDetailList.get(i).CreditLabelText.setText(getResources().getString(R.string.netpay_pluralcard_item2_title));
						// A non-empty number is shown with a fixed prefix string and the form that
						// Class_Utility.changeCardNumberUnder4 returns.
						String cn = _CreditList.get(_SelectCredit).getCardNumber();
						if (!cn.equals(""))
						{
							_CreditCardDetailList.get(i).CreditValueText.setText(getResources().getString(R.string.netpayregistercredit_num_value) + Class_Utility.changeCardNumberUnder4(cn));
						}
						else
						{ _CreditCardDetailList.get(i).CreditValueText.setText(""); }
						
						_CreditCardDetailList.get(i).CreditCardBaseLayout.setVisibility(View.VISIBLE);
						break;
						
					case 2:	// クレジットカード有効期限

						_CreditCardDetailList.get(i).CreditLabelText.setText(getResources().getString(R.string.netpay_pluralcard_item3_title));
						
						String timelimit = _CreditList.get(_SelectCredit).getTimeLimit();
						if (!timelimit.equals(""))
						{
							// The stored yyMM is shown as MM/yy: the last two characters first,
							// then the first two. For example "3107" is shown as "07/31".
							_CreditCardDetailList.get(i).CreditValueText.setText(
									timelimit.substring(timelimit.length() - 2, timelimit.length())	// 月
									+ "/"
									+ timelimit.substring(0, 2));	// 年
						}
						else
						{ _CreditCardDetailList.get(i).CreditValueText.setText(""); }
						
						_CreditCardDetailList.get(i).CreditCardBaseLayout.setVisibility(View.VISIBLE);
						break;

					case 3:	// セキュリティコード

						_CreditCardDetailList.get(i).CreditLabelText.setText(getResources().getString(R.string.netpay_pluralcard_item4_title));
						
						// One asterisk per character, so a three-digit code shows "***" and the
						// code itself is never displayed.
						String vccValue = "";
						for(int j = 0; j < _CreditList.get(_SelectCredit).getSecCode().length(); j++)
						{ vccValue += "*";  }
						_CreditCardDetailList.get(i).CreditValueText.setText(vccValue);
						
						_CreditCardDetailList.get(i).CreditCardBaseLayout.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}
	
	// ****************************************************
	// Click
	// ****************************************************
	// ------------------------------------------------------------
	// clickCreditItem：クレジットカード一覧アイテムクリック
	//
	// 	@param (int) i：アイテム位置（View ID）
	// ------------------------------------------------------------
	private void clickCreditItem(int i)
	{
		
		// カード名
		switch(i)
		{
			// Row 0: in ADD the name is kept only locally (false); in VIEW it is sent to the
			// server (true). In EDIT row 0 has no listener.
			case 0:
				
				if (_Mode.equals("ADD"))
				{ clickCreditName(false); }
				else
				{
					clickCreditName(true);
				}
				
				break;
				
			case 1:
				clickCreditNumber();
				break;
				
			case 2:
				clickCreditTimeLimit();
				break;
				
			case 3:
				clickCreditVCC();
				break;
				
			default:
				break;
		}
	}
	
	// ------------------------------------------------------------
	// clickCreditVCC：セキュリティコード
	// ------------------------------------------------------------
	private void clickCreditVCC()
	{
		// Logs only when Global() reports test mode, not `_IsTestMode`.
		if (Global().getIsTestMode())
		{	Global().showLog(Class_Global.LogMode.debag, "clickCreditVCC");	}

		try
		{
			// 文字数制限（4桁のセキュリティコード用）
			InputFilter[] passwordFilter = {new InputFilter.LengthFilter(4)};
			
			// Inflater生成
			final LayoutInflater inflater_layout = LayoutInflater.from(this);
			View layout_view = inflater_layout.inflate(R.layout.popup_security_dialog, (ViewGroup)findViewById(R.id.PopupSecurityDialog_MainLayout));
			
			// Builder生成
			new AlertDialog.Builder(this);
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

			// EditText処理
			final EditText inputedit = (EditText)layout_view.findViewById(R.id.PopupSecurityDialog_EditText);
			// Entry is cut off at 4 characters and uses the numeric keyboard; the value is
			// validated only later by checkIsItems when sending in ADD.
			inputedit.setFilters(passwordFilter);
			inputedit.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputedit.setHint(getResources().getString(R.string.netpayhistorydetail_inputdialog1_submessage1));
			
			// Dialog設定
			alertBuilder.setView(layout_view);
			alertBuilder.setTitle(getString(R.string.netpayregister_security_code));
			
			// Positiveボタン
			alertBuilder.setPositiveButton(
				getResources().getString(R.string.common_dialog_ok1),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// The code is stored as typed, with no validation here, and the row is
						// repainted as asterisks.
						_CreditList.get(_SelectCredit).setSecCode(inputedit.getText().toString());
						setDisplay();	// 画面更新（同期）
					}
			});
			
			// Negativeボタン
			alertBuilder.setNegativeButton(
				getResources().getString(R.string.common_dialog_cancel1),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// 処理なし
					}
				});
			// Kept in `_Alert` so the focus listener below changes this dialog's window.
			_Alert = alertBuilder.show();
			
			// フォーカス時にキーボード設定
			inputedit.setOnFocusChangeListener(new OnFocusChangeListener()
			{
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The activity window starts with the keyboard always hidden (onCreate), so the
                // keyboard is requested explicitly when the field gains focus.
                if(hasFocus)
                	{ _Alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); }
            }
			});
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCreditVCC");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		
	}
	
	// ------------------------------------------------------------
	// clickCreditNumber：クレジットカード番号
	// ------------------------------------------------------------
	private void clickCreditNumber()
	{
		try
		{
			// 型宣言
			InputFilter[] filter; // 文字・入力制限
			String title; // タイトル
			String submsg; // 補足
			String hint; // 仮情報
			String inputtext; // 入力情報
			int inputType; // 入力タイプ
			
			// クレジットカード番号用変数設定
			filter = new InputFilter[1];
			// A length filter of 16 caps entry; checkItemCreditNum applies the real check at send
			// time.
			filter[0] = new InputFilter.LengthFilter(16);	// 16桁
			title = getResources().getString(R.string.netpayregister_inputdialog15_title1);
			submsg = getResources().getString(R.string.netpayregister_inputdialog15_submessage1);
			hint = getResources().getString(R.string.netpayregister_inputdialog15_hint1);
			inputtext = _CreditList.get(_SelectCredit).getCardNumber();
			inputType = InputType.TYPE_CLASS_NUMBER;
			
			// Inflater生成
			final LayoutInflater inflater_layout = LayoutInflater.from(this);
			View layout_view = inflater_layout.inflate(R.layout.popup_input_dialog, (ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
			
			// Builder生成
			AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);

			// TextView処理
			final TextView submsgtext = (TextView)layout_view.findViewById(R.id.PopupInputDialog_TextView);
			if(!submsgtext.getText().equals("")) {
				submsgtext.setText(submsg);
			}
			
			// EditText処理
			final EditText inputedit = (EditText)layout_view.findViewById(R.id.PopupInputDialog_EditText);
			// Prefilled with the current number so that a scanned or earlier entry can be
			// corrected.
			inputedit.setText(inputtext);
			inputedit.setFilters(filter);
			inputedit.setInputType(inputType);
			if(!hint.equals("")) {
				inputedit.setHint(hint);
			}
			
			// Dialog設定
			alertbuilder.setView(layout_view);
			
			if(!title.equals("")) {
				alertbuilder.setTitle(title);
			}
			
			// Positiveボタン
			alertbuilder.setPositiveButton(
				getResources().getString(R.string.common_dialog_ok1),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						_CreditList.get(_SelectCredit).setCardNumber(inputedit.getText().toString());
						// CardNumberからCardTypeを算出
						_CreditList.get(_SelectCredit).setCardType(Class_Utility.getCardTypeValue(_CreditList.get(_SelectCredit).getCardNumber()));
						setDisplay();	// 画面更新（同期）
					}
			});
			
			// Negativeボタン
			alertbuilder.setNegativeButton(
				getResources().getString(R.string.common_dialog_cancel1),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// 処理なし
					}
				});
			_Alert = alertbuilder.show();
			
			// フォーカス時にキーボード設定
			inputedit.setOnFocusChangeListener(new OnFocusChangeListener()
			{
				public void onFocusChange(View v, boolean hasFocus)
				{
					if(hasFocus)
					{ _Alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); }
				}
			});
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCreditNumber");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// ------------------------------------------------------------
	// clickCreditName：カード名称
	//
	//	@param (boolean) IsUpdate：true（通信で名称変更）/ false（入力値のみ設定）
	// ------------------------------------------------------------
	private void clickCreditName(boolean IsUpdate)
	{
		Global().showLog(Class_Global.LogMode.debag, "clickCreditName", true);
		
    try
    {
    	final InputFilter[] filters = new InputFilter[1];
    	// The filter allows 20 characters, but checkIsItems in ADD accepts only 1 to 19, so a name
    	// typed at the full 20 is rejected when sending.
    	filters[0] = new InputFilter.LengthFilter(20);	// 20桁
    	
			// Inflater生成
      final LayoutInflater inflater_CreditName = LayoutInflater.from(this);
      View layout_CreditName = inflater_CreditName.inflate(R.layout.popup_input_dialog, (ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
      
			// Builder生成
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
      
			// TextView処理
      TextView add_message_text = (TextView)layout_CreditName.findViewById(R.id.PopupInputDialog_TextView);
      add_message_text.setText(getResources().getString(R.string.netpay_pluralcard_inputdialog1_message));
        
			// EditText処理
      final EditText input_text = (EditText)layout_CreditName.findViewById(R.id.PopupInputDialog_EditText);
      input_text.setText(_CreditList.get(_SelectCredit).getName());
      input_text.setFilters(filters);
      input_text.setHint(getResources().getString(R.string.netpay_pluralcard_inputdialog1_hint)); // ヒント値設定
      
			// Dialog設定
      alertBuilder.setView(layout_CreditName);
      alertBuilder.setTitle(getResources().getString(R.string.netpay_pluralcard_inputdialog1_title));
      
      // With IsUpdate the name goes to the server through ChangeCardNameTask, and the local copy
      // changes only after the server succeeds; without it the name is stored locally right away.
      if (IsUpdate)
      {
      	// PositiveButton（クレジットカード変更時）
      	alertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), new DialogInterface.OnClickListener()
      			{
      				public void onClick(DialogInterface dialog, int whichButton)
      				{
      					updateCreditName(input_text.getText().toString());
      				}
      			});
      }
      else
      {
  			// PositiveButton（クレジットカード登録時）
        alertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), new DialogInterface.OnClickListener()
        		{
        			public void onClick(DialogInterface dialog, int whichButton)
        			{
        				// 選択中のインデックスに名称設定
        				_CreditList.get(_SelectCredit).setName(input_text.getText().toString());
        				setDisplay();	// 画面更新
        			}
        		});
      }
      
			// NegativeButton
      alertBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener()
        	{
        		public void onClick(DialogInterface dialog, int whichButton)
        		{ /* do nothing */ }
        	});
        
      _Alert = alertBuilder.show();
      
      // フォーカス時にキーボード設定
      input_text.setOnFocusChangeListener(new OnFocusChangeListener()
      { 
      	@Override
      	public void onFocusChange(View v, boolean hasFocus)
      	{
      		if(hasFocus)
      		{ _Alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); }
      	}
      });
    }
    catch(Exception e)
    {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCardName");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
    }
	}
	

	// ------------------------------------------------------------
	// clickCreditScan：クレジットカード読み取り
	//
	// 	@param (View) v：[View]
	// ------------------------------------------------------------
	private void clickCreditScan(View v)
	{
    try
    {
        // Opens the card.io scanner; expiry must be scanned, CVV and postal code are not asked
        // for, and manual entry stays allowed.
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        
        // customize these values to suit your needs.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true); // default: false
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false); // default: false
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false); // default: false
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false); // default: false 

        // The scan result arrives in onActivityResult under CARD_SCAN_REQUEST_CODE and fills the
        // entry at `_SelectCredit`.
        startActivityForResult(scanIntent, CARD_SCAN_REQUEST_CODE);   
    }
    catch(Exception e)
    {
    			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCreditScan");
    			Global().showLog(Class_Global.LogMode.error, e.getMessage());
    }
	}
	
	// ------------------------------------------------------------
	// clickCreditExtend：クレジットカード期限延長
	// ------------------------------------------------------------
	private void clickCreditExtend()
	{
		// セキュリティコード入力へ
		clickCreditSecurityInput();
	}
	
	// ------------------------------------------------------------
	// clickCreditDelete：クレジットカード削除
	// ------------------------------------------------------------
	private void clickCreditDelete()
	{
		// Asks for confirmation first; the positive button leads through
		// clickMessageDialogProcessing to DeleteCreditTask.
		showMessageDialogProcessingMode(MSG_DIALOG_CREDIT_DELETE, getResources().getString(R.string.netpay_pluralcard_dialog_msg_title01), getResources().getString(R.string.netpay_pluralcard_dialog_msg_value01));
	}
	
	// ------------------------------------------------------------
	// clickCreditTimeLimit：クレカ有効期限
	// ------------------------------------------------------------
	private void clickCreditTimeLimit()
	{
		// Debag
		if (_IsTestMode)
		{  Global().showLog(Class_Global.LogMode.debag, "clickCreditTimeLimit");  }

		// Inflater宣言
		final LayoutInflater inflater_creditexpire = LayoutInflater.from(this);
		// The wheel arrays are refilled every time the dialog opens, so the year range always
		// starts at the current year.
		View layout_creditexpire = inflater_creditexpire.inflate(R.layout.popup_creditexpire_dialog, (ViewGroup)findViewById(R.id.layout_creditexpire_root));

		// Builder作成
		AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);

		// 現在の月・年を取得(月は+1して対応します)
		Calendar calendar_now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to get 1 to 12, matching the month values.
		int month_now = calendar_now.get(Calendar.MONTH) + 1;
		int year_now = calendar_now.get(Calendar.YEAR);
			
		String _str = Integer.toString(year_now);
		int _len = _str.length();
		// The last two characters of the year give the two-digit year compared with the stored
		// yyMM.
		int year_now_yy = Integer.parseInt(_str.substring(_len - 2, _len));

		int i =0;
		for(i = 0; i < 12; i++)
		{
			// 月
			if (i<9)
			{_creditMonthValueArray[i] = "0" + Integer.toString(i + 1);}
			else
			{_creditMonthValueArray[i] = Integer.toString(i + 1);}
			
			_creditMonthArray[i] = Integer.toString(i + 1) + getResources().getString(R.string.netpayregister_month_value1);
		}

		// Year value i is year_now_yy + i with no wrap, so past two-digit 80 some values get three
		// digits (for example 95 + 10 = "105"); the OK handler keeps only the last two characters
		// ("05").
		for(i = 0; i < _creditYearValueArray.length; i++)
		{
			// 年
			_creditYearValueArray[i] = Integer.toString(year_now_yy + i);
			_creditYearArray[i] = Integer.toString(year_now + i) + getResources().getString(R.string.netpayregister_year_value1);
		}
			
		try
		{
			// 初期表示用時間制御
			String timelimit = "";
			String year_temp = "";
			String month_temp = "";
			
			// カード情報取得
			if (_CreditList.get(_SelectCredit).getTimeLimit() != null)
			{
				// 有効期限文字列（yyMM）
				timelimit = _CreditList.get(_SelectCredit).getTimeLimit();
				
				// 空または4桁未満の場合は切り出さない
				if ( !(timelimit.equals("")) && timelimit.length()>=4)
				{
					// 年と月を切り出し
					year_temp = timelimit.substring(0, 2);
					month_temp = timelimit.substring(timelimit.length() - 2, timelimit.length());
				}
			}
			
			// CreditExpire_Month Setting
			final Addin_WheelView wheel_creditexpire_month = (Addin_WheelView)layout_creditexpire.findViewById(R.id.creditexpire_month);
			// One visible item per wheel makes each wheel show only its selected entry.
			wheel_creditexpire_month.setVisibleItems(1);
			final Addin_ArrayWheelAdapter<String> wheel_creditexpire_month_adapter = new Addin_ArrayWheelAdapter<String>(this, _creditMonthArray);
			wheel_creditexpire_month.setViewAdapter(wheel_creditexpire_month_adapter);
			// Starting or stopping a scroll updates the flag and re-checks the OK button, so it
			// can't be pressed mid-scroll.
			wheel_creditexpire_month.addScrollingListener(new Addin_OnWheelScrollListener()
			{
				public void onScrollingStarted(Addin_WheelView wheel)
				{
					_IsScrollingMove_Month = true;
					setScrollingTimeLimitPosBtn();
				}
				public void onScrollingFinished(Addin_WheelView wheel)
				{
					_IsScrollingMove_Month = false;
					setScrollingTimeLimitPosBtn();
				}
			});
			
			// 月制御(ホイールメニューの現在値を設定する)
			// 何も設定していなかったら・・・現在表示のデフォルト設定
			int NetPayCreditExpire_Month_CurrentIndex = month_now - 1;
			// SP側のデータがセット(String→Int変換)
			if (!(timelimit.equals(""))
					&& (Integer.parseInt(year_temp) > year_now_yy || (Integer.parseInt(year_temp) == year_now_yy && Integer.parseInt(month_temp) > month_now)))
			{
				for(i = 0; i < _creditMonthValueArray.length; i++)
				{
					if (_creditMonthValueArray[i].equals(month_temp))
					{ NetPayCreditExpire_Month_CurrentIndex = i; }
				}
			}
			
			// CreditExpire_Year Setting
			final Addin_WheelView wheel_creditexpire_year = (Addin_WheelView)layout_creditexpire.findViewById(R.id.creditexpire_year);
			wheel_creditexpire_year.setVisibleItems(1);
			final Addin_ArrayWheelAdapter<String> wheel_creditexpire_year_adapter = new Addin_ArrayWheelAdapter<String>(this, _creditYearArray);
			wheel_creditexpire_year.setViewAdapter(wheel_creditexpire_year_adapter);
			wheel_creditexpire_year.addScrollingListener(new Addin_OnWheelScrollListener()
			{
				public void onScrollingStarted(Addin_WheelView wheel)
				{
					_IsScrollingMove_Year = true;
					setScrollingTimeLimitPosBtn();
				}
				public void onScrollingFinished(Addin_WheelView wheel)
				{
					_IsScrollingMove_Year = false;
					setScrollingTimeLimitPosBtn();
				}
			});
			
			// 年制御
			// 何も設定していなかったら・・・現在表示の設定
			int NetPayCreditExpire_Year_CurrentIndex = 0;
			// SP側のデータがセット(String→Int変換)
			if (!(timelimit.equals("")) && Integer.parseInt(year_temp) >= year_now_yy)
			{
				for(i = 0; i < _creditYearValueArray.length; i++)
				{
					if (_creditYearValueArray[i].equals(year_temp))
					{ NetPayCreditExpire_Year_CurrentIndex = i; }
				}
			}

			// WheelViewメニューリスト設定＆表示
			wheel_creditexpire_month.setCurrentItem(NetPayCreditExpire_Month_CurrentIndex);
			wheel_creditexpire_year.setCurrentItem(NetPayCreditExpire_Year_CurrentIndex);
			
			// POSITIVE_BUTTON
			alert_builder.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// 月と年のデータを切り出しする
					String month = String.format(_creditMonthValueArray[wheel_creditexpire_month.getCurrentItem()]);
					String _str = String.format(_creditYearValueArray[wheel_creditexpire_year.getCurrentItem()]);
					int _len = _str.length();
					String year = _str.substring(_len - 2, _len);

					// 選択中カードに有効期限を設定
					_CreditList.get(_SelectCredit).setTimeLimit(year + month);

					setDisplay();
				}
			});

			// NEGATIVE_BUTTON
			alert_builder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{ /* do nothing */	}
			});

			// Dialog設定
			alert_builder.setCancelable(false);
			alert_builder.setTitle(getResources().getString(R.string.netpayregister_inputdialog26_title1));
			alert_builder.setView(layout_creditexpire);
			
			// ポップアップ表示
			_Alert = alert_builder.show();
			
			// 初期状態ではボタンの制限なし
			_AlertPositiveButton = _Alert.getButton(AlertDialog.BUTTON_POSITIVE);
			_Alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCreditTimeLimit");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// ------------------------------------------------------------
	// setScrollingTimeLimitPosBtn：有効期限PositiveButtonの制御
	// ------------------------------------------------------------
	private void setScrollingTimeLimitPosBtn()
	{
		// Both wheels must be at rest before confirming; if either is still scrolling the button
		// is disabled.
		if(!_IsScrollingMove_Year && !_IsScrollingMove_Month)
		{ _AlertPositiveButton.setEnabled(true); }
		else
		{ _AlertPositiveButton.setEnabled(false); }
	}
	
	// ------------------------------------------------------------
	// clickSendButton：選択クレジットカード送信
	// ------------------------------------------------------------
	private void clickSendButton()
	{
		// アイテムによる必須入力チェック
		if (checkIsItems())
		{
			// 登録モード
			if (_Mode.equals("ADD"))
			{
				// ADD first asks for SMS confirmation; the card is registered by AddCreditSmsTask
				// and finished in the SMS-auth screen.
				addCreditCardSMS();	// SMS認証を挟んだ追加
			}
			else if (_Mode.equals("VIEW"))
			{
				// 期限延長へ連動
				clickCreditSecurityInput();
			}
			else if (_Mode.equals("EDIT"))
			{
				// 有効期限（yyMM）を月・年に分けて送信
				String tl = _CreditList.get(_SelectCredit).getTimeLimit();
				// Splits the yyMM value into month (last two) and year (first two);
				// updateCreditExpire joins them back as year + month.
				String tl_month = tl.substring(tl.length() - 2, tl.length());
				String tl_year = tl.substring(0, 2);
				updateCreditExpire(tl_month, tl_year);
			}
		}
	}
	
	// ------------------------------------------------------------
	// checkIsItems：アイテムチェック
	// ------------------------------------------------------------
	private boolean checkIsItems()
	{
		// 登録モード
		if (_Mode.equals("ADD"))
		{
			// カード名
			String name = _CreditList.get(_SelectCredit).getName();
			// A name must be 1 to 19 characters.
			if (name.equals("") || name.length() >= 20)
			{
				alertMessage(getResources().getString(R.string.netpay_pluralcard_error_msg_title01), getResources().getString(R.string.netpay_pluralcard_error_msg_value06));
				return false;
			}
			
			// カード番号
			if (!Class_Utility.checkItemCreditNum((_CreditList.get(_SelectCredit).getCardNumber())))
			{
				alertMessage(getResources().getString(R.string.netpay_pluralcard_error_msg_title01), getResources().getString(R.string.netpay_pluralcard_error_msg_value04));
				return false;
			}
			
			// 有効期限
			String expire = _CreditList.get(_SelectCredit).getTimeLimit();
			// The length test runs first so that substring never runs on a value shorter than 4
			// characters.
			if (expire.length() < 4 || !Class_Utility.checkItemCreditExpire(expire.substring(0, 2), expire.substring(expire.length() - 2, expire.length())))
			{
				alertMessage(getResources().getString(R.string.netpay_pluralcard_error_msg_title01), getResources().getString(R.string.netpay_pluralcard_error_msg_value05));
				return false;
			}
			
			// セキュリティコード
			String vcc = _CreditList.get(_SelectCredit).getSecCode();
			if (!Class_Utility.checkItemCreditSecurity(vcc))
			{
				alertMessage(getResources().getString(R.string.netpay_pluralcard_error_msg_title01), getResources().getString(R.string.netpay_pluralcard_error_msg_value08));
				return false;
			}
		}
		else if (_Mode.equals("EDIT"))
		{
			// 有効期限（元と比較し条件）
			String expire = _CreditList.get(_SelectCredit).getTimeLimit();
			// EDIT only sends when the expiry differs from the value stored in the Global() slot;
			// an unchanged expiry shows an error instead.
			if (Global().getCardTimeLimit(_SelectCredit).equals(expire))
			{
				alertMessage(getResources().getString(R.string.netpay_pluralcard_error_msg_title01), getResources().getString(R.string.netpay_pluralcard_error_msg_value01));
				return false;
			}
		}
		
		// Modes other than ADD and EDIT pass without checks.
		return true;
	}
	
	// ------------------------------------------------------------
	// clickCreditSecurityInput：セキュリティコード入力
	// ------------------------------------------------------------
	private void clickCreditSecurityInput()
	{
		if (Global().getIsTestMode())
		{	Global().showLog(Class_Global.LogMode.debag, "doSecurity");	}

		try
		{
			// Same 4-character numeric entry as clickCreditVCC, but the code is sent to the server
			// instead of being stored in the entry.
			InputFilter[] passwordFilter = {new InputFilter.LengthFilter(4)};
			
			final LayoutInflater signinInflater = LayoutInflater.from(this);
			View signinLayout = signinInflater.inflate(R.layout.popup_security_dialog, (ViewGroup)findViewById(R.id.PopupSecurityDialog_MainLayout));
			new AlertDialog.Builder(this);
			final AlertDialog.Builder signinDialog = new AlertDialog.Builder(this);

			final EditText _securityEdittext = (EditText)signinLayout.findViewById(R.id.PopupSecurityDialog_EditText);
			_securityEdittext.setFilters(passwordFilter);
			_securityEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			_securityEdittext.setHint(getResources().getString(R.string.netpayhistorydetail_inputdialog1_submessage1));

			String btnmessage = getResources().getString(R.string.common_dialog_ok3);
			
			signinDialog.setView(signinLayout);
			signinDialog.setTitle(getString(R.string.netpayregister_security_code));
			signinDialog.setPositiveButton(btnmessage, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					String sctext = _securityEdittext.getText().toString();
					// Only VIEW with a non-empty code starts the extension; an empty code closes
					// the dialog without doing anything.
					if (_Mode.equals("VIEW"))
					{
						if (!sctext.equals(""))
						{
							// 通信で有効期限の延長
							extendCreditCard(sctext);
						}
					}
				}
			});

			signinDialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{ /* Nothing... */ }
			});
			
			// Kept in a local final so the focus listener targets this dialog, not `_Alert`.
			final Dialog alert = signinDialog.show();
			_securityEdittext.setOnFocusChangeListener(new OnFocusChangeListener()
			{
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(hasFocus)
                {
                	alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
			});
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCreditSecurityInput");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	

	// ------------------------------------------------------------
	// clickOptionMenu：アクションバー：各オプションボタンタップ
	//
	//	@param (MenuItem) item：[MenuItem]
	//	return (boolean)：true（処理完了）/ false（処理失敗）
	// ------------------------------------------------------------
	private boolean clickOptionMenu(MenuItem item)
	{
		try
		{
			switch (item.getItemId())
			{
				case R.id.Base_PositiveButton1:	// 変更
	        // Opens this same activity in EDIT mode for the same card with request code 2023; when
	        // it returns, onActivityResult's reload branch rebuilds the list from the Global()
	        // slots.
	        Intent intent = new Intent(_Context, Activity_NetPayPluralCardDetail.class);
	      	intent.putExtra("Mode", "EDIT");
	      	intent.putExtra("BootFrom", "");
	      	intent.putExtra("ExpirationID", _ExpirationID);
	      	startActivityForResult(intent, 2023);
					break;
				  
			}
			// Other items, such as the home button, fall through to the base class.
			return super.onOptionsItemSelected(item);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickOptionMenu");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		
		return false;
	}
	
	// ****************************************************
	// 通信
	// ****************************************************
	
	// ------------------------------------------------------------
	// updateCreditName：クレジットカード名称変更（HTTP）
	// ------------------------------------------------------------
	private void updateCreditName(String newname)
	{		
		// The name is passed both to the setter and as a parameter; doInBackground reads only the
		// field.
		ChangeCardNameTask taskChangeCardName = new ChangeCardNameTask();
		taskChangeCardName.setCardName(newname);
		taskChangeCardName.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{newname});
	}
	
	// ------------------------------------------------------------
	// updateCreditExpire：クレジットカード有効期限変更（HTTP）
	// ------------------------------------------------------------
	private void updateCreditExpire(String expireMonth, String expireYear)
	{
		ChangeCardTimeLimitTask taskChangeCardTimeLimit = new ChangeCardTimeLimitTask();
		// Joined back into yyMM, the format change_cardinfotimelimit receives and the Global()
		// slot stores.
		taskChangeCardTimeLimit.setTimeLimit(expireYear + expireMonth);
		// Sends whatever security code the entry holds; EDIT shows no row for entering one.
		taskChangeCardTimeLimit.setSecCode(_CreditList.get(_SelectCredit).getSecCode());
		taskChangeCardTimeLimit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}
	
	// ------------------------------------------------------------
	// extendCreditCard：クレジットカード 延長
	// ------------------------------------------------------------
	private void extendCreditCard(String seccode)
	{		
		// The code typed in clickCreditSecurityInput is the only input; the card is found by its
		// ExpirationID in doInBackground.
		ExtendCreditTask taskExtendCredit = new ExtendCreditTask();
		taskExtendCredit.setSecCode(seccode);
		taskExtendCredit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	// ------------------------------------------------------------
	// addCreditCard：クレジットカード 登録
	// ------------------------------------------------------------
	private void addCreditCard()
	{
		// Runs the registration without the SMS step, then reloads all cards from the server.
		AddCreditTask taskAddCredit = new AddCreditTask();
		taskAddCredit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}
	
	// ------------------------------------------------------------
	// addCreditCardSMS：クレジットカード 登録（SMS認証あり）
	// ------------------------------------------------------------
	private void addCreditCardSMS()
	{
		// ダイアログ表示
		String messagevalue = Global().getSMSPhoneNumber() + "\n\n" + getResources().getString(R.string.netpayregister_dialog11_message1);
		// The confirmation text starts with the phone number from Global(), followed by a resource
		// message.
		showMessageDialogProcessingMode(MSG_DIALOG_SEND_SMS, getResources().getString(R.string.netpayregister_dialog11_title1), messagevalue);
	}
	
	
	// ****************************************************
	// ユーザーメソッド
	// ****************************************************
	private void clickMessageDialogProcessing(int mode)
	{
		// Chooses the task by the mode code captured when the confirmation dialog was built.
		if (mode == MSG_DIALOG_SEND_SMS)
		{
			AddCreditSmsTask taskAddCreditSms = new AddCreditSmsTask();
			taskAddCreditSms.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
		else if (mode == MSG_DIALOG_CREDIT_DELETE)
		{
			DeleteCreditTask taskDeleteCredit = new DeleteCreditTask();
			taskDeleteCredit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
	}
	
	private void alertMessage(String Title, String Message)
	{
		try
		{
			showMessageDialog(Title, Message);
			// After an error dialog the view scrolls to the bottom; any exception here is
			// swallowed with no log.
			_ScrollViewDetail.fullScroll(ScrollView.FOCUS_DOWN);	// スクロール最下部へ
		}
		catch (Exception e)
		{ }
	}

	// ------------------------------------------------------------
	// showMessageDialogActivityResult：[アラートダイアログ] Activity 終了
	// ------------------------------------------------------------
	private void showMessageDialogActivityResult(boolean isParentFinish, String title, String message)
	{
		try
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title);
			alert.setMessage(message);
			
			// ボタンタイトル
			if (isParentFinish)
			{
				// Both branches set the same button label and differ only in the isParentFinish
				// flag passed to returnResult.
				alert.setNeutralButton(getResources().getString(R.string.activity_net_pay_gate_close), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						try
						{
							// このActivityと親を閉じる
							returnResult(true, false);
						}
						catch(Exception e)
						{
							Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
							Global().showLog(Class_Global.LogMode.error, e.getMessage());
						}
					}
				});
			}
			else
			{
				alert.setNeutralButton(getResources().getString(R.string.activity_net_pay_gate_close), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						try
						{
							// このActivityを閉じる
							returnResult(false, false);
						}
						catch(Exception e)
						{
							Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
							Global().showLog(Class_Global.LogMode.error, e.getMessage());
						}
					}
				});
			}
			
			// Touching outside does not dismiss the dialog, so the user has to press the button
			// that returns the result.
			alert.show().setCanceledOnTouchOutside(false);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogActivityFinish");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	// ------------------------------------------------------------
	// returnResult：このActivityの終了
	//	@param (boolean) isParentFinish：Activity終了
	//	@param (boolean) isRefresh：画面更新
	// ------------------------------------------------------------
	private void returnResult(boolean isParentFinish, boolean isRefresh)
	{
		// リロード（更新）する／しない フラグセットして終了
		Intent intent = new Intent();
		// The same two extras that onActivityResult reads when this screen returns to another
		// instance of itself.
		intent.putExtra("IsRefresh", isRefresh);
		intent.putExtra("IsParentFinish", isParentFinish);
		
		// 結果を返して戻る
		setResult(Activity.RESULT_OK, intent);
		
		// Activity閉じる
		finish();
	}
	
	// ------------------------------------------------------------
	// showMessageDialogProcessingMode：[アラートダイアログ] 処理選択モード
	// ------------------------------------------------------------
	private void showMessageDialogProcessingMode(int mode, String title, String message)
	{
		// A final copy captured by the listener below, which decides what the positive button
		// runs.
		final int mMode = mode;	// 処理モード（削除／SMS送信）
		
		try
		{
			// ダイアログ作成
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			// タイトル設定
			alert.setTitle(title);
			
			// メッセージ
			alert.setMessage(message);
			
			// ポジティブボタン設定
			alert.setPositiveButton(getResources().getString(R.string.common_dialog_ok2), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					try
					{
						// 処理選択ボタンクリック
						clickMessageDialogProcessing(mMode);
					}
					catch(Exception e)
					{
						Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
						Global().showLog(Class_Global.LogMode.error, e.getMessage());
					}
				}
			});
			
			// ネガティブボタン設定
			alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{ /* nothing */ }
			});
			
			alert.show().setCanceledOnTouchOutside(false);
		}
		catch(Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: showMessageDialogProcessingMode");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// ------------------------------------------------------------
	// setCreditList：クレジットカード設定
	// ------------------------------------------------------------
	private void setCreditList()
	{
		// リスト初期化
		if (_CreditList != null)
		{_CreditList = null;}
		
		// Always starts from an empty list, so each call reflects only what is in the Global()
		// slots now.
		_CreditList = new ArrayList<Data_Credit>();
		
		// クレジットカード情報をSharedPreferencesより取得
		for(int i = 0; i < CREDIT_COUNT_MAX; i++)
		{
			Data_Credit data = new Data_Credit(_Context);
			data.setExpirationID(Global().getCardID(i));
			// An empty card ID marks the end of the stored cards; the loop stops there.
			if(!data.getExpirationID().equals(""))
			{
				// ExpirationIDと値が合致したとき
				if (_ExpirationID.equals(data.getExpirationID()))
				{ _SelectCredit = i; }
				
				// データ設定
				data.setName(Global().getCardName(i));		// 名称
				data.setCardNumber(Global().getCardNumber(i)	);	// カード番号
				// Stored year and month are joined as yyMM, the format the rest of the class
				// splits.
				data.setTimeLimit(Global().getCardTimeLimitYear(i) + Global().getCardTimeLimitMonth(i));	// 有効期限
				data.setCardType(Class_Utility.getCardTypeValue(data.getCardNumber()));		// 支払カードタイプ
				
				_CreditList.add(data);
			}
			else
			{
				// In ADD, one blank entry is added at the first empty slot and selected, so the
				// new card is saved to that slot. If all CREDIT_COUNT_MAX slots are full, no blank
				// entry is added and `_SelectCredit` keeps whatever it was before.
				if (_Mode.equals("ADD"))
				{ 
					// クレカ追加時は、追加空データを追加
					_SelectCredit = i;
					
					// データ設定
					data.setName("");		// 名称
					data.setCardNumber("");	// カード番号
					data.setTimeLimit("");	// 有効期限
					data.setCardType("");		// 支払カードタイプ
					_CreditList.add(data);
				}
				
				// Slots after the first empty one are never read.
				break;
			}
		}
	}
	
	// ------------------------------------------------------------
	// getNewCreditInfo：新しいクレジットカード情報の取得
	// ------------------------------------------------------------
	private boolean getNewCreditInfo()
	{
		boolean result = false;;
		// Runs the account request synchronously; in the shown code it is called only from
		// doInBackground of AddCreditTask and DeleteCreditTask, so it runs off the UI thread.
		Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(getApplicationContext());
		
		// アカウント情報（＝クレジットカード情報）取得（同期処理）
		result = httpnetpay2account.account_info2();
		
		// On failure the slots and `_CreditList` are left unchanged and false is returned.
		if (result)
		{
			// 情報の削除
			Global().clearCreditPreferences();
			
			// 情報のセット
			if (httpnetpay2account.getCreditList().size() > 0)
			{
				// `_CreditList` is replaced by the server's list, and entries 0 to n-1 are written
				// into the matching slots after the clear. An empty server list leaves the slots
				// cleared and `_CreditList` unchanged.
				this._CreditList = httpnetpay2account.getCreditList();
				
				int cnt = _CreditList.size();
				for(int i = 0; i < cnt; i++)
				{
					Global().setCardID(i, _CreditList.get(i).getExpirationID());
					Global().setCardNumber(i, _CreditList.get(i).getCardNumber());
					Global().setCardTimeLimit(i, _CreditList.get(i).getTimeLimit());
					
					String cardname = _CreditList.get(i).getName();
					// An empty server-side name is stored as a fixed default label.
					if (cardname.equals(""))
					{cardname = "クレジットカード1";}
					Global().setCardName(i, cardname);
				}
			}
		}
		
		return result;
	}
	
	// ****************************************************
	// クラス
	// ****************************************************
	
	// ------------------------------------------------------------
	// CreditCardLayout
	// ------------------------------------------------------------
	private class CreditCardLayout
	{
		/**
		 * Plain holder for one row's views; the fields are set once in setLayout and read in
		 * setDisplay.
		 */
		public LinearLayout CreditCardBaseLayout;	// カードレイアウトユニット
		
		public ImageView CreditIconImage;	// カードアイコン
		public TextView CreditLabelText;	// カードラベル
		public TextView CreditValueText;	// カード値
	}

	// ------------------------------------------------------------
	// ChangeCardNameTask
	// ------------------------------------------------------------
	public class ChangeCardNameTask extends AsyncTask<String, Integer, Boolean>
	{
		/**
		 * An empty name makes doInBackground skip the request and return false, which shows the
		 * error dialog.
		 */
		private String _CardName = "";
		
		// ------------------------------------------------------------
		// setCardName：
		// ------------------------------------------------------------
		public void setCardName(String value)
		{ _CardName = value; }
		
		// ------------------------------------------------------------
		// onPreExecute：
		// ------------------------------------------------------------
		@Override
		protected void onPreExecute()
		{
			Global().showLog(Class_Global.LogMode.debag, "ChangeCardNameTask.OnPerExecute", true);
			try
			{
				// Only drops the previous reference; a spinner from an earlier task is not
				// dismissed here.
				if (_ProgressDialog != null)
				{ _ProgressDialog = null; }
				
				_ProgressDialog = new ProgressDialog(Activity_NetPayPluralCardDetail.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardNameTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		// ------------------------------------------------------------
		// doInBackground：
		//
		//	@param (String...) prm：
		//	return (Boolean)：
		// ------------------------------------------------------------
		@Override
		protected Boolean doInBackground(String... prm)
		{
			Global().showLog(Class_Global.LogMode.debag, "ChangeCardNameTask.doInBackground", true);
			
			boolean result = false;
			
			try
			{
				if (!_CardName.equals(""))
				{
					Http_NetPayCard httpNetPayCard = new Http_NetPayCard(_Context);
					// The card is identified on the server by the ExpirationID of the selected
					// entry.
					result = httpNetPayCard.change_card_name(_CreditList.get(_SelectCredit).getExpirationID(), _CardName);
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardNameTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			
			return result;
		}
		
		// ------------------------------------------------------------
		// onPostExecute：
		//
		//	@param (Boolean) result：
		// ------------------------------------------------------------
		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag, "ChangeCardNameTask.onPostExecute", true);
			try
			{
				if (result)
				{
					// The local entry and the Global() slot change only after the server accepts
					// the new name.
					_CreditList.get(_SelectCredit).setName(_CardName);
					Global().setCardName(_SelectCredit, _CardName);

					showMessageDialog(getResources().getString(R.string.netpay_pluralcard_success_msg_title01), getResources().getString(R.string.netpay_pluralcard_success_msg_value01));
				}
				else
				{
					showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02), getResources().getString(R.string.netpay_pluralcard_error_msg_value02));
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardNameTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			finally
			{
				try
				{
					// Dismissing and repainting run on success, failure or exception alike.
					_ProgressDialog.dismiss();
					setDisplay();	// 画面更新（同期）
				}
				catch(Exception e)
				{
					Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardNameTask.onPostExecute _ProgressDialog");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
				}
			}
		}
	}
	
	// ------------------------------------------------------------
	// ChangeCardTimeLimitTask：
	// ------------------------------------------------------------
	public class ChangeCardTimeLimitTask extends AsyncTask<String, Integer, Boolean>
	{
		private String _TimeLimit = "";
		private String _SecCode = "";
		private String _MessageTitle = "";
		private String _MessageDetail = "";
		
		// ------------------------------------------------------------
		// setTimeLimit：
		// ------------------------------------------------------------
		public void setTimeLimit(String value)
		{
			_TimeLimit = value;
		}
		
		// ------------------------------------------------------------
		// setSecCode：
		// ------------------------------------------------------------
		public void setSecCode(String value)
		{
			_SecCode = value;
		}
		
		
		// ------------------------------------------------------------
		// onPreExecute：
		// ------------------------------------------------------------
		@Override
		protected void onPreExecute()
		{
			Global().showLog(Class_Global.LogMode.debag, "ChangeCardTimeLimitTask.OnPerExecute", true);
			try
			{
				if (_ProgressDialog != null)
				{ _ProgressDialog = null; }
				
				_ProgressDialog = new ProgressDialog(Activity_NetPayPluralCardDetail.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardTimeLimitTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		// ------------------------------------------------------------
		// doInBackground：
		//
		//	@param (String...) prm：
		//	return (Boolean)：
		// ------------------------------------------------------------
		@Override
		protected Boolean doInBackground(String... prm)
		{
			Global().showLog(Class_Global.LogMode.debag, "ChangeCardTimeLimitTask.doInBackground", true);
			
			// Starts as true, so an empty `_TimeLimit` skips the request and is reported as
			// success.
			boolean result = true;
			
			try
			{
				if (!_TimeLimit.equals(""))
				{
					Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card(_Context);
					result = httpNetPay2Card.change_cardinfotimelimit(_CreditList.get(_SelectCredit).getExpirationID(), _TimeLimit, _SecCode);
					
					// 実行
					if (result)
					{
						// 変更があったとき
						Global().setCardTimeLimit(_SelectCredit, _TimeLimit);
						// The entry is rebuilt from the year and month read back from the Global()
						// slot, so the list holds the same yyMM the slot now holds.
						_CreditList.get(_SelectCredit).setTimeLimit(Global().getCardTimeLimitYear(_SelectCredit) + Global().getCardTimeLimitMonth(_SelectCredit));
					}
					else
					{
						// The server's own title and detail are kept for onPostExecute; an empty
						// detail selects the fixed error text instead.
						_MessageTitle = httpNetPay2Card.getMessageTitle();
						_MessageDetail = httpNetPay2Card.getMessageDetail();
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardTimeLimitTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			
			return result;
		}
		
		// ------------------------------------------------------------
		// onPostExecute：
		//
		//	@param (Boolean) result：
		// ------------------------------------------------------------
		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag, "ChangeCardTimeLimitTask.onPostExecute", true);
			try
			{
				if (result)
				{
					// Activity終了
					showMessageDialogThisFinish(getResources().getString(R.string.netpay_pluralcard_success_msg_title01), getResources().getString(R.string.netpay_pluralcard_success_msg_value01));
				}
				else
				{
					if (!_MessageDetail.equals(""))
					{
						showMessageDialog(_MessageTitle, _MessageDetail);
					}
					else
					{
						showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02), getResources().getString(R.string.netpay_pluralcard_error_msg_title02));
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardTimeLimitTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			finally
			{
				try
				{
					_ProgressDialog.dismiss();
					setDisplay();	// 画面更新（同期）
				}
				catch(Exception e)
				{
					Global().showLog(Class_Global.LogMode.error, "* Exception: ChangeCardTimeLimitTask.onPostExecute _ProgressDialog");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
				}
			}
		}
	}
	
	// ------------------------------------------------------------
	// ExtendCreditTask：
	// ------------------------------------------------------------
	public class ExtendCreditTask extends AsyncTask<String, Integer, Boolean>
	{
		private String _SecCode = "";
		private String _MessageTitle = "";
		private String _MessageDetail = "";
		
		// ------------------------------------------------------------
		// setSecCode：
		// ------------------------------------------------------------
		public void setSecCode(String value)
		{
			_SecCode = value;
		}
		
		// ------------------------------------------------------------
		// onPreExecute：
		// ------------------------------------------------------------
		@Override
		protected void onPreExecute()
		{
			Global().showLog(Class_Global.LogMode.debag, "ExtendCreditTask.OnPerExecute", true);
			try
			{
				if (_ProgressDialog != null)
				{ _ProgressDialog = null; }
				
				_ProgressDialog = new ProgressDialog(Activity_NetPayPluralCardDetail.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ExtendCreditTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		// ------------------------------------------------------------
		// doInBackground：
		//
		//	@param (String...) prm：
		//	return (Boolean)：
		// ------------------------------------------------------------
		@Override
		protected Boolean doInBackground(String... prm)
		{
			Global().showLog(Class_Global.LogMode.debag, "ExtendCreditTask.doInBackground", true);
			
			// Starts as true, so an empty security code skips the request and is reported as
			// success.
			boolean result = true;
			
			try
			{
				if (!_SecCode.equals(""))
				{
					Http_NetPayCard httpNetPayCard = new Http_NetPayCard(_Context);
					
					// Only the card's ExpirationID and the entered security code are sent.
					result = httpNetPayCard.change_card_time_limit_expirationid(_CreditList.get(_SelectCredit).getExpirationID(), _SecCode);
					
					// 実行
					if (result)
					{
						// 変更があったとき
						// 変更後のカード有効期限を保存
						Global().setCardTimeLimit(_SelectCredit, _CreditList.get(_SelectCredit).getTimeLimit());
					}
					else
					{
						_MessageTitle = httpNetPayCard.getMessageTitle();
						_MessageDetail = httpNetPayCard.getMessageDetail();
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ExtendCreditTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			
			return result;
		}
		
		// ------------------------------------------------------------
		// onPostExecute：
		//
		//	@param (Boolean) result：
		// ------------------------------------------------------------
		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag, "ExtendCreditTask.onPostExecute", true);
			try
			{
				if (result)
				{
					// On success the screen stays open and only a message is shown.
					showMessageDialog(getResources().getString(R.string.netpay_pluralcard_success_msg_title01), getResources().getString(R.string.netpay_pluralcard_success_msg_value02));
				}
				else
				{
					if (!_MessageDetail.equals(""))
					{
						showMessageDialog(_MessageTitle, _MessageDetail);
					}
					else
					{
						showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02), getResources().getString(R.string.netpay_pluralcard_error_msg_value03));
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: ExtendCreditTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			finally
			{
				try
				{
					_ProgressDialog.dismiss();
					setDisplay();	// 画面更新（同期）
				}
				catch(Exception e)
				{
					Global().showLog(Class_Global.LogMode.error, "* Exception: ExtendCreditTask.onPostExecute _ProgressDialog");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
				}
			}
		}
	}
	
	// ------------------------------------------------------------
	// AddCreditTask：
	// ------------------------------------------------------------
	public class AddCreditTask extends AsyncTask<String, Integer, Boolean>
	{
		/**
		 * Filled only by a failed request or a failed refresh, and read in onPostExecute to choose
		 * the error text.
		 */
		String _MessageTitle = "";
		String _MessageDetail = "";
		
		// ------------------------------------------------------------
		// onPreExecute：
		// ------------------------------------------------------------
		@Override
		protected void onPreExecute()
		{
			Global().showLog(Class_Global.LogMode.debag, "AddCreditTask.OnPerExecute", true);
			try
			{
				if (_ProgressDialog != null)
				{ _ProgressDialog = null; }
				
				_ProgressDialog = new ProgressDialog(Activity_NetPayPluralCardDetail.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: CreateCreditTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		// ------------------------------------------------------------
		// doInBackground：
		//
		//	@param (String...) prm：
		//	return (Boolean)：
		// ------------------------------------------------------------
		@Override
		protected Boolean doInBackground(String... prm)
		{
			Global().showLog(Class_Global.LogMode.debag, "CreateCreditTask.doInBackground", true);
			
			boolean result = false;
			
			try
			{
				// カード番号が入力されている
				if (!_CreditList.get(_SelectCredit).getCardNumber().equals(""))
				{
					Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card(_Context);
					result = httpNetPay2Card.add_cardinfo(_CreditList.get(_SelectCredit));
					if (result)
					{
						// The new card is written to its slot first; getNewCreditInfo then clears
						// and rewrites every slot from the server. If that refresh fails, result
						// stays true and onPostExecute still shows success.
						Global().setCardID(_SelectCredit, _CreditList.get(_SelectCredit).getExpirationID());
						Global().setCardName(_SelectCredit, _CreditList.get(_SelectCredit).getName());
						Global().setCardNumber(_SelectCredit, _CreditList.get(_SelectCredit).getCardNumber());
						Global().setCardTimeLimit(_SelectCredit, _CreditList.get(_SelectCredit).getTimeLimit());
						
						if (!getNewCreditInfo())
						{
							_MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
							_MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
						}
					}
					else
					{
						_MessageTitle = httpNetPay2Card.getMessageTitle();
						_MessageDetail = httpNetPay2Card.getMessageDetail();
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: AddCreditTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			
			return result;
		}
		
		// ------------------------------------------------------------
		// onPostExecute：
		//
		//	@param (Boolean) result：
		// ------------------------------------------------------------
		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag, "AddCreditTask.onPostExecute", true);
			try
			{
				if (result)
				{
					// True処理
					showMessageDialogActivityResult(false, getResources().getString(R.string.netpay_pluralcard_success_msg_title01), getResources().getString(R.string.netpay_pluralcard_success_msg_value04));
				}
				else
				{
					if (!_MessageDetail.equals(""))
					{
						// アカウント情報の詳細が取れている場合
						showMessageDialog(_MessageTitle, _MessageDetail);
					}
					else
					{
						// 失敗処理
						showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02), getResources().getString(R.string.netpay_pluralcard_error_msg_title02));
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: AddCreditTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			finally
			{
				try
				{
					_ProgressDialog.dismiss();
					setDisplay();	// 画面更新（同期）
				}
				catch(Exception e)
				{
					Global().showLog(Class_Global.LogMode.error, "* Exception: AddCreditTask.onPostExecute _ProgressDialog");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
				}
			}
		}
	}
	
	// ------------------------------------------------------------
	// AddCreditSmsTask：
	// ------------------------------------------------------------
	public class AddCreditSmsTask extends AsyncTask<String, Integer, Boolean>
	{
		String _MessageTitle = "";
		String _MessageDetail = "";
		
		// ------------------------------------------------------------
		// onPreExecute：
		// ------------------------------------------------------------
		@Override
		protected void onPreExecute()
		{
			Global().showLog(Class_Global.LogMode.debag, "AddCreditSmsTask.OnPerExecute", true);
			try
			{
				if (_ProgressDialog != null)
				{ _ProgressDialog = null; }
				
				_ProgressDialog = new ProgressDialog(Activity_NetPayPluralCardDetail.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: CreateCreditTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		// ------------------------------------------------------------
		// doInBackground：
		//
		//	@param (String...) prm：
		//	return (Boolean)：
		// ------------------------------------------------------------
		@Override
		protected Boolean doInBackground(String... prm)
		{
			Global().showLog(Class_Global.LogMode.debag, "CreateCreditTask.doInBackground", true);
			
			// Same request guard as AddCreditTask, but the card is written to the slot numbered by
			// getNetPayMultiCardNoTemp and no refresh from the server follows.
			boolean result = false;
			
			try
			{
				// カード番号が入力されている
				if (!_CreditList.get(_SelectCredit).getCardNumber().equals(""))
				{
					Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card(_Context);
					// cardinfo
					result = httpNetPay2Card.add_cardinfo("1", "", _CreditList.get(_SelectCredit));
					if (result)
					{
						Global().setCardID(Global().getNetPayMultiCardNoTemp(), _CreditList.get(_SelectCredit).getExpirationID());
						Global().setCardName(Global().getNetPayMultiCardNoTemp(), _CreditList.get(_SelectCredit).getName());
						Global().setCardNumber(Global().getNetPayMultiCardNoTemp(), _CreditList.get(_SelectCredit).getCardNumber());
						Global().setCardTimeLimit(Global().getNetPayMultiCardNoTemp(), _CreditList.get(_SelectCredit).getTimeLimit());
						// Unlike the other tasks this one also stores the security code, in the
						// same temporary slot whose card number onActivityResult returns to
						// NETPAYGATE.
						Global().setCardVCC(Global().getNetPayMultiCardNoTemp(), _CreditList.get(_SelectCredit).getSecCode());
					}
					else
					{
						_MessageTitle = httpNetPay2Card.getMessageTitle();
						_MessageDetail = httpNetPay2Card.getMessageDetail();
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: AddCreditSmsTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			
			return result;
		}
		
		// ------------------------------------------------------------
		// onPostExecute：
		//
		//	@param (Boolean) result：
		// ------------------------------------------------------------
		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag, "AddCreditSmsTask.onPostExecute", true);
			try
			{
				// The spinner is dismissed first because there is no finally block, and setDisplay
				// is not called here.
				if (_ProgressDialog != null)
				{_ProgressDialog.dismiss();}
				
				if (result)
				{
					// True処理
					Intent intent = new Intent(_Context, Activity_NetPaySmsAuth.class);
					// The SMS-auth screen gets the mode "ADDCARD" and the card number; its result
					// returns under request code 2024 to onActivityResult.
					intent.putExtra("Mode", "ADDCARD");
					intent.putExtra("CardNumber", _CreditList.get(_SelectCredit).getCardNumber());	// 続きの処理のために、カードナンバーを投げる
					Activity_NetPayPluralCardDetail.this.startActivityForResult(intent, 2024);
				}
				else
				{
					if (!_MessageDetail.equals(""))
					{
						// アカウント情報の詳細が取れている場合
						showMessageDialog(_MessageTitle, _MessageDetail);
					}
					else
					{
						// 失敗処理
						showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02), getResources().getString(R.string.netpay_pluralcard_error_msg_title02));
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: AddCreditSmsTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
	}

	// ------------------------------------------------------------
	// DeleteCreditTask：
	// ------------------------------------------------------------
	public class DeleteCreditTask extends AsyncTask<String, Integer, Boolean>
	{
		String _MessageTitle = "";
		String _MessageDetail = "";
		
		// ------------------------------------------------------------
		// onPreExecute：
		// ------------------------------------------------------------
		@Override
		protected void onPreExecute()
		{
			Global().showLog(Class_Global.LogMode.debag, "DeleteCreditTask.OnPerExecute", true);
			try
			{
				if (_ProgressDialog != null)
				{ _ProgressDialog = null; }
				
				_ProgressDialog = new ProgressDialog(Activity_NetPayPluralCardDetail.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				_ProgressDialog.setTitle(getResources().getString(R.string.netpayregister_asyncdialog1_title1));
				_ProgressDialog.setMessage(getResources().getString(R.string.netpayregister_asyncdialog1_message1));
				_ProgressDialog.setCancelable(false);
				_ProgressDialog.show();
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: CreateCreditTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		// ------------------------------------------------------------
		// doInBackground：
		//
		//	@param (String...) prm：
		//	return (Boolean)：
		// ------------------------------------------------------------
		@Override
		protected Boolean doInBackground(String... prm)
		{
			Global().showLog(Class_Global.LogMode.debag, "CreateCreditTask.doInBackground", true);
			
			boolean result = false;
			
			try
			{
				// ExpirationIDが設定されている
				if (!_CreditList.get(_SelectCredit).getExpirationID().equals(""))
				{
					Http_NetPay2_Card httpNetPay2Card = new Http_NetPay2_Card(_Context);
					result = httpNetPay2Card.delete_cardinfo(_CreditList.get(_SelectCredit).getExpirationID());
					if (result)
					{
						// カード情報を空にして、設定
						Global().setCardID(_SelectCredit, "");
						Global().setCardName(_SelectCredit, "");
						Global().setCardNumber(_SelectCredit, "");
						Global().setCardTimeLimit(_SelectCredit, "");
						
						if (!getNewCreditInfo())
						{
							_MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
							_MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
						}
					}
					else
					{
						_MessageTitle = httpNetPay2Card.getMessageTitle();
						_MessageDetail = httpNetPay2Card.getMessageDetail();
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: DeleteCreditTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			
			return result;
		}
		
		// ------------------------------------------------------------
		// onPostExecute：
		//
		//	@param (Boolean) result：
		// ------------------------------------------------------------
		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag, "DeleteCreditTask.onPostExecute", true);
			try
			{
				if (result)
				{
					// True処理
					showMessageDialogActivityResult(true, getResources().getString(R.string.netpay_pluralcard_success_msg_title01), getResources().getString(R.string.netpay_pluralcard_success_msg_value03));
				}
				else
				{
					if (!_MessageDetail.equals(""))
					{
						// アカウント情報の詳細が取れている場合
						showMessageDialog(_MessageTitle, _MessageDetail);
					}
					else
					{
						// 失敗処理
						showMessageDialog(getResources().getString(R.string.netpay_pluralcard_error_msg_title02), getResources().getString(R.string.netpay_pluralcard_error_msg_value07));
					}
				}
			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: DeleteCreditTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			finally
			{
				try
				{
					_ProgressDialog.dismiss();
					setDisplay();	// 画面更新（同期）
				}
				catch(Exception e)
				{
					Global().showLog(Class_Global.LogMode.error, "* Exception: DeleteCreditTask.onPostExecute _ProgressDialog");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
				}
			}
		}
	}
}
