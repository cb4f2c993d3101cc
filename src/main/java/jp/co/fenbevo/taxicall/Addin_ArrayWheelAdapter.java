package jp.co.fenbevo.taxicall;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class Addin_ArrayWheelAdapter <T> extends Addin_AbstractWheelTextAdapter
{
	// items
	private T items[];

	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public Addin_ArrayWheelAdapter(Context context, T items[]) {
		super(context);

		//Setting items
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index out of range returns null instead of throwing. A null element at a valid index
		// throws in toString.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				// CharSequence is returned as is, keeping any styling spans.
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
