/*
 * Stores notice records in the local SQLite table information and reads them back. Each record has
 * contents, a number, an open method, an open URI and a title. setData inserts this object's
 * current fields as one row, and lostData deletes every row. getData reads all rows, ordered by
 * InformationNo descending, into a list of new Data_Information objects and loads the first into
 * this object through setRowIndex. Each database method opens its own handle through
 * Class_DatabaseHelper and closes it before returning. The image fields are kept in memory only,
 * because neither the insert nor the select includes them.
 */
package jp.co.fenbevo.taxicall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * <p> お知らせデータクラス
 */
public class Data_Information extends Base_Data {

    // 動作コンテキスト
    private Context _Context = null;

    // 画像データ*
    private Bitmap _ImageBitmap;
    /**
     * getData never sets this on list entries, so after setRowIndex copies an entry it is null.
     */
    private byte[] _ImageData;

    // お知らせ内容*
    private String _Contents = "";

    // お知らせ番号*
    private int _InformationNo = 0;

    // 表示方法*
    private String _OpenMethod = "";

    // 画面遷移先*
    private String _OpenUri = "";

    // タイトル名*
    private String _Title = "";

    /**
     * Set to the row count by getData and reset by clearData.
     */
    private int _DataCount = 0;
    private ArrayList _DataList = null;

    // コンストラクタ(デフォルト)
    public Data_Information(Context context) {
        super(context);

        _Context = context;
    }// Constructor: Data_Information


    // お知らせ内容＜
    public void setContents(String value) {
        if (value != null) _Contents = value;
    }

    public String getContents() {
        return _Contents;
    }

    // お知らせ番号＜
    public void setInformationNo(int value) {
        // Zero is ignored, so this setter cannot put the number back to 0; clearData resets the
        // field directly.
        if (value != 0) _InformationNo = value;
    }

    public int getInformationNo() {
        return _InformationNo;
    }

    // 表示方法＜
    public void setOpenMethod(String value) {
        if (value != null) _OpenMethod = value;
    }

    public String getOpenMethod() {
        return _OpenMethod;
    }

    // 画面遷移先＜
    public void setOpenUri(String value) {
        if (value != null) _OpenUri = value;
    }

    public String getOpenUri() {
        return _OpenUri;
    }

    // タイトル名＜
    public void setTitle(String value) {
        if (value != null) _Title = value;
    }

    public String getTitle() {
        return _Title;
    }

    // 画像データ＜
    public void setImageBitmap(Bitmap value) {
        if (value != null) _ImageBitmap = value;
    }

    public void setImageData(byte[] image_data) {
        _ImageData = image_data;
    }

    public byte[] getImageData() {
        return _ImageData;
    }

    // データの登録数＜
    public int getDataCount() {
        return _DataCount;
    }

    public ArrayList getDataList() {
        return _DataList;
    }

    // データを初期化する
    public void clearData() {
        // Unlike the other data classes shown, this clearData also drops the list and count, so a
        // row cannot be reloaded until getData runs again.
        _DataCount = 0;
        _DataList = null;

        _Contents = "";
        _InformationNo = 0;
        _OpenMethod = "";
        _OpenUri = "";
        _Title = "";

        _ImageBitmap = null;
        _ImageData = null;
    }// clearData


    // データを登録する
    public boolean setData() {
        // Wraps doInsertData. Any exception is logged and reported as false.
        if (Global().getIsTestMode())
            Global().showLog(Class_Global.LogMode.debag, "setData");

        // データ登録
        boolean result = false;
        try {
            result = doInsertData();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doInsertData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return result;
    }// setData


    // データを登録する
    private boolean doInsertData() {
        boolean result = false;

        if (Global().getIsTestMode())
            Global().showLog(Class_Global.LogMode.debag, "doInsertData");

        // データベースのハンドル取得
        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        // The handle is opened outside the try. If opening throws, the exception reaches setData's
        // catch, and the finally here never runs.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // データをセットする
            ContentValues values = new ContentValues();
            values.put("Contents", _Contents);
            values.put("InformationNo", _InformationNo);
            values.put("OpenMethod", _OpenMethod);
            values.put("OpenUri", _OpenUri);
            values.put("Title", _Title);

            // INSERTの実行
            long rtn = db.insert("information", null, values);
            // SQLiteDatabase.insert returns the new row id, or -1 on error, so any non-negative
            // value counts as success.
            if (rtn >= 0)
                result = true;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doInsertData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        } finally {
            db.close();
        }

        return result;
    }// doInsertData

