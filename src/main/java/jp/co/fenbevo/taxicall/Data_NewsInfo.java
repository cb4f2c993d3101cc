/*
 * Keeps the rows of the newsinfo SQLite table, plus one selected row, in memory and writes them
 * back. getData reads every row, or only those whose Read column is 0, highest SortNo first. It
 * builds each row as a new instance in a list and copies the first into this object's fields
 * through setRowIndex. setData writes this object's fields as one row keyed by InformationNo,
 * updating or inserting as needed, and updateRead marks that same row as read. Each database
 * method opens its own helper connection and closes it before returning, so the methods share only
 * the fields.
 */
package jp.co.fenbevo.taxicall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

//-------------------------------------------------------
// 内容 News情報テーブル
// Sqlite
// 説明
// NewsInfoテーブル用のデータクラス
// NewsInfoテーブルに関する情報を保管
//-------------------------------------------------------
public class Data_NewsInfo extends Base_Data {
	// カラム
	// 						カラム名
	private static final String COLUMN_NAME_INFORMATION_NO = "InformationNo";
	private static final String COLUMN_NAME_SORT_NO = "SortNo";
	private static final String COLUMN_NAME_START_DATE = "StartDate";
	private static final String COLUMN_NAME_END_DATE = "EndDate";
	private static final String COLUMN_NAME_ICON = "Icon";
	private static final String COLUMN_NAME_TITLE = "Title";
	private static final String COLUMN_NAME_URL = "Url";
	private static final String COLUMN_NAME_READ = "Read";
	// テーブル
	private static final String TABLE_NAME = "newsinfo";

