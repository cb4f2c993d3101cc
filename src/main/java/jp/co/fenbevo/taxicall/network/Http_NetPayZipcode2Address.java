/*
 * Turns a postal code into Japanese address parts using the public Google Geocoding JSON service.
 * getZipcode2Address_Google clears the previous result, sends an unauthenticated GET through
 * Base_Http.getHttp, and takes the first result whose types mention postal_code. It maps that
 * result's address components onto prefecture, municipality, town, chome, banchi and go, and the
 * results are read afterwards through the getters. A true return means the service answered OK and
 * at least one component type was recognised.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one lookup's result. The address getters are meaningful only after
 * getZipcode2Address_Google returns true.
 */
public class Http_NetPayZipcode2Address extends Base_Http {
    // 検索条件
    private String _ZipCode;

    // 結果
    private String _Status = "";
    private String _Message = "";

    // 住所(googleMaps)
    private String _CountryCode = "JP";
    /**
     * _Prefecture through _Gou are cleared at the start of each lookup. _CountryCode is not
     * cleared, so it keeps JP or the last country short name seen.
     */
    private String _Prefecture = "";
    private String _Municipality = "";
    private String _Section = "";
    private String _Town = "";
    private String _Choume = "";
    private String _Banchi = "";
    private String _Gou = "";

    // リトライフラグ
    private boolean _IsRetry = false;

    // 緯度経度
    private double _RetryLat = 0;
    private double _RetryLng = 0;


    public Http_NetPayZipcode2Address(Context context) {
        super(context);

    }

    /////////////////////////////////////////
    // パラメータ
    /////////////////////////////////////////


    /**
     * 郵便番号
     */
    public void setZipCode(String zipcode) {
        _ZipCode = zipcode;
    }


    /////////////////////////////////////////
    // 提供プロパティ
    /////////////////////////////////////////
    /**
     * ステータス
     *
     * @return
     */
    @Override
    public String getStatus() {
        return _Status;
    }


    /**
     * メッセージ
     *
     * @return
     */
    public String getMessage() {
        return _Message;
    }


    /**
     * 国番号
     *
     * @return
     */
    public String getCountryCode() {
        return _CountryCode;
    }

    /**
     * 都道府県名
     *
     * @return
     */
    public String getPrefecture() {
        return _Prefecture;
    }

    /**
     * 市区町村
     *
     * @return
     */
    public String getMunicipality() {
        return _Municipality;
    }

    /**
     * 政令指定都市
     *
     * @return
     */
    public String getSection() {
        return _Section;
    }

    /**
     * 地区
     *
     * @return
     */
    public String getTown() {
        return _Town;
    }


    /**
     * 丁目
     *
     * @return
     */
    public String getChoume() {
        return _Choume;
    }


    /**
     * 番地
     *
     * @return
     */
    public String getBanchi() {
        return _Banchi;
    }

    /**
     * 号
     *
     * @return
     */
    public String getGou() {
        return _Gou;
    }


    /**
     * リトライ
     *
     * @return
     */
    public boolean getIsRetry() {
        return _IsRetry;
    }


    /**
     * リトライ用緯度
     *
     * @return
     */
    public double getRetryLat() {
        return _RetryLat;
    }

    /**
     * リトライ用経度
     *
     * @return
     */
    public double getRetryLng() {
        return _RetryLng;
    }

    // =============================================
    // GoogleMaps
    // =============================================

