/*
 * Fetches the VIP dispatch surcharge for a vehicle type with a GET request. getData fills a URL
 * template from string resources with the type, the reservation flag, the company and the app
 * version. It then parses Status, Message and VipFee from the JSON reply and exposes them through
 * the getters. getVipFee, getStatus and getMessage have meaning only after getData has run, and
 * the data list is recreated empty at the start of every getData call.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_VipFee;
import jp.co.fenbevo.taxicall.R;

import org.json.JSONObject;

/**
 * VIP配車料金取得Http通信クラス
 *
 */
public class Http_VipFee  extends Base_Http {

    /** コンテキスト */
    private Context _Context = null;
    /** VIP料金 */
    private int _VipFee = 0;
    /** ステータス */
    private String _Status = "";
    /** メッセージ */
    private String _Message = "";
    /** メッセージタイトル */
    private String _MessageTitle = "";
    /** メッセージ詳細 */
    private String _MessageDetail = "";
    /** データ件数 */
    private int _DataCount = 0;
    /** VIP配車料金DTOリスト */
    private ArrayList<Data_VipFee> _DataList = null;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public Http_VipFee(Context context) {
        super(context);
        // The context is kept so getData can read the URL path template from resources.
        this._Context = context;
    }

    /**
     * VIP料金取得
     * @return VIP料金
     */
    public int getVipFee() {
        // Returns the last parsed fee. It stays 0 until a reply is parsed, and keeps its old value
        // if a later call fails before the fee is read.
        return this._VipFee;
    }

    /**
     * 処理ステータス取得
     * @return ステータス
     */
    @Override
    public String getStatus() {
        return this._Status;
    }

    /**
     * メッセージ取得
     *
     * @return メッセージ値
     */
    public String getMessage() {
        return this._Message;
    }

    /**
     * メッセージタイトル取得
     *
     * @return メッセージタイトル
     */
    @Override
    public String getMessageTitle() {
        return _MessageTitle;
    }

    ;

    /**
     * メッセージ詳細取得
     *
     * @return メッセージ詳細
     */
    @Override
    public String getMessageDetail() {
        return _MessageDetail;
    }

    ;

    /**
     * データ件数取得
     * @return データ件数
     */
    @Override
    public int getDataCount()
    {
        return _DataCount;
    }

    /**
     * VIP配車料金DTOリスト取得
     *
     * @return VIP配車料金DTOリスト
     */
    @Override
    public ArrayList<Data_VipFee> getDataList() {
        return this._DataList;
    }

    /**
     * VIP料金取得
     *
     * @param VipType	車種
     * @param isMustArrivalTime 予約配車かどうか
     * @return 処理結果
     */
    public boolean getData(String VipType, boolean isMustArrivalTime) {

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getData");
        }

        boolean result = false;

        // Each call replaces the list with a new empty one and does not fill it here.
        _DataList = new ArrayList<Data_VipFee>();
        Uri.Builder uribuilder = new Uri.Builder();
        // Test mode uses plain HTTP and the test host; release uses HTTPS and the release host.
        if (Global().getIsTestMode()) {
            uribuilder.scheme("http");
            uribuilder.authority(Global().getHttpAuthority_Test_Nikko());
        } else {
            uribuilder.scheme("https");
            uribuilder.authority(Global().getHttpAuthority_Release_Jtd());
        }

        // アクセスURL組み立て
        String url = uribuilder.toString();
        // The resource path holds placeholders that the following replace calls fill in; a
        // placeholder that does not appear in it leaves the URL unchanged.
        url = url + "/" + _Context.getResources().getString(R.string.http_path_vipfee);

        url = url.replace("@VipType", VipType); // VipType
        // The reservation flag is sent as 1 for an order that must arrive at a set time and as 0
        // otherwise.
        if(isMustArrivalTime) {
            url = url.replace("@isMustArrivalTime", "1");
        }else{
            url = url.replace("@isMustArrivalTime", "0");
        }
        // The company ID is fixed at 1.
        url = url.replace("@CompanyId", "1"); // CompanyId
        url = url.replace("@Major", String.valueOf(Global().getMajorVersion())); // Major
        // The minor version's string form is split on dots and the second piece is used, so "1.5"
        // becomes "5".
        url = url.replace("@Minor", String.valueOf(Global().getMinorVersion()).split("\\.")[1]); // Minor
        url = url.replace("@AppName", Global().getAppName()); // AppName

        String pass = "";
        Boolean auth = false;
        StringBuilder content = new StringBuilder();    // コンテンツ格納用
        String json = "";    // アクセス結果格納用

        try {
            // GETアクセス
            if (super.getHttp(url, null, pass, auth, content)) {
                // レスポンス取得
                json = new String(content);

                // レスポンスをJSON返送オブジェクトに変換
                JSONObject rootobject = new JSONObject(json);
                // ステータス取得
                this._Status = rootobject.getString("Status");
                // メッセージ取得
                this._Message = rootobject.getString("Message");

                // VIP料金取得
                this._VipFee = Integer.valueOf(rootobject.getString("VipFee"));

                // Success requires the exact, case-sensitive status text "Success". Any other
                // status still leaves Status, Message and VipFee updated from the reply.
                result = this._Status.equals("Success");
            } else {
                result = false;
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            result = false;
        }

        return result;
    }

}
