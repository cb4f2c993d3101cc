/*
 * Fetches taxi fare parameters for a location from the app's server and writes them into the
 * global fare-simulation settings, not into this object. getTariff chooses http with the test
 * authority in test mode and https with the normal authority otherwise. It builds a lat/lng path,
 * appends URL-encoded country, prefecture, municipality and town, the version's first two parts
 * and the app name, and calls the inherited getHttp. It uses the first entry of "Companies", or,
 * when that list is empty, the first of "Phonebooks". It returns true once a record has been
 * applied and false on transport failure, when both lists are empty, or on any exception.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONArray;
import org.json.JSONObject;

// 名称:Http_Tariffクラス
public class Http_Tariff extends Base_Http {

	//===========================================================================
	// 変数
	//===========================================================================

	// プライベート変数

	private Context _Context = null;

	private String _Status = "";
	private String _Message = "";
	private int _DataCount = 0;

	//===========================================================================
	// コンストラクタ
	//===========================================================================

	// コンストラクタ

	public Http_Tariff(Context context) {

		super(context);

		_Context = context;
	}

	//===========================================================================
	// get関数
	//-------------------------------------------------------------------
	// ステータス取得
	//-------------------------------------------------------------------
	public String getStatus() {
		return _Status;
	}
	//-------------------------------------------------------------------
	// メッセージ取得
	//-------------------------------------------------------------------
	public String getMessage() {
		return _Message;
	}
	//-------------------------------------------------------------------
	// データ件数取得
	//-------------------------------------------------------------------
	public int getDataCount() {
		return _DataCount;
	}

	//===========================================================================
	// データ取得
	//-------------------------------------------------------------------
	// タリフ情報を取得
	//-------------------------------------------------------------------
	public boolean getTariff(String Lat, String Lng, String Country, String Prefecture, String Municipality, String Town) {

		if (Global().getIsTestMode() == true) {
			Global().showLog(Class_Global.LogMode.debag, "getPhonebookLite");
		}

		Uri.Builder uribuilder = new Uri.Builder();

		String user = null;
		String pass = "";
		boolean auth = false;

		Integer Timeout = 60000; // タイムアウト時間:30000=30秒

		try {

			//------------------------------------------------------------------------------------

			String work = "";

			//------------------------------------------------------------------------------------

			if(Global().getIsTestMode() == true) {
				// Test mode sends plain http to the test authority; otherwise https to the normal
				// authority.
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else {
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}

			//------------------------------------------------------------------------------------

			String vername = Global().getVersionName();
			// Dots become colons before the split, so a version name "1.2.3" gives ["1","2","3"]
			// and only the first two parts are sent; a name without a dot makes version[1] throw,
			// which the outer catch turns into false.
			vername = vername.replace(".", ":");
			String[] version = vername.split(":");

			//------------------------------------------------------------------------------------

			String path = "mob/customer/tariff/latlng/@lat/@lng/place/";
			path = path.replace("@lat", Lat);
			path = path.replace("@lng", Lng);
			uribuilder.path(path);

			// The already percent-encoded segments are appended to this string rather than passed
			// through the builder.
			String url = uribuilder.toString();

			try {
				// URLEncoder does form encoding, turning a space into "+"; a literal "+" in the
				// input is already "%2B", so this replace only turns spaces into path-style "%20".
				work = work + URLEncoder.encode(Country, "UTF-8").replace("+", "%20") + "/";
				work = work + URLEncoder.encode(Prefecture, "UTF-8").replace("+", "%20") + "/";
				work = work + URLEncoder.encode(Municipality, "UTF-8").replace("+", "%20") + "/";
				work = work + URLEncoder.encode(Town, "UTF-8").replace("+", "%20") + "/";
				work = work + "version/";
				work = work + URLEncoder.encode(version[0], "UTF-8") + "/";
				work = work + URLEncoder.encode(version[1], "UTF-8") + "/";
				String appname = Global().getHttpAppName();
				work = work + "app/" + URLEncoder.encode(appname, "UTF-8") + "/";
			} catch (UnsupportedEncodingException e) {
				Global().showLog(Class_Global.LogMode.error, "* UnsupportedEncodingException: getTariff");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			}
			url = url + work;

			//------------------------------------------------------------------------------------

			StringBuilder content = new StringBuilder();

			// The body is read even when the request fails but is parsed only when result is true.
			boolean result = super.getHttp(url, user, pass, auth, content);

			String json = new String(content);

			if (result == true) {

				try {
					//------------------------------------------------------------------------------------

					JSONObject rootobject = new JSONObject(json);

					// A missing "Companies" key makes getJSONArray throw and the inner catch
					// return false.
					JSONArray companiesarray = rootobject.getJSONArray("Companies");

					int companiescount = companiesarray.length();

					if (companiescount > 0) {

						JSONObject[] companiesobject = new JSONObject[companiescount];

						for (int i = 0; i < companiescount; i++) {
							companiesobject[i] = companiesarray.getJSONObject(i);
						}

						// 先頭の1件のみ使用
						for (int i = 0; i < companiesobject.length; i++) {

							String uponentryfare = companiesobject[i].getString("UponEntryFare");
							String unitfare = companiesobject[i].getString("UnitFare");
							String unitmeter = companiesobject[i].getString("UnitMeter");
							String unitmeter2 = companiesobject[i].getString("UnitMeter2");
							String uponentrymeter = companiesobject[i].getString("UponEntryMeter");
							String uponentrymeter2 = companiesobject[i].getString("UponEntryMeter2");

							//-----

							if (uponentryfare.equals("") == false) {
								Global().setSimulateUponEntryFare(Integer.parseInt(uponentryfare));
							}
							if (unitfare.equals("") == false) {
								Global().setSimulateUnitFare(Integer.parseInt(unitfare));
							}
							if (unitmeter.equals("") == false) {
								Global().setSimulateUnitMeter(Integer.parseInt(unitmeter));
							}
							if (unitmeter2.equals("") == false) {
								Global().setSimulateUnitMeter2(Integer.parseInt(unitmeter2));
							}
							if (uponentrymeter.equals("") == false) {
								Global().setSimulateUponEntryMeter(Integer.parseInt(uponentrymeter));
							}
							if (uponentrymeter2.equals("") == false) {
								Global().setSimulateUponEntryMeter2(Integer.parseInt(uponentrymeter2));
							}
							break;
						}
					}
					else {

						// Used only when "Companies" is present but empty; a missing "Phonebooks"
						// key throws and returns false.
						JSONArray phonebooksarray = rootobject.getJSONArray("Phonebooks");

						int phonebookscount = phonebooksarray.length();

						// With no company and no phonebook entry, the globals are left untouched.
						if (phonebookscount == 0) {
							return false;
						}

						JSONObject[] phonebooksobject = new JSONObject[phonebookscount];

						for (int i = 0; i < phonebookscount; i++) {
							phonebooksobject[i] = phonebooksarray.getJSONObject(i);
						}

						// 先頭の1件のみ使用
						for (int i = 0; i < phonebooksobject.length; i++) {

							// Same field names and same empty-string rule as the company branch
							// above.
							String uponentryfare = phonebooksobject[i].getString("UponEntryFare");
							String unitfare = phonebooksobject[i].getString("UnitFare");
							String unitmeter = phonebooksobject[i].getString("UnitMeter");
							String unitmeter2 = phonebooksobject[i].getString("UnitMeter2");
							String uponentrymeter = phonebooksobject[i].getString("UponEntryMeter");
							String uponentrymeter2 = phonebooksobject[i].getString("UponEntryMeter2");

							//-----

							if (uponentryfare.equals("") == false) {
								Global().setSimulateUponEntryFare(Integer.parseInt(uponentryfare));
							}
							if (unitfare.equals("") == false) {
								Global().setSimulateUnitFare(Integer.parseInt(unitfare));
							}
							if (unitmeter.equals("") == false) {
								Global().setSimulateUnitMeter(Integer.parseInt(unitmeter));
							}
							if (unitmeter2.equals("") == false) {
								Global().setSimulateUnitMeter2(Integer.parseInt(unitmeter2));
							}
							if (uponentrymeter.equals("") == false) {
								Global().setSimulateUponEntryMeter(Integer.parseInt(uponentrymeter));
							}
							if (uponentrymeter2.equals("") == false) {
								Global().setSimulateUponEntryMeter2(Integer.parseInt(uponentrymeter2));
							}
							break;
						}
					}
				}
				catch(Exception e) {
					Global().showLog(Class_Global.LogMode.error, "* Exception: getTariff");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
					return false;
				}
			}
			else {
				return false;
			}

			//------------------------------------------------------------------------------------

			} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getTariff");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			}
			// Reached only after a company or phonebook record has been applied.
			return true;
	}
}
