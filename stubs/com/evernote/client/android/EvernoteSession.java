// Stand-in for the Evernote Android SDK's EvernoteSession: signs in at once as its one user (the token is
// kept in the app's preferences) and hands the calling activity the sign-in result its
// onActivityResult waits for (request code 14390, RESULT_OK).
package com.evernote.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class EvernoteSession {
	private static final int REQUEST_CODE_OAUTH = 14390;
	private static final String KEY_AUTH_TOKEN = "auth_token";
	private final SharedPreferences mPreferences;

	public enum EvernoteService {
		PRODUCTION
	}

	private EvernoteSession(Context context) {
		mPreferences = context.getSharedPreferences("evernote_session", Context.MODE_PRIVATE);
	}

	public static EvernoteSession getInstance(Context context, String consumerKey, String consumerSecret,
			EvernoteService service, boolean supportAppLinkedNotebooks) {
		return new EvernoteSession(context.getApplicationContext());
	}

	public boolean isLoggedIn() {
		return getAuthToken() != null;
	}

	public String getAuthToken() {
		return mPreferences.getString(KEY_AUTH_TOKEN, null);
	}

	public void authenticate(Context context) {
		mPreferences.edit().putString(KEY_AUTH_TOKEN, "S=s1:U=1:stand-in").commit();
		final Activity activity = (Activity) context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					result.setAccessible(true);
					result.invoke(activity, REQUEST_CODE_OAUTH, Activity.RESULT_OK, null);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
	}

	public void logOut(Context context) {
		mPreferences.edit().remove(KEY_AUTH_TOKEN).commit();
	}
}
