/*
 * Sends taxi-order requests to the server over HTTP and turns the JSON replies into a status, a
 * message title and detail, and flags the screen can read. setOrder builds a JSON body from the
 * Data_Orders object given through setDataOrders and POSTs it. setOrderCancel sends a DELETE to a
 * company/order path. Both pick http with the test authority or https with the live authority from
 * Global(), hand the request to the inherited postHttp/deleteHttp, then parse "Status" and
 * "Message" from the response collected in a StringBuilder. Callers then read getIsAlert,
 * getMessageTitle, getMessageDetail and getIsDeleteOrderDB.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Orders;

import org.json.JSONObject;

/**
 * One instance holds the result of its latest request in the fields below, so a caller reads the
 * getters only after setOrder or setOrderCancel has returned.
 */
public class Http_Order extends Base_Http {

	// 以下共通
	private String  	_Status;
	private String		_MessageTitle;
	private String		_MessageDetail;
	/**
	 * Request source for setOrder; it stays null until setDataOrders is called, and setOrder then
	 * throws inside its outer try and returns false with the connection message.
	 */
	private Data_Orders	_Data_orders;
	/**
	 * Set true only when the server answers an order with a status other than Success or Warning;
	 * nothing in this class sets it back to false.
	 */
	private	boolean		_IsDeleteOrderDB;
	/**
	 * Not assigned in the constructor, so it starts as Java's default false; every failure or
	 * warning path sets it true, and no path here clears it.
	 */
	private	boolean		_AlertFlg;

	// コンストラクタ //
	public Http_Order(Context context) {
		super(context);

		_Status = "";
		_MessageTitle = "";
		_MessageDetail = "";
		_IsDeleteOrderDB = false;
	}

	////////////////////////////////////////////////////////////////////////////
	// 以下 共通 //
	@Override
	public String getStatus(){
		return _Status;
	}

	@Override
	public String getMessageTitle(){
		return _MessageTitle;
	}

	@Override
	public String getMessageDetail(){
		return _MessageDetail;
	}

	////////////////////////////////////////////////////////////////////////////
	// 以下 受注情報 //
	public void setDataOrders(Data_Orders data){
		_Data_orders = data;
	}

	public boolean getIsDeleteOrderDB(){
		return _IsDeleteOrderDB;
	}

	////////////////////////////////////////////////////////////////////////////
	// 以下 アラート //
	// アラートを出すかどうか
	public boolean getIsAlert() {
		return _AlertFlg;
	}

