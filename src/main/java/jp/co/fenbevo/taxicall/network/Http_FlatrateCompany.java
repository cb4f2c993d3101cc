/*
 * Fetches the taxi companies offering a flat-rate ride for one airport and course, in a full form
 * and a lite form, and keeps the last result in fields that the getters expose. Each fetch method
 * builds the URL in the same order. The scheme and authority depend on test mode, the path
 * template has @airportcode and @course replaced, and a trailing run of segments is appended. The
 * inherited getHttp then loads the body, which is parsed as JSON, and each array element becomes
 * one data object in _DataList. On failure the method sets the error title and detail and returns
 * false. Read the getters only after a fetch call, since _DataList is null until then.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Companies;
import jp.co.fenbevo.taxicall.Data_FlatrateCompany;
import jp.co.fenbevo.taxicall.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ネットワークのデータアクセス担当【定額乗車タクシー会社取得】
 * @クラス名 Http_FlatrateCompany
 */
public class Http_FlatrateCompany extends Base_Http{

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
	public Http_FlatrateCompany(Context context) {
		// Every field starts at an empty value. _DataList stays null until a fetch method runs, so
		// getDataList returns null before the first fetch.
		super(context);
		_Context = null;
		// Platform line separator, used only by the lite fetch to turn "<br>" in the server
		// message into real line breaks.
		_Br = System.getProperty("line.separator");
		_Status = "";
		_Message = "";
		_MessageTitle = "";
		_MessageDetail = "";
		_DataCount = 0;
		_DataList = null;
		_Context = context;
	}


	/**
	 * Getter（ステータス）
	 */
	@Override
	public String getStatus(){
		// Only getFlatrateCompanyLite assigns _Status and _Message. After a full fetch they keep
		// the empty constructor value or whatever an earlier lite fetch stored.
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
		// The title and detail are written only on failure and nothing here clears them, so after
		// a later successful call they can still hold an earlier error.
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
		// Returns the field itself. Each fetch assigns a new list, so a reference a caller kept
		// from an earlier call keeps the earlier contents.
		return _DataList;
	}


	/**
	 * 定額乗車タクシー会社取得
	 * @param strAirportCode String
	 * @param strCourse String
	 * @param strPrefecture String
	 * @param strCity String
	 * @param strTown String
	 * @param strBookingDate String
	 * @param strBookingTime String
	 */
	public boolean getFlatrateCompany(String strAirportCode, String strCourse, String strPrefecture, String strCity, String strTown, String strBookingDate, String strBookingTime) {

		// Returns true when getHttp succeeds and the body parses, even if the company array is
		// empty. It also returns true when the failed content contains "401", with an empty list.
		// Any other failure or exception returns false with the error messages set.
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "getFlatrateCompany");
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
		String strPath = "";
		// Buffer handed to getHttp. On success it is parsed as the JSON body, and on failure its
		// text is searched for "401".
		StringBuilder sildContents = new StringBuilder();

		// Every parse step below runs inside this try, so a JSONException or NumberFormatException
		// from any field ends the call in the catch at the bottom with false.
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

			// In verify mode the template comes from a string resource instead of the global
			// settings. Either template needs the @airportcode and @course tokens, because replace
			// leaves the text unchanged when a token is absent.
			if(Global().getIsVerifyMode()){
				httpPath = _Context.getResources().getString(R.string.http_path_flatratecompany_verify);
			}
			else{
				httpPath = Global().getHttpPath_FlatrateCompany();
			}

			// パスの組み立て（@airportcodeを空港コードに置換）
			httpPath = httpPath.replace("@airportcode", strAirportCode);
			// パスの組み立て（@courseをコースに置換）
			httpPath = httpPath.replace("@course", strCourse);
			// パスの設定
			builder.path(httpPath);
			// URLを生成
			String url = builder.toString();

