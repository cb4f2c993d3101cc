/*
 * DateFactory variant whose date comes from the promoting_migration_notification_display_date
 * integer array resource.
 */
package jp.co.fenbevo.taxicall.helper;

import android.support.annotation.ArrayRes;

import jp.co.fenbevo.taxicall.R;

public class PromotingDateFactory extends DateFactory {

	@ArrayRes
	@Override
	protected int getDateResId() {
		return R.array.promoting_migration_notification_display_date;
	}
}
