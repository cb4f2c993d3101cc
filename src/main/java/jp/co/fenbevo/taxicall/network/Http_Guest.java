/*
 * Registers the device as a guest with the member endpoint and stores the user name the server
 * returns. postHttpGuest builds the URL from Class_Global, using plain http with the test
 * authority in test mode and https otherwise. It posts a small JSON body through the inherited
 * postHttp, then reads Status, Message and UserName from the reply.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONException;
import org.json.JSONObject;

public class Http_Guest extends Base_Http
{

	//region 受け取り用変数
	private String _Status = "";
	private String _Message = "";
	//endregion

	//region 外部アクセス
	@Override
	public String getStatus()
	{
		return _Status;
	}
	public String getMessage()
	{
		return _Message;
	}
	//endregion

	//region コンストラクタ
	public Http_Guest(Context context)
	{
		super(context);

	}
	//endregion

	public boolean postHttpGuest()
	{

		if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "postHttpGuest");

		String url = "";
		Uri.Builder uriBuilder = new Uri.Builder();
		if (Global().getIsTestMode())
		{
			uriBuilder.scheme("http");
			uriBuilder.authority(Global().getHttpAuthority_Test());
		}
		else
		{
			uriBuilder.scheme("https");
			uriBuilder.authority(Global().getHttpAuthority());
		}
		uriBuilder.path(Global().getHttpPath_Member());
		url = uriBuilder.toString();

		String auth_user = null;
		String auth_pass = "";
		boolean https_auth = false;
		Integer connection_timeout = Global().getHttpTimeout();

		String post_data = "";
		// An existing user name is sent with the request. When none is stored, the body carries
		// only IsGuests and AppName.
		if (Global().getUserName().equals(""))
		{
			post_data = "{" +
					"\"IsGuests\":true," +
					"\"AppName\":\"" + Global().getHttpAppName() + "\"" +
					"}";
		}
		else
		{
			post_data = "{" +
					"\"UserName\":\"" + Global().getUserName() + "\"," +
					"\"IsGuests\":true," +
					"\"AppName\":\"" + Global().getHttpAppName() + "\"" +
					"}";
		}

		StringBuilder iso_result = new StringBuilder();

		Boolean https = false;
		try
		{
			https = postHttp(url, auth_user, auth_pass, https_auth, post_data, iso_result);
		}
		catch (Exception ex)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: postHttpGuest");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}

		if (https)
		{
			String jsonString = new String(iso_result);
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);

				// ステータス
				_Status = jsonObject.getString("Status");

				_Message = jsonObject.getString("Message");

				// All three keys are required, and a missing one throws JSONException, so the
				// method returns false.
				String username = jsonObject.getString("UserName");

				// The returned name replaces the stored one only when Status is Success. The
				// method still returns true for any parseable reply, so callers must check
				// getStatus.
				if (_Status.equals("Success"))
				{
					Global().setUserName(username);
				}

				return true;
			}
			catch (JSONException ex)
			{
				Global().showLog(Class_Global.LogMode.error, "* JSONException: postHttpGuest");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			catch (Exception ex)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: postHttpGuest");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}

		return false;
	}
}
