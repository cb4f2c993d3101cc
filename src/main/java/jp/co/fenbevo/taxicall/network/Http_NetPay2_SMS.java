/*
 * Sends account-maintenance requests to the server for SMS activation, a phone number change, an
 * email change, and a password reset check followed by a reset by email or SMS. Each request
 * method takes the same path: choose the scheme and authority, add its own path, build a body from
 * values read from Global(), send it with the inherited postHttp, and parse the reply as JSON.
 * Results are left in instance fields, which the caller reads through the getters after the call
 * returns. Each request method returns true only when postHttp succeeded and the reply's Status
 * equals Success.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

/**
 * Relies on Base_Http for postHttp, getStatusCode and Global(), and overrides getMessageTitle,
 * getMessageDetail and getStatus so callers can read the outcome through the base type.
 */
public class Http_NetPay2_SMS extends Base_Http {

	/**
	 * Only stores the context through the base class; nothing is sent until a request method runs.
	 */
	public Http_NetPay2_SMS(Context context) {
        super(context);

    }
	
    private String _Email;
    /**
     * Besides setPassword, a successful reset_password_email or reset_password_sms overwrites this
     * with the server's NewPassword.
     */
    private String _Password;
    
    /**
     * These fields start as empty strings, so their getters never return null. No call clears them
     * at the start, so each one keeps the value from the last call that wrote it until it is
     * overwritten.
     */
    private String _MessageTitle = "";
    private String _MessageDetail = "";
    private String _Status = "";
    private String _Message = "";
    private String _Cause = "";
    private String _UserName = "";
    
    private String _SMSNo;
    private String _SMSPhoneNumber;

    @Override
    public String getMessageTitle() {
    	return _MessageTitle;
    }
    
    @Override
    public String getMessageDetail() {
    	return _MessageDetail;
    }

    @Override
    public String getStatus() {
    	return _Status;
    }
    
    public String getMessage() {
    	return _Message;
    }

    public String getCause() {
    	return _Cause;
    }

    public String getUserName() {
    	return _UserName;
    }

    
    public void setPassword(String password) {
    	_Password = password;
    }
    /**
     * Returns null until setPassword or a successful email or SMS reset has stored a value.
     */
    public String getPassword() {
    	return _Password;
    }
    
    public void setEmail(String email) {
    	_Email = email;
    }
    
    public void setSMSNo(String smsno) {
    	_SMSNo = smsno;
    }
    
    public void setSMSPhoneNumber(String smsphonenumber) {
    	_SMSPhoneNumber = smsphonenumber;
    }
    
    /**
     * Turns any value into a quoted JSON string literal with quotes and backslashes escaped, so
     * user text cannot break the body. String.valueOf makes null become the text null, so a
     * missing value goes out as "null" instead of throwing. For example, a"b becomes "a\"b".
     */
    private static String jsonValue(String value) {
    	return JSONObject.quote(String.valueOf(value));
    }
    
