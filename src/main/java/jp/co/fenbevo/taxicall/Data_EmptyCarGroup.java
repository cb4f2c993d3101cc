/*
 * Holds one group of nearby empty taxis: a group id, a name, a car count, an arrival time in
 * minutes, and a start/end coordinate pair. The id constants run from -1 for no vehicle through 0,
 * 1 and 2 for the three group types. The coordinates are written together by setDurationLatLng and
 * read back one at a time. getCarGroupDuration pads the stored time when it is read, and clearData
 * puts every field back to its initial value.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/*
   現在地周辺の車群情報を管理するクラス
/**/
public class Data_EmptyCarGroup extends Base_Data{

	//--------------------------------------------------------------------
	// 定数
	//--------------------------------------------------------------------
	//定数(タクシー種類：0=TX、1=VI、2=VW )
	public static final int EMPTYCAR_GROUP_NONE = -1;			//タクシー車両が無い場合
	public static final int EMPTYCAR_GROUP_TX = 0;				//TX
	public static final int EMPTYCAR_GROUP_VI = 1;				//VI
	public static final int EMPTYCAR_GROUP_VW = 2;				//VW

	//--------------------------------------------------------------------
	// プライベート変数
	//--------------------------------------------------------------------
	//コンテキストとしての変数
	private Context _Context = null;
	//タクシー車両情報
	private int _CarGroupID = -1;				//車群ID
	private String _CarGroupName = "";			//車群名
	private int _CarGroupCount = 0;				//台数
	/**
	 * -1 marks an unknown arrival time; getCarGroupDuration returns it unchanged.
	 */
	private int _CarGroupDuration = -1;			//車群ID毎の到着までの時間
	//単位（分）
	private double _StartLat = 0.0;
	private double _StartLng = 0.0;
	private double _EndLat = 0.0;
	private double _EndLng = 0.0;

	//====================================================================
	// コンストラクタ
	//====================================================================
	//--------------------------------------------------------------------
	//説明：コンストラクタ
	//引数：Context
	//戻値：なし
	//--------------------------------------------------------------------
	public Data_EmptyCarGroup(Context context){
		super(context);
		_Context = context;
	}


	//====================================================================
	// プロパティ定義
	//====================================================================
	//--------------------------------------------------------------------
	//説明：車群IDの取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getCarGroupID(){
		// Returns -1, equal to EMPTYCAR_GROUP_NONE, until an id is set, and again after clearData.
		return _CarGroupID;
	}
	//--------------------------------------------------------------------
	//説明：車群IDのセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarGroupID(int Val){
		_CarGroupID = Val;
	}
	//--------------------------------------------------------------------
	//説明：車群名の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getCarGroupName(){
		return _CarGroupName;
	}
	//--------------------------------------------------------------------
	//説明：車群名のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarGroupName(String Val){
		// Null is stored as given here, so getCarGroupName can return null after
		// setCarGroupName(null).
		_CarGroupName = Val;
	}
	//--------------------------------------------------------------------
	//説明：台数の取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getCarGroupCount(){
		return _CarGroupCount;
	}
	//--------------------------------------------------------------------
	//説明：台数のセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarGroupCount(int Val){
		_CarGroupCount = Val;
	}
	//--------------------------------------------------------------------
	//説明：到着までの時間の取得(2分加算、最低5分）
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getCarGroupDuration(){
		int result = _CarGroupDuration;
		// Only a positive time is adjusted: 2 minutes are added and the sum is raised to at least
		// 5. So 1 becomes 5, 3 becomes 5 and 4 becomes 6, while 0 and the unknown value -1 come
		// back unchanged.
		if(result > 0){
			int i = 5;
			result += 2;
			if(result < i){
				result = i;
			}
		}
		return result;
	}
	//--------------------------------------------------------------------
	//説明：到着までの時間のセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarGroupDuration(int Val){
		// The value is stored raw; the padding is applied only when it is read.
		_CarGroupDuration = Val;
	}
	//--------------------------------------------------------------------
	//説明：緯度、経度情報のセット
	//引数：double(スタート緯度、スタート経度、エンド緯度、エンド経度)
	//戻値：なし
	//--------------------------------------------------------------------
	public void setDurationLatLng(double startlat,double startlng,double endlat,double endlng){
		//スタート緯度
		_StartLat = startlat;
		//スタート経度
		_StartLng = startlng;
		//エンド緯度
		_EndLat = endlat;
		//エンド経度
		_EndLng = endlng;
	}
	//--------------------------------------------------------------------
	//説明：スタート緯度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getDurationStartLat(){
		// These coordinates are written only through setDurationLatLng, and all four read 0.0
		// until it is called or after clearData.
		return _StartLat;
	}
	//--------------------------------------------------------------------
	//説明：スタート経度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getDurationStartLng(){
		return _StartLng;
	}
	//--------------------------------------------------------------------
	//説明：エンド緯度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getDurationEndLat(){
		return _EndLat;
	}
	//--------------------------------------------------------------------
	//説明：エンド経度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getDurationEndLng(){
		return _EndLng;
	}


	//====================================================================
	// データ処理
	//====================================================================
	//--------------------------------------------------------------------
	//説明：タクシー車両情報を削除
	//引数：なし
	//戻値：なし
	//--------------------------------------------------------------------
	public void clearData(){
		//ログの出力
		Global().showLog(Class_Global.LogMode.debag,Class_Utility.getClassName()+"."+Class_Utility.getMethodName()+"["+Class_Utility.getLineNumber()+"]",true);

		//車群ID
		_CarGroupID = -1;
		//車群名
		_CarGroupName = "";
		//台数
		_CarGroupCount = 0;
		//到着までの時間(分)
		_CarGroupDuration = -1;
		//スタート緯度
		_StartLat = 0.0;
		//スタート経度
		_StartLng = 0.0;
		//エンド緯度
		_EndLat = 0.0;
		//エンド経度
		_EndLng = 0.0;
	}
}
