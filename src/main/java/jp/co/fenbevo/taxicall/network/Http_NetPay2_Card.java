/*
 * Sends a member's credit card register, change and delete requests to a server as HTTP POSTs with
 * the member name and password, then turns each reply into a boolean and user-facing message text.
 * Every request method takes the same path: it reads the credentials and host settings from
 * Global(), builds a URL whose scheme and host depend on test mode, and joins a body of one-key
 * JSON objects. It then calls postHttp from the base class and checks the "Status" field of the
 * reply. Results go into the shared fields _Status, _Message, _Cause, _MessageTitle and
 * _MessageDetail, which callers read through the getters after the call. A call overwrites only
 * the fields its branch reaches, so values from an earlier call can remain.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Credit;

import org.json.JSONObject;

/**
 * One instance can run several requests in turn, so read the result getters right after the call
 * you care about, because the next call may overwrite only some of them.
 */
public class Http_NetPay2_Card extends Base_Http {
	
	public Http_NetPay2_Card(Context context){
		super(context);
	}
	
	/**
	 * Heading for the user after a failed call. It is set on a server rejection, on a 401, on
	 * other HTTP failures, and in the catch blocks of register_card and change_cardinfo only. It
	 * stays "" until the first failure.
	 */
	private String _MessageTitle = "";
	@Override
	public String getMessageTitle(){
		return _MessageTitle;
	}
	
	private String _MessageDetail = "";
	@Override
	public String getMessageDetail(){
		return _MessageDetail;
	}
	
	/**
	 * Raw "Status" string from the last reply that parsed, where "Success" means accepted. It is
	 * not updated when postHttp reports failure or the reply cannot be parsed, so it can still
	 * hold the previous call's value.
	 */
	private String _Status = "";
	@Override
	public String getStatus(){
		return _Status;
	}

	/**
	 * Server "Message" text, set only when Status is not "Success". It is also copied into
	 * _MessageDetail for display.
	 */
	private String _Message = "";
	public String getMessage(){
		return _Message;
	}
   
	/**
	 * Server "Cause" text, set only together with _Message on a rejection and never shown through
	 * the message title or detail.
	 */
	private String _Cause = "";
	public String getCause(){
		return _Cause;
	}

	private String _UserName;
	public String getUserName(){
		return _UserName;
	}
	
	public void setUserName(String username){
		_UserName = username;
	}

	private String _CardNumber;
	public String getCardNumber(){
		return _CardNumber;
	}
	
	public void setCardNumber(String cardnumber){
		_CardNumber = cardnumber;
	}

	private String _TimeLimit;
	public String getTimeLimit(){
		return _TimeLimit;
	}

	public void setTimeLimit(String timelimit){
		_TimeLimit = timelimit;
	}

	private String _SecurityCode;
	public String getSecurityCode(){
		return _SecurityCode;
	}

	public void setSecurityCode(String securitycode){
		_SecurityCode = securitycode;
	}
	
	private String _SMSNo;
	public void setSMSNo(String smsno){
		_SMSNo = smsno;
	}
	
	private String _ExpirationID;
	public String getExpirationID(){
		return _ExpirationID;
	}
	
	public void setExpirationID(String id){
		_ExpirationID = id;
	}

