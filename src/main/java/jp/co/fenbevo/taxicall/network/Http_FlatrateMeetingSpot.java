/*
 * Fetches the meeting spots for one building ID and keeps them in _DataList, along with the count
 * and any error text that the getters return. The URL takes its scheme and authority from test
 * mode and its path from the global template with @buildingid replaced, and nothing else is
 * appended. getHttp fills a buffer that is parsed as JSON, and each element of
 * "FlatRateMeetingSpots" becomes a Data_FlatrateMeetingSpot. _DataList is null until the first
 * call and is replaced by a new list on every call.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_FlatrateMeetingSpot;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ネットワークのデータアクセス担当【定額乗車待ち合わせ場所取得】
 * @クラス名 Http_FlatrateMeetingSpot
 */
public class Http_FlatrateMeetingSpot extends Base_Http{

	/** Context */
	private Context _Context;

	/** 改行文字 */
	private String _Br;

	/** ステータス */
	private String _Status;

	/** メッセージ */
	private String _Message;

	/** エラーメッセージタイトル */
	private String _MessageTitle;

	/** エラーメッセージ詳細 */
	private String _MessageDetail;

	/** 取得データ数 */
	private int _DataCount;

	/** 取得データリスト */
	private ArrayList _DataList;


	/**
	 * コンストラクタ
	 * @param context Context
	 */
	public Http_FlatrateMeetingSpot(Context context) {
		super(context);
		_Context = null;
		_Br = System.getProperty("line.separator");
		_Status = "";
		_Message = "";
		_MessageTitle = "";
		_MessageDetail = "";
		_DataCount = 0;
		_DataList = null;
		// Nothing in this class writes _Status or _Message after this point, so getStatus and
		// getMessage always return empty strings.
		_Context = context;
	}


	/**
	 * Getter（ステータス）
	 */
	@Override
	public String getStatus(){
		return _Status;
	}

	/**
	 * Getter（メッセージ）
	 */
	public String getMessage(){
		return _Message;
	}

	/**
	 * Getter（エラーメッセージタイトル）
	 */
	@Override
	public String getMessageTitle(){
		return _MessageTitle;
	}

	/**
	 * Getter（エラーメッセージ詳細）
	 */
	@Override
	public String getMessageDetail(){
		return _MessageDetail;
	}

	/**
	 * Getter（取得データ数）
	 */
	@Override
	public int getDataCount(){
		return _DataCount;
	}

	/**
	 * Getter（取得データリスト）
	 */
	@Override
	public ArrayList getDataList(){
		// Returns the field itself. A later call assigns a new list and leaves a previously
		// returned list untouched.
		return _DataList;
	}


