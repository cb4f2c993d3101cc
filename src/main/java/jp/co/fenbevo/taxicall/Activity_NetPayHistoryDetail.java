/*
 * Shows the payment history detail for one order and lets the user retry a payment. onResume
 * starts taskTransaction, which fetches the order and its per-car payment records through
 * Http_NetPayHistory off the UI thread. Its onPostExecute calls setlayout, which inflates one
 * block per record and has setDetailLayout fill those blocks and the shared order rows. The
 * per-record fields act as a single cursor that setDetailRowIndex loads from _DataList, so code
 * that reads them must load the wanted index first. A retry runs taskReSettlementTransaction with
 * the same payment type; if that fails, the user can pick another registered card in
 * Activity_NetPayPluralCard, whose result (request 2022) drives
 * taskChangeCardReSettlementTransaction, and a successful retry ends in a dialog whose close
 * button fetches the detail again.
 */
package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.Class_Global.LogMode;
import jp.co.fenbevo.taxicall.network.Http_NetPayHistory;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

/**
 * 決済履歴詳細画面
 */
public class Activity_NetPayHistoryDetail extends Base_ActivityV2 {

    /**
     * Launching intent, read once in onCreate to obtain the order ID extra.
     */
    Intent intent								= null;

    //----------------------------------------------------------------------------------------------
    // インテント値
    //----------------------------------------------------------------------------------------------
    private String _OrderID						= "";

    //----------------------------------------------------------------------------------------------
    // データ変数
    //----------------------------------------------------------------------------------------------
    private String _OrderedDate					= "";	// 配車日時
    /**
     * These order-level values are written by taskTransaction.doInBackground on a worker thread
     * and read on the UI thread in setDetailLayout, after onPostExecute has run.
     */
    private String _MustArrivalTime				= "";	// 必着時刻
    private String _CompanyName					= "";	// 会社名
    private String _Cars						= "";	// 配車台数
    private String _Address						= "";	// 乗車地
    private String _Building					= "";	// 乗車ビル・マンション名
    private String _MeetingSpot					= "";	// 待ち合わせスポット
    private String _DestAddress					= "";	// 降車地
    private String _DestBuilding				= "";	// 降車ビル・マンション名
    private String _DestMeetingSpot				= "";	// 降車待ち合わせ

    // 決済情報 ★配車台数分処理する
    private String _NetPayID;						// 決済ID
    /**
     * These per-record values, together with _NetPayID, are overwritten each time
     * setDetailRowIndex loads a row. After setDetailLayout finishes they hold the last record,
     * which is why a button click reloads its own row before retrying.
     */
    private String _RadioNumber;					// 配車番号
    private String _Amount;							// 支払額
    private String _Fare;							// 運賃
    private String _Advance;						// 前払い
    private String _ST;								// ST
    /**
     * Card ID returned by the card picker in onActivityResult. An empty value stops the
     * change-card retry with an error dialog.
     */
    private String _NetPayCardID				= "";	// カードID
    /**
     * Starts empty and is replaced only by a non-null record value, so it is never null when
     * getNetPayTypeName or classifyResettlement compare it. A record with a null type keeps the
     * previous record's code.
     */
    private String _NetPayType					= "";	// 決済種別
    private String _ErrorAccountBank;				// 口座不備通知用銀行名
    private String _ErrorAccountNumber;				// 口座不備通知用口座番号
    private String _ErrorAccountName;				// 口座不備通知用口座名義
    private String _ErrorAccountKana;				// 口座不備通知用口座名義カナ
    private String _BookingFee;						// 予約料金
    private String _Coupon;							// クーポン割引
    private String _VipFee;							// VIP迎車料金

    // 決済履歴データ
    private int _DataCount						= 0;			// データ数取得用
    /**
     * Replaced as a whole by the list from a successful fetch. Its indexes line up with the blocks
     * in _ListDetailLayout and with the tags on the retry buttons.
     */
    private ArrayList<Data_NetPayHistory> _DataList 	= null;
    // 配車台数分のデータ
    private ArrayList<Class_DetailLayout> _ListDetailLayout	= null; // 動的作成レイアウト管理リスト

    // -レイアウト関係---------------------------------------------------------------

    private LinearLayout _Detail_OrderLayout 			= null;
    /**
     * These order-level rows are looked up only when setlayout gets a positive count. They stay
     * null until the first fetch that returns records, and setDetailLayout must not run before
     * that.
     */
    private LinearLayout _Detail_OrderedDateLayout 		= null;
    private LinearLayout _Detail_MustArrivalTimeLayout 	= null;
    private LinearLayout _Detail_CompanyNameLayout 		= null;
    private LinearLayout _Detail_CarsLayout 			= null;
    private LinearLayout _Detail_AddressLayout 			= null;
    private LinearLayout _Detail_BuildingLayout 		= null;
    private LinearLayout _Detail_MeetingSpotLayout 		= null;
    private LinearLayout _Detail_DestAddressLayout 		= null;
    private LinearLayout _Detail_DestBuildingLayout 	= null;
    private LinearLayout _Detail_DestMeetingSpotLayout 	= null;

    // ------------------------------------------------------------------------------

    private Dialog alert = null;

