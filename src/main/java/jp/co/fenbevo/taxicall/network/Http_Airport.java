/*
 * Fetches airport master records from the app's HTTP server and keeps the outcome in fields that
 * callers read through the getters after a call. getAirport requests the whole list, and
 * getAirportPlace requests the airports for a prefecture, municipality and town. Both pick the
 * host from the test-mode flag in Global(), fill a path template from Global(), call the inherited
 * getHttp, and turn the "Airports" JSON array into Data_Airport records in _DataList. Each call
 * replaces _DataList and sets _DataCount, so the getters reflect only the latest call. When a call
 * returns false, the message fields carry text for the user.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Airport;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Airport extends Base_Http {

	private Context _Context = null;							// コンテキスト

	private String _Status = "";								// ステータス
	private String _Message = "";								// メッセージ
	/**
	 * The title and detail are set only on failure paths and are not cleared when a call starts,
	 * so after a success they can still hold text from an earlier failure.
	 */
	private String _MessageTitle = "";							// メッセージタイトル
	private String _MessageDetail = "";							// メッセージエラー詳細
	private int _DataCount = 0;									// レコード件数 
	/**
	 * Holds Data_Airport records; it is recreated at the start of each call, and getDataList hands
	 * out this same reference.
	 */
	private ArrayList _DataList = null;							// レコードリスト

	/**
	 * コンストラクタメソッド
	 * 
	 */
	public Http_Airport(Context context) {
		super(context);

		_Context = context;

	}

	/**
	 * 公開プロパティ
	 * 
	 */
	// ステータス
	@Override
	public String getStatus() {
		return _Status;
	}
	// メッセージ
	public String getMessage() {
		return _Message;
	}
	// メッセージタイトル
	@Override
	public String getMessageTitle() {
		return _MessageTitle;
	}
	// ［詳細エラーメッセージ］
	@Override
	public String getMessageDetail() {
		return _MessageDetail;
	}	
	// レコード件数
	@Override
	public int getDataCount() {
		return _DataCount;
	}
	// レコードリスト
	@Override
	public ArrayList getDataList() {
		return _DataList;
	}

	//--------------------------------------------------------------------------------
	//		パブリックメソッド
	//--------------------------------------------------------------------------------

	/**
	 * 空港マスタを取得する
	 * 
	 */
	public boolean getAirport() {

		if(Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getAirport");
		}

		//■変数の準備
		boolean result = false;
		
		_DataList = new ArrayList();

		Uri.Builder uribuilder = new Uri.Builder();

		String user = null;
		String pass = "";
		boolean auth = false;
		Integer timeout = 60000;
		StringBuilder content = new StringBuilder();

		try {
			//■ＵＲＬの編集

			if(Global().getIsTestMode()) {
				// Test mode uses plain http against the test host; otherwise https is used against
				// the production host.
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}

			//■クエリの編集

			String airportpath = Global().getHttpPath_Airport();

			String vername = Global().getVersionName();
			// split takes a regular expression, in which "." matches any character, so dots are
			// turned into colons first; e.g. "2.5.1" becomes ["2","5","1"], giving @v1=2 and
			// @v2=5. A version name without a dot leaves a single element, version[1] throws, and
			// the outer catch returns false.
			vername = vername.replace(".", ":");
			String[] version = vername.split(":");

			airportpath = airportpath.replace("@appname", Global().getAppName());
			airportpath = airportpath.replace("@v1", version[0]);
			airportpath = airportpath.replace("@v2", version[1]);

			// path() treats the filled template as unencoded text and percent-encodes the
			// characters that need it, while keeping "/" intact.
			uribuilder.path(airportpath);

			String url = uribuilder.toString();

			//■ＨＴＴＰ通信実行
			try {
				// If getHttp throws, the exception is only logged; result stays false, and the
				// else branch below then inspects whatever content holds.
				result = super.getHttp(url, user, pass, auth, content);
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: getAirport");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			//■ＨＴＴＰ通信結果からのデータ抽出
			if(result) {

				// A body that is not JSON, or one with no "Airports" array, throws into the outer
				// catch, which returns false with the exception text added to the detail message.
				String json = new String(content);

				//■ＪＳＯＮデータの解析準備
				JSONObject rootobject = new JSONObject(json);

				//■空港情報の解析
				JSONArray itemarray = rootobject.getJSONArray("Airports");

				// An empty array leaves result true, _DataCount at 0 and _DataList empty.
				int count = itemarray.length();
				//■データ件数
				_DataCount = count;

				if(count > 0) {
					result = true;
				}

				// 空港情報の編集
				JSONObject[] itemobject = new JSONObject[count];
				for(int i=0; i<count; i++) {
					itemobject[i] = itemarray.getJSONObject(i);
				}

				// 空港情報の設定
				for(int i=0; i<itemobject.length; i++) {

					// Each element must have all ten keys, since getString and getBoolean throw on
					// a missing one. The outer catch then returns false, while _DataCount keeps
					// the full array length and _DataList keeps the records already added.
					Data_Airport record = new Data_Airport(_Context);

					record.setAirportCode(itemobject[i].getString("AirportCode"));
					record.setAirportName(itemobject[i].getString("AirportName"));
					record.setAirportIATACode(itemobject[i].getString("IATACode"));
					record.setCourse(itemobject[i].getString("Course"));
					record.setAirportUrl(itemobject[i].getString("Url"));
					record.setFlatRateType(itemobject[i].getString("FlatRateType"));
					record.setGlobalLat(itemobject[i].getString("GlobalLat"));
					record.setGlobalLng(itemobject[i].getString("GlobalLng"));
					record.setIsFlatRate(itemobject[i].getBoolean("IsFlatRate"));
					record.setIsNameBoard(itemobject[i].getBoolean("IsNameBoard"));

					_DataList.add(record);

				}

			} else {
				// A false result is still treated as success when the text "401" occurs anywhere
				// in content; otherwise the connection-failure title and detail are set and false
				// is returned.
				if(content.indexOf("401") == -1) {
					//■ＨＴＴＰ通信結果が「401」以外の場合
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
				} else {
					UUID uid = UUID.randomUUID();

					// Treated as success with an empty list; _DataCount is reset to match.
					_DataCount = 0;
					result = true;
				}
			}

		} catch (Exception ex) {

			Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanyLite");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			// Catches JSON errors, version-split failures and any other exception thrown above;
			// the detail gets ex.getMessage() appended on a new line.
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。\n" + ex.getMessage();

			result = false;

		}

		return result;
	}

	/**
	 * 住所から空港マスタを取得する
	 * 
	 */
	public boolean getAirportPlace(String Prefecture, String Municipality, String Town) {

		if(Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getAirportPlace");
		}

		//■変数の準備
		boolean result = false;
		
		_DataList = new ArrayList();

		Uri.Builder uribuilder = new Uri.Builder();

		String user = null;
		String pass = "";
		boolean auth = false;
		Integer timeout = 60000;
		StringBuilder content = new StringBuilder();

		try {
			//■ＵＲＬの編集

			if(Global().getIsTestMode()) {
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}

			//■クエリの編集

			String airportplacepath = Global().getHttpPath_AirportPlace();

			// Uses the same dot-to-colon version split as getAirport, with the same failure when
			// no dot is present.
			String vername = Global().getVersionName();
			vername = vername.replace(".", ":");
			String[] version = vername.split(":");

			// URLEncoder applies form encoding, so "@" becomes "%40" (spaces are sent as "%20");
			// encoded values cannot then contain a placeholder matched by the replacements that
			// follow. A null argument throws and the call returns false.
			airportplacepath = airportplacepath.replace("@prefecture", URLEncoder.encode(Prefecture, "UTF-8").replace("+", "%20"));
			airportplacepath = airportplacepath.replace("@municipality", URLEncoder.encode(Municipality, "UTF-8").replace("+", "%20"));
			airportplacepath = airportplacepath.replace("@town", URLEncoder.encode(Town, "UTF-8").replace("+", "%20"));

			airportplacepath = airportplacepath.replace("@appname", Global().getAppName());
			airportplacepath = airportplacepath.replace("@v1", version[0]);
			airportplacepath = airportplacepath.replace("@v2", version[1]);

			// The already encoded path is appended as text instead of being passed to path(),
			// which would percent-encode the "%" signs from URLEncoder a second time; a "%20"
			// would become "%2520".
			String url = uribuilder.toString() + "/" + airportplacepath;

			//■ＨＴＴＰ通信実行
			try {
				// From here on, the parsing, the "401" handling and the failure messages match
				// getAirport.
				result = getHttp(url, user, pass, auth, content);
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: getAirport");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			//■ＨＴＴＰ通信結果からのデータ抽出
			if(result) {

				String json = new String(content);

				//■ＪＳＯＮデータの解析準備
				JSONObject rootobject = new JSONObject(json);

				//■空港情報の解析
				JSONArray itemarray = rootobject.getJSONArray("Airports");

				int count = itemarray.length();
				//■データ件数
				_DataCount = count;

				if(count > 0) {
					result = true;
				}

				// 空港情報の編集
				JSONObject[] itemobject = new JSONObject[count];
				for(int i=0; i<count; i++) {
					itemobject[i] = itemarray.getJSONObject(i);
				}

				// 空港情報の設定
				for(int i=0; i<itemobject.length; i++) {

					Data_Airport record = new Data_Airport(_Context);

					record.setAirportCode(itemobject[i].getString("AirportCode"));
					record.setAirportName(itemobject[i].getString("AirportName"));
					record.setAirportIATACode(itemobject[i].getString("IATACode"));
					record.setCourse(itemobject[i].getString("Course"));
					record.setAirportUrl(itemobject[i].getString("Url"));
					record.setFlatRateType(itemobject[i].getString("FlatRateType"));
					record.setGlobalLat(itemobject[i].getString("GlobalLat"));
					record.setGlobalLng(itemobject[i].getString("GlobalLng"));
					record.setIsFlatRate(itemobject[i].getBoolean("IsFlatRate"));
					record.setIsNameBoard(itemobject[i].getBoolean("IsNameBoard"));

					_DataList.add(record);

				}

			} else {
				if(content.indexOf("401") == -1) {
					//■ＨＴＴＰ通信結果が「401」以外の場合
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
				} else {
					UUID uid = UUID.randomUUID();

					_DataCount = 0;
					result = true;
				}
			}

		} catch (Exception ex) {

			Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanyLite");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。\n" + ex.getMessage();

			result = false;

		}

		return result;
	}

}