			// パス
			if (strCourse.equals("all") == true) {
				// Six fixed "all" segments and no app segments; the other branch appends eight
				// segments.
				strPath = strPath + "all/all/all/all/all/all/";
			}
			else {
				// "09:30" splits into {"09", "30"}, which become the hour and minute segments. A
				// time without a colon gives one element, and arrTime[1] then throws, which the
				// outer catch turns into false.
				String[] arrTime = strBookingTime.split(":");

				try {
					// Only the address parts are URL-encoded. The date, hour, minute and app name
					// are appended as given. A space is sent as "%20".
					strPath = strPath + URLEncoder.encode(strPrefecture, "UTF-8").replace("+", "%20") + "/";
					// URLEncoder writes a space as "+", which the replace turns back into "%20",
					// so "Minato ku" becomes "Minato%20ku". Non-ASCII text becomes UTF-8 percent
					// escapes.
					strPath = strPath + URLEncoder.encode(strCity, "UTF-8").replace("+", "%20") + "/";
					strPath = strPath + URLEncoder.encode(strTown, "UTF-8").replace("+", "%20") + "/";
					strPath = strPath + strBookingDate + "/";
					strPath = strPath + arrTime[0] + "/";
					strPath = strPath + arrTime[1] + "/";
					// Eight segments in all, each ending in "/". For example:
					// prefecture/city/town/date/09/30/app/appname/.
					strPath = strPath + "app" + "/" + Global().getAppName() + "/";
				}
				catch (UnsupportedEncodingException e) {
					// エンコードエラーはほぼ起こらない
					Global().showLog(Class_Global.LogMode.error, "* UnsupportedEncodingException: getCompanyLite");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
					// falseを返す
					return false;
				}
			}
			// strPath is glued on with no separator, so only the path template can supply the
			// slash between its last segment and the first appended one.
			url = url + strPath;

