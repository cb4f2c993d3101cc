/*
 * Asks the Google Maps Directions web service for a route between two coordinates and turns the
 * steps of the returned route into Data_Directions records. getData resets the count, list and
 * total duration, then sends an unauthenticated GET through the inherited getHttp. It checks the
 * response status and walks routes, legs and steps, keeping a running sum of step durations.
 * Callers read the list, count, total duration, overview polyline and status or message through
 * the getters after getData returns.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Directions;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Directions extends Base_Http
{
	private Context _Context			= null;

	private String _Status 				= "";
	private String _Message 			= "";
	private int    _DataCount 			= 0;

	/**
	 * A raw ArrayList that getData fills with Data_Directions records numbered from 1.
	 */
	private ArrayList _DataList			= null;
	/**
	 * getData does not reset this, so it keeps the previous route's value until a later response
	 * reaches a route.
	 */
	private String _OverviewPolyline 	= "";
	private int	   _TotalDuration    	= 0;

	public Http_Directions(Context context)
	{
		super(context);
		_Context = context;
	}

	public String getStatus()
	{
		return _Status;
	}
	public String getMessage()
	{
		return _Message;
	}
	public int getDataCount()
	{
		return _DataCount;
	}
	public ArrayList getDataList()
	{
		return _DataList;
	}
	public String getOverviewPolyline()
	{
		return _OverviewPolyline;
	}
	public int getTotalDuration()
	{
		return _TotalDuration;
	}

	/***
	    Function  : getData
	    Detail    : ルート情報を取得する
	  ***/
	public boolean getData(double StartLat, double StartLng, double EndLat, double EndLng)
	{
		if(Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "getData");

		try
		{
			// The count, list and total duration are reset on every call.
			_DataCount = 0;
			_TotalDuration = 0;
			_DataList = new ArrayList<Data_Directions>();

			// String.valueOf on doubles yields text such as 1.5,2.25 for origin and destination.
			String startpoint 	= String.valueOf(StartLat) + "," + String.valueOf(StartLng);
			String endpoint 	= String.valueOf(EndLat) + "," + String.valueOf(EndLng);

			// Placeholders are swapped with plain replace, and no URL encoding is applied.
			String url = "http://maps.google.com/maps/api/directions/json?parameters&origin=@startpoint&destination=@endpoint&sensor=false";
			url = url.replace("@startpoint", startpoint);
			url = url.replace("@endpoint", endpoint);

			// No credentials are sent: auth is false and user is null.
			String user = null;
			String pass = "";
			Boolean auth = false;
			StringBuilder content = new StringBuilder();

			boolean result = getHttp(url, user, pass, auth, content);
			if(!result)
			{
				if(Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.error, "getData result = false");
				_Message = "getData result = false";
				return false;
			}
			String json = new String(content);
			JSONObject rootobject = new JSONObject(json);
			_Status = rootobject.getString("status");
			// Any status other than OK, such as ZERO_RESULTS, returns false with the status kept
			// in _Status and echoed in _Message.
			if(!_Status.equals("OK"))
			{
				if(Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.error, "getData status="+_Status);
				_Message = "getData status="+_Status;
				return false;
			}

			String legs = "";
			JSONArray routesarray = rootobject.getJSONArray("routes");
			int count = routesarray.length();
			JSONObject[] routesobject = new JSONObject[count];
			for(int i = 0; i < count; i++)
			{
				routesobject[i] = routesarray.getJSONObject(i);
			}
			// Each pass overwrites legs and _OverviewPolyline, so with several routes the last one
			// is used. With no routes, legs stays empty, parsing it below throws, and the call
			// returns false.
			for(int i = 0; i < routesobject.length; i++)
			{
				legs = routesobject[i].getString("legs");
				// getString yields the field's JSON text as is; no points value is extracted here,
				// unlike the step polylines below.
				_OverviewPolyline = routesobject[i].getString("overview_polyline");
			}

			String steps = "";
			JSONArray legsarray = new JSONArray(legs);
			count = legsarray.length();
			JSONObject[] legsobject = new JSONObject[count];
			for(int i = 0; i < count; i++)
			{
				legsobject[i] = legsarray.getJSONObject(i);
			}
			// Likewise only the last leg's steps are kept.
			for(int i = 0; i < legsobject.length; i++)
			{
				steps = legsobject[i].getString("steps");
			}

			JSONArray stepsarray = new JSONArray(steps);
			count = stepsarray.length();
			JSONObject[] stepsobject = new JSONObject[count];
			for(int i = 0; i < count; i++)
			{
				stepsobject[i] = stepsarray.getJSONObject(i);

				Data_Directions record = new Data_Directions(_Context);

				// No is 1-based: the first step gets 1.
				record.setNo(i+1);

				String startlocation = stepsobject[i].getString("start_location");
				JSONObject startlocationobj = new JSONObject(startlocation);
				double startlat = startlocationobj.getDouble("lat");
				record.setStartLat(startlat);
				double startlng = startlocationobj.getDouble("lng");
				record.setStartLng(startlng);

				String endlocation = stepsobject[i].getString("end_location");
				JSONObject endlocationobj = new JSONObject(endlocation);
				double endlat = endlocationobj.getDouble("lat");
				record.setEndLat(endlat);
				double endlng = endlocationobj.getDouble("lng");
				record.setEndLng(endlng);

				String strduration = stepsobject[i].getString("duration");
				JSONObject durationobj = new JSONObject(strduration);
				// Uses the numeric value, not the display text. Each step adds to _TotalDuration,
				// e.g. steps of 120 and 45 give 165.
				int duration = durationobj.getInt("value");
				record.setDuration(duration);
				_TotalDuration += duration;

				String strdistance = stepsobject[i].getString("distance");
				JSONObject distanceobj = new JSONObject(strdistance);
				int distance = distanceobj.getInt("value");
				record.setDistance(distance);

				// The step polyline is an object; the record stores its points string.
				String polyline = stepsobject[i].getString("polyline");
				JSONObject polylineobj = new JSONObject(polyline);
				polyline = polylineobj.getString("points");
				record.setPolyline(polyline);

				_DataList.add(record);
				// The count stays equal to the list size after each step, so a throw in a later
				// step leaves both at the steps parsed so far.
				_DataCount++;
			}
		}
		catch(Exception e)
		{
			// Parsing errors are only logged; _Message is not updated here.
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}
		return true;
	}
}
