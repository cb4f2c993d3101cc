/*
 * Sends payment-history requests to a server by HTTP POST with Basic authentication through
 * Base_Http.postHttp, and turns the JSON replies into fields and Data_NetPayHistory records. Each
 * request method builds its URI from Class_Global settings (plain http with the test authority in
 * test mode, https with the normal authority otherwise), posts a body made of one-key JSON objects
 * joined end to end, then branches on the reply's Status. The list and detail calls refill
 * _DataList and _DataCount, the detail call also fills the order-level fields, and the two
 * re-settlement calls only report success or failure. Callers read results through the getters
 * after a method returns, so those values always belong to the latest call on this instance.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_NetPayHistory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* 決済の履歴取得のHTTP通信クラス
*/
public class Http_NetPayHistory extends Base_Http {

	/**コンテキスト*/
	private Context _Context = null;
	
	/**基底クラスの変数*/
	private String _MessageTitle = "";
	/**
	 * Status, Message and Cause are copied from the server reply, and the title and detail texts
	 * are set by the request methods for display. None of these is reset when a request starts, so
	 * they are only meaningful after a call has returned false.
	 */
	private String _MessageDetail = "";
	private String _Status = "";
	private String _Message = "";
	private String _Cause = "";

	/**JSONルートオブジェクト*/
	private String _Histories = null;

	/**
	 * Filled only by a successful settlement_history, kept as the strings the server sent; the
	 * caller interprets them.
	 */
	private String _Length = "";
	private String _EndFlag = "";

	/**項目の受け皿*/
	private String _UserName;
	private String _Index;
	private String _Offset;

	private String _OrderID;
	/**
	 * Order-level values that settlement_detail copies from the reply's Details object; they stay
	 * "" until such a call succeeds.
	 */
	private String _OrderedDate = "";
	private String _MustArrivalTime = "";
	private String _Building = "";
	private String _MeetingSpot = "";
	private String _Visit = "";
	private String _DestAddress = "";
	private String _DestBuilding = "";
	private String _DestMeetingSpot = "";
	private String _Address = "";
	private String _Cars = "";
	private String _CompanyName = "";
	
	private String _NetPayDetails = "";
	private String _NetPayID = "";
	private String _RadioNumber = "";
	private String _Amount = "";
	private String _Fare = "";
	private String _Advance = "";
	private String _CorrectedAmount = "";
	private String _ErrorAccountBank = "";
	private String _ErrorAccountNumber = "";
	private String _ErrorAccountName = "";
	private String _ErrorAccountKana = "";
	private String _ErrorAmount = "";

	private String _CardType = "";
	
	/**取得データ数*/
	private int _DataCount = 0;
	
	/**データレコードリスト*/
	private ArrayList<Data_NetPayHistory> _DataList = null;
	
	/**コンストラクタ ---- Constructor*/
	public Http_NetPayHistory(Context context) {
		// The base class is built first because postHttp and getStatusCode come from it; the
		// context is kept so each parsed record can be created with it.
		super(context);
		_Context = context;
	}
	
	/** Getter & Setter */
	@Override
	public String     getMessageTitle(){return _MessageTitle;}
	@Override
	public String     getMessageDetail(){return _MessageDetail;}
	@Override
	public String     getStatus(){return _Status;}
	public String     getMessage(){return _Message;}
	public String     getCause(){return _Cause;}
	
	public String     getUserName(){return _UserName;}
	public void       setUserName(String username){_UserName = username;}

	public void       setIndex(String index){_Index = index;}

	public void       setOffset(String offset){_Offset = offset;}

	public String     getHistories(){return _Histories;}
	public String     getLength(){return _Length;}
	public String     getEndFlag(){return _EndFlag;}

	public String     getOrderID(){return _OrderID;}
	public void       setOrderID(String orderid){_OrderID = orderid;}

