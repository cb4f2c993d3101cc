/*
 * Fetches the member's coupon list and submits coupon codes to the taxi-call server. Both requests
 * use the inherited postHttp, with the member name and password from Global() as credentials. Each
 * request picks http with the test authority in test mode and https with the release authority
 * otherwise. It stops with a login error when either credential is empty and fills a JSON body
 * template by text replacement. Results stay in fields that callers read through the getters after
 * a call returns: the coupon list and count, the Status and Message pair, or an error title and
 * detail. No field is cleared between calls, so each getter shows whichever call last wrote it.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Coupon;
import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.TaxiCallApp;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Coupon extends Base_Http
{
	private Context _Context				= null;
	/**
	 * Holds the same object as _Context, cast once in the constructor; only GlobalTemp() reads it.
	 */
	private TaxiCallApp _GlobalTemp		= null;

	/**
	 * _Status and _Message are assigned only from a successful postCouponCode response.
	 */
	private String _Status 				= "";
	private String _Message 			= "";
	/**
	 * The error title and detail are written only on failures and never reset, so after a success
	 * they may still hold an earlier error.
	 */
	private String _MessageTitle 		= "";
	private String _MessageDetail 		= "";
	/**
	 * Set from the Coupons array length before any record is parsed, so it can exceed the list
	 * size when parsing stops partway.
	 */
	private int    _DataCount 			= 0;

	/**
	 * Created on the first successful getCoupon, then cleared and refilled in place, so a list
	 * obtained earlier from getDataList changes on later calls.
	 */
	private ArrayList<Data_Coupon> _DataList = null;

	public Http_Coupon(Context context)
	{
		super(context);
		_Context = context;
		// The cast requires the context to be a TaxiCallApp; any other Context throws
		// ClassCastException here.
		_GlobalTemp = (TaxiCallApp) context;
	}

	private TaxiCallApp GlobalTemp()
	{
		return _GlobalTemp;
	}

	public String getStatus()
	{
		return _Status;
	}
	public String getMessage()
	{
		return _Message;
	}
	public String getMessageTitle()
	{
		return _MessageTitle;
	}
	public String getMessageDetail()
	{
		return _MessageDetail;
	}
	public int getDataCount()
	{
		return _DataCount;
	}
	public ArrayList<Data_Coupon> getDataList()
	{
		return _DataList;
	}

	/***
	    Function  : getCoupon
	    Detail    : クーポン情報取得
	  ***/
	public boolean getCoupon()
	{
		// Requests every coupon, sending IsAutoCouponOnly as 0.
		return getCoupon(false);
	}

	/**
	 * isIbeacon sends IsAutoCouponOnly as 1 instead of 0. Returns true only when the post succeeds
	 * and every coupon parses, and that includes a response with zero coupons, which leaves an
	 * empty list.
	 */
	public boolean getCoupon(boolean isIbeacon)
	{
		Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() +"]", true);

		Uri.Builder uribuilder = new Uri.Builder();
		if(Global().getIsTestMode())
		{
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test());
		}
		else
		{
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority());
		}
		uribuilder.path(_Context.getResources().getString(R.string.http_path_coupon));

		String url = uribuilder.toString();

		// The credential check runs after the URL is built. An empty name or password returns
		// false without sending a request and leaves the list and count untouched.
		if(Global().getMemberName().equals("") || Global().getMemberPassword().equals(""))
		{
			_MessageTitle = "ログインエラー";
			_MessageDetail = "ログインに失敗しました。\n";
			return false;
		}
		else
		{
			String user = Global().getMemberName();
			String pass = Global().getMemberPassword();
			boolean auth = true;
			int timeout = Global().getHttpTimeout();
			StringBuilder content = new StringBuilder();

			Boolean result = false;
			try
			{
				// Placeholders are filled by plain text replacement; @isautoonly sits outside
				// quotes, so it goes out as a JSON number.
				String post = "{\"AppName\":\"@appname\",\"MajorVer\":\"@majorver\",\"MinorVer\":\"@minorver\",\"IsAutoCouponOnly\":@isautoonly}";
				if (isIbeacon)
					post = post.replace("@isautoonly", String.valueOf(1));
				else
					post = post.replace("@isautoonly", String.valueOf(0));
				post = post.replace("@appname", _Context.getResources().getString(R.string.http_app_name));
				post = post.replace("@majorver", String.valueOf(Global().getMajorVersion()));
				String ver = String.valueOf(Global().getMinorVersion());
				// Only the text after the first dot of the minor version is sent, e.g. text 1.5
				// gives 5. Text without a dot makes index 1 throw, and the catch turns that into
				// false.
				post = post.replace("@minorver", ver.split("\\.")[1]);
				// On failure, the text in content is what the 401 check below searches.
				result = postHttp(url, user, pass, auth, post, content);
				if(result)
				{
					String json = new String(content);
					JSONObject rootobject = new JSONObject(json);
					// The auto-coupon flag is cleared before the loop and set again only if some
					// coupon has IsAddAuto true, so it reflects just this response.
					Global().setIsAutoCoupon(false);
					JSONArray itemarray = rootobject.getJSONArray("Coupons");
					int count = itemarray.length();
					_DataCount = count;
					if(count > 0)
					{
						result = true;
					}
					JSONObject[] itemobject = new JSONObject[count];
					for(int i = 0; i < count; i++)
					{
						itemobject[i] = itemarray.getJSONObject(i);
					}
					if(_DataList == null)
					{
						_DataList = new ArrayList<Data_Coupon>();
					} 
					_DataList.clear();

					for(int i = 0; i < itemobject.length; i++)
					{
						Data_Coupon record = new Data_Coupon(_Context);

						// Every key read here is required: getString, getBoolean and getInt throw
						// when one is missing. The call then ends with false and a list holding
						// only the coupons parsed so far.
						String couponid = itemobject[i].getString("CouponID");
						record.setCouponID(couponid);
						String campaignname = itemobject[i].getString("CampaignName");
						record.setCampaignName(campaignname);
						String sponsorname = itemobject[i].getString("SponsorName");
						record.setSponsorName(sponsorname);
						String imagename = itemobject[i].getString("ImageName");
						record.setImageName(imagename);
						String url2 = itemobject[i].getString("Url");
						record.setUrl(url2);
						boolean ispreview = itemobject[i].getBoolean("IsPreview");
						record.setIsPreview(ispreview);
						int previewtime = itemobject[i].getInt("PreviewTime");
						record.setPreviewTime(previewtime);
						String startdate = itemobject[i].getString("StartDate");
						record.setStartDate(startdate);
						String enddate = itemobject[i].getString("EndDate");
						record.setEndDate(enddate);
						int amount = itemobject[i].getInt("Amount");
						record.setAmount(amount);
						int maxquantity = itemobject[i].getInt("MaxQuantity");
						record.setMaxQuantity(maxquantity);
						int usedquantity = itemobject[i].getInt("UsedQuantity");
						record.setUsedQuantity(usedquantity);
						boolean isused = itemobject[i].getBoolean("IsUsed");
						record.setIsUsed(isused);
						String useddate = itemobject[i].getString("UsedDate");
						record.setUsedDate(useddate);
						boolean isexpire = itemobject[i].getBoolean("IsExpire");
						record.setIsExpire(isexpire);
						String expiredate = itemobject[i].getString("ExpireDate");
						record.setExpireDate(expiredate);
						boolean isfriend= itemobject[i].getBoolean("IsFriend");
						record.setIsFriend(isfriend);
						String friendname = itemobject[i].getString("FriendName");
						record.setFriendName(friendname);
						String targetapps = itemobject[i].getString("TargetApps");
						record.setTargetApps(targetapps);
						String targetversions = itemobject[i].getString("TargetVersions");
						record.setTargetVersions(targetversions);
						String targetcompanies = itemobject[i].getString("TargetCompanies");
						record.setTargetCompanies(targetcompanies);
						String targetnetpaytypes = itemobject[i].getString("TargetNetPayTypes");
						record.setTargetNetPayTypes(targetnetpaytypes);
						String targetprefectures = itemobject[i].getString("TargetPrefectures");
						record.setTargetPrefectures(targetprefectures);
						String targetcities = itemobject[i].getString("TargetCities");
						record.setTargetCities(targetcities);
						String movieurl = itemobject[i].getString("MovieUrl");
						record.setMovieUrl(movieurl);
						String moviemessage = itemobject[i].getString("MovieMessage");
						record.setMovieMessage(moviemessage);
						boolean isaddauto = itemobject[i].getBoolean("IsAddAuto");
						record.setIsAddAuto(isaddauto);

						// IsAddAuto is read a second time; one true value among the coupons is
						// enough to set the flag.
						if(itemobject[i].getBoolean("IsAddAuto"))
							Global().setIsAutoCoupon(true);

						_DataList.add(record);
					}
				}
				else
				{
					// A failure body containing "401" anywhere returns false with a login error
					// message, without touching the list or the count.
					if(content.indexOf("401") == -1)
					{
						// Any failure body without 401 gets the connection error text; result is
						// already false here.
						_MessageTitle = "サーバーに接続できません";
						_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
					} 
					else
					{
						UUID uuid = UUID.randomUUID();
						_MessageTitle = "ログインエラー";
						_MessageDetail = "ログインに失敗しました。\n";
						result = false;
					}
				}
			}
			catch(Exception e)
			{
				// Exceptions from JSON parsing or the version split land here. Only the log is
				// written, so the title and detail keep whatever they held before.
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() +"]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			return result;
		}
	}

	/***
	    Function  : postCouponCode
	    Detail    : クーポンコードを送信する
	  ***/
	public boolean postCouponCode(String couponcode)
	{
		// The server's verdict on the code arrives in Status and Message. The return value only
		// tells whether the post succeeded and both keys were present.
		Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() +"]", true);

		Uri.Builder uribuilder = new Uri.Builder();
		if(Global().getIsTestMode())
		{
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test());
		}
		else
		{
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority());
		}
		uribuilder.path(_Context.getResources().getString(R.string.http_path_couponcode));
		String url = uribuilder.toString();


		if(Global().getMemberName().equals("") || Global().getMemberPassword().equals(""))
		{
			_MessageTitle = "ログインエラー";
			_MessageDetail = "ログインに失敗しました。\n";
			return false;
		}
		else
		{
			String user = Global().getMemberName();
			String pass = Global().getMemberPassword();
			boolean auth = true;
			int timeout = Global().getHttpTimeout();
			StringBuilder content = new StringBuilder();

			Boolean result = false;
			try
			{
				String post = "{\"AppName\":\"@appname\",\"MajorVer\":\"@majorver\",\"MinorVer\":\"@minorver\",\"CouponCode\":\"@couponcode\"}";
				post = post.replace("@appname", _Context.getResources().getString(R.string.http_app_name));
				post = post.replace("@majorver", String.valueOf(Global().getMajorVersion()));
				// Unlike getCoupon, the whole minor version text is sent, dot included.
				post = post.replace("@minorver", String.valueOf(Global().getMinorVersion()));

				// JSON文字列としてエスケープしてから埋め込む
				String quoted = JSONObject.quote(couponcode);
				// JSONObject.quote wraps its result in quotes, which substring drops because the
				// template supplies them. For the code a"b, quote gives "a\"b" and a\"b is
				// inserted. The code is replaced last, so placeholder-like text inside it is not
				// touched by the earlier replacements.
				post = post.replace("@couponcode", quoted.substring(1, quoted.length() - 1));
				result = postHttp(url, user, pass, auth, post, content);
				if(result)
				{
					String json = new String(content);
					JSONObject rootobject = new JSONObject(json);
					// A missing Status or Message key throws, and the method returns false.
					_Status = rootobject.getString("Status");
					_Message = rootobject.getString("Message");
				}
				else
				{
					// Failure handling matches getCoupon: a body containing 401 gives the login
					// error, anything else gives the connection error.
					if(content.indexOf("401") == -1)
					{
						_MessageTitle = "サーバーに接続できません";
						_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
					} 
					else
					{
						UUID uuid = UUID.randomUUID();
						_MessageTitle = "ログインエラー";
						_MessageDetail = "ログインに失敗しました。\n";
						result = false;
					}
				}

			}
			catch(Exception e)
			{
				Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() +"]", true);
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				result = false;
			}
			return result;
		}
	}
}
