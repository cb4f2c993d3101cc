/*
 * Wraps one Http_Directions request between two coordinates. getData copies the fetched section
 * list, the whole-route overview polyline and the total duration, then loads the first section
 * into this object's own fields. Each list element is itself a Data_Directions, and setRowIndex
 * copies one section's number, distance, duration, polyline and endpoints into the holder while
 * leaving the whole-route values alone. getNearDuration turns the total duration into whole
 * minutes plus one.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Directions;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/*
   Directions情報を管理するクラス
/**/
public class Data_Directions extends Base_Data{
	//--------------------------------------------------------------------
	// プライベート変数
	//--------------------------------------------------------------------
	//コンテキストとしての変数
	private Context _Context = null;
	//Directionsデータ(1row)
	private int _No = 0;
	/**
	 * Section values (duration, distance, polyline, endpoints) are overwritten by each setRowIndex
	 * call, so they always describe the section loaded last.
	 */
	private int _Duration = 0;
	private int _Distance = 0;
	private String _Polyline = "";
	private double _StartLat = 0.0;
	private double _StartLng = 0.0;
	private double _EndLat = 0.0;
	private double _EndLng = 0.0;
	//Directions全体データ
	private String _OverviewPolyline = "";		//全体のポリライン
	/**
	 * Whole-route values are written only by getData and by clearData, so they stay valid while
	 * setRowIndex steps through the sections.
	 */
	private int _TotalDuration = 0;				//全体の所要時間
	/*** リスト情報対応 ***/
	//データ個数
	private int _DataCount = 0;
	//Directionsデータリスト
	private ArrayList _DataList = null;


	//====================================================================
	// コンストラクタ
	//====================================================================
	//--------------------------------------------------------------------
	//説明：コンストラクタ
	//引数：Context
	//戻値：なし
	//--------------------------------------------------------------------
	public Data_Directions(Context context){
		super(context);
		_Context = context;
	}


