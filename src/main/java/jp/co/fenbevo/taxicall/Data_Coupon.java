/*
 * Holds one current coupon record in its fields, plus a raw list of Data_Coupon entries returned
 * by the Http_Coupon helper. getData asks Http_Coupon for coupons, takes its count and list on
 * success, and loads the first entry into the current fields through setRowIndex. That lets
 * callers read the first coupon straight from the getters and choose another with setRowIndex.
 * String setters ignore null, so the string fields start at "" and never become null.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Coupon;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

//---------------------------------------------------------------------------------------------------------------------------
//■機　能：Data_Coupon
//---------------------------------------------------------------------------------------------------------------------------
public class Data_Coupon extends Base_Data {
	
	// アプリケーションオブジェクト
	private Context _Context = null;
	
	// データ用参照メンバー変数
	private String			_CouponID 			= "";	// クーポンID
	private String			_CampaignName 		= "";	// キャンペーン名
	private String			_SponsorName 		= "";	// スポンサー名
	private String			_ImageName 			= "";	// イメージ
	private String			_Url 				= "";	// リンク
	private boolean			_IsPreview			= false;// 動画プレビューフラグ
	private int				_PreviewTime		= 0;	// プレビュー時間
	private String			_StartDate 			= "";	// 配布開始日時
	private String			_EndDate 			= "";	// 配布終了日時
	private int				_Amount 			= 0;	// 値引き額
	private int				_MaxQuantity 		= 0;	// 最大利用回数
	private int				_UsedQuantity 		= 0;	// デバイス利用回数
	private boolean			_IsUsed 			= false;// 利用情報
	private String			_UsedDate 			= "";	// 利用日時
	private boolean			_IsExpire 			= false;// 使用期限
	private String			_ExpireDate 		= "";	// 使用期限
	private boolean			_IsFriend 			= false;// ともだち紹介キャンペーン
	private String			_FriendName 		= "";	// 紹介者の名前
	
	// 対象・非対象情報
	private String			_TargetApps			= "";	// アプリ
	private String			_TargetVersions		= "";	// バージョン
	private String			_TargetCompanies	= "";	// 会社
	private String			_TargetNetPayTypes	= "";	// ネット決済種別
	private String			_TargetPrefectures	= "";	// 都道府県
	private String			_TargetCities		= "";	// 市区町村
	
	// 動画・自動設定情報
	private String			_MovieUrl			= "";	// 動画ＵＲＬ
	private String			_MovieMessage		= "";	// 動画メッセージ
	private boolean			_IsAddAuto			= false;// 自動設定フラグ
	private boolean			_IsAutoCoupon		= false;// 自動クーポンフラグ
	/**
	 * The bitmap is the only reference-type field that clearData resets to null, so callers must
	 * handle a null image.
	 */
	private Bitmap			_CouponBitmap		= null;	// ＷＥＢイメージ
	private int 			_DataCount 			= 0;	// データ件数
	/**
	 * A raw list, filled only by a successful getData; until then it is null, and setRowIndex logs
	 * and does nothing.
	 */
	private ArrayList 		_DataList 			= null;	// クーポンリスト情報
	
	
	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：コンストラクタ
	//-----------------------------------------------------------------------------------------------------------------------
	public Data_Coupon(Context context) {
		super(context);
		
		// Kept so that each getData call can build its Http_Coupon with the same context.
		_Context = context;
	}
	
	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：データクリア
	//-----------------------------------------------------------------------------------------------------------------------
	public void clearData() {

		// Resets every current-record field, including the bitmap, but leaves the list and the
		// count unchanged.
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName()
				+ "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber()
				+ "]", true);

		// データ用参照メンバー変数
		_CouponID 			= "";	// クーポンID
		_CampaignName 		= "";	// キャンペーン名
		_SponsorName 		= "";	// スポンサー名
		_ImageName 			= "";	// イメージ
		_Url 				= "";	// リンク
		_IsPreview			= false;// 動画プレビューフラグ
		_PreviewTime		= 0;	// プレビュー時間
		_StartDate 			= "";	// 配布開始日時
		_EndDate 			= "";	// 配布終了日時
		_Amount 			= 0;	// 値引き額
		_MaxQuantity 		= 0;	// 最大利用回数
		_UsedQuantity 		= 0;	// デバイス利用回数
		_IsUsed 			= false;// 利用情報
		_UsedDate 			= "";	// 利用日時
		_IsExpire 			= false;// 使用期限
		_ExpireDate 		= "";	// 使用期限
		_IsFriend 			= false;// ともだち紹介キャンペーン
		_FriendName 		= "";	// 紹介者の名前
		
		// 対象・非対象情報
		_TargetApps			= "";	// アプリ
		_TargetVersions		= "";	// バージョン
		_TargetCompanies	= "";	// 会社
		_TargetNetPayTypes	= "";	// ネット決済種別
		_TargetPrefectures	= "";	// 都道府県
		_TargetCities		= "";	// 市区町村
		
		// 動画・自動設定情報
		_MovieUrl			= "";	// 動画ＵＲＬ
		_MovieMessage		= "";	// 動画メッセージ
		_IsAddAuto			= false;// 自動設定フラグ
		_IsAutoCoupon		= false;// 自動クーポンフラグ
		_CouponBitmap		= null;	// ＷＥＢイメージ
	}

	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：getter,setter
	//-----------------------------------------------------------------------------------------------------------------------
	public void setCouponID(String value){
		// A null argument is ignored and the previous ID stays; this same guard is used by every
		// String setter in the class.
		if(value != null){
			_CouponID = value;
		}
	}
	public String getCouponID(){
		return _CouponID;
	}

	public void setCampaignName(String value){
		if(value != null){
			_CampaignName = value;
		}
	}
	public String getCampaignName(){
		return _CampaignName;
	}
	public void setSponsorName(String value){
		if(value != null){
			_SponsorName = value;
		}
	}
	public String getSponsorName(){
		return _SponsorName;
	}
	public void setImageName(String value){
		if(value != null){
			_ImageName = value;
		}
	}
	public String getImageName(){
		return _ImageName;
	}
	public void setUrl(String value){
		if(value != null){
			_Url = value;
		}
	}
	public String getUrl(){
		return _Url;
	}

	public void setIsPreview(boolean value){
		_IsPreview = value;
	}
	public boolean getIsPreview(){
		return _IsPreview;
	}

	public void setPreviewTime(int value){
		_PreviewTime = value;
	}
	public int getPreviewTime(){
		return _PreviewTime;
	}
	
	
	public void setStartDate(String value){
		if(value != null){
			_StartDate = value;
		}
	}
	public String getStartDate(){
		return _StartDate;
	}
	
	public void setEndDate(String value){
		if(value != null){
			_EndDate = value;
		}
	}
	public String getEndDate(){
		return _EndDate;
	}

	public void setAmount(int value){
		_Amount = value;
	}
	public int getAmount(){
		return _Amount;
	}
	
	public void setMaxQuantity(int value){
		_MaxQuantity = value;
	}
	public int getMaxQuantity(){
		return _MaxQuantity;
	}
	
	public void setUsedQuantity(int value){
		_UsedQuantity = value;
	}
	public int getUsedQuantity(){
		return _UsedQuantity;
	}
	
	public void setIsUsed(boolean value){
		_IsUsed = value;
	}
	public boolean getIsUsed(){
		return _IsUsed;
	}

	public void setUsedDate(String value){
		if(value != null){
			_UsedDate = value;
		}
	}
	public String getUsedDate(){
		return _UsedDate;
	}
	
	public void setIsExpire(boolean value){
		_IsExpire = value;
	}
	public boolean getIsExpire(){
		return _IsExpire;
	}
	
	public void setExpireDate(String value){
		if(value != null){
			_ExpireDate = value;
		}
	}
	public String getExpireDate(){
		return _ExpireDate;
	}
	
	
	public void setIsFriend(boolean value){
		_IsFriend = value;
	}
	public boolean getIsFriend(){
		return _IsFriend;
	}
	
	public void setFriendName(String value){
		if(value != null){
			_FriendName = value;
		}
	}
	public String getFriendName(){
		return _FriendName;
	}
	
	public void setTargetApps(String value){
		if(value != null){
			_TargetApps = value;
		}
	}
	public String getTargetApps(){
		return _TargetApps;
	}

	public void setTargetVersions(String value){
		if(value != null){
			_TargetVersions = value;
		}
	}
	public String getTargetVersions(){
		return _TargetVersions;
	}

	public void setTargetCompanies(String value){
		if(value != null){
			_TargetCompanies = value;
		}
	}
	public String getTargetCompanies(){
		return _TargetCompanies;
	}

	public void setTargetNetPayTypes(String value){
		if(value != null){
			_TargetNetPayTypes = value;
		}
	}
	public String getTargetNetPayTypes(){
		return _TargetNetPayTypes;
	}

	public void setTargetPrefectures(String value){
		if(value != null){
			_TargetPrefectures = value;
		}
	}
	public String getTargetPrefectures(){
		return _TargetPrefectures;
	}

	public void setTargetCities(String value){
		if(value != null){
			_TargetCities = value;
		}
	}
	public String getTargetCities(){
		return _TargetCities;
	}

	public void setMovieUrl(String value){
		if(value != null){
			_MovieUrl = value;
		}
	}
	public String getMovieUrl(){
		return _MovieUrl;
	}

	public void setMovieMessage(String value){
		if(value != null){
			_MovieMessage = value;
		}
	}
	public String getMovieMessage(){
		return _MovieMessage;
	}
	
	public void setIsAddAuto(boolean value){
		_IsAddAuto = value;
	}
	public boolean getIsAddAuto(){
		return _IsAddAuto;
	}
	

	public void setIsAutoCoupon(boolean value){
		_IsAutoCoupon = value;
	}
	public boolean getIsAutoCoupon(){
		return _IsAutoCoupon;
	}

	public void setCouponBitmap(Bitmap image){
		// Stored by reference, so the same Bitmap may be shared with a list entry after
		// setRowIndex.
		_CouponBitmap = image;
	}
	public Bitmap getCouponBitmap(){
		return _CouponBitmap;
	}
	
	@Override
	public int getDataCount(){
		return _DataCount;
	}
	
	@Override
	public ArrayList getDataList(){
		return _DataList;
	}
	
	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：データ取得
	//■概　要：getDataからオーバーロード
	//-----------------------------------------------------------------------------------------------------------------------
	public boolean getData(){
		// Calls the overload with isbeacon false.
		return getData(false);
	}
	public boolean getData(boolean isbeacon) {
		
		boolean isSuccess = false;
		
		Global().showLog(Class_Global.LogMode.debag, "getData", true);
		
		try {
			boolean boolwk = false;
			
			// The count is zeroed first, so a failed request leaves it at 0 while the previous
			// list remains.
			_DataCount = 0;
			
			Http_Coupon http = new Http_Coupon(_Context);
			
			// The isbeacon flag is passed through unchanged to Http_Coupon.getCoupon, whose
			// boolean result decides the outcome of this method.
			boolwk = http.getCoupon(isbeacon);
			
			// The count and list are replaced only when the request reports success.
			if (boolwk == true) {
				_DataCount = http.getDataCount();
				_DataList = http.getDataList();
			}
			
			// ０件以上はOKにする。それが０件の時のメッセージ等を表示するかどうかは
			// ParentFragment側ですること
			if( boolwk == true && _DataCount > 0){
				// The first coupon is loaded only when there is at least one; with zero entries
				// the current fields keep whatever values they had before.
				setRowIndex(0);
			}
			
			// Success follows the Http result alone, so a successful request returning 0 coupons
			// still returns true.
			isSuccess = boolwk;
			
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return isSuccess;
	}	
	
	
	public void setRowIndex(int index) {
		
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
		
		try {
			// Each list element is cast to Data_Coupon. A bad index, a null list, or an element of
			// another type throws; the exception is logged and the current fields stay as they
			// were.
			Data_Coupon record = (Data_Coupon) _DataList.get(index);
			
			_CouponID = record.getCouponID();
			_CampaignName = record.getCampaignName();
			_SponsorName = record.getSponsorName();
			_ImageName = record.getImageName();
			_Url = record.getUrl();
			_IsPreview = record.getIsPreview();
			_PreviewTime = record.getPreviewTime();
			_StartDate = record.getStartDate();
			_EndDate = record.getEndDate();
			_Amount = record.getAmount();
			_MaxQuantity = record.getMaxQuantity();
			_UsedQuantity = record.getUsedQuantity();
			_IsUsed = record.getIsUsed();
			_UsedDate = record.getUsedDate();
			_IsExpire = record.getIsExpire();
			_ExpireDate = record.getExpireDate();
			_IsFriend = record.getIsFriend();
			_FriendName = record.getFriendName();
			
			_TargetApps = record.getTargetApps();
			_TargetVersions = record.getTargetVersions();
			_TargetCompanies = record.getTargetCompanies();
			_TargetNetPayTypes = record.getTargetNetPayTypes();
			_TargetPrefectures = record.getTargetPrefectures();
			_TargetCities = record.getTargetCities();
			
			_MovieUrl = record.getMovieUrl();
			_MovieMessage = record.getMovieMessage();
			_IsAddAuto = record.getIsAddAuto();
			_IsAutoCoupon = record.getIsAutoCoupon();
			// The Bitmap reference is copied, not the image, so the current fields and the list
			// entry point to the same object.
			_CouponBitmap = record.getCouponBitmap();
			
			
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	
	
}
