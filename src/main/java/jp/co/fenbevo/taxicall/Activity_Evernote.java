/*
 * Shows a help page for the Evernote link in a WebView, with an action-bar button that signs the
 * user in to Evernote through EvernoteSession or signs them out. updateAuth reads the session
 * state on each resume and after a successful auth result. It stores or clears the token and
 * account in Global(), shows or hides the detail layout, and rebuilds the menu so the button title
 * matches the state. When logged in, AuthAccountTask fetches the username from the UserStore on a
 * background thread and shows it only if the session still holds the same token.
 * Class_WebViewClient keeps a spinner open while the help page loads.
 */
package jp.co.fenbevo.taxicall;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evernote.client.android.EvernoteSession;
import com.evernote.edam.type.User;
import com.evernote.edam.userstore.UserStore;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.transport.THttpClient;

public class Activity_Evernote extends Base_ActivityV2 {
    // Evernote API key
    private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

    /**
     * The production service is passed to EvernoteSession.getInstance, and the user-store endpoint
     * in AuthAccountTask also targets the production host, so tokens from one are valid for the
     * other.
     */
    private static final EvernoteSession.EvernoteService EVERNOTE_SERVICE = EvernoteSession.EvernoteService.PRODUCTION;
    private LinearLayout _EvernoteHelpLayout;
    private LinearLayout _EvernoteRootLayout;

    private TextView _AccountText;
    private MenuItem _ActionItem;
    private boolean _IsTestMode = false;

    /**
     * Message set on the DIALOG_PROGRESS dialog in onPrepareDialog.
     */
    private static final String _esdk__loading = "Loading...";

    // EvernoteSession
    protected EvernoteSession mEvernoteSession;

    /**
     * Request codes for starting activities for results.
     */
    private final static int EVERNOTE_AUTH = 14390;

