package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Abstract wheel adapter that shows each item as a centred one-line TextView
 * holding getItemText(index).
 */
public abstract class Addin_AbstractWheelTextAdapter implements Addin_WheelViewAdapter
{
	// Text settings
	private static final int TEXT_SIZE = 24;
	private static final int TEXT_COLOR = 0xFF101010;

	// Current context
	protected Context context;

	private final DataSetObservable dataSetObservable = new DataSetObservable();

	/**
	 * Constructor
	 * @param context the current context
	 */
	protected Addin_AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns text for specified item
	 * @param index the item index
	 * @return the text of specified items
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = (convertView instanceof TextView) ? (TextView) convertView : createTextView();
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = (convertView instanceof TextView) ? (TextView) convertView : createTextView();
		view.setText("");
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
	}

	private TextView createTextView() {
		TextView view = new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		view.setTextColor(TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		view.setEllipsize(TextUtils.TruncateAt.END);
		return view;
	}
}
