/*
 * Sends the app's NetPay password requests to its server as HTTP POSTs and keeps what the server
 * replies. There are three request methods: change the password, fetch the secret question for an
 * account, and reissue the password from the secret answer. Each one reads its inputs from the
 * shared Global() object and picks an http or https URL by test mode. It then posts through
 * Base_Http.postHttp and parses the JSON reply. Each returns true only when the reply's Status is
 * Success. On false, the caller reads the title and detail, and where set the Status, Message and
 * Cause, through the getters. These fields are shared by all three methods.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

/**
 * ネットペイパスワード関連通信処理
 */
public class Http_NetPayPassword extends Base_Http {

    // Attribute
    private String _UserName;
    private String _OldPassword;
    private String _NewPassword;
    /**
     * Starts empty and is filled by a successful secret_question call; the setter can also
     * overwrite it.
     */
    private String _SecretQuestion = "";

    /**
     * These result fields start empty and are overwritten only on the paths a call reaches. Read
     * them right after the call whose outcome they describe.
     */
    private String _MessageTitle = "";
    private String _MessageDetail = "";
    private String _Status = "";
    private String _Message = "";
    private String _Cause = "";

    /**
     * The context goes to Base_Http; nothing is sent until a request method runs.
     */
    public Http_NetPayPassword(Context context) {
        super(context);

    }

    /**
     * エラーメッセージタイトル
     *
     * @return
     */
    @Override
    public String getMessageTitle() {
        return _MessageTitle;
    }

    /**
     * エラーメッセージ
     *
     * @return
     */
    @Override
    public String getMessageDetail() {
        return _MessageDetail;
    }

    /**
     * Status
     *
     * @return
     */
    @Override
    public String getStatus() {
        return _Status;
    }


    /**
     * Message
     *
     * @return
     */
    public String getMessage() {
        return _Message;
    }


    /**
     * Cause
     *
     * @return
     */
    public String getCause() {
        return _Cause;
    }


    /**
     * UserName
     */
    public String getUserName() {
        return _UserName;
    }

    public void setUserName(String username) {
        _UserName = username;
    }

    /**
     * OldPassword
     */
    public String getOldPassword() {
        return _OldPassword;
    }

    public void setOldPassword(String oldpassword) {
        _OldPassword = oldpassword;
    }

    /**
     * NewPassword
     */
    public String getNewPassword() {
        return _NewPassword;
    }

    public void setNewPassword(String newpassword) {
        _NewPassword = newpassword;
    }


    /**
     * SecretQuestion
     */
    public String getSecretQuestion() {
        return _SecretQuestion;
    }

    public void setSecretQuestion(String secretquestion) {
        _SecretQuestion = secretquestion;
    }

    /**
     * ネットペイパスワード変更
     */
    public boolean change_password() {
        // None of the result fields is cleared when a call starts. A failure that ends in the catch
        // block sets the message title and detail; the other getters still return values from an
        // earlier call.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "change_password");
        }

        Uri.Builder uribuilder = new Uri.Builder();

        boolean ret = false;
        // The logged-in member's name and password are passed to postHttp with auth true as the
        // request credentials.
        String user = Global().getMemberName();
        String pass = Global().getMemberPassword();
        boolean auth = true;
        String post = "";
        int timeout = Global().getHttpTimeout();
        StringBuilder content = new StringBuilder();

