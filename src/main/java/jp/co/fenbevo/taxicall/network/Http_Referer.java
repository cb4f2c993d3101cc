/*
 * Reports where the app was reached from by POSTing a small JSON object, built from a string
 * template, to the server's referer path. postReferer fills the template's @ placeholders with
 * escaped values and picks the http test host or the https production host from the global
 * test-mode flag. It then hands the body, the user name and an empty password to postHttp, whose
 * return value becomes the result.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

public class Http_Referer  extends Base_Http {

    private String _Status = "";
    private String _Message = "";
    private String _MessageTitle = "";
    private String _MessageDetail = "";

    public Http_Referer(Context context) {
        super(context);
    }


    @Override
    public String getStatus() {return _Status;}
    public String getMessage() {return _Message;}
    @Override
    public String getMessageTitle() {return _MessageTitle;}
    @Override
    public String getMessageDetail() { return _MessageDetail;}

    /**
     * JSONObject.quote escapes the value and wraps it in double quotes. Stripping the first and
     * last character leaves only the escaped body, which goes inside the template's own quotes.
     * Null is sent as an empty string. '@' is written as a JSON unicode escape, so an inserted
     * value never contains a placeholder token.
     */
    private static String escapeJson(String value) {
        String quoted = JSONObject.quote(value == null ? "" : value);
        return quoted.substring(1, quoted.length() - 1).replace("@", "\\u0040");
    }

    public boolean postReferer(String RefererName) {

        if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "postReferer");

        // An empty name is sent as a fixed fallback label, so the Referer field in the body is
        // never blank.
        String name = RefererName;

        if (name.equals("")) {
            name = "不明";
        }

        Uri.Builder uribuilder = new Uri.Builder();
        String username = null;
        String password = "";

        String ex_json = "{\"Referer\":\"@referer\",\"Platform\":\"@os\",\"ClientAppName\":\"@appname\",\"MemberName\":\"@membername\"}";

        // The order of the replace calls does not change the result, because escapeJson keeps
        // every @token out of inserted values; "@os" is always filled with the constant Android.
        String body = ex_json.replace("@referer", escapeJson(name)).replace("@os", "Android");
        String appname = Global().getHttpAppName();

        body = body.replace("@appname", escapeJson(appname));
        String member = Global().getUserName();
        body = body.replace("@membername", escapeJson(member));


        Integer timeout = Global().getHttpTimeout();


        StringBuilder sb = new StringBuilder();
        boolean result = false;

        try {

            // Test mode selects plain http and the test authority, otherwise https and the
            // production authority; the referer path is the same in both cases.
            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_Referer());
            String address = uribuilder.toString();

            username = Global().getUserName();


            // The user name serves both as MemberName in the body and as the credential, with an
            // empty password. The reply written into sb is not read, so the result is only
            // postHttp's success flag.
            result = postHttp(address, username, password, true, body, sb);

            return result;

        } catch (Exception ef){

            // Any exception, whether from building the URI or from postHttp, is logged and
            // returned as false instead of being thrown.
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "postReferer");
            Global().showLog(Class_Global.LogMode.error, ef.getMessage());

            return false;

        }

    }
}
