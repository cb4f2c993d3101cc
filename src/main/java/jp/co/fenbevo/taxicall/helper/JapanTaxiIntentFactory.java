package jp.co.fenbevo.taxicall.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import jp.co.fenbevo.taxicall.R;

/**
 * Launches the successor app (package R.string.package_name_successor) when it is installed,
 * otherwise opens its store page.
 */
public class JapanTaxiIntentFactory implements IntentFactory {

	@NonNull
	@Override
	public Intent create(@NonNull Context context) {
		String packageName = context.getString(R.string.package_name_successor);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
		return intent;
	}
}
