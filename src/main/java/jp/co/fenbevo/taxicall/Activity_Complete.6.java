package jp.co.fenbevo.taxicall;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Completion screen for a taxi order: it shows one row per requested car, the latest arrival time
 * and the order sheet panel.
 */
public class Activity_Complete extends Base_ActivityV2  implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private Class_SlidingUpPanelLayout _SlidingLayout;
    private TextView _NoticeText;

    private LinearLayout _OrderSheetContents_Destination;
    private LinearLayout _OrderSheetContents_Pickup;
    private LinearLayout _OrderSheetContents_Order;
    /**
     * The nine rows are parallel sets: taxi layout, arrival bar, info text, indicator image and
     * icon image with the same suffix N belong together, and loop index i fills row i+1.
     */
    private LinearLayout _TaxiLayout1;
    private LinearLayout _TaxiLayout2;
    private LinearLayout _TaxiLayout3;
    private LinearLayout _TaxiLayout4;
    private LinearLayout _TaxiLayout5;
    private LinearLayout _TaxiLayout6;
    private LinearLayout _TaxiLayout7;
    private LinearLayout _TaxiLayout8;
    private LinearLayout _TaxiLayout9;
    private LinearLayout _ArrivalBarLayout1;
    private LinearLayout _ArrivalBarLayout2;
    private LinearLayout _ArrivalBarLayout3;
    private LinearLayout _ArrivalBarLayout4;
    private LinearLayout _ArrivalBarLayout5;
    private LinearLayout _ArrivalBarLayout6;
    private LinearLayout _ArrivalBarLayout7;
    private LinearLayout _ArrivalBarLayout8;
    private LinearLayout _ArrivalBarLayout9;
    private TextView _TaxiInfoText1;
    private TextView _TaxiInfoText2;
    private TextView _TaxiInfoText3;
    private TextView _TaxiInfoText4;
    private TextView _TaxiInfoText5;
    private TextView _TaxiInfoText6;
    private TextView _TaxiInfoText7;
    private TextView _TaxiInfoText8;
    private TextView _TaxiInfoText9;
    private ImageView _TaxiIconIndicatorImage1;
    private ImageView _TaxiIconIndicatorImage2;
    private ImageView _TaxiIconIndicatorImage3;
    private ImageView _TaxiIconIndicatorImage4;
    private ImageView _TaxiIconIndicatorImage5;
    private ImageView _TaxiIconIndicatorImage6;
    private ImageView _TaxiIconIndicatorImage7;
    private ImageView _TaxiIconIndicatorImage8;
    private ImageView _TaxiIconIndicatorImage9;
    private ImageView _TaxiIconImage1;
    private ImageView _TaxiIconImage2;
    private ImageView _TaxiIconImage3;
    private ImageView _TaxiIconImage4;
    private ImageView _TaxiIconImage5;
    private ImageView _TaxiIconImage6;
    private ImageView _TaxiIconImage7;
    private ImageView _TaxiIconImage8;
    private ImageView _TaxiIconImage9;
    private Data_Orders _Data_Orders;
    private Data_Replies _Data_Replies;

    /**
     * Stays 0 until assigned, in which case setTaxiState passes a start offset of 0 and a width of
     * 0.
     */
    private int _DisplayWidth = 0;
    private float _Density = 0;
    private FrameLayout _OrderSheetContents_BaseSize;
    private View _SheetUnderAreaView = null;

    /**
     * タクシーの状態表示
     */
    private void setTaxiState() {
        // Any exception, such as a non-numeric car count or an unparsable time, stops the
        // remaining rows and the notice text. It is only logged.
        try {

            int foundcars = 0;
            // The loop runs over the requested car count, not the reply count. Rows past foundcars
            // still show, marked with text20 and no arrival bar. Counts above 9 run the loop, but
            // those extra indices fill no row.
            int cars = Integer.parseInt(_Data_Orders.getCars());
            foundcars = _Data_Replies.getDataCount();

            SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Replacing "T" lets a "yyyy-MM-ddTHH:mm" value parse with this pattern.
            // DateFormat.parse(String) ignores trailing text, so any seconds after the minutes are
            // dropped.
            Date pickupdate = sdfymdhm.parse(_Data_Orders.getOrderDate().replace("T"," "));
            Global().showLog(Class_Global.LogMode.warning, "OrderDate=" + sdfymdhm.format(pickupdate), true);

            // This is 10 dp in pixels. At density 3.0 it gives 30 px, and a 1080 px display gives
            // dispwidth 1110.
            int startwidth = (int) (10 * _Density);
            int dispwidth = _DisplayWidth + startwidth;
            // Starting from the pickup time means the notice never shows a time earlier than
            // pickup. If every arrival is at or before pickup, the pickup time is shown.
            Date maxarrivaldate = pickupdate;
            Date nowdate = new Date();
            Global().showLog(Class_Global.LogMode.warning, "NowDate=" + sdfymdhm.format(nowdate), true);

            //台数分表示
            for (int i=0; i<cars; i++) {
                Date arrivaldate = null;

                // Selects the reply row read by the getters below. It must run before
                // getArrivalTime and the car image and name getters.
                _Data_Replies.setRowIndex(i);

                arrivaldate = sdfymdhm.parse(_Data_Replies.getArrivalTime().replace("T", " "));
                Global().showLog(Class_Global.LogMode.warning, "ArrivalDate1=" + sdfymdhm.format(arrivaldate), true);

                //一番遅いタクシーを配送完了日時とする
                if (maxarrivaldate.getTime() < arrivaldate.getTime()) {
                    maxarrivaldate = arrivaldate;
                }

                if (i == 0) {
                    _TaxiLayout1.setVisibility(View.VISIBLE);

                    // foundcars >= N means the reply data has a row for this slot. Otherwise the
                    // row gets the text20 label and its arrival bar is hidden, but the animation
                    // call below still runs.
                    if (foundcars >= 1) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    // The icon key becomes the matched toll entry itself, so
                                    // getTaxiIcon only shows a specific icon if that value is one
                                    // of its known names.
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage1.setImageDrawable(getTaxiIcon(taxiicon));
                        // The label reads as the car name, "/", the text19 string and then the
                        // radio number.
                        _TaxiInfoText1.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText1.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout1.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout1, _TaxiIconIndicatorImage1, 1);
                } else if (i == 1) {
                    _TaxiLayout2.setVisibility(View.VISIBLE);
                    if (foundcars >= 2) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage2.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText2.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText2.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout2.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout2, _TaxiIconIndicatorImage2, 2);
                } else if (i == 2) {
                    _TaxiLayout3.setVisibility(View.VISIBLE);
                    if (foundcars >= 3) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage3.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText3.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText3.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout3.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout3, _TaxiIconIndicatorImage3, 3);
                } else if (i == 3) {
                    _TaxiLayout4.setVisibility(View.VISIBLE);
                    if (foundcars >= 4) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage4.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText4.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText4.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout4.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout4, _TaxiIconIndicatorImage4, 4);
                } else if (i == 4) {
                    _TaxiLayout5.setVisibility(View.VISIBLE);
                    if (foundcars >= 5) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage5.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText5.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText5.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout5.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout5, _TaxiIconIndicatorImage5, 5);
                } else if (i == 5) {
                    _TaxiLayout6.setVisibility(View.VISIBLE);
                    if (foundcars >= 6) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage6.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText6.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText6.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout6.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout6, _TaxiIconIndicatorImage6, 6);
                } else if (i == 6) {
                    _TaxiLayout7.setVisibility(View.VISIBLE);
                    if (foundcars >= 7) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage7.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText7.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText7.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout7.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout7, _TaxiIconIndicatorImage7, 7);
                } else if (i == 7) {
                    _TaxiLayout8.setVisibility(View.VISIBLE);
                    if (foundcars >= 8) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage8.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText8.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText8.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout8.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout8, _TaxiIconIndicatorImage8, 8);
                } else if (i == 8) {
                    _TaxiLayout9.setVisibility(View.VISIBLE);
                    if (foundcars >= 9) {
                        String taxiicon = _Data_Replies.getCarImage();
                        String taxiname = _Data_Replies.getCarImageName();

                        //料金種別が設定されていたらアイコンを差し替える
                        if(!_Data_Orders.getVipType().equals("")){
                            for(int j = 0; j < CARGROUP_TOLL.length; j++){
                                if(_Data_Orders.getVipType().equals(CARGROUP_TOLL[j])){
                                    taxiicon = CARGROUP_TOLL[j];
                                    taxiname = CARGROUP_TOLLVALUE[j];
                                }
                            }
                        }

                        _TaxiIconImage9.setImageDrawable(getTaxiIcon(taxiicon));
                        _TaxiInfoText9.setText(taxiname + "/" + getString(R.string.activity_complete_text19) + _Data_Replies.getRadioNumber());
                    } else {
                        _TaxiInfoText9.setText(getString(R.string.activity_complete_text20));
                        _ArrivalBarLayout9.setVisibility(View.GONE);
                    }

                    setTaxiArrivalAnimation(dispwidth, startwidth, pickupdate, arrivaldate, nowdate, _ArrivalBarLayout9, _TaxiIconIndicatorImage9, 9);
                }

            }

            //最遅のタクシーの到着日時を表示
            String strsdf = getResources().getString(R.string.activity_complete_text54);
            // The pattern comes from a string resource, so the notice format can differ per
            // locale.
            SimpleDateFormat sdfmdhm = new SimpleDateFormat(strsdf);
            String arrivaldatetime = sdfmdhm.format(maxarrivaldate);
            _NoticeText.setText(getString(R.string.activity_complete_text4) + arrivaldatetime);

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setTaxiState");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }


    /**
     * 注文書画面お表示
     */
    private void setOrderSheet(int sheetNo) {
        // Cases 0 and 1 both show the order page. Exactly one of the three pages is visible after
        // cases 0 to 3. Any other number leaves visibility unchanged.
        switch (sheetNo) {
            case 0:
            case 1:
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Order.setVisibility(View.VISIBLE);
                break;
            case 2:
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Pickup.setVisibility(View.VISIBLE);
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);
                break;
            case 3:
                _OrderSheetContents_Destination.setVisibility(View.VISIBLE);
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);
                break;
            default:
        }
    }

    /**
     * The default anchor used when the heights are not usable.
     */
    private float _AnchorPoint = 0.6f;

    /**
     * Sets the sliding panel anchor so that the order sheet covers a set share of the area beneath
     * it, based on measured heights.
     */
    private void setOrderSheetHalf() {

        try {
            int baseheight = 0;

            // Heights are 0 before layout has run, so the default anchor is used instead of
            // dividing by zero. If _SheetUnderAreaView is still null, the exception is logged, and
            // both the anchor field and the panel stay unchanged.
            if (_SheetUnderAreaView.getHeight() == 0 || _OrderSheetContents_BaseSize.getHeight() == 0) {
                //高さが取得できない場合は、デフォルトのアンカーポイント値でスライド
                _AnchorPoint = 0.6f;

            } else {
                float chkpoint;
                // The base height is the larger of the order page height and the base size height.
                if (_OrderSheetContents_Order.getHeight() < _OrderSheetContents_BaseSize.getHeight()) {
                    baseheight = _OrderSheetContents_BaseSize.getHeight();
                } else {
                    baseheight = _OrderSheetContents_Order.getHeight();
                }

                if (_SheetUnderAreaView.getHeight() < baseheight) {
                    // Example: an under-area of 500 px and a base height of 1000 px give chkpoint
                    // of about 200 and an anchor of about 0.8. Because this branch requires
                    // under-area < base, the result always falls between 0.6 and 1.0.
                    chkpoint = _SheetUnderAreaView.getHeight() * 0.39999998f;
                    _AnchorPoint = 1.0f - (float) (chkpoint / baseheight);
                } else {
                    _AnchorPoint = 0.6f;
                }
            }

            _SlidingLayout.setAnchorPoint(_AnchorPoint);

            // A new anchor point does not move a panel that is already anchored by itself, so the
            // anchored position is applied again.
            if (_SlidingLayout.isAnchored()) {
                setSlidePositionAnchored();
            }

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setOrderSheetHalf");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

    }

    /**
     * タクシーアイコンの設定
     *
     * @param imagename
     */
    private Drawable getTaxiIcon(String imagename) {
        Drawable taxiicon = null;

        try {
            //不明ならNONEアイコン
            if (imagename.equals("none")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_none);
            } else if (imagename.equals("yonsya")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_yonsya);
            } else if (imagename.equals("yellow")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_yellow);
            } else if (imagename.equals("nguro")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_nguro);
            } else if (imagename.equals("black")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_black);
            } else if (imagename.equals("blue")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_blue);
            } else if (imagename.equals("green")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_green);
            } else if (imagename.equals("red")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_red);
            } else if (imagename.equals("white")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_list_taxi_white);
            } else if (imagename.equals("vip")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_vip);
            } else if (imagename.equals("vipwagon")) {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_vipwagon);
            } else {
                taxiicon = getResources().getDrawable(R.drawable.ico_indicator_none);
            }

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getTaxiIcon");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return taxiicon;
    }

    /**
     * 確認番号の表示
     *
     * @param confirmno
     */
    private Drawable getConfirmNoImage(String confirmno) {
        Drawable noimage = null;

        try{
            if (confirmno.equals("0")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_0);
            } else if (confirmno.equals("1")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_1);
            } else if (confirmno.equals("2")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_2);
            } else if (confirmno.equals("3")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_3);
            } else if (confirmno.equals("4")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_4);
            } else if (confirmno.equals("5")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_5);
            } else if (confirmno.equals("6")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_6);
            } else if (confirmno.equals("7")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_7);
            } else if (confirmno.equals("8")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_8);
            } else if (confirmno.equals("9")) {
                noimage = getResources().getDrawable(R.drawable.num_netpay_9);
            }

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: getTaxiIcon");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());

        }

        return  noimage;
    }
}
