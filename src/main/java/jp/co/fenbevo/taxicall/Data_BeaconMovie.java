/*
 * Keeps one current beacon-movie record in its fields, plus a list of records of the same class,
 * and moves values between them, a local SQLite table named beaconmovie, and an HTTP helper.
 * getDataDB reads the whole table into the list, sorted by MovieID, and then loads the first row
 * into the current fields. setRowIndex copies any list entry into the current fields. setData
 * copies the current fields into a new list entry. setDataDB inserts the current fields as one
 * table row, and lostData empties the table. initData or getDataDB must create the list before
 * setData or resetDataCount is used.
 */
package jp.co.fenbevo.taxicall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_BeaconMovie;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

//---------------------------------------------------------------------------------------------------------------------------
//■機　能：Data_BeaconMovie
//---------------------------------------------------------------------------------------------------------------------------
public class Data_BeaconMovie extends Base_Data {
	
	//-----------------------------------------------------------------------------------------------------------------------
	// メンバー変数
	//-----------------------------------------------------------------------------------------------------------------------

	// アプリケーションオブジェクト
	private Context _Context = null;
	
	// ---------------------------------------------------------------------------------------------------------------------
	// データ用参照メンバー変数
	// ---------------------------------------------------------------------------------------------------------------------
	private String _BeaconUUID = "";
	private int _BeaconMajor = 0;
	private int _BeaconMinor = 0;
	private int _MovieID = 0;
	private String _Title = "";
	private String _SubTitle = "";
	private String _CompanyName = "";
	private String _Url = "";
	private String _Comment = "";
	private int _Price = 0;
	private String _PlayedDate = "";
	/**
	 * Record count as last set by initData, setData, resetDataCount, getData or getDataDB; it is
	 * not updated when a caller changes the list returned by getDataList.
	 */
	private int _DataCount = 0;
	/**
	 * Stays null until initData or getDataDB creates it; until then setData and setRowIndex fail,
	 * log the exception, and change nothing.
	 */
	private ArrayList<Data_BeaconMovie> _DataList = null;
	
	
	//-----------------------------------------------------------------------------------------------------------------------
	// コンストラクタ
	//-----------------------------------------------------------------------------------------------------------------------
	public Data_BeaconMovie(Context context) {

		// スーパークラスのコンストラクタをコール
		super(context);

		// Kept so that records built by setData and getDataDB, and each database helper, use the
		// same context.
		_Context = context;
	}
	
	// ---------------------------------------------------------------------------------------------------------------------
	// データクリア
	// ---------------------------------------------------------------------------------------------------------------------
	public void clearData() {
		
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

		// Resets only the current-record fields; the list and the count are left as they are.
		_BeaconUUID = "";
		_BeaconMajor = 0;
		_BeaconMinor = 0;
		_MovieID = 0;
		_Title = "";
		_SubTitle = "";
		_CompanyName = "";
		_Url = "";
		_Comment = "";
		_Price = 0;
		_PlayedDate = "";
	}
	
	
	
	
	
	
	// ---------------------------------------------------------------------------------------------------------------------
	// データ初期化
	// ---------------------------------------------------------------------------------------------------------------------
	public void initData() {
		
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

		// A new list is assigned, so a caller still holding the old list from getDataList keeps
		// the old entries.
		_DataList = null;
		_DataList = new ArrayList<Data_BeaconMovie>();
		_DataCount = 0;
		
		// After this call the object holds an empty list, a zero count, and default field values.
		clearData();

	}
	
	
	// -------------------------------------------------------------------------------------------------------------------
	// getter,setter
	// -------------------------------------------------------------------------------------------------------------------
	public void setBeaconUUID(String value) {
		// A null argument is ignored and the previous value stays, so a NULL string read from the
		// cursor leaves the field as "".
		if (value != null) {
			_BeaconUUID = value;
		}
	}

	public String getBeaconUUID() {
		return _BeaconUUID;
	}

	public void setBeaconMajor(int value) {
		_BeaconMajor = value;
	}

	public int getBeaconMajor() {
		return _BeaconMajor;
	}

	public void setBeaconMinor(int value) {
		_BeaconMinor = value;
	}

	public int getBeaconMinor() {
		return _BeaconMinor;
	}

	public void setMovieID(int value) {
		_MovieID = value;
	}

	public int getMovieID() {
		return _MovieID;
	}

	public void setTitle(String value) {
		if (value != null) {
			_Title = value;
		}
	}

	public String getTitle() {
		return _Title;
	}

	public void setSubTitle(String value) {
		if (value != null) {
			_SubTitle = value;
		}
	}

	public String getSubTitle() {
		return _SubTitle;
	}

	public void setCompanyName(String value) {
		if (value != null) {
			_CompanyName = value;
		}
	}

	public String getCompanyName() {
		return _CompanyName;
	}

	public void setUrl(String value) {
		if (value != null) {
			_Url = value;
		}
	}

	public String getUrl() {
		return _Url;
	}

	public void setComment(String value) {
		if (value != null) {
			_Comment = value;
		}
	}

