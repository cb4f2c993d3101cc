/*
 * Holds flat-rate building records fetched from the server through Http_FlatrateBuilding for a
 * given airport code, course, prefecture and city. getData stores the returned list and count,
 * then copies the first record into this instance's own fields. setRowIndex later copies any other
 * record in, so the object acts as a cursor over the fetched list. Most setters ignore null
 * strings and zero numbers, while clearData and setRowIndex assign the fields directly.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_FlatrateBuilding;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_FlatrateBuilding extends Base_Data {

	private Context _Context = null;
	private int _BuildingID = 0;
	private String _BuildingName = "";
	private String _BuildingDetail = "";
	private String _BuildingSubDetail = "";
	private double _GlobalLat = 0.0;
	private double _GlobalLng = 0.0;
	private String _Prefecture = "";
	private String _City = "";
	private String _Town = "";
	private String _Choume = "";
	private String _Banchi = "";
	private String _Gou = "";
	private boolean _IsFlightInput = false;
	private String _Building = "";
	private String _TerminalID = "";
	private String _MeetingSpot = "";
	private boolean _IsMeetingSpot = false;
	private int _DataCount = 0;
	/**
	 * Null until a successful getData, and getDataList returns it as is, so callers can receive
	 * null. setRowIndex casts each element to Data_FlatrateBuilding.
	 */
	private ArrayList _DataList = null;

	public Data_FlatrateBuilding(Context context) {
		super(context);
		_Context = context;
	}

	/**
	 * Zero is ignored and the previous ID kept, so setBuildingID(0) cannot clear it; clearData is
	 * what resets it.
	 */
	public void setBuildingID(int value) {
		if (value != 0) {
			_BuildingID = value;
		}
	}

	public int getBuildingID() {
		return _BuildingID;
	}

	/**
	 * Null is ignored here, as in the other string setters below, so a setter never makes these
	 * fields null.
	 */
	public void setBuildingName(String value) {
		if (value != null) {
			_BuildingName = value;
		}
	}

	public String getBuildingName() {
		return _BuildingName;
	}

	public void setBuildingDetail(String value) {
		if (value != null) {
			_BuildingDetail = value;
		}
	}

	public String getBuildingDetail() {
		return _BuildingDetail;
	}

	public void setBuildingSubDetail(String value) {
		if (value != null) {
			_BuildingSubDetail = value;
		}
	}

	public String getBuildingSubDetail() {
		return _BuildingSubDetail;
	}

	/**
	 * Zero leaves the old latitude in place: setGlobalLat(0.0) after setGlobalLat(35.5) still
	 * leaves getGlobalLat returning 35.5.
	 */
	public void setGlobalLat(double value) {
		if (value != 0) {
			_GlobalLat = value;
		}
	}

	public double getGlobalLat() {
		return _GlobalLat;
	}

	public void setGlobalLng(double value) {
		if (value != 0) {
			_GlobalLng = value;
		}
	}

	public double getGlobalLng() {
		return _GlobalLng;
	}

	public void setPrefecture(String value) {
		if (value != null) {
			_Prefecture = value;
		}
	}

	public String getPrefecture() {
		return _Prefecture;
	}

	public void setCity(String value) {
		if (value != null) {
			_City = value;
		}
	}

	public String getCity() {
		return _City;
	}

	public void setTown(String value) {
		if (value != null) {
			_Town = value;
		}
	}

	public String getTown() {
		return _Town;
	}

	public void setChoume(String value) {
		if (value != null) {
			_Choume = value;
		}
	}

	public String getChoume() {
		return _Choume;
	}

	public void setBanchi(String value) {
		if (value != null) {
			_Banchi = value;
		}
	}

	public String getBanchi() {
		return _Banchi;
	}

	public void setGou(String value) {
		if (value != null) {
			_Gou = value;
		}
	}

	public String getGou() {
		return _Gou;
	}

	public void setBuilding(String value) {
		if (value != null) {
			_Building = value;
		}
	}

	public String getBuilding() {
		return _Building;
	}

	public void setTerminalID(String value) {
		if (value != null) {
			_TerminalID = value;
		}
	}

	public String getTerminalID() {
		return _TerminalID;
	}

	public void setMeetingSpot(String value) {
		if (value != null) {
			_MeetingSpot = value;
		}
	}

	public String getMeetingSpot() {
		return _MeetingSpot;
	}

	public void setIsMeetingSpot(boolean value) {
		_IsMeetingSpot = value;
	}

	public boolean getIsMeetingSpot() {
		return _IsMeetingSpot;
	}

	public void setIsFlightInput(boolean value) {
		_IsFlightInput = value;
	}

	public boolean getIsFlightInput() {
		return _IsFlightInput;
	}

	@Override
	public int getDataCount() {
		return _DataCount;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList getDataList() {
		return _DataList;
	}

	/**
	 * Resets every current-record field, including the ID and coordinates that the setters cannot
	 * zero. The fetched list and count are left alone.
	 */
	public void clearData() {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		}

		_BuildingID = 0;
		_BuildingName = "";
		_BuildingDetail = "";
		_BuildingSubDetail = "";
		_GlobalLat = 0.0;
		_GlobalLng = 0.0;
		_Prefecture = "";
		_City = "";
		_Town = "";
		_Choume = "";
		_Banchi = "";
		_Gou = "";
		_Building = "";
		_TerminalID = "";
		_MeetingSpot = "";
		_IsMeetingSpot = false;
		_IsFlightInput = false;
	}

	public boolean getData(String airportcode, String course, String prefecture, String city) {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getData");
		}
		boolean ret = false;
		try {
			// The count is reset before the request. If the request fails, the count stays 0 while
			// _DataList keeps any earlier list.
			_DataCount = 0;
			Http_FlatrateBuilding htcFlatrateBuild = new Http_FlatrateBuilding(_Context);
			ret = htcFlatrateBuild.getFlatrateBuilding(airportcode, course, prefecture, city);
			if (ret) {
				_DataCount = htcFlatrateBuild.getDataCount();
				_DataList = htcFlatrateBuild.getDataList();
			}

			if (ret && _DataCount > 0) {
				// Puts the first record into this instance's fields straight after a non-empty
				// fetch.
				setRowIndex(0);
			}

		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			ret = false;
		}
		return ret;
	}

	/**
	 * Copies record rowindex field by field, bypassing the setters' null and zero checks, so a
	 * record with a zero latitude does overwrite the current one. A null list, an index out of
	 * range or an element of another type throws and is only logged, leaving the fields unchanged.
	 */
	public void setRowIndex(int rowindex) {
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "."
				+ Class_Utility.getMethodName() + "["
				+ Class_Utility.getLineNumber() + "]", true);
		try{
			Data_FlatrateBuilding data = (Data_FlatrateBuilding)_DataList.get(rowindex);
			_BuildingID = data.getBuildingID();
			_BuildingName = data.getBuildingName();
			_BuildingDetail = data.getBuildingDetail();
			_BuildingSubDetail = data.getBuildingSubDetail();
			_GlobalLat = data.getGlobalLat();
			_GlobalLng = data.getGlobalLng();
			_Prefecture = data.getPrefecture();
			_City = data.getCity();
			_Town = data.getTown();
			_Choume = data.getChoume();
			_Banchi = data.getBanchi();
			_Gou = data.getGou();
			_Building = data.getBuilding();
			_TerminalID = data.getTerminalID();
			_MeetingSpot = data.getMeetingSpot();
			_IsMeetingSpot = data.getIsMeetingSpot();
			_IsFlightInput = data.getIsFlightInput();
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}

}
