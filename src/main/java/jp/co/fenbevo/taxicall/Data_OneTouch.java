/*
 * Holds one saved one-touch ride preset (slot number, label, company, image name, pickup and
 * drop-off address parts and coordinates) and moves it to and from the SQLite table onetouchs. The
 * query methods fill _DataList with one new instance per row and set _DataCount, and setRowIndex
 * copies a chosen list element into this object's own fields, which the write methods then
 * persist. Each database method builds its own Class_DatabaseHelper, opens the database and closes
 * both in finally, and exceptions in the query work are logged and turned into a false return.
 * Pickup coordinates carry cached sine and cosine values, computed by the setters and stored in
 * columns, so selectNearPoint can rank rows by closeness inside the SQL.
 */
package jp.co.fenbevo.taxicall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * ワンタッチテーブルデータ用クラス
 * データクラス
 */
public class Data_OneTouch extends Base_Data{
 	//	メンバ変数の定義
	private Context _Context = null;                            //  コンテキスト
    /**
     * Row key of onetouchs as text, filled from the _id column by the loaders; updateSinCos uses
     * it as its WHERE value, so it must come from a prior load before that call.
     */
    private String _id = "";                                    //  識別子
	/**
	 * Slot value written to and matched against the OneTouchNo column; doDeleteData and therefore
	 * setData and lostData select rows by it.
	 */
	private String _No = "";									//	No
	private String _Label = "";                                 //  ラベル
	/**
	 * Zero doubles as "not set", because setCompanyId ignores 0.
	 */
	private int _CompanyId = 0;                                 //  配車会社ID
	private String _ImageName = "";                             //  イメージ名
	/**
	 * Filled from the ImageData blob by the loaders, but none of the write methods put an
	 * ImageData value, so it is only ever read from the table.
	 */
	private byte[] _ImageData = null;				            //  イメージデータ
	/**
	 * Zero means "not set": setPickupLat ignores 0, so a stored 0 never overwrites an earlier
	 * value.
	 */
	private double _PickupLat = 0;                       		//	現在地緯度
	private double _PickupLng = 0;                       		//	現在地経度
	private String _PickupPrefecture = "";                      //  現在地県
	private String _PickupMunicipality = "";					//	現在地市郡
	private String _PickupTown = "";                            //  現在地町域
	private String _PickupChoume = "";                          //  現在地丁目
	private String _PickupBanchi = "";                          //  現在地番地
	private String _PickupGou = "";                             //  現在地号
	private String _PickupBuilding = "";                        //  現在地ビル名
	private String _PickupMeetingSpot = "";                     //  現在地待ち合わせ場所
	/**
	 * Name used for the pickup when no address parts were obtained; stored and read like the other
	 * address strings.
	 */
	private String _PickupVisit = "";				            //		住所が受取らなかった場合の名称
	/**
	 * Drop-off coordinates have no sine/cosine cache; only the pickup point takes part in the
	 * near-point search.
	 */
	private double _GetoffLat = 0;                       		//	降車地緯度
	private double _GetoffLng = 0;                       		//	降車地経度
	private String _GetoffPrefecture = "";                      //  降車地県
	private String _GetoffMunicipality = "";					//	降車地市郡
	private String _GetoffTown = "";                            //  降車地町域
	private String _GetoffChoume = "";                          //  降車地丁目
	private String _GetoffBanchi = "";                          //  降車地番地
	private String _GetoffGou = "";                             //  降車地号
	private String _GetoffBuilding = "";                        //  降車地ビル名
	private String _GetoffMeetingSpot = "";                     //  降車地待ち合わせ場所
	/**
	 * Sine of the pickup latitude in radians; kept in step with _PickupLat by setPickupLat and
	 * also loaded from the PickupLatSin column, whose stored value wins when non-zero.
	 */
	private double _PickupLatSin = 0;                           //  SQL用緯度SIN値
	private double _PickupLatCos = 0;                           //  SQL用緯度COS値
	/**
	 * Same scheme for the pickup longitude; the four cached values together let
	 * getSelectSQLNearPoint compute a distance cosine as plain SQL arithmetic.
	 */
	private double _PickupLngSin = 0;	                    	//  SQL用経度SIN値
	private double _PickupLngCos = 0;	                    	//  SQL用経度COS値
	/**
	 * Row count of the last query, set even when it is zero; it counts the cursor rows, not the
	 * list size, so after a failed load it can exceed the list length.
	 */
	private int _DataCount = 0;									//	データ件数
	/**
	 * Rows of the last query, one Data_OneTouch each; getData and selectData replace it with a new
	 * list before querying, and clearData sets it to null.
	 */
	private ArrayList<Data_OneTouch>  _DataList = new ArrayList<>(); //  データリスト

    /**
     * コンストラクタ
     */
    public Data_OneTouch(Context context) {
        // The base class receives the context too; the Global() logging calls used below come from
        // there.
        super(context);

        // Kept because every database method builds a fresh Class_DatabaseHelper from it instead
        // of holding an open connection.
        _Context = context;
    }

    /**
     * 識別子を設定する
     * @param idValue
     */
    public void setId(String idValue){
        // A null argument is ignored, so the field keeps its earlier value (initially ""); cursor
        // nulls therefore never reach the fields, and the same rule holds for every String setter
        // here.
        if (idValue != null) {
            _id = idValue;
        }
    }

    /**
     * 識別子を取得する
     * @return
     */
    public String getId() {
        return _id;
    }

	/**
	 * Noを設定する
	 * @param No
	 */
	public void setNo(String No) {
		if (No != null) {
            _No = No;
        }
	}
	/**
	 * Noを取得する
	 * @return
	 */
	public String getNo() {
		return _No;
	}

    /**
     * ラベルを設定する
     * @param Label
     */
    public void setLabel(String Label) {
        if (Label != null) {
            _Label = Label;
        }
    }
    /**
     * ラベルを取得する
     * @return
     */
    public String getLabel() {
        return _Label;
    }