	// JSON文字列値のエスケープ
	private static String escapeJson(String value) {
		if (value == null) return null;
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// 以下 キャンセル //
	//////////////////////////////////////////////////////////////////////////////////////////////
	//注文キャンセル
	public boolean setOrderCancel(String orderid, String companyid) {
		if(Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "setOrderCancel");
		boolean rtn = false;
		Uri.Builder uribuilder = new Uri.Builder();
		StringBuilder builder = new StringBuilder();
		String user = Global().getUserName();
		String pass = "";
		boolean compress = true;
		String jsontext = "";
		Global().getHttpTimeout();	//タイムアウトミリ秒

		// パスの設定
		String param = "@CompanyID/@OrderID/";			//「/」をつける

		// URIを設定
		try	{
			// Test mode switches both the scheme and the host, so a test build never reaches the
			// live authority over this method.
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(Global().getHttpPath_Order());
			String url = uribuilder.toString();
			param = param.replace("@CompanyID", companyid);
			param = param.replace("@OrderID", orderid);
			url = url + param;
			try{
				// An exception from the transport is only logged; rtn stays false and the code
				// below reports the connection message instead of rethrowing.
				rtn = deleteHttp(url, user, pass, compress, jsontext, builder);
			}catch(Exception ex){
				Global().showLog(Class_Global.LogMode.error, "* Exception: setOrderCancel");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			// rtn true means the transport call succeeded and filled builder with the response
			// body, which must be JSON with both "Status" and "Message" or the outer catch takes
			// over.
			if(rtn){
				// JSON結果処理
				String res = new String(builder); 
				JSONObject rootObject;
				rootObject = new JSONObject(res);
				_Status = rootObject.getString("Status");
				String msg = rootObject.getString("Message");
			    if(_Status.equals("Success")){
			    	rtn = true;
			    }else if(_Status.equals("Warning")){
			    	rtn = false;
			    	_AlertFlg = true;
			    	_MessageTitle = "警告";
			    	_MessageDetail = msg;
				}else{
					rtn = false;
			    	_AlertFlg = true;
			    	_MessageTitle =  "エラー";
			    	_MessageDetail = msg;
				}
			}else{
				rtn = false;
				_AlertFlg = true;
				_MessageTitle =  "サーバーに接続できません";
				_MessageDetail =  "サーバーからの情報の取得に失敗しました。\n" +
						"恐れ入りますが、ネットワークに接続後に再試行してください。\n" +
						"なお、お電話でタクシーを呼ぶこともできます。" +
						"[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
			}
			return rtn;
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanyLite");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			_MessageTitle =  "サーバーに接続できません";
			_MessageDetail =  "サーバーからの情報の取得に失敗しました。\n" +
					"恐れ入りますが、ネットワークに接続後に再試行してください。\n" +
					"なお、お電話でタクシーを呼ぶこともできます。" +
					"[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
			return false;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// 以下 注文 //
	//////////////////////////////////////////////////////////////////////////////////////////////
	// 注文
	public boolean setOrder() {
		if(Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "getNewid");
		boolean rtn = false;
		Uri.Builder uribuilder = new Uri.Builder();
		StringBuilder builder = new StringBuilder();
		String user = Global().getUserName();
		String pass = "";
		// A signed-in member is sent with member name and password; otherwise the plain user name
		// goes with an empty password.
		if(Global().getIsSignin()){
			user = Global().getMemberName();
			pass = Global().getMemberPassword();
		}
		boolean isComp = true;
		// Template for one JSON member: @key is replaced first, then @value. Because the value
		// sits inside quotes, every field, numbers and coordinates included, is sent as a JSON
		// string.
		String jsontext = "\"@key\": \"@value\"";
		Global().getHttpTimeout();	//タイムアウトミリ秒
		
		// URIを設定
		try	{
			if(Global().getIsTestMode()){
				uribuilder.scheme("http");
				uribuilder.authority(Global().getHttpAuthority_Test());
			}else{
				uribuilder.scheme("https");
				uribuilder.authority(Global().getHttpAuthority());
			}
			uribuilder.path(Global().getHttpPath_Order());
			String url = uribuilder.toString();

			//リクエストJSON作成
			String postdata = "";
			postdata += "{";
			String itemstring = ""; 
			
			// Each base field is the template plus a trailing comma, e.g. "Cars" gives "Cars":
			// "@value", and the value is then inserted; the order of these lines is the order of
			// members in the body.
			itemstring = jsontext.replace("@key", "OrderID") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getOrderID()));
			itemstring = jsontext.replace("@key", "Platform") + ",";
			postdata += itemstring.replace("@value", "Android");
			itemstring = jsontext.replace("@key", "ClientType") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getClientType()));
			itemstring = jsontext.replace("@key", "PhoneNumber") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getTelephone()));
			itemstring = jsontext.replace("@key", "Cars") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getCars()));
			itemstring = jsontext.replace("@key", "KanaName") + ",";
			String kananame;
			// The stored kana name is sent when the app runs in Japanese or the user entered one;
			// only a non-Japanese user with an empty kana name gets the fixed katakana name below.
			if(Global().getIsLanguageJp() || ! _Data_orders.getKanaName().equals("")){
				kananame = _Data_orders.getKanaName();
			}else{
				kananame = "ガイコクジン";
			}
			postdata += itemstring.replace("@value", escapeJson(kananame));
			// An empty car type is replaced in the Data_Orders object itself, not just in the
			// request, so later reads of that object see the replacement text.
			if(_Data_orders.getCarType().equals("")) _Data_orders.setCarType("指定無し");
			itemstring = jsontext.replace("@key", "CarType") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getCarType()));
			itemstring = jsontext.replace("@key", "CompanyID") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getCompanyID()));
			itemstring = jsontext.replace("@key", "ClientAppName") + ",";
			postdata += itemstring.replace("@value", escapeJson(Global().getHttpAppName()));
			itemstring = jsontext.replace("@key", "ReplyMethod") + ",";
			postdata += itemstring.replace("@value", "GCM");
			itemstring = jsontext.replace("@key", "ReplyAddress") + ",";
			postdata += itemstring.replace("@value", escapeJson(Global().getGCMRegistrationId()));
			itemstring = jsontext.replace("@key", "CountryCode") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getCountryCode()));
			itemstring = jsontext.replace("@key", "Prefecture") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getPrefecture()));
			itemstring = jsontext.replace("@key", "MustArrivalTime") + ",";
			// No arrival time sends an empty string; otherwise the +09:00 UTC offset is appended,
			// so a time value T is sent as T+09:00.
			if(_Data_orders.getMustArrivalTime().equals("")){
				postdata += itemstring.replace("@value", "");
			}else{
				String now = "+09:00";
				postdata += itemstring.replace("@value", escapeJson(_Data_orders.getMustArrivalTime() + now));
			}
			itemstring = jsontext.replace("@key", "CanWaitMinutes") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getCanWaitMinutes()));
			itemstring = jsontext.replace("@key", "UserLocationLat") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getUserLocationLat()));
			itemstring = jsontext.replace("@key", "UserLocationLng") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getUserLocationLng()));
			itemstring = jsontext.replace("@key", "GlobalLat") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getGlobalLat()));
			itemstring = jsontext.replace("@key", "GlobalLng") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getGlobalLng()));
			itemstring = jsontext.replace("@key", "TokyoLat") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getTokyoLat()));
			itemstring = jsontext.replace("@key", "TokyoLng") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getTokyoLng()));
			itemstring = jsontext.replace("@key", "City") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getCity()));
			itemstring = jsontext.replace("@key", "Town") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getTown()));
			itemstring = jsontext.replace("@key", "MeetingSpot") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getMeetingSpot()));
			itemstring = jsontext.replace("@key", "Building") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getBuilding()));
			itemstring = jsontext.replace("@key", "Choume") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getChoume()));
			itemstring = jsontext.replace("@key", "Banchi") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getBanchi()));
			itemstring = jsontext.replace("@key", "Gou") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getGou()));
			// The memo is assembled from already escaped pieces and inserted below without
			// escaping again. Priority: a "gold " prefix when set, then the flat-rate details,
			// else the one-touch, analysis-source or reorder labels, and only if none apply the
			// user's own memo.
			String memo = "";
			if(_Data_orders.getIsGold()) memo = "gold ";
			if(_Data_orders.getIsFlatRate()){
				// The doubled backslash puts a literal backslash-n into the body, which the
				// server's JSON parser reads as a newline between the memo's lines.
				memo += "[定額タイプ] @type\\n";
				memo += " [氏名] @name\\n";
				memo += " [乗車人数] @passengers\\n";
				memo += " [定額運賃] @fare円\\n";
				memo += " [便名] @flightnumber\\n";
				memo += " [到着時刻] @flighttime\\n";
				memo += " [障害者割引] @handicapped\\n";
				memo += " [ネームボード] @nboard\\n";
				memo = memo.replace("@type", escapeJson(_Data_orders.getAirportName()));
				memo = memo.replace("@name", escapeJson(_Data_orders.getKanaName()));
				memo = memo.replace("@mail", "");
				// The passenger count in the flat-rate memo is always sent as 1, whatever the
				// order holds.
				memo = memo.replace("@passengers", "1");
				memo = memo.replace("@luggage", "");
				memo = memo.replace("@fare", String.valueOf(_Data_orders.getFlatRateFare()));
				memo = memo.replace("@flightnumber",  escapeJson(_Data_orders.getFlightNumber()));
				memo = memo.replace("@flighttime",  escapeJson(_Data_orders.getFlightTime()));
				memo = memo.replace("@nboard",  escapeJson(_Data_orders.getNameBoard()));	
				if(_Data_orders.getIsHandicapped()){
					memo = memo.replace("@handicapped", "有");
				}else{
					memo = memo.replace("@handicapped", "無");
					
				}
			}else if(Global().getIsOneTouchOrder()){
				memo += "1タップ注文";
			}else if(Global().getAnalyzeOrder().equals("Favorite")){
				memo += "お気に入り";
			}else if(Global().getAnalyzeOrder().equals("History")){
				memo += "履歴再注文";
			}else if(Global().getAnalyzeOrder().equals("HistoryAddress")){
				memo += "履歴";
			}else if(Global().getAnalyzeOrder().equals("Simulate")){
				memo += "料金検索";
			}else{
				// A positive reorder count replaces the user's memo with a reorder label and that
				// count, e.g. 2 gives "再注文:2".
				if(Global().getCacheReorder() > 0){
					memo += "再注文:" + String.valueOf(Global().getCacheReorder());
				}else{
					memo += escapeJson(_Data_orders.getMemo());	//メモを返す
				}
			}
			itemstring = jsontext.replace("@key", "Memo") + ",";
			postdata += itemstring.replace("@value", memo);
			// 分析用注文を解除
			Global().setAnalyzeOrder("");
			itemstring = jsontext.replace("@key", "ClientAppVersion") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getAppVirsion()));
			itemstring = jsontext.replace("@key", "DestPrefecture") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestPrefecture()));
			itemstring = jsontext.replace("@key", "DestGlobalLat") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getDestGlobalLat()));
			itemstring = jsontext.replace("@key", "DestGlobalLng") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getDestGlobalLng()));
			itemstring = jsontext.replace("@key", "DestTokyoLat") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getDestTokyoLat()));
			itemstring = jsontext.replace("@key", "DestTokyoLng") + ",";
			postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getDestTokyoLng()));
			itemstring = jsontext.replace("@key", "DestCity") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestCity()));
			itemstring = jsontext.replace("@key", "DestTown") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestTown()));
			itemstring = jsontext.replace("@key", "DestMeetingSpot") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestMeetingSpot()));
			itemstring = jsontext.replace("@key", "DestBuilding") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestBuilding()));
			itemstring = jsontext.replace("@key", "DestChoume") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestChoume()));
			itemstring = jsontext.replace("@key", "DestBanchi") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestBanchi()));
			itemstring = jsontext.replace("@key", "DestGou") + ",";
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getDestGou()));
			// Visit has no trailing comma, making it the last of the always-sent members; every
			// optional member after it starts with a comma instead, so the object stays valid
			// whichever ones are added.
			itemstring = jsontext.replace("@key", "Visit");				//訪問先を追加
			postdata += itemstring.replace("@value", escapeJson(_Data_orders.getVisit()));
			if(Global().getIsAppCall()){
				itemstring = "," + jsontext.replace("@key", "Referer");	//呼出元アプリ名を追加
				postdata += itemstring.replace("@value", escapeJson(Global().getCallAppName()));
			}
			// Flat-rate orders repeat the airport details as separate members, with IsDisability
			// as "1" or "0", besides the text already in the memo.
			if(_Data_orders.getIsFlatRate()){
				itemstring = "," + jsontext.replace("@key", "FlatRateType");	
				postdata += itemstring.replace("@value", escapeJson(_Data_orders.getFlatRateType()));
				itemstring = "," + jsontext.replace("@key", "FlatRateFare");
				postdata += itemstring.replace("@value", String.valueOf(_Data_orders.getFlatRateFare()));
				itemstring = "," + jsontext.replace("@key", "FlightNumber");
				postdata += itemstring.replace("@value", escapeJson(_Data_orders.getFlightNumber()));
				itemstring = "," + jsontext.replace("@key", "FlightArrival");
				postdata += itemstring.replace("@value", escapeJson(_Data_orders.getFlightTime()));
				itemstring = "," + jsontext.replace("@key", "IsDisability");
				if(_Data_orders.getIsHandicapped()){
					postdata += itemstring.replace("@value", "1");
				}else{
					postdata += itemstring.replace("@value", "0");
				}
				itemstring = "," + jsontext.replace("@key", "FlatRateCourse");
				postdata += itemstring.replace("@value", escapeJson(_Data_orders.getFlatrateCourse()));
			}
			// IsNetPay is sent only when net payment was offered on screen; the payment members
			// below go only when the user chose it.
			if(_Data_orders.getIsShowNetPay()){
				itemstring = "," + jsontext.replace("@key", "IsNetPay");
				if(_Data_orders.getIsNetPay()){
					postdata += itemstring.replace("@value", "1");
				}else{
					postdata += itemstring.replace("@value", "0");
				}
				if(_Data_orders.getIsNetPay()){
					itemstring = "," + jsontext.replace("@key", "ConfirmNo");
					postdata += itemstring.replace("@value", escapeJson(Global().getConfirmationNo()));
				}
				if(_Data_orders.getIsNetPay()){
					itemstring = "," + jsontext.replace("@key", "NetPayType");
					postdata += itemstring.replace("@value", escapeJson(_Data_orders.getNetPayType()));
					// Which extra payment members are sent depends on the type code: "ca" adds
					// SecCode and ExpirationID, "au" adds OpenID, "ya" adds PayCode, YahooOrderID
					// and NetPayOrderID, "do" adds OpenID, PayCode and NetPayOrderID; any other
					// code adds none.
					if(_Data_orders.getNetPayType().equals("ca")){
						itemstring = "," + jsontext.replace("@key", "SecCode");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getSecCode()));
						itemstring = "," + jsontext.replace("@key", "ExpirationID");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getCreditExpirationID()));
					}else if(_Data_orders.getNetPayType().equals("au")){
						itemstring = "," + jsontext.replace("@key", "OpenID");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getOpenID()));
					}else if(_Data_orders.getNetPayType().equals("ya")){
						itemstring = "," + jsontext.replace("@key", "PayCode");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getPayCode()));
						itemstring = "," + jsontext.replace("@key", "YahooOrderID");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getYahooOrderID()));
						itemstring = "," + jsontext.replace("@key", "NetPayOrderID");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getNetPayOrderID()));
					}else if(_Data_orders.getNetPayType().equals("do")){
						itemstring = "," + jsontext.replace("@key", "OpenID");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getOpenID()));
						itemstring = "," + jsontext.replace("@key", "PayCode");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getPayCode()));
						itemstring = "," + jsontext.replace("@key", "NetPayOrderID");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getNetPayOrderID()));
					}

					//Evernote認証処理 (EnToken追加)
					if(Global().getIsEvernoteAuth()){
						itemstring = "," + jsontext.replace("@key", "EnToken");
						if(! _Data_orders.getEnToken().equals("")){
							postdata += itemstring.replace("@value", escapeJson(_Data_orders.getEnToken().toString()));
						}else{
							postdata += itemstring.replace("@value", "");
						}
					}

					//クーポンが存在する場合に追加
					if(! _Data_orders.getCouponID().equals("")){
						itemstring = "," + jsontext.replace("@key", "IsCoupon");
						postdata += itemstring.replace("@value", "true");
						itemstring = "," + jsontext.replace("@key", "CouponID");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getCouponID().toString()));
					}


					//優先待ちの場合に追加
					if(_Data_orders.getIsPriorityBooking()){
						itemstring = "," + jsontext.replace("@key", "IsPriorityBooking");
						postdata += itemstring.replace("@value", "true");
					}

					//アポイントVIPタイプを渡す
					if(! _Data_orders.getVipType().equals("")){
						itemstring = "," + jsontext.replace("@key", "VipType");
						postdata += itemstring.replace("@value", escapeJson(_Data_orders.getVipType()));
					}
				}

			}
			// Closing brace finishes the object; since only Visit lacks a comma and every later
			// member leads with one, no trailing comma reaches the server.
			postdata += "}"; 
			try{
				// Exceptions from sending are logged and leave rtn false, which falls through to
				// the connection message below.
				rtn = postHttp(url, user, pass, isComp, postdata ,builder);
			}catch(Exception ex){
				Global().showLog(Class_Global.LogMode.error, "* Exception: setOrder");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			if(rtn){
				// JSON結果処理
				String res = new String(builder); 
				JSONObject rootObject;
				rootObject = new JSONObject(res);
				// Unlike setOrderCancel, the status is kept local, so getStatus does not reflect
				// this reply.
				String status = rootObject.getString("Status");
				String msg = rootObject.getString("Message");
			    if(status.equals("Success")){
			    	rtn = true;      
			    }else if(status.equals("Warning")){
			    	rtn = true;
			    	_AlertFlg = true;
			    	_MessageTitle = "サーバーで警告が発生しました";
			    	_MessageDetail = msg;   
				}else{
					rtn = false;
					_IsDeleteOrderDB = true;
			    	_AlertFlg = true;
			    	_MessageTitle = "注文内容をご確認ください";
			    	_MessageDetail = msg;   
				}
			}else{
				_AlertFlg = true;
				_MessageTitle =  "サーバーに接続できません";
				_MessageDetail =  "サーバーからの情報の取得に失敗しました。\n" +
						"恐れ入りますが、ネットワークに接続後に再試行してください。\n" +
						"なお、お電話でタクシーを呼ぶこともできます。" +
						"[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
			}
			return rtn;
		}catch(Exception ex){
			Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanyLite");
			Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			_MessageTitle =  "サーバーに接続できません";
			_MessageDetail =  "サーバーからの情報の取得に失敗しました。\n" +
					"恐れ入りますが、ネットワークに接続後に再試行してください。\n" +
					"なお、お電話でタクシーを呼ぶこともできます。" +
					"[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";
			return false;
		}
	}

}
