/*
 * Reconciles the stored beacon-movie list with the list fetched from the server, and picks which
 * stored movie to play for a detected beacon. checkData loads both Data_BeaconMovie sets first.
 * comparisonData then builds a merged set in a temporary object and writes it back as the local
 * data. cueingData later scans that local set, reloading it from the database when it is empty.
 * Both the merge and cueingData use checkDateToday to decide what counts as already played on the
 * current day.
 */
package jp.co.fenbevo.taxicall;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.utils.Class_Utility;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class Class_CheckBeaconMovie extends Base_Data{
	private Context _Context = null;
	/**
	 * Each getter reads the row chosen by the last setRowIndex call, so the loops below move this
	 * shared cursor before reading.
	 */
	private Data_BeaconMovie _Data_BeaconMovieLocal = null;
	private Data_BeaconMovie _Data_BeaconMovieServer = null;

	public Class_CheckBeaconMovie(Context context){
		super(context);

		_Context = context;
		_Data_BeaconMovieLocal = new Data_BeaconMovie(_Context);
		_Data_BeaconMovieServer = new Data_BeaconMovie(_Context);
	}

	/**
	 * Returns false when either load throws or the merge reports failure. The same now is passed
	 * through, so one instant decides which rows count as played today.
	 */
	public boolean checkData(DateTime now){
		Global().showLog(Class_Global.LogMode.debag, "checkData", true);
		DateTime datetimenow = now;
		boolean result = true;

		try{
			_Data_BeaconMovieLocal.getDataDB();
			_Data_BeaconMovieServer.getData();

			result = comparisonData(datetimenow);
		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());

			result = false;
		}

		return result;
	}

	/**
	 * Only local rows played on the same calendar day as now are copied across. Each server row is
	 * then matched against those rows by movie ID, major and minor; the UUID is not compared. A
	 * match is overwritten in place with the server's fields but keeps its played date, while a
	 * miss starts from clearData, is appended and is given no played date here. Example: local A
	 * (played today) and B (played yesterday), with server A and C, give A with today's date plus
	 * C.
	 */
	private boolean comparisonData(DateTime now){
		boolean result = true;

		try{
			DateTime datetimenow = now;
			Data_BeaconMovie tempdata = new Data_BeaconMovie(_Context);
			tempdata.initData();

			for(int i = 0; i < _Data_BeaconMovieLocal.getDataCount(); i++){
				_Data_BeaconMovieLocal.setRowIndex(i);

				//本日再生済みの分だけコピー
				if(checkDateToday(_Data_BeaconMovieLocal.getPlayedDate(), datetimenow)){
					tempdata.setBeaconUUID(_Data_BeaconMovieLocal.getBeaconUUID());
					tempdata.setBeaconMajor(_Data_BeaconMovieLocal.getBeaconMajor());
					tempdata.setBeaconMinor(_Data_BeaconMovieLocal.getBeaconMinor());
					tempdata.setMovieID(_Data_BeaconMovieLocal.getMovieID());
					tempdata.setTitle(_Data_BeaconMovieLocal.getTitle());
					tempdata.setSubTitle(_Data_BeaconMovieLocal.getSubTitle());
					tempdata.setCompanyName(_Data_BeaconMovieLocal.getCompanyName());
					tempdata.setUrl(_Data_BeaconMovieLocal.getUrl());
					tempdata.setComment(_Data_BeaconMovieLocal.getComment());
					tempdata.setPrice(_Data_BeaconMovieLocal.getPrice());
					tempdata.setPlayedDate(_Data_BeaconMovieLocal.getPlayedDate());
					tempdata.setData();
				}
			}

			//サーバー側の情報で一致する行は更新、無ければ追加
			if(_Data_BeaconMovieServer.getDataCount() > 0){
				for(int i2 = 0; i2 < _Data_BeaconMovieServer.getDataCount(); i2++){
					boolean ismatch = false;
					int temprow = -1;
					_Data_BeaconMovieServer.setRowIndex(i2);

					if(tempdata.getDataCount() > 0){
						for(int i3 = 0; i3 < tempdata.getDataCount(); i3++){
							tempdata.setRowIndex(i3);

							if(_Data_BeaconMovieServer.getMovieID() == tempdata.getMovieID() && _Data_BeaconMovieServer.getBeaconMajor() == tempdata.getBeaconMajor() && _Data_BeaconMovieServer.getBeaconMinor() == tempdata.getBeaconMinor()){
								ismatch = true;
								temprow = i3;
								// Setting the index to the count ends the search at the first
								// match.
								i3 = tempdata.getDataCount();
							}
						}
					}

					if(ismatch){
						tempdata.setRowIndex(temprow);
					}else{
						tempdata.clearData();
					}

					tempdata.setBeaconUUID(_Data_BeaconMovieServer.getBeaconUUID());
					tempdata.setBeaconMajor(_Data_BeaconMovieServer.getBeaconMajor());
					tempdata.setBeaconMinor(_Data_BeaconMovieServer.getBeaconMinor());
					tempdata.setMovieID(_Data_BeaconMovieServer.getMovieID());
					tempdata.setTitle(_Data_BeaconMovieServer.getTitle());
					tempdata.setSubTitle(_Data_BeaconMovieServer.getSubTitle());
					tempdata.setCompanyName(_Data_BeaconMovieServer.getCompanyName());
					tempdata.setUrl(_Data_BeaconMovieServer.getUrl());
					tempdata.setComment(_Data_BeaconMovieServer.getComment());
					tempdata.setPrice(_Data_BeaconMovieServer.getPrice());

					if(ismatch){
						tempdata.setData(temprow);
					}else{
						tempdata.setData();
					}
				}
			}

			//情報の書き換え
			_Data_BeaconMovieLocal.initData();
			_Data_BeaconMovieLocal.lostData();

			for(int k = 0; k < tempdata.getDataCount(); k++){
				tempdata.setRowIndex(k);

				_Data_BeaconMovieLocal.setBeaconUUID(tempdata.getBeaconUUID());
				_Data_BeaconMovieLocal.setBeaconMajor(tempdata.getBeaconMajor());
				_Data_BeaconMovieLocal.setBeaconMinor(tempdata.getBeaconMinor());
				_Data_BeaconMovieLocal.setMovieID(tempdata.getMovieID());
				_Data_BeaconMovieLocal.setTitle(tempdata.getTitle());
				_Data_BeaconMovieLocal.setSubTitle(tempdata.getSubTitle());
				_Data_BeaconMovieLocal.setCompanyName(tempdata.getCompanyName());
				_Data_BeaconMovieLocal.setUrl(tempdata.getUrl());
				_Data_BeaconMovieLocal.setComment(tempdata.getComment());
				_Data_BeaconMovieLocal.setPrice(tempdata.getPrice());
				_Data_BeaconMovieLocal.setPlayedDate(tempdata.getPlayedDate());
				_Data_BeaconMovieLocal.setDataDB();
			}

		}catch(Exception e){
			Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
			Global().showLog(Class_Global.LogMode.error, e.getMessage());

			result = false;
		}

		return result;
	}

	/**
	 * Compares calendar days, not instants, by cutting both values to midnight. An empty string
	 * means never played and returns false. Otherwise target must be a non-null ISO date-time
	 * without milliseconds, or parsing throws IllegalArgumentException.
	 */
	private boolean checkDateToday(String target, DateTime now){
		boolean result = false;

		if(target.equals("")){
			result = false;
		}else{
			DateTimeFormatter timeParser = ISODateTimeFormat.dateTimeNoMillis();
			DateTime DateTimeTarget = timeParser.parseDateTime(target);
			DateTime DateTimeNow = now;

			if(DateTimeTarget.toDateMidnight().isEqual(DateTimeNow.toDateMidnight()) == true){
				result = true;
			}
		}

		return result;
	}

	/**
	 * Same search with no movie IDs excluded.
	 */
	public int cueingData(String BeaconUUID, int BeaconMajor, int BeaconMinor, DateTime now){
		return cueingData(BeaconUUID, BeaconMajor, BeaconMinor, now, null);
	}

	/**
	 * Returns the index of the first local row whose UUID, major and minor equal the arguments,
	 * that was not played today, and whose movie ID is not in list; otherwise returns -1. Example:
	 * row 0 played today, row 1 holding movie 5 while list holds 5, and an eligible row 2 return
	 * 2. A malformed played date is not caught here.
	 */
	public int cueingData(String BeaconUUID, int BeaconMajor, int BeaconMinor, DateTime now, ArrayList<Integer> list){
		int result = -1;
		DateTime DateTimeNow = now;

		if(_Data_BeaconMovieLocal.getDataCount() <= 0) _Data_BeaconMovieLocal.getDataDB();

		for(int i = 0; i < _Data_BeaconMovieLocal.getDataCount(); i++){
			_Data_BeaconMovieLocal.setRowIndex(i);

			if(!(_Data_BeaconMovieLocal.getBeaconUUID().equals(BeaconUUID))){
			}else if(!(_Data_BeaconMovieLocal.getBeaconMajor() == BeaconMajor)){
			}else if(!(_Data_BeaconMovieLocal.getBeaconMinor() == BeaconMinor)){
			}else if(checkDateToday(_Data_BeaconMovieLocal.getPlayedDate(), DateTimeNow)){
			}else{
				boolean ismatch = false;

				if(list != null){
					for(int i2 = 0; i2 < list.size(); i2++){
						if(list.get(i2).equals(_Data_BeaconMovieLocal.getMovieID())) ismatch = true;						//既に登録されている映像か
					}
				}

				if(!ismatch){
					result = i;
					// Jumping the index to the count stops the scan, so the first qualifying row
					// wins.
					i = _Data_BeaconMovieLocal.getDataCount();
				}
			}
		}

		return result;
	}
}
