package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Calendar;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;

/*
 * This file is an excerpt of a larger class. It holds the dialog and selection handlers
 * for the net payment registration screen: credit card expiry, birthdate, gender,
 * secret question, reissue method, withdrawal reason, and clearing the stored values.
 * Members used here but declared elsewhere in the class:
 *   private boolean setTextValue()
 *   private void setGlobalText(String inpItem, String inpEdit)
 */
public class Activity_NetPayRegister extends Base_ActivityV2 {

	private ImageView _ReissueEmailImage;	
	private ImageView _ReissueSMSImage;	
	private ImageView _WithdrawReason1CheckImage;
	private ImageView _WithdrawReason2CheckImage;	
	private ImageView _WithdrawReasonOtherCheckImage;

	private String[] _creditYearArray = new String[20]; 	
	private String[] _creditYearValueArray = new String[20];
	private String[] _creditMonthArray = new String[12]; 	
	private String[] _creditMonthValueArray = new String[12];

	private String[] _birthdayYearArray = new String[100]; 	
	private String[] _birthdayYearValueArray = new String[100];
	private String[] _birthdayMonthArray = new String[12]; 	
	private String[] _birthdayMonthValueArray = new String[12];
	private String[] _birthdayDayArray = new String[31]; 	
	private String[] _birthdayDayValueArray = new String[31];	
	
	private boolean _IsTestMode = false;

	private String _ReissueMethod = "SMS";

