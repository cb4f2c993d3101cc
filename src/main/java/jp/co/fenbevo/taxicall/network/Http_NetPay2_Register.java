/*
 * Sends two member-registration requests for a payment service to a server and keeps the parsed
 * reply for callers to read through the getters. Each method builds a URL from global settings,
 * choosing a test or production host by the test-mode flag. It assembles a request body from
 * global values and posts it through the base class postHttp, which fills a StringBuilder with the
 * reply. The reply is parsed as JSON, and its Status decides success; on failure, Message and
 * Cause are copied into the text shown to the user. Both methods share the fields and never clear
 * them between calls, so a getter may return a value left by an earlier call.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

public class Http_NetPay2_Register extends Base_Http {
	
	//-------------------------------------------------------
	// フィールド
	//=======================================================
	private String _MessageTitle = "";
	/**
	 * Title and detail shown to the user after a failure; the failure branches set them, and a
	 * success never resets them.
	 */
	private String _MessageDetail = "";
	
	// ＪＳＯＮ解析結果
	private String _Status = "";
	private String _Message = "";
	/**
	 * Filled only when the server reports a status other than "Success".
	 */
	private String _Cause = "";

	/**
	 * No method in this class assigns it, so getActivateCode returns the empty string.
	 */
	private String _ActivateCode = "";
	/**
	 * Set only by register on a "Success" reply.
	 */
	private String _UserName = "";
	
	// ネットペイ・ユーザログインID
	@SuppressWarnings("unused")
	private String _Password;
	@SuppressWarnings("unused")
	private String _Email;
	
	//-------------------------------------------------------
	// コンストラクタ
	//=======================================================
	public Http_NetPay2_Register(Context context) {
		super(context);
	}

	//-------------------------------------------------------
	// プロパティ
	//=======================================================
	@Override
	public String getMessageTitle() { return _MessageTitle; }
	@Override
	public String getMessageDetail() { return _MessageDetail; }
	
	@Override
	public String getStatus() { return _Status; }
	public String getMessage() { return _Message; }
	public String getCause() { return _Cause; }

	public String getActivateCode() { return _ActivateCode; }
	public String getUserName() { return _UserName; }
	
	public void setPassword(String password) {
		_Password = password;
	}
	public void setEmail(String email) {
		_Email = email;
	}
	
	//-------------------------------------------------------
	// メソッド
	//=======================================================
	/**
	 * 会員仮登録
	 * 
	 * @return false:失敗 / true:成功
	 */
	public boolean register() {
		final String METHOD_NAME = "register";
		// Starts true and is switched to false by each failure path: a non-"Success" status, a
		// failed post, or an exception.
		boolean _Result = true;
		
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "Regiseter");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String usr = Global().getUserName();
		String pwd = "";
		 
		// 認証を使う
		boolean ba = true;
		
		// タイムアウト
		Global().getHttpTimeout(); 
		
		// 結果
		StringBuilder content = new StringBuilder();
		
		try {
			// Send準備
			if (Global().getIsTestMode()) {
				// テストモード
				uribuilder.scheme("http");
				// Test mode selects the test authority over http; otherwise https and the
				// production authority are used.
				uribuilder.authority(Global().getHttpAuthority_Test());	// テスト
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());	// 本番
			}

			// ネットペイ会員登録処理 
			uribuilder.path(Global().getHttpPath_NetPayRegister());
			
			// 送信データ
			String jsonStr = "";
			// Each value is wrapped in its own brace pair and the pieces are joined with no
			// separator, so the body is a run of single-key objects, e.g. {"Password":
			// "x"}{"Email": "y"}.
			jsonStr += "{\"Password\": \"" + Global().getNetPayPassword() + "\"}"; 		// パスワード (String)
			jsonStr += "{\"Email\": \"" + Global().getNetPayEmail() + "\"}";			// メールアドレス (String)
			jsonStr += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";			// アプリ名
			jsonStr += "{\"CountryCode\": \"+81\"}";		// 国番号
			jsonStr += "{\"PhoneNumber\": \"" + Global().getSMSPhoneNumber() + "\"}";	// 電話番号
			jsonStr += "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";		// アプリバージョン
			jsonStr += "{\"Platform\": \"Android\"}";	// プラットフォーム
			
			// 送信(HTTP-POST)
			String url = uribuilder.toString();
			// Sends with the global user name, an empty password and ba set true; content is read
			// afterwards only when this returns true.
			boolean isSuccess = super.postHttp(url, usr, pwd, ba, jsonStr, content);
			
			if (isSuccess) {
				// 送信成功
				String strJson = new String(content);
				// A body that is not valid JSON, or a missing key in a getString call, throws
				// here. Control then goes to the catch block, which returns false with the
				// connection-failure message.
				JSONObject rootobject = new JSONObject(strJson); // json結果を変換
				
				_Status = rootobject.getString("Status"); // ステータス(String)
				// equals is case-sensitive, so any status other than exactly "Success", e.g.
				// "success", is taken as a failure.
				if (_Status.equals("Success")) {
					_UserName = rootobject.getString("UserName");
				} else {
					
					_Message = rootobject.getString("Message");			// メッセージ(String)
					_Cause = rootobject.getString("Cause");				// 原因(String)
					
					_MessageTitle = "入力内容をご確認ください";
					// The server's message becomes the detail text under a fixed title asking the
					// user to check their input.
					_MessageDetail = _Message;
					
					_Result = false;
				}
				
			} else {
				// A false from postHttp gets the same connection-failure text as the exception
				// path.
				_MessageTitle = "サーバーに接続できません";
				_MessageDetail = "サーバーからの情報の取得に失敗しました。\n"
						+ "恐れ入りますが、電波状況の良いところで再度お試しください。";
				_Result = false;
			}
			
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + METHOD_NAME);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
			_Result = false;
		}
		
		return _Result;
	}

	/**
	 * SMS送信
	 * 
	 * @return false:失敗 / true:成功
	 */
	public boolean send_sms() {
		final String METHOD_NAME = "send_sms";
		boolean _Result = true;
		
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "Regiseter");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String usr = Global().getUserName();
		String pwd = "";
		 
		// 認証を使う
		boolean ba = true;
		
		// タイムアウト
		Global().getHttpTimeout(); 
		
		// 結果
		StringBuilder content = new StringBuilder();
		
		try {
			// Send準備
			if (Global().getIsTestMode()) {
				// テストモード
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	// テスト
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());	// 本番
			}

			// SMS送信処理 
			uribuilder.path(Global().getHttpPath_NetPaySendSMS());
			
			// 送信データ
			String jsonStr = "";
			// Unlike register, the body identifies the member by the name from the authentication
			// mail rather than by password and email.
			jsonStr += "{\"UserName\": \"" + Global().getNetPayAuthMailMemberName() + "\"}"; 		// ユーザー名 (String)
			jsonStr += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";			// アプリ名
			jsonStr += "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";		// アプリバージョン
			
			// 送信(HTTP-POST)
			String url = uribuilder.toString();
			boolean isSuccess = super.postHttp(url, usr, pwd, ba, jsonStr, content);
			
			if (isSuccess) {
				// 送信成功
				String strJson = new String(content);
				// A parse error or a missing key throws here and is handled by the catch below.
				JSONObject rootobject = new JSONObject(strJson); // json結果を変換
				
				_Status = rootobject.getString("Status"); // ステータス(String)
				// Success needs no extra data here; only Status is read.
				if (_Status.equals("Success")) {
				} else {
					
					_Message = rootobject.getString("Message");			// メッセージ(String)
					_Cause = rootobject.getString("Cause");				// 原因(String)
					
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					
					_Result = false;
				}
				
			} else {
				_MessageTitle = "サーバーに接続できません";
				_MessageDetail = "サーバーからの情報の取得に失敗しました。\n"
						+ "恐れ入りますが、電波状況の良いところで再度お試しください。";
				_Result = false;
			}
			
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + METHOD_NAME);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// This catch sets only the result, so the title and detail keep whatever an earlier
			// call left in them.
			_Result = false;
		}
		
		return _Result;
	}
	
}
