package jp.co.fenbevo.taxicall;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;

@SuppressWarnings({ "unused", "deprecation" })
public class Activity_BaseMap extends Base_ActivityV2
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private LinearLayout layout;

	private Data_Orders _Data_Orders;

	private LinearLayout _OrderSheetPickupLayout;
	private LinearLayout _ItemOrderPickupAddressLayout;
	private TextView _ItemOrderPickupAddressValue;
	private LinearLayout _ItemOrderPickupBuildingLayout;
	private TextView _ItemOrderPickupBuildingTitle;
	private TextView _ItemOrderPickupBuildingValue;
	private LinearLayout _ItemOrderPickupMeetingSpotLayout;
	private TextView _ItemOrderPickupMeetingSpotTitle;
	private TextView _ItemOrderPickupMeetingSpotValue;
	private LinearLayout _ItemOrderPickupVisitLayout;
	private TextView _ItemOrderPickupVisitTitle;
	private TextView _ItemOrderPickupVisitValue;
	private LinearLayout _ItemOrderPickupStreetViewLayout;
	private RelativeLayout _ItemOrderPickupStreetViewIconLayout;
	private ImageView _ItemOrderPickupStreetViewIconImage;
	private TextView _ItemOrderPickupStreetViewTitle;
	private TextView _ItemOrderPickupStreetViewValue;

	// Defaults mean a fixed fare is off and no course is set, so pickup rows are editable until
	// these are set.
	private boolean _IsFlatRate = false;
	private String _FlatrateCourse = "";
	
	private Dialog alert;

	// Choices offered by the directions popup. The list position of a tap is used as the index
	// into this array.
	private String[] _instructionsArray;
	
	// Binds the four pickup rows to their fields and installs their click handlers. The building,
	// meeting spot and directions rows open edit popups; the street view row opens
	// Activity_StreetView. Must run after the content view holding these ids is set.
	private void setSheetPickup() {
		_OrderSheetPickupLayout = (LinearLayout)findViewById(R.id.OrderSheetContents_Pickup);

		_ItemOrderPickupAddressLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_Address_Layout);
		_ItemOrderPickupAddressLayout
			.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
		_ItemOrderPickupAddressValue
			= (TextView)findViewById(R.id.ItemOrderPickup_Address_Value);

		_ItemOrderPickupBuildingLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_Building_Layout);
		_ItemOrderPickupBuildingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored only when the fare is flat-rate and the course is "from". In
				// that case the pickup building, meeting spot and directions stay as they are. The
				// same test guards the next two rows, so change all three together.
				if((_IsFlatRate == false) || (_FlatrateCourse.equals("from") == false)){
					clickPickupBuilding();	// Start BaseMap popup.
				}
			}
		});
		// Every row includes the same BaseItem_v2 item layout, so its icon, title and value views
		// are looked up inside each row. A lookup on the activity would return the first row's
		// views.
		RelativeLayout orderpickupbuildingimagelayout 
			= (RelativeLayout)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		// Only the street view row shows an icon; the three text rows drop the icon and its space.
		orderpickupbuildingimagelayout.setVisibility(View.GONE);		
		_ItemOrderPickupBuildingTitle
			= (TextView)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupBuildingTitle
			.setText(getResources().getString(R.string.activity_order_detail_pickup_building));
		_ItemOrderPickupBuildingValue
			= (TextView)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_ItemOrderPickupBuildingValue.setVisibility(View.VISIBLE);
		
		_ItemOrderPickupMeetingSpotLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_MeetingSpot_Layout);
		_ItemOrderPickupMeetingSpotLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((_IsFlatRate == false) || (_FlatrateCourse.equals("from") == false)){
					clickPickupMeetingSpot();		// Start BaseMap popup.
				}
			}
		});
		RelativeLayout orderpickupmeetingspotimagelayout 
			= (RelativeLayout)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		orderpickupmeetingspotimagelayout.setVisibility(View.GONE);		
		_ItemOrderPickupMeetingSpotTitle
			= (TextView)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupMeetingSpotTitle
			.setText(getResources().getString(R.string.activity_order_detail_pickup_meetingspot));
		_ItemOrderPickupMeetingSpotValue
			= (TextView)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_ItemOrderPickupMeetingSpotValue.setVisibility(View.VISIBLE);
		
		_ItemOrderPickupVisitLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_Visit_Layout);
		_ItemOrderPickupVisitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((_IsFlatRate == false) || (_FlatrateCourse.equals("from") == false)){
					clickPickupDirections();		// Start BaseMap popup.
				}
			}
		});
		RelativeLayout orderpickupvisitimagelayout 
			= (RelativeLayout)_ItemOrderPickupVisitLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		orderpickupvisitimagelayout.setVisibility(View.GONE);		
		_ItemOrderPickupVisitTitle
			= (TextView)_ItemOrderPickupVisitLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupVisitTitle
			.setText(getResources().getString(R.string.activity_order_detail_pickup_visit));
		_ItemOrderPickupVisitValue
			= (TextView)_ItemOrderPickupVisitLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_ItemOrderPickupVisitValue.setVisibility(View.VISIBLE);
		
		_ItemOrderPickupStreetViewLayout 
			= (LinearLayout)findViewById(R.id.ItemOrderPickup_StreetView_Layout);
		_ItemOrderPickupStreetViewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
				// Extras are keyed "ViewLat", "ViewLng" and "Mode", and the receiving activity
				// reads these exact keys. "pickup" selects the pickup position.
				intent.putExtra("ViewLat",Global().getPickupLat());
				intent.putExtra("ViewLng",Global().getPickupLng());
				intent.putExtra("Mode","pickup");
				// The result comes back through onActivityResult with request code 1041, so that
				// code must match there. Unlike the other rows, street view has no flat-rate
				// guard.
				startActivityForResult(intent, 1041);
			}
		});
		_ItemOrderPickupStreetViewIconLayout 
			= (RelativeLayout)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_IconLayout);	
		_ItemOrderPickupStreetViewIconLayout.setVisibility(View.VISIBLE);		
		_ItemOrderPickupStreetViewIconImage
			= (ImageView)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_IconImage);
		_ItemOrderPickupStreetViewIconImage
			.setImageDrawable(getResources().getDrawable(R.drawable.ico_list_streetview));
		_ItemOrderPickupStreetViewTitle
			= (TextView)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_ItemOrderPickupStreetViewTitle
			.setText(R.string.activity_order_detail_getoff_streetview);
		_ItemOrderPickupStreetViewValue
			= (TextView)_ItemOrderPickupStreetViewLayout.findViewById(R.id.BaseItem_v2_ValueText);
		// INVISIBLE keeps the value's space in the row, where GONE (used for the icons above)
		// removes it.
		_ItemOrderPickupStreetViewValue.setVisibility(View.INVISIBLE);
	}
	
	// Opens a one-field popup prefilled with the order's building. OK saves the text to the order
	// and the global pickup building. Cancel keeps the old value.
	private void clickPickupBuilding() {
		Global().showLog(Class_Global.LogMode.debag, "clickPickupBuilding", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			// Building names are capped at 25 characters while typing.
			InputFilter[] Filter_building = new InputFilter[]{new InputFilter.LengthFilter(25)};

			LayoutInflater inflater_building
				= LayoutInflater.from(this);		
			final View layout_building 
				= inflater_building.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_1
				= (TextView) layout_building.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_1
				.setText(getResources().getString(R.string.dialog_order_pickup_building_message));
			final EditText input_text_1 
				= (EditText) layout_building.findViewById(R.id.PopupInputDialog_EditText);
			// The stored value is set before the length filter is installed. A saved building name
			// longer than 25 characters is therefore shown in full; only new edits are limited.
			input_text_1.setText(_Data_Orders.getBuilding());
			input_text_1.setFilters(Filter_building);
			input_text_1.setHint(getResources().getString(R.string.dialog_order_pickup_building_hint));
			contents.addView(layout_building);
			
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_pickup_building_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					// The pickup dialogs hide the keyboard on both buttons before reading the
					// field. The drop-off dialogs below do not call hideKeyboad.
					hideKeyboad(input_text_1);
					// The order data is written first and the global copy is read back from it, so
					// both hold the same string. An empty field stores an empty string rather than
					// leaving the old value. setDisplay runs last so the screen shows the new
					// value.
					_Data_Orders.setBuilding(input_text_1.getText().toString());  
					Global().setPickupBuilding(_Data_Orders.getBuilding());  
					setDisplay();	
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
					hideKeyboad(input_text_1);
				}
			});		
			// This local hides the field alert, which is left unchanged here. The focus listener
			// is attached after show() because it needs the dialog returned by show().
			final Dialog alert = alert_1.show();	
			input_text_1.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						// The dialog window is asked to keep the soft keyboard up whenever the
						// field takes focus. The dialog itself does not open it.
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			// Any failure while building or showing the popup is logged, and no popup appears.
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickPickupBuilding");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// Opens a one-field popup for the pickup meeting spot. OK saves to the order and the global
	// copy; Cancel changes nothing.
	private void clickPickupMeetingSpot() {
		Global().showLog(Class_Global.LogMode.debag, "clickPickupMeetingSpot", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			// Meeting spot text is capped at 15 characters, shorter than the building field.
			InputFilter[] Filter_MeetingSpot = new InputFilter[]{new InputFilter.LengthFilter(15)};
			
			LayoutInflater inflater_MeetingSpot
				= LayoutInflater.from(this);		
			final View layout_MeetingSpot 
				= inflater_MeetingSpot.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_2
				= (TextView)layout_MeetingSpot.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_2
				.setText(getResources().getString(R.string.dialog_order_pickup_meetingspot_message));
			final EditText input_text_2 
				= (EditText) layout_MeetingSpot.findViewById(R.id.PopupInputDialog_EditText);
			input_text_2.setText(_Data_Orders.getMeetingSpot());
			input_text_2.setFilters(Filter_MeetingSpot);
			input_text_2.setHint(getResources().getString(R.string.dialog_order_pickup_meetingspot_hint));
			contents.addView(layout_MeetingSpot);
		
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_pickup_meetingspot_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					hideKeyboad(input_text_2);
					_Data_Orders.setMeetingSpot(input_text_2.getText().toString());  
					Global().setPickupMeetingSpot(_Data_Orders.getMeetingSpot());  
					setDisplay();	
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
					hideKeyboad(input_text_2);
				}
			});		
			final Dialog alert = alert_1.show();	
			input_text_2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickPickupMeetingSpot");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// Shows a list of pickup directions taken from _instructionsArray. Picking one stores it as
	// the order's visit text and in the global instructions cache. No free text is accepted here.
	private void clickPickupDirections() {
		Global().showLog(Class_Global.LogMode.debag, "clickPickupDirections", true);
		
		try {
			LayoutInflater inflater_Visit
				= LayoutInflater.from(this);		
			final View layout_Visit 
				= inflater_Visit.inflate(R.layout.popup_message_dialog, 
						(ViewGroup)findViewById(R.id.PopupMessageDialog_MainLayout));	
			TextView add_message_text 
				= (TextView) layout_Visit.findViewById(R.id.PopupMessageDialog_TextView1);
			add_message_text.setText(getResources().getString(R.string.dialog_order_pickup_instructions_message));
		
			AlertDialog.Builder alert_10 = new AlertDialog.Builder(this);
			alert_10.setView(layout_Visit);	
			alert_10.setTitle(getResources().getString(R.string.dialog_order_pickup_instructions_title));	
			alert_10.setItems(_instructionsArray,
					new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int idx) {
					// The chosen entry is used as a format string with no arguments, so entries
					// must not contain '%' conversions. idx indexes _instructionsArray directly,
					// so the array must not change while the list is open.
					_Data_Orders.setVisit(String.format(_instructionsArray[idx]));
					Global().setCacheInstructions(_Data_Orders.getVisit());  
					setDisplay();
				}
			});
			alert_10.show();	
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickPickupDirections");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
		
	// Same popup as clickPickupBuilding with the same 25-character cap. It reads and writes the
	// destination building and the global drop-off building instead.
	private void clickGetoffBuilding() {
		Global().showLog(Class_Global.LogMode.debag, "clickGetoffBuilding", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			InputFilter[] Filter_building = new InputFilter[]{new InputFilter.LengthFilter(25)};

			LayoutInflater inflater_building
				= LayoutInflater.from(this);		
			final View layout_building 
				= inflater_building.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_1
				= (TextView) layout_building.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_1
				.setText(getResources().getString(R.string.dialog_order_getoff_building_message));
			final EditText input_text_1 
				= (EditText) layout_building.findViewById(R.id.PopupInputDialog_EditText);
			input_text_1.setText(_Data_Orders.getDestBuilding());
			input_text_1.setFilters(Filter_building);
			input_text_1.setHint(getResources().getString(R.string.dialog_order_getoff_building_hint));
			contents.addView(layout_building);
			
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_getoff_building_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					_Data_Orders.setDestBuilding(input_text_1.getText().toString());  
					Global().setGetoffBuilding(_Data_Orders.getDestBuilding());  
					setDisplay();
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});		
			final Dialog alert = alert_1.show();	
			input_text_1.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickGetoffBuilding");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	// Same popup as clickPickupMeetingSpot with the same 15-character cap. It reads and writes the
	// destination meeting spot and the global drop-off meeting spot.
	private void clickGetoffMeetingSpot() {
		Global().showLog(Class_Global.LogMode.debag, "clickGetoffMeetingSpot", true);
		
		try {
			LinearLayout contents = new LinearLayout(this);	
			contents.setOrientation(LinearLayout.VERTICAL);	
			contents.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			
			InputFilter[] Filter_MeetingSpot = new InputFilter[]{new InputFilter.LengthFilter(15)};
			
			LayoutInflater inflater_MeetingSpot
				= LayoutInflater.from(this);		
			final View layout_MeetingSpot 
				= inflater_MeetingSpot.inflate(R.layout.popup_input_dialog, 
						(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));	
			TextView add_message_text_2
				= (TextView)layout_MeetingSpot.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_2
				.setText(getResources().getString(R.string.dialog_order_getoff_meetingspot_message));
			final EditText input_text_2 
				= (EditText) layout_MeetingSpot.findViewById(R.id.PopupInputDialog_EditText);
			input_text_2.setText(_Data_Orders.getDestMeetingSpot());
			input_text_2.setFilters(Filter_MeetingSpot);
			input_text_2.setHint(getResources().getString(R.string.dialog_order_getoff_meetingspot_hint));
			contents.addView(layout_MeetingSpot);
		
			AlertDialog.Builder alert_1 = new AlertDialog.Builder(this);
			alert_1.setView(contents);	
			alert_1.setTitle(getResources().getString(R.string.dialog_order_getoff_meetingspot_title));	
			alert_1.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {	
					_Data_Orders.setDestMeetingSpot(input_text_2.getText().toString());  
					Global().setGetoffMeetingSpot(_Data_Orders.getDestMeetingSpot());  
					setDisplay();
				}
			});		
			alert_1.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), 
					new DialogInterface.OnClickListener() {		
				@Override		
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});		
			final Dialog alert = alert_1.show();	
			input_text_2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus == true){
						alert.getWindow().
							setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickGetoffMeetingSpot");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

}
