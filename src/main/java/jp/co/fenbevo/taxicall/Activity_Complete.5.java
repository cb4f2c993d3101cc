package jp.co.fenbevo.taxicall;
import android.app.ActionBar;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for a single order in _Data_Orders. It shows the order's status title, vehicle, payment,
 * contact and place details, plus map markers for pickup and, when known, drop-off.
 */
public class Activity_Complete extends Base_ActivityV2
implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private ActionBar _ActionBar;
    private Data_Orders _Data_Orders;
    private GoogleMap _GoogleMap = null;

    private LinearLayout _ReserveLayout;
    private TextView _ReserveDetailText;
	private TextView _NoticeText;

	private TextView _CompanyNameText;
    private TextView _RatingText;
    private ImageView _RatingImage;

	private TextView _CarsText;
	private TextView _CarTypeText;
    private ImageView _CarTypeImageView;
    private LinearLayout _CancelLayout;

    private TextView _NetpayUseText;
    private LinearLayout _NetpayAccountLayout;
    private TextView _AccountNameText;
    private TextView _CreditNoText;
    private LinearLayout _ConfirmNoLayout;
    private ImageView _ConfirmNo1;
    private ImageView _ConfirmNo2;
    private ImageView _ConfirmNo3;
    private ImageView _ConfirmNo4;
    private ImageView _CreditIconImage;

    private LinearLayout _NetpayPriorityIconLayout;
    private LinearLayout _CompleteItemCouponLayout;
    private TextView _CompleteItemCouponText;

    private LinearLayout _OtherLayout;
    private TextView _OtherText;

    private LinearLayout _FlatRateLayout;
    private TextView _FlatRateText;
    private LinearLayout _HandicapLayout;
    private LinearLayout _FlightLayout;
    private TextView _FlightNoText;
    private TextView _FlightTimeText;

    private LinearLayout _NameBoardLayout;
    private TextView _NameBoardText;

    private LinearLayout _KanaNameLayout;
    private TextView _KanaNameText;
    private TextView _PhoneText;
    private TextView _InqiryText;

    private TextView _PickupAddressText;
    private LinearLayout _PickupBuildingLayout;
    private TextView _PickupBuildingText;
    private LinearLayout _PickupMeetingSpotLayout;
    private TextView _PickupMeetingSpotText;
    private LinearLayout _PickupVisitLayout;
    private TextView _PickupVisitText;
    private LinearLayout _PickupStreetViewLayout;

    private TextView _GetoffAddressText;
    private LinearLayout _GetoffBuildingLayout;
    private TextView _GetoffBuildingText;
    private LinearLayout _GetoffMeetingSpotLayout;
    private TextView _GetoffMeetingSpotText;
    /**
     * Set to true only when the order has a rating. It is reset to false when the order was
     * cancelled, has a cancel request, or got no car. So the rating block has to run before the
     * status block.
     */
    private boolean _IsRating = false;

    /**
     * Everything runs inside one try block. The first exception logs the error and stops the
     * method, so every later step is skipped and its views keep their layout defaults. Causes
     * include a timestamp that fails to parse, a confirmation number shorter than 4 characters, or
     * a null map.
     */
    private void setDisplay()
    {
        Global().showLog(Class_Global.LogMode.debag, "Begin setDisplay");

        try
        {
            //==================================
            // 会社ロゴの取得
            //==================================
            CompanyLogoTask companytask = new CompanyLogoTask();

            // AsyncTaskクラスは並列動作させるための設定
            companytask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");

            // 会社名
            _CompanyNameText.setText(_Data_Orders.getCompanyName());

            // 評価
            if(_Data_Orders.getRating().equals("")){

                _RatingText.setVisibility(View.VISIBLE);
                _RatingImage.setVisibility(View.GONE);
            }else{
                // An empty rating keeps the text row. Any other value switches to the image row.
                _IsRating = true;
                _RatingText.setVisibility(View.GONE);
                _RatingImage.setVisibility(View.VISIBLE);

                // A value other than "0" to "5" leaves the image row visible with whatever
                // drawable it already had.
                if(_Data_Orders.getRating().equals("0")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_00));

                }else if(_Data_Orders.getRating().equals("1")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_10));

                }else if(_Data_Orders.getRating().equals("2")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_20));

                }else if(_Data_Orders.getRating().equals("3")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_30));

                }else if(_Data_Orders.getRating().equals("4")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_40));

                }else if(_Data_Orders.getRating().equals("5")){

                    _RatingImage.setImageDrawable(getResources().getDrawable(R.drawable.img_order_rating_50));
                }
            }

            //==================================
            // アクションバーのタイトル
            //==================================
            SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Server timestamps arrive with a "T" between date and time, and callers replace it
            // with a space before parsing. parse(String) stops after the minutes and ignores
            // trailing text, so "08:15:30" is read as 08:15. Both formats use the device's default
            // time zone.
            SimpleDateFormat sdfmdhm = new SimpleDateFormat("MM月dd日 HH:mm");

            // A cancel request decides the title before the reply state is checked. A pending
            // cancel shows text10; a finished one shows text12 and the reply time.
            if(_Data_Orders.getIsCancelRequest().equals("1")){
                // キャンセル依頼時

                if(_Data_Orders.getIsCanceled().equals("1")){
                    setTrackScreenName(getString(R.string.activity_complete_text12));
                    _ActionBar.setTitle(R.string.activity_complete_text12);

                    _NoticeText.setText(getString(R.string.activity_complete_text12));
                    _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

                    // The cancel reply time must parse as "yyyy-MM-dd HH:mm". If it fails, the
                    // rest of the screen is not filled in.
                    Date canceldate = sdfymdhm.parse(_Data_Orders.getCancelRepliedDate().replace("T", " "));
                    _ReserveDetailText.setText(getString(R.string.activity_complete_text13) + "：" + sdfmdhm.format(canceldate));

                    _RatingText.setText(getString(R.string.activity_complete_text3));
                    _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    _IsRating = false;
                }else{
                    setTrackScreenName(getString(R.string.activity_complete_text10));
                    _ActionBar.setTitle(R.string.activity_complete_text10);

                    _NoticeText.setText(getString(R.string.activity_complete_text10));
                    _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

                    _ReserveDetailText.setText(getString(R.string.activity_complete_text11));
                    _RatingText.setText(getString(R.string.activity_complete_text3));
                    _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                    _IsRating = false;
                }
                // Red is applied again here, so both cancel outcomes end up with red notice text.
                _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));
                _ReserveLayout.setVisibility(View.VISIBLE);
            }else{
                // A replied order splits on reserved versus immediate, then on whether any car was
                // found.
                if(_Data_Orders.getIsReplied().equals("1")){
                    if(_Data_Orders.getIsMustArrivalTime().equals("1")){
                        // 予約配車の場合
                        if (_Data_Orders.getFoundCars() == 0) {
                            // 配車されなかった場合
                            setTrackScreenName(getString(R.string.activity_complete_text8));
                            _ActionBar.setTitle(R.string.activity_complete_text8);
                            _NoticeText.setText(getString(R.string.activity_complete_text8));

                            _ReserveDetailText.setText(getString(R.string.activity_complete_text9));
                            _ReserveLayout.setVisibility(View.VISIBLE);
                            _RatingText.setText(getString(R.string.activity_complete_text3));
                            _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                            _IsRating = false;
                        } else {
                            setTrackScreenName(getString(R.string.activity_complete_text47));
                            _ActionBar.setTitle(R.string.activity_complete_text47);
                            _ReserveLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // 即時配車の場合
                        if (_Data_Orders.getFoundCars() == 0) {
                            // 配車されなかった場合
                            setTrackScreenName(getString(R.string.activity_complete_text6));
                            _ActionBar.setTitle(R.string.activity_complete_text6);
                            _NoticeText.setText(getString(R.string.activity_complete_text6));
                            _NoticeText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_red));

                            _ReserveDetailText.setText(getString(R.string.activity_complete_text7));
                            _ReserveLayout.setVisibility(View.VISIBLE);
                            _RatingText.setText(getString(R.string.activity_complete_text3));
                            _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
                            _IsRating = false;
                        } else {
                            Date nowdate = new Date();
                            Date arrivaldate = sdfymdhm.parse(_Data_Orders.getMaxArrivalTime().replace("T", " "));

                            // Arrival exactly at the current millisecond still counts as upcoming
                            // (text47). Only a strictly earlier maximum arrival time switches to
                            // text63.
                            if (arrivaldate.getTime() >= nowdate.getTime()) {
                                setTrackScreenName(getString(R.string.activity_complete_text47));
                                _ActionBar.setTitle(R.string.activity_complete_text47);
                            } else {
                                setTrackScreenName(getString(R.string.activity_complete_text63));
                                _ActionBar.setTitle(R.string.activity_complete_text63);
                            }
                        }
                    }
                }else{
                    // 未回答の場合
                    if(_Data_Orders.getIsMustArrivalTime().equals("0")){
                        setTrackScreenName(getString(R.string.activity_complete_text48));
                        _ActionBar.setTitle(R.string.activity_complete_text48);
                    }else{
                        Date reservedate = sdfymdhm.parse(_Data_Orders.getMustArrivalTime().replace("T", " "));
                        _NoticeText.setText(getString(R.string.activity_complete_text4) + sdfmdhm.format(reservedate));

                        // A reservation that is not yet processing sets no title and leaves the
                        // reserve layout as it was.
                        if(_Data_Orders.getIsProcessing().equals("1")){
                            setTrackScreenName(getString(R.string.activity_complete_text46));
                            _ActionBar.setTitle(R.string.activity_complete_text46);

                            _ReserveDetailText.setText(getString(R.string.activity_complete_text5));
                            _ReserveLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            //==================================
            // 車両情報の表示
            //==================================

            // 配車台数
            _CarsText.setText(_Data_Orders.getCars() + getString(R.string.activity_complete_text22));

            // 配車車種
            _CarTypeText.setText(_Data_Orders.getCarType());

            // 車種アイコン
            String carimg = "ico_list_car_taxi";
            // A non-empty VipType selects the drawable "ico_list_car_" + VipType, for example
            // "ico_list_car_black".
            if(!_Data_Orders.getVipType().equals("")){
                carimg = "ico_list_car_" + _Data_Orders.getVipType();
            }
            // getResId falls back to the taxi icon only for a null name or an exception. A name
            // with no matching drawable yields 0.
            _CarTypeImageView.setImageDrawable(this.getResources().getDrawable(this.getResId(carimg, R.drawable.ico_list_car_taxi)));

            //==================================
            // 決済情報の表示
            //==================================
            _NetpayUseText.setText(getString(R.string.activity_complete_text14));
            if(_Data_Orders.getIsNetPay()){
                _NetpayUseText.setText(getString(R.string.activity_complete_text15));
                _NetpayAccountLayout.setVisibility(View.VISIBLE);

                // Name, card text and icon are reset to blank and the generic "card" icon first.
                // If the nested try fails partway, these neutral values remain.
                _AccountNameText.setText("");
                _CreditNoText.setText("");
                int id = getResources().getIdentifier("card", "drawable", getPackageName());
                _CreditIconImage.setImageDrawable(getResources().getDrawable(id));

                // This inner try keeps a netpay display failure from skipping the confirmation
                // number, coupon and priority icon below.
                try{
                    if(!_Data_Orders.getNetPayCustomerName().equals("")) {
                        _AccountNameText.setText(_Data_Orders.getNetPayCustomerName() + " 様");
                    }

                    // Card payments ("ca") use a per-card drawable name and the card's own name.
                    // Other types use the type code itself as the drawable name, except "do",
                    // which has a fixed icon.
                    if(_Data_Orders.getNetPayType().equals("ca")){
                        if(!_Data_Orders.getNetPayCardImageName().equals("")) {
                            id = getResources().getIdentifier(_Data_Orders.getNetPayCardImageName(), "drawable", getPackageName());
                            _CreditIconImage.setImageDrawable(getResources().getDrawable(id));
                        }
                        if(!_Data_Orders.getCreditName().equals("")) {
                            _CreditNoText.setText(_Data_Orders.getCreditName());
                        }else{
                            _CreditNoText.setText(getString(R.string.common_netpay_ca));
                        }
                    }else{
                        if(_Data_Orders.getNetPayType().equals("do")){
                            _CreditIconImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_do));
                        }else{
                            id = getResources().getIdentifier(_Data_Orders.getNetPayType(), "drawable", getPackageName());
                            _CreditIconImage.setImageDrawable(getResources().getDrawable(id));
                        }

                        // A type outside au, ya, do, so and ra leaves the payment text blank, as
                        // cleared above.
                        if(_Data_Orders.getNetPayType().equals("au")) {
                            _CreditNoText.setText(getString(R.string.common_netpay_au));
                        }else if(_Data_Orders.getNetPayType().equals("ya")){
                            _CreditNoText.setText(getString(R.string.common_netpay_ya));
                        }else if(_Data_Orders.getNetPayType().equals("do")){
                            _CreditNoText.setText(getString(R.string.common_netpay_do));
                        }else if(_Data_Orders.getNetPayType().equals("so")){
                            _CreditNoText.setText(getString(R.string.common_netpay_so));
                        }else if(_Data_Orders.getNetPayType().equals("ra")) {
                            _CreditNoText.setText(getString(R.string.common_netpay_ra));
                        }
                    }

                }catch(Exception e){
                    Global().showLog(Class_Global.LogMode.error, "* Exception: setDisplay NetPayInfo");
                    Global().showLog(Class_Global.LogMode.error, e.getMessage());
                }

                // 確認番号アイコンの取得
                _ConfirmNoLayout.setVisibility(View.VISIBLE);
                // The first four characters of the confirmation number each become one digit
                // image. Extra characters are ignored. Fewer than four throws and ends setDisplay.
                _ConfirmNo1.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(0, 1)));
                _ConfirmNo2.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(1, 2)));
                _ConfirmNo3.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(2, 3)));
                _ConfirmNo4.setImageDrawable(getConfirmNoImage(_Data_Orders.getConfirmNo().substring(3, 4)));

                // クーポンの利用状態
                if(!_Data_Orders.getCouponID().equals("")){
                    String value = getResources().getString(R.string.activity_order_detail_coupon_value_use);
                    // "@amount" is replaced with the plain integer, without grouping. An amount of
                    // 1500 shows as "1500".
                    value = value.replace("@amount", String.valueOf(_Data_Orders.getCouponAmount()));
                    _CompleteItemCouponText.setText(value);
                    _CompleteItemCouponLayout.setVisibility(View.VISIBLE);
                }else{
                    _CompleteItemCouponLayout.setVisibility(View.GONE);
                }

                // 優先予約アイコン
                if (_Data_Orders.getIsPriorityBooking()){
                    _NetpayPriorityIconLayout.setVisibility(View.VISIBLE);
                }else{
                    _NetpayPriorityIconLayout.setVisibility(View.GONE);
                }
            }

            //==================================
            // その他の車両情報の表示
            //==================================
            if(!_Data_Orders.getCarTypeName().equals("")){
                // These rows are only ever shown here, never hidden. An empty value relies on the
                // layout's own default visibility.
                _OtherLayout.setVisibility(View.VISIBLE);
                _OtherText.setText(_Data_Orders.getCarTypeName());
            }
            // Handicap, flight and name-board rows are shown only for flat-rate orders.
            if(_Data_Orders.getIsFlatRate()) {
                _FlatRateLayout.setVisibility(View.VISIBLE);
                // "%,d" groups thousands using the default locale. A fare of 12000 shows as
                // "12,000" under a Japanese or English locale.
                _FlatRateText.setText(String.format("%,d", _Data_Orders.getFlatRateFare()));
                if(_Data_Orders.getIsHandicapped()){
                    _HandicapLayout.setVisibility(View.VISIBLE);
                }

                if(!_Data_Orders.getFlightNumber().equals("")){
                    _FlightLayout.setVisibility(View.VISIBLE);
                    _FlightNoText.setText(_Data_Orders.getFlightNumber());
                    _FlightTimeText.setText(_Data_Orders.getFlightTime());
                }
                if(!_Data_Orders.getNameBoard().equals("")){
                    _NameBoardLayout.setVisibility(View.VISIBLE);
                    _NameBoardText.setText(_Data_Orders.getNameBoard());
                }
            }


            //==================================
            // 連絡先の表示
            //==================================
            if(_Data_Orders.getKanaName().equals("")){
                _KanaNameText.setText("");
                _KanaNameLayout.setVisibility(View.GONE);
            }else {
                _KanaNameText.setText(_Data_Orders.getKanaName());
                _KanaNameLayout.setVisibility(View.VISIBLE);
            }
            _PhoneText.setText(_Data_Orders.getTelephone());
            _InqiryText.setText(getString(R.string.activity_complete_text17));

            // キャンセルの可否
            setAppCancel();


            //==================================
            // 地点情報の表示
            //==================================

            // 乗車地点
            _PickupAddressText.setText(_Data_Orders.getCity() + _Data_Orders.getTown() + _Data_Orders.getChoume() + _Data_Orders.getBanchi());
            // The building text is set here and may be cleared below when it holds a waiting-area
            // number. Keep this order.
            _PickupBuildingText.setText(_Data_Orders.getBuilding());
            _PickupMeetingSpotText.setText(_Data_Orders.getMeetingSpot());
            _PickupVisitText.setText(_Data_Orders.getVisit());

            // 降車地点
            if(_Data_Orders.getCompanyShowDest().equals("1")){
                // The drop-off address is shown only when the company flag is "1". Otherwise the
                // drop-off views keep their layout text.
                _GetoffAddressText.setText(_Data_Orders.getDestCity() + _Data_Orders.getDestTown() + _Data_Orders.getDestChoume() + _Data_Orders.getDestBanchi());
                _GetoffBuildingText.setText(_Data_Orders.getDestBuilding());
                _GetoffMeetingSpotText.setText(_Data_Orders.getDestMeetingSpot());
            }

            //============================================================
            // 建物名が "待合:" で始まる場合の処理
            //============================================================
            LinearLayout _CompleteItemConfirmationNumberLayout = (LinearLayout)findViewById(R.id.CompleteItem_ConfirmationNumberLayout);
            // An empty string means there is no confirmation number, which hides the row below.
            String confirmationnumber ="";
            if(!_Data_Orders.getBuilding().equals("")){
                String pickupbuilding = _Data_Orders.getBuilding();
                if(pickupbuilding.startsWith("待合:")){
                    // The text after the first colon becomes the number. "待合:A12" yields "A12",
                    // and the building row is then blanked.
                    confirmationnumber = pickupbuilding.substring(pickupbuilding.indexOf(":") + 1);

                    TextView CompleteItem_ConfirmationNumberText = (TextView) _CompleteItemConfirmationNumberLayout.findViewById(R.id.CompleteItem_ConfirmationNumberText);
                    CompleteItem_ConfirmationNumberText.setText(confirmationnumber);
                    _PickupBuildingText.setText("");
                }
            }

            if(confirmationnumber.equals("")){
                _CompleteItemConfirmationNumberLayout.setVisibility(View.GONE);
            }else{
                _CompleteItemConfirmationNumberLayout.setVisibility(View.VISIBLE);
            }

            ///////////////////////////
            // 日本版以外はストリートビュー以外を非表示
            ///////////////////////////
            if(Global().getIsLanguageJp()){
                _PickupBuildingLayout.setVisibility(View.VISIBLE);
                _PickupMeetingSpotLayout.setVisibility(View.VISIBLE);
                _PickupVisitLayout.setVisibility(View.VISIBLE);
                _PickupStreetViewLayout.setVisibility(View.VISIBLE);

                _GetoffBuildingLayout.setVisibility(View.VISIBLE);
                _GetoffMeetingSpotLayout.setVisibility(View.VISIBLE);

            }else{
                _PickupBuildingLayout.setVisibility(View.GONE);
                _PickupMeetingSpotLayout.setVisibility(View.GONE);
                _PickupVisitLayout.setVisibility(View.GONE);
                _PickupStreetViewLayout.setVisibility(View.VISIBLE);

                _GetoffBuildingLayout.setVisibility(View.GONE);
                _GetoffMeetingSpotLayout.setVisibility(View.GONE);
            }

            //==================================
            // Google Map のセット
            //==================================
            // マップアイコンの作成
            BitmapDescriptor pickupicon;
            // Gold rank members get gold pin icons instead of the standard ones.
            if(Global().getIsGoldRank()){
                pickupicon = BitmapDescriptorFactory.fromResource(R.drawable.gold_here);
            }else {
                pickupicon = BitmapDescriptorFactory.fromResource(R.drawable.pin_here);
            }

            // 乗車地点オプション
            MarkerOptions pickupoptions = new MarkerOptions();
            // _GoogleMap must already be set before setDisplay runs. A null map ends the method
            // here, before the drop-off marker and taxi state.
            pickupoptions.position(new LatLng(_Data_Orders.getGlobalLat(), _Data_Orders.getGlobalLng()));
            pickupoptions.title(getString(R.string.activity_complete_text31));
            pickupoptions.icon(pickupicon);

            // マーカーのセット
            _GoogleMap.addMarker(pickupoptions);

            // マップアイコンの作成
            BitmapDescriptor getofficon;
            if(Global().getIsGoldRank()){
                getofficon = BitmapDescriptorFactory.fromResource(R.drawable.gold_flag);
            }else {
                getofficon = BitmapDescriptorFactory.fromResource(R.drawable.pin_flag);
            }

            // 降車地点
            if(_Data_Orders.getDestGlobalLat() > 0 && _Data_Orders.getDestGlobalLng() > 0){
                MarkerOptions getoffoptions = new MarkerOptions();
                getoffoptions.position(new LatLng(_Data_Orders.getDestGlobalLat(), _Data_Orders.getDestGlobalLng()));
                getoffoptions.title(getString(R.string.activity_complete_text35));
                getoffoptions.icon(getofficon);

                // マーカーのセット
                _GoogleMap.addMarker(getoffoptions);
            }

            // 車両の状態をセットする
            if(_Data_Orders.getIsReplied().equals("1") && _Data_Orders.getFoundCars() > 0 && _Data_Orders.getIsCanceled().equals("0")){
                setTaxiState();
            }

        }catch(Exception e){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setDisplay");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ドローアブルから、IDを取得
    private int getResId(String ImageName, int errResId) {
        int resId;

        if (ImageName == null) {
            resId = errResId;
        } else {
            // String型からR.drawable属性のIntへ
            try {
                resId = getResources().getIdentifier(ImageName, "drawable", getPackageName());
            } catch (Exception e) {
                resId = errResId;
            }
        }
        return resId;
    }

    /**
     * The cancel button starts hidden, and each of the two independent rules below can only make
     * it visible. Its own try block means a parse failure here does not stop setDisplay.
     */
    private void setAppCancel(){
        try{
            SimpleDateFormat sdfymdhm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            _CancelLayout.setVisibility(View.GONE);
            // Reservation cancel needs the company flag "1", a reserved order and no earlier
            // cancel request.
            if(_Data_Orders.getCompanyShowBookingCancel().equals("1") && _Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsCancelRequest().equals("0")){

                Date nowtime = new Date();

                // 乗車日時のフォーマット変換
                Date arrivaltime = sdfymdhm.parse(_Data_Orders.getMustArrivalTime().replace("T", " "));

                // 1時間前日時
                Calendar cal_befor1hour = Calendar.getInstance();
                cal_befor1hour.setTime(arrivaltime);
                // Formatting and re-parsing drops seconds, so each deadline falls on a whole
                // minute.
                Date befor1hour = sdfymdhm.parse(sdfymdhm.format(Global().addHour(cal_befor1hour, -1).getTime()));

                // 3時間前日時
                Calendar cal_befor3hour = Calendar.getInstance();
                cal_befor3hour.setTime(arrivaltime);
                Date befor3hour = sdfymdhm.parse(sdfymdhm.format(Global().addHour(cal_befor3hour, -3).getTime()));

                // 30分前日時
                Calendar cal_befor30minute = Calendar.getInstance();
                cal_befor30minute.setTime(arrivaltime);
                Date befor30minute = sdfymdhm.parse(sdfymdhm.format(Global().addMinute(cal_befor30minute, -30).getTime()));

                // 成田空港固定タクシーの場合は 3時間前まで、
                // ゴールドの場合は30分前まで キャンセルボタン表示、それ以外は1時間前まで
                if(_Data_Orders.getIsFlatRate() && _Data_Orders.getAirportCode().equals("narita")){
                    if(!nowtime.after(befor3hour)){
                        _CancelLayout.setVisibility(View.VISIBLE);
                    }
                }else if (Global().getIsGoldRank()){
                    if(!nowtime.after(befor30minute)){
                        _CancelLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(!nowtime.after(befor1hour)){
                        _CancelLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The immediate-cancel flag is compared with "true", not "1".
            if(_Data_Orders.getIsMustArrivalTime().equals("0") && _Data_Orders.getCompanyShowImmediateCancel().equals("true") && _Data_Orders.getIsCanceled().equals("0")){
                Date nowdate = new Date();
                Date arrivaldate = sdfymdhm.parse(_Data_Orders.getMaxArrivalTime().replace("T", " "));
                // Strictly before the maximum arrival time. At the exact millisecond the button is
                // not shown, unlike the >= title check in setDisplay.
                if(arrivaldate.getTime() > nowdate.getTime()){
                    _CancelLayout.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){
            Global().showLog(Class_Global.LogMode.error, "* Exception: setAppCancel");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }
}
