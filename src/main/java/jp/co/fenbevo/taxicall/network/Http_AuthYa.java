/*
 * Sends an authorization request for a member and order ID with an HTTP POST to the path from
 * getHttpPath_NetPayAuthYa. It keeps the user name, order ID, pay code and YahooOrderID returned
 * by a "Success" reply. Member name and password reach postHttp with authentication on. The body
 * is built from the member, order ID, app name and app version, each escaped with
 * JSONObject.quote. postAuth has to be called first; the getters then expose either the returned
 * identifiers or the failure messages.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

public class Http_AuthYa extends Base_Http {
	// JSONで返却されるデータの格納先
	private String _Status = "";
	private String _MessageTitle = "";
	private String _MessageDetail = "";
	private String _UserName = "";
	private String _OrderID = "";
	private String _PayCode = "";
	/**
	 * Filled only from a "Success" reply; stays empty otherwise.
	 */
	private String _YahooOrderID = "";

	public Http_AuthYa(Context context) {
		super(context);
	}

	// 各プロパティへのアクセス

	// Status
	@Override
	public String getStatus() {
		return _Status;
	}

	// MessageTitle
	@Override
	public String getMessageTitle() {
		return _MessageTitle;
	}

	// MessageDetail
	@Override
	public String getMessageDetail() {
		return _MessageDetail;
	}

	// UserName
	public String getUserName() {
		return _UserName;
	}

	// OrderID
	public String getOrderID() {
		return _OrderID;
	}

	// PayCode
	public String getPayCode() {
		return _PayCode;
	}

	// YahooOrderID
	public String getYahooOrderID() {
		return _YahooOrderID;
	}

	// パラメータ：member メンバー名
	// パラメータ：password パスワード
	// パラメータ：orderid 注文ID
	public boolean postAuth(String member, String password, String orderid) {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "postAuth");
		}

		// URLを作成します。
		Uri.Builder uribuilder = new Uri.Builder();

		String user = member;
		String pass = password;
		boolean auth = true;

		Integer timeout = Global().getHttpTimeout();

		// HTTPコンテントの格納先
		StringBuilder content = new StringBuilder();

		// このメソッドの戻り値用変数をfalseで初期化します。
		boolean result = false;

		// The single-pass loop exists so the null check can break out to the one return without a
		// request being made.
		do {
			// 渡された引数を検証します。
			if ((member != null) && (orderid != null)) {
				// 正常な引数

			} else {
				// 不正な引数
				break;
			}

			// The try spans URL building, the request and parsing, so any exception leads to a
			// false result.
			try {
				// テストモードの場合はHTTPでアクセスします。
				if (Global().getIsTestMode()) {
					uribuilder.scheme("http");
					uribuilder.authority(Global().getHttpAuthority_Test());
				} else {
					uribuilder.scheme("https");
					uribuilder.authority(Global().getHttpAuthority());
				}
				// 認証のURLをセットします。
				uribuilder.path(Global().getHttpPath_NetPayAuthYa());

				// URLを取得します。
				String url = uribuilder.toString();

				// パラメータを設定します。
				String param = "";
				// Quoting escapes special characters, so a member named a\b is sent as "a\\b".
				param = param + "{\"UserName\": " + JSONObject.quote(member) + "}";
				param = param + "{\"OrderID\": " + JSONObject.quote(orderid) + "}";
				param = param + "{\"AppName\": " + JSONObject.quote(Global().getAppName())
						+ "}";
				param = param + "{\"AppVersion\": " + JSONObject.quote(Global().getVersionName())
						+ "}";

				// 認証を行います。OKの場合にはTrue
				result = postHttp(url, user, pass, auth, param, content);

				// An HTTP success only means a body came back; the body's Status field decides the
				// final result.
				if (result) {
					// 戻り値をJSONにパースします。
					String json = new String(content);
					JSONObject rootobject = new JSONObject(json);

					// JSONからステータスとメッセージを取り出します。
					_Status = rootobject.getString("Status");
					// Stored before Status is checked, so the server's text is available whichever
					// way the status goes.
					_MessageDetail = rootobject.getString("Message");
					// 処理ステータス
					if (_Status.equals("Success")) {
						// 呼び出しに成功した場合

						_UserName = rootobject.getString("UserName");
						_OrderID = rootobject.getString("OrderID");
						_PayCode = rootobject.getString("PayCode");
						// A missing YahooOrderID key throws after the other three fields were
						// assigned, and the call then returns false.
						_YahooOrderID = rootobject.getString("YahooOrderID");

						// 戻り値にtrueを格納します。
						result = true;

					} else {
						// 警告またはその他のステータスの場合

						result = false;
					}
				} else {
					// result が false の場合

					if (super.getStatusCode() == 401) {
						// ステータスコードが401の場合
						_MessageTitle = "入力内容をご確認ください";
						// Status code 401 is shown to the user as a wrong account or password.
						_MessageDetail = "アカウントまたはパスワードが正しくありません。";
					} else {
						// ステータスコードが401以外の場合

						_MessageTitle = "サーバーに接続できません";
						// Any other code is shown as a connection problem with a hint to retry
						// where reception is better.
						_MessageDetail = "サーバーからの情報の取得に失敗しました。\n"
								+ "恐れ入りますが、電波状況の良いところで再度お試しください。";
					}
				}

			} catch (Exception e) {
				// Only logging happens here, so title and detail keep earlier values.
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: postAuth");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}

		} while (false);

		// Returns false without a message when member or orderid was null.
		return result;
	}

}
