/*
 * Holds one landmark, with a name, latitude and longitude as text, an address, an icon URL and an
 * id, plus a list of landmarks returned by Http_LandmarkSearch. getData searches around a
 * coordinate for a place type and loads the first result into the fields through setRowIndex.
 * getIconBitmap downloads the image at the icon URL and falls back to the app's icon resource.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_LandmarkSearch;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * <p> ランドマークData
 */
public class Data_Landmark extends Base_Data {

	// 動作コンテキスト
	private Context _context = null;

	// 名前
	private String _Name = "";

	// 緯度経度
	private String _GlobalLat = "";
	/**
	 * Kept as text. getGlobalLat and getGlobalLng parse it, so the empty default throws
	 * NumberFormatException, while the ToString getters return the raw text.
	 */
	private String _GlobalLng = "";

	// 住所
	private String _Address = "";
	// アイコン
	private String _Icon = "";

	// Id
	private String _Id = "";

	private int _DataCount = 0;
	private ArrayList _DataList = null;

	// コンストラクタ(デフォルト)
	public Data_Landmark(Context context) {
		super(context);

		_context = context;
	}// Constructor: Data_Landmark

	// データを初期化する
	public void clearData() {
		_Name = "";

		_GlobalLat = "";
		_GlobalLng = "";
		_Address = "";
		_Icon = "";
		_Id = "";
	}

	// 名前＜
	public void setName(String Value) {
		// Unlike the other data classes shown, these setters store null as given, and getters then
		// return it.
		_Name = Value;
	}

	public String getName() {
		return _Name;
	}

	// 緯度＜
	public void setGlobalLat(String Value) {
		_GlobalLat = Value;
	}

	public double getGlobalLat() {
		double lat = Double.parseDouble(_GlobalLat);
		return lat;
	}

	public String getGlobalLatToString() {
		return _GlobalLat;
	}

	// 経度＜
	public void setGlobalLng(String Value) {
		_GlobalLng = Value;
	}

	public double getGlobalLng() {

		double lng = Double.parseDouble(_GlobalLng);
		return lng;
	}

	public String getGlobalLngToString() {
		return _GlobalLng;
	}

	// 住所＜
	public void setAddress(String Value) {
		_Address = Value;
	}

	public String getAddress() {
		return _Address;
	}

	// Id＜
	public void setId(String Value) {
		_Id = Value;
	}

	public String getId() {
		return _Id;
	}

	// アイコン＜
	public void setIcon(String Value) {
		_Icon = Value;
	}

	public String getIcon() {
		return _Icon;
	}

	// データ取得数
	public int getDataCount() {
		return _DataCount;
	}

	// データリスト
	public ArrayList getDataList() {
		return _DataList;
	}


	/**
	 * The bundled icon is decoded first and returned if the URL is empty or invalid, or if opening
	 * the stream or decoding throws. If decodeStream returns null for undecodable data, that null
	 * is returned instead.
	 */
	public Bitmap getIconBitmap() {
		// 画像作成
		Bitmap notbitmap = BitmapFactory.decodeResource(_context
				.getResources(), R.drawable.icon);
		Bitmap rtnbitmap = notbitmap;

		try {
			final URL bitmapUrl = new URL(_Icon);
			final InputStream input = bitmapUrl.openStream();
			try {
				final Bitmap bitmap = BitmapFactory.decodeStream(input);
				rtnbitmap = bitmap;
			} finally {
				input.close();
			}
		} catch (Exception e) {
			// 取得できない場合はデフォルトのアイコンを返す
		}
		return rtnbitmap;
	}

	// データの取得
	public boolean getData(double lat, double lng, String placetype) {
		Global().showLog(Class_Global.LogMode.debag, "getData", true);

		boolean result = false;
		try {
			// データの取得
			_DataCount = 0;
			// The count is zeroed before the search, so a failed search reports zero while
			// _DataList keeps its earlier list.
			Http_LandmarkSearch http = new Http_LandmarkSearch(_context);
			result = http.getHttpSerch(lat, lng, placetype);
			if (result) {
				_DataCount = http.getDataCount();
				_DataList = http.getDataList();
			}

			if (result) {
				// 先頭データ
				if (_DataCount > 0) setRowIndex(0);
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			result = false;
		}

		return result;
	}

	// 指定行のデータを取得する
	public void setRowIndex(int index) {
		String methodName = Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]";
		Global().showLog(Class_Global.LogMode.debag, methodName, true);

		try {
			// Copies the text forms of latitude and longitude, so loading a row never parses them.
			Data_Landmark _DataLandmark = (Data_Landmark) _DataList.get(index);

			_Name = _DataLandmark.getName();
			_GlobalLat = _DataLandmark.getGlobalLatToString();
			_GlobalLng = _DataLandmark.getGlobalLngToString();
			_Address = _DataLandmark.getAddress();
			_Icon = _DataLandmark.getIcon();
			_Id = _DataLandmark.getId();

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}// setRowIndex
}
