package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_FlatrateMeetingSpot;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Data_FlatrateMeetingSpot.java
 * 予約の待ち合わせ場所情報を保持するデータクラス。
 */
public class Data_FlatrateMeetingSpot extends Base_Data{

	/**
	 * (Context) コンテキスト
	 */
	private Context _Context = null;
	
	/**
	 * (int) 待ち合わせ場所ID
	 */
	private int		_MeetingSpotID	= 0;
	
	/**
	 * (String) 待ち合わせ場所(候補名)
	 */
	private String	_MeetingSpotName	= "";
	
	/**
	 * (String) 待ち合わせ場所(詳細)
	 */
	private String	_MeetingSpotDetail	= "";
	
	/**
	 * (String) 待ち合わせ場所(補足)
	 */
	private String	_MeetingSpotSubDetail	= "";
	
	/**
	 * (double) 緯度
	 */
	private double	_GlobalLat	= 0;
	
	/**
	 * (double) 経度
	 */
	private double	_GlobalLng	= 0;
	
	/**
	 * (String) 都道府県
	 */
	private String	_Prefecture	= "";
	
	/**
	 * (String) 市区郡
	 */
	private String	_City	= "";
	
	/**
	 * (String) 町域
	 */
	private String	_Town	= "";
	
	/**
	 * (String) 丁目
	 */
	private String	_Choume	= "";
	
	/**
	 * (String) 番地
	 */
	private String	_Banchi	= "";
	
	/**
	 * (String) 号
	 */
	private String	_Gou		= "";
	
	/**
	 * (String) ビル名
	 */
	private String	_Building	= "";
	
	/**
	 * (String) 待ち合わせ場所(都道府県、市区郡基準)
	 */
	private String	_MeetingSpot	= "";
	
	/**
	 * (boolean) 掲示板対象
	 */
	private boolean	_IsNameBoard	= false;

	/**
	 * (int) 件数
	 */
	private int _DataCount = 0;
	
	/**
	 * (ArrayList) データリスト
	 */
	@SuppressWarnings("rawtypes")
	private ArrayList _DataList = null;
	
    /**
     * コンストラクタ
     * <br/>使用シーン　：　コンストラクタにより、インスタンスの生成を行う。
     * @param context  コンテキスト
     */
    public Data_FlatrateMeetingSpot(Context context){
        // The context is passed to the base class and also kept for creating the network request.
        super(context);
        this._Context = context;
    }
	
