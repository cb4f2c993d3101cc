package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_Auth;
import jp.co.fenbevo.taxicall.network.Http_NetPay2_Account;
import jp.co.fenbevo.taxicall.network.Http_Ping;

/**
 * The inner tasks share these fields. doInBackground writes them on a worker thread, and
 * onPostExecute reads them on the UI thread.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
                                                                 GoogleApiClient.OnConnectionFailedListener{
    private String _UserName;
    private String _MemberName;
    private String _MemberPassword;
    private String _ConfirmNo;
    private String _AuOpenID;
    private String _DocomoOpenID;
    private Data_Orders _Data_Orders;
    private ArrayList<Data_Credit> _CreditList = new ArrayList<>();

    private String _Email;
    private String _CardNumberFull;
    private String _CardNumberX;
    private String _NetPayType;
    private Context _Context;
    private boolean _IsGetNetpayInfo = false;
    /**
     * The three member levels. _NetPayMemberType starts as guest and changes only after a
     * successful account_info2.
     */
    private int NETPAY_MEMBER_GUSET = 0;
    private int NETPAY_MEMBER_MEMBER = 1;
    private int NETPAY_MEMBER_NETPAY = 2;
    private int _NetPayMemberType = NETPAY_MEMBER_GUSET;
    private String _CardNumber;
    private String _CardExpiration;
    private String _ConfirmationNo;
    private String _CustomerName;
    /******************************************************************************************
     ******************************************************************************************
     ** 会員データ Netpay2
     ******************************************************************************************
     ******************************************************************************************/
    public class authNetpayTask extends AsyncTask<Void, Void, Boolean> {

        private String _MsgTitle = "";
        private String _MsgText = "";
        private boolean _IsCheckOnly = false;
        protected void setIsCheckOnly(boolean value){
            _IsCheckOnly = value;
        }
        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "authNetpayTask.onPreExecute");
        }
        /*********************************************************************************
         ** バックグランド＞認証
         *********************************************************************************/
        @Override
        protected Boolean doInBackground(Void... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.doInBackground");
            boolean result = false;
            try{
                // Runs only when signed in with a stored name and password. Otherwise result stays
                // false, and onPostExecute shows the generic connection message unless check-only.
                if(Global().getIsSignin() && !Global().getMemberName().equals("") && !Global().getMemberPassword().equals("")){
                    _MemberName = Global().getMemberName().toString();
                    _MemberPassword = Global().getMemberPassword().toString();
                    Http_Auth httpauth = new Http_Auth(getApplicationContext());
                    result = httpauth.postAuth(_MemberName, _MemberPassword);
                    // These are reset on every run so values from an earlier run never survive.
                    // Only _NetPayType is filled again below.
                    _CardNumberFull = "";
                    _CardNumberX = "";
                    _NetPayType = "";
                    // A failed auth drops sign-in, password, confirmation number and customer
                    // name, but the member name is kept.
                    if(!result){
                        _MsgTitle = httpauth.getMessageTitle();
                        _MsgText = httpauth.getMessageDetail();
                        Global().setIsSignin(false);
                        Global().setMemberPassword("");
                        Global().setConfirmationNo("");
                        Global().setCustomerName("");
                    }else{
                        _CardNumber = httpauth.getNumber();
                        _CardExpiration = httpauth.getExpiration();
                        _ConfirmationNo = httpauth.getConfirmation();
                        _CustomerName = httpauth.getName();
                        _UserName = httpauth.getUserName();
                        // When the server's user name differs from what was entered, the entered
                        // value is kept as the member email and the server name becomes the member
                        // name.
                        if(_MemberName.equals(_UserName.toString())){
                            Global().setMemberName(_MemberName);
                        }else{
                            Global().setMemberName(_UserName);
                            Global().setMemberEmail(_MemberName);
                        }
                        Global().setMemberPassword(_MemberPassword);
                        Global().setConfirmationNo(_ConfirmationNo);
                        Global().setCustomerName(_CustomerName);
                        // CREDIT CARD
                        Http_NetPay2_Account httpnetpay2account = new Http_NetPay2_Account(getApplicationContext());
                        result = httpnetpay2account.account_info2();
                        // Stored cards are cleared whatever account_info2 returned. A failed call
                        // therefore leaves no cards, and cards are written back only when the list
                        // is non-empty and "ca" is active.
                        Global().clearCreditPreferences();
                        if(!result){
                            _MsgTitle = httpnetpay2account.getMessageTitle();
                            _MsgText = httpnetpay2account.getMessageDetail();
                        }else{
                            _Email = httpnetpay2account.getEmail();
                            _ConfirmNo = httpnetpay2account.getConfirmNo();
                            _AuOpenID = httpnetpay2account.getAuOpenID();
                            _DocomoOpenID = httpnetpay2account.getDocomoOpenID();
                            if(httpnetpay2account.getCreditList().size() > 0 && Global().getIsNetPayMethodActive("ca")){
                                _CreditList = httpnetpay2account.getCreditList();
                                int cnt = _CreditList.size();
                                for(int i=0; i<cnt; i++){
                                    // Entries with an empty card number are skipped but keep their
                                    // index, so stored slots can have gaps. For example, the list
                                    // [A, "", C] writes slots 0 and 2.
                                    if(!_CreditList.get(i).getCardNumber().equals("")){
                                        Global().setCardID(i,_CreditList.get(i).getExpirationID());
                                        Global().setCardNumber(i,_CreditList.get(i).getCardNumber());      // クレジットカード：番号
                                        Global().setCardTimeLimit(i,_CreditList.get(i).getTimeLimit());    // クレジットカード：期限
                                        String cardname = _CreditList.get(i).getName();
                                        // Every unnamed card gets this same name, whatever its
                                        // index.
                                        if(cardname.equals("")) cardname = "クレジットカード1";
                                        Global().setCardName(i, cardname);                     // クレジットカード：カード名称
                                    }
                                }
                            }
                            _NetPayType = "";
                            // Builds a comma list that keeps only ca, au, ya and do, in the order
                            // given. Other codes are dropped and duplicates are kept. For example,
                            // "au,xx,ca" gives "au,ca", and an empty source gives "".
                            String[] _ShowNetPayTypesList = _Data_Orders.getShowNetPayTypes().split(",");
                            for (int i=0; i< _ShowNetPayTypesList.length; i++)
                            {
                                if (_ShowNetPayTypesList[i].equals("ca"))
                                {
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "ca";
                                }
                                else if (_ShowNetPayTypesList[i].equals("au")){
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "au";
                                }
                                else if (_ShowNetPayTypesList[i].equals("ya")){
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "ya";
                                }
                                else if (_ShowNetPayTypesList[i].equals("do")){
                                    if (!_NetPayType.equals("")) _NetPayType += ",";
                                    _NetPayType += "do";
                                }
                            }

                            // ConfirmNo is checked before email, so an account with both counts as
                            // NetPay. The account status overwrites result here. A guest ends as
                            // false with sign-in cleared, and since no message was set,
                            // onPostExecute shows the generic connection dialog.
                            if(!httpnetpay2account.getConfirmNo().equals("")){
                                //NETPAY IS ACTIVATED
                                _NetPayMemberType = NETPAY_MEMBER_NETPAY;
                                result = true;
                            }else if(!httpnetpay2account.getEmail().equals("")){
                                //MEMBER IS ACTIVATED
                                _NetPayMemberType = NETPAY_MEMBER_MEMBER;
                                result = true;
                            }else{
                                //GUSET IS ACTIVATED
                                _NetPayMemberType = NETPAY_MEMBER_GUSET;
                                result = false;
                                Global().setIsSignin(false);
                                Global().setMemberPassword("");
                            }
                        }
                    }
                }
                // Any exception falls through to false, which onPostExecute treats as a server
                // failure.
                return result;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: authNetpayTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return false;
        }

        /*********************************************************************************
         ** バックグランド終了時＞認証
         *********************************************************************************/
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "authNetpayTask.onPostExecute");
            try{
                if(!result){
                    //サーバーから取得失敗
                    _IsGetNetpayInfo = false;
                    // In check-only mode the task only records _IsGetNetpayInfo, with no dialog
                    // and no new screen.
                    if(!_IsCheckOnly){
                        // Server messages take priority. The fixed text is used only when both are
                        // empty.
                        if(_MsgTitle.equals("") && _MsgText.equals("")){
                            _MsgTitle = "サーバーに接続できません";
                            _MsgText = "サーバーからの情報の取得に失敗しました。\n恐れ入りますが、電波状況の良いところで再度お試しください。";
                        }
                        showMessageDialog(_MsgTitle,_MsgText);
                    }
                }else{
                    //サーバーから取得成功
                    _IsGetNetpayInfo = true;
                    if(!_IsCheckOnly){
                        // Guests never reach this branch, because a guest makes result false.
                        // Member opens registration in ACTIVATE mode with request 2011. NetPay
                        // opens the gate with the filtered types with request 2031.
                        if(_NetPayMemberType == NETPAY_MEMBER_MEMBER){
                            //MEMBER IS ACTIVATED
                            Intent intent = new Intent(_Context, Activity_NetPayRegister.class);
                            intent.putExtra("registerMode", "ACTIVATE");
                            startActivityForResult(intent,2011);
                        }else if(_NetPayMemberType == NETPAY_MEMBER_NETPAY){
                            //NETPAY IS ACTIVATED
                            Intent intent = new Intent(_Context, Activity_NetPayGate.class);
                            intent.putExtra("Mode", "NETPAY");
                            intent.putExtra("BootFrom", "ORDERCONTENTS");
                            intent.putExtra("NetPayTypes", _NetPayType);
                            startActivityForResult(intent,2031);
                        }
                    }
                }
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: authNetpayTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }



    private boolean _IsAnimNewsInfoContinue;
    private boolean _IsGoldRank;
    private Data_NewsInfo _Data_NewsInfo;

    public class getInformationTask extends AsyncTask<Void, Void, Boolean> {

        private String _MsgTitle = "";
        private String _MsgText = "";

        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "getInformationTask.onPreExecute");
        }
        /*********************************************************************************
         ** バックグランド＞インフォメーション
         *********************************************************************************/
        @Override
        protected Boolean doInBackground(Void... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "getInformationTask.doInBackground");
            boolean result = false;
            try{
                // The existing news data is cleared and reused, and created only on the first run.
                if(_Data_NewsInfo != null)
                    _Data_NewsInfo.clearData();
                else
                    _Data_NewsInfo = new Data_NewsInfo(_Context);

                Http_Ping httpping = new Http_Ping(_Context);
                result = httpping.checkHttpInformation();
                if(!result){
                    //サーバーから取得失敗
                    _MsgTitle = httpping.getMessageTitle();
                    _MsgText = httpping.getMessageDetail();
                }else{
                    //サーバーから取得成功
                    if(_IsGoldRank && !Global().getIsGoldRankShowMessage())
                        setDataNewsInfoGold();
                    // The ping's success is replaced by getData's result, so a failed load still
                    // clears the bar.
                    result = _Data_NewsInfo.getData(true);
                }
                return result;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: getInformationTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return false;
        }

        /*********************************************************************************
         ** バックグランド終了時＞インフォメーション
         *********************************************************************************/
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "getInformationTask.onPostExecute");
            try{
                if(result){
                    //サーバーから取得成功
                    _IsAnimNewsInfoContinue = true;
                    setNewsInfobar();
                }else{
                    //サーバーから取得失敗
                    clearNewsInfobar();
                }
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: getInformationTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }



    public int _OrderWaitTime;
    public class orderCancelTimeTask extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.onPreExecute");
        }
        /*********************************************************************************
         ** バックグランド＞
         *********************************************************************************/
        @Override
        protected Boolean doInBackground(Integer... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.doInBackground");
            try{
                int i = 0;
                // _OrderWaitTime is in seconds and is reread on each pass. For example, 30 gives
                // 300 sleeps of 100 ms, about 30 s. Zero or a negative value returns true at once.
                while(i < (_OrderWaitTime * 10)){
                    Thread.sleep(100);
                    // Cancellation is seen within about 100 ms. An interrupt during sleep is
                    // caught and gives false.
                    if (isCancelled()) return false;
                    i++;
                }
                return true;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: orderCancelTimeTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return false;
        }

        /*********************************************************************************
         ** バックグランド終了時＞
         *********************************************************************************/
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "orderCancelTimeTask.onPostExecute");
            try{
                if(result){
                    //orderCancelTime : キャンセル可能
                }else{
                    //orderCancelTime : 中断
                }
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: orderCancelTimeTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }

    private enum ReplySuggestType {
        UPPER_IMAGE,
        FULL_IMAGE
    }

    private class ReplySuggestItem{
        private int ItemNo = 0;
        /**
         * A new item defaults to UPPER_IMAGE, item number 0, empty strings and an empty group
         * list.
         */
        private ReplySuggestType SuggestType = ReplySuggestType.UPPER_IMAGE;
        private String TopImageName = "";
        private String Title = "";
        private String Message = "";
        private String ButtonValue = "";
        private ArrayList<String> GroupName = new ArrayList<>();
    }

    public class loadReplyCouponWebTask extends AsyncTask<Integer, Void, Boolean> {

        String weburl = "";

        public loadReplyCouponWebTask(String url) {
            weburl = url;
        }

        // バックグランド：開始前
        @Override
        protected void onPreExecute() {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "loadReplyCouponWebTask.onPreExecute");
        }
        // バックグランド：実行中
        @Override
        protected Boolean doInBackground(Integer... params) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "loadReplyCouponWebTask.doInBackground");
            boolean result = false;
            try{
                result = true;
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: loadReplyCouponWebTask.doInBackground");
                Global().showLog(LogMode.error, e.getMessage());
            }
            return result;
        }
        // バックグランド：終了時
        @Override
        protected void onPostExecute(Boolean result) {
            if (getIsTestMode()) Global().showLog(LogMode.debag, "loadReplyCouponWebTask.onPostExecute");
            try{
                // weburl goes to startReplyCouponWeb whatever result doInBackground returned.
                startReplyCouponWeb(weburl);
            }catch(Exception e){
                Global().showLog(LogMode.error, "* Exception: loadReplyCouponWebTask.onPostExecute");
                Global().showLog(LogMode.error, e.getMessage());
            }
        }
    }

}