    public boolean activate_sms() {

    	if (Global().getIsTestMode()) {
    		Global().showLog(Class_Global.LogMode.debag, "activate_sms");
    	}
    	
		// -------------------------
		// パラメータの作成
		// -------------------------
    	Uri.Builder	uribuilder = new Uri.Builder();

    	// Activation authenticates with Global().getUserName() and an empty password, whereas
    	// change_phonenumber_sms and change_email send the member name and password.
    	String user = Global().getUserName();
    	String pass = "";
    	boolean auth = true;
    	Global().getHttpTimeout();
    	StringBuilder content = new StringBuilder();
    	boolean result = false;

    	// Everything that can throw, from building the URL to reading the reply, sits inside this
    	// try, so any failure ends as false instead of propagating to the caller.
    	try {
        	// Test mode sends plain http to the test authority, and normal mode sends https to the
        	// live one. Only the path differs between the request methods.
        	if (Global().getIsTestMode()) {
        		uribuilder.scheme("http");
        		uribuilder.authority(Global().getHttpAuthority_Test());
        	} else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
        	}
        	uribuilder.path(Global().getHttpPath_NetPayActivateSMS());

    		// The body is a run of one-key JSON objects written back to back, not one object, e.g.
    		// {"UserName": "a"}{"SMSNo": "1"}... New keys must follow the same pattern, with
    		// values passed through jsonValue.
    		String post = "{\"UserName\": " +
    				jsonValue(Global().getNetPayAuthMailMemberName()) + "}";
    		post += "{\"SMSNo\": " +
    				jsonValue(Global().getSMSNo()) + "}";
    		post += "{\"AppName\": " +
    				jsonValue(Global().getHttpAppName()) + "}";
    		post += "{\"AppVersion\": " +
    				jsonValue(Global().getVersionName()) + "}";

    		// -------------------------
    		// HTTPデータ送受信
    		// -------------------------
            String url = uribuilder.toString();
            // postHttp fills content with the reply body, and that body is parsed only when
            // postHttp returns true.
            result =
        		super.postHttp(url,
        					   user,
        					   pass,
        					   auth,
        					   post,
        					   content);

            if (result) {
            	// -------------------------------
            	// 成功した場合：
            	// サーバーからの返信データをチェック
            	// -------------------------------
            	String json = new String(content);

            	// ---------------------------
            	// JSON CONVERT
            	// ---------------------------
            	JSONObject rootobject = new JSONObject(json);

        		// getString throws when Status is absent. The catch then handles it, so a reply
        		// without Status is reported as a connection failure.
        		_Status = rootobject.getString("Status");

            	if (_Status.equals("Success")) {
            		// -------------------------
                    // 登録成功
                    // --------------------------
            		result = true;
            	} else {
					// Both Message and Cause must be present on a failure reply. If either is
					// missing, the catch overwrites the title with the connection-failure text,
					// because the title is only set after both reads.
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");

					_MessageTitle = "入力内容をご確認ください";
	   		    	// The server's Message is shown to the user unchanged, under the title that
	   		    	// asks them to check their input.
	   		    	_MessageDetail = _Message;
            		result = false;
            	}
            } else {
				// result is already false from postHttp, so only the message fields change here.
				_MessageTitle = "サーバーに接続できません";
	    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
            }
    	} catch (Exception e) {
    		// 例外発生時の処理
    		Global().showLog(Class_Global.LogMode.error, "* Exception: activate_sms");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    		// The catch also covers JSONException from the JSONObject constructor, so a malformed
    		// reply shows the same connection message as a network failure.
    		_MessageTitle = "サーバーに接続できません";
    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
    		result = false;
    	}
    	
