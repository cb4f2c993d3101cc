/*
 * Builds an ACTION_VIEW intent for the URL held in the promoting_migrate_landing_url string
 * resource, so the device's handler for that link opens it.
 */
package jp.co.fenbevo.taxicall.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import jp.co.fenbevo.taxicall.R;

/**
 * Opens the migration landing page, R.string.promoting_migrate_landing_url, in the browser.
 */
public class PromotingMigrateLandingIntentFactory implements IntentFactory {

	@NonNull
	@Override
	public Intent create(@NonNull Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.promoting_migrate_landing_url)));
	}
}