	//====================================================================
	// プロパティ定義
	//====================================================================
	//--------------------------------------------------------------------
	//説明：Noのセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setNo(int Val){
		_No = Val;
	}
	//--------------------------------------------------------------------
	//説明：Noの取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getNo(){
		return _No;
	}
	//--------------------------------------------------------------------
	//説明：所要時間のセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setDuration(int Val){
		_Duration = Val;
	}
	//--------------------------------------------------------------------
	//説明：所要時間の取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getDuration(){
		return _Duration;
	}
	//--------------------------------------------------------------------
	//説明：距離のセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setDistance(int Val){
		_Distance = Val;
	}
	//--------------------------------------------------------------------
	//説明：距離の取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getDistance(){
		return _Distance;
	}
	//--------------------------------------------------------------------
	//説明：ポリラインのセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setPolyline(String Val){
		// Null is ignored and the previous polyline kept, so getPolyline never returns null.
		if(Val != null){
			_Polyline = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：ポリラインの取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getPolyline(){
		return _Polyline;
	}
	//--------------------------------------------------------------------
	//説明：スタート緯度のセット
	//引数：double
	//戻値：なし
	//--------------------------------------------------------------------
	public void setStartLat(double Val){
		_StartLat = Val;
	}
	//--------------------------------------------------------------------
	//説明：スタート緯度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getStartLat(){
		return _StartLat;
	}
	//--------------------------------------------------------------------
	//説明：スタート経度のセット
	//引数：double
	//戻値：なし
	//--------------------------------------------------------------------
	public void setStartLng(double Val){
		_StartLng = Val;
	}
	//--------------------------------------------------------------------
	//説明：スタート経度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getStartLng(){
		return _StartLng;
	}
	//--------------------------------------------------------------------
	//説明：エンド緯度のセット
	//引数：double
	//戻値：なし
	//--------------------------------------------------------------------
	public void setEndLat(double Val){
		_EndLat = Val;
	}
	//--------------------------------------------------------------------
	//説明：エンド緯度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getEndLat(){
		return _EndLat;
	}
	//--------------------------------------------------------------------
	//説明：エンド経度のセット
	//引数：double
	//戻値：なし
	//--------------------------------------------------------------------
	public void setEndLng(double Val){
		_EndLng = Val;
	}
	//--------------------------------------------------------------------
	//説明：エンド経度の取得
	//引数：なし
	//戻値：double
	//--------------------------------------------------------------------
	public double getEndLng(){
		return _EndLng;
	}
	//--------------------------------------------------------------------
	//説明：全体のポリラインのセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setOverviewPolyline(String Val){
		if(Val != null){
			_OverviewPolyline = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：全体のポリラインの取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getOverviewPolyline(){
		return _OverviewPolyline;
	}
	//--------------------------------------------------------------------
	//説明：Directions時間のセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setTotalDuration(int Val){
		_TotalDuration = Val;
	}
	//--------------------------------------------------------------------
	//説明：Directions時間の取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getTotalDuration(){
		return _TotalDuration;
	}
	//--------------------------------------------------------------------
	//説明：配車迄の時間を取得(分)
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getNearDuration(){
		// The total is treated as seconds, and integer division drops the remainder before one is
		// added. For example, 150 seconds gives 2 + 1 = 3, 59 seconds gives 0 + 1 = 1, and 0 still
		// gives 1.
		int i = _TotalDuration / 60;
		int m = 1;
		return i + m;
	}

	/*** リスト情報対応 ***/
	//--------------------------------------------------------------------
	//説明：データ個数を取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	@Override
	public int getDataCount(){
		return _DataCount;
	}
	//--------------------------------------------------------------------
	//説明：Directionsデータリストを取得
	//引数：なし
	//戻値：ArrayList
	//--------------------------------------------------------------------
	@Override
	public ArrayList getDataList(){
		// This is the raw list taken from Http_Directions and shared with it; setRowIndex reads
		// its elements back as Data_Directions. It is null until a successful getData.
		return _DataList;
	}


	//====================================================================
	// データ処理
	//====================================================================
	//--------------------------------------------------------------------
	//説明：Directions情報を削除
	//引数：なし
	//戻値：なし
	//--------------------------------------------------------------------
	public void clearData(){
		//テストモードの場合はログを書き出す
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag,"clearData");
		}

		// Resets the section and whole-route fields but not the list or the count, so the fetched
		// sections can still be loaded by setRowIndex.
		_No = 0;
		_Duration = 0;
		_Distance = 0;
		_Polyline = "";
		_StartLat = 0.0;
		_StartLng = 0.0;
		_EndLat = 0.0;
		_EndLng = 0.0;
		_OverviewPolyline = "";
		_TotalDuration = 0;
	}

	//--------------------------------------------------------------------
	//説明：Directionsデータを取得（Http_Directionsのラッパー）
	//引数：スタート緯度
	//　　：スタート経度
	//　　：エンド緯度
	//　　：エンド経度
	//戻値：boolean(成否)
	//--------------------------------------------------------------------
	public boolean getData(double StartLat,double StartLng,double EndLat,double EndLng){
		// Stays false when the input is rejected, when the request fails, and when an exception is
		// thrown.
		boolean result = false;
		//テストモードの場合はログを書き出す
		if(Global().getIsTestMode()){
			Global().showLog(Class_Global.LogMode.debag,"getData");
		}
		//引数の事前チェック
		if(StartLat != 0.0 && StartLng != 0.0){
			if(EndLat != 0.0 && EndLng != 0.0){
				// The count is zeroed before the request. If the request then fails,
				// getDataCount() reports zero while getDataList() still returns any earlier list.
				try{
					//リストをクリアする
					_DataCount = 0;
					//現在地↔目的地の情報を取得
					Http_Directions http = new Http_Directions(_Context);
					// A new Http_Directions object is built for each call. Its count, list,
					// overview polyline and total duration are copied only when its getData
					// reports success.
					if(http.getData(StartLat,StartLng,EndLat,EndLng)){
						_DataCount = http.getDataCount();
						_DataList = http.getDataList();
						_OverviewPolyline = http.getOverviewPolyline();
						_TotalDuration = http.getTotalDuration();

						//データが設定された場合は、先頭を取得
						if(_DataCount > 0){
							// Loads section 0 so the single-row getters describe the first section
							// right away. With no sections, the single-row fields keep whatever
							// they held before.
							setRowIndex(0);
						}
						result = true;
					}
				}
				catch (Exception e){
					// Any exception is logged and the method returns false. Values already copied
					// before the failure stay set.
					Global().showLog(Class_Global.LogMode.error,"* Exception: getData");
					Global().showLog(Class_Global.LogMode.error,e.getMessage());
				}
			}
		}
		return result;
	}

	//--------------------------------------------------------------------
	//説明：Directionsデータを更新（指定の配列要素を上書き）
	//引数：インデックス番号
	//戻値：なし
	//--------------------------------------------------------------------
	public void setRowIndex(int index){
		//ログの出力
		Global().showLog(Class_Global.LogMode.debag,Class_Utility.getClassName()+"."+Class_Utility.getMethodName()+"["+Class_Utility.getLineNumber()+"]",true);
		try{
			// The cast assumes every element is a Data_Directions. A wrong type, a bad index or a
			// null list is caught below, and because all fields are assigned after the cast, none
			// of them change.
			Data_Directions record = (Data_Directions)_DataList.get(index);
			_No = record.getNo();
			_Distance = record.getDistance();
			_Duration = record.getDuration();
			_Polyline = record.getPolyline();
			_StartLat = record.getStartLat();
			_StartLng = record.getStartLng();
			_EndLat = record.getEndLat();
			_EndLng = record.getEndLng();
		}
		catch (Exception e){
			Global().showLog(Class_Global.LogMode.error,"* Exception: setRowIndex(Data_Directions)");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}
}
