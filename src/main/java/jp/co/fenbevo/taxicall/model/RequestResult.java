/*
 * Outcome contract for REST work. RequestResultSuccessImpl always reports success with no texts.
 * CommonNetworkErrorResult reports failure with resource texts.
 */
package jp.co.fenbevo.taxicall.model;

import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * RESTを通じて送信された処理の結果を表す
 * プログラムがエラーなく正常に終了したかではなく、例として(入力の誤り)内容に対し、サーバー側でエラーとした場合などはisSuccessをfalseとし、エラーメッセージを用いる
 * エラーメッセージもnullの場合は、すでに意味のロジックがActivityやContextに埋め込まれているとき
 */
public interface RequestResult extends Serializable {

	/**
	 * レスポンスがサーバー側から不正の無い応答があればtrue
	 * 未対応のレスポンスコードがあった場合はfalse
	 */
	boolean isSuccess();

	/**
	 * Title shown together with errorMessage. Both implementations here return null when they
	 * report success.
	 */
	@Nullable
	String errorTitle();

	/**
	 * REST-API側のStatusフィールドにエラーな値が入っていた場合、メッセージ
	 * nullの場合はすでに画面に表示するロジックが埋め込まれているとき
	 */
	@Nullable
	String errorMessage();
}
