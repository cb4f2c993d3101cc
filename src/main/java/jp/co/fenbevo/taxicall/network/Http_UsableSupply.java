/*
 * Asks the app's server how many vehicles are available for normal and priority dispatch at a
 * location. The same call also returns the priority booking fee and two VIP-area values.
 * postUsableSupply picks the test or normal authority, takes the path from a string resource and
 * fills a JSON body template by text substitution. It posts with the user name through the
 * inherited postHttp and parses the reply. When Status is "Success" it stores five integers for
 * the getters and returns true; otherwise, or on any exception, it returns false.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.R;

import org.json.JSONObject;

// 名称:Http_UsableSupplyクラス
public class Http_UsableSupply extends Base_Http {

	//===========================================================================
	// 変数
	//===========================================================================

	// プライベート変数

	private Context _Context = null;

	private String _Status = "";
	private String _Message = "";

	private int _NormalSupply = 0;
	private int _PriorityBookingFee = 0;
	private int _PrioritySupply = 0;
	private int _NormalIsVipArea = 0;
	private int _PriorityIsVipArea = 0;

	//===========================================================================
	// コンストラクタ
	//===========================================================================

	// コンストラクタ

	public Http_UsableSupply(Context context) {

		super(context);

		_Context = context;
	}

	//===========================================================================
	// get関数
	//-------------------------------------------------------------------
	// ステータス取得
	//-------------------------------------------------------------------
	public String getStatus() {
		return _Status;
	}
	//-------------------------------------------------------------------
	// メッセージ取得
	//-------------------------------------------------------------------
	public String getMessage() {
		return _Message;
	}
	//-------------------------------------------------------------------
	// 通常配車可用台数件数取得
	//-------------------------------------------------------------------
	public int getNormalSupply() {
		return _NormalSupply;
	}
	//-------------------------------------------------------------------
	// 優先配車割増料金取得
	//-------------------------------------------------------------------
	public int getPriorityBookingFee() {
		return _PriorityBookingFee;
	}
	//-------------------------------------------------------------------
	// 優先配車可用台数件数取得
	//-------------------------------------------------------------------
	public int getPrioritySupply() {
		return _PrioritySupply;
	}
	//-------------------------------------------------------------------
	// 通常配車VIPエリア判定取得
	//-------------------------------------------------------------------
	public int getNormalIsVipArea() {
		return _NormalIsVipArea;
	}
	//-------------------------------------------------------------------
	// 優先配車VIPエリア判定取得
	//-------------------------------------------------------------------
	public int getPriorityIsVipArea() {
		return _PriorityIsVipArea;
	}

	//===========================================================================
	// データ取得
	//-------------------------------------------------------------------
	// 利用可能車両数を取得
	//-------------------------------------------------------------------
	public boolean postUsableSupply(int CompanyID, String MustArrivalTime, double Lat, double Lng, boolean IsVip) {

		if (Global().getIsTestMode() == true) {
			Global().showLog(Class_Global.LogMode.debag, "post");
		}

		Uri.Builder uribuilder = new Uri.Builder();

		if(Global().getIsTestMode() == true) {
			uribuilder.scheme("http");
			uribuilder.authority(Global().getHttpAuthority_Test());
		}
		else {
			uribuilder.scheme("https");
			uribuilder.authority(Global().getHttpAuthority());
		}

		uribuilder.path(_Context.getResources().getString(R.string.http_path_usablesupply));

		String url = uribuilder.toString();

		// Authentication is turned on with the stored user name and an empty password.
		String user = Global().getUserName();
		String pass = "";
		boolean auth = true;

		Integer Timeout = Global().getHttpTimeout(); // タイムアウト時間:30000=30秒

		StringBuilder content = new StringBuilder();

		try {

			//--------------------------------------------------------------------------------------------------------------

			String post = "{\"CompanyID\":\"@companyid\",\"IsVip\":\"@isvip\",\"MustArrivalTime\":@mustarrivaltime,\"Latitude\":@latitude,\"Longitude\":@longitude}";

			post = post.replace("@companyid", String.valueOf(CompanyID));

			if (IsVip == true) {
				// IsVip true gives "IsVip":"1", false gives "IsVip":"0".
				post = post.replace("@isvip", "1");
			}
			else {
				post = post.replace("@isvip", "0");
			}

			// The caller's string is inserted verbatim; a null argument becomes the text null,
			// which is JSON null.
			post = post.replace("@mustarrivaltime", String.valueOf(MustArrivalTime));

			post = post.replace("@latitude", String.valueOf(Lat));
			post = post.replace("@longitude", String.valueOf(Lng));

			//--------------------------------------------------------------------------------------------------------------

			Boolean result = super.postHttp(url, user, pass, auth, post, content);

			String json = new String(content);

			JSONObject rootobject = new JSONObject(json);

			// Status and Message are stored before the success check, so getStatus and getMessage
			// can explain a false return.
			_Status = rootobject.getString("Status");
			_Message = rootobject.getString("Message");

			if(_Status.equals("Success") == true){

				// JSON null comes back from getString as text, so the three spellings of null map
				// to 0; other values go through Integer.valueOf, so "3" gives 3 and "2.5" throws
				// and returns false.
				String normalsupply = rootobject.getString("NormalSupply");
				if(normalsupply.equals("null") == true || normalsupply.equals("NULL") == true || normalsupply.equals("Null") == true){
					_NormalSupply = 0;
				}
				else{
					_NormalSupply = Integer.valueOf(normalsupply);
				}

				String prioritybookingfee = rootobject.getString("PriorityBookingFee");
				if(prioritybookingfee.equals("null") == true || prioritybookingfee.equals("NULL") == true || prioritybookingfee.equals("Null") == true){
					_PriorityBookingFee = 0;
				}
				else{
					_PriorityBookingFee = Integer.valueOf(prioritybookingfee);
				}

				String prioritysupply = rootobject.getString("PrioritySupply");
				if(prioritysupply.equals("null") == true || prioritysupply.equals("NULL") == true || prioritysupply.equals("Null") == true){
					_PrioritySupply = 0;
				}
				else{
					_PrioritySupply = Integer.valueOf(prioritysupply);
				}

				// The VIP-area values follow the same null-to-0 rule as the counts.
				String normalisviparea = rootobject.getString("NormalIsVipArea");
				if(normalisviparea.equals("null") == true || normalisviparea.equals("NULL") == true || normalisviparea.equals("Null") == true){
					_NormalIsVipArea = 0;
				}
				else{
					_NormalIsVipArea = Integer.valueOf(normalisviparea);
				}

				String priorityisviparea = rootobject.getString("PriorityIsVipArea");
				if(priorityisviparea.equals("null") == true || priorityisviparea.equals("NULL") == true || priorityisviparea.equals("Null") == true){
					_PriorityIsVipArea = 0;
				}
				else{
					_PriorityIsVipArea = Integer.valueOf(priorityisviparea);
				}

			}
			else {
				// On any other status the five values keep what the previous successful call
				// stored.
				return false;
			}

			//--------------------------------------------------------------------------------------------------------------

		}catch(Exception e) {
			Global().showLog(Class_Global.LogMode.error, "* Exception: postReview");
			Global().showLog(Class_Global.LogMode.error, e.getMessage());
			return false;
		}

		return true;
	}
}
