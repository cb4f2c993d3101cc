/*
 * Pairs a display name with a Drawable for one list item. The name starts empty and the image
 * null, and the setters store values unchanged, null included.
 */
package jp.co.fenbevo.taxicall;

import android.graphics.drawable.Drawable;

public class Data_TestListView {

	private String _CarTypeName = "";
	private Drawable _CarTypeImage;

	public Drawable getCarTypeImage() {
		return _CarTypeImage;
	}
	public void setCarTypeImage(Drawable value) {
		_CarTypeImage = value;
	}

	public String getCarTypeName() {
		return _CarTypeName;
	}
	public void setCarTypeName(String value) {
		_CarTypeName = value;
	}

}
