/*
 * Success result: isSuccess is always true and both error getters always return null.
 */
package jp.co.fenbevo.taxicall.model;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class RequestResultSuccessImpl implements Serializable, RequestResult {

	@Override
	public boolean isSuccess() {
		return true;
	}

	@Nullable
	@Override
	public String errorTitle() {
		return null;
	}

	@Nullable
	@Override
	public String errorMessage() {
		return null;
	}
}