	/**
	 * Shows month and year wheels for the card expiry and stores the choice only on OK, as a
	 * zero-padded month and a two-digit year.
	 */
	private void clickCreditExpire(){
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickCreditExpire");

		LayoutInflater inflater_creditexpire = LayoutInflater.from(this);
		View layout_creditexpire = inflater_creditexpire.inflate(R.layout.popup_creditexpire_dialog, (ViewGroup)findViewById(R.id.layout_creditexpire_root));
		AlertDialog.Builder alert_creditexpire = new AlertDialog.Builder(this);

		Calendar calendar_now = Calendar.getInstance();
		int month_now = calendar_now.get(Calendar.MONTH) + 1;
		int year_now = calendar_now.get(Calendar.YEAR);		

		int year_now_yy = 0;
		// Keeps the last two digits of the year; for example, 2024 becomes 24, the format used for
		// the stored expiry year.
		String _str = Integer.toString(year_now);
		int _len = _str.length();
		year_now_yy = Integer.parseInt(_str.substring(_len - 2, _len));

		for(int i=0; i<12; i++){
			// Values are zero-padded ("01" to "12") to match the stored month format, so the
			// equality test below can find a stored month.
			if (i<9) _creditMonthValueArray[i] = "0" + Integer.toString(i + 1);
			else _creditMonthValueArray[i] = Integer.toString(i + 1);
			_creditMonthArray[i] = Integer.toString(i + 1) + this.getResources().getString(R.string.netpayregister_month_value1);
		}								
		for(int i=0; i<_creditYearValueArray.length; i++){
			// Values are two-digit years and labels are full years. For example, in 2024 the
			// values run "24" to "43" and the labels run from 2024 to 2043.
			_creditYearValueArray[i] = Integer.toString(year_now_yy + i);
			_creditYearArray[i] = Integer.toString(year_now + i) + this.getResources().getString(R.string.netpayregister_year_value1);
		}

		try{						
			Addin_WheelView wheel_creditexpire_month = (Addin_WheelView)layout_creditexpire.findViewById(R.id.creditexpire_month);
			wheel_creditexpire_month.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_creditexpire_month_adapter = new Addin_ArrayWheelAdapter<String>(this, _creditMonthArray);
			wheel_creditexpire_month.setViewAdapter(wheel_creditexpire_month_adapter);
			wheel_creditexpire_month.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			int NetPayCreditExpire_Month_CurrentIndex = month_now - 1;
						
			// The wheel starts on the current month. A stored month is restored only when the
			// stored expiry is not already past: a later year, or this year with a month no
			// earlier than now. A non-numeric stored value throws here and the dialog is never
			// shown.
			if (!Global().getNetPayCreditExpireMonth().equals("") && !Global().getNetPayCreditExpireYear().equals("")){
				if (Integer.parseInt(Global().getNetPayCreditExpireYear()) >= year_now_yy)
				{
					if (Integer.parseInt(Global().getNetPayCreditExpireYear()) != year_now_yy || Integer.parseInt(Global().getNetPayCreditExpireMonth()) >= month_now){
						for(int i=0; i<_creditMonthValueArray.length; i++){																								
							if (_creditMonthValueArray[i].equals(Global().getNetPayCreditExpireMonth())){
								NetPayCreditExpire_Month_CurrentIndex = i; 
							}
						}
					}				
				}
			}					

			Addin_WheelView wheel_creditexpire_year = (Addin_WheelView)layout_creditexpire.findViewById(R.id.creditexpire_year);
			wheel_creditexpire_year.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_creditexpire_year_adapter = new Addin_ArrayWheelAdapter<String>(this, _creditYearArray);
			wheel_creditexpire_year.setViewAdapter(wheel_creditexpire_year_adapter);
			wheel_creditexpire_year.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			// Index 0 is the current year. A stored year earlier than this year, or one not found
			// in the list, leaves the wheel on the current year.
			int NetPayCreditExpire_Year_CurrentIndex = 0; 
			if (!Global().getNetPayCreditExpireYear().equals("")){
				if (Integer.parseInt(Global().getNetPayCreditExpireYear()) >= year_now_yy){
					for(int i=0; i<_creditYearValueArray.length; i++){																								
						if (_creditYearValueArray[i].equals(Global().getNetPayCreditExpireYear())){
							NetPayCreditExpire_Year_CurrentIndex = i; 
						}
					}												
				}
			}	

			wheel_creditexpire_month.setCurrentItem(NetPayCreditExpire_Month_CurrentIndex);
			wheel_creditexpire_year.setCurrentItem(NetPayCreditExpire_Year_CurrentIndex);

			alert_creditexpire.setPositiveButton(this.getResources().getString(R.string.common_dialog_ok1),	new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					// String.format with no arguments returns the digit string unchanged.
					Global().setNetPayCreditExpireMonth(String.format(_creditMonthValueArray[wheel_creditexpire_month.getCurrentItem()]));
					String _str = String.format(_creditYearValueArray[wheel_creditexpire_year.getCurrentItem()]);
					int _len = _str.length();					
					// Keeps at most the last two characters so the stored year stays in two-digit
					// form.
					Global().setNetPayCreditExpireYear(_str.substring(_len - 2, _len));
					setTextValue();
				}
			});
			alert_creditexpire.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					/* キャンセル時の処理.  */
				}
			});	

			// The dialog cannot be dismissed with back or an outside tap; it closes only through
			// OK or Cancel.
			alert_creditexpire.setCancelable(false);
			alert_creditexpire.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog26_title1));
			alert_creditexpire.setView(layout_creditexpire); 

			alert_creditexpire.show();

		}catch(Exception e){
			Global().showLog(LogMode.error, "* Exception: " + "clickCreditExpire");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * Stores the chosen label text itself under the "GENDER" key, so the stored value follows the
	 * strings in the gender array resource.
	 */
	private void clickMemberSelectGender(){
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickMemberSelectSecretQuestion");

		try{
			final CharSequence[] list	= getResources().getStringArray(R.array.gender);
			AlertDialog.Builder alertdialog	= new AlertDialog.Builder(this);

			alertdialog.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog23_title1));
			alertdialog.setItems(list, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){ 
					setGlobalText("GENDER", list[which].toString());
					setTextValue();
				}
			});
			alertdialog.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener () {
				public void onClick (DialogInterface dialog, int which){
					/* キャンセル時の処理.  */
				}
			});

			// Back or an outside tap closes the list with no selection and nothing stored.
			alertdialog.setCancelable(true);
			alertdialog.create();
			alertdialog.show();
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickPersonalRating");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	/**
	 * Shows year, month and day wheels for the birthdate. On OK it stores the year and a two-digit
	 * month and day.
	 */
	private void clickBirthdate(){
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickBirthdate");

		try{
			LayoutInflater inflater_birthday = LayoutInflater.from(this);
			View layout_birthday = inflater_birthday.inflate(R.layout.popup_date_dialog, (ViewGroup)findViewById(R.id.layout_date_root));
			AlertDialog.Builder alert_birthday = new AlertDialog.Builder(this);

			Calendar calendar_now = Calendar.getInstance();
			int year_now = calendar_now.get(Calendar.YEAR);		
			int month_now = calendar_now.get(Calendar.MONTH) + 1;			
			int day_now = calendar_now.get(Calendar.DATE);						

			for(int i=0; i<_birthdayYearValueArray.length; i++){
				_birthdayYearValueArray[i] = Integer.toString(year_now - i);
				_birthdayYearArray[i] = Integer.toString(year_now - i) + this.getResources().getString(R.string.netpayregister_year_value1);
			}								
			for(int i=0; i<12; i++){
				_birthdayMonthValueArray[i] = Integer.toString(i + 1);
				_birthdayMonthArray[i] = Integer.toString(i + 1) + this.getResources().getString(R.string.netpayregister_month_value1);
			}								
			// The day wheel always offers 1 to 31 whatever month is chosen; this dialog does not
			// check the day against the month.
			for(int i=0; i<31; i++){
				_birthdayDayValueArray[i] = Integer.toString(i + 1);
				_birthdayDayArray[i] = Integer.toString(i + 1) + this.getResources().getString(R.string.netpayregister_day_value1);
			}					

			Addin_WheelView wheel_birthday_year = (Addin_WheelView)layout_birthday.findViewById(R.id.date_year);
			wheel_birthday_year.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_birthday_year_adapter = new Addin_ArrayWheelAdapter<String>(this, _birthdayYearArray);
			wheel_birthday_year.setViewAdapter(wheel_birthday_year_adapter);
			wheel_birthday_year.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			// With no stored year, the wheel starts 40 entries down, at year_now - 40 (1984 when
			// the current year is 2024).
			int NetPayBirthdate_Year_CurrentIndex = 40;
			if (!Global().getNetPayBirthYear().equals("")){
				// The list spans year_now back to year_now - 99, so only stored years above
				// year_now - 100 can have an entry.
				if (Integer.parseInt(Global().getNetPayBirthYear()) > year_now - 100){
					for(int i=0; i<_birthdayYearValueArray.length; i++){																																		
						// parseInt and toString drop any leading zeros so the stored year compares
						// equal to the unpadded array values.
						if (_birthdayYearValueArray[i].equals(Integer.toString(Integer.parseInt(Global().getNetPayBirthYear())))){
							NetPayBirthdate_Year_CurrentIndex = i; 
						}
					}
				}
			}					

			Addin_WheelView wheel_birthday_month = (Addin_WheelView)layout_birthday.findViewById(R.id.date_month);
			wheel_birthday_month.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_birthday_month_adapter = new Addin_ArrayWheelAdapter<String>(this, _birthdayMonthArray);
			wheel_birthday_month.setViewAdapter(wheel_birthday_month_adapter);
			wheel_birthday_month.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			int NetPayBirthdate_Month_CurrentIndex = 0; 
			if (!Global().getNetPayBirthMonth().equals("")){
				for(int i=0; i<_birthdayMonthValueArray.length; i++){																												
					// The stored month is zero-padded ("03") while this array holds "3", so both
					// sides go through parseInt and toString to compare. A non-numeric stored
					// value throws, and the outer catch logs it without showing the dialog.
					if (_birthdayMonthValueArray[i].equals(Integer.toString(Integer.parseInt(Global().getNetPayBirthMonth())))){
						NetPayBirthdate_Month_CurrentIndex = i; 
					}
				}
			}

			Addin_WheelView wheel_birthday_day = (Addin_WheelView)layout_birthday.findViewById(R.id.date_day);
			wheel_birthday_day.setVisibleItems(1);
			Addin_ArrayWheelAdapter<String> wheel_birthday_day_adapter = new Addin_ArrayWheelAdapter<String>(this, _birthdayDayArray);
			wheel_birthday_day.setViewAdapter(wheel_birthday_day_adapter);
			wheel_birthday_day.addScrollingListener(new Addin_OnWheelScrollListener() {	  
				@Override  
				public void onScrollingStarted(Addin_WheelView wheel) {  
				}  
				@Override  
				public void onScrollingFinished(Addin_WheelView wheel) {  
				}  					  
			});							
			int NetPayBirthdate_Day_CurrentIndex = 0; 
			if (!Global().getNetPayBirthDay().equals("")){
				for(int i=0; i<_birthdayDayValueArray.length; i++){																												
					// The stored day is zero-padded ("07") when saved, so it is normalised the
					// same way as the month before comparing.
					if (_birthdayDayValueArray[i].equals(Integer.toString(Integer.parseInt(Global().getNetPayBirthDay())))){
						NetPayBirthdate_Day_CurrentIndex = i; 
					}
				}	
			}

			wheel_birthday_year.setCurrentItem(NetPayBirthdate_Year_CurrentIndex);
			wheel_birthday_month.setCurrentItem(NetPayBirthdate_Month_CurrentIndex);
			wheel_birthday_day.setCurrentItem(NetPayBirthdate_Day_CurrentIndex);

			alert_birthday.setPositiveButton(this.getResources().getString(R.string.common_dialog_ok1),	new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					Global().setNetPayBirthYear(String.format(_birthdayYearValueArray[wheel_birthday_year.getCurrentItem()]));
					if (Integer.parseInt(_birthdayDayValueArray[wheel_birthday_month.getCurrentItem()].toString()) < 10) 
						Global().setNetPayBirthMonth("0" + String.format(_birthdayMonthValueArray[wheel_birthday_month.getCurrentItem()]));
					else Global().setNetPayBirthMonth(String.format(_birthdayMonthValueArray[wheel_birthday_month.getCurrentItem()]));
					if (Integer.parseInt(_birthdayDayValueArray[wheel_birthday_day.getCurrentItem()].toString()) < 10)
						Global().setNetPayBirthDay("0" + String.format(_birthdayDayValueArray[wheel_birthday_day.getCurrentItem()]));
					else Global().setNetPayBirthDay(String.format(_birthdayDayValueArray[wheel_birthday_day.getCurrentItem()]));
					setTextValue();
				}
			});
			// Cancel still refreshes the displayed text, though no stored value changes.
			alert_birthday.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					/* キャンセル時の処理.  */
					setTextValue();
				}
			});	

			alert_birthday.setCancelable(false);
			alert_birthday.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog27_title1));
			alert_birthday.setView(layout_birthday); 

			alert_birthday.show();
		}catch(Exception e){
			Global().showLog(LogMode.error, "* Exception: " + "clickBirthdate");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	/**
	 * Resets the registration and card fields to the empty string, which the dialogs above treat
	 * as no stored value.
	 */
	private void clearGlobalNetPayActivate(){
		try{	
			//Globalクラスのクリア
			Global().setNetPayLastName("");
			Global().setNetPayFirstName("");
			Global().setNetPayKanaLastName("");
			Global().setNetPayKanaFirstName("");
			Global().setNetPayTelephone("");	
			Global().setNetPayGender("");			
			Global().setNetPayBirthYear("");
			Global().setNetPayBirthMonth("");
			Global().setNetPayBirthDay("");
			Global().setNetPayZipCode("");
			Global().setNetPayState("");
			Global().setNetPayAddress("");
			Global().setNetPayBuilding("");			
			Global().setConfirmationNo("");		
			Global().setNetPayCreditCompany("");
			Global().setNetPayCreditNum("");		
			Global().setNetPayCreditExpireMonth("");
			Global().setNetPayCreditExpireYear("");		
			Global().setNetPayCreditSecurity("");			
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clearNetPayActivate");	
			Global().showLog(LogMode.error, e.getMessage());		
		}
	}		

	/**
	 * Stores the chosen label text itself under the "SECRETQUESTION" key, so the stored value
	 * follows the secretQuestion array resource.
	 */
	private void clickMemberSelectSecretQuestion(){
		if (_IsTestMode) Global().showLog(LogMode.debag, "clickMemberSelectSecretQuestion");

		try{
			final CharSequence[] list	= getResources().getStringArray(R.array.secretQuestion);
			AlertDialog.Builder alertdialog	= new AlertDialog.Builder(this);

			alertdialog.setTitle(this.getResources().getString(R.string.netpayregister_inputdialog22_title1));
			alertdialog.setItems(list, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){ 
					setGlobalText("SECRETQUESTION", list[which].toString());
					setTextValue();
				}
			});
			alertdialog.setNegativeButton(this.getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener () {
				public void onClick (DialogInterface dialog, int which){
					/* キャンセル時の処理.  */
				}
			});

			alertdialog.setCancelable(true);
			alertdialog.create();
			alertdialog.show();
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickPersonalRating");			
			Global().showLog(LogMode.error, e.getMessage());
		}
	}

	/**
	 * Sets the method and both check images together so that exactly one of SMS and email shows as
	 * chosen.
	 */
	private void clickReissueSMSLayout(){
		try{	
			_ReissueMethod = "SMS";
			_ReissueEmailImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			_ReissueSMSImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickReissueSMSLayout");	
			Global().showLog(LogMode.error, e.getMessage());		
		}
	}
	/**
	 * Mirrors clickReissueSMSLayout; keep the two in step so the images always agree with
	 * _ReissueMethod.
	 */
	private void clickReissueEmailLayout(){
		try{	
			_ReissueMethod = "EMAIL";	
			_ReissueEmailImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));
			_ReissueSMSImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
		} catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickReissueEmailLayout");	
			Global().showLog(LogMode.error, e.getMessage());		
		}
	}

	/**
	 * Accepts "1", "2" or "OTHER". All three checks are turned off first so that at most one ends
	 * up on.
	 */
	private void clickWithdrawReasonLayout(String choiceItem){
		try{
			_WithdrawReason1CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			_WithdrawReason2CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
			_WithdrawReasonOtherCheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_off));
					
			// Any other value leaves all three checks off and keeps the previously stored reason.
			// A null value throws after the checks are cleared, and the catch logs it.
			if (choiceItem.equals("1")){
				Global().setNetPayWithdrawReason(this.getResources().getString(R.string.netpayregister_withdraw_sec1_item1_title));					
				_WithdrawReason1CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));											
			}else if (choiceItem.equals("2")){
				Global().setNetPayWithdrawReason(this.getResources().getString(R.string.netpayregister_withdraw_sec1_item2_title));
				_WithdrawReason2CheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));											
			}else if (choiceItem.equals("OTHER")){
				Global().setNetPayWithdrawReason(this.getResources().getString(R.string.netpayregister_withdraw_sec1_itemother_title));					
				_WithdrawReasonOtherCheckImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_check_on));						
			}
		}catch(Exception e) {
			Global().showLog(LogMode.error, "* Exception: " + "clickUseLayoutLayout");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}	
}
