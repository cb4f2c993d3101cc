/*
 * Fetches the airport meeting spots for one building and course with an HTTP GET and turns the
 * JSON reply into Data_AirportMeetingSpot records. A caller runs getAirportMeetingSpot first and
 * then reads the getters. On success it uses getDataCount and getDataList, and on failure
 * getMessageTitle and getMessageDetail. The server is the test host over http when the global test
 * mode is on, otherwise the production host over https. The path comes from a global template with
 * placeholders filled in. The list is replaced at the start of every call, while the count and
 * message fields are written only on the paths that set them and otherwise keep values from an
 * earlier call.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_AirportMeetingSpot;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_AirportMeetingSpot extends Base_Http {
	/**
	 * Kept so every record built from the reply is created with the same Context.
	 */
	private Context _Context = null;
	// JSONで返却されるデータの格納先
	private String _Status = "";
	private String _Message = "";
	private String _MessageTitle = "";
	private String _MessageDetail = "";
	/**
	 * Length of the AirportMeetingSpots array from the last parsed reply; a failed call leaves the
	 * previous value.
	 */
	private int _DataCount = 0;
	/**
	 * Raw list of Data_AirportMeetingSpot records; null until the first call, then a new list on
	 * every call.
	 */
	private ArrayList _DataList = null;

	public Http_AirportMeetingSpot(Context context) {
		super(context);
		// コンテキストをインスタンス変数にコピーします。
		this._Context = context;
	}

	// Base_Http.getStatusの上書き
	@Override
	public String getStatus() {
		return this._Status;
	}

	// Messageのゲッター
	public String getMessage() {
		return this._Message;
	}

	// MessageTitleのゲッター
	@Override
	public String getMessageTitle() {
		return this._MessageTitle;
	}

	// MessageDetailのゲッター
	@Override
	public String getMessageDetail() {
		return this._MessageDetail;
	}

	// データの件数のゲッター
	@Override
	public int getDataCount() {
		return this._DataCount;
	}

	// DataListのゲッター
	@Override
	public ArrayList getDataList() {
		return this._DataList;
	}

	// 空港の乗降ポイントの一覧を取得します。
	public boolean getAirportMeetingSpot(int buildingid, String course) {
		if (this.Global().getIsTestMode()) {
			this.Global().showLog(Class_Global.LogMode.debag,
					"getAirportMeetingSpot");
		}

		// このメソッドの戻り値用変数をfalseで初期化します。
		boolean result = false;

		// データリストを初期化します。
		this._DataList = new ArrayList();

		// URLを作成します。
		Uri.Builder uribuilder = new Uri.Builder();

		String user = null; // 変数だけ定義
		String pass = "";
		boolean auth = false;
		Integer timeout = 60000; // ミリ秒

		// HTTPコンテントの格納先
		StringBuilder content = new StringBuilder();

		try {
			// テストモードの場合はHTTPでアクセスします。
			if (this.Global().getIsTestMode()) {
				uribuilder.scheme("http");
				uribuilder.authority(this.Global().getHttpAuthority_Test());
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(this.Global().getHttpAuthority());
			}
			// URLのパスをセットします。
			String httppath = this.Global().getHttpPath_AirportMeetingSpot();
			// Each @buildingid token becomes the decimal id (3 becomes "3") and each @course token
			// the course text as passed; Uri.Builder.path then encodes the result as a decoded
			// path.
			httppath = httppath.replace("@buildingid", String.valueOf(buildingid));
			httppath = httppath.replace("@course", course);
			uribuilder.path(httppath);

			// URLを取得します。
			String url = uribuilder.toString();

			// An exception from getHttp is only logged here, so result stays false and the failure
			// branch below still sets the message.
			try {
				// HTTP GETで取得します。
				result = super.getHttp(url, user, pass, auth, content);
			} catch (Exception e1) {
				this.Global().showLog(Class_Global.LogMode.error,
						"* Exception: getAirportBuilding");
				this.Global().showLog(Class_Global.LogMode.error,
						e1.getMessage());
			}

			// A missing AirportMeetingSpots key or an unparsable field throws and lands in the
			// outer catch, which returns false even though earlier records may already be in the
			// list.
			if (result) {
				// 戻り値をJSONにパースします。
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);

				// JSONから詳細レコードを取り出してJSONArrayに格納します。
				JSONArray itemarray = rootobject
						.getJSONArray("AirportMeetingSpots");

				// 詳細レコード数を取得して格納します。
				int count = itemarray.length();
				// With an empty array the count is 0, the list stays empty and the method still
				// returns true.
				this._DataCount = count;

				// 戻り値にtrueを格納します。
				if (count > 0) {
					result = true;
				}

				// 詳細レコー毎のJSONObject格納用配列を初期化します。
				JSONObject[] itemobject = new JSONObject[count];

				// 詳細レコード数分のJSONObjectをJSONArrayから詳細レコードを取り出します。
				for (int i = 0; i < count; i++) {
					itemobject[i] = itemarray.getJSONObject(i);
				}

				// 詳細レコード数分のデータをリストにセットします。
				for (int i = 0; i < itemobject.length; i++) {
					// データ保持用クラスのインスタンス化を行います。
					Data_AirportMeetingSpot record = new Data_AirportMeetingSpot(
							this._Context);

					// 戻り値のJSONObjectからデータをクラスにコピーします。
					// 空港設備テーブル
					record.setBuildingID(Integer.valueOf(itemobject[i]
							.getString("BuildingID")));

					// 空港乗降ポイントテーブル
					record.setMeetingSpotID(Integer.valueOf(itemobject[i]
							.getString("MeetingSpotID")));
					record.setMeetingSpotName(itemobject[i]
							.getString("MeetingSpotName"));
					record.setMeetingSpotDetail(itemobject[i]
							.getString("MeetingSpotDetail"));
					record.setMeetingSpotSubDetail(itemobject[i]
							.getString("MeetingSpotSubDetail"));
					// Android's getString coerces numeric JSON values to text, so coordinates sent
					// as numbers or as strings both reach Double.valueOf; non-numeric text throws
					// NumberFormatException.
					record.setGlobalLat(Double.valueOf(itemobject[i]
							.getString("GlobalLat")));
					record.setGlobalLng(Double.valueOf(itemobject[i]
							.getString("GlobalLng")));
					record.setPrefecture(itemobject[i]
							.getString("Prefecture"));
					record.setCity(itemobject[i]
							.getString("City"));
					record.setTown(itemobject[i]
							.getString("Town"));
					record.setChoume(itemobject[i]
							.getString("Choume"));
					record.setBanchi(itemobject[i]
							.getString("Banchi"));
					record.setGou(itemobject[i]
							.getString("Gou"));

					// Only the exact text "1" sets the flag, so "0", "true" or an empty string all
					// give false; a numeric 1 is coerced to "1" and counts.
					if (itemobject[i].getString("IsFlightInfo").equals("1")) {
						record.setIsFlightInfo(true);
					} else {
						record.setIsFlightInfo(false);
					}

					// リストに追加します。
					this._DataList.add(record);
				}

			} else {
				// result が false の場合

				if (content.indexOf("401") == -1) {
					// 戻り値に"401"が含まれていない場合
					this._MessageTitle = "サーバーに接続できません";
					// Reached when getHttp fails and the body does not contain "401" anywhere.
					this._MessageDetail = "サーバーからの情報の取得に失敗しました。\n"
							+ "恐れ入りますが、ネットワークに接続後に再試行してください。";

				} else {
					// 戻り値に"401"が含まれている場合
					UUID.randomUUID();

					// When the body contains "401", the call reports true with an empty list, an
					// unchanged count and no message.
					result = true;
				}
			}

		} catch (Exception e) {
			// Any parse or conversion failure ends here, setting the connection message with the
			// exception text appended.
			this.Global().showLog(Class_Global.LogMode.error,
					"* Exception: getAirportMeetingSpot");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
			this._MessageTitle = "サーバーに接続できません";
			this._MessageDetail = "サーバーからの情報の取得に失敗しました。\n"
					+ "恐れ入りますが、ネットワークに接続後に再試行してください。\n"
					+ e.getMessage();
			result = false;
		}

		// True means the list can be read; false means the message fields explain why.
		return result;
	}

}
