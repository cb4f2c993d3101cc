/*
 * Contract for a named unit of work whose request call returns response text or null.
 */
package jp.co.fenbevo.taxicall.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface HttpRequester {

	@NonNull
	String getName();

	/**
	 * 通信に伴う実行時間のかかる処理が対象
	 */
	@Nullable
	String request();
}
