package jp.co.fenbevo.taxicall.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import jp.co.fenbevo.taxicall.service.GcmIntentService;

/**
 * Receives a GCM push and hands it to GcmIntentService under a wake lock, which the service
 * releases with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent is reused, so its extras reach the service unchanged.
        intent.setClass(context, GcmIntentService.class);
        startWakefulService(context, intent);
    }
}