			// ログ出力
			if(Global().getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "http: " + url);
			}

			// URL指定でHTTP取得
			try {
				// An exception from getHttp is only logged, which leaves isResult false and sends
				// control to the failure branch below.
				isResult = getHttp(url, user, pass, isAuthentication, sildContents);
			}
			catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: getFlatrateCompany");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}

			if (isResult == true) {
				// 正常にHTTP取得完了

				// JSON形式で取得
				String json = sildContents.toString();

				// JSONを解析
				JSONObject JSONRoot = new JSONObject(json);

				// 会社配列の読み込み
				JSONArray arrFlatRateCompanyList = JSONRoot.getJSONArray("FlatRateCompanys");

				// 取得数をセット
				_DataCount = arrFlatRateCompanyList.length();

				// isResult is already true on this branch, so this check changes nothing. An empty
				// array still ends in true with an empty list.
				int count = _DataCount;

				if(count > 0){
					isResult = true;
				}

				JSONObject[] jsonObjects = new JSONObject[count];

				for (int i = 0; i < count; i++) {
					jsonObjects[i] = arrFlatRateCompanyList.getJSONObject(i);
				}

				// データ分回して格納
				for (int i = 0; i < jsonObjects.length; i++) {

					// A key missing from any element makes getString throw, which aborts the whole
					// call with false. Companies added before that element stay in _DataList.
					Data_Companies dataCompany = new Data_Companies(_Context);

					// 会社ID
					dataCompany.setCompanyID(Integer.valueOf(jsonObjects[i].getString("CompanyID")));
					// 会社名
					dataCompany.setName(jsonObjects[i].getString("Name"));
					// 会社ロゴ
					dataCompany.setLogoImage(jsonObjects[i].getString("LogoImage"));
					// 都道府県
					dataCompany.setSalesPrefecture(jsonObjects[i].getString("SalesPrefecture"));
					// 料金
					dataCompany.setFare1(Integer.valueOf(jsonObjects[i].getString("Fare1")));
					// Fare values must be whole-number strings. "1500" parses, but "1500.0" or an
					// empty string throws NumberFormatException and fails the whole fetch.
					dataCompany.setFare2(Integer.valueOf(jsonObjects[i].getString("Fare2")));
					dataCompany.setFare3(Integer.valueOf(jsonObjects[i].getString("Fare3")));
					dataCompany.setFare4(Integer.valueOf(jsonObjects[i].getString("Fare4")));

					// 会社リスト用料金メッセージ
					if(jsonObjects[i].getString("FareMessage").equals("null") == false){
						// Reached only when the value is not the text "null", which is how a JSON
						// null reads through getString. In that case the setter is skipped and the
						// object keeps its own default.
						dataCompany.setFareMessage(jsonObjects[i].getString("FareMessage"));
					}

					// 会社リスト用案内URL
					if(jsonObjects[i].getString("HelpUrl").equals("null") == false){
						dataCompany.setHelpUrl(jsonObjects[i].getString("HelpUrl"));
					}

					// 評価平均
					dataCompany.setRatingAverage(jsonObjects[i].getString("RatingAverage"));
					// 結果範囲
					dataCompany.setResultRange(jsonObjects[i].getString("ResultRange"));

					// プロフィール
					dataCompany.setProfile(jsonObjects[i].getString("Profile"));
					// 電話番号
					dataCompany.setPhoneNumber(jsonObjects[i].getString("PhoneNumber"));
					// キャンセル電話番号
					dataCompany.setPhoneNumberCancel(jsonObjects[i].getString("PhoneNumberCancel"));
					// E-Mail
					dataCompany.setEmail(jsonObjects[i].getString("Email"));
					// WWW
					dataCompany.setWww(jsonObjects[i].getString("Www"));
					// 稼働台数
					dataCompany.setCars(jsonObjects[i].getString("Cars"));
					// 決済方法
					dataCompany.setPaymentMethod(jsonObjects[i].getString("PaymentMethod"));
					// 回答待ち時間（分）
					dataCompany.setReplyWatingMinute(jsonObjects[i].getString("ReplyWatingMinute"));
					// 迎車代金
					dataCompany.setPickupFeeDescription(jsonObjects[i].getString("PickupFeeDescription"));
					// 営業国コード
					dataCompany.setSalesCountryCode(jsonObjects[i].getString("SalesCountryCode"));
					// 営業都道府県
					dataCompany.setSalesPrefecture(jsonObjects[i].getString("SalesPrefecture"));
					// 営業市区町村
					dataCompany.setSalesCity(jsonObjects[i].getString("SalesCity"));

					// 自動配車（"1" = true | "0" = false）
					dataCompany.setIsAutoDispatch(jsonObjects[i].getString("IsAutoDispatch").equals("true") ? "1" : "0");

					////// 以降、機能項目
					// 乗車地の表示設定
					dataCompany.setShowVisit(jsonObjects[i].getString("ShowVisit"));
					// 目的地を表示（"1" = true | "0" = false）
					dataCompany.setShowDest(jsonObjects[i].getString("ShowDest").equals("true") ? "1" : "0");
					// 台数の表示設定
					dataCompany.setShowCars(Integer.parseInt(jsonObjects[i].getString("ShowCars")));
					// 車種の表示設定
					dataCompany.setShowCarType(jsonObjects[i].getString("ShowCarType"));
					// 乗車地選択時、地図からマーカーの移動を許可
					dataCompany.setShowMoving(jsonObjects[i].getString("ShowMoving").equals("true") ? "1" : "0");
					// 到着必須時刻の表示
					dataCompany.setShowMustArrivalTime(jsonObjects[i].getString("ShowMustArrivalTime").equals("true") ? "1" : "0");
					// 待ち時間を設定
					dataCompany.setShowCanWaitMinutes(jsonObjects[i].getString("ShowCanWaitMinutes").equals("true") ? "1" : "0");
					// 配車キャンセルを許可
					// true/falseをそれぞれ「1」と「0」に変換してセット
					String strShowBookingCancel = jsonObjects[i].getString("ShowBookingCancel");
					// Plain substring replacement: "true" becomes "1" and "false" becomes "0". Any
					// other text is stored unchanged rather than forced to one of the two.
					strShowBookingCancel = strShowBookingCancel.replace("true", "1");
					strShowBookingCancel = strShowBookingCancel.replace("false", "0");
					dataCompany.setShowBookingCancel(strShowBookingCancel);
					// 予約料金の説明
					dataCompany.setBookingFeeDescription(jsonObjects[i].getString("BookingFeeDescription"));
					// 待ち時間設定の表示と選択肢
					if(jsonObjects[i].getString("ShowMinutesToWaitForPickUp").equals("true")){
						// The option list arrives as array text. For example ["0分","5分"] loses its
						// brackets and quotes and becomes 0分,5分.
						dataCompany.setIsShowMinutesToWaitForPickUp(true);
						// 配列はそのまま文字列として取得
						String strList = jsonObjects[i].getString("MinutesToWaitForPickUp");
						// 「["0分","5分"]」の形式のため括弧と引用符を除去
						strList = strList.replace("[", "");
						strList = strList.replace("]", "");
						strList = strList.replace("\"", "");
						// An empty array "[]" strips to an empty string, which turns the option
						// off even though the flag said true.
						if(strList.equals("") == false){
							dataCompany.setMinutesToWaitForPickUp(strList);
						}
						else{
							dataCompany.setIsShowMinutesToWaitForPickUp(false);
							dataCompany.setMinutesToWaitForPickUp("");
						}
					}
					else{
						dataCompany.setIsShowMinutesToWaitForPickUp(false);
						dataCompany.setMinutesToWaitForPickUp("");
					}
					// 即時利用可能車種
					dataCompany.setShowImmediateCarType(jsonObjects[i].getString("ShowImmediateCarType"));
					// 予約利用可能車種
					dataCompany.setShowBookingCarType(jsonObjects[i].getString("ShowBookingCarType"));
					// 予約時にあらかじめ指定する待ち時間
					dataCompany.setWaitForPickUpDefaultMinutes(Integer.valueOf(jsonObjects[i].getString("WaitForPickUpDefault")));
					// 予約受付開始時間（分）
					dataCompany.setBookingStartMinutes(Integer.valueOf(jsonObjects[i].getString("BookingStartMinutes")));
					// 予約受付終了日数
					dataCompany.setBookingEndDays(Integer.valueOf(jsonObjects[i].getString("BookingEndDays")));
					// NetPay設定
					if(jsonObjects[i].getString("IsNetPay").equals("true")){
						// Only the exact text "true" enables NetPay. Any other value, including
						// "True", leaves it off.
						dataCompany.setIsShowNetPay(true);
					}
					else{
						dataCompany.setIsShowNetPay(false);
					}
					dataCompany.setShowNetPayTypes(jsonObjects[i].getString("NetPayTypes"));

					// 会社ロゴをBitmapで設定するための処理
					String strIconName = dataCompany.getLogoImage();
					// 解像度に応じてロゴ画像名を切り替え
					if(Global().getDensityName().equals("medium-dpi")){
						// medium-dpi（中解像度）の端末は「_m」付きの画像名を使用
						strIconName = strIconName + "_m";
					}

					// ロゴ画像を取得して設定
					dataCompany.setLogoImageBitmap(Global().getCompanyIcon(strIconName));

					// リストに追加
					_DataList.add(dataCompany);
				}
			}
			else {
				// 401の場合はエラーメッセージを設定しない
				int ret = sildContents.indexOf("401");
				// If the content of a failed fetch contains "401" anywhere, the call returns true
				// with an empty list and no error message.
				if (ret != -1) {
					UUID uid = UUID.randomUUID();

					// 成功として扱う
					isResult = true;
				}
				else {
					// 通常のエラー
					_MessageTitle = "サーバーに接続できません";
					// Fixed connection-failure text for a failed fetch without "401". The
					// exception path further down also appends the exception message.
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
					return false;
				}
			}
		}
		catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: getFlatrateCompany");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			// The exception message is appended after a line break, so the detail can include JSON
			// or number-format errors as well as network errors.
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n" + e.getMessage();
			return false;
		}

		// 処理結果を返す
		return isResult;
	}


	/**
	 * 定額乗車タクシー会社取得【LITE】
	 * @param airportcode    空港コード
	 * @param course         コース
	 * @param prefecture     都道府県名
	 * @param city           市区町村名
	 * @param town           町域
	 * @param bookingdate    予約日付
	 * @param bookingtime    予約時刻
	 */
	public boolean getFlatrateCompanyLite(String airportcode, String course, String prefecture, String city, String town, String bookingdate, String bookingtime) {

		// Same URL building and error handling as getFlatrateCompany, but it uses the lite path
		// template. It also reads the top-level Status and Message and stores only five fields per
		// company in a Data_FlatrateCompany.
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "getFlatrateCompanyLite");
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
		String strPath = "";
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

			if(Global().getIsVerifyMode()){
				// Verify mode reads a separate lite resource, so the full and lite calls can point
				// at different paths.
				httpPath = _Context.getResources().getString(R.string.http_path_flatratecompanylite_verify);
			}
			else{
				httpPath = Global().getHttpPath_FlatrateCompanyLite();
			}

			// パスの組み立て（@airportcodeを空港コードに置換）
			httpPath = httpPath.replace("@airportcode", airportcode);
			// パスの組み立て（@courseをコースに置換）
			httpPath = httpPath.replace("@course", course);
			// パスの設定
			builder.path(httpPath);
			// URLを生成
			String url = builder.toString();

			// パス
			if (course.equals("all") == true) {
				// Six "all" segments here, as in the full fetch.
				strPath = strPath + "all/all/all/all/all/all/";
			}
			else {
				// Same split rule as the full fetch: a time without a colon throws on arrTime[1]
				// and the call returns false.
				String[] arrTime = bookingtime.split(":");

				try {
					strPath = strPath + URLEncoder.encode(prefecture, "UTF-8").replace("+", "%20") + "/";
					strPath = strPath + URLEncoder.encode(city, "UTF-8").replace("+", "%20") + "/";
					strPath = strPath + URLEncoder.encode(town, "UTF-8").replace("+", "%20") + "/";
					strPath = strPath + bookingdate + "/";
					strPath = strPath + arrTime[0] + "/";
					strPath = strPath + arrTime[1] + "/";
					strPath = strPath + "app" + "/" + Global().getAppName() + "/";
				}
				catch (UnsupportedEncodingException e) {
					// エンコードエラーはほぼ起こらない
					Global().showLog(Class_Global.LogMode.error, "* UnsupportedEncodingException: getFlatrateCompanyLite");
					Global().showLog(Class_Global.LogMode.error, e.getMessage());
					// falseを返す
					return false;
				}
			}
			// As in the full fetch, the template has to end with the slash that separates it from
			// the appended segments.
			url = url + strPath;

			// ログ出力
			if(Global().getIsTestMode()){
				Global().showLog(Class_Global.LogMode.debag, "http: " + url);
			}

			// URL指定でHTTP取得
			try {
				// A swallowed exception leaves isResult false, so a network error lands in the
				// "401" check below.
				isResult = getHttp(url, user, pass, isAuthentication, sildContents);
			}
			catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: getFlatrateCompany");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}

			if (isResult == true) {
				// 正常にHTTP取得完了

				// JSON形式で取得
				String json = sildContents.toString();

				// JSONを解析
				JSONObject JSONRoot = new JSONObject(json);

				// Statusの読み込み
				_Status = JSONRoot.getString("Status");

				// Messageの読み込み
				_Message = JSONRoot.getString("Message");
				// For example, "A<br>B" becomes "A", the line separator, then "B", ready for
				// display.
				_Message = _Message.replace("<br>", _Br);

				// 会社配列の読み込み
				JSONArray arrFlatRateCompanyList = JSONRoot.getJSONArray("FlatRateCompanyLites");

				// 取得数をセット
				_DataCount = arrFlatRateCompanyList.length();

				int count = _DataCount;

				if(count > 0){
					isResult = true;
				}

				JSONObject[] jsonObjects = new JSONObject[count];

				for (int i = 0; i < count; i++) {
					jsonObjects[i] = arrFlatRateCompanyList.getJSONObject(i);
				}

				// データ分回して格納
				for (int i = 0; i < jsonObjects.length; i++) {

					// HelpUrl is stored as given here, including the text "null", unlike the full
					// fetch, which skips that value.
					Data_FlatrateCompany dataCompany = new Data_FlatrateCompany(_Context);

					// CompanyID：会社ID
					dataCompany.setCompanyID(Integer.valueOf(jsonObjects[i].getString("CompanyID")));
					// Name：会社名称
					dataCompany.setCompanyName(jsonObjects[i].getString("Name"));
					// LogoImage：ロゴ画像
					dataCompany.setLogoImage(jsonObjects[i].getString("LogoImage"));
					// SalesPrefecture：営業都道府県
					dataCompany.setSalesPrefecture(jsonObjects[i].getString("SalesPrefecture"));
					// HelpUrl：会社リスト用案内URL
					dataCompany.setHelpUrl(jsonObjects[i].getString("HelpUrl"));

					// 会社ロゴをBitmapで設定するための処理
					String strIconName = dataCompany.getLogoImage();
					// 解像度に応じてロゴ画像名を切り替え
					if(Global().getDensityName().equals("medium-dpi")){
						// medium-dpi（中解像度）の端末は「_m」付きの画像名を使用
						strIconName = strIconName + "_m";
					}
					// ロゴ画像を取得して設定
					dataCompany.setLogoImageBitmap(Global().getCompanyIcon(strIconName));

					// リストに追加
					_DataList.add(dataCompany);
				}
			}
			else {
				// 401の場合はエラーメッセージを設定しない
				int ret = sildContents.indexOf("401");
				// Same "401" rule as the full fetch: true, an empty list and no error message.
				if (ret != -1) {
					UUID uid = UUID.randomUUID();

					// 成功として扱う
					isResult = true;
				}
				else {
					// 通常のエラー
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
					return false;
				}
			}
		}
		catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: getFlatrateCompanyLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			_MessageTitle = "サーバーに接続できません";
			// Same detail text as the full fetch, with the exception message added after a line
			// break.
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n" + e.getMessage();
			return false;
		}

		// 処理結果を返す
		return isResult;
	}

}