    /**
     * 会社IDを設定する
     * @param CompanyId
     */
    public void setCompanyId(int CompanyId) {
        // Zero is ignored like null in the String setters, so a stored CompanyId of "0" leaves the
        // record at its default 0 and a real value can never be cleared to 0 through this setter.
        if (CompanyId != 0) {
            _CompanyId = CompanyId;
        }
    }
    /**
     * 会社IDを取得する
     * @return
     */
    public int getCompanyId() {
        return _CompanyId;
    }

    /**
     * イメージ名を設定する
     * @param ImageName
     */
    public void setImageName(String ImageName) {
        if (ImageName != null) {
            _ImageName = ImageName;
        }
    }
    /**
     * イメージ名を取得する
     * @return
     */
    public String getImageName() {
        return _ImageName;
    }

    /**
     * イメージデータを設定
     * @param ImageData
     */
    public void setImageData(byte[] ImageData){
        // Stores the given array reference, so later changes to the caller's array show through
        // getImageData.
        if (ImageData != null) {
            _ImageData = ImageData;
        }
    }

    /**
     * イメージデータを取得する
     * @return
     */
    public byte[] getImageData(){
        return _ImageData;
    }

    /**
     * 乗車地緯度を設定する
     * @param PickupLat
     */
    public void setPickupLat(double PickupLat) {
        // Exactly 0 is skipped, so a latitude of 0.0 cannot be set and the previous value and its
        // cached sine/cosine stay. For 35.681 the field becomes 35.681, its sine about 0.583 and
        // its cosine about 0.812.
        if (!(PickupLat == 0)) {
            _PickupLat = PickupLat;
            // Math.sin and Math.cos take radians, so degrees are converted first; the cache is
            // refreshed only inside this non-zero branch.
            _PickupLatSin = Math.sin(Math.toRadians(PickupLat));
            _PickupLatCos = Math.cos(Math.toRadians(PickupLat));
        }
    }
    /**
     * 乗車地緯度を取得する
     * @return
     */
    public double getPickupLat() {
        return _PickupLat;
    }