	public String     getOrderedDate(){return _OrderedDate;}
	public String     getMustArrivalTime(){return _MustArrivalTime;}
	public String     getBuilding(){return _Building;}
	public String     getMeetingSpot(){return _MeetingSpot;}
	public String     getVisit(){return _Visit;}
	public String     getDestAddress(){return _DestAddress;}
	public String     getDestBuilding(){return _DestBuilding;}
	public String     getDestMeetingSpot(){return _DestMeetingSpot;}
	public String     getAddress(){return _Address;}
	public String     getCars(){return _Cars;}
	public String     getCompanyName(){return _CompanyName;}
	
	public String     getNetPayDetails(){return _NetPayDetails;}
	public String     getNetPayID(){return _NetPayID;}
	public String     getRadioNumber(){return _RadioNumber;}
	public String     getAmount(){return _Amount;}
	public String     getFare(){return _Fare;}
	public String     getAdvance(){return _Advance;}
	public String     getCorrectedAmount(){return _CorrectedAmount;}
	public String     getErrorAccountBank(){return _ErrorAccountBank;}
	public String     getErrorAccountNumber(){return _ErrorAccountNumber;}
	public String     getErrorAccountName(){return _ErrorAccountName;}
	public String     getErrorAccountKana(){return _ErrorAccountKana;}
	public String     getErrorAmount(){return _ErrorAmount;}


	public String getCardType(){return _CardType;}

	/**
	 * Holds the element count of the last Histories or NetPayDetails array parsed, including 0
	 * when the method returned false for an empty array.
	 */
	@Override
	public int getDataCount(){return _DataCount;}

	/**
	 * Null until a list or detail call runs; each of those calls assigns a fresh list, so a list
	 * obtained earlier is not changed by later calls.
	 */
	@Override
	public ArrayList<Data_NetPayHistory> getDataList(){return _DataList;}

	/**
	 * 決済の履歴取得のHTTP通信
	 * 
	 * @param Index インデックス ★必須
	 * @param Offset オフセット ★必須
	 * 
	 * @return処理結果
	 */
	public boolean settlement_history(int Index, int Offset) {
		
		//ログ出力
		if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "settlement_history");

		//データレコードリストの作成
		_DataList = new ArrayList<Data_NetPayHistory>();

		//URIの作成を始める。

		Uri.Builder uribuilder = new Uri.Builder();

		//Basic認証の情報の設定
		String user = Global().getMemberName();
		// The member name and password go to postHttp for Basic authentication; the same member
		// name is also sent as UserName in the body.
		String pass = Global().getMemberPassword();
		boolean auth = true;

		//タイムアウトの時間の取得（未使用）
		Global().getHttpTimeout();

		//JSONのドキュメントの作成
		String document = "";

		// After postHttp returns true, its text is read as the response body and parsed as one
		// JSON object.
		StringBuilder content = new StringBuilder();

