package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Loads the app's SharedPreferences handles and its resource-defined settings once, in the
 * constructor, and keeps them in fields. Nothing here reloads them later, so a change to a
 * resource takes effect only in a new instance.
 */
public class Class_Global {

    /**
     * Preference handles, one per file. Each stays null if opening its file throws in the
     * constructor.
     */
    private SharedPreferences _Preferences = null;
    private SharedPreferences _TempPreferences = null;
    private SharedPreferences _PickupPreferences = null;
    private SharedPreferences _GetoffPreferences = null;
    private SharedPreferences _CreditPreferences = null;
    private SharedPreferences _FavoritePreferences = null;
    private SharedPreferences _CompanyPreferences = null;
    private SharedPreferences _MapPreferences = null;
    private SharedPreferences _OneTouchPreferences = null;
    private SharedPreferences _FlatRatePreferences = null;
    private SharedPreferences _NetPayPreferences = null;
    private Context _Context = null;
    private PackageInfo _PackageInfo = null;
    private Class_Encryption _Encryption = null;
    /**
     * String settings start empty and stay empty when their resource read is skipped by an earlier
     * failure.
     */
    private String _AppName = "";
    private String _AppFullName = "";
    private String _Language = "";
    private String _NetPayMethodActive = "";
    private String _LogName = "";
    /**
     * Flags default to false here and are set true only by an exact "1" in their resource.
     */
    private boolean _IsTestMode = false;
    private boolean _IsMockLocationMode = false;
    private boolean _IsVerifyMode = false;
    /**
     * Kept as the value when the verify date resource is never read.
     */
    private String _VerifyDate = "2000/01/01";
    /**
     * Defaults to true and is turned off only by an exact "0" in its resource.
     */
    private boolean _IsDistanceCheck = true;
    private String _AppApikey = "";
    private String _FlightStatsAppid = "";
    private String _FlightStatsAppkey = "";
    /**
     * Numeric settings stay at zero until their resource string parses. A zero therefore can mean
     * a failed load, not a configured value.
     */
    private int _AllowableMinute = 0;
    private int _MapV2InitZoom = 0;
    private int _MapV2CallZoom = 0;
    private double _MapV2MinZoom = 0.0;
    private double _MapV2MaxZoom = 0.0;
    private double _MapV2EmptyCarMinZoom = 0.0;
    private double _DefaultLatitude = 0.0;
    private double _DefaultLongitude = 0.0;
    private int _CalcInitialRate = 0;
    private int _CalcAddRate = 0;
    /**
     * Server hosts and request paths come only from string resources. Each is empty until its read
     * succeeds.
     */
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
    private String _HttpPath_NetPayCard = "";