        try {

            // Test mode sends plain http to the test authority; otherwise https goes to the
            // production authority.
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());

            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());

            }
            // This selects the change-password endpoint. The body below is built from Global()
            // values, each passed through JSONObject.quote so that quotes and backslashes in user
            // input are escaped inside the JSON string.
            uribuilder.path(Global().getHttpPath_NetPayChangePassword());

            // postデータ
            post = "";

            // UserName
            post += "{\"UserName\": " + JSONObject.quote(String.valueOf(Global().getMemberName())) + "}";

            // OldPassword
            post += "{\"OldPassword\": " + JSONObject.quote(String.valueOf(Global().getNetPayPasswordOld())) + "}";

            // NewPassword
            post += "{\"NewPassword\": " + JSONObject.quote(String.valueOf(Global().getNetPayPassword())) + "}";


            String url = uribuilder.toString();
            ret = false;
            // On a true result, content holds the response body parsed below. On false, the status
            // code kept by Base_Http decides which message is shown.
            ret = super.postHttp(url, user, pass, auth, post, content);

            if (ret == true) {
                String json = new String(content);
                // The reply must be a JSON object with a string Status. Malformed JSON or a
                // missing key throws, and the catch reports a connection failure.
                JSONObject rootobject = new JSONObject(json);

                // Status
                _Status = rootobject.getString("Status");
                // Only the exact text Success counts. Any other Status reads Message and Cause and
                // shows the server's Message as the detail under an input-check title.
                if (_Status.equals("Success") == true) {
                    // 成功
                    ret = true;
                } else {
                    // 失敗
                    _Message = rootobject.getString("Message");

                    // Cause is required on failure. If the reply omits it, getString throws and
                    // the catch replaces the title and detail with the connection-failure pair.
                    _Cause = rootobject.getString("Cause");

                    _MessageTitle = "入力内容をご確認ください";
                    // Message
                    _MessageDetail = _Message;

                    ret = false;
                }

            } else {

                // A 401 means the credentials were refused, so the user is asked to check the
                // input. Any other failed exchange gets the connection-failure title and detail.
                if (super.getStatusCode() == 401) {
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";

                } else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの更新に失敗しました。";

                }
                ret = false;

            }

        } catch (Exception e) {
            // Errors from URL building, the post or JSON parsing all end here. The method returns
            // false with the connection-failure title and detail.
            Global().showLog(Class_Global.LogMode.error, "* Exception: change_card");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーへの更新に失敗しました。";

            ret = false;
        }

        return ret;
    }


    /**
     * 秘密の質問取得
     */
    public boolean secret_question() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "secret_question");
        }

        Uri.Builder uribuilder = new Uri.Builder();

        boolean ret = false;
        // Unlike change_password, the credentials here are the app user name with an empty
        // password.
        String user = Global().getUserName();
        String pass = "";
        boolean auth = true;
        String post = "";
        int timeout = Global().getHttpTimeout();
        StringBuilder content = new StringBuilder();

        try {

            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());

            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());

            }
            // Selects the secret-question endpoint. The body carries one field, UserNameOrEmail,
            // taken from Global().
            uribuilder.path(Global().getHttpPath_NetPaySecretQuestion());

            // postデータ
            post = "";

            // UserNameOrEmail
            post += "{\"UserNameOrEmail\": " + JSONObject.quote(String.valueOf(Global().getNetPayReissueAccountOrEmail())) + "}";


            String url = uribuilder.toString();
            ret = false;
            ret = super.postHttp(url, user, pass, auth, post, content);

            if (ret == true) {
                String json = new String(content);
                JSONObject rootobject = new JSONObject(json);

                // Status
                _Status = rootobject.getString("Status");
                // On Success the question text is stored for getSecretQuestion. On any failure it
                // is left unchanged, so a question from an earlier call stays readable.
                if (_Status.equals("Success") == true) {
                    // 成功
                    _SecretQuestion = rootobject.getString("SecretQuestion");
                    ret = true;
                } else {
                    // 失敗
                    _Message = rootobject.getString("Message");

                    _Cause = rootobject.getString("Cause");

                    // The detail is a fixed account-not-found message rather than the server's
                    // Message. Message and Cause are still kept for getMessage and getCause.
                    _MessageTitle = "入力内容をご確認ください。";
                    _MessageDetail = "アカウントが取得できませんでした。";

                    ret = false;
                }

            } else {

                // Same split as change_password: 401 asks the user to check the input, and any
                // other failure asks them to retry with a better signal.
                if (super.getStatusCode() == 401) {
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";

                } else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";

                }
                ret = false;

            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: secret_question");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";

            ret = false;
        }

        return ret;
    }

    /**
     * ネットペイパスワード再発行
     */
    public boolean reset_password() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "reset_password");
        }

        Uri.Builder uribuilder = new Uri.Builder();

        boolean ret = false;
        // Same credentials as secret_question: the app user name and an empty password.
        String user = Global().getUserName();
        String pass = "";
        boolean auth = true;
        String post = "";
        int timeout = Global().getHttpTimeout();
        StringBuilder content = new StringBuilder();

        try {

            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());

            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());

            }
            // Selects the reset endpoint. Two fields are sent, the account or email and the secret
            // answer, both from Global().
            uribuilder.path(Global().getHttpPath_NetPayResetPassword());

            // postデータ
            post = "";

            // UserNameOrEmail
            post += "{\"UserNameOrEmail\": " + JSONObject.quote(String.valueOf(Global().getNetPayReissueAccountOrEmail())) + "}";

            // Answer
            post += "{\"Answer\": " + JSONObject.quote(String.valueOf(Global().getNetPayReissueSecretAnswer())) + "}";


            String url = uribuilder.toString();
            ret = false;
            ret = super.postHttp(url, user, pass, auth, post, content);

            if (ret == true) {
                String json = new String(content);
                JSONObject rootobject = new JSONObject(json);

                // Status
                _Status = rootobject.getString("Status");
                // Nothing beyond Status is read back on success.
                if (_Status.equals("Success") == true) {
                    // 成功
                    ret = true;
                } else {
                    // 失敗
                    _Message = rootobject.getString("Message");

                    _Cause = rootobject.getString("Cause");

                    // Failure shows the server's Message as the detail, as change_password does.
                    _MessageTitle = "入力内容をご確認ください。";
                    // Message
                    _MessageDetail = _Message;

                    ret = false;
                }

            } else {

                if (super.getStatusCode() == 401) {
                    _MessageTitle = "入力内容をご確認ください";
                    _MessageDetail = "アカウントまたはパスワードが正しくありません。";

                } else {
                    _MessageTitle = "サーバーに接続できません";
                    _MessageDetail = "サーバーへの登録に失敗しました。";

                }
                ret = false;

            }

        } catch (Exception e) {
            // Parse or network exceptions return false with the registration-failure title and
            // detail.
            Global().showLog(Class_Global.LogMode.error, "* Exception: reset_password");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーへの登録に失敗しました。";

            ret = false;
        }

        return ret;
    }


}
