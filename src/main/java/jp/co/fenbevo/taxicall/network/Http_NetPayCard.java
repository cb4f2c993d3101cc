/*
 * Sends credit card requests to a remote payment service and keeps the outcome in fields for the
 * caller to read afterwards. Each public method follows the same steps. It builds a URI, with the
 * scheme and host chosen by test mode and the path taken from Global(). It then builds a request
 * body from Global() values or its arguments and posts it through Base_Http.postHttp with basic
 * credentials. Finally it parses the JSON reply or the HTTP status into _Status, _Message, _Cause,
 * _MessageTitle and _MessageDetail. The methods share those fields, so a caller must read them
 * after the call and before calling another method.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

/**
 * Every request method returns true only when the post succeeded and the reply's Status is
 * "Success". On false, the caller reads the title and detail getters to show the user why.
 */
public class Http_NetPayCard extends Base_Http{


	public Http_NetPayCard(Context context){
		super(context);
	}




	// プロパティ
	// ---------------------------------------------------------------------------------------------
	@Override
    public String getMessageTitle(){return _MessageTitle;}
    /**
     * Starts empty and is only set on failure paths, so after a successful call it still holds the
     * text from an earlier failure on the same instance.
     */
    private String _MessageTitle = "";
	@Override
    public String getMessageDetail(){return _MessageDetail;}
	private String _MessageDetail = "";
	@Override
    public String getStatus(){return _Status;}
	/**
	 * Assigned only after postHttp returned true and the reply parsed as JSON. It holds the
	 * server's Status string exactly, including values other than "Success".
	 */
	private String _Status = "";
	public String getMessage(){return _Message;}
	/**
	 * Together with _Cause, filled only when the server answered with a Status other than
	 * "Success". It is also copied into _MessageDetail.
	 */
	private String _Message = "";
	public String getCause(){return _Cause;}
	private String _Cause = "";





	// クレジットカード登録用
	public String getUserName(){return _UserName;}
	public void setUserName(String username){_UserName = username;}
	private String _UserName;

	/**
	 * card_info fills this field, _CardNumber and _TimeLimit from a successful reply. Until then
	 * they stay null unless a setter was called.
	 */
	public String getCardType(){return _CardType;}
	public void setCardType(String cardtype){_CardType = cardtype;}
	private String _CardType;

	public String getCardNumber(){return _CardNumber;}
	public void setCardNumber(String cardnumber){_CardNumber = cardnumber;}
	private String _CardNumber;

	public String getTimeLimit(){return _TimeLimit;}
	public void setTimeLimit(String timelimit){_TimeLimit = timelimit;}
	private String _TimeLimit;

	public String getSecurityCode(){return _SecurityCode;}
	public void setSecurityCode(String securitycode){_SecurityCode = securitycode;}
	private String _SecurityCode;





	// メソッド
	// ---------------------------------------------------------------------------------------------

