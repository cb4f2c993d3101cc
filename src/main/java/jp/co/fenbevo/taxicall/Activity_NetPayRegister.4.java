package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;

public class Activity_NetPayRegister extends Base_ActivityV2 {
	private EditText _confirmEdittext = null;
	private LinearLayout _MemberZipCodeSkipLayout = null;
	private LinearLayout _MemberStateLayout = null;
	private LinearLayout _MemberAddressLayout = null;
	private LinearLayout _MemberBuildingLayout = null;

	// test
	private boolean _IsTestMode = false;

	private String netPayRegisterMode = null;


	/**
	 * Builds and shows a one-field input dialog for the field named by inpItem. On OK, the typed
	 * text is stored through setGlobalText under the same key. Each key sets its own length limit,
	 * title, sub-message, hint, input type and prefill. An unknown key falls through to the last
	 * branch.
	 */
	private void clickMemberInputCharacter(final String inpItem) {/*
	 * Normal Character Input Dialogue
	 */
		try {

			// Limit size of input characters
			InputFilter[] Filter_MemberinputCharacter = new InputFilter[1];

			// Setting character input dialogue display values
			String inputHint = "";
			String inputSubMessage = "";
			String inputText = "";
			int inputType = InputType.TYPE_CLASS_TEXT;
			String inputTitle;

			// inpItem must be non-null. A null key throws here, the catch below logs it, and no
			// dialog is shown.
			if (inpItem.equals("PWOLD")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				// The password keys never prefill, so their field always opens empty and the typed
				// characters are masked.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog1N_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog1N_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog1N_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("PW")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog2_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog2_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog2_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("PWRETYPE")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog3_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog3_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog3_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("NEWPW")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog2N_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog2N_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog2N_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("NEWPWRETYPE")) {/*
			 * Password
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog3N_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog3N_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog3N_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

			} else if (inpItem.equals("EMAIL")) {/*
			 * E-mail address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog4_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog4_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog4_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				// Prefilled from the stored value, so reopening the dialog edits the earlier entry
				// instead of starting over.
				inputText = Global().getNetPayEmail().toString();

			} else if (inpItem.equals("SECRETANSWER")) {/*
			 * Answer to secret question
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog5_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog5_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog5_hint1);

			} else if (inpItem.equals("LASTNAME")) {/*
			 * Last name
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog6_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog6_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog6_hint1);
				inputText = Global().getNetPayLastName().toString();

			} else if (inpItem.equals("FIRSTNAME")) {/*
			 * First name
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog7_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog7_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog7_hint1);
				inputText = Global().getNetPayFirstName().toString();

			} else if (inpItem.equals("KANALASTNAME")) {/*
			 * Last name Pronunication(Kana)
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog8_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog8_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog8_hint1);
				inputText = Global().getNetPayKanaLastName().toString();

			} else if (inpItem.equals("KANAFIRSTNAME")) {/*
			 * First name Pronunication(Kana)
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(20);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog9_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog9_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog9_hint1);
				inputText = Global().getNetPayKanaFirstName().toString();

			} else if (inpItem.equals("TELEPHONE")) {/*
			 * telephone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog10_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog10_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog10_hint1);

				// TELEPHONE and SMSTELEPHONE both allow at most 11 characters.
				inputType = InputType.TYPE_CLASS_PHONE;
				inputText = Global().getNetPayTelephone().toString();

			} else if (inpItem.equals("ZIPCODE")) {/*
			 * zip code
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(7);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog11_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog11_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog11_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;
				inputText = Global().getNetPayZipCode().toString();

			} else if (inpItem.equals("ADDRESS")) {/*
			 * Address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog12_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog12_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog12_hint1);
				inputText = Global().getNetPayAddress().toString();

			} else if (inpItem.equals("BUILDING")) {/*
			 * Building, Apartment, Company
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog13_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog13_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog13_hint1);
				inputText = Global().getNetPayBuilding().toString();

			} else if (inpItem.equals("TAKENUM")) {/*
			 * Confirm Receipt Number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(4);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog14_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog14_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog14_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;
				inputText = Global().getConfirmationNo().toString();

			} else if (inpItem.equals("CREDITNUM")) {/*
			 * Credit card number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(16);
				// The card number and security code never prefill, so both open empty every time.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog15_title1);
				inputSubMessage= getResources().getString(R.string.netpayregister_inputdialog15_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog15_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;

			} else if (inpItem.equals("CREDITSECURITY")) {/*
			 * Credit number security code
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(4);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog16_title1);
				inputSubMessage= getResources().getString(R.string.netpayregister_inputdialog16_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog16_hint1);

				inputType = InputType.TYPE_CLASS_NUMBER;

			} else if (inpItem.equals("AUTHNUM")) {/*
			 * SMS authentication number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(10);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog17_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog17_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog17_hint1);

				inputText = Global().getSMSNo().toString();

			} else if (inpItem.equals("TELAUTHNUM")) {/*
			 * SMS authentication number for phone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(10);
				// Uses the same strings and the same SMS number prefill as AUTHNUM. Only the key
				// passed to setGlobalText tells the two apart.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog17_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog17_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog17_hint1);

				inputText = Global().getSMSNo().toString();

			} else if (inpItem.equals("REISSUE")) {/*
			 * Account or e-mail address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog18_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog18_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog18_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				inputText = Global().getNetPayReissueAccountOrEmail().toString();

			} else if (inpItem.equals("REISSUEQA")) {/*
			 * Answer to secret question
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog19_title1);
				inputSubMessage =getResources().getString(R.string.netpayregister_inputdialog19_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog19_hint1);
				inputText = Global().getNetPayReissueSecretAnswer().toString();

			} else if (inpItem.equals("WITHDRAW")) {/*
			 * Other reason for withdrawal
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog20_title1);
				inputSubMessage =getResources().getString(R.string.netpayregister_inputdialog20_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog20_hint1);
				inputText = Global().getNetPayWithdrawReasonOther().toString();

			} else if (inpItem.equals("SMSTELEPHONE")) {/*
			 * telephone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog30_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog30_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog30_hint1);

				inputType = InputType.TYPE_CLASS_PHONE;
				inputText = Global().getSMSPhoneNumber();

			} else if (inpItem.equals("REISSUESMS")) {/*
			 * telephone number
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(11);
				// Shares the dialog30 strings with SMSTELEPHONE but prefills from the reissue
				// phone number instead.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog30_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog30_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog30_hint1);

				inputType = InputType.TYPE_CLASS_PHONE;
				inputText = Global().getNetPayReissuePhoneNumber();

			} else if (inpItem.equals("REISSUEEMAIL")) {/*
			 * E-mail address
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(100);
				// Shares the dialog18 strings with REISSUE but prefills from the reissue e-mail.
				inputTitle = getResources().getString(R.string.netpayregister_inputdialog18_title1);
				inputSubMessage = getResources().getString(R.string.netpayregister_inputdialog18_submessage1);
				inputHint = getResources().getString(R.string.netpayregister_inputdialog18_hint1);

				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				inputText = Global().getNetPayReissueEmail().toString();

			} else {/*
			 * Others
			 */
				Filter_MemberinputCharacter[0] = new InputFilter.LengthFilter(50);
				// The hint and sub-message stay empty and the input type stays plain text. Because
				// this title is non-empty, setTitle is still called.
				inputTitle = "・・・・・";
			}

			LayoutInflater inflater_MemberInputCharacter = LayoutInflater.from(Activity_NetPayRegister.this);
			View layout_MemberInputCharacter = inflater_MemberInputCharacter.inflate(R.layout.popup_input_dialog,
					(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));

			AlertDialog.Builder alertCharacter = new AlertDialog.Builder(Activity_NetPayRegister.this);


			TextView add_message_text_character = (TextView) layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_TextView);

			// An empty string means "keep the layout's own text", so the view is left untouched.
			if (!inputSubMessage.equals("")) {
				add_message_text_character.setText(inputSubMessage);
			}


			final EditText input_text_character = (EditText) layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_EditText);
			input_text_character.setText(inputText);

