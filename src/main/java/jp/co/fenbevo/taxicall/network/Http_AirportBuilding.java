/*
 * Fetches the airport building records for an airport code, course and company id from the app's
 * HTTP server and keeps the outcome in fields read through the getters. getAirportBuilding picks
 * http or https from the test-mode flag in Global(), fills the path template, calls the inherited
 * getHttp, and turns the "AirportBuildings" JSON array into Data_AirportBuilding records. Each
 * call replaces _DataList and sets _DataCount. On failure it returns false and leaves text for the
 * user in the message fields, which are not cleared by a later success.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_AirportBuilding;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_AirportBuilding extends Base_Http {

	private Context _Context = null;							// コンテキスト

	private String _Status = "";								// ステータス
	private String _Message = "";								// メッセージ
	private String _MessageTitle = "";							// メッセージタイトル
	private String _MessageDetail = "";							// メッセージエラー詳細
	private int _DataCount = 0;									// レコード件数 
	/**
	 * Holds Data_AirportBuilding records; it is recreated at the start of each call, and
	 * getDataList returns this same reference.
	 */
	private ArrayList _DataList = null;					        // レコードリスト

	/**
	 * コンストラクタメソッド
	 * 
	 */
	public Http_AirportBuilding(Context context) {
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
	 * 空港送迎所を取得する
	 * 
	 */
	public boolean getAirportBuilding(String airportcode, String course, int companyid) {

		if(Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getAirportBuilding");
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
			String httppath = Global().getHttpPath_AirportBuilding();
			// The values go in unencoded, and path() below encodes them. A null airportcode or
			// course makes replace throw, and the outer catch returns false.
			httppath = httppath.replace("@airportcode", airportcode);
			httppath = httppath.replace("@course", course);
			httppath = httppath.replace("@companyid", String.valueOf(companyid));

			uribuilder.path(httppath);

			String url = uribuilder.toString();

			//■ＨＴＴＰ通信実行
			try {
				// A thrown exception is only logged; result stays false and the else branch below
				// inspects content.
				result = super.getHttp(url, user, pass, auth, content);
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: getAirportBuilding");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			//■ＨＴＴＰ通信結果からのデータ抽出
			if(result) {

				String json = new String(content);

				//■ＪＳＯＮデータの解析準備
				JSONObject rootobject = new JSONObject(json);

				//■空港送迎所の解析
				JSONArray itemarray = rootobject.getJSONArray("AirportBuildings");

				// An empty array gives a true result with _DataCount 0 and an empty list; a
				// missing "AirportBuildings" key throws into the outer catch.
				int count = itemarray.length();
				//■データ件数
				_DataCount = count;

				if(count > 0) {
					result = true;
				}

				// 空港送迎所の編集
				JSONObject[] itemobject = new JSONObject[count];
				for(int i=0; i<count; i++) {
					itemobject[i] = itemarray.getJSONObject(i);
				}

				// 空港送迎所設定
				for(int i=0; i<itemobject.length; i++) {

					Data_AirportBuilding record = new Data_AirportBuilding(_Context);

					// The ID and the coordinates are read as text and parsed here, so "35.55"
					// becomes 35.55. A non-numeric value throws NumberFormatException, and the
					// outer catch returns false with _DataCount already set and only the earlier
					// records in the list.
					record.setBuildingID(Integer.valueOf(itemobject[i].getString("BuildingID")));
					record.setBuildingName(itemobject[i].getString("BuildingName"));
					record.setBuildingDetail(itemobject[i].getString("BuildingDetail"));
					record.setBuildingSubDetail(itemobject[i].getString("BuildingSubDetail"));
					record.setGlobalLat(Double.valueOf(itemobject[i].getString("GlobalLat")));
					record.setGlobalLng(Double.valueOf(itemobject[i].getString("GlobalLng")));
					record.setPrefecture(itemobject[i].getString("Prefecture"));
					record.setCity(itemobject[i].getString("City"));
					record.setTown(itemobject[i].getString("Town"));
					record.setChoume(itemobject[i].getString("Choume"));
					record.setBanchi(itemobject[i].getString("Banchi"));
					record.setGou(itemobject[i].getString("Gou"));

					// Only the exact text "1" sets the flag; "0", "true" or an empty string all
					// give false, and a missing key throws.
					if(itemobject[i].getString("IsFlightInfo").equals("1")) {
						record.setIsFlightInfo(true);
					} else {
						record.setIsFlightInfo(false);
					}

					_DataList.add(record);

				}

			} else {
				// A false result counts as success with an empty list only when content contains
				// "401" anywhere; otherwise this shorter failure message, which has no phone hint,
				// is set.
				if(content.indexOf("401") == -1) {
					//■ＨＴＴＰ通信結果が「401」以外の場合
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
				} else {
					UUID uid = UUID.randomUUID();
					_DataCount = 0;

					result = true;
				}
			}

		} catch (Exception ex) {

			Global().showLog(Class_Global.LogMode.error, "* Exception: getAirportBuilding");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			// Catches JSON, number-parsing and replace failures; the detail gets ex.getMessage()
			// appended on a new line.
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n" + ex.getMessage();

			result = false;

		}

		return result;
	}

}
