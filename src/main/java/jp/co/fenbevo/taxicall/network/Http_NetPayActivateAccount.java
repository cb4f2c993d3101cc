/*
 * Sends a NetPay member activation request and records its outcome for the caller.
 * activate_account reads its request values from Global() and escapes each one with escapeJson. It
 * appends them as brace-wrapped key/value fragments to one request body and posts that through the
 * inherited postHttp, to a test (http) or live (https) host chosen by the test-mode flag. The JSON
 * reply's Status decides the boolean result, and on failure the message getters expose text to
 * display. Those message fields stay on the instance between calls, so read them right after the
 * call that set them.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

public class Http_NetPayActivateAccount extends Base_Http {

    private String          _ActivateCode                   ;   // 認証コード
    private String          _UserName                       ;   // ログインユーザ名
    private String          _FullName                       ;   // 氏名（漢字）
    private String          _KanaName                       ;   // 氏名（カナ）
    private String          _PhoneNumber                    ;   // 電話番号
    private String          _Gender                         ;   // 性別（0:女性 1:男性）
    private String          _Birthdate                      ;   // 生年月日（8桁 yyyyMMdd）
    private String          _ZipCode                        ;   // 郵便番号（7桁または3桁-4桁）
    private String          _Province                       ;   // 都道府県
    private String          _Address1                       ;   // 市区町村
    private String          _Address2                       ;   // 通り・ビル名
    private String          _ConfirmNo                      ;   // 予約に対しての支払処理の場合に必要
    private String          _CardType                       ;   // クレジット名称
    private String          _CardNumber                     ;   // カード番号（ハイフン不要）
    private String          _TimeLimit                      ;   // 有効期限（yyyyMM）
    private String          _SecurityCode                   ;   // セキュリティコード


    /**
     * These start as empty strings so the getters return "" rather than null before any call.
     * activate_account overwrites only the fields its outcome path reaches, so a success after a
     * failure leaves the earlier title and detail in place.
     */
    private String          _MessageTitle                   = "";
    private String          _MessageDetail                  = "";
    private String          _Status                         = "";
    private String          _Message                        = "";
    private String          _Cause                          = "";


    public Http_NetPayActivateAccount(Context context) {
        super(context);
    }


    /**
     * Getter群
     */
    @Override
    public  String  getMessageTitle()       { return _MessageTitle; }
    @Override
    public  String  getMessageDetail()      { return _MessageDetail; }
    @Override
    public  String  getStatus()             { return _Status; }
    /**
     * Message and Cause are filled only when the reply's Status is not Success.
     */
    public  String  getMessage()            { return _Message; }
    public  String  getCause()              { return _Cause; }


    /**
     * Setter群
     */
    public  void  setActivateCode(String activatecode)      { _ActivateCode = activatecode; }
    public  void  setUserName(String username)              { _UserName = username; }
    public  void  setFullName(String fullname)              { _FullName = fullname; }
    public  void  setKanaName(String kananame)              { _KanaName = kananame; }
    public  void  setPhoneNumber(String phonenumber)        { _PhoneNumber = phonenumber; }
    public  void  setGender(String gender)                  { _Gender = gender; }
    public  void  setBirthdate(String birthdate)            { _Birthdate = birthdate; }
    public  void  setZipCode(String zipcode)                { _ZipCode = zipcode; }
    public  void  setProvince(String province)              { _Province = province; }
    public  void  setAddress1(String address1)              { _Address1 = address1; }
    public  void  setAddress2(String address2)              { _Address2 = address2; }
    public  void  setConfirmNo(String confirmno)            { _ConfirmNo = confirmno; }
    public  void  setCardType(String cardtype)              { _CardType = cardtype; }
    public  void  setCardNumber(String cardnumber)          { _CardNumber = cardnumber; }
    public  void  setTimeLimit(String timelimit)            { _TimeLimit = timelimit; }
    public  void  setSecurityCode(String securitycode)      { _SecurityCode = securitycode; }


    /**
     * JSON文字列値としてエスケープ（null は "null" のまま）
     */
    private static String escapeJson(String value) {
        // A null becomes the text null, which the callers still wrap in quotes, so that field
        // arrives as the string "null" rather than a JSON null.
        if (value == null) {
            return "null";
        }
        // quote escapes the value and wraps it in double quotes; the substring strips those outer
        // quotes because callers add their own. For example, a"b becomes "a\"b" and then a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }


    /**
     * NetPay会員登録実行
     * @return 戻り値：boolean（true：通信完全成功 false：通信エラー、通知エラー発生）
     */
    public boolean activate_account() {

        // The debug trace is written only in test mode.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "activate_account");
        }

        Uri.Builder uribuilder = new Uri.Builder();
        String user                 = Global().getUserName();
        String pass                 = "";
        // The request carries the logged-in user name, an empty password and the auth flag set to
        // true. content is handed to postHttp and parsed only after it returns true.
        boolean auth                = true;
        int timeout                 = Global().getHttpTimeout();
        final StringBuilder content = new StringBuilder();
        boolean ret                 = true;

        try {
            // Test mode talks plain http to the test authority, and otherwise https to the live
            // one.
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_NetPayActivate());

            // 送信するデータをJsonで作成
            String post = "";
            // Each field is appended as its own {"Key": "value"} fragment with nothing between
            // them, in this fixed order.
            post   += "{\"ActivateCode\": \"" + escapeJson(Global().getNetPayAuthMailCheckCode()) + "\"}";
            post   += "{\"UserName\": \"" + escapeJson(Global().getNetPayAuthMailMemberName()) + "\"}";
            // Last and first names are joined with one space; a null part is concatenated as the
            // text null.
            post   += "{\"FullName\": \"" + escapeJson(Global().getNetPayLastName() + " " + Global().getNetPayFirstName()) + "\"}";
            post   += "{\"KanaName\": \"" + escapeJson(Global().getNetPayKanaLastName() + " " + Global().getNetPayKanaFirstName()) + "\"}";
            post   += "{\"PhoneNumber\": \"" + escapeJson(Global().getNetPayTelephone()) + "\"}";
            // 男性 maps to 1 and 女性 to 0, and any other value leaves the Gender fragment out. If
            // getNetPayGender returns null, equals throws NullPointerException, which the catch
            // turns into false.
            if (Global().getNetPayGender().equals("男性")) {
                post += "{\"Gender\": \"1\"}";
            } else if (Global().getNetPayGender().equals("女性")) {
                post += "{\"Gender\": \"0\"}";
            }
            // Year, month and day are joined exactly as given, so 1990, 01 and 02 give 19900102;
            // no padding is added here.
            post   += "{\"Birthdate\": \"" + escapeJson(Global().getNetPayBirthYear() + Global().getNetPayBirthMonth() + Global().getNetPayBirthDay()) + "\"}";
            String tmpZipCode   = Global().getNetPayZipCode();      // 郵便番号："1234567" ⇒ "123-4567"に編集
            // This needs at least seven characters. For example, 1234567 becomes 123-4567, while a
            // shorter value throws StringIndexOutOfBoundsException and the call returns false.
            tmpZipCode          = tmpZipCode.substring(0, 3) + "-" + tmpZipCode.substring(3, 7);
            post += "{\"ZipCode\": \"" + escapeJson(tmpZipCode) + "\"}";
            post   += "{\"Province\": \"" + escapeJson(Global().getNetPayState()) + "\"}";
            post   += "{\"Address1\": \"" + escapeJson(Global().getNetPayAddress()) + "\"}";
            post   += "{\"Address2\": \"" + escapeJson(Global().getNetPayBuilding()) + "\"}";
            post   += "{\"ConfirmNo\": \"" + escapeJson(Global().getNetPayTakeNum()) + "\"}";
            post   += "{\"CardType\": \"" + escapeJson(Global().getNetPayCreditCompany()) + "\"}";
            post   += "{\"CardNumber\": \"" + escapeJson(Global().getNetPayCreditNum()) + "\"}";
            // The expiry is built year first, then month, e.g. 2027 and 05 give 202705.
            post   += "{\"TimeLimit\": \"" + escapeJson(Global().getNetPayCreditExpireYear() + Global().getNetPayCreditExpireMonth()) + "\"}";
            post   += "{\"SecurityCode\": \"" + escapeJson(Global().getNetPayCreditSecurity()) + "\"}";
            post   += "{\"AppName\": \"" + escapeJson(Global().getHttpAppName()) + "\"}";

            String url = uribuilder.toString();

            // 指定されたURLに対して通信を実行
            ret = super.postHttp(url, user, pass, auth, post, content);
            // When the connection fails, only the title and detail are set; Status, Message and
            // Cause keep their earlier values.
            if( ret == false ){
                // 通信失敗
                _MessageTitle = "サーバーに接続できません";
                _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
            } else {
                String json = new String(content);
                // A reply that is not a JSON object, or that has no Status key, throws
                // JSONException and ends in the catch with false.
                JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                // Only the exact text Success counts as success, and on that path no message field
                // is touched.
                if( _Status.equals("Success") ) {
                    ret = true;
                } else {
                    // Message and Cause must both be present. If Cause is missing, _Message is
                    // already set but the title and detail are not, and the call returns false
                    // through the catch.
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = _Message;
                    ret = false;
                }
            }
            return ret;

        }
        catch (Exception e) {
            // The inner try returns false on its first pass, so each exception is logged once and
            // every exception from building the body, posting or parsing yields false.
            Exception currentException = e;
            do {
                Global().showLog(Class_Global.LogMode.error, "* Exception: activate_account");
                Global().showLog(Class_Global.LogMode.error, currentException.getMessage());
                try {
                    return false;
                } catch (Exception exception) {
                    currentException = exception;
                }
            } while(true);
        }

    }
}