	/**
	 * 定額乗車待ち合わせ場所取得
	 * @param buildingID int
	 */
	public boolean getFlatrateMeetingSpot(int buildingID) {

		// Returns true when the body parses, even with zero spots, and also on the "401" path with
		// a count of 0. It returns false with the error text set on any other failure or
		// exception.
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "getFlatrateMeetingSpot");
		}

		// リスト初期化
		_DataList = new ArrayList();

		Boolean isResult = false;
		String httpAuthority = null;
		String httpPath = null;
		Uri.Builder builder = new Uri.Builder();
		String user = null;
		String pass = "";
		boolean isAuthentication = false;
		Integer timeout = 60 * 1000;
		StringBuilder sildContents = new StringBuilder();

		try{
			// テストモード判定
			if(Global().getIsTestMode()){
				// ドメイン組み立て
				httpAuthority = Global().getHttpAuthority_Test();
				// スキーム組み立て
				builder.scheme("http");
				// ドメイン設定
				builder.authority(httpAuthority);
			}
			else{
				// ドメイン組み立て
				httpAuthority = Global().getHttpAuthority();
				// スキーム組み立て
				builder.scheme("https");
				// ドメイン設定
				builder.authority(httpAuthority);
			}

			// For building ID 12, every "@buildingid" in the template becomes "12". No other
			// segments are added.
			httpPath = Global().getHttpPath_FlatrateMeetingSpot();

			// パスの組み立て（@buildingidをビルIDに置換）
			httpPath = httpPath.replace("@buildingid", String.valueOf(buildingID));
			// パスの設定
			builder.path(httpPath);
			// URLを生成
			String url = builder.toString();


			// ログ出力
			if(Global().getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "http: " + url);
			}

			// URL指定でHTTP取得
			try {
				// An exception from getHttp is only logged, which leaves isResult false and leads
				// to the "401" check below.
				isResult = getHttp(url, user, pass, isAuthentication, sildContents);
			}
			catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: getAirportBuilding");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}

			if (isResult == true) {
				// 正常にHTTP取得完了

				// JSON形式で取得
				String json = sildContents.toString();

				// JSONを解析
				JSONObject JSONRoot = new JSONObject(json);

				// 待ち合わせ場所配列の読み込み
				JSONArray arrFlatRateMeetingSpotList = JSONRoot.getJSONArray("FlatRateMeetingSpots");

				// 取得数をセット
				_DataCount = arrFlatRateMeetingSpotList.length();

				int count = _DataCount;

				// isResult is already true on this branch, so an empty array still ends in true
				// with an empty list.
				if(count > 0){
					isResult = true;
				}

				JSONObject[] jsonObjects = new JSONObject[count];

				for (int i = 0; i < count; i++) {
					jsonObjects[i] = arrFlatRateMeetingSpotList.getJSONObject(i);
				}

				// データ分回して格納
				for (int i = 0; i < jsonObjects.length; i++) {

					// A missing key, a non-numeric ID or coordinate, or an IsNameBoard value that
					// is not a boolean throws. The catch then returns false, and spots added
					// before the failing element stay in _DataList.
					Data_FlatrateMeetingSpot dataMeetingSpot = new Data_FlatrateMeetingSpot(_Context);

					// 待ち合わせ場所ID
					dataMeetingSpot.setMeetingSpotID(Integer.valueOf(jsonObjects[i].getString("MeetingSpotID")));
					// 待ち合わせ場所名称
					dataMeetingSpot.setMeetingSpotName(jsonObjects[i].getString("MeetingSpotName"));
					// 待ち合わせ場所詳細
					String strMeetingSpotDetail = jsonObjects[i].getString("MeetingSpotDetail");
					// "<br>" in the server text becomes the platform line separator, so "Gate
					// 3<br>Exit B" shows as two lines.
					strMeetingSpotDetail = strMeetingSpotDetail.replace("<br>", _Br);
					dataMeetingSpot.setMeetingSpotDetail(strMeetingSpotDetail);
					// 待ち合わせ場所詳細2
					String strMeetingSpotSubDetail = jsonObjects[i].getString("MeetingSpotSubDetail");
					strMeetingSpotSubDetail = strMeetingSpotSubDetail.replace("<br>", _Br);
					dataMeetingSpot.setMeetingSpotSubDetail(strMeetingSpotSubDetail);

					// グローバル緯度
					dataMeetingSpot.setGlobalLat(Double.valueOf(jsonObjects[i].getString("GlobalLat")));
					// グローバル経度
					dataMeetingSpot.setGlobalLng(Double.valueOf(jsonObjects[i].getString("GlobalLng")));
					// 都道府県
					dataMeetingSpot.setPrefecture(jsonObjects[i].getString("Prefecture"));
					// 市区町村
					dataMeetingSpot.setCity(jsonObjects[i].getString("City"));
					// 町域
					dataMeetingSpot.setTown(jsonObjects[i].getString("Town"));
					// 丁目
					dataMeetingSpot.setChoume(jsonObjects[i].getString("Choume"));
					// 番地
					dataMeetingSpot.setBanchi(jsonObjects[i].getString("Banchi"));
					// 号
					dataMeetingSpot.setGou(jsonObjects[i].getString("Gou"));
					// ビル名
					dataMeetingSpot.setBuilding(jsonObjects[i].getString("Building"));
					// 待ち合わせ場所
					dataMeetingSpot.setMeetingSpot(jsonObjects[i].getString("MeetingSpot"));
					// ネームボードフラグ
					dataMeetingSpot.setIsNameBoard(jsonObjects[i].getBoolean("IsNameBoard"));

					// リストに追加
					_DataList.add(dataMeetingSpot);
				}
			}
			else {
				// 401の場合はエラーメッセージを設定しない
				int ret = sildContents.indexOf("401");

				// Content without "401" counts as a real failure and returns false with the fixed
				// connection message.
				if (ret == -1) {
					// 通常のエラー
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
					return false;
				}
				else {
					UUID.randomUUID();
					// 取得数をリストに合わせる
					_DataCount = 0;
					// 成功として扱う
					isResult = true;
				}
			}
		}
		catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: getFlatrateMeetingSpot");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			// The exception message is appended after a line break, so parse errors show up in the
			// detail as well as network errors.
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n" + e.getMessage();
			return false;
		}


		// 処理結果を返す
		return isResult;
	}

}
