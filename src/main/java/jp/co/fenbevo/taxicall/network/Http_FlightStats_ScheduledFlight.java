/*
 * Queries a flight schedules endpoint for flights leaving from or arriving at one airport in a
 * given hour. It turns the JSON reply into three lists: airports, airlines and scheduled flights.
 * getScheduledFlight fills the URL template from Class_Global and fetches it through the inherited
 * getHttp. It then parses the appendix airports, the appendix airlines and the top-level
 * scheduledFlights, in that order. Results live in fields of this instance, so callers read the
 * getters only after getScheduledFlight returns, and each call replaces the lists. On failure, the
 * title and detail strings carry a message meant for the user.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_FlightStats_Airline;
import jp.co.fenbevo.taxicall.Data_FlightStats_Airport;
import jp.co.fenbevo.taxicall.Data_FlightStats_ScheduledFlight;
import jp.co.fenbevo.taxicall.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Http_FlightStats_ScheduledFlight extends Base_Http
{

	//region Context
	private Context _Context = null;
	//endregion

	//region 受け取り用変数
	private String _Status = "";
	private String _Message = "";
	private String _MessageTitle = "";
	private String _MessageDetail = "";
	/**
	 * Counts are written from JSON array lengths, not from list sizes. They are not reset at the
	 * start of a call, so after a failed call they keep the previous call's values while the lists
	 * are empty.
	 */
	private int _DataCountScheduledFlight = 0;
	/**
	 * The three raw lists hold Data_FlightStats_ScheduledFlight, Data_FlightStats_Airline and
	 * Data_FlightStats_Airport records respectively, and they stay null until the first call to
	 * getScheduledFlight.
	 */
	private ArrayList _DataListScheduledFlight = null;
	private int _DataCountAirline = 0;
	private ArrayList _DataListAirline = null;
	private int _DataCountAirport = 0;
	private ArrayList _DataListAirport = null;
	//endregion

	//region 外部アクセス
	@Override
	public String getStatus()
	{
		return _Status;
	}

	public String getMessage()
	{
		return _Message;
	}

	@Override
	public String getMessageTitle()
	{
		return _MessageTitle;
	}

	@Override
	public String getMessageDetail()
	{
		return _MessageDetail;
	}

	public int getDataCountScheduledFlight()
	{
		return _DataCountScheduledFlight;
	}

	public ArrayList getDataListScheduledFlight()
	{
		return _DataListScheduledFlight;
	}

	public int getDataCountAirline()
	{
		return _DataCountAirline;
	}

	public ArrayList getDataListAirline()
	{
		return _DataListAirline;
	}

	public int getDataCountAirport()
	{
		return _DataCountAirport;
	}

	public ArrayList getDataListAirport()
	{
		return _DataListAirport;
	}
	//endregion

	//region コンストラクタ
	public Http_FlightStats_ScheduledFlight(Context context)
	{
		super(context);
		_Context = context;
	}
	//endregion

	//region 到着・出発空港のフライト情報を取得する
	/**
	 * 到着・出発空港のフライト情報を取得する
	 *
	 * @param isdeparture true = 出発空港のフライトを検索、false = 到着空港のフライトを検索
	 * @param airport ターゲット空港コード
	 * @param datetime ターゲット時刻（yyyyMMddHHmm）
	 * @return true = 成功、false = 失敗
	 */
	public boolean getScheduledFlight(boolean isdeparture, String airport, String datetime)
	{

		if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "getScheduledFlight");

		boolean isSuccess = false;
		// The lists are recreated before any request, so even a failed call leaves empty lists
		// rather than the previous results.
		_DataListScheduledFlight = new ArrayList<Data_FlightStats_ScheduledFlight>();
		_DataListAirport = new ArrayList<Data_FlightStats_Airport>();
		_DataListAirline = new ArrayList<Data_FlightStats_Airline>();

		Uri.Builder uriBuilder = new Uri.Builder();

		String auth_user = null;
		String auth_pass = "";
		boolean https_auth = false;
		Integer connection_timeout = 60000;

		// datetime needs at least 12 characters in yyyyMMddHHmm form. A shorter string throws
		// StringIndexOutOfBoundsException here, before the try block, so the exception reaches the
		// caller.
		String timeYear = datetime.substring(0, 4);
		String timeMonth = datetime.substring(4, 6);
		String timeDay = datetime.substring(6, 8);
		String timeHour = datetime.substring(8, 10);
		String timeMin = datetime.substring(10, 12);


		// フライトスケジュールの取得


		String url = "";

		StringBuilder iso_result = new StringBuilder();
		try
		{

			String urlWork = Global().getHttpFlightStatsSchedules();

			// The direction picks the two path words: from/departing for departures and
			// to/arriving for arrivals.
			if (isdeparture)
			{
				// 出発
				urlWork = urlWork.replace("@Way1", "from");
				urlWork = urlWork.replace("@Way2", "departing");
			}
			else
			{
				// 到着
				urlWork = urlWork.replace("@Way1", "to");
				urlWork = urlWork.replace("@Way2", "arriving");
			}
			urlWork = urlWork.replace("@Airport", airport);
			urlWork = urlWork.replace("@Year", timeYear);
			urlWork = urlWork.replace("@Month", timeMonth);
			urlWork = urlWork.replace("@Day", timeDay);
			urlWork = urlWork.replace("@Hour", timeHour);

			urlWork = urlWork.replace("@Appid", Global().getFlightStatsAppid());
			urlWork = urlWork.replace("@Appkey", Global().getFlightStatsAppkey());
			urlWork = urlWork.replace("@Language", Global().getLanguage());

			url = "https://" + urlWork;
			try
			{
				// An exception from getHttp is logged and leaves isSuccess false, so control falls
				// to the else branch, which inspects whatever iso_result holds.
				isSuccess = getHttp(url, auth_user, auth_pass, https_auth, iso_result);
			}
			catch (Exception ex)
			{
				Global().showLog(Class_Global.LogMode.error, "* Exception: getAirport");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			if (isSuccess)
			{
				// フライトスケジュールのJSON解析

				String jsonString = new String(iso_result);

				// A reply that is not valid JSON, or that lacks appendix, airports, airlines or
				// scheduledFlights, throws into the outer catch. The method then returns false
				// with the lists possibly partly filled.
				JSONObject jsonObject = new JSONObject(jsonString);

				// appendix を分解

				JSONObject jsonappendix = jsonObject.getJSONObject("appendix");


				// appendix の中の airports の JSONArray を取得
				JSONArray airportsArray = jsonappendix.getJSONArray("airports");
				// JSONArray の長さを取得
				int airportslength = airportsArray.length();
				// The count is taken before any record is built, so it matches the list size only
				// when every entry parses.
				_DataCountAirport = airportslength;


				if (airportslength > 0)
				{
					JSONObject[] airports = new JSONObject[airportslength];
					for (int i = 0; i < airportslength; i++)
					{
						airports[i] = airportsArray.getJSONObject(i);
					}
					for (int i = 0; i < airports.length; i++)
					{
						Data_FlightStats_Airport airportData = new Data_FlightStats_Airport(_Context);
						// fs, iata, icao and name are required for each airport, and likewise for
						// each airline below. getString throws on a missing key, which aborts the
						// whole parse.
						airportData.setFs(airports[i].getString("fs"));
						airportData.setIata(airports[i].getString("iata"));
						airportData.setIcao(airports[i].getString("icao"));
						airportData.setName(airports[i].getString("name"));
						_DataListAirport.add(airportData);
					}
				}

				// appendix の中の airlines の JSONArray を取得
				JSONArray airlinesArray = jsonappendix.getJSONArray("airlines");
				// JSONArray の長さを取得
				int airlineslength = airlinesArray.length();
				_DataCountAirline = airlineslength;

				if (airlineslength > 0)
				{
					JSONObject[] airlines = new JSONObject[airlineslength];
					for (int i = 0; i < airlineslength; i++)
					{
						airlines[i] = airlinesArray.getJSONObject(i);
					}
					for (int i = 0; i < airlines.length; i++)
					{
						Data_FlightStats_Airline airpineData = new Data_FlightStats_Airline(_Context);
						airpineData.setFs(airlines[i].getString("fs"));
						airpineData.setIata(airlines[i].getString("iata"));
						airpineData.setIcao(airlines[i].getString("icao"));
						airpineData.setName(airlines[i].getString("name"));
						_DataListAirline.add(airpineData);
					}
				}

				// scheduledFlights の JSONArray を取得
				JSONArray disruptionsArray = jsonObject.getJSONArray("scheduledFlights");
				// JSONArray の長さを取得
				int disruptionslength = disruptionsArray.length();
				_DataCountScheduledFlight = disruptionslength;

				if (disruptionslength > 0)
				{
					JSONObject[] disruptions = new JSONObject[disruptionslength];
					for (int i = 0; i < disruptionslength; i++)
					{
						disruptions[i] = disruptionsArray.getJSONObject(i);
					}

					for (int i = 0; i < disruptions.length; i++)
					{
						Data_FlightStats_ScheduledFlight disruptionData = new Data_FlightStats_ScheduledFlight(_Context);

						// The carrier code, flight number and both airport codes are required, and
						// a missing one aborts the parse. Only the two terminals fall back to an
						// empty string.
						disruptionData.setCarrierFsCode(disruptions[i].getString("carrierFsCode"));
						disruptionData.setFlightNumber(disruptions[i].getString("flightNumber"));
						disruptionData.setDepartureAirportFsCode(disruptions[i].getString("departureAirportFsCode"));

						// 出発ターミナル空欄対応
						try
						{
							disruptionData.setDepartureTerminal(disruptions[i].getString("departureTerminal"));
						}
						catch (JSONException jex)
						{
							// 取得できない場合は空欄セット
							disruptionData.setDepartureTerminal("");
						}
						disruptionData.setArrivalAirportFsCode(disruptions[i].getString("arrivalAirportFsCode"));

						// 到着ターミナル空欄対応
						try
						{
							disruptionData.setArrivalTerminal(disruptions[i].getString("arrivalTerminal"));
						}
						catch (JSONException jex)
						{
							// 取得できない場合は空欄セット
							disruptionData.setArrivalTerminal("");
						}

						String valueJST = "";

						// departureTime is read outside the inner try, so a missing key still
						// aborts the whole parse. Only the formatting below may fail quietly,
						// which leaves departureSort and departureValue unset.
						String departureUTC = disruptions[i].getString("departureTime");
						disruptionData.setDepartureTime(departureUTC);

						try
						{
							SimpleDateFormat utcformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
							// The pattern ends with a quoted literal Z, so one is appended to the
							// raw value to make it match. The resulting epoch milliseconds become
							// the sort key as a string, parsed in SimpleDateFormat's default time
							// zone.
							String valueUnix = String.valueOf(utcformat.parse(departureUTC + "Z").getTime());
							disruptionData.setDepartureSort(valueUnix);

							DateTimeFormatter dtfLocal = ISODateTimeFormat.dateHourMinuteSecondMillis();
							DateTime dateTime = dtfLocal.parseDateTime(departureUTC);

							// The hour is not zero-padded but the minute is, so a value ending
							// T09:05:00.000 becomes 9:05, which replaces @time in the departure
							// text resource.
							String valueHour = String.valueOf(dateTime.getHourOfDay());
							String valueMinute = String.format("%1$02d", dateTime.getMinuteOfHour());
							valueJST = valueHour + ":" + valueMinute;

							String textwork = _Context.getResources().getString(R.string.activity_flatrate_text7_departure);
							textwork = textwork.replace("@time", valueJST);
							disruptionData.setDepartureValue(textwork);
						}
						catch (Exception ex)
						{

						}



						// Arrival repeats the departure steps, filling arrivalSort and
						// arrivalValue, or leaving them unset if formatting fails.
						String arrivalUTC = disruptions[i].getString("arrivalTime");
						disruptionData.setArrivalTime(arrivalUTC);

						try
						{
							SimpleDateFormat utcformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
							String valueUnix = String.valueOf(utcformat.parse(arrivalUTC + "Z").getTime());
							disruptionData.setArrivalSort(valueUnix);

							DateTimeFormatter dtfLocal = ISODateTimeFormat.dateHourMinuteSecondMillis();
							DateTime dateTime = dtfLocal.parseDateTime(arrivalUTC);

							String valueHour = String.valueOf(dateTime.getHourOfDay());
							String valueMinute = String.format("%1$02d", dateTime.getMinuteOfHour());
							valueJST = valueHour + ":" + valueMinute;

							String textwork = _Context.getResources().getString(R.string.activity_flatrate_text7_arrival);
							textwork = textwork.replace("@time", valueJST);
							disruptionData.setArrivalValue(textwork);
						}
						catch (Exception ex)
						{

						}

						_DataListScheduledFlight.add(disruptionData);
					}
				}
			}
			else
			{
				// status(401)はエラーとせず無視する

				int status401 = iso_result.indexOf("401");	// 401 Unauthorizedエラーもチェックする

				if (status401 == -1)
				{
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
				}
				else
				{
					UUID.randomUUID();	// リクエストIDを生成
					_DataCountScheduledFlight = 0;
					_DataCountAirline = 0;
					_DataCountAirport = 0;
					isSuccess = true;
				}
			}
		}
		catch (Exception ex)
		{
			// This catch covers URL building and JSON parsing, and it appends the exception
			// message to the detail text shown to the user.
			Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanyLite");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。\n"
					+ ex.getMessage();
			isSuccess = false;
		}

		return isSuccess;
	}
	//endregion

}
