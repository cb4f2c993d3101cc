/*
 * Both beacon tracking overloads report false without contacting the server. The three-argument
 * form forwards to the four-argument one with -1 as the movie ID. The status and message fields
 * are never assigned in this class, so their getters return empty strings.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;

public class Http_BeaconTracking extends Base_Http {
	private Context _Context = null;
	// JSONで返却されるデータの格納先
	private String _Status = "";
	private String _Message = "";
	private String _MessageTitle = "";
	private String _MessageDetail = "";

	public Http_BeaconTracking(Context context) {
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

	// 動画IDなしでトラッキングします。
	public boolean setBeaconTracking(String category, String remark,
			boolean isBeacon) {
		// Per the existing comment, -1 marks a call without a movie ID.
		return setBeaconTracking(category, -1, remark, isBeacon);
	}

	// トラッキングは行わず、常にfalseを返します。
	public boolean setBeaconTracking(String category, int movieid,
			String remark, boolean isBeacon) {
		// The parameters are not used; every call ends here with false.
		return false;
	}

}
