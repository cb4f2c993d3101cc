/*
 * Stores one credit card as six string fields and can also hold a list of card records of the same
 * class. setRow appends a record and then loads it into this object's own fields, and setRowIndex
 * reloads any stored record the same way, so the holder always shows one selected card. The list
 * starts as null, so clearList must run before the first setRow. clearData blanks only the
 * single-card fields and clearList resets only the list and its count, so each can be used without
 * disturbing the other.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

/*
   クレジットカード情報クラス
/**/
public class Data_Credit extends Base_Data{
	//--------------------------------------------------------------------
	// プライベート変数
	//--------------------------------------------------------------------
	//コンテキストとしての変数
	private Context _Context = null;
	//クレジットカード情報
	private String _CardNumber = "";				//カード番号
	private String _CardType = "";					//カード種類
	private String _ExpirationID = "";				//有効期限ID
	private String _Name = "";						//カード名
	private String _TimeLimit = "";					//有効期限
	private String _SecCode = "";					//セキュリティコード
	/*** リスト情報対応 ***/
	//データ個数
	private int _DataCount = 0;
	//クレジットカード情報リスト
	private ArrayList<Data_Credit> _DataList = null;


	//====================================================================
	// コンストラクタ
	//====================================================================
	//--------------------------------------------------------------------
	//説明：コンストラクタ
	//引数：Context
	//戻値：なし
	//--------------------------------------------------------------------
	public Data_Credit(Context context){
		super(context);
		_Context = context;
	}


	//====================================================================
	// データ処理
	//====================================================================
	//--------------------------------------------------------------------
	//説明：クレジットカード情報削除(1row)
	//引数：なし
	//戻値：なし
	//--------------------------------------------------------------------
	public void clearData(){
		//ログの出力
		Global().showLog(Class_Global.LogMode.debag,Class_Utility.getClassName()+"."+Class_Utility.getMethodName()+"["+Class_Utility.getLineNumber()+"]",true);

		// Only the single-card fields are blanked; the list and its count stay as they are, so a
		// later setRowIndex can still reload any stored card.
		_CardNumber = "";			//カード番号
		_CardType = "";				//カード種類
		_ExpirationID = "";			//有効期限ID
		_Name = "";					//カード名
		_TimeLimit = "";			//有効期限
		_SecCode = "";				//セキュリティコード
	}

	//--------------------------------------------------------------------
	//説明：クレジットカード情報リスト削除
	//引数：なし
	//戻値：なし
	//--------------------------------------------------------------------
	public void clearList(){
		// Any previous list is replaced with a new empty one rather than emptied, so code still
		// holding the old list from getDataList keeps seeing its old rows.
		_DataList = null;
		_DataCount = 0;
		_DataList = new ArrayList<Data_Credit>();
	}

	//====================================================================
	//プロパティ定義
	//====================================================================

	//--------------------------------------------------------------------
	//説明：カード番号のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCardNumber(String Val){
		// Null is ignored and the old value kept. Fields start as "", clearData sets "", and
		// setRowIndex copies from another record's getters, so the getters never return null.
		if(Val != null){
			_CardNumber = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：カード番号の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getCardNumber(){
		return _CardNumber;
	}
	//--------------------------------------------------------------------
	//説明：カード種類のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setCardType(String Val){
		if(Val != null){
			_CardType = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：カード種類の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getCardType(){
		return _CardType;
	}
	//--------------------------------------------------------------------
	//説明：有効期限IDのセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setExpirationID(String Val){
		if(Val != null){
			_ExpirationID = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：有効期限IDの取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getExpirationID(){
		return _ExpirationID;
	}
	//--------------------------------------------------------------------
	//説明：カード名のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setName(String Val){
		if(Val != null){
			_Name = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：カード名の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getName(){
		return _Name;
	}
	//--------------------------------------------------------------------
	//説明：有効期限のセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setTimeLimit(String Val){
		if(Val != null){
			_TimeLimit = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：有効期限の取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getTimeLimit(){
		return _TimeLimit;
	}
	//--------------------------------------------------------------------
	//説明：セキュリティコードのセット
	//引数：String
	//戻値：なし
	//--------------------------------------------------------------------
	public void setSecCode(String Val){
		if(Val != null){
			_SecCode = Val;
		}
	}
	//--------------------------------------------------------------------
	//説明：セキュリティコードの取得
	//引数：なし
	//戻値：String
	//--------------------------------------------------------------------
	public String getSecCode(){
		return _SecCode;
	}

	/*** リスト情報対応 ***/
	//--------------------------------------------------------------------
	//説明：データ個数を取得
	//引数：なし
	//戻値：int
	//--------------------------------------------------------------------
	@Override
	public int getDataCount(){
		// Reflects the list size as of the last setRow or clearList; it is not recomputed if the
		// list returned by getDataList is changed directly.
		return _DataCount;
	}
	//--------------------------------------------------------------------
	//説明：クレジットカード情報リストを取得
	//引数：なし
	//戻値：ArrayList<Data_Credit>
	//--------------------------------------------------------------------
	@Override
	public ArrayList<Data_Credit> getDataList(){
		// Returns the live list, not a copy, so additions made through it show up here. It is null
		// until clearList has been called.
		return _DataList;
	}

	//--------------------------------------------------------------------
	//説明：クレジットカード情報(1row)のセット
	//引数：Data_Credit
	//戻値：なし
	//--------------------------------------------------------------------
	public void setRow(Data_Credit data){
		// Throws NullPointerException if clearList has not run, because the list starts as null;
		// the record is stored by reference.
		_DataList.add(data);
		_DataCount = _DataList.size();
		// The newest record sits at index count - 1. For example, adding a second card gives count
		// 2 and loads index 1, so the holder's fields always show the most recently added card.
		setRowIndex(_DataCount - 1);
	}

	//--------------------------------------------------------------------
	//説明：クレジットカード情報(1row)のセット
	//引数：int(インデックス番号)
	//戻値：なし
	//--------------------------------------------------------------------
	public void setRowIndex(int index){
		//ログの出力
		Global().showLog(Class_Global.LogMode.debag,Class_Utility.getClassName()+"."+Class_Utility.getMethodName()+"["+Class_Utility.getLineNumber()+"]",true);
		try{
			// An index outside 0..count-1, or a null list, throws here before any field is
			// assigned; the catch logs it and all six fields keep their previous values. Strings
			// are copied as values, so later edits to the stored record are not seen until the
			// record is loaded again.
			Data_Credit record = _DataList.get(index);
			_CardNumber = record.getCardNumber();
			_CardType = record.getCardType();
			_ExpirationID = record.getExpirationID();
			_Name = record.getName();
			_TimeLimit = record.getTimeLimit();
			_SecCode = record.getSecCode();
		}
		catch(Exception e){
			//ログの出力
			Global().showLog(Class_Global.LogMode.debag,"* Exception:" + Class_Utility.getClassName()+"."+Class_Utility.getMethodName()+"["+Class_Utility.getLineNumber()+"]",true);
			//エラーログの出力
			Global().showLog(Class_Global.LogMode.error,e.getMessage());
		}
	}
}
