/*
 * Builds a taxi's animation route as a list of short straight segments. getData asks
 * Data_Directions for the road route between two points, decodes each section's encoded polyline
 * into coordinates, and spreads this object's history minutes over the sections in proportion to
 * their durations. It then emits one segment for each pair of consecutive points. When no usable
 * points come back, or when start and end share a latitude or longitude, it emits one straight
 * segment carrying the whole history time instead. setRowIndex loads a segment's route fields into
 * the holder; the image, radio-number and direction fields are set separately and are not touched
 * by it.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/*
   タクシー車両の移動状態を管理するクラス
/**/
public class Data_EmptyCarRoot extends Base_Data{
	//--------------------------------------------------------------------
	// プライベート変数
	//--------------------------------------------------------------------
	//コンテキストとしての変数
	private Context _Context = null;
	/**
	 * Read once from Global() in the constructor, so a later change of test mode does not affect
	 * this object's logging.
	 */
	private boolean _IsTestMode = false;
	//タクシー車両のルート
	private int _CarGroupCnt = 0;					//車群ID
	private int _TotalDuration = 0;					//直線で到着する時間
	/**
	 * Must be set before getData, which spreads this many minutes, times 60 seconds, over the
	 * route. At the default of 0, every segment gets a duration of 0.
	 */
	private int _HistoryMinutes = 0;				//経緯の分数
	//ルート
	private int _No = 0;
	/**
	 * Measured in seconds; when this object is a list record, it is the time for that one segment.
	 */
	private int _Duration = 0;
	private double _StartLat = 0.0;
	private double _StartLng = 0.0;
	private double _EndLat = 0.0;
	private double _EndLng = 0.0;
	//タクシー車両画像
	private String _CarGroup;
	private String _CarImage;
	private String _CarImageName;
	private String _RadioNumber;
	/**
	 * The direction strings start as null, so getStartAngle and getEndAngle throw
	 * NullPointerException until a setter or clearData has given them a value.
	 */
	private String _StartDirection;
	private String _EndDirection;
	//アニメーション更新フラグ
	private boolean _IsEndAnimation = false;
	/*** リスト情報対応 ***/
	//データ個数
	private int _DataCount = 0;
	//タクシー車両ルートリスト
	private ArrayList<Data_EmptyCarRoot> _DataList = null;


	//====================================================================
	// コンストラクタ
	//====================================================================
	//--------------------------------------------------------------------
	//説明：コンストラクタ
	//引数：Context
	//戻値：なし
	//--------------------------------------------------------------------
	public Data_EmptyCarRoot(Context context){
		super(context);
		_Context = context;
		_IsTestMode = Global().getIsTestMode();
	}


