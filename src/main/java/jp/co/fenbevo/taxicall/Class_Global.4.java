package jp.co.fenbevo.taxicall;
import android.content.SharedPreferences;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import jp.co.fenbevo.taxicall.utils.Logger;

/**
 * Settings store for the app, built on SharedPreferences. Each accessor pair owns one fixed key
 * and one type, and a key must always be read with the type it was written with. The typed set/get
 * helpers log and swallow any failure, so their callers fall back to defaults instead of seeing
 * exceptions.
 */
public class Class_Global
{
	private static final String TAG = Class_Global.class.getSimpleName();
	private SharedPreferences _Preferences = null;
	private Class_Encryption _Encryption = null;

	private String _Language = "";

	public enum LogMode
	{
		debag,
		warning,
		error
	}

	/**
	 * This is the window used by getIsLastLocationAvailable. While it is 0, a stored location
	 * counts only if its time is not earlier than now.
	 */
	private int _AllowableMinute = 0;

	//==================================================================================================================
	//ネットペイとのHTTP連携パス
	//==================================================================================================================
	private String _HttpPath_NetPayChangeCardTimeLimitExpirationId = "";
	public String getHttpPath_NetPayChangeCardTimeLimitExpirationId() {return _HttpPath_NetPayChangeCardTimeLimitExpirationId;}

	private String _HttpPath_NetPayChangeCardName = "";
	public String getHttpPath_NetPayChangeCardName() {return _HttpPath_NetPayChangeCardName;}

	private String _HttpPath_NetPayDropUser = "";
	public String getHttpPath_NetPayDropUser() {return _HttpPath_NetPayDropUser;}

	private String _HttpPath_NetPayReSettlement = "";
	public String getHttpPath_NetPayReSettlement() {return _HttpPath_NetPayReSettlement;}

	private String _HttpPath_NetPayReSettlementChangeCard = "";
	public String getHttpPath_NetPayReSettlementChangeCard() {return _HttpPath_NetPayReSettlementChangeCard;}

	private String _HttpPath_NetPaySettlementHistory = "";
	public String getHttpPath_NetPaySettlementHistory() {return _HttpPath_NetPaySettlementHistory;}

	private String _HttpPath_NetPaySettlementDetail = "";
	public String getHttpPath_NetPaySettlementDetail() {return _HttpPath_NetPaySettlementDetail;}

	//==================================================================================================================
	//ネットペイのマルチカード選択処理のための一時的な選択カード番号
	//==================================================================================================================
	private int _NetPayMultiCardNo_Temp = 99;
	protected int getNetPayMultiCardNoTemp() {return _NetPayMultiCardNo_Temp;}

	//==================================================================================================================
	//設定値の保存・取得
	//==================================================================================================================
	private void setPreferences(String name, String value)
	{
		// If _Preferences is still null or the write throws, the error is logged and the value is
		// dropped. commit() blocks until the value is written, and its boolean result is ignored
		// here.
		try
		{
			SharedPreferences.Editor edit = _Preferences.edit();
			edit.putString(name, value);
			edit.commit();
		}
		catch(Exception error)
		{
			showLog(Class_Global.LogMode.error, "* Exception: setPreferences(String)");
			showLog(Class_Global.LogMode.error, error.getMessage());
		}
	}

	private void setPreferences(String name, int value)
	{
		try
		{
			SharedPreferences.Editor edit = _Preferences.edit();
			edit.putInt(name, value);
			edit.commit();
		}
		catch(Exception error)
		{
			showLog(Class_Global.LogMode.error, "* Exception: setPreferences(int)");
			showLog(Class_Global.LogMode.error, error.getMessage());
		}
	}

	private void setPreferences(String name, boolean value)
	{
		try
		{
			SharedPreferences.Editor edit = _Preferences.edit();
			edit.putBoolean(name, value);
			edit.commit();
		}
		catch(Exception error)
		{
			showLog(Class_Global.LogMode.error, "* Exception: setPreferences(boolean)");
			showLog(Class_Global.LogMode.error, error.getMessage());
		}
	}