    /**
     * Each load step has its own try/catch, so one failing step is logged and the rest still run.
     * The object is always built, but any field whose step failed stays null or at its declared
     * default. Callers must allow for a null PackageInfo, Class_Encryption or SharedPreferences
     * handle.
     */
    public Class_Global(Context context){
        _Context = context;
        //PackageInfoの取得
        String packegeName = _Context.getPackageName();
        // GET_META_DATA also loads the manifest meta-data into the PackageInfo. If the package
        // name is not found, _PackageInfo stays null.
        try {
            _PackageInfo = _Context.getPackageManager().getPackageInfo( packegeName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            showLog(LogMode.error, "* Exception: _PackageInfo");
            showLog(LogMode.error, e.getMessage());
        }
        //暗号化クラスの取得
        try{
            _Encryption = new Class_Encryption(_Context);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _Encryption");
            showLog(LogMode.error, e.getMessage());
        }
        //Preferencesの取得
        try{
            String preferencesname = _Context.getResources().getString(R.string.preference_name);
            _Preferences = _Context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _Preferences");
            showLog(LogMode.error, e.getMessage());
        }
        //一時保存Preferencesの取得
        try{
            _TempPreferences = _Context.getSharedPreferences("temp", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _TempPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //乗車地保存Preferencesの取得
        try{
            _PickupPreferences = _Context.getSharedPreferences("pickup", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _PickupPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //降車地保存Preferencesの取得
        try{
            _GetoffPreferences = _Context.getSharedPreferences("getoff", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _GetoffPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //お気に入り保存Preferencesの取得
        try{
            _FavoritePreferences = _Context.getSharedPreferences("favorite", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _FavoritePreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //運行会社情報保存Preferencesの取得
        try{
            _CompanyPreferences = _Context.getSharedPreferences("company", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _CompanyPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //地図表示時情報保存Preferencesの取得
        try{
            _MapPreferences = _Context.getSharedPreferences("map", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _MapPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //ワンタッチ保存Preferencesの取得
        try{
            _OneTouchPreferences = _Context.getSharedPreferences("onetouch", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _OneTouchPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //定額保存Preferencesの取得
        try{
            _FlatRatePreferences = _Context.getSharedPreferences("flatrate", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _OneTouchPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //決済保存Preferencesの取得
        try{
            _NetPayPreferences = _Context.getSharedPreferences("NetPay", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _NetPayPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //クレカ決済保存Preferencesの取得
        try{
            _CreditPreferences = _Context.getSharedPreferences("Credit", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _CreditPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //resources情報の取得
        try{
            // App name, full name and language are read first, so they survive a later parse
            // failure in this block.
            _AppName = _Context.getResources().getString(R.string.app_name);
            _AppFullName = _Context.getResources().getString(R.string.app_fullname);
            _Language = _Context.getResources().getString(R.string.language);
            _NetPayMethodActive = _Context.getResources().getString(R.string.netpay_method_active);
            // Integer.valueOf throws NumberFormatException unless the resource is a plain integer
            // such as "2". That abandons everything after this line, including the log name, all
            // flags, zoom values and every HTTP path.
            _NetPayMultiCardNo_Temp = Integer.valueOf(_Context.getResources().getString(R.string.netpay_multi_card_temp));
            _LogName = _Context.getResources().getString(R.string.logname);
            // Reset to false first, so the flag is true only when the resource is exactly "1".
            // Values like "true" or "01" leave it false.
            _IsTestMode = false;
            String testmode = _Context.getResources().getString(R.string.istestmode);
            if(testmode.equals("1")){
                _IsTestMode = true;
            }
            _IsMockLocationMode = false;
            String ismocklocationmode = _Context.getResources().getString(R.string.ismocklocationmode);
            if(ismocklocationmode.equals("1")){
                _IsMockLocationMode = true;
            }
            _IsVerifyMode = false;
            String isverifymode = _Context.getResources().getString(R.string.isverifymode);
            if(isverifymode.equals("1")){
                _IsVerifyMode = true;
            }
            // A plain string read with no format check. Any text in the resource is stored as is.
            _VerifyDate = _Context.getResources().getString(R.string.verifydate);
            _IsDistanceCheck = true;
            String isdistancecheck = _Context.getResources().getString(R.string.isdistancecheck);
            // The check is off only when the resource is exactly "0". Any other text, such as
            // "false" or " 0", leaves it on. This is the reverse of the flags above, which turn on
            // only for exactly "1".
            if(isdistancecheck.equals("0")){
                _IsDistanceCheck = false;
            }
            _AppApikey = _Context.getResources().getString(R.string.app_apikey);
            _FlightStatsAppid = _Context.getResources().getString(R.string.flight_stats_appid);
            _FlightStatsAppkey= _Context.getResources().getString(R.string.flight_stats_appkey);
            String allowableminute = _Context.getResources().getString(R.string.allowable_minute);
            // Integer.parseInt rejects decimals and blanks, so "15" gives 15 while "15.5" or ""
            // throws and ends the block here.
            _AllowableMinute = Integer.parseInt(allowableminute);
            String mapv2initzoom = _Context.getResources().getString(R.string.mapv2_initzoom);
            _MapV2InitZoom = Integer.parseInt(mapv2initzoom);
            String mapv2callzoom = _Context.getResources().getString(R.string.mapv2_callzoom);
            _MapV2CallZoom= Integer.parseInt(mapv2callzoom);
            String mapv2minzoom = _Context.getResources().getString(R.string.mapv2_minzoom);
            // Unlike the integer zooms above, these go through Double.parseDouble. Both "15" and
            // "15.5" parse here, giving 15.0 and 15.5.
            _MapV2MinZoom = Double.parseDouble(mapv2minzoom);
            String mapv2maxzoom = _Context.getResources().getString(R.string.mapv2_maxzoom);
            _MapV2MaxZoom = Double.parseDouble(mapv2maxzoom);
            String mapv2emptycarzoom = _Context.getResources().getString(R.string.mapv2_emptycar_minzoom);
            _MapV2EmptyCarMinZoom = Double.parseDouble(mapv2emptycarzoom);
            String defaultlat = _Context.getResources().getString(R.string.map_default_latitude);
            // Read as degrees in decimal form. The default map position needs both this and the
            // longitude below, and both stay 0.0 if an earlier parse in the block fails.
            _DefaultLatitude = Double.parseDouble(defaultlat);
            String defaultlon = _Context.getResources().getString(R.string.map_default_longitude);
            _DefaultLongitude = Double.parseDouble(defaultlon);
            @SuppressWarnings("unused") int latitudeMicro = (int) (_DefaultLatitude * 1E6);
            @SuppressWarnings("unused") int longitudeMicro = (int) (_DefaultLongitude * 1E6);
            String calcinitialrate = _Context.getResources().getString(R.string.calc_initial_rate);
            _CalcInitialRate= Integer.parseInt(calcinitialrate);
            String calcaddrate = _Context.getResources().getString(R.string.calc_add_rate);
            _CalcAddRate = Integer.parseInt(calcaddrate);
            // Every host is read whatever the test mode is. Choosing between test and release
            // hosts is left to the code that uses them.
            _HttpAuthority = _Context.getResources().getString(R.string.http_authority);
            _HttpAuthority_Test = _Context.getResources().getString(R.string.http_authority_test);
            _HttpAuthority_Nikko = _Context.getResources().getString(R.string.http_authority_nikko);
            _HttpAuthority_Test_Nikko = _Context.getResources().getString(R.string.http_authority_test_nikko);
            _HttpAuthority_Release_Nikko = _Context.getResources().getString(R.string.http_authority_release_nikko);
            _HttpAuthority_Release_Jtd = _Context.getResources().getString(R.string.http_authority_release_jtd);
            _HttpAuthority_NetPay_Docomo = _Context.getResources().getString(R.string.http_authority_netpay_docomo);
            _HttpFlightStatsSchedules = _Context.getResources().getString(R.string.http_flightstats_schedules);
            // Parsed as an integer, so a non-numeric timeout skips every path read after it.
            String httptimeout = _Context.getResources().getString(R.string.http_timeout);
            _HttpTimeout = Integer.parseInt(httptimeout);
            _HttpAppName = _Context.getResources().getString(R.string.http_app_name);
            _HttpPath_Ping = _Context.getResources().getString(R.string.http_path_ping);
            _HttpPath_Information = _Context.getResources().getString(R.string.http_path_information);
            _HttpPath_Landmarks = _Context.getResources().getString(R.string.http_path_landmarks);
            _HttpPath_Webservice = _Context.getResources().getString(R.string.http_path_webservice);
            _HttpPath_Member = _Context.getResources().getString(R.string.http_path_member);
            _HttpPath_Newid = _Context.getResources().getString(R.string.http_path_newid);
            _HttpPath_Order = _Context.getResources().getString(R.string.http_path_order);
            _HttpPath_Verify = _Context.getResources().getString(R.string.http_path_verify);
            _HttpPath_Reply = _Context.getResources().getString(R.string.http_path_reply);
            _HttpPath_Company = _Context.getResources().getString(R.string.http_path_company);
            _HttpPath_CompanyId = _Context.getResources().getString(R.string.http_path_companyid);
            _HttpPath_CompanyLite = _Context.getResources().getString(R.string.http_path_companylite);
            _HttpPath_PhonebookLite = _Context.getResources().getString(R.string.http_path_phonebooklite);
            _HttpPath_Review = _Context.getResources().getString(R.string.http_path_review);
            _HttpPath_CompanyAll = _Context.getResources().getString(R.string.http_path_companyall);
            _HttpPath_PhoneOrder = _Context.getResources().getString(R.string.http_path_phoneorder);
            _HttpPath_OrderCancel = _Context.getResources().getString(R.string.http_path_ordercancel);
            _HttpPath_Referer = _Context.getResources().getString(R.string.http_path_referer);
            _HttpPath_Airport = _Context.getResources().getString(R.string.http_path_airport);
            _HttpPath_AirportPlace = _Context.getResources().getString(R.string.http_path_airportplace);
            _HttpPath_FlatrateCompany = _Context.getResources().getString(R.string.http_path_flatratecompany);
            _HttpPath_FlatrateCompanyLite = _Context.getResources().getString(R.string.http_path_flatratecompanylite);
            _HttpPath_AirportBuilding = _Context.getResources().getString(R.string.http_path_airportbuilding);
            _HttpPath_AirportMeetingSpot = _Context.getResources().getString(R.string.http_path_airportmeetingspot);
            _HttpPath_FlatrateBuilding = _Context.getResources().getString(R.string.http_path_flatratebuilding);
            _HttpPath_FlatrateMeetingSpot = _Context.getResources().getString(R.string.http_path_flatratemeetingspot);
            _HttpPath_Moving = _Context.getResources().getString(R.string.http_path_moving);
            _HttpPath_Auth = _Context.getResources().getString(R.string.http_path_auth);
            _HttpPath_NetPayPreRegister= _Context.getResources().getString(R.string.http_path_netpay_pre_register);
            _HttpPath_NetPayNocard = _Context.getResources().getString(R.string.http_path_netpay_nocard);
            _HttpPath_NetPayActivate = _Context.getResources().getString(R.string.http_path_netpay_activate);
            _HttpPath_NetPayLogin = _Context.getResources().getString(R.string.http_path_netpay_login);
            _HttpPath_NetPayCardRegister = _Context.getResources().getString(R.string.http_path_netpay_card_register);
            _HttpPath_NetPayAccountInformation = _Context.getResources().getString(R.string.http_path_netpay_account_information);
            _HttpPath_NetPayChangeAccountInformation = _Context.getResources().getString(R.string.http_path_netpay_change_account_information);
            _HttpPath_NetPayChangePassword = _Context.getResources().getString(R.string.http_path_netpay_change_password);
            _HttpPath_NetPayResetPassword= _Context.getResources().getString(R.string.http_path_netpay_reset_password);
            _HttpPath_NetPayChangeSecret = _Context.getResources().getString(R.string.http_path_netpay_change_secret);
            _HttpPath_NetPayCard= _Context.getResources().getString(R.string.http_path_netpay_card);
            _HttpPath_NetPayChangeCard = _Context.getResources().getString(R.string.http_path_netpay_change_card);
            _HttpPath_NetPaySecretQuestion = _Context.getResources().getString(R.string.http_path_netpay_secret_question);
            _HttpPath_NetPayChangeCardTimeLimit = _Context.getResources().getString(R.string.http_path_netpay_change_card_time_limit);
            _HttpPath_NetPayChangeCardTimeLimitExpirationId = _Context.getResources().getString(R.string.http_path_netpay_change_card_time_limit_expirationid);
            _HttpPath_NetPayChangeCardName = _Context.getResources().getString(R.string.http_path_netpay_change_card_name);
            _HttpPath_NetPayDropUser = _Context.getResources().getString(R.string.http_path_netpay_drop_user);
            _HttpPath_NetPayReSettlement = _Context.getResources().getString(R.string.http_path_netpay_re_settlement);
            _HttpPath_NetPayReSettlementChangeCard = _Context.getResources().getString(R.string.http_path_netpay_re_settlement_changecard);
            _HttpPath_NetPaySettlementHistory = _Context.getResources().getString(R.string.http_path_netpay_settlement_history);
            _HttpPath_NetPaySettlementDetail = _Context.getResources().getString(R.string.http_path_netpay_settlement_detail);
            _HttpPath_NetPayRegister= _Context.getResources().getString(R.string.http_path_netpay_register);
            _HttpPath_NetPayActivateSMS= _Context.getResources().getString(R.string.http_path_netpay_activatesms);
            _HttpPath_NetPaySendSMS= _Context.getResources().getString(R.string.http_path_netpay_sendsms);
            _HttpPath_NetPayAccountActivate= _Context.getResources().getString(R.string.http_path_netpay_account_activate);
            _HttpPath_NetPayRegisterCard= _Context.getResources().getString(R.string.http_path_netpay_register_card);
            _HttpPath_NetPayAddCard= _Context.getResources().getString(R.string.http_path_netpay_add_card);
            _HttpPath_NetPayAddCardMulti_NonSMS= _Context.getResources().getString(R.string.http_path_netpay_add_card_multi_nonsms);
            _HttpPath_NetPayAccountInfo = _Context.getResources().getString(R.string.http_path_netpay_account_info);
            _HttpPath_NetPayChangeAccountInfo = _Context.getResources().getString(R.string.http_path_netpay_change_account_info);
            _HttpPath_NetPayChangeEmail = _Context.getResources().getString(R.string.http_path_netpay_change_email);
            _HttpPath_NetPayChangePhoneNumberSMS = _Context.getResources().getString(R.string.http_path_netpay_change_phonenumber);
            _HttpPath_NetPayRegisterChangeCard = _Context.getResources().getString(R.string.http_path_netpay_register_change_card);
            _HttpPath_NetPayRegisterChangeCardTimeLimit = _Context.getResources().getString(R.string.http_path_netpay_register_change_card_timelimit);
            _HttpPath_NetPayAccountInfoCredits = _Context.getResources().getString(R.string.http_path_netpay_account_info_credits);
            _HttpPath_NetPayDeleteCardInfo = _Context.getResources().getString(R.string.http_path_netpay_delete_info_credits);
            _HttpPath_NetPayResetPasswordCheck = _Context.getResources().getString(R.string.http_path_netpay_reset_password_check);
            _HttpPath_NetPayResetPasswordEmail = _Context.getResources().getString(R.string.http_path_netpay_reset_password_email);
            _HttpPath_NetPayResetPasswordSMS = _Context.getResources().getString(R.string.http_path_netpay_reset_password_sms);
            _HttpPath_Netpay_Auth_Ya = _Context.getResources().getString(R.string.http_path_netpay_auth_ya);
            _HttpPath_Netpay_Auth_Do = _Context.getResources().getString(R.string.http_path_netpay_auth_do);
            _HttpPath_NetPayAuLogin = _Context.getResources().getString(R.string.http_path_netpay_au_login);
            _HttpPath_NetPayAuAuth= _Context.getResources().getString(R.string.http_path_netpay_au_authlogin);
            _HttpPath_NetPayAuExit= _Context.getResources().getString(R.string.http_path_netpay_au_exit);
            _HttpPath_NetPayAuExitError= _Context.getResources().getString(R.string.http_path_netpay_au_exiterror);
            _HttpPath_NetPayYaAuth= _Context.getResources().getString(R.string.http_path_netpay_ya_authlogin);
            _HttpPath_NetPayYaExit= _Context.getResources().getString(R.string.http_path_netpay_ya_exit);
            _HttpPath_NetPayDoLogin = _Context.getResources().getString(R.string.http_path_netpay_do_login);
            _HttpPath_NetPayDoAuth= _Context.getResources().getString(R.string.http_path_netpay_do_authlogin);
            _HttpPath_NetPayDoAuthReturn= _Context.getResources().getString(R.string.http_path_netpay_do_authreturn);
            _HttpPath_NetPayDoExit= _Context.getResources().getString(R.string.http_path_netpay_do_exit);
            _HttpPath_NetPayDoExitError= _Context.getResources().getString(R.string.http_path_netpay_do_exiterror);
            // This must stay after the test mode flag is read above. It picks the test icon path
            // only when the istestmode resource is exactly "1", and the release path otherwise.
            if (_IsTestMode) {
                _IconPath_Company = _Context.getResources().getString(R.string.iconpath_company_test);
            } else {
                _IconPath_Company = _Context.getResources().getString(R.string.iconpath_company_release);
            }
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: Resources取得");
            showLog(LogMode.error, e.getMessage());
        }
        //端末情報の取得
        try{
            getMachineInfo();
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: getMachineInfo");
            showLog(LogMode.error, e.getMessage());
        }
    }

}
