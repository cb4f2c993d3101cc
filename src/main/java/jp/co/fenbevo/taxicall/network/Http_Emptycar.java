/*
 * Fetches recent positions of empty taxis near a coordinate and turns each car into a
 * Data_Emptycar record built from its first and last step. getData builds the URL from the test or
 * release authority plus a resource path. The path's placeholders take company 1, the coordinate,
 * the app name and the version. It then sends a GET without credentials through the inherited
 * getHttp. For each car, the first step gives the start fields and the last step the end fields.
 * Both step times are parsed into dates so that differenceDays can derive the record's duration.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Emptycar;
import jp.co.fenbevo.taxicall.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Emptycar extends Base_Http
{
	private Context _Context			= null;

	private String _Status 				= "";
	private String _MessageTitle 		= "";
	private String _MessageDetail 		= "";
	/**
	 * Assigned only after a successful fetch, so after a failed one it still holds the previous
	 * call's count while _DataList is new and empty.
	 */
	private int    _DataCount 			= 0;

	private ArrayList<Data_Emptycar> _DataList	= null;

	public Http_Emptycar(Context context)
	{
		super(context);
		_Context = context;
	}

	public String getStatus()
	{
		return _Status;
	}
	public String getMessageTitle()
	{
		return _MessageTitle;
	}
	public String getMessageDetail()
	{
		return _MessageDetail;
	}
	public int getDataCount()
	{
		return _DataCount;
	}
	public ArrayList<Data_Emptycar> getDataList()
	{
		return _DataList;
	}

	/***
	    Function  : getData
	    Detail    : 空車情報のjsonを取得する 
	  ***/
	public boolean getData(double Lat, double Lng)
	{
		if(Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "getData");

		// A new list on every call, so a list obtained earlier is left as it was.
		_DataList = new ArrayList<Data_Emptycar>();
		String latstr = String.valueOf(Lat);
		String lngstr = String.valueOf(Lng);

		Uri.Builder uribuilder = new Uri.Builder();
		if(Global().getIsTestMode())
		{
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test_Nikko());
		}
		else
		{
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority_Release_Jtd());
		}

		String url = uribuilder.toString();
		// The path is appended as text after the authority, and its placeholders are then replaced
		// with no encoding.
		url += "/" + _Context.getResources().getString(R.string.http_path_emptycar);
		// The company id is fixed at 1.
		url = url.replace("@companyId", "1");
		url = url.replace("@lat", latstr);
		url = url.replace("@lng", lngstr);
		url = url.replace("@appname", Global().getAppName());
		url = url.replace("@major", String.valueOf(Global().getMajorVersion()));
		String ver = String.valueOf(Global().getMinorVersion());
		// Only the text after the first dot of the minor version is used. This runs before the
		// try, so text with no dot makes index 1 throw straight to the caller instead of returning
		// false.
		url = url.replace("@minor", ver.split("\\.")[1]);

		String user = null;
		String pass = "";
		Boolean auth = false;
		StringBuilder content = new StringBuilder();

		boolean result = false;

		try
		{
			result = getHttp(url, user, pass, auth, content);
			if(result)
			{
				String json = new String(content);
				JSONObject rootobject = new JSONObject(json);
				// The single HistoryMinutes value of the response is copied into every record.
				int historyminutes = rootobject.getInt("HistoryMinutes");

				JSONArray itemarray = rootobject.getJSONArray("EmptyCars");
				int count = itemarray.length();
				_DataCount = count;
				if(count > 0)
				{
					JSONObject[] emptycarsobject = new JSONObject[count];
					for(int i = 0; i < count; i++)
						emptycarsobject[i] = itemarray.getJSONObject(i);

					_DataList.clear();
					for(int i = 0; i < emptycarsobject.length; i++)
					{
						Data_Emptycar record = new Data_Emptycar(_Context);
						String carenumber = "";

						String carname = emptycarsobject[i].getString("CarGroup");
						record.setCarGroup(carname);
						carenumber = emptycarsobject[i].getString("CarImage");
						record.setCarImage(carenumber);
						String carimagename = emptycarsobject[i].getString("CarImageName");
						record.setCarImageName(carimagename);
						String carradio = emptycarsobject[i].getString("RadioNumber");
						record.setRadioNumber(carradio);
						record.setHistoryMinutes(historyminutes);

						String steps = emptycarsobject[i].getString("Steps");
						JSONArray stepsarray = new JSONArray(steps);
						// count is reused for the step count; the outer loop is unaffected because
						// it runs to emptycarsobject.length.
						count = stepsarray.length();
						JSONObject[] stepsobjects = new JSONObject[count];
						for(int ii = 0; ii < count; ii++)
							stepsobjects[ii] = stepsarray.getJSONObject(ii);

						String direction = "";
						double globallat = 0;
						double globallng = 0;
						String steptime = "";
						Date date1 = null;
						Date date2 = null;

						for(int ii = 0; ii < stepsobjects.length; ii++)
						{
							// The first step also fills the start fields. Every step, the first
							// included, then overwrites the locals, so after the loop they hold
							// the last step.
							if(ii == 0)
							{
								direction = stepsobjects[ii].getString("Direction");
								record.setStartDirection(direction);
								globallat = stepsobjects[ii].getDouble("GlobalLat");
								record.setStartLat(globallat);
								globallng = stepsobjects[ii].getDouble("GlobalLng");
								record.setStartLng(globallng);
								steptime = stepsobjects[ii].getString("StepTime");
								record.setStartTime(steptime);

								String stdate = steptime;
								// "T", "-" and a trailing "+0900" are rewritten before the
								// date and time are parsed; text it rejects throws and the whole
								// call returns false.
								stdate = stdate.replace("T", " ");
								stdate = stdate.replace("-", "/");
								stdate = stdate.replace("+0900", "");
								// SimpleDateFormat built without a time zone reads the text in the
								// device's default zone, since the offset was removed.
								date1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(stdate);
							}

							direction = stepsobjects[ii].getString("Direction");
							globallat = stepsobjects[ii].getDouble("GlobalLat");
							globallng = stepsobjects[ii].getDouble("GlobalLng");
							steptime = stepsobjects[ii].getString("StepTime");
						}

						// With a single step, the end fields equal the start fields and the
						// duration is 0. With no steps, the empty step time fails to parse and the
						// call returns false.
						record.setEndDirection(direction);
						record.setEndLat(globallat);
						record.setEndLng(globallng);
						record.setEndTime(steptime);

						String eddate = steptime;
						eddate = eddate.replace("T", " ");
						eddate = eddate.replace("-", "/");
						eddate = eddate.replace("+0900", "");
						date2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(eddate);

						// date1 is the start and date2 the end, so the stored value is start minus
						// end in whole days.
						int duration = differenceDays(date1, date2);
						record.setDuration(duration);

						_DataList.add(record);
					}

					result = true;
				}
				else
				{
					result = false;
				}
			}
		}
		catch (Exception e)
		{
			// Parsing errors are only logged; records added before the failing car stay in the
			// list.
			Global().showLog(Class_Global.LogMode.error, "* Exception: getData");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * Returns date1 minus date2 in whole days, truncated toward zero by long division. An end 30
	 * minutes after the start gives 0, and an end 36 hours after gives -1 (-129,600,000 /
	 * 86,400,000 = -1.5). A null date throws NullPointerException.
	 */
	public static int differenceDays(Date date1, Date date2) 
	{
        long datetime1 = date1.getTime();
        long datetime2 = date2.getTime();
        // The product is computed in int arithmetic; 86,400,000 fits in an int, so nothing
        // overflows before the value widens to long.
        long one_date_time = 1000 * 60 * 60 * 24;
        long diffDays = ( datetime1 - datetime2 ) / one_date_time;
        return (int)diffDays;
    }
}
