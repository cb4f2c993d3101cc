package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * Data_FlightStats_Airport.java
 * FlightStats空港情報を保持するデータクラス。
 */
public class Data_FlightStats_Airport extends Base_Data{

	/**
	 * (Context) コンテキスト
	 */
	private Context _Context = null;
	
	/**
	 * (String) FSコード
	 */
	private String		_Fs	= "";
	
	/**
	 * (String) 空港3Aコード
	 */
	private String		_Iata	= "";
	
	/**
	 * (String) 空港4Aコード
	 */
	private String		_Icao	= "";
	
	/**
	 * (String) 名称
	 */
	private String		_Name	= "";
	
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
    public Data_FlightStats_Airport(Context context){
        // The context is passed to the base class and also kept in this object.
        super(context);
        this._Context = context;
    }
	
	/**
	 * データクリア
	 * <br/>使用シーン　：　データを初期化する。
	 */
	public void clearData(){
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		}
		// Only the current-row fields are reset; the list and count are kept.
		_Fs = "";
		_Iata	= "";
		_Icao	= "";
		_Name = "";
	}
	
	/**
	 * FSコードの設定
	 * <br/>使用シーン　：　FSコードの設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setFs(String value){
		// A null value is ignored, so these string fields never hold null through the setters.
		if(value != null) this._Fs = value;
	}
	
	/**
	 * FSコードを取得する。
	 * <br/>使用シーン　：　FSコードを取得する。
	 * @return (String) FSコード
	 */
	public String getFs(){
		return this._Fs;
	}
	
	/**
	 * 空港3Aコードの設定
	 * <br/>使用シーン　：　空港3Aコードの設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setIata(String value){
		if(value != null) this._Iata = value;
	}
	
	/**
	 * 空港3Aコードを取得する。
	 * <br/>使用シーン　：　空港3Aコードを取得する。
	 * @return (String) 空港3Aコード
	 */
	public String getIata(){
		return this._Iata;
	}
	
	/**
	 * 空港4Aコードの設定
	 * <br/>使用シーン　：　空港4Aコードの設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setIcao(String value){
		if(value != null) this._Icao = value;
	}
	
	/**
	 * 空港4Aコードを取得する。
	 * <br/>使用シーン　：　空港4Aコードを取得する。
	 * @return (String) 空港4Aコード
	 */
	public String getIcao(){
		return this._Icao;
	}
	
	/**
	 * 名称の設定
	 * <br/>使用シーン　：　名称の設定を行う。
	 * @param value  (String) セットする値
	 */
	public void setName(String value){
		if(value != null) this._Name = value;
	}
	
	/**
	 * 名称を取得する。
	 * <br/>使用シーン　：　名称を取得する。
	 * @return (String) 名称
	 */
	public String getName(){
		return this._Name;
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
		return this._DataList;
	}

	/**
	 * データ設定
	 * <br/>使用シーン　：　リスト画面へ受け渡された配列リストをデータリストにセットする
	 * @param count           (int) データ件数
	 * @param fsairlinelist   (ArrayList) 空港情報リスト
	 * @return boolean (true:正常、false:異常)
	 */
	@SuppressWarnings("unchecked")
	public boolean getData(int count, ArrayList fsairlinelist){
		boolean isRtnCode	= false;
		this.Global().showLog(Class_Global.LogMode.debag, "getData", true);
		try {
			// The caller's count and list are stored as given; the count is not checked against
			// the list size.
			_DataCount = count;
			_DataList = fsairlinelist;

			// A count of 0 or less returns false even though the list is stored.
			if(_DataCount > 0){
				this.setRowIndex(0);
				isRtnCode	= true;
			}
			
		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
			isRtnCode = false;
		}
		return isRtnCode;
	}
	
	/**
	 * データ取得＆追加
	 * <br/>使用シーン　：　リスト画面へ受け渡されたデータリストにより、追加更新対象変数と基準となるデータリスト変数を更新する。
	 * @param count           (int) データ件数
	 * @param FlightStats_AirlineList (ArrayList) 空港情報リスト
	 * @return boolean (true:正常、false:異常)
	 */
	@SuppressWarnings("unchecked")
	public boolean getDataAdd(int count,ArrayList<Data_FlightStats_Airport> FlightStats_AirlineList){
		boolean isRtnCode	= false;
		this.Global().showLog(Class_Global.LogMode.debag, "getDataAdd", true);
		try {
			boolean isInsert = false;

			//受け渡されたデータ件数数分のループ処理
			for(int x = 0; x < count; x++){
				// isInsert is set to true when the incoming FS code is already present.
				isInsert = false;
				//------------------------------
				//FSコードの存在チェック。
				//FSコードが存在しない場合はデータリストに追加する。
				//------------------------------
				for(int y = 0; y < _DataCount; y++){
					// Each comparison loads row y as the current row; row 0 is reloaded after the
					// merge.
					this.setRowIndex(y);
					// The match is an exact string comparison on the FS code.
					if(FlightStats_AirlineList.get(x).getFs().equals(this.getFs())){
						isInsert = true;
						// Setting y to the count stops the scan at the first match.
						y = _DataCount;
					}
				}

				//------------------------------
				//存在フラグが「false」の場合
				//現在のデータリストにないデータなのでリストに値を追加
				//------------------------------
				if(isInsert == false){
					// Because the count grows here, later incoming rows are also checked against
					// rows just added, so codes repeated in the input are added once. For example,
					// existing [A] and incoming [A, B, B] give [A, B]. A null list throws here and
					// returns false.
					_DataList.add(FlightStats_AirlineList.get(x));
					_DataCount = _DataCount + 1;
				}
			}

			// This returns false only when nothing is stored after the merge, or when an exception
			// occurred.
			if(_DataCount > 0){
				this.setRowIndex(0);
				isRtnCode	= true;
			}
			
		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: getDataAdd");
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
			// The cast requires airport rows; a bad index or another element type is only logged,
			// and the current row stays unchanged.
			Data_FlightStats_Airport rec = (Data_FlightStats_Airport)_DataList.get(index);
			_Fs	= rec.getFs();
			_Iata	= rec.getIata();
			_Icao	= rec.getIcao();
			_Name = rec.getName();

		} catch (Exception e) {
			this.Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			this.Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

}
