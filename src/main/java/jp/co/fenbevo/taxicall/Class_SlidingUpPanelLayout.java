package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The sliding panel of the map and order-status screens: the sliding-up-panel layout plus a
 * collapsed check, a switch that stops a tap from opening the collapsed panel, and the three
 * order tabs (ImageViews R.id.OrderTabImage1..3 inside the panel; tab numbers 1 to 3).
 */
public class Class_SlidingUpPanelLayout extends SlidingUpPanelLayout {

	public ImageView _OrderTabImage1;
	public ImageView _OrderTabImage2;
	public ImageView _OrderTabImage3;

	private boolean _IsCollapseTouchEnabled = true;
	private int _SelectOrderTabNo = 1;
	private boolean _IsSelectOrderTabEnable = false;
	private float _DownX;
	private float _DownY;
	private final int _TouchSlop;

	public Class_SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_TouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_OrderTabImage1 = (ImageView) findViewById(R.id.OrderTabImage1);
		_OrderTabImage2 = (ImageView) findViewById(R.id.OrderTabImage2);
		_OrderTabImage3 = (ImageView) findViewById(R.id.OrderTabImage3);
	}

	public boolean isCollapsed() {
		return !isExpanded() && !isAnchored();
	}

	/**
	 * false: a tap on the collapsed panel no longer opens it; only a drag does.
	 */
	public void setCollapseTouchEnabled(boolean enabled) {
		_IsCollapseTouchEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			_DownX = ev.getX();
			_DownY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - _DownX;
		float dy = ev.getY() - _DownY;
		if (!_IsCollapseTouchEnabled && isCollapsed() && ev.getActionMasked() == MotionEvent.ACTION_UP
				&& dx * dx + dy * dy < _TouchSlop * _TouchSlop) {
			// The tap ends as a cancel, so the panel stays collapsed
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * @param resId the tab image
	 * @param tabIndex 0 to 2
	 */
	public void setTabDrawableID(int resId, int tabIndex) {
		getOrderTabImage(tabIndex + 1).setImageResource(resId);
	}

	/**
	 * Shows tabs 1 to tabNo; the others are hidden but keep their place.
	 */
	public void setVisibleOrderTabNo(int tabNo) {
		for (int i = 1; i <= 3; i++) {
			getOrderTabImage(i).setVisibility(i <= tabNo ? VISIBLE : INVISIBLE);
		}
	}

	public void setSelectOrderTabNo(int tabNo) {
		_SelectOrderTabNo = tabNo;
		updateOrderTabSelected();
	}

	public void setSelectOrderTabEnable(boolean enable) {
		_IsSelectOrderTabEnable = enable;
		updateOrderTabSelected();
	}

	// Only the chosen tab is in the selected state, and only while selection is enabled
	private void updateOrderTabSelected() {
		for (int i = 1; i <= 3; i++) {
			getOrderTabImage(i).setSelected(_IsSelectOrderTabEnable && i == _SelectOrderTabNo);
		}
	}

	private ImageView getOrderTabImage(int tabNo) {
		return tabNo == 1 ? _OrderTabImage1 : tabNo == 2 ? _OrderTabImage2 : _OrderTabImage3;
	}
}
