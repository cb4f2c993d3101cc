/*
 * Base for API callers. Each get/post/put/delete method creates a new HttpClientForJson and sends
 * the API key and language from Class_Global, adding Basic credentials when security is true. A
 * non-null response body is appended to the caller's StringBuilder, and the HTTP status code is
 * saved for getStatusCode. Subclasses reach the shared status, error body and global settings
 * through the protected accessors.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.model.ErrorResponse;
import jp.co.fenbevo.taxicall.utils.Logger;

public class Base_Http {
	private final static String TAG = Base_Http.class.getSimpleName();
	
	/**
	 * Set and read by subclasses through setStatus and getStatus.
	 */
	protected String _Status = "";
	@Nullable
	protected ErrorResponse errorResponse = null;
	protected String _MessageTitle = "";
	protected String _MessageDetail = "";
	protected Context _Context = null;
	private Class_Global _Global = null;
	private int _DataCount = 0;
	private ArrayList _DataList = null;
	private boolean _IsConnectedError = false;
	/**
	 * Status code from the latest request. It is 0 when that request never received a response,
	 * because each call uses a new client whose code starts at 0.
	 */
	private int _StatusCode = 0;
	
	public Base_Http(Context context){
		_Context = context;
		_Global = new Class_Global(context);
	}
	
	protected Class_Global Global(){
		return _Global;
	}
	
	protected String getStatus(){
		return _Status;
	}
	
	protected void setStatus(String value){
		_Status = value;
	}
	
	public String getMessageTitle(){
		return _MessageTitle;
	}
	
	public String getMessageDetail(){
		return _MessageDetail;
	}
	
	protected int getDataCount(){
		return _DataCount;
	}
	
	protected ArrayList getDataList(){
		return _DataList;
	}
	
	public int getStatusCode(){
		return _StatusCode;
	}
	
	/**
	 * True only when an active network exists and reports connected. A missing network or any
	 * exception gives false.
	 */
	public boolean getIsConnected() {
		boolean ret = false;
		
		// Cleared first so the flag describes only this check.
		_IsConnectedError = false;
		
		try {
			ConnectivityManager cm = (ConnectivityManager)_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni != null) {
				ret = cm.getActiveNetworkInfo().isConnected();
			}
			if(!ret) {
				_IsConnectedError = true;
			}
		
		} catch(Exception ex) {
			// ネットワークの接続ができない
			
		}
		
		return ret;
	}
	
	/**
	 * Returns true only when the client produced a body, which means a 2xx response whose body was
	 * read. Non-2xx codes and network failures after all retries give false. res is appended to,
	 * never cleared, so reusing one builder joins bodies together.
	 */
	public boolean getHttp(String url, String id, String password, boolean security, StringBuilder res) {
        Logger.v(TAG, "getHttp");
		HttpClientForJson client = new HttpClientForJson();
        String response;
        boolean isSuccess;
		// security picks the overload that adds a Basic Authorization header from id and password;
		// otherwise id and password are ignored.
		if(security) {
			response = client.getSync(url, _Global.getAppApikey(), _Global.getLanguage(), id, password);
        } else {
            response = client.getSync(url, _Global.getAppApikey(), _Global.getLanguage());
        }
		// Read after the call returns, so it holds the code of the last attempt that got a
		// response.
		_StatusCode = client.getCode();
		// Cleared on every request, so message text from a previous call does not carry over.
		_MessageDetail = "";
        if (response != null) {
            res.append(response);
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        return isSuccess;
	}
	
	/**
	 * Same flow as getHttp, but sends data as a JSON body. Only the secured branch keeps the
	 * parsed error body.
	 */
	public boolean postHttp(String url, String id, String password, boolean security, String data, StringBuilder res) {
        Logger.v(TAG, "postHttp");
		HttpClientForJson client = new HttpClientForJson();

        String response;
        boolean isSuccess;
        if(security) {
            // For example, a 400 response with a JSON error body gives first == null and a filled
            // second, so this method returns false while errorResponse holds the server's
            // errorCode and message.
            Pair<String,ErrorResponse> responsePair = client.postSync(url, data, _Global.getAppApikey(), _Global.getLanguage(), id, password);
            response = responsePair.first;
            errorResponse = responsePair.second;
        } else {
            response = client.postSync(url, data, _Global.getAppApikey(), _Global.getLanguage());
        }

		_StatusCode = client.getCode();
		_MessageDetail = "";

        if (response != null) {
            res.append(response);
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        return isSuccess;
	}
	
	/**
	 * Same flow as getHttp with data sent as the JSON body. The error body is not kept.
	 */
	public boolean putHttp(String url, String id, String password, boolean security, String data, StringBuilder res) {
        Logger.v(TAG, "putHttp");
		HttpClientForJson client = new HttpClientForJson();

        String response;
        boolean isSuccess;
		if(security) {
			response = client.putSync(url, data, _Global.getAppApikey(), _Global.getLanguage(), id, password);
        } else {
            response = client.putSync(url, data, _Global.getAppApikey(), _Global.getLanguage());
        }
		_StatusCode = client.getCode();
		_MessageDetail = "";
        if (response != null) {
            res.append(response);
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        return isSuccess;
	}
	
	/**
	 * Same flow as putHttp, but uses DELETE with data as its request body.
	 */
	public boolean deleteHttp(String url, String id, String password, boolean security, String data, StringBuilder res) {
        Logger.v(TAG, "deleteHttp");
		HttpClientForJson client = new HttpClientForJson();

        String response;
        boolean isSuccess;
		if(security) {
			response = client.deleteSync(url, data, _Global.getAppApikey(), _Global.getLanguage(), id, password);
        } else {
            response = client.deleteSync(url, data, _Global.getAppApikey(), _Global.getLanguage());
        }
		_StatusCode = client.getCode();
		_MessageDetail = "";
        if (response != null) {
            res.append(response);
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        return isSuccess;
	}
}
