/*
 * Decides whether a day of the current year is a public holiday by asking a calendar web service
 * for the holidays of one month. IsHoliday fetches that month through the inherited getHttp and
 * requires status 200. It then compares the requested day with each entry's mday, and _Message
 * records which outcome occurred.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;

import java.util.Calendar;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Holiday extends Base_Http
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

	// コンストラクタ
	public Http_Holiday(Context context)
	{
		super(context);

	}

	public boolean IsHoliday(int month, int day)
	{

		if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "IsHoliday");

		// The year always comes from the device clock, so only months of the current year can be
		// checked, and month is passed through unchecked.
		String url = "http://www.finds.jp/ws/calendar.php?jsonp&t=h&l=3&y=" + Calendar.getInstance().get(Calendar.YEAR) + "&m=" + month;
		String auth_user = null;
		String auth_pass = "";
		Boolean https_auth = false;

		StringBuilder iso_result = new StringBuilder();

		boolean https = false;
		try
		{
			https = getHttp(url, auth_user, auth_pass, https_auth, iso_result);
			// A false result covers both "not a holiday" and every failure, so getMessage is the
			// only way to tell them apart.
			if (!https)
			{
				if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.warning, "祝日取得失敗 result=false");
				_Message = "祝日取得失敗(finds.jp) result=false";
			}
			else
			{
				String jsonString = new String(iso_result);

				JSONObject jsonObject = new JSONObject(jsonString);


				// ステータス
				_Status = jsonObject.getString("status");
				if (_Status.equals("200"))
				{

					JSONObject objct_result = jsonObject.getJSONObject("result");

					JSONArray itemArray = objct_result.getJSONArray("day");
					// JSONArray の長さを取得
					int itemLength = itemArray.length();

					JSONObject[] items = new JSONObject[itemLength];
					for (int i = 0; i < itemLength; i ++) {
						items[i] = itemArray.getJSONObject(i);
					}
					for (int i = 0; i < items.length; i++) {

						// mday arrives as a string, so "3" gives 3. A non-numeric value throws, is
						// caught below, and yields false.
						int mday = Integer.valueOf( items[i].getString("mday") ).intValue();

						if (day == mday)
						{
							if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "祝日判定: YES");
							_Message = "祝日判定: YES";
							// The method returns on the first matching entry, so later entries are
							// not examined.
							return true;
						}
					}

					if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "祝日判定: NO");
					_Message = "祝日判定: NO";
					return false;
				}
				else
				{
					if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.warning, "祝日取得失敗 status=" + _Status);
					_Message = "祝日取得失敗(finds.jp) status=" + _Status;
				}

			}
		}
		catch (Exception ex)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: IsHoliday");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());

		}

		return false;
	}
}
