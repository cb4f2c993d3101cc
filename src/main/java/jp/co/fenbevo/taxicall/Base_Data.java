/*
 * Base holder for data classes. It keeps the Context it was given and a Class_Global built from
 * that Context, plus a count and a raw list that subclasses set and read through protected
 * accessors.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

public class Base_Data {

	private Context _Context = null;
	private Class_Global _Global = null;

	public Base_Data(Context Context){

		_Context = Context;

		_Global = new Class_Global(Context);
	}


	//---------------------------------------------------------------------------------------------------
	// Global
	//---------------------------------------------------------------------------------------------------
	protected Class_Global Global(){
		return _Global;
	}


	//---------------------------------------------------------------------------------------------------
	// Context
	//---------------------------------------------------------------------------------------------------
	protected Context getContext(){
		return _Context;
	}


	/**
	 * The count is stored separately and is never derived from the list's size, so callers keep
	 * the two in step.
	 */
	private int _DataCount = 0;
	protected void setDataCount(int value){
		_DataCount = value;
	}
	protected int getDataCount(){
		return _DataCount;
	}


	/**
	 * Null until setDataList is called.
	 */
	private ArrayList _DataList = null;
	protected void setDataList(ArrayList value){
		_DataList = value;
	}
	protected ArrayList getDataList(){
		return _DataList;
	}

}
