package jp.co.fenbevo.taxicall;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import com.google.android.gms.common.api.GoogleApiClient;

public class Activity_BaseMap extends Base_ActivityV2 implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    // メンバ変数 _Data_Companies
    private Data_Companies _Data_Companies;

    private Data_Orders _Data_Orders;

    private int count;

    // ヘルパークラス
    private Class_DatabaseHelper helper;

    private Dialog alert;
    private boolean _IsFlatRate = false;
    private String _AirportCode = "";
    private String _FlatrateCourse = "";
    private String _FlatratePrefecture = "";
    private String _FlatrateCity = "";
    private String _FlatrateTown = "";
    private String _FlatrateReserveDate = "";
    private String _FlatrateReserveTime = "";

    private int _CheckedCompanyID = 0;
    private int _DefaultCompanyID = 0;
    private String _PickupFeeDescription = "";
    private String _BookingFeeDescription = "";

    private boolean _IsShowMinutesToWaitForPickUp = false;

    /**
     * Default booking start offset in minutes, replaced by the company value once companies are
     * loaded.
     */
    private int _BookingStartMinutes = 60;

    /**
     * Default number of days ahead a booking may be made, replaced by the company value.
     */
    private int _BookingEndDays = 1;



    // 該当エリアの優先会社データをデータベースから削除
    private boolean deletePriorityDB() {

        if (getIsTestMode()) {
            Global().showLog(Class_Global.LogMode.debag, "deletePriorityDB");
        }


        boolean result = true;


        // An exception from opening the database is outside the try, so it reaches the caller
        // instead of producing false.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            String sqlVal[] = new String[1];
            // Deletes only the priority rows for the current company area code taken from the
            // order.
            sqlVal[0] = _Data_Orders.getCompanyAreaCode();

            db.delete("priority", "AreaCode = ?", sqlVal);

        } catch (Exception ex) {

            result = false;
            Global().showLog(Class_Global.LogMode.error, "* Exception: deleteOrderDB");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());


        } finally {
            // Closed in every case, including after a failed delete.
            db.close();
        }

        return result;

    }



    // 会社データ取得
    private boolean getCompanys(final String COUNTRY_CODE, final String PREFECTURE, final String MUNICIPALITY, final String TOWN) {

        Global().showLog(Class_Global.LogMode.debag, "getCompanys", true);


        boolean result = true;

        // nullの可能性チェック
        if(COUNTRY_CODE == null || PREFECTURE == null ||  MUNICIPALITY == null ||  TOWN == null){
            return false;
        }


        try {
            //Data_CompaniesのDestroy
            if (_Data_Companies != null) {
                _Data_Companies = null;
            }

            // A fresh instance is used on every call, so no rows from an earlier query are carried
            // over.
            _Data_Companies = new Data_Companies(getApplicationContext());

            // The flat-rate query uses the flat-rate fields, not the four address parameters.
            // Those parameters only pass the null check.
            if (_IsFlatRate == true) {
                //フラットレート
                _Data_Companies.getDataFlatrate(_AirportCode, _FlatrateCourse, _FlatratePrefecture, _FlatrateCity, _FlatrateTown, _FlatrateReserveDate, _FlatrateReserveTime);
            } else {
                //通常配車
                _Data_Companies.getDataNormal(COUNTRY_CODE, PREFECTURE, MUNICIPALITY, TOWN, String.valueOf(true), "-");
            }

            // データが存在する場合は会社情報をセット
            if (_Data_Companies.getDataCount() > 0) {

                // Row 0 is the default company; it is applied first and may be replaced by the
                // priority company below.
                _Data_Companies.setRowIndex(0);


                String companyareacode = _Data_Companies.getAreaCode();
                _Data_Orders.setCompanyAreaCode(companyareacode);


                _Data_Orders.setCompanyID(_Data_Companies.getCompanyID());
                _Data_Orders.setCompanyName(_Data_Companies.getName());
                _Data_Orders.setCompanyLogoImage(_Data_Companies.getLogoImage());
                _Data_Orders.setCompanyPhoneNumber(_Data_Companies.getPhoneNumberCancel());

                _Data_Orders.setCompanyShowVisit(_Data_Companies.getShowVisit());
                _Data_Orders.setCompanyShowDest(_Data_Companies.getShowDest());
                _Data_Orders.setCompanyShowCars(_Data_Companies.getShowCars());
                _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowCarType());
                _Data_Orders.setCompanyShowMemo(_Data_Companies.getShowMemo());
                _Data_Orders.setCompanyShowMoving(_Data_Companies.getShowMoving());
                _Data_Orders.setCompanyShowMustArrivalTime(_Data_Companies.getShowMustArrivalTime());
                _Data_Orders.setCompanyShowCanWaitMinutes(_Data_Companies.getShowCanWaitMinutes());
                _Data_Orders.setCompanyShowBookingCancel(_Data_Companies.getShowBookingCancel());
                _Data_Orders.setCompanyShowImmediateCancel(_Data_Companies.getShowImmediateCancel());
                _Data_Orders.setCompanyDisplayShowCarType(_Data_Companies.getDisplayShowImmediateCarType());
                _Data_Orders.setCompanyDisplayShowCarTypeBooking(_Data_Companies.getDisplayShowBookingCarType());
                _Data_Orders.setIsShowNetPay(_Data_Companies.getIsShowNetPay());
                _Data_Orders.setShowNetPayTypes(_Data_Companies.getShowNetPayTypes());
                _IsShowMinutesToWaitForPickUp = _Data_Companies.getIsShowMinutesToWaitForPickUp();


                // Reads back from _Data_Orders, so this block has to run after the order fields
                // are filled.
                Global().setCompanyID(_Data_Orders.getCompanyID());
                Global().setCompanyName(_Data_Orders.getCompanyName());
                Global().setCompanyLogoImage(_Data_Orders.getCompanyLogoImage());
                Global().setCompanyPhoneNumber(_Data_Orders.getCompanyPhoneNumber());

                Global().setCompanyShowVisit(_Data_Orders.getCompanyShowVisit());
                Global().setCompanyShowDest(_Data_Orders.getCompanyShowDest());
                Global().setCompanyShowCars(_Data_Orders.getCompanyShowCars());
                Global().setCompanyShowCarType(_Data_Orders.getCompanyShowCarType());
                Global().setCompanyShowMoving(_Data_Orders.getCompanyShowMoving());
                Global().setCompanyShowMustArrivalTime(_Data_Orders.getCompanyShowMustArrivalTime());
                Global().setCompanyShowCanWaitMinutes(_Data_Orders.getCompanyShowCanWaitMinutes());
                Global().setCompanyShowBookingCancel(_Data_Orders.getCompanyShowBookingCancel());
                Global().setCompanyShowImmediateCancel(_Data_Orders.getCompanyShowImmediateCancel());
                Global().setCompanyReplyWatingMinute(_Data_Companies.getReplyWatingMinute());


                 _PickupFeeDescription = _Data_Companies.getPickupFeeDescription();
                _BookingFeeDescription= _Data_Companies.getBookingFeeDescription();

                setCanWaitMinutes();

                _BookingStartMinutes = _Data_Companies.getBookingStartMinutes();
                _BookingEndDays = _Data_Companies.getBookingEndDays();

                // Overwrites the car type set above with the immediate-dispatch value. Reordering
                // these lines would change which value is kept.
                _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());
                Global().setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());

                _Data_Orders.setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());
                Global().setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());

                int prioritycompanyid = 0;

                // A cached company ID takes precedence over the priority row stored in the
                // database for this area.
                if(Global().getCacheCompanyID() > 0){
                    prioritycompanyid = Global().getCacheCompanyID();
                } else {
                    //「会社がまたがる場合」を判定 (優先 会社を設定するため)
                    prioritycompanyid = selectDbPriorityCompanyId();
                }



                // Scans for the priority company only when one is known and it is not already in
                // row 0. If it is not in the list, the row 0 company stays selected.
                if (prioritycompanyid > 0 && _Data_Companies.getCompanyID() != prioritycompanyid) {

                    int count = _Data_Companies.getDataCount();
                    for (int i = 0 ; i < count ; i++) {
                        _Data_Companies.setRowIndex(i);

                        if (prioritycompanyid == _Data_Companies.getCompanyID()) {
                            // 会社をセット
                            _Data_Orders.setCompanyID(_Data_Companies.getCompanyID());
                            _Data_Orders.setCompanyName(_Data_Companies.getName());
                            _Data_Orders.setCompanyLogoImage(_Data_Companies.getLogoImage());
                            _Data_Orders.setCompanyPhoneNumber(_Data_Companies.getPhoneNumberCancel());

                            _Data_Orders.setCompanyShowVisit(_Data_Companies.getShowVisit());
                            _Data_Orders.setCompanyShowDest(_Data_Companies.getShowDest());
                            _Data_Orders.setCompanyShowCars(_Data_Companies.getShowCars());
                            _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowCarType());
                            _Data_Orders.setCompanyShowMemo(_Data_Companies.getShowMemo());
                            _Data_Orders.setCompanyShowMoving(_Data_Companies.getShowMoving());
                            _Data_Orders.setCompanyShowMustArrivalTime(_Data_Companies.getShowMustArrivalTime());
                            _Data_Orders.setCompanyShowCanWaitMinutes(_Data_Companies.getShowCanWaitMinutes());
                            _Data_Orders.setCompanyDisplayShowCarType(_Data_Companies.getDisplayShowImmediateCarType());
                            _Data_Orders.setCompanyDisplayShowCarTypeBooking(_Data_Companies.getDisplayShowBookingCarType());
                            _Data_Orders.setCompanyShowBookingCancel(_Data_Companies.getShowBookingCancel());
                            _Data_Orders.setCompanyShowImmediateCancel(_Data_Companies.getShowImmediateCancel());


                            _PickupFeeDescription = _Data_Companies.getPickupFeeDescription();
                            _BookingFeeDescription= _Data_Companies.getBookingFeeDescription();

                            _Data_Orders.setIsShowNetPay(_Data_Companies.getIsShowNetPay());
                            _IsShowMinutesToWaitForPickUp = _Data_Companies.getIsShowMinutesToWaitForPickUp();


                            Global().setCompanyID(_Data_Orders.getCompanyID());
                            Global().setCompanyName(_Data_Orders.getCompanyName());
                            Global().setCompanyLogoImage(_Data_Orders.getCompanyLogoImage());
                            Global().setCompanyPhoneNumber(_Data_Orders.getCompanyPhoneNumber());

                            Global().setCompanyShowVisit(_Data_Orders.getCompanyShowVisit());
                            Global().setCompanyShowDest(_Data_Orders.getCompanyShowDest());
                            Global().setCompanyShowCars(_Data_Orders.getCompanyShowCars());
                            Global().setCompanyShowCarType(_Data_Orders.getCompanyShowCarType());
                            Global().setCompanyShowMoving(_Data_Orders.getCompanyShowMoving());
                            Global().setCompanyShowMustArrivalTime(_Data_Orders.getCompanyShowMustArrivalTime());
                            Global().setCompanyShowCanWaitMinutes(_Data_Orders.getCompanyShowCanWaitMinutes());
                            Global().setCompanyShowBookingCancel(_Data_Orders.getCompanyShowBookingCancel());
                            Global().setCompanyReplyWatingMinute(_Data_Companies.getReplyWatingMinute());

                            // Runs again so it sees the priority company's values rather than the
                            // row 0 ones.
                            setCanWaitMinutes();

                            // The booking window now comes from the selected company, replacing
                            // the defaults of 60 minutes and 1 day.
                            _BookingStartMinutes = _Data_Companies.getBookingStartMinutes();
                            _BookingEndDays = _Data_Companies.getBookingEndDays();

                            _Data_Orders.setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());
                            Global().setCompanyShowCarType(_Data_Companies.getShowImmediateCarType());

                            _Data_Orders.setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());
                            Global().setCompanyShowCarTypeBooking(_Data_Companies.getShowBookingCarType());


                            _Data_Orders.setIsShowNetPay(_Data_Companies.getIsShowNetPay());
                            // Set only when a priority company other than row 0 was found and
                            // applied.
                            _DefaultCompanyID = prioritycompanyid;

                            // 行位置を優先会社に残したまま終了
                            break;

                        }

                    }

                }
                _CheckedCompanyID = _Data_Companies.getCompanyID();

            }

        } catch (Exception ex) {
            result = false;
            Global().showLog(Class_Global.LogMode.error, "* Exception: getCompanys");
            Global().showLog(Class_Global.LogMode.error, ex.getMessage());
        }

        return result;

    }

    private void showAlertNextCompleateDialog(String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.common_dialog_cancel2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button press finishes this activity.
                finish();
            }
        });

        // Closes the previous dialog first, so only one alert is showing and the field refers to
        // the visible one.
        if(alert != null) {
            alert.dismiss();
        }
        alert = alertDialogBuilder.create();
        alert.show();
    }

}
