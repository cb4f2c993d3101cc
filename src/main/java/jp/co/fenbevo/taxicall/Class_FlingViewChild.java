/*
 * An image child of a Class_FlingView that tells the parent which item was touched; header and
 * footer children instead suspend the parent's drag handling.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class Class_FlingViewChild extends ImageView{

	public static final int FLINGVIEW_HEADER = -1;
	public static final int FLINGVIEW_FOOTER = -2;
	/**
	 * The default -1 equals FLINGVIEW_HEADER, so a child never numbered acts as a header.
	 */
	private int _MyNumber = -1;

	Class_FlingView parentview = null;

	public Class_FlingViewChild(Context context){
		super(context);
	}

	public Class_FlingViewChild(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public int getViewNo(){
		return _MyNumber;
	}

	/**
	 * Caches the parent, so call this only after the view has been added to a Class_FlingView;
	 * touch handling relies on that reference.
	 */
	public void setViewNo(int viewno){
		_MyNumber = viewno;
		parentview = (Class_FlingView)getParent();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		boolean result = false;
		int action = event.getAction();

		if(_MyNumber == FLINGVIEW_HEADER || _MyNumber == FLINGVIEW_FOOTER){
			switch(action){
			case MotionEvent.ACTION_DOWN:
				parentview.setNonScroll(true);
				break;

			case MotionEvent.ACTION_UP:
				parentview.setNonScroll(false);
				result = true;
				break;
			}
		}else{
			parentview.setSelectChild(_MyNumber);
		}

		return result;
	}
}