	/**
	 * Returns default_str when the key is missing, when _Preferences is null, or when the key
	 * holds a non-String value. In that last case SharedPreferences throws ClassCastException,
	 * which is caught here.
	 */
	protected String getPreferences(String name, String default_str)
	{
		try
		{
			default_str = _Preferences.getString(name, default_str);
		}
		catch(Exception error)
		{
			showLog(Class_Global.LogMode.error, "* Exception: getPreferences(String)");
			showLog(Class_Global.LogMode.error, error.getMessage());
		}

		return default_str;
	}

	/**
	 * Returns default_int in the same cases as the String overload, including a key that holds
	 * another type.
	 */
	protected int getPreferences(String name, int default_int)
	{
		try
		{
			default_int = _Preferences.getInt(name, default_int);
		}
		catch(Exception error)
		{
			showLog(Class_Global.LogMode.error, "* Exception: getPreferences(int)");
			showLog(Class_Global.LogMode.error, error.getMessage());
		}

		return default_int;
	}

	/**
	 * Returns default_bln in the same cases as the String overload.
	 */
	protected boolean getPreferences(String name, boolean default_bln)
	{
		try
		{
			default_bln = _Preferences.getBoolean(name, default_bln);
		}
		catch(Exception error)
		{
			showLog(Class_Global.LogMode.error, "* Exception: getPreferences(boolean)");
			showLog(Class_Global.LogMode.error, error.getMessage());
		}

		return default_bln;
	}

	public void setContentHeight(int value) {setPreferences("ContentHeight", value);}
	public int getContentHeight() {return getPreferences("ContentHeight", 0);}

	//==================================================================================================================
	//初回起動フラグ
	//==================================================================================================================
	protected void setIsFirstUsed(boolean value) {setPreferences("IsFirstUsed", value);}
	/**
	 * Defaults to true, so a fresh install counts as first use until this is set to false.
	 */
	protected boolean getIsFirstUsed() {return getPreferences("IsFirstUsed", true);}

	//==================================================================================================================
	//開始時の言語
	//==================================================================================================================
	private void setStartLanguage(String language) {setPreferences("StartLanguage", language);}
	private String getStartLanguage() {return getPreferences("StartLanguage", "");}
	protected void setStartLanguage() {setStartLanguage(_Language);}
	/**
	 * On a mismatch the stored value is overwritten with "changed", so later calls keep returning
	 * false until setStartLanguage() stores the current language again.
	 */
	protected boolean checkIsStartLanguage()
	{
		boolean result = false;
		if(getStartLanguage().equals(getLanguage()))
		{
			result = true;
		}
		else
		{
			setStartLanguage("changed");
		}
		return result;
	}

	//==================================================================================================================
	//ユーザ名
	//==================================================================================================================
	public void setUserName(String value)
	{
		Logger.v(TAG,"setUserName:"+value);
		setPreferences("UserName", value);
	}

	public String getUserName() {return getPreferences("UserName", "");}

	//==================================================================================================================
	//センター電話番号
	//==================================================================================================================
	protected void setCenterTelephone(String value) {setPreferences("CenterTelephone", value);}
	protected String getCenterTelephone(){return getPreferences("CenterTelephone", "0300000000");}

	//==================================================================================================================
	//センターメールアドレス
	//==================================================================================================================
	public void setCenterMail(String value) {setPreferences("CenterMail", value);}
	protected String getCenterMail(){return getPreferences("CenterMail", "taxicall@company.example");}

	//==================================================================================================================
	//クライアント電話番号
	//==================================================================================================================
	protected void setClientTelephone(String value) {setPreferences("ClientTelephone", value);}
	protected String getClientTelephone() {return getPreferences("ClientTelephone", "");}

	//==================================================================================================================
	//クライアント名
	//==================================================================================================================
	protected void setClientName(String value) {setPreferences("ClientName", value);}
	public String getClientName() {return getPreferences("ClientName", "");}

	//==================================================================================================================
	//車種リスト
	//==================================================================================================================
	protected void setSettingCarTypes(String value) {setPreferences("SettingCarTypes", value);}

