/*
 * Loads a list of companies, either all of them or those for an area and prefecture passed in the
 * launching Intent, and opens a detail screen for the one tapped. onCreate reads the extras and
 * starts CompanyTask on the thread pool. CompanyTask shows a spinner, fills the shared _List field
 * in the background, then on the UI thread binds ListAdapter and installs the row click handler. A
 * tap starts SelectCompanyTask with that row's company ID; it loads the full record off the UI
 * thread and hands its fields as extras to Activity_CompanyDetail.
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

public class Activity_Company extends Base_ActivityV2 {

	/**
	 * An empty string means no area filter: CompanyTask then loads all companies instead of one
	 * area.
	 */
	private String				_AreaName = "";
	private String				_Prefecture = "";
	/**
	 * Written by CompanyTask on a background thread, then read on the UI thread by the adapter and
	 * the click listener only after onPostExecute has run.
	 */
	private ArrayList			_List;
	private ListView			_ListV;
	private TextView			_EmptyText;
	private ListAdapter			_Adapter;

	// ベースクラス対応
	@Override public void onCreate(Bundle savedInstanceState) {
		super.setActivityName("Activity_Company");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_company);
		setTrackScreenName(getString(R.string.activity_company_analytics));
		
		//　アクションバー
    	getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.activity_title_company);
		
		try{

			// 呼び出し元から渡されたデータ
			Bundle extras = getIntent().getExtras();
			if(extras != null){
				// Bundle.getString returns null when a key is absent, so a caller that passes
				// extras without AreaName leaves this null; the equals check in doInBackground
				// then throws, is caught, and the screen shows the empty text.
				_AreaName = extras.getString("AreaName");
				_Prefecture = extras.getString("PrefectureName");
			}

			// Starting with an empty list means that if loading fails, the adapter built in
			// onPostExecute still gets a list rather than null.
			_List = new ArrayList();
			_ListV = (ListView)findViewById(R.id.Company_ListView1);
			_EmptyText = (TextView)findViewById(R.id.Company_EmptyText);

			CompanyTask task = new CompanyTask();
			// The empty string argument is ignored by doInBackground; running on the thread pool
			// keeps this load from queuing behind other tasks on the serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * Binds each Data_Companies in the list to a row showing its name, sales prefecture and logo
	 * bitmap.
	 */
	private class ListAdapter extends ArrayAdapter {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList List;
		
		public ListAdapter(Context context, int textViewResourceId, ArrayList list) {
			super(context, textViewResourceId, list);
			
			List = list;
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "ListAdapter.getView");}

			View view = convertView;

			try{

				// A recycled row is reused as is; only when none is given is the row layout
				// inflated.
				if (view == null) {
					view = inflater.inflate(R.layout.item_listview_company, null);
				}

				// リストデータ取り出し
				Data_Companies item = (Data_Companies)List.get(position);
				// A null item leaves a recycled row showing the previous company's text and logo.
				if(item != null){

					TextView text_name = (TextView)view.findViewById(R.id.Company_TextView1);
					TextView text_prefecture = (TextView)view.findViewById(R.id.Company_TextView2);
					ImageView image_Logo = (ImageView)view.findViewById(R.id.Company_ImageView1);
					
					text_name.setText(item.getName());
					text_prefecture.setText(item.getSalesPrefecture());
					image_Logo.setImageBitmap(item.getLogoImageBitmap());
				}

			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: ListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());

				view = null;
			}
			
			return view;
		}
	}
	
	// 選択した会社のデータの取り出し
	class SelectCompanyTask extends AsyncTask<String, Void, Boolean>{

		//このサブクラスで必要ないろいろ
		public ProgressDialog _ProgressDialog;
		private int			_companyid = 0;
		/**
		 * Created with the task so doInBackground can fill it and onPostExecute can read the
		 * loaded fields from the same instance.
		 */
		private Data_Companies	_record = new Data_Companies(Activity_Company.this);

		// 取り出す会社のIDを保持
		public SelectCompanyTask(int CompanyID){
			_companyid = CompanyID;
		}
		
		@Override protected void onPreExecute(){
			if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "SelectCompanyTask.onPreExecute");}
			
		}
		
		@Override protected Boolean doInBackground(String... arg0){

			if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "SelectCompanyTask.doInBackground");}
			
			boolean result = true;

			try{
				// Loads the full record for the stored ID into _record; any exception turns the
				// result into false.
				_record.getDataRecord(_companyid);
			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: SelectCompanyTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}

			return result;
		}

		@Override protected void onPostExecute(Boolean result){
			if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "SelectCompanyTask.onPostExecute");}

			try{

				// On failure nothing is shown to the user; the error is only logged and the list
				// stays on screen.
				if(result){
					Intent intentCompany = new Intent(Activity_Company.this, Activity_CompanyDetail.class);
					intentCompany.putExtra("Name", _record.getName());
					intentCompany.putExtra("LogoImage", _record.getLogoImage());
					intentCompany.putExtra("Www", _record.getWww());
					intentCompany.putExtra("Email", _record.getEmail());
					intentCompany.putExtra("PhoneNumber", _record.getPhoneNumber());
					intentCompany.putExtra("Cars", _record.getCars());
					intentCompany.putExtra("Profile", _record.getProfile());
					intentCompany.putExtra("SalesPrefecture", _record.getSalesPrefecture());
					// The detail screen receives the display form of the sales city, not a raw
					// value.
					intentCompany.putExtra("SalesCity", _record.getDisplaySalesCity());
					intentCompany.putExtra("IsExternalDispatch", _record.getIsExternalDispatch());
					intentCompany.putExtra("PaymentMethod", _record.getPaymentMethod());
					intentCompany.putExtra("PickupFeeDescription", _record.getPickupFeeDescription());
					intentCompany.putExtra("ShowMustArrivalTime", _record.getShowMustArrivalTime());
					intentCompany.putExtra("BookingFeeDescription", _record.getBookingFeeDescription());
					intentCompany.putExtra("IsNetPay", _record.getIsShowNetPay());
					intentCompany.putExtra("RatingAverage", _record.getRatingAverage());
					startActivity(intentCompany);
				}

			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: SelectCompanyTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			
		}
	}
	
	// 会社データの取得
	class CompanyTask extends AsyncTask<String, Void, Boolean>{

		//このサブクラスで必要ないろいろ
		public ProgressDialog _ProgressDialog;
		
		@Override protected void onPreExecute(){

			if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "CompanyTask.onPreExecute");}
			
			try{

				_ProgressDialog = new ProgressDialog(Activity_Company.this);
				_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        _ProgressDialog.setMessage(getResources().getString(R.string.activity_company_nowloading));
		        // Not cancelable, so the user cannot dismiss the spinner or act on the list until
		        // onPostExecute dismisses it.
		        _ProgressDialog.setCancelable(false);
		        _ProgressDialog.show();

			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
		}
		
		@Override protected Boolean doInBackground(String... arg0){

			if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "CompanyTask.doInBackground");}
			
			boolean result = true;

			try{

				Data_Companies dc = new Data_Companies(Activity_Company.this);
				
				// Chooses the query: with no area name all companies are fetched, otherwise only
				// those matching both area and prefecture.
				if(_AreaName.equals("")){
					dc.getDataLiteAll();
				}else{
					dc.getDataArea(_AreaName, _Prefecture);
				}
				// A count of zero is reported as failure, leaving _List as the empty list set in
				// onCreate so the empty text is shown.
				if(dc.getDataCount() > 0){

					_List = dc.getDataList();
					
				}else{
					result = false;
				}
				
			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				
				result = false;
			}

			return result;
		}

		@Override protected void onPostExecute(Boolean result){
			if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "CompanyTask.onPostExecute");}

			try{

				// Dismissed before anything else so the spinner goes away on both success and
				// failure.
				_ProgressDialog.dismiss();

				if(result){
					_EmptyText.setVisibility(View.GONE);
				}else{
					_EmptyText.setVisibility(View.VISIBLE);
				}
				
				// The adapter is bound even when the result is false, giving an empty list with
				// the empty text visible.
				_Adapter = new ListAdapter(Activity_Company.this
	    				, R.layout.item_listview_company
	    				, _List);
				_ListV.setAdapter(_Adapter);
				_ListV.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id){
						
						ListView view1 = (ListView)parent;

						// リストのデータ取り出し
						Data_Companies selectdata = (Data_Companies)_List.get(position);

						// 会社のデータを取得しにいく
						int companyid = selectdata.getCompanyID();

						// Looks up the tapped company by position in _List, the same list the
						// adapter shows, and fetches its full record in the background before
						// opening the detail screen.
						SelectCompanyTask task = new SelectCompanyTask(companyid);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
					}
				});

			}catch(Exception e){
				Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			
			}
		}
	}
}
