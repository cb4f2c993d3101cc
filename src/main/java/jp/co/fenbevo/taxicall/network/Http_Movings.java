/*
 * Fetches the moving vehicles for one order and converts each entry of the "Movings" array into a
 * Data_Moving record with car image, radio number, direction, position and step time. getData
 * builds the URL from the company ID, order ID, app version and app name, then calls the inherited
 * getHttp with the stored user name and an empty password. Callers then read getDataCount and
 * getDataList.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.Data_Moving;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Movings extends Base_Http{

	private Context _Context = null;
	
	private String              _Status         = "";
	private String              _MessageTitle   = "";
	private String              _MessageDetail  = "";
	private int                 _DataCount      = 0;
	private ArrayList<Data_Moving>  _DataList       = null;
	
	public Http_Movings(Context context){
		super(context);
		_Context = context;
	}

	@Override public String getStatus() {return _Status;}
	@Override public String getMessageTitle() {return _MessageTitle;}
	@Override public String getMessageDetail() {return _MessageDetail;}
	@Override public int getDataCount() {return _DataCount;}
	@SuppressWarnings("unchecked")
	@Override public ArrayList getDataList() {return _DataList;}

	/**
	 * @param CompanyID 会社ID,OrderID getHttp実行時のID
	 * @return result Http通信結果
	 */
	public boolean getData(int CompanyID, String OrderID) {
		Global().showLog(LogMode.debag, "getData", true);

		boolean result = true;
		// The list is reset at the start, so a failed call leaves it empty or holding only the
		// records added before the failure.
		_DataList = new ArrayList<Data_Moving>();
		
		Uri.Builder uribuilder = new Uri.Builder();
		String username = Global().getUserName();
		String pass = "";
		Boolean auth = true;
		Integer connection_timeout = 60000; // connection_timeout(msec)
		String json = "";
		StringBuilder content = new StringBuilder();
		try{
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(Global().getHttpPath_Moving());
			String url = uribuilder.toString();
			// The placeholders are replaced below one at a time. For example, company 5, order
			// "A1", major 2 and minor "1.4" give ".../5/A1/version/2/4/app/<appname>/".
			url += "@companyId/@orderId/version/@major/@minor/app/@appname/";
			url = url.replace("@companyId", String.valueOf(CompanyID));
			url = url.replace("@orderId", OrderID);
			url = url.replace("@major", String.valueOf(Global().getMajorVersion()));
			String ver = String.valueOf(Global().getMinorVersion());
			// Only the part after the first dot of the minor version is used. A value without a
			// dot has no vers[1], so the lookup throws ArrayIndexOutOfBoundsException, which is
			// caught below and returns false.
			String[] vers = ver.split("\\.");
			url = url.replace("@minor", vers[1]);
			url = url.replace("@appname", Global().getAppName());
			
			if(!super.getHttp(url, username, pass, auth, content)) {
				Global().showLog(LogMode.warning, "result: false");
				return false;
			}
			
			json = new String(content);
			JSONObject rootobject = new JSONObject(json);
	        JSONArray itemarray = rootobject.getJSONArray("Movings");
	        final int count = itemarray.length();
	        _DataCount = count;
	        // An empty Movings array counts as failure: the method returns false with _DataCount
	        // at 0.
	        if(_DataCount <= 0){
        		Global().showLog(LogMode.warning, "Movings Count = 0");
	        	return false;
	        }
	        
	        JSONObject[] emptycarsobject = new JSONObject[count];

			for(int i=0; i<count; i++){
				emptycarsobject[i] = itemarray.getJSONObject(i);
				Data_Moving record = new Data_Moving(_Context);
				
				record.setCarImage(emptycarsobject[i].getString("CarImage"));
				record.setCarImageName(emptycarsobject[i].getString("CarImageName"));
				record.setRadioNumber(emptycarsobject[i].getString("RadioNumber"));
				record.setDirection(emptycarsobject[i].getString("Direction"));
				// A missing or non-numeric field throws, which ends the loop; records added before
				// that stay in the list.
				record.setGlobalLat(emptycarsobject[i].getDouble("GlobalLat"));
				record.setGlobalLng(emptycarsobject[i].getDouble("GlobalLng"));
				record.setStepTime(emptycarsobject[i].getString("StepTime"));

				_DataList.add(record);
			}

		} catch(Exception e) {
			// Any exception from building the URL, the request or parsing is logged and reported
			// as false.
			Global().showLog(LogMode.error, "* Exception: getData");
			Global().showLog(LogMode.error, e.getMessage());
			return false;
		}
		
		// This is true only when the request succeeded and at least one vehicle was parsed.
		return result;
	}	
	
}
