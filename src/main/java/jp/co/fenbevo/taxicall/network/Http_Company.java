/*
 * Fetches taxi company listings from an HTTP JSON service and turns each entry into a
 * Data_Companies record. Each fetch method builds a URL from a scheme and authority chosen by test
 * mode, a configured path and extra path segments, then calls the inherited getHttp with a
 * StringBuilder for the body, parses the JSON and fills the shared result fields. Results are not
 * returned directly: callers check the boolean, then read getDataList, getDataCount, getAreaCode,
 * getIsNikko or the message getters. Those getters reflect whichever fetch last ran on this
 * instance. Every fetch starts by assigning a new empty _DataList, so successive calls on one
 * instance overwrite each other's results.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.Data_Companies;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance holds the outcome of its latest fetch only; the getters read plain fields that each
 * fetch method overwrites as it goes, so results are partly replaced even when a call fails
 * midway.
 */
public class Http_Company extends Base_Http
{

	/**
	 * コンストラクタ
	 */
	public Http_Company(Context context)
	{
		super(context);
		// _Context is kept here as well as being handed to super because every parsed
		// Data_Companies record is constructed with it.
		_Context = context;
	}
	private Context _Context = null;

	/**
	 * 処理の状態
	 */
	@Override
	public String getStatus()
	{
		return _Status;
	}
	private String _Status = "";

	/**
	 * 処理結果のメッセージ表示
	 */
	public String getMessage()
	{
		return _Message;
	}
	private String _Message = "";

	/**
	 * 処理結果のメッセージ表示
	 */
	@Override
	public String getMessageTitle()
	{
		return _MessageTitle;
	}
	/**
	 * _MessageTitle and _MessageDetail are written only by getCompany_Flatrate, on its failure
	 * paths, and nothing clears them, so after a later successful fetch they still hold the
	 * earlier failure text.
	 */
	private String _MessageTitle = "";

	/**
	 * 処理結果のメッセージ表示
	 */
	@Override
	public String getMessageDetail()
	{
		return _MessageDetail;
	}
	private String _MessageDetail = "";

	/**
	 * 取得データ件数
	 */
	@Override
	public int getDataCount()
	{
		return _DataCount;
	}
	/**
	 * Holds the number of company entries in the last parsed response, except after
	 * getCompanyArea, which stores only the entries matching the prefecture. It is written before
	 * the records are built, or after them in getCompanyArea, so a failure before that point keeps
	 * the previous call's count.
	 */
	private int _DataCount = 0;

	/**
	 * 取得されたデータ
	 */
	@Override
	public ArrayList getDataList()
	{
		// Returns the field itself, not a copy. Because each fetch assigns a fresh list rather
		// than clearing this one, a reference taken before a later fetch keeps showing the earlier
		// records.
		return _DataList;
	}
	private ArrayList<Data_Companies> _DataList = null;


	/**
	 * 表示中の都市で日交が配車可能かどうか
	 */
	public boolean getIsNikko()
	{
		return _IsNikko;
	}
	/**
	 * Set by getCompanyLite and getCompanyLiteAll only; it stays true after any call that saw
	 * company ID "1" until one of those two methods runs again.
	 */
	private boolean _IsNikko = false;


	/**
	 * 現在地近くの都市の情報。
	 */
	public String getAreaCode()
	{
		return _AreaCode;
	}
	/**
	 * Takes the AreaCode of the last element of the response's Areas array. An empty array leaves
	 * the previous value, and getCompanyLiteAll, getCompanyAll, getCompanyArea and
	 * getCompany_Flatrate never write it.
	 */
	private String _AreaCode = "";



	/**
	 * タクシー会社情報を取得（簡易版）
	 */
	public boolean getCompanyLite(String Country, String Prefecture,String Municipality, String Town
			, String available, String reserved)
	{
		// The entry log is written only in test mode; the error logs below are written in every
		// mode.
		if(Global().getIsTestMode()) Global().showLog(LogMode.debag,  "getCompanyLite");

		boolean result = false;
		// Replaced before anything can fail, so every early return leaves getDataList showing an
		// empty list rather than the previous call's records.
		_DataList = new ArrayList<Data_Companies>();

		Uri.Builder uribuilder = new Uri.Builder();
		String url = null;
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer maxsec = 60000;

		String work = "";
		String[] version;
		String vername = "";
		String json = "";


		try
		{
			vername = Global().getVersionName();
			vername = vername.replace(".", ":");
			// The version name is split on both '.' and ':' and only the first two parts are sent.
			// For example 2.5.1 becomes 2:5:1, giving version[0] = 2 and version[1] = 5. A name
			// with no separator gives one element, so version[1] throws and the outer catch
			// returns false.
			version = vername.split(":");

			// URLの生成
			if(Global().getIsTestMode())
			{
				// Test mode switches both the scheme, to plain http, and the authority. The
				// configured path goes through the builder, which encodes it, while every segment
				// appended later is plain string concatenation.
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	//テストURL
			}
			else
			{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());		//本番URL
			}
			uribuilder.path(Global().getHttpPath_CompanyLite());
			// From here the URL is a plain string, and each added segment ends with '/', so the
			// segment order below is what the server receives.
			url = uribuilder.toString();

			// URLQueryの生成
			// ※ 文字列をURLエンコードする場合は、文字コードをUTF-8に指定する
			try
			{
				// URLEncoder uses form encoding; its "+" for a space is sent as "%20". A null
				// argument throws NullPointerException, which the outer catch turns into false
				// rather than going through this handler.
				work += URLEncoder.encode(Country, "UTF-8").replace("+", "%20")+"/";
				work += URLEncoder.encode(Prefecture, "UTF-8").replace("+", "%20")+"/";
				work += URLEncoder.encode(Municipality, "UTF-8").replace("+", "%20")+"/";
				work += URLEncoder.encode(Town, "UTF-8").replace("+", "%20")+"/";
			}
			catch (UnsupportedEncodingException e)
			{
				Global().showLog(LogMode.error, "* UnsupportedEncodingException: getCompanyLite");
				Global().showLog(LogMode.error,  e.getMessage());
				// This path logs and returns false before any request is made; _DataList is
				// already the new empty list and the other result fields are untouched.
				return false;
			}
			// After the four encoded place segments the tail reads version/2/5/app/ then the app
			// name, then available/A/canbook/R/, where A and R are the available and reserved
			// arguments inserted without any encoding.
			work += "version/";
			work += version[0]+"/";
			work += version[1]+"/";
			work += "app/"+Global().getHttpAppName()+"/";
			work += "available/"+available+"/";
			work += "canbook/"+reserved+"/";
			url += work;


			// HTTP GET
			StringBuilder content = new StringBuilder();
			// getHttp is given a null user, an empty password and auth false, and writes into
			// content; the text of content is used as the JSON only when it returns true.
			result = getHttp(url, user, pass, auth, content);
			if(result)
			{
				json = new String(content);
			}
			else // HTTPリクエストが失敗した場合
			{
				// A failed request returns false without parsing; _DataList stays empty while
				// _DataCount, _AreaCode and _IsNikko keep their previous values.
				return result;
			}
		}
		catch(Exception e)
		{
			Global().showLog(LogMode.error,  "* Exception: getCompanyLite");
			Global().showLog(LogMode.error,  e.getMessage());
			// Any exception while building the URL or sending the request, including a null place
			// argument or a one-part version name, is logged and turned into false here.
			return false;
		}


