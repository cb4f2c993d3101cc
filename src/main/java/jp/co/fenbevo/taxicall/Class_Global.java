/*
 * Holds the app's configuration and its persisted state for one Android Context. The constructor
 * reads package info, builds a Class_Encryption helper, opens a set of named SharedPreferences
 * files and copies many string resources into fields. Getters return those fields unchanged.
 * Persisted values pass through small typed put/get helpers, one set per preferences file. These
 * helpers log any exception and return the caller's default, so a missing file or a type mismatch
 * never reaches callers. Sensitive values are encrypted on write and decrypted on read, and a
 * failed read returns an empty string. Logging, Calendar arithmetic, weekday lookup, bitmap
 * helpers and a linear coordinate conversion complete the class, and most of them read fields the
 * constructor fills.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.AvoidXfermode;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

public class Class_Global
{
	/**
	 * Used only with the Logger calls (version and member-name tracing); every showLog overload
	 * tags its output with _LogName instead.
	 */
	private static final String TAG = Class_Global.class.getSimpleName();
	
	/** SharedPreference Key */
	private static final String KEY_IS_FAVORITE_MIGRATION_COMPLETED = "IsFavoriteMigrationCompleted";
	
	/** インスタンス一覧 */
	private SharedPreferences   _Preferences                = null;
	/**
	 * Holds per-order cache keys (the Cache*, Simulate*, FromActivity and ToActivity entries and
	 * the encrypted order ID and pay code). clearTempPreferences empties the whole file in one
	 * commit. Like every preferences field here it stays null if its own open fails, and its
	 * helpers then log and fall back to defaults.
	 */
	private SharedPreferences   _TempPreferences                = null;		//テンポラリ
	/**
	 * Pickup-location file. After clearPickupPreferences, getPickupCountryCode returns JP, the
	 * coordinate getters return 0.0 and the zoom getter returns 0.0.
	 */
	private SharedPreferences   _PickupPreferences                = null;	//配車位置登録
	/**
	 * Getoff-location file. It mirrors the pickup file key for key and also has a boolean writer
	 * and reader, which the pickup file lacks.
	 */
	private SharedPreferences   _GetoffPreferences                = null;		//降車位置登録
	/**
	 * Per-card entries are stored under keys such as Card<n>Number, all encrypted.
	 * clearCreditPreferences removes the entries for every card number at once.
	 */
	private SharedPreferences 	_CreditPreferences				= null;		//支払い方法
	/**
	 * Favorite-location fields and the IsReturnFavorite flag. clearFavoritePreferences resets all
	 * of them together.
	 */
	private SharedPreferences 	_FavoritePreferences			= null;		//お気に入り
	/**
	 * The read helpers for this file are private, unlike those of the other files, so code outside
	 * the class reaches company values only through the named getters.
	 */
	private SharedPreferences 	_CompanyPreferences			= null;		//会社情報
	/**
	 * Mixes real booleans with string-encoded flags such as IsGpsProvider ("1"/"0"). Each key must
	 * be read with the same type it was written with, or the reader logs a ClassCastException and
	 * returns the default.
	 */
	private SharedPreferences	_MapPreferences					= null;		//MapV2専用
	/**
	 * One-touch order template with pickup and getoff address parts. clearOneTouchPreferences
	 * wipes all of it.
	 */
	private SharedPreferences	_OneTouchPreferences			= null;		//OneTouch用
	/**
	 * Flat-rate and airport-order values. Every accessor for this file is spelled FlateRate but
	 * writes here.
	 */
	private SharedPreferences	_FlatRatePreferences			= null;		//定額用
	/**
	 * NetPay account, password and card data. clearNetPayPreferences erases every key, including
	 * the encrypted passwords.
	 */
	private SharedPreferences	_NetPayPreferences			= null;		//NetPay用
	
	/**
	 * Kept for the whole lifetime of this object and used for resources, system services,
	 * preferences and the fallback icon. Whatever Context is passed stays referenced as long as
	 * this object is.
	 */
	private Context _Context                = null;
	/**
	 * Null when the package lookup fails. The version getters then hit a NullPointerException
	 * inside their try and return their fallback values.
	 */
	private PackageInfo         _PackageInfo = null;
	/**
	 * Null if Class_Encryption construction throws. The encrypted getters then return an empty
	 * string from their catch, but the setters call encrypt outside any try, so they throw to the
	 * caller and store nothing.
	 */
	private Class_Encryption	_Encryption		= null;			//暗号用
	
	/** AndroidマシンのModel名です。 */
	private String _MachineModelName = "";
	
	/** 端末の解像度を文字列で保持します。 */
	private String _MachineResolution = "";
	
	/** ディスプレイの縦幅 */
	private int _DisplayHeight = 0;
	
	/** ディスプレイの横幅 */
	private int _DisplayWidth = 0;
	
	/** アクティビティ名です。 */
	private String _ActivityName = "";
	
	/** アプリケーション名です。 */
	private String _AppName = "";
	
	/** フルアプリケーション名です。 */
	private String _AppFullName = "";
	
	/** 言語を格納 */
	private String _Language = "";
	
	/** 有効なNetPay支払方法 */
	private String _NetPayMethodActive = "";
	
	
	/** 本アプリのログファイル名 */
	private String _LogName = "";
	
	/** テストモードフラグ */
	private boolean _IsTestMode = false;
	
	/** ニセGPSモードフラグ */
	private boolean _IsMockLocationMode = false;
	
	
	/** 検証モードフラグ */
	private boolean _IsVerifyMode = false;
	
	/** 検証日付 */
	private String _VerifyDate = "2000/01/01";
	
	/** 距離チェックフラグ */
	private boolean _IsDistanceCheck = true;
	
	
	/** APPアクセス用Apiキー */
	private String _AppApikey = "";
	
	/** Google関連用通信に使用するApiキー */
	private String _GoogleApikey = "";
	
	/** FlightStats用 アプリID */
	private String _FlightStatsAppid = "";
	
	/** FlightStats用 アプリキー */
	private String _FlightStatsAppkey = "";
	
	/** 許容時間（分）で、デフォルトは０分 */
	private int _AllowableMinute = 0;
	
	/** MapV2イニシャルズーム */
	private int _MapV2InitZoom = 0;
	
	/** MapV2全車呼出ズーム */
	private int _MapV2CallZoom = 0;
	
	/** MapV2最小ズーム */
	private double _MapV2MinZoom = 0;
	
	/** MapV2最大ズーム */
	private double _MapV2MaxZoom = 0;
	
	/** MapV2空車呼出範囲ズーム */
	private double _MapV2EmptyCarMinZoom = 0;
	
	
	/** 初期緯度です。 */
	private double _DefaultLatitude = 0;
	
	/** 初期経度です。 */
	private double _DefaultLongitude = 0;
	
	
	/** 乗車料金計算 起動料金 */
	private int _CalcInitialRate = 0;
	
	/** 乗車料金計算 加算料金 */
	private int _CalcAddRate = 0;
	
	/** 通信用URL */
	private String _HttpAuthority = "";
	
	/** テストモード用通信URL */
	private String _HttpAuthority_Test = "";
	
	/** Nikko用通信URL */
	private String _HttpAuthority_Nikko = "";
	
	/** Nikko用テストモード通信URL */
	private String _HttpAuthority_Test_Nikko = "";
	
	/** Nikko用リリース通信URL */
	private String _HttpAuthority_Release_Nikko = "";
	
	/** JTD用リリース通信URL */
	private String _HttpAuthority_Release_Jtd = "";
	
	/** NetPay用 docomo用通信URL */
	private String _HttpAuthority_NetPay_Docomo = "";
	
	
	/** FlightStats用スケジュールURL */
	private String _HttpFlightStatsSchedules = "";
	
	/** 通信タイムアウト時間 */
	private int _HttpTimeout = 0;
	
	/** 通信用アプリ名 */
	private String _HttpAppName = "";
	
	/** 通信用パス(疎通確認) */
	private String _HttpPath_Ping = "";
	
	/** 通信用パス(インフォメーション) */
	private String _HttpPath_Information = "";
	
	/** 通信用パス(ランドマーク) */
	private String _HttpPath_Landmarks = "";
	
	/** 通信用パス(webservice) */
	private String _HttpPath_Webservice = "";
	
	/** 通信用パス(会員) */
	private String _HttpPath_Member = "";
	
	/** 通信用パス(新規ID) */
	private String _HttpPath_Newid = "";
	
	/** 通信用パス(タクシー配車依頼) */
	private String _HttpPath_Order = "";
	
	/** 通信用パス(認証) */
	private String _HttpPath_Verify = "";
	
	/** 通信用パス(返答) */
	private String _HttpPath_Reply = "";
	
	/** 通信用パス(会社情報) */
	private String _HttpPath_Company = "";
	
	/** 通信用パス(会社情報 全件) */
	private String _HttpPath_CompanyAll = "";
	
	/** 通信用パス(会社情報 ID) */
	private String _HttpPath_CompanyId = "";
	
	/** 通信用パス(会社情報 Lite) */
	private String _HttpPath_CompanyLite = "";
	
	/** 通信用パス(会社画像) */
	private String _IconPath_Company = "";
	
	/** 通信用パス(電話帳 Lite) */
	private String _HttpPath_PhonebookLite = "";
	
	/** 通信用パス(レビュー) */
	private String _HttpPath_Review = "";
	
	/** 通信用パス(電話配車) */
	private String _HttpPath_PhoneOrder = "";
	
	/** 通信用パス(配車キャンセル) */
	private String _HttpPath_OrderCancel = "";
	
	/** 通信用パス(参照値取得) */
	private String _HttpPath_Referer = "";
	
	/** 通信用パス(空港) */
	private String _HttpPath_Airport = "";
	
	/** 通信用パス(空港場所) */
	private String _HttpPath_AirportPlace = "";
	
	/** 通信用パス(定額会社) */
	private String _HttpPath_FlatrateCompany = "";
	
	/** 通信用パス(定額会社 Lite) */
	private String _HttpPath_FlatrateCompanyLite = "";
	
	/** 通信用パス(空港建物取得) */
	private String _HttpPath_AirportBuilding = "";
	
	/** 通信用パス(空港集合場所取得) */
	private String _HttpPath_AirportMeetingSpot = "";
	
	/** 通信用パス(定額用建物取得) */
	private String _HttpPath_FlatrateBuilding = "";
	
	/** 通信用パス(定額用集合場所取得) */
	private String _HttpPath_FlatrateMeetingSpot = "";
	
	
	/** 通信用パス(認証) */
	private String _HttpPath_Auth = "";
	
	
	//! NetPay用パス

	/** 通信用パス(NetPay登録前チェック) */
	private String _HttpPath_NetPayPreRegister = "";
	
	/** 通信用パス(移動) */
	private String _HttpPath_Moving = "";
	
	/** 通信用パス(NetPay登録) */
	private String _HttpPath_NetPayRegister = "";
	
	/** 通信用パス(NetPay有効化SMS認証) */
	private String _HttpPath_NetPayActivateSMS = "";
	
	/** 通信用パス(NetPay SMS送信) */
	private String _HttpPath_NetPaySendSMS = "";
	
	/** 通信用パス(NetPay電話番号変更SMS認証) */
	private String _HttpPath_NetPayChangePhoneNumberSMS = "";
	
	/** 通信用パス(NetPayクレカ未登録) */
	private String _HttpPath_NetPayNocard = "";
	
	/** 通信用パス(NetPay有効化) */
	private String _HttpPath_NetPayActivate = "";
	
	/** 通信用パス(NetPayアカウント有効化) */
	private String _HttpPath_NetPayAccountActivate = "";
	
	/** 通信用パス(NetPayログイン) */
	private String _HttpPath_NetPayLogin = "";
	
	/** 通信用パス(NetPayクレカ登録) */
	private String _HttpPath_NetPayCardRegister = "";
	
	/** 通信用パス(NetPayクレカ登録) */
	private String _HttpPath_NetPayRegisterCard = "";
	
	/** 通信用パス(NetPayクレカ追加) */
	private String _HttpPath_NetPayAddCard = "";
	
	/** 通信用パス(NetPayクレカ追加複数枚 SMSなし) */
	private String _HttpPath_NetPayAddCardMulti_NonSMS = "";
	
	/** 通信用パス(NetPayクレカ変更登録) */
	private String _HttpPath_NetPayRegisterChangeCard = "";
	
	/** 通信用パス(NetPayクレカ有効期限切れカード変更登録) */
	private String _HttpPath_NetPayRegisterChangeCardTimeLimit = "";
	
	/** 通信用パス(NetPayクレカ情報削除) */
	private String _HttpPath_NetPayDeleteCardInfo = "";
	
	/** 通信用パス(NetPayアカウント情報) */
	private String _HttpPath_NetPayAccountInformation = "";
	
	/** 通信用パス(NetPayアカウント情報) */
	private String _HttpPath_NetPayAccountInfo = "";
	
	/** 通信用パス(NetPayアカウント情報 クレジット) */
	private String _HttpPath_NetPayAccountInfoCredits = "";
	
	/** 通信用パス(NetPayアカウント情報変更) */
	private String _HttpPath_NetPayChangeAccountInformation = "";
	
	/** 通信用パス(NetPayアカウント情報変更) */
	private String _HttpPath_NetPayChangeAccountInfo = "";
	
	/** 通信用パス(NetPayメアド変更) */
	private String _HttpPath_NetPayChangeEmail = "";
	
	/** 通信用パス(NetPayパスワード変更) */
	private String _HttpPath_NetPayChangePassword = "";
	
	/** 通信用パス(NetPayパスワード再設定) */
	private String _HttpPath_NetPayResetPassword = "";
	
	/** 通信用パス(NetPay秘密の質問変更) */
	private String _HttpPath_NetPayChangeSecret = "";
	
	/** 通信用パス(NetPayクレカ) */
	private String _HttpPath_NetPayCard = "";
	
	/** 通信用パス(NetPayクレカ変更) */
	private String _HttpPath_NetPayChangeCard = "";
	
	/** 通信用パス(NetPay秘密の質問一覧) */
	private String _HttpPath_NetPaySecretQuestion = "";
	
	/** 通信用パス(NetPayパスワード再設定チェック) */
	private String _HttpPath_NetPayResetPasswordCheck = "";
	
	/** 通信用パス(NetPayパスワード再設定Eメール) */
	private String _HttpPath_NetPayResetPasswordEmail = "";
	
	/** 通信用パス(NetPayパスワード再設定SMS) */
	private String _HttpPath_NetPayResetPasswordSMS = "";
	
	//! NetPay認証パス
	/** 通信用パス(NetPay Ya用認証) */
	private String _HttpPath_Netpay_Auth_Ya = "";
	
	/** 通信用パス(NetPay Do用認証) */
	private String _HttpPath_Netpay_Auth_Do = "";
	
	/** 通信用パス(NetPay Au用ログイン) */
	private String _HttpPath_NetPayAuLogin = "";
	
	/** 通信用パス(NetPay Au用認証) */
	private String _HttpPath_NetPayAuAuth = "";
	
	/** 通信用パス(NetPay Au用ログアウト) */
	private String _HttpPath_NetPayAuExit = "";
	
	/** 通信用パス(NetPay Au用ログアウトエラー) */
	private String _HttpPath_NetPayAuExitError = "";
	
	/** 通信用パス(NetPay Ya用認証) */
	private String _HttpPath_NetPayYaAuth = "";
	
	/** 通信用パス(NetPay Ya用ログアウト) */
	private String _HttpPath_NetPayYaExit = "";
	
	/** 通信用パス(NetPay Do用ログイン) */
	private String _HttpPath_NetPayDoLogin = "";
	
	/** 通信用パス(NetPay Do用認証) */
	private String _HttpPath_NetPayDoAuth = "";
	
	/** 通信用パス(NetPay Do用認証応答) */
	private String _HttpPath_NetPayDoAuthReturn = "";
	
	/** 通信用パス(NetPay Do用ログアウト) */
	private String _HttpPath_NetPayDoExit = "";
	
	/** 通信用パス(NetPay Do用ログアウトエラー) */
	private String _HttpPath_NetPayDoExitError = "";
	
	
	/** 通信用パス(NetPayクレカ有効期限切れ変更) */
	private String _HttpPath_NetPayChangeCardTimeLimit = "";
	
	/** 通信用パス(NetPayクレカ有効期限切れ変更 有効期限ID) */
	private String _HttpPath_NetPayChangeCardTimeLimitExpirationId = "";
	
	
	/** 通信用パス(NetPayカード名変更) */
	private String _HttpPath_NetPayChangeCardName = "";
	
	/** 通信用パス(NetPayユーザ破棄) */
	private String _HttpPath_NetPayDropUser = "";
	
	/** 通信用パス(NetPay再決済) */
	private String _HttpPath_NetPayReSettlement = "";
	
	/** 通信用パス(NetPay再決済カード変更) */
	private String _HttpPath_NetPayReSettlementChangeCard = "";
	
	/** 通信用パス(NetPay決済履歴取得) */
	private String _HttpPath_NetPaySettlementHistory = "";
	
	/** 通信用パス(NetPay決済詳細取得) */
	private String _HttpPath_NetPaySettlementDetail = "";
	
	
	/** NetPay複数カード番号（一時） */
	private int _NetPayMultiCardNo_Temp = 99;

    /**
     * Each setup step sits in its own try, so a failure in one (package lookup, encryption, a
     * preferences file, a resource) is logged and the later steps still run. The object is always
     * constructed, though some fields may keep their declared defaults. Messages logged before the
     * resource block sets _LogName use the empty initial tag.
     */
    public Class_Global(Context context){
        _Context = context;
        //PackageInfoの取得
        String packegeName = _Context.getPackageName();
        try {
            // GET_META_DATA is requested, but only versionName is read later, by getVersionName
            // and the major/minor version getters.
            _PackageInfo = _Context.getPackageManager().getPackageInfo( packegeName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup logs two error lines and leaves _PackageInfo null for the rest of
            // the object's life.
            showLog(LogMode.error, "* Exception: _PackageInfo");
            showLog(LogMode.error, e.getMessage());
        }
        //暗号化クラスの取得
        try{
            // Built before any preferences are touched. Every encrypted setter and getter below
            // depends on this instance.
            _Encryption = new Class_Encryption(_Context);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _Encryption");
            showLog(LogMode.error, e.getMessage());
        }
        //Preferencesの取得
        try{
            // The main store's file name comes from a string resource. The other files use fixed
            // literals.
            String preferencesname = _Context.getResources().getString(R.string.preference_name);
            // MODE_PRIVATE restricts each file to this app. Every getSharedPreferences call below
            // uses the same mode.
            _Preferences = _Context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _Preferences");
            showLog(LogMode.error, e.getMessage());
        }
        //一時保存Preferencesの取得
        try{
            // Fixed file names. Renaming any of these literals orphans data already saved under
            // the old name, because getSharedPreferences simply opens a new empty file.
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
            // The flat-rate file is opened under this literal name, and every
            // setFlateRate/getFlateRate helper writes through this field.
            _FlatRatePreferences = _Context.getSharedPreferences("flatrate", Context.MODE_PRIVATE);
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: _OneTouchPreferences");
            showLog(LogMode.error, e.getMessage());
        }
        //決済保存Preferencesの取得
        try{
            // NetPay and Credit are separate files, so clearing NetPay account data leaves the
            // per-card Credit entries in place, and the reverse.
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
            // One try covers every resource read. A missing resource, or a NumberFormatException
            // from any parse below, aborts the rest of the block, so the fields after the failing
            // line keep their declared defaults (for example _HttpTimeout stays 0 and
            // _IconPath_Company stays empty).
            _AppName = _Context.getResources().getString(R.string.app_name);
            _AppFullName = _Context.getResources().getString(R.string.app_fullname);
            _Language = _Context.getResources().getString(R.string.language);
            _NetPayMethodActive = _Context.getResources().getString(R.string.netpay_method_active);
            // Parsed early in the block. A non-integer resource here throws and skips everything
            // after it, leaving _NetPayMultiCardNo_Temp at its declared 99 and all the later
            // fields unset.
            _NetPayMultiCardNo_Temp = Integer.valueOf(_Context.getResources().getString(R.string.netpay_multi_card_temp));
            _LogName = _Context.getResources().getString(R.string.logname);
            // Each flag is reset to false before its resource is checked. Only the exact text "1"
            // turns it on; "true", " 1" or "2" leave it off.
            _IsTestMode = false;
            String testmode = _Context.getResources().getString(R.string.istestmode);
            if(testmode.equals("1")){
                _IsTestMode = true;
            }
            // The mock-location flag follows the same exact-"1" rule as test mode and is fixed for
            // the object's lifetime, since no setter exists.
            _IsMockLocationMode = false;
            String ismocklocationmode = _Context.getResources().getString(R.string.ismocklocationmode);
            if(ismocklocationmode.equals("1")){
                _IsMockLocationMode = true;
            }
            // The verify flag also needs exactly "1". _VerifyDate is replaced by its resource on
            // the next line whether or not the flag is on.
            _IsVerifyMode = false;
            String isverifymode = _Context.getResources().getString(R.string.isverifymode);
            if(isverifymode.equals("1")){
                _IsVerifyMode = true;
            }
            // getVerifyDate parses this text later with the locale's default short format. The
            // stored text is not validated here.
            _VerifyDate = _Context.getResources().getString(R.string.verifydate);
            // Distance checking starts enabled, and only the exact text "0" disables it. Any other
            // value, including an empty one, keeps checks on.
            _IsDistanceCheck = true;
            String isdistancecheck = _Context.getResources().getString(R.string.isdistancecheck);
            if(isdistancecheck.equals("0")){
                _IsDistanceCheck = false;
            }
            // API and flight-stat credentials are copied verbatim from resources with no emptiness
            // check.
            _AppApikey = _Context.getResources().getString(R.string.app_apikey);
            _FlightStatsAppid = _Context.getResources().getString(R.string.flight_stats_appid);
            _FlightStatsAppkey= _Context.getResources().getString(R.string.flight_stats_appkey);
            // Minutes a stored last location stays usable, read by getIsLastLocationAvailable. A
            // resource of "5" gives a window of 300000 ms.
            String allowableminute = _Context.getResources().getString(R.string.allowable_minute);
            _AllowableMinute = Integer.parseInt(allowableminute);
            String mapv2initzoom = _Context.getResources().getString(R.string.mapv2_initzoom);
            // The initial and call zooms are parsed as int, so a decimal resource such as "15.5"
            // throws NumberFormatException and aborts the rest of the block.
            _MapV2InitZoom = Integer.parseInt(mapv2initzoom);
            String mapv2callzoom = _Context.getResources().getString(R.string.mapv2_callzoom);
            _MapV2CallZoom= Integer.parseInt(mapv2callzoom);
            String mapv2minzoom = _Context.getResources().getString(R.string.mapv2_minzoom);
            // The min, max and empty-car zooms are parsed as double and accept decimals. No
            // ordering between min and max is checked.
            _MapV2MinZoom = Double.parseDouble(mapv2minzoom);
            String mapv2maxzoom = _Context.getResources().getString(R.string.mapv2_maxzoom);
            _MapV2MaxZoom = Double.parseDouble(mapv2maxzoom);
            String mapv2emptycarzoom = _Context.getResources().getString(R.string.mapv2_emptycar_minzoom);
            _MapV2EmptyCarMinZoom = Double.parseDouble(mapv2emptycarzoom);
            String defaultlat = _Context.getResources().getString(R.string.map_default_latitude);
            // The default map position is parsed from two resources as decimal degrees, with no
            // range check.
            _DefaultLatitude = Double.parseDouble(defaultlat);
            String defaultlon = _Context.getResources().getString(R.string.map_default_longitude);
            _DefaultLongitude = Double.parseDouble(defaultlon);
            @SuppressWarnings("unused") int latitudeMicro = (int) (_DefaultLatitude * 1E6);
            @SuppressWarnings("unused") int longitudeMicro = (int) (_DefaultLongitude * 1E6);
            String calcinitialrate = _Context.getResources().getString(R.string.calc_initial_rate);
            // The initial and additional fare rates are ints. A resource containing a decimal
            // point aborts the block here.
            _CalcInitialRate= Integer.parseInt(calcinitialrate);
            String calcaddrate = _Context.getResources().getString(R.string.calc_add_rate);
            _CalcAddRate = Integer.parseInt(calcaddrate);
            // Several server authorities are loaded side by side. This class only returns them and
            // never chooses between them.
            _HttpAuthority = _Context.getResources().getString(R.string.http_authority);
            _HttpAuthority_Test = _Context.getResources().getString(R.string.http_authority_test);
            _HttpAuthority_Nikko = _Context.getResources().getString(R.string.http_authority_nikko);
            _HttpAuthority_Test_Nikko = _Context.getResources().getString(R.string.http_authority_test_nikko);
            _HttpAuthority_Release_Nikko = _Context.getResources().getString(R.string.http_authority_release_nikko);
            _HttpAuthority_Release_Jtd = _Context.getResources().getString(R.string.http_authority_release_jtd);
            _HttpAuthority_NetPay_Docomo = _Context.getResources().getString(R.string.http_authority_netpay_docomo);
            _HttpFlightStatsSchedules = _Context.getResources().getString(R.string.http_flightstats_schedules);
            // The timeout is kept as a bare int. Its unit is whatever callers apply to it.
            String httptimeout = _Context.getResources().getString(R.string.http_timeout);
            _HttpTimeout = Integer.parseInt(httptimeout);
            _HttpAppName = _Context.getResources().getString(R.string.http_app_name);
            // Every path from here on is copied into its own field without checks. An empty
            // resource gives an empty path.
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
            // The NetPay paths are loaded in a different order from their field declarations.
            // Adding a path needs both a field and a line here.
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
            // _IsTestMode was set earlier in this same block, so the icon base path follows the
            // test flag. If the block aborted before this line, neither branch runs, the path
            // stays empty, and getCompanyIcon builds a URL without a base and falls back to its
            // placeholder.
            if (_IsTestMode) {
                _IconPath_Company = _Context.getResources().getString(R.string.iconpath_company_test);
            } else {
                _IconPath_Company = _Context.getResources().getString(R.string.iconpath_company_release);
            }
        }catch(Exception e){
            // Only the exception message is logged, not which resource failed.
            showLog(LogMode.error, "* Exception: Resources取得");
            showLog(LogMode.error, e.getMessage());
        }
        //端末情報の取得
        try{
            // Runs last, outside the resource try, so device model and resolution are probed even
            // when resource loading failed.
            getMachineInfo();
        }catch(Exception e){
            showLog(LogMode.error, "* Exception: getMachineInfo");
            showLog(LogMode.error, e.getMessage());
        }
    }

	/**
	 * Severity levels for showLog: debag goes to Log.d, warning to Log.w and error to Log.e.
	 */
	public enum LogMode { debag, warning, error };

	// ####################################################################################################
	// クリーンアップ
	// ----------------------------------------------------------------------------------------------------
	protected void Destroy() {
		// Emits a warning only in test mode and releases nothing, so calling it more than once has
		// no further effect.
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
		// Filled once by getMachineInfo during construction. It stays empty if that probe threw
		// before finding MODEL.
		return _MachineModelName;
	}
	/**
	 * One of the fixed labels set in getMachineInfo, "Nothing" for unlisted sizes, or empty if the
	 * probe failed.
	 */
	protected String getMachineResolution(){
		return _MachineResolution;
	}
	/**
	 * Reads the device model through reflection on android.os.Build and labels the default display
	 * size by exact match against five portrait sizes. Any other size, including a landscape
	 * reading such as 800x480, becomes "Nothing".
	 */
	private void getMachineInfo(){
		// Walks every declared field but copies only the one named MODEL. A failure on one field
		// is printed and the loop continues with the rest.
		Field[] fs = Build.class.getDeclaredFields();
		for(Field f : fs) {
			// setAccessible lets the non-public fields returned by getDeclaredFields be touched.
			// MODEL is static, so get(null) reads it without an instance.
			f.setAccessible(true);
			try {
				//あんどろいど端末の型番取得
				if (f.getName().equals("MODEL")) _MachineModelName = String.valueOf(f.get(null));
			} catch (Exception e) {
				// Goes to standard error through printStackTrace, not through showLog, so it
				// carries no _LogName tag.
				e.printStackTrace();
			}
		}

		// If _Context cannot supply a WindowManager, the next call throws. The constructor then
		// logs it, leaving resolution empty and the display fields at 0.
		WindowManager wm = (WindowManager) _Context.getSystemService(Context.WINDOW_SERVICE);
		int width;
		int height;
		@SuppressWarnings("deprecation")
		Display disp = wm.getDefaultDisplay();
		// Below API level 13 the deprecated getWidth/getHeight are used and the display fields are
		// not cached, so getDisplayWidth and getDisplayHeight compute them on first call. From
		// level 13 on, getSize fills both fields here.
		if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) < 13) {
			width = disp.getWidth();
			height = disp.getHeight();
		} else {
			// getSize writes into the supplied Point, and x and y are copied out immediately.
			Point size = new Point();
			disp.getSize(size);
			width = size.x;
			height = size.y;
			// Once cached, getDisplayWidth and getDisplayHeight skip getDisplaySize unless a value
			// is 0 or less.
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
	/**
	 * A non-positive cached height triggers getDisplaySize, which refreshes height and width
	 * together, so the width becomes current as a side effect.
	 */
	public int getDisplayHeight(){
		if (_DisplayHeight <= 0) getDisplaySize();
		return _DisplayHeight;
	}
	/**
	 * Same lazy rule as getDisplayHeight. Either getter refreshing fills both fields.
	 */
	public int getDisplayWidth(){
		if (_DisplayWidth <= 0) getDisplaySize();
		return _DisplayWidth;
	}
	/**
	 * Queries the default display with getSize on every call and overwrites both cached values. It
	 * never runs during construction; only the two getters call it.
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
		// Returned when _PackageInfo is null or has no versionName. The NullPointerException in
		// the try is swallowed.
		String s = "*.*";
		try {
			s = _PackageInfo.versionName.toString();
		}catch(Exception ex){
			// nop
		}
		return s;
	}
	/**
	 * Returns the text before the first dot as an int. "2.10.3" becomes ["2","10","3"] and gives
	 * 2. A non-numeric first part or missing package info gives 0.
	 */
	public int getMajorVersion(){
		int returnvalue = 0;
		try{
			// Dots are turned into colons before splitting because String.split takes a regular
			// expression, in which a bare dot matches any character.
			returnvalue = Integer.valueOf(_PackageInfo.versionName.toString().replace(".", ":").split(":")[0]);
		}catch(Exception ex){
			// nop
		}
		return returnvalue;
	}
	/**
	 * Joins the first two parts into a double. "2.10.3" parses "2.10" and returns 2.1, the same as
	 * "2.1.0". A version with no dot throws on version[1] inside the try and returns 0.
	 */
	public double getMinorVersion(){
		double returnvalue = 0;
		try{
			String[] version = _PackageInfo.versionName.toString().replace(".", ":").split(":");
			// Joining with a literal dot means minor versions are compared as decimals: "2.9"
			// gives 2.9, which is greater than the 2.1 from "2.10".
			returnvalue = Double.valueOf(version[0] + "." + version[1]);
		}catch(Exception ex){
			// nop
		}
		return returnvalue;
	}
	/**
	 * Returns the second dot-separated part as text, keeping leading zeros. "2.10.3" gives "10",
	 * while "2", an empty versionName or a null one gives "0".
	 */
	public String getMinorVersionOnly(){
		String ver = "0";
		try{
			String fullVersion = _PackageInfo.versionName;
			if(!StringUtils.isNullOrEmpty(fullVersion)){
				// Here the dot is escaped for the regex instead of being swapped for a colon, as
				// the two methods above do.
				String array[] = fullVersion.split("\\.");
				// Only versions with at least two parts replace the default. The third and later
				// parts are ignored.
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
		// The stored name prefixes every line written by showLog, so messages show whichever name
		// was set last.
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
	 * Exact, case-sensitive comparison with the language resource, so only "ja" counts and "ja-JP"
	 * or "JA" do not.
	 */
	public boolean getIsLanguageJp(){
		return getLanguage().equals("ja");
	}
	protected String getNetPayMethodActive(){
		return _NetPayMethodActive;
	}
	/**
	 * Splits the comma-separated active list and tests for exact membership. With "a,b", method
	 * "b" is true, but "a, b" yields " b" and "b" no longer matches because nothing is trimmed.
	 * method must be non-null, since equals is called on it.
	 */
	protected Boolean getIsNetPayMethodActive(String method){
		String[] activenetpaytypes = getNetPayMethodActive().split(",");
		for (int i = 0; i < activenetpaytypes.length; i++) {
			// Returns at the first match. Duplicate entries in the list change nothing.
			if(method.equals(activenetpaytypes[i])){
				return true;
			}
		}
		return false;
	}
	protected String getLogName(){
		return _LogName;
	}
	/**
	 * Fixed at construction from a resource. No setter exists, so the value cannot change while
	 * the object lives.
	 */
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
	 * Parses _VerifyDate with the locale's default short date-time format from
	 * DateFormat.getInstance(). Text that does not fit that format raises a ParseException, which
	 * is swallowed, so callers must handle a null return.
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
	/**
	 * True unless the distance-check resource was exactly "0".
	 */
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
	/**
	 * Read by getIsLastLocationAvailable as its freshness window in minutes. The default of 0
	 * makes only a timestamp at or after the current moment count as fresh.
	 */
	protected int getAllowableMinute(){
		return _AllowableMinute;
	}
	/**
	 * Zoom getters return values exactly as loaded. Nothing here checks that min, init, call and
	 * max are consistent.
	 */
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
	/**
	 * Returns the parsed default position, or 0.0 if the resource block aborted before it.
	 */
	protected double getDefaultLatitude(){
		return _DefaultLatitude;
	}
	protected double getDefaultLongitude(){
		return _DefaultLongitude;
	}
	/**
	 * The two fare values are returned as loaded. How they combine into a fare is left to callers.
	 */
	protected int getCalcInitialRate(){
		return _CalcInitialRate;
	}
	protected int getCalcAddRate(){
		return _CalcAddRate;
	}
	/**
	 * The authority and path getters below only return constructor-loaded text and do no joining
	 * or validation. They return empty strings for anything the resource block never reached.
	 */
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
	/**
	 * A timeout of 0 here means the resource was not parsed, or was literally "0".
	 */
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
	/**
	 * Base used by getCompanyIcon. It depends on the test flag at construction time.
	 */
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
	/**
	 * NetPay path getters are plain returns of constructor-loaded strings and give empty text when
	 * the resource block stopped early.
	 */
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
	/**
	 * Several path getters are protected while most of their neighbors are public, so only this
	 * package and subclasses can read them.
	 */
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


	/**
	 * The login, auth and exit path getters in this run are all protected, unlike the public
	 * NetPay paths above.
	 */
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
	/**
	 * Expiry-change paths come in two variants loaded from separate resources. Each getter returns
	 * its own field.
	 */
	public String getHttpPath_NetPayChangeCardTimeLimit(){
		return _HttpPath_NetPayChangeCardTimeLimit;
	}

	//==================================================================================================================
	//ネットペイとのHTTP連携パス
	//==================================================================================================================
	public String getHttpPath_NetPayChangeCardTimeLimitExpirationId() {return _HttpPath_NetPayChangeCardTimeLimitExpirationId;}

	/**
	 * The one-line NetPay path getters that follow are plain returns like those above.
	 */
	public String getHttpPath_NetPayChangeCardName() {return _HttpPath_NetPayChangeCardName;}

	public String getHttpPath_NetPayDropUser() {return _HttpPath_NetPayDropUser;}

	public String getHttpPath_NetPayReSettlement() {return _HttpPath_NetPayReSettlement;}

	public String getHttpPath_NetPayReSettlementChangeCard() {return _HttpPath_NetPayReSettlementChangeCard;}

	public String getHttpPath_NetPaySettlementHistory() {return _HttpPath_NetPaySettlementHistory;}

	public String getHttpPath_NetPaySettlementDetail() {return _HttpPath_NetPaySettlementDetail;}

	//==================================================================================================================
	//ネットペイのマルチカード選択処理のための一時的な選択カード番号
	//==================================================================================================================
	protected int getNetPayMultiCardNoTemp() {return _NetPayMultiCardNo_Temp;}

	//==================================================================================================================
	//設定値の保存・取得
	//==================================================================================================================
	private void setPreferences(String name, String value)
	{
		// commit() writes synchronously and its boolean result is ignored, so a failed disk write
		// goes unnoticed. A null _Preferences makes edit() throw, which is logged, and the value
		// is simply not saved.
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

	/**
	 * Writing an int replaces any earlier value of another type under the same key, and later
	 * reads must then use the int overload.
	 */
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

	/**
	 * Boolean writer with the same commit-and-log behavior. Flags read through
	 * getPreferences(String, boolean) must be written here.
	 */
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
	 * Returns the stored value or default_str. If the key holds a different type,
	 * SharedPreferences throws ClassCastException, which is logged and the default returned, and a
	 * null _Preferences gives the same result.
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
	 * An int read of a key stored as a string, such as a coordinate, logs and returns default_int.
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
	 * Same fallback rule for booleans. A key never saved simply returns default_bln without
	 * logging.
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

	/**
	 * 0 is returned both for "never saved" and for a saved 0. The two cases cannot be told apart.
	 */
	public void setContentHeight(int value) {setPreferences("ContentHeight", value);}
	public int getContentHeight() {return getPreferences("ContentHeight", 0);}

	//==================================================================================================================
	//初回起動フラグ
	//==================================================================================================================
	protected void setIsFirstUsed(boolean value) {setPreferences("IsFirstUsed", value);}
	/**
	 * Defaults to true, so a fresh store reads as first use until setIsFirstUsed(false) is
	 * written.
	 */
	protected boolean getIsFirstUsed() {return getPreferences("IsFirstUsed", true);}

	//==================================================================================================================
	//開始時の言語
	//==================================================================================================================
	private void setStartLanguage(String language) {setPreferences("StartLanguage", language);}
	/**
	 * An empty default means no start language has been recorded, and checkIsStartLanguage then
	 * returns false.
	 */
	private String getStartLanguage() {return getPreferences("StartLanguage", "");}
	/**
	 * Records the current resource language as the start language, which is the only way to reset
	 * the "changed" marker.
	 */
	protected void setStartLanguage() {setStartLanguage(_Language);}
	/**
	 * Compares the stored start language with the current one. On a mismatch it overwrites the
	 * store with the marker "changed", so later calls also return false until setStartLanguage()
	 * records the language again. The result is false as well when nothing was ever stored.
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
			// Writes the marker instead of the new language, so the mismatch persists across
			// restarts until setStartLanguage() runs.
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

	/**
	 * Empty when no name was ever saved or the main store failed to open.
	 */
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
	/**
	 * Client name and telephone default to empty. The center values above have non-empty defaults.
	 */
	public String getClientName() {return getPreferences("ClientName", "");}

	//==================================================================================================================
	//車種リスト
	//==================================================================================================================
	protected void setSettingCarTypes(String value) {setPreferences("SettingCarTypes", value);}

	/**
	 * Splits the stored comma list. With nothing saved, splitting the empty default yields a
	 * one-element array holding an empty string, not an empty array.
	 */
	protected String[] getSettingCarTypes()
	{
		// String.split drops trailing empty entries, so "a,b," gives two elements while ",a" keeps
		// a leading empty one.
		String settingcartypes[] = getPreferences("SettingCarTypes", "").split(",");

		return settingcartypes;
	}

	//==================================================================================================================
	//待ち時間リスト
	//==================================================================================================================
	protected void setSettingCanWaitMinutes(String value) {setPreferences("SettingCanWaitMinutes", value);}

	/**
	 * Same split rules as getSettingCarTypes. The elements stay text and are not parsed as
	 * minutes.
	 */
	protected String[] getSettingCanWaitMinutes()
	{
		String settingcanwaitminutes[] = getPreferences("SettingCanWaitMinutes", "").split(",");

		return settingcanwaitminutes;
	}

	/**
	 * Repeats the split of getSettingCanWaitMinutes and appends a fixed Japanese suffix to each
	 * element. "5,10" gives two labels built from 5 and 10, and an unset store gives one label
	 * with an empty number.
	 */
	protected String[] getSettingCanWaitMinutesText()
	{
		String settingcanwaitminutes[] = getPreferences("SettingCanWaitMinutes", "").split(",");

		for(int j = 0; j < settingcanwaitminutes.length; j++)
		{
			// The array from split is modified in place and returned. Nothing else holds it, so no
			// shared state changes.
			settingcanwaitminutes[j] = settingcanwaitminutes[j] + "分以内で探す";
		}

		return settingcanwaitminutes;
	}

	//==================================================================================================================
	//選択車種・配車車種
	//==================================================================================================================
	protected void setSelectCarType(String value) {setPreferences("SelectCarType", value);}
	/**
	 * Defaults to a fixed Japanese "not specified" label rather than empty, so an unset car type
	 * reads the same as an explicit choice of that label.
	 */
	protected String getSelectCarType() {return getPreferences("SelectCarType", "指定無し");}

	protected void setBookingCarType(String value) {setPreferences("BookingCarType", value);}
	/**
	 * The booking car type uses the same label default and a separate key, so selection and
	 * booking values are independent.
	 */
	protected String getBookingCarType() {return getPreferences("BookingCarType", "指定無し");}

	//==================================================================================================================
	//選択した待ち時間
	//==================================================================================================================
	protected void setSelectCanWaitMinutes(int value) {setPreferences("SelectCanWaitMinutes", value);}
	/**
	 * 0 means never saved. The value is stored as an int, unlike the comma list of allowed
	 * minutes.
	 */
	protected int getSelectCanWaitMinutes() {return getPreferences("SelectCanWaitMinutes", 0);}

	//==================================================================================================================
	//ローカル通知　サウンド/バイブレータ/LED
	//==================================================================================================================
	protected void setIsNotifySound(boolean value) {setPreferences("IsNotifySound", value);}
	/**
	 * All four notification toggles default to true, so notifications are fully on until each is
	 * switched off.
	 */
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
		// Stored in the main store, so clearing the temp or map files leaves it untouched.
		setPreferences("IsCheckVisible", value);
	}
	protected boolean getIsCheckVisible() {return getPreferences("IsCheckVisible", false);}

	//==================================================================================================================
	//補正係数
	//==================================================================================================================
	public  void setCoefficient(String value) {setPreferences("Coefficient", value);}
	/**
	 * Stored as text and parsed on every read, and an unset key gives 0.0. parseDouble sits
	 * outside any try, so a non-numeric stored string throws NumberFormatException to the caller.
	 */
	public double getCoefficient()
	{
		String strval = getPreferences("Coefficient", "0");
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

	/**
	 * Two registration IDs are kept under separate keys. Neither getter checks validity, and empty
	 * means never saved.
	 */
	protected String getRegistrationId() {return getPreferences("registration_id", "");}

	protected void setGCMRegistrationId(String value) {setPreferences("GCMregistration_id", value);}
	public String getGCMRegistrationId() {return getPreferences("GCMregistration_id", "");}

	//==================================================================================================================
	//ディスプレイ密度
	//==================================================================================================================
	protected void setDensityDpi(int value)
	{
		// Density values are stored as given. This class only persists them.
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
	/**
	 * Both distances default to 0 when never saved. They are ints under separate keys for
	 * immediate and reserved orders.
	 */
	protected int getImmediateDistance() {return getPreferences("ImmediateDistance", 0);}

	public void setReserveDistance(int value) {setPreferences("ReserveDistance", value);}
	protected int getReserveDistance() {return getPreferences("ReserveDistance", 0);}

	//==================================================================================================================
	//前回地点(緯度経度と日時)
	//==================================================================================================================
	protected void clearLastLocation()
	{
		// Resets both coordinates to "0" and the timestamp to empty. getLastLocationDateTime then
		// reports a fixed past fallback instant, and getIsLastLocationAvailable normally reports
		// stale.
		setPreferences("LastLocationLat", "0");
		setPreferences("LastLocationLng", "0");
		setPreferences("LastLocationDateTime", "");
	}

	/**
	 * Coordinates are stored as decimal strings through String.valueOf because SharedPreferences
	 * has no double type. 35.681 is stored as "35.681" and reads back as the same double.
	 */
	protected void setLastLocationLat(double value)
	{
		String lat = String.valueOf(value);

		setPreferences("LastLocationLat", lat);
	}

	protected double getLastLocationLat()
	{
		String value = getPreferences("LastLocationLat", "0");

		// parseDouble is not guarded, so a non-numeric stored value throws to the caller. The
		// unset default "0" gives 0.0.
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

	/**
	 * Stores value as given unless it is empty, in which case the current time formatted
	 * yyyy/MM/dd HH:mm:ss is stored. value must be non-null and should use that same pattern, or
	 * the readers below cannot parse it.
	 */
	protected void setLastLocationDateTime(String value)
	{
		String datestring = "";

		// This pattern must stay identical to the ones in getLastLocationDateTime and
		// getIsLastLocationAvailable, or stored times stop parsing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();

		datestring = sdf.format(date);

		//空文字なら現在日時を保存する
		datestring = value.equals("") == false ? value : datestring;

		// A caller-supplied string is saved without format validation.
		setPreferences("LastLocationDateTime", datestring);
	}

	/**
	 * Empty stored text is replaced with a fixed past fallback before parsing. Unparsable text
	 * logs the ParseException and returns null.
	 */
	protected Date getLastLocationDateTime()
	{
		String datestring = getPreferences("LastLocationDateTime", "");

		// Only an exactly empty string triggers the fallback. Whitespace-only text is kept and
		// then fails to parse, returning null.
		datestring = datestring.equals("") ? "2000/01/01 00:00:00" : datestring;

		Date date = null;

		try
		{
			// A new SimpleDateFormat is created per call, so no formatter instance is shared
			// between threads.
			date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(datestring);
		}
		catch(ParseException e)
		{
			showLog(LogMode.error, "* Exception: getLastLocationDateTime");
			showLog(LogMode.error, e.getMessage());
		}

		return date;
	}

	/**
	 * True when the stored time is no older than _AllowableMinute minutes. With 5 minutes the
	 * limit is 300000 ms: a fix 299 s old passes and one 301 s old fails, and a future timestamp
	 * gives a negative difference and passes. Any exception leaves the initial true, so an
	 * unparsable timestamp counts as fresh.
	 */
	protected boolean getIsLastLocationAvailable()
	{
		boolean isavailable = true;

		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date now = new Date();
			long nowtime = now.getTime();

			String datestring = getPreferences("LastLocationDateTime", "");

			// An empty store falls back to a fixed past time, so a location that was never
			// timestamped reads as stale for any realistic window.
			datestring = datestring.equals("") ? "2000/01/01 00:00:00" : datestring;

			Date date = sdf.parse(datestring);

			long locationtime = date.getTime();

			// Positive when the stored time is in the past. Both values are epoch milliseconds.
			long differtime = nowtime - locationtime;

			int setminute = _AllowableMinute;

			// The multiplication by 1000L promotes to long, so the millisecond limit is computed
			// as a long before the comparison.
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
	/**
	 * Two stored version strings under separate keys. Both default to empty, meaning never
	 * recorded.
	 */
	protected String getTaxiCallCurrentVersion() {return getPreferences("TaxiCallCurrentVersion", "");}

	public void setJapanTaxiCurrentVersion(String value) {setPreferences("JapanTaxiCurrentVersion", value);}
	protected String getJapanTaxiCurrentVersion() {return getPreferences("JapanTaxiCurrentVersion", "");}

	//==================================================================================================================
	//同意書 バージョン/押下フラグ
	//==================================================================================================================
	public void setAgreementVersion(String value) {setPreferences("AgreementVersion", value);}
	/**
	 * The agreement version text is stored independently of the IsAgreement flag. Neither setter
	 * touches the other.
	 */
	public String getAgreementVersion() {return getPreferences("AgreementVersion", "");}

	public void setIsAgreement(boolean value) {setPreferences("IsAgreement", value);}
	/**
	 * Defaults to false, so a user is treated as not having agreed until true is saved.
	 */
	protected boolean getIsAgreement() {return getPreferences("IsAgreement", false);}

    //==================================================================================================================
    //定額情報の非表示フラグ
    //==================================================================================================================
    protected void setIsHideFlatRateInfo(boolean value) {setPreferences("IsHideFlatRateInfo", value);}
    /**
     * A one-way "don't show again" style flag. false means show, and it is also the unset default.
     */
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

	/**
	 * Defaults to false, so the message counts as not yet shown until true is saved.
	 */
	protected boolean getIsGpsSettingMessage() {return getPreferences("IsGpsSettingMessage", false);}

	//==================================================================================================================
	//他アプリからの呼び出し
	//==================================================================================================================
	protected void setIsAppCall( boolean value )
	{
		// The flag is written before the timestamp, as two separate commits.
		setPreferences( "IsAppCall", value );

		// Only setting the flag to true stamps AppCallDateTime. Setting it to false leaves the old
		// stamp, which getIsAppCall ignores while the flag is off.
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
	 * Returns the stored flag but expires it. Once more than 15 minutes (900000 ms) have passed
	 * since AppCallDateTime, the flag and CallAppName are cleared and false is returned; a read 14
	 * minutes after setting still sees true.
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

			// A true flag without a stamp falls back to a fixed past time, which is always outside
			// the window, so the flag is cleared on this read.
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
				// An unparsable stamp returns false but, unlike expiry, leaves IsAppCall and
				// CallAppName stored as they were.
				return false;
			}

			long differtime = nowtime - appcalltime;

			// 1000*60*15 is 900000 and fits in an int before being compared with the long
			// difference. Exactly 15 minutes still counts as valid.
			if( differtime > ( 1000 * 60 * 15 ) )		//15分経過したら無効にする
			{
				isappcall = false;
				// Expiry also clears the calling app's name, so getCallAppName returns empty after
				// any read that expires the flag.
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

	/**
	 * Not tied to the flag's expiry unless getIsAppCall runs, so reading this alone can return a
	 * stale name.
	 */
	public String getCallAppName() { return getPreferences("CallAppName",  "");}

	//==================================================================================================================
	//解析用オーダー情報を保存
	//==================================================================================================================
	public void setAnalyzeOrder( String value ) {setPreferences( "AnalyzeOrder", value );}
	/**
	 * A single string slot: each save overwrites the previous order data.
	 */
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
		// encrypt runs outside any try, so an exception from it, or a null _Encryption, reaches
		// the caller and nothing is stored.
		String encrypttext = _Encryption.encrypt(value);
		setPreferences( "DefaultNetPayCardID", encrypttext );
	}

	/**
	 * Decrypts whatever is stored, including the empty default, with no empty check. Any exception
	 * yields the empty string, so "not saved" and "could not decrypt" look the same to callers.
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
	/**
	 * The payment method is stored in plain text beside the encrypted card ID.
	 */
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

	/**
	 * The key here is a literal with the same text as KEY_IS_FAVORITE_MIGRATION_COMPLETED.
	 * Changing one without the other would split the flag into two keys.
	 */
	public boolean getIsFavoriteMigrationCompleted() { return getPreferences("IsFavoriteMigrationCompleted",  false);}

	//==================================================================================================================
	//会員情報
	//==================================================================================================================
	protected void setMemberName( String value )
	{
		Logger.v(TAG,"setMemberName:"+value);
		setPreferences("MemberName", value);

	}

	/**
	 * Defaults to empty. setMemberName logs the value at verbose level before saving.
	 */
	public String getMemberName() { return getPreferences("MemberName",  "");}

	protected void setMemberFullName( String value ) {setPreferences( "MemberFullName", value );}
	protected String getMemberFullName() { return getPreferences("MemberFullName",  "");}

	/**
	 * Encrypted before storing. As with the other encrypted setters, encryption failures are not
	 * caught here.
	 */
	protected void setMemberPassword( String value )
	{
		String encrypttext = _Encryption.encrypt(value);
		setPreferences( "MemberPassword", encrypttext );
	}

	/**
	 * Unlike getDefaultNetPayCardID, an empty store skips decryption and returns empty. A
	 * decryption failure also returns empty.
	 */
	public String getMemberPassword()
	{
		String value = "";

		try
		{
			String encrypttext = getPreferences("MemberPassword", "");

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
	/**
	 * Customer name and confirmation number are plain strings in the main store and default to
	 * empty.
	 */
	protected String getCustomerName() { return getPreferences("CustomerName",  "");}

	//==================================================================================================================
	//携帯電話番号
	//==================================================================================================================
	protected void setSMSPhoneNumber( String value ) {setPreferences( "SMSPhoneNumber", value );}
	/**
	 * The SMS phone number lives in the main store. setSMSNo writes a different key in the NetPay
	 * file.
	 */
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
	 * Decrypt-or-empty, the same as getDefaultNetPayCardID, including decryption of the empty
	 * default.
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
	 * Same decrypt-or-empty handling as getAuOpenID, under its own key.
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
		// Encrypted and written to the temporary file, not the main store, so clearTempPreferences
		// erases it with the rest of the order cache.
		String encrypttext = _Encryption.encrypt(value);
		setTempPreferences( "NetPayOrderID", encrypttext );
	}

	protected String getNetPayOrderID()
	{
		String value = "";

		try
		{
			String encrypttext = getTempPreferences("NetPayOrderID", "");
			// Reads from the temp file. After clearTempPreferences the empty default is passed to
			// decrypt, and any failure gives empty.
			String decrypttext = _Encryption.decrypt(encrypttext);
			value = decrypttext;
		}
		catch(Exception e)
		{
		}

		return value;
	}

	/**
	 * Same encrypted temp-file storage as the order ID. The two values live and die together on a
	 * temp clear.
	 */
	protected void setPayCode( String value )
	{
		String encrypttext = _Encryption.encrypt(value);
		setTempPreferences( "PayCode", encrypttext );
	}

    // 決済コード
    protected String getPayCode() {
        // Decrypt-or-empty from the temp file, with no empty check before decrypting.
        String ret = "";

        try {
            String encrypttext = getTempPreferences("PayCode", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }

    //Yahooオーダー番号
    protected void setYahooOrderID(String value) {
        // Another encrypted temp-file value, so it is cleared by clearTempPreferences.
        String encrypttext = _Encryption.encrypt(value);
        setTempPreferences("YahooOrderID", encrypttext);
    }

    protected String getYahooOrderID() {
        String ret = "";

        try {
            String encrypttext = getTempPreferences("YahooOrderID", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }

    // 情報
    public void setInformationDate(String value){
        setPreferences("InformationDate", value);
    }
    /**
     * Stored as given, with no date parsing. An empty default means no information date was
     * recorded.
     */
    public String getInformationDate(){
        return getPreferences("InformationDate", "");
    }

    public void setIsShowInformation(boolean value){
        setPreferences("IsShowInformation", value);
    }
    protected boolean getIsShowInformation(){
        return getPreferences("IsShowInformation", false);
    }

    //NetPay SMS認証スキップ
    protected void setNetPaySMSAuthSkip(boolean value){
        setPreferences("NetPaySMSAuthSkip", value);
    }
    /**
     * Defaults to false, so SMS authentication is not skipped unless true is stored.
     */
    protected boolean getNetPaySMSAuthSkip(){
        return getPreferences("NetPaySMSAuthSkip", false);
    }



    // Evernote
    protected void setIsEvernoteAuth(boolean value) {
        // The auth flag, token and account are three independent keys in the main store. Clearing
        // one does not clear the others.
        setPreferences("IsEvernoteAuth", value);
    }
    public boolean getIsEvernoteAuth() {
        return getPreferences("IsEvernoteAuth", false);
    }

    protected void setEvernoteAuthToken(String value) {
        setPreferences("EvernoteAuthToken", value);
    }
    protected String getEvernoteAuthToken() {
        return getPreferences("EvernoteAuthToken", "");
    }
    protected void setEvernoteAuthAccount(String value) {
        setPreferences("EvernoteAuthAccount", value);
    }
    protected String getEvernoteAuthAccount() {
        return getPreferences("EvernoteAuthAccount", "");
    }

    //V2
    protected void setIsFirstV2(boolean value){
        setPreferences("IsFirstV2", value);
    }
    /**
     * Defaults to true, like IsFirstUsed, and reads as first run until false is stored.
     */
    protected boolean getIsFirstV2(){
        return getPreferences("IsFirstV2", true);
    }

    //優先タクシー案内
    protected void setIsHidePriorityInfo(boolean value){
        setPreferences("IsHidePriorityInfo", value);
    }
    protected boolean getIsHidePriorityInfo(){
        return getPreferences("IsHidePriorityInfo", false);
    }

    //GCM
    protected void setGCMBlockTime(int sec) {
        // Stores a time sec seconds ahead, as text produced by Class_Utility.getStrNowDateAddSec.
        // getIsGCMBlock splits that text on T, '-' and ':', so the helper's output must keep that
        // shape.
        String datetime = Class_Utility.getStrNowDateAddSec(sec);
        setPreferences("GCMBlockTime", datetime);
    }

    /**
     * Reports whether the stored block time still lies in the future, by splitting the stored text
     * by hand instead of using an offset-aware date pattern.
     */
    protected boolean getIsGCMBlock() {
        boolean ret = false;

        try {
            // The default has the expected shape and lies in the past, so an unset key reads as
            // not blocked.
            String date = "2000-01-01T00:00:00+0900";
            date = getPreferences("GCMBlockTime", date);
            // Splits the date part on '-' into year, month and day, and the time part on ':' into
            // hour, minute and seconds-with-suffix. Text without a T throws on tmpdate[1] and is
            // treated as not blocked.
            String[] tmpdate = date.split("T");
            String[] tmpdate_date = tmpdate[0].split("-");
            String[] tmpdate_time = tmpdate[1].split(":");
            // The seconds piece still carries the zone suffix, such as "30+0900". The suffix goes
            // to tmp and is not used, and the first two characters become the seconds, so the time
            // is interpreted in the device's default zone.
            String tmp = tmpdate_time[2].substring(2, tmpdate_time[2].length());
            tmpdate_time[2] = tmpdate_time[2].substring(0, 2);

            // Rebuilds the parts into yyyy/MM/dd HH:mm:ss by replacing the pattern letters in
            // order. Uppercase MM and lowercase mm never collide, and the inserted digits contain
            // no pattern letters.
            String value = "yyyy/MM/dd HH:mm:ss";
            value = value.replace("yyyy", tmpdate_date[0]);
            value = value.replace("MM", tmpdate_date[1]);
            value = value.replace("dd", tmpdate_date[2]);
            value = value.replace("HH", tmpdate_time[0]);
            value = value.replace("mm", tmpdate_time[1]);
            value = value.replace("ss", tmpdate_time[2]);

            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date diffTime = simpleDateFormat.parse(value);
            long currentTimeLong = currentTime.getTime();
            long diffTimeLong = diffTime.getTime();

            // The comparison is strict, so at the exact block instant the result is already false.
            // Any parse or index failure logs and returns false, so malformed text never blocks.
            if (currentTimeLong < diffTimeLong) {
                ret = true;
            }
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getIsGCMBlock");
            showLog(LogMode.error, e.getMessage());
        }

        return ret;
    }

    //クレジット決済
    protected void setNetPayAuthMailMemberName(String value) {
        setPreferences("NetPayAuthMailMemberName", value);
    }
    /**
     * Name, email and expiry for mail auth are stored as given. The password and check code below
     * pass through _Encryption.
     */
    public String getNetPayAuthMailMemberName() {
        return getPreferences("NetPayAuthMailMemberName", "");
    }
    protected void setNetPayAuthMailEmail(String value) {
        setPreferences("NetPayAuthMailEmail", value);
    }
    protected String getNetPayAuthMailEmail() {
        return getPreferences("NetPayAuthMailEmail", "");
    }
    protected void setNetPayAuthMailPassword(String value) {
        String encrypttext = _Encryption.encrypt(value);
        setPreferences("NetPayAuthMailPassword", encrypttext);
    }
    /**
     * Decrypts even the empty default. Any exception yields empty.
     */
    public String getNetPayAuthMailPassword() {
        String ret = "";

        try {
            String encrypttext = getPreferences("NetPayAuthMailPassword", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }
    protected void setNetPayAuthMailCheckCode(String value) {
        String encrypttext = _Encryption.encrypt(value);
        setPreferences("NetPayAuthMailCheckCode", encrypttext);
    }
    /**
     * Same decrypt-or-empty handling as the mail-auth password.
     */
    public String getNetPayAuthMailCheckCode() {
        String ret = "";

        try {
            String encrypttext = getPreferences("NetPayAuthMailCheckCode", "");
            ret = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }

        return ret;
    }
    protected void setNetPayAuthMailCheckExpire(String value) {
        setPreferences("NetPayAuthMailCheckExpire", value);
    }
    protected String getNetPayAuthMailCheckExpire() {
        return getPreferences("NetPayAuthMailCheckExpire", "");
    }

    //DB
    protected void setFixDBVersion(int value) {
        setPreferences("FixDBVersion", value);
    }
    /**
     * 0 means no fixed DB version was ever recorded.
     */
    protected int getFixDBVersion() {
        return getPreferences("FixDBVersion", 0);
    }

    //予約VipType読み出し
    protected void setIsReadBookingVip(boolean value){
        setPreferences("IsReadBookingVip", value);
    }
    protected boolean getIsReadBookingVip(){
        return getPreferences("IsReadBookingVip", false);
    }

    //テンポラリ
    protected void clearTempPreferences() {
        // Logs only in test mode, then removes every key in the temp file in a single commit,
        // including the encrypted order ID and pay code.
        if (_IsTestMode){
            showLog(LogMode.debag, "clearTempPreferences");
        }
        try {
            SharedPreferences.Editor editor = _TempPreferences.edit();
            // clear() and commit() are chained, so the file empties in one synchronous write. A
            // null _TempPreferences is caught and logged.
            editor.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    /**
     * Temp-file writes match setPreferences: synchronous commit, result ignored, any exception
     * logged and the value dropped.
     */
    private void setTempPreferences(String name, String value) {
        try {
            SharedPreferences.Editor editor = _TempPreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setTempPreferences(String name, int value) {
        try {
            SharedPreferences.Editor editor = _TempPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setTempPreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor editor = _TempPreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setTempPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    /**
     * Returns defualt when the temp file is null or the key holds another type, after logging.
     */
    protected String getTempPreferences(String name, String defualt) {
        try {
            defualt = _TempPreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getTempPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }
    protected int getTempPreferences(String name, int defualt) {
        try {
            defualt = _TempPreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getTempPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }
    protected boolean getTempPreferences(String name, boolean defualt) {
        try {
            defualt = _TempPreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getTempPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    /**
     * FromActivity and ToActivity are plain strings in the temp file and are erased by
     * clearTempPreferences.
     */
    protected void setFromActivity(String value) {
        setTempPreferences("FromActivity", value);
    }
    protected String getFromActivity() {
        return getTempPreferences("FromActivity", "");
    }

    protected void setToActivity(String value) {
        setTempPreferences("ToActivity", value);
    }
    protected String getToActivity() {
        return getTempPreferences("ToActivity", "");
    }

    protected void setCacheName(String value) {
        setTempPreferences("CacheName", value);
    }
    protected String getCacheName() {
        return getTempPreferences("CacheName", "");
    }

    protected void setCacheTelephone(String value) {
        setTempPreferences("CacheTelephone", value);
    }
    protected String getCacheTelephone() {
        return getTempPreferences("CacheTelephone", "");
    }

    protected void setCacheCarType(String value) {
        setTempPreferences("CacheCarType", value);
    }
    protected String getCacheCarType() {
        // Defaults to the text "0" rather than empty. CacheCarTypeEn does the same, while
        // CacheCarTypeName defaults to empty.
        return getTempPreferences("CacheCarType", "0");
    }

    protected void setCacheVipType(String value) {
        setTempPreferences("CacheVipType", value);
    }
    protected String getCacheVipType() {
        return getTempPreferences("CacheVipType", "");
    }

    /**
     * The VIP fee is an int while the VIP type beside it is a string. Each must be read with its
     * matching overload.
     */
    protected void setCacheVipFee(int value) {
        setTempPreferences("CacheVipFee", value);
    }
    protected int getCacheVipFee() {
        return getTempPreferences("CacheVipFee", 0);
    }

    protected void setCacheCarTypeName(String value) {
        setTempPreferences("CacheCarTypeName", value);
    }
    protected String getCacheCarTypeName() {
        return getTempPreferences("CacheCarTypeName", "");
    }

    protected void setCacheCarTypeEn(String value) {
        setTempPreferences("CacheCarTypeEn", value);
    }
    protected String getCacheCarTypeEn() {
        return getTempPreferences("CacheCarTypeEn", "0");
    }

    protected void setCacheCars(int value) {
        setTempPreferences("CacheCars", value);
    }
    protected int getCacheCars() {
        return getTempPreferences("CacheCars", 0);
    }

    protected void setCacheVisit(String value) {
        setTempPreferences("CacheVisit", value);
    }
    protected String getCacheVisit() {
        return getTempPreferences("CacheVisit", "");
    }

    protected void setCacheInstructions(String value) {
        setTempPreferences("CacheInstructions", value);
    }
    protected String getCacheInstructions() {
        return getTempPreferences("CacheInstructions", "");
    }

    protected void setCacheWaitMinutes(int value) {
        setTempPreferences("CacheWaitMinutes", value);
    }
    protected int getCacheWaitMinutes() {
        return getTempPreferences("CacheWaitMinutes", 0);
    }

    protected void setCacheReplyWaitMinutes(int value) {
        setTempPreferences("CacheReplyWaitMinutes", value);
    }
    protected int getCacheReplyWaitMinutes() {
        return getTempPreferences("CacheReplyWaitMinutes", 0);
    }

    protected void setCacheReorder(int value) {
        setTempPreferences("CacheReorder", value);
    }
    /**
     * Public, unlike most cache getters, and defaults to 0.
     */
    public int getCacheReorder() {
        return getTempPreferences("CacheReorder", 0);
    }

    protected void setIsCacheAgreement(boolean value) {
        setTempPreferences("IsCacheAgreement", value);
    }
    protected boolean getIsCacheAgreement() {
        return getTempPreferences("IsCacheAgreement", false);
    }

    /**
     * Date and time of the must-arrive request are separate strings with no format check. The
     * boolean below records whether the option is on.
     */
    protected void setCacheMustArrivalDate(String value) {
        setTempPreferences("CacheMustArrivalDate", value);
    }
    protected String getCacheMustArrivalDate() {
        return getTempPreferences("CacheMustArrivalDate", "");
    }

    protected void setCacheMustArrivalTime(String value) {
        setTempPreferences("CacheMustArrivalTime", value);
    }
    protected String getCacheMustArrivalTime() {
        return getTempPreferences("CacheMustArrivalTime", "");
    }

    protected void setIsCacheMustArrivalTime(boolean value) {
        setTempPreferences("IsCacheMustArrivalTime", value);
    }
    protected boolean getIsCacheMustArrivalTime() {
        return getTempPreferences("IsCacheMustArrivalTime", false);
    }

    protected void setCacheCompanyID(int value) {
        setTempPreferences("CacheCompanyID", value);
    }
    protected int getCacheCompanyID() {
        return getTempPreferences("CacheCompanyID", 0);
    }

    /**
     * Nearby coordinates are cached as strings in the temp file. The getters parse them without a
     * try, so a non-numeric stored value throws.
     */
    protected void setCachePickupNearbyLat(double value) {
        String lat = String.valueOf(value);
        setTempPreferences("CachePickupNearbyLat", lat);
    }
    protected double getCachePickupNearbyLat() {
        String value = getTempPreferences("CachePickupNearbyLat", "0");

        return Double.parseDouble(value);
    }

    protected void setCachePickupNearbyLng(double value) {
        String lng = String.valueOf(value);
        setTempPreferences("CachePickupNearbyLng", lng);
    }
    protected double getCachePickupNearbyLng() {
        String value = getTempPreferences("CachePickupNearbyLng", "0");

        return Double.parseDouble(value);
    }

    protected void setCacheGetoffNearbyLat(double value) {
        String lat = String.valueOf(value);
        setTempPreferences("CacheGetoffNearbyLat", lat);
    }
    protected double getCacheGetoffNearbyLat() {
        String value = getTempPreferences("CacheGetoffNearbyLat", "0");

        return Double.parseDouble(value);
    }

    protected void setCacheGetoffNearbyLng(double value) {
        String lng = String.valueOf(value);
        setTempPreferences("CacheGetoffNearbyLng", lng);
    }
    protected double getCacheGetoffNearbyLng() {
        String value = getTempPreferences("CacheGetoffNearbyLng", "0");

        return Double.parseDouble(value);
    }

    /**
     * The rating is an int defaulting to 0. The comment beside it is a string defaulting to empty.
     */
    protected void setCacheRating(int value) {
        setTempPreferences("CacheRating", value);
    }
    protected int getCacheRating() {
        return getTempPreferences("CacheRating", 0);
    }

    protected void setCacheComment(String value) {
        setTempPreferences("CacheComment", value);
    }
    protected String getCacheComment() {
        return getTempPreferences("CacheComment", "");
    }

    protected void setCacheOrderID(String value) {
        setTempPreferences("CacheOrderID", value);
    }
    protected String getCacheOrderID() {
        return getTempPreferences("CacheOrderID", "");
    }

    protected void setCacheOrderDate(String value) {
        setTempPreferences("CacheOrderDate", value);
    }
    protected String getCacheOrderDate() {
        return getTempPreferences("CacheOrderDate", "");
    }

    protected void setIsNotification(boolean value) {
        setTempPreferences("IsNotification", value);
    }
    protected boolean getIsNotification() {
        return getTempPreferences("IsNotification", false);
    }

    /**
     * Simulate* values are public ints in the temp file, defaulting to 0 and cleared with it.
     */
    public void setSimulateUnitFare(int value) {
        setTempPreferences("SimulateUnitFare", value);
    }
    public int getSimulateUnitFare() {
        return getTempPreferences("SimulateUnitFare", 0);
    }

    public void setSimulateUponEntryFare(int value) {
        setTempPreferences("SimulateUponEntryFare", value);
    }
    public int getSimulateUponEntryFare() {
        return getTempPreferences("SimulateUponEntryFare", 0);
    }

    public void setSimulateUnitMeter(int value) {
        setTempPreferences("SimulateUnitMeter", value);
    }
    public int getSimulateUnitMeter() {
        return getTempPreferences("SimulateUnitMeter", 0);
    }

    public void setSimulateUnitMeter2(int value) {
        setTempPreferences("SimulateUnitMeter2", value);
    }
    public int getSimulateUnitMeter2() {
        return getTempPreferences("SimulateUnitMeter2", 0);
    }

    public void setSimulateUponEntryMeter(int value) {
        setTempPreferences("SimulateUponEntryMeter", value);
    }
    public int getSimulateUponEntryMeter() {
        return getTempPreferences("SimulateUponEntryMeter", 0);
    }

    public void setSimulateUponEntryMeter2(int value) {
        setTempPreferences("SimulateUponEntryMeter2", value);
    }
    public int getSimulateUponEntryMeter2() {
        return getTempPreferences("SimulateUponEntryMeter2", 0);
    }

    /**
     * Two separate NetPay flags in the temp file, both false by default.
     */
    protected void setIsCacheShowNetPay(boolean value) {
        setTempPreferences("IsCacheShowNetPay", value);
    }
    protected boolean getIsCacheShowNetPay() {
        return getTempPreferences("IsCacheShowNetPay", false);
    }

    protected void setIsCacheNetPay(boolean value) {
        setTempPreferences("IsCacheNetPay", value);
    }
    protected boolean getIsCacheNetPay() {
        return getTempPreferences("IsCacheNetPay", false);
    }

    protected void setCacheNetPayType(String value) {
        setTempPreferences("CacheNetPayType", value);
    }
    protected String getCacheNetPayType() {
        return getTempPreferences("CacheNetPayType", "");
    }

    protected void setCacheSecCode(String value) {
        setTempPreferences("CacheSecCode", value);
    }
    protected String getCacheSecCode() {
        return getTempPreferences("CacheSecCode", "");
    }

    protected void setCacheCreditExpirationID(String value) {
        setTempPreferences("CacheCreditExpirationID", value);
    }
    protected String getCacheCreditExpirationID() {
        return getTempPreferences("CacheCreditExpirationID", "");
    }

    protected void setCacheBeaconCouponID(String value){
        setTempPreferences("CacheBeaconCouponID", value);
    }
    protected String getCacheBeaconCouponID() {
        return getTempPreferences("CacheBeaconCouponID", "");
    }


    //タクシー定額
    protected void clearFlateRatePreferences() {
        // Wipes the flat-rate file after a test-mode trace. A null file is caught and logged.
        if (_IsTestMode){
            showLog(LogMode.debag, "clearFlateRatePreferences");
        }
        try {
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearFlateRatePreferences");
            showLog(LogMode.error, e.getMessage());
        }
    }
    /**
     * Flat-rate writers follow the same commit-and-log pattern as the other files.
     */
    private void setFlateRatePreferences(String name, String value) {
        try {
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFlateRatePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setFlateRatePreferences(String name, int value) {
        try {
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFlateRatePreferences(Int)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    private void setFlateRatePreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor editor = _FlatRatePreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFlateRatePreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }
    protected String getFlateRatePreferences(String name, String defualt) {
        try {
            defualt = _FlatRatePreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFlateRatePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }
    /**
     * Int reader for the flat-rate file. Building and meeting-spot IDs use it with a default of 0.
     */
    protected int getFlateRatePreferences(String name, int defualt) {
        try {
            defualt = _FlatRatePreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFlateRatePreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    //* プリファレンスの取得・保存
    /*** 空港位置情報 ***/
    protected boolean getFlateRatePreferences(final String name, final boolean defualt) {
        // This overload copies the default into ret before the try, so a failure returns it. The
        // String and int overloads above reach the same result by reassigning their parameter.
        boolean ret = defualt;
        try {
            ret = _FlatRatePreferences.getBoolean(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getFlateRatePreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    protected void setFlatrateReserveDate(String value) {
        setFlateRatePreferences("FlatrateReserveDate", value);
    }

    /**
     * Reserve date and time are separate strings, empty when unset, with no format checks.
     */
    protected String getFlatrateReserveDate() {
        return getFlateRatePreferences("FlatrateReserveDate", "");
    }

    protected void setFlatrateReserveTime(String value) {
        setFlateRatePreferences("FlatrateReserveTime", value);
    }

    protected String getFlatrateReserveTime() {
        return getFlateRatePreferences("FlatrateReserveTime", "");
    }

    /**
     * Airport code, name, URL and course are free text in the flat-rate file and default to empty.
     */
    protected void setAirportCode(String value) {
        setFlateRatePreferences("AirportCode", value);
    }

    protected String getAirportCode() {
        return getFlateRatePreferences("AirportCode", "");
    }

    protected void setAirportName(String value) {
        setFlateRatePreferences("AirportName", value);
    }

    protected String getAirportName() {
        return getFlateRatePreferences("AirportName", "");
    }

    protected void setFlatrateCourse(String value) {
        setFlateRatePreferences("FlatrateCourse", value);
    }

    protected String getFlatrateCourse() {
        return getFlateRatePreferences("FlatrateCourse", "");
    }

    protected void setAirportUrl(String value) {
        setFlateRatePreferences("AirportUrl", value);
    }

    protected String getAirportUrl() {
        return getFlateRatePreferences("AirportUrl", "");
    }

    protected void setFlatRateType(String value) {
        setFlateRatePreferences("FlatRateType", value);
    }

    protected String getFlatRateType() {
        return getFlateRatePreferences("FlatRateType", "");
    }

    protected void setFlatrateBuildingID(int value) {
        setFlateRatePreferences("FlatrateBuildingID", value);
    }

    /**
     * Building and meeting-spot IDs are ints defaulting to 0, read through the int overload.
     */
    protected int getFlatrateBuildingID() {
        return getFlateRatePreferences("FlatrateBuildingID", 0);
    }

    protected void setFlatrateMeetingSpotID(int value) {
        setFlateRatePreferences("FlatrateMeetingSpotID", value);
    }

    protected int getFlatrateMeetingSpotID() {
        return getFlateRatePreferences("FlatrateMeetingSpotID", 0);
    }

    protected void setIsFlightInput(boolean value) {
        setFlateRatePreferences("IsFlightInput", value);
    }

    /**
     * The flight-input and handicapped flags default to false and are cleared by
     * clearFlateRatePreferences.
     */
    protected boolean getIsFlightInput() {
        return getFlateRatePreferences("IsFlightInput", false);
    }

    protected void setIsHandicapped(boolean value) {
        setFlateRatePreferences("IsHandicapped", value);
    }

    protected boolean getIsHandicapped() {
        return getFlateRatePreferences("IsHandicapped", false);
    }

    protected void setFlightNumber(String value) {
        setFlateRatePreferences("FlightNumber", value);
    }

    protected String getFlightNumber() {
        return getFlateRatePreferences("FlightNumber", "");
    }

    protected void setArrivalDate(String value) {
        setFlateRatePreferences("ArrivalDate", value);
    }

    protected String getArrivalDate() {
        return getFlateRatePreferences("ArrivalDate", "");
    }

    protected void setArrivalTime(String value) {
        setFlateRatePreferences("ArrivalTime", value);
    }

    protected String getArrivalTime() {
        return getFlateRatePreferences("ArrivalTime", "");
    }

    /*** 空港名看板 ***/
    protected void setIsShowFlatRateNameBoard(boolean value) {
        setFlateRatePreferences("IsShowFlatRateNameBoard", value);
    }

    /**
     * The name-board visibility flag and its text are stored independently. Clearing the text does
     * not hide the board.
     */
    protected boolean getIsShowFlatRateNameBoard() {
        return getFlateRatePreferences("IsShowFlatRateNameBoard", false);
    }

    protected void setFlatRateNameBoard(String value) {
        setFlateRatePreferences("FlatRateNameBoard", value);
    }

    protected String getFlatRateNameBoard() {
        return getFlateRatePreferences("FlatRateNameBoard", "");
    }

    /**
     * マッププリファレンスのクリア
     */
    protected void clearMapPreferences() {
        // Wipes the map file, including MapMode, MapModeOld, the current position and every map
        // flag.
        if (_IsTestMode) {
            showLog(LogMode.debag, "clearMapPreferences");
        }

        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            editor.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: clearMapPreferences");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setMapPreferences(final String name, final String value) {
        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setMapPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setMapPreferences(final String name, final boolean value) {
        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setMapPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    private void setMapPreferences(final String name, final int value) {
        try {
            SharedPreferences.Editor editor = _MapPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setMapPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * Returns defualt for a missing key, a type mismatch or a null map file.
     */
    protected String getMapPreferences(final String name, final String defualt) {
        String ret = defualt;
        try {
            ret = _MapPreferences.getString(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getMapPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    protected boolean getMapPreferences(final String name, final boolean defualt) {
        boolean ret = defualt;
        try {
            ret = _MapPreferences.getBoolean(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getMapPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    /**
     * Int reader for the map file. No named accessor below writes an int into this file.
     */
    protected int getMapPreferences(final String name, final int defualt) {
        int ret = defualt;
        try {
            ret = _MapPreferences.getInt(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getMapPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    /*** マップモード ***/
    protected void setMapMode(String value) {
        // Copies the current mode into MapModeOld before writing the new one, so the previous mode
        // survives exactly one change. Setting the same value twice makes both keys equal.
        if (_IsTestMode) {
            showLog(LogMode.warning, "setMapMode: " + value);
        }

        setMapPreferences("MapModeOld", getMapMode());
        setMapPreferences("MapMode", value);
    }

    protected String getMapMode() {
        return getMapPreferences("MapMode", "");
    }

    protected String getMapModeOld() {
        return getMapPreferences("MapModeOld", "");
    }

    /*** グーグルマップ ***/
    protected void setZoomValue(float value) {
        // Zero is written as "0" and any other value through Float.toString, so 15.5f is stored as
        // "15.5". getZoomValue parses with Float.parseFloat outside any try.
        if (value != 0) {
            setMapPreferences("ZoomValue", Float.toString(value));
        } else {
            setMapPreferences("ZoomValue", "0");
        }

    }

    /**
     * An unset key gives 0.0. Text that is not a float throws NumberFormatException to the caller.
     */
    protected float getZoomValue() {
        String value = getMapPreferences("ZoomValue", "0");
        return Float.parseFloat(value);
    }

    protected void setIsGpsProvider(boolean value) {
        // Stored as the text "1" or "0", not as a boolean. This key must only be read with the
        // String overload; a boolean read would hit ClassCastException and return the default.
        if (value) {
            setMapPreferences("IsGpsProvider", "1");
        } else {
            setMapPreferences("IsGpsProvider", "0");
        }
    }

    protected boolean getIsGpsProvider() {
        // Anything other than exactly "1", including the unset default, reads as false.
        return getMapPreferences("IsGpsProvider", "0").equals("1");
    }

    protected void setNowLat(double value) {
        String lat = String.valueOf(value);
        setMapPreferences("NowLat", lat);
    }

    /**
     * The public position getters parse the stored string on each call, and an unset key gives
     * 0.0.
     */
    public double getNowLat() {
        String value = getMapPreferences("NowLat", "0");
        return Double.parseDouble(value);
    }

    protected void setNowLng(double value) {
        String lng = String.valueOf(value);
        setMapPreferences("NowLng", lng);
    }

    public double getNowLng() {
        String value = getMapPreferences("NowLng", "0");
        return Double.parseDouble(value);
    }

    protected void setNowPrefecture(String value) {
        setMapPreferences("NowPrefecture", value);
    }

    /**
     * The address parts of the current position are separate strings defaulting to empty. Nothing
     * checks that they match NowLat and NowLng.
     */
    protected String getNowPrefecture() {
        return getMapPreferences("NowPrefecture", "");
    }

    protected void setNowMunicipality(String value) {
        setMapPreferences("NowMunicipality", value);
    }

    protected String getNowMunicipality() {
        return getMapPreferences("NowMunicipality", "");
    }

    protected void setNowTown(String value) {
        setMapPreferences("NowTown", value);
    }

    protected String getNowTown() {
        return getMapPreferences("NowTown", "");
    }

    protected void setNowChoume(String value) {
        setMapPreferences("NowChoume", value);
    }

    protected String getNowChoume() {
        return getMapPreferences("NowChoume", "");
    }

    protected void setNowBanchi(String value) {
        setMapPreferences("NowBanchi", value);
    }

    protected String getNowBanchi() {
        return getMapPreferences("NowBanchi", "");
    }

    protected void setNowGou(String value) {
        setMapPreferences("NowGou", value);
    }

    protected String getNowGou() {
        return getMapPreferences("NowGou", "");
    }

    protected void setIsReorder(boolean value) {
        setMapPreferences("IsReorder", value);
    }

    /**
     * Map flags are real booleans here. Only IsGpsProvider in this file is string-encoded.
     */
    protected boolean getIsReorder() {
        return getMapPreferences("IsReorder", false);
    }

    protected void setIsCacheReserved(boolean value) {
        setMapPreferences("IsCacheReserved", value);
    }

    protected boolean getIsCacheReserved() {
        return getMapPreferences("IsCacheReserved", false);
    }

    /*** イベント ***/
    protected void setIsAreaSupportFirstMessage(boolean value) {
        setMapPreferences("IsAreaSupportFirstMessage", value);
    }

    protected boolean getIsAreaSupportFirstMessage() {
        return getMapPreferences("IsAreaSupportFirstMessage", false);
    }

    protected void setIsHighwayUse(boolean value) {
        setMapPreferences("IsHighwayUse", value);
    }

    protected boolean getIsHighwayUse() {
        // IsHighwayUse defaults to true, unlike the other map flags, which default to false.
        return getMapPreferences("IsHighwayUse", true);
    }

    protected void setIsNightLate(boolean value) {
        setMapPreferences("IsNightLate", value);
    }

    public boolean getIsNightLate() {
        return getMapPreferences("IsNightLate", false);
    }

    protected void setIsFlatRate(boolean value) {
        setMapPreferences("IsFlatRate", value);
    }

    protected boolean getIsFlatRate() {
        return getMapPreferences("IsFlatRate", false);
    }

    protected void setIsAppExit(boolean value) {
        setMapPreferences("IsAppExit", value);
    }

    protected boolean getIsAppExit() {
        return getMapPreferences("IsAppExit", false);
    }

    protected void setIsOneTouchOrder(boolean value) {
        setMapPreferences("IsOneTouchOrder", value);
    }

    /**
     * Public getter, default false. It lives in the map file, separate from the one-touch template
     * file.
     */
    public boolean getIsOneTouchOrder() {
        return getMapPreferences("IsOneTouchOrder", false);
    }

    protected void setOneTouchOrderNo(String value) {
        setMapPreferences("OneTouchOrderNo", value);
    }

    protected String getOneTouchOrderNo() {
        // Defaults to the text "0" rather than empty.
        return getMapPreferences("OneTouchOrderNo", "0");
    }

    protected void setIsReplyTaskCancel(boolean value) {
        setMapPreferences("IsReplyTaskCancel", value);
    }

    protected boolean getIsReplyTaskCancel() {
        return getMapPreferences("IsReplyTaskCancel", false);
    }

    /**
     * ピックアッププレファレンスのクリア
     */
    protected void clearPickupPreferences() {
        // Wipes all pickup keys. Afterwards getPickupCountryCode returns JP and the coordinate and
        // zoom getters return 0.0.
        if (_IsTestMode) {
            showLog(LogMode.debag, "clearPickupPreferences");
        }

        try {
            SharedPreferences.Editor editor = _PickupPreferences.edit();
            editor.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: clearPickupPreferences");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    private void setPickupPreferences(final String name, final String value) {
        try {

            SharedPreferences.Editor editor = _PickupPreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setPickupPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    private void setPickupPreferences(final String name, final int value) {
        try {
            SharedPreferences.Editor editor = _PickupPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setPickupPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * Returns defualt for a missing key, a type mismatch or a null pickup file.
     */
    protected String getPickupPreferences(final String name, final String defualt) {
        String ret = defualt;
        try {
            ret = _PickupPreferences.getString(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getPickupPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    protected int getPickupPreferences(final String name, final int defualt) {
        int ret = defualt;
        try {
            ret = _PickupPreferences.getInt(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getPickupPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
        return ret;
    }

    /*** マップ情報 ***/
    protected void setPickupZoom(int value) {
        setPickupPreferences("PickupZoom", value);
    }

    /**
     * Stored as an int by setPickupZoom and widened to double on return, so a zoom saved as 15
     * reads back as 15.0.
     */
    protected double getPickupZoom() {
        return getPickupPreferences("PickupZoom", 0);
    }

    protected void setPickupCenterLat(double value) {
        String lat = String.valueOf(value);
        setPickupPreferences("PickupCenterLat", lat);
    }

    /**
     * The map center and the pickup point are stored under different keys, so they can differ.
     */
    protected double getPickupCenterLat() {
        String value = getPickupPreferences("PickupCenterLat", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupCenterLng(double value) {
        String lng = String.valueOf(value);
        setPickupPreferences("PickupCenterLng", lng);
    }

    protected double getPickupCenterLng() {
        String value = getPickupPreferences("PickupCenterLng", "0");
        return Double.parseDouble(value);
    }

    /*** ピックアップ位置情報 ***/
    protected void setPickupLat(double value) {
        String lat = String.valueOf(value);
        setPickupPreferences("PickupLat", lat);
    }

    /**
     * Public getter that parses without a try. Non-numeric stored text throws.
     */
    public double getPickupLat() {
        String value = getPickupPreferences("PickupLat", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupLng(double value) {
        String lng = String.valueOf(value);
        setPickupPreferences("PickupLng", lng);
    }

    public double getPickupLng() {
        String value = getPickupPreferences("PickupLng", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupMeetingSpot(String value) {
        setPickupPreferences("PickupMeetingSpot", value);
    }

    protected String getPickupMeetingSpot() {
        return getPickupPreferences("PickupMeetingSpot", "");
    }

    /*** 建物 ***/
    protected void setPickupBuilding(String value) {
        setPickupPreferences("PickupBuilding", value);
    }

    protected String getPickupBuilding() {
        return getPickupPreferences("PickupBuilding", "");
    }

    /*** 近くの建物 ***/
    protected void setPickupNearbyLat(double value) {
        String lat = String.valueOf(value);
        setPickupPreferences("PickupNearbyLat", lat);
    }

    /**
     * Nearby coordinates are kept apart from the pickup point itself. Both default to 0.0.
     */
    protected double getPickupNearbyLat() {
        String value = getPickupPreferences("PickupNearbyLat", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupNearbyLng(double value) {
        String lng = String.valueOf(value);
        setPickupPreferences("PickupNearbyLng", lng);
    }

    protected double getPickupNearbyLng() {
        String value = getPickupPreferences("PickupNearbyLng", "0");
        return Double.parseDouble(value);
    }

    protected void setPickupVisit(String value) {
        setPickupPreferences("PickupVisit", value);
    }

    protected String getPickupVisit() {
        return getPickupPreferences("PickupVisit", "");
    }

    /*** 住所 ***/
    protected void setPickupCountryCode(String value) {
        setPickupPreferences("PickupCountryCode", value);
    }

    /**
     * An empty stored code maps to JP, so an explicitly saved empty code and an unset one read the
     * same. getGetoffCountryCode follows the same rule.
     */
    protected String getPickupCountryCode() {
        String countrycode = getPickupPreferences("PickupCountryCode", "");

        // 未設定の場合は日本
        if (countrycode.equals("")) {
            countrycode = "JP";
        }

        return countrycode;
    }

    protected void setPickupPrefecture(String value) {
        setPickupPreferences("PickupPrefecture", value);
    }

    /**
     * The pickup address parts are public getters defaulting to empty. They are stored separately
     * and never combined here.
     */
    public String getPickupPrefecture() {
        return getPickupPreferences("PickupPrefecture", "");
    }

    protected void setPickupMunicipality(String value) {
        setPickupPreferences("PickupMunicipality", value);
    }

    public String getPickupMunicipality() {
        return getPickupPreferences("PickupMunicipality", "");
    }

    protected void setPickupTown(String value) {
        setPickupPreferences("PickupTown", value);
    }

    public String getPickupTown() {
        return getPickupPreferences("PickupTown", "");
    }

    protected void setPickupChoume(String value) {
        setPickupPreferences("PickupChoume", value);
    }

    public String getPickupChoume() {
        return getPickupPreferences("PickupChoume", "");
    }

    protected void setPickupBanchi(String value) {
        setPickupPreferences("PickupBanchi", value);
    }

    public String getPickupBanchi() {
        return getPickupPreferences("PickupBanchi", "");
    }

    protected void setPickupGou(String value) {
        setPickupPreferences("PickupGou", value);
    }

    public String getPickupGou() {
        return getPickupPreferences("PickupGou", "");
    }

    /**
     * 降車プリファレンスのクリア
     */
    protected void clearGetoffPreferences() {
        // Wipes all getoff keys after a test-mode trace.
        if (_IsTestMode) {
            showLog(LogMode.debag, "clearGetoffPreferences");
        }

        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            editor.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: clearGetoffPreferences");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setGetoffPreferences(final String name, final String value) {
        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setGetoffPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * プリファレンス編集
     *
     * @param name
     * @param value
     */
    private void setGetoffPreferences(final String name, final int value) {
        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setGetoffPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    private void setGetoffPreferences(final String name, final boolean value) {
        try {
            SharedPreferences.Editor editor = _GetoffPreferences.edit();
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setGetoffPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /**
     * Returns defualt for a missing key, a type mismatch or a null getoff file.
     */
    protected String getGetoffPreferences(final String name, final String defualt) {
        String ret = defualt;
        try {
            ret = _GetoffPreferences.getString(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getGetoffPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }

        return ret;
    }

    protected int getGetoffPreferences(final String name, final int defualt) {
        int ret = defualt;
        try {
            ret = _GetoffPreferences.getInt(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getGetoffPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }

        return ret;
    }

    protected boolean getGetoffPreferences(final String name, final boolean defualt) {
        boolean ret = defualt;
        try {
            ret = _GetoffPreferences.getBoolean(name, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getGetoffPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }

        return ret;
    }

    /*** マップ情報 ***/
    protected void setGetoffZoom(int value) {
        setGetoffPreferences("GetoffZoom", value);
    }

    /**
     * Stored as an int and returned as a double, the same as getPickupZoom.
     */
    protected double getGetoffZoom() {
        return getGetoffPreferences("GetoffZoom", 0);
    }

    protected void setGetoffCenterLat(double value) {
        String lat = String.valueOf(value);
        setGetoffPreferences("GetoffCenterLat", lat);
    }

    protected double getGetoffCenterLat() {
        String value = getGetoffPreferences("GetoffCenterLat", "0");
        return Double.parseDouble(value);
    }

    // GetoffCenterLng
    protected void setGetoffCenterLng(double value) {
        String lng = String.valueOf(value);
        setGetoffPreferences("GetoffCenterLng", lng);
    }
    protected double getGetoffCenterLng() {
        // Parses the stored center longitude without a try. The default "0" gives 0.0.
        String value = getGetoffPreferences("GetoffCenterLng", "0");
        return Double.parseDouble(value);
    }

    // GetoffLat
    protected void setGetoffLat(double value) {
        String lat = String.valueOf(value);
        setGetoffPreferences("GetoffLat", lat);
    }
    protected double getGetoffLat() {
        String value = getGetoffPreferences("GetoffLat", "0");
        return Double.parseDouble(value);
    }

    // GetoffLng
    protected void setGetoffLng(double value) {
        String lng = String.valueOf(value);
        setGetoffPreferences("GetoffLng", lng);
    }
    protected double getGetoffLng() {
        String value = getGetoffPreferences("GetoffLng", "0");
        return Double.parseDouble(value);
    }

    // GetoffMeetingSpot
    protected void setGetoffMeetingSpot(String value) {
        setGetoffPreferences("GetoffMeetingSpot", value);
    }
    protected String getGetoffMeetingSpot() {
        return getGetoffPreferences("GetoffMeetingSpot", "");
    }

    // GetoffBuilding
    protected void setGetoffBuilding(String value) {
        setGetoffPreferences("GetoffBuilding", value);
    }
    protected String getGetoffBuilding() {
        return getGetoffPreferences("GetoffBuilding", "");
    }

    // GetoffNearbyLat
    protected void setGetoffNearbyLat(double value) {
        String lat = String.valueOf(value);
        setGetoffPreferences("GetoffNearbyLat", lat);
    }
    protected double getGetoffNearbyLat() {
        String value = getGetoffPreferences("GetoffNearbyLat", "0");
        return Double.parseDouble(value);
    }

    // GetoffNearbyLng
    protected void setGetoffNearbyLng(double value) {
        String lng = String.valueOf(value);
        setGetoffPreferences("GetoffNearbyLng", lng);
    }
    protected double getGetoffNearbyLng() {
        String value = getGetoffPreferences("GetoffNearbyLng", "0");
        return Double.parseDouble(value);
    }

    // GetoffCountryCode
    protected void setGetoffCountryCode(String value) {
        setGetoffPreferences("GetoffCountryCode", value);
    }
    /**
     * Falls back to JP when the stored code is empty, matching the pickup rule.
     */
    protected String getGetoffCountryCode() {
        String countrycode = getGetoffPreferences("GetoffCountryCode", "");
        if(countrycode.equals(""))
            countrycode = "JP";
        return countrycode;
    }

    // GetoffPrefecture
    protected void setGetoffPrefecture(String value) {
        setGetoffPreferences("GetoffPrefecture", value);
    }
    protected String getGetoffPrefecture() {
        return getGetoffPreferences("GetoffPrefecture", "");
    }

    // GetoffMunicipality
    protected void setGetoffMunicipality(String value) {
        setGetoffPreferences("GetoffMunicipality", value);
    }
    protected String getGetoffMunicipality() {
        return getGetoffPreferences("GetoffMunicipality", "");
    }

    // GetoffTown
    protected void setGetoffTown(String value) {
        setGetoffPreferences("GetoffTown", value);
    }
    protected String getGetoffTown() {
        return getGetoffPreferences("GetoffTown", "");
    }

    // GetoffChoume
    protected void setGetoffChoume(String value) {
        setGetoffPreferences("GetoffChoume", value);
    }
    protected String getGetoffChoume() {
        return getGetoffPreferences("GetoffChoume", "");
    }

    // GetoffBanchi
    protected void setGetoffBanchi(String value) {
        setGetoffPreferences("GetoffBanchi", value);
    }
    protected String getGetoffBanchi() {
        return getGetoffPreferences("GetoffBanchi", "");
    }

    // GetoffGou
    protected void setGetoffGou(String value) {
        setGetoffPreferences("GetoffGou", value);
    }
    protected String getGetoffGou() {
        return getGetoffPreferences("GetoffGou", "");
    }


    /***** CreditPreferences *****/
    protected void clearCreditPreferences() {
        // Removes the entries for every card number at once.
        if(_IsTestMode)
            showLog(LogMode.debag, "clearCreditPreferences");

        try {
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            edit.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearCreditPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCreditPreferences(String name, String value) {
        try {
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            edit.putString(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setCreditPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCreditPreferences(String name, int value) {
        try {
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setCreditPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCreditPreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor edit = _CreditPreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setCreditPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Returns defualt for a missing key, a type mismatch or a null credit file.
     */
    protected String getCreditPreferences(String name, String defualt) {
        try {
            defualt = _CreditPreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getCreditPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected int getCreditPreferences(String name, int defualt) {
        try {
            defualt = _CreditPreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getCreditPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected boolean getCreditPreferences(String name, boolean defualt) {
        try {
            defualt = _CreditPreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getCreditPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
        return defualt;
    }


    // CardNumber
    protected void setCardNumber(int cardnum, String value) {
        // Each card field goes under a key built from the card number, so cardnum 2 gives
        // Card2Number. No range check is made, so any int, including a negative one, forms a key.
        // The value is encrypted first, outside any try.
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "Number", encrypttext);
    }
    /**
     * Reads and decrypts Card<n>Number. An unused card number passes the empty default to decrypt,
     * and any failure returns empty.
     */
    protected String getCardNumber(int cardnum) {
        String s = "";
        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "Number", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardVCC
    protected void setCardVCC(int cardnum, String value) {
        // Same per-card key scheme with the VCC suffix, encrypted before storage.
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "VCC", encrypttext);
    }
    /**
     * Decrypt-or-empty for Card<n>VCC.
     */
    protected String getCardVCC(int cardnum) {
        String s = "";
        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "VCC", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardID
    protected void setCardID(int cardnum, String value) {
        // Card ID under Card<n>ID, encrypted the same way.
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "ID", encrypttext);
    }
    protected String getCardID(int cardnum) {
        String s = "";

        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "ID", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardName
    protected void setCardName(int cardnum, String value) {
        // Even the display name of a card is encrypted, under Card<n>Name.
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "Name", encrypttext);
    }
    protected String getCardName(int cardnum) {
        String s = "";

        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "Name", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }

    // CardTimeLimit
    protected void setCardTimeLimit(int cardnum, String value) {
        // The time limit is stored encrypted under Card<n>TimeLimit. The two helpers below slice
        // the decrypted text.
        String encrypttext = _Encryption.encrypt(value);
        setCreditPreferences("Card" + String.valueOf(cardnum) + "TimeLimit", encrypttext);
    }
    protected String getCardTimeLimit(int cardnum) {
        String s = "";
        try {
            String encrypttext = getCreditPreferences("Card" + String.valueOf(cardnum) + "TimeLimit", "");
            s = _Encryption.decrypt(encrypttext);
        } catch (Exception e) {
        }
        return s;
    }
    /**
     * Takes the last two characters of the decrypted time limit. A value shorter than two
     * characters throws inside the try and yields empty.
     */
    protected String getCardTimeLimitMonth(int cardnum) {
        String s = "";
        try {
            String timelimit = getCardTimeLimit(cardnum);
            s = timelimit.substring(timelimit.length() - 2, timelimit.length());
        } catch (Exception e) {
        }
        return s;
    }
    /**
     * Takes the first two characters. For a four-character value AABB the year part is AA and
     * getCardTimeLimitMonth returns BB. Neither method checks that the value has exactly four
     * characters.
     */
    protected String getCardTimeLimitYear(int cardnum) {
        String s = "";
        try {
            s = getCardTimeLimit(cardnum).substring(0, 2);
        } catch (Exception e) {
        }
        return s;
    }


    /***** FavoritePreferences *****/
    protected void clearFavoritePreferences() {
        // Wipes favorites after a test-mode trace, which also resets IsReturnFavorite to false.
        if(_IsTestMode)
            showLog(LogMode.debag, "clearFavoritePreferences");

        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            edit.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearFavoritePreferences");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setFavoritePreferences(String name, String value) {
        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            edit.putString(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFavoritePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setFavoritePreferences(String name, int value) {
        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFavoritePreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setFavoritePreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor edit = _FavoritePreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setFavoritePreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Returns defualt for a missing key, a type mismatch or a null favorite file.
     */
    protected String getFavoritePreferences(String name, String defualt) {
        try {
            defualt = _FavoritePreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFavoritePreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected int getFavoritePreferences(String name, int defualt) {
        try {
            defualt = _FavoritePreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFavoritePreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected boolean getFavoritePreferences(String name, boolean defualt) {
        try {
            defualt = _FavoritePreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getFavoritePreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }


    // IsReturnFavorite
    protected void setIsReturnFavorite(boolean value) {
        // IsReturnFavorite lives in the favorite file, so it is cleared together with the favorite
        // location.
        setFavoritePreferences("IsReturnFavorite", value);
    }
    protected boolean getIsReturnFavorite() {
        return getFavoritePreferences("IsReturnFavorite", false);
    }

    // FavoriteLat
    protected void setFavoriteLat(double value) {
        String lat = String.valueOf(value);
        setFavoritePreferences("FavoriteLat", lat);
    }
    /**
     * Favorite coordinates are strings parsed without a try. An unset key gives 0.0.
     */
    protected double getFavoriteLat() {
        String value = getFavoritePreferences("FavoriteLat", "0");
        return Double.parseDouble(value);
    }

    // FavoriteLng
    protected void setFavoriteLng(double value) {
        String lng = String.valueOf(value);
        setFavoritePreferences("FavoriteLng", lng);
    }
    protected double getFavoriteLng() {
        String value = getFavoritePreferences("FavoriteLng", "0");
        return Double.parseDouble(value);
    }

    // FavoritePrefecture
    protected void setFavoritePrefecture(String value) {
        setFavoritePreferences("FavoritePrefecture", value);
    }
    protected String getFavoritePrefecture() {
        // Favorite address parts are separate strings defaulting to empty, each written with its
        // own commit.
        return getFavoritePreferences("FavoritePrefecture", "");
    }

    // FavoriteMunicipality
    protected void setFavoriteMunicipality(String value) {
        setFavoritePreferences("FavoriteMunicipality", value);
    }
    protected String getFavoriteMunicipality() {
        return getFavoritePreferences("FavoriteMunicipality", "");
    }

    // FavoriteTown
    protected void setFavoriteTown(String value) {
        setFavoritePreferences("FavoriteTown", value);
    }
    protected String getFavoriteTown() {
        return getFavoritePreferences("FavoriteTown", "");
    }

    // FavoriteChoume
    protected void setFavoriteChoume(String value) {
        setFavoritePreferences("FavoriteChoume", value);
    }
    protected String getFavoriteChoume() {
        return getFavoritePreferences("FavoriteChoume", "");
    }

    // FavoriteBanchi
    protected void setFavoriteBanchi(String value) {
        setFavoritePreferences("FavoriteBanchi", value);
    }
    protected String getFavoriteBanchi() {
        return getFavoritePreferences("FavoriteBanchi", "");
    }

    // FavoriteGou
    protected void setFavoriteGou(String value) {
        setFavoritePreferences("FavoriteGou", value);
    }
    protected String getFavoriteGou() {
        return getFavoritePreferences("FavoriteGou", "");
    }

    // FavoriteMeetingSpot
    protected void setFavoriteMeetingSpot(String value) {
        setFavoritePreferences("FavoriteMeetingSpot", value);
    }
    protected String getFavoriteMeetingSpot() {
        return getFavoritePreferences("FavoriteMeetingSpot", "");
    }

    // FavoriteBuilding
    protected void setFavoriteBuilding(String value) {
        setFavoritePreferences("FavoriteBuilding", value);
    }
    protected String getFavoriteBuilding() {
        return getFavoritePreferences("FavoriteBuilding", "");
    }

    // FavoriteVisit
    protected void setFavoriteVisit(String value) {
        setFavoritePreferences("FavoriteVisit", value);
    }
    protected String getFavoriteVisit() {
        return getFavoritePreferences("FavoriteVisit", "");
    }


    /***** OneTouchPreferences *****/
    protected void clearOneTouchPreferences() {
        // Wipes the one-touch template after a test-mode trace.
        if(_IsTestMode)
            showLog(LogMode.debag, "clearOneTouchPreferences");

        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            edit.clear().commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: clearOneTouchPreferences");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setOneTouchPreferences(String name, String value) {
        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            edit.putString(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setOneTouchPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setOneTouchPreferences(String name, int value) {
        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setOneTouchPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    private void setOneTouchPreferences(String name, boolean value) {
        try {
            SharedPreferences.Editor edit = _OneTouchPreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: setOneTouchPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Returns defualt for a missing key, a type mismatch or a null one-touch file.
     */
    protected String getOneTouchPreferences(String name, String defualt) {
        try {
            defualt = _OneTouchPreferences.getString(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getOneTouchPreferences(String)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected int getOneTouchPreferences(String name, int defualt) {
        try {
            defualt = _OneTouchPreferences.getInt(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getOneTouchPreferences(int)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    protected boolean getOneTouchPreferences(String name, boolean defualt) {
        try {
            defualt = _OneTouchPreferences.getBoolean(name, defualt);
        } catch (Exception e) {
            showLog(LogMode.error, "* Exception: getOneTouchPreferences(boolean)");
            showLog(LogMode.error, e.getMessage());
        }

        return defualt;
    }

    // OneTouchLabel
    protected void setOneTouchLabel(String value) {
        setOneTouchPreferences("OneTouchLabel", value);
    }
    protected String getOneTouchLabel() {
        return getOneTouchPreferences("OneTouchLabel", "");
    }

    // OneTouchCompanyID
    protected void setOneTouchCompanyID(int value) {
        setOneTouchPreferences("OneTouchCompanyID", value);
    }
    /**
     * The company ID is an int defaulting to 0, read through the int overload.
     */
    protected int getOneTouchCompanyID() {
        return getOneTouchPreferences("OneTouchCompanyID", 0);
    }

    // OneTouchPickupLat
    protected void setOneTouchPickupLat(double value) {
        String lat = String.valueOf(value);
        setOneTouchPreferences("OneTouchPickupLat", lat);
    }
    /**
     * One-touch coordinates are strings parsed without a try, the same as the pickup ones.
     */
    protected double getOneTouchPickupLat() {
        String value = getOneTouchPreferences("OneTouchPickupLat", "0");
        return Double.parseDouble(value);
    }

    // OneTouchPickupLng
    protected void setOneTouchPickupLng(double value) {
        String lng = String.valueOf(value);
        setOneTouchPreferences("OneTouchPickupLng", lng);
    }
    protected double getOneTouchPickupLng() {
        String value = getOneTouchPreferences("OneTouchPickupLng", "0");
        return Double.parseDouble(value);
    }

    // OneTouchPickupPrefecture
    protected void setOneTouchPickupPrefecture(String value) {
        setOneTouchPreferences("OneTouchPickupPrefecture", value);
    }
    protected String getOneTouchPickupPrefecture() {
        // One-touch pickup address parts mirror the pickup file's keys, but live in this file
        // under a OneTouch prefix.
        return getOneTouchPreferences("OneTouchPickupPrefecture", "");
    }

    // OneTouchPickupMunicipality
    protected void setOneTouchPickupMunicipality(String value) {
        setOneTouchPreferences("OneTouchPickupMunicipality", value);
    }
    protected String getOneTouchPickupMunicipality() {
        return getOneTouchPreferences("OneTouchPickupMunicipality", "");
    }

    // OneTouchPickupTown
    protected void setOneTouchPickupTown(String value) {
        setOneTouchPreferences("OneTouchPickupTown", value);
    }
    protected String getOneTouchPickupTown() {
        return getOneTouchPreferences("OneTouchPickupTown", "");
    }

    // OneTouchPickupChoume
    protected void setOneTouchPickupChoume(String value) {
        setOneTouchPreferences("OneTouchPickupChoume", value);
    }
    protected String getOneTouchPickupChoume() {
        return getOneTouchPreferences("OneTouchPickupChoume", "");
    }

    // OneTouchPickupBanchi
    protected void setOneTouchPickupBanchi(String value) {
        setOneTouchPreferences("OneTouchPickupBanchi", value);
    }
    protected String getOneTouchPickupBanchi() {
        return getOneTouchPreferences("OneTouchPickupBanchi", "");
    }

    // OneTouchPickupGou
    protected void setOneTouchPickupGou(String value) {
        setOneTouchPreferences("OneTouchPickupGou", value);
    }
    protected String getOneTouchPickupGou() {
        return getOneTouchPreferences("OneTouchPickupGou", "");
    }

    // OneTouchPickupBuilding
    protected void setOneTouchPickupBuilding(String value) {
        setOneTouchPreferences("OneTouchPickupBuilding", value);
    }
    protected String getOneTouchPickupBuilding() {
        return getOneTouchPreferences("OneTouchPickupBuilding", "");
    }

    // OneTouchPickupMeetingSpot
    protected void setOneTouchPickupMeetingSpot(String value) {
        setOneTouchPreferences("OneTouchPickupMeetingSpot", value);
    }

    /**
     * The accessors from here on write this. explicitly but behave exactly like the one-touch
     * pickup accessors above.
     */
    protected String getOneTouchPickupMeetingSpot()
    {
        return this.getOneTouchPreferences("OneTouchPickupMeetingSpot", "");
    }

    protected void setOneTouchPickupVisit(String value)
    {
        this.setOneTouchPreferences("OneTouchPickupVisit", value);
    }

    protected String getOneTouchPickupVisit()
    {
        return this.getOneTouchPreferences("OneTouchPickupVisit", "");
    }

    protected void setOneTouchGetoffLat(double value)
    {
        String lat = String.valueOf(value);
        this.setOneTouchPreferences("OneTouchGetoffLat", lat);
    }

    /**
     * Parses the stored getoff latitude without a try. Unset gives 0.0.
     */
    protected double getOneTouchGetoffLat()
    {
        String value = this.getOneTouchPreferences("OneTouchGetoffLat", "0");
        return Double.parseDouble(value);
    }

    protected void setOneTouchGetoffLng(double value)
    {
        String lng = String.valueOf(value);
        this.setOneTouchPreferences("OneTouchGetoffLng", lng);
    }

    protected double getOneTouchGetoffLng()
    {
        String value =  this.getOneTouchPreferences("OneTouchGetoffLng", "0");
        return Double.parseDouble(value);
    }

    protected void setOneTouchGetoffPrefecture(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffPrefecture", value);
    }

    protected String getOneTouchGetoffPrefecture()
    {
        // One-touch getoff address parts are independent strings defaulting to empty.
        return this.getOneTouchPreferences("OneTouchGetoffPrefecture", "");
    }

    protected void setOneTouchGetoffMunicipality(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffMunicipality", value);
    }

    protected String getOneTouchGetoffMunicipality()
    {
        return this.getOneTouchPreferences("OneTouchGetoffMunicipality", "");
    }

    protected void setOneTouchGetoffTown(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffTown", value);
    }

    protected String getOneTouchGetoffTown()
    {
        return this.getOneTouchPreferences("OneTouchGetoffTown", "");
    }

    protected void setOneTouchGetoffChoume(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffChoume", value);
    }

    protected String getOneTouchGetoffChoume()
    {
        return this.getOneTouchPreferences("OneTouchGetoffChoume", "");
    }

    protected void setOneTouchGetoffBanchi(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffBanchi", value);
    }

    protected String getOneTouchGetoffBanchi()
    {
        return this.getOneTouchPreferences("OneTouchGetoffBanchi", "");
    }

    protected void setOneTouchGetoffGou(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffGou", value);
    }

    protected String getOneTouchGetoffGou()
    {
        return this.getOneTouchPreferences("OneTouchGetoffGou", "");
    }

    protected void setOneTouchGetoffBuilding(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffBuilding", value);
    }

    protected String getOneTouchGetoffBuilding()
    {
        return this.getOneTouchPreferences("OneTouchGetoffBuilding", "");
    }

    protected void setOneTouchGetoffMeetingSpot(String value)
    {
        this.setOneTouchPreferences("OneTouchGetoffMeetingSpot", value);
    }

    protected String getOneTouchGetoffMeetingSpot()
    {
        return this.getOneTouchPreferences("OneTouchGetoffMeetingSpot", "");
    }

    /**
     * Wipes company info, including IsNikko, AreaCode and every Show* value stored in this file.
     */
    protected void clearCompanyPreferences()
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "clearCompanyPreferences");

        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.clear().commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: clearCompanyPreferences");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Company writers use the same commit-and-log pattern as the other files.
     */
    private void setCompanyPreferences(String name, String value)
    {
        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.putString(name, value);
            edit.commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: setCompanyPreferences(String)");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCompanyPreferences(String name, int value)
    {
        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.putInt(name, value);
            edit.commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: setCompanyPreferences(int)");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    private void setCompanyPreferences(String name, boolean value)
    {
        try
        {
            SharedPreferences.Editor edit = _CompanyPreferences.edit();
            edit.putBoolean(name, value);
            edit.commit();
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: setCompanyPreferences(boolean)");
            this.showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * Private, so company values are reachable only through the named getters. rtn is set in both
     * branches, so the default is returned for a type mismatch or a null file.
     */
    private String getCompanyPreferences(String name, String defualt)
    {
        String rtn;

        try
        {
            rtn = _CompanyPreferences.getString(name, defualt);
        }
        catch (Exception e)
        {
             rtn = defualt;
            this.showLog(LogMode.error, "* Exception: getCompanyPreferences(String)");
            this.showLog(LogMode.error, e.getMessage());

        }

        return (rtn);
    }

    /**
     * Int reader. CompanyID, CompanyCars and CompanyShowCars go through it with a default of 0.
     */
    private int getCompanyPreferences(String name, int defualt)
    {
        int rtn;

        try
        {
            rtn = _CompanyPreferences.getInt(name, defualt);
        }
        catch (Exception e)
        {
            rtn = defualt;
            this.showLog(LogMode.error, "* Exception: getCompanyPreferences(int)");
            this.showLog(LogMode.error, e.getMessage());
        }

        return (rtn);
    }

    /**
     * Boolean reader, used by getIsNikko.
     */
    private boolean getCompanyPreferences(String name, boolean defualt)
    {
        boolean rtn;

        try
        {
            rtn = _CompanyPreferences.getBoolean(name, defualt);
        }
        catch (Exception e)
        {
            rtn = defualt;
            this.showLog(LogMode.error, "* Exception: getCompanyPreferences(boolean)");
            this.showLog(LogMode.error, e.getMessage());
        }

        return (rtn);
    }

    protected  void setCompanyID(int value)
    {
        this.setCompanyPreferences("CompanyID", value);
    }

    protected int getCompanyID()
    {
        // 0 means no company was saved. Nothing in this class checks that the ID is valid.
        return(this.getCompanyPreferences("CompanyID", 0));
    }

    protected  void setCompanyName(String value)
    {
        this.setCompanyPreferences("CompanyName", value);
    }

    protected String getCompanyName()
    {
        return(this.getCompanyPreferences("CompanyName", ""));
    }

    protected  void setCompanyLogoImage(String value)
    {
        this.setCompanyPreferences("CompanyLogoImage", value);
    }

    protected String getCompanyLogoImage()
    {
        return(this.getCompanyPreferences("CompanyLogoImage", ""));
    }

    protected  void setCompanyPhoneNumber(String value)
    {
        this.setCompanyPreferences("CompanyPhoneNumber", value);
    }

    protected String getCompanyPhoneNumber()
    {
        return(this.getCompanyPreferences("CompanyPhoneNumber", ""));
    }

    protected  void setCompanyProfile(String value)
    {
        this.setCompanyPreferences("CompanyProfile", value);
    }

    protected String getCompanyProfile()
    {
        return(this.getCompanyPreferences("CompanyProfile", ""));
    }

    protected  void setCompanyEmail(String value)
    {
        this.setCompanyPreferences("CompanyEmail", value);
    }

    protected String getCompanyEmail()
    {
        return(this.getCompanyPreferences("CompanyEmail", ""));
    }

    protected  void setCompanyWww(String value)
    {
        this.setCompanyPreferences("CompanyWww", value);
    }

    protected String getCompanyWww()
    {
        return(this.getCompanyPreferences("CompanyWww", ""));
    }

    protected  void setCompanyCars(int value)
    {
        this.setCompanyPreferences("CompanyCars", value);
    }

    protected int getCompanyCars()
    {
        // The car count is an int. CompanyShowCars below is a separate int key.
        return(this.getCompanyPreferences("CompanyCars", 0));
    }

    protected  void setCompanyPaymentMethod(String value)
    {
        this.setCompanyPreferences("CompanyPaymentMethod", value);
    }

    protected String getCompanyPaymentMethod()
    {
        return(this.getCompanyPreferences("CompanyPaymentMethod", ""));
    }

    protected  void setCompanyPickupFeeDescription(String value)
    {
        this.setCompanyPreferences("CompanyPickupFeeDescription", value);
    }

    protected String getCompanyPickupFeeDescription()
    {
        return(this.getCompanyPreferences("CompanyPickupFeeDescription", ""));
    }

    protected void setCompanySalesPrefecture(String value)
    {
        this.setCompanyPreferences("CompanySalesPrefecture", value);
    }

    protected String getCompanySalesPrefecture()
    {
        return(this.getCompanyPreferences("CompanySalesPrefecture", ""));
    }

    protected void setCompanySalesCity(String value)
    {
        this.setCompanyPreferences("CompanySalesCity", value);
    }

    protected String getCompanySalesCity()
    {
        return(this.getCompanyPreferences("CompanySalesCity", ""));
    }

    protected void setCompanyIsExternalDispatch(String value)
    {
        this.setCompanyPreferences("CompanyIsExternalDispatch", value);
    }

    /**
     * Defaults to the text "0", as do CompanyShowImmediateCancel and CompanyShowBookingCancel. The
     * other Show* strings default to empty.
     */
    protected String getCompanyIsExternalDispatch()
    {
        return(this.getCompanyPreferences("CompanyIsExternalDispatch", "0"));
    }

    protected void setCompanyShowVisit(String value)
    {
        this.setCompanyPreferences("CompanyShowVisit", value);
    }

    protected String getCompanyShowVisit()
    {
        return(this.getCompanyPreferences("CompanyShowVisit", ""));
    }

    protected void setCompanyShowDest(String value)
    {
        this.setCompanyPreferences("CompanyShowDest", value);
    }

    protected String getCompanyShowDest()
    {
        return(this.getCompanyPreferences("CompanyShowDest", ""));
    }

    protected void setCompanyShowCars(int value)
    {
        this.setCompanyPreferences("CompanyShowCars", value);
    }

    protected int getCompanyShowCars()
    {
        return(this.getCompanyPreferences("CompanyShowCars", 0));
    }

    protected void setCompanyShowCarType(String value)
    {
        this.setCompanyPreferences("CompanyShowCarType", value);
    }

    protected String getCompanyShowCarType()
    {
        return(this.getCompanyPreferences("CompanyShowCarType", ""));
    }

    protected void setCompanyShowCarTypeBooking(String value)
    {
        this.setCompanyPreferences("CompanyShowCarTypeBooking", value);
    }

    protected String getCompanyShowCarTypeBooking()
    {
        return(this.getCompanyPreferences("CompanyShowCarTypeBooking", ""));
    }

    protected void setCompanyShowMemo(String value)
    {
        this.setCompanyPreferences("CompanyShowMemo", value);
    }

    protected String getCompanyShowMemo()
    {
        return(this.getCompanyPreferences("CompanyShowMemo", ""));
    }

    protected void setCompanyShowMoving(String value)
    {
        this.setCompanyPreferences("CompanyShowMoving", value);
    }

    protected String getCompanyShowMoving()
    {
        return(this.getCompanyPreferences("CompanyShowMoving", ""));
    }

    protected void setCompanyShowMustArrivalTime(String value)
    {
        this.setCompanyPreferences("CompanyShowMustArrivalTime", value);
    }

    protected String getCompanyShowMustArrivalTime()
    {
        return(this.getCompanyPreferences("CompanyShowMustArrivalTime", ""));
    }

    protected void setCompanyShowCanWaitMinutes(String value)
    {
        this.setCompanyPreferences("CompanyShowCanWaitMinutes", value);
    }

    protected String getCompanyShowCanWaitMinutes()
    {
        return(this.getCompanyPreferences("CompanyShowCanWaitMinutes", ""));
    }

    protected void setCompanyReplyWatingMinute(String value)
    {
        this.setCompanyPreferences("CompanyReplyWatingMinute", value);
    }

    protected String getCompanyReplyWatingMinute()
    {
        // Kept as text, not parsed to a number here. The key spelling, including "Wating", must
        // match between setter and getter.
        return(this.getCompanyPreferences("CompanyReplyWatingMinute", ""));
    }

    protected void setIsNikko(boolean value)
    {
        this.setCompanyPreferences("IsNikko", value);
    }

    protected boolean getIsNikko()
    {
        // A boolean in the company file, so clearCompanyPreferences resets it to false.
        return(this.getCompanyPreferences("IsNikko", false));
    }

    protected  void setAreaCode(String value)
    {
        this.setCompanyPreferences("AreaCode", value);
    }

    /**
     * Area code stored as text, empty when unset.
     */
    protected String getAreaCode()
    {
        return(this.getCompanyPreferences("AreaCode", ""));
    }

    protected void setCompanyShowImmediateCancel(String value)
    {
        this.setCompanyPreferences("CompanyShowImmediateCancel", value);
    }

    /**
     * Cancel-display values default to "0" like the external-dispatch flag.
     */
    protected String getCompanyShowImmediateCancel()
    {
        return(this.getCompanyPreferences("CompanyShowImmediateCancel", "0"));
    }

    protected void setCompanyShowBookingCancel(String value)
    {
        this.setCompanyPreferences("CompanyShowBookingCancel", value);
    }

    protected String getCompanyShowBookingCancel()
    {
        return(this.getCompanyPreferences("CompanyShowBookingCancel", "0"));
    }

    /**
     * Writes a debug line tagged with _LogName and prefixed by _ActivityName and ": ". For
     * activity Map and message start the line reads "Map: start".
     */
    public void showLog(String message)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        try
        {
            logname = _LogName;

            // logname already equals _LogName here, so the catch below also logs under that tag.
            Log.d(logname, _ActivityName + ": " + message);
        }
        catch (Exception e)
        {
            Log.e(logname, "* Exception: showLog");
            Log.e(logname, e.getMessage());
        }
    }

    /**
     * Routes to Log.d, Log.w or Log.e by mode. A null mode matches no branch and logs nothing.
     * This is the overload every error path in the class uses.
     */
    public void showLog(LogMode mode, String message)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        try
        {
            logname = _LogName;

            // Compared by reference, which is correct for enum constants.
            if (mode == LogMode.debag)
            {
                Log.d(logname, _ActivityName + ": "+message);
            }
            else if (mode == LogMode.warning)
            {
                Log.w(logname, _ActivityName + ": "+message);
            }
            else if (mode == LogMode.error)
            {
                Log.e(logname, _ActivityName + ": "+message);
            }
        }
        catch (Exception e)
        {
            Log.e(logname, "* Exception: showLog");
            Log.e(logname, e.getMessage());
        }
    }

    /**
     * Logs like the two-argument form, but when istestmodeonly is true it logs only in test mode.
     * With false it always logs.
     */
    public void showLog(LogMode mode, String message, boolean istestmodeonly)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        if ((istestmodeonly == false) || (_IsTestMode == true))
        {
            try
            {
                logname = _LogName;

                if (mode == LogMode.debag)
                {
                    Log.d(logname, _ActivityName + ": " + message);
                } else if (mode == LogMode.warning)
                {
                    Log.w(logname, _ActivityName + ": " + message);
                } else if (mode == LogMode.error)
                {
                    Log.e(logname, _ActivityName + ": " + message);
                }
            }
            catch (Exception e)
            {
                Log.e(logname, "* Exception: showLog");
                Log.e(logname, e.getMessage());
            }
        }
    }

    public void showLog(LogMode mode, Exception ex)
    {
        final String TAGNAME = "DebagLog";
        String logname =TAGNAME;

        try
        {
            logname = _LogName;
        }
        catch (Exception e)
        {
            Log.e(logname, "* Exception: showLog");
            Log.e(logname, e.getMessage());
        }
    }

    /**
     * Loads the company logo from _IconPath_Company + logimage + ".png" and decodes it, returning
     * the bundled icon for a null name or any exception. It opens the network stream on the
     * calling thread, so on Android's main thread the platform throws
     * NetworkOnMainThreadException, which is caught and yields the fallback.
     */
    public Bitmap getCompanyIcon(String logimage)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "getCompanyIcon");

        Bitmap rtnbitmap;
        Bitmap notbitmap;
        // Decoded first so the same fallback serves both the null-name case and the catch.
        notbitmap = BitmapFactory.decodeResource(_Context.getResources(), R.drawable.icon);
        rtnbitmap = notbitmap;

        try
        {
            if (logimage != null)
            {
                // The name is concatenated without encoding, so a name with characters that are
                // invalid in a URL makes URL or openStream throw, and the fallback is returned.
                URL bitmapUrl = new URL(_IconPath_Company+logimage+".png");
                InputStream input = bitmapUrl.openStream();

                try
                {
                    // decodeStream returns null for data it cannot decode, and that null, not the
                    // fallback, is returned.
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    rtnbitmap = bitmap;
                }
                finally
                {
                    // Closes the stream whether decoding succeeds or throws. An exception from
                    // close itself goes to the outer catch and yields the fallback.
                    input.close();
                }
            }
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: getCompanyIcon");
            this.showLog(LogMode.error, e.getMessage());

            rtnbitmap = notbitmap;
        }

        return rtnbitmap;
    }

    /**
     * Applies a fixed linear correction to the latitude using both inputs, then packs the result
     * as degrees, two-digit minutes and five-digit thousandths of seconds in one decimal. For lat
     * 35.0 and lng 139.0, wklat is 34.9967137, giving degrees 34, minutes 59 and 48169, text
     * "034.5948169" and a return of 34.5948169. The result is in this packed form, not decimal
     * degrees.
     */
    public double convertJapanLatitude(double lat, double lng)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "convertJapanLatitude");

        // 0.0 is returned if formatting or parsing throws, and it is indistinguishable from a real
        // zero.
        double rtn = 0.0;
        double wklat;
        int wklatd;
        int wklatm;
        int wklats;

        // Zero-padding keeps each field at a fixed width, so minutes always take two digits after
        // the point and seconds the next five.
        DecimalFormat df3 = new DecimalFormat("000"); // 度の変換
        DecimalFormat df2 = new DecimalFormat("00");  // 分の変換
        DecimalFormat df5 = new DecimalFormat("00000");   // 秒の変換

        //*** 緯度の変換 ***//
        wklat = lat + lat * 0.00010696 - lng * 0.00001746700 - 0.004602;

        try
        {
            //** 分解 **//
            wklatd = (int)(Math.floor(wklat));
            // Minutes are the whole part of the fractional degree times 60. floor truncates each
            // field, so seconds never round up to 60.
            wklatm = (int)(Math.floor((wklat - wklatd) * 60));
            // Thousandths of seconds range from 0 to 59999, which fits the five-digit pattern. df5
            // pads 712 to 00712.
            wklats = (int)(Math.floor(((wklat - wklatd) * 60 - wklatm) * 60 * 1000));

            //** 合体 **//
            String lattext = df3.format(wklatd)+"."+df2.format(wklatm)+df5.format(wklats);

            // Parsing the assembled text gives the packed number. Leading zeros in degrees
            // disappear in the double.
            rtn = Double.parseDouble(lattext);
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: convertJapanLatitude");
            this.showLog(LogMode.error, e.getMessage());
        }

        return rtn;
    }

    /**
     * Same packing for longitude. For lat 35.0 and lng 139.0, wklng is 139.0031145, giving degrees
     * 139, minutes 0 and 11212, text "139.0011212" and a return of 139.0011212.
     */
    public double convertJapanLongitude(double lat, double lng)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "convertJapanLongitude");

        // 0.0 doubles as the failure value, the same as in convertJapanLatitude.
        double rtn = 0.0;
        double wklng;
        int wklngd;
        int wklngm;
        int wklngs;

        DecimalFormat df3 = new DecimalFormat("000"); // 度の変換
        DecimalFormat df2 = new DecimalFormat("00");  // 分の変換
        DecimalFormat df5 = new DecimalFormat("00000");   // 秒の変換

        //*** 経度の変換 ***//
        wklng = lng + lat * 0.000046047 + lng * 0.000083049 - 0.010041;

        try
        {
            //** 分解 **//
            wklngd = (int)Math.floor(wklng);
            // Same truncating decomposition as the latitude. A minutes value of 0 is padded to
            // "00", so the digit positions stay fixed.
            wklngm = (int)Math.floor((wklng-wklngd) * 60);
            wklngs = (int)Math.floor(((wklng-wklngd) *60 - wklngm)*60 * 1000);

            //** 合体 **//
            String lngtext = df3.format(wklngd)+"."+df2.format(wklngm)+df5.format(wklngs);

            // The parsed packed value is returned, and a failure is logged and leaves 0.0.
            rtn = Double.parseDouble(lngtext);
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: convertJapanLongitude");
            this.showLog(LogMode.error, e.getMessage());
        }

        return rtn;
    }

    /**
     * Truncates to length characters in total, counting the ellipsis, so "ABCDEFG" with length 5
     * gives "ABCD…". Text no longer than length is returned as is. length 0 on non-empty text
     * makes substring throw, and the original is returned after logging; a null targettext is
     * logged and returned unchanged.
     */
    public String getShorteningString(String targettext, int length)
    {
        if (_IsTestMode == true) this.showLog(LogMode.debag, "getShorteningString");

        String rtn = targettext;

        try
        {
            if (targettext.length() > length)
            {
                // length-1 characters are kept so the added ellipsis brings the total to exactly
                // length. length 1 gives just "…".
                rtn = targettext.substring(0, (length-1))+"…";
            }
        }
        catch (Exception e)
        {
            this.showLog(LogMode.error, "* Exception: getShorteningString");
            this.showLog(LogMode.error, e.getMessage());
        }

        return rtn;
    }

    /**
     * Decodes the whole array. Null data throws NullPointerException, and bytes that are not an
     * image give null.
     */
    public Bitmap data2bmp(byte[] data) {

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Scales bitmap to endWidth by endHeight in dp, then draws it through a white
     * rounded-rectangle mask with a separate radius for each corner. At density 2.0, a 40x30
     * request becomes an 80x60 px output and a corner value of 8 becomes a 16 px radius.
     */
    public Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap,
                                         float upperLeft, float upperRight, float lowerRight, float lowerLeft,
                                         int endWidth, int endHeight) {
        // Display density converts the dp arguments to pixels. Each size is rounded with
        // Math.round.
        float densityMultiplier = context.getResources().getDisplayMetrics().density;

        // 処理前に画像をリサイズする
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(endWidth  * densityMultiplier), Math.round(endHeight * densityMultiplier), true);

        // 出力先Bitmapを作成
        Bitmap output = Bitmap.createBitmap(Math.round(endWidth * densityMultiplier), Math.round(endHeight * densityMultiplier),
                Bitmap.Config.ARGB_8888);
        // The output is ARGB_8888, so pixels outside the mask can stay fully transparent.
        Canvas canvas = new Canvas(output);

        // 四隅の半径を計算
        int width = canvas.getWidth();
        // Canvas width and height equal the rounded output size. They are used for the mask
        // geometry and the draw rectangle.
        int height = canvas.getHeight();
        // Corner radii are scaled like the sizes. A radius of 0 draws no circle, and the
        // rectangles then leave that corner square.
        float uL = upperLeft * densityMultiplier;
        float uR = upperRight * densityMultiplier;
        float lR = lowerRight * densityMultiplier;
        float lL = lowerLeft * densityMultiplier;

        // Paintを作成
        final Paint paint = new Paint();
        // Anti-aliasing smooths the circle edges of the mask, which decide where the image will
        // show.
        paint.setAntiAlias(true);
        // The mask is painted white because the bitmap is later drawn only where the canvas is
        // white.
        paint.setColor(Color.WHITE);

        // 背景を透明色で塗りつぶし
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

        // 四隅を円で塗りつぶし
        canvas.drawCircle(uL, uL, uL, paint);
        // Each circle sits one radius in from both edges of its corner, so its curve meets the two
        // sides and rounds that corner.
        canvas.drawCircle(width - uR, uR, uR, paint);
        canvas.drawCircle(width - lR, height - lR, lR, paint);
        canvas.drawCircle(lL, height - lL, lL, paint);

        // 塗りつぶしの四角形を描画

        // 上辺
        RectF rectT = new RectF(uL, 0, width - uR, height / 2);
        // 右辺
        RectF rectR = new RectF(width / 2, uR, width, height - lR);
        // 下辺
        RectF rectB = new RectF(lL, height / 2, width - lR, height);
        // 左辺
        RectF rectL = new RectF(0, uL, width / 2, height - lL);
        // The four rectangles each reach the center line (width/2 or height/2, with integer
        // division) and together cover everything except the four corner squares, which the
        // circles fill with rounded shapes.
        canvas.drawRect(rectT, paint);
        canvas.drawRect(rectR, paint);
        canvas.drawRect(rectB, paint);
        canvas.drawRect(rectL, paint);

        // The source and destination are the same full-canvas rectangle, matching the scaled
        // bitmap's size, so no further scaling happens.
        Rect imageRect = new Rect(0, 0, width, height);
        // リサイズ済みの画像をCanvasに描画
        paint.setXfermode(new AvoidXfermode(Color.WHITE, 255,
                AvoidXfermode.Mode.TARGET));
        // With AvoidXfermode in TARGET mode keyed on white, the scaled image is drawn onto the
        // white mask, while the transparent corners stay empty.
        canvas.drawBitmap(scaledBitmap, imageRect, imageRect, paint);

        return output;
    }

    /** 年計算 */
    public Calendar addYear(Calendar calendar, int addyear) {
        // Copies year through second from the input into a fresh Calendar, then adds addyear
        // years. A null input starts from now. Milliseconds are not copied and come from the
        // moment of the call, and the input's time zone is not carried over. On any exception null
        // is returned.
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            // Calendar.add clamps the day when needed, so a leap day plus one year lands on the
            // last day of February.
            returnvalue.add(Calendar.YEAR, addyear);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addYear");
            showLog(LogMode.error, ex.getMessage());
            // Callers must check for null, because the failure path replaces the result.
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 月計算 */
    public Calendar addMonth(Calendar calendar, int addmonth) {
        // Same copy-then-add as addYear, in months. A day past the target month's length is
        // clamped to that month's last day, and negative counts subtract.
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            returnvalue.add(Calendar.MONTH, addmonth);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addMonth");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 日付計算 */
    public Calendar addDay(Calendar calendar, int addday) {
        // Same pattern with DAY_OF_MONTH. add rolls over month and year boundaries, so adding 1 to
        // a month's last day gives the first of the next month.
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            returnvalue.add(Calendar.DAY_OF_MONTH, addday);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addDay");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 時間計算 */
    public Calendar addHour(Calendar calendar, int addhour) {
        // Same pattern with HOUR_OF_DAY. Adding 25 hours moves the date forward one day and the
        // hour forward one.
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            returnvalue.add(Calendar.HOUR_OF_DAY, addhour);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addDay");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 分計算 */
    public Calendar addMinute(Calendar calendar, int addminute) {
        // Same pattern in minutes. 90 adds one hour and thirty minutes, carrying into the hour
        // and, if needed, the date.
        Calendar returnvalue = Calendar.getInstance();
        try {
            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                returnvalue.set(year, month, day, hour, minute, second);
            }
            returnvalue.add(Calendar.MINUTE, addminute);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: addMinute");
            showLog(LogMode.error, ex.getMessage());
            returnvalue = null;
        }
        return returnvalue;
    }

    /** 日付比較 */
    public int getDateDiffDay(Calendar CalendarFrom, Calendar CalendarTo) {
        // Counts one-day steps from CalendarFrom until the copy is no longer before CalendarTo, so
        // a partial day rounds up: To 36 hours after From gives 2. To a full day before From gives
        // 0, and a null From or null To also gives 0, since before(null) is false. The loop runs
        // once per day, so distant dates cost one iteration per day.
        int count = 0;

        if(CalendarFrom == null){
            count = 0;
        } else {
            int year = CalendarFrom.get(Calendar.YEAR);
            int month = CalendarFrom.get(Calendar.MONTH);
            int day = CalendarFrom.get(Calendar.DAY_OF_MONTH);
            int hour = CalendarFrom.get(Calendar.HOUR_OF_DAY);
            int minute = CalendarFrom.get(Calendar.MINUTE);
            int second = CalendarFrom.get(Calendar.SECOND);
            // The fields are copied so the loop advances a private copy without changing the
            // caller's CalendarFrom.
            Calendar calendar_value = Calendar.getInstance();
            calendar_value.set(year, month, day, hour, minute, second);
            // before compares exact instants, including milliseconds.
            while (calendar_value.before(CalendarTo) == true) {
                calendar_value.add(Calendar.DATE, 1);
                count++;
            }
        }
        return count;
    }

    /** 曜日取得(日本語表記の正式名称。ex.月曜日) */
    public String getWeekJpString(int year, int month, int day) {
        // month is 1-based and is converted to Calendar's 0-based month, so month 1 means January.
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value maps to a localized
        // full weekday resource. The lenient Calendar normalizes out-of-range values, so day 32 of
        // month 1 yields the weekday of the day after that month ends.
        String returnvalue = null;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, (month - 1), day);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_sunday); // 日
                break;
            case 2:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_monday); // 月
                break;
            case 3:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_tuesday); // 火
                break;
            case 4:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_wednesday); // 水
                break;
            case 5:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_thursday); // 木
                break;
            case 6:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_friday); // 金
                break;
            case 7:
                returnvalue = _Context.getResources().getString(R.string.common_week_full_saturday); // 土
                break;
            default:
                break;
        }
        return returnvalue;
    }

    /** 曜日取得(日本語表記の略称。ex.月) */
    public String getWeekJpShotString(int year, int month, int day) {
        // Same mapping as getWeekJpString, but to the abbreviated weekday resources.
        String returnvalue = null;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, (month - 1), day);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_sunday); // 日
                break;
            case 2:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_monday); // 月
                break;
            case 3:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_tuesday); // 火
                break;
            case 4:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_wednesday); // 水
                break;
            case 5:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_thursday); // 木
                break;
            case 6:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_friday); // 金
                break;
            case 7:
                returnvalue = _Context.getResources().getString(R.string.common_week_abbreviation_saturday); // 土
                break;
            default:
                break;
        }
        return returnvalue;
    }

    /**
     * Wipes the NetPay file, including the encrypted passwords and card data stored there.
     */
    protected void clearNetPayPreferences() {
        if (_IsTestMode == true) {
            showLog(LogMode.debag, "clearNetPayPreferences");
        }
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            editor_setp.clear().commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preferenceセット(String型) */
    private void setNetPayPreferences(String keyname, String value) {
        // NetPay writers use the same synchronous commit with logged and ignored failures as the
        // other files.
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            editor_setp.putString(keyname, value);
            editor_setp.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preferenceセット(int型) */
    private void setNetPayPreferences(String keyname, int value) {
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            editor_setp.putInt(keyname, value);
            editor_setp.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preferenceセット(boolean型) */
    private void setNetPayPreferences(String keyname, boolean value) {
        try {
            SharedPreferences.Editor editor_setp = _NetPayPreferences.edit();
            editor_setp.putBoolean(keyname, value);
            editor_setp.commit();
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: setNetPayPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
    }

    /** 設定情報Preference取得(String型) */
    protected String getNetPayPreferences(String keyname, String defualt) {
        // Returns defualt for a missing key, a type mismatch or a null NetPay file.
        try {
            defualt = _NetPayPreferences.getString(keyname, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getNetPayPreferences(String)");
            showLog(LogMode.error, ex.getMessage());
        }
        return defualt;
    }

    /** 設定情報Preference取得(int型) */
    protected int getNetPayPreferences(String keyname, int defualt) {
        try {
            defualt = _NetPayPreferences.getInt(keyname, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getNetPayPreferences(int)");
            showLog(LogMode.error, ex.getMessage());
        }
        return defualt;
    }

    /** 設定情報Preference取得(boolean型) */
    protected boolean getNetPayPreferences(String keyname, boolean defualt) {
        try {
            defualt = _NetPayPreferences.getBoolean(keyname, defualt);
        } catch (Exception ex) {
            showLog(LogMode.error, "* Exception: getNetPayPreferences(boolean)");
            showLog(LogMode.error, ex.getMessage());
        }
        return defualt;
    }

    /** 旧パスワードの設定(暗号化して保持) */
    protected void setNetPayPasswordOld(String value) {
        // Encrypts before storing. encrypt sits outside any try, so its exceptions reach the
        // caller.
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayPasswordOld", encrypttext);
    }

    /** 旧パスワードの取得 */
    public String getNetPayPasswordOld() {
        // An empty store returns empty without decrypting, and a decryption failure also returns
        // empty.
        String keyname = "NetPayPasswordOld";
        String returnvalue = "";
        try {
            String encrypttext = getNetPayPreferences(keyname, "");
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** 決済パスワードの設定 */
    protected void setNetPayPassword(String value) {
        // Current password, encrypted the same way as the old one.
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayPassword", encrypttext);
    }

    /** 決済パスワードの取得 */
    public String getNetPayPassword() {
        // The stored value is read before the try, and that read already swallows its own errors
        // and yields empty.
        String encrypttext = getNetPayPreferences("NetPayPassword", "");
        String returnvalue = "";
        try {
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** 確認用パスワードの設定 */
    protected void setNetPayPasswordRetype(String value) {
        // The retyped password is persisted encrypted under its own key, separate from
        // NetPayPassword.
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayPasswordRetype", encrypttext);
    }

    /** 確認用パスワードの取得 */
    protected String getNetPayPasswordRetype() {
        String encrypttext = getNetPayPreferences("NetPayPasswordRetype", "");
        String returnvalue = "";
        try {
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** NetPayEmailの設定 */
    protected void setNetPayEmail(String value) {
        // The profile setters from here store values as given. Only the values whose setters call
        // _Encryption (the passwords, the card number and the security code) are encrypted.
        setNetPayPreferences("NetPayEmail", value);
    }

    /** NetPayEmailの取得 */
    public String getNetPayEmail() {
        // Public getters in this block all default to empty and do no parsing.
        return getNetPayPreferences("NetPayEmail", "");
    }

    /** 秘密の質問の設定 */
    protected void setNetPaySecretQuestion(String value) {
        setNetPayPreferences("NetPaySecretQuestion", value);
    }

    /** 秘密の質問の取得 */
    public String getNetPaySecretQuestion() {
        return getNetPayPreferences("NetPaySecretQuestion", "");
    }

    /** 秘密の答えの設定 */
    protected void setNetPaySecretAnswer(String value) {
        setNetPayPreferences("NetPaySecretAnswer", value);
    }

    /** 秘密の答えの取得 */
    public String getNetPaySecretAnswer() {
        return getNetPayPreferences("NetPaySecretAnswer", "");
    }

    /** SMSNoの保持 */
    protected void setSMSNo(String value) {
        setNetPayPreferences("SMSNo", value);
    }

    /** SMSNoの取得 */
    public String getSMSNo() {
        // Stored in the NetPay file, separate from the SMSPhoneNumber key in the main store.
        return getNetPayPreferences("SMSNo", "");
    }

    /** NetPayLastNameの設定 */
    protected void setNetPayLastName(String value) {
        setNetPayPreferences("NetPayLastName", value);
    }

    /** NetPayLastNameの取得 */
    public String getNetPayLastName() {
        return getNetPayPreferences("NetPayLastName", "");
    }

    /** NetPayFirstNameの設定 */
    protected void setNetPayFirstName(String value) {
        setNetPayPreferences("NetPayFirstName", value);
    }

    /** NetPayFirstNameの取得 */
    public String getNetPayFirstName() {
        return getNetPayPreferences("NetPayFirstName", "");
    }

    /** NetPayKanaLastNameの設定 */
    protected void setNetPayKanaLastName(String value) {
        setNetPayPreferences("NetPayKanaLastName", value);
    }

    /** NetPayKanaLastNameの取得 */
    public String getNetPayKanaLastName() {
        return getNetPayPreferences("NetPayKanaLastName", "");
    }

    /** NetPayKanaFirstNameの設定 */
    protected void setNetPayKanaFirstName(String value) {
        setNetPayPreferences("NetPayKanaFirstName", value);
    }

    /** NetPayKanaFirstNameの取得 */
    public String getNetPayKanaFirstName() {
        return getNetPayPreferences("NetPayKanaFirstName", "");
    }

    /** NetPayTelephoneの設定 */
    protected void setNetPayTelephone(String value) {
        setNetPayPreferences("NetPayTelephone", value);
    }

    /** NetPayTelephoneの取得 */
    public String getNetPayTelephone() {
        return getNetPayPreferences("NetPayTelephone", "");
    }

    /** NetPayGenderの設定 */
    protected void setNetPayGender(String value) {
        setNetPayPreferences("NetPayGender", value);
    }

    /** NetPayGenderの取得 */
    public String getNetPayGender() {
        return getNetPayPreferences("NetPayGender", "");
    }

    /** NetPayBirthYearの設定 */
    protected void setNetPayBirthYear(String value) {
        setNetPayPreferences("NetPayBirthYear", value);
    }

    /** NetPayBirthYearの取得 */
    public String getNetPayBirthYear() {
        // Birth year, month and day are separate strings with no date validation.
        return getNetPayPreferences("NetPayBirthYear", "");
    }

    /** NetPayBirthMonthの設定 */
    protected void setNetPayBirthMonth(String value) {
        setNetPayPreferences("NetPayBirthMonth", value);
    }

    /** NetPayBirthMonthの取得 */
    public String getNetPayBirthMonth() {
        return getNetPayPreferences("NetPayBirthMonth", "");
    }

    /** NetPayBirthDayの設定 */
    protected void setNetPayBirthDay(String value) {
        setNetPayPreferences("NetPayBirthDay", value);
    }

    /** NetPayBirthDayの取得 */
    public String getNetPayBirthDay() {
        return getNetPayPreferences("NetPayBirthDay", "");
    }

    /** NetPayZipCodeの設定 */
    protected void setNetPayZipCode(String value) {
        setNetPayPreferences("NetPayZipCode", value);
    }

    /** NetPayZipCodeの取得 */
    public String getNetPayZipCode() {
        return getNetPayPreferences("NetPayZipCode", "");
    }

    /** NetPayStateの設定 */
    protected void setNetPayState(String value) {
        setNetPayPreferences("NetPayState", value);
    }

    /** NetPayStateの取得 */
    public String getNetPayState() {
        return getNetPayPreferences("NetPayState", "");
    }

    /** NetPayAddressの設定 */
    protected void setNetPayAddress(String value) {
        setNetPayPreferences("NetPayAddress", value);
    }

    /** NetPayAddressの取得 */
    public String getNetPayAddress() {
        return getNetPayPreferences("NetPayAddress", "");
    }

    /** NetPayBuildingの設定 */
    protected void setNetPayBuilding(String value) {
        setNetPayPreferences("NetPayBuilding", value);
    }

    /** NetPayBuildingの取得 */
    public String getNetPayBuilding() {
        return getNetPayPreferences("NetPayBuilding", "");
    }

    /** NetPayTakeNumの設定 */
    protected void setNetPayTakeNum(String value) {
        setNetPayPreferences("NetPayTakeNum", value);
    }

    /** NetPayTakeNumの取得 */
    public String getNetPayTakeNum() {
        return getNetPayPreferences("NetPayTakeNum", "");
    }

    /** NetPayCreditCompanyの設定 */
    protected void setNetPayCreditCompany(String value) {
        setNetPayPreferences("NetPayCreditCompany", value);
    }

    /** NetPayCreditCompanyの取得 */
    public String getNetPayCreditCompany() {
        return getNetPayPreferences("NetPayCreditCompany", "");
    }

    /** NetPayCreditNumの設定(暗号化して保持) */
    protected void setNetPayCreditNum(String value) {
        // Encrypted. getNetPayCreditNum decrypts even the empty default, unlike
        // getNetPayCreditSecurity, which checks for empty first.
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayCreditNum", encrypttext);
    }

    /** NetPayCreditNumの取得 */
    public String getNetPayCreditNum() {
        // Any decryption failure yields empty, so a missing number and an unreadable one look the
        // same.
        String encryptvalue = getNetPayPreferences("NetPayCreditNum", "");
        String returnvalue = "";
        try {
            returnvalue = _Encryption.decrypt(encryptvalue);
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** NetPayCreditNameの設定 */
    protected void setNetPayCreditName(String value) {
        setNetPayPreferences("NetPayCreditName", value);
    }

    /** NetPayCreditNameの取得 */
    public String getNetPayCreditName() {
        return getNetPayPreferences("NetPayCreditName", "");
    }

    /** NetPayCreditExpireMonthの設定 */
    protected void setNetPayCreditExpireMonth(String value) {
        setNetPayPreferences("NetPayCreditExpireMonth", value);
    }

    /** NetPayCreditExpireMonthの取得 */
    public String getNetPayCreditExpireMonth() {
        // The expiry month and year are plain strings under separate keys, unlike the per-card
        // time limit in the credit file.
        return getNetPayPreferences("NetPayCreditExpireMonth", "");
    }

    /** NetPayCreditExpireYearの設定 */
    protected void setNetPayCreditExpireYear(String value) {
        setNetPayPreferences("NetPayCreditExpireYear", value);
    }

    /** NetPayCreditExpireYearの取得 */
    public String getNetPayCreditExpireYear() {
        return getNetPayPreferences("NetPayCreditExpireYear", "");
    }

    /** NetPayCreditSecurityの設定(暗号化して保持) */
    protected void setNetPayCreditSecurity(String value) {
        // Encrypted before storage under NetPayCreditSecurity.
        String encrypttext = _Encryption.encrypt(value);
        setNetPayPreferences("NetPayCreditSecurity", encrypttext);
    }

    /** NetPayCreditSecurityの取得 */
    public String getNetPayCreditSecurity() {
        // An empty store returns empty without decrypting, and decryption failures also return
        // empty.
        String encrypttext = getNetPayPreferences("NetPayCreditSecurity", "");
        String returnvalue = "";
        try {
            returnvalue = (encrypttext.equals("") ? "" : _Encryption.decrypt(encrypttext));
        } catch (Exception ex) {
        }
        return returnvalue;
    }

    /** NetPayAuthMailInpの設定 */
    protected void setNetPayAuthMailInp(String value) {
        setNetPayPreferences("NetPayAuthMailInp", value);
    }

    /** NetPayAuthMailInpの取得 */
    protected String getNetPayAuthMailInp() {
        return getNetPayPreferences("NetPayAuthMailInp", "");
    }

    /** 再発行用アカウント名またはメールアドレス入力値の保持 */
    protected void setNetPayReissueAccountOrEmail(String value) {
        // Reissue inputs are held in the NetPay file and disappear on clearNetPayPreferences.
        setNetPayPreferences("NetPayReissueAccountOrEmail", value);
    }

    /** 再発行用アカウント名またはメールアドレス入力値の取得 */
    public String getNetPayReissueAccountOrEmail() {
        return getNetPayPreferences("NetPayReissueAccountOrEmail", "");
    }

    /** 再発行用秘密の答え入力値の保持 */
    protected void setNetPayReissueSecretAnswer(String value) {
        setNetPayPreferences("NetPayReissueSecretAnswer", value);
    }

    /** 再発行用秘密の答え入力値の取得 */
    public String getNetPayReissueSecretAnswer() {
        return getNetPayPreferences("NetPayReissueSecretAnswer", "");
    }

    /** 再発行用利用者名を保持 */
    protected void setNetPayReissueUserName(String value) {
        setNetPayPreferences("NetPayReissueUserName", value);
    }

    /** 再発行用利用者名取得 */
    public String getNetPayReissueUserName() {
        return getNetPayPreferences("NetPayReissueUserName", "");
    }

    /** 再発行用メールアドレスを保持 */
    protected void setNetPayReissueEmail(String value) {
        setNetPayPreferences("NetPayReissueEmail", value);
    }

    /** 再発行用メールアドレスを取得 */
    protected String getNetPayReissueEmail() {
        return getNetPayPreferences("NetPayReissueEmail", "");
    }

    /** 再発行用電話番号を保持 */
    protected void setNetPayReissuePhoneNumber(String value) {
        setNetPayPreferences("NetPayReissuePhoneNumber", value);
    }

    /** 再発行用電話番号を取得 */
    protected String getNetPayReissuePhoneNumber() {
        return getNetPayPreferences("NetPayReissuePhoneNumber", "");
    }

    /** NetPayWithdrawReasonの設定 */
    protected void setNetPayWithdrawReason(String value) {
        // The withdraw reason and its free-text "other" reason are stored separately.
        setNetPayPreferences("NetPayWithdrawReason", value);
    }

    /** NetPayWithdrawReasonの取得 */
    public String getNetPayWithdrawReason() {
        return getNetPayPreferences("NetPayWithdrawReason", "");
    }

    /** 退会理由(その他)の設定 */
    protected void setNetPayWithdrawReasonOther(String value) {
        setNetPayPreferences("NetPayWithdrawReasonOther", value);
    }

    /** 退会理由(その他)の取得 */
    public String getNetPayWithdrawReasonOther() {
        return getNetPayPreferences("NetPayWithdrawReasonOther", "");
    }

    /**
     * Reads the int StoredAppVersion from the main store, defaulting to 0 for a store that never
     * had one, and logs the value at verbose level.
     */
    public int getStoredAppVersion() {
        final String KEY_NAME = "StoredAppVersion";
        final int DEFAULT_VALUE = 0;

        int value = getPreferences(KEY_NAME, DEFAULT_VALUE);
        Logger.v(TAG, "getStoredAppVersion:" + value);
        return value;
    }

    /**
     * Logs, then writes. Each method declares its own KEY_NAME, so this literal must match the one
     * in getStoredAppVersion.
     */
    public void setStoredAppVersion(int value) {
        final String KEY_NAME = "StoredAppVersion";

        Logger.v(TAG, "setStoredAppVersion:" + value);
        setPreferences(KEY_NAME, value);
    }
}
