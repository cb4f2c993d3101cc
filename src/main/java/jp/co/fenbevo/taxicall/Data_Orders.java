/*
 * Holds one taxi order from the SQLite orders table as text, number and flag fields, and loads
 * that order, or all orders, through Android's SQLiteDatabase. Callers fill fields through the
 * setters. Most setters for text fields ignore null, so the field keeps its previous value, and
 * clearData puts nearly every field back to its starting value. getRecord and getData(String) copy
 * the row whose OrderID matches into this instance, while getData() copies every row into new
 * instances that are collected in _DataList and counted in _DataCount. Each reader builds a select
 * list whose column positions must match the case numbers of its switch, so adding or moving a
 * column means changing both in step.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

//*****************************************************
//  ordersテーブル
//*****************************************************
public class Data_Orders extends Base_Data {

	/**
	 * Kept for two uses: each reader opens Class_DatabaseHelper with it, and setCreditExpirationID
	 * reads a string resource through it. getData() hands the same context to every row object it
	 * creates.
	 */
	private Context _Context = null;
	/**
	 * Passes the context to Base_Data and keeps its own copy. Fields start from their declared
	 * initializers, so _Id, _OrderID and _ReservationKey start as null, whereas clearData sets
	 * them to "".
	 */
	public Data_Orders(Context context) {
		super(context);
		_Context = context;
	}
	// rowid
	private String _Id;
	/**
	 * Holds the table's _id as text; getData(String) and getData() fill it from select column 17.
	 * A null argument is ignored and the previous id stays.
	 */
	public void setid(String value) {
		if (value != null) {
			_Id = value;
		}
	}
	public String get_id() {
		return _Id;
	}

	// OrderID
	private String _OrderID;
	/**
	 * None of the three readers assigns this field; getData(String) and getRecord only use an
	 * order id as the where key, so after a load this still holds whatever the caller set earlier.
	 */
	public void setOrderID(String OrderID) {
		if (OrderID != null) {
			_OrderID = OrderID;
		}
	}
	public String getOrderID() {
		return _OrderID;
	}

	// ReservationKey
	private String _ReservationKey;
	/**
	 * Null is ignored, which keeps a previously stored key rather than erasing it.
	 */
	public void setReservationKey(String ReservationKey) {
		if (ReservationKey != null) {
			_ReservationKey = ReservationKey;
		}
	}
	public String getReservationKey() {
		return _ReservationKey;
	}

	// FlowType
	private final String _FlowType = "8";
	/**
	 * Fixed constant with no setter; clearData does not touch it, so every instance reports the
	 * same value.
	 */
	public String getFlowType() {
		return _FlowType;
	}

	// ClientType
	private final String _ClientType = Build.MODEL + "|" + "Android" + "|" + Build.VERSION.RELEASE;
	/**
	 * Built once per instance from the device model, the literal "Android" and the OS release,
	 * joined with "|". For example, a model M running release R gives "M|Android|R".
	 */
	public String getClientType() {
		return _ClientType;
	}

	// MemberID
	private String _MemberID = "";
	/**
	 * Like most text setters before the cancel fields, a null argument is skipped and the current
	 * value, "" by default, stays.
	 */
	public void setMemberID(String MemberID) {
		if (MemberID != null) {
			_MemberID = MemberID;
		}
	}
	public String getMemberID() {
		return _MemberID;
	}

	// ReplyMethod
	private String _ReplyMethod = "";
	public void setReplyMethod(String ReplyMethod) {
		if (ReplyMethod != null) {
			_ReplyMethod = ReplyMethod;
		}
	}
	public String getReplyMethod() {
		return _ReplyMethod;
	}

	// ReplyAddress
	private String _ReplyAddress = "";
	public void setReplyAddress(String ReplyAddress) {
		if (ReplyAddress != null) {
			_ReplyAddress = ReplyAddress;
		}
	}
	public String getReplyAddress() {
		return _ReplyAddress;
	}

	// IsOrdered
	private String _IsOrdered = "1";
	/**
	 * Starts as "1", and clearData restores "1"; no reader loads it from the table, so only
	 * callers change it.
	 */
	public void setIsOrdered(String IsOrdered) {
		if (IsOrdered != null) {
			_IsOrdered = IsOrdered;
		}
	}
	public String getIsOrdered() {
		return _IsOrdered;
	}

	// OrderDate
	private String _OrderDate = "";
	public void setOrderDate(String OrderDate) {
		if (OrderDate != null) {
			_OrderDate = OrderDate;
		}
	}
	public String getOrderDate() {
		return _OrderDate;
	}

	// IsReplied
	private String _IsReplied = "0";
	/**
	 * Normalizes boolean text to the "1"/"0" form the other flags use. The replacements match
	 * substrings, so "true" becomes "1", "false" becomes "0", "1" stays "1", and any other text
	 * passes through unchanged. getData(String) and getData() feed the IsReplied column through
	 * here.
	 */
	public void setIsReplied(String value) {
		if (value != null) {
			_IsReplied = value.replace("true", "1").replace("false", "0");
		}
	}
	public String getIsReplied() {
		return _IsReplied;
	}

	// ReplyDate
	private String _ReplyDate = "";
	/**
	 * Null is ignored, so a missing reply date does not overwrite one already held.
	 */
	public void setReplyDate(String ReplyDate) {
		if (ReplyDate != null) {
			_ReplyDate = ReplyDate;
		}
	}
	public String getReplyDate() {
		return _ReplyDate;
	}

	// Telephone
	private String _Telephone = "";
	public void setTelephone(String Telephone) {
		if (Telephone != null) {
			_Telephone = Telephone;
		}
	}
	public String getTelephone() {
		return _Telephone;
	}

	// Cars
	private String _Cars = "1";		//台数
	/**
	 * The car count is kept as text and defaults to "1"; clearData restores "1" and the readers
	 * copy the Cars column verbatim without checking that it is numeric.
	 */
	public void setCars(String Cars) {
		if (Cars != null) {
			_Cars = Cars;
		}
	}
	public String getCars() {
		return _Cars;
	}

	// KanaName
	private String _KanaName = "";
	/**
	 * Holds the user name read from the KanaName column; null leaves the previous value.
	 */
	public void setKanaName(String KanaName) {
		if (KanaName != null) {
			_KanaName = KanaName;					// 利用者名
		}
	}
	public String getKanaName() {
		return _KanaName;
	}

	// CarType
	private String _CarType = "";
	/**
	 * Stores the car type code from the CarType column; CarTypeName and EnCarType are separate
	 * fields that no reader fills.
	 */
	public void setCarType(String CarType) {
		if (CarType != null) {
			_CarType = CarType;
		}
	}
	public String getCarType() {
		return _CarType;
	}

	// CarTypeName
	private String _CarTypeName = "";
	public void setCarTypeName(String CarTypeName) {
		if (CarTypeName != null) {
			_CarTypeName = CarTypeName;
		}
	}
	public String getCarTypeName() {
		return _CarTypeName;
	}

	// EnCarType
	private String _EnCarType = "";
	public void setEnCarType(String EnCarType) {
		if (EnCarType != null) {
			_EnCarType = EnCarType;
		}
	}
	public String getEnCarType() {
		return _EnCarType;
	}

	// GlobalLat
	private double _GlobalLat = 0;
	/**
	 * The coordinate setters have no guard; 0 doubles as the unset value, which is what the
	 * initializers and clearData write back.
	 */
	public void setGlobalLat(double value) {
		_GlobalLat = value;
	}
	public double getGlobalLat() {
		return _GlobalLat;
	}

	// GlobalLng
	private double _GlobalLng = 0;
	public void setGlobalLng(double value) {
		_GlobalLng = value;
	}
	public double getGlobalLng() {
		return _GlobalLng;
	}

	// TokyoLat
	private double _TokyoLat = 0;
	/**
	 * The Tokyo pair is filled only by getData(String) and getData() from columns 13 and 14;
	 * getRecord does not select it.
	 */
	public void setTokyoLat(double value) {
		_TokyoLat = value;
	}
	public double getTokyoLat() {
		return _TokyoLat;
	}

	// TokyoLng
	private double _TokyoLng = 0;
	public void setTokyoLng(double value) {
		_TokyoLng = value;
	}
	public double getTokyoLng() {
		return _TokyoLng;
	}

	// CountryCode
	private String _CountryCode = "JP"; //国コード
	/**
	 * Defaults to "JP" and clearData restores "JP"; no reader loads it.
	 */
	public void setCountryCode(String CountryCode) {
		if (CountryCode != null) {
			_CountryCode = CountryCode;
		}
	}
	public String getCountryCode() {
		return _CountryCode;
	}

	// Prefecture
	private String _Prefecture = "";
	/**
	 * Filled from the Prefecture column by all three readers; getRecord writes the field directly
	 * instead of calling this setter.
	 */
	public void setPrefecture(String Prefecture) {
		if (Prefecture != null) {
			_Prefecture = Prefecture;
		}
	}
	public String getPrefecture() {
		return _Prefecture;
	}

	// City
	private String _City = "";
	public void setCity(String City) {
		if (City != null) {
			_City = City;
		}
	}
	public String getCity() {
		return _City;
	}

	// Town
	private String _Town = "";
	public void setTown(String Town) {
		if (Town != null) {
			_Town = Town;
		}
	}
	public String getTown() {
		return _Town;
	}

	// Choume
	private String _Choume = "";
	public void setChoume(String Choume) {
		if (Choume != null) {
			_Choume = Choume;
		}
	}
	public String getChoume() {
		return _Choume;
	}

	// Banchi
	private String _Banchi = "";
	public void setBanchi(String Banchi) {
		if (Banchi != null) {
			_Banchi = Banchi;
		}
	}
	public String getBanchi() {
		return _Banchi;
	}

	// Gou
	private String _Gou = "";
	public void setGou(String Gou) {
		if (Gou != null) {
			_Gou = Gou;
		}
	}
	public String getGou() {
		return _Gou;
	}

	// MeetingSpot
	private String _MeetingSpot = "";
	/**
	 * Skips both null and the literal text "null", so a stored "null" string leaves the field at
	 * its previous value, "" after clearData. Building, DestMeetingSpot and DestBuilding apply the
	 * same rule; getRecord assigns these fields directly and so does not apply it.
	 */
	public void setMeetingSpot(String value) {
		if (value != null && !value.equals("null")) {
			_MeetingSpot = value;
		}
	}
	public String getMeetingSpot() {
		return _MeetingSpot;
	}

	// Building
	private String _Building = "";
	public void setBuilding(String value) {
		if (value != null && !value.equals("null")) {
			_Building = value;
		}
	}
	public String getBuilding() {
		return _Building;
	}

	// Visit
	private String _Visit = "";
	/**
	 * Visit is copied from the Visit column by every reader; no parsing is done on it.
	 */
	public void setVisit(String value) {
		if (value != null) {
			_Visit = value;
		}
	}
	public String getVisit() {
		return _Visit;
	}

	// UserLocationLat
	private double _UserLocationLat = 0;
	/**
	 * User location pair has no reader mapping and is reset to 0.0 by clearData.
	 */
	public void setUserLocationLat(double value) {
		_UserLocationLat = value;
	}
	public double getUserLocationLat() {
		return _UserLocationLat;
	}

	// UserLocationLng
	private double _UserLocationLng = 0;
	public void setUserLocationLng(double value) {
		_UserLocationLng = value;
	}
	public double getUserLocationLng() {
		return _UserLocationLng;
	}

	// IsMustArrivalTime
	private String _IsMustArrivalTime = "0";
	/**
	 * A flag held as "0" or "1". getData(String) and getData() derive it from whether the
	 * MustArrivalTime column is empty, and getMustArrivalTimeForCombination treats only "0" as no
	 * requested time.
	 */
	public void setIsMustArrivalTime(String value) {
		if (value != null) {
			_IsMustArrivalTime = value;
		}
	}
	public String getIsMustArrivalTime() {
		return _IsMustArrivalTime;
	}

	// MustArrivalTime
	private String _MustArrivalTime = "";
	/**
	 * Holds the full arrival time text as stored in the table; the date, hour and minute parts
	 * below are separate fields that the readers do not fill.
	 */
	public void setMustArrivalTime(String value) {
		if (value != null) {
			_MustArrivalTime = value;
		}
	}
	public String getMustArrivalTime() {
		return _MustArrivalTime;
	}
	
	// MustArrivalTimeForCombination
	public String getMustArrivalTimeForCombination() {
		// Builds "date hour:minute" from the three part fields, not from _MustArrivalTime. The
		// result is "" when the flag is "0" or any part is empty, and any other flag value counts
		// as wanting a time. For example, flag "1", date "D", hour "9", minute "05" gives "D
		// 9:05"; no zero padding is added.
		String ret = "";
		if ("0".equals(_IsMustArrivalTime)) {
			ret = "";
		} else {
			// The parts are never null here because their setters ignore null and their initial
			// and cleared value is "", so equals can be called on them directly.
			if (!_MustArrivalTime_date.equals("") && !_MustArrivalTime_hour.equals("") && !_MustArrivalTime_minute.equals("")) {
				ret =  _MustArrivalTime_date + " " + _MustArrivalTime_hour + ":" + _MustArrivalTime_minute;
			} else {
				ret = "";
			}
		}
		return ret;
	}

	// MustArrivalTime_date
	private String _MustArrivalTime_date = "";
	/**
	 * Only callers set the date part; null is ignored.
	 */
	public void setMustArrivalTime_date(String value) {
		if (value != null) {
			_MustArrivalTime_date = value;
		}
	}
	public String getMustArrivalTime_date() {
		return _MustArrivalTime_date;
	}

	// MustArrivalTime_hour
	private String _MustArrivalTime_hour = "";
	public void setMustArrivalTime_hour(String value) {
		if (value != null) {
			_MustArrivalTime_hour = value;
		}
	}
	public String getMustArrivalTime_hour() {
		return _MustArrivalTime_hour;
	}

	// MustArrivalTime_minute
	private String _MustArrivalTime_minute = "";
	public void setMustArrivalTime_minute(String value) {
		if (value != null) {
			_MustArrivalTime_minute = value;
		}
	}
	public String getMustArrivalTime_minute() {
		return _MustArrivalTime_minute;
	}

	// clearMustArrivalTime
	public void clearMustArrivalTime() {
		// Clears the stored time and its three parts but leaves _IsMustArrivalTime alone, so with
		// a flag of "1" getMustArrivalTimeForCombination then returns "" because the parts are
		// empty.
		_MustArrivalTime = "";
		_MustArrivalTime_date = "";
		_MustArrivalTime_hour = "";
		_MustArrivalTime_minute = "";
	}

	// DestPrefecture
	private String _DestPrefecture = "";
	/**
	 * Destination prefecture comes from column 13 in getRecord and column 43 in the two getData
	 * methods.
	 */
	public void setDestPrefecture(String DestPrefecture) {
		if (DestPrefecture != null) {
			_DestPrefecture = DestPrefecture;
		}
	}
	public String getDestPrefecture() {
		return _DestPrefecture;
	}

	// DestGlobalLat
	private double _DestGlobalLat = 0;
	/**
	 * Destination coordinates are parsed with Double.parseDouble by the readers; unparseable text
	 * throws inside the reader, which then returns false.
	 */
	public void setDestGlobalLat(double value) {
		_DestGlobalLat = value;
	}
	public double getDestGlobalLat() {
		return _DestGlobalLat;
	}

	// DestGlobalLng
	private double _DestGlobalLng = 0;
	public void setDestGlobalLng(double value) {
		_DestGlobalLng = value;
	}
	public double getDestGlobalLng() {
		return _DestGlobalLng;
	}

	// DestTokyoLat
	private double _DestTokyoLat = 0;
	public void setDestTokyoLat(double value) {
		_DestTokyoLat = value;
	}
	public double getDestTokyoLat() {
		return _DestTokyoLat;
	}

	// DestTokyoLng
	private double _DestTokyoLng = 0;
	public void setDestTokyoLng(double value) {
		_DestTokyoLng = value;
	}
	public double getDestTokyoLng() {
		return _DestTokyoLng;
	}

	// DestCity
	private String _DestCity = "";
	/**
	 * The destination address fields mirror the pickup ones and are filled at different column
	 * positions in each reader.
	 */
	public void setDestCity(String DestCity) {
		if (DestCity != null) {
			_DestCity = DestCity;
		}
	}
	public String getDestCity() {
		return _DestCity;
	}

	// DestTown
	private String _DestTown = "";
	public void setDestTown(String DestTown) {
		if (DestTown != null) {
			_DestTown = DestTown;
		}
	}
	public String getDestTown() {
		return _DestTown;
	}

	// DestChoume
	private String _DestChoume = "";
	public void setDestChoume(String DestChoume) {
		if (DestChoume != null) {
			_DestChoume = DestChoume;
		}
	}
	public String getDestChoume() {
		return _DestChoume;
	}

	// DestBanchi
	private String _DestBanchi = "";
	public void setDestBanchi(String DestBanchi) {
		if (DestBanchi != null) {
			_DestBanchi = DestBanchi;
		}
	}
	public String getDestBanchi() {
		return _DestBanchi;
	}

	// DestGou
	private String _DestGou = "";
	public void setDestGou(String DestGou) {
		if (DestGou != null) {
			_DestGou = DestGou;
		}
	}
	public String getDestGou() {
		return _DestGou;
	}

	// DestMeetingSpot
	private String _DestMeetingSpot = "";
	public void setDestMeetingSpot(String value) {
		if (value != null && !value.equals("null")) {
			_DestMeetingSpot = value;
		}
	}
	public String getDestMeetingSpot() {
		return _DestMeetingSpot;
	}

	// DestBuilding
	private String _DestBuilding = "";
	public void setDestBuilding(String value) {
		if (value != null && !value.equals("null")) {
			_DestBuilding = value;
		}
	}
	public String getDestBuilding() {
		return _DestBuilding;
	}

	// Memo
	private String _Memo = "";
	/**
	 * Memo has no reader mapping; it is only set by callers and reset by clearData.
	 */
	public void setMemo(String Memo) {
		if (Memo != null) {
			_Memo = Memo;
		}
	}
	public String getMemo() {
		return _Memo;
	}

	// IsRead
	private String _IsRead = "0";
	/**
	 * Read flag kept as text, "0" by default; the getData readers copy it from column 18.
	 */
	public void setIsRead(String IsRead) {
		if (IsRead != null) {
			_IsRead = IsRead;
		}
	}
	public String getIsRead() {
		return _IsRead;
	}

	// AddDate
	private String _AddDate = "";
	public void setAddDate(String AddDate) {
		if (AddDate != null) {
			_AddDate = AddDate;
		}
	}
	public String getAddDate() {
		return _AddDate;
	}

	// ModifyDate
	private String _ModifyDate = "";
	public void setModifyDate(String ModifyDate) {
		if (ModifyDate != null) {
			_ModifyDate = ModifyDate;
		}
	}
	public String getModifyDate() {
		return _ModifyDate;
	}

	// Agreement
	private String _Agreement = "";
	public void setAgreement(String Agreement) {
		if (Agreement != null) {
			_Agreement = Agreement;
		}
	}
	public String getAgreement() {
		return _Agreement;
	}

	// AppVirsion
	private String _AppVirsion = "";
	public void setAppVirsion(String value) {
		if (value != null) {
			_AppVirsion = value;
		}
	}
	public String getAppVirsion() {
		return _AppVirsion;
	}

	// Instructions
	private String _Instructions = "";

	// CanWaitMinutes
	private int _CanWaitMinutes = 0;		//待たせることが出来る分数
	/**
	 * Whole minutes the customer can wait; no range check is made, and the readers parse the
	 * column with Integer.parseInt, which throws on non-numeric text.
	 */
	public void setCanWaitMinutes(int value) {
		_CanWaitMinutes = value;
	}
	public int getCanWaitMinutes() {
		return _CanWaitMinutes;
	}

	// CanWaitMinutesName
	private String _CanWaitMinutesName = "";
	public void setCanWaitMinutesName(String value) {
		if (value != null) {
			_CanWaitMinutesName = value;
		}
	}
	public String getCanWaitMinutesName() {
		return _CanWaitMinutesName;
	}
	
	// CompanyID
	private int _CompanyID = 0;
	/**
	 * Readers parse the CompanyID column with Integer.parseInt; non-numeric text throws, and the
	 * reader catches it and returns false.
	 */
	public void setCompanyID(int value) {
		_CompanyID = value;
	}
	public int getCompanyID() {
		return _CompanyID;
	}

	// CompanyAreaCode
	private String _CompanyAreaCode = "";
	public void setCompanyAreaCode(String value) {
		if (value != null) {
			_CompanyAreaCode = value;
		}
	}
	public String getCompanyAreaCode() {
		return _CompanyAreaCode;
	}

	// CompanyName
	private String _CompanyName = "";    //会社名
	/**
	 * The company display fields below are read from the Company_ prefixed columns, such as
	 * Company_Name for this one.
	 */
	public void setCompanyName(String value) {
		if (value != null) {
			_CompanyName = value;
		}
	}
	public String getCompanyName() {
		return _CompanyName;
	}

	// CompanyLogoImage
	private String _CompanyLogoImage = ""; //会社ロゴ画像
	public void setCompanyLogoImage(String value) {
		if (value != null) {
			_CompanyLogoImage = value;
		}
	}
	public String getCompanyLogoImage() {
		return _CompanyLogoImage;
	}

	// CompanyPhoneNumber
	private String _CompanyPhoneNumber = "";
	public void setCompanyPhoneNumber(String value) {
		if (value != null) {
			_CompanyPhoneNumber = value;
		}
	}
	public String getCompanyPhoneNumber() {
		return _CompanyPhoneNumber;
	}

	// CompanyShowVisit
	private String _CompanyShowVisit = "";
	/**
	 * Defaults to "" and is copied from the Company_ShowVisit column.
	 */
	public void setCompanyShowVisit(String value) {
		if (value != null) {
			_CompanyShowVisit = value;
		}
	}
	public String getCompanyShowVisit() {
		return _CompanyShowVisit;
	}

	// CompanyShowDest
	private String _CompanyShowDest = "0";
	/**
	 * Defaults to "0"; the table column is Company_ShowDest.
	 */
	public void setCompanyShowDest(String value) {
		if (value != null) {
			_CompanyShowDest = value;
		}
	}
	public String getCompanyShowDest() {
		return _CompanyShowDest;
	}

	// Company_ShowCars
	private int _CompanyShowCars = 1;
	/**
	 * A value of 0 is ignored, so once a nonzero count is set it cannot be set back to 0 through
	 * this setter; only clearData or a new instance returns it to 1. Negative values are accepted.
	 */
	public void setCompanyShowCars(int value) {
		if (value != 0) {
			_CompanyShowCars = value;
		}
	}
	public int getCompanyShowCars() {
		return _CompanyShowCars;
	}

	// CompanyShowCarType
	private String _CompanyShowCarType = "";
	public void setCompanyShowCarType(String value) {
		if (value != null) {
			_CompanyShowCarType = value;
		}
	}
	public String getCompanyShowCarType() {
		return _CompanyShowCarType;
	}

	// CompanyShowCarTypeBooking
	private String _CompanyShowCarTypeBooking = "";
	/**
	 * Booking counterpart of CompanyShowCarType; clearData resets it, but no reader fills it.
	 */
	public void setCompanyShowCarTypeBooking(String value) {
		if (value != null) {
			_CompanyShowCarTypeBooking = value;
		}
	}
	public String getCompanyShowCarTypeBooking() {
		return _CompanyShowCarTypeBooking;
	}

	// CompanyDisplayShowCarType
	private String _CompanyDisplayShowCarType = "";
	/**
	 * The two display car type fields have no reader mapping, and clearData leaves them unchanged.
	 */
	public void setCompanyDisplayShowCarType(String value) {
		if (value != null) {
			_CompanyDisplayShowCarType = value;
		}
	}
	public String getCompanyDisplayShowCarType() {
		return _CompanyDisplayShowCarType;
	}

	// CompanyDisplayShowCarTypeBooking
	private String _CompanyDisplayShowCarTypeBooking = "";
	public void setCompanyDisplayShowCarTypeBooking(String value) {
		if (value != null) {
			_CompanyDisplayShowCarTypeBooking = value;
		}
	}
	public String getCompanyDisplayShowCarTypeBooking() {
		return _CompanyDisplayShowCarTypeBooking;
	}

	// CompanyShowMemo
	private String _CompanyShowMemo = "0";
	public void setCompanyShowMemo(String value) {
		if (value != null) {
			_CompanyShowMemo = value;
		}
	}
	public String getCompanyShowMemo() {
		return _CompanyShowMemo;
	}

	// CompanyShowMoving
	private String _CompanyShowMoving = "0";
	public void setCompanyShowMoving(String value) {
		if (value != null) {
			_CompanyShowMoving = value;
		}
	}
	public String getCompanyShowMoving() {
		return _CompanyShowMoving;
	}

	// CompanyShowMustArrivalTime
	private String _CompanyShowMustArrivalTime = "0";
	public void setCompanyShowMustArrivalTime(String value) {
		if (value != null) {
			_CompanyShowMustArrivalTime = value;
		}
	}
	public String getCompanyShowMustArrivalTime() {
		return _CompanyShowMustArrivalTime;
	}

	// CompanyShowCanWaitMinutes
	private String _CompanyShowCanWaitMinutes = "0";
	public void setCompanyShowCanWaitMinutes(String value) {
		if (value != null) {
			_CompanyShowCanWaitMinutes = value;
		}
	}
	public String getCompanyShowCanWaitMinutes() {
		return _CompanyShowCanWaitMinutes;
	}

	// IsProcessing
	private String _IsProcessing = "0";
	/**
	 * Processing flag as "0"/"1" text; both getData readers substitute "0" when the column is
	 * null.
	 */
	public void setIsProcessing(String value) {
		if (value != null) {
			_IsProcessing = value;
		}
	}
	public String getIsProcessing() {
		return _IsProcessing;
	}

	// IsCompanyPriority
	private boolean _IsCompanyPriority = false;
	/**
	 * Boolean with no table mapping in the readers; clearData resets it to false.
	 */
	public void setIsCompanyPriority(boolean value) {
		_IsCompanyPriority = value;
	}
	public boolean getIsCompanyPriority() {
		return _IsCompanyPriority;
	}
	
	// FoundCars
	private int _FoundCars = 0;
	/**
	 * Parses the text with Integer.parseInt, so null or non-numeric text throws
	 * NumberFormatException. The getData readers pass "0" when the FoundCars column is empty to
	 * avoid that.
	 */
	public void setFoundCars(String value) {
		_FoundCars = Integer.parseInt(value);
	}
	public int getFoundCars() {
		return _FoundCars;
	}

	// CompanyShowImmediateCancel
	private String _CompanyShowImmediateCancel = "false";
	/**
	 * From here on most setters store their argument with no null check, so null is kept as is;
	 * the readers supply defaults themselves where needed. This flag also defaults to the text
	 * "false" rather than "0".
	 */
	public void setCompanyShowImmediateCancel(String value) {
		_CompanyShowImmediateCancel = value;
	}
	public String getCompanyShowImmediateCancel() {
		return _CompanyShowImmediateCancel;
	}

	// CompanyShowBookingCancel
	private String _CompanyShowBookingCancel = "0";
	/**
	 * Booking cancel permission held as "0"/"1"; the getData readers write "0" when the column is
	 * null.
	 */
	public void setCompanyShowBookingCancel(String value) {
		_CompanyShowBookingCancel = value;
	}
	public String getCompanyShowBookingCancel() {
		return _CompanyShowBookingCancel;
	}

	// IsCancelRequest
	private String _IsCancelRequest = "0";
	/**
	 * The cancel flags IsCancelRequest, IsCanceling, IsCancelReplied and IsCanceled are each "0"
	 * by default, and the getData readers substitute "0" for a null column so they never hold null
	 * after a load.
	 */
	public void setIsCancelRequest(String value) {
		_IsCancelRequest = value;
	}
	public String getIsCancelRequest() {
		return _IsCancelRequest;
	}

	// IsCanceling
	private String _IsCanceling = "0";
	public void setIsCanceling(String value) {
		_IsCanceling = value;
	}
	public String getIsCanceling() {
		return _IsCanceling;
	}

	// IsCancelReplied
	private String _IsCancelReplied = "0";
	public void setIsCancelReplied(String value) {
		_IsCancelReplied = value;
	}
	public String getIsCancelReplied() {
		return _IsCancelReplied;
	}

	// IsCanceled
	private String _IsCanceled = "0";
	public void setIsCanceled(String value) {
		_IsCanceled = value;
	}
	public String getIsCanceled() {
		return _IsCanceled;
	}

	// CancelingDate
	private String _CancelingDate = "";
	/**
	 * Canceling and cancel-replied dates default to ""; the getData readers write "" when the
	 * column is null.
	 */
	public void setCancelingDate(String value) {
		_CancelingDate = value;
	}
	public String getCancelingDate() {
		return _CancelingDate;
	}

	// CancelRepliedDate
	private String _CancelRepliedDate = "";
	public void setCancelRepliedDate(String value) {
		_CancelRepliedDate = value;
	}
	public String getCancelRepliedDate() {
		return _CancelRepliedDate;
	}

	// IsFlatRate
	private boolean _IsFlatRate = false;
	/**
	 * Flat-rate flag; readers set true only for the column text "1", and leave it unchanged when
	 * the column is null or empty.
	 */
	public void setIsFlatRate(boolean value) {
		_IsFlatRate = value;
	}
	public boolean getIsFlatRate() {
		return _IsFlatRate;
	}

	// AirportCode
	private String _AirportCode = "";
	/**
	 * Airport code, airport name, course and flight fields are skipped by the readers when the
	 * column is empty, so they keep their previous values in that case.
	 */
	public void setAirportCode(String value) {
		_AirportCode = value;
	}
	public String getAirportCode() {
		return _AirportCode;
	}

	// AirportName
	private String _AirportName = "";

	public void setAirportName(String value) {
		_AirportName = value;
	}
	public String getAirportName() {
		return _AirportName;
	}

	// FlatrateCourse
	private String _FlatrateCourse = "";
	public void setFlatrateCourse(String value) {
		_FlatrateCourse = value;
	}
	public String getFlatrateCourse() {
		return _FlatrateCourse;
	}

	// FlightNumber
	private String _FlightNumber = "";
	/**
	 * Filled from the column FlatRateFlightNumber; the column and field names differ.
	 */
	public void setFlightNumber(String value) {
		_FlightNumber = value;
	}
	public String getFlightNumber() {
		return _FlightNumber;
	}

	// FlightTime
	private String _FlightTime = "";
	/**
	 * Filled from the column FlatRateFlightTime.
	 */
	public void setFlightTime(String value) {
		_FlightTime = value;
	}
	public String getFlightTime() {
		return _FlightTime;
	}

	// IsHandicapped
	private boolean _IsHandicapped = false;
	/**
	 * Readers map "1" to true and any other text, including "", to false; a null column leaves it
	 * unchanged.
	 */
	public void setIsHandicapped(boolean value) {
		_IsHandicapped = value;
	}
	public boolean getIsHandicapped() {
		return _IsHandicapped;
	}

	// FlatRateFare
	private int _FlatRateFare = 0;
	/**
	 * Fare parsed with Integer.parseInt by the readers, which skip empty text.
	 */
	public void setFlatRateFare(int value) {
		_FlatRateFare = value;
	}
	public int getFlatRateFare() {
		return _FlatRateFare;
	}

	// IsFlightInfo
	private boolean _IsFlightInfo = false;
	/**
	 * No reader fills this flag; clearData resets it to false.
	 */
	public void setIsFlightInfo(boolean value) {
		_IsFlightInfo = value;
	}
	public boolean getIsFlightInfo() {
		return _IsFlightInfo;
	}

	// FlatrateBuildingID
	private int _FlatrateBuildingID = 0;
	/**
	 * The flat-rate building and meeting spot IDs have no reader mapping and are reset to 0 by
	 * clearData.
	 */
	public void setFlatrateBuildingID(int value) {
		_FlatrateBuildingID = value;
	}
	public int getFlatrateBuildingID() {
		return _FlatrateBuildingID;
	}

	// FlatrateMeetingSpotID
	private int _FlatrateMeetingSpotID = 0;
	public void setFlatrateMeetingSpotID(int value) {
		_FlatrateMeetingSpotID = value;
	}
	public int getFlatrateMeetingSpotID() {
		return _FlatrateMeetingSpotID;
	}

	// FlatRateType
	private String _FlatRateType = "";
	public void setFlatRateType(String value) {
		_FlatRateType = value;
	}
	public String getFlatRateType() {
		return _FlatRateType;
	}

	// IsNetPay
	private boolean _IsNetPay = false;
	/**
	 * Readers set true only for the text "1"; getRecord leaves it unchanged on null, while the
	 * getData readers set false on null.
	 */
	public void setIsNetPay(boolean value) {
		_IsNetPay = value;
	}
	public boolean getIsNetPay() {
		return _IsNetPay;
	}

	// IsShowNetPay
	private boolean _IsShowNetPay = false;
	/**
	 * Same mapping as IsNetPay, read from the IsShowNetPay column.
	 */
	public void setIsShowNetPay(boolean value) {
		_IsShowNetPay = value;
	}
	public boolean getIsShowNetPay() {
		return _IsShowNetPay;
	}

	//** 以下NetPay関係
	// EnToken
	private String _EnToken = "";
	/**
	 * EnToken, MemberName, MemberEmail and MemberPassword are not touched by clearData or by any
	 * reader, so they keep their values across a clear.
	 */
	public void setEnToken(String value) {
		_EnToken = value;
	}
	public String getEnToken() {
		return _EnToken;
	}

	// MemberName
	private String _MemberName = "";
	public void setMemberName(String value) {
		_MemberName = value;
	}
	public String getMemberName() {
		return _MemberName;
	}

	// MemberEmail
	private String _MemberEmail = "";
	public void setMemberEmail(String value) {
		_MemberEmail = value;
	}
	public String getMemberEmail() {
		return _MemberEmail;
	}

	// MemberPassword
	private String _MemberPassword = "";
	public void setMemberPassword(String value) {
		_MemberPassword = value;
	}
	public String getMemberPassword() {
		return _MemberPassword;
	}

	// SecCode
	private String _SecCode = "";
	/**
	 * clearData resets this to "", but no reader loads it.
	 */
	public void setSecCode(String value) {
		_SecCode = value;
	}
	public String getSecCode() {
		return _SecCode;
	}

	// NetPayCustomerName
	private String _NetPayCustomerName = "";
	public void setNetPayCustomerName(String value) {
		_NetPayCustomerName = value;
	}
	public String getNetPayCustomerName() {
		return _NetPayCustomerName;
	}

	// NetPayUnder4CardNum
	private String _NetPayUnder4CardNum = "";
	/**
	 * Holds the text from column NetPayUnder4CardNum exactly as stored.
	 */
	public void setNetPayUnder4CardNum(String value) {
		_NetPayUnder4CardNum = value;
	}
	public String getNetPayUnder4CardNum() {
		return _NetPayUnder4CardNum;
	}

	// NetPayCardImageName
	private String _NetPayCardImageName = "";
	public void setNetPayCardImageName(String value) {
		_NetPayCardImageName = value;
	}
	public String getNetPayCardImageName() {
		return _NetPayCardImageName;
	}

	// NetPayType
	private String _NetPayType = "";
	public void setNetPayType(String value) {
		_NetPayType = value;
	}
	public String getNetPayType() {
		return _NetPayType;
	}

	// ShowNetPayTypes
	private String _ShowNetPayTypes = "";
	/**
	 * Text as stored in ShowNetPayTypes; clearData resets it, and no reader fills it.
	 */
	public void setShowNetPayTypes(String value) {
		_ShowNetPayTypes = value;
	}
	public String getShowNetPayTypes() {
		return _ShowNetPayTypes;
	}

	// OpenID
	private String _OpenID = "";
	public void setOpenID(String value) {
		_OpenID = value;
	}
	public String getOpenID() {
		return _OpenID;
	}

	// YahooWallet --------------------------------------
    private String _CouponID = "";
    /**
     * Coupon ID and amount travel together: all three readers select both and clearData resets
     * both.
     */
    public void setCouponID(String value) {
        _CouponID = value;
    }
    public String getCouponID() {
        return _CouponID;
    }

    private int _CouponAmount = 0;
    /**
     * Readers parse the CouponAmount column with Integer.parseInt after skipping null or empty
     * text.
     */
    public void setCouponAmount(int value) {
        _CouponAmount = value;
    }
    public int getCouponAmount() {
        return _CouponAmount;
    }

	//** 以上Yahooウォレット関係

	// IsPriorityBooking
	private boolean _IsPriorityBooking = false;
	/**
	 * Unlike the "1"-based flags, the readers set this true only when the column text is exactly
	 * "true"; null or any other text gives false.
	 */
	public void setIsPriorityBooking(boolean value) {
		_IsPriorityBooking = value;
	}
	public boolean getIsPriorityBooking() {
		return _IsPriorityBooking;
	}

	// ConfirmNo
	private String _ConfirmNo = "";
	/**
	 * Confirmation number copied from ConfirmNo when the column is not null.
	 */
	public void setConfirmNo(String value) {
		_ConfirmNo = value;
	}
	public String getConfirmNo() {
		return _ConfirmNo;
	}

	// IsGold
	private boolean _IsGold = false;
	/**
	 * No reader fills IsGold; only callers and clearData change it.
	 */
	public void setIsGold(boolean value) {
		_IsGold = value;
	}
	public boolean getIsGold() {
		return _IsGold;
	}

	// Rating
	private String _Rating = "";
	/**
	 * Rating and Comment are read by all three readers, and Mail only by getRecord.
	 */
	public void setRating(String value) {
		_Rating = value;
	}
	public String getRating() {
		return _Rating;
	}

	// Comment
	private String _Comment = "";
	public void setComment(String value) {
		_Comment = value;
	}
	public String getComment() {
		return _Comment;
	}

	// Mail
	private String _Mail = "";
	public void setMail(String value) {
		_Mail = value;
	}
	public String getMail() {
		return _Mail;
	}

	// RatingItem1
	private String _RatingItem1 = "0";
	/**
	 * Each of the six rating items defaults to "0" and clearData restores "0"; only getRecord
	 * loads them, from columns 27 to 32.
	 */
	public void setRatingItem1(String value) {
		_RatingItem1 = value;
	}
	public String getRatingItem1() {
		return _RatingItem1;
	}

	// RatingItem2
	private String _RatingItem2 = "0";
	public void setRatingItem2(String value) {
		_RatingItem2 = value;
	}
	public String getRatingItem2() {
		return _RatingItem2;
	}

	// RatingItem3
	private String _RatingItem3 = "0";
	public void setRatingItem3(String value) {
		_RatingItem3 = value;
	}
	public String getRatingItem3() {
		return _RatingItem3;
	}

	// RatingItem4
	private String _RatingItem4 = "0";
	public void setRatingItem4(String value) {
		_RatingItem4 = value;
	}
	public String getRatingItem4() {
		return _RatingItem4;
	}

	// RatingItem5
	private String _RatingItem5 = "0";
	public void setRatingItem5(String value) {
		_RatingItem5 = value;
	}
	public String getRatingItem5() {
		return _RatingItem5;
	}

	// RatingItem6
	private String _RatingItem6 = "0";
	public void setRatingItem6(String value) {
		_RatingItem6 = value;
	}
	public String getRatingItem6() {
		return _RatingItem6;
	}

	// MaxArrivalTime
	private String _MaxArrivalTime = "";
	/**
	 * No reader fills MaxArrivalTime; clearData resets it to "".
	 */
	public void setMaxArrivalTime(String value) {
		_MaxArrivalTime = value;
	}
	public String getMaxArrivalTime() {
		return _MaxArrivalTime;
	}

	// NameBoard
	private String _NameBoard = "";
	public void setNameBoard(String value) {
		_NameBoard = value;
	}
	public String getNameBoard() {
		return _NameBoard;
	}

	// PayCode
	private String _PayCode = "";
	/**
	 * PayCode, YahooOrderID, NetPayOrderID, VipType and VipFee come from the end of each reader's
	 * select list.
	 */
	public void setPayCode(String value) {
		_PayCode = value;
	}
	public String getPayCode() {
		return _PayCode;
	}

	// YahooOrderID
	private String _YahooOrderID = "";
	public void setYahooOrderID(String value) {
		_YahooOrderID = value;
	}
	public String getYahooOrderID() {
		return _YahooOrderID;
	}

	// NetPayOrderID
	private String _NetPayOrderID = "";
	public void setNetPayOrderID(String value) {
		_NetPayOrderID = value;
	}
	public String getNetPayOrderID() {
		return _NetPayOrderID;
	}

	// VipType
	private String _VipType = "";
	public void setVipType(String value) {
		_VipType = value;
	}
	public String getVipType() {
		return _VipType;
	}

	// VipFee
	private int _VipFee = 0;
	/**
	 * Readers parse VipFee with Integer.parseInt after skipping null or empty text.
	 */
	public void setVipFee(int value) {
		_VipFee = value;
	}
	public int getVipFee() {
		return _VipFee;
	}

	// CreditExpirationID
	private String _CreditExpirationID = "";
	public void setCreditExpirationID(String value) {
		// Stores the ID before the lookup, so it is kept even when no registered card matches.
		_CreditExpirationID = value;

		// 登録済みカードからIDが一致するカード名をセット
		final int CREDIT_COUNT_MAX = Integer.valueOf(_Context.getResources().getString(R.string.netpay_multi_card));
		// The slot count comes from the netpay_multi_card string resource through Integer.valueOf,
		// which throws if that text is not numeric. Each slot's card ID is compared with the
		// value, and a later match overwrites an earlier one. With no match, _CreditName keeps its
		// previous value rather than being cleared. For example, with three slots and a match in
		// slot 1, CreditName becomes the name stored for slot 1.
		for (int i=0;i < CREDIT_COUNT_MAX;i++) {
			String CardID = Global().getCardID(i);
			if (CardID.equals(value)) {
				setCreditName(Global().getCardName(i));
			}
		}

	}
	public String getCreditExpirationID() {
		return _CreditExpirationID;
	}

	// CreditName
	private String _CreditName = "";
	/**
	 * getData() calls this for column 85 right after the lookup for column 84, so a non-null
	 * stored name replaces the looked-up one.
	 */
	public void setCreditName(String value) {
		_CreditName = value;
	}
	public String getCreditName() {
		return _CreditName;
	}

	// DataCount
	private int _DataCount = 0;
	@Override
	public int getDataCount() {
		// Set by getRecord to the number of matching rows and by getData() to the number of rows;
		// getData(String) leaves it unchanged.
		return _DataCount;
	}

	// DataList
	private ArrayList<Data_Orders> _DataList = null;
	@Override
	public ArrayList<Data_Orders> getDataList() {
		// Null until getData() has run; after that it is the list that call built, which the
		// caller receives directly.
		return _DataList;
	}

	// * **********************************************************
	// *                   Public Method
	// * **********************************************************
	/// <summary>
	/// データ消去関数
	/// </summary>
	public void clearData() {
		// Logs only in test mode, then resets every order field to its default: "" for text, 0 for
		// numbers, false for booleans, and "0", "1" or "JP" where a field has that default. Fields
		// that are not reset include EnCarType, AppVirsion, the two CompanyDisplayShowCarType
		// fields and the member login fields. _DataCount and _DataList are also left as they are.
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		}
		// _Id becomes "" here even though a new instance starts with null.
		_Id = "";

		// OrderID
		_OrderID = "";
		// ReservationKey
		_ReservationKey = "";

		// MemberID
		_MemberID = "";
		// ReplyMethod
		_ReplyMethod = "";
		// ReplyAddress
		_ReplyAddress = "";

		// IsOrdered
		_IsOrdered = "1";

		// OrderDate
		_OrderDate = "";
		// IsReplied
		_IsReplied = "0";
		// ReplyDate
		_ReplyDate = "";
		// Telephone
		_Telephone = "";
		// Cars
		_Cars = "1";
		// KanaName
		_KanaName = "";
		// CarType
		_CarType = "";
		// CarTypeName
		_CarTypeName = "";
		// GlobalLat
		_GlobalLat = 0.0;
		// GlobalLng
		_GlobalLng = 0.0;
		// TokyoLat
		_TokyoLat = 0.0;
		// TokyoLng
		_TokyoLng = 0.0;
		// CountryCode
		_CountryCode = "JP";
		// Prefecture
		_Prefecture = "";
		// City
		_City = "";
		// Town
		_Town = "";
		// Choume
		_Choume = "";
		// Banchi
		_Banchi = "";
		// Gou
		_Gou = "";
		// MeetingSpot
		_MeetingSpot = "";
		// Building
		_Building = "";
		// UserLocationLat
		_UserLocationLat = 0.0;
		// UserLocationLng
		_UserLocationLng = 0.0;

		// Visit
		_Visit = "";
		// IsMustArrivalTime
		_IsMustArrivalTime = "0"; //希望なしで初期化
		// MustArrivalTime
		_MustArrivalTime = "";
		// MustArrivalTime_date
		_MustArrivalTime_date = "";
		// MustArrivalTime_hour
		_MustArrivalTime_hour = "";
		// MustArrivalTime_minute
		_MustArrivalTime_minute = "";

		// DestPrefecture
		_DestPrefecture = "";
		// DestGlobalLat
		_DestGlobalLat = 0.0;
		// DestGlobalLng
		_DestGlobalLng = 0.0;
		// DestTokyoLat
		_DestTokyoLat = 0.0;
		// DestTokyoLng
		_DestTokyoLng = 0.0;
		// DestCity
		_DestCity = "";
		// DestTown
		_DestTown = "";
		// DestChoume
		_DestChoume = "";
		// DestBanchi
		_DestBanchi = "";
		// DestGou
		_DestGou = "";
		// DestMeetingSpot
		_DestMeetingSpot = "";
		// DestBuilding
		_DestBuilding = "";
		// Memo
		_Memo = "";
		// IsRead
		_IsRead = "0";
		// AddDate
		_AddDate = "";
		// ModifyDate
		_ModifyDate = "";

		// Agreement
		_Agreement = "";

		// Instructions
		_Instructions = "";

		// CanWaitMinutes
		_CanWaitMinutes = 0;
		// CanWaitMinutesName
		_CanWaitMinutesName = "";

		// CompanyID
		_CompanyID = 0;
		// CompanyName
		_CompanyName = "";
		// CompanyLogoImage
		_CompanyLogoImage = "";
		// CompanyAreaCode
		_CompanyAreaCode = "";
		// CompanyPhoneNumber
		_CompanyPhoneNumber = "";
		// CompanyShowVisit
		_CompanyShowVisit = "";
		// CompanyShowDest
		_CompanyShowDest = "0";
		// CompanyShowCars
		_CompanyShowCars = 1;
		// CompanyShowCarType
		_CompanyShowCarType = "";
		// CompanyShowCarTypeBooking
		_CompanyShowCarTypeBooking = "";
		// CompanyShowMemo
		_CompanyShowMemo = "0";
		// CompanyShowMoving
		_CompanyShowMoving = "0";
		// CompanyShowMustArrivalTime
		_CompanyShowMustArrivalTime = "0";
		// CompanyShowCanWaitMinutes
		_CompanyShowCanWaitMinutes = "0";

		// IsProcessing
		_IsProcessing = "0";
		// IsCompanyPriority
		_IsCompanyPriority = false;
		// FoundCars
		_FoundCars = 0;

		// CompanyShowImmediateCancel  	顧客の任意キャンセル許可
		_CompanyShowImmediateCancel = "false";
		// CompanyShowBookingCancel  仮予約キャンセル許可
		_CompanyShowBookingCancel = "0";
		// IsCancelRequest  キャンセル依頼した人（キャンセル処理中）
		_IsCancelRequest = "0";
		// IsCanceling  キャンセル依頼された人（キャンセル処理中）
		_IsCanceling = "0";
		// IsCancelReplied  キャンセル依頼された人（キャンセル処置完了）
		_IsCancelReplied = "0";
		// IsCanceled  自動キャンセル又は手動キャンセルが完了された場合　以後このオーダーに関する対応が不要なフラグ
		_IsCanceled = "0";
		// CancelingDate  キャンセルしたボタンを押した日時
		_CancelingDate = "";
		// CancelRepliedDate　キャンセルしたと返信した日時
		_CancelRepliedDate = "";

		//コース
		// IsFlatRate
		_IsFlatRate = false;
		// AirportCode
		_AirportCode = "";
		// AirportName
		_AirportName = "";
		// FlatrateCourse
		_FlatrateCourse = "";
		// FlatrateBuildingID
		_FlatrateBuildingID = 0;
		// FlatrateMeetingSpotID
		_FlatrateMeetingSpotID = 0;
		// IsFlightInfo
		_IsFlightInfo = false;

		// FlightNumber
		_FlightNumber = "";
		// FlightTime
		_FlightTime = "";
		// IsHandicapped
		_IsHandicapped = false;
		// FlatRateFare
		_FlatRateFare = 0;
		// FlatRateType
		_FlatRateType = "";

		// IsShowNetPay
		_IsShowNetPay = false;
		// IsNetPay
		_IsNetPay = false;
		// NetPayCustomerName
		_NetPayCustomerName = "";
		// NetPayUnder4CardNum
		_NetPayUnder4CardNum = "";
		// NetPayCardImageName
		_NetPayCardImageName = "";
		// ShowNetPayTypes
		_ShowNetPayTypes = "";
		// NetPayType
		_NetPayType = "";

		// OpenID
		_OpenID = "";

		// YahooWallet
        _CouponID = "";
        // The coupon amount returns to 0 alongside the coupon ID so the pair stays consistent.
        _CouponAmount = 0;

		// IsPriorityBooking
		_IsPriorityBooking = false;
		// IsGold
		_IsGold = false;

		// SecCode
		_SecCode = "";
		// ConfirmNo
		_ConfirmNo = "";

		// Rating
		_Rating = "";
		// Comment
		_Comment = "";
		// Mail
		_Mail = "";
		// RatingItem1
		_RatingItem1 = "0";
		// RatingItem2
		_RatingItem2 = "0";
		// RatingItem3
		_RatingItem3 = "0";
		// RatingItem4
		_RatingItem4 = "0";
		// RatingItem5
		_RatingItem5 = "0";
		// RatingItem6
		_RatingItem6 = "0";
		// MaxArrivalTime
		_MaxArrivalTime = "";

		// NameBoard
		_NameBoard = "";
		// PayCode
		_PayCode = "";
		// YahooOrderID
		_YahooOrderID = "";
		// NetPayOrderID
		_NetPayOrderID = "";

		// VipType
		_VipType = "";
		// VipFee
		_VipFee = 0;

		// CreditExpirationID
		_CreditExpirationID = "";
		// CreditName
		_CreditName = "";

	}

	/// <summary>
	/// オーダーID単体読み込み関数
	/// </summary>
	/// <param name="OrderID">読み込むID</param>
	/// <returns>処理成功又は、失敗</returns>
	public boolean getRecord(String OrderID) {
		// SQL文作成
		StringBuffer strSQL = new StringBuffer();

		// Selects 49 columns, positions 0 to 48, for one order: pickup and destination address and
		// coordinates, payment, rating, coupon and VIP fields. Tokyo coordinates, company settings
		// and cancel flags are not read. The trailing comments give each column's position, which
		// must equal its case number in the switch below.
		strSQL.append("select ");
		strSQL.append(" GlobalLat ");					// 0
		strSQL.append(",GlobalLng ");					// 1
		strSQL.append(",Prefecture ");					// 2
		strSQL.append(",City ");						// 3
		strSQL.append(",Town ");						// 4
		strSQL.append(",Choume ");						// 5
		strSQL.append(",Banchi ");						// 6
		strSQL.append(",Gou ");							// 7
		strSQL.append(",Building ");					// 8
		strSQL.append(",MeetingSpot ");					// 9
		strSQL.append(",Visit ");						// 10

		strSQL.append(",DestGlobalLat ");				// 11
		strSQL.append(",DestGlobalLng ");				// 12
		strSQL.append(",DestPrefecture ");				// 13
		strSQL.append(",DestCity ");					// 14
		strSQL.append(",DestTown ");					// 15
		strSQL.append(",DestChoume ");					// 16
		strSQL.append(",DestBanchi ");					// 17
		strSQL.append(",DestGou ");						// 18
		strSQL.append(",DestBuilding ");				// 19
		strSQL.append(",DestMeetingSpot ");				// 20

		strSQL.append(",IsNetPay ");					// 21
		strSQL.append(",IsShowNetPay ");				// 22
		strSQL.append(",ConfirmNo ");					// 23
		strSQL.append(",Rating ");						// 24
		strSQL.append(",Comment ");						// 25
		strSQL.append(",Mail ");						// 26
		strSQL.append(",RatingItem1 ");					// 27
		strSQL.append(",RatingItem2 ");					// 28
		strSQL.append(",RatingItem3 ");					// 29
		strSQL.append(",RatingItem4 ");					// 30
		strSQL.append(",RatingItem5 ");					// 31
		strSQL.append(",RatingItem6 ");					// 32
		strSQL.append(",NetPayType ");					// 33
		strSQL.append(",OpenID ");						// 34
		// YahooWallet
		strSQL.append(",CouponID ");					// 35
		strSQL.append(",CouponAmount ");				// 36

		strSQL.append(",NetPayCustomerName ");			// 37
		strSQL.append(",NetPayUnder4CardNum ");			// 38
		strSQL.append(",NetPayCardImageName ");			// 39

		strSQL.append(",CompanyShowImmediateCancel ");	// 40
		strSQL.append(",NameBoard ");					// 41
		strSQL.append(",PayCode ");						// 42
		strSQL.append(",YahooOrderID ");				// 43
		strSQL.append(",NetPayOrderID ");				// 44
		strSQL.append(",VipType ");						// 45
		strSQL.append(",VipFee ");						// 46
		strSQL.append(",CreditExpirationID ");			// 47
		strSQL.append(",CreditName ");					// 48

		strSQL.append("from orders ");
		// The id is bound as a parameter. String.valueOf turns a null id into the text "null",
		// which matches only a row whose OrderID is that text.
		strSQL.append("where OrderID = ?");

		// コネクションオブジェクト取得
		Cursor c = null;
		SQLiteDatabase db = null;
		// The helper and database are opened before the try, so an exception while opening reaches
		// the caller instead of producing false.
		Class_DatabaseHelper helper = new Class_DatabaseHelper(_Context);
		db = helper.getReadableDatabase();

		try {
			c = db.rawQuery(strSQL.toString(), new String[] { String.valueOf(OrderID) });
			// Only the first matching row is read; if several rows share the OrderID, the rest are
			// ignored.
			c.moveToFirst();
			int rowcnt = c.getCount();
			int columncnt = c.getColumnCount();
			// Records how many rows matched, such as 0 for an unknown id or 2 for a duplicated
			// one, even though only one row is loaded.
			_DataCount = rowcnt;
			// With no row the cursor and database are closed here and false is returned; the
			// finally block closes them again.
			if (rowcnt == 0) {
				// ＤＢオブジェクト開放
				c.close();
				db.close();
				return false;
			} else {
				// データを読み込み
				for (int i = 0; i < columncnt; i++) {
					// Columns are handled one at a time in select order, and each case writes its
					// field directly, bypassing the setters.
					double lat = 0;
					switch (i) {
						case 0:
							// Double.parseDouble throws NullPointerException on a null column and
							// NumberFormatException on bad text. Either one ends the load through
							// the catch with false, after the fields for earlier columns have
							// already been overwritten.
							lat = Double.parseDouble(c.getString(i));
							_GlobalLat = lat;
							break;
						case 1:
							double lng = Double.parseDouble(c.getString(i));
							_GlobalLng = lng;
							break;
						case 2:
							// Cases 2 to 20 copy the text with no null check, so a null column
							// stores null and the text "null" is not filtered out, unlike in the
							// getData readers.
							_Prefecture = c.getString(i);
							break;
						case 3:
							_City = c.getString(i);
							break;
						case 4:
							_Town = c.getString(i);
							break;
						case 5:
							_Choume = c.getString(i);
							break;
						case 6:
							_Banchi = c.getString(i);
							break;
						case 7:
							_Gou = c.getString(i);
							break;
						case 8:
							_Building = c.getString(i);
							break;
						case 9:
							_MeetingSpot = c.getString(i);
							break;
						case 10:
							_Visit = c.getString(i);
							break;
						case 11:
							// DestGlobalLat
							double dlat = Double.parseDouble(c.getString(i));
							_DestGlobalLat = dlat;
							break;
						case 12:
							// DestGlobalLng
							double dlng = Double.parseDouble(c.getString(i));
							_DestGlobalLng = dlng;
							break;
						case 13:
							// DestPrefecture
							_DestPrefecture = c.getString(i);
							break;
						case 14:
							// DestCity
							_DestCity = c.getString(i);
							break;
						case 15:
							// DestTown
							_DestTown = c.getString(i);
							break;
						case 16:
							// DestChoume
							_DestChoume = c.getString(i);
							break;
						case 17:
							// DestBanchi
							_DestBanchi = c.getString(i);
							break;
						case 18:
							// DestGou
							_DestGou = c.getString(i);
							break;
						case 19:
							// DestBuilding
							_DestBuilding = c.getString(i);
							break;
						case 20:
							// DestMeetingSpot
							_DestMeetingSpot = c.getString(i);
							break;
						case 21:
							// IsNetPay
							if (c.getString(i) != null) {
								if (c.getString(i).equals("1")) {
									_IsNetPay = true;
								} else {
									_IsNetPay = false;
								}
							}
							break;
						case 22:
							// IsShowNetPay
							if (c.getString(i) != null) {
								if (c.getString(i).equals("1")) {
									_IsShowNetPay = true;
								} else {
									_IsShowNetPay = false;
								}
							}
							break;
						case 23:
							// ConfirmNo
							if (c.getString(i) != null) {
								// From column 23 on, each case checks for null so that a null
								// column keeps the field's current value.
								_ConfirmNo = c.getString(i);
							}
							break;
						case 24:
							// Rating
							if (c.getString(i) != null) {
								_Rating = c.getString(i);
							}
							break;
						case 25:
							// Comment
							if (c.getString(i) != null) {
								_Comment = c.getString(i);
							}
							break;
						case 26:
							// Mail
							if (c.getString(i) != null) {
								_Mail = c.getString(i);
							}
							break;
						case 27:
							// RatingItem1
							if (c.getString(i) != null) {
								_RatingItem1 = c.getString(i);
							}
							break;
						case 28:
							// RatingItem2
							if (c.getString(i) != null) {
								_RatingItem2 = c.getString(i);
							}
							break;
						case 29:
							// RatingItem3
							if (c.getString(i) != null) {
								_RatingItem3 = c.getString(i);
							}
							break;
						case 30:
							// RatingItem4
							if (c.getString(i) != null) {
								_RatingItem4 = c.getString(i);
							}
							break;
						case 31:
							// RatingItem5
							if (c.getString(i) != null) {
								_RatingItem5 = c.getString(i);
							}
							break;
						case 32:
							// RatingItem6
							if (c.getString(i) != null) {
								_RatingItem6 = c.getString(i);
							}
							break;
						case 33:
							//NetPayType
							if (c.getString(i) != null) {
								_NetPayType = c.getString(i);
							}
							break;
						case 34:
							// OpenID
							if (c.getString(i) != null) {
								_OpenID = c.getString(i);
							}
							break;
						case 35:
							// YahooWallet
							// CouponID
							if (c.getString(i) != null) {
								_CouponID = c.getString(i);
							}
							break;
						case 36:
							// CouponAmount
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								_CouponAmount = Integer.parseInt(c.getString(i));
							}
							break;
						case 37:
							// NetPayCustomerName
							if (c.getString(i) != null) {
								_NetPayCustomerName = c.getString(i);
							}
							break;
						case 38:
							// NetPayUnder4CardNum
							if (c.getString(i) != null) {
								_NetPayUnder4CardNum = c.getString(i);
							}
							break;
						case 39:
							// NetPayCardImageName
							if (c.getString(i) != null) {
								_NetPayCardImageName = c.getString(i);
							}
							break;
						case 40:
							// CompanyShowImmediateCancel
							if (c.getString(i) != null) {
								_CompanyShowImmediateCancel = c.getString(i);
							}
							break;
						case 41:
							// NameBoard
							if (c.getString(i) != null) {
								_NameBoard = c.getString(i);
							}
							break;
						case 42:
							// PayCode
							if (c.getString(i) != null) {
								_PayCode = c.getString(i);
							}
							break;
						case 43:
							// YahooOrderID
							if (c.getString(i) != null) {
								_YahooOrderID = c.getString(i);
							}
							break;
						case 44:
							// NetPayOrderID
							if (c.getString(i) != null) {
								_NetPayOrderID = c.getString(i);
							}
							break;
						case 45:
							// VipType
							if (c.getString(i) != null) {
								_VipType = c.getString(i);
							}
							break;
						case 46:
							// VipFee
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								// Same empty-text rule as CouponAmount, applied to the VIP fee.
								_VipFee = Integer.parseInt(c.getString(i));
							}
							break;
						case 47:
							// CreditExpirationID
							if (c.getString(i) != null) {
								// Assigned directly, so the card-name lookup in
								// setCreditExpirationID does not run; the name comes from column
								// 48 instead.
								_CreditExpirationID = c.getString(i);
							}
							break;
						case 48:
							// CreditName
							if (c.getString(i) != null) {
								_CreditName = c.getString(i);
							}
							break;
					}
				}

				// Reached after the single row has been copied; the finally block closes the
				// cursor and database.
				return true;
			}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getRecord");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		} finally {
			// The cursor can still be null if rawQuery threw, hence the check; the database is
			// always non-null here because it was opened before the try.
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	/// <summary>
	/// オーダーIDでの読み込み関数
	/// </summary>
	/// <param name="pOrderId">読み込むID</param>
	/// <returns>処理成功、又は失敗</returns>
	public boolean getData(String pOrderId) {
		// Loads one order into this instance with the same 86-column layout that getData() uses.
		// It assigns mostly through the setters, so their null and "null" rules and conversions
		// apply.
		Global().showLog(Class_Global.LogMode.debag, "Begin getData", true);
		// コネクションオブジェクト取得
		SQLiteDatabase db = null;
		Cursor c = null;
		try {

			// SQL文作成
			StringBuffer strSQL = new StringBuffer();
			// Columns 0 to 85 mirror the select list in getData(); a column added or moved here
			// must change in both methods, along with both switch statements.
			strSQL.append("select ");
			strSQL.append("IsReplied ");					// 0
			strSQL.append(",OrderDate ");					// 1
			strSQL.append(",City ");						// 2
			strSQL.append(",Town ");						// 3
			strSQL.append(",Choume ");						// 4
			strSQL.append(",Building ");					// 5
			strSQL.append(",MeetingSpot ");					// 6
			strSQL.append(",Telephone ");					// 7
			strSQL.append(",KanaName ");					// 8
			strSQL.append(",CarType ");						// 9
			strSQL.append(",Cars ");						// 10
			strSQL.append(",GlobalLat ");					// 11
			strSQL.append(",GlobalLng ");					// 12

			strSQL.append(",TokyoLat ");					// 13
			strSQL.append(",TokyoLng ");					// 14
			strSQL.append(",Banchi ");						// 15
			strSQL.append(",Gou ");							// 16
			strSQL.append(",_id ");							// 17
			strSQL.append(",IsRead ");						// 18
			// DestCity
			strSQL.append(",DestCity ");					// 19
			strSQL.append(",DestTown ");					// 20
			strSQL.append(",DestChoume ");					// 21
			strSQL.append(",DestBuilding ");				// 22
			strSQL.append(",DestMeetingSpot ");				// 23
			strSQL.append(",DestGlobalLat ");				// 24
			strSQL.append(",DestGlobalLng ");				// 25
			strSQL.append(",DestTokyoLat ");				// 26
			strSQL.append(",DestTokyoLng ");				// 27
			strSQL.append(",DestBanchi ");					// 28
			strSQL.append(",DestGou ");						// 29
			strSQL.append(",Visit ");						// 30

			strSQL.append(",CompanyID ");					// 31
			strSQL.append(",Company_ShowVisit ");			// 32
			strSQL.append(",Company_ShowDest ");			// 33
			strSQL.append(",Company_ShowCars ");			// 34
			strSQL.append(",Company_ShowCarType ");			// 35
			strSQL.append(",Company_ShowMemo ");			// 36
			strSQL.append(",Company_ShowMoving ");			// 37
			strSQL.append(",Company_ShowMustArrivalTime ");	// 38
			strSQL.append(",Company_ShowCanWaitMinutes ");	// 39
			strSQL.append(",Company_Name ");				// 40
			strSQL.append(",MustArrivalTime ");				// 41
			strSQL.append(",Company_LogoImage ");			// 42

			strSQL.append(",DestPrefecture ");				// 43
			strSQL.append(",Prefecture ");					// 44
			strSQL.append(",CanWaitMinutes ");				// 45
			strSQL.append(",Company_PhoneNumber ");			// 46

			strSQL.append(",Rating ");						// 47
			strSQL.append(",Comment ");						// 48

			strSQL.append(",FoundCars ");					// 49

			strSQL.append(",CompanyShowBookingCancel ");	// 50
			strSQL.append(",IsCancelRequest ");				// 51
			strSQL.append(",IsCanceling ");					// 52
			strSQL.append(",IsCancelReplied ");				// 53
			strSQL.append(",IsCanceled ");					// 54
			strSQL.append(",CancelingDate ");				// 55
			strSQL.append(",CancelRepliedDate ");			// 56

			strSQL.append(",IsProcessing ");				// 57

			strSQL.append(",IsFlatRate ");					// 58
			strSQL.append(",AirportCode ");					// 59
			strSQL.append(",AirportName ");					// 60
			strSQL.append(",FlatrateCourse ");				// 61
			strSQL.append(",IsHandicapped ");				// 62
			strSQL.append(",FlatRateFlightNumber ");		// 63
			strSQL.append(",FlatRateFlightTime ");			// 64
			strSQL.append(",FlatRateFare ");				// 65
			strSQL.append(",FlatRateType ");				// 66

			strSQL.append(",IsNetPay ");					// 67
			strSQL.append(",IsShowNetPay ");				// 68

			strSQL.append(",ConfirmNo ");					// 69
			// YahooWallet
			strSQL.append(",CouponID ");					// 70
			strSQL.append(",CouponAmount ");				// 71
			strSQL.append(",IsPriorityBooking ");			// 72

			//** 以下NetPay関係
			strSQL.append(",NetPayCustomerName ");			// 73
			strSQL.append(",NetPayUnder4CardNum ");			// 74
			strSQL.append(",NetPayCardImageName ");			// 75

			strSQL.append(",CompanyShowImmediateCancel ");	// 76
			strSQL.append(",NetPayType ");					// 77
			strSQL.append(",NameBoard ");					// 78
			strSQL.append(",PayCode ");						// 79
			strSQL.append(",YahooOrderID ");				// 80
			strSQL.append(",NetPayOrderID ");				// 81
			strSQL.append(",VipType ");						// 82
			strSQL.append(",VipFee ");						// 83
			strSQL.append(",CreditExpirationID ");			// 84
			strSQL.append(",CreditName ");					// 85

			strSQL.append("from orders ");
			strSQL.append("where OrderID = ?");

			Class_DatabaseHelper helper = new Class_DatabaseHelper(_Context);
			// Opening happens inside the try here, so a failure while opening is caught and
			// reported as false.
			db = helper.getReadableDatabase();
			c = null;

			// As in getRecord, String.valueOf turns a null id into the text "null".
			c = db.rawQuery(strSQL.toString(), new String[] { String.valueOf(pOrderId) });
			// Only the first matching row is copied.
			c.moveToFirst();
			int rowcnt = c.getCount();
			int columncnt = c.getColumnCount();

			// An unknown id returns false without touching _DataCount, so getDataCount still
			// reports the previous call's value.
			if (rowcnt == 0) {
				// ＤＢオブジェクト開放
				c.close();
				db.close();
				return false;
			} else {
				// データを読み込み
				for (int i = 0; i < columncnt; i++) {
					switch (i) {
						case 0:
							if (c.getString(i) != null) {
								// Goes through setIsReplied, so stored "true"/"false" text becomes
								// "1"/"0".
								setIsReplied(c.getString(i)); //対応済み
							}
							break;
						case 1:
							if (c.getString(i) != null) {
								setOrderDate(c.getString(i)); //注文日時
							}
							break;
						case 2:
							if (c.getString(i) != null) {
								setCity(c.getString(i)); //住所>市A
							}
							break;
						case 3:
							if (c.getString(i) != null) {
								setTown(c.getString(i)); //住所>市B
							}
							break;
						case 4:
							if (c.getString(i) != null) {
								setChoume(c.getString(i)); //住所>市C
							}
							break;
						case 5:
							if (c.getString(i) != null) {
								setBuilding(c.getString(i)); //住所>建物
							}
							break;
						case 6:
							if (c.getString(i) != null) {
								setMeetingSpot(c.getString(i)); //住所>目印
							}
							break;
						case 7:
							if (c.getString(i) != null) {
								setTelephone(c.getString(i)); //電話番号
							}
							break;
						case 8:
							if (c.getString(i) != null) {
								setKanaName(c.getString(i)); //氏名
							}
							break;
						case 9:
							if (c.getString(i) != null) {
								setCarType(c.getString(i)); //車種
							}
							break;
						case 10:
							if (c.getString(i) != null) {
								setCars(c.getString(i)); //台数
							}
							break;
						case 11:
							if (c.getString(i) != null) {
								// Coordinates are parsed from text; bad text throws, and the catch
								// returns false with earlier columns already applied.
								setGlobalLat(Double.parseDouble(c.getString(i)));	//GPS>緯度
							}
							break;
						case 12:
							if (c.getString(i) != null) {
								setGlobalLng(Double.parseDouble(c.getString(i))); //GPS>経度
							}
							break;
						case 13:
							if (c.getString(i) != null) {
								setTokyoLat(Double.parseDouble(c.getString(i))); //TokyoLat：日本測地系
							}
							break;
						case 14:
							if (c.getString(i) != null) {
								setTokyoLng(Double.parseDouble(c.getString(i))); //TokyoLng：日本測地系
							}
							break;
						case 15:
							if (c.getString(i) != null) {
								setBanchi(c.getString(i)); //住所 >地番
							}
							break;
						case 16:
							if (c.getString(i) != null) {
								setGou(c.getString(i));	//  住所>号
							}
							break;
						case 17:
							if (c.getString(i) != null) {
								// Fills the row id from column 17; this is the only source of _Id
								// among the readers.
								setid(c.getString(i));	//  テーブルID
							}
							break;
						case 18:
							if (c.getString(i) != null) {
								setIsRead(c.getString(i));	// 読み込み済み
							}
							break;
						case 19:
							if (c.getString(i) != null) {
								setDestCity(c.getString(i));	//  配車先　住所>市A
							}
							break;
						case 20:
							if (c.getString(i) != null) {
								setDestTown(c.getString(i));	// 配車先　住所>市B
							}
							break;
						case 21:
							if (c.getString(i) != null) {
								setDestChoume(c.getString(i));	//  配車先　住所>市C
							}
							break;
						case 22:
							if (c.getString(i) != null) {
								setDestBuilding(c.getString(i));	/// 配車先　住所>建物
							}
							break;
						case 23:
							if (c.getString(i) != null) {
								setDestMeetingSpot(c.getString(i));	// 配車先　住所>目印
							}
							break;
						case 24:
							if (c.getString(i) != null) {
								setDestGlobalLat(Double.parseDouble(c.getString(i))); //配車先　住所>緯度
							}
							break;
						case 25:
							if (c.getString(i) != null) {
								setDestGlobalLng(Double.parseDouble(c.getString(i))); //配車先　住所>経度
							}
							break;
						case 26:
							if (c.getString(i) != null) {
								setDestTokyoLat(Double.parseDouble(c.getString(i))); /// 配車先　住所>緯度（日本測地系）
							}
							break;
						case 27:
							if (c.getString(i) != null) {
								setDestTokyoLng(Double.parseDouble(c.getString(i)));	/// 配車先　住所>経度（日本測地系）
							}
							break;
						case 28:
							if (c.getString(i) != null) {
								setDestBanchi(c.getString(i));	// 住所>地番
							}
							break;
						case 29:
							if (c.getString(i) != null) {
								setDestGou(c.getString(i));	// 住所>号
							}
							break;
						case 30:
							if (c.getString(i) != null) {
								setVisit(c.getString(i));
							}
							break;
						case 31:
							if (c.getString(i) != null) {
								// Parsed with Integer.parseInt; non-numeric text throws and the
								// load ends with false.
								setCompanyID(Integer.parseInt(c.getString(i)));	// 会社ID
							}
							break;
						case 32:
							if (c.getString(i) != null) {
								setCompanyShowVisit(c.getString(i));
							}
							break;
						case 33:
							if (c.getString(i) != null) {
								setCompanyShowDest(c.getString(i));	// 配車先許可
							}
							break;
						case 34:
							if (c.getString(i) != null) {
								// Goes through setCompanyShowCars, so a stored 0 is ignored and
								// the field keeps its current value, 1 by default.
								setCompanyShowCars(Integer.parseInt(c.getString(i)));	// 会社車種台数許可
							}
							break;
						case 35:
							if (c.getString(i) != null) {
								setCompanyShowCarType(c.getString(i));	// 会社車種許可
							}
							break;
						case 36:
							if (c.getString(i) != null) {
								setCompanyShowMemo(c.getString(i));	// 会社メモ許可
							}
							break;
						case 37:
							if (c.getString(i) != null) {
								setCompanyShowMoving(c.getString(i));	// 会社移動許可
							}
							break;
						case 38:
							if (c.getString(i) != null) {
								setCompanyShowMustArrivalTime(c.getString(i));	// 到着時間許可
							}
							break;
						case 39:
							if (c.getString(i) != null) {
								setCompanyShowCanWaitMinutes(c.getString(i));	// 待たせることが出来る分数許可
							}
							break;
						case 40:
							if (c.getString(i) != null) {
								setCompanyName(c.getString(i)); // 会社名
							}
							break;
						case 41:
							// 到着時間
							if (c.getString(i) != null) {
								// An empty column sets the time to "" and the flag to "0", and any
								// other text stores the time and sets the flag to "1". For
								// example, text "X" gives time "X" and flag "1". The date, hour
								// and minute parts are not filled from it.
								setMustArrivalTime(c.getString(i)); //到着時間(空の場合希望なし)
								if (c.getString(i).equals("")) {
									setMustArrivalTime("");
									setIsMustArrivalTime("0");
								} else {
									setMustArrivalTime(c.getString(i));
									setIsMustArrivalTime("1");
								}
							}
							break;
						case 42:
							if (c.getString(i) != null) {
								setCompanyLogoImage(c.getString(i)); //会社ロゴ画像
							}
							break;
						case 43:
							if (c.getString(i) != null) {
								setDestPrefecture(c.getString(i)); // 配車先  住所>都道府県
							}
							break;
						case 44:
							if (c.getString(i) != null) {
								setPrefecture(c.getString(i)); //住所 >都道府県
							}
							break;
						case 45:
							if (c.getString(i) != null) {
								// Parsed with Integer.parseInt, so an empty or non-numeric column
								// throws and the load returns false.
								int canwaitminutes = Integer.parseInt(c.getString(i)); // 何分待たせるか
								setCanWaitMinutes(canwaitminutes);
							}
							break;
						case 46:
							if (c.getString(i) != null) {
								setCompanyPhoneNumber(c.getString(i)); //配車センター >会社の電話番号
							}
							break;
						case 47:
							if (c.getString(i) != null) {
								setRating(c.getString(i)); //総合評価
							}
							break;
						case 48:
							if (c.getString(i) != null) {
								setComment(c.getString(i)); //コメント
							}
							break;
						case 49:
							if (c.getString(i) != null) {
								if (!c.getString(i).equals("")) {
									// Empty text becomes "0" because setFoundCars parses with
									// Integer.parseInt, which would throw on "".
									setFoundCars(c.getString(i));
								} else {
									setFoundCars("0");
								}
							}
							break;
						case 50:
							if (c.getString(i) != null) {
								// For the cancel-related columns 50 to 57, a null value is
								// replaced by "0", or "" for the dates, so these fields never hold
								// null after a load.
								setCompanyShowBookingCancel(c.getString(i));
							} else {
								setCompanyShowBookingCancel("0");
							}
							break;
						case 51:
							if (c.getString(i) != null) {
								setIsCancelRequest(c.getString(i));	//キャンセル処理中
							} else {
								setIsCancelRequest("0");
							}
							break;
						case 52:
							if (c.getString(i) != null) {
								setIsCanceling(c.getString(i));	//キャンセル処理中
							} else {
								setIsCanceling("0");
							}
							break;
						case 53:
							if (c.getString(i) != null) {
								setIsCancelReplied(c.getString(i));	//キャンセル処置完了
							} else {
								setIsCancelReplied("0");
							}
							break;
						case 54:
							if (c.getString(i) != null) {
								setIsCanceled(c.getString(i));	//キャンセル依頼完了
							} else {
								setIsCanceled("0");
							}
							break;
						case 55:
							if (c.getString(i) != null) {
								setCancelingDate(c.getString(i));
							} else {
								setCancelingDate("");
							}
							break;
						case 56:
							if (c.getString(i) != null) {
								setCancelRepliedDate(c.getString(i));
							} else {
								setCancelRepliedDate("");
							}
							break;
						case 57:
							if (c.getString(i) != null) {
								setIsProcessing(c.getString(i));	//呼び出し中
							} else {
								setIsProcessing("0");
							}
							break;
						case 58:
							// Null or empty text leaves IsFlatRate unchanged; "1" sets true and
							// anything else sets false.
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								if (c.getString(i).equals("1")) {
									setIsFlatRate(true);	//定額か否か
								} else {
									setIsFlatRate(false);
								}
							}
							break;
						case 59:
							// Empty text is skipped, so an order without flat-rate data keeps the
							// previous airport and course values.
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								setAirportCode(c.getString(i));	//空港コード
							}
							break;
						case 60:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								setAirportName(c.getString(i)); //空港名
							}
							break;
						case 61:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								setFlatrateCourse(c.getString(i)); //コース種類
							}
							break;
						case 62:
							if (c.getString(i) != null) {
								// An empty column sets false here, unlike IsFlatRate, which keeps
								// its value on empty text.
								if (!c.getString(i).equals("")) {
									if (c.getString(i).equals("1")) {
										setIsHandicapped(true); //障がい者の有無
									} else {
										setIsHandicapped(false);
									}
								} else {
									setIsHandicapped(false);
								}
							}
							break;
						case 63:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								setFlightNumber(c.getString(i));	//予約便
							}
							break;
						case 64:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								setFlightTime(c.getString(i));	//フライト時間
							}
							break;
						case 65:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								int fare = Integer.parseInt(c.getString(i));
								setFlatRateFare(fare);	//定額運賃
							}
							break;
						case 66:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								setFlatRateType(c.getString(i));
							}
							break;
						case 67:
							// Null sets false here, while getRecord leaves IsNetPay unchanged on
							// null.
							if (c.getString(i) != null) {
								if (c.getString(i).equals("1")) {
									setIsNetPay(true);	//NetPay対象か否か
								} else {
									setIsNetPay(false);
								}
							} else {
								setIsNetPay(false);
							}

							break;
						case 68:
							if (c.getString(i) != null) {
								if (c.getString(i).equals("1")) {
									setIsShowNetPay(true);
								} else {
									setIsShowNetPay(false);
								}
							} else {
								setIsShowNetPay(false);
							}
							break;
						case 69:
							if (c.getString(i) != null) {
								setConfirmNo(c.getString(i));
							}
							break;
						case 70:
							if (c.getString(i) != null) {
								setCouponID(c.getString(i));
							}
							break;
						case 71:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								// Assigned directly rather than through setCouponAmount; the
								// result is the same because that setter has no checks.
								_CouponAmount = Integer.parseInt(c.getString(i));
							}
							break;
						case 72:
							if (c.getString(i) != null) {
								// Compared with the text "true", not "1".
								if (c.getString(i).equals("true")) {
									setIsPriorityBooking(true);
								} else {
									setIsPriorityBooking(false);
								}
							} else {
								setIsPriorityBooking(false);
							}
							break;
						case 73:
							if (c.getString(i) != null) {
								setNetPayCustomerName(c.getString(i));
							}
							break;
						case 74:
							if (c.getString(i) != null) {
								setNetPayUnder4CardNum(c.getString(i));
							}
							break;
						case 75:
							if (c.getString(i) != null) {
								setNetPayCardImageName(c.getString(i));
							}
							break;
						case 76:
							if (c.getString(i) != null) {
								setCompanyShowImmediateCancel(c.getString(i));
							}
							break;
						case 77:
							if (c.getString(i) != null) {
								setNetPayType(c.getString(i));
							}
							break;
						case 78:
							if (c.getString(i) != null) {
								setNameBoard(c.getString(i));
							}
							break;
						case 79:
							if (c.getString(i) != null) {
								// Columns 79 to 85 are assigned directly. For CreditExpirationID
								// this means no card-name lookup runs, so CreditName comes only
								// from column 85.
								_PayCode = c.getString(i);
							}
							break;
						case 80:
							if (c.getString(i) != null) {
								_YahooOrderID = c.getString(i);
							}
							break;
						case 81:
							if (c.getString(i) != null) {
								_NetPayOrderID = c.getString(i);
							}
							break;
						case 82:
							if (c.getString(i) != null) {
								_VipType = c.getString(i);
							}
							break;
						case 83:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								_VipFee = Integer.parseInt(c.getString(i));
							}
							break;
						case 84:
							if (c.getString(i) != null) {
								_CreditExpirationID = c.getString(i);
							}
							break;
						case 85:
							if (c.getString(i) != null) {
								_CreditName = c.getString(i);
							}
							break;
					}
				}
			}
			// Returned after the single row has been copied; the empty case returns false earlier.
			return true;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		} finally {
			// Both resources are released through Class_Utility.closeSilently on every path,
			// including after the early close in the empty case.
			Class_Utility.closeSilently(c);
			Class_Utility.closeSilently(db);
		}
	}

	/// <summary>
	/// オーダー全件読み込み関数
	/// </summary>
	/// <returns>処理成功、又は失敗</returns>
	public boolean getData() {
		// Reads every order into new Data_Orders objects appended to _DataList, newest _id first.
		// Row objects are filled through their setters, using the same column layout as
		// getData(String).
		Global().showLog(Class_Global.LogMode.debag, "Begin getData", true);

		StringBuffer strSQL;
		Cursor c = null;
		int rowcnt;
		SQLiteDatabase db = null;
		try {

			// A new list replaces the previous one on each call. If a row fails to parse, the list
			// keeps the rows added before the failure and false is returned.
			_DataList = new ArrayList<Data_Orders>();
			strSQL = new StringBuffer();
			strSQL.append("select ");
			strSQL.append("IsReplied ");					// 0
			strSQL.append(",OrderDate ");					// 1
			strSQL.append(",City ");						// 2
			strSQL.append(",Town ");						// 3
			strSQL.append(",Choume ");						// 4
			strSQL.append(",Building ");					// 5
			strSQL.append(",MeetingSpot ");					// 6
			strSQL.append(",Telephone ");					// 7
			strSQL.append(",KanaName ");					// 8
			strSQL.append(",CarType ");						// 9
			strSQL.append(",Cars ");						// 10
			strSQL.append(",GlobalLat ");					// 11
			strSQL.append(",GlobalLng ");					// 12
			strSQL.append(",TokyoLat ");					// 13
			strSQL.append(",TokyoLng ");					// 14
			strSQL.append(",Banchi ");						// 15
			strSQL.append(",Gou ");							// 16
			strSQL.append(",_id ");							// 17

			strSQL.append(",IsRead ");						// 18
			// DestCity
			strSQL.append(",DestCity ");					// 19
			strSQL.append(",DestTown ");					// 20
			strSQL.append(",DestChoume ");					// 21
			strSQL.append(",DestBuilding ");				// 22
			strSQL.append(",DestMeetingSpot ");				// 23
			strSQL.append(",DestGlobalLat ");				// 24
			strSQL.append(",DestGlobalLng ");				// 25
			strSQL.append(",DestTokyoLat ");				// 26
			strSQL.append(",DestTokyoLng ");				// 27
			strSQL.append(",DestBanchi ");					// 28
			strSQL.append(",DestGou ");						// 29
			strSQL.append(",Visit ");						// 30

			strSQL.append(",CompanyID ");					// 31
			strSQL.append(",Company_ShowVisit ");			// 32
			strSQL.append(",Company_ShowDest ");			// 33
			strSQL.append(",Company_ShowCars ");			// 34
			strSQL.append(",Company_ShowCarType ");			// 35
			strSQL.append(",Company_ShowMemo ");			// 36
			strSQL.append(",Company_ShowMoving ");			// 37
			strSQL.append(",Company_ShowMustArrivalTime ");	// 38
			strSQL.append(",Company_ShowCanWaitMinutes ");	// 39
			strSQL.append(",Company_Name ");				// 40
			strSQL.append(",MustArrivalTime ");				// 41
			strSQL.append(",Company_LogoImage ");			// 42

			strSQL.append(",DestPrefecture ");				// 43
			strSQL.append(",Prefecture ");					// 44
			strSQL.append(",CanWaitMinutes ");				// 45
			strSQL.append(",Company_PhoneNumber ");			// 46

			strSQL.append(",Rating ");						// 47
			strSQL.append(",Comment ");						// 48

			strSQL.append(",FoundCars ");					// 49

			strSQL.append(",CompanyShowBookingCancel ");	// 50
			strSQL.append(",IsCancelRequest ");				// 51
			strSQL.append(",IsCanceling ");					// 52
			strSQL.append(",IsCancelReplied ");				// 53
			strSQL.append(",IsCanceled ");					// 54
			strSQL.append(",CancelingDate ");				// 55
			strSQL.append(",CancelRepliedDate ");			// 56

			strSQL.append(",IsProcessing ");				// 57

			strSQL.append(",IsFlatRate ");					// 58
			strSQL.append(",AirportCode ");					// 59
			strSQL.append(",AirportName ");					// 60
			strSQL.append(",FlatrateCourse ");				// 61
			strSQL.append(",IsHandicapped ");				// 62
			strSQL.append(",FlatRateFlightNumber ");		// 63
			strSQL.append(",FlatRateFlightTime ");			// 64
			strSQL.append(",FlatRateFare ");				// 65
			strSQL.append(",FlatRateType ");				// 66

			strSQL.append(",IsNetPay ");					// 67
			strSQL.append(",IsShowNetPay ");				// 68

			strSQL.append(",ConfirmNo ");					// 69
			// YahooWallet
			strSQL.append(",CouponID ");					// 70
			strSQL.append(",CouponAmount ");				// 71
			strSQL.append(",IsPriorityBooking ");			// 72
			//** 以下NetPay関係
			strSQL.append(",NetPayCustomerName ");			// 73
			strSQL.append(",NetPayUnder4CardNum ");			// 74
			strSQL.append(",NetPayCardImageName ");			// 75

			strSQL.append(",CompanyShowImmediateCancel ");	// 76
			strSQL.append(",NetPayType ");					// 77
			strSQL.append(",NameBoard ");					// 78
			strSQL.append(",PayCode ");						// 79
			strSQL.append(",YahooOrderID ");				// 80
			strSQL.append(",NetPayOrderID ");				// 81
			strSQL.append(",VipType ");						// 82
			strSQL.append(",VipFee ");						// 83
			strSQL.append(",CreditExpirationID ");			// 84
			strSQL.append(",CreditName ");					// 85

			strSQL.append("from orders ");
			//_id DESCは、ソート順が_idの順番で、降順（大きい数値順）に
			//並び替えする構文です。昇順（小さい数値順）はASCとなります。
			strSQL.append(" order by _id desc");

			Class_DatabaseHelper helper = new Class_DatabaseHelper(_Context);
			db = helper.getReadableDatabase();

			// No where clause, so the selection arguments are null.
			c = db.rawQuery(strSQL.toString(), null);
			c.moveToFirst();
			rowcnt = c.getCount();
			int columncnt = c.getColumnCount();
			// The count is stored before any row is read, so it still reflects the table size if
			// the loop stops on an exception.
			_DataCount = rowcnt;

            // An empty table returns false and leaves _DataList as an empty list, not null.
            if (rowcnt == 0) {
                // ＤＢオブジェクト開放
                c.close();
                db.close();
                return false;
            } else {
                // データを読み込み
                for (int j = 0; j < rowcnt; j++) {
				// Each row gets a fresh object whose fields start from their declared
				// initializers, so nothing carries over from this instance or from the previous
				// row.
				Data_Orders obj = new Data_Orders(_Context);
				for (int i = 0; i < columncnt; i++) {
					switch (i) {
						case 0:
							if (c.getString(i) != null) {
								// setIsReplied converts "true"/"false" text to "1"/"0" for each
								// row object.
								obj.setIsReplied(c.getString(i)); //対応済み
							}
							break;
						case 1:
							if (c.getString(i) != null) {
								obj.setOrderDate(c.getString(i)); //注文日時
							}
							break;
						case 2:
							if (c.getString(i) != null) {
								obj.setCity(c.getString(i)); //住所>市A
							}
							break;
						case 3:
							if (c.getString(i) != null) {
								obj.setTown(c.getString(i)); //住所>市B
							}
							break;
						case 4:
							if (c.getString(i) != null) {
								obj.setChoume(c.getString(i)); //住所>市C
							}
							break;
						case 5:
							if (c.getString(i) != null) {
								obj.setBuilding(c.getString(i)); //住所>建物
							}
							break;
						case 6:
							if (c.getString(i) != null) {
								obj.setMeetingSpot(c.getString(i)); //住所>目印
							}
							break;
						case 7:
							if (c.getString(i) != null) {
								obj.setTelephone(c.getString(i)); //電話番号
							}
							break;
						case 8:
							if (c.getString(i) != null) {
								obj.setKanaName(c.getString(i)); //氏名
							}
							break;
						case 9:
							if (c.getString(i) != null) {
								obj.setCarType(c.getString(i)); //車種
							}
							break;
						case 10:
							if (c.getString(i) != null) {
								obj.setCars(c.getString(i)); //台数
							}
							break;
						case 11:
							if (c.getString(i) != null) {
								// Coordinate columns are parsed per row; one bad value aborts the
								// whole load, not just that row.
								obj.setGlobalLat(Double.parseDouble(c.getString(i)));	//GPS>緯度
							}
							break;
						case 12:
							if (c.getString(i) != null) {
								obj.setGlobalLng(Double.parseDouble(c.getString(i))); //GPS>経度
							}
							break;
						case 13:
							if (c.getString(i) != null) {
								obj.setTokyoLat(Double.parseDouble(c.getString(i))); //TokyoLat：日本測地系
							}
							break;
						case 14:
							if (c.getString(i) != null) {
								obj.setTokyoLng(Double.parseDouble(c.getString(i))); //TokyoLng：日本測地系
							}
							break;
						case 15:
							if (c.getString(i) != null) {
								obj.setBanchi(c.getString(i)); //住所 >地番
							}
							break;
						case 16:
							if (c.getString(i) != null) {
								obj.setGou(c.getString(i));	//  住所>号
							}
							break;
						case 17:
							if (c.getString(i) != null) {
								obj.setid(c.getString(i));	//  テーブルID
                            }
                            break;
                        case 18:
                            if (c.getString(i) != null) {
                                obj.setIsRead(c.getString(i));	// 読み込み済み
                            }
                            break;
                        case 19:
                            if (c.getString(i) != null) {
                                obj.setDestCity(c.getString(i));	//  配車先　住所>市A
                            }
							break;
						case 20:
							if (c.getString(i) != null) {
								obj.setDestTown(c.getString(i));	// 配車先　住所>市B
							}
							break;
						case 21:
							if (c.getString(i) != null) {
								obj.setDestChoume(c.getString(i));	//  配車先　住所>市C
							}
							break;
						case 22:
							if (c.getString(i) != null) {
								obj.setDestBuilding(c.getString(i));	/// 配車先　住所>建物
							}
							break;
						case 23:
							if (c.getString(i) != null) {
								obj.setDestMeetingSpot(c.getString(i));	// 配車先　住所>目印
							}
							break;
						case 24:
							if (c.getString(i) != null) {
								obj.setDestGlobalLat(Double.parseDouble(c.getString(i))); //配車先　住所>緯度
							}
							break;
						case 25:
							if (c.getString(i) != null) {
								obj.setDestGlobalLng(Double.parseDouble(c.getString(i))); //配車先　住所>経度
							}
							break;
						case 26:
							if (c.getString(i) != null) {
								obj.setDestTokyoLat(Double.parseDouble(c.getString(i))); /// 配車先　住所>緯度（日本測地系）
							}
							break;
						case 27:
							if (c.getString(i) != null) {
								obj.setDestTokyoLng(Double.parseDouble(c.getString(i)));	/// 配車先　住所>経度（日本測地系）
							}
							break;
						case 28:
							if (c.getString(i) != null) {
								obj.setDestBanchi(c.getString(i));	// 住所>地番
							}
							break;
						case 29:
							if (c.getString(i) != null) {
								obj.setDestGou(c.getString(i));	// 住所>号
							}
							break;
						case 30:
							if (c.getString(i) != null) {
								obj.setVisit(c.getString(i));
							}
							break;

						case 31:
							if (c.getString(i) != null) {
								obj.setCompanyID(Integer.parseInt(c.getString(i)));	// 会社ID
							}
							break;
						case 32:
							if (c.getString(i) != null) {
								obj.setCompanyShowVisit(c.getString(i));
							}
							break;
						case 33:
							if (c.getString(i) != null) {
								obj.setCompanyShowDest(c.getString(i));	// 配車先許可
							}
							break;
						case 34:
							if (c.getString(i) != null) {
								// Through setCompanyShowCars, a stored 0 leaves the row object's
								// default of 1.
								obj.setCompanyShowCars(Integer.parseInt(c.getString(i)));	// 会社車種台数許可
							}
							break;
						case 35:
							if (c.getString(i) != null) {
								obj.setCompanyShowCarType(c.getString(i));	// 会社車種許可
							}
							break;
						case 36:
							if (c.getString(i) != null) {
								obj.setCompanyShowMemo(c.getString(i));	// 会社メモ許可
							}
							break;
						case 37:
							if (c.getString(i) != null) {
								obj.setCompanyShowMoving(c.getString(i));	// 会社移動許可
							}
							break;
						case 38:
							if (c.getString(i) != null) {
								obj.setCompanyShowMustArrivalTime(c.getString(i));	// 到着時間許可
							}
							break;
						case 39:
							if (c.getString(i) != null) {
								obj.setCompanyShowCanWaitMinutes(c.getString(i));	// 待たせることが出来る分数許可
							}
							break;
						case 40:
							if (c.getString(i) != null) {
								obj.setCompanyName(c.getString(i)); // 会社名
							}
							break;
						case 41:
							// 到着時間
							if (c.getString(i) != null) {
								// The empty-text check decides the flag: "" gives flag "0", any
								// other text gives flag "1" along with the stored time.
								if (c.getString(i).equals("")) {
									obj.setMustArrivalTime("");
									obj.setIsMustArrivalTime("0");
								} else {
									obj.setMustArrivalTime(c.getString(i));
									obj.setIsMustArrivalTime("1");
								}
							}
							break;
						case 42:
							if (c.getString(i) != null) {
								obj.setCompanyLogoImage(c.getString(i)); //会社ロゴ画像
							}
							break;
						case 43:
							if (c.getString(i) != null) {
								obj.setDestPrefecture(c.getString(i)); // 配車先  住所>都道府県
							}
							break;
						case 44:
							if (c.getString(i) != null) {
								obj.setPrefecture(c.getString(i)); //住所 >都道府県
							}
							break;
						case 45:
							if (c.getString(i) != null) {
								int canwaitminutes = Integer.parseInt(c.getString(i)); // 何分待たせるか
								obj.setCanWaitMinutes(canwaitminutes);
							}
							break;
						case 46:
							if (c.getString(i) != null) {
								obj.setCompanyPhoneNumber(c.getString(i)); //配車センター >会社の電話番号
							}
							break;
						case 47:
							if (c.getString(i) != null) {
								obj.setRating(c.getString(i)); //総合評価
							}
							break;
						case 48:
							if (c.getString(i) != null) {
								obj.setComment(c.getString(i)); //コメント
							}
							break;
						case 49:
							if (c.getString(i) != null) {
								if (!c.getString(i).equals("")) {
									// Empty text is replaced by "0" before setFoundCars parses it.
									obj.setFoundCars(c.getString(i));
								} else {
									obj.setFoundCars("0");
								}
							}
							break;
						case 50:
							if (c.getString(i) != null) {
								// Null cancel-related columns get "0", or "" for the dates, on
								// each row object.
								obj.setCompanyShowBookingCancel(c.getString(i));
							} else {
								obj.setCompanyShowBookingCancel("0");
							}
							break;
						case 51:
							if (c.getString(i) != null) {
								obj.setIsCancelRequest(c.getString(i));	//キャンセル処理中
							} else {
								obj.setIsCancelRequest("0");
							}
							break;
						case 52:
							if (c.getString(i) != null) {
								obj.setIsCanceling(c.getString(i));	//キャンセル処理中
							} else {
								obj.setIsCanceling("0");
							}
							break;
						case 53:
							if (c.getString(i) != null) {
								obj.setIsCancelReplied(c.getString(i));	//キャンセル処置完了
							} else {
								obj.setIsCancelReplied("0");
							}
							break;
						case 54:
							if (c.getString(i) != null) {
								obj.setIsCanceled(c.getString(i));	//キャンセル依頼完了
							} else {
								obj.setIsCanceled("0");
							}
							break;
						case 55:
							if (c.getString(i) != null) {
								obj.setCancelingDate(c.getString(i));
							} else {
								obj.setCancelingDate("");
							}
							break;
						case 56:
							if (c.getString(i) != null) {
								obj.setCancelRepliedDate(c.getString(i));
							} else {
								obj.setCancelRepliedDate("");
							}
							break;
						case 57:
							if (c.getString(i) != null) {
								obj.setIsProcessing(c.getString(i));	//呼び出し中
							} else {
								obj.setIsProcessing("0");
							}
							break;
						case 58:
							// Empty text leaves the row object's IsFlatRate at its default false.
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								if (c.getString(i).equals("1")) {
									obj.setIsFlatRate(true);	//定額か否か
								} else {
									obj.setIsFlatRate(false);
								}
							}
							break;
						case 59:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								obj.setAirportCode(c.getString(i));	//空港コード
							}
							break;
						case 60:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								obj.setAirportName(c.getString(i)); //空港名
							}
							break;
						case 61:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								obj.setFlatrateCourse(c.getString(i)); //コース種類
							}
							break;
						case 62:
							if (c.getString(i) != null) {
								if (!c.getString(i).equals("")) {
									if (c.getString(i).equals("1")) {
										obj.setIsHandicapped(true); //障がい者の有無
									} else {
										obj.setIsHandicapped(false);
									}
								} else {
									obj.setIsHandicapped(false);
								}
							}
							break;
						case 63:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								obj.setFlightNumber(c.getString(i));	//予約便
							}
							break;
						case 64:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								obj.setFlightTime(c.getString(i));	//フライト時間
							}
							break;
						case 65:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								int fare = Integer.parseInt(c.getString(i));
								obj.setFlatRateFare(fare);	//定額運賃
							}
							break;
						case 66:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								obj.setFlatRateType(c.getString(i));
							}
							break;
						case 67:
							if (c.getString(i) != null) {
								if (c.getString(i).equals("1")) {
									obj.setIsNetPay(true);	//NetPay対象か否か
								} else {
									obj.setIsNetPay(false);
								}
							} else {
								obj.setIsNetPay(false);
							}

							break;
						case 68:
							if (c.getString(i) != null) {
								if (c.getString(i).equals("1")) {
									obj.setIsShowNetPay(true);
								} else {
									obj.setIsShowNetPay(false);
								}
							} else {
								obj.setIsShowNetPay(false);
							}
							break;
						case 69:

							if (c.getString(i) != null) {
								obj.setConfirmNo(c.getString(i));
							}
							break;
						case 70:

							if (c.getString(i) != null) {
								obj.setCouponID(c.getString(i));
							}
							break;
						case 71:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								// Uses the setter here, while getData(String) writes the field
								// directly; either way the value is the parsed integer.
								obj.setCouponAmount(Integer.parseInt(c.getString(i)));
							}
							break;
						case 72:
							if (c.getString(i) != null) {
								// Only the exact text "true" marks a priority booking.
								if (c.getString(i).equals("true")) {
									obj.setIsPriorityBooking(true);
								} else {
									obj.setIsPriorityBooking(false);
								}
							} else {
								obj.setIsPriorityBooking(false);
							}
							break;

						case 73:
							if (c.getString(i) != null) {
								obj.setNetPayCustomerName(c.getString(i));
							}
							break;
						case 74:
							if (c.getString(i) != null) {
								obj.setNetPayUnder4CardNum(c.getString(i));
							}
							break;
						case 75:
							if (c.getString(i) != null) {
								obj.setNetPayCardImageName(c.getString(i));
							}
							break;
						case 76:
							if (c.getString(i) != null) {
								obj.setCompanyShowImmediateCancel(c.getString(i));
							}
							break;
						case 77:
							if (c.getString(i) != null) {
								obj.setNetPayType(c.getString(i));
							}
							break;
						case 78:
							if (c.getString(i) != null) {
								obj.setNameBoard(c.getString(i));
							}
							break;
						case 79:
							if (c.getString(i) != null) {
								obj.setPayCode(c.getString(i));
							}
							break;
						case 80:
							if (c.getString(i) != null) {
								obj.setYahooOrderID(c.getString(i));
							}
							break;
						case 81:
							if (c.getString(i) != null) {
								obj.setNetPayOrderID(c.getString(i));
							}
							break;
						case 82:
							if (c.getString(i) != null) {
								obj.setVipType(c.getString(i));
							}
							break;
						case 83:
							if (c.getString(i) != null && !c.getString(i).equals("")) {
								obj.setVipFee(Integer.parseInt(c.getString(i)));
							}
							break;
						case 84:
							if (c.getString(i) != null) {
								// Going through the setter runs the card-name lookup for each row.
								// Column 85 is handled next, so a non-null stored CreditName
								// overwrites the looked-up name, while a null column keeps the
								// name from the lookup.
								obj.setCreditExpirationID(c.getString(i));
							}
							break;
						case 85:
							if (c.getString(i) != null) {
								obj.setCreditName(c.getString(i));
							}
							break;
						
					}
				}
				
				// The object is added only after all 86 columns are applied, and the cursor
				// advances only after that. Swapping these steps would copy the wrong row into
				// each object.
				_DataList.add(obj);
				c.moveToNext();
			}
			// Returns true once all rowcnt rows have been appended, so the list size equals
			// _DataCount.
			return true;
		}
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		} finally {
			// Cursor and database are closed on every path, including after an exception partway
			// through the rows.
			Class_Utility.closeSilently(c);
			Class_Utility.closeSilently(db);
		}
	}


}