		// Parsing has its own catch, which sets false without logging anything, unlike the request
		// stage above.
		try
		{
			// JSON型の読み込み
			JSONObject rootobject = new JSONObject(json);


			//エリア情報を取得
			JSONArray areasarray = rootobject.getJSONArray("Areas");
			// Every Areas entry is collected, but the second loop overwrites _AreaCode each time,
			// so only the last entry's code survives. A missing Areas key throws before the
			// Companies array is read and the call returns false.
			int areascount = areasarray.length();
			JSONObject[] areasobject = new JSONObject[areascount];
			for (int j = 0; j<areasobject.length; j++)
			{
				areasobject[j] = areasarray.getJSONObject(j);
			}
			for (int j = 0; j<areasobject.length; j++)
			{
				_AreaCode = areasobject[j].getString("AreaCode");			// 地域コード
			}


			// タクシー会社情報を取得
			JSONArray itemarray = rootobject.getJSONArray("Companies");
			int count = itemarray.length();
			_DataCount = count;
			// True only when at least one company came back; an empty Companies array yields false
			// with _DataCount 0 and an empty list, which callers cannot tell apart from a failure
			// by the boolean alone.
			if(count >0 ) result = true;
			else result = false;
			JSONObject[] companiesobject = new JSONObject[count];
			for (int i = 0; i<count;i++)
			{
				companiesobject[i] = itemarray.getJSONObject(i);
			}


			// 日交の有無をチェック
			String companyid;
			Data_Companies record;
			// _IsNikko is reset here and in getCompanyLiteAll. The other fetches leave it alone.
			_IsNikko = false;
			for (int i = 0; i<companiesobject.length;i++)
			{
				record = new Data_Companies(_Context);

				// タクシー会社IDが"1"なら日交が配車可能
				companyid = companiesobject[i].getString("CompanyID") ;
				// getString turns non-string JSON values into text, so a numeric CompanyID arrives
				// as its digits. A non-numeric value makes parseInt throw, and the call returns
				// false with the records added so far left in _DataList.
				record.setCompanyID(Integer.parseInt(companyid));				// タクシー会社ID
				record.setName(companiesobject[i].getString("Name") ) ;			// タクシー会社名
				record.setLogoImage(companiesobject[i].getString("LogoImage") ) ;		// ロゴ画像

				// The test compares the raw text, not the parsed number: an ID sent as "01" is
				// stored as 1 in the record but does not set _IsNikko.
				if(companyid.equals("1")) _IsNikko = true;


				_DataList.add(record);
			}

		}
		catch(Exception e)
		{
			// A failure partway keeps _DataCount at the full array length while _DataList holds
			// only the records parsed before the failing entry.
			result = false;
		}


