/*
 * Shows one company's details on a single screen by filling each section from the extras of the
 * starting intent, and hides the phone and web rows when their extras are missing or empty.
 * onCreate runs the section setters in a fixed order, and each setter stores its extra in a field.
 * onResume then hides the logo view and starts CompanyIconTask, which loads a bitmap for
 * _LogoImage through Data_Companies on a pool thread and shows it on the UI thread. Tapping the
 * phone row opens the dialer, and tapping the web row opens a viewer. If the dial intent throws, a
 * dialog shows the number instead.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_CompanyDetail extends Base_ActivityV2 {

	/**
	 * setLayoutIcon reassigns this view on every resume, and CompanyIconTask.onPostExecute writes
	 * to it, so it must be set before the task finishes.
	 */
	private ImageView _CompanyIconImageView = null;
	
	private TextView _CompanyNameTextView = null; 

	private TextView _CarsTextView = null;

	private TextView _ReservedText = null; 

	private TextView _AreaTextView = null;
	
	private TextView _PaymentTextView = null;
	
	private TextView _GeishaTextView = null;
	
	private TextView _IsNetPayTextView = null;
	
	private TextView _ProfileTextView = null;
	
	private LinearLayout _TelephoneLayout = null;

	private LinearLayout _HomepageLayout = null;
	
	/**
	 * These fields keep the extras read during onCreate. The phone and web click listeners read
	 * _PhoneNumber and _Www at tap time, so those two must stay set after onCreate returns.
	 */
	private String _Www;
	private String _ShowMustArrivalTime;
	/**
	 * This is a boxed Boolean, but it is assigned from getBooleanExtra with a default of false, so
	 * after setLayoutNetPay runs it is never null.
	 */
	private Boolean _IsNetPay;
	private String _BookingFeeDescription;
	private String _PickupFeeDescription;
	private String _Profile;
	private String _PhoneNumber;
	private String _Cars;
	private String _Name;
	private String _SalesCity;
	private String _PaymentMethod;
	private String _LogoImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.setActivityName("Activity_CompanyDetail");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_companydetail);
		
		setTrackScreenName(getString(R.string.activity_companydetail_analytics));
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
    	getActionBar().setTitle(R.string.activity_title_company_detail);
		
		// All sections share one try, so an exception in any setter skips every later section.
		// The _LogoImage assignment comes first so it is not skipped.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				// Must be assigned here in onCreate, because onResume starts CompanyIconTask,
				// which reads _LogoImage on a background thread.
				_LogoImage = intent.getStringExtra("LogoImage");
				setLayoutHeader(intent);
				setLayoutAppReservation(intent);
				setLayoutAllotArea(intent);
				setLayoutMethodPayment(intent);
				setLayoutGeishaFare(intent);
				setLayoutNetPay(intent);
				setLayoutCompanyProfile(intent);
				setLayoutInformation(intent);
				setLayoutWebSite(intent);
			} else {
				// With no intent the activity closes without filling any section.
				finish();
			}
		} catch (Exception e) {
			Global().showLog( Class_Global.LogMode.error
						   , "* Exception: " + Class_Utility.getMethodName());
			Global().showLog( Class_Global.LogMode.error
					       , e.getMessage());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so coming back to the screen hides the logo and loads it
		// again from _LogoImage.
		setLayoutIcon();
	}

	private void setLayoutHeader(Intent intent) {
		
		setLayoutCompanyName(intent);
		
		setLayoutCars(intent);
		
		setLayoutEvaluation(intent);
		
	}
	
	/**
	 * The logo stays invisible until onPostExecute makes it visible, so a failed load leaves it
	 * hidden. The empty-string argument is not read by doInBackground, which uses the _LogoImage
	 * field instead.
	 */
	private void setLayoutIcon() {

		_CompanyIconImageView = (ImageView) findViewById(R.id.CompanyDetail_CompanyIconImageView);
		_CompanyIconImageView.setVisibility(View.INVISIBLE);
		
		CompanyIconTask companyIconTask = new CompanyIconTask();
		companyIconTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

	}
	
	/**
	 * A missing view leaves the field null, and a missing extra leaves the layout's own text in
	 * place; the same holds for the other plain text sections.
	 */
	private void setLayoutCompanyName(Intent intent) {

		_CompanyNameTextView = (TextView)findViewById(R.id.CompanyDetail_CompanyNameTextView);
		
		if (_CompanyNameTextView != null) {
			
			_Name = intent.getStringExtra("Name");
			if (_Name != null) {
				_CompanyNameTextView.setText(_Name);
			}
			
		}
		
	}

	private void setLayoutCars(Intent intent) {
		
		_CarsTextView = (TextView)findViewById(R.id.CompanyDetail_CarsTextView);
		
		if (_CarsTextView != null) {
			
			_Cars = intent.getStringExtra("Cars");
			if (_Cars != null) {
				_CarsTextView.setText(_Cars);
			}
			
		}
		
	}

	/**
	 * The "none" text and zero-rating icon are set first, so an empty, zero or negative average
	 * leaves them showing. A missing or non-numeric value also leaves them showing.
	 */
	private void setLayoutEvaluation(Intent intent) {

		TextView evaluationTextView = null;
		ImageView evaluationImageView = null;
		String avg = "";
		double avgvalue = 0.0;

		evaluationTextView = (TextView)findViewById(R.id.CompanyDetail_EvaluationTextView);
		evaluationImageView = (ImageView)findViewById(R.id.CompanyDetail_EvaluationImageView);
		
		avg = intent.getStringExtra("RatingAverage");
		
		evaluationTextView.setText(getResources().getString(R.string.activity_company_detail_evaluation_none));
		evaluationImageView.setImageResource(Class_Utility.getIconIdEvaluation(0.0, 0));
		
		if (avg != null && !avg.equals("")) {
			try {
				// Worked example: "4.25" is rounded half-up to one decimal, giving 4.3. The text
				// then shows "4.3" and the icon gets floor(4.3 * 2) / 2 = floor(8.6) / 2 = 4.0.
				avgvalue = new BigDecimal(avg).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			} catch (NumberFormatException e) {
				avgvalue = 0.0;
			}
			if (avgvalue > 0.0) {
				evaluationTextView.setText(String.valueOf((double)avgvalue));
				// rounded down to the nearest half star
				evaluationImageView.setImageResource(Class_Utility.getIconIdEvaluation(Math.floor((double)(avgvalue) * 2)/2, 0));
			}
		}

	}

	/**
	 * Only the value "1" counts as supported, and any other non-null value shows the unsupported
	 * text. If the extra is missing, the text is left unchanged and the booking fee is never read.
	 */
	private void setLayoutAppReservation(Intent intent) {

		_ReservedText = (TextView)findViewById(R.id.CompanyDetail_ReservedText);

		if (_ReservedText != null) {

			_ShowMustArrivalTime = intent.getStringExtra("ShowMustArrivalTime");
			if (_ShowMustArrivalTime != null) {
				
				boolean isBookingFeeDescription = false;
				
				_BookingFeeDescription = intent.getStringExtra("BookingFeeDescription");
				if (_BookingFeeDescription != null) {
					if (!_BookingFeeDescription.equals("")) {
						isBookingFeeDescription = true;
					}
				}
				
				if (_ShowMustArrivalTime.equals("1")) {
					if (isBookingFeeDescription) {
						// The booking fee description goes on its own line, and only when it is
						// non-empty.
						_ReservedText.setText(getResources().getString(R.string.activity_company_detail_supported) + "\n" + _BookingFeeDescription);
					}
					else {
						_ReservedText.setText(getResources().getString(R.string.activity_company_detail_supported));
					}
				}
				else {
					_ReservedText.setText(getResources().getString(R.string.activity_company_detail_unsupported));
				}
				
			} 
			
		} 

	}
	
	private void setLayoutAllotArea(Intent intent) {
		
		_AreaTextView = (TextView)findViewById(R.id.CompanyDetail_AreaTextView);

		if (_AreaTextView != null) {

			_SalesCity = intent.getStringExtra("SalesCity");
			if (_SalesCity != null) {
				_AreaTextView.setText(_SalesCity);
			}

		}
		
	}
	
	private void setLayoutMethodPayment(Intent intent) {
		
		_PaymentTextView = (TextView)findViewById(R.id.CompanyDetail_PaymentTextView);
		
		if (_PaymentTextView != null) {

			_PaymentMethod = intent.getStringExtra("PaymentMethod");
			if (_PaymentMethod != null) {
				_PaymentTextView.setText(_PaymentMethod);
			}

		}
	}

	/**
	 * A missing extra leaves the text unchanged, while an empty string shows the "none" text
	 * instead of a blank line.
	 */
	private void setLayoutGeishaFare(Intent intent) {
		
		_GeishaTextView = (TextView)findViewById(R.id.CompanyDetail_GeishaTextView);
		
		if (_GeishaTextView != null) {

			_PickupFeeDescription = intent.getStringExtra("PickupFeeDescription");
			if (_PickupFeeDescription != null) 	{
				if (_PickupFeeDescription.equals("")) {
					_GeishaTextView.setText(getResources().getString(R.string.activity_company_detail_geisha_none));
				}
				else
					_GeishaTextView.setText(_PickupFeeDescription);
			}

		}
		
	}

	private void setLayoutNetPay(Intent intent) {
		
		_IsNetPayTextView = (TextView)findViewById(R.id.CompanyDetail_IsNetPayTextView);
		
		if (_IsNetPayTextView != null) {

			_IsNetPay = intent.getBooleanExtra("IsNetPay",false);
			if (_IsNetPay != null) {
				if (_IsNetPay) {
					_IsNetPayTextView.setText(getResources().getString(R.string.activity_company_detail_supported));
				} else {
					_IsNetPayTextView.setText(getResources().getString(R.string.activity_company_detail_unsupported));
				}
			}

		}
		
	}
	
	private void setLayoutCompanyProfile(Intent intent) {
		
		_ProfileTextView = (TextView)findViewById(R.id.CompanyDetail_ProfileTextView);
		
		if (_ProfileTextView != null) {

			_Profile = intent.getStringExtra("Profile");
			if (_Profile != null) {
				_ProfileTextView.setText(_Profile);
			}

		}
		
	}
	
	/**
	 * The row is hidden when the number is missing or empty. Otherwise the icon, the label and the
	 * tap handler are set only when both child views are found.
	 */
	private void setLayoutInformation(Intent intent) {

		_TelephoneLayout = (LinearLayout)findViewById(R.id.CompanyDetail_TelephoneLayout);
		
		if (_TelephoneLayout != null) {

			_PhoneNumber = intent.getStringExtra("PhoneNumber");
			
			if (_PhoneNumber == null || _PhoneNumber.equals(""))
			{
				_TelephoneLayout.setVisibility(View.GONE);
			}
			else {
			
				ImageView imageView = (ImageView)_TelephoneLayout.findViewById(R.id.CompanyDetail_ImageView);
				if (imageView != null) {
					
					imageView.setImageResource(R.drawable.ico_list_telephone);
					
					TextView textView = (TextView)_TelephoneLayout.findViewById(R.id.CompanyDetail_TextView);
					if (textView != null) {
						
						textView.setText(getResources().getString(R.string.activity_company_detail_inquiry));

						_TelephoneLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// ACTION_DIAL with a "tel:" URI opens the dialer with the
									// number filled in but does not place the call. If
									// startActivity throws, for example because no app handles the
									// intent, the catch shows the number in a dialog.
									String Telphone = "tel:" + _PhoneNumber;
									Intent intentPhoneNumber = new Intent();
									intentPhoneNumber.setAction(Intent.ACTION_DIAL);
									intentPhoneNumber.setData(Uri.parse(Telphone));
									startActivity(intentPhoneNumber);
								} catch (Exception e) {
									showNoTaxiesAvailableDialog(getString(R.string.activity_notaxiesavailable_error_title_available_phone)
															  , getString(R.string.activity_notaxiesavailable_error_message_available_phone)
															  , _PhoneNumber
															  );
								}
							}
						});
						
					}
					
				}
				
			}
			
		}

	}
	
	/**
	 * Builds a dialog from popup_notaxiesavailable_dialog holding the message and phone number.
	 * Any exception while building or showing it is logged, and no dialog appears.
	 */
	private void showNoTaxiesAvailableDialog(String title, String message, String phoneNumber) {

		try {

			LayoutInflater inflater = LayoutInflater.from(Activity_CompanyDetail.this);
			LinearLayout dialogLayout = (LinearLayout)inflater.inflate(R.layout.popup_notaxiesavailable_dialog, (LinearLayout)findViewById(R.id.PopupNoTaxiesAvailable_MainLayout));
			
			TextView messageText = (TextView)dialogLayout.findViewById(R.id.PopupNoTaxiesAvailable_MessageText);
			messageText.setText(message);
		
			TextView phoneNumberText = (TextView)dialogLayout.findViewById(R.id.PopupNoTaxiesAvailable_PhoneNumberText);
			phoneNumberText.setText(phoneNumber);
	
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_CompanyDetail.this);
			alertDialog.setView(dialogLayout);
			alertDialog.setTitle(title);
			// The button's listener is empty, so tapping it only dismisses the dialog, which
			// AlertDialog does by default.
			alertDialog.setNeutralButton(	getString(R.string.common_dialog_cancel2)
										  , new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dlg, int itemId) {
												}
											});
			alertDialog.show();

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	
	}
	
	/**
	 * Works like setLayoutInformation: the row is hidden for a missing or empty address; otherwise
	 * a tap parses _Www as a URI and starts ACTION_VIEW on it.
	 */
	private void setLayoutWebSite(Intent intent) {
		
		_HomepageLayout = (LinearLayout)findViewById(R.id.CompanyDetail_HomepageLayout);
		
		if (_HomepageLayout != null) {
			
			_Www = intent.getStringExtra("Www");
			
			if (_Www == null || _Www.equals(""))
			{
				_HomepageLayout.setVisibility(View.GONE);
			}
			else {
			
				ImageView imageView = (ImageView)_HomepageLayout.findViewById(R.id.CompanyDetail_ImageView);
				if (imageView != null) {
					
					imageView.setImageResource(R.drawable.ico_list_website);
					
					TextView textView = (TextView)_HomepageLayout.findViewById(R.id.CompanyDetail_TextView);
					if (textView != null) {
						
						textView.setText(getResources().getString(R.string.activity_company_detail_web_site));
						
						_HomepageLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Uri uri = Uri.parse(_Www);
								Intent intentWww = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intentWww);
							}
						});
						
					}
					
				}
				
			}
			
		}

	}
	
	/**
	 * doInBackground runs on the thread pool and only stores the bitmap in _bitmap. onPostExecute
	 * then applies it on the UI thread, because views must be changed on that thread.
	 */
	class CompanyIconTask extends AsyncTask<String, Void, Boolean> {
		
        private Bitmap _bitmap = null;
        
		@Override
		protected void onPreExecute() {

			// Debug log lines in this task are written only in test mode.
			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "CompanyIconTask.onPreExecute");
			}
			
        }

		@Override
		protected Boolean doInBackground(String... arg0) {

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "CompanyIconTask.doInBackground");
			}
			
			Boolean result = false;
			try {
				
				Data_Companies dataCompanies = new Data_Companies(Activity_CompanyDetail.this);
				_bitmap = dataCompanies.getLogoImageBitmap(_LogoImage);

				// result becomes true whenever no exception was thrown, so a null bitmap from
				// getLogoImageBitmap would still be applied and the view made visible.
				result = true;
				
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyIconTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
			
			return result;
					
        }

		@Override
		protected void onPostExecute(Boolean result) {

			if (Global().getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag, "CompanyIconTask.onPostExecute");
			}
			
			try {
				
				// When result is false the logo view keeps the INVISIBLE state set by
				// setLayoutIcon.
				if (result) {
					_CompanyIconImageView.setImageBitmap(_bitmap);
					_CompanyIconImageView.setVisibility(View.VISIBLE);
				}
				
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: CompanyIconTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
			}
					
        }

	}

}
