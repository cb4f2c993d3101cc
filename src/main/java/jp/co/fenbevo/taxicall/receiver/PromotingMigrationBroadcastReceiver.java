/*
 * Schedules a weekly wake-up alarm that broadcasts a promoting-migration action. When the
 * broadcast arrives, the same intent is handed to NotificationIntentService under a wake lock.
 * scheduleBroadcastIfNeeded registers the alarm only when none is already registered. The first
 * firing is at 10 o'clock on a date from PromotingDateFactory, or on the next Monday at 10:00 if
 * that time has already passed.
 */
package jp.co.fenbevo.taxicall.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;

import jp.co.fenbevo.taxicall.helper.PromotingDateFactory;
import jp.co.fenbevo.taxicall.service.NotificationIntentService;

public class PromotingMigrationBroadcastReceiver extends WakefulBroadcastReceiver {

    private static final int ALARM_REQUEST_CODE = 1010;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Retargeting the received intent keeps its action and extras, so the service sees the
        // action that was set when the alarm was scheduled.
        intent.setClass(context, NotificationIntentService.class);
        startWakefulService(context, intent);
    }

    public static void scheduleBroadcastIfNeeded(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PromotingMigrationBroadcastReceiver.class);
        intent.setAction("jp.co.fenbevo.taxicall.service.NotificationIntentService.show_promoting_migration_notification");
        // FLAG_NO_CREATE only looks up an existing pending intent with the same request code,
        // action and target; null means no alarm is registered yet.
        PendingIntent existingPendingIntent = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE,
                intent, PendingIntent.FLAG_NO_CREATE);

        // 未登録の場合のみ週1回のアラームを登録する
        if (existingPendingIntent == null) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = firstFireDate(context);
            if (Build.VERSION.SDK_INT >= 19) {
                // The interval is 604,800,000 ms (seven days), which fits in an int. From API 19
                // the inexact variant lets the system batch the alarm with others; older versions
                // use setRepeating.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), 1000 * 60 * 60 * 24 * 7, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        1000 * 60 * 60 * 24 * 7, pendingIntent);
            }
        }
    }

    private static Calendar firstFireDate(Context context) {
        Calendar calendar = new PromotingDateFactory().create(context);
        // Only the hour and the seconds are fixed; the minutes stay as the factory set them.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.SECOND, 0);
        if (Calendar.getInstance().getTime().before(calendar.getTime())) {
            return calendar;
        } else {
            return getNextWeekMonday();
        }
    }

    private static Calendar getNextWeekMonday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Setting DAY_OF_WEEK moves within the current week, so a week is added if that Monday at
        // 10:00 has already passed; for example, on a Wednesday afternoon the result is the
        // following Monday.
        if (Calendar.getInstance().getTime().after(calendar.getTime())) {
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
        }
        return calendar;
    }
}
