/*
 * Holds one reply row from the local "replies" SQLite table, plus a list of row objects loaded by
 * a query. getData selects the rows for an OrderID through Class_DatabaseHelper, builds one
 * Data_Replies per row into _DataList and stores the row count in the base class. setRowIndex then
 * copies a chosen row's values into this object's own fields. Setters ignore null, so a field
 * keeps its current value, empty at first, when a column is NULL.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_Replies extends Base_Data {

	private String ReplyID = "";
	private String OrderID = "";
	private String ReservationKey = "";
	private String IsFail = "";
	private String FailureReason = "";
	private String RadioNumber = "";
	private String ArrivalTime = "";
	private String CarType = "";
	private String AddDate = "";
	private String ModifyDate = "";
	private String order = "";
	private String CarImage = "";
	private String CarImageName = "";
	private String IsFound = "";

	/**
	 * Raw list filled by getData or setDataList. It is null until one of them runs, so setRowIndex
	 * called before that throws inside its try and only logs.
	 */
	private ArrayList _DataList = null;

	public Data_Replies(Context context) {
		super(context);
	}

	/**
	 * Resets the value fields only; _DataList and the data count set by getData are kept.
	 */
	public void clearData() {
		ReplyID = "";
		OrderID = "";
		ReservationKey = "";
		IsFail = "";
		FailureReason = "";
		RadioNumber = "";
		ArrivalTime = "";
		CarType = "";
		AddDate = "";
		ModifyDate = "";
		CarImage = "";
		CarImageName = "";
		IsFound = "";
	}

	public void setReplyID(String value) {
		// Cursor.getString returns null for an SQL NULL, so this check leaves the empty default in
		// a freshly built row object instead of storing null.
		if ((value) != null) {
			ReplyID = value;
		}
	}
	public String getReplyID() {
		return ReplyID;
	}

	public void setOrderID(String value) {
		if ((value) != null) {
			OrderID = value;
		}
	}
	public String getOrderID() {
		return OrderID;
	}

	public void setReservationKey(String value) {
		if ((value) != null) {
			ReservationKey = value;
		}
	}
	public String getReservationKey() {
		return ReservationKey;
	}

	public void setIsFail(String value) {
		if ((value) != null) {
			IsFail = value;
		}
	}
	public String getIsFail() {
		return IsFail;
	}

	public void setFailureReason(String value) {
		if ((value) != null) {
			FailureReason = value;
		}
	}
	public String getFailureReason() {
		return FailureReason;
	}

	public void setRadioNumber(String value) {
		if ((value) != null) {
			RadioNumber = value;
		}
	}
	public String getRadioNumber() {
		return RadioNumber;
	}

	public void setArrivalTime(String value) {
		if ((value) != null) {
			ArrivalTime = value;
		}
	}
	public String getArrivalTime() {
		return ArrivalTime;
	}

	public void setCarType(String value) {
		if ((value) != null) {
			CarType = value;
		}
	}
	public String getCarType() {
		return CarType;
	}

	public void setAddDate(String value) {
		if ((value) != null) {
			AddDate = value;
		}
	}
	public String getAddDate() {
		return AddDate;
	}

	public void setModifyDate(String value) {
		if ((value) != null) {
			ModifyDate = value;
		}
	}
	public String getModifyDate() {
		return ModifyDate;
	}

	public void setCarImage(String value) {
		if ((value) != null) {
			CarImage = value;
		}
	}
	public String getCarImage() {
		return CarImage;
	}

	public void setCarImageName(String value) {
		if ((value) != null) {
			CarImageName = value;
		}
	}
	public String getCarImageName() {
		return CarImageName;
	}

	public void setIsFound(String value) {
		if ((value) != null) {
			IsFound = value;
		}
	}
	public String getIsFound() {
		return IsFound;
	}

	@Override
	public void setDataList(ArrayList value) {
		_DataList = value;
	}
	@Override
	public ArrayList getDataList() {
		return _DataList;
	}

	public void setRowIndex(int index) {

		// Debug log naming the current class, method and line.
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
		try {
			// The list is raw, so this cast assumes it holds Data_Replies. A bad index, null list
			// or wrong element type throws, and the catch only logs, leaving this object's fields
			// unchanged. ReservationKey, AddDate and ModifyDate are not copied, so they keep this
			// object's current values.
			Data_Replies record = (Data_Replies)_DataList.get(index);
			ReplyID = record.getReplyID();
			OrderID = record.getOrderID();
			IsFail = record.getIsFail();
			FailureReason = record.getFailureReason();
			RadioNumber = record.getRadioNumber();
			ArrivalTime = record.getArrivalTime();
			CarType = record.getCarType();
			CarImage = record.getCarImage();
			CarImageName = record.getCarImageName();
			IsFound = record.getIsFound();

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}

	public boolean getData(String orderid) {
		boolean blnRet = false;

		// The column order here fixes the switch below: 0 IsFail, 1 FailureReason, 2 RadioNumber,
		// 3 ArrivalTime, 4 CarType, 5 IsFound, 6 CarImage, 7 CarImageName. Adding or reordering a
		// column means changing both together.
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		sql.append("IsFail ");
		sql.append(",FailureReason ");
		sql.append(",RadioNumber ");
		sql.append(",ArrivalTime ");
		sql.append(",CarType ");
		sql.append(",IsFound ");
		sql.append(",CarImage ");
		sql.append(",CarImageName ");
		sql.append("from replies ");
		sql.append("where ");
		sql.append("OrderID = ?");

		Data_Replies data = null;

		Class_DatabaseHelper helper = new Class_DatabaseHelper(super.getContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;

		try {
			// The id is bound as a parameter. String.valueOf turns a null orderid into the text
			// "null", which is then matched literally.
			cursor = db.rawQuery(sql.toString(), new String[] { String.valueOf(orderid) });

			cursor.moveToFirst();
			int rowcnt = cursor.getCount();
			int columncnt = cursor.getColumnCount();

			// With zero rows it returns false before touching the data count or _DataList, so
			// results from an earlier call remain. The finally block still closes the cursor and
			// database.
			if (rowcnt == 0) {
				return blnRet;
			}

			super.setDataCount(rowcnt);
			_DataList = new ArrayList();

			// Example: two matching rows give rowcnt 2, so two objects are appended in cursor
			// order, each followed by moveToNext.
			for(int i =0; i < rowcnt; i++) {

				data = new Data_Replies(super.getContext());

				// This select yields 8 columns, so each case runs exactly once per row.
				for(int j = 0; j < columncnt; j++){
					switch (j) {
					case 0:
						data.setIsFail(cursor.getString(j));
						break;
					case 1:
						data.setFailureReason(cursor.getString(j));
						break;
					case 2:
						data.setRadioNumber(cursor.getString(j));
						break;
					case 3:
						data.setArrivalTime(cursor.getString(j));
						break;
					case 4:
						data.setCarType(cursor.getString(j));
						break;
					case 5:
						data.setIsFound(cursor.getString(j));
						break;
					case 6:
						data.setCarImage(cursor.getString(j));
						break;
					case 7:
						data.setCarImageName(cursor.getString(j));
						break;
					}
				}
				_DataList.add(data);
				cursor.moveToNext();
			}

			// Reached only when every row loaded. An exception partway leaves _DataList partly
			// filled and returns false.
			blnRet = true;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closed on every path, including the early return for no rows.
			db.close();
		}

		return blnRet;
	}

}