    // 削除する
    public boolean lostData() {
        if (Global().getIsTestMode())
            Global().showLog(Class_Global.LogMode.debag, "lostData");

        boolean result = false;
        try {
            // データを削除する
            result = doDeleteData();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: lostData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return result;
    }// lostData

    // データを削除する
    private boolean doDeleteData() {
        if (Global().getIsTestMode())
            Global().showLog(Class_Global.LogMode.debag, "doDeleteData");

        // データベースのハンドル取得
        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // 削除の実行
        boolean result = false;
        try {
            // Removes every row of the table, not just this object's record. result is set only
            // once the statement has executed.
            SQLiteStatement stmt = db.compileStatement("delete from information");
            try {
                stmt.execute();
            } finally {
                stmt.close();
            }
            result = true;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: doDeleteData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        } finally {
            db.close();
        }

        return result;
    } // doDeleteData

    // データの取得
    public boolean getData() {
        boolean result = false;

        // データベースのハンドル取得
        StringBuffer sql = new StringBuffer();
        Class_DatabaseHelper h = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = h.getReadableDatabase();
        // The list is replaced before the query, so after a failed or empty read it is empty
        // rather than holding earlier rows.
        _DataList = new ArrayList();
        Cursor cursor = null;

        try {
            sql.append("select ");
            sql.append(" Contents ");
            sql.append(",InformationNo ");
            sql.append(",OpenMethod ");
            sql.append(",OpenUri ");
            sql.append(",Title ");
            sql.append("from information order by InformationNo DESC");

            cursor = db.rawQuery(sql.toString(), null);
            // The loop below reads the current row, then calls moveToNext once per row.
            cursor.moveToFirst();

            // 行数
            int rowcnt = cursor.getCount();
            // 列数
            int columncnt = cursor.getColumnCount();

            _DataCount = rowcnt;
            // With no rows, the count is 0 and getData returns false. The cursor and database are
            // closed here, and the isClosed and isOpen checks in finally skip closing them twice.
            if (rowcnt == 0) {
                result = false;
                cursor.close();
                db.close();
            } else {
                // 行ループ
                for (int i = 0; i < rowcnt; i++) {
                    // データを取り出す
                    Data_Information _DataInformation = new Data_Information(_Context);

                    // 列ループ
                    for (int j = 0; j < columncnt; j++) {
                        // 値を取り出す
                        switch (j) {
                            // The columns are read by position in the select order: 0 Contents, 1
                            // InformationNo, 2 OpenMethod, 3 OpenUri, 4 Title. Reordering the
                            // select requires reordering these cases.
                            case 0:
                                _DataInformation.setContents(cursor.getString(j));
                                break;

                            case 1:
                                int informationno = cursor.getInt(j);
                                _DataInformation.setInformationNo(informationno);
                                break;

                            case 2:
                                _DataInformation.setOpenMethod(cursor.getString(j));
                                break;

                            case 3:
                                _DataInformation.setOpenUri(cursor.getString(j));
                                break;

                            case 4:
                                _DataInformation.setTitle(cursor.getString(j));
                                break;
                        }
                    }
                    // リストアイテムに追加
                    _DataList.add(_DataInformation);
                    cursor.moveToNext();
                }

                // 取得処理(先頭データ)
                setRowIndex(0);

                result = true;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (db.isOpen()) db.close();
        }

        return result;
    } // getData


    // 指定行のデータを取得する
    public void setRowIndex(int index) {
        String methodName = Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]";
        Global().showLog(Class_Global.LogMode.debag, methodName, true);

        try {
            // Copies entry index into this object's fields. A null list or an out-of-range index
            // is logged and leaves the fields unchanged.
            Data_Information _DataInformation = (Data_Information) _DataList.get(index);

            _Contents = _DataInformation.getContents();
            _InformationNo = _DataInformation.getInformationNo();
            _OpenMethod = _DataInformation.getOpenMethod();
            _OpenUri = _DataInformation.getOpenUri();
            _Title = _DataInformation.getTitle();
            _ImageData = _DataInformation.getImageData();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }// setRowIndex

    /**
     * Compresses src into a new byte array using the given format and quality. It uses no object
     * state, and Bitmap.compress takes a quality from 0 to 100.
     */
    public static byte[] bmpdata(Bitmap src, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        src.compress(format, quality, os);
        return os.toByteArray();
    }
}