	protected String[] getSettingCarTypes()
	{
		// "".split(",") yields one empty element, so with nothing stored the array has length 1,
		// not 0. Trailing empty fields are dropped, so "A,B," gives two entries.
		String settingcartypes[] = getPreferences("SettingCarTypes", "").split(",");

		return settingcartypes;
	}

	//==================================================================================================================
	//待ち時間リスト
	//==================================================================================================================
	protected void setSettingCanWaitMinutes(String value) {setPreferences("SettingCanWaitMinutes", value);}

	protected String[] getSettingCanWaitMinutes()
	{
		String settingcanwaitminutes[] = getPreferences("SettingCanWaitMinutes", "").split(",");

		return settingcanwaitminutes;
	}

	protected String[] getSettingCanWaitMinutesText()
	{
		String settingcanwaitminutes[] = getPreferences("SettingCanWaitMinutes", "").split(",");

		for(int j = 0; j < settingcanwaitminutes.length; j++)
		{
			// Example: "5,10" becomes {"5分以内で探す", "10分以内で探す"}. With nothing stored, the single
			// empty element becomes "分以内で探す".
			settingcanwaitminutes[j] = settingcanwaitminutes[j] + "分以内で探す";
		}

		return settingcanwaitminutes;
	}

	//==================================================================================================================
	//選択車種・配車車種
	//==================================================================================================================
	protected void setSelectCarType(String value) {setPreferences("SelectCarType", value);}
	/**
	 * Falls back to "指定無し" when no car type has been saved.
	 */
	protected String getSelectCarType() {return getPreferences("SelectCarType", "指定無し");}

	protected void setBookingCarType(String value) {setPreferences("BookingCarType", value);}
	protected String getBookingCarType() {return getPreferences("BookingCarType", "指定無し");}

	//==================================================================================================================
	//選択した待ち時間
	//==================================================================================================================
	protected void setSelectCanWaitMinutes(int value) {setPreferences("SelectCanWaitMinutes", value);}
	protected int getSelectCanWaitMinutes() {return getPreferences("SelectCanWaitMinutes", 0);}

	//==================================================================================================================
	//ローカル通知　サウンド/バイブレータ/LED
	//==================================================================================================================
	protected void setIsNotifySound(boolean value) {setPreferences("IsNotifySound", value);}
	public boolean getIsNotifySound() {return getPreferences("IsNotifySound", true);}
	protected void setIsNotifyVibrate(boolean value) {setPreferences("IsNotifyVibrate", value);}
	public boolean getIsNotifyVibrate() {return getPreferences("IsNotifyVibrate", true);}
	protected void setIsNotifyLed(boolean value) {setPreferences("IsNotifyLed", value);}
	public boolean getIsNotifyLed() {return getPreferences("IsNotifyLed", true);}
	protected void setIsNotifyOnOff(boolean value) {setPreferences("IsNotifyOnOff", value);}
	public boolean getIsNotifyOnOff() {return getPreferences("IsNotifyOnOff", true);}

	//==================================================================================================================
	//チェック表示フラグ
	//==================================================================================================================
	protected void setIsCheckVisible(boolean value)
	{
		setPreferences("IsCheckVisible", value);
	}
	protected boolean getIsCheckVisible() {return getPreferences("IsCheckVisible", false);}

	//==================================================================================================================
	//補正係数
	//==================================================================================================================
	public  void setCoefficient(String value) {setPreferences("Coefficient", value);}
	public double getCoefficient()
	{
		String strval = getPreferences("Coefficient", "0");
		// The default "0" parses to 0.0. A non-numeric stored string makes Double.parseDouble
		// throw NumberFormatException, which is not caught here.
		double value = Double.parseDouble(strval);
		return value;
	}

	//==================================================================================================================
	//登録ID
	//==================================================================================================================
	protected void setRegistrationId(String value)
	{
		setPreferences("registration_id", value);
	}

	protected String getRegistrationId() {return getPreferences("registration_id", "");}

