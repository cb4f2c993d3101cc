/*
 * Registers the device for push delivery by sending a PUT with a JSON body carrying the GCM
 * registration id and the app name, then stores the Status and Message from the reply. Credentials
 * come from global state: the member name and password when signed in, otherwise the stored user
 * name with an empty password.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.R;

import org.json.JSONObject;

public class Http_Member extends Base_Http{

	private String              _Status         = "";
	private String              _Message        = "";
	
	public Http_Member(Context context){
		super(context);
	}

	@Override public String getStatus() {return _Status;}
	public String getMessage() {return _Message;}
	
	/**
	 * @return result Http通信結果
	 */
	public boolean putMember() {
		if(Global().getIsTestMode())Global().showLog(LogMode.debag, "putMember");
		boolean result = true;
		
		String json = "";
		try{
			String registration_id;
			registration_id = Global().getGCMRegistrationId();
			String username = Global().getUserName();
			String pass = "";
			if(Global().getIsSignin()){
				username = Global().getMemberName();
				pass = Global().getMemberPassword();
			};

			Uri.Builder uribuilder = new Uri.Builder();
			// Test mode switches to plain http and the test host.
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(_Context.getString(R.string.http_path_member));
			String url = uribuilder.toString();
			// The user name is appended as the last path segment, with a trailing slash and no
			// encoding.
			url += (username+"/");
			
			String user = username;
			Boolean auth = true;
			Integer connection_timeout = 60000; // connection_timeout(msec)
			// The registration id and app name are inserted directly into the JSON text.
			String post = "{\"PushMethod\": \"GCM\"," +
					"\"IsGuests\": true," +
					"\"AppName\":\""+ Global().getAppName() + "\"," +
					"\"PushAddress\":\""+registration_id+"\"" +
					"}";
			StringBuilder content = new StringBuilder();
			if(!super.putHttp(url, user, pass, auth, post, content)) {
				// 結果：error
				return false;
			}
			json = new String(content);
			try {
				JSONObject rootobject = new JSONObject(json);
				
				_Status = rootobject.getString("Status");
				_Message = rootobject.getString("Message");
				
			} catch (Exception e) {
				// A reply missing Status or Message yields false even though the PUT itself
				// succeeded.
				return false;
			}
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: putMember");
			Global().showLog(LogMode.error, e.getMessage());
			return false;
		}
		return result;
	}
	
}
