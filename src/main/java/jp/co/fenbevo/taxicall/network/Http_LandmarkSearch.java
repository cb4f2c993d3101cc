/*
 * Searches for places near a coordinate with the Google Places search API, ranked by distance, and
 * collects each result as a Data_Landmark. getHttpSerch builds the request URL and fetches it
 * through the inherited getHttp. It fills the list and count that the getters return, and both are
 * reset at the start of every call.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Landmark;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_LandmarkSearch extends Base_Http
{
	//region Context
	private Context _context = null;
	//endregion

	//region 受け取り用変数
	private String _Status = "";	// ステータス
	private ArrayList _DataList = null;
	private int _DataCount = 0;
	//endregion

	//region 外部アクセス
	@Override
	public String getStatus()
	{
		return _Status;
	}
	@Override
	public ArrayList getDataList()
	{
		return _DataList;
	}
	@Override
	public int getDataCount()
	{
		return _DataCount;
	}
	//endregion

	//region コンストラクタ
	public Http_LandmarkSearch(Context context)
	{
		super(context);
		this._context = context;
	}
	//endregion

	//region 周辺地点のマーカーの詳細情報を取得する
	public boolean getHttpSerch(double searchlat, double searchlng, String placetype)
	{
		Global().showLog(Class_Global.LogMode.debag, "getHttpSerch", true);

		_DataList = new ArrayList<Data_Landmark>();
		_DataCount = 0;

		String url = "";
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.scheme("https");
		uriBuilder.authority("maps.googleapis.com");


		String work = "";
		try
		{
			// The place type is URL-encoded. If encoding fails or placetype is empty, work stays
			// empty and the request falls back to the establishment type.
			work = work + URLEncoder.encode(placetype, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			work = "";
		}

		url = uriBuilder.toString();

		String APIKey = "YOUR_GOOGLE_MAPS_API_KEY";

		String url1 = "";
		if (work.equals(""))
		{
			url1 = "https://maps.googleapis.com/maps/api/place/search/json?rankby=distance&types=establishment&sensor=false&language=ja&key=";
		}
		else
		{
			url1 = "https://maps.googleapis.com/maps/api/place/search/json?rankby=distance&types=" + work + "&sensor=false&language=ja&key=";
		}
		// Coordinates are appended with String.valueOf, so 35.0 and 139.5 give
		// location=35.0,139.5.
		url = url1 + APIKey + "&location=" + String.valueOf(searchlat) + "," + String.valueOf(searchlng);


		String auth_user = null;
		String auth_pass = "";
		Boolean https_auth = false;
		Integer connection_timeout = Global().getHttpTimeout();

		StringBuilder iso_result = new StringBuilder();

		boolean isSuccess = false;
		try
		{

			isSuccess = getHttp(url, auth_user, auth_pass, https_auth, iso_result);
			if (isSuccess)
			{
				String jsonString = new String(iso_result);

				JSONObject jsonObject = new JSONObject(jsonString);

				// ステータス
				_Status = jsonObject.getString("status");
				// Any status other than OK returns true with an empty list and a count of zero.
				if (_Status.equals("OK"))
				{


					JSONArray resultsArray = jsonObject.getJSONArray("results");
					_DataCount = 0;

					for (int i = 0; i < resultsArray.length(); i++)
					{

						JSONObject objct_results = resultsArray.getJSONObject(i);

						boolean isskip = false;

						// 駅検索では名前が「駅」で終わるものだけを対象にする
						if (placetype.equals("train_station"))
						{
							isskip = !objct_results.getString("name").endsWith("駅");
						}

						if (!isskip)
						{

							Data_Landmark record = new Data_Landmark(_context);

							// geometry.location, id, icon, name and vicinity are required. A
							// missing one throws, the method returns false, and records already
							// added stay in the list.
							JSONObject objct_location = objct_results.getJSONObject("geometry").getJSONObject("location");
							record.setGlobalLat(objct_location.getString("lat"));
							record.setGlobalLng(objct_location.getString("lng"));

							record.setId(objct_results.getString("id"));
							record.setIcon(objct_results.getString("icon"));
							record.setName(objct_results.getString("name"));
							record.setAddress(objct_results.getString("vicinity"));

							_DataList.add(record);

							_DataCount++;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			Global().showLog(Class_Global.LogMode.error, "* Exception: getHttpSerch");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			isSuccess = false;
		}


		return isSuccess;
	}
	//endregion

}