	//====================================================================
	// プロパティ定義
	//====================================================================
	//--------------------------------------------------------------------
	//説明：車両グループのセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarGroup(String Val){
		// Null is ignored and the previous value kept.
		if(Val != null){
			_CarGroup = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：車両グループの取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getCarGroup(){
		return _CarGroup;
	}
	//--------------------------------------------------------------------
	//説明：車群IDのセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarGroupCnt(int Val){
		_CarGroupCnt = Val;
	}
	//--------------------------------------------------------------------
	//説明：車群IDの取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getCarGroupCnt(){
		return _CarGroupCnt;
	}
	//--------------------------------------------------------------------
	//説明：画像ファイルのセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarImage(String Val){
		if(Val != null){
			_CarImage = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：画像ファイルの取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getCarImage(){
		return _CarImage;
	}
	//--------------------------------------------------------------------
	//説明：画像ファイル名前のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCarImageName(String Val){
		if(Val != null){
			_CarImageName = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：画像ファイル名前の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getCarImageName(){
		return _CarImageName;
	}
	//--------------------------------------------------------------------
	//説明：無線番号のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setRadioNumber(String Val){
		if(Val != null){
			_RadioNumber = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：無線番号の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getRadioNumber(){
		return _RadioNumber;
	}
	//--------------------------------------------------------------------
	//説明：スタート方位のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setStartDirection(String Val){
		if(Val != null){
			_StartDirection = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：スタート方位の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getStartDirection(){
		return _StartDirection;
	}
	public int getStartAngle(){
		// Converts the stored compass code to degrees through getAngle.
		return getAngle(_StartDirection);
	}
	//--------------------------------------------------------------------
	//説明：エンド方位のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setEndDirection(String Val){
		if(Val != null){
			_EndDirection = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：エンド方位の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getEndDirection(){
		return _EndDirection;
	}
	public int getEndAngle(){
		return getAngle(_EndDirection);
	}

	private int getAngle(String direction){
		// Maps the eight compass codes clockwise from north in 45-degree steps; for example, "E"
		// gives 90 and "SW" gives 225. "P" and any code not listed give 0, and the match is
		// case-sensitive.
		int result = 0;
		//北
		if(direction.equals("N")){
			result = 0;
		}//北東
		else if(direction.equals("NE")){
			result = 45;
		}//東
		else if(direction.equals("E")){
			result = 90;
		}//南東
		else if(direction.equals("SE")){
			result = 135;
		}//南
		else if(direction.equals("S")){
			result = 180;
		}//南西
		else if(direction.equals("SW")){
			result = 225;
		}//西
		else if(direction.equals("W")){
			result = 270;
		}//北西
		else if(direction.equals("NW")){
			result = 315;
		}//駐車
		else if(direction.equals("P")){
			result = 0;
		}
		return result;
	}

	//--------------------------------------------------------------------
	//説明：直線距離時間のセット(単位：秒）
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setTotalDuration(int Val){
		_TotalDuration = Val;
	}
	//--------------------------------------------------------------------
	//説明：直線距離時間の取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getTotalDuration(){
		return _TotalDuration;
	}
	//--------------------------------------------------------------------
	//説明：アニメーションの経緯分数のセット(単位：分）
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setHistoryMinutes(int Val){
		_HistoryMinutes = Val;
	}
	//--------------------------------------------------------------------
	//説明：アニメーションの経緯分数の取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getHistoryMinutes(){
		return _HistoryMinutes;
	}
	/*** ルート ***/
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
	//説明：所要時間（単位：秒）のセット
	//引数：int
	//戻値：なし
	//--------------------------------------------------------------------
	public void setDuration(int Val){
		_Duration = Val;
	}
	//--------------------------------------------------------------------
	//説明：所要時間（単位：秒）の取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	public int getDuration(){
		return _Duration;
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
	public LatLng getLatLngStart(){
		// Builds a new LatLng on every call from the current start fields, so it reflects the row
		// loaded last by setRowIndex.
		return new LatLng(_StartLat, _StartLng);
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
	public LatLng getLatLngEnd(){
		// Like getLatLngStart, this is rebuilt on every call from the current end fields.
		return new LatLng(_EndLat, _EndLng);
	}
	//--------------------------------------------------------------------
	//説明：アニメーションの終了を設定
	//引数：boolean
	//戻値：なし
	//--------------------------------------------------------------------
	public void setIsEndAnimation(boolean Val){
		_IsEndAnimation = Val;
	}
	//--------------------------------------------------------------------
	//説明：アニメーションの終了を取得
	//引数：なし
	//戻値：boolean
	//--------------------------------------------------------------------
	public boolean getIsEndAnimation(){
		return _IsEndAnimation;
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
	//説明：タクシー車両ルートリストを取得
	//引数：なし
	//戻値：ArrayList<Data_EmptyCarRoot>
	//--------------------------------------------------------------------
	@Override
	public ArrayList<Data_EmptyCarRoot> getDataList(){
		// The live list, rebuilt by each accepted getData call; it is null before the first one.
		return _DataList;
	}

	//====================================================================
	// データ処理
	//====================================================================
	//--------------------------------------------------------------------
	//説明：タクシー車両ルート(1row)を削除
	//引数：なし
	//戻値：なし
	//--------------------------------------------------------------------
	public void clearData(){
		//テストモード(デバッグログ)
		if(_IsTestMode){
			Global().showLog(Class_Global.LogMode.debag,"clearData");
		}

		//ルート
		_No = 0;
		// Route and image fields are reset, but _TotalDuration, _IsEndAnimation, the list and the
		// count are left as they are.
		_Duration = 0;
		_StartLat = 0.0;
		_StartLng = 0.0;
		_EndLat = 0.0;
		_EndLng = 0.0;
		//画像情報
		_CarGroup = "";
		// Set to -1 here, although the field starts at 0.
		_CarGroupCnt = -1;
		_CarImage = "";
		_CarImageName = "";
		_RadioNumber = "";
		_StartDirection = "";
		_EndDirection = "";
		_HistoryMinutes = 0;
	}

	//--------------------------------------------------------------------
	//説明：ルートを取得
	//引数：スタート緯度
	//　　：スタート経度
	//　　：エンド緯度
	//　　：エンド経度
	//戻値：boolean(成否)
	//--------------------------------------------------------------------
	public boolean getData(double StartLat,double StartLng,double EndLat,double EndLng){
		// Stays false when a coordinate is rejected or when an exception is thrown.
		boolean result = false;
		//テストモード(デバッグログ)
		if(_IsTestMode){
			Global().showLog(Class_Global.LogMode.debag,"getData");
		}

		//引数の事前チェック
		if(StartLat != 0.0 && StartLng != 0.0){
			if(EndLat != 0.0 && EndLng != 0.0){
				try{
					//リストを初期化
					_DataList = new ArrayList<Data_EmptyCarRoot>();
					// A fresh list is made on every accepted call, so segments from an earlier
					// call are dropped, while a caller still holding the old list keeps its rows.
					_DataCount = 0;

					//スタートとエンドの緯度または経度が同じ場合はDirectionsを取得しない
					if(StartLat == EndLat || StartLng == EndLng){
						// Equal latitudes or equal longitudes skip the Directions request. The
						// count stays 0, so the single straight segment below is used.
						_DataCount = 0;
					}
					else{//Directionsデータを取得
						Data_Directions directions = new Data_Directions(_Context);
						// A failed Directions request also leaves the count at 0, so the method
						// still succeeds through the straight fallback segment.
						if(directions.getData(StartLat,StartLng,EndLat,EndLng)){
							int count = directions.getDataCount();
							double duration = 0;
							double totalduration = 0.0;
							ArrayList<Double> latarray =new ArrayList<Double>();
							ArrayList<Double> lngarray =new ArrayList<Double>();
							ArrayList<Integer> durationarray =new ArrayList<Integer>();
							int arrayrow = 0;

							//Directionsから総所要時間(単位：秒）を取得
							for(int i = 0;i < count;i++){
								// First pass: sum every section's duration in seconds, so that
								// each section's share of the history time can be worked out in
								// the second pass.
								directions.setRowIndex(i);
								totalduration += directions.getDuration();
							}

							//Directionsの区間ごとにポリラインを座標へ展開
							for(int i = 0;i < count;i++){
								//区間内の座標の作業用リスト
								ArrayList<Double> worklatarray =new ArrayList<Double>();
								ArrayList<Double> worklngarray =new ArrayList<Double>();
								double dbllat = 0.0;
								double dbllng = 0.0;
								int rowcount = 0;

								//区間の所要時間とポリラインを取得
								directions.setRowIndex(i);
								// From here on, duration holds the section's raw Directions
								// seconds; after the proportion step below, it holds the seconds
								// allotted from the history time.
								duration = directions.getDuration();
								String polyline = directions.getPolyline();

								//所要時間がある区間のみ処理する
								if(duration > 0){
									// Sections with zero or negative duration are skipped entirely
									// and contribute no points.
									int len = polyline.length();
									int index = 0;
									int lat = 0;
									int lng = 0;

									//エンコードされたポリラインをデコード
									while(index < len){
										int b;
										int shift = 0;
										int res = 0;
										do{
											// Standard encoded-polyline decoding: each character
											// minus 63 gives five data bits plus a continuation
											// bit 0x20. Chunks are joined low bits first until a
											// chunk below 0x20 ends the value. For example, 'A' is
											// 65, so b = 2 and the value is 2.
											b = polyline.charAt(index++) - 63;
											res |= (b & 0x1f) << shift;
											shift += 5;
										} while(b >= 0x20);
										// The low bit carries the sign: an even value is halved (2
										// gives +1), and an odd value is halved and bit-inverted
										// (1 gives -1). The result is a delta added to the running
										// total, so each point is relative to the one before it.
										int dlat = ((res & 1) != 0 ? ~(res >> 1) : (res >> 1));
										lat += dlat;
										// shift and res are reset so the longitude is decoded from
										// the next characters in the same way.
										shift = 0;
										res = 0;
										do{
											b = polyline.charAt(index++) - 63;
											res |= (b & 0x1f) << shift;
											shift += 5;
										} while(b >= 0x20);
										int dlng = ((res & 1) != 0 ? ~(res >> 1) : (res >> 1));
										lng += dlng;

										// The totals are integers in units of 1e-5 degrees, so a
										// running latitude of 3568000 becomes 35.68.
										dbllat = Double.valueOf((double)((double) lat / 100000.0));
										worklatarray.add(dbllat);
										dbllng = Double.valueOf((double)((double) lng / 100000.0));
										worklngarray.add(dbllng);
										rowcount++;
									}

									//ラインの割合を計算
									if(totalduration > 0){
										// Each section receives the history time in proportion to
										// its share of the total. For example, a 120-second
										// section of a 600-second route with 5 history minutes
										// gets 300 * 0.2 = 60 seconds.
										double wariai = (double)duration / (double)totalduration;
										duration = _HistoryMinutes * 60;
										duration *= wariai;	//秒単位
									}
									else{
										duration = 0;
									}
									// The allotted time is split evenly over the rowcount - 1
									// steps between the section's points and truncated to whole
									// seconds; 60 seconds over 4 points gives 20 per step.
									int durationaverage = (int)(duration / (rowcount - 1));

									//2区間目以降は先頭座標（前区間の終点と重複）を除く
									for(int j = 0;j < rowcount;j++){
										// From the second section on, the section's first point is
										// dropped, so that a start point repeating the previous
										// end does not produce a zero-length segment at the join.
										if(i > 0 && j == 0){
											continue;
										}
										else{
											latarray.add(worklatarray.get(j));
											lngarray.add(worklngarray.get(j));
											// Every kept point carries its section's per-step
											// seconds, which later becomes the time to reach that
											// point.
											durationarray.add(durationaverage);
											arrayrow++;
										}
									}
								}
							}
							//起点、終点の配列生成
							double stlat = 0;
							double stlng = 0;
							double edlat = 0;
							double edlng = 0;

							boolean stok = false;
							boolean edok = false;
							int addcount = 0;
							//上記で作成した情報から、起点・終点分のタクシールートを作成
							for(int k = 0;k < arrayrow;k++){
								// The first point only becomes the start. Because edok is never
								// set to true, every later point closes one segment and then
								// becomes the next start, so n points yield n - 1 segments.
								if(!stok){//スタート開始
									stlat = latarray.get(k);
									stlng = lngarray.get(k);
									stok = true;
								}
								else{
									if(!edok){//エンド開始
										edlat = latarray.get(k);
										edlng = lngarray.get(k);
										duration = durationarray.get(k);
										//Data_EmptyCarRootを作成
										//配列に保持する
										addcount++;
										// Each segment is a new Data_EmptyCarRoot holding only its
										// number, counted from 1, its duration and its endpoints.
										// Its image, direction and history fields stay at their
										// defaults.
										Data_EmptyCarRoot emptycarroot = new Data_EmptyCarRoot(_Context);
										//エンド部
										emptycarroot.setNo(addcount);
										emptycarroot.setDuration((int)duration);
										emptycarroot.setStartLat(stlat);
										emptycarroot.setStartLng(stlng);
										emptycarroot.setEndLat(edlat);
										emptycarroot.setEndLng(edlng);
										_DataList.add(emptycarroot);
										_DataCount++;
										//エンド部を起点とする
										stlat = latarray.get(k);
										stlng = lngarray.get(k);
										edok = false;
									}
								}
							}
						}
					}

					// Fallback when no segment was produced, including when decoding yielded fewer
					// than two points: one straight segment from start to end with the whole
					// history time, so 5 minutes gives 300 seconds.
					if(_DataCount == 0){
						//Data_EmptyCarRootを作成
						Data_EmptyCarRoot emptycarroot = new Data_EmptyCarRoot(_Context);
						emptycarroot.setNo(1);
						emptycarroot.setDuration(_HistoryMinutes * 60);
						emptycarroot.setStartLat(StartLat);
						emptycarroot.setStartLng(StartLng);
						emptycarroot.setEndLat(EndLat);
						emptycarroot.setEndLng(EndLng);
						_DataList.add(emptycarroot);
						_DataCount++;
					}
					// At this point the list always holds at least one segment.
					result = true;
				}
				catch (Exception e){
					// An exception, such as a truncated polyline making charAt run past the end of
					// the string, is logged and the method returns false. Segments added before
					// the failure remain in the list.
					Global().showLog(Class_Global.LogMode.error,"* Exception: getData");
					Global().showLog(Class_Global.LogMode.error,e.getMessage());
				}
			}
		}
		return result;
	}

	//--------------------------------------------------------------------
	//説明：ルートデータを更新（指定の配列要素を上書き）
	//引数：インデックス番号
	//戻値：なし
	//--------------------------------------------------------------------
	public void setRowIndex(int index){
		//テストモード(デバッグログ)
		if(_IsTestMode){
			Global().showLog(Class_Global.LogMode.debag,Class_Utility.getClassName()+"."+Class_Utility.getMethodName()+"["+Class_Utility.getLineNumber()+"]");
		}

		try{
			// Copies only the route fields; the holder's image, radio-number, direction and
			// history fields keep their own values. A bad index or null list is caught below, and
			// because all fields are assigned after the get, none of them change.
			Data_EmptyCarRoot record = _DataList.get(index);
			_No = record.getNo();
			_Duration = record.getDuration();
			_StartLat = record.getStartLat();
			_StartLng = record.getStartLng();
			_EndLat = record.getEndLat();
			_EndLng = record.getEndLng();
		}
		catch (Exception e){
			Global().showLog(Class_Global.LogMode.error,"* Exception: setRowIndex(Data_EmptyCarRoot)");
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}
}
