/*
 * Sends a NetPay provisional registration as an HTTP POST and keeps the reply. pre_register picks
 * an http or https URL by test mode and posts the password, email, secret question, secret answer
 * and app name taken from Global(). It then parses the JSON reply from Base_Http.postHttp. When
 * Status is Success, it stores the returned user name and activation code for getUserName and
 * getActivateCode. Otherwise Status, Message, Cause and a display title and detail stay in fields
 * for the caller.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

/**
 * ネットペイ仮登録処理
 */
public class Http_NetPayPreRegister extends Base_Http {

    // Attribute
    private String _Password;
    private String _Email;
    private String _Question;
    private String _Answer;

    private String _MessageTitle = "";
    private String _MessageDetail = "";
    private String _Status = "";
    private String _Message = "";
    private String _Cause = "";
    /**
     * Written only by a successful pre_register; these stay empty until then.
     */
    private String _ActivateCode = "";
    private String _UserName = "";

    public Http_NetPayPreRegister(Context context) {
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
     * 認証コード
     *
     * @return
     */
    public String getActivateCode() {
        return _ActivateCode;
    }


    /**
     * ユーザーネーム
     *
     * @return
     */
    public String getUserName() {
        return _UserName;
    }


    /**
     * Password
     */
    public void setPassword(String password) {
        _Password = password;
    }

    /**
     * Email
     */
    public void setEmail(String email) {
        _Email = email;
    }

    /**
     * Question
     */
    public void setQuestion(String question) {
        _Question = question;
    }

    /**
     * Answer
     */
    public void setAnswer(String answer) {
        _Answer = answer;
    }


    /**
     * ネットペイ仮登録
     */
    public boolean pre_register() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "Pre_Regiseter");
        }


        Uri.Builder uribuilder = new Uri.Builder();

        boolean ret = false;
        // The credentials are the app user name with an empty password, sent with auth true.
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
            // Selects the pre-registration endpoint; each body value is escaped with
            // JSONObject.quote.
            uribuilder.path(Global().getHttpPath_NetPayPreRegister());

            // postデータ
            post = "";

            // Password
            post += "{\"Password\": " + JSONObject.quote(String.valueOf(Global().getNetPayPassword())) + "}";

            // Email
            post += "{\"Email\": " + JSONObject.quote(String.valueOf(Global().getNetPayEmail())) + "}";

            // Question
            post += "{\"Question\": " + JSONObject.quote(String.valueOf(Global().getNetPaySecretQuestion())) + "}";

            // Answer
            post += "{\"Answer\": " + JSONObject.quote(String.valueOf(Global().getNetPaySecretAnswer())) + "}";


            // AppName
            post += "{\"AppName\": " + JSONObject.quote(String.valueOf(Global().getHttpAppName())) + "}";


            String url = uribuilder.toString();
            ret = false;
            // True means a response body is in content; false goes to the connection-failure
            // branch.
            ret = super.postHttp(url, user, pass, auth, post, content);

            if (ret == true) {
                String json = new String(content);
                JSONObject rootobject = new JSONObject(json);

                // Status
                _Status = rootobject.getString("Status");
                // Success needs both UserName and ActivateCode in the reply. If ActivateCode is
                // missing, getString throws after _UserName is already set, and the method returns
                // false.
                if (_Status.equals("Success") == true) {
                    // 成功
                    _UserName = rootobject.getString("UserName");
                    _ActivateCode = rootobject.getString("ActivateCode");

                    ret = true;
                } else {
                    // 失敗
                    _Message = rootobject.getString("Message");
                    // Both Message and Cause must be present; a missing one throws into the catch.
                    _Cause = rootobject.getString("Cause");

                    _MessageTitle = "入力内容をご確認ください";

                    // Message
                    _MessageDetail = _Message;

                    ret = false;
                }

            } else {

                // There is no status-code check here. Any failed exchange, a 401 included, gets
                // the connection-failure title and detail.
                _MessageTitle = "サーバーに接続できません";
                _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
                ret = false;

            }

        } catch (Exception e) {
            // The catch only logs. The title and detail keep the values from an earlier call, or
            // stay empty on a new instance, so a caller that shows them after a parse error may
            // show nothing.
            Global().showLog(Class_Global.LogMode.error, "* Exception: pre_register");

            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            ret = false;
        }

        return ret;
    }


}
