/*
 * Reads and writes rows of the favorites SQLite table through Class_DatabaseHelper, using this
 * object both as one record and as the holder of a result list. selectData runs a query built by
 * getSelectSQL and turns each cursor row into a new Data_Favorite by matching column positions
 * against the INDEX_ constants. It then stores the list and its count, and select calls
 * setRowIndex(0) to copy the first row into this object's own fields. getRecord instead fills this
 * object straight from one row. insert and update write the current fields via setWriteData,
 * delete removes by _id, and each opens and closes its own connection.
 */
package jp.co.fenbevo.taxicall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_Favorite extends Base_Data {

	private Context _Context = null;

	// フィールドのINDEX番号
	private final int INDEX_ID = 0;
	private final int INDEX_LABEL = 1;
	private final int INDEX_GLOBAL_LAT = 2;
	private final int INDEX_GLOBAL_LNG = 3;
	private final int INDEX_BUILDING = 4;
	private final int INDEX_MEETING_SPOT = 5;
	private final int INDEX_CITY = 6;
	private final int INDEX_TOWN = 7;
	private final int INDEX_CHOUME = 8;
	private final int INDEX_BANCHI = 9;
	private final int INDEX_IMAGE_DATA = 10;
	private final int INDEX_VISIT = 11;
	private final int INDEX_ADD_DATE = 12;
	private final int INDEX_MODIFY_DATE = 13;
	private final int INDEX_PREFECTURE = 14;
	private final int INDEX_GOU = 15;
	private final int INDEX_TOKYO_LAT = 16;
	private final int INDEX_TOKYO_LNG = 17;
	private final int INDEX_IMAGE_NAME = 18;
	private final int INDEX_SORT_ORDER = 19;

	// フィールド変数
	private String _id;
	private String Label = "";
	private String GlobalLat = "";
	private String GlobalLng = "";
	private String Building = "";
	private String MeetingSpot = "";
	private String City = "";
	private String Town = "";
	private String Choume = "";
	private String Banchi = "";
	private byte[] ImageData;
	private String Visit = "";
	private String AddDate = "";
	private String ModifyDate = "";
	private String Prefecture = "";
	private String Gou = "";
	private String TokyoLat = "";
	private String TokyoLng = "";
	private String ImageName = "";
	/**
	 * Boxed so it can be put into ContentValues as an Integer; holds 0 until a row is loaded.
	 */
	private Integer SortOrder = 0;

	/**
	 * Starts empty rather than null, so getDataList returns an empty list before any select.
	 */
	private ArrayList<Data_Favorite> _DataList = new ArrayList<Data_Favorite>();
	private int _DataCount = 0;

	// プロパティ//
	public void setId(String _id) {
		this._id = _id;
	}

	public String getId() {
		return this._id;
	}

	public void setLabel(String label) {
		this.Label = label;
	}

	public String getLabel() {
		return this.Label;
	}

	public void setGlobalLat(String globalLat) {
		this.GlobalLat = globalLat;
	}

	public String getGlobalLat() {
		return this.GlobalLat;
	}

	public void setGlobalLng(String globalLng) {
		this.GlobalLng = globalLng;
	}

	public String getGlobalLng() {
		return this.GlobalLng;
	}

	public void setBuilding(String building) {
		this.Building = building;
	}

	public String getBuilding() {
		return this.Building;
	}

	public void setMeetingSpot(String meetingSpot) {
		this.MeetingSpot = meetingSpot;
	}

	public String getMeetingSpot() {
		return this.MeetingSpot;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getCity() {
		return this.City;
	}

	public void setTown(String town) {
		this.Town = town;
	}

	public String getTown() {
		return this.Town;
	}

	public void setChoume(String choume) {
		this.Choume = choume;
	}

	public String getChoume() {
		return this.Choume;
	}

	public void setBanchi(String banchi) {
		this.Banchi = banchi;
	}

	public String getBanchi() {
		return this.Banchi;
	}

	public void setImageData(byte[] imageData) {
		this.ImageData = imageData;
	}

	public byte[] getImageData() {
		return this.ImageData;
	}

	public void setVisit(String visit) {
		this.Visit = visit;
	}

	public String getVisit() {
		return this.Visit;
	}

	public void setAddDate(String addDate) {
		this.AddDate = addDate;
	}

	public String getAddDate() {
		return this.AddDate;
	}

	public void setModifyDate(String modifyDate) {
		this.ModifyDate = modifyDate;
	}

	public String getModifyDate() {
		return this.ModifyDate;
	}

	public void setPrefecture(String prefecture) {
		this.Prefecture = prefecture;
	}

	public String getPrefecture() {
		return this.Prefecture;
	}

	public void setGou(String gou) {
		this.Gou = gou;
	}

	public String getGou() {
		return this.Gou;
	}

	public void setTokyoLat(String tokyoLat) {
		this.TokyoLat = tokyoLat;
	}

	public String getTokyoLat() {
		return this.TokyoLat;
	}

	public void setTokyoLng(String tokyoLng) {
		this.TokyoLng = tokyoLng;
	}

	public String getTokyoLng() {
		return this.TokyoLng;
	}

	public void setImageName(String imageName) {
		this.ImageName = imageName;
	}

	public String getImageName() {
		return this.ImageName;
	}

	public void setSortOrder(Integer sortOrder) {
		this.SortOrder = sortOrder;
	}

	public Integer getSortOrder() {
		return this.SortOrder;
	}

	@Override
	public ArrayList<Data_Favorite> getDataList() {
		return _DataList;
	}

	@Override
	public int getDataCount() {
		return _DataCount;
	}

	public Data_Favorite(Context _Context) {
		super(_Context);

		// Contextを保存
		this._Context = _Context;
	}

	// 指定したIDのDBレコードを取得
	public boolean getRecord(String _id) {

		// Builds the same twenty-column list as getSelectSQL plus an id filter; the id is passed
		// as a bound argument rather than joined into the SQL text.
		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("_id ");
		sb.append(",Label ");
		sb.append(",GlobalLat ");
		sb.append(",GlobalLng ");
		sb.append(",Building ");
		sb.append(",MeetingSpot ");
		sb.append(",City ");
		sb.append(",Town ");
		sb.append(",Choume ");
		sb.append(",Banchi ");
		sb.append(",ImageData ");
		sb.append(",Visit ");
		sb.append(",AddDate ");
		sb.append(",ModifyDate ");
		sb.append(",Prefecture ");
		sb.append(",Gou ");
		sb.append(",TokyoLat ");
		sb.append(",TokyoLng ");
		sb.append(",ImageName ");
		sb.append(",SortOrder ");

		sb.append("from favorites ");
		sb.append("where _id = ?");

		Class_DatabaseHelper helper = new Class_DatabaseHelper(_Context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sb.toString(), new String[] { _id });
			// Only the first row is read, so if several rows shared the id the rest are ignored.
			cursor.moveToFirst();

			int rowcnt = cursor.getCount();
			int columncnt = cursor.getColumnCount();

			// データが取得できなかった場合
			if (rowcnt == 0) {
				// 戻り値Falseで呼び出し元にリターン
				return false;

			} else {

				// Looping over column positions and switching on each one maps every column to its
				// field; a position past INDEX_SORT_ORDER matches no case and is skipped. Example:
				// col 10 is read with getBlob into ImageData and col 19 with getInt into
				// SortOrder.
				for (int col = 0; col < columncnt; col++) {
					switch (col) {

					case INDEX_ID:
						// The id column is not copied, so _id keeps whatever value it had before
						// this call.
						break;

					case INDEX_LABEL:
						this.Label = cursor.getString(col);
						break;

					case INDEX_GLOBAL_LAT:
						this.GlobalLat = cursor.getString(col);
						break;

					case INDEX_GLOBAL_LNG:
						this.GlobalLng = cursor.getString(col);
						break;

					case INDEX_BUILDING:
						this.Building = cursor.getString(col);
						break;

					case INDEX_MEETING_SPOT:
						this.MeetingSpot = cursor.getString(col);
						break;

					case INDEX_CITY:
						this.City = cursor.getString(col);
						break;

					case INDEX_TOWN:
						this.Town = cursor.getString(col);
						break;

					case INDEX_CHOUME:
						this.Choume = cursor.getString(col);
						break;

					case INDEX_BANCHI:
						this.Banchi = cursor.getString(col);
						break;

					case INDEX_IMAGE_DATA:
						this.ImageData = cursor.getBlob(col);
						break;

					case INDEX_VISIT:
						this.Visit = cursor.getString(col);
						break;

					case INDEX_ADD_DATE:
						this.AddDate = cursor.getString(col);
						break;

					case INDEX_MODIFY_DATE:
						this.ModifyDate = cursor.getString(col);
						break;

					case INDEX_PREFECTURE:
						this.Prefecture = cursor.getString(col);
						break;

					case INDEX_GOU:
						this.Gou = cursor.getString(col);
						break;

					case INDEX_TOKYO_LAT:
						this.TokyoLat = cursor.getString(col);
						break;

					case INDEX_TOKYO_LNG:
						this.TokyoLng = cursor.getString(col);
						break;

					case INDEX_IMAGE_NAME:
						this.ImageName = cursor.getString(col);
						break;

					case INDEX_SORT_ORDER:
						this.SortOrder = cursor.getInt(col);
						break;
					}
				}
			}

			return true;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());

			return false;
		} finally {

			// The finally runs on every exit, including the early false for no rows, so the cursor
			// and database are closed whichever way the method returns.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	// 指定したIDのデータ取得
	public boolean select(String _id) {
		// Appends a bound id filter to the shared select list; on success row 0 is copied into
		// this object's fields, so the getters return that record directly.
		StringBuffer sb = new StringBuffer();
		sb.append(getSelectSQL());
		sb.append(" where _id = ?");

		if (selectData(sb.toString(), new String[] { _id })) {
			setRowIndex(0);
			return true;

		} else {
			return false;
		}
	}

	// 全データ取得
	public boolean selectAll() {
		StringBuffer sb = new StringBuffer();
		sb.append(getSelectSQL());
		// Rows come back in ascending SortOrder, so _DataList index 0 has the lowest order; unlike
		// select, no row is copied into this object's fields.
		sb.append(" order by SortOrder");
		return selectData(sb.toString(), null);
	}

	// データ取得処理
	private boolean selectData(String sSQL, String[] selectionArgs) {

		Class_DatabaseHelper helper = new Class_DatabaseHelper(this._Context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The list is replaced before the query runs, so a failed or empty query leaves an empty
		// list, not the previous results.
		_DataList = new ArrayList<Data_Favorite>();
		Data_Favorite record;
		Cursor cursor = null;
		int rowcnt = 0;
		int columncnt = 0;

		try {
			cursor = db.rawQuery(sSQL, selectionArgs);
			cursor.moveToFirst();

			rowcnt = cursor.getCount();
			columncnt = cursor.getColumnCount();

			// Set before the empty check, so zero rows gives a count of 0; if rawQuery throws, the
			// count keeps its earlier value even though the list is already empty.
			_DataCount = rowcnt;

			if (rowcnt == 0) {
				// データが取得できなかった場合
				// 戻り値Falseで呼び出し元にリターン
				return false;

			} else {
				for (int row = 0; row < rowcnt; row++) {
					// Each row gets a fresh Data_Favorite to hold its values, which is then added
					// to this object's list.
					record = new Data_Favorite(_Context);

					for (int col = 0; col < columncnt; col++) {
						switch (col) {

						case INDEX_ID:
							record.setId(cursor.getString(col));
							break;

						case INDEX_LABEL:
							record.setLabel(cursor.getString(col));
							break;

						case INDEX_GLOBAL_LAT:
							record.setGlobalLat(cursor.getString(col));
							break;

						case INDEX_GLOBAL_LNG:
							record.setGlobalLng(cursor.getString(col));
							break;

						case INDEX_BUILDING:
							record.setBuilding(cursor.getString(col));
							break;

						case INDEX_MEETING_SPOT:
							record.setMeetingSpot(cursor.getString(col));
							break;

						case INDEX_CITY:
							record.setCity(cursor.getString(col));
							break;

						case INDEX_TOWN:
							record.setTown(cursor.getString(col));
							break;

						case INDEX_CHOUME:
							record.setChoume(cursor.getString(col));
							break;

						case INDEX_BANCHI:
							record.setBanchi(cursor.getString(col));
							break;

						case INDEX_IMAGE_DATA:
							byte[] imgData = cursor.getBlob(col);
							record.setImageData(imgData);
							break;

						case INDEX_VISIT:
							record.setVisit(cursor.getString(col));
							break;

						case INDEX_ADD_DATE:
							record.setAddDate(cursor.getString(col));
							break;

						case INDEX_MODIFY_DATE:
							record.setModifyDate(cursor.getString(col));
							break;

						case INDEX_PREFECTURE:
							record.setPrefecture(cursor.getString(col));
							break;

						case INDEX_GOU:
							record.setGou(cursor.getString(col));
							break;

						case INDEX_TOKYO_LAT:
							record.setTokyoLat(cursor.getString(col));
							break;

						case INDEX_TOKYO_LNG:
							record.setTokyoLng(cursor.getString(col));
							break;

						case INDEX_IMAGE_NAME:
							record.setImageName(cursor.getString(col));
							break;

						case INDEX_SORT_ORDER:
							record.setSortOrder(cursor.getInt(col));
							break;
						}
					}
					_DataList.add(record);

					// Advancing at the end of the loop body keeps the cursor on row n while the
					// values for row n are read; the loop stops after getCount rows.
					cursor.moveToNext();
				}
				return true;
			}

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());

			return false;
		} finally {

			if (cursor != null) {
				cursor.close();
			}
			db.close();
			// Both the database and the helper are closed here, so each call opens a new
			// connection.
			helper.close();
		}
	}

	/**
	 * Shared by select and selectAll, which append their own where or order by clause; the column
	 * order here is what the INDEX_ constants describe.
	 */
	private String getSelectSQL() {

		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("_id ");
		sb.append(",Label ");
		sb.append(",GlobalLat ");
		sb.append(",GlobalLng ");
		sb.append(",Building ");
		sb.append(",MeetingSpot ");
		sb.append(",City ");
		sb.append(",Town ");
		sb.append(",Choume ");
		sb.append(",Banchi ");
		sb.append(",ImageData ");
		sb.append(",Visit ");
		sb.append(",AddDate ");
		sb.append(",ModifyDate ");
		sb.append(",Prefecture ");
		sb.append(",Gou ");
		sb.append(",TokyoLat ");
		sb.append(",TokyoLng ");
		sb.append(",ImageName ");
		sb.append(",SortOrder ");

		sb.append("from favorites ");

		return new String(sb);
	}

	public void setRowIndex(int index) {
		Global().showLog(
				Class_Global.LogMode.debag,
				Class_Utility.getClassName() + "."
						+ Class_Utility.getMethodName() + "["
						+ Class_Utility.getLineNumber() + "]", true);

		try {
			Data_Favorite data;
			// A bad index or an empty list throws here, and the catch logs it before any field
			// changes. Example: after selectAll returns 2 rows, setRowIndex(2) leaves the fields
			// as they were.
			data = _DataList.get(index);

			this._id = data.getId();
			this.Label = data.getLabel();
			this.GlobalLat = data.getGlobalLat();
			this.GlobalLng = data.getGlobalLng();
			this.Building = data.getBuilding();
			this.MeetingSpot = data.getMeetingSpot();
			this.Prefecture = data.getPrefecture();
			this.City = data.getCity();
			this.Town = data.getTown();
			this.Choume = data.getChoume();
			this.Banchi = data.getBanchi();
			this.ImageData = data.getImageData();
			this.Visit = data.getVisit();
			this.AddDate = data.getAddDate();
			this.ModifyDate = data.getModifyDate();
			this.Prefecture = data.getPrefecture();
			this.Gou = data.getGou();
			this.TokyoLat = data.getTokyoLat();
			this.TokyoLng = data.getTokyoLng();
			this.ImageName = data.getImageName();
			this.SortOrder = data.getSortOrder();

		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}

	// データの追加
	public boolean insert() {
		// Values come from this object's current fields, so the caller must set them through the
		// setters, or load them with select, before calling.
		ContentValues values = new ContentValues();

		// ContentValuesオブジェクトにデータをセット
		setWriteData(values);

		Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(this._Context);
		long ret = 0;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// SQLiteDatabase.insert returns the new row ID, or -1 on error; the check after the
			// finally block turns -1 into false.
			ret = db.insert("favorites", null, values);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		} finally {
			db.close();
			dbHelper.close();
		}

		// retが-1の場合にエラー
		if (ret < 0) {
			return false;
		} else {
			return true;
		}
	}

	// データの更新
	public boolean update(String _id) {
		ContentValues values = new ContentValues();

		// ContentValuesオブジェクトにデータをセット
		setWriteData(values);

		Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(this._Context);
		long ret = 0;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// update returns the number of rows changed, so a missing id yields 0 and still counts
			// as success, because only a negative value is treated as failure.
			ret = db.update("favorites", values, "_id = ?", new String[] { _id });
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		} finally {
			db.close();
			dbHelper.close();
		}

		// retが-1の場合にエラー
		if (ret < 0) {
			return false;
		} else {
			return true;
		}
	}

	// データの削除
	public boolean delete(String _id) {
		Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(this._Context);
		long ret = 0;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// As with update, deleting an id that does not exist returns 0, and the method still
			// returns true.
			ret = db.delete("favorites", "_id = ?", new String[] { _id });
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error,
					"* Exception: " + Class_Utility.getMethodName());
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;

		} finally {
			db.close();
			dbHelper.close();
		}

		// retが-1の場合にエラー
		if (ret < 0) {
			return false;
		} else {
			return true;
		}
	}

	// ContentValuesオブジェクトにデータをセットするメソッド
	private void setWriteData(ContentValues values) {

		// _id and AddDate are not put, so update leaves those two columns unchanged for the row;
		// every other field is written as it stands, empty strings included.
		values.put("Banchi", this.Banchi);
		values.put("Building", this.Building);
		values.put("Choume", this.Choume);
		values.put("City", this.City);
		values.put("GlobalLat", this.GlobalLat);
		values.put("GlobalLng", this.GlobalLng);
		values.put("Prefecture", this.Prefecture);
		values.put("Gou", this.Gou);
		values.put("ImageData", this.ImageData);
		values.put("ImageName", this.ImageName);
		values.put("Label", this.Label);
		values.put("MeetingSpot", this.MeetingSpot);
		values.put("ModifyDate", this.ModifyDate);
		values.put("SortOrder", this.SortOrder);
		values.put("TokyoLat", this.TokyoLat);
		values.put("TokyoLng", this.TokyoLng);
		values.put("Town", this.Town);
		values.put("Visit", this.Visit);
	}
}
