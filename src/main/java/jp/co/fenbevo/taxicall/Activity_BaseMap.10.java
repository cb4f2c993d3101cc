package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Used for the coupon screen intents. Other intents here use getApplicationContext().
     */
    private Context _Context;

    private Data_Orders _Data_Orders;
    private Data_Coupon _Data_Coupon;

    private Dialog alert;

    private LinearLayout layout;

    /***
     * 降車用
     ***/
    private boolean _IsFlatRate = false;
    /**
     * Only ever compared with "to". That value blocks building and meeting-spot edits while
     * _IsFlatRate is true.
     */
    private String _FlatrateCourse = "";

    private getoffSearchMode _GetoffSearchMode;
    private LinearLayout _OrderSheetGetoffLayout;
    private LinearLayout _ItemOrderGetoffLoadingProgressLayout;
    private ImageView _ItemOrderGetoffLeftIconImage;
    private LinearLayout _ItemOrderGetoffAddressLayout;
    private TextView _ItemOrderGetoffAddressValue;
    private ImageView _ItemOrderGetoffRightIconImage;
    private LinearLayout _ItemOrderGetoffBuildingLayout;
    private TextView _ItemOrderGetoffBuildingTitle;
    private TextView _ItemOrderGetoffBuildingValue;
    private LinearLayout _ItemOrderGetoffMeetingSpotLayout;
    private TextView _ItemOrderGetoffMeetingSpotTitle;
    private TextView _ItemOrderGetoffMeetingSpotValue;
    private LinearLayout _ItemOrderGetoffStreetViewLayout;
    private ImageView _ItemOrderGetoffStreetViewIconImage;
    private RelativeLayout _ItemOrderGetoffStreetViewIconLayout;
    private TextView _ItemOrderGetoffStreetViewTitle;
    private TextView _ItemOrderGetoffStreetViewValue;
    private LinearLayout _ItemOrderGetoffSearchLayout;
    private LinearLayout _ItemOrderGetoffSearchBarLayout;
    private FrameLayout _ItemOrderGetoffSearchTabLayout1;
    private FrameLayout _ItemOrderGetoffSearchTabLayout2;
    private FrameLayout _ItemOrderGetoffSearchTabLayout3;
    private FrameLayout _ItemOrderGetoffSearchTabLayout4;
    private LinearLayout _ItemOrderGetoffFavoriteLayout;
    private ListView _ItemOrderGetoffFavoriteListView;
    private LinearLayout _ItemOrderGetoffFavoriteLoadLayout;


    /**
     * Only reaches the map when no drop-off is set. Otherwise it offers change or clear, and the
     * change path ignores searchmode. Does nothing while _IsFlatRate is true.
     */
    private void clickGetoffAddImage(String searchmode) {

        Global().showLog(Class_Global.LogMode.debag, "clickGetoffAddImage", true);

        try {
            if (_IsFlatRate) {

            } else {

                // An empty destination city means no drop-off is set. The street view row uses the
                // same test. If it returns null, the exception is caught below and only logged.
                if (_Data_Orders.getDestCity().equals("")) {

                    // With no drop-off yet, the map opens centred on the pickup point. The change
                    // path below centres on the current drop-off instead.
                    Intent intent = new Intent(getApplicationContext(), Activity_LightMap.class);
                    intent.putExtra("MapMode", "getoff");
                    intent.putExtra("lat", Global().getPickupLat());
                    intent.putExtra("lng", Global().getPickupLng());
                    intent.putExtra("pickuplat", Global().getPickupLat());
                    intent.putExtra("pickuplng", Global().getPickupLng());
                    intent.putExtra("getofflat", Global().getGetoffLat());
                    intent.putExtra("getofflng", Global().getGetoffLng());
                    intent.putExtra("SearchMode", searchmode);
                    // The change path uses the same request code, so the result handler cannot
                    // tell a new drop-off from a changed one by code.
                    startActivityForResult(intent, 1051);

                } else {

                    if (_IsFlatRate) {

                    } else {
                        String[] strItems = {
                                getResources().getString(R.string.dialog_order_getoffadd_change),
                                getResources().getString(R.string.dialog_order_getoffadd_clear)
                        };


                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle(getResources().getString(R.string.activity_order_detail_getoff_address));
                        alertDialog.setItems(strItems, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int idx) {
                                switch (idx) {
                                    case 0:

                                        Intent intent = new Intent(getApplicationContext(), Activity_LightMap.class);
                                        intent.putExtra("MapMode", "getoff");
                                        intent.putExtra("lat", Global().getGetoffLat());
                                        intent.putExtra("lng", Global().getGetoffLng());
                                        intent.putExtra("pickuplat", Global().getPickupLat());
                                        intent.putExtra("pickuplng", Global().getPickupLng());
                                        intent.putExtra("getofflat", Global().getGetoffLat());
                                        intent.putExtra("getofflng", Global().getGetoffLng());
                                        startActivityForResult(intent, 1051);

                                        break;
                                    case 1:

                                        // グローバル 削除
                                        Global().setGetoffLat(0.0);
                                        Global().setGetoffLng(0.0);
                                        Global().setGetoffPrefecture("");
                                        Global().setGetoffMunicipality("");
                                        Global().setGetoffTown("");
                                        Global().setGetoffChoume("");
                                        Global().setGetoffBanchi("");
                                        Global().setGetoffGou("");
                                        Global().setGetoffBuilding("");
                                        Global().setGetoffMeetingSpot("");

                                        // オーダー 削除
                                        _Data_Orders.setDestGlobalLat(0.0);
                                        _Data_Orders.setDestGlobalLng(0.0);
                                        _Data_Orders.setDestPrefecture("");
                                        _Data_Orders.setDestCity("");
                                        _Data_Orders.setDestTown("");
                                        _Data_Orders.setDestChoume("");
                                        _Data_Orders.setDestBanchi("");
                                        _Data_Orders.setDestGou("");
                                        _Data_Orders.setDestBuilding("");
                                        _Data_Orders.setDestMeetingSpot("");

                                        // The pin and the redraw come after both copies are
                                        // cleared, so the sheet shows the empty state. The cleared
                                        // city also makes the next tap open the map directly.
                                        removeCenterPinMarker("GETOFF");
                                        setDisplay();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });

                        // Every dialog in this class is stored in alert. A later dialog replaces
                        // the reference, so the VIP close button dismisses whichever dialog was
                        // created last.
                        alert = null;
                        // ダイアログを作成して表示します
                        alert = alertDialog.create();
                        alert.show();
                    }
                }
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: clickGetoffAddImage");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * An empty coupon ID opens the coupon picker directly. A set coupon first offers change or
     * clear.
     */
    private void clickNetpayCoupon() {

        Global().showLog(Class_Global.LogMode.debag, "clickNetpayCouponAlert", true);

        try {

            if (_Data_Orders.getCouponID().equals("")) {
                Intent intent = new Intent(_Context, Activity_Coupon.class);
                intent.putExtra("Mode", "SELECT");
                startActivityForResult(intent, 6001);
            } else {

                String[] strItems = {
                        getResources().getString(R.string.dialog_order_coupon_change),
                        getResources().getString(R.string.dialog_order_coupon_clear)
                };


                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.dialog_order_coupon_title));
                alertDialog.setItems(strItems, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int idx) {
                        switch (idx) {
                            case 0:

                                Intent intent = new Intent(_Context, Activity_Coupon.class);
                                intent.putExtra("Mode", "SELECT");
                                startActivityForResult(intent, 6001);

                                break;
                            case 1:

                                // Reset the ID, the amount and the coupon data before setDisplay,
                                // so the redraw shows no discount.
                                _Data_Orders.setCouponID("");
                                _Data_Orders.setCouponAmount(0);
                                _Data_Coupon.clearData();
                                setDisplay();

                                break;
                            default:
                                break;
                        }

                    }
                });

                // The no-op listener is enough, because AlertDialog buttons dismiss the dialog on
                // their own.
                alertDialog.setNegativeButton(
                        getResources().getString(R.string.common_dialog_cancel1),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }

                        });

                // ダイアログのキャンセルが可能かどうかを設定します
                alertDialog.setCancelable(true);

                alert = null;
                // ダイアログを作成して表示します
                alert = alertDialog.create();
                alert.show();
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.debag, "* Exception:" + Class_Utility.getClassName() + "." + Class_Utility.getMethodName() + "[" + Class_Utility.getLineNumber() + "]", true);
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Must run after the content view is set, since every lookup goes through findViewById. Fields
     * stay null otherwise.
     */
    private void setSheetGetoff() {

        _OrderSheetGetoffLayout = (LinearLayout) findViewById(R.id.OrderSheetContents_Getoff);
        _OrderSheetGetoffLayout.setBackgroundColor(getResources().getColor(R.color.v2_itemcolor_backcolor_white));
        // Tapping anywhere on the sheet acts like the map tab.
        _OrderSheetGetoffLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.map);
            }
        });

        _ItemOrderGetoffLoadingProgressLayout = (LinearLayout) _OrderSheetGetoffLayout.findViewById(R.id.ItemOrderGetoff_Loading_ProgressLayout);

        _ItemOrderGetoffLeftIconImage = (ImageView) findViewById(R.id.ItemOrderGetoff_Left_Image);

        _ItemOrderGetoffAddressLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Address_Layout);

        _ItemOrderGetoffAddressValue = (TextView) findViewById(R.id.ItemOrderGetoff_Address_Value);

        _ItemOrderGetoffRightIconImage = (ImageView) findViewById(R.id.ItemOrderGetoff_Right_Image);

        /***********************************************************************
         * 降車場所（ビル名）
         ***********************************************************************/
        _ItemOrderGetoffBuildingLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Building_Layout);
        _ItemOrderGetoffBuildingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In the "to" flat-rate course, building taps are ignored. Every other case,
                // including non-flat-rate, opens the editor.
                if (_IsFlatRate) {
                    if (_FlatrateCourse.equals("to")) {
                    } else {
                        clickGetoffBuilding();
                    }
                } else {
                    clickGetoffBuilding();
                }
            }
        });
        // Title and value share the ids BaseItem_v2_TitleText and BaseItem_v2_ValueText in each
        // item. They must be looked up inside their own layout, because an activity-wide lookup
        // returns the first match.
        _ItemOrderGetoffBuildingTitle = (TextView) _ItemOrderGetoffBuildingLayout.findViewById(R.id.BaseItem_v2_TitleText);
        _ItemOrderGetoffBuildingTitle.setText(getResources().getString(R.string.activity_order_detail_getoff_building));
        _ItemOrderGetoffBuildingValue = (TextView) _ItemOrderGetoffBuildingLayout.findViewById(R.id.BaseItem_v2_ValueText);
        _ItemOrderGetoffBuildingValue.setVisibility(View.VISIBLE);

        /***********************************************************************
         * 降車場所（目印）
         ***********************************************************************/
        _ItemOrderGetoffMeetingSpotLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_MeetingSpot_Layout);
        _ItemOrderGetoffMeetingSpotLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (_IsFlatRate) {
                    // Same rule as the building row: the "to" flat-rate course blocks editing.
                    if (_FlatrateCourse.equals("to")) {
                    } else {
                        clickGetoffMeetingSpot();
                    }
                } else {
                    clickGetoffMeetingSpot();
                }
            }
        });
        _ItemOrderGetoffMeetingSpotTitle = (TextView) _ItemOrderGetoffMeetingSpotLayout.findViewById(R.id.BaseItem_v2_TitleText);
        _ItemOrderGetoffMeetingSpotTitle.setText(getResources().getString(R.string.activity_order_detail_getoff_meetingspot));
        _ItemOrderGetoffMeetingSpotValue = (TextView) _ItemOrderGetoffMeetingSpotLayout.findViewById(R.id.BaseItem_v2_ValueText);
        _ItemOrderGetoffMeetingSpotValue.setVisibility(View.VISIBLE);


        _ItemOrderGetoffStreetViewLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_StreetView_Layout);
        _ItemOrderGetoffStreetViewLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Street view opens only once a drop-off is set, using the Global drop-off
                // coordinates.
                if (!_Data_Orders.getDestCity().equals("")) {

                    Intent intent = new Intent(getApplicationContext(), Activity_StreetView.class);
                    intent.putExtra("ViewLat", Global().getGetoffLat());
                    intent.putExtra("ViewLng", Global().getGetoffLng());
                    intent.putExtra("Mode", "getoff");
                    startActivityForResult(intent, 1041);
                }

            }
        });

        _ItemOrderGetoffStreetViewIconLayout = (RelativeLayout) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_IconLayout);
        _ItemOrderGetoffStreetViewIconLayout.setVisibility(View.VISIBLE);
        _ItemOrderGetoffStreetViewIconImage = (ImageView) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_IconImage);
        _ItemOrderGetoffStreetViewIconImage.setImageDrawable(getResources().getDrawable(R.drawable.ico_list_streetview));
        _ItemOrderGetoffStreetViewTitle = (TextView) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_TitleText);
        _ItemOrderGetoffStreetViewTitle.setText(R.string.activity_order_detail_getoff_streetview);
        _ItemOrderGetoffStreetViewValue = (TextView) _ItemOrderGetoffStreetViewLayout.findViewById(R.id.BaseItem_v2_ValueText);
        // INVISIBLE keeps the row's height, which GONE would collapse.
        _ItemOrderGetoffStreetViewValue.setVisibility(View.INVISIBLE);

        _ItemOrderGetoffSearchLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Search_Layout);


        _ItemOrderGetoffSearchBarLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_SearchBar_Layout);
        _ItemOrderGetoffSearchBarLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each search entry passes its own mode. The mode only reaches the map screen when
                // no drop-off is set yet.
                clickGetoffAddImage(_GetoffSearchMode.search);
            }
        });
        _ItemOrderGetoffSearchTabLayout1 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout1);
        _ItemOrderGetoffSearchTabLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.map);
            }
        });


        _ItemOrderGetoffSearchTabLayout2 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout2);
        _ItemOrderGetoffSearchTabLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.history);
            }
        });

        _ItemOrderGetoffSearchTabLayout3 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout3);
        _ItemOrderGetoffSearchTabLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.station);
            }
        });

        _ItemOrderGetoffSearchTabLayout4 = (FrameLayout) findViewById(R.id.ItemOrderGetoff_Search_TabLayout4);
        _ItemOrderGetoffSearchTabLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickGetoffAddImage(_GetoffSearchMode.airport);
            }
        });

        _ItemOrderGetoffFavoriteLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Favorite_Layout);
        _ItemOrderGetoffFavoriteListView = (ListView) findViewById(R.id.ItemOrderGetoff_Favorite_ListView);
        _ItemOrderGetoffFavoriteLoadLayout = (LinearLayout) findViewById(R.id.ItemOrderGetoff_Favorite_EmptyLayout);
        setShowLoadPanel(false, _ItemOrderGetoffFavoriteLoadLayout);

    }



    /**
     * The catch covers only creating and scheduling the task. Exceptions thrown inside the task
     * body are not seen here.
     */
    private void setGetoffFavoriteData() {

        try {
            GetoffFavoriteTask task = new GetoffFavoriteTask(this);
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: setGetoffFavoriteData");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    private void showVipReservationAreaDialog() {

        LayoutInflater layoutinflater = LayoutInflater.from(this);
        // Passing a non-null root makes inflate attach the popup to it and return that root. Only
        // a null root returns the popup's own view. The lookups below search whatever is returned.
        View layout = layoutinflater.inflate(R.layout.popup_reservationvip_dialog, (ViewGroup) findViewById(R.id.PopupReservationVipDialog_MainLayout));

        TextView messagetext = (TextView) layout.findViewById(R.id.PopupReservationVipDialog_Message_TextView);
        messagetext.setText("ご希望の地域は、VIPタクシーの予約対象エリア外のため、予約注文をお受けできません。");


        TextView linktext = (TextView) layout.findViewById(R.id.PopupReservationVipDialog_Link_TextView);
        linktext.setText("VIPタクシー予約対応エリア");
        linktext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = "VIP予約エリアについて";
                String url;
                // The base URL depends on test mode, and the VIP area path is appended to either.
                // For example, base "…/" plus path "vip" gives "…/vip".
                if (getIsTestMode()) {
                    url = getResources().getString(R.string.http_blob_test);
                } else {
                    url = getResources().getString(R.string.http_blob_release);
                }
                url = url + getResources().getString(R.string.http_path_vip_area);
                openWebView(title, url);
            }
        });

        Button close_button = (Button) layout.findViewById(R.id.PopupReservationVipDialog_Close_Button);
        close_button.setText("閉じる");
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses the dialog currently held in alert, not necessarily the one this
                // button belongs to.
                alert.dismiss();
            }
        });


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(layout);
        alertDialog.setTitle("申し訳ございません");
        alert = null;
        alert = alertDialog.create();
        alert.show();
    }


    /**
     * Uses startActivity, so no result comes back from the web screen.
     */
    private void openWebView(String title, String url) {

        Intent intent = new Intent(getApplicationContext(), Activity_Web.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    /**
     * Shorthand that always passes 1 as the second argument.
     */
    private void showPriorityReservationDialog(boolean ispriority) {
        showPriorityReservationDialog(ispriority, 1);
    }

}
