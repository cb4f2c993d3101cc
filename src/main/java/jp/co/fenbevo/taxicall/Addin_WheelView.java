/*
 * Vertical wheel picker: the adapter's items form a column centred on currentItem and shifted by
 * scrollingOffset. Drags feed doScroll straight from the GestureDetector. Flings and the settling
 * step run through the Scroller and the posted animation Runnable, which also call doScroll. When
 * motion stops, justify rounds to the nearest item, and scroll listeners hear one start and one
 * finish per gesture. Item views and the item height are cached until setViewAdapter is called.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker view. It shows the adapter's items one under another with the current item in
 * the middle, and is turned by dragging or flinging; on release it settles on the nearest item.
 */
public class Addin_WheelView extends View
{
	// Settling animation duration (ms)
	private static final int JUSTIFY_DURATION = 400;

	private Addin_WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/**
	 * 0 means not measured yet; getItemHeight fills it from the adapter's empty item.
	 */
	private int itemHeight = 0;
	// Pixels the items are drawn below their rest place; a whole item height changes currentItem
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;
	/**
	 * Tells the animation Runnable what the running Scroller motion is: the settling step, which
	 * finishes when done, or a fling, which settles when done.
	 */
	private boolean isJustifying = false;
	/**
	 * Scroller Y at the previous animation step; it is reset to 0 before each start because every
	 * Scroller run begins at 0.
	 */
	private int lastScrollY;
	private float lastTouchedY;
	// Item views by index, built once from the adapter
	private final SparseArray<View> items = new SparseArray<View>();

	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	private final List<Addin_OnWheelScrollListener> scrollingListeners = new ArrayList<Addin_OnWheelScrollListener>();

	public Addin_WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				removeCallbacks(animation);
				lastTouchedY = e.getY();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Only whole pixels are applied, and lastTouchedY advances by that same amount, so
				// a fraction such as 0.6 px is carried to the next move rather than lost.
				int delta = (int) (e2.getY() - lastTouchedY);
				lastTouchedY += delta;
				startScrolling();
				doScroll(delta);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				isJustifying = false;
				lastScrollY = 0;
				// The Y limits are unbounded; the wheel's ends are kept by doScroll returning
				// true, which makes the Runnable stop the Scroller.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				postOnAnimation(animation);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
	}

	// Steps a fling or a settling scroll, then settles or finishes
	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int delta = scroller.getCurrY() - lastScrollY;
			lastScrollY = scroller.getCurrY();
			if (delta != 0 && doScroll(delta)) {
				scroller.forceFinished(true);
				more = false;
			}
			// After a fling ends, justify runs; after justify's own scroll ends, finishScrolling
			// runs.
			if (more) {
				postOnAnimation(this);
			} else if (isJustifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	public void setViewAdapter(Addin_WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		items.clear();
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves the wheel to the item at once; an index outside the items is ignored.
	 * @param index the item index
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		// Resetting the offset puts the item exactly in the middle; doScroll writes its remainder
		// back after this call.
		scrollingOffset = 0;
		currentItem = index;
		invalidate();
	}

	public void addScrollingListener(Addin_OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The detector returns false on a cancel and on a release that is not a fling; the wheel
		// then settles itself.
		if (!gestureDetector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels, stepping currentItem each whole item height.
	 * @return true if the first or last item was reached
	 */
	private boolean doScroll(int delta) {
		int count = viewAdapter.getItemsCount();
		scrollingOffset += delta;
		// Each full item height of offset steps one item the other way. With height 40,
		// currentItem 3 and scrollingOffset 90, 90 / 40 = 2 gives pos 1 and offset 90 - 2 * 40 =
		// 10. Integer division truncates toward zero, so -30 gives no step; pos is clamped to
		// 0..count-1.
		int pos = Math.max(0, Math.min(count - 1, currentItem - scrollingOffset / getItemHeight()));
		int offset = scrollingOffset - (currentItem - pos) * getItemHeight();
		// Clamping can leave an offset pushing past an end: currentItem 1 with offset 90 gives pos
		// 0 and offset 50, so it counts as an edge and the offset is dropped.
		boolean isEdge = (pos == 0 && offset > 0) || (pos == count - 1 && offset < 0);
		setCurrentItem(pos);
		// setCurrentItem zeroed scrollingOffset, so the remainder is stored only after it.
		scrollingOffset = isEdge ? 0 : offset;
		invalidate();
		return isEdge;
	}

	// Scrolls to the nearest item
	private void justify() {
		int offset = scrollingOffset;
		// Rounds to the nearer item. With height 40, offset 25 becomes -15, so the scroll of 15
		// completes the step to the previous item, while offset 10 scrolls back by 10. No step is
		// taken past the first or last item.
		if (offset > getItemHeight() / 2 && currentItem > 0) {
			offset -= getItemHeight();
		} else if (offset < -getItemHeight() / 2 && currentItem < viewAdapter.getItemsCount() - 1) {
			offset += getItemHeight();
		}
		if (offset == 0) {
			finishScrolling();
			return;
		}
		isJustifying = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
		postOnAnimation(animation);
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (Addin_OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		isJustifying = false;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (Addin_OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private int getItemHeight() {
		if (itemHeight == 0 && viewAdapter != null) {
			View view = viewAdapter.getEmptyItem(null, null);
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			itemHeight = view.getMeasuredHeight();
		}
		// At least 1, so the divisions in doScroll and onDraw never divide by zero.
		return Math.max(itemHeight, 1);
	}

	private View getItemView(int index) {
		View view = items.get(index);
		if (view == null) {
			view = viewAdapter.getItem(index, null, null);
			items.put(index, view);
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (viewAdapter != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
				View view = getItemView(i);
				view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				width = Math.max(width, view.getMeasuredWidth());
			}
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int h = getItemHeight();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		// Top of the current item
		int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2 + scrollingOffset;
		// One extra item on each side covers rows cut by the edges. With view height 200, no
		// padding, h 40 and offset 0, top is 80, so items currentItem-3 to currentItem+4 are
		// drawn, clamped to the data.
		int first = Math.max(0, currentItem - top / h - 1);
		int last = Math.min(viewAdapter.getItemsCount() - 1, currentItem + (getHeight() - top) / h + 1);
		for (int i = first; i <= last; i++) {
			View view = getItemView(i);
			if (view.getWidth() != w || view.getHeight() != h) {
				view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				view.layout(0, 0, w, h);
			}
			canvas.save();
			canvas.translate(getPaddingLeft(), top + (i - currentItem) * h);
			view.draw(canvas);
			canvas.restore();
		}
	}
}
