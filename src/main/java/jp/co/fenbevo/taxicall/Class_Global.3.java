package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

/**
 * Holds app-wide settings, server paths and device details. Every field starts as "", 0 or false,
 * except _VerifyDate and _IsDistanceCheck. The getters return those defaults until a value is
 * assigned.
 */
public class Class_Global {

	private static final String TAG = Class_Global.class.getSimpleName();

	private Context _Context = null;
	private PackageInfo _PackageInfo = null;

	/**
	 * Levels passed to showLog.
	 */
	public enum LogMode { debag, warning, error };

	private String _MachineModelName="";
	private String _MachineResolution="";
	private int _DisplayHeight = 0;
	private int _DisplayWidth = 0;
	private String _ActivityName = "";
	private String _AppName = "";
	private String _AppFullName = "";
	private String _Language = "";

	/**
	 * Comma-separated method names, read by getIsNetPayMethodActive.
	 */
	private String _NetPayMethodActive = "";
	private String _LogName = "";
	private boolean _IsTestMode = false;
	private boolean _IsMockLocationMode = false;
	private boolean _IsVerifyMode = false;
	/**
	 * Kept as text and parsed on each call to getVerifyDate.
	 */
	private String _VerifyDate = "2000/01/01";
	private boolean _IsDistanceCheck = true;
	private String _AppApikey = "";
	private String _GoogleApikey = "";
	private String _FlightStatsAppid = "";
	private String _FlightStatsAppkey = "";

	private int _AllowableMinute = 0;
	private int _MapV2InitZoom = 0;
	private int _MapV2CallZoom = 0;
	private double _MapV2MinZoom = 0;
	private double _MapV2MaxZoom = 0;
	private double _MapV2EmptyCarMinZoom = 0;
	private double _DefaultLatitude = 0;
	private double _DefaultLongitude = 0;

	private int _CalcInitialRate = 0;
	private int _CalcAddRate = 0;

	private String _HttpAuthority = "";
	private String _HttpAuthority_Test = "";
	private String _HttpAuthority_Nikko = "";
	private String _HttpAuthority_Test_Nikko = "";
	private String _HttpAuthority_Release_Nikko = "";
	private String _HttpAuthority_Release_Jtd = "";
	private String _HttpAuthority_NetPay_Docomo = "";
	private String _HttpFlightStatsSchedules = "";

	private int _HttpTimeout = 0;
	private String _HttpAppName = "";
	private String _HttpPath_Ping = "";
	private String _HttpPath_Information = "";
	private String _HttpPath_Landmarks = "";
	private String _HttpPath_Webservice = "";
	private String _HttpPath_Member = "";
	private String _HttpPath_Newid = "";
	private String _HttpPath_Order = "";
	private String _HttpPath_Verify = "";
	private String _HttpPath_Reply = "";
	private String _HttpPath_Company = "";
	private String _HttpPath_CompanyAll = "";
	private String _HttpPath_CompanyId = "";
	private String _HttpPath_CompanyLite = "";
	private String _IconPath_Company = "";
	private String _HttpPath_PhonebookLite = "";
	private String _HttpPath_Review = "";
	private String _HttpPath_PhoneOrder = "";
	private String _HttpPath_OrderCancel = "";
	private String _HttpPath_Referer = "";
	private String _HttpPath_Airport = "";
	private String _HttpPath_AirportPlace = "";
	private String _HttpPath_FlatrateCompany = "";
	private String _HttpPath_FlatrateCompanyLite = "";
	private String _HttpPath_AirportBuilding = "";
	private String _HttpPath_AirportMeetingSpot = "";
	private String _HttpPath_FlatrateBuilding = "";
	private String _HttpPath_FlatrateMeetingSpot = "";

