/*
 * Sends a member login with an HTTP POST, passing the member name and password to postHttp with
 * authentication on, and a JSON body carrying the global guest name. postAuth must run before the
 * getters. When the reply's Status is "Success", it fills the number, expiration, confirmation,
 * name and user name fields. Otherwise getMessageTitle and getMessageDetail hold the explanation.
 * An HTTP 401 gets a credentials message, while other transport failures get a connection message.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.utils.Logger;

import org.json.JSONObject;

public class Http_Auth extends Base_Http {
	private static final String TAG = Http_Auth.class.getSimpleName();
	// JSONで返却されるデータの格納先
	private String _Status = "";
	private String _MessageTitle = "";
	private String _MessageDetail = "";
	private String _Number = "";
	private String _Expiration = "";
	private String _Confirmation = "";
	private String _Name = "";
	private String _UserName = "";

	public Http_Auth(Context context) {
		super(context);
	}

	@Override
	public String getStatus() {
		return this._Status;
	}

	@Override
	public String getMessageTitle() {
		return this._MessageTitle;
	}

	@Override
	public String getMessageDetail() {
		return this._MessageDetail;
	}

	public String getNumber() {
		return this._Number;
	}

	public String getExpiration() {
		return this._Expiration;
	}

	public String getConfirmation() {
		return this._Confirmation;
	}

	public String getName() {
		return this._Name;
	}

	public String getUserName() {
		return this._UserName;
	}

	public boolean postAuth(String member, String password) {
		Logger.v(TAG, "postAuth");
		// The member name goes to the verbose log; the password is not logged.
		Logger.v(TAG, "User:" + member);

		// このメソッドの戻り値用変数をfalseで初期化します。
		boolean result = false;

		// URLを作成します。
		Uri.Builder uribuilder = new Uri.Builder();

		String user = member;
		String pass = password;
		boolean auth = true;

		Integer timeout = this.Global().getHttpTimeout();

		// HTTPコンテントの格納先
		StringBuilder content = new StringBuilder();

		// URL building, the request and JSON parsing share one try, so any exception, including a
		// missing key in the reply, ends with the connection message and false.
		try {
			// テストモードの場合はHTTPでアクセスします。
			if (this.Global().getIsTestMode()) {
				uribuilder.scheme("http");
				uribuilder.authority(this.Global().getHttpAuthority_Test());
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(this.Global().getHttpAuthority());
			}
			// 認証のURLをセットします。
			uribuilder.path(this.Global().getHttpPath_Auth());

			// URLを取得します。
			String url = uribuilder.toString();

			// パラメータ
			String param = "{\"GuestName\": " + JSONObject.quote(this.Global().getUserName()) + "}";

			// 認証を行います。OKの場合にはTrue
			result = postHttp(url, user, pass, auth, param, content);

			// A true transport result only means the body arrived; the Status field in the body
			// decides success.
			if (result) {
				// 戻り値をJSONにパースします。
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);

				// JSONからステータスとメッセージを取り出します。
				this._Status = rootobject.getString("Status");
				// The server's Message is stored even on success, but the title is not set on this
				// path, so a non-Success status leaves any earlier title in place.
				this._MessageDetail = rootobject.getString("Message");

				// 処理ステータス
				if (this._Status.equals("Success")) {
					// 呼び出しに成功した場合
					this._Number = rootobject.getString("Number");
					// All five keys are required; a missing one throws after the earlier fields
					// were already assigned, and the catch returns false.
					this._Expiration = rootobject.getString("Expiration");
					this._Confirmation = rootobject.getString("Confirmation");
					this._Name = rootobject.getString("Name");
					this._UserName = rootobject.getString("UserName");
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
					this._MessageTitle = "入力内容をご確認ください";
					// A 401 from the server is treated as a wrong account or password.
					this._MessageDetail = "アカウントまたはパスワードが正しくありません。";
				} else {
					// ステータスコードが401以外の場合

					this._MessageTitle = "サーバーに接続できません";
					// Any other status code, including no response, is shown as a connection
					// problem.
					this._MessageDetail = "サーバーからの情報の取得に失敗しました。\n"
							+ "恐れ入りますが、電波状況の良いところで再度お試しください。";
				}
			}

		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error,
					"* Exception: postAuth");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
			this._MessageTitle = "サーバーに接続できません";
			this._MessageDetail = "サーバーからの情報の取得に失敗しました。\n"
					+ "恐れ入りますが、電波状況の良いところで再度お試しください。";
			// The exception text is only logged, not shown to the user.
			result = false;
		}

		return result;
	}

}
