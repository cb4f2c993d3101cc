/*
 * Fetches push messages for the current user from the server as raw text, behind the HttpRequester
 * interface. Instances come only from newInstance, because the constructor is private. request
 * builds the GET URL from the user name, the version numbers and the app name, calls
 * Base_Http.getHttp, and hands back the body or null.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.utils.Logger;

public class Http_PushMessage extends Base_Http implements HttpRequester {

    private static final String TAG = Http_PushMessage.class.getSimpleName();

    private static final String PATH = "mob/customer/pushmessage";

    private Http_PushMessage(Context context) {
        super(context);
    }

    public static Http_PushMessage newInstance(Context context) {
        Logger.v(TAG, "newInstance");
        Http_PushMessage instance = new Http_PushMessage(context);
        return instance;
    }

    /**
     * Returns the reply body, or null when getHttp reports failure or throws. The path reads
     * mob/customer/pushmessage/{user}/version/{major}/{minor}/app/{appname}/Android, and the
     * builder's path method encodes any character other than a slash.
     */
    @Override
    public String request() {
        Logger.v(TAG, "request");
        Uri.Builder builder = new Uri.Builder();

        if (Global().getIsTestMode()) {
            builder.scheme("http");
            builder.authority(Global().getHttpAuthority_Test());
        } else {
            builder.scheme("https");
            builder.authority(Global().getHttpAuthority());
        }

        //***********************************************************************************************
        // 参照API
        // GET mob/customer/pushmessage/{userid}/version/{major}/{minor}/app/{appname}/{platform}
        //***********************************************************************************************
        String path = String.format("%s/%s/version/%s/%s/app/%s/%s", PATH,
                Global().getUserName(),
                Global().getMajorVersion(),
                Global().getMinorVersionOnly(),
                Global().getHttpAppName(),
                "Android");
        builder.path(path);

        String url = builder.toString();

        // The user name and member password are passed along, but auth is false.
        String user = Global().getUserName();
        String password = Global().getMemberPassword();

        boolean auth = false;
        StringBuilder content = new StringBuilder();
        boolean result = false;
        try {
            result = getHttp(url, user, password, auth, content);
        } catch (Exception e) {
            Logger.e(TAG, " Push Message API error.", e);
        }
        return result ? content.toString() : null;
    }

    /**
     * Returns the simple class name, the same tag the log calls use.
     */
    @Override
    public String getName() {
        return TAG;
    }

}
