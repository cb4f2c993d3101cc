/*
 * Wraps five account requests to a remote server: activation, two profile lookups, a profile
 * update and an email change. Each request builds an http (test mode) or https URL from
 * Class_Global settings, posts a body built from Class_Global values through Base_Http.postHttp
 * using the member name and password as credentials, and parses the Status of the JSON reply. A
 * "Success" status makes the method return true, and the two lookups also copy the reply's fields
 * into this object, where the getters and getCreditList expose them. Any other outcome returns
 * false and leaves Japanese title and detail text in the message fields for the caller. Nothing
 * clears these fields at the start of a call, so they are only meaningful right after a call that
 * returned false.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Credit;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the results of the last request in its own fields, so a caller creates it with a Context,
 * runs one request method and then reads the getters.
 */
public class Http_NetPay2_Account extends Base_Http {

	// Constructor
	public Http_NetPay2_Account(Context context) 
	{
		super(context);
		// Kept so account_info2 can pass it to each Data_Credit record it builds.
		_Context = context;
	}

	// Context参照
	private Context _Context = null;
	
	// メンバー変数
	private String _MessageTitle = ""; 
	/**
	 * Title and detail are written only on failure paths and are never reset, so after a success
	 * they still hold whatever the last failure wrote.
	 */
	private String _MessageDetail = "";
	/**
	 * Holds the Status string from the last reply that parsed, and keeps its old value when the
	 * post itself fails.
	 */
	private String _Status = "";
	/**
	 * Message and Cause come straight from the reply's keys of the same names; account_info also
	 * fills _Message on success.
	 */
	private String _Message = "";
	private String _Cause = "";
	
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
	
	// メンバー変数
	// 氏名情報
	
	private String _UserName;			// ユーザーID
	/**
	 * Profile fields are filled by account_info or account_info2 from the reply, or by the
	 * setters; the request bodies below are built from Class_Global, not from these fields.
	 */
	private String _Email;				// メールアドレス
	private String _FullName;			// フルネーム
	private String _KanaName;			// カナネーム
	private String _MemberType;			// 会員種別
	private String _Gender;				// 性別
	private String _Birthdate;			// 生年月日
	
	// 住所情報
	private String _ZipCode;			// 郵便番号
	private String _Province;			// 都道府県
	private String _Address1;			// ご住所1
	private String _Address2;			// ご住所2
	private String _ConfirmNo;			// 本人確認コード
	private String _SMSPhoneNumber;		// SMS送信用の電話番号
	
	// クレジットカード情報
	private String _CardType;			// カードタイプ
	/**
	 * Set by account_info or setCardNumber; _CardType is derived from it with
	 * Class_Utility.getCardTypeValue.
	 */
	private String _CardNumber;			// カード番号
	private String _TimeLimit;			// 有効期限
	private String _SecurityCode;		// セキュリティコード
	
	private String _NetPayType;			// ネットペイタイプ
	
	/**
	 * These two start as empty strings, while the other profile fields stay null until set; both
	 * lookups fill them from the reply's OpenID and DocomoOpenID keys.
	 */
	private String _AuOpenID = "";			// AuのOpenID
	private String _DocomoOpenID = "";		// DocomoのOpenID
	
	/**
	 * Null until account_info2 reaches the Credits array of a reply; each such call then builds a
	 * new list.
	 */
	private ArrayList<Data_Credit> _CreditList = null;
	
	/**
	 * Apart from _CardNumber, which account_info2 reads to derive _CardType, the request methods
	 * never read what these setters store.
	 */
	public void setUserName(String username)
	{
		_UserName = username;
	}	
	
	public void setEmail(String email)
	{
		_Email = email;
	}
	
	public String getEmail()
	{
		return _Email;
	}

	public void setFullName(String fullname)
	{
		_FullName = fullname;
	}

	public String getFullName()
	{
		return _FullName;
	}
	
	public void setKanaName(String kananame)
	{
		_KanaName = kananame;
	}
	
	public String getKanaName()
	{
		return _KanaName;
	}	
	
