/*
 * Keeps one beacon record (UUID, major, minor and a date string) in its own fields, plus an
 * in-memory list of such records and a SQLite table named beaconid. The fields are the working
 * copy: setData copies them into a new list record, and setRowIndex copies a list row back into
 * them. setDataDB inserts them as a table row, getData reloads the list from the table and loads
 * its first row, and lostData deletes every table row. initData must run before setData or
 * resetDataCount, because the list starts null. Each database method opens its own database
 * through Class_DatabaseHelper and closes it before returning.
 */
package jp.co.fenbevo.taxicall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Data_BeaconId extends Base_Data {

    private Context _Context = null;
    private String _BeaconUUID = "";
    private int _BeaconMajor = 0;
    private int _BeaconMinor = 0;
    private String _BeaconDate = "";
    private int _DataCount = 0;
    /**
     * Null until initData or getData runs; getData replaces it, so rows added only through setData
     * are dropped.
     */
    private ArrayList<Data_BeaconId> _DataList = null;


    public Data_BeaconId(Context context) {
        super(context);
        _Context = context;
    }

    // -------------------------------------------------------------
    // クリア
    // -------------------------------------------------------------
    public void clearData() {

        Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

        // Resets only the four fields; the list and count stay.
        _BeaconUUID = "";
        _BeaconMajor = 0;
        _BeaconMinor = 0;
        _BeaconDate = "";
    }

    // -------------------------------------------------------------
    // 配列初期化 & 1レコード前クリア
    // -------------------------------------------------------------
    public void initData() {

        Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

        // Discards any earlier list, and clearData then empties the fields, so the object starts
        // with nothing stored.
        _DataList = null;
        _DataList = new ArrayList<Data_BeaconId>();
        _DataCount = 0;

        clearData();
    }

    // -------------------------------------------------------------
    // セット＆取得
    // -------------------------------------------------------------
    public void setBeaconUUID(String value) {
        // Null is ignored and the previous value is kept.
        if (value != null)
            _BeaconUUID = value;
    }

    public String getBeaconUUID() {
        return _BeaconUUID;
    }

    // -------------------------------------------------------------
    // Major
    // -------------------------------------------------------------

    public void setBeaconMajor(int value) {
        _BeaconMajor = value;
    }

    public int getBeaconMajor() {
        return _BeaconMajor;
    }

    // -------------------------------------------------------------
    // Minor
    // -------------------------------------------------------------
    public void setBeaconMinor(int value) {
        _BeaconMinor = value;
    }

    public int getBeaconMinor() {
        return _BeaconMinor;
    }
    public void setBeaconDate(String value) {
        if (value != null)
            _BeaconDate = value;
    }
    public String getBeaconDate() {
        return _BeaconDate;
    }

    public int getDataCount() {
        return _DataCount;
    }
    /**
     * Recounts from the list; it throws NullPointerException if neither initData nor getData has
     * run.
     */
    public void resetDataCount() { _DataCount = _DataList.size(); }

    public ArrayList<Data_BeaconId> getDataList() {
        return _DataList;
    }

    public void setRowIndex(int index) {

        Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

        // An out-of-range index or a null list is caught and logged, and all four fields keep
        // their previous values.
        try {
            Data_BeaconId record = _DataList.get(index);
            _BeaconUUID = record.getBeaconUUID();
            _BeaconMajor = record.getBeaconMajor();
            _BeaconMinor = record.getBeaconMinor();
            _BeaconDate = record.getBeaconDate();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

    }
    public boolean setData() {
        // Any negative row means append.
        return setData(-1);
    }

    public boolean setData(int row) {

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "setData");
        }

        try {
            // The copy is a new object, so later changes to this instance's fields do not alter
            // the stored record.
            Data_BeaconId record = new Data_BeaconId(_Context);
            record.initData();

            record.setBeaconUUID(getBeaconUUID());
            record.setBeaconMajor(getBeaconMajor());
            record.setBeaconMinor(getBeaconMinor());
            record.setBeaconDate(getBeaconDate());

            // A row in 0..size-1 replaces that entry. A row at or past the size, or a null list,
            // throws; the exception is caught, so the method returns false and nothing is stored.
            if (row >= 0) {
                _DataList.set(row, record);
            } else {
                _DataList.add(record);
            }
            _DataCount = _DataList.size();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            return false;
        }
        return true;
    }

    // -------------------------------------------------------------
    // ＤＢ
    // -------------------------------------------------------------
    public boolean setDataDB() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "setDataDB");
        }
        boolean result = false;
        try {
            result = doInsertData();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDataDB");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        return result;
    }

    private boolean doInsertData() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doInsertData");
        }
        boolean result = false;
        // The database is opened before the try, so a failure there reaches setDataDB, which
        // catches it and returns false.
        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("BeaconUUID", _BeaconUUID);
            // Major and minor are put as decimal strings, e.g. 5 becomes "5".
            values.put("BeaconMajor", String.valueOf(_BeaconMajor));
            values.put("BeaconMinor", String.valueOf(_BeaconMinor));
            values.put("BeaconDate", _BeaconDate);

            // insert returns the new row ID, or -1 on failure, so result is true only when a row
            // was stored.
            long newrec = db.insert("beaconid", null, values);

            if (newrec >= 0) {
                result = true;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doInsertData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        } finally {
            db.close();
        }
        return result;
    }

    public boolean lostData() {
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "lostData");
        }
        boolean result = false;
        try {
            result = doDeleteData();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: lostData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        }
        return result;
    }

    private boolean doDeleteData() {

        boolean result = false;

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doDeleteData");
        }
        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase sqlitedb = dbHelper.getWritableDatabase();
        SQLiteStatement stmt = null;
        try {
            // With no where clause every beaconid row is removed; the list and the current fields
            // are not touched.
            String sql ="delete from beaconid";
            stmt = sqlitedb.compileStatement(sql);
            stmt.execute();
            result = true;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doDeleteData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        } finally {
            // stmt stays null when compileStatement throws, hence the check before closing.
            if (stmt != null) {
                stmt.close();
            }
            sqlitedb.close();
        }
        return result;
    }

    public boolean getData() {

        boolean result = false;

        StringBuffer sql = new StringBuffer();
        Class_DatabaseHelper helper = new Class_DatabaseHelper(_Context);
        // Opened before the try, so an error opening it is not caught here and reaches the caller.
        SQLiteDatabase sqlitedb = helper.getReadableDatabase();
        Cursor cursor = null;

        // Replaced before the query, so after an empty table or a failure getDataList returns an
        // empty list.
        _DataList = new ArrayList<Data_BeaconId>();
        try {
            // The select order fixes the column indexes used in the switch below; with no ORDER
            // BY, rows come in whatever order SQLite returns them.
            sql.append("select ");
            sql.append(" BeaconUUID");          // 0
            sql.append(", BeaconMajor");        // 1
            sql.append(", BeaconMinor");        // 2
            sql.append(", BeaconDate");         // 3
            sql.append(" from beaconid");

            cursor = sqlitedb.rawQuery(sql.toString(), null);
            cursor.moveToFirst();

            int rowcnt = cursor.getCount();
            int columncnt = cursor.getColumnCount();

            _DataCount = rowcnt;

            // An empty table returns false with count 0 and leaves the current fields as they
            // were.
            if (rowcnt == 0) {
                cursor.close();
                sqlitedb.close();

            } else {
                // Each pass reads the row under the cursor and then advances it; moveToFirst above
                // placed the cursor on row 0.
                for (int i = 0; i < rowcnt; i++) {
                    Data_BeaconId record = new Data_BeaconId(_Context);
                    for (int j = 0; j < columncnt; j++) {
                        switch (j) {
                            case 0:
                                record.setBeaconUUID(cursor.getString(j));
                                break;
                            case 1:
                                record.setBeaconMajor(cursor.getInt(j));
                                break;
                            case 2:
                                record.setBeaconMinor(cursor.getInt(j));
                                break;
                            case 3:
                                record.setBeaconDate(cursor.getString(j));
                                break;
                            default:
                                break;
                        }
                    }
                    _DataList.add(record);
                    cursor.moveToNext();
                }

                // Loads the first row into the fields, e.g. the UUID read from row 0 becomes
                // getBeaconUUID().
                setRowIndex(0);
                result = true;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            result = false;
        } finally {
            // The empty-table branch already closed both, so these checks keep them from being
            // closed twice.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (sqlitedb.isOpen()) {
                sqlitedb.close();
            }
        }
        return result;
    }
}
