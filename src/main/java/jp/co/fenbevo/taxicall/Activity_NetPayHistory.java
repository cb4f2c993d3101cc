/*
 * Shows the user's net payment history as a paged list, loading ten entries at a time from
 * Http_NetPayHistory on a background task and adding more when the user scrolls to the footer row.
 * onResume either loads the first page or, when the list already holds data, re-fetches only the
 * row opened in the detail screen. Each load runs taskHistoryData: doInBackground updates _List,
 * _EndFlag and the message fields, and onPostExecute rebuilds the adapter, footer and click
 * handling on the ListView and restores the scroll position. The _IsRunningHistoryTask flag allows
 * only one load at a time.
 */
package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_NetPayHistory;

public class Activity_NetPayHistory extends Base_ActivityV2{

	/**
	 * Application context, later handed to Http_NetPayHistory on the worker thread.
	 */
	private Context _Context = null;
	/**
	 * Each successful load replaces this with a new copy, so adapters built before the load still
	 * point at the old list.
	 */
	private ArrayList<Data_NetPayHistory> _List = null;
	private ListAdapter _Adapter;
	
	private ListView _ListView = null;

	/**
	 * Saved first visible row and its top offset, so the list can be put back where it was after
	 * setAdapter resets the scroll.
	 */
	private int list_position = 0;
	private int position_y = 0;
	
	/**
	 * Index in _List of the row last opened; a refresh load overwrites exactly this element.
	 */
	private int detail_position = 0;
	
	/**
	 * Always the footer currently attached, because setFooter replaces it with a newly inflated
	 * view on every load.
	 */
	private View footer;
	
	private final int _BetweenLine = 10;
	
	private String _MsgTitle = "";
	private String _MsgText = "";	
	
	/**
	 * Once set to true it is never cleared, so paging stops for the life of this activity.
	 */
	private boolean _EndFlag = false;
	
	/**
	 * Set before a task starts and cleared at the end of onPostExecute, so scroll events during a
	 * load start no second request.
	 */
	private boolean _IsRunningHistoryTask = false;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(getString(R.string.activity_netpayhistory)); //ログ出力用の画面名設定
		super.onCreate(savedInstanceState);
		