	/**
	 * データクリア
	 * <br/>使用シーン　：　データを初期化する。
	 */
	public void clearData(){
		// Only the current-row fields are reset; the data list and count are kept.
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		}
		_MeetingSpotID	= 0;
		_MeetingSpotName	= "";
		_MeetingSpotDetail	= "";
		_MeetingSpotSubDetail	= "";
		_GlobalLat	= 0;
		_GlobalLng	= 0;
		_Prefecture	= "";
		_City	= "";
		_Town	= "";
		_Choume	= "";
		_Banchi	= "";
		_Gou		= "";
		_Building	= "";
		_MeetingSpot	= "";
		_IsNameBoard	= false;
	}
	
	/**
	 * 待ち合わせ場所IDの設定
	 * <br/>使用シーン　：　待ち合わせ場所IDの設定を行う。
	 * @param value  (int) セットする値
	 */
	public void setMeetingSpotID(int value){
		// 0 is ignored, so an existing ID can only be reset through clearData.
		if(value != 0) this._MeetingSpotID = value;
	}
	
	/**
	 * 待ち合わせ場所IDを取得する。
	 * <br/>使用シーン　：　待ち合わせ場所IDを取得する。
	 * @return (int) 待ち合わせ場所ID
	 */
	public int getMeetingSpotID(){
		return this._MeetingSpotID;
	}
	
	/**
	 * 待ち合わせ場所(候補名)の設定
	 * <br/>使用シーン　：　待ち合わせ場所(候補名)の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setMeetingSpotName(String value){
		// A null value is ignored and the previous text stays; the other string setters in this
		// class follow the same rule.
		if(value != null) this._MeetingSpotName = value;
	}
	
	/**
	 * 待ち合わせ場所(候補名)を取得する。
	 * <br/>使用シーン　：　待ち合わせ場所(候補名)を取得する。
	 * @return (String) 待ち合わせ場所(候補名)
	 */
	public String getMeetingSpotName(){
		return this._MeetingSpotName;
	}
	
	/**
	 * 待ち合わせ場所(詳細)の設定
	 * <br/>使用シーン　：　待ち合わせ場所(詳細)の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setMeetingSpotDetail(String value){
		if(value != null) this._MeetingSpotDetail = value;
	}
	
	/**
	 * 待ち合わせ場所(詳細)を取得する。
	 * <br/>使用シーン　：　待ち合わせ場所(詳細)を取得する。
	 * @return (String) 待ち合わせ場所(詳細)
	 */
	public String getMeetingSpotDetail(){
		return this._MeetingSpotDetail;
	}
	
	/**
	 * 待ち合わせ場所(補足)の設定
	 * <br/>使用シーン　：　待ち合わせ場所(補足)の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setMeetingSpotSubDetail(String value){
		if(value != null) this._MeetingSpotSubDetail = value;
	}
	
	/**
	 * 待ち合わせ場所(補足)を取得する。
	 * <br/>使用シーン　：　待ち合わせ場所(補足)を取得する。
	 * @return (String) 待ち合わせ場所(補足)
	 */
	public String getMeetingSpotSubDetail(){
		return this._MeetingSpotSubDetail;
	}
	
	/**
	 * 緯度の設定
	 * <br/>使用シーン　：　緯度の設定を行う。
	 * @param value  (double) 緯度
	 */
	public void setGlobalLat(double value){
		// A coordinate of exactly 0.0 is ignored, so the previous latitude stays; the same rule
		// applies to longitude.
		if(value != 0) this._GlobalLat = value;
	}
	
	/**
	 * 緯度を取得する。
	 * <br/>使用シーン　：　緯度を取得する。
	 * @return (double) 緯度
	 */
	public double getGlobalLat(){
		return this._GlobalLat;
	}
	
	/**
	 * 経度の設定
	 * <br/>使用シーン　：　経度の設定を行う。
	 * @param value  (double) 経度
	 */
	public void setGlobalLng(double value){
		if(value != 0) this._GlobalLng = value;
	}
	
	/**
	 * 経度を取得する。
	 * <br/>使用シーン　：　経度を取得する。
	 * @return (double) 経度
	 */
	public double getGlobalLng(){
		return this._GlobalLng;
	}
	
	/**
	 * 都道府県の設定
	 * <br/>使用シーン　：　都道府県の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setPrefecture(String value){
		if(value != null) this._Prefecture = value;
	}
	
	/**
	 * 都道府県を取得する。
	 * <br/>使用シーン　：　都道府県を取得する。
	 * @return (String) 都道府県
	 */
	public String getPrefecture(){
		return this._Prefecture;
	}
	
	/**
	 * 市区郡の設定
	 * <br/>使用シーン　：　市区郡の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setCity(String value){
		if(value != null) this._City = value;
	}
	
	/**
	 * 市区郡を取得する。
	 * <br/>使用シーン　：　市区郡を取得する。
	 * @return (String) 市区郡
	 */
	public String getCity(){
		return this._City;
	}
	
	/**
	 * 町域の設定
	 * <br/>使用シーン　：　町域の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setTown(String value){
		if(value != null) this._Town = value;
	}
	
	/**
	 * 町域を取得する。
	 * <br/>使用シーン　：　町域を取得する。
	 * @return (String) 町域
	 */
	public String getTown(){
		return this._Town;
	}
	
	/**
	 * 丁目の設定
	 * <br/>使用シーン　：　丁目の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setChoume(String value){
		if(value != null) this._Choume = value;
	}
	
	/**
	 * 丁目を取得する。
	 * <br/>使用シーン　：　丁目を取得する。
	 * @return (String) 丁目
	 */
	public String getChoume(){
		return this._Choume;
	}
	
	/**
	 * 番地の設定
	 * <br/>使用シーン　：　番地の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setBanchi(String value){
		if(value != null) this._Banchi = value;
	}
	
	/**
	 * 番地を取得する。
	 * <br/>使用シーン　：　番地を取得する。
	 * @return (String) 番地
	 */
	public String getBanchi(){
		return this._Banchi;
	}
	
	/**
	 * 号の設定
	 * <br/>使用シーン　：　号の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setGou(String value){
		if(value != null) this._Gou = value;
	}
	
	/**
	 * 号を取得する。
	 * <br/>使用シーン　：　号を取得する。
	 * @return (String) 号
	 */
	public String getGou(){
		return this._Gou;
	}
	
	/**
	 * ビル名の設定
	 * <br/>使用シーン　：　ビル名の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setBuilding(String value){
		if(value != null) this._Building = value;
	}
	
	/**
	 * ビル名を取得する。
	 * <br/>使用シーン　：　ビル名を取得する。
	 * @return (String) ビル名
	 */
	public String getBuilding(){
		return this._Building;
	}
	
	/**
	 * 待ち合わせ場所(都道府県、市区郡基準)の設定
	 * <br/>使用シーン　：　待ち合わせ場所(都道府県、市区郡基準)の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setMeetingSpot(String value){
		if(value != null) this._MeetingSpot = value;
	}
	
	/**
	 * 待ち合わせ場所(都道府県、市区郡基準)を取得する。
	 * <br/>使用シーン　：　待ち合わせ場所(都道府県、市区郡基準)を取得する。
	 * @return (String) 待ち合わせ場所(都道府県、市区郡基準)
	 */
	public String getMeetingSpot(){
		return this._MeetingSpot;
	}
	
	/**
	 * 掲示板対象の設定
	 * <br/>使用シーン　：　掲示板対象の設定を行う。
	 * @param value  (boolean) (true:掲示板対象、false:掲示板非対象)
	 */
	public void setIsNameBoard(boolean value){
		// Unlike the other setters this one always assigns, so false can overwrite true.
		this._IsNameBoard = value;
	}
	
	/**
	 * 掲示板対象を取得する。
	 * <br/>使用シーン　：　掲示板対象を取得する。
	 * @return boolean (true:掲示板対象、false:掲示板非対象)
	 */
	public boolean getIsNameBoard(){
		return this._IsNameBoard;
	}
	
	/**
	 * 件数を取得する。
	 * <br/>使用シーン　：　件数を取得する。
	 * @return (int) 件数
	 */
	@Override
	public int getDataCount(){
		return this._DataCount;
	}

	/**
	 * データリストを取得する。
	 * <br/>使用シーン　：　データリストを取得する。
	 * @return (ArrayList) データリスト
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ArrayList getDataList(){
		// This is a raw list whose elements setRowIndex casts to Data_FlatrateMeetingSpot.
		return this._DataList;
	}

	/**
	 * 待ち合わせ場所データ取得 - Web Service
	 * <br/>使用シーン　：　待ち合わせ場所データ取得する。
	 * @param buildingid (int) ビルコード
	 * @return boolean (true:正常、false:異常)
	 */
	@SuppressWarnings("unchecked")
	public boolean getData(int buildingid){
		boolean isRtnCode	= false;
		Http_FlatrateMeetingSpot oHttpFlatrateMeetingSpot;
		if(this.Global().getIsTestMode()){
			this.Global().showLog(Class_Global.LogMode.debag, "getData");
		}
		try {
			// The count is cleared first, so a failed call reports 0 rows while _DataList keeps
			// the previous list.
			_DataCount = 0;
			//----------
			//待ち合わせ場所データ取得
			//----------
			oHttpFlatrateMeetingSpot = new Http_FlatrateMeetingSpot(_Context);
			isRtnCode = oHttpFlatrateMeetingSpot.getFlatrateMeetingSpot(buildingid);
			// There is no status or message check here; the result depends only on the HTTP call.
			if(isRtnCode==true){
				_DataCount = oHttpFlatrateMeetingSpot.getDataCount();
				_DataList = oHttpFlatrateMeetingSpot.getDataList();
			}

			// Row 0 becomes the current row only when rows exist; otherwise the fields keep their
			// old values.
			if(isRtnCode==true && _DataCount > 0) this.setRowIndex(0);
			
		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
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
			// An element of another type, a null list or a bad index throws before any field is
			// assigned, and the exception is only logged.
			Data_FlatrateMeetingSpot rec = (Data_FlatrateMeetingSpot)_DataList.get(index);
			// Direct assignment skips the setter filters, so 0 coordinates and IDs from the row
			// are copied as they are.
			_MeetingSpotID	= rec.getMeetingSpotID();
			_MeetingSpotName	= rec.getMeetingSpotName();
			_MeetingSpotDetail	= rec.getMeetingSpotDetail();
			_MeetingSpotSubDetail	= rec.getMeetingSpotSubDetail();
			_GlobalLat	= rec.getGlobalLat();
			_GlobalLng	= rec.getGlobalLng();
			_Prefecture	= rec.getPrefecture();
			_City	= rec.getCity();
			_Town	= rec.getTown();
			_Choume	= rec.getChoume();
			_Banchi	= rec.getBanchi();
			_Gou		= rec.getGou();
			_Building	= rec.getBuilding();
			_MeetingSpot	= rec.getMeetingSpot();
			_IsNameBoard	= rec.getIsNameBoard();

		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

}