	/**
	 * クレジットカード情報の登録(SMS送信の無し)
	 */
	public boolean register_card(){
		//ログ
		if(Global().getIsTestMode()){
			// Debug trace only in test mode; with test mode off, nothing is logged before the
			// request.
			Global().showLog(Class_Global.LogMode.debag, "card_register");
		}
		
		// Credentials are read from Global() on each call, so a change to the stored member name
		// or password takes effect on the next request.
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();

		try {
			/** URI設定 */
			//パス設定
			if(Global().getIsTestMode()){
				// Test mode changes both the scheme, to plain http, and the host, to the test
				// authority. The path set below is the same either way, so only the server
				// differs.
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			// This posts to the same multi-card non-SMS path as the one-argument add_cardinfo, but
			// takes the card name, number, expiry and security code from Global() instead of a
			// Data_Credit.
			uribuilder.path(Global().getHttpPath_NetPayAddCardMulti_NonSMS());
			
			/** POSTデータの設定 */
			String post = "";
			//ユーザIDの設定
			post += "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			//カード束縛名の設定
			post += "{\"CardName\": \"" + Global().getNetPayCreditName() + "\"}";
			//カード番号の設定
			post += "{\"CardNumber\": \"" + Global().getNetPayCreditNum() + "\"}";
			//使用期限の端末取得
			post += "{\"TimeLimit\": \"" + Global().getNetPayCreditExpireYear()
					+Global().getNetPayCreditExpireMonth() + "\"}";
			//セキュリティコードの設定
			post += "{\"SecurityCode\": \"" + Global().getNetPayCreditSecurity() + "\"}";
			//アプリ種別IDの設定
			post += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			//アプリバージョンの設定
			post += "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";
			
			/** 通信部分 */
			String url = uribuilder.toString();
			// The body is a run of one-key brace groups with no separators, for example
			// {"UserName": "u"}{"CardName": "c"}, and values go in as they are. TimeLimit is the
			// expiry year string followed by the month string, so "2030" and "06" give "203006".
			// The reply body is read from content only when postHttp returns true.
			boolean result = super.postHttp(url, user, pass, auth, post, content);

			//結果判定
			if(result){
				//結果文字列の取得
				String json = content.toString();
				//JSONDataの準備
				JSONObject rootobject = new JSONObject(json);
				
				//ステータスの取得
				_Status = rootobject.getString("Status");
				//ステータスの判定
				if(_Status.equals("Success")){
					//成功
					result = true;
				} else {
					//メッセージの取得
					_Message = rootobject.getString("Message"); 
		   			 //理由の取得
					_Cause = rootobject.getString("Cause");
					// For a server rejection, the title is a fixed prompt to check the input and
					// the detail is the server's own Message. If Message or Cause is missing,
					// getString throws and the catch block returns false, after _Status has
					// already been set.
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					result = false;
				}
			} else {
				//http応答コードの確認
				if(super.getStatusCode() == 401){
					// A 401 is reported as an account or password error. Any other status code
					// gets the text for a failed server connection.
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}else{
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの登録に失敗しました。";
				}
			}
			
			// True only when the POST succeeded and Status equals "Success" exactly, case
			// included.
			return result;

		} catch (Exception e) {
			// Malformed reply JSON, a missing key or any other exception ends here. The error is
			// logged whether or not test mode is on, then the connection-failure texts are set and
			// false is returned.
			Global().showLog(Class_Global.LogMode.error, "* Exception: card_register");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーへの登録に失敗しました。";
			return false;
		}
	}
	
	/**
	 * カード番号を登録する
	 * 
	 * @param mode					SMSの送信種別ID("0" または "1")
	 * @param smsno 				SMS送信先電話番号
	 * @param data					クレジットカードの情報
	 */
	public boolean add_cardinfo(String mode, String smsno, Data_Credit data){
		//ログ
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "add_cardinfo");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();

		try {
			/** URI設定 */
			//パス設定
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(Global().getHttpPath_NetPayAddCard());
			
			/** POSTデータの設定 */
			String post = "";
			//ユーザIDの設定
			post += "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			//カード束縛名の設定
			post += "{\"CardName\": \"" + data.getName() + "\"}";
			//カード番号の設定
			post += "{\"CardNumber\": \"" + data.getCardNumber() + "\"}";
			//使用期限の端末取得
			post += "{\"TimeLimit\": \"" + data.getTimeLimit() + "\"}";
			//セキュリティコードの設定
			post += "{\"SecurityCode\": \"" + data.getSecCode() + "\"}";
			// With mode "0" the body carries the given smsno and SMS "0". With "1" it carries an
			// empty SMSNo and SMS "1". Any other value adds neither key, so the body goes out with
			// no SMS fields. A null mode throws here and the catch returns false.
			if(mode.equals("0")){
				//電話番号の設定
				post += "{\"SMSNo\": \"" + smsno + "\"}";
				post += "{\"SMS\": \"" + mode + "\"}";
			}
			else if(mode.equals("1")){
				//電話番号の設定
				post += "{\"SMSNo\": \"\"}";
				post += "{\"SMS\": \"" + mode + "\"}";
			}
			
			//アプリ種別IDの設定
			post += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			//アプリバージョンの設定
			post += "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";
			
			/** 通信部分 */
			String url = uribuilder.toString();
			// Result handling from here on matches register_card: success needs both the POST and
			// Status "Success".
			boolean result = postHttp(url, user, pass, auth, post, content);

			//結果判定
			if(result){
				//結果文字列の取得
				String json = content.toString();
				//JSONDataの準備
				JSONObject rootobject = new JSONObject(json);
				
				//ステータスの取得
				_Status = rootobject.getString("Status");
				//ステータスの判定
				if(_Status.equals("Success")){
					//成功
					result = true;
				} else {
					//メッセージの取得
					_Message = rootobject.getString("Message");
		   			//理由の取得
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					result = false;
				}
			} else {
				//http応答コードの確認
				if(super.getStatusCode() == 401){
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}else{
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの登録に失敗しました。";
				}
			}
			
			return result;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: add_cardinfo");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// Unlike register_card, this catch leaves _MessageTitle and _MessageDetail unchanged.
			// A caller showing them after false may see text from an earlier call or the initial
			// "".
			return false;
		}
	}
	
