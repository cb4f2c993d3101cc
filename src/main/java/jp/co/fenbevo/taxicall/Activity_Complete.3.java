package jp.co.fenbevo.taxicall;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

/**
 * Order-complete screen. It shows the order sheet with company, taxi, payment and pickup/getoff
 * sections over a map, and receives Google API connection and location callbacks.
 */
public class Activity_Complete extends Base_ActivityV2
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    // Finds the order sheet widgets, wires their listeners and sets their initial text and visibility
private void setInit()
    {
        Global().showLog(Class_Global.LogMode.debag, "Begin setInit", true);
        // Any failure is caught once for the whole method. A missing view or an unparsable car
        // count leaves every view after that point unset and unwired, and only a log line records
        // it.
        try {
            _FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
            _FadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
            _FavoriteData = new Data_Favorite(getApplicationContext());
            _OrderSheetContents_Order = findViewById(R.id.Complete_OrderSheetLayout);
            _OrderSheetContents_Pickup = findViewById(R.id.Complete_PickupSheetLayout);
            _OrderSheetContents_Destination = findViewById(R.id.Complete_GetoffSheetLayout);
            _OrderSheetContents_BaseSize = findViewById(R.id.Complete_BaseSheetLayout);
            // Registering a click listener makes each sheet clickable, so taps on empty sheet
            // space are consumed instead of reaching the map underneath.
            _OrderSheetContents_Order.setOnClickListener(clickNonAction);
            _OrderSheetContents_Pickup.setOnClickListener(clickNonAction);
            _OrderSheetContents_Destination.setOnClickListener(clickNonAction);
            _SheetHeight = Global().getContentHeight();
            _DisplayWidth = Global().getDisplayWidth();
            _Density =  getResources().getDisplayMetrics().density;

            //MapViewの比率維持
            _MapView = findViewById(R.id.Complete_Fragment);
            // The map takes 60% of the full content height, measured before the action bar is
            // subtracted below. For example, a 1600 content height gives a 960 map height.
            int height = (int) ( _SheetHeight * 0.6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
            _MapView.setLayoutParams(params);
            // Uses the view's last laid-out size. The params set above take effect only after the
            // next layout pass. x is half the width and y a quarter of the height, so a 1080 x 960
            // view gives (540, 240).
            _MapViewCenter = new Point(_MapView.getWidth() / 2, _MapView.getHeight() / 4);
            _SheetUnderAreaView = findViewById(R.id.Complete_MapLayout);

            // The action bar height is truncated to whole pixels before subtracting, so 56.7
            // removes 56. From here on _SheetHeight excludes the action bar.
            double dbactionheight = getActionBarHeight();
            int intactionheight = (int)dbactionheight;
            _SheetHeight -= intactionheight;

            //CompanyLayout
            _CompanyLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CompanyLayout);
            _CompanyIconImage = _CompanyLayout.findViewById(R.id.CompleteItem_CompanyIconImage);
            _CompanyNameText = _CompanyLayout.findViewById(R.id.CompleteItem_CompanyNameText);
            _CompanyNameText.setText("");
            // _ViewMargeHeight sums fixed row heights for the sheet. Every call adds the company
            // row (45), account (45), name/phone (90), cancel (45) and inquiry (45), which is 270,
            // plus the reserve amount.
            _ViewMargeHeight += 45;
            _RatingLayout = _CompanyLayout.findViewById(R.id.CompleteItem_RatingLayout);
            _RatingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rating screen opens only when the order is neither being cancelled nor
                    // cancelled ("1" flags) and _IsRating is set. Otherwise the tap does nothing.
                    if (!_Data_Orders.getIsCanceling().equals("1") && !_Data_Orders.getIsCanceled().equals("1") && _IsRating) {
                        Intent intent = new Intent(Activity_Complete.this, Activity_Rating.class);
                        // An empty stored rating opens the screen to write a review. Any stored
                        // rating opens it to show the existing one.
                        if (_Data_Orders.getRating().equals("")) {
                            intent.putExtra("Mode", "noreview");
                        } else {
                            intent.putExtra("Mode", "reviewed");
                        }
                        intent.putExtra("OrderID", _Data_Orders.getOrderID());
                        intent.putExtra("CompanyID", _Data_Orders.getCompanyID());
                        // Request code 1 is shared with both rating popup buttons, so all three
                        // return through the same result branch.
                        startActivityForResult(intent, 1);
                    }
                }
            });
            _RatingText = _CompanyLayout.findViewById(R.id.CompleteItem_RatingText);
            _RatingText.setText(getString(R.string.activity_complete_text1));
            _RatingText.setTextColor(getResources().getColor(R.color.v2_itemcolor_textcolor_gray));
            _RatingText.setVisibility(View.VISIBLE);
            _RatingImage = _CompanyLayout.findViewById(R.id.CompleteItem_RatingImage);
            _RatingImage.setVisibility(View.GONE);

            //ResveLayout
            _ReserveLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ReserveLayout);
            _ReserveLayout.setVisibility(View.GONE);
            _ReserveDetailText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ReserveDetailText);
            _ReserveDetailProgress = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_Progress);
            // A must-arrive-by order with no reply yet reserves 90. A replied order with cars
            // found reserves 40 per car instead, so "3" cars gives 120. A non-numeric car count
            // throws here and stops the rest of setInit.
            if (_Data_Orders.getIsMustArrivalTime().equals("1") && _Data_Orders.getIsReplied().equals("0")) {
                _ViewMargeHeight += 90;
            } else if (_Data_Orders.getIsReplied().equals("1") && _Data_Orders.getFoundCars() > 0) {
                _ViewMargeHeight += Integer.parseInt(_Data_Orders.getCars()) * 40;
            }

            //TaxiLayout1
            _TaxiLayout1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout1);
            _ArrivalBarLayout1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout1);
            _TaxiIconImage1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage1);
            _TaxiIconIndicatorImage1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage1);
            _TaxiIconIndicatorLayout1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout1);
            _TaxiInfoText1 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText1);
            _TaxiInfoText1.setText("");
            _TaxiLayout2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout2);
            _ArrivalBarLayout2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout2);
            _TaxiIconImage2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage2);
            _TaxiIconIndicatorImage2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage2);
            _TaxiIconIndicatorLayout2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout2);
            _TaxiInfoText2 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText2);
            _TaxiInfoText2.setText("");
            _TaxiLayout3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout3);
            _ArrivalBarLayout3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout3);
            _TaxiIconImage3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage3);
            _TaxiIconIndicatorImage3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage3);
            _TaxiIconIndicatorLayout3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout3);
            _TaxiInfoText3 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText3);
            _TaxiInfoText3.setText("");
            _TaxiLayout4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout4);
            _ArrivalBarLayout4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout4);
            _TaxiIconImage4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage4);
            _TaxiIconIndicatorImage4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage4);
            _TaxiIconIndicatorLayout4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout4);
            _TaxiInfoText4 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText4);
            _TaxiInfoText4.setText("");
            _TaxiLayout5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout5);
            _ArrivalBarLayout5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout5);
            _TaxiIconImage5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage5);
            _TaxiIconIndicatorImage5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage5);
            _TaxiIconIndicatorLayout5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout5);
            _TaxiInfoText5 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText5);
            _TaxiInfoText5.setText("");
            _TaxiLayout6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout6);
            _ArrivalBarLayout6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout6);
            _TaxiIconImage6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage6);
            _TaxiIconIndicatorImage6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage6);
            _TaxiIconIndicatorLayout6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout6);
            _TaxiInfoText6 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText6);
            _TaxiInfoText6.setText("");
            _TaxiLayout7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout7);
            _ArrivalBarLayout7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout7);
            _TaxiIconImage7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage7);
            _TaxiIconIndicatorImage7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage7);
            _TaxiIconIndicatorLayout7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout7);
            _TaxiInfoText7 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText7);
            _TaxiInfoText7.setText("");
            _TaxiLayout8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout8);
            _ArrivalBarLayout8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout8);
            _TaxiIconImage8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage8);
            _TaxiIconIndicatorImage8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage8);
            _TaxiIconIndicatorLayout8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout8);
            _TaxiInfoText8 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText8);
            _TaxiInfoText8.setText("");
            _TaxiLayout9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiLayout9);
            _ArrivalBarLayout9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_ArrivalBarLayout9);
            _TaxiIconImage9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconImage9);
            _TaxiIconIndicatorImage9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorImage9);
            _TaxiIconIndicatorLayout9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiIconIndicatorLayout9);
            _TaxiInfoText9 = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_TaxiInfoText9);
            _TaxiInfoText9.setText("");
            _NoticeLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NoticeLayout);
            _NoticeText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NoticeText);
            _NoticeText.setText("");

            //DataLayout
            _CarsText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CarsText);
            _CarTypeImageView = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CarTypeImage);
            _CarTypeText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CarTypeText);
            _NetpayUseText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NetpayUseText);
            _NetpayPriorityIconLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NetpayPriorityImageLayout);
            _CarsText.setText("");
            _CarTypeText.setText("");
            _NetpayUseText.setText("");

            //AccountLayout
            _ViewMargeHeight += 45;
            _NetpayAccountLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NetpayAccountLayout);
            _AccountNameText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_AccountNameText);
            _CreditIconImage = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CreditIconImage);
            _CreditNoText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CreditNoText);
            _AccountNameText.setText("");
            _CreditNoText.setText("");
            _NetpayAccountLayout.setVisibility(View.GONE);

            //CouponLayout
            _CompleteItemCouponLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CouponLayout);
            _CompleteItemCouponText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CouponText);


            //OtherLayout
            _OtherLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_OtherLayout);
            _OtherText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_OtherText);
            _OtherText.setText("");
            _OtherText.setVisibility(View.GONE);


            //FlatRateLayout
            _FlatRateLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlatRateLayout);
            _FlatRateLayout.setVisibility(View.GONE);
            _FlatRateText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlatRateText);

            //HandicapLayout
            _HandicapLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_HandicapLayout);
            _HandicapLayout.setVisibility(View.GONE);

            //FlightLayout
            _FlightLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlightLayout);
            _FlightLayout.setVisibility(View.GONE);
            _FlightNoText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlightNoText);
            _FlightTimeText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_FlightTimeText);

            //NameBoardLayout
            _NameBoardLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NameBoardLayout);
            _NameBoardLayout.setVisibility(View.GONE);
            _NameBoardText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_NameBoardText);
            _NameBoardText.setText("");

            //KanaNameLayout
            _KanaNameLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_KanaNameLayout);
            _KanaNameText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_KanaNameText);
            _PhoneText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_PhoneText);
            _KanaNameText.setText("");
            _PhoneText.setText("");


            _ViewMargeHeight += 90;

            //CancelLayout
            _CancelLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_CancelLayout);
            _CancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCancelOrder();
                }
            });
            // The cancel row is counted in the height while starting hidden.
            _ViewMargeHeight += 45;
            _CancelLayout.setVisibility(View.GONE);


            //InquiryLayout
            _InqiryLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_InqiryLayout);
            _InqiryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the company number filled in, so the
                    // user still places the call. No call permission is needed.
                    String centerTelphone = _Data_Orders.getCompanyPhoneNumber();
                    centerTelphone = "tel:" + centerTelphone;
                    Intent intentMC = new Intent();
                    intentMC.setAction(Intent.ACTION_DIAL);
                    intentMC.setData(Uri.parse(centerTelphone));
                    startActivity(intentMC);
                }
            });
            _InqiryText = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_InqiryText);
            _InqiryText.setText("");
            _ViewMargeHeight += 45;

            //Favorite
            _FavoritePickupLayout = _OrderSheetContents_Order.findViewById(R.id.CompleteItem_PickupFavoriteLayout);
            _FavoritePickupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A destination latitude above zero is taken to mean the order has a
                    // destination. The user is then asked which point to save. Otherwise the
                    // pickup is saved directly.
                    if (_Data_Orders.getDestGlobalLat() > 0) {
                        addFavoriteDialog();
                    } else {
                        addPickupFavorite();
                    }
                }
            });

            //Pickup
            LinearLayout layout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupLinkLayout);
            _PickupAddressText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupAddressText);
            _PickupBuildingLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupBuildingLayout);
            _PickupBuildingText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupBuildingText);
            _PickupMeetingSpotLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupMeetingSpotLayout);
            _PickupMeetingSpotText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupMeetingSpotText);
            _PickupVisitLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupVisitLayout);
            _PickupVisitText = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupVisitText);
            _PickupStreetViewLayout = _OrderSheetContents_Pickup.findViewById(R.id.CompleteItem_PickupStreetViewLayout);
            // Street view is opened at the pickup coordinates with request code 2. The getoff
            // handler below uses the destination coordinates and request code 3, so results can be
            // told apart.
            _PickupStreetViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
                    intent.putExtra("ViewLat", _Data_Orders.getGlobalLat());
                    intent.putExtra("ViewLng", _Data_Orders.getGlobalLng());
                    intent.putExtra("Mode", "pickup");
                    startActivityForResult(intent, 2);
                }
            });
            _PickupAddressText.setText("");
            _PickupBuildingText.setText("");
            _PickupMeetingSpotText.setText("");
            _PickupVisitText.setText("");


            //Getoff
            LinearLayout layout1 = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffLinkLayout);
            _GetoffAddressText = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffAddressText);
            _GetoffBuildingLayout = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffBuildingLayout);
            _GetoffBuildingText = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffBuildingText);
            _GetoffMeetingSpotLayout = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffMeetingSpotLayout);
            _GetoffMeetingSpotText = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffMeetingSpotText);
            _GetoffStreetViewLayout = _OrderSheetContents_Destination.findViewById(R.id.CompleteItem_GetoffStreetViewLayout);
            _GetoffStreetViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
                    intent.putExtra("ViewLat", _Data_Orders.getDestGlobalLat());
                    intent.putExtra("ViewLng", _Data_Orders.getDestGlobalLng());
                    intent.putExtra("Mode", "getoff");
                    startActivityForResult(intent, 3);
                }
            });
            _GetoffAddressText.setText("");
            _GetoffBuildingText.setText("");
            _GetoffMeetingSpotText.setText("");

            //Confirmno
            _ConfirmNoLayout = findViewById(R.id.Complete_ConfirmNoLayout);
            _ConfirmNoLayout.setVisibility(View.GONE);
            _ConfirmNo1 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo1);
            _ConfirmNo2 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo2);
            _ConfirmNo3 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo3);
            _ConfirmNo4 = _ConfirmNoLayout.findViewById(R.id.CompleteItem_ConfirmNo4);

            //TabView
            tabClickView1 = findViewById(R.id.BaseTabClickView1);
            // Each tab gets a click listener for selecting the tab and a flick touch listener for
            // swipe gestures.
            tabClickView1.setOnClickListener(clickSheetTabItems);
            tabClickView1.setOnTouchListener(new FlickTouchListener());
            tabClickView2 = findViewById(R.id.BaseTabClickView2);
            tabClickView2.setOnClickListener(clickSheetTabItems);
            tabClickView2.setOnTouchListener(new FlickTouchListener());
            tabClickView3 = findViewById(R.id.BaseTabClickView3);
            tabClickView3.setOnClickListener(clickSheetTabItems);
            tabClickView3.setOnTouchListener(new FlickTouchListener());
            _FitButtonImage = findViewById(R.id.Complete_FitButtonImage);

            // Tapping the fit button turns auto-fit back on and hides the button. With moving
            // enabled, the map fits both stored points A and B. Otherwise it recentres on the pin.
            _FitButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _IsAutoFit = true;
                    _FitButtonImage.setVisibility(View.GONE);
                    if (_IsEnableMoving) {
                        setMovingFit(_FitLatA, _FitLngA, _FitLatB, _FitLngB);
                    } else {
                        moveCenterPin();
                    }
                }
            });
            _FitButtonImage.setVisibility(View.GONE);
            _FitLayout = findViewById(R.id.Complete_FitLayout);
            // The first touch on the map area while not waiting turns auto-fit off and shows the
            // fit button. Returning false leaves the touch unconsumed, so the map still pans and
            // zooms.
            _FitLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (!_IsWaiting && _IsAutoFit) {
                        _IsAutoFit = false;
                        _FitButtonImage.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            //WaitLayout
            _WaitLayout = findViewById(R.id.Complete_WaitLayout);
            // Returning false leaves touches on the wait layout unconsumed, so they are handled
            // normally.
            _WaitLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            //Rate
            _RatingPopupLayout = findViewById(R.id.Complete_RatingPopupLayout);
            // The click listener makes the popup consume taps, so taps inside it do not reach the
            // sheet or map behind it.
            _RatingPopupLayout.setOnClickListener(clickNonAction);
            _RatingPopupLayout.setVisibility(View.GONE);
            _RatingBar = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingBar);
            // Every change is forwarded, whether or not it came from the user.
            _RatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    setRating(rating);
                }
            });
            _RatingMessageText = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingMessageText);
            _RatingMessageText.setText("");
            _RatingSubMessageText = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingSubMessageText);
            // INVISIBLE rather than GONE keeps the sub message's space, so the popup does not
            // resize when the message appears.
            _RatingSubMessageText.setVisibility(View.INVISIBLE);
            _RatingPopupButtonLayout = _RatingPopupLayout.findViewById(R.id.CompleteItem_ButtonLayout);
            _RatingPopupButtonLayout.setVisibility(View.GONE);
            _RatingPopupSendButton = _RatingPopupLayout.findViewById(R.id.CompleteItem_SendButton);
            // "popsend" sends the chosen star value as is. "pop" below opens the full rating form
            // pre-filled with it. Both close the popup with the fade-out animation.
            _RatingPopupSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Activity_Complete.this, Activity_Rating.class);
                    intent.putExtra("Mode", "popsend");
                    intent.putExtra("OrderID", _Data_Orders.getOrderID());
                    intent.putExtra("CompanyID", _Data_Orders.getCompanyID());
                    intent.putExtra("RatingValue", _RatingValue);
                    startActivityForResult(intent, 1);
                    _RatingPopupLayout.setAnimation(_FadeOutAnimation);
                    _RatingPopupLayout.setVisibility(View.GONE);
                }
            });
            _RatingPopupMoreRateButton = _RatingPopupLayout.findViewById(R.id.CompleteItem_MoreRateButton);
            _RatingPopupMoreRateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Activity_Complete.this, Activity_Rating.class);
                    intent.putExtra("Mode", "pop");
                    intent.putExtra("OrderID", _Data_Orders.getOrderID());
                    intent.putExtra("CompanyID", _Data_Orders.getCompanyID());
                    intent.putExtra("RatingValue", _RatingValue);
                    startActivityForResult(intent, 1);
                    _RatingPopupLayout.setAnimation(_FadeOutAnimation);
                    _RatingPopupLayout.setVisibility(View.GONE);
                }
            });
            _RatingCloseImage = _RatingPopupLayout.findViewById(R.id.CompleteItem_RatingCloseImage);
            _RatingCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _RatingPopupLayout.setAnimation(_FadeOutAnimation);
                    _RatingPopupLayout.setVisibility(View.GONE);
                }
            });

        } catch (Exception ex) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setInit");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }
    }

    /**
     * Must be assigned before setInit runs. The click handlers read it at tap time, so they see
     * the current order.
     */
    private Data_Orders _Data_Orders;
    private Data_Favorite _FavoriteData;

    //Animation
    private Animation _FadeInAnimation;
    private Animation _FadeOutAnimation;

    //MapViews
    private Point _MapViewCenter;

    private ImageView tabClickView1;
    private ImageView _FitButtonImage;


    private LinearLayout _ConfirmNoLayout;
    private ImageView _ConfirmNo1;
    private ImageView _ConfirmNo2;
    private ImageView _ConfirmNo3;
    private ImageView _ConfirmNo4;

    private LinearLayout _RatingPopupLayout;
    private RatingBar _RatingBar;
    private TextView _RatingMessageText;
    private TextView _RatingSubMessageText;
    private LinearLayout _RatingPopupButtonLayout;
    private Button _RatingPopupSendButton;
    private Button _RatingPopupMoreRateButton;
    private ImageView _RatingCloseImage;

    private LinearLayout _FitLayout;
    private FrameLayout _OrderSheetContents_BaseSize;
    /**
     * The order, pickup and destination sheet contents are switched by the three tab views.
     */
    private LinearLayout _OrderSheetContents_Order;
    private LinearLayout _OrderSheetContents_Pickup;
    private LinearLayout _OrderSheetContents_Destination;

    //Company
    private LinearLayout _CompanyLayout;
    private ImageView _CompanyIconImage;
    private TextView _CompanyNameText;
    private LinearLayout _RatingLayout;
    private TextView _RatingText;
    private ImageView _RatingImage;

    //Resve
    private LinearLayout _ReserveLayout;
    private TextView _ReserveDetailText;
    private ProgressBar _ReserveDetailProgress;

    //Taxi
    private ImageView _TaxiIconImage1;
    private LinearLayout _ArrivalBarLayout1;
    private ImageView _TaxiIconIndicatorImage1;
    private LinearLayout _TaxiIconIndicatorLayout1;

    private ImageView _TaxiIconImage2;
    private LinearLayout _ArrivalBarLayout2;
    private ImageView _TaxiIconIndicatorImage2;
    private LinearLayout _TaxiIconIndicatorLayout2;

    private ImageView _TaxiIconImage3;
    private LinearLayout _ArrivalBarLayout3;
    private ImageView _TaxiIconIndicatorImage3;

    private ImageView _TaxiIconImage4;
    private LinearLayout _ArrivalBarLayout4;
    private ImageView _TaxiIconIndicatorImage4;

    private ImageView _TaxiIconImage5;
    private LinearLayout _ArrivalBarLayout5;
    private ImageView _TaxiIconIndicatorImage5;

    private ImageView _TaxiIconImage6;
    private LinearLayout _ArrivalBarLayout6;
    private ImageView _TaxiIconIndicatorImage6;

    private ImageView _TaxiIconImage7;
    private LinearLayout _ArrivalBarLayout7;
    private ImageView _TaxiIconIndicatorImage7;

    private ImageView _TaxiIconImage8;
    private LinearLayout _ArrivalBarLayout8;
    private ImageView _TaxiIconIndicatorImage8;

    private ImageView _TaxiIconImage9;
    private LinearLayout _ArrivalBarLayout9;
    private ImageView _TaxiIconIndicatorImage9;

    //NoticeLayout
    private LinearLayout _NoticeLayout;
    private TextView _NoticeText;

    //DataLayout
    private TextView _CarsText;
    private ImageView _CarTypeImageView;
    private TextView _CarTypeText;
    private TextView _NetpayUseText;
    private LinearLayout _NetpayPriorityIconLayout;

    //CouponLayout
    private LinearLayout _CompleteItemCouponLayout;
    private TextView _CompleteItemCouponText;

    //NetPayAccount
    private LinearLayout _NetpayAccountLayout;
    private ImageView _CreditIconImage;
    private TextView _CreditNoText;
    private TextView _AccountNameText;

    //OtherLayout
    private LinearLayout _OtherLayout;
    private TextView _OtherText;

    //FlatRateLayout
    private LinearLayout _FlatRateLayout;
    private TextView _FlatRateText;

    //HandicapLayout
    private LinearLayout _HandicapLayout;

    //FlightLayout
    private LinearLayout _FlightLayout;
    private TextView _FlightNoText;
    private TextView _FlightTimeText;

    //NameBoardLayout
    private LinearLayout _NameBoardLayout;
    private TextView _NameBoardText;

    //KanaNameLayout
    private LinearLayout _KanaNameLayout;
    private TextView _KanaNameText;
    private TextView _PhoneText;

    //CancelLayout
    private LinearLayout _CancelLayout;

    //InquiryLayout
    private LinearLayout _InqiryLayout;
    private TextView _InqiryText;
    private LinearLayout _FavoritePickupLayout;

    //PickupLayout
    private TextView _PickupAddressText;
    private LinearLayout _PickupBuildingLayout;
    private TextView _PickupBuildingText;
    private LinearLayout _PickupMeetingSpotLayout;
    private TextView _PickupMeetingSpotText;
    private LinearLayout _PickupVisitLayout;
    private TextView _PickupVisitText;
    private LinearLayout _PickupStreetViewLayout;

    //GetoffLayout
    private TextView _GetoffAddressText;
    private LinearLayout _GetoffBuildingLayout;
    private TextView _GetoffBuildingText;
    private LinearLayout _GetoffMeetingSpotLayout;
    private TextView _GetoffMeetingSpotText;
    private LinearLayout _GetoffStreetViewLayout;
}
