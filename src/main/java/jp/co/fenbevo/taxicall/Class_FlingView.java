/*
 * A vertical strip of equal-height children that the user drags and that then snaps to a whole
 * item. onTouchEvent turns drags into scrollTo calls clamped between 0 and _HeaderPix. On release
 * it picks an item from the drag offset, or for a plain tap from the child recorded by
 * setSelectChild. setItemPosScroll then starts a Scroller animation that computeScroll plays out,
 * and reports the item to the listener. resetPosition must run after layout, and a listener must
 * be set, before touches arrive.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class Class_FlingView extends LinearLayout{

	private ItemPositionListener mItemPositionListener;
	private int _ItemHeight = 0;
	private int _ItemPosition = 0;
	private int _ItemsAll = 0;
	private int _ItemsDisp =  0;
	private int _BasePix = 0;
	private int _HeaderPix = 0;
	private int _CurrentY = 0;
	private int _TargetY = 0;

	private boolean _IsNonScroll = false;
	private boolean _IsScrolled = false;
	private int _OldAction = MotionEvent.ACTION_CANCEL;
	private int _Action = _OldAction;
	private int _SelectChild = 0;
	private boolean _IsScrolling = false;

	private Scroller mScroller = new Scroller(getContext(), new DecelerateInterpolator());

	public interface ItemPositionListener{
		public void onCatchItem(int itemPosition);
		public void onMovingItem();
	}

	public static class SimpleItemPositionListener implements ItemPositionListener{
		@Override
		public void onCatchItem(int itemPosition){
		}
		@Override
		public void onMovingItem(){
		}
	}

	public Class_FlingView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public void setNonScroll(boolean value){
		_IsNonScroll = value;
	}

	public void setSelectChild(int value){
		_SelectChild = value;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		boolean result = false;

		// A header or footer child sets this flag on its ACTION_DOWN, and the next event here only
		// clears it and returns false.
		if(_IsNonScroll){
			_IsNonScroll = false;
		}else{
			_Action = event.getAction();

			switch(_Action){
			case MotionEvent.ACTION_DOWN:
				_CurrentY = (int)event.getY();
				_TargetY = _BasePix;
				_IsScrolling = false;
				break;

			case MotionEvent.ACTION_MOVE:
				// Moving the finger up increases the offset from the last resting position
				// _BasePix.
				_TargetY = _BasePix + (_CurrentY - (int)event.getY());	//現在と移動先の差分からターゲット位置算出

				if(_TargetY < 0){
					_TargetY = 0;
				}else if(_TargetY > _HeaderPix){
					_TargetY = _HeaderPix;
				}

				scrollTo(0, _TargetY);
				
				if(_IsScrolling == false){
					mItemPositionListener.onMovingItem();
					_IsScrolling = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				int itemcnt = 0;

				if(_OldAction == MotionEvent.ACTION_DOWN){	//タップのみの場合は選択した子の位置へ移動する
					itemcnt = _SelectChild;
				}else{
					// Rounds to the nearest item and needs a non-zero _ItemHeight. Example: with
					// _ItemHeight 100 and _TargetY 260, itemcnt is 2 and abspix 60 exceeds 50, so
					// the strip snaps to item 3 at 300; an exact half stays on the lower item.
					itemcnt = _TargetY/_ItemHeight;	//何アイテム？
					int abspix = _TargetY - (_ItemHeight * itemcnt);	//はんぱな位置を算出

					if(_ItemHeight/2 < abspix){
						itemcnt++;
					}
				}

				setItemPosScroll(itemcnt);
				_IsScrolling = false;
				break;

			case MotionEvent.ACTION_CANCEL:
				_IsScrolling = false;
				break;
			}

			_OldAction = _Action;
			invalidate();
			result = true;
		}

		return result;
	}

	private void setItemPosScroll(int itemcnt){	//移動先に移動する
		_BasePix = _ItemHeight * itemcnt;
		// Animates from the current drag offset to the item's top, which becomes _BasePix for the
		// next drag.
		mScroller.startScroll(0, _TargetY, 0, _BasePix - _TargetY);
		setItemPosition(itemcnt);
		this.mItemPositionListener.onCatchItem(getItemPosition());
	}

	@Override
	public void computeScroll(){
		// The framework calls this on redraw, and each scrollTo here triggers another frame until
		// the Scroller finishes.
		if(mScroller.computeScrollOffset()){
			scrollTo(0, mScroller.getCurrY());
			_IsScrolled = true;
		}else if(_IsScrolled){
			_IsScrolled = false;
		}
	}

	public void setItemPositionListener(ItemPositionListener listener){
		mItemPositionListener = listener;
	}

	public int getItemPosition(){
		return _ItemPosition;
	}

	private void setItemPosition(int value){
		_ItemPosition = value;
	}

	public void moveItemPosition(int itemcnt){
		setItemPosScroll(itemcnt);
		invalidate();
	}

	/**
	 * Only acts when dispItem is at least defItem. The strip is sized to dispItem*3-2 items: 3
	 * visible items give 7 rows and a maximum scroll of 2 item heights. The item height is read
	 * from the first child, which must already be laid out.
	 */
	public void resetPosition(int dispItem, int defItem){
		if(dispItem >= defItem){
			_ItemPosition = defItem;
			_ItemsDisp = dispItem;
			_ItemsAll = (_ItemsDisp * 3) - 2;

			if(_ItemsAll > 0) _ItemHeight = getChildAt(0).getHeight();
			_HeaderPix = _ItemHeight * (_ItemsDisp - 1);
			_BasePix = _ItemHeight * defItem;
			setLayoutParams(new LinearLayout.LayoutParams(getLayoutParams().width, _ItemHeight * _ItemsAll));
			scrollTo(0, _BasePix);
			invalidate();
		}
		return;
	}
	
}