		// Parsing sits inside the try, so a malformed reply or a missing key (org.json's getString
		// and getJSONArray throw on absent keys) ends in the catch and a false return.
		try {

			//HTTP か HTTPSの判定
			if (Global().getIsTestMode()) {
				//HTTP
				uribuilder.scheme("http");
				//authority
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else {
				//HTTPS
				uribuilder.scheme("https");
				//authority
				uribuilder.authority(Global().getHttpAuthority());
			}

			//path
			uribuilder.path(Global().getHttpPath_NetPaySettlementHistory());

			//送付用データ(POST)のドキュメントの作成
			 String json = "";

			//UserName
			json = "{\"UserName\": \"" + Global().getMemberName() +  "\"}";
			// With member "abc", Index 0 and Offset 20 the body becomes {"UserName":
			// "abc"}{"Index": "0"}{"Offset": "20"}, numbers sent as quoted strings.
			document += json ;
			
			//Index
			json = "{\"Index\": \"" + Integer.toString(Index) +  "\"}";
			document += json ;
			
			//Offset
			json = "{\"Offset\": \"" + Integer.toString(Offset) +  "\"}";
			document += json ;
			
			//URIの生成
			String urlstring = uribuilder.toString();

			//HTTPのPOST（一般）の実行
			boolean result = super.postHttp(urlstring, user, pass, auth, document, content);

			// A false from postHttp goes to the else branch whatever the cause, not only on a
			// timeout.
			if (result) {
				//JSONのルートオブジェクトの取得
				String s = new String(content);
				JSONObject rootobject = new JSONObject(s);
				//ステータスの取り出し。
				_Status = rootobject.getString("Status");
				// Only the exact text "Success" counts; any other status takes the error branch,
				// which then needs both Message and Cause keys in the reply.
				if (_Status.equals("Success")) {
					//Success
					
					//項目の取り出し（入り組んでいない）
					_Length = rootobject.getString("Length");
					_EndFlag = rootobject.getString("EndFlag");
						
					//注文履歴リスト
					JSONArray itemarray = rootobject.getJSONArray("Histories");

					//データの個数
					int count = itemarray.length();

					// The count is stored before the empty check, so an empty Histories array
					// leaves getDataCount at 0, an empty list, Status "Success" and a false
					// return; callers tell this apart from a failure through getStatus.
					_DataCount = count;
					if (count <= 0) {
						result = false;
					}
					else {

						// Every element is fetched as an object before any record is built, so a
						// non-object element throws here before the list gets partly filled.
						JSONObject[] historiesobject = new JSONObject[count];;

						//注文履歴リストJSONオブジェクトの配列の作成
						for (int i = 0; i < count; i++) {
							historiesobject[i] = itemarray.getJSONObject(i);
						}
						//データレコードリストのクリア
						_DataList.clear();
						for (int i = 0; i < historiesobject.length; i++) {
							//データレコードの作成
							Data_NetPayHistory record = new Data_NetPayHistory(_Context);
							//各項目の取り出し
							record.setOrderID(historiesobject[i].getString("OrderID"));	
							record.setOrderedDate(historiesobject[i].getString("OrderedDate"));	
							record.setAddress(historiesobject[i].getString("Address"));	
							record.setMustArrivalTime(historiesobject[i].getString("MustArrivalTime"));	
							record.setCars(historiesobject[i].getString("Cars"));	
							record.setCompanyName(historiesobject[i].getString("CompanyName"));
							// ST is copied as the string the server sent, with no check on its
							// value.
							record.setST(historiesobject[i].getString("ST"));

							//データレコードリストへの追加
							_DataList.add(record);
						}
						// Reached only with at least one record, so true here always means a
						// non-empty list.
						result = true;
					}
				}
				else {
					//Error
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					//エラーメッセージのセット
					_MessageTitle = "入力内容をご確認ください";
					// The detail text is the server's Message verbatim, shown under a fixed "check
					// your input" title.
					_MessageDetail = _Message;
					result = false;
				}
			}
			else {
				//タイムアウト
				_MessageTitle = "サーバーに接続できません";
				// result is still false here, so the method returns false with this
				// connection-failure text.
				_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
			}
			return result;

		}
		catch (Exception e) {
			// The catch only logs; the title and detail fields keep whatever an earlier call left
			// in them.
			Global().showLog(Class_Global.LogMode.error, "* Exception: settlement_history");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}

	}
	/**
	 * 決済の履歴詳細取得のHTTP通信
	 * 
	 * @param OrderID 注文ID ★必須
	 * 
	 * @return処理結果
	 */
	public boolean settlement_detail(String OrderID) {
		
		//ログ出力
		if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "settlement_detail");

		//データレコードリストの作成
		_DataList = new ArrayList<Data_NetPayHistory>();

		//URIの作成を始める。

		Uri.Builder uribuilder = new Uri.Builder();

		//Basic認証の情報の設定
		String user = Global().getMemberName();
		// Same credentials as the list call: the password goes only into Basic authentication,
		// never into the body.
		String pass = Global().getMemberPassword();
		boolean auth = true;

		//タイムアウトの時間の取得（未使用）
		Global().getHttpTimeout();

		//JSONのドキュメントの作成
		String document = "";

		// Receives the reply body exactly as in settlement_history.
		StringBuilder content = new StringBuilder();

