package jp.co.fenbevo.taxicall;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private Context _Context;

    /**
     * Stays -1 until set, which makes the stored-card loop in setDisplay run zero times.
     */
    private int CREDIT_COUNT_MAX = -1;

    private boolean _IsGetCompanies = false;
    private boolean _IsSeekDest = false;

    private boolean _IsFlatRate = false;
    /**
     * Compared with "from" and "to" to choose which side gets the flat-rate background.
     */
    private String _FlatrateCourse = "";
    private boolean _IsGetNetpayInfo = false;

    /**
     * Both descriptions default to empty so the equals checks in setDisplay never see null from
     * here.
     */
    private String _PickupFeeDescription = "";
    private String _BookingFeeDescription = "";
    private boolean _IsShowMinutesToWaitForPickUp = false;

    private Data_Orders _Data_Orders;
    private LinearLayout _SheetContentLoadingLayout;
    private LinearLayout _SheetContentDetailLayout;
    private LinearLayout _ItemOrderPickupBuildingLayout;
    private TextView _ItemOrderPickupBuildingTitle;
    private TextView _ItemOrderPickupBuildingValue;
    private LinearLayout _ItemOrderPickupMeetingSpotLayout;
    private TextView _ItemOrderPickupMeetingSpotValue;
    private LinearLayout _ItemOrderGetoffBuildingLayout;
    private TextView _ItemOrderGetoffBuildingValue;
    private LinearLayout _ItemOrderGetoffMeetingSpotLayout;
    private TextView _ItemOrderGetoffMeetingSpotValue;

    private TextView _OrderSheetPickuptimeText;
    private TextView _OrderSheetPickuptimeTitleText;
    private TextView _OrderSheetGeishaPickupTextView;
    private TextView _OrderSheetGeishaBookingTextView;

    private LinearLayout _ItemOrderPickupVisitLayout;
    private TextView _ItemOrderPickupVisitValue;

    private TextView _ItemOrderPickupAddressValue;
    private LinearLayout _ItemOrderPickupStreetViewLayout;

    private LinearLayout _ItemOrderGetoffLoadingProgressLayout;
    private LinearLayout _ItemOrderGetoffAddressLayout;
    private TextView _ItemOrderGetoffAddressValue;
    private LinearLayout _ItemOrderGetoffStreetViewLayout;

    private LinearLayout _ItemOrderGetoffSearchLayout;
    private ImageView _ItemOrderGetoffLeftIconImage;

    private LinearLayout _ItemOrderPriorityReservationMainLayout;
    private TextView _ItemOrderPriorityReservationMessageTextView;
    private LinearLayout _ItemOrderPriorityReservationCheckLayout;
    private int _PriorityBookingFee;

    private LinearLayout _OrderSheetFlatrateFlightLayout;
    private TextView _OrderSheetFlatrateFlightValue;
    private TextView _OrderSheetFlatrateValue;
    private LinearLayout _OrderSheetFlatrateNameboardLayout;
    private TextView _OrderSheetFlatrateNameboardTitle;
    private TextView _OrderSheetFlatrateNameboardValue;

    private TextView _OrderSheetKanaNameTitle;
    private TextView _OrderSheetKanaNameValue;
    private TextView _OrderSheetMobilePhoneTitle;
    private TextView _OrderSheetMobilePhoneValue;

    private TextView _OrderSheetAgreementTitle;
    private TextView _OrderSheetAgreementValue;

    private FrameLayout _OrderSheetVehicleVipFeeLayout;
    private LinearLayout _OrderSheetVehicleVipFeeProgressLayout;
    private TextView _OrderSheetVehicleVipFee_TextView;
    private ImageView _OrderSheetVehicleCarsImageView;
    private TextView _OrderSheetVehicleCarType_TextView;
    private TextView _OrderSheetVehicleCars_TextView;
    private RelativeLayout _BaseOrderSheetCloseButtonLayout;

    /**
     * setDisplay fills the sheet only while this is true.
     */
    private boolean _IsHalfScreen;


    /**
     * Rebuilds the order sheet from _Data_Orders and the activity flags. It does so only when
     * companies have been fetched and the sheet is at half height; when companies are fetched but
     * the sheet is not half height, it does nothing. Before companies arrive, it moves to a single
     * tab and starts the company search. Any exception is logged and swallowed, which can leave
     * the sheet partly updated and the footer button unchanged.
     */
    private void setDisplay()
    {
        Global().showLog(Class_Global.LogMode.debag, "setDisplay", true);
        try {
            if (_IsGetCompanies) {
                if (_IsHalfScreen) {

                    // Three tabs when the company shows the destination ("1"), two otherwise. The
                    // move is issued only when the count differs, so repeated calls do not move
                    // again.
                    if (_Data_Orders.getCompanyShowDest().equals("1")) {
                        if (getTabViewCount() != 3) setTabViewMove(3, true);
                    } else
                    {
                        if (getTabViewCount() != 2) setTabViewMove(2, true);
                    }

                    //ウェイトの非表示
                    _SheetContentLoadingLayout.setVisibility(View.GONE);
                    _SheetContentDetailLayout.setVisibility(View.VISIBLE);
                    // Set only when a real must-arrival time is shown; it gates the flat-rate fare
                    // amount.
                    boolean isshowfare = false;
                    // The if (true) blocks only group the rows of each section and always run.
                    if (true)
                    {
                        //乗車地
                        if (true)
                        {
                            //住所
                            _ItemOrderPickupAddressValue.setText(_Data_Orders.getCity() + _Data_Orders.getTown() + _Data_Orders.getChoume() + _Data_Orders.getBanchi());
                            // INVISIBLE rather than GONE keeps the street-view slot's space, so
                            // the row layout does not shift when the city is empty.
                            if (_Data_Orders.getCity().equals("")) {
                                _ItemOrderPickupStreetViewLayout.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                _ItemOrderPickupStreetViewLayout.setVisibility(View.VISIBLE);
                            }

                            //マンション名
                            if (Global().getIsLanguageJp()) {
                                if (_Data_Orders.getBuilding().equals("")) {
                                    _ItemOrderPickupBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                    // The visit value is compared with the text of a string
                                    // resource, so it only matches if it was stored from that same
                                    // resource in the current language.
                                    if (_Data_Orders.getVisit().equals(getResources().getString(R.string.dialog_order_pickup_instructions_require1))) {
                                        _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                        _ItemOrderPickupBuildingValue.setText(getResources().getString(R.string.activity_order_detail_pickup_building_hint2));
                                    } else {
                                        _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                        _ItemOrderPickupBuildingValue.setText(getResources().getString(R.string.activity_order_detail_pickup_building_hint1));
                                    }
                                } else {
                                    _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                    // Building and meeting-spot texts pass through
                                    // getShorteningString with a limit of 11 before display.
                                    String settext = Global().getShorteningString(_Data_Orders.getBuilding(), 11);
                                    _ItemOrderPickupBuildingValue.setText(settext);
                                    _ItemOrderPickupBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                }
                            }
                            else
                            {
                                // Non-Japanese display hides the building row; this method never
                                // sets it back to VISIBLE.
                                _ItemOrderPickupBuildingLayout.setVisibility(View.GONE);
                            }

                            //待ち合わせ場所
                            if (Global().getIsLanguageJp()) {
                                if (_Data_Orders.getMeetingSpot().equals("")) {
                                    _ItemOrderPickupMeetingSpotValue.setText(getResources().getString(R.string.activity_order_detail_pickup_meetingspot_hint));
                                    _ItemOrderPickupMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                } else {
                                    String settext = Global().getShorteningString(_Data_Orders.getMeetingSpot(), 11);
                                    _ItemOrderPickupMeetingSpotValue.setText(settext);
                                    _ItemOrderPickupMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                }

                                //フラットレート乗車地の親layoutの背景色を変更する
                                if (_IsFlatRate && _FlatrateCourse.equals("from"))
                                {
                                    LinearLayout OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderPickupBuildingLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                    OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                                    OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderPickupMeetingSpotLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                    OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                                }
                            }
                            else
                            {
                                // As with the building row, nothing in this method makes the
                                // meeting-spot row visible again.
                                _ItemOrderPickupMeetingSpotLayout.setVisibility(View.GONE);
                            }


                            //訪問指示（会社情報で表示する場合のみ）
                            if (_Data_Orders.getCompanyShowVisit().length() > 0 && Global().getIsLanguageJp())
                            {
                                _ItemOrderPickupVisitLayout.setVisibility(View.VISIBLE);
                                _ItemOrderPickupVisitValue.setText(_Data_Orders.getVisit());
                                // This block runs after the building block, so the title colour
                                // chosen here overrides the one set above. Note that it tests
                                // Global().getPickupBuilding() rather than the building on
                                // _Data_Orders.
                                if (_Data_Orders.getVisit().equals(getResources().getString(R.string.dialog_order_pickup_instructions_require1))
                                    && Global().getPickupBuilding().equals("")
                                        )
                                {
                                    _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                    _ItemOrderPickupBuildingValue.setHint(getResources().getString(R.string.activity_order_detail_pickup_building_hint2));
                                } else {
                                    _ItemOrderPickupBuildingTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                    _ItemOrderPickupBuildingValue.setHint(getResources().getString(R.string.activity_order_detail_pickup_building_hint1));
                                }
                            }
                            else
                            {
                                _ItemOrderPickupVisitLayout.setVisibility(View.GONE);
                            }


                            //配車リクエスト：予約時
                            if (Global().getIsCacheReserved() && _Data_Orders.getCompanyShowMustArrivalTime().equals("1"))
                            {
                                changePickupTimeRadioButton(false);

                                String mustarrivalContentTmp = _Data_Orders.getMustArrivalTimeForCombination();
                                String mustarrivalContent = "";
                                // The combined value must look like "date time" with the date
                                // split by "-" and the time by ":". A missing part throws an index
                                // error and a non-numeric part a NumberFormatException. Both land
                                // in the outer catch, so every row after this one keeps its old
                                // content.
                                String[] mustarrivaldatetime = mustarrivalContentTmp.split(" ");
                                String[] mustarrivaldate = mustarrivaldatetime[0].split("-");
                                String[] mustarrivaltime = mustarrivaldatetime[1].split(":");
                                // The all-nines date marks a must-arrival time that has not been
                                // chosen. The row then reads as required, with a red title and
                                // placeholder-coloured text, and isshowfare stays false.
                                if (mustarrivaldate[0].equals("9999") && mustarrivaldate[1].equals("99") && mustarrivaldate[2].equals("99"))
                                {
                                    mustarrivalContent = getResources().getString(R.string.common_required);
                                    _OrderSheetPickuptimeTitleText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                    _OrderSheetPickuptimeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                }
                                else
                                {
                                    _OrderSheetPickuptimeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                    if (Global().getIsLanguageJp()) {
                                        // Integer.valueOf drops leading zeros from month, day and
                                        // hour, while minutes keep their two digits. For example
                                        // "03", "05" and "09"/"30" give 3月5日 9:30 in Japanese and
                                        // 3/5 9:30 otherwise.
                                        mustarrivalContent = Integer.valueOf(mustarrivaldate[1]) + "月" + Integer.valueOf(mustarrivaldate[2]) + "日 " + Integer.valueOf(mustarrivaltime[0]) + ":" + mustarrivaltime[1];
                                    }
                                    else
                                    {
                                        mustarrivalContent = Integer.valueOf(mustarrivaldate[1]) + "/" + Integer.valueOf(mustarrivaldate[2]) + " " + Integer.valueOf(mustarrivaltime[0]) + ":" + mustarrivaltime[1];
                                    }
                                    // Only a real must-arrival time on a reserved order sets this.
                                    // It decides whether the flat-rate fare below shows an amount
                                    // or "---".
                                    isshowfare = true;
                                    _OrderSheetPickuptimeTitleText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                }
                                _OrderSheetPickuptimeText.setText(mustarrivalContent);

                                //予約手数料の表示
                                if (_BookingFeeDescription != null)
                                    _OrderSheetGeishaBookingTextView.setText(_BookingFeeDescription);
                                else
                                    _OrderSheetGeishaBookingTextView.setText("");

                                // An empty description and the literal text "null" both hide the
                                // booking-fee label.
                                if (_BookingFeeDescription.equals("") || _BookingFeeDescription.equals("null"))
                                {
                                    _OrderSheetGeishaBookingTextView.setVisibility(View.GONE);
                                }
                                else
                                {
                                    _OrderSheetGeishaBookingTextView.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                changePickupTimeRadioButton(true);

                                //予約時以外の表示：最短＆指定表示
                                if (_IsShowMinutesToWaitForPickUp) {
                                    _OrderSheetPickuptimeText.setText(_Data_Orders.getCanWaitMinutesName());
                                } else {
                                    // Without the wait-minutes option, the literal "15" is
                                    // prefixed to the find-time text.
                                    _OrderSheetPickuptimeText.setText("15" + getResources().getString(R.string.activity_order_detail_findtime));
                                }
                                //予約以外の場合、「予約手数料」ラベルを非表示
                                _OrderSheetGeishaBookingTextView.setVisibility(View.GONE);
                            }

                            String  geishapickupvalue;
                            // An empty pickup-fee description falls back to the "none" string, so
                            // the row is never left blank.
                            if (!_PickupFeeDescription.equals(""))
                            {
                                geishapickupvalue = _PickupFeeDescription;
                            }
                            else
                            {
                                geishapickupvalue = (getResources().getString(R.string.activity_order_detail_geisha_value_none));
                            }
                            _OrderSheetGeishaPickupTextView.setText(geishapickupvalue);

                        }

                        //降車地
                        if (true)
                        {
                            // While the destination is being sought, only the progress row is
                            // shown and every drop-off row is hidden.
                            if (_IsSeekDest) {
                                _ItemOrderGetoffLoadingProgressLayout.setVisibility(View.VISIBLE);

                                _ItemOrderGetoffAddressLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffBuildingLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffStreetViewLayout.setVisibility(View.GONE);
                                _ItemOrderGetoffSearchLayout.setVisibility(View.GONE);
                            } else {
                                // An empty destination city leaves only the search row visible.
                                // The address text is set to its hint even though its row is
                                // hidden.
                                if (_Data_Orders.getDestCity().equals("")) {
                                    _ItemOrderGetoffLoadingProgressLayout.setVisibility(View.GONE);

                                    _ItemOrderGetoffAddressValue.setText(getResources().getString(R.string.activity_order_detail_getoff_address_hint));
                                    _ItemOrderGetoffAddressLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffBuildingLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffStreetViewLayout.setVisibility(View.GONE);
                                    _ItemOrderGetoffSearchLayout.setVisibility(View.VISIBLE);

                                    //住所
                                    _ItemOrderPickupAddressValue.setText(_Data_Orders.getCity() + _Data_Orders.getTown() + _Data_Orders.getChoume() + _Data_Orders.getBanchi());

                                    _ItemOrderGetoffLeftIconImage.setVisibility(View.GONE);

                                    setGotoffbutton();
                                } else {
                                    _ItemOrderGetoffLoadingProgressLayout.setVisibility(View.GONE);

                                    _ItemOrderGetoffAddressValue.setText(_Data_Orders.getDestCity() + _Data_Orders.getDestTown() + _Data_Orders.getDestChoume() + _Data_Orders.getDestBanchi());
                                    _ItemOrderGetoffAddressLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffBuildingLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffStreetViewLayout.setVisibility(View.VISIBLE);
                                    _ItemOrderGetoffSearchLayout.setVisibility(View.GONE);

                                    _ItemOrderGetoffLeftIconImage.setVisibility(View.GONE);

                                    setGotoffbutton();

                                    //マンション名
                                    if (Global().getIsLanguageJp()) {
                                        // Same rules as the pickup side: placeholder hint when
                                        // empty, shortened blue text otherwise, and the row hidden
                                        // outside Japanese.
                                        if (_Data_Orders.getDestBuilding().equals("")) {
                                            _ItemOrderGetoffBuildingValue.setText(getResources().getString(R.string.activity_order_detail_getoff_building_hint));
                                            _ItemOrderGetoffBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                        } else {
                                            String settext = Global().getShorteningString(_Data_Orders.getDestBuilding(), 11);
                                            _ItemOrderGetoffBuildingValue.setText(settext);
                                            _ItemOrderGetoffBuildingValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                        }
                                    }
                                    else
                                    {
                                        _ItemOrderGetoffBuildingLayout.setVisibility(View.GONE);
                                    }

                                    //待ち合わせ場所
                                    if (Global().getIsLanguageJp()) {
                                        if (_Data_Orders.getDestMeetingSpot().equals("")) {
                                            _ItemOrderGetoffMeetingSpotValue.setText(getResources().getString(R.string.activity_order_detail_pickup_meetingspot_hint));
                                            _ItemOrderGetoffMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                        } else {
                                            String settext = Global().getShorteningString(_Data_Orders.getDestMeetingSpot(), 11);
                                            _ItemOrderGetoffMeetingSpotValue.setText(settext);
                                            _ItemOrderGetoffMeetingSpotValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                        }
                                    }
                                    else
                                    {
                                        _ItemOrderGetoffMeetingSpotLayout.setVisibility(View.GONE);
                                    }

                                }
                            }

                            //フラットレート降車地の親layoutの背景色を変更する
                            if (_IsFlatRate && _FlatrateCourse.equals("to"))
                            {
                                LinearLayout OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderGetoffBuildingLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                                OrderSheetFlatrateLayout = (LinearLayout)_ItemOrderGetoffMeetingSpotLayout.findViewById(R.id.BaseItem_v2_MainLayout);
                                OrderSheetFlatrateLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
                            }

                            setGotoffbutton();
                        }

                        //車種
                        if (true)
                        {
                            //車種の表示処理
                            int toll = View.GONE;
                            String carimg = "ico_list_car_taxi";
                            // CARGROUP_TOLLVALUE and CARGROUP_TOLL are read with the same index,
                            // so they must stay parallel, and CARGROUP_TOLL must be at least as
                            // long.
                            for (int i=0; i<CARGROUP_TOLLVALUE.length; i++)
                            {
                                if (_Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[i]))
                                {
                                    // A VIP fee of zero or less shows the progress layout in place
                                    // of the fee text. A positive fee is put into the "@VipFee"
                                    // placeholder.
                                    if (_Data_Orders.getVipFee() > 0)
                                    {
                                        String strVipFee = getResources().getString(R.string.activity_order_detail_vehicle_vipfee_value);
                                        strVipFee = strVipFee.replace("@VipFee", String.valueOf(_Data_Orders.getVipFee()));
                                        _OrderSheetVehicleVipFee_TextView.setText(strVipFee);
                                        _OrderSheetVehicleVipFeeProgressLayout.setVisibility(View.INVISIBLE);
                                        _OrderSheetVehicleVipFee_TextView.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        _OrderSheetVehicleVipFeeProgressLayout.setVisibility(View.VISIBLE);
                                        _OrderSheetVehicleVipFee_TextView.setVisibility(View.INVISIBLE);
                                    }
                                    toll = View.VISIBLE;
                                    carimg = "ico_list_car_" + CARGROUP_TOLL[i];
                                    // Setting i to the length ends the loop after the first
                                    // matching car type.
                                    i = CARGROUP_TOLLVALUE.length; // ループを抜ける
                                }
                            }
                            _OrderSheetVehicleVipFeeLayout.setVisibility(toll);
                            // With no car-type match, carimg stays the taxi name and the fee
                            // layout stays GONE. getResId falls back to the taxi drawable when the
                            // built name has no resource.
                            _OrderSheetVehicleCarsImageView.setImageDrawable(getResources().getDrawable(getResId(carimg, R.drawable.ico_list_car_taxi)));
                            if (Global().getIsLanguageJp()) {
                                _OrderSheetVehicleCarType_TextView.setText(_Data_Orders.getCarType());
                            }
                            else
                            {
                                _OrderSheetVehicleCarType_TextView.setText(_Data_Orders.getEnCarType());
                            }
                            _OrderSheetVehicleCars_TextView.setText(_Data_Orders.getCars() + getResources().getString(R.string.activity_order_detail_vehicle_cars_value));

                        }


                        // A flat-rate order shows a fixed label in place of the pickup-time
                        // choice.
                        if (_IsFlatRate)
                        {
                            setPickupTimeRadioButton(false, getResources().getString(R.string.activity_order_detail_Flatrate));

                            // Only "from" orders show the flight row. FlightTime must contain ":",
                            // or the split fails into the outer catch. The hour loses its leading
                            // zero, so "07:05" shows as 7:05 followed by the flight number.
                            if (_Data_Orders.getFlatrateCourse().equals("from")) {
                                String flighttimecontentTmp = _Data_Orders.getFlightTime();
                                String[] mustarrivaltime = flighttimecontentTmp.split(":");
                                String mustarrivalcontent = Integer.valueOf(mustarrivaltime[0]) + ":" + mustarrivaltime[1];
                                String flightvalue = mustarrivalcontent + " " + _Data_Orders.getFlightNumber();
                                _OrderSheetFlatrateFlightValue.setText(flightvalue);
                                _OrderSheetFlatrateFlightLayout.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                _OrderSheetFlatrateFlightLayout.setVisibility(View.GONE);
                            }
                            // "%1$,3d" groups thousands with the default locale and pads to width
                            // 3. For example 12000 becomes "12,000" and 5 becomes "  5".
                            String fare = String.format("%1$,3d", _Data_Orders.getFlatRateFare());
                            // The fare amount appears only when isshowfare was set by a chosen
                            // must-arrival time. Otherwise the amount is replaced by "---" and the
                            // unit text is kept.
                            if (isshowfare)
                                fare += getResources().getString(R.string.activity_order_detail_flatratecost_value);
                            else
                                fare = "---" + getResources().getString(R.string.activity_order_detail_flatratecost_value);
                            _OrderSheetFlatrateValue.setText(fare);

                            //看板名の表示
                            if (Global().getIsShowFlatRateNameBoard()) {
                                _OrderSheetFlatrateNameboardLayout.setVisibility(View.VISIBLE);
                                if (_Data_Orders.getNameBoard().equals(""))
                                {
                                    _OrderSheetFlatrateNameboardTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                    _OrderSheetFlatrateNameboardValue.setText(getResources().getString(R.string.common_required));
                                    _OrderSheetFlatrateNameboardValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                                }
                                else {
                                    _OrderSheetFlatrateNameboardTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                    _OrderSheetFlatrateNameboardValue.setText(_Data_Orders.getNameBoard());
                                    _OrderSheetFlatrateNameboardValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                                }
                            }
                            else
                            {
                                _OrderSheetFlatrateNameboardLayout.setVisibility(View.GONE);
                                _OrderSheetFlatrateNameboardValue.setText("");
                            }

                        }
                        else
                        {
                            // A company value of "0" means no arrival time, so a fixed Pickup
                            // label is shown; any other value enables the time choice.
                            if (_Data_Orders.getCompanyShowMustArrivalTime().equals("0"))
                                setPickupTimeRadioButton(false, getResources().getString(R.string.activity_order_detail_Pickup));
                            else
                                setPickupTimeRadioButton(true);
                        }

                        // The "@fee" placeholder takes _PriorityBookingFee. Each call sets a new
                        // click listener, replacing the previous one.
                        if (_Data_Orders.getIsPriorityBooking())
                        {
                            String value = getResources().getString(R.string.activity_order_detail_priority_message);
                            value = value.replace("@fee", String.valueOf(_PriorityBookingFee));
                            _ItemOrderPriorityReservationMainLayout.setVisibility(View.VISIBLE);
                            _ItemOrderPriorityReservationMessageTextView.setText(value);
                            _ItemOrderPriorityReservationCheckLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialogPriorityReservationOff();
                                }
                            });
                        }
                        else
                        {
                            _ItemOrderPriorityReservationMainLayout.setVisibility(View.GONE);
                        }

                        //ネット決済
                        if (_Data_Orders.getIsNetPay() && Global().getIsSignin() && _IsGetNetpayInfo)
                        {
                            if (_Data_Orders.getNetPayType().equals("au"))
                            {
                                setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.au, getResources().getString(R.string.activity_order_detail_netpayinfo_value_au));
                            }
                            else
                            {
                                if (_Data_Orders.getNetPayType().equals("ya"))
                                {
                                    setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.ya, getResources().getString(R.string.common_netpay_ya));
                                }
                                else
                                {
                                    if (_Data_Orders.getNetPayType().equals("do"))
                                    {
                                        setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.ico_do, getResources().getString(R.string.common_netpay_do));
                                    }
                                    else
                                    {
                                        if (_Data_Orders.getNetPayType().equals("ca"))
                                        {
                                            int cardtypeimage = R.drawable.card;
                                            String cardnum = "";
                                            String cardnamevalue = "";
                                            // Starting at -1, this loop runs zero times unless
                                            // CREDIT_COUNT_MAX has been set, and cardnum then
                                            // stays empty. There is no break, so if several card
                                            // IDs match, the last one wins.
                                            for (int i=0; i<CREDIT_COUNT_MAX; i++)
                                            {
                                                if (_Data_Orders.getCreditExpirationID().equals(Global().getCardID(i)))
                                                    cardnum = Global().getCardNumber(i);
                                            }

                                            // The card image follows the type derived from the
                                            // card number, falling back to the generic card
                                            // drawable.
                                            cardtypeimage = Class_Utility.getImageResId(Class_Utility.getCardTypeValue(cardnum), R.drawable.card, _Context);
                                            cardnamevalue = changeCardID2Name(_Data_Orders.getCreditExpirationID());

                                            setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), cardtypeimage, cardnamevalue);
                                        }
                                        else
                                        {
                                            // Any other pay type shows the generic card image with
                                            // an empty name.
                                            setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), true, Global().getCustomerName() + getResources().getString(R.string.activity_order_detail_mister), R.drawable.card, "");
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            setDataOrdersIsNetPayClear();
                            setNetPaySwitchValue(_Data_Orders.getIsShowNetPay(), false, "", -1, "");
                        }

                        //カナ
                        if (true)
                        {
                            // An empty kana name, an empty phone number or no agreement marks that
                            // row as required with a red title.
                            if (_Data_Orders.getKanaName().equals(""))
                            {
                                _OrderSheetKanaNameTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                _OrderSheetKanaNameValue.setText(getResources().getString(R.string.common_required));
                                _OrderSheetKanaNameValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                            }
                            else
                            {
                                _OrderSheetKanaNameTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                _OrderSheetKanaNameValue.setText(_Data_Orders.getKanaName());
                                _OrderSheetKanaNameValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                            }
                        }

                        //携帯No
                        if (true)
                        {
                            if (_Data_Orders.getTelephone().equals(""))
                            {
                                _OrderSheetMobilePhoneTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                _OrderSheetMobilePhoneValue.setText(getResources().getString(R.string.common_required));
                                _OrderSheetMobilePhoneValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_placeholder));
                            }
                            else
                            {
                                _OrderSheetMobilePhoneTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                _OrderSheetMobilePhoneValue.setText(_Data_Orders.getTelephone());
                                _OrderSheetMobilePhoneValue.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_blue));
                            }
                        }

                        //規約同意
                        if (true)
                        {
                            if (Global().getIsAgreement())
                            {
                                _OrderSheetAgreementTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_base));
                                _OrderSheetAgreementValue.setText(getResources().getString(R.string.activity_order_detail_agreement_agreed));
                            }
                            else
                            {
                                _OrderSheetAgreementTitle.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                                _OrderSheetAgreementValue.setText(getResources().getString(R.string.activity_order_detail_agreement_nonagree));
                            }
                        }

                        // ゴールド配車ランクアイテムの設定
                        setGoldRankItems();
                    }

                    // The close button and shadow are shown only for non-flat-rate orders; nothing
                    // here hides them again.
                    if (!_IsFlatRate)
                    {
                        _BaseOrderSheetCloseButtonLayout.setVisibility(View.VISIBLE);
                        setShadowType(1);
                    }

                    // The footer button is enabled only after every row has been filled. An
                    // exception earlier skips this step.
                    setPickupFooterButtonEnable(true);
                }
            } else {

                // Before companies are fetched the sheet is reduced to one tab while the search
                // runs.
                if (getTabViewCount() != 1) setTabViewMove( 1, true );

                setCompanySeek();
            }
        }
        catch (Exception e)
        {
            // getMessage() can be null for some exceptions, so the second log line may carry no
            // text.
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDisplay");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

}
