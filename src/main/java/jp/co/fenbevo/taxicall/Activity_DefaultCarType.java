/*
 * Lets the user pick one default car type for pickup and one for booking from two fixed label
 * lists, each shown as a column of checkable rows. onCreate fills the label lists and looks up the
 * two container layouts. onStart then rebuilds both columns, first removing rows added on an
 * earlier start. The current choice is read from and written to Global(), matched against the
 * label text.
 */
package jp.co.fenbevo.taxicall;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_DefaultCarType extends Base_ActivityV2 {
	
	private LinearLayout 							_DefaultCarTypePickupAreaLayout;
	private LinearLayout 							_DefaultCarTypeBookingAreaLayout;
	/**
	 * Index i of a label list matches index i of its row list; the click handlers depend on this
	 * to find the label for each checkbox.
	 */
	private ArrayList<String> 						_ArrayCarTypePickup = new ArrayList<String>();
	private ArrayList<String> 						_ArrayCarTypeBooking = new ArrayList<String>();
	private ArrayList<LinearLayout> 				_ArrayCarTypePickupLayout = new ArrayList<LinearLayout>();
	private ArrayList<LinearLayout> 				_ArrayCarTypeBookingLayout = new ArrayList<LinearLayout>();

	/**
	 * This only appends, so it must run once per instance; it is called only from onCreate. The
	 * labels themselves are the values saved to Global().
	 */
	private	void setCarTypeArray(){

		//配車方法
		_ArrayCarTypePickup.add("指定無し");
		_ArrayCarTypePickup.add("黒タク優先");
		_ArrayCarTypePickup.add("黒タクのみ");
		_ArrayCarTypePickup.add("プリウスのみ");
		_ArrayCarTypePickup.add("VIPワゴン");

		//予約の方法
		_ArrayCarTypeBooking.add("指定無し");
		_ArrayCarTypeBooking.add("黒タク優先");
		_ArrayCarTypeBooking.add("黄タク優先");
	}

	/*  Activity ライフサイクル */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.setActivityName("Activity_DefaultCarType");
			super.onCreate(savedInstanceState);
	
			setContentView(R.layout.activity_defaultcartype);
	
	    	getActionBar().setDisplayHomeAsUpEnabled(true);
	    	getActionBar().setTitle(getResources().getString(R.string.activity_defaultcartype_title));
			
			//配車方法初期化
			setCarTypeArray();
	
			//初期化
			setInit();
		}
		catch(Exception e){
			Global().showLog(Class_Global.LogMode.error,  "* Exception: onCreate");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * onStart runs each time the screen becomes visible, so both columns are rebuilt from the
	 * values currently stored in Global().
	 */
	@Override
	protected void onStart(){
		super.onStart();

		try{

			//指定車種
			addPickupLayout();
			//指定車種(予約)
			addBookingLayout();
		}
		catch(Exception e){
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//初期化
	private void setInit() {
		
		//配車方法のレイアウト
		_DefaultCarTypePickupAreaLayout = (LinearLayout)findViewById(R.id.DefaultCartype_PickupArea_Layout);
		_DefaultCarTypeBookingAreaLayout = (LinearLayout)findViewById(R.id.DefaultCartype_BookingArea_Layout);
	}

	//配車方法 車種項目セットアップ
	private void addPickupLayout() {

		// Removing the earlier rows first keeps one row per label after a restart, instead of
		// stacking duplicates.
		for(LinearLayout row : _ArrayCarTypePickupLayout){
			_DefaultCarTypePickupAreaLayout.removeView(row);
		}
		_ArrayCarTypePickupLayout.clear();

		for(int i = 0;i < _ArrayCarTypePickup.size();i++){

			LayoutInflater inf = getLayoutInflater();
			// Rows are inflated with no parent and added to the area layout at the end of each
			// pass.
			_ArrayCarTypePickupLayout.add( (LinearLayout)inf.inflate( R.layout.item_base_v2_link, null ));

			RelativeLayout iconleft = (RelativeLayout) _ArrayCarTypePickupLayout.get(i).findViewById(R.id.BaseItem_v2_IconLayout);
			iconleft.setVisibility(View.GONE);
			TextView 		title = (TextView)  _ArrayCarTypePickupLayout.get(i).findViewById(R.id.BaseItem_v2_TitleText);
			title.setText(_ArrayCarTypePickup.get(i));
			Resources res = getResources();
			float titleSize = res.getDimension(R.dimen.text_size_tx28);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

			ImageView 	   linkImage 	 = (ImageView) _ArrayCarTypePickupLayout.get(i).findViewById(R.id.BaseItem_v2_LinkImage);
			linkImage.setVisibility(View.GONE);
			ImageView 	   checkbox 	 = (ImageView) _ArrayCarTypePickupLayout.get(i).findViewById(R.id.BaseItem_v2_CheckImage);
			
			// A stored value matching no label leaves every box unchecked. A null value would
			// throw here, and onStart's catch would stop the rebuild.
			if(Global().getSelectCarType().equals(_ArrayCarTypePickup.get(i))){
				changeCheckBox(checkbox, true);
			}
			else{
				changeCheckBox(checkbox, false);
			}
			checkbox.setVisibility(View.VISIBLE);
			// A tap compares the tapped row's title with each label. The matching label is saved
			// and checked, and every other row is unchecked, so exactly one box ends up on.
			_ArrayCarTypePickupLayout.get(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TextView title = (TextView) v.findViewById(R.id.BaseItem_v2_TitleText);
					
					for(int a = 0;a < _ArrayCarTypePickupLayout.size();a++){
					 	ImageView cb = (ImageView)_ArrayCarTypePickupLayout.get(a).findViewById(R.id.BaseItem_v2_CheckImage);
						if(title.getText().equals(_ArrayCarTypePickup.get(a))){

							Global().setSelectCarType(_ArrayCarTypePickup.get(a));

							changeCheckBox(cb, true);
						}
						else{
							changeCheckBox(cb, false);
						}
					}

				}
			});
			_DefaultCarTypePickupAreaLayout.addView(_ArrayCarTypePickupLayout.get(i));
		}
	}

	//予約_車種項目セットアップ
	private void addBookingLayout() {

		for(LinearLayout row : _ArrayCarTypeBookingLayout){
			_DefaultCarTypeBookingAreaLayout.removeView(row);
		}
		_ArrayCarTypeBookingLayout.clear();

		for(int i = 0;i < _ArrayCarTypeBooking.size();i++){

			LayoutInflater inf = getLayoutInflater();
			_ArrayCarTypeBookingLayout.add( (LinearLayout)inf.inflate( R.layout.item_base_v2_link, null ));
	
			RelativeLayout iconleft = (RelativeLayout) _ArrayCarTypeBookingLayout.get(i).findViewById(R.id.BaseItem_v2_IconLayout);
			iconleft.setVisibility(View.GONE);
			TextView 		title = (TextView)  _ArrayCarTypeBookingLayout.get(i).findViewById(R.id.BaseItem_v2_TitleText);
			title.setText(_ArrayCarTypeBooking.get(i));
			Resources res = getResources();
			float titleSize = res.getDimension(R.dimen.text_size_tx28);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
			
			ImageView 	   linkImage 	 = (ImageView) _ArrayCarTypeBookingLayout.get(i).findViewById(R.id.BaseItem_v2_LinkImage);
			linkImage.setVisibility(View.GONE);
			ImageView 	   checkbox 	 = (ImageView) _ArrayCarTypeBookingLayout.get(i).findViewById(R.id.BaseItem_v2_CheckImage);
			if(Global().getBookingCarType().equals(_ArrayCarTypeBooking.get(i))){
				changeCheckBox(checkbox, true);
			}
			else{
				changeCheckBox(checkbox, false);
			}
			checkbox.setVisibility(View.VISIBLE);
			_ArrayCarTypeBookingLayout.get(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TextView title = (TextView) v.findViewById(R.id.BaseItem_v2_TitleText);
	
					for(int a = 0;a < _ArrayCarTypeBookingLayout.size();a++){
					 	ImageView cb = (ImageView)_ArrayCarTypeBookingLayout.get(a).findViewById(R.id.BaseItem_v2_CheckImage);
						if(title.getText().equals(_ArrayCarTypeBooking.get(a))){

							Global().setBookingCarType(_ArrayCarTypeBooking.get(a));

							changeCheckBox(cb, true);
						}
						else{
							changeCheckBox(cb, false);
						}
					}
	
				}
			});
			_DefaultCarTypeBookingAreaLayout.addView(_ArrayCarTypeBookingLayout.get(i));
		}
	}

	/**
	 * Swaps the checkbox image between the on and off drawables; the selection itself is kept only
	 * in Global().
	 */
	private void changeCheckBox(ImageView cb, boolean check) {
		if(check){
			cb.setImageDrawable(getResources().getDrawable(R.drawable.ico_checkbox_on));
		}
		else{
			cb.setImageDrawable(getResources().getDrawable(R.drawable.ico_checkbox_off));
		}
	}
}
