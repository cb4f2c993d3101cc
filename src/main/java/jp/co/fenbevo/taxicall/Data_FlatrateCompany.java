package jp.co.fenbevo.taxicall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_FlatrateCompany;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Data_FlatrateCompany.java
 * 予約の提携会社情報を保持するデータクラス。
 */
public class Data_FlatrateCompany extends Base_Data{

	/**
	 * (Context) コンテキスト
	 */
	private Context _Context = null;
	
	/**
	 * (int) 提携会社ID
	 */
	private int		_CompanyID	= 0;
	
	/**
	 * (String) 提携会社名
	 */
	private String	_CompanyName	= "";
	
	/**
	 * (String) ロゴ画像名
	 */
	private String	_LogoImage	= "";
	
	/**
	 * (String) 実売エリア
	 */
	private String	_SalesPrefecture	= "";
	
	/**
	 * (String) 料金説明文
	 */
	private String	_FareMessage		= "";
	
	/**
	 * (int) 普通車料金(手数料)
	 */
	private int		_Fare1	= 0;
	
	/**
	 * (int) ワゴン車料金(手数料)
	 */
	private int		_Fare2	= 0;
	
	/**
	 * (int) 普通車料金(乗車料金)
	 */
	private int		_Fare3	= 0;
	
	/**
	 * (int) ワゴン車料金(乗車料金)
	 */
	private int		_Fare4	= 0;
	
	/**
	 * (String) ヘルプURL
	 */
	private String	_HelpUrl = "";
	
	/**
	 * (Bitmap) ロゴ画像イメージ
	 */
	private Bitmap _LogoImageBitmap;	
	
	/**
	 * (byte[]) 画像データ
	 */
	private byte[] _ImageData;	
	
	/**
	 * (int) 件数
	 */
	private int _DataCount = 0;
	
	/**
	 * (ArrayList) データリスト
	 */
	private ArrayList<Data_FlatrateCompany> _DataList = null;
	
	
	/**
	 * (String) ステータス
	 */
	private String _Status  = "";
	
	/**
	 * (String) メッセージ
	 */
	private String _Message = "";

    /**
     * コンストラクタ
     * <br/>使用シーン　：　コンストラクタにより、インスタンスの生成を行う。
     * @param context  コンテキスト
     */
    public Data_FlatrateCompany(Context context){
        // The context is kept because the network request object and the logo resource decoding
        // both need it after construction.
        super(context);
        this._Context = context;
    }
	
