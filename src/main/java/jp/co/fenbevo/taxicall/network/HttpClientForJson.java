/*
 * Synchronous JSON client built on OkHttp. Each public sync method builds a Request with APIKey
 * and Language headers and, when both credentials are given, a Basic Authorization header. It then
 * sends the request through a new OkHttpClient configured with this instance's timeouts. request()
 * runs the call, retrying only on IOException, and returns the success body and the parsed error
 * body as a pair. The last status code is stored for getCode. Timeout and retry settings must be
 * changed before a sync call to take effect.
 */
package jp.co.fenbevo.taxicall.network;

import android.support.v4.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import jp.co.fenbevo.taxicall.model.ErrorResponse;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

public class HttpClientForJson implements Authenticator {

    private final static String TAG = HttpClientForJson.class.getSimpleName();
    private static final String ACCEPT_TYPE_JSON = "application/json";
    /**
     * Request bodies are sent as JSON text encoded in UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse(ACCEPT_TYPE_JSON + "; charset=utf-8");
    private static final String HEADER_KEY_ACCEPT = "Accept";
    private static final String HEADER_KEY_API_KEY = "APIKey";
    private static final String HEADER_KEY_LANGUAGE = "Language";
    private static final String HEADER_KEY_AUTHORIZATION = "Authorization";
    /**
     * These three timeouts are in seconds; setTimeOut applies them with TimeUnit.SECONDS.
     */
    private static final long TIMEOUT_CONNECT_DEFAULT = 20;
    private static final long TIMEOUT_WRITE_DEFAULT = 20;
    private static final long TIMEOUT_READ_DEFAULT = 20;
    /**
     * Milliseconds, passed to Thread.sleep after each failed network attempt.
     */
    private static final long RETRY_INTERVAL = 1000;
    /**
     * Total number of attempts, not retries after a first try. With 5, a request is sent at most
     * five times.
     */
    private static final int RETRIES_DEFAULT = 5;

    private long mTimeOutConnect = TIMEOUT_CONNECT_DEFAULT;
    private long mTimeOutWrite = TIMEOUT_WRITE_DEFAULT;
    private long mTimeOutRead = TIMEOUT_READ_DEFAULT;
    /**
     * If the count is 0 or negative, request() never sends anything and returns a pair of nulls,
     * leaving mCode unchanged.
     */
    private int mRetryCount = RETRIES_DEFAULT;

    /**
     * Status of the last response received. It stays 0 if no attempt got a response.
     */
    private int mCode;

    /**
     * Stored by addAuthorizationHeader or setAuthorization, and read back by authenticate.
     */
    private String mUser;
    private String mPassword;

    /**
     * 接続タイムアウトを設定
     *
     * @param timeOut タイムアウト[s]
     */
    public void setTimeOutConnect(long timeOut) {
        Logger.v(TAG, "setTimeOutConnect:" + timeOut);
        // Read only when a sync method configures its client, so this changes later requests only.
        mTimeOutConnect = timeOut;
    }

    /**
     * 書き込みタイムアウトを設定
     *
     * @param timeOut タイムアウト[s]
     */
    public void setTimeOutWrite(long timeOut) {
        Logger.v(TAG, "setTimeOutWrite:" + timeOut);
        mTimeOutWrite = timeOut;
    }

    /**
     * 読み取りタイムアウトを設定
     *
     * @param timeOut タイムアウト[s]
     */
    public void setTimeOutRead(long timeOut) {
        Logger.v(TAG, "setTimeOutRead:" + timeOut);
        mTimeOutRead = timeOut;
    }

    /**
     * Sets the total attempts used by request(); see RETRIES_DEFAULT.
     */
    public void setRetryCount(int count) {
        Logger.v(TAG, "setRetryCount:" + count);
        mRetryCount = count;
    }

    /**
     * Getの同期リクエスト
     *
     * @param url URL
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @return レスポンス
     */
    public String getSync(String url, String apiKey, String language) {
        // Passing null credentials makes addAuthorizationHeader add no header.
        return getSync(url, apiKey, language, null, null);
    }

    /**
     * Getの同期リクエスト
     *
     * @param url URL
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @param user 認証用ユーザー名
     * @param password 認証用パスワード
     * @return レスポンス
     */
    public String getSync(String url, String apiKey, String language, String user, String password) {
        Logger.v(TAG, "getSync:" + url);

        Request.Builder builder = new Request.Builder();
        setCommonHeader(builder, apiKey, language);
        builder.url(url);
        // Unlike the body-carrying methods, GET does not add an Accept header.
        builder.get();

        addAuthorizationHeader(builder, user, password);

        Request request = builder.build();
        // A fresh client per call, carrying only the timeouts from this instance.
        OkHttpClient client = new OkHttpClient();
        setTimeOut(client);

        // Keeps only the success body; a parsed error body is dropped here.
        return request(request, client).first;
    }

