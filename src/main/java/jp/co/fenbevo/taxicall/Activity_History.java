/*
 * Shows the saved order history as a list read from the local orders table, and lets the user open
 * an order's detail screen or delete rows. Each load runs through HistoryTask1: onPreExecute
 * resets the row and column counts, doInBackground calls getHistoryData to copy the query result
 * into _DataArray, and onPostExecute turns that array into Data_Orders objects through
 * setHistoryData and binds them with ListAdapter. The options item toggles an edit mode in which
 * rows show checkboxes; ticking them collects _id values in _DeleteArrayList, and the delete
 * button then calls doDeleteHistoryData, which commits the delete and starts a fresh load.
 * onResume, the edit toggle and each successful delete all start a load, so the list is rebuilt
 * from the database rather than patched.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Activity_History extends Base_ActivityV2 {

	/**
	 * Localized UI strings read once in onCreate. text1 and text4 are the action item titles for
	 * normal and edit mode, and text3 and text2 are the delete button label without and with a
	 * selection count.
	 */
	private String _activity_history_text1;
	private String _activity_history_text2;
	private String _activity_history_text3;
	private String _activity_history_text4;
	private String _activity_history_text5;
	private String _activity_history_text6;
	private String _activity_history_text7;
	private String _activity_history_text8;
	private String _activity_history_text9;
	private String _activity_history_text10;
	private String _activity_history_text11;
	private String _activity_history_text12;
	private String _activity_history_text15;
	/**
	 * Menu item with id 100, created in onCreateOptionsMenu. Its title switches when edit mode
	 * toggles and is reset after a delete.
	 */
	private MenuItem _ActionItem;
	private String _activity5_msg_title1;
	private String _activity5_msg_detail1;

	/**
	 * Holds one Data_Orders per history row. It is cleared and refilled in
	 * onPostExecute, so each load rebuilds the list instead of adding to it.
	 */
	private ArrayList _ArrayList1 = new ArrayList();

	private ListView _ListView1;
	private ListAdapter _Adapter1;
	private TextView _EmptyText;
	/**
	 * getHistoryData writes these on the background thread and onPostExecute reads them on the UI
	 * thread. When a query finds no rows, _DataArray keeps its previous contents, but
	 * setHistoryData then loops zero times because _DataRow is 0.
	 */
	private String[][] _DataArray;
	private int _DataRow=0;
	private int _DataColumn=0;

	/**
	 * True while checkboxes are shown. In this mode row clicks are ignored and the delete button
	 * is visible.
	 */
	private boolean _IsEditMode = false;
	private LinearLayout _DeleteButtonLayout;
	private TextView _DeleteButtonText;
	/**
	 * Counts the ticked checkboxes, while _DeleteArrayList holds their _id strings. A count of 0
	 * makes the delete button delete everything, and a count above 0 deletes only the selection.
	 */
	private int _DeleteCount = 0;
	private List<String> _DeleteArrayList = new ArrayList<String>();

	private LinearLayout _NetpayButtonLayout;
	private TextView _NetpayButtonText;
	
	/**
	 * Set when a row opens the detail screen and cleared in onActivityResult for request 3002.
	 * Repeated taps before that return therefore launch only one detail screen.
	 */
	private boolean _IsLockedLink = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// The activity name is handed to the base class before its onCreate runs.
		super.setActivityName(getString(R.string.activity_history));

		super.onCreate(savedInstanceState);

		_IsLockedLink = false;
		// Any exception during setup is only logged, and the screen stays open with whatever was
		// initialized.
		try{
			//レイアウトを設定（activity_history.xml）
			setContentView(R.layout.activity_history);
			
			setTrackScreenName(getString(R.string.activity_history_analytics));

			//アクションバーの設定
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(R.string.activity_title_history);

			//画面インイシャライズ
			setInit();

			// setInit's click listeners read these strings only when clicked, which is later than
			// this point.
			_activity_history_text1 = getString(R.string.activity_history_text1);
			_activity_history_text2 = getString(R.string.activity_history_text2);
			_activity_history_text3 = getString(R.string.activity_history_text3);
			_activity_history_text4 = getString(R.string.activity_history_text4);
			_activity_history_text5 = getString(R.string.activity_history_text5);
			_activity_history_text6 = getString(R.string.activity_history_text6);
			_activity_history_text7 = getString(R.string.activity_history_text7);
			_activity_history_text8 = getString(R.string.activity_history_text8);
			_activity_history_text9 = getString(R.string.activity_history_text9);
			_activity_history_text10 = getString(R.string.activity_history_text10);
			_activity_history_text11 = getString(R.string.activity_history_text11);
			_activity_history_text12 = getString(R.string.activity_history_text12);

			_activity_history_text15 = getString(R.string.activity_history_text15);

			_activity5_msg_title1 = getString(R.string.activity_history_msg_title1);
			_activity5_msg_detail1 = getString(R.string.activity_history_msg_detail1);


		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "onCreate");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Global().showLog(Class_Global.LogMode.debag,"Begin onCreateOptionsMenu",true);
		boolean result = true;

		try{
			// Item id 100 is the edit/done toggle handled in onOptionsItemSelected, and it is
			// always shown in the action bar.
			_ActionItem = menu.add(Menu.NONE, 100, 0, _activity_history_text1);
			_ActionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
			result = false;
		}

		return result;

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Global().showLog(Class_Global.LogMode.debag,"Begin onOptionsItemSelected",true);
		boolean result = false;

		try{
			int id = item.getItemId();

			switch (id) {
			case 100:
				// Edit mode is entered only when the last load found rows. With an empty history
				// the tap does nothing except pass the item to the base class.
				if (_IsEditMode == false) {
					if (_DataRow == 0) {
						break;
					}
					//編集モードに変更する
					_IsEditMode = true;
					_ActionItem.setTitle(_activity_history_text4);
					_DeleteButtonLayout.setVisibility(View.VISIBLE);
					// Entering edit mode starts with an empty selection, so the delete button
					// means delete all until a box is ticked.
					_DeleteCount = 0;
					_DeleteArrayList.clear();
					_DeleteButtonText.setText(_activity_history_text3);

				} else {
					//編集モードを解除する
					_IsEditMode = false;
					_ActionItem.setTitle(_activity_history_text1);
					_DeleteButtonLayout.setVisibility(View.INVISIBLE);

				}


				// Reloads without the progress dialog so that ListAdapter rebinds every row with
				// checkboxes shown or hidden for the new mode.
				HistoryTask1 HistoryTask1 = new HistoryTask1(false);
				HistoryTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

				break;
			}

			// Every item, including the toggle, is also passed to the base class, and its result
			// is returned.
			result = super.onOptionsItemSelected(item);

		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "onCreateOptionsMenu");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}

		return result;
	}

	private void setInit()
	{
		Global().showLog(Class_Global.LogMode.debag,"Begin setInit",true);
		try{

			// Starts an empty backing list; onPostExecute clears and refills it on each load.
			_ArrayList1 = new ArrayList();
			_ListView1 = (ListView)findViewById(R.id.History_ListView);
			_ListView1.setItemsCanFocus(false);
			_ListView1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			//過去データ削除ボタン
			_DeleteButtonLayout = (LinearLayout)findViewById(R.id.History_DeleteButtonLayout);
			_DeleteButtonLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// With no row ticked, the button offers to delete the whole history behind a
					// confirmation dialog. With a selection, it deletes the ticked rows at once
					// without asking.
					if (_DeleteCount == 0) {

						//ダイアログの生成
						AlertDialog.Builder alert = new AlertDialog.Builder(
								Activity_History.this);
						alert.setTitle(_activity5_msg_title1);
						alert.setMessage(_activity5_msg_detail1);

						// 「削除」ボタン
						alert.setPositiveButton(_activity_history_text5,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								doDeleteHistoryData("all");
							}
						});

						// 「キャンセル」ボタン
						alert.setNegativeButton(_activity_history_text4,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

						alert.show();
					} else {

						doDeleteHistoryData("select");
					}
				}
			});
			// Hidden until edit mode is entered.
			_DeleteButtonLayout.setVisibility(View.INVISIBLE);

			_DeleteButtonText = (TextView)findViewById(R.id.History_DeleteButtonText);

			//ネットペイ履歴ボタン
			_NetpayButtonLayout = (LinearLayout)findViewById(R.id.History_NetpayButtonLayout);
			_NetpayButtonLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					//ネットペイ履歴画面へ遷移
					Intent intent = new Intent(Activity_History.this, Activity_NetPayHistory.class);
					startActivity(intent);
					return;
				}
			});
			
			// The net-pay history link is removed from the layout when the user is not signed in.
			// This is checked only during setup.
			if (Global().getIsSignin() == false) {
				_NetpayButtonLayout.setVisibility(View.GONE);
			}
			
			_NetpayButtonText = (TextView)findViewById(R.id.History_NetpayButtonText);

			//空メッセージ
			_EmptyText = (TextView)findViewById(R.id.History_EmptyText);
			// Hidden until a load finds no rows.
			_EmptyText.setVisibility(View.GONE);

		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "setInit");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());

		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		try {
			//データロードを行う
			HistoryTask1 HistoryTask1 = new HistoryTask1(true);
			HistoryTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "onResume");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {

			Global().showLog(Class_Global.LogMode.debag,"onActivityResult", true);
			// 3002 is the request code used when a row click opens Activity_Complete in
			// onPostExecute's listener.
			if (requestCode == 3002) {
				//注文詳細画面からのリターン
				_IsLockedLink = false;

				// An OK result is forwarded to this screen's caller with IsReOrder set and the
				// current flat-rate flag, and this screen closes. Other results only unlock row
				// clicks again.
				if (resultCode == RESULT_OK) {

					Intent intent = new Intent();
					intent.putExtra("IsFlatRate", Global().getIsFlatRate());
					intent.putExtra("IsReOrder", true);

					setResult(RESULT_OK,intent);
					finish();
				}
			}

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "onActivityResult");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}

	/**
	 * 予約履歴の削除を行う
	 *
	 * @param mode "all"：全件削除、"select"：選択した履歴を削除
	 */
	private void doDeleteHistoryData(String mode) {

		//出力ログ
		Global().showLog(Class_Global.LogMode.debag,"doDeleteHistoryData",true);

		//データベースの接続とトランザクションの開始
		Class_DatabaseHelper hlpr = new Class_DatabaseHelper(this);
		// Opens a writable connection and a transaction, so the delete is committed only if it
		// executes without an exception.
		SQLiteDatabase db = hlpr.getWritableDatabase();
		db.beginTransaction();
		boolean deleted = false;

		try {

			SQLiteStatement stmt = null;

			// Any mode other than "all" or "select" leaves stmt null. execute then throws, the
			// error is logged, and no reload follows.
			if (mode.equals("all")) {
				String sqltext = "delete from orders;";

				stmt = db.compileStatement(sqltext);

			} else if (mode.equals("select")) {

				String sqltext = "delete from orders where _id in (@list);";
				String deletelist = "";

				String value = "";
				// Joins the selected _id strings with commas, skipping empty ones. For selected
				// ids 5 and 9 the statement becomes delete from orders where _id in (5,9);
				for (int i = 0; i < _DeleteArrayList.size() ; i++) {
					value = _DeleteArrayList.get(i);
					if (value.equals("")) continue;

					if (deletelist.equals("")) {
						deletelist = value;
					} else {
						deletelist = deletelist + "," + value;
					}
				}

				sqltext  = sqltext.replace("@list", deletelist);
				stmt = db.compileStatement(sqltext);

			}

			//処理開始
			stmt.execute();

			//コミット
			db.setTransactionSuccessful();
			// After a successful delete, the selection and edit mode are reset and the action item
			// returns to its normal title.
			_DeleteCount = 0;
			_DeleteArrayList.clear();
			_IsEditMode = false;
			_DeleteButtonLayout.setVisibility(View.INVISIBLE);
			_ActionItem.setTitle(_activity_history_text1);

			deleted = true;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "doDeleteHistoryData");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());

		} finally {
			//トランザクション処理の終了
			db.endTransaction();
			db.close();
			hlpr.close();
		}

		// Reload with a progress dialog so the deleted rows disappear, once the delete is committed.
		if (deleted) {
			HistoryTask1 HistoryTask1 = new HistoryTask1(true);
			HistoryTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}

	}


	/**
	 * DBより予約履歴情報を取得する
	 */
	public boolean getHistoryData() {

		// Runs on the HistoryTask1 worker thread and stores its results in fields instead of
		// touching views. It returns false only when the query or the copy throws.
		Global().showLog(Class_Global.LogMode.debag,"getHistoryData",true);

		//データベースの接続
		Class_DatabaseHelper hlpr = new Class_DatabaseHelper(this);
		SQLiteDatabase db = hlpr.getReadableDatabase();
		Cursor cursor = null;
		try {

			//sql編集
			StringBuffer strbuff = null;
			strbuff = new StringBuffer();
			// The column order here defines the indices setHistoryData reads: 0 is OrderID, 10 is
			// MustArrivalTime, 17 is IsFlatrate and 18 is _id.
			strbuff.append("select ");
			strbuff.append(" OrderID ");
			strbuff.append(",MeetingSpot ");
			strbuff.append(",Building ");
			strbuff.append(",OrderDate ");
			strbuff.append(",Cars ");
			strbuff.append(",City ");
			strbuff.append(",Town ");
			strbuff.append(",Choume ");
			strbuff.append(",IsRead ");
			strbuff.append(",Banchi ");
			strbuff.append(",MustArrivalTime ");
			strbuff.append(",Company_Name ");
			strbuff.append(",FoundCars ");
			strbuff.append(",IsProcessing ");
			strbuff.append(",IsCancelRequest ");
			strbuff.append(",IsCancelReplied ");
			strbuff.append(",IsCanceled ");
			strbuff.append(",IsFlatrate ");
			strbuff.append(",_id ");
			strbuff.append("from orders ");
			// Newest rows come first, by descending _id.
			strbuff.append(" order by _id desc");

			//sql作成（検索用SQL、編集対象DBの決定）
			cursor = db.rawQuery(strbuff.toString(), null);

			//取得データの編集
			cursor.moveToFirst();
			_DataRow = cursor.getCount();
			_DataColumn = cursor.getColumnCount();

			//予約履歴情報が0件の場合
			if (_DataRow == 0) return true;

			//画面出力用配列に格納
			_DataArray = new String[_DataRow][_DataColumn];
			// Copies every column of every row as a string. A NULL column becomes null, which
			// setHistoryData replaces with a default for several columns.
			for (int i = 0; i < _DataRow; i++) {
				for (int i2 = 0; i2 < _DataColumn; i2++) {
					_DataArray[i][i2] = cursor.getString(i2);
				}
				cursor.moveToNext();
			}

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "getHistoryData");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
			return false;

		} finally {
			
			// Close errors are swallowed so they do not change the returned result.
			try{
				cursor.close();
				db.close();
			}catch(Exception ex){}
		}
		return true;
	}

	private void setHistoryData(int p_datarows,int p_datacolumns,String[][] p_dataarray)
	{

		Global().showLog(Class_Global.LogMode.debag,"setHistoryData",true);
		try{

			// Builds one Data_Orders per row and appends it to _ArrayList1, which the caller has
			// just cleared.
			for(int row = 0;row < p_datarows;row++) {

				Data_Orders rec = new Data_Orders(this);
				rec.clearData();;

				rec.setOrderID(p_dataarray[row][0]);
				rec.setMeetingSpot(p_dataarray[row][1]);
				rec.setBuilding(p_dataarray[row][2]);
				rec.setOrderDate(p_dataarray[row][3]);
				rec.setCars(p_dataarray[row][4]);
				rec.setCity(p_dataarray[row][5]);
				rec.setTown(p_dataarray[row][6]);
				rec.setChoume(p_dataarray[row][7]);
				rec.setIsRead(p_dataarray[row][8]);
				rec.setBanchi(p_dataarray[row][9]);
				// Null columns get defaults: an empty arrival time, which getView treats as a
				// non-reserved order, and "0" for the found-cars count and the status flags.
				if (p_dataarray[row][10] != null) {
					rec.setMustArrivalTime(p_dataarray[row][10]);
				} else {
					rec.setMustArrivalTime("");
				}
				rec.setCompanyName(p_dataarray[row][11]);
				if (p_dataarray[row][12] != null) {
					rec.setFoundCars(p_dataarray[row][12]);
				} else {
					rec.setFoundCars("0");
				}
				if (p_dataarray[row][13] != null) {
					rec.setIsProcessing(p_dataarray[row][13]);
				} else {
					rec.setIsProcessing("0");
				}
				if (p_dataarray[row][14] != null) {
					rec.setIsCancelRequest(p_dataarray[row][14]);
				} else {
					rec.setIsCancelRequest("0");
				}
				if (p_dataarray[row][15] != null) {
					rec.setIsCancelReplied(p_dataarray[row][15]);
				} else {
					rec.setIsCancelReplied("0");
				}
				if (p_dataarray[row][16] != null) {
					rec.setIsCanceled(p_dataarray[row][16]);
				}else {
					rec.setIsCanceled("0");
				}
				// The flat-rate flag is true only when the column holds exactly "1"; null or any
				// other value leaves it false.
				rec.setIsFlatRate(false);
				if (p_dataarray[row][17] != null) {
					if (p_dataarray[row][17].equals("1")) {
						rec.setIsFlatRate(true);
					}
				}

				if(p_dataarray[row][18] != null){
					rec.setid(p_dataarray[row][18]);
				}
				_ArrayList1.add(rec);
			}
		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error,"* Exception: " + "setHistoryData");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}

	/**
	 * DB情報を取得する：別スレーッド
	 */
	class HistoryTask1 extends AsyncTask<String, Void, Boolean> {
		/**
		 * Whether a modal, non-cancelable spinner covers the screen during the load. onResume and
		 * deletes pass true, and the edit toggle passes false.
		 */
		private boolean _isprogress;
		public ProgressDialog _ProgressDialog;

		//Bool _isprogress 画面進捗状況表示フラグ (true 表示 false 画面進捗無し)
		public HistoryTask1(boolean idprogress) {
			_isprogress = idprogress;
		}

		@Override
		protected void onPreExecute()
		{
			Global().showLog(Class_Global.LogMode.debag,"HistoryTask1.onPreExecute",true);
			try{
				//画面処理進捗設定
				if (_isprogress) {
					_ProgressDialog = new ProgressDialog(Activity_History.this);
					_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					_ProgressDialog.setMessage(_activity_history_text12);
					_ProgressDialog.setCancelable(false);
					_ProgressDialog.show();
				}

				//予約履歴件数
				_DataRow = 0;
				_DataColumn = 0;

			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error,"* Exception: " + "HistoryTask1.onPreExecute");
				Global().showLog(Class_Global.LogMode.error,e.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... arg0)
		{
			Global().showLog(Class_Global.LogMode.debag,"HistoryTask1.doInBackground",true);
			Boolean result = false;

			try {
				// getHistoryData also returns true for an empty table; only an exception makes the
				// result false.
				result = getHistoryData();

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: " + "HistoryTask1.doInBackground");
				Global().showLog(Class_Global.LogMode.error,e.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			Global().showLog(Class_Global.LogMode.debag,"HistoryTask1.onPostExecute",true);
			try{

				// After a failed load the current list stays as it was, and the finally block
				// still dismisses the dialog.
				if (!result) return;
				//予約履歴データ
				_ArrayList1.clear();
				// Clearing first keeps rows from being duplicated, because setHistoryData only
				// appends.
				setHistoryData(_DataRow,_DataColumn,_DataArray);

				// Each load creates a new adapter over the same _ArrayList1 instance.
				ListAdapter adapter = new ListAdapter(Activity_History.this, R.layout.item_listview_history, _ArrayList1);
				_ListView1.setAdapter(adapter);

				// A row click opens the detail screen only outside edit mode, passing the order ID
				// and OpenMode "history".
				_ListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						if (_IsEditMode) return;

						ListView v4 = (ListView)parent;
						Data_Orders ii = (Data_Orders)_ArrayList1.get(position);
						Global().showLog(Class_Global.LogMode.debag,"OrderID:" + ii.getOrderID(),true);

						if (_IsLockedLink == false) {
							_IsLockedLink = true;

							//画面遷移
							Intent intent = new Intent(Activity_History.this, Activity_Complete.class);
							intent.putExtra("OrderID", ii.getOrderID());
							intent.putExtra("OpenMode", "history");
							startActivityForResult(intent, 3002);
						}
					}
				});

				// Uses this load's row count to choose between showing the list and showing the
				// empty message.
				if (_DataRow > 0) {
					_ListView1.setVisibility(View.VISIBLE);
					_EmptyText.setVisibility(View.GONE);
				}else {
					_ListView1.setVisibility(View.GONE);
					_EmptyText.setVisibility(View.VISIBLE);
				}

			}catch(Exception e){

				Global().showLog(Class_Global.LogMode.error,"* Exception: " + "HistoryTask1.onPostExecute");
				Global().showLog(Class_Global.LogMode.error,e.getMessage());
			}finally{
				try{
					if (_isprogress) _ProgressDialog.dismiss();
				}catch(Exception e){
				};

			}
		}
	}

	/**
	 * ListAdapterクラス
	 */
	private class ListAdapter extends ArrayAdapter {

		private Context context;
		private ArrayList List;
		private LayoutInflater inflater;

		//コンストラクタ
		public ListAdapter(Context c,int resourceId, ArrayList objects) {
			super(c, resourceId, objects);

			// Keeps a reference to the list passed in, which is _ArrayList1, so the adapter reads
			// the same objects the activity fills.
			List = objects;
			context = c;
			inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			Global().showLog(Class_Global.LogMode.debag,"ListAdapter.getView",true);
			try{

				View view = convertView;

				//Viewの生成
				if (view == null){

					// A view is inflated without a parent only when no recycled view is offered.
					view = inflater.inflate(R.layout.item_listview_history, null);
				}

				//リストデータを取得
				final Data_Orders item = (Data_Orders)List.get(position);

				if (item != null) {
					final int p = position;

					CheckBox checkbox = (CheckBox)view.findViewById(R.id.History_CheckBox1);
					// Views are recycled through convertView, so checkbox visibility, focus and
					// checked state are reset on every bind before edit mode is applied.
					checkbox.setVisibility(View.GONE);
					checkbox.setFocusable(false);
					checkbox.setChecked(_DeleteArrayList.contains(item.get_id()));

					if (_IsEditMode) {
						checkbox.setVisibility(View.VISIBLE);
						checkbox.setFocusable(true);
					}

					// A new listener is attached on each bind. It captures this row's position and
					// updates the selection state shared with the activity.
					checkbox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Data_Orders ii = (Data_Orders)List.get(p);
							CheckBox chkbx = (CheckBox)v;

							// Ticking adds the row's _id and raises the count. Unticking removes
							// the first occurrence of that _id and lowers the count. The button
							// label then shows either the count, such as text2 followed by " (3)",
							// or the plain text3.
							if (chkbx.isChecked()) {
								_DeleteCount = _DeleteCount + 1;
								_DeleteArrayList.add(ii.get_id());

							}else{
								_DeleteArrayList.remove(_DeleteArrayList.indexOf(ii.get_id()));
								_DeleteCount = _DeleteCount - 1;
							}
							if (_DeleteCount > 0) {
								_DeleteButtonText.setText(_activity_history_text2 + " (" + String.valueOf(_DeleteCount) + ")");
							} else {
								_DeleteButtonText.setText(_activity_history_text3);

							}

						}
					});


					TextView textview1 = (TextView)view.findViewById(R.id.History_TextView1);
					TextView textview2 = (TextView)view.findViewById(R.id.History_TextView2);
					TextView textview3 = (TextView)view.findViewById(R.id.History_TextView3);
					ImageView imageview1 = (ImageView)view.findViewById(R.id.History_ImageView1);

					imageview1.setVisibility(View.VISIBLE);
					if (_IsEditMode) imageview1.setVisibility(View.INVISIBLE);

					// The title line is the building and meeting spot joined by a space or, when
					// both are empty, the address parts concatenated. Either string is passed to
					// getShorteningString with 16.
					if ((item.getBuilding().equals("")) && (item.getMeetingSpot().equals(""))) {
						String address = item.getCity() + item.getTown() + item.getChoume() + item.getBanchi();

						textview1.setText(Global().getShorteningString(address, 16));

					} else {
						textview1.setText(Global().getShorteningString(item.getBuilding() + " " + item.getMeetingSpot(), 16));
					}

					// The order kind is text6 by default. A non-empty arrival time marks a
					// reservation and picks text7, or text8 for flat-rate orders.
					String ordername = _activity_history_text6;
					boolean isreserve = false;

					if ((item.getMustArrivalTime().equals("") == false) && (item.getIsFlatRate() == false)) {
						ordername = _activity_history_text7;
						isreserve = true;

					} else if ((item.getMustArrivalTime().equals("") == false) && (item.getIsFlatRate() == true)) {
						ordername = _activity_history_text8;
						isreserve = true;
					}

					String cars = item.getCars() + _activity_history_text15;
					String ngtext = "";

					// text9 is shown for a non-reserved order with no found cars, and text10 for a
					// cancelled order, replacing text9 when both apply. The company name appears
					// only when neither applies.
					if ((!isreserve) && (item.getFoundCars() == 0)) {
						ngtext = _activity_history_text9;
					}
					if (item.getIsCanceled().equals("1")) {
						ngtext = _activity_history_text10;
					}

					if (ngtext.equals("")) {
						textview2.setText(ordername + "・" + cars + " " + item.getCompanyName());

					} else {
						textview2.setText(ordername + "・" + cars + "・" + ngtext);
					}

					// Shows the arrival time for reservations and the order date otherwise. A
					// value shaped like yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd HH:mm; a value
					// without a space and a colon-separated time throws into the catch below.
					String orderDateTime[];
					if (item.getMustArrivalTime().equals("")) {
						orderDateTime = item.getOrderDate().split(" ");
					} else {
						orderDateTime = item.getMustArrivalTime().split(" ");
					}
					String orderdate = orderDateTime[0];
					orderdate = orderdate.replace("-", "/");
					String[] ordertime = orderDateTime[1].split(":");

					String dateText = "";
					if (item.getMustArrivalTime().equals("")) {
						dateText = _activity_history_text11 + ": " + orderdate
								+ " " + ordertime[0] + ":" + ordertime[1];
					} else {
						item.getMustArrivalTime().split(" ");
						// Reservations use the label text16 instead of text11.
						dateText = getString(R.string.activity_history_text16) + ": " + orderdate
								+ " " + ordertime[0] + ":" + ordertime[1];
					}

					textview3.setText(dateText);
				}

				return view;

			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: " + "ListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error,e.getMessage());
			}
			// Reached only after an exception in the binding above, which has already been logged.
			return null;
		}
	}

}
