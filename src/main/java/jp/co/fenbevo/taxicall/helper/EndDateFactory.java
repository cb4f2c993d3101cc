/*
 * DateFactory variant that takes its date from the service_end_date integer array resource.
 */
package jp.co.fenbevo.taxicall.helper;

import android.support.annotation.ArrayRes;

import jp.co.fenbevo.taxicall.R;

public class EndDateFactory extends DateFactory {

	@ArrayRes
	@Override
	protected int getDateResId() {
		return R.array.service_end_date;
	}
}
