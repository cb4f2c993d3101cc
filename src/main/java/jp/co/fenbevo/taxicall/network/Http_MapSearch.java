/*
 * Geocodes a free-text search string by fetching JSON from a public geocoding service and turns
 * each result into a Data_MapSearch record holding a display address and latitude/longitude.
 * getHttpSerch resets the list, URL-encodes the text, calls the inherited getHttp and parses the
 * reply into the fields that callers read afterwards through getStatus, getDataCount and
 * getDataList. Status and count change only when a reply arrives, so after a failed call they can
 * still hold values from an earlier search.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.Data_MapSearch;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_MapSearch extends Base_Http{

	private Context _Context = null;
	
	private String              _Status         = "";
	private String              _Message        = "";
	private int                 _DataCount      = 0;
	private ArrayList<Data_MapSearch>  _DataList       = null;
	private String[]			_TextArray;
	
	public Http_MapSearch(Context context){
		super(context);
		_Context = context;
	}

	@Override public String getStatus() {return _Status;}
	public String getMessage() {return _Message;}
	@Override public int getDataCount() {return _DataCount;}
	@SuppressWarnings("unchecked")
	@Override public ArrayList getDataList() {return _DataList;}
	public String[] getTextArray(){return _TextArray;}
	
	/**
	 * @return result Http通信結果
	 */
	public boolean getHttpSerch(String searchtext) {
		Global().showLog(LogMode.debag, "getHttpSerch", true);
		boolean result = true;
		// The list is replaced before the empty-text check, so an empty search returns false with
		// an empty list and makes no request.
		_DataList = new ArrayList<Data_MapSearch>();
		
		if("".equals(searchtext))return false;
		
		try {
			// URLエンコード
			searchtext = URLEncoder.encode(searchtext, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Global().showLog(LogMode.error, "* UnsupportedEncodingException: getHttpSerch");
			Global().showLog(LogMode.error, e.getMessage());
		}
		// The encoded query becomes the value of the final address parameter.
		String url = "http://maps.google.co.jp/maps/api/geocode/json?sensor=false&region=jp&address=";
		url += searchtext;
		
		// This request sends no credentials: auth is false and user is null.
		String user = null;
		String pass = "";
		Boolean auth = false;
		String json = "";
		StringBuilder content = new StringBuilder();
		try{
			// getHttp fills content with the response body and reports whether the request
			// succeeded.
			result = super.getHttp(url, user, pass, auth, content);
			Global().showLog(LogMode.warning, "getHttpSerch getHttp=" + String.valueOf(result), true);
			if(!result) {
				return false;
			}
			
			json = new String(content);
			JSONObject rootobject = new JSONObject(json);
			// A reply without "status" or "results" throws a JSONException, which the catch below
			// turns into false.
			_Status = rootobject.getString("status");
			
	        JSONArray resultsarray = rootobject.getJSONArray("results");
	        // Every result becomes one record, so on success _DataCount equals the size of
	        // _DataList.
	        _DataCount = resultsarray.length();
	        Global().showLog(LogMode.debag, "count=" + String.valueOf(_DataCount), true);
	        JSONObject[] resultsobjects = new JSONObject[_DataCount];
	        for(int i=0; i<_DataCount; i++){
	        	resultsobjects[i] = resultsarray.getJSONObject(i);
	        }
	        
			for(int i=0; i<resultsobjects.length; i++){
				Data_MapSearch record = new Data_MapSearch(_Context);

		        JSONObject objct_results = resultsarray.getJSONObject(i);

		        // "types" is read as the text of a JSON array and stripped of brackets and quotes,
		        // so ["postal_code"] becomes postal_code while ["locality","political"] becomes
		        // locality,political; only a result whose sole type is postal_code takes the
		        // component branch.
		        String types = objct_results.getString("types");
        		types = types.replace("[", "").replace("]", "").replace("\"","");
        		String formatted_address = objct_results.getString("formatted_address");
        		String[] formatted_add;
        		String resultaddress = "";

        		if(types.equals("postal_code")){
        			JSONArray componentsarray = objct_results.getJSONArray("address_components");
        			JSONObject[] itemobject = new JSONObject[componentsarray.length()];
        			for(int x=0; x<componentsarray.length(); x++){
        				itemobject[x] = componentsarray.getJSONObject(x);
        			}
        			// There are 14 slots, ordered from administrative_area_level_1 down to
        			// sublocality_level_8. Each component fills the slot of its first recognised
        			// type, and a later component with the same type overwrites the earlier one.
        			String[] add = new String[14];
        			for(int x=0; x<componentsarray.length(); x++){
        				String t = itemobject[x].getString("types");
        				t = t.replace("[", "").replace("]", "").replace("\"","");
        				String[] _types = t.split(",");
        				// The break stops at the first matched type in a component's list, so a
        				// component tagged both locality and political is stored once, in slot 4.
        				for(String type : _types){
        					if(type.equals("administrative_area_level_1")){
        						add[0] = itemobject[x].getString("long_name");
        						break;
        					}
        					if(type.equals("administrative_area_level_2")){
        						add[1] = itemobject[x].getString("long_name");
        						break;
        					}
        					if(type.equals("administrative_area_level_3")){
        						add[2] = itemobject[x].getString("long_name");
        						break;
        					}
        					if(type.equals("ward")){
        						add[3] = itemobject[x].getString("long_name");
        						break;
        					}
        					if(type.equals("locality")){
        						add[4] = itemobject[x].getString("long_name");
        						break;
        					}
        					if(type.equals("colloquial_area")){
        						add[5] = itemobject[x].getString("long_name");
        						break;
        					}
        					if(type.equals("sublocality_level_1")){
        						add[6] = itemobject[x].getString("long_name");
        						break;
        					}else if(type.equals("sublocality_level_2")){
        						add[7] = itemobject[x].getString("long_name");
        						break;
        					}else if(type.equals("sublocality_level_3")){
        						add[8] = itemobject[x].getString("long_name");
        						break;
        					}else if(type.equals("sublocality_level_4")){
        						add[9] = itemobject[x].getString("long_name");
        						break;
        					}else if(type.equals("sublocality_level_5")){
        						add[10] = itemobject[x].getString("long_name");
        						break;
        					}else if(type.equals("sublocality_level_6")){
        						add[11] = itemobject[x].getString("long_name");
        						break;
        					}else if(type.equals("sublocality_level_7")){
        						add[12] = itemobject[x].getString("long_name");
        						break;
        					}else if(type.equals("sublocality_level_8")){
        						add[13] = itemobject[x].getString("long_name");
        						break;
        					}
        				}
        			}
        			// Filled slots are joined in index order with no separator; for example,
        			// add[0]="Tokyo" and add[4]="Shibuya" give "TokyoShibuya".
        			for(int y=0; y<14; y++){
        				if(add[y] != null){
        					resultaddress += add[y];
        				}
        			}
        		}else{
        			// Other results use the second comma-separated part of formatted_address, so
        			// "Japan, Tokyo Station, ..." gives " Tokyo Station" with its leading space
        			// kept; an address without a comma is used whole.
        			formatted_add = formatted_address.split(",");
        			if(formatted_add.length >= 2){
        				resultaddress = formatted_add[1];
        			}else{
        				resultaddress = formatted_add[0];
        			}
        		}
        		Global().showLog(LogMode.debag, resultaddress, true);
        		record.setResultText(resultaddress);

        		JSONObject objct_geometry = objct_results.getJSONObject("geometry");
		        JSONObject objct_location = objct_geometry.getJSONObject("location");
		        // The coordinates are read as text and parsed; a value that does not parse throws
		        // and ends the whole call.
		        record.setResultLat(Double.parseDouble(objct_location.getString("lat")));
		        record.setResultLng(Double.parseDouble(objct_location.getString("lng")));

		        _DataList.add(record);
			}
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: getHttpSerch");
			Global().showLog(LogMode.error, e.getMessage());
			return false;
		}
		
		// This is true here, because a false result from getHttp has already returned early.
		return result;
	}
	
}