	private String _HttpPath_Auth = "";
	private String _HttpPath_NetPayPreRegister = "";
	private String _HttpPath_Moving = "";
	private String _HttpPath_NetPayRegister = "";
	private String _HttpPath_NetPayActivateSMS = "";
	private String _HttpPath_NetPaySendSMS = "";
	private String _HttpPath_NetPayChangePhoneNumberSMS = "";
	private String _HttpPath_NetPayNocard = "";
	private String _HttpPath_NetPayActivate = "";
	private String _HttpPath_NetPayAccountActivate = "";
	private String _HttpPath_NetPayLogin = "";
	private String _HttpPath_NetPayCardRegister = "";
	private String _HttpPath_NetPayRegisterCard = "";
	private String _HttpPath_NetPayAddCard = "";
	private String _HttpPath_NetPayAddCardMulti_NonSMS = "";
	private String _HttpPath_NetPayRegisterChangeCard = "";
	private String _HttpPath_NetPayRegisterChangeCardTimeLimit = "";
	private String _HttpPath_NetPayDeleteCardInfo = "";
	private String _HttpPath_NetPayAccountInformation = "";
	private String _HttpPath_NetPayAccountInfo = "";
	private String _HttpPath_NetPayAccountInfoCredits = "";
	private String _HttpPath_NetPayChangeAccountInformation = "";
	private String _HttpPath_NetPayChangeAccountInfo = "";
	private String _HttpPath_NetPayChangeEmail = "";
	private String _HttpPath_NetPayChangePassword = "";
	private String _HttpPath_NetPayResetPassword = "";
	private String _HttpPath_NetPayChangeSecret = "";
	private String _HttpPath_NetPayCard = "";
	private String _HttpPath_NetPayChangeCard = "";

	// ####################################################################################################
	// クリーンアップ
	// ----------------------------------------------------------------------------------------------------
	protected void Destroy() {
		// Logs only in test mode. Any exception is logged rather than thrown, so cleanup never
		// fails the caller.
		try {
			if (_IsTestMode) {
				showLog(LogMode.warning , "Class_Global: Destroy");
			}
		} catch (Exception e) {
			showLog(LogMode.error , "* Exception: getMachineInfo");
			showLog(LogMode.error , e.getMessage());
		}
	}