	public void setSMSPhoneNumber(String smsphonenumber)
	{
		_SMSPhoneNumber = smsphonenumber;
	}

	public String getSMSPhoneNumber()
	{
		return _SMSPhoneNumber;
	}
	
	public void setMemberType(String membertype)
	{
		_MemberType = membertype;
	}
	
	public String getMemberType()
	{
		return _MemberType;
	}
	
	public void setGender(String gender)
	{
		_Gender = gender;
	}
	
	public String getGender()
	{
		return _Gender;
	}
	
	public void setBirthdate(String birthdate)
	{
		_Birthdate = birthdate;
	}
	
	public String getBirthdate()
	{
		return _Birthdate;
	}

	public void setZipCode(String zipcode)
	{
		_ZipCode = zipcode;
	}

	public String getZipCode()
	{
		return _ZipCode;
	}
	
	public void setProvince(String province)
	{
		_Province = province;
	}
	
	public String getProvince()
	{
		return _Province;
	}
	
	public void setAddress1(String address1)
	{
		_Address1 = address1;
	}
	
	public String getAddress1()
	{
		return _Address1;
	}	

	public void setAddress2(String address2)
	{
		_Address2 = address2;
	}
	
	public String getAddress2()
	{
		return _Address2;
	}	
	
	public void setConfirmNo(String confirmno)
	{
		_ConfirmNo = confirmno;
	}	
	
	public String getConfirmNo()
	{
		return _ConfirmNo;
	}
	
	public void setCardType(String cardtype)
	{
		_CardType = cardtype;
	}
	
	public String getCardType()
	{
		return _CardType;
	}
	
	public void setCardNumber(String cardnumber)
	{
		_CardNumber = cardnumber;
	}
	
	public String getCardNumber()
	{
		return _CardNumber;
	}	
	
	public void setTimeLimit(String timelimit)
	{
		_TimeLimit = timelimit;
	}		
	
	public String getTimeLimit()
	{
		return _TimeLimit;
	}	

	public void setSecurityCode(String securitycode)
	{
		_SecurityCode = securitycode;
	}	
	
	public void setNetPayType(String netpaytype)
	{
		_NetPayType = netpaytype;
	}		
	
	public String getNetPayType()
	{
		return _NetPayType;
	}	
	
	public void setAuOpenID(String openid)
	{
		_AuOpenID =  openid;
	}
	
	public String getAuOpenID()
	{
		return _AuOpenID;
	}
	
	public void setDocomoOpenID(String openid)
	{
		_DocomoOpenID =  openid;
	}
	
	public String getDocomoOpenID()
	{
		return _DocomoOpenID;
	}

	/**
	 * Returns the field itself: null before account_info2 has parsed any credits, an empty list
	 * when the last Credits array was empty.
	 */
	public ArrayList<Data_Credit> getCreditList()
	{
		return _CreditList;
	}	
	