	protected void setGCMRegistrationId(String value) {setPreferences("GCMregistration_id", value);}
	public String getGCMRegistrationId() {return getPreferences("GCMregistration_id", "");}

	//==================================================================================================================
	//ディスプレイ密度
	//==================================================================================================================
	protected void setDensityDpi(int value)
	{
		setPreferences("DensityDpi", value);
	}

	protected int getDensityDpi() {return getPreferences("DensityDpi", 0);}

	protected void setDensityName(String value)
	{
		setPreferences("DensityName", value);
	}

	public String getDensityName() {return getPreferences("DensityName",  "");}

	//==================================================================================================================
	//有効距離　配車/予約
	//==================================================================================================================
	public void setImmediateDistance(int value) {setPreferences("ImmediateDistance", value);}
	protected int getImmediateDistance() {return getPreferences("ImmediateDistance", 0);}

	public void setReserveDistance(int value) {setPreferences("ReserveDistance", value);}
	protected int getReserveDistance() {return getPreferences("ReserveDistance", 0);}

	//==================================================================================================================
	//前回地点(緯度経度と日時)
	//==================================================================================================================
	protected void clearLastLocation()
	{
		// The coordinates are reset to "0" rather than emptied so the Double.parseDouble getters
		// still succeed. The empty time is read as 2000/01/01, which makes
		// getIsLastLocationAvailable report the location as stale.
		setPreferences("LastLocationLat", "0");
		setPreferences("LastLocationLng", "0");
		setPreferences("LastLocationDateTime", "");
	}

	protected void setLastLocationLat(double value)
	{
		// String.valueOf gives the shortest text that reads back to the same double, so
		// Double.parseDouble in the getter restores the exact value.
		String lat = String.valueOf(value);

		setPreferences("LastLocationLat", lat);
	}

	protected double getLastLocationLat()
	{
		String value = getPreferences("LastLocationLat", "0");

		// Throws NumberFormatException if the stored text is not numeric; the preference helper
		// does not guard this parse.
		return Double.parseDouble(value);
	}

	protected void setLastLocationLng(double value)
	{
		String lng = String.valueOf(value);

		setPreferences("LastLocationLng", lng);
	}

	protected double getLastLocationLng()
	{
		String value = getPreferences("LastLocationLng", "0");

		return Double.parseDouble(value);
	}

	protected void setLastLocationDateTime(String value)
	{
		String datestring = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();

		datestring = sdf.format(date);

		//空文字なら現在日時を保存する
		datestring = value.equals("") == false ? value : datestring;

		setPreferences("LastLocationDateTime", datestring);
	}

	protected Date getLastLocationDateTime()
	{
		String datestring = getPreferences("LastLocationDateTime", "");

		datestring = datestring.equals("") ? "2000/01/01 00:00:00" : datestring;

		Date date = null;

		try
		{
			// If the string cannot be parsed, the error is logged and null is returned, so callers
			// must check the result for null.
			date = DateFormat.getDateInstance().parse(datestring);
		}
		catch(ParseException e)
		{
			showLog(LogMode.error, "* Exception: getLastLocationDateTime");
			showLog(LogMode.error, e.getMessage());
		}

		return date;
	}

	protected boolean getIsLastLocationAvailable()
	{
		// Starts true and stays true if anything in the try block throws, including a parse
		// failure, so a stored time that cannot be parsed counts as available.
		boolean isavailable = true;

		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date now = new Date();
			long nowtime = now.getTime();

			String datestring = getPreferences("LastLocationDateTime", "");

			// An empty time is read as 2000/01/01, so a location with no stored time counts as
			// stale unless the allowable window reaches back that far.
			datestring = datestring.equals("") ? "2000/01/01 00:00:00" : datestring;

			Date date = sdf.parse(datestring);

			long locationtime = date.getTime();

			long differtime = nowtime - locationtime;

			int setminute = _AllowableMinute;

			// Example: with _AllowableMinute at 10 the limit is 10 * 60 * 1000 = 600000 ms, so a
			// fix saved 9 minutes ago (540000 ms) is available and one saved 11 minutes ago is
			// not. setminute * 60 is still computed in int; only the multiply by 1000L is done in
			// long. A stored time later than now gives a negative difference and always counts as
			// available.
			isavailable = differtime <= (setminute * 60 * 1000L) ? true : false;
		}
		catch(Exception e)
		{
			showLog(LogMode.error, "* Exception: getLastLocationDateTime");
			showLog(LogMode.error, e.getMessage());
		}

