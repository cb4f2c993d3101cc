/*
 * Handles incoming GCM pushes. onHandleIntent reads the message body from the intent extras and
 * shows a notification when notifications are enabled in Class_Global and the body is not empty,
 * using the user's sound, vibration and LED settings. Tapping the notification starts
 * NotificationActionService with a flag saying whether the message still has to be fetched; the
 * flag is false for a fixed set of known message texts. Each onHandleIntent call ends by releasing
 * the wake lock through GcmBroadcastReceiver.
 */
package jp.co.fenbevo.taxicall.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.receiver.GcmBroadcastReceiver;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

public class GcmIntentService extends IntentService {
    private static final String TAG = GcmIntentService.class.getSimpleName();
    /**
     * Matched with find, so the text can appear anywhere in the message. The single \d allows one
     * digit for the car count, and \d* allows any number of digits for the hour and minute.
     */
    private static final Pattern PATTERN1 = Pattern.compile("配車が完了しました。\\d台、\\d*時\\d*分到着予定です。注文履歴をご確認ください。");
    private static final Pattern PATTERN2 = Pattern.compile("決済できませんでした！.*再決済をお願いします。");
    /**
     * PATTERN3 to PATTERN5 are compared to the whole message with equals, so any extra text around
     * them prevents a match.
     */
    private static final String PATTERN3 = "Evernoteに保存できませんでした！";
    private static final String PATTERN4 = "申し訳ございません。ご指定のタクシー会社は混雑中またはシステムメンテナンス中です。";
    private static final String PATTERN5 = "キャンセルしました。注文履歴をご確認ください";

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getApplicationContext());

        // The message type is only logged; handling does not depend on it.
        String messageType = gcm.getMessageType(intent);
        Logger.v(TAG, "message type:" + messageType);

        // Msgを取得
        Bundle extra = intent.getExtras();
        // Null extras, notifications turned off and an empty body all skip the notification, but
        // each still reaches the wake lock release.
        if (extra != null) {
            Class_Global global = new Class_Global(getApplicationContext());
            if (global.getIsNotifyOnOff()) {
                String body = extra.getString("body");
                if (!StringUtils.isNullOrEmpty(body)) {
                    sendNotification(body,
                            global.getIsNotifySound(),
                            global.getIsNotifyVibrate(),
                            global.getIsNotifyLed());
                }
            } else {
                Logger.v(TAG, "通知OFF設定");
            }
        } else {
            Logger.w(TAG, "Extra is null.");
        }

        // WakeLockを解放
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String message, boolean sound, boolean vibrate, boolean led) {
        Logger.v(TAG, "sendNotification");

        // サイレントモード確認
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();

        // 通知をクリックした時のインテント情報
        PendingIntent contentIntent;
        {
            Intent intent = new Intent(getApplicationContext(), NotificationActionService.class);
            intent.putExtra("needGetMessage", needGetMessage(message));
            // FLAG_CANCEL_CURRENT with request code 0 cancels the earlier pending intent, so a tap
            // always carries the needGetMessage value of the latest message.
            contentIntent = PendingIntent.getService(getApplicationContext(), 0 , intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ico_app);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentIntent(contentIntent);
        builder.setTicker(getResources().getString(R.string.gcm_notification_ticker));
        builder.setSmallIcon(R.drawable.ico_app);
        builder.setContentTitle(getResources().getString(R.string.app_fullname));
        builder.setContentText(message);
        builder.setLargeIcon(largeIcon);
        builder.setWhen(System.currentTimeMillis());

        if (sound) {
            // Sound plays only in normal ringer mode; silent and vibrate modes suppress it.
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    break;
                default:
                    builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                    break;
            }
        }
        if (vibrate) {
            // Vibration is skipped only in silent mode; vibrate and normal modes keep it.
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                default:
                    // 1秒待機 → 2秒振動 → 1秒停止 → 3秒振動
                    builder.setVibrate(new long[]{1000, 2000, 1000, 3000});
                    break;
            }
        }
        if (led) {
            // The LED is blue, on for 300 ms and off for 1000 ms.
            builder.setLights(Color.BLUE, 300, 1000);
        }
        builder.setAutoCancel(true);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed tag and ID 0 mean each new push replaces the previous notification instead of
        // adding another.
        nm.notify(getResources().getString(R.string.http_app_name), 0, builder.build());
    }

    private boolean needGetMessage(String message) {
        // The result defaults to true, so any message that matches none of the five known texts
        // asks for the message to be fetched. For example, a body equal to PATTERN5 gives false.
        boolean result = true;
        Matcher matcher1 = PATTERN1.matcher(message);
        Matcher matcher2 = PATTERN2.matcher(message);

        if (matcher1.find() || matcher2.find() || PATTERN3.equals(message) || PATTERN4.equals(message) || PATTERN5.equals(message)) {
            result = false;
        }
        Logger.v(TAG, "needGetMessage:" + result);
        return result;
    }
}