	// ####################################################################################################
	// 端末情報を取得する
	// ----------------------------------------------------------------------------------------------------
	protected String getMachineModelName(){
		return _MachineModelName;
	}
	protected String getMachineResolution(){
		return _MachineResolution;
	}
	private void getMachineInfo(){
		// MODEL is read by reflection over Build's declared fields. Each field's failure is caught
		// on its own, so the loop keeps going. If MODEL is never found, the model name stays "".
		Field[] fs = Build.class.getDeclaredFields();
		for(Field f : fs) {
			f.setAccessible(true);
			try {
				//あんどろいど端末の型番取得
				if (f.getName().equals("MODEL")) _MachineModelName = String.valueOf(f.get(null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Requires _Context to be set. The window service supplies the default display measured
		// below.
		WindowManager wm = (WindowManager) _Context.getSystemService(Context.WINDOW_SERVICE);
		int width;
		int height;
		@SuppressWarnings("deprecation")
		Display disp = wm.getDefaultDisplay();
		// Below API 13 the size comes from the older width and height calls and is used only for
		// the resolution label. Only the API 13 path also stores it in the display fields.
		if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) < 13) {
			width = disp.getWidth();
			height = disp.getHeight();
		} else {
			Point size = new Point();
			disp.getSize(size);
			width = size.x;
			height = size.y;
			_DisplayWidth = width;
			_DisplayHeight = height;
		}

		// 解像度の分類
		if(width == 320 && height == 480)   _MachineResolution = "HVGA(320x480)";
		else if(width == 480 && height == 800)  _MachineResolution = "WVGA(480x800)";
		else if(width == 480 && height == 854)  _MachineResolution = "FWVGA(480x854)";
		else if(width == 640 && height == 960)  _MachineResolution = "ダブルVGA(640x960)";
		else if(width == 600 && height == 1024) _MachineResolution = "WSVGA(600x1024)";
		else _MachineResolution = "Nothing";
	}
	public int getDisplayHeight(){
		// The size is measured lazily. Any value of zero or less, including the initial 0,
		// triggers a fresh measurement, and a positive value is returned from cache after that.
		if (_DisplayHeight <= 0) getDisplaySize();
		return _DisplayHeight;
	}
	public int getDisplayWidth(){
		if (_DisplayWidth <= 0) getDisplaySize();
		return _DisplayWidth;
	}
	/**
	 * This calls Display.getSize with no API check, so it needs API 13 or later. _Context must be
	 * set before either display getter is called.
	 */
	private void getDisplaySize(){
		int width;
		int height;
		WindowManager wm = (WindowManager) _Context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		Point size = new Point();
		disp.getSize(size);
		width = size.x;
		height = size.y;
		_DisplayHeight = height;
		_DisplayWidth = width;
	}
	// ####################################################################################################
	// バージョン管理
	// ----------------------------------------------------------------------------------------------------
	public String getVersionName() {
		// "*.*" is returned when the package info or its version name is unavailable.
		String s = "*.*";
		try {
			s = _PackageInfo.versionName.toString();
		}catch(Exception ex){
			// nop
		}
		return s;
	}
	public int getMajorVersion(){
		int returnvalue = 0;
		try{
			// The dot is swapped for a colon before splitting because split takes a regex, where
			// "." matches any character. For example, "3.12.1" gives 3. A missing or non-numeric
			// version gives 0.
			returnvalue = Integer.valueOf(_PackageInfo.versionName.toString().replace(".", ":").split(":")[0]);
		}catch(Exception ex){
			// nop
		}
		return returnvalue;
	}
	public double getMinorVersion(){
		double returnvalue = 0;
		try{
			// Joins the first two parts into a double: "3.12.1" gives 3.12. "3.1" and "3.10" both
			// give 3.1. A one-part version such as "3" throws on version[1] and returns 0.
			String[] version = _PackageInfo.versionName.toString().replace(".", ":").split(":");
			returnvalue = Double.valueOf(version[0] + "." + version[1]);
		}catch(Exception ex){
			// nop
		}
		return returnvalue;
	}
	public String getMinorVersionOnly(){
		String ver = "0";
		try{
			String fullVersion = _PackageInfo.versionName;
			if(!StringUtils.isNullOrEmpty(fullVersion)){
				// The dot is escaped here for the same regex reason. For example, "3.12.1" gives
				// "12". A version with no second part leaves the "0" default.
				String array[] = fullVersion.split("\\.");
				if(1<array.length){
					ver = array[1];
				}
			}
		}catch (Exception e){
			Logger.e(TAG , "getMinorVersionOnly error" ,e);
		}
		return ver;
	}

	// ####################################################################################################
	// パブリック・セットター/ゲッター
	// ----------------------------------------------------------------------------------------------------
	protected void setActivityName(String value){
		_ActivityName = value;
	}
	protected String getActivityName(){
		return _ActivityName;
	}
	public String getAppName(){
		return _AppName;
	}
	protected String getAppFullName(){
		return _AppFullName;
	}
	public String getLanguage(){
		return _Language;
	}
	/**
	 * This is an exact, case-sensitive match on "ja". The initial "" returns false.
	 */
	public boolean getIsLanguageJp(){
		return getLanguage().equals("ja");
	}
	protected String getNetPayMethodActive(){
		return _NetPayMethodActive;
	}
	protected Boolean getIsNetPayMethodActive(String method){
		// The setting is a comma-separated list, and each entry must equal method exactly. Spaces
		// around commas are not trimmed. A null method throws.
		String[] activenetpaytypes = getNetPayMethodActive().split(",");
		for (int i = 0; i < activenetpaytypes.length; i++) {
			if(method.equals(activenetpaytypes[i])){
				return true;
			}
		}
		return false;
	}
	protected String getLogName(){
		return _LogName;
	}
	public boolean getIsTestMode(){
		return _IsTestMode;
	}
	protected boolean getIsMockLocationMode(){
		return _IsMockLocationMode;
	}
	public boolean getIsVerifyMode(){
		return _IsVerifyMode;
	}
	/**
	 * Parses with the default locale's date-time format. If _VerifyDate does not parse in that
	 * format, the result is null, so callers must handle null.
	 */
	protected Date getVerifyDate(){
		DateFormat df = DateFormat.getInstance();
		Date date = null;
		try {
			date = df.parse(_VerifyDate);
		} catch (ParseException e) {
			// nop
		}
		return date;
	}
	protected boolean getIsDistanceCheck(){
		return _IsDistanceCheck;
	}
	public String getAppApikey(){
		return _AppApikey;
	}
	protected String getGoogleApikey(){
		return _GoogleApikey;
	}
	public String getFlightStatsAppid(){
		return _FlightStatsAppid;
	}
	public String getFlightStatsAppkey(){
		return _FlightStatsAppkey;
	}
	protected int getAllowableMinute(){
		return _AllowableMinute;
	}
	protected int getMapV2InitZoom(){
		return _MapV2InitZoom;
	}
	protected int getMapV2CallZoom(){
		return _MapV2CallZoom;
	}
	protected double getMapV2MinZoom(){
		return _MapV2MinZoom;
	}
	protected double getMapV2MaxZoom(){
		return _MapV2MaxZoom;
	}
	protected double getMapV2EmptyCarMinZoom(){
		return _MapV2EmptyCarMinZoom;
	}
	protected double getDefaultLatitude(){
		return _DefaultLatitude;
	}
	protected double getDefaultLongitude(){
		return _DefaultLongitude;
	}
	protected int getCalcInitialRate(){
		return _CalcInitialRate;
	}
	protected int getCalcAddRate(){
		return _CalcAddRate;
	}
	public String getHttpAuthority(){
		return _HttpAuthority;
	}
	public String getHttpAuthority_Test(){
		return _HttpAuthority_Test;
	}
	protected String getHttpAuthority_Nikko(){
		return _HttpAuthority_Nikko;
	}
	public String getHttpAuthority_Test_Nikko(){
		return _HttpAuthority_Test_Nikko;
	}
	protected String getHttpAuthority_Release_Nikko(){
		return _HttpAuthority_Release_Nikko;
	}
	public String getHttpAuthority_Release_Jtd(){
		return _HttpAuthority_Release_Jtd;
	}
	protected String getHttpAuthorityNetPayDocomo(){
		return _HttpAuthority_NetPay_Docomo;
	}
	public String getHttpFlightStatsSchedules(){
		return _HttpFlightStatsSchedules;
	}
	public int getHttpTimeout(){
		return _HttpTimeout;
	}
	public String getHttpAppName(){
		return _HttpAppName;
	}
	public String getHttpPath_Ping(){
		return _HttpPath_Ping;
	}
	public String getHttpPath_Information(){
		return _HttpPath_Information;
	}
	protected String getHttpPath_Landmarks(){
		return _HttpPath_Landmarks;
	}
	protected String getHttpPath_Webservice(){
		return _HttpPath_Webservice;
	}
	public String getHttpPath_Member(){
		return _HttpPath_Member;
	}
	public String getHttpPath_Newid(){
		return _HttpPath_Newid;
	}
	public String getHttpPath_Order(){
		return _HttpPath_Order;
	}
	protected String getHttpPath_Verify(){
		return _HttpPath_Verify;
	}
	public String getHttpPath_Reply(){
		return _HttpPath_Reply;
	}
	public String getHttpPath_Company(){
		return _HttpPath_Company;
	}
	public String getHttpPath_CompanyAll(){
		return _HttpPath_CompanyAll;
	}
	public String getHttpPath_CompanyId(){
		return _HttpPath_CompanyId;
	}
	public String getHttpPath_CompanyLite(){
		return _HttpPath_CompanyLite;
	}
	protected String getIconPath_Company(){
		return _IconPath_Company;
	}
	protected String getHttpPath_PhonebookLite(){
		return _HttpPath_PhonebookLite;
	}
	public String getHttpPath_Review(){
		return _HttpPath_Review;
	}
	public String getHttpPath_PhoneOrder(){
		return _HttpPath_PhoneOrder;
	}
	protected String getHttpPath_OrderCancel(){
		return _HttpPath_OrderCancel;
	}
	public String getHttpPath_Referer(){
		return _HttpPath_Referer;
	}
	public String getHttpPath_Airport(){
		return _HttpPath_Airport;
	}
	public String getHttpPath_AirportPlace(){
		return _HttpPath_AirportPlace;
	}
	public String getHttpPath_FlatrateCompany(){
		return _HttpPath_FlatrateCompany;
	}
	public String getHttpPath_FlatrateCompanyLite(){
		return _HttpPath_FlatrateCompanyLite;
	}
	public String getHttpPath_AirportBuilding(){
		return _HttpPath_AirportBuilding;
	}
	public String getHttpPath_AirportMeetingSpot(){
		return _HttpPath_AirportMeetingSpot;
	}
	public String getHttpPath_FlatrateBuilding(){
		return _HttpPath_FlatrateBuilding;
	}
	public String getHttpPath_FlatrateMeetingSpot(){
		return _HttpPath_FlatrateMeetingSpot;
	}

	public String getHttpPath_Auth(){
		return _HttpPath_Auth;
	}
	public String getHttpPath_NetPayPreRegister(){
		return _HttpPath_NetPayPreRegister;
	}
	public String getHttpPath_Moving(){
		return _HttpPath_Moving;
	}
	public String getHttpPath_NetPayRegister(){
		return _HttpPath_NetPayRegister;
	}
	public String getHttpPath_NetPayActivateSMS(){
		return _HttpPath_NetPayActivateSMS;
	}
	public String getHttpPath_NetPaySendSMS(){
		return _HttpPath_NetPaySendSMS;
	}
	public String getHttpPath_NetPayChangePhoneNumberSMS(){
		return _HttpPath_NetPayChangePhoneNumberSMS;
	}
	protected String getHttpPath_NetPayNocard(){
		return _HttpPath_NetPayNocard;
	}
	public String getHttpPath_NetPayActivate(){
		return _HttpPath_NetPayActivate;
	}
	public String getHttpPath_NetPayAccountActivate(){
		return _HttpPath_NetPayAccountActivate;
	}
	protected String getHttpPath_NetPayLogin(){
		return _HttpPath_NetPayLogin;
	}
	public String getHttpPath_NetPayCardRegister(){
		return _HttpPath_NetPayCardRegister;
	}
	protected String getHttpPath_NetPayRegisterCard(){
		return _HttpPath_NetPayRegisterCard;
	}
	public String getHttpPath_NetPayAddCard(){
		return _HttpPath_NetPayAddCard;
	}
	public String getHttpPath_NetPayAddCardMulti_NonSMS(){
		return _HttpPath_NetPayAddCardMulti_NonSMS;
	}
	public String getHttpPath_NetPayRegisterChangeCard(){
		return _HttpPath_NetPayRegisterChangeCard;
	}

	public String getHttpPath_NetPayRegisterChangeCardTimeLimit(){
		return _HttpPath_NetPayRegisterChangeCardTimeLimit;
	}
	public String getHttpPath_NetPayDeleteCardInfo(){
		return _HttpPath_NetPayDeleteCardInfo;
	}
	public String getHttpPath_NetPayAccountInformation(){
		return _HttpPath_NetPayAccountInformation;
	}
	public String getHttpPath_NetPayAccountInfo(){
		return _HttpPath_NetPayAccountInfo;
	}
	public String getHttpPath_NetPayAccountInfoCredits(){
		return _HttpPath_NetPayAccountInfoCredits;
	}
	public String getHttpPath_NetPayChangeAccountInformation(){
		return _HttpPath_NetPayChangeAccountInformation;
	}
	public String getHttpPath_NetPayChangeAccountInfo(){
		return _HttpPath_NetPayChangeAccountInfo;
	}
	public String getHttpPath_NetPayChangeEmail(){
		return _HttpPath_NetPayChangeEmail;
	}
	public String getHttpPath_NetPayChangePassword(){
		return _HttpPath_NetPayChangePassword;
	}
	public String getHttpPath_NetPayResetPassword(){
		return _HttpPath_NetPayResetPassword;
	}
	public String getHttpPath_NetPayChangeSecret(){
		return _HttpPath_NetPayChangeSecret;
	}
	public String getHttpPath_NetPayCard(){
		return _HttpPath_NetPayCard;
	}
	public String getHttpPath_NetPayChangeCard(){
		return _HttpPath_NetPayChangeCard;
	}
	public String getHttpPath_NetPaySecretQuestion(){
		return _HttpPath_NetPaySecretQuestion;
	}
	public String getHttpPath_NetPayResetPasswordCheck(){
		return _HttpPath_NetPayResetPasswordCheck;
	}
	public String getHttpPath_NetPayResetPasswordEmail(){
		return _HttpPath_NetPayResetPasswordEmail;
	}
	public String getHttpPath_NetPayResetPasswordSMS(){
		return _HttpPath_NetPayResetPasswordSMS;
	}
	public String getHttpPath_NetPayAuthYa(){
		return _HttpPath_Netpay_Auth_Ya;
	}
	public String getHttpPath_NetpayAuthDo(){
		return _HttpPath_Netpay_Auth_Do;
	}


	protected String getHttpPath_NetPayAuLogin(){
		return _HttpPath_NetPayAuLogin;
	}
	protected String getHttpPath_NetPayAuAuth(){
		return _HttpPath_NetPayAuAuth;
	}
	protected String getHttpPath_NetPayAuExit(){
		return _HttpPath_NetPayAuExit;
	}
	protected String getHttpPath_NetPayAuExitError(){
		return _HttpPath_NetPayAuExitError;
	}
	protected String getHttpPath_NetPayYaAuth(){
		return _HttpPath_NetPayYaAuth;
	}
	protected String getHttpPath_NetPayYaExit(){
		return _HttpPath_NetPayYaExit;
	}
	protected String getHttpPath_NetPayDoLogin(){
		return _HttpPath_NetPayDoLogin;
	}
	protected String getHttpPath_NetPayDoAuth(){
		return _HttpPath_NetPayDoAuth;
	}
	protected String getHttpPath_NetPayDoAuthReturn(){
		return _HttpPath_NetPayDoAuthReturn;
	}
	protected String getHttpPath_NetPayDoExit(){
		return _HttpPath_NetPayDoExit;
	}
	protected String getHttpPath_NetPayDoExitError(){
		return _HttpPath_NetPayDoExitError;
	}
	public String getHttpPath_NetPayChangeCardTimeLimit(){
		return _HttpPath_NetPayChangeCardTimeLimit;
	}

}
