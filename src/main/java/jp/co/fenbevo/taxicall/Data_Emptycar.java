/*
 * Holds one nearby empty-car record in its own fields, and after getData also holds a list of such
 * records fetched through Http_Emptycar for a latitude/longitude. The object works like a cursor
 * over that list: getData stores the fetched count and list, then calls setRowIndex(0).
 * setRowIndex copies the chosen element's fields into this object, so the plain getters read that
 * row. clearData resets the current-row fields but leaves the list and count as they are.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Emptycar;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 近隣空車情報のデータ取得クラス
 * 
 */
public class Data_Emptycar extends Base_Data {

	/**
	 * Kept so getData can pass it to the Http_Emptycar it creates.
	 */
	private Context _Context = null;
	private int _DataCount = 0;
	/**
	 * Stays null until the first successful getData, so a setRowIndex call before then ends in its
	 * catch block.
	 */
	private ArrayList<Data_Emptycar> _DataList = null;

	private String _CarGroup;
	private int _CarGroupID;
	private String _CarImage;
	private String _CarImageName;
	private String _RadioNumber;
	private String _StartDirection;
	private double _StartLat;
	private double _StartLng;
	private String _StartTime;
	private String _EndDirection;
	private double _EndLat;
	private double _EndLng;
	private String _EndTime;
	private int _Duration;
	private int _HistoryMinutes;

	// ***************************
	// コンストラクタ
	// ***************************
	public Data_Emptycar(Context _Context) {

		super(_Context);
		this._Context = _Context;
	}

	// ***************************
	// プロパティ
	// ***************************
	public void setCarGroup(String value) {
		// A null argument leaves the previous value in place, so this setter never stores null;
		// every String setter below has the same guard.
		if (value != null) {
			_CarGroup = value;
		}
	}

	public String getCarGroup() {
		return _CarGroup;
	}

	public void setCarGroupID(int value) {
		_CarGroupID = value;
	}

	public int getCarGroupID() {
		return _CarGroupID;
	}

	public void setCarImage(String value) {
		if (value != null) {
			_CarImage = value;
		}
	}

	public String getCarImage() {
		return _CarImage;
	}

	public void setCarImageName(String value) {
		if (value != null) {
			_CarImageName = value;
		}
	}

	public String getCarImageName() {
		return _CarImageName;
	}

	public void setRadioNumber(String value) {
		if (value != null) {
			_RadioNumber = value;
		}
	}

	public String getRadioNumber() {
		return _RadioNumber;
	}

	public void setStartDirection(String value) {
		if (value != null) {
			_StartDirection = value;
		}
	}

	public String getStartDirection() {
		return _StartDirection;
	}

	public void setStartLat(double value) {
		_StartLat = value;
	}

	public double getStartLat() {
		return _StartLat;
	}

	public void setStartLng(double value) {
		_StartLng = value;
	}

	public double getStartLng() {
		return _StartLng;
	}

	public void setStartTime(String value) {
		if (value != null) {
			_StartTime = value;
		}
	}

	public String getStartTime() {
		return _StartTime;
	}

	public void setEndDirection(String value) {
		if (value != null) {
			_EndDirection = value;
		}
	}

	public String getEndDirection() {
		return _EndDirection;
	}

	public void setEndLat(double value) {
		_EndLat = value;
	}

	public double getEndLat() {
		return _EndLat;
	}

	public void setEndLng(double value) {
		_EndLng = value;
	}

	public double getEndLng() {
		return _EndLng;
	}

	public void setEndTime(String value) {
		if (value != null) {
			_EndTime = value;
		}
	}

	public String getEndTime() {
		return _EndTime;
	}

	public void setDuration(int value) {
		_Duration = value;
	}

	public int getDuration() {
		return _Duration;
	}

	public void setHistoryMinutes(int value) {
		_HistoryMinutes = value;
	}

	public int getHistoryMinutes() {
		return _HistoryMinutes;
	}

	@Override
	public int getDataCount() {
		return _DataCount;
	}

	@Override
	public ArrayList<Data_Emptycar> getDataList() {
		return _DataList;
	}

	// ***************************
	// メソッド
	// ***************************
	public void clearData() {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		}

		_CarGroup = "";
		// The group ID resets to -1 rather than 0, and the coordinates drop to 0, the same value
		// getData refuses as input.
		_CarGroupID = -1;
		_CarImage = "";
		_CarImageName = "";
		_RadioNumber = "";
		_StartDirection = "";
		_StartLat = 0;
		_StartLng = 0;
		_StartTime = "";
		_EndDirection = "";
		_EndLat = 0;
		_EndLng = 0;
		_EndTime = "";
		_Duration = 0;
		_HistoryMinutes = 0;
	}

	public boolean getData(double Lat, double Lng) {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getData");
		}

		// A latitude or longitude of exactly 0 returns false without making a request, and leaves
		// _DataCount and _DataList as they were.
		if ((Lat == 0) || (Lng == 0)) {
			return false;
		} else {
			try {
				// Reset before the request, so a failed or throwing request leaves the count at 0
				// while _DataList still holds the previous list.
				_DataCount = 0;
				boolean result;
				Http_Emptycar webapi = new Http_Emptycar(
						_Context);

				result = webapi.getData(Lat, Lng);
				if (result) {
					_DataCount = webapi.getDataCount();
					_DataList = webapi.getDataList();
				}

				// Row 0 is loaded only when the request succeeded and returned rows; with zero
				// rows the current-row fields keep their old values.
				if (result) {
					if (_DataCount > 0) {
						setRowIndex(0);
					}
				}
				return result;

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: getData");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				return false;
			}
		}
	}

	public void setRowIndex(int index) {
		
		if (Global().getIsTestMode()) {
			Global().showLog(
					Class_Global.LogMode.debag,
					Class_Utility.getClassName() + "."
							+ Class_Utility.getMethodName() + "["
							+ Class_Utility.getLineNumber() + "]");
		}
		try {
			Data_Emptycar data;
			// An index outside 0.._DataList.size()-1, or a null list, throws here; the catch logs
			// it and every field keeps its previous value, since no copy has started. Example:
			// with 3 rows, setRowIndex(3) changes nothing.
			data = _DataList.get(index);

			this._CarGroup = data.getCarGroup();
			this._CarGroupID = data.getCarGroupID();
			this._CarImage = data.getCarImage();
			this._CarImageName = data.getCarImageName();
			this._RadioNumber = data.getRadioNumber();
			this._StartDirection = data.getStartDirection();
			this._StartLat = data.getStartLat();
			this._StartLng = data.getStartLng();
			this._StartTime = data.getStartTime();
			this._EndDirection = data.getEndDirection();
			this._EndLat = data.getEndLat();
			this._EndLng = data.getEndLng();
			this._EndTime = data.getEndTime();
			this._Duration = data.getDuration();
			this._HistoryMinutes = data.getHistoryMinutes();

		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
}// class Data_Emptycar
