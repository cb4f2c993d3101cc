/*
 * Runs intents on the IntentService worker thread. For the migration action it first checks the
 * end date from EndDateFactory, then posts the notification to a main-thread Handler. The
 * notification's tap action is a PendingIntent for NotificationActionService with needGetMessage
 * set. requestCode serves as both the notification id and the PendingIntent request code, so a new
 * notification replaces the previous one together with its pending action. Each intent that gets
 * past the null check is completed as a wakeful intent in a finally block.
 */
package jp.co.fenbevo.taxicall.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;

import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.helper.EndDateFactory;

/**
 * Shows the migration notification for ACTION_SHOW_MIGRATION_NOTIFICATION, but only until the
 * service end date has passed.
 */
public class NotificationIntentService extends IntentService {

    private static final String ACTION_PREFIX = NotificationIntentService.class.getName();
    public static final String ACTION_SHOW_MIGRATION_NOTIFICATION = ACTION_PREFIX + ".show_promoting_migration_notification";

    private static int requestCode = 312;
    /**
     * Created when the service is constructed, which Android does on the main thread, so posted
     * runnables run there rather than on the worker thread.
     */
    private final Handler handler = new Handler();

    public NotificationIntentService() {
        super(NotificationIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            if (intent.getAction() == null) {
                return;
            }
            EndDateFactory dateFactory = new EndDateFactory();
            final Calendar promoteEndCal = dateFactory.create(getApplicationContext());
            Calendar now = Calendar.getInstance();
            // Once the service end date from EndDateFactory has passed, nothing is shown for any
            // action.
            if (now.getTime().after(promoteEndCal.getTime())) {
                return;
            }
            // Other non-null actions fall through without showing anything.
            if (intent.getAction().equals(ACTION_SHOW_MIGRATION_NOTIFICATION)) {
                showMigrationNotification();
            }
        } finally {
            // Runs on every path after the null-intent check, including the null-action and
            // end-date returns, so the wake lock held for this intent is released.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void showMigrationNotification() {
        final Context context = getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Notification notification = buildNotification(context);
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A repeated tag and id pair makes NotificationManager replace the existing
                // notification instead of adding a second one.
                notificationManager.notify(getResources().getString(R.string.http_app_name), requestCode, notification);
            }
        });
    }

    private Notification buildNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(instantiatePendingIntent())
                .setTicker(getString(R.string.gcm_notification_ticker))
                .setSmallIcon(R.drawable.ico_app)
                .setContentTitle(getString(R.string.app_fullname))
                .setContentText(getString(R.string.migration_notification_content_text))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        return builder.build();
    }

    private PendingIntent instantiatePendingIntent() {

        // 通知に紐づくインテントを生成
        Intent actionIntent = new Intent(getApplicationContext(), NotificationActionService.class);
        // The true flag makes NotificationActionService start Activity_Init when the notification
        // is tapped.
        actionIntent.putExtra(NotificationActionService.EXTRA_NEED_GET_MESSAGE, true);

        // The notification's request code with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent
        // for this notification, so only the latest one stays usable.
        PendingIntent pIntent =
                PendingIntent.getService(
                        getApplicationContext(), requestCode, actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        return pIntent;
    }
}