	/**
	 * カード番号を登録する(複数枚登録)
	 * 
	 * @param data					クレジットカードの情報
	 */
	public boolean add_cardinfo(Data_Credit data){
		//ログ
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "add_cardinfo");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();

		try {
			/** URI設定 */
			//パス設定
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			// This uses the same non-SMS multi-card path as register_card. Its body has no
			// AppVersion and no SMS keys, and a null data throws on the first getter, which makes
			// the method return false.
			uribuilder.path(Global().getHttpPath_NetPayAddCardMulti_NonSMS());
			
			/** POSTデータの設定 */
			String post = "";
			//ユーザIDの設定
			post += "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			//カード束縛名の設定
			post += "{\"CardName\": \"" + data.getName() + "\"}";
			//カード番号の設定
			post += "{\"CardNumber\": \"" + data.getCardNumber() + "\"}";
			//使用期限の端末取得
			post += "{\"TimeLimit\": \"" + data.getTimeLimit() + "\"}";
			//セキュリティコードの設定
			post += "{\"SecurityCode\": \"" + data.getSecCode() + "\"}";
			
			//アプリ種別IDの設定
			post += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			
			/** 通信部分 */
			String url = uribuilder.toString();
			// The reply is checked exactly as in the other methods: on a 401 or other failure the
			// message fields are set, and _Status is left untouched.
			boolean result = postHttp(url, user, pass, auth, post, content);

			//結果判定
			if(result){
				//結果文字列の取得
				String json = content.toString();
				//JSONDataの準備
				JSONObject rootobject = new JSONObject(json);
				
				//ステータスの取得
				_Status = rootobject.getString("Status");
				//ステータスの判定
				if(_Status.equals("Success")){
					//成功
					result = true;
				} else {
					//メッセージの取得
					_Message = rootobject.getString("Message");
		   			//理由の取得
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					result = false;
				}
			} else {
				//http応答コードの確認
				if(super.getStatusCode() == 401){
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}else{
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの登録に失敗しました。";
				}
			}
			
			return result;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: add_cardinfo");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
	}
	
	/**
	 * カード番号と期限を同時に変更する
	 * 
	 * @param strModeSms			SMSの送信種別ID("0" または "1")
	 */
	public boolean change_cardinfo(String strModeSms){
		//ログ
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "change_cardinfo");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();