	/**
	 * Sends the registration profile held in Class_Global and returns true only when the reply
	 * parses and its Status is "Success". No 401 check is made here, so a rejected login gets the
	 * connection-failure text.
	 */
	public boolean account_activate()
	{	
		if ( Global().getIsTestMode() )
		{
			Global().showLog(Class_Global.LogMode.debag, "account_activate");
		}
		
		// The same setup repeats in every request method: credentials from Class_Global, auth set
		// to true for postHttp, and content as the buffer the response body is read from.
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		String url = "";
		String post = "";
		int timeout = Global().getHttpTimeout();
		
		StringBuilder content = new StringBuilder();
		
		try
		{
			// Test mode changes both the scheme and the host, pairing plain http with the test
			// authority and https with the normal one.
			if ( Global().getIsTestMode() )
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else
			{
				uribuilder.scheme("https");	
				uribuilder.authority(Global().getHttpAuthority());
			}	
			uribuilder.path(Global().getHttpPath_NetPayAccountActivate());

			// The body is a run of one-key JSON objects placed back to back, for example
			// {"UserName": "u"}{"FullName": "n"}, with each value inserted exactly as stored.
			post = "";
			post = post + "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			post = post + "{\"FullName\": \"" + Global().getNetPayLastName() + "\"}";
			// Japanese-language users send their own kana name; all others send a fixed katakana
			// string.
			if ( Global().getIsLanguageJp() == true )
			{
				post = post + "{\"KanaName\": \"" + Global().getNetPayKanaLastName() + "\"}";
			}
			else
			{
				post = post + "{\"KanaName\": \"" + "ガイコクジン" + "\"}";
			}

			// Gender is sent as "1" or "0" only when the stored value equals one of the two
			// Japanese labels. Any other value leaves out the Gender object, and a null value
			// throws and ends in the catch.
			if ( Global().getNetPayGender().equals("男性") == true )
			{
				post = post + "{\"Gender\": \"1\"}";
			}
			else if ( Global().getNetPayGender().equals("女性") == true )
			{
				post = post + "{\"Gender\": \"0\"}";
			}

			// Year, month and day are joined with no separator, so "1990", "04" and "07" give
			// "19900407"; any zero padding must already be in the stored values.
			post = post + "{\"Birthdate\": \"" + Global().getNetPayBirthYear() + Global().getNetPayBirthMonth() + Global().getNetPayBirthDay() + "\"}";

			if ( Global().getIsLanguageJp() == true )
			{
				// Needs a zip code of at least 7 characters, for example "1234567" becomes
				// "123-4567". A shorter value throws, the catch below runs, and the method returns
				// false with the message set there.
				post = post + "{\"ZipCode\": \"" + Global().getNetPayZipCode().substring(0, 3) + "-" + Global().getNetPayZipCode().substring(3, 7) + "\"}";
			}
			else
			{
				// Non-Japanese users get a fixed zip code here, and a fixed province below, in
				// place of their own.
				post = post + "{\"ZipCode\": \"" + "000-0000" + "\"}";
			}

			if ( Global().getIsLanguageJp() == true )
			{
				post = post + "{\"Province\": \"" + Global().getNetPayState() + "\"}";
			}
			else
			{
				post = post + "{\"Province\": \"" + "東京都" + "\"}";
			}

			// Address, building and confirmation number are sent as stored in both language modes.
			post = post + "{\"Address1\": \"" + Global().getNetPayAddress() + "\"}";
			post = post + "{\"Address2\": \"" + Global().getNetPayBuilding() + "\"}";
			post = post + "{\"ConfirmNo\": \"" + Global().getConfirmationNo() + "\"}";
			post = post + "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			post = post + "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";

			url = uribuilder.toString();
			
			// On success the response body is left in content, which is then parsed as one JSON
			// object.
			boolean result = super.postHttp(url, user, pass, auth, post, content);

			if(result)
			{
				String json = new String(content);

				JSONObject rootobject = new JSONObject(json);	
				
				// getString throws if Status is missing, which leads to the catch and its
				// connection-failure text.
				_Status = rootobject.getString("Status");
				
				if ( _Status.equals("Success") )
				{					
					return true;
				}
				else
				{					
					// The server's Message becomes the detail under an input-check title. If
					// Message or Cause is missing, the catch replaces both with the
					// connection-failure text.
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					
					return false;
					
				}
			}
			else
			{	
				/*	POSTの失敗ならエラー値をセットする	*/
				_MessageTitle = "サーバーに接続できません";
				// In this method a failed post shows the connection-failure text whatever the
				// status code.
				_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";	
			}			
		}
		catch (Exception e)
		{
			// Logs and sets the message fields so the caller has text to show.
			Global().showLog(Class_Global.LogMode.error, "* Exception: activate_account");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
		}		

		// Reached only after a failed post or an exception, since every success path returns
		// earlier.
		return false;

	}
	
	/**
	 * Fetches the member's stored profile and card summary and copies each reply key into the
	 * fields; getString throws on any missing key, which ends the call in the catch.
	 */
	public boolean account_info()
	{	
		if ( Global().getIsTestMode() )
		{
			Global().showLog(Class_Global.LogMode.debag, "account_info");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		String url = "";
		String post = "";
		int timeout = Global().getHttpTimeout();
		
		StringBuilder content = new StringBuilder();
		
		try
		{
			if ( Global().getIsTestMode() )
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else
			{
				uribuilder.scheme("https");	
				uribuilder.authority(Global().getHttpAuthority());
			}	
			uribuilder.path(Global().getHttpPath_NetPayAccountInfo());

			// Only the member name and the app name and version are sent.
			post = "";
			post = post + "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			post = post + "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			post = post + "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";

			url = uribuilder.toString();
			
			boolean result = super.postHttp(url, user, pass, auth, post, content);

			if(result)
			{
				String json = new String(content);

				JSONObject rootobject = new JSONObject(json);	
				
				_Status = rootobject.getString("Status");
				
				if ( _Status.equals("Success") )
				{					

					// Fields are overwritten in this order, so a key missing partway leaves the
					// earlier fields with new values and the later ones with old values, and the
					// method returns false from the catch.
					_Email  = rootobject.getString("Email");
					_FullName = rootobject.getString("FullName");
					_KanaName = rootobject.getString("KanaName");
					_Gender = rootobject.getString("Gender");
					_Birthdate = rootobject.getString("Birthdate");
					_ZipCode = rootobject.getString("ZipCode");
					_Province = rootobject.getString("Province");
					_Address1 = rootobject.getString("Address1");
					_Address2 = rootobject.getString("Address2");
					_ConfirmNo = rootobject.getString("ConfirmNo");
					// The reply's PhoneNumber fills _SMSPhoneNumber, and its OpenID key below
					// fills _AuOpenID.
					_SMSPhoneNumber = rootobject.getString("PhoneNumber");
					_CardNumber = rootobject.getString("CardNumber");
					_TimeLimit = rootobject.getString("TimeLimit");
					_Message = rootobject.getString("Message");
					_AuOpenID = rootobject.getString("OpenID");
					_DocomoOpenID = rootobject.getString("DocomoOpenID");

					// The card type is derived locally from the card number instead of being read
					// from the reply.
					_CardType = Class_Utility.getCardTypeValue(_CardNumber);

					return true;
				}
				else
				{					
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					// A non-Success reply here gets the connection-failure text instead of the
					// server's Message, which stays available through getMessage.
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
					
					return false;
				}
			}
			else
			{
				// A 401 gets its own wrong-account-or-password text; any other failed post gets
				// the connection-failure text.
				if ( super.getStatusCode() == 401 )
				{	
					//	認証エラーの場合のステータスコードは401
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";									
				}
				else
				{
					/*	POSTの失敗ならエラー値をセットする	*/
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";						
				}
			}			
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: account_info");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
		}		

		return false;

	}	
	
	/**
	 * Runs the same profile lookup as account_info against the credits path and also reads the
	 * Credits array into _CreditList. It does not read CardNumber, TimeLimit or Message from the
	 * reply.
	 */
	public boolean account_info2()
	{	
		if ( Global().getIsTestMode() )
		{
			Global().showLog(Class_Global.LogMode.debag, "account_info2");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		String url = "";
		String post = "";
		int timeout = Global().getHttpTimeout();
		
		StringBuilder content = new StringBuilder();
		
		try
		{
			if ( Global().getIsTestMode() )
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else
			{
				uribuilder.scheme("https");	
				uribuilder.authority(Global().getHttpAuthority());
			}	
			// Apart from this path, the only difference from account_info is what the Success
			// branch reads.
			uribuilder.path(Global().getHttpPath_NetPayAccountInfoCredits());

			post = "";
			post = post + "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			post = post + "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			post = post + "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";

			url = uribuilder.toString();
			
			boolean result = super.postHttp(url, user, pass, auth, post, content);

			if(result)
			{
				String json = new String(content);

				JSONObject rootobject = new JSONObject(json);	
				
				_Status = rootobject.getString("Status");
				
				if ( _Status.equals("Success") )
				{					

					_Email  = rootobject.getString("Email");
					_FullName = rootobject.getString("FullName");
					_KanaName = rootobject.getString("KanaName");
					_Gender = rootobject.getString("Gender");
					_Birthdate = rootobject.getString("Birthdate");
					_ZipCode = rootobject.getString("ZipCode");
					_Province = rootobject.getString("Province");
					_Address1 = rootobject.getString("Address1");
					_Address2 = rootobject.getString("Address2");
					_ConfirmNo = rootobject.getString("ConfirmNo");
					_SMSPhoneNumber = rootobject.getString("PhoneNumber");
					_AuOpenID = rootobject.getString("OpenID");
					_DocomoOpenID = rootobject.getString("DocomoOpenID");

					/*	クレジット情報の格納	*/
					JSONArray itemarray = rootobject.getJSONArray("Credits");
					int count = itemarray.length();

					// A new list replaces the old one before parsing, so an empty array leaves an
					// empty list rather than null, and a bad element leaves a partly filled list.
					_CreditList = null;
					_CreditList = new ArrayList<Data_Credit>();

					if ( count > 0 )
					{

						JSONObject[] creditobject = new JSONObject[count];

						for ( int j = 0; j < count; j++ )
						{
							creditobject[j] = itemarray.getJSONObject(j);

							// Each record gets the Context kept by the constructor, and each
							// element must carry all five keys read below.
							Data_Credit record = new Data_Credit(_Context);
							record.setCardNumber(creditobject[j].getString("CardNumber"));
							record.setCardType(creditobject[j].getString("CardType"));
							record.setExpirationID(creditobject[j].getString("ExpirationID"));
							record.setName(creditobject[j].getString("Name"));
							record.setTimeLimit(creditobject[j].getString("TimeLimit"));

							_CreditList.add(record);

						}
					}
					
					// _CardNumber is not set from this reply, so the card type comes from whatever
					// account_info or setCardNumber last stored there, or from null if neither has
					// run.
					_CardType = Class_Utility.getCardTypeValue(_CardNumber);

					return true;
				}
				else
				{					
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
					
					return false;
				}
			}
			else
			{
				if ( super.getStatusCode() == 401 )
				{	
					//	認証エラーの場合のステータスコードは401
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";									
				}
				else
				{
					/*	POSTの失敗ならエラー値をセットする	*/
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";	
				}						
			}
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: account_info2");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
		}		

		return false;

	}		
	
	/**
	 * Sends the profile from Class_Global as an update under keys prefixed with New, and returns
	 * true on a "Success" Status. Its failures use update-failure text instead of the lookup text.
	 */
	public boolean change_account_info()
	{	
		if ( Global().getIsTestMode() )
		{
			Global().showLog(Class_Global.LogMode.debag, "change_account_info");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		String url = "";
		String post = "";
		int timeout = Global().getHttpTimeout();
		
		StringBuilder content = new StringBuilder();
		
		try
		{
			if ( Global().getIsTestMode() )
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else
			{
				uribuilder.scheme("https");	
				uribuilder.authority(Global().getHttpAuthority());
			}	
			uribuilder.path(Global().getHttpPath_NetPayChangeAccountInfo());

			post = "";
			post = post + "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			post = post + "{\"NewFullName\": \"" + Global().getNetPayLastName() + "\"}";
			// Unlike account_activate, non-Japanese users send an empty kana name here, while zip
			// code and province still get the same fixed values.
			if ( Global().getIsLanguageJp() == true )
			{
				post = post + "{\"NewKanaName\": \"" + Global().getNetPayKanaLastName() + "\"}";
			}
			else
			{
				post = post + "{\"NewKanaName\": \"" + "" + "\"}";
			}

			if ( Global().getNetPayGender().equals("男性") == true )
			{
				post = post + "{\"NewGender\": \"1\"}";
			}
			else if ( Global().getNetPayGender().equals("女性") == true )
			{
				post = post + "{\"NewGender\": \"0\"}";
			}

			post = post + "{\"NewBirthdate\": \"" + Global().getNetPayBirthYear() + Global().getNetPayBirthMonth() + Global().getNetPayBirthDay() + "\"}";

			if ( Global().getIsLanguageJp() == true )
			{
				// The stored zip code must have at least 7 characters, so "1234567" becomes
				// "123-4567"; a shorter one throws, and the catch reports an update failure.
				post = post + "{\"NewZipCode\": \"" + Global().getNetPayZipCode().substring(0, 3) + "-" + Global().getNetPayZipCode().substring(3, 7) + "\"}";
			}
			else
			{
				post = post + "{\"NewZipCode\": \"" + "000-0000" + "\"}";
			}

			if ( Global().getIsLanguageJp() == true )
			{
				post = post + "{\"NewProvince\": \"" + Global().getNetPayState() + "\"}";
			}
			else
			{
				post = post + "{\"NewProvince\": \"" + "東京都" + "\"}";
			}

			post = post + "{\"NewAddress1\": \"" + Global().getNetPayAddress() + "\"}";
			post = post + "{\"NewAddress2\": \"" + Global().getNetPayBuilding() + "\"}";
			post = post + "{\"NewConfirmNo\": \"" + Global().getConfirmationNo() + "\"}";
			post = post + "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			post = post + "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";

			url = uribuilder.toString();
			
			boolean result = super.postHttp(url, user, pass, auth, post, content);

			if(result)
			{
				String json = new String(content);

				JSONObject rootobject = new JSONObject(json);	
				
				_Status = rootobject.getString("Status");
				
				if ( _Status.equals("Success") )
				{					
					return true;
				}
				else
				{					
					// The server's Message and Cause stay available through getMessage and
					// getCause, while the title and detail get fixed update-failure text.
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの更新に失敗しました。";
					
					return false;
					
				}
			}
			else
			{
				if ( super.getStatusCode() == 401 )
				{	
					//	認証エラーの場合のステータスコードは401
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";									
				}
				else
				{
					/*	POSTの失敗ならエラー値をセットする	*/
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの更新に失敗しました。";					
				}
			}			
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_account_info");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーへの更新に失敗しました。";
		}		

		return false;

	}		
	
	/**
	 * Sends the new email address from Class_Global and returns true on a "Success" Status; _Email
	 * is not changed by this call.
	 */
	public boolean change_email()
	{	
		if ( Global().getIsTestMode() )
		{
			Global().showLog(Class_Global.LogMode.debag, "change_email");
		}
		
		Uri.Builder uribuilder = new Uri.Builder();
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;
		String url = "";
		String post = "";
		int timeout = Global().getHttpTimeout();
		
		StringBuilder content = new StringBuilder();
		
		try
		{
			if ( Global().getIsTestMode() )
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else
			{
				uribuilder.scheme("https");	
				uribuilder.authority(Global().getHttpAuthority());
			}	
			uribuilder.path(Global().getHttpPath_NetPayChangeEmail());

			post = "";
			post = post + "{\"UserName\": \"" + Global().getMemberName() + "\"}";
			post = post + "{\"Email\": \"" + Global().getNetPayEmail() + "\"}";
			post = post + "{\"AppName\": \"" + Global().getHttpAppName() + "\"}";
			post = post + "{\"AppVersion\": \"" + Global().getVersionName() + "\"}";
			
			url = uribuilder.toString();
			
			boolean result = postHttp(url, user, pass, auth, post, content);

			if(result)
			{
				String json = new String(content);

				JSONObject rootobject = new JSONObject(json);	
				
				_Status = rootobject.getString("Status");
				
				if ( _Status.equals("Success") )
				{					
					return true;
				}
				else
				{					
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					// Unlike the other methods, a non-Success reply here shows the server's own
					// Message as the title and its Cause as the detail.
					_MessageTitle = _Message;
					_MessageDetail = _Cause;
					
					return false;
				}
			}
			else
			{
				// Uses the same 401 split as the lookups, with update-failure text for every other
				// failed post.
				if ( super.getStatusCode() == 401 )
				{	
					//	認証エラーの場合のステータスコードは401
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";				
				}
				else
				{
					/*	POSTの失敗ならエラー値をセットする	*/
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーへの更新に失敗しました。";						
				}
			}			
		}
		catch (Exception e)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: change_email");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーへの更新に失敗しました。";
		}		

		// Reached only after a failed post or an exception.
		return false;

	}		

}