    /**
     * 乗車地経度を設定する
     * @param PickupLng
     */
    public void setPickupLng(double PickupLng) {
        // Same zero rule as latitude. For 139.767 the cached sine is about 0.646 and the cosine
        // about -0.763, because the angle lies in the second quadrant.
        if (!(PickupLng == 0)) {
            _PickupLng = PickupLng;
            _PickupLngSin = Math.sin(Math.toRadians(PickupLng));
            _PickupLngCos = Math.cos(Math.toRadians(PickupLng));
        }
    }
    /**
     * 乗車地経度を取得する
     * @return
     */
    public double getPickupLng() {
        return _PickupLng;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupPrefecture
     */
    public void setPickupPrefecture(String PickupPrefecture) {
        if (PickupPrefecture != null) {
            _PickupPrefecture = PickupPrefecture;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupPrefecture() {
        return _PickupPrefecture;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupMunicipality
     */
    public void setPickupMunicipality(String PickupMunicipality) {
        if (PickupMunicipality != null) {
            _PickupMunicipality = PickupMunicipality;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupMunicipality() {
        return _PickupMunicipality;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupTown
     */
    public void setPickupTown(String PickupTown) {
        if (PickupTown != null) {
            _PickupTown = PickupTown;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupTown() {
        return _PickupTown;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupChoume
     */
    public void setPickupChoume(String PickupChoume) {
        if (PickupChoume != null) {
            _PickupChoume = PickupChoume;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupChoume() {
        return _PickupChoume;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupBanchi
     */
    public void setPickupBanchi(String PickupBanchi) {
        if (PickupBanchi != null) {
            _PickupBanchi = PickupBanchi;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupBanchi() {
        return _PickupBanchi;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupGou
     */
    public void setPickupGou(String PickupGou) {
        if (PickupGou != null) {
            _PickupGou = PickupGou;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupGou() {
        return _PickupGou;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupBuilding
     */
    public void setPickupBuilding(String PickupBuilding) {
        if (PickupBuilding != null) {
            _PickupBuilding = PickupBuilding;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupBuilding() {
        return _PickupBuilding;
    }

    /**
     * 乗車地住所を設定する
     * @param PickupMeetingSpot
     */
    public void setPickupMeetingSpot(String PickupMeetingSpot) {
        if (PickupMeetingSpot != null) {
            _PickupMeetingSpot = PickupMeetingSpot;
        }
    }
    /**
     * 乗車地住所を取得する
     * @return
     */
    public String getPickupMeetingSpot() {
        return _PickupMeetingSpot;
    }

    /**
     * 乗車地訪問先を設定する
     * @param PickupVisit
     */
    public void setPickupVisit(String PickupVisit) {
		if (PickupVisit != null) {
            _PickupVisit = PickupVisit;
        }
    }
    /**
     * 乗車地訪問先を取得する
     * @return
     */
    public String getPickupVisit() {
        return _PickupVisit;
    }

    /**
     * 降車地緯度を設定する
     * @param GetoffLat
     */
    public void setGetoffLat(double GetoffLat) {
        // Only the zero check applies here; unlike the pickup setters, no sine or cosine is
        // derived.
        if (!(GetoffLat == 0)) {
            _GetoffLat = GetoffLat;
        }
    }
    /**
     * 降車地緯度を取得する
     * @return
     */
    public double getGetoffLat() {
        return _GetoffLat;
    }

    /**
     * 降車地経度を設定する
     * @param GetoffLng
     */
    public void setGetoffLng(double GetoffLng) {
        if (!(GetoffLng == 0)) {
            _GetoffLng = GetoffLng;
        }
    }
    /**
     * 降車地経度を取得する
     * @return
     */
    public double getGetoffLng() {
        return _GetoffLng;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffPrefecture
     */
    public void setGetoffPrefecture(String GetoffPrefecture) {
        if (GetoffPrefecture != null) {
            _GetoffPrefecture = GetoffPrefecture;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffPrefecture() {
        return _GetoffPrefecture;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffMunicipality
     */
    public void setGetoffMunicipality(String GetoffMunicipality) {
        if (GetoffMunicipality != null) {
            _GetoffMunicipality = GetoffMunicipality;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffMunicipality() {
        return _GetoffMunicipality;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffTown
     */
    public void setGetoffTown(String GetoffTown) {
        if (GetoffTown != null) {
            _GetoffTown = GetoffTown;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffTown() {
        return _GetoffTown;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffChoume
     */
    public void setGetoffChoume(String GetoffChoume) {
        if (GetoffChoume != null) {
            _GetoffChoume = GetoffChoume;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffChoume() {
        return _GetoffChoume;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffBanchi
     */
    public void setGetoffBanchi(String GetoffBanchi) {
        if (GetoffBanchi != null) {
            _GetoffBanchi = GetoffBanchi;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffBanchi() {
        return _GetoffBanchi;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffGou
     */
    public void setGetoffGou(String GetoffGou) {
        if (GetoffGou != null) {
            _GetoffGou = GetoffGou;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffGou() {
        return _GetoffGou;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffBuilding
     */
    public void setGetoffBuilding(String GetoffBuilding) {
        if (GetoffBuilding != null) {
            _GetoffBuilding = GetoffBuilding;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffBuilding() {
        return _GetoffBuilding;
    }

    /**
     * 降車地住所を設定する
     * @param GetoffMeetingSpot
     */
    public void setGetoffMeetingSpot(String GetoffMeetingSpot) {
        if (GetoffMeetingSpot != null) {
            _GetoffMeetingSpot = GetoffMeetingSpot;
        }
    }
    /**
     * 降車地住所を取得する
     * @return
     */
    public String getGetoffMeetingSpot() {
        return _GetoffMeetingSpot;
    }

    /**
     * 乗車地緯度(SIN値)を設定する
     * @param PickupLatSin
     */
    private void setPickupLatSin(double PickupLatSin) {
        // Private: only the loaders call these cache setters with the stored column value. Because
        // the lat/lng cases run earlier in the same row, a stored 0 leaves the value setPickupLat
        // or setPickupLng just computed.
        if (!(PickupLatSin == 0)) {
            _PickupLatSin = PickupLatSin;
        }
    }
    /**
     * 乗車地緯度(SIN値)を取得する
     * @return
     */
    public double getPickupLatSin() {
        return _PickupLatSin;
    }

    /**
     * 乗車地緯度(COS値)を設定する
     * @param PickupLatCos
     */
    private void setPickupLatCos(double PickupLatCos) {
        // Same rule as setPickupLatSin: a zero from the column keeps the value derived from the
        // coordinate.
        if (!(PickupLatCos == 0)) {
            _PickupLatCos = PickupLatCos;
        }
    }
    /**
     * 乗車地緯度(COS値)を取得する
     * @return
     */
    public double getPickupLatCos() {
        return _PickupLatCos;
    }

    /**
     * 乗車地経度(SIN値)を設定する
     * @param PickupLngSin
     */
    private void setPickupLngSin(double PickupLngSin) {
        // Same rule for the longitude sine.
        if (!(PickupLngSin == 0)) {
            _PickupLngSin = PickupLngSin;
        }
    }
    /**
     * 乗車地経度(SIN値)を取得する
     * @return
     */
    public double getPickupLngSin() {
        return _PickupLngSin;
    }

    /**
     * 乗車地経度(COS値)を設定する
     * @param PickupLngCos
     */
    private void setPickupLngCos(double PickupLngCos) {
        // Same rule for the longitude cosine.
        if (!(PickupLngCos == 0)) {
            _PickupLngCos = PickupLngCos;
        }
    }
    /**
     * 乗車地経度(COS値)を取得する
     * @return
     */
    public double getPickupLngCos() {
        return _PickupLngCos;
    }

    /**
	 * データ件数取得
	 * @return _DataCount
	 */
	@Override
	public int getDataCount() {
		// Number of rows the last getData or selectData query returned.
		return _DataCount;
	}

	/**
	 * データリストを取得する
	 * @return _DataList
	 */
	@Override
	public ArrayList<Data_OneTouch> getDataList() {
		// Returns the live list, not a copy; it is null after clearData until a query assigns a
		// new one.
		return _DataList;
	}

	/**
	 * メンバ変数の初期化
	 */
	public void clearData() {
		// Resets every field to the defaults used by the declarations, except _Context, which
		// stays for later database calls.
		_DataCount = 0;
		// With the list set to null, getDataList returns null and setRowIndex ends in its catch
		// until a query assigns a new list.
		_DataList = null;
		_id = "";
		_No = "";
		_Label = "";
		_CompanyId = 0;
		_ImageName = "";
		_ImageData = null;
		_PickupLat = 0;
		_PickupLng = 0;
		_PickupPrefecture = "";
		_PickupMunicipality = "";
		_PickupTown = "";
		_PickupChoume = "";
		_PickupBanchi = "";
		_PickupGou = "";
		_PickupBuilding = "";
		_PickupMeetingSpot = "";
		_PickupVisit = "";
		_GetoffLat = 0;
		_GetoffLng = 0;
		_GetoffPrefecture = "";
		_GetoffMunicipality = "";
		_GetoffTown = "";
		_GetoffChoume = "";
		_GetoffBanchi = "";
		_GetoffGou = "";
		_GetoffBuilding = "";
		_GetoffMeetingSpot = "";

		// The cached trigonometric values are reset too, so no stale cache survives a later
		// setPickupLat(0) call, which would not replace it.
		_PickupLatSin = 0;
		_PickupLatCos = 0;
		_PickupLngSin = 0;
		_PickupLngCos = 0;
	}

    /**
     * SIN値・COS値を更新する
     * @return
     */
    public boolean updateSinCos() {
        // Starts true and turns false only in the catch; an update that matches no row still
        // returns true.
        boolean ret = true;

        Class_DatabaseHelper databaseHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String wherePhrase = "_id = ?"; // WHERE句
        // Matching is on _id, so with the default "" no row is changed and the call still
        // succeeds.
        String[] whereArgs = {_id}; // 条件

        try {
            ContentValues insertValues = new ContentValues();
            insertValues.put("PickupLatSin", _PickupLatSin);
            insertValues.put("PickupLatCos", _PickupLatCos);
            insertValues.put("PickupLngSin", _PickupLngSin);
            insertValues.put("PickupLngCos", _PickupLngCos);
            // Writes only the four cache columns for this row, leaving every other column
            // untouched; the affected-row count is not checked.
            db.update("onetouchs", insertValues, wherePhrase, whereArgs);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: updateSinCos");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            ret = false;
        } finally {
            // Closed in finally so the connection is released on both the normal and the exception
            // path.
            db.close();
            databaseHelper.close();
        }
        return ret;
    }

    /**
     * ワンタッチデータを保存する
     * @return
     */
    public boolean setData() {
        boolean ret = false;

        // Debug logging runs only in test mode.
        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "setData");
        }

        try {
            // Removes every row holding this object's _No before inserting, so the slot's earlier
            // rows are replaced. doDeleteData catches its own exceptions and returns false rather
            // than throwing, and its result is not checked, so the insert runs even when the
            // delete failed.
            doDeleteData();
            // The result reflects only the insert step.
            ret = doInsertData();
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return ret;
    }

    /**
     * ワンタッチデータを挿入する
     * @return
     */
    private boolean doInsertData() {
        boolean ret = false;

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doInsertData");
        }

        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            // Same column set as setWriteData; no ImageData value is put, so inserted rows take
            // whatever the table supplies for that column.
            values.put("OneTouchNo", _No);
            values.put("OneTouchLabel", _Label);
            // Numbers are put as text: CompanyId 3 becomes "3" and latitude 35.681 becomes
            // "35.681", which the loaders parse back with Integer.valueOf and Double.valueOf.
            values.put("CompanyId", String.valueOf(_CompanyId));
            values.put("PickupLat", String.valueOf(_PickupLat));
            values.put("PickupLng", String.valueOf(_PickupLng));
            values.put("PickupPrefecture", _PickupPrefecture);
            values.put("PickupMunicipality", _PickupMunicipality);
            values.put("PickupTown", _PickupTown);
            values.put("PickupChoume", _PickupChoume);
            values.put("PickupBanchi", _PickupBanchi);
            values.put("PickupGou", _PickupGou);
            values.put("PickupBuilding", _PickupBuilding);
            values.put("PickupMeetingSpot", _PickupMeetingSpot);
            values.put("PickupVisit", _PickupVisit);
            values.put("GetoffLat", String.valueOf(_GetoffLat));
            values.put("GetoffLng", String.valueOf(_GetoffLng));
            values.put("GetoffPrefecture", _GetoffPrefecture);
            values.put("GetoffMunicipality", _GetoffMunicipality);
            values.put("GetoffTown", _GetoffTown);
            values.put("GetoffChoume", _GetoffChoume);
            values.put("GetoffBanchi", _GetoffBanchi);
            values.put("GetoffGou", _GetoffGou);
            values.put("GetoffBuilding", _GetoffBuilding);
            values.put("GetoffMeetingSpot", _GetoffMeetingSpot);
            values.put("ImageName", _ImageName);

            // The cache values are put as doubles, which the loaders read with getDouble.
            values.put("PickupLatSin", _PickupLatSin);
            values.put("PickupLatCos", _PickupLatCos);
            values.put("PickupLngSin", _PickupLngSin);
            values.put("PickupLngCos", _PickupLngCos);

            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, hence the
            // test for 0 or more.
            long successFlg = db.insert("onetouchs", null, values);
            if (successFlg >= 0) {
                ret = true;
            }
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        finally {
            db.close();
            dbHelper.close();
        }
        return ret;
    }

    /**
     * ワンタッチデータを削除
     * @return
     */
    public boolean lostData(String No) {
        boolean ret = false;

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "lostData");
        }

        try {
            // Assigns the field directly, bypassing setNo's null check, so this object's slot
            // number stays changed after the call and a later setData writes to that slot.
            _No = No;
            ret = doDeleteData();
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return ret;
    }

    /**
     * ワンタッチデータを削除する
     * @return
     */
    private boolean doDeleteData() {
        boolean ret = false;

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "doDeleteData");
        }

        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // The slot value is bound as a parameter rather than concatenated into the SQL.
            String sql = "delete from onetouchs where OneTouchNo = ?";
            //	SQLの実行
            SQLiteStatement sqlStatement = db.compileStatement(sql);
            // String.valueOf on a null _No (possible through lostData) binds the text "null",
            // which then matches only a row whose OneTouchNo is that text.
            sqlStatement.bindString(1, String.valueOf(_No));
            // execute does not report how many rows were removed.
            sqlStatement.execute();
            // The statement is closed before the database in finally.
            sqlStatement.close();

            // True whenever no exception occurred, including when no row matched.
            ret = true;
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        } finally {
            db.close();
            dbHelper.close();
        }
        return ret;
    }

    /**
     * ワンタッチデータを更新する
     * @return
     */
    public boolean changeData() {
        boolean ret = false;

        if (Global().getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "changeData");
        }

        try {
            // Exceptions inside doUpdateOneTouchData are caught there, so this catch only sees
            // ones thrown outside that method's try.
            ret = doUpdateOneTouchData();
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return ret;
    }

    /**
     * 残りのワンタッチデータを更新する
     * @return
     */
    private boolean doUpdateOneTouchData() {
        boolean ret = false;

        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The WHERE value is fixed, not taken from this object's fields.
        String wherePhrase = "OneTouchNo = ?";   // WHERE句
        // Every row in slot "2" gets slot "1", whatever this instance holds.
        String[] whereArgs = {"2"}; // 条件

        try {
            ContentValues values = new ContentValues();

            // Only OneTouchNo changes; the rest of each matched row stays as it is.
            values.put("OneTouchNo", "1");

            // update returns the affected row count, so the test passes even when no row was in
            // slot "2".
            long successFlg = db.update("onetouchs", values, wherePhrase, whereArgs);
            if (successFlg >= 0) {
                ret = true;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        finally {
            db.close();
            dbHelper.close();
        }
        return ret;
    }

    /**
     * ワンタッチデータを取得
     * @param OrderNo
     * @return
     */
    public boolean getData(String OrderNo) {
        StringBuffer sql = new StringBuffer();
        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        // Read-only access is enough because this method only queries.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean ret = false;
        String[] selectionArgs = null;
        // Stays null if rawQuery throws, which is why finally checks it before closing.
        Cursor cursor = null;

        //  初期化
        _DataList = new ArrayList<>();

        // The list was just replaced, so a failure from here on leaves it empty or partly filled
        // rather than holding earlier rows.
        try {
            // This column order differs from getColumnsSQL: here _id comes last, there first, so
            // this method's switch numbers are one lower than selectData's for the same column.
            sql.append("select ");
            sql.append(" PickupLat ");
            sql.append(",PickupLng ");
            sql.append(",PickupPrefecture ");
            sql.append(",PickupMunicipality ");
            sql.append(",PickupTown ");
            sql.append(",PickupChoume ");
            sql.append(",PickupBanchi ");
            sql.append(",PickupGou ");
            sql.append(",PickupBuilding ");
            sql.append(",PickupMeetingSpot ");
            sql.append(",PickupVisit ");
            sql.append(",GetoffLat ");
            sql.append(",GetoffLng ");
            sql.append(",GetoffPrefecture ");
            sql.append(",GetoffMunicipality ");
            sql.append(",GetoffTown ");
            sql.append(",GetoffChoume ");
            sql.append(",GetoffBanchi ");
            sql.append(",GetoffGou ");
            sql.append(",GetoffBuilding ");
            sql.append(",GetoffMeetingSpot ");
            sql.append(",ImageName ");
            sql.append(",ImageData ");
            sql.append(",CompanyId ");
            sql.append(",OneTouchNo ");
            sql.append(",OneTouchLabel ");
            sql.append(",PickupLatSin ");
            sql.append(",PickupLatCos ");
            sql.append(",PickupLngSin ");
            sql.append(",PickupLngCos ");
            sql.append(",_id ");
            sql.append("from onetouchs ");
            // An empty OrderNo adds no filter and loads every row; a null OrderNo throws on
            // equals, which the catch turns into false.
            if (!OrderNo.equals("")) {
                sql.append("where OneTouchNo = ?");
                selectionArgs = new String[]{OrderNo};
            }

            // selectionArgs stays null when there is no placeholder, which rawQuery accepts.
            cursor = db.rawQuery(sql.toString(), selectionArgs);

            // On an empty result moveToFirst just returns false; the count check below handles
            // that case.
            cursor.moveToFirst();
            int rowcnt = cursor.getCount();
            int columncnt = cursor.getColumnCount();
            //	全件数の保存
            _DataCount = rowcnt;

            // No rows: returns false with _DataCount 0 and an empty list, leaving this object's
            // fields as they were; finally still runs and closes the cursor and database again.
            if (rowcnt == 0) {
                cursor.close();
                db.close();
                return ret;
            }

            //	1レコードデータ取得
            for (int i = 0; i < rowcnt; i++) {
                // Each row becomes a fresh instance sharing this context; the loop fills it
                // through the public setters, so the null and zero rules apply.
                Data_OneTouch record =  new Data_OneTouch(_Context);
                // Brings the new record to its defaults and sets its own list to null; the
                // record's list is never used.
                record.clearData();
                for (int j = 0; j < columncnt; j++) {
                    // Each case number is the position of a column in the select list built above,
                    // which puts _id last. Adding, removing or reordering a column there shifts every
                    // later case. Here PickupLat is 0, PickupLngCos is 29 and _id is 30.
                    switch (j) {
                        case 0:
                            // Latitude is stored as text, so it is parsed here, for example
                            // "35.681" to 35.681. A null or non-numeric value throws, which ends
                            // the whole load in the catch with false.
                            double pickuplat = Double.valueOf(cursor.getString(j));
                            record.setPickupLat(pickuplat);
                            break;
                        case 1:
                            double pickuplng = Double.valueOf(cursor.getString(j));
                            record.setPickupLng(pickuplng);
                            break;
                        case 2:
                            record.setPickupPrefecture(cursor.getString(j));
                            break;
                        case 3:
                            record.setPickupMunicipality(cursor.getString(j));
                            break;
                        case 4:
                            record.setPickupTown(cursor.getString(j));
                            break;
                        case 5:
                            record.setPickupChoume(cursor.getString(j));
                            break;
                        case 6:
                            record.setPickupBanchi(cursor.getString(j));
                            break;
                        case 7:
                            record.setPickupGou(cursor.getString(j));
                            break;
                        case 8:
                            record.setPickupBuilding(cursor.getString(j));
                            break;
                        case 9:
                            record.setPickupMeetingSpot(cursor.getString(j));
                            break;
                        case 10:
                            record.setPickupVisit(cursor.getString(j));
                            break;
                        case 11:
                            double getofflat = Double.valueOf(cursor.getString(j));
                            record.setGetoffLat(getofflat);
                            break;
                        case 12:
                            double getofflng = Double.valueOf(cursor.getString(j));
                            record.setGetoffLng(getofflng);
                            break;
                        case 13:
                            record.setGetoffPrefecture(cursor.getString(j));
                            break;
                        case 14:
                            record.setGetoffMunicipality(cursor.getString(j));
                            break;
                        case 15:
                            record.setGetoffTown(cursor.getString(j));
                            break;
                        case 16:
                            record.setGetoffChoume(cursor.getString(j));
                            break;
                        case 17:
                            record.setGetoffBanchi(cursor.getString(j));
                            break;
                        case 18:
                            record.setGetoffGou(cursor.getString(j));
                            break;
                        case 19:
                            record.setGetoffBuilding(cursor.getString(j));
                            break;
                        case 20:
                            record.setGetoffMeetingSpot(cursor.getString(j));
                            break;
                        case 21:
                            record.setImageName(cursor.getString(j));
                            break;
                        case 22:
                            // getBlob returns null for a NULL column, which setImageData ignores.
                            record.setImageData(cursor.getBlob(j));
                            break;
                        case 23:
                            // CompanyId is stored as text, "3" becomes 3; a stored "0" leaves the
                            // record's default 0 because the setter ignores zero.
                            int companyid = Integer.valueOf(cursor.getString(j));
                            record.setCompanyId(companyid);
                            break;
                        case 24:
                            record.setNo(cursor.getString(j));
                            break;
                        case 25:
                            record.setLabel(cursor.getString(j));
                            break;

                        case 26:
                            // These cases run after the coordinate cases, so a non-zero stored
                            // cache replaces the values setPickupLat and setPickupLng computed.
                            double pickuplatsin = cursor.getDouble(j);
                            record.setPickupLatSin(pickuplatsin);
                            break;
                        case 27:
                            double pickuplatcos = cursor.getDouble(j);
                            record.setPickupLatCos(pickuplatcos);
                            break;
                        case 28:
                            double pickuplngsin = cursor.getDouble(j);
                            record.setPickupLngSin(pickuplngsin);
                            break;
                        case 29:
                            double pickuplngcos = cursor.getDouble(j);
                            record.setPickupLngCos(pickuplngcos);
                            break;
                        case 30:
                            // The row key is the last column in this select list.
                            record.setId(cursor.getString(j));
                            break;
                    }
                }
                //	リストに追加
                _DataList.add(record);
                // Advances the cursor; the loop is bounded by rowcnt, not by moveToNext's result.
                cursor.moveToNext();
            }

            //  先頭に設定
            setRowIndex(0);

            // Reached only after setRowIndex(0) has copied the first row into this object's
            // fields.
            ret = true;
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            ret = false;
        }
        finally {
            // Closing the cursor in finally covers the exception path, and rawQuery failures leave
            // it null.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }

        return ret;
    }

    /**
     * DataListのindex行のデータをメンバ変数にセットする
     * @param index
     */
    public void setRowIndex(int index){
        // Logs on every call, unlike the other methods, which log debug lines only in test mode.
        Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);

        Data_OneTouch record = null;

        try {
            // An out-of-range index or a null list throws here before any field is assigned, so
            // the catch leaves every field as it was.
            record = _DataList.get(index);
            // Strings and the image array are shared by reference with the list element, not
            // copied.
            _id = record.getId();
            _No = record.getNo();
            _Label = record.getLabel();
            _CompanyId = record.getCompanyId();
            _ImageName = record.getImageName();
            _ImageData = record.getImageData();
            _PickupLat = record.getPickupLat();
            _PickupLng = record.getPickupLng();
            _PickupPrefecture = record.getPickupPrefecture();
            _PickupMunicipality = record.getPickupMunicipality();
            _PickupTown = record.getPickupTown();
            _PickupChoume = record.getPickupChoume();
            _PickupBanchi = record.getPickupBanchi();
            _PickupGou = record.getPickupGou();
            _PickupBuilding = record.getPickupBuilding();
            _PickupMeetingSpot = record.getPickupMeetingSpot();
            _PickupVisit = record.getPickupVisit();
            _GetoffLat = record.getGetoffLat();
            _GetoffLng = record.getGetoffLng();
            _GetoffPrefecture = record.getGetoffPrefecture();
            _GetoffMunicipality = record.getGetoffMunicipality();
            _GetoffTown = record.getGetoffTown();
            _GetoffChoume = record.getGetoffChoume();
            _GetoffBanchi = record.getGetoffBanchi();
            _GetoffGou = record.getGetoffGou();
            _GetoffBuilding = record.getGetoffBuilding();
            _GetoffMeetingSpot = record.getGetoffMeetingSpot();
            _PickupLatSin = record.getPickupLatSin();
            _PickupLatCos = record.getPickupLatCos();
            _PickupLngSin = record.getPickupLngSin();
            _PickupLngCos = record.getPickupLngCos();
        }
        catch(Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * 識別子を指定しデータを選択する
     * @param id
     * @return true:選択OK false:選択NG
     */
    public boolean select(String id){
        boolean ret = false;
        StringBuffer sql = new StringBuffer();

        sql.append(getSelectSQL());
        // The id is bound as a parameter; String.valueOf turns a null id into the text "null".
        sql.append(" where _id = ?");

        // selectData returns false for zero rows, so setRowIndex runs only when at least one row
        // matched.
        if (selectData(sql.toString(), new String[]{String.valueOf(id)})) {
            //  先頭に移動
            setRowIndex(0);
            ret = true;
        }

        return ret;
    }

    /**
     * 全件データを選択する
     * @return true:選択OK false:選択NG
     */
    public boolean selectAll(){
        StringBuffer sql = new StringBuffer();

        sql.append(getSelectSQL());
        // Loads every row ordered by slot number.
        sql.append(" order by OneTouchNo");

        // Unlike select, this does not call setRowIndex, so this object's fields keep their
        // earlier values; callers read the list or pick a row themselves.
        return selectData(sql.toString(), null);
    }

    /**
     * 近傍点を指定しデータを選択する
     * @param NowLat
     * @param NowLng
     * @param Limit
     * @param range_km
     * @return true:選択OK false:選択NG
     */
    public boolean selectNearPoint(Double NowLat, Double NowLng, int Limit, double range_km) {
        StringBuffer sql = new StringBuffer();

        // All values are inlined into the SQL text, so no selection arguments are passed.
        sql.append(getSelectSQLNearPoint(NowLat, NowLng, Limit, range_km));

        return selectData(sql.toString(), null);
    }

    /**
     * 指定クエリーでデータを選択する
     * @param sql
     * @param selectionArgs
     * @return true:選択OK false:選択NG
     */
    private boolean selectData(String sql, String[] selectionArgs){
        // Shared loader for select, selectAll and selectNearPoint; the switch below depends on the
        // column order of getColumnsSQL.
        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //  初期化
        _DataList = new ArrayList<>();

        Cursor cursor = null;
        try {
            // selectionArgs may be null when the SQL has no placeholders.
            cursor = db.rawQuery(sql, selectionArgs);
            cursor.moveToFirst();
            int rowcnt = cursor.getCount();
            int columncnt = cursor.getColumnCount();

            //	全件数の保存
            _DataCount = rowcnt;
            // Zero rows return false, so the callers report "nothing found" the same way as a
            // failure; _DataCount is 0 and the list empty.
            if (rowcnt == 0) {
                cursor.close();
                db.close();
                return false;
            }

            //	1レコードデータ取得
            for (int i = 0; i < rowcnt; i++) {
                // No clearData here, unlike getData; a new instance already starts at the declared
                // defaults.
                Data_OneTouch record = new Data_OneTouch(_Context);
                for (int j = 0; j < columncnt; j++) {
                    // Column 0 is _id per getColumnsSQL. The near-point query adds distcos as
                    // column 31, which matches no case and is dropped.
                    switch (j) {
                        case 0:
                            record.setId(cursor.getString(j));
                            break;
                        case 1:
                            // Same text-to-double parsing as in getData; a null or non-numeric
                            // value sends the load to the catch.
                            double pickuplat = Double.valueOf(cursor.getString(j));
                            record.setPickupLat(pickuplat);
                            break;
                        case 2:
                            double pickuplng = Double.valueOf(cursor.getString(j));
                            record.setPickupLng(pickuplng);
                            break;
                        case 3:
                            record.setPickupPrefecture(cursor.getString(j));
                            break;
                        case 4:
                            record.setPickupMunicipality(cursor.getString(j));
                            break;
                        case 5:
                            record.setPickupTown(cursor.getString(j));
                            break;
                        case 6:
                            record.setPickupChoume(cursor.getString(j));
                            break;
                        case 7:
                            record.setPickupBanchi(cursor.getString(j));
                            break;
                        case 8:
                            record.setPickupGou(cursor.getString(j));
                            break;
                        case 9:
                            record.setPickupBuilding(cursor.getString(j));
                            break;
                        case 10:
                            record.setPickupMeetingSpot(cursor.getString(j));
                            break;
                        case 11:
                            record.setPickupVisit(cursor.getString(j));
                            break;
                        case 12:
                            double getofflat = Double.valueOf(cursor.getString(j));
                            record.setGetoffLat(getofflat);
                            break;
                        case 13:
                            double getofflng = Double.valueOf(cursor.getString(j));
                            record.setGetoffLng(getofflng);
                            break;
                        case 14:
                            record.setGetoffPrefecture(cursor.getString(j));
                            break;
                        case 15:
                            record.setGetoffMunicipality(cursor.getString(j));
                            break;
                        case 16:
                            record.setGetoffTown(cursor.getString(j));
                            break;
                        case 17:
                            record.setGetoffChoume(cursor.getString(j));
                            break;
                        case 18:
                            record.setGetoffBanchi(cursor.getString(j));
                            break;
                        case 19:
                            record.setGetoffGou(cursor.getString(j));
                            break;
                        case 20:
                            record.setGetoffBuilding(cursor.getString(j));
                            break;
                        case 21:
                            record.setGetoffMeetingSpot(cursor.getString(j));
                            break;
                        case 22:
                            record.setImageName(cursor.getString(j));
                            break;
                        case 23:
                            record.setImageData(cursor.getBlob(j));
                            break;
                        case 24:
                            // CompanyId is parsed from text; a stored "0" leaves the record at 0.
                            int companyid = Integer.valueOf(cursor.getString(j));
                            record.setCompanyId(companyid);
                            break;
                        case 25:
                            record.setNo(cursor.getString(j));
                            break;
                        case 26:
                            record.setLabel(cursor.getString(j));
                            break;

                        // Read after the coordinate cases, so a non-zero stored cache replaces the
                        // values the setters derived.
                        case 27:
                            double pickuplatsin = cursor.getDouble(j);
                            record.setPickupLatSin(pickuplatsin);
                            break;
                        case 28:
                            double pickuplatcos = cursor.getDouble(j);
                            record.setPickupLatCos(pickuplatcos);
                            break;
                        case 29:
                            double pickuplngsin = cursor.getDouble(j);
                            record.setPickupLngSin(pickuplngsin);
                            break;
                        case 30:
                            double pickuplngcos = cursor.getDouble(j);
                            record.setPickupLngCos(pickuplngcos);
                            break;
                    }
                }
                //	リストに追加
                _DataList.add(record);
                cursor.moveToNext();
            }
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
            // Returns false with the partly filled list still in place and _DataCount already set
            // to the full row count.
            return false;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }
        // Reached only after every row was loaded.
        return true;

    }

    /**
     * 選択SQLを取得する
     * @return
     */
    private String getSelectSQL() {
        StringBuffer sql = new StringBuffer();

        sql.append("select ");
        sql.append(getColumnsSQL());
        // Ends with the table name and a trailing space and no clause, so callers can append a
        // where or order by.
        sql.append("from onetouchs ");

        return new String(sql);
    }

    /**
     * 近傍点指定選択SQLを取得する
     * @param NowLat
     * @param NowLng
     * @param Limit
     * @param range_km
     * @return
     */
    private String getSelectSQLNearPoint(Double NowLat, Double NowLng, int Limit, double range_km) {
        StringBuffer sql = new StringBuffer();

        // Same column list as getSelectSQL, so selectData's switch mapping still holds; distcos is
        // appended after it.
        sql.append("select ");
        sql.append(getColumnsSQL());

        //  地球半径(km)で割った角距離のCOS値
        double km_cos = Math.cos(range_km / 6371.0);
        // The query point is converted to radians and its sine and cosine are taken once here, so
        // the SQL only multiplies stored columns by constants.
        double radlat = Math.toRadians(NowLat);
        double radlong = Math.toRadians(NowLng);
        double qsinlat = Math.sin(radlat);
        double qcoslat = Math.cos(radlat);
        double qsinlng = Math.sin(radlong);
        double qcoslng = Math.cos(radlong);

        // Builds the cosine of the angle between the row's pickup and the query point:
        // sin(latRow)·sin(latQ) + cos(latRow)·cos(latQ)·cos(lngRow − lngQ), with the cosine of the
        // difference expanded into cos·cos + sin·sin so that only the stored per-row values are
        // needed.
        sql.append(",(");
        sql.append("PickupLatSin*" + qsinlat);
        sql.append(" + PickupLatCos*" + qcoslat);
        sql.append("*(PickupLngCos*" + qcoslng + "+PickupLngSin*" + qsinlng);
        sql.append(")) AS distcos ");

        sql.append(" from onetouchs ");
        // A larger cosine means a smaller angle, hence the "greater than" test. For range_km 1 the
        // angle is 1/6371 ≈ 0.000157 rad and its cosine ≈ 0.9999999877. A row with all four cached
        // values at 0 gets distcos 0 and is excluded whenever range_km is under about 10008 km.
        sql.append(" where distcos > " + km_cos);
        // Descending cosine puts the nearest rows first.
        sql.append(" order by distcos DESC ");
        // Limit caps the row count, for example 5 returns at most the five closest pickups within
        // range.
        sql.append("LIMIT " + Limit);

        return new String(sql);
    }

    /**
     * 選択列のSQLを取得する
     * @return
     */
    private String getColumnsSQL() {
        StringBuffer columns = new StringBuffer();

        // The order here fixes selectData's case numbers: _id is 0, PickupLat 1 and PickupLngCos
        // 30; moving a column shifts every later case there.
        columns.append("_id ");
        columns.append(",PickupLat ");
        columns.append(",PickupLng ");
        columns.append(",PickupPrefecture ");
        columns.append(",PickupMunicipality ");
        columns.append(",PickupTown ");
        columns.append(",PickupChoume ");
        columns.append(",PickupBanchi ");
        columns.append(",PickupGou ");
        columns.append(",PickupBuilding ");
        columns.append(",PickupMeetingSpot ");
        columns.append(",PickupVisit ");
        columns.append(",GetoffLat ");
        columns.append(",GetoffLng ");
        columns.append(",GetoffPrefecture ");
        columns.append(",GetoffMunicipality ");
        columns.append(",GetoffTown ");
        columns.append(",GetoffChoume ");
        columns.append(",GetoffBanchi ");
        columns.append(",GetoffGou ");
        columns.append(",GetoffBuilding ");
        columns.append(",GetoffMeetingSpot ");
        columns.append(",ImageName ");
        columns.append(",ImageData ");
        columns.append(",CompanyId ");
        columns.append(",OneTouchNo ");
        columns.append(",OneTouchLabel ");

        // The cache columns come last, in the same order as the loaders' cases 27 to 30.
        columns.append(",PickupLatSin ");
        columns.append(",PickupLatCos ");
        columns.append(",PickupLngSin ");
        columns.append(",PickupLngCos ");

        return new String(columns);
    }

    /**
     * 挿入処理
     * @return true:正常 false:異常
     */
    public boolean insert() {
        boolean ret = false;

        ContentValues values = new ContentValues();
        // Fills values from the current fields; ImageData is not among them.
        setWriteData(values);

        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // insert returns -1 on failure and the new row id otherwise.
            long successFlg = db.insert("onetouchs", null, values);
            if (successFlg >= 0) {
                ret = true;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        } finally {
            db.close();
            dbHelper.close();
        }
        return ret;
    }


    /**
     * ワンタッチ情報テーブルを更新する
     * @return
     */
    public boolean update(String id) {
        boolean ret = false;

        setId(_id);
        ContentValues values = new ContentValues();
        setWriteData(values);

        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // The row is chosen by the id argument, not by this object's _id.
            long successFlg = db.update("onetouchs", values, "_id = ?", new String[]{String.valueOf(id)});
            // update returns the number of rows changed, so this is true even when no row has that
            // id.
            if (successFlg >= 0){
                ret = true;
            }
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        finally {
            db.close();
            dbHelper.close();
        }
        return ret;
    }

    /**
     * 削除処理
     * @return true:正常 false:異常
     */
    public boolean delete(String id) {
        boolean ret = false;

        Class_DatabaseHelper dbHelper = new Class_DatabaseHelper(_Context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // delete returns the number of rows removed, so a missing id still counts as success.
            long successFlg = db.delete("onetouchs", "_id = ?", new String[]{String.valueOf(id)});
            if (successFlg >= 0){
                ret = true;
            }
        }
        catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
        finally {
            db.close();
            dbHelper.close();
        }
        return ret;
    }

    /**
     * 書き込み用データを設定する
     * @param values
     */
    private void setWriteData(ContentValues values) {
        // Same columns and text conversions as doInsertData: numbers such as CompanyId and the
        // coordinates go in as text and the cache values as doubles.
        values.put("OneTouchNo", _No);
        values.put("OneTouchLabel", _Label);
        values.put("CompanyId", String.valueOf(_CompanyId));
        values.put("PickupLat", String.valueOf(_PickupLat));
        values.put("PickupLng", String.valueOf(_PickupLng));
        values.put("PickupPrefecture", _PickupPrefecture);
        values.put("PickupMunicipality", _PickupMunicipality);
        values.put("PickupTown", _PickupTown);
        values.put("PickupChoume", _PickupChoume);
        values.put("PickupBanchi", _PickupBanchi);
        values.put("PickupGou", _PickupGou);
        values.put("PickupBuilding", _PickupBuilding);
        values.put("PickupMeetingSpot", _PickupMeetingSpot);
        values.put("PickupVisit", _PickupVisit);
        values.put("GetoffLat", String.valueOf(_GetoffLat));
        values.put("GetoffLng", String.valueOf(_GetoffLng));
        values.put("GetoffPrefecture", _GetoffPrefecture);
        values.put("GetoffMunicipality", _GetoffMunicipality);
        values.put("GetoffTown", _GetoffTown);
        values.put("GetoffChoume", _GetoffChoume);
        values.put("GetoffBanchi", _GetoffBanchi);
        values.put("GetoffGou", _GetoffGou);
        values.put("GetoffBuilding", _GetoffBuilding);
        values.put("GetoffMeetingSpot", _GetoffMeetingSpot);
        values.put("ImageName", _ImageName);

        values.put("PickupLatSin", _PickupLatSin);
        values.put("PickupLatCos", _PickupLatCos);
        values.put("PickupLngSin", _PickupLngSin);
        values.put("PickupLngCos", _PickupLngCos);
    }
}
