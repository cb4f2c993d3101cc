/*
 * Single-method contract for building a non-null Intent from a Context.
 */
package jp.co.fenbevo.taxicall.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface IntentFactory {
	@NonNull
	Intent create(@NonNull Context context);
}
