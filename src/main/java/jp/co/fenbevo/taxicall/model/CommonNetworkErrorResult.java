/*
 * Failure result for a network error. It reads a fixed title and message from string resources
 * once, at construction, and returns them through the RequestResult getters.
 */
package jp.co.fenbevo.taxicall.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import jp.co.fenbevo.taxicall.R;

/**
 * ネットワークエラーの共通リザルトをActivityに伝達する
 */
public class CommonNetworkErrorResult implements RequestResult {

	@Nullable
	private final String title;

	@Nullable
	private final String message;

	/**
	 * Only the two resolved strings are kept, not the Context, so the Serializable result holds no
	 * reference to it.
	 */
	private CommonNetworkErrorResult(@NonNull Context context) {
		title = context.getString(R.string.common_dialog_error_title_connect_server);
		message = context.getString(R.string.common_dialog_error_message_connect_server);
	}

	@Override
	public boolean isSuccess() {
		return false;
	}

	@Nullable
	@Override
	public String errorTitle() {
		return title;
	}

	@Nullable
	@Override
	public String errorMessage() {
		return message;
	}

	/**
	 * Returns a new instance on each call; it is not a cached singleton.
	 */
	@NonNull
	public static RequestResult getInstance(@NonNull Context context) {
		return new CommonNetworkErrorResult(context);
	}
}
