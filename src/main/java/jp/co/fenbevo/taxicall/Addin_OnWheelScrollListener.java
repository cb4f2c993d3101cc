package jp.co.fenbevo.taxicall;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel view was starting to scroll.
 * The onScrollingFinished() method is called when the wheel view was stop scrolling.
 */
public interface Addin_OnWheelScrollListener
{
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(Addin_WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(Addin_WheelView wheel);
}
