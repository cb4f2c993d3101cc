package jp.co.fenbevo.taxicall;

/**
 * Wheel item click interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is selected.
 * Item position is relative to the displayed item list. You can get the absolute
 * index value by using Addin_WheelView getCurrentItem() method.
 */
public interface Addin_OnWheelClickedListener
{
	/**
	 * Callback method to be invoked when item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(Addin_WheelView wheel, int itemIndex);
}
