/*
 * Builds a Calendar from an integer array resource that holds year, month and day. The time is set
 * to midnight. Subclasses only say which array resource to read.
 */
package jp.co.fenbevo.taxicall.helper;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;

import java.util.Calendar;

public abstract class DateFactory {

	/**
	 * Indexes into the resource array. The array must have at least three entries, or create
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final int SERVICE_END_YEAR_POSITION = 0;
	private static final int SERVICE_END_MONTH_POSITION = 1;
	private static final int SERVICE_END_DAY_POSITION = 2;

	@NonNull
	public Calendar create(@NonNull Context context) {
		Calendar calendar = Calendar.getInstance();
		final int[] date = context.getResources().getIntArray(getDateResId());
		// The resource month starts at 1 and Calendar's month starts at 0, so a stored 1 becomes
		// index 0 (January). Seconds and milliseconds are not reset and keep the values from
		// Calendar.getInstance().
		calendar.set(date[SERVICE_END_YEAR_POSITION], date[SERVICE_END_MONTH_POSITION] - 1, date[SERVICE_END_DAY_POSITION], 0, 0);
		return calendar;
	}

	@ArrayRes
	protected abstract int getDateResId();
}
