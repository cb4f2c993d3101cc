/*
 * Handles the intent sent when the migration notification is tapped. If the needGetMessage extra
 * is true, it opens Activity_Init in a new task. A missing extra defaults to false, so nothing
 * starts.
 */
package jp.co.fenbevo.taxicall.service;

import android.app.IntentService;
import android.content.Intent;

import jp.co.fenbevo.taxicall.Activity_Init;
import jp.co.fenbevo.taxicall.TaxiCallApp;
import jp.co.fenbevo.taxicall.utils.Logger;

public class NotificationActionService extends IntentService {
    private static final String TAG = NotificationActionService.class.getSimpleName();
    public static final String EXTRA_NEED_GET_MESSAGE = "needGetMessage";

    public NotificationActionService() { super(TAG); }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");
        boolean needGetMessage = intent.getBooleanExtra(EXTRA_NEED_GET_MESSAGE, false);
        Logger.v(TAG, "needGetMessage:" + needGetMessage);

        if (needGetMessage) {
            TaxiCallApp app = (TaxiCallApp) getApplication();
            Intent i = new Intent();
            i.setClass(getApplicationContext(), Activity_Init.class);
            // With a resumed activity the launch only adds NEW_TASK; otherwise CLEAR_TASK also
            // finishes any activities left in the target task before Activity_Init starts.
            if (app.hasResumedActivity()) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(i);
        }
    }

}
