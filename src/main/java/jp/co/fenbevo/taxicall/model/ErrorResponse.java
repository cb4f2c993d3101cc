/*
 * Gson target for the JSON body of a non-2xx response, filled in by HttpClientForJson.request.
 */
package jp.co.fenbevo.taxicall.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
	/**
	 * Starts as null; a key missing from the error JSON leaves the field null.
	 */
	@SerializedName("errorCode")
	public final String errorCode = null;
	@SerializedName("message")
	public final String message = null;

	private ErrorResponse() {}
}