    // Dialogs
    protected final int DIALOG_PROGRESS = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The name is set before super.onCreate runs, so it is already in place while the base
        // class's onCreate executes.
        super.setActivityName(this.getString(R.string.activity_evernote));
        super.onCreate(savedInstanceState); // 必ず消さないこと
        // Any exception during setup is only logged, so the activity stays open with whatever
        // views were set before the failure.
        try {

            setContentView(R.layout.activity_evernote);
            setTrackScreenName(this.getString(R.string.activity_evernote_analytics));

            ActionBar actionBar = this.getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(this.getString(R.string.activity_evernote_title));

            _AccountText = (TextView) findViewById(R.id.Evernote_AccountText);
            // Starts as the sign-in title; onCreateOptionsMenu reads it each time the menu is
            // built.
            _ButtonText = this.getString(R.string.activity_evernote_headerbutton1_value);

            // Set up the Evernote Singleton Session
            mEvernoteSession = EvernoteSession.getInstance(this, CONSUMER_KEY, CONSUMER_SECRET, EVERNOTE_SERVICE, false);
            _EvernoteRootLayout = (LinearLayout) findViewById(R.id.DetailLayout);
            _EvernoteHelpLayout = (LinearLayout) findViewById(R.id.Evernote_HelpLayout);
            // The detail layout stays hidden until updateAuth, which runs in onResume right after
            // onCreate, finds a logged-in session.
            _EvernoteRootLayout.setVisibility(View.GONE);
            _EvernoteHelpLayout.setVisibility(View.VISIBLE);

            // Class_WebViewClient uses this text as its spinner message, so it must be set before
            // loadUrl starts the first page.
            _activity_evernote_text1 = this.getString(R.string.activity_netpayhelp_loading_message);

            String loadUrl;
            // The base address depends on test mode, and the Evernote help path is appended to it,
            // so both modes load the same page from different hosts.
            if (Global().getIsTestMode() == true) {
                loadUrl = this.getString(R.string.http_blob_test);
            } else {
                loadUrl = this.getString(R.string.http_blob_release);
            }
            loadUrl += getResources().getString(R.string.http_path_evernote);

            WebView web = (WebView) this.findViewById(R.id.EvernoteHelp_WebView);
            // WebViewClient の設定
            web.setWebViewClient(new Class_WebViewClient());
            // Overview mode together with a wide viewport scales the page to fit the screen width.
            web.getSettings().setLoadWithOverviewMode(true);
            web.getSettings().setUseWideViewPort(true);
            web.loadUrl(loadUrl);

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreate");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    private String _ButtonText = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stays false only if adding the item throws.
        boolean ret = false;
        try {
            // Id 100 is what onOptionsItemSelected matches. The title is read from _ButtonText
            // when the item is added; updateAuth builds the menu again after each change.
            _ActionItem = menu.add(Menu.NONE, 100, Menu.NONE, _ButtonText);
            _ActionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            ret = true;
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        try {
            // Handle item selection
            switch (item.getItemId()) {
            // Item 100 is the sign-in or sign-out button; other items, including home, go straight
            // to the super call.
            case 100:

                doSing();
                break;
            default:
                break;
            }
            // Every selection is passed on to super; the false result is returned only when an
            // exception is caught.
            return super.onOptionsItemSelected(item);
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running updateAuth on every resume refreshes the state after the login screen closes,
        // even when no RESULT_OK arrives.
        updateAuth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
            case EVERNOTE_AUTH:
                // Cancelled or failed results change nothing here; the next onResume still calls
                // updateAuth.
                if (resultCode == RESULT_OK) {
                    updateAuth();
                }
                break;
            default:
                break;
            }

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onActivityResult");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * Signs in to Evernote, or signs out if already logged in.
     */
    protected void doSing() {
        // Logging in only starts the authenticate flow and resets the title without rebuilding the
        // menu; the title changes once updateAuth runs. Logging out calls updateAuth at once to
        // clear the stored credentials and hide the detail layout.
        try {
            if (!mEvernoteSession.isLoggedIn()) {
                // ログイン
                mEvernoteSession.authenticate(Activity_Evernote.this);
                _ButtonText = this.getString(R.string.activity_evernote_headerbutton1_value);
            } else {
                mEvernoteSession.logOut(this);
                updateAuth();
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "doSing");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * Updates the UI components and stored credentials from the login state
     */
    private void updateAuth() {
        try {
            if (mEvernoteSession.isLoggedIn()) {
                Global().showLog(Class_Global.LogMode.warning, "Evernote Login", true);
                _ButtonText = this.getString(R.string.activity_evernote_headerbutton2_value);

                // The token is saved to Global() before the task starts, so other code can use it
                // before the username arrives.
                String authToken = mEvernoteSession.getAuthToken();

                // 認証情報を保存
                Global().setIsEvernoteAuth(true);
                Global().setEvernoteAuthToken(authToken);

                _EvernoteRootLayout.setVisibility(View.VISIBLE);
                // Each call starts a new task, so several can overlap; onPostExecute compares
                // tokens and ignores results from a session that has since changed.
                AuthAccountTask aCheckTask = new AuthAccountTask(authToken);
                // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one after another on
                // the serial executor.
                aCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                Global().showLog(Class_Global.LogMode.warning, "Evernote Logout", true);
                _ButtonText = this.getString(R.string.activity_evernote_headerbutton1_value);
                // The account label goes back to its default text, and the stored values are
                // cleared with empty strings rather than null.
                _AccountText.setText(this.getString(R.string.activity_evernote_label2_value));
                // 認証情報を削除
                Global().setIsEvernoteAuth(false);
                Global().setEvernoteAuthToken("");
                Global().setEvernoteAuthAccount("");
                _EvernoteRootLayout.setVisibility(View.GONE);
            }
            // This makes the system call onCreateOptionsMenu again, which reads the new
            // _ButtonText.
            invalidateOptionsMenu();
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "updateAuth");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Stays null if building the dialog throws.
        Dialog dialog = null;
        try {
            switch (id) {
            case DIALOG_PROGRESS:
                dialog = new ProgressDialog(Activity_Evernote.this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
            }
        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onCreateDialog");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Other ids are ignored and not passed to super.
        switch (id) {
        case DIALOG_PROGRESS:
            try {
                ((ProgressDialog) dialog).setIndeterminate(true);
                dialog.setCancelable(false);
                ((ProgressDialog) dialog).setMessage(_esdk__loading);
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + "onPrepareDialog");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            }
            break;
        }
    }

    /**
     * Captures the token at creation and uses it instead of the execute arguments, which are never
     * read.
     */
    class AuthAccountTask extends AsyncTask<String, Void, Boolean> {
        public ProgressDialog _ProgressDialog;
        private String _accountname = "";
        private String _token = "";

        public AuthAccountTask(String Token) {
            _token = Token;
        }

        @Override
        protected void onPreExecute() {
            Global().showLog(Class_Global.LogMode.debag, "AuthAccountTask.onPreExecute", true);
        }

        @Override
        protected Boolean doInBackground(String... arg) {
            Global().showLog(Class_Global.LogMode.debag, "AuthAccountTask.doInBackground", true);
            THttpClient userStoreTrans = null;
            try {
                String noteStoreUrl = "https://www.evernote.com/edam/user";
                userStoreTrans = new THttpClient(noteStoreUrl);
                TBinaryProtocol userStoreProt = new TBinaryProtocol(userStoreTrans);
                UserStore.Client userStore = new UserStore.Client(userStoreProt);
                User user;

                // getUser is sent over the Thrift binary protocol on an HTTP transport; any
                // failure returns false and leaves _accountname empty.
                user = userStore.getUser(_token);

                _accountname = user.getUsername();
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + "AuthAccountTask.doInBackground");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
                return false;
            } finally {
                // Closing in finally releases the transport after both success and failure.
                if (userStoreTrans != null) {
                    userStoreTrans.close();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Global().getIsTestMode() == true) {
                Global().showLog(Class_Global.LogMode.debag, "AuthAccountTask.onPostExecute");
            }
            try {
                // The name is shown only when the fetch succeeded, the session is still logged in
                // and its token matches the captured one. For example, if the user logs out while
                // the fetch runs, isLoggedIn is false, so the default label set by updateAuth
                // stays.
                if (result && mEvernoteSession.isLoggedIn() && _token.equals(mEvernoteSession.getAuthToken())) {
                    _AccountText.setText(_accountname);
                    Global().setEvernoteAuthAccount(_accountname);
                }
            } catch (Exception ex) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + "AuthAccountTask.onPostExecute");
                Global().showLog(Class_Global.LogMode.error, ex.getMessage());
            } finally {
                // Any exception from dismiss is swallowed, so onPostExecute always finishes
                // quietly.
                try {
                    _ProgressDialog.dismiss();
                } catch (Exception ex2) {

                }
            }
        }
    }

    /**
     * Keeps at most one spinner open: it is created when a page starts and closed when the page
     * finishes or fails.
     */
    class Class_WebViewClient extends WebViewClient {
        /** プログレスダイアログ */
        private ProgressDialog dialog = null;

        /**
         * コンストラクタ
         */
        public Class_WebViewClient() {
            super();
        }

        /**
         * ダイアログを閉じる
         */
        private void disimissDialog() {
            // Setting the field to null lets later callbacks see that no dialog is open.
            dialog.dismiss();
            dialog = null;
        }

        /*
         * (非 Javadoc)
         * 
         * @see
         * android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
         * java.lang.String, android.graphics.Bitmap)
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // onPageStarted can fire again before the previous page finishes, for example on a
            // redirect; the old spinner is closed first so only one stays on screen.
            if (dialog != null) {
                disimissDialog();
            }
            // Built from the WebView's context, which is this activity.
            dialog = new ProgressDialog(view.getContext());
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(_activity_evernote_text1);
            dialog.show();
        }

        /*
         * (非 Javadoc)
         * 
         * @see
         * android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
         * java.lang.String)
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // onReceivedError may already have closed the dialog
            if (dialog != null) {
                disimissDialog();
            }
        }

        /*
         * (非 Javadoc)
         * 
         * @see
         * android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
         * int, java.lang.String, java.lang.String)
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Closing on error too stops the spinner from staying up; the null checks make
            // whichever of error or finish comes second do nothing.
            if (dialog != null) {
                disimissDialog();
            }
        }
    }

    /**
     * Declared here but assigned in onCreate before the WebView starts loading.
     */
    private String _activity_evernote_text1;

}
