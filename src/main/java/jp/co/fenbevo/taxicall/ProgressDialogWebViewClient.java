/*
 * Shows a spinner dialog with a fixed message while a WebView page loads and dismisses it when the
 * page finishes or fails. Each overridden callback first updates the dialog and then forwards to
 * an optional Listener, so listener code runs with the dialog already shown or gone. A null
 * message turns the dialog off, while the callbacks still forward.
 */
package jp.co.fenbevo.taxicall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.fenbevo.taxicall.utils.Logger;

public class ProgressDialogWebViewClient extends WebViewClient {
    private static final String TAG = ProgressDialogWebViewClient.class.getSimpleName();

    /**
     * Needed as the window owner for the ProgressDialog; a WebView's context is not used.
     */
    private Activity mActivity = null;
    private String mMessage = null;
    private ProgressDialog mProgressDialog = null;
    private Listener mListener = null;

    public interface Listener {
        void onPageFinished(WebView webView, String url);
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
    }

    public ProgressDialogWebViewClient(Activity activity, String msg) {
        mActivity = activity;
        mMessage = msg;
    }

    public void setListener(Listener listener) {
        Logger.v(TAG, "setListener");

        mListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.v(TAG, "onPageStarted:" + url);

        show(view);

        if (mListener != null) {
            mListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.v(TAG, "onPageFinished:" + url);

        dismiss();

        if (mListener != null) {
            mListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.w(TAG, "onReceivedError:" + failingUrl);
        Logger.w(TAG, "errorCode:" + errorCode);
        Logger.w(TAG, "description:" + description);

        dismiss();

        if (mListener != null) {
            mListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void show(View parent) {
        Logger.v(TAG, "show");

        // A second onPageStarted while a dialog is showing returns here, so dialogs never stack.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        if (mMessage == null) {
            return;
        }

        // A new dialog is built on each show; the previous reference, if any, is already dismissed
        // and is dropped.
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(mMessage);
        mProgressDialog.show();
    }

    private void dismiss() {
        Logger.v(TAG, "dismiss");

        // Does nothing when no dialog was created or it is already closed, for example
        // onPageFinished arriving after onReceivedError.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
