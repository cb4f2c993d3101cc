package jp.co.fenbevo.taxicall;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import jp.co.fenbevo.taxicall.utils.Class_Utility;

public class Activity_Complete extends Base_ActivityV2
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private Animation _FadeInAnimation;
    private Animation _FadeOutAnimation;
    private LinearLayout _RatingPopupButtonLayout;
    private TextView _RatingMessageText;
    private TextView _RatingSubMessageText;
    private Data_Orders _Data_Orders;
    private int _RatingValue = 0;
    private boolean _IsRatingOn = false;
    private Data_Favorite _FavoriteData;

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // 乗車地をお気に入りに登録
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void addPickupFavorite() {
        try {
            String tempLabel = "";
            // The label is the building plus the meeting spot, joined by one space, when a
            // building is set. Otherwise it is city, town, choume and banchi joined with no
            // separator. Gou never appears in the label. Example: building "A" and spot "B" give
            // "A B".
            if (!_Data_Orders.getBuilding().equals("")) {
                tempLabel = _Data_Orders.getBuilding();
                if (!_Data_Orders.getMeetingSpot().equals("")) {
                    tempLabel += " " + _Data_Orders.getMeetingSpot();
                }
            } else {
                tempLabel = _Data_Orders.getCity() + _Data_Orders.getTown();
                if (!_Data_Orders.getChoume().equals("")) {
                    tempLabel += _Data_Orders.getChoume();
                }
                if (!_Data_Orders.getBanchi().equals("")) {
                    tempLabel += _Data_Orders.getBanchi();
                }
            }
            // _FavoriteData is one shared instance. Every field is set again before each insert,
            // so nothing carries over from an earlier save. The sort order is read fresh from the
            // stored lists each time.
            _FavoriteData.setSortOrder(getSortOrder());
            _FavoriteData.setLabel(tempLabel);
            _FavoriteData.setImageName("ico_location_favorite");
            // Coordinates are stored as their String.valueOf text.
            _FavoriteData.setGlobalLat(String.valueOf(_Data_Orders.getGlobalLat()));
            _FavoriteData.setGlobalLng(String.valueOf(_Data_Orders.getGlobalLng()));
            _FavoriteData.setPrefecture(_Data_Orders.getPrefecture());
            _FavoriteData.setCity(_Data_Orders.getCity());
            _FavoriteData.setTown(_Data_Orders.getTown());
            _FavoriteData.setChoume(_Data_Orders.getChoume());
            _FavoriteData.setBanchi(_Data_Orders.getBanchi());
            _FavoriteData.setGou(_Data_Orders.getGou());
            _FavoriteData.setBuilding(_Data_Orders.getBuilding());
            _FavoriteData.setMeetingSpot(_Data_Orders.getMeetingSpot());
            _FavoriteData.setVisit(_Data_Orders.getVisit());
            // One dialog reports either success or failure of the insert. An exception thrown
            // before this point, such as from a null address field, is only logged and no dialog
            // appears.
            if (_FavoriteData.insert()) {
                showMessageDialog(getString(R.string.common_dialog_title1), getString(R.string.activity_complete_text60));
            } else {
                showMessageDialog(getString(R.string.common_dialog_title3), getString(R.string.activity_complete_text61));
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: addPickupFavorite");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // 降車地をお気に入りに登録
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void addGetoffFavorite() {
        try {
            String tempLabel = "";
            // Same label rules as the pickup favorite, but built from the destination fields.
            if (!_Data_Orders.getDestBuilding().equals("")) {
                tempLabel = _Data_Orders.getDestBuilding();
                if (!_Data_Orders.getDestMeetingSpot().equals("")) {
                    tempLabel += " " + _Data_Orders.getDestMeetingSpot();
                }
            } else {
                tempLabel = _Data_Orders.getDestCity() + _Data_Orders.getDestTown();
                if (!_Data_Orders.getDestChoume().equals("")) {
                    tempLabel += _Data_Orders.getDestChoume();
                }
                if (!_Data_Orders.getDestBanchi().equals("")) {
                    tempLabel += _Data_Orders.getDestBanchi();
                }
            }
            _FavoriteData.setSortOrder(getSortOrder());
            _FavoriteData.setLabel(tempLabel);
            _FavoriteData.setImageName("ico_location_favorite");
            _FavoriteData.setGlobalLat(String.valueOf(_Data_Orders.getDestGlobalLat()));
            _FavoriteData.setGlobalLng(String.valueOf(_Data_Orders.getDestGlobalLng()));
            _FavoriteData.setPrefecture(_Data_Orders.getDestPrefecture());
            _FavoriteData.setCity(_Data_Orders.getDestCity());
            _FavoriteData.setTown(_Data_Orders.getDestTown());
            _FavoriteData.setChoume(_Data_Orders.getDestChoume());
            _FavoriteData.setBanchi(_Data_Orders.getDestBanchi());
            _FavoriteData.setGou(_Data_Orders.getDestGou());
            _FavoriteData.setBuilding(_Data_Orders.getDestBuilding());
            _FavoriteData.setMeetingSpot(_Data_Orders.getDestMeetingSpot());
            // The destination favorite gets a fixed visit text. The pickup favorite copies the
            // visit value from the order instead.
            _FavoriteData.setVisit("お迎え先で待ち合わせ");
            if(_FavoriteData.insert()) {
                showMessageDialog(getString(R.string.common_dialog_title1), getString(R.string.activity_complete_text60));
            } else {
                showMessageDialog(getString(R.string.common_dialog_title3), getString(R.string.activity_complete_text61));
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: addGetoffFavorite");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // どの地点をお気に入りに登録するかダイアログ表示
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void addFavoriteDialog() {
        try {
            final CharSequence[] list = {getString(R.string.activity_complete_text64), getString(R.string.activity_complete_text59)};
            final AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle(getString(R.string.activity_complete_text65));
            ad.setItems(list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The choice is matched by its label text, not by index. If both labels were
                    // the same text, only pickup would be saved.
                    if (list[which].equals(getString(R.string.activity_complete_text64))) {
                        addPickupFavorite();
                    } else if (list[which].equals(getString(R.string.activity_complete_text59))) {
                        addGetoffFavorite();
                    }
                }
            });
            ad.setNegativeButton(getString(R.string.common_dialog_cancel1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // 何もしない
                }
            });
            // Back or an outside tap closes the dialog without saving, the same as the cancel
            // button.
            ad.setCancelable(true);
            ad.create();
            ad.show();
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: addFavoriteDialog");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    // レーティングのラベル設定＆アニメーション
    // ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
    private void setRating(float rating) {
        try {
            // Exact float matches only. A rating between whole steps, such as 3.5, matches no
            // branch, and the value and text stay as they were.
            if (rating == 5.0) {
                _RatingValue = 5;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_5));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 4.0) {
                _RatingValue = 4;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_4));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 3.0) {
                _RatingValue = 3;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_3));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 2.0) {
                _RatingValue = 2;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_2));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            } else if (rating == 1.0) {
                _RatingValue = 1;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_1));
                // The sub message is shown only for one star. Every other rating hides it.
                _RatingSubMessageText.setVisibility(View.VISIBLE);
            } else if (rating == 0.0) {
                _RatingValue = 0;
                _RatingMessageText.setText(getResources().getString(R.string.activity_rating_text1_0));
                _RatingSubMessageText.setVisibility(View.INVISIBLE);
            }
            // 未評価ならポップアップを隠し、評価済みで未表示ならフェードインで表示
            if (_RatingValue == 0) {
                _RatingPopupButtonLayout.setAnimation(_FadeOutAnimation);
                _RatingPopupButtonLayout.setVisibility(View.GONE);
                _IsRatingOn = false;
            } else {
                // _IsRatingOn keeps the fade-in from replaying when the rating moves between
                // non-zero values. The popup animates only when it goes from hidden to shown.
                if (!_IsRatingOn) {
                    _RatingPopupButtonLayout.setAnimation(_FadeInAnimation);
                    _RatingPopupButtonLayout.setVisibility(View.VISIBLE);
                }
                _IsRatingOn = true;
            }
        } catch (Exception e) {
            Global().showLog(Class_Global.LogMode.error, "* Exception: onCreate");
            Global().showLog(Class_Global.LogMode.error, e.getMessage());
        }
    }

    /**
     * Returns one more than the highest sort order among saved favorites and the highest numeric
     * one-touch No, so a new favorite sorts after both lists. Example: favorites up to 3 and
     * one-touch No "5" give 6. With both lists empty it returns 1. Values of 0 or below never
     * raise the result.
     */
    private int getSortOrder() {
        int value = 0;
        // お気に入り検索
        Data_Favorite favoriteData = new Data_Favorite(this.getApplicationContext());
        favoriteData.selectAll();
        ArrayList<Data_Favorite> dataListFavorite = favoriteData.getDataList();
        // ワンタッチ検索
        Data_OneTouch oneTouchData = new Data_OneTouch(this.getApplicationContext());
        oneTouchData.selectAll();
        ArrayList<Data_OneTouch> dataListOneTouch = oneTouchData.getDataList();
        // 最大値捜索
        for (int i = 0; i < dataListFavorite.size(); i++) {
            if (dataListFavorite.get(i).getSortOrder() > value) {
                value = dataListFavorite.get(i).getSortOrder();
            }
        }
        for (int i = 0; i < dataListOneTouch.size(); i++) {
            try {
                // A one-touch No that is not an integer is logged and skipped, and the loop goes
                // on with the rest.
                int oneTouchValue = Integer.parseInt(dataListOneTouch.get(i).getNo());
                if (oneTouchValue > value) {
                    value = oneTouchValue;
                }
            } catch (Exception e) {
                Global().showLog(Class_Global.LogMode.error, "* Exception: " + Class_Utility.getMethodName());
                Global().showLog(Class_Global.LogMode.error, e.getMessage());
            }
        }
        // リターン
        return value + 1;
    }


}