	public String getComment() {
		return _Comment;
	}

	public void setPrice(int value) {
		_Price = value;
	}

	public int getPrice() {
		return _Price;
	}

	public void setPlayedDate(String value) {
		if (value != null) {
			_PlayedDate = value;
		}
	}

	public String getPlayedDate() {
		return _PlayedDate;
	}

	
	@Override
	public int getDataCount() {
		return this._DataCount;
	}
	
	public void resetDataCount() {
		// Brings the count back in line with the list after a caller has added to or removed from
		// the list directly; it throws if the list is still null.
		_DataCount = _DataList.size();
	}
	
	@Override
	public ArrayList<Data_BeaconMovie> getDataList() {
		return _DataList;
	}
	
	
	
	
	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：データ取得
	//-----------------------------------------------------------------------------------------------------------------------
	public boolean getData() {

		Global().showLog(Class_Global.LogMode.debag, "getData", true);

		try {
			boolean boolwk = false;

			// The count is zeroed before the request, so it reads 0 unless the Http object's
			// results are taken below.
			_DataCount = 0;

			Http_BeaconMovie http = new Http_BeaconMovie(_Context);
			
			// The list and count are replaced only when boolwk is true; otherwise the previous
			// list is kept and the count stays 0.
			if (boolwk == true) {
				_DataCount = http.getDataCount();
				_DataList = http.getDataList();
			}
			
			if( boolwk == true && _DataCount > 0){
				setRowIndex(0);
			}


		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		// The method returns false after both the try block and the catch block.
		return false;
	}	


	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：レコード設定
	//-----------------------------------------------------------------------------------------------------------------------
	public void setRowIndex(int index) {

		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

		try {
			// The index must lie within the list. If it does not, or if the list is null, the
			// exception is logged and every current field keeps its previous value.
			Data_BeaconMovie record = (Data_BeaconMovie) _DataList.get(index);

			// Values are read through the record's getters, which cannot return null because its
			// string setters drop null.
			_BeaconUUID = record.getBeaconUUID();
			_BeaconMajor = record.getBeaconMajor();
			_BeaconMinor = record.getBeaconMinor();
			_MovieID = record.getMovieID();
			_Title = record.getTitle();
			_SubTitle = record.getSubTitle();
			_CompanyName = record.getCompanyName();
			_Url = record.getUrl();
			_Comment = record.getComment();
			_Price = record.getPrice();
			_PlayedDate = record.getPlayedDate();

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
	}
	
	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：設定
	//-----------------------------------------------------------------------------------------------------------------------
	public boolean setData() {
		// -1 selects the append branch of setData(int).
		return setData(-1);
	}
	public boolean setData(int row) {

		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "setData");
		}

		try {
			// A new record is built so that later changes to the current fields do not alter the
			// stored entry.
			Data_BeaconMovie record = new Data_BeaconMovie(_Context);

			record.setBeaconUUID(this.getBeaconUUID());
			record.setBeaconMajor(this.getBeaconMajor());
			record.setBeaconMinor(this.getBeaconMinor());
			record.setMovieID(this.getMovieID());
			record.setTitle(this.getTitle());
			record.setSubTitle(this.getSubTitle());
			record.setCompanyName(this.getCompanyName());
			record.setUrl(this.getUrl());
			record.setComment(this.getComment());
			record.setPrice(this.getPrice());
			record.setPlayedDate(this.getPlayedDate());
			
			
			// A non-negative row overwrites an existing entry and must be below the list size.
			// With 2 entries, setData(1) replaces the second entry, while setData(2) throws, is
			// logged, and returns false.
			if(row >= 0 ){
				_DataList.set(row, record);				
			}
			else{
				_DataList.add(record);
			}

			// The count is taken from the list size, so it stays correct after both a replace and
			// an append.
			_DataCount = _DataList.size();

			return true;

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		return false;
	}

	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：データベース追加
	//-----------------------------------------------------------------------------------------------------------------------
	public boolean setDataDB() {

		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "setDataDB");
		}

		//データベースに追加
		try{
			// Writes the current fields only; entries in the list are not written.
			return doInsertData();
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setDataDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		return false;
	}

