/*
 * Shows the news list. onCreate starts NotificationTask, which shows a spinner that can't be
 * cancelled and loads news entries on a worker thread. On success, it calls setNewsInfo on the
 * main thread to bind the entries to the list view, and only then dismisses the spinner. Each row
 * shows a title and an icon looked up by name. Tapping a row opens the detail screen with the
 * entry's URL and then marks the entry read. Exceptions in each method are caught and logged
 * rather than shown to the user.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * お知らせ画面
 *
 */
public class Activity_Notification extends Base_ActivityV2 {
	
	private ListView _ListV;
	private ListAdapter _Adapter;
	/**
	 * Set on the worker thread by NotificationTask and read by setNewsInfo once the task succeeds.
	 */
	private Data_NewsInfo _Data_NewsInfo;
	/**
	 * The same list object the adapter holds, so a click position indexes the entry shown in that
	 * row.
	 */
	private ArrayList _List;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setActivityName(getString(R.string.activity_notification));
		super.onCreate(savedInstanceState);

		try {
			/** setContentViewでレイアウトを指定します */
			setContentView(R.layout.activity_notification);
			/* Google Analytics : トラッキング */
			setTrackScreenName(getString(R.string.activity_notification_analytics));
			// アクションバーを設定
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	        getActionBar().setTitle(R.string.activity_notification_title);

	        // タスク実行
	        NotificationTask task = new NotificationTask();
	        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
			
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * レイアウト設定
	 * @param なし
	 * @return なし
	 */
	private void setNewsInfo() {
		
		try {
			// Reset first so the field holds an empty list when there is no news. With a zero
			// count, the layout's list view gets no adapter and shows nothing.
			_List = new ArrayList<Data_NewsInfo>();							// リスト
			_ListV = new ListView(getApplicationContext());					// リストビュー
			
			int cnt = _Data_NewsInfo.getDataCount();
			// お知らせが有る時
			if (cnt > 0) {

				_List = (ArrayList)_Data_NewsInfo.getDataList();
				// アダプター
				_Adapter = new ListAdapter(Activity_Notification.this, R.layout.item_notification, _List);
				// リストビュー取得
				_ListV = (ListView)findViewById(R.id.Notification_ListView);
				// アダプターをセット
			    _ListV.setAdapter(_Adapter);

			    // タップイベント
			    _ListV.setOnItemClickListener (
			    	new AdapterView.OnItemClickListener () {
			    		@Override
			    		public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
			    			// 詳細画面へ
					        ListView listView = (ListView)parent;
						    Data_NewsInfo selectdata = (Data_NewsInfo)_List.get(position);
			    			String url = selectdata.getUrl();
			   	            
				            // The detail screen reads the "Url" extra. The entry is marked read
				            // after startActivity returns, which doesn't wait for the new screen.
				            Intent intent = new Intent(Activity_Notification.this ,Activity_NotificationDetail.class);
				            intent.putExtra("Url", url);
				            startActivity(intent);

							// 既読にする
						    selectdata.updateRead();
			            }
			        }
			    );
			}
			
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setNewsInfo");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

    /**
     * カスタムリスト作成
     * 
     *
     */
	private class ListAdapter extends ArrayAdapter {
		
		private Context context;
		private ArrayList List;									//リスト
		private LayoutInflater inflater;
		
	    //コンストラクタ
		public ListAdapter(Context context, int resId, ArrayList List) {
			super(context, resId, List);
			
			this.List = List;
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

	    //ビューを受け取る
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Global().showLog(Class_Global.LogMode.debag, "ListAdapter.getView", true);
			
			// A recycled row is reused as it is, and only its title and icon are overwritten.
			View view = convertView;
			
			try {
				//特定の行(position)のデータを得る
				Data_NewsInfo item = (Data_NewsInfo)List.get(position);
				
				//convertViewは使いまわされている可能性があるのでnullの時だけ新しく作る
				if (null == view) {
					//レイアウトのインフレート
					view = inflater.inflate(R.layout.item_notification, null);
				}

				//Dataのセット
				if(item != null) {
					
					//お知らせタイトル
					TextView title = (TextView)view.findViewById(R.id.NotificationItem_TitleText);
					title.setText(item.getTitle());

					// アイコン
					ImageView icon = (ImageView)view.findViewById(R.id.NotificationItem_IconImage);
					String packageName = getPackageName();
					// Looks up the drawable by name at run time. For example, an icon value "news"
					// looks up ico_info_news. getIdentifier returns 0 when no such drawable
					// exists, and then the fallback icon is used.
					int infoicon = getResources().getIdentifier("ico_info_" + item.getIcon(), "drawable", packageName);
					if (infoicon == 0) {
						infoicon = R.drawable.ico_info_important_b;
					}
					icon.setImageDrawable(getResources().getDrawable(infoicon));
				}
			} catch(Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: ListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				// On any error the row is returned as null rather than as a partly filled view.
				view = null;
			}
			
			return view;
		}
	}


	/**
	 * お知らせ情報取得
	 * 非同期処理タスク
	 * 
	 *
	 */
	class NotificationTask extends AsyncTask<String, Void, Boolean> {
		
		public ProgressDialog 	_ProgressDialog;
		
		public NotificationTask () {}

        /**
         * 非同期処理前処理(メインスレッド)
		 * @param なし
		 * @return void
		 */
		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag, "HistoryTask1.onPreExecute", true);
			// The spinner is created here on the main thread and dismissed in onPostExecute's
			// finally block, so it closes whether or not loading succeeds.
			try {
		        //プログレス ダイアログ インスタンスを生成
		        _ProgressDialog = new ProgressDialog(Activity_Notification.this);
		        //プログレス ダイアログ スタイルを設定
		        _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        //プログレス ダイアログ メッセージを設定
		        _ProgressDialog.setMessage(getString(R.string.activity_history_text12));
		 		//キャンセル不可
		        _ProgressDialog.setCancelable(false);
		        //プログレス ダイアログを表示
		        _ProgressDialog.show();
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: NotificationTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}

        /**
         * 非同期処理(サブスレッド)
		 * @param なし
		 * @return Boolean 返り値 ⇒ OnPostExecuteの引数
		 */
		@Override
		protected Boolean doInBackground(String... arg0) {

			Global().showLog(Class_Global.LogMode.debag, "NotificationTask.doInBackground", true);
			
			try {
				_Data_NewsInfo = new Data_NewsInfo(Activity_Notification.this);
				// getData is called with false. If it throws, the task returns false and
				// setNewsInfo doesn't run.
				_Data_NewsInfo.getData(false);
				
		    	return true;
		    	
	    	} catch (Exception e) {
	    		Global().showLog(Class_Global.LogMode.error, "* Exception: NotificationTask.doInBackground");
	    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
				//失敗時の処理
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
			Global().showLog(Class_Global.LogMode.debag, "NotificationTask.onPostExecute", true);
			
			try {
				// 正常終了時
	 	  		if (result) {
	 	  			setNewsInfo();
	 	  		}
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: NotificationTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			} finally {
				try {
					//プログレス ダイアログを非表示
					_ProgressDialog.dismiss();
				} catch(Exception e2) {}
			}
	    			
		}
	}
}
