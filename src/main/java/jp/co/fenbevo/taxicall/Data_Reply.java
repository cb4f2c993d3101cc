/*
 * Holds the processing and cancel state of one order as string fields: flags default to "0", and
 * dates and OrderID default to empty. There is no query method here; callers fill it through
 * setters, each of which ignores null, so a missing value keeps the current or default one.
 * clearData restores exactly the values the fields start with.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

public class Data_Reply extends Base_Data {
	private String _OrderID = "";
	/**
	 * Flag fields are strings rather than booleans, defaulting to "0"; callers compare the text.
	 */
	private String _IsOrdered = "0";
	private String _IsProcessing = "0";
	private String _ProcessingDate = "";
	private String _IsReplied = "0";
	/**
	 * Unlike the dates, this also starts as "0" rather than empty.
	 */
	private String _FoundCars = "0";
	private String _IsCanceling = "0";
	private String _IsCancelReplied = "0";
	private String _IsCanceled = "0";
	private String _CancelRepliedDate = "";
	private String _CancelingDate = "";

	public Data_Reply(Context context) {
		super(context);
	}

	/**
	 * Each reset matches its field's initializer, so a cleared object reads the same as a new one.
	 */
	public void clearData() {
		_OrderID = "";
		_IsOrdered = "0";
		_IsProcessing = "0";
		_ProcessingDate = "";
		_IsReplied = "0";
		_FoundCars = "0";
		_IsCanceling = "0";
		_IsCancelReplied = "0";
		_IsCanceled = "0";
		_CancelRepliedDate = "";
		_CancelingDate = "";
	}

	public void setOrderID(String value) {
		if ((value) != null) {
			_OrderID = value;
		}
	}
	public String getOrderID() {
		return _OrderID;
	}

	public void setIsOrdered(String value) {
		if ((value) != null) {
			_IsOrdered = value;
		}
	}
	public String getIsOrdered() {
		return _IsOrdered;
	}

	public void setIsProcessing(String value) {
		if ((value) != null) {
			_IsProcessing = value;
		}
	}
	public String getIsProcessing() {
		return _IsProcessing;
	}

	public void setProcessingDate(String value) {
		if ((value) != null) {
			_ProcessingDate = value;
		}
	}
	public String getProcessingDate() {
		return _ProcessingDate;
	}

	public void setIsReplied(String value) {
		if ((value) != null) {
			_IsReplied = value;
		}
	}
	public String getIsReplied() {
		return _IsReplied;
	}

	public void setFoundCars(String value) {
		if ((value) != null) {
			_FoundCars = value;
		}
	}
	public String getFoundCars() {
		return _FoundCars;
	}

	public void setIsCanceling(String value) {
		if ((value) != null) {
			_IsCanceling = value;
		}
	}
	public String getIsCanceling() {
		return _IsCanceling;
	}

	public void setIsCancelReplied(String value) {
		if ((value) != null) {
			_IsCancelReplied = value;
		}
	}
	public String getIsCancelReplied() {
		return _IsCancelReplied;
	}

	public void setIsCanceled(String value) {
		if ((value) != null) {
			_IsCanceled = value;
		}
	}
	public String getIsCanceled() {
		return _IsCanceled;
	}

	public void setCancelRepliedDate(String value) {
		if ((value) != null) {
			_CancelRepliedDate = value;
		}
	}
	public String getCancelRepliedDate() {
		return _CancelRepliedDate;
	}

	public void setCancelingDate(String value) {
		if ((value) != null) {
			_CancelingDate = value;
		}
	}
	public String getCancelingDate() {
		return _CancelingDate;
	}
}