		try {
			setContentView(R.layout.activity_netpayhistory);
			
			//コンテキスト
			_Context = getApplicationContext();
			
			//アナリティクス
			setTrackScreenName(getString(R.string.activity_netpayhistory_analytics));
				
			//ActionBar
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle(R.string.activity_netpayhistory_title);			
			
			//リスト配列化
			_List = new ArrayList<Data_NetPayHistory>();
			
			//アダプター設定
			_Adapter = new ListItemAdapter(this, R.layout.item_netpayhistory, _List);
			
			//フッター
			footer = LayoutInflater.from(this).inflate(R.layout.item_listview_history, null);			
		}catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: onCreate");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Empty list means the first load: ten rows from index 0. Otherwise the user is back
			// from the detail screen, and only one row is re-fetched: with detail_position 4 the
			// server is asked for (4, 1) and element 4 is replaced.
			if (_List != null) {
				if (_List.size() > 0) {
					//詳細から戻ってきたときに作動
						getHistoryData(detail_position, 1, true);
				} else {
					getHistoryData(0, false);
				}
			}				
		}catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: onResume");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}
	
	/*
	 * 
	 * 履歴データの取得
	 * 
	 */
	private void getHistoryData(int nIndex, int nOffset, boolean Refresh) {
		// Calls made while a task runs are dropped, not queued.
		if (!_IsRunningHistoryTask) {
			_IsRunningHistoryTask = true;
			
			taskHistoryData tsk = new taskHistoryData();
			
			tsk.setOption(nIndex, nOffset, Refresh);
			
			tsk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
	}
	
	/*
	 * 
	 * 履歴データの取得
	 * 
	 */
	private void getHistoryData(int nIndex, boolean Refresh) {
		// Page size used for the first load and for each scroll load.
		getHistoryData(nIndex, 10, Refresh);
	}	
		
	/*
	 * 
	 * リストアダプタ
	 * 
	 */
	private class ListItemAdapter extends ArrayAdapter<Data_NetPayHistory> {
		private LayoutInflater _layoutinflater;
		private ArrayList<Data_NetPayHistory> _arraylist;
	
		public ListItemAdapter(Context context, int textViewResourceId, ArrayList<Data_NetPayHistory> objects) {
			super(context, textViewResourceId, objects);
			
			// Holds the same list object given to the constructor, so it only sees rows present in
			// that list when the adapter was built.
			_arraylist = objects;
			_layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (Global().getIsTestMode()) Global().showLog(LogMode.debag, "ListAdapter.getView");
				
			try {
				View view = convertView;
		
				if (view == null) view = _layoutinflater.inflate(R.layout.item_netpayhistory, null);

				TextView textview1 = (TextView)view.findViewById(R.id.NetPayHistory_TextView1);
				TextView textview2 = (TextView)view.findViewById(R.id.NetPayHistory_TextView2);
				TextView textview3 = (TextView)view.findViewById(R.id.NetPayHistory_TextView3);
				TextView textview4 = (TextView)view.findViewById(R.id.NetPayHistory_TextView4);

				// Rows are recycled through convertView, so visibility is reset on every call
				// rather than only when a view is inflated.
				textview4.setVisibility(View.VISIBLE);
				
				ImageView imageview1 = (ImageView)view.findViewById(R.id.NetPayHistory_ImageView1);
				imageview1.setVisibility(View.INVISIBLE);
							
				Data_NetPayHistory history = _arraylist.get(position);
		
				if (history != null) {
					String strTextView1 = "";
					String strTextView2 = "";
					String strTextView3 = "";
					String strTextView4 = "";
					
					strTextView1 = history.getAddress();
					strTextView1 = Global().getShorteningString(strTextView1, 16);
					textview1.setText(strTextView1);
				
					String str_time = "";
					str_time = history.getMustArrivalTime();
					
					String str_add = getString(R.string.activity_history_text15) + "　";
					
					// An empty must-arrival time selects the text4 prefix; any other value selects
					// text5.
					if (str_time.equals("")) {
						strTextView2 = getString(R.string.activity_netpayhistory_text4) + history.getCars() + str_add + history.getCompanyName();
					}else {
						strTextView2 = getString(R.string.activity_netpayhistory_text5) + history.getCars() + str_add + history.getCompanyName();
					}
					textview2.setText(strTextView2);
				
					strTextView3 = getString(R.string.activity_netpayhistory_text6) + history.getOrderedDate();
					textview3.setText(strTextView3);

					strTextView4 = history.getST();
					textview4.setText(strTextView4);
					
					// Rows whose status text equals text7 turn red and all others gray; both
					// branches set the colour so a recycled row never keeps the previous row's
					// colour.
					if (strTextView4.equals(getString(R.string.activity_netpayhistory_text7))) {
						textview2.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
						textview3.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
						textview4.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
					}else {
						textview2.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
						textview3.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
						textview4.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
					}					
					
					// The click listener opens the detail screen only for views carrying this tag.
					view.setTag("item");
				}
		
				return view;
			}catch(Exception e) {
				Global().showLog(LogMode.error, "* Exception: ListAdapter.getView");
				Global().showLog(LogMode.error, e.getMessage());
			}
		
			// Reached only after an exception, so the ListView receives null for that row.
			return null;
		}
	}
	
	class taskHistoryData extends AsyncTask<String, Void, Boolean> {
		
		public ProgressDialog _ProgressDialog;
		
		/**
		 * Stay -1 until setOption is called, which getHistoryData always does before executing.
		 */
		private int _Index = -1;
		private int _Offset = -1;
		
		private boolean _Refresh = false;
		
		public void setOption(int nIndex, int nOffset, boolean Refresh) {
			_Index = nIndex;
			_Offset = nOffset;
			_Refresh = Refresh;
		}
		
		@Override
		protected void onPreExecute() {			
			if (Global().getIsTestMode()) Global().showLog(LogMode.debag, "taskHistoryData.onPreExecute");
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			if (Global().getIsTestMode()) Global().showLog(LogMode.debag, "taskHistoryData.doInBackground");
			
			Boolean result = false;
			
			try {
				result = transactionSettelementHistory(_Index, _Offset, _Refresh);
			}catch(Exception e) {
				Global().showLog(LogMode.error, "* Exception: taskHistoryData.doInBackground");
				Global().showLog(LogMode.error, e.getMessage());
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (Global().getIsTestMode()) Global().showLog(LogMode.debag, "taskHistoryData.onPostExecute");
			
			try{
				//アダプター設定
				_Adapter = new ListItemAdapter(Activity_NetPayHistory.this, R.layout.item_netpayhistory, _List);
				
				_ListView = (ListView) findViewById(R.id.NetPayHistory_ListView);
				
				if (result == true) {
					//リストにセットする
					boolean bPos = false;
					// The position is saved only when rows are on screen, because getChildAt(0)
					// has no view when the list is empty.
					if (_ListView.getChildCount() > 0) bPos = true;					
					
					if (bPos == true) {
						//画面座標を保存
						list_position = _ListView.getFirstVisiblePosition();
						position_y = _ListView.getChildAt(0).getTop();
					}
					
		            // The footer is removed by reference before setFooter overwrites the footer
		            // field; if the order were reversed, the old footer would stay attached.
		            if (_ListView.getFooterViewsCount() > 0) {
		            	_ListView.removeFooterView(footer);
		            }
		            
		            //続きがある場合のみフッター追加
		            if (_EndFlag == false) {
		            	_ListView = this.setFooter(_ListView);
		            }else {		            
		            	_ListView = this.removeFooter(_ListView);
		            }
		            
					_ListView.setAdapter(_Adapter);
					//リスト押下処理
					_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The footer view is added directly rather than produced by getView,
							// so it does not get the "item" tag from getView.
							String tag = (String)view.getTag();
							
							if ((tag != null) && tag.equals("item")) {
								//画面座標を保存
								list_position = _ListView.getFirstVisiblePosition();
								position_y = _ListView.getChildAt(0).getTop();
								
								// No header views are added, so the clicked position is also the
								// index into _List.
								detail_position = position;

								Data_NetPayHistory list = _List.get(position);
								
								String orderID = list.getOrderID();
									
								Intent _Intent = new Intent(Activity_NetPayHistory.this, Activity_NetPayHistoryDetail.class);
								_Intent.putExtra("orderID", orderID);
								startActivity(_Intent);
							}
						}
					});

					// Put back only when a position was saved above.
					if (bPos == true) _ListView.setSelectionFromTop(list_position, position_y);
				}else {
					// Shows the title and text that transactionSettelementHistory stored when the
					// request failed.
					showMessageDialogThisFinish(_MsgTitle, _MsgText);
				}
			}catch(Exception e) {
				Global().showLog(LogMode.error, "* Exception: taskHistoryData.onPostExecute");
				Global().showLog(LogMode.error, e.getMessage());
			}
			
			// Outside the try, so the guard is cleared even when the block above throws.
			_IsRunningHistoryTask = false;
		}
		
		/*
		 * 
		 * 決済履歴サービス呼び出し
		 * 
		 */
		private boolean transactionSettelementHistory(int _Index, int _Offset, boolean IsRefresh) {
			
			boolean bResult = false;

			try {
				//決済履歴
				Http_NetPayHistory _Net = new Http_NetPayHistory(_Context);
				// This runs on a worker thread and changes _EndFlag, the message fields and a copy of
				// _List; the shown adapter keeps the old list until onPostExecute builds one over the copy.
				boolean bSuccess = _Net.settlement_history(_Index, _Offset);
				
				// サーバーから情報を取得する。
				// バックグラウンドで非同期で実行される。
				if (bSuccess == false) {
					_MsgTitle = getString(R.string.activity_netpayhistory_text2);
					_MsgText = getString(R.string.activity_netpayhistory_text3);	
				}else {
					//リストにデータが全部読み込まれているか
					if (_EndFlag == false && _Net.getEndFlag().equals("true")) _EndFlag = true;
					
					_List = new ArrayList<Data_NetPayHistory>(_List);
					if (IsRefresh) {
						// A refresh keeps the list length and replaces one row with the first
						// returned entry; if the server returns no entries, get(0) throws and the
						// load counts as failed.
						_List.set(detail_position, _Net.getDataList().get(0));
					}else {
						// Scroll loads append the new page after the rows already shown.
						_List.addAll(_Net.getDataList());
					}
				}
				
				// A false result from the request goes straight to onPostExecute, which then shows
				// the message dialog.
				bResult = bSuccess;
			}catch(Exception e) {
				Global().showLog(LogMode.error, "* Exception: transactionSettelementHistory");
				Global().showLog(LogMode.error, e.getMessage());
			}
			
			return bResult;
		}
		
		/*
		 * 
		 * リストビューにフッター追加
		 * 
		 */
		private ListView setFooter(ListView listview) {
			
			LayoutInflater inflater = LayoutInflater.from(Activity_NetPayHistory.this);
			// The footer reuses the list row layout, reshaped below into a progress row with the
			// text1 label.
			footer = inflater.inflate(R.layout.item_netpayhistory, null);
			
			TextView footertextview1 = (TextView) footer.findViewById(R.id.NetPayHistory_TextView1);
			TextView footertextview2 = (TextView) footer.findViewById(R.id.NetPayHistory_TextView2);
			TextView footertextview3 = (TextView) footer.findViewById(R.id.NetPayHistory_TextView3);
			
			LinearLayout footerleftimage = (LinearLayout) footer.findViewById(R.id.NetPayHistory_LeftLayout);
			footerleftimage.setVisibility(View.VISIBLE);
			LinearLayout footerprogressimage = (LinearLayout) footer.findViewById(R.id.NetPayHistory_ProgressLayout);
			footerprogressimage.setVisibility(View.VISIBLE);
			
			ImageView footerisreadimage = (ImageView) footer.findViewById(R.id.NetPayHistory_ImageView1);
			// The read image and the right layout are hidden, leaving only the left and progress
			// layouts with the label.
			footerisreadimage.setVisibility(View.GONE);
			LinearLayout footernextimage = (LinearLayout) footer.findViewById(R.id.NetPayHistory_RightLayout);
			footernextimage.setVisibility(View.GONE);

			footertextview1.setText("");
			footertextview2.setText(getString(R.string.activity_netpayhistory_text1));
			footertextview3.setText("");
			
			//footerの追加はListViewのsetAdapterより先にすること
			listview.addFooterView(footer);
			
			//フッターのリスナー
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			    @Override
			    public void onScrollStateChanged(AbsListView view,int scrollState) {
			    	
			    }
			    @Override
			    public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {

		            // True when the last row, footer included, is on screen. For example, 10 rows
		            // plus the footer give a total of 11, and first 3 with 8 visible also gives
		            // 11, so a load starts at index 10.
		            if (totalItemCount == firstVisibleItem + visibleItemCount) {
		            	getHistoryData(_List.size(), false);
		            }
			    }
			});
			
			return listview;
		}
		
		/**
		 * Only the scroll listener is cleared here; onPostExecute has already removed the footer
		 * view itself.
		 */
		private ListView removeFooter(ListView listview) {	
			//フッタのリスナー削除
			listview.setOnScrollListener(null);
			
			return listview;
		}
	}
}
