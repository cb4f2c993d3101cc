/*
 * Plain holder for one location entry: an id, a longitude and latitude as doubles, and three text
 * fields, each with a getter and setter that store the value as given, null included.
 */
package jp.co.fenbevo.taxicall;

public class Data_Taxistands {

	public Data_Taxistands() {

	}
	// _idメソッド
	public void set_id(String _id) {
		this._id = _id;
	}
	public String get_id() {
		return _id;
	}

	// GlobalLngメソッド
	public void setGlobalLng(double GlobalLng) {
		this.GlobalLng = GlobalLng;
	}
	public double getGlobalLng() {
		return GlobalLng;
	}

	// GlobalLatメソッド
	public void setGlobalLat(double GlobalLat) {
		this.GlobalLat = GlobalLat;
	}
	public double getGlobalLat() {
		return GlobalLat;
	}

	// MeetingSpotメソッド
	public void setMeetingSpot(String MeetingSpot) {
		this.MeetingSpot = MeetingSpot;
	}
	public String getMeetingSpot() {
		return MeetingSpot;
	}

	// Buildingメソッド
	public void setBuilding(String Building) {
		this.Building = Building;
	}
	public String getBuilding() {
		return Building;
	}

	// Descriptionメソッド
	public void setDescription(String Description) {
		this.Description = Description;
	}
	public String getDescription() {
		return Description;
	}

	/**
	 * Declared after the methods. The Strings start as null and the doubles as 0.0 until set,
	 * unlike the empty-string defaults in the other data classes.
	 */
	private String _id;
	private double GlobalLng;
	private double GlobalLat;
	private String MeetingSpot;
	private String Building;
	private String Description;
}