    	return result;
    }

    /**
     * strModeSms must be non-null. A null value throws inside the try and returns false with the
     * connection-failure message.
     */
    public boolean change_phonenumber_sms(String strModeSms) {

    	if (Global().getIsTestMode()) {
    		Global().showLog(Class_Global.LogMode.debag, "change_phonenumber_sms");
    	}
    	
		// -------------------------
		// パラメータの作成
		// -------------------------
    	Uri.Builder	uribuilder = new Uri.Builder();

    	// The stored member name is used both as the login credential and as UserName in the body.
    	String user = Global().getMemberName();
    	String pass = Global().getMemberPassword();
    	boolean auth = true;
    	Global().getHttpTimeout();
    	StringBuilder content = new StringBuilder();
    	boolean result = false;

    	try {
        	if (Global().getIsTestMode()) {
        		uribuilder.scheme("http");
        		uribuilder.authority(Global().getHttpAuthority_Test());
        	} else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
        	}
        	uribuilder.path(Global().getHttpPath_NetPayChangePhoneNumberSMS());

    		String post = "";

    		post += "{\"UserName\": " +
    				jsonValue(Global().getMemberName()) + "}";
    		post += "{\"PhoneNumber\": " +
    				jsonValue(Global().getSMSPhoneNumber()) + "}";

    		// 国コードは日本を基準としてます
    		post += "{\"CountryCode\": \"+81\"}";
    		
    		// Only "0" and "1" add SMSNo and SMS, and both branches add the same two keys. For any
    		// other value, e.g. "2", the request goes out without either key.
    		if (strModeSms.equals("0")) {
	    		post += "{\"SMSNo\": " +
	    				jsonValue(Global().getSMSNo()) + "}";
	    		post += "{\"SMS\": " +
	    				jsonValue(strModeSms) + "}";
    		} else if (strModeSms.equals("1")) {
	    		post += "{\"SMSNo\": " +
	    				jsonValue(Global().getSMSNo()) + "}";
	    		post += "{\"SMS\": " +
	    				jsonValue(strModeSms) + "}";
    		}

    		post += "{\"AppName\": " +
    				jsonValue(Global().getHttpAppName()) + "}";
    		post += "{\"AppVersion\": " +
    				jsonValue(Global().getVersionName()) + "}";

    		// -------------------------
    		// HTTPデータ送受信
    		// -------------------------
            String url = uribuilder.toString();
            result =
        		super.postHttp(url,
        					   user,
        					   pass,
        					   auth,
        					   post,
        					   content);

            if (result) {
            	// -------------------------------
            	// 成功した場合：
            	// サーバーからの返信データをチェック
            	// -------------------------------
            	String json = new String(content);

            	// ---------------------------
            	// JSON CONVERT
            	// ---------------------------
            	JSONObject rootobject = new JSONObject(json);

        		// Parsing and message handling match activate_sms, so a reply missing Status,
        		// Message or Cause ends in the catch.
        		_Status = rootobject.getString("Status");

            	if (_Status.equals("Success")) {
            		// -------------------------
                    // 登録成功
                    // --------------------------
            		result = true;
            	} else {
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");

					_MessageTitle = "入力内容をご確認ください";
	   		    	_MessageDetail = _Message;
            		result = false;
            	}
            } else {
				_MessageTitle = "サーバーに接続できません";
	    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
            }
    	} catch (Exception e) {
    		// 例外発生時の処理
    		Global().showLog(Class_Global.LogMode.error, "* Exception: change_phonenumber_sms");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    		_MessageTitle = "サーバーに接続できません";
    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Sends the address from Global().getNetPayEmail with the stored member credentials. Unlike
     * the SMS requests, a rejected reply gets fixed update-failed text instead of the server's
     * Message.
     */
    public boolean change_email() {

    	if (Global().getIsTestMode()) {
    		Global().showLog(Class_Global.LogMode.debag, "change_email");
    	}
    	
		// -------------------------
		// パラメータの作成
		// -------------------------
    	Uri.Builder	uribuilder = new Uri.Builder();

    	String user = Global().getMemberName();
    	String pass = Global().getMemberPassword();
    	boolean auth = true;
    	Global().getHttpTimeout();
    	StringBuilder content = new StringBuilder();
    	boolean result = false;

    	try {
        	if (Global().getIsTestMode()) {
        		uribuilder.scheme("http");
        		uribuilder.authority(Global().getHttpAuthority_Test());
        	} else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
        	}
        	uribuilder.path(Global().getHttpPath_NetPayChangeEmail());

        	String post = "{\"UserName\": " +
    				jsonValue(Global().getMemberName()) + "}";
    		post += "{\"Email\": " +
    				jsonValue(Global().getNetPayEmail()) + "}";
    		post += "{\"AppName\": " +
    				jsonValue(Global().getHttpAppName()) + "}";
    		post += "{\"AppVersion\": " +
    				jsonValue(Global().getVersionName()) + "}";

    		// -------------------------
    		// HTTPデータ送受信
    		// -------------------------
            String url = uribuilder.toString();
            result =
        		super.postHttp(url,
        					   user,
        					   pass,
        					   auth,
        					   post,
        					   content);

            if (result) {
            	// -------------------------------
            	// 成功した場合：
            	// サーバーからの返信データをチェック
            	// -------------------------------
            	String json = new String(content);

            	// ---------------------------
            	// JSON CONVERT
            	// ---------------------------
            	JSONObject rootobject = new JSONObject(json);

        		_Status = rootobject.getString("Status");

            	if (_Status.equals("Success")) {
            		// -------------------------
                    // 登録成功
                    // --------------------------
            		result = true;
            	} else {
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");

					// Message and Cause are still stored for getMessage and getCause, but the text
					// shown to the user does not include them.
					_MessageTitle = "サーバーに接続できません";
		    		_MessageDetail = "サーバーへの更新に失敗しました。";
		    		
            		result = false;
            	}
            } else {
            	// The HTTP status of the failed request picks the text. 401 (Unauthorized) asks
            	// the user to check the account or password, and any other code, e.g. 500, gets
            	// the update-failed text.
            	int statuscode = super.getStatusCode();
            	if (statuscode == 401) {
            		_MessageTitle = "入力内容をご確認ください";
            		_MessageDetail = "アカウントまたはパスワードが正しくありません。";
            	} else {
					_MessageTitle = "サーバーに接続できません";
		    		_MessageDetail = "サーバーへの更新に失敗しました。";
            	}
            }
    	} catch (Exception e) {
    		// 例外発生時の処理
    		Global().showLog(Class_Global.LogMode.error, "* Exception: change_email");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    		result = false;
    	}
    	
    	return result;
    }

    /*
     *	再発行の手順は
     *	reset_password_check : パスワードと再発行方法設定
     *	reset_password_email : パスワードの再発行(Email)
     *	reset_password_sms   : パスワードの再発行(SMS)
     *	の３つで構成されている
     *	また、処理結果は
     *	_UserName
     *	_Password
     *	に格納する
     */
    public boolean reset_password_check(String resetMethod) {

    	if (Global().getIsTestMode()) {
    		Global().showLog(Class_Global.LogMode.debag, "reset_password_check");
    	}
    	
		// -------------------------
		// パラメータの作成
		// -------------------------
    	Uri.Builder	uribuilder = new Uri.Builder();

    	// The reset steps authenticate with Global().getUserName() and an empty password, as
    	// activate_sms does.
    	String user = Global().getUserName();
    	String pass = "";
    	boolean auth = true;
    	Global().getHttpTimeout();
    	StringBuilder content = new StringBuilder();
    	boolean result = false;

    	try {
        	if (Global().getIsTestMode()) {
        		uribuilder.scheme("http");
        		uribuilder.authority(Global().getHttpAuthority_Test());
        	} else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
        	}
        	uribuilder.path(Global().getHttpPath_NetPayResetPasswordCheck());

    		String post = "";
    		
    		// The typed account name or email goes out under a single key, and resetMethod is sent
    		// exactly as given under SMSorEmail. A null resetMethod throws here and ends in the
    		// catch.
    		post += "{\"UserNameOrEmail\": " +
    				jsonValue(Global().getNetPayReissueAccountOrEmail()) + "}";
    		post += "{\"SMSorEmail\": " +
    				jsonValue(resetMethod.toString()) + "}";
    		post += "{\"AppName\": " +
    				jsonValue(Global().getHttpAppName()) + "}";
    		post += "{\"AppVersion\": " +
    				jsonValue(Global().getVersionName()) + "}";

    		// -------------------------
    		// HTTPデータ送受信
    		// -------------------------
            String url = uribuilder.toString();
            result =
        		super.postHttp(url,
        					   user,
        					   pass,
        					   auth,
        					   post,
        					   content);

            if (result) {
            	// -------------------------------
            	// 成功した場合：
            	// サーバーからの返信データをチェック
            	// -------------------------------
            	String json = new String(content);

            	// ---------------------------
            	// JSON CONVERT
            	// ---------------------------
            	JSONObject rootobject = new JSONObject(json);

        		_Status = rootobject.getString("Status");

        		// -------------------------
                // 登録成功
                // --------------------------
            	if (_Status.equals("Success")) {
            		// Only a successful check writes _UserName, so after a failed check
            		// getUserName still returns whatever an earlier successful check stored, or an
            		// empty string.
            		_UserName = rootobject.getString("UserName");
            		result = true;
            	} else {
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");

					_MessageTitle = "入力内容をご確認ください";
	   		    	_MessageDetail = _Message;
            		result = false;
            	}
            } else {
				_MessageTitle = "サーバーに接続できません";
	    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
            }
    	} catch (Exception e) {
    		// 例外発生時の処理
    		Global().showLog(Class_Global.LogMode.error, "* Exception: reset_password_check");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    		_MessageTitle = "サーバーに接続できません";
    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * Sends the reissue user name with the code from Global().getSMSNo under the key ResetNo.
     * reset_password_sms sends the same code under SMSNo, and apart from that key and the path,
     * the two requests match.
     */
    public boolean reset_password_email() {

    	if (Global().getIsTestMode()) {
    		Global().showLog(Class_Global.LogMode.debag, "reset_password_email");
    	}
    	
		// -------------------------
		// パラメータの作成
		// -------------------------
    	Uri.Builder	uribuilder = new Uri.Builder();

    	String user = Global().getUserName();
    	String pass = "";
    	boolean auth = true;
    	Global().getHttpTimeout();
    	StringBuilder content = new StringBuilder();
    	boolean result = false;

    	try {
        	if (Global().getIsTestMode()) {
        		uribuilder.scheme("http");
        		uribuilder.authority(Global().getHttpAuthority_Test());
        	} else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
        	}
        	uribuilder.path(Global().getHttpPath_NetPayResetPasswordEmail());

    		String post = "{\"UserName\": " +
    				jsonValue(Global().getNetPayReissueUserName()) + "}";
    		post += "{\"ResetNo\": " +
    				jsonValue(Global().getSMSNo()) + "}";
    		post += "{\"AppName\": " +
    				jsonValue(Global().getHttpAppName()) + "}";
    		post += "{\"AppVersion\": " +
    				jsonValue(Global().getVersionName()) + "}";

    		// -------------------------
    		// HTTPデータ送受信
    		// -------------------------
            String url = uribuilder.toString();
            result =
        		super.postHttp(url,
        					   user,
        					   pass,
        					   auth,
        					   post,
        					   content);

            if (result) {
            	// -------------------------------
            	// 成功した場合：
            	// サーバーからの返信データをチェック
            	// -------------------------------
            	String json = new String(content);

            	// ---------------------------
            	// JSON CONVERT
            	// ---------------------------
            	JSONObject rootobject = new JSONObject(json);

        		_Status = rootobject.getString("Status");

            	// A successful reply must carry NewPassword. If it is missing, the catch returns
            	// false even though getStatus already reads Success, because _Status is written
            	// before this read.
            	if (_Status.equals("Success")) {
            		// パスワードの再設定
            		_Password = rootobject.getString("NewPassword");
            		result = true;
            	} else {
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");

					_MessageTitle = "入力内容をご確認ください";
	   		    	_MessageDetail = _Message;
            		result = false;
            	}
            } else {
				_MessageTitle = "サーバーに接続できません";
	    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
            }
    	} catch (Exception e) {
    		// 例外発生時の処理
    		Global().showLog(Class_Global.LogMode.error, "* Exception: reset_password_email");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    		_MessageTitle = "サーバーに接続できません";
    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
    		result = false;
    	}
    	return result;
    }

    /**
     * Same as reset_password_email except for the path and the SMSNo key, and its result also
     * lands in _Password.
     */
    public boolean reset_password_sms() {

    	if (Global().getIsTestMode()) {
    		Global().showLog(Class_Global.LogMode.debag, "reset_password_sms");
    	}
    	
		// -------------------------
		// パラメータの作成
		// -------------------------
    	Uri.Builder	uribuilder = new Uri.Builder();

    	String user = Global().getUserName();
    	String pass = "";
    	boolean auth = true;
    	Global().getHttpTimeout();
    	StringBuilder content = new StringBuilder();
    	boolean result = false;

    	try {
        	if (Global().getIsTestMode()) {
        		uribuilder.scheme("http");
        		uribuilder.authority(Global().getHttpAuthority_Test());
        	} else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
        	}
        	uribuilder.path(Global().getHttpPath_NetPayResetPasswordSMS());

    		String post = "{\"UserName\": " +
    				jsonValue(Global().getNetPayReissueUserName()) + "}";
    		post += "{\"SMSNo\": " +
    				jsonValue(Global().getSMSNo()) + "}";
    		post += "{\"AppName\": " +
    				jsonValue(Global().getHttpAppName()) + "}";
    		post += "{\"AppVersion\": " +
    				jsonValue(Global().getVersionName()) + "}";

    		// -------------------------
    		// HTTPデータ送受信
    		// -------------------------
            String url = uribuilder.toString();
            result =
        		super.postHttp(url,
        					   user,
        					   pass,
        					   auth,
        					   post,
        					   content);

            if (result) {
            	// -------------------------------
            	// 成功した場合：
            	// サーバーからの返信データをチェック
            	// -------------------------------
            	String json = new String(content);

            	// ---------------------------
            	// JSON CONVERT
            	// ---------------------------
            	JSONObject rootobject = new JSONObject(json);

        		_Status = rootobject.getString("Status");

            	// A successful read replaces any value given to setPassword, so getPassword then
            	// returns the server's NewPassword.
            	if (_Status.equals("Success")) {
            		// パスワードの再設定
            		_Password = rootobject.getString("NewPassword");
            		result = true;
            	} else {
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");

					_MessageTitle = "入力内容をご確認ください";
	   		    	_MessageDetail = _Message;
            		result = false;
            	}
            } else {
				// _Status is written only after a reply is parsed, so when the transfer fails
				// getStatus still returns the value from the previous request.
				_MessageTitle = "サーバーに接続できません";
	    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
            }
    	} catch (Exception e) {
    		// 例外発生時の処理
    		Global().showLog(Class_Global.LogMode.error, "* Exception: reset_password_sms");
    		Global().showLog(Class_Global.LogMode.error, e.getMessage());
    		_MessageTitle = "サーバーに接続できません";
    		_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
    		result = false;
    	}
    	
    	return result;
    }
}
