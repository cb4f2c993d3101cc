package jp.co.fenbevo.taxicall;
import com.google.android.gms.common.api.GoogleApiClient;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;

/**
 * Map screen base that receives Google API client connection callbacks and resolves a drop-off
 * address from coordinates.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{

    //***** Data *****
    private Data_Orders _Data_Orders;


    //***** Etc *****
    protected String _ErrMsgTitle;
    /**
     * Written by setGetoffData: error texts on failure, empty strings on success, and left
     * unchanged when an exception is thrown.
     */
    protected String _ErrMsgDetail;


    //***** その他 *****
    /**
     * 住所検索：位置情報を取得
     * @param GetoffLat ： 緯度
     * @param GetoffLng ： 経度
     * @return データの取得が完了したかどうか
     */
    public boolean setGetoffData(double GetoffLat, double GetoffLng) {
        Global().showLog(Class_Global.LogMode.debag, "setGetoffData", true);

        // Stays false unless every address field was written, so any failure or exception returns
        // false.
        boolean ReturnBool = false;

        try {
            //***** 住所検索：お送り先の情報を設定 *****
            Http_SpotInfo http_spotinfo = new Http_SpotInfo(getApplicationContext());

            // Without a connection no lookup is tried, and the same error texts as a failed lookup
            // are shown.
            if (! http_spotinfo.getIsConnected()) {
                //***** 住所検索：アクセス不可 *****
                Global().showLog(Class_Global.LogMode.warning, "アクセス不可 getIsConnected = false");
                _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
            } else {
                //***** 住所検索：アクセス可 *****
                Global().showLog(Class_Global.LogMode.debag, "お送り先緯度 _GetoffLat = " + String.valueOf(GetoffLat), true);
                Global().showLog(Class_Global.LogMode.debag, "お送り先経度 _GetoffLng = " + String.valueOf(GetoffLng), true);

                // Fallback order is Google, then Google again at the retry coordinates if the
                // first answer asks for it, then Findsjp; the first success wins.
                boolean IsSuccess = http_spotinfo.getSpotInfo_Google(GetoffLat, GetoffLng);

                //***** お送り先に対して2回目のリクエスト *****
                if (!IsSuccess && http_spotinfo.getIsRetry()) IsSuccess = http_spotinfo.getSpotInfo_Google(http_spotinfo.getRetryLat(), http_spotinfo.getRetryLng());

                //***** Findsjp取得 *****
                if (!IsSuccess) IsSuccess = http_spotinfo.getSpotInfo_Findsjp(GetoffLat, GetoffLng);

                if (!IsSuccess) {
                    //***** 全ての経路からの取得に失敗 *****
                    Global().showLog(Class_Global.LogMode.warning, "お送り先の住所取得に失敗しました");
                    _ErrMsgTitle = getResources().getString(R.string.errormessage_005_title);
                    _ErrMsgDetail = getResources().getString(R.string.errormessage_005_message);
                } else {
                    // The stored latitude and longitude are always the input values, even when the
                    // retry coordinates produced the address.
                    _ErrMsgTitle = "";
                    _ErrMsgDetail = "";

                    //***** 住所情報を設定 *****
                    //***** お送り先緯度 ↓ *****
                    _Data_Orders.setDestGlobalLat(GetoffLat);
                    //***** お送り先経度 ↓ *****
                    _Data_Orders.setDestGlobalLng(GetoffLng);
                    //***** 都道府県 ↓ *****
                    _Data_Orders.setDestPrefecture(http_spotinfo.getPrefecture());
                    //***** 市区郡 ↓ *****
                    _Data_Orders.setDestCity(http_spotinfo.getMunicipality());
                    //***** 町名 ↓ *****
                    _Data_Orders.setDestTown(http_spotinfo.getTown());
                    //***** 丁目 ↓ *****
                    _Data_Orders.setDestChoume(http_spotinfo.getChoume());
                    //***** 番地 ↓ *****
                    _Data_Orders.setDestBanchi(http_spotinfo.getBanchi());
                    //***** 号 ↓ *****
                    _Data_Orders.setDestGou(http_spotinfo.getGou());


                    //***** お送り先の場所の情報を Global に保存 *****
                    Global().setGetoffLat(_Data_Orders.getDestGlobalLat());
                    // Global is copied from _Data_Orders after the setters above, so an exception
                    // part way through can leave both partly updated.
                    Global().setGetoffLng(_Data_Orders.getDestGlobalLng());
                    // The country code is not set by this method; it is whatever _Data_Orders
                    // already held.
                    Global().setGetoffCountryCode(_Data_Orders.getCountryCode());
                    Global().setGetoffPrefecture(_Data_Orders.getDestPrefecture());
                    Global().setGetoffMunicipality(_Data_Orders.getDestCity());
                    Global().setGetoffTown(_Data_Orders.getDestTown());
                    Global().setGetoffChoume(_Data_Orders.getDestChoume());
                    Global().setGetoffBanchi(_Data_Orders.getDestBanchi());
                    Global().setGetoffGou(_Data_Orders.getDestGou());

                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getPrefecture = " + _Data_Orders.getDestPrefecture(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getMunicipality = " + _Data_Orders.getDestCity(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getTown = " + _Data_Orders.getDestTown(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getChoume = " + _Data_Orders.getDestChoume(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getBanchi = " + _Data_Orders.getDestBanchi(), true);
                    Global().showLog(Class_Global.LogMode.debag, "お送り先 getGou = " + _Data_Orders.getDestGou(), true);

                    ReturnBool = true;
                }
            }
        } catch (Exception e) {
            //***** 住所検索：例外エラー *****
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGetoffData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        //***** データを設定済みかどうか返す *****
        return ReturnBool;
    }
}
