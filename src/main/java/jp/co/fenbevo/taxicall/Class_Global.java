package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Holds app-wide state: preference stores, device and display values, API keys, endpoint hosts and
 * paths, and feature flags. Most value fields start as "", 0 or false; the exceptions are
 * _VerifyDate ("2000/01/01"), _IsDistanceCheck (true) and _NetPayMultiCardNo_Temp (99). Reading a
 * value field before it is set returns its default instead of failing. The object references start
 * null and throw on use until assigned.
 */
public class Class_Global
{
	/**
	 * getSimpleName yields "Class_Global" and tracks the class if it is renamed, so log tags stay
	 * accurate without editing a string literal.
	 */
	private static final String TAG = Class_Global.class.getSimpleName();
	
	/** SharedPreference Key */
	private static final String KEY_IS_FAVORITE_MIGRATION_COMPLETED = "IsFavoriteMigrationCompleted";
	
	/** インスタンス一覧 */
	private SharedPreferences   _Preferences                = null;
	/**
	 * Each preference category has its own SharedPreferences field, and all of them are null at
	 * construction. Calling getString, edit or any other method on one before it is assigned
	 * throws NullPointerException, so assignment must come before the first read or write. When
	 * two of these fields are opened on different file names, clearing one with edit().clear()
	 * leaves the other's entries untouched.
	 */
	private SharedPreferences   _TempPreferences                = null;		//テンポラリ
	private SharedPreferences   _PickupPreferences                = null;	//配車位置登録
	private SharedPreferences   _GetoffPreferences                = null;		//降車位置登録
	private SharedPreferences 	_CreditPreferences				= null;		//支払い方法
	private SharedPreferences 	_FavoritePreferences			= null;		//お気に入り
	private SharedPreferences 	_CompanyPreferences			= null;		//会社情報
	private SharedPreferences	_MapPreferences					= null;		//MapV2専用
	private SharedPreferences	_OneTouchPreferences			= null;		//OneTouch用
	private SharedPreferences	_FlatRatePreferences			= null;		//定額用
	private SharedPreferences	_NetPayPreferences			= null;		//NetPay用
	
	/**
	 * Whatever Context is stored here stays reachable for as long as this object is. Storing an
	 * Activity keeps that Activity and its views in memory after it finishes, while the
	 * application context has no such tie to a screen's lifetime.
	 */
	private Context _Context                = null;
	/**
	 * Null until assigned. Reading version fields through it before then throws
	 * NullPointerException.
	 */
	private PackageInfo         _PackageInfo = null;
	/**
	 * Like the preference fields, this starts null and its declaration creates no instance. It
	 * must be assigned before the first call through it, or that call throws NullPointerException.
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
}
