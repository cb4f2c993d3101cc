package jp.co.fenbevo.taxicall;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_NetPayAccountInfo;
import jp.co.fenbevo.taxicall.network.Http_NetPayCard;

/**
 * Screen for registering and changing the payment account. The current step is selected by
 * netPayRegisterMode.
 */
public class Activity_NetPayRegister extends Base_ActivityV2  {
	
	//=======================================
	// Data community
	//=======================================
	private boolean _IsFirstGetData = true;
	/**
	 * Mode string compared against fixed names such as "ACTIVATE" or "MODCREDIT". It must be set
	 * before setGlobalValue runs.
	 */
	private String netPayRegisterMode = null;
	//=======================================
	// Layout widget
	//=======================================
	// Configuration layout
			///	Data TextView
	private EditText  _AuthMailInp4EditText;
	private TextView  _AuthMailInp1TextView, _AuthMailInp2TextView
					, _AuthMailInp3TextView
					, _MemberEmailTextView, _MemberSecretQuestionTextView
					, _MemberSecretAnswerTextView,_MemberPasswordTextView
					, _MemberPasswordRetypeTextView, _MemberFirstNameTextView
					, _MemberLastNameTextView,	_MemberKanaFirstNameTextView
					, _MemberKanaLastNameTextView, _MemberGenderTextView 
					, _MemberBirthdateTextView, _MemberZipCodeTextView
					, _MemberStateTextView, _MemberAddressTextView
					, _MemberCreditCompanyTextView, _MemberCreditNumTextView
					, _MemberCreditExpireTextView, _MemberCreditSecurityTextView
					, _MemberBuildingTextView, _MemberTakeNumTextView
					, _WithdrawReasonOtherImpTextView, _MemberPasswordOldTextView
					, _MemberTelephoneTextView;