	/**
	 * データクリア
	 * <br/>使用シーン　：　データを初期化する。
	 */
	public void clearData(){
		// Only the current-row fields are reset; the data list, count, status, message and logo
		// bitmap keep their values.
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		}
		_CompanyID	= 0;
		_CompanyName	= "";
		_LogoImage	= "";
		_SalesPrefecture	= "";
		_HelpUrl = "";
		_FareMessage		= "";
		_Fare1	= 0;
		_Fare2	= 0;
		_Fare3	= 0;
		_Fare4	= 0;
	}
	
	/**
	 * 提携会社IDの設定
	 * <br/>使用シーン　：　提携会社IDの設定を行う。
	 * @param value  (int) セットする値
	 */
	public void setCompanyID(int value){
		// A value of 0 is ignored, so an ID already set can't be cleared here; clearData is the
		// way to reset it.
		if(value != 0) this._CompanyID = value;
	}
	
	/**
	 * 提携会社IDを取得する。
	 * <br/>使用シーン　：　提携会社IDを取得する。
	 * @return (int) 提携会社ID
	 */
	public int getCompanyID(){
		return this._CompanyID;
	}
	
	/**
	 * 提携会社名の設定
	 * <br/>使用シーン　：　提携会社名の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setCompanyName(String value){
		// A null value is ignored and the previous name stays; the string setters below follow the
		// same rule.
		if(value != null) this._CompanyName = value;
	}
	
	/**
	 * 提携会社名を取得する。
	 * <br/>使用シーン　：　提携会社名を取得する。
	 * @return (String) 提携会社名
	 */
	public String getCompanyName(){
		return this._CompanyName;
	}
	
	/**
	 * ロゴ画像名の設定
	 * <br/>使用シーン　：　ロゴ画像名の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setLogoImage(String value){
		if(value != null) this._LogoImage = value;
	}
	
	/**
	 * ロゴ画像名を取得する。
	 * <br/>使用シーン　：　ロゴ画像名を取得する。
	 * @return (String) ロゴ画像名
	 */
	public String getLogoImage(){
		return this._LogoImage;
	}
	
	/**
	 * 実売エリアの設定
	 * <br/>使用シーン　：　実売エリアの設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setSalesPrefecture(String value){
		if(value != null) this._SalesPrefecture = value;
	}
	
	/**
	 * 実売エリアを取得する。
	 * <br/>使用シーン　：　実売エリアを取得する。
	 * @return (String) 実売エリア
	 */
	public String getSalesPrefecture(){
		return this._SalesPrefecture;
	}
	
	/**
	 * ヘルプURLの設定
	 * <br/>使用シーン　：　ヘルプURLの設定を行う。
	 * @param value  (String) ヘルプURL
	 */
	public void setHelpUrl(String value){
		if(value != null) this._HelpUrl = value;
	}
	
	/**
	 * ヘルプURLを取得する。
	 * <br/>使用シーン　：　ヘルプURLを取得する。
	 * @return (String) ヘルプURL
	 */
	public String getHelpUrl(){
		return this._HelpUrl;
	}
	
	/**
	 * 料金説明文の設定
	 * <br/>使用シーン　：　料金説明文の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setFareMessage(String value){
		if(value != null) this._FareMessage = value;
	}
	
	/**
	 * 料金説明文を取得する。
	 * <br/>使用シーン　：　料金説明文を取得する。
	 * @return (String) 料金説明文
	 */
	public String getFareMessage(){
		return this._FareMessage;
	}
	
	/**
	 * 普通車料金(手数料)の設定
	 * <br/>使用シーン　：　普通車料金(手数料)の設定を行う。
	 * @param value  (int) セットする値
	 */
	public void setFare1(int value){
		// 0 is ignored like in setCompanyID, so a free fare can't overwrite a nonzero fare through
		// this setter; the other fare setters follow the same rule.
		if(value != 0) this._Fare1 = value;
	}
	
	/**
	 * 普通車料金(手数料)を取得する。
	 * <br/>使用シーン　：　普通車料金(手数料)を取得する。
	 * @return (int) 普通車料金(手数料)
	 */
	public int getFare1(){
		return this._Fare1;
	}
	
	/**
	 * ワゴン車料金(手数料)の設定
	 * <br/>使用シーン　：　ワゴン車料金(手数料)の設定を行う。
	 * @param value  (int) セットする値
	 */
	public void setFare2(int value){
		if(value != 0) this._Fare2 = value;
	}
	
	/**
	 * ワゴン車料金(手数料)を取得する。
	 * <br/>使用シーン　：　ワゴン車料金(手数料)を取得する。
	 * @return (int) ワゴン車料金(手数料)
	 */
	public int getFare2(){
		return this._Fare2;
	}
	
	/**
	 * 普通車料金(乗車料金)の設定
	 * <br/>使用シーン　：　普通車料金(乗車料金)の設定を行う。
	 * @param value  (int) セットする値
	 */
	public void setFare3(int value){
		if(value != 0) this._Fare3 = value;
	}
	
	/**
	 * 普通車料金(乗車料金)を取得する。
	 * <br/>使用シーン　：　普通車料金(乗車料金)を取得する。
	 * @return (int) 普通車料金(乗車料金)
	 */
	public int getFare3(){
		return this._Fare3;
	}
	
	/**
	 * ワゴン車料金(乗車料金)の設定
	 * <br/>使用シーン　：　ワゴン車料金(乗車料金)の設定を行う。
	 * @param value  (int) セットする値
	 */
	public void setFare4(int value){
		if(value != 0) this._Fare4 = value;
	}
	
	/**
	 * ワゴン車料金(乗車料金)を取得する。
	 * <br/>使用シーン　：　ワゴン車料金(乗車料金)を取得する。
	 * @return (int) ワゴン車料金(乗車料金)
	 */
	public int getFare4(){
		return this._Fare4;
	}
	
	/**
	 * ロゴ画像イメージの設定
	 * <br/>使用シーン　：　ロゴ画像イメージの設定を行う。
	 * @param value  (Bitmap) セットする値
	 */
	public void setLogoImageBitmap(Bitmap value){
		// A null bitmap is ignored, so the previous logo stays in place.
		if(value != null) this._LogoImageBitmap = value;
	}
	
	/**
	 * ロゴ画像イメージを取得する。
	 * <br/>使用シーン　：　ロゴ画像イメージを取得する。
	 * @return (Bitmap) ロゴ画像イメージ
	 */
	public Bitmap getLogoImageBitmap(){
		return this._LogoImageBitmap;
	}
	
	/**
	 * 件数を取得する。
	 * <br/>使用シーン　：　件数を取得する。
	 * @return (int) 件数
	 */
	@Override
	public int getDataCount(){
		// This is the count from the last fetch. It is reset to 0 at the start of each fetch, even
		// when that fetch fails.
		return this._DataCount;
	}

	/**
	 * データリストを取得する。
	 * <br/>使用シーン　：　データリストを取得する。
	 * @return (ArrayList) データリスト
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<Data_FlatrateCompany> getDataList(){
		// This is null until a fetch succeeds. It holds whatever list the network object returned,
		// and a later failed fetch leaves the old list here.
		return this._DataList;
	}

	/**
	 * ステータスを取得する。
	 * <br/>使用シーン　：　ステータスを取得する。
	 * @return (String) ステータス
	 */
	public String getStatus(){
		// Status and message change only when the HTTP call succeeds; after a failed call they
		// keep the previous values.
		return this._Status;
	}

	/**
	 * メッセージを取得する。
	 * <br/>使用シーン　：　メッセージを取得する。
	 * @return (String) メッセージ
	 */
	public String getMessage(){
		return this._Message;
	}
	
	/**
	 * 提携会社データ取得 - Web Service
	 * <br/>使用シーン　：　提携会社データ取得する。
	 * @param airportcode (String) 空港コード
	 * @param course      (String) コース
	 * @param prefecture  (String) 都道府県
	 * @param city        (String) 市区町村
	 * @param town        (String) 町域
	 * @param bookingdate (String) 予約日時（年月日）
	 * @param bookingtime (String) 予約日時（時分）
	 * @return boolean (true:正常、false:異常)
	 */
	@SuppressWarnings("unchecked")
	public boolean getData(String airportcode,String course,String prefecture,String city,String town,String bookingdate,String bookingtime){
		boolean isRtnCode	= false;
		Http_FlatrateCompany oHttpFlatrateCompany;
		if(this.Global().getIsTestMode()){
			this.Global().showLog(Class_Global.LogMode.debag, "getData");
		}
		try {
			// The count is cleared first so that a failed call reports 0 rows, even though
			// _DataList still holds the old list.
			_DataCount = 0;
			//----------
			//提携会社データ取得
			//----------
			oHttpFlatrateCompany = new Http_FlatrateCompany(_Context);
			isRtnCode = oHttpFlatrateCompany.getFlatrateCompany(airportcode,course,prefecture,city,town,bookingdate,bookingtime);
			if(isRtnCode==true){
				_DataCount = oHttpFlatrateCompany.getDataCount();
				_DataList = oHttpFlatrateCompany.getDataList();
				_Status = oHttpFlatrateCompany.getStatus();
				_Message = oHttpFlatrateCompany.getMessage();
				// An "Error" status turns a successful call into false, but the count, list and
				// message are already stored. A null status would throw here and be caught, which
				// also returns false.
				if(_Status.equals("Error")){
					isRtnCode = false;
				}
			}

			// Row 0 is copied into the current fields only when there is data; with no rows the
			// fields keep their previous values.
			if(isRtnCode==true && _DataCount > 0) this.setRowIndex(0);
			
		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
			isRtnCode = false;
		}
		return isRtnCode;
	}
	
	
	/**
	 * 提携会社データ取得(ライト) - Web Service
	 * <br/>使用シーン　：　提携会社データ取得(ライト)する。
	 * @param airportcode (String) 空港コード
	 * @param course      (String) コース
	 * @param prefecture  (String) 都道府県
	 * @param city        (String) 市区町村
	 * @param town        (String) 町域
	 * @param bookingdate (String) 予約日時（年月日）
	 * @param bookingtime (String) 予約日時（時分）
	 * @return boolean (true:正常、false:異常)
	 */
	@SuppressWarnings("unchecked")
	public boolean getDataLite(String airportcode,String course,String prefecture,String city,String town,String bookingdate,String bookingtime){
		// Same flow as getData, but through the lite request; the status check and the row-0 load
		// work the same way.
		boolean isRtnCode	= false;
		Http_FlatrateCompany oHttpFlatrateCompany;
		if(this.Global().getIsTestMode()){
			this.Global().showLog(Class_Global.LogMode.debag, "getDataLite");
		}
		try {
			_DataCount = 0;
			//----------
			//提携会社データ取得(ライト)
			//----------
			oHttpFlatrateCompany = new Http_FlatrateCompany(_Context);
			isRtnCode = oHttpFlatrateCompany.getFlatrateCompanyLite(airportcode,course,prefecture,city,town,bookingdate,bookingtime);
			if(isRtnCode==true){
				_DataCount = oHttpFlatrateCompany.getDataCount();
				_DataList = oHttpFlatrateCompany.getDataList();
				_Status = oHttpFlatrateCompany.getStatus();
				_Message = oHttpFlatrateCompany.getMessage();
				if(_Status.equals("Error")){
					isRtnCode = false;
				}
			}

			if(isRtnCode==true && _DataCount > 0) this.setRowIndex(0);
			
		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: getDataLite");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
			isRtnCode = false;
		}
		return isRtnCode;
	}
	
	/**
	 * 行位置を設定する。
	 * <br/>使用シーン　：　行位置を設定する。
	 * @param index  (int) 行位置を設定する。
	 */
	@SuppressWarnings("unchecked")
	public void setRowIndex(int index){
		this.Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." +  Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() +"]", true);
		try {
			// An out-of-range index or a null list throws before any field is assigned, so the
			// current row stays unchanged and only a log is written.
			Data_FlatrateCompany rec = _DataList.get(index);
			// Fields are assigned directly rather than through the setters, so a 0 or empty value
			// in the row does overwrite the current value.
			_CompanyID	= rec.getCompanyID();
			_CompanyName	= rec.getCompanyName();
			_LogoImage	= rec.getLogoImage();
			_SalesPrefecture	= rec.getSalesPrefecture();
			_HelpUrl = rec.getHelpUrl();
			_FareMessage		= rec.getFareMessage();
			_Fare1	= rec.getFare1();
			_Fare2	= rec.getFare2();
			_Fare3	= rec.getFare3();
			_Fare4	= rec.getFare4();
			// The bitmap is copied as well, so it follows the selected row.
			_LogoImageBitmap	= rec.getLogoImageBitmap();

		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	/**
	 * アイコン画像を取得する。
	 * <br/>使用シーン　：　アイコン画像を取得する。
	 * @param imagecode  (String) 画像コード
	 * @return Bitmap (画像)
	 */
	public Bitmap getLogoImageBitmap(String imagecode){
		//取得できない場合のアイコン画像
		Bitmap notbitmap = BitmapFactory.decodeResource(this._Context.getResources(), R.drawable.icon);
		// The resource icon is the result whenever loading throws.
		Bitmap bitmap = notbitmap;
		boolean flg = false;
		try {
			if (Global().getDensityName().equals("medium-dpi")) {
				// On medium-density screens the code gets a suffix: "abc" becomes "abc_m", which
				// requests "abc_m.png".
				imagecode = imagecode + "_m";
			}
			if(flg==true){
				BitmapFactory.Options opt = new BitmapFactory.Options();
				bitmap = BitmapFactory.decodeByteArray(this._ImageData, 0, this._ImageData.length, opt);
			}else{
				URL url = null;
				// The URL is the company icon path followed by the code and ".png".
				url = new URL(this.Global().getIconPath_Company() + imagecode +".png");//アイコン画像のURLを指定
				InputStream istream = url.openStream();

				// If the stream can't be decoded, decodeStream returns null and that null is
				// returned, not the fallback icon.
				try {
					bitmap = BitmapFactory.decodeStream(istream);
				} finally {
					istream.close();
				}
			}
			
		} catch (Exception e) {
			// Any failure, such as a malformed URL or a network error, falls back to the resource
			// icon.
			bitmap = notbitmap;
		}

		return bitmap;
	}


	/**
	 * イメージデータ(icon)チェック
	 * <br/>使用シーン　：　イメージデータ(icon)チェック
	 * @param imagecode (String) アイコン画像
	 * @return boolean (true:存在、false:非存在)
	 */
	private boolean checkImage(String imagecode){
		
		boolean isExists	= false;
		Cursor cursor = null;
		StringBuffer oSb = new StringBuffer();
		
		oSb.append("select ");
		oSb.append("Image ");
		oSb.append(",ModifyDate ");
		oSb.append(" from icon");
		oSb.append(" where Code = ?");

		Class_DatabaseHelper oDBHelper = new Class_DatabaseHelper(this._Context);
		SQLiteDatabase oDBReadDB = oDBHelper.getReadableDatabase();
		
		try {
			cursor = oDBReadDB.rawQuery(oSb.toString(), new String[]{ String.valueOf(imagecode) });
			cursor.moveToFirst();

			int rowcnt = cursor.getCount();
			int columncnt = cursor.getColumnCount();
			if (rowcnt == 0) {
				isExists = false;
			} else {
				this._ImageData = cursor.getBlob(0);
				isExists = true;
			}

		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: checkImage");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
			
		} finally {
			if (cursor != null) cursor.close();
			oDBReadDB.close();
		}
		return isExists;
	}
	

	/**
	 * アイコンイメージ追加
	 * <br/>使用シーン　：　アイコンイメージ追加
	 * @param code     (String) コード
	 * @param imagedata (byte[]) イメージデータ
	 * @return int (0:正常、-1:追加失敗、1:異常)
	 */
	private int addImage(String code, byte[] imagedata) {

		ContentValues values = new ContentValues();
		values.put("Code", code);
		values.put("Image", imagedata);
		
        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(this._Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int rslt = 0;
		try {
			long ret = db.insert("icon", null, values);
			if(ret < 0){
				rslt = -1;
			}

		} catch (Exception e) {
			rslt = 1;
		}finally{
			db.close();
			dbHelper.close();
		}

		return rslt;
	}
}