	//-----------------------------------------------------------------------------------------------------------------------
	//■機　能：データ追加
	//-----------------------------------------------------------------------------------------------------------------------
	private boolean doInsertData() {

		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "doInsertData");
		}

		boolean boolwk = false;

		Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(this._Context);
		// A writable connection is opened on every call and closed in the finally block, whether
		// the insert succeeds or fails.
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

		try {
			// SQLite用の値格納クラス
			ContentValues contentvalues = new ContentValues();

			contentvalues.put("BeaconUUID", this._BeaconUUID);
			contentvalues.put("BeaconMajor", this._BeaconMajor);
			contentvalues.put("BeaconMinor", this._BeaconMinor);
			contentvalues.put("MovieID", this._MovieID);
			contentvalues.put("Title", this._Title);
			contentvalues.put("SubTitle", this._SubTitle);
			contentvalues.put("CompanyName", this._CompanyName);
			contentvalues.put("Url", this._Url);
			contentvalues.put("Comment", this._Comment);
			contentvalues.put("Price", this._Price);
			contentvalues.put("PlayedDate", this._PlayedDate);

			// SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so any
			// value of 0 or more counts as success.
			if (sqLiteDatabase.insert("beaconmovie",null,contentvalues) >= 0) {
				boolwk = true;
			}

		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: doInsertData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			sqLiteDatabase.close();
		}
		return boolwk;
	}


	/**
	 * データ削除
	 */
	public boolean lostData() {

		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "lostData");
		}

		try {
			// Exceptions are already caught inside doDeleteData; this catch only covers anything
			// thrown outside that try, such as opening the database.
			return doDeleteData();
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: lostData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}

		return false;
	}

	/**
	 * データ削除（内部処理）
	 */
	private boolean doDeleteData() {

		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "doDeleteData");
		}

		SQLiteStatement statement = null;
		boolean boolwk = false;

		Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

		try {
			// The statement has no WHERE clause, so every row in beaconmovie is removed; the
			// in-memory list is not changed.
			statement = sqLiteDatabase.compileStatement("delete from beaconmovie");

			statement.execute();
			// Set only when execute returns without throwing.
			boolwk = true;
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: doDeleteData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			if (statement != null) {
				statement.close();
			}
			sqLiteDatabase.close();
		}
		return boolwk;
	}


	/**
	 * Loads every row of beaconmovie into a fresh list and makes the first row current. It returns
	 * true only when at least one row was read, and false for an empty table or any exception.
	 */
	public boolean getDataDB() {
		
		boolean isSuccess = false;
		
		StringBuffer sql = new StringBuffer();

		// データーベースオブジェクトの作成
		Class_DatabaseHelper helper = new Class_DatabaseHelper(_Context);
		
		// 読み取りモードでデータベースを開く
		SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
		
		// The list is replaced before the query runs, so on an empty table or an error the list is
		// empty or holds only the rows read before the failure.
		_DataList = new ArrayList<Data_BeaconMovie>();
		
		Cursor cursor = null;
		try {
			sql.append("select ");
			sql.append(" BeaconUUID");
			sql.append(", BeaconMajor");
			sql.append(", BeaconMinor");
			sql.append(", MovieID");
			sql.append(", Title");
			sql.append(", SubTitle");
			sql.append(", CompanyName");
			sql.append(", Url");
			sql.append(", Comment");
			sql.append(", Price");
			sql.append(", PlayedDate");
			// The column order in this SELECT must match the case numbers in the switch below: 0
			// is BeaconUUID and 10 is PlayedDate.
			sql.append(" from beaconmovie order by MovieID ASC");
			
			cursor = sqLiteDatabase.rawQuery(sql.toString(), null);
			
			// 実行結果の取得
			cursor.moveToFirst();
			
			// The count is copied into _DataCount before the loop, so it reflects the query result
			// even if reading a later row throws.
			int rowcnt = cursor.getCount();
			int columncnt = cursor.getColumnCount();
			
			_DataCount = rowcnt;
			
			// まったく登録がない場合は、閉じて抜ける
			if( rowcnt == 0){
				cursor.close();
				sqLiteDatabase.close();
			}else{
				
				for( int row = 0; row < rowcnt; row++){
					
					Data_BeaconMovie record = new Data_BeaconMovie(_Context);
					
					for( int col = 0; col < columncnt; col++){
						
						// Each result column is assigned by its position in the SELECT list, not
						// by its name.
						switch(col){
						case 0 : 
							record.setBeaconUUID(cursor.getString(col));
							break;
						case 1 : 
							record.setBeaconMajor(cursor.getInt(col));
							break;
						case 2 : 
							record.setBeaconMinor(cursor.getInt(col));
							break;
						case 3 : 
							record.setMovieID(cursor.getInt(col));
							break;
						case 4 : 
							record.setTitle(cursor.getString(col));
							break;
						case 5 : 
							record.setSubTitle(cursor.getString(col));
							break;
						case 6 : 
							record.setCompanyName(cursor.getString(col));
							break;
						case 7 : 
							record.setUrl(cursor.getString(col));
							break;
						case 8 : 
							record.setComment(cursor.getString(col));
							break;
						case 9 : 
							record.setPrice(cursor.getInt(col));
							break;
						case 10 : 
							record.setPlayedDate(cursor.getString(col));
							break;
						
						}
					}
					
					// Each row becomes a separate record object, added in cursor order, which is
					// ascending MovieID.
					_DataList.add(record);
					
					// 次のレコードへ移動
					cursor.moveToNext();
				}

				// Makes the first row current, which is the lowest MovieID. For stored MovieIDs 7
				// and 3, the list becomes [3, 7] and the current fields hold the record with
				// MovieID 3.
				setRowIndex(0);
				
				isSuccess = true;
			}

			
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: getDataDB");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Both close calls are guarded because the zero-row branch may already have closed the
			// cursor and the database.
			if (sqLiteDatabase.isOpen()) {
				sqLiteDatabase.close();
			}
		}
		
		return isSuccess;
	}	
	
	
}