	// クレジットカード・ファイナンス新規登録
	public boolean card_register(){

		// デバグログ：[新規登録]:ファイナンスカードの登録
		if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "card_register");};


		Uri.Builder uribuilder = new Uri.Builder();
		// Registration authenticates with the NetPay auth mail credentials, and the same member
		// name is sent again as UserName in the body. The other methods use the member name and
		// password instead.
		String user = Global().getNetPayAuthMailMemberName();
		String pass = Global().getNetPayAuthMailPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();


		try{

			// Test mode switches both the scheme and the host, so the test authority is always
			// paired with http and the normal authority with https.
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
	        uribuilder.path(Global().getHttpPath_NetPayCardRegister());


	        // The body is a run of one-key JSON objects placed one after another, not a single
	        // object. For example, it starts {"UserName": "abc"}{"CardType": "xyz"}. Every value
	        // passes through quoteValue, so quotes or backslashes in user input cannot break the
	        // syntax.
	        String postStr = "{\"UserName\": " + quoteValue(Global().getNetPayAuthMailMemberName()) + "}";  // HTTPログインIDを使う
	        postStr = postStr + "{\"CardType\": " + quoteValue(Global().getNetPayCreditCompany()) + "}";
	        postStr = postStr + "{\"CardNumber\": " + quoteValue(Global().getNetPayCreditNum()) + "}";
	        // The expiry year and month are joined with no separator, so the values 30 and 12 give
	        // "3012".
	        postStr = postStr + "{\"TimeLimit\": " + quoteValue(String.valueOf(Global().getNetPayCreditExpireYear()) + Global().getNetPayCreditExpireMonth()) + "}";
	        postStr = postStr + "{\"SecurityCode\": " + quoteValue(Global().getNetPayCreditSecurity()) + "}";
	        postStr = postStr + "{\"AppName\": " + quoteValue(Global().getHttpAppName()) + "}";


            String uri = uribuilder.toString();
			// postHttp receives the StringBuilder and the reply body is read back from it. That
			// only happens when postHttp returned true.
			boolean result = super.postHttp(uri,user,pass,auth,postStr,content);
			if (result){
				String json = new String(content);
				// A reply that is not valid JSON throws here and ends in the catch block, which
				// returns false.
				JSONObject rootobject = new JSONObject(json);
				_Status = rootobject.getString("Status");
                // The comparison is exact and case sensitive, so "success" is treated as a
                // server-side rejection.
                if(_Status.equals("Success")){
                    result = true;
                }else{
                    // JSONObject.getString throws if the key is missing or null. A rejection reply
                    // without Message or Cause therefore lands in the catch block.
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = _Message;
                    result = false;
                }
			}else{
                // A 401 means the basic credentials were refused, so the user is asked to check
                // the account and password. Any other failure is reported as a connection problem.
                if(super.getStatusCode() == 401){
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                }else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの登録に失敗しました。";
                }
			}

			return result;


		}catch (Exception ex){
			// ex.getMessage() may be null for some exceptions. It is passed to showLog as is.
			Global().showLog(Class_Global.LogMode.error, "* Exception: card_register");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			return false;
		}
	}













	// クレジットカード情報取得
	public boolean card_info(){
		if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "card_info");};


		Uri.Builder uribuilder = new Uri.Builder();
		// Here the logged-in member's credentials are used for both the HTTP authentication and
		// the UserName in the body.
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();


		try{

			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(Global().getHttpPath_NetPayCard());

	        // The body holds only the user name; the server identifies the card from it.
	        String postStr = "{\"UserName\": " + quoteValue(Global().getMemberName()) + "}";


            String uri = uribuilder.toString();
			boolean result = super.postHttp(uri,user,pass,auth,postStr,content);
			if (result){
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if(_Status.equals("Success")){
                    result = true;
                    // 取得した情報
                    if(!rootobject.getString("CardType").equals("")){_CardType = rootobject.getString("CardType");}else{_CardType = "";}
                    if(!rootobject.getString("CardNumber").equals("")){_CardNumber = rootobject.getString("CardNumber");}else{_CardNumber = "";}
                    if(!rootobject.getString("TimeLimit").equals("")){_TimeLimit = rootobject.getString("TimeLimit");}else{_TimeLimit = "";}
                }else{
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = _Message;
                    result = false;
                }
			}else{
                if(super.getStatusCode() == 401){
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                }else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
                }
            }

			return result;


		}catch (Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: card_info");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			// Unlike registration, this method sets a user-facing message on any exception,
			// including JSON parse errors. So a malformed reply looks like a network problem to
			// the user.
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
			return false;
		}
	}


	// クレジットカード・ファイナンス更新
	public boolean change_card(){
		if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "change_card");};


		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();


		try{

			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
	        uribuilder.path(Global().getHttpPath_NetPayChangeCard());

	        // Same shape as registration, but the card keys carry a "New" prefix and no AppName is
	        // sent.
	        String postStr = "{\"UserName\": " + quoteValue(Global().getMemberName()) + "}";
	        postStr = postStr + "{\"NewCardType\": " + quoteValue(Global().getNetPayCreditCompany()) + "}";
	        postStr = postStr + "{\"NewCardNumber\": " + quoteValue(Global().getNetPayCreditNum()) + "}";
	        // The expiry is built the same way as in card_register: year then month with no
	        // separator.
	        postStr = postStr + "{\"NewTimeLimit\": " + quoteValue(String.valueOf(Global().getNetPayCreditExpireYear()) + Global().getNetPayCreditExpireMonth()) + "}";
	        postStr = postStr + "{\"NewSecurityCode\": " + quoteValue(Global().getNetPayCreditSecurity()) + "}";


            String uri = uribuilder.toString();
			boolean result = super.postHttp(uri,user,pass,auth,postStr,content);
			if (result){
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if(_Status.equals("Success")){
                    result = true;
                }else{
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = _Message;
                    result = false;
                }
			}else{
				if(super.getStatusCode() == 401){
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                }else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                }
			}

			return result;


		}catch (Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_card");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーへの更新に失敗しました。";
			return false;
		}
	}

	/*============================================
	 *カードの有効期限のみ更新
	 *============================================ */

	public boolean change_card_time_limit(){
		if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "change_card_time_limit");};

		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;

		// Declared before the try block and then appended to, so the first append simply yields
		// the UserName object.
		String postStr = "";

		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();


		try{
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(Global().getHttpPath_NetPayChangeCardTimeLimit());


	        postStr = postStr + "{\"UserName\": " + quoteValue(Global().getMemberName()) + "}";
	        // Only the user name and the stored security code are sent. The body carries no expiry
	        // value, so the server must determine what to update.
	        postStr = postStr + "{\"SecurityCode\": " + quoteValue(Global().getNetPayCreditSecurity()) + "}";


            String uri = uribuilder.toString();
			boolean result = super.postHttp(uri,user,pass,auth,postStr,content);
			if (result){
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if(_Status.equals("Success")){
                    result = true;
                }else{
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = _Message;
                    result = false;
                }
			}else{
				if(super.getStatusCode() == 401){
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                }else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                }
			}

			return result;


		}catch (Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_card_time_limit");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーへの更新に失敗しました。";
			return false;
		}
	}

	/*============================================
	 *カードの有効期限のみ更新 By Card Uid
	 *============================================ */

	public boolean change_card_time_limit_expirationid(String CardExpirationID, String SecCode){
		// Unlike change_card_time_limit, the security code and expiration ID come from the
		// arguments rather than from Global().
		if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "change_card_time_limit_expirationid");};


		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();


		try{

			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
	        uribuilder.path(Global().getHttpPath_NetPayChangeCardTimeLimitExpirationId());

	        String postStr = "";
	        postStr = postStr + "{\"UserName\": " + quoteValue(Global().getMemberName()) + "}";
	        postStr = postStr + "{\"SecurityCode\": " + quoteValue(SecCode) + "}";
	        // A null argument still becomes the quoted text "null" through quoteValue instead of
	        // being omitted.
	        postStr = postStr + "{\"ExpirationID\": " + quoteValue(CardExpirationID) + "}";  //取得したExpirationIDを使う


            String uri = uribuilder.toString();
			boolean result = super.postHttp(uri,user,pass,auth,postStr,content);
			if (result){
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if(_Status.equals("Success")){
                    result = true;
                }else{
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = _Message;
                    result = false;
                }
			}else{
				if(super.getStatusCode() == 401){
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                }else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                }
			}

			return result;


		}catch (Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_card_time_limit_expirationid");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			return false;
		}
	}

	/*============================================
	 *カード名更新
	 *============================================*/

	public boolean change_card_name(String CardExpirationID, String NewName){
		// Renames the card identified by CardExpirationID. The result handling matches the other
		// update methods.
		if(Global().getIsTestMode()){Global().showLog(Class_Global.LogMode.debag, "change_card_name");};


		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		Global().getHttpTimeout();
		StringBuilder content = new StringBuilder();


		try{

			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
	        uribuilder.path(Global().getHttpPath_NetPayChangeCardName());

	        String postStr = "";
            postStr = postStr + "{\"UserName\": " + quoteValue(Global().getMemberName()) + "}";
            postStr = postStr + "{\"ExpirationID\": " + quoteValue(CardExpirationID) + "}";
            // NewName is sent as given; length and empty-string checks, if any, are left to the
            // server.
            postStr = postStr + "{\"CardName\": " + quoteValue(NewName) + "}";


            String uri = uribuilder.toString();
			boolean result = super.postHttp(uri,user,pass,auth,postStr,content);
			if (result){
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if(_Status.equals("Success")){
                    result = true;
                }else{
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = _Message;
                    result = false;
                }
			}else{
				if(super.getStatusCode() == 401){
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                }else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                }
			}

			return result;


		}catch (Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_card_name");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			return false;
		}
	}

	// JSON文字列値として引用符付きでエスケープする
	private static String quoteValue(Object value){
		// String.valueOf turns null into "null". JSONObject.quote then wraps the text in double
		// quotes and escapes characters such as quotes and backslashes, so a"b becomes "a\"b" with
		// the outer quotes included.
		return JSONObject.quote(String.valueOf(value));
	}


}
