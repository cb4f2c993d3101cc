/*
 * Fetches the fixed-rate buildings for an airport, course, prefecture and city from the server and
 * keeps them as Data_FlatrateBuilding objects. getFlatrateBuilding fills a path template with its
 * four arguments, issues a GET, parses the FlatRateBuildings JSON array into _DataList and
 * _DataCount, and on failure sets a message title and detail. Callers read the results through the
 * getters after the call returns, so the getters reflect only the latest call.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.UUID;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_FlatrateBuilding;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_FlatrateBuilding extends Base_Http {

  /**
   * This class's own copy of the context, handed to each Data_FlatrateBuilding it creates.
   */
  private Context _Context = null;
  private String _Br = System.getProperty("line.separator");
  private String _Status = "";
  private String _Message = "";
  /**
   * Set only by failed fetches and not cleared at the start of a call, so these keep the text of
   * the last failure.
   */
  private String _MessageTitle = "";
  private String _MessageDetail = "";
  private int _DataCount = 0;
  /**
   * Raw list of Data_FlatrateBuilding entries, rebuilt on every call together with _DataCount.
   */
  private ArrayList _DataList = null;

  public Http_FlatrateBuilding(Context context) {
    super(context);
    _Context = context;
  }

  @Override
  public String getStatus() {
    return _Status;
  }

  public String getMessage() {
    return _Message;
  }

  @Override
  public String getMessageTitle() {
    return _MessageTitle;
  }

  @Override
  public String getMessageDetail() {
    return _MessageDetail;
  }

  @Override
  public int getDataCount() {
    return _DataCount;
  }

  @Override
  public ArrayList getDataList() {
    return _DataList;
  }

  /**
   * 定額 建物データを取得する
   */
  public boolean getFlatrateBuilding(String AirportCode, String Course, String Prefecture, String City) {
    // Returns true when the GET succeeds and parses, or when a failed response contains "401";
    // otherwise returns false with the message title and detail set.
    if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "getFlatrateBuilding");

    // 戻り値初期化
    boolean result = false;

    _DataList = new ArrayList();
    _DataCount = 0;


    // 通信処理
    Uri.Builder uribuilder = new Uri.Builder();
    // The request goes without basic authentication: the flag is false and the username is null.
    String httpUsername = null;
    String httpPassword = "";
    boolean isUseBasicAuthentication = false;
    int timeout = 60000;
    final StringBuilder content = new StringBuilder();
    try {
      // Test mode uses plain http with the test authority; release uses https with the release
      // authority.
      if (Global().getIsTestMode()) {
        uribuilder.scheme("http");
        uribuilder.authority(Global().getHttpAuthority_Test());
      } else {
        uribuilder.scheme("https");
        uribuilder.authority(Global().getHttpAuthority());
      }

      String httppath = Global().getHttpPath_FlatrateBuilding();
      // Placeholders are replaced with the raw arguments, e.g. a template
      // "/b/@airportcode/@course" with "HND" and "1" becomes "/b/HND/1"; a null argument makes
      // replace throw, which the outer catch turns into false.
      httppath = httppath.replace("@airportcode", AirportCode);
      httppath = httppath.replace("@course", Course);
      httppath = httppath.replace("@prefecture", Prefecture);
      httppath = httppath.replace("@city", City);
      uribuilder.path(httppath);

      String url = uribuilder.toString();

      if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "http: " + url);
      // An exception from getHttp is only logged here; result stays false so flow goes to the
      // failure branch.
      try {
        result = getHttp(url, httpUsername, httpPassword, isUseBasicAuthentication, content);
      } catch (Exception e) {
        Global().showLog(Class_Global.LogMode.error, "* Exception: getAirportBuilding");
        Global().showLog(Class_Global.LogMode.error, e.getMessage());
      }

      // 実行
      if (result == true) {

        // Jsonデータを解析する
        String result_json = content.toString();
        JSONObject object = new JSONObject(result_json);
        // The body must be an object holding a FlatRateBuildings array; otherwise a JSONException
        // reaches the outer catch.
        JSONArray object_array = object.getJSONArray("FlatRateBuildings");

        int len = object_array.length();
        _DataCount = len;
        // result is already true here, so an empty array still returns true with a count of 0.
        if (_DataCount > 0) {
          result = true;
        }

        JSONObject[] object_array_obj = new JSONObject[len];
        for (int i = 0; i < len; i++) {
          object_array_obj[i] = object_array.getJSONObject(i);
        }

        for (int i = 0; i < object_array_obj.length; i++) {
          Data_FlatrateBuilding dataflatratebuilding = new Data_FlatrateBuilding(_Context);
          // Every field is read with getString and numbers are parsed from that text, e.g. "35.55"
          // gives 35.55; a missing key or bad number throws, the call returns false, and entries
          // already added stay in _DataList.
          dataflatratebuilding.setBuildingID(Integer.valueOf(object_array_obj[i].getString("BuildingID")));
          dataflatratebuilding.setBuildingName(object_array_obj[i].getString("BuildingName"));
          String buildingdetail = object_array_obj[i].getString("BuildingDetail");
          // Line breaks sent as "<br>" become newlines, e.g. "A<br>B" becomes "A\nB".
          buildingdetail = buildingdetail.replace("<br>", "\n");
          dataflatratebuilding.setBuildingDetail(buildingdetail);
          String buildingsubdetail = object_array_obj[i].getString("BuildingSubDetail");
          buildingsubdetail = buildingsubdetail.replace("<br>", "\n");
          dataflatratebuilding.setBuildingSubDetail(buildingsubdetail);
          dataflatratebuilding.setGlobalLat(Double.valueOf(object_array_obj[i].getString("GlobalLat")));
          dataflatratebuilding.setGlobalLng(Double.valueOf(object_array_obj[i].getString("GlobalLng")));
          dataflatratebuilding.setPrefecture(object_array_obj[i].getString("Prefecture"));
          dataflatratebuilding.setCity(object_array_obj[i].getString("City"));
          dataflatratebuilding.setTown(object_array_obj[i].getString("Town"));
          dataflatratebuilding.setChoume(object_array_obj[i].getString("Choume"));
          dataflatratebuilding.setBanchi(object_array_obj[i].getString("Banchi"));
          dataflatratebuilding.setGou(object_array_obj[i].getString("Gou"));
          dataflatratebuilding.setBuilding(object_array_obj[i].getString("Building"));
          dataflatratebuilding.setTerminalID(object_array_obj[i].getString("TerminalID"));
          dataflatratebuilding.setMeetingSpot(object_array_obj[i].getString("MeetingSpot"));
          // Only the exact string "true" sets the flag; any other value, such as "True", gives
          // false.
          if (object_array_obj[i].getString("IsMeetingSpot").equals("true")) {
            dataflatratebuilding.setIsMeetingSpot(true);
          } else {
            dataflatratebuilding.setIsMeetingSpot(false);
          }
          if (object_array_obj[i].getString("IsFlightInput").equals("true")) {
            dataflatratebuilding.setIsFlightInput(true);
          } else {
            dataflatratebuilding.setIsFlightInput(false);
          }
          _DataList.add(dataflatratebuilding);
        }

      } else {
        // 401 以外の失敗はエラーメッセージを設定する
        int i1 = 0;
        // The response text is searched for "401" anywhere; if it is absent, the connection error
        // messages are set and false is returned.
        i1 = content.indexOf("401");
        if (i1 == -1) {
          _MessageTitle = "サーバーに接続できません";
          _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。";
        } else {
          UUID sessionId = UUID.randomUUID();
          // A 401 response counts as success, returning true with an empty list and a count of 0.
          result = true;
        }


      }
    } catch (Exception e) {
      Global().showLog(Class_Global.LogMode.error, "* Exception: getFlatrateBuilding");
      Global().showLog(Class_Global.LogMode.error, e.getMessage());
      _MessageTitle = "サーバーに接続できません";
      // Unlike the failure branch, the detail here ends with the exception's message.
      _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\n" + e.getMessage();
      // Forces false even if the GET itself succeeded and only the parsing failed.
      result = false;
    }

    // 戻り値設定
    return result;
  }
}
