/*
 * Sends a phone order to the server and records the reply. postPhoneOrder fills a fixed JSON
 * template's @-placeholders from its arguments, the device and the shared values returned by
 * Global(), and posts the body through Base_Http.postHttp. The reply's Status and Message are kept
 * for getStatus and getMessage, and the call succeeds only when Status is the string Success.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONException;
import org.json.JSONObject;

public class Http_PhoneOrder extends Base_Http
{
	private Context _Context = null;
	
	/**
	 * Status and Message of the last parsed reply; both stay empty until a reply is parsed and
	 * keep their old values when a call fails before parsing.
	 */
	private String _Status = "";
	private String _Message = "";
	
	public Http_PhoneOrder(Context context) {
		super(context);
		
		_Context = context;
	}
	
	@Override
	public String getStatus() { return _Status; }
	public String getMessage() { return _Message; }

	/**
	 * Returns the text as it would appear inside a JSON string literal, without the quotes:
	 * JSONObject.quote wraps and escapes the value, and the substring drops the first and last
	 * characters, so a value containing a double quote comes back with a backslash before it.
	 */
	private static String escapeJson(String value) {
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	//**********************************************************
	// 電話依頼する
	//**********************************************************
	public boolean postPhoneOrder(int phonebookid, String phonenumber) {
		// Returns true only when the post succeeds and the reply has Status equal to Success; a
		// failed post, a reply without Status or Message, or any other exception gives false, with
		// exceptions logged.
		if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "postPhoneOrder"); }
	
		// Test mode sends plain http to the test host, otherwise https to the normal host; the
		// path is the same either way.
		Uri.Builder uribuilder = new Uri.Builder();
		if (Global().getIsTestMode() == true) {
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test());
		} else {
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority());
		}
		uribuilder.path(Global().getHttpPath_PhoneOrder());
		String url = uribuilder.toString();
		String user = Global().getUserName();
		String pass = "";
		boolean auth = true;
		String post = "";
		Integer timeout = Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();
		Boolean result = false;
		
		try {
			//
			// 送信JSONの作成
			//
			String clienttype = "";
			// The device model, the word Android and the OS release are joined with vertical bars,
			// then escaped below like the other free text.
			clienttype = Build.MODEL + "|Android|" + Build.VERSION.RELEASE;
			
			// String fields sit inside quotes, while the six coordinate placeholders are unquoted
			// so that they become JSON numbers once replaced.
			post +="{\"Platform\": \"Android\",";
			post +="\"ClientType\": \"@clienttype\",";
			post +="\"ClientAppName\": \"@appname\",";
			post +="\"ClientAppVersion\": \"@version\",";
			post +="\"ReplyMethod\": \"GCM\",";
			post +="\"ReplyAddress\": \"@c2dmid\",";
			post +="\"UserLocationLat\": @locationlat,";
			post +="\"UserLocationLng\": @locationlng,";
			post +="\"PhonebookID\": \"@phonebookid\",";
			post +="\"PhoneNumber\": \"@phonenumber\",";
			post +="\"KanaName\": \"@kananame\",";
			post +="\"CarType\": \"\",";
			post +="\"GlobalLat\": @lat,";
			post +="\"GlobalLng\": @lng,";
			post +="\"TokyoLat\": @tokyolat,";
			post +="\"TokyoLng\": @tokyolng,";
			post +="\"CountryCode\": \"JP\",";
			post +="\"Prefecture\": \"@prefecture\",";
			post +="\"City\": \"@city\",";
			post +="\"Town\": \"@town\",";
			post +="\"Choume\": \"@choume\",";
			post +="\"Banchi\": \"@banchi\",";
			post +="\"Gou\": \"@gou\"}";
			
			// String.replace swaps every occurrence of a placeholder; free-text values go through
			// escapeJson so quotes or backslashes in them keep the JSON valid.
			post = post.replace("@clienttype", escapeJson(clienttype));
			post = post.replace("@appname", Global().getHttpAppName());
			post = post.replace("@version", Global().getVersionName());
			post = post.replace("@c2dmid", Global().getGCMRegistrationId());
			post = post.replace("@locationlat", String.valueOf(Global().getNowLat()));
			post = post.replace("@locationlng", String.valueOf(Global().getNowLng()));
			post = post.replace("@phonebookid", String.valueOf(phonebookid));
			post = post.replace("@phonenumber", escapeJson(phonenumber));
			post = post.replace("@kananame", escapeJson(Global().getClientName()));
			post = post.replace("@lat", String.valueOf(Global().getPickupLat()));
			post = post.replace("@lng", String.valueOf(Global().getPickupLng()));
			// The Tokyo coordinates are derived from the same pickup position by Global's
			// conversion methods.
			String pickuplatjp = String.valueOf(Global().convertJapanLatitude(Global().getPickupLat(), Global().getPickupLng()));
			String pickuplngjp = String.valueOf(Global().convertJapanLongitude(Global().getPickupLat(), Global().getPickupLng()));
			post = post.replace("@tokyolat", pickuplatjp);
			post = post.replace("@tokyolng", pickuplngjp);
			post = post.replace("@prefecture", escapeJson(Global().getPickupPrefecture()));
			post = post.replace("@city", escapeJson(Global().getPickupMunicipality()));
			post = post.replace("@town", escapeJson(Global().getPickupTown()));
			post = post.replace("@choume", escapeJson(Global().getPickupChoume()));
			post = post.replace("@banchi", escapeJson(Global().getPickupBanchi()));
			post = post.replace("@gou", escapeJson(Global().getPickupGou()));
			
			// 応答JSONの処理
			if (super.postHttp(url, user, pass, auth, post, content) == true) {
				String json = content.toString();
				JSONObject rootobject = new JSONObject(json);
				_Status  = rootobject.getString("Status");
				_Message  = rootobject.getString("Message");
				if (_Status.equals("Success") == true) {
					result = true;
				}
			}
		} catch (JSONException e) {
			Global().showLog(Class_Global.LogMode.error, "* JSONException: postHttpGuest");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: postHttpGuest");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} 
     return result;
	}
	
}
