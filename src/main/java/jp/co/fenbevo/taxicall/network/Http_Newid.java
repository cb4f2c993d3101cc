/*
 * Asks the server for a new order id and keeps the reply or error text for the caller to read.
 * getNewid builds the URL from Class_Global settings, using plain http and the test authority in
 * test mode and https otherwise, then fetches it through the inherited getHttp and parses the JSON
 * reply. After it returns, callers read getOrderId, getIsPrank, getMessageTitle and
 * getMessageDetail.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

public class Http_Newid extends Base_Http {
	private String _Status = "";
	private String _Message = "";
	private String _MessageTitle = "";
	private String _MessageDetail = "";
	private String _OrderId;
	/**
	 * Set only on the 401 path and never reset, so a reused instance keeps it true.
	 */
	private boolean _IsPrank;

	public Http_Newid(Context context) {
		super(context);
	}

	@Override
	public String getStatus() {
		return _Status;
	}

	public String getMessage() {
		return _Message;
	}

	@Override
	public String getMessageTitle() {
		return _MessageTitle;

	}

	@Override
	public String getMessageDetail() {
		return _MessageDetail;
	}

	public String getOrderId() {
		return _OrderId;
	}
	
	public boolean getIsPrank() {
		return _IsPrank;
	}

	/**
	 * Returns true on a Success status or on the 401 fallback; on any other outcome it returns
	 * false with _MessageTitle and _MessageDetail filled.
	 */
	public boolean getNewid() {
		boolean result = false;
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getNewid");
		}
		// Http Request
		Uri.Builder uribuilder = new Uri.Builder();
		String url = "";
		String user = "";
		String pass = "";
		boolean auth = true;
		Integer timeout = 60000;

		StringBuilder content = new StringBuilder();
		try {

			if (Global().getIsTestMode()) {
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			} else {
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(Global().getHttpPath_Newid());
			url = uribuilder.toString();
			user = Global().getUserName();

			try {

				// content is read afterwards as the reply text; an exception here is only logged
				// and leaves result false.
				result = super.getHttp(url, user, pass, auth, content);

			} catch (Exception exc) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: getNewid");
				Global().showLog(Class_Global.LogMode.error, exc.getMessage());
			}

			if (result) {
				// 成功
				String stringJson = content.toString();
				// A missing Status, Message or Guid key throws, and the outer catch turns that
				// into a connection-error result.
				JSONObject rootobject = new JSONObject(stringJson);
				String status = rootobject.getString("Status");
				String message = rootobject.getString("Message");
				// Read before the status check, so the Guid is kept even when the status is not
				// Success.
				_OrderId = rootobject.getString("Guid");
				if (status.equals("Success")) {
					result = true;
				} else {
					_MessageTitle = "サーバーでエラーが発生しました";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、しばらく後に再試行してください。\n"
							+ "なお、お電話でタクシーを呼ぶこともできます。"
							+ "[ 各種設定 ]"
							+ "メニューから配車センターへ電話をかけることができます。\n"
							+ "サーバーからの情報:" + message;
					result = false;
				}
			} else {
				// The failed reply text is searched for "401" anywhere in it; a match means a
				// random UUID becomes the order id and the prank flag is set instead of reporting
				// an error.
				if (content.indexOf("401") == -1) {
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n"
							+ "なお、お電話でタクシーを呼ぶこともできます。"
							+ "[ 各種設定 ]"
							+ " メニューから配車センターへ電話をかけることができます。";
				} else {
					// 401: use a locally generated order id and flag the request as a prank
					UUID uuid = UUID.randomUUID();
					_OrderId = uuid.toString();
					_IsPrank = true;
					result = true;
				}
			}

		} catch (Exception exc) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanyLite");
			Global().showLog(Class_Global.LogMode.error, exc.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n"
					+ "なお、お電話でタクシーを呼ぶこともできます。"
					+ "[ 各種設定 ]"
					+ " メニューから配車センターへ電話をかけることができます。\n"
					+ exc.getMessage();
			result = false;

		}

		return result;
	}

}
