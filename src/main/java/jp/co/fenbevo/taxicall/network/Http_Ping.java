/*
 * Checks that the server answers and pulls shared settings and notices from it. Each of the three
 * public methods builds a GET URL for the test or normal host, calls Base_Http.getHttp, parses the
 * JSON reply and writes what it finds into the shared values behind Global() or into local tables
 * through Data_Information and Data_NewsInfo. checkHttpPing is the full check: it refreshes
 * notices when their date advances and applies rank, distance, version and agreement settings.
 * checkHttpPingLite applies only status, coefficient, distances and rank, and checkHttpInformation
 * stores the notice list.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Information;
import jp.co.fenbevo.taxicall.Data_NewsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Http_Ping extends Base_Http
{
	private Context _Context = null;
	
	private String _Status = "";
	private String _Message = "";
	
	/**
	 * Set to true by checkHttpPing when the server's AgreementVersion differs from the stored one;
	 * no method here sets it back to false.
	 */
	private boolean _IsChangeAgreementVersion = false;
	
	public Http_Ping(Context context) {
		super(context);
		
		_Context = context;
	}
	
	@Override
	public String getStatus() { return _Status; }

	public String getMessage() { return _Message; }
	
	public boolean getIsChangeAgreementVersion() { return _IsChangeAgreementVersion; } 

	//**********************************************************
	// 通信確認
	//**********************************************************
	public boolean checkHttpPing() {
		// Returns true only when the request succeeds and every field read below is present and
		// parses; an exception while reading the reply returns false and can leave shared values
		// that were already written updated.
		if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "checkHttpPing: Begin"); }
		
		boolean result = false;
		Uri.Builder uribuilder = new Uri.Builder();
		if (Global().getIsTestMode() == true) {
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test());
		} else {
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority());
		}
		// バージョン番号をパスに埋め込む
		String version = String.valueOf(Global().getMinorVersion());
		// The version is written with a dot, such as 3.2; the dot becomes a colon before split
		// because split takes a regular expression in which a dot matches any character. 3.2
		// becomes 3:2, then the parts 3 and 2 fill @major and @minor.
		version = version.replace(".", ":");
		String [] versions = version.split(":");
		String pingpath = Global().getHttpPath_Ping();
		pingpath = pingpath.replace("@major", versions[0]);
		pingpath = pingpath.replace("@minor", versions[1]);
		uribuilder.path(pingpath);
		String url = uribuilder.toString();
		String user = null;
		String pass = "";
		boolean auth = true;
		//
		// ログイン情報の設定
		//
		if (Global().getMemberName().equals("") || Global().getMemberPassword().equals("")) {
			// Reached when either member credential is empty: an empty user name turns
			// authentication off, otherwise the user name is sent with an empty password.
			if (Global().getUserName().equals("")) {
				user = Global().getUserName();
				pass = "";
				auth = false;

			} else {
				user = Global().getUserName();
				pass = "";
			}
		} else {
			// Both member credentials are set, so they are sent together with authentication on.
			user = Global().getMemberName();
			pass = Global().getMemberPassword();
		}
		Integer timeout = 25000;
		StringBuilder content = new StringBuilder();
		try {
			// A thrown exception is only logged; result stays false, so the reply is not parsed.
			result = super.getHttp(url, user, pass, auth, content);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpPing");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		if (result == true) {
			String json = content.toString();
			try {
				JSONObject rootobject = new JSONObject(json);
				//***********************************************************************
				// インフォメーション情報の取得
				//***********************************************************************
				if(Global().getMinorVersion() > 3.1) {
					// Notices are read only for versions above 3.1. The date's first ten
					// characters lose their hyphens, so a value beginning YYYY-MM-DD becomes the
					// number YYYYMMDD, which compares in date order with the stored value, taken
					// as 0 when none is stored.
					String infodate = rootobject.getString("InformationDate");
					if (infodate.equals("") == false){
						infodate = infodate.substring(0, 10);
						infodate = infodate.replace("-", "");
						int  infodateval = Integer.parseInt(infodate);
						int  oldinfodateval = 0;
						if (Global().getInformationDate().equals("") == false){
							oldinfodateval = Integer.parseInt(Global().getInformationDate());
						}
						// Only a newer date replaces the stored notices: the date and the show
						// flag are saved, lostData clears the table, and each entry is then
						// written.
						if (oldinfodateval < infodateval){
							Global().setInformationDate(String.valueOf(infodateval));
							Global().setIsShowInformation(true);
							// DBクリア
							Data_Information infodata = new Data_Information(_Context);
							infodata.lostData();
							// Informationを取得
							JSONArray infoarray = rootobject.getJSONArray("Informations");
							int infocount = infoarray.length();
							JSONObject infoobject[] = new JSONObject[infocount];
							for(int j=0; j<infocount; j++){
								infoobject[j] = infoarray.getJSONObject(j);
							}
							// Informationを設定
							for(int k=0; k<infoobject.length; k++){
								// One Data_Information object is reused, reset by clearData and
								// saved by setData for each entry. Every entry needs all five
								// fields and a numeric InformationNo; a failure stops the loop
								// with the earlier entries already saved.
								String contents = infoobject[k].getString("Contents");
								String informationno = infoobject[k].getString("InformationNo");
								String openmethod = infoobject[k].getString("OpenMethod");
								String openuri = infoobject[k].getString("OpenUri");
								String title = infoobject[k].getString("Title");

								// レコードをクリア
								infodata.clearData();
								// 値をセット
								infodata.setContents(contents);
								infodata.setInformationNo(Integer.parseInt(informationno));
								infodata.setOpenMethod(openmethod);
								infodata.setOpenUri(openuri);
								infodata.setTitle(title);
								// データ登録
								infodata.setData();
							}
						}
					}
				}
				//***********************************************************************
				// 共通応答情報用
				//***********************************************************************
				_Status  = rootobject.getString("Status");
				// Status and Message are set only after the notice handling, so an error there
				// leaves their previous values.
				_Message  = rootobject.getString("Message");
				String mail  = rootobject.getString("Mail");
				
				//***********************************************************************
				// ゴールド顧客処理用
				//***********************************************************************
				String isrank  = rootobject.getString("MemberRank");
				// A gold reply sets the gold flag and clears the message-shown flag only on the
				// change from non-gold; a member already gold keeps its message flag. Any other
				// rank clears both flags, so a reply of silver for a gold member sets both to
				// false.
				if (isrank.equals("gold") == true && Global().getIsGoldRank() == false) {
					Global().setIsGoldRank(true);
					Global().setIsGoldRankShowMessage(false);
				} else if (isrank.equals("gold") == false) {
					Global().setIsGoldRank(false);
					Global().setIsGoldRankShowMessage(false);
				}
				
				Global().setCoefficient(rootobject.getString("Coefficient"));       //  補正
				Global().setCenterMail(mail);
				// Both distances arrive as strings and must parse as int; a non-numeric value
				// throws NumberFormatException and the method returns false.
				int immediatedistance = Integer.parseInt(rootobject.getString("ImmediateDistance"));     // 即時通信距離
				Global().setImmediateDistance(immediatedistance);
				int reservedistance = Integer.parseInt(rootobject.getString("BookingDistance"));         // 予約通信距離
				Global().setReserveDistance(reservedistance);
				String taxicallver = rootobject.getString("AndroidVersion");                       // TaxiCallバージョン
				Global().setTaxiCallCurrentVersion(taxicallver);
				String japantaxiver = rootobject.getString("AndroidVersion2");                      // ジャパンタクシーVersion
				Global().setJapanTaxiCurrentVersion(japantaxiver);
				String agreementver = rootobject.getString("AgreementVersion");
				// A different agreement version is stored and the user's agreement is cleared, and
				// the change is reported through getIsChangeAgreementVersion.
				if (agreementver.equals(Global().getAgreementVersion()) == false) {
					_IsChangeAgreementVersion = true;
					Global().setAgreementVersion(agreementver);
					Global().setIsAgreement(false);
				}
				if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "checkHttpPing: End"); }
				result = true;
			} catch (JSONException e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpPing");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpPing");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			} 
		}
     return result;
	}
	
	//**********************************************************
	// 通信確認 L
	//**********************************************************
	public boolean checkHttpPingLite() {
		// Uses the same URL and result rules as checkHttpPing but reads only status, coefficient,
		// distances and rank, skipping notices, mail, app versions and the agreement version.
		if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "checkHttpPing: Begin"); }
		
		boolean result = false;
		Uri.Builder uribuilder = new Uri.Builder();
		if (Global().getIsTestMode() == true) {
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test());
		} else {
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority());
		}
		String pingpath = Global().getHttpPath_Ping();
		// Same dot-to-colon split as checkHttpPing, so 3.2 fills @major with 3 and @minor with 2.
		String [] versions = String.valueOf(Global().getMinorVersion()).replace(".", ":").split(":");
		pingpath = pingpath.replace("@major", versions[0]).replace("@minor", versions[1]);
		uribuilder.path(pingpath);
		String url = uribuilder.toString();
		String user = null;
		String pass = "";
		boolean auth = true;
		//
		// ログイン情報の設定
		//
		if (Global().getMemberName().equals("")) {
			// Chosen by member name alone: with no member name the user name goes with an empty
			// password, otherwise the member name and stored member password are sent;
			// authentication stays on in both cases.
			user = Global().getUserName();
			pass = "";
		} else {
			user = Global().getMemberName();
			pass = Global().getMemberPassword();
		}

		Integer timeout = 25000;
		StringBuilder content = new StringBuilder();
		try {
			result = super.getHttp(url, user, pass, auth, content);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpPingLite");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		if (result == true) {
			String json = content.toString();
			try {
				JSONObject rootobject = new JSONObject(json);
				//***********************************************************************
				// 共通応答情報用
				//***********************************************************************
				_Status  = rootobject.getString("Status");
				_Message  = rootobject.getString("Message");
				Global().setCoefficient(rootobject.getString("Coefficient"));       //  補正
				int immediatedistance = Integer.parseInt(rootobject.getString("ImmediateDistance"));     // 即時通信距離
				Global().setImmediateDistance(immediatedistance);
				int reservedistance = Integer.parseInt(rootobject.getString("BookingDistance"));         // 予約通信距離
				Global().setReserveDistance(reservedistance);
				
				//***********************************************************************
				// ゴールド顧客処理用
				//***********************************************************************
				String isrank = rootobject.getString("MemberRank");
				if (isrank.equals("gold") == true && Global().getIsGoldRank() == false) {
					Global().setIsGoldRank(true);
					Global().setIsGoldRankShowMessage(false);
				} else if (isrank.equals("gold") == false) {
					Global().setIsGoldRank(false);
					Global().setIsGoldRankShowMessage(false);
				}
				
				if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "checkHttpPingLite: End"); }
				result = true;
			} catch (JSONException e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpPingLite");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpPingLite");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			} 
		}
     return result;
	}
	
		//**********************************************************************************************
	// インフォメーション取得処理
	//**********************************************************************************************
	public boolean checkHttpInformation() {
		// Fetches the notice list for this app without authentication and stores each entry
		// through Data_NewsInfo; returns true only when the request succeeds and the whole reply
		// parses.
		if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "checkHttpInformation: Begin"); }
		
		boolean result = false;
		Uri.Builder uribuilder = new Uri.Builder();
		if (Global().getIsTestMode() == true) {
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test());
		} else {
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority());
		}
		String informationpath = Global().getHttpPath_Information();
		// The configured path carries an @appname placeholder that is filled with the app name.
		informationpath = informationpath.replace("@appname", Global().getHttpAppName());
		uribuilder.path(informationpath);
		String url = uribuilder.toString();
		String user = null;
		String pass = "";
		boolean auth = false;
		Integer timeout = 25000;
		StringBuilder content = new StringBuilder();
		try {
			result = super.getHttp(url, user, pass, auth, content);
		} catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpInformation");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
		}
		if (result == true) {
			String json = content.toString();
			try {
				JSONObject rootobject = new JSONObject(json);
				Data_NewsInfo infodata = new Data_NewsInfo(_Context);
				String info_informationno = "";
				String info_sortno = "";
				String info_startdate = "";
				String info_enddate = "";
				String info_icon = "";
				String info_title = "";
				String info_url = "";
				JSONArray infoarray = rootobject.getJSONArray("Informations");
				int infocount = infoarray.length();
				JSONObject infoobject[] = new JSONObject[infocount];
				for(int j=0; j<infocount; j++){
					infoobject[j] = infoarray.getJSONObject(j);
				}
				// Every entry needs all seven fields, and InformationNo and SortNo must be numeric
				// strings; a failure stops the loop with the earlier entries already saved and
				// returns false.
				for(int k=0; k<infoobject.length; k++){
					info_informationno = infoobject[k].getString("InformationNo");
					info_sortno = infoobject[k].getString("SortNo");
					info_startdate = infoobject[k].getString("StartDate");
					info_enddate = infoobject[k].getString("EndDate");
					info_icon = infoobject[k].getString("ICON");
					info_title = infoobject[k].getString("Title");
					info_url = infoobject[k].getString("URL");

					// The single Data_NewsInfo object is reset with clearData before each entry,
					// so no field carries over from the previous one, and setData then saves it.
					infodata.clearData();
					infodata.setInformationNo(Integer.parseInt(info_informationno));
					infodata.setSortNo(Integer.parseInt(info_sortno));
					infodata.setStartDate(info_startdate);
					infodata.setEndDate(info_enddate);
					infodata.setIcon(info_icon);
					infodata.setTitle(info_title);
					infodata.setUrl(info_url);

					// データ登録
					infodata.setData();
				}
				// Status and Message are read only after every entry has been saved.
				_Status  = rootobject.getString("Status");
				_Message  = rootobject.getString("Message");
				if (Global().getIsTestMode() == true) { Global().showLog(Class_Global.LogMode.debag, "checkHttpPing: End"); }
				result = true;
			} catch (JSONException e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpInformation");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			} catch (Exception e) {
				Global().showLog(Class_Global.LogMode.error, "* Exception: checkHttpInformation");
				Global().showLog(Class_Global.LogMode.error, e.getMessage());
				return false;
			} 
		}
	 return result;
	}

}