			// This replaces any filters set on the field, so the limit chosen above is the only
			// length limit.
			input_text_character.setFilters(Filter_MemberinputCharacter);

			input_text_character.setInputType(inputType);

			if (!inputHint.equals("")) {
				input_text_character.setHint(inputHint);
			}

			alertCharacter.setView(layout_MemberInputCharacter);

			if (!inputTitle.equals("")) {
				alertCharacter.setTitle(inputTitle);
			}

			// OK
			alertCharacter.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
				// Runs after the method has returned, outside its try block. An exception thrown
				// here is not caught or logged by the catch below.
				public void onClick(DialogInterface dialog, int whichButton) {

					// Load values
					setGlobalText(inpItem.toString(), input_text_character.getText().toString());

					// After completing the input of zip code, call the method
					if (inpItem.equals("ZIPCODE")){
						// If any of postal code/prefecture/address/apartment name is filled in
						if (!Global().getNetPayZipCode().equals("") ||
							!Global().getNetPayState().equals("") ||
							!Global().getNetPayAddress().equals("") ||
							!Global().getNetPayBuilding().equals("")) {

							// netPayRegisterMode must be set by the time OK is pressed. A null
							// value throws here, outside the method's catch.
							setLayoutVisibility(netPayRegisterMode.toString());
							taskZipCode2Address zip2addresstask = new taskZipCode2Address();
							// The thread pool executor lets the lookup run in parallel instead of
							// queuing behind other AsyncTasks. executeOnExecutor returns at once,
							// so setSendButton and setTextValue below run before the lookup has
							// finished.
							zip2addresstask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");

							setSendButton();
						} //if (!Global().getNetPayZipCode().equals("") ||
					} //if (inpItem.equals("ZIPCODE")){


					// Messages
					setTextValue();

				}
			});

			// キャンセル
			alertCharacter.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});

			// show() is needed to get the window used in the focus listener, so the listener is
			// attached only after the dialog exists.
			final Dialog alert = alertCharacter.show();

			input_text_character.setOnFocusChangeListener(new OnFocusChangeListener() {

				// Each time the field gains focus, the soft keyboard is forced open for this
				// dialog.
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

		} catch (Exception e) {
			// Any failure while building the dialog is logged, and no dialog is shown.
			Global().showLog(LogMode.error, "* Exception: clickMemberSecretAnswer");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}



	/*---------------------
	// Skip postal code
	---------------------*/
	private void clickZipSkip(){

		// Logs only while _IsTestMode is set.
		if (_IsTestMode) { Global().showLog(LogMode.debag, "clickZipSkip"); }

		// The four layout fields must already be assigned. A null one throws, and the catch logs
		// it, leaving the visibility partly changed.
		try {
			// Hide skip button
			_MemberZipCodeSkipLayout.setVisibility(View.GONE);

			// Show the address fields
			_MemberStateLayout.setVisibility(View.VISIBLE);
			// Lets the user fill in the prefecture and address by hand instead of through the zip
			// code lookup.
			_MemberAddressLayout.setVisibility(View.VISIBLE);
			_MemberBuildingLayout.setVisibility(View.VISIBLE);

			// Set send button
			setSendButton();

		}  catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickZipSkip");
			Global().showLog(LogMode.error, e.getMessage());
		}

	}// private void clickZipSkip(){

	/*---------------------
	// Click to select Prefecture
	---------------------*/

	private void clickMemberSelectState(){

		if (_IsTestMode) { Global().showLog(LogMode.debag, "clickMemberSelectSecretQuestion"); }

		try {

			// which indexes this same array, so the stored prefecture is the displayed label text,
			// not its position.
			final CharSequence[] list = getResources().getStringArray(R.array.state);

			//-- AlertDialog.Builder --
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(Activity_NetPayRegister.this);
			alertdialog.setTitle(getResources().getString(R.string.netpayregister_inputdialog24_title1));

			// Picking an item stores it and closes the list. There is no separate OK button.
			alertdialog.setItems(list,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// Load values
					setGlobalText("STATE", list[which].toString());

					// Messages
					setTextValue();
				}
			});

			alertdialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//何もしない
				}
			});

			// Back or an outside tap closes the list without changing the stored prefecture.
			alertdialog.setCancelable(true);
			alertdialog.create();
			alertdialog.show();

		} catch (Exception e) {
			Global().showLog(LogMode.error, "* Exception: clickPersonalRating");
			Global().showLog(LogMode.error, e.getMessage());
		}
	}// private void clickMemberSelectState(){
	//-------------------------------------------------------


	private void clickConfirmInput(){
		/*
		 * Confirmation number
		 */
		if (Global().getIsTestMode()) { Global().showLog(LogMode.debag, "doConfirm"); }

		try {
			// Same 4-digit numeric limit as the TAKENUM branch of clickMemberInputCharacter.
			InputFilter[] passwordFilter = {new InputFilter.LengthFilter(4)};

			LayoutInflater signinInflater = LayoutInflater.from(Activity_NetPayRegister.this);
			View signinLayout = signinInflater.inflate(R.layout.popup_confirm_dialog,
					(ViewGroup) findViewById(R.id.PopupConfirmDialog_MainLayout));

			AlertDialog.Builder signinDialog_builder = new AlertDialog.Builder(Activity_NetPayRegister.this);

			AlertDialog.Builder signinDialog = new AlertDialog.Builder(Activity_NetPayRegister.this);

			// Kept in a field rather than a local. The OK listener reads _confirmEdittext when
			// clicked, so it always uses the field from the most recent call.
			this._confirmEdittext = (EditText) signinLayout.findViewById(R.id.PopupConfirmDialog_EditText);
			this._confirmEdittext.setFilters(passwordFilter);
			this._confirmEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			this._confirmEdittext.setHint(getResources().getString(R.string.netpayregister_inputdialog14_hint1));


			String message = getResources().getString(R.string.netpayregister_inputdialog14_submessage1);
			TextView messageTextview = (TextView) signinLayout.findViewById(R.id.PopupConfirmDialog_TextView);
			messageTextview.setText(message);


			signinDialog.setView(signinLayout);
			signinDialog.setTitle(getResources().getString(R.string.netpayregister_inputdialog14_title1));

			signinDialog.setPositiveButton(getResources().getString(R.string.common_dialog_ok1),
					new DialogInterface.OnClickListener() {
				// Stores under "TAKENUM", the same key the general input dialog uses for the
				// confirmation number.
				public void onClick(DialogInterface dialog, int whichButton) {

					// Load values
					setGlobalText("TAKENUM", _confirmEdittext.getText().toString());

					// Messages
					setTextValue();
				}
			});

			signinDialog.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});

			// The returned dialog is needed for its window in the focus listener below.
			final Dialog alert = signinDialog.show();


			// Each time the field gains focus, the soft keyboard is forced open for this dialog.
			this._confirmEdittext.setOnFocusChangeListener(new OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						alert.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

		} catch (Exception e) {
			// Any failure while building the dialog is logged, and no dialog is shown.
			Global().showLog(LogMode.error, "* Exception: clickCreditConfirmInput");
			Global().showLog(LogMode.error, e.getMessage());
		}

	}



} // public class Activity_NetPayRegister
