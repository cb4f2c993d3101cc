/*
 * A broadcast receiver that delivers a beacon message in one of two ways, depending on whether the
 * app's process is in the foreground. It reads three string extras and finds the running process
 * whose name equals the package name. It then either opens the call dialog activity with the
 * dialog title and message, or posts a system notification with the notification message. Either
 * way it first records a tracking event on a background task. Nothing happens when the app's
 * process is not in the running list.
 */
package jp.co.fenbevo.taxicall;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import jp.co.fenbevo.taxicall.network.Http_BeaconTracking;

public class Class_LocalNotification extends BroadcastReceiver{
	final private int NOTIFICATION_FOUNDCAR = 0;
	final private int NOTIFICATION_BEACON = 1;

	public Class_LocalNotification(){
	}

	@Override
	public void onReceive(Context context, Intent intent){
		try{
			// A missing extras bundle or a failing lookup ends in the empty catch below, so the
			// broadcast is dropped without a log.
			Bundle bundle = intent.getExtras();
			String _NotificationMessage = bundle.getString("NotificationMessage");
			String _DialogTitle = bundle.getString("DialogTitle");
			String _DialogMessage = bundle.getString("DialogMessage");
			ActivityManager am = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

			for(ActivityManager.RunningAppProcessInfo info : processInfoList){
				if(info.processName.equals(context.getPackageName())){
					if(info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
						sendBeaconTracking(context, "アラート通知", "", true);

						Intent _intent = new Intent(context, Activity_CallDialog.class);
						// NEW_TASK is required to start an activity from a receiver's context, and
						// CLEAR_TOP closes activities above an existing instance of the dialog in
						// its task.
						_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						_intent.putExtra("Mode", 10);
						_intent.putExtra("Title", _DialogTitle);
						_intent.putExtra("Message", _DialogMessage);
						context.startActivity(_intent);

					}else{
						sendBeaconTracking(context, "ローカルプッシュ通知", "", true);
						sendNotification(context, _NotificationMessage);
					}
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * The notification reopens Activity_Init with IsBeaconOpen true and IsNotification false, and
	 * clears itself when tapped. Posting with the same tag and the NOTIFICATION_BEACON id replaces
	 * an earlier beacon notification instead of stacking.
	 */
	private void sendNotification(Context context, String message){
		Intent _intent = new Intent().setClass(context, Activity_Init.class);
        _intent.putExtra("IsNotification", false);
        _intent.putExtra("IsBeaconOpen", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, _intent, 0);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_app);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(contentIntent);
        builder.setTicker(context.getResources().getString(R.string.gcm_notification_ticker));
        builder.setSmallIcon(R.drawable.ico_app);
        builder.setContentTitle(context.getResources().getString(R.string.app_fullname));
        builder.setContentText(message);
        builder.setLargeIcon(largeIcon);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(context.getResources().getString(R.string.http_app_name), NOTIFICATION_BEACON, builder.build());
	}

	/**
	 * Runs on THREAD_POOL_EXECUTOR, so tracking posts do not wait behind other AsyncTasks on the
	 * default serial executor.
	 */
	private void sendBeaconTracking(Context context, String Category, String Remark, boolean isbeacon){
		BeaconTrackingTask taskBeaconTracking = new BeaconTrackingTask(context, Category, Remark, isbeacon);
		taskBeaconTracking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void sendBeaconTracking(Context context, String Category, int MovieID, String Remark, boolean isbeacon){
		BeaconTrackingTask taskBeaconTracking = new BeaconTrackingTask(context, Category, MovieID, Remark, isbeacon);
		taskBeaconTracking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Posts one tracking event through Http_BeaconTracking off the main thread, and any exception
	 * becomes a false result. The constructor without a movie ID leaves _MovieID at -1.
	 */
	class BeaconTrackingTask extends AsyncTask<String, Void, Boolean>{
		private Context _Context;
		private String _MsgTitle = "";
		private String _MsgText = "";
		private String _Category = "";
		private int _MovieID = -1;
		private String _Remark = "";
		private boolean _IsBeacon = false;

		public BeaconTrackingTask(Context context, String category, int movieid, String remark, boolean isbeacon){
			_Context = context;
			_Category = category;
			_MovieID = movieid;
			_Remark = remark;
			_IsBeacon = isbeacon;
		}

		public BeaconTrackingTask(Context context, String category, String remark, boolean isbeacon){
			_Context = context;
			_Category = category;
			_Remark = remark;
			_IsBeacon = isbeacon;
		}

		@Override
		protected void onPreExecute(){
			
		}

		@Override
		protected Boolean doInBackground(String... params){
			Boolean result = true;

			try{
				Http_BeaconTracking httpBeaconTracking = new Http_BeaconTracking(_Context);
				result = httpBeaconTracking.setBeaconTracking(_Category, _MovieID, _Remark, _IsBeacon);
			}catch(Exception e){
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result){
			try{
				result.booleanValue();
			}catch(Exception e){
			}
		}
	}
}
