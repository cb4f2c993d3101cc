/*
 * Shows the screen used when no taxi can be dispatched: an apology message, a link that runs a web
 * search for taxi listings in the user's area, and a list of nearby taxi phone numbers. onCreate
 * builds the fixed views, copies the location and address extras into fields, then starts
 * PhonebookTask. That task loads phonebook entries off the main thread and then fills the list,
 * which starts hidden, back on the main thread. Tapping an entry first starts PhoneOrderTask to
 * post an order record for that entry and then opens the dialer with its number. If the dialer
 * can't be started, a dialog shows the number instead.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_PhoneOrder;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 配車可能なタクシーが無い時の画面
 */
public class Activity_NoTaxiesAvailable extends Base_ActivityV2 {

	/**
	 * Location and address received from the previous screen. lat, lng, prefecture, municipality
	 * and town feed the phonebook lookup, and municipality and town also go into the web search
	 * query.
	 */
	private double lat = 0.0;											// 緯度
	private double lng = 0.0;											// 経度
	private String countrycode = "";									// 国コード
	private String prefecture = "";										// 都道府県
	private String municipality = "";									// 市区町村
	private String town = "";											// 町名
	private String choume = "";											// 丁目
	private String banchi = "";											// 番地
	
	private LinearLayout _Phonebook_Layout;								// 電話帳レイアウト
	private LinearLayout _PhonebookList;								// 電話帳リスト
	/**
	 * Holds the entries from the last lookup. The task's result list replaces it, and its rows are
	 * drawn in order with a border between them.
	 */
	private ArrayList<Data_Phonebook> _PhonebookArrayList;
	
    /**
     * ライフサイクル：onCreate
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(Class_Utility.getClassName());
		super.onCreate(savedInstanceState);

		/** setContentViewでレイアウトを指定します */
		setContentView(R.layout.activity_notaxiesavailable);
		/* Google Analytics : トラッキング */
		setTrackScreenName(getString(R.string.activity_notaxiesavailable_analytics));
		// アクションバーを設定
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The three calls below must run in this order. setLayout assigns _Phonebook_Layout before
        // the task can show it, and getIntentParams fills the location fields before
        // getPhonebookData starts the background task that reads them.
        getActionBar().setTitle(R.string.activity_title_notaxiesavailable);
		