		return result;
	}

	/**
	 * タクシー会社情報をすべて取得
	 */
	public boolean getCompanyLiteAll()
	{
		// Sends only the version and app name segments, with no place or availability filter, and
		// returns getHttp's result even when Companies is empty, unlike getCompanyLite.
		if(Global().getIsTestMode()) Global().showLog(LogMode.debag,  "getCompanyLiteAll");

		boolean result = false;
		_DataList = new ArrayList<Data_Companies>();

		Uri.Builder uribuilder = new Uri.Builder();
		String url = null;
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer maxsec = 60000;

		String work = "";
		String[] version;
		String vername = "";


		try
		{
			work = "";

			// URLの生成
			if(Global().getIsTestMode())
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	//テストURL
			}
			else
			{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());		//本番URL
			}
			uribuilder.path(Global().getHttpPath_CompanyAll());
			url = uribuilder.toString();

			// urlを修正　"company"→"companylite"
			url = url.replace("company", "companylite");


			// URLQueryの生成
			vername = Global().getVersionName();
			vername = vername.replace(".", ":");
			// Same two-part version rule as getCompanyLite: a name with neither '.' nor ':' throws
			// at version[1] and the call returns false.
			version = vername.split(":");
			work += "version/";
			work += version[0]+"/";
			work += version[1]+"/";
			work += "app/"+Global().getHttpAppName()+"/";
			url += work;




			// HTTP GET
			String json = "";
			StringBuilder content = new StringBuilder();
			// The call goes to the inherited getHttp; this class does not override it, so
			// super.getHttp and getHttp elsewhere in this class reach the same method.
			result = super.getHttp(url, user, pass, auth, content);
			if(result)
			{
				json = new String(content);



				// JSON型の読み込み
				JSONObject rootobject = new JSONObject(json);


				// タクシー会社情報を取得
				JSONArray itemarray = rootobject.getJSONArray("Companies");
				int count = itemarray.length();
				// _DataCount is the raw array length even if building a later record fails and
				// _DataList ends up shorter.
				_DataCount = count;
				JSONObject[] companiesobject = new JSONObject[count];
				for (int i = 0; i<count;i++)
				{
					companiesobject[i] = itemarray.getJSONObject(i);
				}


				Data_Companies record;
				_DataList.clear();
				_IsNikko = false;
				for (int i = 0; i<companiesobject.length;i++)
				{
					// _IsNikko is cleared before this loop and set to true only when a company
					// here has ID "1".
					record = new Data_Companies(_Context);
					record.setCompanyID(Integer.parseInt(companiesobject[i].getString("CompanyID")));				// タクシー会社ID
					record.setName(companiesobject[i].getString("Name") ) ;			// タクシー会社名
					record.setLogoImage(companiesobject[i].getString("LogoImage") ) ;		// ロゴ画像

					// Beyond the lite fields this reads PhoneNumber and SalesPrefecture; a missing
					// key in any entry throws JSONException and turns the whole call into false.
					record.setPhoneNumber(companiesobject[i].getString("PhoneNumber") ) ;
					record.setSalesPrefecture(companiesobject[i].getString("SalesPrefecture") ) ;


					// 解像度に合わせたロゴ画像ファイル名に変更（ファイル名に"_m"を付ける）
					String logoimagename = record.getLogoImage();
					if (Global().getDensityName().equals("medium-dpi")) {
						// Only the icon lookup uses the suffixed name; the record's LogoImage
						// keeps the name from the response. For example logo_a stays logo_a in the
						// record, while on a device whose density name is exactly medium-dpi the
						// icon is looked up as logo_a_m.
						logoimagename += "_m";
					}

					// タクシー会社アイコンをロゴから作成したものに変更
					record.setLogoImageBitmap(Global().getCompanyIcon(logoimagename));

					// タクシー会社IDが"1"なら日交が配車可能
					if(companiesobject[i].getString("CompanyID").equals("1")) _IsNikko = true;


					_DataList.add(record);
				}

			}


		}
		catch(Exception e)
		{
			// This log label reads getCompany here and in the four full fetch methods below, so in
			// the log the catches are told apart only by the entry line that test mode writes.
			Global().showLog(LogMode.error,  "* Exception: getCompany");
			Global().showLog(LogMode.error,  e.getMessage());
			result = false;
		}


		return result;
	}


	/**
	 * タクシー会社情報をcompany_idで取得
	 */
	public boolean getCompanyRecord(int companyid)
	{
		// Asks for one company by ID and appends it as a decimal segment, so 12 gives a URL ending
		// in 12/, with no version or app segments. The response is still parsed as an Areas array
		// plus a Companies array, so every entry returned becomes a record and _DataCount is that
		// array's length.
		if(Global().getIsTestMode()) Global().showLog(LogMode.debag,  "getCompanyRecord");

		boolean result = false;
		_DataList = new ArrayList<Data_Companies>();

		Uri.Builder uribuilder = new Uri.Builder();
		String url = null;
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer maxsec = 60000;



		try
		{

			// URLの生成
			if(Global().getIsTestMode())
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	//テストURL
			}
			else
			{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());		//本番URL
			}
			uribuilder.path(Global().getHttpPath_CompanyId());
			url = uribuilder.toString();
			url += String.valueOf(companyid)+"/";



			// HTTP GET
			String json = "";
			StringBuilder content = new StringBuilder();
			result = super.getHttp(url, user, pass, auth, content);
			if(result)
			{
				json = new String(content);



				// JSON型の読み込み
				JSONObject rootobject = new JSONObject(json);
				
				
				//エリア情報を取得
				JSONArray areasarray = rootobject.getJSONArray("Areas");
				int areascount = areasarray.length();
				JSONObject[] areasobject = new JSONObject[areascount];
				for (int j = 0; j<areasobject.length; j++)
				{
					areasobject[j] = areasarray.getJSONObject(j);
				}
				for (int j = 0; j<areasobject.length; j++)
				{
					// Same rule as getCompanyLite: only the last Areas entry's code is kept, and
					// an empty array leaves _AreaCode as it was.
					_AreaCode = areasobject[j].getString("AreaCode");			// 地域コード
				}


				// タクシー会社情報を取得
				JSONArray itemarray = rootobject.getJSONArray("Companies");
				int count = itemarray.length();
				_DataCount = count;
				JSONObject[] companiesobject = new JSONObject[count];
				for (int i = 0; i<count;i++)
				{
					companiesobject[i] = itemarray.getJSONObject(i);
				}


				Data_Companies record;
				_DataList.clear();
				for (int i = 0; i<companiesobject.length;i++)
				{
					record = new Data_Companies(_Context);
					record.setCompanyID(Integer.parseInt(companiesobject[i].getString("CompanyID")));				// タクシー会社ID
					record.setName(companiesobject[i].getString("Name") ) ;			// タクシー会社名
					record.setLogoImage(companiesobject[i].getString("LogoImage") ) ;		// ロゴ画像

					record.setProfile(companiesobject[i].getString("Profile") ) ;		// 会社プロフィール
					record.setPhoneNumber(companiesobject[i].getString("PhoneNumber") ) ;
					record.setPhoneNumberCancel(companiesobject[i].getString("PhoneNumberCancel") ) ;		// キャンセル用電話番号
					record.setEmail(companiesobject[i].getString("Email") ) ;
					record.setWww(companiesobject[i].getString("Www") ) ;
					record.setCars(companiesobject[i].getString("Cars") ) ;		// 保有台数
					record.setPaymentMethod(companiesobject[i].getString("PaymentMethod") ) ;		// 支払い方法
					record.setReplyWatingMinute(companiesobject[i].getString("ReplyWatingMinute") ) ;		// 平均待ち時間（○分）
					record.setPickupFeeDescription(companiesobject[i].getString("PickupFeeDescription") ) ;		// 自宅迎車料金（○○円）
					record.setSalesCountryCode(companiesobject[i].getString("SalesCountryCode") ) ;
					record.setSalesPrefecture(companiesobject[i].getString("SalesPrefecture") ) ;
					record.setSalesCity(companiesobject[i].getString("SalesCity") ) ;
					// Boolean-like flags become "1" or "0" strings. Only the exact text true maps
					// to "1", which a JSON boolean true gives after getString; True, 1 or yes all
					// map to "0".
					record.setIsAutoDispatch((companiesobject[i].getString("IsAutoDispatch").equals("true")? "1" : "0") );
					record.setShowVisit(companiesobject[i].getString("ShowVisit") ) ;		// 接待区分を表示するときの順番(0なら非表示)
					record.setShowDest(companiesobject[i].getString("ShowDest").equals("true")? "1" : "0") ;		// 迎車先登録を表示するか
					// ShowCars is parsed to an int, whereas ShowVisit and ShowCarType are kept as
					// strings; a non-numeric ShowCars aborts the whole call.
					record.setShowCars(Integer.parseInt(companiesobject[i].getString("ShowCars"))) ;		// 車の台数指定を表示するか(1固定)(0なら非表示)
					record.setShowCarType(companiesobject[i].getString("ShowCarType") ) ;		// 車種指定を表示するときの順番(0なら非表示)
					record.setShowMoving(companiesobject[i].getString("ShowMoving").equals("true")? "1" : "0") ;		// 移動交通手段を表示するか
					record.setShowMustArrivalTime(companiesobject[i].getString("ShowMustArrivalTime").equals("true")? "1" : "0") ;		// 必着時間を表示するか
					record.setShowCanWaitMinutes(companiesobject[i].getString("ShowCanWaitMinutes").equals("true")? "1" : "0") ;		// 待機可能時間を表示するか
					String showbookingcancel = companiesobject[i].getString("ShowBookingCancel") ;
					showbookingcancel = showbookingcancel.replace("true", "1");
					showbookingcancel = showbookingcancel.replace("false", "0");
					// ShowBookingCancel may come as a boolean or as a minute count: true becomes
					// 1, false becomes 0, and a number such as 30 passes through unchanged.
					// Because replace works on substrings, any text containing true or false is
					// rewritten inside as well.
					record.setShowBookingCancel(showbookingcancel) ;		// 予約キャンセルボタンを出す前の分数(0なら非表示)
					record.setBookingFeeDescription(companiesobject[i].getString("BookingFeeDescription") ) ;		// 事前迎車予約料金（○○円）
					// WaitForPickUpDefault, BookingStartMinutes and BookingEndDays must be integer
					// text; Integer.valueOf rejects a decimal such as 5.0, and the call then
					// returns false.
					record.setWaitForPickUpDefaultMinutes(Integer.valueOf(companiesobject[i].getString("WaitForPickUpDefault")) ) ;		// 通常配車のデフォルト待機時間
					record.setBookingStartMinutes(Integer.valueOf(companiesobject[i].getString("BookingStartMinutes")) ) ;		// 事前迎車では（現在時刻の？分後）を表示するか
					record.setBookingEndDays(Integer.valueOf(companiesobject[i].getString("BookingEndDays")) ) ;		// 事前迎車はx日後まで表示する
					record.setDisplayShowImmediateCarType(companiesobject[i].getString("DisplayShowImmediateCarType")) ;
					record.setDisplayShowBookingCarType(companiesobject[i].getString("DisplayShowBookingCarType")) ;
					record.setDisplaySalesCity(companiesobject[i].getString("DisplaySalesCity") ) ;		// 都市名を表示するかどうか


					// ネット決済
					if(companiesobject[i].getString("IsNetPay").equals("true"))
					{
						// IsNetPay uses the same exact-true test but is stored as a boolean, not
						// as a "1"/"0" string.
						record.setIsShowNetPay(true);
					}
					else
					{
						record.setIsShowNetPay(false);
					}
					record.setShowNetPayTypes(companiesobject[i].getString("NetPayTypes"));

					// 解像度に合わせたロゴ画像ファイル名に変更（ファイル名に"_m"を付ける）
					String logoimagename = record.getLogoImage();
					if (Global().getDensityName().equals("medium-dpi")) {
						logoimagename += "_m";
					}

					// タクシー会社アイコンをロゴから作成したものに変更
					record.setLogoImageBitmap(Global().getCompanyIcon(logoimagename));


					// RatingAverage, ResultRange and ShowImmediateCancel are read after the icon
					// lookup, so a missing key among them fails the call only after the icon for
					// this entry was already fetched.
					record.setRatingAverage(companiesobject[i].getString("RatingAverage"));
					record.setResultRange(companiesobject[i].getString("ResultRange"));

					record.setShowImmediateCancel(companiesobject[i].getString("ShowImmediateCancel") ) ;		// 即時配車の時も表示するか ※注意※車を呼んだ後から常時配車存在フラグ


					_DataList.add(record);
				}

			}


		}
		catch(Exception e)
		{
			Global().showLog(LogMode.error,  "* Exception: getCompany");
			Global().showLog(LogMode.error,  e.getMessage());
			result = false;
		}


		return result;
	}




	/**
	 * タクシー会社情報を取得
	 */
	public boolean getCompany_new(String Country, String Prefecture,String Municipality, String Town
			, String available, String reserved)
	{
		// Builds the same URL tail as getCompanyLite on the full company path, but returns true
		// for any successful response even with zero companies, and logs under the getCompany
		// label.
		if(Global().getIsTestMode()) Global().showLog(LogMode.debag,  "getCompany");

		boolean result = false;
		_DataList = new ArrayList<Data_Companies>();

		Uri.Builder uribuilder = new Uri.Builder();
		String url = null;
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer maxsec = 60000;

		String work = "";
		String[] version;
		String vername = "";


		try
		{
			vername = Global().getVersionName();
			vername = vername.replace(".", ":");
			version = vername.split(":");

			// URLの生成
			if(Global().getIsTestMode())
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	//テストURL
			}
			else
			{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());		//本番URL
			}
			uribuilder.path(Global().getHttpPath_Company());
			url = uribuilder.toString();

			// URLQueryの生成
			// ※ 文字列をURLエンコードする場合は、文字コードをUTF-8に指定する
			try
			{
				// Place names go through URLEncoder because they are appended to the built URL as
				// raw text, bypassing the builder's own encoding.
				work += URLEncoder.encode(Country, "UTF-8").replace("+", "%20")+"/";
				work += URLEncoder.encode(Prefecture, "UTF-8").replace("+", "%20")+"/";
				work += URLEncoder.encode(Municipality, "UTF-8").replace("+", "%20")+"/";
				work += URLEncoder.encode(Town, "UTF-8").replace("+", "%20")+"/";
			}
			catch (UnsupportedEncodingException e)
			{
				Global().showLog(LogMode.error, "* UnsupportedEncodingException: getCompany");
				Global().showLog(LogMode.error,  e.getMessage());
				return false;
			}
			work += "version/";
			work += version[0]+"/";
			work += version[1]+"/";
			work += "app/"+Global().getHttpAppName()+"/";
			work += "available/"+available+"/";
			work += "canbook/"+reserved+"/";
			url += work;




			// HTTP GET
			String json = "";
			StringBuilder content = new StringBuilder();
			// On success the response carries both Areas and Companies; a missing Areas key throws
			// and the call returns false before any record is built.
			result = getHttp(url, user, pass, auth, content);


			if(result)
			{
				json = new String(content);


				// JSON型の読み込み
				JSONObject rootobject = new JSONObject(json);
				
				
				//エリア情報を取得
				JSONArray areasarray = rootobject.getJSONArray("Areas");
				int areascount = areasarray.length();
				JSONObject[] areasobject = new JSONObject[areascount];
				for (int j = 0; j<areasobject.length; j++)
				{
					areasobject[j] = areasarray.getJSONObject(j);
				}
				for (int j = 0; j<areasobject.length; j++)
				{
					// Only the last Areas entry's code is kept.
					_AreaCode = areasobject[j].getString("AreaCode");			// 地域コード
				}


				// タクシー会社情報を取得
				JSONArray itemarray = rootobject.getJSONArray("Companies");
				int count = itemarray.length();
				_DataCount = count;
				JSONObject[] companiesobject = new JSONObject[count];
				for (int i = 0; i<count;i++)
				{
					companiesobject[i] = itemarray.getJSONObject(i);
				}



				Data_Companies record;
				_DataList.clear();
				// _DataCount was already set to the full array length above, so a failure in this
				// loop leaves the count larger than the list.
				for (int i = 0; i<companiesobject.length;i++)
				{
					record = new Data_Companies(_Context);
					record.setCompanyID(Integer.parseInt(companiesobject[i].getString("CompanyID")) ) ;		// 会社ID
					record.setName(companiesobject[i].getString("Name") ) ;			// タクシー会社名
					record.setLogoImage(companiesobject[i].getString("LogoImage") ) ;		// ロゴ画像
					record.setProfile(companiesobject[i].getString("Profile") ) ;		// 会社プロフィール
					record.setRatingAverage(companiesobject[i].getString("RatingAverage") ) ;		// ★の個数
					record.setResultRange(companiesobject[i].getString("ResultRange") ) ;
					record.setPhoneNumber(companiesobject[i].getString("PhoneNumber") ) ;
					record.setPhoneNumberCancel(companiesobject[i].getString("PhoneNumberCancel") ) ;		// キャンセル用電話番号
					record.setEmail(companiesobject[i].getString("Email") ) ;
					record.setWww(companiesobject[i].getString("Www") ) ;
					record.setCars(companiesobject[i].getString("Cars") ) ;		// 保有台数
					record.setPaymentMethod(companiesobject[i].getString("PaymentMethod") ) ;		// 支払い方法
					record.setReplyWatingMinute(companiesobject[i].getString("ReplyWatingMinute") ) ;		// 平均待ち時間（○分）
					record.setPickupFeeDescription(companiesobject[i].getString("PickupFeeDescription") ) ;		// 自宅迎車料金（○○円）
					record.setSalesCountryCode(companiesobject[i].getString("SalesCountryCode") ) ;
					record.setSalesPrefecture(companiesobject[i].getString("SalesPrefecture") ) ;
					record.setSalesCity(companiesobject[i].getString("SalesCity") ) ;
					record.setIsAutoDispatch((companiesobject[i].getString("IsAutoDispatch").equals("true")? "1" : "0") );
					record.setShowVisit(companiesobject[i].getString("ShowVisit") ) ;		// 接待区分を表示するときの順番(0なら非表示)
					record.setShowDest(companiesobject[i].getString("ShowDest").equals("true")? "1" : "0") ;		// 迎車先登録を表示するか
					record.setShowCars(Integer.parseInt(companiesobject[i].getString("ShowCars"))) ;		// 車の台数指定を表示するか(1固定)(0なら非表示)
					record.setShowCarType(companiesobject[i].getString("ShowCarType") ) ;		// 車種指定を表示するときの順番(0なら非表示)
					record.setShowMoving(companiesobject[i].getString("ShowMoving").equals("true")? "1" : "0") ;		// 移動交通手段を表示するか
					record.setShowMustArrivalTime(companiesobject[i].getString("ShowMustArrivalTime").equals("true")? "1" : "0") ;		// 必着時間を表示するか
					record.setShowCanWaitMinutes(companiesobject[i].getString("ShowCanWaitMinutes").equals("true")? "1" : "0") ;		// 待機可能時間を表示するか
					String showbookingcancel = companiesobject[i].getString("ShowBookingCancel") ;
					showbookingcancel = showbookingcancel.replace("true", "1");
					showbookingcancel = showbookingcancel.replace("false", "0");
					record.setShowBookingCancel(showbookingcancel) ;		// 予約キャンセルボタンを出す前の分数(0なら非表示)
					record.setBookingFeeDescription(companiesobject[i].getString("BookingFeeDescription") ) ;		// 事前迎車予約料金（○○円）
					// Wait-minute choices are shown only when ShowMinutesToWaitForPickUp is
					// exactly true and the cleaned list is not empty; in every other case the flag
					// is false and the value is the empty string.
					if(companiesobject[i].getString("ShowMinutesToWaitForPickUp").equals("true"))
					{
						record.setIsShowMinutesToWaitForPickUp(true);

						// 待機予定時間から [ ] " を除去
						String minutestowaitforpickup = companiesobject[i].getString("MinutesToWaitForPickUp");
						minutestowaitforpickup = minutestowaitforpickup.replace("[", "");
						minutestowaitforpickup = minutestowaitforpickup.replace("]", "");
						// getString turns a JSON array into its JSON text, so stripping brackets
						// and quotes leaves a comma list: ["5","10","15"] becomes 5,10,15, and []
						// becomes empty, which falls to the else branch.
						minutestowaitforpickup = minutestowaitforpickup.replace("\"", "");

						if(minutestowaitforpickup.equals("") == false)
						{
							record.setMinutesToWaitForPickUp(minutestowaitforpickup) ;		// 待機予定時間
						}else
						{
							record.setIsShowMinutesToWaitForPickUp(false);
							record.setMinutesToWaitForPickUp("");
						}

					}else
					{
						record.setIsShowMinutesToWaitForPickUp(false);
						record.setMinutesToWaitForPickUp("");
					}

					// getCompany_new is the only fetch here that reads ShowImmediateCarType and
					// ShowBookingCarType in addition to the Display variants.
					record.setShowImmediateCarType(companiesobject[i].getString("ShowImmediateCarType")) ;
					record.setShowBookingCarType(companiesobject[i].getString("ShowBookingCarType")) ;
					record.setWaitForPickUpDefaultMinutes(Integer.valueOf(companiesobject[i].getString("WaitForPickUpDefault")) ) ;		// 通常配車のデフォルト待機時間
					record.setBookingStartMinutes(Integer.valueOf(companiesobject[i].getString("BookingStartMinutes")) ) ;		// 事前迎車では（現在時刻の？分後）を表示するか
					record.setBookingEndDays(Integer.valueOf(companiesobject[i].getString("BookingEndDays")) ) ;		// 事前迎車はx日後まで表示する
					record.setDisplayShowImmediateCarType(companiesobject[i].getString("DisplayShowImmediateCarType")) ;
					record.setDisplayShowBookingCarType(companiesobject[i].getString("DisplayShowBookingCarType")) ;
					record.setDisplaySalesCity(companiesobject[i].getString("DisplaySalesCity") ) ;		// 都市名を表示するかどうか



					// ネット決済
					if(companiesobject[i].getString("IsNetPay").equals("true"))
					{
						record.setIsShowNetPay(true);
					}
					else
					{
						record.setIsShowNetPay(false);
					}
					record.setShowNetPayTypes(companiesobject[i].getString("NetPayTypes"));

					// 解像度に合わせたロゴ画像ファイル名に変更（ファイル名に"_m"を付ける）
					String logoimagename = record.getLogoImage();
					if (Global().getDensityName().equals("medium-dpi")) {
						logoimagename += "_m";
					}

					// タクシー会社アイコンをロゴから作成したものに変更
					record.setLogoImageBitmap(Global().getCompanyIcon(logoimagename));


					record.setShowImmediateCancel(companiesobject[i].getString("ShowImmediateCancel") ) ;		// 即時配車の時も表示するか ※注意※車を呼んだ後から常時配車存在フラグ


					_DataList.add(record);
				}


			}

		}
		catch(Exception e)
		{
			Global().showLog(LogMode.error,  "* Exception: getCompany");
			Global().showLog(LogMode.error,  e.getMessage());
			result = false;
		}


		return result;
	}



	/**
	 * タクシー会社情報をすべて取得
	 */
	public boolean getCompanyAll()
	{
		// Reads the same fields as getCompanyRecord except the net-pay, car-type display, rating
		// and result-range fields, and never touches _AreaCode or _IsNikko.
		if(Global().getIsTestMode()) Global().showLog(LogMode.debag,  "getCompanyAll");

		boolean result = false;
		_DataList = new ArrayList<Data_Companies>();

		Uri.Builder uribuilder = new Uri.Builder();
		String url = null;
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer maxsec = 60000;

		String work = "";
		String[] version;
		String vername = "";


		try
		{
			work = "";

			// URLの生成
			if(Global().getIsTestMode())
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	//テストURL
			}
			else
			{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());		//本番URL
			}
			uribuilder.path(Global().getHttpPath_CompanyAll());
			url = uribuilder.toString();


			// URLQueryの生成
			vername = Global().getVersionName();
			vername = vername.replace(".", ":");
			version = vername.split(":");
			work += "version/";
			work += version[0]+"/";
			work += version[1]+"/";
			work += "app/"+Global().getHttpAppName()+"/";
			url += work;


			// HTTP GET
			String json = "";
			StringBuilder content = new StringBuilder();
			result = getHttp(url, user, pass, auth, content);
			if(result)
			{
				json = new String(content);



				// JSON型の読み込み
				JSONObject rootobject = new JSONObject(json);


				// タクシー会社情報を取得
				JSONArray itemarray = rootobject.getJSONArray("Companies");
				int count = itemarray.length();
				_DataCount = count;
				JSONObject[] companiesobject = new JSONObject[count];
				for (int i = 0; i<count;i++)
				{
					companiesobject[i] = itemarray.getJSONObject(i);
				}


				Data_Companies record;
				_DataList.clear();
				for (int i = 0; i<companiesobject.length;i++)
				{
					record = new Data_Companies(_Context);
					record.setCompanyID(Integer.parseInt(companiesobject[i].getString("CompanyID")) ) ;		// 会社ID
					record.setName(companiesobject[i].getString("Name") ) ;			// タクシー会社名
					record.setLogoImage(companiesobject[i].getString("LogoImage") ) ;		// ロゴ画像
					record.setProfile(companiesobject[i].getString("Profile") ) ;		// 会社プロフィール
					record.setPhoneNumber(companiesobject[i].getString("PhoneNumber") ) ;
					record.setPhoneNumberCancel(companiesobject[i].getString("PhoneNumberCancel") ) ;		// キャンセル用電話番号
					record.setEmail(companiesobject[i].getString("Email") ) ;
					record.setWww(companiesobject[i].getString("Www") ) ;
					record.setCars(companiesobject[i].getString("Cars") ) ;		// 保有台数
					record.setPaymentMethod(companiesobject[i].getString("PaymentMethod") ) ;		// 支払い方法
					record.setReplyWatingMinute(companiesobject[i].getString("ReplyWatingMinute") ) ;		// 平均待ち時間（○分）
					record.setPickupFeeDescription(companiesobject[i].getString("PickupFeeDescription") ) ;		// 自宅迎車料金（○○円）
					record.setSalesCountryCode(companiesobject[i].getString("SalesCountryCode") ) ;
					record.setSalesPrefecture(companiesobject[i].getString("SalesPrefecture") ) ;
					record.setSalesCity(companiesobject[i].getString("SalesCity") ) ;
					record.setIsAutoDispatch((companiesobject[i].getString("IsAutoDispatch").equals("true")? "1" : "0") );
					record.setShowVisit(companiesobject[i].getString("ShowVisit") ) ;		// 接待区分を表示するときの順番(0なら非表示)
					record.setShowDest(companiesobject[i].getString("ShowDest").equals("true")? "1" : "0") ;		// 迎車先登録を表示するか
					record.setShowCars(Integer.parseInt(companiesobject[i].getString("ShowCars"))) ;		// 車の台数指定を表示するか(1固定)(0なら非表示)
					record.setShowCarType(companiesobject[i].getString("ShowCarType") ) ;		// 車種指定を表示するときの順番(0なら非表示)
					record.setShowMoving(companiesobject[i].getString("ShowMoving").equals("true")? "1" : "0") ;		// 移動交通手段を表示するか
					record.setShowMustArrivalTime(companiesobject[i].getString("ShowMustArrivalTime").equals("true")? "1" : "0") ;		// 必着時間を表示するか
					record.setShowCanWaitMinutes(companiesobject[i].getString("ShowCanWaitMinutes").equals("true")? "1" : "0") ;		// 待機可能時間を表示するか
					// Unlike getCompanyRecord and getCompany_new, the raw text is stored, so a
					// boolean value arrives as true or false rather than 1 or 0.
					record.setShowBookingCancel(companiesobject[i].getString("ShowBookingCancel") ) ;		// 予約キャンセルボタンを出す前の分数(0なら非表示)
					record.setBookingFeeDescription(companiesobject[i].getString("BookingFeeDescription") ) ;		// 事前迎車予約料金（○○円）
					record.setWaitForPickUpDefaultMinutes(Integer.valueOf(companiesobject[i].getString("WaitForPickUpDefault")) ) ;		// 通常配車のデフォルト待機時間
					record.setBookingStartMinutes(Integer.valueOf(companiesobject[i].getString("BookingStartMinutes")) ) ;		// 事前迎車では（現在時刻の？分後）を表示するか
					record.setBookingEndDays(Integer.valueOf(companiesobject[i].getString("BookingEndDays")) ) ;		// 事前迎車はx日後まで表示する
					record.setDisplaySalesCity(companiesobject[i].getString("DisplaySalesCity") ) ;		// 都市名を表示するかどうか

					// 解像度に合わせたロゴ画像ファイル名に変更（ファイル名に"_m"を付ける）
					String logoimagename = record.getLogoImage();
					if (Global().getDensityName().equals("medium-dpi")) {
						logoimagename += "_m";
					}

					// タクシー会社アイコンをロゴから作成したものに変更
					record.setLogoImageBitmap(Global().getCompanyIcon(logoimagename));

					record.setShowImmediateCancel(companiesobject[i].getString("ShowImmediateCancel") ) ;		// 即時配車の時も表示するか ※注意※車を呼んだ後から常時配車存在フラグ

					_DataList.add(record);
				}

			}


		}
		catch(Exception e)
		{
			Global().showLog(LogMode.error,  "* Exception: getCompany");
			Global().showLog(LogMode.error,  e.getMessage());
			result = false;
		}


		return result;
	}


	/**
	 * タクシー会社情報を取得
	 */
	public boolean getCompanyArea(String AreaName, String PrefectureName)
	{
		// Fetches by region name and keeps only companies whose SalesPrefecture equals
		// PrefectureName exactly, including case and spacing; it returns true on any successful
		// response even when nothing matches.
		if(Global().getIsTestMode()) Global().showLog(LogMode.debag,  "getCompanyArea");

		boolean result = false;
		_DataList = new ArrayList<Data_Companies>();

		Uri.Builder uribuilder = new Uri.Builder();
		String url = null;
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer maxsec = 60000;

		String work = "";
		String[] version;
		String vername = "";


		try
		{
			work = "";

			// URLの生成
			if(Global().getIsTestMode())
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	//テストURL
			}
			else
			{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());		//本番URL
			}
			String path = "mob/customer/company/region/@region/";
			// AreaName is substituted before builder.path, so the builder percent-encodes it
			// instead of URLEncoder; a '/' inside AreaName is kept and splits it into two path
			// segments.
			path = path.replace("@region", AreaName);
			uribuilder.path(path);
			url = uribuilder.toString();


			// URLQueryの生成
			vername = Global().getVersionName();
			vername = vername.replace(".", ":");
			version = vername.split(":");
			work += "version/";
			work += version[0]+"/";
			work += version[1]+"/";
			work += "app/"+Global().getHttpAppName()+"/";
			url += work;


			// HTTP GET
			String json = "";
			StringBuilder content = new StringBuilder();
			result = getHttp(url, user, pass, auth, content);
			if(result)
			{
				json = new String(content);



				// JSON型の読み込み
				JSONObject rootobject = new JSONObject(json);


				// タクシー会社情報を取得
				JSONArray itemarray = rootobject.getJSONArray("Companies");
				int count = itemarray.length();
				JSONObject[] companiesobject = new JSONObject[count];
				for (int i = 0; i<count;i++)
				{
					companiesobject[i] = itemarray.getJSONObject(i);
				}


				Data_Companies record;
				_DataList.clear();
				// count1 counts only kept entries, so after a full pass _DataCount equals the list
				// size: five companies with two in the prefecture give 2.
				int count1 = 0;
				for (int i = 0; i<companiesobject.length;i++)
				{
					// 選択された都道府県ではない会社は保存しない
					if(companiesobject[i].getString("SalesPrefecture").equals(PrefectureName) == false) continue;

					count1 += 1;

					record = new Data_Companies(_Context);
					record.setCompanyID(Integer.parseInt(companiesobject[i].getString("CompanyID")));				// タクシー会社ID
					record.setName(companiesobject[i].getString("Name") ) ;			// タクシー会社名
					record.setLogoImage(companiesobject[i].getString("LogoImage") ) ;		// ロゴ画像
					record.setProfile(companiesobject[i].getString("Profile") ) ;		// 会社プロフィール
					record.setPhoneNumber(companiesobject[i].getString("PhoneNumber") ) ;
					record.setPhoneNumberCancel(companiesobject[i].getString("PhoneNumberCancel") ) ;		// キャンセル用電話番号
					record.setEmail(companiesobject[i].getString("Email") ) ;
					record.setWww(companiesobject[i].getString("Www") ) ;
					record.setCars(companiesobject[i].getString("Cars") ) ;		// 保有台数
					record.setPaymentMethod(companiesobject[i].getString("PaymentMethod") ) ;		// 支払い方法
					record.setReplyWatingMinute(companiesobject[i].getString("ReplyWatingMinute") ) ;		// 平均待ち時間（○分）
					record.setPickupFeeDescription(companiesobject[i].getString("PickupFeeDescription") ) ;		// 自宅迎車料金（○○円）
					record.setSalesCountryCode(companiesobject[i].getString("SalesCountryCode") ) ;
					record.setSalesPrefecture(companiesobject[i].getString("SalesPrefecture") ) ;
					record.setSalesCity(companiesobject[i].getString("SalesCity") ) ;
					record.setIsAutoDispatch((companiesobject[i].getString("IsAutoDispatch").equals("true")? "1" : "0") );
					record.setShowVisit(companiesobject[i].getString("ShowVisit") ) ;		// 接待区分を表示するときの順番(0なら非表示)
					record.setShowDest(companiesobject[i].getString("ShowDest").equals("true")? "1" : "0") ;		// 迎車先登録を表示するか
					record.setShowCars(Integer.parseInt(companiesobject[i].getString("ShowCars"))) ;		// 車の台数指定を表示するか(1固定)(0なら非表示)
					record.setShowCarType(companiesobject[i].getString("ShowCarType") ) ;		// 車種指定を表示するときの順番(0なら非表示)
					record.setShowMoving(companiesobject[i].getString("ShowMoving").equals("true")? "1" : "0") ;		// 移動交通手段を表示するか
					record.setShowMustArrivalTime(companiesobject[i].getString("ShowMustArrivalTime").equals("true")? "1" : "0") ;		// 必着時間を表示するか
					record.setShowCanWaitMinutes(companiesobject[i].getString("ShowCanWaitMinutes").equals("true")? "1" : "0") ;		// 待機可能時間を表示するか
					record.setShowBookingCancel(companiesobject[i].getString("ShowBookingCancel") ) ;		// 予約キャンセルボタンを出す前の分数(0なら非表示)
					record.setBookingFeeDescription(companiesobject[i].getString("BookingFeeDescription") ) ;		// 事前迎車予約料金（○○円）
					record.setWaitForPickUpDefaultMinutes(Integer.valueOf(companiesobject[i].getString("WaitForPickUpDefault")) ) ;		// 通常配車のデフォルト待機時間
					record.setBookingStartMinutes(Integer.valueOf(companiesobject[i].getString("BookingStartMinutes")) ) ;		// 事前迎車では（現在時刻の？分後）を表示するか
					record.setBookingEndDays(Integer.valueOf(companiesobject[i].getString("BookingEndDays")) ) ;		// 事前迎車はx日後まで表示する
					record.setDisplaySalesCity(companiesobject[i].getString("DisplaySalesCity") ) ;		// 都市名を表示するかどうか

					// 解像度に合わせたロゴ画像ファイル名に変更（ファイル名に"_m"を付ける）
					String logoimagename = record.getLogoImage();
					if (Global().getDensityName().equals("medium-dpi")) {
						logoimagename += "_m";
					}

					// タクシー会社アイコンをロゴから作成したものに変更
					record.setLogoImageBitmap(Global().getCompanyIcon(logoimagename));

					record.setShowImmediateCancel(companiesobject[i].getString("ShowImmediateCancel") ) ;		// 即時配車の時も表示するか ※注意※車を呼んだ後から常時配車存在フラグ

					_DataList.add(record);
				}
				// Written only after the loop, so an exception midway keeps the previous call's
				// count while _DataList holds a partial set.
				_DataCount = count1;
			}

		}
		catch(Exception e)
		{
			Global().showLog(LogMode.error,  "* Exception: getCompany");
			Global().showLog(LogMode.error,  e.getMessage());
			result = false;
		}


		return result;
	}


	/**
	 * フラットレート料金でタクシー会社情報を取得
	 */
	protected boolean getCompany_Flatrate(String airportcode, String course, String prefecture, String city, String bookingdate, String bookingtime)
	{
		// A failed request is not always false here: if content contains the text 401 the call
		// counts as success with no companies, and other failures fill _MessageTitle and
		// _MessageDetail for display.
		if(Global().getIsTestMode()) Global().showLog(LogMode.debag,  "getCompany_Flatrate");

		boolean result = false;
		_DataList = new ArrayList<Data_Companies>();

		Uri.Builder uribuilder = new Uri.Builder();
		String url = null;
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer maxsec = 60000;

		String work = "";
		String[] version;
		String vername = "";
		// content is declared outside the try so the failure branches below can search whatever
		// getHttp left in it.
		StringBuilder content = new StringBuilder();


		try
		{
			vername = Global().getVersionName();
			vername = vername.replace(".", ":");
			version = vername.split(":");

			// URLの生成
			if(Global().getIsTestMode())
			{
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());	//テストURL
			}
			else
			{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());		//本番URL
			}
			String httppath = Global().getHttpPath_FlatrateCompany();
			// The @airportcode and @course placeholders in the configured path are replaced before
			// the builder encodes it; if the path lacks a placeholder, that argument is simply not
			// sent.
			httppath = httppath.replace("@airportcode", airportcode);
			httppath = httppath.replace("@course",course);
			uribuilder.path(httppath);
			url = uribuilder.toString();


			// URLQueryの生成
			// 予約時刻を時と分に分割
			String[] time = bookingtime.split(":");

			// ※ 文字列をURLエンコードする場合は、文字コードをUTF-8に指定する
			try
			{
				work += URLEncoder.encode(prefecture, "UTF-8").replace("+", "%20")+"/";
				work += URLEncoder.encode(city, "UTF-8").replace("+", "%20")+"/";
				// bookingdate is appended as given, without encoding, so it has to be URL-safe
				// text already.
				work += bookingdate +"/";
				// bookingtime is split as hours:minutes, so 09:30 gives 09 and 30 as two segments.
				// A value without ':' throws at time[1]; the inner catch handles only encoding
				// errors, so the outer catch returns false with the connection message.
				work += time[0]+"/";
				work += time[1]+"/";


			}
			catch (UnsupportedEncodingException e)
			{
				Global().showLog(LogMode.error, "* UnsupportedEncodingException: getCompany_Flatrate");
				Global().showLog(LogMode.error,  e.getMessage());
				return false;
			}

			url += work;




			// HTTP GET
			try {
				// An exception from getHttp is logged and swallowed with result still false, so it
				// flows into the 401 check below rather than into the outer catch.
				result = getHttp(url,user, pass, auth, content);
			} catch (Exception e) {
				Global().showLog(LogMode.error,  "* Exception: getCompany_Flatrate");
				Global().showLog(LogMode.error,  e.getMessage());
			}
			if(result)
			{
				// jsonデータを取得
				String json = "";
				json = new String(content);


				// JSON型の読み込み
				JSONObject rootobject = new JSONObject(json);


				// 固定料金会社情報を取得
				JSONArray itemarray = rootobject.getJSONArray("FlatRateCompanys");
				int count = itemarray.length();
				_DataCount = count;
				// This endpoint uses the FlatRateCompanys key; result is already true from
				// getHttp, so an empty array also returns true with _DataCount 0.
				if(count>0) result = true;
				JSONObject[] itemobject = new JSONObject[count];
				for (int i = 0; i<count;i++)
				{
					itemobject[i] = itemarray.getJSONObject(i);
				}


				Data_Companies record;
				for (int i = 0; i<itemobject.length;i++)
				{
					record = new Data_Companies(_Context);
					record.setCompanyID(Integer.valueOf(itemobject[i].getString("CompanyID")));				// タクシー会社ID
					record.setName(itemobject[i].getString("Name") ) ;			// タクシー会社名
					record.setLogoImage(itemobject[i].getString("LogoImage") ) ;		// ロゴ画像
					record.setProfile(itemobject[i].getString("Profile") ) ;		// 会社プロフィール
					record.setPhoneNumber(itemobject[i].getString("PhoneNumber") ) ;
					record.setPhoneNumberCancel(itemobject[i].getString("PhoneNumberCancel") ) ;		// キャンセル用電話番号
					record.setEmail(itemobject[i].getString("Email") ) ;
					record.setWww(itemobject[i].getString("Www") ) ;
					record.setCars(itemobject[i].getString("Cars") ) ;		// 保有台数
					record.setPaymentMethod(itemobject[i].getString("PaymentMethod") ) ;		// 支払い方法
					record.setReplyWatingMinute(itemobject[i].getString("ReplyWatingMinute") ) ;		// 平均待ち時間（○分）
					record.setPickupFeeDescription(itemobject[i].getString("PickupFeeDescription") ) ;		// 自宅迎車料金（○○円）
					record.setSalesCountryCode(itemobject[i].getString("SalesCountryCode") ) ;
					record.setSalesPrefecture(itemobject[i].getString("SalesPrefecture") ) ;
					record.setSalesCity(itemobject[i].getString("SalesCity") ) ;
					record.setIsAutoDispatch((itemobject[i].getString("IsAutoDispatch").equals("true")? "1" : "0") );
					record.setShowVisit(itemobject[i].getString("ShowVisit") ) ;		// 接待区分を表示するときの順番(0なら非表示)
					record.setShowDest(itemobject[i].getString("ShowDest").equals("true")? "1" : "0") ;		// 迎車先登録を表示するか
					record.setShowCars(Integer.parseInt(itemobject[i].getString("ShowCars"))) ;		// 車の台数指定を表示するか(1固定)(0なら非表示)
					record.setShowCarType(itemobject[i].getString("ShowCarType") ) ;		// 車種指定を表示するときの順番(0なら非表示)
					record.setShowMoving(itemobject[i].getString("ShowMoving").equals("true")? "1" : "0") ;		// 移動交通手段を表示するか
					record.setShowMustArrivalTime(itemobject[i].getString("ShowMustArrivalTime").equals("true")? "1" : "0") ;		// 必着時間を表示するか
					record.setShowCanWaitMinutes(itemobject[i].getString("ShowCanWaitMinutes").equals("true")? "1" : "0") ;		// 待機可能時間を表示するか
					String showbookingcancel = itemobject[i].getString("ShowBookingCancel") ;
					showbookingcancel = showbookingcancel.replace("true", "1");
					showbookingcancel = showbookingcancel.replace("false", "0");
					record.setShowBookingCancel(showbookingcancel) ;		// 予約キャンセルボタンを出す前の分数(0なら非表示)
					record.setBookingFeeDescription(itemobject[i].getString("BookingFeeDescription") ) ;		// 事前迎車予約料金（○○円）


					if(itemobject[i].getString("ShowMinutesToWaitForPickUp").equals("true"))
					{
						record.setIsShowMinutesToWaitForPickUp(true);

						// 待機予定時間から [ ] " を除去
						String minutestowaitforpickup = itemobject[i].getString("MinutesToWaitForPickUp");
						minutestowaitforpickup = minutestowaitforpickup.replace("[", "");
						minutestowaitforpickup = minutestowaitforpickup.replace("]", "");
						minutestowaitforpickup = minutestowaitforpickup.replace("\"", "");

						if(minutestowaitforpickup.equals("") == false)
						{
							record.setMinutesToWaitForPickUp(minutestowaitforpickup) ;		// 待機予定時間
						}else
						{
							record.setIsShowMinutesToWaitForPickUp(false);
							record.setMinutesToWaitForPickUp("");
						}

					}else
					{
						record.setIsShowMinutesToWaitForPickUp(false);
						record.setMinutesToWaitForPickUp("");
					}

					record.setWaitForPickUpDefaultMinutes(Integer.valueOf(itemobject[i].getString("WaitForPickUpDefault")) ) ;		// 通常配車のデフォルト待機時間
					record.setBookingStartMinutes(Integer.valueOf(itemobject[i].getString("BookingStartMinutes")) ) ;		// 事前迎車では（現在時刻の？分後）を表示するか
					record.setBookingEndDays(Integer.valueOf(itemobject[i].getString("BookingEndDays")) ) ;		// 事前迎車はx日後まで表示する


					// 解像度に合わせたロゴ画像ファイル名に変更（ファイル名に"_m"を付ける）
					String logoimagename = record.getLogoImage();
					if (Global().getDensityName().equals("medium-dpi")) {
						logoimagename += "_m";
					}

					// タクシー会社アイコンをロゴから作成したものに変更
					record.setLogoImageBitmap(Global().getCompanyIcon(logoimagename));


					// 固定料金を保存
					record.setFare1(Integer.valueOf(itemobject[i].getString("Fare1")));
					record.setFare2(Integer.valueOf(itemobject[i].getString("Fare2")));
					record.setFare3(Integer.valueOf(itemobject[i].getString("Fare3")));
					record.setFare4(Integer.valueOf(itemobject[i].getString("Fare4")));

					_DataList.add(record);
				}
			}
			else if(content.indexOf("401")==-1)
			{
				// 401以外で失敗した場合はサーバー接続エラーのメッセージを設定
				_MessageTitle = "サーバーに接続できません";
				// Set only on this branch and in the outer catch; the text is meant for display to
				// the user, not for logging.
				_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
			}
			else
			{
				// 401の場合は該当する会社がなかったとみなしOKとする
				UUID.randomUUID();
				// Reached when a failed request left content containing 401 anywhere; it returns
				// true with an empty list and leaves _DataCount and the message fields as they
				// were.
				result = true;
			}


		}
		catch(Exception e)
		{
			Global().showLog(LogMode.error,  "* Exception: getFlatrateCompany");
			Global().showLog(LogMode.error,  e.getMessage());

			_MessageTitle = "サーバーに接続できません";
			// The exception message is appended to the user-facing detail; string concatenation
			// turns a null message into the text null at the end.
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n" + e.getMessage();
			result = false;
		}


		return result;
	}


}