		try {
			/** URI設定 */
			//パス設定
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			// The New-prefixed fields replace the card number, expiry and security code in one
			// request. All three come from Global(), and the expiry again joins year and month
			// strings.
			uribuilder.path(Global().getHttpPath_NetPayRegisterChangeCard());
			
			/** POSTデータの設定 */
			String post = "";
			//ユーザIDの設定
			post += "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			//カード番号の設定
			post += "{\"NewCardNumber\": \"" + Global().getNetPayCreditNum()+ "\"}";
			//使用期限の端末取得
			post += "{\"NewTimeLimit\": \"" + Global().getNetPayCreditExpireYear()
					+ Global().getNetPayCreditExpireMonth() + "\"}";
			//セキュリティコードの設定
			post += "{\"NewSecurityCode\": \"" + Global().getNetPayCreditSecurity() + "\"}";
			// Both "0" and "1" send the stored number from Global().getSMSNo(); only the SMS value
			// differs. Any other value leaves out both keys.
			if(strModeSms.equals("0")){
				//電話番号の設定
				post += "{\"SMSNo\": \"" + Global().getSMSNo() + "\"}";
				post += "{\"SMS\": \"" + strModeSms + "\"}";
			}
			else if(strModeSms.equals("1")){
				//電話番号の設定
				post += "{\"SMSNo\": \"" + Global().getSMSNo() + "\"}";
				post += "{\"SMS\": \"" + strModeSms + "\"}";
			}
			
			//アプリ種別IDの設定
			post += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			//アプリバージョンの設定
			post += "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";
			
			/** 通信部分 */
			String url = uribuilder.toString();
			boolean result = super.postHttp(url, user, pass, auth, post, content);

			//結果判定
			if(result){
				//結果文字列の取得
				String json = content.toString();
				//JSONDataの準備
				JSONObject rootobject = new JSONObject(json);
				
				//ステータスの取得
				_Status = rootobject.getString("Status");
				//ステータスの判定
				if(_Status.equals("Success")){
					//成功
					result = true;
				} else {
					//メッセージの取得
					_Message = rootobject.getString("Message");
		   
					//理由の取得
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					result = false;
				}
			} else {
				//http応答コードの確認
				if(super.getStatusCode() == 401){
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}else{
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの登録に失敗しました。";
				}
			}
			
			return result;

		} catch (Exception e) {
			// The log tag here also reads card_register, so errors from change_cardinfo appear
			// under that tag.
			Global().showLog(Class_Global.LogMode.error, "* Exception: card_register");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーへの登録に失敗しました。";
			return false;
		}
	}
		
	/**
	 * 期限を変更する
	 * 
	 * @param ExpirationId						カードの束縛名
	 * @param TimeLimit							期限
	 * @param SecCode							セキュリティコード
	 */
	public boolean change_cardinfotimelimit(String ExpirationId, String TimeLimit, String SecCode){
		//ログ
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "change_cardinfotimelimit");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();

		try {
			/** URI設定 */
			//パス設定
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			// The card is named by ExpirationID, and the new limit and security code are sent
			// exactly as passed, with no year and month joining.
			uribuilder.path(Global().getHttpPath_NetPayRegisterChangeCardTimeLimit());
			
			/** POSTデータの設定 */
			String post = "";
			//ユーザIDの設定
			post += "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			//使用期限の端末取得
			post += "{\"TimeLimit\": \"" + TimeLimit + "\"}";
			//セキュリティコードの設定
			post += "{\"SecurityCode\": \"" + SecCode + "\"}";
			//カードの束縛名設定
			post += "{\"ExpirationID\": \"" + ExpirationId + "\"}";
			
			//アプリ種別IDの設定
			post += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			//アプリバージョンの設定
			post += "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";
			
			/** 通信部分 */
			String url = uribuilder.toString();
			boolean result = postHttp(url, user, pass, auth, post, content);

			//結果判定
			if(result){
				//結果文字列の取得
				String json = content.toString();
				//JSONDataの準備
				JSONObject rootobject = new JSONObject(json);
				
				//ステータスの取得
				_Status = rootobject.getString("Status");
				//ステータスの判定
				if(_Status.equals("Success")){
					//成功
					result = true;
				} else {
					//メッセージの取得
					_Message = rootobject.getString("Message");
		   
					//理由の取得
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					result = false;
				}
			} else {
				//http応答コードの確認
				if(super.getStatusCode() == 401){
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}else{
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの登録に失敗しました。";
				}
			}
			
			return result;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_cardinfotimelimit");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// As in add_cardinfo, the message fields are not set on an exception, so only the
			// false return shows the failure.
			return false;
		}
	}
	
	/**
	 * カード登録情報を削除する
	 * 
	 * @param ExpirationId						カード束縛名
	 */
	public boolean delete_cardinfo(String ExpirationId){
		//ログ
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "delete_cardinfo");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();

		try {
			/** URI設定 */
			//パス設定
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			// The body carries only the member name, ExpirationID and the app name and version.
			// The server picks the card to delete by ExpirationID alone.
			uribuilder.path(Global().getHttpPath_NetPayDeleteCardInfo());
			
			/** POSTデータの設定 */
			String post = "";
			//ユーザIDの設定
			post += "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			//カードの束縛名設定
			post += "{\"ExpirationID\": \"" + ExpirationId + "\"}";
			
			//アプリ種別IDの設定
			post += "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			//アプリバージョンの設定
			post += "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";
			
			/** 通信部分 */
			String url = uribuilder.toString();
			// A Status other than "Success" counts as a failed delete, and the server's Message
			// becomes the detail text.
			boolean result = super.postHttp(url, user, pass, auth, post, content);

			//結果判定
			if(result){
				//結果文字列の取得
				String json = content.toString();
				//JSONDataの準備
				JSONObject rootobject = new JSONObject(json);
				
				//ステータスの取得
				_Status = rootobject.getString("Status");
				//ステータスの判定
				if(_Status.equals("Success")){
					//成功
					result = true;
				} else {
					//メッセージの取得
					_Message = rootobject.getString("Message");
		   			//理由の取得
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					result = false;
				}
			} else {
				//http応答コードの確認
				if(super.getStatusCode() == 401){
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}else{
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの登録に失敗しました。";
				}
			}
			
			return result;

		} catch (Exception e) {
			// Errors here are logged under the change_cardinfotimelimit tag, and the message
			// fields keep whatever an earlier call left.
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_cardinfotimelimit");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
	}
	
	
}