    /**
     * Postの同期リクエスト
     *
     * @param url URL
     * @param jsonString JSON文字列
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @return レスポンス
     */
    public String postSync(String url, String jsonString, String apiKey, String language) {
        // Takes first, so callers of this overload never see the error body.
        return postSync(url, jsonString, apiKey, language, null, null).first;
    }

    /**
     * Postの同期リクエスト
     *
     * @param url URL
     * @param jsonString JSON文字列
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @param user 認証用ユーザー名
     * @param password 認証用パスワード
     * @return レスポンスとエラーレスポンスの組
     */
    public Pair<String,ErrorResponse> postSync(String url, String jsonString, String apiKey, String language, String user, String password) {
        Logger.v(TAG, "postSync:" + url);

        RequestBody requestBody = generateRequestBody(jsonString);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        setCommonHeader(builder, apiKey, language);
        // Added after setCommonHeader; addHeader appends rather than replaces, so each header
        // appears once here.
        builder.addHeader(HEADER_KEY_ACCEPT, ACCEPT_TYPE_JSON);
        builder.post(requestBody);

        addAuthorizationHeader(builder, user, password);

        Request request = builder.build();
        OkHttpClient client = new OkHttpClient();
        setTimeOut(client);
        // Returns the whole pair so callers such as Base_Http.postHttp can read the error body.
        return request(request, client);
    }

    /**
     * Putの同期リクエスト
     *
     * @param url URL
     * @param jsonString JSON文字列
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @return レスポンス
     */
    public String putSync(String url, String jsonString, String apiKey, String language) {
        // Delegates with null credentials, so no Authorization header is sent.
        return putSync(url, jsonString, apiKey, language, null, null);
    }

    /**
     * Putの同期リクエスト
     *
     * @param url URL
     * @param jsonString JSON文字列
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @param user 認証用ユーザー名
     * @param password 認証用パスワード
     * @return レスポンス
     */
    public String putSync(String url, String jsonString, String apiKey, String language, String user, String password) {
        Logger.v(TAG, "putSync:" + url);

        RequestBody requestBody = generateRequestBody(jsonString);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        setCommonHeader(builder, apiKey, language);
        builder.addHeader(HEADER_KEY_ACCEPT, ACCEPT_TYPE_JSON);
        builder.put(requestBody);

        addAuthorizationHeader(builder, user, password);

        Request request = builder.build();
        OkHttpClient client = new OkHttpClient();
        setTimeOut(client);

        // Non-2xx error bodies are parsed in request() but dropped by taking first.
        return request(request, client).first;
    }

    /**
     * Deleteの同期リクエスト
     *
     * @param url URL
     * @param jsonString JSON文字列
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @return レスポンス
     */
    public String deleteSync(String url, String jsonString, String apiKey, String language) {
        // Delegates with null credentials, so no Authorization header is sent.
        return deleteSync(url, jsonString, apiKey, language, null, null);
    }

    /**
     * Deleteの同期リクエスト
     *
     * @param url URL
     * @param jsonString JSON文字列
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     * @param user 認証用ユーザー名
     * @param password 認証用パスワード
     * @return レスポンス
     */
    public String deleteSync(String url, String jsonString, String apiKey, String language, String user, String password) {
        Logger.v(TAG, "deleteSync:" + url);

        RequestBody requestBody = generateRequestBody(jsonString);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        setCommonHeader(builder, apiKey, language);
        builder.addHeader(HEADER_KEY_ACCEPT, ACCEPT_TYPE_JSON);
        // Sends the JSON as the DELETE request body.
        builder.delete(requestBody);

        addAuthorizationHeader(builder, user, password);

        Request request = builder.build();
        OkHttpClient client = new OkHttpClient();
        setTimeOut(client);

        return request(request, client).first;
    }

    /**
     * レスポンスコード
     *
     * @return レスポンスコード
     */
    public int getCode() {
        // Returns the code from the latest request() on this instance, or 0 if none got a
        // response.
        Logger.v(TAG, "getCode:" + mCode);

        return mCode;
    }

    /**
     * 共通ヘッダ設定
     *
     * @param builder 共通ヘッダ設定するビルダー
     * @param apiKey APIキー
     * @param language HeaderのLanguage
     */
    private void setCommonHeader(Request.Builder builder, String apiKey, String language) {
        Logger.v(TAG, "setCommonHeader");

        // A null or empty key or language leaves that header out instead of sending it blank.
        if (!StringUtils.isNullOrEmpty(apiKey)) {
            builder.addHeader(HEADER_KEY_API_KEY, apiKey);
        }
        if (!StringUtils.isNullOrEmpty(language)) {
            builder.addHeader(HEADER_KEY_LANGUAGE, language);
        }
    }