	/**
	 * Loads the data needed by the current mode into Global(), fetching from the server only when
	 * it is missing. Returns false on a failed fetch or any exception.
	 */
	private boolean setGlobalValue() {
		// Stays false when an exception is thrown
		boolean _IsResult = false;
		// Starts true so that modes which fetch nothing, or whose data is already held in
		// Global(), still report success. Only a failed server call sets it false.
		boolean _IsRipOff = true; 
		try {
			if (netPayRegisterMode.equals("ACTIVATE") == true) {
				Global().setNetPayEmail(Global().getNetPayAuthMailEmail());
				Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
			} else if (netPayRegisterMode.equals("MODACCOUNT") == true) {
				// An empty e-mail in Global() is the signal that account data has not been loaded
				// yet. Clear it to force a fresh fetch in this and the other account modes.
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						 Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						 Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						 Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						 Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						 // Only "1" and "0" map to a gender label. Any other value leaves the
						 // previously stored gender unchanged.
						 if (_Http_NetPay2_Account.getGender().equals("1") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
						 } else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
						 }
						 // The birthdate is read as fixed positions yyyyMMdd, so "19800115" gives
						 // year "1980", month "01" and day "15". Fewer than 8 characters throws
						 // and the method returns false.
						 Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
						 Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
						 Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
						 // The zip code is rebuilt from characters 0-2 and 4-7, dropping index 3,
						 // so "123-4567" becomes "1234567". A value shorter than 8 characters
						 // throws, which the catch below turns into a false result.
						 Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
						 Global().setNetPayState(_Http_NetPay2_Account.getProvince());
						 Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
						 Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
						 Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
					} else {
			     		// The error is shown and the activity finishes, but the method still
			     		// returns false, so callers must not keep using this screen's state.
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODCREDIT") == true) {
				// The card data is fetched only once per activity instance. The flag is cleared
				// only on success, so a failed fetch is retried on the next call.
				if (_IsFirstGetData == true) {
					Http_NetPayCard _Http_NetPayCard = new Http_NetPayCard(getApplicationContext());
					_IsRipOff = _Http_NetPayCard.card_info();
					if (_IsRipOff == true) {
						 Global().setNetPayCreditCompany(_Http_NetPayCard.getCardType());
						 Global().setNetPayCreditNum(_Http_NetPayCard.getCardNumber());
						 if (_Http_NetPayCard.getTimeLimit().equals("") == false) {
							 // The time limit is read as two-digit year then two-digit month, so
							 // "2512" gives year "25" and month "12". An empty value is handled
							 // below by clearing both fields.
							 Global().setNetPayCreditExpireYear(_Http_NetPayCard.getTimeLimit().substring(0,2));
							 Global().setNetPayCreditExpireMonth(_Http_NetPayCard.getTimeLimit().substring(2,4));
						 } else {
							 Global().setNetPayCreditExpireYear("");
							 Global().setNetPayCreditExpireMonth("");
						 }
						 _IsFirstGetData = false;
					} else {
						alertMessage(_Http_NetPayCard.getMessageTitle().toString(), _Http_NetPayCard.getMessageDetail().toString());
						// On failure the screen switches back to the modify menu instead of
						// finishing the activity.
						changeScreenSwitch("MODIFY");
					}
				}
			} else if (netPayRegisterMode.equals("PAYMETH") == true) {
				
			} else if (netPayRegisterMode.equals("MODRIDENUM") == true) {
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						 Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						 Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						 Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						 Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						 if (_Http_NetPay2_Account.getGender().equals("1") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
						 } else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
							 Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
						 }
						 Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
						 Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
						 Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
						 Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
						 Global().setNetPayState(_Http_NetPay2_Account.getProvince());
						 Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
						 Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
						 Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
					} else {
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODSMSTEL") == true) {
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						// An empty confirmation number means the profile part is not registered.
						// All profile fields are then blanked so values from an earlier account do
						// not carry over.
						if (_Http_NetPay2_Account.getConfirmNo().equals("") == false) {
							if (_Http_NetPay2_Account.getGender().equals("1") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
							} else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
							}
							Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
							Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
							Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
							// Outside the Japanese language setting, the zip code and state are
							// not taken from the server. Fixed values are stored instead.
							if (Global().getIsLanguageJp() == true) {
								Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
							} else {
								Global().setNetPayZipCode("0000000");
							}
							if (Global().getIsLanguageJp() == true) {
								Global().setNetPayState(_Http_NetPay2_Account.getProvince());
							} else {
								Global().setNetPayState("東京都");
							}
							Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
							Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
							Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
						} else {
							Global().setNetPayGender("");
							Global().setNetPayBirthYear("");
							Global().setNetPayBirthMonth("");
							Global().setNetPayBirthDay("");
							Global().setNetPayZipCode("");
							Global().setNetPayState("");
							Global().setNetPayAddress("");
							Global().setNetPayBuilding("");
							Global().setConfirmationNo("");
						}
					} else {
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODEMAIL") == true) {
				if (Global().getNetPayEmail().toString().equals("") == true) {
					Http_NetPay2_Account _Http_NetPay2_Account = new Http_NetPay2_Account(getApplicationContext());
					_IsRipOff = _Http_NetPay2_Account.account_info2();
					if (_IsRipOff == true) {
						Global().setNetPayEmail(_Http_NetPay2_Account.getEmail());
						Global().setNetPayLastName(_Http_NetPay2_Account.getFullName().toString());
						Global().setNetPayKanaLastName(_Http_NetPay2_Account.getKanaName().toString());
						Global().setSMSPhoneNumber(_Http_NetPay2_Account.getSMSPhoneNumber());
						if (_Http_NetPay2_Account.getConfirmNo().equals("") == false) {
							if (_Http_NetPay2_Account.getGender().equals("1") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value1));
							} else if (_Http_NetPay2_Account.getGender().equals("0") == true) {
								Global().setNetPayGender(getResources().getString(R.string.netpayregister_account_item7_value2));
							}
							Global().setNetPayBirthYear(_Http_NetPay2_Account.getBirthdate().substring(0,4));
							Global().setNetPayBirthMonth(_Http_NetPay2_Account.getBirthdate().substring(4,6));
							Global().setNetPayBirthDay(_Http_NetPay2_Account.getBirthdate().substring(6,8));
							Global().setNetPayZipCode(_Http_NetPay2_Account.getZipCode().substring(0,3) + _Http_NetPay2_Account.getZipCode().substring(4,8));
							Global().setNetPayState(_Http_NetPay2_Account.getProvince());
							Global().setNetPayAddress(_Http_NetPay2_Account.getAddress1());
							Global().setNetPayBuilding(_Http_NetPay2_Account.getAddress2());
							Global().setConfirmationNo(_Http_NetPay2_Account.getConfirmNo());
						} else {
							Global().setNetPayGender("");
							Global().setNetPayBirthYear("");
							Global().setNetPayBirthMonth("");
							Global().setNetPayBirthDay("");
							Global().setNetPayZipCode("");
							Global().setNetPayState("");
							Global().setNetPayAddress("");
							Global().setNetPayBuilding("");
							Global().setConfirmationNo("");
						}
					} else {
			     		alertMessage(_Http_NetPay2_Account.getMessageTitle().toString(), _Http_NetPay2_Account.getMessageDetail().toString());
			     		finish();
				    }   
				}
			} else if (netPayRegisterMode.equals("MODPASSWORD") == true) {
				
			} else if (netPayRegisterMode.equals("MODSECRETQA") == true) {
				// An empty stored secret question triggers the fetch. The answer is always reset
				// to empty, so the user has to enter it again.
				if (Global().getNetPaySecretQuestion().toString().equals("") == true) {
					Http_NetPayAccountInfo _Http_NetPayAccountInfo = new Http_NetPayAccountInfo(getApplicationContext());
					_IsRipOff = _Http_NetPayAccountInfo.account_info();
					if (_IsRipOff == true) {
						 Global().setNetPaySecretQuestion(_Http_NetPayAccountInfo.getSecretQuestion());
						 Global().setNetPaySecretAnswer("");
					} else {
			     		alertMessage(_Http_NetPayAccountInfo.getMessageTitle().toString(), _Http_NetPayAccountInfo.getMessageDetail().toString());
			     		changeScreenSwitch("MODIFY");
				    }   
				}
			} else if (netPayRegisterMode.equals("REISSUENEWPW") == true) {
				// The current member password becomes the old password for the change request,
				// since this flow does not ask the user for it.
				Global().setNetPayPasswordOld(Global().getMemberPassword());
			} else if (netPayRegisterMode.equals("WITHDRAW") == true) {
				
			} else {
				
			} 
			// Copied only after the mode branch completes without throwing.
			_IsResult = _IsRipOff;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setGlobalValue");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return _IsResult;
	}
	
	/**
	 * Blanks the input widgets used by the given mode. A null mode throws, because nothing here
	 * catches it.
	 */
	private void clearLayoutValue(String setMode) {
		if (setMode.equals("PREREGISTER") == true) {
			_MemberPasswordTextView.setText("");
			_MemberPasswordRetypeTextView.setText("");
			_MemberEmailTextView.setText("");
			_MemberSecretQuestionTextView.setText("");
			_MemberSecretAnswerTextView.setText("");
			_MemberTelephoneTextView.setText("");
		} else if (setMode.equals("ACTIVATE") == true) {
			_MemberEmailTextView.setText("");
			_MemberLastNameTextView.setText("");
			_MemberFirstNameTextView.setText("");
			_MemberKanaLastNameTextView.setText(""); 
			_MemberKanaFirstNameTextView.setText("");
			_MemberGenderTextView.setText("");
			_MemberBirthdateTextView.setText("");
			_MemberZipCodeTextView.setText("");
			_MemberStateTextView.setText("");
			_MemberAddressTextView.setText("");
			_MemberBuildingTextView.setText("");
			_MemberTakeNumTextView.setText("");
			_MemberCreditCompanyTextView.setText("");
			_MemberCreditNumTextView.setText("");
			_MemberCreditExpireTextView.setText("");
			_MemberCreditSecurityTextView.setText("");
		} else if (setMode.equals("RIDENUM") == true) {
			_MemberTakeNumTextView.setText("");
		} else if (setMode.equals("MODRIDENUM") == true) {
			_MemberTakeNumTextView.setText("");
		} else if (setMode.equals("MODSMSTEL") == true) {
			_MemberTelephoneTextView.setText("");
		} else if (setMode.equals("MODEMAIL") == true) {
			_MemberEmailTextView.setText("");
		} else if (setMode.equals("PAYMETH") == true) {

		} else if (setMode.equals("AUTHNUM") == true) {
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("TELAUTHNUM") == true) {
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("MODIFY") == true) {

		} else if (setMode.equals("MODACCOUNT") == true) {
			_MemberEmailTextView.setText("");
			_MemberLastNameTextView.setText("");
			_MemberKanaLastNameTextView.setText("");
			_MemberTelephoneTextView.setText("");
			_MemberGenderTextView.setText("");
			_MemberBirthdateTextView.setText("");
			_MemberZipCodeTextView.setText("");
			_MemberStateTextView.setText("");
			_MemberAddressTextView.setText("");
			_MemberBuildingTextView.setText("");
		} else if (setMode.equals("MODCREDIT") == true) {
			_MemberCreditCompanyTextView.setText("");
			_MemberCreditNumTextView.setText("");
			_MemberCreditExpireTextView.setText("");
		} else if (setMode.equals("MODPASSWORD") == true) {
			_MemberPasswordOldTextView.setText("");
			_MemberPasswordTextView.setText("");
			_MemberPasswordRetypeTextView.setText("");
		} else if (setMode.equals("MODSECRETQA") == true) {
			_MemberSecretQuestionTextView.setText("");
			_MemberSecretAnswerTextView.setText("");
		} else if (setMode.equals("REISSUE") == true) {
			_AuthMailInp1TextView.setText("");
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("REISSUEQA") == true) {
			_AuthMailInp1TextView.setText("");
		} else if (setMode.equals("REISSUECHK") == true) {
			_AuthMailInp1TextView.setText("");		
			_AuthMailInp2TextView.setText("");
			_AuthMailInp3TextView.setText("");
			_AuthMailInp4EditText.setText("");
		} else if (setMode.equals("REISSUEAUTH") == true) {
			_AuthMailInp2TextView.setText("");
		} else if (setMode.equals("REISSUENEWPW") == true) {
			_MemberPasswordTextView.setText("");
			_MemberPasswordRetypeTextView.setText("");
		} else if (setMode.equals("WITHDRAW") == true) {
			_WithdrawReasonOtherImpTextView.setText("");
		} else {
			getActionBar().setTitle("...");
		}
	}
	
}