		try {

			//HTTP か HTTPSの判定
			if (Global().getIsTestMode()) {
				//HTTP
				uribuilder.scheme("http");
				//authority
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else {
				//HTTPS
				uribuilder.scheme("https");
				//authority
				uribuilder.authority(Global().getHttpAuthority());
			}

			//path
			uribuilder.path(Global().getHttpPath_NetPaySettlementDetail());

			//送付用データ(POST)のドキュメントの作成
			 String json = "";

			//UserName
			json = "{\"UserName\": \"" + Global().getMemberName() +  "\"}";
			document += json ;
			
			//OrderID
			json = "{\"OrderID\": \"" + OrderID +  "\"}";
			// For member "abc" and order "123" the body becomes {"UserName": "abc"}{"OrderID":
			// "123"}; OrderID is inserted as given, with no check for null or empty.
			document += json ;
			
			//URIの生成
			String urlstring = uribuilder.toString();

			//HTTPのPOST（一般）の実行
			boolean result = super.postHttp(urlstring, user, pass, auth, document, content);

			if (result) {
				//JSONのルートオブジェクトの取得
				String s = new String(content);
				// The reply must be a JSON object whose Status decides between the Details branch
				// and the error branch.
				JSONObject rootobject = new JSONObject(s);
				//ステータスの取り出し。
				_Status = rootobject.getString("Status");
				if (_Status.equals("Success")) {
					//Success
					
					//項目の取り出し
					JSONObject historiesdetailobject = rootobject.getJSONObject("Details");
					// These are order-level values shared by all payment lines, so they go into
					// instance fields rather than into the records.
					_OrderedDate = historiesdetailobject.getString("OrderedDate");
					_MustArrivalTime = historiesdetailobject.getString("MustArrivalTime");
					_CompanyName = historiesdetailobject.getString("CompanyName");
					_Cars = historiesdetailobject.getString("Cars");
					_Address = historiesdetailobject.getString("Address");
					_Building = historiesdetailobject.getString("Building");
					_MeetingSpot = historiesdetailobject.getString("MeetingSpot");
					_DestAddress = historiesdetailobject.getString("DestAddress");
					_DestBuilding = historiesdetailobject.getString("DestBuilding");
					// NetPayDetails sits inside Details, not at the reply's root, unlike Histories
					// in the list call.
					_DestMeetingSpot = historiesdetailobject.getString("DestMeetingSpot");
			
					//注文履歴リスト
					JSONArray itemdetailarray = historiesdetailobject.getJSONArray("NetPayDetails");

					//データの個数
					int count = itemdetailarray.length();

					// As in the list call, an empty NetPayDetails array gives getDataCount 0 and a
					// false return even though Status is "Success" and the order fields are
					// already filled.
					_DataCount = count;
					if (count <= 0) {
						result = false;
					}
					else {

						// Collected first so that any non-object element throws before the records
						// are built.
						JSONObject[] historiesobject = new JSONObject[count];;

						//注文履歴リストJSONオブジェクトの配列の作成
						for (int i = 0; i < count; i++) {
							historiesobject[i] = itemdetailarray.getJSONObject(i);
						}
						//データレコードリストのクリア
						_DataList.clear();
						for (int i = 0; i < historiesobject.length; i++) {
							//データレコードの作成
							Data_NetPayHistory record = new Data_NetPayHistory(_Context);
							//各項目の取り出し
							record.setNetPayID(historiesobject[i].getString("NetPayID"));	
							// Each payment line becomes one record; ST, amounts and the
							// ErrorAccount values are stored as strings without conversion.
							record.setST(historiesobject[i].getString("ST"));
							record.setRadioNumber(historiesobject[i].getString("RadioNumber"));	
							record.setAmount(historiesobject[i].getString("Amount"));
							record.setFare(historiesobject[i].getString("Fare"));
							record.setAdvance(historiesobject[i].getString("Advance"));
							record.setCorrectedAmount(historiesobject[i].getString("CorrectedAmount"));
							record.setErrorAccountBank(historiesobject[i].getString("ErrorAccountBank"));
							record.setErrorAccountNumber(historiesobject[i].getString("ErrorAccountNumber"));
							record.setErrorAccountName(historiesobject[i].getString("ErrorAccountName"));
							record.setErrorAccountKana(historiesobject[i].getString("ErrorAccountKana"));
							record.setErrorAmount(historiesobject[i].getString("ErrorAmount"));

							// BookingFee, VipFee and NetPayType keep their reply names, but the
							// reply key CouponAmount is stored through setCoupon.
							record.setBookingFee(historiesobject[i].getString("BookingFee"));
							record.setCoupon(historiesobject[i].getString("CouponAmount"));
							record.setVipFee(historiesobject[i].getString("VipFee"));
							record.setNetPayType(historiesobject[i].getString("NetPayType"));
							//データレコードリストへの追加
							_DataList.add(record);
						}
						// true only when at least one payment line was parsed.
						result = true;
					}
				}
				else {
					//Error
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					//エラーメッセージのセット
					_MessageTitle = "入力内容をご確認ください";
					// Server-side errors show the server's Message under the same "check your
					// input" title as the list call.
					_MessageDetail = _Message;
					result = false;
				}
			}
			else {
				//タイムアウト
				_MessageTitle = "サーバーに接続できません";
				_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
			}
			return result;

		}
		catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: settlement_history");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// Unlike settlement_history, any exception here, parse errors included, also sets the
			// connection-failure texts before returning false.
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
			return false;
		}

	}
	/**
	 * Netpay内での再決済要求のHTTP通信
	 * 
	 * @param NetPayID ★必須
	 * @param NetPayType ★必須
	 * 
	 * @return処理結果
	 */
	public boolean re_settlement(String NetPayID, String NetPayType) {
		// This overload sends SecurityCode with an empty value; the three-argument form below
		// takes it from the caller.
		return re_settlement(NetPayID, NetPayType, "");
	}
		 
	/**
	 * Posts UserName, NetPayID, SecurityCode and NetPayType and reads only Status, Message and
	 * Cause; neither _DataList nor the order fields are touched.
	 */
	public boolean re_settlement(String NetPayID, String NetPayType, String NetPaySecCode) {
		
		//ログ出力
		if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "re_settlement");

		//URIの作成を始める。

		Uri.Builder uribuilder = new Uri.Builder();

		//Basic認証の情報の設定
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;

		//タイムアウトの時間の取得（未使用）
		Global().getHttpTimeout();

		//JSONのドキュメントの作成
		String document = "";

		StringBuilder content = new StringBuilder();

		try {

			//HTTP か HTTPSの判定
			if (Global().getIsTestMode()) {
				//HTTP
				uribuilder.scheme("http");
				//authority
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else {
				//HTTPS
				uribuilder.scheme("https");
				//authority
				uribuilder.authority(Global().getHttpAuthority());
			}

			//path
			uribuilder.path(Global().getHttpPath_NetPayReSettlement());

			//送付用データ(POST)のドキュメントの作成
			 String json = "";

			//UserName
			json = "{\"UserName\": \"" + Global().getMemberName() +  "\"}";
			document += json ;
			
			//NetPayID
			json = "{\"NetPayID\": \"" + NetPayID +  "\"}";
			document += json ;

			//SecurityCode
			json = "{\"SecurityCode\": \"" + NetPaySecCode +  "\"}";
			document += json ;

			//NetPayType
			json = "{\"NetPayType\": \"" + NetPayType +  "\"}";
			// The body holds four one-key objects in the order UserName, NetPayID, SecurityCode,
			// NetPayType, e.g. {"UserName": "abc"}{"NetPayID": "9"}{"SecurityCode":
			// ""}{"NetPayType": "1"} for the two-argument form.
			document += json ;

			//URIの生成
			String urlstring = uribuilder.toString();

			//HTTPのPOST（一般）の実行
			boolean result = super.postHttp(urlstring, user, pass, auth, document, content);

			if (result) {
				//JSONのルートオブジェクトの取得
				String s = new String(content);
				JSONObject rootobject = new JSONObject(s);
				//ステータスの取り出し。
				_Status = rootobject.getString("Status");
				// Success carries no payload here; true only reports that the server accepted the
				// request.
				if (_Status.equals("Success")) {
					//Success
					
					result = true;
				}
				else {
					//Error
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					//エラーメッセージのセット
					_MessageTitle = "エラー";
					// This method titles server errors "エラー" rather than the "check your input"
					// title used by the other requests.
					_MessageDetail = _Message;
					result = false;
				}
			}
			else {
				// When the POST fails, the status code from the base class separates an
				// authentication rejection (401) from every other failure, which gets the
				// connection-failure text.
				if(super.getStatusCode() == 401){
					//ステータスコード401（認証エラー）の場合、エラーメッセージを変更する。
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}
				else {
					//その他の場合、タイムアウト
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
				}
			}
			return result;

		}
		catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: re_settlement");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// Exceptions, including a reply without Status, only log and return false, leaving the
			// message fields unchanged.
			return false;
		}

	}
	/**
	 * Netpay内でのカード変更による再決済要求のHTTP通信
	 * 
	 * @param NetPayID ★必須
	 * @param NetPayCardID ★必須
	 * @param NetPaySecCode ★必須
	 * 
	 * @return処理結果
	 */
	public boolean re_settlement_change_card(String NetPayID, String NetPayCardID, String NetPaySecCode) {

		//ログ出力
		if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "re_settlement_change_card");

		//URIの作成を始める。

		Uri.Builder uribuilder = new Uri.Builder();

		//Basic認証の情報の設定
		String user = Global().getMemberName();
		String pass = Global().getMemberPassword();
		boolean auth = true;

		//タイムアウトの時間の取得（未使用）
		Global().getHttpTimeout();

		//JSONのドキュメントの作成
		String document = "";

		StringBuilder content = new StringBuilder();

		try {

			//HTTP か HTTPSの判定
			if (Global().getIsTestMode()) {
				//HTTP
				uribuilder.scheme("http");
				//authority
				uribuilder.authority(Global().getHttpAuthority_Test());
			}
			else {
				//HTTPS
				uribuilder.scheme("https");
				//authority
				uribuilder.authority(Global().getHttpAuthority());
			}

			//path
			uribuilder.path(Global().getHttpPath_NetPayReSettlementChangeCard());

			//送付用データ(POST)のドキュメントの作成
			 String json = "";

			//UserName
			json = "{\"UserName\": \"" + Global().getMemberName() +  "\"}";
			document += json ;
			
			//NetPayID
			json = "{\"NetPayID\": \"" + NetPayID +  "\"}";
			document += json ;

			//ExpirationID
			json = "{\"ExpirationID\": \"" + NetPayCardID +  "\"}";
			// The card identifier passed as NetPayCardID is sent under the key ExpirationID.
			document += json ;

			//SecurityCode
			json = "{\"SecurityCode\": \"" + NetPaySecCode +  "\"}";
			document += json ;

			//URIの生成
			String urlstring = uribuilder.toString();

			//HTTPのPOST（一般）の実行
			boolean result = super.postHttp(urlstring, user, pass, auth, document, content);

			if (result) {
				//JSONのルートオブジェクトの取得
				String s = new String(content);
				JSONObject rootobject = new JSONObject(s);
				//ステータスの取り出し。
				_Status = rootobject.getString("Status");
				// As in re_settlement, only Status is read on success, and no data fields change.
				if (_Status.equals("Success")) {
					//Success
					
					result = true;
				}
				else {
					//Error
					_Message = rootobject.getString("Message");
					_Cause = rootobject.getString("Cause");
					//エラーメッセージのセット
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = _Message;
					result = false;
				}
			}
			else {
				// 401 is singled out as wrong account or password; every other POST failure is
				// shown as a connection problem.
				if(super.getStatusCode() == 401){
					//ステータスコード401（認証エラー）の場合、エラーメッセージを変更する。
					_MessageTitle = "入力内容をご確認ください";
					_MessageDetail = "アカウントまたはパスワードが正しくありません。";
				}
				else {
					//その他の場合、タイムアウト
					_MessageTitle = "サーバーに接続できません";
					_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
				}
			}
			return result;

		}
		catch (Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: re_settlement_change_card");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			// Exceptions here also set the connection-failure texts, so the caller always has a
			// message to show after a false return.
			_MessageTitle = "サーバーに接続できません";
			_MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
			return false;
		}

	}

}
