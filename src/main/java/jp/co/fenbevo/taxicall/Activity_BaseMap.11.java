package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;

public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private TextView _OrderSheetPickuptimeText;
    private int _OrderSheetContentsStatesNo;
    private RadioButton _OrderSheetPickuptimeReserveButton;
    private RadioButton _OrderSheetPickuptimePickupButton;
    private LinearLayout _OrderSheetPickuptimeLayout;
    private LinearLayout _OrderSheetPickuptimeProgressLayout;
    private RelativeLayout _OrderSheetPickuptimeTitleLayout;
    private TextView _OrderSheetPickuptimeTitleText;

    private LinearLayout _OrderSheetContents_Destination;
    private LinearLayout _OrderSheetContents_Order;
    private LinearLayout _OrderSheetContents_Pickup;

    private LinearLayout _ItemOrderPriorityReservationLayout;
    private LinearLayout _ItemOrderPriorityReservationMainLayout;
    private LinearLayout _ItemOrderPriorityReservationCheckLayout;
    private TextView _ItemOrderPriorityReservationMessageTextView;
    // 管理変数クラス
    private Data_Orders _Data_Orders;
    private int _PriorityBookingFee;
    private boolean _IsReOrder;
    private LinearLayout layout;
    private boolean _IsFlatRate = false;
    private boolean _IsGetCompanies = false;
    private float _AnchorPoint;
    private LinearLayout _SheetContentLoadingLayout;
    private LinearLayout _SheetContentDetailLayout;
    private Class_SlidingUpPanelLayout _SlidingLayout;
    private final View.OnClickListener clickNonAction;
    private boolean _IsGoldRank = false;

    /**
     * Holds only the most recently shown dialog. Every show method overwrites it, so each dismiss
     * acts on whichever dialog is currently open.
     */
    private Dialog alert;


    // 優先予約ダイアログ
    private void showPriorityReservationDialog(boolean ispriority, int mode) {
        LayoutInflater inflater_priorityReservation = LayoutInflater.from(this);
        final View layout_priorityReservation = inflater_priorityReservation
                .inflate(R.layout.popup_priorityreservation_dialog,
                        (ViewGroup) findViewById(R.id.PopupPriorityReservationDialog_MainLayout));

        TextView message_text = (TextView) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Message_TextView);
        message_text.setText("ご希望の地域及び、時間帯におきまして、既に予約可能台数に達している為、ご注文をお受けすることができません。");

        Button priority_change_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_change_button);
        // The mode is stored in the button tag so the listener can read it back. 1 means change
        // the reservation time; any other value means change the car type.
        priority_change_button.setTag(mode);
        String btText;
        if (mode == 1) {
            btText = "予約時間を変更";
        } else {
            btText = "車種を変更";
        }
        priority_change_button.setText(btText);
        priority_change_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Integer.valueOf(v.getTag().toString()) == 1) {
                            clickPriorityChange();
                        } else {
                            // Only the car type path dismisses the dialog here. The time path
                            // dismisses it inside clickPriorityChange.
                            if (alert != null) {
                                alert.dismiss();
                            }
                            clickCarsDetail();
                        }
                    }
                });

        Button priority_cancel_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_cancel_button);
        priority_cancel_button.setText("キャンセル");
        priority_cancel_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        // At a flat rate, cancel reloads the must-arrival times and redraws, and
                        // does not switch the order back to "now".
                        if (_IsFlatRate) {
                            getMustArrivalTimes();
                            setDisplay();
                        } else {
                            clickPriorityCancel();
                        }
                    }
                });
        LinearLayout priority_layout = (LinearLayout) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Priority_Layout);
        // The link to priority booking is shown only when the caller allows it.
        if (ispriority) {
            priority_layout.setVisibility(View.VISIBLE);
        } else {
            priority_layout.setVisibility(View.GONE);
        }

        TextView priority_button = (TextView) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_TextView);
        priority_button.setText("優先予約はこちら");
        priority_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        clickPriorityInfo();
                    }
                });
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(layout_priorityReservation);
        alertDialog.setTitle("申し訳ございません");
        alert = null;
        alert = alertDialog.create();
        alert.show();
    }

    // 優先予約ダイアログ(優先予約案内)
    private void showPriorityReservationInfoDialog() {
        LayoutInflater inflater_priorityReservation = LayoutInflater.from(this);
        final View layout_priorityReservation = inflater_priorityReservation
                .inflate(R.layout.popup_priorityreservation_dialog,
                        (ViewGroup) findViewById(R.id.PopupPriorityReservationDialog_MainLayout));

        TextView message_text = (TextView) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Message_TextView);
        String message = "優先予約であれば、ご注文をお受けすることができます。\n優先予約は、タクシーを確実に手配されたいお客様のご注文を優先的にお受けする予約サービスであり、@cost円／台の優先予約料金が発生致します。\n料金明細は別途お送りするメールをご確認下さい。";
        // "%1$,3d" adds grouping commas with a minimum width of 3, e.g. 1500 gives "1,500" and 500
        // gives "500".
        message = message.replace("@cost", String.format("%1$,3d", _PriorityBookingFee));
        message_text.setText(message);

        // This reuses the same layout as the first priority dialog. The change button becomes the
        // agree button, the priority link is hidden and the one-time checkbox is shown.
        Button priority_agree_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_change_button);
        priority_agree_button.setText("優先予約を利用する");
        priority_agree_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPriorityAgree();
                    }
                });

        Button priority_cancel_button = (Button) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_cancel_button);
        priority_cancel_button.setText("キャンセル");
        priority_cancel_button
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        if (_IsFlatRate) {
                            getMustArrivalTimes();
                            setDisplay();
                        } else {
                            clickPriorityCancel();
                        }
                    }
                });
        LinearLayout priority_layout = (LinearLayout) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_Priority_Layout);
        priority_layout.setVisibility(View.GONE);
        LinearLayout prioritychecklayout = (LinearLayout) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_OneTimeCheck_Layout);
        prioritychecklayout.setVisibility(View.VISIBLE);
        CheckBox prioritycheckbox = (CheckBox) layout_priorityReservation
                .findViewById(R.id.PopupPriorityReservationDialog_OneTimeCheck_Checkbox);
        prioritycheckbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            // While this global flag is set, clickPriorityInfo skips this dialog
                            // and agrees directly.
                            Global().setIsHidePriorityInfo(true);
                        } else {
                            Global().setIsHidePriorityInfo(false);
                        }
                    }
                });
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(layout_priorityReservation);
        alertDialog.setTitle("優先予約のご案内");
        alert = null;
        alert = alertDialog.create();
        alert.show();
    }

    // 優先予約ダイアログ(優先予約時間変更)
    private void clickPriorityChange() {
        if (alert != null) {
            alert.dismiss();
        }
        // Priority booking is cleared before redrawing, then the time picker is reopened so a new
        // time can be chosen.
        _Data_Orders.setIsPriorityBooking(false);
        setDisplay();
        clickTimeSpecified(true);
    }

    // 優先予約ダイアログ(優先予約キャンセル)
    private void clickPriorityCancel() {
        if (alert != null) {
            alert.dismiss();
        }
        _Data_Orders.setIsPriorityBooking(false);
        // Without a flat rate, the cached reservation is dropped and the order goes back to "now",
        // which also clears priority booking again. At a flat rate, only the must-arrival time is
        // reset.
        if (!_IsFlatRate) {
            Global().setIsCacheReserved(false);
            changePickupTimeRadioButton(true);
        } else {
            clearDataOrderMustArrivalTime();
        }
        setDisplay();
    }

    /**
     * Resets the must-arrival date, hour and minute to "9999-99-99", "99" and "99".
     */
    private void clearDataOrderMustArrivalTime() {
        _Data_Orders.setMustArrivalTime_date("9999-99-99");
        _Data_Orders.setMustArrivalTime_hour("99");
        _Data_Orders.setMustArrivalTime_minute("99");
    }

    // 優先予約ダイアログ(優先予約案内)
    private void clickPriorityInfo() {
        // When the info dialog has been turned off, the fee notice is skipped and priority booking
        // is switched on at once.
        if (Global().getIsHidePriorityInfo()) {
            clickPriorityAgree();
        } else {
            showPriorityReservationInfoDialog();
        }
    }

    // 優先予約ダイアログ(優先予約を利用する)
    private void clickPriorityAgree() {
        alert.dismiss();
        _Data_Orders.setIsPriorityBooking(true);
        // At a flat rate, the current must-arrival values are passed on again after priority
        // booking is switched on.
        if (_IsFlatRate) {
            setMustArrivalTimesbk(_Data_Orders.getMustArrivalTime_date(),
                    _Data_Orders.getMustArrivalTime_hour(),
                    _Data_Orders.getMustArrivalTime_minute());
        }
        setDisplay();
    }

    /**
     * 注文シートのセット処理
     */

    private void setOrderSheet(int sheetNo) {

        // Case 0 binds the three views and their listeners, then falls through to case 1 on
        // purpose. Cases 2 and 3 only change visibility, so case 0 must have run once before
        // either is used, or these fields are still null.
        switch (sheetNo) {

            // 初期状態
            case 0:

                // 配車先詳細変更ボタンのクリックリスナー
                _OrderSheetContents_Destination = (LinearLayout) findViewById(R.id.OrderSheetContents_Getoff);
                _OrderSheetContents_Destination.setOnClickListener(clickNonAction);

                // 出発地詳細変更ボタンのクリックリスナー
                _OrderSheetContents_Pickup = (LinearLayout) findViewById(R.id.OrderSheetContents_Pickup);
                _OrderSheetContents_Pickup.setOnClickListener(clickNonAction);

                // 注文詳細変更ボタンのクリックリスナー
                _OrderSheetContents_Order = (LinearLayout) findViewById(R.id.OrderSheetContents_Order);
                _OrderSheetContents_Order.setOnClickListener(clickNonAction);

                // 会社検索（リスト）セット
                setCompanySeek();

                // 配車時間セット
                setPickupTime();

                // 優先予約セット
                setPriorityReservation();

                // 車両セット
                setVehicle();

                // 決済セット
                setNetpay();

                // 固定運賃セット
                setFlatrate();

                // その他セット
                setOther();

                // お客様セット
                setPersonal();

                // 出発地セット
                setSheetPickup();

                // 配車先セット
                setSheetGetoff();

                // case 1 の表示処理へ続く
            case 1:
                // 配車先詳細変更ボタンの非表示
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);

                // 出発地詳細変更ボタンの非表示
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);

                // 注文詳細変更ボタンの表示
                _OrderSheetContents_Order.setVisibility(View.VISIBLE);

                // 注文シート状態保持
                _OrderSheetContentsStatesNo = 1;

                break;

            case 2:

                // 配車先詳細変更ボタンの非表示
                _OrderSheetContents_Destination.setVisibility(View.INVISIBLE);

                // 出発地詳細変更ボタンの表示
                _OrderSheetContents_Pickup.setVisibility(View.VISIBLE);

                // 注文詳細変更ボタンの非表示
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);

                // 注文シート状態保持
                _OrderSheetContentsStatesNo = 2;

                break;

            case 3:

                // 配車先詳細変更ボタンの表示
                _OrderSheetContents_Destination.setVisibility(View.VISIBLE);

                // 出発地詳細変更ボタンの非表示
                _OrderSheetContents_Pickup.setVisibility(View.INVISIBLE);

                // 注文詳細変更ボタンの非表示
                _OrderSheetContents_Order.setVisibility(View.INVISIBLE);

                // 注文シート状態保持
                _OrderSheetContentsStatesNo = 3;

                break;

        }

    }

    /**
     * 会社・車種検索タイプセット処理
     *
     */
    private void setCompanySeek() {
        // Until the company list has arrived, the loading layout is shown in place of the details
        // and the panel anchor is set to half height.
        if (_IsGetCompanies == false) {
            _SheetContentLoadingLayout.setVisibility(View.VISIBLE);
            _SheetContentDetailLayout.setVisibility(View.GONE);
            _AnchorPoint = 0.5f;
            _SlidingLayout.setAnchorPoint(_AnchorPoint);
        }
    }

    private void setPickuptimeClickEvent() {
        // 配車時間クリックリスナー
        _OrderSheetPickuptimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 固定運賃の時
                if (_IsFlatRate) {
                    clickTimeSpecified(false);
                } else if (_OrderSheetPickuptimePickupButton.isChecked()) {// 今すぐの時
                    // In "now" mode, the cached reservation and its date and time are cleared
                    // before asking for the wait minutes.
                    Global().setIsCacheReserved(false);
                    Global().setCacheMustArrivalDate("");
                    Global().setCacheMustArrivalTime("");
                    clickWaitMinutes();
                } else if (_OrderSheetPickuptimeReserveButton.isChecked()) {// 予約の時
                    clickTimeSpecified(false);
                }
            }
        });
    }

    private void setRadioButtonClickEvent() {
        // 配車時間ラジオボタンクリックリスナー
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.ItemOrderPickuptime_RadioGroup);
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 今すぐ
                        if (_OrderSheetPickuptimePickupButton.isChecked()) {

                            Global().setIsCacheReserved(false);
                            // "0" marks the order as having no must-arrival time while in "now"
                            // mode.
                            _Data_Orders.setIsMustArrivalTime("0");

                            // 配車時間色セット
                            setColorOrderSheetPickuptimePickup(true, _IsGoldRank);

                            // VIPフラグ/VIP料金リセット
                            _Data_Orders.setVipType("");
                            _Data_Orders.setVipFee(0);

                            // トラッキング
                            trackEvent("Button", "push", "今すぐ");

                        }
                        // 予約
                        else if (_OrderSheetPickuptimeReserveButton.isChecked()) {// 予約

                            // VIP車種が選択されている時にダイアログを出す
                            String carType = _Data_Orders.getCarType();
                            // VIP car types cannot be reserved, so the selection is forced back to
                            // "now". Checking a button inside the RadioGroup re-enters this
                            // listener for "now", so the early return skips a second setDisplay
                            // here.
                            if (carType != null
                                    && carType.toLowerCase().contains("vip")) {
                                showDialogVipIsCanNotReserve();
                                changePickupTimeRadioButton(true);
                                return;
                            }

                            // Opens the time picker only when no reservation is cached. When a
                            // reorder restores the "reserve" selection from the cache, the picker
                            // is not opened again.
                            if (!Global().getIsCacheReserved()) {
                                // 配車時間色セット
                                setColorOrderSheetPickuptimePickup(false,
                                        _IsGoldRank);
                                clickTimeSpecified(true);
                            }

                        }
                        setDisplay();
                    }
                });
        // The RadioGroup listener is registered before this first selection, so the initial state
        // also goes through that listener. New orders always start as "now"; a reorder starts as
        // "reserve" only when a reservation is cached.
        if (!_IsReOrder) {
            changePickupTimeRadioButton(true);
        } else {
            // Starts as "reserve" only when a reservation is cached; otherwise starts as "now".
            changePickupTimeRadioButton(Global().getIsCacheReserved() ? false : true);
        }
    }

    /**
     * 注文シート配車時間色セット処理
     */
    private void setColorOrderSheetPickuptimePickup(boolean pickup, boolean isGold) {

        // 今すぐの時
        if (pickup) {
            _OrderSheetPickuptimePickupButton.setTextColor(getResources()
                    .getColor(R.color.v2_itemcolor_textcolor_white));
            if (isGold) {
                // ゴールドランクの時
                _OrderSheetPickuptimeReserveButton.setTextColor(getResources().getColor(
                        R.color.v2_itemcolor_usercolor_gold));
            } else {
                _OrderSheetPickuptimeReserveButton
                        .setTextColor(getResources().getColor(R.color.v2_itemcolor_usercolor_normal));
            }
        } else {
            if (isGold) {
                // ゴールドランクの時
                _OrderSheetPickuptimePickupButton.setTextColor(getResources().getColor(
                        R.color.v2_itemcolor_usercolor_gold));
            } else {
                _OrderSheetPickuptimePickupButton
                        .setTextColor(getResources().getColor(R.color.v2_itemcolor_usercolor_normal));
            }
            _OrderSheetPickuptimeReserveButton.setTextColor(getResources().getColor(
                    R.color.v2_itemcolor_textcolor_white));
        }
    }

    /**
     * 注文シート配車時間セット処理
     *
     */
    private void setPickupTime() {
        // Both radio buttons must be bound before setRadioButtonClickEvent, because it checks one
        // of them immediately. For the same reason, the layout must be bound before
        // setPickuptimeClickEvent.
        _OrderSheetPickuptimePickupButton = (RadioButton) findViewById(R.id.ItemOrderPickuptime_PickupButton);
        _OrderSheetPickuptimeReserveButton = (RadioButton) findViewById(R.id.ItemOrderPickuptime_ReserveButton);

        // ラジオボタンのリスナー
        setRadioButtonClickEvent();

        _OrderSheetPickuptimeLayout = (LinearLayout) findViewById(R.id.ItemOrder_PickupTime_Layout);

        // 配車時間レイアウトのリスナー
        setPickuptimeClickEvent();

        _OrderSheetPickuptimeProgressLayout = (LinearLayout) findViewById(R.id.ItemOrderPickuptime_ProgressLayout);
        _OrderSheetPickuptimeText = (TextView) findViewById(R.id.ItemOrderPickuptime_TextView);
        _OrderSheetPickuptimeTitleLayout = (RelativeLayout) findViewById(R.id.ItemOrderPickuptimeTitle_Layout);
        _OrderSheetPickuptimeTitleText = (TextView) _OrderSheetPickuptimeTitleLayout
                .findViewById(R.id.ItemOrderPickuptimeTitle_TextView);
    }

    /**
     * Sets both buttons and their colours, then calls setOrderData after the choice, so the order
     * data follows the selected mode.
     */
    private void changePickupTimeRadioButton(boolean pickup) {
        if (pickup) {
            _OrderSheetPickuptimePickupButton.setChecked(true);
            _OrderSheetPickuptimeReserveButton.setChecked(false);
            // 配車時間色セット
            setColorOrderSheetPickuptimePickup(true, _IsGoldRank);
            // Choosing "now" always drops priority booking. Choosing "reserve" leaves the flag as
            // it is.
            _Data_Orders.setIsPriorityBooking(false);

        } else {
            _OrderSheetPickuptimePickupButton.setChecked(false);
            _OrderSheetPickuptimeReserveButton.setChecked(true);
            // 配車時間色セット
            setColorOrderSheetPickuptimePickup(false, _IsGoldRank);
        }
        setOrderData();
        // The VIP fee check runs only when no VIP type is set yet. The VIP type must not be null
        // here.
        if(_Data_Orders.getVipType().equals(""))
        {
            // 料金対象車種の時はVIP車種料金を確認する
            for (int j=0; j< CARGROUP_TOLLVALUE.length; j++) {
                // pickup is tested first, so the car type is read only when "now" is chosen, and
                // then it must not be null. chkVipCarFee runs once for every matching entry of
                // CARGROUP_TOLLVALUE.
                if (pickup && _Data_Orders.getCarType().equals(CARGROUP_TOLLVALUE[j])) {
                    chkVipCarFee();
                }
            }
        }
    }

    /**
     * Hides or shows the buttons without changing the title text.
     */
    private void setPickupTimeRadioButton(boolean visible) {
        setPickupTimeRadioButton(visible, "");
    }

    /**
     * When the buttons are hidden, a title is shown in their place. An empty message keeps the
     * title text that is already there.
     */
    private void setPickupTimeRadioButton(boolean visible, String message) {
        if (visible) {
            _OrderSheetPickuptimePickupButton.setVisibility(View.VISIBLE);
            _OrderSheetPickuptimeReserveButton.setVisibility(View.VISIBLE);
            _OrderSheetPickuptimeTitleLayout.setVisibility(View.GONE);
        } else {
            _OrderSheetPickuptimePickupButton.setVisibility(View.GONE);
            _OrderSheetPickuptimeReserveButton.setVisibility(View.GONE);
            _OrderSheetPickuptimeTitleLayout.setVisibility(View.VISIBLE);
            if (!message.equals("")) {
                _OrderSheetPickuptimeTitleText.setText(message);
            }
        }
    }

    /**
     * Binds the priority reservation views only; no listeners are attached here.
     */
    private void setPriorityReservation() {
        _ItemOrderPriorityReservationLayout = (LinearLayout) findViewById(R.id.ItemOrder_PriorityReservation_Layout);
        _ItemOrderPriorityReservationMainLayout = (LinearLayout) _ItemOrderPriorityReservationLayout
                .findViewById(R.id.ItemOrderPriorityReservation_Main_Layout);
        _ItemOrderPriorityReservationCheckLayout = (LinearLayout) _ItemOrderPriorityReservationLayout
                .findViewById(R.id.ItemOrderPriorityReservation_Check_Layout);
        _ItemOrderPriorityReservationMessageTextView = (TextView) _ItemOrderPriorityReservationLayout
                .findViewById(R.id.ItemOrderPriorityReservation_Message_TextView);
    }

    /**
     * Confirmation before priority booking is cancelled. Only the positive button acts.
     */
    private void showDialogPriorityReservationOff() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        final DialogInterface.OnClickListener successListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickPriorityCancel();
            }
        };
        // Left empty because an AlertDialog button closes the dialog by itself. Back also just
        // closes it, since the dialog is cancelable.
        final DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        alertDialogBuilder.setTitle(getResources().getString(
                R.string.common_dialog_title1));
        // The extra line is shown only when cancelling will also switch the order to "now", which
        // is the non-flat-rate case.
        if (!_IsFlatRate) {
            alertDialogBuilder.setMessage("優先予約を解除しますか？\n解除後は「今すぐ」の注文に変更されます。");
        } else {
            alertDialogBuilder.setMessage("優先予約を解除しますか？");
        }

        alertDialogBuilder.setPositiveButton(getResources().getString(
                R.string.common_dialog_ok2), successListener);
        alertDialogBuilder.setNegativeButton(getResources().getString(
                R.string.common_dialog_cancel1), backListener);
        alertDialogBuilder.setCancelable(true);
        // Replaces the reference, so later dismiss calls close this dialog.
        alert = alertDialogBuilder.create();
        alert.show();
    }
}
