/*
 * Holds a list of phonebook entries fetched from a server for a location, plus one selected entry
 * in its own fields. getDataLite checks the location arguments, asks Http_Phonebook for the
 * entries and takes its count and list. It then selects the first entry through setRowIndex, which
 * copies that entry's ID, name, phone number and logo image into this object. Nothing here writes
 * to a database; the list is only held in memory until the next fetch.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Phonebook;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

//-------------------------------------------------------
// 内容 電話帳テーブル
// 説明
// Phonebookテーブル用のデータクラス
// Phonebookテーブルに関する情報を保管
//-------------------------------------------------------
public class Data_Phonebook extends Base_Data {

	// データ項目
	private Context _Context = null;
	private int _PhonebookID = 0; // 電話帳ID
	private String _Name = ""; // 電話帳の名前
	private String _PhoneNumber = ""; // 電話番号
	private String _LogoImage = "";
	private int _DataCount = 0; // 取得データ数
	/**
	 * Raw list taken from Http_Phonebook; setRowIndex casts each element to Data_Phonebook. It
	 * stays null until a fetch succeeds.
	 */
	private ArrayList _DataList = null; // Data_Phonebookのリスト

	//-------------------------------------------------------
	// 内容 Phonebookテーブルのコンストラクタ
	// 参照 -
	// context Context
	//-------------------------------------------------------
	public Data_Phonebook(Context context) {
		super(context);
		_Context = context;
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルの電話帳IDをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setPhonebookID(int value) {
		// Zero is ignored and the earlier ID kept; the string setters below likewise ignore null.
		if (value != 0) {
			_PhonebookID = value;
		}
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルの電話帳IDをGet
	// 参照 -
	// 返値 _PhonebookID セットされたデータ
	//-------------------------------------------------------
	public int getPhonebookID() {
		return _PhonebookID;
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルの電話帳の名前をprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setName(String value) {
		if (value != null) {
			_Name = value;
		}
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルの電話帳の名前をGet
	// 参照 -
	// 返値 _Name セットされたデータ
	//-------------------------------------------------------
	public String getName() {
		return _Name;
	}

	//-------------------------------------------------------
	// 内容 PhonebookテーブルのPhoneNumberをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setPhoneNumber(String value) {
		if (value != null) {
			_PhoneNumber = value;
		}
	}

	//-------------------------------------------------------
	// 内容 PhonebookテーブルのPhoneNumberをGet
	// 参照 -
	// 返値 _PhoneNumber セットされたデータ
	//-------------------------------------------------------
	public String getPhoneNumber() {
		return _PhoneNumber;
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルのロゴイメージ（Base64）をprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setLogoImage(String value) {
		if (value != null) {
			_LogoImage = value;
		}
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルのロゴイメージ（Base64）をGet
	// 参照 -
	// 返値 _LogoImage セットされたデータ
	//-------------------------------------------------------
	public String getLogoImage() {
		return _LogoImage;
	}

	@Override
	public int getDataCount() {
		return _DataCount;
	}

	@Override
	public ArrayList getDataList() {
		return _DataList;
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルのprivateなフィールドを初期値に戻す
	// 参照 -
	//-------------------------------------------------------
	public void clearData() {
		// Only the selected entry is reset; the count and list from the last fetch remain.
		if (Global().getIsTestMode())
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		_PhonebookID = 0;
		_Name = "";
		_PhoneNumber = "";
		_LogoImage = "";
	}

	//-------------------------------------------------------
	// 内容 電話帳をサーバーから取得しフィールドにSet
	// 参照 -
	// Lat 緯度
	// Lng 経度
	// Country 国
	// Prefecture 都道府県
	// Municipality 市区町村
	// Town 大字
	// major 国道・地方道
	// minor 路地・路線
	// 返値 取得が成功したらtrue,失敗したらfalse
	//-------------------------------------------------------
	public boolean getDataLite(double Lat, double Lng, String Country,
			String Prefecture, String Municipality, String Town, String major,
			String minor) {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getDataLite");
		}

		// Returns false without any request when either coordinate is exactly 0 or any text part
		// is null; empty strings pass this check.
		if ((Lat == 0) || (Lng == 0) || (Country == null) || (Prefecture == null)
				|| (Municipality == null) || (Town == null) || (major == null)
				|| (minor == null)) {
			return false;
		}
		
		boolean retbool = false;
		try {
			// The count is reset before the request, so a failed fetch reports 0 while the list
			// from an earlier fetch stays in place.
			_DataCount = 0;
			Http_Phonebook httpcompany = new Http_Phonebook(_Context);
			// Coordinates go to the request as decimal strings, for example 35.68 becomes "35.68".
			String strlat = String.valueOf(Lat);
			String strlng = String.valueOf(Lng);
			retbool = httpcompany.getPhonebookLite(strlat, strlng, Country, Prefecture,
					Municipality, Town, major, minor);
			if (retbool) {
				_DataCount = httpcompany.getDataCount();
				_DataList = httpcompany.getDataList();
			}

			// 一行目が選択された状態
			if ((retbool) && (_DataCount > 0)) {
				setRowIndex(0);
			}
		} catch (Exception ex) {
			retbool = false;
			Global().showLog(Class_Global.LogMode.error, "* Exception: getDataLite");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
		
		return retbool;
	}

	//-------------------------------------------------------
	// 内容 Phonebookテーブルから選択した場所に書き換え
	// 参照 -
	// index INDEX
	//-------------------------------------------------------
	public void setRowIndex(int index) {
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "."
				+ Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
				true);

		try {
			// An out-of-range index, a null list or an element of another type throws here; the
			// exception is logged and the fields are left unchanged.
			Data_Phonebook derec = (Data_Phonebook) _DataList.get(index);

			// 現在選択されているデータIDを更新
			_PhonebookID = derec.getPhonebookID();

			// その他のデータも更新
			_Name = derec.getName();
			_LogoImage = derec.getLogoImage();
			_PhoneNumber = derec.getPhoneNumber();
		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}
}