		// レイアウト設定
		setLayout();
		// 受渡データ取得
		getIntentParams();
		// 電話帳取得
		getPhonebookData();
	}
	
	/**
	 * 前画面からデータを受け取る
	 * @param なし
	 * @return なし
	 */
	private void getIntentParams() {
		
		// Intent受取処理
        Intent getintent = getIntent();
        // When an extra is missing, lat and lng stay at 0.0, while getStringExtra returns null for
        // a missing string key and that null replaces the empty default.
        if (getintent != null) {
        	lat = getintent.getDoubleExtra("Lat", 0.0);
        	lng = getintent.getDoubleExtra("Lng", 0.0);
        	countrycode = getintent.getStringExtra("CountryCode");
        	prefecture = getintent.getStringExtra("Prefecture");
        	municipality = getintent.getStringExtra("Municipality");
        	town = getintent.getStringExtra("Town");
        	choume = getintent.getStringExtra("Choume");
        	banchi = getintent.getStringExtra("Banchi");
        }
		
	}
	
	/**
	 * レイアウト設定
	 * @param なし
	 * @return なし
	 */
	private void setLayout() {
		
		TextView _message_Text;
		TextView _taxiListTitle_Text;
        TextView _otherTaxiTitleText;
        TextView _otherTaxitValueText;

		// お詫びメッセージ
        _message_Text = (TextView)findViewById(R.id.NoTaxiesAvailable_Message_Text);
        _message_Text.setText(getString(R.string.activity_notaxiesavailable_message));

        // 電話帳タイトル
        _Phonebook_Layout = (LinearLayout)findViewById(R.id.NoTaxiesAvailable_Phonebook_Layout);
        _taxiListTitle_Text = (TextView)_Phonebook_Layout.findViewById(R.id.NoTaxiesAvailable_TaxiListTitle_Text);
        _taxiListTitle_Text.setText(getString(R.string.activity_notaxiesavailable_taxi_list_title));
        ImageView imageView = (ImageView)findViewById(R.id.NoTaxiesAvailable_IconImage);
        imageView.setImageResource(R.drawable.ico_list_search);
        // 最初は非表示
        _Phonebook_Layout.setVisibility(View.GONE);

        // iタウンページ
        _otherTaxiTitleText = (TextView)findViewById(R.id.NoTaxiesAvailable_OtherTaxiTitle_Text);
        _otherTaxiTitleText.setText(getString(R.string.activity_notaxiesavailable_other_taxi_title));
        LinearLayout _otherTaxi_Layout = (LinearLayout)findViewById(R.id.NoTaxiesAvailable_OtherTaxi_Layout);
        _otherTaxitValueText = (TextView)_otherTaxi_Layout.findViewById(R.id.NoTaxiesAvailable_TitleText);
        _otherTaxitValueText.setText(getString(R.string.activity_notaxiesavailable_other_taxi_value));
        // The listener reads municipality and town when it is tapped, so it sees the values set by
        // getIntentParams even though it is registered before them.
        _otherTaxi_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            // Opens a browser search whose query is a fixed prefix followed by municipality
	            // and town, joined without a separator.
	            Uri uri = Uri.parse("http://www.google.co.jp/search?q=i\u30bf\u30a6\u30f3\u30da\u30fc\u30b8 \u30bf\u30af\u30b7\u30fc " + municipality + town);
	            Intent i = new Intent(Intent.ACTION_VIEW, uri);
	            startActivity(i);
			}
		});
        
		
	}

	/**
	 * 電話帳情報取得
	 * @param なし
	 * @return なし
	 */
	private void getPhonebookData() {
		// Clears any rows left from an earlier load before the new task appends to this list.
		_PhonebookList = (LinearLayout)findViewById(R.id.NoTaxiesAvailable_PhonebookList);
		_PhonebookList.removeAllViews();

		_PhonebookArrayList = new ArrayList<Data_Phonebook>();
		PhonebookTask task1 = new PhonebookTask();
		// Runs on the thread pool executor so it doesn't wait behind other AsyncTasks on the
		// serial executor. doInBackground ignores the single empty-string argument.
		task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});  		
	}

	/**
	 * 電話帳情報取得
	 * 非同期処理タスク
	 *
	 */
	class PhonebookTask extends AsyncTask<String, Void, Boolean> {
		
		public ProgressDialog 	_ProgressDialog;
		/**
		 * Filled on the worker thread and read in onPostExecute. AsyncTask makes the background
		 * result visible to the main thread.
		 */
		private Data_Phonebook	_resultdata;
		
		public PhonebookTask () {}
		
		@Override
		protected Boolean doInBackground(String... arg0) {

	    	if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "PhonebookTask.doInBackground");
			
	    	try {
	    		/* 本体バージョンを分割 */
	    		String[] version = Global().getVersionName().replace(".", ":").split(":");
	    		_resultdata = new Data_Phonebook(Activity_NoTaxiesAvailable.this);
	    		// The country is sent as the fixed "JP" rather than the countrycode field.
	    		_resultdata.getDataLite(lat, lng, "JP",prefecture, municipality, town, version[0], version[1]);
				return true;
	    	} catch (Exception e) {
	    		Global().showLog(Class_Global.LogMode.error, "* Exception: PhonebookTask.doInBackground");
	    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
				// A false result makes onPostExecute skip all drawing, so the section stays
				// hidden.
				return false;
	    	}
		}

        /**
         * 非同期処理後処理(メインスレッド)
		 * @param Boolean 返り値(doInBackgroundの返り値)
		 * @return void
		 */
		@Override
		protected void onPostExecute(Boolean result) {
	    	if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "PhonebookTask.onPostExecute");
			
			try {

				// 正常終了時
	 	  		if (result) {
	 	  			// Both the count and the list size must be positive before anything is shown.
	 	  			// A zero count leaves the section hidden, as setLayout left it.
	 	  			int cnt = _resultdata.getDataCount();
	 	  			// データ有りの時
	 	  			if (cnt > 0) {
	 	  				// １件以上あれば表示
	 	  				_PhonebookArrayList = _resultdata.getDataList();
		  	  			if (_PhonebookArrayList.size() > 0) {
		  	  				// 表示
		  	  				_Phonebook_Layout.setVisibility(View.VISIBLE);
		  	  				// 電話帳リスト
			  	  	        for (int i = 0; i < _PhonebookArrayList.size(); i++) {
			  	  	        	// getPhonebookLayout returns null for an entry without a phone
			  	  	        	// number, and such an entry is skipped along with its border.
			  	  	        	LinearLayout item = getPhonebookLayout(_PhonebookArrayList.get(i));
			  	  	        	if (item != null) {
			  	  	        		_PhonebookList.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			  	  	        		// A 1-pixel border follows each added row except the one at
			  	  	        		// the last index. For example, three rows give row, border,
			  	  	        		// row, border, row.
			  	  	        		if (i < _PhonebookArrayList.size() -1) {
			  	  	        			_PhonebookList.addView(getBorder(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
			  	  	        		}
			  	  	        	}
			  	            }
		  	  			} else {
		  	  				// 非表示
		  	  				_Phonebook_Layout.setVisibility(View.GONE);
		  	  			}
		            } 	  				
	 	  		}
			} catch (Exception e) {
				// Errors while building rows are only logged, and any rows added before the
				// failure stay visible.
				Global().showLog(Class_Global.LogMode.error, "* Exception: PhonebookTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			} finally {
				try {
					// ダイアログが起動されていれば
					if (_ProgressDialog != null) {
						_ProgressDialog.dismiss();
					}
				} catch (Exception e2) {}
			}
	    			
		}
	}


	/**
	 * 電話リストレイアウト作成
	 * @return View
	 */
	private LinearLayout getPhonebookLayout(Data_Phonebook phonebook) {
		
		// Stays null, and no row is built, when the phone number is null or empty.
		LinearLayout layout = null;
		
		// 電話番号が登録されている時
		if ((phonebook.getPhoneNumber() != null) &&
			(!phonebook.getPhoneNumber().equals(""))) {
	        layout = (LinearLayout)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_listview_notaxiesavailable, null);
	        TextView titleText = (TextView)layout.findViewById(R.id.NoTaxiesAvailable_TitleText);
	        // The name is passed to getShorteningString with a limit of 9.
	        titleText.setText(Global().getShorteningString(phonebook.getName(), 9));
	        ImageView imageView = (ImageView)layout.findViewById(R.id.NoTaxiesAvailable_IconImage);
	        imageView.setImageResource(R.drawable.ico_list_telephone);
	        
	        layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 電話注文（仮）を投げてから電話する
					try {
						// 非同期処理を呼び出し
				    	PhoneOrderTask task = new PhoneOrderTask(phonebook.getPhonebookID(),phonebook.getPhoneNumber());
				    	// The order task starts before dialing, so it runs even if the dialer then
				    	// fails to open. Its outcome doesn't affect the dial.
				    	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});  		

						String Telphone = "tel:" + phonebook.getPhoneNumber();
						Intent intentPhoneNumber = new Intent();
						// ACTION_DIAL opens the dialer with the number filled in, and the user
						// still has to place the call.
						intentPhoneNumber.setAction(Intent.ACTION_DIAL);
						intentPhoneNumber.setData(Uri.parse(Telphone));
						startActivity(intentPhoneNumber);
						
					} catch (Exception e) {
						// 電話に失敗時の処理
						try {
			                // Reached when building or starting the dial intent throws, such as
			                // when no app handles it. The dialog shows the number so it can be
			                // dialed by hand.
			                showNoTaxiesAvailableDialog(getString(R.string.activity_notaxiesavailable_error_title_available_phone),
			                		getString(R.string.activity_notaxiesavailable_error_message_available_phone),
			                		phonebook.getPhoneNumber());
						} catch (Exception e1) {
							Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
							Global().showLog(Class_Global.LogMode.error, e1.getMessage());
						}
					}
				}
			});
		}
        
		return layout;
	}

	/**
	 * ボーダー設定
	 * @return View
	 */
	private View getBorder() {
		View view = new View(this.getApplicationContext());
		view.setBackgroundResource(R.color.v2_itemcolor_bodercolor_list);
		return view;
	}

	/**
	 * 電話発信時ダイアログ表示
	 * @return void
	 */
	private void showNoTaxiesAvailableDialog(String title, String message, String phoneNumber) {
		try {
			LayoutInflater inflater = LayoutInflater.from(this);
	        LinearLayout dialogLayout = (LinearLayout)inflater.inflate(R.layout.popup_notaxiesavailable_dialog, (LinearLayout)findViewById(R.id.PopupNoTaxiesAvailable_MainLayout));
	        TextView messageText = (TextView)dialogLayout.findViewById(R.id.PopupNoTaxiesAvailable_MessageText);
	        messageText.setText(message);
			TextView phoneNumberText = (TextView)dialogLayout.findViewById(R.id.PopupNoTaxiesAvailable_PhoneNumberText);
			phoneNumberText.setText(phoneNumber);
	        
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	        alertDialog.setView(dialogLayout);
	        alertDialog.setTitle(title);
	        // The only button has an empty handler. AlertDialog closes itself on a button click,
	        // so tapping it just dismisses the dialog.
	        alertDialog.setNeutralButton(getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        });
	        alertDialog.show();
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * 電話注文（仮）
	 * 非同期処理タスク
	 *
	 */
	class PhoneOrderTask extends AsyncTask<String, Void, Boolean> {
		
		public ProgressDialog 	_ProgressDialog;
		private int _phonebookid;
		private String _phonenumber;
		
		/**
		 * Keeps the tapped entry's ID and number for the background post.
		 */
		public PhoneOrderTask (int phonebookid, String phonenumber) {
			_phonebookid = phonebookid;
			_phonenumber = phonenumber;
		}
		
		@Override
		protected Boolean doInBackground(String... arg0) {

	    	if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "PhoneOrderTask.doInBackground");
			
			try {
				Http_PhoneOrder httpphoneorder = new Http_PhoneOrder(Activity_NoTaxiesAvailable.this);
				// 接続エラー時
				if (!httpphoneorder.getIsConnected()) {
					// With no connection nothing is posted, and the task ends with false.
					return false;
				}
				httpphoneorder.postPhoneOrder(_phonebookid, _phonenumber);
				
				return true;
	    	} catch (Exception e) {
	    		Global().showLog(Class_Global.LogMode.error, "* Exception: PhoneOrderTask.doInBackground");
	    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
	    	}
		}

        /**
         * 非同期処理後処理(メインスレッド)
		 * @param Boolean 返り値(doInBackgroundの返り値)
		 * @return void
		 */
		@Override
		protected void onPostExecute(Boolean result) {
	    	if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "PhoneOrderTask.onPostExecute");
			
			try {
	 	  		result.booleanValue();
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: PhoneOrderTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			} finally {
				// ダイアログが起動されていれば
				try {
					if (_ProgressDialog != null) {
						_ProgressDialog.dismiss();
					}
				} catch (Exception e2) {}
			}
	    			
		}
	}

}