	// データ項目
	private Context _Context = null;
	private int _InformationNo = 0; // 情報No
	private int _SortNo = 0; // ソートNo
	private String _StartDate = ""; // 開始日時
	private String _EndDate = ""; // 終了日時
	private String _Icon = ""; // アイコン(Base64)
	private String _Title = ""; // タイトル
	private String _Url = ""; // リンクUrl
	/**
	 * Row count from the last getData, reset to 0 by clearData; it is kept apart from the list
	 * size.
	 */
	private int _DataCount = 0; // 取得データ数
	/**
	 * getData replaces this with a new list on every call, and clearData sets it to null, so a
	 * reference obtained earlier keeps the old rows.
	 */
	private ArrayList<Data_NewsInfo> _DataList = new ArrayList<Data_NewsInfo>(); // Data_NewsInfoのArrayList

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのコンストラクタ
	// 参照 -
	// context Context
	//-------------------------------------------------------
	public Data_NewsInfo(Context context) {
		super(context);
		_Context = context;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルの情報NoをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setInformationNo(int value) {
		// Zero is ignored rather than stored, so calling this with 0 leaves the previous number in
		// place; only clearData puts the field back to 0.
		if (value != 0) {
			_InformationNo = value;
		}
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルの情報NoをGet
	// 参照 -
	// 返値 _InformationNo セットされたデータ
	//-------------------------------------------------------
	public int getInformationNo() {
		return _InformationNo;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのソートNoをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setSortNo(int value) {
		// Same rule as the information number: 0 keeps the earlier value.
		if (value != 0) {
			_SortNo = value;
		}
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのソートNoをGet
	// 参照 -
	// 返値 _SortNo セットされたデータ
	//-------------------------------------------------------
	public int getSortNo() {
		return _SortNo;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルの開始日時をprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setStartDate(String value) {
		// A null value is ignored and the previous string kept, so the string fields are never
		// null; setData relies on this when it calls equals on them.
		if (value != null) {
			_StartDate = value;
		}
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルの開始日時をGet
	// 参照 -
	// 返値 _StartDate セットされたデータ
	//-------------------------------------------------------
	public String getStartDate() {
		return _StartDate;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルの終了日時をprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setEndDate(String value) {
		if (value != null) {
			_EndDate = value;
		}
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルの終了日時をGet
	// 参照 -
	// 返値 _EndDate セットされたデータ
	//-------------------------------------------------------
	public String getEndDate() {
		return _EndDate;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのアイコン(Base64)をprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setIcon(String value) {
		if (value != null) {
			_Icon = value;
		}
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのアイコン(Base64)をGet
	// 参照 -
	// 返値 _Icon セットされたデータ
	//-------------------------------------------------------
	public String getIcon() {
		return _Icon;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのタイトルをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setTitle(String value) {
		if (value != null) {
			_Title = value;
		}
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのタイトルをGet
	// 参照 -
	// 返値 _Title セットされたデータ
	//-------------------------------------------------------
	public String getTitle() {
		return _Title;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのURLをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setUrl(String value) {
		if (value != null) {
			_Url = value;
		}
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのURLをGet
	// 参照 -
	// 返値 _Url セットされたデータ
	//-------------------------------------------------------
	public String getUrl() {
		return _Url;
	}

	@Override
	public int getDataCount() {
		return _DataCount;
	}

	@Override
	public ArrayList<Data_NewsInfo> getDataList() {
		return _DataList;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルのprivateな定数以外を初期値に戻す
	// 参照 -
	//-------------------------------------------------------
	public void clearData() {
		_DataCount = 0;
		// Unlike the other fields the list becomes null, not empty, so getDataList returns null
		// and setRowIndex logs an exception until getData builds a new list.
		_DataList = null;
		_InformationNo = 0;
		_SortNo = 0;
		_StartDate = "";
		_EndDate = "";
		_Icon = "";
		_Title = "";
		_Url = "";
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルへのInsert・Update
	// 参照 -
	// 返値 DB更新が成功したらtrue,失敗したらfalse
	//-------------------------------------------------------
	public boolean setData() {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "setData");
		}

		Cursor c = null;
		SQLiteDatabase db = null;
		boolean retbool = false;
		
		try {
			Class_DatabaseHelper dbh = new Class_DatabaseHelper(_Context);
			db = dbh.getWritableDatabase();
	
			// セレクト項目
			String[] columns = new String[] { COLUMN_NAME_INFORMATION_NO,
					COLUMN_NAME_SORT_NO, COLUMN_NAME_START_DATE,
					COLUMN_NAME_END_DATE, COLUMN_NAME_ICON, COLUMN_NAME_TITLE,
					COLUMN_NAME_URL };
			// Looks up the stored row with the same InformationNo; only the first row of the
			// result is compared below.
			c = db.query(TABLE_NAME, columns, COLUMN_NAME_INFORMATION_NO
					+ " = ?",
					new String[] { String.valueOf(_InformationNo) }, null,
					null, null);
			
			// The row count and moveToFirst must both succeed before the cursor's columns are
			// read; otherwise the row is treated as new.
			if ((c != null) && (c.getCount() > 0)
					&& (c.moveToFirst() == true)) {
				// Same value as _InformationNo, used as the key of the update.
				int colNo = Integer.valueOf(_InformationNo);
				// 登録済みデータから変更がない場合
				if ((_InformationNo == c.getInt(c
						.getColumnIndex(COLUMN_NAME_INFORMATION_NO)))
						&& (_SortNo == c.getInt(c
								.getColumnIndex(COLUMN_NAME_SORT_NO)))
						&& (_StartDate.equals(c.getString(c
								.getColumnIndex(COLUMN_NAME_START_DATE))))
						&& (_EndDate.equals(c.getString(c
								.getColumnIndex(COLUMN_NAME_END_DATE))))
						&& (_Icon.equals(c.getString(c
								.getColumnIndex(COLUMN_NAME_ICON))))
						&& (_Title.equals(c.getString(c
								.getColumnIndex(COLUMN_NAME_TITLE))))
						&& (_Url.equals(c.getString(c
								.getColumnIndex(COLUMN_NAME_URL))))) {
					// All seven stored columns already equal the fields, so no write is made and
					// the call still counts as success; a NULL in the table makes equals false and
					// forces the update branch.
					retbool = true;
				} else {
					// データを更新
					ContentValues values = new ContentValues();
					// InformationNo and Read are left out of the update, so an item already read
					// stays read when its content changes. Example: stored Title "A", field Title
					// "B" makes this branch rewrite all six columns.
					values.put(COLUMN_NAME_SORT_NO, _SortNo);
					values.put(COLUMN_NAME_START_DATE, _StartDate);
					values.put(COLUMN_NAME_END_DATE, _EndDate);
					values.put(COLUMN_NAME_ICON, _Icon);
					values.put(COLUMN_NAME_TITLE, _Title);
					values.put(COLUMN_NAME_URL, _Url);
					db.update(TABLE_NAME, values, COLUMN_NAME_INFORMATION_NO
							+ " = ?", new String[] { String.valueOf(colNo) });
					retbool = true;
				}
			} else {
				// No row with this number yet, so a new unread row is inserted through a separate
				// connection.
				retbool = doInsertData();
			}
		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: doInsertData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}  finally {
			// The cursor is closed before the database, on success and on exception alike.
			Class_Utility.closeSilently(c);
			Class_Utility.closeSilently(db);
		}
		
		return retbool;
	}

	//-------------------------------------------------------
	// 内容 insert処理
	// 参照 setData,
	// 返値 DB更新が成功したらtrue,失敗したらfalse
	//-------------------------------------------------------
	private boolean doInsertData() {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "doInsertData");
		}

		// データベース準備
		Class_DatabaseHelper dbh = new Class_DatabaseHelper(_Context);
		SQLiteDatabase db = dbh.getWritableDatabase();

		// データ追加
		boolean retbool = false;
		try {
			ContentValues values = new ContentValues();
			// Every column including the key is written, and Read starts at 0 so the new item
			// appears in getData(true).
			values.put(COLUMN_NAME_INFORMATION_NO, _InformationNo);
			values.put(COLUMN_NAME_SORT_NO, _SortNo);
			values.put(COLUMN_NAME_START_DATE, _StartDate);
			values.put(COLUMN_NAME_END_DATE, _EndDate);
			values.put(COLUMN_NAME_ICON, _Icon);
			values.put(COLUMN_NAME_TITLE, _Title);
			values.put(COLUMN_NAME_URL, _Url);
			values.put(COLUMN_NAME_READ, 0);
			// SQLiteDatabase.insert returns the new row id or -1 on error, so a negative id
			// becomes false.
			retbool = db.insert(TABLE_NAME, null, values) >= 0;
		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: doInsertData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		} finally {
			Class_Utility.closeSilently(db);
		}
		
		return retbool;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルからデータを取得
	// 参照 -
	// 返値 DB参照が成功したらtrue,失敗したらfalse
	// notRead 未読のみ読み込む場合はtrue,すべて取得する場合はfalse
	//-------------------------------------------------------
	public boolean getData(boolean notRead) {
		// セレクト項目
		String[] columns = new String[] { COLUMN_NAME_INFORMATION_NO,
				COLUMN_NAME_SORT_NO, COLUMN_NAME_START_DATE,
				COLUMN_NAME_END_DATE, COLUMN_NAME_ICON, COLUMN_NAME_TITLE,
				COLUMN_NAME_URL };

		// DB検索準備
		Class_DatabaseHelper dbh = new Class_DatabaseHelper(_Context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor c = null;
		boolean retbool = true;
		// A fresh list on each call, so rows from a previous call are dropped even when this call
		// fails.
		_DataList = new ArrayList<Data_NewsInfo>();

		try {
			
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			// Read = 0 selects only unread items; with false there is no WHERE clause and every
			// row comes back.
			if(notRead){
				selection = COLUMN_NAME_READ + " = ?";
				selectionArgs = new String[]{"0"};
			}
			// Highest SortNo first; that row becomes the selected one after the loop.
			String orderBy = COLUMN_NAME_SORT_NO + " DESC";
			c = db.query(TABLE_NAME, columns, selection,
					selectionArgs, groupBy, having, orderBy);
			c.moveToFirst();
			int rowcnt = c.getCount();
			int columncnt = c.getColumnCount();
			_DataCount = rowcnt;
			// No rows returns false without an exception; the count is 0 and the list stays empty.
			if (_DataCount == 0) {
				retbool = false;
				c.close();
				c = null;
				db.close();
				db = null;
			} else {
				for (int rn = 0; rn < rowcnt; rn++) {
					Data_NewsInfo nirec = new Data_NewsInfo(_Context);
					for (int cn = 0; cn < columncnt; cn++) {
						// The case numbers follow the order of the columns array, so column 0 is
						// InformationNo and column 6 is Url; reordering that array needs the same
						// change here.
						switch (cn) {
						case 0:
							int informationno = c.getInt(cn);
							// Values go through the setters, so a 0 number or NULL text in the
							// table leaves that field at its default instead.
							nirec.setInformationNo(informationno);
							break;
						case 1:
							int sortno = c.getInt(cn);
							nirec.setSortNo(sortno);
							break;
						case 2:
							String startdate = c.getString(cn);
							nirec.setStartDate(startdate);
							break;
						case 3:
							String enddate = c.getString(cn);
							nirec.setEndDate(enddate);
							break;
						case 4:
							String icon = c.getString(cn);
							nirec.setIcon(icon);
							break;
						case 5:
							String title = c.getString(cn);
							nirec.setTitle(title);
							break;
						case 6:
							String url = c.getString(cn);
							nirec.setUrl(url);
							break;
						}
					}
					_DataList.add(nirec);

					// moveToFirst was called before the loop, so each pass reads the current row
					// and then advances.
					c.moveToNext();
				}

				// 一行目が選択された状態
				setRowIndex(0);
			}
		} catch (Exception ex) {
			retbool = false;
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		} finally {
			Class_Utility.closeSilently(c);
			Class_Utility.closeSilently(db);
		}
		
		return retbool;
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルから選択した場所に書き換え
	// 参照 -
	// index INDEX
	//-------------------------------------------------------
	public void setRowIndex(int index) {
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "."
				+ Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
				true);
		try {
			// Copies the chosen list entry into this object's fields, so setData and updateRead
			// then act on that row. An index out of range or a null list throws here; the
			// exception is logged and no field changes.
			Data_NewsInfo nirec = _DataList.get(index);
			// 現在選択されているデータIDを更新
			_InformationNo = nirec.getInformationNo();

			// ソートNoを更新
			_SortNo = nirec.getSortNo();

			// その他のデータも更新
			_StartDate = nirec.getStartDate();
			_EndDate = nirec.getEndDate();
			_Icon = nirec.getIcon();
			_Title = nirec.getTitle();
			_Url = nirec.getUrl();
		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
	//-------------------------------------------------------
	// 内容 bitmapイメージを指定フォーマットで圧縮しバイト配列に変換
	// 参照 -
	// img bitmapイメージ
	// format フォーマット
	// quality クオリティ
	//-------------------------------------------------------
	public static byte[] bmpdata(Bitmap img, Bitmap.CompressFormat format,
			int quality) {
		// Bitmap.compress writes the encoded image into the in-memory stream; quality uses the 0
		// to 100 scale of compress and is ignored by lossless formats such as PNG. A null img
		// throws to the caller, since there is no try here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		img.compress(format, quality, baos);
		return baos.toByteArray();
	}

	//-------------------------------------------------------
	// 内容 newsinfoテーブルの既読を更新
	// 参照 -
	// 返値 更新が成功したらtrue,失敗したらfalse
	//-------------------------------------------------------
	public boolean updateRead(){
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "updateRead");
		}

		// データベース準備
		Class_DatabaseHelper dbh = new Class_DatabaseHelper(_Context);
		SQLiteDatabase db = dbh.getWritableDatabase();

		// 既読を更新
		boolean retbool = false;
		try {

			ContentValues values = new ContentValues();
			// Sets Read to 1 on the row whose number matches the current _InformationNo, which is
			// how getData(true) later leaves it out.
			values.put(COLUMN_NAME_READ, 1);
			db.update(TABLE_NAME, values, "informationNo" + " = ?",
					new String[] { String.valueOf(_InformationNo) });
			// The affected-row count from update is not checked, so true means only that no
			// exception was thrown; a number with no stored row still returns true.
			retbool = true;
		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: doDeleteData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		} finally {
			Class_Utility.closeSilently(db);
		}
		
		return retbool;
	}
}
