/*
 * Gives the prefecture names of one Japanese region as a fixed in-memory list and lets one of them
 * be selected. getData rebuilds the list for the region name it is given and stores the count and
 * list both in its own fields and in the base class. setRowIndex then selects an entry by
 * position, using the position as the code and the list text as the name.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

//-------------------------------------------------------
// 内容 都道府県マスタテーブル
// 説明
// 都道府県マスタテーブル用データクラス
// 内部にデータを保管
//-------------------------------------------------------
public class Data_Prefectures extends Base_Data {

	// データ項目
	private Context _Context = null;
	private String _Code = "";
	private String _Name = "";
	private int _DataCount = 0;
	/**
	 * Null until getData is called; each call of getData replaces it.
	 */
	private ArrayList<String> _DataList = null;

	//-------------------------------------------------------
	// 内容 都道府県マスタテーブルのコンストラクタ
	// 参照 -
	// context Context
	//-------------------------------------------------------
	public Data_Prefectures(Context context) {
		super(context);
		_Context = context;
	}

	//-------------------------------------------------------
	// 内容 都道府県マスタテーブルのprivateなフィールド変数のクリア
	// 参照 -
	//-------------------------------------------------------
	public void clearData() {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "clearData");
		}

		// Only code and name are cleared; the list and count stay.
		_Code = "";
		_Name = "";
	}

	//-------------------------------------------------------
	// 内容 Prefecturesテーブルの都道府県マスタCodeをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setCode(String value) {
		if (value != null) {
			_Code = value;
		}
	}

	//-------------------------------------------------------
	// 内容 都道府県マスタテーブルの都道府県マスタCodeをGet
	// 参照 -
	// 返値 _Code セットされたデータ
	//-------------------------------------------------------
	public String getCode() {
		return _Code;
	}

	//-------------------------------------------------------
	// 内容 都道府県マスタテーブルの都道府県マスタNameをprivateなフィールドにSet
	// 参照 -
	// value setするデータ
	//-------------------------------------------------------
	public void setName(String value) {
		if (value != null) {
			_Name = value;
		}
	}

	//-------------------------------------------------------
	// 内容 都道府県マスタテーブルの都道府県マスタNameをGet
	// 参照 -
	// 返値 _Name セットされたデータ
	//-------------------------------------------------------
	public String getName() {
		return _Name;
	}

	@Override
	public int getDataCount() {
		return _DataCount;
	}

	@Override
	public ArrayList<String> getDataList() {
		return _DataList;
	}

	//-------------------------------------------------------
	// 内容 都道府県マスタテーブルから選択した場所に書き換え
	// 参照 -
	// index INDEX
	//-------------------------------------------------------
	public void setRowIndex(int index) {
		Global().showLog(Class_Global.LogMode.debag, Class_Utility.getClassName() + "."
				+ Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
				true);

		try {
			// 現在選択されているデータIDを更新
			_Code = String.valueOf(index);

			// その他のデータも更新
			_Name = _DataList.get(index).toString();
		} catch (Exception ex) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: setRowIndex");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
	}

	//-------------------------------------------------------
	// 内容 都道府県マスタテーブルを取得(設定した地方別の都道府県一覧を取得)
	// 参照 -
	// Areas 地方名
	//-------------------------------------------------------
	public boolean getData(String Areas) {
		if (Global().getIsTestMode()) {
			Global().showLog(Class_Global.LogMode.debag, "getData");
		}

		_DataList = new ArrayList<String>();
		boolean retbool = false;
		try {
			int dpn = 0;
			// データの個数
			super.setDataCount(0);

			// Matching is by exact region name; an unlisted name leaves the list empty and the
			// call still returns true with a count of 0. A null Areas throws here and the method
			// returns false.
			if (Areas.equals("東北")) {
				// Each index equals the current size, so add(i, ...) appends in order.
				_DataList.add(0, "青森県");
				_DataList.add(1, "岩手県");
				_DataList.add(2, "宮城県");
				_DataList.add(3, "秋田県");
				_DataList.add(4, "山形県");
				_DataList.add(5, "福島県");
			} else if (Areas.equals("関東")) {
				_DataList.add(0, "東京都");
				_DataList.add(1, "神奈川県");
				_DataList.add(2, "埼玉県");
				_DataList.add(3, "千葉県");
				_DataList.add(4, "茨城県");
				_DataList.add(5, "栃木県");
				_DataList.add(6, "群馬県");
			} else if (Areas.equals("甲信越")) {
				_DataList.add(0, "山梨県");
				_DataList.add(1, "長野県");
				_DataList.add(2, "新潟県");
			} else if (Areas.equals("北陸")) {
				_DataList.add(0, "富山県");
				_DataList.add(1, "石川県");
				_DataList.add(2, "福井県");
			} else if (Areas.equals("東海")) {
				_DataList.add(0, "愛知県");
				_DataList.add(1, "岐阜県");
				_DataList.add(2, "静岡県");
				_DataList.add(3, "三重県");
			} else if (Areas.equals("近畿")) {
				_DataList.add(0, "大阪府");
				_DataList.add(1, "兵庫県");
				_DataList.add(2, "京都府");
				_DataList.add(3, "滋賀県");
				_DataList.add(4, "奈良県");
				_DataList.add(5, "和歌山県");
			} else if (Areas.equals("中国")) {
				_DataList.add(0, "鳥取県");
				_DataList.add(1, "島根県");
				_DataList.add(2, "岡山県");
				_DataList.add(3, "広島県");
				_DataList.add(4, "山口県");
			} else if (Areas.equals("四国")) {
				_DataList.add(0, "徳島県");
				_DataList.add(1, "香川県");
				_DataList.add(2, "愛媛県");
				_DataList.add(3, "高知県");
			} else if (Areas.equals("九州・沖縄")) {
				_DataList.add(0, "福岡県");
				_DataList.add(1, "佐賀県");
				_DataList.add(2, "長崎県");
				_DataList.add(3, "熊本県");
				_DataList.add(4, "大分県");
				_DataList.add(5, "宮崎県");
				_DataList.add(6, "鹿児島県");
				_DataList.add(7, "沖縄県");
			}

			// データの個数
			dpn = _DataList.size();

			_DataCount = dpn;
			// The count and list are kept both here, for the overridden getters, and in the base
			// class through its setters.
			super.setDataCount(dpn);

			// データのセット
			super.setDataList(_DataList);
			retbool = true;
		} catch (Exception ex) {
			retbool = false;
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
		}
		
		return retbool;
	}
}