    /**
     * Copied from Global once in onCreate. It only gates debug logging in the callbacks and tasks.
     */
    private boolean _IsTestMode					= false; // デバッグモード
    private Context _Context					= null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity name is handed to the base class before super.onCreate runs.
        super.setActivityName(getString(R.string.activity_netpayhistorydetail));
        _Context = this.getApplicationContext();
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_netpayhistorydetail);
            setTrackScreenName(this.getString(R.string.activity_netpayhistorydetail_analytics));
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
            this.getActionBar().setTitle(R.string.activity_netpayhistorydetail_title);

            // デバッグ判定を取得
            _IsTestMode = Global().getIsTestMode();

            intent = getIntent();
            Bundle bundle = intent.getExtras();
            // 前画面からのデータ取得処理
            if(bundle != null) {
                // The order ID is the only input this screen needs. getDetailData does nothing
                // while it is empty, so no fetch starts without it.
                _OrderID = bundle.getString("orderID");
            } else { // インテントデータが取得できなった場合エラー
                String _MessageTitle = getResources().getString(R.string.common_dialog_error_title_connect_server);
                String _MessageDetail = getResources().getString(R.string.common_dialog_error_message_connect_server);
                // Without extras there is nothing to load, so the connection error dialog is shown
                // and no order ID is set.
                showMessageDialogThisFinish(_MessageTitle,_MessageDetail);
            }
            // An empty list lets setDetailRowIndex fail softly on a bad index, rather than on
            // null, before the first fetch replaces the list.
            _DataList = new ArrayList<Data_NetPayHistory>();
        } catch (Exception e) {
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if(_IsTestMode) Global().showLog(LogMode.debag, "onActivityResult");
            // 2022 is the request code that changeReSettlement uses for the card picker. Other
            // requests, and a cancelled pick, fall through to super and retry nothing.
            if(requestCode == 2022 && resultCode == RESULT_OK){ // 他の登録クレジットカードで決済する
                Bundle extras = data.getExtras();
                if(extras == null){
                    showMessageDialogThisFinish("エラー", "決済情報取得に失敗しました。もう一度、再決済をお試しください。");
                    return;
                }
                // The picker returns the chosen card under ExpirationID. A missing key yields the
                // empty default and gets the same error as a missing bundle.
                _NetPayCardID = extras.getString("ExpirationID","");
                if(_NetPayCardID.equals("")){
                    showMessageDialogThisFinish("エラー", "決済情報取得に失敗しました。もう一度、再決済をお試しください。");
                    return;
                }
                // The change-card retry is sent with an empty security code, and no code dialog is
                // shown on this path. Android delivers this result just before onResume, which
                // then also starts a fresh detail fetch; both tasks run on the thread pool.
                exeChangeCardReSettlement(_NetPayCardID, "");
            }
        }catch(Exception e){
            Global().showLog(LogMode.error,"* Exception: onActivityResult");
            Global().showLog(LogMode.error, e.getMessage());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        try {
            // The detail is fetched again on every resume, so returning from the card picker or
            // from the background redraws the screen from the server.
            getDetailData();
        } catch (Exception e) {
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }
        super.onResume();
    }

    /**
     * 詳細データ取得
     */
    private void getDetailData(){
        // An empty order ID skips the request. The task uses THREAD_POOL_EXECUTOR rather than the
        // serial default, so it can run alongside a retry task.
        if(!_OrderID.equals("")){
            taskTransaction transactiontask = new taskTransaction();
            transactiontask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * レイアウトセット
     */
    private void setlayout(int cars){

        LinearLayout layoutParent = (LinearLayout) findViewById(R.id.NetPayHistoryDetail_IncludeArea_Layout);
        // Every call starts from an empty container. The progress item added by setlayout(0), and
        // the leaf blocks of an earlier fetch, are removed before anything new is added.
        if(layoutParent.getChildCount() > 0)  layoutParent.removeAllViews(); // 既にViewが存在しているプログレス分を削除

        _Detail_OrderLayout 			= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_OrderLayout);

        if(cars > 0){

            _Detail_OrderLayout.setVisibility(View.VISIBLE);
            // A fresh list is built on each call so that its indexes match only the blocks
            // inflated here.
            if(_ListDetailLayout != null)  _ListDetailLayout = null;// 台数分レイアウトリスト除去
            _ListDetailLayout = new ArrayList<Class_DetailLayout>(); // 台数分レイアウトリスト生成
            // -台数分レイアウト作成 --------------------------------------------------------------------------------------
            for (int i = 0; i < cars; i++) {
                // One leaf block is inflated per record. For example, cars = 2 yields two blocks,
                // and entries 0 and 1 of _ListDetailLayout pair with entries 0 and 1 of _DataList.
                View layout = LayoutInflater.from(this).inflate(R.layout.item_netpayhistorydetail_leaf, null);
                layoutParent.addView(layout); // 配車台数分Viewを追加

                Class_DetailLayout cdl = new Class_DetailLayout();
                cdl.DetailLayout 			= (LinearLayout) layout.findViewById(R.id.item_netpay_historydetail_layout);
                cdl.STLayout 				= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_STLayout);
                // The button row is looked up inside STLayout, not in the whole leaf, because it
                // belongs to the payment-method row.
                cdl.StBtnLayout 			= (LinearLayout) cdl.STLayout.findViewById(R.id.NetpayResettlement_ButtonLayout);
                cdl.NetpayTypeLayout		= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_NetpayTypeLayout);
                cdl.STMsgLayout				= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_STMsgLayout);
                cdl.RadioNumberLayout 		= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_RadioNumberLayout);
                cdl.AmountLayout 			= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_AmountLayout);
                cdl.FareLayout 				= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_FareLayout);
                cdl.AdvanceLayout 			= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_AdvanceLayout);
                cdl.BookingFeeLayout		= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_BookingFeeLayout);
                cdl.CouponLayout			= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_CouponLayout);
                cdl.VipFeeLayout			= (LinearLayout) layout.findViewById(R.id.NetPayHistoryDetail_VipFeeLayout);

                _ListDetailLayout.add(cdl);
            }
            // These rows are in the activity layout itself, not in the inflated leaves, so each is
            // looked up once per call.
            _Detail_OrderedDateLayout 		= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_OrderedDateLayout);
            _Detail_MustArrivalTimeLayout 	= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_MustArrivalTimeLayout);
            _Detail_CompanyNameLayout 		= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_CompanyNameLayout);
            _Detail_CarsLayout 				= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_CarsLayout);
            _Detail_AddressLayout 			= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_AddressLayout);
            _Detail_BuildingLayout 			= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_BuildingLayout);
            _Detail_MeetingSpotLayout 		= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_MeetingSpotLayout);
            _Detail_DestAddressLayout 		= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_DestAddressLayout);
            _Detail_DestBuildingLayout 		= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_DestBuildingLayout);
            _Detail_DestMeetingSpotLayout 	= (LinearLayout) findViewById(R.id.NetPayHistoryDetail_DestMeetingSpotLayout);

            // レイアウトにデータのセット
            setDetailLayout(cars);

        } else { // データが取得できない場合Viewのプログレス分を表示 出来るだけの回避処理
            // A count of 0 is both the loading state set by taskTransaction.onPreExecute and the
            // result of a fetch with no records. Either way, the order section is hidden and a
            // progress item stands in for it.
            _Detail_OrderLayout.setVisibility(View.GONE);
            View layout = LayoutInflater.from(this).inflate(R.layout.item_progress, null);
            layoutParent.addView(layout); // プログレスViewを追加
        }
    }

    /**
     * 詳細データをViewに格納
     * @param cars 台数
     */
    private void setDetailLayout(int cars){
        try{

            // Each pass loads record i into the shared fields and then writes those fields into
            // block i. When the loop ends, the fields hold the last record.
            for (int i = 0; i < cars; i++) {

                setDetailRowIndex(i); // インデックスのデータをセット

                // -台数分のタイトル ---------------------------------------------------------------------------------------------------------------------

                // "内訳 1台目" などの台数が増えた時分のタイトルを作成
                String strtitle = getResources().getString(R.string.netpayhistorydetail_subtitle_title)
                        + " " + getResources().getQuantityString(R.plurals.plural_cars, i + 1 ,i + 1 );

                // タイトルテキストセットとレイアウトセット
                TextView title = (TextView) _ListDetailLayout.get(i).DetailLayout.findViewById(R.id.item_netpay_historydetail_title);
                // The title joins the subtitle resource and the plural cars string for i + 1, so
                // the first block is numbered 1 rather than 0.
                title.setText(strtitle);

                // 決済方法 [0]
                TextView title1 = (TextView) _ListDetailLayout.get(i).STLayout.findViewById(R.id.NetpayResettlement_TitleText);
                title1.setText(getResources().getString(R.string.netpayhistorydetail_sec1_item1_title));
                ImageView linkimage1 = (ImageView) _ListDetailLayout.get(i).STLayout.findViewById(R.id.NetpayResettlement_LinkImage);
                linkimage1.setVisibility(View.GONE);

                TextView value1 = (TextView) _ListDetailLayout.get(i).STLayout.findViewById(R.id.NetpayResettlement_ValueText);
                // The status text is shown as is. The comparison below decides whether the retry
                // controls appear.
                value1.setText(_ST);

                // ボタン表示非表示
                if(_ST.equals(getResources().getString(R.string.netpayhistorydetail_sec1_item1_value1))){

                    // ボタンレイアウト表示
                    _ListDetailLayout.get(i).StBtnLayout.setVisibility(View.VISIBLE);
                    // STメッセージレイアウト表示
                    _ListDetailLayout.get(i).STMsgLayout.setVisibility(View.VISIBLE);

                    // ボタン表示
                    Button detailstbtn = (Button) _ListDetailLayout.get(i).STLayout.findViewById(R.id.NetpayResettlement_Button);
                    // Reached only when the status equals the
                    // netpayhistorydetail_sec1_item1_value1 string. For any other status, the
                    // button and message rows keep the visibility set in the leaf layout.
                    detailstbtn.setBackgroundResource(R.drawable.selector_button_red);
                    detailstbtn.setText(getResources().getString(R.string.netpayhistorydetail_sec1_item1_button));
                    // The row index goes into the tag because, by click time, the shared fields
                    // hold the last record. clickDetailSt reads the tag and reloads that row
                    // first.
                    detailstbtn.setTag(i);
                    detailstbtn.setOnClickListener(new View.OnClickListener(){ // イベントかの際のインデックス獲得
                        @Override
                        public void onClick(View v) {
                            clickDetailSt((Integer)v.getTag());
                        }
                    });

                    // 再決済メッセージ表示
                    TextView detailsettlementmsg = (TextView) _ListDetailLayout.get(i).STMsgLayout.findViewById(R.id.NetPayHistoryDetail_STMsgText);
                    detailsettlementmsg.setTypeface(Typeface.DEFAULT);
                    detailsettlementmsg.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    String strsettlementmsg = getResources().getString(R.string.netpayhistorydetail_sec1_item1_message1);
                    // Each placeholder in the message resource is swapped for the loaded record's
                    // account value. String.replace leaves the text unchanged when a placeholder
                    // is absent.
                    strsettlementmsg = strsettlementmsg.replace("@ErrorAccountBank", _ErrorAccountBank);
                    strsettlementmsg = strsettlementmsg.replace("@ErrorAccountNumber", _ErrorAccountNumber);
                    strsettlementmsg = strsettlementmsg.replace("@ErrorAccountName", _ErrorAccountName);
                    strsettlementmsg = strsettlementmsg.replace("@ErrorAccountKana", _ErrorAccountKana);
                    detailsettlementmsg.setText(strsettlementmsg);
                }

                // 決済種別 [9]
                TextView title2 = (TextView) _ListDetailLayout.get(i).NetpayTypeLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title2.setText(getString(R.string.netpayhistorydetail_sec1_item9_title));
                ImageView linkimage2 = (ImageView) _ListDetailLayout.get(i).NetpayTypeLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage2.setVisibility(View.GONE);

                TextView value2 = (TextView) _ListDetailLayout.get(i).NetpayTypeLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                // The stored code is turned into a display name here. An unrecognised code shows
                // as an empty value.
                value2.setText(getNetPayTypeName(_NetPayType));


                // 配車番号 [1]
                TextView title3 = (TextView) _ListDetailLayout.get(i).RadioNumberLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title3.setText(getResources().getString( R.string.netpayhistorydetail_sec1_item2_title));
                ImageView linkimage3 = (ImageView) _ListDetailLayout.get(i).RadioNumberLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage3.setVisibility(View.GONE);

                TextView value3 = (TextView) _ListDetailLayout.get(i).RadioNumberLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                value3.setText(_RadioNumber);

                // 支払い金額 ---------------------------------------------------------------------------------------------------------------------
                TextView title4 = (TextView) _ListDetailLayout.get(i).AmountLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title4.setText(getResources().getString( R.string.netpayhistorydetail_sec1_item3_title));
                ImageView linkimage4 = (ImageView) _ListDetailLayout.get(i).AmountLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage4.setVisibility(View.GONE);

                TextView value4 = (TextView) _ListDetailLayout.get(i).AmountLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                value4.setText(_Amount);

                // 運賃 [2]
                TextView title5 = (TextView) _ListDetailLayout.get(i).FareLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title5.setText(getResources().getString( R.string.netpayhistorydetail_sec1_item4_title));
                ImageView linkimage5 = (ImageView) _ListDetailLayout.get(i).FareLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage5.setVisibility(View.GONE);

                TextView value5 = (TextView) _ListDetailLayout.get(i).FareLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                value5.setText(_Fare);

                // 前払い [3]
                TextView title6 = (TextView) _ListDetailLayout.get(i).AdvanceLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title6.setText(getResources().getString( R.string.netpayhistorydetail_sec1_item5_title));
                ImageView linkimage6 = (ImageView) _ListDetailLayout.get(i).AdvanceLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage6.setVisibility(View.GONE);

                TextView value6 = (TextView) _ListDetailLayout.get(i).AdvanceLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                value6.setText(_Advance);

                // 予約料金 [7]
                TextView title7 = (TextView) _ListDetailLayout.get(i).BookingFeeLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title7.setText(getResources().getString( R.string.netpayhistorydetail_sec1_item7_title));
                ImageView linkimage7 = (ImageView) _ListDetailLayout.get(i).BookingFeeLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage7.setVisibility(View.GONE);

                TextView value7 = (TextView) _ListDetailLayout.get(i).BookingFeeLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                value7.setText(_BookingFee);

                // クーポン [8]
                TextView title8 = (TextView) _ListDetailLayout.get(i).CouponLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title8.setText(getResources().getString( R.string.netpayhistorydetail_sec1_item8_title));
                ImageView linkimage8 = (ImageView) _ListDetailLayout.get(i).CouponLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage8.setVisibility(View.GONE);

                TextView value8 = (TextView) _ListDetailLayout.get(i).CouponLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                value8.setText(_Coupon);

                // VIP [10]
                TextView title9 = (TextView) _ListDetailLayout.get(i).VipFeeLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
                title9.setText(getResources().getString( R.string.netpayhistorydetail_sec1_item10_title));
                ImageView linkimage9 = (ImageView) _ListDetailLayout.get(i).VipFeeLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
                linkimage9.setVisibility(View.GONE);

                TextView value9 = (TextView) _ListDetailLayout.get(i).VipFeeLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
                value9.setText(_VipFee);
            }

            // -----------------------------------------------------------------------------------------------------------------------------

            // 配車日時 [0]

            TextView title = (TextView) _Detail_OrderedDateLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            // The order-level rows are filled once, after the loop, from fields set by
            // taskTransaction. They do not depend on which record is loaded.
            title.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item1_title));
            ImageView linkimage = (ImageView) _Detail_OrderedDateLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage.setVisibility(View.GONE);

            TextView value = (TextView) _Detail_OrderedDateLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value.setText(_OrderedDate);

            // 必着時刻[1]

            TextView title1 = (TextView) _Detail_MustArrivalTimeLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title1.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item2_title));
            ImageView linkimage1 = (ImageView) _Detail_MustArrivalTimeLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage1.setVisibility(View.GONE);

            TextView value1 = (TextView) _Detail_MustArrivalTimeLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value1.setText(_MustArrivalTime);

            // 会社名 [2]

            TextView title2 = (TextView) _Detail_CompanyNameLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title2.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item3_title));
            ImageView linkimage2 = (ImageView) _Detail_CompanyNameLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage2.setVisibility(View.GONE);

            TextView value2 = (TextView) _Detail_CompanyNameLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value2.setText(_CompanyName);

            // 配車台数 [3]

            TextView title3 = (TextView) _Detail_CarsLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title3.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item4_title));
            ImageView linkimage3 = (ImageView) _Detail_CarsLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage3.setVisibility(View.GONE);

            TextView value3 = (TextView) _Detail_CarsLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value3.setText(_Cars);

            // 乗車地住所 [4]

            TextView title4 = (TextView) _Detail_AddressLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title4.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item5_title));
            ImageView linkimage4 = (ImageView) _Detail_AddressLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage4.setVisibility(View.GONE);

            TextView value4 = (TextView) _Detail_AddressLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value4.setText(_Address);

            // 乗車地ビル・マンション・号室 [5]

            TextView title5 = (TextView) _Detail_BuildingLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title5.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item6_title));
            ImageView linkimage5 = (ImageView) _Detail_BuildingLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage5.setVisibility(View.GONE);

            TextView value5 = (TextView) _Detail_BuildingLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value5.setText(_Building);

            // 待ち合わせスポット [6]

            TextView title6 = (TextView) _Detail_MeetingSpotLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title6.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item7_title));
            ImageView linkimage6 = (ImageView) _Detail_MeetingSpotLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage6.setVisibility(View.GONE);

            TextView value6 = (TextView) _Detail_MeetingSpotLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value6.setText(_MeetingSpot);

            // 降車地住所 [7]

            TextView title7 = (TextView) _Detail_DestAddressLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title7.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item8_title));
            ImageView linkimage7 = (ImageView) _Detail_DestAddressLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage7.setVisibility(View.GONE);

            TextView value7 = (TextView) _Detail_DestAddressLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value7.setText(_DestAddress);

            // 降車地ビル・マンション・号室 [8]

            TextView title8 = (TextView) _Detail_DestBuildingLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title8.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item9_title));
            ImageView linkimage8 = (ImageView) _Detail_DestBuildingLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage8.setVisibility(View.GONE);

            TextView value8 = (TextView) _Detail_DestBuildingLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value8.setText(_DestBuilding);

            // 降車地待ち合わせスポット [9]

            TextView title9 = (TextView) _Detail_DestMeetingSpotLayout.findViewById(R.id.Item_NetpayHistoryDetail_TitleText);
            title9.setText(getResources().getString( R.string.netpayhistorydetail_sec2_item10_title));
            ImageView linkimage9 = (ImageView) _Detail_DestMeetingSpotLayout.findViewById(R.id.Item_NetpayHistoryDetail_LinkImage);
            linkimage9.setVisibility(View.GONE);

            TextView value9 = (TextView) _Detail_DestMeetingSpotLayout.findViewById(R.id.Item_NetpayHistoryDetail_ValueText);
            value9.setText(_DestMeetingSpot);

        } catch (Exception e) {
            // Any exception stops filling at that point and is only logged, so the remaining rows
            // keep the text from their layouts.
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }

    }

    private void clickDetailSt(int num){
        try{
            // Reloads the clicked row so that the retry sends that record's payment ID and type,
            // not the last record's.
            setDetailRowIndex(num);
            // The button retries with the same payment type and no security code.
            // classifyResettlement is the path that asks for a card code first.
            exeReSettlement();
        } catch (Exception e) {
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }
    }

    private void classifyResettlement(){ // 選択した決済方法によって処理を変える
        try{

            // An empty type and "ca" both mean credit card. The type is normalised to "ca" before
            // the code dialog, so the request sends "ca" instead of an empty type.
            if(_NetPayType.equals("") || _NetPayType.equals("ca")){ // クレジットカード決済
                _NetPayType = "ca";
                clickCreditSecurityInput(); // クレジットカード用のみ セキュリティコード入力

            }else { // その他の決済
                // Any other type, for example "au", is retried at once without a security code.
                exeReSettlement();
            }
        } catch (Exception e) {
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }
    }

    private void exeReSettlement(String seccode){
        taskReSettlementTransaction task = new taskReSettlementTransaction();
        // An empty code leaves the task's default of "". So exeReSettlement() and
        // exeReSettlement("") send the same request.
        if(!seccode.equals("")) task.setNetPaySecCode(seccode);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 同じ決済方法で再決済実行
     */
    private void exeReSettlement(){
        exeReSettlement("");
    }

    /**
     * 他の登録済みクレジットカードで再決済処理を実行
     */

    private void exeChangeCardReSettlement(String cardid, String seccode){
        taskChangeCardReSettlementTransaction task = new taskChangeCardReSettlementTransaction();
        // The card ID and security code must be set before execute, because doInBackground reads
        // them from the task fields.
        task.setCardID(cardid, seccode);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * 他の登録済みクレジットカードで再決済
     */
    private void changeReSettlement(){
        // Opens the card picker in selection mode. The extras tell the picker which screen started
        // it, and request code 2022 is the one onActivityResult matches.
        Intent intent = new Intent(this, Activity_NetPayPluralCard.class);
        intent.putExtra("Mode", "SELECT");
        intent.putExtra("BootFrom","NETPAYHISTORYDETAIL");
        startActivityForResult(intent, 2022);
    }

    /**
     * セキュリティーコードを入力させるダイアログを表示
     */
    private void clickCreditSecurityInput(String CardID){
        // rt is reused below as a scratch holder for each optional text before it is applied.
        String rt       		= "";
        String inputText 		= "";			//初期入力文字列

        try {
            // CardID must not be null. An empty ID makes OK run a same-type retry, and a non-empty
            // ID makes it run a change-card retry with that card.
            String cardid = CardID.toString(); // クリック時のカードID
            //入力条件の設定(数字のみ 文字数4)
            String inputHint		= "";						//入力条件（ヒントの表示）
            InputFilter[] Filter_MemberinputCharacter = new InputFilter[1];
            // The entry is limited to four characters on a numeric keyboard. The text is passed on
            // unchecked, so a shorter or empty entry is sent too.
            Filter_MemberinputCharacter[0] 	= new InputFilter.LengthFilter(4);		//入力文字数の制限をかける
            String inputTitle 	= getResources().getString(R.string.netpayhistorydetail_inputdialog1_title1);
            String inputSubMessege = getResources().getString(R.string.netpayhistorydetail_inputdialog1_submessage1);
            int inputType			= InputType.TYPE_CLASS_NUMBER;

            //入力ダイアログのレイアウトの読み込み
            LayoutInflater inflater_MemberInputCharacter = LayoutInflater.from(this);
            View layout_MemberInputCharacter = inflater_MemberInputCharacter.inflate(R.layout.popup_input_dialog,(ViewGroup) findViewById(R.id.PopupInputDialog_MainLayout));
            AlertDialog.Builder alertCharacter = new AlertDialog.Builder(this);
            //サブメッセージの表示
            TextView add_message_text_character = (TextView) layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_TextView);
            rt = inputSubMessege;
            // Each optional text is applied only when non-empty. inputHint and inputText are empty
            // here, so the field starts blank and no hint is set.
            if(rt.equals("") == false) add_message_text_character.setText(rt);

            final EditText input_text_character = (EditText)layout_MemberInputCharacter.findViewById(R.id.PopupInputDialog_EditText);
            //初期入力文字列の表示
            rt = inputText;
            input_text_character.setText(rt);
            //入力文字数の制限をEditTextに適用
            input_text_character.setFilters(Filter_MemberinputCharacter);
            //入力条件の表示
            input_text_character.setInputType(inputType);
            rt = inputHint;
            //ヒントテキストの表示(hint)
            if(rt.equals("") == false) input_text_character.setHint(rt);
            //入力ダイアログのレイアウトの適用
            alertCharacter.setView(layout_MemberInputCharacter);

            //タイトルの表示
            rt = inputTitle;
            if(rt.equals("") == false) alertCharacter.setTitle(rt);
            //OKボタンの処理
            if(!cardid.equals("")) {
                alertCharacter.setPositiveButton(getResources().getString(R.string.netpayhistorydetail_inputdialog_ok3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Runs on the UI thread when OK is tapped. The code is first stored in
                        // Global, then passed to the retry task.
                        String seccode = input_text_character.getText().toString();
                        Global().setNetPayCreditSecurity(seccode);
                        exeChangeCardReSettlement(cardid, seccode); // 再決済実行
                    }
                });
            } else {
                alertCharacter.setPositiveButton(getResources().getString(R.string.netpayhistorydetail_inputdialog_ok3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String seccode = input_text_character.getText().toString();
                        Global().setNetPayCreditSecurity(seccode);
                        // Reached when the dialog was opened with an empty card ID: the code goes
                        // with a same-type retry of the loaded record.
                        exeReSettlement(seccode); // 再決済実行
                    }
                });
            }
            // Cancel only closes the dialog. No retry is started and nothing is stored.
            alertCharacter.setNegativeButton(getResources().getString(R.string.netpayhistorydetail_inputdialog_cancel1),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
            //アラートの表示
            alertCharacter.show();
        } catch (Exception e) {
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }
    }

    private void clickCreditSecurityInput(){
        clickCreditSecurityInput("");
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * インデックスに沿った履歴表示内容をセット
     * @param index 決済回数分のViewの位置
     */
    public void setDetailRowIndex(int index) {
        // This reads the test flag from Global directly instead of from _IsTestMode.
        if(Global().getIsTestMode()){
            Global().showLog(LogMode.debag, "setDetailRowIndex");
        }
        try{
            // An index outside _DataList throws here, before any field is written, and is only
            // logged. Every field then keeps the previously loaded record's values.
            Data_NetPayHistory record = _DataList.get(index);
            _NetPayID	= record.getNetPayID();
            _RadioNumber 		= record.getRadioNumber();
            _Amount				= record.getAmount();
            _Fare				= record.getFare();
            _Advance			= record.getAdvance();
            _ST					= record.getST();
            // A null type leaves the previous code in place, so _NetPayType never becomes null.
            if(record.getNetPayType() != null) _NetPayType = record.getNetPayType();
            _ErrorAccountBank = record.getErrorAccountBank();
            _ErrorAccountNumber	= record.getErrorAccountNumber();
            _ErrorAccountName = record.getErrorAccountName();
            _ErrorAccountKana = record.getErrorAccountKana();
            _BookingFee = record.getBookingFee();
            _Coupon = record.getCoupon();
            _VipFee = record.getVipFee();

        } catch (Exception e) {
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * ダイアログ表示
     * 閉じるボタン押下時に詳細データを再取得する。
     *
     * @param title
     * @param message
     */
    private void showMessageDialogOnToouchOutside(String title, String message){
        try {
            // The dialog cannot be cancelled, so the only way out is the close button.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // タイトルの設定
            alert.setTitle(title);
            // メッセージの設定
            alert.setMessage(message);
            alert.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() { // 閉じるボタン
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The close button always fetches the detail again, so the blocks are
                        // redrawn with the status the server reports after the retry.
                        getDetailData();
                    } catch (Exception e) {
                        Global().showLog(LogMode.debag,
                                "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                                true);
                        Global().showLog(LogMode.error, e.getMessage());
                    }
                }
            });
            // 自動でダイアログが消えないようにfalse
            alert.setCancelable(false);
            // ダイアログの作成
            AlertDialog _Alert = alert.create();
            // ダイアログの表示
            _Alert.show();
        } catch (Exception e) {
            Global().showLog(LogMode.debag,
                    "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                    true);
            Global().showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * 決済種別コードから名称に変換
     * @param netpaytype
     * @return 決済名称
     */
    private String getNetPayTypeName(String netpaytype){
        // ca or 空文字 クレジットカード決済
        String name = "";
        // Empty and "ca" both map to the credit-card name, which matches classifyResettlement. Any
        // code not listed, for example "xx", returns "".
        if(netpaytype.equals("") || netpaytype.equals("ca")){
            name = "クレジットカード";
        } else if(netpaytype.equals("au")){ // au ａｕかんたん決済
            name = "auかんたん決済";
        } else if(netpaytype.equals("ya")){ // ya Yahoo!ウォレット
            name = "Yahoo!ウォレット";
        } else if(netpaytype.equals("do")){ // do ドコモケータイ払い
            name = "ドコモケータイ払い";
        } else if(netpaytype.equals("li")){ // li LINE
            name = "LINE Pay";
        } else if(netpaytype.equals("so")){ // so ソフトバンク決済
            name = "ソフトバンク決済";
        } else if(netpaytype.equals("ra")){ // ra 楽天あんしん決済
            name = "楽天あんしん決済";
        } else {
            name = "";
        }
        return name;
    }

    /**
     * 同じ決済方法で再決済する or 他のクレジットカードで再決済するダイアログを表示
     */
    private void selectReSettlement() {
        // Shows a two-choice dialog: retry with the same payment method, or retry with another
        // registered credit card.
        Global().showLog(LogMode.debag, "selectReSettlement", true);
        try {
            // The item order matters: the click handler maps index 0 to a same-type retry and
            // index 1 to the card picker.
            ArrayList<String> liststr = new ArrayList<String>();
            liststr.add("同じ決済方法で決済する");
            liststr.add("他のクレジットカードで決済する");
            CharSequence[] listchar = liststr.toArray(new CharSequence[liststr.size()]);
            if(listchar.length > 0) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle(getResources().getString(R.string.dialog_order_waitminutes_title));
                alertBuilder.setItems(listchar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // classifyResettlement decides whether a card security code is needed
                            // before retrying.
                            classifyResettlement();
                        } else if (which == 1) {
                            changeReSettlement();
                        }
                    }
                });
                alertBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertBuilder.setCancelable(true);
                // Only one choice dialog is kept in alert, and an earlier one is dismissed before
                // the new one is created.
                if(alert != null) {
                    alert.dismiss(); // すでにある場合消す
                    alert = null;
                }
                alert = alertBuilder.create();
                alert.show();
            }
        } catch (Exception e) {
            Global().showLog(LogMode.error, "* Exception: selectReSettlement");
            Global().showLog(LogMode.error, e.getMessage());
        }
    }

    /**
     * 再決済エラー時のダイアログ表示
     */
    private void showErrReSettlement(){

        // Shown after a same-type retry fails. Only fixed text is displayed here, not the server's
        // message.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("決済エラー");

        alertDialogBuilder.setMessage("決済処理を完了できませんでした。\n代わりに登録済みのクレジットカードをこの決済に利用しますか？");

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_dialog_ok9),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens the card picker. The result returns through onActivityResult
                        // with request code 2022.
                        changeReSettlement(); // 他の登録済みクレジットカードを選択して再決済処理する
                    }
                });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_dialog_cancel1),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialogBuilder.setCancelable(true);
        // alert is overwritten without dismissing any dialog it already holds.
        alert = alertDialogBuilder.create();
        alert.show();

    }

    //	------------------------------------------------------------------------------------------------------------------------
    // Classリスト
    //	------------------------------------------------------------------------------------------------------------------------

    /**
     * 配車台数毎レイアウトクラス
     */
    private class Class_DetailLayout{
        /**
         * Each instance holds the views of one inflated leaf block. Its position in
         * _ListDetailLayout equals the record index in _DataList and the button tag.
         */
        public LinearLayout DetailLayout;			// 内訳レイアウト

        public LinearLayout STLayout; 				// 同じ決済で再決済
        public LinearLayout StBtnLayout; 			// ボタンレイアウト
        public LinearLayout NetpayTypeLayout; 		// 決済種別
        public LinearLayout STMsgLayout;			// STメッセージ
        public LinearLayout RadioNumberLayout; 		// 配車番号
        public LinearLayout AmountLayout; 			// 支払い金額
        public LinearLayout FareLayout; 			// 運賃
        public LinearLayout AdvanceLayout; 			// 前払い
        public LinearLayout BookingFeeLayout; 		// 予約料金
        public LinearLayout CouponLayout; 			// クーポン
        public LinearLayout VipFeeLayout; 			// VIP迎車料金
    }

    //	------------------------------------------------------------------------------------------------------------------------
    // AsyncTaskList
    //	------------------------------------------------------------------------------------------------------------------------

    // 取得時ダイアログ無し --------------------------------------------------------------------

    /**
     * 取得処理用 Task
     */
    public class taskTransaction extends AsyncTask<String, Integer, Boolean> {

        /**
         * The message fields are set on the worker thread only when the request fails, and are
         * read in onPostExecute.
         */
        private String _MsgTitle	= "";
        private String _MsgText	= "";

        public ProgressDialog _ProgressDialog;

        @Override
        protected void onPreExecute(){
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskTransaction.OnPerExecute");
            try{
                // Runs on the UI thread before the request and replaces any displayed blocks with
                // the progress item.
                setlayout(0); // レイアウトセットにあるプログレス分のViewを表示
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskTransaction.doInBackground");

            Boolean bresult = false;

            try {
                Http_NetPayHistory httpNetPayHistory = new Http_NetPayHistory(getApplicationContext());
                // settlement_detail reports success as a boolean. The getters below are read only
                // after it returns true.
                bresult = httpNetPayHistory.settlement_detail(_OrderID); // 引数にオーダーID
                if(bresult) { // 問い合わせが有った場合
                    // 取得データをセット
                    _OrderedDate        = httpNetPayHistory.getOrderedDate();
                    _MustArrivalTime    = httpNetPayHistory.getMustArrivalTime();
                    _CompanyName        = httpNetPayHistory.getCompanyName();
                    _Cars               = httpNetPayHistory.getCars();
                    _Address            = httpNetPayHistory.getAddress();
                    _Building           = httpNetPayHistory.getBuilding();
                    _MeetingSpot        = httpNetPayHistory.getMeetingSpot();
                    _DestAddress        = httpNetPayHistory.getDestAddress();
                    _DestBuilding       = httpNetPayHistory.getDestBuilding();
                    _DestMeetingSpot    = httpNetPayHistory.getDestMeetingSpot();
                    // 取得情報dataList
                    _DataList           = httpNetPayHistory.getDataList();
                    // _DataCount, not the size of _DataList, sets how many blocks setlayout
                    // builds.
                    _DataCount          = httpNetPayHistory.getDataCount();
                }else{
                    // On failure, the server's title and text are kept for the dialog shown in
                    // onPostExecute.
                    _MsgTitle = httpNetPayHistory.getMessageTitle();
                    _MsgText = httpNetPayHistory.getMessageDetail();
                }
                return bresult;
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
                // An exception counts as failure. The message fields keep their empty initial
                // values in that case.
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskTransaction.onPostExecute");
            try {
                if(result){
                    // Builds one block per record. A count of 0 leaves the progress item in place.
                    setlayout(_DataCount); // レイアウトセット
                } else {
                    // A failed fetch ends with the server's message dialog instead of an empty
                    // detail screen.
                    showMessageDialogThisFinish(_MsgTitle,_MsgText);
                }
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
            }
        }

    }

    /**
     * 決済失敗等の再決済処理
     */
    public class taskReSettlementTransaction extends AsyncTask<String, Integer, Boolean> {

        // 表示用メッセージ
        private String _MsgTitle	= "";
        private String _MsgText	= "";
        /**
         * Stays empty unless exeReSettlement received a non-empty code.
         */
        private String _SecCode = "";

        public ProgressDialog _ProgressDialog;

        public void setNetPaySecCode(String seccode){
            _SecCode = seccode;
        }

        @Override
        protected void onPreExecute(){
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskReSettlementTransaction.OnPerExecute");
            try{
                // The spinner cannot be cancelled, so it blocks a second retry tap until the
                // result arrives.
                _ProgressDialog = new ProgressDialog(Activity_NetPayHistoryDetail.this);
                _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                _ProgressDialog.setTitle(getResources().getString(R.string.netpayhistorydetail_asyncdialog1_title1));
                _ProgressDialog.setMessage(getResources().getString(R.string.netpayhistorydetail_asyncdialog1_message1));
                _ProgressDialog.setCancelable(false);
                _ProgressDialog.show();
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskReSettlementTransaction.doInBackground");

            Boolean bresult = false;

            try {
                Http_NetPayHistory httpNetPayHistory = new Http_NetPayHistory(getApplicationContext());
                // _NetPayID and _NetPayType are read from the activity at this point, so they
                // belong to the row that setDetailRowIndex loaded last.
                bresult = httpNetPayHistory.re_settlement(_NetPayID, _NetPayType, _SecCode); // 引数に決済ID
                if(!bresult){
                    _MsgTitle 	= httpNetPayHistory.getMessageTitle().toString();
                    _MsgText 	= httpNetPayHistory.getMessageDetail().toString();
                }
                return bresult;
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskReSettlementTransaction.onPostExecute");

            try {
                // The spinner is dismissed before the next dialog, whatever the outcome.
                if (_ProgressDialog != null) {
                    _ProgressDialog.dismiss();
                    _ProgressDialog = null;
                }

                // Success shows a dialog whose close button fetches the detail again. Failure
                // offers a retry with another registered card instead.
                if(result){
                    // ダイアログ表示して詳細データを再取得する
                    showMessageDialogOnToouchOutside(getResources().getString(R.string.netpayhistorydetail_dialog1_title1),getResources().getString(R.string.netpayhistorydetail_dialog1_message1));

                } else {
                    showErrReSettlement(); // 決済再取得処理不具合時
                }
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
            }
        }

    }

    /**
     * 決済失敗等の他のカードでの再決済処理
     */
    public class taskChangeCardReSettlementTransaction extends AsyncTask<String, Integer, Boolean> {

        // 表示用メッセージ
        private String _MsgTitle	= "";
        private String _MsgText	= "";
        /**
         * Card ID and security code, set through setCardID before execute.
         */
        private String _CardID = "";
        private String _SecCode = "";

        public ProgressDialog _ProgressDialog;

        public void setCardID(String cardid, String seccode){
            _CardID = cardid;
            _SecCode = seccode;
        }

        @Override
        protected void onPreExecute(){
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskChangeCardReSettlementTransaction.OnPerExecute");
            try{
                // The same non-cancellable spinner as the same-type retry, built again for this
                // task.
                _ProgressDialog = new ProgressDialog(Activity_NetPayHistoryDetail.this);
                _ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                _ProgressDialog.setTitle(getResources().getString(R.string.netpayhistorydetail_asyncdialog1_title1));
                _ProgressDialog.setMessage(getResources().getString(R.string.netpayhistorydetail_asyncdialog1_message1));
                _ProgressDialog.setCancelable(false);
                _ProgressDialog.show();
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskChangeCardReSettlementTransaction.doInBackground");

            Boolean bresult = false;

            try {
                Http_NetPayHistory httpNetPayHistory = new Http_NetPayHistory(getApplicationContext());
                // Sends the loaded record's payment ID with the chosen card. The security code is
                // empty when the request comes from the card picker result.
                bresult = httpNetPayHistory.re_settlement_change_card(_NetPayID, _CardID, _SecCode); // 引数に決済ID

                if(!bresult){
                    _MsgTitle 	= httpNetPayHistory.getMessageTitle().toString();
                    _MsgText 	= httpNetPayHistory.getMessageDetail().toString();
                }
                return bresult;
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if(_IsTestMode) Global().showLog(LogMode.debag, "taskChangeCardReSettlementTransaction.onPostExecute");

            try {
                // The spinner is dismissed first, so the following dialog is not left behind it.
                if (_ProgressDialog != null) {
                    _ProgressDialog.dismiss();
                    _ProgressDialog = null;
                }

                if(result){
                    // ダイアログ表示して詳細データを再取得する
                    showMessageDialogOnToouchOutside(getResources().getString(R.string.netpayhistorydetail_dialog1_title1),getResources().getString(R.string.netpayhistorydetail_dialog1_message1));
                } else {
                    // A failed change-card retry shows the server's own message and does not offer
                    // the card picker again.
                    showMessageDialog(_MsgTitle.toString(),_MsgText.toString());
                }
            } catch (Exception e) {
                Global().showLog(LogMode.debag,
                        "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]",
                        true);
                Global().showLog(LogMode.error, e.getMessage());
            }
        }

    }

} // Activity_NetPayHistoryDetail
