/*
 * Fetches the current state of one order and its replies with an authenticated GET and copies the
 * parsed JSON into fields that callers read through getters once getReply returns true. getReply
 * builds the URL from the test or production host, the reply path and the order id. It then parses
 * the order-level flags and the Replies array into Data_Replies objects kept in _DataReplies. On a
 * failure it leaves a user-facing title and detail in _MessageTitle and _MessageDetail for the
 * caller to show.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Replies;

import org.json.JSONArray;
import org.json.JSONObject;

public class Http_Reply  extends Base_Http {

    /**
     * Kept so that each Data_Replies created while parsing receives this same context.
     */
    private Context _Context = null;
    private String _Status = "";
    private String _MessageTitle = "";
    private String _MessageDetail = "";

    private String _OrderID = "";
    /**
     * Flag fields hold the strings "1" or "0" rather than booleans; these defaults stand until the
     * first successful parse.
     */
    private String _IsOrdered = "0";
    private String _IsProcessing = "0";
    private String _ProcessingDate = "";
    private String _IsReplied = "0";
    private String _FoundCars = "0";
    private String _IsCanceling = "0";
    private String _IsCancelReplied = "0";
    private String _IsCanceled = "0";
    private String _CancelRepliedDate = "";
    private String _CancelingDate = "";

    /**
     * Raw list of Data_Replies. It is null until the first getReply call, which replaces it with a
     * new empty list before any network work.
     */
    private ArrayList _DataReplies;
    private int _DataCount = 0;

    public Http_Reply(Context context) {
        super(context);
        _Context = context;
    }


    @Override
    public String getStatus() {return _Status;}

    @Override
    public String getMessageTitle() {return _MessageTitle;}
    @Override
    public String getMessageDetail() { return _MessageDetail;}

    public String getOrderID() {return _OrderID;}
    public String getIsOrdered() {return _IsOrdered;}
    public String getIsProcessing() {return _IsProcessing;}
    public String getProcessingDate() {return _ProcessingDate;}
    public String getIsReplied() {return _IsReplied;}
    public String getFoundCars() {return _FoundCars;}
    public String getIsCanceling() {return _IsCanceling;}
    public String getIsCancelReplied() {return _IsCancelReplied;}
    public String getIsCanceled() {return _IsCanceled;}
    public String getCancelRepliedDate() {return _CancelRepliedDate;}
    public String getCancelingDate() {return _CancelingDate;}
    public ArrayList getDataReplies() {return _DataReplies;}
    @Override
    public int getDataCount() {return _DataCount;}


    public boolean getReply(String orderid) {

        if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "getReply");

        // Because the list is new on each call, a failed call leaves it empty, or partly filled if
        // parsing stops midway, instead of keeping the previous order's replies.
        _DataReplies = new ArrayList();

        Uri.Builder uribuilder = new Uri.Builder();

        String username = Global().getUserName();
        String password = "";

        Boolean authentication = true;
        Integer timeout2 = 60 * 1000;

        String jsonstring= "";
        StringBuilder sb = new StringBuilder();
        boolean result = false;

        try {

            if (Global().getIsTestMode()) {
                uribuilder.scheme("http");
                uribuilder.authority(Global().getHttpAuthority_Test());
            } else {
                uribuilder.scheme("https");
                uribuilder.authority(Global().getHttpAuthority());
            }
            uribuilder.path(Global().getHttpPath_Reply());
            // appendPath encodes orderid as one path segment, so a '/' inside it does not add
            // segments; the trailing slash is added to the built string afterwards.
            uribuilder.appendPath(orderid);
            String address = uribuilder.toString() + "/";

            username = Global().getUserName();


            // sb receives the response body, which is read only when getHttp reports success.
            result = getHttp(address, username, password, authentication, sb);

            if (result) {
                jsonstring = sb.toString();

                JSONObject rootobject = new JSONObject(jsonstring);

                _OrderID = rootobject.getString("OrderID");
                // IsOrdered is stored as the server's text unchanged, while the flags below are
                // mapped so that "true" becomes "1" and anything else "0". JSONObject.getString
                // coerces JSON booleans to text, so both true and "true" map to "1".
                _IsOrdered = rootobject.getString("IsOrdered");
                _IsProcessing = rootobject.getString("IsProcessing").equals("true") ? "1" : "0";
                _ProcessingDate = rootobject.getString("ProcessingDate");
                _IsReplied = rootobject.getString("IsReplied").equals("true") ? "1" : "0";
                _FoundCars = rootobject.getString("FoundCars");
                _IsCanceling = rootobject.getString("IsCanceling").equals("true") ? "1" : "0";
                _IsCancelReplied = rootobject.getString("IsCancelReplied").equals("true") ? "1" : "0";
                _IsCanceled = rootobject.getString("IsCanceled").equals("true") ? "1" : "0";
                _CancelRepliedDate = rootobject.getString("CancelRepliedDate");
                _CancelingDate = rootobject.getString("CancelingDate");

                // A missing key anywhere in this block raises JSONException, which jumps to the
                // catch and returns false, with the fields assigned so far already overwritten.
                JSONArray repliesItemArray = rootobject.getJSONArray("Replies");
                int max = repliesItemArray.length();
                JSONObject[] repliesDataObjectsArray = new JSONObject[max];
                // _DataCount is set from the array length before the items are read, so it holds
                // the server's count even if a later item fails to parse.
                _DataCount = repliesDataObjectsArray.length;

                // With an empty Replies array, _DataCount becomes 0 and the list stays empty, and
                // the call still returns true.
                if (max > 0) {
                    for (int i = 0; i < max; i++) {
                        repliesDataObjectsArray[i] = repliesItemArray.getJSONObject(i);
                    }

                    for (int i = 0; i < repliesDataObjectsArray.length; i++) {
                        // ReplyID is stored upper-cased; IsFail and IsFound use the same "1"/"0"
                        // mapping as the order flags.
                        String _rep_ReplyID = repliesDataObjectsArray[i].getString("ReplyID").toUpperCase();
                        String _rep_IsFail = repliesDataObjectsArray[i].getString("IsFail").equals("true") ? "1" : "0";
                        String _rep_FailureReason = repliesDataObjectsArray[i].getString("FailureReason");
                        String _rep_RadioNumber = repliesDataObjectsArray[i].getString("RadioNumber");
                        String _rep_ArrivalTime = repliesDataObjectsArray[i].getString("ArrivalTime");
                        String _rep_CarImage = repliesDataObjectsArray[i].getString("CarImage");
                        String _rep_CarImageName = repliesDataObjectsArray[i].getString( "CarImageName" );
                        String _rep_IsFound = repliesDataObjectsArray[i].getString("IsFound").equals("true") ? "1" : "0";

                        Data_Replies data_replies = new Data_Replies(_Context);
                        data_replies.setReplyID(_rep_ReplyID);
                        data_replies.setIsFail(_rep_IsFail);
                        data_replies.setFailureReason(_rep_FailureReason);
                        data_replies.setRadioNumber(_rep_RadioNumber);
                        data_replies.setArrivalTime(_rep_ArrivalTime);
                        data_replies.setCarImage(_rep_CarImage);
                        data_replies.setCarImageName(_rep_CarImageName);
                        data_replies.setIsFound(_rep_IsFound);

                        _DataReplies.add(data_replies);
                    }

                }

            } else {
                // getHttp returned false, so a server-error title is set along with a detail that
                // suggests retrying after connecting or phoning from the settings menu.
                _MessageTitle = "サーバーでエラーが発生しました";
                _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。";

                result = false;
            }


        }catch (Exception ef){

            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "getCompanyLite");
            Global().showLog(Class_Global.LogMode.error, ef.getMessage());

            // Exceptions from parsing as well as from the connection end here; they get a
            // different title, and the exception message is appended to the detail.
            _MessageTitle = "サーバーに接続できません";
            _MessageDetail = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、ネットワークに接続後に再試行してください。\nなお、お電話でタクシーを呼ぶこともできます。[ 各種設定 ] メニューから配車センターへ電話をかけることができます。\n" + ef.getMessage();

            return false;

        }

        // Reached only from the full-parse path or from the getHttp-failure branch, so true here
        // means every field and every reply was parsed.
        return result;
    }

}
