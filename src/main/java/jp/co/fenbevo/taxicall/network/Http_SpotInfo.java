/*
 * Turns a latitude/longitude into Japanese address parts and keeps them in this object for the
 * getters to read. The parts are prefecture, municipality, town, chōme, banchi and gō. Each lookup
 * method first clears the address fields, then fills a URL template with the coordinates and
 * fetches it through the inherited getHttp. It parses the JSON reply into the fields and returns
 * false on transport failure, a non-success status or any exception. Results stay until the next
 * lookup, so the getters are meaningful after a call returns true, except the retry values, which
 * the Google lookup leaves only when it returns false.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONArray;
import org.json.JSONObject;

// 名称:Http_SpotInfoクラス
public class Http_SpotInfo extends Base_Http {

	//===========================================================================
	// 変数
	//===========================================================================

	// プライベート変数

	private String _Status = "";
	private String _Message = "";

	/**
	 * Starts as "JP"; getSpotInfo_Findsjp resets it to "JP", while getSpotInfo_Google changes it
	 * only when a reply component has the country type and otherwise keeps whatever an earlier
	 * call left.
	 */
	private String _CountryCode = "JP";
	private String _Prefecture = "";
	private String _Municipality = "";
	private String _Section = "";
	private String _Town = "";
	private String _Choume = "";
	private String _Banchi = "";
	private String _Gou = "";
	
	/**
	 * Set by getSpotInfo_Google when a postal_code result is seen before any sublocality result;
	 * with _RetryLat/_RetryLng it gives that postal code's location for the caller to look up
	 * again, and it is cleared whenever the lookup succeeds.
	 */
	private boolean _IsRetry = false;
	private double _RetryLat = 0;
	private double _RetryLng = 0;

	//===========================================================================
	// コンストラクタ
	//===========================================================================

	// コンストラクタ

	public Http_SpotInfo(Context context) {
		super(context);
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
	// 国コード取得
	//-------------------------------------------------------------------
	public String getCountryCode() {
		return _CountryCode;
	}
	//-------------------------------------------------------------------
	// 都道府県取得
	//-------------------------------------------------------------------
	public String getPrefecture() {
		return _Prefecture;
	}
	//-------------------------------------------------------------------
	// 市区町村取得
	//-------------------------------------------------------------------
	public String getMunicipality() {
		return _Municipality;
	}
	//-------------------------------------------------------------------
	// 地区取得
	//-------------------------------------------------------------------
	public String getSection() {
		return _Section;
	}
	//-------------------------------------------------------------------
	// 町取得
	//-------------------------------------------------------------------
	public String getTown() {
		return _Town;
	}
	//-------------------------------------------------------------------
	// 丁目取得
	//-------------------------------------------------------------------
	public String getChoume() {
		return _Choume;
	}
	//-------------------------------------------------------------------
	// 番地取得
	//-------------------------------------------------------------------
	public String getBanchi() {
		return _Banchi;
	}
	//-------------------------------------------------------------------
	// 号取得
	//-------------------------------------------------------------------
	public String getGou() {
		return _Gou;
	}
	//-------------------------------------------------------------------
	// リトライ判定取得
	//-------------------------------------------------------------------
	public boolean getIsRetry() {
		return _IsRetry;
	}
	//-------------------------------------------------------------------
	// リトライ緯度取得
	//-------------------------------------------------------------------
	public double getRetryLat() {
		return _RetryLat;
	}
	//-------------------------------------------------------------------
	// リトライ経度取得
	//-------------------------------------------------------------------
	public double getRetryLng() {
		return _RetryLng;
	}

	//===========================================================================
	// データ取得
	//-------------------------------------------------------------------
	// 位置情報から住所情報を取得
	//-------------------------------------------------------------------
	public boolean getSpotInfo_Google(double Lat, double Lng) {

		if (Global().getIsTestMode() == true) {
			Global().showLog(Class_Global.LogMode.debag, "getSpotInfo_Google");
		}

		// Clearing first means a failed lookup leaves empty parts rather than the previous
		// location's address; _CountryCode and _Status are not cleared here.
		_Prefecture = "";
		_Municipality = "";
		_Section = "";
		_Town = "";
		_Choume = "";
		_Banchi = "";
		_Gou = "";

		_RetryLat = 0;
		_RetryLng = 0;
		_IsRetry = false;

		// The @lat and @lon placeholders are replaced below, and language=ja asks for Japanese
		// names in the reply.
		String url = "https://maps.google.com/maps/api/geocode/json?latlng=@lat,@lon&sensor=false&language=ja";
		String user = null;
		String pass = "";
		Boolean auth = false;
		StringBuilder content = new StringBuilder();

		try {

			//------------------------------------------------------------------------------------

			url = url.replace("@lat", String.valueOf(Lat));
			url = url.replace("@lon", String.valueOf(Lng));

			boolean result = super.getHttp(url, user, pass, auth, content);
			if (result == false) {
				Global().showLog(Class_Global.LogMode.warning, "getHttp result=false");
				return false;
			}

			String json = new String(content);

			JSONObject rootobject = new JSONObject(json);

			// A missing "status" key makes getString throw, which the catch below turns into a
			// false return.
			_Status = rootobject.getString("status");

			if (_Status.equals("OK") == false) {
				Global().showLog(Class_Global.LogMode.warning, "getHttp status=" + _Status);
				return false;
			}

			// These flags make only the first result containing "sublocality" supply the address,
			// and only the first postal_code result (if seen before it) supply the retry point.
			boolean issublocality = false;
			boolean ispostalcode = false;

			boolean isfound = false;

			String sublocality1 = "";
			String sublocality2 = "";
			String sublocality3 = "";
			String sublocality4 = "";

			JSONArray resultsarray = rootobject.getJSONArray("results");

			int count = resultsarray.length();

			JSONObject[] resultsobjects = new JSONObject[count];

			for (int i = 0; i < count; i++) {
				resultsobjects[i] = resultsarray.getJSONObject(i);
			}

			for (int i = 0; i < resultsobjects.length; i++) {

				// getString on an array value returns its JSON text, for example
				// ["sublocality","political"], so indexOf is a substring test and "sublocality"
				// also matches "sublocality_level_1".
				String types = resultsobjects[i].getString("types");

				if (issublocality == false && types.indexOf("sublocality", 0) != -1) {

					issublocality = true;

					JSONArray addressarray = resultsarray.getJSONObject(i).getJSONArray("address_components");

					count = addressarray.length();

					JSONObject[] addressobjects = new JSONObject[count];

					for (int j = 0; j < count; j++) {
						addressobjects[j] = addressarray.getJSONObject(j);
					}

					for (int j = 0; j < addressobjects.length; j++) {

						String sublocalitytypes = addressobjects[j].getString("types");

						String long_name = addressobjects[j].getString("long_name");
						String short_name = addressobjects[j].getString("short_name");

						// Removing brackets and quotes turns
						// ["sublocality_level_1","sublocality","political"] into comma-separated
						// tokens that the split below can compare exactly.
						sublocalitytypes = sublocalitytypes.replace("[", "");
						sublocalitytypes = sublocalitytypes.replace("]", "");
						sublocalitytypes = sublocalitytypes.replace("\"", "");

						String[] type = sublocalitytypes.split(",");

						// Each component is assigned by the first of its types that matches, then
						// the break stops further checks for that component.
						for (String typeval : type) {

							if (typeval.equals("administrative_area_level_1") == true) {
								_Prefecture = long_name;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("ward") == true) {
								// Names are prepended, so a ward listed before its city ends up
								// after it: ward 中央区 then locality 札幌市 gives 札幌市中央区.
								_Municipality = long_name + _Municipality;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("locality") == true) {
								_Municipality = long_name + _Municipality;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("colloquial_area") == true) {
								_Municipality = long_name + _Municipality;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("sublocality_level_1") == true) {
								sublocality1 = long_name;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("sublocality_level_2") == true) {
								sublocality2 = long_name;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("sublocality_level_3") == true) {
								sublocality3 = long_name;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("sublocality_level_4") == true) {
								sublocality4 = long_name;
								isfound = true;
								break;
							}
							else
							if (typeval.equals("country") == true) {
								// The short name is used here, so the country code is stored
								// rather than the country's full name.
								_CountryCode = short_name;
								isfound = true;
								break;
							}
						}
					}
				}
				else
				if (issublocality == false && ispostalcode == false && types.indexOf("postal_code", 0) != -1) {

					ispostalcode = true;

					// Only reached while no sublocality result has been seen, so a later
					// sublocality result still wins.
					JSONObject geometryobject = resultsarray.getJSONObject(i).getJSONObject("geometry");

					JSONObject locationobject = geometryobject.getJSONObject("location");

					String retrylat = locationobject.getString("lat");
					String retrylng = locationobject.getString("lng");

					// getString returns the numeric lat/lng as text; parseDouble failing would
					// send control to the catch and return false.
					_RetryLat = Double.parseDouble(retrylat);
					_RetryLng = Double.parseDouble(retrylng);

					_IsRetry = true;
				}
			}

			//------------------------------------------------------------------------------------

			if (isfound == false) {

				if (Global().getIsTestMode() == true) {
					Global().showLog(Class_Global.LogMode.warning, "住所変換失敗 isfound = false");
				}

				// isfound is set only by a typed component inside the sublocality result, so a
				// reply without one fails here, possibly with _IsRetry left true for the caller.
				return false;
			}

			// A successful parse cancels any retry suggestion set by an earlier postal_code
			// result.
			_IsRetry = false;

			// Sublocality levels map in order: level 1 to town, level 2 to chōme, level 3 to
			// banchi, level 4 to gō.
			if (sublocality1.equals("") == false) {
				_Town = sublocality1;
			}

			if (sublocality2.equals("") == false) {
				_Choume = sublocality2;
			}

			if (sublocality3.equals("") == false) {
				_Banchi = sublocality3;
			}
			else {
				_Banchi = "";
			}

			if (sublocality4.equals("") == false) {
				_Gou = sublocality4;
			}
			else {
				_Gou = "";
			}

			// When level 3 is missing but level 4 exists, the value moves up to banchi: level3 ""
			// and level4 "5" give _Banchi "5" and _Gou "".
			if (_Banchi.equals("") == true && _Gou.equals("") == false) {
				_Banchi = _Gou;
				_Gou = "";
			}

		} catch (Exception e) {
			// Any missing key, JSON parse error or number error from the loop above ends here with
			// false, leaving fields partly filled.
			Global().showLog(Class_Global.LogMode.error, "* Exception: getSpotInfo_Google");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
		return true;
	}
	//-------------------------------------------------------------------
	// 位置情報から住所情報を取得
	//-------------------------------------------------------------------
	public boolean getSpotInfo_Findsjp(double Lat, double Lng) {

		if (Global().getIsTestMode() == true) {
			Global().showLog(Class_Global.LogMode.debag, "getSpotInfo_Findsjp");
		}

		// This lookup always sets the country back to "JP". _Gou is cleared here and is not set
		// by this lookup.
		_CountryCode = "JP";
		_Prefecture = "";
		_Municipality = "";
		_Section = "";
		_Town = "";
		_Choume = "";
		_Banchi = "";
		_Gou = "";

		// The reply is parsed below directly as a JSON object with status and result keys.
		String url = "https://www.finds.jp/ws/rgeocode.php?jsonp&lat=@lat&lon=@lon";
		String user = null;
		String pass = "";
		Boolean auth = false;
		StringBuilder content = new StringBuilder();

		try {

			//------------------------------------------------------------------------------------

			url = url.replace("@lat", String.valueOf(Lat));
			url = url.replace("@lon", String.valueOf(Lng));

			boolean result = super.getHttp(url, user, pass, auth, content);
			if (result == false) {
				Global().showLog(Class_Global.LogMode.warning, "getHttp result=false");
				return false;
			}

			String json = new String(content);

			JSONObject rootobject = new JSONObject(json);

			_Status = rootobject.getString("status");

			// This service reports success as the status text "200", unlike the "OK" checked by
			// the Google lookup.
			if (_Status.equals("200") == false) {
				Global().showLog(Class_Global.LogMode.warning, "getHttp status=" + _Status);
				return false;
			}

			JSONObject resultobject = rootobject.getJSONObject("result");

			JSONObject prefectureobject = resultobject.getJSONObject("prefecture");
			JSONObject municipalityobject = resultobject.getJSONObject("municipality");
			JSONArray localarray = resultobject.getJSONArray("local");

			// Spaces are removed from both names before storing.
			_Prefecture = prefectureobject.getString("pname").replace(" ", "");
			_Municipality = municipalityobject.getString("mname").replace(" ", "");

			// The array is sized to the whole local list but only the first entry is read; an
			// empty list makes getJSONObject(0) throw and the lookup return false.
			JSONObject[] localobjects = new JSONObject[localarray.length()];

			localobjects[0] = localarray.getJSONObject(0);

			_Section = localobjects[0].getString("section");
			_Town = _Section;

			// Matches one or two kanji numerals from 一 to 十 followed by 丁目 at the end: section
			// 銀座四丁目 gives _Choume 四丁目 and _Town 銀座; with no match _Town stays the whole section
			// and _Choume stays empty.
			Pattern pattern = Pattern.compile("[一二三四五六七八九十]{1,2}丁目$");
			Matcher matcher = pattern.matcher(_Section);

			while (matcher.find() == true) {

				_Choume = matcher.group(0);
				_Town = _Section.replace(_Choume, "");
			}

			// The home number is stored as the banchi.
			_Banchi = localobjects[0].getString("homenumber");

			if (Global().getIsTestMode() == true) {
				Global().showLog(Class_Global.LogMode.debag, "Prefecture=" + _Prefecture);
				Global().showLog(Class_Global.LogMode.debag, "Municipality=" + _Municipality);
				Global().showLog(Class_Global.LogMode.debag, "Town=" + _Town);
				Global().showLog(Class_Global.LogMode.debag, "Choume=" + _Choume);
				Global().showLog(Class_Global.LogMode.debag, "HomeNumber=" + _Banchi);
				Global().showLog(Class_Global.LogMode.debag, "Gou=" + _Gou);
			}

			//------------------------------------------------------------------------------------

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getSpotInfo_Findsjp");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
		return true;
	}
}
