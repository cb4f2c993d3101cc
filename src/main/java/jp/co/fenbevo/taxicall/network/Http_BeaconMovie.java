/*
 * Records that a coupon movie was viewed by posting the movie ID and the logged-in member name to
 * the server. It keeps the end date and amount that a "Success" reply returns. updateCouponMovie
 * sends a request only when the global member name and password are both non-empty, and otherwise
 * fails at once with a login error message. Callers read getEndDate and getAmount after a true
 * result, or the message getters after a false one. _DataCount and _DataList are never filled
 * here, so their getters return 0 and null.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_BeaconMovie;
import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

import org.json.JSONObject;

public class Http_BeaconMovie extends Base_Http {
	/**
	 * Used to read the request path from string resources.
	 */
	private Context _Context = null;
	// JSONで返却されるデータの格納先
	private String _Status = "";
	private String _Message = "";
	private String _MessageTitle = "";
	private String _MessageDetail = "";
	private int _DataCount = 0;
	/**
	 * Never assigned in this class, so getDataList returns null.
	 */
	private ArrayList<Data_BeaconMovie> _DataList = null;

	private int _MovieID = 0;
	private String _UserName = "";
	private String _EndDate = "";
	private int _Amount = 0;

	public Http_BeaconMovie(Context context) {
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
	public ArrayList<Data_BeaconMovie> getDataList() {
		return this._DataList;
	}

	// MovieIDのゲッター
	public int getMovieID() {
		return _MovieID;
	}

	// UserNameのゲッター
	public String getUserName() {
		return _UserName;
	}

	// EndDateのゲッター
	public String getEndDate() {
		return _EndDate;
	}

	// Amountのゲッター
	public int getAmount() {
		return _Amount;
	}

	// 動画クーポンの視聴をサーバーに登録します。
	public boolean updateCouponMovie(int movieID) {
		// The log text is built from the current class, method and line via Class_Utility and
		// written at debug level.
		this.Global().showLog(
				Class_Global.LogMode.debag,
				"* Exception:" + Class_Utility.getClassName() + "."
						+ Class_Utility.getMethodName() + "["
						+ Class_Utility.getLineNumber() + "]", true);

		// URLを作成します。
		Uri.Builder uribuilder = new Uri.Builder();

		// テストモードの場合はHTTPでアクセスします。
		if (this.Global().getIsTestMode()) {
			uribuilder.scheme("http");
			uribuilder.authority(this.Global().getHttpAuthority_Test());
		} else {
			uribuilder.scheme("https");
			uribuilder.authority(this.Global().getHttpAuthority());
		}
		// URLをセットします。
		uribuilder.path(this._Context.getResources().getString(
				R.string.http_path_beaconmove_update));

		// URLを設定します。
		String url = uribuilder.toString();

		boolean auth = true;

		// Both stored credentials must be non-empty; this is the only check for being logged in.
		if ((!this.Global().getMemberName().equals(""))
				&& (!this.Global().getMemberPassword().equals(""))) {
			// ログイン済みの場合

			String user = this.Global().getMemberName();
			String pass = this.Global().getMemberPassword();

			Integer timeout = this.Global().getHttpTimeout();

			// HTTPコンテントの格納先
			StringBuilder content = new StringBuilder();

			// このメソッドの戻り値用変数をfalseで初期化します。
			Boolean result = false;

			try {
				// メンバー変数に格納します。
				this._MovieID = movieID;
				this._UserName = user;
				this._EndDate = "";
				this._Amount = 0;

				// パラメータを設定します。
				String param = "{\"MovieID\":@movieid,\"UserName\":@username}";
				param = param.replace("@movieid",
						String.valueOf(this.getMovieID()));
				param = param.replace("@username", JSONObject.quote(this.getUserName()));

				// 認証を行います。
				result = postHttp(url, user, pass, auth, param, content);

				// When postHttp returns false no message is set, so the message getters show
				// whatever an earlier call left.
				if (result) {
					// 戻り値をJSONにパースします。
					String json = new String(content);
					JSONObject rootobject = new JSONObject(json);

					// JSONからステータスを取り出します。
					this._Status = rootobject.getString("Status");

					if (this._Status.equals("Success")) {
						// 呼び出しに成功した場合
						this._EndDate = rootobject.getString("EndDate");
						// getInt accepts a number or numeric text such as "250"; other text throws
						// and the catch returns false.
						this._Amount = rootobject.getInt("Amount");
						// 戻り値にtrueを格納します。
						result = true;

					} else {
						// 呼び出しに失敗した場合
						this._Message = rootobject.getString("Message");
						this._MessageTitle = "エラー";
						this._MessageDetail = this._Message;
						result = false;
					}
				}

			} catch (Exception e) {
				// Any parse failure, including a missing EndDate, lands here and the method
				// returns false.
				this.Global().showLog(Class_Global.LogMode.debag,
						"* Exception:" + Class_Utility.getClassName() + "."
								+ Class_Utility.getMethodName() + "["
								+ Class_Utility.getLineNumber() + "]", true);
				this.Global().showLog(Class_Global.LogMode.error,
						e.getMessage());
				result = false;
			}

			return result;

		} else {
			// 未ログインの場合

			this._MessageTitle = "ログインエラー";
			this._MessageDetail = "ログインに失敗しました。\n";

			return false;
		}

	}
}
