/*
 * Builds one combined list of saved pickup places by reading every favorite and every one-touch
 * entry through Data_Favorite and Data_OneTouch, then merging the two by their order numbers.
 * getData fills _DataList with new instances of this class, one per row, and then copies the first
 * row into this instance's own fields. The object therefore serves both as the list holder and as
 * a cursor onto the current row. setRowIndex moves that cursor by copying a chosen row's fields
 * in, while getIsData only checks whether either source has any rows.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_FavoriteOnetap extends Base_Data {

	private Context _Context = null;
	/**
	 * Rows built by getData. Each row is a separate instance whose own list stays empty, and
	 * getDataList hands out this same list object.
	 */
	private ArrayList<Data_FavoriteOnetap> _DataList = new ArrayList<Data_FavoriteOnetap>();
	/**
	 * Kept equal to the number of rows getData has added. getIsData sets it back to 0 without
	 * touching _DataList.
	 */
	private int _DataCount = 0;

	private String _ImageName = "";
	private String _Label = "";
	private double _Lat = 0;
	private double _Lng = 0;
	private String _City = "";
	private String _Town = "";
	private String _Choume = "";
	private String _Banchi = "";
	private String _Building = "";
	private String _MeetingSpot = "";
	private String _Visit = "";
	/**
	 * Changed only by setIsOnetap, clearData and setRowIndex; getData does not set it on the rows
	 * it builds.
	 */
	private boolean _IsOnetap = false;

	public Data_FavoriteOnetap(Context context) {
		super(context);
		_Context = context;
	}

    public void setImageName(String value) {
        _ImageName = value;
    }
    public String getImageName() {
        return _ImageName;
    }
    public void setLabel(String value) {
        _Label = value;
    }
    public String getLabel() {
        return _Label;
    }
    public void setLat(double value) {
        _Lat = value;
    }
    public double getLat() {
        return _Lat;
    }
    public void setLng(double value) {
        _Lng = value;
    }
    public double getLng() {
        return _Lng;
    }
    public void setCity(String value) {
        _City = value;
    }
    public String getCity() {
        return _City;
    }
    public void setTown(String value) {
        _Town = value;
    }
    public String getTown() {
        return _Town;
    }
    public void setChoume(String value) {
        _Choume = value;
    }
    public String getChoume() {
        return _Choume;
    }
    public void setBanchi(String value) {
        _Banchi = value;
    }
    public String getBanchi() {
        return _Banchi;
    }
    public void setBuilding(String value) {
        _Building = value;
    }
    public String getBuilding() {
        return _Building;
    }
    public void setMeetingSpot(String value) {
        _MeetingSpot = value;
    }
    public String getMeetingSpot() {
        return _MeetingSpot;
    }
    public void setVisit(String value) {
        _Visit = value;
    }
    public String getVisit() {
        return _Visit;
    }
    public void setIsOnetap(boolean value) {
    	_IsOnetap = value;
    }
    public boolean getIsOnetap() {
    	return _IsOnetap;
    }


	@Override
	public int getDataCount() {
		return _DataCount;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<Data_FavoriteOnetap> getDataList() {
		return _DataList;
	}

	/**
	 * Resets only the current-row fields to their defaults; the row list and the count are left as
	 * they are.
	 */
	public void clearData() {
		_ImageName = "";
		_Label = "";
		_Lat = 0;
		_Lng = 0;
		_City = "";
		_Town = "";
		_Choume = "";
		_Banchi = "";
		_Building = "";
		_MeetingSpot = "";
		_Visit = "";
		_IsOnetap = false;
    }

	/**
	 * Copies every field of row rowindex into this instance. An index outside 0 to
	 * getDataCount()-1 throws inside the try, is logged, and leaves the current fields unchanged.
	 */
	public void setRowIndex(int rowindex) {
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "."
			+ Class_Utility.getMethodName() + "["
			+ Class_Utility.getLineNumber() + "]", true);
		try{
			Data_FavoriteOnetap onetap = _DataList.get(rowindex);

			_ImageName     = onetap.getImageName();
			_Label         = onetap.getLabel();
			_Lat           = onetap.getLat();
			_Lng           = onetap.getLng();
			_City          = onetap.getCity();
			_Town          = onetap.getTown();
			_Choume        = onetap.getChoume();
			_Banchi        = onetap.getBanchi();
			_Building      = onetap.getBuilding();
			_MeetingSpot   = onetap.getMeetingSpot();
			_Visit         = onetap.getVisit();
			_IsOnetap      = onetap.getIsOnetap();
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}

	public boolean getData() {
		Global().showLog(Class_Global.LogMode.debag, "getData", true);
		boolean ret = false;
		try {
			_DataCount = 0;
			// Clearing first means a repeated call rebuilds the list rather than appending to it.
			_DataList.clear();

			Data_Favorite favorite = new Data_Favorite(_Context);
			favorite.selectAll();

			Data_OneTouch onetouch = new Data_OneTouch(_Context);
			onetouch.selectAll();

			int favoriteindex = 0;
			int onetouchindex = 0;
			boolean favoriteeof = false;
			boolean onetoucheof = false;

			// Set before the merge so that only an exception, caught below, turns the result
			// false. When both sources are empty, the method still returns true.
			ret = true;
			// Merge favorites and one-touch entries in sort order
			while (!favoriteeof || !onetoucheof) {
				// Each pass re-positions both sources at their current indexes and marks a source
				// finished once its index reaches its count. Until both are finished, each pass
				// adds exactly one row; the loop ends on the first pass that finds both finished.
				if (favoriteindex < favorite.getDataCount()) {
					favorite.setRowIndex(favoriteindex);
				} else {
					favoriteeof = true;
				}

				if (onetouchindex < onetouch.getDataCount()) {
					onetouch.setRowIndex(onetouchindex);
				} else {
					onetoucheof = true;
				}

				// Only favorites remain, so they are appended in their stored order.
				// Double.parseDouble throws on a null or non-numeric coordinate string, and that
				// aborts the whole merge through the outer catch.
				if (!favoriteeof && onetoucheof) {
					Data_FavoriteOnetap data = new Data_FavoriteOnetap(_Context);
					data.setImageName(favorite.getImageName());
					data.setLabel(favorite.getLabel());
					data.setLat(Double.parseDouble(favorite.getGlobalLat()));
					data.setLng(Double.parseDouble(favorite.getGlobalLng()));
					data.setCity(favorite.getCity());
					data.setTown(favorite.getTown());
					data.setChoume(favorite.getChoume());
					data.setBanchi(favorite.getBanchi());
					data.setBuilding(favorite.getBuilding());
					data.setMeetingSpot(favorite.getMeetingSpot());
					data.setVisit(favorite.getVisit());
					_DataList.add(data);
					_DataCount++;

					favoriteindex++;

				} else if (favoriteeof && !onetoucheof) {
					// Only one-touch entries remain. Their pickup fields fill the same slots that
					// a favorite's address fills.
					Data_FavoriteOnetap data = new Data_FavoriteOnetap(_Context);
					data.setImageName(onetouch.getImageName());
					data.setLabel(onetouch.getLabel());
					data.setLat(onetouch.getPickupLat());
					data.setLng(onetouch.getPickupLng());
					data.setCity(onetouch.getPickupMunicipality());
					data.setTown(onetouch.getPickupTown());
					data.setChoume(onetouch.getPickupChoume());
					data.setBanchi(onetouch.getPickupBanchi());
					data.setBuilding(onetouch.getPickupBuilding());
					data.setMeetingSpot(onetouch.getPickupMeetingSpot());
					data.setVisit(onetouch.getPickupVisit());
					_DataList.add(data);
					_DataCount++;

					onetouchindex++;

				} else if(!favoriteeof && !onetoucheof) {
					// Both sources have a row, and the one with the smaller number goes first.
					// getNo is a string, so a non-numeric value throws NumberFormatException and
					// ends getData with false. Ties go to the one-touch entry: favorites 1 and 3
					// with one-touch entries 2 and 3 merge as F1, O2, O3, F3.
					int favoritesort = favorite.getSortOrder();
					int onetouchsort = Integer.parseInt(onetouch.getNo());
					if (favoritesort < onetouchsort) {
						Data_FavoriteOnetap data = new Data_FavoriteOnetap(_Context);
						data.setImageName(favorite.getImageName());
						data.setLabel(favorite.getLabel());
						data.setLat(Double.parseDouble(favorite.getGlobalLat()));
						data.setLng(Double.parseDouble(favorite.getGlobalLng()));
						data.setCity(favorite.getCity());
						data.setTown(favorite.getTown());
						data.setChoume(favorite.getChoume());
						data.setBanchi(favorite.getBanchi());
						data.setBuilding(favorite.getBuilding());
						data.setMeetingSpot(favorite.getMeetingSpot());
						data.setVisit(favorite.getVisit());
						_DataList.add(data);
						_DataCount++;

						favoriteindex++;

					} else {
						Data_FavoriteOnetap data = new Data_FavoriteOnetap(_Context);
						data.setImageName(onetouch.getImageName());
						data.setLabel(onetouch.getLabel());
						data.setLat(onetouch.getPickupLat());
						data.setLng(onetouch.getPickupLng());
						data.setCity(onetouch.getPickupMunicipality());
						data.setTown(onetouch.getPickupTown());
						data.setChoume(onetouch.getPickupChoume());
						data.setBanchi(onetouch.getPickupBanchi());
						data.setBuilding(onetouch.getPickupBuilding());
						data.setMeetingSpot(onetouch.getPickupMeetingSpot());
						data.setVisit(onetouch.getPickupVisit());
						_DataList.add(data);
						_DataCount++;

						onetouchindex++;
					}
				}
			}

			if (ret && _DataCount > 0){
				// Loads the first merged row into this instance so callers can read it without
				// calling setRowIndex.
				setRowIndex(0);
			}
		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			// Rows added before the failure stay in _DataList and are counted in _DataCount.
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns true when there is at least one favorite or one-touch entry, and builds no rows. The
	 * one-touch table is queried only when there are no favorites.
	 */
	public boolean getIsData() {
		Global().showLog(Class_Global.LogMode.debag, "getCountData", true);
		boolean ret = false;
		try {
			_DataCount = 0;

			Data_Favorite favorite = new Data_Favorite(_Context);
			favorite.selectAll();
			if (favorite.getDataCount() > 0) {
				ret = true;
			} else {
				Data_OneTouch onetouch = new Data_OneTouch(_Context);
				onetouch.selectAll();
				if (onetouch.getDataCount() > 0) {
					ret = true;
				}
			}

		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			ret = false;
		}
		return ret;
	}

}
