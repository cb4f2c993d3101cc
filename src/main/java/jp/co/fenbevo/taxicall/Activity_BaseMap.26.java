package jp.co.fenbevo.taxicall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import jp.co.fenbevo.taxicall.utils.Logger;

/**
 * Base map screen. It drives the place-search sheet, the order sheet and the "not found" dialog,
 * and decides what the back key does in each state.
 */
public class Activity_BaseMap extends Base_ActivityV2 implements GoogleApiClient.ConnectionCallbacks,
                                                                 GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = Activity_BaseMap.class.getSimpleName();

    private LinearLayout _SerchSheetLayout;
    private LinearLayout _SerchSheetContentLayout;

    private boolean _IsFlatRate = false;

    private LinearLayout layout;

    orderPrepareTask taskOrderPrepare;

    private boolean _IsClickOrder;
    private int MAPCAMERA_DURATION;

    private float MAPINITZOOM;

    private boolean _IsOneTouchVisible;

    private GoogleMap _GoogleMap;

    private FrameLayout _BaseMapLayout;

    private LinearLayout _SelectPlaceSheetLayout;

    private boolean _IsOneTouchOpenVisible;

    private ImageView _SearchSheetTab;
    private EditText _SelectPlaceSearchText;
    private Class_SlidingUpPanelLayout _SlidingLayout;
    private LinearLayout _OrderFooterLocationButtonLayout;
    private LinearLayout _OrderFooterMenuButtonLayout;

    private ImageView _BaseOneTouchOpenImage;
    private ImageView _BaseOrderSheetCloseImage;

    private Dialog alert;

    /**
     * Shows the choices offered when an order finds no car. With isbooking true, item01 (re-order)
     * is left out and Message02 is used instead of Message01.
     */
    public void showNotfoundDialog(boolean isbooking) {
        try {
            // Handlers below match on item text, not position, so leaving out item01 does not
            // shift what the later rows do.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.item_base_listview);

            if (!isbooking) {
                adapter.add(getResources()
                        .getString(R.string.popupNotfoundDialog_item01_value));
            }
            adapter.add(getResources()
                    .getString(R.string.popupNotfoundDialog_item02_value));
            adapter.add(getResources()
                    .getString(R.string.popupNotfoundDialog_item03_value));

            LayoutInflater inflater = LayoutInflater.from(Activity_BaseMap.this);
            final View view = inflater.inflate(R.layout.popup_notfound_dialog,
                    null);

            TextView titletextview = (TextView) view.findViewById(R.id.PopupNotfoundDialog_Title_TextView);
            titletextview.setText(getResources().getText(R.string.popupNotfoundDialog_Title_value));

            TextView messagetextview = (TextView) view.findViewById(R.id.PopupNotfoundDialog_Message_TextView);
            String message;
            if (isbooking) {
                message = getResources().getString(R.string.popupNotfoundDialog_Message02_value);
            } else {
                message = getResources().getString(R.string.popupNotfoundDialog_Message01_value);
            }
            messagetextview.setText(message);

            final ListView lv = (ListView) view.findViewById(R.id.PopupNotfoundDialog_ListView);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(
                        AdapterView<?> parent,
                        View view, int position,
                        long id) {
                    // クリックされたアイテムを取得します
                    ListView listView = (ListView) parent;
                    String item = (String) listView.getItemAtPosition(
                            position);

                    // Every choice clears one-touch ordering before acting, whichever row was
                    // tapped.
                    Global().setIsOneTouchOrder(false);

                    // Re-order: the prepared task is dropped and _IsClickOrder is set, which makes
                    // onBackPressed ignore the back key while the order runs.
                    if (item.equals(getResources().getString(R.string.popupNotfoundDialog_item01_value))) {
                        Global().showLog(Class_Global.LogMode.debag,
                                "dialog:ReOrder");
                        taskOrderPrepare = null;
                        _IsClickOrder = true;
                        setOrderReplyMode(true);
                    } else if (item.equals(getResources().getString(R.string.popupNotfoundDialog_item02_value))) {
                        Global().showLog(Class_Global.LogMode.debag,
                                "dialog:OrderSheet");
                        _IsClickOrder = false;
                        setOrderReplyMode(false);
                        doOrderCancel();
                    } else if (item.equals(getResources().getString(R.string.popupNotfoundDialog_item03_value))) {
                        Global().showLog(Class_Global.LogMode.debag,
                                "dialog:Cancel");
                        resetBeseMapActivityMemory();
                        setMapCameraInitPosition();
                        setPickupFooterButtonEnable(true);
                        _OrderFooterMenuButtonLayout.setVisibility(View.VISIBLE);
                        _OrderFooterLocationButtonLayout.setVisibility(View.VISIBLE);
                    }

                    // Reached after every tap, matched or not, so the dialog never stays open
                    // after a choice.
                    alert.dismiss();
                }
            });

            alert = (AlertDialog) new AlertDialog.Builder(this)
                    .setView(view)
                    .create();

            alert.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Global().showLog(Class_Global.LogMode.debag,
                            "dialog:dismiss");
                }
            });

            // Touching outside does not close the dialog, so the user must pick a row to leave it.
            alert.setCanceledOnTouchOutside(false);

            alert.show();

        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: showNotfoundDialog");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Back-key priority: open one-touch panel, then open search sheet, then order sheet, then map
     * zoom, then the default behaviour. While an order is running (_IsClickOrder), the key does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        if (!_IsClickOrder) {
            if (_BaseOneTouchOpenImage != null && (_BaseOneTouchOpenImage.getVisibility() == View.VISIBLE)
                    && _IsOneTouchVisible) {
                clickOneTouchOpenClose();
            } else if (_SerchSheetContentLayout != null && (_SerchSheetContentLayout.getVisibility() == View.VISIBLE)) {
                clickPlaceSheetTab();
            } else if (_BaseOrderSheetCloseImage != null && (_BaseOrderSheetCloseImage.getVisibility() == View.VISIBLE)) {
                // An anchored or expanded order sheet is closed first. Zooming out and leaving
                // come only after it is collapsed.
                if (_SlidingLayout != null &&
                        (_SlidingLayout.isAnchored() || _SlidingLayout.isExpanded())) {
                    clickOrderSheetClose();
                    trackEvent("Button", "push", "注文前キャンセル");
                } else if (_GoogleMap != null && (MAPINITZOOM < _GoogleMap.getCameraPosition().zoom)) {
                    _GoogleMap.animateCamera(
                            CameraUpdateFactory.zoomTo(MAPINITZOOM),
                            MAPCAMERA_DURATION, null);
                } else {
                    super.onBackPressed();
                }
            } else if (_GoogleMap != null && (MAPINITZOOM < _GoogleMap.getCameraPosition().zoom)) {
                _GoogleMap.animateCamera(
                        CameraUpdateFactory.zoomTo(MAPINITZOOM),
                        MAPCAMERA_DURATION, null);
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Called when going Up from flat-rate mode. Reserved date and time are set to empty strings
     * before leaving.
     */
    private void backActivityFlatrate() {
        Global().setFlatrateReserveDate("");
        Global().setFlatrateReserveTime("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Home is still passed on to super after the flat-rate reset, so normal Up navigation
            // happens too.
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (_IsFlatRate) {
                        backActivityFlatrate();
                    }
                    break;

                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error,
                    "* Exception: onCreateOptionsMenu");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());

            // On an exception the item is reported as not handled.
            return false;
        }
    }

    /**
     * Toggles the place-search sheet by sliding it between fully open and tab-only.
     */
    private void clickPlaceSheetTab() {
        final String category = GlobalTemp().getMapSelectPlaceCategory();
        int height;
        // Slide distance that leaves only the tab showing. For example, a 1000 px map with an 80
        // px tab gives a 920 px slide.
        height = _BaseMapLayout.getHeight() - _SearchSheetTab.getHeight();
        if (_SerchSheetContentLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation translateSerchSheetClose;
            translateSerchSheetClose = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, height);
            translateSerchSheetClose.setDuration(300);
            // Fill-after holds the sheet at its end position until onAnimationEnd hides it and
            // clears the animation. Without it, the sheet would jump back for a frame.
            translateSerchSheetClose.setFillAfter(true);
            translateSerchSheetClose.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    hideKeyboad();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Category is read again here, not taken from the captured value, so the tab
                    // image matches the category current when the slide ends. The drawable is
                    // looked up by name as "tab_sheet_" + category.
                    String category = GlobalTemp().getMapSelectPlaceCategory();
                    String resourcename = "tab_sheet_" + category;
                    _SearchSheetTab.setImageResource(getResources().getIdentifier(resourcename, "drawable", getPackageName()));
                    _SerchSheetContentLayout.setVisibility(View.GONE);
                    _SelectPlaceSheetLayout.setVisibility(View.GONE);
                    _SerchSheetLayout.clearAnimation();
                    // Footer buttons are turned off while the sheet is open and turned back on
                    // only once it is fully closed.
                    setPickupFooterButtonEnable(true);
                }
            });
            _SerchSheetLayout.startAnimation(translateSerchSheetClose);
        } else {
            TranslateAnimation translateSerchSheetOpen;
            translateSerchSheetOpen = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, height,
                    Animation.RELATIVE_TO_SELF, 0);
            translateSerchSheetOpen.setDuration(300);
            translateSerchSheetOpen.setFillAfter(true);
            translateSerchSheetOpen.setAnimationListener(new Animation.AnimationListener() {

                @Override
                    public void onAnimationStart(Animation animation) {
                        // Content is made visible at the start so it is seen sliding in. The
                        // one-touch panel is hidden at the same moment.
                        _SerchSheetContentLayout.setVisibility(View.VISIBLE);
                        _SelectPlaceSheetLayout.setVisibility(View.VISIBLE);
                        setPickupFooterButtonEnable(false);
                        _IsOneTouchOpenVisible = false;
                    drawOneTouchMode();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    _SearchSheetTab.setImageDrawable(getResources().getDrawable(R.drawable.tab_sheet_down));
                    _SerchSheetLayout.clearAnimation();
                    // Only the "search" category takes focus and shows the keyboard, and only
                    // after the slide has ended.
                    if (GlobalTemp().getMapSelectPlaceCategory().equals("search")) {
                        _SelectPlaceSearchText.requestFocus();
                        showKeyboad();
                    }
                }

            });
            // フラグメント切り替え
            if (category.equals("favorite")) {
                setShowTab1();
            } else if (category.equals("history")) {
                setShowTab2();
            } else if (category.equals("station")) {
                setShowTab3();
            } else if (category.equals("airport")) {
                setShowTab4();
            } else if (category.equals("buildings")) {
                setShowTab5();
            } else {
                setShowTab6();
            }

            _SerchSheetLayout.startAnimation(translateSerchSheetOpen);
            trackEvent("Button", "push", "マップリスト表示");
        }
    }

    /**
     * Sets the sheet to an explicit state. It animates only when the sheet is not already there,
     * so repeated calls do nothing. Unlike clickPlaceSheetTab, it leaves the footer buttons alone
     * and records no event.
     */
    private void closePlaceSheetTab(boolean closed) {
        final String category = GlobalTemp().getMapSelectPlaceCategory();
        int height = _BaseMapLayout.getHeight() - _SearchSheetTab.getHeight();

        if (closed) {
            if (_SerchSheetContentLayout.getVisibility() == View.VISIBLE) {
                TranslateAnimation translateSerchSheetClose;
                translateSerchSheetClose = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.ABSOLUTE, height);
                translateSerchSheetClose.setDuration(300);
                translateSerchSheetClose.setFillAfter(true);
                translateSerchSheetClose.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        hideKeyboad();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        String category = GlobalTemp().getMapSelectPlaceCategory();
                        String resourcename = "tab_sheet_" + category;
                        _SearchSheetTab.setImageResource(getResources().getIdentifier(resourcename, "drawable", getPackageName()));
                        _SerchSheetContentLayout.setVisibility(View.GONE);
                        _SelectPlaceSheetLayout.setVisibility(View.GONE);
                        _SerchSheetLayout.clearAnimation();
                        // After closing here, the one-touch panel is shown again. The toggle's
                        // close path does not do this.
                        _IsOneTouchOpenVisible = true;
                        drawOneTouchMode();
                    }
                });
                _SerchSheetLayout.startAnimation(translateSerchSheetClose);
            }
        } else {
            if (_SerchSheetContentLayout.getVisibility() != View.VISIBLE) {
                TranslateAnimation translateSerchSheetOpen;
                translateSerchSheetOpen = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.ABSOLUTE, height,
                        Animation.RELATIVE_TO_SELF, 0);
                translateSerchSheetOpen.setDuration(300);
                translateSerchSheetOpen.setFillAfter(true);
                translateSerchSheetOpen.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        _SerchSheetContentLayout.setVisibility(View.VISIBLE);
                        _SelectPlaceSheetLayout.setVisibility(View.VISIBLE);
                        _IsOneTouchOpenVisible = false;
                        drawOneTouchMode();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        _SearchSheetTab.setImageDrawable(getResources().getDrawable(R.drawable.tab_sheet_down));
                        _SerchSheetLayout.clearAnimation();
                        if (GlobalTemp().getMapSelectPlaceCategory().equals("search")) {
                            _SelectPlaceSearchText.requestFocus();
                            showKeyboad();
                        }
                    }
                });
                // フラグメント切り替え
                if (category.equals("favorite")) {
                    setShowTab1();
                } else if (category.equals("history")) {
                    setShowTab2();
                } else if (category.equals("station")) {
                    setShowTab3();
                } else if (category.equals("airport")) {
                    setShowTab4();
                } else if (category.equals("buildings")) {
                    setShowTab5();
                } else {
                    setShowTab6();
                }

                _SerchSheetLayout.startAnimation(translateSerchSheetOpen);
            }
        }
    }

}