    /**
     * タイムアウト設定
     * @param client OkHttpClient
     */
    private void setTimeOut(OkHttpClient client) {
        Logger.v(TAG, "setTimeOut");

        // Returns without setting anything when the client is null.
        if (client == null) {
            return;
        }

        client.setConnectTimeout(mTimeOutConnect, TimeUnit.SECONDS);
        client.setWriteTimeout(mTimeOutWrite, TimeUnit.SECONDS);
        client.setReadTimeout(mTimeOutRead, TimeUnit.SECONDS);
    }

    /**
     * Requestボディ生成
     *
     * @param jsonString JSON文字列
     * @return Requestボディ
     */
    private RequestBody generateRequestBody(String jsonString) {
        Logger.v(TAG, "generateRequestBody");

        // OkHttp encodes the string with the media type's UTF-8 charset.
        return RequestBody.create(MEDIA_TYPE_JSON, jsonString);
    }

    /**
     * リクエスト
     * ネットワークエラーの場合のみ、間隔を空けて再試行する
     *
     * @param request Request
     * @param client OkHttpClient
     * @return レスポンスとエラーレスポンスの組
     */
    private Pair<String,ErrorResponse> request(Request request, OkHttpClient client) {
        Logger.v(TAG, "request");
        if (request != null) Logger.v(TAG, request.toString());

        String result = null;
        ErrorResponse errorResponse = null;
        // Only an IOException continues the loop. A 2xx or non-2xx response, a null response,
        // IllegalStateException and JsonParseException all end it. For example, two network
        // failures followed by a 200 make three attempts with two one-second sleeps in between,
        // and the body is returned.
        for (int i = 0; i < mRetryCount; i++) {
            try {
                Logger.v(TAG, String.format("Try HTTP request:%d", (i + 1)));
                Response response = client.newCall(request).execute();
                if (response != null) {
                    // Recorded before the body is read, so the code survives even if reading the
                    // body then fails.
                    mCode = response.code();
                    // isSuccessful means a 2xx code; any other code is treated as an error body.
                    if (response.isSuccessful()) {
                        Logger.v(TAG, response.toString());
                        // The body is read once into a string.
                        result = response.body().string();
                        Logger.v(TAG, result);
                    } else {
                        //エラー時のボディをErrorResponseとしてパースする
                        errorResponse = new GsonBuilder().create().fromJson(response.body().string(), ErrorResponse.class);
                        Logger.w(TAG, response.toString());
                    }
                } else {
                    Logger.e(TAG, "Response is null.");
                }
                // Any received response, success or error, stops the retries.
                break;
            } catch (IOException ie) {
                Logger.w(TAG, "Network error", ie);
                try {
                    Thread.sleep(RETRY_INTERVAL);
                } catch (InterruptedException ignore) {
                }
            } catch (IllegalStateException ise) {
                Logger.w(TAG, "Illegal state", ise);
                break;
            } catch (JsonParseException jpe) {
                Logger.w(TAG, "Error body is not JSON", jpe);
                break;
            }
        }

        // first is non-null only for a 2xx response. second is non-null only for a non-2xx
        // response whose body parsed as JSON.
        return new Pair<>(result, errorResponse);
    }

    /**
     * 認証用ヘッダ設定
     *
     * @param builder 認証用ヘッダ設定するビルダー
     * @param user 認証用アカウント
     * @param password 認証用パスワード
     */
    private void addAuthorizationHeader(Request.Builder builder, String user, String password) {
        Logger.v(TAG, "addAuthorizationHeader");

        // Both values must be non-null; otherwise the request is sent with no Authorization
        // header. Empty strings still produce a header.
        if (user == null || password == null) return;

        mUser = user;
        mPassword = password;

        // Credentials.basic builds "Basic " followed by the Base64 encoding of user:password.
        String credential = Credentials.basic(mUser, mPassword);
        builder.addHeader(HEADER_KEY_AUTHORIZATION, credential);
    }

    /**
     * 認証設定
     */
    private void setAuthorization(OkHttpClient client, String user, String password) {
        // Installs this object as the client's Authenticator, so OkHttp calls authenticate when it
        // gets a 401 challenge.
        Logger.v(TAG, "setAuthorization");

        if (user == null || password == null) return;

        mUser = user;
        mPassword = password;

        client.setAuthenticator(this);
    }

    @Override
    public Request authenticate(Proxy proxy, Response response) throws IOException {
        Logger.v(TAG, "authenticate");

        // header() replaces any existing Authorization value rather than adding a second one.
        String credential = Credentials.basic(mUser, mPassword);
        return response.request().newBuilder().header(HEADER_KEY_AUTHORIZATION, credential).build();
    }

    @Override
    public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
        Logger.v(TAG, "authenticateProxy");

        // Returning null tells OkHttp not to answer proxy authentication challenges.
        return null;
    }
}
