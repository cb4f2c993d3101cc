package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	private Context _Context;
	private Data_Companies _Data_Companies;
	private Data_Orders _Data_Orders;
	private LinearLayout layout;
	/**
	 * Caps the card loop in exeSecurity; while it is -1 the loop does not run.
	 */
	private int CREDIT_COUNT_MAX = -1;
	private Data_Credit _Data_Credit;

	/* 現在の場所 */
	private LatLng _NowGpsLatLng;

	/**
	 * Defaults are 60 minutes before the earliest arrival and 1 day for the latest;
	 * checkOrderItemLite adjusts both per order.
	 */
	private int _BookingStartMinutes = 60;  // 通常注文時 配車可能時間
	private int _BookingEndDays = 1;  // 当日注文時 配車可能時間
	private boolean _IsGoldRank;
	private boolean _IsFlatRate = false;
	private EditText _securityEdittext;
	private Dialog alert;   //ポップアップ表示
	private boolean _IsScrollingMove_CarType;
	private boolean _IsScrollingMove_Cars;
	private int _CarsPos;
	private String[] _carsArray;
	private String[] _carsValueArray;
	private Button _CarsDetailPositiveButton;
	private Boolean _IsFlatRateNameBoard = false;
	/**
	 * Negative means no one-touch tap is pending; see the cancel button in exeSecurity.
	 */
	private int _OneTouchClickNo;
	private void clickCarsDetailEn () {
		Global().showLog(Class_Global.LogMode.debag, "clickCarsDetailEn", true);
		try {
			LayoutInflater inflater_cartypes = LayoutInflater.from(this);
			View layout_cartypes = inflater_cartypes.inflate(R.layout.popup_cartypes_en_dialog, (ViewGroup) findViewById(R.id.layout_cartypes_root));

			AlertDialog.Builder carsAlertBuilder = new AlertDialog.Builder(this);

			final Addin_WheelView cars = (Addin_WheelView) layout_cartypes.findViewById(R.id.cars);
			cars.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> carsadapter = new Addin_ArrayWheelAdapter<String>(this, _carsArray);
			cars.setViewAdapter(carsadapter);
			cars.addScrollingListener(new Addin_OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = true; //スクロール(動作)中
					setCarsDetailPosBtn();
				}

				@Override
				public void onScrollingFinished(Addin_WheelView wheel) {
					_IsScrollingMove_Cars = false; //スクロール(停止)中
					// _CarsPos changes only when a scroll finishes; the OK button reads it.
					_CarsPos = cars.getCurrentItem();

					setCarsDetailPosBtn();
				}
			});
			// The stored car count is 1-based and the wheel index is 0-based. For example, "3"
			// selects index 2.
			cars.setCurrentItem(Integer.valueOf(_Data_Orders.getCars()) - 1);

			carsAlertBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok5), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					_Data_Orders.setCars(String.format(_carsValueArray[_CarsPos]));
					// The cache keeps the count as an int parsed from the chosen value.
					Global().setCacheCars(Integer.parseInt(_Data_Orders.getCars()));

					setDisplay();
				}
			});

			carsAlertBuilder.setCancelable(true);
			carsAlertBuilder.setTitle(getResources().getString(R.string.dialog_order_vehicle_title));
			carsAlertBuilder.setView(layout_cartypes);
			AlertDialog carsAlertDialog = carsAlertBuilder.create();
			carsAlertDialog.show();

			_CarsDetailPositiveButton = carsAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			_CarsDetailPositiveButton.setEnabled(true);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: clickCarsDetailEn");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	private void setCarsDetailPosBtn() {
		try {
			// OK is enabled only when neither wheel is moving, so a position taken mid-scroll
			// cannot be committed.
			if (!_IsScrollingMove_CarType && !_IsScrollingMove_Cars) {
				_CarsDetailPositiveButton.setEnabled(true);
			} else {
				_CarsDetailPositiveButton.setEnabled(false);
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setCarsDetailPosBtn");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	//--------------------------------------------------//
	// セキュリティーコード処理
	//--------------------------------------------------//
	private void exeSecurity(){
		if(Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "exeSecurity");
		}

		try{
			int max_length = 8;
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(max_length);

			// ポップアップ作成
			String message = "";
			LayoutInflater signinInflater = LayoutInflater.from(this);
			View signinLayout = signinInflater.inflate(R.layout.popup_security_dialog, (ViewGroup)findViewById(R.id.PopupSecurityDialog_MainLayout));
			AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// ボタン等の取得
			_securityEdittext = (EditText) signinLayout.findViewById(R.id.PopupSecurityDialog_EditText);
			_securityEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			_securityEdittext.setHint(getResources().getString(R.string.dialog_order_netpay_security_hint));

			message = getResources().getString(R.string.dialog_order_netpay_security_message);

			if(_Data_Credit != null) {
				_Data_Credit = null;
			}
			_Data_Credit = new Data_Credit(_Context);
			String cn;
			// No break is used, so if several cards share the order's expiration ID, the last one
			// wins.
			for(int i=0;i<CREDIT_COUNT_MAX;i++){
				cn = Global().getCardID(i);
				if(cn.equals(_Data_Orders.getCreditExpirationID())){
					_Data_Credit.setCardNumber(Global().getCardNumber(i));
					_Data_Credit.setName(Global().getCardName(i));
					_Data_Credit.setExpirationID(Global().getCardID(i));
					_Data_Credit.setTimeLimit(Global().getCardTimeLimit(i));
				}
			}
			message = message.replace("@Number" , changeCardNumberValue(Class_Utility.changeCardNumberUnder4(changeCardID2Number(_Data_Credit.getExpirationID()))));

			String timelimit = _Data_Credit.getTimeLimit();
			// The stored limit is shown as its last two characters, then its first two. For
			// example, "2512" shows as "12/25". The value needs at least two characters.
			message = message.replace("@Expiration" , timelimit.substring(timelimit.length()-2,timelimit.length()) + "/" + timelimit.substring(0,2));

			TextView messageTextview = (TextView)signinLayout.findViewById(R.id.PopupSecurityDialog_TextView);
			messageTextview.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
			messageTextview.setText(message);

			alertDialog.setView(signinLayout);
			alertDialog.setTitle(getResources().getString(R.string.dialog_order_netpay_security_title));
			alertDialog.setPositiveButton(getResources().getString(R.string.dialog_order_netpay_security_positive), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
					// キーボードを閉じる
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// Hides the keyboard before continuing with a one-touch or normal order using
					// the entered code.
					imm.hideSoftInputFromWindow(_securityEdittext.getWindowToken(), 0);
					_Data_Orders.setSecCode(_securityEdittext.getText().toString());

					if(Global().getIsOneTouchOrder()) {
						// ワンタッチ注文処理
						doOneTouchProcess();
					} else {
						doOrderMotion();
					}
				}
			});
			alertDialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
					// A negative _OneTouchClickNo means this is not a one-touch tap, so the order
					// is cancelled. The security code and the tap number are reset either way.
					if(_OneTouchClickNo < 0) {
						doOrderCancel();
					}
					_Data_Orders.setSecCode("");
					_OneTouchClickNo = -1;
				}
			});
			alert = null;
			// alert must be set before the focus listener below can run, because the listener uses
			// it to keep the keyboard visible.
			alert = alertDialog.show();
			_securityEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus){
					if(hasFocus){
						alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: exeSecurity");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	/**
	 * 指定した配列内要素を検索しindex値を返す
	 *
	 * @param array
	 * @param value
	 * @return 配列index値
	 */
    private int getArrayIndex(String[] array, String value){
    	// When the value is absent, index 0 is returned, the same as a match on the first element.
    	// The first match wins.
    	int rtnVal = 0;
    	for(int i=0;i<array.length;i++){
			if(array[i].equals(value)){
				rtnVal = i; break;
			}
    	}
    	return rtnVal;
    }

	protected String _ErrMsgTitle;
	protected String _ErrMsgDetail;
	protected int _ErrSheetNo;


	/**************************************************************
	 * チェック処理（注文可否確認）
	 * 	@return boolean　確認結果
	 **************************************************************/
	private boolean checkOrderItemLite(){
		// Checks run in a fixed order and each failure returns at once, so the error fields
		// describe the first failed check only.
		try{
			//入力事項チェック
			boolean rslt = false;

			// An empty kana name is rejected only in Japanese mode; otherwise the name check is
			// passed.
			if(_Data_Orders.getKanaName().equals("")){
				if (Global().getIsLanguageJp()) {
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_001_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_001_message);
					_ErrSheetNo = 1;
					return rslt;
				}
			} else {
				// The name must be one or more characters from U+30A2 to U+30FE, ASCII space or
				// U+3000.
				if (!_Data_Orders.getKanaName().matches("^[\u30a2-\u30fe \u3000]+$")){
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_001_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_001_message);
					_ErrSheetNo = 1;
					return rslt;
				}
			}
			rslt = true;

			if(_Data_Orders.getTelephone().equals("")){
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
				_ErrSheetNo = 1;
				return false;
			} else {
				if (!_Data_Orders.getTelephone().matches("^[0-9]+$")) {
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
					_ErrSheetNo = 1;
					return false;
				} else {
					if(Global().getIsLanguageJp()) {
						// Numbers starting 050 to 090 in steps of ten must have 11 digits; all
						// others must have 10. A number shorter than three digits throws here and
						// ends in the catch with false.
						String chkno = _Data_Orders.getTelephone().substring(0, 3);
						if (chkno.equals("090") || chkno.equals("080") || chkno.equals("070") || chkno.equals("060") || chkno.equals("050")) {
							if (_Data_Orders.getTelephone().length() != 11) {
								_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
								_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
								_ErrSheetNo = 1;
								return false;
							}
						} else {
							if (_Data_Orders.getTelephone().length() != 10) {
								_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
								_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
								_ErrSheetNo = 1;
								return false;
							}
						}
					} else{
						// Outside Japanese mode, the only rule is a leading 0.
						if(!_Data_Orders.getTelephone().substring(0,1).equals("0")) {
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_002_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_002_message);
							_ErrSheetNo = 1;
							return false;
						}
					}


					rslt = true;
				}
			}

			if(Global().getIsAgreement() == false){
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_003_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_003_message);
				_ErrSheetNo = 1;
				return false;
			}

			// This sends the user to sheet 2, unlike the other checks.
			if(_Data_Orders.getVisit().equals("\u4e57\u52d9\u54e1\u304c\u4f3a\u3046") && _Data_Orders.getBuilding().equals("")){
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_004_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_004_message);
				_ErrSheetNo = 2;
				return false;
			}

			//Check MustArivalTime
			if(Global().getIsCacheReserved()) {
				if (!Global().getIsOneTouchOrder()) {
					SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");

					String mustArrivalTimeForCombination = _Data_Orders.getMustArrivalTimeForCombination();
					try {
						if(mustArrivalTimeForCombination.equals("")){
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_005_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_005_message);
							return false;
						}
						Date Date_MustArrivalTime = sdfymdhm.parse(_Data_Orders.getMustArrivalTimeForCombination());
						Calendar cal_afterOneHour = Calendar.getInstance();

						int bookingstartminutes = _BookingStartMinutes;
						int bookingenddays = _BookingEndDays;
						// The booking window is widened or narrowed only for company ID 1. For a
						// flat-rate VIP car type the start moves to 1440 minutes ahead; a non-VIP
						// car type with gold rank starts 30 minutes ahead; gold rank without flat
						// rate allows bookings up to 7 days ahead.
						if (_Data_Orders.getCompanyID() == 1) {
							boolean isVipCarType = false;
							if (_IsFlatRate == false) {
								for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i++) {
									if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
										isVipCarType = true;
									}
								}
							} else {
								for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i++) {
									if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
										isVipCarType = true;
									}
								}
							}
							if (isVipCarType) {
								if (_IsFlatRate) {
									bookingstartminutes = 1440;
								}
							} else {
								if (_IsGoldRank) {
									bookingstartminutes = 30;
								}
							}
							if (_IsFlatRate == false && _IsGoldRank) {
								bookingenddays = 7;
							}
						}
						// Both bounds are cut to whole minutes by formatting and re-parsing, and
						// before/after make them inclusive. For example, at 10:15:40 with 60
						// minutes and 1 day, accepted times run from 11:15 today to 23:59
						// tomorrow.
						Date Date_Start = sdfymdhm.parse(sdfymdhm.format(Global().addMinute(cal_afterOneHour, bookingstartminutes).getTime()));
						Calendar cal_afterOneDay = Calendar.getInstance();
						cal_afterOneDay = Global().addDay(cal_afterOneDay, bookingenddays);
						Date Date_End = sdfymdhm.parse(sdfymd.format(cal_afterOneDay.getTime()) + " 23:59");
						if(Date_MustArrivalTime.before(Date_Start) || Date_MustArrivalTime.after(Date_End)){
							alertMustArrivalTime();
							return false;
						}
					} catch (ParseException e) {
						// A time string that does not match "yyyy-MM-dd HH:mm" is reported the
						// same way as a time outside the window.
						alertMustArrivalTime();
						return false;
					}
				}
			}

			// 優先配車Check
			if (_Data_Orders.getIsPriorityBooking() == true && _Data_Orders.getIsNetPay() == false) {
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_009_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_009_message);
				_ErrSheetNo = 1;
				return false;
			}

			// Immediate orders check the car type against CARGROUP_TOLLVALUE. Reserved orders
			// check against the reserve list, or the flat-rate list when flat rate is on.
			boolean isVipCarType = false;
			if(Global().getIsCacheReserved() == false) {
				for (int i = 0; i < CARGROUP_TOLLVALUE.length; i++) {
					if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[i])) {
						isVipCarType = true;
					}
				}
			} else {
				if (_IsFlatRate == false) {
					for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i ++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
							isVipCarType = true;
						}
					}
				} else {
					for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i ++) {
						if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
							isVipCarType = true;
						}
					}
				}
			}
			// A VIP car type needs a VIP type, except in one-touch orders, and always needs net
			// payment.
			if (isVipCarType) {
				if (_Data_Orders.getVipType().equals("") && Global().getIsOneTouchOrder() == false) {
					_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_012_title);
					_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_012_message);
					_ErrSheetNo = 1;
					return false;
				} else {
					if (_Data_Orders.getIsNetPay() == false) {
						_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_011_title);
						_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_011_message);
						_ErrSheetNo = 1;
						return false;
					}
				}
			} else {
				// Choosing a non-VIP car type clears the VIP type and fee on both the order and
				// the cache. This only runs when every earlier check has passed.
				_Data_Orders.setVipType("");
				Global().setCacheVipType("");
				_Data_Orders.setVipFee(0);
				Global().setCacheVipFee(0);
			}

			// This sets rslt instead of returning, so it is the last check and decides the result.
			if (_IsFlatRate == true && _IsFlatRateNameBoard == true && _Data_Orders.getNameBoard().equals("")) {
				_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_010_title);
				_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_010_message);
				_ErrSheetNo = 1;
				rslt = false;
			}
			return rslt;
		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkOrderItemLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
	}

	/**************************************************************
	 * チェック処理（注文可否確認/距離範囲外）
	 * 	@return boolean　確認結果
	 **************************************************************/
	private boolean checkOrderItem () {
		try {
			boolean rslt = false;
			// The distance check runs only after all item checks pass.
			if (checkOrderItemLite()) {
				//距離範囲チェック
				if(Global().getIsDistanceCheck()) {
					// A null current position throws and makes the check return false. The limit
					// is the reserve distance for reserved orders and the immediate distance
					// otherwise.
					Class_Hubeny hubeny = new Class_Hubeny(_NowGpsLatLng.latitude, _NowGpsLatLng.longitude, Global().getPickupLat(), Global().getPickupLng());
					double km = hubeny.getDistance();
					if (Global().getIsCacheReserved()) {
						Float diff = (float) Global().getReserveDistance();
						if (km > diff) {
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_006_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_006_message);
							_ErrSheetNo = 1;
							return false;
						}
					} else {
						//即時予約時の距離範囲チェック
						Float diff = (float) Global().getImmediateDistance();
						if (km > diff) {
							_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_006_title);
							_ErrMsgDetail = getResources().getString(R.string.dialog_order_error_006_message);
							_ErrSheetNo = 1;
							return false;
						}
					}
				}
				rslt = true;
			}
			return rslt;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkOrderItemLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
	}


	/**
	 * Builds the out-of-range message from the same window rules as checkOrderItemLite, so the two
	 * must change together. It reads the company from _Data_Companies. It sets no sheet number.
	 */
	public void alertMustArrivalTime(){
		//Check User-order Failed By Out of Order-range
		String messagetext = getResources().getString(R.string.dialog_order_error_007_message);

		boolean isVipCarType = false;
		if (_IsFlatRate == false) {
			for (int i = 0; i < CARGROUP_TOLLRESERVEVALUE.length; i ++) {
				if (_Data_Orders.getCarType().equals(CARGROUP_TOLLRESERVEVALUE[i])) {
					isVipCarType = true;
				}
			}
		} else {
			for (int i = 0; i < CARGROUP_TOLLFLATRATEVALUE.length; i ++) {
				if (_Data_Orders.getCarType().equals(CARGROUP_TOLLFLATRATEVALUE[i])) {
					isVipCarType = true;
				}
			}
		}

		int bookingstartminutes = _BookingStartMinutes;
		int bookingenddays = _BookingEndDays;
		if(_Data_Companies.getCompanyID() == 1){
			if(isVipCarType) {
				if(_IsFlatRate){
					bookingstartminutes = 1440;
				}
			} else {
				if(_IsGoldRank){
					bookingstartminutes = 30;
				}
			}
			if(_IsFlatRate == false && _IsGoldRank){
				bookingenddays = 7;
			}
		}
		// 90 minutes reads as 1 hour plus 30 minutes, 1440 as 24 hours with no minutes part, and
		// 30 as 30 minutes.
		if(bookingstartminutes >= 60){
			int hour = bookingstartminutes / 60;
			int amari = bookingstartminutes % 60;
			String hourtext = String.valueOf(hour) + getResources().getString(R.string.dialog_order_mustarrival_hour);
			if(amari > 0){
				hourtext += String.valueOf(amari) + getResources().getString(R.string.dialog_order_mustarrival_minute);
			}
			messagetext = messagetext.replace("@start" , hourtext);
		} else {
			String minutestext = String.valueOf(bookingstartminutes) + getResources().getString(R.string.dialog_order_mustarrival_minute);
			messagetext = messagetext.replace("@start" , minutestext);
		}
		String endtext = String.valueOf(bookingenddays) + getResources().getString(R.string.dialog_order_mustarrival_dayafter);
		// A one-day window uses the "tomorrow" wording instead of a day count.
		if(bookingenddays == 1){
			endtext = getResources().getString(R.string.dialog_order_mustarrival_tommorow);
		}
		messagetext = messagetext.replace("@end" , endtext);
		_ErrMsgTitle = getResources().getString(R.string.dialog_order_error_007_title);
		_ErrMsgDetail = messagetext;
	}

}
