/*
 * Wraps one HttpRequester call in an AsyncTask and relays each lifecycle callback to an optional
 * Listener on the UI thread. doInBackground runs only the first requester and returns its string,
 * which reaches onPostExecute. If the task is cancelled, AsyncTask calls onCancelled instead, and
 * that is forwarded as onCanceled.
 */
package jp.co.fenbevo.taxicall.utils;

import android.os.AsyncTask;

import jp.co.fenbevo.taxicall.network.HttpRequester;

public class AsyncTaskHttpRequest extends AsyncTask<HttpRequester, Integer, String> {
	private static final String TAG = AsyncTaskHttpRequest.class.getSimpleName();
	
	private Listener mListener = null;
	
	public interface Listener {
		void onCanceled();
		void onPreExecute();
		void onProgressUpdate(int progress);
		void onPostExecute(String result);
	}
	
	// コンストラクタ
	public AsyncTaskHttpRequest(Listener listener) {
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		Logger.v(TAG, "onPreExecute");
		super.onPreExecute();
		if (mListener != null) {
			mListener.onPreExecute();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		Logger.v(TAG, "onPostExecute");
		super.onPostExecute(result);
		if (mListener != null) {
			mListener.onPostExecute(result);
		}
	}

	@Override
	protected void onCancelled() {
		Logger.v(TAG, "onCancelled");
		super.onCancelled();
		if (mListener != null) {
			mListener.onCanceled();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Logger.v(TAG, "onProgressUpdate");
		super.onProgressUpdate(values);
		// Only the first value of a publishProgress call is forwarded; an empty array sends
		// nothing.
		if (mListener != null && values != null && values.length > 0) {
			mListener.onProgressUpdate(values[0]);
		}
	}

	@Override
	protected String doInBackground(HttpRequester... params) {
		Logger.v(TAG, "doInBackground");
		// Stays null when no requester is passed or its request throws, so the listener then
		// receives null in onPostExecute.
		String ret = null;
		if (params == null) {
			Logger.e(TAG, "Parameter is null.");
		} else if (params.length < 1) {
			Logger.e(TAG, "Parameter length 0.");
		} else {
			try {
				ret = params[0].request();
			} catch (Exception e) {
				Logger.e(TAG, "doInBackground error", e);
			}
		}
		return ret;
	}
}
