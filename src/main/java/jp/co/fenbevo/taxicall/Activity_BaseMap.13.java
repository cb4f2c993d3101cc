package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	private Context _Context;
	private Data_Companies _Data_Companies;
	private Data_Orders _Data_Orders;
	private String _KanaName = "";
	private String _Telephone = "";
	private boolean _IsFlatRate = false;
	private int _BookingStartMinutes = 60;
	private int _BookingEndDays = 1;
	private boolean _IsGoldRank;
	private LinearLayout _OrderSheetKanaNameLayout;
	private TextView _OrderSheetKanaNameTitle;
	private TextView _OrderSheetKanaNameValue;
	private LinearLayout _OrderSheetMobilePhoneLayout;
	private TextView _OrderSheetMobilePhoneTitle;
	private TextView _OrderSheetMobilePhoneValue;
	private LinearLayout _OrderSheetAgreementLayout;
	private TextView _OrderSheetAgreementTitle;
	private TextView _OrderSheetAgreementValue;
	private String[] _carTypeArray;
	private String[] _carTypeEnArray;
	private String[] _carsArray;
	private String[] _carsValueArray;
	private Button _CarsDetailPositiveButton;
	private boolean _IsScrollingMove_CarType;
	private boolean _IsScrollingMove_Cars;
	private int _CarTypePos;
	private int _CarsPos;
	private Dialog alert;
	private LinearLayout layout;

	/********************************************
	 * アプリケーション個人設定画面制御
	 ********************************************/
	// コントローラ設定部
	private void setPersonal() {
		// A single try covers all three rows. If one lookup fails, the rows after it stay unset,
		// and their fields remain null.
		try {
			// 個人設定部 ********************************************************
			_OrderSheetKanaNameLayout = (LinearLayout) findViewById(
					R.id.ItemOrder_KanaName_Layout);
			_OrderSheetKanaNameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickKanaName();
				}
			});
			// Each row reuses the same item layout, so the shared BaseItem_v2 ids must be looked
			// up inside that row's layout, not the activity.
			RelativeLayout ordersheetkananameiconlayout = (RelativeLayout) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_IconLayout);
			ordersheetkananameiconlayout.setVisibility(View.VISIBLE);
			ImageView ordersheetkananameiconimage = (ImageView) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_IconImage);
			ordersheetkananameiconimage.setImageDrawable(getResources().getDrawable(R.drawable.ico_list_person));
			_OrderSheetKanaNameTitle = (TextView) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_TitleText);
			_OrderSheetKanaNameTitle.setText(getResources().getString(R.string.activity_order_detail_kananame));
			_OrderSheetKanaNameValue = (TextView) _OrderSheetKanaNameLayout
					.findViewById(R.id.BaseItem_v2_ValueText);
			_OrderSheetKanaNameValue.setText("");
			_OrderSheetKanaNameValue.setVisibility(View.VISIBLE);
			_OrderSheetMobilePhoneLayout = (LinearLayout) findViewById(
					R.id.ItemOrder_MobilePhone_Layout);
			_OrderSheetMobilePhoneLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickTelephone();
				}
			});
			_OrderSheetMobilePhoneTitle = (TextView) _OrderSheetMobilePhoneLayout
					.findViewById(R.id.BaseItem_v2_TitleText);
			_OrderSheetMobilePhoneTitle.setText(getResources().getString(R.string.activity_order_detail_telephone));
			_OrderSheetMobilePhoneValue = (TextView) _OrderSheetMobilePhoneLayout
					.findViewById(R.id.BaseItem_v2_ValueText);
			_OrderSheetMobilePhoneValue.setText("");
			_OrderSheetMobilePhoneValue.setVisibility(View.VISIBLE);
			_OrderSheetAgreementLayout = (LinearLayout) findViewById(
					R.id.ItemOrder_Agreement_Layout);
			_OrderSheetAgreementLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickAgreement();
				}
			});
			_OrderSheetAgreementTitle = (TextView) _OrderSheetAgreementLayout
					.findViewById(R.id.BaseItem_v2_TitleText);
			_OrderSheetAgreementTitle.setText(getResources().getString(R.string.activity_order_detail_agreement));
			_OrderSheetAgreementValue = (TextView) _OrderSheetAgreementLayout
					.findViewById(R.id.BaseItem_v2_ValueText);
			_OrderSheetAgreementValue.setText("");
			_OrderSheetAgreementValue.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: setPersonal");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
	}
	// 表示部 ****************************************************************
	private void clickKanaName() {
		Global().showLog(Class_Global.LogMode.debag,
				"clickKanaName", true);
		try {
			final InputFilter[] Filter_KanaName = new InputFilter[1];
			// Names are limited to 20 characters.
			Filter_KanaName[0] = new InputFilter.LengthFilter(20);
			LayoutInflater inflater_KanaName = LayoutInflater.from(this);
			final View layout_KanaName = inflater_KanaName.inflate(
					R.layout.popup_input_dialog, 
					(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
			AlertDialog.Builder kanaNameAlertBuilder = new AlertDialog.Builder(this);
			TextView kanaNameMessageText = (TextView) layout_KanaName.findViewById(
					R.id.PopupInputDialog_TextView);
			kanaNameMessageText.setText(getResources().getString(R.string.dialog_order_kananame_message));
			final EditText kanaNameInput = (EditText) layout_KanaName.findViewById(
					R.id.PopupInputDialog_EditText);
			kanaNameInput.setText(_Data_Orders.getKanaName());
			kanaNameInput.setFilters(Filter_KanaName);
			kanaNameInput.setHint(getResources().getString(R.string.dialog_order_kananame_hint));
			kanaNameAlertBuilder.setView(layout_KanaName);
			kanaNameAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_kananame_title));
			kanaNameAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) { 
							// Save button was clicked 
							_KanaName = kanaNameInput.getText().toString();
							//個人設定内容をフィールドに反映してセット
							_Data_Orders.setKanaName(_KanaName);
							Global().setCacheName(_Data_Orders.getKanaName());
							//表示の更新
							setDisplay();
							return; 
						} 
					}
					);
			kanaNameAlertBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Cancel button was clicked 
							return;
						} 
					}
					);
			// Uses the dialog returned by show(). The soft keyboard can only be forced open once
			// the dialog's window exists.
			final Dialog alert = kanaNameAlertBuilder.show();
			kanaNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {  
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}  
				}  
			});  
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: clickKanaName");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
		return;
	}
	private void clickTelephone() {
		Global().showLog(Class_Global.LogMode.debag,
				"clickTelephone", true);
		try {
			// 電話番号は１１桁まで
			final InputFilter[] Filter_Telephone = new InputFilter[1];
			// 文字数フィルタを設定
			Filter_Telephone[0] = new InputFilter.LengthFilter(11);
			LayoutInflater inflater_Telephone = LayoutInflater.from(this);
			final View layout_Telephone = inflater_Telephone.inflate(
					R.layout.popup_input_dialog,
					(ViewGroup)findViewById(R.id.PopupInputDialog_MainLayout));
			AlertDialog.Builder telephoneAlertBuilder = new AlertDialog.Builder(this);
			TextView telephoneMessageText = (TextView) layout_Telephone.findViewById(
					R.id.PopupInputDialog_TextView);
			telephoneMessageText.setText(getResources().getString(R.string.dialog_order_telephone_message));
			final EditText telephoneInput = (EditText) layout_Telephone.findViewById(
					R.id.PopupInputDialog_EditText);
			telephoneInput.setText(_Data_Orders.getTelephone());
			telephoneInput.setFilters(Filter_Telephone);
			// Digits only, so the 11-character limit holds a number without hyphens.
			telephoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			telephoneInput.setHint(getResources().getString(R.string.dialog_order_telephone_hint));
			telephoneAlertBuilder.setView(layout_Telephone);
			telephoneAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_telephone_title));
			// OKボタンのリスナ
			telephoneAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) { 
							// Save button was clicked 
							_Telephone = telephoneInput.getText().toString();
							//個人設定内容をフィールドに反映してセット
							_Data_Orders.setTelephone(_Telephone);
							// The order and the cache are updated together, so later screens read
							// the same telephone number.
							Global().setCacheTelephone(_Data_Orders.getTelephone());
							//表示の更新
							setDisplay();
							return; 
						} 
					}
					);
			telephoneAlertBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Cancel button was clicked 
							return;
						} 
					}
					);
			final Dialog alert = telephoneAlertBuilder.show();
			telephoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {  
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: clickTelephone");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
		return;
	}
	private void clickCarsDetail() {
		Global().showLog(Class_Global.LogMode.debag,
				"clickCarsDetail", true);
		try {
	
			LayoutInflater inflater_cartypes = LayoutInflater.from(this);
			final View layout_cartypes = inflater_cartypes.inflate(R.layout.popup_cartypes_dialog, 
					(ViewGroup)findViewById(R.id.layout_cartypes_root));
			AlertDialog.Builder carsDetailAlertBuilder = new AlertDialog.Builder(this);
			//車種
			final Addin_WheelView cartypes = (Addin_WheelView) layout_cartypes.findViewById(R.id.cartype);
			cartypes.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> cartypesadapter= new Addin_ArrayWheelAdapter<String>(this,
					_carTypeArray);
			Addin_ArrayWheelAdapter<String> cartypesadapter2 = null;
			if (Global().getIsLanguageJp()) {
				cartypesadapter2 = new Addin_ArrayWheelAdapter<String>(this,
						_carTypeArray);				
			} else {
				cartypesadapter2 = new Addin_ArrayWheelAdapter<String>(this,
						_carTypeEnArray);
			}
			cartypes.setViewAdapter(cartypesadapter2);
			// While either wheel is scrolling, its flag is set so setCarsDetailPosBtn can tell a
			// settled choice from one in motion.
			cartypes.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_CarType = true;
					setCarsDetailPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_IsScrollingMove_CarType = false;
					_CarTypePos = cartypes.getCurrentItem();
					setCarsDetailPosBtn();
				}
			});
			// The same index is used for _carTypeArray and _carTypeEnArray, so the two arrays must
			// list the same types in the same order.
			_CarTypePos = getArrayIndex(_carTypeArray, _Data_Orders.getCarType());
			cartypes.setCurrentItem(_CarTypePos);
			//台数
			final Addin_WheelView cars = (Addin_WheelView) layout_cartypes.findViewById(R.id.cars);
			cars.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> carsadapter= new Addin_ArrayWheelAdapter<String>(this,
					_carsArray);
			cars.setViewAdapter(carsadapter);
			cars.addScrollingListener(new Addin_OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = true;
					setCarsDetailPosBtn();
				}
				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = false;
					_CarsPos = cars.getCurrentItem();
					setCarsDetailPosBtn();
				}
			});
			// The stored car count starts at 1 and the wheel index at 0: "1" selects index 0. A
			// non-numeric count throws here, and the dialog is not shown.
			_CarsPos = Integer.valueOf(_Data_Orders.getCars()) - 1;
			cars.setCurrentItem(_CarsPos);

			String message = this.getResources().getString(R.string.dialog_order_vehicle_pickup_message);
			if (Global().getIsCacheReserved()) {
				message = this.getResources().getString(R.string.dialog_order_vehicle_reserved_message);
			}
			TextView cartypes_message = (TextView) layout_cartypes.findViewById(R.id.cartypes_Message);
			cartypes_message.setText(message);
			carsDetailAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// _CarTypePos and _CarsPos hold the index last settled by the wheels,
							// or the initial index if the user never scrolled.
							_Data_Orders.setCarType(String.format(_carTypeArray[_CarTypePos]));
							_Data_Orders.setCarTypeName(String.format(_carTypeArray[_CarTypePos]));
							_Data_Orders.setCars(String.format(_carsValueArray[_CarsPos]));
							_Data_Orders.setEnCarType(String.format(_carTypeEnArray[_CarTypePos]));
							Global().setCacheCarType(_Data_Orders.getCarType());
							Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
							Global().setCacheCars(Integer.parseInt(_Data_Orders.getCars()));
							Global().setCacheCarTypeEn(_Data_Orders.getEnCarType());
							if (chkVipReservedTime()) {
								// A reservation or flat-rate order with an arrival date set checks
								// availability first (mode 2). Other orders go straight to the VIP
								// fee lookup.
								if ((Global().getIsCacheReserved() || _IsFlatRate)
										&& !_Data_Orders.getMustArrivalTime_date().equals("9999-99-99")) {
									// 非同期処理呼び出し
									UsableSupplyTask taskUsableSupply = new UsableSupplyTask();
									taskUsableSupply.setMode(2);
									// 非同期処理を実行 
									taskUsableSupply.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									// 車種・料金情報取得
									chkVipCarFee();
								}
							} else {
								// 指定は「無し」にする
								_Data_Orders.setCarType("指定無し");
								_Data_Orders.setCarTypeName("指定無し");
								Global().setCacheCarType(_Data_Orders.getCarType());
								Global().setCacheCarTypeName(_Data_Orders.getCarTypeName());
								if (_IsFlatRate) {
									showMessageDialog("申し訳ありません", "VIPの空港定額は24時間以降となります");
								} else {
									showMessageDialog("申し訳ありません", "VIPの予約は60分以降からです");
								}
							}
							//表示の更新
							setDisplay();
							return; 
						}
					}
					);
			carsDetailAlertBuilder.setCancelable(true);
			carsDetailAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_vehicle_title));
			carsDetailAlertBuilder.setView(layout_cartypes);
			AlertDialog alert_9_builder = carsDetailAlertBuilder.create();
			alert_9_builder.show();
			// getButton returns the button only after the dialog is shown, so this must stay after
			// show().
			_CarsDetailPositiveButton = alert_9_builder.getButton(DialogInterface.BUTTON_POSITIVE);
			_CarsDetailPositiveButton.setEnabled(true);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: clickCarsDetail");
			Global().showLog(Class_Global.LogMode.error,
					e.getMessage());
		}
	}
	/**
	 * Returns false only when the order is a reservation for company ID 1 with a VIP car type and
	 * the arrival time falls outside the booking window, or cannot be parsed. Every other case
	 * returns true.
	 */
	private boolean chkVipReservedTime() {
		if (Global().getIsCacheReserved()) {
			int bookingstartminutes = _BookingStartMinutes;
			int bookingenddays = _BookingEndDays;
			// 企業ID 1 の場合のみ判定
			if (_Data_Companies.getCompanyID() == 1) {
				boolean isVip = false;
				if (!_IsFlatRate) {
					// The car type lists differ for reservations and flat-rate orders. A type
					// missing from the matching list is not treated as VIP, so no window is
					// applied.
					for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
							isVip = true;
						}
					}
				} else {
					for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
							isVip = true;
						}
					}
				}
				if (isVip) {
					boolean reserveOk = false;
					try {
						// VIP指定の場合のみ判定
						// 表示時間
						if (_IsFlatRate) {
							// Airport flat rate needs 24 hours (1440 minutes) notice instead of
							// the configured start minutes.
							bookingstartminutes = 1440;
						}
						if (!_IsFlatRate) {
							// ゴールドは7日まで
							if (_IsGoldRank) {
								// Gold rank extends the window to 7 days for ordinary reservations
								// only. Flat rate keeps the configured end days.
								bookingenddays = 7;
							}
						}
						SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");
						String mustarrivaltime = _Data_Orders.getMustArrivalTimeForCombination();
						// Empty or the "9999-99-99 99:99" marker means no arrival time is set yet,
						// so the window is not checked.
						if (mustarrivaltime.equals("") || mustarrivaltime.equals("9999-99-99 99:99")) {
							return true;
						}
						Date Date_MustArrivalTime = sdfymdhm.parse(_Data_Orders.getMustArrivalTimeForCombination());
						// 現在を基準に表示範囲以内か判定（ＶＩＰのみ）
						java.util.Calendar calendar_now = java.util.Calendar.getInstance();
						java.util.Calendar calendar_stday = Global().addMinute(calendar_now, bookingstartminutes);
						java.util.Calendar calendar_endday = Global().addDay(calendar_now, bookingenddays);
						// 分単位に揃える
						Date Date_Start = sdfymdhm.parse(sdfymdhm.format(calendar_stday.getTime()));
						// The window ends at 23:59 on the last allowed day, not at the same clock
						// time. With the default 1 day, a call at 10:15 allows arrivals up to
						// 23:59 tomorrow.
						Date Date_End = sdfymdhm.parse(sdfymd.format(calendar_endday.getTime()) + " 23:59");
						// before and after are strict, so an arrival exactly at the start or end
						// minute is accepted.
						if (Date_MustArrivalTime.before(Date_Start) 
								|| Date_MustArrivalTime.after(Date_End)) { 
							return false;
						}
					} catch (ParseException pe) {
						// reserveOk is never set to true, so an unparsable arrival time always
						// rejects the VIP choice.
						return reserveOk;
					}
				}
			}
		}
		return true;
	}
	/**
	 * Clears any previous VIP type and fee in both the order and the cache first, so a non-VIP car
	 * type leaves no old fee behind. Returns true only when a fee task was started. An empty car
	 * type returns false after the reset.
	 */
	private boolean chkVipCarFee() {
		boolean returnValue = false; 
		boolean result = false;
		// 選択された車種が料金表に存在するかを判定
		_Data_Orders.setVipType("");
		_Data_Orders.setVipFee(0);
		Global().setCacheVipType("");
		Global().setCacheVipFee(0);
		if (!_Data_Orders.getCarType().equals("")) {
			for (int i = 0; i < CARGROUP_TOLLVALUE.length; i++) {
				if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[i])) {
					// 非同期処理呼び出し
					VipFeeTask taskVipFee = new VipFeeTask(_Context);
					// VIP車種の設定
					taskVipFee.setVipType(CARGROUP_TOLLVALUE[i]);
					// 予約判定の設定
					if (Global().getIsCacheReserved()) {
						taskVipFee.setIsMustArrivalTime(true);						
					} else {
						taskVipFee.setIsMustArrivalTime(false);						
					}
					// 非同期処理を実行
					taskVipFee.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					//VIP車種を発見できたらループから抜ける
					i = CARGROUP_TOLLVALUE.length;
					// The loop index was set to the array length just above, so only the first
					// matching car type starts a task.
					result = true;
				}
			}
			returnValue = result;
		}
		return returnValue;
	}
}