    /**
     * 郵便番号から住所を取得
     *
     * @return
     */
    public boolean getZipcode2Address_Google(String zipcode) {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "getSpotInfo_Google");
        }


        // 住所(googleMaps)
        _Prefecture = "";
        // Clearing first means a failed lookup leaves empty strings rather than the previous
        // address. The country code and message are not reset.
        _Municipality = "";
        _Section = "";
        _Town = "";
        _Choume = "";
        _Banchi = "";
        _Gou = "";

        // 緯度経度
        _RetryLat = 0;
        // Each lookup sets the retry coordinates to 0 and the retry flag to false.
        _RetryLng = 0;

        // リトライフラグ
        _IsRetry = false;

        // 結果
        _Status = "";

        boolean ret;
        String user = null;
        String pass = "";
        // user is null and auth is false, so getHttp sends the request without credentials.
        Boolean auth = false;
        StringBuilder content = new StringBuilder();
        // @zipcode is a placeholder, replaced below with the code as given, without URL encoding.
        // For example, 100-0001 gives address=100-0001. The language=ja parameter asks for
        // Japanese names.
        String url = "http://maps.googleapis.com/maps/api/geocode/json?sensor=false&language=ja&address=@zipcode";

        try {

            // パラメータセット
            url = url.replace("@zipcode", String.valueOf(zipcode));


            ret = false;
            // A false result means the exchange failed; only a warning is logged, and the method
            // returns false.
            ret = super.getHttp(url, user, pass, auth, content);
            if (ret == false) {
                // 通信失敗
                Global().showLog(Class_Global.LogMode.warning, "getHttp result=false");

                ret = false;
            } else {
                // 通信成功
                String json = new String(content);
                JSONObject rootobject = new JSONObject(json);

                // ステータスを取得
                _Status = rootobject.getString("status");
                // The Geocoding API reports success as OK. Any other value, such as ZERO_RESULTS,
                // returns false and stays readable through getStatus.
                if (_Status.equals("OK") == false) {
                    // 取得失敗
                    Global().showLog(Class_Global.LogMode.warning, "getHttp status=" + _Status);

                    ret = false;
                } else {
                    // 取得成功

                    boolean issublocality = false;
                    boolean ispostalcode = false;

                    JSONArray resultsarray = null;
                    JSONObject[] resultsobjects;

                    String types;

                    int i, count;

                    boolean isfound = false;

                    // GoogleMapの日本の住所構成
                    // 全部が取れる訳ではない（都道府県～番地or号 がテキストで取れればいい）

                    String sublocality1 = "";
                    String sublocality2 = "";
                    String sublocality3 = "";
                    String sublocality4 = "";

                    // results
                    resultsarray = rootobject.getJSONArray("results");
                    count = resultsarray.length();
                    resultsobjects = new JSONObject[count];

                    for (i = 0; i < count; i++) {
                        // results配列要素を取得
                        resultsobjects[i] = resultsarray.getJSONObject(i);
                    }


                    // The loop bound is the array length, not count, because count is reused below
                    // for the number of address components.
                    for (i = 0; i < resultsobjects.length; i++) {
                        // types
                        types = resultsobjects[i].getString("types");

                        // issublocality is set on the first postal_code result, so later results
                        // are skipped even if they also have that type.
                        if (issublocality == false && ispostalcode == false) {
                            // postal_codeを含む最初の結果のみ処理
                            if (types.indexOf("postal_code", 0) != -1) {
                                issublocality = true;

                                JSONArray addressarray = null;
                                JSONObject[] addressobjects;

                                String short_name;
                                String long_name;

                                String[] type;

                                // address_components
                                addressarray = resultsarray.getJSONObject(i).getJSONArray("address_components");
                                count = addressarray.length();
                                addressobjects = new JSONObject[count];

                                for (int j = 0; j < count; j++) {
                                    // address_components配列要素を取得
                                    addressobjects[j] = addressarray.getJSONObject(j);
                                }


                                // 住所要素ごと
                                for (int j = 0; j < addressobjects.length; j++) {
                                    // types
                                    types = addressobjects[j].getString("types");

                                    // long_name
                                    long_name = addressobjects[j].getString("long_name");

                                    // short_name
                                    short_name = addressobjects[j].getString("short_name");

                                    // type別
                                    types = types.replace("[", "");
                                    // Stripping the brackets and quotes, then splitting on commas,
                                    // turns ["locality","political"] into locality and political.
                                    types = types.replace("]", "");
                                    types = types.replace("\"", "");
                                    type = types.split(",");
                                    // Each component is assigned by the first type in its list
                                    // that matches. break stops a second match from also claiming
                                    // it.
                                    for (String typeval : type) {
                                        // ward, locality and colloquial_area all prepend to
                                        // _Municipality, so components later in the list end up in
                                        // front. A ward W followed by a locality L yields LW.
                                        if (typeval.equals("administrative_area_level_1")) {
                                            // 都道府県
                                            _Prefecture = long_name;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("ward")) {
                                            // 市区
                                            _Municipality = long_name + _Municipality;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("locality")) {
                                            // 市町村
                                            _Municipality = long_name + _Municipality;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("colloquial_area")) {
                                            // 政令指定都市
                                            _Municipality = long_name + _Municipality;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("sublocality_level_1")) {
                                            // 地区
                                            sublocality1 = long_name;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("sublocality_level_2")) {
                                            // 丁目
                                            sublocality2 = long_name;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("sublocality_level_3")) {
                                            // 番地
                                            sublocality3 = long_name;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("sublocality_level_4")) {
                                            // 号
                                            sublocality4 = long_name;
                                            isfound = true;
                                            break;
                                        } else if (typeval.equals("country")) {
                                            // 国番号
                                            _CountryCode = short_name;
                                            // The country uses the short name, such as JP, not the
                                            // long name.
                                            isfound = true;
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }

                    // isfound is true when any component of the chosen result matched a listed
                    // type, even if only country matched. It stays false when no result has
                    // postal_code or none of its components match.
                    if (isfound == false) {
                        // 住所の取得失敗

                        if (Global().getIsTestMode()) {
                            Global().showLog(Class_Global.LogMode.warning, "住所変換失敗 isfound = false");
                        }

                        ret = false;
                    } else {
                        // 住所の取得成功

                        // 住所が取得できたので緯度経度の再取得は不要
                        _IsRetry = false;


                        // An empty sublocality leaves _Town and _Choume at the empty strings set
                        // at the start; _Banchi and _Gou are assigned in both cases.
                        if (sublocality1.equals("") == false) {
                            _Town = sublocality1;
                        }


                        if (sublocality2.equals("") == false) {
                            _Choume = sublocality2;
                        }

                        if (sublocality3.equals("") == false) {
                            _Banchi = sublocality3;
                        } else {
                            _Banchi = "";
                        }

                        if (sublocality4.equals("") == false) {
                            _Gou = sublocality4;
                        } else {
                            _Gou = "";
                        }

                        // 番地が無く号のみの場合は号を番地とする
                        if (_Banchi.equals("") == true && _Gou.equals("") == false) {
                            // Example: sublocality3 empty and sublocality4 5 gives _Banchi 5 and
                            // _Gou empty. A single number is reported as banchi whichever of the
                            // two levels supplied it.
                            _Banchi = _Gou;
                            _Gou = "";
                        }

                        ret = true;

                    }
                }
            }

        } catch (Exception e) {
            // Missing keys such as results, types, long_name or short_name throw into this catch.
            // Fields already written before the throw, such as _Prefecture, keep their values
            // while the method returns false.
            Global().showLog(Class_Global.LogMode.error, "* Exception: getSpotInfo_Google");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            ret = false;
        }

        return ret;
    }

}
