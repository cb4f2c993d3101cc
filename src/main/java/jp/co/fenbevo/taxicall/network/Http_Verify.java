/*
 * Checks with the order server whether a taxi order exists. setOrderId stores the ID; setVerify
 * then posts it as JSON to the order path and keeps the Status and Message from the reply for
 * getStatus and getMessage. setOrderId has to be called before setVerify, because the body is
 * built from the stored ID when setVerify runs.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

/**
 * 配車オーダー存在確認クラス
 *
 */
public class Http_Verify extends Base_Http
{
    /** ステータス */
    private String _Status = "";
    /** メッセージ */
    private String _Message = "";
    /** メッセージタイトル */
    private String _MessageTitle = "";
    /** メッセージ詳細 */
    private String _MessageDetail = "";

    /** 配車ID */
    private String _OrderId = "";

    /**
     * コンストラクタ
     * @param context 画面コンテキスト
     */
    public Http_Verify(Context context)
    {
        super(context);
    }

    /**
     * 処理ステータス取得
     * @return ステータス
     */
    @Override
    public String getStatus() { return this._Status; }
    /**
     * メッセージ取得
     * @return メッセージ値
     */
    public String getMessage() { return this._Message; }
    /**
     * メッセージタイトル取得
     * @return メッセージタイトル
     */
    @Override
    public String getMessageTitle(){ return _MessageTitle;};
    /**
     * メッセージ詳細取得
     * @return メッセージ詳細
     */
    @Override
    public String getMessageDetail(){ return _MessageDetail;};

    /**
     * 配車IDの設定
     * @param value ID値
     */
    public void setOrderId(String value) { this._OrderId = value; }


    /**
     * 配車確認
     * @return 処理結果
     */
    public boolean setVerify()
    {
        // The call is logged only in test mode.
        if(Global().getIsTestMode())
        {
            Global().showLog(Class_Global.LogMode.debag, "setVerify");
        }

        Uri.Builder uribuilder = new Uri.Builder();
        String pass = "";
        boolean auth = true;

        // 配車確認依頼データ
        String post = "{\"OrderID\": \"@orderid\"}";
        // The ID is inserted into the template as plain text, so an ID of 123 gives {"OrderID":
        // "123"}; the default empty ID is sent as an empty string.
        post = post.replace("@orderid", this._OrderId);

        Global().getHttpTimeout();	// 接続タイムアウト値
        StringBuilder content = new StringBuilder();	// コンテンツ格納用
        boolean result = false;						// 処理結果格納用

        try {
            // Test mode uses plain HTTP and the test host; otherwise the request uses HTTPS and
            // the release host. Both use the same order path.
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_Order());

            // アクセスURL組み立て
            String url = uribuilder.toString();
            // ユーザ名取得
            String user = Global().getUserName();

            // ＰＯＳＴアクセス
            result = postHttp(url, user, pass, auth, post, content);

            // The reply is parsed only when the transport call reported success. A reply without
            // Status or Message throws, and the catch below turns the result into false.
            if (result) {
                // レスポンス取得
                String json = new String(content);
                // レスポンスをJSON返送オブジェクトに変換
                JSONObject rootobject = new JSONObject(json);

                // ステータス取得
                this._Status = rootobject.getString("Status");
                // メッセージ取得
                this._Message = rootobject.getString("Message");
            }
        } catch (Exception ex) {
            // Status and Message from an earlier call are not cleared, so after a failure the
            // getters can still return those old values.
            Global().showLog(Class_Global.LogMode.error, "* Exception: setVerify");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            result = false;
        }

        // True means a reply was received and parsed, not that the server status shows success;
        // callers read getStatus for that.
        return result;
    }

}
