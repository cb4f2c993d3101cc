/*
 * Sends a user's review of an order as a JSON body assembled by replacing @ placeholders in a
 * fixed template, then reads the server's Status and Message from the reply. postReview chooses
 * the test or production host and fills in the order id, the numeric ratings, an optional contact
 * e-mail and the escaped comment. It then calls postHttp and returns true only when the response
 * Status is Success.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;

import jp.co.fenbevo.taxicall.Class_Global;

import org.json.JSONObject;

public class Http_Review  extends Base_Http {

    private String _Status = "";
    private String _Message = "";

    public Http_Review(Context context) {
        super(context);
    }


    @Override
    public String getStatus() {return _Status;}
    public String getMessage() {return _Message;}

    /**
     * Unlike the escape in Http_Referer, this one leaves '@' as it is, which is why the comment
     * has to be inserted last.
     */
    private static String escapeJson(String value) {
        String quoted = JSONObject.quote(value == null ? "" : value);
        return quoted.substring(1, quoted.length() - 1);
    }

    public boolean postReview(
            String _OrderID,
            int _member_companyid,
            int _TotalRating,
            String _Comment,
            String _EMail,

            int _Item1,
            int _Item2,
            int _Item3,
            int _Item4,
            int _Item5,
            int _Item6

    ) {

        if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "postReview");

        boolean result;

        Uri.Builder uribuilder = new Uri.Builder();

        String username = Global().getUserName();
        String password = "";

        boolean authentication = true;
        Integer timeout = Global().getHttpTimeout();

        if (Global().getIsTestMode()) {
            uribuilder.scheme("http");
            uribuilder.authority(Global().getHttpAuthority_Test());
        } else {
            uribuilder.scheme("https");
            uribuilder.authority(Global().getHttpAuthority());
        }
        uribuilder.path(Global().getHttpPath_Review());
        String address = uribuilder.toString();
        username = Global().getUserName();

        StringBuilder sb = new StringBuilder();
        result = false;

        try {

            // escape the comment so it can be embedded in a JSON string
            String _NewComment = escapeJson(_Comment);
            // Because '@' survives this escape, a comment containing text such as "@item1" would
            // be altered if it went into the body before the other replace calls.
            _Comment = _NewComment;

            // Numeric placeholders sit outside quotes, so their values go out as JSON numbers: for
            // example, _TotalRating 4 gives "Rating":4. @mail sits just before the closing brace
            // so that it can add trailing members.
            String ex_json = "{\"OrderID\":\"@orderid\",\"CompanyID\":@companyid,\"Rating\":@rating,\"Comment\":\"@comment\",\"Item1\":@item1,\"Item2\":@item2,\"Item3\":@item3,\"Item4\":@item4,\"Item5\":@item5,\"Item6\":@item6@mail}";

            String body = ex_json.replace("@orderid", escapeJson(_OrderID));
            body = body.replace("@companyid", String.valueOf(_member_companyid));
            body = body.replace("@rating", String.valueOf(_TotalRating));

            body = body.replace("@item1", String.valueOf(_Item1));
            body = body.replace("@item2", String.valueOf(_Item2));
            body = body.replace("@item3", String.valueOf(_Item3));
            body = body.replace("@item4", String.valueOf(_Item4));
            body = body.replace("@item5", String.valueOf(_Item5));
            body = body.replace("@item6", String.valueOf(_Item6));

            // A non-empty e-mail adds NeedContact as the string "true" plus the escaped EMail, and
            // an empty one removes the token. A null _EMail throws here and ends in the catch,
            // returning false.
            if (!_EMail.equals("")) {
                body = body.replace("@mail", ",\"NeedContact\":\"true\",\"EMail\":\"" + escapeJson(_EMail) + "\"");
            } else {
                body = body.replace("@mail", "");
            }
            // _Comment was already escaped above, so it is inserted as is, after the other placeholders.
            body = body.replace("\"Comment\":\"@comment\"", "\"Comment\":\"" + _Comment + "\"");


            result = postHttp(address, username, password, authentication, body, sb);

            // the response is parsed whatever postHttp returned
            String jsonstring = sb.toString();

            // An empty or non-JSON response makes this throw, and so does a reply lacking Status
            // or Message; both cases end in the catch with false.
            JSONObject rootobject = new JSONObject(jsonstring);

            _Status = rootobject.getString("Status");
            _Message = rootobject.getString("Message");

            // This overwrites postHttp's flag, so the result depends only on Status being exactly
            // Success.
            result = _Status.equals("Success");

        }catch (Exception ef){

            Global().showLog(Class_Global.LogMode.error, "* Exception: " + "postReview");
            Global().showLog(Class_Global.LogMode.error, ef.getMessage());

            return false;

        }

        return result;
    }

}
