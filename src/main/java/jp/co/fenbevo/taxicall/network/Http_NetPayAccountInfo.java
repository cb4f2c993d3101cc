/*
 * Wraps four authenticated account requests against one server: reading account details, changing
 * them, changing the secret question and deleting the user. Each request method builds its URL and
 * body from Global() settings, calls the base class postHttp, then parses the JSON reply. It
 * returns true or false and leaves the outcome in this object's fields. A caller runs one request
 * method and then reads the getters. Fields are never reset between calls, so anything a call does
 * not assign keeps its value from an earlier call on the same instance.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

public class Http_NetPayAccountInfo extends Base_Http {

    /**
     * Assigned on every failure path, and never on success. After a failed call followed by a
     * successful one, these still hold the earlier failure's wording.
     */
    private String _MessageTitle = "";
    private String _MessageDetail = "";
    /**
     * Holds the reply's "Status" only when a reply body was parsed. A failed post or an exception
     * before parsing leaves the previous value here.
     */
    private String _Status = "";
    /**
     * Message and Cause are filled only when the server answers with a Status other than
     * "Success".
     */
    private String _Message = "";
    private String _Cause = "";
    /**
     * Unlike the other fields, this one starts as null. The request methods send
     * Global().getMemberName(), not this value.
     */
    private String _UserName;
    /**
     * The profile fields start as empty strings. Only a successful account_info or the matching
     * setter replaces them.
     */
    private String _Email = "";
    private String _SecretQuestion = "";
    private String _FullName = "";
    private String _KanaName = "";
    private String _PhoneNumber = "";
    private String _Gender = "";
    private String _Birthdate = "";
    private String _ZipCode = "";
    private String _Province = "";
    private String _Address1 = "";
    private String _Address2 = "";
    private String _ConfirmNo = "";

    public Http_NetPayAccountInfo(Context context) {
        super(context);
    }

    /**
     * タイトルを取得します。
     * @return タイトル
     */
    @Override
    public String getMessageTitle() {
        return _MessageTitle;
    }

    /**
     * 詳細文言を取得します。
     * @return 詳細文言
     */
    @Override
    public String getMessageDetail() {
        return _MessageDetail;
    }

    /**
     * サーバーからの戻り結果を文字で返します。(「Success」等)
     * @return サーバーからの戻りステータス結果文字列
     */
    @Override
    public String getStatus() {
        return _Status;
    }

    /**
     * サーバーからの戻りステータス内のメッセージ文字列を取得します。
     * @return メッセージ文字列
     */
    public String getMessage() {
        return _Message;
    }

    /**
     * サーバーからの戻りステータス内のCause文字列を取得します。
     * @return Cause文字列
     */
    public String getCause() {
        return _Cause;
    }

    /**
     * [入力]ユーザー名
     * @param username ユーザー名
     */
    public void setUserName(String username) {
        _UserName = username;
    }

    /**
     * 当サービスらのメールアドレスを取得します。
     * @return 当サービスらのメールアドレス
     */
    public String getEmail() {
        return _Email;
    }

    /**
     * [入力]メールアドレス
     * @param email メールアドレス
     */
    public void setEmail(String email) {
        _Email = email;
    }

    /**
     * 当サービスらのシークレットクエッションを取得します。
     * @return 当サービスらのシークレットクエッション
     */
    public String getSecretQuestion() {
        return _SecretQuestion;
    }

    /**
     * 秘密の質問
     * @param secretquestion 秘密の質問
     */
    public void setSecretQuestion(String secretquestion) {
        _SecretQuestion = secretquestion;
    }

    /**
     * Plain accessors with no checks. The change methods build their bodies from Global() values,
     * so setting these does not change what gets sent.
     */
    public String getFullName() {
        return _FullName;
    }
    public void setFullName(String fullname) {
        _FullName = fullname;
    }
    public String getKanaName() {
        return _KanaName;
    }
    public void setKanaName(String kananame) {
        _KanaName = kananame;
    }
    public String getPhoneNumber() {
        return _PhoneNumber;
    }
    public void setPhoneNumber(String phonenumber) {
        _PhoneNumber = phonenumber;
    }
    public String getGender() {
        return _Gender;
    }
    public void setGender(String gender) {
        _Gender = gender;
    }
    public String getBirthdate() {
        return _Birthdate;
    }
    public void setBirthdate(String birthdate) {
        _Birthdate = birthdate;
    }
    public String getZipCode() {
        return _ZipCode;
    }
    public void setZipCode(String zipcode) {
        _ZipCode = zipcode;
    }
    public String getProvince() {
        return _Province;
    }
    public void setProvince(String province) {
        _Province = province;
    }
    public String getAddress1() {
        return _Address1;
    }
    public void setAddress1(String address1) {
        _Address1 = address1;
    }
    public String getAddress2() {
        return _Address2;
    }
    public void setAddress2(String address2) {
        _Address2 = address2;
    }
    public String getConfirmNo() {
        return _ConfirmNo;
    }
    public void setConfirmNo(String confirmno) {
        _ConfirmNo = confirmno;
    }

    /**
     * アカウント情報を取得します。
     * @return true / false
     */
    public boolean account_info() {
        // The entry log line is written only in test mode.
        if (Global().getIsTestMode()) { Global().showLog(Class_Global.LogMode.debag, "account_info"); }

        boolean result = false;
        Uri.Builder uribuilder = new Uri.Builder();
        // These credentials go to postHttp with auth set to true. A 401 status from the base class
        // selects the wrong-credentials message below.
        String user = Global().getMemberName();
        String pass = Global().getMemberPassword();
        boolean auth = true;
        int timeout = Global().getHttpTimeout();

        StringBuilder content = new StringBuilder();

        String url;
        try {
            // Test mode sends to the test authority over http; otherwise the request goes to the
            // normal authority over https. Uri.Builder then joins scheme, authority and path into
            // the URL.
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_NetPayAccountInformation());

            String _post = "";
            // escapeJson keeps the name from ending the JSON string early. For example, the name
            // a"b is sent as a\"b, giving {"UserName": "a\"b"}.
            _post += "{\"UserName\": \"" + escapeJson(Global().getMemberName()) + "\"}";

            url = uribuilder.toString();
            // When postHttp returns true, the code reads the reply text from content. When it
            // returns false, the status code decides which message is shown.
            result = super.postHttp(url, user, pass, auth, _post, content);

            if (result) {
                // 電文取得完了時進行
                String json = new String(content);
                // ステータス取得
                JSONObject rootobject = new JSONObject(json);
                // getString throws when a key is missing, and the catch then returns false. Fields
                // read before the missing key keep their new values. The catch sets the
                // connection-failure message.
                _Status = rootobject.getString("Status");
                // The match is exact and case-sensitive. "success", or any other value, takes the
                // error branch.
                if (_Status.equals("Success")) {
                    // 正常データ
                    _Email = rootobject.getString("Email");
                    _SecretQuestion = rootobject.getString("SecretQuestion");
                    _FullName = rootobject.getString("FullName");
                    _KanaName = rootobject.getString("KanaName");
                    _PhoneNumber = rootobject.getString("PhoneNumber"); // 電話番号
                    _Gender = rootobject.getString("Gender"); // 性別
                    _Birthdate = rootobject.getString("Birthdate"); // 誕生日
                    _ZipCode = rootobject.getString("ZipCode");
                    _Province = rootobject.getString("Province"); // 都道府県
                    _Address1 = rootobject.getString("Address1"); // 住所
                    _Address2 = rootobject.getString("Address2"); // 建物名
                    _ConfirmNo = rootobject.getString("ConfirmNo");
                    // result is already true from postHttp. It is set again so both branches state
                    // their outcome.
                    result = true;
                } else {
                    // 異常データ
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
                    result = false;
                }
            } else {
                // A 401 shows the wrong account-or-password text. Every other code the base class
                // reports gets the generic connection-failure text.
                if (super.getStatusCode() == 401) {
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                } else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
                }
            }
            return result;
        } catch (Exception e) {
            // Reached on JSON parse errors, on missing keys, and on any exception thrown while
            // building the URL or body. Two error log lines are written and the method falls
            // through to return false.
            Global().showLog(Class_Global.LogMode.error, "* Exception: account_info");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
        }
        // Reached only after the catch block; every non-exceptional path has already returned.
        return false;
    }
    /**
     * Sends the profile held in Global() as the new account values and returns true only for a
     * "Success" reply. The local profile fields are left unchanged, so the getters still show what
     * the last account_info read.
     */
    public boolean change_account_info() {
        if (Global().getIsTestMode()) { Global().showLog(Class_Global.LogMode.debag, "change_account_info"); }

        boolean result = false;
        Uri.Builder uribuilder = new Uri.Builder();
        String user = Global().getMemberName();
        String pass = Global().getMemberPassword();
        boolean auth = true;
        int timeout = Global().getHttpTimeout();

        StringBuilder content = new StringBuilder();

        String url;
        try {
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_NetPayChangeAccountInformation());

            String _post = "";
            _post += "{\"UserName\": \"" + escapeJson(Global().getMemberName()) + "\"}";
            _post += "{\"NewEmail\": \"" + escapeJson(Global().getNetPayEmail()) + "\"}";
            // Full names are sent as last name, a space, then first name. For example, 山田 and 太郎
            // become "山田 太郎"; the kana name is built the same way.
            _post += "{\"NewFullName\": \"" + escapeJson(Global().getNetPayLastName()) + " " + escapeJson(Global().getNetPayFirstName()) + "\"}";
            _post += "{\"NewKanaName\": \"" + escapeJson(Global().getNetPayKanaLastName()) + " " + escapeJson(Global().getNetPayKanaFirstName()) + "\"}";
            _post += "{\"NewPhoneNumber\": \"" + escapeJson(Global().getNetPayTelephone()) + "\"}";
            // 男性 is sent as "1" and 女性 as "0". Any other value leaves NewGender out of the body
            // altogether. A null gender throws on equals and ends in the catch.
            if (Global().getNetPayGender().equals("男性"))      { _post += "{\"NewGender\": \"1\"}"; } // 性別
            else if (Global().getNetPayGender().equals("女性")) { _post += "{\"NewGender\": \"0\"}"; } // 性別
            // Year, month and day are joined with no separator, so "1990", "01" and "02" give
            // "19900102". Each part is sent as Global() holds it, with no padding added here.
            _post += "{\"NewBirthdate\": \"" + escapeJson(Global().getNetPayBirthYear()) + escapeJson(Global().getNetPayBirthMonth()) + escapeJson(Global().getNetPayBirthDay()) + "\"}";
            // Expects at least seven characters and inserts a hyphen after the third, so "1234567"
            // becomes "123-4567". Anything past the seventh character is dropped. A shorter value
            // makes substring throw StringIndexOutOfBoundsException, which the catch turns into
            // false with the update-failure message.
            _post += "{\"NewZipCode\": \"" + escapeJson(Global().getNetPayZipCode().substring(0, 3)) + "-" + escapeJson(Global().getNetPayZipCode().substring(3, 7)) + "\"}";
            _post += "{\"NewProvince\": \"" + escapeJson(Global().getNetPayState()) + "\"}";
            _post += "{\"NewAddress1\": \"" + escapeJson(Global().getNetPayAddress()) + "\"}";
            _post += "{\"NewAddress2\": \"" + escapeJson(Global().getNetPayBuilding()) + "\"}";
            _post += "{\"NewConfirmNo\": \"" + escapeJson(Global().getNetPayTakeNum()) + "\"}";

            url = uribuilder.toString();
            result = super.postHttp(url, user, pass, auth, _post, content);

            if (result) {
                // 電文取得完了時進行
                String json = new String(content);
                // ステータス取得
                JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if (_Status.equals("Success")) {
                    // 正常データ
                    result = true;
                } else {
                    // 異常データ
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "サーバーに接続できません";
                    // Update methods use this shorter failure detail rather than the retry advice
                    // that account_info shows.
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                    result = false;
                }
            } else {
                if (super.getStatusCode() == 401) {
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                } else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                }
            }
            return result;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: change_account_info");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーへの更新に失敗しました。";
        }
        return false;
    }
    /**
     * Sends the stored password in the body as well as in the credentials, together with the new
     * question and answer. A successful reply does not copy the new question into the field that
     * getSecretQuestion returns.
     */
    public  boolean change_secret() {
        if (Global().getIsTestMode()) { Global().showLog(Class_Global.LogMode.debag, "change_secret"); }

        boolean result = false;
        Uri.Builder uribuilder = new Uri.Builder();
        String user = Global().getMemberName();
        String pass = Global().getMemberPassword();
        boolean auth = true;
        int timeout = Global().getHttpTimeout();

        StringBuilder content = new StringBuilder();

        String url;
        try {
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_NetPayChangeSecret());

            String _post = "";
            _post += "{\"UserName\": \"" + escapeJson(Global().getMemberName()) + "\"}";
            // This is the same getMemberPassword value that is passed to postHttp as pass.
            _post += "{\"Password\": \"" + escapeJson(Global().getMemberPassword()) + "\"}";
            _post += "{\"NewQuestion\": \"" + escapeJson(Global().getNetPaySecretQuestion()) + "\"}";
            _post += "{\"NewAnswer\": \"" + escapeJson(Global().getNetPaySecretAnswer()) + "\"}";

            url = uribuilder.toString();
            result = super.postHttp(url, user, pass, auth, _post, content);

            if (result) {
                // 電文取得完了時進行
                String json = new String(content);
                // ステータス取得
                JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if (_Status.equals("Success")) {
                    // 正常データ
                    result = true;
                } else {
                    // 異常データ
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                    result = false;
                }
            } else {
                if (super.getStatusCode() == 401) {
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                } else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                }
            }
            return result;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: change_secret");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーへの更新に失敗しました。";
        }
        return false;
    }
    /**
     * Asks the server to drop the current member with a reason. On failure, the title and detail
     * may come straight from the server's reply.
     */
    public boolean drop_user() {
        if (Global().getIsTestMode()) { Global().showLog(Class_Global.LogMode.debag, "drop_user"); }

        boolean result = false;
        Uri.Builder uribuilder = new Uri.Builder();
        String user = Global().getMemberName();
        String pass = Global().getMemberPassword();
        boolean auth = true;
        int timeout = Global().getHttpTimeout();

        StringBuilder content = new StringBuilder();

        String url;
        try {
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_NetPayDropUser());

            String _post = "";
            _post += "{\"UserName\": \"" + escapeJson(Global().getMemberName()) + "\"}";
            // The exact string "OTHER" switches to the free-text reason; any other value is sent
            // as the reason itself. A null reason throws on equals and is handled by the catch.
            if (!Global().getNetPayWithdrawReason().equals("OTHER"))    { _post += "{\"DropReason\": \"" + escapeJson(Global().getNetPayWithdrawReason()) + "\"}"; }
            else                                                        { _post += "{\"DropReason\": \"" + escapeJson(Global().getNetPayWithdrawReasonOther()) + "\"}"; }

            url = uribuilder.toString();
            result = super.postHttp(url, user, pass, auth, _post, content);

            if (result) {
                // 電文取得完了時進行
                String json = new String(content);
                // ステータス取得
                JSONObject rootobject = new JSONObject(json);
                _Status = rootobject.getString("Status");
                if (_Status.equals("Success")) {
                    // 正常データ
                    result = true;
                } else {
                    // 異常データ
                    _Message = rootobject.getString("Message");
                    _Cause = rootobject.getString("Cause");
                    // Unlike the other methods, the user-facing title and detail here are the
                    // server's own Message and Cause rather than fixed text.
                    _MessageTitle = rootobject.getString("Message");
                    _MessageDetail = rootobject.getString("Cause");
                    result = false;
                }
            } else {
                // The transport-failure wording here matches the other update methods.
                if (super.getStatusCode() == 401) {
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";
                } else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";
                }
            }
            return result;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: drop_user");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーへの更新に失敗しました。";
        }
        return false;
    }

    /**
     * JSON文字列値として埋め込むために特殊文字をエスケープします。
     * @param value 値 (nullはそのまま返す)
     * @return エスケープ済みの値
     */
    private static String escapeJson(String value) {
        // A null passes through unchanged. String concatenation at the call sites then writes the
        // text null between the quotes.
        if (value == null) { return null; }
        // Backslashes must be doubled first. Otherwise the backslashes added by the later
        // replacements would be doubled again, turning a"b into a\\"b instead of a\"b. Only these
        // five characters are rewritten; for example, C:\x becomes C:\\x and a tab becomes \t.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }
}
