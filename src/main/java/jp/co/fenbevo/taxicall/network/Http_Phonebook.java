/*
 * Fetches the phonebook entries for a location from the server and turns them into Data_Phonebook
 * records. getPhonebookLite builds a GET URL from the coordinates, the place names, the version
 * numbers and the app name, and calls Base_Http.getHttp without authentication. It then parses the
 * Companies array of the reply. The records and their count stay in _DataList and _DataCount, read
 * afterwards through getDataList and getDataCount.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Phonebook;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Phonebook extends Base_Http
{
	private Context _Context = null;
	
	private String _Status = "";
	private String _Message = "";
	private int _DataCount = 0;
	/**
	 * Raw list of Data_Phonebook records; null until the first getPhonebookLite call.
	 */
	private ArrayList _DataList = null;
	
	public Http_Phonebook(Context context) {
		super(context);
		
		_Context = context;
	}
	
	@Override
	public String getStatus() { return _Status; }
	public String getMessage() { return _Message; }
	@Override
	public int getDataCount() { return _DataCount; }
	@Override
	public ArrayList getDataList() { return _DataList; }

	//**********************************************************
	// 電話帳データ取得
	//**********************************************************
	public boolean getPhonebookLite(String Lat, String Lng, String Country, String Prefecture, String Municipality, String Town, String major, String minor) {
		// Returns true only when the request succeeds and every company entry parses. An encoding
		// error or a failed request returns false early, leaving _DataList as the new empty list.
		if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "getPhonebookLite"); }
		// The list is replaced on every call. A failure while reading the records empties it
		// and resets _DataCount to 0.
		_DataList = new ArrayList();
		Uri.Builder uribuilder = new Uri.Builder();
		String user = null;
		String pass = "";
		boolean auth = false;
		String work = "";
		Integer timeout = 60000;
		StringBuilder content = new StringBuilder();
		Boolean result = false;

		String url = "";
		String json = "";
		try {
			//***********************************************************************************************
			// 参照API
			// GET mob/customer/phonebooklite/latlng/{lat}/{lng}/place/{country}/{prefecture}/{municipality}/{town}/version/{major}/{minor}/app/{appname}
			//***********************************************************************************************
			if (Global().getIsTestMode() == true) {
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			// Latitude and longitude go into the path exactly as given; the place segments are
			// appended afterwards as text.
			String path = "mob/customer/phonebooklite/latlng/@lat/@lng/place/";
			path = path.replace("@lat", Lat);
			path = path.replace("@lng", Lng);
			uribuilder.path(path);
			url = uribuilder.toString();
			try {
				// URLEncoder produces form encoding, where a space becomes a plus; replacing it
				// with %20 gives path encoding, so Minato Ku becomes Minato%20Ku. A literal plus
				// is already encoded as %2B, so only spaces change.
				work += URLEncoder.encode(Country, "UTF-8").replace("+", "%20") + "/";
				work += URLEncoder.encode(Prefecture, "UTF-8").replace("+", "%20") + "/";
				work += URLEncoder.encode(Municipality, "UTF-8").replace("+", "%20") + "/";
				work += URLEncoder.encode(Town, "UTF-8").replace("+", "%20") + "/";
				work += "version/";
				work += URLEncoder.encode(major, "UTF-8") + "/";
				work += URLEncoder.encode(minor, "UTF-8") + "/";
			} catch (UnsupportedEncodingException e) {
				Global().showLog(Class_Global.LogMode.error, "* UnsupportedEncodingException: getPhonebookLite");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return result;
			}
			// The encoded segments are joined to the built URL string rather than passed to the
			// builder, so they are not encoded a second time; the place path ends in a slash,
			// giving
			// .../place/{country}/{prefecture}/{municipality}/{town}/version/{major}/{minor}/app/{appname}.
			url = url + work;
			String appname = Global().getHttpAppName();
			url += "app/" + appname;
			result = super.getHttp(url, user, pass, auth, content);
			if (result == false) {
				return result;
			}
			json = content.toString();
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getPhonebookLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		} 
		try {
			// JSONデータ処理
			JSONObject rootobject = new JSONObject(json);
			JSONArray itemarray = rootobject.getJSONArray("Companies");
			int count = itemarray.length();
			// The count comes from the array length before any record is read.
			_DataCount = count;
			JSONObject companiesobject[] = new JSONObject[count];
			for (int i = 0; i < count; i++) {
				companiesobject[i] = itemarray.getJSONObject(i);
			}
			for (int i = 0; i < companiesobject.length; i++) {
				Data_Phonebook record = new Data_Phonebook(_Context);
				// PhonebookID arrives as a string; a non-numeric value throws
				// NumberFormatException, which the catch below handles like a JSON error.
				record.setPhonebookID(Integer.parseInt(companiesobject[i].getString("PhonebookID")));
				record.setName(companiesobject[i].getString("Name"));
				record.setPhoneNumber(companiesobject[i].getString("PhoneNumber"));
				record.setLogoImage(companiesobject[i].getString("LogoImage"));
				_DataList.add(record);
			}
			result = true;
		} catch (Exception e) {
			// Any parse error is logged, clears the list and count, and ends as false.
			Global().showLog(Class_Global.LogMode.error, "* Exception: getPhonebookLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_DataList.clear();
			_DataCount = 0;
			result = false;
		}
     return result;
	}
}
