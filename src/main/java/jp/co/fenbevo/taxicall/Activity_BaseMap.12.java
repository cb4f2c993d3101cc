package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Order-sheet screen on a map. Each set* method binds one section of the sheet and must run after
 * the content view is set, since it looks its views up by id.
 */
public class Activity_BaseMap extends Base_ActivityV2
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private Context _Context;
	private Data_Orders _Data_Orders;

	private boolean _IsFlatRate = false;
	private String _FlatRateNameBoard = "";
	private boolean _IsNetpayToggleSkipProcess;

	private LinearLayout _OrderSheetVehicleLayout;
	private FrameLayout _OrderSheetVehicleVipFeeLayout;
	private LinearLayout _OrderSheetVehicleVipFeeProgressLayout;
	private ImageView _OrderSheetVehicleCarsImageView;
	private TextView _OrderSheetVehicleVipFee_TextView;
	private TextView _OrderSheetVehicleCarType_TextView;
	private TextView _OrderSheetVehicleCars_TextView;
	private LinearLayout _OrderSheetNetpayLayout;
	private TextView _OrderSheetNetPayValue;
	private LinearLayout _OrderSheetNetpayInfoLayout;
	private ImageView _OrderSheetNetpayInfoCardLogoImage;
	private TextView _OrderSheetNetpayInfoNameText;
	private TextView _OrderSheetNetpayInfoNumberText;
	private LinearLayout _OrderSheetNetpayCouponLayout;
	private TextView _OrderSheetNetpayCouponTextView;
	private ImageView _OrderSheetNetpayCouponIsNewImage;
	private ToggleButton _OrderSheetNetpayToggleButton;
	private LinearLayout _OrderSheetFlatrateLayout;
	private ToggleButton _OrderSheetFlatrateToggleButton;
	private LinearLayout _OrderSheetFlatrateCostLayout;
	private TextView _OrderSheetFlatrateTitle;
	private TextView _OrderSheetFlatrateValue;
	private LinearLayout _OrderSheetFlatrateNameboardLayout;
	private TextView _OrderSheetFlatrateNameboardTitle;
	private TextView _OrderSheetFlatrateNameboardValue;
	private LinearLayout _OrderSheetFlatrateFlightLayout;
	private TextView _OrderSheetFlatrateFlightTitle;
	private TextView _OrderSheetFlatrateFlightValue;
	private TextView _OrderSheetGeishaPickupTextView;
	private TextView _OrderSheetGeishaBookingTextView;

	private LinearLayout layout;

	private final View.OnClickListener clickNonAction;
	private Dialog alert;

	/**
	 * Offers another taxi app when pickup is outside the dispatch area. The dialog is kept in
	 * alert, replacing any earlier one.
	 */
	private void showDialogNoTaxi()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.common_dialog_title1));

		PackageManager packageManager = getPackageManager();
		boolean isappfound = false;
		// getApplicationInfo throws NameNotFoundException when the package is absent, so reaching
		// the next line means the app is installed.
		try {
			packageManager.getApplicationInfo("jp.co.nikko_data.japantaxi", 0);
			isappfound = true;
		} catch (final PackageManager.NameNotFoundException e){
			//アプリインストールされてない
		}

		// If it is installed, launch its activity directly. If not, open its store page.
		if (isappfound) {

			alertDialogBuilder.setMessage("お迎え先は配車エリア外です\n\n「全国タクシー配車」アプリを起動しますか？");
			alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok2), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setClassName("jp.co.nikko_data.japantaxi", "jp.co.nikko_data.japantaxi.Activity_Init");
					startActivity(intent);
				}
			});
		} else {
			alertDialogBuilder.setMessage("お迎え先は配車エリア外です\n\n「全国タクシー配車」アプリをストアからダウンロードしますか？");
			alertDialogBuilder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse("market://details?id=jp.co.nikko_data.japantaxi");

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});

		}

		alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 何もしない
			}
		});

		// Back or an outside tap dismisses with the same effect as cancel.
		alertDialogBuilder.setCancelable(true);
		alert = alertDialogBuilder.create();
		alert.show();
	}

	private void setVehicle()
	{
		_OrderSheetVehicleLayout = findViewById(R.id.ItemOrder_Vehicle_Layout);
		_OrderSheetVehicleLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickOrderSheetVehicle();
				trackEvent("Button", "push", "車種_台数選択");
			}
		});

		// Looked up inside the vehicle row, so the same ids elsewhere in the screen cannot be
		// picked up by mistake.
		_OrderSheetVehicleVipFeeLayout = (FrameLayout)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleCenter_Layout);
		_OrderSheetVehicleVipFeeProgressLayout = (LinearLayout)_OrderSheetVehicleVipFeeLayout.findViewById(R.id.ItemOrderVehicleVipFee_ProgressLayout);
		_OrderSheetVehicleCarsImageView = (ImageView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicle_IconImage);
		_OrderSheetVehicleVipFee_TextView = (TextView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleVipFee_TextView);
		_OrderSheetVehicleCarType_TextView = (TextView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleCarType_TextView);
		_OrderSheetVehicleCars_TextView = (TextView)_OrderSheetVehicleLayout.findViewById(R.id.ItemOrderVehicleCars_TextView);

	}

	private void setNetpay()
	{
		_OrderSheetNetpayLayout = findViewById(R.id.ItemOrder_Netpay_Layout);
		_OrderSheetNetpayLayout.setOnClickListener(clickNonAction);
		_OrderSheetNetpayToggleButton = (ToggleButton)findViewById(R.id.ItemOrderNetpay_ToggleButton);
		// The toggle starts on only when a default net-pay method is saved. It is set before the
		// listener is attached, so this does not trigger the net-pay flow.
		if(!Global().getDefaultNetPayMethod().equals("")){
			if(_OrderSheetNetpayToggleButton.isChecked()==false){
				_OrderSheetNetpayToggleButton.setChecked(true);
			}
		}
		else{
			if(_OrderSheetNetpayToggleButton.isChecked()==true){
				_OrderSheetNetpayToggleButton.setChecked(false);
			}
		}
		_OrderSheetNetpayToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged (CompoundButton buttonView,boolean isChecked)
			{
				// One-shot guard: when the flag is set, one programmatic toggle change is
				// swallowed and the flag is reset. Whoever sets it must then change the checked
				// state exactly once, or the next user tap is ignored.
				if (_IsNetpayToggleSkipProcess)
					_IsNetpayToggleSkipProcess = false;
				else
					changeOrderSheetNetpayToggleButton(isChecked);
			}
		});

		_OrderSheetNetPayValue = (TextView)findViewById(R.id.ItemOrderNetpayValue_TextView);

		_OrderSheetNetpayInfoLayout = (LinearLayout) findViewById(R.id.ItemOrder_NetpayInfo_Layout);
		_OrderSheetNetpayInfoLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickNetpayInfo();
			}
		});
		_OrderSheetNetpayInfoNameText = (TextView) findViewById(R.id.ItemOrderNetpayInfo_TextView);
		_OrderSheetNetpayInfoCardLogoImage = (ImageView) findViewById(R.id.ItemOrderNetpayInfo_CardTypeImage);
		_OrderSheetNetpayInfoNumberText = (TextView) findViewById(R.id.ItemOrderNetpayInfo_ValueText);

		_OrderSheetNetpayCouponLayout = (LinearLayout) findViewById(R.id.ItemOrder_NetpayCoupon_Layout);
		_OrderSheetNetpayCouponLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickNetpayCoupon();
				trackEvent("Button", "push", "クーポン選択");
			}
		});
		_OrderSheetNetpayCouponTextView = (TextView) findViewById(R.id.ItemOrderNetpayCoupon_ValueText);
		_OrderSheetNetpayCouponIsNewImage = (ImageView) findViewById(R.id.ItemOrderNetpayCouponIsNew_Image);

	}

	private void clickNetpayInfo()
	{
		// Opens payment selection only while net pay is both offered and on. It also needs
		// isClickEvent() to allow the click.
		if (!isClickEvent() || !_Data_Orders.getIsShowNetPay() || !_Data_Orders.getIsNetPay())
			return;

		Intent intent = new Intent(_Context, Activity_NetPayGate.class);
		intent.putExtra("Mode", "NETPAY");
		intent.putExtra("IsNetPay", _Data_Orders.getIsNetPay());
		intent.putExtra("NetPayTypes", _Data_Orders.getShowNetPayTypes());

		// The selection result comes back under request code 2031.
		startActivityForResult(intent, 2031);

	}
	/**
	 * Turning on starts the selection flow. Turning off clears every net-pay field, then redraws.
	 */
	private void changeOrderSheetNetpayToggleButton(boolean isChecked)
	{
		if (isChecked)
		{
			clickNetPaySwitch();
		}
		else
		{
			setDataOrdersIsNetPayClear();

			setDisplay();
		}
	}
	/**
	 * Clears the payment type, OpenID and coupon together with the flag, so an old coupon amount
	 * is not kept on a non-net-pay order.
	 */
	private void setDataOrdersIsNetPayClear() // DataOrders セット
	{
		_Data_Orders.setIsNetPay(false);
		_Data_Orders.setNetPayType("");
		_Data_Orders.setOpenID("");
		_Data_Orders.setCouponID("");
		_Data_Orders.setCouponAmount(0);
	}

	private void clickOrderSheetVehicle()
	{
		clickCarsDetail();
	}

	private void setFlatrate()
	{
		_OrderSheetFlatrateLayout = (LinearLayout)findViewById(R.id.ItemOrder_Flatrate_Layout);
		// Giving the row a listener makes it clickable, so taps on the row itself are consumed
		// instead of reaching views behind it.
		_OrderSheetFlatrateLayout.setOnClickListener(clickNonAction);

		_OrderSheetFlatrateToggleButton = (ToggleButton)_OrderSheetFlatrateLayout.findViewById(R.id.ItemOrderHandicapped_ToggleButton);
		// The saved handicapped choice is applied before the listener is attached, so the initial
		// state does not recompute the fare.
		_OrderSheetFlatrateToggleButton.setChecked(Global().getIsHandicapped());
		_OrderSheetFlatrateToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				changeOrderSheetHandicappedToggleButton(isChecked);
			}
		});

		// The cost, nameboard and flight rows include the same layout and share BaseItem_v2_* ids.
		// Each lookup is scoped to its own row, because an activity-wide lookup would return the
		// first match.
		_OrderSheetFlatrateCostLayout = findViewById(R.id.ItemOrder_FlatrateCost_Layout);
		//新UIデザインインクルード部分(背景色)
		LinearLayout ordersheetflatratecostincludelayout =
				(LinearLayout)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_MainLayout);
		ordersheetflatratecostincludelayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));

		//新UIデザインインクルード部分(アイコン)
		RelativeLayout ordersheetflatratecosticonLayout =
				(RelativeLayout)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		ordersheetflatratecosticonLayout.setVisibility(View.GONE);

		//新UIデザインインクルード部分(リンクアローアイコン画像)
		ImageView ordersheetflatratecostlinkiconImage =
				(ImageView)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_LinkImage);
		ordersheetflatratecostlinkiconImage.setVisibility(View.GONE);

		//新UIデザインインクルード部分(タイトル文言表示)
		_OrderSheetFlatrateTitle =
				(TextView)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_OrderSheetFlatrateTitle.setText(getResources().getString(R.string.activity_order_detail_flatratecost));
		//新UIデザインインクルード部分(内容文言表示)
		_OrderSheetFlatrateValue =
				(TextView)_OrderSheetFlatrateCostLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_OrderSheetFlatrateValue.setText("");
		_OrderSheetFlatrateValue.setVisibility(View.VISIBLE);

		_OrderSheetFlatrateNameboardLayout = findViewById(R.id.ItemOrder_FlatrateNameboard_Layout);
		_OrderSheetFlatrateNameboardLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickNameBoard();
			}
		});
		// Starts hidden. Visibility is decided elsewhere.
		_OrderSheetFlatrateNameboardLayout.setVisibility(View.GONE);

		//新UIデザインインクルード部分(アイコン)
		RelativeLayout ordersheetflatrateboardiconlayout =
				(RelativeLayout)_OrderSheetFlatrateNameboardLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		// Only the icon is hidden here. The link arrow on this row is left visible.
		ordersheetflatrateboardiconlayout.setVisibility(View.GONE);
		//新UIデザインインクルード部分(リンクアローアイコン画像)
		//→設定不要

		//新UIデザインインクルード部分(タイトル文言表示)
		_OrderSheetFlatrateNameboardTitle =
				(TextView)_OrderSheetFlatrateNameboardLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_OrderSheetFlatrateNameboardTitle.setText(getResources().getString(R.string.activity_order_detail_flatratenameboard));
		//新UIデザインインクルード部分(内容文言表示)
		_OrderSheetFlatrateNameboardValue =
				(TextView)_OrderSheetFlatrateNameboardLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_OrderSheetFlatrateNameboardValue.setText("");
		_OrderSheetFlatrateNameboardValue.setVisibility(View.VISIBLE);

		_OrderSheetFlatrateFlightLayout = findViewById(R.id.ItemOrder_FlatrateFlight_Layout);
		//新UIデザインインクルード部分(背景色)
		LinearLayout ordersheetflatrateflightincludelayout =
				(LinearLayout)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_MainLayout);
		ordersheetflatrateflightincludelayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));

		//新UIデザインインクルード部分(アイコン)
		RelativeLayout ordersheetflatrateflighticonLayout =
				(RelativeLayout)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_IconLayout);
		ordersheetflatrateflighticonLayout.setVisibility(View.GONE);

		//新UIデザインインクルード部分(リンクアローアイコン画像)
		ImageView ordersheetflatrateflightlinkiconImage =
				(ImageView)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_LinkImage);
		ordersheetflatrateflightlinkiconImage.setVisibility(View.GONE);

		//新UIデザインインクルード部分(タイトル文言表示)
		_OrderSheetFlatrateFlightTitle =
				(TextView)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_TitleText);
		_OrderSheetFlatrateFlightTitle.setText(getResources().getString(R.string.activity_order_detail_flatrateflight));
		//新UIデザインインクルード部分(内容文言表示)
		_OrderSheetFlatrateFlightValue =
				(TextView)_OrderSheetFlatrateFlightLayout.findViewById(R.id.BaseItem_v2_ValueText);
		_OrderSheetFlatrateFlightValue.setText("");
		_OrderSheetFlatrateFlightValue.setVisibility(View.VISIBLE);

		// Read at bind time, so _IsFlatRate must be set before this runs. setOther shows the other
		// section in the opposite case.
		if (_IsFlatRate)
			_OrderSheetFlatrateLayout.setVisibility(View.VISIBLE);
		else
			_OrderSheetFlatrateLayout.setVisibility(View.GONE);

	}
	/**
	 * Updates both the saved setting and the current order, then recomputes the flat-rate fare.
	 * The fare is computed after the flag changes, then redrawn.
	 */
	private void changeOrderSheetHandicappedToggleButton(boolean isChecked)
	{
		if (isChecked) {
			Global().setIsHandicapped(true);
			_Data_Orders.setIsHandicapped(true);
		} else {
			Global().setIsHandicapped(false);
			_Data_Orders.setIsHandicapped(false);
		}

		int fare = getFlatRateFare();
		_Data_Orders.setFlatRateFare(fare);
		setDisplay();
	}

	private void clickNameBoard()
	{
		Global().showLog(Class_Global.LogMode.debag,"clickNameBoard",true);

		try
		{
			InputFilter[] Filter_NameBoard = new InputFilter[1];
			// Caps typed input at 20 chars. Filters act on later edits, so a longer name already
			// loaded by setText stays until edited.
			Filter_NameBoard[0] = new InputFilter.LengthFilter(20); //フィルター

			LayoutInflater inflater_NameBoard = LayoutInflater.from(this);
			final View layout_NameBoard = inflater_NameBoard.inflate(R.layout.popup_input_dialog, (ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));

			AlertDialog.Builder alert_7 = new AlertDialog.Builder(this);
			TextView add_message_text_7 = (TextView) layout_NameBoard.findViewById(R.id.PopupInputDialog_TextView);
			add_message_text_7.setText(getResources().getString(R.string.dialog_flatrate_nameboard_message));

			final EditText input_text_7 = (EditText) layout_NameBoard.findViewById(R.id.PopupInputDialog_EditText);
			input_text_7.setText(_Data_Orders.getNameBoard());
			input_text_7.setFilters(Filter_NameBoard); //入力制限
			input_text_7.setHint("（20文字）お名前");

			alert_7.setView(layout_NameBoard);
			alert_7.setTitle("ネームボード");
			alert_7.setPositiveButton(getResources().getString(R.string.common_dialog_ok1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					// The order copy is saved first, and the saved setting is then read back from
					// the order so both match.
					_FlatRateNameBoard = input_text_7.getText().toString();
					_Data_Orders.setNameBoard(_FlatRateNameBoard);
					Global().setFlatRateNameBoard(_Data_Orders.getNameBoard());

					setDisplay();
				}
			});
			alert_7.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			});

			// show() must come before the focus listener, since the listener uses this dialog's
			// window to force the keyboard open.
			final Dialog alert = alert_7.show();
			input_text_7.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (hasFocus)
					{
						alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		}
		catch (Exception e)
		{
			// Any failure while building the dialog is only logged. No dialog appears and the
			// nameboard is unchanged.
			Global().showLog(Class_Global.LogMode.error,"* Exception: clickNameBoard");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}


	private void setOther()
	{
		LinearLayout ordersheetgeishalayout = (LinearLayout)findViewById(R.id.ItemOrder_Geisha_Layout);
		_OrderSheetGeishaPickupTextView = (TextView)ordersheetgeishalayout.findViewById(R.id.ItemOrderGeishaPickupMsg_TextView);
		_OrderSheetGeishaBookingTextView = (TextView)ordersheetgeishalayout.findViewById(R.id.ItemOrderGeishaBookingMsg_TextView);
		ordersheetgeishalayout.setOnClickListener(clickNonAction);
		// This section is shown only for non-flat-rate orders, the inverse of the flat-rate
		// section.
		if (_IsFlatRate)
			ordersheetgeishalayout.setVisibility(View.GONE);
		else
			ordersheetgeishalayout.setVisibility(View.VISIBLE);

	}

}