		return isavailable;
	}

	//==================================================================================================================
	//バージョン
	//==================================================================================================================
	public void setTaxiCallCurrentVersion(String value) {setPreferences("TaxiCallCurrentVersion", value);}
	protected String getTaxiCallCurrentVersion() {return getPreferences("TaxiCallCurrentVersion", "");}

	public void setJapanTaxiCurrentVersion(String value) {setPreferences("JapanTaxiCurrentVersion", value);}
	protected String getJapanTaxiCurrentVersion() {return getPreferences("JapanTaxiCurrentVersion", "");}

	//==================================================================================================================
	//同意書 バージョン/押下フラグ
	//==================================================================================================================
	public void setAgreementVersion(String value) {setPreferences("AgreementVersion", value);}
	public String getAgreementVersion() {return getPreferences("AgreementVersion", "");}

	public void setIsAgreement(boolean value) {setPreferences("IsAgreement", value);}
	protected boolean getIsAgreement() {return getPreferences("IsAgreement", false);}

    //==================================================================================================================
    //定額情報の非表示フラグ
    //==================================================================================================================
    protected void setIsHideFlatRateInfo(boolean value) {setPreferences("IsHideFlatRateInfo", value);}
    protected boolean getIsHideFlatRateInfo() {return getPreferences("IsHideFlatRateInfo", false);}

	//==================================================================================================================
	//バージョン案内メッセージ表示フラグ
	//==================================================================================================================
	protected void setIsVersionMessage(boolean value) {setPreferences("IsVersionMessage", value);}
	protected boolean getIsVersionMessage() {return getPreferences("IsVersionMessage", false);}

	//==================================================================================================================
	//初期表示のメニュー表示フラグ
	//==================================================================================================================
	protected void setIsInitMenuOpen(boolean value) {setPreferences("IsInitMenuOpen", value);}
	protected boolean getIsInitMenuOpen() {return getPreferences("IsInitMenuOpen", false);}

	//==================================================================================================================
	//ワンタッチメニューのデフォルト表示フラグ
	//==================================================================================================================
	protected void setIsOneTouchMenuDefaultShow(boolean value) {setPreferences("IsOneTouchMenuDefaultShow", value);}
	protected boolean getIsOneTouchMenuDefaultShow() {return getPreferences("IsOneTouchMenuDefaultShow", false);}

	//==================================================================================================================
	//GPS設定案内を過去に表示したかのフラグ
	//==================================================================================================================
	protected void setIsGpsSettingMessage(boolean value)
	{
		setPreferences("IsGpsSettingMessage", value);
	}

	protected boolean getIsGpsSettingMessage() {return getPreferences("IsGpsSettingMessage", false);}

	//==================================================================================================================
	//他アプリからの呼び出し
	//==================================================================================================================
	protected void setIsAppCall( boolean value )
	{
		setPreferences( "IsAppCall", value );

		// The timestamp is written only when the flag is set true; setting it false leaves the old
		// AppCallDateTime in place.
		if( value == true )
		{
			String datestring = "";

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = new Date();

			datestring = sdf.format(date);

			setPreferences("AppCallDateTime", datestring);
		}
	}

	/**
	 * Returns true only within 15 minutes of the last setIsAppCall(true). Once that window has
	 * passed, this getter itself clears IsAppCall and CallAppName, so reading it can change stored
	 * state.
	 */
	public boolean getIsAppCall()
	{
		boolean isappcall = getPreferences("IsAppCall", false);

		if( isappcall == true )
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date now = new Date();
			long nowtime = now.getTime();

			String datestring = getPreferences("AppCallDateTime", "");

			// A missing timestamp is read as 2000/01/01, so a flag with no time counts as expired
			// and is cleared below.
			datestring = datestring.equals("") ? "2000/01/01 00:00:00" : datestring;

			Date date;
			long appcalltime = 0;

			try
			{
				date = sdf.parse(datestring);
				appcalltime = date.getTime();
			}
			catch(Exception e)
			{
				showLog(LogMode.error, "* Exception: getIsAppCall");
				showLog(LogMode.error, e.getMessage());
				// On a parse failure this returns false but leaves the stored flag set, so the
				// next call tries the parse again.
				return false;
			}

			long differtime = nowtime - appcalltime;

			// 1000 * 60 * 15 = 900000 ms, which fits in int.
			if( differtime > ( 1000 * 60 * 15 ) )		//15分経過したら無効にする
			{
				isappcall = false;
				setPreferences("IsAppCall", false);
				setPreferences("CallAppName", "");
			}
		}

		return isappcall;
	}

	protected void setCallAppName( String value )
	{
		setPreferences( "CallAppName", value );
	}

	public String getCallAppName() { return getPreferences("CallAppName",  "");}

	//==================================================================================================================
	//解析用オーダー情報を保存
	//==================================================================================================================
	public void setAnalyzeOrder( String value ) {setPreferences( "AnalyzeOrder", value );}
	public String getAnalyzeOrder() { return getPreferences("AnalyzeOrder",  "");}

	//==================================================================================================================
	//クーポン取得フラグ
	//==================================================================================================================
	public void setIsAutoCoupon( boolean value ) {setPreferences( "IsAutoCoupon", value );}
	public boolean getIsAutoCoupon() { return getPreferences("IsAutoCoupon",  false);}

	//==================================================================================================================
	//ゴールドランクフラグ
	//==================================================================================================================
	public void setIsGoldRank( boolean value ) {setPreferences( "IsGoldRank", value );}
	public boolean getIsGoldRank() { return getPreferences("IsGoldRank",  false);}

	//==================================================================================================================
	//ゴールドランクのメッセージ表示フラグ
	//==================================================================================================================
	public void setIsGoldRankShowMessage( boolean value ) {setPreferences( "IsGoldRankShowMessage", value );}
	protected boolean getIsGoldRankShowMessage() { return getPreferences("IsGoldRankShowMessage",  false);}

	//==================================================================================================================
	//ネットペイ カードID・カード選択方法
	//==================================================================================================================
	protected void setDefaultNetPayCardID( String value )
	{
		// Unlike the getter, a failure in encrypt is not caught here and reaches the caller.
		String encrypttext = _Encryption.encrypt(value);
		setPreferences( "DefaultNetPayCardID", encrypttext );
	}

	/**
	 * Decryption is attempted even when nothing is stored. Any exception yields "" without
	 * logging, so a missing value and an unreadable one look the same to callers.
	 */
	protected String getDefaultNetPayCardID()
	{
		String value = "";

		try
		{
			String encrypttext = getPreferences("DefaultNetPayCardID", "");
			String decrypttext = _Encryption.decrypt(encrypttext);
			value = decrypttext;
		}
		catch(Exception e)
		{
		}

		return value;
	}

	protected void setDefaultNetPayMethod( String value ) {setPreferences( "DefaultNetPayMethod", value );}
	protected String getDefaultNetPayMethod() { return getPreferences("DefaultNetPayMethod",  "");}

	//==================================================================================================================
	//ログイン状態フラグ
	//==================================================================================================================
	protected void setIsSignin( boolean value ) {setPreferences( "IsSignin", value );}
	public boolean getIsSignin() { return getPreferences("IsSignin",  false);}

	//==================================================================================================================
	//お気に入り移行完了フラグ
	//==================================================================================================================
	public void setIsFavoriteMigrationCompleted( boolean value )
	{
		setPreferences( "IsFavoriteMigrationCompleted", value );
	}

	public boolean getIsFavoriteMigrationCompleted() { return getPreferences("IsFavoriteMigrationCompleted",  false);}

	//==================================================================================================================
	//会員情報
	//==================================================================================================================
	protected void setMemberName( String value )
	{
		Logger.v(TAG,"setMemberName:"+value);
		setPreferences("MemberName", value);

	}

	public String getMemberName() { return getPreferences("MemberName",  "");}

	protected void setMemberFullName( String value ) {setPreferences( "MemberFullName", value );}
	protected String getMemberFullName() { return getPreferences("MemberFullName",  "");}

	protected void setMemberPassword( String value )
	{
		String encrypttext = _Encryption.encrypt(value);
		setPreferences( "MemberPassword", encrypttext );
	}

	public String getMemberPassword()
	{
		String value = "";

		try
		{
			String encrypttext = getPreferences("MemberPassword", "");

			// Unlike the other encrypted getters, this one skips decryption when nothing is stored
			// and returns "" directly.
			if( encrypttext.equals("") == false )
			{
				String decrypttext = _Encryption.decrypt(encrypttext);
				value = decrypttext;
			}
		}
		catch(Exception e)
		{
		}

		return value;
	}

	protected void setMemberEmail( String value ) {setPreferences( "MemberEmail", value );}
	public String getMemberEmail() { return getPreferences("MemberEmail",  "");}

	protected void setConfirmationNo( String value ) {setPreferences( "ConfirmationNo", value );}
	public String getConfirmationNo() { return getPreferences("ConfirmationNo",  "");}

	protected void setCustomerName( String value ) {setPreferences( "CustomerName", value );}
	protected String getCustomerName() { return getPreferences("CustomerName",  "");}

	//==================================================================================================================
	//携帯電話番号
	//==================================================================================================================
	protected void setSMSPhoneNumber( String value ) {setPreferences( "SMSPhoneNumber", value );}
	public String getSMSPhoneNumber(){return getPreferences("SMSPhoneNumber",  "");}

	//==================================================================================================================
	//OpenID（暗号化して保存）
	//==================================================================================================================
	protected void setAuOpenID( String value )
	{
		String encrypttext = _Encryption.encrypt(value);
		setPreferences( "AuOpenID", encrypttext );
	}

	/**
	 * Any decryption failure yields "" without logging, the same as getDefaultNetPayCardID.
	 */
	protected String getAuOpenID()
	{
		String value = "";

		try
		{
			String encrypttext = getPreferences("AuOpenID", "");
			String decrypttext = _Encryption.decrypt(encrypttext);
			value = decrypttext;
		}
		catch(Exception e)
		{
		}

		return value;
	}

	protected void setDocomoOpenID( String value )
	{
		String encrypttext = _Encryption.encrypt(value);
		setPreferences( "DocomoOpenID", encrypttext );
	}

	/**
	 * Any decryption failure yields "" without logging, the same as getDefaultNetPayCardID.
	 */
	protected String getDocomoOpenID()
	{
		String value = "";

		try
		{
			String encrypttext = getPreferences("DocomoOpenID", "");
			String decrypttext = _Encryption.decrypt(encrypttext);
			value = decrypttext;
		}
		catch(Exception e)
		{
		}

		return value;
	}

	//==================================================================================================================
	//ネットペイ決済　オーダーID・支払コード（一時保存）
	//==================================================================================================================
	protected void setNetPayOrderID( String value )
	{
		String encrypttext = _Encryption.encrypt(value);
		// This value is written with setTempPreferences, so it has to be read back with
		// getTempPreferences, as getNetPayOrderID does.
		setTempPreferences( "NetPayOrderID", encrypttext );
	}

	protected String getNetPayOrderID()
	{
		String value = "";

		try
		{
			String encrypttext = getTempPreferences("NetPayOrderID", "");
			String decrypttext = _Encryption.decrypt(encrypttext);
			value = decrypttext;
		}
		catch(Exception e)
		{
		}

		return value;
	}

	protected void setPayCode( String value )
	{
		String encrypttext = _Encryption.encrypt(value);
		// Like NetPayOrderID, this is encrypted and goes through setTempPreferences, so a reader
		// must use getTempPreferences and decrypt the value.
		setTempPreferences( "PayCode", encrypttext );
	}

}
