package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.google.android.gms.common.api.GoogleApiClient;

public class Activity_BaseMap extends Base_ActivityV2

		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  private Data_Orders _Data_Orders;

  private LinearLayout _OrderSheetNetpayInfoLayout;
  private int CREDIT_COUNT_MAX = -1;

  private boolean _IsFlatRate = false;									// Flag for flat charges.
  private String[] _CanWaitMinutesArray;								// Can wait minutes Array Name
  private String[] _CanWaitMinutesValueArray;							// Can wait minutes Array Value
  private TextView _OrderSheetNetpayInfoNumberText;
  private TextView _OrderSheetNetpayInfoNameText;

  private ImageView _OrderSheetNetpayInfoCardLogoImage;
  private TextView _OrderSheetNetPayValue;

  private ToggleButton _OrderSheetNetpayToggleButton;

  private boolean _IsShowMinutesToWaitForPickUp = false;

  private ToggleButton _OrderSheetFlatrateToggleButton;

  private RadioButton _OrderSheetPickuptimePickupButton;
  private RadioButton _OrderSheetPickuptimeReserveButton;

  private boolean _IsGoldRank;

  private ImageView _OrderSheetNetpayCouponIsNewImage;

  private LinearLayout _OrderSheetNetpayCouponLayout;
  private TextView _OrderSheetNetpayCouponTextView;

  private ImageView _ItemOrderGetoffRightIconImage;

  private boolean _IsGetNetpayInfo = false;

  private Dialog alert;

  private String changeCardID2Number(String cardid) {
    String ret = "";
    // While CREDIT_COUNT_MAX is -1 or 0 this loop does not run and the result is an empty string.
    // An ID that matches no card also returns "".
    for(int i=0; i<CREDIT_COUNT_MAX; i++) {
        if(Global().getCardID(i).equals(cardid)) {
            ret = Global().getCardNumber(i);
            break;
        }
    }
    return ret;
  }

  private String changeCardID2Name(String cardid) {
        String ret = "";
        for (int i = 0; i < CREDIT_COUNT_MAX; i++) {
            if (Global().getCardID(i).equals(cardid)) {
                ret = Global().getCardName(i);
                break;
            }
        }
        return ret;
    }

    private int getResId(String ImageName, int errResId) {
        int ResId = errResId;
        if(ImageName != null) {
            try {
                // getIdentifier returns 0 for an unknown name rather than throwing, so errResId
                // comes back only for a null name or an exception here.
                ResId = getResources().getIdentifier(ImageName, "drawable", getPackageName());
            } catch(Exception e) {
               
            }
        }
        return ResId;
    }

    private void setGoldRankItems() {
        try {

            // The order sheet is updated first; an exception there skips the side menu and is
            // logged below.
            setGoldRankItemsOrderSheet(_IsGoldRank);
            setGoldRankItemsSideMenu(_IsGoldRank);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGoldRankItems");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setGoldRankItemsOrderSheet(boolean isGoldRank) {
        try {

            if (isGoldRank) {
                _OrderSheetNetpayToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back_gold));
                _OrderSheetFlatrateToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back_gold));
            } else {
                _OrderSheetNetpayToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back));
                _OrderSheetFlatrateToggleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_toggle_back));
            }

            boolean isEnabledPickuptime = true;
            // "1" makes the arrival time compulsory, so the pickup-time buttons are coloured as
            // disabled.
            if (_Data_Orders.getIsMustArrivalTime().equals("1")) {
                isEnabledPickuptime = false;
            }
            setColorOrderSheetPickuptimePickup(isEnabledPickuptime, isGoldRank);

            setDrawableOrderSheetPickuptimePickup(isGoldRank);

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGoldRankItemsOrderSheet");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setDrawableOrderSheetPickuptimePickup(boolean isGoldRank) {

        if (isGoldRank) {
            _OrderSheetPickuptimePickupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_left_gold));
            _OrderSheetPickuptimeReserveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_right_gold));
        } else {
            _OrderSheetPickuptimePickupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_left));
            _OrderSheetPickuptimeReserveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_pickuptime_right));
        }
    }

    private void setGoldRankItemsSideMenu(boolean isGoldRank) {

    }

 
  private String changeCardNumberValue(String CardNumber) {

        String strRet = "";

        try {

            // A null number, or one shorter than four characters, throws inside this try. The
            // error is logged and an empty string is returned instead of the prefix text.
            String sCreditNumberTmp = CardNumber.toString();
            String sCreditNumber = "";
            int iCardLen = sCreditNumberTmp.length();
            if (!CardNumber.equals("")) {

                // Prefix text followed by the last four digits of the card
                sCreditNumber += getResources().getString(R.string.netpayregistercredit_num_value);
                // Example: "1234567890123456" keeps "3456" after the prefix text.
                sCreditNumber += sCreditNumberTmp.substring(iCardLen - 4, iCardLen);
                strRet = sCreditNumber;
            } else {
                strRet = getResources().getString(R.string.activity_order_detail_netpayinfo_value_nocreditmember);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: changeCardNumberValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return strRet;
    }


    private String changeCardNumberUnder4(String CardNumber) {

        String strRet = "";

        try {
            // Empty input returns "" without reaching substring. A null input, or one shorter than
            // four characters, is logged and also returns "".
            if (!CardNumber.equals("")) {
                String sCreditNumberTmp = CardNumber.toString();
                int iCardLen = sCreditNumberTmp.length();
                strRet = sCreditNumberTmp.substring(iCardLen - 4, iCardLen);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: changeCardNumberUnder4");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }

        return strRet;
    }


    private void setGotoffbutton() {
        // The icon is hidden when no destination city is set or the flat-rate flag is on.
        if (_Data_Orders.getDestCity().equals("") || _IsFlatRate) {
            _ItemOrderGetoffRightIconImage.setVisibility(View.GONE);
        } else {
            _ItemOrderGetoffRightIconImage.setVisibility(View.VISIBLE);
        }
    }

    private void clickNetPaySwitch() {
        Global().showLog(Class_Global.LogMode.debag, "clickNetPaySwitch",true);
        try {

            // Signed-in users whose net pay info is loaded go to registration in ACTIVATE mode
            // while they have no confirmation number, and otherwise to the gate in NETPAY mode.
            // Everyone else opens the gate as GUEST with the order's current net pay choice.
            // Request codes 2011 and 2031 keep the two results apart.
            if (Global().getIsSignin() && _IsGetNetpayInfo) {
                if (Global().getConfirmationNo().equals("")) {

                    Intent intent = new Intent(this, Activity_NetPayRegister.class);
                    intent.putExtra("registerMode", "ACTIVATE");
                    startActivityForResult(intent, 2011);
                } else {
                    Intent intent = new Intent(this, Activity_NetPayGate.class);
                    intent.putExtra("Mode", "NETPAY");
                    intent.putExtra("IsNetPay",true);
                    intent.putExtra("NetPayTypes",_Data_Orders.getShowNetPayTypes());
                    startActivityForResult(intent, 2031);
                }
            }else{
                Global().showLog(Class_Global.LogMode.debag, "StartActivity----->Activity_NetPayGate",true);

                Intent intent = new Intent(this, Activity_NetPayGate.class);
                intent.putExtra("Mode", "GUEST");
                intent.putExtra("BootFrom", "ORDERCONTENTS");
                intent.putExtra("IsNetPay",_Data_Orders.getIsNetPay());
                intent.putExtra("NetPayTypes",_Data_Orders.getShowNetPayTypes());
                startActivityForResult(intent, 2031);
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickNetPaySwitch");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void setNetPaySwitchValueSeek() {

        try {

            // Loading placeholder: the toggle and card info stay hidden until setNetPaySwitchValue
            // replaces this text.
            _OrderSheetNetPayValue.setText(getResources().getString(R.string.activity_order_detail_netpayinfo_value_loading));
            _OrderSheetNetPayValue.setVisibility(View.VISIBLE);

            _OrderSheetNetpayToggleButton.setVisibility(View.GONE);
            _OrderSheetNetpayInfoLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPaySwitchValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // Set when the toggle is changed from code, so its change handling can be skipped
    private boolean _IsNetpayToggleSkipProcess;

    /**
     * Updates the net pay switch, card info and coupon on the order sheet.
     *
     * @param isShowNetPay  whether net pay is offered at all
     * @param isNetPay      whether net pay is selected
     * @param strNetPayFullName name shown for the card
     * @param drawableNetPayTypeImage card logo resource, or -1 for none
     * @param strNetPayCardNumberValue card number text
     */
    private void setNetPaySwitchValue(boolean isShowNetPay, boolean isNetPay, String strNetPayFullName, int drawableNetPayTypeImage, String strNetPayCardNumberValue) {

        Global().showLog(Class_Global.LogMode.debag, "setNetPaySwitchValue",true);
        try {

            if (isShowNetPay) {

                if (isNetPay && Global().getIsSignin()) {


                    _OrderSheetNetPayValue.setVisibility(View.GONE);

                    _OrderSheetNetpayToggleButton.setVisibility(View.VISIBLE);

                    // setChecked notifies listeners only when the state actually changes, so the
                    // skip flag is raised only just before a real change.
                    if (!_OrderSheetNetpayToggleButton.isChecked()) {
                        _IsNetpayToggleSkipProcess = true;
                        _OrderSheetNetpayToggleButton.setChecked(true);

                    }

                    _OrderSheetNetpayInfoLayout.setVisibility(View.VISIBLE);

                    // -1 means no logo. INVISIBLE rather than GONE keeps the logo's space in the
                    // layout.
                    if (drawableNetPayTypeImage != -1) {
                        _OrderSheetNetpayInfoCardLogoImage.setImageDrawable(getResources().getDrawable(drawableNetPayTypeImage));
                        _OrderSheetNetpayInfoCardLogoImage.setVisibility(View.VISIBLE);
                    }else{
                       
                        _OrderSheetNetpayInfoCardLogoImage.setVisibility(View.INVISIBLE);

                    }

                    _OrderSheetNetpayInfoNameText.setText(strNetPayFullName);

                    _OrderSheetNetpayInfoNumberText.setText(strNetPayCardNumberValue);

                } else {

                    // Net pay is offered but not selected, or the user is not signed in: the
                    // toggle is shown off and the card details are hidden.
                    _OrderSheetNetPayValue.setVisibility(View.GONE);

                    _OrderSheetNetpayToggleButton.setVisibility(View.VISIBLE);

                    if (_OrderSheetNetpayToggleButton.isChecked()) {
                        _IsNetpayToggleSkipProcess = true;
                        _OrderSheetNetpayToggleButton.setChecked(false);
                    }

                    _OrderSheetNetpayInfoLayout.setVisibility(View.GONE);
                }
            } else {

                // Net pay is not offered, so only the "no" text remains.
                _OrderSheetNetPayValue.setText(getResources().getString(R.string.activity_order_detail_netpayinfo_value_no));

                _OrderSheetNetPayValue.setVisibility(View.VISIBLE);

                _OrderSheetNetpayToggleButton.setVisibility(View.GONE);

                _OrderSheetNetpayInfoLayout.setVisibility(View.GONE);
            }

            // This runs after every branch so the coupon row follows the same net pay state.
            setNetPayCoupon();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPaySwitchValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }


    /**
     * Updates the coupon row of the order sheet for signed-in net pay orders.
     */
    private void setNetPayCoupon() {
        Global().showLog(Class_Global.LogMode.debag,"setNetPayCoupon",true);
        try {
            // The row is shown only for a signed-in user with net pay both offered and selected;
            // otherwise it is hidden.
            if (_Data_Orders.getIsNetPay() && _Data_Orders.getIsShowNetPay() && Global().getIsSignin()) {
                if(!_Data_Orders.getCouponID().equals("")) {

                    String strValue =  getResources().getString(R.string.activity_order_detail_coupon_value_use);
                    // "%1$,3d" groups thousands and pads to at least three characters, e.g. 1500
                    // gives "1,500" and 50 gives " 50". A non-numeric amount throws, is logged,
                    // and leaves the coupon row as it was.
                    strValue = strValue.replace("@amount",String.format("%1$,3d", Integer.valueOf(_Data_Orders.getCouponAmount())));

                    setNetPayCouponValue(true, strValue, false);
                }else if(Global().getIsAutoCoupon()) {

                    setNetPayCouponValue(true,getResources().getString(R.string.activity_order_detail_coupon_value_hold),true);
                } else {

                    setNetPayCouponValue(true, getResources().getString(R.string.activity_order_detail_coupon_value_none),false);
                }
            } else {

                setNetPayCouponValue(false, "", false);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPayCouponValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Shows or hides the coupon row of the order sheet.
     *
     * @param isShow         whether the row is shown
     * @param strCouponValue text of the row
     * @param isNewCoupon    whether the "new" mark is shown
     */
    private void setNetPayCouponValue(boolean isShow, String strCouponValue, boolean isNewCoupon) {
        Global().showLog(Class_Global.LogMode.debag,"setNetPayCouponValue",true);
        try {
            if (isShow) {
                _OrderSheetNetpayCouponLayout.setVisibility(View.VISIBLE);

                _OrderSheetNetpayCouponTextView.setText(strCouponValue);

                if (isNewCoupon) {
                    _OrderSheetNetpayCouponIsNewImage.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the mark's space so the coupon text does not shift.
                    _OrderSheetNetpayCouponIsNewImage.setVisibility(View.INVISIBLE);
                }

            } else {
                _OrderSheetNetpayCouponLayout.setVisibility(View.GONE);
                _OrderSheetNetpayCouponIsNewImage.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setNetPayCouponValue");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void clickAgreement() {
        Global().showLog(Class_Global.LogMode.debag,"clickAgreement",true);
        try {

            Intent intent = new Intent(getApplicationContext(), Activity_Agreement.class);
            startActivityForResult(intent, 1011);

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickTelephone");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Lets the user choose how many minutes they can wait for pickup.
     */
            private void clickWaitMinutes() {
        Global().showLog(Class_Global.LogMode.debag, "clickWaitMinutes", true);
        try {
            final CharSequence[] listjp = _CanWaitMinutesArray;
            final CharSequence[] listnum = _CanWaitMinutesValueArray;
            // The labels are the numeric values with a suffix appended. The names array is used
            // only for the name stored on the order.
            final CharSequence[] listValue = new CharSequence[_CanWaitMinutesValueArray.length];
            for (int i = 0; i < listValue.length; i++) {
                listValue[i] = listnum[i] + getResources().getString(R.string.activity_order_detail_findtime);
            }
            final CharSequence[] list = listValue;
            // The picker opens only when there is more than one choice and wait minutes are
            // enabled; otherwise the tap does nothing.
            if (list.length > 1 && _IsShowMinutesToWaitForPickUp) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                String msg = getResources().getString(R.string.dialog_order_waitminutes_title);
                alert.setTitle(msg);
                alert.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped value is matched back to its index. The names and values
                        // arrays must be parallel: the same index in both describes one choice.
                        for (int i = 0; i < _CanWaitMinutesArray.length; i++) {
                            if (listnum[which].equals(_CanWaitMinutesValueArray[i])) {
                                int minutes = Integer.valueOf(_CanWaitMinutesValueArray[i]);
                                _Data_Orders.setCanWaitMinutes(minutes);
                                _Data_Orders.setCanWaitMinutesName(String.valueOf(listjp[which]));
                                break;
                            }
                        }
                        // The cached reservation state is cleared before redrawing because the
                        // wait time has changed.
                        Global().setIsCacheReserved(false);
                        setDisplay();
                    }
                });
                alert.setNegativeButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.setCancelable(true);
                alert.show();
            }

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickWaitMinutes");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

}
